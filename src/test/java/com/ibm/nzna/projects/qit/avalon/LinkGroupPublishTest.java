package com.ibm.nzna.projects.qit.avalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.oa.ExternalLink;
import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.Link;
import com.ibm.nzna.projects.common.quest.oa.LinkGroup;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.projects.qit.avalon.base.LinkDisplayRec;
import com.ibm.nzna.projects.qit.avalon.editors.LinkGroupEditPanel;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.tools.QuestLogon;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An OA link and a link group as the Avalon link editors make them (job A11): an external link draft
 * is written and published, then a link group holding it is written and published through
 * QUEST.sqlRunner and QUEST.OAPublish on the DB2 stand-in, and both read back published.
 */
public class LinkGroupPublishTest {

	@BeforeClass
	public static void connect() throws Exception {
		QuestLogon.connect();
	}

	@Test
	public void linkAndGroupArePublished() throws Exception {
		ExternalLinkDraft link = new ExternalLinkDraft("http://support.example/drivers", "Drivers");
		link.setDbUser("QITUSER");
		link.setTypeWorkRequired(new TypeWorkRec(1, "New"));
		assertEquals(0, link.writeToDatabase());
		assertTrue(link.publish());
		Link published = ExternalLinkDraft.readFromDatabase(link.getInd(), 1);
		assertTrue(((ExternalLinkDraft) published).getActiveLinkInd() > 0);

		LinkGroupDraft group = new LinkGroupDraft("Support links");
		group.setDbUser("QITUSER");
		group.setTypeWorkRequired(new TypeWorkRec(1, "New"));
		Vector links = new Vector();
		links.addElement(Link.readFromDatabase(((ExternalLinkDraft) published).getActiveLinkInd(), 1));
		group.setLinks(links);
		assertEquals(0, group.writeToDatabase());
		assertTrue(group.publish());
		LinkGroupDraft groupDraft = (LinkGroupDraft) LinkGroupDraft.readFromDatabase(group.getInd(), 1);
		LinkGroup pubGroup = LinkGroup.readFromDatabase(groupDraft.getActiveLinkGroupInd(), 1);
		assertEquals("Support links", pubGroup.getLinkGroupTitles().elementAt(0).toString());
		assertEquals(1, pubGroup.getLinks().size());
	}

	/** The link group editor lists the group's external link as an external link (type 1). */
	@Test
	public void editorListsExternalLinkAsExternal() throws Exception {
		QuestLogon.startSystems();
		LinkGroupDraft group = new LinkGroupDraft("Download links");
		Vector links = new Vector();
		links.addElement(new ExternalLinkDraft("http://support.example/downloads", "Downloads"));
		group.setLinks(links);
		LinkGroupEditPanel panel = new LinkGroupEditPanel(group);

		Field list = LinkGroupEditPanel.class.getDeclaredField("cnr_LINKS");
		list.setAccessible(true);
		LinkDisplayRec row = (LinkDisplayRec) ((MultiList) list.get(panel)).getData().elementAt(0);
		assertEquals(1, row.getLinkType());
		assertTrue(row.getData() instanceof ExternalLink);
	}

	/**
	 * A title typed in the link group editor for a draft with no titles yet (none, or the empty list
	 * the reader leaves for a group without title rows) is stored on the draft when it is saved.
	 */
	@Test
	public void titleOfDraftWithoutTitlesIsStored() throws Exception {
		QuestLogon.startSystems();
		for (Vector none : new Vector[] {null, new Vector()}) {
			LinkGroupDraft group = new LinkGroupDraft(0);
			group.setLinkGroupTitles(none);
			Vector links = new Vector();
			links.addElement(new ExternalLinkDraft("http://support.example/bios", "BIOS"));
			group.setLinks(links);
			LinkGroupEditPanel panel = new LinkGroupEditPanel(group);
			Field title = LinkGroupEditPanel.class.getDeclaredField("ef_TITLE");
			title.setAccessible(true);
			((JTextField) title.get(panel)).setText("Firmware links");

			assertTrue(panel.saveData());
			assertNotNull(group.getLinkGroupTitles());
			assertEquals("Firmware links", group.getLinkGroupTitles().elementAt(0).toString());
		}
	}
}
