package com.intel.dcm.api.helpers;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Data bean class to expose the custom CEF
 * and PUE (Power usage effectiveness) values
 */
public class PueCefData implements Serializable {

	/**
	 * The enum for the different calculation modes
	 *
	 */
	public enum CefMode {
		BASIC, ADVANCED
	}

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1682907386644488961L;

	/**
	 * Entity ID
	 */
	private int entityId;

	/**
	 * The PUE value
	 */
	private double pue;

	/**
	 * CEF matrix
	 */
	private double[][] cef;

	/**
	 * The unit OF Weight in the calculation,
	 */
	private WeightUnit unit;
	
	/**
	 * The CEF value mode
	 */
	private CefMode mode;

	/**
	 * @return the cef
	 */
	public double[][] getCef() {
		return cef;
	}

	/**
	 * @return the mode
	 */
	public CefMode getMode() {
		return mode;
	}

	/**
	 * @return the entityId
	 */
	public int getEntityId() {
		return entityId;
	}

	/**
	 * @return the pue
	 */
	public double getPue() {
		return pue;
	}

	/**
	 * @param cef
	 *            the cef to set
	 */
	public void setCef(double[][] cef) {
		this.cef = cef;
	}

	/**
	 * @param entityId
	 *            the entityId to set
	 */
	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	/**
	 * @param pue
	 *            the pue to set
	 */
	public void setPue(double pue) {
		this.pue = pue;
	}

	/**
	 * @param mode
	 *            the mode to set
	 */
	public void setMode(CefMode mode) {
		this.mode = mode;
	}

	/**
	 * @return the unit
	 */
	public WeightUnit getUnit() {
		return unit;
	}

	/**
	 * @param unit the unit to set
	 */
	public void setUnit(WeightUnit unit) {
		this.unit = unit;
	}

	public static enum WeightUnit {
		KG, LB;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// deepHashCode hashes the matrix contents, matching deepEquals in equals, so equal
		// matrices held in different arrays hash alike.
		result = prime * result + Arrays.deepHashCode(cef);
		result = prime * result + Objects.hash(entityId, mode, pue, unit);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires an exact class match, so an instance never equals an instance of a subclass.
		if (getClass() != obj.getClass()) {
			return false;
		}
		PueCefData other = (PueCefData) obj;
		// pue is compared by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ. This
		// matches how Objects.hash hashes the boxed Double.
		return Arrays.deepEquals(cef, other.cef) && entityId == other.entityId && mode == other.mode
				&& Double.doubleToLongBits(pue) == Double.doubleToLongBits(other.pue) && unit == other.unit;
	}

}
