/*
 * Names three modes a discovery can run in: single, mixed, daisy chain.
 */
package com.intel.dcm.intf.plugin.helpers;

public enum DiscoveryMode {

    Single,
    Mixed,
    DaisyChain
}
