/*
 * Lists the four resource kinds. Names are read back with valueOf, so renaming a constant breaks
 * parsing of stored names.
 */
package com.nd.hy.android.platform.course.view.model;

/**
 * The kinds of study resources; the download handlers are keyed by name().
 */
public enum ResourceType {
    VIDEO, DOCUMENT, EXERCISE, LIVE
}
