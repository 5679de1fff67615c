package com.talnoro.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Prefixes messages with their message identifiers.
 */
public final class GHMessageIdDecorator {

    private GHMessageIdDecorator() {
    }

    /**
     * Prefixes the text of each public static String field of the messages class that has an
     * identifier in the given bundle with that identifier. The other fields keep their text.
     *
     * @param bundleName the bundle of message identifiers, keyed by field name.
     * @param messagesClass the class whose fields already hold the messages' text.
     */
    public static void decorate(String bundleName, Class<?> messagesClass) {
        ResourceBundle identifiers = ResourceBundle.getBundle(bundleName, Locale.getDefault(),
            messagesClass.getClassLoader());
        for (Field field : messagesClass.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class
                && identifiers.containsKey(field.getName())) {
                try {
                    field.set(null, identifiers.getString(field.getName()) + ": " + field.get(null)); //$NON-NLS-1$
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
