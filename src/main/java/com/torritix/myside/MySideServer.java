/*
 * Serves one proxied browser connection on its own thread. It reads the request until the blank
 * line that ends the headers and takes the target URL from the "GET" line. If the protocol is
 * http, https or ftp, it fetches that URL through URLConnection and copies the body back
 * unchanged. No status line or headers of its own are written. The socket is closed in the finally
 * block however the request ends.
 */
package com.torritix.myside;

import com.torritix.log.Log;
import com.torritix.util.Stream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

public class MySideServer implements Runnable
{
   private Socket socket = null;
   private DataInputStream inputStream = null;
   private DataOutputStream outputStream = null;
   private String inData = null;

   /****************************************************************************/
   public void run()
   {
      try
      {
         // The streams are kept in fields so that getStreamData and processStreamData share them;
         // each instance serves a single socket.
         inputStream = new DataInputStream (socket.getInputStream());
         outputStream = new DataOutputStream (socket.getOutputStream());

         /**
            Does the basic read. It decodes the URL here  and
            gets the page requested.
          **/
         if (getStreamData())
         {
            Log.beginLogSection("Processing Stream Data");
            Log.log(1, inData);
            Log.endLogSection();

            processStreamData();

            /** finish the write. **/
            outputStream.flush();
            outputStream.close();
         }
      }
      catch (Exception e)
         { e.printStackTrace(); }
      finally
      {
         try { socket.close(); }
         catch (Exception e) { e.printStackTrace(); }
      }
   }

   /****************************************************************************/
   /**
         Get the browser request data from the Socket's input stream.
      **/
   private final boolean getStreamData()
   {
      try
      {
         byte [] buf = new byte[256];
         boolean continueRead = true;

         inData = "";

         while (continueRead)
         {
            int count;

            // Reads in 256-byte chunks, each decoded with the platform default charset and
            // appended to inData.
            count = inputStream.read(buf);
            if (count == -1)
               { continueRead = false; }
            else
            {
               inData = inData + new String(buf, 0, count);

               // Stops when the text ends with "\n\r\n", the tail of the CRLF CRLF that ends HTTP
               // headers; if body bytes follow in the same chunk, reading continues until end of
               // stream.
               if (inData.endsWith("\n\r\n"))
                  { continueRead = false; }
            }
         }

         // Also returns true when the stream ends with nothing read, leaving inData empty.
         return true;
      }
      catch (Exception e)
         { e.printStackTrace(); }

      return false;
   }

   /****************************************************************************/
   /**
         Process the data in the Socket stream. Based on
         the URL location in the stream, the correct content
         is retrieved and written into the Socket's output stream.
      **/
   private final byte[] processStreamData()
   {
      byte [] result = null;
      String url = getURL(inData);
      FilterInputStream is = null;

      try
      {
         if (url == null)
         {
            // The raw request text is echoed inside a short HTML error page.
            outputStream.writeBytes("<html><body>Internal Error. Could not parse URL from " + inData + "</body></html>");
            return result;
         }
         URL urlo = new URL(url);
         // A URL such as "file:/tmp/x" is rejected here; the exception is logged by the generic
         // catch and the client receives nothing.
         if (!isProxiedProtocol(urlo.getProtocol()))
            { throw new MalformedURLException("Unsupported protocol in " + url); }
         URLConnection conn = urlo.openConnection();

         is = new DataInputStream(conn.getInputStream());

         // Both branches copy the fetched content unchanged.
         if ("TEXT/HTML".equalsIgnoreCase(conn.getContentType()))
         {
            /** need to parse through HTML here. **/
            Stream.copyStream(is, outputStream);
         }
         else
            { Stream.copyStream(is, outputStream); }

         is.close();
         is = null;
      }
      catch (ConnectException ce)
      {
         System.out.println("Could not connect to " + url);
         Log.log(1, ce, false);
      }
      catch (Exception e)
         { Log.log(1, e, false); }
      finally
      {
         if (is != null)
         {
            try { is.close(); }
            catch (Exception e) { Log.log(1, e, false); }
         }
      }

      // result is never assigned, so null is returned in every case.
      return result;
   }

   /****************************************************************************/
   /** Protocols that browsers send to a proxy with a GET request. **/
   private static final boolean isProxiedProtocol(String protocol)
   {
      return protocol.equalsIgnoreCase("http")
          || protocol.equalsIgnoreCase("https")
          || protocol.equalsIgnoreCase("ftp");
   }

   /****************************************************************************/
   /** Does processing to obtain the desired URL **/
   private static final String getURL(String string)
   {
      try
      {
         string = string.substring(string.indexOf("GET ") + 4);
         string = string.substring(0,string.indexOf(" "));
         // Built only to validate the text; a relative path such as "/index.html" throws here and
         // null is returned.
         new URL(string);
         return string;
      }
      catch (Exception e)
      {
         Log.log(1,"Could not parse URL from " + string);
         Log.log(1, e, false);
         return null;
      }
   }

   /****************************************************************************/
   public MySideServer(Socket socket)
   {
      this.socket = socket;
      Log.log(1,"New Server Created");
   }

}
