/*
 * Static helpers shared by the download code. They hold a configured Jackson mapper, a document
 * type name and the extraData string stored on each task. They also find an existing task by
 * description and extraData, and start a download on a new DownloadTaskThread. The "TYPE_id"
 * description and the current extraData value together tie a task to a resource, both when it is
 * created and when it is looked up.
 */
package com.nd.hy.android.platform.course.view.download;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.download.core.DownloadListener2;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.reader.core.model.Document;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class DownloadUtils {

    private static final ObjectMapper objectMapper = new ObjectMapper();
    static {
        // When reading, unknown JSON properties are ignored and raw control characters inside
        // strings are accepted.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }
    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    private static String typeName = "image";

    static String extraData;
    private static Document.Type docType = Document.Type.IMAGE;

    public static String getTypeName() {
        return typeName;
    }

    public static String getDocTypeName() {
        String name = "unknown";
        // Maps the current docType, IMAGE unless setDocType changed it, to a lower-case name; any
        // other type gives "unknown".
        if (docType == Document.Type.IMAGE) {
            name = "image";
        } else if (docType == Document.Type.PDF) {
            name = "pdf";
        } else if (docType == Document.Type.HTML) {
            name = "html";
        }
        return name;
    }

    public static void setDocType(Document.Type type) {
        docType = type;
    }

    public static void setExtraData(String data) {
        // A null argument is stored as an empty string instead of null.
        extraData = data == null ? "" : data;
    }

    public static boolean isExerciseDownloadable() {
        // True only when a handler is registered under the EXERCISE name; DownloadSetup registers
        // VIDEO and DOCUMENT.
        return DownloadManager.getInstance().hasRepositoryHandler(ResourceType.EXERCISE.name());
    }

    /**
     * 查找下载任务
     *
     * @param resourceType 资源类型
     * @param resourceId   资源ID
     * @return 下载任务
     */
    public static DownloadTask findDownloadTask(ResourceType resourceType, String resourceId) {
        // Either argument being null gives null without running a query.
        if (resourceType == null || resourceId == null)
            return null;
        String description = buildTaskDescription(resourceType, resourceId);
        // ActiveAndroid query on the DownloadTask table for rows with this description and the
        // current extraData. If several rows match, the first one returned is used; if none match,
        // null is returned.
        List<DownloadTask> tasks = new Select().from(DownloadTask.class).where("description = ? and extraData = ?", new String[]{description, extraData})
                .execute();

        DownloadTask downloadTask = null;
        if (tasks != null && !tasks.isEmpty()) {
            downloadTask = tasks.get(0);
        }
        return downloadTask;
    }

    /**
     * @param courseInfo 课程信息
     * @param resource   平台资源
     * @param listener   ={@link DownloadListener2}
     */
    public static void startDownload(PlatformCourseInfo courseInfo,
                                     PlatformResource resource,
                                     DownloadListener2 listener) {
        HashMap<String, Serializable> extraMap = new HashMap();
        // Course extras are added first and resource extras second, so on a shared key the
        // resource value wins.
        extraMap.putAll(courseInfo.getExData().getPersistentData());
        extraMap.putAll(resource.getExData().getPersistentData());
        startDownloadWithData(courseInfo, resource, extraMap, listener);
    }

    /**
     * @param courseInfo 课程信息
     * @param resource   平台资源
     * @param extraMap   附加信息
     * @param listener   {@link DownloadListener2}
     */
    public static void startDownloadWithData(final PlatformCourseInfo courseInfo,
                                             final PlatformResource resource,
                                             final HashMap<String, Serializable> extraMap,
                                             final DownloadListener2 listener) {
        if (listener != null) {
            // With a null listener nothing is registered; otherwise the listener is registered
            // before the thread starts.
            DownloadManager.getInstance().registerListener(listener);
        }
        // Returns at once; the task is built and added on the new thread.
        new DownloadTaskThread(resource, courseInfo, extraMap).start();
    }


    /**
     * 生成下载任务的描述，格式为 类型_资源ID
     *
     * @param type 资源类型
     * @param id   资源ID
     * @return 任务描述
     */
    public static String buildTaskDescription(ResourceType type, String id) {
        // Uses the enum name; for example, DOCUMENT with id "abc" gives "DOCUMENT_abc".
        return type.name() + "_" + id;
    }

    /**
     * 是否是原始的包装类
     *
     * @param clazz include@{(Float,Int,Double...)}
     * @return 是:true
     */
    static boolean isPrimitiveWrapper(
            Class clazz) {
        boolean isPrimitive = false;
        try {
            // Wrapper classes such as Integer expose a static TYPE field holding their primitive
            // class (Integer.TYPE is int); a class without that field throws, and the result stays
            // false.
            isPrimitive = ((Class) clazz.getField("TYPE").get(null)).isPrimitive();
        } catch (Exception ignore) {
        }
        return isPrimitive;
    }

}
