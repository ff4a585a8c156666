/*
 * Pairs a GlobalProperty key with a value held as text, the same key-and-string form that
 * DcmConfiguration's getGlobalProperty and setGlobalProperty use. Both fields stay null until set.
 */
package com.velvera.jdcm.data;

import com.intel.dcm.intf.wsdl.GlobalProperty;

public class DcmGlobalProperty {

    private GlobalProperty globalProperty;
    private String value;

    public GlobalProperty getGlobalProperty() {
        return globalProperty;
    }

    public String getValue() {
        return value;
    }

    public void setGlobalProperty(GlobalProperty globalProperty) {
        this.globalProperty = globalProperty;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
