package com.ibm.nzna.projects.qit.bookmark;

import java.util.Vector;

/**
 * Title: BookmarkDlgListener.java
 * Description: Interface for classes that will want notification
 * 				of when a bookmark item has been selected.
 */

public interface BookmarkDlgListener {
	/**
	 * The vector is a list of Bookmark objects
	 * that were selected.
	 * @param theVector contains Bookmark objects
	 * that were selected.
	 */
	public void bookmarkSelected(Vector theVector);
}
