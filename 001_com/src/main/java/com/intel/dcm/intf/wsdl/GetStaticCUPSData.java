/*
 * Request body holding the entity id for a static CUPS data query; the int is bound by field and
 * defaults to 0 if absent.
 */
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getStaticCUPSData", propOrder = {
    "entityId"
})
public class GetStaticCUPSData {

    protected int entityId;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int value) {
        this.entityId = value;
    }

}
