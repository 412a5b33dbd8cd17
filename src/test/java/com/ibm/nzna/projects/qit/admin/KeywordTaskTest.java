package com.ibm.nzna.projects.qit.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.type.TypeTaskRec;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.tools.QuestLogon;

import java.sql.ResultSet;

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
}
