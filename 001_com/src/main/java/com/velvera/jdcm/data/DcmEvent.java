/*
 * Carries one event's details as a mutable bean with plain getters and setters and no logic of its
 * own.
 */
package com.velvera.jdcm.data;

public class DcmEvent {

    /**
     * The int fields customEventId, entityId, policyId and type start at 0 until set, so a stored
     * 0 cannot be told apart from a value that was never set.
     */
    private int customEventId;
    /**
     * Most string fields are initialised to "" rather than null, so the getters of a fresh event
     * return non-null text. Passing null to a setter still replaces that initial value with null.
     */
    private String data = "";
    private int entityId;
    private String entityName = "";
    private String entityType = "";
    private String eventTime = "";
    private String information = "";
    private String messageId = "";
    private String nodeIp = "";
    private String originalEventMessage = "";
    private String physicalParentName = "";
    private int policyId;
    /**
     * Unlike the string fields around it, predefinedEventType has no initialiser, so it is null
     * until set.
     */
    private String predefinedEventType;
    private String remoteAddress = "";
    private String remoteHostName = "";
    private String severityLevel = "";
    private int type;

    public int getCustomEventId() {
        return customEventId;
    }

    public String getData() {
        return data;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getInformation() {
        return information;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getNodeIp() {
        return nodeIp;
    }

    public String getOriginalEventMessage() {
        return originalEventMessage;
    }

    public String getPhysicalParentName() {
        return physicalParentName;
    }

    public int getPolicyId() {
        return policyId;
    }

    /**
     * Can return null on a fresh event, while the other string getters return "".
     */
    public String getPredefinedEventType() {
        return predefinedEventType;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public String getRemoteHostName() {
        return remoteHostName;
    }

    public String getSeverityLevel() {
        return severityLevel;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters store the argument unchanged, with no validation or conversion. Callers decide the
     * format of severityLevel, eventTime and the other text fields.
     */
    public void setCustomEventId(int customEventId) {
        this.customEventId = customEventId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setNodeIp(String nodeIp) {
        this.nodeIp = nodeIp;
    }

    public void setOriginalEventMessage(String originalEventMessage) {
        this.originalEventMessage = originalEventMessage;
    }

    public void setPhysicalParentName(String physicalParentName) {
        this.physicalParentName = physicalParentName;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

    /**
     * Setting null here leaves this field in the same state as on a fresh event.
     */
    public void setPredefinedEventType(String predefinedEventType) {
        this.predefinedEventType = predefinedEventType;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setRemoteHostName(String remoteHostName) {
        this.remoteHostName = remoteHostName;
    }

    public void setSeverityLevel(String severityLevel) {
        this.severityLevel = severityLevel;
    }

    public void setType(int type) {
        this.type = type;
    }
}
