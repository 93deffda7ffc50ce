/*
 * Fills a grid with every expression from ChatExpressions.all(). The constructor copies the map's
 * entries into a list once, in the iteration order of that map, and getView shows each drawable in
 * a 40dp square ImageView. A tap passes the expression's key and drawable to the
 * ExpressionSelectListener.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.android.lesson.chat.ChatExpressions;
import com.nd.hy.android.commons.util.display.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The expression grid of the live chat; a tap hands the expression to the listener.
 */
public class ExpressionAdapter extends BaseAdapter {

    public interface ExpressionSelectListener {
        void onEmojiSelected(String key, Drawable emoji);
    }

    private final Context context;
    private final ExpressionSelectListener listener;
    private final List<Map.Entry<String, Drawable>> expressions;

    public ExpressionAdapter(Context context, ExpressionSelectListener listener) {
        this.context = context;
        this.listener = listener;
        // new ArrayList copies the entries, so expressions added to the map later do not appear in
        // this adapter.
        this.expressions = new ArrayList<>(ChatExpressions.all().entrySet());
    }

    @Override
    public int getCount() {
        return expressions.size();
    }

    @Override
    public Map.Entry<String, Drawable> getItem(int position) {
        return expressions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView != null ? (ImageView) convertView : new ImageView(context);
        // Converts 40dp to pixels for each cell, so the cells keep the same physical size on any
        // screen density.
        int size = DensityUtil.dpToPx(context, 40);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        final Map.Entry<String, Drawable> expression = getItem(position);
        view.setImageDrawable(expression.getValue());
        // The key doubles as the accessibility description of the image.
        view.setContentDescription(expression.getKey());
        // Re-set on every bind, so a recycled view reports the expression now at its position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEmojiSelected(expression.getKey(), expression.getValue());
            }
        });
        return view;
    }
}
