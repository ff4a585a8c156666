/*
 * Holds one inventory category: a type, a name, its own properties and its child resources, and
 * folds categories together with merge. merge first lifts the properties of this category's first
 * resource of type "Environment" into the category's own properties and drops every Environment
 * resource. It then appends the other category's properties and resources. Both steps go through
 * the two static merge helpers, which also drop any property named "EnvironmentCount".
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("nls")
public class InventoryResourceCategory implements Serializable {
	private static final long serialVersionUID = -1733773673087758636L;
	private String type;
	private String name;
	private InventoryProperty[] properties;
	private InventoryResource[] resources;
	
	private static final String ENVIRONMENT_PROPERTY = "Environment";
	private static final String ENVIRONMENT_COUNT_PROPERTY = "EnvironmentCount";
	
	 public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public InventoryProperty[] getProperties() {
		return properties;
	}

	public InventoryResource[] getResources() {
		return resources;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setProperties(InventoryProperty[] properties) {
		this.properties = properties;
	}
	
	public void setResources(InventoryResource[] resources) {
		this.resources = resources;
	}
	
	/**
	 * Concatenates A then B into a new array, treating a null array as empty, keeping duplicates
	 * and leaving out properties named EnvironmentCount; the result is never null, e.g. [X,
	 * EnvironmentCount] and null give [X].
	 */
	private static InventoryProperty[] getMergedInventoryProperties(InventoryProperty[] propA, InventoryProperty[] propB) {
		int sizeA = propA == null ? 0 : propA.length;
		int sizeB = propB == null ? 0 : propB.length;
		
		ArrayList<InventoryProperty> res = new ArrayList<InventoryProperty>();
		
		// Environment count properties are left out of the merged result
		for (int i = 0; i < sizeA; i++) {
			if (!ENVIRONMENT_COUNT_PROPERTY.equals(propA[i].getName())) {
				res.add(propA[i]);
			}
		}
	
		for (int i = 0; i < sizeB; i++) {
			if (!ENVIRONMENT_COUNT_PROPERTY.equals(propB[i].getName())) {
				res.add(propB[i]);
			}
		}
	
		return res.toArray(new InventoryProperty[0]);
	}
	
	/**
	 * Same concatenation for resources, leaving out those whose type is Environment, so
	 * [Environment, R] plus [S] gives [R, S].
	 */
	private static InventoryResource[] getMergedInventoryResources(InventoryResource[] propA, InventoryResource[] propB) {
		int sizeA = propA == null ? 0 : propA.length;
		int sizeB = propB == null ? 0 : propB.length;
		
		ArrayList<InventoryResource> res = new ArrayList<InventoryResource>();
		
		// Environment resources are left out of the merged result
		for (int i = 0; i < sizeA; i++) {
			if (!ENVIRONMENT_PROPERTY.equals(propA[i].getType())) {
				res.add(propA[i]);
			}
		}
	
		for (int i = 0; i < sizeB; i++) {
			if (!ENVIRONMENT_PROPERTY.equals(propB[i].getType())) {
				res.add(propB[i]);
			}
		}
	
		return res.toArray(new InventoryResource[0]);
	}
	
	/**
	 * Returns the first resource whose type is Environment, or null when there are no resources or
	 * none matches.
	 */
	private InventoryResource getEnvironmentResource() {
		if (resources == null) {
			return null;
		}
		
		for (InventoryResource res : resources) {
			if (ENVIRONMENT_PROPERTY.equals(res.getType())) {
				return res;
			}
		}
		
		return null;
	}
		
	/**
	 * Order matters: the Environment resource is read before this.resources is filtered, because
	 * the filtering removes it. Example: properties [A, EnvironmentCount] and resources [Env
	 * holding [T], R], merged with other holding [B] and [S], end as properties [A, T, B] and
	 * resources [R, S]. Only this category's Environment resource contributes properties;
	 * Environment resources in other are dropped along with theirs. With a null other and no
	 * Environment resource nothing changes.
	 */
	public void merge(InventoryResourceCategory other) {
		InventoryResource envRes = getEnvironmentResource();
		
		if (envRes != null) {
			this.properties = getMergedInventoryProperties(this.properties, envRes.getProperties());
			// Passing null as the second array only filters this.resources, removing the
			// Environment resource whose properties were just taken in.
			this.resources = getMergedInventoryResources(this.resources, null);
		}
		
		
		if (other != null) {		
			this.properties = getMergedInventoryProperties(this.properties, other.properties);
			this.resources = getMergedInventoryResources(this.resources, other.resources);
		}
	}
}
