/*
 * Runs a proxy listener on a TCP port and opens a Log writing to "proxy.out". Each accepted
 * connection is handed to a MySideServer on its own thread. end() clears a static flag that the
 * accept loop checks only after the next accept returns.
 */
package com.torritix.myside;

import com.torritix.log.Log;

import java.net.ServerSocket;
import java.net.Socket;

public class MySide
{
   private static int portNumber = 5700;
   private static boolean continueMonitor = true;

   /****************************************************************************/
   public static void main (String[] args)
   {
      // With no argument or a non-numeric one such as "abc", the exception is caught and the port
      // falls back to 5700.
      try
         { portNumber = new Integer(args[0]).intValue(); }
      catch (Exception e)
         { portNumber = 5700; }

      new MySide();
   }

   public static void end()
      { continueMonitor = false; }

   public MySide ()
   {
      try
      {
         ServerSocket waitingSocket = new ServerSocket(portNumber);
         new Log(1, "proxy.out");

         while (continueMonitor)
         {
            System.out.println("Waiting for request");
            Socket serverSocket;

            try
            {
               // Accept failures are printed and the loop keeps listening.
               serverSocket = waitingSocket.accept();

               /** start MySideServer on new thread. **/
               new Thread(new MySideServer(serverSocket)).start();
            }
            catch (Exception e)
               { e.printStackTrace(); }
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
         // Failing to open the server socket or the log ends the process with status -1.
         System.exit(-1);
      }
   }

}
