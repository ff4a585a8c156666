/*
 * Enclosure node in the hierarchy tree that stores one enclosure's connection, power and
 * descriptive settings as strings, plus the id of its managing DCM server. copy takes every field
 * of this class, together with id, name and type, from another DcmEnclosure. getElements turns a
 * subset into "key,value" strings, and which subset depends on the connector name. Every string
 * field starts empty, and setters store values without checks.
 */
package com.velvera.jdcm.nodes;

import com.intel.dcm.intf.wsdl.EntityProperty;
import com.intel.dcm.intf.wsdl.EntityType;
import com.velvera.jhierarchy.nodes.Group;
import com.velvera.jhierarchy.nodes.INode;

/**
 * Description: This is an enclosure node which represents one of enclosures under Enclosure category
 * */
public class DcmEnclosure extends Group{

	/**
	 * Written as decimal text under the DCM server id key in every getElements branch; it is 0
	 * until set or copied.
	 */
	private int managementDcmServerId;

	/**
	 * Address and status are exported by every getElements branch; the third branch writes status
	 * under the node status key, not the enclosure status key.
	 */
	private String enclosureAddress = "";
	private String enclosureStatus = "";

	private String capabilities = "";
	/**
	 * connectorUName picks the getElements branch by exact, case-sensitive match against four
	 * literal connector names; connectorDName is only written out, never tested.
	 */
	private String connectorUName = "";
	private String connectorDName = "";

	/**
	 * Description and dimension appear in every getElements branch, together with the nameplate
	 * value and capabilities.
	 */
	private String description = "";
	private String dimension = "";
	private String nameplatePwrUnmngdEqpmnt = "";
	/**
	 * rackPowerCapacity and serialNumber are copied but never exported by getElements;
	 * pwrEstimator is exported only for the dummy enclosure connector.
	 */
	private String rackPowerCapacity = "";
	private String pwrEstimator = "";
	private String serialNumber = "";

	/**
	 * SSH settings appear in getElements only for the first two connector names.
	 */
	private String sshAddress = "";
	private String sshPort = "";
	private String sshUser = "";
	private String sshPassword = "";

	/**
	 * SNMP settings are kept and copied, but no getElements branch exports them.
	 */
	private String snmpProtocol = "";
	private String snmpAddress = "";
	private String snmpUser = "";
	private String snmpCommunityString = "";
	private String snmpAuthenticationPass = "";
	private String snmpEncryptionPass = "";

	/**
	 * HTTPS and HTTP basic settings appear in getElements only for the third connector name.
	 */
	private String httpsAddress = "";
	private String httpsPort = "";
	private String httpBasicUser = "";
	private String httpBasicPassword = "";

	/**
	 * The UCS credentials and the distinguished name pass only through copy and the accessors.
	 */
	private String ucsUser = "";
	private String ucsPassword = "";
	private String distinguishedName = "";

	/**
	 * The timeout and the two customized fields are likewise copied but never exported.
	 */
	private String requestedTimeout = "";

	private String customizedProperty = "";
	private String customizedInfo = "";

	/**
	 * Keeps every string field at its empty default and the server id at 0.
	 */
	public DcmEnclosure() {
		super();
	}

	/**
	 * The name goes to Group's constructor; all other fields keep their defaults.
	 */
	public DcmEnclosure(String name) {
		super(name);
	}

	@Override
	public void copy(INode node) {
		// node must be a DcmEnclosure or the cast throws ClassCastException. Id, name, type and
		// all of this class's fields are overwritten, and no other inherited state is set here.
		// Strings are shared by reference, which is harmless because String is immutable.
		DcmEnclosure enclosure = (DcmEnclosure) node;
		setId(enclosure.getId());
		setName(enclosure.getName());
		setType(enclosure.getType());
		this.enclosureStatus = enclosure.getEnclosureStatus();
		this.enclosureAddress = enclosure.getEnclosureAddress();
		this.managementDcmServerId = enclosure.getManagementDcmServerId();
		this.description = enclosure.getDescription();
		this.dimension = enclosure.getDimension();
		this.nameplatePwrUnmngdEqpmnt = enclosure.getNameplatePwrUnmngdEqpmnt();
		this.pwrEstimator = enclosure.getPwrEstimator();
		this.capabilities = enclosure.getCapabilities();
		this.connectorUName = enclosure.getConnectorUName();
		this.connectorDName = enclosure.getConnectorDName();
		this.rackPowerCapacity = enclosure.getRackPowerCapacity();
		this.serialNumber = enclosure.getSerialNumber();
		this.sshAddress = enclosure.getSshAddress();
		this.sshPort = enclosure.getSshPort();
		this.sshUser = enclosure.getSshUser();
		this.sshPassword = enclosure.getSshPassword();
		this.snmpProtocol = enclosure.getSnmpProtocol();
		this.snmpAddress = enclosure.getSnmpAddress();
		this.snmpUser = enclosure.getSnmpUser();
		this.snmpCommunityString = enclosure.getSnmpCommunityString();
		this.snmpAuthenticationPass = enclosure.getSnmpAuthenticationPass();
		this.snmpEncryptionPass = enclosure.getSnmpEncryptionPass();
		this.httpsAddress = enclosure.getHttpsAddress();
		this.httpsPort = enclosure.getHttpsPort();
		this.httpBasicUser = enclosure.getHttpBasicUser();
		this.httpBasicPassword = enclosure.getHttpBasicPassword();
		this.ucsUser = enclosure.getUcsUser();
		this.ucsPassword = enclosure.getUcsPassword();
		this.distinguishedName = enclosure.getDistinguishedName();
		this.requestedTimeout = enclosure.getRequestedTimeout();
		this.customizedProperty = enclosure.getCustomizedProperty();
		this.customizedInfo = enclosure.getCustomizedInfo();
	}
	public String getCapabilities() {
		return capabilities;
	}

	public String getConnectorDName() {
		return connectorDName;
	}

	public String getConnectorUName() {
		return connectorUName;
	}

	public String getCustomizedInfo() {
		return customizedInfo;
	}

	public String getCustomizedProperty() {
		return customizedProperty;
	}

	public String getDescription() {
		return description;
	}

	public String getDimension() {
		return dimension;
	}

	public String getDistinguishedName() {
		return distinguishedName;
	}

	/**
	 * Builds one "key,value" string per exported property, such as "Id,5" for id 5. Each branch
	 * starts with id, server id, name, description, entity type and both connector names, then
	 * adds its access and power fields. getType must be a valid index into EntityType.values().
	 * Values are not escaped, so a comma inside a value is copied as is. A null field prints as
	 * the text null, and a null connectorUName throws NullPointerException at the first equals.
	 */
	public Object[] getElements() {
		Object[] elements = null;
		if (connectorUName.equals("com.intel.dcm.plugin.ibmAMMPlugin")
				|| connectorUName.equals("com.intel.dcm.plugin.hpBladeOAPlugin")) {
			// First two connector names: SSH access fields, then the shared power and enclosure
			// fields with status under the enclosure status key.
			elements = new Object[] { "Id,"
					+ String.valueOf(this.getId()),
					EntityProperty.DCM_SERVER_ID + ","
							+ this.getManagementDcmServerId(),
					EntityProperty.NAME + "," + this.getName(),
					EntityProperty.DESCRIPTION + "," + this.getDescription(),
					EntityProperty.ENTITY_TYPE + ","
							+ EntityType.values()[this.getType()],
					EntityProperty.CONNECTOR_NAME + ","
							+ this.getConnectorUName(),
					EntityProperty.CONNECTOR_NAME + ","
							+ this.getConnectorDName(),
					EntityProperty.SSH_ADDRESS + "," + this.getSshAddress(),
					EntityProperty.SSH_PORT + "," + this.getSshPort(),
					EntityProperty.SSH_USER + "," + this.getSshUser(),
					EntityProperty.SSH_PASSWORD + "," + this.getSshPassword(),
					EntityProperty.CAPABILITIES + "," + this.getCapabilities(),
					EntityProperty.DIMENSION + "," + this.getDimension(),
					EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT + ","
							+ this.getNameplatePwrUnmngdEqpmnt(),
					EntityProperty.ENCLOSURE_ADDRESS + ","
							+ this.getEnclosureAddress(),
					EntityProperty.ENCLOSURE_STATUS + ","
							+ this.getEnclosureStatus() };
		} else if (connectorUName
				.equals("com.intel.dcm.plugin.dellCMCPlugin")) {
			// Third connector name: HTTPS and HTTP basic fields instead of SSH, with status under
			// the node status key.
			elements = new Object[] { "Id,"
					+ String.valueOf(this.getId()),
					EntityProperty.DCM_SERVER_ID + ","
							+ this.getManagementDcmServerId(),
					EntityProperty.NAME + "," + this.getName(),
					EntityProperty.DESCRIPTION + "," + this.getDescription(),
					EntityProperty.ENTITY_TYPE + ","
							+ EntityType.values()[this.getType()],
					EntityProperty.CONNECTOR_NAME + ","
							+ this.getConnectorUName(),
					EntityProperty.CONNECTOR_NAME + ","
							+ this.getConnectorDName(),
					EntityProperty.HTTPS_ADDRESS + "," + this.getHttpsAddress(),
					EntityProperty.HTTPS_PORT + "," + this.getHttpsPort(),
					EntityProperty.HTTP_BASIC_USER + ","
							+ this.getHttpBasicUser(),
					EntityProperty.HTTP_BASIC_PASSWORD + ","
							+ this.getHttpBasicPassword(),
					EntityProperty.CAPABILITIES + "," + this.getCapabilities(),
					EntityProperty.DIMENSION + "," + this.getDimension(),
					EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT + ","
							+ this.getNameplatePwrUnmngdEqpmnt(),
					EntityProperty.ENCLOSURE_ADDRESS + ","
							+ this.getEnclosureAddress(),
					EntityProperty.NODE_STATUS + ","
							+ this.getEnclosureStatus() };
		} else if (connectorUName.equals("com.intel.dcm.plugin.DummyEnclosurePlugin")) {
			// Dummy enclosure connector: no access fields, but the power estimator is added before
			// the status.
			elements = new Object[] { "Id,"
					+ String.valueOf(this.getId()),
					EntityProperty.DCM_SERVER_ID + ","
							+ this.getManagementDcmServerId(),
					EntityProperty.NAME + "," + this.getName(),
					EntityProperty.DESCRIPTION + "," + this.getDescription(),
					EntityProperty.ENTITY_TYPE + ","
							+ EntityType.values()[this.getType()],
					EntityProperty.CONNECTOR_NAME + ","
							+ this.getConnectorUName(),
					EntityProperty.CONNECTOR_NAME + ","
							+ this.getConnectorDName(),
					EntityProperty.CAPABILITIES + "," + this.getCapabilities(),
					EntityProperty.DIMENSION + "," + this.getDimension(),
					EntityProperty.NAMEPLATE_PWR_UNMNGD_EQPMNT + ","
							+ this.getNameplatePwrUnmngdEqpmnt(),
					EntityProperty.ENCLOSURE_ADDRESS + ","
							+ this.getEnclosureAddress(),
					EntityProperty.PWR_ESTIMATOR + ","
							+ this.getPwrEstimator(),
					EntityProperty.ENCLOSURE_STATUS + ","
							+ this.getEnclosureStatus() };
		}
		// Null for any connector name not matched above; a new enclosure, whose connectorUName is
		// the empty string, gets null.
		return elements;
	}

	public String getEnclosureAddress() {
		return enclosureAddress;
	}

	public String getEnclosureStatus() {
		return enclosureStatus;
	}

	public String getHttpBasicPassword() {
		return httpBasicPassword;
	}

	public String getHttpBasicUser() {
		return httpBasicUser;
	}

	public String getHttpsAddress() {
		return httpsAddress;
	}

	public String getHttpsPort() {
		return httpsPort;
	}

	/**
	 * Returns 0 for an enclosure whose server id was never set or copied.
	 */
	public int getManagementDcmServerId() {
		return managementDcmServerId;
	}

	public String getNameplatePwrUnmngdEqpmnt() {
		return nameplatePwrUnmngdEqpmnt;
	}

	public String getPwrEstimator() {
		return pwrEstimator;
	}

	public String getRackPowerCapacity() {
		return rackPowerCapacity;
	}

	public String getRequestedTimeout() {
		return requestedTimeout;
	}

	/**
	 * Empty unless set or copied; getElements never includes it.
	 */
	public String getSerialNumber() {
		return serialNumber;
	}

	public String getSnmpAddress() {
		return snmpAddress;
	}

	public String getSnmpAuthenticationPass() {
		return snmpAuthenticationPass;
	}

	public String getSnmpCommunityString() {
		return snmpCommunityString;
	}

	public String getSnmpEncryptionPass() {
		return snmpEncryptionPass;
	}

	public String getSnmpProtocol() {
		return snmpProtocol;
	}

	public String getSnmpUser() {
		return snmpUser;
	}

	public String getSshAddress() {
		return sshAddress;
	}

	/**
	 * Returned as stored, and written unmasked into getElements for the first two connector names.
	 */
	public String getSshPassword() {
		return sshPassword;
	}

	public String getSshPort() {
		return sshPort;
	}

	public String getSshUser() {
		return sshUser;
	}

	public String getUcsPassword() {
		return ucsPassword;
	}
	public String getUcsUser() {
		return ucsUser;
	}

	public void setCapabilities(String capabilities) {
		this.capabilities = capabilities;
	}

	public void setConnectorDName(String connectorDName) {
		this.connectorDName = connectorDName;
	}

	/**
	 * Changing this value switches which properties getElements emits; a value matching no branch
	 * makes it return null, and null makes it throw.
	 */
	public void setConnectorUName(String connectorUName) {
		this.connectorUName = connectorUName;
	}

	public void setCustomizedInfo(String customizedInfo) {
		this.customizedInfo = customizedInfo;
	}

	public void setCustomizedProperty(String customizedProperty) {
		this.customizedProperty = customizedProperty;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public void setDistinguishedName(String distinguishedName) {
		this.distinguishedName = distinguishedName;
	}
	public void setEnclosureAddress(String enclosureAddress) {
		this.enclosureAddress = enclosureAddress;
	}

	/**
	 * Stored as given and written after the comma by getElements, under whichever status key the
	 * branch uses.
	 */
	public void setEnclosureStatus(String enclosureStatus) {
		this.enclosureStatus = enclosureStatus;
	}

	public void setHttpBasicPassword(String httpBasicPassword) {
		this.httpBasicPassword = httpBasicPassword;
	}

	public void setHttpBasicUser(String httpBasicUser) {
		this.httpBasicUser = httpBasicUser;
	}

	public void setHttpsAddress(String httpsAddress) {
		this.httpsAddress = httpsAddress;
	}

	public void setHttpsPort(String httpsPort) {
		this.httpsPort = httpsPort;
	}

	/**
	 * Any int is accepted, negatives included; getElements prints it in decimal.
	 */
	public void setManagementDcmServerId(int managementDcmServerId) {
		this.managementDcmServerId = managementDcmServerId;
	}

	public void setNameplatePwrUnmngdEqpmnt(String nameplatePwrUnmngdEqpmnt) {
		this.nameplatePwrUnmngdEqpmnt = nameplatePwrUnmngdEqpmnt;
	}
	/**
	 * Only the dummy enclosure branch of getElements reads this value.
	 */
	public void setPwrEstimator(String pwrEstimator) {
		this.pwrEstimator = pwrEstimator;
	}

	public void setRackPowerCapacity(String rackPowerCapacity) {
		this.rackPowerCapacity = rackPowerCapacity;
	}

	public void setRequestedTimeout(String requestedTimeout) {
		this.requestedTimeout = requestedTimeout;
	}

	/**
	 * Set here or by copy only; getElements leaves it out.
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setSnmpAddress(String snmpAddress) {
		this.snmpAddress = snmpAddress;
	}

	public void setSnmpAuthenticationPass(String snmpAuthenticationPass) {
		this.snmpAuthenticationPass = snmpAuthenticationPass;
	}
	public void setSnmpCommunityString(String snmpCommunityString) {
		this.snmpCommunityString = snmpCommunityString;
	}

	public void setSnmpEncryptionPass(String snmpEncryptionPass) {
		this.snmpEncryptionPass = snmpEncryptionPass;
	}

	public void setSnmpProtocol(String snmpProtocol) {
		this.snmpProtocol = snmpProtocol;
	}

	public void setSnmpUser(String snmpUser) {
		this.snmpUser = snmpUser;
	}

	public void setSshAddress(String sshAddress) {
		this.sshAddress = sshAddress;
	}

	public void setSshPassword(String sshPassword) {
		this.sshPassword = sshPassword;
	}

	public void setSshPort(String sshPort) {
		this.sshPort = sshPort;
	}

	public void setSshUser(String sshUser) {
		this.sshUser = sshUser;
	}

	public void setUcsPassword(String ucsPassword) {
		this.ucsPassword = ucsPassword;
	}
	/**
	 * Like the other setters, stores the value with no null or format check.
	 */
	public void setUcsUser(String ucsUser) {
		this.ucsUser = ucsUser;
	}
}
