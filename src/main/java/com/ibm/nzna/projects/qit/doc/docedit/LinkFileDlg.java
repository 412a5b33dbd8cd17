/*
 * Shows a dialog for choosing which local file attachments of a draft depend on one parent file,
 * and writes those choices back into the draft. The constructor fills the list through
 * refreshFiles, which keeps only plain local files that are not the parent, have no children of
 * their own, and are not marked for deletion or deassociation. Pressing the update button runs
 * updateLinks, which toggles each selected file. A file not yet marked as a child is added to the
 * parent's children. A marked file is removed from the parent, or added when the parent did not
 * list it. Both paths rewrite the draft's attachment vector.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentFile;
import com.ibm.nzna.projects.common.quest.doc.DocumentFileDependency;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.gui.DocumentFileLinkRenderer;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DList;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.ibm.nzna.shared.pom.PersistentRec;

public class LinkFileDlg extends JDialog implements ActionListener, ListSelectionListener, DocConst, AppConst {

	private ButtonPanel buttonPanel = new ButtonPanel();

	private JLabel st_FILES = new JLabel("");
	private DList lb_FILES = new DList();
	private JScrollPane scr_FILES = new JScrollPane(lb_FILES);
	private DButton pb_UPDATELINK = new DButton("Update Dependencies");
	private DButton pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));

	private DocumentDraft draft = null;
	private DocumentFile parentFile = null;

	/**
	 * The fields are set before initialize runs, so the list renderer is built with the real
	 * parent file.
	 */
	public LinkFileDlg(JFrame parent, DocumentFile parentFile, DocumentDraft draft) {
		super(parent, new StringBuffer("Manage File Dependencies for ").append(parentFile.getFilename()).toString(), false);

		this.draft = draft;
		this.parentFile = parentFile;

		initialize();
		setSize(450, 320);
		WinUtil.centerWindow(this);
		refreshFiles();
		setVisible(true);
	}

	/**
	 * Leaves draft and parentFile null, so refreshFiles returns at once and the list stays empty.
	 */
	public LinkFileDlg(JFrame parent) {
		super(parent, "Manage File Dependencies", false);
		initialize();
		setSize(450, 320);
		WinUtil.centerWindow(this);
		refreshFiles();
		setVisible(true);
	}

	private void initialize() {
		Container contentPane = getContentPane();
		// With a null layout nothing is placed automatically, and doLayout sets every bound by
		// hand.
		contentPane.setLayout(null);
		contentPane.add(st_FILES);
		contentPane.add(scr_FILES);
		buttonPanel.add(pb_UPDATELINK);
		buttonPanel.add(pb_CANCEL);
		contentPane.add(buttonPanel);

		lb_FILES.setCellRenderer(new DocumentFileLinkRenderer(parentFile));

		// Stays disabled until valueChanged sees a selection.
		pb_UPDATELINK.setEnabled(false);

		st_FILES.setText(Str.getStr(STR_LINK_FILE_DLG_TEXT));

		lb_FILES.addListSelectionListener(this);
		pb_UPDATELINK.addActionListener(this);
		pb_CANCEL.addActionListener(this);


		GUISystem.setPropertiesOnPanel(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == pb_CANCEL) {
			dispose();
		} else if(e.getSource() == pb_UPDATELINK || e.getSource() == lb_FILES) {
			updateLinks();
			dispose();
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		// Selection changes are ignored while the dialog itself is disabled.
		if(isEnabled()) {
			int firstIndex = lb_FILES.getSelectedIndex();

			pb_UPDATELINK.setEnabled(firstIndex >= 0);
		}
	}

	public void doLayout() {
		Dimension size = getSize();
		int x = 5, y = 5;
		int rowHeight = GUISystem.getRowHeight();

		super.doLayout();

		// At the default 450 by 320 size, the label is 440 wide and four rows tall. The list fills
		// the height down to 75 pixels from the bottom edge. The buttons sit 55 pixels above the
		// bottom, at y 265.
		st_FILES.setBounds(x, y, size.width - x * 2, rowHeight * 4);
		y += rowHeight * 4;
		scr_FILES.setBounds(x, y, size.width - x * 2, size.height - y - 75);
		buttonPanel.setBounds(125, size.height - 55, size.width - x * 2, 25);
	}

	private void refreshFiles() {
		// The list is cleared first, so a missing draft or parent leaves it empty rather than
		// showing old data.
		lb_FILES.setListData(new Vector());
		// Both draft and parentFile must be set for any file to be listed.
		if (draft == null || parentFile == null) {
			return;
		}
		Vector files = draft.getFileAttachments();
		Vector listFiles = new Vector(1);

		// list the other files that have no children of their own and are not symbolic links
		for(int i=0; i<files.size(); i++) {
			// A file is compared with the parent by filename. A null children vector and an empty
			// one both count as having no children.
			if (	(!((DocumentFile)files.elementAt(i)).getFilename().equals(parentFile.getFilename())) &&
				(( ((DocumentFile)files.elementAt(i)).getChildren() == null) ||
					 (((DocumentFile)files.elementAt(i)).getChildren() != null &&
					 ((DocumentFile)files.elementAt(i)).getChildren().size() == 0)) &&
				!((DocumentFile)files.elementAt(i)).isSymbolicLink() &&
				((DocumentFile)files.elementAt(i)).getType().equals(Str.getStr(STR_LOCAL_FILE_TYPE)) &&
				((DocumentFile)files.elementAt(i)).getRecStatus() != DocumentFile.REC_DEASSOCIATE &&
				((DocumentFile)files.elementAt(i)).getRecStatus() != PersistentRec.REC_DELETE) {
				listFiles.addElement(files.elementAt(i));
			}
		}

		if(listFiles != null) {
			lb_FILES.setListData(listFiles);
		}
	}

	private void updateLinks() {
		Object[] selection = lb_FILES.getSelectedValues();

		// if there is a selection, toggle the link of each selected file to the parent file
		if( selection != null && selection.length > 0 ) {
			for(int i=0; i<selection.length; i++) {
				// A file already marked as a child may belong to another parent. When
				// removeFileLink finds no entry here (rc -1), the file is linked to this parent
				// instead.
				if( ((DocumentFile)selection[i]).getIsChild() ) {
					int rc = removeFileLink((DocumentFile)selection[i]);
					if (rc == -1) {
						addFileLink((DocumentFile)selection[i]);
					}
				} else {
					addFileLink((DocumentFile)selection[i]);
				}
			}
		} else {
			GUISystem.printBox(this, "Info", "Please select a file and then press 'Add'");
		}
	}

	/**
	 * Appends a dependency naming the file to the parent's children, creating the vector when it
	 * is null. It then marks the first attachment with the same filename as a child.
	 */
	private void addFileLink( DocumentFile file ) {
		// create the link
		DocumentFileDependency docFileDep = new DocumentFileDependency(file.getFilename());

		// add to parent file children
		Vector children = parentFile.getChildren();

		if (children == null) {
			children = new Vector(1);
		}

		children.addElement(docFileDep);

		parentFile.setChildren(children);

		// find the child in the list of file attachments and make it a child
		Vector files = draft.getFileAttachments();

		for (int i=0; i<files.size(); i++) {
			if ( ((DocumentFile)files.elementAt(i)).getFilename().equals(file.getFilename()) ) {
				((DocumentFile)files.elementAt(i)).setIsChild("Y");
				// Setting i to the size ends the loop after the first match.
				i = files.size();
			}
		}

		draft.setFileAttachments(files);
	}

	/**
	 * Returns 0 when the parent listed the file and that entry was removed, and -1 when the parent
	 * has no children or no matching entry.
	 */
	private int removeFileLink(DocumentFile file) {
		// remove the link
		// get parent children
		Vector children = parentFile.getChildren();
		int rc = -1;

		if (children != null) {
			// remove from parent file children
			for (int i=0; i<children.size(); i++) {
				if ( ((DocumentFileDependency)children.elementAt(i)).getChildFilename().equals(file.getFilename()) ) {
					children.removeElementAt(i);
					rc = 0;
					i = children.size();
				}
			}

			// find the child in the list of file attachments and make it no longer
			// be marked as a child, unless is linked to another parent file.
			Vector files = draft.getFileAttachments();
			// removeIndex ends at the last attachment whose filename matches the removed file.
			int removeIndex = -1;
			boolean multChild = false;

			for (int i=0; i<files.size(); i++) {
				if ( ((DocumentFile)files.elementAt(i)).getFilename().equals(file.getFilename()) ) {
					removeIndex = i;
				}

				// check if the removed file is linked to another parent file
				if ( (!((DocumentFile)files.elementAt(i)).getFilename().equals(parentFile.getFilename())) &&
				     (((DocumentFile)files.elementAt(i)).getChildren() != null) ) {

					Vector currChildren = ((DocumentFile)files.elementAt(i)).getChildren();

					for (int j=0; j<currChildren.size(); j++) {
						if ( ((DocumentFileDependency)currChildren.elementAt(j)).getChildFilename().equals(file.getFilename()) ) {
							multChild = true;
						}
					}
				}
			}

			// The child flag is cleared only when no other file still lists this one as a child.
			// This check runs even when nothing was removed above.
			if (!multChild) {
				((DocumentFile)files.elementAt(removeIndex)).setIsChild("N");
			}

			draft.setFileAttachments(files);
		}

		return rc;
	}

}
