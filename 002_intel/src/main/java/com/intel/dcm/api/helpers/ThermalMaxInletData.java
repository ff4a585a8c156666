/*
 * Adds to PtData a list of entity ids that is built up one at a time and rendered as one string.
 */
package com.intel.dcm.api.helpers;

import java.util.ArrayList;

public class ThermalMaxInletData extends PtData{

	private static final long serialVersionUID = 6177310838055171032L;

	private ArrayList<Integer> maxInletEntities;

	public ArrayList<Integer> getMaxInletEntities() {
		return maxInletEntities;
	}

	public void setMaxInletEntities(ArrayList<Integer> maxInletEntities) {
		this.maxInletEntities = maxInletEntities;
	}

	/**
	 * Joins ids with "//" and no trailing separator, so [3, 7, 9] gives "3//7//9"; a null or empty
	 * list gives "".
	 */
	public String getMaxInletStr() {
		StringBuilder sb = new StringBuilder();
		if (maxInletEntities != null && maxInletEntities.size() != 0) {
			for (int i = 0; i < maxInletEntities.size() - 1; i++)
				sb.append(maxInletEntities.get(i) + "//");
			sb.append(maxInletEntities.get(maxInletEntities.size() - 1));
		}
		return sb.toString();
	}

	/**
	 * Creates the list on first add, so the getter returns null before then.
	 */
	public void AddMaxInletEntity(int i) {
		if (maxInletEntities == null)
			maxInletEntities = new ArrayList<Integer>();
		maxInletEntities.add(i);
	}
}
