/*
 * Records an edge precondition that a question has not been answered, keeping the question's
 * active and draft keys. It follows the same construction rules as EdgePreanswer but has no
 * answer. Public constructors validate and mark the record REC_INSERT. The package-private two-key
 * constructor does neither.
 */
package com.ibm.nzna.projects.common.quest.oa;


/**
 * EdgeUnanswer represent Questions with unknown answers
 * that are used as preconditions on Edges between Nodes in a Symptom digraph
 * 
 * unanswer = the question has not been answered yet
 *
 **/

public class EdgeUnanswer extends EdgeObject
{
  private int activeQuestionInd_ = 0;
  
  private int draftQuestionInd_ = 0;


  public EdgeUnanswer(Question q)
  {
  	// For a QuestionDraft both keys are kept, and an active key of 0 is accepted when the draft
  	// key is nonzero.
  	if (q instanceof QuestionDraft)
  	{
  		QuestionDraft qd = (QuestionDraft)q;
			activeQuestionInd_ = qd.getActiveQuestionInd();
			draftQuestionInd_ = qd.getInd();
  	}
  	else activeQuestionInd_ = q.getInd();

		if (activeQuestionInd_ == 0 && draftQuestionInd_ == 0)
		  throw(new IllegalArgumentException("questionInd is 0"));

    updateRecStatus(REC_INSERT);
  }


  public EdgeUnanswer(int questionInd)
  {
  	activeQuestionInd_ = questionInd;

		// Without a draft key, the active key alone must be nonzero.
		if (activeQuestionInd_ == 0)
		  throw(new IllegalArgumentException("questionInd is 0"));

    updateRecStatus(REC_INSERT);
  }

  /**
   * Assigns the keys as given, without validation or a status change.
   */
  EdgeUnanswer(
  		int activeQuestionInd,
  		int draftQuestionInd
  	)
	{
  	activeQuestionInd_ = activeQuestionInd;
  	draftQuestionInd_ = draftQuestionInd;
	}

  /**
   * Returns the active key, the same value as getActiveQuestionInd; a draft-only unanswer gives 0.
   */
  public int getQuestionInd()
  {
    return(activeQuestionInd_);
  }

  public int getActiveQuestionInd()
  {
    return(activeQuestionInd_);
  }

  public int getDraftQuestionInd()
  {
    return(draftQuestionInd_);
  }

  public void setDraftQuestionInd(int draftQuestionInd)
  {
  	draftQuestionInd_ = draftQuestionInd;
  }


  public String toString()
  {
  	StringBuffer sb = new StringBuffer();
  	sb.append("EdgeUnanswer ").append(getInd());
  	sb.append(": questionInd=").append(activeQuestionInd_).append("/").append(draftQuestionInd_);

  	return(sb.toString());
  }

}
