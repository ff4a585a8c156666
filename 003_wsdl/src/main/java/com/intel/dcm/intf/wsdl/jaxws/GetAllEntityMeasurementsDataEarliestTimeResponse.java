/*
 * Response wrapper for getAllEntityMeasurementsDataEarliestTime that carries an array of
 * EntityMeasurementEarliestTimeData, one per repeated return element.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.global.EntityMeasurementEarliestTimeData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getAllEntityMeasurementsDataEarliestTimeResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getAllEntityMeasurementsDataEarliestTimeResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetAllEntityMeasurementsDataEarliestTimeResponse {

    /**
     * Each array item becomes its own return element. nillable makes a null item appear as an
     * element marked xsi:nil instead of being dropped. A null or empty array writes no return
     * elements at all.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private EntityMeasurementEarliestTimeData[] _return;

    /**
     * 
     * @return
     *     returns EntityMeasurementEarliestTimeData[]
     */
    public EntityMeasurementEarliestTimeData[] getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(EntityMeasurementEarliestTimeData[] _return) {
        this._return = _return;
    }

}
