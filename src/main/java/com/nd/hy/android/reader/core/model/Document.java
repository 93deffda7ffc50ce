/*
 * Declares no state of its own; only the nested Type enum is defined here.
 */
package com.nd.hy.android.reader.core.model;

/**
 * A document the reader opens; its type picks which file of a document resource is taken.
 */
public class Document {

    public enum Type {
        IMAGE, PDF, HTML
    }
}
