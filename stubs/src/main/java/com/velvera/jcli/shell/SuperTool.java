/*
 * Stand-in for the jcli library's SuperTool (the library cannot be had): looks up an
 * application's messages by key in the resource bundle "jcli-messages" on the class path; a key
 * with no message is returned as it is.
 */
package com.velvera.jcli.shell;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SuperTool {

	public static final String BUNDLE = "jcli-messages";

	public static String getString(String key) {
		try {
			return ResourceBundle.getBundle(BUNDLE).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
