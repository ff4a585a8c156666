/*
 * Maps each measurement kind to a handle-block class, a thread name, a MeasurementType and a
 * node-or-group flag, and builds that block on request. Callers pick constants with isHandleBlock
 * and then call createHandleBlock, which finds the class's five-argument public constructor by
 * reflection, builds the block, starts it as a RawDataHandleBlock thread and returns it. Every
 * failure on that path becomes a DcmInitializationException naming the thread. A type and flag
 * pair can match more than one constant, because some constants share a MeasurementType and some
 * share a class.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * This Enum class specifies Thread class, thread name and relevant Measurement Type for different threads.
 * By simply passing the type and isNode value get appropriate handle block thread.
 */
public enum MeasurementHandleBlock {
    NODE_POWER("NodePowerRawDataHandlerThread", MeasurementType.POWER, true, NodePowerRawDataHandleBlock.class),
    NODE_INS_POWER("NodeInsPowerRawDataHandlerThread", MeasurementType.INS_POWER, true, NodePowerInsDataHandleBlock.class),
    NODE_THERMAL("NodeThermalRawDataHandlerThread", MeasurementType.THERMAL, true, NodeThermalRawDataHandleBlock.class),
    NODE_CPU_POWER("NodeCpuPowerRawDataHandlerThread", MeasurementType.CPU_POWER, true, NodeCpuPowerRawDataHandleBlock.class),
    NODE_MEMORY_POWER("NodeMemoryPowerRawDataHandlerThread", MeasurementType.MEM_POWER, true, NodeMemoryPowerRawDataHandleBlock.class),
    NODE_MIC_POWER("NodeMicPowerRawDataHandlerThread", MeasurementType.MIC_POWER, true, NodeMicPowerRawDataHandleBlock.class),
    NODE_OUTLET_THERMAL("NodeOutletThermalRawDataHandlerThread", MeasurementType.OUTLET_THERMAL, true, NodeOutletThermalRawDataHandleBlock.class),
    NODE_DYNAMIC_CUPS_DATA("NodeCupsDataHandleBlockThread", MeasurementType.DYNAMIC_CUPS_DATA, true, NodeCupsDataHandleBlock.class),
    NODE_ESTIMATED_PWR("PowerEstimationNodeRawDataHandlerThread", MeasurementType.ESTIMATED_PWR, true, NodePowerEstimationRawDataHandleBlock.class),
    NODE_IT_EQP_PWR("ITEquipmentPowerNodeRawDataHandlerThread", MeasurementType.IT_EQP_PWR, true, NodeITEquipmentPowerRawDataHandleBlock.class),
    NODE_CPU_UTIL("CPUUtilizationNodeRawDataHandlerThread", MeasurementType.CPU_UTIL, true, NodeCpuUtilRawDataHandleBlock.class),
    NODE_SENSOR("SensorDataNodeRawDataHandlerThread", MeasurementType.SENSOR, true, NodeSensorRawDataHandleBlock.class),
    NODE_DISK_IO("DiskIONodeRawDataHandlerThread", MeasurementType.DISK_IO, true, NodeDiskIORawDataHandleBlock.class),
    /**
     * NODE_HEALTH_SENSOR shares MeasurementType.SENSOR and isNode true with NODE_SENSOR and
     * NODE_FAN_FAILURE, so isHandleBlock(SENSOR, true) is true for all three constants.
     */
    NODE_HEALTH_SENSOR("NodeTempHealthSensorDataHandleBlock", MeasurementType.SENSOR, true, NodeTempHealthSensorDataHandleBlock.class),
    NODE_HYPERVISOR_STATUS("NodeVmHypervisorRawDataHandleBlock", MeasurementType.HYPERVISOR_STATUS, true, NodeVmHypervisorRawDataHandleBlock.class),
    NODE_FAN_FAILURE("NodeFanFailureHandleBlock", MeasurementType.SENSOR, true, NodeFanFailureHandleBlock.class),
    NODE_HEALTH("NodeHealthHandleBlock", MeasurementType.HEALTH, true, NodeHealthRawDataHandleBlock.class),
    NODE_PORT_STATUS("NodePortStatusDataHandleBlock", MeasurementType.PORT_STATUS, true, NodePortStatusDataHandleBlock.class),
    NODE_TELEMETRY("NodeTelemetryHandleBlock", MeasurementType.TELEMETRY, true, NodeTelemetryRawDataHandleBlock.class),
    NODE_HUMIDITY("NodeHumidityHandleBlock", MeasurementType.HUMIDITY, true, NodeHumidityRawDataHandleBlock.class),
    NODE_CONTACT("NodeContactSensorDataHandleBlock", MeasurementType.CONTACT_SENSOR, true, NodeContactSensorDataHandleBlock.class),
    NODE_INVENTORY("NodeInventoryDataHandleBlock", MeasurementType.INVENTORY, true, NodeInventoryDataHandleBlock.class),
    NODE_LOG("NodeSelLogDataHandleBlock", MeasurementType.LOG, true, NodeSelLogDataHandleBlock.class),
    NODE_CPU_TELEMETRY("NodeCpuTelemetryRawDataHandleBlock", MeasurementType.CPU_TELEMETRY, true, NodeCpuTelemetryRawDataHandleBlock.class),

    /**
     * GROUP_THERMAL and GROUP_POWER build the same class; the block tells them apart only by the
     * MeasurementType passed to its constructor.
     */
    GROUP_THERMAL("GroupThermalRawDataHandlerThread", MeasurementType.THERMAL, false, GroupRawDataHandleBlock.class),
    GROUP_POWER("GroupPowerRawDataHandlerThread", MeasurementType.POWER, false, GroupRawDataHandleBlock.class),
    GROUP_INS_POWER("GroupInsPowerRawDataHandlerThread", MeasurementType.INS_POWER, false, GroupPowerInsDataHandleBlock.class),
    GROUP_OUTLET_THERMAL("GroupOutletThermalDataHandlerThread", MeasurementType.OUTLET_THERMAL, false, GroupOutletThermalDataHandleBlock.class),
    GROUP_ESTIMATED_PWR("PowerEstimationGroupRawDataHandleBlock", MeasurementType.ESTIMATED_PWR, false, GroupPowerEstimationRawDataHandleBlock.class),
    GROUP_IT_EQP_PWR("GroupITEquipmentRawDataHandleBlockThread", MeasurementType.IT_EQP_PWR, false, GroupITEquipmentRawDataHandleBlock.class),
    
	/**
	 * SYSTEM_STATUS follows the group entries but is flagged isNode true, so it matches node
	 * lookups, not group lookups.
	 */
	SYSTEM_STATUS("SystemStatusRawDataHandleBlockThread", MeasurementType.SYSTEM_STATUS, true, EntitySystemStatusRawDataHandleBlock.class);

    /**
     * Passed to the block as its name and used in every failure message.
     */
    private String threadName;
    private MeasurementType type;
    private boolean isNode;
    /**
     * Must declare a public constructor taking (String, MeasurementType, PersistencyInterface,
     * AllDcControlInterface, DataKeeper) and must yield a RawDataHandleBlock, or createHandleBlock
     * throws.
     */
    private Class<?> clazz;

    MeasurementHandleBlock(String threadName, MeasurementType type, boolean isNode, Class<?> clazz) {
        this.threadName = threadName;
        this.type = type;
        this.isNode = isNode;
        this.clazz = clazz;
    }

    /**
     * @return the type
     */
    public MeasurementType getType() {
        return this.type;
    }

    /**
     * @return the isNode
     */
    public boolean isNode() {
        return this.isNode;
    }

    /**
     * @param measurementType
     * @param isNode
     * @return true, if parameters correspond to this HandleBlock
     */
    public boolean isHandleBlock(MeasurementType measurementType, boolean isNode) {
        // Both the type and the scope must match; for example THERMAL with isNode false matches
        // GROUP_THERMAL only, never NODE_THERMAL.
        if (this.type == measurementType && this.isNode == isNode) {
            return true;
        }
        return false;
    }

    /**
     * Create handle block thread, start it and return or throw exception of creation failed.
     *
     * @param measurementsDB DB for the Measurements
     * @param dcControl Data Center Control
     * @param dbKeeper Data keeper running thread which store data into DB
     * @return handle block
     */
    public Object createHandleBlock(PersistencyInterface measurementsDB, AllDcControlInterface dcControl, DataKeeper dbKeeper) throws DcmInitializationException {
        // getConstructor only finds a public constructor whose parameter types match this array
        // exactly and in this order; a subtype or reordered signature is not found.
        Class<?>[] parameterTypes = { String.class, MeasurementType.class, PersistencyInterface.class, AllDcControlInterface.class, DataKeeper.class };
        Constructor<?> constructors;
        try {
            constructors = this.clazz.getConstructor(parameterTypes);
        } catch (NoSuchMethodException | SecurityException e) {
            // The original exception is not attached, so the message carries only the thread name.
            throw new DcmInitializationException("Failed to start " + this.threadName);
        }
        if (constructors != null) {
            Object block;
            try {
                // Arguments follow the order of parameterTypes; an exception thrown inside the
                // block's constructor arrives here wrapped in InvocationTargetException.
                block = constructors.newInstance(this.threadName, this.type, measurementsDB, dcControl, dbKeeper);
            } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                throw new DcmInitializationException("Failed to start " + this.threadName);
            }
            // The block is started before it is returned, so callers get a running thread; an
            // object that is not a RawDataHandleBlock is rejected after it has been built.
            if (block != null && block instanceof RawDataHandleBlock) {
                ((RawDataHandleBlock)block).start();
            } else {
                throw new DcmInitializationException("Failed to start " + this.threadName);
            }
            // Returned as Object, so callers must cast to use it.
            return block;
        } else {
            throw new DcmInitializationException("Failed to start " + this.threadName);
        }
    }
}
