package com.ibm.nzna.projects.qit.admin.brandmgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.DCheckBox;
import com.ibm.nzna.tools.QuestLogon;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JList;

import org.junit.Test;

/**
 * Admin > Brand management (job A12) against the DB2 stand-in (stubs/start-hosts.sh), the way
 * BrandMgmtPanel.addFamily and editFamily save: a new family of brand 5 is written to
 * PRODUCT.TYPECATEGORY and PRODRAFT.TYPECATEGORY, then renamed in both; and every brand that
 * SelectBrandPanel links to opens in BrandMgmtPanel with its OS list headed by the default OS, and
 * its auto-sort boxes can be toggled though the brand has no sort records.
 */
public class BrandFamilyJobTest {

	@Test
	public void familyIsAddedAndRenamed() throws Exception {
		QuestLogon.logon();
		String name = "Family " + System.currentTimeMillis();
		TypeCategoryRec family = TypeCategory.createTypeCategory(5, name, "family", "F1", "Family code", 1, "N", "QITUSER");
		TypeCategoryRec draft = TypeCategory.createDraftTypeCategory(family.getInd(), 5, name, "family", "F1", "Family code", 0, "N", "QITUSER");
		assertEquals(0, family.writeToDatabase());
		assertEquals(0, draft.writeToDatabase());

		family.setDescript(name + " renamed");
		draft.setDescript(name + " renamed");
		assertEquals(0, TypeCategory.writeToDatabase());

		SQLMethod sql = new SQLMethod(1, "BrandFamilyJobTest", 5);
		Statement stmt = sql.createStatement();
		for (String table : new String[] { "PRODUCT", "PRODRAFT" }) {
			ResultSet rs = stmt.executeQuery("SELECT DESCRIPTION, PARENTCATIND, TAXONOMYCODE FROM " + table
					+ ".TYPECATEGORY WHERE TYPECATIND = " + family.getInd() + " AND CATEGORYLEVEL = 'family'");
			assertTrue(table, rs.next());
			assertEquals(name + " renamed", rs.getString(1).trim());
			assertEquals(5, rs.getInt(2));
			assertEquals("F1", rs.getString(3).trim());
		}
		sql.close();
	}

	@Test
	public void everyBrandOpensWithItsOperatingSystems() throws Exception {
		QuestLogon.logon();
		assertTrue(Constants.refreshConstants(null));
		new PropertySystem();
		new ImageSystem();
		new ThemeSystem();
		new FontSystem();
		Vector brands = Brands.getBrands();
		for (int i = 0; i < brands.size(); i++) {
			BrandMgmtPanel panel = new BrandMgmtPanel((TypeCategoryRec) brands.elementAt(i));
			assertTrue(panel.initialize());
			new AppDefaultWin().getContentPane().add(panel);
			panel.start();
			assertTrue(brands.elementAt(i).toString(), headsAList(panel, Constants.getStrConst("DEFAULT_OS")));
		}
	}

	@Test
	public void autoSortBoxesToggleForABrandWithoutSortRecords() throws Exception {
		QuestLogon.logon();
		assertTrue(Constants.refreshConstants(null));
		new PropertySystem();
		new ImageSystem();
		new ThemeSystem();
		new FontSystem();
		// the seed's brands have no family_sort, doccat_sort or os_sort record
		BrandMgmtPanel panel = new BrandMgmtPanel((TypeCategoryRec) Brands.getBrands().elementAt(0));
		assertTrue(panel.initialize());
		new AppDefaultWin().getContentPane().add(panel);
		panel.start();
		for (String box : new String[] { "ck_AUTO_SORT_FAMILY", "ck_AUTO_SORT_CATEGORY", "ck_AUTO_SORT_OS" }) {
			Field field = BrandMgmtPanel.class.getDeclaredField(box);
			field.setAccessible(true);
			AbstractButton check = (AbstractButton) field.get(panel);
			// a click ticks the box, then DCheckBox hands the action to the panel
			check.setSelected(true);
			panel.actionPerformed(new ActionEvent(check, ActionEvent.ACTION_PERFORMED, check.toString()));
			assertFalse(box, check.isSelected());
		}
	}

	/** A click on a disabled sort box (the machine box until a family is chosen) reaches no listener; a click on it enabled does. */
	@Test
	public void clickOnDisabledSortBoxIsNotActedOn() throws Exception {
		DCheckBox box = new DCheckBox("Sort alphabetical");
		box.setSize(120, 20);
		AtomicInteger fired = new AtomicInteger();
		box.addActionListener(e -> fired.incrementAndGet());
		box.setEnabled(false);
		click(box);
		box.setEnabled(true);
		click(box);
		for (int i = 0; i < 50 && fired.get() == 0; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(300);
		assertEquals(1, fired.get());
	}

	private static void click(Component c) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	private static boolean headsAList(Container c, String first) {
		for (Component child : c.getComponents()) {
			if ((child instanceof JList && ((JList) child).getModel().getSize() > 0
					&& first.equals(((JList) child).getModel().getElementAt(0).toString()))
					|| (child instanceof Container && headsAList((Container) child, first))) {
				return true;
			}
		}
		return false;
	}
}
