/*
 * Maps an exception message to a JAXB element named Exception in the service namespace, exposing
 * only the message text.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "Exception", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Exception", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ExceptionBean {

    /**
     * Although unannotated, field access still binds it, so it is written as a message child
     * element; a null message is omitted.
     */
    private String message;

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String _message) {
        this.message = _message;
    }

    /**
     * Always returns null and has no backing field; under field access this unannotated getter and
     * setter pair is not mapped to XML.
     */
    public Object getSuppressed() {
        return null;
    }

    public void setSuppressed(Object o) {
        // intentionally blank
    }
}
