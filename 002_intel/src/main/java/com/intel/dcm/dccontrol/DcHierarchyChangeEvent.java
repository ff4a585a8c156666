package com.intel.dcm.dccontrol;

import com.intel.dcm.infrastructure.Event;

/**
 * Event indicating a change in hierarchy, group membership, or existence.
 *
 */
public class DcHierarchyChangeEvent extends Event {
    /**
     * Keep this value fixed so events serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 923250068570620401L;
    private Entity updatedEntity;
    private Group updatedGroup;

    private HierarchyChangeNotificationType hierarchyChangeNotificationType;

    /**
     * STARTED notifications fire before the change takes effect; ENDED notifications fire after
     * it.
     */
    public enum HierarchyChangeNotificationType {
        ADD_ENDED,                     // entity added
        REMOVE_STARTED,                // entity about to be removed
        ADD_TO_GROUP_ENDED,            // entity added to group
        REMOVE_FROM_GROUP_STARTED,     // entity about to be removed from group
        REMOVE_FROM_GROUP_ENDED,       // entity removed from group
        IMPORT_ENDED
    }

    /**
     * @param source                          Source of the event
     * @param updatedEntity                   updated entity - whether added or removed
     * @param hierarchyChangeNotificationType describes the notification
     */
    public DcHierarchyChangeEvent(Object source, Entity updatedEntity, HierarchyChangeNotificationType hierarchyChangeNotificationType) {
        // Use this constructor for notifications that involve no group; the group is then null.
        this(source, updatedEntity, hierarchyChangeNotificationType, null);
    }

    /**
     * @param source                          Source of the event
     * @param updatedEntity                   Updated entity
     * @param hierarchyChangeNotificationType describes the notification
     * @param updatedGroup                    Optional - the group the entity was added to/removed from
     */
    public DcHierarchyChangeEvent(Object source, Entity updatedEntity, HierarchyChangeNotificationType hierarchyChangeNotificationType, Group updatedGroup) {
        super(source);
        this.updatedEntity = updatedEntity;
        this.hierarchyChangeNotificationType = hierarchyChangeNotificationType;
        this.updatedGroup = updatedGroup;
    }

    /**
     * @return Updated entity
     */
    public Entity getUpdatedEntity() {
        return updatedEntity;
    }

    /**
     * @return Notification type
     */
    public HierarchyChangeNotificationType getHierarchyChangeNotificationType() {
        return hierarchyChangeNotificationType;
    }

    /**
     * @return updated group - for ADD_TO_GROUP and REMOVE_FROM_GROUP - notifications
     */
    public Group getUpdatedGroup() {
        // Null for events built without a group.
        return updatedGroup;
    }

}
