/*
 * One column of a custom view together with an optional restriction of the form operator and
 * value, serializable and shown as a three-column MultiList row. The operator is kept in two
 * forms, a numeric index and a display string, and the two setOperator overloads keep them in
 * step. getDatabaseOperator turns the index into SQL text. removeRestrictions clears the
 * restriction but keeps the column.
 */
package com.ibm.nzna.projects.qit.customview;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.io.Serializable;
import java.util.Vector;

/**************************************************************************/

public class CustomViewField implements Serializable, MultiListRow, AppConst
{
	/**
	 * A fixed id lets serialized fields be read back after the class has been recompiled.
	 */
	static final long serialVersionUID = 1000000L;

    public static final int OPERATOR_UNKNOWN	    = 0;
    public static final int OPERATOR_EQUALS 	    = 1;
	public static final int OPERATOR_NOT_EQUAL 	    = 2;
    public static final int OPERATOR_GREATER_THAN  	= 3;
    public static final int OPERATOR_LESS_THAN 	    = 4;
	public static final int OPERATOR_LIKE 	        = 5;
	public static final int OPERATOR_IN 	        = 6;
	public static final int OPERATOR_NONE 	        = 7;

    private static final int DATATYPE_BOOLEAN 		= 1;
    private static final int DATATYPE_STRING 		= 2;
    private static final int DATATYPE_INTEGER 		= 3;
    private static final int DATATYPE_TIME 		    = 4;
	private static final int DATATYPE_TIMESTAMP 	= 5;

    private String columnName = null;
    private String columnDescript = null;
    /**
     * Starts as an empty string rather than null, so a new field shows an empty value cell.
     */
    private Object value = "";
    private String operatorString = null;
    private int operatorInd = OPERATOR_UNKNOWN;

	/**************************************************************************/

    public CustomViewField()
	{

	}

	/**************************************************************************/

	public CustomViewField(String columnName,
						   String columnDescript)
	{
		setColumnName(columnName);
		setColumnDescript(columnDescript);
	}

	/**************************************************************************/

    public void setValue(Object value)
	{
		this.value = value;
	}

	/**************************************************************************/

    public void setOperator(int operatorInd)
    {
    	// The display text for equals, not-equal, LIKE and IN comes from Str, but the less-than
    	// and greater-than symbols are used literally. Unknown indexes, including OPERATOR_NONE,
    	// get an empty string.
    	this.operatorInd = operatorInd;
		switch (operatorInd) {
			case OPERATOR_EQUALS:
				operatorString = Str.getStr(STR_EQUALS);
				break;
            case OPERATOR_NOT_EQUAL:
                operatorString = Str.getStr(STR_NOT_EQUAL);
                break;
		    case OPERATOR_LESS_THAN:
			    operatorString = "<";
	    		break;
            case OPERATOR_GREATER_THAN:
                operatorString = ">";
                break;
		    case OPERATOR_LIKE:
			    operatorString = Str.getStr(STR_LIKE);
			    break;
		    case OPERATOR_IN:
			    operatorString = Str.getStr(STR_IN);
			    break;
		    default:
			    operatorString = "";
		}
	}

    public void setOperator(String operatorStr)
	{
		// Inverse of setOperator(int): for example ">" sets OPERATOR_GREATER_THAN, and any
		// unmatched text, such as an empty string, sets OPERATOR_UNKNOWN. A null argument throws
		// at the first equals call.
		operatorString = operatorStr;
        if (operatorStr.equals(Str.getStr(STR_EQUALS)))
			operatorInd = OPERATOR_EQUALS;
        else if (operatorStr.equals(Str.getStr(STR_NOT_EQUAL)))
            operatorInd = OPERATOR_NOT_EQUAL;
        else if (operatorStr.equals(">"))
			operatorInd = OPERATOR_GREATER_THAN;
		else if (operatorStr.equals("<"))
			operatorInd = OPERATOR_LESS_THAN;
        else if (operatorStr.equals(Str.getStr(STR_LIKE)))
            operatorInd = OPERATOR_LIKE;
		else if (operatorStr.equals(Str.getStr(STR_IN)))
			operatorInd = OPERATOR_IN;
		else
			operatorInd = OPERATOR_UNKNOWN;
	}

	/**************************************************************************/
	//- MultiListRow Interface
	/**************************************************************************/

	public Object getColumnData(int column)
	{
		Object retObj = null;

		// Columns: 0 is the description, 1 the operator text and 2 the value, with null shown as
		// an empty string; any other column returns null.
		switch (column) {
			case 0:
			retObj = columnDescript;
			break;
			 case 1:
                retObj = operatorString;
                break;
			 case 2:
		        if (value != null)
                    retObj = value;
				 else
                    retObj = "";
                break;
		}
		return retObj;
	}

	/**************************************************************************/

	public void setColumnName(String columnName)
	{
		this.columnName = columnName;
	}

	/**************************************************************************/

	public void setColumnDescript(String columnDescript)
	{
		this.columnDescript = columnDescript;
	}

	public int getOperatorInd()
	{
		return operatorInd;
	}

	/**
	 * Example: after setOperator(OPERATOR_LIKE) this returns LIKE. OPERATOR_UNKNOWN and
	 * OPERATOR_NONE fall through every case and return null.
	 */
	public String getDatabaseOperator()
	{
		String retStr = null;

		switch (operatorInd)
		{
			case OPERATOR_EQUALS:
				retStr = "=";
				break;
			case OPERATOR_GREATER_THAN:
				retStr = ">";
				break;
			case OPERATOR_LESS_THAN:
				retStr = "<";
				break;
			case OPERATOR_NOT_EQUAL:
				retStr = "!=";
				break;
			case OPERATOR_LIKE:
				retStr = "LIKE";
				break;
			case OPERATOR_IN:
				retStr = "IN";
				break;
		}
		return retStr;
	}

	public String getColumnName()
	{
		return columnName;
	}

	public Object getValue()
	{
		return value;
	}

	/**
	 * Resets the field to an empty restriction while keeping the column name and description.
	 */
	public void removeRestrictions()
	{
		operatorInd = OPERATOR_UNKNOWN;
		operatorString = "";
		value = "";
	}

	public Vector getOperators()
	{
		// Offers five choices in this order; IN is not among them, although both setOperator
		// overloads accept it.
		Vector retVec = new Vector(1, 3);

        retVec.addElement(Str.getStr(STR_LIKE));
        retVec.addElement(Str.getStr(STR_EQUALS));
        retVec.addElement(Str.getStr(STR_NOT_EQUAL));
		retVec.addElement(">");
        retVec.addElement("<");
		return retVec;
	}

	public String getColumnDescript()
	{
		return columnDescript;
	}

	// Object Interface

	public String toString()
	{
		return columnDescript;
	}
}
