/*
 * Keeps a per-slot fill fraction (0 to 1) for a rack, so nodes can be placed by starting slot and
 * size and the largest free span measured.
 */
package com.intel.dcm.datalogic;

class RackSpace {
	
	final DataLogic dataLogic;
	
	double [] _rackSpace;
	
	private final int _capacity;
	
	
	public RackSpace(final DataLogic dataLogic, final int capacity) {
		this.dataLogic = dataLogic;
		
		_rackSpace = null;
		_capacity = capacity;
		if (capacity > 0) {
			_rackSpace = new double[capacity];
			for (int i = 0; i < capacity; i++) {
				_rackSpace[i] = 0;
			}
		}
	}
	
	
	public boolean addNode(Integer slot, Double nodeSize) {
		if (_rackSpace == null) {
			return false;
		}
		if ((nodeSize == null) || (nodeSize <= 0) || (slot == null) || (slot < 1)) {
			return false;
		}
		slot -= 1;    // slot starts with 1 but the array index starts with 0
		double nodeSizeLeft = nodeSize;
		if (slot + nodeSizeLeft > _capacity) {
			return false;
		}
		// Example: slot 3, size 1.5 gives index 2 and slotLen 4; index 2 becomes 1 and index 3
		// gains 0.5.
		int slotLen = (int) Math.ceil(nodeSize) + slot;
		for (int i = slot; i < slotLen; i++) {
			if (nodeSizeLeft >= 1) {
				_rackSpace[i] = 1;
				nodeSizeLeft -= 1;
			} else {
				_rackSpace[i] += nodeSizeLeft;
				if (_rackSpace[i] > 1) {
					_rackSpace[i] = 1;
				}
				nodeSizeLeft = 0;
			}
		}
		return true;
	}
	
	
	public double findMaxSpace() {
		double maxSpace = 0, temp = 0;
		for(int i=0; i<_capacity; i++) {
			if (_rackSpace[i] >= 1.0) {
				temp = 0;
			} else {
				if (_rackSpace[i] > 0) {
					temp = 1.0 - _rackSpace[i];
				} else {
					// An empty slot extends the run by one, but after a partial slot the run
					// restarts at 1: fills [0.5,0,0] give runs 0.5, 1, 2, so max 2.
					temp = (temp < 1) ? 1 : temp + 1;        
				}
				maxSpace = (temp > maxSpace) ? temp : maxSpace;
			}
		}
		return maxSpace;
	}
}
