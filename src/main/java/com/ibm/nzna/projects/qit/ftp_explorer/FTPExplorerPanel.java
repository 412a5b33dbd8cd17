/*
 * Swing panel that connects to an FTP host chosen in an editable combo box, lists the current
 * remote directory in a file table and a directory-only navigation tree, and previews a selected
 * file as HTML. Pressing Go or picking a host closes any old session and starts a background
 * thread. The method run chooses connect, refreshDirectories or refreshPreview by that thread's
 * name. The threads share the ftp client, the connected flag, currentFTPSite and currentFileRec,
 * and calls on the client take the panel's monitor. initialize builds the components and start
 * binds the parent window, which every handler needs; the host history is loaded from and saved to
 * "ftphist.ser".
 */
package com.ibm.nzna.projects.qit.ftp_explorer;

import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.QuestProcess;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.ftp.FTP.Ftp;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DefaultTreeRenderer;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.StoreUtil;
import com.ibm.nzna.shared.util.Text;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.DefaultTreeModel;

public class FTPExplorerPanel extends JPanel implements QuestPanel, QuestProcess,
	DocConst, ListSelectionListener, AppConst, ActionListener, ItemListener,
	Runnable
{

    //=========================================================================
    // Class Variables
    //=========================================================================
    private static final String         bodyTemplate = "<HTML><BODY><P><FONT FACE=\"Helvetica\" SIZE=1><FONT COLOR=\"#800080\">FILENAME: </FONT><b>VAL_FILENAME<b><BR><FONT COLOR=\"#800080\">VERSION: </FONT>VAL_VERSION<BR><FONT COLOR=\"#800080\">LASTTOUCHEDON: </FONT>VAL_LASTTOUCHEDON<BR><FONT COLOR=\"#800080\">ASSOCIATEDDOCS: </FONT>VAL_ASSOCIATEDDOCS<BR><FONT COLOR=\"#800080\">DESCRIPTION: </FONT>VAL_DESCRIPTION<BR><hr>VAL_BODY</P></FONT></BODY></HTML>";
    /**
     * These thread names are also operation codes: run reads the current thread's name and
     * compares it with them, so a thread started under any other name only registers and
     * unregisters itself.
     */
    private static final String         THREAD_CONNECT = "Connect";
    private static final String         THREAD_REFRESHDIRECTORIES = "RefDir";
    private static final String         THREAD_REFRESHPREVIEW = "RefPre";
    /**
     * The first heading is empty because that column holds the icon; initialize sets its width to
     * 25 pixels.
     */
    private static final String[] fileTitle = {"", Str.getStr(STR_FILENAME),
                                               Str.getStr(STR_SIZE)};
    //=========================================================================
    // Data Members
    //=========================================================================
    private JLabel st_FTPSITE = new JLabel(Str.getStr(STR_FTP_SITE));
    private DButton pb_GO = new DButton(Str.getStr(STR_GO));
    private JComboBox cb_FTPSITE = new JComboBox();
    private MultiList cnr_FILELIST = new MultiList(GUISystem.getFontUtil());
    private JTextPane mle_PREVIEW = new JTextPane();
    private JSplitPane pnl_FILEPREV = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    private JScrollPane scr_PREVIEW = new JScrollPane(mle_PREVIEW);
    private JPanel pnl_FILELIST = new JPanel();
    private JTitle st_DIRECTORY = new JTitle("");
    /**
     * The action buttons stay null until initialize builds them, so nothing may use them before
     * that call.
     */
    private ActionButton pb_CREATE = null;
    private ActionButton pb_DELETE = null;
    private ActionButton pb_EDIT = null;
    private ActionButton pb_CLOSE = null;
    private ActionButton pb_DOWNLOAD = null;
    private FTPNavPanel navPanel = null;
    private DefaultTreeModel model = null;
    /**
     * Host that connect logs into and onInternalSite tests; it is set from the combo box before
     * each connect thread starts.
     */
    private String currentFTPSite = "";
    /**
     * History of hosts, shown in the combo box and written to disk when the panel closes.
     */
    private Vector siteList = null;
    private Ftp ftp = null;
    /**
     * Becomes true only after login succeeds; refreshDirectories does nothing while it is false.
     */
    private boolean connected = false;
    private DefaultTreeRenderer treeRenderer = null;
    private String curPath = null;
    /**
     * Non-directory records from the most recent listing, rebuilt on each refresh.
     */
    private Vector fileVec = null;
    private String wholePath = "";
    /**
     * Last selected non-directory entry; it is set in valueChanged before the preview thread
     * starts, and downloads read it.
     */
    private FTPFileRec currentFileRec = null;
    /**
     * Lets doLayout move the divider only once, the first time the panel has a real height.
     */
    private boolean firstShow = false;
    /**
     * Null until start runs; every handler and status update goes through it.
     */
    private AppDefaultWin parentWin = null;
    /**
     * Volatile because stopProcess clears it on one thread while the listing loop of
     * refreshDirectories reads it on another.
     */
    private volatile boolean continueProcessing = false;

    /**Initialize I / F components **/
    public boolean initialize()
    {

	Dimension size = getSize();
	pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE),
                                       ImageSystem.getImageIcon(this,
                                                      ImageSystem.CLOSE),
                                       Str.getStr(STR_CLOSE_THIS_PANEL));
	pb_CREATE = new ActionButton(Str.getStr(STR_NEW),
                                     ImageSystem.getImageIcon(this,
                                                    ImageSystem.NEW),
                                     Str.getStr(STR_NEW));
	pb_EDIT = new ActionButton(Str.getStr(STR_EDIT),
                                   ImageSystem.getImageIcon (this,
                                                  ImageSystem.EDIT),
                                   Str.getStr(STR_EDIT));
	pb_DELETE = new ActionButton(Str.getStr(STR_DELETE),
                                     ImageSystem.getImageIcon (this,
                                                    ImageSystem.DELETE),
                                     Str.getStr(STR_DELETE));
	pb_DOWNLOAD = new ActionButton(Str.getStr(STR_DOWNLOAD),
				       ImageSystem.getImageIcon(this,
                                                      ImageSystem.SAVE),
				       Str.getStr(STR_DOWNLOAD));
	navPanel = new FTPNavPanel(this);
	// A null result means no saved history could be read, so the list is seeded with one default
	// host.
	siteList = (Vector) QuestUtil.readObjectFromDisk("ftphist.ser");
	if (siteList == null)
	{
	    siteList = new Vector(10, 1);
	    siteList.addElement(new String("ftp1.site.example"));
	}
	// The combo box's default model wraps this same Vector, so hosts later inserted into siteList
	// show up in the drop-down.
	cb_FTPSITE= new JComboBox(siteList);



	pnl_FILELIST.setBackground(Color.white);
	pnl_FILELIST.setBorder(GUISystem.loweredBorder);
	pnl_FILELIST.setLayout(new BorderLayout());
	cnr_FILELIST.setBorder(null);
	cnr_FILELIST.setColumnHeadingBorder(null);
	cnr_FILELIST.setOpaque(true);
	cnr_FILELIST.setColumnHeadings(fileTitle);
	// Column widths in pixels: icon 25, file name 250, size 50.
	cnr_FILELIST.setColumnWidth(0, 25);
	cnr_FILELIST.setColumnWidth(1, 250);
	cnr_FILELIST.setColumnWidth(2, 50);
	// Editable so a new host can be typed; choosing or entering it fires itemStateChanged.
	cb_FTPSITE.setEditable(true);
	st_DIRECTORY.setFont(FontSystem.largeTitleFont);
	mle_PREVIEW.setPreferredSize(new Dimension(100, 200));
	// The HTML kit makes the markup built by refreshPreview render instead of showing as raw text.
	mle_PREVIEW.setEditorKit(new HTMLEditorKit());
	mle_PREVIEW.setEditable(false);

	// add listeners
	cb_FTPSITE.addItemListener(this);
	pb_GO.addActionListener(this);
	pb_CLOSE.addActionListener(this);
	pb_DOWNLOAD.addActionListener(this);
	pb_CREATE.addActionListener(this);
	cnr_FILELIST.addListSelectionListener(this);

	// add components
	add(st_FTPSITE);
	add(cb_FTPSITE);
	add(pb_GO);
	add(pnl_FILEPREV);
	pnl_FILELIST.add(st_DIRECTORY, BorderLayout.NORTH);
	pnl_FILELIST.add(cnr_FILELIST, BorderLayout.CENTER);
	pnl_FILEPREV.add(pnl_FILELIST, "top");
	pnl_FILEPREV.add(scr_PREVIEW, "bottom");
	// A proportional divider position depends on the pane's current size, so doLayout sets it
	// again once the panel is laid out.
	pnl_FILEPREV.setDividerLocation(.90d);

	return (true);
    }

    // goes through each component and sets its size and location
    public void doLayout()
    {
	Dimension size = getSize();
	int rowHeight = GUISystem.getRowHeight();
	int siteWidth = st_FTPSITE.getPreferredSize().width;

	// The layout manager runs first so the bounds set below override whatever it placed.
	super.doLayout();
	st_FTPSITE.setBounds(2, 2, siteWidth, rowHeight);
	cb_FTPSITE.setBounds(2 + siteWidth, 2, size.width - 60 - siteWidth,
			     rowHeight);
	pb_GO.setBounds(size.width - 50, 2, 45, rowHeight);
	pnl_FILEPREV.setBounds(0, 4 + rowHeight, size.width, size.height -
			       rowHeight);

	if (!firstShow && (size.height > 0))
	{
	    firstShow = true;
	    pnl_FILEPREV.setDividerLocation(.75d);
	}
    }

    //=========================================================================
    // ACTION PERFORMED
    //=========================================================================
    public void actionPerformed(ActionEvent e)
    {
	// Go always reconnects to the text in the combo box, even when that is the host already in
	// use.
	if(e.getSource()==pb_GO)
	{
	    currentFTPSite= (String)cb_FTPSITE.getSelectedItem();

		// The old session is closed on the event thread before the new connect thread starts, so
		// two sessions never run at once.
		disconnect();
		new Thread(this, THREAD_CONNECT).start();

	}
	else if (e.getSource() == pb_CREATE)
	{
	    if (ftp != null)
		create();
	    else
		GUISystem.printBox(STR_INFO, STR_NOT_CONNECTED_TO_FTP);
	}
	else if (e.getSource() == pb_DOWNLOAD)
	{
	    try
	    {
		if (currentFileRec != null)
		{
		    // Opens a save dialog that starts in the last used download directory and suggests the
		    // remote file name.
		    File f[] = GUISystem.getFileOpen(parentWin, Str.getStr(STR_SAVE_AS),
				  PropertySystem.getString(PropertySystem.PROPERTY_FTP_SAVE_DIR),
				  currentFileRec.getFilename(),
				  false);
		    if (f != null && f.length > 0)
		    {
		       String s = f[0].getAbsolutePath();
		       // Only the directory part of the chosen path is kept: "/home/u/x.txt" becomes
		       // "/home/u". It is saved as the next default, and downloadCurrentFile writes the
		       // remote file's own base name into it.
		       s = s.substring(0, s.lastIndexOf(java.io.File.separator));
		       PropertySystem.putString(PropertySystem.PROPERTY_FTP_SAVE_DIR, s);
		       if (downloadCurrentFile(s))
			  GUISystem.printBox(STR_INFO,
					     STR_DOWNLOAD_COMPLETE);
		    }
		}
		else
		{
		    GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
		}
	    }
	    catch (Exception ex)
	    {
	    }
	}
	else if (e.getSource() == pb_CLOSE)
	{
	    try
	    {
		// The client is disconnected only while logged in, but the history is saved and the panel
		// closed in every case.
		if (connected)
		    ftp.disconnect();
		QuestUtil.writeObjectToDisk("ftphist.ser", siteList);
	    }
	    catch (Exception ex)
	    {
	    }

	    parentWin.closePanel(this, null);
	}
    }

    //=========================================================================
    // ITEM STATE CHANGED
    //=========================================================================
    public void itemStateChanged(ItemEvent e)
    {
	// Only SELECTED is handled, because the combo box also fires DESELECTED for the previous item;
	// this gives one reconnect per change.
	if (e.getStateChange() == ItemEvent.SELECTED)
	{
	    String text = (String) cb_FTPSITE.getSelectedItem();
	    // A host not yet in the history goes to the front; a repeated host is not added again.
	    if (!StoreUtil.vectorContains(siteList, text))
		siteList.insertElementAt(text, 0);
	    currentFTPSite = text;
	    disconnect();
	    new Thread(this, THREAD_CONNECT).start();
	}
    }


    /**
     * Disables the application while the session closes. connected is always reset, but the client
     * is dropped only when disconnect succeeds without throwing.
     */
    private void disconnect()
    {
	Qit.setEnabled(false);
	try
	{
	    if (ftp != null)
	    {
		parentWin.setStatus(Str.getStr(STR_DISCONNECTING));
		ftp.disconnect();
		ftp = null;
		System.gc();
		parentWin.setStatus(null);
	    }
	}
	catch (Exception e)
	{
	    LogSystem.log(LogSystem.LOG_ALWAYS, e);
	}
	connected = false;
	Qit.setEnabled(true);
    }


    //=========================================================================
    // CONNECT
    //=========================================================================
    private void connect()
    {
	// Clears both views and the path before logging in, so a failed connection leaves nothing from
	// the previous host on screen.
	navPanel.clear();
	cnr_FILELIST.removeAll();
	wholePath = "";
	parentWin.setStatus(new StringBuffer(String.valueOf(Str.getStr(STR_CONNECTING_TO))).append(" ").
                            append(currentFTPSite).toString());
	Qit.setEnabled(false);
	connected = false;
	try
	{
	    FTPLogonDlg logonDlg = new FTPLogonDlg(parentWin);

	    // Hosts listed in onInternalSite skip the logon dialog and log in anonymously, with the
	    // user id plus a mail domain as password.
	    if (onInternalSite())
	    {
		ftp = new Ftp();
		ftp.connect(currentFTPSite);
		ftp.login("anonymous", UserSystem.getUserId() + "@mail.example");
		connected = true;
	    }
	    else if (logonDlg.getResponse())
	    {
		String userId = logonDlg.getUserId();
		String password = logonDlg.getPassword();
		boolean anonymous = logonDlg.getAnonymous();
		if (anonymous)
		{
		    userId = "anonymous";
		    // An anonymous login made through the dialog uses the same user-id-based password as
		    // the internal hosts.
		    password = new StringBuffer(String.valueOf(UserSystem.
							       getUserId())).append("@mail.example").toString();
		}
		ftp = new Ftp();
		ftp.connect(currentFTPSite);
		ftp.login(userId, password);
		connected = true;
	    }
	    else
	    {
		// A negative response from the dialog closes any client and leaves connected false, so
		// nothing is listed.
		disconnect();
	    }
	    logonDlg = null;
	    if (connected)
	    {
		// Internal hosts start in a fixed subdirectory before the first listing.
		if (onInternalSite())
		    ftp.cd("pub/pccbbs");

		// The first listing runs on this same connect thread, not on a new one.
		refreshDirectories();
	    }
	}
	catch (UnknownHostException ue)
	{
	    GUISystem.printBox(Str.getStr(STR_INFO),
			       new StringBuffer(String.valueOf(
				       Str.getStr(STR_COULD_NOT_CONNECT_TO_FTP_SITE))).
			       append(" ").append(currentFTPSite).toString());
	}
	catch (Exception ex)
	{
	    // Failures before login completes tear the client down. Known server or library messages
	    // are matched by substring to pick a user-facing message; anything else is logged.
	    if (!connected)
		disconnect();
	    if (ex.toString().indexOf("Login incorrect") >= 0)
		GUISystem.printBox(STR_INFO, STR_USER_ID_PASSWORD_WRONG_FOR_FTP_SITE);
	    else if (ex.toString().indexOf("Connection refused") >= 0)
		GUISystem.printBox(STR_INFO, STR_CONNECTION_REFUSED);
	    else
		LogSystem.log(LogSystem.LOG_ALWAYS, ex);
	}
	// The application is re-enabled and the status cleared on every path, including failures.
	Qit.setEnabled(true);
	parentWin.setStatus(null);
    }

    //=========================================================================
    // RUN
    //=========================================================================
    public void run()
    {
	// Registers with the process manager for the thread's lifetime so stopProcess can be reached.
	// Each start resets continueProcessing to true, and that flag is shared by all running threads
	// of this panel.
	String operation = Thread.currentThread().getName();

	continueProcessing = true;
	ProcessManagerSystem.addProcess(this);
	try
	{
	    if (operation.equals(THREAD_CONNECT))
		connect();
	    else if (operation.equals(THREAD_REFRESHDIRECTORIES))
		refreshDirectories();
	    else if (operation.equals(THREAD_REFRESHPREVIEW))
		refreshPreview();
	}
	catch (Exception e)
	{
	    LogSystem.log(LogSystem.LOG_ALWAYS, e);
	}

	ProcessManagerSystem.removeProcess(this);
    }

    //=========================================================================
    // REFRESH DIRECTORIES
    //=========================================================================
    private void refreshDirectories()
    {
		// Lists the current remote directory, splits the lines into directory and file records,
		// sorts each group and shows directories first in the table; the navigation tree gets only
		// directories.
		Vector dir =null;
		Vector dirVec = null;
		long size = 0;
		String currentLine = null;
		int max = 0;
		int i = 0, j = 0;
		if (connected)
		{
		    setCursor(Cursor.getPredefinedCursor(Cursor.
							 WAIT_CURSOR));
		    try
		    {
			parentWin.setStatus(Str.getStr(STR_READING));
			dirVec = new Vector(10, 10);
			synchronized (this)
			{
			    // Taken under the panel's monitor so the listing cannot overlap a cd or get issued
			    // from another thread.
			    dir = StoreUtil.vectorFromArray(ftp.dir());
			}
			max = dir.size();
			fileVec = new Vector(10, 10);

			// Stops early when stopProcess clears the flag; whatever was parsed so far is still
			// sorted and shown.
			for (; continueProcessing && i < max; i++)
			{
			    currentLine = (String) dir.elementAt(i);
			    // Long-listing lines for directories start with 'd', as in "drwxr-xr-x 2 u g 512
			    // Jan 1 10:00 docs".
			    if (currentLine.startsWith("d"))
			    {
				FTPFileRec dirRec = parseFilename((String)
							dir.elementAt(i));
				// Lines that parseFilename cannot read, such as a "total" header, come back null
				// and are skipped.
				if (dirRec != null)
				{
				    dirRec.setDirectory(true);
				    dirRec.autoSetIcon();
				    dirVec.addElement(dirRec);
				}
				j++;
			    }
			    else
			    {
				FTPFileRec fileRec =
					parseFilename((String) dir.
								 elementAt(i));
				if (fileRec != null)
				{
				    fileRec.autoSetIcon();
				    fileVec.addElement(fileRec);
				}
			    }
			}
			// Each group is handed to QuickSort before display, so the table shows sorted
			// directories followed by sorted files.
			new QuickSort(dirVec);
			new QuickSort(fileVec);
			cnr_FILELIST.removeAll();
			cnr_FILELIST.add(dirVec);
			cnr_FILELIST.add(fileVec);
			navPanel.clear();
			navPanel.refreshList(dirVec);
			revalidate();
		    }
		    catch (Exception ex)
		    {
				// Errors are classified by message text. "No files found" is treated as an empty
				// directory and clears both views instead of reporting a problem.
				if (ex.toString().indexOf("Illegal PORT Command") >= 0)
				{
					GUISystem.printBox(STR_INFO,
					STR_FTP_SITE_RESPONDED_WITH_ERROR);
					LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
				}
				else if (ex.toString().indexOf("No files found") >= 0)
				{
					navPanel.clear();
					cnr_FILELIST.removeAll();
				}
				else if (ex.toString().indexOf("EOF") >= 0)
				{
					GUISystem.printBox(STR_INFO,
					STR_CANNOT_READ_DIR_FROM_FTP_SITE);
				}
				else
					LogSystem.log(LogSystem.LOG_ALWAYS, ex);
		    }
		}

		// Cursor and status are reset whether or not a listing happened.
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		parentWin.setStatus(null);
    }

    //=========================================================================
    // VALUE CHANGED
    //=========================================================================
    public void valueChanged(ListSelectionEvent e)
    {

	// A directory changes into it and relists; a file becomes currentFileRec and is previewed on a
	// new thread. Selecting a directory leaves currentFileRec unchanged.
	if (e.getSource() == cnr_FILELIST)
	{
	    FTPFileRec fileRec = (FTPFileRec) cnr_FILELIST.getSelectedItem();
	    if (fileRec != null)
	    {
		if (fileRec.getDirectory())
		    changeDir(fileRec.getFilename());
		else
		{
		    currentFileRec = fileRec;
		    new Thread(this, THREAD_REFRESHPREVIEW).start();
		}
	    }
	}
    }

    //=========================================================================
    // PARSE FILENAME
    //=========================================================================
    private FTPFileRec parseFilename(String line)
    {
	// Reads a long-listing line as space-separated fields (permissions, links, owner, group, size,
	// month, day, time or year, name). Runs of spaces count as one delimiter, so padded columns
	// are fine. "-rw-r--r-- 1 u g 2048 Jan 5 2001 readme.txt" gives size 2048 and name
	// "readme.txt". Only the first token after the date is kept as the name.
	StringTokenizer strtok = new StringTokenizer(line, " ");
	int size = 0;
	FTPFileRec fileRec = null;
	try
	{
	    strtok.nextElement();
	    strtok.nextElement();
	    strtok.nextElement();
	    strtok.nextElement();
	    // The size is parsed as an int; a non-numeric field, a value beyond int range or too few
	    // tokens throws, is caught, and yields null.
	    size = (new Integer((String) strtok.nextElement())).intValue();
	    strtok.nextElement();
	    strtok.nextElement();
	    strtok.nextElement();
	    fileRec = new FTPFileRec(((String) strtok.nextElement()).trim());
	    fileRec.setSize(size);
	}
	catch (Exception e)
	{
	}
	return (fileRec);
    }

    //=========================================================================
    // GET FILE SIZE
    //=========================================================================
    public long getFileSize(String filename)
    {
	long rc = 0;

	return (rc);
    }

    //=========================================================================
    // ENABLE COMPONENTS
    //=========================================================================
    public void enableComponents(boolean enable)
    {
	// Switches the host controls, file table and navigation tree together; the action buttons in
	// the parent window are not affected.
	pb_GO.setEnabled(enable);
	cb_FTPSITE.setEnabled(enable);
	cnr_FILELIST.setEnabled(enable);
	pnl_FILELIST.setEnabled(enable);
	navPanel.setEnabled(enable);
    }

    //=========================================================================
    // REFRESH PREVIEW
    //=========================================================================
    private void refreshPreview()
    {
	// Builds the preview as one HTML string: a file-name line for non-internal hosts, a
	// description heading, a rule, then content that depends on the file type.
	try
	{
	    String type = currentFileRec.getType();
	    String name = currentFileRec.getFilename();
	    // Temp directory plus the remote base name, the same path downloadCurrentFile writes to,
	    // so the image tag or text read below finds the downloaded copy.
	    String localName = new StringBuffer(String.valueOf(PropertySystem.
                                                          getString (PropertySystem.PROPERTY_TEMP_DIR))).append(File.
                                                                             separator).append(new File(name).getName()).toString();
	    String preview = "";
	    String descript = "";

	    parentWin.setStatus(Str.getStr(STR_DOWNLOADING));
	    preview = "<html>";

	    if ( !onInternalSite())
		preview = new StringBuffer(String.valueOf(preview)).append("<b>").append(Str.getStr(STR_FILENAME)).
                          append(":</b> ").
                          append(name).append("<br>").toString();
	    preview = new StringBuffer(String.valueOf(preview)).
                      append("<b><u>").append(Str.getStr(STR_DESCRIPTION)).append(
                                      ":</u></b><br>").
                      append(descript).
                      append("<br><br>").toString();
	    preview = new StringBuffer(String.valueOf(preview)).append("<hr>")
                      .toString();
	    // GIF and JPG files are downloaded to the temp directory and shown through an img tag
	    // pointing at the local copy.
	    if (type.equals("GIF") || type.equals("JPG"))
	    {
		downloadCurrentFile(new StringBuffer(String.valueOf(PropertySystem.
                                                              getString(PropertySystem.PROPERTY_TEMP_DIR))).append(File.separator).toString());
		preview = new StringBuffer(String.valueOf(preview)).
                          append("<img src=" + "\"file:/").append(
                                  localName).
                          append("\">").toString();
	    }
	    else if (type.equals("EXE") || type.equals("PDF") ||
		     type.equals("DSK") ||
		     type.equals("ZIP") || type.equals("INF") ||
		     type.equals("COM") || type.equals("DOC") ||
		     type.equals("SYS") || type.equals("TAR"))
	    {}
	    else
	    {
		String fileContent = "";
		// If the download fails, the content stays empty and the preview still shows the header
		// part.
		if (downloadCurrentFile(new StringBuffer(String.valueOf (PropertySystem.
			      		getString(PropertySystem.PROPERTY_TEMP_DIR)))
			      		.append(File.
                                                               separator).
			      		toString()))
		    fileContent = FileUtil.readFile(localName);
		// Escaping comes before the newline replacement so the inserted <br> tags are not
		// themselves escaped.
		fileContent = escapeHtml(fileContent);
		fileContent = Text.replaceAllStrInStr(fileContent, "\n", "<br>");
		preview = new StringBuffer(String.valueOf(preview)).
                          append(fileContent).append("<br>").toString();
	    }
	    preview = new StringBuffer(String.valueOf(preview)).append("</html>").
                      toString();
	    mle_PREVIEW.setText(preview);
	    revalidate();
	}
	catch (Exception e)
	{
	    // A "denied" message gets a user-facing notice; the stack trace is printed for every
	    // failure.
	    if (e.toString().indexOf("denied") >= 0)
	    {
		GUISystem.printBox(STR_INFO,
				   STR_NO_ACCESS_TO_FILE_ON_FTP);
	    }
	    else if (e.toString().indexOf("expired") >= 0)
	    {

	    }
	    e.printStackTrace();
	}
	parentWin.setStatus(null);
    }

    //=========================================================================
    // CHANGE DIRECTORY
    //=========================================================================
    protected void changeDir(String path)
    {
	try
	{
	    synchronized (this)
	    {
		ftp.cd(path);
	    }
	    new Thread(this, THREAD_REFRESHDIRECTORIES).start();
	}
	catch (Exception ex)
	{
	    GUISystem.printBox(STR_INFO,
			       STR_CANNOT_CHANGE_TO_FTP_DIR);
	    LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
	    return;
	}
    }

    //=========================================================================
    // ON INTERNAL SITE
    //=========================================================================
    private boolean onInternalSite()
    {
	// Exact, case-sensitive string match against two host names; "FTP1.site.example" or a name
	// with trailing spaces does not match.
	if (currentFTPSite.equals("ftp1.site.example") || currentFTPSite.equals(
		"ftp2.site.example"))
	    return (true);
	return (false);
    }

    //=========================================================================
    // DOWNLOAD CURRENT FILE
    //=========================================================================
    private boolean downloadCurrentFile(String downloadDir)
    {
	// Saves the remote file under its base name in downloadDir: remote "dir/a.txt" with "/tmp"
	// becomes "/tmp/a.txt". It returns false, after logging, on any exception.
	String filename = currentFileRec.getFilename();
	boolean rc = false;

	try
	{
	    synchronized (this)
	    {
		ftp.get(filename, new File(downloadDir, new File(filename).getName()).getPath());
	    }
	    rc = true;
	}
	catch (Exception e)
	{
	    LogSystem.log(LogSystem.LOG_ALWAYS, e);
	}
	return (rc);
    }

    /**
     * Replaces &, < and > character by character, so output is never escaped twice: "a<b&c"
     * becomes "a&lt;b&amp;c". Quotes pass through unchanged, which is enough for text placed
     * between tags.
     */
    private static String escapeHtml(String s)
    {
	StringBuffer buf = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++)
	{
	    char c = s.charAt(i);
	    if (c == '&')
		buf.append("&amp;");
	    else if (c == '<')
		buf.append("&lt;");
	    else if (c == '>')
		buf.append("&gt;");
	    else
		buf.append(c);
	}
	return (buf.toString());
    }

    //=========================================================================
    // CREATE
    //=========================================================================
    private void create()
    {
		File[] fArray = (File[]) null;

		parentWin.setStatus(null);
    }

    //=========================================================================
    // COPY TEXT
    //=========================================================================
    public boolean copyText()
    {
	return (false);
    }

    //=========================================================================
    // CUT TEXT
    //=========================================================================
    public boolean cutText()
    {
	return (false);
    }

    //=========================================================================
    // PASTE TEXT
    //=========================================================================
    public boolean pasteText()
    {
	return (false);
    }

    //=========================================================================
    // PANEL SELECTED
    //=========================================================================
    public void panelSelected()
    {
    }

    //=========================================================================
    // PANEL DESELECTED
    //=========================================================================
    public void panelDeselected()
    {
    }

    //=========================================================================
    // START
    //=========================================================================
    public void start()
    {
	// Must run before any button is used, since every handler reports through parentWin; only
	// Close, New and Download are added to the parent's action area.
	parentWin = GUISystem.getParentDefWin(this);
	parentWin.addActionComponent(this, pb_CLOSE);
	parentWin.addActionComponent(this, pb_CREATE);
	parentWin.addActionComponent(this, pb_DOWNLOAD);
    }

    //=========================================================================
    // STOP
    //=========================================================================
    public boolean stop()
    {
	// connect and disconnect disable the application while they run, so the panel refuses to stop
	// then; otherwise it removes its components and agrees.
	if (Qit.getEnabled())
	{
	    removeAll();
	    return (true);
	}
	return (false);
    }

    //=========================================================================
    // CAN SHUTDOWN
    //=========================================================================
    public boolean shutdown()
    {
	// Shutdown follows the same rule as stop: it is allowed only while the application is enabled.
	return (Qit.getEnabled());
    }

    //=========================================================================
    // GET JCOMPONENT
    //=========================================================================
    public JComponent getJComponent()
    {
	return ((JComponent) this);
    }

    //=========================================================================
    // GET DEFAULT NAV PANEL
    //=========================================================================
    public NavPanel getDefaultNavPanel()
    {
	return (navPanel);
    }

    //=========================================================================
    // GET ICON
    //=========================================================================
    public ImageIcon getIcon()
    {
	return (ImageSystem.getImageIcon(this, ImageSystem.FTP_EXPLORER_SMALL));
    }

    //=========================================================================
    // GET NAME
    //=========================================================================
    public String getName()
    {
	return (Str.getStr(STR_FTP_EXPLORER));
    }

    //=========================================================================
    // REFRESH
    //=========================================================================
    public void refresh()
    {
    }

    //=========================================================================
    // BOOKMARK
    //=========================================================================
    public boolean bookmark()
    {
	return (false);
    }

    //=========================================================================
    // QUEST PROCESS INTERFACE
    //=========================================================================
    public String getProcessName()
    {
	return ("FTPExplorerPanel ");
    }

    public void stopProcess()
    {
	// Only the listing loop in refreshDirectories checks this flag; connect and refreshPreview run
	// to completion.
	continueProcessing = false;
    }

}
