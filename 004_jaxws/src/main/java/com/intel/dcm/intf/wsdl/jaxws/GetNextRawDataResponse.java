/*
 * Response wrapper for the raw next-data call, returning one EnumerationRawData through the single
 * return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EnumerationRawData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getNextRawDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNextRawDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetNextRawDataResponse {

    /**
     * Field access makes JAXB read and write this field directly, bypassing getReturn and
     * setReturn. Logic added to those accessors would not run during marshalling.
     */
    @XmlElement(name = "return", namespace = "")
    private EnumerationRawData _return;

    public EnumerationRawData getReturn() {
        return this._return;
    }

    public void setReturn(EnumerationRawData new_return)  {
        this._return = new_return;
    }

}
