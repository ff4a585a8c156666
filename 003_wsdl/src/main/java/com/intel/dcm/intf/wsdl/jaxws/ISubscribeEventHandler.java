package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for iSubscribeEventHandler complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iSubscribeEventHandler", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iSubscribeEventHandler", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ISubscribeEventHandler {

	/**
	 * A null url is omitted from the message and unmarshals back as null; the element is
	 * unqualified, outside the service namespace.
	 */
	@XmlElement(name = "url", namespace = "")
	private String url;

	/**
	 * Gets the value of the url property.
	 * 
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Sets the value of the url property.
	 * 
	 */
	public void setUrl(String value) {
		this.url = value;
	}

}
