/*
 * Checked exception that carries only a message, with no extra fields.
 */
package com.intel.dcm.sso;

public class FilterException extends Exception {
    
    public FilterException(String msg){
        super(msg);
    }

}
