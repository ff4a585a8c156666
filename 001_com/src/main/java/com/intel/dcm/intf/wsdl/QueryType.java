
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for queryType</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="queryType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="MAX_PWR"/&gt;
 *     &lt;enumeration value="AVG_PWR"/&gt;
 *     &lt;enumeration value="MIN_PWR"/&gt;
 *     &lt;enumeration value="INS_PWR"/&gt;
 *     &lt;enumeration value="TOTAL_MAX_PWR"/&gt;
 *     &lt;enumeration value="TOTAL_AVG_PWR"/&gt;
 *     &lt;enumeration value="TOTAL_MIN_PWR"/&gt;
 *     &lt;enumeration value="MAX_AVG_PWR"/&gt;
 *     &lt;enumeration value="MIN_AVG_PWR"/&gt;
 *     &lt;enumeration value="TOTAL_MAX_PWR_CAP"/&gt;
 *     &lt;enumeration value="MAX_AVG_PWR_CAP"/&gt;
 *     &lt;enumeration value="TOTAL_AVG_PWR_CAP"/&gt;
 *     &lt;enumeration value="MAX_CPU_PWR"/&gt;
 *     &lt;enumeration value="AVG_CPU_PWR"/&gt;
 *     &lt;enumeration value="MIN_CPU_PWR"/&gt;
 *     &lt;enumeration value="MAX_MEM_PWR"/&gt;
 *     &lt;enumeration value="AVG_MEM_PWR"/&gt;
 *     &lt;enumeration value="MIN_MEM_PWR"/&gt;
 *     &lt;enumeration value="MIC_PWR"/&gt;
 *     &lt;enumeration value="PDU_PWR"/&gt;
 *     &lt;enumeration value="OBSV_MAX_PDU_PWR"/&gt;
 *     &lt;enumeration value="ESTIMATED_PWR"/&gt;
 *     &lt;enumeration value="MAX_INLET_TEMP"/&gt;
 *     &lt;enumeration value="AVG_INLET_TEMP"/&gt;
 *     &lt;enumeration value="MIN_INLET_TEMP"/&gt;
 *     &lt;enumeration value="AVG_OUTLET_TEMP"/&gt;
 *     &lt;enumeration value="AIRFLOW"/&gt;
 *     &lt;enumeration value="HUMIDITY"/&gt;
 *     &lt;enumeration value="CPU_USED"/&gt;
 *     &lt;enumeration value="MEMORY_USED"/&gt;
 *     &lt;enumeration value="IO_USED"/&gt;
 *     &lt;enumeration value="NETWORK_USED"/&gt;
 *     &lt;enumeration value="ESTIMATED_CPU_USED"/&gt;
 *     &lt;enumeration value="ESTIMATED_MEMORY_USED"/&gt;
 *     &lt;enumeration value="ESTIMATED_DISK_USED"/&gt;
 *     &lt;enumeration value="CUPS"/&gt;
 *     &lt;enumeration value="CPU_UTIL"/&gt;
 *     &lt;enumeration value="DISK_IO"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "queryType")
@XmlEnum
public enum QueryType {

    MAX_PWR,
    AVG_PWR,
    MIN_PWR,
    INS_PWR,
    TOTAL_MAX_PWR,
    TOTAL_AVG_PWR,
    TOTAL_MIN_PWR,
    MAX_AVG_PWR,
    MIN_AVG_PWR,
    TOTAL_MAX_PWR_CAP,
    MAX_AVG_PWR_CAP,
    TOTAL_AVG_PWR_CAP,
    MAX_CPU_PWR,
    AVG_CPU_PWR,
    MIN_CPU_PWR,
    MAX_MEM_PWR,
    AVG_MEM_PWR,
    MIN_MEM_PWR,
    MIC_PWR,
    PDU_PWR,
    OBSV_MAX_PDU_PWR,
    ESTIMATED_PWR,
    MAX_INLET_TEMP,
    AVG_INLET_TEMP,
    MIN_INLET_TEMP,
    AVG_OUTLET_TEMP,
    AIRFLOW,
    HUMIDITY,
    CPU_USED,
    MEMORY_USED,
    IO_USED,
    NETWORK_USED,
    ESTIMATED_CPU_USED,
    ESTIMATED_MEMORY_USED,
    ESTIMATED_DISK_USED,
    CUPS,
    CPU_UTIL,
    DISK_IO;

    public String value() {
        return name();
    }

    public static QueryType fromValue(String v) {
        return valueOf(v);
    }

}
