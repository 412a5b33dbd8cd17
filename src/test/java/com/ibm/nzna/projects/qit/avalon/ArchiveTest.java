package com.ibm.nzna.projects.qit.avalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.oa.LinkGroup;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.projects.qit.avalon.sql.LinkGroupUsage;
import com.ibm.nzna.tools.QuestLogon;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Complete/archive (job A11) as OANavPanel.complete and OAObjectArchiver do it for a draft whose
 * work required is "archive" (3): the draft is flagged archived and written, the usage queries find
 * no user of it, and publishing it leaves the published link group archived.
 */
public class ArchiveTest {

	@BeforeClass
	public static void connect() throws Exception {
		QuestLogon.connect();
	}

	@Test
	public void draftIsArchived() throws Exception {
		LinkGroupDraft group = new LinkGroupDraft("Old support links");
		group.setDbUser("QITUSER");
		group.setTypeWorkRequired(new TypeWorkRec(1, "New"));
		group.setLinks(new Vector());
		assertEquals(0, group.writeToDatabase());
		assertTrue(group.publish());
		int activeInd = ((LinkGroupDraft) LinkGroupDraft.readFromDatabase(group.getInd(), 1)).getActiveLinkGroupInd();
		assertFalse(LinkGroup.readFromDatabase(activeInd, 1).isArchived());

		LinkGroupDraft draft = LinkGroupDraft.getDraft(activeInd, 1, new TypeWorkRec(3, "Archive"));
		draft.setArchived(true);
		assertEquals(0, draft.writeToDatabase());
		assertEquals(0, LinkGroupUsage.getLinkGroupUsageInActions(draft).size());
		assertEquals(0, LinkGroupUsage.getLinkGroupUsageInQuestions(draft).size());
		assertTrue(draft.publish());
		assertTrue(LinkGroup.readFromDatabase(activeInd, 1).isArchived());
	}
}
