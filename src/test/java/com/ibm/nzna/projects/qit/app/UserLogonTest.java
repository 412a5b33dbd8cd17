package com.ibm.nzna.projects.qit.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.qit.dbgui.DBStatusLight;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.db.Database;
import com.ibm.nzna.shared.gui.AnalogClock;

import com.ibm.nzna.tools.QuestLogon;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import java.lang.reflect.Field;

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

	/**
	 * With one window per applet (Application properties > Look and feel), closing an applet's
	 * window asks its panel once whether it may stop, as WindowSystem.createPanel opens it.
	 */
	@Test
	public void panelInItsOwnWindowIsAskedToStopOnce() throws Exception {
		QuestLogon.startSystems();
		PropertySystem.putBool(35, true);
		try {
			int[] stops = new int[1];
			JPanel content = new JPanel();
			QuestPanel panel = new QuestPanel() {
				public ImageIcon getIcon() { return null; }
				public String getName() { return "Applet"; }
				public NavPanel getDefaultNavPanel() { return null; }
				public boolean initialize() { return true; }
				public void start() {}
				public boolean stop() { stops[0]++; return true; }
				public boolean shutdown() { return true; }
				public void enable(boolean doEnable) {}
				public JComponent getJComponent() { return content; }
				public boolean cutText() { return false; }
				public boolean pasteText() { return false; }
				public boolean copyText() { return false; }
				public void refresh() {}
				public void panelSelected() {}
				public void panelDeselected() {}
				public boolean bookmark() { return false; }
			};
			AppDefaultWin win = new AppDefaultWin(panel);
			for (int i = 0; i < 100 && !win.containsPanel(panel); i++) {
				Thread.sleep(100);
			}
			assertTrue(win.closePanel(panel, null));
			assertEquals(1, stops[0]);
			assertTrue(win.isDisposed());
		} finally {
			PropertySystem.putBool(35, false);
		}
	}

	/**
	 * The workspace clock (UserStatPanel) moves to the next day at midnight, not at noon, whether its
	 * hour is one of the morning or of the afternoon.
	 */
	@Test
	public void clockAdvancesTheDateAtMidnight() throws Exception {
		AnalogClock morning = new AnalogClock(11, 0, 0, 2026, 12, 18);
		AnalogClock evening = new AnalogClock(23, 0, 0, 2026, 12, 18);
		morning.updateHour();
		evening.updateHour();
		Field day = AnalogClock.class.getDeclaredField("day");
		day.setAccessible(true);
		assertEquals(18, day.getInt(morning));
		assertEquals(19, day.getInt(evening));
	}

	/** The status bar's database light is drawn again when database 1 goes from connected to disconnected. */
	@Test
	public void databaseLightIsRedrawnWhenTheConnectionDrops() throws Exception {
		QuestLogon.startSystems();
		boolean[] redrawn = new boolean[1];
		DBStatusLight light = new DBStatusLight() {
			public void repaint(long tm, int x, int y, int width, int height) { redrawn[0] = true; }
		};
		redrawn[0] = false;
		light.databaseStatusChange(4, new Database(1, "QUESTDEV", "dbserver.example", "5703", false));
		assertTrue(redrawn[0]);
	}
}
