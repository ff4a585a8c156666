package com.intel.dcm.datalogic.measurementdata;

import com.intel.dcm.global.GroupMeasurementData;

import java.util.ArrayList;
import java.util.Date;

/**
 * Thermal Measurement specific Data Model Class. For further explanation, please
 * refer to {@link EntityMeasurementData}. This class contains some new data
 * members that are associated with group thermal data.
 */
public class EntityGroupThermalMeasurementData extends EntityMeasurementData {
	
	public ArrayList<Integer> getSubEntitiesMaxInletIds() {
		ArrayList<Integer> res = new ArrayList<Integer>();
		// Returns a copy made under the lock, so later setter calls do not change what the caller
		// holds.
		synchronized (this.subEntitiesMaxInletIds) {
			res.addAll(this.subEntitiesMaxInletIds);
		}
		return res;
	}

	public void setSubEntitiesMaxInletIds(ArrayList<Integer> subEntitiesMaxInletIds) {
		synchronized (this.subEntitiesMaxInletIds) {
			this.subEntitiesMaxInletIds.clear();
			// Clear and refill under one lock, so readers never see a half-replaced list. A null
			// argument throws after the clear and leaves the list empty.
			this.subEntitiesMaxInletIds.addAll(subEntitiesMaxInletIds);
		}		
	}

	/**
	 * Only assigned here, so every thread locks the same object. Field initializers run before any
	 * constructor body, so the lock exists before any method call.
	 */
	private ArrayList<Integer> subEntitiesMaxInletIds = new ArrayList<Integer>();

	public EntityGroupThermalMeasurementData(int entityId) {
		super(entityId);
	}

	/**
	 * Used by clone. subEntitiesMaxInletIds is not copied, so the new object starts with an empty
	 * list.
	 */
	public EntityGroupThermalMeasurementData(EntityMeasurementData data) {
		super(data);
	}

	/**
	 * @param data
	 *            GroupMeasurementData data
	 * @param nodeCount
	 *            number of nodes in the group
	 */
	public EntityGroupThermalMeasurementData(GroupMeasurementData data, int nodeCount) {
		super(data.getEntityId());
		// Unlike the other constructors, this one accepts a null date. A non-null date is copied
		// so the source Date is not shared.
		if (data.getDate() != null) {
			this.date = new Date();
			this.date.setTime(data.getDate().getTime());
		} else {
			this.date = null;
		}

		this.avgofSumofAverage = data.getGroupTotalAvg();
		
		this.minValueNodes = data.getMinValue();
		this.maxValueNodes = data.getMaxValue();
		this.avgValueNodes = data.getAverageValue();

		this.sampleFrequency = data.getFrequency();
		this.nodesCount = nodeCount;
	}

	/**
	 * @return EntityMeasurementData object that is deep copied to the current
	 *         object.
	 */
	@Override
	public EntityGroupThermalMeasurementData clone() {
		return new EntityGroupThermalMeasurementData(this);
	}

	public void reset() {
		super.reset();
	}

	/**
	 * @return a String object that includes the values of all members.
	 */
	public String toString() {
		return super.toString();
	}

}
