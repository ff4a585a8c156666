/*
 * Wraps the result of a multiple-latest-query-data call as a JAXB root element holding an array of
 * LatestQueryData. Field access binds the private array directly, so the accessors below serve
 * Java callers only.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.LatestQueryData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getMultipleLatestQueryDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMultipleLatestQueryDataResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetMultipleLatestQueryDataResponse {

    /**
     * Each array item becomes its own unqualified return element. Because nillable is set, a null
     * item is written as an xsi:nil element rather than dropped, which keeps item positions
     * intact.
     */
    @XmlElement(name = "return", namespace = "", nillable = true)
    private LatestQueryData[] _return;

    public LatestQueryData[] getReturn() {
        return this._return;
    }

    public void setReturn(LatestQueryData[] new_return)  {
        this._return = new_return;
    }

}
