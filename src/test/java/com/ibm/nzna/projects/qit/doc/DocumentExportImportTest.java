package com.ibm.nzna.projects.qit.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.doc.docExport.DocumentExport;
import com.ibm.nzna.projects.qit.doc.docExport.DocumentExportProperty;
import com.ibm.nzna.projects.qit.doc.docImport.DocumentImport;
import com.ibm.nzna.projects.qit.doc.docImport.DocumentImportProperty;
import com.ibm.nzna.projects.qit.doc.docImport.QuestXMLParser;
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
		draft.setDocumentClass(3); // the class whose documents are translated
		assertTrue(DocumentSaver.saveDraft(draft, null, false));
		assertTrue(DocumentSaver.publishDraft(draft, null));
		File dir = Files.createTempDirectory("docExport").toFile();

		java.util.Vector rows = new java.util.Vector();
		rows.addElement(DocumentJobsTest.rowOf(24, draft.getExistingDocInd())); // My docs
		DocumentExportProperty export = exportToLanguage2(rows, dir);
		assertEquals(1, export.getExportSuccess());
		File[] xml = dir.listFiles((d, name) -> name.toLowerCase().endsWith(".xml"));
		assertEquals(1, xml.length);

		// the translator's work: the title translated; the DOCTYPE names the DTD in the translator's folder,
		// and the import still reads the DTD it writes
		String text = new String(Files.readAllBytes(xml[0].toPath()), "UTF-8");
		Files.write(xml[0].toPath(), text.replace(draft.getTitle(), "Traduit " + draft.getTitle())
				.replace("SYSTEM \"doc.dtd\"", "SYSTEM \"file:/translations/esupport/doc.dtd\"").getBytes("UTF-8"));

		DocumentImportProperty imp = new DocumentImportProperty();
		imp.setSource(DocumentImportProperty.SOURCE_DOCMAINTPANEL);
		imp.setDirName(dir.getPath());
		imp.setInputFiles(xml);
		// the import wizard's file step copies the files and the DTD into Quest's working directory
		File work = new File(PropertySystem.getHomeDir());
		File copy = new File(work, xml[0].getName()), dtd = new File(work, "doc.dtd");
		Files.copy(xml[0].toPath(), copy.toPath());
		Files.write(dtd.toPath(), imp.getDTD().getBytes());
		try {
			ImportStep importStep = new ImportStep(imp);
			new DocumentImport(imp, importStep);
			assertTrue(importStep.done.await(60, TimeUnit.SECONDS));
			assertEquals(1, imp.getImportSuccess());
		} finally {
			copy.delete();
			dtd.delete();
		}

		// the language 2 draft now holds the translation
		int translationInd = DocumentDraft.draftExists(draft.getExistingDocInd(), 2);
		assertTrue(translationInd > 0);
		DocumentDraft translation = new DocumentDraft(translationInd);
		translation.setLanguageInd(2);
		translation.setExistingDocInd(draft.getExistingDocInd());
		assertEquals(0, translation.readFromDatabase());
		assertEquals("Traduit " + draft.getTitle(), translation.getTitle());
	}

	/** a selected translation that can no longer be read is rejected alone; the documents after it are still exported */
	@Test
	public void documentsAfterAnUnreadableTranslationAreStillExported() throws Exception {
		DocumentDraft draft = DocumentJobsTest.newDraft("Exported after " + System.currentTimeMillis());
		draft.setDocumentClass(3);
		assertTrue(DocumentSaver.saveDraft(draft, null, false));
		assertTrue(DocumentSaver.publishDraft(draft, null));
		File dir = Files.createTempDirectory("docExport").toFile();

		java.util.Vector rows = new java.util.Vector();
		rows.addElement(new DocumentRow("" + draft.getExistingDocInd(), 2, false)); // its German row: no German translation is published
		rows.addElement(DocumentJobsTest.rowOf(24, draft.getExistingDocInd()));
		DocumentExportProperty export = exportToLanguage2(rows, dir);
		assertEquals(1, export.getExportFailure());
		assertEquals(1, export.getExportSuccess());
		assertEquals(1, dir.listFiles((d, name) -> name.toLowerCase().endsWith(".xml")).length);
	}

	/** a translated body that holds markup of its own is read up to the body's own end tag */
	@Test
	public void translatedBodyWithMarkupIsReadWhole() throws Exception {
		File work = new File(PropertySystem.getHomeDir());
		File xml = new File(work, "markup.xml"), dtd = new File(work, "doc.dtd");
		Files.write(xml.toPath(), new DocumentExportProperty().getXMLTemplate()
				.replace("<![CDATA[###BODY###]]>", "Press <b>Enter</b> to go on").getBytes("UTF-8"));
		Files.write(dtd.toPath(), new DocumentImportProperty().getDTD().getBytes());
		try {
			assertEquals("Press Enter to go on", new QuestXMLParser().parseDocument(xml.getPath()).getBody());
		} finally {
			xml.delete();
			dtd.delete();
		}
	}

	/** exports the rows to language 2 in dir, as the export wizard does for rows selected in the document list */
	private static DocumentExportProperty exportToLanguage2(java.util.Vector rows, File dir) throws Exception {
		DocumentExportProperty export = new DocumentExportProperty();
		export.setSource(DocumentExportProperty.SOURCE_DOCMAINTPANEL);
		export.setDirName(dir.getPath());
		export.setSelectedDocuments(rows);
		java.util.Vector languages = DocumentExportProperty.getExImLang();
		for (int i = 0; i < languages.size(); i++) {
			if (((TypeLanguageRec) languages.elementAt(i)).getInd() == 2) {
				export.getExportLanguages().addElement(languages.elementAt(i));
			}
		}
		ExportStep exportStep = new ExportStep(export);
		new DocumentExport(export, exportStep);
		assertTrue(exportStep.done.await(60, TimeUnit.SECONDS));
		return export;
	}
}
