/*
 * Keeps an in-memory cache of externally pushed component health records for each entity, stores
 * every change through persistence, and folds those records into an entity's own health readings.
 * A single instance is created by init, which loads the stored records and groups them by entity
 * id. setDcControl must be called before the first push for a new entity, because pushHealthData
 * then looks that entity up. pushHealthData updates or appends records while holding the lock on
 * the entity's list, and merge reads the same list under that lock to lay external records over
 * internal ones and refresh an inferred summary entry.
 */
package com.intel.dcm.datalogic;

import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.helpers.HealthRawData;
import com.intel.dcm.datalogic.persistency.PersistencyInterface;
import com.intel.dcm.dccontrol.AllDcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.intf.plugin.helpers.EntityHealthData;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public class ExternalHealthDataHandler
{
    /**
     * Marker substring that identifies the inferred summary entry in merge. Both inferred
     * descriptions contain it, so a rewritten summary is still recognised on the next merge.
     */
    private final static String INFERRED_SRC = "SOURCE: INFERRED";
    private final static String STATUS_NORMAL = "NORMAL";
    private final static String STATUS_ERROR = "ERROR";
    private final static String INFERRED_ERROR_DESC = "DESC: Not OK, " + INFERRED_SRC;
    private final static String INFERRED_NORMAL_DESC = "DESC: OK, " + INFERRED_SRC;

    private PersistencyInterface persistence;
    private AllDcControlInterface dcControl;

    private static ExternalHealthDataHandler instance = null;
    /**
     * Maps an entity id to that entity's external records. Each list is also the lock that
     * pushHealthData and merge take before reading or changing it.
     */
    private Hashtable<Integer, List<ExternalHealthData>> allHealthDatas = new Hashtable<Integer, List<ExternalHealthData>>();

    /**
     * Only the first call builds the instance; later calls return at once and ignore their
     * argument. The method is synchronized so two concurrent callers cannot both create one.
     * getInstance returns null until this has run.
     */
    public static synchronized void init(PersistencyInterface persistence) throws DcmDataAccessException
    {
        if (instance != null)
        {
            return;
        }

        instance = new ExternalHealthDataHandler();
        instance.initInstance(persistence);
    }

    private void initInstance(PersistencyInterface persistence) throws DcmDataAccessException
    {
        this.persistence = persistence;

        // Stored records are grouped by entity id and keep their load order within each list.
        List<ExternalHealthData> storedHealthData = persistence.loadExternalHealthData();

        for (ExternalHealthData storedData : storedHealthData)
        {
            List<ExternalHealthData> cacheDatas = allHealthDatas.get(storedData.getEntityId());
            if (cacheDatas == null)
            {
                cacheDatas = new LinkedList<ExternalHealthData>();
                allHealthDatas.put(storedData.getEntityId(), cacheDatas);
            }

            cacheDatas.add(storedData);
        }
    }

    public static ExternalHealthDataHandler getInstance()
    {
        return instance;
    }

    public void setDcControl(AllDcControlInterface dcControl)
    {
        this.dcControl = dcControl;
    }

    /**
     * Matches each raw entry to an existing record by component name, ignoring case, and
     * overwrites its status, description, force flag and time; an unmatched entry becomes a new
     * record. Every touched record, new or updated, is collected and passed to
     * storeExternalHealthData in one call. All records from one call share the same timestamp.
     */
    public void pushHealthData(int entityId, HealthRawData[] healthDatas, boolean forceOverwrite) throws DcmDataAccessException
    {
        Date now = new Date();
        boolean firstData = false;
        List<ExternalHealthData> changedData = new LinkedList<ExternalHealthData>();

        List<ExternalHealthData> existingHealthDatas = allHealthDatas.get(entityId);

        // The unsynchronized read is a fast path. The second lookup inside the block stops two
        // threads that push the first data for one entity from each installing its own list, and
        // only the thread that installs the list sets firstData.
        if (existingHealthDatas == null)
        {
            synchronized (allHealthDatas)
            {
                existingHealthDatas = allHealthDatas.get(entityId);
    
                if (existingHealthDatas == null)
                {
                    existingHealthDatas = new LinkedList<ExternalHealthData>();
                    allHealthDatas.put(entityId, existingHealthDatas);
                    firstData = true;
                }
            }
        }

        synchronized (existingHealthDatas)
        {
            for (HealthRawData newHealthData : healthDatas)
            {
                boolean found = false;
                for (ExternalHealthData oldHealthData : existingHealthDatas)
                {
                    // A record with a null component name never matches, so a raw entry without a
                    // name is always appended as a new record. If several stored records share a
                    // name, each of them is updated and added to changedData.
                    if (newHealthData.getComponentname() != null && oldHealthData.getComponent() != null && newHealthData.getComponentname().equalsIgnoreCase(oldHealthData.getComponent()))
                    {
                        oldHealthData.setStatus(newHealthData.getStatus());
                        oldHealthData.setDesc(newHealthData.getDesc());
                        oldHealthData.setForceOverwrite(forceOverwrite);
                        oldHealthData.setTime(now);
                        changedData.add(oldHealthData);
                        found = true;
                    }
                }
                if (!found)
                {
                    ExternalHealthData newData = new ExternalHealthData(entityId, 
                    		newHealthData.getComponentname(), newHealthData.getStatus(), 
                    		newHealthData.getDesc(), now, forceOverwrite);
                    existingHealthDatas.add(newData);
                    changedData.add(newData);
                }
            }
        }

        // Only the push that created the entity's list tries to attach the health-monitoring
        // capability, and dcControl must already be set at this point.
        if (firstData)
        {
            Entity entity = dcControl.getExternalEntity(entityId);
                
            // An entity unknown to dcControl still has its records stored, but no capability is
            // attached to it.
            if (entity == null)
            {
                persistence.storeExternalHealthData(entityId, changedData);
                return;
            }

            // The capability is attached only when it is missing and the entity is connected; a
            // disconnected entity keeps its records without the capability.
            if ((!entity.getEntityCapabilities().isCapabilitySupported(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY))
                    && (entity.isConnected()))
            {
                entity.attachCapabity(NodeCapabilityType.MONITORING_HEALTH_CAPABILITY);
            }
        }

        persistence.storeExternalHealthData(entityId, changedData);
    }

    /**
     * True once the entity has a list, even an empty one, whether it was loaded at init or created
     * by a push.
     */
    public boolean existHealthData(int entityId)
    {
        return allHealthDatas.get(entityId) != null;
    }

    /**
     * Returns the internal array unchanged when the entity has no external records, which means
     * null comes back when null is passed in. Otherwise it returns a new array holding the same
     * EntityHealthData objects that were passed in, and those objects may have been modified.
     */
    public EntityHealthData[] merge(int entityId, EntityHealthData[] healthData)
    {
        List<ExternalHealthData> externalHealthDatas = allHealthDatas.get(entityId);
        
        if (externalHealthDatas == null)
        {
            return healthData;
        }

        boolean merged = false;

        synchronized (externalHealthDatas)
        {
            // Copying into a LinkedList lets external-only components be appended. A null input is
            // treated as having no internal readings.
            List<EntityHealthData> internalHealthDatas = healthData == null ? new LinkedList<EntityHealthData>() : new LinkedList<EntityHealthData>(Arrays.asList(healthData));

            for (ExternalHealthData externalData : externalHealthDatas)
            {
                boolean found = false;
                for (EntityHealthData internalData : internalHealthDatas)
                {
                    // A matching internal reading (same name, ignoring case) stops the external
                    // record from being appended. That reading takes the external status and
                    // description only when the record was pushed with forceOverwrite.
                    if ((externalData.getComponent() != null) && externalData.getComponent().equalsIgnoreCase(internalData.getComponentname()))
                    {
                        found = true;
                        if (externalData.isForceOverwrite())
                        {
                            internalData.setStatus(externalData.getStatus());
                            internalData.setDesc(externalData.getDesc());
                            merged = true;
                        }
                    }
                }
                // A component reported only externally is added as a new reading, and this counts
                // as a merge.
                if (!found)
                {
                    internalHealthDatas.add(new EntityHealthData(externalData.getComponent(), externalData.getStatus(), externalData.getDesc()));
                    merged = true;
                }
            }

            // The inferred summary is recomputed only if something was overwritten or appended.
            // The summary is the reading whose description contains the marker; if several match,
            // the last one wins. hasError is true if any other reading has status ERROR, ignoring
            // case. For example, readings fan=ERROR and summary=NORMAL turn the summary into ERROR
            // with the inferred error description, and a summary in ERROR is reset to NORMAL when
            // no other reading is ERROR.
            if (merged)
            {
                EntityHealthData inferredData = null;
                boolean hasError = false;

                for (EntityHealthData internalData : internalHealthDatas)
                {
                    if ((internalData.getDesc() != null) && internalData.getDesc().contains(INFERRED_SRC))
                    {
                        inferredData = internalData;
                    }
                    else
                    {
                        if (STATUS_ERROR.equalsIgnoreCase(internalData.getStatus()))
                        {
                            hasError = true;
                        }
                    }
                }

                if (inferredData != null)
                {
                    if (hasError)
                    {
                        if (!STATUS_ERROR.equalsIgnoreCase(inferredData.getStatus()))
                        {
                            inferredData.setStatus(STATUS_ERROR);
                          inferredData.setDesc(INFERRED_ERROR_DESC);
                        }
                    }
                    else
                    {
                        if (!STATUS_NORMAL.equalsIgnoreCase(inferredData.getStatus()))
                        {
                            inferredData.setStatus(STATUS_NORMAL);
                            inferredData.setDesc(INFERRED_NORMAL_DESC);
                        }
                    }
                }
            }

            // The lock on the external list is held until the result array is built.
            return internalHealthDatas.toArray(new EntityHealthData[0]);
        }
    }
}
