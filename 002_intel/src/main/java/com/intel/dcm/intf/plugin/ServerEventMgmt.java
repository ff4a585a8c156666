package com.intel.dcm.intf.plugin;

import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmConsistencyException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalEventDefinitionException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.consistency.DataSignature;
import com.intel.dcm.eventsmanager.EventSyncData;
import com.intel.dcm.intf.plugin.helpers.pluginexceptions.PluginCommunicationException;

/**
 * Interface for event management.
 */
public interface ServerEventMgmt {

    /**
     * Enables/disables events.
     *
     * @param entityId
     *            entity ID
     * @param enable
     *            whether to enable or disable events
     * @param signature 
     *            optimistic consistency signature
     * @param headSignature 
     *            optimistic consistency head signature
     * @throws DcmIllegalIdException
     *             upon illegal ID used
     * @throws DcmDataAccessException
     *             upon data access problem (when storing enable/disable flag)
     * @throws DcmConsistencyException
     *             upon consistency error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     * @throws DcmCommunicationException
     *             upon DCM communication error
     */
    void setEventState(
            final int entityId,
            final boolean enable,
            final DataSignature signature,
            final DataSignature headSignature)
            throws DcmIllegalIdException, DcmDataAccessException, DcmConsistencyException, PluginCommunicationException,
            DcmCommunicationException;

    /**
     * Subscribes to on/off events.
     *
     * @param powerOnOffArray
     *            array of events to subscribe
     * @param dataSignature
     *            optimistic consistency signature
     * @param dataSignatureOnHead 
     *            optimistic consistency head signature
     * @throws DcmIllegalArgumentException
     *             upon illegal argument used
     * @throws DcmDataAccessException
     *             upon data access problem (when storing to persistence)
     * @throws DcmConsistencyException
     *             upon consistency error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     * @throws DcmCommunicationException
     *             upon DCM communication error
     */
    void subscribePredefinedEvent(
            PredefinedEventType[] powerOnOffArray,
            DataSignature dataSignature,
            final DataSignature dataSignatureOnHead)
            throws DcmIllegalArgumentException, DcmDataAccessException, DcmConsistencyException, PluginCommunicationException,
            DcmCommunicationException;

    /**
     * Unsubscribes from on/off events.
     *
     * @param powerOnOffArray
     *            array of events to unsubscribe
     * @param dataSignature
     *            optimistic consistency signature
     * @param dataSignatureOnHead
     *            optimistic consistency head signature
     * @throws DcmIllegalArgumentException
     *             upon illegal argument used
     * @throws DcmDataAccessException
     *             upon data access problem (when storing to persistence)
     * @throws DcmConsistencyException
     *             upon consistency error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     * @throws DcmCommunicationException
     *             upon DCM communication error
     */
    void unsubscribePredefinedEvent(
            PredefinedEventType[] powerOnOffArray,
            DataSignature dataSignature,
            final DataSignature dataSignatureOnHead)
            throws DcmIllegalArgumentException, DcmDataAccessException, DcmConsistencyException,
            PluginCommunicationException, DcmCommunicationException;

    /**
     * Defines a custom event.
     *
     * @param entityId
     *            ID of entity that will be used to detect conditions
     * @param customEventType
     *            event type
     * @param condition
     *            condition operator
     * @param thresholdValue
     *            threshold value
     * @param slidingWindow
     *            window in minutes used to detect conditions
     * @param infoString
     *            textual description to attach to event
     * @param notifyDcmClient
     *            true if performance target should do RemoteCall instead of logger.error
     * @param enable
     *            true to enable custom event directly upon definition.
     * @param dataSignature
     *            optimistic consistency signature
     * @param dataSignatureOnHead
     *            optimistic consistency head signature
     * @return new custom event ID
     * @throws DcmIllegalIdException
     *             upon illegal ID used
     * @throws DcmIllegalEventDefinitionException
     *             upon illegal threshold value
     * @throws DcmIllegalArgumentException
     *             upon illegal argument used
     * @throws DcmDataAccessException
     *             upon data access problem (when storing to persistence)
     * @throws DcmConsistencyException
     *             upon consistency error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     * @throws DcmCommunicationException
     *             upon DCM communication error
     */
    int defineCustomEvent(
            int entityId,
            CustomEventType customEventType,
            ConditionOperator condition,
            int thresholdValue,
            int slidingWindow,
            String infoString,
            boolean notifyDcmClient,
            boolean enable,
            DataSignature dataSignature,
            final DataSignature dataSignatureOnHead)
            throws DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmIllegalArgumentException,
            DcmDataAccessException, DcmConsistencyException, PluginCommunicationException, DcmCommunicationException;

    /**
     * Removes custom event.
     *
     * @param customEventId
     *            existing custom event ID
     * @param signature
     *            optimistic consistency signature
     * @param dataSignatureOnHead
     *            optimistic consistency head signature
     * @throws DcmIllegalIdException
     *             upon illegal ID used
     * @throws DcmIllegalStateException
     *             upon state conflict (e.g. sliding window not started yet)
     * @throws DcmDataAccessException
     *             upon data access problem (when storing to persistence)
     * @throws DcmConsistencyException
     *             upon consistency error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     * @throws DcmCommunicationException
     *             upon DCM communication error
     */
    void removeCustomEvent(final int customEventId, final DataSignature signature, final DataSignature dataSignatureOnHead)
            throws DcmIllegalIdException, DcmIllegalStateException, DcmDataAccessException,
            DcmConsistencyException, PluginCommunicationException, DcmCommunicationException;

    /**
     * Updates a custom event's parameters.
     *
     * @param updatedCustomEventId
     *            ID of custom event to update
     * @param newThresholdValue
     *            replacement threshold value
     * @param newSlidingWindow
     *            replacement window in minutes used to detect conditions
     * @param newInfoString
     *            replacement textual description to attach to event
     * @param signature
     *            optimistic consistency signature
     * @param dataSignatureOnHead
     *            optimistic consistency head signature
     * @throws DcmIllegalIdException
     *             upon illegal ID used
     * @throws DcmIllegalEventDefinitionException
     *             upon illegal threshold value
     * @throws DcmDataAccessException
     *             upon data access problem (when storing to persistence)
     * @throws DcmIllegalArgumentException
     *             upon missing parameter
     * @throws DcmConsistencyException
     *             upon consistency error
     * @throws PluginCommunicationException
     *             upon plugin communication error
     * @throws DcmCommunicationException
     *             upon DCM communication error
     */
    void updateCustomEvent(
            int updatedCustomEventId,
            int newThresholdValue,
            int newSlidingWindow,
            String newInfoString,
            DataSignature signature,
            final DataSignature dataSignatureOnHead)
            throws DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmDataAccessException,
            DcmIllegalArgumentException, DcmConsistencyException, PluginCommunicationException, DcmCommunicationException;

    /**
     * Pulls event configurations.
     *
     * @return event sync data
     * @throws PluginCommunicationException
     *             upon plugin communication error
     * @throws DcmCommunicationException
     *             upon DCM communication error
     */
    EventSyncData pullEventSyncData() throws PluginCommunicationException, DcmCommunicationException;

    /**
     * Pushes event configurations.
     *
     * @param physicalOrLogicalEntityId
     *            physical or logical entity ID
     * @param eventSyncData
     *            event sync data
     * @throws DcmDataAccessException
     *             upon data access problem (when storing to persistence)
     * @throws PluginCommunicationException
     *             upon plugin communication error
     * @throws DcmCommunicationException
     *             upon DCM communication error
     */
    void pushEventSyncData(int physicalOrLogicalEntityId, EventSyncData eventSyncData)
            throws DcmDataAccessException, PluginCommunicationException, DcmCommunicationException;


}
