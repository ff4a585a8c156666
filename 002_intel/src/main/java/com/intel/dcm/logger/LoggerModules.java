/*
 * Names the logger modules and the Java package each covers. LoggerModuleConfiguration keys levels
 * by the constant name and maps each package string back to it, with all acting as the fallback
 * level.
 */
package com.intel.dcm.logger;

enum LoggerModules {
	all("all"), api("com.intel.dcm.api"), backend("com.intel.dcm.apibackend"), comm("com.intel.dcm.communication"), config(
			"com.intel.dcm.configuration"), core("com.intel.dcm.core"),
			data("com.intel.dcm.datalogic"),
			control("com.intel.dcm.dccontrol"),
			events("com.intel.dcm.eventsmanager"), global("com.intel.dcm.global"), infra(
			"com.intel.dcm.infrastructure"),
			intf("com.intel.dcm.intf.rmi"),
			monitor("com.intel.dcm.monitoring"),
	policy("com.intel.dcm.policycontrol"), psi("com.intel.dcm.protocolspecific");

	private String module;
	
	
	LoggerModules(String module){
		this.module = module;
	}
	
	String getModule(){
		return this.module;
	}
}
