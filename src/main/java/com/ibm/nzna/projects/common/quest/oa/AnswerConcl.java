package com.ibm.nzna.projects.common.quest.oa;

import java.util.Vector;

/**
 * Link from one answer to an answer of another question. It has no single ind; the pair
 * fromAnswerInd/toAnswerInd is its key in every SQL statement.
 */
public class AnswerConcl extends com.ibm.nzna.projects.common.quest.oa.ConditionalObject {
	static final long serialVersionUID = 1000000L;

	private int fromAnswerInd_ = 0;
	private int toAnswerInd_ = 0;
	private int toQuestionInd_ = 0;		// saves looking it up

	// usage:
	//		AnswerConcl c = new AnswerConcl(question, answer);
	public AnswerConcl(Question toQuestion, Answer toAnswer) {
		this(toQuestion.getInd(), toAnswer.getInd());
	}

	// usage:
	//		AnswerConcl c = new AnswerConcl(question.getInd(), answer.getInd());
	public AnswerConcl(int toQuestionInd, int toAnswerInd) {
		// The from side stays 0 until setFromAnswerInd is called, and the insert SQL writes
		// whatever value it holds.
		fromAnswerInd_ = 0;
		toAnswerInd_ = toAnswerInd;
		toQuestionInd_ = toQuestionInd;

		// A public conclusion must name a real target; a zero on either side is rejected.
		if (toQuestionInd_ == 0 || toAnswerInd_ == 0)
			throw new IllegalArgumentException("toQuestionInd or toAnswerInd is 0");

		updateRecStatus(REC_INSERT);				// force insert on first save
	}

	AnswerConcl(
					int fromAnswerInd,
					int toQuestionInd,
					int toAnswerInd)
	{
		fromAnswerInd_ = fromAnswerInd;
		toAnswerInd_ = toAnswerInd;
		toQuestionInd_ = toQuestionInd;

		// Used for rows read from the database, so status 0 means no SQL is generated.
		updateRecStatus(REC_NOCHANGE);
	}

	/**********************************************************************
	 * get/set "fromAnswerInd" (the Answer conclusion links FROM)
	 */
	public int getFromAnswerInd() { return fromAnswerInd_; }
	void setFromAnswerInd(int newval) { fromAnswerInd_ = newval; }

	/**********************************************************************
	 * get "toAnswerInd" (the Answer conclusion links TO, cannot be set)
	 */
	public int getToAnswerInd() { return toAnswerInd_; }

	/**********************************************************************
	 * get "toQuestionInd" (the Question conclusion links TO, cannot be set)
	 */
	public int getToQuestionInd() { return toQuestionInd_; }


	/**********************************************************************
	 * clone method
	 */
	public Object clone() {
		AnswerConcl o = (AnswerConcl)super.clone();
		return o;
	}

	/**********************************************************************
	 * string rep
	 */

	public String toString() {
		return "AnswerConcl: "+fromAnswerInd_+" -> "+toQuestionInd_+":"+toAnswerInd_;
	}

	/**********************************************************************
	 * reset as a new object
	 */
	void resetNew() {
		// After reset the from side is 0 and must be set again before saving, or the insert writes
		// 0.
		setFromAnswerInd(0);

		updateRecStatus(REC_INSERT);		// force insert
	}

	/**********************************************************************
	 * bogus getInd() method for compatibility with other Entity objects
	 */
	public int getInd() {
		// Always throws; use getFromAnswerInd and getToAnswerInd to identify a conclusion.
		throw new IllegalStateException("getInd() is invalid for this object");
	}

	/**********************************************************************
	 * static searching method - search vector for an object with
	 *		matching fromAnswerInd/toAnswerInd, return it (or null)
	 * if the vector is null, returns null
	 */
	public static AnswerConcl findAnswerConclInVector(int fromAnswerInd,
									int toAnswerInd,
									Vector v)
	{
		AnswerConcl foundObject = null;
		if (v != null) {
			// Returns the first match on the from/to pair only; toQuestionInd is not compared.
			for (int i=0; foundObject == null && i<v.size(); i++) {
				AnswerConcl tmp = (AnswerConcl)v.elementAt(i);
				if (tmp.getFromAnswerInd() == fromAnswerInd &&
						tmp.getToAnswerInd() == toAnswerInd) {
					foundObject = tmp;
				}
			}
		}

		return foundObject;
	}


}
