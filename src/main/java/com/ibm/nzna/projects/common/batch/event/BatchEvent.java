package com.ibm.nzna.projects.common.batch.event;

import java.util.EventObject;

/**
 * This class is the base event class for all of the specific events.
 * A specific event class should be created to handle every event type in the
 * system.  Use the process id's and create a class that extends this class and
 * provides a handler method.
 */
public class BatchEvent extends EventObject
{
    // -----------------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------------

    // Event ID constants
    public static final int NEW_DOCS_EVENT_ID       = 1001;
    /**
     * Start and end IDs pair as consecutive numbers: 1001/1002 and 1003/1004.
     */
    public static final int NEW_DOCS_EVENT_END_ID       = 1002;

    /** Product events */
    public static final int PRODUCT_EVENT_ID        = 1003;
    public static final int PRODUCT_EVENT_END_ID    = 1004;

    public static final int BRAND_FAMILY_ID         = 1007;
    public static final int DOC_CATEGORY_ID         = 1008;
    public static final int FINISH_PROCESS_ID       = 1009;
    public static final int MK_EVENT_ID             = 1010;

    // Product Index Types
    public static final int BRAND_FAMILY_SET_BY_TYPE        = 101;
    /**
     * The index-type values 101 to 108 form a range apart from the event IDs 1001 to 1010, so a
     * value from one set cannot be taken for the other.
     */
    public static final int FILE_NAME_KEY_SET                  = 102;
    public static final int DOC_ID_KEY_SET                  = 103;
    public static final int DOC_ID_NO_DASH_KEY_SET          = 104;
    public static final int BRAND_FAMILY_TYPE_MODEL_KEY_SET = 105;
    public static final int BRAND_FAMILY_TYPE_KEY_SET       = 106;
    public static final int BRAND_FAMILY_KEY_SET            = 107;
    public static final int BRAND_KEY_SET                   = 108;


    // -----------------------------------------------------------------------
    // Members
    // -----------------------------------------------------------------------

    protected int id;

    /**
     * Creates an event with the given source and event ID.
     */
    public BatchEvent(Object source, int id)
    {
        // EventObject rejects a null source, so every event needs one.
        super(source);
        this.id = id;
    }

    /**
     * Returns this event ID.
     * A common event listener can switch on the event ID to pass the event
     * on to the correct member method.
     */
    public int getID()
    {
        // The ID is not checked against the constants above. Any int given to the constructor is
        // returned.
        return id;
    }
}
