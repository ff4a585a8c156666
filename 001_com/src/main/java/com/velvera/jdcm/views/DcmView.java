/*
 * Holds a monitoring view's state and sends results to its observers. A large table of int codes
 * names the request and change types, and a chain of one-shot scheduled tasks gives a repeating
 * power refresh. startMonitorPower schedules UpdatePowerRunnable to run after powerFrequency
 * seconds. The runnable sends the shared dcmResult through changeTasks, which under the view's
 * lock attaches the freshly resolved selected entity, notifies observers and then schedules the
 * next run, so each refresh sets up the one after it. Any other result passed to changeTasks while
 * monitoring also restarts that countdown, and stopMonitorPower or deleteThreadManager ends the
 * chain.
 */
package com.velvera.jdcm.views;

import com.velvera.jdcm.data.DcmQueryData;
import com.velvera.jdcm.managers.DcmViewThreadManager;
import com.velvera.jdcm.managers.NetworkDiscoveryTaskManager;
import com.velvera.jdcm.models.DcmModel;
import com.velvera.jdcm.nodes.Server;
import com.velvera.jdcm.pack.DcmPack;
import com.velvera.jdcm.result.DcmResult;
import com.velvera.jhierarchy.managers.NodeManager;
import com.velvera.jhierarchy.nodes.INode;
import com.velvera.jmvc.Result;
import com.velvera.jmvc.views.View;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DcmView extends View
{
	/**
	 * Status codes take the negative and lowest values. Every constant in the class holds a
	 * distinct int, with gaps between groups (13 to 29, 56 to 69 and so on), so one int names
	 * exactly one code.
	 */
	public static final int CAN_NOT_CONNECT_TO_SERVER = -2;
	public static final int NOT_FINISH = -1;
	public static final int START = 0;
	public static final int STOP = 1;
	
	/**
	 * Change kinds used as a result's type; DYNAMIC_CHANGED is the one the timed power refresh
	 * sends.
	 */
	public static final int SELECTED_ENTITY_CHANGED = 2;
	public static final int ENTITY_CHANGED = 3;
	public static final int DYNAMIC_CHANGED = 4;
	public static final int STATIC_CHANGED = 5;
	public static final int CHART_LINE_CHANGED = 6;
	
	public static final int DISABLE_COLLECTION_DATA_STATE = 7;
	public static final int ENABLE_COLLECTION_DATA_STATE = 8;
	public static final int COLLECTION_DATA_STATE_DISABLED = 9;
	public static final int COLLECTION_DATA_STATE_ENABLED = 10;
	
	public static final int SET_CONFIGURATION = 11;
	public static final int GET_CONFIGURATION = 12;

	public static final int ADD_ENTITY = 30;
	public static final int ADD_ENTITY_ = 31;
	public static final int REMOVE_ENTITY = 32;
	public static final int ASSOCIATE_ENTITY = 33;
	public static final int DISASSOCIATE_ENTITY = 34;
	
	public static final int SET_ENTITY_PROPERTIES = 35;
	public static final int UPDATE_ENTITY = 36;
	
	public static final int GET_ENTITY = 37;
	public static final int GET_ENTITIES_ID = 38;
	public static final int GET_ENTITIES = 39;
	public static final int GET_ENTITY_PROPERTIES = 40;
	public static final int GET_ENTITY_PROPERTIY = 41;
	public static final int FIND_ENTITIES = 42;
	
	public static final int REDISCOVER_NODE_CAPABILITIES = 43;
	public static final int REDISCOVER_ENTITY = 44;
	public static final int RECONNECT_ENTITY = 45;
	public static final int CLEAR_NODE_POLICIES = 46;
	
	public static final int IMPORT_HIERARCHY = 47;
	public static final int EXPORT_HIERARCHY = 48;
	
	public static final int IDENTIFY_ENTITY = 49;
	public static final int IDENTIFY_ENTITY_BY_PROTOCOL = 50;
	public static final int DISCOVER_ENTITIES = 51;
	
	public static final int GET_PHYSICAL_PARENT = 52;
	public static final int GET_IMMEDIATE_LOGICAL_PREDECESSORS = 53;
	public static final int GET_ENCLOSURE_BLADE_INFO = 54;
	public static final int LAUNCH_PTU = 55;

	public static final int SET_GLOBAL_PROPERTY = 70;
	public static final int GET_GLOBAL_PROPERTY = 71;
	public static final int SET_COLLECTION_STATE = 72;
	public static final int GET_COLLECTION_STATE = 73;
	
	public static final int GET_QUERY_DATA = 80;
	public static final int GET_QUERY_DATA_ = 81;
	public static final int GET_BATCH_QUERY_DATA = 82;
	public static final int GET_LATEST_QUERY_DATA = 83;
	public static final int DUMP_METRIC_DATA= 84;
	public static final int DUMP_MEASUREMENT_DATA = 85;
	public static final int GET_LATEST_METRIC_DATA = 86;
	public static final int GET_METRIC_DATA = 87;
	public static final int GET_METRIC_DATA_ = 88;
	public static final int GET_BATCH_METRIC_DATA  = 89;
	public static final int GET_POLICY_HISTORY = 90;
	public static final int GET_POLICY_HISTORY_ = 91;
	public static final int GET_NEXT_DATA = 92;
	public static final int GET_NEXT_RAW_DATA = 93;
	public static final int GET_METRIC_AGGREGATION_PERIOD_LIST = 94;
	public static final int GET_QUERY_AGGREGATION_PERIOD_LIST = 95;
	public static final int GET_ACTIVE_IDLE_POWER_ESTIMATION = 96;
	public static final int RESET_ACTIVE_IDLE_POWER_ESTIMATION = 97;
	public static final int GET_OBSERVED_MAX_POWER_ESTIMATION = 98;
	public static final int RESET_OBSERVED_MAX_POWER_ESTIMATION = 99;
	public static final int GET_COOLING_INDICATOR = 100;
	public static final int GET_OVER_COOLING_INDICATOR = 101;
	public static final int GET_TEMPERATURE_RISE = 102;
	public static final int GET_WORKLOAD_PATTERN = 103;
	
	public static final int EVALUATE_SERVER_FOR_WORKLOAD = 104;
	public static final int RANK_SERVERS_FOR_WORKLOAD = 105;
	public static final int EVALUATE_SERVER_FOR_MIGRATION = 106;
	public static final int RANK_SERVERS_FOR_MIGRATION = 107;
	
	public static final int START_COLLECTING_POWER_DISTRIBUTION = 108;
	public static final int STOP_COLLECTING_POWER_DISTRIBUTION = 109;
	public static final int GET_POWER_DISTRIBUTION = 110;
	public static final int GET_INLET_TEMPERATURE_DISTRIBUTION = 111;
	public static final int GET_SERVER_COMPONENT_TEMPERATURE_HEALTH_STATUS = 112;
	public static final int GET_LATEST_TELEMETRY = 113;
	
	public static final int GET_LATEST_UNHEALTHY_ENTITIES = 114;
	public static final int GET_LATEST_UNHEALTHY_ENTITY_DATA = 115;
	public static final int GET_LATEST_HEALTH_DATA_BY_ID = 116;
	
	public static final int SUBSCRIBE_EVENT_HANDLER = 130;
	public static final int GET_EVENT_MESSAGE_AUTHENTICATION_KEY = 131;
	public static final int UNSUBSCRIBE_EVENT_HANDLER = 132;
	public static final int GET_EVENT_HANDLER = 133;
	public static final int GET_EVENT_HANDLERS_ID = 134;
	public static final int GET_EVENT_HANDLERS = 135;
	public static final int SUBSCRIBE_PREDEFINED_EVENT_TYPES = 136;
	public static final int UNSUBSCRIBE_PREDEFINED_EVENT_TYPES = 137;
	public static final int GET_PREDEFINED_EVENT_TYPES = 138;

	public static final int DEFINE_CUSTOM_EVENT = 139;
	public static final int REMOVE_CUSTOM_EVENT = 140;
	public static final int UPDATE_CUSTOM_EVENT = 141;
	public static final int GET_CUSTOM_EVENT = 142;
	public static final int ENUMERATE_CUSTOM_EVENTS_ID = 143;
	public static final int ENUMERATE_CUSTOM_EVENTS = 144;

	public static final int GET_EVENT_STATE = 145;
	public static final int SET_EVENT_STATE = 146;
	
	public static final int DEFINE_NOTIFICATION = 147;
	public static final int REMOVE_NOTIFICATION = 148;
	public static final int UPDATE_NOTIFICATION = 149;
	public static final int GET_NOTIFICATION = 150;
	public static final int ENUMERATE_NOTIFICATIONS_ID = 151;
	public static final int ENUMERATE_NOTIFICATIONS = 152;
	public static final int GET_NOTIFICATION_STATE = 153;
	public static final int SET_NOTIFICATION_STATE = 154;	
	
	public static final int SET_POLICY = 180;
	public static final int SCHEDULE_POLICY = 181;
	public static final int UPDATE_POLICY = 182;
	public static final int REMOVE_POLICY = 183;
	public static final int GET_POLICY = 184;
	public static final int ENUMERATE_POLICIES_ID = 185;
	public static final int ENUMERATE_POLICIES = 186;
	public static final int GET_POLICY_STATE = 187;
	public static final int SET_POLICY_STATE = 188;
	
	public static final int IS_POLICY_ACTIVE = 189;
	
	public static final int POWER_ON = 190;
	public static final int POWER_OFF = 191;
	public static final int POWER_ON_SERVER = 192;
	public static final int POWER_OFF_SERVER = 193;
	
	public static final int START_POWER_SAVING = 194;
	public static final int STOP_POWER_SAVING = 195;
	
	public static final int UPDATE_WORKLOAD_INTENSITY = 196;
	public static final int UPDATE_PERFORMANCE_FEEDBACK = 197;
	public static final int DISABLE_CORE = 198;
	
	public static final int GET_VERSION = 230;
	public static final int GET_SYSTEM_TIME = 231;
	public static final int GET_LOGS = 232;
	public static final int SUBMIT_SECRET_KEY = 233;
	public static final int DELETE_SECRET_KEY = 234;
	public static final int GET_CONNECTORS = 235;
	public static final int GET_CONNECTOR_PROPERTY_SET = 236;
	
	public static final int GET_REALTIME_UPS_DATA = 240;
	public static final int GET_OUTLET_STATE = 241;
	public static final int POWER_ON_OUTLET = 242;
	public static final int POWER_OFF_OUTLET = 243;
	public static final int GET_REALTIME_PDU_DATA = 244;
	public static final int GET_REALTIME_COMPONENT_FAULTS = 245;
	public static final int GET_REALTIME_SNMP_WALK_DATA = 246;
	public static final int GET_REALTIME_HEALTH_DATA = 247;

	// power profile
	public static final int ENUMERATE_SERVER_POWER_PROFILES = 270;
	public static final int ENUMERATE_NETWORK_DEVICE_POWER_PROFILES = 271;
	public static final int ENUMERATE_STORAGE_DEVICE_POWER_PROFILES = 272;
	
	public static final int ADD_SERVER_POWER_PROFILES = 273;
	public static final int ADD_NETWORK_DEVICE_POWER_PROFILES = 274;
	public static final int ADD_STORAGE_DEVICE_POWER_PROFILES = 275;
	
	public static final int UPDATE_SERVER_POWER_PROFILES = 276;
	public static final int UPDATE_NETWORK_DEVICE_POWER_PROFILES = 277;
	public static final int UPDATE_STORAGE_DEVICE_POWER_PROFILES = 278;
	
	public static final int REMOVE_SERVER_POWER_PROFILES = 279;
	public static final int REMOVE_NETWORK_DEVICE_POWER_PROFILES = 280;
	public static final int REMOVE_STORAGE_DEVICE_POWER_PROFILES = 281;
	
	// end of power profile
	public static final int EVALUATE_LOW_UTILIZATION_SERVER = 282;
	public static final int ANALYZE_COOLING_STATUS = 283;
	public static final int ADD_POWER_MODEL = 284;
	public static final int ENUMERATE_POWER_MODELS = 285;
	public static final int REMOVE_POWER_MODEL = 286;
	public static final int PREDICT_POWER = 287;

	public static final int GET_UTILIZATION_METRICS = 288;
	
	public static final int GET_LATEST_PREDICTIVE_FAN_FAILURE = 290;
	public static final int REBUILD_FAN_FAILURE_MODEL = 291;
	public static final int GET_FAN_FAILURE_MODEL_STATUS = 292;

	/**
	 * Created once when the class loads and shared by every DcmView and every caller of
	 * getShareDcmPack.
	 */
	private static final DcmPack SHARE_DCM_PACK = new DcmPack();

	public static DcmPack getShareDcmPack()
	{
		return SHARE_DCM_PACK;
	}

	private Server server;
	private Object referenceObject;
	private NodeManager nodeManager;

	/**
	 * Stored as given, but getSelectedEntity replaces it with the node that nodeManager currently
	 * holds for the same id.
	 */
	private INode selectedEntity;
	private ScheduledExecutorService scheduler;
	/**
	 * Null when monitoring is off, otherwise the latest one-shot refresh handed to the scheduler;
	 * isMonitoring checks only whether this is null.
	 */
	private ScheduledFuture<?> powerRefreshFrequencyFuture;
	private UpdatePowerRunnable updatePowerRunnable;
	/**
	 * One object reused for every timed refresh, so observers receive the same instance each time
	 * with its fields refreshed.
	 */
	private DcmResult dcmResult;

	/**
	 * Delay in seconds between one notification and the next timed refresh; the default of 60
	 * gives about one refresh a minute.
	 */
	private int powerFrequency = 60;
	/**
	 * This class itself only stores these last-value fields and returns them through the accessors
	 * below.
	 */
	private DcmQueryData dcmLastQueryData;
	private int dcmLastActualPower;
	private int dcmLastRequestedPower;
	private int dcmLastThermalTrigger;
	private NetworkDiscoveryTaskManager networkDiscoveryTaskManager;

	private List<INode> lastDeletedEntities;

	public DcmView()
	{
		// Fills the thread manager field inherited from View with the DCM-specific manager.
		threadManager = new DcmViewThreadManager();
		networkDiscoveryTaskManager = new NetworkDiscoveryTaskManager();

		// result pushed to observers on every power refresh
		dcmResult = new DcmResult();
		// Timed refreshes reach observers as dynamic changes.
		dcmResult.type = DYNAMIC_CHANGED;

		if (scheduler == null)
			scheduler = Executors.newScheduledThreadPool(2);

		if (updatePowerRunnable == null)
			updatePowerRunnable = new UpdatePowerRunnable();
	}

	protected Result changeTasks(Result result) throws Exception
	{
		// Every change goes through the synchronized syncChangeTasks, so refreshes from the
		// scheduler threads and calls from other threads notify observers one at a time.
		return syncChangeTasks(result);
	}

	@Override
	public void deleteThreadManager()
	{
		super.deleteThreadManager();
		// A ScheduledThreadPoolExecutor still runs pending delayed tasks after shutdown, so the
		// pending refresh is cancelled first. Any later startMonitorPower call throws.
		stopMonitorPower();
		scheduler.shutdown();
	}

	public boolean getCollectionState()
	{
		// Casts the inherited model, so the view must hold a DcmModel or this throws
		// ClassCastException.
		return ((DcmModel) model).getCollectionState();
	}

	public int getDcmLastActualPower()
	{
		return dcmLastActualPower;
	}

	public DcmQueryData getDcmLastQueryData()
	{
		return dcmLastQueryData;
	}

	public int getDcmLastRequestedPower()
	{
		return dcmLastRequestedPower;
	}

	public int getDcmLastThermalTrigger()
	{
		return dcmLastThermalTrigger;
	}

	public List<INode> getLastDeletedEntities()
	{
		return lastDeletedEntities;
	}

	public NetworkDiscoveryTaskManager getNetworkDiscoveryTasksManager()
	{
		return networkDiscoveryTaskManager;
	}

	public NodeManager getNodeManager()
	{
		return nodeManager;
	}

	public int getPowerFrequency()
	{
		return powerFrequency;
	}

	public Object getReferenceObject()
	{
		return referenceObject;
	}

	public ScheduledExecutorService getScheduler()
	{
		return scheduler;
	}

	public INode getSelectedEntity()
	{
		if (selectedEntity != null)
		{
			// Re-resolves the stored node by id on each read and keeps the result, so callers get
			// the node manager's current object for that entity. This needs nodeManager set
			// whenever an entity is selected.
			selectedEntity = nodeManager.getNode(selectedEntity.getId());

			return selectedEntity;
		}

		return null;
	}

	public Server getServer()
	{
		return server;
	}

	public String getVersion()
	{
		return ((DcmModel) model).getVersion();
	}

	public boolean isMonitoring()
	{
		// Stays true from startMonitorPower until stopMonitorPower, even while a refresh is
		// running, because only the null state of the future counts.
		if (powerRefreshFrequencyFuture == null)
			return false;

		return true;
	}

	protected void preChange()
	{
		((DcmModel) model).setLostConnection(false);
	}

	public void setDcmLastActualPower(int dcmLastActualPower)
	{
		this.dcmLastActualPower = dcmLastActualPower;
	}

	public void setDcmLastQueryData(DcmQueryData dcmLastQueryData)
	{
		this.dcmLastQueryData = dcmLastQueryData;
	}

	public void setDcmLastRequestedPower(int dcmLastRequestedPower)
	{
		this.dcmLastRequestedPower = dcmLastRequestedPower;
	}

	public void setDcmLastThermalTrigger(int dcmLastThermalTrigger)
	{
		this.dcmLastThermalTrigger = dcmLastThermalTrigger;
	}

	public void setLastDeletedEntities(List<INode> lastDeletedEntities)
	{
		this.lastDeletedEntities = lastDeletedEntities;
	}

	public void setNodeManager(NodeManager nodeManager)
	{
		this.nodeManager = nodeManager;
	}

	public void setPowerFrequency(int powerFrequency)
	{
		// A pending refresh already carries the old delay, so monitoring is stopped and restarted
		// to apply the new one. With 60 pending and 10 set, the 60-second task is cancelled and
		// the next refresh comes 10 seconds from now. When not monitoring, the value simply waits
		// for the next start.
		if (isMonitoring())
		{
			stopMonitorPower();

			this.powerFrequency = powerFrequency;

			startMonitorPower();
		} else
			this.powerFrequency = powerFrequency;
	}

	public void setReferenceObject(Object referenceObject)
	{
		this.referenceObject = referenceObject;
	}

	public void setSelectedEntity(INode selectedEntity)
	{
		this.selectedEntity = selectedEntity;
	}

	public void setServer(Server server)
	{
		this.server = server;
	}

	public void startMonitorPower()
	{
		// Returns early while monitoring, so a second call cannot start a second refresh chain.
		if (isMonitoring())
			return;

		// Schedules a single run; syncChangeTasks schedules each run after it.
		powerRefreshFrequencyFuture = scheduler.schedule(updatePowerRunnable, powerFrequency, TimeUnit.SECONDS);
	}

	public synchronized void stopMonitorPower()
	{
		if (!isMonitoring())
			return;

		// Interrupts a refresh that is already running, unlike the cancel(false) in
		// syncChangeTasks. Clearing the field then stops syncChangeTasks from scheduling another.
		// Because both methods are synchronized on the view, this cannot fall between that
		// method's check and its reschedule.
		powerRefreshFrequencyFuture.cancel(true);
		powerRefreshFrequencyFuture = null;
	}

	class UpdatePowerRunnable implements Runnable
	{
		@Override
		public void run()
		{
			try
			{
				// Reset on every run because the same dcmResult is reused, so a canceled value
				// left from an earlier notification does not carry into this one.
				dcmResult.canceled = false;

				changeTasks(dcmResult);
			} catch (Exception e)
			{
				// Exceptions from changeTasks are printed here and not rethrown.
				e.printStackTrace();
			}
		}
	}

	private synchronized Result syncChangeTasks(Result result) throws Exception
	{
		// Only a DcmResult carries a selected entity; other Result types reach observers
		// unchanged.
		if (result instanceof DcmResult)
			((DcmResult) result).selectedEntity = getSelectedEntity();

		setChanged();
		notifyObservers(result);

		// schedule the next one-shot power refresh
		if (isMonitoring())
		{
			// cancel(false) leaves a refresh that is running now (the usual caller) undisturbed
			// and drops one still pending. A change from elsewhere therefore restarts the
			// countdown: with frequency 60, a change 45 seconds into a wait pushes the next
			// refresh to 60 seconds after that change.
			powerRefreshFrequencyFuture.cancel(false);
			powerRefreshFrequencyFuture = scheduler.schedule(updatePowerRunnable, powerFrequency, TimeUnit.SECONDS);
		}

		// Returns null for every input, so callers of changeTasks get no result back.
		return null;
	}

}
