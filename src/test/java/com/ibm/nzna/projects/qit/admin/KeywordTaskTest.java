package com.ibm.nzna.projects.qit.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.type.TypeTaskRec;
import com.ibm.nzna.projects.qit.admin.keyword.task.TypeTaskList;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.InfoBoxDlg;
import com.ibm.nzna.tools.QuestLogon;

import java.lang.reflect.Field;
import java.sql.ResultSet;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Admin > Keywords > Task > New (job A12) against the DB2 stand-in (stubs/start-hosts.sh), the way
 * TypeTaskList.add stores it: a new task with its token is written to TIGRIS.TYPETASK; a token longer
 * than the five characters the dialog takes is refused with the database's error code, which the list
 * reports as a failure.
 */
public class KeywordTaskTest {

	@BeforeClass
	public static void connect() throws Exception {
		QuestLogon.connect();
	}

	private static int save(int ind, String descript, String token) {
		TypeTaskRec rec = new TypeTaskRec(ind, descript);
		rec.setTokenID(token);
		rec.updateRecStatus(2);
		return rec.writeToDatabase();
	}

	@Test
	public void newTaskIsStored() throws Exception {
		int ind = (int) (System.currentTimeMillis() % 1000000) + 1000;
		assertEquals(0, save(ind, "Test task " + ind, "T"));
		SQLMethod sql = new SQLMethod(1, "KeywordTaskTest", 5);
		ResultSet rs = sql.createStatement().executeQuery(
				"SELECT DESCRIPTION, IBMTASK FROM TIGRIS.TYPETASK WHERE TASKIND = " + ind);
		assertTrue(rs.next());
		assertEquals("Test task " + ind, rs.getString(1).trim());
		assertEquals("T", rs.getString(2).trim());
		sql.close();
		assertNotEquals(0, save(ind + 1, "Too long token", "KWTASK"));
	}

	/**
	 * Keyword management > Task > New: the user enters a description, then cancels the token ID
	 * dialog. The "already exists" box (15052) is shown and no task is written.
	 */
	@Test
	public void taskWithoutTokenIsNotCreated() throws Exception {
		QuestLogon.logon();
		QuestLogon.startSystems();
		String descript = "No token task " + System.currentTimeMillis() % 1000000;
		Object[] added = { "" };

		Thread add = new Thread(() -> added[0] = new TypeTaskList().add());
		add.start();
		press(descript, "pb_OK");
		press(null, "pb_CANCEL");
		QuestLogon.showing(InfoBoxDlg.class).dispose();
		add.join(10000);

		assertNull(added[0]);
		SQLMethod sql = new SQLMethod(1, "KeywordTaskTest", 5);
		ResultSet rs = sql.createStatement().executeQuery(
				"SELECT 1 FROM TIGRIS.TYPETASK WHERE DESCRIPTION = '" + descript + "'");
		assertFalse(rs.next());
		sql.close();
	}

	/** In the entry dialog now shown, types text (if any) and presses the button of the given field. */
	private static void press(String text, String button) throws Exception {
		SingleEntryDlg dlg = (SingleEntryDlg) QuestLogon.showing(SingleEntryDlg.class);
		SwingUtilities.invokeAndWait(() -> { }); // the dialog's opening fills its field first
		SwingUtilities.invokeAndWait(() -> {
			if (text != null) {
				((JTextField) field(dlg, "ef_ENTRY")).setText(text);
			}
			((AbstractButton) field(dlg, button)).doClick();
		});
		for (int i = 0; i < 100 && dlg.isShowing(); i++) {
			Thread.sleep(100);
		}
	}

	private static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
