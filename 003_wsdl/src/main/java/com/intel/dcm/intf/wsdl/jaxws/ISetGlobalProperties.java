package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.api.helpers.GlobalPropertyItem;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for iSetGlobalProperties complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iSetGlobalProperties", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iSetGlobalProperties", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ISetGlobalProperties {

	/**
	 * With nillable set, null entries in the array are written as nil elements instead of being
	 * dropped. A null array writes no itemList elements and reads back as null.
	 */
	@XmlElement(name = "itemList", namespace = "", nillable = true)
	private GlobalPropertyItem[] itemList;

	/**
	 * Gets the value of the itemList property.
	 */
	public GlobalPropertyItem[] getItemList() {
		return itemList;
	}

	/**
	 * Sets the value of the itemList property.
	 */
	public void setItemList(GlobalPropertyItem[] value) {
		this.itemList = value;
	}

}
