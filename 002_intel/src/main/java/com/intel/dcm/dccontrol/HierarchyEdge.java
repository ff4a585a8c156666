/*
 * A directed hierarchy link from an entity's XML id to a member's XML id.
 */
package com.intel.dcm.dccontrol;

class HierarchyEdge
{
    public String from;
    public String to;
}
