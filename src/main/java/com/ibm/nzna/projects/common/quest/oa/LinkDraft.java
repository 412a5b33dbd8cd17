package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.oaValidate.ValidationRec;

/**
 * <code>LinkDraft</code> is an interface used by all
 * Link Draft objects.
 *
 */

public interface LinkDraft extends DraftObject{
    
    /**
     * Index of the published link this draft is based on. Link(LinkDraft) treats 0 as a link never
     * published.
     */
    public int getActiveLinkInd();
    
    /** Publishes the draft to the database.
     * @return returns true if the publishDraft method succeeds otherwise returns false
     */
    public boolean publish();
    
    /**
     * Validates the data stored in this object.
     * @return The <code>ValidationRec</code> representing the status
     * of the validation run
     */
    public ValidationRec validate();
    
    public Link asLink();
    
}
