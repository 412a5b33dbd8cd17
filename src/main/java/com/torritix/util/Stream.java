package com.torritix.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>Description: Static methods for stream processing</p>
 */
public class Stream
{

   /****************************************************************************/
   /*
      Basic copy of all data from is stream to os stream.
   */
   public static void copyStream(InputStream is, OutputStream os)
      throws IOException
   {
      synchronized (is)
      {
         synchronized (os)
         {
            byte [] buf = new byte[256];

            for (int i = 0 ;; i ++)
            {
               int l = is.read(buf);
               if (l == -1) break;
               os.write(buf,0,l);
            }
         }
      }
   }
}
