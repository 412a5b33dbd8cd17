package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.Connection;
import java.util.Vector;

/**
 * Answer with its titles and conclusions. The same class serves the active (oa) and draft
 * (oadraft) copies; draft_ picks the key counter, and the two copies point at each other through
 * activeAnswerInd_ and draftAnswerInd_.
 */
public class Answer extends com.ibm.nzna.projects.common.quest.oa.ConditionalObject {
	static final long serialVersionUID = 1000000L;

	int answerInd_ = 0;
	int questionInd_ = 0;

	Vector titles_ = null;		// vector of Title objects
	Vector conclusions_ = null;	// vector of AnswerConcl objects

	// draft stuff
	boolean	draft_ = false;		// is this a draft answer?
	int	activeAnswerInd_ = 0;	// relevant if draft - points to active answer
	int draftAnswerInd_ = 0;	// relevant if not draft - points to draft answer

	public Answer() {
		// Status 2 is the status the writers turn into INSERT SQL, so a new Answer is inserted on
		// its first save.
		updateRecStatus(REC_INSERT);
	}

	/**********************************************************************
	 * construct new empty object, specifying the ind
	 */
	Answer(
		int answerInd)
	{
		answerInd_ = answerInd;
		// Status 0 means unchanged, for an Answer whose key is already known.
		updateRecStatus(REC_NOCHANGE);
	}

	/**********************************************************************
	 * Is this a draft answer?  (draft means data WILL BE AUTHORED, not
	 *		it HAS ALREADY BEEN AUTHORED)
	 */
	void setDraft(boolean ind) {
		draft_ = ind;
	}

	public boolean isDraft() { return draft_; }

	/**********************************************************************
	 * if this is a draft answer, what is its active counterpart?
	 */
	public int getActiveAnswerInd() { return activeAnswerInd_; }
	/**
	 * Recording an active counterpart marks this answer as a draft.
	 */
	void setActiveAnswerInd(int newval) { activeAnswerInd_ = newval; setDraft(true); }

	/**********************************************************************
	 * if this is NOT a draft answer, what is its draft counterpart?
	 */
	int getDraftAnswerInd() { return draftAnswerInd_; }
	void setDraftAnswerInd(int newval) { draftAnswerInd_ = newval; }

	/**********************************************************************
	 * assign database keys to this object (Answer) and to included Title objects
	 */
	boolean assignDatabaseKeys() {
		// The answer's own key comes first. The loop stops at the first title that fails, and
		// false is returned.
		boolean done = assignMyDatabaseKey();
		if (titles_ != null) {
			for (int i=0; i<titles_.size() && done ; i++) {
				Title t = (Title)titles_.elementAt(i);
				if (isDraft())
					done = t.assignDatabaseKeyForAnswerDraft();
				else
					done = t.assignDatabaseKeyForAnswer();
			}
		}
		return done;
	}

	/**********************************************************************
	 * assign database keys to this object (Answer) and to included Title objects
	 */
	void assignDatabaseKeys(Connection conn) throws Exception {
		assignMyDatabaseKey(conn);
		if (titles_ != null) {
			for (int i=0; i<titles_.size() ; i++) {
				Title t = (Title)titles_.elementAt(i);
				if (isDraft())
					t.assignDatabaseKeyForAnswerDraft(conn);
				else
					t.assignDatabaseKeyForAnswer(conn);
			}
		}
	}

	/**********************************************************************
	 * get a database key for this object
	 */
	private boolean assignMyDatabaseKey() {
		boolean done = true;
		// A key is taken only once; a nonzero ind is kept as is.
		if (answerInd_ == 0) {		// not yet assigned
			if (valid()) {		// record exists
				if (isDraft()) {
					LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for draft Answer");
					// Draft answers draw keys from DANSRIND and active ones from ANSWERIND, so the
					// two copies get separate numbers.
					answerInd_ = Counter.getCounter(LogSystem.getInstance(),"DANSRIND");
				} else {
					LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for Answer");
					answerInd_ = Counter.getCounter(LogSystem.getInstance(),"ANSWERIND");
				}
				// A counter result of 0 is treated as failure.
				if (answerInd_ == 0) {
					LogSystem.log(LogSystem.LOG_SEVERE, "Failed to get database key for Answer");
					done = false;
				}
			}
		}
		return done;
	}

	/**********************************************************************
	 * get a database key for this object
	 */
	private void assignMyDatabaseKey(Connection conn) throws Exception {
		// Unlike the no-argument version, this does not check valid(), and a zero key throws
		// instead of returning false.
		if (answerInd_ == 0) {
			if (isDraft())
				answerInd_ = Counter.getCounter(conn,"DANSRIND");
			else
				answerInd_ = Counter.getCounter(conn,"ANSWERIND");

			if (answerInd_ == 0) {
				throw new Exception("Failed to get database key for Answer");
			}
		}
	}

	/**********************************************************************
	 * has this answer, one of its titles or one of its conclusions been
	 *		modified? (also renumbers the sort order of valid titles)
	 */
	public boolean objectModified() {
		boolean changed = super.modified();
		if (titles_ != null) {
			int idx = 1;
			// Valid titles are numbered 1, 2, 3 in vector order. Invalid titles are skipped, so
			// titles valid, invalid, valid get 1 and 2. Every title is renumbered, even after a
			// change is found.
			for (int i=0; i<titles_.size(); i++) {
				Title t = (Title)titles_.elementAt(i);
				if (t.valid()) {
					t.setSortOrder(idx++);		// reset SortOrder
				}
				changed = changed || t.modified();
			}
		}
		if (conclusions_ != null) {
			int idx = 1;
			for (int i=0; i<conclusions_.size() && !changed ; i++) {
				AnswerConcl c = (AnswerConcl)conclusions_.elementAt(i);
				changed = changed || c.modified();
			}
		}

		return changed;
	}

	/**********************************************************************
	 * get answer's "archived" flag
	 */
	public boolean getArchived() {
		// Always false for an Answer.
		return false;
	}

	/**********************************************************************
	 * get answer's ind
	 */
	public int getInd() {
		return answerInd_;
	}
	void setInd(int newval) {
		answerInd_ = newval;
	}

	/**********************************************************************
	 * get answer's "questionInd"
	 */
	int getParentInd() {
		return questionInd_;
	}
	void setParentInd(int newval) {
		questionInd_ = newval;
	}

	/**********************************************************************
	 * get answer titles
	 */
	public Vector getTitles() {
		return titles_;
	}
	public void setTitles(Vector newval) {
		titles_ = newval;
		// The last title's doc class is copied, so getDocClass still returns it after the titles
		// are cleared.
		if (titles_ != null && titles_.size() > 0)
			docClass_ = ((Title)titles_.elementAt(titles_.size()-1)).getDocClass();
	}

	/**********************************************************************
	 * get answer DocClass
	 */
	public TypeDocClassRec getDocClass() {
		// The last title's doc class takes precedence over the stored docClass_.
		if (titles_ != null && titles_.size() > 0)
			return ((Title)titles_.elementAt(titles_.size()-1)).getDocClass();
		else
			return docClass_;
	}

	/**********************************************************************
	 * get the default (last) answer title
	 */
	public Title getDefaultTitle() {
		if (titles_ != null && titles_.size() > 0)
			return (Title)titles_.lastElement();
		else
			return null;
	}

	/**********************************************************************
	 * get conclusions related to this answer
	 */
	public Vector getConclusions() {
		// Never returns null; an empty vector is created and kept. getTitles, by contrast, may
		// return null.
		if (conclusions_ == null)
			conclusions_ = new Vector();
		return conclusions_;
	}

	/**********************************************************************
	 * set conclusions related to this answer
	 */
	public void setConclusions(Vector newval) {
		conclusions_ = newval;
	}

	/**********************************************************************
	 * clone method
	 */
	public Object clone() {
		Answer cloned = (Answer)super.clone();
		// The vectors are copied but share their elements with the original.
		cloned.titles_ = (titles_ == null) ? null : (Vector)titles_.clone();
		cloned.conclusions_ = (conclusions_ == null) ? null : (Vector)conclusions_.clone();
		return cloned;
	}

	/**********************************************************************
	 * see if a given Answer is equal to this one
	 */
	public boolean equals(Object o) {
		// A new answer (ind 0) has no identity yet, so equals and hashCode throw. Do not put one
		// in a hashed collection before its key is assigned.
		if (getInd() == 0)
			throw new IllegalStateException("equals(): Answer is new");

		if ((o instanceof Answer) && (((Answer)o).getInd() == getInd()))
			return true;
		else
			return false;
	}

	public int hashCode() {
		if (getInd() == 0)
			throw new IllegalStateException("hashCode(): Answer is new");

		return getInd();
	}

	/**********************************************************************
	 * get a list of all questions associated with this answer
	 *		(includes branch conditions)
	 */
	public HashList getAllQuestions() {
		HashList questionList = new HashList();
		getAllQuestions(questionList);
		return questionList;
	}

	public void getAllQuestions(HashList questionList) {
		super.getAllQuestions(questionList);		// conditions, etc

		// titles
		if (titles_ != null) {
			for (int i=0; i<titles_.size(); i++) {
				Title t = (Title)titles_.elementAt(i);
				t.getAllQuestions(questionList);
			}
		}

		// conclusions
		if (conclusions_ != null) {
			for (int i=0; i<conclusions_.size(); i++) {
				AnswerConcl thisConclusion = (AnswerConcl)conclusions_.elementAt(i);

				int toQuestionInd = thisConclusion.getToQuestionInd();
				// Only the target question of each conclusion is added, not questions from the
				// conclusion's conditions.
				questionList.put(new Integer(toQuestionInd));
			}
		}
	}

	/**********************************************************************
	 * string rep
	 */
	public String toString() {
		if (titles_ != null && titles_.size() > 0) {
			return (titles_.elementAt(titles_.size()-1)).toString();
		} else {
			return "Answer "+getInd();
		}
	}


	/**********************************************************************
	 * used when copying as new
	 */
	void resetNew() {
		// the oa and oadraft versions of an Answer are cross-referenced,
		//		so each may know the other's ind.

		if (isDraft()) {
			// this is an Answer in oadraft
			setActiveAnswerInd(getInd());
			// Clearing the ind lets assignDatabaseKeys draw a fresh DANSRIND key.
			setInd(0);
			updateRecStatus(REC_NOCHANGE);
			// Status goes to 0 and then 2, so the answer is written as a full insert.
			updateRecStatus(REC_INSERT);	// force whole object to save
		} else {
			// this is a copy of the oadraft Answer
			setDraftAnswerInd(getInd());

			// The draft copy carries the active ind, so copying back reuses the existing oa key.
			// If that ind is 0, there is no active row and the answer is inserted instead.
			setInd(getActiveAnswerInd());
			if (getInd() == 0) { // no active version of this answer
				updateRecStatus(REC_NOCHANGE);
				updateRecStatus(REC_INSERT);	// force whole object to save
			} else {
				updateRecStatus(REC_UPDATE);	// existing answer
				// flag conditions as modified so they are rewritten
				Conditions c = getConditions();
				// Conditions are marked modified so the update rewrites them rather than skipping
				// them.
				c.setModified(true);
			}
		}

		// Children are reset after the answer so their own status follows the same copy.
		if (titles_ != null) {
			for (int i=0; i<titles_.size(); i++) {
				Title t = (Title)titles_.elementAt(i);
				t.resetNew();
			}
		}

		if (conclusions_ != null) {
			for (int i=0; i<conclusions_.size(); i++) {
				AnswerConcl c = (AnswerConcl)conclusions_.elementAt(i);
				c.resetNew();
			}
		}
	}


	/**********************************************************************
	 * flag this and dependent objects as unchanged, to avoid writing out
	 */
	void setRecNoChange() {
		super.setRecNoChange();
		if (titles_ != null) {
			for (int i=0; i<titles_.size(); i++) {
				Title t = (Title)titles_.elementAt(i);
				t.setRecNoChange();
			}
		}
		if (conclusions_ != null) {
			for (int i=0; i<conclusions_.size(); i++) {
				AnswerConcl c = (AnswerConcl)conclusions_.elementAt(i);
				c.setRecNoChange();
			}
		}
	}

	/**********************************************************************
	 * make sure TypeRec data is updated to reflect changes to the DocClass
	 *		field
	 */
	void updateTypeRecData() {
		super.updateTypeRecData();
		if (titles_ != null) {
			for (int i=0; i<titles_.size(); i++) {
				Title t = (Title)titles_.elementAt(i);
				t.updateTypeRecData();
			}
		}
		if (conclusions_ != null) {
			for (int i=0; i<conclusions_.size(); i++) {
				AnswerConcl c = (AnswerConcl)conclusions_.elementAt(i);
				c.updateTypeRecData();
			}
		}
	}

}
