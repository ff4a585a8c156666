/*
 * Empty JAXB bean for removePowerModelResponse, so the reply carries no return value.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removePowerModelResponse")
public class RemovePowerModelResponse {


}
