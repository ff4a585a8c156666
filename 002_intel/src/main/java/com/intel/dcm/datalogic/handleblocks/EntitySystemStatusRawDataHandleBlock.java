/*
 * Tracks the on/off status of each entity. An in-memory map holds the latest status per entity; it
 * is loaded from the database at construction and updated after each save. Queued raw samples
 * become status records only when they change the cached state, and those records are saved and
 * then cached. The report query merges each entity's status from before the window with the
 * records inside it, drops removed entities, and attaches each timeline to that entity's report
 * info.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.EntitySystemStatusReport;
import com.intel.dcm.api.helpers.EntitySystemStatusReport.DataPoint;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntitySystemStatusData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class EntitySystemStatusRawDataHandleBlock extends RawDataHandleBlock {

    /**
     * Keyed by entity id and holding the last saved status, so that repeated samples with the same
     * state are not stored again.
     */
    private final ConcurrentHashMap<Integer, EntitySystemStatusData> nodeSystemStatusCache = new ConcurrentHashMap<>();

    public EntitySystemStatusRawDataHandleBlock(String name, MeasurementType mtype, PersistencyInterface measurementsDB,
        AllDcControlInterface dcControl, DataKeeper dbKeeper) {
        super(name, mtype, measurementsDB, dcControl);
        initNodeSystemStatusCache();
    }

    private void initNodeSystemStatusCache() {
        try {
            final List<EntitySystemStatusData> list = measurementsDB.loadLatestEntitySystemStatusDatas(null);
            // Collectors.toMap throws if the list contains the same entity id twice. The catch
            // below then leaves the cache empty, and the next sample for every entity is treated
            // as a change.
            nodeSystemStatusCache
                .putAll(list.stream().collect(Collectors.toMap(EntitySystemStatusData::getEntityId, Function.identity())));
        } catch (Exception e) {
            DataLogic.logger.error("Failed to initialize node system status cache, Exception: " + e.getMessage());
        }
    }

    @Override
    public void storeRawData(SharedData rawDataCopy, DataSourceType dsType) {
        // Only enqueues the sample and ignores dsType.
        rawDataQueue.add(rawDataCopy);
    }

    @Override
    public void handleRawData(SharedData rawData) {
        try {
            if (rawData.getRawData() != null) {
                final EntitySystemStatusData[] nodeSystemStatusArray = rawData.getRawData().values().stream()
                    .map(data -> {
                        final EntitySystemStatusReport.DataType type;
                        // An insValue of 0 maps to OFF and 1 maps to ON. Any other value drops the
                        // sample.
                        switch (data.getInsValue()) {
                            case 0:
                                type = EntitySystemStatusReport.DataType.OFF;
                                break;
                            case 1:
                                type = EntitySystemStatusReport.DataType.ON;
                                break;
                            default:
                                // Unrecognized value, ignore
                                return null;
                        }

                        final int entityId = data.getEntityId();
                        // For example, a cached ON followed by a sample ON is skipped, while a
                        // cached ON followed by a sample OFF produces a new record stamped with
                        // the sample date in milliseconds. Two samples for one entity in the same
                        // batch are both compared against the cache as it stood before this batch.
                        if (nodeSystemStatusCache.containsKey(entityId)
                                && nodeSystemStatusCache.get(entityId).getType() == type) {
                            // There is no change in the state of the node, no need to process this data
                            return null;
                        }

                        return new EntitySystemStatusData(entityId, data.getDate().getTime(), type);
                    }).filter(Objects::nonNull).toArray(EntitySystemStatusData[]::new);

                // The cache is updated only after the save returns. If the save throws, the cache
                // keeps its old state and the same change is produced again by a later sample.
                measurementsDB.saveNodeSystemStatus(nodeSystemStatusArray);
                Arrays.stream(nodeSystemStatusArray)
                    .forEach(systemStatus -> nodeSystemStatusCache.put(systemStatus.getEntityId(), systemStatus));
            }
        } catch (Exception e) {
            DataLogic.logger.error("Failed to handle node system status data, Exception: " + e.getMessage());
        }
    }

    @Override
    protected void putDataToNextBlock() {
        //This handler does not pass any processed data to future measurementHandleBlocks
    }

    public List<EntitySystemStatusReport> getEntitySystemStatusReport(Date startTime, Date endTime)
            throws DcmDataAccessException {

        // Any entity listed in this removal history is left out of the report entirely.
        final Map<Integer, Date> entityRemovals = measurementsDB.getEntityRemovalHistory(startTime);

        Stream<EntitySystemStatusData> preOnOffDataStream =
                measurementsDB.loadLatestEntitySystemStatusDatas(startTime).stream()
                        .filter(EntitySystemStatusData::isOnOffAddedStatus)
                        .filter(d -> !entityRemovals.containsKey(d.getEntityId()));
        // Seeds each entity's timeline with one point at startTime that carries its last state
        // before the window, with ADDED shown as UNKNOWN. A duplicate entity id makes toMap throw.
        Map<Integer, LinkedList<DataPoint>> dataLists = preOnOffDataStream
                .collect(Collectors.toMap(EntitySystemStatusData::getEntityId, d -> {
                    LinkedList<DataPoint> list = new LinkedList<>();
                    DataPoint dataPoint = new DataPoint();
                    dataPoint.setTimestamp(startTime);
                    dataPoint.setType(d.getType() == EntitySystemStatusReport.DataType.ADDED?
                            EntitySystemStatusReport.DataType.UNKNOWN : d.getType());
                    list.add(dataPoint);
                    return list;
                }));

        // Window records are appended in the order the database returns them, and each one is
        // compared with the last point already in the timeline.
        List<EntitySystemStatusData> mainData = measurementsDB.loadEntitySystemStatusDatas(startTime, endTime);
        for (EntitySystemStatusData md: mainData) {
            if (entityRemovals.containsKey(md.getEntityId())) {
                continue;
            }
            DataPoint dp = new DataPoint();
            dp.setTimestamp(new Date(md.getTimestamp()));
            dp.setType(md.getType());
            LinkedList<DataPoint> resultList = dataLists.get(md.getEntityId());
            if (resultList == null) {
                LinkedList<DataPoint> newList = new LinkedList<>();
                newList.add(dp);
                dataLists.put(md.getEntityId(), newList);
            } else if (resultList.getLast().getType() == EntitySystemStatusReport.DataType.REMOVED) {
                continue;
            } else if (resultList.getLast().getTimestamp().equals(dp.getTimestamp())) {
                resultList.removeLast();
                resultList.add(dp);
            } else if (resultList.getLast().getType() == EntitySystemStatusReport.DataType.UNKNOWN
                    && (dp.getType() == EntitySystemStatusReport.DataType.ON
                    || dp.getType() == EntitySystemStatusReport.DataType.OFF)) {
                resultList.removeLast();
                resultList.add(dp);
            } else {
                resultList.add(dp);
            }
        }

        final Map<Integer, EntitySystemStatusReport> entityInfoMap =
                measurementsDB.getEntityInfoForSystemStatusReport();
        final List<EntitySystemStatusReport> retList = dataLists.entrySet().stream().map(entry -> {
            final int entityId = entry.getKey();
            // Entities that have no report info are dropped from the result.
            if (!entityInfoMap.containsKey(entityId)) {
                return null;
            }
            final EntitySystemStatusReport report = entityInfoMap.get(entityId);
            // The report object taken from the info map is filled in with the timeline and
            // returned.
            report.setData(entry.getValue());
            return report;
        }).filter(Objects::nonNull).collect(Collectors.toList());
        return retList;
    }
}
