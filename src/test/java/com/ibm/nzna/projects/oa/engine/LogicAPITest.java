package com.ibm.nzna.projects.oa.engine;

import static com.ibm.nzna.tools.RunProgram.run;
import static com.ibm.nzna.tools.RunProgram.sql;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;

/**
 * The LogicAPI command-line driver (its session folder /tmp/oa/, database QUESTOA2): GetNextNode on
 * a symptom whose root node is an action answers with that action, and the program ends.
 */
public class LogicAPITest {

	@Test
	public void nextNodeOfSymptomIsItsRootAction() throws Exception {
		sql("INSERT INTO OA.SYMPTOM (SYMPTOMIND, SYMPTOMTYPEIND, ROOTNODEIND, BRANDIND, DOCCLASSIND, STATUSIND, ARCHIVED, CREATED, DBUSER, CHANGEDTIME, OPENDRAFT) "
				+ "VALUES (887001, 1, 887021, 1, 1, 14, 'N', CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP, 'N')",
			"INSERT INTO OA.NODE (NODEIND, SYMPTOMIND, NODETYPE, ACTIONIND, QUESTIONIND, CHILDSYMPTOMIND, XPOS, YPOS, WIDTH, HEIGHT, ZORDER, DBUSER, CHANGEDTIME) "
				+ "VALUES (887021, 887001, 0, 887031, 0, 0, 10, 10, 100, 40, 0, 'QUEST', CURRENT TIMESTAMP)",
			"INSERT INTO OA.ACTION (ACTIONIND, ACTIONTYPEIND, BRANDIND, DOCCLASSIND, ARCHIVED, CREATED, DBUSER, CHANGEDTIME, OPENDRAFT) "
				+ "VALUES (887031, 1, 1, 1, 'N', CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP, 'N')",
			"INSERT INTO OA.ACTIONTITLE (ACTIONTITLEIND, ACTIONIND, SORTORDER, TITLE, LANGUAGEIND, LASTTRANSLATED, DOCCLASSIND, CREATED, DBUSER, CHANGEDTIME) "
				+ "VALUES (887041, 887031, 1, 'Reseat the power cord', 1, CURRENT TIMESTAMP, 3, CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP)",
			"INSERT INTO OA.ACTIONTITLECOUNTRY (ACTIONTITLEIND, COUNTRYIND, DBUSER) VALUES (887041, 110, 'QUEST')");
		new File("/tmp/oa").mkdirs();

		String out = run(Files.createTempDirectory("logicapi").toFile(), LogicAPI.class.getName(),
				"com=GetNextNode", "bra=Default+Brand", "sym=887001");

		assertTrue(out, out.contains("Title: Reseat the power cord<br>"));
		assertTrue(out, out.contains("Node Flag: AA"));
	}

	/** The driver's session is public (doc class 3): an action whose only title is internal (1) shows no title. */
	@Test
	public void internalActionTitleIsNotShownToPublicSession() throws Exception {
		sql("INSERT INTO OA.SYMPTOM (SYMPTOMIND, SYMPTOMTYPEIND, ROOTNODEIND, BRANDIND, DOCCLASSIND, STATUSIND, ARCHIVED, CREATED, DBUSER, CHANGEDTIME, OPENDRAFT) "
				+ "VALUES (887002, 1, 887022, 1, 1, 14, 'N', CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP, 'N')",
			"INSERT INTO OA.NODE (NODEIND, SYMPTOMIND, NODETYPE, ACTIONIND, QUESTIONIND, CHILDSYMPTOMIND, XPOS, YPOS, WIDTH, HEIGHT, ZORDER, DBUSER, CHANGEDTIME) "
				+ "VALUES (887022, 887002, 0, 887032, 0, 0, 10, 10, 100, 40, 0, 'QUEST', CURRENT TIMESTAMP)",
			"INSERT INTO OA.ACTION (ACTIONIND, ACTIONTYPEIND, BRANDIND, DOCCLASSIND, ARCHIVED, CREATED, DBUSER, CHANGEDTIME, OPENDRAFT) "
				+ "VALUES (887032, 1, 1, 1, 'N', CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP, 'N')",
			"INSERT INTO OA.ACTIONTITLE (ACTIONTITLEIND, ACTIONIND, SORTORDER, TITLE, LANGUAGEIND, LASTTRANSLATED, DOCCLASSIND, CREATED, DBUSER, CHANGEDTIME) "
				+ "VALUES (887042, 887032, 1, 'Internal: swap the planar', 1, CURRENT TIMESTAMP, 1, CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP)",
			"INSERT INTO OA.ACTIONTITLECOUNTRY (ACTIONTITLEIND, COUNTRYIND, DBUSER) VALUES (887042, 110, 'QUEST')");
		new File("/tmp/oa").mkdirs();

		String out = run(Files.createTempDirectory("logicapi").toFile(), LogicAPI.class.getName(),
				"com=GetNextNode", "bra=Default+Brand", "sym=887002");

		assertTrue(out, out.contains("Node Flag: AA"));
		assertTrue(out, out.contains("Title: <br>"));
	}

	/** A session continued (ses=, seq=) after another one was started reads its own state. */
	@Test
	public void continuedSessionReadsItsOwnState() throws Exception {
		sql("INSERT INTO OA.SYMPTOM (SYMPTOMIND, SYMPTOMTYPEIND, ROOTNODEIND, BRANDIND, DOCCLASSIND, STATUSIND, ARCHIVED, CREATED, DBUSER, CHANGEDTIME, OPENDRAFT) "
				+ "VALUES (887003, 1, 887023, 1, 1, 14, 'N', CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP, 'N'), "
				+ "(887004, 1, 887024, 1, 1, 14, 'N', CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP, 'N')",
			"INSERT INTO OA.NODE (NODEIND, SYMPTOMIND, NODETYPE, ACTIONIND, QUESTIONIND, CHILDSYMPTOMIND, XPOS, YPOS, WIDTH, HEIGHT, ZORDER, DBUSER, CHANGEDTIME) "
				+ "VALUES (887023, 887003, 0, 887033, 0, 0, 10, 10, 100, 40, 0, 'QUEST', CURRENT TIMESTAMP), "
				+ "(887024, 887004, 0, 887033, 0, 0, 10, 10, 100, 40, 0, 'QUEST', CURRENT TIMESTAMP)",
			"INSERT INTO OA.ACTION (ACTIONIND, ACTIONTYPEIND, BRANDIND, DOCCLASSIND, ARCHIVED, CREATED, DBUSER, CHANGEDTIME, OPENDRAFT) "
				+ "VALUES (887033, 1, 1, 1, 'N', CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP, 'N')");
		new File("/tmp/oa").mkdirs();
		File dir = Files.createTempDirectory("logicapi").toFile();

		String first = sessionOf(run(dir, LogicAPI.class.getName(), "com=GetNextNode", "bra=Default+Brand", "sym=887003"));
		run(dir, LogicAPI.class.getName(), "com=GetNextNode", "bra=Default+Brand", "sym=887004");
		String out = run(dir, LogicAPI.class.getName(), "ses=" + first, "seq=1", "com=GetHistory", "bra=Default+Brand");

		assertTrue(out, first != null && first.equals(sessionOf(out)));
	}

	/** The session indicator of the last return vars the driver printed. */
	private static String sessionOf(String out) {
		Matcher m = Pattern.compile("Session Indicator: (\\d+)<br>").matcher(out);
		String ses = null;
		while (m.find()) {
			ses = m.group(1);
		}
		return ses;
	}

	@After
	public void tearDown() throws Exception {
		sql("DELETE FROM OA.ACTIONTITLECOUNTRY WHERE ACTIONTITLEIND IN (887041, 887042)",
			"DELETE FROM OA.ACTIONTITLE WHERE ACTIONIND IN (887031, 887032)", "DELETE FROM OA.ACTION WHERE ACTIONIND IN (887031, 887032, 887033)",
			"DELETE FROM OA.NODE WHERE SYMPTOMIND IN (887001, 887002, 887003, 887004)",
			"DELETE FROM OA.SYMPTOM WHERE SYMPTOMIND IN (887001, 887002, 887003, 887004)");
	}
}
