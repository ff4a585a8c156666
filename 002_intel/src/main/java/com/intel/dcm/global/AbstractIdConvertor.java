package com.intel.dcm.global;

import com.intel.dcm.datalogic.IDMappingData;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * An abstract base class implementing id conversion.
 *
 */
abstract public class AbstractIdConvertor
        implements IdConvertor {


    /**
     * An entry in the id list internal class.
     *
     */
    static class PrivateId {
        /**
         * Server id.
         */
        int serverId;
        /**
         * Child id.
         */
        int childId;

        /**
         * Constructor.
         *
         * @param serverId
         *            server id
         * @param childId
         *            child id
         */
        PrivateId(final int serverId, final int childId) {
            this.serverId = serverId;
            this.childId = childId;
        }
    }

    /**
     * RW lock to sync threads.
     */
    protected final ReentrantReadWriteLock rwlock = new ReentrantReadWriteLock();

    /**
     * Translate public id to private ids.
     */
    private HashMap<Integer, LinkedList<PrivateId>> publicIdMap;

    /**
     * Translate child id to public id. Each child id is referenced uniquely
     * by child server id.
     */
    private HashMap<Integer, HashMap<Integer, Integer>> childIdMap;

    /**
     * Constructor.
     */
    public AbstractIdConvertor() {
        // Setting the fields under the write lock means any thread that later takes the lock sees
        // both maps, even though the fields are not final.
        rwlock.writeLock().lock();
        try {
            publicIdMap = new HashMap<Integer, LinkedList<PrivateId>>();
            childIdMap = new HashMap<Integer, HashMap<Integer, Integer>>();
        } finally {
            rwlock.writeLock().unlock();
        }

    }

    /**
     * Clears all id mapping.
     */
    public void clear() {
        rwlock.writeLock().lock();
        try {
            publicIdMap.clear();
            childIdMap.clear();
        } finally {
            rwlock.writeLock().unlock();
        }
    }

    /**
     * Adds an id mapping to the lists.
     *
     * @param publicId
     *            public id
     * @param serverId
     *            server id
     * @param childId
     *            child id
     * @return true if added, false if the public id is already mapped for this server.
     */
    public boolean addMapping(final int publicId, final int serverId, final int childId) {
        rwlock.writeLock().lock();
        try {
            // Both containers are created before the duplicate check. A rejected call can
            // therefore leave an empty list or map behind, and lookups treat an empty one like a
            // missing one, returning -1.
            LinkedList<PrivateId> publicIdMappings = publicIdMap.get(publicId);
            if (publicIdMappings == null) {
                publicIdMappings = new LinkedList<PrivateId>();
                publicIdMap.put(publicId, publicIdMappings);
            }
            HashMap<Integer, Integer> perServerChildIdMappings = childIdMap.get(serverId);
            if (perServerChildIdMappings == null) {
                perServerChildIdMappings = new HashMap<Integer, Integer>();
                childIdMap.put(serverId, perServerChildIdMappings);
            }

            // At most one PrivateId per server is kept for a public id. The scan is linear in the
            // number of servers sharing it.
            for (PrivateId mappingItem : publicIdMappings) {
                if (mappingItem.serverId == serverId) {
                    return false;
                }
            }
            publicIdMappings.add(new PrivateId(serverId, childId));
            // put replaces any public id already stored for this child id on this server.
            perServerChildIdMappings.put(childId, publicId);

            return true;
        } finally {
            rwlock.writeLock().unlock();
        }
    }

    /**
     * Removes an id mapping.
     *
     * @param publicId
     *            public id
     * @param serverId
     *            server id
     * @return removed id, -1 if not found.
     */
    public int removeMapping(final int publicId, final int serverId) {
        rwlock.writeLock().lock();
        try {
            Collection<PrivateId> publicIdMappings = publicIdMap.get(publicId);

            if (publicIdMappings == null) {
                return -1;
            }

            HashMap<Integer, Integer> perServerChildIdMappings = childIdMap.get(serverId);
            if (perServerChildIdMappings == null) {
                return -1;
            }

            int removedId = -1;
            Iterator<PrivateId> it = publicIdMappings.iterator();

            while (it.hasNext()) {
                PrivateId mappingItem = it.next();
                // addMapping allows only one entry per server, so stopping at the first match
                // removes the whole mapping. An emptied list stays in publicIdMap.
                if (mappingItem.serverId == serverId) {
                    perServerChildIdMappings.remove(mappingItem.childId);
                    it.remove();
                    removedId = mappingItem.childId;
                    break;
                }
            }
            return removedId;
        } finally {
            rwlock.writeLock().unlock();
        }
    }

    /**
     * Finds public id by child id.
     *
     * @param serverId
     *            server id
     * @param childId
     *            child id
     * @return public id, or -1 if not found.
     */
    @Override
    public int fromChildId(final int serverId, final int childId) {
        // The read lock lets lookups run concurrently while keeping writers out.
        rwlock.readLock().lock();
        try {
            HashMap<Integer, Integer> perServerChildIdMappings = childIdMap.get(serverId);
            if (perServerChildIdMappings == null) {
                return -1;
            }
            Integer publicId = perServerChildIdMappings.get(childId);
            // -1 is also the not-found result, so a stored id of -1 cannot be told apart from a
            // miss.
            return publicId == null ? -1 : publicId.intValue();
        } finally {
            rwlock.readLock().unlock();
        }
    }

    /**
     * Finds child id by public id relative to server id.
     *
     * @param serverId
     *            server id
     * @param publicId
     *            public id
     * @return child id, or -1 if not found.
     */
    @Override
    public int toChildId(final int serverId, final int publicId) {
        rwlock.readLock().lock();
        try {
            LinkedList<PrivateId> publicIdMappings = publicIdMap.get(publicId);

            if (publicIdMappings == null) {
                return -1;
            }

            for (PrivateId mappingItem : publicIdMappings) {
                if (mappingItem.serverId == serverId) {
                    return mappingItem.childId;
                }
            }
            return -1;
        } finally {
            rwlock.readLock().unlock();
        }
    }

    /**
     * Bulk loads id mapping data to lists.
     *
     * @param mappings
     *            id mapping list
     */
    protected void load(final Map<Integer, IDMappingData> mappings) {
        // A null map is a no-op. Each entry takes the write lock separately, so readers can see a
        // partly loaded state. A second entry for the same public id and server is dropped.
        if (mappings != null) {
            for (Map.Entry<Integer, IDMappingData> entry : mappings.entrySet()) {
                int publicId = entry.getKey().intValue();
                IDMappingData mappingData = entry.getValue();
                int serverId = mappingData.getChildServerId();
                int childId = mappingData.getChildId();
                addMapping(publicId, serverId, childId);
            }
        }
    }
}
