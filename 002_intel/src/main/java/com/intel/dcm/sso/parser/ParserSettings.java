package com.intel.dcm.sso.parser;

/**
 * The callbacks one HTTPParser.execute run reports to. A callback left null is skipped.
 */
public class ParserSettings {
	/**
	 * The request target as sent, e.g. "/index.html?a=1".
	 */
	public HTTPDataCallback on_url;
	/**
	 * The part of the request target after '#', when it has one.
	 */
	public HTTPDataCallback on_fragment;
	/**
	 * A header name. A header line without ':' is handed here whole, with no value after it.
	 */
	public HTTPDataCallback on_header_field;
	/**
	 * The value of the header named just before, without surrounding blanks; may be empty.
	 */
	public HTTPDataCallback on_header_value;
	public HTTPCallback on_headers_complete;
	/**
	 * The body bytes present in the buffer. A chunked body comes still encoded, size lines
	 * included.
	 */
	public HTTPDataCallback on_body;
	public HTTPCallback on_message_complete;
	/**
	 * Told of a malformed message with the reason and the position the run began at. Without it
	 * execute throws HTTPException.
	 */
	public HTTPErrorCallback on_error;
	/**
	 * A Content-Length a caller read ahead of parsing. The parser itself takes the length from the
	 * message's own header.
	 */
	public long preContentLength;
}
