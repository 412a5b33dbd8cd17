/*
 * Database tests for drafts of the quest object model, run through the connection made once by
 * QuestLogon. Most tests write a new draft (writeToDatabase must return 0), publish it, then
 * reread the draft by its own indicator to learn the active indicator of the published copy. Later
 * steps work on that active indicator: reopening it as a "Change" draft, checking that an unsaved
 * reopen is reported as pending, or reading the published object back. The helpers at the end
 * build question drafts with titled answers and published external links.
 */
package com.ibm.nzna.projects.qit.avalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.AnswerConcl;
import com.ibm.nzna.projects.common.quest.oa.ConditionTerm;
import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.Link;
import com.ibm.nzna.projects.common.quest.oa.LinkGroup;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.PendingDraftException;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeQuestionRec;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.projects.qit.app.DateSystem;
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

	/**
	 * Runs once before any test in the class, so each test can assume the connection already
	 * exists.
	 */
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
		// The published group has its own indicator, apart from the draft's. Rereading the draft
		// and taking its active link group indicator gives the key that the change draft and the
		// final read both use.
		int activeInd = ((LinkGroupDraft) LinkGroupDraft.readFromDatabase(group.getInd(), 1)).getActiveLinkGroupInd();

		// Work type 2 ("Change") reopens the published group. The next assertions check that the
		// draft points back at that group and carries type 2, not the type 1 ("New") used when the
		// group was created.
		LinkGroupDraft change = LinkGroupDraft.getDraft(activeInd, 1, new TypeWorkRec(2, "Change"));
		assertNotNull(change);
		assertEquals(activeInd, change.getActiveLinkGroupInd());
		assertEquals(2, change.getTypeWorkRequired().getInd());
		// The current member list is taken from the change draft, extended with a second published
		// link and set back. The group grows from one link to two.
		Vector members = change.getLinks();
		members.addElement(publishedLink("http://support.example/h5b"));
		change.setLinks(members);
		assertEquals(0, change.writeToDatabase());
		// Publishing the change draft updates the group at activeInd, which is why reading that
		// same indicator afterwards finds 2 links.
		assertTrue(change.publish());

		LinkGroup published = LinkGroup.readFromDatabase(activeInd, 1);
		assertEquals(2, published.getLinks().size());
	}

	/** A symptom another user has just reopened (its draft not yet saved) is reported as pending to the direct read too. */
	@Test(expected = PendingDraftException.class)
	public void symptomDraftPendingIsReportedByDirectRead() throws Exception {
		// The symptom draft comes from ArchiveTest's helper with no edge groups and a root node on
		// question 1, then is published.
		SymptomDraft symptom = ArchiveTest.symptom("H5 pending symptom", new Vector(), new Node(Question.readFromDatabase(1, 1)));
		assertTrue(symptom.publish());
		int activeInd = ((SymptomDraft) SymptomDraft.readFromDatabase(symptom.getInd(), 1)).getActiveSymptomInd();
		// This opens a Change draft for the published symptom without saving it, which leaves a
		// draft pending on activeInd.
		assertNotNull(SymptomDraft.getDraft(activeInd, 1, new TypeWorkRec(2, "Change")));

		// The JDBC read for the same indicator and work type must throw PendingDraftException. If
		// it returns normally, the test fails.
		SymptomDraft.getDraftJDBC(activeInd, 1, new TypeWorkRec(2, "Change"));
	}

	/** The same for a question reopened by another user. */
	@Test(expected = PendingDraftException.class)
	public void questionDraftPendingIsReportedByDirectRead() throws Exception {
		QuestionDraft question = question("H5 pending question", 1);
		// The helper only builds the draft in memory, so it is written first; publish needs a
		// stored draft.
		assertEquals(0, question.writeToDatabase());
		assertTrue(question.publish());
		int activeInd = ((QuestionDraft) QuestionDraft.readFromDatabase(question.getInd(), 1)).getActiveQuestionInd();
		assertNotNull(QuestionDraft.getDraft(activeInd, 1, new TypeWorkRec(2, "Change")));

		QuestionDraft.getDraftJDBC(activeInd, 1, new TypeWorkRec(2, "Change"));
	}

	/**
	 * The answer editor's conclusion list (AnswerEditPanel, ConditionList) changes the conditions of
	 * a saved question draft's first conclusion; saving the draft again keeps the change.
	 */
	@Test
	public void conclusionConditionEditIsSaved() throws Exception {
		// The target gets two answers because the loop below makes one conclusion for each of its
		// first two answers, and the edit later refers to the second one.
		QuestionDraft target = question("H5 target", 2);
		assertEquals(0, target.writeToDatabase());
		assertTrue(target.publish());
		int targetInd = ((QuestionDraft) QuestionDraft.readFromDatabase(target.getInd(), 1)).getActiveQuestionInd();
		Vector targetAnswers = Question.readFromDatabase(targetInd, 1).getAnswers();

		QuestionDraft source = question("H5 source", 1);
		Vector conclusions = new Vector();
		for (int i = 0; i < 2; i++) {
			// Each conclusion points at the published target question and one of its answers, read
			// back from the database so the answer indicators are the stored ones.
			AnswerConcl concl = new AnswerConcl(targetInd, ((Answer) targetAnswers.elementAt(i)).getInd());
			concl.setDocClass(new TypeDocClassRec(3, "Public"));
			// A first term for question 1, answer 1 is added; the edit below replaces it.
			concl.getConditions().addTerm(1, 1, "");
			conclusions.addElement(concl);
		}
		((Answer) source.getAnswers().elementAt(0)).setConclusions(conclusions);
		assertEquals(0, source.writeToDatabase());

		// The draft is reread so that the edit applies to the stored copy, as an editor opening a
		// saved draft would see it.
		QuestionDraft saved = (QuestionDraft) QuestionDraft.readFromDatabase(source.getInd(), 1);
		AnswerConcl first = (AnswerConcl) ((Answer) saved.getAnswers().elementAt(0)).getConclusions().elementAt(0);
		// Clearing before adding leaves exactly one term. The assertions below check that count
		// and that the term now names targetInd instead of question 1.
		first.getConditions().clear();
		first.getConditions().addTerm(targetInd, ((Answer) targetAnswers.elementAt(1)).getInd(), "!");
		assertEquals(0, saved.writeToDatabase());

		// A second reread proves that the changed terms reached the database and were not just
		// kept in memory.
		QuestionDraft reread = (QuestionDraft) QuestionDraft.readFromDatabase(source.getInd(), 1);
		first = (AnswerConcl) ((Answer) reread.getAnswers().elementAt(0)).getConclusions().elementAt(0);
		Vector terms = first.getConditions().getConditionTerms();
		assertEquals(1, terms.size());
		assertEquals(targetInd, ((ConditionTerm) terms.elementAt(0)).getQuestionInd());
	}

	/** A new question draft with the given number of answers, as QuestionEditorPanel saves it. */
	private static QuestionDraft question(String text, int answerCount) {
		// The same country vector is shared by the draft, every answer and every title.
		Vector countries = new Vector();
		countries.addElement(new TypeCountryCodeRec(110, "United States"));
		TypeDocClassRec docClass = new TypeDocClassRec(3, "Public");
		QuestionDraft draft = new QuestionDraft();
		draft.setTitles(new Vector(java.util.Collections.singletonList(title(text, countries))));
		Vector answers = new Vector();
		for (int i = 1; i <= answerCount; i++) {
			Answer answer = new Answer();
			// Answer titles extend the question text, e.g. "H5 source" gives "H5 source answer 1".
			answer.setTitles(new Vector(java.util.Collections.singletonList(title(text + " answer " + i, countries))));
			answer.setDocClass(docClass);
			answer.setCountryList(countries);
			answers.addElement(answer);
		}
		draft.setAnswers(answers);
		draft.setAdditionalInfo(new Vector());
		draft.setDocLinks(new Vector());
		draft.setCountryList(countries);
		draft.setDbUser("QITUSER");
		draft.setStartDate(DateSystem.getCurrentTimestamp());
		draft.updateRecStatus(2);
		draft.setTypeWorkRequired(new TypeWorkRec(1, "New"));
		draft.setBrand(new TypeBrandRec(1, "Default Brand", 10));
		draft.setDocClass(docClass);
		draft.setQuestionType(new TypeQuestionRec(1, "General"));
		return draft;
	}

	private static Title title(String text, Vector countries) {
		Title title = new Title(text);
		title.setCountryList(countries);
		title.setDocClass(new TypeDocClassRec(3, "Public"));
		title.setLanguage(new TypeLanguageRec(1, "English"));
		return title;
	}

	/**
	 * The link draft is written, published and then replaced by the published Link, read through
	 * its active indicator, so that groups hold published members.
	 */
	private static Link publishedLink(String url) throws Exception {
		ExternalLinkDraft link = new ExternalLinkDraft(url, "H5 " + url);
		link.setDbUser("QITUSER");
		link.setTypeWorkRequired(new TypeWorkRec(1, "New"));
		assertEquals(0, link.writeToDatabase());
		assertTrue(link.publish());
		return Link.readFromDatabase(((ExternalLinkDraft) ExternalLinkDraft.readFromDatabase(link.getInd(), 1)).getActiveLinkInd(), 1);
	}
}
