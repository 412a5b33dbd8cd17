package com.ibm.nzna.projects.qit.doc.docExport;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 *	This class extends the WizardStep and provides an input panel that accepts
 * the directory the user supplies where all the exported XML files will reside.
 * The directory input panel provides an edit box that users can directly type
 * the directory name they want, and also provides a button that invokes a JFileChooser,
 * which makes it easy for the user to select the directory for naming.
 */
public class DocumentFileStep
	extends WizardStep
	implements AppConst, DocConst, ActionListener {

	private DocumentExportProperty exportProperty = null;

	private JLabel st_DIRECTORY = new JLabel(Str.getStr(STR_DIR));
	private JTextField ef_DIRECTORY = new JTextField();
	private DButton pb_BROWSE = new DButton(Str.getStr(STR_BROWSE));

	private JFileChooser fileChooser = null;


	/**
	 * Constructor, sets object variables and initializes listeners
	 * @param wizard the wizard in which this step is located.
	 * @param exportProperty the export information object
	 */
	public DocumentFileStep(Wizard wizard, DocumentExportProperty exportProperty) {
		setWizard(wizard);
		this.exportProperty = exportProperty;

		pb_BROWSE.addActionListener(this);

		this.setLayout(null);
		this.add(st_DIRECTORY);
		this.add(ef_DIRECTORY);
		this.add(pb_BROWSE);
	}


	public void doLayout() {
		/* Standard initialization stuff */
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();
		int x = 10, y = 30;

		/* Label for the directory entry field */
		st_DIRECTORY.setBounds(x, y, size.width - x * 2, rowHeight);
		y += rowHeight + 2;

		/* The directory entered by the user or chosen in the filechooser */
		ef_DIRECTORY.setBounds(x, y, 250, rowHeight);
		ef_DIRECTORY.setFont(new Font("Helv", Font.BOLD, 12));
		x += 260;

		/* Button to launch the filechooser */
		pb_BROWSE.setBounds(x, y - 2, 78, 23);


		if(ef_DIRECTORY.getText().length() == 0) {
			ef_DIRECTORY.setText(PropertySystem.getString(PropertySystem.PROPERTY_EXPORT_DOCUMENT_DIR));
		}

	}

	/**
	 *	If the directory entered by the user does not exist, ask the user
	 * if he would like to create it.
	 */
	public boolean saveInfo() {
		String dir = ef_DIRECTORY.getText();
		boolean rc = false;

		try {
			File newFile = new File(dir);
			if(newFile.exists() == false) {
				if(GUISystem.printBox(WinUtil.getParentJDialog(this), new StringBuffer("Question ").append(dir).toString(), "This directory does not exist. Would you like to create it?")) {
					if(newFile.mkdir()) {
						LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer(String.valueOf(Str.getStr(STR_CREATE_EXPORT_DIR))).append(" ").append(dir).toString());
						rc = saveDirName(dir);
					} else {
						GUISystem.printBox(WinUtil.getParentJDialog(this), Str.getStr(STR_INFO), Str.getStr(STR_VALID_DIR_NAME));
						rc = false;
					}
				} else {
					rc = false;
				}
			} else {
				rc = saveDirName(dir);
			}
		} catch(Exception e) {
			GUISystem.printBox(WinUtil.getParentJDialog(this), Str.getStr(STR_INFO), Str.getStr(STR_VALID_DIR_NAME));
			LogSystem.log(LogSystem.LOG_ALWAYS, "Encountered Exception while locating Export Directory");
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		return rc;
	}

	/**
	 *	Once the property is set, display the directory path in the edit box.
	 */
	public void refreshInfo() {

		if(exportProperty.getDirName() != null) {

			ef_DIRECTORY.setText("");
			ef_DIRECTORY.setText(exportProperty.getDirName());
		}
	}

	/**
	 * Gets the title of the step
	 * @return the title of the step
	 */
	public String getTitle() {
		return new String(Str.getStr(STR_DOCUMENT_EXPORT_FILESTEP_TITLE));
	}

	public boolean saveDirName(String dir) {
		exportProperty.setDirName(dir);
		PropertySystem.put(PropertySystem.PROPERTY_EXPORT_DOCUMENT_DIR, dir);
		return true;
	}

	/**
	 * Call Java's JFileChooser and let user select a directory.
	 *
	 * <br> The chooser starts in the export directory if it exists,
	 * otherwise in the home directory.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == pb_BROWSE) {
			fileChooser = new JFileChooser(" ");
			fileChooser.setDialogTitle(Str.getStr(STR_EXPORT_TO));
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
			fileChooser.setMultiSelectionEnabled(false);

			File exportDir = new File(exportProperty.getDirName());

			if(exportDir.exists()) {
				fileChooser.setCurrentDirectory(exportDir);
			} else {
				fileChooser.setCurrentDirectory(new File(PropertySystem.getHomeDir()));
			}

			int returnval = fileChooser.showOpenDialog(this);

			if(returnval == JFileChooser.APPROVE_OPTION) {
				File dir = fileChooser.getSelectedFile();
				ef_DIRECTORY.setText(dir.getAbsolutePath());
			}
		}
	}
}
