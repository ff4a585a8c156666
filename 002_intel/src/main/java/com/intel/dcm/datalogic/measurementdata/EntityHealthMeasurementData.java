/*
 * Measurement record holding an entity's health status entries, converted from the plugin-side
 * EntityHealthData type into HealthRawData.
 */
package com.intel.dcm.datalogic.measurementdata;

import com.intel.dcm.api.helpers.HealthRawData;
import com.intel.dcm.global.MeasurementData;
import com.intel.dcm.intf.plugin.helpers.EntityHealthData;

import java.util.Date;

public class EntityHealthMeasurementData extends EntityMeasurementData {
	public HealthRawData[] healthRawData = null;

	public EntityHealthMeasurementData(int entityId) {
		super(entityId);
	}
	
	public EntityHealthMeasurementData(MeasurementData data) {
		super(data.getEntityId());
		// The sample's date is cloned and must be non-null; a null health array leaves
		// healthRawData null, otherwise each entry becomes a new HealthRawData with its component
		// name, status and description, in the same order.
		this.date = (Date) (data.getDate().clone());
		if (data.getHealthData() == null) return;
		
		int i = 0;
		this.healthRawData = new HealthRawData[data.getHealthData().length];
		for (EntityHealthData h : data.getHealthData()) {
			this.healthRawData[i++] = new HealthRawData(h.getComponentname(),
					h.getStatus(), h.getDesc());
		}
	}

	public HealthRawData[] getHealthRawData() {
		return healthRawData;
	}
	
	public void setHealthRawData(HealthRawData[] healthRawData) {
		this.healthRawData = healthRawData;
	}

}
