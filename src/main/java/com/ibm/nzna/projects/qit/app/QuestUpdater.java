/*
 * Downloads an update archive from a URL, extracts it into the configured home directory and then
 * runs a platform-specific copy script, showing progress in one status window throughout. The
 * constructor drives the whole sequence: downloadCode saves the stream to "new.zip" in the working
 * directory, unzipCode reads that same file back, and startCopy runs only if both returned true.
 * Each stage reports its own errors in a message box and by logging, and signals failure through
 * its boolean result. The JVM is terminated at the end whether or not the update succeeded.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JFrame;

/**
 * Does all its work in the constructor, so creating an instance never returns to the caller.
 */
public class QuestUpdater implements AppConst
   {
   //gui objects
      private JFrame tempFrame = new JFrame();
      /**
       * The status window is owned by a frame that is never shown; that frame exists only as the
       * window's parent and is disposed just before exit.
       */
      private StatusWin statusWin = new StatusWin(tempFrame);

      /**
       * Holds the URL given to the constructor; downloadCode reads it, and it is not changed
       * afterwards.
       */
      private String downloadURL="";

   public QuestUpdater(String url)
      {
      downloadURL = url;
      // The && short-circuits, so extraction is attempted only after a complete download, and the
      // copy script only after both stages succeed.
      if( downloadCode() && unzipCode() )
         {
         statusWin.setText("Launching Code Copier");
         statusWin.setValue(0);
         startCopy();
         }

      tempFrame.dispose();
      // Reached on every path, including failed downloads, so a failed update also ends the
      // application.
      System.exit(0);
      }   

   /**
    * Returns true only when the whole response body has been written to "new.zip". A failure while
    * connecting shows a message and returns false before any local file is created; a failure
    * while writing sets no flag, so false is returned.
    */
   private boolean downloadCode()
      {
      boolean downloaded = false;
      File file = null;
      FileOutputStream out = null;
      InputStream in = null;
      int readByteLength = 1024;
      int fileLength = 0;

      URL url = null;
   String urlFile = downloadURL;
      String localFile = "new.zip";

      statusWin.setText("Updating ...");

      try
         {
         URLConnection con = null;
         statusWin.setText("Connecting to web site");
         url = new URL(urlFile);
         con = url.openConnection();

         // URLConnection returns -1 when the server sends no length, and that value is passed
         // straight to the progress maximum and the status text.
         fileLength = con.getContentLength();
         in = con.getInputStream();
         }
      catch(java.net.MalformedURLException e)
         {
         LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
         GUISystem.printBox("Info","Cannot locate the URL Specified for download. Please check network connections and try again");
         }
      catch (java.net.UnknownHostException e)
         {
         LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
         GUISystem.printBox("Info","Cannot connect to the host specified in the URL. Please check network connections and try again");
         }
      catch (java.io.IOException e)
         {
         LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
         GUISystem.printBox("Info","Cannot connect to the host specified in the URL. Please check network connections and try again");
         }
      catch (Exception e)
         {
         LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
         GUISystem.printBox("Info","Cannot connect to the host specified in the URL. Please check network connections and try again");
         }
      // A null stream means one of the catches above has already told the user, so this returns
      // false without touching the disk.
      if (in == null)
         {
         return (downloaded);
         }
      try
         {
         // A relative name, resolved against the JVM working directory; unzipCode opens the same
         // name, so both stages must run with the same working directory.
         file = new File(localFile);
         out = new FileOutputStream(file);
         }
      catch (Exception e)
         {
         LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
         GUISystem.printBox("Info","Cannot open local file to download to. This may be because you are out of space, or you do not have write permissions. Please correct and try again");
         }
      
      try
         {
         // Iterate through contents and write them locally
         byte inByteChunk[] = new byte[readByteLength];
         int bRead = 1;
         int totalRead = 0;
         int updateIndex = 0;
         statusWin.setMaxValue(fileLength);
         statusWin.setText("Downloading "+fileLength +" Bytes");
         // bRead starts at 1 so the loop body runs at least once. read returns -1 at end of
         // stream, which stops the loop. For a 2500-byte body the reads return 1024, 1024 and 452,
         // and progress moves to 1024, 2048 and 2500.
         while (bRead > 0)
            {
            bRead = in.read(inByteChunk);
            if( bRead > 0 )
               {
               totalRead += bRead;
               statusWin.setValue(totalRead);
               out.write(inByteChunk,0,bRead);
               }
            }
         downloaded = true;
         }
      catch (java.io.IOException ex)
         {
         LogSystem.log(LogSystem.LOG_ALWAYS,ex,false);
         GUISystem.printBox("Info","Cannot save to your workstation. Please manually download the update and install");
         }
      catch (Exception e)
         {   
         LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
         GUISystem.printBox(STR_INFO,STR_CANNOT_AUTO_UPDATE_AT_THIS_TIME);
         }
      // Both streams are closed on success and on failure, and errors from close are ignored so
      // they cannot change the result.
      if (out != null) try { out.close(); } catch (IOException ioe) {}
      if (in != null) try { in.close(); } catch (IOException ioe) {}
      return (downloaded);
      }

   /**
    * Extracts every entry of "new.zip" under the home directory property and returns false if the
    * archive cannot be read, an entry points outside that directory, or any file fails to copy.
    * Files written before a failure are left in place.
    */
   private boolean unzipCode()
      {
      Properties p = System.getProperties();
      String outDir = PropertySystem.getString(PropertySystem.PROPERTY_HOMEDIR);

      String filePath = null;
      File file = null;
      File root = null;
      ZipFile zin = null;
      Enumeration enumeration = null;
      byte[] buffer = null;
      String currDir = null;

      ZipEntry ze = null;
      String name = null;
      File dir = null;
      boolean cont = true;
      int fileCount = 0;
      int fileIndex = 0;

      boolean rc = true;

      int length = 0;
      statusWin.setText("Extracting");
      statusWin.setValue(0);
      try
         {
         // Drops one trailing separator so that joining outDir, a separator and the entry name
         // never doubles it; for example "/opt/app/" becomes "/opt/app".
         if (outDir.endsWith(File.separator))
            {
            outDir = outDir.substring(0,outDir.length() - 1);
            }

         zin = new ZipFile("new.zip");
         root = new File(outDir);
         if ((root.exists() == false))
            {
            root.mkdirs();
            }

         enumeration = zin.entries();
         buffer = new byte[1024];
         currDir = outDir;
         // The canonical form of the target directory is computed once and used as the reference
         // for every entry's containment check.
         String basePath = new File(outDir + File.separator).getCanonicalPath();

         // The first pass only counts entries to set the progress maximum; entries() is called
         // again below because an Enumeration cannot be rewound.
         while (enumeration.hasMoreElements())
            {
            fileCount++;
            enumeration.nextElement();
            }
         
         statusWin.setMaxValue(fileCount);
         enumeration = zin.entries();     
         while ((enumeration.hasMoreElements()) && (cont == true))
            {
            fileIndex++;
            statusWin.setValue(fileIndex);
            ze = (ZipEntry) (enumeration.nextElement());
            if( ze != null )
               {
               name = ze.getName();
               // Zip entry names always use '/', so they are converted to the local separator
               // before being joined to outDir; on Windows "lib/a.jar" becomes "lib\a.jar".
               if (File.separatorChar != '/')
                  {
                  name=name.replace('/',File.separatorChar);
                  }

               // An entry such as "../x" resolves outside outDir and throws here. The outer catch
               // then sets the result to false and stops all further extraction.
               if (!isInsideDir(basePath, new File(outDir + File.separator + name)))
                  {
                  throw new IOException("Invalid zip entry: " + ze.getName());
                  }

               if (ze.isDirectory())
                  {
                  // Strip the trailing separator from directory names
                  if (name.endsWith(File.separator))
                     {
                     name = name.substring(0, name.length() - 1);
                     }
                  dir = new File(outDir + File.separator + name);
                  if (dir.exists() == false)
                     {
                     dir.mkdirs();
                     }
                  currDir = outDir + File.separator + name;
                  }
               else
                  {
                  // Just write the file
                  filePath = outDir + File.separator + name;
                  file = new File(filePath);
                  // Parent directories are created for every file, because a file entry can appear
                  // before its directory entry or the archive may have no directory entries at
                  // all.
                  dir = new File(file.getParent());
                  if (dir.exists() == false)
                     {
                     dir.mkdirs();
                     }
                  InputStream in = null;
                  FileOutputStream out = null;
                  try
                     {
                     in = zin.getInputStream(ze);
                     out = new FileOutputStream(filePath);
                     statusWin.setText("Extracting "+filePath.substring(filePath.lastIndexOf(File.separatorChar)+1));
                     length = 1;
                     // Same chunked copy as in the download: length starts at 1 to enter the loop,
                     // and the -1 returned at end of entry ends it.
                     while (length >= 1)
                        {
                        length = in.read(buffer);
                        if( length > 0 )
                           {
                           out.write(buffer, 0, length);
                           }
                        }
                     out.close();
                     in.close();
                     file = null;
                     dir = null;
                     }
                  catch (Exception e)
                     {
                     String error = String.valueOf(e.getMessage());
                     rc = false;
                     if (error.indexOf("end of ZLIB") != -1)
                        {
                        LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
                        GUISystem.printBox("Info","Error unzipping file:" + file.getName());
                        cont = false;
                        }
                     else
                     if (error.indexOf("write error") != -1)
                        {
                        LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
                        GUISystem.printBox("Info","Error unzipping. Out of disk space");
                        cont = false;
                        }
                     }
                  finally
                     {
                     if (in != null) try { in.close(); } catch (IOException ioe) {}
                     if (out != null) try { out.close(); } catch (IOException ioe) {}
                     }
                  }
               }
               else
                  {
                  // A null entry ends extraction without marking the result as failed.
                  cont = false;
                  }
            }
         // Closed here on the normal path; the finally block closes it again on every path, and
         // errors from that second close are ignored.
         zin.close();
         }
      catch (Exception e)
         {
         rc = false;
         LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
         GUISystem.printBox("Info","Error unzipping");
         }
      finally
         {
         if (zin != null) try { zin.close(); } catch (IOException ioe) {}
         }

      statusWin.setText("");
      return rc;
      }

   /**
    * Canonicalisation resolves "." and ".." segments, so the check compares real paths. The
    * separator appended to the prefix stops a sibling from matching: with base "/opt/app",
    * "/opt/app2/x" does not start with "/opt/app/" and is rejected.
    */
   private static boolean isInsideDir(String basePath, File target) throws IOException
      {
      String targetPath = target.getCanonicalPath();
      String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      return targetPath.equals(basePath) || targetPath.startsWith(prefix);
      }

   /**
    * Chooses a script from the os.name property and runs it, blocking until it exits and then
    * waiting three more seconds. Any failure is logged; on OS/2 the user is also told how to run
    * the update by hand.
    */
   private void startCopy()
      {
      Properties p = System.getProperties();
      String splatform = p.getProperty("os.name");
      Runtime rt = Runtime.getRuntime();
      String cmds[] = new String[2];
      try
         {
         // Tests are substring matches checked in order, so the first match wins; any system that
         // matches none of them runs "up_gen".
         if( splatform.indexOf("indow") != -1 )
            cmds[0] = "up_win32.bat";
         else
         if( splatform.indexOf("OS/2") != -1 )
            cmds[0] = "cmd.exe";
         else
         if( splatform.indexOf("AIX") != -1 )
            cmds[0] = "up_aix";
         else
            cmds[0] = "up_gen";
         // Only OS/2 gets a real second argument, which passes the script name to cmd.exe; every
         // other platform gets a single space as the second argument.
         if( splatform.indexOf("OS/2") != -1 )
            cmds[1] = "/C \"up_os2.cmd ";
         else
            cmds[1] = " ";
         // exec with an array starts the program directly without a shell, and waitFor blocks this
         // thread until it ends.
         Process p1 = rt.exec(cmds);
         p1.waitFor();
         Thread.sleep(3000);
         }
      catch(Exception ex)
         {
         if(splatform.indexOf("OS/2") != -1 )
            GUISystem.printBox(Str.getStr(STR_ERROR),"OS/2 is having trouble running the auto update for you. Please open an OS/2 Command Prompt, change to the quest directory and enter 'uos2'");
         LogSystem.log(LogSystem.LOG_ALWAYS,ex,false);
         }
      }
   }
