/*
 * Builds SELECT, INSERT, UPDATE or DELETE text from a table name, an array of column names with
 * parallel values, and optional where columns with their values. Setters store values by column
 * name or by index as Integer, Double or text, with booleans kept as Y or N and missing text as
 * NULL. toString assembles the statement for the chosen type; as it does, getData inlines numbers
 * and NULL and turns each other text value into a ? marker, queuing the value in parameters.
 * setParameters then binds those values, in marker order, to a statement prepared from that text.
 */
package com.ibm.nzna.shared.db;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Class to create a valid SQL Statement Object
 * Requires calling of the setType(int), setTableName() and setColumnNames()
 * for all query types.
 * Text data goes into the statement as parameter markers: prepare the text of
 * toString() and call setParameters on it before running it.
 */
public class SQLStatement {

	public static final int STMT_QUERY					= 0;
	public static final int STMT_INSERT					= 1;
	public static final int STMT_UPDATE					= 2;
	public static final int STMT_DELETE					= 3;

	protected int stmtType = STMT_QUERY;
	/**
	 * colNames and colNamesData are parallel: data slot i belongs to name i, and setColumnNames
	 * replaces both together.
	 */
	protected String [] colNames = null;
	/**
	 * Each row is a pair: the column name, and the text written after its condition when another
	 * condition follows.
	 */
	protected String [][] whereColNames = null;
	protected String tableName = "";
	protected Object [] colNamesData = null;
	protected Object [] whereColNamesData = null;
	protected String whereClause = "";
	/**
	 * Text values queued by getData while toString builds the SQL, in the order their markers
	 * appear.
	 */
	protected Vector parameters = new Vector();

	public SQLStatement() {
	}



	public SQLStatement(String tableName) {
		this.tableName = tableName;
	}



	public SQLStatement(int stmtType, String tableName) {
		this.stmtType = stmtType;
		this.tableName = tableName;
	}



	public SQLStatement(int stmtType, String tableName, String [] colNames) {
		this.stmtType = stmtType;
		this.tableName = tableName;
		setColumnNames(colNames);
	}



	public SQLStatement(int stmtType, String tableName, String [] colNames, String[][] whereColNames) {
		this.stmtType = stmtType;
		this.tableName = tableName;
		setColumnNames(colNames);
		setWhereColumnNames(whereColNames);
	}



	/**
	 * SQL statement type ( MUST BE CALLED )
	 */
	public void setType(int newType) {
		stmtType = newType;
	}



	/**
	 * Returns the first exact match or -1. The name-based column setters index with the result
	 * directly, so a name missing from colNames throws ArrayIndexOutOfBoundsException, while
	 * setWhereData ignores it.
	 */
	private int findColIndex(String colName, String[] list)
	{
		int index = -1;
		boolean found = false;

		for(int i=0; i<list.length && index == -1; i++)
		{
			if(list[i].compareTo(colName) == 0)
			{
				index = i;
				found = true;
			}
		}
		return index;
	}


	private int findColIndex(String colName, String[][] list)
	{
		int index = -1;
		boolean found = false;

		for(int i=0; i<list.length && index == -1; i++)
		{
			if(list[i][0].compareTo(colName) == 0)
			{
				index = i;
				found = true;
			}
		}
		return index;
	}



	public void setColumnData(String colName, String strData) {
		int index = findColIndex(colName, colNames);

		// null is stored as the text NULL, which getData writes as a literal NULL instead of a
		// marker; a real value of NULL is treated the same way.
		if(strData == null) {
			strData = "NULL";
		}
		colNamesData[index] = strData;
	}


	public void setColumnDataAbsolute(String colName, String strData) {
		int index = findColIndex(colName, colNames);

		if(strData == null) {
			strData = "NULL";
		}
		// Stores the text with a single quote in front; getData still sends it as a bound
		// parameter.
		colNamesData[index] = "'" + strData;
	}



	public void setColumnData(String colName, int intData) {
		int index = findColIndex(colName, colNames);

		colNamesData[index] = new Integer(intData);
	}



	public void setColumnData(String colName, double dblData) {
		int index = findColIndex(colName, colNames);

		colNamesData[index] = new Double(dblData);
	}



	public void setColumnData(String colName, boolean boolData) {
		int index = findColIndex(colName, colNames);

		// Booleans are kept as Y or N text, so they go out as bound parameters.
		if(boolData) {
			colNamesData[index] = new String("Y");
		}else {
			colNamesData[index] = new String("N");
		}
	}



	public void setColumnDate(String colName, String strDate) {
		int index = findColIndex(colName, colNames);

		// A null value or one shorter than seven characters leaves the slot unchanged; otherwise
		// slashes become dashes.
		if(strDate != null) {
			if(strDate.length() > 6)
			{
				strDate = strDate.replace('/','-');
				colNamesData[index] = strDate;
			}
		}
	}



	public void setColumnData(int index, String strData)
	{
		if(strData == null)
		{
			strData = "NULL";
		}
		colNamesData[index] = strData;
	}



	public void setColumnData(int index, int intData)
	{
		colNamesData[index] = new Integer(intData);
	}



	public void setColumnData(int index, double dblData)
	{
		colNamesData[index] = new Double(dblData);
	}



	public void setColumnData(int index, boolean boolData)
	{
		if(boolData)
		{
			colNamesData[index] = new String("Y");
		}else {
			colNamesData[index] = new String("N");
		}
	}



	public void setColumnDate(int index, String strDate)
	{
		if(strDate != null)
		{
			if(strDate.length() > 6)
			{
				strDate = strDate.replace('/','-');
				colNamesData[index] = strDate;
			}
		}
	}


	/**
	 * set the where column names
	 * Format:
	 * 		colName, operator
	 * Example:
	 *		String [][] colNames = new String[][1];
	 * 		colNames[0][0] = "colA"; colNames[0][1] = "=";
	 */
	public void setWhereColumnNames(String[][] whereColNames) {
		this.whereColNames = whereColNames;
		// All where data starts as null, which getData writes as NULL.
		whereColNamesData = new Object[whereColNames.length];
	}



	/**
	 * set the where clause, optional. Use setWhereColumnNames.
	 */
	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}


	/**
	 * for update and delete statements
	 */
	public void setWhereData(String colName, String strData) {
		// An unknown column name is ignored here instead of throwing.
		int index = findColIndex(colName, whereColNames);

		if (index > -1)
			whereColNamesData[index] = strData;
	}



	/**
	 * for update and delete statements
	 */
	public void setWhereData(String colName, int intData) {
		int index = findColIndex(colName, whereColNames);

		if (index > -1)
			whereColNamesData[index] = new Integer(intData);
	}



	/**
	 * for update and delete statements
	 */
	public void setWhereData(String colName, double dblData) {
		int index = findColIndex(colName, whereColNames);

		if (index > -1)
			whereColNamesData[index] = new Double(dblData);
	}



	/**
	 * for update and delete statements
	 */
	public void setWhereData(String colName, boolean boolData) {
		int index = findColIndex(colName, whereColNames);

		if (index > -1)
			if (boolData)
				whereColNamesData[index] = new String("Y");
			else
				whereColNamesData[index] = new String("N");
	}


	private String getData(Object obj) {
		String retStr = "";
		
		// Each text value except NULL becomes a ? marker and is queued in parameters; Integer and
		// Double are inlined as their text, null becomes NULL, and any other type gives an empty
		// value. Every result ends with a space, so 42 becomes 42 followed by a space.
		if(obj instanceof String) {
			String tempStr = (String)obj;
			// "NULL" is what the setters store for no value
			if(tempStr.equals("NULL")) {
				retStr = tempStr;
			}else {
				parameters.addElement(tempStr);
				retStr = "?";
			}
		} else if(obj instanceof Integer) {
			retStr += (Integer)obj;
		} else if(obj instanceof Double) {
			retStr+= (Double)obj;
		} else if(obj == null) {
			retStr = "NULL";
		}

		retStr += " ";

		return retStr;
	}



	private String getAllData() {
		StringBuffer retStr = new StringBuffer("");
		String allStr = null;

		// Null names are skipped together with their data. The trailing comma and space are cut
		// and one space is added, so at least one non-null name is needed or substring throws.
		for(int i=0;i<colNamesData.length; i++)
		{
			if(colNames[i] != null) {
				retStr.append(getData(colNamesData[i])+"," +" ");
			}
		}

		allStr = retStr.toString();
		allStr = allStr.substring(0, allStr.length()-2);
		allStr += " ";

		return allStr;
	}



	private String getColNames()
	{
		String retStr = "";

		for(int i=0; i<colNames.length; i++)
		{
			if(colNames[i] != null) {
				retStr += (colNames[i]+","+" ") ;
			}
		}

		// Same cut of the trailing comma and space as getAllData, with the same need for at least
		// one non-null name.
		retStr = retStr.substring(0, retStr.length()-2);

		return retStr;
	}


	/**
	 * No need to call this .. for updates and deletes.
	 */
	private String createWhereClause()
	{
		StringBuffer retStr = new StringBuffer("");
		int i = 0;
		if(whereColNames != null)
		{
			retStr.append(" WHERE ");
			// The comparison is always =. Pairs A with AND and B with AND, holding 1 and x, give
			// WHERE A = 1 AND B = ? with x queued; the last pair's second entry is not written.
			// Pairs with a null name or null second entry are skipped.
			for(i=0; i<whereColNames.length; i++)
			{
				if((whereColNames[i][0] != null) && (whereColNames[i][1] != null))
				{
					retStr.append(whereColNames[i][0]);
					retStr.append(" = ");
					retStr.append(getData(whereColNamesData[i]));
					if(i!=whereColNames.length-1) {
						retStr.append(whereColNames[i][1]);
					}
					retStr.append(" ");
				}
			}
			retStr.append(" ");

			return retStr.toString();
		}

		// Without where column names the raw whereClause is used, empty by default, so an UPDATE
		// or DELETE then has no WHERE.
		return whereClause;
	}


	/**
	 * called for updates ..
	 */
	private String createSetClause() {
		StringBuffer retStr = new StringBuffer("");
		String setStr = null;
		int i = 0;

		if (colNames != null) {
			for (i=0; i<colNames.length; i++) {
				if(colNames[i] != null) {
					retStr.append(colNames[i]);
					retStr.append("=");
					retStr.append(getData(colNamesData[i])+", ");
				}
			}
		}

		setStr = retStr.toString();
		// Names A and B with data 1 and x give A=1 , B=? with x queued.
		setStr = setStr.substring(0, setStr.length()-2);

		return setStr;
	}


	public String toString() {
		String retStr = "";

		// Clearing here makes each toString start a fresh list, so setParameters matches only the
		// text of the latest call. For UPDATE, set values are queued before where values, the same
		// order as their markers.
		parameters.removeAllElements();

		switch(stmtType) {
			case STMT_QUERY:
				// Produces SELECT names FROM table, then the where text, then FOR FETCH ONLY.
				retStr = "SELECT " + getColNames() +
						" FROM " + tableName + " " + createWhereClause() +
						" FOR FETCH ONLY";
				break;
			case STMT_UPDATE:
				retStr = "UPDATE " + tableName + " SET " + createSetClause() + createWhereClause();
				break;
			case STMT_INSERT:
				retStr = "INSERT INTO " + tableName + " ( " + getColNames() + " ) " +
						"values" + " ( " + getAllData() + " ) ";
				break;
			case STMT_DELETE:
				retStr = "DELETE FROM " + tableName + " " +createWhereClause();
				break;
			default:
				break;
		}

		return retStr;
	}



	public void setColumnNames(String [] colNames)
	{
		this.colNames = colNames;
		// Any data set earlier is discarded, and a null array throws NullPointerException.
		colNamesData = new Object[colNames.length];
	}



	public void setColumnNames(int columnCount)
	{
		// Names start null and are left out of the built SQL until setColumnName or the setters
		// that take a name fill them.
		colNames = new String[columnCount];	
		colNamesData = new Object[columnCount];
	}


	public void setColumnName(int index, String columnName) {
		colNames[index] = columnName;
	}


	public void setWhereColumnNames(int columnCount)
	{
		// Each pair starts with two null entries, so createWhereClause skips it until
		// setWhereColumnName fills both.
		whereColNames = new String[columnCount][2];
		whereColNamesData = new Object[columnCount];
	}



	public void setWhereColumnName(int index, String columnName, String op)
	{
		whereColNames[index][0] = columnName;
		whereColNames[index][1] = op;
	}


	/**
	 * for update and delete statements
	 */
	public void setWhereData(int index, String strData)
	{
		if (index > -1)
			whereColNamesData[index] = strData;
	}



	/**
	 * for update and delete statements
	 */
	public void setWhereData(int index, int intData)
	{
		if (index > -1)
			whereColNamesData[index] = new Integer(intData);
	}



	/**
	 * for update and delete statements
	 */
	public void setWhereData(int index, double dblData)
	{
		if (index > -1)
			whereColNamesData[index] = new Double(dblData);
	}



	/**
	 * for update and delete statements
	 */
	public void setWhereData(int index, boolean boolData)
	{
		if (index > -1)
			if (boolData)
				whereColNamesData[index] = new String("Y");
			else
				whereColNamesData[index] = new String("N");
	}

	public void setColumnData(int index, String colName, String strData)
	{
		colNames[index] = colName;

		// Unlike the other text setters, an empty string is also stored as NULL here.
		if((strData == null) || (strData.length() == 0))	{
			strData = "NULL";
		}
		colNamesData[index] = strData;
	}



	public void setColumnData(int index, String colName, int intData)
	{
		colNames[index] = colName;
		colNamesData[index] = new Integer(intData);
	}


	public void setColumnData(int index, String colName, double dblData)
	{
		colNames[index] = colName;
		colNamesData[index] = new Double(dblData);
	}



	public void setColumnData(int index, String colName, boolean boolData)
	{
		colNames[index] = colName;

		if(boolData)
		{
			colNamesData[index] = new String("Y");
		}else {
			colNamesData[index] = new String("N");
		}
	}



	public void setColumnDate(int index, String colName, String strDate)
	{
		colNames[index] = colName;

		if(strDate != null)
		{
			if(strDate.length() > 6)
			{
				strDate = strDate.replace('/','-');
				colNamesData[index] = strDate;
			}
		}
	}


	// ************** SETTERS ********************
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}


	/**
	 * Binds the text data of the statement last built by toString(), in order,
	 * to the markers of a statement prepared from that text.
	 */
	public void setParameters(PreparedStatement stmt) throws SQLException {
		// Markers are numbered from 1 in the order getData queued them, and every value is bound
		// with setString.
		for(int i=0; i<parameters.size(); i++) {
			stmt.setString(i+1, (String)parameters.elementAt(i));
		}
	}


	// ************** GETTERS ********************
	public int getType() {
		return stmtType;
	}

}
