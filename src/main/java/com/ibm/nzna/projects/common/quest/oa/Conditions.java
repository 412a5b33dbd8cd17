/*
 * Holds the ordered list of ConditionTerm objects for one ConditionalObject. Each change through
 * addTerm or clear sets this object's modified flag and raises the parent's record status to
 * REC_UPDATE. ConditionWriter.getUpdateSQL checks that flag before rewriting the stored rows. The
 * parent resets the flag through setModified when it returns to the unchanged state.
 */
package com.ibm.nzna.projects.common.quest.oa;

import java.io.Serializable;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Manages the list of condition terms of a conditional object.
 */
public class Conditions
    implements Cloneable, Serializable
{
    static final long serialVersionUID = 1000002L;


    /// Constructors
    Conditions(ConditionalObject parent)
    {
        // Starts with no terms; the two-argument constructor supplies the empty vector.
        this(null, parent);
    }

    Conditions(Vector terms, ConditionalObject parent)
    {
        terms_ = terms;
        parent_ = parent;
        modified_ = false;
        if (terms_ == null)
        {
            // Initial capacity 1, growing by 3, so terms_ is never null after construction.
            terms_ = new Vector(1, 3);
        }
    }

    //
    // Vector of conditions
    private Vector terms_ = null;

    /// Parent object this conditions belongs to
    private ConditionalObject parent_ = null;

    /// Indicates conditions have been modified
    private boolean modified_ = false;


    public void addTerm(Question q, Answer a, String operators)
    {
        ConditionTerm term = new ConditionTerm(q, a, operators);
        addTerm(term);
    }


    public void addTerm(int questionInd, int answerInd, String operators)
    {
        ConditionTerm term = new ConditionTerm(questionInd, answerInd, operators);
        addTerm(term);
    }


    public void addTerm(ConditionTerm term)
    {
        terms_.addElement(term);
        // Needs a non-null parent, because every add raises the parent's record status.
        parent_.updateRecStatus(PersistentRec.REC_UPDATE);
        modified_ = true;
    }


    /**
     *
     * Returns a copy of the vector of conditional terms
     *
     */
    public Vector getConditionTerms()
    {
        // Shallow copy: the caller may add or drop elements without touching terms_, but the
        // ConditionTerm objects are shared.
        return (Vector) terms_.clone();
    }


    Vector getTerms()
    {
        // Returns the live vector, unlike getConditionTerms; ConditionWriter reads it directly.
        return terms_;
    }


    public void clear()
    {
        // Clearing an already empty list still marks the parent updated and sets modified, so a
        // later update deletes the stored rows.
        terms_.removeAllElements();
        parent_.updateRecStatus(PersistentRec.REC_UPDATE);
        modified_ = true;
    }


    boolean isModified()
    {
        return modified_;
    }
    void setModified(boolean modified)
    {
        modified_ = modified;
    }


    /**
     * Returns a list of all questions referenced in this object's condition logic
     */
    public HashList getAllQuestions()
    {
        HashList questionList = new HashList();
        getAllQuestions(questionList);

        return questionList;
    }
    public void getAllQuestions(HashList questionList)
    {
        for (int i = 0; i < terms_.size(); i++)
        {
            ConditionTerm term = (ConditionTerm) terms_.elementAt(i);
            int qid = term.getQuestionInd();
            // Only question inds are collected, boxed as Integer; answers and operators are
            // ignored.
            questionList.put(new Integer(qid));  // question ind
        }
    }


    public int size()
    {
        return terms_.size();
    }


    public Object clone()
    {
        try {
            Conditions cloned = (Conditions) super.clone();
            // The copy keeps the same parent_ and modified_ flag, so edits on either copy still
            // update the one shared parent.
            cloned.terms_ = (Vector) terms_.clone();  // Default clone operation shares this vector
            return cloned;
        }
        catch (CloneNotSupportedException e) {
            // Should never happen
            throw new InternalError(e.toString());
        }
    }


    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        int size = terms_.size();

        sb.append("Conditions={");
        if (size > 0)
        {
            for (int i = 0; i < size; i++)
            {
                ConditionTerm term = (ConditionTerm) terms_.elementAt(i);
                sb.append(term);
                // Separators go only between terms, so two terms print as Conditions={5:7 &, 6:0 }
                // and none print as Conditions={}.
                if (i < size - 1)
                {
                    sb.append(", ");
                }
            }
        }
        sb.append('}');

        return sb.toString();
    }
}
