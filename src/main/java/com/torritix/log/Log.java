package com.torritix.log;

import com.ibm.nzna.shared.gui.ErrorDlg;
import com.ibm.nzna.shared.gui.OutputWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.Vector;

/**
 * Writes debug messages to the log file, to any aliased files and to the
 * output window, if one is set.
 */

public class Log{

	/**
	 * All state here is static, so every Log instance shares one log file, one level and one alias
	 * list.
	 */
	private static String defaultLogFile	= null;
	private static int logDebugLevel		= 0;
	private static Log instance			= null;
	private static boolean provideGUI		= true;
	private static OutputWindow logWindow	= null;

	private static Vector alias	= null;
	private boolean errRedirect	= false;
	private boolean outRedirect	= false;

	/**
	 * Log a debug message based on debug level.
	 * <br>
	 * @param level Debug level of message.
	 * @param msg Debug message.
	 */

	public static void log(int level, String msg){
		
		// The output window receives every message, whatever its level.
		if(logWindow != null) {
			logWindow.appendText(msg + "\n");
		}

		// Force display of statistical log file.
		if(level == 0){
			log(defaultLogFile, msg + "\n");
			logAlias(msg + "\n");
			return;
		}

		// Other messages are written when their level is at least the debug level. With debug
		// level 3, level 2 is dropped and level 5 is written.
		if (logDebugLevel <= level){
			log(defaultLogFile, msg + "\n");
			logAlias(msg + "\n");
		}
	}

	/**
	 * Log an exception based on debug level.
	 * <br>
	 * @param level Debug level of message.
	 * @param e Exception to log.
	 */

	public static void log(int level, Exception e){
		String	stackTrace = "";

		try{
			// Unlike string messages, exceptions get no level 0 bypass.
			if (logDebugLevel <= level){

				// log the exception
				stackTrace	= log(defaultLogFile, e);
				logAlias(e);
				// put section line at the end of the error
				log(defaultLogFile, "-----------------------------------------\n");
				logAlias("-----------------------------------------\n");

				// display the exception
				if(logWindow != null) {
					logWindow.appendText(stackTrace + "\n-----------------------------------------\n");
				}
			}
		}catch(Exception eb){
			// Any failure while logging falls back to standard output with both traces.
			System.out.println("Could not log Message:\n----------------------------------");
			e.printStackTrace();
			System.out.println("\n\nReceived Exception during log:\n");
			eb.printStackTrace();
		}
	}

	/**
	 * Log an exception based on debug level, optionally showing an ErrorDlg.
	 * <br>
	 * @param level Debug level of message.
	 * @param e Exception to log.
	 * @param displayMessage Show the ErrorDlg if a GUI is allowed.
	 */
	public static void log(int level, Exception e, boolean displayMessage){
		String	stackTrace = "";

		try{
			if (logDebugLevel <= level){

				// log the exception
				stackTrace	= log(defaultLogFile, e);
				logAlias(e);
				// put section line at the end of the error
				log(defaultLogFile, "-----------------------------------------\n");
				logAlias("-----------------------------------------\n");

				// display the exception
				if(logWindow != null) {
					logWindow.appendText(stackTrace + "\n-----------------------------------------\n");
				}
				if(displayMessage && provideGUI){
					// The dialog is shown only when the exception passed the level check.
					new ErrorDlg(e);
				}
			}
		}catch(Exception eb){
			System.out.println("Could not log Message:\n----------------------------------");
			e.printStackTrace();
			System.out.println("\n\nReceived Exception during log:\n");
			eb.printStackTrace();
		}
	}

	/**
	 * Start a logging section in the current debug file.
	 * <BR>
	 * @param sectionName Name of the section.
	 */
	public static void beginLogSection(String sectionName){
		String	section	= beginLogSection(defaultLogFile, sectionName);
		logAlias(section);
		if(logWindow != null) {
			logWindow.appendText(section + "\n");
		}
	}

	/**
	 * End a logging section in the current debug file.
	 * <BR>
	 */
	public static void endLogSection(){
		String endLine = endLogSection(defaultLogFile);
		// The file gets the end line and the blank lines in two writes, while aliases get them in
		// one.
		log(defaultLogFile, "\n\n\n");
		logAlias(endLine+"\n\n\n");
		if(logWindow != null) {
			logWindow.appendText(endLine + "\n\n\n");
		}
	}

	/**
	 * Return the singleton instance.
	 * <BR>
	 * @return Reference to the singleton instance of the log class. <CODE>null</CODE>
	 * indicates that the object hasn't been initialized.
	 */
	public static Log getInstance(){
		return instance;
	}

	/**
	 * Set the debug level for the system.
	 * Only debug messages with a debug level greater than or equal to this
	 * level will be logged.
	 * <BR>
	 * @param logDebugLevel New debug level, where 0 is for statistical debug messages.
	 */
	public static void setDebugLevel(int logDebugLevel){
		Log.logDebugLevel = logDebugLevel;
	}

	/**
	 * Set the log file for the debugging. The file is emptied.
	 * <BR>
	 * @param logDelete Not used.
	 * @param logFile Name of the file you are debugging to.
	 */

	public void setLogFile(int logDelete, String logFile){
		// This replaces the static default file for every instance and empties that file at once.
		this.defaultLogFile	= logFile;
		clearLogFile(logFile);
		instance	= this;
		if(errRedirect){
			setErr();
		}
		if(outRedirect){
			setOut();
		}
	}

	/**
	 * Sets the Log class to provide the option for modal GUI interface. (i.e. ErrorDlg)
	 * @param flag Set to <CODE>false</CODE> if no interface is allowed.
	 */
	public static void setProvideGUI(boolean flag){
		provideGUI = flag;
	}

	/**
	 * Return the current debug level for the system.
	 * Only debug messages with a debug level greater than or equal to this
	 * level will be logged.
	 * <BR>
	 * @return Current debug level.
	 */
	public static int getDebugLevel(){
		return logDebugLevel;
	}

	/**
	 * Constructor.
	 * <BR>
	 * @param logDelete Not used.
	 * @param logFile Name of the file that is the default file for the debugging.
	 */

	public Log(int logDelete, String logFile){
		setLogFile(logDelete, logFile);
		// setLogFile has already set instance.
		instance	= this;
	}

	public Log(){
	}

	public void setErr(){
		errRedirect	= true;
	}

	public void setOut(){
		outRedirect	= true;
	}

	// *******************************************************************************
	// *             These block of methods deal with alias of the Log.              *
	// *******************************************************************************

	/* **********************************************************************
	 * Method Name: 	addAlias
	 * Parameters: 		String newAlias - name of file to add aliased log to
	 * Purpose:			To add another file to the alias list
	 * Edit:			The Log file will be written to this new alias file too.
	 *********************************************************************** */
	public static void addAlias(String newAlias) {
		// The same name may be added twice, and then each message is written to it twice.
		// removeAlias removes one entry per call.
		if (alias == null) alias = new Vector(1);
		alias.addElement(newAlias);
	}

	/* **********************************************************************
	 * Method Name: 	removeAlias
	 * Parameters: 		String removedAlias - name of the file to remove from alias list
	 * Purpose:			To remove a file from the alias list
	 * Edit:			The Log file will no longer be written to the file.
	 *********************************************************************** */
	public static void removeAlias(String removedAlias) {
		if (alias != null) {
			alias.removeElement(removedAlias);
			if (alias.size() == 0) {
				// Dropping the empty list lets logAlias skip its loop, and the next addAlias
				// creates a fresh list.
				alias = null;
			}
		}
	}

	/* **********************************************************************
	 * Method Name: 	LogAlias
	 * Purpose:			To write a string message to the aliased files.
	 *********************************************************************** */
	public static void logAlias(String msg) {
		if (alias != null) {
			for (int i=0, size=alias.size(); i<size; i++){
				log((String)alias.elementAt(i), msg);
			}
		}
	}

	/* **********************************************************************
	 * Method Name: 	LogAlias
	 * Purpose:			To write the given exception to the aliased files.
	 *********************************************************************** */
	public static void logAlias(Exception e) {
		if (alias != null) {
			for (int i=0, size=alias.size(); i<size; i++){
				log((String)alias.elementAt(i), e);
			}
		}
	}

	/**
	 * Empty the existing log file.
	 * <BR>
	 * @param logFile Name of the file.
	 */

	public static void clearLogFile(String logFile){
		try{
			File debugFile = new File(logFile);
			FileOutputStream fos = new FileOutputStream(debugFile);
			// Opening the stream already truncates the file, so the empty write adds nothing.
			fos.write((new String("")).getBytes());
			fos.flush();
			fos.close();

		}catch(Exception e){
			// Failure is printed, not thrown, so a bad path does not stop the caller.
			System.out.println("-----------------------------------------------");
			System.out.println("--     Error opening debug file: " + logFile);
			System.out.println("-----------------------------------------------");
			e.printStackTrace();
		}
	}
	public static String log(String logFile, Exception e){
		String stackTrace = "";
		try{
			StringWriter sw = new StringWriter();

			e.printStackTrace(new PrintWriter(sw));
			stackTrace = sw.toString();
			// The trace text is built before writing, so it is returned even when the file write
			// fails.
			appendToFile(logFile, stackTrace);

		}catch(Exception eb){
			System.out.println("-----------------------------------------------");
			System.out.println("--     Error opening debug file: " + logFile);
			System.out.println("-----------------------------------------------");
			System.out.println("Exception while opening:");
			eb.printStackTrace();
			System.out.println("\n\nLogging Exception:");
			e.printStackTrace();
		}
		return stackTrace;
	}

	public static void log(String logFile, String logMessage){
		try{
			// With no log file set, this write fails and the message goes to standard output
			// instead.
			appendToFile(logFile, logMessage);

		}catch(Exception e){
			System.out.println("-----------------------------------------------");
			System.out.println("--     Error opening debug file: " + logFile);
			System.out.println("-----------------------------------------------");
			System.out.println("Exception while opening:");
			e.printStackTrace();
			System.out.println("\n\nLogging message:\n" + logMessage);
		}
	}

	public static String endLogSection(String logFile){
		String	section	= "";
		try{
			// The end line is returned even if writing it fails, so aliases and the window still
			// receive it.
			section	= "*------------------------------------------------\n";
			appendToFile(logFile, section);
		}catch(Exception e){
			System.out.println("-----------------------------------------------");
			System.out.println("--     Error opening debug file: " + logFile);
			System.out.println("-----------------------------------------------");
			System.out.println("Exception while opening:");
			e.printStackTrace();
		}
		return section;
	}

	public static String beginLogSection(String logFile, String sectionName){
		String	section	= "";
		try{
			section	=
			"*------------------------------------------------\n" +
			"*\n" +
			"*  " + sectionName + "\n" +
			"*\n" +
			"*------------------------------------------------\n";
			// The header is returned even if writing it fails, so aliases and the window still
			// receive it.
			appendToFile(logFile, section);
		}catch(Exception e){
			System.out.println("-----------------------------------------------");
			System.out.println("--     Error opening debug file: " + logFile);
			System.out.println("-----------------------------------------------");
			System.out.println("Exception while opening:");
			e.printStackTrace();
		}
		return section;
	}

	public static void appendToFile(String logFile, String msg) throws Exception{
		// Mode rw creates the file when it is missing, and seeking to its length makes each write
		// an append. The text is encoded in the platform default charset.
		synchronized (Log.class) {
			RandomAccessFile raf = new RandomAccessFile(logFile, "rw");
			try {
				raf.seek(raf.length());
				raf.write(msg.getBytes());
			} finally {
				raf.close();
			}
		}
	}

}
