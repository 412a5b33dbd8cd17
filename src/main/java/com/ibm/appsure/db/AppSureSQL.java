/*
 * Static JDBC helpers over the APPSURE tables, each using a caller-supplied Connection that it
 * never closes. On the normal path each method closes its own statements and result sets.
 * logApplicationRunning returns the process index that logApplicationStopped needs later, and
 * createLog returns the log index that createFailure, updateNotifyTime and readLogContents key
 * their rows on. Most methods wrap SQLException in AppSureException, but getNextLogIndex and
 * getProperty swallow errors and return a fallback value instead.
 */
package com.ibm.appsure.db;

import com.ibm.appsure.AppSureException;
import com.ibm.appsure.common.Contact;
import com.ibm.appsure.common.ContactType;
import com.ibm.appsure.common.Failure;
import com.ibm.appsure.common.FailureType;
import com.ibm.appsure.common.LogFile;
import com.ibm.appsure.common.Person;
import com.ibm.appsure.common.RunTimeRec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class AppSureSQL {
	
	/**
	 * True when at least one appProcess row for the code still has a null STOPTIME.
	 */
	public static boolean isAppRunning(Connection conn, String appCode) throws AppSureException {
		boolean running = false;
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT STARTTIME FROM " +
							"APPSURE.appProcess " + 
							"WHERE APPCODE = ? AND " +
							"STOPTIME IS NULL");
			stmt.setString(1, appCode);
			ResultSet rs = stmt.executeQuery();
			running = rs.next();
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			throw new AppSureException(e);
		}
		return running;
	}

	/**
	 * Takes an index from getNextProcessIndex, then inserts a row with the current timestamp as
	 * start and a null stop. The returned index is what logApplicationStopped later matches on.
	 */
	public static int logApplicationRunning(Connection conn, String appCode) throws AppSureException {
		int processIndex = -1;
		try {
			processIndex = getNextProcessIndex(conn, appCode);
			PreparedStatement stmt = conn.prepareStatement("INSERT INTO APPSURE.appProcess values ( " +
					processIndex + ", " +
					"?, " +
					"CURRENT TIMESTAMP, NULL )");
			stmt.setString(1, appCode);
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			throw new AppSureException(e);
		}
        return processIndex;
	}

	/**
	 * Matches on PROCESSINDEX alone; appCode is not used in the statement.
	 */
	public static void logApplicationStopped(Connection conn, int processIndex, String appCode) throws AppSureException {
		try {
			Statement stmt = conn.createStatement();
			stmt.executeUpdate("UPDATE APPSURE.APPPROCESS " +
					"SET STOPTIME = CURRENT TIMESTAMP " + 
					"WHERE PROCESSINDEX = " + processIndex);
			stmt.close();
		} catch (SQLException e) {
			throw new AppSureException(e);
		}
	}

	/**
	 * Asks for the next index before the insert. A failed lookup yields -1 and is rejected here,
	 * and the new row has KEEP set to 'Y'.
	 */
	public static int createLog(Connection conn, String appCode, String logFile) throws AppSureException {
        int logIndex = getNextLogIndex(conn);
		try {
			PreparedStatement stmt = null;
			if (logIndex <= 0) {
				throw new AppSureException("Cannot create any log files. LogIndex corrupt");
			}
			stmt = conn.prepareStatement("INSERT INTO APPSURE.logs values ( " +
					logIndex + ", " +
					"?, " +
					"?, CURRENT TIMESTAMP, 'Y' )");
			stmt.setString(1, appCode);
			// The text is encoded with the platform default charset, the same charset
			// readLogContents uses to decode it.
			stmt.setBytes(2, logFile.getBytes());
			stmt.execute();
			stmt.close();
		} catch (SQLException e) {
			throw new AppSureException(e);
		}
		return logIndex;
	}
	
	/**
	 * MAX(LOGINDEX) plus one. On an empty table MAX is NULL, getInt reads it as 0, and the result
	 * is 1. Any exception is printed and turns into -1.
	 */
	private static int getNextLogIndex(Connection conn) {
		int rc = 0;
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT MAX(LOGINDEX) FROM APPSURE.LOGS");
			if (rs.next()) {
				rc = rs.getInt(1) + 1;
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			rc = -1;
		}
		return rc;
	}

	/**
	 * Only ever returns true; a failed insert throws instead. appCode is not used in the
	 * statement.
	 */
	public static boolean createFailure(Connection conn, String appCode, int failureType, int logIndex) throws AppSureException {
		boolean created = false;
		try {
			PreparedStatement stmt = null;
			// LogIndex, FailureType, Notification timestamp, closed, working, resolution
			stmt = conn.prepareStatement("INSERT INTO APPSURE.failure values ( " +
					logIndex + ", " +
					failureType + ", " +
					"NULL, " + 
					"NULL, " +
					"NULL, " + 
					"'')" );
			stmt.execute();
			stmt.close();
			created = true;
		} catch (SQLException e) {
			throw new AppSureException(e);
		}
		return created;
	}
	
	/**
	 * Returns the first row the database yields from the join of logs and failures for the app
	 * where WORKING and CLOSED are both null. There is no ORDER BY, so which match comes first is
	 * up to the database. With no match, the freshly constructed Failure is returned with nothing
	 * set.
	 */
	public static Failure getLastFailure(Connection conn, String appCode) throws AppSureException {
        Failure failure = new Failure();
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT " +
					"LOGS.LOGINDEX, " +
					" LOGS.LOG, " +
					"           LOGS.LOGTIMESTAMP, " +
					"       LOGS.KEEP, " +
					"     FAILURE.FAILURETYPE, " +
					"FAILURE.NOTIFIED, " +
					"       FAILURE.CLOSED, " +
					"FAILURE.WORKING, " +
					"    FAILURE.RESOLUTION " +
					"FROM APPSURE.LOGS LOGS, " +
					"APPSURE.FAILURE FAILURE " +
					"WHERE LOGS.APPCODE = ? AND " +
					"      FAILURE.LOGINDEX = LOGS.LOGINDEX AND " + 
					"\tFAILURE.WORKING  IS NULL AND " +
					"\tFAILURE.CLOSED IS NULL");
			stmt.setString(1, appCode);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				LogFile logFile = new LogFile(rs.getInt(1));
				logFile.setLogContents(rs.getString(2));
				logFile.setLogTimestamp(rs.getString(3).trim());
				// KEEP counts as true only when it is exactly "Y".
				logFile.setKeep(rs.getString(4).equals("Y"));
				failure.setFailureType(rs.getInt(5));
				failure.setNotified(rs.getString(6));
				failure.setClosed(rs.getString(7));
				failure.setWorking(rs.getString(8));
				failure.setResolution(rs.getString(9));
				failure.setLogFile(logFile);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AppSureException(e);
		}
        return failure;
	}
	
	// Reuses free indexes below the current minimum before growing past the maximum
	private static int getNextProcessIndex(Connection conn, String appCode) throws AppSureException {
		int rc = 0;
        new Failure();
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT MAX(PROCESSINDEX), MIN(PROCESSINDEX) FROM APPSURE.APPPROCESS");
			if (rs.next()) {
                // Examples: min 5 and max 9 give 4; min 1 and max 9 give 10. On an empty table
                // both aggregates are NULL and read as 0, so the result is 0 + 1 = 1.
                int max = rs.getInt(1);
                int min = rs.getInt(2);
                if (min > 1) {
                    rc = min - 1;
                } else {
                    rc = max + 1;
                }
                if (rc <= 0) {
                    rc = max + 1;
                }
            } else {
                rc = 1;
            }
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AppSureException(e);
		}
		return rc;
	}
	
	/**
	 * Returns the trimmed value, or null when no row matches. The default is used only when an
	 * exception occurs, for example when a NULL VALUE makes trim throw.
	 */
	public static String getProperty(Connection conn, String propertyName, String defaultProperty) {
		String property = null;
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT VALUE FROM " + 
					"APPSURE.PROPERTIES " +
					"WHERE PROPERTY = ?");
			stmt.setString(1, propertyName);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				property = rs.getString(1).trim();
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			property = defaultProperty;
		}
		return property;
	}


	/**
	 * Trimmed distinct codes, excluding 'DEFAULT'; any exception is rethrown unchanged.
	 */
	public static Vector getUniqueApplications(Connection conn) throws Exception {
		Vector appCodes = new Vector(10);
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT DISTINCT APPCODE FROM " +
					"APPSURE.APPLICATION where APPCODE <> 'DEFAULT'");
			while(rs.next()) {
                appCodes.addElement(rs.getString(1).trim());
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			throw e;
		}
        return appCodes;
	}
	
	/**
	 * The FailureType is built with its id first, so if no row matches, only the id is set. The
	 * email and page flags are true only for exactly "Y".
	 */
	public static FailureType readFailureType(Connection conn, int failureTypeInd) throws AppSureException {
		FailureType failureType = new FailureType(failureTypeInd);
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT " + 
					"FAILURETYPE, " + 
					"DESCRIPTION, " +
					"EMAIL, " + 
					"PAGE, " + 
					"SEVERITY " + 
					"FROM APPSURE.FAILURETYPE " +
					"WHERE FAILURETYPE = " + failureTypeInd);
			if(rs.next()) {
				failureType.setDescription(rs.getString(2).trim());
				failureType.setEmail(rs.getString(3).equals("Y"));
				failureType.setPage(rs.getString(4).equals("Y"));
				failureType.setSeverity(rs.getInt(5));
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AppSureException(e);
		}
		return failureType; 
	}

	/**
	 * Uses the first matching row and returns null when there is none. The Person is loaded with a
	 * second query after this statement is closed.
	 */
	public static Contact getContact(Connection conn, String appCode, int contactType) throws AppSureException {
		Contact contact = null;
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT " + 
					"PERSONINDEX, " + 
					"CONTACTTYPE " + 
					"FROM APPSURE.CONTACT " +
					"WHERE APPCODE = ? AND " + 
					"      CONTACTTYPE = " + contactType);
			stmt.setString(1, appCode);
			ResultSet rs = stmt.executeQuery();
			if(rs.next()) {
				contact = new Contact(appCode, rs.getInt(1), rs.getInt(2));
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AppSureException(e);
		}
		if (contact != null)
			contact.setPerson(readPerson(conn, contact.getPersonIndex()));
		return contact; 
	}
	
	/**
	 * Returns null when no row matches. PAGEREMAIL may be null and is trimmed only when present,
	 * while the other columns are trimmed directly.
	 */
	public static Person readPerson(Connection conn, int personIndex) throws AppSureException {
		Person person = null;
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT " + 
					"FIRST_NAME, " + 
					"LAST_NAME, " + 
					"EMAIL, " + 
					"PHONE, " +	 
					"PAGER, " + 
					"PAGEREMAIL " +
					"FROM APPSURE.PERSON " +
					"WHERE PERSONINDEX = " + personIndex);
			if(rs.next()) {
				person = new Person(personIndex);
				person.setFirstName(rs.getString(1).trim());
				person.setLastName(rs.getString(2).trim());
				person.setEmail(rs.getString(3).trim());
				person.setPhone(rs.getString(4).trim());
				person.setPager(rs.getString(5).trim());
				String pagerEMail = rs.getString(6);
				person.setPagerEMail(pagerEMail == null ? null : pagerEMail.trim());
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AppSureException(e);
		}
		return person;
	}

	public static Vector readApplicationRunTimes(Connection conn, String appCode, String day, String time) throws AppSureException {
		Vector runTimes = new Vector(1);
		try {
			// The "STARTTIME < ?" clause and its third parameter are added together only when time
			// is non-null, so the placeholder count always matches the bound values.
			PreparedStatement stmt = conn.prepareStatement("SELECT " +
					"RUNINDEX, " + 
					"STARTTIME " + 
					"FROM APPSURE.RUNTIME " + 
					"WHERE APPCODE = ? AND " + 
					"      DAY     = ?" + 
					((time == null) ? "" : (" AND STARTTIME < ?")));
			stmt.setString(1, appCode);
			stmt.setString(2, day);
			if (time != null) {
				stmt.setString(3, time);
			}
			ResultSet rs = stmt.executeQuery();
					while (rs.next()) {
                        // Each record gets RUNINDEX, the day and appCode passed in, and the
                        // trimmed start time.
                        RunTimeRec runTimeRec = new RunTimeRec(rs.getInt(1));
                        runTimeRec.setDay(day);
						runTimeRec.setAppCode(appCode);
						runTimeRec.setStartTime(rs.getString(2).trim());
						runTimes.addElement(runTimeRec);	
					}
					rs.close();
					stmt.close();
		} catch (SQLException e) {
			throw new AppSureException(e);
		}
        return runTimes;
	}
	
	/**
	 * Stamps NOTIFIED on every failure row with this log index. getLastFailure filters only on
	 * WORKING and CLOSED, so a notified failure is still returned by it.
	 */
	public static void updateNotifyTime(Connection conn, int logIndex) throws AppSureException {
		try {
			Statement stmt = conn.createStatement();
			stmt.executeUpdate("UPDATE APPSURE.FAILURE SET NOTIFIED = " +
					"CURRENT TIMESTAMP WHERE LOGINDEX = " + logIndex);
			stmt.close();
		} catch (SQLException e) {
			throw new AppSureException(e);
		}
	}

	/**
	 * Returns 0 when the application has no row; a NULL column also reads as 0.
	 */
	public static int getAverageRunTimeMin(Connection conn, String appCode) throws AppSureException {
		int averageRunMin = 0;
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT AVERAGERUNTIMEMIN " +
				"FROM APPSURE.APPLICATION " + 
				"WHERE APPCODE = ?");
			stmt.setString(1, appCode);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				averageRunMin = rs.getInt(1);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			throw new AppSureException(e);
		}
		return averageRunMin;
	}
	
	/**
	 * One RunTimeRec for each process with no stop logged.
	 */
	public static Vector readApplicationOpenProcesses(Connection conn, String appCode) throws AppSureException {
		Vector processes = new Vector(1);
		try {
			PreparedStatement stmt = conn.prepareStatement("SELECT STARTTIME " +
					"FROM APPSURE.APPPROCESS " +
					"WHERE APPCODE = ? AND " +
					"      STOPTIME IS NULL ");
			stmt.setString(1, appCode);
			ResultSet rs = stmt.executeQuery();
			while(rs.next()) {
				// Records are built with the no-argument constructor and carry only appCode and
				// start time, with no day.
				RunTimeRec processRec = new RunTimeRec();
				processRec.setAppCode(appCode);
				processRec.setStartTime(rs.getString(1).trim());
				processes.addElement(processRec);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			throw new AppSureException(e);
		}
		return processes;
	}
	
	/**
	 * Fills the given LogFile in place and leaves it unchanged when no row matches. FOR FETCH ONLY
	 * opens the cursor read-only, and the bytes are decoded with the platform default charset.
	 */
	public static void readLogContents(Connection conn, LogFile log) throws AppSureException {
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT LOG " +
					"FROM APPSURE.LOGS " +
					"WHERE LOGINDEX = " + log.getLogIndex() + 
					" FOR FETCH ONLY");
			if (rs.next()) {
				log.setLogContents(new String(rs.getBytes(1)));
			} 
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			throw new AppSureException(e);
		}
	}


	/**
	 * Maps rows the same way as readPerson, taking the index from column 7. There is no ORDER BY,
	 * so the order is up to the database.
	 */
	public static Vector readAllPersons(Connection conn) throws AppSureException {
		Person person = null;
		Vector returnVec = new Vector(1);
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT " + 
					"FIRST_NAME, " + 
					"LAST_NAME, " + 
					"EMAIL, " + 
					"PHONE, " +	 
					"PAGER, " + 
					"PAGEREMAIL, " +
					"PERSONINDEX " +
					"FROM APPSURE.PERSON ");
			while(rs.next()) {
				person = new Person(rs.getInt(7));
				person.setFirstName(rs.getString(1).trim());
				person.setLastName(rs.getString(2).trim());
				person.setEmail(rs.getString(3).trim());
				person.setPhone(rs.getString(4).trim());
				person.setPager(rs.getString(5).trim());
				String pagerEMail = rs.getString(6);
				person.setPagerEMail(pagerEMail == null ? null : pagerEMail.trim());
				returnVec.add(person);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AppSureException(e);
		}
		return returnVec;
	}

	/**
	 * One ContactType per row, holding the type and its trimmed description.
	 */
	public static Vector readContactTypes(Connection conn) throws AppSureException {
		ContactType contactType = null;
		Vector returnVec = new Vector(1);
		try {
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT CONTACTTYPE, DESCRIPTION " +
					"FROM APPSURE.CONTACTTYPE ");
			while(rs.next()) {
				contactType = new ContactType(rs.getInt(1), rs.getString(2).trim());
				returnVec.add(contactType);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AppSureException(e);
		}
		return returnVec;
	}

	
}
