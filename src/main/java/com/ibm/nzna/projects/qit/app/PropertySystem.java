package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.shared.gui.DetailList;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 *  OVERVIEW:   This Class provides centralized storage for the application
 *              properties.  The properties are kept in a Hashtable keyed by
 *              the PROPERTY_ numbers and are written to disk on every change,
 *              so all properties show up in the same place and are accessed
 *              in the same manner. 
 */

public class PropertySystem implements Runnable {
			/** Start of types of PropertySystem Types */
			/** Integer: Holds current language to show the user */
	public static final int					PROPERTY_LANGUAGE = 1;
			/** Integer: Holds default geography to select */	
	public static final int					PROPERTY_COUNTRY = 2;
			/** Font:    Holds the large title font used throughout the code */
	public static final int					PROPERTY_LARGETITLEFONT = 3;
			/** Font:    Holds the title font used throughout the code */
	public static final int					PROPERTY_SMALLTITLEFONT = 4;
			/** Font:    Holds the default font */
	public static final int					PROPERTY_DEFAULTFONT = 5;
			/** Font:    Holds the lists Font */
	public static final int					PROPERTY_LISTFONT = 6;
			/** Font:    Holds the Button Font */
	public static final int					PROPERTY_BUTTONFONT = 7;
			/** Font:    Holds the Text Font */
	public static final int					PROPERTY_TEXTFONT = 8;
			/** Boolean: Tells the applicaiton whether to use skins and stuff */
	public static final int					PROPERTY_SHOWSKIN = 9;
			/** String:  Holds the userid for the DB connection */
	public static final int					PROPERTY_USERID = 10;
			/** String:  Holds the DBNAME for the DB connection */
	public static final int					PROPERTY_APPDB = 11;
			/** String:  Holds the PORT number for the DB connection */
	public static final int					PROPERTY_APPDB_PORT = 12;
			/** String:  Holds the DBSERVER for the DB connection */
	public static final int					PROPERTY_APPDB_SERVER = 13;
			/** boolean: Tells the applicaitons wether to start in batch mode */
	public static final int					PROPERTY_BATCHMODE = 14;
			/** boolean: Tells program to run application with hardcoded values for
				testing purposes */
	public static final int					PROPERTY_TESTMODE = 15;
			/** int:     Tells the application what debug level to set the system to */
	public static final int					PROPERTY_DEBUGLEVEL = 16;
	 		/** Defines which application driver to run when involked through the command line */
	public static final int					PROPERTY_APPDRIVER = 17;
			/** String:  Defines the password for the DB connection */
	public static final int					PROPERTY_PASSWORD = 18;
			/** String:  Defines which BatchProcess to run */
	public static final int					PROPERTY_RUNBATCH = 19;
			/** String:  Defines which file to import */
	public static final int					PROPERTY_IMPORTFILE = 20;
			/** String:  Defines which skin to use */
	public static final int					PROPERTY_SKINNAME = 21;
			/** STring:  Defines which Look & Feel to use */
	public static final int					PROPERTY_LAF = 22;
   		/** String:  Defines the quest home directory */
	public static final int 				PROPERTY_HOMEDIR = 23;
			/** Color:   Defines the fade form color to use for the application */
    public static final int 				PROPERTY_FADECOLOR = 24;
			/** Font:    Defines the Standard Small Font for the application */
    public static final int 				PROPERTY_SMALLFONT = 25;
    		/** Color:   Defines the Links color used for the application */
	public static final int					PROPERTY_ACTIONBUTTONCOLOR = 26;
			/** boolean: Tells the program whether to do a clean shutdown the last time
			    the program was shutdown. */
	public static final int					PROPERTY_SHUTDOWNCLEAN = 27;
			/** String:  Tells the program what previous version the properties were set. */
	public static final int					PROPERTY_PREV_SHUTDOWNCLEAN = 28;
			/** boolean: Tells the program wether to show the ApplicationSetupDialog */
	public static final int					PROPERTY_APPLICATIONSETUP = 29;
			/** String:  Tells the program where to store temporary files */
	public static final int					PROPERTY_TEMP_DIR = 30;
	 		/** String:  Tells the program where to place the text relative to the Image on the Toolbar
 					Default: 	RIGHT (ie IMAGE | TEXT ) */
	public static final int					PROPERTY_TOOLBAR_TEXT_ORIENT = 31;
	 		/** String:  Tells the program which which mode the Icon and Text will display
 					Default: ICONTEXT */
	public static final int					PROPERTY_TOOLBAR_SHOW_ICON_TEXT = 32;
	 		/** boolean: Tells the program whether to display the Toolbar Help Button
 					Default: true */
	public static final int					PROPERTY_TOOLBAR_HELP = 33;
	 		/** String:  Tells the programming which size to set the Toolbar Buttons
 					Default: DEFAULT */
	public static final int					PROPERTY_TOOLBAR_BUTTON_SIZE = 34;
	 		/** boolean: Tells the programming to use MDI for the client area instead
 					of a fully interal desktop
 					Default: false */
	public static final int					PROPERTY_MDI = 35;
			/** String: Specifies the name of a Dictionary File to use for the Language */
	public static final int					PROPERTY_LANGUAGEFILE = 36;
				/** Font:    Holds the Menu title font used throughout the code */
	public static final int					PROPERTY_PANELTITLEFONT = 37;
			/** Integer:  Holds the default brand for the user */
	public static final int					PROPERTY_DEFAULT_BRAND = 38;
			/** Integer:  Holds the default group for the user */
	public static final int					PROPERTY_DEFAULT_GROUP = 39;
			/** String:   Holds the last directory where a form has been detached to */
	public static final int					PROPERTY_DETACH_DIRECTORY = 40;
			/** boolean: Tells program to use the Swing File Dialogs */
	public static final int					PROPERTY_USE_SWING_FILE_DIALOGS = 41;
			/** String:  Tells the program where to put open import from other quest modules */
	public static final int					PROPERTY_IMPORT_DIRECTORY = 42;
			/** boolean: Tells the document system if the autoclose mode should be turned on */
	public static final int					PROPERTY_SAVE_AND_CLOSE = 43;
			/** boolean: Tells the document system whether to use an external word processor*/
	public static final int					PROPERTY_USE_EXTERNAL_WORDPROC = 44;
			/** String:  Holds the executable of the external word processor */
	public static final int					PROPERTY_EXTERNAL_WORDPROC_EXE = 45;
	 		/** String:  Tells the program where to place the HTML Images used when importing HTML Documents
 					Default: "Quest home directory" */
	public static final int					PROPERTY_IMPORT_HTML_DIR = 46;
			/** String:  Tells the program where to place the Graphic Images used when
 					importing Graphic Documents
 					Default: "Quest home directory" */
	public static final int					PROPERTY_IMPORT_GRAPHIC_DIR = 47;
			/** String:  Tells the program where to place the Version Control Images used when importing Products
 					Default: "Quest home directory" */
	public static final int					PROPERTY_IMPORT_PRODUCT_DIR = 48;
			/** String:  Tells the program what the Socks Server is */
	public static final int					PROPERTY_SOCKS_SERVER = 49;
			/** String:  Tells the program what the Socks Port is */
	public static final int					PROPERTY_SOCKS_PORT = 50;
			/** String:  Tells the program where to place the files on a saveas from FTP
 					Default: "Quest home directory" */
	public static final int					PROPERTY_FTP_SAVE_DIR = 51;
			/** String: Holds the name of the external wordproc. */
	public static final int					PROPERTY_EXTERNAL_WORDPROC_NAME = 52;
			/** boolean: Tells program whether to close the documents when exiting Quest */
	public static final int					PROPERTY_CLOSE_EXTERNAL_WORDPROC = 53;
			/** int:     Preferred detail view settings for the Browser Zoom setting */
	public static final int					PROPERTY_BROWSER_ZOOM = 54;
			/** boolean: holds boolean value if this is the first run of this quest application */
	public static final int					PROPERTY_FIRST_APPLICATION_RUN = 55;
			/** String:  Directory where to export the statistics Quest collects. */
	public static final int					PROPERTY_STATS_EXPORT_DIR = 56;
			/** boolean: Tells program whether to use a default bookmark name when adding to treestructure */
	public static final int					PROPERTY_USE_DEFAULT_BOOKMARK_NAME = 57;
			/** int:     Last bookmark folder used. */
	public static final int					PROPERTY_LAST_BOOKMARK_FOLDER_USED = 58;
			/** int:     Holds the property file version number */
	public static final int					PROPERTY_PROPERTY_VERSION = 59;
		   /** boolean: Tells the program whether to start in Country Search Mode when the version control form opens. */
	public static final int					PROPERTY_START_DBWINDOW = 60;
			/** Vector(Type Categories): Holds the preferred Country to start in */
	public static final int					PROPERTY_COUNTRY_FAVORITES = 61;
			/** Vector(Brands): Holds the preferred Brand to start in */
	public static final int					PROPERTY_BRAND_FAVORITES = 62;
			/** boolean: holds boolean if the Country Favorites Automatically Set */
	public static final int					PROPERTY_COUNTRY_FAVORITES_AUTO = 63;
			/** boolean: holds boolean if the Brand Favorites Automatically Set */
	public static final int					PROPERTY_BRAND_FAVORITES_AUTO = 64;
			/** boolean: Tells Quest to dynamically show whats new after a version change*/
	public static final int					PROPERTY_SHOW_WHATS_NEW = 65;
			/** String: Holds the tree that was selected from the PRODCAT table when running Quest */
	public static final int					PROPERTY_MACHINEMODELTREE = 66;
			/** int: Holds the last split panels selected location */
	public static final int					PROPERTY_LAST_SPLIT_SELECTION = 67;
			/** int: Holds the last split panels selected brand */
	public static final int					PROPERTY_LAST_SELECTED_BRAND = 69;
			/**boolean: Holds value if the OS/2 is being used */
	public static final int					PROPERTY_OS2 = 70;
			/** boolean: Tells the program to clear temp directory on startup. */
	public static final int					PROPERTY_CLEAR_TEMP_DIR_ON_START = 71;
			/** boolean: Tells whether to use logo or not */
	public static final int					PROPERTY_LOGO = 72;
			/** int: Holds the number of logs to keep **/
	public static final int					PROPERTY_LOGS_KEEP = 73;
			/** String: Holds the value of the class name of the first applet that was run on this workstation **/
	public static final int					PROPERTY_FIRST_APPLET_RUN = 74;
			/** int:    Holds the value of the consecutive runs of the first applet that was run on this workstation **/
	public static final int					PROPERTY_FIRST_APPLET_RUN_COUNT = 75;
			/** String: Holds the class name of the preferred applet to have running at startup */
	public static final int					PROPERTY_STARTUP_APPLET = 76;
			/** Boolean: Tells whether to warn the user about running a not trusted applet. */
	public static final int					PROPERTY_ASK_FIRST_APPLET_RUN = 77;
			/** Boolean: Tells whether to cache TYPE lists across program runs or not **/
	public static final int					PROPERTY_CACHE_TYPE_LISTS = 78;
			/** Boolean: Tells whether to cache brand associations across program runs or not **/
	public static final int					PROPERTY_CACHE_BRAND_ASSOC = 79;
			/** Integer: holds the sub version number */
	public static final int					PROPERTY_CURRENT_SUB_VERSION = 80;
			/** Vector(Integer): Holds the selected Families of classes */
	public static final int					PROPERTY_LAST_SELECTED_FAMILIES = 81;
			/** Boolean: Holds whether to use anti aliased fonts or not.*/	
	public static final int					PROPERTY_ANTI_ALIAS = 82;
			/** Color: Holds the Forms foreground color. */
	public static final int					PROPERTY_FORM_FOREGROUND = 83;
			/** Color: Holds the Forms value foreground color. */
	public static final int					PROPERTY_FORM_VALUE_FOREGROUND = 84;
			/** Color: Holds the Forms title foreground color. */
	public static final int					PROPERTY_FORM_TITLE_FOREGROUND = 85;
			/** Font: Holds the Forms font. */
	public static final int					PROPERTY_FORM_FONT = 86;
			/** Font: Holds the Forms value font. */
	public static final int					PROPERTY_FORM_VALUE_FONT = 87;
			/** Font: Holds the Forms title font. */
	public static final int					PROPERTY_FORM_TITLE_FONT = 88;
			/** Integer: Holds the last geography selected.*/
	public static final int					PROPERTY_LAST_GEOGRAPHY = 89;
			/** Vector(Integer): Holds the last type families selected.*/
	public static final int					PROPERTY_LAST_FAMILY_SELECTION = 90;
			/** Boolean: Holds whether or not the internal word processor is shown or not.*/
	public static final int					PROPERTY_SHOW_INTERNAL_WORDPROC = 91;
			/** String: Holds whether to use the external web browser. */
	public static final int					PROPERTY_EXTERNAL_BROWSER = 92;
			/** String: Holds the file name used to start up the Quest Applets. */
	public static final int					PROPERTY_QUEST_APPLETS_FILENAME = 93;
			/** Boolean: Holds whether no user setup version is used or not. */
	public static final int					PROPERTY_NOUSER_SETUP = 94;
			/** String:  Tells the program where to import documents */
	public static final int					PROPERTY_IMPORT_DOCUMENT_DIR = 95;
			/** String:  Tells the program where to export documents */
	public static final int					PROPERTY_EXPORT_DOCUMENT_DIR = 96;
	 		/** String:  Tells the program which which language to initial the program with 
	 				Default: ALL - ("All supported languages") */
	public static final int					PROPERTY_PREFERRED_LANGUAGE = 97;



			/** Integer Size of Property Vector */
	private static final int 	MAX_PROPERTY	= 251;
			/** Integer Property Version, increment when new properties added */
	private static final int 	PROPERTY_VERSION= 12;
			/** Integer Property Sub Version, increment when new properties added */
	private static final int 	PROPERTY_SUBVERSION= 4;
			/** String:   Path of the property file */
	private static String					QUEST_PROP = PropertySystem.getHomeDir()+ File.separator+ "quest.prop";

			/** Hashtable Holds all the properties */
	private static Hashtable				propHash = null;
			/** PropertySystem: Holds the one instance of the create Property System. */
	private static PropertySystem			instance = null;
			/** Vector [] Holds Listeners */
	private static Vector[]					listenerArray = null;

			//  Needed for PropertyFiring Thread
			/** int: Holds current property to fire */
	private int								propertyFire = 0;
			/** Object: Holds current value Object to fire */
	private Object      					valueFire = null;

	/**
	 * When the class is initialized, reads the properties from disk, falls back
	 * to the default properties on a version mismatch and sets the properties
	 * that are always set at startup.
	 */
	public PropertySystem() {
		// Starts true so a missing property file leads to the defaults. Property numbers are the
		// Hashtable keys saved in the file, so changing a constant's value loses the value saved
		// under the old number.
		boolean createFromDefault	= true;
		boolean setPropertyDefault	= false;
		boolean os2 = false;
		
	 	// These need to be set always.
		File f = new File(QUEST_PROP);
		Properties p = System.getProperties();
		Properties t = System.getProperties();
		String osName = t.getProperty("os.name");

		LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "Creating PropertySystem");
		LogSystem.log(LogSystem.LOG_INFORMATION, "Property File being used:"+QUEST_PROP);

		//	Determine if running on OS/2
		if (osName.indexOf("OS/2") != -1) os2 = true;

		// if QUEST Property file exists and matches version
		if (f.exists()) {
			LogSystem.log(LogSystem.LOG_WARNING, "Property File Exists on Disk, creating Properties from Disk");
			// A missing or unreadable file leaves an empty table here. getInt below then returns
			// 0, which differs from PROPERTY_VERSION (12), so the defaults are used.
			createFromDisk();
			
			// Raising PROPERTY_VERSION throws away every saved value. The table read from disk is
			// replaced below by a fresh one holding only defaults.
			if (getInt(PROPERTY_PROPERTY_VERSION) != PROPERTY_VERSION ) {
				createFromDefault = true;
				LogSystem.log(LogSystem.LOG_WARNING, "Creating Properties from Default Properties because of PROPERTY_VERSION mismatch");
				LogSystem.log(LogSystem.LOG_WARNING, "Property Version in File:"+ getInt(PROPERTY_PROPERTY_VERSION)+ " - Property Version in Class:"+ PROPERTY_VERSION);
			} else {
				createFromDefault = false;
			}

			// Raising PROPERTY_SUBVERSION keeps the saved values and only reapplies
			// setNewPropertiesDefault. This check and its putInt act on the table read from disk,
			// before any replacement below.
			if (getInt(PROPERTY_CURRENT_SUB_VERSION) != PROPERTY_SUBVERSION ) {
				 putInt(PROPERTY_CURRENT_SUB_VERSION, PROPERTY_SUBVERSION);				 
				 setPropertyDefault = true;
				LogSystem.log(LogSystem.LOG_INFORMATION, "Creating and NEW Properties from Default Properties because of PROPERTY_SUB_VERSION mismatch");
			} else { 
				setPropertyDefault = false;
			}
		}

		//	Needs to be set in PropertySystem to set all Properties together
		if (createFromDefault) {
			// Defaults are loaded while instance is still null, so none of these puts writes the
			// file. The first write comes from the puts after instance is set.
			propHash = new Hashtable();
			setDefaultProperties();
		}

		if (setPropertyDefault) {
			// Runs after the full defaults, so its values win over both saved and default values.
			setNewPropertiesDefault();
		}

		//	Set Instance
		instance = this;

		// From here each put writes the whole table to disk, because instance is now set. These
		// four values are forced on every start, whatever the file held.
		putBool( PROPERTY_APPDRIVER, false );

		putBool( PROPERTY_OS2, os2 );
		putBool( PROPERTY_LOGO, true );

		putBool( PROPERTY_TESTMODE, false );
		// Created after the startup puts, so on first construction those puts notify no listeners.
		// Reassigning drops any listeners registered before this point.
		listenerArray = new Vector[ MAX_PROPERTY ];

		LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
	}

	/**
	 * Returns the JVM working directory (user.dir), not the user's home. The property file path
	 * and every default directory are derived from it, so starting from another directory uses
	 * another property file.
	 */
	public static String getHomeDir() {
		Properties p = System.getProperties();
		return (String) p.get("user.dir");
	}

	/**
	 * This constructor is used to fire a property change to the listeners.
	 */
	public PropertySystem(int property, Object value) {
		// Only carries one notification for run. It neither loads properties nor changes instance.
		super();
		propertyFire= property;
		valueFire  	= value;
	}

	private void setDefaultProperties() {
		try{
			Properties p = System.getProperties();
			String dir = PropertySystem.getHomeDir();
			
			// Stored directly in the table, so this value is neither logged nor passed to
			// firePropertyChange.
			propHash.put(new Integer(PROPERTY_DEBUGLEVEL), new Integer(1));

			// Needed for LogFile Maintenance
			putInt( PROPERTY_LOGS_KEEP, 14 );
			
			// Marks the table as current, so the next start keeps it instead of resetting it.
			putInt( PROPERTY_PROPERTY_VERSION, PROPERTY_VERSION );
			putInt( PROPERTY_CURRENT_SUB_VERSION, PROPERTY_SUBVERSION );

			putInt( PROPERTY_FIRST_APPLET_RUN_COUNT, 0 );
			putString( PROPERTY_FIRST_APPLET_RUN, "" );
			putString( PROPERTY_STARTUP_APPLET, "" );

			//set default for files and exports and paths
			putString( PROPERTY_IMPORT_DIRECTORY,	dir );
			putString( PROPERTY_IMPORT_HTML_DIR,	dir );
			putString( PROPERTY_STATS_EXPORT_DIR, 	dir );
			putString( PROPERTY_IMPORT_GRAPHIC_DIR, dir );
			putString( PROPERTY_DETACH_DIRECTORY, 	dir );
			putString( PROPERTY_IMPORT_PRODUCT_DIR, dir );
			putString( PROPERTY_IMPORT_DOCUMENT_DIR, dir );
			putString( PROPERTY_EXPORT_DOCUMENT_DIR, dir );
			putString( PROPERTY_FTP_SAVE_DIR, 		dir );
			putString( PROPERTY_SOCKS_SERVER, 		"" );
			putString( PROPERTY_SOCKS_PORT,   		"" );

			//set default for applications
			putString( PROPERTY_APPDB, 				"quest" );
			putString( PROPERTY_APPDB_PORT, 		"5703" );
			putString( PROPERTY_APPDB_SERVER, 		"db.example" );
			putString( PROPERTY_SKINNAME, 			"Default");

			putString( PROPERTY_LAF, 
						"com.sun.java.swing.plaf.windows.WindowsLookAndFeel");

			putString( PROPERTY_HOMEDIR, 			dir );
			putString( PROPERTY_LANGUAGEFILE,		"english" );
			putString( PROPERTY_QUEST_APPLETS_FILENAME, 		"quest.applets" );

			putInt( PROPERTY_LANGUAGE, 1 );
			putInt( PROPERTY_COUNTRY, 110 );
			// -1 means no default brand or group. getPreferredBrand returns it when no last brand
			// is saved.
			putInt( PROPERTY_DEFAULT_BRAND, -1 );
			putInt( PROPERTY_DEFAULT_GROUP, -1 );
			put( PROPERTY_COUNTRY_FAVORITES, new Vector(1));
			put( PROPERTY_BRAND_FAVORITES, new Vector(1));

			put( PROPERTY_DEFAULTFONT, new Font("Helvetica", Font.PLAIN, 12) );
			put( PROPERTY_BUTTONFONT, new Font("Helvetica", Font.PLAIN, 12) );
			put( PROPERTY_LISTFONT, new Font("Helvetica", Font.PLAIN, 12) );
			put( PROPERTY_TEXTFONT, new Font("Helvetica", Font.PLAIN, 12) );
			put( PROPERTY_LARGETITLEFONT, new Font("Helvetica", Font.PLAIN, 24) );
			put( PROPERTY_SMALLTITLEFONT, new Font("Helvetica", Font.BOLD, 12) );
			put( PROPERTY_SMALLFONT, new Font("Helvetica", Font.PLAIN, 10) );
			put( PROPERTY_PANELTITLEFONT, new Font("Helvetica", Font.BOLD, 16) );
			put( PROPERTY_FADECOLOR, new Color(240,240,240));
			put( PROPERTY_ACTIONBUTTONCOLOR, Color.white);

			putInt( PROPERTY_BROWSER_ZOOM, 3);

			putBool( PROPERTY_ANTI_ALIAS, false);

			putBool( PROPERTY_CLEAR_TEMP_DIR_ON_START, false );
			putBool( PROPERTY_CACHE_TYPE_LISTS, true );
			putBool( PROPERTY_CACHE_BRAND_ASSOC, true );
			putBool( PROPERTY_COUNTRY_FAVORITES_AUTO, true );
			putBool( PROPERTY_BRAND_FAVORITES_AUTO, true );
			putBool( PROPERTY_USE_DEFAULT_BOOKMARK_NAME, false );

			putBool( PROPERTY_SHOWSKIN, false);
			putBool( PROPERTY_APPLICATIONSETUP, false);
			putBool( PROPERTY_NOUSER_SETUP, false );
			putBool( PROPERTY_SHUTDOWNCLEAN, false);
			putBool( PROPERTY_APPDRIVER, false);
			putBool( PROPERTY_USE_SWING_FILE_DIALOGS, false);
			putBool( PROPERTY_TESTMODE, false );
			putBool( PROPERTY_SHOW_WHATS_NEW, true );
			putBool( PROPERTY_ASK_FIRST_APPLET_RUN, true );
			putBool( PROPERTY_SHOW_INTERNAL_WORDPROC, true );
			
			putString( PROPERTY_TOOLBAR_TEXT_ORIENT, "RIGHT");
			putString( PROPERTY_TOOLBAR_BUTTON_SIZE, "DEFAULT");
			putString( PROPERTY_TOOLBAR_SHOW_ICON_TEXT, "ICONTEXT");
			putString( PROPERTY_EXTERNAL_WORDPROC_NAME, "Ext. Word Proc");
			putBool( PROPERTY_CLOSE_EXTERNAL_WORDPROC, true );
			putBool( PROPERTY_TOOLBAR_HELP, true);
			putBool( PROPERTY_MDI, false);
			putBool( PROPERTY_SAVE_AND_CLOSE, true);
			putBool( PROPERTY_USE_EXTERNAL_WORDPROC,false);
			putBool( PROPERTY_FIRST_APPLICATION_RUN, true);
			putBool( PROPERTY_START_DBWINDOW, false);
			
			//Set preferred language to all languages
			putString( PROPERTY_PREFERRED_LANGUAGE, "ALL" );

	    } catch (Exception e) {
	    	// An exception stops the remaining defaults. The values already put stay in the table.
	    	e.printStackTrace();
	    };
	}

	/**
	 * When the class is initialized, creates the Properties HashTable from the Disk.
	 */
	private void createFromDisk() {
		Hashtable newProp = (Hashtable)QuestUtil.readObjectFromDisk(QUEST_PROP);

		// Null covers a missing or unreadable file. The empty table then fails the version check
		// in the constructor.
		if (newProp == null) {
			// Create a new Properties
			propHash = new Hashtable();
			LogSystem.log(LogSystem.LOG_INFORMATION, "Could not read Property File "+
						QUEST_PROP +". Defaulting Properties to NONE" );
		} else {
			propHash = newProp;
			LogSystem.log(LogSystem.LOG_INFORMATION,"Read Property File. Current Number of Properties Defined:"+
						propHash.size());
		}

	}
	 /**
	  * Writes the HashTable to Disk.
	  */
	 public void writeToDisk() {
		 // Saves the whole table on each call. firePropertyChange calls it after every put once
		 // instance is set.
		 QuestUtil.writeObjectToDisk(QUEST_PROP, propHash);
	 }

	 /**
	  * This method returns the number of Listeners.
	 */
	 private int listenerCount() {
		int count = 0;

		for (int i = 0; i < listenerArray.length; i ++) {
			if (listenerArray[i] == null) continue;

			for (int j = 0; j < listenerArray[i].size(); j ++) {
			}
			count += listenerArray[i].size();
		}
		return count;
	}

	/**
 	* This method returns an int from the property hash table.
 	*/
	public static int getInt(int property) {
		try {
			// A missing key gives null and a non-Integer value fails the cast. Both cases, and a
			// null table, return 0, so a stored 0 cannot be told from a missing value.
			return ((Integer) propHash.get(new Integer(property))).intValue();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
 	* This method returns a general Object from the property hash table.
 	*/
	public static Object get(int property) {
		if (propHash != null) {
			// Returns null for a missing key and before the table exists.
			return propHash.get(new Integer(property));
		} else {
			return null;
		}
	}

	/**
 	* This method returns a String from the property hash table.
 	*/
	public static String getString(int property) {
		try {
			// A missing key returns null without an exception. A non-String value prints the stack
			// trace and also returns null.
			return (String) propHash.get(new Integer(property));
		} catch (Exception e) {
		  e.printStackTrace();
			return null;
		}
	}

	/**
 	* This method returns a boolean from the property hash table.
 	*/
	public static boolean getBool(int property) {
		try {
			// Missing or non-Boolean values read as false.
			return ((Boolean) propHash.get(new Integer(property))).booleanValue();
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_INFORMATION,"Cannot load BOOLEAN property: "+ property);
			return false;
		}
	}

	/**
	 * Sets BOOLEAN property value
	 */
	public static void putBool(int property, boolean value) {
		putBool(property, new Boolean(value));
	}

	/**
	 * Sets BOOLEAN property value
	 */
	public static void putBool(int property, Boolean value) {
		try {
			// Hashtable rejects a null value, so a null Boolean is only logged at level 2 and
			// fires nothing.
			propHash.put( new Integer(property), value );
			LogSystem.log(LogSystem.LOG_INFORMATION, "Property Set. Name:"+property+
							"   Value:"+ value);
			firePropertyChange(property, value);
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_SEVERE, "Cannot put BOOLEAN property into Property Hashtable/ Property:"+
							property+ "   Boolean Value:"+ value);
		}
	}
	
	/**
	 * Sets String property value
	 */
	public static void putString(int property, String value) {
		try {
			// firePropertyChange below runs even when this put throws, because it sits outside the
			// try block.
			propHash.put( new Integer(property), value );
			// don't log the passwords
			if (property != PROPERTY_PASSWORD) {
				LogSystem.log(LogSystem.LOG_INFORMATION,"Property Set. Name:"+property+
							"   Value:"+ value);
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_SEVERE, "Cannot put String property. Property:"+ property+
							"  String:"+ value);
		}
		// Write out to disk.
		firePropertyChange(property, value);
	}

	/**
	 * Sets int property value
	 */
	public static void putInt(int property, int value) {
		putInt(property, new Integer(value));
	}

	/**
	 * Sets general property value
	 */
	public static void put(int property, Object value) {
		try {
			// A null value or a missing table is ignored without a log entry: nothing is stored or
			// fired.
			if (value != null && propHash != null) {
				propHash.put(new Integer(property), value);
				LogSystem.log(LogSystem.LOG_INFORMATION, "Property Set. Name:"+property+
							"    Value:"+ value.toString());
				firePropertyChange(property, value);
			}
	    } catch (Exception e) {
			LogSystem.log(LogSystem.LOG_SEVERE, "Cannot set property Number:"+ property+ " to Value:"+ value);
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
	    };
	}

	/**
	 * Sets the integer property value
	 */
	public static void putInt(int property, Integer value) {
		// There is no try block here. A null value or a missing table throws to the caller, unlike
		// the other put methods.
		propHash.put( new Integer(property), value );
		LogSystem.log(LogSystem.LOG_INFORMATION,"Property Set. Name:"+property+
						"   Value:"+ value);
		//	Switch to a different language if it is a Language Property
		if (property == PROPERTY_LANGUAGE) {
			// Setting PROPERTY_LANGUAGE also calls Str.switchLanguage with the new value, before
			// listeners are notified.
			Str.switchLanguage(value.intValue());
		}
		// Write out to disk.
		firePropertyChange(property, value);
	}



	/**
	 * Returns the static instance of the PropertySystem.
	 */
	public static PropertySystem getInstance() {
		// Stays null until the no-argument constructor has loaded the properties.
		return instance;
	}

	/**
	 * Add Property Listener to a given Table
	 */
	public static void addPropertyListener(int property, PropertyListener listener) {

		// Needs the array made by the constructor, so this throws NullPointerException if called
		// earlier. Property numbers of MAX_PROPERTY (251) or more throw
		// ArrayIndexOutOfBoundsException.
		if( listenerArray[property] == null)
			listenerArray[property]= new Vector(1,1);

		// The same listener can be added twice and is then notified twice.
		listenerArray[property].addElement( listener);
	}

	/**
	 * Removes Property Listener from a given Table
	 */
	public static void removePropertyListener(int property, PropertyListener listener) {
		// Removes one occurrence. An unknown listener, or a property with no list, is ignored.
		if( listenerArray[property] != null)
			listenerArray[property].removeElement( listener);
	}

	/**
	 * Notifies the listeners of the fired property.
	 */
	public void run() {
		try {
			// The listener list is read when the thread runs, not when the change was fired.
			Vector listeners= (Vector) listenerArray[ propertyFire].clone();
			int size= listeners.size();

			for( int i= 0; i < size; i ++) {

				// Each listener is isolated: an exception from one is dropped and the rest still
				// run.
				try {
					((PropertyListener) listeners.elementAt(i)).propertyChanged( propertyFire, valueFire);

				} catch( Exception f) {
				}
			}
		} catch( Exception e) {
			LogSystem.log (LogSystem.LOG_SEVERE, e);
		}
	}

	/**
	 * Fires the Property Change Event.
	 */
	private static void firePropertyChange(int property, Object value) {
		// Write out to disk.
		if (PropertySystem.getInstance()!= null)
		    PropertySystem.getInstance().writeToDisk();

		// Fire the Listeners
		if (listenerArray != null && listenerArray[property] != null) {
			// Each change notifies on its own new thread, so listeners run off the caller's
			// thread. Two quick changes to one property may reach listeners in either order. The
			// disk write above happens even when no listener exists.
			new Thread(new PropertySystem(property, value)).start();
			return;
		}
	}

	/**
	 *	Stores column widths from detail list.
	 */
	public static void putDetailList(int property, DetailList detailList) {
		// With zero columns nothing is stored, so any widths saved earlier remain.
		int columnCount = detailList.getColumnCount();
		if (columnCount > 0) {
			int columnWidth;

			int[] tmpInt = new int[columnCount];
			for (int x=0;x<tmpInt.length;x++) {
				columnWidth = detailList.getColumnWidth(x);
				tmpInt[x] = columnWidth;
			}
			// Stored as an int[] indexed by column position. getDetailList and getJTable read it
			// back the same way.
			put(property, tmpInt);
		}
	}

	/**
	 *	Reads the saved column widths for the particular detail list.
	 */
	public static boolean getDetailList(int property, DetailList detailList) {
		boolean detaillistRead=false;
		try {
			// A value that is not an int[] fails the cast, and false is returned.
			int[] tmpInt = (int[])get(property);

			if ((tmpInt != null) && (tmpInt.length > 0)) {
				for (int x=0;x<tmpInt.length;x++) {
					int columnWidth = tmpInt[x];
						detailList.setColumnWidth(x, columnWidth);
				}
				detaillistRead = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			detaillistRead = false;
		}
		return detaillistRead;
	}


	/**
	 *	Reads the saved column widths for the particular table.
	 */
	public static boolean getJTable(int property, JTable table) {
		boolean tableRead=false;
		try {
			int[] tmpInt = (int[])get(property);

			if ((tmpInt != null) && (tmpInt.length > 0)) {
				for (int x=0;x<tmpInt.length;x++) {
					// If more widths were saved than the table has columns, getColumn throws. The
					// earlier columns keep their new widths and false is returned.
					TableColumn column = table.getColumnModel().getColumn(x);
	   			column.setPreferredWidth(tmpInt[x]);
				}
				tableRead=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			tableRead = false;
		}
		return tableRead;
	}

	/**
	 *	Sets the new Properties Defaults.
	 */
	private static void setNewPropertiesDefault() {
		// These values are reapplied when PROPERTY_SUBVERSION changes. Properties that existing
		// files must receive without a full reset belong here.
		putString( PROPERTY_QUEST_APPLETS_FILENAME, 		"quest.applets" );
		putBool( PROPERTY_NOUSER_SETUP, false );
	}


	/**
	 *	Get Preferred Brand: the last selected brand if one is set, otherwise the default brand.
	 */
	public static int getPreferredBrand() {
		int defaultBrand= getInt(PropertySystem.PROPERTY_DEFAULT_BRAND);
		int lastSelected= getInt(PropertySystem.PROPERTY_LAST_SELECTED_BRAND);

		// 0 means no last brand, because getInt returns 0 for a missing value. Example: last 0 and
		// default -1 gives -1; last 5 gives 5.
		if (lastSelected!= 0)
			defaultBrand= lastSelected;

		return (defaultBrand);
	}


	/**
	 * This method returns the previous selected families.
	 */
	public static Vector getPreviousFamilies() {
		// Families are saved as Integer category indexes and mapped back to categories here. A
		// Vector is always returned, empty when nothing is saved.
		Vector previousFamilies= (Vector)get(PROPERTY_LAST_FAMILY_SELECTION);
		Vector returnVec= new Vector(1);

		if (previousFamilies!= null && previousFamilies.size()> 0) {
			int size= previousFamilies.size();
			for (int i=0; i< size; i++) {
				returnVec.addElement( TypeCategory.getCategory( ((Integer)previousFamilies.elementAt(i)).intValue()));
			}
			return returnVec;
		}
		return returnVec;
	}


	/**
	 * This method stores the previous selected families.
	 */
	public static void setPreviousFamilies( Vector categoryVec) {
		// Null or empty input still stores an empty Vector, which clears the previous selection.
		Vector previousFamilies= new Vector(1);

		if (categoryVec!= null && categoryVec.size()> 0) {
			int size= categoryVec.size();
			for (int i=0; i< size; i++) {
				// Every element must be a TypeCategoryRec, or the ClassCastException reaches the
				// caller. Only getInd is kept.
				previousFamilies.addElement( new Integer( ((TypeCategoryRec) categoryVec.elementAt(i)).getInd()));
			}
		}

		put(PROPERTY_LAST_FAMILY_SELECTION, previousFamilies);
	}
}
