package com.ibm.nzna.projects.qit.bookmark;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.MainWindow;

/**
 * 
 * Fires bookmark events and saves the bookmarks; the operation is taken from the thread name
 */
class BookmarkThread implements Runnable, AppConst {
	/**
	 * The thread name carries the operation. A thread started under any other name does nothing.
	 */
	protected static final String BOOKMARK_REMOVED = "BR";
	protected static final String BOOKMARK_ADDED = "BA";
	protected static final String SAVE = "SA";

	private Bookmark actionBookmark = null;

	/**
	 * 
	 * Constructor.
	 */
	BookmarkThread(Bookmark bookmark) {
		actionBookmark = bookmark;
	}

	/**
	 * 
	 * Run
	 */
	@Override
	public void run() {
		String operation = Thread.currentThread().getName();

		if (operation.equals(BOOKMARK_REMOVED)) {
			BookmarkSystem.fireBookmarkRemoved(actionBookmark);
		} else if (operation.equals(BOOKMARK_ADDED)) {
			BookmarkSystem.fireBookmarkAdded(actionBookmark);
		}

		// All three operations save the whole list. Added and removed fire listeners first, on
		// this worker thread.
		if (operation.equals(SAVE) || operation.equals(BOOKMARK_ADDED) || operation.equals(BOOKMARK_REMOVED)) {
			//set status bar while saving
			if (MainWindow.getInstance() != null) MainWindow.getInstance().setStatus(STR_SAVING_BOOKMARKS);
			BookmarkSystem.writeBookmarks();
			//clear status bar
			if (MainWindow.getInstance() != null) MainWindow.getInstance().setStatus(null);
		}
	}
}
