package com.intel.dcm.api.helpers;

import java.io.Serializable;

@SuppressWarnings("nls")
public class LogEntry implements Serializable {

	private static final long serialVersionUID = 1573351364813830813L;

	public int entityId;
	public int seq;
	public String createTime;

	public String platform;
	public String logCategory;
	public String logMessageBody;
	public String logMessageSeverity;
	
	public String rawRedfishLogBody;

	public LogEntry(int entityId, String createTime, String platform, String logCategory, int seq, String logMessageBody,
			String logMessageSeverity, String rawRedfishLogBody) {
		this.entityId = entityId;
		this.createTime = createTime;
		this.platform = platform;
		this.logCategory = logCategory;
		this.seq = seq;
		this.logMessageBody = logMessageBody;
		this.logMessageSeverity = logMessageSeverity;
		this.rawRedfishLogBody = rawRedfishLogBody;
	}

	public LogEntry() {
		this.entityId = 0;
		this.seq = 0;
		this.createTime = null;
		this.platform = null;
		this.logCategory = null;
		this.logMessageBody = null;
		this.logMessageSeverity = null;
		this.rawRedfishLogBody = null;
	}

	/**
	 * Copies fields one by one, so the String fields are shared, which is fine because Strings are
	 * immutable.
	 */
	public LogEntry(LogEntry another) {
		this.entityId = another.entityId;
		this.seq = another.seq;
		this.createTime = another.createTime;
		this.platform = another.platform;
		this.logCategory = another.logCategory;
		this.logMessageBody = another.logMessageBody;
		this.logMessageSeverity = another.logMessageSeverity;
		this.rawRedfishLogBody = another.rawRedfishLogBody;
	}
	
	/**
	 * Renders the entry as a record literal of the database's "logEntity" type (the element
	 * createArrayOf("logEntity", ...) takes): the two ints bare, every string field double-quoted
	 * and escaped, a null field empty (NULL).
	 */
	@Override
	public String toString() {
		String escLogMessageBody = escape(logMessageBody);
		String escRawRedfishLogBody = escape(rawRedfishLogBody);
	    return String.format("(%d,%d,%s,%s,%s,%s,%s,%s)",
	    						entityId, seq, escape(createTime), escape(platform), escape(logCategory),
	    						escLogMessageBody, escape(logMessageSeverity), escRawRedfishLogBody);
	}

	/**
	 * Double-quotes the value with a backslash before backslashes and double quotes. For example,
	 * a"b,(c) becomes "a\"b,(c)". The null input becomes the empty string.
	 */
	private static String escape(String value) {
		if (value == null) {
			return "";
		}
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
