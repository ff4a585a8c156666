package com.intel.dcm.api.helpers;

import com.intel.dcm.api.constants.ProvisionOption;

import java.io.Serializable;

/**
 * Data object used for containing provisioning option for specific entity.
 * 
 *
 */
public class EntityProvisioningOption implements Serializable {
	private static final long serialVersionUID = 4612616887242246707L;
	
	protected int entityId;
	protected ProvisionOption option;
	
	/**
	 * Constructor
	 */
	public EntityProvisioningOption() {
		// A default instance starts with entityId -1 and no option, unlike the 0 that
		// EntityPriority starts with.
		entityId = -1;
		option = null;
	}
	
	/**
	 * Constructor
	 * 
	 * @param entityId - entity ID
	 * @param option - provisioning option for entity
	 */
	public EntityProvisioningOption(int entityId, ProvisionOption option) {
		this.entityId = entityId;
		// The option is stored as given, and nothing here rejects a null.
		this.option = option;
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public ProvisionOption getOption() {
		return option;
	}

	public void setOption(ProvisionOption option) {
		this.option = option;
	}

}
