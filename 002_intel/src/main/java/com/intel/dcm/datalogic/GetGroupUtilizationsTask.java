package com.intel.dcm.datalogic;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.helpers.UtilizationMetric;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Task which calculates group utilizations from the latest utilization data
 * of the group's member nodes
 */
public class GetGroupUtilizationsTask implements Callable<Void> {
	int[] groupIds;
	ConcurrentHashMap<Integer, UtilizationMetric> result;
	ConcurrentHashMap<Integer, List<UtilizationMetric>> allNodeDatas;
	PersistencyInterface dbInterface;
	AllDcControlInterface dcc;
	Date dateEnd;
	Date dateBegin;
	boolean is24Hour;

	public GetGroupUtilizationsTask(int[] groupIds,
			ConcurrentHashMap<Integer, UtilizationMetric> result,
			ConcurrentHashMap<Integer, List<UtilizationMetric>> allNodeDatas,
			AllDcControlInterface dcc,
			PersistencyInterface dbInterface, Date dateBegin, Date dateEnd, boolean is24Hour) {
		this.groupIds = groupIds;
		this.result = result;
		this.allNodeDatas = allNodeDatas;
		this.dbInterface = dbInterface;
		this.dcc = dcc;
		this.dateEnd = dateEnd;
		this.dateBegin = dateBegin;
		this.is24Hour = is24Hour;
	}

	@Override
	public Void call() throws Exception {
		Thread.currentThread().setName("GetGroupUtilizationsTask");
		
		// Each group is computed on its own, and a group with no usable member node gets no result
		// entry.
		for (int entityId : groupIds) {
			//do the calculation
			(new GetGroupUtilizationsTask.CalculationTask(entityId, result, allNodeDatas, dcc, is24Hour)).call();
		}
		return null;
	}
	
	public static class CalculationTask implements Callable<Void> {
		private int groupId;//node entity or group entity; no device
		ConcurrentHashMap<Integer, UtilizationMetric> result;
		ConcurrentHashMap<Integer, List<UtilizationMetric>> allNodeDatas;
		AllDcControlInterface dcc;
		boolean is24Hour;
		
		public CalculationTask(int groupId, 
				ConcurrentHashMap<Integer, UtilizationMetric> result,
				ConcurrentHashMap<Integer, List<UtilizationMetric>> allNodeDatas,
				AllDcControlInterface dcc,
				boolean is24Hour) {
			this.groupId = groupId;
			this.result = result;
			this.allNodeDatas = allNodeDatas;
			this.dcc = dcc;
			this.is24Hour = is24Hour;
		}
		
		/**
		 * calculate the average and percentile utilization
		 */
		public Void call() throws Exception {
			//step 1: build groupSubNodeDatas with subNodes which are member of the group entity
			List<UtilizationMetric> groupSubNodeDatas = new ArrayList<UtilizationMetric>();
			// For -4 every key in allNodeDatas is used; any other id is resolved through its NODE
			// sub-members.
			if (groupId != -4) {
				int[] subIds = dcc.getSubMembers(groupId, EntityType.NODE);
				// A null member list leaves this group without a result entry.
				if (subIds == null) {
					return null;
				}
				
				for (int subId: subIds) {
					// The member list can contain the group's own id, and it is skipped.
					if (subId == groupId) { //skip the group itself
						continue;
					}
					// subType should be EntityType.NODE
					List<UtilizationMetric> list = allNodeDatas.get(subId);
					// Entries are assumed newest first; nodes with no data are left out.
					if (list != null && list.size()>0) {
						// only need the latest period data
						groupSubNodeDatas.add(list.get(0));
					}
				}
			} else {
				// -4: take all nodes
				Integer subId;
				for (Iterator<Integer> it = allNodeDatas.keySet().iterator();
						it.hasNext(); ) {
					subId = it.next();
					List<UtilizationMetric> list = allNodeDatas.get(subId);
					// only need the latest period data
					if (list != null && list.size()>0) {
						groupSubNodeDatas.add(list.get(0));
					}
				}
			} 
			if (groupSubNodeDatas.size() == 0) {
				return null;
			}
			
			//step 2: calculate the average and percentile utilization
			double totalWeightedAverageUtil = 0.0;
			double totalWeightedPercentileUtil = 0.0;
			int dataCount = 0; //calc data size
			int deviceCount = 0;
			int deviceCountSelf = 0;
			int deviceCountSum = 0;
			double averageUtil = 0.0;
			double percentileUtil = 0.0;
			
			//calculate utilization with device number
			for (UtilizationMetric ptData : groupSubNodeDatas) {
				averageUtil = ptData.getAverageUtil();
				percentileUtil = ptData.getPercentileUtil();
				// A node whose average lies outside [0,1] is dropped entirely, its percentile
				// included; the percentile itself is not range-checked.
				if (averageUtil < 0.0 || averageUtil > 1.0) {
					continue;
				}
				
				// Every node weighs 1, so the group values are plain means. For example, nodes at
				// 0.2, 0.5 and 1.3 give 0.35, with a device count of 2.
				deviceCountSelf = 1; //device number in node is one
				//average
				totalWeightedAverageUtil = totalWeightedAverageUtil + averageUtil * deviceCountSelf;
				//percentile
				totalWeightedPercentileUtil = totalWeightedPercentileUtil + percentileUtil * deviceCountSelf;
				//device sum
				deviceCountSum += deviceCountSelf;
				
				dataCount++; //data size increase
			}

			if (dataCount == 0) {
				return null;
			} else {
				deviceCount = deviceCountSum;
			}

			// deviceCountSum is positive here because dataCount > 0 implies at least one node was
			// added.
			averageUtil = totalWeightedAverageUtil / deviceCountSum;
			percentileUtil = totalWeightedPercentileUtil / deviceCountSum;
			
			//step 3: save it into the result map
			UtilizationMetric util = new UtilizationMetric();
			util.setEntityId(groupId);
			// This counts only the nodes that passed the range check, not all members.
			util.setDeviceCount(deviceCount);
			util.setAverageUtil(averageUtil);
			util.setPercentileUtil(percentileUtil);
			result.put(groupId, util);
			return null;
		}
	}
}
