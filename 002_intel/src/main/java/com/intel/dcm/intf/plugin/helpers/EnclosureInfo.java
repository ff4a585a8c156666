/*
 * Enclosure entity info, printed as system info followed by capabilities.
 */
package com.intel.dcm.intf.plugin.helpers;

public class EnclosureInfo extends EntityInfo {

    @Override
    public String toString() {
        return sysInfo.toString() + ". Enclosure Capabilities:" + caps.toString();
    }
}
