package com.intel.dcm.intf.wsdl.jaxws;

import com.intel.dcm.consistency.DataSignature;
import com.intel.dcm.dccontrol.HierarchyInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper class for WS operation
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "syncLogicalGroups", namespace = "http://wsdl.intf.dcm.intel.com/", propOrder = {
    "updatedLogicalGroups",
    "logicalGroupCount",
    "oldSig",
    "newSig"
})
@XmlRootElement(name = "syncLogicalGroups", namespace = "http://wsdl.intf.dcm.intel.com/")
public class SyncLogicalGroups {

    // propOrder fixes the wire order as updatedLogicalGroups, logicalGroupCount, oldSig, newSig. A
    // null updatedLogicalGroups is left out of the message.
    @XmlElement(name = "updatedLogicalGroups", namespace = "")
    private HierarchyInfo updatedLogicalGroups;
    // Nothing here ties this count to the contents of updatedLogicalGroups, so callers must set
    // the two consistently. A missing element unmarshals as 0.
    @XmlElement(name = "logicalGroupCount", namespace = "")
    private int logicalGroupCount;
    // Neither signature is nillable, so a null oldSig or newSig is omitted rather than sent as
    // nil.
    @XmlElement(name = "oldSig", namespace = "")
    private DataSignature oldSig;
    @XmlElement(name = "newSig", namespace = "")
    private DataSignature newSig;

    /**
     *
     * @return
     *     returns HierarchyInfo
     */
    public HierarchyInfo getUpdatedLogicalGroups() {
        return this.updatedLogicalGroups;
    }

    /**
     *
     * @param updatedLogicalGroups
     *     the value for the updatedLogicalGroups property
     */
    public void setUpdatedLogicalGroups(HierarchyInfo updatedLogicalGroups) {
        this.updatedLogicalGroups = updatedLogicalGroups;
    }

    /**
     *
     * @return
     *     returns int
     */
    public int getLogicalGroupCount() {
        return this.logicalGroupCount;
    }

    /**
     *
     * @param logicalGroupCount
     *     the value for the logicalGroupCount property
     */
    public void setLogicalGroupCount(int logicalGroupCount) {
        this.logicalGroupCount = logicalGroupCount;
    }

    /**
     *
     * @return
     *     returns DataSignature
     */
    public DataSignature getOldSig() {
        return this.oldSig;
    }

    /**
     *
     * @param oldSig
     *     the value for the oldSig property
     */
    public void setOldSig(DataSignature oldSig) {
        this.oldSig = oldSig;
    }

    /**
     *
     * @return
     *     returns DataSignature
     */
    public DataSignature getNewSig() {
        return this.newSig;
    }

    /**
     *
     * @param newSig
     *     the value for the newSig property
     */
    public void setNewSig(DataSignature newSig) {
        this.newSig = newSig;
    }

}
