/*
 * Holds privileged nodes by id and lets a batch of changes be undone. The first add or remove that
 * touches a node since the last commit or rollback saves a copy of that node's previous state in
 * the shadow map, or null if the node was absent. rollbackChange restores those saved states,
 * while commitChange simply forgets them. Every method locks the set object.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.Day;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PriviledgedNodeSet {
    private HashMap<Integer, PriviledgedNode> nodeSet = new HashMap<Integer, PriviledgedNode>();
    private HashMap<Integer, PriviledgedNode> shadowNodeSet = new HashMap<Integer, PriviledgedNode>();
    
    synchronized public void addPriviledgedNode(int nodeId, boolean isStatic, 
            int budget, 
            Date startTime, Date endTime, 
            int startHour, int endHour, Day[] days) {
        PriviledgedNode pn;
        
        pn = nodeSet.get(nodeId);
        // The backup must be taken before addPeriod below, because that call changes pn in place.
        // A null backup records that the node did not exist, so a rollback removes it.
        if (!shadowNodeSet.containsKey(nodeId)) {
            // make a copy of original node data
            PriviledgedNode shadowPn;
            
            if (pn == null) {
                shadowPn = pn;  // null
            } else {
                shadowPn = pn.copy(); 
            }
            
            shadowNodeSet.put(nodeId, shadowPn);
        }
        
        if (pn == null) { // new node
            pn = new PriviledgedNode(nodeId, isStatic, budget, startTime, endTime, 
                    startHour, endHour, days);
            
            nodeSet.put(nodeId, pn);
        } else { // existing node, add one more period
            pn.addPeriod(isStatic, budget, startTime, endTime, 
                    startHour, endHour, days);
        }
    }
    
    synchronized public void removePriviledgedNode(int nodeId, boolean isStatic, 
            int budget, 
            Date startTime, Date endTime, 
            int startHour, int endHour, Day[] days) {
        PriviledgedNode pn = nodeSet.get(nodeId);
        
        // Removing from an absent node changes nothing and records no backup.
        if ( pn == null ) {
            return; //not in the set
        }
        
        if ( !shadowNodeSet.containsKey(nodeId) ) {
            PriviledgedNode shadowPn;
            
            shadowPn = pn.copy();
            
            shadowNodeSet.put(nodeId, shadowPn);
        }
        
        // The node leaves the set once its last period is gone, and its backup still holds the
        // earlier periods for a rollback.
        if ( pn.removePeriod(isStatic, budget, startTime, endTime, 
                startHour, endHour, days) ) {
            nodeSet.remove(nodeId);
        }
    }
    
    synchronized private void resetBackup() {
        shadowNodeSet.clear();
    }
    
    synchronized public void rollbackChange() {
        for (Map.Entry<Integer, PriviledgedNode> entry: shadowNodeSet.entrySet()) {
            if (entry.getValue() == null) {
                nodeSet.remove(entry.getKey());
            } else {
                nodeSet.put(entry.getKey(), entry.getValue());
            }
        }
        
        resetBackup();
    }
    
    synchronized public void commitChange() {
        resetBackup();
    }
    
    synchronized public PriviledgedNode getPriviledgedNode(int nodeId) {
        return nodeSet.get(nodeId);
    }
    
    /**
     * Returns the key view of the shadow map, which reflects later changes and empties on commit
     * or rollback.
     */
    synchronized public Set<Integer>getNodeChangeSet() {
        return shadowNodeSet.keySet();
    }
    
    /**
     * Clears the backups too, so this cannot be rolled back.
     */
    synchronized public void discardAll() {
        nodeSet.clear();
        shadowNodeSet.clear();
    }
}
