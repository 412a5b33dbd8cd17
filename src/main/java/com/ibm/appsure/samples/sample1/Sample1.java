/*
 * Runs one AppSure client session against a DB2 database over JDBC: it connects, registers the
 * start of application SAMPLE1, waits ten seconds, prints what didAppRun reports, logs a severity
 * 1 failure and then shuts the application down.
 */
package com.ibm.appsure.samples.sample1;

import com.ibm.appsure.AppSure;
import com.ibm.appsure.AppSureException;

import java.sql.Connection;
import java.sql.DriverManager;

public class Sample1 
{

  public static void main(String[] args)
	{
    AppSure appsure = new AppSure();
    // This may be null if the connection could not be made; it is passed on to startApp unchecked.
    Connection conn = getConnection();

    try
    {
  	 // The rest of the session runs only when startApp returns true.
  	 if (appsure.startApp(conn, "SAMPLE1"))
  	   {
  		  System.out.println("Application Started. Waiting for 10 seconds now");
        // Pauses the main thread for 10000 ms, which is 10 seconds.
        Thread.currentThread().sleep(10000);
  		  System.out.println("Last run for SAMPLE1 returned:"+appsure.didAppRun("SAMPLE1"));
  		  System.out.println("Ok, Ending Application now");

        // Create a fake failure
        appsure.logFailure(1, null, "This is a SEVERITY 1!");

        // Shut down application (normal)
        appsure.shutDown(null, "This is my log file");
  	   }
      else
      {
        // Always log if there is an error
        System.out.println("AppSure returned FALSE on startApp");
      }
    }
    catch (AppSureException e)
    {
      System.out.println("AppSure threw Exception");
      e.printStackTrace();
    }
    catch (Exception e)
    {
      System.out.println("Exception was thrown");
      e.printStackTrace();
    }
  }

  private static Connection getConnection()
	{
	  // Create the connection
	  String driverName = "COM.ibm.db2.jdbc.net.DB2Driver";
	  Connection conn = null;

		try
		{
			Class.forName(driverName).newInstance();

			conn = DriverManager.getConnection("jdbc:db2://db.example:5703/quest", "<db-user>", "<db-password>");

		}
		catch(Exception e)
		{
			System.out.println("Could not create a connection to the database.");
			e.printStackTrace();
		}
    
    // Stays null when loading the driver or connecting throws.
    return conn;
  }
}
