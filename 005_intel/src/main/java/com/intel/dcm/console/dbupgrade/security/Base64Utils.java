/*
 * Converts bytes to and from standard Base64 text with the A–Z, a–z, 0–9, +, / alphabet and "="
 * padding. The encoder breaks lines with CRLF every 76 characters, and the decoder removes CR and
 * LF before decoding. The encrypters and decrypters in this package use it to turn cipher-text
 * bytes into storable strings and back.
 */
package com.intel.dcm.console.dbupgrade.security;

import java.util.Arrays;

public class Base64Utils {

	private static final char base64Chars[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();
	/**
	 * Reverse lookup table indexed by character code, filled only for the 64 alphabet characters.
	 * Every other entry stays 0, which is the same value as "A".
	 */
	private static byte base64Inverse[] = null;

	static {
		base64Inverse = new byte[128];
		// A byte counter is enough because the alphabet has 64 entries.
		for (byte i = 0; i < base64Chars.length; i++) {
			base64Inverse[base64Chars[i]] = i;
		}
	}

	public static String base64Encode(byte[] buffer) {
		// Null gives an empty string rather than an exception.
		if (buffer == null)
			return "";

		String newLine = "\r\n";
		StringBuilder encoded = new StringBuilder();
		int lineSize = 76;

		for (int i = 0; i < buffer.length; i += 3) {
			// Every 3 input bytes make 4 output characters, so a CRLF goes in before each group
			// that starts a new 76-character line. For example, at i = 57, 57 / 3 * 4 = 76, so the
			// 20th group begins a new line.
			if (i > 0 && i / 3 * 4 % lineSize == 0) {
				encoded.append(newLine);
			}
			int byte0 = buffer[i];
			// Missing trailing bytes count as zero so the last group can still be encoded, and the
			// padding step below replaces the extra characters.
			int byte1 = (i + 1) < buffer.length ? buffer[i + 1] : 0;
			int byte2 = (i + 2) < buffer.length ? buffer[i + 2] : 0;

			// Masking with 0xff stops Java's sign extension of negative bytes from corrupting the
			// 24-bit group.
			int num = ((byte0 & 0xff) << 16) + ((byte1 & 0xff) << 8) + (byte2 & 0xff);
			encoded.append(base64Chars[num >>> 18 & 0x3f]);
			encoded.append(base64Chars[num >>> 12 & 0x3f]);
			encoded.append(base64Chars[num >>> 6 & 0x3f]);
			encoded.append(base64Chars[num & 0x3f]);
		}
		// For example, the single byte 0x4D gives num 0x4D0000, which encodes as "TQAA". The last
		// two characters come from the zero fill, so they become "TQ==".
		if ((buffer.length % 3) == 1) {
			encoded.delete(encoded.length() - 2, encoded.length());
			encoded.append("==");
		} else if ((buffer.length % 3) == 2) {
			encoded.delete(encoded.length() - 1, encoded.length());
			encoded.append("=");
		}

		return encoded.toString();
	}

	public static byte[] base64Decode(String str) {
		if (str == null) {
			return new byte[0];
		}

		int spareChars = 0;
		// The padding count is taken from whether "==" or "=" appears anywhere in the text, not
		// only at its end.
		if (str.contains("==")) {
			spareChars = 2;
		} else if (str.contains("=")) {
			spareChars = 1;
		}

		// Each "=" becomes "A", which decodes to zero, so padded groups decode as full groups. The
		// extra bytes are cut off at the end.
		str = str.replace("=", "A");
		str = str.replace("\r", "");
		str = str.replace("\n", "");

		// The code assumes that, after CR and LF are removed, the length is a multiple of 4. For
		// example, "TQ==" gives 4 / 4 * 3 = 3 bytes before trimming.
		int length = (str.length() / 4) * 3;
		byte[] decoded = new byte[length];

		int decodedPtr = 0;
		for (int i = 0; i < str.length(); i += 4) {
			int num = ((base64Inverse[str.charAt(i)] << 18) + (base64Inverse[str.charAt(i + 1)] << 12)
					+ (base64Inverse[str.charAt(i + 2)] << 6) + base64Inverse[str.charAt(i + 3)]);

			decoded[decodedPtr++] = (byte) ((num >>> 16) & 0xff);
			decoded[decodedPtr++] = (byte) ((num >>> 8) & 0xff);
			decoded[decodedPtr++] = (byte) (num & 0xff);
		}
		if (spareChars == 0)
			return decoded;
		// Drops the zero bytes that came from padding. In the "TQ==" example, 3 - 2 leaves one
		// byte.
		return Arrays.copyOf(decoded, length - spareChars);
	}
}
