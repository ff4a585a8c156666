package com.intel.dcm.api.helpers;

import java.util.Map;

/**
 * Entity properties together with the names of the physical containers the entity sits in, its
 * path (outermost container first in pathString, nearest first in namePath and idPath) and its
 * custom attribute values by attribute id.
 */
public class EntityDetailedInfoEx extends EntityDetailedInfo {
	private static final long serialVersionUID = 6024090088019990355L;

	protected String dc;
	protected String room;
	protected String row;
	protected String rack;
	protected String enclosure;
	protected String pathString;
	protected String[] namePath;
	protected Integer[] idPath;
	protected Map<Integer, Object> customeAttributes;

	public EntityDetailedInfoEx() {
	}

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

	public String getPathString() {
		return pathString;
	}

	public void setPathString(String pathString) {
		this.pathString = pathString;
	}

	public String[] getNamePath() {
		return namePath;
	}

	public void setNamePath(String[] namePath) {
		this.namePath = namePath;
	}

	public Integer[] getIdPath() {
		return idPath;
	}

	public void setIdPath(Integer[] idPath) {
		this.idPath = idPath;
	}

	public Map<Integer, Object> getCustomeAttributes() {
		return customeAttributes;
	}

	public void setCustomeAttributes(Map<Integer, Object> customeAttributes) {
		this.customeAttributes = customeAttributes;
	}
}
