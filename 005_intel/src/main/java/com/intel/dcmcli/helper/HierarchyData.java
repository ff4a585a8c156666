package com.intel.dcmcli.helper;

/**
 * Names of the hierarchy levels of a path (dc, room, row, rack); a level not given stays null.
 */
public class HierarchyData {

	private String dc;
	private String room;
	private String row;
	private String rack;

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
}
