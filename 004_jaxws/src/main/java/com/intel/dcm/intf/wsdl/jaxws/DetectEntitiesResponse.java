/*
 * Response wrapper for detectEntities that returns an array of EntityDetectInfo records; JAXB
 * binds the array field directly, writing one return element per array entry under the namespaced
 * root.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityDetectInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "detectEntitiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "detectEntitiesResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class DetectEntitiesResponse {

    /**
     * Because the element is nillable, a null entry inside the array is written as a return
     * element marked xsi:nil.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private EntityDetectInfo[] _return;

    /**
     *
     * @return
     *     returns EntityDetectInfo[]
     */
    public EntityDetectInfo[] getReturn() {
        return this._return;
    }

    /**
     *
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(EntityDetectInfo[] _return) {
        this._return = _return;
    }

}
