/*
 * Wraps a JDBC PreparedStatement and forwards each call to it unchanged. The constructor argument
 * goes up to QuestStatement and is also kept in pStatement. The older methods forward through a
 * cast of the inherited statement field, while the later ones call pStatement directly.
 * QuestCallableStatement extends this class and overrides the int-indexed setters and execute to
 * add parameter tracking and reconnect handling.
 */
package com.ibm.nzna.shared.db;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

public class QuestPreparedStatement extends QuestStatement
       implements PreparedStatement
{
	/**
	 * Typed reference to the statement given to the constructor, so the methods below can call it
	 * without a cast.
	 */
	protected PreparedStatement pStatement = null;
	
	

	/**
	 * Hands the statement to QuestStatement first, then keeps it in pStatement.
	 */
	public QuestPreparedStatement(PreparedStatement pStatement)
	{
		super(pStatement);
		this.pStatement = pStatement;
	}

	/**
	 * Returns the driver's own ResultSet, not a wrapper, so closing it is up to the caller.
	 */
	public ResultSet executeQuery()
	throws SQLException
	{
		ResultSet rs = null;
		
		rs = ((PreparedStatement)statement).executeQuery();
		
		return rs;
	}

	/**
	 * Returns the driver's update count as is.
	 */
	public int executeUpdate()
	throws SQLException
	{
		
		return ((PreparedStatement)statement).executeUpdate();
	}

	/**
	 * These setters only forward. QuestCallableStatement overrides the int-indexed ones to also
	 * record types, so a change here does not reach callable statements for those methods.
	 */
	public void setNull(int parameterIndex, int sqlType)
	throws SQLException
	{
		((PreparedStatement)statement).setNull( parameterIndex, sqlType );

	}

	public void setBoolean(int parameterIndex, boolean x)
	throws SQLException
	{
		((PreparedStatement)statement).setBoolean( parameterIndex, x );

	}

	public void setByte(int parameterIndex, byte x)
	throws SQLException
	{
		((PreparedStatement)statement).setByte( parameterIndex, x );

	}

	public void setShort(int parameterIndex, short x)
	throws SQLException
	{
		((PreparedStatement)statement).setShort( parameterIndex, x );

	}

	public void setInt(int parameterIndex, int x)
	throws SQLException
	{
		((PreparedStatement)statement).setInt( parameterIndex, x );

	}

	public void setLong(int parameterIndex, long x)
	throws SQLException
	{
		((PreparedStatement)statement).setLong( parameterIndex, x );

	}

	public void setFloat(int parameterIndex, float x)
	throws SQLException
	{
		((PreparedStatement)statement).setFloat( parameterIndex, x );

	}

	public void setDouble(int parameterIndex, double x)
	throws SQLException
	{
		((PreparedStatement)statement).setDouble( parameterIndex, x );

	}

	public void setBigDecimal(int parameterIndex, BigDecimal x)
	throws SQLException
	{
		((PreparedStatement)statement).setBigDecimal( parameterIndex, x );

	}

	/**
	 * The subclass override of this method also ignores SQLState S1093; this version lets every
	 * SQLException propagate.
	 */
	public void setString(int parameterIndex, String x)
	throws SQLException
	{
		((PreparedStatement)statement).setString( parameterIndex, x );

	}

	public void setBytes(int parameterIndex, byte x[])
	throws SQLException
	{
		((PreparedStatement)statement).setBytes( parameterIndex, x );

	}

	public void setDate(int parameterIndex, Date x)
	throws SQLException
	{
		((PreparedStatement)statement).setDate( parameterIndex, x );

	}

	public void setTime(int parameterIndex, Time x)
	throws SQLException
	{
		((PreparedStatement)statement).setTime( parameterIndex, x );

	}

	public void setTimestamp(int parameterIndex, Timestamp x)
	throws SQLException
	{
		((PreparedStatement)statement).setTimestamp( parameterIndex, x );

	}

	/**
	 * Stream setters forward with the given length and are not overridden by
	 * QuestCallableStatement, so they are never recorded for replay.
	 */
	public void setAsciiStream(int parameterIndex, InputStream x, int length)
	throws SQLException
	{
		((PreparedStatement)statement).setAsciiStream( parameterIndex, x, length );

	}

	public void setUnicodeStream(int parameterIndex, InputStream x, int length)
	throws SQLException
	{
		((PreparedStatement)statement).setUnicodeStream( parameterIndex, x, length );

	}

	public void setBinaryStream(int parameterIndex, InputStream x, int length)
	throws SQLException
	{
		((PreparedStatement)statement).setBinaryStream( parameterIndex, x, length );

	}

	/**
	 * Clears values only on the wrapped statement; QuestCallableStatement does not override it, so
	 * the types it recorded in paramTypes remain.
	 */
	public void clearParameters()
	throws SQLException
	{
		((PreparedStatement)statement).clearParameters(  );

	}

	/**
	 * setObject calls are forwarded without recording, including from QuestCallableStatement,
	 * which does not override them.
	 */
	public void setObject(int parameterIndex, Object x, int targetSqlType, int scale)
	throws SQLException
	{
		((PreparedStatement)statement).setObject( parameterIndex, x, targetSqlType, scale );

	}

	public void setObject(int parameterIndex, Object x, int targetSqlType)
	throws SQLException
	{
		((PreparedStatement)statement).setObject( parameterIndex, x, targetSqlType );

	}

	public void setObject(int parameterIndex, Object x)
	throws SQLException
	{
		((PreparedStatement)statement).setObject( parameterIndex, x );

	}

	/**
	 * No reconnect handling here; QuestCallableStatement overrides this to add it.
	 */
	public boolean execute()
	throws SQLException
	{
		
		boolean rc = false;
		
		
		
		rc = ((PreparedStatement)statement).execute();
		
		

		return rc;
	}


/** Adds a set of parameters to the batch */
public void addBatch() throws SQLException
{
	// Batching works on pStatement directly and queues whatever values are currently set on it.
	pStatement.addBatch();								
}

/** Sets a parameter to a java.io.Reader object */
public void setCharacterStream(int parameterIndex,
								Reader reader, 
								int length)
								throws SQLException
{
	pStatement.setCharacterStream(parameterIndex, reader, length);
}

/** Sets a REF(<structured-type>) argument */
public void setRef(int i, Ref x) throws SQLException
{
	pStatement.setRef(i, x);
}

/** Sets a BLOB argument */
public void setBlob(int i, Blob x)  throws SQLException
{
	pStatement.setBlob(i, x);
}

/** Sets a CLOB argument */
public void setClob(int i, Clob x)  throws SQLException
{
	pStatement.setClob(i, x);
}

/** Sets an ARRAY argument */
public void setArray(int i, Array x)  throws SQLException
{
	pStatement.setArray(i, x);
}

/** Retrieves the number, types and properties of a ResultSet's columns */
public ResultSetMetaData getMetaData()  throws SQLException
{
	return(pStatement.getMetaData());						
}

/**
 * Calendar-taking setters forward to pStatement; QuestCallableStatement does not override them, so
 * they are not tracked.
 */
public void setDate(int parameterIndex, Date x,
						Calendar cal) throws SQLException
{
	pStatement.setDate(parameterIndex, x, cal);						
}

/** Sets a TIME parameter, using the supplied
    Calendar to map the value into a database TIME value */
public void setTime(int parameterIndex,
						Time x, Calendar cal) throws SQLException
{
	pStatement.setTime(parameterIndex, x, cal);						
}

/** Sets a TIMESTAMP parameter, using the supplied
    Calendar to map the value into a database TIMESTAMP value */
public void setTimestamp(int parameterIndex,
						Timestamp x, Calendar cal) throws SQLException
{
	pStatement.setTimestamp(parameterIndex, x, cal);						
}

/** Sets parameter to SQL NULL, using the supplied type name */
public void setNull(int paramIndex, int sqlType,
						String typeName) throws SQLException
{
	// The typeName form of setNull is not overridden in QuestCallableStatement, so it records
	// nothing, unlike the two-argument setNull there.
	pStatement.setNull(paramIndex, sqlType, typeName);									
}

	// JDBC 4 methods: passed on to the wrapped statement
	public java.sql.ParameterMetaData getParameterMetaData() throws SQLException { return ((PreparedStatement)statement).getParameterMetaData(); }
	/**
	 * The long-length and no-length stream overloads forward unchanged, like the older int-length
	 * ones.
	 */
	public void setAsciiStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException { ((PreparedStatement)statement).setAsciiStream(parameterIndex, x, length); }
	public void setAsciiStream(int parameterIndex, java.io.InputStream x) throws SQLException { ((PreparedStatement)statement).setAsciiStream(parameterIndex, x); }
	public void setBinaryStream(int parameterIndex, java.io.InputStream x, long length) throws SQLException { ((PreparedStatement)statement).setBinaryStream(parameterIndex, x, length); }
	public void setBinaryStream(int parameterIndex, java.io.InputStream x) throws SQLException { ((PreparedStatement)statement).setBinaryStream(parameterIndex, x); }
	public void setBlob(int parameterIndex, java.io.InputStream x, long length) throws SQLException { ((PreparedStatement)statement).setBlob(parameterIndex, x, length); }
	public void setBlob(int parameterIndex, java.io.InputStream x) throws SQLException { ((PreparedStatement)statement).setBlob(parameterIndex, x); }
	public void setCharacterStream(int parameterIndex, java.io.Reader x, long length) throws SQLException { ((PreparedStatement)statement).setCharacterStream(parameterIndex, x, length); }
	public void setCharacterStream(int parameterIndex, java.io.Reader x) throws SQLException { ((PreparedStatement)statement).setCharacterStream(parameterIndex, x); }
	public void setClob(int parameterIndex, java.io.Reader x, long length) throws SQLException { ((PreparedStatement)statement).setClob(parameterIndex, x, length); }
	public void setClob(int parameterIndex, java.io.Reader x) throws SQLException { ((PreparedStatement)statement).setClob(parameterIndex, x); }
	public void setNCharacterStream(int parameterIndex, java.io.Reader x, long length) throws SQLException { ((PreparedStatement)statement).setNCharacterStream(parameterIndex, x, length); }
	public void setNCharacterStream(int parameterIndex, java.io.Reader x) throws SQLException { ((PreparedStatement)statement).setNCharacterStream(parameterIndex, x); }
	public void setNClob(int parameterIndex, java.io.Reader x, long length) throws SQLException { ((PreparedStatement)statement).setNClob(parameterIndex, x, length); }
	public void setNClob(int parameterIndex, java.io.Reader x) throws SQLException { ((PreparedStatement)statement).setNClob(parameterIndex, x); }
	public void setNClob(int parameterIndex, java.sql.NClob x) throws SQLException { ((PreparedStatement)statement).setNClob(parameterIndex, x); }
	public void setNString(int parameterIndex, String x) throws SQLException { ((PreparedStatement)statement).setNString(parameterIndex, x); }
	public void setRowId(int parameterIndex, java.sql.RowId x) throws SQLException { ((PreparedStatement)statement).setRowId(parameterIndex, x); }
	public void setSQLXML(int parameterIndex, java.sql.SQLXML x) throws SQLException { ((PreparedStatement)statement).setSQLXML(parameterIndex, x); }
	public void setURL(int parameterIndex, java.net.URL x) throws SQLException { ((PreparedStatement)statement).setURL(parameterIndex, x); }
}
