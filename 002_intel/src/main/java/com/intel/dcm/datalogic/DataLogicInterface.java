/*
 * Merges the query, entity, log, general persistence and ID-mapping contracts; its enum tells
 * storeMeasurements which record kind it receives.
 */
package com.intel.dcm.datalogic;

public interface DataLogicInterface extends
											DataLogicQueryInterface,
											DataLogicEntityInterface,
											DataLogicLogsPersistenceInterface,
											DataLogicGeneralPersistenceInterface,
											IDMappingInterface {

	/** Types of measurement record stored in DB*/
	public enum MeasurementDataType{
		GroupData,
		NodeRawData,
		NodeCompressedData
	}
}
