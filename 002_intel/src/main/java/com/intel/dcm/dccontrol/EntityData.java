/*
 * A serializable carrier for an entity's id, type and property array that converts to and from
 * java.util.Properties. Names that match an EntityProperty constant keep that constant. Any other
 * name is stored as CUSTOMIZED_PROPERTY with the value "name:value", and toProperties splits it
 * back out. DCM_SERVER_ID entries are left out when converting back to Properties.
 */
package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.Property;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

public class EntityData implements Serializable {
	
	private static final long serialVersionUID = -4462664743526282804L;

	private int id;
	private EntityType entityType;
	private Property [] properties;
	
	public EntityData() {
		// -1 and nulls mark an instance that has not been filled in yet.
		this.id = -1;
		this.entityType = null;
		this.properties = null;
	}
	
	public EntityData(int id, EntityType type, Property [] properties) {
		this.id = id;
		this.entityType = type;
		this.properties = properties;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public EntityType getEntityType() {
		return entityType;
	}
	
	public void setEntityType(EntityType type) {
		this.entityType = type;
	}
	
	public Property [] getProperties() {
		return properties;
	}
	
	public void setProperties(Property [] properties) {
		this.properties = properties;
	}
	
	/**
	 * Replaces the whole array. Keys and values are cast to String before the try block, so a
	 * non-String entry throws rather than being wrapped. For example, "rack"="A1" is not an enum
	 * name, so valueOf throws and the result is CUSTOMIZED_PROPERTY "rack:A1".
	 */
	public void setByProperties(Properties props) {
		ArrayList<Property> propArray = new ArrayList<Property>();
		for (Map.Entry<Object, Object> e : props.entrySet()) {
			String strName = (String) e.getKey();
			String strValue = (String) e.getValue();
			Property p = new Property();
			try {
				EntityProperty entProp = EntityProperty.valueOf(strName);
				p.setName(entProp);
			} catch (Exception ex) {
				p.setName(EntityProperty.CUSTOMIZED_PROPERTY);
				strValue = strName + ":" + strValue;
			}
			p.setValue(strValue);
			propArray.add(p);
		}
		this.properties = propArray.toArray(new Property[propArray.size()]);
	}
	
	public Properties toProperties() {
		Properties props = new Properties();
		if (this.properties == null)
			return props;
		
		for (Property p : properties) {
			if (p == null || p.getName() == EntityProperty.DCM_SERVER_ID) {
				continue;
			}
			EntityProperty prop = p.getName();
			String strValue = p.getValue();
			if (prop != null) {
				String strName = prop.toString();
				if (prop == EntityProperty.CUSTOMIZED_PROPERTY) {
					if (strValue == null) {
						continue;
					}
					
					String [] split = strValue.split(":", 2);
					if (split.length == 2) {
						strName = strValue.split(":", 2)[0];
						strValue = strValue.split(":", 2)[1];
					} else {
						strName = strValue.split(":", 2)[0];
						strValue = null;
					}
				}
				
				// Entries with a blank name or a null value are dropped.
				if (strName.trim().length() != 0 && strValue != null) {
					props.setProperty(strName, strValue);
				}
			}
		}
		
		return props;
	}
	
	@Override
	public String  toString() {
		return String.format("%1$s:%2$s", this.entityType, this.id);
	}
}
