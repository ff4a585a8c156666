/*
 * Pairs a node's properties with its enclosure blade placement.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.util.Properties;

public class GroupedNode {
    public Properties nodeProperties;
    public EnclosureBladeInfo enclosureBladeInfo;

}
