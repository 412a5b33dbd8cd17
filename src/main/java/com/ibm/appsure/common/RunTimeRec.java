package com.ibm.appsure.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * <p>Title: RunTimeRec</p>
 * <p>Description: Represents a record for an Applications known runtime.</p>
 * 
 */


public class RunTimeRec extends DatabaseObject {
	
	// Fields 
	private String startTime = null;
	private String day = null;
	private String appCode = null;
	private int runTimeIndex = 0;
	
	/**
	 * Default Constructor
	 */
	public RunTimeRec() {}

	/**
	 * Constructor, creates an RunTimeRec object that represents the
	 * data in the database that matches <i>runTimeIndex</i>
	 */
	public RunTimeRec( int sqlId ) {
		runTimeIndex = sqlId;
		// Status 1 marks a record that already exists under this index.
		updateRecStatus( REC_UPDATE );
	}
	
	/**
	 * @return startTime
	 */
	public String getStartTime() {
		return this.startTime;
	}
	
	/**
	 * Sets the startTime.
	 * @param string
	 */
	public void setStartTime(String string) {
		// Neither setStartTime nor setDay changes the status. Only setAppCode does.
		startTime = string;
	}
	
	/**
	 * @return day
	 */
	public String getDay() {
		return this.day;
	}

	/**
	 * Sets the day of the week.
	 * @param string
	 */
	public void setDay(String string) {
		day= string;
	}


	public int readFromDatabase() {
		return 0;
	}

	public int saveToDatabase() {
		return 0;
	}
	
	public String getAppCode() {
		return this.appCode;
	}
	
	public void setAppCode( String appCode) {
		this.appCode = appCode;
		updateRecStatus( REC_UPDATE ); 
	}
	
	/**
	 * Checks whether a process was started within the time window
	 * around this record's start time.
	 * @param conn      JDBC Connection 
	 * @exception Exception
	 */
	public boolean didAppRun( Connection conn ) throws Exception {
		
		boolean ran = false;
		
		// Make the start stop times around the start time
		String beforeTime = Util.getBeforeTime( startTime );
		String afterTime = Util.getAfterTime( startTime );
		
		beforeTime = Util.createTimestampFromTime( beforeTime );
		afterTime = Util.createTimestampFromTime( afterTime );
		
		// Search for a process of this application started within the time window
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement( new StringBuffer()
					.append( "SELECT PROCESSINDEX FROM APPSURE.APPPROCESS " )
					.append( "WHERE STARTTIME > ? AND " )
					.append( "      STARTTIME < ? AND " )
					.append( "      APPCODE = ?" )
					.toString() );
			// Bound as strings. The stored STARTTIME must compare correctly against the text from
			// createTimestampFromTime.
			stmt.setString( 1, String.valueOf( beforeTime ) );
			stmt.setString( 2, String.valueOf( afterTime ) );
			stmt.setString( 3, appCode );
			rs = stmt.executeQuery();
			ran = rs.next();  // ran is false if no rows are found
		} catch( Exception e ) {
			throw e;
		} finally {
			if ( rs != null ) {
				rs.close();
			}
			if ( stmt != null ) {
				stmt.close();
			}
		}
		
		return ran;
		
	}

	public int getRunTimeIndex() {
		return this.runTimeIndex;
	}
	
}
