/*
 * Computes device counts per group for one sample cycle and hands them to the persistency layer:
 * servers, processors, chassis, network, storage, UPS, PDU and CDU. handleDeviceStatistic first
 * builds an id-to-device-type map. It then walks the physical tree bottom-up, counts logical
 * groups from their members, and finally sums the root entries into a synthetic all-datacenter
 * entry. Every step writes into one shared result map keyed by entity id. Processor counts come
 * from inventory and are cached per cycle. Separately, refreshDeviceUtilization sorts nodes into
 * two lists by capability.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.helpers.Inventory;
import com.intel.dcm.api.helpers.InventoryResourceCategory;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.measurementdata.EntityDeviceStatisticData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.DeviceType;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

public class EntityDeviceStatisticHelper {

    public static final String COUPLE_SEPARATOR = new String(new char[]{'\u28FF'});
    public static final String FIELD_SEPARATOR = new String(new char[]{'\u2800'});


    /**
     * These lists are filled only by refreshDeviceUtilization and are null until it has run. Each
     * refresh assigns new lists, so a caller holding an old list keeps the old contents.
     */
    LinkedList<Entity> nodesWithPower;
    LinkedList<Entity> nodesWithCups;
    /**
     * Caches processor counts by entity id for one cycle. It is cleared at the start of each
     * handleDeviceStatistic, so inventory is read once per node per cycle even when the node
     * belongs to several groups.
     */
    HashMap<Integer, Integer> serverProcessCountMap = new HashMap<Integer, Integer>();


    /**
     * A node reporting DYNAMIC_CUPS_DATA goes only into nodesWithCups, even if it also supports
     * monitoring. A node with neither capability lands in neither list.
     */
    public void refreshDeviceUtilization() {
        AllDcControlInterface dcc = RawDataManager.getInstance().getDcControl();
        nodesWithPower = new LinkedList<Entity>();
        nodesWithCups = new LinkedList<Entity>();
        for (Entity entity : dcc.getAllExternalEntities(EntityType.NODE)) {
            if (entity.isCapabilitySupported(NodeCapabilityType.DYNAMIC_CUPS_DATA)){
                nodesWithCups.add(entity);
            } else if (entity.isMonitoringCapabilitySupported()){
                nodesWithPower.add(entity);
            }
        }

    }

    public LinkedList<Entity> getNodesWithPower() {
        return nodesWithPower;
    }

    public LinkedList<Entity> getNodesWithCups() {
        return nodesWithCups;
    }

    /**
     * The synthetic entity comes first and uses id -4, the same id updateDataForAllDC stores its
     * totals under. Datacenters, rooms, rows, racks, enclosures and logical groups follow in that
     * order.
     */
    public LinkedList<Entity> getAllGroups() {
        AllDcControlInterface dcc = RawDataManager.getInstance().getDcControl();
        LinkedList<Entity> groups = new LinkedList<>();
        Entity AllDC = new Entity(-4, EntityType.DATACENTER, null, null, false);
        groups.add(AllDC);
        for (Entity entity : dcc.getAllExternalEntities(EntityType.DATACENTER)) {
            groups.add(entity);
        }
        for (Entity entity : dcc.getAllExternalEntities(EntityType.ROOM)) {
            groups.add(entity);
        }
        for (Entity entity : dcc.getAllExternalEntities(EntityType.ROW)) {
            groups.add(entity);
        }
        for (Entity entity : dcc.getAllExternalEntities(EntityType.RACK)) {
            groups.add(entity);
        }
        for (Entity entity : dcc.getAllExternalEntities(EntityType.ENCLOSURE)) {
            groups.add(entity);
        }
        for (Entity entity : dcc.getAllExternalEntities(EntityType.LOGICAL_GROUP)) {
            groups.add(entity);
        }
        return groups;
    }

    public LinkedList<Entity> getAllLogicalGroups() {
        AllDcControlInterface dcc = RawDataManager.getInstance().getDcControl();
        LinkedList<Entity> groups = new LinkedList<>();
        for (Entity entity : dcc.getAllExternalEntities(EntityType.LOGICAL_GROUP)) {
            groups.add(entity);
        }
        return groups;
    }

    /**
     * The method is synchronized, so two calls on this instance cannot clear and fill
     * serverProcessCountMap at once. Any failure is logged and swallowed. If a step before
     * storeDeviceStatisticData fails, nothing is stored for that cycle.
     */
    public synchronized void handleDeviceStatistic(Date sampleCycleTime, PersistencyInterface measurementsDB, boolean is24Hour) {
        DataLogic.logger.info("handleDeviceStatistic(sampleCycleTime=" + sampleCycleTime + ") begin.");
        try {
            HashMap<Integer, EntityDeviceStatisticData> result = new HashMap<Integer, EntityDeviceStatisticData>();
            HashMap<Integer, DeviceType> deviceMap = getDeviceTypeMap();
            serverProcessCountMap.clear();
            // The physical tree must be done before updateDataForAllDC, which sums only the root
            // entries this step puts into result. If the order were swapped, the all-datacenter
            // entry would be all zeros.
            updateDataForPhysicalGroupTree(result, deviceMap, sampleCycleTime);
            updateDataForLogicalGroup(result, deviceMap, sampleCycleTime);
            updateDataForAllDC(result, deviceMap, sampleCycleTime);
            measurementsDB.storeDeviceStatisticData(result, sampleCycleTime);

            if (is24Hour == true) {
                // The value 1440 is passed through as the compression rate. The window is the
                // 86,400,000 ms ending at sampleCycleTime.
                int compressionRate = 24 * 60;

                Date compressTo = new Date(sampleCycleTime.getTime());
                Date compressFrom = new Date(compressTo.getTime() - 24L * 60 * 60 * 1000);

                DataLogic.logger.info("handleDeviceStatistic(sampleCycleTime=" + sampleCycleTime + ") compressMeasurementsToMiddleTable begin.");
                // Compression is skipped if storing threw, since the exception jumps straight to
                // the catch.
                measurementsDB.compressMeasurementsToMiddleTable(compressFrom, compressTo, compressionRate, "T_Group_Device_Statistic_1Hour", "T_Group_Device_Statistic_24Hour");
                DataLogic.logger.info("handleDeviceStatistic(sampleCycleTime=" + sampleCycleTime + ") compressMeasurementsToMiddleTable end.");
            }
        } catch (Throwable t) {
            DataLogic.logger.error("Failed to handleDeviceStatistic(sampleCycleTime=" + sampleCycleTime + ") with t=" + t, t);
        }
        DataLogic.logger.info("handleDeviceStatistic(sampleCycleTime=" + sampleCycleTime + ") end.");
    }

    /**
     * Sums the entries of all physical root entities into a synthetic entity with id -4. Roots
     * with no entry, such as ones still initing, add nothing.
     */
    private void updateDataForAllDC(HashMap<Integer, EntityDeviceStatisticData> result, HashMap<Integer, DeviceType> deviceMap, Date sampleCycleTime) {
        AllDcControlInterface dcc = RawDataManager.getInstance().getDcControl();
        HashSet<Entity> entityList = dcc.getAllPhysicalTreeRootEntities();
        Entity AllDC = new Entity(-4, EntityType.DATACENTER, null, null, false);

        updateEntityData(AllDC, entityList, result, deviceMap, sampleCycleTime);
    }

    private void updateDataForLogicalGroup(HashMap<Integer, EntityDeviceStatisticData> result, HashMap<Integer, DeviceType> deviceMap, Date sampleCycleTime) {
        LinkedList<Entity> groups = getAllLogicalGroups();
        for (Entity group : groups) {
            statisticOneGroup(result, group, deviceMap, sampleCycleTime);
        }
    }

    private void updateDataForPhysicalGroupTree(HashMap<Integer, EntityDeviceStatisticData> result, HashMap<Integer, DeviceType> deviceMap, Date sampleCycleTime) {
        AllDcControlInterface dcc = RawDataManager.getInstance().getDcControl();
        HashSet<Entity> entityList = dcc.getAllPhysicalTreeRootEntities();
        for (Entity entity : entityList) {
            // A root that is still initing gets no entry this cycle, and neither does anything
            // beneath it.
            if (entity.isIniting() == true)
                continue;

            gothroughTree(entity, result, deviceMap, sampleCycleTime);
        }
    }

    /**
     * Walks the tree post-order: children are handled before their parent, so updateEntityData
     * finds their entries in result. Nodes get no entry of their own. Enclosures and racks are
     * counted from their members by statisticOneGroup, and every other type sums its direct
     * children's entries.
     */
    private void gothroughTree(Entity entity, HashMap<Integer, EntityDeviceStatisticData> result, HashMap<Integer, DeviceType> deviceMap, Date sampleCycleTime) {

        if (entity.getEntityType() == EntityType.NODE) {
            return;
        } else if (entity.getEntityType() == EntityType.ENCLOSURE) {
            statisticOneGroup(result, entity, deviceMap, sampleCycleTime);
            return;
        }

        Collection<Entity> entityList = entity.getAllDirectSubEntities();
        if (entityList.size() != 0)
        {
            for (Entity tmp : entityList) {
                gothroughTree(tmp, result, deviceMap, sampleCycleTime);
            }
        }
        // Racks are counted from their members rather than summed from child entries, so a rack's
        // totals do not depend on which children got entries.
        if (entity.getEntityType() == EntityType.RACK) {
            statisticOneGroup(result, entity, deviceMap, sampleCycleTime);
        }
        else
            updateEntityData(entity, entityList, result, deviceMap, sampleCycleTime);
    }

    /**
     * Builds a group's entry by adding the eight counters of each listed entity's entry in result.
     * Entities with no entry, such as bare nodes, add nothing, and an empty list gives all zeros.
     * Example: a row holding two racks with 4 and 6 servers gets serverCount 10. On any exception
     * the group gets no entry, and a summing parent then skips it.
     */
    private void updateEntityData(Entity group, Collection<Entity> entityList, HashMap<Integer, EntityDeviceStatisticData> result, HashMap<Integer, DeviceType> deviceMap, Date sampleCycleTime) {
        try {
            EntityDeviceStatisticData ret = new EntityDeviceStatisticData();
            ret.setEntityId(group.getId());
            ret.setDate(sampleCycleTime);
            int serverCount = 0;
            int processorCount = 0;
            int chassisCount = 0;
            int networkDeviceCount = 0;
            int storgaeDeivceCount = 0;
            int upsCount = 0;
            int pduCount = 0;
            int cduCount = 0;

            for (Entity entity : entityList) {
                EntityDeviceStatisticData sub = result.get(entity.getId());
                if (sub == null)
                    continue;

                serverCount = serverCount + sub.getServerCount();
                processorCount = processorCount + sub.getProcessorCount();
                chassisCount = chassisCount + sub.getChassisCount();

                networkDeviceCount = networkDeviceCount + sub.getNetworkDeviceCount();
                storgaeDeivceCount = storgaeDeivceCount + sub.getStorgaeDeivceCount();
                upsCount = upsCount + sub.getUpsCount();
                pduCount = pduCount + sub.getPduCount();
                cduCount = cduCount + sub.getCduCount();
            }
            ret.setServerCount(serverCount);
            ret.setCduCount(cduCount);
            ret.setPduCount(pduCount);
            ret.setUpsCount(upsCount);
            ret.setChassisCount(chassisCount);
            ret.setNetworkDeviceCount(networkDeviceCount);
            ret.setStorgaeDeivceCount(storgaeDeivceCount);
            ret.setProcessorCount(processorCount);
            result.put(group.getId(), ret);
        } catch (Throwable t) {
            DataLogic.logger.error("Failed to updateEntityData(groupId=" + group.getId()+"sampleCycleTime=" + sampleCycleTime + ") with t=" + t, t);
        }
    }

    /**
     * Counts a group's members by device type. Node and enclosure ids come from getSubMembers and
     * each is looked up in deviceMap; ids missing from the map are skipped. Example: a rack with
     * two Server nodes of two processors each and one UnmanagedChassis gives serverCount 2,
     * processorCount 4 and chassisCount 1.
     */
    private void statisticOneGroup(HashMap<Integer, EntityDeviceStatisticData> result, Entity group, HashMap<Integer, DeviceType> deviceMap, Date sampleCycleTime) {
        try {
            EntityDeviceStatisticData ret = new EntityDeviceStatisticData();
            ret.setEntityId(group.getId());
            ret.setDate(sampleCycleTime);
            int serverCount = 0;
            int processorCount = 0;
            int chassisCount = 0;
            int networkDeviceCount = 0;
            int storgaeDeivceCount = 0;
            int upsCount = 0;
            int pduCount = 0;
            int cduCount = 0;
            AllDcControlInterface dcc = RawDataManager.getInstance().getDcControl();
            int[] subNodes = dcc.getSubMembers(group.getId(), EntityType.NODE);
            int[] subChasiss = dcc.getSubMembers(group.getId(), EntityType.ENCLOSURE);
            ArrayList<Integer> allList = new ArrayList<Integer>();
            for (int id : subNodes)
                allList.add(id);
            for (int id : subChasiss)
                allList.add(id);

            for (int nodeId : allList) {
                // If getSubMembers returns the group's own id, the group is not counted as its own
                // member.
                if (nodeId == group.getId())
                    continue;

                DeviceType deviceType = deviceMap.get(nodeId);
                if (deviceType == null)
                    continue;

                switch (deviceType) {
                    case Server:
                    case Blade:
                        processorCount += getServerProcessorCount(nodeId);
                        serverCount++;
                        break;
                    // Unmanaged servers add to serverCount but never to processorCount, because no
                    // inventory lookup is made for them.
                    case UnmanagedServer:
                        serverCount++;
                        break;
                    case Chassis:
                    case Enclosure:
                        processorCount += getServerProcessorCount(nodeId);
                        // falls through: managed chassis are counted as chassis too
                    case UnmanagedChassis:
                        chassisCount++;
                        break;
                    case CDU:
                        cduCount++;
                        break;
                    case PDU:
                        pduCount++;
                        break;
                    case UPS:
                        upsCount++;
                        break;
                    case Network:
                    case UnmanagedNetwork:
                        networkDeviceCount++;
                        break;
                    case Storage:
                    case UnmanagedStorage:
                        storgaeDeivceCount++;
                        break;

                    default:
                        break;
                }
            }
            ret.setServerCount(serverCount);
            ret.setCduCount(cduCount);
            ret.setPduCount(pduCount);
            ret.setUpsCount(upsCount);
            ret.setChassisCount(chassisCount);
            ret.setNetworkDeviceCount(networkDeviceCount);
            ret.setStorgaeDeivceCount(storgaeDeivceCount);
            ret.setProcessorCount(processorCount);
            result.put(group.getId(), ret);
        } catch (Throwable t) {
            DataLogic.logger.error("Failed to statisticOneGroup(groupId=" + group.getId()+"sampleCycleTime=" + sampleCycleTime + ") with t=" + t, t);
        }
    }

    /**
     * Memoizes getServerProcessorCountReal. A zero is cached too, including one produced by a
     * logged failure, so that node is not retried until the next cycle clears the map.
     */
    private int getServerProcessorCount(int nodeId) {
        Integer cpuCount = serverProcessCountMap.get(nodeId);
        if (cpuCount == null) {
            cpuCount = getServerProcessorCountReal(nodeId);
            serverProcessCountMap.put(nodeId, cpuCount.intValue());
        }
        return cpuCount.intValue();
    }
    /**
     * Counts processor model properties in the latest inventory. It takes the first resource
     * category of type processor (case-insensitive), and each property named model on its
     * processor resources adds one. Example: two processor resources with one model property each
     * give 2. An entity that is neither node nor enclosure, missing inventory, or any exception
     * gives 0.
     */
    private int getServerProcessorCountReal(int entityId) {
        int processCount = 0;
        try {
            AllDcControlInterface dcc = RawDataManager.getInstance().getDcControl();
            Entity entity = dcc.getExternalEntity(entityId);
            if (entity.isNode() == false && entity.isEnclosure() == false)
                return processCount;

            int[] ids = new int[1];
            ids[0] = entityId;
            ArrayList<String> cpuBrands = new ArrayList<String>();
            Inventory[] inventory = RawDataManager.getInstance().getLatestInventoryInformationById(ids, false);
            // The lookup is for one id, so anything other than exactly one non-null entry counts
            // as no data.
            if (inventory != null && inventory.length == 1 && inventory[0] != null) {

                InventoryResourceCategory catagory = Arrays.stream(inventory[0].getResourceCategories())
                        .filter(c->c.getType().equalsIgnoreCase("processor"))
                        .findFirst().orElse(null);
                if (catagory != null) {
                    Arrays.stream(catagory.getResources())
                            .filter(r->r.getType().equalsIgnoreCase("processor"))
                            .forEach(r->Arrays.stream(r.getProperties()).filter(p->p.getName().equalsIgnoreCase("model")).forEach(p->{cpuBrands.add(p.getValue());}));
                }
            }
            processCount = cpuBrands.size();
        }catch(Throwable t)
        {
            DataLogic.logger.error("Failed to getServerProcessorCount(entityId=" + entityId+") with t=" + t, t);
        }
        return processCount;
    }

    /**
     * Nodes map to their own device type, while every enclosure maps to DeviceType.Enclosure.
     * Enclosures are added second, so they win if an id appears in both lists.
     */
    private HashMap<Integer,DeviceType> getDeviceTypeMap(){
        HashMap<Integer,DeviceType> ret = new HashMap<Integer,DeviceType>();
        AllDcControlInterface dcc = RawDataManager.getInstance().getDcControl();
        for (Entity entity : dcc.getAllExternalEntities(EntityType.NODE)) {
            ret.put(entity.getId(), entity.getDeviceType());
        }
        for (Entity entity : dcc.getAllExternalEntities(EntityType.ENCLOSURE)) {
            ret.put(entity.getId(), DeviceType.Enclosure);
        }
        return ret;
    }
}
