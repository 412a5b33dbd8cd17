package com.ibm.nzna.projects.qit.bookmark;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavListExpandListener;
import com.ibm.nzna.projects.qit.gui.NavListGroup;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * BookmarkHotLinkTree
 *
 * Compose a navlist in tree structure!
 */
public class BookmarkHotLinkTree extends JPanel implements
						NavListExpandListener,
						AppConst,
						ActionListener,
						BookmarkListener {

	//tree structure
	private boolean	folderOnly	= false;
	private NavList navList		= null;

	private Vector listeners = new Vector<ActionListener>(1);

	public BookmarkHotLinkTree() {

		// The tree is registered with BookmarkSystem here and removed from it only in finalize().
		BookmarkSystem.addBookmarkListener(this);
		refreshBookmarkList();
	}

	public BookmarkHotLinkTree(boolean folderOnly) {

		this.folderOnly = folderOnly;

		BookmarkSystem.addBookmarkListener(this);
		refreshBookmarkList();
	}

	/**
	 * Refresh the tree with the bookmarks
	 */
	private void refreshBookmarkList() {

		StringTreeNode root = null;

		//load the bookmark folders.
		BookmarkSystem.getFolders();

		// The whole NavList is rebuilt on every change. The old one is removed first so that only
		// one list is shown.
		if (navList != null) remove(navList);

		navList = new NavList();
		navList.setOpaque(false);

		setLayout(new BorderLayout());
		add(navList, BorderLayout.CENTER);

		NavListGroup group = insertBookmarkFolder(navList, BookmarkSystem.getRootFolder());

		//expand it.
		if (group != null) group.expand();

	}

	/**
	 * Insert a bookmark folder with its contents into the tree.
	 * @param parentPanel panel the folder group is added to.
	 * @param folder bookmark folder to insert into the tree.
	 */
	private NavListGroup insertBookmarkFolder(JPanel parentPanel, Bookmark folder) {

		NavListGroup returnGroup = null;

		try {

			Vector subFolders = BookmarkSystem.getFolders(folder.getDescript());
			Vector bookmarks = BookmarkSystem.getBookmarks(folder.getDescript());

			NavListGroup newPanel = null;


			NavListGroup group = new NavListGroup(folder.getDescript(),
							ImageSystem.getImageIcon(this, ImageSystem.CLOSE_FOLDER));
			newPanel = group;
			returnGroup = group;

			// The group is added to its parent before its children are inserted, so the recursion
			// nests the groups in tree order.
			parentPanel.add(group);
			newPanel.setExpandedIcon(ImageSystem.getImageIcon(this, ImageSystem.OPEN_FOLDER));
			newPanel.setData(folder);

			newPanel.addExpandListener(this);
			newPanel.setOpaque(false);

			// Subfolders are added before bookmarks, so folders always appear above the links in a
			// group.
			if (subFolders != null && subFolders.size() > 0) {
				int size = subFolders.size();
				for (int i = 0; i < size; i++) {
					insertBookmarkFolder(newPanel, (Bookmark) subFolders.elementAt(i));
				}
			}

			// Entries that are folders are skipped here because they were already added as
			// subfolder groups above.
			if (!folderOnly && bookmarks != null && bookmarks.size() > 0) {
				int size = bookmarks.size();
				HotLinkLabel newLabel = null;
				AppDefaultWin appDefaultWin = GUISystem.getParentDefWin(this);
				for (int i = 0; i < size; i++) {
					if (!((Bookmark) bookmarks.elementAt(i)).isFolder()) {
						newLabel = new HotLinkLabel(((Bookmark) bookmarks.elementAt(i)).getDescript(),
													((Bookmark) bookmarks.elementAt(i)).getIcon(),
													0,
													bookmarks.elementAt(i));

						newPanel.add(newLabel);

						newLabel.setOpaque(false);
						newLabel.addActionListener(this);
						// The parent window's key listener is attached so that keystrokes on a
						// link reach that window.
						newLabel.addKeyListener(appDefaultWin);
					}
				}
			}
		} catch (Exception ex) {
			// A failure is logged, and the group built up to that point, or null, is still
			// returned.
			LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
		}
		return returnGroup;
	}

	public void finalize() {
		try {
			super.finalize();
			BookmarkSystem.removeBookmarkListener(this);
		} catch (Throwable t) {
			//Define throwable because that's what object finalize throws.
			//we catch all to make sure that we don't mess something up.
		}
	}


	/**
	 * Called by the bookmark system when a bookmark has been added to
	 * the system. The bookmark is the Bookmark object that was added.
	 * @param bookmark is the Bookmark object that was added to the system.
	 */

	public void bookmarkAdded(Bookmark bookmark) {

		// The bookmark threads fire this; the list is rebuilt on the event thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					refreshBookmarkList();
				}
			});
			return;
		}
		refreshBookmarkList();
	}

	/**
	 * Called by the bookmark system when a bookmark has been removed from
	 * the system. The bookmark is the Bookmark object that was removed.
	 * @param bookmark is the Bookmark object that was removed from the system.
	 */

	public void bookmarkRemoved(Bookmark bookmark) {

		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					refreshBookmarkList();
				}
			});
			return;
		}
		refreshBookmarkList();
	}

	/**
	 * Set the state of folder only to display
	 * only the folders in the system.
	 * @param state is true if only folders should be displayed.
	 */

	public void setFolderOnly(boolean state) {

		folderOnly = state;
		refreshBookmarkList();
	}

	/**
	 * Listen for a click of the hotlinks.
	 */

	public void actionPerformed(ActionEvent e) {

		if ((e.getSource() instanceof HotLinkLabel) && listeners != null) {

			ActionEvent newEvent = null;

			// The event source is the Bookmark data itself rather than the label, with id 0 and
			// command "Bookmark".
			newEvent = new ActionEvent(((HotLinkLabel) e.getSource()).getData(), 0, "Bookmark");

			int size = listeners.size();
			for (int i = 0; i < size; i++) {
				((ActionListener) listeners.elementAt(i)).actionPerformed(newEvent);
			}
		}
	}

	/**
	 * Add an action listener to receive update when the
	 * bookmark is clicked.
	 */

	public void addActionListener(ActionListener listener) {

		listeners.addElement(listener);
	}

	/**
	 * Remove an action listener to stop receive update when the
	 * bookmark is clicked.
	 */

	public void removeActionListener(ActionListener listener) {

		listeners.removeElement(listener);
	}

	/**
	 * Notification when a node of the tree has been expanded.
	 * @param source is the NavListGroup that was expanded or collapsed.
	 * @param state is the state of the expansion (true = expanded, false = collapsed)
	 */

	public void expanded(NavListGroup source, boolean state) {

		// Only expansions are forwarded, not collapses. The source is then the folder Bookmark, so
		// listeners may receive either a folder or a bookmark.
		if (state && listeners != null) {

			ActionEvent newEvent = null;

			newEvent = new ActionEvent(source.getData(), 0, "Bookmark");

			int size = listeners.size();
			for (int i = 0; i < size; i++) {
				((ActionListener) listeners.elementAt(i)).actionPerformed(newEvent);
			}
		}
	}
}
