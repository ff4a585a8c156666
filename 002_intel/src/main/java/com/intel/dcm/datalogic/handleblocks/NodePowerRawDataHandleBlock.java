/*
 * Tracks node power statistics on top of the inherited raw-data handling: a lowest active-idle
 * power per entity, an observed maximum and an average. On each update cycle, every entity's
 * current minimum in rawData is folded into an in-memory active-idle table, and then the parent
 * update runs. On flush, that table is written to the store and cleared, the maximums and positive
 * averages are stored, and then the parent flush runs. Removing or resetting an entity's idle
 * power drops its pending table entry under memoryLock before the store is touched, while the
 * getters and the other resets go straight to the store.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.ConnectorType;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.DeviceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NodePowerRawDataHandleBlock extends NodeRawDataHandleBlock
{
    /**
     * Pending lowest qualifying minimum power per entity id since the last successful flush;
     * entries are only ever lowered or removed, never raised.
     */
    private final HashMap<Integer, Integer> activeIdlePowerTable = new HashMap<Integer, Integer>();

    public NodePowerRawDataHandleBlock(String name, MeasurementType mtype, PersistencyInterface measurementsDB, AllDcControlInterface dcControl, DataKeeper dbKeeper)
    {
        super(name, mtype, measurementsDB, dcControl, dbKeeper);
        // needEstimation is set before initializeEstimatedData is called, so that call already
        // sees it set.
        this.needEstimation = true;
        initializeEstimatedData();
    }

    @Override
    public void deleteEntityData(int entityId)
    {
        synchronized (memoryLock) {
            // Dropping the pending entry first keeps a later flush from writing active-idle power
            // for an entity whose data is being deleted.
            activeIdlePowerTable.remove(entityId);
            super.deleteEntityData(entityId);
        }
    }

    @Override
    protected void flushDataToDatabase(ArrayList<EntityMeasurementData> flushDataList, boolean isNode)
    {
        try {
            measurementsDB.storeActiveIdlePowers(activeIdlePowerTable);
            // The table is cleared only when the store call succeeds; after an exception its
            // entries stay and are written again at the next flush, by then possibly lowered
            // further.
            activeIdlePowerTable.clear();
        } catch (DcmDataAccessException e) {
            String eventInfo = getName() + " flush active idle power data to database exception: " + e.getMessage();
            DataLogic.logger.error(eventInfo);
        }

        HashMap<Integer, Integer> observedMaxPowerTable = new HashMap<Integer, Integer>();

        for (EntityMeasurementData data : flushDataList)
            observedMaxPowerTable.put(data.getEntityId(), data.getMaxValueNodes());

        try {
            measurementsDB.storeObservedMaxPowers(observedMaxPowerTable);
        } catch (DcmDataAccessException e) {
            String eventInfo = getName() + " flush observed max power data to database exception: " + e.getMessage();
            DataLogic.logger.error(eventInfo);
        }

        // The whole average step is skipped for an empty list because the flush frequency is read
        // from the first element.
        if (!flushDataList.isEmpty()) {
            HashMap<Integer, Integer> averagePowerTable = new HashMap<Integer, Integer>();
            for (EntityMeasurementData data : flushDataList) {
                // Zero or negative averages are logged and left out, e.g. an average of 0 for
                // entity 7 is not stored while 120 for entity 8 is.
                if (data.getAvgValueNodes() > 0) {
                    averagePowerTable.put(data.getEntityId(), data.getAvgValueNodes());
                } else {
                    DataLogic.logger.warn(String
                            .format("Got non-positive average power %d for entity %d, ignore it in average power accumulation",
                                    data.getAvgValueNodes(), data.getEntityId()));
                }
            }

            try {
                measurementsDB.storeAveragePowers(averagePowerTable, flushDataList.get(0).flushDBFrequency);
            } catch (DcmDataAccessException e) {
                String eventInfo = getName() + " flush observed max power data to database exception: "
                        + e.getMessage();
                DataLogic.logger.error(eventInfo);
            }
        }

        // The parent flush runs after these three stores whether or not any of them threw, since
        // each exception is caught and logged.
        super.flushDataToDatabase(flushDataList, isNode);
    }

    public int getActiveIdlePower(int entityId) throws DcmDataAccessException
    {
        return measurementsDB.getActiveIdlePower(entityId);
    }

    public void resetActiveIdlePower(int entityId) throws DcmDataAccessException
    {
        synchronized (memoryLock) {
            activeIdlePowerTable.remove(entityId);
            // The memory entry goes first so a later flush cannot put back a stale minimum right
            // after the store was reset.
            measurementsDB.resetActiveIdlePower(entityId);
        }
    }

    public void resetAllActiveIdlePower(int[] entityIds) throws DcmDataAccessException
    {
        synchronized (memoryLock) {
            for (int entityId : entityIds) {
                activeIdlePowerTable.remove(entityId);
            }
            measurementsDB.resetAllActiveIdlePower(entityIds);
        }
    }

    /**
     * For each entity in rawData this picks a threshold, the server one by default and the blade
     * one only when the connector passes the blade-support check and the device type is Blade,
     * then keeps the minimum only if it reaches that threshold and is below the pending value.
     */
    private void updateActiveIdlePowerTable()
    {
        // Both thresholds are re-read and parsed on every call; a missing or non-numeric property
        // makes parseInt throw NumberFormatException.
        int idleBladePowerMinLimit = Integer.parseInt(Core
                .getInstance()
                .getConfigurationReader()
                .getProperty(null, InternalProperty.IDLE_BLADE_THRESHOLD.toString(), false));
        int idleServerPowerMinLimit = Integer.parseInt(Core
                .getInstance()
                .getConfigurationReader()
                .getProperty(null, InternalProperty.IDLE_SERVER_THRESHOLD.toString(), false));
        int adjustedActiveIdlePowerMinLimit = 0;
        for (Map.Entry<Integer, EntityMeasurementData> entry : rawData.entrySet()) {
            Integer entityId = entry.getKey();
            EntityMeasurementData data = entry.getValue();
            adjustedActiveIdlePowerMinLimit = idleServerPowerMinLimit;

            Entity entity = dcControl.getExternalEntity(entityId);

            ConnectorType connector = entity.getConnectorType();

            if (ConnectorType.supportsDellBlade(connector)) {
                DeviceType deviceType = entity.getDeviceType();
                if (deviceType == DeviceType.Blade) {
                    adjustedActiveIdlePowerMinLimit = idleBladePowerMinLimit;
                }
            }
            int minPower = data.getMinValueNodes();
            // Example with threshold 50: minimums 40, 80, 60, 70 in successive cycles leave 60 in
            // the table, because 40 is below the threshold and 70 is not lower.
            if (minPower >= adjustedActiveIdlePowerMinLimit) {

                Integer currentActiveIdlePower = activeIdlePowerTable.get(entityId);
                if (currentActiveIdlePower == null || minPower < currentActiveIdlePower) {
                    // update active idle power table
                    activeIdlePowerTable.put(entityId, minPower);
                }
            }

        }
    }

    @Override
    protected void updateAllEntityData()
    {
        // Runs before the parent update so it reads rawData as it stands before that update.
        updateActiveIdlePowerTable();
        super.updateAllEntityData();
    }

    public int getObservedMaxPower(int entityId) throws DcmDataAccessException
    {
        return measurementsDB.getObservedMaxPower(entityId);
    }

    public void resetObservedMaxPower(int entityId) throws DcmDataAccessException
    {
        // Maximum and average resets act only on the store, as no pending in-memory table exists
        // for them.
        measurementsDB.resetObservedMaxPower(entityId);
    }

    public void resetAllObservedMaxPower(int[] entityIds) throws DcmDataAccessException
    {
        measurementsDB.resetAllObservedMaxPower(entityIds);
    }

    public void resetAllAveragePower(int[] entityIds) throws DcmDataAccessException
    {
        measurementsDB.resetAllAveragePower(entityIds);
    }

    public int[] getAllActiveIdlePower(int[] entityIds) throws DcmDataAccessException
    {
        return measurementsDB.getAllActiveIdlePower(entityIds);
    }

    public int[] getAllObservedMaxPower(int[] entityIds) throws DcmDataAccessException
    {
        return measurementsDB.getAllObservedMaxPower(entityIds);
    }

    public long[][] getAllAveragePower(int[] entityIds) throws DcmDataAccessException
    {
        return measurementsDB.getAllAveragePower(entityIds);
    }

    public HashMap<Integer, Integer> getAllActiveIdlePower() throws DcmDataAccessException
    {
        return measurementsDB.getAllActiveIdlePower();
    }
}
