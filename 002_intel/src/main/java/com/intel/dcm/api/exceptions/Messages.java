/*
 * Formats localized exception text. The bundle is loaded once, when the class initializes, and
 * each key's pattern is filled in with String.format. A missing key returns the key wrapped in
 * '!', so key K gives !K!.
 */
package com.intel.dcm.api.exceptions;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private static final String BUNDLE_NAME = "com.intel.dcm.api.exceptions.messages";

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private Messages() {
    }

    public static String getString(String key, Object... args) throws IllegalArgumentException {
        try {
            String value = RESOURCE_BUNDLE.getString(key);
            return String.format(value, args);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
