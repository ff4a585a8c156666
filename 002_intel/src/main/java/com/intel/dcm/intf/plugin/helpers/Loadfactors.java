/*
 * Serializable set of four integer load values: CPU, memory, storage and network.
 */
package com.intel.dcm.intf.plugin.helpers;

import java.io.Serializable;

public class Loadfactors implements Serializable {

    private static final long serialVersionUID = 1949902997986833888L;
    public int CPUVal;
    public int MemVal;
    public int StorageVal;
    public int NetVal;
}
