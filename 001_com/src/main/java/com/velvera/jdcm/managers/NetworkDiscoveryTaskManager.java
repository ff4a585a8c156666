/*
 * Runs network discovery tasks on a shared ThreadManager and tells observers when each one ends.
 * addTask numbers a task, lists it, marks it Running and submits a RunTaskCallable keyed by the
 * task object. The callable asks the DcmCommander for entities in the task's IP range and may
 * narrow them by an IPMI check. It then marks the task Finished and notifies observers from the
 * pool thread. stopTask, deleteTask and restartTask find tasks by id and cancel or resubmit them
 * through the same thread manager, so setDcmCommander must be called before any task runs.
 */
package com.velvera.jdcm.managers;

import com.intel.dcm.intf.wsdl.EntityDiscoverInfo;
import com.intel.dcm.intf.wsdl.EntityProperty;
import com.intel.dcm.intf.wsdl.Property;
import com.velvera.ipmi.FRUInfo;
import com.velvera.ipmi.IPMIFRUCommand;
import com.velvera.ipmi.IPMIInterface;
import com.velvera.ipmi.IPMIInterfaceConfig;
import com.velvera.ipmi.IPMIMessagingCommand;
import com.velvera.ipmi.IPMIVersion;
import com.velvera.ipmi.ISessionController;
import com.velvera.jdcm.commander.DcmCommander;
import com.velvera.jdcm.data.NetworkDiscoveryTask;
import com.velvera.jmvc.Result;
import com.velvera.jmvc.threadManagers.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.Callable;

public class NetworkDiscoveryTaskManager extends Observable {

	class RunTaskCallable implements Callable<Result> {

		private NetworkDiscoveryTask networkDiscoveryTask;

		public RunTaskCallable(NetworkDiscoveryTask networkDiscoveryTask) {
			this.networkDiscoveryTask = networkDiscoveryTask;
		}

		@Override
		public Result call() throws Exception {
			// Stores the raw discovery result on the task first; on a restart it replaces the list
			// left by the earlier run.
			networkDiscoveryTask.setEntityDiscoverInfos(dcmCommander
					.discoverEntities(networkDiscoveryTask.getStartIP(),
					networkDiscoveryTask.getEndIP(), networkDiscoveryTask
							.getNetMask(), networkDiscoveryTask.getProtocolType(),
					networkDiscoveryTask.getProperties(), false));
			boolean checked = false;
			List<EntityDiscoverInfo> entityDiscoverInfosTemp = new ArrayList<EntityDiscoverInfo>();
			// ADMIN is used as both user and password unless the task's properties carry BMC user
			// or password entries; if such a name repeats, the last entry wins.
			String user = "ADMIN";
			String pw = "ADMIN";
			for (Property property : networkDiscoveryTask.getProperties()) {
				if(property.getName().equals(EntityProperty.BMC_USER))
					user = property.getValue();
				else if(property.getName().equals(EntityProperty.BMC_PASSWORD))
					pw = property.getValue();
			}
			if(networkDiscoveryTask.isOnlyDiscoverVelvera()) {
				for(EntityDiscoverInfo info : networkDiscoveryTask.getEntityDiscoverInfos()) {
					byte[] guid = IPMIMessagingCommand.getSystemGUIDByIP(info.getAddress(), 3, 0);
					// Bytes 2 to 5 of each entity's system GUID are compared with four fixed
					// values, and only entities that match get a FRU read.
					if(guid[2] == (byte)0x30 && guid[3] == (byte)0x31 && guid[4] == (byte)0x4D && guid[5] == (byte)0x53) {
						FRUInfo fruInfo = getFru(info.getAddress(), user, pw);
						// An entity whose FRU data cannot be read is left out of the filtered
						// list.
						if(fruInfo == null)
							continue;
						// new String decodes the product serial and asset tag bytes with the
						// platform default charset.
						info.setSerialNumber(new String(fruInfo.fru.product.productSerialNumber));
						info.setAssetTag(new String(fruInfo.fru.product.assetTag));
						entityDiscoverInfosTemp.add(info);
						checked = true;
					}
				}
			}
			// When the filter kept nothing, checked stays false and the task keeps the unfiltered
			// discovery list.
			if(checked)
				networkDiscoveryTask.setEntityDiscoverInfos(entityDiscoverInfosTemp);
			// The status is set before observers are notified, so they see Finished; the null
			// return leaves the Future with no result.
			networkDiscoveryTask.setStatus(FINISH_STATUS);
			setChanged();
			notifyObservers();
			return null;
		}

	}

	public static final String RUN_STATUS = "Running";
	public static final String FINISH_STATUS = "Finished";
	
	/**
	 * Opens an IPMI session with the given credentials at privilege value 4 and reads FRU data. It
	 * returns null when no session controller is found, when startup gives no interface, or when
	 * the FRU read throws, because that exception is discarded.
	 */
	private static FRUInfo getFru(String ip, String user,String password){
		FRUInfo fruInfo = null;
		IPMIInterfaceConfig config = new IPMIInterfaceConfig();
		config.setIp(ip);
		config.setUserName(user);
		config.setPassword(password);
		config.setPrivilege((byte) 4);
		ISessionController sessionController = IPMIVersion.getSessionController(config);
		if(sessionController == null)
			return fruInfo;
		IPMIInterface rmcp = sessionController.startup(config);
		if(rmcp == null)
			return fruInfo;
		try{
			IPMIFRUCommand ipmiFRUCommand = new IPMIFRUCommand(rmcp);
			fruInfo = ipmiFRUCommand.getFRUData();
		}catch(Exception e){}
		// Reached after any successful startup, whether or not the FRU read threw, so the session
		// is always closed on that path.
		sessionController.closeSession();
		return fruInfo;
	}
	
	//unique
	private long id = 1;
	
	private List<NetworkDiscoveryTask> networkDiscoveryTasks = new ArrayList<NetworkDiscoveryTask>();

	private DcmCommander dcmCommander;

	private ThreadManager threadManager = new ThreadManager(2);

	/**
	 * Ids start at 1 and grow by one for each added task, and are not reused after a deletion.
	 */
	public void addTask(NetworkDiscoveryTask networkDiscoveryTask) {
		// The id and the Running status are set before submit, so the pool's Finished is not
		// overwritten.
		networkDiscoveryTask.setId(id++);
		networkDiscoveryTasks.add(networkDiscoveryTask);
		networkDiscoveryTask.setStatus(RUN_STATUS);
		threadManager.submit(networkDiscoveryTask,new RunTaskCallable(networkDiscoveryTask));
	}

	/**
	 * The task leaves the list only when cancelTask reports success; a task that could not be
	 * cancelled stays listed with its status unchanged.
	 */
	public boolean deleteTask(long taskId) {
		NetworkDiscoveryTask networkDiscoveryTask = getTask(taskId);
		boolean result = threadManager.cancelTask(networkDiscoveryTask, true);
		if(result)
			if(taskId == networkDiscoveryTask.getId())
				networkDiscoveryTasks.remove(networkDiscoveryTask);
		return result;
	}

	/**
	 * Returns the internal list itself, so changes made by a caller change the manager's tasks.
	 */
	public List<NetworkDiscoveryTask> getNekworkDiscoveryTasks() {
		return networkDiscoveryTasks;
	}

	public NetworkDiscoveryTask getTask(long taskId) {
		for (NetworkDiscoveryTask networkDiscoveryTask : networkDiscoveryTasks) {
			if (taskId == networkDiscoveryTask.getId())
				return networkDiscoveryTask;
		}
		return null;
	}

	/**
	 * taskId must name a listed task, because the result of getTask is dereferenced. Only a task
	 * whose status ends with Finished is resubmitted, with a fresh callable keyed by the same task
	 * object; a Running task is left alone.
	 */
	public void restartTask(long taskId) {
		NetworkDiscoveryTask networkDiscoveryTask = getTask(taskId);
		if (taskId == networkDiscoveryTask.getId()
				&& networkDiscoveryTask.getStatus().endsWith(FINISH_STATUS)) {
			networkDiscoveryTask.setStatus(RUN_STATUS);
			threadManager.submit(networkDiscoveryTask,new RunTaskCallable(networkDiscoveryTask));
		}
	}

	public void setDcmCommander(DcmCommander dcmCommander) {
		this.dcmCommander = dcmCommander;
	}

	/**
	 * On a successful cancel the task stays listed and is marked Finished, which lets restartTask
	 * accept it later.
	 */
	public boolean stopTask(long taskId) {
		NetworkDiscoveryTask networkDiscoveryTask = getTask(taskId);
		boolean result = threadManager.cancelTask(networkDiscoveryTask, true);
		if(result)
			if(taskId == networkDiscoveryTask.getId())
				networkDiscoveryTask.setStatus(FINISH_STATUS);
		return result;
	}
}
