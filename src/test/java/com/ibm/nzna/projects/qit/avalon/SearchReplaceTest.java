package com.ibm.nzna.projects.qit.avalon;

import static org.junit.Assert.assertEquals;

import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.projects.qit.app.LoggedUserRec;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.oanav.searchreplace.SearchReplaceProcess;
import com.ibm.nzna.projects.qit.avalon.oanav.searchreplace.SearchReplaceRec;
import com.ibm.nzna.tools.QuestLogon;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Search and replace (job A11) as OANavPanel hands an external link draft to the wizard: the record
 * takes the link type, the process reads the draft, replaces the text in its title and writes it back,
 * so the draft reads back with the new title.
 */
public class SearchReplaceTest {

	@BeforeClass
	public static void connect() throws Exception {
		QuestLogon.connect();
		new TypeList().initialize(false);
		new PropertySystem();
		UserSystem.setLoggedUserRec(new LoggedUserRec("QITUSER", "Quest User"));
	}

	@Test
	public void linkTitleIsReplaced() throws Exception {
		ExternalLinkDraft link = new ExternalLinkDraft("http://support.example/bios", "Flash the BIOS");
		link.setDbUser("QITUSER");
		link.setTypeWorkRequired(new TypeWorkRec(1, "New"));
		assertEquals(0, link.writeToDatabase());

		SearchReplaceRec rec = new SearchReplaceRec();
		rec.setObjectType(SearchReplaceRec.TYPE_DOC_LINK);
		Vector inds = new Vector();
		inds.addElement(new Integer(link.getInd()));
		rec.setObjectChangeVec(inds);
		rec.setField(Str.getStr(318));
		rec.setFromString("BIOS");
		rec.setToString("firmware");
		// run() does this for each object between its status window and message boxes
		Method process = SearchReplaceProcess.class.getDeclaredMethod("processObject", Object.class);
		process.setAccessible(true);
		process.invoke(new SearchReplaceProcess(rec, null),
				com.ibm.nzna.projects.qit.avalon.cache.AvalonCache.readLinkDraft(link.getInd(), 1));

		ExternalLinkDraft read = (ExternalLinkDraft) ExternalLinkDraft.readFromDatabase(link.getInd(), 1);
		assertEquals("Flash the firmware", read.getLinkTitles().elementAt(0).toString());
	}
}
