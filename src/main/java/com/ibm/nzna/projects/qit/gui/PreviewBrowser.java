package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.util.FileUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkListener;
import com.ibm.nzna.shared.util.CDate;

/**
 * Class is to preview a browser to view HTML pages and regular text.
 */

public class PreviewBrowser extends JPanel implements AppConst, Runnable
{
    /**
     * Name of the loader thread that setPage starts; run does the same work on whatever thread
     * calls it.
     */
    private static final String THREAD_REFRESH = "REFRESH";

	/** message to display while the page is loading. **/
	private String statusText = Str.getStr(STR_PLEASE_WAIT);
	/** page to display when there is no data. **/
	private String emptyText = "";
	/** Current text to display on a refresh. **/
	private String currentText = "";
	/** flag to denote wether to do optimized scrolling **/
	private boolean optimizeScroll = true;

	// instanct var - GUI
	private JTextPane 		st_PREVIEW 				= null;
	private JScrollPane 	pnl_SCROLLPANE			= null;

/**
 * Constructor
 */
public PreviewBrowser()
{
	super();
	init();
}
/**
 * Constructor
 */
public PreviewBrowser(String tempStatusText)
{
	super();
	statusText = tempStatusText;
	init();
}
/**
 * Constructor
 */
public PreviewBrowser(String tempStatusText, String tempEmptyText)
{
	super();
	statusText = tempStatusText;
	emptyText = tempEmptyText;
	init();
}
/**
 * Constructor - set whether to optimize scrolling
 */
public PreviewBrowser(boolean tempOptimizeScroll)
{
	super();
	// Must be assigned before init(), which reads it once while building the viewport; changing
	// the field later has no effect.
	optimizeScroll = tempOptimizeScroll;
	init();
}
/**
 * Init the instance vars and put up a status message.
 */
private void init()
{
	// Create the GUI builder objects.
	st_PREVIEW = new JTextPane();
	pnl_SCROLLPANE = new JScrollPane(st_PREVIEW);

	// try to set the colour
		this.setBackground(Color.white);
		st_PREVIEW.setBackground(Color.white);

	// set editable to false and no border
	st_PREVIEW.setEditable(false);
	st_PREVIEW.setFont(new Font("SansSerif", Font.PLAIN, 12));

		pnl_SCROLLPANE.setBackground(Color.white);
		pnl_SCROLLPANE.getViewport().setBackground(Color.white);
		pnl_SCROLLPANE.getViewport().setBorder(null);
		pnl_SCROLLPANE.setBorder(null);

	// Turnon the optimize scroll if optimizeScroll is TRUE
	if (optimizeScroll)
		pnl_SCROLLPANE.getViewport().putClientProperty("EnableWindowBlit", Boolean.TRUE);

	// set the border =null
	st_PREVIEW.setBorder(null);

	// set the coloru
	pnl_SCROLLPANE.setBackground(Color.white);

	this.setLayout(new BorderLayout());
	this.add(pnl_SCROLLPANE, BorderLayout.CENTER);

}
/**
 * Set the page to display.
 */
public void setPage(String text)
{
	// Display the emptyText if text is null or empty
	if (text == null || text.length() == 0) {
		// Shown straight away on the calling thread, with no file written and no thread started;
		// currentText keeps its previous value.
		text = emptyText;
		st_PREVIEW.setText(text);
		return;
	}

	// run() reads this field on the new thread. Each call starts another thread, and each thread
	// uses whatever value is current when it runs.
	currentText = text;

	// create a thread to write the file and open it since the PANEL. setPage seems to block
	new Thread(this, THREAD_REFRESH).start();

}
/**
 * Set the text to display.
 */
public void setText(String text)
{
	st_PREVIEW.setText(text);

}
/**
 * Run method to set the page in.
 * Details:
 *		(1) write a file with a time stamp
 *		(2) set the pageURL to the file:/pathname.
 */
public void run()
{
	try {
		// Add a time stamp to ensure that the open WILL pull a NEW doc
		// the file is written to the temp dir
		String tempDir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);
		String tempFilename = tempDir + File.separator + DateSystem.getDate(CDate.DATE_STAMP) + ".html";

		// write out the text file
		FileUtil.saveFile(tempFilename, currentText);

		// open the html file and display
		final String pageUrl = "file:/" + tempFilename;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					st_PREVIEW.setText(statusText);
					// The status text stays visible until the pane loads this file URL and replaces it.
					st_PREVIEW.setPage(pageUrl);
					revalidate();
				}
				catch(Exception e) {

				}
			}
		});
	}
	catch(Exception e) {

	}
}
/**
 * Null out instance vars for GC.
 */
public void dispose()
{
	try {
		// remove from the GUI
		pnl_SCROLLPANE.remove(st_PREVIEW);
		remove(pnl_SCROLLPANE);

		// After dispose, setText and addHyperlinkListener throw NullPointerException, so the panel
		// cannot be reused.
		st_PREVIEW			= null;
		pnl_SCROLLPANE		= null;

		// remove from parent.
		getParent().remove(this);

		// finalize the super
		super.finalize();
	}
	catch(Throwable e) {

	}
}
/**
 * add hyperlink - this forwards the event to the preview area.
 */
public void addHyperlinkListener(HyperlinkListener listener)
{
	// Listeners are registered on the inner text pane, so the events they receive have that pane,
	// not this panel, as their source.
	st_PREVIEW.addHyperlinkListener(listener);
}
}
