package com.intel.dcm.global;

import com.intel.dcm.api.helpers.ContactSensorDataRaw;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.LogEntry;
import com.intel.dcm.api.helpers.PortStatusRaw;
import com.intel.dcm.api.helpers.SensorRawData;
import com.intel.dcm.intf.plugin.helpers.DynamicCUPSData;
import com.intel.dcm.intf.plugin.helpers.EntityHealthData;
import com.intel.dcm.intf.plugin.helpers.EntityTelemetryData;
import com.intel.dcm.intf.plugin.helpers.FanFailureMeasurementData;
import com.intel.dcm.intf.plugin.helpers.FanFailureRawData;
import com.intel.dcm.intf.plugin.helpers.HypervisorMeasurementData;
import com.intel.dcm.intf.plugin.helpers.InstantaneousHumidityData;
import com.intel.dcm.intf.plugin.helpers.InstantaneousPowerData;
import com.intel.dcm.intf.plugin.helpers.OutletThermalData;
import com.intel.dcm.intf.plugin.helpers.PccData;
import com.intel.dcm.intf.plugin.helpers.PowerMeasurementData;
import com.intel.dcm.intf.plugin.helpers.SelStatusData;
import com.intel.dcm.intf.plugin.helpers.SensorMeasurementData;
import com.intel.dcm.intf.plugin.helpers.SensorMeasurementRawData;
import com.intel.dcm.intf.plugin.helpers.SystemOnStatusData;
import com.intel.dcm.intf.plugin.helpers.TempHealthSensorData;
import com.intel.dcm.intf.plugin.helpers.TempHealthSensorMeasurementData;
import com.intel.dcm.intf.plugin.helpers.ThermalMeasurementData;

import java.io.Serializable;
import java.util.Date;

/**
 * The Class MeasurementData.
 */
public class MeasurementData implements Serializable, Comparable<MeasurementData>{
	
	/** serialVersionUID */
	private static final long serialVersionUID = 458828719014213315L;

	/** The entity id to which the measurement data refers to */
	protected int entityId = 0;
	
	/** The date of the measurement. */
	protected Date date = null;
	
	/** The min value of the measurement. */
	protected int minValue = 0;
	
	/** The max value of the measurement. */
	protected int maxValue = 0;
	
	/** The average value to which the measurement data refers to. */
	protected int averageValue = 0;
	
	/** The current value to which the measurement data refers to. */
	protected int currentValue = 0;
	
	/** The frequency of the measurement. */
	protected int frequency = 0;
	
	/** The isInstantaneous flag. */
	protected boolean isInstantaneous = false;
	
	/**
	 * Tells if this measurement data is a dynamic CUPS data
	 */
	protected boolean isDynamicCUPSData = false;
	
	/**
	 * Tells if this measurement data is an OutletThermalData object
	 */
	protected boolean isOutletThermalData = false;
	
	/**
	 * Tells if this measurement data is sensor based data
	 */
	protected boolean isSensorData = false;
	
	/**
	 * Tells if this measurement data is temperature health sensor measurement data
	 */
	protected boolean isTempHealthSensorData = false;
	
	/**
	 * Tells if this measurement data is fan failure data
	 */
	protected boolean isFanFailureData = false;
	
	/**
	 * Tells if this measurement data is hypervisor data
	 */
	protected boolean isHypervisorData = false;
	
	/**
	 * Health Data
	 */
	protected boolean isHealthData = false;
	
	/**
	 * Port Status Data
	 */
	protected boolean isPortStatusData = false;
	
	/**
	 * Contact Sensor Status Data
	 */
	protected boolean isContactSensorData = false;
	
	/**
	 * Telemetry Data
	 */
	protected boolean isTelemetryData = false;
	
	/**
	 * Inventory Info Data
	 */
	protected boolean isInventoryInformationData = false;
	
	/**
	 * LogEntry Data
	 */
	protected boolean isLogEntryData = false;
	
	/**
	 * PCC data
	 */
	protected boolean isPccData = false;
	
	/**
	 * Flag if this is a long data instead of int
	 */
	protected boolean isLongData = false;
	
	/**
	 * Long value will be here
	 */
	protected long longValue = 0;
	
	/**
	 * When true, the int value fields are unused and stay 0. Only the long-value constructor sets
	 * this flag.
	 */
	public boolean isLongData() {
		return isLongData;
	}
	
	/**
	 * Returns longValue, which is only meaningful when isLongData() is true; otherwise it is 0.
	 */
	public long getLondData() {
		return longValue;
	}
	
	public boolean isSensorData() {
		return isSensorData;
	}

	public void setSensorData(boolean isSensorData) {
		this.isSensorData = isSensorData;
	}

	public boolean isTempHealthSensorData() {
		return isTempHealthSensorData;
	}

	public void setTempHealthSensorData(boolean isTempHealthSensorData) {
		this.isTempHealthSensorData = isTempHealthSensorData;
	}

	public boolean isFanFailureData() {
		return isFanFailureData;
	}

	public void setFanFailureData(boolean isFanFailureData) {
		this.isFanFailureData = isFanFailureData;
	}

	public boolean isHypervisorData() {
		return isHypervisorData;
	}

	public void setHypervisorData(boolean isHypervisorData) {
		this.isHypervisorData = isHypervisorData;
	}

	public boolean isHealthData() {
		return isHealthData;
	}

	public boolean isPortStatusData() {
		return isPortStatusData;
	}

	public boolean isContactSensorData() {
		return isContactSensorData;
	}

	public boolean isTelemetryData() {
		return isTelemetryData;
	}

	public boolean isInventoryInformationData() {
		return isInventoryInformationData;
	}

	public boolean isLogEntryData() {
		return isLogEntryData;
	}

	public boolean isPccData() {
		return isPccData;
	}

	public void setInventoryInformationData(boolean isInventoryInformationData) {
		this.isInventoryInformationData = isInventoryInformationData;
	}

	public void setLogEntryData(boolean isLogEntryData) {
		this.isLogEntryData = isLogEntryData;
	}

	/**
	 * Hypervisor data
	 */
	protected HypervisorMeasurementData hypervisorData = null;

	/**
	 * Dynamic CUPS Data
	 */
	protected DynamicCUPSData dynamicCUPSData = null;
	
	/**
	 * Outlet Thermal Data
	 */
	protected OutletThermalData outletThermalData = null;
	
	/**
	 * CPU Sensor Data
	 */
	protected SensorRawData[] cpuTempSensorData = null;

	protected SensorRawData[] memTempSensorData = null;

	protected SensorRawData[] memTempMarginSensorData = null;

	protected SensorRawData[] cpuTempMarginSensorData = null;

	protected SensorRawData[] iohTempSensorData = null;
	
	protected SensorRawData[] iohTempMarginSensorData = null;

	protected SensorRawData[] pchTempSensorData = null;

	protected SensorRawData[] outletTempSensorData = null;

	protected TempHealthSensorData[] temperatureHealthSensorData = null;
	
	protected FanFailureRawData[] fanFailureData = null;

	protected EntityHealthData[] healthData = null;
	
	protected PortStatusRaw[] portStatusData = null;
	
	protected ContactSensorDataRaw[] contactSensorStatusData = null;
	
	protected EntityTelemetryData[] telemetryData = null;
	
	protected PccData[] pccData = null;
	
	/**
	 * Getters return the stored array itself, so changes made by the caller alter this object.
	 */
	public PortStatusRaw[] getPortStatusData() {
		return portStatusData;
	}

	/**
	 * Unlike most array setters, this leaves isPortStatusData as it is. Only the port status
	 * constructor sets that flag.
	 */
	public void setPortStatusData(PortStatusRaw[] portStatusData) {
		this.portStatusData = portStatusData;
	}

	public ContactSensorDataRaw[] getContactSensorStatusData() {
		return contactSensorStatusData;
	}

	public void setContactSensorStatusData(
			ContactSensorDataRaw[] contactSensorStatusData) {
		// isContactSensorData is not changed here. Only the contact sensor constructor sets it.
		this.contactSensorStatusData = contactSensorStatusData;
	}
	protected Inventory inventory = null;
	
	protected LogEntry[] logEntry = null;


	public FanFailureRawData[] getFanFailureData() {
		return fanFailureData;
	}

	/**
	 * This setter also raises the matching type flag, even for a null or empty array. Only the
	 * boolean setter lowers it again. The array is stored by reference, so later changes by the
	 * caller show through.
	 */
	public void setFanFailureData(FanFailureRawData[] fanFailureData) {
		this.isFanFailureData = true;
		this.fanFailureData = fanFailureData;
	}

	public TempHealthSensorData[] getTemperatureHealthSensorData() {
		return temperatureHealthSensorData;
	}

	public void setTemperatureHealthSensorData(
			TempHealthSensorData[] temperatureHealthSensorData) {
		this.isTempHealthSensorData = true;
		this.temperatureHealthSensorData = temperatureHealthSensorData;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/**
	 * This raises isInventoryInformationData even when the inventory is null.
	 */
	public void setInventory(Inventory Inventory) {
		this.isInventoryInformationData = true;
		this.inventory = Inventory;
	}

	/**
	 * This raises isLogEntryData even for a null or empty list. The list is kept by reference.
	 */
	public void setLogEntry(LogEntry[] logEntryList) {
		this.isLogEntryData = true;
		this.logEntry = logEntryList;
	}
	
	public LogEntry[] getLogEntry() {
		return logEntry;
	}
	
	public SensorRawData[] getCpuTempSensorData() {
		return cpuTempSensorData;
	}

	/**
	 * isSensorData is shared by all eight sensor arrays. Setting any one of them marks the object
	 * as sensor data while the others may still be null.
	 */
	public void setCpuTempSensorData(SensorRawData[] cpuTempSensorData) {
		this.isSensorData = true;
		this.cpuTempSensorData = cpuTempSensorData;
	}
	
	public EntityHealthData[] getHealthData() {
		return healthData;
	}

	public SensorRawData[] getPchTempSensorData() {
		return pchTempSensorData;
	}

	public void setPchTempSensorData(SensorRawData[] pchTempSensorData) {
		this.isSensorData = true;
		this.pchTempSensorData = pchTempSensorData;
	}

	public SensorRawData[] getOutletTempSensorData() {
		return outletTempSensorData;
	}

	public void setOutletTempSensorData(SensorRawData[] outletTempSensorData) {
		this.isSensorData = true;
		this.outletTempSensorData = outletTempSensorData;
	}

	public SensorRawData[] getCpuTempMarginSensorData() {
		return cpuTempMarginSensorData;
	}

	public void setCpuTempMarginSensorData(SensorRawData[] cpuTempMarginSensorData) {
		this.isSensorData = true;
		this.cpuTempMarginSensorData = cpuTempMarginSensorData;
	}

	public SensorRawData[] getMemTempSensorData() {
		return memTempSensorData;
	}

	public void setMemTempSensorData(SensorRawData[] memTempSensorData) {
		this.isSensorData = true;
		this.memTempSensorData = memTempSensorData;
	}

	public SensorRawData[] getMemTempMarginSensorData() {
		return memTempMarginSensorData;
	}

	public void setMemTempMarginSensorData(SensorRawData[] memTempMarginSensorData) {
		this.isSensorData = true;
		this.memTempMarginSensorData = memTempMarginSensorData;
	}

	public SensorRawData[] getIohTempSensorData() {
		return iohTempSensorData;
	}

	public void setIohTempSensorData(SensorRawData[] iohTemSensorData) {
		this.isSensorData = true;
		this.iohTempSensorData = iohTemSensorData;
	}

	public SensorRawData[] getIohTempMarginSensorData() {
		return iohTempMarginSensorData;
	}

	public void setIohTempMarginSensorData(SensorRawData[] iohTempMarginSensorData) {
		this.isSensorData = true;
		this.iohTempMarginSensorData = iohTempMarginSensorData;
	}

	/**
	 * Flag for if current data is estimated.
	 */
	protected boolean isEstimated = false;
	
	/**
	 * Flag for if current data is PDU estimated.
	 */
	protected boolean isPduEstimated = false;
	
	
	public boolean isPduEstimated() {
		return isPduEstimated;
	}

	public void setPduEstimated(boolean isPduEstimated) {
		// This only changes the flag; no value field is adjusted.
		this.isPduEstimated = isPduEstimated;
	}

	public boolean isEstimated() {
		return this.isEstimated;
	}

	public void setEstimated(boolean isEstimated) {
		this.isEstimated = isEstimated;
	}

	public boolean isOutletThermalData() {
		return isOutletThermalData;
	}
	
	public void setOutletThermalData(boolean isOutletThermalData) {
		this.isOutletThermalData = isOutletThermalData;
	}

	public OutletThermalData getOutletThermalData() {
		return outletThermalData;
	}
	
	/**
	 * The flag follows the object here. The boolean overload changes only the flag and leaves the
	 * stored object as it is.
	 */
	public void setOutletThermalData(OutletThermalData outletThermalData) {
		this.outletThermalData = outletThermalData;
		this.isOutletThermalData = true;
	}

	public EntityTelemetryData[] getTelemetryData() {
		return telemetryData;
	}
	
	/**
	 * This sets isPccData along with the array. No setter lowers that flag again.
	 */
	public void setPccData(PccData[] pccData) {
		this.isPccData = true;
		this.pccData = pccData;
	}

	public PccData[] getPccData() {
		return pccData;
	}
	
	/**
	 * Whether this measurement is included in the physical group count.
	 */
	protected boolean countInPhysicalGroup = true;

	/**
	 * Contructor for getting PCC data 
	 */
	public MeasurementData(int entityId, PccData[] pccData) {
		// The object is timestamped at construction with new Date(). The array is kept by
		// reference, not copied, unlike in the fan failure and temperature health constructors.
		this(entityId, new Date(), 0, 0, 0, 0);
		this.pccData = pccData;
		this.isPccData = true;
	}
	/**
	 * Constructor for getting telemetry data
	 */
	public MeasurementData(int entityId, EntityTelemetryData[] telemetryData) {
		this(entityId, new Date(), 0, 0, 0, 0);
		this.telemetryData = telemetryData;
		this.isTelemetryData = true;
	}
	/**
	 * Constructor for getting power measurement data
	 */
	public MeasurementData(int entityId, PowerMeasurementData powerData) {
		// This reads the public fields directly, so a null powerData throws NullPointerException.
		this(entityId, new Date(), powerData.minValue, powerData.maxValue, powerData.avgValue, powerData.currentValue);
	}
	
	/**
	 * Constructor for getting thermal measurement data
	 */
	public MeasurementData(int entityId, ThermalMeasurementData thermalData) {
		this(entityId, new Date(), thermalData.minValue, thermalData.maxValue, thermalData.avgValue, thermalData.currentValue);
	}

	/**
	 * Constructor for getting humidity data
	 */
	public MeasurementData(int entityId, InstantaneousHumidityData humidityData) {
		// Humidity has a single reading, so it fills min, max, average and current alike.
		this(entityId, new Date(), humidityData.averageHumidity, humidityData.averageHumidity, humidityData.averageHumidity, humidityData.averageHumidity);
	}
	
	/**
	 * Constructor for getting Hypervisor measurement data
	 */
	public MeasurementData(int entityId, HypervisorMeasurementData hypervisorData) {
		this(entityId, new Date(), 0, 0, 0, 0);
		this.hypervisorData = hypervisorData;
		isHypervisorData = true;
	}
	
	/**
	 * Constructor for getting Health data
	 */
	public MeasurementData(int entityId, EntityHealthData[] entityHealthData) {
		this(entityId, new Date(), 0, 0, 0, 0);
		this.healthData = entityHealthData;
		isHealthData = true;
	}
	
	/**
	 * Constructor for getting sensor measurement data
	 */
	public MeasurementData(int entityId, SensorMeasurementData sensorMeasurementData) {
		// Delegates to the copying constructor, so all eight arrays in sensorMeasurementData must
		// be non-null.
		this(entityId, new Date(), sensorMeasurementData.cpuTempData, sensorMeasurementData.cpuTempMarginData,
				sensorMeasurementData.memTempData, sensorMeasurementData.memTempMarginData,
				sensorMeasurementData.iohTempData, sensorMeasurementData.iohTempMarginData,
				sensorMeasurementData.pchTempData, sensorMeasurementData.outletTempData);
	}
	
	/**
	 * Constructor for getting fan failure measurement data
	 */
	public MeasurementData(int entityId, FanFailureMeasurementData fanFailureData) {
		// Delegates to the copying constructor, so an empty fanFailureData array leaves
		// isFanFailureData false.
		this(entityId, new Date(), fanFailureData.fanFailureData);
	}
	
	/**
	 * Constructor for getting temperature health sensor data
	 */
	public MeasurementData(int entityId, TempHealthSensorMeasurementData sensorData) {
		// Delegates to the cloning constructor, so an empty tempHealthSensorData array leaves
		// isTempHealthSensorData false.
		this(entityId, new Date(), sensorData.tempHealthSensorData);
	}
	
	public MeasurementData(int entityId, InstantaneousPowerData instPowerData) {
		// Only currentValue carries the reading; min, max and average stay 0.
		this(entityId, new Date(), 0, 0, 0, instPowerData.data);
	}
	
	public MeasurementData(int entityId, SelStatusData selData) {
		// The free space percentage goes into currentValue, and the other three values stay 0.
		this(entityId, new Date(), 0, 0, 0, selData.freeSpacePercents);
	}

	/**
	 * Constructor for system on status data; the current value is 1 when the system is on, 0 otherwise.
	 */
	public MeasurementData(int entityId, SystemOnStatusData statusData) {
		this(entityId, new Date(), 0, 0, 0, 0);
		this.currentValue = statusData.isSystemOn?1:0;		
	}

	public MeasurementData(int entityId, DynamicCUPSData CUPSData) {
		this(entityId, new Date(), 0, 0, 0, 0);
		this.dynamicCUPSData = CUPSData;
		isDynamicCUPSData = true;
	}
	
	public MeasurementData(int entityId, OutletThermalData outletThermalData) {
		this(entityId, new Date(), 0, 0, 0, 0);
		this.outletThermalData = outletThermalData;
		isOutletThermalData = true;
	}
	
	/**
	 * Constructor for port status data
	 */
	public MeasurementData(int entityId, PortStatusRaw[] portStatusData) {
		this(entityId, new Date(), 0, 0, 0, 0);
		this.isPortStatusData = true;
		this.portStatusData = portStatusData;
	}
	
	/**
	 * Constructor for contact sensor status data
	 */
	public MeasurementData(int entityId, ContactSensorDataRaw[] contactSensorStatusData) {
		this(entityId, new Date(), 0, 0, 0, 0);
		this.isContactSensorData = true;
		this.contactSensorStatusData = contactSensorStatusData;
	}
	
	/**
	 * Constructor for Inventory Info data
	 */
	public MeasurementData(int entityId, Inventory Inventory) {
		this(entityId, new Date(), 0, 0, 0, 0);
		this.isInventoryInformationData = true;
		this.inventory = Inventory;
	}
	
	/**
	 * Constructor for Inventory Info data
	 */
	public MeasurementData(int entityId,Date date ,Inventory Inventory) {
		// This takes the caller's date instead of the current time. Otherwise it matches the
		// inventory constructor above.
		this(entityId, date, 0, 0, 0, 0);
		this.isInventoryInformationData = true;
		this.inventory = Inventory;
	}
	
	/**
	 * Constructor for log entry data
	 */
	public MeasurementData(int entityId, LogEntry[] logEntryList){
		this(entityId, new Date(), 0, 0, 0, 0);
		this.isLogEntryData = true;
		this.logEntry = logEntryList;
	}
	
	/**
	 * Constructor for log entry data
	 */
	public MeasurementData(int entityId,Date date, LogEntry[] logEntryList){
		// This takes the caller's date instead of the current time, and the list is kept by
		// reference.
		this(entityId, date, 0, 0, 0, 0);
		this.isLogEntryData = true;
		this.logEntry = logEntryList;
	}
	
	/**
	 * Empty Constructor. Clean all data.
	 */
	public MeasurementData() {
		this.entityId = 0;
		this.date = null;
		this.minValue = 0;
		this.maxValue = 0;
		this.averageValue = 0;
		this.currentValue = 0;
		this.frequency = 0;
		this.isInstantaneous = false;
		// This differs from the field initializer. Only this constructor starts with
		// countInPhysicalGroup false; every other constructor leaves it true.
		this.countInPhysicalGroup = false;
		this.isEstimated = false;
		this.isPduEstimated = false;
	}
	

	/**
	 * Constructor.
	 * 
	 * @param entityId the entityId
	 * @param date the date
	 * @param minValue the min value
	 * @param maxValue the max value
	 * @param averageValue the average value
	 */
	public MeasurementData(int entityId, Date date, int minValue, int maxValue, int averageValue) {
		this(entityId, date, minValue, maxValue, averageValue, 0);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param entityId the entityId
	 * @param date the date
	 * @param itequipmentValue the value, stored as the average value
	 * @param frequency the frequency of the measurement
	 */
	public MeasurementData(int entityId, Date date, int itequipmentValue, int frequency) {
		// The single value lands in averageValue only, and min, max and current stay 0. For
		// example, (5, d, 120, 30) gives average 120 and frequency 30.
		this(entityId, date, 0, 0, itequipmentValue, 0, frequency);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param entityId the entity id
	 * @param date the date
	 * @param minValue the min value
	 * @param maxValue the max value
	 * @param averageValue the average value
	 * @param currentValue the current value
	 */
	public MeasurementData(int entityId, Date date, int minValue, int maxValue, int averageValue, int currentValue) {
		// The frequency defaults to 60 when the caller gives none, and every payload constructor
		// that stamps new Date() gets this default. The array-copying, long-value and no-argument
		// constructors do not chain here, so their frequency stays 0.
		this(entityId, date, minValue, maxValue, averageValue, currentValue, 60);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param entityId the entity id
	 * @param date the date
	 * @param minValue the min value
	 * @param maxValue the max value
	 * @param averageValue the average value
	 * @param currentValue the current value
	 * @param frequency the frequency of the measurement
	 */
	public MeasurementData(int entityId, Date date, int minValue, int maxValue, int averageValue, int currentValue, int frequency) {
		this(entityId, date, minValue, maxValue, averageValue, currentValue, frequency, false, false, false);
	}
	
	public MeasurementData(int entityId, Date date, TempHealthSensorData[] sensorData){
		
		// An empty array leaves temperatureHealthSensorData null and the flag false, so empty and
		// absent look the same to callers. A null array throws NullPointerException. Each element
		// is cloned, so later changes to the caller's elements do not reach this object. This
		// constructor does not chain, so the frequency stays 0.
		if(sensorData.length > 0){
			this.temperatureHealthSensorData = new TempHealthSensorData[sensorData.length];
			for(int index = 0 ; index < sensorData.length ; index++){
				this.temperatureHealthSensorData[index] = sensorData[index].clone();
			}
			this.isTempHealthSensorData = true;
		}
		
		this.date = date;
		this.entityId = entityId;
	}
	
	public MeasurementData(int entityId, Date date, FanFailureRawData[] sensorData){
		
		// An empty array leaves fanFailureData null and isFanFailureData false, and a null array
		// throws NullPointerException. Only sensorNumber, sensorName and value are copied into
		// fresh FanFailureRawData instances. The frequency stays 0 because this constructor does
		// not chain.
		if(sensorData.length > 0){
			this.fanFailureData = new FanFailureRawData[sensorData.length];
			for(int index = 0 ; index < sensorData.length ; index++){
				this.fanFailureData[index] = new FanFailureRawData();
				this.fanFailureData[index].sensorNumber = sensorData[index].sensorNumber;
				this.fanFailureData[index].sensorName = sensorData[index].sensorName;
				this.fanFailureData[index].value = sensorData[index].value;
			}
			this.isFanFailureData = true;
		}
		
		this.date = date;
		this.entityId = entityId;
	}
	/**
	 * @param entityId
	 * @param date
	 * @param cpuTempMeasurementData
	 * @param cpuTempMarginMeasurementData
	 * @param memTempMeasurementData
	 * @param memTempMarginMeasurementData
	 * @param iohTempMeasurementData
	 * @param iohTempMarginMeasurementData
	 * @param pchTempMeasurementData
	 * @param outletTempMeasurementData
	 */
	public MeasurementData(int entityId, Date date,
			SensorMeasurementRawData[] cpuTempMeasurementData,
			SensorMeasurementRawData[] cpuTempMarginMeasurementData,			
			SensorMeasurementRawData[] memTempMeasurementData,
			SensorMeasurementRawData[] memTempMarginMeasurementData,
			SensorMeasurementRawData[] iohTempMeasurementData,
			SensorMeasurementRawData[] iohTempMarginMeasurementData,
			SensorMeasurementRawData[] pchTempMeasurementData,			
			SensorMeasurementRawData[] outletTempMeasurementData) {
		
		// Every one of the eight arrays must be non-null because each length is read. Empty arrays
		// become empty stored arrays, and isSensorData is still set. Only value and instanceId
		// reach the new SensorRawData objects. The frequency stays 0 because this constructor does
		// not chain.
		super();
		this.cpuTempSensorData = new SensorRawData[cpuTempMeasurementData.length]; 
		for (int index = 0; index< cpuTempMeasurementData.length; index++){
			this.cpuTempSensorData[index] = new SensorRawData();
			this.cpuTempSensorData[index].setValue(cpuTempMeasurementData[index].value);
			this.cpuTempSensorData[index].setInstanceId(cpuTempMeasurementData[index].instanceId);
		}
		this.cpuTempMarginSensorData = new SensorRawData[cpuTempMarginMeasurementData.length];
		for(int index=0; index< cpuTempMarginMeasurementData.length; index++){
			this.cpuTempMarginSensorData[index] = new SensorRawData();
			this.cpuTempMarginSensorData[index].setValue(cpuTempMarginMeasurementData[index].value);
			this.cpuTempMarginSensorData[index].setInstanceId(cpuTempMarginMeasurementData[index].instanceId);
		}
		this.memTempSensorData = new SensorRawData[memTempMeasurementData.length];
		for(int index=0; index< memTempMeasurementData.length; index++){
			this.memTempSensorData[index] = new SensorRawData();
			this.memTempSensorData[index].setValue(memTempMeasurementData[index].value);
			this.memTempSensorData[index].setInstanceId(memTempMeasurementData[index].instanceId);
		}
		this.memTempMarginSensorData = new SensorRawData[memTempMarginMeasurementData.length];
		for(int index=0; index< memTempMarginMeasurementData.length; index++){
			this.memTempMarginSensorData[index] = new SensorRawData();
			this.memTempMarginSensorData[index].setValue(memTempMarginMeasurementData[index].value);
			this.memTempMarginSensorData[index].setInstanceId(memTempMarginMeasurementData[index].instanceId);
		}
		this.iohTempSensorData = new SensorRawData[iohTempMeasurementData.length];
		for(int index=0; index< iohTempMeasurementData.length; index++){
			this.iohTempSensorData[index] = new SensorRawData();
			this.iohTempSensorData[index].setValue(iohTempMeasurementData[index].value);
			this.iohTempSensorData[index].setInstanceId(iohTempMeasurementData[index].instanceId);
		}
		this.iohTempMarginSensorData = new SensorRawData[iohTempMarginMeasurementData.length];
		for(int index=0; index< iohTempMarginMeasurementData.length; index++){
			this.iohTempMarginSensorData[index] = new SensorRawData();
			this.iohTempMarginSensorData[index].setValue(iohTempMarginMeasurementData[index].value);
			this.iohTempMarginSensorData[index].setInstanceId(iohTempMarginMeasurementData[index].instanceId);
		}
		this.pchTempSensorData = new SensorRawData[pchTempMeasurementData.length];
		for(int index=0; index< pchTempMeasurementData.length; index++){
			this.pchTempSensorData[index] = new SensorRawData();
			this.pchTempSensorData[index].setValue(pchTempMeasurementData[index].value);
			this.pchTempSensorData[index].setInstanceId(pchTempMeasurementData[index].instanceId);
		}
		this.outletTempSensorData = new SensorRawData[outletTempMeasurementData.length];
		for(int index=0; index< outletTempMeasurementData.length; index++){
			this.outletTempSensorData[index] = new SensorRawData();
			this.outletTempSensorData[index].setValue(outletTempMeasurementData[index].value);
			this.outletTempSensorData[index].setInstanceId(outletTempMeasurementData[index].instanceId);
		}
		this.isSensorData = true;
		this.date = date;
		this.entityId = entityId;
	}
	/**
	 * Constructor.
	 * 
	 * @param entityId the entity id
	 * @param date the date
	 * @param minValue the min value
	 * @param maxValue the max value
	 * @param averageValue the average value
	 * @param currentValue the current value
	 * @param frequency the measurement frequencys
	 * @param isInstantaneous the flag value for a instantaneous measuremnt
	 * @param isEstimated the flag value for an estimated measurement
	 * @param isPduEstimated the flag value for a PDU estimated measurement
	 */
	public MeasurementData(int entityId, Date date, int minValue, int maxValue, int averageValue, int currentValue,
			int frequency, boolean isInstantaneous, boolean isEstimated, boolean isPduEstimated) {
		this.entityId = entityId;
		this.date = date;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.averageValue = averageValue;
		this.currentValue = currentValue;
		this.frequency = frequency;
		this.isInstantaneous = isInstantaneous;
		this.isEstimated = isEstimated;
		this.isPduEstimated = isPduEstimated;
	}
	
	/**
	 * Long Value constructor. Where min,max,avg and other types are not needed
	 * @param entityId
	 * @param date
	 * @param longValue
	 */
	public MeasurementData(int entityId, Date date, long longValue) {
		// Use this when the reading is a long. Min, max, average, current and frequency all stay
		// 0, and the value is read back through getLondData.
		this.entityId = entityId;
		this.date = date;
		this.longValue = longValue;
		this.isLongData = true;
	}
	
	/**
	 * Clones this object.
	 * 
	 * @return a new MeasurementData object with the same id, date, values, frequency and flags as this one.
	 */
	@Override
	public MeasurementData clone() {
		// The copy carries only the id, the date, the four values, the frequency and the three
		// measurement flags. Payload arrays and objects, longValue, insPduValue and every type
		// flag keep their defaults. countInPhysicalGroup comes back true even if this instance had
		// it false. The Date object is shared with the original, not copied.
		return new MeasurementData(this.entityId, this.date, this.minValue, this.maxValue, this.averageValue,
				this.currentValue, this.frequency, this.isInstantaneous, this.isEstimated, this.isPduEstimated);
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}
	public void setCurrentValue(int currentValue) {
		this.currentValue = currentValue;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	/**
	 * Gets the date of the measurement.
	 * 
	 * @return the date of the measurement
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * Sets the date of the measurement.
	 * 
	 * @param date the date of the measurement
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Gets the min value.
	 * 
	 * @return the min value
	 */
	public int getMinValue() {
		return minValue;
	}
	
	/**
	 * Gets the max value.
	 * 
	 * @return the max value
	 */
	public int getMaxValue() {
		return maxValue;
	}

	/**
	 * Gets the average value.
	 * 
	 * @return the average value
	 */
	public int getAverageValue() {
		return averageValue;
	}
	
	/**
	 * Gets the current value.
	 * 
	 * @return the current value
	 */
	public int getCurrentValue() {
		return currentValue;
	}
	
	/**
	 * Gets the frequency.
	 * 
	 * @return the frequency
	 */
	public int getFrequency() {
		return frequency;
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(MeasurementData o) {
		
		// Orders by date first, then by entity id when dates are equal, so sorting gives time
		// order with ties grouped by entity. Both dates must be non-null; the no-argument
		// constructor leaves date null, and comparing such an object throws NullPointerException.
		int result = this.date.compareTo(o.getDate());
		
		if (result == 0) {
			// Boxing is only used to reach compareTo. The result has the same sign as
			// Integer.compare on the two ids; for example, ids 3 and 7 give a negative result.
			Integer id = new Integer(this.entityId); 
			return id.compareTo(o.getEntityId());
		}
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// currentValue, longValue, countInPhysicalGroup and the type flags are not part of this
		// text.
		String msg = "entityId=" + this.entityId + 
						", minValue=" + this.minValue +
						", averageValue=" + this.averageValue + 
						", maxValue=" + this.maxValue +
						", date=" + this.date +
						", freq=" + this.frequency +
						", isInstantaneous=" + this.isInstantaneous; 
		return msg;
	}

	/**
	 * @param minValue the minValue to set
	 */
	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	/**
	 * @param maxValue the maxValue to set
	 */
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * @param averageValue the averageValue to set
	 */
	public void setAverageValue(int averageValue) {
		this.averageValue = averageValue;
	}

	/**
	 * @return the isInstantaneous
	 */
	public boolean isInstantaneous() {
		return isInstantaneous;
	}

	/**
	 * @param isInstantaneous the isInstantaneous to set
	 */
	public void setInstantaneous(boolean isInstantaneous) {
		this.isInstantaneous = isInstantaneous;
	}
	
	/**
	 * The field initializer makes this true. Only the no-argument constructor and the setter make
	 * it false.
	 */
	public boolean getCountInPhysicalGroup(){
		return countInPhysicalGroup;
	}
	
	public void setCountInPhysicalGroup(boolean countInPhysicalGroup){
		this.countInPhysicalGroup = countInPhysicalGroup;
	}
	
	/**
	 * No constructor sets this and clone does not copy it; only setInsPduValue changes it from 0.
	 */
	protected int insPduValue;

	public int getInsPduValue() {
		return insPduValue;
	}

	public void setInsPduValue(int insPduValue) {
		this.insPduValue = insPduValue;
	}
	
	public boolean isDynamicCUPSData() {
		return isDynamicCUPSData;
	}

	public void setDynamicCUPSData(boolean isDynamicCUPSData) {
		this.isDynamicCUPSData = isDynamicCUPSData;
	}

	public DynamicCUPSData getDynamicCUPSData() {
		return dynamicCUPSData;
	}

	/**
	 * Unlike setOutletThermalData(OutletThermalData), this does not touch isDynamicCUPSData. Call
	 * setDynamicCUPSData(boolean) as well when the flag should follow.
	 */
	public void setDynamicCUPSData(DynamicCUPSData dynamicCUPSData) {
		this.dynamicCUPSData = dynamicCUPSData;
	}

	public HypervisorMeasurementData getHypervisorData() {
		return hypervisorData;
	}

	/**
	 * This does not touch isHypervisorData; only the hypervisor constructor and
	 * setHypervisorData(boolean) change that flag.
	 */
	public void setHypervisorData(HypervisorMeasurementData hypervisorData) {
		this.hypervisorData = hypervisorData;
	}

}
