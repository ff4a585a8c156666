/*
 * Extends MeasurementData with group-level totals, min and max averages, caps, PDU power and
 * derated values. All of these are ints starting at 0. Both value constructors pass averageValue
 * as the superclass's fifth and sixth arguments. clone rebuilds base fields through the
 * constructor and then copies each group field, while toString shows only part of the group state.
 */
package com.intel.dcm.global;

import java.util.Date;

public class GroupMeasurementData extends MeasurementData {

	private static final long serialVersionUID = 458828719014213316L;
	private int groupTotalAvg = 0;
	private int groupTotalMin = 0;
	private int groupTotalMax = 0;
	private int groupMinAvg = 0;
	private int groupMaxAvg = 0;
	private int groupDeratedPower = 0;
	private int groupTotalAvgCap = 0;
	private int groupTotalMaxCap = 0;
	private int groupMaxAvgCap = 0;
	private int groupPduPower = 0;
	protected int groupDeratedAndUnManaged = 0;

	/**
	 * Every group field ends at 0, whether from its initializer or from these assignments.
	 */
	public GroupMeasurementData() {
		super();
		groupTotalAvg = 0;
		groupTotalMin = 0;
		groupTotalMax = 0;
		groupMinAvg = 0;
		groupMaxAvg = 0;
		groupDeratedPower = 0;
	}

	/**
	 * Frequency defaults to 0.
	 */
	public GroupMeasurementData(int entityId, Date date, int minValue,
			int maxValue, int averageValue) {
		this(entityId, date, minValue, maxValue, averageValue, 0);
	}

	public GroupMeasurementData(int entityId, Date date, int minValue,
			int maxValue, int averageValue, int frequency) {
		super(entityId, date, minValue, maxValue, averageValue, averageValue, frequency);
	}
	
	/**
	 * Builds a new GroupMeasurementData rather than calling super.clone, so each group field must
	 * be copied explicitly; a new field left out here would reset to 0 in copies.
	 */
	@Override
	public GroupMeasurementData clone() {
		GroupMeasurementData copy = new GroupMeasurementData(this.entityId, this.date, this.minValue,
				this.maxValue, this.averageValue, this.frequency);
		copy.groupTotalAvg = groupTotalAvg;
		copy.groupTotalMin = groupTotalMin;
		copy.groupTotalMax = groupTotalMax;
		copy.groupMinAvg = groupMinAvg;
		copy.groupMaxAvg = groupMaxAvg;
		copy.groupDeratedPower = groupDeratedPower;
		copy.groupTotalAvgCap = groupTotalAvgCap;
		copy.groupTotalMaxCap = groupTotalMaxCap;
		copy.groupMaxAvgCap = groupMaxAvgCap;
		copy.groupPduPower = groupPduPower;
		copy.groupDeratedAndUnManaged = groupDeratedAndUnManaged;
		return copy;
	}

	/**
	 * Leaves out the three cap fields, PDU power and groupDeratedAndUnManaged.
	 */
	@Override
	public String toString() {
		String msg = "entityId=" + entityId + ", date=" + date + ", minValue="
				+ minValue + ", averageValue=" + averageValue + ", maxValue="
				+ maxValue + ", groupTotalAvg=" + groupTotalAvg
				+ ", groupTotalMin=" + groupTotalMin + ", groupTotalMax="
				+ groupTotalMax + ", groupMinAvg=" + groupMinAvg
				+ ", groupMaxAvg=" + groupMaxAvg + ", groupDeratedPower="
				+ groupDeratedPower + ", freq=" + frequency;
		return msg;
	}

	public int getGroupTotalAvg() {
		return groupTotalAvg;
	}

	public void setGroupTotalAvg(int groupTotalAvg) {
		this.groupTotalAvg = groupTotalAvg;
	}

	public int getGroupTotalMin() {
		return groupTotalMin;
	}

	public void setGroupTotalMin(int groupTotalMin) {
		this.groupTotalMin = groupTotalMin;
	}

	public int getGroupTotalMax() {
		return groupTotalMax;
	}

	public void setGroupTotalMax(int groupTotalMax) {
		this.groupTotalMax = groupTotalMax;
	}

	public int getGroupMinAvg() {
		return groupMinAvg;
	}

	public void setGroupMinAvg(int groupMinAvg) {
		this.groupMinAvg = groupMinAvg;
	}

	public int getGroupMaxAvg() {
		return groupMaxAvg;
	}

	public void setGroupMaxAvg(int groupMaxAvg) {
		this.groupMaxAvg = groupMaxAvg;
	}

	public int getGroupDeratedPower() {
		return groupDeratedPower;
	}

	public void setGroupDeratedPower(int groupDeratedPower) {
		this.groupDeratedPower = groupDeratedPower;
	}

	public int getGroupTotalAvgCap() {
		return groupTotalAvgCap;
	}

	public void setGroupTotalAvgCap(int groupTotalAvgCap) {
		this.groupTotalAvgCap = groupTotalAvgCap;
	}

	public int getGroupTotalMaxCap() {
		return groupTotalMaxCap;
	}

	public void setGroupTotalMaxCap(int groupTotalMaxCap) {
		this.groupTotalMaxCap = groupTotalMaxCap;
	}

	/**
	 * Stores into groupPduPower even though the accessor name says value.
	 */
	public void setGroupPduValue(int insValue) {
		this.groupPduPower = insValue;

	}

	public int getGroupPduValue() {
		return groupPduPower;
	}

	public int getGroupMaxAvgCap() {
		return groupMaxAvgCap;
	}

	public void setGroupMaxAvgCap(int groupMaxAvgCap) {
		this.groupMaxAvgCap = groupMaxAvgCap;
	}

	public int getGroupDeratedAndUnManaged() {
		return groupDeratedAndUnManaged;
	}

	public void setGroupDeratedAndUnManaged(int groupDeratedAndUnManaged) {
		this.groupDeratedAndUnManaged = groupDeratedAndUnManaged;
	}

}
