/*
 * RecyclerView that paints a copy of the current section header over its top edge. After the
 * normal children are drawn, dispatchDraw walks back from the first visible row to the nearest row
 * the adapter marks as a header. It binds that row into a private view holder and draws it at the
 * origin. The holder remembers the position it was bound to, so it is rebound only when the header
 * or its view type changes, and updatePinnedHeader forces a rebind. Pinning works only with a
 * LinearLayoutManager and an adapter implementing PinnedHeaderAdapter.
 */
package com.nd.hy.android.platform.course.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A list that keeps the header row above the first visible row drawn at its top once that header has scrolled away.
 * Its adapter says which rows are headers.
 */
public class PinnedHeaderRecyclerView extends RecyclerView {

    public interface PinnedHeaderAdapter {
        boolean isPinnedHeader(int position);

        Object getPinnedItem(int position);
    }

    /**
     * Holder used only for drawing; it is never attached as a child.
     */
    private ViewHolder pinnedHolder;
    /**
     * Position bound into pinnedHolder, or NO_POSITION to force a rebind on the next draw.
     */
    private int pinnedPosition = NO_POSITION;

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the pinned header again from the row at position (after that row changed). */
    public void updatePinnedHeader(int position) {
        // A change at any other position needs no rebind; invalidate still redraws.
        if (position == pinnedPosition) {
            pinnedPosition = NO_POSITION;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the header sits on top of them.
        super.dispatchDraw(canvas);
        Adapter adapter = getAdapter();
        if (!(adapter instanceof PinnedHeaderAdapter) || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        // Searches backwards: with first visible row 7 and headers at 0 and 5, the header is 5. If
        // none is found the result is -1 and nothing is drawn. An empty list gives NO_POSITION,
        // which also skips the loop.
        int header = first;
        while (header >= 0 && !((PinnedHeaderAdapter) adapter).isPinnedHeader(header)) {
            header--;
        }
        View firstView = getLayoutManager().findViewByPosition(first);
        // There is no pin when the first visible row is itself the header and its top is still at
        // or below 0, since the real row already shows.
        if (header < 0 || firstView == null || (header == first && firstView.getTop() >= 0)) {
            return;
        }
        View view = bindPinned(adapter, header);
        // save and restore leave the canvas state as it was before the header was drawn.
        canvas.save();
        view.draw(canvas);
        canvas.restore();
    }

    @SuppressWarnings("unchecked")
    private View bindPinned(Adapter adapter, int position) {
        int type = adapter.getItemViewType(position);
        // A different view type needs a new holder created by the adapter for that type, and the
        // stored position is reset so it gets bound.
        if (pinnedHolder == null || pinnedHolder.getItemViewType() != type) {
            pinnedHolder = adapter.createViewHolder(this, type);
            pinnedPosition = NO_POSITION;
        }
        if (pinnedPosition != position) {
            adapter.bindViewHolder(pinnedHolder, position);
            pinnedPosition = position;
            View view = pinnedHolder.itemView;
            // Measured at the list's full width and natural height, then laid out at the origin,
            // so it draws over the top edge with no offset.
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return pinnedHolder.itemView;
    }
}
