package com.ibm.nzna.shared.util;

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

public class Unzip 
{

	private Frame tempFrame = null;
	private UnzipWindow outputWindow = null;

	/**
	 * This is the Unzip Constructor
	 * 
	 * @param zipfile string
	 */
	public Unzip(String zipfile)
	{

		int w = 0;
		int h = 0;

		// The image loads asynchronously, so waitForImage must run before its width and height are
		// read. Until loading completes they come back as -1.
		Image im = Toolkit.getDefaultToolkit().getImage("unzip.gif");
		tempFrame = new Frame();
		outputWindow = new UnzipWindow(tempFrame);

		waitForImage( outputWindow, im );
		w = im.getWidth( outputWindow );
		h = im.getHeight( outputWindow );
		outputWindow.setImage( im );

		// The window is sized to the image before centering, because centerWindow uses the current
		// size.
		outputWindow.setSize(w,h);
		WinUtil.centerWindow( outputWindow );
		outputWindow.setVisible( true );

		unzip( zipfile );
		// The process exits after extraction whether or not unzip reported success.
		System.exit(0);
	}

	// Tells whether the target lies within the base directory.
	private static boolean isInsideDir(File base, File target) throws IOException
	{
		// Canonical paths resolve ".." and links, so an entry such as "a/../../x" is judged by
		// where it really lands.
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (targetPath.equals(basePath))
			return true;
		// The separator is appended so that a sibling such as "/out2" is not taken as inside base
		// "/out".
		if (!basePath.endsWith(File.separator))
			basePath = basePath + File.separator;
		return targetPath.startsWith(basePath);
	}

	/**
	 * Display Usage description
	 */
	private static void displayUsage()
	{
		System.out.println("Usage:");
		System.out.println("java Unzip <zip filename>");
	}

	// Waits for the given image before continuing on.
	public static void waitForImage( Component origin, Image thisImage )
	{
		MediaTracker temp = new MediaTracker( origin );

		if (thisImage == null || origin == null) return;

		try
		{
			temp.addImage( thisImage, 0 );
			temp.waitForID( 0 );
		} catch( InterruptedException ex )
		{
        
		}
	}

	/**
	 * This is the main method (only called if running this program directly)
	 * 
	 * @param args string[]
	 */
	public static void main(String args[])
	{
		if ((args != null) && (args.length == 1))
		{
			new Unzip (args[0]);
		}
		else
		{
			displayUsage();
		}
	}

	/**
	 * This is the main method that actually does the unzipping.
	 * 
	 * @param zipfile String
	 * @return boolean
	 */
	public  static boolean unzip(String zipfile)
	{
    
    
		System.getProperties();
		String outDir = ".";
    
    
		String filePath = null;
		File file = null;
		File root = null;
		ZipFile zin = null;
		Enumeration zipEnum = null;
		byte[] b = null;
		String currDir = null;
		ZipEntry ze = null;
		String strEntry = null;
		File f = null;
		boolean doit = true;
		int cnum = 0;
		int ilen = 0;
		boolean ok = true;

		// to use as a stand alone, it might not have been started
		// with the LogSystem so start it if needed
		if (LogSystem.getInstance() == null)
			new LogSystem(1, "Unzip.log");

		try
		{
			// A trailing separator is stripped so the joins below with File.separator never
			// produce a doubled separator.
			if (outDir.endsWith(File.separator))
			outDir = outDir.substring(0, outDir.length() - 1);

			zin = new ZipFile(zipfile);
			root = new File(outDir);

			if (!root.exists())
			root.mkdirs();

			/* first just get the count */
			zipEnum = zin.entries();
			b = new byte[1024];
			currDir = outDir;
			while (zipEnum.hasMoreElements()) 
			{
				cnum++;
				zipEnum.nextElement();
			}

			/* then process the zip */
			cnum = 0;
			// The count is reset and the enumeration restarted, so during this pass cnum is the
			// 1-based position of the current entry.
			zipEnum = zin.entries();

			while (zipEnum.hasMoreElements() && doit) 
			{
				cnum++;
				ze = (ZipEntry) zipEnum.nextElement();

				if (ze != null) 
			{
			strEntry = ze.getName();
			// Zip entry names always use '/', so it is mapped to the local separator before paths
			// are built.
			if (File.separatorChar != '/')
				strEntry = strEntry.replace('/', File.separatorChar);

			if (ze.isDirectory()) 
			{
			/* its a directory so make it */
			if (strEntry.endsWith(File.separator))
			strEntry = strEntry.substring(0, strEntry.length() - 1);

			f = new File(outDir + File.separator + strEntry);
			// An entry that resolves outside root is skipped and only marks the result as failed.
			// Extraction continues with the next entry.
			if (!isInsideDir(root, f))
			{
			ok = false;
			continue;
			}
			if (!f.exists())
			f.mkdirs(); /* if not already out there make it */
			currDir = outDir + File.separator + strEntry;
			}
			else 
			{
		/* default case , just a file , write the file out */
		filePath = outDir + File.separator + strEntry;
		/* make sure that all subdirectories are correct */
		file = new File(filePath);
		if (!isInsideDir(root, file))
		{
		ok = false;
		continue;
		}
		f = new File(file.getParent());
		if (!f.exists())
		f.mkdirs();
				
		InputStream is = null;
		FileOutputStream os = null;
		try {
			is = zin.getInputStream(ze);
			os = new FileOutputStream(filePath);
		
			// Primes the loop. read returns -1 at end of stream, which ends it, while a read of 0
			// only loops again.
			ilen = 1;
			while (ilen >= 1) 
			{
			ilen = is.read(b);
			if (ilen > 0)
			os.write(b, 0, ilen);
			}

			os.close();
			is.close();

			file = null;
			f = null;
		} catch (Exception e) 
			{
			String em = e.getMessage();
			ok = false;
			// Corrupt compressed data or a write error stops the whole extraction. Any other
			// failure only affects this file.
			if (em.indexOf("end of ZLIB") != -1) 
			{
			/* file is corrupted , give up */
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			doit = false;
			} 
			else if (em.indexOf("write error") != -1) 
			{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			doit = false;
			}
		} finally {
			try { if (os != null) os.close(); } catch (IOException ce) { }
			try { if (is != null) is.close(); } catch (IOException ce) { }
		}
		}
		}
		else 
			{
		/* ZipEntry null , get out */
		doit = false;
		}
		}
		
		zin.close();
		} catch (Exception e) 
			{
		ok = false;
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		} finally {
			try { if (zin != null) zin.close(); } catch (IOException ce) { }
		}
		
		// False if any entry was skipped or failed, or if the archive could not be opened.
		return (ok);
		}
}
