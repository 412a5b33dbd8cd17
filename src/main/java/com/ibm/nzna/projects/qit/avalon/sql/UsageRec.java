package com.ibm.nzna.projects.qit.avalon.sql;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.shared.gui.MultiListRow;

/** 
 * Row describing an object that references another object.
 * <br>
 */
public class UsageRec implements AppConst, MultiListRow
{
	private int referenceObjectInd = 0;
	private String referenceObjectTitle = "";
	private boolean warning = false;
	private boolean draft = false;
	private String explanation = null;
	private int objectType = 0;
	private int answerInd = 0;

	/** 
	 * Constructor: UsageRec.
	 * @param referenceObjectInd - Used to set the referenceObjectInd Property.
	 * @param referenceObjectTitle - Used to set the referenceObjectTitle Property.
	 */
	public UsageRec(int referenceObjectInd, String referenceObjectTitle)
	{
		setReferenceObjectInd(referenceObjectInd);
		setReferenceObjectTitle(referenceObjectTitle);
	}

	/** 
	 * Sets the referenceObjectTitle.
	 * @param referenceObjectTitle to set.
	 */
	public void setReferenceObjectTitle(String referenceObjectTitle)
	{
		this.referenceObjectTitle = referenceObjectTitle;
	}

	/** 
	 * Sets the referenceObjectInd.
	 * @param referenceObjectInd to set.
	 */
	public void setReferenceObjectInd(int referenceObjectInd)
	{
		this.referenceObjectInd = referenceObjectInd;
	}

	/** 
	 * Returns the referenceObjectTitle.
	 * @return the referenceObjectTitle.
	 */
	public String getReferenceObjectTitle()
	{
		return referenceObjectTitle;
	}

	/** 
	 * Returns the referenceObjectInd.
	 * @return the referenceObjectInd.
	 */
	public int getReferenceObjectInd()
	{
		return referenceObjectInd;
	}

	/** 
	 * Returns the data shown in the given column.
	 * @return the warning icon, the referenceObjectInd or the referenceObjectTitle.
	 */
	public Object getColumnData(int col)
	{
		Object retObject = null;
		switch(col)
		{
			case 0:
				if (warning)
				{
					retObject = ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.SMALL_WARNING);
				} else {
					retObject = ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.SMALL_ERROR);
				}
				break;
			case 1:
				retObject = ("" + referenceObjectInd);
				break;
			case 2:
				retObject = referenceObjectTitle;
				break;
			default:
				retObject = "";
				break;
		}
		return retObject;
	}

	/** 
	 * Sets the draft flag.
	 * @param isDraft <code> True </code> to indicate this object is used in a draft session.
	 */
	public void setDraft(boolean isDraft)
	{
		this.draft = isDraft;
	}
	
	/** 
	 * Returns the draft flag.
	 * @return <code> True </code> to indicate this object is used in a draft session.
	 */
	public boolean getDraft()
	{
		return(draft);
	}

	/** 
	 * Sets value for warning.
	 * @param warning to set.
	 */
	public void setWarning(boolean warning)
	{
		this.warning = warning;
	}

	/** 
	 * Returns value for warning.
	 * @return warning.
	 */
	public boolean getWarning()
	{
		return warning;
	}

    /** 
	 * Sets value for an explanation.
	 * @param exp explanation to set.
	 */
	public void setExplanation(String exp)
	{
		this.explanation = exp;
	}

	/** 
	 * Returns value for explanation.
	 * @return explanation.
	 */
	public String getExplanation()
	{
		return explanation;
	}

    public void setObjectType(int o)
    {
        objectType = o;
    }

    public int getObjectType()
    {
        return objectType;
    }

	public void setAnswerInd(int answerInd) { this.answerInd = answerInd; }

	public int getAnswerInd() { return answerInd; }
}
