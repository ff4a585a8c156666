/*
 * Rejects passwords shorter than eight characters or drawing on fewer than three of four character
 * classes: ASCII digits, ASCII lowercase, ASCII uppercase and everything else.
 */
package com.intel.dcmcli.infrastructure.security;

import com.intel.dcmcli.exception.ConsolePasswordCheckException;
import com.intel.dcmcli.infrastructure.ConsoleResource;

public class SecurityUtility {

    public static void checkPasswordComplexity(String password) throws ConsolePasswordCheckException {

        if (password == null || password.length() < 8) {
            throw new ConsolePasswordCheckException(ConsoleResource.getMessage("password_check_err"), -1911422206);
        }

        // At least three of: digits, lower case, upper case, other characters
        int foundTypes = 0;
        // One bit per class, so repeated characters of a class count only once in foundTypes.
        int chTypes = 0;
        for (int i = 0; i < password.length(); i++) {
            char ch = password.charAt(i);
            if (ch >= '0' && ch <= '9') {
                if ((chTypes & 0x1) == 0) {
                    chTypes |= 0x1;
                    foundTypes++;
                }
            } else if (ch >= 'a' && ch <= 'z') {
                if ((chTypes & 0x2) == 0) {
                    chTypes |= 0x2;
                    foundTypes++;
                }
            } else if (ch >= 'A' && ch <= 'Z') {
                if ((chTypes & 0x4) == 0) {
                    chTypes |= 0x4;
                    foundTypes++;
                }
            } else {
                // Any other character, including non-ASCII letters, counts as the fourth class.
                if ((chTypes & 0x8) == 0) {
                    chTypes |= 0x8;
                    foundTypes++;
                }
            }
            // Returns as soon as a third class appears: "Abcdefg1" passes on its final '1', while
            // "abcdefg1" has only two classes and is rejected.
            if (foundTypes >= 3) {
                return;
            }
        }

	// Reaching here means fewer than three classes were seen.
	if (foundTypes < 3) {
	    throw new ConsolePasswordCheckException(ConsoleResource.getMessage("password_check_err"), -1911422206);
	}
    }

}
