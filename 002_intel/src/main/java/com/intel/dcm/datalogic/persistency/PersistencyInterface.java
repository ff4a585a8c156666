/*
 * Joins the general and measurement persistence contracts into one type.
 */
package com.intel.dcm.datalogic.persistency;

public interface PersistencyInterface extends PersistentGeneralInterface, PersistentMeasurementInterface {

}
