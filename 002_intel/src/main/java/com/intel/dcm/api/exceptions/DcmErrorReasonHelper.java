/*
 * Builds a lookup table once, when the class loads. It maps an error code's type byte and reason
 * byte to the names of the matching reason enum constants, so getReason can turn a numeric DCM
 * error code back into readable text. The static block walks every DcmErrorCode and pairs it with
 * the reason enum of its exception class. It feeds each constant to mapping, which builds the key
 * and merges names that share it. After that, getReason only reads the table and ignores the API
 * byte of the code it is given.
 */
package com.intel.dcm.api.exceptions;

import java.util.HashMap;

/**
 * Helper class to provide the mapping for 3 bytes error code to its string representation
 *
 */
public class DcmErrorReasonHelper {

	/**
	 * Keyed by the type byte (bits 16 to 23) OR the reason byte; each value is one constant name,
	 * or several joined by ", " when their codes share a key. Written only from the static block.
	 */
	private static final HashMap<Long, String> _map = new HashMap<>();

	static {
		for (DcmErrorCode e : DcmErrorCode.values()) {
			// Codes with a zero type byte get no entries, and every stored key has a nonzero type
			// byte, so getReason returns "NONE" for any code lacking one.
			if ((e.value() & 0x00ff_0000l) != 0) { // skip generic error code
				// Each case reads the reason enum of that error code's exception class; error
				// codes without a case fall to default, add nothing and later look up as "NONE".
				switch (e) {
				case DCM_COMMUNICATION_ERROR:
					for (DcmCommunicationException.DcmCommunicationExceptionReason reason : DcmCommunicationException.DcmCommunicationExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_DATA_ACCEESS_ERROR:
					for (DcmDataAccessException.DcmDataAccessExceptionReason reason : DcmDataAccessException.DcmDataAccessExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_ENTITY_ALREADY_DEFINED_ERROR:
					for (DcmEntityAlreadyDefinedException.DcmEntityAlreadyDefinedExceptionReason reason : DcmEntityAlreadyDefinedException.DcmEntityAlreadyDefinedExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_ENUMERATION_ERROR:
					for (DcmEnumerationException.DcmEnumerationExceptionReason reason : DcmEnumerationException.DcmEnumerationExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_FILE_FORMAT_ERROR:
					for (DcmFileFormatException.DcmFileFormatExceptionReason reason : DcmFileFormatException.DcmFileFormatExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_FILE_NOT_FOUND_ERROR:
					for (DcmFileNotFoundException.DcmFileNotFoundExceptionReason reason : DcmFileNotFoundException.DcmFileNotFoundExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_HIERARCHY_ERROR:
					for (DcmHierarchyException.DcmHierarchyExceptionReason reason : DcmHierarchyException.DcmHierarchyExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_ILLEGAL_ARGUMENT_ERROR:
					for (DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason reason : DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					// Illegal-argument codes draw on two enums that share one key space, so
					// GENERIC_ERROR (0x00) is appended after every reason constant already stored
					// under code 0x00.
					for (DcmIllegalArgumentException.DcmIllegalArgumentReasonCode reason : DcmIllegalArgumentException.DcmIllegalArgumentReasonCode
							.values()) {
						mapping(e, reason.value(), reason.name());
					}
					break;
				case DCM_ILLEGAL_ID_ERROR:
					for (DcmIllegalIdException.DcmIllegalIdExceptionReason reason : DcmIllegalIdException.DcmIllegalIdExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_ILLEGAL_POLICY_ERROR:
					for (DcmIllegalPolicyException.DcmIllegalPolicyExceptionReason reason : DcmIllegalPolicyException.DcmIllegalPolicyExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_ILLEGAL_QUERY_ERROR:
					for (DcmIllegalQueryException.DcmIllegalQueryExceptionReason reason : DcmIllegalQueryException.DcmIllegalQueryExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_ILLEGAL_STATE_ERROR:
					for (DcmIllegalStateException.DcmIllegalStateExceptionReason reason : DcmIllegalStateException.DcmIllegalStateExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_INVALID_URL_ERROR:
					for (DcmInvalidUrlException.DcmInvalidUrlExceptionReason reason : DcmInvalidUrlException.DcmInvalidUrlExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_IO_ERROR:
					for (DcmIOException.DcmIOExceptionReason reason : DcmIOException.DcmIOExceptionReason.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_NOT_SUPPORT_ERROR:
					for (DcmNotSupportedException.DcmNotSupportedExceptionReason reason : DcmNotSupportedException.DcmNotSupportedExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_PROPERTIES_ERROR:
					for (DcmPropertiesException.DcmPropertiesExceptionReason reason : DcmPropertiesException.DcmPropertiesExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_SECURITY_ERROR:
					for (DcmSecurityException.DcmSecurityExceptionReason reason : DcmSecurityException.DcmSecurityExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_OPERATION_FAILED_ERROR:
					for (DcmOperationFailedException.DcmOperationFailedExceptionReason reason : DcmOperationFailedException.DcmOperationFailedExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case DCM_CANNOT_IDENTIFY_THE_NODE:
					for (DcmCannotIdentifyException.DcmCannotIdentifyExceptionReason reason : DcmCannotIdentifyException.DcmCannotIdentifyExceptionReason
							.values()) {
						mapping(e, reason.getCode(), reason.name());
					}
					break;
				case GENERIC_DCM_ERROR: // Generic error code
				default:
					break;
				}
			}
		}
	}

	/**
	 * Stores one reason name under its key; because later calls append, the call order in the
	 * static block sets the order of names in a merged entry.
	 */
	private static void mapping(DcmErrorCode e, long reasonCode, String reasonName) {
		// Only the low byte of the reason code counts, so a reason code of 0x101 would land on the
		// same key as 0x01.
		long key = (e.value() & 0x00ff_0000l) | (reasonCode & 0xff);
		// A repeated key concatenates rather than overwrites: ILLEGAL_VALUE and UNKNOWN_HOST both
		// carry code 0x01, so their key holds "ILLEGAL_VALUE, UNKNOWN_HOST" in enum declaration
		// order.
		if (_map.containsKey(key)) {
			reasonName = _map.get(key) + (", " + reasonName);
		}
		_map.put(key, reasonName);
	}

	/**
	 * Returns the string representation of the DCM error code
	 * 
	 * @param errorCode
	 *            the DCM error code
	 * @return the string representation of the error code
	 */
	public static String getReason(long errorCode) {
		// Drops the API byte (bits 8 to 15) and anything above bit 23, matching the key built in
		// mapping; for example 0x00AB_1201 becomes key 0x00AB_0001.
		long key = errorCode & 0x00ff_00ffl;
		// A type or reason byte that was never registered yields the literal "NONE".
		return _map.getOrDefault(key, "NONE");
	}

}
