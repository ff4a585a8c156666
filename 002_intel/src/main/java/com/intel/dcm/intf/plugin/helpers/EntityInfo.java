/*
 * Base for entity descriptions pairing system info with capabilities, each subclass defining
 * toString.
 */
package com.intel.dcm.intf.plugin.helpers;

public abstract class EntityInfo {

    public NodeSysInfo sysInfo;
    public NodeCapabilities caps;

    @Override
    public abstract String toString();
}
