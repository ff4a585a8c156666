/*
 * Tracks the contact sensor status of each entity across sample cycles and raises a
 * CONTACT_SENSOR_ALARMED event whenever a sensor moves between open and closed. storeRawData only
 * queues snapshots; handleRawData loads one snapshot, and updateAllEntityData keeps existing node
 * or enclosure entities that carry contact sensor data. For each one it compares the new reading
 * with the stored one in checkContactSensorStatus, then stores the merged result. The status table
 * is static, so every instance shares it, and each constructor call replaces it with an empty map;
 * deleteEntityData drops one entity's entry.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.ContactSensorStatusType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.helpers.ContactSensorData;
import com.intel.dcm.api.helpers.ContactSensorDataRaw;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityContactSensorStatusMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.eventsmanager.PredefinedEvent;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Data Handle Block for Node Contact Sensor Data.
 * <p>
 * Two things: 1. this block gets periodically RawData Contact Sensor Status for all the nodes and check if status
 * changed from 'close' to 'open' or from 'open' to 'close'. 2. this block stores contact sensor status data in
 * ContactSensorStatusTable
 * 
 */
public class NodeContactSensorDataHandleBlock extends NodeRawDataHandleBlock {
    /**
     * Keyed by entity id; holds the latest merged sensor list per entity, which becomes the
     * previous state on the next cycle.
     */
    private static ConcurrentHashMap<Integer, ContactSensorData> _contactSensorStatusTable = null;

    /**
     * The Constructor
     * @param name name of the RawDataHandleBlock specified in
     *            {@link com.intel.dcm.datalogic.handleblocks.MeasurementHandleBlock}
     * @param mtype type of the RawDataHandleBlock
     * @param measurementsDB Database Interface
     * @param dcControl Data Center Control interface
     * @param dbKeeper DB Keeper interface
     */
    public NodeContactSensorDataHandleBlock(String name, MeasurementType mtype, PersistencyInterface measurementsDB,
        AllDcControlInterface dcControl, DataKeeper dbKeeper) {
        super(name, mtype, measurementsDB, dcControl, dbKeeper);
        // Reassigning the static field discards status tracked by any earlier instance, so the
        // next cycle compares each entity against a null previous state.
        _contactSensorStatusTable = new ConcurrentHashMap<>();
    }

    /**
     * Updates the ContactSensorStatusTable
     *
     * @param id the ID of the entity
     * @param contactSensorStatus the {@link ContactSensorData}
     */
    private void updateContactSensorStatusTable(int id, ContactSensorData contactSensorStatus) {
        _contactSensorStatusTable.put(id, contactSensorStatus);
    }

    @Override
    public void storeRawData(SharedData rawDataCopy, DataSourceType dsType) {
        // Only queues the snapshot; the data source type is ignored here.
        rawDataQueue.add(rawDataCopy);
    }

    @Override
    public void handleRawData(SharedData rawData) {
        // rawData and the cycle date must be set before resetConfigData and the update; an empty
        // snapshot leaves the status table unchanged.
        this.rawData = rawData.getRawData();
        this.currentSampleCycleDate = rawData.getTime();
        this.resetConfigData();
        if (!this.rawData.isEmpty()) {
            updateAllEntityData();
        }
    }

    @Override
    public void deleteEntityData(int entityId) {
        // Removes only the stored status; no event is raised for the removal.
        _contactSensorStatusTable.remove(entityId);
    }

    @Override
    protected void updateAllEntityData() {

        // Holding the map's monitor keeps each read, compare and write sequence together for code
        // that locks the same map; the map's own thread safety covers only single operations.
        synchronized (_contactSensorStatusTable) {
            for (Map.Entry<Integer, EntityMeasurementData> entry : this.rawData.entrySet()) {
                Integer entityId = entry.getKey();
                // Unknown ids are skipped before getExternalEntity is called for them.
                if (!this.dcControl.doesEntityExist(entityId)) {
                    continue;
                }
                Entity entity = this.dcControl.getExternalEntity(entityId);
                // For contact sensor just Node and enclosure entities are interesting to us
                if (!entity.isNode() && !entity.isEnclosure()) {
                    continue;
                }
                EntityMeasurementData data = entry.getValue();
                if (!(data instanceof EntityContactSensorStatusMeasurementData)) {
                    continue;
                }

                EntityContactSensorStatusMeasurementData csData = (EntityContactSensorStatusMeasurementData)data;

                // An entity without a sensor array keeps its previously stored status for this
                // cycle.
                ContactSensorDataRaw[] csRaw = csData.contactSensorStatusData;
                if (csRaw == null) {
                    continue;
                }
                ContactSensorData contactSensorStatusData =
                    new ContactSensorData(entityId, csRaw, (Date)csData.date.clone());
                // The comparison must run before the table update so that get still returns the
                // previous cycle's record; the check may replace the new record's array with a
                // merged one, and that merged array is what gets stored.
                checkContactSensorStatus(entity, _contactSensorStatusTable.get(entityId), contactSensorStatusData);

                // update
                updateContactSensorStatusTable(entityId, contactSensorStatusData);
            }
        }
    }

    /**
     * The label falls back from name to id to "?"; for example name null, id "A" and msgContent
     * "is open" give "Contact sensor A is open."
     */
    private static String getContactSensorMessage(ContactSensorDataRaw csdr, String msgContent) {
        StringBuilder sb = new StringBuilder();
        sb.append("Contact sensor ");
        String sName = csdr.getName();
        if (sName == null) {
            sName = csdr.getId();
        }
        if (sName == null) {
            sName = "?";
        }
        sb.append(sName);
        sb.append(" ");
        sb.append(msgContent);
        sb.append(".");
        return sb.toString();
    }

    private void checkContactSensorStatus(Entity entity, ContactSensorData last, ContactSensorData now) {
        // Previous sensors keyed by id; the LinkedHashMap keeps their earlier order for any that
        // are carried over. If two earlier entries share an id, the later one wins.
        LinkedHashMap<String, ContactSensorDataRaw> prevStatus = new LinkedHashMap<>();

        ContactSensorDataRaw[] lastStatus = null;
        if (last != null) {
            lastStatus = last.getStatus();
            if (lastStatus != null) {
                for (ContactSensorDataRaw csdr : lastStatus) {
                    if (csdr != null) {
                        prevStatus.put(csdr.getId(), csdr);
                    }
                }
            }
        }

        // With no new array, the previous array is kept as is and no events are raised.
        if (now.getStatus() == null) {
            now.setStatus(lastStatus);
            return;
        }

        for (ContactSensorDataRaw csdrNow : now.getStatus()) {
            if (csdrNow != null) {
                ContactSensorStatusType csstNow = csdrNow.getStatus();
                // Entries without a status take no part in matching or event checks.
                if (csstNow != null) {
                    String sensorId = csdrNow.getId();
                    ContactSensorDataRaw csdrLast = prevStatus.get(sensorId);
                    ContactSensorStatusType csstLast = null;
                    if (csdrLast != null) {
                        // Removing each matched id leaves only the sensors that were reported last
                        // time but are missing from this report.
                        prevStatus.remove(sensorId);
                        csstLast = csdrLast.getStatus();
                    }
                    String evMsg = null;
                    // Only a change between open and closed raises an event
                    ContactSensorStatusType.StatusChanged dsc =
                        ContactSensorStatusType.getStatusChanged(csstLast, csstNow);
                    switch (dsc) {
                    case CloseToOpen:
                    case OpenToClose:
                        // trigger event, when state changed
                        evMsg = getContactSensorMessage(csdrNow, csstNow.getMessage());
                        break;
                    default:
                        break;
                    }
                    if (evMsg != null) {
                        // The event is tied to the entity and stamped with the current time, not
                        // the sample cycle date.
                        PredefinedEvent event =
                            new PredefinedEvent(entity, PredefinedEventType.CONTACT_SENSOR_ALARMED, entity.getId(),
                                new Date(), evMsg, null);
                        // Fire event!
                        Core.getInstance().getEventDispatcher().dispatch(event);
                    }
                }
            }
        }

        // Keep sensors reported last time but missing now
        if (!prevStatus.isEmpty()) {
            // For example, 3 sensors now and 4 before, of which 2 matched, leave 2 in prevStatus,
            // so the array holds 5: the new entries first, then the carried-over ones in their
            // earlier order.
            int sensorCount = now.getStatus().length + prevStatus.values().size();

            ContactSensorDataRaw[] sensors = new ContactSensorDataRaw[sensorCount];
            int i = 0;

            for (ContactSensorDataRaw csst : now.getStatus()) {
                sensors[i] = csst;
                ++i;
            }

            for (ContactSensorDataRaw csst : prevStatus.values()) {
                sensors[i] = csst;
                ++i;
            }
            // Sensors that are missing stay in the stored record until they are reported again or
            // the entity is deleted.
            now.setStatus(sensors);
        }
    }
}
