package com.ibm.nzna.projects.qit.app;

import static org.junit.Assert.assertEquals;


import com.ibm.nzna.tools.QuestLogon;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The logon of the start (job A1) against the DB2 stand-in (stubs/start-hosts.sh): the seed user of
 * QUESTDEV-9-user.sql with a wrong and with the right password.
 */
public class UserLogonTest {

	@BeforeClass
	public static void connect() throws Exception {
		QuestLogon.connect();
	}

	@Test
	public void loginChecksThePassword() {
		LoggedUserRec wrong = new LoggedUserRec("QITUSER", "");
		wrong.setPassword("NOTMYPWD");
		assertEquals(UserRec.LOGIN_PASSWORD_WRONG, wrong.login());

		// the right password logs on (and sets the attempt count the wrong one raised back to 0)
		LoggedUserRec right = new LoggedUserRec("QITUSER", "");
		right.setPassword("QITPASSW");
		assertEquals(UserRec.LOGIN_OK, right.login());
		assertEquals("Quest User", right.getName());
	}
}
