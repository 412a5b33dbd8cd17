package com.ibm.nzna.projects.qit.avalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.qit.avalon.editors.LinkEditPanel;
import com.ibm.nzna.tools.QuestLogon;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The link editor's Link tab (job A11): saving an external link copies the edited title into the
 * link and keeps the validated flag of a URL the user left as it was.
 */
public class LinkEditSaveTest {

	@BeforeClass
	public static void connect() throws Exception {
		QuestLogon.connect();
	}

	@Test
	public void saveKeepsValidatedUrlAndTakesTitle() throws Exception {
		ExternalLinkDraft link = new ExternalLinkDraft("http://support.example/bios", "BIOS");
		link.setUrl("http://support.example/bios");
		link.setUrlValid(true);
		LinkEditPanel panel = new LinkEditPanel();
		panel.setLink(link);

		assertTrue(panel.saveData());
		assertTrue(link.isUrlValid());
		assertEquals("http://support.example/bios", link.getUrl());
		assertEquals("BIOS", link.getLinkTitles().elementAt(0).toString());
	}
}
