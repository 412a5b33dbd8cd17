/*
 * Tests the archive and "where used" paths of the OA objects. The first test publishes a new link
 * group, then builds a draft of it with work required 3, flags it archived, writes it, finds no
 * actions or questions using it, and publishes it. After that the published group reads back as
 * archived. The other tests write symptom, action, question and link-group drafts with symptom()
 * or directly. They then check that the usage queries list each unpublished draft once, by its
 * index and, for questions, by its object type.
 */
package com.ibm.nzna.projects.qit.avalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LanguageText;
import com.ibm.nzna.projects.common.quest.oa.Link;
import com.ibm.nzna.projects.common.quest.oa.LinkGroup;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.common.quest.type.TypeSymptomRec;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.avalon.sql.ActionUsage;
import com.ibm.nzna.projects.qit.avalon.sql.LinkGroupUsage;
import com.ibm.nzna.projects.qit.avalon.sql.LinkUsage;
import com.ibm.nzna.projects.qit.avalon.sql.QuestionUsage;
import com.ibm.nzna.projects.qit.avalon.sql.SymptomUsage;
import com.ibm.nzna.projects.qit.avalon.sql.UsageRec;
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

	/**
	 * Connects once for the whole class; every test uses this connection.
	 */
	@BeforeClass
	public static void connect() throws Exception {
		QuestLogon.connect();
	}

	@Test
	public void draftIsArchived() throws Exception {
		// An empty link list is enough for the group to be written and published.
		LinkGroupDraft group = new LinkGroupDraft("Old support links");
		group.setDbUser("QITUSER");
		group.setTypeWorkRequired(new TypeWorkRec(1, "New"));
		group.setLinks(new Vector());
		assertEquals(0, group.writeToDatabase());
		assertTrue(group.publish());
		int activeInd = ((LinkGroupDraft) LinkGroupDraft.readFromDatabase(group.getInd(), 1)).getActiveLinkGroupInd();
		// A freshly published group starts unarchived, so the last assertion shows the change made
		// by publishing the archive draft.
		assertFalse(LinkGroup.readFromDatabase(activeInd, 1).isArchived());

		// Builds a draft of the published group from its active index, with work required 3.
		LinkGroupDraft draft = LinkGroupDraft.getDraft(activeInd, 1, new TypeWorkRec(3, "Archive"));
		draft.setArchived(true);
		assertEquals(0, draft.writeToDatabase());
		// The group is new in this run, so no action or question can refer to it yet.
		assertEquals(0, LinkGroupUsage.getLinkGroupUsageInActions(draft).size());
		assertEquals(0, LinkGroupUsage.getLinkGroupUsageInQuestions(draft).size());
		// Publishing carries the draft's archived flag onto the published group.
		assertTrue(draft.publish());
		assertTrue(LinkGroup.readFromDatabase(activeInd, 1).isArchived());
	}

	/** The "where used" check finds a symptom that only an unpublished symptom draft calls. */
	@Test
	public void symptomInDraftFlowIsUsed() throws Exception {
		// Question 1 in language 1 comes from the seeded data and serves as the root node of each
		// symptom flow.
		Question question = Question.readFromDatabase(1, 1);
		// The called symptom is published so that a node can wrap the published Symptom read back
		// by its active index.
		SymptomDraft called = symptom("Fan is noisy", new Vector(), new Node(question));
		assertTrue(called.publish());
		int activeInd = ((SymptomDraft) SymptomDraft.readFromDatabase(called.getInd(), 1)).getActiveSymptomInd();
		// Written but left unpublished: this draft's flow holds the published symptom as its
		// second node.
		symptom("Computer overheats", new Vector(), new Node(question), new Node(Symptom.readFromDatabase(activeInd, 1)));

		SymptomDraft draft = SymptomDraft.getDraft(activeInd, 1, new TypeWorkRec(3, "Delete"));
		// The active index is new in this run, so the one unpublished draft is its only user.
		assertEquals(1, SymptomUsage.getSymptomUsage(draft).size());
	}

	/** The "where used" check finds an unpublished action draft in the symptom draft whose flow holds it. */
	@Test
	public void actionDraftInSymptomDraftIsUsed() throws Exception {
		// Written but not published, so its only appearance is inside the symptom draft's flow.
		ActionDraft action = ActionPublishTest.draft();
		assertEquals(0, action.writeToDatabase());
		SymptomDraft using = symptom("Computer restarts", new Vector(), new Node(Question.readFromDatabase(1, 1)), new Node(action));

		Vector usages = ActionUsage.getUsage(action);
		assertEquals(1, usages.size());
		// The usage names the symptom draft's index as the object that refers to the action.
		assertEquals(using.getInd(), ((UsageRec) usages.elementAt(0)).getReferenceObjectInd());
	}

	/** A question's "where used" names an unpublished symptom draft asking it as a draft symptom (8), the type that opens the draft. */
	@Test
	public void questionInSymptomDraftIsDraftUsage() throws Exception {
		Question question = Question.readFromDatabase(1, 1);
		SymptomDraft asking = symptom("Screen stays dark", new Vector(), new Node(question));
		// Question 1 is asked by symptom drafts from other tests and earlier runs too, so the loop
		// picks out the entry for this draft by its index.
		Vector usages = QuestionUsage.getQuestionUsageInSymptoms(QuestionDraft.getDraft(1, 1, new TypeWorkRec(1, "New")));
		// Stays 0 when no entry matches, which fails the assertion; if several match, the last one
		// wins.
		int type = 0;
		for (int i = 0; i < usages.size(); i++) {
			if (((UsageRec) usages.elementAt(i)).getReferenceObjectInd() == asking.getInd()) {
				type = ((UsageRec) usages.elementAt(i)).getObjectType();
			}
		}
		assertEquals(8, type);
	}

	/** A link group draft titled in two languages is listed once where its link is used. */
	@Test
	public void linkGroupTitledTwiceIsListedOnce() throws Exception {
		ExternalLinkDraft link = new ExternalLinkDraft("http://support.example/bios", "BIOS updates");
		link.setDbUser("QITUSER");
		link.setTypeWorkRequired(new TypeWorkRec(1, "New"));
		assertEquals(0, link.writeToDatabase());
		// The link is published so a link group can hold the published Link read back by its
		// active index.
		assertTrue(link.publish());
		ExternalLinkDraft published = (ExternalLinkDraft) ExternalLinkDraft.readFromDatabase(link.getInd(), 1);
		LinkGroupDraft group = new LinkGroupDraft("BIOS links");
		// Adds a German title (language 2) next to the constructor's title, so the group has
		// titles in two languages.
		group.getLinkGroupTitles().addElement(new LanguageText("BIOS-Links", new TypeLanguageRec(2, "German")));
		group.setDbUser("QITUSER");
		group.setTypeWorkRequired(new TypeWorkRec(1, "New"));
		Vector links = new Vector();
		links.addElement(Link.readFromDatabase(published.getActiveLinkInd(), 1));
		group.setLinks(links);
		// The group is written but not published, so the usage comes from the draft tables.
		assertEquals(0, group.writeToDatabase());

		Vector usages = LinkUsage.getLinkUsageInLinkGroups(published);
		// Counts entries for this group's index only; each of its two titles could otherwise show
		// up as its own entry, giving 2.
		int listed = 0;
		for (int i = 0; i < usages.size(); i++) {
			if (((UsageRec) usages.elementAt(i)).getReferenceObjectInd() == group.getInd()) {
				listed++;
			}
		}
		assertEquals(1, listed);
	}

	/** A symptom draft of the given edge groups and nodes (the first is the root), written as the editor saves it. */
	static SymptomDraft symptom(String text, Vector edgeGroups, Node... nodes) throws Exception {
		Vector countries = new Vector();
		countries.addElement(new TypeCountryCodeRec(110, "United States"));
		SymptomTitle title = new SymptomTitle(text);
		title.setCountryList(countries);
		title.setDocClass(new TypeDocClassRec(3, "Public"));
		title.setLanguage(new TypeLanguageRec(1, "English"));
		SymptomDraft symptom = new SymptomDraft();
		symptom.setRootNode(nodes[0]);
		// Arrays.asList gives a fixed-size list, so it is copied into a Vector for the setter.
		symptom.setNodes(new Vector(java.util.Arrays.asList(nodes)));
		symptom.setEdgeGroups(edgeGroups);
		symptom.setSymptomTitles(new Vector(java.util.Collections.singletonList(title)));
		symptom.setCountryList(countries);
		symptom.setDbUser("QITUSER");
		symptom.setStartDate(DateSystem.getCurrentTimestamp());
		symptom.updateRecStatus(2);
		symptom.setTypeWorkRequired(new TypeWorkRec(1, "New"));
		symptom.setDocClass(new TypeDocClassRec(3, "Public"));
		symptom.setSymptomType(new TypeSymptomRec(1, "General"));
		symptom.setSymptomStatus(new TypeStatusRec(3, 4, "Active"));
		symptom.setBrand(new TypeBrandRec(1, "Default Brand", 10));
		assertEquals(0, symptom.writeToDatabase());
		return symptom;
	}
}
