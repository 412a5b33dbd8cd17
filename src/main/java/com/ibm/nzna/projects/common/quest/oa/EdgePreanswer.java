/*
 * Records an edge precondition that a particular answer to a question was given, keeping both
 * active and draft keys for the question and the answer. The Question and Answer constructor fills
 * the draft keys only when the question is a QuestionDraft. The plain key constructor fills only
 * the active keys. Both public constructors validate their keys and mark the record REC_INSERT.
 * The package-private four-key constructor does neither.
 */
package com.ibm.nzna.projects.common.quest.oa;


/**
 * represents a Preanswer Condition on an Edge in a digraph
 *
 **/

public class EdgePreanswer extends EdgeObject
{
  private int activeQuestionInd_ = 0;
  private int activeAnswerInd_ = 0;
  
  private int draftQuestionInd_ = 0;
  private int draftAnswerInd_ = 0;


  public EdgePreanswer(
  		Question q,
  		Answer a
  	)
  {
  	// For a draft, an active key of 0 is accepted when the draft key is set: active 0 with draft
  	// 57 passes the check below.
  	if (q instanceof QuestionDraft)
  	{
  		QuestionDraft qd = (QuestionDraft)q;
			activeQuestionInd_ = qd.getActiveQuestionInd();
			draftQuestionInd_ = qd.getInd();
			
			// The answer's active and draft keys are taken together with the question's, so a
			// draft question yields both pairs.
			activeAnswerInd_ = a.getActiveAnswerInd();
			draftAnswerInd_ = a.getInd();
  	}
  	else
  	{
			activeQuestionInd_ = q.getInd();
			activeAnswerInd_ = a.getInd();
  	}

		// The check passes if either the active or the draft key is nonzero.
		if (activeQuestionInd_ == 0 && draftQuestionInd_ == 0)
		  throw(new IllegalArgumentException("questionInd is 0"));
		if (activeAnswerInd_ == 0 && draftAnswerInd_ == 0)
		  throw(new IllegalArgumentException("answerInd is 0"));

    updateRecStatus(REC_INSERT);
  }


  public EdgePreanswer(
  		int questionInd,
  		int answerInd
  	)
  {
		activeAnswerInd_ = answerInd;
		activeQuestionInd_ = questionInd;

		// Stricter than the object constructor: with no draft keys, both active keys must be
		// nonzero.
		if (activeQuestionInd_ == 0 || activeAnswerInd_ == 0)
		  throw(new IllegalArgumentException("questionInd or answerInd is 0"));

    updateRecStatus(REC_INSERT);
  }


  /**
   * Assigns the four keys as given, with no validation and no status change.
   */
  EdgePreanswer(
  		int activeQuestionInd,
  		int activeAnswerInd,
  		int draftQuestionInd,
  		int draftAnswerInd
  	)
  {
		activeQuestionInd_ = activeQuestionInd;
		activeAnswerInd_ = activeAnswerInd;
		draftQuestionInd_ = draftQuestionInd;
		draftAnswerInd_ = draftAnswerInd;
  }


  /**
   * getQuestionInd and getAnswerInd return the active keys, so a draft-only preanswer reports 0.
   */
  public int getQuestionInd()
  {
    return(activeQuestionInd_);
  }

  public int getAnswerInd()
  {
    return(activeAnswerInd_);
  }


  public int getActiveQuestionInd()
  {
    return(activeQuestionInd_);
  }

  public int getActiveAnswerInd()
  {
    return(activeAnswerInd_);
  }
  
  public int getDraftQuestionInd()
  {
    return(draftQuestionInd_);
  }

  public int getDraftAnswerInd()
  {
    return(draftAnswerInd_);
  }

  public void setDraftQuestionInd(int draftQuestionInd)
  {
  	draftQuestionInd_ = draftQuestionInd;
  }

  public void setDraftAnswerInd(int draftAnswerInd)
  {
  	draftAnswerInd_ = draftAnswerInd;
  }


  public String toString()
  {
  	StringBuffer sb = new StringBuffer();
  	sb.append("EdgePreanswer ").append(getInd());
  	// Example output: "EdgePreanswer 12: preanswer=5/0:9/0" for question 5 and answer 9 with no
  	// draft keys.
  	sb.append(": preanswer=").append(activeQuestionInd_).append("/").append(draftQuestionInd_);
  	sb.append(":").append(activeAnswerInd_).append("/").append(draftAnswerInd_);

  	return(sb.toString());
  }

}
