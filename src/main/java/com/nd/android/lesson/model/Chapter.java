/*
 * Models a course catalog as a tree in which each node holds child chapters, its own resources,
 * and a few flags that only the screens use. Two recursive walks run over the tree.
 * getSimplizeChapterList flattens it depth first into detached copies. convertPlatform rebuilds it
 * as a PlatformCatalog tree whose levels count from zero at the root. Both walks treat a null
 * chapter or resource list as empty, so a leaf may leave either list out.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One node of a course catalog (GET /courses/{course_id}/catalogs answers the root): sub-chapters
 * and the resources of this chapter.
 */
public class Chapter implements Serializable {

    /**
     * Key under which convertPlatform puts each node into its PlatformCatalog's ex-data.
     */
    public static final String TAG = "Chapter";

    private long chapterId;

    private String title;

    /** Cents. */
    private int price;

    /** 1 when the user may study this chapter. */
    private int hasBuy;

    private List<Chapter> chapters;

    private List<LessonResource> lessonResources;

    /** Checked on the buy screen. */
    private boolean checked;

    /** Folded on the offline screen. */
    private boolean fold;

    /** This entry stands for the whole course. */
    private boolean all;

    public long getChapterId() {
        return chapterId;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public List<LessonResource> getLessonResources() {
        return lessonResources;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @JsonIgnore
    public boolean isFold() {
        return fold;
    }

    @JsonIgnore
    public void setIsFold(boolean fold) {
        this.fold = fold;
    }

    public boolean isAll() {
        return all;
    }

    /** The chapters under this one, depth first, each without its sub-chapters and resources (as the pay info carries them). */
    public List<Chapter> getSimplizeChapterList() {
        List<Chapter> list = new ArrayList<>();
        if (chapters != null) {
            for (Chapter chapter : chapters) {
                // Each copy leaves chapters, lessonResources, checked and fold at their defaults,
                // so the entries are flat; for example, a root with A(A1, A2) and B yields A, A1,
                // A2, B, and the root itself is not in the list.
                Chapter simple = new Chapter();
                simple.chapterId = chapter.chapterId;
                simple.title = chapter.title;
                simple.price = chapter.price;
                simple.hasBuy = chapter.hasBuy;
                simple.all = chapter.all;
                list.add(simple);
                // Appending the child's own descendants right after the child is what gives the
                // depth-first order.
                list.addAll(chapter.getSimplizeChapterList());
            }
        }
        return list;
    }

    /** The catalog as the study screen shows it, each node carrying its Chapter and each resource its LessonResource. */
    public PlatformCatalog convertPlatform() {
        return convertPlatform(0);
    }

    /**
     * The level is the node's depth: the root gets 0, its children get 1, and so on.
     */
    private PlatformCatalog convertPlatform(int level) {
        PlatformCatalog catalog = new PlatformCatalog();
        catalog.setCatalogId(chapterId);
        catalog.setTitle(title);
        catalog.setLevel(level);
        List<PlatformCatalog> children = new ArrayList<>();
        if (chapters != null) {
            for (Chapter chapter : chapters) {
                children.add(chapter.convertPlatform(level + 1));
            }
        }
        catalog.setChildren(children);
        List<PlatformResource> resources = new ArrayList<>();
        if (lessonResources != null) {
            for (LessonResource resource : lessonResources) {
                // A resource takes its chapter's level, not one deeper.
                resources.add(resource.convertToPlatform(level));
            }
        }
        catalog.setPlatformResources(resources);
        // The node itself is stored, not a copy, so later changes to this Chapter show through the
        // catalog.
        catalog.getExData().put(TAG, this);
        return catalog;
    }
}
