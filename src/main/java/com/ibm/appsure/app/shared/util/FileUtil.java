package com.ibm.appsure.app.shared.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Static helpers over java.io. Relative names resolve against the JVM working directory.
 */
public class FileUtil
{
  /**
    * <b>Description:</b>   Returns data from file having name specified by <code>fileName</code>.
    * @param fileName       The name of the file to return in string form.
    * @return               A String containing the raw contents of <code>filename</code>.
    * @throws               FileNotFoundException, IOException
    *
    * <br>
    */
   public static String readFile(String fileName)
    throws FileNotFoundException, IOException
   {
     InputStream is = null;
     File inputFile = new File(fileName);

     is = new FileInputStream(inputFile);

     byte filedata [] = new byte [1024];
     int bytesread = 0 , bytesbuffered = 0;
     String res = "";
     ByteArrayOutputStream data = new ByteArrayOutputStream();

     // read returns -1 at end of file, which ends the loop. All the bytes are decoded at once
     // with the platform default charset.
     try
     {
     while (bytesread >= 0)
     {
       bytesread = is.read (filedata);
       if (bytesread >= 0)
         data.write (filedata, 0, bytesread);
     }
     }
     finally
     {
       is.close();
     }
     res = data.toString();
     return res;
   }

   public static boolean exists(String filename)
   {
     File outputFile = new File(filename);
     return(outputFile.exists());
   }

 public static boolean rename(String filename, String newFilename)
 {
   File outputFile = new File(filename);
   return (outputFile.renameTo(new File(newFilename)));
 }

   public static boolean saveFile(String fileName, String theStr)
   {
     File outputfile = null;
     FileOutputStream theOutputStream = null;
     boolean saved = false;

     try
     {
       outputfile =  new File(fileName);
       // Any existing file is overwritten. Any failure is printed and reported as false.
       theOutputStream = new FileOutputStream(outputfile);
       try
       {
         theOutputStream.write(theStr.getBytes());
       }
       finally
       {
         theOutputStream.close();
       }

       theOutputStream = null;
       saved = true;
     }
     catch (Exception ex)
     { ex.printStackTrace();}

     return saved;
   }


   /**
     * <b>Description:</b>    Determines if the folder specified in the String parameter -
     *                       <code>directory</code> - exists in the current working directory.
     * @param   directory    The folder to check for.
     * @return               <code>true</code> if <code>directory</code> exists
     *
     <br><br>
     */
    public static boolean dirExists(String directory)
    { return dirExists(directory, System.getProperties().getProperty("user.dir")); }

    /**
      * <b>Description:</b>   Determines if the folder specified by the first parameter - <code>directory</code> -
      *                       exists in a given directory.
      * @param   directory    The folder to check for.
      * @param   filepath     The filepath to look in for this directory.
      * @return               <code>true</code> if the directory <code>directory</code> exists in the filepath
      *                       <code>filepath</code>.
      *
      <br><br>
      */
    public static boolean dirExists(String directory, String filepath)
    {
      File file          = new File(filepath);
      String[] fileAray      = file.list();
      boolean fileFound    = false;
      // list() is null when filepath is not a readable directory
      for(int i = 0; fileAray != null && i<fileAray.length && !fileFound; i++)
      {
        if(fileAray[i] != null)
        {
          // The match is an exact, case-sensitive entry name, so a plain file with that name also
          // counts.
          if(fileAray[i].equals(directory))
          {  fileFound = true;  }
        }
      }
      return fileFound;
    }

    public static void deleteFile(String filename) throws Exception
    {
      File f = new File(filename);
      // The result of delete() is ignored, so a missing file passes silently.
      if (f != null)
        f.delete();
    }

  public static void appendToFile(String filepath, String contents) throws Exception
  {
    // Mode "rw" creates the file if it is missing, and seeking to its length makes the write
    // append.
    RandomAccessFile out = new RandomAccessFile(filepath, "rw");
    try
    {
      out.seek(out.length());
      out.write(contents.getBytes());
    }
    finally
    {
      out.close();
    }
  }

  public static boolean copyFile(String source, String dest) throws Exception
  {
    int intBytesRead = 0;
    File sFile       = new File(source);
    File dFile       = new File(dest);
    FileInputStream fis = new FileInputStream(sFile);
    FileOutputStream fos = null;
    final byte[] b = new byte[4096];

    try
    {
      // The destination is overwritten. The method either returns true or throws.
      fos = new FileOutputStream(dFile);
      copyStream(fis, fos);
      fos.flush();
    }
    finally
    {
      if (fos != null)
        fos.close();
      fis.close();
    }
    fis = null;
    fos = null;
    sFile = null;
    dFile = null;
    System.gc();
    return true;
  }

  /*
   * Copy bytes from an InputStream to an
   * OutputStream
   *
   * @param in the InputStream to read
   * from
   * @param out the OutputStream to write to
   * @throws IOException
   *
   */
  public static void copyStream(InputStream in,
                                OutputStream out)
      throws IOException
  {
    // Both streams stay locked for the whole copy. Neither is closed here; the caller owns them.
    synchronized (in)
    {
      synchronized (out)
      {
        byte[] buffer = new byte[256];
        int bytesRead = 0;
        while (true)
        {
        bytesRead = in.read(buffer);
        if (bytesRead == -1)
        {
          break;
        }
        out.write(buffer, 0, bytesRead);
        }
      }
    }
  }

  public static byte[] readBytesFromFile(String fileName)
    throws FileNotFoundException, IOException
   {
     InputStream is = null;
     File inputFile = new File(fileName);

     is = new FileInputStream(inputFile);

     byte filedata [] = new byte [1024];
     byte finalFiledata [] = null;
     int bytesread = 0 , bytesbuffered = 0;
     String res = "";

     // An empty file returns null, not an empty array. Each chunk regrows the array by copying it.
     while (bytesread >= 0)
     {
       bytesread = is.read (filedata);

       if (bytesread >= 0)
       {
         if (finalFiledata == null)
         {
           finalFiledata = new byte[ bytesread ];
           System.arraycopy(filedata, 0, finalFiledata, 0, bytesread);
         }
         else
         {
           byte tmp[] = new byte[finalFiledata.length];
           System.arraycopy(finalFiledata, 0, tmp, 0, finalFiledata.length);
           finalFiledata = new byte [bytesread + tmp.length];
           System.arraycopy(tmp, 0, finalFiledata, 0,tmp.length);
           System.arraycopy(filedata, 0, finalFiledata, tmp.length, bytesread);
         }
       }
     }
     is.close();
     return finalFiledata;
   }


   /**
    * <b>Description:</b>    Reads an object in from disk to an object.
    * @param   sPath        Will attempt to load the object in this located on disk.
    * @return               The object in the file located by <code>sPath</code>.
    *
    <br><br>
    */
   public static Object readObjectFromDisk(String sPath)
     throws Exception
   {
     // Cast to whatever type you need to return.
     Object object           = null;
     FileInputStream fis     = new FileInputStream(sPath);
     try
     {
       ObjectInputStream inFile = new ObjectInputStream(fis);

       // Get the object.
       object = inFile.readObject();
       inFile.close();
     }
     finally
     {
       fis.close();
     }
     return object;
   }

   /**
    * <b>Description:</b>    Writes an object, <code>objToWrite<code>, to a file on disk located at
    *                       <code>sPath</code>, returning success.
    * @param  sPath
    * @param  objToWrite
    * @return               <code>true</code> if objToWrite is successfully written to disk.
    *
    <br><br>
    */
   public static boolean writeObjectToDisk(String sPath, Object objToWrite) throws Exception
   {
     //Store the object.
     boolean success       = false;
     FileOutputStream fos  = new FileOutputStream(sPath);
     try
     {
       ObjectOutputStream outFile = new ObjectOutputStream(fos);

       outFile.writeObject(objToWrite);

       // The flush must come before fos.close(), because fos is closed before outFile and buffered
       // bytes would otherwise not reach the file.
       outFile.flush();
       fos.close();
       outFile.close();
     }
     finally
     {
       fos.close();
     }
     return true;
   }

   public static boolean containsPathInfo(String filename)
   {
    // Only the platform's File.separator is checked.
    return filename.indexOf(File.separator) >= 0;
   }

   public static String filenameFromPath(String filename)
   {
     // The result keeps the leading separator, so "dir/a.txt" gives "/a.txt" where the separator
     // is '/'.
     if (containsPathInfo(filename))
       return filename.substring(filename.lastIndexOf(File.separator));
     else
       return filename;
   }
}
