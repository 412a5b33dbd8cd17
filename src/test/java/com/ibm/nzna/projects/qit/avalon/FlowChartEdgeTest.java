package com.ibm.nzna.projects.qit.avalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.ConditionTerm;
import com.ibm.nzna.projects.common.quest.oa.Edge;
import com.ibm.nzna.projects.common.quest.oa.EdgeAlist;
import com.ibm.nzna.projects.common.quest.oa.EdgeGroup;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.LoggedUserRec;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.base.ActionDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.ConditionTermDisplayRec;
import com.ibm.nzna.projects.qit.avalon.editors.AnswerEditPanel;
import com.ibm.nzna.projects.qit.avalon.editors.EdgeEditPanel;
import com.ibm.nzna.projects.qit.avalon.editors.FlowEditorFilter;
import com.ibm.nzna.projects.qit.avalon.editors.SymptomEditorPanel;
import com.ibm.nzna.projects.qit.avalon.editors.SymptomTitleEditPanel;
import com.ibm.nzna.projects.qit.avalon.editors.TitleEditDlg;
import com.ibm.nzna.projects.qit.avalon.gui.ConclusionDlg;
import com.ibm.nzna.projects.qit.avalon.gui.ConditionList;
import com.ibm.nzna.projects.qit.avalon.gui.PreanswerDlg;
import com.ibm.nzna.projects.qit.dbgui.CountrySelectPanel;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.spell.SpellPanel;
import com.ibm.nzna.tools.QuestLogon;

import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Two objects linked in a symptom's flow chart (job A11): as QuestionNodePanel does after EdgeDlg, an
 * edge from the root question's answer to an action node goes into an edge group of the symptom draft,
 * which is written and published; the published symptom reads back with the group and its edge.
 */
public class FlowChartEdgeTest {

	@BeforeClass
	public static void connect() throws Exception {
		QuestLogon.connect();
	}

	@Test
	public void edgeIsPublished() throws Exception {
		Vector countries = new Vector();
		countries.addElement(new TypeCountryCodeRec(110, "United States"));
		TypeDocClassRec docClass = new TypeDocClassRec(3, "Public");

		ActionDraft action = ActionPublishTest.draft();
		assertEquals(0, action.writeToDatabase());
		assertTrue(action.publish());
		int actionInd = ((ActionDraft) ActionDraft.readFromDatabase(action.getInd(), 1)).getActiveActionInd();

		Question question = Question.readFromDatabase(1, 1);
		Node root = new Node(question);
		Node tail = new Node(Node.NODE_TYPE_ACTION, actionInd);
		Edge edge = new Edge(question, (Answer) question.getAnswers().elementAt(0));
		edge.setDocClass(docClass);
		edge.setCountryList(countries);
		EdgeGroup group = new EdgeGroup(root, tail);
		group.setEdges(new Vector(java.util.Collections.singletonList(edge)));

		SymptomDraft symptom = ArchiveTest.symptom("No power", new Vector(java.util.Collections.singletonList(group)), root, tail);
		assertTrue(symptom.publish());

		int symptomInd = ((SymptomDraft) SymptomDraft.readFromDatabase(symptom.getInd(), 1)).getActiveSymptomInd();
		Symptom published = Symptom.readFromDatabase(symptomInd, 1);
		assertEquals(1, published.getEdgeGroups().size());
		EdgeGroup pubGroup = (EdgeGroup) published.getEdgeGroups().elementAt(0);
		assertEquals(actionInd, pubGroup.getTailNode().getActiveObjectInd());
		assertEquals(1, ((Edge) pubGroup.getEdges().elementAt(0)).getAnswerInd());
	}

	/**
	 * An action picked for an edge in the edge editor (EdgeEditPanel: Add action, the select dialog's
	 * result, then Save) is stored in the edge's action list.
	 */
	@Test
	public void actionAddedInEdgeEditorIsStored() throws Exception {
		// the doc class list, properties and images of the edge editor
		TypeList.getInstance().initialize(false);
		new PropertySystem();
		new ImageSystem();
		ActionDraft action = ActionPublishTest.draft();
		assertEquals(0, action.writeToDatabase());
		assertTrue(action.publish());
		int actionInd = ((ActionDraft) ActionDraft.readFromDatabase(action.getInd(), 1)).getActiveActionInd();

		Question question = Question.readFromDatabase(1, 1);
		Edge edge = new Edge(question, (Answer) question.getAnswers().elementAt(0));
		EdgeEditPanel panel = new EdgeEditPanel(edge, new Vector(), false);
		panel.selectOAComplete(new Vector(java.util.Collections.singletonList(
				new ActionDisplayRec(actionInd, 3, "Restart the computer", null, "QITUSER"))));
		Method saveData = EdgeEditPanel.class.getDeclaredMethod("saveData");
		saveData.setAccessible(true);
		saveData.invoke(panel);

		assertEquals(1, edge.getActionList().size());
		assertEquals(actionInd, ((EdgeAlist) edge.getActionList().elementAt(0)).getActiveActionInd());
	}

	/**
	 * A country put in the edge editor's country list (EdgeEditPanel, then Save) is stored in the
	 * edge.
	 */
	@Test
	public void countryAddedInEdgeEditorIsStored() throws Exception {
		TypeList.getInstance().initialize(false);
		new PropertySystem();
		new ImageSystem();
		Question question = Question.readFromDatabase(1, 1);
		Edge edge = new Edge(question, (Answer) question.getAnswers().elementAt(0));
		EdgeEditPanel panel = new EdgeEditPanel(edge, new Vector(), false);
		Field countries = EdgeEditPanel.class.getDeclaredField("lb_COUNTRIES");
		countries.setAccessible(true);
		((CountrySelectPanel) countries.get(panel)).setCountryList(new Vector(java.util.Collections.singletonList(
				new TypeCountryCodeRec(110, "United States")))); // as the country dialog's choice adds it
		Method saveData = EdgeEditPanel.class.getDeclaredMethod("saveData");
		saveData.setAccessible(true);
		saveData.invoke(panel);

		assertEquals(1, edge.getCountryList().size());
		assertEquals(110, ((TypeCountryCodeRec) edge.getCountryList().elementAt(0)).getInd());
	}

	/** A condition moved down in the answer editor's list is stored in that order when the answer is saved. */
	@Test
	public void answerConditionMovedInEditorIsStored() throws Exception {
		TypeList.getInstance().initialize(false);
		new PropertySystem();
		new ImageSystem();
		Answer answer = new Answer();
		answer.getConditions().addTerm(1, 1, "");
		answer.getConditions().addTerm(2, 2, "");
		AnswerEditPanel panel = new AnswerEditPanel(0, new QuestionDraft(), new Vector(java.util.Collections.singletonList(answer)), null, 0);
		Method setCurrentAnswer = AnswerEditPanel.class.getDeclaredMethod("setCurrentAnswer", Answer.class);
		setCurrentAnswer.setAccessible(true);
		setCurrentAnswer.invoke(panel, answer);
		SwingUtilities.invokeAndWait(() -> {}); // the answer's conditions are shown on the event thread
		Field conditionList = AnswerEditPanel.class.getDeclaredField("conditionList");
		conditionList.setAccessible(true);
		ConditionList list = (ConditionList) conditionList.get(panel);
		Field rows = ConditionList.class.getDeclaredField("cnr_CONDITIONS");
		rows.setAccessible(true);
		list.moveConditionInList((ConditionTermDisplayRec) ((MultiList) rows.get(list)).getData().elementAt(0), true); // as Down does
		panel.saveData();

		assertEquals(2, ((ConditionTerm) answer.getConditions().getConditionTerms().elementAt(0)).getQuestionInd());
	}

	/**
	 * An answer added in the question editor (AnswerEditPanel.addAnswer: added to the answers, then
	 * the keys assigned) is found by its key, as a preanswer's display looks it up, also after an
	 * earlier lookup in the same question.
	 */
	@Test
	public void addedAnswerIsFoundByItsKey() throws Exception {
		QuestionDraft question = new QuestionDraft();
		Answer yes = answer("Yes");
		question.getAnswers().addElement(yes);
		assertTrue(question.assignDatabaseKeys());
		assertSame(yes, question.getAnswerByInd(yes.getInd()));

		Answer no = answer("No");
		question.getAnswers().addElement(no);
		assertTrue(question.assignDatabaseKeys());
		assertSame(no, question.getAnswerByInd(no.getInd()));
	}

	/**
	 * A symptom draft opened in the symptom editor (OAEdit on a draft row: read by its indicator)
	 * takes the maintenance lock, so another user opening it finds it locked.
	 */
	@Test
	public void openedSymptomDraftIsLocked() throws Exception {
		QuestLogon.startSystems();
		UserSystem.setLoggedUserRec(new LoggedUserRec("QITUSER", "Quest User"));
		PropertySystem.put(AvalonConst.PROPERTY_FLOW_FILTER, new FlowEditorFilter()); // as Avalon.initialize
		SymptomDraft symptom = ArchiveTest.symptom("Beeps at start", new Vector(), new Node(Question.readFromDatabase(1, 1)));
		assertFalse(((SymptomDraft) SymptomDraft.readFromDatabase(symptom.getInd(), 1)).getMaintLock());

		SymptomEditorPanel editor = new SymptomEditorPanel(null, symptom.getInd());
		new AppDefaultWin().getContentPane().add(editor);
		assertTrue(editor.initialize());
		editor.start();

		assertTrue(((SymptomDraft) SymptomDraft.readFromDatabase(symptom.getInd(), 1)).getMaintLock());
	}

	/** The symptom editor's spell check of two titles checks both, the last (default) title too. */
	@Test
	public void symptomSpellCheckReachesDefaultTitle() throws Exception {
		QuestLogon.startSystems();
		UserSystem.setLoggedUserRec(new LoggedUserRec("QITUSER", "Quest User"));
		Vector titles = new Vector();
		titles.addElement(new SymptomTitle("No power"));
		titles.addElement(new SymptomTitle("Computer does not start"));
		SymptomTitleEditPanel panel = new SymptomTitleEditPanel(1, titles);
		Vector checked = new Vector();
		SpellPanel spellPanel = new SpellPanel() {
			public void spellCheck(String text) {
				checked.addElement(text);
				panel.spellCheckComplete(false); // as the spell panel reports a title without errors
			}
		};
		Method spellCheck = SymptomTitleEditPanel.class.getDeclaredMethod("spellCheck", JTabbedPane.class, SpellPanel.class);
		spellCheck.setAccessible(true);
		spellCheck.invoke(panel, new JTabbedPane(), spellPanel);

		assertEquals(2, checked.size());
		assertEquals("Computer does not start", checked.elementAt(1));
	}

	/**
	 * The answer editor's title dialog (AnswerEditPanel: Set title) closed with the window's close
	 * button reports a cancel to its listener and is disposed, as Cancel does, so the answer editor can
	 * open it again.
	 */
	@Test
	public void closedTitleDialogReportsCancel() throws Exception {
		QuestLogon.startSystems();
		UserSystem.setLoggedUserRec(new LoggedUserRec("QITUSER", "Quest User"));
		TitleEditDlg[] dialog = new TitleEditDlg[1];
		boolean[] cancelled = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new TitleEditDlg(new AppDefaultWin(), answer("Yes").getTitles(), 1);
			dialog[0].setTitleEditDlgListener(titles -> cancelled[0] = (titles == null));
		});
		SwingUtilities.invokeAndWait(() -> dialog[0].dispatchEvent(new WindowEvent(dialog[0], WindowEvent.WINDOW_CLOSING)));

		assertTrue("listener told of the cancel", cancelled[0]);
		assertFalse("dialog disposed", dialog[0].isDisplayable());
	}

	/**
	 * The edge editor's preanswer dialog (EdgeEditPanel: Add preanswer) closed with the window's close
	 * button reports a cancel to its listener and is disposed, as Cancel does.
	 */
	@Test
	public void closedPreanswerDialogReportsCancel() throws Exception {
		QuestLogon.startSystems();
		PreanswerDlg[] dialog = new PreanswerDlg[1];
		boolean[] cancelled = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new PreanswerDlg(new AppDefaultWin());
			dialog[0].setPreanswerDlgListener((edge, displayRec) -> cancelled[0] = (edge == null));
		});
		SwingUtilities.invokeAndWait(() -> dialog[0].dispatchEvent(new WindowEvent(dialog[0], WindowEvent.WINDOW_CLOSING)));

		assertTrue("listener told of the cancel", cancelled[0]);
		assertFalse("dialog disposed", dialog[0].isDisplayable());
	}

	/** The answer editor's conclusion dialog (AnswerEditPanel: Add conclusion) closed the same way. */
	@Test
	public void closedConclusionDialogReportsCancel() throws Exception {
		QuestLogon.startSystems();
		ConclusionDlg[] dialog = new ConclusionDlg[1];
		boolean[] cancelled = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new ConclusionDlg(new AppDefaultWin());
			dialog[0].setConclusionDlgListener((concl, displayRec) -> cancelled[0] = (concl == null));
		});
		SwingUtilities.invokeAndWait(() -> dialog[0].dispatchEvent(new WindowEvent(dialog[0], WindowEvent.WINDOW_CLOSING)));

		assertTrue("listener told of the cancel", cancelled[0]);
		assertFalse("dialog disposed", dialog[0].isDisplayable());
	}

	/** A new answer with one title, as AnswerEditPanel.addAnswer makes it. */
	private static Answer answer(String text) {
		Title title = new Title(text);
		title.setLanguage(new TypeLanguageRec(1, "English"));
		title.setDocClass(new TypeDocClassRec(3, "Public"));
		Answer answer = new Answer();
		answer.setDocClass(new TypeDocClassRec(1, "Internal"));
		answer.setTitles(new Vector(java.util.Collections.singletonList(title)));
		return answer;
	}
}
