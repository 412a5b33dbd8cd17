/*
 * Edits one DocumentFile in a modal dialog. The constructor stores the file, sets remote when the
 * file's type equals the URL file type string, builds the widgets and shows the dialog; because
 * the dialog is modal, the constructor returns only after the dialog is disposed. The remote flag
 * decides which rows are visible, which rows doLayout positions, and whether Refresh File is
 * offered. Nothing is written to the file until OK passes saveFields. Refresh File only remembers
 * the chosen File, which saveFields then copies into the local filename and size.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.DocumentFile;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Modal dialog that edits the information of one file attachment: description,
 * version, location and hidden flag of a local file, or the URL of a remote one.
 * Refresh File picks a new local copy of the file. Cancel leaves the file as it
 * was, so a new file keeps a null description and is not added.
 */
public class FileAttachmentDlg extends JDialog implements ActionListener, DocConst, AppConst {

	private ButtonPanel buttonPanel   = new ButtonPanel();
	private JLabel      st_FILENAME   = new JLabel("");
	private JLabel      st_DESCRIPT   = new JLabel("Description");
	private JTextField  ef_DESCRIPT   = new JTextField();
	private JLabel      st_VERSION    = new JLabel("Version");
	private JTextField  ef_VERSION    = new JTextField();
	private JLabel      st_LOCATION   = new JLabel("Location");
	private JComboBox   cb_LOCATION   = new JComboBox(DocumentFile.locations);
	private JLabel      st_URL        = new JLabel("URL");
	private JTextField  ef_URL        = new JTextField();
	private JCheckBox   cb_HIDDEN     = new JCheckBox("Hidden");
	private DButton     pb_OK         = new DButton(Str.getStr(STR_OK));
	private DButton     pb_REFRESH    = new DButton("Refresh File");
	private DButton     pb_CANCEL     = new DButton(Str.getStr(STR_CANCEL));

	private DocumentFile file   = null;
	private boolean      remote = false;
	/**
	 * Set only by refreshFile and read only by saveFields. It stays null unless a valid file of
	 * the same name was picked.
	 */
	private File         refreshedFile = null;

	public FileAttachmentDlg(JFrame parent, DocumentFile file) {
		// Modal, so setVisible(true) at the end of the constructor blocks until OK or Cancel
		// disposes the dialog.
		super(parent, "File Attachment", true);

		this.file   = file;
		this.remote = Str.getStr(STR_URL_FILE_TYPE).equals(file.getType());

		initialize();
		// The size is set before centerWindow so that centering uses the final 450 by 260 size.
		setSize(450, 260);
		WinUtil.centerWindow(this);
		setVisible(true);
	}

	private void initialize() {
		Container contentPane = getContentPane();
		// With no layout manager, every component gets its position and size in doLayout instead.
		contentPane.setLayout(null);

		st_FILENAME.setText(file.getFilename());
		// Null values from the file are shown as empty fields, so the getText().trim() calls in
		// saveFields never see null.
		ef_DESCRIPT.setText((file.getDescription() != null) ? file.getDescription() : "");
		ef_VERSION.setText((file.getVersion() != null) ? file.getVersion() : "");
		ef_URL.setText((file.getURL() != null) ? file.getURL() : "");
		// On a non-editable JComboBox, a location missing from DocumentFile.locations leaves the
		// selection unchanged.
		cb_LOCATION.setSelectedItem(file.getLocation());
		// Only the exact value "Y" ticks the box; null or any other value leaves it clear.
		cb_HIDDEN.setSelected("Y".equals(file.getHidden()));

		contentPane.add(st_FILENAME);
		contentPane.add(st_DESCRIPT);
		contentPane.add(ef_DESCRIPT);
		contentPane.add(st_VERSION);
		contentPane.add(ef_VERSION);
		contentPane.add(st_LOCATION);
		contentPane.add(cb_LOCATION);
		contentPane.add(st_URL);
		contentPane.add(ef_URL);
		contentPane.add(cb_HIDDEN);
		buttonPanel.add(pb_OK);
		if(!remote) {
			buttonPanel.add(pb_REFRESH);
		}
		buttonPanel.add(pb_CANCEL);
		contentPane.add(buttonPanel);

		// a remote file is known by its URL alone
		st_URL.setVisible(remote);
		ef_URL.setVisible(remote);
		st_VERSION.setVisible(!remote);
		ef_VERSION.setVisible(!remote);
		st_LOCATION.setVisible(!remote);
		cb_LOCATION.setVisible(!remote);

		pb_OK.addActionListener(this);
		pb_REFRESH.addActionListener(this);
		pb_CANCEL.addActionListener(this);

		GUISystem.setPropertiesOnPanel(contentPane);
	}

	public void doLayout() {
		Dimension size      = getSize();
		int       x         = 5, y = 5;
		int       rowHeight = GUISystem.getRowHeight();
		int       labelW    = 90;
		// For the starting width of 450: 450 - 90 - 5 * 4 = 340 pixels for each field.
		int       fieldW    = size.width - labelW - x * 4;

		// The superclass layout runs first, and the bounds set below then take effect.
		super.doLayout();

		st_FILENAME.setBounds(x, y, size.width - x * 4, rowHeight);
		y += rowHeight + 5;
		st_DESCRIPT.setBounds(x, y, labelW, rowHeight);
		ef_DESCRIPT.setBounds(x + labelW, y, fieldW, rowHeight);
		y += rowHeight + 5;
		// A remote file shows one row (URL) between the description and the hidden box, a local
		// file shows two (version and location). The hidden box therefore lands on the third or
		// fourth row.
		if(remote) {
			st_URL.setBounds(x, y, labelW, rowHeight);
			ef_URL.setBounds(x + labelW, y, fieldW, rowHeight);
			y += rowHeight + 5;
		}
		else {
			st_VERSION.setBounds(x, y, labelW, rowHeight);
			ef_VERSION.setBounds(x + labelW, y, fieldW, rowHeight);
			y += rowHeight + 5;
			st_LOCATION.setBounds(x, y, labelW, rowHeight);
			cb_LOCATION.setBounds(x + labelW, y, fieldW, rowHeight);
			y += rowHeight + 5;
		}
		cb_HIDDEN.setBounds(x + labelW, y, fieldW, rowHeight);
		// The button panel is pinned 65 pixels above the bottom edge; at height 260 its top is at
		// y = 195.
		buttonPanel.setBounds(x, size.height - 65, size.width - x * 4, 25);
	}

	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == pb_OK) {
			// A failed save keeps the dialog open with the entered values, so the user can correct
			// them.
			if(saveFields()) {
				dispose();
			}
		}
		else if(e.getSource() == pb_REFRESH) {
			refreshFile();
		}
		else if(e.getSource() == pb_CANCEL) {
			// Cancel discards the edits and any refreshed file.
			dispose();
		}
	}

	/**
	 * picks a new local copy of the file; its name must stay the same
	 */
	private void refreshFile() {
		// Only the first selected file is used.
		File[] openFile = GUISystem.getFileOpen((JFrame)getOwner(), Str.getStr(STR_FILE_ATTACHMENT), PropertySystem.getString(PropertySystem.PROPERTY_IMPORT_DIRECTORY));

		if(openFile != null && openFile.length > 0) {
			File newFile = openFile[0];

			// The name is compared ignoring case, so "REPORT.DOC" may replace "report.doc".
			if(!newFile.getName().equalsIgnoreCase(file.getFilename())) {
				GUISystem.printBox(this, "Info", "The new file must have the name " + file.getFilename());
			}
			else if(newFile.exists() && newFile.length() > 0) {
				refreshedFile = newFile;
			}
			else {
				GUISystem.printBox(STR_ERROR, STR_FILE_INVALID_SIZE_ZERO);
			}
		}
	}

	/**
	 * copies the fields to the file; false when the file cannot take them
	 */
	private boolean saveFields() {
		boolean result = false;
		// The description is checked before anything else, so no field is copied while it is
		// blank.
		String  descript = ef_DESCRIPT.getText().trim();

		if(descript.length() == 0) {
			GUISystem.printBox(this, "Info", "Please enter a description of the file");
			return false;
		}
		try {
			if(remote) {
				String url = ef_URL.getText().trim();

				// The filename is taken from the text after the last '/'. A URL ending
				// "/docs/manual.pdf" gives "manual.pdf", while one ending in '/' would give an
				// empty name and is refused. A URL with no '/' at all becomes the whole filename.
				if(url.length() == 0 || url.endsWith("/")) {
					GUISystem.printBox(this, "Info", "Please enter the URL of the file");
					return false;
				}
				file.setURL(url);
				file.setFilename(url.substring(url.lastIndexOf('/') + 1));
			}
			else {
				file.setVersion(ef_VERSION.getText().trim());
				if(cb_LOCATION.getSelectedItem() != null) {
					file.setLocation(cb_LOCATION.getSelectedItem().toString());
				}
				if(refreshedFile != null) {
					file.setLocalFilename(refreshedFile.getAbsolutePath());
					file.setSize(refreshedFile.length());
				}
			}
			// The description is set last. If an earlier setter throws, the description keeps its
			// old value (null for a new file), although the setters before the one that threw have
			// already changed the file.
			file.setHidden(cb_HIDDEN.isSelected() ? "Y" : "N");
			file.setDescription(descript);
			result = true;
		}
		catch(IllegalArgumentException ex) {
			GUISystem.printBox(this, "Info", ex.getMessage());
		}
		return result;
	}
}
