package com.intel.dcm.api;

import com.intel.dcm.api.constants.ConditionOperator;
import com.intel.dcm.api.constants.CustomEventType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalEventDefinitionException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.exceptions.DcmInvalidUrlException;
import com.intel.dcm.api.exceptions.DcmSecurityException;
import com.intel.dcm.api.helpers.CustomEventData;

/**
 * Holds operations for events management.<br/>
 * 
 * <p>
 * Events are raised by system (e.g. when analytics detect community policy
 * violation) or by user (based on user-defined conditions).<br/>
 * Events may be fetched by management console by enumerating them and reading
 * complete definition.<br/>
 * Event handlers may be subscribed - DCCS fires REST call to these handlers. In
 * this case event definition should be complete.<br/>
 * Each subscription request eventually delivers a key (message authentication
 * key) which is used to digitally sign the message. <br/>
 * All appliances - providing API documented here must implement
 * <code>Events</code> interface<br/>
 * 
 */
public interface Events {

    /**
     * Subscribe event handler (works on per DCCS basis - if at least one
     * handler is defined on DCCS level, any event being fired on DCCS will be
     * sent).
     * 
     * @param url
     * @return subscribtion id
     * @throws DcmInvalidUrlException
     * @throws DcmIllegalArgumentException
     * @throws DcmSecurityException
     * @throws DcmDataAccessException
     */
    public int subscribeEventHandler(String url)
                                 throws DcmInvalidUrlException,
                                        DcmIllegalArgumentException,
                                        DcmSecurityException,
                                        DcmDataAccessException;

    /**
     * Get event message authentication key.
     * 
     * @param guid
     *            guid returned by subscribe event handler method
     * @return security key (string representation of hash)
     * @throws DcmIllegalIdException
     * @throws DcmSecurityException
     */
    public String getEventMessageAuthenticationKey(int guid)
                                            throws DcmIllegalIdException,
                                                   DcmSecurityException;

    /**
     * Unregisters event handler
     * 
     * @throws DcmDataAccessException
     * @throws DcmIllegalIdException
     */
    public void unsubscribeEventHandler(int guid)
                                 throws DcmIllegalIdException,
                                        DcmDataAccessException;

    /**
     * Provide URL for event handler by guid
     * 
     * @param guid
     * @return URL
     * @throws DcmIllegalIdException
     */
    public String getEventHandler(int guid) throws DcmIllegalIdException;

    /**
     * Returns an array of registered event handlers ids. Typically list is one
     * element long.
     */
    public int[] enumerateEventHandlers();

    /**
     * Subscribes handler for predefined event types (static, don't require
     * defining)
     * 
     * @param eventType
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     */
    public void subscribePredefinedEvent(PredefinedEventType[] eventType)
                                  throws DcmIllegalArgumentException,
                                         DcmDataAccessException;

    /**
     * Unsubscribes handler from predefined event types (static, don't require
     * defining)
     * 
     * @param eventType
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     */
    public void unsubscribePredefinedEvent(PredefinedEventType[] eventType)
                                    throws DcmIllegalArgumentException,
                                           DcmDataAccessException;

    /**
     * Enumerates predefined event that are subscribed for.
     * 
     */
    public PredefinedEventType[] getPredefinedEventTypes();

    /**
     * Define custom event. Assigns custom event condition to given entity.
     * Method would accept entity or AC.
     * 
     * @param entityId
     *            entity id the event is assigned to.
     * @param type
     *            event type - consumption or inlet temp.
     * @param condition
     *            condition operator
     * @param threshold
     *            treshold to be met to trigger the event
     * @param duration
     *            duration in seconds - interval for which event is valid if
     *            threshold condition is met.
     * @param name
     *            user-readable name
     * @param state
     *            state (active/inactive)
     * @return id
     * @throws DcmIllegalIdException
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     * @throws DcmIllegalEventDefinitionException
     */
    public int defineCustomEvent(int entityId,
                                 CustomEventType type,
                                 ConditionOperator condition,
                                 int threshold,
                                 int duration,
                                 String name,
                                 boolean state)
                          throws DcmIllegalIdException,
                                 DcmIllegalEventDefinitionException,
                                 DcmIllegalArgumentException,
                                 DcmDataAccessException;

    /***
     * 
     * @param eventId
     *            event id of entity thet will be removed
     * @throws DcmIllegalIdException
     * @throws DcmIllegalStateException
     * @throws DcmDataAccessException
     */
    public void removeCustomEvent(int eventId)
                           throws DcmIllegalIdException,
                                  DcmIllegalStateException,
                                  DcmDataAccessException;

    /**
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     * @throws DcmIllegalEventDefinitionException
     * @throws DcmIllegalIdException
     */
    public void updateCustomEvent(int eventId,
                                  int threshold,
                                  int duration,
                                  String name)
                           throws DcmIllegalIdException,
                                  DcmIllegalEventDefinitionException,
                                  DcmDataAccessException,
                                  DcmIllegalArgumentException;

    /**
     * @param eventId
     * @return
     * @throws DcmIllegalIdException
     */
    public CustomEventData getCustomEventData(int eventId)
                                       throws DcmIllegalIdException;

    /**
     * Returns the ids of custom events for entityId. Notifications are listed separately by
     * enumerateNotifications, with their own get, set, update and remove methods taking a guid.
     * Only an unknown entity id is declared as a failure, so an entity with no custom events is
     * not reported through an exception.
     */
    public int[] enumerateCustomEvents(int entityId)
                                throws DcmIllegalIdException;

    /**
     * @param eventId
     * @return
     * @throws DcmIllegalIdException
     */
    public boolean getEventState(int eventId) throws DcmIllegalIdException;

    /**
     * @param eventId
     * @param state
     * @throws DcmIllegalIdException
     * @throws DcmDataAccessException
     */
    public void setEventState(int eventId, boolean state)
                       throws DcmIllegalIdException,
                              DcmDataAccessException;

    /**
     * @param entityId
     * @param type
     * @param condition
     * @param threshold
     * @param duration
     * @param name
     * @param state
     * @return
     * @throws DcmIllegalIdException
     * @throws DcmIllegalEventDefinitionException
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     */
    public int defineNotification(int entityId,
                                  CustomEventType type,
                                  ConditionOperator condition,
                                  int threshold,
                                  int duration,
                                  String name,
                                  boolean state)
                           throws DcmIllegalIdException,
                                  DcmIllegalEventDefinitionException,
                                  DcmIllegalArgumentException,
                                  DcmDataAccessException;

    /**
     * @param guid
     * @throws DcmIllegalIdException
     * @throws DcmIllegalStateException
     * @throws DcmDataAccessException
     */
    public void removeNotification(int guid)
                            throws DcmIllegalIdException,
                                   DcmIllegalStateException,
                                   DcmDataAccessException;

    /**
     * @param guid
     * @param threshold
     * @param duration
     * @param name
     * @throws DcmIllegalIdException
     * @throws DcmIllegalEventDefinitionException
     * @throws DcmDataAccessException
     * @throws DcmIllegalArgumentException
     */
    public void updateNotification(int guid,
                                   int threshold,
                                   int duration,
                                   String name)
                            throws DcmIllegalIdException,
                                   DcmIllegalEventDefinitionException,
                                   DcmDataAccessException,
                                   DcmIllegalArgumentException;

    /**
     * @param guid
     * @return
     * @throws DcmIllegalIdException
     */
    public CustomEventData getNotificationData(int guid)
                                        throws DcmIllegalIdException;

    /**
     * @param entityId
     * @return
     * @throws DcmIllegalIdException
     */
    public int[] enumerateNotifications(int entityId)
                                 throws DcmIllegalIdException;

    /**
     * @param guid
     * @return
     * @throws DcmIllegalIdException
     */
    public boolean getNotificationState(int guid)
                                 throws DcmIllegalIdException;

    /**
     * @param guid
     * @param state
     * @throws DcmIllegalIdException
     * @throws DcmDataAccessException
     */
    public void setNotificationState(int guid, boolean state)
                              throws DcmIllegalIdException,
                                     DcmDataAccessException;
    
    /**
     * @param entityId
     * @param type
     * @param condition
     * @param threshold
     * @param duration
     * @param name
     * @param state
     * @param customcontent
     * @return
     * @throws DcmIllegalIdException
     * @throws DcmIllegalEventDefinitionException
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     * @throws DcmCommunicationException
     */
    public int defineCustomEvent(int entityId,
            CustomEventType type,
            ConditionOperator condition,
            int threshold,
            int duration,
            String name,
            boolean state, String customcontent)
     throws DcmIllegalIdException,
            DcmIllegalEventDefinitionException,
            DcmIllegalArgumentException,
            DcmDataAccessException,
            DcmCommunicationException;

    /**
     * @param guid
     * @param threshold
     * @param duration
     * @param name
     * @param customContent
     * @throws DcmIllegalIdException
     * @throws DcmIllegalEventDefinitionException
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     * @throws DcmCommunicationException
     */
    public void updateCustomEvent(int guid,
            int threshold,
            int duration,
            String name,
            String customContent)
     throws DcmIllegalIdException,
            DcmIllegalEventDefinitionException,
            DcmIllegalArgumentException,
            DcmDataAccessException,
            DcmCommunicationException;

    /**
     * @param entityId
     * @param type
     * @param condition
     * @param threshold
     * @param duration
     * @param name
     * @param state
     * @param customraw
     * @return
     * @throws DcmIllegalIdException
     * @throws DcmIllegalEventDefinitionException
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     * @throws DcmCommunicationException
     */
    public int defineNotification(int entityId,
            CustomEventType type,
            ConditionOperator condition,
            int threshold,
            int duration,
            String name,
            boolean state, String customraw)
     throws DcmIllegalIdException,
            DcmIllegalEventDefinitionException,
            DcmIllegalArgumentException,
            DcmDataAccessException,
            DcmCommunicationException;

    /**
     * @param guid
     * @param threshold
     * @param duration
     * @param name
     * @param customContent
     * @throws DcmIllegalIdException
     * @throws DcmIllegalEventDefinitionException
     * @throws DcmIllegalArgumentException
     * @throws DcmDataAccessException
     * @throws DcmCommunicationException
     */
    public void updateNotification(int guid,
            int threshold,
            int duration,
            String name,
            String customContent)
     throws DcmIllegalIdException,
            DcmIllegalEventDefinitionException,
            DcmIllegalArgumentException,
            DcmDataAccessException,
            DcmCommunicationException;

}
