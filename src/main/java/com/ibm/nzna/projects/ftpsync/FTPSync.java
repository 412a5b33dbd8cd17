package com.ibm.nzna.projects.ftpsync;

import com.ibm.nzna.shared.batch.Batch;
import com.ibm.nzna.shared.batch.BatchLogSystem;
import com.ibm.nzna.shared.util.CDate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * This is the main class. It loads up the properties and starts
 * initializing all the systems.
 *
 */

public class FTPSync extends Batch
{
	public static FTPMan ftpMan = null;
	public static Properties properties = new Properties();

	public static BatchLogSystem logSystem = null;

	protected static boolean deleteFiles = false;

	/**
	 * The main program. It starts it all up.
	 *
	 * @param args optional "-deleteFiles" to allow deletes on the host.
	 */
	public static void main(String args[])
	throws FileNotFoundException, IOException
	{
		if (args.length > 0) {
			String s = args[0];
			if ((s != null) && (s.equalsIgnoreCase("-deleteFiles"))) {
				deleteFiles = true;
			}
		}

		FTPSync ftpsync = new FTPSync();
	}

	/**
	 * Sets up the system properties and values.
	 */
	private void initializeProperties()
	throws IOException
	{
		FileInputStream input = null;

		input = new FileInputStream("FtpSync.properties");
		try {
			properties.load(input);
		} finally {
			input.close();
		}

		if(properties != null){
			properties.propertyNames();
		}
	}

	private void initializeLogSystem() {
		CDate cdate = new CDate(CDate.DATE_STAMP);
		String s = "logs" + File.separator + "ftpsync";
		logSystem = new BatchLogSystem(s, this);

		BatchLogSystem.deleteOldLogs(2);
	}

	/**
	 * Class constructor.
	 *
	 */

	public FTPSync()
	{
		initializeLogSystem();

		try{
			initializeProperties();
			ftpMan = new FTPMan(this);
		}catch(IOException e){
			logError("Could not load properties file");
			logError(e+"\n");
		}

		if(ftpMan != null){
			ftpMan.startFtp();
		}
	}
}
