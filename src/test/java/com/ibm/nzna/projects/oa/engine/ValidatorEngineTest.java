package com.ibm.nzna.projects.oa.engine;

import static org.junit.Assert.assertEquals;

import com.ibm.nzna.projects.qit.app.Str;

import org.junit.Test;

/**
 * The OA engine as the symptom validator starts it (job A11, SymptomValidatorPanel.startSymptom):
 * database questdev at questdb.example:7204 as dbuser, which stubs/hosts and the DB2 stand-in
 * (stubs/start-hosts.sh) serve. The engine looks up the session language there.
 */
public class ValidatorEngineTest {

	@Test
	public void engineReadsTheValidatorDatabase() throws Exception {
		new Str("english");
		OAEngine engine = new OAEngine("questdev", "questdb.example", "7204", "dbuser", "PASSWORD_PLACEHOLDER",
				null, System.getProperty("java.io.tmpdir"), false);
		OASessionState session = new OASessionState(1);
		engine.getLanguageIndandSet("English", session);
		assertEquals(1, session.getLanguage());
	}
}
