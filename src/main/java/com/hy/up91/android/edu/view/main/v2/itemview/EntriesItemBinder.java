/*
 * Renders a list of EntryItem objects as equally weighted entry views in one container and reports
 * taps by entry index. bindItem casts the item to a List, and bindEntries finds the holder's
 * container. addEntries then clears that container and adds one ModleEntryView per entry whose
 * kind is 0. Each view gets an EntryClickHandler that remembers the entry's own index and forwards
 * it to the listener set through setEntryClickListener, looked up at tap time.
 */
package com.hy.up91.android.edu.view.main.v2.itemview;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hy.up91.android.edu.view.main.v2.adapter.BaseItemAdapter;
import com.hy.up91.android.edu.view.main.v2.entity.EntryItem;
import com.hy.up91.android.edu.view.widget.ModleEntryView;
import com.up591.android.R;

import java.util.List;

/**
 * 首页功能入口
 */
public class EntriesItemBinder extends BaseItemAdapter {
    OnEntryClickListener listener;
    private LinearLayout container;

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        bindEntries(holder, (List) item, position);
    }

    @Override
    protected View createView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_v2_entries, parent, false);
        // Each createView overwrites this field; bindEntries sets it again to the bound holder's
        // container before addEntries fills it.
        container = (LinearLayout) view.findViewById(R.id.entries_container);
        return view;
    }

    protected void bindEntries(RecyclerView.ViewHolder holder, List<EntryItem> entries, int position) {
        // The container is taken from the holder being bound because RecyclerView may bind a
        // holder other than the one created last.
        container = (LinearLayout) holder.itemView.findViewById(R.id.entries_container);
        addEntries(entries);
    }

    private void addEntries(List<EntryItem> entries) {
        // Clearing first keeps a rebound, recycled holder from stacking a second copy of its
        // entries.
        container.removeAllViews();
        // One params object is shared by all children: zero width plus weight 1 splits the space
        // evenly, so three kind-0 entries each get a third.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        for (final EntryItem entry : entries) {
            if (entry.getKind() != 0) {
                continue;
            }

            ModleEntryView moduleEntryView = createEntryView(entry.getTitle(), entry.getIcon(), entry.getColor());
            // The listener receives the entry's stored index, not its loop position, so skipping
            // non-zero kinds does not shift the reported numbers.
            moduleEntryView.setOnEntryClickListener(new EntryClickHandler(entry.getIndex()) {
                @Override
                public void onEntryClick(int position, View view) {
                    // Read at click time, so a listener set after binding still receives taps, and
                    // a null one ignores them.
                    if (listener != null) {
                        listener.onEntryClick(position, view);
                    }
                }
            });
            container.addView(moduleEntryView, params);
        }
    }

    /**
     * Captures a position when constructed and turns a plain click into onEntryClick with it;
     * onClick is final, so subclasses only supply onEntryClick.
     */
    abstract class EntryClickHandler implements View.OnClickListener {
        private int position;

        public EntryClickHandler(int position) {
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            onEntryClick(position, v);
        }

        public abstract void onEntryClick(int position, View view);
    }

    private ModleEntryView createEntryView(String title, @DrawableRes int iconResId,
                                           @ColorRes int colorResId) {
        ModleEntryView moduleEntryView = new ModleEntryView(context);
        moduleEntryView.setEntryTitle(title);
        moduleEntryView.setEntryIconRes(iconResId);
        moduleEntryView.setEntryColorRes(colorResId);
        return moduleEntryView;
    }

    public void setEntryClickListener(OnEntryClickListener l) {
        listener = l;
    }

    public interface OnEntryClickListener {
        void onEntryClick(int position, View view);
    }
}
