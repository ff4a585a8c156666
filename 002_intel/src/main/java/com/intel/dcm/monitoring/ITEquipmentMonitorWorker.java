/*
 * Fills an IT equipment power cycle from power data already gathered in the shared
 * PowerDistributionCtx, rather than polling devices. It waits until the measured and estimated
 * power cycles both report finished. For each entity from the tracker it skips UPS nodes, then
 * submits measured power, or else estimated power, or else the derated power property. Every
 * entity is released before the worker waits for the cycle to finish.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Hashtable;
import java.util.Properties;

public class ITEquipmentMonitorWorker extends MonitorWorker
{
	/**
	 * Shared with the power cycles. Its monitor is used to wait for their completion flags.
	 */
	private PowerDistributionCtx pdCtx;

	public ITEquipmentMonitorWorker(NodeCapabilityType monitoringType,
			MonitoringCycleTracker cycleTracker, PowerDistributionCtx pdCtx, int freq)
	{
		super(monitoringType, cycleTracker, freq);
		this.pdCtx = pdCtx;
	}

	@Override
	public void run()
	{
		Thread.currentThread().setName(
				MONITOR_WORKER_NAME + ":" + monitoringType + "@"
						+ cycleTracker.getFrequency());
		if (pdCtx != null) {
			synchronized (pdCtx) {
				// wait(100) re-checks both flags every 100 ms and releases the lock meanwhile.
				// Exceptions, interrupts included, are swallowed and the loop continues until both
				// flags are true.
				while((pdCtx.powerCycleFinished.get() == false || pdCtx.estimatedPowerCycleFinished.get() == false) ) {
					try {

						pdCtx.wait(100);
					} catch (Exception e) {
						/* Do nothing. */
					}
				}
			}
			
		}

		Entity entity = null;
		NodeCapabilities caps = null;
		Hashtable<Integer, MeasurementData> powerData = pdCtx.getPowerMeasurementData();
		
		Hashtable<Integer, MeasurementData> estimatedPowerData = pdCtx.getEstimatedPowerMeasurementData();
		while ((entity = cycleTracker.getEntityForMonitoring()) != null) {
			try {
				if (entity.isNode()) {
					Node node = (Node)entity;
					// UPS nodes are released without submitting any measurement.
					if (node.isDeviceType(DeviceType.UPS)) {
						releaseEntity(entity);
						continue;
					}
						
				}
				caps = entity.getEntityCapabilities();
				int id = entity.getId();
				// Entities without measured power fall back to estimation, or else to the derated
				// power property.
				if (!caps.isCapabilitySupported(NodeCapabilityType.POWER)
						&& !caps.isCapabilitySupported(NodeCapabilityType.INSTANT_POWER)) {
					if (caps.isCapabilitySupported(NodeCapabilityType.POWER_ESTIMATION)){
							// An entity that supports estimation but has no estimated entry
							// submits nothing this cycle.
							if( (estimatedPowerData.get(id) != null)) {
								MeasurementData mData = estimatedPowerData.get(id);
								cycleTracker
								.submitMeasurementData(new MeasurementData(
										id, mData.getDate(),
										mData.getAverageValue(),
										cycleTracker.getFrequency()),
										0);
						}
					} else {
						Properties props = entity.getEntityProperties(false);
						// The derated value is stamped with the cycle start time. A non-integer
						// value throws and lands in the catch below, which logs and releases the
						// entity.
						if((props != null) && (props.containsKey(EntityProperty.DERATED_PWR.toString()))) {
							MeasurementData data = new MeasurementData(
									id,
									cycleTracker
									  .getCycleStartTime(),
									Integer.parseInt(props.getProperty(
											EntityProperty.DERATED_PWR.toString())),
									cycleTracker.getFrequency());
							cycleTracker.submitMeasurementData(data, 0);
						}
					}
				}
				else{
					// Instantaneous readings use the current value and others the average. The
					// source date is kept and this cycle's frequency is used.
					if (powerData.get(id) != null){
						MeasurementData mData = powerData.get(id);
						if (mData.isInstantaneous())
							cycleTracker.submitMeasurementData(new MeasurementData(id, mData.getDate(), mData.getCurrentValue(),cycleTracker.getFrequency()), 0);
						else
							cycleTracker.submitMeasurementData(new MeasurementData(id, mData.getDate(), mData.getAverageValue(),cycleTracker.getFrequency()), 0);
					}
				}
				// Each entity must be released, on success and in the catch alike, so the tracker
				// can see the cycle complete.
				releaseEntity(entity);
			} catch (Throwable t) {
				MonitorManager.logger.warn("Failed to get "
						+ monitoringType.toString() + " measurements for node "
						+ entity.getId() + " with exception "
						+ t.getClass().getName() + ":" + t.getMessage());
				releaseEntity(entity);
			}
		}
		cycleTracker.waitForAllEntityFinished(freq - pullSecond);
		Thread.currentThread().setName(MONITOR_IDLE_WORKER_NAME);
	}
}
