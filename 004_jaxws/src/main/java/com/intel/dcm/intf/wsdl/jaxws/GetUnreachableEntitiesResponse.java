/*
 * Response wrapper for getUnreachableEntities, carrying an int array of results under repeated
 * return elements.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
    name = "getUnreachableEntitiesResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "getUnreachableEntitiesResponse",
    namespace = "http://wsdl.intf.dcm.intel.com/"
)
public class GetUnreachableEntitiesResponse {

    /**
     * JAXB writes one return element per array item, and nillable=true marks return as nillable in
     * the schema so that null can travel as xsi:nil.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private int[] _return;

    /**
     * 
     * @return
     *     returns int[]
     */
    public int[] getReturn() {
        return this._return;
    }

    /**
     * 
     * @param _return
     *     the value for the _return property
     */
    public void setReturn(int[] _return) {
        this._return = _return;
    }

}
