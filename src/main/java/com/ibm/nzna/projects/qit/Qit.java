package com.ibm.nzna.projects.qit;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.AppletSystem;
import com.ibm.nzna.projects.qit.app.CacheSystem;
import com.ibm.nzna.projects.qit.app.ClipSystem;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.InitializeThread;
import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.app.UserStatSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.bookmark.BookmarkSystem;
import com.ibm.nzna.projects.qit.customview.CustomViewSystem;
import com.ibm.nzna.projects.qit.help.HelpSystem;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.spell.SpellChecker;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Frame;
import java.io.File;

// ****************************************************************************
// Qit CLASS:
// ****************************************************************************
/**
 * This is the main class of Quest. It is called by java when the application
 * is started. It is responsible for parsing the params and instantiating the
 * application subsystems. See <code>run()</code> for more information.
 * <P>
 * Quest can be started with numerous params, the Main Method controls parsing
 * them and routing them to the appropriate subsystems. Please see
 * <code>main(String[]), readParams(String[]).</code>
 * <P>
 * The code to create an application subsystem is always like:
 * <P>
 * LogSystem.log(4, "Creating <SubSystemHere>");<BR>
 * new <SubSystemHere>();
 * <P>
 * From here on out, everything is static. To get a reference to any application
 * subsystem, just call the static function, getInstance() on that subsystem.
 *
 */
public class Qit
	implements AppConst, Runnable
{
	/**
	 * True only while the disable count is back at zero. See setEnabled.
	 */
	private static boolean appEnabled = true;
	private static int disabled = 0;

	private Str str = null;
	private String[] args = null;

	private static boolean logToStdOut = true;
	private static boolean logSQLStatements = true;

	private BookmarkSystem bookmarkSystem = null;
	private UserStatSystem userStatSystem = null;
	private DateSystem dateSystem = null;

	/**
	 * This default can be replaced by /INITIALIZE:<className> before the constructor loads it.
	 */
	private String initializeClassName = "com.ibm.nzna.projects.qit.app.PCDInitializeThread";

	/**
	 * Set in run() to quest.pid under the home directory.
	 */
	public static String processFilename = null;

// *****************************************************************************
// MAIN:
// *****************************************************************************
	/** ***************************************************************************
	 * This is the method Java calls to begin the application.
	 * <P>
	 * This method takes the optional params:
	 * <P>
	 * '/S:serverName' - To specify a database server that you want to connect to.
	 * <BR>'/P:portName' - To specify a database port that you want to connect to.
	 * <BR>'/D:databaseName' - To specify a database name that you want to connect to.
	 * <BR>'/G:debugLevel' - To specify a debug level.
	 * <P>
	 * Example:
	 * <P>
	 * java com.ibm.nzna.projects.qit.Qit /S:Server /P:PortName /D:DBName /G:DebugLevel
	 */
	public static void main(String[] args)
	{
		System.out.print("Quest Initializing\n------------------\n\n");
		new Qit(args);
	}

// *****************************************************************************
// finalize:
// *****************************************************************************
	public void finalize()
	{
		try
		{
			super.finalize();
		} catch (Throwable e)
		{
		}
	}

// *****************************************************************************
// Qit:
// *****************************************************************************
	/** ***************************************************************************
	 * See <code>main(String[]).</code>
	 */
	public Qit(String[] args)
	{
		super();

		try
		{
			int logLevels = 0;

			/**	Note: If the <code>logSQLStatements</code> flag is set to true,
			 * the log level is set to 7, which enables SQL statements in the
			 * log file. Otherwise the log level is 3.
			 */
		   this.args = args;

			if (!logSQLStatements)
				logLevels = 3;
			else
				logLevels = 7;

			// This is where the logger is actually started:
			new LogSystem(logLevels, PropertySystem.getHomeDir()+File.separator+"quest.debug");
			// Clear the old out now.
			LogSystem.clearLogFile();

			// Add a dated alias of the log file:
			LogSystem.addAlias(PropertySystem.getHomeDir()+File.separator+"quest.debug."+
									 new CDate(CDate.DATE_STAMP).today());

			LogSystem.log(LogSystem.LOG_ALWAYS, "Internal Version Number:162");

			str = new Str("english");
			LogSystem.log(LogSystem.LOG_ALWAYS, "Application String Version:"+Str.getApplicationName());

			// run() is called directly on this thread, not started as a Thread. The logger and Str
			// are created first so that subsystem creation is logged and the application name is
			// known.
			run();

			// Now its time to start the initialization thread:
			Class initializeClass = null;
			try
			{
				// The lookup must come after run(), because readParams inside run() may replace
				// initializeClassName with the /INITIALIZE: value.
				initializeClass = Class.forName(initializeClassName);
				if (initializeClass != null)
				{
					// The named class needs a public no-argument constructor and must implement
					// InitializeThread. Otherwise the exception is caught below and the
					// application exits.
					InitializeThread initThread = (InitializeThread)initializeClass.newInstance();

					initThread.startInitialization(this);
				}
			} catch (Exception initException)
			{
				LogSystem.log(LogSystem.LOG_SEVERE, initException, false);
				GUISystem.printBox("Fatal Error", "The application cannot continue because the initialization class called '"+initializeClassName+"' could not be started. Please check the quest.debug file for more information");
				// The process exits with a non-zero status here because startup failed.
				System.exit(-1);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
      } // End try block.
	}

// *****************************************************************************
// readParams:
// *****************************************************************************
	/** ***************************************************************************
	 * This method reads the parameters sent in on the command line and stores
	 * them in the PropertySystem.
	 */
	public void readParams(String[] args)
	{
		// Put all the default values in first.
		PropertySystem.putString(PropertySystem.PROPERTY_APPDB, "QUESTDEV");
		// The defaults are written before any argument is parsed, so /D:, /P: and /S: override
		// them. With no arguments at all, these defaults are the only values.
		PropertySystem.putString(PropertySystem.PROPERTY_APPDB_PORT, "5703");
		PropertySystem.putString(PropertySystem.PROPERTY_APPDB_SERVER, "dbserver.example");

		if ((args != null) && (args.length > 0))
		{
			int length = args.length;
			int i = 0;
			LogSystem.beginLogSection(LogSystem.LOG_WARNING, "Reading Command Line Parameters");
			// At this point, we say the debug window is not being used.
			PropertySystem.putBool(PropertySystem.PROPERTY_START_DBWINDOW, false);
			for (; i < length; i++)
			{
				// Matching uses the upper-cased form, so "/d:x" is treated like "/D:X". Branches
				// that read from param store upper-cased values. Only /L:, /INITIALIZE, /APPLETS,
				// /IMPORTFILE:, /RUNBATCH: and /SKIN: read mixedCaseParam, so their values keep
				// the case as typed.
				processParam(args[i].toUpperCase(), args[i]);
			} // End for.
			LogSystem.endLogSection(LogSystem.LOG_WARNING);
		} // End if.
	}

// *****************************************************************************
// processParam:
// *****************************************************************************
	public void processParam(String param, String mixedCaseParam)
	{
		try
		{
			if (param.startsWith("/G:"))
			{
				try
				{
					// A value such as "/G:5" stores 5. A non-numeric value like "/G:X" prints a
					// message and leaves key 16 as it was.
					Integer debugLevel = new Integer(param.substring(3, param.length()));
					PropertySystem.putInt(PropertySystem.PROPERTY_DEBUGLEVEL, debugLevel);
				} catch (Exception e)
				{
					System.out.println("Could not parse Debug Level of "+param);
				} // End try block.
			} else if (param.startsWith("/D:"))
			{
				PropertySystem.putString(PropertySystem.PROPERTY_APPDB, param.substring(3, param.length()) );
			} else if (param.startsWith("/P:"))
			{
				PropertySystem.putString(PropertySystem.PROPERTY_APPDB_PORT, param.substring(3, param.length()) );
			} else if (param.startsWith("/S:"))
			{
				PropertySystem.putString(PropertySystem.PROPERTY_APPDB_SERVER, param.substring(3, param.length()) );
			} else if (param.startsWith("/U:"))
			{
				PropertySystem.putString(PropertySystem.PROPERTY_USERID, param.substring(3, param.length()) );
			} else if (param.startsWith("/PW:"))
			{
				// The offset is 4 because "/PW:" is 4 characters. "/PW:" is not caught by the
				// "/P:" test above, since its third character is 'W'.
				PropertySystem.putString(PropertySystem.PROPERTY_PASSWORD, param.substring(4, param.length()) );
			} else if (param.startsWith("/TEST"))
			{
				PropertySystem.putBool(PropertySystem.PROPERTY_TESTMODE, true);
				// /TEST forces level 7 and console output. run() then skips its own setShowOutput
				// call when key 15 is set, so this choice is not overridden.
				LogSystem.setDebugLevel(7);
				LogSystem.setShowOutput(true);
			} else if (param.startsWith("/NOUSERSET"))
			{
				PropertySystem.putBool(PropertySystem.PROPERTY_NOUSER_SETUP, true);
			} else if (param.startsWith("/L:"))
			{
				PropertySystem.putString(PropertySystem.PROPERTY_LANGUAGE, mixedCaseParam.substring(3, mixedCaseParam.length()));
			} else if (param.startsWith("/NOLOGO"))
			{
				PropertySystem.putBool(PropertySystem.PROPERTY_LOGO, false);
			} else if (param.startsWith("/INITIALIZE"))
			{
				// The substring call here must be 12 because "/INITIALIZE:" is
				// 12 chars long.
				initializeClassName = mixedCaseParam.substring(12, mixedCaseParam.length());
			} else if (param.startsWith("/APPLETS"))
			{
				// The substring call here must be 9 because "/APPLETS:" is
				// 9 chars long.
				PropertySystem.putString(PropertySystem.PROPERTY_QUEST_APPLETS_FILENAME, mixedCaseParam.substring(9, mixedCaseParam.length()));
			} else if (param.startsWith("/?"))
			{
				printParams();
				System.exit(0);
			} else if (param.charAt(0) == '?')
			{
				printParams();
				System.exit(0);
			} else if (param.startsWith("/APPDRIVER"))
			{
				PropertySystem.putBool(PropertySystem.PROPERTY_APPDRIVER, true);
			} else if (param.startsWith("/IMPORTFILE:"))
			{
				PropertySystem.putString(PropertySystem.PROPERTY_IMPORTFILE, mixedCaseParam.substring("/IMPORTFILE:".length(), mixedCaseParam.length()));
			} else if (param.startsWith("/RUNBATCH:"))
			{
				PropertySystem.putString(PropertySystem.PROPERTY_RUNBATCH, mixedCaseParam.substring("/RUNBATCH:".length(), mixedCaseParam.length()));
				// /RUNBATCH: also sets key 14 to true in addition to storing the batch value in
				// key 19.
				PropertySystem.putBool(PropertySystem.PROPERTY_BATCHMODE, true);
			} else if (param.startsWith("/SKIN:"))
			{
				// The substring call here must be 6 because "/SKIN:" is
				// 6 chars long.
				PropertySystem.putString(PropertySystem.PROPERTY_SKINNAME, mixedCaseParam.substring(6, mixedCaseParam.length()));
			} else if (param.startsWith("/DBWINDOW"))
			{
				PropertySystem.putBool(PropertySystem.PROPERTY_START_DBWINDOW, true);
			} else
			{
				System.err.println("Unknown parameter:"+param);
			} // End if.
		} catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
		}
	}

// *****************************************************************************
// printParams:
// *****************************************************************************
	/** ***************************************************************************
	 * Simple prints out the params that the application takes on the command line.
	 */
	private static void printParams()
	{
		System.out.println("");
		System.out.println("Usage: java com.ibm.nzna.projects.qit.Qit <params>");
		System.out.println("Param       Description                            Usage");
		System.out.println("----------- -------------------------------------  ----------------");
		System.out.println("/D:         Specify a database name                /D:QUEST ");
		System.out.println("/P:         Specify a database port                /P:5703 ");
		System.out.println("/S:         Specify the database Server            /S:SERVER ");
		System.out.println("/U:         Specify the user to log on with        /U:USER ");
		System.out.println("/PW:        Specify the password to log on with    /P:PASSWORD ");
		System.out.println("/G:         Start in debug mode                    /G:DEBUGLEVEL# ");
		System.out.println("/L:         Display in a certain language          /L:English or /L:Spanish");
		System.out.println("/TEST       Use the test User Id and Password      /TEST");
		System.out.println("/APPDRIVER  Uses the DB/2 App Driver,              /APPDRIVER");
		System.out.println("/NOLOGO     Tells QIT not to use the splash screen /NOLOGO");
		System.out.println("/SKIN       Specifies which skin to use            /SKIN:skinName");
		System.out.println("/NOUSERSET  If passed, this param will tell QIT ");
		System.out.println("            not to include user specific information");
		System.out.println("            during the application setup.");

		System.out.println("\n\n\nAdvanced Options --------------------------------------------------");
		System.out.println("Param       Description                            Usage");
		System.out.println("----------- -------------------------------------  ----------------");
		System.out.println("/INITIALIZE Used to tell QIT what class to use for /INITIALIZE:<className>");
		System.out.println("            initializing the application");
		System.out.println("/APPLETS    Used to tell QIT which file contains   /APPLETS:<appletFilename>");
		System.out.println("            the Quest Applets. Default is ");
		System.out.println("            quest.applets");

		System.out.println("\n/?          Get this help                          /? ");
	}


// *****************************************************************************
// setEnabled:
// *****************************************************************************
	/** ***************************************************************************
	 * This method enables/disables the application. If enabled is false, the
	 * application cannot be closed. This is used when we need to make sure
	 * something in the application completely happens before they let the
	 * user exit the application.
	 * <P>
	 * The nature of this is such that if setEnabled is called 3 times with the
	 * false value, the application is then is only enabled when it has been
	 * called 3 times with the true value.
	 * <P>
	 * If setEnabled is not called with an equal set of false and true values,
	 * the application is disabled permenantly.
	 */
	public static void setEnabled(boolean enable)
	{
		// This works as a counter. For example, false, false, true leaves disabled at 1, so the
		// application stays disabled. A second true brings it to 0 and re-enables it.
		if (enable)
		{
			disabled--;

			if (disabled == 0)
				appEnabled = true;
		} else
		{
			disabled++;

			// Any single disable takes effect at once, whatever the current count.
			appEnabled = false;
		} // End if.
	}

// *****************************************************************************
// getEnabled:
// *****************************************************************************
	/** ***************************************************************************
	 * This method returns true if the application is currently enabled. A false
	 * from this method means that the application should not be shut down.
	 */
	public static boolean getEnabled()
	{
		return(appEnabled);
	}

// *****************************************************************************
// getFirstApplicationRun:
// *****************************************************************************
	/** ***************************************************************************
	 * This method returns whether or not this is the first time the Application
	 * has been run for this machine, and resets the flag to false.
	 */
	private static boolean getFirstApplicationRun()
	{
		// Read-then-clear: only the first call after the flag was set returns true.
		boolean rc = PropertySystem.getBool(PropertySystem.PROPERTY_FIRST_APPLICATION_RUN);

		PropertySystem.putBool(PropertySystem.PROPERTY_FIRST_APPLICATION_RUN, false);

		return(rc);
	}


// *****************************************************************************
// run:
// *****************************************************************************
	/** ***************************************************************************
	 * This method is called when the application is first being started. It
	 * creates all of the required application subsystems.
	 * <P>
	 * See SubSystem for more details about how subsystems work.
	 */
	public void run()
	{
		try
		{
			// -----------------------------------------------------------------------------
			// The quest.pid file marks that an Application of this type is already
			// running on this system. If it does not exist yet, it is created below.
			// -----------------------------------------------------------------------------
			processFilename = PropertySystem.getHomeDir()+File.separator+"quest.pid";
			File processFile = new File(processFilename);

			LogSystem.log(LogSystem.LOG_INFORMATION, "Creating Property System");
			// The PropertySystem has to exist before readParams, which writes every parsed value
			// into it, and before any subsystem that reads those values.
			new PropertySystem();

			LogSystem.log(LogSystem.LOG_INFORMATION, "Cleaning Old Log Files");
			QuestUtil.cleanOldLogFiles();

			LogSystem.log(LogSystem.LOG_INFORMATION, "Reading Params");
			readParams(args);

			// Without /TEST, console output follows the logToStdOut flag.
			if (!PropertySystem.getBool(PropertySystem.PROPERTY_TESTMODE))
				LogSystem.setShowOutput(logToStdOut);

			LogSystem.log(LogSystem.LOG_INFORMATION, "Creating ImageSystem");
			new ImageSystem();
			LogSystem.log(LogSystem.LOG_INFORMATION, "Creating GUISystem");
			new GUISystem();
			LogSystem.log(LogSystem.LOG_INFORMATION, "Creating CacheSystem");
			new CacheSystem();
			LogSystem.log(LogSystem.LOG_INFORMATION, "Creating DateSystem");
			dateSystem = new DateSystem();

			LogSystem.log(LogSystem.LOG_INFORMATION, "Creating ThemeSystem");
			new ThemeSystem();
			LogSystem.log(LogSystem.LOG_INFORMATION, "Creating FontSystem");
			new FontSystem();

			// Add the Help System.
			LogSystem.log(LogSystem.LOG_INFORMATION, "Creating HelpSystem");
			new HelpSystem();
			LogSystem.log(LogSystem.LOG_INFORMATION, "Creating UserStatSystem");
			userStatSystem = new UserStatSystem();
			LogSystem.log(LogSystem.LOG_INFORMATION, "Creating CustomViewSystem");
			new CustomViewSystem();
			LogSystem.log(LogSystem.LOG_INFORMATION, "Creating BookmarkSystem");
			bookmarkSystem = new BookmarkSystem();

			LogSystem.log(LogSystem.LOG_INFORMATION, "Creating ProcessManagerSystem");
			new ProcessManagerSystem();

			LogSystem.log(LogSystem.LOG_INFORMATION, "Creating Spell Checker");
			new SpellChecker();


			// Note: This call should always follow the creation of the ProcessManager and
			// SpellChecker systems.
			new AppletSystem().initialize();

			new ClipSystem();

			// The debug flag is true only when the /G: level is above 0. Key 17 is set by
			// /APPDRIVER.
			new DatabaseSystem(PropertySystem.getInt(PropertySystem.PROPERTY_DEBUGLEVEL)> 0, LogSystem.getInstance(), PropertySystem.getBool(PropertySystem.PROPERTY_APPDRIVER));
			// DATABASE OPTIONS:
			DatabaseSystem.setTrackMethods(true);

			// Key 27 records whether quest.pid was absent at this point. The file is written right
			// after, so the next start that finds it sets key 27 to false.
			PropertySystem.putBool(PropertySystem.PROPERTY_SHUTDOWNCLEAN, !processFile.exists());
			if (!processFile.exists())
			{
				processFile = null;

				FileUtil.saveFile(processFilename, "Running");
			}

			// WINDOW MANAGER:
			LogSystem.log(LogSystem.LOG_INFORMATION, "Creating WindowSystem");
			new WindowSystem();

			// Called here for its reset, so that later reads of key 55 return false.
			getFirstApplicationRun();

			// The temp directory is cleared only when key 71 is set, but it is always repopulated.
			if (PropertySystem.getBool(PropertySystem.PROPERTY_CLEAR_TEMP_DIR_ON_START))
				QuestUtil.clearTempDir();
			QuestUtil.populateTempDir();

			// This must run after readParams, because key 17, set by /APPDRIVER, chooses between
			// the app and net DB2 driver class.
			loadExternalClasses();

			// really make sure that the property file got written to disk.
			PropertySystem.getInstance().writeToDisk();
		} catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			GUISystem.printBox("Severe Error", "Cannot Initialize Quest SubSystems. Application will now exit");
			// A failure while creating any subsystem ends the process with status -1, after the
			// error has been logged.
			System.exit(-1);
		}
	}

// *****************************************************************************
// loadExternalClasses:
// *****************************************************************************
	/** ***************************************************************************
	 * This method is used to load classes that are called based off of string
	 * names. For example, this is used to preload the DB/2 Driver classes.
	 */
	private static boolean loadExternalClasses()
	{
		boolean rc = false;
		String className = "";
		boolean useAppDriver = PropertySystem.getBool(PropertySystem.PROPERTY_APPDRIVER);

		if (useAppDriver)
			rc = (loadClass("COM.ibm.db2.jdbc.app.DB2Driver") != null);
		else
			rc = (loadClass("COM.ibm.db2.jdbc.net.DB2Driver") != null);

		if (rc)
			LogSystem.log(LogSystem.LOG_INFORMATION, "All External Classes Loaded");

		return(rc);
	}

// *****************************************************************************
// loadClass:
// *****************************************************************************
	/** ***************************************************************************
	 * This method attempts to load the class specified and returns a Class
	 * object representing that class. If the class cannot be found, the error
	 * is logged, the user is told by a MessageBox that the class cannot be
	 * loaded and the application exits. On any other error, the error is
	 * logged and null is returned.
	 */
	private static java.lang.Class loadClass(String className)
	{
		Class retClass = null;

		try
		{
			LogSystem.log(LogSystem.LOG_INFORMATION, "Loading Class "+className);
			retClass = Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			// This throwaway Frame serves as the message box owner. It is disposed before the
			// process exits.
			Frame tempFrame = new Frame("");

			LogSystem.log(LogSystem.LOG_SEVERE, e, false);

			GUISystem.printBox(tempFrame, "Fatal Error", "Cannot load Class:"+className);
			tempFrame.dispose();
			System.exit(-1);
		} catch (Exception e)
		{
			// Errors other than a missing class return null. loadExternalClasses then returns
			// false without logging its success message.
			LogSystem.log(LogSystem.LOG_SEVERE, e);
		}

		return(retClass);
	}

}
