package com.ibm.nzna.projects.qit.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.qit.app.LoggedUserRec;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.tools.QuestLogon;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Bookmarks (job A3) against the DB2 stand-in (stubs/start-hosts.sh): bookmarks added one after
 * the other (each saved by its own thread, as the toolbar and dialogs do) are all in QIT.USERDATA
 * when read back, and gone once removed.
 */
public class BookmarkSystemTest {

	@BeforeClass
	public static void logon() throws Exception {
		QuestLogon.logon();
		new BookmarkSystem();
		BookmarkSystem.readBookmarks();
	}

	/** waits until the bookmark threads (named by their operation) have saved */
	private static void waitForSaves() throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			boolean saving = false;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				String name = t.getName();
				saving |= name.equals("BA") || name.equals("BR") || name.equals("SA");
			}
			if (!saving) {
				return;
			}
			Thread.sleep(100);
		}
	}

	private static boolean stored(String descript) {
		Vector stored = BookmarkSystem.readBookmarks(UserSystem.getUserId());
		for (int i = 0; stored != null && i < stored.size(); i++) {
			if (descript.equals(((Bookmark) stored.elementAt(i)).getDescript())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void addedBookmarksAreStoredAndRemoved() throws Exception {
		Vector added = new Vector();
		for (int i = 0; i < 5; i++) {
			Bookmark b = new Bookmark();
			b.setDescript("Test page " + i + " " + System.nanoTime());
			b.setObject("http://docs.example/qit_online_help/docs/english/app/index.html", 10);
			b.setParentFolder(BookmarkSystem.getRootFolderName());
			b.updateRecStatus(2);
			BookmarkSystem.addBookmark(b);
			added.addElement(b);
		}
		waitForSaves();
		for (int i = 0; i < added.size(); i++) {
			assertTrue(stored(((Bookmark) added.elementAt(i)).getDescript()));
		}

		BookmarkSystem.removeBookmarks(added);
		waitForSaves();
		for (int i = 0; i < added.size(); i++) {
			assertFalse(stored(((Bookmark) added.elementAt(i)).getDescript()));
		}
	}

	/** A user renamed since the bookmarks were saved gets a root folder of the new name and keeps the saved bookmarks. */
	@Test
	public void renamedUserKeepsBookmarks() throws Exception {
		Bookmark kept = new Bookmark();
		kept.setDescript("Kept page " + System.nanoTime());
		kept.setObject("http://docs.example/qit_online_help/docs/english/app/index.html", 10);
		kept.setParentFolder(BookmarkSystem.getRootFolderName());
		kept.updateRecStatus(2);
		BookmarkSystem.addBookmark(kept);
		waitForSaves();

		UserSystem.setLoggedUserRec(new LoggedUserRec("QITUSER", "Quest User Renamed"));
		Bookmark root = BookmarkSystem.getRootFolder();
		waitForSaves();
		try {
			assertEquals("Quest User Renamed" + Str.getStr(1015), root.getDescript());
			assertTrue(stored(kept.getDescript()));
		} finally {
			BookmarkSystem.removeBookmark(root);
			UserSystem.setLoggedUserRec(new LoggedUserRec("QITUSER", "Quest User"));
			BookmarkSystem.removeBookmark(kept);
			waitForSaves();
		}
	}

	private static Bookmark page(String descript) {
		Bookmark b = new Bookmark();
		b.setDescript(descript + " " + System.nanoTime());
		b.setObject("http://docs.example/qit_online_help/docs/english/app/index.html", 10);
		b.setParentFolder(BookmarkSystem.getRootFolderName());
		b.updateRecStatus(2);
		return b;
	}

	/** A bookmark added while the bookmarks dialog shows its tree is put into the tree on the event thread. */
	@Test(timeout = 60000)
	public void addedBookmarkEntersTheTreeOnTheEventThread() throws Exception {
		BookmarkTree[] tree = new BookmarkTree[1];
		SwingUtilities.invokeAndWait(() -> tree[0] = new BookmarkTree());
		Boolean[] onEventThread = new Boolean[1];
		tree[0].getModel().addTreeModelListener(new TreeModelListener() {
			public void treeNodesInserted(TreeModelEvent e) { onEventThread[0] = SwingUtilities.isEventDispatchThread(); }
			public void treeNodesRemoved(TreeModelEvent e) {}
			public void treeNodesChanged(TreeModelEvent e) {}
			public void treeStructureChanged(TreeModelEvent e) {}
		});
		Bookmark added = page("Tree page");
		BookmarkSystem.addBookmark(added);
		waitForSaves();
		SwingUtilities.invokeAndWait(() -> {});
		BookmarkSystem.removeBookmark(added);
		waitForSaves();
		assertEquals(Boolean.TRUE, onEventThread[0]);
	}

	/** A bookmark added while a navigator's bookmark list shows redraws the list on the event thread. */
	@Test(timeout = 60000)
	public void addedBookmarkRedrawsTheHotLinkTreeOnTheEventThread() throws Exception {
		QuestLogon.startSystems();
		BookmarkHotLinkTree[] tree = new BookmarkHotLinkTree[1];
		SwingUtilities.invokeAndWait(() -> tree[0] = new BookmarkHotLinkTree());
		Boolean[] onEventThread = new Boolean[1];
		tree[0].addContainerListener(new ContainerAdapter() {
			public void componentAdded(ContainerEvent e) { onEventThread[0] = SwingUtilities.isEventDispatchThread(); }
		});
		Bookmark added = page("Link page");
		BookmarkSystem.addBookmark(added);
		waitForSaves();
		SwingUtilities.invokeAndWait(() -> {});
		BookmarkSystem.removeBookmark(added);
		waitForSaves();
		assertEquals(Boolean.TRUE, onEventThread[0]);
	}
}
