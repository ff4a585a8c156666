/*
 * Carries one boolean flag, bound by field under an iSetCollectionState root element and written
 * as an unqualified suspend child.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "iSetCollectionState", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlRootElement(name = "iSetCollectionState", namespace = "http://wsdl.intf.dcm.intel.com/")
public class ISetCollectionState {

    /**
     * Primitive boolean, so a message with no suspend element unmarshals to false, just as an
     * explicit false would.
     */
    @XmlElement(name = "suspend", namespace = "")
    private boolean suspend;

    /**
     * 
     * @return
     *     returns boolean
     */
    public boolean isSuspend() {
        return this.suspend;
    }

    /**
     * 
     * @param suspend
     *     the value for the suspend property
     */
    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
    }

}
