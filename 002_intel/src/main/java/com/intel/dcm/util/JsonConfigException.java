/*
 * Checked exception that carries only a message; callers must catch or declare it.
 */
package com.intel.dcm.util;

public class JsonConfigException extends Exception {

    private static final long serialVersionUID = 6712085177012548441L;


    public JsonConfigException(String message) {
        super(message);
    }

}
