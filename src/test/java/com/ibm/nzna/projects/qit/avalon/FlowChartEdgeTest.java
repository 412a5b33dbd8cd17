package com.ibm.nzna.projects.qit.avalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.Edge;
import com.ibm.nzna.projects.common.quest.oa.EdgeGroup;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.Symptom;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeActionRec;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.common.quest.type.TypeSymptomRec;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.tools.QuestLogon;

import java.util.Vector;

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
		TypeBrandRec brand = new TypeBrandRec(1, "Default Brand", 10);

		Title actionTitle = new Title("Replace the power supply");
		actionTitle.setCountryList(countries);
		actionTitle.setDocClass(docClass);
		actionTitle.setLanguage(new TypeLanguageRec(1, "English"));
		ActionDraft action = new ActionDraft();
		action.setTitles(new Vector(java.util.Collections.singletonList(actionTitle)));
		action.setAdditionalInfo(new Vector());
		action.setCountryList(countries);
		action.setDbUser("QITUSER");
		action.setStartDate(DateSystem.getCurrentTimestamp());
		action.updateRecStatus(2);
		action.setTypeWorkRequired(new TypeWorkRec(1, "New"));
		action.setBrand(brand);
		action.setDocClass(docClass);
		action.setActionType(new TypeActionRec(1, "Fix"));
		assertEquals(0, action.writeToDatabase());
		assertTrue(action.publish());
		int actionInd = ((ActionDraft) ActionDraft.readFromDatabase(action.getInd(), 1)).getActiveActionInd();

		Question question = Question.readFromDatabase(1, 1);
		Node root = new Node(question);
		Node tail = new Node(Node.NODE_TYPE_ACTION, actionInd);
		Vector nodes = new Vector();
		nodes.addElement(root);
		nodes.addElement(tail);
		Edge edge = new Edge(question, (Answer) question.getAnswers().elementAt(0));
		edge.setDocClass(docClass);
		edge.setCountryList(countries);
		EdgeGroup group = new EdgeGroup(root, tail);
		group.setEdges(new Vector(java.util.Collections.singletonList(edge)));

		SymptomTitle title = new SymptomTitle("No power");
		title.setCountryList(countries);
		title.setDocClass(docClass);
		title.setLanguage(new TypeLanguageRec(1, "English"));
		SymptomDraft symptom = new SymptomDraft();
		symptom.setRootNode(root);
		symptom.setNodes(nodes);
		symptom.setEdgeGroups(new Vector(java.util.Collections.singletonList(group)));
		symptom.setSymptomTitles(new Vector(java.util.Collections.singletonList(title)));
		symptom.setCountryList(countries);
		symptom.setDbUser("QITUSER");
		symptom.setStartDate(DateSystem.getCurrentTimestamp());
		symptom.updateRecStatus(2);
		symptom.setTypeWorkRequired(new TypeWorkRec(1, "New"));
		symptom.setDocClass(docClass);
		symptom.setSymptomType(new TypeSymptomRec(1, "General"));
		symptom.setSymptomStatus(new TypeStatusRec(3, 4, "Active"));
		symptom.setBrand(brand);
		assertEquals(0, symptom.writeToDatabase());
		assertTrue(symptom.publish());

		int symptomInd = ((SymptomDraft) SymptomDraft.readFromDatabase(symptom.getInd(), 1)).getActiveSymptomInd();
		Symptom published = Symptom.readFromDatabase(symptomInd, 1);
		assertEquals(1, published.getEdgeGroups().size());
		EdgeGroup pubGroup = (EdgeGroup) published.getEdgeGroups().elementAt(0);
		assertEquals(actionInd, pubGroup.getTailNode().getActiveObjectInd());
		assertEquals(1, ((Edge) pubGroup.getEdges().elementAt(0)).getAnswerInd());
	}
}
