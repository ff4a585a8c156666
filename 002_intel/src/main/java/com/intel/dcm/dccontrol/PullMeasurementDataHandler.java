/*
 * Acts as the callback for one pulled measurement request on a node. handleEvent turns the raw
 * plugin result into a MeasurementData, chosen by the capability type fixed at construction, and
 * forwards it or the error to the caller's handler. Outlet thermal and inventory results take two
 * rounds. The first answer triggers a second request to the node with this same object as the
 * callback, and the partial result and a phase counter are kept in fields until the second answer
 * arrives. The user handler is notified at most once per instance, guarded by an atomic flag.
 * Power readings also update the node's stored power data and the shared max-power table.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmAbnPowerReadingException;
import com.intel.dcm.api.helpers.ContactSensorDataRaw;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.api.helpers.PortStatusRaw;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.ExternalHealthDataHandler;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.AirflowMeasurementData;
import com.intel.dcm.intf.plugin.helpers.DynamicCUPSData;
import com.intel.dcm.intf.plugin.helpers.EntityHealthData;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.EntityTelemetryData;
import com.intel.dcm.intf.plugin.helpers.FanFailureMeasurementData;
import com.intel.dcm.intf.plugin.helpers.HypervisorMeasurementData;
import com.intel.dcm.intf.plugin.helpers.InstantaneousHumidityData;
import com.intel.dcm.intf.plugin.helpers.InstantaneousPowerData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilities;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.NodeCommEventHandler;
import com.intel.dcm.intf.plugin.helpers.OutletThermalData;
import com.intel.dcm.intf.plugin.helpers.PccData;
import com.intel.dcm.intf.plugin.helpers.PowerMeasurementData;
import com.intel.dcm.intf.plugin.helpers.SelStatusData;
import com.intel.dcm.intf.plugin.helpers.SensorMeasurementData;
import com.intel.dcm.intf.plugin.helpers.SystemOnStatusData;
import com.intel.dcm.intf.plugin.helpers.TempHealthSensorMeasurementData;
import com.intel.dcm.intf.plugin.helpers.ThermalMeasurementData;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginIllegalArgumentException;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginUnsupportedOperationException;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

class PullMeasurementDataHandler implements NodeCommEventHandler {
	/**
	 * 0 before the first answer of a two-round request, and set to 1 once the follow-up request is
	 * issued; only the outlet thermal and inventory branches read it.
	 */
	public int phase = 0; 
	/**
	 * Outlet data carried from the temperature answer to the airflow answer.
	 */
	OutletThermalData tempData = null;
	/**
	 * Inventory held from the first inventory answer until the power state arrives.
	 */
	Inventory pureInventory = null;
	Node node;
	NodeCapabilityType controlType;
	NodeCommEventHandler userHandler;
	/**
	 * Set by the first forward to userHandler and checked on every path, so the handler is
	 * notified at most once.
	 */
	private final AtomicBoolean superHandleEventCalled = new AtomicBoolean(false);

	/**
	 * controlType decides how every later result passed to handleEvent is decoded.
	 */
	public PullMeasurementDataHandler(Node node, NodeCapabilityType controlType, NodeCommEventHandler nceh) {
		this.node = node;
		this.controlType = controlType;
		this.userHandler = nceh;
	}

	/**
	 * Returns 0 on every path. A non-null result is converted inside a try block, so a bad cast or
	 * a thrown abnormal-power exception is caught and passed on as the error. A null result goes
	 * to the branches below, which treat unsupported-operation errors for health and inventory
	 * specially.
	 */
	@Override
	public int handleEvent(Object unknown, Throwable e) {
		MeasurementData measurementData = null;
		if (null != unknown) {
			try {
				int maxPower;
				MeasurementData prevPower;
				switch (controlType) {
				case MONITORING_NODE_DISK_IO:
					measurementData = processDiskIOData(unknown);
					break;
				case MONITORING_NODE_CPU_UTIL:
					measurementData = processCpuUtilData(unknown);
					break;
				case POWER_ESTIMATION:
					measurementData = processPowerEstimationData(unknown);
					break;
				case POWER:
					// Nodes of type NODE not yet in the table are registered with their
					// DEVICE_MODEL property, so the limit lookups below find an entry.
					if( this.node._entityType == EntityType.NODE && !NodeMaxPowerData.containsKey( this.node.getId())) //Add the node to the power table if it is not there yet
					{
						NodeMaxPowerData.put(this.node.getId(), "NODE" , this.node.getEntityPropertyString("DEVICE_MODEL"));
					}
					// Takes the larger of the two table values, getModelMaxPower and getMaxPower,
					// for this node; for example 400 and 350 give 400.
					maxPower = (NodeMaxPowerData.getModelMaxPower(this.node.getId()) > NodeMaxPowerData.getMaxPower(this.node.getId()))? NodeMaxPowerData.getModelMaxPower(this.node.getId()) :  NodeMaxPowerData.getMaxPower(this.node.getId());
					measurementData = new MeasurementData(node.getId(), (PowerMeasurementData) unknown);
					// The previous reading is captured before the node's stored power data is
					// overwritten, because the spike check below compares against it. The new
					// reading is stored even when it is then rejected.
					prevPower = node.getPowerData();
					node.setPowerData(measurementData);
					// A reading is flagged only when its max exceeds both maxPower and twice the
					// previous cycle's max. With maxPower 500 and a previous max of 200, a max of
					// 450 passes and 600 throws. With no previous reading the previous max counts
					// as 0, so any max above maxPower throws.
					if (measurementData.getMaxValue() > maxPower) {
						int prevMaxPower = 0;
						if (prevPower != null) {
							prevMaxPower = prevPower.getMaxValue();
						}
						if (measurementData.getMaxValue() > prevMaxPower * 2) {
							// Caught below and forwarded to the user handler together with the
							// measurementData already built.
							throw new DcmAbnPowerReadingException("Abnormal power reading detected, node:" + this.node.getId() + ", observed max power:" + NodeMaxPowerData.getMaxPower(node.getId())
									+ ", last cycle max power:" + prevMaxPower + ", current max power:" + measurementData.getMaxValue());
						}
					}
					break;
				case CPU_POWER:
					measurementData = new MeasurementData(node.getId(), (PowerMeasurementData) unknown);
					break;
				case MEM_POWER:
					measurementData = new MeasurementData(node.getId(), (PowerMeasurementData) unknown);
					break;
				case MIC_POWER:
					measurementData = new MeasurementData(node.getId(), (PowerMeasurementData) unknown);
					break;
				case THERMAL:
					measurementData = new MeasurementData(node.getId(), (ThermalMeasurementData) unknown);
					break;
				case INSTANT_POWER:
					measurementData = processInstantPowerData(unknown);
					break;
				case MONITORING_SENSOR:
					measurementData = new MeasurementData(node.getId(), (SensorMeasurementData) unknown);
					break;
				case MONITORING_TEMP_HEALTH_SENSOR:
					measurementData = new MeasurementData(node.getId(), (TempHealthSensorMeasurementData) unknown);
					break;
				case FAN_SPEED_MONITORING:
					measurementData = new MeasurementData(node.getId(), (FanFailureMeasurementData) unknown);
					break;
				case MONITORING_SEL_STATUS:
					measurementData = new MeasurementData(node.getId(), (SelStatusData) unknown);
					break;
				case MONITORING_SYSTEM_ON_STATUS:
					measurementData = processSystemOnStatusData(unknown);
					break;
				case POWER_IN_CORRECTION_TIME:
					measurementData = new MeasurementData(node.getId(), (PowerMeasurementData) unknown);
					break;
				case DYNAMIC_CUPS_DATA:
					measurementData = new MeasurementData(node.getId(), (DynamicCUPSData) unknown);
					break;
				case MONITORING_HYPERVISOR_STATUS:
					measurementData = new MeasurementData(node.getId(), (HypervisorMeasurementData) unknown);
					break;
				case MONITORING_HEALTH_CAPABILITY:
					// Health data from the plugin is merged with externally supplied health data
					// for this node before being wrapped.
					EntityHealthData[] data = ExternalHealthDataHandler.getInstance().merge(node.getId(), (EntityHealthData[]) unknown);
					measurementData = new MeasurementData(node.getId(), data);
					break;
				case MONITORING_TELEMETRY_CAPABILITY:
					measurementData = new MeasurementData(node.getId(), (EntityTelemetryData[]) unknown);
					break;
				case OUTLET_THERMAL:
					// Phase 0 is the outlet temperature answer and phase 1 is the airflow answer
					// requested from it; any other phase leaves measurementData null.
					if (this.phase == 0) { // Phase 0: instantaneous outlet temperature processing
						// Returns early so the user handler is not called yet; it is called once
						// the airflow answer comes back through this same handler.
						return processInsOutletTempData(unknown, e);
					} else { // Phase 1: airflow data processing
						if (this.phase == 1) {
							measurementData = processAirflowData(unknown, e);
						}
					}
					break;
				case HUMIDITY_MONITORING:
					measurementData = new MeasurementData(node.getId(), (InstantaneousHumidityData) unknown);
					break;
				case MONITORING_INVENTORY_CAPABILITY:

					// The first answer holds the inventory. It is kept, and the power on/off state
					// is requested with this object as callback, so the second call arrives with
					// phase 1 and a SystemOnStatusData.
					if (this.phase == 0) {
						this.phase++;
						this.pureInventory = (Inventory) unknown;
						this.node.mgmtEndpoint.getNodePowerOnOffState(this);

						return 0;
					} else {
						SystemOnStatusData on = (SystemOnStatusData) unknown;
						// The stored inventory is completed with the power state before being
						// delivered.
						this.pureInventory.setIsPowerOnState(on.isSystemOn);
						measurementData = new MeasurementData(node.getId(), this.pureInventory);
						break;
					}
				case MONITORING_NETWORK_DEVICE_PORT_STATUS:
					measurementData = new MeasurementData(this.node.getId(), (PortStatusRaw[]) unknown);
					break;
				case CONTACT_SENSOR_MONITORING:
					measurementData = new MeasurementData(this.node.getId(), (ContactSensorDataRaw[]) unknown);
					break;
				case SEL_LOG_CAPABILITY:
					measurementData = new MeasurementData(this.node.getId(), (LogEntry[]) unknown);
					break;
				case MONITORING_CPU_TELEMETRY_CAPABILITY:
					measurementData = new MeasurementData(node.getId(), (PccData[]) unknown);
					break;
					// Unlisted capability types leave measurementData null, so the user handler
					// receives null with the incoming error.
					default:
						break;
					
				}
				// Only the first call to reach this point notifies the user handler; after that,
				// results are still built but not forwarded.
				if( superHandleEventCalled.compareAndSet(false, true) ) {
					userHandler.handleEvent(measurementData, e);
				}
			} catch (Exception ex) {
				// Any failure is logged and handed to the user handler as the error, including a
				// ClassCastException when the result does not match the type expected for
				// controlType. It is passed along with whatever measurementData was set before the
				// failure.
				DcControl.debugPrint(ex.getMessage(), ex);
				if( superHandleEventCalled.compareAndSet(false, true) ) {
					userHandler.handleEvent(measurementData, ex);
				}
			}
			return 0;
			
		} else {
			// With no result, an unsupported-operation error for health capability is not final.
			// Merging with null can still yield external health data, which is then delivered
			// without an error.
			if (e != null && e instanceof PluginUnsupportedOperationException && this.controlType == NodeCapabilityType.MONITORING_HEALTH_CAPABILITY) {
				EntityHealthData[] data = ExternalHealthDataHandler.getInstance().merge(node.getId(), (EntityHealthData[]) null);
				if (data != null) {
					measurementData = new MeasurementData(node.getId(), data);
					if( superHandleEventCalled.compareAndSet(false, true) ) {
						this.userHandler.handleEvent(measurementData, null);
					}
				} else {
					if( superHandleEventCalled.compareAndSet(false, true) ) {
						this.userHandler.handleEvent(null, e);
					}
				}
			} else if (e != null && e instanceof PluginUnsupportedOperationException && this.controlType == NodeCapabilityType.MONITORING_INVENTORY_CAPABILITY && this.phase == 1) {
				// When the power-state query is unsupported in the inventory's second phase, the
				// node is taken to be powered on and the inventory is delivered without an error.
				this.pureInventory.setIsPowerOnState(true);
				measurementData = new MeasurementData(this.node.getId(), this.pureInventory);

				if( superHandleEventCalled.compareAndSet(false, true) ) {
					this.userHandler.handleEvent(measurementData, null);
				}
			} else {
				// All other null results pass the error, which may itself be null, to the user
				// handler.
				if( superHandleEventCalled.compareAndSet(false, true) ) {
					this.userHandler.handleEvent(null, e);
				}
			}
		}
		return 0;
	}

	
	/**
	 * Besides wrapping the status, copies its license flag to the node, but only when the node's
	 * plugin-required properties contain the TMM_LICENSE key.
	 */
	private MeasurementData processSystemOnStatusData(Object unknown) {
		MeasurementData measurementData;
		measurementData = new MeasurementData(node.getId(), (SystemOnStatusData) unknown);
		if(node.pluginRequiredProperties.containsKey(EntityProperty.TMM_LICENSE.toString()))
			node.setHasTMMLicense(((SystemOnStatusData) unknown).isLicensed);
		return measurementData;
	}

	/**
	 * A Long result is recorded as the disk IO value with the current time; anything else is
	 * recorded as -1.
	 */
	private MeasurementData processDiskIOData(Object unknown) {
		MeasurementData measurementData;
		if (unknown instanceof Long) {
			measurementData = new MeasurementData(node.getId(), new Date(), (long) unknown);
		} else {
			measurementData = new MeasurementData(node.getId(), new Date(), Long.valueOf(-1).longValue());
		}
		return measurementData;
	}

	/**
	 * Adds the airflow reading to the outlet data built in phase 0, creating an empty one if none
	 * exists. On error the airflow is stored as 0 and marked unavailable, so the temperature part
	 * is still delivered.
	 */
	private MeasurementData processAirflowData(Object unknown, Throwable e) {
		if (tempData == null) {
			tempData = new OutletThermalData();
		}

		if (e != null) {
			tempData.setInsAirflowValue(0);
			tempData.setInsAirflowValueAvailable(false);
		} else {
			tempData.setInsAirflowValue(((AirflowMeasurementData) unknown).data);
			tempData.setInsAirflowValueAvailable(true);
		}
		MeasurementData measurementData = new MeasurementData(node.getId(), tempData);
		return measurementData;
	}

	/**
	 * Starts a fresh OutletThermalData for each phase 0 answer and records the average
	 * temperature, or marks it unavailable on error. It moves to phase 1 before requesting
	 * airflow, so the airflow answer goes to processAirflowData even if it arrives during this
	 * call.
	 */
	private int processInsOutletTempData(Object unknown, Throwable e) throws PluginIllegalArgumentException {
		this.tempData = new OutletThermalData();

		// First call result (we are cascading calls to phase 1)
		if (e != null) {
			this.tempData.setInsOutletTempValue(0);
			this.tempData.setInsOutletTempValueAvailable(false);
		} else {
			this.tempData.setInsOutletTempValue(((ThermalMeasurementData) unknown).avgValue);
			this.tempData.setInsOutletTempValueAvailable(true);
		}
		this.phase = 1;

		// This call goes to phase 1
		node.nodeMonitoring.getNodeAirflowMeasurement((this));
		return 0;
	}

	/**
	 * A current value of -5 drops INSTANT_POWER from the node's capabilities and dispatches an
	 * ENTITY_CAPABILITIES_CHANGED event showing the set before and after. The clone keeps the old
	 * set for that message, and the measurement is still returned.
	 */
	private MeasurementData processInstantPowerData(Object unknown) {
		MeasurementData measurementData;
		measurementData = new MeasurementData(node.getId(), (InstantaneousPowerData) unknown);
		if (measurementData.getCurrentValue() == -5) {
			NodeCapabilities originalCap = node.entityCapabilities.clone();
			node.entityCapabilities.removeCapability(NodeCapabilityType.INSTANT_POWER);
			PredefinedEvent predefinedEvent = new PredefinedEvent(this,
					PredefinedEventType.ENTITY_CAPABILITIES_CHANGED, node.getId(), new Date(), "Old: "
							+ originalCap.toString() + ", New: " + node.entityCapabilities.toString(), null);
			Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
		}
		return measurementData;
	}

	private MeasurementData processPowerEstimationData(Object unknown) {
		MeasurementData measurementData;
		// An Integer is used as the value only if the node's capabilities allow power estimation;
		// otherwise -1 is recorded.
		if (unknown instanceof Integer && Node.canHavePowerEstimationCapability(node.entityCapabilities)) {
			measurementData = new MeasurementData(node.getId(), new Date(), 0, 0, (int) unknown);
		} else {
			measurementData = new MeasurementData(node.getId(), new Date(), 0, 0, Integer.valueOf(-1).intValue());
		}
		return measurementData;
	}

	/**
	 * Same pattern as power estimation without the capability check: Integer results become the
	 * value, anything else becomes -1.
	 */
	private MeasurementData processCpuUtilData(Object unknown) {
		MeasurementData measurementData;
		if (unknown instanceof Integer) {
			measurementData = new MeasurementData(node.getId(), new Date(), 0, 0, (int) unknown);
		} else {
			measurementData = new MeasurementData(node.getId(), new Date(), 0, 0, Integer.valueOf(-1).intValue());
		}
		return measurementData;
	}

}
