/*
 * Four plain failure categories: SYSTEM, MEMORY, STORAGE and PROCESSOR, with no data.
 */
package com.intel.dcm.api.constants;

public enum FailureType {
    SYSTEM,
    MEMORY,
    STORAGE,
    PROCESSOR
}
