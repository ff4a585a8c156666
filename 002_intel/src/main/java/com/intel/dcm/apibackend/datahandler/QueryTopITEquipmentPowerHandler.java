/*
 * Fetches power readings for the top IT equipment from the data logic layer and ranks them by
 * their 64-bit value, largest first. The constructor only checks the time window. Each call to
 * getData queries again, groups the readings by value in a descending TreeMap and copies the
 * highest groups into an array. With an entity type, it keeps one reading per entity id and skips
 * negative values. Without one, it keeps one reading per distinct value.
 */
package com.intel.dcm.apibackend.datahandler;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.helpers.PtData;
import com.intel.dcm.datalogic.DataLogicProxy;

import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class QueryTopITEquipmentPowerHandler {

	private EntityType entityType;
	private int top;
	private Date begin;
	private Date end;
	private int entityId;

	public QueryTopITEquipmentPowerHandler(EntityType entityType, int top, Date begin, Date end, int entityId)
			throws DcmIllegalArgumentException {

		// Equal times are rejected as well as reversed ones, because before is strict.
		if (!begin.before(end)) {
			throw new DcmIllegalArgumentException("end time should be after begin time");
		}
		this.entityType = entityType;
		this.top = top;
		this.begin = begin;
		this.end = end;
		this.entityId = entityId;
	}

	public PtData[] getData() throws DcmDataAccessException {
		TreeMap<Long, LinkedList<PtData>> sortMap = new TreeMap<Long, LinkedList<PtData>>(new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				long first = ((Long) o1).longValue();
				long second = ((Long) o2).longValue();
				// Reverses natural order so the map iterates from the largest value down to the
				// smallest.
				return (first < second) ? (1) : ((first == second) ? (0) : (-1));
			}
		});

		List<PtData> ret = DataLogicProxy.getInstance().getTopITEquipmentPower(entityType, top, begin, end, entityId);

		for(PtData data : ret){
			LinkedList<PtData> valueList = new LinkedList<PtData>();
			valueList.add(data);
			// put returns the list already stored under this value, and its readings are appended
			// after the new one. For values 50, 80, 50, the key 50 maps to the third reading
			// followed by the first.
			LinkedList<PtData> retValueList = sortMap.put(data.getValue64(), valueList);
			if (retValueList != null)
				for (PtData ptData : retValueList) valueList.add(ptData);
		}

		ret = new LinkedList<PtData>();

		if (entityType != null) {
			Iterator<LinkedList<PtData>> it = sortMap.values().iterator();
			//looping util all the top data are extracted.
			while(it.hasNext() && ret.size() < top) {
				LinkedList<PtData> ptDataList = it.next();
				for (PtData ptData : ptDataList) {
					// A negative value ends only this group's loop; the outer loop goes on to the
					// next key.
					if (ptData.getValue64() < 0) break;
					boolean existing = false;
					for (PtData exitingData : ret) {
						if (exitingData.getEntityId() == ptData.getEntityId()) {
							existing = true;
							break;
						}
					}
					if (!existing) ret.add(ptData);
				}
			}
		}
		else {
			Iterator<Long> it = sortMap.keySet().iterator();
			//looping util all the top data are extracted.
			while(it.hasNext() && ret.size() < top) {
				long value = it.next().longValue();
				LinkedList<PtData> ptDataList = sortMap.get(value);
				// Takes only the first reading of each value, which is the one returned last for
				// that value.
				ret.add(ptDataList.get(0));
			}
		}

		return ret.toArray(new PtData[ret.size()]);
	}
}
