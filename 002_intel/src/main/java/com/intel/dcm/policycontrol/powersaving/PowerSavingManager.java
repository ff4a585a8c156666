/*
 * Tracks which nodes are in power saving mode and routes external requests to them, keeping one
 * PowerSavingNode per entity id in a concurrent map shared by all methods. init must run first: it
 * stores the control and data interfaces, loads and restarts the nodes saved in storage, then
 * subscribes to hierarchy change events; before that, the map and interfaces are null. Each public
 * call checks that the id exists and is a node, then starts, stops or forwards workload and
 * feedback to the matching PowerSavingNode. When an entity starts being removed from the
 * hierarchy, execute stops its power saving and drops it from the map. A nested thread runs a
 * scripted start, update and stop cycle against one node for testing.
 */
package com.intel.dcm.policycontrol.powersaving;

import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmNotSupportedException;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicInterface;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.DcHierarchyChangeEvent;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.infrastructure.Event;
import com.intel.dcm.infrastructure.EventDispatcher;
import com.intel.dcm.infrastructure.EventListener;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;
import com.intel.dcm.policycontrol.PolicyManager;

import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Singleton that also acts as an event listener, so the same instance both serves calls and reacts
 * to hierarchy removals on the dispatcher's thread.
 */
public class PowerSavingManager implements
 EventListener {
  /**
   * Volatile so that the unsynchronized first check in getInstance sees a fully built instance
   * once another thread has published it.
   */
  private static volatile PowerSavingManager _instance = null;

  /**
   * Set only after loading and event registration both succeed, so repeated init calls do nothing,
   * while a failed load leaves it false and a later init can try again.
   */
  private boolean _inited = false;

  private DcControlInterface _dcControl;

  private DataLogicInterface _dataLogic;

  /**
   * Handed to every PowerSavingNode, both new ones and those loaded from storage, before that node
   * is started.
   */
  PolicyManager _policyManager;

  /**
   * Passed into each new PowerSavingNode's constructor; no code here changes it, so every node
   * created by startPowerSaving gets 1.0.
   */
  private double _peformanceWeight = 1.0;

  // All known Power Saving Node in DCM
  private ConcurrentMap<Integer, PowerSavingNode> _powerSavingNode;

  private PowerSavingManager() {
  }

  /**
   * Synchronized re-check so that two threads that both saw null in getInstance still build only
   * one instance.
   */
  private static synchronized void createInstance() {
    if (_instance == null) {
      _instance = new PowerSavingManager();
    }
  }

  /**
   * Double-checked locking: the common path reads the volatile field without taking the class lock
   * and locks only while the instance is still null.
   */
  public static PowerSavingManager getInstance() {
    if (_instance == null) {
      createInstance();
    }

    return _instance;
  }

  /**
   * Synchronized so that concurrent callers cannot both see _inited as false and load the state
   * twice.
   */
  public synchronized void init(DcControlInterface dcControl, DataLogicInterface dataLogic, PolicyManager policy_manager) throws DcmDataAccessException {

    if (!_inited) {
      _dcControl = dcControl;
      _dataLogic = dataLogic;
      _policyManager = policy_manager;
      // Loading runs before event registration because execute reads _powerSavingNode, which this
      // call creates; if the order were reversed, an early removal event could reach a null map.
      loadPowerSavingStatefromStorage();
      registerOnDcHierarchyMonitoringChangeEvent();
      _inited = true;
    }
  }

  /**
   * Checks run in a fixed order: the id must exist, must be a node, must not already be tracked,
   * and must support power limit control. Each failure is logged and then thrown, and only a node
   * that passes all four is created, started and added. Synchronized so that two concurrent starts
   * for one id cannot both pass the duplicate check.
   */
  public synchronized void startPowerSaving(int entity_id) throws DcmIllegalIdException,
      DcmDataAccessException, DcmCommunicationException {
    if (!_dcControl.doesExternalEntityExist(entity_id)) {
      String errMsg = "Entity does not exists";
      PolicyManager.logger.error("startPowerSaving with entityId: " + entity_id
          + " " + errMsg);
      throw new DcmIllegalIdException(errMsg,
          entity_id,
          DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
    }

    Entity entity = _dcControl.getEntity(entity_id);

    if (!entity.isNode()) {
      String errMsg = "Entity is not a Node";
      PolicyManager.logger.error("startPowerSaving with entityId: " + entity_id
          + " " + errMsg);
      throw new DcmIllegalIdException(errMsg,
          entity_id,
          DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
    }

    // A second start for the same id is refused here, without the reason code used by the other id
    // errors.
    PowerSavingNode node = _powerSavingNode.get(entity_id);
    if (node != null) {
      String errMsg =
          String
              .format("Entity id %1$s is already in power saving state",
                  entity_id);
      PolicyManager.logger.error("startPowerSaving with entityId: " + entity_id
          + " " + errMsg);
      throw new DcmIllegalIdException(errMsg);
    }

    // The cast relies on the isNode check above; the capability test needs Node rather than
    // Entity.
    Node nodeItem = (Node) entity;
    if (!nodeItem.isCapabilitySupported(NodeCapabilityType.CONTROL_POWER_LIMIT)) {
      String errMsg =
          String.format("Entity id %1$s is not support power saving", entity_id);
      PolicyManager.logger.error("startPowerSaving with entityId: " + entity_id
          + " " + errMsg);
      throw new DcmNotSupportedException(errMsg);
    }

    node =
        new PowerSavingNode(entity_id, _peformanceWeight, _dataLogic, entity);

    node.setPolicyManager(_policyManager);
    // The node is started before it is put in the map, so if startPowerSaving throws, the id stays
    // untracked and a later start for the same id is not rejected as a duplicate.
    node.startPowerSaving();
    _powerSavingNode.put(entity_id, node);
  }

  /**
   * Uses the same existence and node checks as startPowerSaving, then requires that the id is
   * tracked; an untracked id fails with reason NONE.
   */
  public void stopPowerSaving(int entity_id) throws DcmIllegalIdException,
      DcmDataAccessException, DcmCommunicationException {
    if (!_dcControl.doesExternalEntityExist(entity_id)) {
      String errMsg = "Entity does not exists";
      PolicyManager.logger.error("stopPowerSaving with entityId: " + entity_id
          + " " + errMsg);
      throw new DcmIllegalIdException(errMsg,
          entity_id,
          DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
    }

    Entity entity = _dcControl.getEntity(entity_id);

    if (!entity.isNode()) {
      String errMsg = "Entity is not a Node";
      PolicyManager.logger.error("stopPowerSaving with entityId: " + entity_id
          + " " + errMsg);
      throw new DcmIllegalIdException(errMsg,
          entity_id,
          DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
    }

    PowerSavingNode node = _powerSavingNode.get(entity_id);
    if (node != null) {
      // The entry is removed before stopping, so even if node.stopPowerSaving throws, the id is no
      // longer tracked and start can be called again.
      _powerSavingNode
          .remove(entity_id);
      node.stopPowerSaving();
    } else {
      String errMsg = "power saving not started on node id: " + entity_id;
      PolicyManager.logger.error("stopPowerSaving with entityId: " + entity_id
          + " " + errMsg);
      throw new DcmIllegalIdException(errMsg,
          entity_id,
          DcmIllegalIdException.DcmIllegalIdExceptionReason.NONE);
    }

  }

  /**
   * Validates the value before any entity lookup, so an out-of-range workload fails even for an
   * unknown id. The bounds are inclusive: 0 and 1.0 pass, while -0.1 or 1.01 are rejected.
   */
  public void updateWorkloadIntensity(int entity_id, double workload)
      throws DcmIllegalIdException, DcmDataAccessException,
      DcmCommunicationException, DcmIllegalArgumentException {

    if ((workload < 0) || (workload > 1)) {
      String message = "workload must between 0 and 1";
      PolicyManager.logger.error(message);
      throw new DcmIllegalArgumentException(message,
          DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
    }

    if (!_dcControl.doesExternalEntityExist(entity_id)) {
      String errMsg = "Entity does not exists";
      PolicyManager.logger
          .error("updateWorkloadIntensity with entityId: " + entity_id + " "
              + errMsg);
      throw new DcmIllegalIdException(errMsg,
          entity_id,
          DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
    }

    Entity entity = _dcControl.getEntity(entity_id);

    if (!entity.isNode()) {
      String errMsg = "Entity is not a Node";
      PolicyManager.logger
          .error("updateWorkloadIntensity with entityId: " + entity_id + " "
              + errMsg);
      throw new DcmIllegalIdException(errMsg,
          entity_id,
          DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
    }

    // Only tracked nodes take updates; the node itself decides how the new intensity affects its
    // power limit.
    PowerSavingNode node = _powerSavingNode.get(entity_id);
    if (node != null) {
      node.updateWorkloadIntensity(workload);
    } else {
      String errMsg = "power saving not started on node id: " + entity_id;
      PolicyManager.logger
          .error("updateWorkloadIntensity with entityId: " + entity_id + " "
              + errMsg);
      throw new DcmIllegalIdException(errMsg,
          entity_id,
          DcmIllegalIdException.DcmIllegalIdExceptionReason.NONE);
    }

  }

  /**
   * Same existence, node and tracking checks as the other calls; the boolean is passed unchanged
   * to the tracked node.
   */
  public void updatePerformanceFeedback(int entity_id, boolean feedback)
      throws DcmIllegalIdException, DcmDataAccessException,
      DcmCommunicationException {
    if (!_dcControl.doesExternalEntityExist(entity_id)) {
      String errMsg = "Entity does not exists";
      PolicyManager.logger
          .error("updatePerformanceFeedback with entityId: " + entity_id + " "
              + errMsg);
      throw new DcmIllegalIdException(errMsg,
          entity_id,
          DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
    }

    Entity entity = _dcControl.getEntity(entity_id);

    if (!entity.isNode()) {
      String errMsg = "Entity is not a Node";
      PolicyManager.logger
          .error("updatePerformanceFeedback with entityId: " + entity_id + " "
              + errMsg);
      throw new DcmIllegalIdException(errMsg,
          entity_id,
          DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_TYPE_MISMATCH);
    }

    PowerSavingNode node = _powerSavingNode.get(entity_id);
    if (node != null) {
      node.updatePerformanceFeedback(feedback);
    } else {
      String errMsg = "power saving not started on node id: " + entity_id;
      PolicyManager.logger
          .error("updatePerformanceFeedback with entityId: " + entity_id + " "
              + errMsg);
      throw new DcmIllegalIdException(errMsg,
          entity_id,
          DcmIllegalIdException.DcmIllegalIdExceptionReason.NONE);
    }

  }

  /**
   * Builds a fresh map, lets the data layer fill it with the stored nodes, then gives each one its
   * live entity and the policy manager before restarting it. The keys are copied to an array
   * first, so the loop walks a fixed snapshot of the loaded ids.
   */
  private void loadPowerSavingStatefromStorage() throws DcmDataAccessException {
    _powerSavingNode = new ConcurrentHashMap<Integer, PowerSavingNode>();
    _dataLogic.getAllPowerSavingNode(_dataLogic, _powerSavingNode);
    Integer[] allNodeIds = _powerSavingNode.keySet().toArray( new Integer[0]);
    for (Integer nodeId : allNodeIds) {
      PowerSavingNode node = _powerSavingNode.get(nodeId);
      // A stored id is looked up in the hierarchy again so the restarted node works on the current
      // Entity object.
      Entity entity = _dcControl.getEntity(nodeId);
      node.setEntity(entity);
      node.setPolicyManager(_policyManager);
      node.startPowerSaving();
    }
  }

  /**
   * Reacts only to DcHierarchyChangeEvent; other event types fall through without effect.
   */
  @Override
  public void execute(Event event) {
    if (event instanceof DcHierarchyChangeEvent) {
      DcHierarchyChangeEvent dcHierarchyChangeEvent =
          (DcHierarchyChangeEvent) event;
      Entity updatedEntity = dcHierarchyChangeEvent.getUpdatedEntity();
      switch (dcHierarchyChangeEvent.getHierarchyChangeNotificationType()) {
        // Completed additions need no action, because a new node enters power saving only through
        // an explicit startPowerSaving call.
        case ADD_ENDED:

          break;
        // Acts when removal starts, before the entity leaves the hierarchy, so the node can still
        // be stopped while it is present.
        case REMOVE_STARTED:
          if (updatedEntity != null) {
            // -2 identifies an entity that is never in power saving
            if (updatedEntity.getId() != -2) {
              int entity_id = updatedEntity.getId();
              PowerSavingNode node = _powerSavingNode.get(entity_id);
              if (node != null) {
                _powerSavingNode
                    .remove(entity_id);
                // A failed stop is only logged, so the error does not reach the dispatcher; the
                // entry has already been removed from the map either way.
                try {
                  node.stopPowerSaving();
                } catch (DcmDataAccessException e) {
                  PolicyManager.logger.error(e.getMessage());
                }
              }
            }
          }
          break;
      }
    }
  }

  // Event Subscription

  private void registerOnDcHierarchyMonitoringChangeEvent() {
    // Registers for the DcHierarchyChangeEvent class with the core dispatcher, which then calls
    // execute with matching events.
    EventDispatcher dispatcher = Core.getInstance().getEventDispatcher();
    dispatcher.registerListener(DcHierarchyChangeEvent.class, this);
  }

  // for testing
  static class TestProcThread extends Thread {
    /**
     * Manager under test; its public methods are driven from this thread instead of through an
     * external caller.
     */
    PowerSavingManager _manager;

    /**
     * Entity whose properties are re-read after each call to observe the node power limit it
     * reports.
     */
    Entity _entity;

    int _entity_id;

    /**
     * Stores the manager, entity and id as they are given; the thread does nothing until it is
     * started.
     */
    TestProcThread(PowerSavingManager manager, Entity entity, int entity_id) {
      _manager = manager;
      _entity = entity;
      _entity_id = entity_id;
    }

    /**
     * Runs two cycles, each with a 10 second wait, a start, four rounds of updates and a stop.
     * Every failure is printed and the run continues, so a failed start still leads to update
     * attempts, which are then rejected as not started.
     */
    public void run() {

      System.out.println("start power saving test thread: ");
      int entity_id = _entity_id;

      // Each call is followed by a 2000 ms pause before the power limit is read back, so one round
      // of eighteen pauses takes about 36 seconds.
      int time_wait = 2000;
      int round = 4;

      int retry = 0;

      // Two cycles check that power saving can be started again on the same id after it has been
      // stopped.
      while (retry < 2) {
        retry++;
        System.out.println("start power saving ");
        try {
          Thread.sleep(10000);
          _manager.startPowerSaving(entity_id);
        } catch (Throwable e) {
          e.printStackTrace();
        }
        int i = 0;
        while (i < round) {
          i++;

          try {
            System.out.println("Round: " + i);
            // Workload steps through 0, 0.2, 0.4, 0.6, 0.8 and 1.0. At each step the feedback
            // threshold is 150 + 150 × workload, giving 150, 180, 210, 240, 270 and 300 in order.
            double workload = 0.0;
            _manager.updateWorkloadIntensity(entity_id, workload);
            Thread.sleep(time_wait);
            // The same property read and parse is repeated after every call below, each time
            // taking the NODE_PWR_LIMIT value the entity now reports.
            Properties properties = _entity.getEntityProperties(true);

            String s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            // parseInt throws if the property is missing or not a whole number; the catch at the
            // end of the round then skips the rest of that round.
            int n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updateWorkloadIntensity) workload: " + workload
                + " | power: " + n_power_limit);
            // Feedback is true when the reported limit reaches the threshold for this workload; at
            // workload 0, a limit of 149 sends false and 150 sends true.
            boolean f = (n_power_limit >= 150);
            _manager.updatePerformanceFeedback(entity_id, f);
            Thread.sleep(time_wait);

            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updatePerformanceFeedback) workload: "
                + workload + " | power: " + n_power_limit + ": "
                + (f ? "true" : "false"));
            // Recomputed from the limit read after the first feedback, so the second feedback
            // reflects how the node reacted to the first one.
            f = (n_power_limit >= 150);
            _manager.updatePerformanceFeedback(entity_id, f);
            Thread.sleep(time_wait);

            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updatePerformanceFeedback) workload: "
                + workload + " | power: " + n_power_limit + ": "
                + (f ? "true" : "false"));

            // At 0.2 the threshold becomes 180, so a limit of 170 that was enough at workload 0
            // now sends false.
            workload = 0.2;
            _manager.updateWorkloadIntensity(entity_id, workload);
            Thread.sleep(time_wait);
            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updateWorkloadIntensity) workload: " + workload
                + " | power: " + n_power_limit);
            f = (n_power_limit >= 180);
            _manager.updatePerformanceFeedback(entity_id, f);
            Thread.sleep(time_wait);

            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updatePerformanceFeedback) workload: "
                + workload + " | power: " + n_power_limit + ": "
                + (f ? "true" : "false"));
            f = (n_power_limit >= 180);
            _manager.updatePerformanceFeedback(entity_id, f);
            Thread.sleep(time_wait);

            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updatePerformanceFeedback) workload: "
                + workload + " | power: " + n_power_limit + ": "
                + (f ? "true" : "false"));

            // At 0.4 the threshold is 210.
            workload = 0.4;
            _manager.updateWorkloadIntensity(entity_id, workload);

            Thread.sleep(time_wait);

            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updateWorkloadIntensity) workload: " + workload
                + " | power: " + n_power_limit);
            f = (n_power_limit >= 210);
            _manager.updatePerformanceFeedback(entity_id, f);

            Thread.sleep(time_wait);

            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updatePerformanceFeedback) workload: "
                + workload + " | power: " + n_power_limit + ": "
                + (f ? "true" : "false"));
            f = (n_power_limit >= 210);
            _manager.updatePerformanceFeedback(entity_id, f);

            Thread.sleep(time_wait);

            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updatePerformanceFeedback) workload: "
                + workload + " | power: " + n_power_limit + ": "
                + (f ? "true" : "false"));

            // At 0.6 the threshold is 240.
            workload = 0.6;
            _manager.updateWorkloadIntensity(entity_id, workload);
            Thread.sleep(time_wait);

            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updateWorkloadIntensity) workload: " + workload
                + " | power: " + n_power_limit);
            f = (n_power_limit >= 240);
            _manager.updatePerformanceFeedback(entity_id, f);
            Thread.sleep(time_wait);

            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updatePerformanceFeedback) workload: "
                + workload + " | power: " + n_power_limit + ": "
                + (f ? "true" : "false"));
            f = (n_power_limit >= 240);
            _manager.updatePerformanceFeedback(entity_id, f);
            Thread.sleep(time_wait);

            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updatePerformanceFeedback) workload: "
                + workload + " | power: " + n_power_limit + ": "
                + (f ? "true" : "false"));

            // At 0.8 the threshold is 270.
            workload = 0.8;
            _manager.updateWorkloadIntensity(entity_id, workload);
            Thread.sleep(time_wait);

            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updateWorkloadIntensity) workload: " + workload
                + " | power: " + n_power_limit);
            f = (n_power_limit >= 270);
            _manager.updatePerformanceFeedback(entity_id, f);
            Thread.sleep(time_wait);

            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updatePerformanceFeedback) workload: "
                + workload + " | power: " + n_power_limit + ": "
                + (f ? "true" : "false"));
            f = (n_power_limit >= 270);
            _manager.updatePerformanceFeedback(entity_id, f);
            Thread.sleep(time_wait);

            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updatePerformanceFeedback) workload: "
                + workload + " | power: " + n_power_limit + ": "
                + (f ? "true" : "false"));

            // Full workload, the upper bound that updateWorkloadIntensity accepts, with a
            // threshold of 300.
            workload = 1.0;
            _manager.updateWorkloadIntensity(entity_id, workload);
            Thread.sleep(time_wait);

            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updateWorkloadIntensity) workload: " + workload
                + " | power: " + n_power_limit);
            f = (n_power_limit >= 300);
            _manager.updatePerformanceFeedback(entity_id, f);
            Thread.sleep(time_wait);

            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updatePerformanceFeedback) workload: "
                + workload + " | power: " + n_power_limit + ": "
                + (f ? "true" : "false"));
            f = (n_power_limit >= 300);
            _manager.updatePerformanceFeedback(entity_id, f);
            Thread.sleep(time_wait);

            properties = _entity.getEntityProperties(true);

            s_power_limit =
                properties.getProperty(EntityProperty.NODE_PWR_LIMIT
                    .toString());
            n_power_limit = Integer.parseInt(s_power_limit);
            System.out.println("(updatePerformanceFeedback) workload: "
                + workload + " | power: " + n_power_limit + ": "
                + (f ? "true" : "false"));
          } catch (Throwable e) {
            // Any failure ends the current round only; the outer loop goes on with the next round
            // and still reaches the stop.
            e.printStackTrace();
          }
        }

        System.out.println("stop power saving ");
        try {
          // A stop on a node that never started fails as not started and is only printed, and the
          // second cycle still runs.
          _manager.stopPowerSaving(entity_id);
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
      System.out.println("stop power saving test thread: ");
    }

  }

}
