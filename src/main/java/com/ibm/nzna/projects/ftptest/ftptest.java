/*
 * Uploads one local file to a fixed FTP directory every two minutes, without end. The constructor
 * may take the file path from the first argument, opens the log, and starts a thread that runs
 * run(). Each pass reconnects through connectToFTP(), which replaces the shared ftp session, and
 * then ftpFile() changes directory and puts the file. A failed pass is logged and returns false,
 * so the loop goes on; only an exception that escapes the loop body ends the thread.
 */
package com.ibm.nzna.projects.ftptest;

import com.ibm.nzna.shared.ftp.FTP.Ftp;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

public class ftptest implements Runnable {
  private static final String FTP_SITE = "ftp.host.example";
  private static final String FTP_USERID = "quest";
  private static final String FTP_PASSWORD = "FTP_PASSWORD_PLACEHOLDER";
  /**
   * Not final: the constructor may overwrite this before the upload thread starts.
   */
  private static String FILE_NAME = "c:\\ftptest.file";
  private static String FTP_DIRECTORY = "/home/ftp/quest/incoming";

  private Ftp ftp = null;

  public static void main(String[] args) {
    new ftptest(args);
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  public void run() {
    try {
      do {
        if (connectToFTP()) {
          if (ftpFile()) {
            LogSystem.log(LogSystem.LOG_ALWAYS, getTimestamp() + ": File Complete");
          }
        }
        Thread.currentThread().sleep(120000); // sleep for  2 minutes
      } while (true);
    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, getTimestamp() + ": Exception happened");
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
    }
  }

  public String getTimestamp() {
    return new CDate(CDate.DATE_STAMP).today();
  }

  public boolean connectToFTP() {
    boolean rc = true;

    try {
      // The last pass's session is closed before a new one is opened.
      if (ftp != null) {
        ftp.disconnect();
      }
      ftp = new Ftp();

      ftp.setHost(FTP_SITE);
      ftp.setPassword(FTP_PASSWORD);
      ftp.setUser(FTP_USERID);

      ftp.connect();
      // connect() can leave the session unconnected without throwing, so that case is reported as
      // a failed pass.
      if (ftp.isConnected()) {
        ftp.login();
      } else {
        LogSystem.log(LogSystem.LOG_ALWAYS, getTimestamp() + ": Cannot FTP to site. Ftp.connect() returned FALSE");
        rc = false;
      }

    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, getTimestamp() + ": Exception happened, cannot FTP to site");
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      rc = false;
    }
    return rc;
  }

  public boolean ftpFile() {
    boolean rc = true;

    try {
      if (ftp != null) {
        // The directory is set again on every pass because each pass uses a new session.
        ftp.cd(FTP_DIRECTORY);
        ftp.put(FILE_NAME);
      }
    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, getTimestamp() + ": Exception happened, cannot FTP file " + FILE_NAME);
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      rc = false;
    }
    return rc;

  }

  public ftptest(String[] args) {
    if ((args != null) && (args.length > 0) && (args[0] != null)) {
      FILE_NAME = args[0];
    }

    // The log is created before the thread starts, since run() logs from its first pass.
    new LogSystem(1, "ftptest.out");
    Thread ftpThread = new Thread(this);
    ftpThread.start();
  }

}
