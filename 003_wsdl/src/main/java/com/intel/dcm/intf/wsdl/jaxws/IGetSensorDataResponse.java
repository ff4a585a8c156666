/*
 * Response wrapper for iGetSensorData, with one SensorData result mapped by JAXB through the field
 * under a namespaced root element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.SensorData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "iGetSensorDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iGetSensorDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class IGetSensorDataResponse {
    /**
     * The underscore sidesteps the return keyword. The XML element is still return, unqualified,
     * and the field stays null if that element is missing.
     */
    @XmlElement(name = "return", namespace = "")
    private SensorData _return;

    /**
     * 
     * @return
     *     returns SensorData
     */
    public SensorData getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(SensorData _return) {
        this._return = _return;
    }

}
