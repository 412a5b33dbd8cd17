package com.ibm.nzna.projects.qit.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.ibm.nzna.projects.qit.app.appProp.FontPage;
import com.ibm.nzna.projects.qit.app.appProp.GeneralPage;
import com.ibm.nzna.projects.qit.app.userProp.PasswordChangeDlg;
import com.ibm.nzna.shared.gui.InfoBoxDlg;
import com.ibm.nzna.tools.QuestLogon;
import com.ibm.nzna.tools.RunProgram;
import java.awt.Font;
import java.awt.Frame;
import java.lang.reflect.Field;
import java.nio.file.Files;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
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

	@Test
	public void fullHistoryKeepsOtherUsersRows() throws Exception {
		new PropertySystem();
		new ImageSystem();
		// QITUSER's history is full (six rows); OTHERUSR changed his password at the time of
		// QITUSER's oldest row
		RunProgram.sql("DELETE FROM TIGRIS.USERIDPASSWORDS WHERE USERID IN ('QITUSER', 'OTHERUSR')");
		for (int i = 1; i <= 6; i++) {
			RunProgram.sql("INSERT INTO TIGRIS.USERIDPASSWORDS VALUES ('QITUSER', 'OLDPASS" + i
					+ "', TIMESTAMP '2020-01-0" + i + " 10:00:00')");
		}
		RunProgram.sql("INSERT INTO TIGRIS.USERIDPASSWORDS VALUES ('OTHERUSR', 'OTHERPW1', TIMESTAMP '2020-01-01 10:00:00')");
		LoggedUserRec user = new LoggedUserRec("QITUSER", "");
		user.setPassword("QITPASSW");
		assertEquals(UserRec.LOGIN_OK, user.login());
		UserSystem.setLoggedUserRec(user);
		try {
			// File > Properties > User > Change password, as the user fills it in and presses OK
			SwingUtilities.invokeLater(() -> new PasswordChangeDlg((Frame) null));
			PasswordChangeDlg dlg = (PasswordChangeDlg) QuestLogon.showing(PasswordChangeDlg.class);
			((JPasswordField) field(dlg, "ef_CURRENTPASS")).setText("QITPASSW");
			((JPasswordField) field(dlg, "ef_NEWPASS")).setText("NEWPASS12");
			((JPasswordField) field(dlg, "ef_NEWPASS1")).setText("NEWPASS12");
			SwingUtilities.invokeLater(((AbstractButton) field(dlg, "pb_OK"))::doClick);
			InfoBoxDlg box = (InfoBoxDlg) QuestLogon.showing(InfoBoxDlg.class);
			String text = ((JLabel) field(box, "st_OUTPUT")).getText();
			box.dispose();
			SwingUtilities.invokeAndWait(dlg::dispose);
			assertTrue(text, text.contains(Str.getStr(187)));

			assertEquals("1", RunProgram.value("SELECT COUNT(*) FROM TIGRIS.USERIDPASSWORDS WHERE USERID = 'OTHERUSR'"));
			assertEquals("6", RunProgram.value("SELECT COUNT(*) FROM TIGRIS.USERIDPASSWORDS WHERE USERID = 'QITUSER'"));
		} finally {
			user.changePassword("QITPASSW");
			RunProgram.sql("DELETE FROM TIGRIS.USERIDPASSWORDS WHERE USERID IN ('QITUSER', 'OTHERUSR')");
		}
	}

	@Test
	public void generalPageKeepsDefaultBookmarkName() throws Exception {
		new PropertySystem();
		new ImageSystem();
		// File > Properties > Application, General page: "use the default bookmark name" is on; the
		// temp dir and browser exist, so OK stores the page
		PropertySystem.putBool(57, true);
		PropertySystem.putString(30, Files.createTempDirectory("temp").toString());
		PropertySystem.putString(92, System.getProperty("java.home") + "/bin/java");
		GeneralPage page = new GeneralPage();
		assertTrue(page.saveInfo());
		assertTrue(PropertySystem.getBool(57));
	}

	@Test
	public void fontPageStoresTextFontUnderItsOwnKey() throws Exception {
		new PropertySystem();
		new ImageSystem();
		new FontSystem();
		Object defaultFont = PropertySystem.get(PropertySystem.PROPERTY_DEFAULTFONT);
		Object textFont = PropertySystem.get(PropertySystem.PROPERTY_TEXTFONT);
		try {
			// the font page: the Text entry set to Courier 20, then saved
			FontPage page = new FontPage();
			((JList) field(page, "lb_CONTROLS")).setSelectedValue(Str.getStr(AppConst.STR_TEXT), false);
			((JComboBox) field(page, "cb_FONTS")).setSelectedItem("Courier");
			((JComboBox) field(page, "cb_SIZES")).setSelectedItem("20");
			assertTrue(page.saveInfo());
			Font saved = (Font) PropertySystem.get(PropertySystem.PROPERTY_TEXTFONT);
			assertEquals("Courier", saved.getName());
			assertEquals(20, saved.getSize());
			assertEquals(defaultFont, PropertySystem.get(PropertySystem.PROPERTY_DEFAULTFONT));
		} finally {
			PropertySystem.put(PropertySystem.PROPERTY_DEFAULTFONT, defaultFont);
			PropertySystem.put(PropertySystem.PROPERTY_TEXTFONT, textFont);
		}
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
