/*
 * Holds the logged-on user and a cached list of all users, and answers authority, country, brand
 * and lookup questions from them. logonUser builds a LoggedUserRec, calls its login and, on
 * success, keeps it as loggedUser; most checks then delegate to that record. refreshAllUsers
 * brings the list up to date: getChangedCachedUsers loads the cached list, asks the database for
 * ids changed since the cache time and removes them from it, then refreshAllUsers rereads those
 * ids through ReadUsers in batches of up to 200 and caches the list again. Lookups scan allUserVec
 * linearly, and several methods use loggedUser without a null check, so they need a successful
 * logon first.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.storedProc.readUsers.ReadUsers;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Frame;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * system that manages the user-propertys, users
 * and who they're related to
 *
 */
public class UserSystem implements AppConst {
	// The logged user.
	private static LoggedUserRec loggedUser = null;
	/**
	 * Cached UserRec list filled by refreshAllUsers; while null, lookups return null or empty
	 * results.
	 */
	private static Vector allUserVec = null;

	/**
	 * returns if the user has access to the specified authority.
	 *
	 */
	public static boolean hasAuthority(int auth) {
		// A negative authority means none is needed, so it is granted even with no logged user;
		// otherwise no logged user means no authority.
		boolean hasAuth = false;
		if (auth >= 0) {
			if (loggedUser != null) {
				hasAuth = loggedUser.hasAuth(auth);
			}
		} else {
			hasAuth = true;
		}
		return hasAuth;
	}

	/**
	 * returns if the user has access to the specified authority for a
	 * given language.
	 *
	 */
	public static boolean hasAuthority(int auth, int lang) {
		boolean hasAuth = false;
		// Same rule as the one-argument form, with the check narrowed to the given language.
		if (auth >= 0) {
			if (loggedUser != null) {
				hasAuth = loggedUser.hasAuth(auth, lang);
			}
		} else {
			hasAuth = true;
		}
		return hasAuth;
	}

	public static boolean hasBrandAuth( int brandInd) {
		// Requires a logged user.
		return loggedUser.hasBrandAuth(brandInd);
	}

	/**
	 * checks whether the user has brand-program manager authority
	 *
	 */
		public static boolean hasBPMAuth() {
		boolean hasAuth = false;
		// Managing at least one brand is enough; otherwise it falls back to superuser authority.
		if (loggedUser.getBrandMgrVec() != null)  {
			if (loggedUser.getBrandMgrVec().size() > 0) {
				hasAuth = true;
				return hasAuth;
			}
		}
		hasAuth = hasAuthority(Authority.AUTH_SUPERUSER);
		return hasAuth;
	}

	/**
	 * tries to log on the specified user by name and password
	 *
	 */
	public static boolean logonUser(String userId, String password) {
		boolean loggedIn = false;
		LoggedUserRec loggedUserRec = null;

		if (MainWindow.getInstance() != null) {
			MainWindow.getInstance().setStatus(STR_LOGGING_IN_USER);
		}

		// The id is trimmed, so " abc " logs on as "abc"; the record becomes loggedUser only on
		// success.
		loggedUserRec = new LoggedUserRec(userId.trim(), "");
		loggedUserRec.setPassword(password);

		// The stored password property is cleared before the attempt, whatever its result.
		PropertySystem.put(PropertySystem.PROPERTY_PASSWORD, "");

		// login() codes 0 and 5 log the user on and record "S"; 2, 3, 6 and 7 show an error and
		// record "U"; 1 and 4 show an error without recording an attempt; any other code returns
		// false with no message.
		switch (loggedUserRec.login()) {
			case 0:
				loggedIn = true;
				loggedUser = loggedUserRec;
				loggedUserRec.saveAccessAttemptsToDatabase ( "S" );
				break;
			case 1:
				GUISystem.printBox( Str.getStr(STR_ERROR), Str.getStr(STR_YOUR_USERID_NOT_FOUND) );
				break;
			case 2:
				GUISystem.printBox( Str.getStr(STR_ERROR), Str.getStr(STR_PASSWORD_WRONG) );
				loggedUserRec.saveAccessAttemptsToDatabase ( "U" );
				break;
			case 3:
				GUISystem.printBox( Str.getStr(STR_ERROR), Str.getStr(STR_TOO_MANY_ATTEMPTS) );
				loggedUserRec.saveAccessAttemptsToDatabase ( "U" );
				break;
			case 4:
				GUISystem.printBox( Str.getStr(STR_ERROR), Str.getStr(STR_LOGIN_UNAVAILABLE) );
				break;
			case 5:
				loggedIn = true;
				loggedUser = loggedUserRec;
				loggedUserRec.saveAccessAttemptsToDatabase ( "S" );
				break;
			case 6:
				GUISystem.printBox( Str.getStr(STR_ERROR), Str.getStr(STR_EXPIRED_PASSWORD) );
				loggedUserRec.saveAccessAttemptsToDatabase ( "U" );
				break;
			case 7:
				GUISystem.printBox( Str.getStr(STR_ERROR), Str.getStr(STR_NEW_USER_PASSWORD) );
				loggedUserRec.saveAccessAttemptsToDatabase ( "U" );
				break;
		}
 
		// Clears the status set at the start, on success or failure.
		if (MainWindow.getInstance() != null) {
			MainWindow.getInstance().setStatus(null);
		}
System.out.println(loggedIn);
		return loggedIn;
	}

	/**
	 * gets the logged user's name
	 *
	 */
	public static String getUserName() {
		if (loggedUser != null) {
			return loggedUser.getName();
		} else {
			return "No User Logged";
		}
	}

	/**
	 * returns the current user's id
	 *
	 */
	public static String getUserId() {
		if (loggedUser != null) {
			return loggedUser.getUserId();
		} else {
			return "NO_USER";
		}
	}

	/**
	 * gets the current user language
	 *
	 */
	public static int getLanguage (){
		// With no logged user the call throws and language 1 is returned.
		try {
		return loggedUser.getLanguage();
		}catch (Exception x) {
		return 1;
		}
	}


	/**
	 * updates the languages table
	 *
	 */
	public static boolean setLanguage(int languageInd) {
		SQLMethod sql = new SQLMethod(1,
			"UserSystem.setLanguage",
			5);
		Statement stmt = sql.createStatement();

		boolean rc = false;
		try {
			// Single quotes in the id are doubled so it stays inside the SQL string literal.
			stmt.executeUpdate("UPDATE TIGRIS.USERLANGUAGE SET LANGUAGEIND = " +
				languageInd + " " +
				"WHERE USERID = '" + loggedUser.getUserId().replace("'", "''") + "'");
			
			// The record, the UI strings and the stored property change only after the update
			// succeeds; on failure the transaction is rolled back and false returned.
			loggedUser.setLanguage(languageInd);
			Str.switchLanguage(languageInd);
			PropertySystem.putInt(PropertySystem.PROPERTY_LANGUAGE,languageInd);
			rc = true;
		} catch (Exception e) {
			LogSystem.log (LogSystem.LOG_ALWAYS, e);
			sql.rollBack();
		}
		sql.close();
		return rc;
	}

	/**
	 * sets the password for the currently logged user
	 *
	 */
	public static boolean setPassword(String password) {
		// The attempt count is reset with the new password; the result is whatever saveToDatabase
		// reports.
		loggedUser.setPassword(password);
		loggedUser.setAttempts(0);
		return loggedUser.saveToDatabase();
	}

	/**
	 * returns a clone of the logged user record
	 *
	 */
	public static LoggedUserRec getLoggedUserRec() {
		try {
			// Returns a copy so callers can't change the logged user; null when no one is logged
			// on (the dereference throws and is caught) or cloning fails.
			return (LoggedUserRec) loggedUser.clone();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * sets the logged user record
	 *
	 */
	public static void setLoggedUserRec(LoggedUserRec loggedUserRec) {
		loggedUser = loggedUserRec;
	}

	/**
	 * loads all the users
	 *
	 */
	public static boolean refreshAllUsers() {
		boolean rc = false;
		// null means no user changed since the cache time, which counts as success without opening
		// a window; an empty list leads to the log message below and a false result.
		Vector uniqueUserIds = getChangedCachedUsers();

		if (uniqueUserIds != null) {

			int i = 0;
			Frame tempFrame = new Frame();
			StatusWin statusWin = new StatusWin (tempFrame);
			statusWin.setText ("Caching " + uniqueUserIds.size() + " users");
			// Happens when no cached list was readable; every re-read record is appended here.
			if (allUserVec == null) {
				allUserVec = new Vector (600, 1);
			}

			if (uniqueUserIds.size() > 0 ) {

				// Create the user list.
				int size = uniqueUserIds.size();
				int k = 0;
				String userList = null;
				final int MAX_USER_READ = 200;
				int userCount = 0;
				statusWin.setMaxValue (size);

				rc = true;

				// Reads in batches of 200: for 450 ids the batches start at 0, 200 and 400, the
				// last holding 50. A failed batch ends the loop with rc false, so the partial list
				// is not cached.
				for (i = 0; rc && i < size; i = i + MAX_USER_READ) {
					userList = "";
					userCount = 0;
					for (k = i; k < i + MAX_USER_READ; k++) {
						if ( k < size ) {
							userList = userList + "'" + (String)uniqueUserIds.elementAt(k) + "'";
							userCount++;

							// Commas go between ids but not after the last of a batch (k = i +
							// 199) or the last id overall (k = size - 1), giving e.g. 'a','b','c'.
							if (k < i + (MAX_USER_READ - 1) && k < size - 1) {
								userList = userList + ",";
							}
						} else {
							// Past the end of the ids, k jumps to the batch end so the inner loop
							// stops.
							k = i + MAX_USER_READ; // Terminate the loop
						}
					}

					if (size > 200) {
						statusWin.setText ("(1st time setup only) Reading " + i + "-" + (i + userCount) + " of " + size + " users");
					} else {
						statusWin.setText ("(1st time setup only) Reading " + i + "-" + (i + userCount) + " of " + size + " users");
					}
					statusWin.setValue (i);
					// Each batch's records are appended to allUserVec.
					rc = refreshUsersJDBC (userList);
				}
			} else {
				LogSystem.log (LogSystem.LOG_ALWAYS, "Cannot read in World Wide user list.");
			}

			// Only a list read without a failed batch is written back to the cache.
			if (rc) {
				CacheSystem.cacheObject ("users.allUserVec", allUserVec);
			}

			statusWin.dispose();
			tempFrame.dispose();
		} else {
			rc = true;
		}
		return rc;
	}


	/**
	 * refreshes all of the users
	 *
	 */
	private static boolean refreshUsers(String userList) {
		boolean rc = false;
		SQLMethod sqlMethod = new SQLMethod(1,
			"UserSystem.refreshUsers ()",
			5);
		// Same reading as refreshUsersJDBC but through the QUEST.ReadUsers stored procedure: the
		// id list goes in as bytes, parameter 3 returns a status record and parameter 2 the user
		// records.
		CallableStatement stmt = sqlMethod.createStoredProc("QUEST.ReadUsers",
			3);

		if (MainWindow.getInstance() != null) {
			MainWindow.getInstance().setStatus(STR_READING_ALL_USERS);
		}
		try {
			Vector retVec = null;
			StoredProcRec retRec = null;

			stmt.setBytes(1, userList.getBytes());
			stmt.registerOutParameter(2, -4);
			stmt.registerOutParameter(3, -4);
			stmt.execute();

			retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 3);
			// An error status is logged and no records are added.
			if (retRec != null && retRec.error) {
				LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
				LogSystem.log(LogSystem.LOG_ALWAYS, retRec.userError);
			} else {
				retVec = (Vector) StoredProcUtil.getObjectFromStatement(stmt, 2);
				rc = true;
					if (retVec != null && retVec.size() > 0) {
						int size = retVec.size();
						for (int i = 0; i < size; i++) {
							allUserVec.addElement(retVec.elementAt(i));
						}
					}
				}
				rc = true;
			} catch (Exception e) {
				sqlMethod.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e);
			}
		sqlMethod.close();
		if (MainWindow.getInstance() != null) {
			MainWindow.getInstance().setStatus(null);
		}
		return rc;
	}

	/**
	 * refresh the user list
	 *
	 */
	private static boolean refreshUsersJDBC(String userList) {
		boolean rc = false;
		// The connection is released at the end on both the success and the exception path.
		Connection con = DatabaseSystem.getConnection(1);

		if (MainWindow.getInstance() != null) {
			MainWindow.getInstance().setStatus(STR_READING_ALL_USERS);
		}
		try {
			Vector retVec = null;

			// rc becomes true once readUsers returns; an exception leaves it false, which stops
			// refreshAllUsers.
			retVec = ReadUsers.readUsers(con, userList);
			rc = true;
			if (retVec != null && retVec.size() > 0) {
				int size = retVec.size();
				for (int i = 0; i < size; i++) {
					allUserVec.addElement(retVec.elementAt(i));
				}
			}
			rc = true;
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		DatabaseSystem.releaseConnection(DatabaseSystem.getDatabaseFromConnection(con));
		if (MainWindow.getInstance() != null) {
			MainWindow.getInstance().setStatus(null);
		}
		return rc;
	}

	/**
	 * Returns the list of changed userIds
	 *
	 */
	private static Vector getChangedCachedUsers () {
		Vector cacheVec = (Vector) CacheSystem.getCachedObject ("users.allUserVec");
		// Without a readable cached list the stamp is not trusted, so every user is read again.
		String timestamp = (cacheVec == null) ? "1980-01-01-07.00.00.000000" : CacheSystem.getCacheTime ("users.allUserVec");

		SQLMethod sqlMethod = new SQLMethod(1,
			"UserSystem.getChangedCachedUsers",
			5);
		Statement stmt;
		ResultSet rs;
		Vector uniqueUserVec = null;

		// Installed before the query so removeUserId can drop changed users from the cached list.
		allUserVec = cacheVec;

		if (MainWindow.getInstance() != null) {
			MainWindow.getInstance().setStatus(Str.getStr(STR_SYNC_USER_CACHE));
		}
		try {
			stmt = sqlMethod.createStatement();
			// Ids whose CHANGEDTIME is after the cache time; DISTINCT gives one row per id.
			rs = stmt.executeQuery(
				"SELECT DISTINCT USERID FROM TIGRIS.USERID " +
				"WHERE CHANGEDTIME > '" + timestamp + "'");

			// Each changed id is removed from the cache so its re-read record replaces it rather
			// than sitting beside a stale copy. The result is null when no row changed, and
			// empty when the query fails.
			if ( rs.next() ) {
				uniqueUserVec = new Vector( 1, 1 );
				// Remove the UserRec from the cache.
				removeUserId(rs.getString(1).trim());
				uniqueUserVec.addElement( rs.getString(1).trim() );
				while ( rs.next() ) {
					// Remove the UserRec from the cache.
					removeUserId(rs.getString(1).trim());
					uniqueUserVec.addElement( rs.getString(1).trim() );
				}
			} else {
				uniqueUserVec = null;
				allUserVec = cacheVec;
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			// refreshAllUsers then logs that the list could not be read and returns false without
			// caching.
			uniqueUserVec = new Vector( 1, 1 );
		}
		sqlMethod.close();
		if (MainWindow.getInstance() != null) {
			MainWindow.getInstance().setStatus(null);
		}
		return uniqueUserVec;
	}

	/**
	 * returns the full AllUserVector
	 *
	 */
	public static Vector getAllUserVec() {
		// The live list, not a copy; changes made through it affect every lookup.
		return allUserVec;
	}

	/**
	 * returns the name from a user-id
	 *
	 */
	public static String getNameFromUserId(String userId) {
		// Falls back to the id itself when no record matches, so callers still get a displayable
		// string.
		UserRec userRec = getUserRecFromUserId(userId);
		if (userRec != null) {
			return userRec.getName();
		} else {
			return userId;
		}
	}

	/**
	 * returns the userId from a name
	 *
	 */
	public static String getUserIdFromName(String name) {
		String userId = null;
		if (allUserVec != null) {
			int size = allUserVec.size();
			UserRec userRec = null;
		
			// Exact, case-sensitive name match; the first match wins and null means none.
			for(int i=0; userId == null && i < size; i++) {
				userRec = (UserRec) allUserVec.elementAt(i);
				if (userRec.getName().equals(name)) {
					userId = userRec.getUserId();
				}
			}
		}
		return userId;
	}

	/**
	 * returns the brand program manager for the specified brand
	 *
	 */
	public static UserRec getBrandProgramManager(int brandInd, String typeBrandMgr) {
		return null;
	}

	/**
	 * returns the brand program manager for the specified brand
	 *
	 */
	public static String getBrandProgramManager(int brandInd) {
		SQLMethod sqlMethod = new SQLMethod(1,
			"getBrandProgramManager ( " + brandInd + " )",
			5);
		String userId = null;
		try {
			Statement stmt = sqlMethod.createStatement();
			// Reads the brand's OWNER; no row or a failure gives null, and a failure also shows an
			// error box.
			ResultSet rs = stmt.executeQuery ( "SELECT OWNER FROM TIGRIS.TYPEBRAND WHERE " +
				"BRANDIND = " + brandInd + " FOR FETCH ONLY");
			if ( rs.next() ) {
				userId = rs.getString ( 1 );
			}

			if (userId != null) {
				userId = userId.trim();
			}
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		sqlMethod.close();
		return userId;
	}

	/**
	 * runs through and gets a particular user record
	 * from it's name
	 *
	 */
	public static UserRec getUserRecFromName(String name) {
		UserRec retRec = null;
		int size;

		if (allUserVec != null) {
			size = allUserVec.size();
			UserRec userRec = null;

			for(int i=0; (i < size) && (retRec == null); i++) {
				userRec = (UserRec) allUserVec.elementAt(i);
				if (userRec.getName().equals(name)) {
					retRec = userRec;
				}
			}
		}

		return retRec;
	}

	/**
	 * runs through and finds a particular user record
	 *
	 */
	public static UserRec getUserRecFromUserId(String userId) {
		UserRec retRec = null;

		if (allUserVec != null) {
			int size = allUserVec.size();
			UserRec userRec = null;
			for(int i=0; (i < size) && (retRec == null); i++) {
				userRec = (UserRec) allUserVec.elementAt(i);
				// Ids compare ignoring case, unlike the name lookups, which are exact; a null id
				// matches nothing.
				if (userRec.getUserId().equalsIgnoreCase(userId)) {
					retRec = userRec;
				}
			}
		} else {
			LogSystem.log(LogSystem.LOG_WARNING, "getUserRecFromUserId Failed because there is no AllUserVec");
		}
		return retRec;
	}

	/**
	 * finds all of the quest managers
	 *
	 */
	public static Vector getManagerList() {
		Vector retVec = new Vector (1, 1);

		if (allUserVec != null) {
			int size = allUserVec.size();
			for(int i = 0; i < size; i++) {
				// Builds a new list, empty when there are no managers or no cached list.
				if (((UserRec) allUserVec.elementAt(i)).isManager()) {
					retVec.addElement(allUserVec.elementAt(i));
				}
			}
		}
		return retVec;
	}

	public static void addUserRec(UserRec userRec) {
		// Ignored while no cached list is loaded.
		if (allUserVec != null) {
			allUserVec.addElement(userRec);
		}
	}

	/**
	 * returns the un-keyed country codes vector
	 *
	 */
	public static Vector getUserCountries(String userId) {
		return getUserCountries(getUserRecFromUserId(userId));
	}

	/**
	 * returns the user countries from a user rec
	 *
	 */
	public static Vector getUserCountries(UserRec userRec) {
		// The logged user's own countries come from the logged record rather than the cached one.
		if (userRec != null && userRec.getUserId().equals(getUserId())) {
			return getLoggedUserCountries();
		}
		if (userRec != null) {
			int[] countries = userRec.getCountries();
			Vector retVec = new Vector(1,1);
			TypeList typeList = TypeList.getInstance();
			// A record without countries gives an empty list; an unknown user gives null.
			if (countries != null) {
				for(int i = 0; i < countries.length; i++) {
					retVec.addElement(typeList.objectFromInd(countries[i],TypeList.TYPE_COUNTRYCODE));
				}
				return retVec;
			}	else		{
				return retVec;
			}
		}
		return null;
	}

	/**
	 * gets all of the logged user's keyed countries
	 *
	 */
	public static Vector getLoggedUserCountries() {
		if (loggedUser != null) {
			// null when no one is logged on; each code is turned into its type record through
			// TypeList.
			int[] countries = loggedUser.getCountries();
			Vector retVec = new Vector(1,1);
			TypeList typeList = TypeList.getInstance();
			if (countries != null) {
				for(int i = 0; i < countries.length; i++) {
					retVec.addElement(typeList.objectFromInd(countries[i],TypeList.TYPE_COUNTRYCODE));
				}
				return retVec;
			}	else		{
				return retVec;
			}
		}
		return null;
	}

	/**
	 * sets the user address; currently does nothing.
	 *
	 */
	public static void setUserAddress ( String ipAddress ) {
	}

	/**
	 * returns the un-keyed country codes vector
	 *
	 */
	public static Vector getUserCountries() {
		return getUserCountries(getUserId());
	}

	/**
	 * determines whether the user has authority to any of the specified countries
	 *
	 */
	public static boolean hasCountries(Vector countryVec) {
		boolean has = false;
		if (countryVec != null) {
			if (countryVec.size() > 0) {
				int i = 0;
				int size = countryVec.size();
				// Stops at the first country the user has; a null list is treated like an empty
				// one.
				while (!has && i < size) {
					has = hasCountry((TypeCountryCodeRec) countryVec.elementAt(i));
					i++;
				}
			} else {
				// If there is no country then user can edit-away.
				has = true;
			}
		} else {
			has = true;
		}
		return has;
	}

	public static boolean hasCountry(TypeCountryCodeRec countryCodeRec) {
		// Both forms need a logged user.
		return hasCountry(countryCodeRec.getInd());
	}

	/**
	 * returns if the user has access to the specified country
	 *
	 */
	public static boolean hasCountry(int countryCode) {
		return loggedUser.hasCountry(countryCode);
	}

	/**
	 * returns the list of all type-brands we are authorised for
	 *
	 */
	public static Vector getUserBrands() {
		// Keeps only the brands the logged user holds brand authority for; the result is empty,
		// never null, when there are none.
		Vector authBrands = new Vector (1, 1);
		Vector brands = Brands.getBrands();
		if (brands != null) {
			if (brands.size() > 0) {
				int size = brands.size();
				for(int i = 0; i < size; i++) {
					if (hasBrandAuth(((TypeCategoryRec) brands.elementAt(i)).getInd())) {
						authBrands.addElement(brands.elementAt(i));
					}
				}
				return authBrands;
			}
		}
		return authBrands;
	}

	/**
	 * Loads the unique user id's.
	 *
	 */
	private static Vector getUniqueUserIdsFromDatabase() {
		Vector readVec = null;
		SQLMethod sqlMethod = new SQLMethod(1,
			"UserSystem.getUniqueUserIdsFromDatabase ()",
			5);
		CallableStatement stmt = sqlMethod.createStoredProc("QUEST.ReadUsers",
			3);

		if (MainWindow.getInstance() != null) {
			MainWindow.getInstance().setStatus(STR_READING_ALL_USERS);
		}
		try {
			Vector retVec = null;
			StoredProcRec retRec = null;

			// The same procedure is called with the string UNIQUE_USERS in place of an id list.
			stmt.setBytes(1, (new String("UNIQUE_USERS")).getBytes());
			stmt.registerOutParameter(2, -4);
			stmt.registerOutParameter(3, -4);
			stmt.execute();

			retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 3);
			if (retRec != null && retRec.error) {
				LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
				LogSystem.log(LogSystem.LOG_ALWAYS, retRec.userError);
			} else {
				retVec = (Vector) StoredProcUtil.getObjectFromStatement(stmt, 2);
				readVec = retVec;
			}
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
		sqlMethod.close();
		if (MainWindow.getInstance() != null) {
			MainWindow.getInstance().setStatus(null);
		}
		return readVec;
	}

	/**
	 * removes the user from the allUserVector
	 */
	private static void removeUserId(String userId) {
		if (userId != null && allUserVec != null) {
			// Only the first record matching the id, ignoring case, is removed.
			UserRec userRec = getUserRecFromUserId(userId);
			if (userRec != null) {
				allUserVec.removeElement(userRec);
			}
		}
	}

	/**
	 * gets languages list
	 *
	 */
	public static Vector getUserLanguages ( int authInd ) {

		TypeList.getInstance();
		Vector translatableLangs = TypeList.getTranslatableLanguages ( true, false );
		Vector langs = new Vector(1);
		int size = translatableLangs.size();
		for(int i = 0; i < size; i++) {
			// Keeps languages for which the user holds authInd; a negative authInd keeps all of
			// them.
			if (UserSystem.hasAuthority(authInd, ((TypeLanguageRec) translatableLangs.elementAt(i)).getInd())) {
				langs.addElement((TypeLanguageRec) translatableLangs.elementAt(i));
			}
		}
		return langs;
	}

}
