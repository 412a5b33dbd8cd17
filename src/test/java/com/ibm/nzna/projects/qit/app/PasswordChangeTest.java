package com.ibm.nzna.projects.qit.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.ibm.nzna.tools.QuestLogon;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * File > Properties > User > Change password (job A2) against the DB2 stand-in
 * (stubs/start-hosts.sh): after the change the new password logs on and the old one does not; the
 * seed password is put back at the end.
 */
public class PasswordChangeTest {

	@BeforeClass
	public static void connect() throws Exception {
		QuestLogon.connect();
	}

	private static int login(String password) {
		LoggedUserRec user = new LoggedUserRec("QITUSER", "");
		user.setPassword(password);
		return user.login();
	}

	@Test
	public void newPasswordLogsOn() {
		LoggedUserRec user = new LoggedUserRec("QITUSER", "");
		user.setPassword("QITPASSW");
		assertEquals(UserRec.LOGIN_OK, user.login());
		UserSystem.setLoggedUserRec(user);
		try {
			// the dialog sends the new password upper-cased
			assertTrue(user.changePassword("NEWPASS12"));
			assertEquals(UserRec.LOGIN_PASSWORD_WRONG, login("QITPASSW"));
			assertEquals(UserRec.LOGIN_OK, login("NEWPASS12"));
		} finally {
			user.changePassword("QITPASSW");
		}
	}
}
