package com.intel.dcm.datalogic.upgrade;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.PueCefData;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.handleblocks.RawDataManager;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.DcmThread;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * upgrade from 51 to 52:<br>
 * computes the effective PUE of every physical tree entity and logical group and updates the group and node
 * energyData tables with it, once per installation.
 */
public class UpgradeEnergyDataHandler {

    /** the configuration table's key to indicate if the upgrade finished, to avoid re-upgrade */
    static String finishFlag = "InitEnergyDataIfUpgradeToDcm52FinishFlag";
    /** to indicate if a thread is running to upgrade, just for one thread upgrade energyData */
    static volatile boolean isThreadRun = false;

    PersistencyInterface persistency = null;
    AllDcControlInterface dcControl = null;

    /** key is entity id,value is PueCefData */
    private HashMap<Integer, PueCefData> allEntityPueCefData = null;// to make sure all Entity PueCefData is only added
                                                                    // once
    /** key is node pue,value is node id list */
    private HashMap<Double, ArrayList<Integer>> pueNodeListMap = null;
    /** key is group pue,value is group id list */
    private HashMap<Double, ArrayList<Integer>> pueGroupListMap = null;

    private UpgradeEnergyDataHandler(PersistencyInterface persistency, AllDcControlInterface dcControl) {
        this.persistency = persistency;
        this.dcControl = dcControl;
    }

    /**
     * new a UpgradeEnergyDataHandler instance to handleEnergyData. first check if it finished just now, if not, handle
     * in a new thread
     * 
     * @param persistency
     * @param dcControl
     */
    public static synchronized void initEnergyDataIfUpgradeToDcm52(PersistencyInterface persistency, AllDcControlInterface dcControl) {
        // Every failure is logged and swallowed, so the caller's startup never sees an exception
        // from this upgrade.
        try {
            // whether upgrade finish, avoid re-upgrade
            String flag = persistency.getConfiguration(finishFlag);
            // Only the exact string "true" counts as finished. It is written only after a complete
            // run.
            if (flag != null && flag.equals("true")) {
                return;
            }

            // handle energyData in other thread, so the caller is not blocked
            handleEnergyDataInAnotherThread(persistency, dcControl);
        } catch (Throwable t) {
            DataLogic.logger.error("Failed to initEnergyDataIfUpgradeToDcm52 with t=" + t, t);
        }
    }

    /**
     * create a new thread, to run handleEnergyData().
     * 
     * @param persistency
     * @param dcControl
     */
    private static void handleEnergyDataInAnotherThread(final PersistencyInterface persistency, final AllDcControlInterface dcControl) {
        // already running, just return
        if (isThreadRun) {
            // Callers come only through the synchronized initEnergyDataIfUpgradeToDcm52, so this
            // check and the set below happen under the class lock.
            return;
        }
        // create a new thread to run handleEnergyData
        String name = "ThreadInitEnergyDataIfUpgradeToDcm52-" + new Date();
        DcmThread singleThread = new DcmThread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataLogic.logger.info("handleEnergyDataInAnotherThread() start!");
                    UpgradeEnergyDataHandler target = new UpgradeEnergyDataHandler(persistency, dcControl);
                    target.handleEnergyData();
                    // finish, update flag
                    persistency.storeConfiguration(finishFlag, "true");
                    DataLogic.logger.info("handleEnergyDataInAnotherThread() stoped!");
                } catch (Throwable t) {
                    DataLogic.logger.error("Failed to handleEnergyDataInAnotherThread() with t=" + t, t);
                } finally {
                    isThreadRun = false;
                }
            }
        }, name);
        isThreadRun = true;
        singleThread.start();
    }

    /**
     * to handle PUE data. upgrade from 51 to 52, fill group of logic and physical type PUE to effective child node
     * energyData table as logs. when write a new log there is a PUE field, if group's PUE has change, need deal with
     * it.
     * 
     * @throws DcmDataAccessException
     */
    private void handleEnergyData() throws DcmDataAccessException {
        // init all store parameter before main handle
        allEntityPueCefData = new HashMap<Integer, PueCefData>();// compute PUE value one times, no need redo
        pueNodeListMap = new HashMap<Double, ArrayList<Integer>>();// for the following batch update energyData tables
        pueGroupListMap = new HashMap<Double, ArrayList<Integer>>();// for the following batch update energyData tables

        // main handle
        updateDataForPhysicalGroupTree();

        // Runs after the tree pass. Entities already reached through a tree keep their
        // tree-derived value because results are cached. This pass adds only logical groups not
        // seen before, and it does not walk their children.
        updateDataForLogicGroupGraph();

        // update group energyData tables
        persistency.updateEneryDataByPue(false, pueGroupListMap);
        // update node energyData tables
        persistency.updateEneryDataByPue(true, pueNodeListMap);
    }

    /**
     * all logic group level add DC default PUE attribute to its child's energyData.
     */
    private void updateDataForLogicGroupGraph() {
        PueCefData globalPcd = RawDataManager.getInstance().getEntityPueCef(-2);

        // get all logic group
        LinkedList<Entity> entityList = dcControl.getAllEntities(EntityType.LOGICAL_GROUP);
        for (Entity entity : entityList) {
            // TODO:need remove entity.isIniting() == true??
            if (!entity.isVirtual() && !entity.isIniting()) {
                getEffectivePueCefData(entity, globalPcd);
            }
        }
    }

    /**
     * for all tree type group, start from the DC default PUE and walk down each tree.
     */
    private void updateDataForPhysicalGroupTree() {
        PueCefData globalPcd = RawDataManager.getInstance().getEntityPueCef(-2);

        // all type of tree root's parent node is same as DC
        Entity AllDC = new Entity(-2 - 2, EntityType.DATACENTER, null, null, false);
        // set DC node's pcd
        getEffectivePueCefData(AllDC, globalPcd);

        // get all tree root entity
        HashSet<Entity> entityList = dcControl.getAllPhysicalTreeRootEntities();
        for (Entity entity : entityList) {
            // TODO:need remove entity.isIniting() == true??
            if (!entity.isIniting()) {
                // Roots inherit globalPcd directly, so any value found for the -4 entity never
                // reaches the trees.
                gothroughTree(entity, globalPcd);
            }
        }
    }

    /**
     * go through all tree, effective PUE is override for child.
     */
    private void gothroughTree(Entity entity, PueCefData parentPcd) {
        Collection<Entity> entityList = entity.getAllDirectSubEntities();

        // Computed before recursing, so each child inherits this entity's effective value. An
        // entity reached from two parents keeps the first value computed. Recursion depth equals
        // tree depth.
        PueCefData pcd = getEffectivePueCefData(entity, parentPcd);

        if (entityList.size() != 0) {
            for (Entity tmp : entityList) {
                gothroughTree(tmp, pcd);
            }
        }
    }

    /**
     * get an entity's effective PUE, inherited from the parent unless the entity sets its own, and record it.
     * 
     * @param entity
     * @param parentPcd
     * @return
     */
    private PueCefData getEffectivePueCefData(Entity entity, PueCefData parentPcd) {
        // if contains, not need to compute again. every entity's PUE needs be deal with once
        if (allEntityPueCefData.containsKey(entity.getId())) {
            // The first computed value wins for the whole run, including values from the physical
            // pass reused by the logical pass.
            return allEntityPueCefData.get(entity.getId());
        }

        PueCefData pcd = new PueCefData();
        pcd.setEntityId(entity.getId());

        // With a null parent the fields keep PueCefData's defaults until an override below.
        if (parentPcd != null) {
            pcd.setCef(parentPcd.getCef());
            pcd.setMode(parentPcd.getMode());
            pcd.setPue(parentPcd.getPue());
            pcd.setUnit(parentPcd.getUnit());
        }

        // if value exists, override.for discovered group or manually changed group's new PUE value except default PUE
        if (entity.getEntityType() == EntityType.DATACENTER || entity.getEntityType() == EntityType.ROOM) {

            // get new PUE value through entity id
            PueCefData ePcd = RawDataManager.getInstance().getEntityPueCef(entity.getId());
            if (ePcd != null) {
                // A negative PUE is not applied and the parent's value stays. Any value of 0 or
                // above replaces it.
                if (ePcd.getPue() >= 0) {
                    pcd.setPue(ePcd.getPue());
                }
                // Mode, cef and unit are applied only as a set. If any of them is null, all three
                // stay inherited, so parent and own values are never mixed.
                if (ePcd.getMode() != null && ePcd.getCef() != null && ePcd.getUnit() != null) {// Completely set
                    pcd.setMode(ePcd.getMode());
                    pcd.setCef(ePcd.getCef());
                    pcd.setUnit(ePcd.getUnit());
                }
            }
        }

        allEntityPueCefData.put(entity.getId(), pcd);

        // nodes and groups are kept apart, their energyData tables are updated separately
        if (entity.getEntityType() == EntityType.NODE) {
            buildPueEntityMap(pcd, entity, pueNodeListMap);
        } else {
            buildPueEntityMap(pcd, entity, pueGroupListMap);
        }

        return pcd;
    }

    /**
     * build pue-entities map for the batch update of energy data.
     */
    private void buildPueEntityMap(PueCefData pcd, Entity entity, HashMap<Double, ArrayList<Integer>> pueEntityListMap) {
        // Entities are batched by exact Double equality. For example, 1.5 and 1.50 share one list,
        // while values that differ only in the last bit form separate batches.
        double pue = pcd.getPue();

        // group entity by pue value, for batch update of energyData table
        ArrayList<Integer> list = pueEntityListMap.get(pue);
        if (list == null) {
            list = new ArrayList<Integer>();
            pueEntityListMap.put(pue, list);
        }

        // add entity id to group
        list.add(entity.getId());
    }
}
