package com.ibm.nzna.projects.common.quest.oa;

import java.io.Serializable;

/**
 * A term in a conditional expression
 * A term refers to a question and an answer, followed by up to two operators:
 * <ul>
 * <li>If answerInd == 0 then the term applies to any answer of the question
 * <li>Available operators (found in VALID_OPERATORS)
 * <ul>
 *  <li>(space)
 *  <li>!
 *  <li>&
 *  <li>|
 * </ul>
 * </ul>
 */
public class ConditionTerm
    implements Serializable
{
    static final long serialVersionUID = 1000000L;

    //
    // Terms
    private int questionInd_ = 0;
    private int answerInd_ = 0;
    private String operators_ = null;


    /// Valid operators
    private static final String VALID_OPERATORS = " &|!";


    public ConditionTerm(Question q, Answer a)
    {
        // An empty operator string passes validation and means no operators.
        this(q, a, "");
    }


    public ConditionTerm(Question q, Answer a, String operators)
    {
        // q must not be null, but a null answer makes the term apply to any answer. Only this
        // constructor rejects a question ind of 0.
        questionInd_ = q.getInd();
        if (questionInd_ == 0)
        {
            throw new IllegalArgumentException("questionInd is 0");
        }

        if (a != null)
        {
            answerInd_ = a.getInd();
        }
        else
        {
            answerInd_ = 0;
        }

        setOperators(operators);
    }


    /**
     * Creates a new instance of ConditionTerm
     */
    public ConditionTerm(int questionInd, int answerInd, String operators)
    {
        questionInd_ = questionInd;
        answerInd_ = answerInd;
        setOperators(operators);
    }


    public boolean termAppliesToAnyAnswer()
    {
        if (answerInd_ == 0)
        {
            return true;
        }

        return false;
    }


    public int getQuestionInd()
    {
        return questionInd_;
    }


    public int getAnswerInd()
    {
        return answerInd_;
    }


    public String getOperators()
    {
        return operators_;
    }


    /**
     * Accepts at most two operators, each one of VALID_OPERATORS
     */
    private void setOperators(String operators)
    {
        // A null string throws NullPointerException here. Valid lengths are 0 to 2.
        if (operators.length() > 2)
        {
            throw new IllegalArgumentException("Invalid operators: "+operators);
        }

        for (int i = 0; i < operators.length(); i++)
        {
            char ch = operators.charAt(i);
            if (VALID_OPERATORS.indexOf(ch) < 0)
            {
                throw new IllegalArgumentException("Invalid operator: "+ch);
            }
        }

        operators_ = operators;
    }


    /**
     * For example, question 12, answer 0 and operators "&" give "12:0 &".
     */
    public String toString()
    {
        /// Join all the pieces and send back.
        return
            questionInd_ + ":" + answerInd_
            + " " + operators_;
    }
}
