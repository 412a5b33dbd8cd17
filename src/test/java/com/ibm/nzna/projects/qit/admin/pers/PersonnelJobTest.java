package com.ibm.nzna.projects.qit.admin.pers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.qit.app.BrandMgrRec;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.print.PrintPreview;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.DTree;
import com.ibm.nzna.tools.QuestLogon;
import com.ibm.nzna.tools.RunProgram;

import java.awt.Component;
import java.awt.Container;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;

import org.junit.Test;

/**
 * Admin > Personnel (job A12) against the DB2 stand-in (stubs/start-hosts.sh), the way PersPanel and
 * EditUserPanel save: a new user with a team, a country, a language and a brand is written to
 * TIGRIS.USERID and its lists, an edit updates it, and a password reset sets it back to the user id.
 */
public class PersonnelJobTest {

	@Test
	public void userIsAddedEditedAndPasswordReset() throws Exception {
		QuestLogon.logon();
		String userId = "P" + (System.currentTimeMillis() % 10000000);
		UserRec rec = new UserRec("", "");
		rec.updateRecStatus(2);
		rec.setUserId(userId);
		rec.setName("New Person");
		rec.setPhone("555-0101");
		rec.setBackUp("QITUSER");
		rec.setManagerUserId("QITUSER");
		rec.setEMail("new.person@mail.example");
		rec.setLanguage(1);
		rec.addTeam(1);
		rec.addCountry(1);
		rec.addBrandMgrRec(new BrandMgrRec("DOC", 1));
		rec.setPassword(userId);
		assertTrue(rec.saveToDatabase());

		rec.updateRecStatus(1);
		rec.setName("Edited Person");
		rec.addCountry(2);
		assertTrue(rec.saveToDatabase());

		SQLMethod sql = new SQLMethod(1, "PersonnelJobTest", 5);
		Statement stmt = sql.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT NAME, MANAGERUSERID, ATTEMPTS FROM TIGRIS.USERID WHERE USERID = '" + userId + "'");
		assertTrue(rs.next());
		assertEquals("Edited Person", rs.getString(1).trim());
		assertEquals("QITUSER", rs.getString(2).trim());
		assertEquals(1, count(stmt, "TIGRIS.USERIDUSERGROUP WHERE USERGROUP = 1 AND", userId));
		assertEquals(2, count(stmt, "TIGRIS.USERIDCOUNTRY WHERE", userId));
		assertEquals(1, count(stmt, "TIGRIS.USERLANGUAGE WHERE LANGUAGEIND = 1 AND", userId));
		assertEquals(1, count(stmt, "TIGRIS.USERIDBRAND WHERE BRANDIND = 1 AND TYPEBRANDMGR = 'DOC' AND", userId));

		// Reset password, as PersPanel does it
		assertTrue(rec.changePassword(rec.getUserId()));
		rec.setAttemptsNow(-1);
		rs = stmt.executeQuery("SELECT PASSWORD, ATTEMPTS FROM TIGRIS.USERID WHERE USERID = '" + userId + "'");
		assertTrue(rs.next());
		assertEquals(rec.encryptPassword(), rs.getString(1).trim());
		assertEquals(-1, rs.getInt(2));
		sql.close();
	}

	/**
	 * A name with an apostrophe, as in O'Brien, is saved as typed when the user is added and when
	 * edited. A failed save stops on its error box, hence the timeout.
	 */
	@Test(timeout = 60000)
	public void nameWithApostropheIsSaved() throws Exception {
		QuestLogon.logon();
		String userId = "Q" + (System.currentTimeMillis() % 10000000);
		UserRec rec = new UserRec("", "");
		rec.updateRecStatus(2);
		rec.setUserId(userId);
		rec.setName("Pat O'Brien");
		rec.setPhone("555-0102");
		rec.setBackUp("QITUSER");
		rec.setManagerUserId("QITUSER");
		rec.setEMail("pat.obrien@mail.example");
		rec.setLanguage(1);
		rec.addTeam(1);
		rec.addCountry(1);
		rec.setPassword(userId);
		assertTrue(rec.saveToDatabase());
		assertEquals("Pat O'Brien", RunProgram.value("SELECT NAME FROM TIGRIS.USERID WHERE USERID = '" + userId + "'").trim());

		rec.updateRecStatus(1);
		rec.setName("Pat O'Brien-Smith");
		assertTrue(rec.saveToDatabase());
		assertEquals("Pat O'Brien-Smith", RunProgram.value("SELECT NAME FROM TIGRIS.USERID WHERE USERID = '" + userId + "'").trim());
	}

	/** The users tree (a DTree) keeps a letter closed when a will-expand listener vetoes it. */
	@Test
	public void vetoedExpandLeavesTheLetterClosed() {
		DefaultMutableTreeNode letter = new DefaultMutableTreeNode("Q");
		letter.add(new DefaultMutableTreeNode("QITUSER"));
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("By user ID");
		root.add(letter);
		DTree tree = new DTree();
		tree.setModel(new DefaultTreeModel(root));
		tree.addTreeWillExpandListener(new TreeWillExpandListener() {
			public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
				throw new ExpandVetoException(e);
			}
			public void treeWillCollapse(TreeExpansionEvent e) {
			}
		});
		tree.expandRow(1);
		assertFalse(tree.isExpanded(1));
	}

	/** Picking 100 % in the print preview of the users resizes the page on the event thread. */
	@Test(timeout = 60000)
	public void previewScaleIsDoneOnTheEventThread() throws Exception {
		QuestLogon.logon();
		QuestLogon.startSystems();
		JPanel users = new JPanel();
		users.setSize(400, 300);
		PrintPreview preview = new PrintPreview(users, null, new AppDefaultWin());
		Component page = ((Container) find(preview, JViewport.class).getView()).getComponent(0);
		int halfWidth = page.getPreferredSize().width;
		Boolean[] onEventThread = new Boolean[1];
		RepaintManager.setCurrentManager(new RepaintManager() {
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				if (c == page && c.getPreferredSize().width != halfWidth) {
					onEventThread[0] = SwingUtilities.isEventDispatchThread();
				}
				super.addDirtyRegion(c, x, y, w, h);
			}
		});
		JComboBox scale = find(preview, JComboBox.class);
		SwingUtilities.invokeAndWait(() -> scale.setSelectedItem("100 %"));
		while (onEventThread[0] == null) {
			Thread.sleep(50);
		}
		RepaintManager.setCurrentManager(null);
		preview.dispose();
		assertTrue(onEventThread[0]);
	}

	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			T found = type.isInstance(child) ? type.cast(child) : child instanceof Container ? find((Container) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static int count(Statement stmt, String where, String userId) throws Exception {
		ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM " + where + " USERID = '" + userId + "'");
		rs.next();
		return rs.getInt(1);
	}
}
