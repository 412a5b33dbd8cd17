package com.ibm.nzna.projects.qit.bookmark;

import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
	Main Bookmark system from which all others work, loading, saving, communication, etc.
 */
public class BookmarkSystem implements AppConst {
	
	//the bookmark vector
	private static Vector bookmarks = null;
	//listeners vector
	private static Vector listeners = null;
	
	//if this is the first time running this app
	private static boolean newUser = true;
	
	/**
	 * Only the first constructed instance is kept; getInstance returns null until a BookmarkSystem
	 * has been constructed.
	 */
	private static BookmarkSystem instance = null;

	/**
		Constructor.
	 */
	public BookmarkSystem() {
		if (instance == null) instance = this;
	}
	/**
		Fire bookmark removed
	 */
	protected static void fireBookmarkRemoved(Bookmark bookmark) {
		// Does nothing when no listener has registered. Listeners run on the caller's thread,
		// which may be a BookmarkThread rather than the GUI thread.
		if (listeners != null && listeners.size() > 0) {
			final int listenerCount = listeners.size();
			for (int count = 0; count < listenerCount; count++) {
				((BookmarkListener) listeners.elementAt(count)).bookmarkRemoved(bookmark);
			}
		}
	}
	/**
		Finalize
	 */
	public void finalize() {
		try {
			super.finalize();
			System.out.println("Bookmark System FINALIZED!");
		} catch (Throwable t) {
		}
	}
	/**
		Fire bookmark added
	 */
	protected static void fireBookmarkAdded(Bookmark bookmark) {
		if (listeners != null && listeners.size() > 0) {
			final int listenerCount = listeners.size();
			for (int count = 0; count < listenerCount; count++) {
				((BookmarkListener) listeners.elementAt(count)).bookmarkAdded(bookmark);
			}
		}
	}
	/**
		Get the bookmarks of the specified folder name
		@return java.util.Vector
		@param folderName java.lang.String
	 */
	public static Vector getBookmarks(String folderName) {
		Vector returnVec = new Vector(10, 1);
		
		// The bookmark list must already be loaded by readBookmarks or createRootBookmark, or this
		// throws. The result holds folders as well as plain bookmarks, and never the root, which
		// has no parent folder.
		int size = bookmarks.size();
		for (int count = 0; count < size; count++) {
			if (((Bookmark)bookmarks.elementAt(count)).getParentFolder() != null && ((Bookmark)bookmarks.elementAt(count)).getParentFolder().equals(folderName)) {
				returnVec.addElement(bookmarks.elementAt(count));
			}
		}
		
		return returnVec;
	}
	/**
		Is bookmark supported?
		@return boolean
	 */
	public static boolean isSupported() {
		//only logged in users can have bookmarks
		if (UserSystem.getLoggedUserRec() != null) return true;
		else return false;
	}
	/**
		Get the folders inside the specified folder
		@return java.util.Vector
		@param folderName java.lang.String
	 */
	public static Vector getFolders(String folderName) {
		Vector returnVec = new Vector(10, 1);
		
		int size = bookmarks.size();
		for (int count = 0; count < size; count++) {
			// Same match as getBookmarks, but keeps folders only.
			if (((Bookmark)bookmarks.elementAt(count)).getParentFolder() != null && ((Bookmark)bookmarks.elementAt(count)).getParentFolder().equals(folderName) && ((Bookmark)bookmarks.elementAt(count)).isFolder()) {
				returnVec.addElement(bookmarks.elementAt(count));
			}
		}
		
		return returnVec;
	}
	/**
		Get folders in the root
		@return java.util.Vector
	 */
	public static Vector getFolders() {
		return getFolders(getRootFolderName());
	}
	/**
		Return the root folder name
		@return java.lang.String
	 */
	public static String getRootFolderName() {
		// Needs a logged-in user (see isSupported). The name is the user's name plus string 1015,
		// and it must match what createRootBookmark stores.
		return UserSystem.getLoggedUserRec().getName() + Str.getStr(STR_BOOKMARK_NAME_EXTENSION);
	}
	/**
		Create a new folder
		@param folderName java.lang.String
		@return com.ibm.nzna.projects.qit.bookmark.Bookmark
	 */
	public static Bookmark createFolder(String folderName) {
		return createFolder(folderName, getRootFolderName());
	}
	/**
		Create a new folder
		@param folderName java.lang.String
		@param parentFolder java.lang.String
		@return com.ibm.nzna.projects.qit.bookmark.Bookmark
	 */
	public static Bookmark createFolder(String folderName, String parentFolder) {
		//create the new bookmark folder
		Bookmark bookmark = new Bookmark();
		bookmark.setDescript(folderName);
		bookmark.setParentFolder(parentFolder);
		//set to be added
		bookmark.updateRecStatus(PersistentRec.REC_INSERT);
		addBookmark(bookmark);
		return bookmark;
	}
	/**
		Add a new bookmark - folder or otherwise
		@param bookmark com.ibm.nzna.projects.qit.bookmark.Bookmark
	 */
	public static void addBookmark(Bookmark bookmark) {
		bookmarks.addElement(bookmark);
		// The bookmark is in the list as soon as this returns. Listeners are notified and the
		// whole list is saved later, on a thread whose name selects that work.
		new Thread(new BookmarkThread(bookmark), BookmarkThread.BOOKMARK_ADDED).start();
	}
	/**
		Add new bookmarks
	 */
	public static void addBookmarks(Vector bookmarkVec) {
		int size = bookmarkVec.size();
		for (int count = 0; count < size; count++) {
			bookmarks.addElement(bookmarkVec.elementAt(count));
			//send added event
			fireBookmarkAdded((Bookmark)bookmarkVec.elementAt(count));
		}
		// Listeners are notified one by one on this thread, then a single save covers the whole
		// batch.
		new Thread(new BookmarkThread(null), BookmarkThread.SAVE).start();
	}
	/**
		Remove a list of bookmarks from the bookmark system
	 */
	public static void removeBookmarks(Vector bookmarkVec) {
		int size = bookmarkVec.size();
		Bookmark bookmark = null;
		for (int count = 0; count < size; count++) {
			bookmark = (Bookmark)bookmarkVec.elementAt(count);
			if (bookmark.isFolder()) {
				// A folder's contents are matched by description and removed first. Only the
				// folder itself is announced to listeners, not the children removed with it.
				removeAllBookmarksFromFolder(bookmark.getDescript());
			}
			bookmarks.removeElement(bookmark);
			//send removed event
			fireBookmarkRemoved(bookmark);
		}
		new Thread(new BookmarkThread(null), BookmarkThread.SAVE).start();
	}
	/**
		Update existing bookmark
		@param bookmark com.ibm.nzna.projects.qit.bookmark.Bookmark
	 */
	public static void updateBookmark(Bookmark bookmark) {
		// The list is not changed here. Re-announcing the bookmark as added makes the tree replace
		// its node, and the thread saves the list.
		new Thread(new BookmarkThread(bookmark), BookmarkThread.BOOKMARK_ADDED).start();
	}
	/**
		Remove bookmark or folder
		@param bookmark com.ibm.nzna.projects.qit.bookmark.Bookmark
	 */
	public static void removeBookmark(Bookmark bookmark) {
		if (bookmark.isFolder()) {
			removeFolder(bookmark.getDescript());
		}
		else {
			bookmarks.removeElement(bookmark);
			new Thread(new BookmarkThread(bookmark), BookmarkThread.BOOKMARK_REMOVED).start();
		}
	}
	/**
		Remove folder
		@param folderName java.lang.String
	 */
	public static void removeFolder(String folderName) {
		//remove all inside the folder
		removeAllBookmarksFromFolder(folderName);
		// Folders are looked up by description, so the first entry with this name is removed.
		bookmarks.removeElement(getBookmark(folderName));
		new Thread(new BookmarkThread(null), BookmarkThread.BOOKMARK_REMOVED).start();
	}
	/**
		Remove all bookmarks from the specified folder
		@param folderName java.lang.String
	 */
	private static void removeAllBookmarksFromFolder(String folderName) {
		Bookmark bookmark = null;
		// Each removal shifts later elements down, so the scan restarts near the front rather than
		// continuing at a shifted index. This makes the sweep quadratic in list size.
		for (int count = 0; count < bookmarks.size(); count++) {
			bookmark = (Bookmark)bookmarks.elementAt(count);
			if (bookmark != null && bookmark.getParentFolder() != null) {
				if (bookmark.getParentFolder().equals(folderName) && bookmark.isFolder()) {
					//recurse through and delete any sub folders inside this one
					removeAllBookmarksFromFolder(bookmark.getDescript());
					bookmarks.removeElement(bookmark);
					count = 0;
				}
				else if (bookmark.getParentFolder().equals(folderName)) {
					bookmarks.removeElement(bookmarks.elementAt(count));
					count = 0;
				}
			}
		}
	}
	/**
		Add listener
		@param listener com.ibm.nzna.projects.qit.bookmark.BookmarkListener
	 */
	public static void addBookmarkListener(BookmarkListener listener) {
		// The list is created on first use. The same listener added twice receives every event
		// twice.
		if (listeners == null) listeners = new Vector(1, 1);
		if (listeners != null) listeners.addElement(listener);
	}
	/**
		Remove listener
		@param listener com.ibm.nzna.projects.qit.bookmark.BookmarkListener
	 */
	public static void removeBookmarkListener(BookmarkListener listener) {
		if (listeners != null) listeners.removeElement(listener);
	}
	/**
		Write bookmarks to DB. Synchronized: the save threads share ./tempbookmark.ser and the
		INSERT/UPDATE choice, so they run one at a time and each saves the list as it is then.
		@return boolean
	 */
	public static synchronized boolean writeBookmarks() {
		boolean rc = false;
		
		SQLMethod m = new SQLMethod(1, "BookmarkSystem.writeBookmarks", 5);
		
		try {
			PreparedStatement preparedStatement = null;
			String strStmt = null;
			//parameter index of the bookmark data
			int bookmarkParam = 1;
			
			// newUser picks INSERT or UPDATE. It is cleared once the statement has run, so a failed
			// INSERT is tried again on the next call.
			if (newUser) {
				strStmt = "INSERT INTO QIT.USERDATA ( USERID, BOOKMARKS, DBUSER, CHANGEDTIME ) values ( ?, "+
				"  ?, "+
				" ?, "+
				" CURRENT TIMESTAMP )";
				// In the INSERT the data is parameter 2, and the user id fills 1 (USERID) and 3
				// (DBUSER). In the UPDATE the data is 1, and the user id fills 2 (DBUSER) and 3
				// (WHERE USERID).
				bookmarkParam = 2;
			}
			else {
				strStmt = "UPDATE QIT.USERDATA SET "+
				"BOOKMARKS         = ?,     "+
				"DBUSER            = ?, "+
				"CHANGEDTIME       = CURRENT TIMESTAMP "+
				"WHERE USERID = ?";
				bookmarkParam = 1;
			}
			if (strStmt != null) {
				//write to disk
				FileUtil.writeObjectToDisk("tempbookmark.ser", bookmarks);
				
				//open file
				File fileThing = new File("tempbookmark.ser");
				FileInputStream binaryInputStream = new FileInputStream(fileThing);
				binaryInputStream.close();
				
				// The list is serialized to a file in the working directory and read back as
				// bytes. The file can be deleted before execute because the statement reads from
				// this in-memory copy.
				byte outBytes[] = FileUtil.readBytesFromFile("tempbookmark.ser");
				
				preparedStatement = m.createPreparedStatement(strStmt);
				// The stream length must equal the byte count, so it is taken from the array
				// itself.
				preparedStatement.setBinaryStream(bookmarkParam, new ByteArrayInputStream(outBytes), outBytes.length);
				if (bookmarkParam == 2) {
					preparedStatement.setString(1, UserSystem.getUserId());
					preparedStatement.setString(3, UserSystem.getUserId());
				}
				else {
					preparedStatement.setString(2, UserSystem.getUserId());
					preparedStatement.setString(3, UserSystem.getUserId());
				}
				
				//delete temp file
				FileUtil.deleteFile("tempbookmark.ser");
				preparedStatement.execute();
				preparedStatement.close();
				preparedStatement = null;
				newUser = false;
				
				rc = true;
			}
		}
		catch (Exception e) {
			// Any failure rolls back, logs and returns false. The connection is closed on both
			// paths.
			m.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
		m.close();
		return rc;
	}
	/**
		Read in bookmarks
	 */
	public static void readBookmarks() {
		Vector newBookmarks = readBookmarks(UserSystem.getUserId());
		// Null covers no row, an empty list and a read error. In each case the default set
		// replaces the current list.
		if (newBookmarks != null) bookmarks = newBookmarks;
		else createRootBookmark();
	}
	/**
		Read in bookmarks
	 */
	public static Vector readBookmarks(String userId) {
		SQLMethod m = new SQLMethod(1, "BookmarkSystem.readBookmarks", 5);
		
		Vector newBookmarks = new Vector(1, 1);
		try {
			PreparedStatement stmt = m.createPreparedStatement("SELECT USERID, BOOKMARKS FROM QIT.USERDATA WHERE USERID = ?");
			ResultSet rs = null;
			//get bookmarks
			stmt.setString(1, userId);
			rs = stmt.executeQuery();
			if (rs.next()) {
				// Column 2 must hold a serialized Vector. Any other type throws, is caught, and
				// gives null.
				newBookmarks = (Vector)StoredProcUtil.getObjectFromResultSet(rs, 2);
				//the user exists
				newUser = false;
			}
			else {
				newUser = true;
				//no bookmarks found, create new root node and add the help center folder
				createRootBookmark();
			}
			rs.close();
			rs = null;
			stmt.close();
			stmt = null;
		}
		catch (Exception e) {
			m.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			newBookmarks = null;
			// After a read error, saves use UPDATE rather than INSERT.
			newUser = false;
		}
		//lets call this a failure
		if (newBookmarks != null && newBookmarks.size() < 1) newBookmarks = null;
		//close the connection and return
		m.close();
		
		return newBookmarks;
	}
	/**
		Get the root folder bookmark
		@return com.ibm.nzna.projects.qit.bookmark.Bookmark
	 */
	public static Bookmark getRootFolder() {
		Bookmark root = null;
		
		final int size = bookmarks.size();
		final String rootName = getRootFolderName();
		
		// Descriptions act as keys: the first entry whose description matches wins.
		for (int i = 0; i < size && root == null; i++) {
			if (((Bookmark)bookmarks.elementAt(i)).getDescript().equals(rootName)) {
				root = (Bookmark)bookmarks.elementAt(i);
			}
		}
		
		//check that we actually found it
		if (root == null) {
			root = new Bookmark();
			root.setDescript(rootName);
			addBookmark(root);
		}
		
		return root;
	}
	/**
		Get a specific bookmark
		@return com.ibm.nzna.projects.qit.bookmark.Bookmark
		@param descript java.lang.String
	 */
	public static Bookmark getBookmark(String descript) {
		Bookmark bookmark = null;

		int size = bookmarks.size();
		for (int i = 0; i < size && bookmark == null; i++) {
			// equals is called on every entry's description, so each entry needs a non-null
			// description.
			if (((Bookmark)bookmarks.elementAt(i)).getDescript().equals(descript)) {
				bookmark = (Bookmark)bookmarks.elementAt(i);
			}
		}
		
		return bookmark;
	}
	/**
		Create the root bookmark with a bit of default information
	 */
	private static Bookmark createRootBookmark() {
		Bookmark rootBookmark = new Bookmark();
		Bookmark bookmark = null;
		
		LogSystem.log(LogSystem.LOG_ALWAYS, "Creating ROOT Bookmarks");
		
		rootBookmark.setDescript(UserSystem.getLoggedUserRec().getName() + Str.getStr(STR_BOOKMARK_NAME_EXTENSION));
		
		// Everything held before is dropped. Only the root goes through addBookmark; the defaults
		// below are appended without events of their own.
		bookmarks = new Vector(1, 1);
		
		addBookmark(rootBookmark);
		
		bookmark = new Bookmark();
		bookmark.setDescript(Str.getStr(STR_WEB_SUPPORT));
		// The default folder is named by string 1062, and its children find it through that same
		// name.
		bookmark.setParentFolder(rootBookmark.getDescript());
		bookmark.updateRecStatus(PersistentRec.REC_INSERT);
		bookmarks.addElement(bookmark);
		
		bookmark = new Bookmark();
		bookmark.setDescript("eSupport");
		bookmark.setObject("http://www.vendor.example/pc/support", BOOKMARK_URL);
		bookmark.setParentFolder(Str.getStr(STR_WEB_SUPPORT));
		bookmark.updateRecStatus(PersistentRec.REC_INSERT);
		bookmarks.addElement(bookmark);
		
		bookmark = new Bookmark();
		bookmark.setDescript("Business Partner");
		bookmark.setObject("http://www.vendor.example/pc/support", BOOKMARK_URL);
		bookmark.setParentFolder(Str.getStr(STR_WEB_SUPPORT));
		bookmark.updateRecStatus(PersistentRec.REC_INSERT);
		bookmarks.addElement(bookmark);
		
		bookmark = new Bookmark();
		bookmark.setDescript("Info Tips");
		bookmark.setObject("http://intranet.vendor.example/helpcenter/infotips", BOOKMARK_URL);
		bookmark.setParentFolder(Str.getStr(STR_WEB_SUPPORT));
		bookmark.updateRecStatus(PersistentRec.REC_INSERT);
		bookmarks.addElement(bookmark);
		
		// This announces only the last default entry, then saves the full list.
		new Thread(new BookmarkThread(bookmark), BookmarkThread.BOOKMARK_ADDED).start();
		return rootBookmark;
	}
	/**
		Get the instance of this class
		@return com.ibm.nzna.projects.qit.bookmark.BookmarkSystem
	 */
	public static BookmarkSystem getInstance() {
		return instance;
	}
	/**
		GUI Add single or multiple bookmarks
	 */
	public static void guiAddBookmarks(Vector bookmarkVec) {
		final int size = bookmarkVec.size();
		// The first bookmark opens the dialog, which chooses the folder. If no folder comes back,
		// the next bookmark opens the dialog again.
		Vector autoAddVec = new Vector(size);
		String useFolder = null;
		AddBookmarkDlg bookmarkDlg = null;
		Bookmark bookmark = null;
		// An invisible owner frame for the dialogs, disposed when done.
		Frame tempFrame = new Frame();
		
		for (int i = 0; i < size; i++) {
			bookmark = (Bookmark)bookmarkVec.elementAt(i);
			if (useFolder == null) {
				bookmarkDlg = new AddBookmarkDlg(tempFrame, bookmark, false, (size > 1));
				useFolder = bookmarkDlg.getFolderUsed();
				bookmarkDlg.dispose();
			}
			else {
				//make sure we can add this one
				bookmark.setParentFolder(useFolder);
				// A description already in use is not auto-added; the user is warned and shown a
				// dialog for that item.
				if (getBookmark(bookmark.getDescript()) == null) {
					autoAddVec.addElement(bookmark);
				}
				else {
					GUISystem.printBox(tempFrame, Str.getStr(STR_INFO), Str.getStr(STR_CANNOT_NAME_DUPLICATE_BOOKMARK));
					bookmarkDlg = new AddBookmarkDlg(tempFrame, bookmark);
					bookmarkDlg.dispose();
				}
			}
		}
		
		//if there is still something left that wasn't added
		if (autoAddVec.size() > 0) {
			// Auto-added items go through addBookmarks, so they are saved once as a batch.
			addBookmarks(autoAddVec);
		}
		tempFrame.dispose();
	}
	/**
		GUI move bookmarks
	 */
	public static void guiMoveBookmarks(Vector bookmarkVec) {
		final int size = bookmarkVec.size();
		Vector autoAddVec = new Vector(size);
		String useFolder = null;
		AddBookmarkDlg bookmarkDlg = null;
		Bookmark bookmark = null;
		Frame tempFrame = new Frame();
		
		for (int i = 0; i < size; i++) {
			bookmark = (Bookmark)bookmarkVec.elementAt(i);
			if (useFolder == null) {
				bookmarkDlg = new AddBookmarkDlg(tempFrame, bookmark, true, (size > 1));
				useFolder = bookmarkDlg.getFolderUsed();
				bookmarkDlg.dispose();
			}
			else {
				// Only items after the first get the chosen folder here.
				bookmark.setParentFolder(useFolder);
			}
			// Announcing each item as added makes the tree drop the node with that description and
			// reinsert it under the new parent.
			fireBookmarkAdded(bookmark);
		}
		//save it
		new Thread(new BookmarkThread(null), BookmarkThread.SAVE).start();
		
		tempFrame.dispose();
	}

	public static void sendBookmarks(Vector bookmarkVec, UserRec userRec) {

	}
}
