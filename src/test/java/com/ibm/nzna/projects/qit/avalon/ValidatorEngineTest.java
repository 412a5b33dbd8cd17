package com.ibm.nzna.projects.qit.avalon;

import static org.junit.Assert.assertEquals;

import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.oa.engine.LogicAPI;
import com.ibm.nzna.projects.oa.engine.OAReturnVars;
import com.ibm.nzna.projects.oa.engine.OASubmitVars;
import com.ibm.nzna.projects.qit.avalon.base.AvalonMemoryInterface;
import com.ibm.nzna.tools.QuestLogon;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The symptom validator (job A11) as SymptomValidatorPanel runs it: a new symptom draft, held in
 * AvalonMemoryInterface, is started in the OA engine (LogicAPI, reaching the stand-in at
 * questdb.example:7204), which serves the draft's root question first.
 */
public class ValidatorEngineTest {

	@BeforeClass
	public static void connect() throws Exception {
		QuestLogon.connect();
	}

	@Test
	public void draftStartsAtRootQuestion() throws Exception {
		Node root = new Node(Question.readFromDatabase(1, 1));
		SymptomDraft symptom = ArchiveTest.symptom("Validator start", new Vector(), root);

		AvalonMemoryInterface memory = new AvalonMemoryInterface();
		memory.initialize(symptom);
		LogicAPI logicAPI = new LogicAPI(0, 0, System.getProperty("java.io.tmpdir") + java.io.File.separator, null, null);
		logicAPI.setQuestNames("questdev", "questdb.example", "7204", "dbuser", "PASSWORD_PLACEHOLDER");
		OASubmitVars vars = new OASubmitVars(0);
		vars.country = "United States";
		vars.qitMemory = memory;
		vars.typeModel = "8183-22U";
		vars.command = "GetNextNode";
		vars.docClass = 3;
		vars.brand = "Default Brand";
		OAReturnVars ret = logicAPI.dispatch(vars, symptom.getInd());
		assertEquals("What is the problem?", ret.title);
		assertEquals(root.getInd(), ret.nodeInd);
	}
}
