package com.intel.dcm.global;

/**
 * An interface describing translations to and from child (server) public ids.
 *
 */
public interface IdConvertor {

    /**
     * Returns entity ID by server ID and node ID
     *
     * @param serverId
     *            server ID
     * @param childId
     *            child ID
     * @return the entity ID, or -1 if not found
     */
    int fromChildId(int serverId, int childId);

    /**
     * Returns node ID by server ID and entity ID
     *
     * @param serverId
     *            server ID
     * @param publicId
     *            public entity ID
     * @return node ID, or -1 if not found
     */
    int toChildId(int serverId, int publicId);

}
