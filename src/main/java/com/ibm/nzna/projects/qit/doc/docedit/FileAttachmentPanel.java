/*
 * A Swing panel that lists one document's file attachments and lets the user add local files or
 * remote URLs, edit, hide, remove, de-associate, reorder, link and verify them, and download them
 * over FTP. setDocument must run before any handler that reads the document field, because that
 * field starts null. setDocument registers the panel as a property listener and fills the list
 * through refreshList. Most edits set a record status on each DocumentFile (insert, update,
 * delete, de-associate), and the list is then rebuilt from the document's attachments as filtered
 * by QuestUtil.getValidData. The processDocumentChanged flag and the document's own
 * property-change switch keep listener-driven reloads from running while the list and the document
 * are being changed together.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentFile;
import com.ibm.nzna.projects.common.quest.doc.DocumentFileDependency;
import com.ibm.nzna.projects.common.quest.doc.DocumentPropertyListener;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.gui.DocumentDlg;
import com.ibm.nzna.projects.qit.doc.gui.DocumentFileRenderer;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.shared.ftp.FTP.Ftp;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DList;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.ListPanel;
import com.ibm.nzna.shared.gui.ValueLabel;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Implements DocumentPropertyListener so that FILE_ATTACHMENTS events from the document reload the
 * list, and ListSelectionListener and ActionListener to drive the buttons. Authority, AppConst and
 * DocConst supply the AUTH_ and STR_ constants that are used unqualified below.
 */
public class FileAttachmentPanel extends DPanel implements DocumentPropertyListener,
	ListSelectionListener, Authority, AppConst, DocConst, ActionListener {

	/** Contains the data for the lb_FILES element */
	private DefaultListModel	listModel = new DefaultListModel();

	/** Panel for the buttons */
	private ListPanel	buttonPanel = new ListPanel();

	/** The file list */
	private DList	lb_FILES = new DList();

	/** Scroller for the file list */
	private JScrollPane	scr_FILES = new JScrollPane(lb_FILES);

	/** Displays the version of the file selection */
	private JLabel	st_VERSION = new JLabel();

	/** Displays the location of the file selection */
	private JLabel	st_LOCATION = new JLabel();

	/** Version label */
	private ValueLabel	vl_VERSION = new ValueLabel(Str.getStr(STR_VERSION), st_VERSION);

	/** Location label */
	private ValueLabel	vl_LOCATION = new ValueLabel(Str.getStr(STR_LOCATION), st_LOCATION);

	/** Whether document change events are processed */
	private boolean	processDocumentChanged = true;

	/** Add local file button */
	private DButton	pb_ADD_LOCAL = new DButton(Str.getStr(STR_ADD_LOCAL));

	/** Add remote file button */
	private DButton	pb_ADD_REMOTE_URL = new DButton(Str.getStr(STR_ADD_REMOTE_URL));

	/** Edit file button */
	private DButton	pb_EDIT = new DButton(Str.getStr(STR_EDIT));

	/** Hide file button */
	private DButton	pb_HIDE = new DButton(Str.getStr(STR_HIDE));

	/** Remove file button */
	private DButton	pb_REMOVE = new DButton(Str.getStr(STR_REMOVE));

	/** Download file button */
	private DButton	pb_DOWNLOAD = new DButton(Str.getStr(STR_DOWNLOAD));

	/** Verify button */
	private DButton	pb_VERIFY = new DButton(Str.getStr(STR_VERIFY));

	/** Add Dependencies button */
	private DButton	pb_ADDLINK = new DButton("Dependencies");

	/** Associate file button */
	private DButton	pb_ASSOC = new DButton(Str.getStr(STR_ASSOC));

	/** Dis-associate file button */
	private DButton	pb_DEASSOC = new DButton(Str.getStr(STR_DEASSOC));

	/** File up list button */
	private DButton	pb_UP = new DButton(Str.getStr(STR_UP));

	/** File down list button */
	private DButton	pb_DOWN = new DButton(Str.getStr(STR_DOWN));

	/** Filler button */
	private DButton	fillerButton = new DButton("");

	/** Local version of the document passed in */
	private Document	document = null;

	/**
	 * Creates a new FileAttachmentPanel for the document to display
	 */
	public FileAttachmentPanel() {
		// Every button that needs a selected file starts disabled; valueChanged enables them once
		// the list has a selection.
		setBackground(Color.white);
		pb_EDIT.setEnabled(false);
		pb_HIDE.setEnabled(false);
		pb_REMOVE.setEnabled(false);
		pb_DOWNLOAD.setEnabled(false);
		pb_VERIFY.setEnabled(false);
		pb_ADDLINK.setEnabled(false);
		pb_ASSOC.setEnabled(true);
		pb_DEASSOC.setEnabled(false);
		pb_UP.setEnabled(false);
		pb_DOWN.setEnabled(false);
		// The filler button only pads the button column, so it is disabled and gets no listener.
		fillerButton.setEnabled(false);

		// The renderer draws each DocumentFile cell. The model is the shared listModel that
		// refreshList, addLocalFile and addRemoteFile write into.
		lb_FILES.setCellRenderer(new DocumentFileRenderer());
		lb_FILES.setModel(listModel);
		// The value labels take their font and colour from the look-and-feel defaults. The casts
		// expect those keys to hold a Font and a Color.
		st_VERSION.setFont((Font)UIManager.getDefaults().get("Form.valueFont"));
		st_VERSION.setForeground((Color)UIManager.getDefaults().get("Form.valueForeground"));
		st_LOCATION.setFont((Font)UIManager.getDefaults().get("Form.valueFont"));
		st_LOCATION.setForeground((Color)UIManager.getDefaults().get("Form.valueForeground"));
		// Every button reports to actionPerformed, which dispatches on the event source.
		pb_ADD_LOCAL.addActionListener(this);
		pb_ADD_REMOTE_URL.addActionListener(this);
		pb_EDIT.addActionListener(this);
		pb_HIDE.addActionListener(this);
		pb_REMOVE.addActionListener(this);
		pb_DOWNLOAD.addActionListener(this);
		pb_VERIFY.addActionListener(this);
		pb_ADDLINK.addActionListener(this);
		pb_ASSOC.addActionListener(this);
		pb_DEASSOC.addActionListener(this);
		pb_UP.addActionListener(this);
		pb_DOWN.addActionListener(this);
		lb_FILES.addListSelectionListener(this);
		// The list's own action event is handled in actionPerformed the same way as the Edit
		// button.
		lb_FILES.addActionListener(this);

		setPreferredSize(new Dimension(600,335));
		// doLayout below sets explicit bounds after the layout manager runs, so those bounds
		// decide where each child appears.
		setLayout(new BorderLayout());

		buttonPanel.add(pb_ADD_LOCAL);
		buttonPanel.add(pb_ADD_REMOTE_URL);
		buttonPanel.add(pb_EDIT);
		buttonPanel.add(pb_HIDE);
		buttonPanel.add(pb_REMOVE);
		buttonPanel.add(pb_DOWNLOAD);
		buttonPanel.add(pb_VERIFY);
		buttonPanel.add(pb_ADDLINK);
		buttonPanel.add(pb_ASSOC);
		buttonPanel.add(pb_DEASSOC);
		// The filler is added between the action buttons and the Up/Down pair, leaving a gap in
		// the column.
		buttonPanel.add(fillerButton);
		buttonPanel.add(pb_UP);
		buttonPanel.add(pb_DOWN);

		add(vl_VERSION);
		add(vl_LOCATION);
		add(buttonPanel);
		add(scr_FILES);
		buttonPanel.setPreferredSize(new Dimension(105,335));
	}

	/**
	 * Standard layout manager.<br>
	 * <i>Note:</i> This method is automatically called when validate() is
	 * called
	 */
	public void doLayout() {
		// For example, on a 600x335 panel the list takes 475x295 at the origin and the button
		// column takes 115x295 at x=475. The version and location rows start at y=295, each
		// rowHeight tall.
		Dimension	size = getSize();
		int	left = 0;
		int	top = 0;
		int	rowHeight = GUISystem.getRowHeight();

		// super.doLayout runs first so the setBounds calls that follow override whatever the
		// BorderLayout assigned.
		super.doLayout();
		scr_FILES.setBounds(0,0,size.width-125, size.height-40);
		buttonPanel.setBounds(size.width-125,0,115, size.height-40);
		top = size.height-40;
		// left is 0, so each value row spans the full panel width.
		vl_VERSION.setBounds(left, top, size.width-left*2, rowHeight);
		top += rowHeight;
		vl_LOCATION.setBounds(left, top, size.width-left*2, rowHeight);
	}

	/**
	 * Listener for events from the components registered with this panel
	 */
	public void actionPerformed(ActionEvent e) {
		DocumentFile	file;

		// Every action is ignored while the panel is disabled, even though the buttons themselves
		// may still look enabled.
		if(isEnabled()) {
			// Edit and the list action both open the edit dialog on the single selected file.
			// refreshData runs after the dialog call returns, so the version and location labels
			// show any changes.
			if(((e.getSource() == pb_EDIT) || (e.getSource() == lb_FILES))) {
				new FileAttachmentDlg(GUISystem.getParentDefWin(this), (DocumentFile)lb_FILES.getSelectedValue());
				revalidate();
				refreshData();
			} else if(e.getSource() == pb_ADD_LOCAL) {
				addLocalFile();
			} else if(e.getSource() == pb_ADD_REMOTE_URL) {
				addRemoteFile();
			} else if(e.getSource() == pb_REMOVE) {
				Object[] selection = lb_FILES.getSelectedValues();
				// Clearing the flag stops property events fired while each file is marked from
				// reloading the list through setDocument in the middle of the loop; the list is
				// rebuilt once afterwards.
				processDocumentChanged = false;
				if(selection != null && selection.length > 0) {
					for(int ii=0; ii<selection.length; ii++) {
						try {
							// Each selected file falls into one of three cases. A symbolic link is
							// deleted along with any matching child files. A file that other
							// documents link to is kept, and the user may view those documents.
							// Anything else is marked REC_DELETE.
							if(((DocumentFile)selection[ii]).isSymbolicLink() ) {
								deleteSymbolicLinkFile((DocumentFile)selection[ii]);
							} else if(((DocumentFile)selection[ii]).isFileLinked()) {
								if(GUISystem.printBox("Question", new StringBuffer("The file '").append(((DocumentFile)selection[ii]).getFilename()).append("' is linked from other documents and cannot be deleted ").append("until no other document links to this file.  Would you like ").append("to see a list of documents that link to this file?").toString())) {
									Vector docs = new Vector(1);
									try {
										docs = ((DocumentFile)selection[ii]).getLinkedDocuments();
									} catch(Exception ee) {}
									new DocumentDlg(GUISystem.getParentDefWin(this), docs);
								}
							} else {
								((DocumentFile)selection[ii]).updateRecStatus(PersistentRec.REC_DELETE);
							}
						} catch(Exception ee) {
						}
					}
					refreshList();
				}
				processDocumentChanged = true;
				// The flag is restored before the event fires, so this panel's documentChanged
				// reloads the list as well. The event fires even when nothing was selected.
				document.firePropertyChanged(Document.FILE_ATTACHMENTS);
			} else if(e.getSource() == pb_UP) {
				WinUtil.moveItemUp(lb_FILES);
				// After WinUtil moves the selection, reorderFiles renumbers each valid file from
				// its new list position.
				reorderFiles();
			} else if(e.getSource() == pb_DOWN) {
				WinUtil.moveItemDown(lb_FILES);
				reorderFiles();
			} else if(e.getSource() == pb_VERIFY) {
				verifyFile(lb_FILES.getSelectedValues());
			} else if(e.getSource() == pb_DOWNLOAD) {
				// Download uses only the first selected file, while Verify takes the whole
				// selection.
				file = (DocumentFile)lb_FILES.getSelectedValue();
				if(file != null) {
					downloadFilesFromTemp(file);
				}
			} else if(e.getSource() == pb_DEASSOC) {
				if(GUISystem.printBox(STR_QUESTION, STR_FILE_DEASSOC_WARNING)) {
					Object[] selection = lb_FILES.getSelectedValues();
					int	docStatus;

					if(selection != null && selection.length > 0 ) {
						// The flag is cleared only when there is a selection. Unlike the Remove
						// path, no FILE_ATTACHMENTS event is fired when this path finishes.
						processDocumentChanged = false;
						for(int ii=0; ii<selection.length; ii++) {
							try {
								if(((DocumentFile)selection[ii]).isSymbolicLink() ) {
									deleteSymbolicLinkFile((DocumentFile)selection[ii]);
								} else if(((DocumentFile)selection[ii]).isMasterFile()) {
									if(GUISystem.printBox("Question", new StringBuffer("The file '").append(((DocumentFile)selection[ii]).getFilename()).append("' is linked from other documents and cannot be deleted ").append("until no other document links to this file.  Would you like ").append("to see a list of documents that link to this file?").toString())) {
										Vector docs = new Vector(1);
										try {
											docs = ((DocumentFile)selection[ii]).getLinkedDocuments();
										} catch(Exception ee) {}
										new DocumentDlg(GUISystem.getParentDefWin(this), docs);
									}
								} else {
									// A file that is itself linked is deleted outright; otherwise
									// it is marked REC_DEASSOCIATE. docStatus records which case
									// applied, so the children found below get the matching
									// treatment.
									if(((DocumentFile)selection[ii]).isFileLinked()) {
										((DocumentFile)selection[ii]).updateRecStatus(PersistentRec.REC_DELETE);
										docStatus = PersistentRec.REC_DELETE;
									} else {
										((DocumentFile)selection[ii]).updateRecStatus(DocumentFile.REC_DEASSOCIATE);
										docStatus = DocumentFile.REC_DEASSOCIATE;
									}

									// Each dependency names a child by filename, and every list
									// entry with that name is either deleted with its parent or,
									// on de-association, cleared of its child flag and marked for
									// update. The search covers the whole list model, so 3
									// dependencies over 10 entries make 30 comparisons.
									Vector fileChildren = ((DocumentFile)selection[ii]).getChildren();
									if (fileChildren != null) {
										for(int yy=0; yy<fileChildren.size(); yy++) {
											String childFile = ((DocumentFileDependency)fileChildren.elementAt(yy)).getChildFilename();
											for(int jj=0; jj<lb_FILES.getModel().getSize(); jj++) {
												DocumentFile currFile = (DocumentFile)lb_FILES.getModel().getElementAt(jj);
												if(childFile.equals(currFile.getFilename())) {
													if(docStatus == PersistentRec.REC_DELETE) {
														currFile.updateRecStatus(PersistentRec.REC_DELETE);
													} else {
														currFile.setIsChild(false);
														currFile.updateRecStatus(PersistentRec.REC_UPDATE);
													}
												}
											}
										}
									}
								}
							} catch(Exception ee) {
							}
						}
						refreshList();
						processDocumentChanged = true;
					}
				}
			} else if(e.getSource() == pb_ASSOC) {
				// The cast requires the current document to be a DocumentDraft; any other Document
				// type throws ClassCastException here, and the same holds for the Dependencies
				// button.
				new AssociateFileDlg(GUISystem.getParentDefWin(this), (DocumentDraft)document);
			} else if(e.getSource() == pb_ADDLINK) {
				new LinkFileDlg(GUISystem.getParentDefWin(this), (DocumentFile)lb_FILES.getSelectedValue(), (DocumentDraft)document);
				revalidate();
				refreshList();
			} else if(e.getSource() == pb_HIDE) {
				// Hide uses only the first selected file and toggles its hidden flag.
				updateHidden((DocumentFile)lb_FILES.getSelectedValue());
				revalidate();
				refreshList();
			}
		}
	}

	/**
	 * For handling events from the component registered with this panel
	 */
	public void valueChanged(ListSelectionEvent e) {
		// This method is also called directly with a null event from refreshList and setEnabled,
		// so it never reads e.
		if(isEnabled()) {
			DocumentFile file = (DocumentFile)lb_FILES.getSelectedValue();
			boolean hasSelected = (file != null);

			pb_EDIT.setEnabled(hasSelected);
			pb_DOWNLOAD.setEnabled(hasSelected);
			pb_VERIFY.setEnabled(hasSelected);
			if (hasSelected) {
				// For a local file that is not a symbolic link, Dependencies is allowed only when
				// the file is not itself a child. Hide and Remove are allowed, and De-associate
				// also needs AUTH_AUTHOR for the document's language.
				if (file.getType().equals(Str.getStr(STR_LOCAL_FILE_TYPE)) &&
				!file.isSymbolicLink()) {
					pb_ADDLINK.setEnabled(!file.getIsChild());
					pb_HIDE.setEnabled(hasSelected);
					pb_REMOVE.setEnabled(hasSelected);
					pb_DEASSOC.setEnabled(hasSelected && UserSystem.hasAuthority(AUTH_AUTHOR, document.getLanguageInd()));
				} else {
					// URL files and symbolic links cannot take dependencies or be hidden. A
					// symbolic link that is a child also cannot be removed or de-associated.
					pb_ADDLINK.setEnabled(false);
					pb_HIDE.setEnabled(false);
					if (file.isSymbolicLink() && file.getIsChild()) {
						pb_REMOVE.setEnabled(false);
						pb_DEASSOC.setEnabled(false);
						pb_REMOVE.setEnabled(false);
					} else {
						pb_REMOVE.setEnabled(hasSelected);
						pb_DEASSOC.setEnabled(hasSelected && UserSystem.hasAuthority(AUTH_AUTHOR, document.getLanguageInd()));
					}
				}
				// The Hide button also serves as Unhide: its label follows the selected file's
				// hidden flag, where "Y" means hidden.
				pb_HIDE.setText(file.getHidden().equals("Y")?Str.getStr(STR_UNHIDE):Str.getStr(STR_HIDE));
			} else {
				pb_ADDLINK.setEnabled(false);
				pb_HIDE.setEnabled(false);
				pb_REMOVE.setEnabled(false);
				pb_DEASSOC.setEnabled(false);
			}
			// Up and Down are enabled for any selection, including the first and last rows.
			pb_UP.setEnabled(hasSelected);
			pb_DOWN.setEnabled(hasSelected);
		}
		// refreshData runs even when the panel is disabled, so the version and location labels
		// always follow the selection.
		refreshData();
	}

	/**
	 * Refreshes the displayed data
	 */
	private void refreshData() {
		// With several rows selected, getSelectedValue gives the first one, so the labels describe
		// only that file.
		DocumentFile file = (DocumentFile)lb_FILES.getSelectedValue();

		if(file != null) {
			st_VERSION.setText(file.getVersion());
			st_LOCATION.setText(file.getLocation());
		} else {
			st_VERSION.setText("");
			st_LOCATION.setText("");
		}
	}

	/**
	 * Sets the new document for this panel
	 */
	public void setDocument(Document document) {
		// The panel first unregisters from the previous document so that document's events no
		// longer reach it. documentChanged calls this with the same document, which removes the
		// listener and adds it again. A null argument throws at addDocumentPropertyListener.
		if (this.document != null) {
			this.document.removeDocumentPropertyListener(this);
		}
		document.addDocumentPropertyListener(this);
		this.document = document;
		refreshList();
	}

	/**
	 * Redraws the list
	 */
	private void refreshList() {
		Vector files = document.getFileAttachments();
		// The list model is replaced only when the filtered vector is non-null; a null result
		// leaves the old rows in place.
		files = QuestUtil.getValidData(files);

		if(files != null) {
			WinUtil.setListData(files,listModel);
		}

	    // When the first file's orderNum is 0, every file is numbered by position; three files get
	    // 1, 2 and 3.
	    if(files != null && files.size() > 0 && files.elementAt(0) != null && ((DocumentFile)files.elementAt(0)).getOrderNum() == 0) {
			for(int ii=0; ii<files.size(); ii++) {
				((DocumentFile)files.elementAt(ii)).setOrderNum(ii+1);
			}
			// do not notify listeners while storing the order numbers
			document.setPropertyChangeEnabled(false);
			// The document's attachments are replaced with what the list now shows, while change
			// events are off.
			document.setFileAttachments(WinUtil.getListData(lb_FILES));
			document.setPropertyChangeEnabled(true);
		}
		// valueChanged(null) recomputes the button states for whatever selection survived the
		// reload.
		valueChanged(null);
	}

	/**
	 * Adds a file to the list on the local system
	 */
	private void addLocalFile() {
		// getFileOpen returns an array whose index 0 is the chosen file and whose index 1 is
		// stored below as the import directory; a null result skips everything.
		File[] openFile = GUISystem.getFileOpen(GUISystem.getParentDefWin(this), Str.getStr(STR_FILE_ATTACHMENT), PropertySystem.getString(PropertySystem.PROPERTY_IMPORT_DIRECTORY));
		DocumentFile documentFile;
		DocumentFile currentFile;

		if(openFile != null) {
			try {
				File newFile = new File(openFile[0].toString());
				// The lookup below uses the lowercased name without its path, so it matches only
				// stored filenames in that form.
				String filename = Text.stripPath(openFile[0].toString().toLowerCase());
				documentFile = null;
				currentFile = null;

				// A missing or zero-length file is rejected with STR_FILE_INVALID_SIZE_ZERO.
				if (newFile.exists() && newFile.length() > 0) {
					Vector	tempSelect = new Vector();

					// change file name to all lower case
					newFile.renameTo(new File(openFile[0].toString().toLowerCase()));
					// A name that is already attached but marked REC_NOINSERT or REC_DELETE is
					// restored rather than added again. A live match is refused, and only an
					// unknown name creates a new attachment.
					if ((currentFile = getFileAttachment(filename)) != null &&
						(currentFile.getRecStatus() == PersistentRec.REC_NOINSERT ||
						 currentFile.getRecStatus() == PersistentRec.REC_DELETE) ) {
						if (GUISystem.printBox(GUISystem.getParentDefWin(this),"Question","The file you are adding was previously deleted, this file will now be 'undeleted'. You may use the 'Edit' button to edit any information about the file. You may also use the 'Refresh File' button while editing the file to edit the contents of the file. Press <b>'Yes'</b> to continue, or <b>'No'</b> to cancel")) {
							// The status goes back to REC_NOCHANGE before refreshList so the file
							// is listed again. It is then reset to a plain local, non-link file
							// and opened for editing.
							currentFile.updateRecStatus(PersistentRec.REC_NOCHANGE);
							refreshList();

							currentFile.setType(Str.getStr(STR_LOCAL_FILE_TYPE));
							currentFile.setSymbolicLink("N");
							new FileAttachmentDlg(GUISystem.getParentDefWin(this), currentFile);
							revalidate();
							refreshData();
							document.firePropertyChanged(Document.FILE_ATTACHMENTS);
						}
					} else if (currentFile == null) {
						// Keys are generated before getDocInd is read for the new attachment.
						document.generateKeys();
						documentFile = new DocumentFile(document.getDocInd(), filename);
						documentFile.setSize(newFile.length());
						documentFile.setLocalFilename(openFile[0].toString().toLowerCase());
						documentFile.setType(Str.getStr(STR_LOCAL_FILE_TYPE));
						documentFile.setSymbolicLink("N");
						documentFile.setHidden("N");
						// The status is set to REC_NOCHANGE and then to REC_INSERT; addRemoteFile
						// does the same, and updateHidden uses the pair with REC_UPDATE.
						documentFile.updateRecStatus(PersistentRec.REC_NOCHANGE);
						documentFile.updateRecStatus(PersistentRec.REC_INSERT);

						// The directory is remembered only when a new file is added, not on the
						// undelete path.
						PropertySystem.putString(PropertySystem.PROPERTY_IMPORT_DIRECTORY, openFile[1].getAbsolutePath());

						new FileAttachmentDlg(GUISystem.getParentDefWin(this), documentFile);
						// The file is added only if the dialog left a non-null description;
						// otherwise it is discarded.
						if(documentFile.getDescription() != null) {
							// Property events are off while the attachment goes into both the
							// document and the list model, so documentChanged does not rebuild the
							// list halfway. A single FILE_ATTACHMENTS event follows once the new
							// row is selected.
							document.setPropertyChangeEnabled(false);
							document.addFileAttachment(documentFile);
							tempSelect.addElement(documentFile);
							listModel.addElement(documentFile);
							document.setPropertyChangeEnabled(true);
							try {
								// A failure to select the new row is ignored, because the
								// attachment is already stored.
								WinUtil.selectItems(lb_FILES, tempSelect);
							} catch (Throwable e) {
							}
							document.firePropertyChanged(Document.FILE_ATTACHMENTS);
						}
					} else {
						GUISystem.printBox(STR_INFO, STR_FILE_ALREADY_EXISTS_IN_DOCUMENT);
					}
				} else {
					GUISystem.printBox(STR_INFO, STR_FILE_INVALID_SIZE_ZERO);
				}
			} catch (Exception e) {
				// Any exception is logged and reported as a generic error, and the attachment list
				// is left as it stood at that point.
				LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
			}
		}
	}

	/**
	 * Adds a remote file to the list
	 */
	private void addRemoteFile() {
		// Builds a URL-type attachment with empty fields for the dialog to fill. Unlike
		// addLocalFile, it does not call generateKeys or pass a document index.
		DocumentFile documentFile = new DocumentFile();
		Vector	tempSelect = new Vector();

		documentFile.setFilename("");
		documentFile.setSize(0);
		documentFile.setLocation("");
		documentFile.setVersion("");
		documentFile.setURL("");
		documentFile.setType(Str.getStr(STR_URL_FILE_TYPE));
		documentFile.setSymbolicLink("N");
		documentFile.setHidden("N");
		documentFile.updateRecStatus(PersistentRec.REC_NOCHANGE);
		documentFile.updateRecStatus(PersistentRec.REC_INSERT);
		new FileAttachmentDlg(GUISystem.getParentDefWin(this), documentFile);
		if(documentFile.getDescription() != null) {
			document.setPropertyChangeEnabled(false);
			document.addFileAttachment(documentFile);
			tempSelect.addElement(documentFile);
			listModel.addElement(documentFile);
			document.setPropertyChangeEnabled(true);
			try {
				WinUtil.selectItems(lb_FILES, tempSelect);
			} catch (Throwable e) {
			}
			document.firePropertyChanged(Document.FILE_ATTACHMENTS);
		}
	}

	/**
	 * Returns the file attachment whose filename matches the value of filename
	 * @param filename Filename to match
	 * @return  DocumentFile that matches filename or null if not found
	 */
	private DocumentFile getFileAttachment(String filename) {
		DocumentFile foundFile = null;
		// The search covers the unfiltered attachments, including ones marked deleted, so
		// addLocalFile can restore them. The search stops at the first match, and each stored
		// filename must be non-null or equals throws.
		Vector files = document.getFileAttachments();

		if (files != null && files.size() > 0) {
			for (int ii = 0, size = files.size();  foundFile == null && ii < size; ii++) {
				if (((DocumentFile)files.elementAt(ii)).getFilename().equals(filename)) {
					foundFile = (DocumentFile) files.elementAt(ii);
				}
			}
		}

		return foundFile;
	}

	/**
	 * Prints the filenames of all the files that are associated with the
	 * document and their recStatus to the console
	 */
	private void writeFileRecStatus() {
		// Writes one line per attachment to standard error, giving its filename and numeric record
		// status.
		Vector files = document.getFileAttachments();

		if (files != null && files.size() > 0) {
			for (int ii = 0, size = files.size();  ii < size; ii++) {
				System.err.println(new StringBuffer("Filename: ").append(((DocumentFile)files.elementAt(ii)).getFilename()).append(" Rec Status:").append(((DocumentFile)files.elementAt(ii)).getRecStatus()).toString()  );
			}
		}
	}

	/**
	 * Verifies that the information in the given files equals the data in the
	 * archived files
	 * @param files The selected files to verify
	 */
	private void verifyFile(Object[] files) {
		DocumentFile	documentFile;
		File	file;
		// Every problem is added to one HTML-formatted message that is shown at the end; a success
		// box appears when none is found.
		String	errorMsg = "The following errors were found:<br><br>";
		boolean	foundError = false;
		Ftp	ftp = null;
		long	size;
		String	ftpBaseDir = "";

		if(files != null && files.length > 0) {
			StatusWin statusWin = new StatusWin(GUISystem.getParentDefWin(this));

			statusWin.setVisible(true);
			statusWin.setMaxValue(files.length);
			for(int ii=0;ii<files.length; ii++) {
				documentFile = (DocumentFile)files[ii];

				// A file marked REC_INSERT has not reached the server. Only a local, non-link file
				// of that kind is checked, by comparing its size on disk with the recorded size;
				// inserted URL files and symbolic links are skipped.
				if(documentFile.getRecStatus() == PersistentRec.REC_INSERT) {
					// This is a local file
					if(Str.getStr(STR_LOCAL_FILE_TYPE).equals(documentFile.getType()) && !documentFile.isSymbolicLink()) {
						statusWin.setText(Str.getStr(STR_CHECKING_LOCAL_FILE));
						file = new File(documentFile.getLocalFilename());
						if(file.exists()) {
							if(file.length() != documentFile.getSize()) {
								foundError = true;
								// For example, a 1024-byte file on disk recorded as 1000 bytes
								// adds one entry that names both sizes.
								errorMsg += "Local File "+file.toString()+" has byte size of " + file.length()+" while document file attachment has size of "+documentFile.getSize()+" bytes<br><br>";
							}
						} else {
							foundError = true;
							errorMsg += "Local File "+documentFile.getLocalFilename()+" could not be found";
						}
					}
				} else {
					// remote file
					if(ftp == null) {
						// The connection is chosen from the URL of the first remote file that
						// reaches this point and is then reused for the rest of the loop.
						statusWin.setText("Logging into remote FTP");
						if(documentFile.getURL().startsWith("ftp://ftp.files-one.example")) {
							ftp = QuestUtil.connectToProductionFileFTP();
							// Each of the first two URL kinds has a base directory that is joined
							// with the file's location. The third kind connects by the full URL
							// with an empty base, and no directory change is made for it.
							ftpBaseDir = "/home/ftp/pub/pccbbs";
						} else if(documentFile.getURL().startsWith("ftp://ftp.files-two.example")) {
							ftp = QuestUtil.connectToAlternateProductionFileFTP();
							ftpBaseDir = "/pc/pccbbs";
						} else if(documentFile.getURL().indexOf("service.files-three.example") >= 0) {
							ftp = QuestUtil.connectToAlternateProductionFileFTP(documentFile.getURL());
							ftpBaseDir = "";
						}
					}
					if(ftp != null) {
						statusWin.setText("Checking remote file: "+documentFile.getFilename());
						try {
							// If the directory change fails, the error is recorded but the size
							// check below still runs in whatever directory is current.
							if(documentFile.getURL().indexOf("service.files-three.example") == -1) {
								ftp.cd(ftpBaseDir+"/"+documentFile.getLocation());
							}
						} catch (Exception e) {
							LogSystem.log(LogSystem.LOG_SEVERE, e, false);
							errorMsg += "Cannot change to FTP Directory "+ftpBaseDir+"/"+documentFile.getLocation()+ ". File "+documentFile.getFilename()+" cannot be verified<br><br>";
							foundError = true;
						}
						try {
							// The remote size must equal the recorded size exactly; a missing file
							// or any other failure is reported as not found.
							size = ftp.sizeFromFTP_PC_IBM_COM(documentFile.getFilename());
							if(size != documentFile.getSize()) {
								errorMsg += "The size of "+documentFile.getFilename()+" on the FTP site is "+size+" bytes while the size of the file attachment is "+documentFile.getSize()+" bytes<br><br>";
								foundError = true;
							}
						} catch (Exception e) {
							LogSystem.log(LogSystem.LOG_SEVERE, e, false);
							errorMsg += "Cannot find file "+documentFile.getFilename()+" on ftp site.<br><br>";
							foundError = true;
						}
					} else {
						// When no connection can be made, ii is pushed past the end to stop the
						// loop, and the message is replaced, which drops any local-file findings
						// gathered earlier.
						ii = files.length+1;
						errorMsg = "Cannot log into FTP Site for verfication. Please try again later. No Files Verified";
						foundError = true;
					}
				}
			}
			try { // disconnect from the ftp server
				// Disconnect errors are ignored because the results have already been collected.
				if(ftp != null) {
					ftp.disconnect();
				}
			} catch(Exception e) {}

			statusWin.dispose();
			if(foundError) {
				GUISystem.printBox(Str.getStr(STR_INFO), errorMsg);
			} else {
				GUISystem.printBox(STR_INFO, STR_ALL_FILES_VERIFIED);
			}
		} else {
			GUISystem.printBox("Info","Please select at least 1 file to verify");
		}
	}

	/**
	 * Downloads the file from the draft system
	 * @param documentFile The file to get
	 * @return Whether the file was successfully downloaded
	 */
	private boolean downloadFilesFromTemp(DocumentFile documentFile) {
		// Asks for a save path, then tries the draft FTP directory named by the IT_FILELOCTEMP
		// constant. If the file was not obtained for any reason, including a cancelled save
		// dialog, the user is offered the production download with the same path array.
		boolean gotFile = false;
		AppDefaultWin parentWin = GUISystem.getParentDefWin(this);
		File[] openFile = GUISystem.getFileOpen(GUISystem.getParentDefWin(this), Str.getStr(STR_SAVE), PropertySystem.getString(PropertySystem.PROPERTY_DETACH_DIRECTORY), documentFile.getFilename(),false);

		if(openFile != null && openFile.length > 0) {
			String localFilename = openFile[0].toString();
			Ftp ftp = null;
			String remoteDirectory = Constants.getStrConst("IT_FILELOCTEMP");

			parentWin.setStatus("Logging into Draft FTP Site");
			ftp = QuestUtil.connectToTempFileFTP();
			if(ftp != null) {
				try {
					ftp.cd(remoteDirectory);
					parentWin.setStatus(Str.getStr(STR_DOWNLOADING)+" "+documentFile.getFilename());
					// An FTP mode of 0 transfers the file as binary ('I'); any other value uses
					// ASCII ('A').
					ftp.setType((documentFile.getFTPMode() == 0? 'I':'A'));
					ftp.get(documentFile.getFilename(),localFilename);
					ftp.disconnect();
					gotFile = true;
					GUISystem.printBox(STR_INFO, STR_DOWNLOAD_COMPLETE);
				} catch (Exception e) {
					LogSystem.log(LogSystem.LOG_SEVERE, e, false);
					try { ftp.disconnect(); } catch (Exception ee) {}
					// Errors whose text contains "not exist" get no box, because the production
					// prompt below follows anyway.
					if(e.toString().indexOf("not exist") == -1) {
						GUISystem.printBox(STR_INFO, STR_FTP_SITE_RESPONDED_WITH_ERROR);
					}
				}
			} else {
				GUISystem.printBox(STR_INFO, STR_COULD_NOT_CONNECT_TO_FTP_SITE);
			}
		}

		if(!gotFile) {
			if(GUISystem.printBox("Question","That file was not located in the temporary draft area for this document. Would you like to download the file from production?")) {
				downloadFilesFromProduction(documentFile, openFile);
			}
		}
		// The status line is cleared on every path, including after the production fallback.
		parentWin.setStatus(null);
		return gotFile;
	}

	/**
	 * Downloads the file from the production area
	 * @param documentFile The file to get
	 * @return Whether the file was successfully downloaded
	 */
	private boolean downloadFilesFromProduction(DocumentFile documentFile, File[] openFile) {
		// The remote directory and the connection both depend on the URL prefix. For example, a
		// location of "abc" on the first host gives "/home/ftp/pub/pccbbs/abc", and the third kind
		// uses "/". Any other URL leaves ftp null and reports that no connection could be made.
		boolean	gotFile = false;
		AppDefaultWin	parentWin = GUISystem.getParentDefWin(this);

		// The log section begun here is closed at the end on every path, so the log output stays
		// balanced.
		LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "Downloading file from production");
		if(openFile != null && openFile.length > 0) {
			String localFilename = openFile[0].toString();
			Ftp ftp = null;
			String remoteDirectory = "";

			if(documentFile.getURL().startsWith("ftp://ftp.files-one.example")) {
				remoteDirectory = "/home/ftp/pub/pccbbs/"+documentFile.getLocation();
			} else if(documentFile.getURL().startsWith("ftp://ftp.files-two.example")) {
				remoteDirectory = "/pc/pccbbs/"+documentFile.getLocation();
			}

			parentWin.setStatus("Logging into Production FTP Site");
			if(documentFile.getURL().startsWith("ftp://ftp.files-one.example")) {
				ftp = QuestUtil.connectToProductionFileFTP();
			} else if(documentFile.getURL().startsWith("ftp://ftp.files-two.example")) {
				ftp = QuestUtil.connectToAlternateProductionFileFTP();
			} else if(documentFile.getURL().indexOf("service.files-three.example") >= 0) {
				ftp = QuestUtil.connectToAlternateProductionFileFTP(documentFile.getURL());
				remoteDirectory = "/";
			}
			if(ftp != null) {
				try {
					LogSystem.log(LogSystem.LOG_INFORMATION, "Changing to remote directory "+remoteDirectory);
					ftp.cd(remoteDirectory);
					parentWin.setStatus(Str.getStr(STR_DOWNLOADING)+" "+documentFile.getFilename());
					ftp.setType((documentFile.getFTPMode() == 0? 'I':'A'));
					LogSystem.log(LogSystem.LOG_INFORMATION, "Setting Type to "+documentFile.getFTPMode());
					LogSystem.log(LogSystem.LOG_INFORMATION, "Getting "+documentFile.getFilename());
					ftp.get(documentFile.getFilename(),localFilename);
					ftp.disconnect();
					gotFile = true;
					GUISystem.printBox(STR_INFO, STR_DOWNLOAD_COMPLETE);
				} catch (Exception e) {
					LogSystem.log(LogSystem.LOG_SEVERE, e, false);
					// The disconnect is attempted even after a failure, and its own errors are
					// ignored.
					try { ftp.disconnect(); } catch (Exception ee) {}
					if(e.toString().indexOf("not exist") == -1) {
						GUISystem.printBox(STR_INFO, STR_FTP_SITE_RESPONDED_WITH_ERROR);
					}
				}
			} else {
				GUISystem.printBox(STR_INFO, STR_COULD_NOT_CONNECT_TO_FTP_SITE);
			}
		}
		LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
		parentWin.setStatus(null);
		return gotFile;
	}

	/**
	 * Downloads the file from production and doesn't check to see if the file is in staging area first
	 * @param documentFile Document file to download
	 */
	private void downloadFileFromProduction(DocumentFile documentFile, String localFilename) {
		// Opens its own anonymous FTP session instead of using QuestUtil. Only the first two URL
		// prefixes set a host and change directory.
		AppDefaultWin parentWin = GUISystem.getParentDefWin(this);
		Ftp ftp = null;

		parentWin.setStatus("Logging into Production FTP Site");
		try {
			ftp = new Ftp();
			if(documentFile.getURL().startsWith("ftp://ftp.files-one.example")) {
				ftp.setHost("ftp.files-one.example");
			} else if(documentFile.getURL().startsWith("ftp://ftp.files-two.example")) {
				ftp.setHost("ftp.files-two.example");
			}
			ftp.setUser("anonymous");
			ftp.setPassword(UserSystem.getUserId()+"@mail.example");
			ftp.connect();
			ftp.login();
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			GUISystem.printBox("Error", "Cannot log into production FTP Server. Make sure your machine is socksified");
		}
		if(ftp != null) {
			try {
				if( documentFile.getURL().startsWith("ftp://ftp.files-one.example")) {
					ftp.cd("/home/ftp/pub/pccbbs/"+documentFile.getLocation());
				}
				if( documentFile.getURL().startsWith("ftp://ftp.files-two.example")) {
					ftp.cd("/pc/pccbbs/"+documentFile.getLocation());
				}
				parentWin.setStatus(Str.getStr(STR_DOWNLOADING)+" "+documentFile.getFilename());
				ftp.setType((documentFile.getFTPMode() == 0? 'I':'A'));
				ftp.get(documentFile.getFilename(),localFilename);
				ftp.disconnect();
				GUISystem.printBox(STR_INFO, STR_DOWNLOAD_COMPLETE);
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				GUISystem.printBox(STR_INFO, STR_FTP_SITE_RESPONDED_WITH_ERROR);
			}
		} else {
			GUISystem.printBox(STR_INFO, STR_COULD_NOT_CONNECT_TO_FTP_SITE);
		}
		parentWin.setStatus(null);
	}

	/**
	 * Recalculates file order of the entire list
	 */
	private void reorderFiles() {
		// Only valid entries are renumbered, but each number comes from the list position, so
		// skipped entries leave gaps: entries that are valid, invalid and valid get 1 and 3. No
		// property event is fired here.
		int size = listModel.size();

		for(int ii=0; ii<size; ii++) {
			if(((DocumentFile)listModel.elementAt(ii)).valid()) {
				((DocumentFile)listModel.elementAt(ii)).setOrderNum(ii+1);
			}
		}
	}

	/**
	 * Sets whether the component is enabled
	 * @param enable Whether the component is enabled
	 */
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		// The document must already be set. The list itself is toggled only for non-English
		// documents, and English ones keep the list's current state.
		if(!document.isDocumentEnglish()) {
			lb_FILES.setEnabled(enable);
		}
		pb_ASSOC.setEnabled(enable);
		pb_ADD_LOCAL.setEnabled(enable);
		pb_ADD_REMOTE_URL.setEnabled(enable);
		// While the panel is disabled, valueChanged leaves the selection buttons as they were, and
		// actionPerformed ignores their events.
		valueChanged(null);
	}

	/**
	 * The document property changed
	 * @param document Document whose property changed
	 * @param property Property that changed
	 */
	public void documentChanged(Document document, int property) {
		// Only FILE_ATTACHMENTS changes reload the list, and only while processDocumentChanged is
		// true. The reload goes through setDocument, which moves the listener to the document
		// passed in.
		if( processDocumentChanged && property == Document.FILE_ATTACHMENTS) {
				setDocument(document);
		}
	}

	/**
	 * Updates the hidden flag for the selected file
	 * @param file The file to update
	 */
	private void updateHidden(DocumentFile file) {
		// Any value other than "Y" becomes "Y", so a blank flag is treated as not hidden. The
		// event that follows reloads this panel through documentChanged.
		file.setHidden(file.getHidden().equals("Y")?"N":"Y");
		file.updateRecStatus(PersistentRec.REC_NOCHANGE);
		file.updateRecStatus(PersistentRec.REC_UPDATE);
		document.firePropertyChanged(Document.FILE_ATTACHMENTS);
	}

	/**
	 * Deletes the symbolic link file in the base doc
	 * @param file The symbolic link file to delete
	 */
	private void deleteSymbolicLinkFile(DocumentFile file) {
		// Marks the link deleted, then marks deleted every list entry whose filename matches one
		// of its dependency children. The child search is the same as in the de-associate path,
		// but without its update branch.
		file.updateRecStatus(PersistentRec.REC_DELETE);

		Vector fileChildren = file.getChildren();
		if (fileChildren != null) {
			for(int yy=0; yy<fileChildren.size(); yy++) {
				String childFile = ((DocumentFileDependency)fileChildren.elementAt(yy)).getChildFilename();
				for(int jj=0; jj<lb_FILES.getModel().getSize(); jj++) {
					DocumentFile currFile = (DocumentFile)lb_FILES.getModel().getElementAt(jj);
					if(childFile.equals(currFile.getFilename())) {
						currFile.updateRecStatus(PersistentRec.REC_DELETE);
					}
				}
			}
		}
	}
}
