package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * One resource of an inventory category (a processor, a DIMM, a disk...) with its properties.
 * Resources are equal when they have the same type and the same values of the properties named in
 * filedsForAssetChange, so a changed value there is an asset change; a resource without that list
 * is not checked for asset change. instanceId ("<type> <n>") is kept from one sample to the next.
 */
public class InventoryResource implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String type;
	private String[] contains;
	private InventoryProperty[] properties;
	private String instanceId;
	private String[] filedsForAssetChange;

	public InventoryResource() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String[] getContains() {
		return contains;
	}

	public void setContains(String[] contains) {
		this.contains = contains;
	}

	public InventoryProperty[] getProperties() {
		return properties;
	}

	public void setProperties(InventoryProperty[] properties) {
		this.properties = properties;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public String[] getFiledsForAssetChange() {
		return filedsForAssetChange;
	}

	/**
	 * Values of the properties named in filedsForAssetChange, in that order; a missing one is null.
	 */
	private Map<String, String> assetValues() {
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (filedsForAssetChange != null) {
			for (String field : filedsForAssetChange) {
				String value = null;
				if (properties != null) {
					for (InventoryProperty property : properties) {
						if (property != null && field.equals(property.getName())) {
							value = property.getValue();
						}
					}
				}
				values.put(field, value);
			}
		}
		return values;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof InventoryResource)) {
			return false;
		}
		InventoryResource other = (InventoryResource) obj;
		return Objects.equals(type, other.type) && assetValues().equals(other.assetValues());
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, assetValues());
	}

	@Override
	public String toString() {
		return (instanceId != null ? instanceId : type) + " " + assetValues();
	}
}
