/*
 * Wraps a ReceiveEvents annotation and exposes its names. When hackSuccess is true it reads the
 * "name" element through the base class's getElement; otherwise it calls the annotation method.
 * The default value is then turned into an empty array.
 */
package com.nd.hy.android.commons.bus.inner.bus;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.bus.inner.base.Ann;

public final class ReceiveEventsAnn extends Ann<ReceiveEvents> {
    public final String[] names;

    public ReceiveEventsAnn(ReceiveEvents annotation) {
        super(annotation);
        String[] elementNames;
        if (hackSuccess()) {
            elementNames = (String[]) getElement("name");
            cleanup();
        } else {
            elementNames = annotation.name();
        }

        // the default value {""} means no names
        if (1 == elementNames.length && isEmpty(elementNames[0])) {
            names = new String[]{};
        } else {
            names = elementNames;
        }
    }

    /**
     * A null or zero-length value counts as empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
