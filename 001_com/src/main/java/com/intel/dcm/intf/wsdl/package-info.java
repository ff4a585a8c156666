/**
 * Binds every JAXB-mapped class in this package to one default XML namespace.
 */
@XmlSchema(namespace = "http://wsdl.intf.dcm.intel.com/")
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlSchema;
