package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentFile;
import com.ibm.nzna.projects.common.quest.doc.DocumentFileDependency;
import com.ibm.nzna.projects.common.quest.doc.DocumentReader;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.gui.DocumentFileRenderer;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocDlg;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocListener;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import com.ibm.nzna.projects.common.quest.type.TypeList;

public class AssociateFileDlg extends JDialog implements 	ActionListener,
													SelectDocListener,
													DocConst,
													AppConst{
	private DButton pb_GO = new DButton("Go");
	private DButton pb_FIND = new DButton("Find");
	private JLabel st_DOCID = new JLabel("Enter the Doc Ind or Doc Filename and press 'Go'");
	private JTextField ef_DOCID = new JTextField("");
	private ButtonPanel buttonPanel = new ButtonPanel();

	private JLabel st_FILES = new JLabel("Select files from the document");
	private JList lb_FILES = new JList();
	private JScrollPane scr_FILES = new JScrollPane(lb_FILES);
	private DButton pb_ADD = new DButton("Add");
	private DButton pb_DONE = new DButton("Done");
	private DocumentDraft draft = null;
	
	//   icons
	private JLabel st_ONE = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.ONE));
	private JLabel st_TWO = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.TWO));
	private JLabel st_THREE = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.THREE));
	private JLabel st_THREE_HELP = new JLabel("<html><body><font face=\"Helvetica, Arial\" size=2>Choose 'Add' to add the selected file(s) and then choose 'Done'</font></body></html>");

	/**
	 * Creates the dialog for adding files from another document to the draft.
	 */
	public AssociateFileDlg(JFrame parent, DocumentDraft draft) {
		super(parent, "Add File From Another Document", false);
		this.draft = draft;
		initialize();

		setSize(450, 280);

		WinUtil.centerWindow(this);

		setVisible(true);
	}

	/**
	 * This method is called from within the constructor to initialize the dialog.
	 */
	private void initialize() {
		Container contentPane = this.getContentPane();
		contentPane.setLayout(null);
		contentPane.add(st_ONE);
		contentPane.add(st_DOCID);
		contentPane.add(ef_DOCID);
		contentPane.add(st_TWO);
		contentPane.add(st_FILES);
		contentPane.add(scr_FILES);
		contentPane.add(st_THREE);
		contentPane.add(st_THREE_HELP);
		contentPane.add(pb_GO);
		contentPane.add(pb_FIND);
		buttonPanel.add(pb_ADD);
		buttonPanel.add(pb_DONE);
		contentPane.add(buttonPanel);
		lb_FILES.setCellRenderer(new DocumentFileRenderer());
		pb_GO.addActionListener(this);
		pb_FIND.addActionListener(this);
		pb_DONE.addActionListener(this);
		pb_ADD.addActionListener(this);
		ef_DOCID.addActionListener(this);
		GUISystem.setPropertiesOnPanel(contentPane);
	}

	/**
	 * Action in here.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==pb_DONE) {
			this.dispose();
		} else if (e.getSource()==ef_DOCID || e.getSource()==pb_GO) {
			refreshFiles();
		} else if (e.getSource()==pb_FIND) {
			new SelectDocDlg();
			SelectDocDlg.getInstance().addSelectDocListener(this);
		} else if (e.getSource()==pb_ADD) {
			addFiles();
		}
	}

	/**
	 * Adjust location.
	 */
	public void doLayout() {
		Dimension dim = this.getSize();
		int x 		= 45;
		int y 		= 5;
		int height 	= GUISystem.getRowHeight();
		super.doLayout();
		st_ONE.setBounds(5, y, 40, 40);
		y += 5;
		st_DOCID.setBounds(x, y, dim.width - x * 2, height);
		y += height;
		ef_DOCID.setBounds(x, y, 100, height);
		pb_GO.setBounds(x + 105, y, 30, height);
		pb_FIND.setBounds(x + 150, y, 30, height);
		y += height * 2;
		st_TWO.setBounds(5, y, 40, 40);
		st_FILES.setBounds(x, y, dim.width - x * 2, height);
		y += height;
		scr_FILES.setBounds(x, y, dim.width - x * 2, dim.height - y - 95);
		st_THREE.setBounds(5, dim.height - 90, 40, 40);
		st_THREE_HELP.setBounds(x, dim.height - 90, dim.width - x * 2, height * 2);
		buttonPanel.setBounds(5, dim.height - 55, dim.width - x * 2, 25);
	}

	/**
	 * Refresh the file list.
	 */
	private void refreshFiles() {
		int docInd = 0;
		String searchText = ef_DOCID.getText().toUpperCase();
		int findDocInd = 0;
		// The list is cleared first, so a failed lookup leaves it empty.
		setEnabled(false);
		lb_FILES.setListData(new Vector());
		try {
			boolean recycled = false;
			// if the search text is a number, look for an active document with that doc ind.
			docInd = new Integer(searchText).intValue();
			if (!DocumentSQL.isRecycled(docInd)) {
				if (DocumentSQL.activeDocumentExists(docInd)) {
					findDocInd = docInd;
				} else {
					GUISystem.printBox("Info", "That document cannot be found");
				}
			} else {
				GUISystem.printBox("Info", "That document cannot be found");
			}
		} catch (NumberFormatException nfe) {
			// the search text is a filename.
			try {
					// An existing document is tried first and a draft only when that returns 0.
					// Recycled or cancelled drafts are rejected with their own message, then the
					// generic not-found message follows as well.
					docInd = DocumentSQL.getExistingDocInd(searchText);
					if (docInd == 0) {
						docInd = DocumentSQL.getDraftDocInd(searchText);
						if (docInd != 0) {
							if (DocumentSQL.isDraftRecycled(docInd)) {
								GUISystem.printBox("Info", "That document cannot be edited because it has been recycled");
							} else if (DocumentSQL.isCancelled(docInd)) {
								GUISystem.printBox("Info", "That draft cannot be edited because it has been cancelled");
							} else {
								findDocInd = docInd;
							}
						}
					} else {
						if (DocumentSQL.isRecycled(docInd)) {
							GUISystem.printBox("Info", "That document cannot be found");
						} else {
							findDocInd = docInd;
						}
					}
			} catch (Exception re) {
				LogSystem.log(LogSystem.LOG_ALWAYS, re, false);
			}
			if (findDocInd == 0) {
				GUISystem.printBox("Info", "Could not find a valid document for filename <b>" + searchText + "</b>");
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox("Error", "The document could not be checked");
		}
		if (findDocInd != 0) {
			// if proposed document is high enough classification then refresh its files.
			if (isDocClassValidForLink(findDocInd)) {
				refreshFiles(findDocInd);
			}
			// Stored whenever a document was found, even if the classification check refused its
			// files.
			PropertySystem.put(PROPERTY_LAST_QUICKEDIT, ef_DOCID.getText());
		}
		setEnabled(true);
	}

	/**
	 * Disable/Enable
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		pb_ADD.setEnabled(b);
		pb_DONE.setEnabled(b);
	}

	/**
	 * Refresh the files for this doc.
	 */
	private void refreshFiles(int docInd) {
		SQLMethod sm = new SQLMethod(1, "refreshFiles ( " + docInd + " )", 5);
		try {
			Vector files = DocumentReader.readDocumentFiles(sm.getConnection(), docInd);
			if (files != null) {
				lb_FILES.setListData(files);
			}
		} catch (SQLException e) {
			sm.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox("Error", "The list of files could not be found");
		}
		sm.close();
	}

	/**
	 * Add the selected files to the list.
	 */
	private void addFiles() {
		Object [] selection = lb_FILES.getSelectedValues();
		boolean childFlag = false;

		if (selection != null && selection.length > 0) {
			//if a file selected is a child (getIsChild = Y) then check if the parent is also selected
			//if it is a parent file (getIsChild = null) and has children, then add the child(ren) if
			// not done so already
			for (int i = 0; i < selection.length; i++) {
				childFlag = false;
				//if a file selected is a child (getIsChild = Y) then check
				//if the parent is also selected.
				if (((DocumentFile)selection[i]).getIsChild()) {
					for (int j = 0; j < selection.length; j++) {
						Vector currChildren = ((DocumentFile)selection[j]).getChildren();
						if (currChildren != null) {
							for (int k = 0; k < currChildren.size(); k++) {
								if (((DocumentFileDependency)currChildren.elementAt(k)).getChildFilename().equals(((DocumentFile)selection[i]).getFilename())) {
									//break out of the loops
									k = currChildren.size();
									j = selection.length;
									//mark this file as a child
									childFlag = true;
								}
							}
						}
					}
				} else {
					//if parent then add its children if they currently exist
					Vector fileChildren = ((DocumentFile)selection[i]).getChildren();
					if (fileChildren != null) {
						for (int j = 0; j < fileChildren.size(); j++) {
							String childFile = ((DocumentFileDependency)fileChildren.elementAt(j)).getChildFilename();
							for (int k=0; k < lb_FILES.getModel().getSize(); k++) {
								DocumentFile currFile = (DocumentFile)lb_FILES.getModel().getElementAt(k);
								if (childFile.equals(currFile.getFilename())) {
									//check if child is already selected then don't reselect it.
									if (lb_FILES.isSelectedIndex(k)) {
										k = lb_FILES.getModel().getSize();
									} else {
										//add the child if not already associated to this doc
										if (fileNotAlreadyAssociated(currFile)) {
											addFile(currFile, true);
										}
									}
								}
							}
						}
					}
				}
				//add current file if not already associated to this doc
				if (fileNotAlreadyAssociated(((DocumentFile)selection[i]))) {
					addFile((DocumentFile)selection[i], childFlag);
				}
			}
		} else {
			GUISystem.printBox(this, "Info", "Please select a file and then press 'Add'");
		}
	}

	/**
	 * Add the passed in file to the 'attachment' list of the draft
	 */
	private void addFile(DocumentFile file, boolean childFlag){
		// clone the doc file
		DocumentFile newFile = file.clone(draft.getExistingDocInd());
		//mark as a symbolic link (Y)
		newFile.setSymbolicLink("Y");
		//mark if file to be added is a child of another file
		newFile.setIsChild(childFlag);
		//add to the draft attachments
		draft.addFileAttachment(newFile);
	}

	/**
	 * The user has selected a document.
	 */
	public void selectDocComplete(Vector vec) {
		processExternalVec(vec);
	}

	/**
	 * process the selected document.
	 */
	private void processExternalVec(Vector docVec) {
		if (docVec != null) {
			// use the first selected document
			ef_DOCID.setText(((DocumentRow)docVec.elementAt(0)).getDocumentInd() + "");
			// if proposed document is high enough classification then refresh its files
			if (isDocClassValidForLink(((DocumentRow)docVec.elementAt(0)).getDocumentInd()) ) {
				refreshFiles();
			}
		}
		// The listener is removed even when nothing was selected.
		SelectDocDlg.getInstance().removeSelectDocListener(this);
	}

	/**
	 * Check to see if the passed in file is already associated/linked to the draft.
	 * If it is, the already attached file is marked as a child.
	 */
	private boolean fileNotAlreadyAssociated(DocumentFile selectedFile) {
		boolean rc = true;
		Vector currFiles = draft.getFileAttachments();
		if (currFiles != null) {
			for (int i = 0; i < currFiles.size(); i++) {
				if (((DocumentFile)currFiles.elementAt(i)).getFilename().equals(selectedFile.getFilename())) {
					rc = false;
					((DocumentFile)currFiles.elementAt(i)).setIsChild(true);
					//break the loop
					i = currFiles.size();
				}
			}
		}
		return rc;
	}

	/**
	 * Determine if we can link files from the selected document to the draft.
	 * Files from a 'higher' classification are not allowed to be linked to this one.
	 */
	private boolean isDocClassValidForLink(int docind){
		boolean rc = false;
		Document doc = new Document(docind);
		doc.readFromDatabase();
		switch (draft.getDocumentClass()) {
			case 1:
				rc = true;
				break;
			case 2:
				if (doc.getDocumentClass() == TypeList.DOCCLASS_IBM_CONFIDENTIAL) {
					GUISystem.printBox("Error", "Files from that document cannot be linked because it has a higher classification than the current document.");
				} else {
					rc = true;
				}
				break;
			case 3:
				if (doc.getDocumentClass() != TypeList.DOCCLASS_UNCLASSIFIED) {
					GUISystem.printBox("Error", "Files from that document cannot be linked because it has a higher classification than the current document.");
				} else {
					rc = true;
				}
				break;
		}
		return rc;
	}
}
