/*
 * Shows the logged user's bookmarks as a Swing tree and keeps it in step with BookmarkSystem. The
 * constructors register the tree as a listener, then refreshBookmarkList builds a new model from
 * the system's folder queries through the recursive insertBookmarkFolder. Add and remove events
 * come from the bookmark threads and are moved onto the event thread before they change the model.
 * Nodes are found by description among the visible rows only.
 */
package com.ibm.nzna.projects.qit.bookmark;

import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

/**
	Tree displaying the bookmarks of the logged user
 */
public class BookmarkTree extends JTree implements BookmarkListener {
	private JTree tree = null;
	/**
	 * Replaced on every refresh; the listener methods change whichever model was built last.
	 */
	private DefaultTreeModel model = null;
	//folder only / all inclusive
	private boolean folderOnly = false;
	
/**
	Constructor.
 */
public BookmarkTree() {
	BookmarkSystem.addBookmarkListener(this);
	setCellRenderer(new BookmarkTreeCellRenderer());
	refreshBookmarkList();
}
/**
	Constructor.
 */
public BookmarkTree(boolean folderOnly) {
	this.folderOnly = folderOnly;
	BookmarkSystem.addBookmarkListener(this);
	setCellRenderer(new BookmarkTreeCellRenderer());
	refreshBookmarkList();
}
	/**
		Refresh the display
	 */
	private void refreshBookmarkList() {
		StringTreeNode root = null;
		Vector subFolders = BookmarkSystem.getFolders();
		// The string root is hidden, and insertBookmarkFolder hangs the root folder's own node
		// under it, so that folder is row 0 and is what expandRow(0) opens.
		model = new DefaultTreeModel(root = new StringTreeNode(BookmarkSystem.getRootFolderName()));
		// getRootFolder adds a root bookmark, which starts a save, if none exists yet.
		insertBookmarkFolder(model, root, BookmarkSystem.getRootFolder());
		setModel(model);
		setRootVisible(false);
		expandRow(0);
	}
	/**
		Insert a folder into the node list
		@param model javax.swing.tree.DefaultTreeModel
		@param node com.ibm.nzna.shared.gui.StringTreeNode
		@param folder com.ibm.nzna.projects.qit.bookmark.Bookmark
	 */
	private void insertBookmarkFolder(DefaultTreeModel model, StringTreeNode node, Bookmark folder) {
		try {
			Vector subFolders = BookmarkSystem.getFolders(folder.getDescript());
			Vector bookmarks = BookmarkSystem.getBookmarks(folder.getDescript());
			
			StringTreeNode newNode = null;
			
			// node is reassigned to the folder's new node, so subfolders and bookmarks are added
			// under it and not beside it.
			node.add(node = new StringTreeNode(folder.getDescript(), folder));
			
			if (subFolders != null && subFolders.size() > 0) {
				final int size = subFolders.size();
				for (int i = 0; i < size; i++) {
					insertBookmarkFolder(model, node, (Bookmark)subFolders.elementAt(i));
				}
			}
			// getBookmarks also returns folders with this parent, so folders are skipped here
			// because the recursion above already added them.
			if (!folderOnly && bookmarks != null && bookmarks.size() > 0) {
				final int size = bookmarks.size();
				for (int i = 0; i < size; i++) {
					//bookmark is not a folder
					if (!((Bookmark)bookmarks.elementAt(i)).isFolder()) {
						//insert bookmark
						node.add(newNode = new StringTreeNode(((Bookmark)bookmarks.elementAt(i)).getDescript(), bookmarks.elementAt(i)));
					}
				}
			}
		} catch (Exception e) {
			// A failure is only logged, so the tree keeps the nodes added before it.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}
	/**
		Finalize
	 */
	public void finalize() {
		try {
			super.finalize();
			BookmarkSystem.removeBookmarkListener(this);
		} catch (Throwable t) {
		}
	}
	/**
		Add a bookmark
	 */
	public void bookmarkAdded(final Bookmark bookmark) {
		// The bookmark threads fire this; the tree changes on the event thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					bookmarkAdded(bookmark);
				}
			});
			return;
		}
		// The old node is removed first so an updated or moved bookmark shows once, at the end of
		// its new parent. If the parent is not a visible row, the old node is still removed but
		// nothing is inserted.
		StringTreeNode parentNode = nodeFromDescript(bookmark.getParentFolder());
		StringTreeNode tempNode = nodeFromDescript(bookmark.getDescript());
		if (tempNode != null) model.removeNodeFromParent(tempNode);
		//new node
		if (parentNode != null) {
			StringTreeNode newNode = new StringTreeNode(bookmark.getDescript(), bookmark);
			model.insertNodeInto(newNode, parentNode, parentNode.getChildCount());
		}
	}
	/**
		Remove a bookmark
	 */
	public void bookmarkRemoved(final Bookmark bookmark) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					bookmarkRemoved(bookmark);
				}
			});
			return;
		}
		StringTreeNode bookmarkNode = nodeFromDescript(bookmark.getDescript());
		if (bookmarkNode != null) model.removeNodeFromParent(bookmarkNode);
	}
	/**
		Get a tree node from a descript
		@return com.ibm.nzna.shared.gui.StringTreeNode
		@param descript java.lang.String
	 */
	private StringTreeNode nodeFromDescript(String descript) {
		// Contents of collapsed folders are not searched. When descriptions repeat, the topmost
		// row wins.
		int size = getRowCount();
		StringTreeNode retNode = null, tempNode = null;
		for (int i = 0; i < size && retNode == null; i++) {
			tempNode = (StringTreeNode)getPathForRow(i).getLastPathComponent();
			if (tempNode != null && tempNode.toString() != null && tempNode.toString().equals(descript)) {
				retNode = tempNode;
			}
		}
		return retNode;
	}
	/**
		Set folder only
		@param folderOnly boolean
	 */
	public void setFolderOnly(boolean folderOnly) {
		this.folderOnly = folderOnly;
		// Rebuilds the whole model, so the tree loses its expanded folders and only row 0 is
		// opened again.
		refreshBookmarkList();
	}
}
