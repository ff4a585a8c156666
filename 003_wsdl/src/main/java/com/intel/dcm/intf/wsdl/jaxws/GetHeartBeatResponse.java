/*
 * Response wrapper for getHeartBeat that carries one HeartBeat object in the return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.consistency.HeartBeat;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getHeartBeatResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getHeartBeatResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetHeartBeatResponse {

    /**
     * The return element binds to _return because return is reserved in Java. The field is null
     * when the element is absent.
     */
    @XmlElement(name = "return", namespace = "")
    private HeartBeat _return;

    /**
     * 
     * @return
     *     returns HeartBeat
     */
    public HeartBeat getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(HeartBeat _return) {
        this._return = _return;
    }

}
