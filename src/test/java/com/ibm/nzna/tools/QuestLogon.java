package com.ibm.nzna.tools;

import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.LoggedUserRec;
import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.db.DatabaseSystem;

import java.awt.Window;

/**
 * Test support for the desktop program's parts: what Qit's start-up leaves behind before a part runs,
 * against the DB2 stand-in (stubs/start-hosts.sh).
 */
public class QuestLogon {

	/** The English strings and connection 1 to QUESTDEV, as the program opens them. */
	public static void connect() throws Exception {
		new Str("english");
		new DatabaseSystem(false, null, false);
		assertTrue(DatabaseSystem.createConnection(1, "QUESTDEV", "dbserver.example", "5703",
				"quest", "PASSWORD_PLACEHOLDER_1"));
	}

	/** connect(), and the seed user QITUSER as the logon leaves it. */
	public static void logon() throws Exception {
		connect();
		UserSystem.setLoggedUserRec(new LoggedUserRec("QITUSER", "Quest User"));
	}

	/** The types, properties, processes, images, theme and fonts that Qit's start-up makes before an applet opens. */
	public static void startSystems() {
		new TypeList().initialize(false);
		new PropertySystem();
		new ProcessManagerSystem();
		new ImageSystem();
		new ThemeSystem();
		new FontSystem();
	}

	/** The window of the given class once it shows (up to 30 seconds), as a user waits for a dialog. */
	public static Window showing(Class type) throws Exception {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError(type.getSimpleName() + " not shown");
	}
}
