package com.intel.dcm.api;

import com.intel.dcm.api.constants.GlobalProperty;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.helpers.GlobalPropertyItem;

/**
 * <p>Configuration interface provides methods for global data-center configuration related operations.</p>
 *
 * <p>DCM global configuration contains global data-center level properties.<br>
 * The list of available global properties can be found in <code>GlobalProperty</code> enumeration.</p>
 *
 * <p>This interface is used to retrieve or set global properties value.<br>
 * DCM server configuration is represented to the user via this interface and <code>GlobalProperty</code>.</p>
 */
public interface Configuration {

	/**
	 * This method sets global property value. This property will set value to global data-center config, which will
	 * also website Global Config screen property shown.
	 *
	 * @param property
	 *            Property identifier
	 * @param value
	 *            Property value, the value must match type of property and property range as specified in
	 *            <code>GlobalProperty</code> enumeration.
	 * @throws DcmIllegalArgumentException
	 *             when <code>property</code> has been set.
	 */
	void setGlobalProperty(GlobalProperty property, String value) throws DcmIllegalArgumentException;

	/**
	 * This method retrieves global property value.
	 *
	 * @param property
	 *            Property identifier
	 * @return Property value
	 * @throws DcmIllegalArgumentException
	 *             when specified <code>property</code> is invalidate
	 */
	String getGlobalProperty(GlobalProperty property) throws DcmIllegalArgumentException;

	/**
	 * This method returns DCM data collection state.
	 *
	 * @return value - whether data collection is enabled on every open DCM session across all clients.
	 */
	boolean getCollectionState();

	/**
	 * This method stops or starts data collection. This method return immediately. DCM sever establish connection with
	 * managed nodes and start/stop data collection based on the <code>state</code> argument.
	 *
	 * @param state
	 *            - whether to start data collection to devices or stop.
	 */
	void setCollectionState(boolean state);

	/**
	 * This method sets global property values. This property will set a batch of value to global data-center config,
	 * which will also website Global Config screen property shown. Property name has check ahead of update. Once found
	 * invalid name, function return immediately.
	 *
	 * @param batchProperty
	 *            Property identifier
	 * @throws DcmIllegalArgumentException
	 *             when <code>property</code> has been set.
	 */
	void setGlobalProperties(GlobalPropertyItem[] batchProperty) throws DcmIllegalArgumentException;
}
