/*
 * Keeps an in-memory map from entity id to PueCefData in front of the persistence layer. The
 * constructor loads the stored records once, setEntityPueCef writes only changed records to the
 * database and then to the map, and getEntityPueCef answers from the map alone.
 */
package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.PueCefData;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * This class provides the access to PUE and CEF (carbon emission factor)
 * configuration for different entity. The data access to database is
 * created/configured/invoked from its internal.
 */
public class PueCefHelper{
	private final PersistencyInterface measurementsDB;
	private ConcurrentMap<Integer, PueCefData> pueCef = null;
	
	public PueCefHelper(PersistencyInterface measurementsDB) {
		this.measurementsDB = measurementsDB;
		this.pueCef = new ConcurrentHashMap<>();
		initializePueCef();
	}
	
	private void initializePueCef() {
		try {
			PueCefData[] allPueCefData = measurementsDB.getEntityPueCef(null);
			// Collectors.toConcurrentMap throws IllegalStateException if two loaded records share
			// an entity id, and only DcmDataAccessException is caught below.
			this.pueCef = Arrays.stream(allPueCefData).collect(Collectors.toConcurrentMap(PueCefData::getEntityId, Function.identity()));
		}catch(DcmDataAccessException e) {
			// On a load failure the cache starts empty, so reads still work and return nothing.
			this.pueCef = new ConcurrentHashMap<>();
			DataLogic.logger.error("Failed to load entity pue cef data. "+e.getMessage());
		}
	}
	
	public void setEntityPueCef(PueCefData[] data) throws DcmDataAccessException {
		if(data== null || data.length==0) {
			return ;
		}
		// Drops entries equal to the cached record for the same id; the database is still called,
		// with an empty array, when nothing changed.
		PueCefData[] changedData = Arrays.stream(data).filter(d -> !d.equals(pueCef.get(d.getEntityId()))).toArray(PueCefData[]::new);
		this.measurementsDB.setEntityPueCef(changedData);
		// The map is updated only after the database write returns without throwing; if the input
		// repeats an id, the last entry wins.
		this.pueCef.putAll(Arrays.stream(changedData).collect(Collectors.toMap(PueCefData::getEntityId, Function.identity(), (a, b) -> b)));
	}
	
	public PueCefData[] getEntityPueCef(int[] ids) throws DcmDataAccessException {
		if (ids == null || ids.length == 0) {
			return pueCef.values().stream().toArray(PueCefData[]::new);
		}
		
		Set<Integer> idSet = Arrays.stream(ids).boxed().collect(Collectors.toSet());
		// Ids not in the map are skipped, so asking for {3, 7} with only 3 cached returns one
		// element, in map order rather than the order of ids.
		return pueCef.entrySet().stream()
			.filter(x -> idSet.contains(x.getKey()))
			.map(Map.Entry::getValue)
			.toArray(PueCefData[]::new);	
	}
}
