/*
 * Static helpers convert between bytes and text for the SSO message layer: Base64 through
 * Base64Utils, URL form encoding through URLEncoder and URLDecoder with UTF-8, and decoding of
 * HTTP chunked transfer bodies. The Base64 and plain URL helpers pass null input through as null.
 * Exceptions they catch are logged at trace level and turn into null; encodeURIComponent instead
 * falls back to its unencoded input. For chunked bodies, getChunkLength finds where a complete
 * body ends. chunkedDecode asks getPieceChunkLength where each data piece lies and then joins the
 * pieces, and both walk the size lines with the same parsing loop.
 */
package com.intel.dcm.sso.message;

import com.intel.dcm.infrastructure.security.Base64Utils;
import com.intel.dcm.sso.MITM;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedList;

public class Coder {
    public static String base64encode(byte[] bytes){
        if(bytes == null)
            return null;
        return Base64Utils.base64Encode(bytes);
    }
    /**
     * Decodes to bytes and then builds a String with the platform default charset, so non-ASCII
     * text round-trips only if both sides share that charset; any exception from decoding is
     * logged and yields null.
     */
    public static String base64decode(String message) {
        if(message == null)
            return null;
        try {
            byte[] original = Base64Utils.base64Decode(message);
            if (original == null)
                return null;
            return new String(original);
        }catch (Exception ignore){
            MITM.logger.trace("base64 decode: " + ignore.getMessage());
            return null;
        }
    }

    /**
     * Returns the raw decoded bytes with no String conversion and no catch, so decode errors reach
     * the caller.
     */
    public static byte[] base64decodeExt(String message) {
        if(message == null)
            return null;
        return Base64Utils.base64Decode(message);
    }

    /**
     * Takes the string's bytes in the platform default charset, the same charset base64decode uses
     * to rebuild the text.
     */
    public static String base64encode(String message){
        if(message == null)
            return null;
        return Base64Utils.base64Encode(message.getBytes());
    }

    /**
     * Decodes with UTF-8, so '+' becomes a space; only UnsupportedEncodingException is caught, so
     * a malformed percent escape surfaces as URLDecoder's IllegalArgumentException.
     */
    public static String decodeURL(String input){
        if(input == null)
            return null;
        String decodeOutput = null;
        try{
            decodeOutput = URLDecoder.decode(input, "utf-8");
        }catch (UnsupportedEncodingException e){
            MITM.logger.trace("decode URL: " + e.getMessage());
        }
        return decodeOutput;
    }

    public static String encodeURL(String input){
        if(input == null)
            return null;
        String encodedOutput = null;
        try{
            encodedOutput = URLEncoder.encode(input, "utf-8");
        }catch (UnsupportedEncodingException e){
            MITM.logger.trace("encode URL: " + e.getMessage());
        }
        return encodedOutput;
    }

    /**
     * Similar to the JS function encodeURIComponent; supplements the java standard function URLEncoder.encode.
     * Notice: This method is diff from js encodeURIComponent, there still need more work if you want to make them equal.
     *
     * @param component the string component you want to be encoded
     * @return encoded string
     */
    public static String encodeURIComponent(String component) {
        String result = null;
        try {
            // URLEncoder does form encoding, so each replace restores a character that
            // encodeURIComponent leaves unescaped or turns '+' (an encoded space) into %20; a
            // literal plus was already %2B. Example: "a b(c)" becomes "a+b%28c%29" and then
            // "a%20b(c)".
            result = URLEncoder.encode(component, "utf-8")
                    .replace("%28", "(")
                    .replace("%29", ")")
                    .replace("+", "%20")
                    .replace("%27", "'")
                    .replace("%21", "!")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is not available, the input comes back unencoded rather than null.
            result = component;
        }

        return result;
    }

    /**
     * Makes two passes over the located pieces: the first sums their positive lengths to size the
     * output, and the second copies each piece in order, so size lines and CRLFs are dropped.
     * Example: "5\r\nhello\r\n0\r\n\r\n" yields the 5 bytes of hello.
     */
    public static byte[] chunkedDecode(byte[] content) {
        //decode chunk
        int totalLength = 0;
        LinkedList<PieceChunk> chunks = getPieceChunkLength(content);
        for(PieceChunk pieceChunk : chunks) {
            if(pieceChunk.contentLength > 0) {
                totalLength += pieceChunk.contentLength;
            } else {
                // The last-chunk entry carries no data bytes.
            }
        }

        //remove pieceLength
        byte[] result = new byte[totalLength];
        int len = 0;
        for(PieceChunk pieceChunk : chunks) {
            int length = pieceChunk.contentLength;
            if(length > 0) {
                // startIndex is the first data byte after the size line's LF, and len is the write
                // position in the output.
                System.arraycopy(content, pieceChunk.startIndex, result, len, length);
                len += length;
            }
        }
        return result;
    }

    /**
     * Returns the total length of a complete chunked body, or -1 if the body is incomplete or malformed.
     *
     * @param content the chunked body bytes
     * @return the length of the complete chunked body, or -1
     */
    static int getChunkLength(byte[] content) {
        // ptr is the index last read, rd_chk marks that the current size line is parsed, and
        // piece_len holds its hex value. Trace for "5\r\nhello\r\n0\r\n\r\n" (15 bytes): the size
        // 5 is read with ptr stopping on the CR at 1; ptr moves to the LF at 2, plus 5 reaches the
        // last 'o' at 7, and plus 2 reaches the LF at 9. Next, '0' is read at 10, ptr moves to 12,
        // the scan finds the LF at 14, and 15 is returned.
        int val, off, ptr = -1, piece_len = -1, len = content.length;
        boolean rd_chk = false;

        while (ptr+1 < len) {
            ptr += 1;
            val = content[ptr];
            /* Remove leading white space */
            if (val > 0 && (val == ' ' || val == '\t'))
                continue;

            if (!rd_chk) {
                // At most 8 size characters are collected; the text is trimmed and parsed as hex,
                // and non-hex text or a value above 7FFFFFFF makes parseInt throw, which gives -1
                // here.
                byte[] hex_len = new byte[8];
                /* Get the length of the data. */
                for (off = 0; val > 0 && val!='\r' && val!='\n' && val != ' ' && val != '\t' &&
                        val != ';' && off < hex_len.length; off += 1) {
                    hex_len[off] = (byte)val;
                    ptr += 1;
                    if (ptr >= len)
                        break;
                    val = (content[ptr]&0xff);
                }
                rd_chk = true;
                try {
                    piece_len = Integer.parseInt(new String(hex_len, 0, off, "8859_1").trim(), 16);
                } catch(Exception ignore) {
                    return -1;
                }

                // ';' ends the size; the extension after it is skipped up to the CR.
                if (val == ';') {
                    while (ptr+1 < len && content[ptr] != '\r')
                        ptr += 1;
                }
            }

            ptr = ptr + 1;
            // A zero size is the last chunk: the next LF after the size line's own LF ends the
            // body, and the index after it is returned.
            if (piece_len == 0) {
                while (ptr+1 < len) {
                    ptr += 1;
                    /* End of line ? */
                    if ((content[ptr]&0xff) == '\n'){
                        return ptr+1;
                    }
                }
            } else if (piece_len > 0 && piece_len <= len - ptr) {
                ptr += piece_len;
            } else {
                break;
            }

            /* Skip trailing carriage return and linefeed */
            ptr += 2;
            rd_chk = false;
        }
        return -1;
    }

    /**
     * Walks the size lines the same way as getChunkLength, but records an entry for each piece
     * instead of a total length; on a bad size or short data it stops and returns the entries
     * found so far.
     */
    private static LinkedList<PieceChunk> getPieceChunkLength(byte[] content) {
        LinkedList<PieceChunk> chunks = new LinkedList<PieceChunk>();

        int val, off, ptr = -1, piece_len = -1, len = content.length;
        boolean rd_chk = false;

        while (ptr+1 < len) {
            ptr += 1;
            val = content[ptr];
            /* Remove leading white space */
            if (val > 0 && (val == ' ' || val == '\t'))
                continue;

            if (!rd_chk) {
                byte[] hex_len = new byte[8];
                /* Get the length of the data. */
                for (off = 0; val > 0 && val!='\r' && val!='\n' && val != ' ' && val != '\t' &&
                        val != ';' && off < hex_len.length; off += 1) {
                    hex_len[off] = (byte)val;
                    ptr += 1;
                    if (ptr >= len)
                        break;
                    val = (content[ptr]&0xff);
                }
                rd_chk = true;
                try {
                    piece_len = Integer.parseInt(new String(hex_len, 0, off, "8859_1").trim(), 16);
                } catch(Exception ignore) {
                    break;
                }

                if (val == ';') {
                    while (ptr+1 < len && content[ptr] != '\r')
                        ptr += 1;
                }
            }

            ptr = ptr + 1;
            if (piece_len == 0) {
                // For the last chunk, the entry offset is just past the size line's LF, and its
                // length comes from how far away the next LF is. For "0\r\n\r\n" that LF is two
                // bytes on, giving length 0, which chunkedDecode skips.
                for(int i=1; ptr + i < len; i++) {
                    val = content[ptr + i]&0xff;
                    if (val == '\n') {
                        chunks.add(new PieceChunk(ptr+1, -(i-2)));
                        ptr = ptr + i;
                        break;
                    }
                }
                continue;
            } else if (piece_len > 0 && piece_len <= len - ptr - 1) {
                chunks.add(new PieceChunk(ptr+1, piece_len));
                ptr += piece_len;
            } else {
                break;
            }

            /* Skip trailing carriage return and linefeed */
            ptr += 2;
            rd_chk = false;
        }
        return chunks;
    }
}
