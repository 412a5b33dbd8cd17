/*
 * Wraps a JDBC CallableStatement so stored-procedure calls pass through the QuestPreparedStatement
 * and QuestStatement chain, and nearly every call is forwarded unchanged to the wrapped statement
 * held in the inherited statement field. The int-indexed setters and the out-parameter
 * registrations also record each parameter's java.sql.Types code by index. In parameters go into
 * paramTypes and out parameters into outParamTypes, and both arrays grow as needed. copyParameters
 * can replay those records and the current values onto another CallableStatement. execute adds
 * recovery: for two specific SQLState values it asks DatabaseSystem to reconnect the statement's
 * connection and then rethrows.
 */
package com.ibm.nzna.shared.db;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Tracking arrays use the caller's JDBC parameter index directly as the array position, so slot 0
 * is written only if a caller passes index 0.
 */
public class QuestCallableStatement extends QuestPreparedStatement implements CallableStatement
{
	/**
	 * Parameter count given at construction; it sizes the debug paramArray to numParams+1 and
	 * bounds the loop in getSQLString.
	 */
	int paramNum = 0;
	/**
	 * Procedure name, used only as the text after CALL in getSQLString.
	 */
	String storedProcName = "";
	/**
	 * Debug text of each set value by parameter index; allocated only when inDebug is true in the
	 * constructor, otherwise it stays null.
	 */
	String[] paramArray = null;
	/**
	 * Gates every write to paramArray; the constructor sets it false, so those branches are
	 * skipped unless it is changed.
	 */
	boolean inDebug = false;
	String strStmt = null;


	SQLMethod sqlMethod = null;
	/**
	 * java.sql.Types code for each registered out parameter, by parameter index; starts at length
	 * 1 and is grown by addRegisterParameter, and slots never recorded hold 0.
	 */
	int[] outParamTypes = null;
	/**
	 * java.sql.Types code for each in parameter set through an int-indexed setter; grown by
	 * addRegisterInParameter, with unrecorded slots holding 0.
	 */
	int[] paramTypes = null;

/**
 * The wrapped statement goes to the parent constructor first; the body only copies arguments and
 * allocates the tracking arrays, and any exception thrown in the body is swallowed.
 */
public QuestCallableStatement ( SQLMethod connay, CallableStatement stmt, String strStmt,
									String procName, int numParams )
{
	super(stmt);
	try
	{
		inDebug = false;
		this.strStmt = strStmt;
		storedProcName = procName;
		paramNum = numParams;
		sqlMethod = connay;
		
		// One slot each to start; the add methods widen them to index+1 when a higher index
		// arrives.
		paramTypes = new int[1];
		outParamTypes = new int[1];
		
		// numParams+1 slots so that 1-based indexes up to numParams fit.
		if (inDebug)
			paramArray = new String[numParams+1];
	}
	catch (Exception e)
	{
	}
}


/**
 * Delegates with scale 0; the scale overload already records the type, and the second record
 * writes the same value into the same slot.
 */
public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException
{
	registerOutParameter(parameterIndex, sqlType, 0);
	addRegisterParameter(parameterIndex, sqlType);
}

public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException
{	

	// The type is recorded before the driver call, so the record exists even when registration
	// then throws.
	addRegisterParameter(parameterIndex, sqlType);
	try
	{
		((CallableStatement)statement).registerOutParameter(parameterIndex, sqlType, scale);

		// Seeds a placeholder input value for three types. For example, registering INTEGER then
		// calls setInt(index, 0). These calls go through this class's setters, so the index is
		// also recorded in paramTypes and passed to addRegisterInParameter. Other types get no
		// placeholder.
		switch (sqlType)
		{
			case java.sql.Types.LONGVARCHAR:
				// The placeholder is a one-character string holding the NUL character; setString
				// records this index as LONGVARCHAR.
				setString(parameterIndex, "\0");
				break;
			case java.sql.Types.INTEGER:
				setInt(parameterIndex, 0);
				break;
			case java.sql.Types.SMALLINT:
				setShort(parameterIndex, (short)0);
				break;
		}
	}
	catch (SQLException e)
	{
		// Only an SQLException with SQLState S1093 is ignored; any other propagates to the caller,
		// with the type already recorded.
		if ( !"S1093".equals(e.getSQLState()) )
			throw e;
	}

}

/**
 * Refers to the most recent out-parameter read on the wrapped statement, so call it right after
 * the getter whose value is in question.
 */
public boolean wasNull() throws SQLException
{
	return ((CallableStatement)statement).wasNull();
}

/**
 * Out-parameter getters read straight from the wrapped statement after execute; the tracking
 * arrays play no part.
 */
public String getString(int parameterIndex) throws SQLException
{
	return ((CallableStatement)statement).getString(parameterIndex);
}

public boolean getBoolean(int parameterIndex) throws SQLException
{
	return ((CallableStatement)statement).getBoolean(parameterIndex);
}

public byte getByte(int parameterIndex) throws SQLException
{
	return ((CallableStatement)statement).getByte(parameterIndex);
}

public short getShort(int parameterIndex) throws SQLException
{
	return ((CallableStatement)statement).getShort(parameterIndex);
}

public int getInt(int parameterIndex) throws SQLException
{
	return ((CallableStatement)statement).getInt(parameterIndex);
}

public long getLong(int parameterIndex) throws SQLException
{
	return ((CallableStatement)statement).getLong(parameterIndex);
}

public float getFloat(int parameterIndex) throws SQLException
{
	return ((CallableStatement)statement).getFloat(parameterIndex);
}

public double getDouble(int parameterIndex) throws SQLException
{
	return ((CallableStatement)statement).getDouble(parameterIndex);
}

public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException
{
	return ((CallableStatement)statement).getBigDecimal(parameterIndex, scale);
}

public byte[] getBytes(int parameterIndex) throws SQLException
{
	return ((CallableStatement)statement).getBytes(parameterIndex);
}

public Date getDate(int parameterIndex) throws SQLException
{
	return ((CallableStatement)statement).getDate(parameterIndex);
}

public Time getTime(int parameterIndex) throws SQLException
{
	return ((CallableStatement)statement).getTime(parameterIndex);
}

public Timestamp getTimestamp(int parameterIndex) throws SQLException
{
	return ((CallableStatement)statement).getTimestamp(parameterIndex);
}

public Object getObject(int parameterIndex) throws SQLException
{
	return ((CallableStatement)statement).getObject(parameterIndex);
}

/**
 * Overrides the parent execute to add reconnect handling; the exception is always rethrown and no
 * retry happens here.
 */
public boolean execute()
	throws SQLException
{
	
	boolean rc = false;
	try
	{
		rc = ((CallableStatement)statement).execute();
	}
	catch (SQLException e)
	{
		// Only these two SQLState values trigger a reconnect; any other state, including null,
		// goes straight to the rethrow.
		if ("40003".equals(e.getSQLState()) ||
				"55032".equals(e.getSQLState()) )
		{
			// If getConnection or continualReconnect throws, that exception leaves this method
			// instead of the original one.
			Connection conn = statement.getConnection();
			
			DatabaseSystem.continualReconnect(conn);
		}
		throw e;
	}
	return rc;
}

/**
 * Each int-indexed setter follows the same three steps: forward to the wrapped statement, store
 * debug text when inDebug is on, then record the index and type through addRegisterInParameter.
 * setNull records the sqlType it is given rather than a fixed type.
 */
public void setNull(int parameterIndex, int sqlType)
	throws SQLException
{
	((CallableStatement)statement).setNull( parameterIndex, sqlType );

	if (inDebug)
	{
		paramArray[parameterIndex] = new String("null");
	}
	addRegisterInParameter(parameterIndex, sqlType);
}

public void setBoolean(int parameterIndex, boolean x)
	throws SQLException
{
	((CallableStatement)statement).setBoolean( parameterIndex, x );

	if (inDebug)
	{
		paramArray[parameterIndex] = new String("" + x);
	}
	// Booleans are recorded as BIT, which copyParameters replays with getBoolean and setBoolean.
	addRegisterInParameter(parameterIndex, java.sql.Types.BIT);
}

public void setByte(int parameterIndex, byte x)
	throws SQLException
{
	((CallableStatement)statement).setByte( parameterIndex, x );

	if (inDebug)
	{
		paramArray[parameterIndex] = new String("" + x);
	}
	// Recorded as TINYINT, which copyParameters replays with getByte and setByte.
	addRegisterInParameter(parameterIndex, java.sql.Types.TINYINT);
}

public void setShort(int parameterIndex, short x)
	throws SQLException
{
	((CallableStatement)statement).setShort( parameterIndex, x );
	if (inDebug)
	{
		paramArray[parameterIndex] = new String("" + x);
	}
	addRegisterInParameter(parameterIndex, java.sql.Types.SMALLINT);
}

public void setInt(int parameterIndex, int x)
	throws SQLException
{
	((CallableStatement)statement).setInt( parameterIndex, x );
	if (inDebug)
	{
		paramArray[parameterIndex] = new String("" + x);
	}
	addRegisterInParameter(parameterIndex, java.sql.Types.INTEGER);
}

public void setLong(int parameterIndex, long x)
	throws SQLException
{
	((CallableStatement)statement).setLong( parameterIndex, x );
	if (inDebug)
	{
		paramArray[parameterIndex] = new String("" + x);
	}
	// Recorded as BIGINT, which copyParameters replays with getLong and setLong.
	addRegisterInParameter(parameterIndex, java.sql.Types.BIGINT);
}


public void setBigDecimal(int parameterIndex, BigDecimal x)
	throws SQLException
{
	((CallableStatement)statement).setBigDecimal( parameterIndex, x );
	if (inDebug)
	{
		paramArray[parameterIndex] = new String("" + x);
	}
	// Recorded as DECIMAL; copyParameters treats DECIMAL and NUMERIC alike.
	addRegisterInParameter(parameterIndex, java.sql.Types.DECIMAL);
}

public void setDouble(int parameterIndex, double x)
	throws SQLException
{
	((CallableStatement)statement).setDouble( parameterIndex, x );
	if (inDebug)
	{
		paramArray[parameterIndex] = new String("" + x);
	}
	addRegisterInParameter(parameterIndex, java.sql.Types.DOUBLE);
}

public void setFloat(int parameterIndex, float x)
	throws SQLException
{
	((CallableStatement)statement).setFloat( parameterIndex, x );
	if (inDebug)
	{
		paramArray[parameterIndex] = new String("" + x);
	}
	// Recorded as FLOAT, which copyParameters replays through getFloat and setFloat.
	addRegisterInParameter(parameterIndex, java.sql.Types.FLOAT);
}

public void setBytes(int parameterIndex, byte x[])
	throws SQLException
{
	((CallableStatement)statement).setBytes( parameterIndex, x );
	if (inDebug)
	{
		// new String(byte[]) decodes with the platform default charset; reached only with inDebug
		// on.
		paramArray[parameterIndex] = new String(x);
	}
	// Recorded as LONGVARBINARY, which copyParameters groups with VARBINARY and BINARY.
	addRegisterInParameter(parameterIndex, java.sql.Types.LONGVARBINARY);
}

public void setDate(int parameterIndex, Date x)
	throws SQLException
{
	((CallableStatement)statement).setDate( parameterIndex, x );
	if (inDebug)
	{
		paramArray[parameterIndex] = new String("" + x);
	}
	addRegisterInParameter(parameterIndex, java.sql.Types.DATE);
}

public void setTime(int parameterIndex, Time x)
	throws SQLException
{
	((CallableStatement)statement).setTime( parameterIndex, x );

	if (inDebug)
	{
		paramArray[parameterIndex] = new String("" + x);
	}
	addRegisterInParameter(parameterIndex, java.sql.Types.TIME);
}

public void setTimestamp(int parameterIndex, Timestamp x)
	throws SQLException
{
	((CallableStatement)statement).setTimestamp( parameterIndex, x );
	if (inDebug)
	{
		paramArray[parameterIndex] = new String("" + x);
	}

	addRegisterInParameter(parameterIndex, java.sql.Types.TIMESTAMP);
}

/**
 * Unlike the other setters, this one ignores a failure with SQLState S1093 and still records the
 * index as LONGVARCHAR. With any other state the exception propagates and nothing is recorded.
 */
public void setString(int parameterIndex, String x)
	throws SQLException
{
	try
	{
		((CallableStatement)statement).setString( parameterIndex, x );

		if (inDebug)
		{
			paramArray[parameterIndex] = new String(x);
		}
	}
	catch (SQLException e)
	{
		if ( !"S1093".equals(e.getSQLState()) )
			throw e;
	}

	addRegisterInParameter(parameterIndex, java.sql.Types.LONGVARCHAR);
}

/**
 * Builds display text for the call from paramArray: CALL, the procedure name and an opening
 * parenthesis, then entries 0 through paramNum-1, each followed by a comma and space, then a
 * closing parenthesis. With name P, paramNum 2 and a, b at positions 0 and 1, the result is CALL P
 * ( a, b, ). It reads paramArray, so it needs inDebug on at construction.
 */
private String getSQLString()
{
	String retStr = "CALL " + storedProcName + " ( ";
	
	// The loop runs to paramNum inclusive, but the guard skips that last index, so exactly
	// paramNum entries are appended.
	for ( int i=0; i<=paramNum; i++ )
	{
		if ( i != paramNum )
			retStr += paramArray[i] + ", ";
	}
	
	retStr += ")";
	
	return retStr;
}


public BigDecimal getBigDecimal(int i)
								throws SQLException
{
	return ((CallableStatement)statement).getBigDecimal(i);
}

public Object getObject(int i, Map map) 
						throws SQLException
{
	return((CallableStatement)statement).getObject(i, map);
}


/** Raw Java reference to type */
public Ref getRef(int i) throws SQLException
{
	return ((CallableStatement)statement).getRef(i);
}

/** Raw Java reference to type */
public Blob getBlob(int i) throws SQLException
{
	return ((CallableStatement)statement).getBlob(i);
}

/** Raw Java reference to type */
public Clob getClob(int i) throws SQLException
{
	return ((CallableStatement)statement).getClob(i);
}

/** Raw Java reference to type */
public Array getArray(int i) throws SQLException
{
	return ((CallableStatement)statement).getArray(i);
}

/** Read a Date using a Calendar for the interpretation */
public Date getDate(int i, Calendar cal) throws SQLException
{
	return((CallableStatement)statement).getDate(i, cal);						
}

/** Read a Time using a Calendar for the interpretation */
public Time getTime(int i, Calendar cal) throws SQLException
{
	return((CallableStatement)statement).getTime(i, cal);						
}

/** Read a Timestamp using a Calendar for the interpretation */
public Timestamp getTimestamp(int i, Calendar cal) throws SQLException
{
	return((CallableStatement)statement).getTimestamp(i, cal);						
}


/** sqlType is a constant from java.sql.Types */
public void registerOutParameter(int paramIndex, int sqlType, String typeName
								) throws SQLException
{
	((CallableStatement)statement).registerOutParameter(paramIndex, sqlType, typeName);
	// The typeName is not kept, so a replay through copyParameters registers only the type code.
	addRegisterParameter(paramIndex, sqlType);
								}


/**
 * Replays this statement's records onto stmt. It first registers every outParamTypes slot as an
 * out parameter. It then reads each recorded in parameter's current value from the wrapped
 * statement with the getter that matches its type and sets it on stmt with the matching setter.
 * Each parameter has its own try, so a failure is printed and the remaining parameters are still
 * copied.
 */
private void copyParameters(CallableStatement stmt)
{

	// Every slot is registered, starting at index 0 and including unrecorded slots, which hold 0
	// (java.sql.Types.NULL).
	for (int r=0; r<outParamTypes.length; r++)						
	{
		try
		{
			stmt.registerOutParameter(r, outParamTypes[r]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	for (int i=0; i<paramTypes.length; i++)						
	{
		try
		{
			// A type with no case, such as 0 in an unrecorded slot, copies nothing for that index.
			switch(paramTypes[i])
			{						
				case java.sql.Types.BIGINT:
					stmt.setLong(i, ((CallableStatement)statement).getLong(i));
					break;										
				case java.sql.Types.VARBINARY:
				case java.sql.Types.BINARY:
				case java.sql.Types.LONGVARBINARY:
					stmt.setBytes(i, ((CallableStatement)statement).getBytes(i));
					break;										
				case java.sql.Types.CHAR:
				case java.sql.Types.LONGVARCHAR:
				case java.sql.Types.VARCHAR:
					// CHAR, LONGVARCHAR and VARCHAR all copy as String.
					stmt.setString(i, ((CallableStatement)statement).getString(i));
					break;																									
				case java.sql.Types.BIT:
					stmt.setBoolean(i, ((CallableStatement)statement).getBoolean(i));
					break;										
				case java.sql.Types.DATE:
					stmt.setDate(i, ((CallableStatement)statement).getDate(i));
					break;										
				case java.sql.Types.TIME:
					stmt.setTime(i, ((CallableStatement)statement).getTime(i));
					break;										
				case java.sql.Types.TIMESTAMP:
					stmt.setTimestamp(i, ((CallableStatement)statement).getTimestamp(i));
					break;										
				case java.sql.Types.DOUBLE:
					stmt.setDouble(i, ((CallableStatement)statement).getDouble(i));
					break;										
				case java.sql.Types.FLOAT:
					stmt.setFloat(i, ((CallableStatement)statement).getFloat(i));
					break;										
				case java.sql.Types.TINYINT:
					stmt.setByte(i, ((CallableStatement)statement).getByte(i));
					break;										
				case java.sql.Types.SMALLINT:
					stmt.setShort(i, ((CallableStatement)statement).getShort(i));
					break;										
				case java.sql.Types.DECIMAL:
				case java.sql.Types.NUMERIC:
					// DECIMAL and NUMERIC both copy through the no-scale getBigDecimal.
					stmt.setBigDecimal(i, ((CallableStatement)statement).getBigDecimal(i));
					break;										
				case java.sql.Types.INTEGER:
					stmt.setInt(i, ((CallableStatement)statement).getInt(i));
					break;
				case java.sql.Types.ARRAY:
					stmt.setArray(i, ((CallableStatement)statement).getArray(i));
					break;
				case java.sql.Types.BLOB:
					stmt.setBlob(i, ((CallableStatement)statement).getBlob(i));
					break;
				case java.sql.Types.CLOB:
					stmt.setClob(i, ((CallableStatement)statement).getClob(i));
					break;
				case java.sql.Types.REF:
					stmt.setRef(i, ((CallableStatement)statement).getRef(i));
					break;
				case java.sql.Types.JAVA_OBJECT:
					// JAVA_OBJECT copies through getObject and setObject with the driver's default
					// mapping.
					stmt.setObject(i, ((CallableStatement)statement).getObject(i));
					break;
			}
		}
		catch (Exception e)
		{
			// Prints the index and type code so the failing parameter can be found; the loop then
			// moves on.
			System.out.println("Crapped on Param Num:" + i + "  Type:" + paramTypes[i]);
			e.printStackTrace();
		}
	}

}


/**
 * Grows outParamTypes to exactly index+1 when needed. With length 1 and index 3, a new length-4
 * array receives slot 0 from the old one, slot 3 gets the type, and slots 1 and 2 stay 0. A repeat
 * call for the same index overwrites its slot, and a negative index throws
 * ArrayIndexOutOfBoundsException.
 */
private void addRegisterParameter(int index, int type)
{	
	//Keep track of the statement's parameter registrations so they can be
	//copied to another statement.  Remember that
	//some methods can be called more than once!
	if (index > outParamTypes.length-1)
	{
		int[] tempArray = new int[index+1];
		System.arraycopy(outParamTypes, 0, tempArray, 0, outParamTypes.length);
		
		tempArray[index] = type;
		outParamTypes = tempArray;
	}
	else
	{
		outParamTypes[index] = type;
	}
}

/**
 * Uses the same growth rule on paramTypes, then registers the index on the wrapped statement as an
 * out parameter of the same type. If that driver call throws SQLException, the type is already
 * recorded.
 */
private void addRegisterInParameter(int index, int type)
	throws SQLException
{
	
	//Keep track of the statement's parameter registrations so they can be
	//copied to another statement.  Remember that
	//some methods can be called more than once!
	if (index > paramTypes.length-1)
	{
		int[] tempArray = new int[index+1];
		System.arraycopy(paramTypes, 0, tempArray, 0, paramTypes.length);
		
		tempArray[index] = type;
		paramTypes = tempArray;
	}
	else
	{
		paramTypes[index] = type;
	}

	((CallableStatement)statement).registerOutParameter(index, type);
}

	// JDBC 4 methods: passed on to the wrapped statement
	public java.sql.Array getArray(String parameterName) throws SQLException { return ((CallableStatement)statement).getArray(parameterName); }
	/**
	 * Name-based accessors forward unchanged and touch no tracking array.
	 */
	public java.math.BigDecimal getBigDecimal(String parameterName) throws SQLException { return ((CallableStatement)statement).getBigDecimal(parameterName); }
	public java.sql.Blob getBlob(String parameterName) throws SQLException { return ((CallableStatement)statement).getBlob(parameterName); }
	public boolean getBoolean(String parameterName) throws SQLException { return ((CallableStatement)statement).getBoolean(parameterName); }
	public byte[] getBytes(String parameterName) throws SQLException { return ((CallableStatement)statement).getBytes(parameterName); }
	public byte getByte(String parameterName) throws SQLException { return ((CallableStatement)statement).getByte(parameterName); }
	public java.io.Reader getCharacterStream(int parameterIndex) throws SQLException { return ((CallableStatement)statement).getCharacterStream(parameterIndex); }
	public java.io.Reader getCharacterStream(String parameterName) throws SQLException { return ((CallableStatement)statement).getCharacterStream(parameterName); }
	public java.sql.Clob getClob(String parameterName) throws SQLException { return ((CallableStatement)statement).getClob(parameterName); }
	public java.sql.Date getDate(String parameterName, java.util.Calendar x) throws SQLException { return ((CallableStatement)statement).getDate(parameterName, x); }
	public java.sql.Date getDate(String parameterName) throws SQLException { return ((CallableStatement)statement).getDate(parameterName); }
	public double getDouble(String parameterName) throws SQLException { return ((CallableStatement)statement).getDouble(parameterName); }
	public float getFloat(String parameterName) throws SQLException { return ((CallableStatement)statement).getFloat(parameterName); }
	public int getInt(String parameterName) throws SQLException { return ((CallableStatement)statement).getInt(parameterName); }
	public long getLong(String parameterName) throws SQLException { return ((CallableStatement)statement).getLong(parameterName); }
	public java.io.Reader getNCharacterStream(int parameterIndex) throws SQLException { return ((CallableStatement)statement).getNCharacterStream(parameterIndex); }
	public java.io.Reader getNCharacterStream(String parameterName) throws SQLException { return ((CallableStatement)statement).getNCharacterStream(parameterName); }
	public java.sql.NClob getNClob(int parameterIndex) throws SQLException { return ((CallableStatement)statement).getNClob(parameterIndex); }
	public java.sql.NClob getNClob(String parameterName) throws SQLException { return ((CallableStatement)statement).getNClob(parameterName); }
	public String getNString(int parameterIndex) throws SQLException { return ((CallableStatement)statement).getNString(parameterIndex); }
	public String getNString(String parameterName) throws SQLException { return ((CallableStatement)statement).getNString(parameterName); }
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException { return ((CallableStatement)statement).getObject(parameterIndex, type); }
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException { return ((CallableStatement)statement).getObject(parameterName, type); }
	public Object getObject(String parameterName, java.util.Map<String, Class<?>> map) throws SQLException { return ((CallableStatement)statement).getObject(parameterName, map); }
	public Object getObject(String parameterName) throws SQLException { return ((CallableStatement)statement).getObject(parameterName); }
	public java.sql.Ref getRef(String parameterName) throws SQLException { return ((CallableStatement)statement).getRef(parameterName); }
	public java.sql.RowId getRowId(int parameterIndex) throws SQLException { return ((CallableStatement)statement).getRowId(parameterIndex); }
	public java.sql.RowId getRowId(String parameterName) throws SQLException { return ((CallableStatement)statement).getRowId(parameterName); }
	public java.sql.SQLXML getSQLXML(int parameterIndex) throws SQLException { return ((CallableStatement)statement).getSQLXML(parameterIndex); }
	public java.sql.SQLXML getSQLXML(String parameterName) throws SQLException { return ((CallableStatement)statement).getSQLXML(parameterName); }
	public short getShort(String parameterName) throws SQLException { return ((CallableStatement)statement).getShort(parameterName); }
	public String getString(String parameterName) throws SQLException { return ((CallableStatement)statement).getString(parameterName); }
	public java.sql.Timestamp getTimestamp(String parameterName, java.util.Calendar x) throws SQLException { return ((CallableStatement)statement).getTimestamp(parameterName, x); }
	public java.sql.Timestamp getTimestamp(String parameterName) throws SQLException { return ((CallableStatement)statement).getTimestamp(parameterName); }
	public java.sql.Time getTime(String parameterName, java.util.Calendar x) throws SQLException { return ((CallableStatement)statement).getTime(parameterName, x); }
	public java.sql.Time getTime(String parameterName) throws SQLException { return ((CallableStatement)statement).getTime(parameterName); }
	public java.net.URL getURL(int parameterIndex) throws SQLException { return ((CallableStatement)statement).getURL(parameterIndex); }
	public java.net.URL getURL(String parameterName) throws SQLException { return ((CallableStatement)statement).getURL(parameterName); }
	/**
	 * Registrations by name bypass addRegisterParameter, so outParamTypes has no record of them.
	 */
	public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException { ((CallableStatement)statement).registerOutParameter(parameterName, sqlType, scale); }
	public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException { ((CallableStatement)statement).registerOutParameter(parameterName, sqlType, typeName); }
	public void registerOutParameter(String parameterName, int sqlType) throws SQLException { ((CallableStatement)statement).registerOutParameter(parameterName, sqlType); }
	/**
	 * Setters by name skip addRegisterInParameter, so copyParameters cannot replay values set this
	 * way.
	 */
	public void setAsciiStream(String parameterName, java.io.InputStream x, int length) throws SQLException { ((CallableStatement)statement).setAsciiStream(parameterName, x, length); }
	public void setAsciiStream(String parameterName, java.io.InputStream x, long length) throws SQLException { ((CallableStatement)statement).setAsciiStream(parameterName, x, length); }
	public void setAsciiStream(String parameterName, java.io.InputStream x) throws SQLException { ((CallableStatement)statement).setAsciiStream(parameterName, x); }
	public void setBigDecimal(String parameterName, java.math.BigDecimal x) throws SQLException { ((CallableStatement)statement).setBigDecimal(parameterName, x); }
	public void setBinaryStream(String parameterName, java.io.InputStream x, int length) throws SQLException { ((CallableStatement)statement).setBinaryStream(parameterName, x, length); }
	public void setBinaryStream(String parameterName, java.io.InputStream x, long length) throws SQLException { ((CallableStatement)statement).setBinaryStream(parameterName, x, length); }
	public void setBinaryStream(String parameterName, java.io.InputStream x) throws SQLException { ((CallableStatement)statement).setBinaryStream(parameterName, x); }
	public void setBlob(String parameterName, java.io.InputStream x, long length) throws SQLException { ((CallableStatement)statement).setBlob(parameterName, x, length); }
	public void setBlob(String parameterName, java.io.InputStream x) throws SQLException { ((CallableStatement)statement).setBlob(parameterName, x); }
	public void setBlob(String parameterName, java.sql.Blob x) throws SQLException { ((CallableStatement)statement).setBlob(parameterName, x); }
	public void setBoolean(String parameterName, boolean x) throws SQLException { ((CallableStatement)statement).setBoolean(parameterName, x); }
	public void setBytes(String parameterName, byte[] x) throws SQLException { ((CallableStatement)statement).setBytes(parameterName, x); }
	public void setByte(String parameterName, byte x) throws SQLException { ((CallableStatement)statement).setByte(parameterName, x); }
	public void setCharacterStream(String parameterName, java.io.Reader x, int length) throws SQLException { ((CallableStatement)statement).setCharacterStream(parameterName, x, length); }
	public void setCharacterStream(String parameterName, java.io.Reader x, long length) throws SQLException { ((CallableStatement)statement).setCharacterStream(parameterName, x, length); }
	public void setCharacterStream(String parameterName, java.io.Reader x) throws SQLException { ((CallableStatement)statement).setCharacterStream(parameterName, x); }
	public void setClob(String parameterName, java.io.Reader x, long length) throws SQLException { ((CallableStatement)statement).setClob(parameterName, x, length); }
	public void setClob(String parameterName, java.io.Reader x) throws SQLException { ((CallableStatement)statement).setClob(parameterName, x); }
	public void setClob(String parameterName, java.sql.Clob x) throws SQLException { ((CallableStatement)statement).setClob(parameterName, x); }
	public void setDate(String parameterName, java.sql.Date x, java.util.Calendar cal) throws SQLException { ((CallableStatement)statement).setDate(parameterName, x, cal); }
	public void setDate(String parameterName, java.sql.Date x) throws SQLException { ((CallableStatement)statement).setDate(parameterName, x); }
	public void setDouble(String parameterName, double x) throws SQLException { ((CallableStatement)statement).setDouble(parameterName, x); }
	public void setFloat(String parameterName, float x) throws SQLException { ((CallableStatement)statement).setFloat(parameterName, x); }
	public void setInt(String parameterName, int x) throws SQLException { ((CallableStatement)statement).setInt(parameterName, x); }
	public void setLong(String parameterName, long x) throws SQLException { ((CallableStatement)statement).setLong(parameterName, x); }
	public void setNCharacterStream(String parameterName, java.io.Reader x, long length) throws SQLException { ((CallableStatement)statement).setNCharacterStream(parameterName, x, length); }
	public void setNCharacterStream(String parameterName, java.io.Reader x) throws SQLException { ((CallableStatement)statement).setNCharacterStream(parameterName, x); }
	public void setNClob(String parameterName, java.io.Reader x, long length) throws SQLException { ((CallableStatement)statement).setNClob(parameterName, x, length); }
	public void setNClob(String parameterName, java.io.Reader x) throws SQLException { ((CallableStatement)statement).setNClob(parameterName, x); }
	public void setNClob(String parameterName, java.sql.NClob x) throws SQLException { ((CallableStatement)statement).setNClob(parameterName, x); }
	public void setNString(String parameterName, String x) throws SQLException { ((CallableStatement)statement).setNString(parameterName, x); }
	public void setNull(String parameterName, int sqlType, String typeName) throws SQLException { ((CallableStatement)statement).setNull(parameterName, sqlType, typeName); }
	public void setNull(String parameterName, int sqlType) throws SQLException { ((CallableStatement)statement).setNull(parameterName, sqlType); }
	public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException { ((CallableStatement)statement).setObject(parameterName, x, targetSqlType, scale); }
	public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException { ((CallableStatement)statement).setObject(parameterName, x, targetSqlType); }
	public void setObject(String parameterName, Object x) throws SQLException { ((CallableStatement)statement).setObject(parameterName, x); }
	public void setRowId(String parameterName, java.sql.RowId x) throws SQLException { ((CallableStatement)statement).setRowId(parameterName, x); }
	public void setSQLXML(String parameterName, java.sql.SQLXML x) throws SQLException { ((CallableStatement)statement).setSQLXML(parameterName, x); }
	public void setShort(String parameterName, short x) throws SQLException { ((CallableStatement)statement).setShort(parameterName, x); }
	public void setString(String parameterName, String x) throws SQLException { ((CallableStatement)statement).setString(parameterName, x); }
	public void setTimestamp(String parameterName, java.sql.Timestamp x, java.util.Calendar cal) throws SQLException { ((CallableStatement)statement).setTimestamp(parameterName, x, cal); }
	public void setTimestamp(String parameterName, java.sql.Timestamp x) throws SQLException { ((CallableStatement)statement).setTimestamp(parameterName, x); }
	public void setTime(String parameterName, java.sql.Time x, java.util.Calendar cal) throws SQLException { ((CallableStatement)statement).setTime(parameterName, x, cal); }
	public void setTime(String parameterName, java.sql.Time x) throws SQLException { ((CallableStatement)statement).setTime(parameterName, x); }
	public void setURL(String parameterName, java.net.URL x) throws SQLException { ((CallableStatement)statement).setURL(parameterName, x); }
}
