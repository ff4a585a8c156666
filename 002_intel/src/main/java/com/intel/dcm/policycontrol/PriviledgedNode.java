/*
 * Keeps the list of privileged periods for one node and guards every read and change of that list
 * with the list's own lock. Copies are deep at the period level, so PriviledgedNodeSet can hold a
 * snapshot that later edits to the live node do not touch.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.Day;

import java.util.Date;
import java.util.LinkedList;

class PriviledgedNode { 
    public int nodeId;
    public LinkedList<PriviledgedNodePeriod> segments = new LinkedList<PriviledgedNodePeriod>();
    
    public PriviledgedNode (int nodeId, boolean isStatic, int budget, 
            Date startTime, Date endTime, 
            int startHour, int endHour, Day[] days) {
        this.nodeId = nodeId;
        synchronized (segments) {
            segments.add(new PriviledgedNodePeriod(nodeId, isStatic, budget, startTime, endTime, 
                    startHour, endHour, days));
        }
    }
    
    /**
     * Copies each period under the source list's lock, the same lock every method here uses, so
     * the snapshot is not built during an edit made through those methods.
     */
    public PriviledgedNode(PriviledgedNode other) {
        nodeId = other.nodeId;
        synchronized (other.segments) {
            for (PriviledgedNodePeriod pnp : other.segments) {
                segments.add(pnp.copy());
            }
        }
    }
    
    public void addPeriod (PriviledgedNodePeriod period) {
        synchronized (segments) {
            segments.add(period);
        }
    }
    
    public void addPeriod(boolean isStatic, int budget, 
          Date startTime, Date endTime, 
          int startHour, int endHour, Day[] days) {
        addPeriod(new PriviledgedNodePeriod(nodeId, isStatic, budget, startTime, endTime, 
                startHour, endHour, days));
    }
    
    /**
     * Removes only the first period equal by same(), and breaking right after the removal stops
     * the loop before the iterator sees the changed list. It returns true whenever the list ends
     * up empty, even if nothing matched, and the node set uses that to drop the node.
     */
    public boolean removePeriod(PriviledgedNodePeriod period) {
        synchronized (segments) {
            for (PriviledgedNodePeriod pnp: segments) {
                if (pnp.same(period)) {
                    segments.remove(pnp);
                    break;
                }
            }
            
            if (segments.isEmpty()) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    public boolean removePeriod(boolean isStatic, int budget, 
            Date startTime, Date endTime, 
            int startHour, int endHour, Day[] days) {
      return removePeriod(new PriviledgedNodePeriod(nodeId, isStatic, budget, startTime, 
              endTime, startHour, endHour, days));
    }
    
    public PriviledgedNode copy() {
        PriviledgedNode backup = new PriviledgedNode(this);
        return backup;
    }
    
    public int getPeriodCount() {
        synchronized (segments) {
            return segments.size();
        }
    }
}
