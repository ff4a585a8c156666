/*
 * Response wrapper for getGroupRawMeasurements that carries a GroupMeasurementData array as
 * repeated return elements.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.global.GroupMeasurementData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getGroupRawMeasurementsResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getGroupRawMeasurementsResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetGroupRawMeasurementsResponse {

    /**
     * nillable lets a null array item be sent as an xsi:nil element, which keeps the item
     * positions. A null or empty array produces no return elements.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private GroupMeasurementData[] _return;

    /**
     * 
     * @return
     *     returns GroupMeasurementData[]
     */
    public GroupMeasurementData[] getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(GroupMeasurementData[] _return) {
        this._return = _return;
    }

}
