
package com.intel.dcm.intf.wsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


/**
 * 
 * 
 * <p>Java class for entityProperty</p>.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <pre>
 * &lt;simpleType name="entityProperty"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="NAME"/&gt;
 *     &lt;enumeration value="CONNECTOR_NAME"/&gt;
 *     &lt;enumeration value="DESCRIPTION"/&gt;
 *     &lt;enumeration value="CAPABILITIES"/&gt;
 *     &lt;enumeration value="DIMENSION"/&gt;
 *     &lt;enumeration value="LOCATION"/&gt;
 *     &lt;enumeration value="ENTITY_TYPE"/&gt;
 *     &lt;enumeration value="NAMEPLATE_PWR"/&gt;
 *     &lt;enumeration value="DERATED_PWR"/&gt;
 *     &lt;enumeration value="NAMEPLATE_PWR_UNMNGD_EQPMNT"/&gt;
 *     &lt;enumeration value="PDU_PWR_LIMIT"/&gt;
 *     &lt;enumeration value="DCM_SERVER_ID"/&gt;
 *     &lt;enumeration value="NODE_STATUS"/&gt;
 *     &lt;enumeration value="ENCLOSURE_STATUS"/&gt;
 *     &lt;enumeration value="NODE_POLICY_STATUS"/&gt;
 *     &lt;enumeration value="SSH_ADDRESS"/&gt;
 *     &lt;enumeration value="ENCLOSURE_ADDRESS"/&gt;
 *     &lt;enumeration value="SSH_USER"/&gt;
 *     &lt;enumeration value="SSH_PASSWORD"/&gt;
 *     &lt;enumeration value="SSH_PORT"/&gt;
 *     &lt;enumeration value="HTTPS_ADDRESS"/&gt;
 *     &lt;enumeration value="HTTPS_PORT"/&gt;
 *     &lt;enumeration value="HTTP_BASIC_USER"/&gt;
 *     &lt;enumeration value="HTTP_BASIC_PASSWORD"/&gt;
 *     &lt;enumeration value="UCS_USER"/&gt;
 *     &lt;enumeration value="UCS_PASSWORD"/&gt;
 *     &lt;enumeration value="DISTINGUISHED_NAME"/&gt;
 *     &lt;enumeration value="BMC_ADDRESS"/&gt;
 *     &lt;enumeration value="BMC_PORT"/&gt;
 *     &lt;enumeration value="UUID"/&gt;
 *     &lt;enumeration value="BMC_USER"/&gt;
 *     &lt;enumeration value="BMC_PASSWORD"/&gt;
 *     &lt;enumeration value="IPMI_CIPHER_SUITE"/&gt;
 *     &lt;enumeration value="BMC_KEY"/&gt;
 *     &lt;enumeration value="BMC_MAC_ADDRESS"/&gt;
 *     &lt;enumeration value="SNMP_ADDRESS"/&gt;
 *     &lt;enumeration value="SNMP_PROTOCOL"/&gt;
 *     &lt;enumeration value="SNMP_COMMUNITY_STRING"/&gt;
 *     &lt;enumeration value="SNMP_USER"/&gt;
 *     &lt;enumeration value="SNMP_AUTHENTICATION_PROTOCOL"/&gt;
 *     &lt;enumeration value="SNMP_AUTHENTICATION_PASSWORD"/&gt;
 *     &lt;enumeration value="SNMP_ENCRYPTION_PROTOCOL"/&gt;
 *     &lt;enumeration value="SNMP_ENCRYPTION_PASSWORD"/&gt;
 *     &lt;enumeration value="DCM_SERVER_ADDRESS"/&gt;
 *     &lt;enumeration value="DCM_SERVER_PORT"/&gt;
 *     &lt;enumeration value="EVENT_HANDLER_HOST_ADDRESS"/&gt;
 *     &lt;enumeration value="EVENT_HANDLER_PORT"/&gt;
 *     &lt;enumeration value="SERVER_POWER_SAMPLING_PERIOD"/&gt;
 *     &lt;enumeration value="SERVER_THERMAL_SAMPLING_PERIOD"/&gt;
 *     &lt;enumeration value="ENABLE_TLS"/&gt;
 *     &lt;enumeration value="INBAND_OS_TYPE"/&gt;
 *     &lt;enumeration value="INBAND_ADDRESS"/&gt;
 *     &lt;enumeration value="INBAND_USERNAME"/&gt;
 *     &lt;enumeration value="INBAND_PASSWORD"/&gt;
 *     &lt;enumeration value="INBAND_SSH_PORT"/&gt;
 *     &lt;enumeration value="INBAND_REST_USERNAME"/&gt;
 *     &lt;enumeration value="INBAND_REST_PASSWORD"/&gt;
 *     &lt;enumeration value="INBAND_REST_PORT"/&gt;
 *     &lt;enumeration value="CUSTOMIZED_INFO"/&gt;
 *     &lt;enumeration value="PWR_ESTIMATOR"/&gt;
 *     &lt;enumeration value="NODE_PWR_LIMIT"/&gt;
 *     &lt;enumeration value="PLATFORM_ID"/&gt;
 *     &lt;enumeration value="NODE_IDRAC_TYPE"/&gt;
 *     &lt;enumeration value="BLADE_FORM_FACTOR"/&gt;
 *     &lt;enumeration value="AUTHENTICATE_ENTITY"/&gt;
 *     &lt;enumeration value="REQUESTED_TIMEOUT"/&gt;
 *     &lt;enumeration value="AGGREGATION_MULTIPLIER"/&gt;
 *     &lt;enumeration value="MIN_POWER_DRAW"/&gt;
 *     &lt;enumeration value="ASSET_TAG"/&gt;
 *     &lt;enumeration value="GROUP_LIMIT_ON_ENCLOSURE"/&gt;
 *     &lt;enumeration value="MGMT_CONSOLE_URL"/&gt;
 *     &lt;enumeration value="MAX_PWR_BUDGET"/&gt;
 *     &lt;enumeration value="MIN_PWR_BUDGET"/&gt;
 *     &lt;enumeration value="SERVICE_TAG"/&gt;
 *     &lt;enumeration value="PDU_PWR_AS_IT_EQPMNT_PWR"/&gt;
 *     &lt;enumeration value="TEMPERATURE_UPPER_LIMIT"/&gt;
 *     &lt;enumeration value="SERIAL_NUMBER"/&gt;
 *     &lt;enumeration value="HARD_CAPPING"/&gt;
 *     &lt;enumeration value="REPORT_INLET_TEMP"/&gt;
 *     &lt;enumeration value="SOL_INFO"/&gt;
 *     &lt;enumeration value="VNC_INFO"/&gt;
 *     &lt;enumeration value="SOL_SECRET"/&gt;
 *     &lt;enumeration value="VNC_SECRET"/&gt;
 *     &lt;enumeration value="TMM_LICENSE"/&gt;
 *     &lt;enumeration value="MPCM_CAPABLE"/&gt;
 *     &lt;enumeration value="MPCM_ENABLED"/&gt;
 *     &lt;enumeration value="MPCM_REQUESTED"/&gt;
 *     &lt;enumeration value="CAPABILITY_DISABLED"/&gt;
 *     &lt;enumeration value="ORIGINAL_CAPABILITY"/&gt;
 *     &lt;enumeration value="IDRAC_LOCATION"/&gt;
 *     &lt;enumeration value="DEVICE_SIZE"/&gt;
 *     &lt;enumeration value="OUTLET_NUM"/&gt;
 *     &lt;enumeration value="PDU_RATING"/&gt;
 *     &lt;enumeration value="PDU_MAC_ADDRESS"/&gt;
 *     &lt;enumeration value="SNMP_PORT"/&gt;
 *     &lt;enumeration value="VM_UUID"/&gt;
 *     &lt;enumeration value="BIRTHDAY"/&gt;
 *     &lt;enumeration value="VM_CREATION_DATE"/&gt;
 *     &lt;enumeration value="CREATION_DATE"/&gt;
 *     &lt;enumeration value="USER_DEFINED_TAG"/&gt;
 *     &lt;enumeration value="CUSTOMIZED_CONSOLE_URL"/&gt;
 *     &lt;enumeration value="OFFLINE"/&gt;
 *     &lt;enumeration value="RECEIVE_SNMP_ALERT"/&gt;
 *     &lt;enumeration value="VENDOR_HINT"/&gt;
 *     &lt;enumeration value="VENDOR"/&gt;
 *     &lt;enumeration value="BIOS_FIRMWARE_VERSION"/&gt;
 *     &lt;enumeration value="BMC_GUID"/&gt;
 *     &lt;enumeration value="CUSTOMIZED_PROPERTY"/&gt;
 *     &lt;enumeration value="DEVICE_MODEL"/&gt;
 *     &lt;enumeration value="DEVICE_TYPE"/&gt;
 *     &lt;enumeration value="EFFICIENT_LOWER_LIMIT"/&gt;
 *     &lt;enumeration value="FIRMWARE_VERSION"/&gt;
 *     &lt;enumeration value="IDRAC_TAG"/&gt;
 *     &lt;enumeration value="MAX_POWER_DRAW"/&gt;
 *     &lt;enumeration value="ME_FIRMWARE_VERSION"/&gt;
 *     &lt;enumeration value="MGMT_PROCESSOR_TYPE"/&gt;
 *     &lt;enumeration value="PHASE_NUM"/&gt;
 *     &lt;enumeration value="PRODUCT_NAME"/&gt;
 *     &lt;enumeration value="SDR_FIRMWARE_VERSION"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "entityProperty")
@XmlEnum
public enum EntityProperty {

    NAME,
    CONNECTOR_NAME,
    DESCRIPTION,
    CAPABILITIES,
    DIMENSION,
    LOCATION,
    ENTITY_TYPE,
    NAMEPLATE_PWR,
    DERATED_PWR,
    NAMEPLATE_PWR_UNMNGD_EQPMNT,
    PDU_PWR_LIMIT,
    DCM_SERVER_ID,
    NODE_STATUS,
    ENCLOSURE_STATUS,
    NODE_POLICY_STATUS,
    SSH_ADDRESS,
    ENCLOSURE_ADDRESS,
    SSH_USER,
    SSH_PASSWORD,
    SSH_PORT,
    HTTPS_ADDRESS,
    HTTPS_PORT,
    HTTP_BASIC_USER,
    HTTP_BASIC_PASSWORD,
    UCS_USER,
    UCS_PASSWORD,
    DISTINGUISHED_NAME,
    BMC_ADDRESS,
    BMC_PORT,
    UUID,
    BMC_USER,
    BMC_PASSWORD,
    IPMI_CIPHER_SUITE,
    BMC_KEY,
    BMC_MAC_ADDRESS,
    SNMP_ADDRESS,
    SNMP_PROTOCOL,
    SNMP_COMMUNITY_STRING,
    SNMP_USER,
    SNMP_AUTHENTICATION_PROTOCOL,
    SNMP_AUTHENTICATION_PASSWORD,
    SNMP_ENCRYPTION_PROTOCOL,
    SNMP_ENCRYPTION_PASSWORD,
    DCM_SERVER_ADDRESS,
    DCM_SERVER_PORT,
    EVENT_HANDLER_HOST_ADDRESS,
    EVENT_HANDLER_PORT,
    SERVER_POWER_SAMPLING_PERIOD,
    SERVER_THERMAL_SAMPLING_PERIOD,
    ENABLE_TLS,
    INBAND_OS_TYPE,
    INBAND_ADDRESS,
    INBAND_USERNAME,
    INBAND_PASSWORD,
    INBAND_SSH_PORT,
    INBAND_REST_USERNAME,
    INBAND_REST_PASSWORD,
    INBAND_REST_PORT,
    CUSTOMIZED_INFO,
    PWR_ESTIMATOR,
    NODE_PWR_LIMIT,
    PLATFORM_ID,
    NODE_IDRAC_TYPE,
    BLADE_FORM_FACTOR,
    AUTHENTICATE_ENTITY,
    REQUESTED_TIMEOUT,
    AGGREGATION_MULTIPLIER,
    MIN_POWER_DRAW,
    ASSET_TAG,
    GROUP_LIMIT_ON_ENCLOSURE,
    MGMT_CONSOLE_URL,
    MAX_PWR_BUDGET,
    MIN_PWR_BUDGET,
    SERVICE_TAG,
    PDU_PWR_AS_IT_EQPMNT_PWR,
    TEMPERATURE_UPPER_LIMIT,
    SERIAL_NUMBER,
    HARD_CAPPING,
    REPORT_INLET_TEMP,
    SOL_INFO,
    VNC_INFO,
    SOL_SECRET,
    VNC_SECRET,
    TMM_LICENSE,
    MPCM_CAPABLE,
    MPCM_ENABLED,
    MPCM_REQUESTED,
    CAPABILITY_DISABLED,
    ORIGINAL_CAPABILITY,
    IDRAC_LOCATION,
    DEVICE_SIZE,
    OUTLET_NUM,
    PDU_RATING,
    PDU_MAC_ADDRESS,
    SNMP_PORT,
    VM_UUID,
    BIRTHDAY,
    VM_CREATION_DATE,
    CREATION_DATE,
    USER_DEFINED_TAG,
    CUSTOMIZED_CONSOLE_URL,
    OFFLINE,
    RECEIVE_SNMP_ALERT,
    VENDOR_HINT,
    VENDOR,
    BIOS_FIRMWARE_VERSION,
    BMC_GUID,
    CUSTOMIZED_PROPERTY,
    DEVICE_MODEL,
    DEVICE_TYPE,
    EFFICIENT_LOWER_LIMIT,
    FIRMWARE_VERSION,
    IDRAC_TAG,
    MAX_POWER_DRAW,
    ME_FIRMWARE_VERSION,
    MGMT_PROCESSOR_TYPE,
    PHASE_NUM,
    PRODUCT_NAME,
    SDR_FIRMWARE_VERSION;

    public String value() {
        return name();
    }

    public static EntityProperty fromValue(String v) {
        return valueOf(v);
    }

}
