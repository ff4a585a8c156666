/*
 * Empty JAXB request bean for pullHierarchy, so the request carries no parameters.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pullHierarchy")
public class PullHierarchy {


}
