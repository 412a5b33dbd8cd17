package com.ibm.nzna.projects.qit.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.doc.docExport.DocumentExport;
import com.ibm.nzna.projects.qit.doc.docExport.DocumentExportProperty;
import com.ibm.nzna.projects.qit.doc.docImport.DocumentImport;
import com.ibm.nzna.projects.qit.doc.docImport.DocumentImportProperty;
import com.ibm.nzna.projects.qit.doc.docedit.DocumentSaver;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Export of a published document to XML for translation and import of the translated XML (A8),
 * through the export and import wizards' process steps, against the DB2 stand-in.
 */
public class DocumentExportImportTest {

	@BeforeClass
	public static void connect() throws Exception {
		DocumentJobsTest.connect();
	}

	/** the export wizard's last step; it tells the test when the export is done */
	static class ExportStep extends com.ibm.nzna.projects.qit.doc.docExport.ProcessStep {
		CountDownLatch done = new CountDownLatch(1);
		ExportStep(DocumentExportProperty p) { super(null, p); }
		public void documentExportComplete() { done.countDown(); }
	}

	/** the import wizard's last step */
	static class ImportStep extends com.ibm.nzna.projects.qit.doc.docImport.ProcessStep {
		CountDownLatch done = new CountDownLatch(1);
		ImportStep(DocumentImportProperty p) { super(null, p); }
		public void documentImportComplete() { done.countDown(); }
	}

	@Test
	public void publishedDocumentIsExportedAndTheTranslationImported() throws Exception {
		DocumentDraft draft = DocumentJobsTest.newDraft("Exported " + System.currentTimeMillis());
		assertTrue(DocumentSaver.saveDraft(draft, null, false));
		assertTrue(DocumentSaver.publishDraft(draft, null));
		File dir = Files.createTempDirectory("docExport").toFile();

		// export to French, as the export wizard does for rows selected in the document list
		DocumentExportProperty export = new DocumentExportProperty();
		export.setSource(DocumentExportProperty.SOURCE_DOCMAINTPANEL);
		export.setDirName(dir.getPath());
		java.util.Vector rows = new java.util.Vector();
		rows.addElement(new DocumentRow("" + draft.getExistingDocInd(), 1, false));
		export.setSelectedDocuments(rows);
		export.getExportLanguages().addElement(TypeList.getInstance().objectFromInd(2, 8));
		ExportStep exportStep = new ExportStep(export);
		new DocumentExport(export, exportStep);
		assertTrue(exportStep.done.await(60, TimeUnit.SECONDS));
		assertEquals(1, export.getExportSuccess());
		File[] xml = dir.listFiles((d, name) -> name.endsWith(".xml"));
		assertEquals(1, xml.length);

		// the translator's work: the title in French
		String text = new String(Files.readAllBytes(xml[0].toPath()), "UTF-8");
		Files.write(xml[0].toPath(), text.replace(draft.getTitle(), "Traduit " + draft.getTitle()).getBytes("UTF-8"));

		DocumentImportProperty imp = new DocumentImportProperty();
		imp.setSource(DocumentImportProperty.SOURCE_DOCMAINTPANEL);
		imp.setDirName(dir.getPath());
		imp.setInputFiles(xml);
		Files.write(new File(dir, "doc.dtd").toPath(), imp.getDTD().getBytes());
		ImportStep importStep = new ImportStep(imp);
		new DocumentImport(imp, importStep);
		assertTrue(importStep.done.await(60, TimeUnit.SECONDS));
		assertEquals(1, imp.getImportSuccess());

		DocumentDraft french = DocumentSQL.getExportDraft(draft.getFilename(), 2);
		assertNotNull(french);
		assertEquals(0, french.readFromDatabase());
		assertEquals("Traduit " + draft.getTitle(), french.getTitle());
	}
}
