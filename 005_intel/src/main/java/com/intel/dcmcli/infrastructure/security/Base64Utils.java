/*
 * Standard-alphabet Base64 codec that turns cipher output into text and back. The encoder wraps
 * lines with CRLF every 76 characters. The decoder strips CR and LF, then reads groups of four
 * characters through a reverse lookup table.
 */
package com.intel.dcmcli.infrastructure.security;

import java.util.Arrays;

public class Base64Utils {
    private static final char[] base64Chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();
    private static byte[] base64Inverse = null;
    static {
        // Reverse table indexed by character code; codes outside the alphabet keep 0, the same
        // value as 'A'.
        base64Inverse = new byte[128];
        for (byte i = 0; i < base64Chars.length; i++) {
            base64Inverse[base64Chars[i]] = i;
        }
    }

    public static String base64Encode(byte[] buffer) {
        if (buffer == null)
            return "";
        final String newLine = "\r\n";
        StringBuilder encoded = new StringBuilder();
        for (int i = 0; i < buffer.length; i += 3) {
            // A CRLF goes before every 19th group, that is after each 76 output characters: at i =
            // 57, 57/3*4 is 76.
            if (i > 0 && i / 3 * 4 % 76 == 0) {
                encoded.append(newLine);
            }
            int byte0 = buffer[i];
            int byte1 = (i + 1 < buffer.length ? buffer[i + 1] : 0);
            int byte2 = (i + 2 < buffer.length ? buffer[i + 2] : 0);
            // Missing trailing bytes count as zero, so every group yields four characters; the
            // padding step below replaces the surplus ones.
            int num = (((byte0 & 0xFF) << 16) + ((byte1 & 0xFF) << 8) + (byte2 & 0xFF));
            encoded.append(base64Chars[(num >>> 18) & 0x3F]);
            encoded.append(base64Chars[(num >>> 12) & 0x3F]);
            encoded.append(base64Chars[(num >>> 6) & 0x3F]);
            encoded.append(base64Chars[num & 0x3F]);
        }
        // Example: the single byte 0x4D gives num 0x4D0000 and "TQAA", which becomes "TQ==".
        if (buffer.length % 3 == 1) {
            // add two '='
            encoded.delete(encoded.length() - 2, encoded.length());
            encoded.append("==");
        } else if (buffer.length % 3 == 2) {
            // add one '='
            encoded.delete(encoded.length() - 1, encoded.length());
            encoded.append("=");
        }
        return encoded.toString();
    }

    public static byte[] base64Decode(String input) {
        if (input == null)
            return new byte[0];
        int spareChars = 0;
        // Padding is searched for anywhere in the string, so input must carry '=' only at its end.
        if (input.contains("==")) {
            spareChars = 2;
        } else if (input.contains("=")) {
            spareChars = 1;
        }
        // Treating '=' as 'A' decodes padding as zero bits, and the extra bytes are cut off at the
        // end: "TQ==" gives 0x4D, 0, 0 and then one byte.
        input = input.replace("=", "A");
        input = input.replace("\r", "");
        input = input.replace("\n", "");
        // Assumes the stripped length is a multiple of four; otherwise the loop reads past the end
        // of the string.
        int length = (input.length() / 4) * 3;
        byte[] decoded = new byte[length];
        int decodedPtr = 0;
        for (int i = 0; i < input.length(); i += 4) {
            int num = (base64Inverse[input.charAt(i)] << 18)
                    + (base64Inverse[input.charAt(i + 1)] << 12)
                    + (base64Inverse[input.charAt(i + 2)] << 6)
                    + base64Inverse[input.charAt(i + 3)];
            decoded[decodedPtr++] = (byte) ((num >>> 16) & 0xFF);
            decoded[decodedPtr++] = (byte) ((num >>> 8) & 0xFF);
            decoded[decodedPtr++] = (byte) (num & 0xFF);
        }
        if (spareChars == 0) {
            return decoded;
        }
        return Arrays.copyOf(decoded, length - spareChars);
    }

}
