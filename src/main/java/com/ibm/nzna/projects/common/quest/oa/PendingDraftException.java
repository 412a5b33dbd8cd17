package com.ibm.nzna.projects.common.quest.oa;

/**
 * PendingDraftException for an object that has a pending draft.
 */
public class PendingDraftException extends Exception {
   
   /**
    * Constructor for PendingDraftException
    */
   public PendingDraftException() {
      // Carries no message or cause; the exception type itself is the signal.
      super();
   }

}
