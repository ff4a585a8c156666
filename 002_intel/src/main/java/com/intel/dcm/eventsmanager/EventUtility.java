package com.intel.dcm.eventsmanager;

import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;

import java.util.List;

/**
 * Events related utility.
 */
public class EventUtility {
	
	/**
	 * Builds the entity's path of names, separated by an escaped '&gt;'.
	 *
	 * @param entity the entity 
	 * @param DcControl the DC control
	 * @return the entity path
	 */
	public static String getEntityPath(Entity entity, DcControlInterface DcControl) {
		// A null entity yields an empty path rather than an error.
		String entityPath = "";

		if (null == entity)
			return entityPath;

		List<Integer> fullPath = entity.getEntityPath();
		for (int i = 0; i < fullPath.size(); i++) {
			Entity parentEntity = DcControl.getEntity(fullPath.get(i));
			entityPath += parentEntity.getName();
			// The separator goes only between names, for example "a&gt;b" for two levels with no
			// trailing separator.
			if (i<fullPath.size()-1)
				entityPath += "&gt;";
		}
		return entityPath;
	}

}
