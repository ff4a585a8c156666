
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for staticCUPSData complex type</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="staticCUPSData"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="CPUTotal" type="{http://www.w3.org/2001/XMLSchema}long"/&gt;
 *         &lt;element name="MemoryTotal" type="{http://www.w3.org/2001/XMLSchema}long"/&gt;
 *         &lt;element name="DiskTotal" type="{http://www.w3.org/2001/XMLSchema}long"/&gt;
 *         &lt;element name="NetworkTotal" type="{http://www.w3.org/2001/XMLSchema}long"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "staticCUPSData", propOrder = {
    "cpuTotal",
    "memoryTotal",
    "diskTotal",
    "networkTotal"
})
public class StaticCUPSData {

    @XmlElement(name = "CPUTotal")
    protected long cpuTotal;
    @XmlElement(name = "MemoryTotal")
    protected long memoryTotal;
    @XmlElement(name = "DiskTotal")
    protected long diskTotal;
    @XmlElement(name = "NetworkTotal")
    protected long networkTotal;

    /**
     * Gets the value of the cpuTotal property.
     * 
     */
    public long getCPUTotal() {
        return cpuTotal;
    }

    /**
     * Sets the value of the cpuTotal property.
     * 
     */
    public void setCPUTotal(long value) {
        this.cpuTotal = value;
    }

    /**
     * Gets the value of the memoryTotal property.
     * 
     */
    public long getMemoryTotal() {
        return memoryTotal;
    }

    /**
     * Sets the value of the memoryTotal property.
     * 
     */
    public void setMemoryTotal(long value) {
        this.memoryTotal = value;
    }

    /**
     * Gets the value of the diskTotal property.
     * 
     */
    public long getDiskTotal() {
        return diskTotal;
    }

    /**
     * Sets the value of the diskTotal property.
     * 
     */
    public void setDiskTotal(long value) {
        this.diskTotal = value;
    }

    /**
     * Gets the value of the networkTotal property.
     * 
     */
    public long getNetworkTotal() {
        return networkTotal;
    }

    /**
     * Sets the value of the networkTotal property.
     * 
     */
    public void setNetworkTotal(long value) {
        this.networkTotal = value;
    }

}
