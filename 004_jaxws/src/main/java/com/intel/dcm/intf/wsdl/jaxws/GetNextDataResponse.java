/*
 * Response wrapper holding a single EnumerationData result, marshalled as the unqualified return
 * child of the root element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EnumerationData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getNextDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNextDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetNextDataResponse {

    /**
     * The field is not nillable, so a null result is left out of the XML and stays null after
     * unmarshalling.
     */
    @XmlElement(name = "return", namespace = "")
    private EnumerationData _return;

    public EnumerationData getReturn() {
        return this._return;
    }

    public void setReturn(EnumerationData new_return)  {
        this._return = new_return;
    }

}
