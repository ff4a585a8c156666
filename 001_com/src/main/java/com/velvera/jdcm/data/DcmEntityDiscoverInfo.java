/*
 * Extends the discovery record with three extra fields, hostname, selected and reason, and offers
 * a constructor that builds one from a plain EntityDiscoverInfo by copying its properties.
 */
package com.velvera.jdcm.data;

import com.intel.dcm.intf.wsdl.EntityDiscoverInfo;

public class DcmEntityDiscoverInfo extends EntityDiscoverInfo {

    private String hostname;
    private boolean selected;
    private String reason;

    /**
     * Leaves every field, inherited or added, at its default.
     */
    public DcmEntityDiscoverInfo() {
    }

    /**
     * Copies twelve inherited properties one by one through the setters. hostname, selected and
     * reason are not taken from the source and start as null, false and null. A null argument
     * throws NullPointerException at its first getter call.
     */
    public DcmEntityDiscoverInfo(EntityDiscoverInfo entityDiscoverInfo) {
        this.setAddress(entityDiscoverInfo.getAddress());
        this.setAssetTag(entityDiscoverInfo.getAssetTag());
        this.setConnectorName(entityDiscoverInfo.getConnectorName());
        this.setDeviceSize(entityDiscoverInfo.getDeviceSize());
        this.setDeviceType(entityDiscoverInfo.getDeviceType());
        this.setDistinguishedName(entityDiscoverInfo.getDistinguishedName());
        this.setModel(entityDiscoverInfo.getModel());
        this.setName(entityDiscoverInfo.getName());
        this.setNodeCaps(entityDiscoverInfo.getNodeCaps());
        this.setOtherInfo(entityDiscoverInfo.getOtherInfo());
        this.setPlatformId(entityDiscoverInfo.getPlatformId());
        this.setSerialNumber(entityDiscoverInfo.getSerialNumber());
    }

    public String getHostname() {
        return hostname;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
