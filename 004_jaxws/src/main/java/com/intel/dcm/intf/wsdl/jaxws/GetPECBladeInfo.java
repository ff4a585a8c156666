/*
 * Request wrapper for a blade-info lookup, carrying an entityId and a needRefresh flag. propOrder
 * places entityId first in the XML.
 */
package com.intel.dcm.intf.wsdl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getPECBladeInfo", namespace = "http://wsdl.intf.dcm.intel.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPECBladeInfo", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {"entityId", "needRefresh"})
public class GetPECBladeInfo {

    // Unqualified int element that defaults to 0 when it is absent.
    @XmlElement(name = "entityId", namespace = "")
    private int entityId;

    // An absent needRefresh element reads as false, since the primitive boolean cannot be null.
    @XmlElement(name = "needRefresh", namespace = "")
    private boolean needRefresh;

    public int getEntityId() {
        return this.entityId;
    }

    public void setEntityId(int newEntityId)  {
        this.entityId = newEntityId;
    }

    public boolean isNeedRefresh() {
        return this.needRefresh;
    }

    public void setNeedRefresh(boolean newNeedRefresh)  {
        this.needRefresh = newNeedRefresh;
    }

}
