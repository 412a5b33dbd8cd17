/*
 * Holds one additional-information text entry with its key, parent, language, translation date,
 * redirect flag, embedded document indexes and graphics. Most setters mark the record REC_UPDATE,
 * while new objects start as REC_INSERT, which writers read to choose the SQL. Keys come from
 * named counters through Counter, one name for each kind of owner, either as a logged boolean
 * result or as a thrown exception. setAddtlInfo also keeps a copy with HTML and line breaks
 * stripped, which toString returns. updateTypeRecData swaps the language and each embedded graphic
 * for the data currently held in TypeList.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.Connection;
import java.util.Vector;

//-----------------------------------------------------------------------------
//-----------------------------------------------------------------------------
public class AddtlInfo extends ConditionalObject {
	/**
	 * Version identifier for Java serialization of this class.
	 */
	static final long serialVersionUID = 1000000L;

	/**
	 * 0 means no database key yet; the assignDatabaseKey methods only draw a key while it is 0.
	 */
	private int addtlInfoInd_ = 0;
	/**
	 * ActionWriter sets this to the owning action's index before generating SQL.
	 */
	private int parentInd_ = 0;
	private String addtlInfo_ = null;
	private TypeLanguageRec language_ = null;
	private String lastTranslated_ = null;
	private int parentTitleInd_ = 0;
	// redirect flag
	private boolean redirect_ = false;
	/**
	 * Set by setAddtlInfo and cleared only through setTextUpdated.
	 */
	private boolean textUpdated_ = false;
	/**
	 * Stays null until setAddtlInfo runs, so toString returns null for an object given text only
	 * through a constructor.
	 */
	private String addtlInfoSubString = null;

	// embedded document indexes and graphics
	private Vector embeddedDocInds_ = null;
	/**
	 * Elements are AddtlInfoGraphic objects, as updateTypeRecData casts them.
	 */
	private Vector embeddedGraphics_ = null;

	//-----------------------------------------------------------------------------
	public AddtlInfo() {
		// Delegates with empty text, so the object starts as a new record to insert.
		this("");
	}
	//-----------------------------------------------------------------------------
	public AddtlInfo(String info) {
		addtlInfo_ = info;

		updateRecStatus(REC_INSERT);
	}
	//-----------------------------------------------------------------------------
	AddtlInfo(int addtlInfoInd) {
		// Takes an existing key and starts unchanged, so no SQL is produced until a setter changes
		// it.
		addtlInfoInd_ = addtlInfoInd;

		updateRecStatus(REC_NOCHANGE);
	}
	//-----------------------------------------------------------------------------
	// assign unique numbers (indexes) for the database persistent objects
	// return true if successful
	private boolean assignDatabaseKey(String counterName) {
		// Also returns true when a key is already set or when valid() is false, because in both
		// cases nothing is requested.
		boolean success = true;

		if (addtlInfoInd_ == 0) {
			if (valid()) {
				LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for AddtlInfo: " + counterName);

				// get a new unique key
				addtlInfoInd_ = Counter.getCounter(LogSystem.getInstance(), counterName);
				// A counter result of 0 is treated as failure; the index stays 0, so a later call
				// tries again.
				if (addtlInfoInd_ == 0) {
					LogSystem.log(LogSystem.LOG_SEVERE, "Failed to get database key for AddtlInfo");
					success = false;
				}
			}
		}

		return success;
	}
	/**
	 * Unlike the logged version, this one does not check valid() and reports failure by throwing.
	 */
	private void assignDatabaseKey(Connection conn, String counterName) throws Exception {
		if (addtlInfoInd_ == 0) {
			// get a new unique key
			addtlInfoInd_ = Counter.getCounter(conn, counterName);
			if (addtlInfoInd_ == 0) {
				throw new Exception("Failed to get database key for AddtlInfo");
			}
		}
	}
	boolean assignDatabaseKeyForAction() {
		// Each owner kind draws from its own counter: ACTIONINFO, QSTNINFO, DACTNINFO or
		// DQSTNINFO.
		return assignDatabaseKey("ACTIONINFO");
	}
	void assignDatabaseKeyForAction(Connection conn) throws Exception {
		assignDatabaseKey(conn, "ACTIONINFO");
	}
	boolean assignDatabaseKeyForQuestion() {
		return assignDatabaseKey("QSTNINFO");
	}
	void assignDatabaseKeyForQuestion(Connection conn) throws Exception {
		assignDatabaseKey(conn, "QSTNINFO");
	}
	boolean assignDatabaseKeyForActionDraft() {
		return assignDatabaseKey("DACTNINFO");
	}
	void assignDatabaseKeyForActionDraft(Connection conn) throws Exception {
		assignDatabaseKey(conn, "DACTNINFO");
	}
	boolean assignDatabaseKeyForQuestionDraft() {
		return assignDatabaseKey("DQSTNINFO");
	}
	void assignDatabaseKeyForQuestionDraft(Connection conn) throws Exception {
		assignDatabaseKey(conn, "DQSTNINFO");
	}

	//-----------------------------------------------------------------------------
	public int getInd() {
		return addtlInfoInd_;
	}
	//-----------------------------------------------------------------------------
	void setInd(int addtlInfoInd) {
		addtlInfoInd_ = addtlInfoInd;
	}
	//-----------------------------------------------------------------------------
	int getParentInd() {
		return parentInd_;
	}
	//-----------------------------------------------------------------------------
	void setParentInd(int parentInd) {
		parentInd_ = parentInd;
	}
	//-----------------------------------------------------------------------------
	public String getAddtlInfo() {
		return addtlInfo_;
	}
	//-----------------------------------------------------------------------------
	public void setAddtlInfo(String addtlInfo) {
		addtlInfo_ = addtlInfo;

		// Besides marking the record REC_UPDATE, this sets the text-changed flag that
		// wasTextUpdated reports.
		textUpdated_ = true;
		updateRecStatus(REC_UPDATE);

		// keep a plain-text copy (no HTML, no line breaks) for toString
		addtlInfoSubString = addtlInfo;
		// HTML is stripped first and line breaks second, giving the one-line plain text that
		// toString shows.
		addtlInfoSubString = Text.stripHTML(addtlInfoSubString);
		addtlInfoSubString = Text.stripLineBreaks(addtlInfoSubString);
	}
	//-----------------------------------------------------------------------------
	void setTextUpdated(boolean val) {
		textUpdated_ = val;
	}

	boolean wasTextUpdated() {
		return textUpdated_;
	}
	//-----------------------------------------------------------------------------
	public TypeLanguageRec getLanguage() {
		return language_;
	}
	//-----------------------------------------------------------------------------
	public void setLanguage(TypeLanguageRec language) {
		language_ = language;
		updateRecStatus(REC_UPDATE);
	}
	//-----------------------------------------------------------------------------
	public String getLastTranslationDate() {
		return lastTranslated_;
	}
	//-----------------------------------------------------------------------------
	public void setLastTranslationDate(String translationDate) {
		// Unlike the other setters, this does not change the record status; the two embedded-list
		// setters below also leave it unchanged.
		lastTranslated_ = translationDate;
	}
	//-----------------------------------------------------------------------------
	public int getParentTitleInd() {
		return parentTitleInd_;
	}
	//-----------------------------------------------------------------------------
	public void setParentTitleInd(int parentTitleInd) {
		parentTitleInd_ = parentTitleInd;
		updateRecStatus(REC_UPDATE);
	}
	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	public boolean getRedirectFlag() {
		return redirect_;
	}
	//-----------------------------------------------------------------------------
	public void setRedirectFlag(boolean redirect) {
		redirect_ = redirect;
		updateRecStatus(REC_UPDATE);
	}
	//-----------------------------------------------------------------------------
	public Vector getEmbeddedDocInds() {
		return embeddedDocInds_;
	}

	public void setEmbeddedDocInds(Vector list) {
		embeddedDocInds_ = list;
	}
	//-----------------------------------------------------------------------------
	public Vector getEmbeddedGraphics() {
		return embeddedGraphics_;
	}

	public void setEmbeddedGraphics(Vector list) {
		embeddedGraphics_ = list;
	}
	//-----------------------------------------------------------------------------
	public Object clone() {
		// The copying behaviour is that of the superclass clone.
		return super.clone();
	}
	//-----------------------------------------------------------------------------
	public String toString() {
		return addtlInfoSubString;
	}
	//-----------------------------------------------------------------------------
	public String debugString() {
		StringBuffer buf = new StringBuffer();

		buf.append("AddtlInfo ").append(addtlInfoInd_);
		buf.append(": \"").append(addtlInfo_);
		// Reads the language index, so it expects a language to be set.
		buf.append("\" (lang=").append(language_.getInd());
		buf.append(")");

		return buf.toString();
	}
	//-----------------------------------------------------------------------------
	public void resetNew() {
		// Key and parent are cleared to 0 so a new key can be drawn and a new parent assigned; the
		// status is moved to REC_NOCHANGE before REC_INSERT instead of being set directly.
		setInd(0);
		setParentInd(0);

		updateRecStatus(REC_NOCHANGE);
		updateRecStatus(REC_INSERT);
	}
	//-----------------------------------------------------------------------------
	void updateTypeRecData() {
		// update referenced object data
		super.updateTypeRecData();

		TypeList typeList = TypeList.getInstance();
		TypeLanguageRec newRec;

		// update the lang object
		newRec = (TypeLanguageRec)typeList.objectFromInd(language_.getInd(), TypeList.TYPE_LANGUAGE);
		if (newRec != null) {
			language_ = newRec;
		}

		// update the graphic object
		if (embeddedGraphics_ != null) {
			AddtlInfoGraphic addtlInfoGraphic;

			// Each embedded graphic refreshes its own type data in the same way.
			for (int i=0; i < embeddedGraphics_.size(); i++) {
				addtlInfoGraphic = (AddtlInfoGraphic)embeddedGraphics_.elementAt(i);
				addtlInfoGraphic.updateTypeRecData();
			}
		}
	}
	//-----------------------------------------------------------------------------
}
