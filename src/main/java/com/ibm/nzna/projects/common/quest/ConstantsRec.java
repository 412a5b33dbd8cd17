package com.ibm.nzna.projects.common.quest;

import com.ibm.nzna.shared.gui.MultiListRow;

import java.io.Serializable;

/**
 * <p>Title: ConstantsRec</p>
 * <p>Description: Maintain the Constants for QUEST.</p>
 */
public class ConstantsRec implements Serializable, MultiListRow
{

// CONSTANTS DB2 type to superclass mappings.
public String constant = "";					// CHAR or VARCHAR
public String strConst = "";					// CHAR or VARCHAR
public int intConst = 0;						// INTEGER
public String application = "";					// CHAR or VARCHAR
public String changedTime = "";					// The user information last change timestamp.

/**
 * Create this constant record.
 */
public ConstantsRec()
{
    super();
}

/**
 * Create this constant record.
 */
public ConstantsRec(String constant, int intConst, String strConst, String application)
{
	this.constant = constant;
    this.intConst = intConst;
    this.strConst = strConst;
    this.application = application;
}

/**
 * Create this constant record.
 */
public ConstantsRec(String constant, int intConst, String strConst, String application, String changedTime)
{
	this(constant, intConst, strConst, application);
    this.changedTime = changedTime;
}

/**
 * Method to implement the MultiListRow interface.
 * This should return the data in the order of the columns titles.
 * @param int column The actual column requested
 */
public Object getColumnData(int column)
{
	String retObj = null;

	// Return the details for the correct column
	switch (column)
	{
		case 0:
			retObj = constant;
			break;
		case 1:
			retObj = new StringBuffer().append("").append(intConst).toString();
			break;
		case 2:
			retObj = strConst;
			break;
		case 3:
			retObj = application;
			break;
    }

	return retObj;
}

/**
 * @return String constant.
 */
public String getConstant()
{
	return constant;
}

/**
 * @return String application.
 */
public String getApplication()
{
	return application;
}

/**
 * @return int intConst.
 */
public int getIntValue()
{
	return intConst;
}

/**
 * @return String strConst.
 */
public String getStringValue()
{
	return strConst;
}

public void setIntValue(int value)
{
    intConst = value;
}

public void setStringValue(String value)
{
    strConst = value;
}

public void setApplication(String value)
{
    application = value;
}

}
