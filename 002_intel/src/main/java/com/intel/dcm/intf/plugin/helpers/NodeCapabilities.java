package com.intel.dcm.intf.plugin.helpers;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;

/**
 * Helper class for setting / finding node capabilities of the device
 */
public class NodeCapabilities implements Iterable<NodeCapabilityType>{
	/**
	 * Every synchronized block locks on this set object. clone gives the copy its own set, so the
	 * copy and the original never share a lock.
	 */
	private EnumSet<NodeCapabilityType> NodeCapabilitiesSet = EnumSet.noneOf(NodeCapabilityType.class);

	public boolean isEmpty() {
		synchronized (NodeCapabilitiesSet) {
			return NodeCapabilitiesSet.isEmpty();
		}		
	}
	
	/**
	 * Add capability to set of capabilities
	 * @param capabilityType capability to add
	 * @return true if the capability was not present before
	 */
	public boolean addCapability(NodeCapabilityType capabilityType) {
		synchronized (NodeCapabilitiesSet) {
			return NodeCapabilitiesSet.add(capabilityType);
		}		
	}

	/**
	 * Add capability to set of capabilities
	 * @param capabilityTypes ";"-separated capability descriptions
	 * @return number added capabilities
	 */
	public int addCapability(String capabilityTypes) {
		int addedCapability = 0;
		// A null argument throws NullPointerException. Empty segments and unknown descriptions are
		// skipped, because convertStringToCapability returns null for them.
		String[] capabilities = capabilityTypes.split(";");
		synchronized (NodeCapabilitiesSet) {
			for (String capability: capabilities) {
				NodeCapabilityType capabilityType = NodeCapabilityType.convertStringToCapability(capability);
				if (capabilityType != null) {
					if(NodeCapabilitiesSet.add(capabilityType)) {
						addedCapability ++;
					}
				}
			}
		}		
		return addedCapability;
	}
	
	/**
	 * Removal and re-adding happen under one lock, so no other locked caller sees the set stripped
	 * of external capabilities. Internal capabilities are kept. The nested lock in addCapability
	 * is reentrant.
	 */
	public int setExternalCapability(String capabilityTypes) {
		synchronized (NodeCapabilitiesSet) {
			removeExternalCapabilities();
			return addCapability(capabilityTypes);
		}		
	}
	
	public void removeInternalCapabilities() {
		synchronized (NodeCapabilitiesSet) {
			NodeCapabilitiesSet.removeAll(NodeCapabilityType.getInternalCapabilities());
		}			
	}
	
	/**
	 * Takes no lock of its own; callers must already hold the lock on NodeCapabilitiesSet.
	 */
	private void removeExternalCapabilities() {
		NodeCapabilitiesSet.removeAll(Arrays.asList(NodeCapabilityType.getExternalCapabilities()));
	}
	
	
	
	/**
	 * Add multiple capabilities to set of capabilities
	 * @param newCapabilities 
	 * @return true if the set of capabilities changed
	 */
	public boolean addCapabilities(NodeCapabilities newCapabilities) {
		synchronized (NodeCapabilitiesSet) {
			// Only this object's set is locked. The argument's set is read without its lock.
			return NodeCapabilitiesSet.addAll(newCapabilities.NodeCapabilitiesSet);
		}
	}
	
	/**
	 * Remove capability from the set of capabilities
	 * @param capabilityType capability to remove
	 * @return true if the capability was present
	 */
	public boolean removeCapability(NodeCapabilityType capabilityType) {
		synchronized (NodeCapabilitiesSet) {
			return NodeCapabilitiesSet.remove(capabilityType);
		}
	}
	
	/**
	 * Check if capability is supported
	 * @param capabilityType
	 * @return true if the capability supported, false if not
	 */
	public boolean isCapabilitySupported(NodeCapabilityType capabilityType) {
		synchronized (NodeCapabilitiesSet) {
			return NodeCapabilitiesSet.contains(capabilityType);
		}
	}

	@Override
	public Iterator<NodeCapabilityType> iterator() {		
		// The iterator is returned outside the lock. EnumSet iterators do not throw
		// ConcurrentModificationException, but they may or may not show changes made during
		// iteration.
		return NodeCapabilitiesSet.iterator();
	}
	
	@Override
	public NodeCapabilities clone() {
		synchronized (NodeCapabilitiesSet) {
			NodeCapabilities NodeCapabilitiesCopy = new NodeCapabilities();
			NodeCapabilitiesCopy.NodeCapabilitiesSet = NodeCapabilitiesSet.clone();
			return NodeCapabilitiesCopy;
		}
	}

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		synchronized (NodeCapabilitiesSet) {
			// Only external capabilities are listed, in the order of the externalCapabilities
			// array. Each description is followed by ";", so the result can be read back by
			// addCapability(String).
			for(NodeCapabilityType externalCapabilityType: NodeCapabilityType.getExternalCapabilities()){
				if (isCapabilitySupported(externalCapabilityType)){
					str.append(externalCapabilityType.getDescription());
					str.append(";");
				}
			}
		}
		// Drops the trailing ";". An empty set, or a set with only internal capabilities, gives
		// "".
		if (str.length() != 0) {
			str.deleteCharAt(str.length() - 1);
		}
		return str.toString();
	}

	public int size() {
		return NodeCapabilitiesSet.size();
	}
}
