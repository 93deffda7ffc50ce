/*
 * Collects each element name and value of an annotation instance by reading its proxy's invocation
 * handler through reflection. It relies on a private "elements" array there, and on each element
 * having a "name" field and a "validateValue" method. The reflective handles are cached in static
 * fields after the first lookup. A missing field or method throws, and the exception reaches the
 * caller.
 */
package com.nd.hy.android.commons.bus.inner.reader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public class AnnotationElementsReader {
    private static Field elementsField;
    private static Method validateValueMethod;
    private static Field nameField;

    public static HashMap<String, Object> getElements(Annotation ann) throws Exception {
        HashMap<String, Object> elements = new HashMap<String, Object>();
        InvocationHandler invocationHandler = Proxy.getInvocationHandler(ann);
        // Looked up once, from the first handler's class; later calls reuse it for any annotation.
        if (elementsField == null) {
            elementsField = invocationHandler.getClass().getDeclaredField("elements");
            elementsField.setAccessible(true);
        }

        Object[] elementsObject = (Object[]) elementsField.get(invocationHandler);
        for (Object element : elementsObject) {
            // Element handles come from the first element seen; an annotation with no elements
            // leaves them unset and yields an empty map.
            if (nameField == null) {
                Class<?> elementclass = element.getClass();
                nameField = elementclass.getDeclaredField("name");
                nameField.setAccessible(true);

                validateValueMethod = elementclass.getDeclaredMethod("validateValue");
                validateValueMethod.setAccessible(true);
            }

            // Each value is whatever validateValue returns for that element; an exception it
            // throws arrives wrapped in an InvocationTargetException.
            elements.put((String) nameField.get(element), validateValueMethod.invoke(element));
        }
        return elements;
    }
}
