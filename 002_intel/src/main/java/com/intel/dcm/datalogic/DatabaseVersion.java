package com.intel.dcm.datalogic;

import java.io.Serializable;

/**
 * The Class DatabaseVersion. hold the database current version.
 */
public class DatabaseVersion implements Serializable {
	
	/**
	 * Fixed so stored serialized versions still deserialize; changing it makes them unreadable.
	 */
	private static final long serialVersionUID = -2994887174003879165L;
	
	/** The version. */
	double version;
	
	
	/**
	 * Instantiates a new database version.
	 *
	 * @param version the version of the database 
	 */
	public DatabaseVersion(double version) {
		this.version = version;
	}
	
	/**
	 * Gets the version.
	 *
	 * @return the version
	 */
	public double getVersion() {
		return version;
	}
}
