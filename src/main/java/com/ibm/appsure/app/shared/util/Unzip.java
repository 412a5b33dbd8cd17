/*
 * Extracts every entry of a zip archive into the current working directory while a window showing
 * an image stays on screen, and can run as a command-line program. main needs exactly one argument
 * and builds an Unzip, whose constructor waits for the image to load, sizes the window to the
 * image, centres it with WinUtil.centerWindow, runs the static unzip and then ends the JVM. unzip
 * reads the entries twice, once to count them and once to extract them. It skips any entry whose
 * canonical path falls outside the output directory, and returns false if anything failed.
 */
package com.ibm.appsure.app.shared.util;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/*
 * The class can be invoked as the main class for an application

 */
public class Unzip {
  /**
   * Owner frame for the window; it stays invisible and exists only so the window has a parent.
   */
  private Frame                   tempFrame		= null;
  private UnzipWindow             outputWindow	= null;
  
  public static void main(String[] args)
  {
    // Prints usage and returns for a null array or any argument count other than one.
    if ((args == null) || args.length != 1)
    {
       displayUsage();
    }
    else
    {
       new Unzip(args[0]);
    }
  }

  private static final void displayUsage()
  {
     System.out.println("Usage:");
     System.out.println("java Unzip <zip filename>");
  }

  /**
   * MediaTracker.waitForID blocks until every image under ID 0 has loaded or failed. An interrupt
   * is swallowed, so the image may still be incomplete on return. A null image or component skips
   * the wait entirely.
   */
  public static void waitForImage(Component component, Image image) 
  {
    MediaTracker mediaTracker = new MediaTracker(component);

    if ((image != null) && (component != null))
    {
      try 
      {
         mediaTracker.addImage(image, 0);
         mediaTracker.waitForID(0);
      } 
      catch (InterruptedException e) 
      {
      }
    }
  }

  /*
   * Unzip
   */
  public static boolean unzip(String fileName)
  {
    InputStream                   is              = null;
    FileOutputStream              fos             = null;
    ZipFile                       zipFile         = null;
    ZipEntry                      zipEntry        = null;
    File                          zipName         = null;
    boolean                       result          = true;

    boolean                       run             = true;
    int                           fileCount       = 0;
    int                           inZip           = 0;
    int                           extNum          = 0;
    int                           zipEntryCount   = 0;
    int                           i               = 0;
    String                        name            = null;
    Enumeration                   zipEnum         = null;
    byte                          b[]             = new byte[1024];
    int                           readIn          = 0;
    File                          outFile         = null;
    File                          outDir          = null;
    int                           extractTo       = 0;

    // Initialise
    System.getProperties();
    // The output directory is fixed to the working directory.
    String unzipDir = ".";

    try
    {
      // Drops one trailing separator so that joining with a separator below never produces a
      // doubled one.
      if (unzipDir.endsWith(java.io.File.separator))
      {
        unzipDir = unzipDir.substring(0, unzipDir.length()-1);
      }

      // Open the zip file
      zipFile = new ZipFile(fileName);

      File zipOutputDirectory = new File(unzipDir);

      if (!zipOutputDirectory.exists())
      {
        zipOutputDirectory.mkdirs();
      }

      // Retrieve zip enumerator to determine how many entries there are to work through
      zipEnum = zipFile.entries();

      b = new byte[1024];
      readIn = 0;
      outFile = null;
      outDir = null;
      extractTo = 0;

      String dir = unzipDir;

      i = 0;

      // Count the zip entries
      while (zipEnum.hasMoreElements())
      {
        zipEntryCount++;
        zipEntry = (ZipEntry) zipEnum.nextElement();
      }

      // The enumeration is exhausted after counting, so re-enumerate to do the actual work
      zipEnum = zipFile.entries();
      
      // Stops early once run is cleared by a fatal write or ZLIB error, or by a null entry.
      while (zipEnum.hasMoreElements() && run)
      {
        i++;

        zipEntry = (ZipEntry)zipEnum.nextElement();
        if (zipEntry != null)
        {
          name = zipEntry.getName();

          // Zip names always use '/', so on Windows "a/b.txt" becomes "a\b.txt" before it is
          // joined to the directory.
          if (File.separatorChar != '/')
          {
            name = name.replace('/', File.separatorChar);
          }

          // Only extract entries that resolve to a location within the output directory
          if (!isInsideDirectory(zipOutputDirectory, new File(unzipDir + java.io.File.separator + name)))
          {
            // An escaping entry marks the whole result as failed, but extraction continues with
            // the next entry.
            result = false;
            continue;
          }

          // Extract the entry to a file with the same name
          if (zipEntry.isDirectory())
          {
            // Directory entries end in a separator, e.g. "docs/" becomes "docs", before mkdirs
            // creates the folder.
            if (name.endsWith(java.io.File.separator))
            {
              name = name.substring(0,name.length()-1);
            }

            outFile = new File(dir + java.io.File.separator + name);

            if (!outFile.exists())
            {
              outFile.mkdirs();
            }

            String currentFolder = new String(dir + java.io.File.separator + name);
          }
          else
          {
            String fileLocation = unzipDir + java.io.File.separator + name;
            outFile = new File(fileLocation);
            // Creates parent folders first, because an archive can list a file before its
            // directory entry or without one. The parent is never null, since the path always
            // starts with unzipDir.
            outDir = new File(outFile.getParent());

            if (!outDir.exists())
            {
              outDir.mkdirs();
            }

            // Write data to the file
            try
            {
              // Open the zip entry
              is = zipFile.getInputStream(zipEntry);

              // Open the file we're going to write the data to
              fos = new FileOutputStream(fileLocation);

              // Primed to 1 so the loop runs at least once. read returns -1 at the end of the
              // entry, which ends the loop, and only positive counts are written.
              readIn = 1;
              while (readIn >= 1)
              {
                // Read a chunk (1k) of data from the zip enty
                readIn = is.read(b);

                // Write the chunk to the file
                if (readIn > 0)
                {
                  fos.write(b, 0, readIn);
                }
              }

              fos.close();
              is.close();

              // Nulling these tells the finally block that the streams are already closed.
              fos = null;
              is = null;
            }
            catch (Exception e)
            {
              // Any exception marks failure. A message containing "end of ZLIB" or "write error"
              // also stops the whole extraction, while any other error moves on to the next entry.
              String eMsg = e.getMessage();
              result = false;

              if (eMsg.indexOf("end of ZLIB") == -1)
              {
                if (eMsg.indexOf("write error") != -1)
                {
                  e.printStackTrace();
                  run = false;
                }
              }
              else
              {
                e.printStackTrace();
                run = false;
              }
            }
            finally
            {
              // Closes streams left open by an exception; failures while closing are ignored.
              try
              {
                if (fos != null)
                {
                  fos.close();
                }
              }
              catch (IOException ce)
              {
              }
              try
              {
                if (is != null)
                {
                  is.close();
                }
              }
              catch (IOException ce)
              {
              }
              fos = null;
              is = null;
            }
          }
        }
        else
        {
          run = false;
        }
      }

      // Finished with the zip
      zipFile.close();
    }
    catch (Exception e)
    {
      // Failures opening or walking the archive, including an IOException from isInsideDirectory,
      // abort the extraction and mark it as failed.
      result = false;
      e.printStackTrace();
    }
    finally
    {
      if (zipFile != null)
      {
        try
        {
          zipFile.close();
        }
        catch (IOException ce)
        {
        }
      }
    }

    return( result );
  }

  /**
   * Canonical paths resolve ".." and symbolic links. With base /work, the entry "../etc/x"
   * resolves to /etc/x and fails. The appended separator stops /work2 from passing as a child of
   * /work.
   */
  private static boolean isInsideDirectory(File baseDir, File target) throws IOException
  {
    String base = baseDir.getCanonicalPath();
    String path = target.getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return path.equals(base) || path.startsWith(prefix);
  }

  /*
   * Constructor
   */
  public Unzip(String fileName)
  {
    // getImage loads asynchronously, so waitForImage must run before reading the size; until then
    // getWidth and getHeight return -1.
    Image unzipImage = Toolkit.getDefaultToolkit().getImage("unzip.gif");

    outputWindow = new UnzipWindow(tempFrame = new Frame());
    waitForImage(outputWindow, unzipImage);

    int width  = unzipImage.getWidth(outputWindow);
    int height = unzipImage.getHeight(outputWindow);

    outputWindow.setImage(unzipImage);
    outputWindow.setSize(width, height);
    WinUtil.centerWindow(outputWindow);
    outputWindow.setVisible(true);

    // The boolean result is ignored and the exit status is always 0. System.exit is needed because
    // the visible AWT window keeps the JVM alive.
    unzip(fileName);
    System.exit(0);
  }
}
