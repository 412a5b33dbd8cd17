package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;

public class ShutdownThread implements Runnable
   {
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

         LogSystem.beginLogSection(4,"Shutdown Started");

         LogSystem.log(4,DatabaseSystem.getStats());

         LogSystem.log(4,"Shutting WindowSystem Down");
         continueShutdown = WindowSystem.shutdown();

         UserSystem.setUserAddress("000.000.000.000");

         if (continueShutdown)
            {
            //disconnect the db
            LogSystem.log(4,"Disconnecting from all databases");

            continueShutdown = DatabaseSystem.shutdown();
            }

         if (continueShutdown)
            {
            PropertySystem.putString(PropertySystem.PROPERTY_PASSWORD,"");
            }

         if (continueShutdown)
            {
            LogSystem.log(4,"Writing Property System To Disk");
            PropertySystem.getInstance().writeToDisk();
            }

         if (continueShutdown)
            {
            LogSystem.log(4,"Deleting PID file");
            processFile.delete();
            }

            new File("closeSplash").delete();

         if (continueShutdown)
            {
            LogSystem.log(4,"Exit");
            LogSystem.endLogSection(4);                  
            System.exit(0);
            }
         }
      catch(Exception e)
         {
         LogSystem.log(2,e);
         }
      }
   }
