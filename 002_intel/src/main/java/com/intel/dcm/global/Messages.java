/*
 * Fetches text from the com.intel.dcm.global.messages bundle, loaded once at class init, and fills
 * placeholders with String.format.
 */
package com.intel.dcm.global;

import java.util.ResourceBundle;

public class Messages {
	
	private static final String BUNDLE_NAME = "com.intel.dcm.global.messages"; //$NON-NLS-1$
	
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}
	
	/**
	 * A missing key, or too few args for the pattern, is rethrown as IllegalArgumentException
	 * naming the key and argument count; extra args are ignored.
	 */
	public static String getString(String key, Object... args) throws IllegalArgumentException {
		try {
			String value = RESOURCE_BUNDLE.getString(key);
			return String.format(value, args);
        } catch (Exception e) {
            throw new IllegalArgumentException("Illegal argument encountered! (" + key + ", number of parameters sent: " + args.length + ")", e); //$NON-NLS-1$ //$NON-NLS-2$
        }
	}
}
