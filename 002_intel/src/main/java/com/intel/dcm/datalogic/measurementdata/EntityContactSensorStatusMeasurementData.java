/*
 * Measurement record holding an entity's raw contact sensor status array, built either empty from
 * an id or from a MeasurementData sample.
 */
package com.intel.dcm.datalogic.measurementdata;

import com.intel.dcm.api.helpers.ContactSensorDataRaw;
import com.intel.dcm.global.MeasurementData;

import java.util.Date;

public class EntityContactSensorStatusMeasurementData extends EntityMeasurementData {
	public ContactSensorDataRaw[] contactSensorStatusData = null;

    public ContactSensorDataRaw[] getContactSensorStatusData() {
		return contactSensorStatusData;
	}

	public void setContactSensorDataRaw(ContactSensorDataRaw[] contactSensorStatusData) {
		this.contactSensorStatusData = contactSensorStatusData;
	}

	public EntityContactSensorStatusMeasurementData(int entityId) {
		super(entityId);
	}
	
	public EntityContactSensorStatusMeasurementData(MeasurementData data) {
		super(data.getEntityId());
		// The date is cloned, so the sample's date must not be null; a null sensor array leaves
		// the field null, otherwise a new array is filled with the same element references.
		this.date = (Date) (data.getDate().clone());
		ContactSensorDataRaw[] cssd = data.getContactSensorStatusData();
		if (cssd == null) return;
		
		this.contactSensorStatusData = new ContactSensorDataRaw[cssd.length];
		for (int i = 0; i < cssd.length; i++) {
			this.contactSensorStatusData[i] = cssd[i];
		}
	}

}
