package com.ibm.nzna.projects.qit.web;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.bookmark.BookmarkTree;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.gui.StringTreeNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * This class is the Nav Panel for the Web Browser
 *
 *@see		com.ibm.nzna.projects.qit.web.WebBrowserPanel
 */
public class WebBrowserNavPanel extends JPanel implements AppConst, NavPanel,
TreeSelectionListener, ActionListener {

	/**
	 * navList and bookmarkTree stay null until initialize builds them.
	 */
	private NavList navList = null;
	private WebBrowserPanel webPanel = null;
	private BookmarkTree bookmarkTree = null;

	/**
	 *  Constructor for the Web Browser Nav Panel class
	 *
	 *@param  p  The Web Browser panel that links are opened in
	 */
	public WebBrowserNavPanel(WebBrowserPanel p) {
		// Every hot link and bookmark selection on this panel is sent to this panel through
		// gotoURL.
		webPanel = p;
	}

	/**
	 * Initialise the class and objects
	 */
	public void initialize() {
		navList = new NavList();

		// The tree is the only entry in the nav list. It is also kept in bookmarkTree so that
		// valueChanged can read its selection.
		navList.add(bookmarkTree = new BookmarkTree());

		setText();

		setBackground(Color.white);
		// A transparent list lets the white background set just above show through.
		navList.setOpaque(false);

		// Registered only after bookmarkTree is assigned, because valueChanged reads that field.
		bookmarkTree.addTreeSelectionListener(this);

		setLayout(new BorderLayout());
		add(new JScrollPane(navList), "Center");
	}

	/**
	 * Start the Panel
	 */
	public void start() {
	}

	/**
	 * Stop the Panel
	 */
	public void stop() {
	}

	/**
	 * The title to be displayed in the title panel - it may be NULL if no title
	 * display is required
	 *
	 *@return    The Title value
	 *@see       com.ibm.nzna.projects.qit.gui.NavPanel#getTitle
	 */
	public String getTitle() {
		return(Str.getStr(STR_WEB_NAV));
	}

	/**
	 * if the data panel is to be scrollable by the doc panel then you must
	 * return the actual jpanel being used, in other cases just return the JPanel
	 * to be displayed - it may NOT be NULL
	 */
	public JComponent getJComponent() {
		return(this);
	}

	private void setText() {
	}

	/**
	 * Called when an action event happens on this panel
	 *
	 *@param  e  The action event
	 */
	public void actionPerformed(ActionEvent e) {

		// Links are matched by their displayed text against string table entries, so changing
		// those entries changes which URL opens. Text with no match, or a source that is not a
		// HotLinkLabel, does nothing.
		if (e.getSource() instanceof HotLinkLabel) {
			String s = ((HotLinkLabel)e.getSource()).getText();

			if (s.equals(Str.getStr(STR_ESUPPORT))) {
				webPanel.gotoURL("http://www.pc.vendor.example/support");
			} else if (s.equals(Str.getStr(STR_INFOTIPS))) {
				webPanel.gotoURL("http://w3.pc.vendor.example/helpcenter/infotips");
			} else if (s.equals(Str.getStr(STR_BUSINESS_PARTNER))) {
				webPanel.gotoURL("http://www.pc.vendor.example/ipartner/infotips");
			} else if (s.equals(Str.getStr(STR_INTRANET))) {
				webPanel.gotoURL("http://w3.vendor.example");
			} else if (s.equals(Str.getStr(STR_CALLUP))) {
				webPanel.gotoURL("http://w3.vendor.example");
			} else if (s.equals(Str.getStr(STR_YAHOO))) {
				webPanel.gotoURL("http://www.yahoo.com");
			} else if (s.equals(Str.getStr(STR_LYCOS))) {
				webPanel.gotoURL("http://www.lycos.com");
			} else if (s.equals(Str.getStr(STR_HOTBOT))) {
				webPanel.gotoURL("http://www.hotbot.com");
			}
		}
	}

	/**
	 * Called when a selection is made in the Bookmark Tree
	 *
	 *@param  e  The tree selection event
	 */
	public void valueChanged(TreeSelectionEvent e) {
		Bookmark b = null;

		try {
			// A null selection path, a node of another type, or data that is not a Bookmark all
			// throw. The empty catch swallows these, so such a selection loads nothing.
			StringTreeNode node = (StringTreeNode)bookmarkTree.getSelectionPath().getLastPathComponent();

			if (node != null)
			{
				b = (Bookmark)node.getData();
				// Only bookmarks holding a String are loaded as URLs. Any other object is ignored.
				if (b.getObject() instanceof String) {
					webPanel.gotoURL((String)b.getObject());
				}
			}
		} catch (Exception ex) {
		}
	}
}  // end class
