package com.intel.dcm.sso.parser;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Parses one HTTP/1.x request or response from a buffer and reports its parts through the
 * callbacks of a ParserSettings. Positions handed to the callbacks are absolute indexes into the
 * buffer, and the buffer's position follows the parse: during on_headers_complete it is the first
 * body byte, during on_message_complete the byte after the message. Only complete lines of the
 * head are taken, so a head cut short ends the run without on_headers_complete. A chunked body is
 * handed to on_body still encoded, from its first size line up to the end of the message or of the
 * buffer.
 */
public class HTTPParser {

	private static final byte CR = '\r';
	private static final byte LF = '\n';

	public int http_major;
	public int http_minor;
	/**
	 * The request's method; null for a response.
	 */
	public HTTPMethod method;
	/**
	 * The response's status; 0 for a request.
	 */
	public int status_code;

	private boolean connectionClose = false;
	private boolean connectionKeepAlive = false;

	/**
	 * HTTP/1.1 and later keep the connection unless "Connection: close" was sent; HTTP/1.0 keeps it
	 * only with "Connection: keep-alive".
	 */
	public boolean http_should_keep_alive() {
		if (http_major > 1 || (http_major == 1 && http_minor >= 1)) {
			return !connectionClose;
		}
		return connectionKeepAlive;
	}

	/**
	 * Parses one message from the buffer's position to its limit.
	 * 
	 * @return the number of bytes taken
	 */
	public int execute(ParserSettings settings, ByteBuffer buf) {
		int begin = buf.position();
		try {
			parse(settings, buf);
		} catch (HTTPException e) {
			if (settings.on_error == null) {
				throw e;
			}
			settings.on_error.cb(this, e.getMessage(), buf, begin);
		}
		return buf.position() - begin;
	}

	private void parse(ParserSettings settings, ByteBuffer buf) {
		int limit = buf.limit();
		int p = buf.position();

		// empty lines before the start line are skipped
		int eol;
		while ((eol = lineEnd(buf, p, limit)) == p) {
			p = next(buf, eol);
			buf.position(p);
		}
		if (eol < 0) {
			return;
		}
		startLine(settings, buf, p, eol);
		p = next(buf, eol);
		buf.position(p);

		connectionClose = false;
		connectionKeepAlive = false;
		long contentLength = -1;
		boolean chunked = false;
		while ((eol = lineEnd(buf, p, limit)) != p) {
			if (eol < 0) {
				return;
			}
			int colon = indexOf(buf, p, eol, (byte) ':');
			if (colon < 0) {
				call(settings.on_header_field, buf, p, eol - p, "on_header_field");
			} else {
				int vs = colon + 1;
				int ve = eol;
				while (vs < ve && isBlank(buf.get(vs))) {
					vs++;
				}
				while (ve > vs && isBlank(buf.get(ve - 1))) {
					ve--;
				}
				call(settings.on_header_field, buf, p, colon - p, "on_header_field");
				call(settings.on_header_value, buf, vs, ve - vs, "on_header_value");

				String name = text(buf, p, colon - p).trim();
				String value = text(buf, vs, ve - vs);
				if (name.equalsIgnoreCase("Content-Length")) {
					try {
						contentLength = Long.parseLong(value);
					} catch (NumberFormatException e) {
						throw new HTTPException("invalid Content-Length: " + value);
					}
					if (contentLength < 0) {
						throw new HTTPException("invalid Content-Length: " + value);
					}
				} else if (name.equalsIgnoreCase("Transfer-Encoding")) {
					chunked = value.substring(value.lastIndexOf(',') + 1).trim().equalsIgnoreCase("chunked");
				} else if (name.equalsIgnoreCase("Connection")) {
					for (String token : value.split(",")) {
						connectionClose |= token.trim().equalsIgnoreCase("close");
						connectionKeepAlive |= token.trim().equalsIgnoreCase("keep-alive");
					}
				}
			}
			p = next(buf, eol);
			buf.position(p);
		}
		p = next(buf, eol);
		buf.position(p);
		call(settings.on_headers_complete, "on_headers_complete");

		// 1xx, 204 and 304 responses never carry a body
		if (status_code / 100 == 1 || status_code == 204 || status_code == 304) {
			call(settings.on_message_complete, "on_message_complete");
			return;
		}
		if (chunked) {
			int end = chunkedEnd(buf, p, limit);
			int stop = (end < 0) ? limit : end;
			if (stop > p) {
				call(settings.on_body, buf, p, stop - p, "on_body");
			}
			buf.position(stop);
			if (end >= 0) {
				call(settings.on_message_complete, "on_message_complete");
			}
		} else if (contentLength > 0) {
			int available = (int) Math.min(limit - p, contentLength);
			if (available > 0) {
				call(settings.on_body, buf, p, available, "on_body");
			}
			buf.position(p + available);
			if (available == contentLength) {
				call(settings.on_message_complete, "on_message_complete");
			}
		} else {
			call(settings.on_message_complete, "on_message_complete");
		}
	}

	/**
	 * "HTTP/1.1 200 OK" for a response, "GET /path HTTP/1.1" for a request.
	 */
	private void startLine(ParserSettings settings, ByteBuffer buf, int start, int end) {
		String line = text(buf, start, end - start);
		method = null;
		if (line.startsWith("HTTP/")) {
			int sp = line.indexOf(' ');
			version(sp < 0 ? line : line.substring(0, sp));
			String rest = line.substring(sp + 1);
			int sp2 = rest.indexOf(' ');
			String code = (sp2 < 0) ? rest : rest.substring(0, sp2);
			if (sp < 0 || code.length() != 3 || !isDigits(code)) {
				throw new HTTPException("invalid status line: " + line);
			}
			status_code = Integer.parseInt(code);
			return;
		}
		int sp = line.indexOf(' ');
		int sp2 = line.lastIndexOf(' ');
		if (sp <= 0 || sp2 == sp) {
			throw new HTTPException("invalid request line: " + line);
		}
		String name = line.substring(0, sp);
		for (HTTPMethod m : HTTPMethod.values()) {
			if (name.equals(new String(m.bytes, StandardCharsets.US_ASCII))) {
				method = m;
			}
		}
		if (method == null) {
			throw new HTTPException("unknown method: " + name);
		}
		version(line.substring(sp2 + 1));
		int urlStart = start + sp + 1;
		int urlLen = sp2 - sp - 1;
		call(settings.on_url, buf, urlStart, urlLen, "on_url");
		int hash = indexOf(buf, urlStart, urlStart + urlLen, (byte) '#');
		if (hash >= 0) {
			call(settings.on_fragment, buf, hash + 1, urlStart + urlLen - hash - 1, "on_fragment");
		}
	}

	private void version(String s) {
		int dot = s.indexOf('.');
		if (!s.startsWith("HTTP/") || dot < 0 || !isDigits(s.substring(5, dot)) || !isDigits(s.substring(dot + 1))) {
			throw new HTTPException("invalid HTTP version: " + s);
		}
		try {
			http_major = Integer.parseInt(s.substring(5, dot));
			http_minor = Integer.parseInt(s.substring(dot + 1));
		} catch (NumberFormatException e) {
			throw new HTTPException("invalid HTTP version: " + s);
		}
	}

	/**
	 * Walks the chunks from p: each is a hex size line (";extension" allowed), the data and CRLF;
	 * a zero size ends the body after optional trailer lines and an empty line.
	 * 
	 * @return the index after the body, or -1 when the buffer ends first
	 */
	private int chunkedEnd(ByteBuffer buf, int p, int limit) {
		while (true) {
			int eol = lineEnd(buf, p, limit);
			if (eol < 0) {
				return -1;
			}
			String sizeText = text(buf, p, eol - p);
			int semi = sizeText.indexOf(';');
			if (semi >= 0) {
				sizeText = sizeText.substring(0, semi);
			}
			long size;
			try {
				size = Long.parseLong(sizeText.trim(), 16);
			} catch (NumberFormatException e) {
				throw new HTTPException("invalid chunk size: " + sizeText);
			}
			if (size < 0) {
				throw new HTTPException("invalid chunk size: " + sizeText);
			}
			p = next(buf, eol);
			if (size == 0) {
				// trailer lines up to an empty one
				while ((eol = lineEnd(buf, p, limit)) != p) {
					if (eol < 0) {
						return -1;
					}
					p = next(buf, eol);
				}
				return next(buf, eol);
			}
			if (limit - p < size + 2) {
				return -1;
			}
			p += (int) size;
			if (buf.get(p) != CR || buf.get(p + 1) != LF) {
				throw new HTTPException("chunk data not followed by CRLF");
			}
			p += 2;
		}
	}

	/**
	 * @return the index of the line's end (its CR, or LF when there is no CR), or -1 when no LF
	 *         comes before limit
	 */
	private static int lineEnd(ByteBuffer buf, int p, int limit) {
		for (int i = p; i < limit; i++) {
			if (buf.get(i) == LF) {
				return (i > p && buf.get(i - 1) == CR) ? i - 1 : i;
			}
		}
		return -1;
	}

	/**
	 * @return the index after the line end that lineEnd returned
	 */
	private static int next(ByteBuffer buf, int eol) {
		return (buf.get(eol) == CR) ? eol + 2 : eol + 1;
	}

	private static int indexOf(ByteBuffer buf, int from, int to, byte b) {
		for (int i = from; i < to; i++) {
			if (buf.get(i) == b) {
				return i;
			}
		}
		return -1;
	}

	private static boolean isBlank(byte b) {
		return b == ' ' || b == '\t';
	}

	private static boolean isDigits(String s) {
		if (s.isEmpty()) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	private static String text(ByteBuffer buf, int start, int len) {
		byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++) {
			bytes[i] = buf.get(start + i);
		}
		return new String(bytes, StandardCharsets.ISO_8859_1);
	}

	/**
	 * A callback that returns non-zero stops the parse as an error.
	 */
	private void call(HTTPDataCallback cb, ByteBuffer buf, int pos, int len, String name) {
		if (cb != null && cb.cb(this, buf, pos, len) != 0) {
			throw new HTTPException(name + " callback failed");
		}
	}

	private void call(HTTPCallback cb, String name) {
		if (cb != null && cb.cb(this) != 0) {
			throw new HTTPException(name + " callback failed");
		}
	}
}
