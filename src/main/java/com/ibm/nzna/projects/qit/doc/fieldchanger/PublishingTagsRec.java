package com.ibm.nzna.projects.qit.doc.fieldchanger;

/******************************************************************************
 * PublishingTagsRec: A  record to hold the publishing tags for the selected
 *                    document.
 */
public class PublishingTagsRec {
	/**
	 * Defaults: web flags on, everything else off, review every 12 months.
	 */
	public boolean webable = true;
	public boolean webOnly = true;
	public boolean faxable = false;
	public boolean hotFlash = false;
	public String flashDate = null;
	public boolean accessSupport = false;
	public boolean eMailable = false;
	public String eMailableDate = null;
	public boolean knowledgeBase = false;
	public int monthsToReview = 12;
	public String eMailComments = "";

	/**
	 * Create a blank record
	 */
	public PublishingTagsRec() {
	}

	/**
	 * Create a record, clearing the web flags unless the defaults are kept
	 */
	public PublishingTagsRec(boolean keepDefaultValues) {
		// Only the two web flags are cleared; the other fields keep their defaults.
		if (!keepDefaultValues) {
			webable = false;
			webOnly = false;
		}
	}

	/**
	 * Clone the object
	 */
	public Object clone() {
		// Copies field by field. A new field must be added here too, or clones will get its
		// default.
		PublishingTagsRec cloneRec = new PublishingTagsRec();
		cloneRec.webable = this.webable;
		cloneRec.webOnly = this.webOnly;
		cloneRec.faxable = this.faxable;
		cloneRec.hotFlash = this.hotFlash;
		cloneRec.flashDate = this.flashDate;
		cloneRec.accessSupport = this.accessSupport;
		cloneRec.eMailable = this.eMailable;
		cloneRec.eMailableDate = this.eMailableDate;
		cloneRec.knowledgeBase = this.knowledgeBase;
		cloneRec.monthsToReview = this.monthsToReview;
		cloneRec.eMailComments = this.eMailComments;

		return cloneRec;
	}
}
