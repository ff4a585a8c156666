/*
 * Extends the base entity measurement with group-wide power aggregates: derated group power,
 * minima and maxima of summed readings, and capping totals. Instances come from an entity id
 * alone, from a base record plus explicit aggregates (the path clone uses), or from a
 * GroupMeasurementData sample with or without a node count. reset zeroes the aggregates, and the
 * two invalid methods write -1 into them, a value the node-count constructor treats as missing.
 */
package com.intel.dcm.datalogic.measurementdata;

import com.intel.dcm.global.GroupMeasurementData;

import java.util.Date;

/**
 * Power Measurement Data Model Class. For further explanation, please refer to
 * {@link EntityMeasurementData}. This class contains some new data members that
 * are associated with group power policy.
 */
public class EntityGroupPowerMeasurementData extends EntityMeasurementData {

	/**
	 * Aggregates default to 0; invalidPowerValue and invalidPowerCapValue set them to -1.
	 */
	private int deratedGroupPower = 0;
	private int minofSumofMinimum = 0;
	private int maxofSumofMaximum = 0;
	private int minofSumofAverage = 0;
	private int maxofSumofAverage = 0;

	private int maxofSumofMaximumCap = 0;
	private int maxofSumofAverageCap = 0;
	protected int avgofSumofAverageCap = 0;
	/**
	 * No constructor fills this; it is set only through its setter and cleared by reset, so a
	 * clone starts with it at 0.
	 */
	protected long sumofAverageCapForDBFrequency = 0;

	public EntityGroupPowerMeasurementData(int entityId) {
		super(entityId);
	}

	public EntityGroupPowerMeasurementData(EntityMeasurementData data, int deratedGroupPower, int minofSumofMinimum,
			int maxofSumofMaximum, int minofSumofAverage, int maxofSumofAverage, int maxofSumofMaximumCap,
			int maxofSumofAverageCap, int avgofSumofAverageCap	) {
		// Base fields come from the superclass copy constructor; the aggregates are then taken
		// from the arguments, which clone passes from this object.
		super(data);
		this.deratedGroupPower = deratedGroupPower;
		this.minofSumofMinimum = minofSumofMinimum;
		this.maxofSumofMaximum = maxofSumofMaximum;
		this.minofSumofAverage = minofSumofAverage;
		this.maxofSumofAverage = maxofSumofAverage;

		this.maxofSumofMaximumCap = maxofSumofMaximumCap;
		this.maxofSumofAverageCap = maxofSumofAverageCap;
		this.avgofSumofAverageCap = avgofSumofAverageCap;
		
	}

	public EntityGroupPowerMeasurementData(GroupMeasurementData data) {
		super(data.getEntityId());
		// The date is cloned, so the sample's date must be non-null. This constructor copies
		// instantaneous, maximum, average and PDU readings plus the estimation flags, but leaves
		// every group aggregate at 0.
		this.date = (Date) (data.getDate().clone());
		this.insValue = data.getCurrentValue();
        this.maxValueNodes = data.getMaxValue();
        this.insPduValue = data.getInsPduValue();
        this.avgValueNodes = data.getAverageValue();
		this.sampleFrequency = data.getFrequency();
		this.isEstimated = data.isEstimated();
		this.isPduEstimated = data.isPduEstimated();
	}

	/**
	 * @param data
	 *            GroupMeasurementData data
	 * @param nodeCount
	 *            number of nodes in the group
	 */
	public EntityGroupPowerMeasurementData(GroupMeasurementData data, int nodeCount) {
		super(data.getEntityId());
		this.date = (Date) (data.getDate().clone());
		this.deratedGroupPower = data.getGroupDeratedPower();

		this.avgofSumofAverage = data.getGroupTotalAvg();
		this.minofSumofMinimum = data.getGroupTotalMin();
		this.maxofSumofMaximum = data.getGroupTotalMax();

		this.minofSumofAverage = data.getGroupMinAvg();
		this.maxofSumofAverage = data.getGroupMaxAvg();

		this.maxofSumofMaximumCap = data.getGroupTotalMaxCap();
		this.maxofSumofAverageCap = data.getGroupMaxAvgCap();
		this.avgofSumofAverageCap = data.getGroupTotalAvgCap();
		// A negative total from the sample, such as -1, leaves hasPowerCapValue and hasPowerValue
		// as the base class set them; 0 or more sets them true, so a total of 0 still counts as
		// present.
		if (this.avgofSumofAverageCap >= 0)
			hasPowerCapValue = true;
		if (this.avgofSumofAverage >= 0)
			hasPowerValue = true;
		this.minValueNodes = data.getMinValue();
		this.maxValueNodes = data.getMaxValue();
		this.avgValueNodes = data.getAverageValue();

		this.sampleFrequency = data.getFrequency();
		this.isEstimated = data.isEstimated();
		// Unlike the single-argument group constructor, this one does not copy insValue,
		// insPduValue or isPduEstimated.
		this.nodesCount = nodeCount;
	}

	/**
	 * @return EntityMeasurementData object that is deep copied to the current
	 *         object.
	 */
	@Override
	public EntityGroupPowerMeasurementData clone() {
		return new EntityGroupPowerMeasurementData(this, deratedGroupPower, minofSumofMinimum, maxofSumofMaximum,
				minofSumofAverage, maxofSumofAverage, maxofSumofMaximumCap, maxofSumofAverageCap, avgofSumofAverageCap);
	}
	
	public void reset() {
		// The base fields are reset first, then every aggregate, including the DB-frequency sum,
		// returns to 0.
		super.reset();
		this.deratedGroupPower = 0;
		this.minofSumofMinimum = 0;
		this.maxofSumofMaximum = 0;
		this.minofSumofAverage = 0;
		this.maxofSumofAverage = 0;
		this.maxofSumofMaximumCap = 0;
		this.maxofSumofAverageCap = 0;
		this.avgofSumofAverageCap = 0;
		this.sumofAverageCapForDBFrequency = 0;
	}

	/**
	 * @return a String object that includes the values of all members.
	 */
	public String toString() {
		// Lists identity, per-node values and the aggregates; insValue, sampleFrequency and
		// sumofAverageCapForDBFrequency are not included.
		String msg = "entityId=" + this.entityId + ", date=" + this.date + ", currentCycle=" + this.currentCycle
				+ ", minValueNodes=" + this.minValueNodes + ", maxValueNodes=" + this.maxValueNodes + ", avgValueNodes="
				+ this.avgValueNodes + ", deratedGroupPower=" + this.deratedGroupPower + ", minofSumofMinimum="
				+ this.minofSumofMinimum + ", maxofSumofMaximum=" + this.maxofSumofMaximum + ", avgofSumofAverage="
				+ this.avgofSumofAverage + ", minofSumofAverage=" + this.minofSumofAverage + ", maxofSumofAverage="
				+ this.maxofSumofAverage + ", maxofSumofMaximumCap=" + this.maxofSumofMaximumCap
				+ ", maxofSumofAverageCap=" + this.maxofSumofAverageCap + ", avgofSumofAverageCap="
				+ this.avgofSumofAverageCap + ", nodesCount=" + this.nodesCount;
		return msg;
	}

	public int getDeratedGroupPower() {
		return deratedGroupPower;
	}

	public void setDeratedGroupPower(int groupDeratedPower) {
		this.deratedGroupPower = groupDeratedPower;
	}

	public int getMinofSumofMinimum() {
		return minofSumofMinimum;
	}

	public void setMinofSumofMinimum(int minofSumofMinimum) {
		this.minofSumofMinimum = minofSumofMinimum;
	}

	public int getMaxofSumofMaximum() {
		return maxofSumofMaximum;
	}

	public void setMaxofSumofMaximum(int maxofSumofMaximum) {
		this.maxofSumofMaximum = maxofSumofMaximum;
	}

	public int getMinofSumofAverage() {
		return minofSumofAverage;
	}

	public void setMinofSumofAverage(int minofSumofAverage) {
		this.minofSumofAverage = minofSumofAverage;
	}

	public int getMaxofSumofAverage() {
		return maxofSumofAverage;
	}

	public void setMaxofSumofAverage(int maxofSumofAverage) {
		this.maxofSumofAverage = maxofSumofAverage;
	}

	public int getMaxofSumofMaximumCap() {
		return maxofSumofMaximumCap;
	}

	public void setMaxofSumofMaximumCap(int maxofSumofMaximumCap) {
		this.maxofSumofMaximumCap = maxofSumofMaximumCap;
	}

	public int getMaxofSumofAverageCap() {
		return maxofSumofAverageCap;
	}

	public void setMaxofSumofAverageCap(int maxofSumofAverageCap) {
		this.maxofSumofAverageCap = maxofSumofAverageCap;
	}

	public int getAvgofSumofAverageCap() {
		return avgofSumofAverageCap;
	}

	public void setAvgofSumofAverageCap(int avgofSumofAverageCap) {
		this.avgofSumofAverageCap = avgofSumofAverageCap;
	}

	public long getSumofAverageCapForDBFrequency() {
		return sumofAverageCapForDBFrequency;
	}

	public int getInsValue() {
		return insValue;
	}

	public void setInsValue(int insValue) {
		this.insValue = insValue;
	}

	/**
	 * Always true for this class, whatever values it holds.
	 */
	public boolean isInstantaneous() {
		return true;
	}

	public void setSumofAverageCapForDBFrequency(long sumofAverageCapForDBFrequency) {
		this.sumofAverageCapForDBFrequency = sumofAverageCapForDBFrequency;
	}

	public void invalidPowerValue() {
		this.deratedGroupPower = -1;
		this.minofSumofMinimum = -1;
		this.maxofSumofMaximum = -1;
		this.minofSumofAverage = -1;
		this.maxofSumofAverage = -1;
		// Group aggregates are marked -1 before the superclass invalidates the base fields.
		super.invalidPowerValue();
	}

	public void invalidPowerCapValue() {
		// Only the three cap aggregates become -1; sumofAverageCapForDBFrequency and the base
		// fields keep their values, and no superclass method is called.
		this.maxofSumofMaximumCap = -1;
		this.maxofSumofAverageCap = -1;
		this.avgofSumofAverageCap = -1;
	}

}
