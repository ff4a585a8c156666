/*
 * Pairs an entity id with the time span its cooling detection model uses. run reads these from the
 * database to rebuild the models at start.
 */
package com.intel.dcm.datalogic;

public class CoolingDetectionMetaData{
	private int entityId;
	private int timeSpan;

	public int getTimeSpan() {
		return timeSpan;
	}

	public void setTimeSpan(int timeSpan) {
		this.timeSpan = timeSpan;
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public CoolingDetectionMetaData(int entityId,  int timeSpan){
		this.entityId = entityId;
		this.timeSpan = timeSpan;
	}
}
