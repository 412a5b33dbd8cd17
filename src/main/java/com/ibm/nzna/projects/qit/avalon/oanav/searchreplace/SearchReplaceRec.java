/*
 * Mutable record shared by the wizard steps and the processing thread. It holds the ids to change,
 * the object type, the chosen field and the from/to strings. getFieldDescripts turns the object
 * type into localized field names for the field step. setField maps a chosen name back to a FIELD_
 * constant by comparing it against the same strings.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.searchreplace;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.sort.QuickSort;

import java.util.Vector;

/**
 * Record object
 */
public class SearchReplaceRec implements AppConst
{
	public static final int FIELD_UNKNOWN = 0;
	public static final int FIELD_ANSWER = 1;
	public static final int FIELD_TITLE = 2;
	public static final int FIELD_KEYWORDS = 3;
	public static final int FIELD_ADD_INFO = 4;

	public static final int TYPE_QUESTION = 1;
	public static final int TYPE_ACTION = 2;
	public static final int TYPE_SYMPTOM = 3;
	public static final int TYPE_QUEST_LINK = 4;
	public static final int TYPE_DOC_LINK = 5;

	private Vector objectChangeVec = null;
	private int fieldId = FIELD_UNKNOWN;
	private String fromString = null;
	private String toString = null;
	/**
	 * Starts at FIELD_UNKNOWN (0), which equals no TYPE_ constant. Until setObjectType is called,
	 * only the title field is offered and processing matches no object type.
	 */
	private int type = FIELD_UNKNOWN;

	public SearchReplaceRec()
	{
		super();
	}

	public void setObjectChangeVec(Vector objVec)
	{
		objectChangeVec = objVec;
	}

	public Vector getObjectChangeVec()
	{
		return objectChangeVec;
	}

	public void setFromString(String s)
	{
		fromString = s;
	}

	public String getFromString()
	{
		return fromString;
	}

	public void setToString(String s)
	{
		toString = s;
	}

	public String getToString()
	{
		return toString;
	}

	public void setField(String description)
	{
		// Matching is on the exact localized text from Str.getStr. A description that matches none
		// of the four leaves fieldId as it was.
		if (description.equals(Str.getStr(STR_ANSWER)))
			fieldId = FIELD_ANSWER;
		else if (description.equals(Str.getStr(STR_ADDITIONAL_INFORMATION)))
			fieldId = FIELD_ADD_INFO;
		else if (description.equals(Str.getStr(STR_TITLE)))
			fieldId = FIELD_TITLE;
		else if (description.equals(Str.getStr(STR_KEYWORDS)))
			fieldId = FIELD_KEYWORDS;
		else
			new IllegalArgumentException("Non-supported field description passed:" + description);
	}

	public void setObjectType(int objectType)
	{
		// Only these five types are accepted; any other value throws.
		if ((objectType == TYPE_ACTION) || (objectType == TYPE_QUESTION) || (objectType == TYPE_QUEST_LINK) || (objectType == TYPE_DOC_LINK) || (objectType == TYPE_SYMPTOM))
			type = objectType;
		else
			throw new IllegalArgumentException("Cannot change object type of:" + objectType);
	}

	/**
	 * @return Field descriptions supported for the object type set
	 */
	public Vector getFieldDescripts()
	{
		Vector retVec = null;

		// Returns null when no object vector has been set, whatever the type.
		if (objectChangeVec != null)
		{
			retVec = new Vector(1, 1);

			// Title is offered for every type. A question gets title, additional information and
			// answer; a symptom gets title and keywords; a link gets title only.
			retVec.addElement(Str.getStr(STR_TITLE));

			if ((type == TYPE_QUESTION) || (type == TYPE_ACTION))
				retVec.addElement(Str.getStr(STR_ADDITIONAL_INFORMATION));
			if (type == TYPE_QUESTION)
				retVec.addElement(Str.getStr(STR_ANSWER));
			if (type == TYPE_SYMPTOM)
				retVec.addElement(Str.getStr(STR_KEYWORDS));

			// The list is passed to QuickSort before it is returned, so its final order is set
			// there and not by the addElement order.
			new QuickSort(retVec);
		}

		return retVec;
	}

	public int getObjectType()
	{
		return type;
	}

	public int getField()
	{
		return fieldId;
	}
}
