package com.ibm.nzna.projects.qit.avalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.Link;
import com.ibm.nzna.projects.common.quest.oa.LinkGroup;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.tools.QuestLogon;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Reopening a published link group in the Avalon applet (job A11, Active view, OAEdit): QUEST.OAReader
 * makes a "Change" draft of it, a member link is added in LinkGroupEditPanel, and publishing the draft
 * through QUEST.OAPublish on the DB2 stand-in changes the published group in place.
 */
public class ChangeDraftPublishTest {

	@BeforeClass
	public static void connect() throws Exception {
		QuestLogon.connect();
	}

	@Test
	public void changeDraftAddsMemberToPublishedGroup() throws Exception {
		LinkGroupDraft group = new LinkGroupDraft("H5 change links");
		group.setDbUser("QITUSER");
		group.setTypeWorkRequired(new TypeWorkRec(1, "New"));
		Vector links = new Vector();
		links.addElement(publishedLink("http://support.example/h5a"));
		group.setLinks(links);
		assertEquals(0, group.writeToDatabase());
		assertTrue(group.publish());
		int activeInd = ((LinkGroupDraft) LinkGroupDraft.readFromDatabase(group.getInd(), 1)).getActiveLinkGroupInd();

		LinkGroupDraft change = LinkGroupDraft.getDraft(activeInd, 1, new TypeWorkRec(2, "Change"));
		assertNotNull(change);
		assertEquals(activeInd, change.getActiveLinkGroupInd());
		assertEquals(2, change.getTypeWorkRequired().getInd());
		Vector members = change.getLinks();
		members.addElement(publishedLink("http://support.example/h5b"));
		change.setLinks(members);
		assertEquals(0, change.writeToDatabase());
		assertTrue(change.publish());

		LinkGroup published = LinkGroup.readFromDatabase(activeInd, 1);
		assertEquals(2, published.getLinks().size());
	}

	private static Link publishedLink(String url) throws Exception {
		ExternalLinkDraft link = new ExternalLinkDraft(url, "H5 " + url);
		link.setDbUser("QITUSER");
		link.setTypeWorkRequired(new TypeWorkRec(1, "New"));
		assertEquals(0, link.writeToDatabase());
		assertTrue(link.publish());
		return Link.readFromDatabase(((ExternalLinkDraft) ExternalLinkDraft.readFromDatabase(link.getInd(), 1)).getActiveLinkInd(), 1);
	}
}
