package com.ibm.nzna.projects.qit.bookmark;

/**
 * BookmarkListener (Interface)
 *
 * Interface for class that want to have the notification of changes
 * made to the bookmark records.
 */

public interface BookmarkListener {

	/**
	 * Called by the bookmark system when a bookmark has been added to
	 * the system. The bookmark is the Bookmark object that was added.
	 * @param bookmark is the Bookmark object that was added to the system.
	 */

	 public void bookmarkAdded(Bookmark bookmark);

	/**
	 * Called by the bookmark system when a bookmark has been removed from
	 * the system. The bookmark is the Bookmark object that was removed.
	 * @param bookmark is the Bookmark object that was removed from the system.
	 */

	 public void bookmarkRemoved(Bookmark bookmark);
}
