/*
 * Base batch event that carries an int id next to the EventObject source. The id is fixed at
 * construction, and subclasses add their own payload. Event ids and key set ids are both defined
 * here as int constants.
 */
package com.ibm.nzna.projects.batch.event;

import java.util.EventObject;

public class BatchEvent extends EventObject  {

    public static final int NEW_DOCS_EVENT_ID=1001;
    public static final int NEW_DOCS_EVENT_END_ID=1002;
    public static final int PRODUCT_EVENT_ID=1003;
    public static final int PRODUCT_EVENT_END_ID=1004;
    public static final int BRAND_FAMILY_ID=1007;
    public static final int DOC_CATEGORY_ID=1008;
    public static final int FINISH_PROCESS_ID=1009;
    public static final int MK_EVENT_ID=1010;
    
    //Key set ids
    public static final int BRAND_FAMILY_SET_BY_TYPE=101;
    public static final int FILE_NAME_KEY_SET=102;
    public static final int DOC_ID_KEY_SET=103;
    public static final int DOC_ID_NO_DASH_KEY_SET=104;
    public static final int BRAND_FAMILY_TYPE_MODEL_KEY_SET=105;
    public static final int BRAND_FAMILY_TYPE_KEY_SET=106;
    public static final int BRAND_FAMILY_KEY_SET=107;
    public static final int BRAND_KEY_SET=108;
    
    /**
     * Protected so subclasses can read it; it is set only by the constructor.
     */
    protected int id;

    public int getID() {
        return id;
    }

    public BatchEvent(Object source, int id) {
        super(source);
       this.id=id;
    }
}
