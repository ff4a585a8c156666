/*
 * Declares no members of its own, so all behaviour comes from DcmUpgradeProgram.
 */
package com.intel.dcm.upgrade;

public class DcmUpgradeProgram_2_1_1 extends DcmUpgradeProgram {
}
