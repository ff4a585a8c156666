package com.intel.dcm.apibackend;

import com.intel.dcm.api.Events;
import com.intel.dcm.api.constants.ActionLogType;
import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmErrorCode;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalEventDefinitionException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmInitializationException;
import com.intel.dcm.api.exceptions.DcmInternalException;
import com.intel.dcm.api.exceptions.DcmInvalidUrlException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.api.helpers.CustomEventData;
import com.intel.dcm.apibackend.eventhandler.DcmUrlEventHandler;
import com.intel.dcm.apibackend.eventhandler.EventsClientData;
import com.intel.dcm.apibackend.validator.EventsManagerValidator;
import com.intel.dcm.apibackend.validator.ValidatorUtilities;
import com.intel.dcm.core.Core;
import com.intel.dcm.datalogic.DataLogicGeneralPersistenceInterface;
import com.intel.dcm.dccontrol.DcControlInterface;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.eventsmanager.EventHandler;
import com.intel.dcm.eventsmanager.EventsManager;
import com.intel.dcm.global.DcmConstants;
import com.intel.dcm.global.DebugServices;
import com.intel.dcm.infrastructure.security.SecurityManager;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Objects;

/**
 * API Events implementation
 *
 * This api is used to define and use Events and Notifications
 */
public class EventsImpl implements Events {

    /**
     * This is the events client that this API instance acts as. Every manager call is scoped to
     * its client id, and its handlers are persisted through saveClientData.
     */
    private EventsClientData clientData;
    /**
     * The persisted client is found by this name at construction. A different name would not match
     * the stored entry, so a new client would be created. The field initializer runs before the
     * constructor body, so the value is set when it is read there.
     */
    String clientName = "API Backend"; // events client name
    EventsManager eventsManager;   // events manager object
    DcControlInterface dcc;
    DataLogicGeneralPersistenceInterface dataLogicPersistence;

    /**
     * Construct
     *
     * @param eventsManager
     * @param dcc
     * @param dataLogicPersistence
     * @throws DcmInitializationException
     */
    public EventsImpl(EventsManager eventsManager,
                      DcControlInterface dcc,
                      DataLogicGeneralPersistenceInterface dataLogicPersistence) throws DcmInitializationException {

        // Builds the API backend for events. It reuses the persisted "API Backend" events client
        // if one exists, or creates and subscribes a new one.
        this.eventsManager = eventsManager;
        this.dcc = dcc;
        this.dataLogicPersistence = dataLogicPersistence;
        Hashtable<String, Integer> clients = null;
        try {
            clients = dataLogicPersistence.getAllEventClients();
            // The client is looked up by clientName. A null or empty table, or a missing name,
            // makes a fresh client that subscribes itself with the manager.
            if (clients == null || clients.size() == 0 || !clients.containsKey(clientName)) {
                DcmApi.logger.debug("No events client found in database.");
                clientData = new EventsClientData();
                clientData.subscribeAsEventsClient(eventsManager, clientName);
            } else {
                // The stored id for clientName loads the persisted handlers, which are then
                // re-subscribed with the manager so that previously registered URLs keep receiving
                // events after a restart.
                clientData = dataLogicPersistence.getEventClientHandler(clients.get(clientName));
                clientData.subscribeEventHandlers(eventsManager);
            }
            DcmApi.logger.debug("Using events client data: " + clientData.toString());

        } catch (Exception e) {
            // Any failure while loading or subscribing the client is reported as a MODULE
            // initialization failure. In that case no instance is returned.
            throw new DcmInitializationException(e.getMessage(),
                                                 DcmInitializationException.DcmInitializationExceptionReason.MODULE,
                                                 "EventsImpl", e);
        }
    }

    /**
     * Store the event client configurations to the database
     *
     * @throws DcmDataAccessException
     */
    private void saveClientData() throws DcmDataAccessException {
        // Persists the whole client configuration, including its event handlers. The constructor
        // reloads this configuration by client name.
        clientData.saveData(dataLogicPersistence);
    }

    /**
     * Define custom event or notification
     *
     * @param entityId          ID of the entity to monitor
     * @param eventType         Event or Notification type
     * @param conditionOperator Condition operator used to check the threshold
     * @param threshold         Threshold for the event or notification
     * @param evalPeriod        Time period in seconds for which the threshold must be crossed before being triggered
     * @param eventDescription  Event or Notification description
     * @param enabled           Should the event be enabled after it is defined
     * @param isNotification    True if the event is notification or false if it is event
     * @param subtargetId       Subtarget ID to be monitored (empty string if a subtarget-less entity)
     * @return Event or Notification id
     * @throws DcmIllegalIdException
     * @throws DcmIllegalEventDefinitionException
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     */
    public int internalDefineCustomEvent(final int entityId,
                                         final CustomEventType eventType,
                                         final ConditionOperator conditionOperator,
                                         final int threshold,
                                         final int evalPeriod,
                                         final String eventDescription,
                                         final boolean enabled,
                                         final boolean isNotification,
                                         final String subtargetId) throws DcmIllegalIdException,
                                                                          DcmIllegalEventDefinitionException,
                                                                          DcmIllegalArgumentException,
                                                                          DcmDataAccessException {

        try {
            DcmApi.logger.debug(
                                "started action with entity id: " + entityId + ", event or notification type: "
                                + eventType
                                + ", condition operator: " + conditionOperator + ", threshold: " + threshold
                                + ", evaluation period: " + evalPeriod
                                + ", event or notification description: " + eventDescription
                                + ", enabled: " + enabled);

            // Null checks come first so the validators below never receive null. subtargetId is
            // passed through without any check here.
            if (eventType == null
                || conditionOperator == null
                || eventDescription == null) {
                throw new DcmIllegalArgumentException("One of the arguments is null",
                                                      DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

            // The argument validators run before the entity lookup. A bad threshold on an unknown
            // entity is therefore reported as an argument or definition error, not as an unknown
            // id.
            EventsManagerValidator.validatethreshold(threshold, eventType);
            EventsManagerValidator.validateEvalPeriod(evalPeriod, eventType);
            ValidatorUtilities.validateDescription(eventDescription);

            // Check entity exists
            if (!dcc.doesExternalEntityExist(entityId)) {
                throw new DcmIllegalIdException("Entity does not exists", entityId,
                                                DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            // The entity is needed after the existence check because the allowed custom event
            // types depend on it.
            Entity entity = dcc.getExternalEntity(entityId);
            EventsManagerValidator.validateCustomEventType(eventType, entity);

            // Events and notifications share this path and the manager's id space. Only the
            // isNotification flag tells them apart.
            int eventId = eventsManager.defineCustomEvent(clientData.getClientId(), entityId, eventType,
                                                          conditionOperator,
                                                          threshold, evalPeriod, eventDescription, enabled, isNotification,
                                                          subtargetId);

            Core.getInstance().getActionLogger().storeLog(ActionLogType.EVENT_CHANGE,
                                                          "new custom event or notification was set: " + eventId);
            DcmApi.logger.debug("action succeeded");
            return eventId;
        } catch (DcmIllegalArgumentException e) {
            // The top frame of a freshly created Exception is the method that creates it, so the
            // log names this method. For example, a failing defineNotification is logged as
            // "internalDefineCustomEvent".
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_DEFINE_EVENT_NOTIFICATION.value());
            // Each caught exception first gets this operation's API code, and the error is then
            // rethrown as a new exception of the same type wrapping it. The public wrappers do not
            // catch, so each failure is logged once, here.
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalEventDefinitionException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_DEFINE_EVENT_NOTIFICATION.value());
            throw new DcmIllegalEventDefinitionException(e);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName() + ":"
                                                                                                         + entityId + ":" + e.getMessage());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_DEFINE_EVENT_NOTIFICATION.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_DEFINE_EVENT_NOTIFICATION.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Define custom event or notification
     *
     * @param entityId          ID of the entity to monitor
     * @param eventType         Event or Notification type
     * @param conditionOperator Condition operator used to check the threshold
     * @param threshold         Threshold for the event or notification
     * @param evalPeriod        Time period in seconds for which the threshold must be crossed before being triggered
     * @param eventDescription  Event or Notification description
     * @param enabled           Should the event be enabled after it is defined
     * @return Event or Notification id
     * @throws DcmIllegalIdException
     * @throws DcmIllegalEventDefinitionException
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     */
    @Override
    public int defineCustomEvent(final int entityId,
                                 final CustomEventType eventType,
                                 final ConditionOperator conditionOperator,
                                 final int threshold,
                                 final int evalPeriod,
                                 final String eventDescription,
                                 final boolean enabled) throws DcmIllegalIdException,
                                                               DcmIllegalEventDefinitionException,
                                                               DcmIllegalArgumentException,
                                                               DcmDataAccessException {

        // The overload without a subtarget passes "" for subtarget-less entities.
        return internalDefineCustomEvent(entityId, eventType, conditionOperator, threshold, evalPeriod, eventDescription, enabled, false, "");
    }

    /**
     * Enumerate custom events or notifications
     *
     * @param entityId       ID of the entity to monitor, use -1 for all entities
     * @param isNotification True to enumerate notifications, false to enumerate events
     * @return Set of custom events or notifications
     * @throws DcmIllegalIdException
     */
    private int[] internalEnumerateCustomEvents(final int entityId, boolean isNotification) throws DcmIllegalIdException {

        try {
            DcmApi.logger.debug("started action with entity id: " + entityId);
            int[] events;

            // Check entity exists
            if (entityId != -1 && !dcc.doesExternalEntityExist(entityId)) {
                throw new DcmIllegalIdException("Entity does not exists", entityId,
                                                DcmIllegalIdException.DcmIllegalIdExceptionReason.ENTITY_DOESNT_EXIST);
            }

            events = eventsManager.enumerateCustomEvents(clientData.getClientId(), entityId, isNotification);

            DcmApi.logger.debug("action succeeded");
            return events;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_ENUMERATE_EVENT_NOTIFICATION.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Enumerate custom events
     *
     * @param entityId ID of the entity to monitor, use -1 for all entities
     * @return Set of custom events
     * @throws DcmIllegalIdException
     */
    @Override
    public int[] enumerateCustomEvents(int entityId) throws DcmIllegalIdException {
        // Passing false returns event ids only; enumerateNotifications passes true.
        return internalEnumerateCustomEvents(entityId, false);
    }

    /**
     * Enumerate available event handler IDs
     *
     * @return array of available event handler IDs
     */
    @Override
    public int[] enumerateEventHandlers() {
        try {
            DcmApi.logger.debug("started action");
            int[] handlers;

            // These are the handler ids held by this client's data, not ids queried from the
            // events manager.
            handlers = clientData.enumerateEventHandlers();

            DcmApi.logger.debug("action succeeded");
            return handlers;
        } catch (Exception e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Retrieve custom event or notification definition
     *
     * @param eventId event or notification ID
     * @return event data
     * @throws DcmIllegalIdException
     */
    @Override
    public CustomEventData getCustomEventData(int eventId) throws DcmIllegalIdException {
        try {
            DcmApi.logger.debug("started action with event or notification id: " + eventId);
            CustomEventData eventData;

            // The lookup is scoped to this client's id. getNotificationData delegates here, so
            // notifications share this error code.
            eventData = eventsManager.getCustomEventData(clientData.getClientId(), eventId);

            DcmApi.logger.debug("action succeeded");
            return eventData;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_EVENT_NOTIFICATION_DATA.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Retrieve event handler configuration
     *
     * @param handlerId Event handler id
     * @return String configuration of the event handler
     * @throws DcmIllegalIdException
     */
    @Override
    public String getEventHandler(int handlerId) throws DcmIllegalIdException {
        try {
            DcmApi.logger.debug("started action with handler id: " + handlerId);
            EventHandler eventHandler;

            eventHandler = clientData.getEventHandler(handlerId);

            if (eventHandler == null) {
                throw new DcmIllegalIdException("Event handler does not exist", handlerId,
                                                DcmIllegalIdException.DcmIllegalIdExceptionReason.EVENT_HANDLER);
            }

            DcmApi.logger.debug("action succeeded");
            // The handler's configuration is returned as its toString() text.
            return eventHandler.toString();
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_EVENT_HANDLER.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Retrieve the current state of the custom event or notification
     *
     * @param eventId id of the event or notification
     * @return True if the event or notification is enabled, otherwise false
     * @throws DcmIllegalIdException
     */
    @Override
    public boolean getEventState(int eventId) throws DcmIllegalIdException {
        try {
            DcmApi.logger.debug("started action with event or notification id: " + eventId);
            boolean eventState;

            // Notifications use the same lookup and error code through getNotificationState.
            eventState = eventsManager.getEventState(clientData.getClientId(), eventId);

            DcmApi.logger.debug("action succeeded");
            return eventState;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_GET_EVENT_NOTIFICATION_DATA.value());
            throw new DcmIllegalIdException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Retrieve all predefined event types
     *
     * @return Predefined event types
     */
    @Override
    public PredefinedEventType[] getPredefinedEventTypes() {
        try {
            DcmApi.logger.debug("started action");
            PredefinedEventType[] predefinedEvents;

            // Converts the client's set to an array. An empty set gives a zero-length array, not
            // null.
            predefinedEvents = eventsManager.getPredefinedEventTypesSet(clientData.getClientId()).toArray(new PredefinedEventType[0]);

            DcmApi.logger.debug("action succeeded");
            return predefinedEvents;
        } catch (Exception e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Remove custom event or notification
     *
     * @param eventId Event or notification id to remove
     * @throws DcmIllegalIdException
     * @throws DcmIllegalStateException
     * @throws DcmDataAccessException
     */
    @Override
    public void removeCustomEvent(int eventId) throws DcmIllegalIdException, DcmIllegalStateException,
                                                      DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action with event or notification id: " + eventId);

            // Can't remove enabled events
            if (eventsManager.getEventState(clientData.getClientId(), eventId)) {
                throw new DcmIllegalStateException(
                                                   String.format("Event or notification %1$s is enabled", eventId),
                                                   DcmIllegalStateException.DcmIllegalStateExceptionReason.EVENT);
            }

            // Removal is scoped to this client's id.
            eventsManager.removeCustomEvent(clientData.getClientId(), eventId);

            Core.getInstance().getActionLogger().storeLog(ActionLogType.EVENT_CHANGE,
                                                          "custom event or notification was removed: " + eventId);
            DcmApi.logger.debug("action succeeded");
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_REMOVE_EVENT_NOTIFICATION.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmIllegalStateException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_REMOVE_EVENT_NOTIFICATION.value());
            throw new DcmIllegalStateException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_REMOVE_EVENT_NOTIFICATION.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Set custom event or notification state
     *
     * @param eventId  Event or notification id
     * @param activate Should the event be enabled or disabled
     * @throws DcmIllegalIdException
     * @throws DcmDataAccessException
     */
    @Override
    public void setEventState(int eventId, boolean activate) throws DcmIllegalIdException, DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action with event or notification id: " + eventId
                                + ", activate: " + activate);

            // The state is only written, and a change only logged, when it differs. Setting the
            // current state again succeeds without any write.
            if (eventsManager.getEventState(clientData.getClientId(), eventId) != activate) {
                eventsManager.setEventState(clientData.getClientId(), eventId, activate);

                Core.getInstance().getActionLogger().storeLog(ActionLogType.EVENT_CHANGE,
                                                              "event or notification state was set: " + eventId);
            }

            DcmApi.logger.debug("action succeeded");
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_SET_EVENT_NOTIFICATION_STATE.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_SET_EVENT_NOTIFICATION_STATE.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Subscribe an event handler
     *
     * @param eventHandler event handler object
     * @return event handler id
     * @throws DcmSecurityException
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     */
    private int internalSubscribeEventHandler(DcmUrlEventHandler eventHandler)
                    throws DcmSecurityException, DcmIllegalArgumentException, DcmDataAccessException {
        // Create a key for message authentication
        String key = SecurityManager.generateKey();
        // Only the root-key-encrypted form of the generated key is set on the handler.
        // getEventMessageAuthenticationKey decrypts it again when a caller asks for the key.
        String encrypedKey = SecurityManager.encryptSecretWithRootkey(key);

        // The key is set before the handler is subscribed and stored, so both the events manager
        // and the persisted client data see a handler that already carries its key.
        eventHandler.setSecurityKey(encrypedKey);

        // Subscribe event handler
        eventsManager.subscribeEventHandler(clientData.getClientId(), eventHandler);

        // store in data logic
        int handlerId = clientData.addEventHandler(eventHandler);

        // The order is: subscribe with the manager, add to clientData, then persist. If saving
        // throws DcmDataAccessException, the handler is already subscribed and present in memory
        // when the exception reaches the caller.
        saveClientData();

        return handlerId;
    }

    /**
     * Subscribe an event handler to be notified of triggered events
     *
     * @param handlerURL URL to receive event data
     * @return event handler id
     * @throws DcmInvalidUrlException
     * @throws DcmIllegalArgumentException
     * @throws DcmSecurityException
     * @throws DcmDataAccessException
     */
    @Override
    public int subscribeEventHandler(String handlerURL)
                    throws DcmInvalidUrlException, DcmIllegalArgumentException, DcmSecurityException,
                           DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action with event handler: " + handlerURL);

            if (handlerURL == null) {
                throw new DcmIllegalArgumentException("Event handler URL is null",
                                                      DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

            // Building the handler and subscribing it can raise DcmInvalidUrlException,
            // DcmSecurityException or DcmDataAccessException. Each is mapped to the subscribe API
            // code below.
            DcmUrlEventHandler eventHandler = new DcmUrlEventHandler(handlerURL);
            // A URL that is already subscribed returns its existing handler id. No second handler
            // is created, and no new key is generated. -1 means no matching handler is held.
            int handlerId = clientData.getEventHandlerId(eventHandler);

            if (handlerId == -1) {
                handlerId = internalSubscribeEventHandler(eventHandler);
                DcmApi.logger.trace("event handler got id=" + handlerId);
            } else {
                DcmApi.logger.trace("event handler already exists with id=" + handlerId);
            }

            // This entry is stored in both branches, including when an existing id is returned.
            Core.getInstance().getActionLogger().storeLog(ActionLogType.SYSTEM_CHANGE,
                                                          "new event handler was subscirbed: " + handlerId);

            DcmApi.logger.debug("action succeeded");
            return handlerId;
        } catch (DcmInvalidUrlException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_SUBSCRIBE_EVENT_HANLDER.value());
            throw new DcmInvalidUrlException(e);
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_SUBSCRIBE_EVENT_HANLDER.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmSecurityException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_SUBSCRIBE_EVENT_HANLDER.value());
            throw new DcmSecurityException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_SUBSCRIBE_EVENT_HANLDER.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Unsubscribe an event handler
     *
     * @param handlerId event handler id
     * @throws DcmIllegalIdException
     * @throws DcmDataAccessException
     */
    @Override
    public void unsubscribeEventHandler(int handlerId) throws DcmIllegalIdException, DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action with handler id: " + handlerId);

            EventHandler handler;

            // An unknown handler id gives null, which is reported as an illegal id before anything
            // is changed.
            handler = clientData.getEventHandler(handlerId);

            if (handler == null) {
                throw new DcmIllegalIdException("Event handler does not exist", handlerId,
                                                DcmIllegalIdException.DcmIllegalIdExceptionReason.EVENT_HANDLER);
            }

            // The handler is unsubscribed from the manager first, then removed from clientData and
            // persisted. This keeps the stored configuration from reloading it on the next start.
            eventsManager.unsubscribeEventHandler(clientData.getClientId(), handler);

            // remove in data logic
            clientData.removeEventHandler(handlerId);

            saveClientData();

            Core.getInstance().getActionLogger().storeLog(ActionLogType.SYSTEM_CHANGE,
                                                          "event handler was unsubscirbed: " + handlerId);

            DcmApi.logger.debug("action succeeded");
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_UNSUBSCRIBE_EVENT_HANLDER.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_UNSUBSCRIBE_EVENT_HANLDER.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Unsubscribe predefined event types
     *
     * @param eventTypes list of event types
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     */
    @Override
    public void unsubscribePredefinedEvent(PredefinedEventType[] eventTypes)
                    throws DcmIllegalArgumentException, DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action with events types: " + Arrays.toString(eventTypes));

            // An empty array is rejected just like null, with the NULL_VALUE reason.
            if (eventTypes == null || eventTypes.length == 0) {
                throw new DcmIllegalArgumentException("Event types is null",
                                                      DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

            // The manager is only called when every element is non-null. A single null rejects the
            // whole request, so nothing is subscribed or unsubscribed.
            EnumSet<PredefinedEventType> eventTypesEnum = checkEventTypes(eventTypes);

            eventsManager.unsubscribePredefinedEvent(clientData.getClientId(), eventTypesEnum, false);

            Core.getInstance().getActionLogger().storeLog(ActionLogType.EVENT_CHANGE,
                                                          "predefined events were removed: " + Arrays.toString(
                                                                                                               eventTypes));

            DcmApi.logger.debug("action succeeded");
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_SUBSCRIBE_OR_UNSUBSCRIBE_PREDEFINED_EVENT.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_SUBSCRIBE_OR_UNSUBSCRIBE_PREDEFINED_EVENT.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * The overload without a subtarget passes DONT_UPDATE_OBJECT, so the stored subtarget stays.
     */
    @Override
    public void updateCustomEvent(final int eventId,
                                  final int threshold,
                                  final int evalPeriod,
                                  final String eventDescription) throws
                    DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmIllegalArgumentException,
                    DcmDataAccessException {

        // -1, 1 for margin types, and DONT_UPDATE_OBJECT act as "keep unchanged" values. They are
        // resolved inside internalUpdateCustomEvent.
        internalUpdateCustomEvent(eventId, threshold, evalPeriod, eventDescription, (String) DcmConstants.DONT_UPDATE_OBJECT);
    }

    /**
     * Subscribe predefined event types
     *
     * @param eventTypes list of event types
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     */
    @Override
    public void subscribePredefinedEvent(PredefinedEventType[] eventTypes)
                    throws DcmIllegalArgumentException, DcmDataAccessException {
        try {
            DcmApi.logger.debug("started action with events types: " + Arrays.toString(eventTypes));

            if (eventTypes == null || eventTypes.length == 0) {
                throw new DcmIllegalArgumentException("Event types is null",
                                                      DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.NULL_VALUE);
            }

            EnumSet<PredefinedEventType> eventTypesEnum = checkEventTypes(eventTypes);

            eventsManager.subscribePredefinedEvent(clientData.getClientId(), eventTypesEnum);
            Core.getInstance().getActionLogger().storeLog(ActionLogType.EVENT_CHANGE,
                                                          "new predefined events were set: " + Arrays
                                            .toString(eventTypes));

            DcmApi.logger.debug("action succeeded");
        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_SUBSCRIBE_OR_UNSUBSCRIBE_PREDEFINED_EVENT.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_SUBSCRIBE_OR_UNSUBSCRIBE_PREDEFINED_EVENT.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    private EnumSet<PredefinedEventType> checkEventTypes(PredefinedEventType[] eventTypes)
                    throws DcmIllegalArgumentException {
        // Duplicates collapse in the set. For example, [A, A, B] reaches the manager as {A, B},
        // while the action log still prints the original array with the repeated entry.
        EnumSet<PredefinedEventType> eventTypesEnum = EnumSet.noneOf(PredefinedEventType.class);

        for (PredefinedEventType eventType : eventTypes) {
            // A null element is rejected with the ILLEGAL_ARGUMENT_TYPE reason.
            if (eventType == null) {
                throw new DcmIllegalArgumentException(
                                                      String.format("One of the event types is not %1$s",
                                                                    PredefinedEventType.class.getSimpleName()),
                                                      DcmIllegalArgumentException.DcmIllegalArgumentExceptionReason.ILLEGAL_ARGUMENT_TYPE);
            }

            eventTypesEnum.add(eventType);
        }
        return eventTypesEnum;
    }

    /**
     * Return the key to use for authenticating event messages
     *
     * @param handlerId event handler id
     * @return security key
     * @throws DcmIllegalIdException if handlerId is unknown
     * @throws DcmSecurityException
     */
    @Override
    public String getEventMessageAuthenticationKey(final int handlerId) throws DcmIllegalIdException,
                                                                               DcmSecurityException {
        try {
            DcmApi.logger.debug("started action with handler id: " + handlerId);
            String key = null;

            // Get event handler
            EventHandler handler = clientData.getEventHandler(handlerId);

            // Only URL handlers carry a security key. Any other handler type is reported as an
            // unknown id, the same as a missing one.
            if (handler == null || !(handler instanceof DcmUrlEventHandler)) {
                throw new DcmIllegalIdException("Event handler does not exist", handlerId,
                                                DcmIllegalIdException.DcmIllegalIdExceptionReason.EVENT_HANDLER);
            }

            DcmUrlEventHandler urlHandler = (DcmUrlEventHandler) handler;

            // Returns the plaintext key that was generated at subscription and stored only in
            // encrypted form.
            key = SecurityManager.decryptSecretWithRootkey(urlHandler.getSecurityKey());

            Core.getInstance().getActionLogger().storeLog(ActionLogType.SYSTEM_CHANGE,
                                                          "event handler was unsubscirbed: " + handlerId);

            DcmApi.logger.debug("action succeeded");

            // returns security key
            return key;
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            throw new DcmIllegalIdException(e);
        } catch (DcmSecurityException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage());
            throw new DcmSecurityException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Define a notification
     *
     * @param entityId                ID of the entity to monitor
     * @param notificationType        Notification type
     * @param conditionOperator       Condition operator used to check the threshold
     * @param threshold               Threshold for the notification
     * @param evalPeriod              Time period in seconds for which the threshold must be crossed before being triggered
     * @param notificationDescription Notification description
     * @param enabled                 Should the notification be enabled after it is defined
     * @return Notification id
     * @throws DcmIllegalIdException
     * @throws DcmIllegalEventDefinitionException
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     */
    @Override
    public int defineNotification(final int entityId, final CustomEventType notificationType,
                                  final ConditionOperator conditionOperator, final int threshold,
                                  final int evalPeriod, final String notificationDescription, final boolean enabled)

                    throws DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmIllegalArgumentException,
                           DcmDataAccessException {

        // Same as defineCustomEvent except that the isNotification flag is true.
        return internalDefineCustomEvent(entityId, notificationType, conditionOperator, threshold, evalPeriod,
                                         notificationDescription, enabled, true, "");
    }

    /**
     * Enumerate notifications
     *
     * @param entityId ID of the entity to monitor, use -1 for all entities
     * @return Set of custom notifications
     * @throws DcmIllegalIdException
     */
    @Override
    public int[] enumerateNotifications(int entityId) throws DcmIllegalIdException {
        // Passing true returns notification ids only. -1 again means all entities.
        return internalEnumerateCustomEvents(entityId, true);
    }

    /**
     * Retrieve notification definition
     *
     * @param notificationId notification ID
     * @return notification data
     * @throws DcmIllegalIdException
     */
    @Override
    public CustomEventData getNotificationData(int notificationId) throws DcmIllegalIdException {
        // Delegates to the event method, so failures carry the event API codes and are logged
        // under the event method name.
        return getCustomEventData(notificationId);
    }

    /**
     * Retrieve the current state of the notification
     *
     * @param notificationId id of the notification
     * @return True if the notification is enabled, otherwise false
     * @throws DcmIllegalIdException
     */
    @Override
    public boolean getNotificationState(int notificationId) throws DcmIllegalIdException {
        return getEventState(notificationId);
    }

    /**
     * Remove notification
     *
     * @param notificationId notification id to remove
     * @throws DcmIllegalIdException
     * @throws DcmIllegalStateException
     * @throws DcmDataAccessException
     */
    @Override
    public void removeNotification(int notificationId) throws DcmIllegalIdException, DcmIllegalStateException,
                                                              DcmDataAccessException {
        // The same rule applies as for events: an enabled notification is refused with
        // DcmIllegalStateException.
        removeCustomEvent(notificationId);
    }

    /**
     * Set notification state
     *
     * @param notificationId Notification id
     * @param enable         Should the notification be enabled or disabled
     * @throws DcmIllegalIdException
     * @throws DcmDataAccessException
     */
    @Override
    public void setNotificationState(int notificationId, boolean enable)
                    throws DcmIllegalIdException, DcmDataAccessException {
        // Setting the state the notification already has is a no-op.
        setEventState(notificationId, enable);
    }

    /**
     * Update notification
     *
     * @param notificationId          notification id
     * @param threshold               Threshold for the notification
     * @param evalPeriod              Time period in seconds for which the threshold must be crossed before being triggered
     * @param notificationDescription Notification description
     * @throws DcmIllegalIdException
     * @throws DcmIllegalEventDefinitionException
     * @throws DcmDataAccessException
     * @throws DcmIllegalArgumentException
     */
    @Override
    public void updateNotification(int notificationId, int threshold, int evalPeriod,
                                   final String notificationDescription) throws DcmIllegalIdException,
                                                                                DcmIllegalEventDefinitionException,
                                                                                DcmDataAccessException,
                                                                                DcmIllegalArgumentException {
        // Goes through the overload without a subtarget, so the stored subtarget is kept.
        updateCustomEvent(notificationId, threshold, evalPeriod, notificationDescription);
    }

    /**
     * Update a custom event
     *
     * @param eventId          ID of the custom event to be updated
     * @param threshold        The threshold value to be used. Specify -1 (1 for margin sensor types) to keep the existing value unchanged.
     * @param evalPeriod       Time period in seconds for which the threshold must be crossed before being triggered.
     *                         Specify -1 to keep the existing value unchanged.
     * @param eventDescription Event or Notification description. Specify DcmConstants.DONT_UPDATE_OBJECT to keep the existing value unchanged.
     * @param subtargetId      Subtarget ID to be monitored (empty string if a subtarget-less entity). Specify DcmConstants.DONT_UPDATE_OBJECT to keep the existing value unchanged.
     * @throws DcmIllegalIdException
     * @throws DcmIllegalEventDefinitionException
     * @throws DcmDataAccessException
     * @throws DcmIllegalArgumentException
     */
    private void internalUpdateCustomEvent(final int eventId,
                                    final int threshold,
                                    final int evalPeriod,
                                    final String eventDescription,
                                    final String subtargetId) throws DcmIllegalIdException, DcmIllegalEventDefinitionException,
                    DcmIllegalArgumentException, DcmDataAccessException {

        try {

            DcmApi.logger.debug(
                                "started action with event or notification id: " + eventId
                                + ", threshold: " + threshold
                                + ", evaluation period: " + evalPeriod
                                + ", event or notification description: " + eventDescription);

            CustomEventData eventData;

            // The stored definition has to be loaded before anything else. It supplies both the
            // event type, which decides the threshold sentinel and the validation rules, and the
            // current values that the sentinels resolve to.
            eventData = eventsManager.getCustomEventData(clientData.getClientId(), eventId);

            // margin sensor types use 1 as the "keep unchanged" threshold, all others use -1
            int newThreshold;
            // The "keep unchanged" threshold depends on the stored event type. Margin sensor types
            // use 1 and all other types use -1. For example, a margin type stored at 5 called with
            // 1 keeps 5, but a non-margin type stored at 80 called with 1 is validated and set to
            // 1. For a margin type, -1 is not a sentinel and is validated as a real threshold.
            if (eventData.getEventType().isMarginSensorType()) {
                if (threshold == 1) {
                    // without threshold changing
                    newThreshold = eventData.getThreshold();
                } else {
                    EventsManagerValidator.validatethreshold(threshold, eventData.getEventType());
                    newThreshold = threshold;
                }
            }
            else {
                if (threshold == -1) {
                    // without threshold changing
                    newThreshold = eventData.getThreshold();
                } else {
                    EventsManagerValidator.validatethreshold(threshold, eventData.getEventType());
                    newThreshold = threshold;
                }
            }

            int newEvalPeriod;
            // -1 leave it not change
            if (evalPeriod == -1) {
                newEvalPeriod = eventData.getEvalPeriod();
            } else {
                EventsManagerValidator.validateEvalPeriod(evalPeriod, eventData.getEventType());
                newEvalPeriod = evalPeriod;
            }

            String newEventDescription;
            // The sentinel is compared by reference with ==, not with equals(). Callers must pass
            // the DcmConstants.DONT_UPDATE_OBJECT constant itself to keep the stored description.
            // Any other string, including null, goes through validateDescription and becomes the
            // new description if it passes.
            if (eventDescription == DcmConstants.DONT_UPDATE_OBJECT) {
                newEventDescription = eventData.getEventDescription();
            } else {
                // A new description gets the same validation that is used when an event is
                // defined.
                ValidatorUtilities.validateDescription(eventDescription);
                newEventDescription = eventDescription;
            }

            String newSubtargetId = subtargetId == DcmConstants.DONT_UPDATE_OBJECT ? eventData.getSubtargetId() : subtargetId;

            // perform update only if something different
            boolean somethingUpdated = EventsManagerValidator.validateChange(newThreshold, eventData.getThreshold(),
                                                                             newEvalPeriod, eventData.getEvalPeriod(),
                                                                             newEventDescription,
                                                                             eventData.getEventDescription())
                                       || !Objects.equals(newSubtargetId, eventData.getSubtargetId());

            // The manager is only called when threshold, period, description or subtarget differ
            // from the stored values. If nothing differs, the method still returns normally.
            if (somethingUpdated) {
                eventsManager.updateCustomEvent(clientData.getClientId(), eventId, newThreshold, newEvalPeriod,
                                                newEventDescription, newSubtargetId);
                Core.getInstance().getActionLogger().
                                storeLog(ActionLogType.EVENT_CHANGE,
                                         "custom event or notification was updated: " + eventId);
            }

            DcmApi.logger.debug("action succeeded");

        } catch (DcmIllegalArgumentException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_UPDATE_EVENT_NOTIFICATION.value());
            throw new DcmIllegalArgumentException(e);
        } catch (DcmIllegalIdException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage() + ": " + e.getId());
            e.setAPICode(DcmErrorCode.DCM_API_UPDATE_EVENT_NOTIFICATION.value());
            throw new DcmIllegalIdException(e);
        } catch (DcmIllegalEventDefinitionException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.debug(e.getMessage());
            e.setAPICode(DcmErrorCode.DCM_API_UPDATE_EVENT_NOTIFICATION.value());
            throw new DcmIllegalEventDefinitionException(e);
        } catch (DcmDataAccessException e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e));
            e.setAPICode(DcmErrorCode.DCM_API_UPDATE_EVENT_NOTIFICATION.value());
            throw new DcmDataAccessException(e);
        } catch (Exception e) {
            Core.getInstance().getActionLogger().
                            storeLog(ActionLogType.EXTERNAL_ACTION_FAILED, new Exception().getStackTrace()[0].
                                                                                      getMethodName());
            DcmApi.logger.error(DebugServices.dumpException(e, "unexpected exception in api"));
            throw new DcmInternalException(e);
        }
    }

    /**
     * Define custom event or notification
     *
     * @param entityId          ID of the entity to monitor
     * @param eventType         Event or Notification type
     * @param conditionOperator Condition operator used to check the threshold
     * @param threshold         Threshold for the event or notification
     * @param evalPeriod        Time period in seconds for which the threshold must be crossed before being triggered
     * @param eventDescription  Event or Notification description
     * @param enabled           Should the event be enabled after it is defined
     * @param subtargetId       Subtarget ID to be monitored (empty string if a subtarget-less entity)
     * @return Event or Notification id
     * @throws DcmIllegalIdException
     * @throws DcmIllegalEventDefinitionException
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     * @throws DcmCommunicationException
     */
    @Override
    public int defineCustomEvent(int entityId, CustomEventType eventType, ConditionOperator conditionOperator,
                                 int threshold, int evalPeriod, String eventDescription, boolean enabled,
                                 String subtargetId)
            throws DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmIllegalArgumentException,
                   DcmDataAccessException, DcmCommunicationException {
        // Passes false so the definition is created as an event, not a notification.
        return internalDefineCustomEvent(entityId, eventType, conditionOperator, threshold, evalPeriod, eventDescription, enabled, false, subtargetId);
    }

    /**
     * Update a custom event
     *
     * @param eventId          ID of the custom event to be updated
     * @param threshold        The threshold value to be used. Specify -1 (1 for margin sensor types) to keep the existing value unchanged.
     * @param evalPeriod       Time period in seconds for which the threshold must be crossed before being triggered.
     *                         Specify -1 to keep the existing value unchanged.
     * @param eventDescription Event or Notification description. Specify DcmConstants.DONT_UPDATE_OBJECT to keep the existing value unchanged.
     * @param subtargetId      Subtarget ID to be monitored (empty string if a subtarget-less entity)
     * @throws DcmIllegalIdException
     * @throws DcmIllegalEventDefinitionException
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     * @throws DcmCommunicationException
     */
    @Override
    public void updateCustomEvent(int eventId, int threshold, int evalPeriod, String eventDescription, String subtargetId)
            throws DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmIllegalArgumentException,
                   DcmDataAccessException, DcmCommunicationException {
        internalUpdateCustomEvent(eventId, threshold, evalPeriod, eventDescription, subtargetId);
    }

    /**
     * Define a notification
     *
     * @param entityId                ID of the entity to monitor
     * @param notificationType        Notification type
     * @param conditionOperator       Condition operator used to check the threshold
     * @param threshold               Threshold for the notification
     * @param evalPeriod              Time period in seconds for which the threshold must be crossed before being triggered
     * @param notificationDescription Notification description
     * @param enabled                 Should the notification be enabled after it is defined
     * @param subtargetId             Subtarget ID to be monitored (empty string if a subtarget-less entity)
     * @return Notification id
     * @throws DcmIllegalIdException
     * @throws DcmIllegalEventDefinitionException
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     * @throws DcmCommunicationException
     */
    @Override
    public int defineNotification(int entityId, CustomEventType notificationType, ConditionOperator conditionOperator,
                                  int threshold, int evalPeriod, String notificationDescription, boolean enabled,
                                  String subtargetId)
            throws DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmIllegalArgumentException,
                   DcmDataAccessException, DcmCommunicationException {
        // Passes true so the definition is created as a notification.
        return internalDefineCustomEvent(entityId, notificationType, conditionOperator, threshold, evalPeriod, notificationDescription, enabled, true, subtargetId);
    }

    /**
     * Update a notification
     *
     * @param notificationId          ID of the notification to be updated
     * @param threshold               The threshold value to be used. Specify -1 (1 for margin sensor types) to keep the existing value unchanged.
     * @param evalPeriod              Time period in seconds for which the threshold must be crossed before being triggered.
     *                                Specify -1 to keep the existing value unchanged.
     * @param notificationDescription Notification description. Specify DcmConstants.DONT_UPDATE_OBJECT to keep the existing value unchanged.
     * @param subtargetId             Subtarget ID to be monitored (empty string if a subtarget-less entity)
     * @throws DcmIllegalIdException
     * @throws DcmIllegalEventDefinitionException
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     * @throws DcmCommunicationException
     */
    @Override
    public void updateNotification(int notificationId, int threshold, int evalPeriod, String notificationDescription, String subtargetId)
            throws DcmIllegalIdException, DcmIllegalEventDefinitionException, DcmIllegalArgumentException,
                   DcmDataAccessException, DcmCommunicationException {
        // Goes through updateCustomEvent, so the same sentinels and the same "only when something
        // differs" rule apply.
        updateCustomEvent(notificationId, threshold, evalPeriod, notificationDescription, subtargetId);
    }
}
