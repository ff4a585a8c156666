/*
 * Holds DcmCommander objects keyed by the IP of each one's view server. IPs are compared without
 * regard to letter case, so at most one commander per address is kept. Adding and removing both
 * look up by that IP first.
 */
package com.velvera.jdcm.managers;

import com.velvera.jdcm.commander.DcmCommander;

import java.util.ArrayList;

public class DcmCommanderManager {
	
	private ArrayList<DcmCommander> dcmCommanders = new ArrayList<DcmCommander>();
	
	public boolean addDcmCommander(DcmCommander dcmCommander) {
		// A commander whose server IP already matches a held one, in any letter case, is refused
		// with false and the list is unchanged.
		if(getDcmCommander(dcmCommander.getDcmView().getServer().getIp()) != null)
			return false;
		return dcmCommanders.add(dcmCommander);
	}
	
	public DcmCommander getDcmCommander(String ip) {
		DcmCommander dcmCommander = null;
		for(DcmCommander aDcmCommander : dcmCommanders) {
			if(aDcmCommander.getDcmView().getServer().getIp().equalsIgnoreCase(ip)) {
				dcmCommander = aDcmCommander;
				break;
			}
		}
		return dcmCommander;
	}
	
	public boolean removeDcmCommander(DcmCommander dcmCommander) {
		// Removal goes by IP, so the held commander with that address is removed even when it is a
		// different object from the argument.
		DcmCommander aDcmCommander = getDcmCommander(dcmCommander.getDcmView().getServer().getIp());
		if(aDcmCommander == null)
			return false;
		return dcmCommanders.remove(aDcmCommander);
	}
	
	public int size() {
		return dcmCommanders.size();
	}
}
