package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Manages a local disk cache for Quest.
 */
public class CacheSystem implements Runnable {
	
	/**
	 * Built as home directory, separator, then database and server joined by a dot. For example,
	 * home "/home/q", database "QDB" and server "srv1" give "/home/q/QDB.srv1". Null until the
	 * constructor reaches that step.
	 */
	private static String cacheDir = null;
	/**
	 * While false, every cache read and write does nothing and returns null or false. It is set
	 * true only when the constructor finishes without an exception.
	 */
	private static boolean enabled = false;
	
	/**
	 * Null until the background thread gets its first stamp. Until then cacheObject queries the
	 * database directly.
	 */
	private static String currentDBTimestamp = null;
	private static int second = 0;
	private static int minute = 0;
	private static int hour = 0;
	private static int month = 0;
	private static int day = 0;
	private static int year = 0;

	/**
	 * Starts the timestamp thread and sets up the cache directory.
	 */
	public CacheSystem() {
		String databaseServer = null;
		String database = null;
		String homeDir = null;
		File fileCacheDir = null;
		
		try {
			databaseServer = PropertySystem.getString(PropertySystem.PROPERTY_APPDB_SERVER);
			database = PropertySystem.getString(PropertySystem.PROPERTY_APPDB);

			homeDir = PropertySystem.getString(PropertySystem.PROPERTY_HOMEDIR);

			// The thread waits a full minute before its first query, so early writes each make
			// their own database call.
			Thread timeThread = new Thread(this);
			timeThread.setPriority(Thread.MIN_PRIORITY);
			timeThread.start();

			// String.valueOf and append turn a null property into the text "null" rather than
			// throwing.
			cacheDir = new StringBuffer(String.valueOf(homeDir)).append(File.separator).append(database).append(".").append(databaseServer).toString();

			fileCacheDir = new File(cacheDir);
			if (!fileCacheDir.exists()) {
				fileCacheDir.mkdirs();
				LogSystem.log(LogSystem.LOG_INFORMATION, new StringBuffer("Caching enabled, Creating Cache Directory:").append(cacheDir).toString());
			} else {
				LogSystem.log(LogSystem.LOG_INFORMATION, new StringBuffer("Caching enabled, Cache Directory:").append(cacheDir).toString());
			}

			enabled = true;

		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			// cacheDir is still null here if the failure came before the path was built.
			GUISystem.printBox("Info", new StringBuffer("Could not find cache directory of '").append(cacheDir).append("', caching is disabled").toString());
			
			enabled = false;
		}
	}

	/**
	 * This adds an object to the cache, with the given filename and timestamp.
	 */
	 public static boolean cacheObject(String filename, Object object) {
		boolean rc = false;
		
		if (enabled) {
			String timestamp = getDBTimestamp();

			// The object and its stamp go to two files, the stamp under the same name plus
			// ".cached_time". A null stamp from a failed query is passed on as is.
			QuestUtil.writeObjectToDisk(new StringBuffer(String.valueOf(cacheDir)).append(File.separator).append(filename).toString(), object);
			QuestUtil.writeObjectToDisk(new StringBuffer(String.valueOf(cacheDir)).append(File.separator).append(filename).append(".cached_time").toString(), timestamp);
			rc = true;
		}

		return rc;
	}

	/**
	 * This return an object from the cache.
	 */
	 public static Object getCachedObject(String filename) {
		Object retObject = null;
		
		if (enabled) {
			LogSystem.log(LogSystem.LOG_INFORMATION, new StringBuffer("Reading Cache Object:").append(cacheDir).append(File.separator).append(filename).toString());
			retObject = QuestUtil.readObjectFromDisk(new StringBuffer(String.valueOf(cacheDir)).append(File.separator).append(filename).toString());
		}

		return retObject;
	}

	/**
	 * This returns in a database timestamp format the time the object was last cached at.
	 */
	 public static String getCacheTime(String filename) {
		// Reads the stamp whether or not caching is enabled.
		String cacheTime = null;
		
		try {
			cacheTime = (String)QuestUtil.readObjectFromDisk(new StringBuffer(String.valueOf(cacheDir)).append(File.separator).append(filename).append(".cached_time").toString());
			// A missing stamp and any failure below both give this same fixed early stamp.
			if (cacheTime == null) {
				cacheTime = "1980-01-01-07.00.00.000000";
			}

			// rebuild the stamp without seconds and microseconds as a database timestamp
			cacheTime = CDate.createDate(CDate.parse(cacheTime, CDate.DATE_YEAR, CDate.DATE_STAMP),
			 								CDate.parse(cacheTime, CDate.DATE_MONTH, CDate.DATE_STAMP),
											CDate.parse(cacheTime, CDate.DATE_DAY, CDate.DATE_STAMP),
											CDate.parse(cacheTime, CDate.DATE_HOUR, CDate.DATE_STAMP),
											CDate.parse(cacheTime, CDate.DATE_MINUTE, CDate.DATE_STAMP),
											0, CDate.DATE_STAMP);
		} catch (Exception e) {
			// This also covers a stamp file holding something other than a String.
			cacheTime = "1980-01-01-07.00.00.000000";
		}

		return cacheTime;
	}

	/**
	 * This returns the tracked database timestamp, or asks the database
	 * if none has been tracked yet.
	 */
	private static String getDBTimestamp() {
		if (currentDBTimestamp != null) {
			return currentDBTimestamp;
		} else {
			return getDBTimestampFromDatabase();
		}
	}

	/**
	 * This actually does the grunt work of getting a timestamp from the database.
	 */
	private static String getDBTimestampFromDatabase() {
		String retTimestamp = null;
		SQLMethod sql = null;
		
		try {
			Statement stmt = null;
			ResultSet rs = null;

			sql = new SQLMethod(1, "getDBTimestamp", 5);
			if (sql != null) {
				stmt = sql.createStatement();

				// Stamps follow the database server's clock, not the client's. An empty table
				// gives no row and a null stamp.
				rs = stmt.executeQuery("SELECT CURRENT TIMESTAMP FROM TIGRIS.USERID FETCH FIRST 1 ROWS ONLY");
				if (rs.next()) {
					retTimestamp = rs.getString(1).trim();
				}

				rs.close();
			}
		} catch (Exception e) {
			// close runs after the try on both the success and the failure path.
			if (sql != null) {
				sql.rollBack();
			}
		}
		
		if (sql != null) {
			sql.close();
		}

		return retTimestamp;
	}

	/**
	 * Gets the timestamp from the database once, then keeps it current
	 * by counting time locally.
	 */
	public void run() {
		// get the current timestamp, if we can't, sleep for a minute and try again
		while (currentDBTimestamp == null) {
			try {
				// The first query happens only after the first sleep. Retries then come every 60
				// seconds until one succeeds.
				Thread.currentThread().sleep(60000);
			} catch (Exception e) {}

			currentDBTimestamp = getDBTimestampFromDatabase();
		}

		// got the current timestamp, set all the ints
		parseTimestamp(currentDBTimestamp);

		// start the counter
		minute++;
		while (true) {
			try {
				// advance the local clock in 10 second steps
				Thread.currentThread().sleep(10000);
				second += 10;

				// Seconds wrap at 60 with a carry; 12:59:50 plus one tick gives second 0, minute
				// 0, hour 13. The stamp is rebuilt without zero padding, with fixed microseconds
				// .999999.
				if (second > 59) {
					second = 0;
					minute++;
				}
				
				if (minute > 59) {
					minute = 0;
					hour++;
				}

				if (hour > 23) {
					hour = 0;
					String updateTimestamp = new StringBuffer("").append(year).append("-").append(month).append("-")
													.append(day).append("-").append(hour).append(".").append(minute)
													.append(".").append(second).append(".999999").toString();
					
					// update the DB timestamp
					updateTimestamp = CDate.addDaysToDate(updateTimestamp, 1, CDate.DATE_STAMP);

					// parse it
					parseTimestamp(updateTimestamp);
				}

				// now create the stamp!
				currentDBTimestamp = new StringBuffer("").append(year).append("-").append(month).append("-")
													.append(day).append("-").append(hour).append(".").append(minute)
													.append(".").append(second).append(".999999").toString();
			} catch (Exception e) {}
		}
	}

	/**
	 * This takes a timestamp and sets all the int values from it.  Used to get dates +
	 * times updates.
	 */
	private void parseTimestamp(String timestamp) {
		// Codes 7, 8, 9, 4, 5 and 6 fill year, month, day, hour, minute and second. getCacheTime
		// uses the first five.
		year	= CDate.parse(timestamp, CDate.DATE_YEAR, CDate.DATE_STAMP);
		month	= CDate.parse(timestamp, CDate.DATE_MONTH, CDate.DATE_STAMP);
		day		= CDate.parse(timestamp, CDate.DATE_DAY, CDate.DATE_STAMP);
		hour	= CDate.parse(timestamp, CDate.DATE_HOUR, CDate.DATE_STAMP);
		minute	= CDate.parse(timestamp, CDate.DATE_MINUTE, CDate.DATE_STAMP);
		second	= CDate.parse(timestamp, CDate.DATE_SECOND, CDate.DATE_STAMP);
	}

	/**
	 * This returns cacheDir - the directory where the cache is stored.
	 */
	public static String getCacheDir() {
		// Null if the constructor has not run, or failed before building the path.
		return cacheDir;
	}
}
