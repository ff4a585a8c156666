package com.intel.dcm.sso.message;

import com.intel.dcm.sso.MITM;

public class JSONManager {

	/**
	 * The format is picked by content, in this order: leading "{" means JSON, any newline means
	 * plain text, any "=" means form data. Anything else returns null.
	 */
	public static Object parseJSON2JavaObject(String json, Class objectType) {
		if (json == null || json.isEmpty()) {
			MITM.logger.warn("Empty json string.");
			return null;
		}
		json = json.trim();
		AbstractStringDataHandler stringHandler = null;
		if (json.startsWith("{")) {
			stringHandler = new JSONStringHandler(json, objectType);
		} else if (json.contains("\n")) {
			stringHandler = new PlainTextDataHandler(json, objectType);
		} else if (json.contains("=")) {
			stringHandler = new FormDataHandler(json, objectType);
		} else {
			MITM.logger.warn("Unknown string format!");
			return null;
		}
		return stringHandler.parseString2Object();
	}

	public static String parseJavaInstance2JSON(Object object) {
		return null;
	}
}
