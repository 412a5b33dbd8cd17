/*
 * Shows a small AWT window that, when Start is pressed, downloads the file at the single
 * command-line URL on a background thread, writes it to a local zip in the working directory, and
 * then extracts that zip's entries under the working directory. main stores the URL in a static
 * field and builds the frame. actionPerformed starts the worker thread. The worker's run method
 * moves through connect, create-file, copy and unzip steps, and each step runs only if the boolean
 * success left by the step before is true. Buttons are disabled while the thread works; on
 * success, Start is swapped for a button that launches Quest through a platform-specific command
 * and exits.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

/**
 * Downloads a zip file from the URL given on the command line, extracts it into the
 * current working directory and offers to start Quest afterwards.
 */
public class QuestUpdater extends Frame implements Runnable,ActionListener 
{
    /**
     * Thread name given to the worker; run checks it, so only a thread started from the Start
     * button does the download.
     */
    private static final String THREAD_DOWNLOAD = "Download";
    /**
     * URL taken from the only command-line argument; it is static because main sets it before the
     * frame exists, and the download thread reads it later.
     */
    private static String urlFile = "";
	/**
	 * The controls are created in createControls and positioned by hand in doLayout, so all six
	 * stay null until the constructor runs.
	 */
	private Label st_PERCENTAGE 	= null;
	private Label st_STATUS 		= null;
	private Label st_TITLE 			= null;
	private Button pb_START 		= null;
	private Button pb_RESTARTAPP 	= null;
	private Button pb_QUIT 			= null;
	// Local file the download is written to (relative to the working directory):
    private String localFile        = "quest.zip";
    
    /**
     * Requires exactly one argument; any other count prints usage and returns without opening a
     * window.
     */
    public static void main(String[] args)
    {
        if(args == null || args.length != 1)
        {
            displayUsage();
        }
        else
        {
            urlFile = args[0];
                        
            new QuestUpdater();
            
        }
    }
    
    private static void displayUsage()
    {
        System.out.println("Usage:");
        System.out.println("java QuestUpdater urlOfFile");
    }
    
	/**
	 * Builds the three labels and three buttons, adds them to the frame, and registers this frame
	 * as the listener of each button, so actionPerformed tells them apart by event source. Run
	 * Quest starts hidden and is shown by run only after a successful update.
	 */
	private void createControls()
	{
		st_TITLE 		= new Label("Quest Auto-Update");
		st_STATUS 		= new Label("");
		st_PERCENTAGE 	= new Label("", Label.CENTER);

		pb_START 		= new Button("Start");
		pb_RESTARTAPP 	= new Button("Run Quest");
		pb_QUIT         = new Button("Quit");
		
		st_TITLE.setBackground(new Color(204, 204, 204));
		st_STATUS.setBackground(new Color(204, 204, 204));
		st_PERCENTAGE.setBackground(new Color(204, 204, 204));
		
		add(st_TITLE);
		add(st_STATUS);
		add(st_PERCENTAGE);
		
		add(pb_START);
		add(pb_RESTARTAPP);
		add(pb_QUIT);
		
		st_TITLE.setFont(new Font("SansSerif",Font.BOLD,16));
		st_STATUS.setForeground(Color.blue);
		st_PERCENTAGE.setFont(new Font("SansSerif",Font.BOLD, 12));
		// All three buttons share the percentage label's bold 12-point font.
		pb_START.setFont(st_PERCENTAGE.getFont());
		pb_RESTARTAPP.setFont(st_PERCENTAGE.getFont());
		pb_QUIT.setFont(st_PERCENTAGE.getFont());
		
		pb_RESTARTAPP.setVisible(false); // Don't display yet. Allow download to occur
		
		pb_START.addActionListener(this);
		pb_QUIT.addActionListener(this);
		pb_RESTARTAPP.addActionListener(this);
	}
	
	/**
	 * Places every control with fixed bounds. The labels stack down from y=18 at heights 40, 22
	 * and 22, spanning the width less 5 pixels on each side, and the buttons sit 30 pixels above
	 * the bottom edge. For the 300x200 frame the labels are 290 wide and the buttons start at
	 * y=170.
	 */
	public void doLayout()
	{
		Dimension d = getSize();
		
		final int XSPACE = 5;
		int y = 18;
		
		st_TITLE.setBounds(XSPACE, y, d.width-XSPACE*2, 40);
		y += 40;
		
		st_STATUS.setBounds(XSPACE, y, d.width-XSPACE*2, 22);
		y += 22;
		
		st_PERCENTAGE.setBounds(XSPACE, y, d.width-XSPACE*2, 22);
		y += 22;
		
		pb_START.setBounds(5, d.height - 30, 70, 25);
		// Run Quest takes exactly Start's bounds; in the flow of run only one of the two is
		// visible at a time.
		pb_RESTARTAPP.setBounds(pb_START.getBounds());
		pb_QUIT.setBounds(80, d.height - 30, 70, 25);
	}
	
	/**
	 * Start hands the work to a new thread named THREAD_DOWNLOAD so the download does not block
	 * event handling; run disables the buttons once it begins.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if(ae.getSource() == pb_START)
		{
		    Thread downloadThread = new Thread(this, THREAD_DOWNLOAD);
		    downloadThread.start();
		}
		else if(ae.getSource() == pb_RESTARTAPP)
		{
		    try
		    {
		         //get the Java Properties
		        Properties p = System.getProperties();
		        //get the OS Name Property
		        String OSName = p.getProperty("os.name");
		        //create a new runtime
		        Runtime runtime = Runtime.getRuntime();
		        //create a new array of Strings
		        String[] theCommand = new String[1];
		        //If the OS is a Windows platform
		        if (OSName.indexOf("indow") != -1)
		        {
		            // Windows is detected by the substring "indow" in os.name, so a value such as
		            // "Windows 10" matches.
		            theCommand[0] = "quest.bat";
		        } //end if Windows
		        //If the OS is an OS/2 platform
		        else if (OSName.indexOf("OS/2") != -1)
		        {
		            // OS/2 needs a two-element array that runs the .cmd script through cmd.exe
		            // with /C.
		            theCommand = new String[2];
		            theCommand[0] = "cmd.exe";
		            theCommand[1] = "/C \"quest.cmd\"";
		        } //end OS/2
		        //AIX, Linux and any other platform
		        else
		        {
		            // Any other platform runs a command named quest.
		            theCommand[0] = "quest";
		        } //end other
		
		        // The window is hidden before launching, and when exec succeeds the updater exits
		        // after a short pause instead of running alongside the started program.
		        this.setVisible(false);
		        runtime.exec(theCommand);
		        Thread.sleep(300); // Give the started process a moment before exiting
		        System.exit(0);
		    }
		    catch (Exception e)
		    {
		    	// Failures from exec or the sleep only set the status text and print the trace;
		    	// the process keeps running.
		    	st_STATUS.setText("Cannot run Quest");
		    	e.printStackTrace();
		    }
		}
		else if(ae.getSource() == pb_QUIT)
		{
			System.exit(0);
		}
	}
	
	/**
	 * Worker body with four steps in order: open the connection, create the local file, copy the
	 * stream, unzip. Each step starts by setting success to false and sets it to true only at its
	 * end, so a failure anywhere leaves it false and skips every later step. The final block sets
	 * the title and re-enables all three buttons whatever the outcome.
	 */
	public void run()
	{
		// run does nothing for a thread with any other name.
		if(Thread.currentThread().getName().equals(THREAD_DOWNLOAD))
		{
		    boolean success = false;
		    
	        try
	        {
	            URL url = null;
	            FileOutputStream outfile = null;
	            InputStream is = null;
	            // b is the copy buffer size, 1024 bytes; totalBytes accumulates across reads for
	            // the percentage.
	            int b = 1024, bytes, totalBytes = 0;
	            byte[] buffer;
	            int contentLength = 0;
	            String status = null;
	            
	            // All buttons stay disabled during the work; each failure path re-enables Quit,
	            // and the end of run re-enables all three.
	            pb_START.setEnabled(false);
	            pb_RESTARTAPP.setEnabled(false);
	            pb_QUIT.setEnabled(false);
	            	            
			    try
			    {
			        URLConnection urlc = null;
			        success = false;
			        st_STATUS.setText("Connecting to Web Site");
			            			        
			        urlc = new URL(urlFile).openConnection();
			        // getContentLength returns -1 when the server sends no length, and the
			        // percentage display below is then skipped.
			        contentLength = urlc.getContentLength();
                    is = urlc.getInputStream();
                    success = true;
	            }
                catch (MalformedURLException e)
                {
                    // Catch order matters: MalformedURLException and UnknownHostException are
                    // subclasses of IOException, so they must come before it to get their own
                    // messages.
                    st_STATUS.setText("Cannot locate the URL Specified for download");
                    pb_QUIT.setEnabled(true);
                }
                catch (UnknownHostException e)
                {
                    st_STATUS.setText("Cannot connect to the host specified in the URL");
                    pb_QUIT.setEnabled(true);
                }
                catch (IOException e)
                {
                    st_STATUS.setText("Cannot open socket to URL");
                    pb_QUIT.setEnabled(true);
                }
                catch (Exception e)
                {
                    System.out.println("Exception caught in opening URL:");
                    e.printStackTrace();                    
                    pb_QUIT.setEnabled(true);
                }
                
                
                // Create file to output to
                if(success)
                {
	            try
	            {
	                success = false;
	                st_STATUS.setText("Creating local file");
                    File fi = new File(localFile);
	                // Opening without append truncates any existing file of that name in the
	                // working directory.
	                outfile = new FileOutputStream(fi);
	                success = true;
	            }
	            catch(Exception e)
	            {
	            	st_STATUS.setText("Cannot open local file to download to");
	            	e.printStackTrace();
	            	pb_QUIT.setEnabled(true);
	            }
                }
	            
	            
	            // Retrieve the known file into local file
                if(success)
                {
                try
                {
                    buffer = new byte[b];
                    bytes = 1;
                    totalBytes = 0;
                    int percentage = 0;
                    success = false;

                    status = "Downloading";
                    status = status + " " + contentLength;
                    st_STATUS.setText(status);
                    
                    // The loop ends when read returns -1 at end of stream; bytes starts at 1 only
                    // so the loop is entered.
                    while (bytes > 0)
                    {
                        bytes = is.read(buffer);
                        
                        if(bytes > 0)
                        {
                            totalBytes += bytes;
                            // The fraction is computed in double before truncation, since integer
                            // division would give 0 until the end. With contentLength 4096 and
                            // 1024 bytes read so far, the label shows %25.
                            if (contentLength > 0)
                                st_PERCENTAGE.setText("%" + ((int)((totalBytes/(double)contentLength)*100)));
                            outfile.write(buffer, 0, bytes);
                        }
                    }
                    // Clears the percentage once the stream is exhausted.
                    st_PERCENTAGE.setText("");
                    success = true;
                }
                catch (IOException e)
                {
                	// IOExceptions from both the network read and the file write land here.
                	st_STATUS.setText("Cannot download. Your disk might be full!");
                	e.printStackTrace();
                	pb_QUIT.setEnabled(true);
                }
                catch(Exception e)
                {
                    System.out.println("Exception caught while downloading:");
                    e.printStackTrace();
                	pb_QUIT.setEnabled(true);
                }
                }
                
                // Both streams are closed before unzipping so the file handle is released before
                // ZipFile opens it; close failures are ignored.
                if (outfile != null) try { outfile.close(); } catch (IOException ioe) {}
                if (is != null) try { is.close(); } catch (IOException ioe) {}

                // Unzip the downloaded file into the working directory
                if(success)
                {
	                // unzipFile reads localFile, so it runs only after the copy step completed.
	                success = unzipFile();
                }

	        }
	        catch(Exception e)
	        {
	            System.out.println("Download Thread caught exception:");
	            e.printStackTrace();
	            pb_QUIT.setEnabled(true);
	        }
	        
	        if(success)
	        {
	            // Start is replaced by Run Quest in the same spot.
	            pb_START.setVisible(false);
	            pb_RESTARTAPP.setVisible(true);
	            st_TITLE.setText("Update Complete!");
	        }
	        else
	        {
	            st_TITLE.setText("Update Failed");
	        }
	        pb_START.setEnabled(true);
	        pb_RESTARTAPP.setEnabled(true);
	        pb_QUIT.setEnabled(true);	        
		}
	}
	
    /**
     * Unzips the downloaded local file into the current working directory.
     * The directory is created if it does not exist.
     *
     * @return true if the extraction succeeded
     */
    private boolean unzipFile()
    {
        int retVal = 0;
        String fileSource = localFile;

        boolean error = false; //did an error occur??

        Properties sysProps = System.getProperties();
        String szFS = File.separator;
        String directory = sysProps.getProperty("user.dir");

        //Enumeration of Zip File Entries
        Enumeration entries;

        //Zip File to Extract
        ZipFile zipFile = null;

        st_STATUS.setText("Extracting");
        
        //Input Stream from the Zip File Entry
        InputStream in;

        //Output Stream of zipFile Entry
        FileOutputStream out;

        try
        {
    		// Every path below is built as directory + separator + name, so a trailing separator
    		// is trimmed; for example "/home/q/" becomes "/home/q".
    		if (directory.endsWith(szFS))
                { directory = directory.substring(0, directory.length() - 1);
                }
        	// Opening the zip first means a missing or unreadable local file fails into the outer
        	// catch before any directory is made.
        	zipFile = new ZipFile(fileSource);

            // Make sure the directory exists
            File d = new File(directory);
            if (! d.exists())
            {
            	// mkdirs will create sub directories to match this
                d.mkdirs();
            }
            
            //Obtain a list of the files in the archive
            entries = zipFile.entries();

            //Size is arbitrary
            byte[] buffer = new byte[1024];

            int n=0;
                String p = directory;
            //While there are items to be unZipped
            while(entries.hasMoreElements() && !error)
            {
                //get the ZipFile Entry
                ZipEntry currEntry = (ZipEntry)entries.nextElement();

                // Extraction also stops as soon as a failed entry sets error, through the loop
                // condition.
                if (currEntry == null)
                    break;

                String szName = currEntry.getName();

                // Zip entries use '/' as separator; convert it
                // to the local file separator if it differs
                if (File.separatorChar != '/')
                {
                        // For example, on Windows "docs/a.txt" becomes "docs\a.txt".
                        szName = szName.replace('/',File.separatorChar);
                }

                if (currEntry.isDirectory())
                {
                    // Directory entry names end with a separator, which is trimmed before the path
                    // is built.
                    if (szName.endsWith(szFS))
                    {
                       szName = szName.substring(0, szName.length() - 1);
                    }
                    File f = new File(directory+szFS+szName);
                    // Rejects names such as "../x" that resolve outside the target; the thrown
                    // IOException reaches the outer catch, which stops extraction and marks it
                    // failed.
                    if (!isInsideDirectory(d, f))
                    {
                        throw new IOException("Entry is outside the target directory: " + currEntry.getName());
                    }
                    if (!f.exists())
                    { f.mkdirs();
                    }
                    String tPath = directory+szFS+szName;
                    p = tPath;

                }
                else
                {
                    // Copy the file
                    // Make sure we have the path to the dest
                    // directory
                    File outputFile = new File(directory+szFS+szName);
                    if (!isInsideDirectory(d, outputFile))
                    {
                        throw new IOException("Entry is outside the target directory: " + currEntry.getName());
                    }
                    // A file entry may come before its directory entry or have none, so its parent
                    // directory is created here as needed.
                    String parDir = outputFile.getParent();

                    File parFile = new File(parDir);
                    if (!parFile.exists())
                    {
                                parFile.mkdirs();
                    }
                    String filespec = directory+szFS+szName;
                    in = null;
                    out = null;
                                // Streams are opened per entry, and the finally below closes them
                                // even when copying fails.
                                try
                                {
                        //Get an InputStream from the ZipFile
                        in  = zipFile.getInputStream(currEntry);
                        //Write to the new File
                            out = new FileOutputStream(filespec);

                            //Read off the bytes
                        while ((n = in.read(buffer)) >= 0)
                                    out.write(buffer, 0, n);

                            //Close the streams
                        out.close();
                                }
                                catch (Exception e)
                                {
                                        //Some kind of error opening or writing
                                        // characters to the file.
                                        String szMsg = String.valueOf(e.getMessage());
                                        // A message containing "end of ZLIB" is not treated as a
                                        // failure, and extraction continues; any other message
                                        // fails the entry and stops the loop. String.valueOf turns
                                        // a null message into "null", so indexOf never throws.
                                        if (szMsg.indexOf("end of ZLIB") == -1)
                                        {
                                                // A "write error" message is reported as lack of
                                                // disk space; anything else names the entry's file.
                                                if (szMsg.indexOf("write error") != -1)
                                                {
                                                    st_STATUS.setText("Error unzipping. Out of disk space");
                                                    e.printStackTrace();
                                                	pb_QUIT.setEnabled(true);
                                                }
                                                else
                                                {
                                                    st_STATUS.setText("Error unzipping file:" + outputFile.getName());
                                                    e.printStackTrace();
                                                    pb_QUIT.setEnabled(true);
                                                }
                                                error = true;
                                        }
                                        else
                                        {
                                            error = false;
                                        }
                                    pb_QUIT.setEnabled(true);
                }
                finally
                {
                    if (in != null) try { in.close(); } catch (IOException ioe) {}
                    if (out != null) try { out.close(); } catch (IOException ioe) {}
                }
            }
            }
            //Close the ZipFile
            zipFile.close();
        }
        catch (Exception e)
        {
            st_STATUS.setText("Error unzipping");
            e.printStackTrace();
        	pb_QUIT.setEnabled(true);
        	error = true;
        }
        finally
        {
            // Closes the zip when an exception skipped the close inside the try; errors from close
            // are swallowed.
            if (zipFile != null) try { zipFile.close(); } catch (IOException ioe) {}
        }

        // Clears the status so the title set by run reports the outcome.
        st_STATUS.setText("");
        return !error;
    }

    /**
     * Compares canonical paths, which resolve ".", ".." and symbolic links, so a name passes only
     * if it really lands under base. The separator is appended before startsWith so a sibling is
     * not taken as inside: for base /work, /work/a passes and /work2/a fails. A path equal to base
     * also counts as inside.
     */
    private static boolean isInsideDirectory(File base, File target) throws IOException
    {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(basePath))
        {
            return true;
        }
        if (!basePath.endsWith(File.separator))
        {
            basePath = basePath + File.separator;
        }
        return targetPath.startsWith(basePath);
    }
        	
	/**
	 * The controls are created before the frame is sized and shown, because doLayout dereferences
	 * all six control fields.
	 */
	public QuestUpdater()
	{
		super("Quest Auto-Update");
		
		createControls();
		
		setBackground(new Color(204, 204, 204));
		setBounds(40, 40, 300, 200);
		setVisible(true);
	}
}
