/*
 * Keeps one shared registry of lookup lists. Each list is held in a TypeListRec keyed by a TYPE_*
 * index and is loaded on demand from the database, optionally backed by a disk cache. initialize
 * builds one record per registered index and reuses a cached record only when its table shows no
 * row changed since the stored time stamp. getTypeList goes through validateTypeList, which calls
 * readTypeList for a record that is not valid. readTypeList reads from Brands, the
 * QUEST.TypeListReader stored procedure or TypeListReader, and every successful read passes
 * through setTypeList, which stores the vector and rewrites the cache files. The static members
 * (instance, cacheEnabled, languageInd, the listeners) are shared by all callers, and the static
 * helpers always act on getInstance().
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.common.storedProc.typeListReader.TypeListReader;
import com.ibm.nzna.projects.common.storedProc.typeListReader.TypeListReaderRec;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;

/**
* This consolidates all of the different type lists
* into one central location.
*/
public class TypeList implements Serializable {
	/**
	 * TYPE_* values are the keys matched in typeListRecFromInd, embedded in cache file names and
	 * passed as the list index to the stored procedure and TypeListReader.
	 */
	public static final int TYPE_AUTH = 1;
	public static final int TYPE_BRAND = 2;
	public static final int TYPE_COUNTRYCODE = 3;
	public static final int TYPE_DOC = 4;
	public static final int TYPE_DOCCLASS = 5;
	public static final int TYPE_GEOGRAPHY = 6;
	public static final int TYPE_LANGUAGE = 8;
	public static final int TYPE_TEAM = 9;
	public static final int TYPE_DOCCAT = 10;
	public static final int TYPE_METRIC = 11;
	public static final int TYPE_PROPERTIES = 12;
	public static final int TYPE_PUB = 13;
	public static final int TYPE_WORKREQUIRED = 14;
	public static final int TYPE_STATUS = 15;
	public static final int TYPE_RESOLUTION = 16;
	public static final int TYPE_ACTION = 17;
	public static final int TYPE_QUESTION = 18;
	public static final int TYPE_SYMPTOM = 19;
	public static final int TYPE_OABRAND = 20;
	public static final int TYPE_LINK = 21;
	public static final int TYPE_CUSTOMVIEW = 22;
	public static final int TYPE_PRODUCT = 23;
	public static final int TYPE_OFFERING = 24;
	public static final int TYPE_CUSTOMER = 25;
	public static final int TYPE_WARRANTY = 26;
	public static final int TYPE_DATE = 27;
	public static final int TYPE_CANCEL = 28;
    public static final int TYPE_OPERSYSTEM = 29;
	public static final int TYPE_FILEAREA = 30;
	public static final int TYPE_FILESEVERITY = 31;
	public static final int TYPE_TASK = 32;
	public static final int TYPE_TOPIC = 33;

	// NOTE: If you add a TYPE_* here, make sure to update the MAX_TYPE_LIST setting.
	public static final int MAX_TYPE_LIST = 34;

	public static final int WORKREQ_NOTAPPLICABLE = 0;
	public static final int WORKREQ_CREATE = 1;
	public static final int WORKREQ_EDIT = 2;
	public static final int WORKREQ_DELETE = 3;

	public static final int DOCCLASS_IBM_CONFIDENTIAL = 1;
	public static final int DOCCLASS_DEALER_CONFIDENTIAL = 2;
	public static final int DOCCLASS_UNCLASSIFIED = 3;

	public static final int LANGUAGE_ENGLISH = 1;
	public static final int LANGUAGE_GERMAN = 2;
	public static final int LANGUAGE_SPANISH = 3;
	public static final int LANGUAGE_FRENCH = 4;
	public static final int LANGUAGE_PORTUGESE = 5;
	public static final int LANGUAGE_ITALIAN = 6;

	public static final int GEO_WORLD_WIDE = 6;
	public static final int COUNTRY_WORLD_WIDE = 124;

	public static final int DOCTYPE_PARTS_INFO = 2;
	public static final int DOCTYPE_PRODUCT_INFO = 3;
	public static final int DOCTYPE_SERVICE_HINTS_TIPS = 4;
	public static final int DOCTYPE_SSD = 9;
	public static final int DOCTYPE_SERVICE_PUB = 8;
	public static final int DOCTYPE_PRELOAD = 10;
	public static final int DOCTYPE_STATIC = 11;
	public static final int DOCTYPE_HELP = 12;
	public static final int DOCTYPE_TROUBLESHOOTING = 7;

	public static final int PUBLICATIONTYPE_NOTAPPLICABLE = 0;
	public static final int PUBLICATIONTYPE_FUNCTIONALSPECS = 1;
	public static final int PUBLICATIONTYPE_HARDWAREMANUAL = 2;
	public static final int PUBLICATIONTYPE_USERMANUAL = 3;

	public static final int DATE_WITHDRAWN = 1;
	public static final int DATE_ANNOUNCED = 2;
	public static final int DATE_DELETED_FROM_XREF = 3;
	public static final int DATE_PRE_ANNOUNCED = 4;
	public static final int DATE_GA_AVAILABLE = 5;
	public static final int DATE_END_OF_SERVICE = 6;
	public static final int DATE_END_OF_MANUFACT = 7;
	public static final int DATE_END_OF_MARKET = 8;
	public static final int DATE_END_OF_PRODUCTION = 9;
	public static final int DATE_SHIP_SUPPORTED = 10;
	public static final int DATE_FIRST_ORDER = 11;

	public static final int OFFERING_DEFAULT = 0;
	public static final int OFFERING_CTO = 1;

	public static final int PRODUCTTYPE_SYSTEM = 1;
	public static final int PRODUCTTYPE_OPTION = 2;
	public static final int PRODUCTTYPE_MONITOR = 3;
	public static final int PRODUCTTYPE_SYSTEMS_MGMT = 4;

	/**
	 * Chooses between the stored procedure and TypeListReader; the static read paths consult this
	 * field on the shared instance, not on whichever object the caller holds.
	 */
	private boolean useStoredProcedures = true;

	/**
	 * Holds one TypeListRec per registered index; it stays null until initialize runs, so before
	 * that every lookup finds no record and getTypeList returns null.
	 */
	private Vector typeLists = null;

	/**
	 * Static and set by initialize; it gates the cache reads in initializeTypeList, the cache
	 * writes in setTypeList and the branch taken in readStartupLists.
	 */
	public static boolean cacheEnabled = false;
	/**
	 * Set by the first constructed TypeList, by getInstance when still null, or replaced outright
	 * through setInstance.
	 */
	public static TypeList instance = null;
	/**
	 * Sent as the language argument on every single-list read; setLanguage changes it without
	 * reloading lists that are already valid.
	 */
	public static int languageInd = LANGUAGE_ENGLISH;
	/**
	 * Created lazily by the first addStatusListener call and stays null until then.
	 */
	public static Vector statusListenerVec = null;
	/**
	 * An empty value means cache files are named without a directory prefix, so they resolve
	 * against the working directory.
	 */
	public String cacheDir = "";

	/**
	 * Only the first object constructed becomes the shared instance; later objects stay
	 * independent unless passed to setInstance.
	 */
	public TypeList() {
		if (instance == null) {
			instance = this;
		}
	}

	/**
	 * cacheEnabled must be assigned before the list records are built, because initializeTypeList
	 * reads it to decide whether to try the disk cache; calling this again discards all records
	 * and starts over.
	 */
	public void initialize(boolean cache) {
		cacheEnabled = cache;
		initializeTypeList();
	}

	public void setInstance(TypeList typeList) {
		instance = typeList;
	}

	/**
	 * Registers 30 indexes; the order does not matter to lookups, since typeListRecFromInd matches
	 * by index rather than by position.
	 */
	private void initializeTypeList() {
		typeLists = new Vector(MAX_TYPE_LIST, 1);

		initializeTypeList(TYPE_AUTH);
		initializeTypeList(TYPE_BRAND);
		initializeTypeList(TYPE_COUNTRYCODE);
		initializeTypeList(TYPE_DOC);
		initializeTypeList(TYPE_DOCCLASS);
		initializeTypeList(TYPE_GEOGRAPHY);
		initializeTypeList(TYPE_LANGUAGE);
		initializeTypeList(TYPE_TEAM);
		initializeTypeList(TYPE_DOCCAT);
		initializeTypeList(TYPE_METRIC);
		initializeTypeList(TYPE_PROPERTIES);
		initializeTypeList(TYPE_PUB);
		initializeTypeList(TYPE_WORKREQUIRED);
		initializeTypeList(TYPE_STATUS);
		initializeTypeList(TYPE_RESOLUTION);
		initializeTypeList(TYPE_CUSTOMVIEW);
		initializeTypeList(TYPE_DATE);
		initializeTypeList(TYPE_PRODUCT);
		initializeTypeList(TYPE_OFFERING);
		initializeTypeList(TYPE_CUSTOMER);
		initializeTypeList(TYPE_WARRANTY);
		initializeTypeList(TYPE_CANCEL);
		initializeTypeList(TYPE_OPERSYSTEM);
		initializeTypeList(TYPE_FILEAREA);
		initializeTypeList(TYPE_FILESEVERITY);
		initializeTypeList(TYPE_TASK);
		initializeTypeList(TYPE_TOPIC);
		initializeTypeList(TYPE_ACTION);
		initializeTypeList(TYPE_QUESTION);
		initializeTypeList(TYPE_SYMPTOM);
	}

	/**
	 * For index 4 the files read are getCacheDir() + "TypeList_4.cache" and
	 * "TypeList_4_CacheTime.cache". A FileNotFoundException is ignored without a message, other
	 * exceptions are printed, and either way listRec stays null so a fresh record is used.
	 */
	private void initializeTypeList(int typeListInd) {
		TypeListRec listRec = null;
		String lastUpdated = null;

		try {
			if (cacheEnabled) {
				listRec = (TypeListRec) FileUtil.readObjectFromDisk(getCacheDir() + "TypeList_" +
						typeListInd + ".cache");

				lastUpdated = (String) FileUtil.readObjectFromDisk(getCacheDir() + "TypeList_" +
						typeListInd + "_CacheTime.cache");

				// Validate that the stored type list isn't NULL and hasn't been updated in the meantime.
				if (listRec != null && hasTypeListChanged(typeListInd, lastUpdated)) {
					// If the type list has been updated, delete it from memory.
					listRec = null;
				}
			}
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Fresh record for the index; its contents are filled later through validateTypeList when
		// the record reports itself not valid.
		if (listRec == null)
			listRec = new TypeListRec(typeListInd);

		// One record per registered index, kept in registration order. TYPE_OABRAND and TYPE_LINK
		// are not registered, so typeListRecFromInd returns null for them.
		typeLists.addElement(listRec);
	}

	/**
	 * Returns true when at least one row in the list's table has a changedtime later than the
	 * stored stamp; FETCH FIRST 1 ROWS ONLY stops at the first such row. A query error returns
	 * false, which keeps the cached list. An index with no table name (getTableName returns "")
	 * returns true, so such lists are always reloaded.
	 */
	private static boolean hasTypeListChanged(int typeListInd, String timeStamp) {
		String tableName = getTableName(typeListInd);

		SQLMethod sqlMethod = new SQLMethod(1, "hasTypeListChanged", 5);
		Statement stmt;
		boolean rc = false;

		if (tableName != null && tableName.length() > 0) {
			try {
				stmt = sqlMethod.createStatement();

				// The stamp compared here is the one setTypeList wrote from CDate.DATE_STAMP
				// today(), inserted into the SQL text as a quoted literal.
				ResultSet rs = stmt.executeQuery("SELECT changedtime FROM " + tableName + " where changedtime > '" + timeStamp + "' FETCH FIRST 1 ROWS ONLY");

				rc = rs.next();

				rs.close();
			} catch (Exception e) {
				sqlMethod.rollBack();
				e.printStackTrace();

				rc = false;
			}
		} else {
			// If we cannot get the table name, refresh from the database.
			rc = true;
		}

		// Runs on every path, including the empty-table-name branch where no statement was
		// created.
		sqlMethod.close();

		return rc;
	}

	/**
	 * Maps an index to the table whose changedtime column drives cache invalidation; indexes not
	 * listed, such as TYPE_BRAND, TYPE_PRODUCT or TYPE_WARRANTY, fall through to "".
	 */
	private static String getTableName(int typeListInd) {
		String tableName = "";

		switch (typeListInd) {
			case TYPE_DOC :					tableName = "TIGRIS.TYPEDOCUMENT";
											break;
			case TYPE_PUB :					tableName = "TIGRIS.TYPEPUBLICATION";
											break;
			case TYPE_GEOGRAPHY :			tableName = "TIGRIS.TYPEGEOGRAPHY";
											break;
			case TYPE_COUNTRYCODE :			tableName = "TIGRIS.TYPECOUNTRYCODE";
											break;
			case TYPE_LANGUAGE :			tableName = "TIGRIS.TYPELANGUAGE";
											break;
			case TYPE_RESOLUTION :			tableName = "QUEST.TYPERESOLUTION";
											break;
			case TYPE_DOCCLASS :			tableName = "TIGRIS.TYPEDOCCLASS";
											break;
			case TYPE_WORKREQUIRED :		tableName = "TIGRIS.TYPEWORKREQUIRED";
											break;
			case TYPE_DOCCAT :				tableName = "TIGRIS.TYPEDOCCAT";
											break;
			case TYPE_METRIC :				tableName = "TIGRIS.TYPEMETRIC";
											break;
			case TYPE_STATUS :				tableName = "TIGRIS.TYPESTATUS";
											break;
			case TYPE_TOPIC :				tableName = "TIGRIS.TYPETOPIC";
											break;
			case TYPE_TASK :				tableName = "TIGRIS.TYPETASK";
											break;
			case TYPE_AUTH :				tableName = "TIGRIS.TYPEAUTH";
											break;
			case TYPE_TEAM :				tableName = "TIGRIS.USERGROUP";
											break;
			case TYPE_CUSTOMVIEW :			tableName = "QIT.TYPECUSTOMVIEW";
											break;
			case TYPE_ACTION :				tableName = "OA.TYPEACTION";
											break;
			case TYPE_QUESTION :			tableName = "OA.TYPEQUESTION";
											break;
			case TYPE_SYMPTOM :				tableName = "OA.TYPESYMPTOM";
											break;
			case TYPE_OABRAND :				tableName = "OA.TYPEBRAND";
											break;
			case TYPE_LINK :				tableName = "OA.TYPELINK";
											break;
            case TYPE_OPERSYSTEM :          tableName = "TIGRIS.TYPEOPERSYSTEM";
                                            break;
			case TYPE_FILEAREA :			tableName = "TIGRIS.TYPEDOCFILEAREA";
											break;
		}

		return tableName;
	}

	// Search the type list vector and return the TypeListRec for
	// the specified TypeList, if it exists.
	protected final TypeListRec typeListRecFromInd(int typeListInd) {
		// Linear search that stops at the first match because the loop also tests retRec == null;
		// it returns null for an unregistered index or when typeLists is still null.
		TypeListRec retRec = null;

		if (typeLists != null) {
			int compareInd;
			int length = typeLists.size();
			TypeListRec compareRec = null;

			for (int i=0; retRec == null && i<length; i++) {
				compareRec = (TypeListRec)typeLists.elementAt(i);

				compareRec.getTypeListInd();
				compareInd = compareRec.getTypeListInd();
				if (compareInd == typeListInd) {
					retRec = compareRec;
				}
			}
		}

		return retRec;
	}

	/**
	 * Returns the live internal vector, so changes made by the caller alter the registry itself.
	 */
	public Vector getTypeListVec() {
		return typeLists;
	}

	/**
	 * A TypeList created here has no records until initialize is called on it.
	 */
	public static TypeList getInstance() {
		if (instance == null)
			instance = new TypeList();

		return instance;
	}

	/**
	 * Loads the list on demand; returns null when the index is unregistered or when the record is
	 * still not valid after the read attempt.
	 */
	public Vector getTypeList(int typeListInd) {
		TypeListRec typeListRec = typeListRecFromInd(typeListInd);

		if (validateTypeList(typeListRec)) {
			return typeListRec.getTypeListVec();
		}
		return null;
	}

	/**
	 * Returns the display text of the first record whose isInd matches, or "" when the list is
	 * unavailable or has no match; null elements are skipped.
	 */
	public String stringFromInd(int ind, int typeList) {
		/**
		* We ask for all the typeList, and then manually search
		* it.
		*/
		Vector vec = getTypeList(typeList);
		String retStr = "";
		TypeRec typeRec = null;

		if (vec != null) {
			int length = vec.size();
			boolean found = false;

			for (int i=0; i<length && !found; i++) {
				typeRec = (TypeRec)vec.elementAt(i);

				if (typeRec != null) {
					found = typeRec.isInd(ind);
				}
			}

			if (found)
				retStr = typeRec.toString();
		}

		return retStr;
	}

	/**
	 * Compares the description exactly with toString; a miss returns 0, which cannot be told apart
	 * from a real index 0 such as WORKREQ_NOTAPPLICABLE.
	 */
	public int indFromString(String descript, int typeList) {
		Vector vec = getTypeList(typeList);
		int retInd = 0;
		TypeRec typeRec = null;
		@SuppressWarnings("unused")
		int ind = 0;

		if (vec != null) {
			int length = vec.size();
			boolean found = false;

			for (int i=0; i<length && !found; i++) {
				typeRec = (TypeRec)vec.elementAt(i);

				if (typeRec != null) {
					found = typeRec.toString().equals(descript);
				}
			}

			if (found)
				retInd = typeRec.getInd();
		}

		return retInd;
	}

	/**
	 * Unlike the other lookups, it checks each element's type: String or other non-TypeRec entries
	 * are reported on stderr and skipped, and only a TypeRec can match.
	 */
	public Object objectFromInd(int ind, int typeList) {
		Vector vec = getTypeList(typeList);
		Object retObj = null;
		TypeRec typeRec = null;

		if (vec != null) {
			int length = vec.size();
			boolean found = false;

			for (int i=0; i<length && !found; i++) {
				if (vec.elementAt(i) instanceof TypeRec) {
					typeRec = (TypeRec)(vec.elementAt(i));
					if (typeRec != null) {
						found = typeRec.isInd(ind);
					}
				} else if (vec.elementAt(i) instanceof String) {
					System.err.println("Error. TypeList of: " + typeList + " has a Vector of Strings! These records were expected to be TypeRecs.");
				} else {
					System.err.println("Error. TypeList of: " + typeList + " has a Vector of non-TypeRecs.");
				}
			}

			if (found)
				retObj = (Object)typeRec;
		}

		return retObj;
	}

	/**
	 * Returns the first TypeRec whose toString equals descript exactly, or null; every element is
	 * cast to TypeRec without a type check.
	 */
	public Object objectFromString(String descript, int typeList) {
		Vector vec = getTypeList(typeList);
		Object retObj = null;
		TypeRec typeRec = null;

		if (vec != null) {
			int length = vec.size();
			boolean found = false;

			for (int i=0; i<length && !found; i++) {
				typeRec = (TypeRec)vec.elementAt(i);

				if (typeRec != null) {
					found = typeRec.toString().equals(descript);
				}
			}

			if (found)
				retObj = (Object)typeRec;
		}

		return retObj;
	}

	/**
	 * After the record changes, its own vector is passed back through setTypeList so the disk
	 * cache is rewritten when enabled. The index must be registered, otherwise typeListRecFromInd
	 * returns null and this call throws NullPointerException.
	 */
	public static void addToList(TypeRec typeRec, int typeList) {
		getInstance().typeListRecFromInd(typeList).addToList(typeRec);
		getInstance().setTypeList(typeList, getInstance().getTypeList(typeList));
	}

	public static void removeFromList(TypeRec typeRec, int typeList) {
		getInstance().typeListRecFromInd(typeList).removeFromList(typeRec);
		getInstance().setTypeList(typeList, getInstance().getTypeList(typeList));
	}

	/**
	 * Sets the record's vector directly and, unlike addToList, does not rewrite the disk cache.
	 */
	public static void replaceList(Vector vec, int typeListInd) {
		getInstance().typeListRecFromInd(typeListInd).setTypeList(vec);
	}

	/**
	 * Requires initialize to have run, because it walks typeLists directly; it clears each
	 * record's contents but keeps the records registered.
	 */
	public static void removeAll() {
		int length = getInstance().typeLists.size();

		for (int i=0; i<length; ) {
			((TypeListRec)getInstance().typeLists.elementAt(i++)).removeAll();
		}
	}

	/**
	 * Reads the typelists needed for startup.
	 */
	public static boolean readStartupLists(int languageInd) {
		// Cached mode loads each startup list that is not valid through its own getTypeList and
		// returns true whether or not those loads succeed. Uncached mode does one combined read,
		// passing -1 as the list index, and fills nine lists through
		// setTypeList(TypeListReaderRec). TYPE_FILEAREA is only covered by the cached branch. The
		// languageInd parameter hides the static field of the same name.
		boolean rc = false;

		if (cacheEnabled) {
							if (!getInstance().typeListRecFromInd(TypeList.TYPE_GEOGRAPHY).isValid()) {
								getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);
							}

							if (!getInstance().typeListRecFromInd(TypeList.TYPE_COUNTRYCODE).isValid()) {
								getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
							}

							if(!getInstance().typeListRecFromInd(TypeList.TYPE_DOC).isValid()) {
								getInstance().getTypeList(TypeList.TYPE_DOC);
							}

							if(!getInstance().typeListRecFromInd(TypeList.TYPE_DOCCLASS).isValid()) {
								getInstance().getTypeList(TypeList.TYPE_DOCCLASS);
							}

							if(!getInstance().typeListRecFromInd(TypeList.TYPE_CUSTOMVIEW).isValid()) {
								getInstance().getTypeList(TypeList.TYPE_CUSTOMVIEW);
							}

							if(!getInstance().typeListRecFromInd(TypeList.TYPE_AUTH).isValid()) {
								getInstance().getTypeList(TypeList.TYPE_AUTH);
							}

							if(!getInstance().typeListRecFromInd(TypeList.TYPE_WORKREQUIRED).isValid()) {
								getInstance().getTypeList(TypeList.TYPE_WORKREQUIRED);
							}

							if(!getInstance().typeListRecFromInd(TypeList.TYPE_METRIC).isValid()) {
								getInstance().getTypeList(TypeList.TYPE_METRIC);
							}

							if(!getInstance().typeListRecFromInd(TypeList.TYPE_LANGUAGE).isValid()) {
								getInstance().getTypeList(TypeList.TYPE_LANGUAGE);
							}

			if(!getInstance().typeListRecFromInd(TypeList.TYPE_FILEAREA).isValid()) {
								getInstance().getTypeList(TypeList.TYPE_FILEAREA);
							}
			rc = true;
			} else {
			SQLMethod sqlMethod = new SQLMethod(1, "TypeList.readStartupLists", 5);
			if (instance.useStoredProcedures) {
				rc = getInstance().readStartupListsInStoredProcedure(languageInd, sqlMethod);
			} else {
				Connection con = sqlMethod.getConnection();
				TypeListReaderRec typeListReaderRec = new TypeListReaderRec();
				try {
					TypeListReader.readLists(languageInd, -1, con, typeListReaderRec);
					setTypeList(typeListReaderRec);
					rc = true;
				} catch (Exception e) {
					LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				}
			}

			// Closes the connection opened for either uncached read, whether or not it succeeded.
			sqlMethod.close();
		}

		return rc;
	}

	/**
	 * addElement does not check for duplicates, so a listener added twice is notified twice.
	 */
	public static void addStatusListener(TypeListStatusListener listener) {
		if (statusListenerVec == null)
			statusListenerVec = new Vector(1, 1);

		statusListenerVec.addElement(listener);
	}

	/**
	 * readTypeList calls this before every single-list read, with a message naming the record
	 * being read.
	 */
	private static void fireStatusBeginEvent(String msg) {
		if (statusListenerVec != null) {
			int size = statusListenerVec.size();

			for (int i=0; i<size; i++) {
				((TypeListStatusListener)statusListenerVec.elementAt(i)).typeListStatusChangeBegin(msg);
			}
		}
	}

	/**
	 * readTypeList calls this after closing its SQLMethod, on the normal return of every source it
	 * uses, including a failed stored-procedure read.
	 */
	private static void fireStatusEndEvent() {
		if (statusListenerVec != null) {
			int size = statusListenerVec.size();

			for (int i=0; i<size; i++) {
				((TypeListStatusListener)statusListenerVec.elementAt(i)).typeListStatusChangeEnd();
			}
		}
	}

	public static void removeStatusListener(TypeListStatusListener listener) {
		if (statusListenerVec != null) {
			statusListenerVec.removeElement(listener);
		}
	}

	/**
	 * Reads only when the record is not valid, then reports validity after that attempt. A null
	 * record or any exception gives false; the exception is logged rather than thrown.
	 */
	public boolean validateTypeList(TypeListRec typeListRec) {
		boolean rc = false;
		if (typeListRec != null) {
			try {
				if (!typeListRec.isValid()) {
					TypeList.readTypeList(typeListRec);
				}

				rc = typeListRec.isValid();
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, "Exception Validating Type List");
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			}
		}
		return rc;
	}

	/**
	 * TYPE_BRAND always comes from Brands, whatever useStoredProcedures says. Other lists use the
	 * stored procedure or, when that is off, a direct read in which TYPE_WARRANTY has its own SQL.
	 * Every read uses the static languageInd.
	 */
	public static void readTypeList(TypeListRec typeListRec) {
		boolean rc = false;
		Vector newList = null;

		// Created for every source, including Brands, and closed once after the chosen read.
		SQLMethod sqlMethod = new SQLMethod(1, "TypeList.readTypeList ( " + typeListRec + ") ", 5);
		TypeListReaderRec typeListReaderRec = null;

		fireStatusBeginEvent("Reading Type List " + typeListRec.toString());
		if (typeListRec.getTypeListInd() == TYPE_BRAND) {
			// the brands of the brand-group pairs that Brands reads
			getInstance().setTypeList(TYPE_BRAND, Brands.getBrandGroupBrands());
		} else if (instance.useStoredProcedures) {
			rc = instance.readTypeListUsingStoredProcedure(typeListRec, sqlMethod);
		} else {
			try {
				// Warranty rows come from readTypeWarranty in both modes rather than through
				// TypeListReader.
				if (typeListRec.getTypeListInd() == TYPE_WARRANTY) {
					Vector warranty = readTypeWarranty(sqlMethod);
					getInstance().setTypeList(typeListRec.getTypeListInd(), warranty);
					rc = true;
				} else {
					typeListReaderRec = new TypeListReaderRec();
					TypeListReader.readLists(languageInd, typeListRec.getTypeListInd(), sqlMethod.getConnection(), typeListReaderRec);
					newList = typeListReaderRec.retVec;
					getInstance().setTypeList(typeListRec.getTypeListInd(), typeListReaderRec.retVec);

					rc = true;
				}
			} catch (Exception e) {
				sqlMethod.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			}
		}
		sqlMethod.close();

		fireStatusEndEvent();
	}

	/**
	 * A null directory is stored as "", so getCacheDir never sees null from here.
	 */
	public void setCacheDir(String dir) {
		if (dir == null) {
			cacheDir = "";
		} else {
			cacheDir = dir;
		}
	}


	/**
	 * Sets the current languageInd to the one specified. This will not refresh any lists to show
	 * a different language.
	 * @param newLanguageInd new language index to work with.
	 */
	public static void setLanguage(int newLanguageInd) {
		languageInd = newLanguageInd;
	}

	/**
	 * Refreshes the given list with the specified type list.
	 */
	public static void refreshList(MultiList list, int typeList, TypeListListener listener) {
		// The three overloads differ only in the widget passed on; all of the refresh work happens
		// in the TypeListRefresher constructor.
		new TypeListRefresher(list, typeList, listener);
	}

	public static void refreshList(JList list, int typeList, TypeListListener listener) {
		new TypeListRefresher(list, typeList, listener);
	}

	public static void refreshList(JComboBox comboBox, int listType, TypeListListener listener) {
		new TypeListRefresher(comboBox, listType, listener);
	}

	/**
	 * Sets the record's vector first, then, with the cache enabled, writes both the record and
	 * today's date stamp; hasTypeListChanged later compares that stamp with changedtime. A failed
	 * write is printed, and the in-memory list stays updated.
	 */
	private void setTypeList(int typeListInd, Vector typeList) {

		TypeListRec typeListRec = getInstance().typeListRecFromInd(typeListInd);
		typeListRec.setTypeList(typeList);

		if ( cacheEnabled ) {
			try {
				FileUtil.writeObjectToDisk(getCacheDir() + "TypeList_" + typeListInd + ".cache", typeListRec);
				FileUtil.writeObjectToDisk(getCacheDir() + "TypeList_" + typeListInd + "_CacheTime.cache", (new CDate(CDate.DATE_STAMP)).today());
			} catch (Exception e ) {
				e.printStackTrace();
			}
		}
	}

	//------------------------------------------------
	// Non-typelist functions
	//------------------------------------------------
	public static Vector getLongWarrantyList() {
		Vector returnList = new Vector();

		Vector warrantyList = getInstance().getTypeList(TypeList.TYPE_WARRANTY);

		if ( warrantyList != null && warrantyList.size() > 0 ) {
			int size = warrantyList.size();

			for ( int i = 0; i < size; i++ ) {
				returnList.addElement(new TypeWarrantyRec(
										((TypeWarrantyRec)warrantyList.elementAt(i)).getInd(),
										((TypeWarrantyRec)warrantyList.elementAt(i)).toString()+
										" ("+((TypeWarrantyRec)warrantyList.elementAt(i)).getLongDescription()+")"));
			}

			return(returnList);
		} else {
			return(returnList);
		}
	}

	/**
	 * Only translatable languages are returned, as new records. With ISO codes a label reads like
	 * "German (de)".
	 */
	public static Vector getTranslatableLanguages(boolean includeISOCodes, boolean includeEnglish) {

		Vector returnList = new Vector();

		Vector langList = getInstance().getTypeList(TypeList.TYPE_LANGUAGE);

		if ( langList != null && langList.size() > 0 ) {
			int size = langList.size();

			for ( int i = 0; i < size; i++ ) {
				if ( ((TypeLanguageRec)langList.elementAt(i)).isTranslatable() ) {
				// English is only added when includeEnglish is set; other languages are always added.
				if ( (((TypeLanguageRec)langList.elementAt(i)).isInd(TypeList.LANGUAGE_ENGLISH) &&
					 includeEnglish) || (!((TypeLanguageRec)langList.elementAt(i)).isInd(TypeList.LANGUAGE_ENGLISH)) ) {
						if ( includeISOCodes ) {
							returnList.addElement(new TypeLanguageRec(
													((TypeLanguageRec)langList.elementAt(i)).getInd(),
													((TypeLanguageRec)langList.elementAt(i)).toString()+
													" ("+((TypeLanguageRec)langList.elementAt(i)).getISOCode()+")"));
						} else {
							returnList.addElement(new TypeLanguageRec(
													((TypeLanguageRec)langList.elementAt(i)).getInd(),
													((TypeLanguageRec)langList.elementAt(i)).toString()));
						}
					}
				}
			}

			return(returnList);
		} else {
			return(returnList);
		}
	}

	/**
	 * Returns null when the list is unavailable or the index is absent; setting i to size ends the
	 * loop at the first match.
	 */
	public static String getISOCodeForLanguage(int languageInd) {
		Vector langList = getInstance().getTypeList(TypeList.TYPE_LANGUAGE);
		String ISOCode = null;

		if ( langList != null && langList.size() > 0 ) {
			int size = langList.size();

			for ( int i = 0; i < size; i++ ) {
				if ( ((TypeLanguageRec)langList.elementAt(i)).getInd() == languageInd ) {
					ISOCode = ((TypeLanguageRec)langList.elementAt(i)).getISOCode();

					i = size;
				}
			}
			return(ISOCode);
		} else {
			return(ISOCode);
		}
	}

	/**
	 * Same scan as getISOCodeForLanguage, but a miss returns "" instead of null.
	 */
	public static String getLanguageForInd(int languageInd) {
		Vector langList = getInstance().getTypeList(TypeList.TYPE_LANGUAGE);
		String lang = "";

		if ( langList != null && langList.size() > 0 ) {
			int size = langList.size();

			for ( int i = 0; i < size; i++ ) {
				if ( ((TypeLanguageRec)langList.elementAt(i)).getInd() == languageInd ) {
					lang = ((TypeLanguageRec)langList.elementAt(i)).toString();

					i = size;
				}
			}
			return(lang);
		} else {
			return(lang);
		}
	}

	/**
	 * this is used to get sorted File area Vector
	 * @return sorted File area Vector
	 */
	public static Vector getFileAreaList() {
		// Collects description strings rather than records, then sorts that new vector; an
		// unavailable list gives an empty sorted vector.
		Vector fileAreaList = getInstance().getTypeList(TypeList.TYPE_FILEAREA);
		Vector locations = new Vector();
		if(fileAreaList!=null && fileAreaList.size()>0) {
			int size = fileAreaList.size();
			for(int i=0;i<size;i++) {
				locations.addElement(((TypeFileAreaRec)fileAreaList.elementAt(i)).getDescript());
			}
		}
		new QuickSort(locations);
		return locations;
	}

  /**
   * Appends the platform separator so file names can be concatenated directly, for example
   * "/tmp/cache" becomes "/tmp/cache/".
   */
  public String getCacheDir() {
    if ( cacheDir == null || cacheDir.length() == 0)
      return("");
    else
      return(cacheDir+File.separator);
  }

	/**
	 * Changes the shared team records in place, so every holder of the team list sees the new
	 * flag.
	 */
	public static void setTypeTeamRecShowLongDescript(boolean showLongDescript) {
		Vector typeTeams = getInstance().getTypeList(TypeList.TYPE_TEAM);
		if ( typeTeams != null && typeTeams.size() > 0 ) {
			int size = typeTeams.size();

			for ( int i = 0; i < size; i++ ) {
    			((TypeTeamRec)typeTeams.elementAt(i)).setShowLongDescript(showLongDescript);
			}
		} else
			return;
	}

  /**
   * Rows are ordered by DESCRIPTION. Descriptions are trimmed, and a null LONGDESCRIPT is stored
   * as null. Any SQL error propagates to the caller, which rolls back and closes the SQLMethod.
   */
  private static Vector readTypeWarranty(SQLMethod sqlMethod) throws Exception {

    Vector retVec = new Vector(1,1);

    Statement stmt = sqlMethod.createStatement();

    String sql = ("SELECT TYPEWARRANTYIND, " +
                   "DESCRIPTION, " +
								   "LONGDESCRIPT "+
                  "FROM  PRODUCT.TYPEWARRANTY " +
                  "ORDER BY DESCRIPTION FOR FETCH ONLY");

    ResultSet rs = stmt.executeQuery(sql);

		TypeWarrantyRec warrantyRec = null;

		while (rs.next()) {
			warrantyRec = new TypeWarrantyRec(rs.getInt(1), rs.getString(2).trim());

			if (rs.getString(3) != null) {
				warrantyRec.setLongDescription(rs.getString(3).trim());
			}	else {
				warrantyRec.setLongDescription(null);
      }
      retVec.addElement(warrantyRec);
    }
    rs.close();
    stmt.close();

    return retVec;
  }

  /**
   * The flag is set before the list is fetched and sorted; the vector sorted and returned is the
   * registry's own list, so the new order persists for other callers.
   */
  public static Vector getTypeTeamSortOnShort() {
    Vector typeTeams = null;

    // Make sure we're sorting on the short descript.
    setTypeTeamRecShowLongDescript(false);
    typeTeams = getInstance().getTypeList(TypeList.TYPE_TEAM);
		new QuickSort(typeTeams);
    return typeTeams;
  }

  /**
   * Same as getTypeTeamSortOnShort, except that the records are first switched to show long
   * descriptions.
   */
  public static Vector getTypeTeamSortOnLong() {
    Vector typeTeams = null;

    setTypeTeamRecShowLongDescript(true);

    typeTeams = getInstance().getTypeList(TypeList.TYPE_TEAM);
		new QuickSort(typeTeams);

		return typeTeams;
  }

	/****************************************
	 * Methods used for storedProc() use.
	 ****************************************/

	public void setUseStoredProcedures(boolean useStoredProcedures) {
		// Only the object that static callers reach as the shared instance affects the static read
		// paths.
		this.useStoredProcedures = useStoredProcedures;
	}

	/**
	 * QUEST.TypeListReader takes the language and list index in parameters 1 and 2 and returns
	 * serialized objects in parameters 3 and 4. Parameter 4 carries status: when it reports an
	 * error, its text is logged and false is returned with no list changed. A null status is
	 * treated as success.
	 */
	private boolean readStartupListsInStoredProcedure(int languageInd, SQLMethod sqlMethod) {
		CallableStatement stmt = sqlMethod.createStoredProc("QUEST.TypeListReader", 4);
		TypeListReaderRec typeListReaderRec = null;
		boolean rc = false;

		try {
			stmt.setInt(1, languageInd);
			stmt.setInt(2, -1);
			stmt.registerOutParameter(3, Types.LONGVARBINARY);
			stmt.registerOutParameter(4, Types.LONGVARBINARY);

			stmt.execute();
			StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 4);
			if (retRec != null && retRec.error) {
				LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
			} else {
				typeListReaderRec = (TypeListReaderRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
				setTypeList(typeListReaderRec);

				rc = true;
			}
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		return rc;
	}

	/**
	 * Used by the typelists for the typelistreader retrieval.
	 */
	private static void setTypeList(TypeListReaderRec typeListReaderRec) {
		// Each call rewrites that list's cache files when caching is enabled, so one combined read
		// produces nine pairs of cache writes.
		getInstance().setTypeList(TYPE_GEOGRAPHY, typeListReaderRec.geographyVec);
		getInstance().setTypeList(TYPE_COUNTRYCODE, typeListReaderRec.countryCodeVec);
		getInstance().setTypeList(TYPE_DOC, typeListReaderRec.docTypeVec);
		getInstance().setTypeList(TYPE_DOCCLASS, typeListReaderRec.docClassVec);
	  getInstance().setTypeList(TYPE_CUSTOMVIEW, typeListReaderRec.customViewVec);
	  getInstance().setTypeList(TYPE_AUTH, typeListReaderRec.authVec);
	  getInstance().setTypeList(TYPE_WORKREQUIRED, typeListReaderRec.workVec);
		getInstance().setTypeList(TYPE_METRIC, typeListReaderRec.metricVec);
		getInstance().setTypeList(TYPE_LANGUAGE, typeListReaderRec.languageVec);
	}

	/**
	 * Using a TypeListRec, this reads from the database to fill the TypeListRec with records.
	 */
	private boolean readTypeListUsingStoredProcedure(TypeListRec typeListRec, SQLMethod sqlMethod) {
		// Warranty is handled before the stored procedure runs, using its own SQL. Other lists
		// pass their single index as parameter 2 and take retVec from the returned reader record;
		// any exception rolls back, is logged and returns false.
		boolean rc = false;

		try {
			CallableStatement stmt = sqlMethod.createStoredProc("QUEST.TypeListReader", 4);
			TypeListReaderRec typeListReaderRec = null;

			//used for updating warranty typelist
			if (typeListRec.getTypeListInd() == TypeList.TYPE_WARRANTY) {
				Vector warranty = readTypeWarranty(sqlMethod);
				getInstance().setTypeList(typeListRec.getTypeListInd(), warranty);
				rc = true;
			} else{
			stmt.setInt(1, languageInd);
			stmt.setInt(2, typeListRec.getTypeListInd());
			stmt.registerOutParameter(3, Types.LONGVARBINARY);
			stmt.registerOutParameter(4, Types.LONGVARBINARY);

			stmt.execute();
			StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 4);
			if (retRec != null && retRec.error) {
				LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
			} else {
				typeListReaderRec = (TypeListReaderRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
				getInstance().setTypeList(typeListRec.getTypeListInd(), typeListReaderRec.retVec);

				rc = true;
			}
			}
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
		return rc;
	}
}
