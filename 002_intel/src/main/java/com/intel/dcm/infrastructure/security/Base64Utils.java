/*
 * Base64 helpers that map null to an empty result; decoding uses the MIME decoder, which ignores
 * line breaks and other characters outside the alphabet.
 */
package com.intel.dcm.infrastructure.security;

import java.util.Base64;

public class Base64Utils {
  
  public static String base64Encode(byte[] buffer) {
    if (buffer == null) {
      return "";
    }
    return Base64.getEncoder().encodeToString(buffer);
}

  public static byte[] base64Decode(String str) {
    if (str == null) {
        return new byte[0];
    }
    return Base64.getMimeDecoder().decode(str);
}

}
