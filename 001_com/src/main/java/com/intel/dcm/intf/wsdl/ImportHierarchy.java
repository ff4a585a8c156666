/*
 * Request body for a hierarchy import: a file path and a flag, written in that order. Both fields
 * are bound directly by JAXB.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "importHierarchy", propOrder = {
    "filePath",
    "forceAddition"
})
public class ImportHierarchy {

    // Passed through as given, with no check on its form or on null.
    protected String filePath;
    // A primitive boolean, so a missing element reads false.
    protected boolean forceAddition;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String value) {
        this.filePath = value;
    }

    public boolean isForceAddition() {
        return forceAddition;
    }

    public void setForceAddition(boolean value) {
        this.forceAddition = value;
    }

}
