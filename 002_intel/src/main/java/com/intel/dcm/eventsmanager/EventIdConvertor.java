/*
 * Event id convertor whose mapping table is filled by loadFromDataLogic through the inherited load
 * method; close drops the data-logic reference while holding the inherited write lock.
 */
package com.intel.dcm.eventsmanager;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.datalogic.IDMappingInterface;
import com.intel.dcm.global.AbstractIdConvertor;

public class EventIdConvertor extends AbstractIdConvertor 
{
	private IDMappingInterface idMappingDataLogic;
	
	void loadFromDataLogic() throws DcmDataAccessException {
		load(idMappingDataLogic.getAllEventIdMapping());
	}

	protected EventIdConvertor(IDMappingInterface idMappingDataLogic)
	{
		this.idMappingDataLogic = idMappingDataLogic;
	}
	
	void close() {
		rwlock.writeLock().lock();
		try {			
			this.idMappingDataLogic = null;					
		} finally {
			rwlock.writeLock().unlock();
		}
	}
}
