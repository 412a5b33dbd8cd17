package com.ibm.nzna.projects.qit.questweb.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.tools.QuestLogon;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Image management (job A14) against the DB2 stand-in (stubs/start-hosts.sh), through the
 * DocumentSQL calls ImageManagementPanel makes for Add, the preview, Edit, the documents list and
 * Delete.
 */
public class ImageManagementJobTest {

	@BeforeClass
	public static void logon() throws Exception {
		QuestLogon.logon();
	}

	@Test
	public void graphicIsAddedEditedAndDeleted() throws Exception {
		String name = "test" + System.nanoTime() + ".gif";
		byte[] first = {'G', 'I', 'F', '8', '9', 'a', 1};
		byte[] second = {'G', 'I', 'F', '8', '9', 'a', 2, 3};

		assertNull(DocumentSQL.getImageData(name));
		assertEquals(0, DocumentSQL.createGraphic(name, first, true));
		assertArrayEquals(first, DocumentSQL.getImageData(name));
		assertEquals(0, DocumentSQL.countDocumentsForGraphic(name));

		assertTrue(DocumentSQL.setGraphicBytes(name, second, true));
		assertArrayEquals(second, DocumentSQL.getImageData(name));

		assertTrue(DocumentSQL.deleteGraphic(name));
		assertNull(DocumentSQL.getImageData(name));
	}
}
