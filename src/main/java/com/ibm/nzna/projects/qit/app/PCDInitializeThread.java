/*
 * Runs start-up on its own thread. It shows the logon dialog, checks the version file fetched over
 * FTP, connects to the database, then loads constants, type lists, the user, the user cache,
 * brands and categories, runs the setup wizard if needed, and reads custom views and bookmarks
 * before bringing up the main window. A single continueInitialize flag runs through the chain, so
 * once a step fails no later step runs. On failure or exception the application is re-enabled and
 * run starts over from the logon dialog. Progress text goes to an optional skin-provided window,
 * and database connect events reach it through the status listener.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.bookmark.BookmarkSystem;
import com.ibm.nzna.projects.qit.customview.CustomViewSystem;
import com.ibm.nzna.projects.qit.gui.UserLogonDlg;
import com.ibm.nzna.projects.qit.setup.SetupWizard;
import com.ibm.nzna.projects.qit.type.QITTypeList;
import com.ibm.nzna.shared.db.Database;
import com.ibm.nzna.shared.db.DatabaseDlg;
import com.ibm.nzna.shared.db.DatabaseStatusListener;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.ftp.FTP.Ftp;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.ResourceLoader;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JList;

/**
 * PCDInitializeThread.java
 * <p>
 * This is the PCD application initialize thread.
 */

public class PCDInitializeThread extends InitializeThread implements 	DatabaseStatusListener,
																		Runnable,
																		AppConst
{
	/**
	 * Stays null when the logo property is off or no skin class loads, so every use is
	 * null-checked.
	 */
	private InitializeWindow						initWindow = null;

	/**
	 * Makes sure the connecting message is shown for the first connect event only.
	 */
	private boolean									connectingShown = false;

	/**
	 * These three values are filled from the version file: the version number, the download URL
	 * handed to the updater, and the user ids the forced update applies to.
	 */
	private static int								appVersion = 0;
	private static String							downloadURL = "";
	private static String							adminId = "";



	/**
	 * The Qit instance is stored through the base class first, because bringUpMainWindow passes it
	 * to the main window at the end of run; the work then happens on a new thread.
	 */
	public void	startInitialization(Qit appInstance)
	{
		super.startInitialization(appInstance);

		//New Thread.
 		new Thread(this).start();

	}//startInitialization()




	public	void	run()
	{
		String 		dbUserId = "quest";
		String 		dbPassword = "";
		boolean		continueInitialize = false;

		// The database password is chosen by whether the test-mode property is set.
		boolean productionMode = !PropertySystem.getBool(PropertySystem.PROPERTY_TESTMODE);

		dbPassword = (productionMode) ? "PASSWORD_PLACEHOLDER_1" : "PASSWORD_PLACEHOLDER_2";


 		// Registered for the whole run so connect events reach databaseStatusChange; it is removed
 		// after the try/catch.
 		DatabaseSystem.addStatusListener(this);
		Frame	tempFrame = new Frame();


		try
		{
			// If the user declines the logon, the shutdown thread's run is called directly on this
			// thread.
			UserLogonDlg ulDLG = new UserLogonDlg(tempFrame);
			if(ulDLG.getResponse()) {
				continueInitialize = true;
			}
			else {
				continueInitialize = false;
				ShutdownThread st = new ShutdownThread(false);
				st.run();
			}
			tempFrame.dispose();

			if (continueInitialize)
			{
				// Disabled while loading; each outcome below sets it back to true.
				Qit.setEnabled(false);
				LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "Initialization");
				if (PropertySystem.getBool(PropertySystem.PROPERTY_LOGO))
				{
					initWindow = createInitializeWindow();
				}

				//Check that the version of the applicaiton we are running is OK
				LogSystem.log(LogSystem.LOG_INFORMATION, "Checking Application Version");
				if(initWindow != null)
				{
					initWindow.setText(STR_CHECKING_NEW_VERSION);
				}
				// If the version file cannot be read, the flag is false and every later step is
				// skipped.
				continueInitialize = GetApplicationVersionFromServer();
				// A forced update happens when the file's version differs from 162 and the admin
				// list is empty or contains the user id as a substring. For example, version 163
				// with an empty list sends every user to updateApplication.
				if (continueInitialize && (162 != appVersion) &&
									(adminId.equals("") || (adminId.indexOf(PropertySystem.getString(PropertySystem.PROPERTY_USERID)) >= 0 )) )
				{
					LogSystem.log(LogSystem.LOG_INFORMATION, "Checked Application Version. Software Version:162  Database Version:"+appVersion);
					continueInitialize = false;
					if(initWindow != null)
						initWindow.dispose();
					// The flag is already false here, so none of the loading steps below run.
					updateApplication();
				}

				if (continueInitialize)
				{
					LogSystem.log(LogSystem.LOG_SEVERE, "Connecting to database: ");
					// Connection 1 uses the database name, server and port properties. The
					// optional database window opens whether or not the connection succeeded.
					continueInitialize = DatabaseSystem.createConnection(1,
														PropertySystem.getString(PropertySystem.PROPERTY_APPDB),
														PropertySystem.getString(PropertySystem.PROPERTY_APPDB_SERVER),
														PropertySystem.getString(PropertySystem.PROPERTY_APPDB_PORT),
														dbUserId, dbPassword);
					if (PropertySystem.getBool(PropertySystem.PROPERTY_START_DBWINDOW))
						{new DatabaseDlg();}

					if (continueInitialize == false)
						GUISystem.printBox(STR_ERROR, STR_CANNOT_CONNECT_TO_DATABASE);
				}

				if (continueInitialize) {
					// log initialization stat.
					UserStatSystem.updateCounterStat("ST_LOGIN");

					LogSystem.log(LogSystem.LOG_INFORMATION, "Reading Constants");
					continueInitialize = Constants.refreshConstants(LogSystem.getInstance());
				}
				if (continueInitialize) {
					// Only the constant value "Y" turns on stored procedures for document reads;
					// any other value leaves them off.
					boolean	useSP = Constants.getStrConst("IT_USEDOCSP").equals("Y");

					Document.setUseStoredProcsForReading(useSP);
					LogSystem.log(LogSystem.LOG_INFORMATION, "Documents using Stored Procedures for Reading:"+ useSP);
				}

				if (continueInitialize == true) {
	                LogSystem.log(LogSystem.LOG_INFORMATION, "Creating Type Lists");
          		    if(initWindow!=null)
                      {initWindow.setText(Str.getStr(STR_SYNCHRONIZING_LOCAL));}
					// Created only for what its constructor does; the instance is not kept.
					QITTypeList qtl = new QITTypeList();
				}

				if (continueInitialize == true)
				{
					LogSystem.log(LogSystem.LOG_INFORMATION, "Reading user information");
					if(initWindow!=null)
					{
						initWindow.setText(Str.getStr(STR_LOGGING_IN_USER));
					}

					continueInitialize = UserSystem.logonUser(PropertySystem.getString(PropertySystem.PROPERTY_USERID), PropertySystem.getString(PropertySystem.PROPERTY_PASSWORD));
				}
				// The password property is blanked after the logon attempt, whatever the result.
				PropertySystem.putString(PropertySystem.PROPERTY_PASSWORD, "");

				if (continueInitialize == true)
				{
					LogSystem.log(LogSystem.LOG_INFORMATION, "Reading Start up lists");
					if(initWindow!=null)
					{
						initWindow.setText(STR_READING_STARTUP_TYPE_LISTS);
					}

					TypeList tl = TypeList.getInstance();
					// The JLists are thrown away; the calls are made only for their effect on
					// TypeList.
					tl.refreshList(new JList(), TypeList.TYPE_STATUS, null);
					tl.refreshList(new JList(), TypeList.TYPE_DOCCAT, null);
				}
				if (continueInitialize == true)
				{
					LogSystem.log(LogSystem.LOG_INFORMATION, "Caching users");
					if(initWindow!=null)
					{
						initWindow.setText("Caching Users");
					}
					continueInitialize = UserSystem.refreshAllUsers();
				}

				if (continueInitialize == true)
				{
					LogSystem.log(LogSystem.LOG_INFORMATION, "Reading all brand and family information");
					if(initWindow!=null)
					{
						initWindow.setText(STR_READING_ALL_BRAND_FAMILY);
					}

					// The brand cache follows the cache-brand property, and the cache directory is
					// set before readAssociations, whose result decides whether start-up goes on.
					// The category reads that follow do not change the flag.
					Brands brands = new Brands(PropertySystem.getBool(PropertySystem.PROPERTY_CACHE_BRAND_ASSOC));
					brands.setCacheDir(CacheSystem.getCacheDir());
					continueInitialize = Brands.readAssociations(LogSystem.getInstance());


					if(initWindow!=null)
					  {initWindow.setText("Reading Document Categories");}
					TypeCategory.setFullCache(true);
					//Read all the possible Document Categories
					TypeCategory.getCategories("doccategory");
					//Read all the possible OS's
					TypeCategory.getCategories("os");
				}

				// The wizard runs only if every earlier step succeeded and getRunSetup asks for
				// it. Cancelling the wizard exits the JVM instead of restarting.
				if((continueInitialize == true) && (getRunSetup() == true))
				{
					SetupWizard sw = new SetupWizard();
					continueInitialize = sw.getResult();

					if(continueInitialize == false)
						System.exit(0);
				}

				if (continueInitialize == true)
				{
					LogSystem.log(LogSystem.LOG_INFORMATION, "Reading all Custom views");
					if(initWindow!=null)
					{
						initWindow.setText(STR_READING_CUSTOM_VIEWS);
					}
					CustomViewSystem.readViews();
				}

				if (continueInitialize == true)
				{
					LogSystem.log(LogSystem.LOG_INFORMATION, "Reading all Bookmarks");
					if(initWindow!=null)
					{
						initWindow.setText(STR_READING_BOOKMARKS);
					}
					BookmarkSystem.readBookmarks();
			   	}

			  	if (continueInitialize == true)
			  	{
					//Bring up the main window and the workspace.
					bringUpMainWindow();
			  	}
				// The log section is closed for both outcomes before the retry decision.
				LogSystem.endLogSection(LogSystem.LOG_INFORMATION);

			  	// Closes the progress window, re-enables the application, clears the password
			  	// again and calls run recursively on this thread, which starts over at the logon
			  	// dialog.
			  	if (continueInitialize == false)
			  	{
			  		//Initialization failed, so show the logon screen again.
					LogSystem.log(LogSystem.LOG_SEVERE, "Initialization Failed. Bringing up Logon Screen Again");

					if(initWindow!=null)
					{
						initWindow.dispose();
					}

					Qit.setEnabled(true);
					PropertySystem.putString(PropertySystem.PROPERTY_PASSWORD, "");

			  		//Restart the initialization.
				  	run();
			  	}//if

			  	else
			  	{
			  		Qit.setEnabled(true);
			  	}

			}//if
		}
		catch (Exception e)
		{
			// Any exception in the steps is logged, the application is re-enabled and run starts
			// over in the same way.
			LogSystem.log(LogSystem.LOG_SEVERE, e);
			Qit.setEnabled(true);

			//Restart the initialization.
			run();

		}
		// Every run call ends with this cleanup, so a restarted run finishes its own cleanup
		// before its caller does.
		DatabaseSystem.removeStatusListener(this);
		if(initWindow != null)
		{
			initWindow.dispose();
		}

	}//run()




	/**
	 * Only event type 1 is handled: it shows the connecting text with the database name, once per
	 * object. Other types are ignored.
	 */
	public 	void 	databaseStatusChange(int type, Database db)
	{
		switch (type)
		{
			case 1:
				if ((initWindow != null) && !connectingShown)
				{
					connectingShown = true;
					initWindow.setText(Str.getStr(STR_CONNECTING_DATABASE) + " " + db.getName());
				}
				break;

		}//switch

	}//databaseStatusChange()




	private	void	updateApplication()
	{
		// Shows the new-version notice first, then passes the download URL from the version file
		// to QuestUpdater.
		GUISystem.printBox(STR_INFO, STR_NEW_APPLICATION_VERSION);
		new QuestUpdater(downloadURL);

	}//updateApplication()




	/**
	 * Loads SkinInitializeWindow from the package of the configured skin; for example, skin name
	 * Blue gives com.ibm.nzna.projects.qit.skins.Blue.SkinInitializeWindow. If that class is
	 * missing it falls back to the Default skin. The class needs a no-argument constructor and
	 * must implement InitializeWindow. Any failure returns null, and start-up then runs without
	 * the window.
	 */
	private	InitializeWindow	createInitializeWindow()
	{
		InitializeWindow	initWin = null;

		try
		{
			StringBuffer		className;
			String				packageName;
			Class				winClass;

			packageName = "com.ibm.nzna.projects.qit.skins." +
							PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME) + ".";

			className = new StringBuffer(packageName).append("SkinInitializeWindow");
			winClass = loadClassNoError(className.toString());

			if (winClass == null)
			{
				winClass = loadClassNoError("com.ibm.nzna.projects.qit.skins.Default.SkinInitializeWindow");
			}

			if (winClass != null)
			{
				initWin = (InitializeWindow)winClass.newInstance();

			}//if

		}
		catch(java.lang.Exception e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			initWin = null;
		}

		return initWin;
	}




	/**
	 * Setup is needed when the application-setup property is false, or when it is true but the
	 * temp directory it names does not exist. An exception keeps the default of true.
	 */
	private	static boolean	getRunSetup()
	{
		boolean	setup = true;

		try
		{
			setup = !PropertySystem.getBool(PropertySystem.PROPERTY_APPLICATIONSETUP);

			if(setup == false)
			{
				File				tempDir;

				tempDir = new File(PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR));
				setup = !tempDir.exists();
			}//if

		}
		catch(java.lang.Exception e)
		{}

		return setup;

	}//getRunSetup()






	/**
	 * Downloads the file named server.database.questver, built from the database server and name
	 * properties, to quest.ver in the working directory. It reads three lines from it: version,
	 * download URL and admin ids. It returns true only when the first two lines are present and
	 * the version parses to a number above zero.
	 */
	private static	boolean	GetApplicationVersionFromServer()
	{
		Ftp ftp = null;
		boolean			rc = false;
		String			inStr = null;
		String			appVer = null;
		String			dlURL = null;


		//first we must login to the FTP server to check for the QIT version
		try
		{
			ftp = new Ftp();
			ftp.setHost("versions.example");
			ftp.setUser("quest");
			ftp.setPassword("PASSWORD_PLACEHOLDER_1");
			ftp.connect();
			ftp.login();
		}
		catch(java.lang.Exception ex)
		{
			// Connect and login failures are only logged. ftp is already non-null, so the download
			// below is still attempted, and its failure lands in the later catch.
			LogSystem.log(LogSystem.LOG_SEVERE, ex, false);
		}

		//if the FTP client was created, then get the version info
		if(ftp!=null)
		{
			try
			{
				//first, have to build the filename of the file to get.
				String filename = PropertySystem.getString(PropertySystem.PROPERTY_APPDB_SERVER)+"."+PropertySystem.getString(PropertySystem.PROPERTY_APPDB)+".questver";
				ftp.cd("/home/quest/questver");
				ftp.setType('A');
				ftp.get(filename, "quest.ver");
				ftp.disconnect();

				//a file was downloaded, so read the data.
				BufferedReader	bf = new BufferedReader(new FileReader("quest.ver"));
				appVer = bf.readLine();
				dlURL = bf.readLine();
				adminId = bf.readLine();
				// A missing third line becomes empty, which the caller treats as applying the
				// update to every user.
				if(adminId==null)
					adminId = "";
				bf.close();

				//parse the data read
				if ((appVer != null) && (appVer.length() > 0) && (dlURL != null) && (dlURL.length() > 0))
				{
					try
					{
						appVersion = Integer.parseInt(appVer.trim());
						downloadURL = dlURL;
						if(appVersion > 0)
							rc = true;

					}
					catch (NumberFormatException nfe)
					{
						LogSystem.log(LogSystem.LOG_ALWAYS, nfe, false);
						GUISystem.printBox(STR_INFO, STR_CANNOT_AUTO_UPDATE_AT_THIS_TIME);
					}

				}//if (appVer)

			}
			catch(java.lang.Exception e)
			{
				LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				try
				{
					ftp.disconnect();
				}
				catch(java.lang.Exception de)
				{}
			}

		}//if (ftp)

		return rc;

	}//GetApplicationVersionFromServer()







	/**
	 * Reads the same three-line version data over HTTP. The production URL comes from
	 * au.properties, with a fixed fallback, and test mode uses a separate URL. A configured SOCKS
	 * server is copied into the proxyHost and proxyPort system properties. If connecting fails,
	 * the proxy dialog is shown and the request is tried once more.
	 */
	private static	boolean	GetApplicationVersionFromServer(boolean productionMode)
	{
		boolean			success = false;
		String			inStr = null;
		String			appVer = null;
		String			dlURL = null;
		URL				url = null;
		String			prodURL = "";

		InputStream		in = null;
		int				readByteLength = 1024;

		//retrieve the URL of the quest.ver file
		try
		{
			prodURL = ResourceLoader.instance().loadTextFile("au.properties");
		}
		catch(java.lang.Exception e)
		{
			prodURL = "http://203.0.113.10/pc/support/quest.ver";
		}

		//now read the quest.ver file
		try
		{
			URLConnection	con = null;

			if (productionMode)
			{
				url = new URL(prodURL);
			}
			else
			{
				url = new URL("http://203.0.113.20/downloads/qit/devel/quest.ver");
			}

			if (PropertySystem.getString(PropertySystem.PROPERTY_SOCKS_SERVER).length() != 0)
			{
				String	proxyServer = PropertySystem.getString(PropertySystem.PROPERTY_SOCKS_SERVER);
				String	proxyPort = PropertySystem.getString(PropertySystem.PROPERTY_SOCKS_PORT);
				Properties systemProperties = System.getProperties();
				systemProperties.put("proxyHost", proxyServer);
				systemProperties.put("proxyPort", proxyPort);
				systemProperties.put("proxySet","true");
				System.setProperties(systemProperties);
			}

			con = url.openConnection();
			in = con.getInputStream();
		}
		catch(java.lang.Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			LogSystem.log(LogSystem.LOG_SEVERE, "Failed to connect to http server.  Prompting for proxy server.");

			try
			{
				URLConnection	con = null;

				if (productionMode)
				{
					url = new URL(prodURL);
				}
				else
				{
					url = new URL("http://203.0.113.20/downloads/qit/devel/quest.ver");
				}

				new InternetSettingsDlg();

				Properties systemProperties = System.getProperties();
				systemProperties.put("proxySet","true");
				System.setProperties(systemProperties);

				con = url.openConnection();
				in = con.getInputStream();
			}
			catch(java.lang.Exception e2)
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, e2, false);
				GUISystem.printBox(STR_INFO, STR_CANNOT_GET_APP_VERSION);
			}
		}//try/catch

		try
		{
			byte[]	inByteChunk = new byte[readByteLength];
			int		bRead = 1;

			bRead = in.read(inByteChunk);

			// Only the first read, of up to 1024 bytes, is used.
			inStr = new String(inByteChunk, 0, bRead);
		}
		catch(java.lang.Exception e3)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e3, false);
			GUISystem.printBox(STR_INFO, STR_CANNOT_AUTO_UPDATE_AT_THIS_TIME);
		}

		StringTokenizer strtok;

		if ((inStr != null) && (inStr.length() > 0))
		{
			// Tokens are taken in order as version, URL and admin ids; a missing line leaves that
			// value unchanged.
			strtok = new StringTokenizer(inStr,"\n");
			if (strtok.hasMoreTokens())
			{
				appVer = strtok.nextToken();
			}
			if (strtok.hasMoreTokens())
			{
				dlURL = strtok.nextToken();
			}
			if (strtok.hasMoreTokens())
			{
				adminId = strtok.nextToken();
			}
		}//if

		if ((appVer != null) && (appVer.length() > 0) && (dlURL != null) && (dlURL.length() > 0))
		{
			try
			{
				appVersion = Integer.parseInt(appVer.trim());
				downloadURL = dlURL;
				if(appVersion > 0)
					success = true;
			}
			catch (NumberFormatException nfe)
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, nfe, false);
				// A version that does not parse clears the stored SOCKS settings, so the next
				// attempt starts without a proxy.
				PropertySystem.put(PropertySystem.PROPERTY_SOCKS_SERVER, "");
				PropertySystem.put(PropertySystem.PROPERTY_SOCKS_PORT, "");
				GUISystem.printBox(STR_INFO, STR_CANNOT_AUTO_UPDATE_AT_THIS_TIME);
			}
		}
		return success;

	}//GetApplicationVersionFromServer()




	/**
	 * Logs each class name it tries. It returns null without logging an error when the class is
	 * not found, and logs any other failure.
	 */
	private static	Class	loadClassNoError(String className)
	{
		Class			retClass = null;

		try
		{
	   		LogSystem.log(LogSystem.LOG_SEVERE, "Loading Class " + className);
			retClass = Class.forName(className);

		}
		catch(java.lang.ClassNotFoundException cnf)
		{}
		catch(java.lang.Exception e)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, e);
		}

		return retClass;

	}//loadClassNoError()

}//PCDInitializeThread
