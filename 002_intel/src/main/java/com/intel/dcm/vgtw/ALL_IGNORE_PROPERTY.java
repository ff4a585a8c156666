package com.intel.dcm.vgtw;

/**
 * Entity properties that the vKVM gateway may not change: each name is an EntityProperty name,
 * and VgtwPropertyValidator drops a returned property of one of these names. They are kept by the
 * server itself (type, plug-in binding, owning server, capabilities, status).
 */
public enum ALL_IGNORE_PROPERTY {
    ENTITY_TYPE,
    CONNECTOR_NAME,
    DCM_SERVER_ID,
    CAPABILITIES,
    NODE_STATUS,
    ENCLOSURE_STATUS,
    NODE_POLICY_STATUS
}
