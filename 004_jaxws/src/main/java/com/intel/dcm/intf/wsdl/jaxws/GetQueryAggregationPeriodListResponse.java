/*
 * Wraps the getQueryAggregationPeriodList result, an array of AggregationPeriod values, as a JAXB
 * root element bound through its field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.AggregationPeriod;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * This is the Response Bean class from operation "getQueryAggregationPeriodList"
 *
 */
@XmlRootElement(name = "getQueryAggregationPeriodListResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getQueryAggregationPeriodListResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetQueryAggregationPeriodListResponse {

	/**
	 * Each array entry becomes its own unqualified return element; because of nillable, a null
	 * entry is written as an xsi:nil element and keeps its position in the sequence.
	 */
	@XmlElement(name = "return", namespace = "", nillable = true)
	private AggregationPeriod _return[];

	/**
	 * @return the return
	 */
	public AggregationPeriod[] getReturn() {
		// The same array object the field holds is returned, so callers share it with this bean.
		return _return;
	}

	/**
	 * @param _return the _return to set
	 */
	public void setReturn(AggregationPeriod _return[]) {
		// Stores the given reference as is; a later change to that array shows here.
		this._return = _return;
	}

}
