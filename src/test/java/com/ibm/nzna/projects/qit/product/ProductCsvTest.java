package com.ibm.nzna.projects.qit.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.product.productEdit.ProductSaveCheck;
import com.ibm.nzna.projects.qit.product.productEdit.ProductSaver;
import com.ibm.nzna.projects.qit.product.productExport.ProductExport;
import com.ibm.nzna.projects.qit.product.productExport.ProductExportListener;
import com.ibm.nzna.projects.qit.product.productExport.ProductExportProperty;
import com.ibm.nzna.projects.qit.product.productImport.ProductImport;
import com.ibm.nzna.tools.RunProgram;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Product Management's CSV export (ExportWizard → ProductExport) and CSV import (NewProductDlg
 * result 3 → ProductImport in the batch runner) against the DB2 stand-in (stubs/start-hosts.sh).
 */
public class ProductCsvTest {

	@BeforeClass
	public static void connect() throws Exception {
		ProductJobsTest.connect();
	}

	@Test
	public void selectedProductsAreExported() throws Exception {
		ProductDraft draft = ProductJobsTest.newDraft("7800", "EX1", "Exported product");
		assertTrue(ProductSaver.saveDraft(draft, null, "QITUSER"));

		File file = File.createTempFile("products", ".csv");
		file.deleteOnExit();
		ProductExportProperty property = new ProductExportProperty();
		property.setFilename(file.getPath());
		Vector fields = new Vector();
		fields.addElement(Str.getStr(100));	// description
		fields.addElement(Str.getStr(340));	// machine type
		property.setFieldNames(fields);
		property.setExportType(ProductExportProperty.EXPORT_TYPE_SELECTED_PRODUCTS);
		Vector selected = new Vector();
		selected.addElement(new ProductRow(draft));
		property.setSelectedProducts(selected);

		final Object done = new Object();
		final boolean[] complete = new boolean[1];
		synchronized (done) {
			new ProductExport(property, new ProductExportListener() {
				public void productExported(int totalCount) {}
				public void productExportStatusChange(String status) {}
				public void productExportComplete() {
					synchronized (done) {
						complete[0] = true;
						done.notifyAll();
					}
				}
			});
			while (!complete[0])
				done.wait(60000);
		}

		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals(2, lines.size());
		assertEquals("\"Exported product\",\"7800\"", lines.get(1));
	}

	/** ten dates of a locale's country in a CSV row */
	private static final String DATES = "12/17/2026;12/17/2026;12/17/2026;12/17/2026;12/17/2026;12/17/2026;12/17/2026;12/17/2026;12/17/2026;12/17/2026";

	/** as NewProductDlg result 3 runs it: a CSV file of systems inserted, then Commit */
	private static void importCsv(String rows) throws Exception {
		importCsv(rows, "/SYSTEMS");
	}

	/** the same for a product type: /SYSTEMS, /MONITORS or /OPTIONS */
	private static void importCsv(String rows, String type) throws Exception {
		File file = File.createTempFile("import", ".csv");
		file.deleteOnExit();
		FileWriter out = new FileWriter(file);
		out.write(rows);
		out.close();

		ProductImport productImport = new ProductImport(new String[] {"/FILE:" + file.getPath(), "/INSERT", type});
		productImport.setButtons(new ActionButton("Commit", null, ""), new ActionButton("Rerun", null, ""));
		productImport.startBatch();
		productImport.commitImport();
	}

	@Test
	public void csvRowsAreImportedAsDrafts() throws Exception {
		// brand, family, product number, machine, model, description, locale (country: ten dates),
		// project, comment
		importCsv("Default Brand,Default Family,X,7900,IM1,Imported product,United States:" + DATES
				+ ",Imported project,imported from CSV\n");

		assertEquals("Imported product", ProductJobsTest.column(
				"SELECT MAX(P.DESCRIPTION) FROM PRODRAFT.PRODUCT P, PRODRAFT.CATEGORY C, PRODRAFT.TYPECATEGORY T "
				+ "WHERE C.PRODUCTIND = P.PRODUCTIND AND T.TYPECATIND = C.TYPECATIND AND T.CATEGORYLEVEL = 'model' "
				+ "AND T.DESCRIPTION = 'IM1' AND P.PRODUCTIND > ?", 0));
	}

	@Test
	public void optionsRowWithoutProjectColumnIsRefusedAlone() throws Exception {
		// options: brand, family, part number, subcategory, description, locale, project, comment;
		// the first row ends after the locale
		importCsv("Default Brand,Default Family,OP3,Option cards,Short option,United States:" + DATES + "\n"
				+ "Default Brand,Default Family,OP4,Option cards,Full option,United States:" + DATES
				+ ",Option project,imported from CSV\n", "/OPTIONS");

		assertEquals("Full option", ProductJobsTest.column(
				"SELECT MAX(P.DESCRIPTION) FROM PRODRAFT.PRODUCT P, PRODRAFT.CATEGORY C, PRODRAFT.TYPECATEGORY T "
				+ "WHERE C.PRODUCTIND = P.PRODUCTIND AND T.TYPECATIND = C.TYPECATIND AND T.CATEGORYLEVEL = 'partnum' "
				+ "AND T.DESCRIPTION = 'OP4' AND P.PRODUCTIND > ?", 0));
	}

	@Test(timeout = 30000)	// a parent loop in PRODUCT.TYPECATEGORY would keep the publish walking for ever
	public void rowsNamingOneNewProjectShareIt() throws Exception {
		TypeCategory.setFullCache(true);	// as the program's start-up (PCDInitializeThread) leaves it
		try {
			importCsv("Default Brand,Default Family,X,7910,SP1,First of two,United States:" + DATES + ",Shared project,\n"
					+ "Default Brand,Default Family,X,7911,SP2,Second of two,United States:" + DATES + ",Shared project,\n");

			// one project row of that name under the family, holding both drafts
			assertEquals("1", ProductJobsTest.column("SELECT COUNT(*) FROM PRODRAFT.TYPECATEGORY "
					+ "WHERE DESCRIPTION = 'Shared project' AND CATEGORYLEVEL = 'project' AND PARENTCATIND = ?", 2));
			assertEquals("2", ProductJobsTest.column("SELECT COUNT(DISTINCT C.PRODUCTIND) FROM PRODRAFT.CATEGORY C, PRODRAFT.TYPECATEGORY T "
					+ "WHERE T.TYPECATIND = C.TYPECATIND AND T.DESCRIPTION = 'Shared project' AND C.PRODUCTIND > ?", 0));
			// each draft's machine linked under the family, as Open drafts > By Announce date reads it
			assertEquals("2", ProductJobsTest.column("SELECT COUNT(DISTINCT C.PRODUCTIND) FROM PRODRAFT.CATEGORY C, "
					+ "PRODRAFT.TYPECATEGORY T, PRODRAFT.TYPECATCHILD L WHERE T.TYPECATIND = C.TYPECATIND "
					+ "AND T.CATEGORYLEVEL = 'machine' AND T.DESCRIPTION IN ('7910', '7911') "
					+ "AND L.TYPECATIND = T.TYPECATIND AND L.PARENTCATIND = ?", 2));

			// both drafts then publish, as Complete in the program (ProductManagementPanel.startCompleteProductProcess)
			for (String model : new String[] { "SP1", "SP2" }) {
				ProductDraft draft = new ProductDraft(Integer.parseInt(RunProgram.value("SELECT MAX(C.PRODUCTIND) "
						+ "FROM PRODRAFT.CATEGORY C, PRODRAFT.TYPECATEGORY T WHERE T.TYPECATIND = C.TYPECATIND "
						+ "AND T.CATEGORYLEVEL = 'model' AND T.DESCRIPTION = '" + model + "'")));
				assertEquals(0, draft.readFromDatabase());
				assertTrue(ProductSaveCheck.checkPublish(draft, null, false));
				assertTrue(ProductSaver.publishDraft(draft, null, "QITUSER"));
				assertEquals("Y", ProductJobsTest.column("SELECT PUBLISH FROM PRODUCT.PRODUCT WHERE PRODUCTIND = ?",
						draft.getExistingProductInd()));
				// its machine under the family and its model under the machine, as Existing products > By Family reads them
				assertEquals("1", ProductJobsTest.column("SELECT COUNT(*) FROM PRODUCT.CATEGORY A, PRODUCT.TYPECATEGORY M, "
						+ "PRODUCT.CATEGORY B, PRODUCT.TYPECATEGORY D WHERE A.PRODUCTIND = ? AND M.TYPECATIND = A.TYPECATIND "
						+ "AND M.CATEGORYLEVEL = 'machine' AND M.PARENTCATIND = 2 AND B.PRODUCTIND = A.PRODUCTIND "
						+ "AND D.TYPECATIND = B.TYPECATIND AND D.CATEGORYLEVEL = 'model' AND D.PARENTCATIND = M.TYPECATIND",
						draft.getExistingProductInd()));
			}
		} finally {
			TypeCategory.setFullCache(false);
		}
		// and no project < model < machine < project loop among the published or the draft categories
		for (String schema : new String[] { "PRODUCT", "PRODRAFT" })
			assertEquals(schema, "0", RunProgram.value("SELECT COUNT(*) FROM " + schema + ".TYPECATEGORY A, "
					+ schema + ".TYPECATEGORY B, " + schema + ".TYPECATEGORY C WHERE B.TYPECATIND = A.PARENTCATIND "
					+ "AND C.TYPECATIND = B.PARENTCATIND AND C.PARENTCATIND = A.TYPECATIND"));
	}
}
