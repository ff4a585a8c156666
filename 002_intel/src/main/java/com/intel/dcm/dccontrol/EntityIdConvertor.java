package com.intel.dcm.dccontrol;

import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.global.AbstractIdConvertor;

import java.util.LinkedList;

/**
 * Virtual Group ID Converter
 */
public class EntityIdConvertor extends AbstractIdConvertor {

	/**
	 * May be null. toChildId then maps every id to -1.
	 */
	DcControl dcControl;
	
	protected EntityIdConvertor(DcControl dcControl) {
		super();
		this.dcControl = dcControl;
	}

	/**
	 * Override to handle logical groups - if we're converting a logical group in DcControl
	 * Into a VGroup on a server, we have to query the "real" LogicalGroup differently: 
	 * First, find the VGroup for that specific LogicalGroup on that target server,
	 * then convert that VGroup ID to a proper targetId.
	 * 
	 */
	@Override
	public int toChildId(int serverId, int publicId) {
		// -1 is the "no child id" result throughout this class.
		if (dcControl == null)
			return -1;

		try {
			// first, make sure this isn't a logical group. If logical group, need special handling.
			Entity entity = dcControl.getEntity(publicId);
			// A logical group has no direct child id. It resolves through its virtual group on
			// that server, and a server with none yields -1.
			if (entity instanceof LogicalGroup) {
				LogicalGroup lg = (LogicalGroup) entity;
				// Targeting to a logical group on a child server should be resolved to vgroup
				VirtualGroup vg = lg.getVirtualGroupOnServer(serverId);
				if (vg == null) {
					// Really nothing of interest at that child server.
					return -1;
				} else {
					// Convert the VGroup to targetId
					return super.toChildId(serverId, vg.id);
				}
				
			} else {
				return super.toChildId(serverId, publicId);
			}
		} catch (DcmIllegalIdException e) {
			return -1;
		}
	}

	/**
	 * Override to handle logical groups.
	 * For a virtual logical group, return the id of its first parent instead.
	 */
	@Override
	public int fromChildId(int serverId, int childId) {
		// -1 from the base lookup is passed straight through. For a virtual logical group, the
		// first entry of getAllParents replaces the id. With no parents, the group's own id is
		// kept.
		int publicId = fromChildIdToImmediatePublicId(serverId, childId);
		if (publicId != -1 && dcControl != null) {
			try {
				Entity entity = dcControl.getEntity(publicId);
				if (entity.isVirtual && entity.entityType == EntityType.LOGICAL_GROUP) {
					LinkedList<Group> parents = entity.getAllParents();
					if (!parents.isEmpty()) {
						Group firstParent = parents.getFirst();
						publicId = firstParent.id;
					}
				}
				
			} catch (DcmIllegalIdException e) {
				publicId = -1;
			}
		}
		return publicId;				
	}

	/**
	 * Get the immediate public id without resolving virtual groups to their parent.
	 * @param serverId
	 * @param childId
	 * @return the public id, or -1 if none
	 */
	public int fromChildIdToImmediatePublicId(int serverId, int childId) {
		return super.fromChildId(serverId, childId);
	}
	
}
