package com.intel.dcm.api.constants;

import java.io.Serializable;

/**
 * The status code of the result of provisioning operation.
 * <ul>
 * <li>NONE : no error</li>
 * <li>INVALID_OPERATION_PARAMETER : invalid parameter</li>
 * <li>INVALID_ENTITY_ID : invalid entity ID</li>
 * <li>INVALID_ENTITY_TYPE : invalid entity type</li>
 * <li>UNSUPPORTED : operation not allowed</li>
 * <li>BOOT_OVERRIDE_UNSUPPORTED : boot override not supported</li>
 * <li>TASK_OPERATION_FAILURE : error in provisioning process</li>
 * <li>TASK_ALREADY_EXIST : error task already exist</li>
 * <li>RUN_TIME_ERROR : unexpected runtime error</li>
 * </ul>
 */
public enum ProvisionResultCode implements Serializable {
    /** No errors. */
    NONE,

    /** Invalid parameter provided. */
    INVALID_OPERATION_PARAMETER,

    /** Invalid entity ID. */
    INVALID_ENTITY_ID,

    /** Invalid entity type. */
    INVALID_ENTITY_TYPE,

    /** Not supported operation. */
    UNSUPPORTED,

    /** No support for boot override. */
    BOOT_OVERRIDE_UNSUPPORTED,

    /** Error in provisioning process. */
    TASK_OPERATION_FAILURE,

    /** Error a task that already exist. */
    TASK_ALREADY_EXIST,

    /** An unknow error occurs. */
    RUN_TIME_ERROR
}
