/*
 * Turns form string data into an object by calling the inherited key-value parser with "&" as
 * separator.
 */
package com.intel.dcm.sso.message;

public class FormDataHandler extends AbstractStringDataHandler {
    public FormDataHandler(String strData, Class classType) {
        super(strData, classType);
    }

    @Override
    public Object parseString2Object() {
        return parseKeyValueString2Object("&");
    }

}
