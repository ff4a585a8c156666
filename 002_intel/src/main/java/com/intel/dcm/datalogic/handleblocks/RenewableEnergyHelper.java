package com.intel.dcm.datalogic.handleblocks;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.RenewableEnergySetting;
import com.intel.dcm.datalogic.DataLogic;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;

/**
 * This class acts as a cache on top of persistence interface for renewable energy setting
 * Only data of latest date is cached
 */
public class RenewableEnergyHelper {
	private final PersistencyInterface measurementsDB;
	private RenewableEnergySetting latestSetting = null;
	
	public RenewableEnergyHelper(PersistencyInterface measurementsDB) {
		this.measurementsDB = measurementsDB;
		// If loading fails, latestSetting stays null and the getter returns null until a set
		// succeeds.
		try {
			this.latestSetting = this.measurementsDB.getRenewableEnergySetting();
		} catch(DcmDataAccessException e) {
			DataLogic.logger.error("Failed to load renewable energy setting" + e.getMessage());
		}
	}
	
	public void setRenewableEnergySetting(RenewableEnergySetting setting) throws DcmDataAccessException {
		// Persist first; the cache changes only if the write does not throw.
		this.measurementsDB.setRenewableEnergySetting(setting);
		this.latestSetting = setting;
	}
	
	public RenewableEnergySetting getRenewableEnergySetting() {
		return this.latestSetting;
	}
}
