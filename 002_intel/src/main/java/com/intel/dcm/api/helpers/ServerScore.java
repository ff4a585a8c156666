/*
 * Serializable pair of a server id and a double score, with plain accessors and no checks on
 * either value.
 */
package com.intel.dcm.api.helpers;

import java.io.Serializable;

public class ServerScore implements Serializable {
	private static final long serialVersionUID = -1517921192915187685L;
	private int serverId;
	private double score;
	public int getServerId() {
		return serverId;
	}
	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
}
