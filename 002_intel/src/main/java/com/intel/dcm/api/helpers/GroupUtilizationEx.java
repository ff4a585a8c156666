/*
 * Extends the utilization bean with a group's id, name, location parts (dc, room, row, rack,
 * enclosure), full path, entity path, and available space and power figures with their utilization
 * ratios. Both constructors fill everything through the first one, and the second then overwrites
 * the five location strings. Neither constructor sets the inherited powerUsed or spaceUsed, so
 * those stay zero until their setters run. Everything else is plain get and set with no checks or
 * derived values.
 */
package com.intel.dcm.api.helpers;

public class GroupUtilizationEx extends GroupUtilization {
	
	private static final long serialVersionUID = -5132024408683609612L;

	private int groupId;
	
	private String name;
	
	private String dc;
	private String room;
	private String row;
	private String rack;
	private String enclosure;
	
	private String fullPath;
	
	/**
	 * Stored and returned by reference in the constructor, the getter and the setter, so the
	 * caller and this object share one array.
	 */
	private Integer[] entityPath;
	
	/**
	 * spaceAvailable and maxContinuousSpaceAvailable are double while the inherited spaceCapacity
	 * is long, so space figures may be fractional.
	 */
	private double spaceAvailable;
	
	private double maxContinuousSpaceAvailable;
	
	private double spaceUtilization;
	
	/**
	 * Power amounts in this class are long while their utilization figures are double.
	 */
	private long powerAvailable;
	
	private double powerUtilization;

	private long maxPowerAvailable;
	
	private double maxPowerUtilization;
	
	private long deratedPowerAvailable;
	
	private double deratedPowerUtilization;
	
	/**
	 * Writes the inherited spaceCapacity and powerCapacity fields directly, since they are
	 * protected in GroupUtilization. Each available and utilization figure is recorded exactly as
	 * passed; no ratio is computed from capacity and availability here.
	 */
	public GroupUtilizationEx(int groupId, String name, String fullPath, Integer[] entityPath, long spaceCapacity,
			double spaceAvailable, double maxContinuousSpaceAvailable, double spaceUtilization, 
			long powerCapacity, long powerAvailable, double powerUtilization, long maxPowerAvailable, 
			double maxPowerUtilization, long deratedPowerAvailable, double deratedPowerUtilization)
	{
		this.groupId = groupId;
		this.name = name;
		this.fullPath = fullPath;
		this.entityPath = entityPath;
		this.spaceCapacity = spaceCapacity;
		this.spaceAvailable = spaceAvailable;
		this.maxContinuousSpaceAvailable = maxContinuousSpaceAvailable;
		this.spaceUtilization = spaceUtilization;
		this.powerCapacity = powerCapacity;
		this.powerAvailable = powerAvailable;
		this.powerUtilization = powerUtilization;
		this.maxPowerAvailable = maxPowerAvailable;
		this.maxPowerUtilization = maxPowerUtilization;
		this.deratedPowerAvailable = deratedPowerAvailable;
		this.deratedPowerUtilization = deratedPowerUtilization;
		
		// Location strings start empty rather than null, so an object made by this constructor can
		// have them concatenated or compared without a null check.
		this.dc = "";
		this.room = "";
		this.row = "";
		this.rack = "";
		this.enclosure = "";		
	}
	
	public GroupUtilizationEx(int groupId, String name, String dc, String room, String row, String rack, String enclosure,
			String fullPath, Integer[] entityPath, long spaceCapacity,
			double spaceAvailable, double maxContinuousSpaceAvailable, double spaceUtilization, 
			long powerCapacity, long powerAvailable, double powerUtilization, long maxPowerAvailable, 
			double maxPowerUtilization, long deratedPowerAvailable, double deratedPowerUtilization)
	{
		// Delegating first means the location fields briefly hold "" and are then replaced by the
		// given values, which may be null; passing null here undoes the empty-string default.
		this(groupId, name, fullPath, entityPath, spaceCapacity, spaceAvailable, maxContinuousSpaceAvailable, 
				spaceUtilization, powerCapacity, powerAvailable, powerUtilization, maxPowerAvailable, 
				maxPowerUtilization, deratedPowerAvailable, deratedPowerUtilization);
		
		this.dc = dc;
		this.room = room;
		this.row = row;
		this.rack = rack;
		this.enclosure = enclosure;
	}
	
	
	public long getMaxPowerAvailable() {
		return this.maxPowerAvailable;
	}

	public void setMaxPowerAvailable(long maxPowerAvailable) {
		this.maxPowerAvailable = maxPowerAvailable;
	}

	public double getMaxPowerUtilization() {
		return this.maxPowerUtilization;
	}

	public void setMaxPowerUtilization(double maxPowerUtilization) {
		this.maxPowerUtilization = maxPowerUtilization;
	}

	public long getDeratedPowerAvailable() {
		return this.deratedPowerAvailable;
	}

	public void setDeratedPowerAvailable(long deratedPowerAvailable) {
		this.deratedPowerAvailable = deratedPowerAvailable;
	}

	public double getDeratedPowerUtilization() {
		return this.deratedPowerUtilization;
	}

	public void setDeratedPowerUtilization(double deratedPowerUtilization) {
		this.deratedPowerUtilization = deratedPowerUtilization;
	}

	public int getGroupId() {
		return this.groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getFullPath() {
		return this.fullPath;
	}

	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}

	public Integer[] getEntityPath() {
		return this.entityPath;
	}

	public void setEntityPath(Integer[] entityPath) {
		this.entityPath = entityPath;
	}

	public double getSpaceAvailable() {
		return this.spaceAvailable;
	}

	public void setSpaceAvailable(double spaceAvailable) {
		this.spaceAvailable = spaceAvailable;
	}
	
	
	public double getMaxContinuousSpaceAvailable() {
		return this.maxContinuousSpaceAvailable;
	}

	public void setMaxContinuousSpaceAvailable(double maxContinuousSpaceAvailable) {
		this.maxContinuousSpaceAvailable = maxContinuousSpaceAvailable;
	}

	public double getSpaceUtilization() {
		return this.spaceUtilization;
	}

	public void setSpaceUtilization(double spaceUtilization) {
		this.spaceUtilization = spaceUtilization;
	}

	public long getPowerAvailable() {
		return this.powerAvailable;
	}

	public void setPowerAvailable(long powerAvailable) {
		this.powerAvailable = powerAvailable;
	}

	public double getPowerUtilization() {
		return this.powerUtilization;
	}

	public void setPowerUtilization(double powerUtilization) {
		this.powerUtilization = powerUtilization;
	}


	/**
	 * Returns null if the second constructor or setDc was given null; the first constructor yields
	 * an empty string.
	 */
	public String getDc() {
		return dc;
	}

	public void setDc(String dc) {
		this.dc = dc;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getRow() {
		return row;
	}

	public void setRow(String row) {
		this.row = row;
	}

	public String getRack() {
		return rack;
	}

	public void setRack(String rack) {
		this.rack = rack;
	}
	
	public String getEnclosure() {
		return enclosure;
	}

	public void setEnclosure(String enclosure) {
		this.enclosure = enclosure;
	}

}
