/*
 * Carries the EntityDumpingSelLog array answer to getAllDumpingSelLog as the JAXB response
 * element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityDumpingSelLog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("UnusedDeclaration")
@XmlRootElement(name = "getAllDumpingSelLogResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAllDumpingSelLogResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetAllDumpingSelLogResponse {

    /**
     * Each item gets one unqualified return element; nillable keeps null items as xsi:nil
     * elements, while a null array writes no elements at all.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private EntityDumpingSelLog[] _return;

    public EntityDumpingSelLog[] getReturn() {
        return this._return;
    }

    public void setReturn(EntityDumpingSelLog[] _return) {
        this._return = _return;
    }

}
