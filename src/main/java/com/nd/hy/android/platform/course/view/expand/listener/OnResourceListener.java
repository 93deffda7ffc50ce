/*
 * Declares the resource actions a plugin can be told about; OPEN is the only one.
 */
package com.nd.hy.android.platform.course.view.expand.listener;

/**
 * What the study screen does with a resource, as its plugins hear it before it happens.
 */
public interface OnResourceListener {

    enum Action {
        OPEN
    }
}
