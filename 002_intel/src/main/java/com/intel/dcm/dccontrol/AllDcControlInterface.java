/*
 * Declares no members; it only extends DcControlInterface.
 */
package com.intel.dcm.dccontrol;

public interface AllDcControlInterface extends DcControlInterface {
}
