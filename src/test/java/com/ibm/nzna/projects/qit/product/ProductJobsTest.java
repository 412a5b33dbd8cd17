/*
 * Runs Product Management's draft life cycle against the database through the classes its panels
 * call. newDraft builds a draft, ProductSaver saves and publishes it, and column reads single
 * values back with SQL to check what was stored. connect runs once before every test and must
 * finish first, because it loads the type lists and systems and logs QITUSER on. ProductCsvTest
 * reuses connect, newDraft and column. Tests that open windows call QuestLogon.startSystems and
 * poll for dialogs, so they carry timeouts. Each test uses its own machine and model names.
 */
package com.ibm.nzna.projects.qit.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDate;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCustomerRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeOfferingRec;
import com.ibm.nzna.projects.common.quest.type.TypeProductRec;
import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserStatSystem;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.customview.CustomViewField;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.CustomerEntryPanel;
import com.ibm.nzna.projects.qit.gui.OfferingEntryPanel;
import com.ibm.nzna.projects.qit.gui.SelectCustomerDlg;
import com.ibm.nzna.projects.qit.gui.popup.PopUpLocation;
import com.ibm.nzna.projects.qit.product.compare.ProductComparePOMRecCompare;
import com.ibm.nzna.projects.qit.product.manager.ProductCompleteProcess;
import com.ibm.nzna.projects.qit.product.manager.ProductCustomView;
import com.ibm.nzna.projects.qit.product.manager.ProductManagementPanel;
import com.ibm.nzna.projects.qit.product.gui.BrandMappingRow;
import com.ibm.nzna.projects.qit.product.gui.ProductTable;
import com.ibm.nzna.projects.qit.product.manager.BrandMapDlg;
import com.ibm.nzna.projects.qit.product.manager.masschange.DescReplaceRec;
import com.ibm.nzna.projects.qit.product.manager.masschange.ProductDateFieldsChanger;
import com.ibm.nzna.projects.qit.product.manager.masschange.ProductDateObject;
import com.ibm.nzna.projects.qit.product.manager.masschange.ProductDescFieldChanger;
import com.ibm.nzna.projects.qit.product.manager.views.PMNavView;
import com.ibm.nzna.projects.qit.product.manager.views.ViewBrandDraftDelete;
import com.ibm.nzna.projects.qit.product.manager.views.ViewBrandDraftUpdate;
import com.ibm.nzna.projects.qit.product.manager.views.ViewDataMapGC;
import com.ibm.nzna.projects.qit.product.manager.views.ViewUtil;
import com.ibm.nzna.projects.qit.product.productEdit.EditProduct;
import com.ibm.nzna.projects.qit.product.productEdit.ProductSaveCheck;
import com.ibm.nzna.projects.qit.product.productEdit.ProductSaver;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DetailJTree;
import com.ibm.nzna.shared.gui.InfoBoxDlg;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.tools.QuestLogon;
import com.ibm.nzna.tools.RunProgram;

import java.io.File;
import java.nio.file.Files;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The product jobs of Product Management (A9) against the DB2 stand-in (stubs/start-hosts.sh),
 * through the classes its panels call: a draft as the new-product wizard leaves it is saved, read
 * back, edited, published, changed in a mass change, cancelled and deleted.
 */
public class ProductJobsTest {

	/**
	 * Shared with ProductCsvTest, whose own class setup calls it. The type lists are loaded before
	 * any category is looked up, and the systems are created before the user logs on.
	 */
	@BeforeClass
	public static void connect() throws Exception {
		QuestLogon.connect();
		new TypeList().initialize(false);
		new PropertySystem();
		new ProcessManagerSystem();
		new UserStatSystem();
		// A refused logon fails the class setup, so no test in the class runs without a user.
		assertTrue(UserSystem.logonUser("QITUSER", "QITPASSW"));
	}

	/**
	 * a draft as NewProductWizard hands it to EditProduct: a system under the seeded brand 1 and
	 * family 2, a new machine, model and project, world-wide, announced today
	 */
	static ProductDraft newDraft(String machineName, String modelName, String description) {
		ProductDraft draft = new ProductDraft();
		draft.setProductType(1);
		draft.setBrand(TypeCategory.getCategory(1));
		draft.setFamily(TypeCategory.getCategory(2));
		// The machine is parented on family 2 and written at once, so it has a stored index before
		// the model refers to it.
		TypeCategoryRec machine = TypeCategory.createDraftTypeCategory(2, machineName, "machine",
				"", "", 0, "N", "QITUSER");
		machine.writeToDatabase();
		draft.setMachine(machine);
		// The model is built in memory only, with its parent set to the machine's index from the
		// write above.
		TypeCategoryRec model = new TypeCategoryRec(modelName, "model");
		model.setChildSort("N");
		model.setOwner("QITUSER");
		model.setParentCatInd(machine.getInd());
		draft.setModel(model);
		// The project is parented on the model's index as the model record holds it at this point.
		draft.setProject(TypeCategory.createDraftTypeCategory(model.getInd(), "Project " + machineName,
				"project", "", "", 0, "N", "QITUSER"));
		draft.setDescription(description);
		LocaleRec locale = new LocaleRec();
		locale.setWorldWide(true);
		draft.setLocale(locale);
		Vector dates = new Vector();
		// The single date is keyed by the draft's product index as it stands before any save.
		dates.addElement(new ProductDate(draft.getProductInd(), "12/17/2026", "12/17/2026",
				TypeList.DATE_ANNOUNCED, 1));
		draft.setDates(dates);
		// Called after every field above is set, so the defaults fill only what the draft still
		// lacks.
		EditProduct.setDefaultValues(draft);
		return draft;
	}

	/**
	 * Prepares the statement on connection 1 and binds the index to the first parameter. Every SQL
	 * passed in must therefore have exactly one '?', which is why some callers add a filter such
	 * as 'PRODUCTIND > ?' with 0. Returns the first column of the first row, trimmed so
	 * fixed-width values compare with plain strings. Returns null when there is no row or the
	 * value is SQL NULL. For example, a COUNT(*) over two rows gives "2".
	 */
	static String column(String sql, int ind) throws Exception {
		PreparedStatement ps = DatabaseSystem.getConnection(1).prepareStatement(sql);
		ps.setInt(1, ind);
		ResultSet rs = ps.executeQuery();
		String value = rs.next() ? rs.getString(1) : null;
		// Closing the statement also closes its result set, so the value has to be read before
		// this line.
		ps.close();
		return value == null ? null : value.trim();
	}

	@Test
	public void wizardDraftIsSavedEditedAndPublished() throws Exception {
		ProductDraft draft = newDraft("7100", "JA1", "Created by the wizard");
		assertTrue(ProductSaveCheck.checkDraft(draft, null, false));
		assertTrue(ProductSaver.saveDraft(draft, null, "QITUSER"));
		int draftInd = draft.getProductInd();
		assertEquals("Created by the wizard",
				column("SELECT DESCRIPTION FROM PRODRAFT.PRODUCT WHERE PRODUCTIND = ?", draftInd));

		// edit: read the draft back, change it, save it
		ProductDraft edited = new ProductDraft(draftInd);
		// readFromDatabase returns 0 on success, which is the value every read in this class
		// asserts.
		assertEquals(0, edited.readFromDatabase());
		assertEquals("JA1", edited.getModel().getDescript());
		assertTrue(edited.getLocale().isWorldWide());
		edited.setDescription("Edited draft");
		// Saved back under the same index, so the publish below picks up the edited description.
		assertTrue(ProductSaver.saveDraft(edited, null, "QITUSER"));

		// publish
		ProductDraft toPublish = new ProductDraft(draftInd);
		assertEquals(0, toPublish.readFromDatabase());
		assertTrue(ProductSaveCheck.checkPublish(toPublish, null, false));
		assertTrue(ProductSaver.publishDraft(toPublish, null, "QITUSER"));
		// Publishing leaves the published product's index on the draft as its existing product
		// index, and the product is read through that index.
		Product product = new Product(toPublish.getExistingProductInd());
		assertEquals(0, product.readFromDatabase());
		assertEquals("Edited draft", product.getDescription());
		assertNotNull(column("SELECT ANNOUNCEDATE FROM PRODUCT.TYPECATINFO WHERE TYPECATIND = ?",
				product.getModel().getInd()));

		// a published product opens in the editor through a new draft (work required 2: edit)
		ProductDraft next = EditProduct.createDraft(product);
		assertNotNull(next);
		assertEquals(2, next.getWorkRequired());
		assertEquals(product.getProductInd(), next.getExistingProductInd());
	}

	@Test
	public void templateCopyIsANewDraft() throws Exception {
		ProductDraft template = newDraft("7200", "TB1", "Template product");
		template.setTemplate(true);
		assertTrue(ProductSaver.saveDraft(template, null, "QITUSER"));

		// NewProductDlg result 2: the template is copied into a new draft
		ProductDraft read = new ProductDraft(template.getProductInd());
		assertEquals(0, read.readFromDatabase());
		// The copy constructor takes the template's fields. Setting work required and the defaults
		// again makes it a new draft, which the save gives its own index.
		ProductDraft copy = new ProductDraft(read);
		copy.setWorkRequired(1);
		EditProduct.setDefaultValues(copy);
		assertTrue(ProductSaver.saveDraft(copy, null, "QITUSER"));
		assertFalse(copy.getProductInd() == template.getProductInd());
		// The template flag is not carried into the copy, but the description is.
		assertEquals("N", column("SELECT TEMPLATE FROM PRODRAFT.PRODUCT WHERE PRODUCTIND = ?",
				copy.getProductInd()));
		assertEquals("Template product",
				column("SELECT DESCRIPTION FROM PRODRAFT.PRODUCT WHERE PRODUCTIND = ?", copy.getProductInd()));
	}

	@Test
	public void massChangeReplacesTheDescription() throws Exception {
		ProductDraft a = newDraft("7300", "MC1", "Mass Alpha");
		ProductDraft b = newDraft("7301", "MC2", "Mass Beta");
		assertTrue(ProductSaver.saveDraft(a, null, "QITUSER"));
		assertTrue(ProductSaver.saveDraft(b, null, "QITUSER"));

		// FieldChangerWizard hands the changers the inds of the checked-out drafts
		Vector inds = new Vector();
		// The product indexes go into the Vector boxed as Integer objects, one per checked-out
		// draft.
		inds.addElement(new Integer(a.getProductInd()));
		inds.addElement(new Integer(b.getProductInd()));
		DescReplaceRec replace = new DescReplaceRec();
		replace.originalStr = "Mass";
		replace.newStr = "Changed";
		// Replaces the text "Mass" in each description, so "Mass Alpha" becomes "Changed Alpha".
		// The call has no parent window.
		assertTrue(new ProductDescFieldChanger().beginProcess(null, inds, replace, "", "mass change"));

		assertEquals("Changed Alpha", column("SELECT DESCRIPTION FROM PRODRAFT.PRODUCT WHERE PRODUCTIND = ?", a.getProductInd()));
		assertEquals("Changed Beta", column("SELECT DESCRIPTION FROM PRODRAFT.PRODUCT WHERE PRODUCTIND = ?", b.getProductInd()));
	}

	/** a mass change replacing the announce date reaches the drafts after one that has no dates */
	@Test
	public void massDateReplaceGoesOnAfterADraftWithoutDates() throws Exception {
		ProductDraft a = newDraft("7310", "MD1", "No dates");
		// Draft a is saved with an empty date list, so the changer meets a draft without dates
		// before it reaches draft b.
		a.setDates(new Vector());
		ProductDraft b = newDraft("7311", "MD2", "Dated");
		assertTrue(ProductSaver.saveDraft(a, null, "QITUSER"));
		assertTrue(ProductSaver.saveDraft(b, null, "QITUSER"));

		Vector inds = new Vector();
		inds.addElement(new Integer(a.getProductInd()));
		inds.addElement(new Integer(b.getProductInd()));
		// The return value is not checked. Only the effect on the later draft b is asserted.
		new ProductDateFieldsChanger().beginProcess(null, inds,
				new ProductDateObject(TypeList.DATE_ANNOUNCED, 1, "01/20/2027", "01/20/2027"), Str.getStr(1228), "mass change");

		ProductDraft read = new ProductDraft(b.getProductInd());
		assertEquals(0, read.readFromDatabase());
		// Draft b started with one announce date, so a size of 1 shows the date was replaced and
		// not added as a second one.
		assertEquals(1, read.getDates().size());
		assertEquals("01/20/2027", ((ProductDate) read.getDates().elementAt(0)).getActualDate());
	}

	/** the mass change's location step (FieldChangerWizard) set not required hands on the location entered */
	@Test
	public void locationStepNotRequiredKeepsTheLocation() {
		PopUpLocation step = new PopUpLocation(null);
		step.setRequired(false);
		step.localeDlgAddCountries(new Object[] { TypeList.getInstance().objectFromInd(2, TypeList.TYPE_COUNTRYCODE) }); // Canada
		// With the step not required, saveData must still return the one country added above.
		assertEquals(1, ((LocaleRec) step.saveData()).countryCount());
	}

	@Test
	public void cancelledDraftIsStopped() throws Exception {
		ProductDraft draft = newDraft("7400", "CN1", "To cancel");
		assertTrue(ProductSaver.saveDraft(draft, null, "QITUSER"));

		// ProductManagementPanel.cancelDraftsThread: a comment, a reason and a stop date
		ProductDraft cancel = new ProductDraft(draft.getProductInd());
		assertEquals(0, cancel.readFromDatabase());
		cancel.setComment("cancelled");
		// Sets a reason index, the cancel flag and today's date as the stop date, then marks the
		// record for update before writing it.
		cancel.setTypeCancelInd(0);
		cancel.setDraftCancelled(true);
		cancel.setStopDate((new CDate(1)).today());
		cancel.updateRecStatus(1);
		// writeToDatabase returns 0 on success. Only a non-null stop date is then checked in the
		// table.
		assertEquals(0, cancel.writeToDatabase());
		assertNotNull(column("SELECT STOPDATE FROM PRODRAFT.PRODUCT WHERE PRODUCTIND = ?", draft.getProductInd()));
	}

	@Test
	public void deletedDraftIsRecycled() throws Exception {
		ProductDraft draft = newDraft("7500", "DL1", "To delete");
		assertTrue(ProductSaver.saveDraft(draft, null, "QITUSER"));

		// a draft written as deleted (status 3) is recycled and stamped with who touched it
		ProductDraft delete = new ProductDraft(draft.getProductInd());
		assertEquals(0, delete.readFromDatabase());
		delete.setLastTouchedBy("QITUSER");
		delete.updateRecStatus(3);
		assertEquals(0, delete.writeToDatabase());
		assertEquals("Y", column("SELECT RECYCLED FROM PRODRAFT.PRODUCT WHERE PRODUCTIND = ?", draft.getProductInd()));
		assertEquals("QITUSER", column("SELECT LASTTOUCHEDBY FROM PRODRAFT.PRODUCT WHERE PRODUCTIND = ?", draft.getProductInd()));
	}

	/** Delete in Product Management on two drafts, the last one sourced from OPIC/M: the other draft is recycled */
	@Test(timeout = 60000) // each refusal and result waits on its message box
	public void deletedDraftsBeforeAnOpicmDraftAreRecycled() throws Exception {
		// The panel builds windows and message boxes, so the systems those need are started first.
		QuestLogon.startSystems();
		ProductDraft draft = newDraft("7510", "DL2", "Deleted with an OPIC/M draft");
		ProductDraft opicm = newDraft("7511", "DL3", "From OPIC/M");
		opicm.setSource("OPIC/M");
		assertTrue(ProductSaver.saveDraft(draft, null, "QITUSER"));
		assertTrue(ProductSaver.saveDraft(opicm, null, "QITUSER"));
		ProductManagementPanel panel = new ProductManagementPanel();
		Field win = ProductManagementPanel.class.getDeclaredField("parentWin");
		win.setAccessible(true);
		// The panel is not placed in a window here, so its parent window field is set through
		// reflection for the dialogs delete opens.
		win.set(panel, new AppDefaultWin());
		Field tree = ProductManagementPanel.class.getDeclaredField("productTree");
		tree.setAccessible(true);
		JTree rows = ((DetailJTree) tree.get(panel)).getJTree();
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		root.add(new MutableTreeWrapper(new ProductRow(draft)));
		root.add(new MutableTreeWrapper(new ProductRow(opicm)));
		SwingUtilities.invokeAndWait(() -> {
			rows.setModel(new DefaultTreeModel(root));
			// The JTree shows its root as row 0, so rows 1 and 2 are the two draft nodes: the
			// plain draft, then the OPIC/M one.
			rows.setSelectionInterval(1, 2);
		});
		Method delete = ProductManagementPanel.class.getDeclaredMethod("delete");
		delete.setAccessible(true);
		// delete runs on its own thread so this thread stays free to close the message boxes it
		// raises.
		Thread pressed = new Thread(() -> { // as the Delete button runs it
			try {
				delete.invoke(panel);
			} catch (ReflectiveOperationException e) {
				e.printStackTrace();
			}
		});
		pressed.start();
		// Closes every showing InfoBoxDlg, polling every 100 ms until delete returns. The test
		// timeout ends the run if a box never closes.
		while (pressed.isAlive()) {
			for (Window w : Window.getWindows())
				if (w instanceof InfoBoxDlg && w.isShowing())
					SwingUtilities.invokeAndWait(w::dispose);
			Thread.sleep(100);
		}
		assertEquals("Y", column("SELECT RECYCLED FROM PRODRAFT.PRODUCT WHERE PRODUCTIND = ?", draft.getProductInd()));
		// The OPIC/M-sourced draft must stay unrecycled, while the draft selected before it is
		// recycled.
		assertEquals("N", column("SELECT RECYCLED FROM PRODRAFT.PRODUCT WHERE PRODUCTIND = ?", opicm.getProductInd()));
	}

	@Test
	public void deletedProductIsUnpublished() throws Exception {
		ProductDraft draft = newDraft("7600", "DP1", "Published then deleted");
		assertTrue(ProductSaver.saveDraft(draft, null, "QITUSER"));
		assertTrue(ProductSaver.publishDraft(draft, null, "QITUSER"));
		Product product = new Product(draft.getExistingProductInd());
		assertEquals(0, product.readFromDatabase());

		// ProductManagementPanel.deleteProducts: a deletion draft (work required 3), then Complete
		ProductDraft deletion = EditProduct.createDraft(product);
		EditProduct.setDefaultValues(deletion);
		// Work required is set to 3 after the defaults, so setDefaultValues cannot overwrite it.
		// Publishing this draft then turns the product's PUBLISH flag to N.
		deletion.setWorkRequired(3);
		assertTrue(ProductSaver.saveDraft(deletion, null, "QITUSER"));
		assertTrue(ProductSaver.publishDraft(deletion, null, "QITUSER"));
		assertEquals("N", column("SELECT PUBLISH FROM PRODUCT.PRODUCT WHERE PRODUCTIND = ?", product.getProductInd()));
	}

	/** Export under the draft update and delete views runs the view's full SQL, as ProductExport does */
	@Test
	public void draftUpdateAndDeleteViewsListTheirDrafts() throws Exception {
		ProductDraft draft = newDraft("7700", "VW1", "Listed by the views");
		assertTrue(ProductSaver.saveDraft(draft, null, "QITUSER"));
		assertTrue(ProductSaver.publishDraft(draft, null, "QITUSER"));
		Product product = new Product(draft.getExistingProductInd());
		assertEquals(0, product.readFromDatabase());
		ProductDraft next = EditProduct.createDraft(product);
		EditProduct.setDefaultValues(next);
		assertTrue(ProductSaver.saveDraft(next, null, "QITUSER"));
		// After its first save, the new draft on the published product must appear in the update
		// view's results.
		assertTrue(listedBy(new ViewBrandDraftUpdate(), next.getProductInd()));
		// The same draft, saved again with work required 3, must then appear in the delete view's
		// results.
		next.setWorkRequired(3);
		assertTrue(ProductSaver.saveDraft(next, null, "QITUSER"));
		assertTrue(listedBy(new ViewBrandDraftDelete(), next.getProductInd()));
	}

	/**
	 * Limits the view to brand 1 and runs its full SQL on a plain statement. It compares the first
	 * column of every row with the index, and returns true if any row matches.
	 */
	private static boolean listedBy(PMNavView view, int productInd) throws Exception {
		view.setBrand(TypeCategory.getCategory(1));
		ResultSet rs = DatabaseSystem.getConnection(1).createStatement().executeQuery(view.getFullSQL());
		boolean listed = false;
		while (rs.next()) {
			listed |= rs.getInt(1) == productInd;
		}
		rs.close();
		return listed;
	}

	@Test
	public void comparedDraftsMoveTheirDifferences() throws Exception {
		ProductDraft left = newDraft("8000", "CM1", "Left description");
		ProductDraft right = newDraft("8001", "CM2", "Right description");
		assertTrue(ProductSaver.saveDraft(left, null, "QITUSER"));
		assertTrue(ProductSaver.saveDraft(right, null, "QITUSER"));
		ProductDraft l = new ProductDraft(left.getProductInd());
		ProductDraft r = new ProductDraft(right.getProductInd());
		assertEquals(0, l.readFromDatabase());
		assertEquals(0, r.readFromDatabase());

		// ProductComparePanel: same brand and family, different description and machine
		ProductComparePOMRecCompare compare = new ProductComparePOMRecCompare(l, r);
		assertTrue(compare.BRAND);
		assertTrue(compare.FAMILY);
		assertFalse(compare.QUEST_DESCRIPT);
		assertFalse(compare.MACHINE);
		// leftMoveChanges yields a record carrying the left draft's description.
		assertEquals("Left description", compare.leftMoveChanges().getDescription());
	}

	@Test
	public void publishedDraftsFormTheHistory() throws Exception {
		ProductDraft draft = newDraft("8100", "HI1", "History one");
		assertTrue(ProductSaver.saveDraft(draft, null, "QITUSER"));
		assertTrue(ProductSaver.publishDraft(draft, null, "QITUSER"));
		int productInd = draft.getExistingProductInd();
		Product product = new Product(productInd);
		assertEquals(0, product.readFromDatabase());
		ProductDraft second = EditProduct.createDraft(product);
		EditProduct.setDefaultValues(second);
		second.setDescription("History two");
		assertTrue(ProductSaver.saveDraft(second, null, "QITUSER"));
		// The product is published twice, first from the original draft and then from a draft
		// opened on it. Both drafts therefore count as stopped drafts of the same product.
		assertTrue(ProductSaver.publishDraft(second, null, "QITUSER"));

		// ProductHistorySQL.readHistory: the stopped drafts of the published product
		assertEquals("2", column("SELECT COUNT(*) FROM PRODRAFT.PRODUCT A, PRODUCT.PRODUCT B "
				+ "WHERE A.EXISTINGPRODUCTIND = ? AND A.STOPDATE IS NOT NULL "
				+ "AND B.PRODUCTIND = A.EXISTINGPRODUCTIND", productInd));
		ProductDraft first = new ProductDraft(draft.getProductInd());
		assertEquals(0, first.readFromDatabase());
		// The first draft keeps its own description after the second publish.
		assertEquals("History one", first.getDescription());
	}

	@Test
	public void republishedTargetDateIsWritten() throws Exception {
		// a pre-announce date (type 4) that has a target date only
		ProductDraft draft = newDraft("8300", "TD1", "Target date");
		// A type 4 date with a null actual date and only a target date is added next to newDraft's
		// announce date.
		draft.addDate(new ProductDate(draft.getProductInd(), null, "01/15/2027", 4, 1));
		assertTrue(ProductSaver.saveDraft(draft, null, "QITUSER"));
		assertTrue(ProductSaver.publishDraft(draft, null, "QITUSER"));
		Product product = new Product(draft.getExistingProductInd());
		assertEquals(0, product.readFromDatabase());

		// the next draft moves the target date and is published over the stored dates
		ProductDraft second = EditProduct.createDraft(product);
		EditProduct.setDefaultValues(second);
		// Only the type 4 entry of the new draft's dates gets the later target date.
		for (Object date : second.getDates())
			if (((ProductDate) date).getDateType() == 4)
				((ProductDate) date).setTargetDate("02/20/2027");
		assertTrue(ProductSaver.saveDraft(second, null, "QITUSER"));
		assertTrue(ProductSaver.publishDraft(second, null, "QITUSER"));
		// The DATE column comes back in the database's year-month-day text form, not the
		// month/day/year form it was set in.
		assertEquals("2027-02-20", column("SELECT TARGET FROM PRODUCT.DATES WHERE PRODUCTIND = ? AND TYPEDATEIND = 4",
				product.getProductInd()));
	}

	/** a view's announce dates read in batches of 199: a product in a later batch with a target date only shows it */
	@Test
	public void targetDateInALaterBatchIsShown() throws Exception {
		ProductDraft draft = newDraft("8310", "TB2", "Target only");
		Vector dates = new Vector();
		dates.addElement(new ProductDate(draft.getProductInd(), null, "01/15/2027", TypeList.DATE_ANNOUNCED, 1));
		draft.setDates(dates);
		assertTrue(ProductSaver.saveDraft(draft, null, "QITUSER"));
		Vector rows = new Vector();
		// Builds 200 rows. Rows 0 to 198 get indexes -1 to -199, which match no product. Row 199
		// is the saved draft, so it falls in the second batch of 199.
		for (int i = 0; i < 200; i++) {
			ProductRow row = new ProductRow(i < 199 ? -1 - i : draft.getProductInd());
			// Each row starts with a placeholder actual date, so a row the reader skipped would
			// still be non-null.
			row.setActualDate("Reading ...");
			rows.addElement(row);
		}
		ViewUtil.readAnnounceDatesForProducts("PRODRAFT", rows, false);
		ProductRow row = (ProductRow) rows.elementAt(199);
		// The draft has only a target date, so its actual date must come back null and its target
		// date set.
		assertNull(row.getActualDate());
		assertNotNull(row.getTargetDate());
	}

	/** a view that reads only its products' dates in the background leaves their project as it was */
	@Test
	public void dateOnlyRefreshLeavesTheProject() throws Exception {
		ProductDraft draft = newDraft("8320", "RD1", "Dates only");
		assertTrue(ProductSaver.saveDraft(draft, null, "QITUSER"));
		ProductRow row = new ProductRow(draft);
		Vector rows = new Vector();
		rows.addElement(row);
		ViewUtil.readAnnounceDatesForProductsThreaded("PRODRAFT", rows, false);
		// Polls for up to 100 times 100 ms, about 10 seconds, while the background read has not
		// yet replaced the empty or placeholder value.
		for (int i = 0; i < 100 && ("".equals(row.getActualDate()) || "Reading ...".equals(row.getActualDate())); i++) {
			Thread.sleep(100);
		}
		assertNotNull(row.getActualDate());
		// The row's project must still be null after the background read.
		assertNull(row.getProject());
	}

	/** a mass publish (ProductCompleteThread) checks each draft without message boxes and keeps the failed check's message */
	@Test(timeout = 30000) // a message box would wait for OK
	public void publishCheckWithoutMessagesShowsNone() throws Exception {
		// The empty description makes the publish check fail.
		ProductDraft draft = newDraft("8210", "CP3", "");
		// The check gets a real dialog as its parent, with false as its last argument. It must
		// return false and keep its message instead of showing it.
		assertFalse(ProductSaveCheck.checkPublish(draft, new JDialog(), false));
		assertEquals(Str.getStr(17084), ProductSaveCheck.getLastErrorMessage());
	}

	@Test
	public void completeProcessPublishesTheDraftsGivenOnStdin() throws Exception {
		ProductDraft a = newDraft("8200", "CP1", "Completed one");
		ProductDraft b = newDraft("8201", "CP2", "Completed two");
		assertTrue(ProductSaver.saveDraft(a, null, "QITUSER"));
		assertTrue(ProductSaver.saveDraft(b, null, "QITUSER"));

		// the command-line mass publish, answered as ProductCompleteThread answers it: each line after its prompt
		File dir = Files.createTempDirectory("complete").toFile();
		File out = new File(dir, "run.out");
		// Starts ProductCompleteProcess in a separate process working in a temporary folder, with
		// its output written to run.out.
		Process p = RunProgram.start(dir, out, ProductCompleteProcess.class.getName(),
				"QUESTDEV", "dbserver.example", "5703", "quest", "<password>", "QITUSER");
		// Each reply waits for its prompt in the output first, so the comment goes in before the
		// list of products.
		reply(p, out, "Enter Comments", "mass publish");
		reply(p, out, "Enter Products", a.getProductInd() + " " + b.getProductInd());
		assertTrue(p.waitFor(2, TimeUnit.MINUTES));
		String printed = RunProgram.read(out);
		// The printed output must not contain that marker. It is passed as the failure message so
		// it appears in the report.
		assertFalse(printed, printed.contains("YOUPUBLISH"));
		for (ProductDraft draft : new ProductDraft[] { a, b }) {
			assertEquals("Y", column("SELECT A.PUBLISH FROM PRODUCT.PRODUCT A, PRODRAFT.PRODUCT B "
					+ "WHERE A.PRODUCTIND = B.EXISTINGPRODUCTIND AND B.PRODUCTIND = ?", draft.getProductInd()));
		}
	}

	/**
	 * Polls the output file for up to 600 times 100 ms, about 60 seconds, until the prompt appears
	 * followed by a line break. It writes the line even if the prompt never shows.
	 */
	private static void reply(Process p, File out, String prompt, String line) throws Exception {
		for (int i = 0; i < 600 && !RunProgram.read(out).contains(prompt + "\n"); i++) {
			Thread.sleep(100);
		}
		p.getOutputStream().write((line + "\n").getBytes());
		// Flushed so the child process can read the line now, instead of when the stream's buffer
		// fills or closes.
		p.getOutputStream().flush();
	}

	@Test
	public void newBrandMappingShowsTheFamiliesOfThePreselectedBrand() throws Exception {
		// Data mapping > Brand family series > New, with Default Brand as the preferred brand
		PropertySystem.putInt(PropertySystem.PROPERTY_DEFAULT_BRAND, 1);
		// The dialog is constructed on its own thread, so this thread can go on and find it once
		// it is showing.
		new Thread(() -> new BrandMapDlg(new Frame(), new BrandMappingRow())).start();
		Dialog dlg = (Dialog) QuestLogon.showing(BrandMapDlg.class);
		Vector<JComboBox> combos = new Vector<JComboBox>();
		// Collects only the direct JComboBox children of the content pane, in layout order.
		for (Component c : ((BrandMapDlg) dlg).getContentPane().getComponents())
			if (c instanceof JComboBox)
				combos.addElement((JComboBox) c);
		dlg.dispose();
		PropertySystem.putInt(PropertySystem.PROPERTY_DEFAULT_BRAND, -1);

		// The expected values rest on that order: the fifth combo is the brand and the sixth is
		// the family.
		assertEquals("Default Brand", combos.elementAt(4).getSelectedItem().toString());
		assertEquals("Default Family", combos.elementAt(5).getSelectedItem().toString());
	}

	/** Data mapping > Geography/Country: an OPIC/M country whose geography is not a draft category leaves the other rows shown */
	@Test
	public void countryMappingSkipsACountryWithoutGeography() throws Exception {
		int countries = TypeCategory.getDraftCategories("opicmcountry").size();
		// Parent 99999 is not a draft category. The tree's root must still have the same number of
		// children as the count taken before this row was added.
		TypeCategoryRec orphan = TypeCategory.createDraftTypeCategory(99999, "Orphan country", "opicmcountry", "", "", 0, "N", "QITUSER");
		try {
			DefaultTreeModel model = new ViewDataMapGC().getJTreeModel();
			assertEquals(countries, model.getChildCount(model.getRoot()));
		} finally {
			// The added row is removed from the cache even when the assert fails, so later tests
			// see the list they started with.
			TypeCategory.removeFromCache(orphan);
		}
	}

	/**
	 * Find's customer field (ProductSearchDlg): a name that several customers start with, typed, then
	 * Cancel in the customer list that opens, leaves no customer to search by.
	 */
	@Test(timeout = 60000)
	public void cancelledCustomerListLeavesNoCustomer() throws Exception {
		QuestLogon.startSystems();
		TypeCustomerRec[] customers = { new TypeCustomerRec(9101, "Acme East"), new TypeCustomerRec(9102, "Acme West"),
				new TypeCustomerRec(9103, "Zenith Stores") };
		// Uses the list that TypeList.addToList, TypeList.removeFromList and TypeList.getTypeList
		// here all share, numbered 25.
		TypeList.getInstance().getTypeList(25); // read first, as the start-up reads it
		for (TypeCustomerRec customer : customers) {
			TypeList.addToList(customer, 25);
		}
		CustomerEntryPanel panel = new CustomerEntryPanel();
		try {
			Field field = CustomerEntryPanel.class.getDeclaredField("ef_CUST");
			field.setAccessible(true);
			JTextField typed = (JTextField) field.get(panel);
			SwingUtilities.invokeAndWait(() -> typed.setText("ACME")); // looked up once typing pauses
			Window list = QuestLogon.showing(SelectCustomerDlg.class);
			// Presses the button whose text is string 2 in the customer list dialog. button
			// searches nested containers to find it.
			SwingUtilities.invokeAndWait(() -> button((Container) list, Str.getStr(2)).doClick());
			// Waits up to about 5 seconds for the field to change from the typed text.
			for (int i = 0; i < 50 && "ACME".equals(typed.getText()); i++) {
				Thread.sleep(100);
			}
			assertEquals("", typed.getText());
			// After the cancel, the field must be empty and the panel must hold no customer
			// description.
			assertNull(panel.getDescript());
		} finally {
			// The panel is stopped and the three records are removed in all cases, so the shared
			// list is left as it was found.
			panel.stop();
			for (TypeCustomerRec customer : customers) {
				TypeList.removeFromList(customer, 25);
			}
		}
	}

	/** Find's customer field: a name typed that one customer starts with is completed on the event thread. */
	@Test(timeout = 60000)
	public void typedCustomerIsCompletedOnTheEventThread() throws Exception {
		QuestLogon.startSystems();
		TypeCustomerRec customer = new TypeCustomerRec(9104, "Yarrow Traders");
		TypeList.getInstance().getTypeList(25);
		TypeList.addToList(customer, 25);
		CustomerEntryPanel panel = new CustomerEntryPanel();
		try {
			// A single customer starts with the typed text, so the field is expected to be
			// completed to that full name.
			assertTrue(completedOnEventThread(panel, "ef_CUST", "YARR", "Yarrow Traders"));
		} finally {
			panel.stop();
			TypeList.removeFromList(customer, 25);
		}
	}

	/** Find's offering field: a name typed that one offering starts with is completed on the event thread. */
	@Test(timeout = 60000)
	public void typedOfferingIsCompletedOnTheEventThread() throws Exception {
		QuestLogon.startSystems();
		TypeOfferingRec offering = new TypeOfferingRec(9105, "Yarrow Support");
		TypeList.getInstance().getTypeList(24);
		TypeList.addToList(offering, 24);
		OfferingEntryPanel panel = new OfferingEntryPanel();
		try {
			// The same check as for customers, run on the offering field and list 24.
			assertTrue(completedOnEventThread(panel, "ef_OFFER", "YARR", "Yarrow Support"));
		} finally {
			panel.stop();
			TypeList.removeFromList(offering, 24);
		}
	}

	/** types the text into the panel's field and tells whether the completion was written there on the event thread */
	private static boolean completedOnEventThread(Object panel, String fieldName, String typed, String completed) throws Exception {
		// Reads the named private text field of either entry panel through reflection.
		Field field = panel.getClass().getDeclaredField(fieldName);
		field.setAccessible(true);
		JTextField text = (JTextField) field.get(panel);
		Boolean[] onEventThread = new Boolean[1];
		text.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				// Records the thread only when the field holds the full completion, so the insert
				// caused by typing the short text does not count.
				if (completed.equals(text.getText())) onEventThread[0] = SwingUtilities.isEventDispatchThread();
			}
			public void removeUpdate(DocumentEvent e) {}
			public void changedUpdate(DocumentEvent e) {}
		});
		SwingUtilities.invokeAndWait(() -> text.setText(typed)); // looked up once typing pauses
		// null means the completion has not been seen yet. The loop has no limit of its own and
		// relies on the caller's test timeout.
		while (onEventThread[0] == null) {
			Thread.sleep(100);
		}
		return onEventThread[0];
	}

	/**
	 * Searches the container's components depth first and returns the first DButton whose text
	 * matches exactly, or null if there is none.
	 */
	private static DButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof DButton && text.equals(((DButton) child).getText())) {
				return (DButton) child;
			}
			DButton found = (child instanceof Container) ? button((Container) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** a product custom view restricted to Product Type = a type lists the published products of that type */
	@Test(timeout = 60000) // a failed read waits on its modal error box
	public void customViewByProductTypeListsThatType() throws Exception {
		// Takes the lowest index among the published products of type 1, the product the view must
		// list.
		int published = Integer.parseInt(column("SELECT MIN(PRODUCTIND) FROM PRODUCT.PRODUCT WHERE PUBLISH = 'Y' AND TYPEPRODUCTIND = ?", 1));
		ProductCustomView view = new ProductCustomView();
		// Limits only the PRODUCT.TYPEPRODUCTIND field. It sets an equals operator, with the value
		// taken from list 23 as the entry whose index is 1.
		for (Object f : view.getFields())
			if (((CustomViewField) f).getColumnName().equals("PRODUCT.TYPEPRODUCTIND")) {
				((CustomViewField) f).setOperator(CustomViewField.OPERATOR_EQUALS);
				for (Object type : TypeList.getInstance().getTypeList(23))
					if (((TypeProductRec) type).getInd() == 1)
						((CustomViewField) f).setValue(type);
			}
		Vector products = view.getResults();
		boolean listed = false;
		for (int i = 0; i < products.size(); i++) {
			// Scans every row, so the test passes if any row carries that index.
			listed |= ((ProductRow) products.elementAt(i)).getProductInd() == published;
		}
		assertTrue(listed);
	}

	/** a product custom view made with no field restricted (Create > Custom View) lists the published products */
	@Test(timeout = 60000) // a failed read waits on its modal error box
	public void customViewWithNoRestrictionListsPublishedProducts() throws Exception {
		// The 'PRODUCTIND > ?' filter with 0 exists only to give column its one parameter. The
		// result is the lowest published index.
		int published = Integer.parseInt(column("SELECT MIN(PRODUCTIND) FROM PRODUCT.PRODUCT WHERE PUBLISH = 'Y' AND PRODUCTIND > ?", 0));
		// A new view with no field limited must include that product in its results.
		Vector products = new ProductCustomView().getResults();
		boolean listed = false;
		for (int i = 0; i < products.size(); i++) {
			listed |= ((ProductRow) products.elementAt(i)).getProductInd() == published;
		}
		assertTrue(listed);
	}

	/** a product list (as the recycle bin fills its table) of options is headed Part Number */
	@Test
	public void optionListIsHeadedPartNumber() {
		Vector options = new Vector();
		// A single option row for the table; its last argument is true.
		options.addElement(new ProductRow(9200, 0, "PN9200", "Option", "", "", "", "", "QITUSER", "", true));
		ProductTable table = new ProductTable();
		table.setProducts(options);
		// Column 1 of the table's headings must be string 293.
		assertEquals(Str.getStr(293), table.getColumnHeadings().elementAt(1));
	}
}
