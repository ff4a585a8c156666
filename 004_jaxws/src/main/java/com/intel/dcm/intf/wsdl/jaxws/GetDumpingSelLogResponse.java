/*
 * Binds the reply to the dumping SEL log request, holding one EntityDumpingSelLog under the
 * "return" name.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.EntityDumpingSelLog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDumpingSelLogResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "getDumpingSelLogResponse", namespace = "http://wsdl.intf.dcm.intel.com/")
public class GetDumpingSelLogResponse {

	/**
	 * Because return is a Java keyword, the field carries an underscore and the annotation
	 * restores the XML name; a reply without the element leaves it null.
	 */
	@XmlElement(name = "return", namespace = "")
	private EntityDumpingSelLog _return;

	public EntityDumpingSelLog getReturn() {
		return _return;
	}

	public void setReturn(EntityDumpingSelLog return1) {
		_return = return1;
	}

}
