/*
 * JAXB request wrapper for setCollectionState carrying one boolean, suspend, which JAXB binds
 * directly through the field.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "setCollectionState", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setCollectionState", namespace = "http://wsdl.intf.dcm.intel.com/")
public class SetCollectionState {

    /**
     * A primitive boolean, so a message missing the suspend element leaves it false, the same as
     * an explicit false.
     */
    @XmlElement(name = "suspend", namespace = "")
    private boolean suspend;

    public boolean isSuspend() {
        return suspend;
    }

    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
    }

}
