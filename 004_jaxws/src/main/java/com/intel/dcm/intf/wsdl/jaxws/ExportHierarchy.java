/*
 * Wraps the fileName argument of the exportHierarchy request for JAXB marshalling.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "exportHierarchy", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "exportHierarchy", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ExportHierarchy {

    /**
     * A null fileName produces no element at all because the element is not nillable, and
     * unmarshalling a message without it leaves null.
     */
    @XmlElement(name = "fileName", namespace = "")
    private String fileName;

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
