/*
 * Shuts the application down in stages, each running only if the one before reported success:
 * window shutdown, database disconnect, clearing the stored password, writing the properties to
 * disk, deleting the process-id file and exiting. If any stage returns false, the remaining gated
 * stages are skipped, the JVM keeps running and the log section stays open. Removing the splash
 * marker file and resetting the user address happen no matter how earlier stages went.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;

public class ShutdownThread implements Runnable
   {
   /**
    * When doAsThread is false, nothing runs until the caller invokes run directly.
    */
   public ShutdownThread(boolean doAsThread)
      {
      if( doAsThread )
         {
         new Thread(this).start();
         }
      }

   public void run()
      {
      try
         {
         File processFile = new File("quest.pid");

         boolean continueShutdown = false;

         LogSystem.beginLogSection(LogSystem.LOG_INFORMATION,"Shutdown Started");

         LogSystem.log(LogSystem.LOG_INFORMATION,DatabaseSystem.getStats());

         LogSystem.log(LogSystem.LOG_INFORMATION,"Shutting WindowSystem Down");
         // A false result here, presumably from a window that refused to close, cancels the rest
         // of the gated shutdown.
         continueShutdown = WindowSystem.shutdown();

         // Runs before, and independently of, the continueShutdown checks.
         UserSystem.setUserAddress("000.000.000.000");

         if (continueShutdown)
            {
            //disconnect the db
            LogSystem.log(LogSystem.LOG_INFORMATION,"Disconnecting from all databases");

            continueShutdown = DatabaseSystem.shutdown();
            }

         if (continueShutdown)
            {
            // The password is cleared before writeToDisk, so the saved property file holds the
            // cleared value.
            PropertySystem.putString(PropertySystem.PROPERTY_PASSWORD,"");
            }

         if (continueShutdown)
            {
            LogSystem.log(LogSystem.LOG_INFORMATION,"Writing Property System To Disk");
            PropertySystem.getInstance().writeToDisk();
            }

         if (continueShutdown)
            {
            LogSystem.log(LogSystem.LOG_INFORMATION,"Deleting PID file");
            processFile.delete();
            }

            // Outside every check, so it runs even when shutdown is cancelled.
            new File("closeSplash").delete();

         if (continueShutdown)
            {
            LogSystem.log(LogSystem.LOG_INFORMATION,"Exit");
            LogSystem.endLogSection(LogSystem.LOG_INFORMATION);                  
            System.exit(0);
            }
         }
      catch(Exception e)
         {
         LogSystem.log(LogSystem.LOG_SEVERE,e);
         }
      }
   }
