package com.ibm.nzna.projects.qit.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentBody;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentFile;
import com.ibm.nzna.projects.common.quest.doc.DocumentFileDependency;
import com.ibm.nzna.projects.common.quest.doc.DocumentGraphic;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypePubRec;
import com.ibm.nzna.projects.common.quest.type.TypeRec;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.bookmark.BookmarkSystem;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.doc.docedit.DocEditPanel;
import com.ibm.nzna.projects.qit.doc.docmaint.DocListPanel;
import com.ibm.nzna.projects.qit.doc.docmaint.DocMaintPanel;
import com.ibm.nzna.projects.qit.doc.docmaint.NewDocumentDlg;
import com.ibm.nzna.projects.qit.doc.docedit.DocumentEditor;
import com.ibm.nzna.projects.qit.doc.docedit.DocumentSaver;
import com.ibm.nzna.projects.qit.doc.docedit.DownloadableInfoPanel;
import com.ibm.nzna.projects.qit.doc.docedit.DraftInfoPanel;
import com.ibm.nzna.projects.qit.doc.docedit.FileAttachmentPanel;
import com.ibm.nzna.projects.qit.doc.docedit.PublishingOptionsPanel;
import com.ibm.nzna.projects.qit.doc.docview.DocViewRec;
import com.ibm.nzna.projects.qit.doc.docedit.EditDocument;
import com.ibm.nzna.projects.qit.doc.fieldchanger.BodyReplaceRec;
import com.ibm.nzna.projects.qit.doc.fieldchanger.DocBFTMFieldChanger;
import com.ibm.nzna.projects.qit.doc.fieldchanger.DocFieldChangerPanel;
import com.ibm.nzna.projects.qit.doc.fieldchanger.DocTitleFieldChanger;
import com.ibm.nzna.projects.qit.doc.fieldchanger.DocTypeFieldChanger;
import com.ibm.nzna.projects.qit.doc.gui.DocumentTable;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocDlg;
import com.ibm.nzna.projects.qit.doc.history.DocHistPanel;
import com.ibm.nzna.projects.qit.doc.history.DocHistoryRec;
import com.ibm.nzna.projects.qit.gui.UserEntryPanel;
import com.ibm.nzna.projects.qit.wordproc.WordProcFrame;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.gui.DList;
import com.ibm.nzna.shared.gui.InfoBoxDlg;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.tools.QuestLogon;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.datatransfer.StringSelection;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTML;

import lotus.wp.WordProcessorBean;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The document jobs of the Doc applet (A6) against the DB2 stand-in (stubs/start-hosts.sh), through
 * the classes the applet's panels call: a new document saved as a draft, read back, and published.
 */
public class DocumentJobsTest {

	@BeforeClass
	public static void connect() throws Exception {
		QuestLogon.connect();
		new TypeList().initialize(false);
		new PropertySystem();
		new ProcessManagerSystem();
		PropertySystem.putInt(151, 500); // Doc > Properties: maximum documents a view returns
		assertTrue(UserSystem.logonUser("QITUSER", "QITPASSW"));
	}

	/** a new draft of type 1 with a title, a body and an owner, as DocMaintPanel.createNewDoc starts it */
	static DocumentDraft newDraft(String title) {
		DocumentDraft draft = new DocumentDraft();
		draft.setLanguageInd(1);
		draft.setDocumentType(1);
		draft.setTitle(title);
		draft.setDocumentBody(new DocumentBody("<p>" + title + " body</p>"));
		draft.setOwner("QITUSER");
		return draft;
	}

	@Test
	public void newDocumentIsSavedAsDraftAndPublished() {
		DocumentDraft draft = newDraft("Saved draft " + System.currentTimeMillis());
		assertTrue(DocumentSaver.saveDraft(draft, null, false));

		DocumentDraft read = new DocumentDraft(draft.getDocInd());
		read.setLanguageInd(1);
		assertEquals(0, read.readFromDatabase());
		assertEquals(draft.getTitle(), read.getTitle());

		assertTrue(DocumentSaver.publishDraft(read, null));
		Document published = new Document(read.getExistingDocInd(), 1);
		assertEquals(0, published.readFromDatabase());
		assertEquals(draft.getTitle(), published.getTitle());
	}

	/** the two files publishedDownload attaches to draft */
	static String[] fileNames(DocumentDraft draft) {
		return new String[] { "s" + draft.getDocInd() + ".exe", "r" + draft.getDocInd() + ".txt" };
	}

	/** a Software Download with two local files attached, saved and published */
	static DocumentDraft publishedDownload() throws Exception {
		Constants.refreshConstants(null); // the file servers, as the program's start-up reads them
		PropertySystem.putString(30, Files.createTempDirectory("temp").toString()); // the user's temp dir
		File dir = Files.createTempDirectory("local").toFile();
		DocumentDraft draft = newDraft("Two files " + System.currentTimeMillis());
		draft.setDocumentType(8); // Software Download
		draft.generateKeys();
		for (String name : fileNames(draft)) {
			draft.addFileAttachment(localFile(draft, dir, name));
		}
		assertTrue(DocumentSaver.publishDraft(draft, null));
		return draft;
	}

	/** the local file name, written in dir and filled in as FileAttachmentPanel.addLocalFile and its FileAttachmentDlg fill a local file in */
	private static DocumentFile localFile(DocumentDraft draft, File dir, String name) throws Exception {
		File local = new File(dir, name);
		Files.write(local.toPath(), ("contents of " + name).getBytes());
		DocumentFile file = new DocumentFile(draft.getDocInd(), name);
		file.setSize(local.length());
		file.setLocalFilename(local.getPath());
		file.setType(Str.getStr(11096));
		file.setSymbolicLink("N");
		file.setHidden("N");
		file.updateRecStatus(0);
		file.updateRecStatus(2);
		file.setVersion("1.0");
		file.setDescription("File " + name);
		return file;
	}

	@Test(timeout = 60000) // a failed publish waits on its modal error box
	public void twoLocalFilesAreAttachedSavedAndPublishedToTheFileServer() throws Exception {
		DocumentDraft draft = publishedDownload();
		for (String name : fileNames(draft)) {
			try (InputStream in = new URL("ftp://quest:%3CFTP_PASSWORD%3E@ftp.files.example/home/quest/files/" + name + ";type=i").openStream()) {
				assertEquals("contents of " + name, new String(in.readAllBytes()));
			}
		}
		Document published = new Document(draft.getExistingDocInd(), 1);
		assertEquals(0, published.readFromDatabase());
		assertEquals(2, published.getFileAttachments().size());
	}

	/** Verify in the attachments form checks a newly added local file where it lies on the local disk */
	@Test(timeout = 60000)
	public void verifyChecksANewLocalFileOnTheLocalDisk() throws Exception {
		mainWindow();
		DocumentDraft draft = newDraft("Verified " + System.currentTimeMillis());
		draft.generateKeys();
		File local = Files.createTempFile("verified", ".txt").toFile(); // outside the working folder
		Files.write(local.toPath(), "contents".getBytes());
		// as FileAttachmentPanel.addLocalFile fills in a new local file
		DocumentFile file = new DocumentFile(draft.getDocInd(), local.getName());
		file.setSize(local.length());
		file.setLocalFilename(local.getPath());
		file.setType(Str.getStr(11096));
		file.setSymbolicLink("N");
		file.updateRecStatus(0);
		file.updateRecStatus(2);
		FileAttachmentPanel[] panel = new FileAttachmentPanel[1];
		SwingUtilities.invokeAndWait(() -> panel[0] = new FileAttachmentPanel());
		Method verify = FileAttachmentPanel.class.getDeclaredMethod("verifyFile", Object[].class);
		verify.setAccessible(true);
		Thread pressed = new Thread(() -> { // as the Verify button (a DButton acts on a thread of its own)
			try {
				verify.invoke(panel[0], (Object) new Object[] { file });
			} catch (ReflectiveOperationException e) {
				e.printStackTrace();
			}
		});
		pressed.start();
		InfoBoxDlg box = null;
		for (int i = 0; i < 100 && box == null; i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window instanceof InfoBoxDlg && window.isShowing()) {
					box = (InfoBoxDlg) window;
				}
			}
		}
		assertNotNull("Verify showed no result", box);
		String shown = ((JLabel) field(box, "st_OUTPUT")).getText();
		SwingUtilities.invokeAndWait(((AbstractButton) field(box, "pb_OK"))::doClick);
		pressed.join();
		assertTrue(shown, shown.contains(Str.getStr(11040))); // All files verified
	}

	@Test
	public void fieldChangerChangesTheTitleOfTwoDrafts() {
		Vector rows = new Vector();
		for (int i = 0; i < 2; i++) {
			DocumentDraft draft = newDraft("Mass change old " + i);
			assertTrue(DocumentSaver.saveDraft(draft, null, false));
			rows.addElement(new DocumentRow(draft));
		}
		BodyReplaceRec replace = new BodyReplaceRec();
		replace.originalStr = "change old";
		replace.newStr = "change new";
		DocFieldChangerPanel panel = new DocFieldChangerPanel(rows, Str.getStr(318), replace, "title", false, true);
		panel.initialize();
		assertTrue(new DocTitleFieldChanger().beginProcess(rows, replace, false, true, panel));

		for (int i = 0; i < 2; i++) {
			DocumentRow row = (DocumentRow) rows.elementAt(i);
			assertEquals(0, row.readDocument(true, 1));
			assertEquals("Mass change new " + i, row.getDocument().getTitle());
		}
	}

	/** replacing the products of a draft with a template's brand gives the draft that brand */
	@Test
	public void fieldChangerReplacingTheProductsGivesTheTemplatesBrand() {
		DocumentDraft draft = newDraft("Rebranded " + System.currentTimeMillis());
		assertTrue(DocumentSaver.saveDraft(draft, null, false));
		Vector rows = new Vector();
		rows.addElement(new DocumentRow(draft));
		TypeCategoryRec brand = new TypeCategoryRec(10); // the seed's brand
		brand.setDescript("IBM Aptiva");
		brand.setCategoryLevel("brand");
		Vector brands = new Vector();
		brands.addElement(brand);
		DocumentDraft template = new DocumentDraft();
		template.setBrands(brands);
		DocFieldChangerPanel panel = new DocFieldChangerPanel(rows, Str.getStr(305), template, "brand", false, true);
		panel.initialize();
		assertTrue(new DocBFTMFieldChanger().beginProcess(rows, template, false, true, panel));

		DocumentRow row = (DocumentRow) rows.elementAt(0);
		assertEquals(0, row.readDocument(true, 1));
		assertEquals(brands, ((DocumentDraft) row.getDocument()).getBrands());
	}

	/** a help document in another language keeps its type; the English document after it still gets the new type */
	@Test(timeout = 60000)
	public void fieldChangerChangesTheTypeOfTheDocumentAfterARefusedHelpDocument() throws Exception {
		Vector rows = new Vector();
		DocumentDraft help = newDraft("Hilfe " + System.currentTimeMillis());
		help.setLanguageInd(2);
		help.setDocumentType(12); // help
		assertTrue(DocumentSaver.saveDraft(help, null, false));
		rows.addElement(new DocumentRow(help));
		DocumentDraft draft = newDraft("Retyped " + System.currentTimeMillis());
		assertTrue(DocumentSaver.saveDraft(draft, null, false));
		rows.addElement(new DocumentRow(draft));
		TypeDocRec type = new TypeDocRec(2, "Technical Information");
		DocFieldChangerPanel panel = new DocFieldChangerPanel(rows, Str.getStr(282), type, "type", false, true);
		panel.initialize();
		Thread change = new Thread(() -> new DocTypeFieldChanger().beginProcess(rows, type, false, true, panel));
		change.start();
		while (change.isAlive()) { // the box that lists the refused help document
			pressOk();
			change.join(100);
		}

		DocumentRow row = (DocumentRow) rows.elementAt(1);
		assertEquals(0, row.readDocument(true, 1));
		assertEquals(2, ((DocumentDraft) row.getDocument()).getDocumentType());
	}

	@Test
	public void deletingAPublishedDocumentSavesADeletionDraft() {
		DocumentDraft draft = newDraft("Deleted " + System.currentTimeMillis());
		assertTrue(DocumentSaver.saveDraft(draft, null, false));
		assertTrue(DocumentSaver.publishDraft(draft, null));

		DocumentDraft read = savedDeletion(draft.getExistingDocInd());
		assertEquals(3, read.getWorkRequired());
		assertEquals(draft.getExistingDocInd(), read.getExistingDocInd());
	}

	/** the deletion draft of the published document, saved as DocMaintPanel.delete does for a published row, and read back */
	private static DocumentDraft savedDeletion(int docInd) {
		DocumentRow row = new DocumentRow("" + docInd, 1, false);
		assertEquals(0, row.readDocument(true));
		DocumentDraft deletion = EditDocument.deleteDraft(row.getDocument());
		EditDocument.setDefaultValues(deletion);
		deletion.setWorkRequired(3);
		assertTrue(DocumentSaver.saveDraft(deletion, null, true));

		DocumentDraft read = new DocumentDraft(deletion.getDocInd());
		read.setLanguageInd(1);
		assertEquals(0, read.readFromDatabase());
		return read;
	}

	/** a published document deleted through a deletion draft recycles its published translations too */
	@Test
	public void publishedDeletionRecyclesTheTranslations() throws Exception {
		DocumentDraft draft = newDraft("Translated " + System.currentTimeMillis());
		assertTrue(DocumentSaver.saveDraft(draft, null, false));
		assertTrue(DocumentSaver.publishDraft(draft, null));
		int docInd = draft.getExistingDocInd();
		// its German translation, published under the English document's indicator
		assertEquals(0, SqlRunner.runSingleSQL(1, "INSERT INTO TIGRIS.DOCUMENTS (DOCIND, LANGUAGEIND, LNDOCID, TITLE, PUBLISH, "
				+ "RECYCLED, DBUSER, CHANGEDTIME) VALUES (" + docInd + ", 2, '" + draft.getFilename() + "-DE', 'Uebersetzt', 'Y', 'N', "
				+ "'QITUSER', CURRENT TIMESTAMP)"));

		// as DocMaintPanel.delete saves the deletion draft and Complete publishes it
		assertTrue(DocumentSaver.publishDraft(savedDeletion(docInd), null));

		PreparedStatement ps = DatabaseSystem.getConnection(1).prepareStatement(
				"SELECT LANGUAGEIND, PUBLISH, RECYCLED FROM TIGRIS.DOCUMENTS WHERE DOCIND = ? ORDER BY LANGUAGEIND");
		ps.setInt(1, docInd);
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals("1 N Y", rs.getInt(1) + " " + rs.getString(2) + " " + rs.getString(3));
		assertTrue(rs.next());
		assertEquals("2 Y", rs.getInt(1) + " " + rs.getString(3));
		ps.close();
	}

	/** a draft with a graphic, published as Complete in the Documents list publishes it (without a status panel) */
	@Test(timeout = 60000) // a failed publish waits on its modal error box
	public void draftWithAGraphicIsPublishedWithoutAStatusPanel() throws Exception {
		Constants.refreshConstants(null);
		PropertySystem.putString(30, Files.createTempDirectory("temp").toString()); // the user's temp dir
		DocumentDraft draft = newDraft("Pictured " + System.currentTimeMillis());
		String name = "p" + System.currentTimeMillis() + ".gif";
		File local = new File(PropertySystem.getString(30), name);
		Files.write(local.toPath(), "GIF89a picture".getBytes());
		// as the word processor (WordProcUtil) adds a graphic of the body
		DocumentGraphic graphic = new DocumentGraphic(0, name);
		graphic.updateRecStatus(2);
		graphic.setLocalFilename(local.getPath());
		Vector graphics = new Vector();
		graphics.addElement(graphic);
		draft.setGraphics(graphics);
		assertTrue(DocumentSaver.saveDraft(draft, null, false));

		assertTrue(DocumentSaver.publishDraft(draft, null)); // as DocMaintPanel's Complete
		try (InputStream in = new URL("ftp://quest:%3CFTP_PASSWORD%3E@ftp.files.example/home/quest/images/" + name + ";type=i").openStream()) {
			assertEquals("GIF89a picture", new String(in.readAllBytes()));
		}
	}

	/** a Software Download whose second file is the child of the first and the parent of the third, saved and published */
	@Test(timeout = 60000) // a failed publish waits on its modal error box
	public void fileThatIsChildAndParentKeepsItsLinksWhenRead() throws Exception {
		Constants.refreshConstants(null);
		PropertySystem.putString(30, Files.createTempDirectory("temp").toString());
		File dir = Files.createTempDirectory("local").toFile();
		DocumentDraft draft = newDraft("Linked files " + System.currentTimeMillis());
		draft.setDocumentType(8); // Software Download
		draft.generateKeys();
		String[] names = { "a" + draft.getDocInd() + ".exe", "b" + draft.getDocInd() + ".dll", "c" + draft.getDocInd() + ".txt" };
		DocumentFile[] files = new DocumentFile[3];
		for (int i = 0; i < 3; i++) {
			files[i] = localFile(draft, dir, names[i]);
			draft.addFileAttachment(files[i]);
		}
		// as LinkFileDlg.addFileLink links a to b and b to c
		for (int i = 0; i < 2; i++) {
			Vector children = new Vector();
			children.addElement(new DocumentFileDependency(names[i + 1]));
			files[i].setChildren(children);
			files[i + 1].setIsChild("Y");
		}
		assertTrue(DocumentSaver.publishDraft(draft, null));

		DocumentDraft readDraft = new DocumentDraft(draft.getDocInd());
		readDraft.setLanguageInd(1);
		assertEquals(0, readDraft.readFromDatabase());
		Document published = new Document(draft.getExistingDocInd(), 1);
		assertEquals(0, published.readFromDatabase());
		for (Document read : new Document[] { readDraft, published }) {
			Vector attached = read.getFileAttachments();
			assertEquals(3, attached.size());
			DocumentFile middle = (DocumentFile) attached.elementAt(1);
			assertEquals(names[1], middle.getFilename());
			assertTrue(middle.getIsChild());
			assertEquals(1, middle.getChildren().size());
			assertEquals(names[2], ((DocumentFileDependency) middle.getChildren().elementAt(0)).getChildFilename());
		}
	}

	/** the rows a view of the Views tab lists, with no category chosen */
	static Vector view(int viewType) {
		DocViewRec view = new DocViewRec(viewType);
		view.setCategoryInd(-1);
		view.refreshNow();
		return (view.getResults() != null) ? view.getResults() : new Vector();
	}

	/** the row of document docInd in a view, or null */
	static DocumentRow rowOf(int viewType, int docInd) {
		Vector rows = view(viewType);
		for (int i = 0; i < rows.size(); i++) {
			if (((DocumentRow) rows.elementAt(i)).getDocumentInd() == docInd) {
				return (DocumentRow) rows.elementAt(i);
			}
		}
		return null;
	}

	@Test
	public void draftIsListedInMyDraftsUntilDeletedToTheRecycleBin() {
		DocumentDraft draft = newDraft("Listed " + System.currentTimeMillis());
		assertTrue(DocumentSaver.saveDraft(draft, null, false));
		assertNotNull(rowOf(15, draft.getDocInd())); // My drafts

		// the statement DocMaintPanel.delete sends for a draft
		assertEquals(0, SqlRunner.runSingleSQL(1, "UPDATE QUEST.DOCUMENTS SET RECYCLED = 'Y', DBUSER = '"
				+ UserSystem.getUserId() + "', CHANGEDTIME = CURRENT TIMESTAMP WHERE (DOCIND=" + draft.getDocInd()
				+ " AND LANGUAGEIND=1)"));
		assertNull(rowOf(15, draft.getDocInd()));
	}

	@Test
	public void bookmarkedDocumentsAreListedWhenTheirFolderIsOpened() {
		// as DocMaintPanel.bookmark and DocNavPanel (a folder opened on the Bookmarks tab) build the view
		DocViewRec view = new DocViewRec(27);
		Vector bookmarks = new Vector();
		int[] docInds = new int[2];
		for (int i = 0; i < 2; i++) {
			DocumentDraft draft = newDraft("Bookmarked " + i + " " + System.currentTimeMillis());
			assertTrue(DocumentSaver.saveDraft(draft, null, false));
			assertTrue(DocumentSaver.publishDraft(draft, null));
			docInds[i] = draft.getExistingDocInd();
			Bookmark bookmark = new Bookmark();
			bookmark.setDescript(draft.getTitle());
			bookmark.setObject(new Integer(docInds[i]), 3);
			bookmarks.addElement(bookmark);
		}
		view.setBookmarkVec(bookmarks);
		view.setCategoryInd(-1);
		view.refreshNow();

		assertNotNull(view.getResults());
		Vector listed = new Vector();
		for (int i = 0; i < view.getResults().size(); i++) {
			listed.addElement(((DocumentRow) view.getResults().elementAt(i)).getDocumentInd());
		}
		assertTrue(listed.contains(docInds[0]) && listed.contains(docInds[1]));
	}

	/** the editor's draft details: a content owner typed in and entered with Enter becomes the draft's owner */
	@Test(timeout = 60000)
	public void ownerTypedAndEnteredBecomesTheDraftsOwner() throws Exception {
		assertTrue(UserSystem.refreshAllUsers()); // the user list the program's start-up reads
		DocumentDraft draft = newDraft("Owner " + System.currentTimeMillis());
		draft.setOwner("");
		DraftInfoPanel info = new DraftInfoPanel();
		info.setDocument(draft);
		JTextField owner = find(info, UserEntryPanel.class).getJTextField();
		SwingUtilities.invokeAndWait(() -> {
			owner.setText("qituser");
			owner.postActionEvent(); // Enter
		});
		for (int i = 0; i < 50 && !"QITUSER".equals(draft.getOwner()); i++) {
			Thread.sleep(100);
		}
		assertEquals("QITUSER", draft.getOwner());
	}

	/** a custom view made with no field restricted (Create > Custom View) lists the published documents */
	@Test
	public void customViewWithNoRestrictionListsPublishedDocuments() {
		DocumentDraft draft = newDraft("Unrestricted " + System.currentTimeMillis());
		assertTrue(DocumentSaver.saveDraft(draft, null, false) && DocumentSaver.publishDraft(draft, null));
		Vector rows = new DocCustomView().getResults(); // as the wizard's Test button reads it
		assertNotNull(rows);
		Vector listed = new Vector();
		for (int i = 0; i < rows.size(); i++) {
			listed.addElement(((DocumentRow) rows.elementAt(i)).getDocumentInd());
		}
		assertTrue(listed.contains(draft.getExistingDocInd()));
	}

	/** an empty folder opened on the Bookmarks tab lists no documents */
	@Test(timeout = 60000)
	public void emptyBookmarkFolderListsNoDocuments() {
		DocViewRec view = new DocViewRec(27);
		view.setBookmarkVec(new Vector());
		view.setCategoryInd(-1);
		view.refreshNow();
		assertNotNull(view.getResults());
		assertEquals(0, view.getResults().size());
	}

	/** the history of a draft, opened from Find and from the editor's History button, lists its document's published versions */
	@Test(timeout = 120000)
	public void draftHistoryListsThePublishedVersions() throws Exception {
		mainWindow();
		DocumentDraft first = newDraft("History " + System.currentTimeMillis());
		assertTrue(DocumentSaver.saveDraft(first, null, false) && DocumentSaver.publishDraft(first, null));
		Document published = new Document(first.getExistingDocInd(), 1);
		assertEquals(0, published.readFromDatabase());
		DocumentDraft second = EditDocument.createDraft(published); // Edit on the published document
		EditDocument.setDefaultValues(second);
		assertTrue(DocumentSaver.saveDraft(second, null, false));

		DocHistory history = new DocHistory();
		history.initialize();
		SwingUtilities.invokeAndWait(history::start);
		DocHistPanel found = (DocHistPanel) field(history, "docHistoryPanel");
		versions(found);
		Vector picked = new Vector();
		picked.addElement(new DocumentRow("" + second.getDocInd(), "" + second.getExistingDocInd(), 1, true)); // a draft picked in Find
		found.selectDocComplete(picked);
		DocHistPanel button = new DocHistPanel(second.getExistingDocInd(), true, null); // as DocumentEditor's History button opens it
		SwingUtilities.invokeAndWait(() -> WindowSystem.createPanel(button));
		for (DocHistPanel panel : new DocHistPanel[] { found, button }) {
			MultiList versions = versions(panel);
			Vector rows = null;
			for (int i = 0; i < 100 && (rows = versions.getData()).size() == 0; i++) {
				Thread.sleep(100);
			}
			assertEquals(1, rows.size());
			assertEquals(first.getDocInd(), ((DocHistoryRec) rows.elementAt(0)).getDocInd());
		}
	}

	/** the version list of a history panel, once the window has built the panel */
	private static MultiList versions(DocHistPanel panel) throws Exception {
		for (int i = 0; i < 300; i++) {
			Object nav = field(panel, "docHistNavPanel");
			Object result = (nav == null) ? null : field(nav, "resultPanel");
			Object list = (result == null) ? null : field(result, "historyList");
			if (list != null) {
				return (MultiList) list;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("the history panel was not built");
	}

	private static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Find by comment with requests in German, the text typed in lower case, lists the German draft whose comment holds it */
	@Test(timeout = 120000)
	public void commentSearchTypedInLowerCaseFindsTheTranslationDraft() throws Exception {
		mainWindow();
		String word = "Kettle" + System.currentTimeMillis();
		DocumentDraft english = newDraft("Commented " + word);
		assertTrue(DocumentSaver.saveDraft(english, null, false) && DocumentSaver.publishDraft(english, null));
		// Translate into German, as EditDocument.editDocument(row, 2) opens the new translation
		DocumentDraft draft = EditDocument.createDraft(english.getExistingDocInd(), 2, true);
		draft.setDocInd(0);
		draft.setLanguageInd(2);
		draft.setOriginalComments("");
		draft.setNewTranslation(true);
		draft.setComments("Descaled the " + word);
		assertTrue(DocumentSaver.saveDraft(draft, null, false));

		SwingUtilities.invokeAndWait(() -> new SelectDocDlg(true)); // as Find opens it
		SelectDocDlg dlg = SelectDocDlg.getInstance();
		for (int i = 0; i < 300 && field(dlg, "cnr_DOCS") == null; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(500); // the dialog's own thread finishes laying out its controls
		JComboBox types = (JComboBox) field(dlg, "cb_SEARCHTYPE");
		JComboBox docTypes = (JComboBox) field(dlg, "cb_DOCTYPE");
		JComboBox languages = (JComboBox) field(dlg, "cb_LANGUAGE");
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < languages.getItemCount(); i++) {
				if (languages.getItemAt(i) instanceof TypeRec && ((TypeRec) languages.getItemAt(i)).getInd() == 2) {
					languages.setSelectedIndex(i); // German
				}
			}
			for (int i = 0; i < docTypes.getItemCount(); i++) {
				if (((TypeRec) docTypes.getItemAt(i)).getInd() == english.getDocumentType()) {
					docTypes.setSelectedIndex(i);
				}
			}
			for (int i = 0; i < types.getItemCount(); i++) {
				if (types.getItemAt(i).toString().equals(Str.getStr(290))) {
					types.setSelectedIndex(i); // Comment
				}
			}
			((JTextField) field(dlg, "ef_SEARCHARG")).setText(word.toLowerCase());
			((JCheckBox) field(dlg, "ck_REQUEST")).setSelected(true);
			((AbstractButton) field(dlg, "pb_FIND")).doClick();
		});
		DocumentTable list = (DocumentTable) field(dlg, "cnr_DOCS");
		boolean found = false;
		for (int i = 0; i < 300 && !found; i++) {
			Thread.sleep(100);
			Vector rows = list.getData();
			for (int r = 0; rows != null && r < rows.size(); r++) {
				found |= ((DocumentRow) rows.elementAt(r)).getDocumentInd() == draft.getDocInd();
			}
		}
		SwingUtilities.invokeAndWait(() -> dlg.setVisible(false));
		assertTrue("the draft was not found by its comment", found);
	}

	private static boolean mainWindowOpened = false;

	/** the main window, as the program's start-up opens it, once for this class */
	static void mainWindow() {
		if (!mainWindowOpened) {
			mainWindowOpened = true;
			new ImageSystem();
			new GUISystem();
			new ThemeSystem();
			new FontSystem();
			new WindowSystem();
			BookmarkSystem.readBookmarks();
			PropertySystem.putBool(165, true); // the Quick Edit notice was read
			PropertySystem.putBool(65, false); // no What's new
			// the editor layout, stored as the Documents applet's start stores it before any editor
			// opens; stored by the first editor instead, its change notice rebuilds that editor's
			// forms on another thread while the editor is being filled
			Doc.createDefaultEditorLayout();
			new MainWindow();
		}
	}

	/** a view chosen while the Documents list is still drawing the one before is drawn once that drawing ends */
	@Test(timeout = 60000)
	public void viewChosenWhileTheListIsDrawnIsShownAfterIt() throws Exception {
		mainWindow();
		new DocMaintPanel().initialize(); // its list, as the Documents window builds it
		DocListPanel list = DocListPanel.getInstance();
		Vector many = new Vector();
		for (int i = 1; i <= 10000; i++) {
			many.addElement(new DocumentRow("" + i, 1, "" + i, "Row " + i, "QITUSER", 0, "F" + i, 0, null, null, null, "Y", "N", null, false));
		}
		list.setDocuments(many, false);
		while (DocListPanel.refreshThread == null) {
			Thread.sleep(1);
		}
		Thread.sleep(200); // well into drawing the rows
		list.setDocuments(new Vector(many.subList(0, 1)), false); // the next view's rows, as DocMaintPanel hands them on
		for (int i = 0; i < 200 && DocListPanel.getMainDocuments().size() != 1; i++) {
			Thread.sleep(100);
		}
		assertEquals(1, DocListPanel.getMainDocuments().size());
	}

	/** the Documents list puts its new tree in place on the event thread */
	@Test(timeout = 60000)
	public void documentListTreeIsSetOnTheEventThread() throws Exception {
		mainWindow();
		new DocMaintPanel().initialize();
		DocListPanel list = DocListPanel.getInstance();
		Vector<Boolean> onEventThread = new Vector<>();
		list.getDocumentTree().getJTree().addPropertyChangeListener("model",
				e -> onEventThread.addElement(SwingUtilities.isEventDispatchThread()));
		Vector one = new Vector();
		one.addElement(new DocumentRow("1", 1, "1", "Row 1", "QITUSER", 0, "F1", 0, null, null, null, "Y", "N", null, false));
		list.setDocuments(one, false);
		while (onEventThread.isEmpty()) {
			Thread.sleep(10);
		}
		assertTrue(onEventThread.firstElement());
	}

	/** a published Software Download opened again from the Documents list shows its downloadable form and its files */
	@Test(timeout = 60000)
	public void reopenedDownloadDocumentShowsItsDownloadableFormAndFiles() throws Exception {
		mainWindow();
		DocumentDraft draft = publishedDownload();
		DocumentRow row = new DocumentRow("" + draft.getExistingDocInd(), 1, false);
		SwingUtilities.invokeAndWait(() -> EditDocument.editDocument(row)); // as DocMaintPanel.editCurrentDoc

		DownloadableInfoPanel form = null; // only a download document's editor has one
		DList files = null; // filled by the editor's own thread (DocumentEditor.THREAD_SET_EDIT), before the form
		for (int i = 0; i < 100 && (files == null || files.getModel().getSize() == 0 || form.getWidth() == 0); i++) {
			Thread.sleep(100);
			form = find(MainWindow.getInstance(), DownloadableInfoPanel.class);
			files = form == null ? null : find(find(SwingUtilities.getAncestorOfClass(DocumentEditor.class, form), FileAttachmentPanel.class), DList.class);
		}
		assertTrue("the downloadable form was not laid out", form != null && form.getWidth() > 0);
		assertEquals(2, files.getModel().getSize());
		TypePubRec publication = (TypePubRec) find(form, JComboBox.class).getSelectedItem();
		assertNotNull("the form shows no publication", publication);
		assertEquals(draft.getPublicationType(), publication.getInd());
		DocumentEditor editor = (DocumentEditor) SwingUtilities.getAncestorOfClass(DocumentEditor.class, form);
		SwingUtilities.invokeAndWait(() -> MainWindow.getInstance().closePanel(editor, null));
	}

	/** the hot news date of a document without hot news cannot be typed in the editor */
	@Test
	public void hotNewsDateIsClosedWhileHotNewsIsUnticked() throws Exception {
		mainWindow();
		DocumentDraft draft = newDraft("No hot news " + System.currentTimeMillis());
		DocEditPanel[] panel = new DocEditPanel[1];
		SwingUtilities.invokeAndWait(() -> { // as DocumentEditor builds its edit panel
			panel[0] = new DocEditPanel();
			panel[0].setDocument(draft);
			panel[0].setEnabled(true);
		});
		assertFalse(((Component) field(find(panel[0], PublishingOptionsPanel.class), "hotNewsDate")).isEnabled());
	}

	/** Edit > Paste > Paste text of the main window in the Documents list opens a new document with the copied text */
	@Test
	public void pasteTextInTheDocumentsListOpensANewDocument() throws Exception {
		mainWindow();
		JMenu edit = MainWindow.getInstance().getJMenuBar().getMenu(1);
		int items = edit.getItemCount();
		Doc doc = new Doc();
		doc.initialize();
		doc.start();
		// the Documents list is the window's panel once it has put its items into the Edit menu
		for (int i = 0; i < 300 && edit.getItemCount() == items; i++) {
			Thread.sleep(100);
		}

		JMenuItem pasteText = ((JMenu) edit.getItem(2)).getItem(0);
		assertEquals(Str.getStr(59), pasteText.getText());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("Fan noise: clean the heat sink"), null);
		SwingUtilities.invokeAndWait(pasteText::doClick);

		DocumentEditor editor = null;
		for (int i = 0; i < 300 && (editor = find(MainWindow.getInstance(), DocumentEditor.class)) == null; i++) {
			Thread.sleep(100);
		}
		assertTrue("no document opened", editor != null);
		Field draft = DocumentEditor.class.getDeclaredField("draft");
		draft.setAccessible(true);
		assertEquals("Fan noise: clean the heat sink", ((DocumentDraft) draft.get(editor)).getDocumentBody().getBody());
	}

	/** a body opened in the word processor, a word added and saved three times (with an editor comment put in and taken
	 * out, and a stamped graphic), is stored alone behind the Generator marker */
	@Test(timeout = 120000)
	public void wordProcessorStoresTheBodyAloneAcrossEdits() throws Exception {
		mainWindow();
		PropertySystem.putString(30, Files.createTempDirectory("temp").toString()); // the user's temp dir
		PropertySystem.putString(23, new File("").getAbsolutePath()); // the home folder, which holds skins/
		DocumentDraft draft = newDraft("Kettle " + System.currentTimeMillis());
		draft.setDocumentBody(new DocumentBody(""));
		DocumentDraft target = newDraft("Linked " + System.currentTimeMillis()); // a published document to link to
		assertTrue(DocumentSaver.saveDraft(target, null, false) && DocumentSaver.publishDraft(target, null));
		Document published = new Document(target.getExistingDocInd(), 1);
		assertEquals(0, published.readFromDatabase());
		DocumentRow row = new DocumentRow("" + published.getDocInd(), 1, "" + published.getDocInd(), published.getTitle(),
				"QITUSER", 0, published.getFilename(), 0, null, null, null, "Y", "N", null, false); // as the search lists it
		Field wordProc = WordProcFrame.class.getDeclaredField("wordProc");
		wordProc.setAccessible(true);
		String text = "";
		for (String typed : new String[] { "Copper kettle", " brass", " pot" }) {
			WordProcFrame frame = new WordProcFrame(draft, 21); // as DocumentEditor opens the body
			WordProcessorBean wp = null;
			// loaded once the page WordProcUtil.prepareHTMLForEdit makes (its style names Helvetica) is in
			for (int i = 0; i < 300 && (wp == null || !wp.getDocumentContentsAsHTML().contains("Helvetica")); i++) {
				Thread.sleep(100);
				wp = (WordProcessorBean) wordProc.get(frame);
			}
			WordProcessorBean editor = wp;
			if (typed.equals(" brass")) { // an editor comment put in between the two words and taken out again
				SwingUtilities.invokeAndWait(() -> {
					editor.gotoBeginningOfDocument(false);
					for (int i = 0; i < "Copper".length(); i++) {
						editor.gotoNextCharacter(false);
					}
					button(frame, "pb_COMMENTS").doClick(); // a DButton acts on a thread of its own
				});
				// the comment's bookmark waits at the cursor for the text typed next
				JEditorPane pane = find(editor, JEditorPane.class);
				for (int i = 0; i < 100 && !((StyledEditorKit) pane.getEditorKit()).getInputAttributes().isDefined(HTML.Tag.A); i++) {
					Thread.sleep(100);
				}
				SwingUtilities.invokeAndWait(() -> editor.insertText("check this"));
				SwingUtilities.invokeLater(() -> button(frame, "pb_DELCOMMENTS").doClick());
				answerYes();
			}
			SwingUtilities.invokeAndWait(() -> {
				editor.gotoEndOfDocument(false);
				editor.insertText(typed);
				if (typed.equals(" pot")) {
					frame.stampGraphic("diskette.gif"); // as StampedGraphicDlg hands on the graphic chosen
					frame.createDocLink(row); // with nothing selected: the linked icon
				}
			});
			assertTrue(frame.saveContent());
			frame.finalize();
			text += typed;
		}
		String body = draft.getDocumentBody().getBody();
		String marker = "<META NAME=Generator CONTENT=QuestInput>";
		assertTrue(body, body.startsWith(marker) && body.contains(text));
		String rest = body.substring(marker.length()).toLowerCase();
		for (String tag : new String[] { "<html", "<head", "<body", "<style", "<meta", "<!--", "generator" }) {
			assertFalse(body, rest.contains(tag));
		}
		assertTrue(body, rest.split("<font").length <= 3); // the saved font wrapper and the text's font run
		assertFalse(body, rest.contains("check this") || rest.contains("editorcomments"));
		assertTrue(body, body.contains("<img src=\"###IMAGELOC###diskette.gif\">")); // a stamped graphic, found on the web server
		assertTrue(new File(PropertySystem.getString(30), "diskette.gif").length() > 0); // the copy the editor shows
		assertTrue(body, body.toLowerCase().contains("<a href=\"" + published.getFilename().toLowerCase()
				+ ".html\"><img src=\"###imageloc###doclink.gif\"></a>"));
		assertTrue(new File(PropertySystem.getString(30), "doclink.gif").length() > 0);
	}

	/** New document: Blank document chosen, then the dialog closed by its window button, opens nothing and fails nowhere */
	@Test(timeout = 60000)
	public void newDocumentDialogClosedByItsWindowButtonOpensNothing() throws Exception {
		mainWindow();
		Throwable[] failure = new Throwable[1];
		Thread create = new Thread(() -> { // as the Documents window's New button runs it
			try {
				DocMaintPanel.createNewDoc(MainWindow.getInstance(), null);
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		create.start();
		NewDocumentDlg dlg = (NewDocumentDlg) QuestLogon.showing(NewDocumentDlg.class);
		SwingUtilities.invokeAndWait(((AbstractButton) field(dlg, "pb_NEWDOC"))::doClick); // the type list shows, no type chosen
		while (!((Component) field(dlg, "docTypePanel")).isShowing()) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING)));
		create.join(10000);
		assertNull(failure[0]);
	}

	/** a toolbar button of the word processor */
	private static AbstractButton button(WordProcFrame frame, String name) {
		try {
			Field field = WordProcFrame.class.getDeclaredField(name);
			field.setAccessible(true);
			return (AbstractButton) field.get(frame);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** presses Yes on each question box that shows, until none has shown for a second */
	private static void answerYes() throws Exception {
		for (int idle = 0; idle < 10; idle++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window instanceof InfoBoxDlg && window.isShowing()) {
					AbstractButton yes = labelled((Container) window, "Yes");
					SwingUtilities.invokeAndWait(yes::doClick);
					idle = 0;
				}
			}
		}
	}

	/** presses Ok on the info boxes showing */
	private static void pressOk() throws Exception {
		for (Window window : Window.getWindows()) {
			if (window instanceof InfoBoxDlg && window.isShowing()) {
				AbstractButton ok = labelled((Container) window, "Ok");
				SwingUtilities.invokeAndWait(ok::doClick);
			}
		}
	}

	/** the button in parent, at any depth, that shows the given text */
	private static AbstractButton labelled(Container parent, String text) {
		for (Component c : parent.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
			AbstractButton found = (c instanceof Container) ? labelled((Container) c, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static <T> T find(Container parent, Class<T> type) {
		if (parent == null) {
			return null; // the editor's thread has not put it in place yet
		}
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
