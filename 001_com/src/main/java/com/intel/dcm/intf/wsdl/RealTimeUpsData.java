
package com.intel.dcm.intf.wsdl;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for realTimeUpsData complex type</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="realTimeUpsData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="bypassTable" type="{http://wsdl.intf.dcm.intel.com/}upsBypassEntry" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="inputTable" type="{http://wsdl.intf.dcm.intel.com/}upsInputEntry" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="outputTable" type="{http://wsdl.intf.dcm.intel.com/}upsOutputEntry" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="UPSBatteryCurrent" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="UPSBatteryStatus" type="{http://wsdl.intf.dcm.intel.com/}upsBatteryStatus" minOccurs="0"/&gt;
 *         &lt;element name="UPSBatteryVoltage" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="UPSBypassFrequency" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="UPSEstimatedChargeRemaining" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="UPSEstimatedMinutesRemaining" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="UPSOutputFrequency" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="UPSOutputSource" type="{http://wsdl.intf.dcm.intel.com/}upsOutputSource" minOccurs="0"/&gt;
 *         &lt;element name="UPSSecondsOnBattery" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="upsBatteryTemperature" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="upsMaxLoad" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "realTimeUpsData", propOrder = {
    "bypassTable",
    "inputTable",
    "outputTable",
    "upsBatteryCurrent",
    "upsBatteryStatus",
    "upsBatteryVoltage",
    "upsBypassFrequency",
    "upsEstimatedChargeRemaining",
    "upsEstimatedMinutesRemaining",
    "upsOutputFrequency",
    "upsOutputSource",
    "upsSecondsOnBattery",
    "upsBatteryTemperature",
    "upsMaxLoad"
})
public class RealTimeUpsData {

    @XmlElement(nillable = true)
    protected List<UpsBypassEntry> bypassTable;
    @XmlElement(nillable = true)
    protected List<UpsInputEntry> inputTable;
    @XmlElement(nillable = true)
    protected List<UpsOutputEntry> outputTable;
    @XmlElement(name = "UPSBatteryCurrent")
    protected int upsBatteryCurrent;
    @XmlElement(name = "UPSBatteryStatus")
    @XmlSchemaType(name = "string")
    protected UpsBatteryStatus upsBatteryStatus;
    @XmlElement(name = "UPSBatteryVoltage")
    protected int upsBatteryVoltage;
    @XmlElement(name = "UPSBypassFrequency")
    protected int upsBypassFrequency;
    @XmlElement(name = "UPSEstimatedChargeRemaining")
    protected int upsEstimatedChargeRemaining;
    @XmlElement(name = "UPSEstimatedMinutesRemaining")
    protected int upsEstimatedMinutesRemaining;
    @XmlElement(name = "UPSOutputFrequency")
    protected int upsOutputFrequency;
    @XmlElement(name = "UPSOutputSource")
    @XmlSchemaType(name = "string")
    protected UpsOutputSource upsOutputSource;
    @XmlElement(name = "UPSSecondsOnBattery")
    protected int upsSecondsOnBattery;
    protected int upsBatteryTemperature;
    protected int upsMaxLoad;

    /**
     * Gets the value of the bypassTable property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bypassTable property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * <pre>
     * getBypassTable().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link UpsBypassEntry }
     * </p>
     * 
     * 
     * @return
     *     The value of the bypassTable property.
     */
    public List<UpsBypassEntry> getBypassTable() {
        if (bypassTable == null) {
            bypassTable = new ArrayList<UpsBypassEntry>();
        }
        return this.bypassTable;
    }

    /**
     * Gets the value of the inputTable property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the inputTable property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * <pre>
     * getInputTable().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link UpsInputEntry }
     * </p>
     * 
     * 
     * @return
     *     The value of the inputTable property.
     */
    public List<UpsInputEntry> getInputTable() {
        if (inputTable == null) {
            inputTable = new ArrayList<UpsInputEntry>();
        }
        return this.inputTable;
    }

    /**
     * Gets the value of the outputTable property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the outputTable property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * <pre>
     * getOutputTable().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link UpsOutputEntry }
     * </p>
     * 
     * 
     * @return
     *     The value of the outputTable property.
     */
    public List<UpsOutputEntry> getOutputTable() {
        if (outputTable == null) {
            outputTable = new ArrayList<UpsOutputEntry>();
        }
        return this.outputTable;
    }

    /**
     * Gets the value of the upsBatteryCurrent property.
     * 
     */
    public int getUPSBatteryCurrent() {
        return upsBatteryCurrent;
    }

    /**
     * Sets the value of the upsBatteryCurrent property.
     * 
     */
    public void setUPSBatteryCurrent(int value) {
        this.upsBatteryCurrent = value;
    }

    /**
     * Gets the value of the upsBatteryStatus property.
     * 
     * @return
     *     possible object is
     *     {@link UpsBatteryStatus }
     *     
     */
    public UpsBatteryStatus getUPSBatteryStatus() {
        return upsBatteryStatus;
    }

    /**
     * Sets the value of the upsBatteryStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link UpsBatteryStatus }
     *     
     */
    public void setUPSBatteryStatus(UpsBatteryStatus value) {
        this.upsBatteryStatus = value;
    }

    /**
     * Gets the value of the upsBatteryVoltage property.
     * 
     */
    public int getUPSBatteryVoltage() {
        return upsBatteryVoltage;
    }

    /**
     * Sets the value of the upsBatteryVoltage property.
     * 
     */
    public void setUPSBatteryVoltage(int value) {
        this.upsBatteryVoltage = value;
    }

    /**
     * Gets the value of the upsBypassFrequency property.
     * 
     */
    public int getUPSBypassFrequency() {
        return upsBypassFrequency;
    }

    /**
     * Sets the value of the upsBypassFrequency property.
     * 
     */
    public void setUPSBypassFrequency(int value) {
        this.upsBypassFrequency = value;
    }

    /**
     * Gets the value of the upsEstimatedChargeRemaining property.
     * 
     */
    public int getUPSEstimatedChargeRemaining() {
        return upsEstimatedChargeRemaining;
    }

    /**
     * Sets the value of the upsEstimatedChargeRemaining property.
     * 
     */
    public void setUPSEstimatedChargeRemaining(int value) {
        this.upsEstimatedChargeRemaining = value;
    }

    /**
     * Gets the value of the upsEstimatedMinutesRemaining property.
     * 
     */
    public int getUPSEstimatedMinutesRemaining() {
        return upsEstimatedMinutesRemaining;
    }

    /**
     * Sets the value of the upsEstimatedMinutesRemaining property.
     * 
     */
    public void setUPSEstimatedMinutesRemaining(int value) {
        this.upsEstimatedMinutesRemaining = value;
    }

    /**
     * Gets the value of the upsOutputFrequency property.
     * 
     */
    public int getUPSOutputFrequency() {
        return upsOutputFrequency;
    }

    /**
     * Sets the value of the upsOutputFrequency property.
     * 
     */
    public void setUPSOutputFrequency(int value) {
        this.upsOutputFrequency = value;
    }

    /**
     * Gets the value of the upsOutputSource property.
     * 
     * @return
     *     possible object is
     *     {@link UpsOutputSource }
     *     
     */
    public UpsOutputSource getUPSOutputSource() {
        return upsOutputSource;
    }

    /**
     * Sets the value of the upsOutputSource property.
     * 
     * @param value
     *     allowed object is
     *     {@link UpsOutputSource }
     *     
     */
    public void setUPSOutputSource(UpsOutputSource value) {
        this.upsOutputSource = value;
    }

    /**
     * Gets the value of the upsSecondsOnBattery property.
     * 
     */
    public int getUPSSecondsOnBattery() {
        return upsSecondsOnBattery;
    }

    /**
     * Sets the value of the upsSecondsOnBattery property.
     * 
     */
    public void setUPSSecondsOnBattery(int value) {
        this.upsSecondsOnBattery = value;
    }

    /**
     * Gets the value of the upsBatteryTemperature property.
     * 
     */
    public int getUpsBatteryTemperature() {
        return upsBatteryTemperature;
    }

    /**
     * Sets the value of the upsBatteryTemperature property.
     * 
     */
    public void setUpsBatteryTemperature(int value) {
        this.upsBatteryTemperature = value;
    }

    /**
     * Gets the value of the upsMaxLoad property.
     * 
     */
    public int getUpsMaxLoad() {
        return upsMaxLoad;
    }

    /**
     * Sets the value of the upsMaxLoad property.
     * 
     */
    public void setUpsMaxLoad(int value) {
        this.upsMaxLoad = value;
    }

}
