/*
 * Immutable; DocEventImpl combines pageId with the docId to name the page's cache file, such as
 * "3_7".
 */
package com.gensee.pdu;

/**
 * One page of a room document; its picture comes as bytes with the page-ready event.
 */
public class PduPage {
    private final int pageId;
    private final String title;

    public PduPage(int pageId, String title) {
        this.pageId = pageId;
        this.title = title;
    }

    public int getPageId() {
        return pageId;
    }

    public String getTitle() {
        return title;
    }
}
