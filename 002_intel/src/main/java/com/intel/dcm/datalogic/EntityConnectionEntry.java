package com.intel.dcm.datalogic;

import java.util.AbstractMap;

/**
 * One group-member link: the key is the group's id, the value the member's id.
 */
public class EntityConnectionEntry extends AbstractMap.SimpleImmutableEntry<Integer, Integer> {

	private static final long serialVersionUID = 4712905871137318230L;

	public EntityConnectionEntry(int groupId, int memberId) {
		super(groupId, memberId);
	}
}
