/*
 * Turns a password id into its secret by reading a text file of id:secret lines. The
 * InputEntityData password getters call it each time they are read. Every failure, whether the
 * file is missing, unreadable or has no matching id, prints a message and exits the process.
 */
package com.intel.dcmcli.helper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Password file reader
 *
 */
public class PassFileReader {
    public static String getPassword(String file, String passid) {
        // no password file
        if (file == null) {
            System.out.println("no passwordfile provided");
            System.exit(0);
        }

        // password file provided
        try {
            int index;

            try (FileReader fileReader = new FileReader(new File(file));
                 BufferedReader br = new BufferedReader(fileReader)) {
                String readLine = null;
                while ((readLine = br.readLine()) != null) {
                    index = readLine.indexOf(":");
                    // The split is at the first colon only, so for id admin the line admin:pa:ss
                    // returns pa:ss. Lines with no colon, or with a colon at the start, are
                    // skipped.
                    if (index > 0 && passid.equals(readLine.substring(0, index))) {
                        return readLine.substring(index + 1);
                    }
                }
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
            System.exit(0);
        }
        System.out.println("invalid password id " + passid);
        System.exit(0);
        return null;
    }
}
