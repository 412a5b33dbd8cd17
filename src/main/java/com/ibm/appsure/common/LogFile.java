/*
 * Holds one stored log in APPSURE.LOGS, identified by its log index, and writes itself back
 * according to its record status. Failure objects use a LogFile for their key and for the body of
 * their alert. Deleting a log also deletes its failure rows. getColumnData gives the index,
 * timestamp and keep flag to a list view.
 */
package com.ibm.appsure.common;

import com.ibm.appsure.AppSureException;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * <p>Title: LogFile.java</p>
 * <p>Description: Represents a LogFile in the database.</p>
 * 
 */
public class LogFile extends DatabaseObject implements MultiListRow {

	// Fields
	private int logIndex = 0;
	private String appCode = null;
	private int appIndex = 0;
	private String logContents = null;
	private String logTimestamp = null;
	private boolean keep = false;
	

	/**
	 * Constructor
	 */
	public LogFile() {
		updateRecStatus(REC_INSERT);
	}

	/**
	 * Constructor, creates a LogFile
	 */
	public LogFile(int i) {
		// Unlike the no-argument constructor, this one sets no record status, so the status stays
		// whatever DatabaseObject gives it.
		logIndex = i;
	}

	/**
	 * @return logIndex
	 */
	public int getLogIndex() {
		return logIndex;
	}

	/**
	 * @return appCode
	 */
	public String getAppCode() {
		return this.appCode;
	}

	/**
	 * @param string appCode
	 */
	public void setAppCode(String string) {
		this.appCode= string;
	}

	/**
	 * @return appIndex
	 */
	public int getAppIndex() {
		return appIndex;
	}

	/**
	 * @param i appIndex
	 */
	public void setAppIndex(int i) {
		this.appIndex= i;
	}
	
	/**
	 * @return logContents
	 */
	public String getLogContents() {
		return this.logContents;
	}

	/**
	 * @param string
	 */
	public void setLogContents(String string) {
		logContents= string;
	}

	/**
	 * @return logTimestamp
	 */
	public String getLogTimestamp() {
		return this.logTimestamp;
	}

	/**
	 * @param string
	 */
	public void setLogTimestamp(String string) {
		logTimestamp= string;
	}
	
	/**
	 * @return boolean
	 */
	public boolean getKeep() {
		return this.keep;
	}

	/**
	 * @param b
	 */
	public void setKeep(boolean b) {
		// setKeep is the only setter here that marks the record for update, so new contents or a
		// new timestamp are written only if something else sets that status.
		keep= b;
		updateRecStatus(REC_UPDATE);
	}
	
	public int readFromDatabase() {
		return 0;
	}
	
	public int writeToDatabase( Connection conn ) throws AppSureException {

		PreparedStatement stmt = null;
		try {
			
			switch( getRecStatus() ) {
				case REC_UPDATE:

					// Keep is written as a 'Y' or 'N' literal. The timestamp is parameter 1 and
					// the contents, as platform-encoded bytes, are parameter 2. Log contents must
					// not be null, since getBytes is called on them.
					stmt = conn.prepareStatement( new StringBuffer()
						.append( "UPDATE APPSURE.LOGS " )
						.append( "SET KEEP = '" ).append( keep ? "Y" : "N" ).append( "', " )
						.append( "LOGTIMESTAMP = ?, " )
						.append( "LOG = ? " )
						.append( "WHERE LOGINDEX = " ).append( logIndex ) 
						.toString() );		
					stmt.setString( 1, String.valueOf( logTimestamp ) );
					stmt.setBytes( 2, getLogContents().getBytes() );
					stmt.execute();
					stmt.close();

					break;
	
				case REC_INSERT:

					// The insert binds the contents first and the timestamp second, the reverse of
					// the update, to match the column order of the table: index, contents,
					// timestamp, keep.
					stmt = conn.prepareStatement( new StringBuffer()
						.append( "INSERT INTO APPSURE.LOGS VALUES ( " )
						.append( logIndex ).append( ", ?, " )
						.append( "?, " )
						.append( "'" ).append( keep ? "Y" : "N" ).append( "' " )
						.append( ")" )
						.toString() );             
					stmt.setBytes( 1, getLogContents().getBytes() );
					stmt.setString( 2, String.valueOf( logTimestamp ) );
					stmt.execute();
					stmt.close();
					break;
				
				case REC_DELETE:

					stmt = conn.prepareStatement( new StringBuffer()
						.append( "INSERT INTO APPSURE.logs values ( " )
						.append( logIndex ).append( ", " )
						.append( "?, " )
						.append( "?, " )
						.append( "CURRENT TIMESTAMP, " )
						.append( "'Y' )" ).toString() );
					stmt.setString( 1, String.valueOf( appCode ) );
					stmt.close();
					
					// Delete the failures for this log
					stmt = conn.prepareStatement( new StringBuffer()
						.append( "DELETE FROM APPSURE.FAILURE " )
						.append( "WHERE LOGINDEX = " )
						.append( logIndex ).toString() );
					// The log's failure rows are removed before the log row itself, so no failure
					// is left pointing at a deleted log index.
					stmt.execute();
					stmt.close();
							
					// Delete the Log from the database
					stmt = conn.prepareStatement( new StringBuffer()
						.append( "DELETE FROM APPSURE.LOGS " )
						.append( "WHERE LOGINDEX = " )
						.append( logIndex ).toString() );
					stmt.execute();
					stmt.close();
					
				break;
			}
			if( stmt != null ) {
				stmt.close();
			}

		} catch( SQLException e ) {
			// Any SQL error is wrapped in AppSureException, and the finally block still closes the
			// last statement, ignoring errors from that close.
			throw new AppSureException( e );
		} finally {
			if( stmt != null ) {
				try {
					stmt.close();
				} catch( SQLException ignored ) {
				}
			}
		}
		
		return 0;
		
	}
	

	/**
	 * Columns of the log list: log index, time stamp, keep (Y/N).
	 */
	public Object getColumnData( int column ) {
		switch( column ) {
			// The index is returned as text, so 42 gives "42"; columns other than 0 to 2 return
			// null.
			case 0: return String.valueOf( logIndex );
			case 1: return logTimestamp;
			case 2: return keep ? "Y" : "N";
		}
		return null;
	}
}
