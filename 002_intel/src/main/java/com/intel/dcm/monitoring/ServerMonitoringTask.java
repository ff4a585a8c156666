/*
 * Runs server monitoring cycles for one capability type. serverList holds every known server and
 * reServerList the servers ready for the next cycle. A cycle takes the ready set, clears it, and a
 * control thread submits one worker per server to a 32-thread pool shared by all tasks, then
 * waits. responseReceived refills the ready set and setServerList reconciles membership.
 * initiateTaskCycle runs a blocking cycle over a given set.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.SubManagementServer;
import com.intel.dcm.global.DcmThreadPoolExecutor;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

public class ServerMonitoringTask extends MonitoringTask {

	
	private List<SubManagementServer> serverList = new LinkedList<SubManagementServer>();
	private HashSet<SubManagementServer> reServerList = new HashSet<SubManagementServer>();
	
	// default max threads to 32
	private static final int MAX_THREADS = 32;
	/**
	 * Static, so every ServerMonitoringTask competes for the same 32 threads.
	 */
	private static ThreadPoolExecutor threadPool = 
		(ThreadPoolExecutor) DcmThreadPoolExecutor.newFixedThreadPool(MAX_THREADS);
	



	public ServerMonitoringTask(Collection<SubManagementServer> nodesList, NodeCapabilityType monitoringType, MonitoringClient client, int frequency) {
		this.monitoringType = monitoringType;
		this.client = client;
		setServerList(nodesList);
		setRSNodesList(nodesList);
		this.frequency = frequency;
	}
	
	public ServerMonitoringTask(Collection<SubManagementServer> nodesList, Collection<SubManagementServer> rsNodesList, NodeCapabilityType monitoringType, MonitoringClient client, int frequency) {
		this.monitoringType = monitoringType;
		this.client = client;
		setServerList(nodesList);
		setRSNodesList(rsNodesList);
		this.frequency = frequency;
	}
	
	@Override
	public synchronized void run() {
		try{
			if (canceled) { 
				return;			
			}
			
			UUID cycleID = UUID.randomUUID();
	
	        // The client may refuse, as when its previous cycle is still running; no tracker is
	        // kept then.
	        if (!client.monitoringCycleStart(taskID, cycleID, frequency)) {
	        	currentCycleTracker = null;
	        	return;
	        }
	        
	        // No ready server means no cycle; the warning is logged only when servers exist but
	        // none has responded since the last cycle.
	        if (reServerList.size() == 0) {
				currentCycleTracker = null;
				if (serverList.size() != 0) {
					MonitorManager.logger.warn(monitoringType + " monitor cycle is not started because no server is ready at " + new Date() + "\n");
				}
				return;
	        }
	
			lastExecutionTime.set(System.currentTimeMillis());
	        
			currentCycleTracker = new ServerMonitoringCycleTracker(reServerList, (ServerMonitoringClient)client, cycleID, frequency);
	        MonitorManager.logger.debug(monitoringType + " monitor cycle started with server count " + reServerList.size() +" cycle Id " + cycleID + " at " + new Date() + "\n");
	        	
	        // Cleared once the tracker holds the set; servers return to it through
	        // responseReceived.
	        reServerList.clear();
	        
	        // Set before the control thread starts, so the client refuses a new cycle until the
	        // tracker's endCycle clears it.
	        client.setMonitoringStatus(true);
	        
	        new Thread(new serverMonitoringControl(frequency)).start();
		}
		catch(Throwable e)
		{
			MonitorManager.logger.error("Server Monitoring task failed with " + e.getMessage() + " " + e.getCause());
		}
	}
	
	/**
	 * The first call copies nodes into both lists. Later calls diff: servers missing from nodes
	 * leave both lists, new ones join both, and those in both keep their ready state. Example:
	 * serverList {A,B}, nodes {B,C} gives serverList {B,C}, with A removed from and C added to
	 * reServerList.
	 */
	public synchronized void setServerList(Collection<? extends SubManagementServer> nodes)
	{
		if (serverList.isEmpty()) {
			serverList.addAll(nodes);
			reServerList.addAll(nodes);
		}
		else {
			
			for (Iterator<SubManagementServer> e = serverList.iterator(); e.hasNext(); ) {
				SubManagementServer entity = e.next();
				if (!nodes.contains(entity)) {
					e.remove();
					if (reServerList.contains(entity)) {
						reServerList.remove(entity);
					}					
				}
			}

			for (SubManagementServer entity : nodes) {
				if (!serverList.contains(entity)) {
					serverList.add(entity);
					reServerList.add(entity);
				}					
			}
		}
	}
	
	/**
	 * Replaces the ready set outright, independent of serverList.
	 */
	public synchronized void setRSNodesList(Collection<? extends SubManagementServer> nodes)
	{
		reServerList.clear();
		reServerList.addAll(nodes);
	}
	
	
	@Override
	protected synchronized ServerMonitoringTask cloneTask(int newFrequency)  
	{
		// This task is canceled and the copy takes over with the new frequency, the same lists and
		// the same taskID.
		cancel();
		ServerMonitoringTask task = new ServerMonitoringTask(serverList, reServerList, monitoringType, client, newFrequency);
		task.taskID = taskID;
		return task;
	}
	
	@Override
	protected synchronized void responseReceived(Entity entity) {
		// Responses from servers not in serverList are ignored.
		if (serverList.contains(entity)) {
			reServerList.add((SubManagementServer)entity);
		}
	}

	// Runs a whole cycle for the given servers and waits until it has finished
	@Override
	protected UUID initiateTaskCycle(Collection<? extends Entity> servers) {
		// Returns null for a canceled task or an empty or null set.
		if(canceled || servers == null || servers.size() == 0) return null;

		UUID cycleID = UUID.randomUUID();
		
		ServerMonitoringCycleTracker tmpCycleTracker = new ServerMonitoringCycleTracker(servers, 
															  (ServerMonitoringClient)client, cycleID,frequency);
		
		client.setMonitoringStatus(true);

		// Submits one worker per server, each given the same tracker.
		for (int i=0; i < servers.size(); i++) {
			threadPool.submit(new ServerMonitorWorker(monitoringType, tmpCycleTracker, frequency));
		}
		
		// Blocks the caller until the tracker reports that every server finished.
		tmpCycleTracker.waitForAllEntityFinished();
		
	    return cycleID;
	}

    private class serverMonitoringControl implements Runnable {
    	
    	int freq;
    	/**
    	 * The wait for workers is freq minus this many seconds; for freq 60 the control thread
    	 * waits with 55.
    	 */
    	protected int pullSecond = 5;

    	public serverMonitoringControl(int freq)
    	{
    		this.freq = freq;
    	}
    	
		@Override
		public void run() {
			
			Thread.currentThread().setName("Server Monitoring Control:" + monitoringType + "@" + currentCycleTracker.getFrequency());
			
			for (int i=0; i < currentCycleTracker.totalCnt; i++) {
				threadPool.submit(new ServerMonitorWorker(monitoringType, (ServerMonitoringCycleTracker) currentCycleTracker, freq));
			}
			
			currentCycleTracker.waitForAllEntityFinished(freq - pullSecond);

			Thread.currentThread().setName("Server Monitoring Control Idle.");
			
		}
    }	
}
