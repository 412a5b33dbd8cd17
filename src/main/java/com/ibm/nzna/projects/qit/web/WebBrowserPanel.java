package com.ibm.nzna.projects.qit.web;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.bookmark.AddBookmarkDlg;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.projects.qit.gui.BrowserListener;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.ToolBarButton;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.util.Text;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * This class implements the QuestPanel for the Web Browser application
 *
 *@see		com.ibm.nzna.projects.qit.web.WebBrowser
 */
public class WebBrowserPanel extends JPanel implements BrowserListener, Authority,
QuestPanel, AppConst, ActionListener, DocConst {

	/**
	 * Set in initialize and cleared by stop. Browser actions and callbacks therefore belong
	 * between those two calls.
	 */
	private Browser browser = null;
	private JTextField ef_URL = null;
	private DButton pb_GO = null;
	private WebBrowserNavPanel navPanel = null;
	private AppDefaultWin parentWin = null;
	/**
	 * Holds the status text saved by mouseOverLink. mouseLinkExit and pageStopped restore it.
	 */
	private String prevStatus = null;
	private JToolBar toolBar = null;
	private ToolBarButton pb_BACK = null;
	private ToolBarButton pb_FORWARD = null;
	private ToolBarButton pb_HOME = null;
	private ActionButton pb_EDIT = null;
	private ActionButton pb_CLOSE = null;
	private boolean lastSearchDidRequests = false;

	/**
	 * initialise the class
	 */
	public boolean initialize() {
		JLabel st_URL = null;
		JPanel urlPanel = null;

		pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE_THIS_PANEL));
		pb_EDIT = new ActionButton(Str.getStr(STR_EDIT), ImageSystem.getImageIcon(this, ImageSystem.EDIT), Str.getStr(STR_EDIT));

		browser = GUISystem.createBrowser();


		ef_URL = new JTextField();
		pb_GO = new DButton(Str.getStr(STR_GO));
		urlPanel = new JPanel();
		st_URL = new JLabel(Str.getStr(STR_URL));

		// The nav panel routes its links back through gotoURL. Its own initialize is not called
		// here.
		navPanel = new WebBrowserNavPanel(this);

		toolBar = new JToolBar();

		pb_BACK = new ToolBarButton(Str.getStr(STR_BACK), ImageSystem.getImageIcon(this, ImageSystem.BACK), Str.getStr(STR_BACK_HELP));
		pb_FORWARD = new ToolBarButton(Str.getStr(STR_FORWARD), ImageSystem.getImageIcon(this, ImageSystem.FORWARD), Str.getStr(STR_FORWARD_HELP));

		// add these to listen to when the go button is being clicked or enter is
		// pressed in the URL field
		ef_URL.addActionListener(this);
		pb_GO.addActionListener(this);

		// Routes page, link and status callbacks from the browser to the methods below.
		browser.addBrowserListener(this);

		pb_BACK.addActionListener(this);
		pb_FORWARD.addActionListener(this);
		pb_CLOSE.addActionListener(this);
		pb_EDIT.addActionListener(this);

		toolBar.setBorderPainted(false);
		toolBar.setOpaque(false);

		setLayout(new BorderLayout(4, 4));

		urlPanel.setLayout(new BorderLayout(4, 4));

		add(urlPanel, BorderLayout.NORTH);
		urlPanel.add(ef_URL, BorderLayout.CENTER);
		urlPanel.add(st_URL, BorderLayout.WEST);
		urlPanel.add(pb_GO, BorderLayout.EAST);
		add(browser.getComponent(), BorderLayout.CENTER);

		// Explicit indexes fix the order as back, forward, separator. The toolbar is only shown
		// once addToolBarButtons hands it to the parent window.
		toolBar.add(pb_BACK, 0);
		toolBar.add(pb_FORWARD, 1);
		toolBar.add(new ToolBarSeparator(), 2);

		return (true);
	}

	/**
	 * copy text to the clipboard
	 *
	 *@return    always false
	 */
	public boolean copyText() {
		return(false);
	}

	/**
	 * cut text to the clipboard
	 *
	 *@return    always false
	 */
	public boolean cutText() {
		return(false);
	}

	/**
	 * Paste text from the clipboard
	 *
	 *@return    always true
	 */
	public boolean pasteText() {
		ef_URL.setText("Pasted!");
		return(true);
	}

	/**
	 * refresh the panel
	 */
	public void refresh() {
		browser.reload();
	}

	/**
	 * get the JPanel to display - this is so that the real panel need NOT derive
	 * from a JPanel.
	 *
	 *@return    The JComponent value
	 */
	public JComponent getJComponent() {
		return(this);
	}

	/**
	 * get the permanant icon for this Panel
	 *
	 *@return    The Icon value
	 */
	public ImageIcon getIcon() {
		return(ImageSystem.getImageIcon(this, ImageSystem.SMALL_WEBBROWSER));
	}

	/**
	 * Gets the DefaultNavPanel attribute of the WebBrowserPanel object
	 *
	 *@return    The DefaultNavPanel value
	 */
	public NavPanel getDefaultNavPanel() {
		return(navPanel);
	}

	/**
	 * shutdown the app
	 *
	 *@return    always true
	 */
	public boolean shutdown() {
		return(true);
	}

	/**
	 * stop the panel from doing more
	 *
	 *@return    always true
	 */
	public boolean stop() {
		// Removes the components and the toolbar from the window before dropping the browser
		// reference.
		removeAll();
		GUISystem.getParentDefWin(this).removeToolbarButton(toolBar);
		browser = null;
		return(true);
	}

	/**
	 * Go to the URL specified after setting the URL field.
	 *
	 *@param  url  The new URL value
	 */
	protected void gotoURL(String url) {
		// The field must be set first, because loadURL reads the URL back from ef_URL rather than
		// taking the argument.
		ef_URL.setText(url);
		loadURL();
	}

	/**
	 * start the panel - i.e. get it up and running a new.
	 */
	public void start() {
		// parentWin is only set here. pageStopped and mouseLinkExit check it for null, but
		// pageStarted, mouseOverLink and statusChange rely on start having run.
		parentWin = GUISystem.getParentDefWin(this);

		parentWin.addActionComponent(this, pb_CLOSE);
		parentWin.addActionComponent(this, pb_EDIT);

		addToolBarButtons();
		ef_URL.requestFocus();
	}

	/**
	 * Get the title of this panel
	 *
	 *@return    The Name value
	 */
	public String getName() {
		return(Str.getStr(STR_WEBBROWSER));
	}

	/**
	 * Respond to panel events
	 *
	 *@param  e  The event to respond too
	 */
	public void actionPerformed(ActionEvent e) {
		// Enter in the URL field and the Go button share one path, which loads the field's current
		// text.
		if ( (e.getSource() == ef_URL) || (e.getSource() == pb_GO)) {
			gotoURL(ef_URL.getText());
		} else if (e.getSource() == pb_BACK) {
			browser.back();
		} else if (e.getSource() == pb_FORWARD) {
			browser.forward();
		} else if (e.getSource() == pb_CLOSE) {
			GUISystem.getParentDefWin(this).closePanel(this, null);
		} else if (e.getSource() == pb_EDIT) {
			editPage();
		}
	}

	private String fixURL(String url) {
		return(url);
	}

	private void loadURL() {
		browser.loadURL(ef_URL.getText());
	}

	/**
	 * Called when a page is started loading
	 *
	 *@param  url  the URL being laoded
	 */
	public void pageStarted(String url) {
		// Keeps the field in step with the page actually loading, which can differ from what was
		// typed.
		ef_URL.setText(url);

		parentWin.setStatus(new StringBuffer(String.valueOf(Str.getStr(STR_LOADING))).append(" ").append(url).toString());

		// The back and forward states are refreshed both when a load starts and when it stops.
		pb_BACK.setEnabled(browser.canGoBack());
		pb_FORWARD.setEnabled(browser.canGoForward());
	}

	/**
	 * Called when a page has been stopped.
	 */
	public void pageStopped() {
		if (parentWin != null) {
			parentWin.setStatus(prevStatus);
		}

		pb_BACK.setEnabled(browser.canGoBack());
		pb_FORWARD.setEnabled(browser.canGoForward());
	}

	/**
	 * Called when the mouse has exitied a link on the page
	 */
	public void mouseLinkExit() {
		if (parentWin != null) {
			parentWin.setStatus(prevStatus, false);
		}
		// Cleared after restoring. A later pageStopped then sets the status to null unless another
		// hover has saved new text.
		prevStatus = null;
	}

	/**
	 * Called when the mouse is over a link on the page
	 *
	 *@param  url  the URL the link is pointing too
	 */
	public void mouseOverLink(String url) {
		// Saves the current status so mouseLinkExit can put it back.
		prevStatus = parentWin.getStatus();
		parentWin.setStatus(url);
	}

	/**
	 * Called when the is panel is selected
	 */
	public void panelSelected() {
		addToolBarButtons();
	}

	/**
	 * Called when the is panel is deselected
	 */
	public void panelDeselected() {
		GUISystem.getParentDefWin(this).removeToolbarButton(toolBar);
	}

	/**
	 * add the tool bar button to the default window
	 */
	public void addToolBarButtons() {
		// Inserts the toolbar at position 0 of the parent window. panelDeselected and stop remove
		// it again.
		GUISystem.getParentDefWin(this).addToolbarButton(toolBar, 0);
	}

	/**
	 * Bookmark the current URL
	 *
	 *@return    always true
	 */
	public boolean bookmark() {
		Bookmark b = null;
		String url = null;

		url = ef_URL.getText();
		// A null or empty field opens no dialog, yet the method still returns true.
		if ( (url != null) && (url.length() > 0))
		{
			b = new Bookmark();
			b.setObject(url, BOOKMARK_URL);
			b.updateRecStatus(PersistentRec.REC_INSERT);
			new AddBookmarkDlg(GUISystem.getParentDefWin(this), b);
		}

		return(true);
	}

	/**
	 * Edit the page currently being displayed if possible
	 */
	public void editPage()
	{
		String currentUrl = ef_URL.getText();

		// Requires authority 4 plus either 20 or 5. Without these, nothing happens and no message
		// is shown.
		if ( (UserSystem.hasAuthority(AUTH_DOCMAINT) == true)   &&
		        (UserSystem.hasAuthority(AUTH_REQUESTOR) == true || UserSystem.hasAuthority(AUTH_AUTHOR) == true) )
		{
			try {
				// Only URLs containing one of these two host strings can be edited. Any other URL
				// gets message 1064.
				if ( (currentUrl.indexOf("pc.vendor.example") < 0) && (currentUrl.indexOf("w3.vendor.example") < 0))
				{
					GUISystem.printBox(STR_INFO, STR_MUST_NAVIGATE_TO_DOC_TO_EDIT);
				} else
				{
					int startFileIndex, endFileIndex;
					String htmlFile = null;

					startFileIndex = currentUrl.indexOf(".html") + 5;
					endFileIndex = startFileIndex;

					startFileIndex = currentUrl.lastIndexOf("/", endFileIndex) + 1;
					htmlFile = currentUrl.substring(startFileIndex, endFileIndex);
					if (htmlFile.indexOf("html") != -1)
					{
						editDocument(Text.replaceInStr(htmlFile, ".html", ""));
					} else
					{
						GUISystem.printBox(STR_INFO, STR_MUST_NAVIGATE_TO_DOC_TO_EDIT);
					}

				}
			}
			catch (Exception e) {
				// Any exception while parsing shows the same message 1064 as an unsupported URL.
				e.printStackTrace();
				GUISystem.printBox(STR_INFO, STR_MUST_NAVIGATE_TO_DOC_TO_EDIT);
			}

		}
	}

	private void editDocument(String notesId) {
		GUISystem.printBox("ERROR", "NOT IMPLEMENTED! - WebBrowserPanel.editDocument");
	}

	/**
	 * Link clicked on page
	 *
	 *@param  url  the URL of the clicked link
	 *@return      always true
	 */
	public boolean linkClicked(String url) {
		// Only updates the URL field. The load itself is left to the browser.
		ef_URL.setText(url);
		return(true);
	}

	/**
	 * Called when the browser reports a change of status or progress
	 *
	 *@param  status  the status text
	 *@param  value   the current progress value
	 *@param  max     the maximum progress value
	 */
	public void statusChange(String status, int value, int max) {
		// Each report overwrites the status text, including any link URL shown by mouseOverLink.
		parentWin.setStatus(status);
		parentWin.setValueMax(max);
		parentWin.setValue(value);
	}

}  // end class
