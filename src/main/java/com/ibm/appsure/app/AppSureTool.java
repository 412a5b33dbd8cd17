/*
 * Starts the AppSure client and builds a settings table, first from AppSureTool.properties and
 * then from command-line key=value overrides. It then starts GUISystem and opens a Log whose path
 * and maximum size come from that table. Next it shows the logon dialog and opens a DB2 JDBC
 * connection from the Database, DatabaseServer and JDBCPortNumber settings. The connection is kept
 * in a static field that other code reads through getConnection. The table must be filled before
 * the Log is built and before connecting, because both read from it.
 */
package com.ibm.appsure.app;

import com.ibm.appsure.app.gui.InitWindow;
import com.ibm.appsure.app.gui.LogonDlg;
import com.ibm.appsure.app.gui.MainWindow;
import com.ibm.appsure.app.system.GUISystem;
import com.ibm.appsure.common.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class AppSureTool
{
   /**
    * Static and shared by every caller of getConnection; it stays null until a connection is
    * opened.
    */
   private static Connection dbConn = null;
   private Hashtable properties = null;

   public static void main (String args[])
   {
      AppSureTool appSure;

      appSure = new AppSureTool(args);
   }

   /****************************************************************************/
   /**
   Brings up the logon screen and tries to connect to the database
    **/
   private final boolean logonUser()
   {
      String userId = null;
      LogonDlg logon = new LogonDlg();

      // A false response from the dialog ends the process with exit status 0.
      if (!logon.getResponse())
         { System.exit(0); }

      InitWindow win = new InitWindow();
      win.setText("Logging into AppSure Database");

      // On success the main window is created before the progress window is disposed.
      if (connectToDatabase(logon.getUserId(), logon.getPassword()))
      {
         MainWindow mw = new MainWindow();

         win.dispose();
         return true;
      }
      else
         { win.dispose(); return false; }
   }

   /****************************************************************************/
   private final void initializeProperties(String[] args)
   {
      properties = new Hashtable();

      // Order matters: the file is read first so that command-line values replace file values with
      // the same key.
      readProperties();
      processCommandLineArgs(args);
   }

   /****************************************************************************/
   private final void readProperties()
   {
      Properties p = new Properties();

      // Any failure here, not only a missing file, prints the same message and leaves the table
      // holding whatever entries were copied before the error.
      try
      {
         InputStream is = null;

         is = new FileInputStream(new File("AppSureTool.properties"));
         try
            { p.load(is); }
         finally
            { is.close(); }

         Enumeration names = p.propertyNames();
         while (names.hasMoreElements())
         {
            Object key = names.nextElement();
            properties.put(key, p.get(key));
         }

      }
      catch (Exception e)
         { System.err.println("Cannot find AppSureTool.properties file. Please make sure this file exists in the directory in which you executed the AppSure Monitor."); }
   }

   /****************************************************************************/
   /** use command line args to override the properties. **/
   private final void processCommandLineArgs(String[] args)
   {
      try
      {
         for (int i = 0; i < args.length; i ++)
         {
            // Splits at the first '=' only, so "Database=A=B" gives key "Database" and value
            // "A=B"; arguments without '=' are skipped.
            int pos = args[i].indexOf("=");
            if (pos >= 0)
            {
               String key = args[i].substring(0, pos);
               String value = args[i].substring(pos+1);

               properties.remove(key);
               properties.put(key, value);
            }
         }

      }
      catch (Exception e)
         { }
   }

   /****************************************************************************/
   private final boolean connectToDatabase (String userId, String password)
   {
      boolean conn = false;

      /** open up the database depending on Hashtable properties **/

      String database = (String)properties.get("Database");
      String server = (String)properties.get("DatabaseServer");
      String portnumber = (String)properties.get("JDBCPortNumber");

      Log.log("Connecting to Database " + database + " on server " + server + " with port number "+portnumber);

      try
      {
         Class.forName("COM.ibm.db2.jdbc.net.DB2Driver").newInstance();

         dbConn = DriverManager.getConnection("jdbc:db2://"+ server + ":" + portnumber + "/" + database, userId, password);

         if (dbConn != null)
            { conn = true; }
      }
      catch (Exception e)
      {
         // A bad user id or password is recognised only by this text in the exception message, and
         // the logon dialog is shown again from here.
         if (e.toString().indexOf("username and/or")!=-1)
         {
            // go back into logon
            GUISystem.printBox("Info", "The User Id or Password supplied is not correct");
            logonUser();
         }
         else
         {
            GUISystem.printBox("Error", "Cannot connect to the AppSure Database. Please check the log file for more information");
            Log.log("Cannot connect to database " + database + " on server " + server + " with port number "+portnumber);
            Log.log(e);
            // Any other connection error is logged and ends the process with status -1.
            System.exit(-1);
         }
      }

      return conn;
   }

   /****************************************************************************/
   /**
            to access the global database connection.
   **/
   public static Connection getConnection()
   {
      return dbConn;
   }

   /****************************************************************************/
   public AppSureTool(String args[])
   {
      initializeProperties(args);

      new GUISystem();

      // The path is plain concatenation, so LogFileHome must end with a separator; if it is unset,
      // the path starts with "null".
      Log log = new Log( (String)properties.get("LogFileHome")+"appsuremonitor.log");
      // If MaxLogFileSize is unset, this parses the text "null" and throws NumberFormatException.
      log.setLogFileMaxSize(Integer.parseInt((properties.get("MaxLogFileSize") + "")));

      logonUser();
   }
}
