/*
 * Keeps, per entity ID, a record of type, model maximum power and observed maximum power in a
 * static concurrent map. put must come first for an entity: setMaxPower ignores unknown IDs, and
 * the getters fall back to 0, an empty string or 2500. The model limit comes from
 * ModelConfiguration, and a value of zero or less is replaced by 2500.
 */
package com.intel.dcm.dccontrol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NodeMaxPowerData {
	private static final int MAX_NODE_POWER = 2500;

	static class NodePowerTypeVal {
		/**
		 * Stays 0 until setPower is called.
		 */
		private int maxPower = 0;
		private String type;
		private int modelMaxPower;

		public NodePowerTypeVal(int modelMaxPower, String type) {
			this.modelMaxPower = modelMaxPower;
			this.type = type;
		}

		public String getType() {
			return type;
		}

		public void setPower(int maxPower) {
			this.maxPower = maxPower;
		}

		public int getPower() {
			return maxPower;
		}

		public int getModelMaxPower() {
			return modelMaxPower;
		}
	}

	/**
	 * Map for storing observed power data. Key: entityID, Value: observed max
	 * power, type and model max power
	 */
	private static Map<Integer, NodePowerTypeVal> maxObervedPowerMap = new ConcurrentHashMap<Integer, NodePowerTypeVal>();

	/**
	 * Stores the value as given, without comparing it to the previous maximum.
	 */
	public static void setMaxPower(int entityID, int maxPower) {
		if (maxObervedPowerMap.containsKey(entityID)) {
			maxObervedPowerMap.get(entityID).setPower(maxPower);
		}
	}

	public static int getMaxPower(int entityID) {
		if (maxObervedPowerMap.containsKey(entityID)) {
			return maxObervedPowerMap.get(entityID).getPower();
		}

		return 0;
	}

	/**
	 * Replaces any existing entry, so the observed maximum resets to 0. A model limit of 0 becomes
	 * 2500.
	 */
	public static void put(int entityID, String type, String model) {
		// Get max power from the per platform configuration
		// If max power is not set use the default value
		int modelMaxPower = ModelConfiguration.getMaxPower(model);
		if (modelMaxPower <= 0) {
			modelMaxPower = MAX_NODE_POWER;
		}

		NodePowerTypeVal pt = new NodePowerTypeVal(modelMaxPower, type);
		maxObervedPowerMap.put(entityID, pt);
	}

	public static boolean containsKey(Integer entiryID) {
		return maxObervedPowerMap.containsKey(entiryID);
	}

	public static String getType(int entityID) {
		if (!maxObervedPowerMap.containsKey(entityID)) {
			return "";
		}

		return maxObervedPowerMap.get(entityID).getType();
	}

	/**
	 * Unknown IDs get the 2500 default rather than 0.
	 */
	public static int getModelMaxPower(int entityID) {
		if (!maxObervedPowerMap.containsKey(entityID)) {
			return MAX_NODE_POWER;
		}

		return maxObervedPowerMap.get(entityID).getModelMaxPower();
	}
}
