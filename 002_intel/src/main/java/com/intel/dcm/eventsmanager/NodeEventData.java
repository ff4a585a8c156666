package com.intel.dcm.eventsmanager;

import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.EnumSet;
import java.util.List;

/**
 * The class represents node event related data
 */
public class NodeEventData implements Cloneable
{

    /**
     * @return a new NodeEventData object initialized to current status of the object
     */
    @Override
    public synchronized NodeEventData clone()
    {
        // Both sets are cloned, so changes to the copy never reach this object's sets.
        NodeEventData newNodeEventData = new NodeEventData();
        newNodeEventData.registered = this.registered.clone();
        newNodeEventData.target = this.target.clone();
        return newNodeEventData;
    }
 
    /**
     * @return true only if the passed in theOtherEventData has the same target set of events
     * @param theOtherEventData the object to compare to
     */
    
    public synchronized boolean hasSameTarget(NodeEventData theOtherEventData)
    {
        // Compares target sets only; registered events are ignored.
        return this.target.equals(theOtherEventData.target);
    }

    /**
     * adds the passed in set to the already registered events
     * @param newRegisteredSet has events for which we now registered
     */
    
    public synchronized void addRegisteredSet(EnumSet<NodeCapabilityType> newRegisteredSet)
    {
        // A null or empty set leaves the registered events unchanged.
        if (newRegisteredSet != null  && !newRegisteredSet.isEmpty())
        {
            this.registered.addAll(newRegisteredSet);
        }
    }
    
    /**
     * removes the passed in set from the registered events
     * @param removedRegisteredSet has events that not needed to be registered
     */
    
    public synchronized void removeRegisteredSet(EnumSet<NodeCapabilityType> removedRegisteredSet)
    {
        if (removedRegisteredSet != null  && !removedRegisteredSet.isEmpty())
        {
            this.registered.removeAll(removedRegisteredSet);
        }
    }
    
    /**
     * use this method to add events to the targeted set
     * @param newTargetSet to add to the existing set of target events
     */
    
    public synchronized void addTargetSet(List<NodeCapabilityType> newTargetSet)
    {
        // A null or empty list leaves the target unchanged; duplicates collapse because the target
        // is a set.
        if (newTargetSet != null && !newTargetSet.isEmpty())
        {
            this.target.addAll(newTargetSet);
        }
    }

    /**
     * use this method to remove events from the targeted set
     * @param removedTargetSet to remove from the existing set of target events
     */
    
    public synchronized void removeTargetSet(List<NodeCapabilityType> removedTargetSet)
    {
        if (removedTargetSet != null && !removedTargetSet.isEmpty())
        {
            this.target.removeAll(removedTargetSet);
        }
    }
    
    /**
     * @return the list of events that we registered for but are no longer in the target set
     */
    
    public synchronized EnumSet<NodeCapabilityType> getEventsToDeregister()
    {
        // Registered minus target. With registered {A,B} and target {B,C}, this gives {A}, and
        // getEventsToRegister gives {C}.
        EnumSet<NodeCapabilityType> set = this.registered.clone();
        set.removeAll(this.target);
        return set;
    }
    
    /**
     * @return the list of events we need to register to serve the current targeted set
     */
    
    public synchronized EnumSet<NodeCapabilityType> getEventsToRegister()
    {
        // Target minus registered; returns a new set that callers may modify freely.
        EnumSet<NodeCapabilityType> set = this.target.clone();
        set.removeAll(this.registered);
        return set;
    }
    
    /**
     * @return The registered set of events
     */
    
    public synchronized EnumSet<NodeCapabilityType> getRegisteredEvents()
    {
        // Returns a copy, so callers cannot change the internal set.
        return this.registered.clone();
    }
    
    /**
     * Both sets start empty, so a new instance has nothing to register or deregister.
     */
    private EnumSet<NodeCapabilityType> registered = EnumSet.noneOf(NodeCapabilityType.class);
    private EnumSet<NodeCapabilityType> target     = EnumSet.noneOf(NodeCapabilityType.class);
}
