/*
 * Saves a notification with NotificationRec, finds it again in the recipient's list by its index,
 * then sets its read flag and saves it a second time. The class setup runs once before the test:
 * it logs on and initializes the type lists. The test then reads the list back from the database
 * each time it checks a value.
 */
package com.ibm.nzna.projects.qit.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeResolutionRec;
import com.ibm.nzna.tools.QuestLogon;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Notifications (job A14, In box) against the DB2 stand-in (stubs/start-hosts.sh): a notification
 * about a document, sent as SendNotifyDlg saves it, is in the recipient's list and is marked read
 * as NotifyPanel does when it is opened.
 */
public class NotificationJobTest {

	@BeforeClass
	public static void logon() throws Exception {
		QuestLogon.logon();
		new TypeList().initialize(false);
	}

	/**
	 * Reads QITUSER's whole list again on every call and scans it for a matching noteInd, so each
	 * call sees what the database holds now. Returns null when no record matches.
	 */
	private static NotificationRec find(int noteInd) {
		Vector notes = NotificationRec.readListFromDatabase("QITUSER");
		for (int i = 0; i < notes.size(); i++) {
			if (((NotificationRec) notes.elementAt(i)).noteInd == noteInd) {
				return (NotificationRec) notes.elementAt(i);
			}
		}
		return null;
	}

	@Test
	public void sentNotificationIsListedAndMarkedRead() {
		NotificationRec sent = new NotificationRec();
		sent.toUser = "QITUSER";
		sent.fromUser = "QITUSER";
		// The nanoTime suffix gives each run its own subject, so the later equality check cannot
		// pass on a record left by an earlier run.
		sent.subject = "Edit - 1000 " + System.nanoTime();
		sent.comments = "Please review the title.";
		sent.brandRec = Brands.getBrand(1);
		sent.resolRec = new TypeResolutionRec(1, "Open");
		sent.openDate = "12/17/2026";
		sent.docInd = 1000;
		sent.updateRecStatus(0);
		sent.updateRecStatus(2);
		// The record is passed to its own saveToDatabase, and noteInd is read from it after the
		// save to look the row up.
		assertTrue(sent.saveToDatabase(sent));

		NotificationRec read = find(sent.noteInd);
		assertNotNull(read);
		assertEquals(sent.subject, read.subject);
		assertEquals(1000, read.getDocInd());
		assertFalse(read.read);

		// Marks the read copy as read, as NotifyPanel does when the notification is opened, then
		// saves it with the record passed to itself.
		read.read = true;
		read.updateRecStatus(0);
		read.updateRecStatus(1);
		assertTrue(read.saveToDatabase(read));
		// A new find rereads the list, so this checks the stored flag and not the object changed
		// above.
		assertTrue(find(sent.noteInd).read);
	}
}
