/*
 * JAXB bean for the realTimeSmartData XML type: a list of SmartAttribute entries plus six
 * descriptive strings, marshalled in the propOrder listed on the class. With field access JAXB
 * reads and writes the fields directly, and the accessors serve Java callers only.
 */
package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "realTimeSmartData", propOrder = {
    "attributes",
    "deviceModel",
    "firmwareVersion",
    "rotationRate",
    "sectorSize",
    "serialNumber",
    "userCapacity"
})
public class RealTimeSmartData {

    // Because the element is nillable, a null entry inside the list is written as an xsi:nil
    // element rather than being dropped.
    @XmlElement(nillable = true)
    protected List<SmartAttribute> attributes;
    // All six strings are stored as given with no parsing. Numeric-looking data such as capacity,
    // sector size or rotation rate therefore arrives as text. A null value omits its element.
    protected String deviceModel;
    protected String firmwareVersion;
    protected String rotationRate;
    protected String sectorSize;
    protected String serialNumber;
    protected String userCapacity;

    // Lazily creates the list so callers never see null. Change it in place, because there is no
    // setter for attributes.
    public List<SmartAttribute> getAttributes() {
        if (attributes == null) {
            attributes = new ArrayList<SmartAttribute>();
        }
        return this.attributes;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String value) {
        this.deviceModel = value;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String value) {
        this.firmwareVersion = value;
    }

    public String getRotationRate() {
        return rotationRate;
    }

    public void setRotationRate(String value) {
        this.rotationRate = value;
    }

    public String getSectorSize() {
        return sectorSize;
    }

    public void setSectorSize(String value) {
        this.sectorSize = value;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String value) {
        this.serialNumber = value;
    }

    public String getUserCapacity() {
        return userCapacity;
    }

    public void setUserCapacity(String value) {
        this.userCapacity = value;
    }

}
