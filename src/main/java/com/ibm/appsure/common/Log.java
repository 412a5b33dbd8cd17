package com.ibm.appsure.common;

import com.ibm.appsure.AppSureException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * <p>Title: Log.java</p>
 * <p>Description: Used to simplify logging functionality.</p>
 * 
 */
public class Log {
	
	/**
	 * Both fields are static, so every Log instance and every static log call share one file and
	 * one size limit.
	 */
	private static String logFilename = "appsure.out";
	private static long logFileMaxSize = 1024L;    // Size in bytes
	
	/**
	 * Constructor
	 */
	public Log( String logFile ) {
		// Replaces the file name for all later writes, including those made through static calls,
		// then writes two blank lines and a start marker.
		logFilename = logFile;
		
		log( "\n\n" );
		log( "Application Started. " + getTimestamp());
	}
	
	/**
	 * Set the maximum size of the log file that can exists. 
	 * (Defaults to 1024). When a new message is written to the file, the new length is checked for size. If
	 * the log file will exceed the max size after the write, 
	 * the beginning of the log file will be removed to keep the same size as <i>logFileMaxSize<i>. 
	 * So the most recent messages are kept.
	 */
	public void setLogFileMaxSize( int logFileMaxSize ) {
		// An instance method, but it changes the limit shared by all writers.
		Log.logFileMaxSize = logFileMaxSize;
	}
	
	/**
	 * Creates a log entry for the string passed in
	 * @param log String to log.
	 */
	public static void log( String log ) {
		appendToFile( getTimestamp() + "   " + log );
	}
	
	/**
	 * Creates a log entry for the exception passed in
	 * @param ex Exception to log.
	 */
	public static void log( Exception ex ) {
		String logStr = getTimestamp() + "   " + "Exception Occurred\n" + 
		"-----------------------------------------------\n";
		
		// Convert the Exception into a string
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter( sw );
		ex.printStackTrace( pw );
		logStr = logStr + sw.toString();
		
		appendToFile( logStr );
	}
	
	/**
	 * Creates a log entry for the exception passed in
	 * @param ex AppSureException to log.
	 */
	public static void log( AppSureException ex ) {
		String logStr = getTimestamp() + "   " + "AppSureException Occurred\n" +
		"------------------------------------------------------\n";
	
		// Convert the Exception into a string
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter( sw );
		ex.printStackTrace( pw );
		logStr = logStr + sw.toString();

		appendToFile( logStr );
	}

	/**
	 * Creates a timestamp String representation of the current time.
	 * The timestamp is in the following format:<br>
	 * <pre>
	 *       yyyy-MM-dd-kk.mm.ss.000000
	 * </pre>
	 * @return	Timestamp String representation of the current date/time
	 */
	private static String getTimestamp() {
		String retStr = null;
		// "kk" gives hours 1 to 24, so midnight prints as 24. The trailing 000000 holds no pattern
		// letters and is copied literally, so no fraction of a second is ever shown.
		SimpleDateFormat date = new SimpleDateFormat( "yyyy-MM-dd-kk.mm.ss.000000");
		Date todayDate = new Date();
		date.setTimeZone( TimeZone.getDefault() );
		retStr = date.format( todayDate );
		return retStr;
	}

	/**
	 * Appends <i>contents</i> to the end of the external log file.
	 * @param contents String to write out to the external log file.
	 */
	private static void appendToFile( String contents ) {
		
		// The newline is added before the size check so that the check counts it.
		contents = contents + "\n";
		
		// Make sure the file will not get to large
		checkAndTruncate( contents.length() );
		
		try {
			RandomAccessFile file
			= new RandomAccessFile( logFilename, "rw" );
			try {
			// "rw" opens at position 0. Without the seek, each write would overwrite the start of
			// the file.
			file.seek( file.length() );  // Set position to end of file
			file.write( contents.getBytes() );
			} finally {
				file.close();
			}
		} catch( Exception e ) {
			// Write failures go to stderr along with the message. No exception reaches the caller.
			System.err.println( "Cannot write to log file " + logFilename +
			"\n" + contents );
		}
	}

	/**
	 * Verifies the log file will not get to large after the next write.  It is
	 * then truncated if won't fit.
	 * @param addSize Size of the next write (Size of the next string.)
	 */
	private static void checkAndTruncate( int addSize ) {
		File file = new File( logFilename );
		// With a limit of 1024, a file of 1000 and an entry of 50: 1000 > 974, so the first 50
		// characters are dropped, leaving 950, and the append brings it back to 1000. An entry
		// longer than the whole file clears it instead.
		if( file.length() > (logFileMaxSize - addSize) ) {
			try {
				if( addSize > file.length() ) {
					clearLog();
				} else {
					saveFile( logFilename, readFile( logFilename ).substring( addSize ) );
				}
			} catch( Exception e ) {
				System.err.println("Cannot truncate file");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * Read the contents of a file, and return as a string.
	 * 
	 * @throws FileNotFoundException, IOException
	 *  
	 */
	public static String readFile(String fileName)
		throws FileNotFoundException, IOException {
		
		String retStr = null;
		File file = new File( fileName );
		FileInputStream in = new FileInputStream( file );

		int maxChunk = 1024;
		byte[] fByte = new byte[maxChunk];
		int i = 0;
		int readCount = 0;
        retStr = "";
        
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
		// read returns -1 at end of file. All the bytes are decoded at once with the platform
		// charset.
		while( readCount >= 0 ) {
		    readCount = in.read( fByte );
			if( readCount >= 0 ) {
				bytes.write( fByte, 0, readCount );
			}   
		}
		} finally {
			in.close();
		}
		retStr = bytes.toString();

		return retStr;

	}

	/**
	 * 
	 * Write out string to filename
	 * 
	 * @param filename file name to contain the string
	 * @param string string to save to file
	 * 
	 */
	public static boolean saveFile( String filename, String string ) {
		// Overwrites the file rather than appending. Returns false after printing the stack trace
		// if anything fails.
		boolean rc = false;
		try {
			File outFile = new File( filename );
			FileOutputStream out = new FileOutputStream( outFile );
			try {
				out.write( string.getBytes() );
			} finally {
				out.close();
			}
			outFile = null;
			out = null;
			rc = true;
		} catch( Exception e ) {
			e.printStackTrace();
		}
		return rc;
	}

	/**
	 * Delete all data from log file.
	 */
	public static void clearLog() {
		saveFile( logFilename, "" );
	}
	
	/**
	 * Outputs a blank line to the log file.
	 */
	public static void skipLine() {
		// Goes through appendToFile, not log, so the line has no timestamp.
		appendToFile( "" );
	}

}
