/*
 * Holds an entity's inventory as resource categories, with a time stamp and two flags, incomplete
 * and isPowerOnState. The no-arg constructor gives an empty, non-null category array. The other
 * constructors store the array passed in by reference, so it may be null.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;

public class Inventory implements Serializable {

	private static final long serialVersionUID = 4730452082656161649L;
	private InventoryResourceCategory[] resourceCategories;
	private int entityId;
	private java.util.Date timeStamp;
	private boolean incomplete;
	/**
	 * No constructor sets this flag, so it stays false until setIsPowerOnState is called.
	 */
	private boolean isPowerOnState;

	public InventoryResourceCategory[] getResourceCategories() {
		return this.resourceCategories;
	}
	
	public int getEntityId() {
		return this.entityId;
	}
	
	public java.util.Date getTimeStamp() {
		return this.timeStamp;
	}
	
	public boolean getIncomplete() {
		return this.incomplete;
	}
	
	public boolean getIsPowerOnState() {
		return this.isPowerOnState;
	}
	public void setIsPowerOnState(boolean value) {
		this.isPowerOnState = value; 
	}
	
	public Inventory() {
		this.resourceCategories = new InventoryResourceCategory[0];
	}
	
	public Inventory(int entityId, java.util.Date timeStamp,
			InventoryResourceCategory[] category, boolean incomp) {
		this.entityId = entityId;
		this.timeStamp = timeStamp;
		this.resourceCategories = category;
		this.incomplete = incomp;
	}
	
	/**
	 * Delegates with incomplete set to false, marking the inventory as complete.
	 */
	public Inventory(int entityId, java.util.Date timeStamp,
			InventoryResourceCategory[] category) {
		this(entityId, timeStamp, category, false);
	}
	
	public void setResourceCategories(InventoryResourceCategory[] resourceCategory){
		this.resourceCategories = resourceCategory;
	}
	
	public void setEntityId(int entityId){
		this.entityId = entityId;
	}
	
	public void setTimeStamp(java.util.Date timeStamp){
		this.timeStamp = timeStamp;
	}
	
	public void setIncomplete(boolean value) {
		this.incomplete = value;
	}
}
