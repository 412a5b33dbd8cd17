/*
 * Holds one failure recorded against a log file and stores it in APPSURE.FAILURE, keyed by the
 * failure type and the attached LogFile's index. Setters mark the record for update, and
 * writeToDatabase chooses an UPDATE, INSERT or DELETE from that record status. sendAlert reads the
 * failure type and the application's first and second contacts, then mails each of them the log
 * contents. A LogFile must be attached with setLogFile before writeToDatabase or sendAlert is
 * called, because both read from it.
 */
package com.ibm.appsure.common;

import com.ibm.appsure.AppSureException;
import com.ibm.appsure.db.AppSureSQL;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * <p>Title: Failure.java</p>
 * <p>Description: When there is a failure, this object holds the details about each
 * failure.  Each Failure(s) can only have 1 Log file associated with it.</p>
 * 
 */
public class Failure extends DatabaseObject implements MultiListRow {

	// Fields
	private String appCode = null;
	private String notified = null;
	private String working = null;
	private String closed = null;
	private String resolution = null;
	private int failureType = 0;
	private LogFile logFile;
	private String failureDescription = null;

	public Failure() { 
		// A new failure starts marked REC_INSERT, and each setter below then calls updateRecStatus
		// with REC_UPDATE.
		updateRecStatus(REC_INSERT);
	}

	/**
	 * @return notified
	 */
	public String getNotified() {
		return this.notified;
	}

	/**
	 * @param string
	 */
	public void setNotified(String string) {
		notified= string;
		updateRecStatus(REC_UPDATE);
	}	
	
	/**
	 * @return working
	 */
	public String getWorking() {
		return this.working;
	}

	/**
	 * @param string
	 */
	public void setWorking(String string) {
		working= string;
		updateRecStatus(REC_UPDATE);
	}	
	
	/**
	 * @return closed
	 */
	public String getClosed() {
		return this.closed;
	}

	/**
	 * @param string
	 */
	public void setClosed(String string) {
		closed= string;
		updateRecStatus(REC_UPDATE);
	}	
	
	/**
	 * @return resolution
	 */
	public String getResolution() {
		return this.resolution;
	}

	/**
	 * @param string
	 */
	public void setResolution(String string) {
		resolution= string;
		updateRecStatus(REC_UPDATE);
	}
	
	/**
	 * @return failureType
	 */
	public int getFailureType() {
		return this.failureType;
	}

	/**
	 * @param i
	 */
	public void setFailureType(int i) {
		// failureType is part of the row key in writeToDatabase, so changing it before an update
		// or delete targets the row with the new type, not the old one.
		failureType= i;
		updateRecStatus(REC_UPDATE);
	}
	
	public String getAppCode() {
		return this.appCode;		
	}

	public int readFromDatabase() {
		return 0;
	}
	
	public void writeToDatabase( Connection conn ) throws Exception {

		// Only the update, insert and delete statuses write anything; any other status leaves the
		// table as it is.
		switch( getRecStatus() ) {
			
			case REC_UPDATE:
				// The row is found by the current failure type and log index, so only the four
				// text fields change here.
				PreparedStatement uStmt =
					conn.prepareStatement( new StringBuffer()
						.append( "UPDATE APPSURE.FAILURE SET NOTIFIED     = ?, " )
						.append(                             "CLOSED       = ?, " )
						.append(                             "WORKING      = ?, " )
						.append(                             "RESOLUTION   = ? ")
						.append(           "WHERE FAILURETYPE = " ).append( failureType ).append( " AND " )
						.append(           "      LOGINDEX    = " ).append( logFile.getLogIndex() ).toString() );
				// A null field stays SQL NULL (not yet notified, closed or worked on).
				try {
					uStmt.setString( 1, notified );
					uStmt.setString( 2, closed );
					uStmt.setString( 3, working );
					uStmt.setString( 4, resolution );
					uStmt.execute();
				} finally {
					uStmt.close();
				}
				break;
				
			case REC_INSERT:
				PreparedStatement stmt;
				// No column list is given, so the values must follow the table's column order: log
				// index, failure type, then notified, closed, working and resolution.
				stmt = conn.prepareStatement( new StringBuffer()
					.append( "INSERT INTO APPSURE.FAILURE VALUES (  " )
					.append( logFile.getLogIndex() ).append( ", " ).append( " " ).append( failureType ).append( ", " )
					.append( " ?, " )
					.append( " ?, " )
					.append( " ?, " )
					.append( " ?" ).append( ")" ).toString() );
				try {
					stmt.setString( 1, notified );
					stmt.setString( 2, closed );
					stmt.setString( 3, working );
					stmt.setString( 4, resolution );
					stmt.execute();
				} finally {
					stmt.close();
				}
				break;
				
			case REC_DELETE:
				// Both key values are ints appended to the text, so no parameters are bound.
				Statement dStmt = conn.createStatement();
				try {
					dStmt.executeUpdate( new StringBuffer()
						.append( "DELETE FROM APPSURE.FAILURE WHERE FAILURETYPE = " ).append( failureType ).append( " AND " )
						.append(           "      LOGINDEX    = " )
						.append( logFile.getLogIndex() ).toString() );
				} finally {
					dStmt.close();
				}
				
				break;
		}
		
	}
	
	public boolean isSevZero() {
		// Only failure type 0 counts, whatever the severity of the matching FailureType record.
		if( failureType == 0 ) {
			return true;
		} else {
			return false;
		}
	}
	
	public LogFile getLogFile() {
		return this.logFile;
	}
	
	public void setLogFile( LogFile l) {
		this.logFile = l;
	}
	
	public void setFailureDescription( String desc ) {
		this.failureDescription = desc;
	}
	
	/**
	 * The appCode argument, not this object's field, chooses the contacts. Contact 1 and contact 2
	 * are each handled on their own, so a missing one is logged and the other is still tried. The
	 * subject joins the code with the failure type's description: code ABC and description Timeout
	 * give "ABC Failure. Reason:Timeout". The body is the attached log's contents.
	 */
	public void sendAlert( Connection conn, String appCode) throws AppSureException, Exception {
		
		try {
			FailureType failureTypeRec = AppSureSQL.readFailureType( conn, getFailureType() );
			Contact toUser = AppSureSQL.getContact( conn, appCode, 1 );
			Contact secondUser = AppSureSQL.getContact( conn, appCode, 2 );
			
			
			
			// Send Mail to Primary
			if( toUser != null ) {
				if( toUser.getPerson() != null )  {
					AppSureEMailer.sendMail( toUser.getPerson().getEmail(), 
								appCode + " Failure. Reason:" + failureTypeRec.toString(), 
								logFile.getLogContents() );
				} else {
					Log.log( "Could not find Primary Contact eMail for appliction " + appCode );
				}
			} else {
				Log.log( "Could not find Primary Contact for appliction " + appCode );
			}
			
			// Send Mail to Secondary
			if( secondUser != null )  {
				if( secondUser.getPerson() != null )  {
					AppSureEMailer.sendMail( secondUser.getPerson().getEmail(), 
										     appCode + " Failure. Reason:" + failureTypeRec.toString(),
										     logFile.getLogContents() );
				} else {
					Log.log( "   Could not find Primary Contact eMail for appliction " + appCode );
				}
			} else {
				Log.log( "   Could not find Primary Contact for appliction " + appCode );
			}	
		} catch(AppSureException appSureEx) {
			throw appSureEx; 
		} catch(Exception ex) {
			throw ex; 
		}
	}
	
	public String getFailureDescription() {
		return this.failureDescription;
	}
	

	/**
	 * Columns of the failure list: failure description, notified, closed, working.
	 */
	public Object getColumnData( int column ) {
		// Any column outside 0 to 3 falls through to null.
		switch( column ) {
			case 0: return failureDescription;
			case 1: return notified;
			case 2: return closed;
			case 3: return working;
		}
		return null;
	}
}
