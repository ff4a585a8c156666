/*
 * Keeps the latest inventory sample of each node or enclosure in a static table that is loaded
 * from persistence by the constructor and is also read through a static getter. New samples arrive
 * either as queued raw data, which updateAllEntityData handles as one batch, or on demand through
 * getInventoryDataById, which queries entities asynchronously and blocks on a latch until every
 * requested id is settled. Each sample follows the same path. Unless a gating check skips it, it
 * is compared with the stored sample to dispatch ASSET_CHANGED events. Its resources get instance
 * ids per type group. It then replaces the table entry and is persisted as a new or updated row.
 * The comparison must run before the table entry is replaced, because it reads the previous
 * sample.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.InventoryResource;
import com.intel.dcm.api.helpers.InventoryResourceCategory;
import com.intel.dcm.configuration.InternalProperty;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataKeeper;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.MeasurementType;
import com.intel.dcm.datalogic.SharedData;
import com.intel.dcm.datalogic.measurementdata.EntityInventoryInformationMeasurementData;
import com.intel.dcm.datalogic.measurementdata.EntityMeasurementData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Enclosure;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.intf.plugin.helpers.SystemOnStatusData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class NodeInventoryDataHandleBlock extends NodeRawDataHandleBlock {
    // To store the inventory data sample of each entity
    private static ConcurrentHashMap<Integer, Inventory> inventoryTable = null;

    /**
     * Read once at class load from the configuration, defaulting to false; when true, asset
     * changes are compared even if either sample is from a powered-off system.
     */
    private static boolean checkAssetChangeWhenPowerOff = Boolean.parseBoolean(Core.getInstance()
        .getConfigurationReader().getProperty("", InternalProperty.ASSET_CHANGE_WHEN_POWER_OFF.toString(),
            false));

    /**
     * Static, so the new value applies to every instance and to callbacks already in flight that
     * read the field later.
     */
    public static void setCheckAssetChangeWhenPowerOff(boolean toCheck) {
        checkAssetChangeWhenPowerOff = toCheck;
    }

    /**
     * Same result as getInventoryDataById; cached copies unless forceRefresh triggers a live
     * query.
     */
    public Inventory[] getLatestEntityInventory(int[] ids, boolean forceRefresh) {
        return getInventoryDataById(ids, forceRefresh);
    }

    /**
     * Returns the stored Inventory object itself, not a copy, or null when the entity has no
     * entry.
     */
    public static Inventory getLatestEntityInventory(int id) {
        return inventoryTable.get(id);
    }

    /**
     * The new or existing classification must be taken before the put below; after it the entity
     * would always look existing and never reach forStore.
     */
    private void updateInventoryTable(Integer entityId, Inventory inventoryContent,
        HashMap<Integer, Inventory> forStore, HashMap<Integer, Inventory> forUpdate) {
        if (inventoryTable.get(entityId) == null) {
            forStore.put(entityId, inventoryContent);
        } else {
            forUpdate.put(entityId, inventoryContent);
        }
        // The topology helper gets every accepted sample, whether it is stored or updated.
        NetworkTopologyHelper.updateInventory(entityId, inventoryContent);
        inventoryTable.put(entityId, inventoryContent);
    }

    /**
     * Returns an array aligned with ids; a slot stays null when the entity does not exist, lacks
     * inventory capability, is neither Node nor Enclosure, has no cached sample, or its fetch
     * fails. The latch starts at ids.length, and each id releases it exactly once, either in the
     * filter that drops it or in its fetch path. Example: ids [5,7], 5 missing and 7 cached
     * without forceRefresh. Id 5 counts down in the first filter, and id 7 gets a copy and counts
     * down in the third, so await returns at once.
     */
    public Inventory[] getInventoryDataById(int[] ids, boolean forceRefresh) {
        Inventory[] ret = new Inventory[ids.length];
        CountDownLatch taskLatch = new CountDownLatch(ids.length);
        // Drops ids of entities that do not exist, releasing their latch count since they never
        // reach forEach.
        IntStream.range(0, ids.length).filter((int i) -> {
            if (!dcControl.doesEntityExist(ids[i])) {
                taskLatch.countDown();
                return false;
            } else {
                return true;
            }
        })
            .filter((int i) -> {
                Entity entity = dcControl.getEntity(ids[i]);
                // Entities without the inventory capability are dropped the same way.
                if (!entity.isCapabilitySupported(NodeCapabilityType.MONITORING_INVENTORY_CAPABILITY)) {
                    taskLatch.countDown();
                    return false;
                } else {
                    return true;
                }
            })
            .filter((int i) -> {
                // This filter passes ids on only when forceRefresh is true; otherwise it serves
                // the cached sample and drops every id, so forEach runs only for forced refreshes.
                if (forceRefresh) {
                    return true;
                }
                Inventory curNode = inventoryTable.get(ids[i]);
                if (curNode != null) {
                    // The copy keeps the cached timestamp and incomplete flag, so callers can tell
                    // how old the sample is.
                    ret[i] =
                        new Inventory(ids[i], curNode.getTimeStamp(), curNode.getResourceCategories(), curNode
                            .getIncomplete());
                }
                taskLatch.countDown();
                return false;
            })
            .forEach(
                (int i) -> {
                    Entity entity = dcControl.getEntity(ids[i]);

                    // Any other entity kind cannot be queried here, so its count is released and
                    // its slot left null.
                    if (entity instanceof Node == false && entity instanceof Enclosure == false) {
                        taskLatch.countDown();
                        return;
                    }

                    if (entity instanceof Node) {
                        Node node = (Node) entity;
                        try {
                            // Power state is fetched first so its result can be stamped on the new
                            // sample. The inventory request is issued from inside that status
                            // callback.
                            node.getNodePowerOnOffState((status, error) -> {
                                try {
                                    // Once this request is accepted, the finally block in its
                                    // callback releases the latch; if the call throws instead, the
                                    // catch below releases it.
                                    node.getInventoryInformationMeasurement((unknown, e2) -> {
                                        // each callback writes only its own entity
                                        HashMap<Integer, Inventory> forStore = new HashMap<>();
                                        HashMap<Integer, Inventory> forUpdate = new HashMap<>();
                                        try {
                                            if (e2 != null) {
                                                DataLogic.logger.error(Node.class.getName()
                                                    + ".getInventoryInformationMeasurement: "
                                                    + "Failed to get inventory information. Error Message: "
                                                    + e2.getMessage());
                                                return 0;
                                            }

                                            if (!(unknown instanceof Inventory)) {
                                                DataLogic.logger.error(Node.class.getName()
                                                    + ".getInventoryInformationMeasurement: "
                                                    + "Failed to get inventory information. " +
                                                    "Error Message: Invalide Inventory data.");
                                                return 0;
                                            }

                                            // The sample is re-stamped with the current time and
                                            // the requested entity id, keeping only the categories
                                            // and incomplete flag from the returned object.
                                            Inventory inv =
                                                new Inventory(ids[i], Calendar.getInstance().getTime(),
                                                    ((Inventory) unknown).getResourceCategories(),
                                                    ((Inventory) unknown).getIncomplete());
                                            // A null status counts as powered off; a non-null
                                            // status is assumed to be SystemOnStatusData.
                                            inv.setIsPowerOnState(status != null ? ((SystemOnStatusData) status).isSystemOn : false);

                                            // if current or last inventory is incomplete, or in power off state,
                                            // not to check asset change
                                            if (inv.getIncomplete() || inventoryTable.get(ids[i]) == null
                                                || inventoryTable.get(ids[i]).getIncomplete()
                                                || (!(checkAssetChangeWhenPowerOff
                                                || (inv.getIsPowerOnState() && inventoryTable.get(ids[i]) != null && inventoryTable
                                                    .get(ids[i]).getIsPowerOnState())))) {
                                                // Comparison is skipped when the new or stored
                                                // sample is incomplete or missing, or when
                                                // checkAssetChangeWhenPowerOff is false and either
                                                // sample is powered off. Example: flag false, new
                                                // sample on, stored sample off, so no comparison and
                                                // only this warning.
                                                DataLogic.logger.warn("Incomplete inventory received or in power off state," +
                                                    "not to calculate asset change, entityid:" + ids[i]);
                                            } else {  // check asset change
                                                // checkAssetChange sorts the stored and new category
                                                // arrays in place and may set instance ids on
                                                // resources of both.
                                                checkAssetChange(entity, inventoryTable.get(ids[i]), inv);
                                            }

                                            // init inventory instanceId
                                            for (InventoryResourceCategory c : inv.getResourceCategories()) {
                                                // Within each type group, resources still lacking an
                                                // id after the comparison are numbered from 1; ids
                                                // carried over from the stored sample are kept.
                                                ArrayList<ArrayList<InventoryResource>> tmp =
                                                    splitInventoryResourceByType(c.getResources());
                                                for (ArrayList<InventoryResource> j : tmp) {
                                                    initInventoryInstanceId(j, 1);
                                                }
                                            }

                                            // Must come after checkAssetChange, which reads the
                                            // previous entry this call replaces.
                                            updateInventoryTable(ids[i], inv, forStore, forUpdate);

                                            // The write precedes the countDown in finally, so the
                                            // latch guarantees the waiting caller sees this slot
                                            // after await.
                                            ret[i] = inv;
                                            return 0;
                                        } finally {
                                            // Runs on every return, including the two error
                                            // returns, so each queried entity releases the latch
                                            // once.
                                            taskLatch.countDown();
                                            // Runs on error returns too, with empty maps. The
                                            // latch is released before the write, so the caller
                                            // may return before the row is persisted.
                                            try {
                                                measurementsDB.storeInventory(forStore);
                                                measurementsDB.updateInventory(forUpdate);
                                            } catch (DcmDataAccessException ee1) {
                                                DataLogic.logger.warn("Entities write inventory failed");
                                            }
                                        }
                                    });
                                } catch (Exception ee) {
                                    // A failed inventory request still releases this id's count.
                                    taskLatch.countDown();
                                }
                                return 0;
                            });
                        } catch (Exception e1) {
                            // If the power-state request itself throws, the inventory request
                            // never starts, so the count is released here.
                            DataLogic.logger.warn("getInventoryInformationDirectHandler Failed!");
                            taskLatch.countDown();
                        }
                    } else {
                        // No power state is fetched for enclosures, so isPowerOnState is never set
                        // here. When checkAssetChangeWhenPowerOff is false, the gating depends on
                        // the Inventory constructor's default for that flag.
                        Enclosure enclosure = (Enclosure) entity;
                        try {
                            enclosure.getInventoryInformationMeasurement((unknown, e2) -> {
                                HashMap<Integer, Inventory> forStore = new HashMap<>();
                                HashMap<Integer, Inventory> forUpdate = new HashMap<>();
                                try {
                                    if (e2 != null) {
                                        DataLogic.logger.error(Node.class.getName() + ".getInventoryInformationMeasurement: "
                                            + "Failed to get inventory information. Error Message: " + e2.getMessage());
                                        return 0;
                                    }

                                    if (!(unknown instanceof Inventory)) {
                                        DataLogic.logger.error(Node.class.getName() + ".getInventoryInformationMeasurement: "
                                            + "Failed to get inventory information. "
                                            + "Error Message: Invalide Inventory data.");
                                        return 0;
                                    }

                                    Inventory inv = new Inventory(ids[i], Calendar.getInstance().getTime(),
                                        ((Inventory) unknown).getResourceCategories(),
                                        ((Inventory) unknown).getIncomplete());

                                    // if current or last inventory is incomplete, or in power off state,
                                    // not to check asset change
                                    if (inv.getIncomplete() || inventoryTable.get(ids[i]) == null
                                        || inventoryTable.get(ids[i]).getIncomplete()
                                        || (!(checkAssetChangeWhenPowerOff
                                        || (inv.getIsPowerOnState() && inventoryTable.get(ids[i]) != null && inventoryTable
                                            .get(ids[i]).getIsPowerOnState())))) {
                                        DataLogic.logger.warn("Incomplete inventory received or in power off state,"
                                            + "not to calculate asset change, entityid:" + ids[i]);
                                    } else { // check asset change
                                        checkAssetChange(entity, inventoryTable.get(ids[i]), inv);
                                    }

                                    // init inventory instanceId
                                    for (InventoryResourceCategory c : inv.getResourceCategories()) {
                                        ArrayList<ArrayList<InventoryResource>> tmp =
                                            splitInventoryResourceByType(c.getResources());
                                        for (ArrayList<InventoryResource> j : tmp) {
                                            initInventoryInstanceId(j, 1);
                                        }
                                    }

                                    updateInventoryTable(ids[i], inv, forStore, forUpdate);

                                    // Same ordering as the node path: the slot is written before
                                    // the finally block counts the latch down.
                                    ret[i] = inv;
                                    return 0;
                                } finally {
                                    taskLatch.countDown();
                                    try {
                                        measurementsDB.storeInventory(forStore);
                                        measurementsDB.updateInventory(forUpdate);
                                    } catch (DcmDataAccessException ee) {
                                        DataLogic.logger.warn("Entities write inventory failed");
                                    }
                                }
                            });
                        } catch (Exception e1) {
                            DataLogic.logger.warn("getInventoryInformationDirectHandler Failed!");
                            taskLatch.countDown();
                        }
                    }
                });

        try {
            // Waits with no timeout. On interrupt the flag is restored and the partially filled
            // array is returned.
            taskLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        return ret;
    }

    /**
     * Loads every stored inventory into the shared table, then prepares entity history and copies
     * the loaded samples into it; either persistence failure is only logged, and the table stays
     * loaded.
     */
    public NodeInventoryDataHandleBlock(String name, MeasurementType mtype, PersistencyInterface measurementsDB,
        AllDcControlInterface dcControl, DataKeeper dbKeeper) {
        super(name, mtype, measurementsDB, dcControl, dbKeeper);
        inventoryTable = measurementsDB.loadInventory();
        try {
            measurementsDB.initEntityHistory();
        } catch (DcmDataAccessException e) {
            DataLogic.logger.warn("Init entity history failed: " + e.getMessage());
        }
        try {
            measurementsDB.updateInvHistory(inventoryTable.values());
        } catch (DcmDataAccessException e) {
            DataLogic.logger.warn("Entities write inventory history failed: " + e.getMessage());
        }
    }

    @Override
    public void storeRawData(SharedData rawDataCopy, RawDataHandleBlock.DataSourceType dsType) {
        // Only enqueues the copy; dsType is ignored and no processing happens here.
        rawDataQueue.add(rawDataCopy);
    }

    @Override
    public void handleRawData(SharedData sharedData) {
        // The inherited fields are set before resetConfigData runs, and a null or empty sample
        // leaves the table untouched.
        rawData = sharedData.getRawData();
        currentSampleCycleDate = sharedData.getTime();

        resetConfigData();
        if (rawData == null || rawData.isEmpty()) {
            return;
        }

        updateAllEntityData();
    }

    @Override
    public void deleteEntityData(int entityId) {
        // The cache entry is removed before the database row, so it is gone even when the removal
        // below fails.
        inventoryTable.remove(entityId);
        try {
            measurementsDB.removeInventory(new int[] {entityId});
        } catch (DcmDataAccessException e) {
            DataLogic.logger.warn("remove entity " + entityId + " inventory failed");
        }
    }

    @Override
    protected void updateAllEntityData() {
        // Unlike the on-demand path, all entities of one sample share these maps and are written
        // in one store and one update call after the loop.
        HashMap<Integer, Inventory> forStore = new HashMap<Integer, Inventory>();
        HashMap<Integer, Inventory> forUpdate = new HashMap<Integer, Inventory>();
        Entity entity;
        Inventory latest;

        for (Map.Entry<Integer, EntityMeasurementData> entry : rawData.entrySet()) {
            Integer entityId = entry.getKey();

            if (!dcControl.doesEntityExist(entityId)) {
                // ignore entities that no longer exist
                continue;
            }

            // Resolves through getExternalEntity, whereas the on-demand path uses getEntity.
            entity = dcControl.getExternalEntity(entityId);
            if (!entity.isNode() && !entity.isEnclosure()) {
                // ignore entities other than node or enclosure
                continue;
            }

            EntityMeasurementData data = entry.getValue();
            if (!(data instanceof EntityInventoryInformationMeasurementData)) {
                // ignore data that is not of given type
                continue;
            }

            EntityInventoryInformationMeasurementData inventoryData =
                (EntityInventoryInformationMeasurementData) data;
            latest = inventoryData.getInventoryInformationData();
            if (latest == null) {
                continue;
            }

            // The sample object is stored as received, so its id is forced to the map key first.
            latest.setEntityId(entityId);

            // if current or last inventory is incomplete, or in power off state, not to check asset change
            if (latest.getIncomplete() || inventoryTable.get(entityId) == null
                || inventoryTable.get(entityId).getIncomplete()
                || (!(checkAssetChangeWhenPowerOff || (latest.getIsPowerOnState() && inventoryTable.get(entityId) != null && inventoryTable
                    .get(entityId).getIsPowerOnState())))) {
                DataLogic.logger.warn("Incomplete inventory received or in power off state,not to calculate asset change, entityid:"
                    + entityId);
            } else {// check asset change
                checkAssetChange(entity, inventoryTable.get(entityId), latest);
            }

            // init inventory instance id
            for (InventoryResourceCategory c : latest.getResourceCategories()) {
                ArrayList<ArrayList<InventoryResource>> tmp = splitInventoryResourceByType(c.getResources());
                for (ArrayList<InventoryResource> i : tmp) {
                    initInventoryInstanceId(i, 1);
                }
            }

            // Runs after the comparison, which needs the previous table entry.
            updateInventoryTable(entityId, latest, forStore, forUpdate);
        }

        // A failed write is only logged; the table already holds the new samples.
        try {
            measurementsDB.storeInventory(forStore);
            measurementsDB.updateInventory(forUpdate);
        } catch (DcmDataAccessException e) {
            DataLogic.logger.warn("Entities write inventory failed");
        }
    }

    /**
     * Merge-joins the two category arrays by type after sorting each in place, which reorders the
     * categories of both inventories. A type on one side only is compared against an empty
     * resource array. Example: before [CPU, DIMM], current [DIMM, NIC]. CPU sorts lower, so it is
     * reported as removed; DIMM is compared; NIC is left over and reported as added.
     */
    private void checkAssetChange(Entity entity, Inventory before, Inventory current) {
        if (before == null || current == null) {
            return;
        }

        InventoryResourceCategory[] tmp = before.getResourceCategories();
        Arrays.sort(tmp, (o1, o2) -> o1.getType().compareTo(o2.getType()));
        // Holds the sorted before array, because tmp is reused for the current array next.
        InventoryResourceCategory[] saved = tmp;
        tmp = current.getResourceCategories();
        Arrays.sort(tmp, (o1, o2) -> o1.getType().compareTo(o2.getType()));

        int i = 0, j = 0;
        while (i < saved.length && j < tmp.length) {
            int compareResult = saved[i].getType().compareTo(tmp[j].getType());
            if (compareResult == 0) {
                compareResource(entity, saved[i].getResources(), tmp[j].getResources());
                ++i;
                ++j;
            } else if (compareResult < 0) {
                compareResource(entity, saved[i].getResources(), new InventoryResource[0]);
                ++i;
            } else {
                compareResource(entity, new InventoryResource[0], tmp[j].getResources());
                ++j;
            }
        }
        while (i < saved.length) {
            compareResource(entity, saved[i].getResources(), new InventoryResource[0]);
            ++i;
        }
        while (j < tmp.length) {
            compareResource(entity, new InventoryResource[0], tmp[j].getResources());
            ++j;
        }
    }

    /**
     * Parses the number after the last space of each instance id and returns the largest, or 0 for
     * an empty list. Example: ids "DIMM 1" and "DIMM 3" give 3. A null id or a non-numeric suffix
     * throws.
     */
    private int getMaxInstanceIdIndex(ArrayList<InventoryResource> in) {
        int max = 0;
        for (InventoryResource i : in) {
            int begin = i.getInstanceId().lastIndexOf(" ") + 1;
            int index = Integer.parseInt(i.getInstanceId().substring(begin));
            max = (max < index) ? index : max;
        }
        return max;
    }

    /**
     * Merge-joins resource groups by type. A group whose first resource has null
     * getFiledsForAssetChange is skipped entirely and gets no instance ids. A type present on only
     * one side is reported in full as removed or added.
     */
    private void compareResource(Entity entity, InventoryResource[] before, InventoryResource[] current) {
        // Each group is non-empty and the groups are sorted by type, which the merge and every
        // get(0) below rely on.
        ArrayList<ArrayList<InventoryResource>> bb = splitInventoryResourceByType(before);
        ArrayList<ArrayList<InventoryResource>> cc = splitInventoryResourceByType(current);

        int i = 0, j = 0;
        while (i < bb.size() && j < cc.size()) {
            int compareResult =
                bb.get(i).get(0).getType().compareTo(cc.get(j).get(0).getType());
            if (compareResult == 0) {
                // Only the group's first resource decides whether the whole group is checked.
                if (bb.get(i).get(0).getFiledsForAssetChange() == null) {
                    // if not to check asset change, not to assign instance id
                } else {
                    // generate instance id
                    generateInventoryInstanceId(bb.get(i), cc.get(j), getMaxInstanceIdIndex(bb.get(i)) + 1);

                    // Kept because the set differences below can be empty while the counts still
                    // differ.
                    boolean diffSize = bb.get(i).size() != cc.get(j).size();

                    String type = bb.get(i).get(0).getType();
                    // Set differences rely on InventoryResource equality. The clone is needed
                    // because old is reduced before it is subtracted from cur. Example: old {a,b}
                    // and cur {b,c} leave old {a} and cur {c}, and the event lists a as previous
                    // and c as latest.
                    HashSet<InventoryResource> old = new HashSet<InventoryResource>(bb.get(i));
                    HashSet<InventoryResource> cur = new HashSet<InventoryResource>(cc.get(j));
                    HashSet<InventoryResource> dupOld = (HashSet<InventoryResource>) old.clone();

                    old.removeAll(cur);
                    cur.removeAll(dupOld);

                    // report differing resources; with none, report only a change in count
                    if (old.size() > 0 || cur.size() > 0) {
                        PredefinedEvent event =
                            new PredefinedEvent(entity, PredefinedEventType.ASSET_CHANGED, entity.getId(), new Date(),
                                generateAssetChangeMsg(type, bb.get(i).size(), cc.get(j).size(),
                                    new ArrayList<InventoryResource>(old), new ArrayList<InventoryResource>(cur)),
                                null);
                        Core.getInstance().getEventDispatcher().dispatch(event);
                    } else {
                        // Reached when sets collapse duplicates. Example: old [a,a] and current
                        // [a] give empty differences but sizes 2 and 1, so a count-only event is
                        // sent.
                        if (diffSize) {
                            PredefinedEvent event =
                                new PredefinedEvent(entity, PredefinedEventType.ASSET_CHANGED, entity.getId(), new Date(),
                                    generateAssetChangeMsg(type, bb.get(i).size(), cc.get(j).size(), null,
                                        null), null);
                            Core.getInstance().getEventDispatcher().dispatch(event);
                        }
                    }
                }
                ++i;
                ++j;
            } else if (compareResult < 0) {
                // A type only in the stored sample is reported as fully removed, with ids numbered
                // from 1 where missing.
                if (bb.get(i).get(0).getFiledsForAssetChange() != null) {
                    String type = bb.get(i).get(0).getType();
                    initInventoryInstanceId(bb.get(i), 1);
                    PredefinedEvent event =
                        new PredefinedEvent(entity, PredefinedEventType.ASSET_CHANGED, entity.getId(), new Date(),
                            generateAssetChangeMsg(type, bb.get(i).size(), 0, bb.get(i), null), null);
                    Core.getInstance().getEventDispatcher().dispatch(event);
                }
                ++i;
            } else {
                // A type only in the new sample is reported as fully added, with its ids numbered
                // from 1.
                if (cc.get(j).get(0).getFiledsForAssetChange() != null) {
                    String type = cc.get(j).get(0).getType();
                    initInventoryInstanceId(cc.get(j), 1);
                    PredefinedEvent event =
                        new PredefinedEvent(entity, PredefinedEventType.ASSET_CHANGED, entity.getId(), new Date(),
                            generateAssetChangeMsg(type, 0, cc.get(j).size(), null, cc.get(j)), null);
                    Core.getInstance().getEventDispatcher().dispatch(event);
                }
                ++j;
            }
        }
        // Remaining stored groups after the merge are all removals.
        while (i < bb.size()) {
            if (bb.get(i).get(0).getFiledsForAssetChange() != null) {
                String type = bb.get(i).get(0).getType();
                initInventoryInstanceId(bb.get(i), 1);
                PredefinedEvent event =
                    new PredefinedEvent(entity, PredefinedEventType.ASSET_CHANGED, entity.getId(), new Date(),
                        generateAssetChangeMsg(type, bb.get(i).size(), 0, bb.get(i), null), null);
                Core.getInstance().getEventDispatcher().dispatch(event);
            }
            ++i;
        }
        // Remaining new groups after the merge are all additions.
        while (j < cc.size()) {
            if (cc.get(j).get(0).getFiledsForAssetChange() != null) {
                String type = cc.get(j).get(0).getType();
                initInventoryInstanceId(cc.get(j), 1);
                PredefinedEvent event =
                    new PredefinedEvent(entity, PredefinedEventType.ASSET_CHANGED, entity.getId(), new Date(),
                        generateAssetChangeMsg(type, 0, cc.get(j).size(), null, cc.get(j)), null);
                Core.getInstance().getEventDispatcher().dispatch(event);
            }
            ++j;
        }
    }

    /**
     * Copies each stored resource's instance id onto every equal resource in cur, then numbers
     * cur's remaining resources from nextIndex. Example: stored ids "DIMM 1" and "DIMM 2", where
     * the second equals new resource x. With nextIndex 3, x gets "DIMM 2" and the other new
     * resource gets "DIMM 3". If stored resources are equal to each other, nothing is assigned.
     */
    private void generateInventoryInstanceId(ArrayList<InventoryResource> old, ArrayList<InventoryResource> cur,
        int nextIndex) {
        HashSet<InventoryResource> oldSet = new HashSet<InventoryResource>(old);
        if (oldSet.size() != old.size()) {
            DataLogic.logger.warn("Inventory type " + old.get(0).getType() + " can't distinguish from each other");
            return;
        }

        // The clone is shallow, so retainAll keeps the stored resource objects that have an equal
        // match in cur, with their ids intact.
        ArrayList<InventoryResource> dupOld = (ArrayList<InventoryResource>) old.clone();

        dupOld.retainAll(cur);
        if (!dupOld.isEmpty()) {
            Iterator<InventoryResource> i = dupOld.iterator();
            while (i.hasNext()) {
                InventoryResource ii = i.next();
                cur.forEach(item -> {
                    if (item.equals(ii)) {
                        item.setInstanceId(ii.getInstanceId());
                    }
                });
            }
        }
        initInventoryInstanceId(cur, nextIndex);
    }

    /**
     * Only null ids are filled, with consecutive numbers from nextIndex. Example: [null, "X 1",
     * null] of type T with nextIndex 1 become "T 1", "X 1", "T 2".
     */
    private void initInventoryInstanceId(List<InventoryResource> cur, int nextIndex) {
        for (InventoryResource item : cur) {
            if (item.getInstanceId() == null) {
                item.setInstanceId(item.getType() + " " + nextIndex++);
            }
        }
    }

    /**
     * Sorts the input array in place, then cuts it into runs of equal type. Each returned group is
     * non-empty, and empty input gives an empty list.
     */
    private ArrayList<ArrayList<InventoryResource>> splitInventoryResourceByType(InventoryResource[] in) {
        ArrayList<ArrayList<InventoryResource>> ret = new ArrayList<ArrayList<InventoryResource>>();
        if (in.length == 0) {
            return ret;
        }

        Arrays.sort(in, (a, b) -> a.getType().compareTo(b.getType()));
        ArrayList<InventoryResource> oneType = new ArrayList<InventoryResource>();
        String preTypeName = in[0].getType();
        for (InventoryResource element : in) {
            if (!element.getType().equals(preTypeName)) {
                ret.add(oneType);
                oneType = new ArrayList<InventoryResource>();
            }
            oneType.add(element);
            preTypeName = element.getType();
        }

        // to add if something left
        if (oneType.size() != 0) {
            ret.add(oneType);
        }

        ret.sort((o1, o2) -> o1.get(0).getType()
            .compareTo(o2.get(0).getType()));
        return ret;
    }

    /**
     * Example: type DIMM, sizes 2 and 1, old [a], cur null gives "#Previous info#: DIMM Count 2, a
     * #Latest info#: DIMM Count 1".
     */
    private String generateAssetChangeMsg(String type, int beforeSize, int currentSize,
        List<InventoryResource> old, List<InventoryResource> cur) {
        StringBuilder builder = new StringBuilder();
        builder.append("#Previous info#: ");
        builder.append(type);
        builder.append(" Count ");
        builder.append(beforeSize);
        builder.append(", ");
        // The comma after the previous count is always written, but resource text only when old is
        // non-empty.
        if (old != null && old.size() > 0) {
            builder.append(String.join("; ", old.stream().map((InventoryResource in) -> in.toString())
                .collect(Collectors.toList())));
            builder.append(" ");
        }

        builder.append("#Latest info#: ");
        builder.append(type);
        builder.append(" Count ");
        builder.append(currentSize);
        // On the latest side, the comma appears only together with resource text.
        if (cur != null && cur.size() > 0) {
            builder.append(", ");
            builder.append(String.join("; ", cur.stream().map((InventoryResource in) -> in.toString())
                .collect(Collectors.toList())));
        }

        return builder.toString();
    }
}
