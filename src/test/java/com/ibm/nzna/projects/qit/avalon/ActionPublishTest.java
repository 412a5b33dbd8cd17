/*
 * Writes and publishes Avalon OA action drafts and checks the published results. draft() builds a
 * "Restart the computer" action for the United States in English with class Public. Each test
 * writes that draft, where 0 means success, before publishing, and reads back the draft to follow
 * its active action index. One test sets up a flow-editor filter and checks that a published
 * action becomes a node of a symptom's flow. Another seeds two graphic rows but puts only one file
 * in the draft image folder, then runs publishGraphics on its own thread while the test thread
 * dismisses the two info boxes it opens.
 */
package com.ibm.nzna.projects.qit.avalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.oa.Action;
import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeActionRec;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.OAObjectPublisher;
import com.ibm.nzna.projects.qit.avalon.editors.FlowEditPanel;
import com.ibm.nzna.projects.qit.avalon.editors.FlowEditorFilter;
import com.ibm.nzna.projects.qit.avalon.gui.PublishPanel;
import com.ibm.nzna.shared.gui.InfoBoxDlg;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.tools.QuestLogon;
import com.ibm.nzna.tools.RunProgram;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An OA action as the Avalon applet makes it (job A11): the draft the new-object wizard builds is
 * written (ActionEditorPanel "Draft") and published through QUEST.OAPublish on the DB2 stand-in
 * (stubs/start-hosts.sh), after which the published action reads back with its title.
 */
public class ActionPublishTest {

	/**
	 * Connects once for the whole class; every test uses this connection.
	 */
	@BeforeClass
	public static void connect() throws Exception {
		QuestLogon.connect();
	}

	@Test
	public void draftIsPublished() throws Exception {
		ActionDraft draft = draft();
		// Writing first gives the draft the index (getInd) that publish and readFromDatabase work
		// with.
		assertEquals(0, draft.writeToDatabase());

		assertTrue(draft.publish());
		// Read back from the database because the active action index is set there by publishing,
		// not on the in-memory draft.
		ActionDraft published = (ActionDraft) ActionDraft.readFromDatabase(draft.getInd(), 1);
		assertTrue(published.getActiveActionInd() > 0);
		// The published action keeps the draft's single English title as its first title.
		Action action = Action.readFromDatabase(published.getActiveActionInd(), 1);
		assertEquals("Restart the computer", action.getTitles().elementAt(0).toString());
	}

	/** An action made and published from the symptom's flow chart joins the flow as the published action. */
	@Test
	public void actionPublishedFromFlowIsItsNode() throws Exception {
		// The property, image, theme and font systems are created before MainWindow and the flow
		// panel are built.
		new PropertySystem();
		new ImageSystem();
		new ThemeSystem();
		new FontSystem();
		new MainWindow();
		FlowEditorFilter filter = new FlowEditorFilter();
		filter.setSite(FlowEditorFilter.SITE_INFOTIPS);
		// The filter takes the draft's own country list (United States, 110), so the published
		// action passes the filter the flow applies.
		filter.setCountryFilterList(draft().getCountryList());
		// Stores the filter under property 127 before FlowEditPanel is created.
		PropertySystem.put(127, filter);
		FlowEditPanel flow = new FlowEditPanel(null);
		SymptomDraft symptom = new SymptomDraft();
		symptom.setSymptomTitles(new Vector(java.util.Collections.singletonList(new SymptomTitle("Flow"))));
		flow.setSymptom(symptom);
		ActionDraft draft = draft();
		assertEquals(0, draft.writeToDatabase());
		assertTrue(draft.publish());

		// Hands the published draft to the flow as a completed save.
		flow.saveComplete(null, draft, true);
		int activeInd = ((ActionDraft) ActionDraft.readFromDatabase(draft.getInd(), 1)).getActiveActionInd();
		// Exactly one node of the flow must carry the action's active index.
		assertEquals(1, flow.getNodesFromActiveInd(3, activeInd).size());
	}

	/** A publish that cannot fetch every graphic of an action leaves the ones it fetched on the draft host. */
	@Test(timeout = 60000)
	public void graphicsStayOnTheDraftHostWhenOneCannotBeFetched() throws Exception {
		// The publisher reads host constants, so the systems are started and the constants
		// refreshed before anything is published.
		QuestLogon.startSystems();
		Constants.refreshConstants(LogSystem.getInstance());
		// A fresh temp directory keeps downloads from earlier runs out of this test.
		PropertySystem.putString(PropertySystem.PROPERTY_TEMP_DIR, Files.createTempDirectory("oapublish").toString());
		ActionDraft draft = draft();
		assertEquals(0, draft.writeToDatabase());
		int ind = draft.getInd();
		// The draft host's image folder as it lies on local disk; QUEST_STUBS_DATA can move it.
		File drafts = new File(System.getenv().getOrDefault("QUEST_STUBS_DATA", "/tmp/quest-stubs"), "ftp/home/quest/oaimagestemp");
		File fetched = new File(drafts, "a" + ind + ".gif");
		// Only a<ind>.gif exists here. The second graphic, b<ind>.gif, is listed in
		// TIGRIS.GRAPHICS under the negated index but has no file, so fetching it fails.
		Files.write(fetched.toPath(), new byte[] { 1, 2, 3 });
		// the action's two graphics; the second never reached the draft host
		RunProgram.sql("INSERT INTO OADRAFT.ACTIONADDINFO (ACTIONADDINFOIND, ACTIONIND, LANGUAGEIND) VALUES (" + ind + ", " + ind + ", 1)",
				"INSERT INTO OADRAFT.ACTIONINFOGRAPHIC (ACTIONADDINFOIND, GRAPHICIND) VALUES (" + ind + ", " + ind + ")",
				"INSERT INTO OADRAFT.ACTIONINFOGRAPHIC (ACTIONADDINFOIND, GRAPHICIND) VALUES (" + ind + ", " + -ind + ")",
				"INSERT INTO TIGRIS.GRAPHICS (GRAPHICIND, FILENAME) VALUES (" + ind + ", 'a" + ind + ".gif')",
				"INSERT INTO TIGRIS.GRAPHICS (GRAPHICIND, FILENAME) VALUES (" + -ind + ", 'b" + ind + ".gif')");
		// publishGraphics takes a Vector of the object indexes to publish, here the one draft.
		Vector actions = new Vector();
		actions.addElement(Integer.valueOf(ind));
		// Starts as true, so the final assertion fails unless the publisher returns false.
		boolean[] published = { true };
		// Runs on its own thread because the publisher opens info boxes and waits on them. The
		// test thread finds and closes each box in turn.
		Thread publish = new Thread(() -> published[0] = new OAObjectPublisher(new PublishPanel(draft), null, draft)
				.publishGraphics(actions, AvalonConst.AVALON_ACTION));
		publish.start();
		((InfoBoxDlg) QuestLogon.showing(InfoBoxDlg.class)).dispose(); // not all graphics downloaded
		((InfoBoxDlg) QuestLogon.showing(InfoBoxDlg.class)).dispose(); // graphics not published
		// join makes the thread's write to published[0] visible here before the assertions.
		publish.join();

		assertFalse(published[0]);
		// The file that was fetched is still in the draft folder after the failed publish.
		assertTrue(fetched.exists());
	}

	/** A new action draft as ActionEditorPanel saves it. */
	static ActionDraft draft() {
		// The same country list goes on both the title and the draft.
		Vector countries = new Vector();
		countries.addElement(new TypeCountryCodeRec(110, "United States"));
		Title title = new Title("Restart the computer");
		title.setCountryList(countries);
		title.setDocClass(new TypeDocClassRec(3, "Public"));
		title.setLanguage(new TypeLanguageRec(1, "English"));
		Vector titles = new Vector();
		titles.addElement(title);

		ActionDraft draft = new ActionDraft();
		draft.setTitles(titles);
		draft.setAdditionalInfo(new Vector());
		draft.setCountryList(countries);
		draft.setDbUser("QITUSER");
		draft.setStartDate(DateSystem.getCurrentTimestamp());
		draft.updateRecStatus(2);
		draft.setTypeWorkRequired(new TypeWorkRec(1, "New"));
		draft.setBrand(new TypeBrandRec(1, "Default Brand", 10));
		draft.setDocClass(new TypeDocClassRec(3, "Public"));
		draft.setActionType(new TypeActionRec(1, "Fix"));
		return draft;
	}
}
