package com.velvera.jdcm.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intel.dcm.intf.wsdl.EntityDiscoverInfo;
import com.intel.dcm.intf.wsdl.Property;
import com.intel.dcm.intf.wsdl.ProtocolType;
import com.velvera.jdcm.commander.DcmCommander;
import com.velvera.jdcm.data.NetworkDiscoveryTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class NetworkDiscoveryTaskManagerTest {

	@Test
	void aDiscoveryThePoolFinishesFirstEndsFinishedAndRestarts() throws Exception {
		Semaphore finished = new Semaphore(0);
		NetworkDiscoveryTask task = new NetworkDiscoveryTask() {
			@Override
			public void setStatus(String status) {
				// Running set after the submit comes only once the pool has finished the discovery
				try {
					if (status.equals(NetworkDiscoveryTaskManager.RUN_STATUS) && finished.tryAcquire(500, TimeUnit.MILLISECONDS))
						finished.release();
				} catch (InterruptedException e) {
				}
				super.setStatus(status);
			}
		};
		task.setProperties(new ArrayList<Property>());
		NetworkDiscoveryTaskManager manager = new NetworkDiscoveryTaskManager();
		manager.setDcmCommander(new DcmCommander(null) {
			@Override
			public List<EntityDiscoverInfo> discoverEntities(String startIp, String endIp, String netmask,
					ProtocolType protocolType, List<Property> properties, boolean update) {
				return new ArrayList<EntityDiscoverInfo>();
			}
		});
		manager.addObserver((o, arg) -> finished.release());
		manager.addTask(task);
		assertTrue(finished.tryAcquire(5, TimeUnit.SECONDS));
		assertEquals(NetworkDiscoveryTaskManager.FINISH_STATUS, task.getStatus());
		manager.restartTask(task.getId());
		assertTrue(finished.tryAcquire(5, TimeUnit.SECONDS));
		assertEquals(NetworkDiscoveryTaskManager.FINISH_STATUS, task.getStatus());
	}
}
