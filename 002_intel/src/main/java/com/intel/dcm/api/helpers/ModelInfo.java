package com.intel.dcm.api.helpers;

import java.io.Serializable;

/**
 * Description of a stored power model; dimension is the number of utilization values it takes.
 */
public class ModelInfo implements Serializable {
	private static final long serialVersionUID = 862105104836165563L;

	protected int modelId;
	protected String description;
	protected int dimension;

	public ModelInfo() {
	}

	public int getModelId() {
		return modelId;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getDimension() {
		return dimension;
	}

	public void setDimension(int dimension) {
		this.dimension = dimension;
	}
}
