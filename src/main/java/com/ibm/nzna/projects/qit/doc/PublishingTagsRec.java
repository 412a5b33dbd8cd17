package com.ibm.nzna.projects.qit.doc;

/**
 * Represents the publishing data of a document.
 * This is a simple container that stores the information temporarily.
 */
 
public class PublishingTagsRec {
	// publishing data
	public boolean webable=true;
	/**
	 * By default a record is webable and web only. The boolean constructor clears both for
	 * unapproved documents.
	 */
	public boolean webOnly=true;
	public boolean faxable=false;
	public boolean hotFlash=false;
	public String flashDate=null;
	public boolean faq=false;
	public boolean eMailable=false;
	public String eMailableDate=null;
	public boolean knowledgeBase=false;
	// review document every X months
	public int monthsToReview=12;
   public String eMailComments="";
	
	/**
	 * Every field is copied. The date and comment strings are shared references.
	 */
	public Object clone() {
		PublishingTagsRec retval=new PublishingTagsRec();
		
      retval.webable=this.webable;
   	retval.webOnly=this.webOnly;
   	retval.faxable=this.faxable;
   	retval.hotFlash=this.hotFlash;
   	retval.flashDate=this.flashDate;
   	retval.faq=this.faq;
   	retval.eMailable=this.eMailable;
   	retval.eMailableDate=this.eMailableDate;
   	retval.knowledgeBase=this.knowledgeBase;
   	retval.monthsToReview=this.monthsToReview;
      retval.eMailComments=this.eMailComments;
		
		return retval;
	}
	
   public PublishingTagsRec() {
   }
   
   /**
     * Create a publishing object.  The approval flag
     * from the caller is used to set the webable and webOnly
     * flags in the object.
     */
   public PublishingTagsRec(boolean pDocApproved) {
      // An approved document keeps the defaults of the no-argument constructor.
      if (!pDocApproved) {
         // hide this document from everyone
         webable=false;
         webOnly=false;
      }
   }
}
