/*
 * Reads connector.config.xml once, when the class is loaded, into a map from connector type to a
 * power-limit flag, and answers lookups from that map, treating any connector it has no entry for
 * as enabled.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.configuration.ConfigurationFile;
import com.intel.dcm.configuration.ConfigurationXML;

import java.util.Hashtable;

import org.w3c.dom.Element;

/*
 * Loads the per-connector power limit setting from connector.config.xml
 * 
 *  Each connector element has the form:
 *  
 *  		<connector name="iLO" enablePowerLimit="true" />
 */
public class ConnectorConfiguration {

    private static Hashtable<ConnectorType, Boolean> configurations = new Hashtable<>();

    static {
        // If the file cannot be read at all, the map stays empty and every connector reports power
        // limiting as enabled.
        try {
            ConfigurationXML connectorConfig = new ConfigurationXML(ConfigurationFile.Position.PluginConfig, "connector.config.xml");
            for (Element connectorElement : connectorConfig.getChildNodesByTagName("connector")) {
                // Catching errors per element means one bad entry skips only that connector.
                try {
                    String name = connectorElement.getAttribute("name");
                    ConnectorType connector = ConnectorType.valueOfStringIgnoreCase(name);
                    String enablePowerLimit = connectorElement.getAttribute("enablePowerLimit");
                    // Any attribute value other than "true", in any letter case, stores false.
                    configurations.put(connector, Boolean.parseBoolean(enablePowerLimit));
                } catch (Exception e) {
                    DcControl.logger.warn(e);
                }
            }
        } catch (Exception e) {
            DcControl.logger.warn("Fail to read connector configuration");
            DcControl.logger.warn(e);
        }
    }

    private ConnectorConfiguration() {
    }

    public static boolean isEnablePowerLimit(ConnectorType connector) {
        if (connector == null) {
            return true;
        }
        Boolean conf = configurations.get(connector);
        // A null or unlisted connector gives true; an entry such as enablePowerLimit="false" gives
        // false.
        return conf == null || conf == Boolean.TRUE;
    }
}
