/*
 * Lists the HTTP request methods this package recognises, each paired with its wire name held as
 * US-ASCII bytes in the public bytes field. Each constant's constructor hands its name to init,
 * which does the encoding. parse goes the other way, mapping a string to a constant without regard
 * to case. When parse finds no match it returns null rather than throwing.
 */
package com.intel.dcm.sso.parser;

import java.nio.charset.Charset;

public enum HTTPMethod {
	
	HTTP_DELETE("DELETE"),
	HTTP_GET("GET"),
	HTTP_HEAD("HEAD"),
	HTTP_POST("POST"),
	HTTP_PUT("PUT"),
	HTTP_PATCH("PATCH"),
	HTTP_CONNECT("CONNECT"),
	HTTP_OPTIONS("OPTIONS"),
	HTTP_TRACE("TRACE"),
	HTTP_COPY("COPY"),
	HTTP_LOCK("LOCK"),
	HTTP_MKCOL("MKCOL"),
	HTTP_MOVE("MOVE"),
	HTTP_PROPFIND("PROPFIND"),
	HTTP_PROPPATCH("PROPPATCH"),
	HTTP_UNLOCK("UNLOCK"),
	HTTP_REPORT("REPORT"),
	HTTP_MKACTIVITY("MKACTIVITY"),
	HTTP_CHECKOUT("CHECKOUT"),
	HTTP_MERGE("MERGE"),
	HTTP_MSEARCH("M-SEARCH"),
	HTTP_NOTIFY("NOTIFY"),
	HTTP_SUBSCRIBE("SUBSCRIBE"),
	HTTP_UNSUBSCRIBE("UNSUBSCRIBE");
	
	/**
	 * Still null while the constants are built, because enum constants are constructed before the
	 * class's other static fields are assigned; init covers that gap.
	 */
	private static Charset ASCII = Charset.forName("US-ASCII");
	/**
	 * Wire name encoded one byte per character, so M-SEARCH gives eight bytes including the
	 * hyphen.
	 */
	public byte [] bytes;
	
	
	HTTPMethod(String name) {
		init(name);
	}
	
	/**
	 * Accepts either the constant's name or its wire name, compared case-insensitively, so "post",
	 * "POST" and "http_post" all give HTTP_POST; for PATCH only the wire name is checked, and the
	 * first matching test wins.
	 */
	public static HTTPMethod parse(String s) {
		if("HTTP_DELETE".equalsIgnoreCase(s))
			return HTTP_DELETE;
		if("DELETE".equalsIgnoreCase(s))
			return HTTP_DELETE;
		if("HTTP_GET".equalsIgnoreCase(s))
			return HTTP_GET;
		if("GET".equalsIgnoreCase(s))
			return HTTP_GET;
		if("HTTP_HEAD".equalsIgnoreCase(s))
			return HTTP_HEAD;
		if("HEAD".equalsIgnoreCase(s))
			return HTTP_HEAD;
		if("HTTP_POST".equalsIgnoreCase(s))
			return HTTP_POST;
		if("POST".equalsIgnoreCase(s))
			return HTTP_POST;
		if("HTTP_PUT".equalsIgnoreCase(s))
			return HTTP_PUT;
		if("PUT".equalsIgnoreCase(s))
			return HTTP_PUT;
		if("PATCH".equalsIgnoreCase(s))
			return HTTP_PATCH;
		if("HTTP_CONNECT".equalsIgnoreCase(s))
			return HTTP_CONNECT;
		if("CONNECT".equalsIgnoreCase(s))
			return HTTP_CONNECT;
		if("HTTP_OPTIONS".equalsIgnoreCase(s))
			return HTTP_OPTIONS;
		if("OPTIONS".equalsIgnoreCase(s))
			return HTTP_OPTIONS;
		if("HTTP_TRACE".equalsIgnoreCase(s))
			return HTTP_TRACE;
		if("TRACE".equalsIgnoreCase(s))
			return HTTP_TRACE;
		if("HTTP_COPY".equalsIgnoreCase(s))
			return HTTP_COPY;
		if("COPY".equalsIgnoreCase(s))
			return HTTP_COPY;
		if("HTTP_LOCK".equalsIgnoreCase(s))
			return HTTP_LOCK;
		if("LOCK".equalsIgnoreCase(s))
			return HTTP_LOCK;
		if("HTTP_MKCOL".equalsIgnoreCase(s))
			return HTTP_MKCOL;
		if("MKCOL".equalsIgnoreCase(s))
			return HTTP_MKCOL;
		if("HTTP_MOVE".equalsIgnoreCase(s))
			return HTTP_MOVE;
		if("MOVE".equalsIgnoreCase(s))
			return HTTP_MOVE;
		if("HTTP_PROPFIND".equalsIgnoreCase(s))
			return HTTP_PROPFIND;
		if("PROPFIND".equalsIgnoreCase(s))
			return HTTP_PROPFIND;
		if("HTTP_PROPPATCH".equalsIgnoreCase(s))
			return HTTP_PROPPATCH;
		if("PROPPATCH".equalsIgnoreCase(s))
			return HTTP_PROPPATCH;
		if("HTTP_UNLOCK".equalsIgnoreCase(s))
			return HTTP_UNLOCK;
		if("UNLOCK".equalsIgnoreCase(s))
			return HTTP_UNLOCK;
		if("HTTP_REPORT".equalsIgnoreCase(s))
			return HTTP_REPORT;
		if("REPORT".equalsIgnoreCase(s))
			return HTTP_REPORT;
		if("HTTP_MKACTIVITY".equalsIgnoreCase(s))
			return HTTP_MKACTIVITY;
		if("MKACTIVITY".equalsIgnoreCase(s))
			return HTTP_MKACTIVITY;
		if("HTTP_CHECKOUT".equalsIgnoreCase(s))
			return HTTP_CHECKOUT;
		if("CHECKOUT".equalsIgnoreCase(s))
			return HTTP_CHECKOUT;
		if("HTTP_MERGE".equalsIgnoreCase(s))
			return HTTP_MERGE;
		if("MERGE".equalsIgnoreCase(s))
			return HTTP_MERGE;
		if("HTTP_MSEARCH".equalsIgnoreCase(s))
			return HTTP_MSEARCH;
		if("M-SEARCH".equalsIgnoreCase(s))
			return HTTP_MSEARCH;
		if("HTTP_NOTIFY".equalsIgnoreCase(s))
			return HTTP_NOTIFY;
		if("NOTIFY".equalsIgnoreCase(s))
			return HTTP_NOTIFY;
		if("HTTP_SUBSCRIBE".equalsIgnoreCase(s))
			return HTTP_SUBSCRIBE;
		if("SUBSCRIBE".equalsIgnoreCase(s))
			return HTTP_SUBSCRIBE;
		if("HTTP_UNSUBSCRIBE".equalsIgnoreCase(s))
			return HTTP_UNSUBSCRIBE;
		if("UNSUBSCRIBE".equalsIgnoreCase(s))
			return HTTP_UNSUBSCRIBE;
		
		// Reached for unknown strings and for null, since equalsIgnoreCase returns false for a
		// null argument.
		return null;
	}

	void init(String name) {
		// During enum construction ASCII is still null, so the charset is looked up here; the
		// static initializer assigns it again once all constants exist.
		ASCII = (null == ASCII) ? Charset.forName("US-ASCII") : ASCII;
		bytes = name.getBytes(ASCII);
	}
}
