/*
 * Holds one home-screen entry as plain mutable data: a title, the index reported back on click,
 * drawable and colour resource ids, and a kind. Setters store values as given, with no checks.
 */
package com.hy.up91.android.edu.view.main.v2.entity;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

/**
 * 首页功能入口实体
 */
public class EntryItem {

    /**
     * 名称
     */
    private String title;

    /**
     * 点击时回传的序号
     */
    private int index;

    /**
     * 图标
     */
    @DrawableRes
    private int icon;

    /**
     * 颜色
     */
    @ColorRes
    private int color;

    /**
     * 类型
     */
    private int kind;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * EntriesItemBinder draws an entry only when this returns 0; entries of any other kind are
     * skipped.
     */
    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
