package com.ibm.nzna.projects.qit.admin.keyword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocCatRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.admin.keyword.country.EditCountryDlg;
import com.ibm.nzna.projects.qit.admin.keyword.geo.TypeGeographyList;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.InfoBoxDlg;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.tools.QuestLogon;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The old keyword screen (Admin > Keywords, job A12) deletes a document category as its Delete
 * button does, through KeywordEdit.delete(10, rec): the TIGRIS.TYPEDOCCAT row goes, the category
 * leaves type list 10 and the "Category deleted" box is shown (and dismissed here). The other paths
 * of KeywordEdit open with a modal entry dialog.
 */
public class KeywordMaintJobTest {

	@Test
	public void documentCategoryIsDeleted() throws Exception {
		QuestLogon.logon();
		new PropertySystem();
		new ImageSystem();
		new ThemeSystem();
		new FontSystem();
		TypeList.getInstance().initialize(false);
		// the screen's dialogs are parented on the window that holds it
		KeywordMaintPanel panel = new KeywordMaintPanel();
		new AppDefaultWin().getContentPane().add(panel);
		new KeywordEdit(panel);
		int ind = (int) (System.currentTimeMillis() % 100000) + 500000;
		SQLMethod sql = new SQLMethod(1, "KeywordMaintJobTest", 5);
		PreparedStatement insert = sql.getConnection().prepareStatement(
				"INSERT INTO TIGRIS.TYPEDOCCAT (DOCCATIND, LANGUAGEIND, DESCRIPT, DBUSER, CHANGEDTIME) VALUES (?, 1, ?, 'QITUSER', CURRENT TIMESTAMP)");
		insert.setInt(1, ind);
		insert.setString(2, "H4 category " + ind);
		insert.executeUpdate();
		TypeDocCatRec rec = new TypeDocCatRec(ind, "H4 category " + ind);
		TypeList.addToList(rec, 10);

		Thread delete = new Thread(() -> KeywordEdit.delete(10, rec));
		delete.start();
		QuestLogon.showing(InfoBoxDlg.class).dispose();
		delete.join(10000);

		ResultSet rs = sql.createStatement().executeQuery("SELECT 1 FROM TIGRIS.TYPEDOCCAT WHERE DOCCATIND = " + ind);
		assertFalse(rs.next());
		sql.close();
		assertFalse(TypeList.getInstance().getTypeList(10).contains(rec));
	}

	/**
	 * Admin > Keywords > Geography > Edit renames a geography that a locale pop-up has shown as
	 * "<name> (All Countries)": the user adds to the name the dialog offers, and TIGRIS.TYPEGEOGRAPHY
	 * keeps the name without that display suffix.
	 */
	@Test
	public void geographyIsRenamedWithoutItsDisplaySuffix() throws Exception {
		QuestLogon.logon();
		new PropertySystem();
		new ImageSystem();
		new ThemeSystem();
		new FontSystem();
		int ind = (int) (System.currentTimeMillis() % 100000) + 600000;
		assertEquals("H8 geography renamed", editGeography(ind, "H8 geography", true,
				entry -> entry.setText(entry.getText() + " renamed")));
	}

	/**
	 * Admin > Keywords > Geography > Edit: what the user types into the name the dialog offers goes
	 * after that name, where the caret stands, and TIGRIS.TYPEGEOGRAPHY keeps it so.
	 */
	@Test
	public void geographyNameIsExtendedByTyping() throws Exception {
		QuestLogon.logon();
		new PropertySystem();
		new ImageSystem();
		new ThemeSystem();
		new FontSystem();
		int ind = (int) (System.currentTimeMillis() % 100000) + 700000;
		assertEquals("H8 region West", editGeography(ind, "H8 region", false,
				entry -> entry.replaceSelection(" West"))); // typed keys go in at the caret
	}

	/**
	 * Admin > Keywords > Geography > Edit of a new geography of the given name (shown with its display
	 * suffix when enhanceOutput): typing stands for the user's keys in the name the dialog offers, then
	 * OK. Gives the name TIGRIS.TYPEGEOGRAPHY keeps.
	 */
	private static String editGeography(int ind, String name, boolean enhanceOutput, Consumer<JTextField> typing) throws Exception {
		SQLMethod sql = new SQLMethod(1, "KeywordMaintJobTest", 5);
		sql.createStatement().executeUpdate("INSERT INTO TIGRIS.TYPEGEOGRAPHY (GEOIND, DESCRIPT, DBUSER, CHANGEDTIME) VALUES ("
				+ ind + ", '" + name + "', 'QITUSER', CURRENT TIMESTAMP)");
		TypeGeoRec rec = new TypeGeoRec(ind, name);
		rec.setEnhanceOutput(enhanceOutput);

		Thread edit = new Thread(() -> new TypeGeographyList().edit(rec));
		edit.start();
		SingleEntryDlg dlg = (SingleEntryDlg) QuestLogon.showing(SingleEntryDlg.class);
		JTextField entry = (JTextField) field(dlg, "ef_ENTRY");
		for (int i = 0; i < 100 && entry.getText().length() == 0; i++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> {
			typing.accept(entry);
			((AbstractButton) field(dlg, "pb_OK")).doClick();
		});
		edit.join(10000);

		ResultSet rs = sql.createStatement().executeQuery("SELECT DESCRIPT FROM TIGRIS.TYPEGEOGRAPHY WHERE GEOIND = " + ind);
		assertTrue(rs.next());
		String stored = rs.getString(1).trim();
		sql.createStatement().executeUpdate("DELETE FROM TIGRIS.TYPEGEOGRAPHY WHERE GEOIND = " + ind);
		sql.close();
		return stored;
	}

	/**
	 * Admin > Keywords > Country > Edit with a required field left empty: OK shows the message, the
	 * user then cancels, and the country keeps the values it had.
	 */
	@Test
	public void countryKeepsItsValuesWhenTheEditIsCancelled() throws Exception {
		TypeCountryCodeRec rec = firstCountry();
		String currency = rec.currency;

		Thread edit = new Thread(() -> new EditCountryDlg(new AppDefaultWin(), rec));
		edit.start();
		EditCountryDlg dlg = (EditCountryDlg) QuestLogon.showing(EditCountryDlg.class);
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) field(dlg, "ef_CURRENCY")).setText("Changed currency");
			((JTextField) field(dlg, "ef_PHONEMASK")).setText("");
			((AbstractButton) field(dlg, "pb_OK")).doClick();
		});
		QuestLogon.showing(InfoBoxDlg.class).dispose();
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) field(dlg, "pb_CANCEL")).doClick());
		edit.join(10000);

		assertEquals(currency, rec.currency);
	}

	/**
	 * Admin > Keywords > Country > Edit: deleting a selection of the time difference that spans a
	 * ':' clears the selected digits only, and the digits after it stay.
	 */
	@Test
	public void timeDifferenceKeepsTheDigitsAfterADeletedSelection() throws Exception {
		TypeCountryCodeRec rec = firstCountry();

		Thread edit = new Thread(() -> new EditCountryDlg(new AppDefaultWin(), rec));
		edit.start();
		EditCountryDlg dlg = (EditCountryDlg) QuestLogon.showing(EditCountryDlg.class);
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			JTextField timeDiff = (JTextField) field(dlg, "ef_TIMEDIFF");
			timeDiff.setText("12:34:56");
			// the Delete key on the selection "2:3"
			timeDiff.select(1, 4);
			timeDiff.replaceSelection("");
			text[0] = timeDiff.getText();
			((AbstractButton) field(dlg, "pb_CANCEL")).doClick();
		});
		edit.join(10000);

		assertEquals("1 : 4:56", text[0]);
	}

	/**
	 * The new family wizard (KeywordEdit.newRec(7)): the user names the family, picks the first brand
	 * on the wizard's last step and presses Finish; the family is stored in TIGRIS.TYPEGROUP, linked
	 * to that brand in TIGRIS.BRANDS.
	 */
	@Test
	public void newFamilyIsStoredUnderThePickedBrand() throws Exception {
		firstCountry();
		TypeBrandRec brand = (TypeBrandRec) TypeList.getInstance().getTypeList(TypeList.TYPE_BRAND).elementAt(0);
		String name = "H17 family " + System.currentTimeMillis() % 100000;
		// CLIO, which the wizard reaches through the constants, knows the brand under the same name
		Constants.refreshConstants(null);
		assertTrue(DatabaseSystem.createConnection(2, Constants.getStrConst("IT_CLIODBNAME"),
				Constants.getStrConst("IT_CLIOSERVER"), Constants.getStrConst("IT_CLIOPORTNUM"), "esupport", "<password>"));
		SQLMethod clio = new SQLMethod(2, "KeywordMaintJobTest", 5);
		clio.createStatement().executeUpdate("DELETE FROM CLIO.TYPEBRAND WHERE BRANDID = " + brand.getInd());
		clio.createStatement().executeUpdate("INSERT INTO CLIO.TYPEBRAND (BRANDID, DESCRIPT) VALUES (" + brand.getInd() + ", '" + brand + "')");
		clio.close();

		Thread wizard = new Thread(() -> KeywordEdit.newRec(7));
		wizard.start();
		NewFamilyWizard dlg = (NewFamilyWizard) QuestLogon.showing(NewFamilyWizard.class);
		AbstractButton finish = (AbstractButton) field(field(dlg, "wizardPanel"), "pb_FINISH");
		WizardStep[] steps = (WizardStep[]) field(dlg, "steps");
		// Next, off the event thread as the wizard's buttons run it, done before the step is touched
		dlg.processNext();
		SwingUtilities.invokeAndWait(() -> ((JTextField) field(steps[1], "ef_NAME")).setText(name));
		dlg.processNext();
		SwingUtilities.invokeAndWait(() -> ((JList) field(steps[2], "lb_BRANDS")).setSelectedIndex(0));
		SwingUtilities.invokeAndWait(() -> finish.doClick());
		wizard.join(10000);

		SQLMethod sql = new SQLMethod(1, "KeywordMaintJobTest", 5);
		PreparedStatement query = sql.getConnection().prepareStatement(
				"SELECT B.BRANDIND FROM TIGRIS.TYPEGROUP G JOIN TIGRIS.BRANDS B ON B.GROUPIND = G.GROUPIND WHERE G.DESCRIPT = ?");
		query.setString(1, name);
		ResultSet rs = query.executeQuery();
		assertTrue(rs.next());
		assertEquals(brand.getInd(), rs.getInt(1));
		sql.close();
	}

	/** logs on, starts the systems the program's start starts and returns the first country (type list 3) */
	private static TypeCountryCodeRec firstCountry() throws Exception {
		QuestLogon.logon();
		new PropertySystem();
		new ImageSystem();
		new ThemeSystem();
		new FontSystem();
		TypeList.getInstance().initialize(false);
		TypeCountryCodeRec rec = (TypeCountryCodeRec) TypeList.getInstance().getTypeList(3).elementAt(0);
		return rec;
	}

	private static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
