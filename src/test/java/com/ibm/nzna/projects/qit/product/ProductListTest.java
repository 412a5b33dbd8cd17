package com.ibm.nzna.projects.qit.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeGroupRec;
import com.ibm.nzna.projects.qit.app.StatusRec;
import com.ibm.nzna.projects.qit.dbgui.MachineModelTree;
import com.ibm.nzna.projects.qit.gui.popup.PopUpDlg;
import com.ibm.nzna.projects.qit.gui.DateEntryField;
import com.ibm.nzna.projects.qit.gui.popup.PopUpPanel;
import com.ibm.nzna.projects.qit.gui.popup.PopUpStatus;
import com.ibm.nzna.projects.qit.product.storedProc.prodListReader.ProdListReaderBuffer;
import com.ibm.nzna.projects.qit.product.storedProc.prodListReader.ProdListReaderProdBuffer;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.gui.MultiListRowRenderer;
import com.ibm.nzna.shared.gui.PrintMultiListRowRenderer;
import com.ibm.nzna.shared.util.FontUtil;
import com.ibm.nzna.tools.RunProgram;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.Types;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The older Product applet (A10) against the DB2 stand-in (stubs/start-hosts.sh): its brand/family
 * list comes from the brand-group pairs (TIGRIS.BRANDS, seeded brand group 1), and its product list
 * and Find come from the stored procedure QUEST.ProdListReader.
 */
public class ProductListTest {

	@BeforeClass
	public static void connect() throws Exception {
		ProductJobsTest.connect();
	}

	@Test
	public void brandGroupsAreLookedUp() {
		assertEquals(1, Brands.brandGroupIndFromBrandGroup(1, 1));
		assertEquals(0, Brands.brandGroupIndFromBrandGroup(1, 999));
		assertEquals("Default Brand", Brands.brandRecFromBrandGroupInd(1).toString());
		TypeGroupRec group = Brands.groupRecFromBrandGroupInd(1);
		assertEquals(1, group.getInd());
		assertEquals("Default Family", group.toString());
		Vector groups = Brands.groupsFromBrand(1);
		assertEquals(1, groups.size());
		assertFalse(Brands.isBrandOption(Brands.brandRecFromBrandGroupInd(1)));
	}

	@Test
	public void newProductBrandStepListsTheBrands() {
		// as ProdEditPanel.showPopUp(0, ...) opens the brand step of New > New product: type list 2
		PopUpDlg dlg = new PopUpDlg(new Frame());
		PopUpPanel brandPanel = dlg.refreshPopUp(0, 2, new Integer(2), 1, "", "", null);
		TypeBrandRec brand = Brands.brandRecFromBrandGroupInd(1);
		brandPanel.setSelection(brand);
		assertSame(brand, brandPanel.saveData());
		dlg.dispose();
	}

	@Test
	public void productListIsReadByTheStoredProcedure() throws Exception {
		insertProduct(9100, "PL1", "Listed product");

		// as RefreshProdListThread and SelectProdDlg call it
		SQLMethod query = new SQLMethod(1, "productListIsRead", 5);
		CallableStatement rq = query.createStoredProc("QUEST.ProdListReader", 4);
		rq.setString(1, "BRANDGROUPIND = 1 AND MACHINE = '9100' AND RECYCLED != 'Y'");
		rq.registerOutParameter(2, Types.LONGVARBINARY);
		rq.registerOutParameter(3, Types.INTEGER);
		rq.registerOutParameter(4, Types.LONGVARCHAR);
		rq.execute();
		assertEquals(0, rq.getInt(3));
		ProdListReaderBuffer buffer = (ProdListReaderBuffer) new ObjectInputStream(
				new ByteArrayInputStream(rq.getBytes(2))).readObject();
		query.close();

		assertEquals(1, buffer.retVec.size());
		ProdListReaderProdBuffer row = (ProdListReaderProdBuffer) buffer.retVec.elementAt(0);
		assertEquals("9100-PL1", row.prodNum);
		assertEquals("PL1", row.model);
		assertTrue(row.prodInt == 9100);
	}

	@Test
	public void newProductKeepsTheLocaleStepsCountries() throws Exception {
		// New > New product as ProdEditPanel's wizard fills the ProductRec, up to its last step
		ProductRec prodRec = new ProductRec();
		prodRec.updateRecStatus(0);
		prodRec.updateRecStatus(2);
		prodRec.setFieldData(0, Brands.brandRecFromBrandGroupInd(1));
		prodRec.setFieldData(1, Brands.groupRecFromBrandGroupInd(1));
		prodRec.setFieldData(2, "9101");
		prodRec.setFieldData(3, "LC2");
		prodRec.setFieldData(5, "Two countries");
		prodRec.setFieldData(6, new StatusRec(0, "03/15/2005"));
		// the locale step (PopUpLocale) with Canada and Germany; Finish stores it (savePopUpData) and saves
		LocaleRec locale = new LocaleRec();
		locale.addCountry(2);
		locale.addCountry(4);
		PopUpDlg dlg = new PopUpDlg(new Frame());
		prodRec.setFieldData(7, dlg.refreshPopUp(7, 3, locale, 1, "", "", null).saveData());
		dlg.dispose();
		assertTrue(prodRec.saveToDatabase(true));

		assertEquals("2", RunProgram.value("SELECT COUNT(*) FROM TIGRIS.PRODCOUNTRY WHERE PRODINT = " + prodRec.getProdInt()));
		ProductRec reopened = new ProductRec();
		reopened.setFieldData(16, new Integer(prodRec.getProdInt()));
		assertEquals(0, reopened.readFromDatabase());
		assertEquals("Canada, Germany", ((LocaleRec) reopened.getFieldData(7)).getLocaleList());
	}

	@Test
	public void statusHistoryIsNotDuplicatedWhenReadAgain() throws Exception {
		insertProduct(9103, "SH1", "History product");
		PreparedStatement ps = DatabaseSystem.getConnection(1).prepareStatement(
				"INSERT INTO TIGRIS.PRODSTATUS (STATUSIND, PRODINT, STATUSDATE, DBUSER, CHANGEDTIME) "
				+ "VALUES (1, 9103, TIMESTAMP '2005-03-15 00:00:00', 'QUEST', CURRENT TIMESTAMP)");
		ps.executeUpdate();
		ps.close();

		// the same record opened for edit a second time, as ProdMaintPanel does with its list's records
		ProductRec prodRec = new ProductRec();
		prodRec.setFieldData(16, new Integer(9103));
		assertEquals(0, prodRec.readFromDatabase());
		assertEquals(0, prodRec.readFromDatabase());
		assertEquals(1, ((Vector) prodRec.getFieldData(8)).size());
	}

	@Test
	public void eachStatusChangeKeepsItsOwnRecord() {
		// the status step of the mass change (ProdMaintPanel.showPopUp(6, ...)), run twice on its one
		// dialog: the products changed first keep the first change's date
		PopUpDlg dlg = new PopUpDlg(new Frame());
		PopUpStatus step = (PopUpStatus) dlg.refreshPopUp(6, 9, null, 1, "", "", null);
		step.setTypeStatus(2);
		dateField(step).setText("03/15/2005");
		StatusRec first = (StatusRec) step.saveData();
		step = (PopUpStatus) dlg.refreshPopUp(6, 9, null, 1, "", "", null);
		step.setTypeStatus(2);
		dateField(step).setText("04/20/2006");
		StatusRec second = (StatusRec) step.saveData();
		dlg.dispose();

		assertEquals("03/15/2005", first.getDate());
		assertEquals("04/20/2006", second.getDate());
	}

	/** A product list whose renderer was made from an extended row draws its product rows. */
	@Test
	public void extendedRowRendererDrawsTheProducts() {
		ProductRow row = new ProductRow(2, 2, "2168-51C", "Seed product", "", "QITUSER", "", "", "QITUSER", "", false);
		drawRow(new MultiListRowRenderer(row, FONT), row);
	}

	/** The print renderer made from an extended row draws the product rows as well. */
	@Test
	public void extendedRowPrintRendererDrawsTheProducts() {
		ProductRow row = new ProductRow(2, 2, "2168-51C", "Seed product", "", "QITUSER", "", "", "QITUSER", "", false);
		drawRow(new PrintMultiListRowRenderer(row, FONT), row);
	}

	/** A product row made from its ind alone draws in a product list. */
	@Test
	public void rowMadeFromItsIndIsDrawn() {
		ProductRow row = new ProductRow(2);
		drawRow(new MultiListRowRenderer(row, FONT), row);
	}

	/** A family chosen in the applet's brand list: its machine tree swaps in the wait root, then the machines, on the event thread. */
	@Test(timeout = 60000)
	public void machineTreeIsReplacedOnTheEventThread() throws Exception {
		MachineModelTree tree = new MachineModelTree();
		Vector<Boolean> onEventThread = new Vector<Boolean>();
		tree.addPropertyChangeListener(JTree.TREE_MODEL_PROPERTY, e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
		tree.setBrandGroupInd(1);
		while (onEventThread.size() < 2) {
			Thread.sleep(100);
		}
		assertFalse(onEventThread.contains(false));
	}

	private static final FontUtil FONT = new FontUtil(new Font("Dialog", Font.PLAIN, 12));

	/** row 1 of a product MultiList, drawn through the given renderer as the list draws it */
	private static void drawRow(ListCellRenderer renderer, ProductRow row) {
		JList rows = new MultiList(FONT, new Object[] { "Product", "Description" }).getJList();
		rows.setCellRenderer(renderer);
		rows.getCellRenderer().getListCellRendererComponent(rows, row, 1, false, false)
				.paint(new BufferedImage(300, 18, BufferedImage.TYPE_INT_RGB).getGraphics());
	}

	private static DateEntryField dateField(PopUpPanel step) {
		for (Component c : step.getComponents()) {
			if (c instanceof DateEntryField) {
				return (DateEntryField) c;
			}
		}
		throw new AssertionError("no date field");
	}

	/** a published product of brand group 1, numbered <prodInt>-<model> and machine <prodInt> */
	private static void insertProduct(int prodInt, String model, String description) throws Exception {
		PreparedStatement ps = DatabaseSystem.getConnection(1).prepareStatement(
				"INSERT INTO TIGRIS.PRODUCTS (PRODINT, PRODNUM, MACHINE, MODEL, PRODDESC, BRANDGROUPIND, "
				+ "STATUSIND, STATUSDATE, MAINTLOCK, RECYCLED, DBUSER, CHANGEDTIME) "
				+ "VALUES (?, ?, ?, ?, ?, 1, 0, CURRENT TIMESTAMP, 'N', 'N', 'QUEST', CURRENT TIMESTAMP)");
		ps.setInt(1, prodInt);
		ps.setString(2, prodInt + "-" + model);
		ps.setString(3, String.valueOf(prodInt));
		ps.setString(4, model);
		ps.setString(5, description);
		ps.executeUpdate();
		ps.close();
	}
}
