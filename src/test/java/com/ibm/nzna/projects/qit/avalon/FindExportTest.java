package com.ibm.nzna.projects.qit.avalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.gui.selectview.ActionView;
import com.ibm.nzna.projects.qit.exporter.Export;
import com.ibm.nzna.projects.qit.exporter.ExportDlg;
import com.ibm.nzna.shared.gui.InfoBoxDlg;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.tools.QuestLogon;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Find and export (job A11) as SelectOADlg joins them: the action view finds the published seed
 * action by title, the found rows go to Export, and the exported file holds the title.
 */
public class FindExportTest {

	@Test
	public void exportHoldsFoundTitle() throws Exception {
		QuestLogon.connect();
		assertTrue(UserSystem.logonUser("QITUSER", "QITPASSW"));
		Vector data = new ActionView().getData(Str.getStr(318), "OA", "restart", -1);
		assertNotNull(data);
		assertTrue(data.size() > 0);

		// the export dialog shows the skin's images; painting the found list sets the list font
		new PropertySystem();
		new ImageSystem();
		GUISystem.getFontUtil().setFont(new JLabel().getFont());
		File file = File.createTempFile("export", ".txt");
		file.delete();
		new Export(null, data);
		ExportDlg dlg = (ExportDlg) QuestLogon.showing(ExportDlg.class);
		((JTextField) field(dlg, "ef_EXPORTFILE")).setText(file.getPath());
		SwingUtilities.invokeLater(((AbstractButton) field(dlg, "pb_EXPORT"))::doClick);
		// the box that tells the export is done
		((InfoBoxDlg) QuestLogon.showing(InfoBoxDlg.class)).dispose();

		assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Restart the computer"));
	}

	/** An emptied column count is refused with a message, and the dialog stays open. */
	@Test
	public void emptyColumnCountIsRefused() throws Exception {
		QuestLogon.connect();
		new PropertySystem();
		new ImageSystem();
		File file = File.createTempFile("export", ".txt");
		file.delete();
		new Export(null, new Vector());
		ExportDlg dlg = (ExportDlg) QuestLogon.showing(ExportDlg.class);
		((JTextField) field(dlg, "ef_EXPORTFILE")).setText(file.getPath());
		((JTextField) field(dlg, "ef_COLCOUNT")).setText("");
		SwingUtilities.invokeLater(((AbstractButton) field(dlg, "pb_EXPORT"))::doClick);
		// the box that asks for a column count
		((InfoBoxDlg) QuestLogon.showing(InfoBoxDlg.class)).dispose();
		assertTrue(dlg.isShowing());
		SwingUtilities.invokeAndWait(((AbstractButton) field(dlg, "pb_CANCEL"))::doClick);
	}

	/** A comma-separated export keeps a field holding a comma in one column. */
	@Test
	public void commaInFieldStaysOneColumn() throws Exception {
		QuestLogon.connect();
		new PropertySystem();
		new ImageSystem();
		File file = File.createTempFile("export", ".csv");
		file.delete();
		Vector data = new Vector();
		data.addElement((MultiListRow) column -> column == 0 ? "Restart, then retry" : "OA");
		new Export(null, data);
		ExportDlg dlg = (ExportDlg) QuestLogon.showing(ExportDlg.class);
		((JTextField) field(dlg, "ef_EXPORTFILE")).setText(file.getPath());
		((JTextField) field(dlg, "ef_COLCOUNT")).setText("2");
		SwingUtilities.invokeLater(((AbstractButton) field(dlg, "rb_COMMA_SEPARATED"))::doClick);
		SwingUtilities.invokeLater(((AbstractButton) field(dlg, "pb_EXPORT"))::doClick);
		((InfoBoxDlg) QuestLogon.showing(InfoBoxDlg.class)).dispose();

		assertEquals("\"Restart, then retry\",OA,\n", new String(Files.readAllBytes(file.toPath())));
	}

	/** A user working for the United States does not find an action published only for Canada. */
	@Test
	public void actionOfOtherCountryIsNotFound() throws Exception {
		QuestLogon.connect();
		assertTrue(UserSystem.logonUser("QITUSER", "QITPASSW"));
		ActionDraft ours = ActionPublishTest.draft();
		assertEquals(0, ours.writeToDatabase());
		assertTrue(ours.publish());
		Vector canada = new Vector();
		canada.addElement(new TypeCountryCodeRec(2, "Canada"));
		ActionDraft theirs = ActionPublishTest.draft();
		((Title) theirs.getTitles().elementAt(0)).setTitle("Reset the Canadian modem");
		((Title) theirs.getTitles().elementAt(0)).setCountryList(canada);
		theirs.setCountryList(canada);
		assertEquals(0, theirs.writeToDatabase());
		assertTrue(theirs.publish());

		Vector data = new ActionView().getData(Str.getStr(318), "OA", "Canadian modem", -1);
		assertNotNull(data);
		assertEquals(0, data.size());
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
