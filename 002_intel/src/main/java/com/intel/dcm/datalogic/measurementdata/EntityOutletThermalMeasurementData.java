/*
 * Holds one entity's outlet thermal readings. These are instantaneous and averaged outlet
 * temperature, airflow and weighted temperature, each paired with an availability flag, plus long
 * running sums and int sample-frequency totals. An instance is built from a MeasurementData
 * sample, copied from another instance, or created empty from an entity id, and reset() returns
 * every value, flag and sum to zero. Nothing in this class fills the sum and frequency fields from
 * samples; they change only through their setters, the copy constructor and reset().
 */
package com.intel.dcm.datalogic.measurementdata;

import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.OutletThermalData;

import java.util.Date;

public class EntityOutletThermalMeasurementData extends EntityMeasurementData {

	/**
	 * Copies every value, flag, sum, frequency total and isNode, while super(other) carries the
	 * base state; all of these fields are primitives, so the copy changes independently of the
	 * source.
	 */
	public EntityOutletThermalMeasurementData(EntityOutletThermalMeasurementData other) {
		super(other);
		this.insTempValue = other.insTempValue;
		this.isInsTempValueAvlb = other.isInsTempValueAvlb;
		this.insAirflowValue = other.insAirflowValue;
		this.isInsAirflowValueAvlb = other.isInsAirflowValueAvlb;
		this.avgofTemp = other.avgofTemp;
		this.isAvgofTempAvlb = other.isAvgofTempAvlb;
		this.avgofAirflow = other.avgofAirflow;
		this.isAvgofAirflowAvlb = other.isAvgofAirflowAvlb;
		this.avgofWeightedTemp = other.avgofWeightedTemp;
		this.isAvgofWeightedTempAvlb = other.isAvgofWeightedTempAvlb;
		this.sumofAirflowAsWeight = other.sumofAirflowAsWeight;
		this.sumofAirflow = other.sumofAirflow;
		this.sumofTemp = other.sumofTemp;
		this.sumofAirflowSampleFrequency = other.sumofAirflowSampleFrequency;
		this.sumofWeightedTemp = other.sumofWeightedTemp;
		this.sumofTempSampleFrequency = other.sumofTempSampleFrequency;
		this.isNode = other.isNode;
	}

	/**
	 * The date is cloned, so later changes to the sample's Date object do not reach this instance.
	 * When the sample has no outlet thermal data, all five flags are cleared, which matches their
	 * field defaults. Otherwise a flag is set, and its value copied, only when the source reports
	 * that value available; every other value stays 0 with its flag false.
	 */
	public EntityOutletThermalMeasurementData(MeasurementData data) {
		super(data.getEntityId());
		this.date = (Date) data.getDate().clone();
		this.sampleFrequency = data.getFrequency();
		OutletThermalData outletThermalData = data.getOutletThermalData();
		if (outletThermalData == null) {
			DataLogic.logger.debug("Unexpected null pointer of outletThermalData");
			setInsTempValueAvlb(false);
			setInsAirflowValueAvlb(false);
			setAvgofAirflowAvlb(false);
			setAvgofTempAvlb(false);
			setAvgofWeightedTempAvlb(false);
		} else {
			if (outletThermalData.isInsOutletTempValueAvailable()) {
				setInsTempValueAvlb(true);
				setInsTempValue(outletThermalData.getInsOutletTempValue());
			}
			if (outletThermalData.isInsAirflowValueAvailable()) {
				setInsAirflowValueAvlb(true);
				setInsAirflowValue(outletThermalData.getInsAirflowValue());
			}
			if (outletThermalData.isAvgAirflowValueAvailable()) {
				setAvgofAirflow(outletThermalData.getAvgAirflowValue());
				setAvgofAirflowAvlb(true);
			}
			if (outletThermalData.isAvgOutletTempValueAvailable()) {
				setAvgofTemp(outletThermalData.getAvgOutletTempValue());
				setAvgofTempAvlb(true);
			}
			if (outletThermalData.isWeightedAvgTempValueAvailable()) {
				setAvgofWeightedTemp(outletThermalData.getWeightedAvgTempValue());
				setAvgofWeightedTempAvlb(true);
			}
		}
	}
	
	/**
	 * Works like the one-argument constructor, but the three averages are copied only when
	 * fullcopy is true. With fullcopy false only the instantaneous temperature and airflow are
	 * taken, and avgofTemp, avgofAirflow and avgofWeightedTemp stay 0 with their flags false.
	 */
	public EntityOutletThermalMeasurementData(MeasurementData data, boolean fullcopy) {
		super(data.getEntityId());
		this.date = (Date) data.getDate().clone();
		this.sampleFrequency = data.getFrequency();
		OutletThermalData outletThermalData = data.getOutletThermalData();
		if (outletThermalData == null) {
			DataLogic.logger.debug("Unexpected null pointer of outletThermalData");
			setInsTempValueAvlb(false);
			setInsAirflowValueAvlb(false);
			setAvgofAirflowAvlb(false);
			setAvgofTempAvlb(false);
			setAvgofWeightedTempAvlb(false);
		} else {
			if (outletThermalData.isInsOutletTempValueAvailable()) {
				setInsTempValueAvlb(true);
				setInsTempValue(outletThermalData.getInsOutletTempValue());
			}
			if (outletThermalData.isInsAirflowValueAvailable()) {
				setInsAirflowValueAvlb(true);
				setInsAirflowValue(outletThermalData.getInsAirflowValue());
			}
			if (fullcopy) {
				if (outletThermalData.isAvgOutletTempValueAvailable()) {
					setAvgofTempAvlb(true);
					setAvgofTemp(outletThermalData.getAvgOutletTempValue());
				}
				if (outletThermalData.isAvgAirflowValueAvailable()) {
					setAvgofAirflowAvlb(true);
					setAvgofAirflow(outletThermalData.getAvgAirflowValue());
				}
				if (outletThermalData.isWeightedAvgTempValueAvailable()) {
					setAvgofWeightedTempAvlb(true);
					setAvgofWeightedTemp(outletThermalData.getWeightedAvgTempValue());
				}
			}
		}
	}

	/**
	 * Starts empty: every value and sum is 0, every flag is false and isNode is true.
	 */
	public EntityOutletThermalMeasurementData(int entityId) {
		super(entityId);
	}

	/**
	 * Delegates to the copy constructor instead of Object.clone, so the result is a field-by-field
	 * copy of this concrete type.
	 */
	@Override
	public EntityOutletThermalMeasurementData clone() {
		return new EntityOutletThermalMeasurementData(this);
	}

	/**
	 * Each int value means something only while its paired flag is true; a 0 with a false flag
	 * means no reading, not a reading of zero.
	 */
	public int insTempValue = 0;
	public boolean isInsTempValueAvlb = false;
	public int insAirflowValue = 0;
	public boolean isInsAirflowValueAvlb = false;
	public int avgofTemp = 0;
	public boolean isAvgofTempAvlb = false;
	public int avgofAirflow = 0;
	public boolean isAvgofAirflowAvlb = false;
	public int avgofWeightedTemp = 0;
	public boolean isAvgofWeightedTempAvlb = false;
	
	/**
	 * Defaults to true and is copied by the copy constructor, but reset() leaves it unchanged.
	 */
	protected boolean isNode = true;
	@Override
	public boolean isNode() {
		return isNode;
	}
	@Override
	public void setNode(boolean isNode) {
		this.isNode = isNode;
	}

	/**
	 * Running frequency total for airflow, kept separate from the one for temperature so the two
	 * can count different samples.
	 */
	protected int sumofAirflowSampleFrequency = 0;
	public int getSumofAirflowSampleFrequency() {
		return sumofAirflowSampleFrequency;
	}
	public void setSumofAirflowSampleFrequency(int sumofAirflowSampleFrequency) {
		this.sumofAirflowSampleFrequency = sumofAirflowSampleFrequency;
	}
	
	protected int sumofTempSampleFrequency = 0;
	public int getSumofTempSampleFrequency() {
		return sumofTempSampleFrequency;
	}
	public void setSumofTempSampleFrequency(int sumofTempSampleFrequency) {
		this.sumofTempSampleFrequency = sumofTempSampleFrequency;
	}
	
	/**
	 * Declared long like the other sums, so it can range far beyond a single int reading.
	 */
	protected long sumofAirflowAsWeight = 0;
	public long getSumofAirflowAsWeight() {
		return sumofAirflowAsWeight;
	}
	public void setSumofAirflowAsWeight(long sumofAirflowAsWeight) {
		this.sumofAirflowAsWeight = sumofAirflowAsWeight;
	}

	/**
	 * The sums are long while each reading is an int, so a total can grow past the int range.
	 */
	protected long sumofTemp = 0;
	protected long sumofAirflow = 0;
	protected long sumofWeightedTemp = 0;
	public long getSumofWeightedTemp() {
		return sumofWeightedTemp;
	}
	public void setSumofWeightedTemp(long sumofWeightedTemp) {
		
		this.sumofWeightedTemp = sumofWeightedTemp;
	}
	public long getSumofAirflow() {
		return sumofAirflow;
	}
	public void setSumofAirflow(long sumofAirflow) {
		this.sumofAirflow = sumofAirflow;
	}

	/**
	 * Clears the base state first, then every value, flag, sum and frequency total; isNode is the
	 * one field kept.
	 */
	@Override
	public void reset() {
		super.reset();
		insTempValue = 0;
		isInsTempValueAvlb = false;
		insAirflowValue = 0;
		isInsAirflowValueAvlb = false;
		avgofTemp = 0;
		isAvgofTempAvlb = false;
		avgofAirflow = 0;
		isAvgofAirflowAvlb = false;
		avgofWeightedTemp = 0;
		isAvgofWeightedTempAvlb = false;
		sumofAirflowAsWeight = 0;
		sumofAirflow = 0;
		sumofTemp = 0;
		sumofAirflowSampleFrequency = 0;
		sumofWeightedTemp = 0;
		sumofTempSampleFrequency = 0;
	}
	
	public long getSumofTemp() {
		return sumofTemp;
	}

	public void setSumofTemp(long sumofTemp) {
		this.sumofTemp = sumofTemp;
	}

	public int getInsTempValue() {
		return insTempValue;
	}

	public void setInsTempValue(int insTempValue) {
		this.insTempValue = insTempValue;
	}

	public boolean isInsTempValueAvlb() {
		return isInsTempValueAvlb;
	}

	public void setInsTempValueAvlb(boolean isInsTempValueAvlb) {
		this.isInsTempValueAvlb = isInsTempValueAvlb;
	}

	public boolean isInsAirflowValueAvlb() {
		return isInsAirflowValueAvlb;
	}

	public void setInsAirflowValueAvlb(boolean isInsAirflowValueAvlb) {
		this.isInsAirflowValueAvlb = isInsAirflowValueAvlb;
	}

	public boolean isAvgofTempAvlb() {
		return isAvgofTempAvlb;
	}

	public void setAvgofTempAvlb(boolean isAvgofTempAvlb) {
		this.isAvgofTempAvlb = isAvgofTempAvlb;
	}

	public boolean isAvgofAirflowAvlb() {
		return isAvgofAirflowAvlb;
	}

	public void setAvgofAirflowAvlb(boolean isAvgofAirflowAvlb) {
		this.isAvgofAirflowAvlb = isAvgofAirflowAvlb;
	}

	public boolean isAvgofWeightedTempAvlb() {
		return isAvgofWeightedTempAvlb;
	}

	public void setAvgofWeightedTempAvlb(boolean isAvgofWeightedTempAvlb) {
		this.isAvgofWeightedTempAvlb = isAvgofWeightedTempAvlb;
	}

	public int getInsAirflowValue() {
		return insAirflowValue;
	}

	public void setInsAirflowValue(int insAirflowValue) {
		this.insAirflowValue = insAirflowValue;
	}
	
	public int getAvgofTemp() {
		return avgofTemp;
	}

	public void setAvgofTemp(int avgofTemp) {
		this.avgofTemp = avgofTemp;
	}

	public int getAvgofAirflow() {
		return avgofAirflow;
	}

	public void setAvgofAirflow(int avgofAirflow) {
		this.avgofAirflow = avgofAirflow;
	}

	public int getAvgofWeightedTemp() {
		return avgofWeightedTemp;
	}

	public void setAvgofWeightedTemp(int avgofWeightedTemp) {
		this.avgofWeightedTemp = avgofWeightedTemp;
	}
	
}
