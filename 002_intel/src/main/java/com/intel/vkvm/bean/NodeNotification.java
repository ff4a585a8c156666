/*
 * Carries one node-change notice (revision, condition, entity id and property array) as a
 * Serializable bean, so it can travel as the argument of the remote nodeChanged call; callers fill
 * it through the setters before sending.
 */
package com.intel.vkvm.bean;

import java.io.Serializable;

public class NodeNotification implements Serializable{
	/**
	 * Sender and receiver must agree on this value, or deserialization fails with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -1954939170556877237L;

	String revision;
	String condition;
	int entityId;
	NVProperty[] properties;
	
	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public NVProperty[] getProperties() {
		return properties;
	}

	/**
	 * Keeps the caller's array reference itself, so later edits to that array show through
	 * getProperties.
	 */
	public void setProperties(NVProperty[] properties) {
		this.properties = properties;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
