package com.ibm.nzna.projects.qit.ftp_explorer;

import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.InfoBoxDlg;
import com.ibm.nzna.tools.QuestLogon;

import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The FTP explorer's connect, as entering a site in its site box starts it, against the stand-in FTP server
 * (stubs/start-hosts.sh): a wrong password for a user on ftp.files.example shows the program's
 * "wrong password" box.
 */
public class FTPExplorerLogonTest {

	@Test
	public void wrongPasswordShowsTheBox() throws Exception {
		QuestLogon.logon();
		new PropertySystem();
		new ImageSystem();
		new ThemeSystem();
		new FontSystem();
		new ProcessManagerSystem();
		// the panel in its own window, as the program opens it (initialized and started on a thread)
		FTPExplorerPanel panel = new FTPExplorerPanel();
		new AppDefaultWin(panel);
		for (int i = 0; i < 300 && field(panel, "parentWin") == null; i++) {
			Thread.sleep(100);
		}
		JComboBox site = (JComboBox) field(panel, "cb_FTPSITE");
		SwingUtilities.invokeLater(() -> site.setSelectedItem("ftp.files.example"));

		FTPLogonDlg logon = (FTPLogonDlg) QuestLogon.showing(FTPLogonDlg.class);
		((JTextField) field(logon, "ef_USERID")).setText("quest");
		((JTextField) field(logon, "ef_PASSWORD")).setText("wrong");
		SwingUtilities.invokeLater(((AbstractButton) field(logon, "pb_OK"))::doClick);

		InfoBoxDlg box = (InfoBoxDlg) QuestLogon.showing(InfoBoxDlg.class);
		String text = ((JLabel) field(box, "st_OUTPUT")).getText();
		box.dispose();
		assertTrue(text, text.contains(Str.getStr(907)));
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
