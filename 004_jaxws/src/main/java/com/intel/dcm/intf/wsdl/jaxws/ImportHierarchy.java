/*
 * Request wrapper for importHierarchy, sending a file path string and a forceAddition flag, in
 * that order per propOrder. JAXB reads and writes the two fields directly, and the accessors only
 * pass values through.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "importHierarchy",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "importHierarchy",
    namespace = "http://wsdl.intf.dcm.intel.com/",
    propOrder = {
        "filePath",
        "forceAddition"
    }
)
public class ImportHierarchy {

    // The path travels as plain text, and a null path omits the element.
    @XmlElement(name = "filePath", namespace = "")
    private String filePath;
    // Primitive boolean, so an absent forceAddition element unmarshals as false. Its getter is
    // isForceAddition, the boolean bean form.
    @XmlElement(name = "forceAddition", namespace = "")
    private boolean forceAddition;

    /**
     * 
     * @return
     *     returns String
     */
    public String getFilePath() {
        return this.filePath;
    }

    /**
     * 
     * @param filePath
     *     the value for the filePath property
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 
     * @return
     *     returns boolean
     */
    public boolean isForceAddition() {
        return this.forceAddition;
    }

    /**
     * 
     * @param forceAddition
     *     the value for the forceAddition property
     */
    public void setForceAddition(boolean forceAddition) {
        this.forceAddition = forceAddition;
    }

}
