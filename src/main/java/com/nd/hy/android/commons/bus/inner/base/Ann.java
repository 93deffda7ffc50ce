/*
 * The constructor tries AnnotationElementsReader once and keeps the element map, or null when it
 * throws. Subclasses check hackSuccess() before calling getElement, and release the map with
 * cleanup().
 */
package com.nd.hy.android.commons.bus.inner.base;

import com.nd.hy.android.commons.bus.inner.reader.AnnotationElementsReader;

import java.lang.annotation.Annotation;
import java.util.HashMap;

/**
 * Reads an annotation's elements through AnnotationElementsReader where the runtime allows it;
 * elsewhere hackSuccess() is false and the subclass calls the annotation's own methods.
 */
public abstract class Ann<T extends Annotation> {
    private HashMap<String, Object> elements;

    protected Ann(T annotation) {
        try {
            elements = AnnotationElementsReader.getElements(annotation);
        } catch (Exception e) {
            elements = null;
        }
    }

    protected boolean hackSuccess() {
        return elements != null;
    }

    /**
     * Call only while hackSuccess() is true; with no map this throws NullPointerException. An
     * unknown name gives null.
     */
    protected Object getElement(String name) {
        return elements.get(name);
    }

    /**
     * After this, hackSuccess() returns false.
     */
    protected void cleanup() {
        elements = null;
    }
}
