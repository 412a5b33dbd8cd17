/*
 * Writes batch output to two text files, a progress ("_out") file and an error ("_error") file,
 * and as a BatchListener it receives the messages that a Batch forwards. All paths, the batch name
 * and the run timestamp are static, so the last setup, either the three-argument constructor or
 * init_weekday_append, decides where every instance and every static log call writes. Until one of
 * them has run, the file paths are still null. deleteOldLogs matches files against the directory
 * and batch name set by the three-argument constructor.
 */
package com.ibm.nzna.shared.batch;

import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.Log;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/******************************************************************************
 * Title: BatchLogSystem.java
 ******************************************************************************/
public class BatchLogSystem extends LogSystem implements BatchListener {

    private static String batchName = null;
    private static String currentDirectory = null;
    private static String errorFile = null;
    private static String progressFile = null;
    private static CDate date = null;
    private static String runTimestamp = null;
    private static String logDirectory = null;



    /**
     * Builds names such as logDirectory/batchName_error.<stamp>, empties both files, writes the
     * same header block into each, and finally registers itself with the batch.
     */
    public BatchLogSystem(String logDirectory, String batchName, Batch batch) {
        Properties props = System.getProperties();

        date = new CDate();
        currentDirectory = props.getProperty("user.dir");
        runTimestamp = date.getDate(CDate.DATE_STAMP);

        // The qualified name is needed because the parameter hides the static field; without it
        // the field would stay unset and deleteOldLogs would have no directory to scan.
        BatchLogSystem.logDirectory = logDirectory;
        errorFile = logDirectory + File.separator + batchName + "_error." +
            runTimestamp;
        progressFile = logDirectory + File.separator + batchName + "_out." +
            runTimestamp;

        Log.clearLogFile(errorFile);
        Log.clearLogFile(progressFile);

        // Passes the progress path to the inherited LogSystem under index 1; the static log calls
        // below write directly to progressFile, which must already be assigned above.
        setLogFile(1, progressFile);
        log("*---------------------------------------------------------------------------------------*");
        log("*");
        log("* Batch Name:         " + batchName);
        log("* Start Time:         " + runTimestamp);
        log("* Home Dir:           " + currentDirectory);
        log("* JDK Level:          " + props.getProperty("java.fullversion"));
        log("* Platform:           " + props.getProperty("os.name"));
        log("* Platform Version:   " + props.getProperty("os.version"));
        log("* User Home:          " + props.getProperty("user.home"));
        log("*");
        log("*---------------------------------------------------------------------------------------*");
        log("");
        log("");

        // Log.log takes raw text here, so each line carries its own "\n", while log() appends the
        // newline itself.
        Log.log(errorFile,
            "*---------------------------------------------------------------------------------------*\n");
        Log.log(errorFile, "*\n");
        Log.log(errorFile, "* Batch Name:         " + batchName + "\n");
        Log.log(errorFile, "* Start Time:         " + runTimestamp + "\n");
        Log.log(errorFile, "* Home Dir:           " + currentDirectory + "\n");
        Log.log(errorFile, "* JDK Level:          " +
            props.getProperty("java.fullversion") + "\n");
        Log.log(errorFile, "* Platform:           " +
            props.getProperty("os.name") + "\n");
        Log.log(errorFile, "* Platform Version:   " +
            props.getProperty("os.version") + "\n");
        Log.log(errorFile, "* User Home:          " +
            props.getProperty("user.home") + "\n");
        Log.log(errorFile, "*\n");
        Log.log(errorFile,
            "*---------------------------------------------------------------------------------------*\n");
        Log.log(errorFile, "\n");
        Log.log(errorFile, "\n");

        // After registration, Batch.logProgress, logError and logSevereError calls reach the
        // methods of this object.
        batch.addBatchListener(this);

        // Set last, while the header above uses the parameter; deleteOldLogs uses this field as
        // the file-name prefix.
        BatchLogSystem.batchName = batchName;
    }
    /**
     * Uses the JVM working directory (user.dir) as the log directory.
     */
    public BatchLogSystem(String batchName, Batch batch) {
        this(System.getProperties().getProperty("user.dir"), batchName, batch);
    }
    /**
     * Does no setup at all; the static paths keep whatever an earlier setup stored.
     */
    public BatchLogSystem() {
    }
    /**
     * Maps Calendar.DAY_OF_WEEK values 1 (Sunday) to 7 (Saturday) to three-letter suffixes; any
     * other value returns "No_Such_Day".
     */
    public static String getWeekDayExt(int weekday){
        switch(weekday){
            case 1:
                return("Sun");
            case 2:
                return("Mon");
            case 3:
                return("Tue");
            case 4:
                return("Wen");
            case 5:
                return("Thu");
            case 6:
                return("Fri");
            case 7:
                return("Sat");
            default:
                return("No_Such_Day");
        }
    }

    /**
     * Writes the same headers as the constructor, but the file names end in the weekday and have
     * no directory part, so they resolve against the working directory and runs cycle through
     * seven file pairs. Runs on the same weekday within a day append to the existing files.
     */
    public void init_weekday_append(String batchName, Batch batch) {
        Properties props = System.getProperties();
        String day_ext = "";
        date = new CDate();
        currentDirectory = props.getProperty("user.dir");
        runTimestamp = date.getDate(CDate.DATE_STAMP);

        // The file suffix is the day of the week
        Calendar ca = Calendar.getInstance();

        // The same Calendar instance supplies both the weekday suffix and the current time used in
        // the age checks below.
        day_ext = getWeekDayExt(ca.get(Calendar.DAY_OF_WEEK));

        errorFile = batchName + "_error." + day_ext;
        progressFile = batchName + "_out." + day_ext;

        // Clear a log file only if it is missing or older than one day
        File logfile = new File(errorFile);
        if (logfile.exists()) {
            long curr_time = ca.getTime().getTime();
            long logfile_lasttouched = logfile.lastModified();
            // The age is in whole seconds minus one day; for a file touched 90000 s ago, 90000 -
            // 86400 = 3600 > 0, so it is cleared, while one touched 3600 s ago gives a negative
            // value and is kept for appending.
            if (((curr_time - logfile_lasttouched) / 1000 - 86400) > 0) {
                Log.clearLogFile(errorFile);
            }
        } else {
            Log.clearLogFile(errorFile);
        }
        // The progress file is checked on its own, so one file can be cleared while the other
        // keeps its contents.
        logfile = new File(progressFile);
        if (logfile.exists()) {
            long curr_time = ca.getTime().getTime();
            long logfile_lasttouched = logfile.lastModified();
            if (((curr_time - logfile_lasttouched) / 1000 - 86400) > 0) {
                Log.clearLogFile(progressFile);
            }
        } else {
            Log.clearLogFile(progressFile);
        }
        setLogFile(1, progressFile);
        log("*---------------------------------------------------------------------------------------*");
        log("*");
        log("* Batch Name:         " + batchName);
        log("* Start Time:         " + runTimestamp);
        log("* Home Dir:           " + currentDirectory);
        log("* JDK Level:          " + props.getProperty("java.fullversion"));
        log("* Platform:           " + props.getProperty("os.name"));
        log("* Platform Version:   " + props.getProperty("os.version"));
        log("* User Home:          " + props.getProperty("user.home"));
        log("*");
        log("*---------------------------------------------------------------------------------------*");
        log("");
        log("");

        Log.log(errorFile,
            "*---------------------------------------------------------------------------------------*\n");
        Log.log(errorFile, "*\n");
        Log.log(errorFile, "* Batch Name:         " + batchName + "\n");
        Log.log(errorFile, "* Start Time:         " + runTimestamp + "\n");
        Log.log(errorFile, "* Home Dir:           " + currentDirectory + "\n");
        Log.log(errorFile, "* JDK Level:          " +
            props.getProperty("java.fullversion") + "\n");
        Log.log(errorFile, "* Platform:           " +
            props.getProperty("os.name") + "\n");
        Log.log(errorFile, "* Platform Version:   " +
            props.getProperty("os.version") + "\n");
        Log.log(errorFile, "* User Home:          " +
            props.getProperty("user.home") + "\n");
        Log.log(errorFile, "*\n");
        Log.log(errorFile,
            "*---------------------------------------------------------------------------------------*\n");
        Log.log(errorFile, "\n");
        Log.log(errorFile, "\n");

        BatchLogSystem.batchName = batchName;
    }
    /**
     * Scans logDirectory for this batch's files, takes the trailing timestamp of each name, and
     * deletes those whose difference from this run's timestamp is greater than days, logging each
     * decision inside a section of the progress file. logDirectory must name a readable directory,
     * because File.list returns null otherwise and dirList.length would throw.
     */
    public static void deleteOldLogs(int days) {
        File dir = new File(logDirectory);
        File file;
        String[] dirList = dir.list();
        Vector logFiles = new Vector(dirList.length);
        int i = 0;
        int size = 0;
        String filename = null;
        String logTimestamp = null;

        beginLogSection("Scanning all log files");

        for (int k = 0; k < dirList.length; k++) {
            // Only names starting with the batch name followed by "_error" or "_out" are
            // considered; other files in the directory are never touched.
            if (dirList[k].startsWith(batchName + "_error") ||
                    dirList[k].startsWith(batchName + "_out")) {
                logFiles.addElement(dirList[k]);
            }
        }

        size = logFiles.size();

        for (i = 0; i < size; i++) {
            filename = (String)logFiles.elementAt(i);

            // A name shorter than 26 characters makes substring throw; the catch logs it and moves
            // on without deleting that file.
            try {
                // The timestamp is the trailing part of the file name
                logTimestamp = filename.substring(filename.length() - 26);

                log("Found Old Header with Date:" + logTimestamp);
            } catch (Exception e) {
                log("Could not parse date from file: " + filename);
                continue;
            }

            // A file is deleted when differenceDate against this run's timestamp, mode 1, exceeds
            // days; otherwise it is kept.
            if (CDate.differenceDate(runTimestamp, logTimestamp, CDate.DATE_STAMP) > (long) days) {
                // The file is resolved against dir, not the working directory, so the deletion
                // targets the scanned folder.
                file = new File(dir, filename);
                log("Deleting old log file:" + filename);
                file.delete();
            } else {
                log("Preserving old log file:" + filename);
            }
        }

        endLogSection();
    }



    /**
     * Static, so it writes to whichever progress file the last setup chose, adding a trailing
     * newline.
     */
    public static void log(String msg) {
        Log.log(progressFile, msg + "\n");
    }



    /**
     * Writes the exception to the error file followed by a dashed separator; if that fails, both
     * the original and the logging exception's stack traces go to standard output.
     */
    public void logSevereError(Exception e) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            StringTokenizer strtok = null;
            String tempStr = "";

            e.printStackTrace(pw);
            tempStr = pw.toString();
            Log.log(errorFile, e);
            // For ez reading dashes -----
            Log.log(errorFile, "-----------------------------------------\n");
        } catch (Exception e1) {
            // Log failure
            System.out.println(
                "Could not log Message:\n----------------------------------");
            e.printStackTrace();
            System.out.println("\n\nReceived Exception during log:\n");
            e1.printStackTrace();
        }
    }



    /**
     * Opens a section in the progress file; pair each call with endLogSection.
     */
    public static void beginLogSection(String msg) {
        Log.beginLogSection(progressFile, msg);
    }



    /**
     * Closes the current section and adds three blank lines to separate it from what follows.
     */
    public static void endLogSection() {
        Log.endLogSection(progressFile);
        Log.log(progressFile, "\n\n\n");
    }



    /**
     * Only the message is written; total and amount do not appear in the progress file.
     */
    public void logProgress(String msg, int total, int amount) {
        log(msg);
    }



    /**
     * Writes exactly like logError, so severe and plain text errors look the same in the error
     * file.
     */
    public void logSevereError(String msg) {
        Log.log(errorFile, msg + "\n");
    }



    /**
     * Empty, so start notifications leave no trace in the log files.
     */
    public void batchStart() {
    }



    public void batchStop() {
    }



    public void logError(String msg) {
        Log.log(errorFile, msg + "\n");
    }



    /**
     * Same as the three-argument form with showDialogMessage set to false.
     */
    public static void log(int logLevel, Exception e) {
        log(logLevel, e, false);
    }



    /**
     * Prints "Logging exception!" to standard output on every call, but writes to the error file
     * only when LogSystem.getDebugLevel() <= logLevel; with debug level 2, logLevel 3 is written
     * and logLevel 1 is not.
     */
    public static void log(int logLevel, Exception e, boolean showDialogMessage) {
        try {
            System.out.println("Logging exception!");
            if (LogSystem.getDebugLevel() <= logLevel) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                StringTokenizer strtok = null;
                String tempStr = "";

                e.printStackTrace(pw);
                tempStr = pw.toString();
                Log.log(errorFile, e);
                // For ez reading dashes -----
                Log.log(errorFile,
                    "-----------------------------------------\n");
            }
        } catch (Exception e1) {
            // Log failure
            System.out.println(
                "Could not log Message:\n----------------------------------");
            e.printStackTrace();
            System.out.println("\n\nReceived Exception during log:\n");
            e1.printStackTrace();
        }
    }



    /**
     * Returns the current static path, or null before any setup has run.
     */
    public static String getProgressFile() {
        return progressFile;
    }



    /**
     * Returns the current static path, or null before any setup has run.
     */
    public static String getErrorFile() {
        return errorFile;
    }

}
