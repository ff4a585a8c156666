/*
 * Collects one server cycle's measurements from concurrent submitters into a single list. At the
 * end it hands the list to the ServerMonitoringClient for storage, clears the client's running
 * flag and wakes threads waiting on cycleEnded.
 */
package com.intel.dcm.monitoring;

import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.global.MeasurementData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class ServerMonitoringCycleTracker extends MonitoringCycleTracker {

	private Collection<MeasurementData> mServerDataList = new ArrayList<MeasurementData>();
	
	protected ServerMonitoringCycleTracker(Collection<? extends Entity> serverList, ServerMonitoringClient client, UUID cycleID, int freq) {
		super(serverList, client, cycleID, freq);
	}
	
	@Override
	protected void submitMeasurementData(Collection<MeasurementData> mData) {
		// Several submitters may add at once, so the list is locked for each addAll.
		synchronized (mServerDataList) {
			mServerDataList.addAll(mData);
		}
	}
	
	@Override
	protected void endCycle() {
    	// A cycle killed by another thread hands over no data
    	if (!cycleTerminated.get() && client instanceof ServerMonitoringClient) {
			synchronized(mServerDataList) {
				MonitorManager.logger.debug("Monitoring task has ended. Size of collected data: "+mServerDataList.size());
				((ServerMonitoringClient)client).handleMeasurements(cycleID, mServerDataList, currentCycleTime);    				
			}
    	}
    	
		client.setMonitoringStatus(false);

        synchronized(cycleEnded) {
    		cycleEnded.set(true);
			cycleEnded.notifyAll();			      
		}
	}
}
