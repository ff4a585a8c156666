package com.intel.dcm.dccontrol;

import java.util.Properties;

/**
 * One entity read from hierarchy XML. Customized properties and secrets are kept apart from
 * properties.
 */
class XmlEntity {
	public static final String ATTR_NAME_DCM_SERVER_RID = "DCM_SERVER_RID";
	public String xmlId;
	public String serverRefId;
	public Properties properties;
	public Properties customizedProperties; //Only use this to hold _customized_ properties
	public Properties customizedSecrets; //Only use this to hold user entered _secret_ properties, such as password
}
