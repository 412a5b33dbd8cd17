/*
 * Prompts for the export format, output filename and column count in a modal dialog and writes the
 * choices into the caller's ExportRec. The constructor builds the components and shows the dialog,
 * so construction blocks until the dialog is disposed, and Export.run reads the record right after
 * it returns. actionPerformed sends Cancel to a path that clears the type, and sends Export or
 * Enter in either text field to saveData. saveData either fills in type, filename and column count
 * or resets the type to EXPORT_UNKNOWN, which Export treats as no export.
 */
package com.ibm.nzna.projects.qit.exporter;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Basic dialog that prompts user for information about the export, telling us how to format
 * the file, and the filename.
 */
public class ExportDlg extends JDialog implements AppConst, ActionListener {
	private JLabel st_IMAGE = null;
	private JLabel st_EXPORTTYPE = null;
	private JLabel st_EXPORTFILE = null;
	private JLabel st_COLCOUNT = null;

	private JRadioButton rb_TAB_DELIM = null;
	private JRadioButton rb_COMMA_SEPARATED = null;
	private JRadioButton rb_FLAT_TEXT = null;

	private DButton pb_EXPORT = null;
	private DButton pb_CANCEL = null;

	private JTextField ef_EXPORTFILE = null;
	private JTextField ef_COLCOUNT = null;

	private ExportRec exportRec = null;
	private ImageIcon wizardImage = null;

	public ExportDlg(Frame parentWin, ExportRec chosenExportRec) {
		super(parentWin, Str.getStr(STR_EXPORT), true);

		Container contentPane = null;
		ButtonGroup buttonGroup = new ButtonGroup();

		this.exportRec = chosenExportRec;

		contentPane = getContentPane();

		wizardImage = ImageSystem.getImageIcon(this, ImageSystem.EXPORT_WIZARD);
		st_IMAGE = new JLabel(wizardImage);

		st_EXPORTFILE = new JLabel(Str.getStr(STR_EXPORT_FILENAME));
		st_EXPORTTYPE = new JLabel(Str.getStr(STR_EXPORT_TYPE));
		st_COLCOUNT = new JLabel(Str.getStr(STR_COLUMN_COUNT));

		ef_EXPORTFILE = new JTextField("");
		// The count starts at 5; Export.writeRow reads only this many columns from each
		// MultiListRow.
		ef_COLCOUNT = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, 2), "5", 0);

		rb_COMMA_SEPARATED = new JRadioButton(Str.getStr(STR_COMMA_SEPARATED));
		rb_TAB_DELIM = new JRadioButton(Str.getStr(STR_TAB_DELIM));
		rb_FLAT_TEXT = new JRadioButton(Str.getStr(STR_FLAT_TEXT));

		pb_EXPORT = new DButton(Str.getStr(STR_EXPORT));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));

		st_IMAGE.setBorder(GUISystem.loweredBorder);

		// With no layout manager, positions come only from the doLayout override below, so any new
		// component must also be given bounds there.
		contentPane.setLayout(null);
		contentPane.add(st_IMAGE);	// Wizard logo

		contentPane.add(st_EXPORTTYPE);
		contentPane.add(rb_TAB_DELIM);
		contentPane.add(rb_COMMA_SEPARATED);
		contentPane.add(rb_FLAT_TEXT);

		// Basic labels -----------------------------------
		contentPane.add(st_EXPORTFILE);
		contentPane.add(ef_EXPORTFILE);

		contentPane.add(st_COLCOUNT);
		contentPane.add(ef_COLCOUNT);

		// Finally add the buttons
		contentPane.add(pb_EXPORT);
		contentPane.add(pb_CANCEL);

		GUISystem.setPropertiesOnPanel(contentPane);

		// Setup action hooks
		pb_EXPORT.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		// Pressing Enter in either text field fires an action event that actionPerformed treats
		// like the Export button.
		ef_COLCOUNT.addActionListener(this);
		ef_EXPORTFILE.addActionListener(this);

		// Setup radio buttongroup
		buttonGroup.add(rb_TAB_DELIM);
		buttonGroup.add(rb_COMMA_SEPARATED);
		buttonGroup.add(rb_FLAT_TEXT);
		// Preselecting one button in the group means saveData always finds a selected type.
		rb_TAB_DELIM.setSelected(true);

		setSize(495, 325);

		// Center the window
		WinUtil.centerWindow(this);

		// Because the dialog is modal, this call returns only after actionPerformed disposes the
		// dialog.
		setVisible(true);
	}

	/**
	 * Position the components of the dialog
	 */
	public void doLayout() {
		Dimension dimension = getSize();
		// Text starts 10 pixels past the image width, which leaves a 5-pixel gap after the image
		// placed at x=5; a 100-pixel image puts the text at x=110.
		int xStartText = wizardImage.getImage().getWidth(this);
		int yStartText = 5;
		xStartText += 5;
		xStartText += 5;
		int rowHeight = GUISystem.getRowHeight();

		super.doLayout();

		// Image is positioned so it starts at 5 pixels, but is vertically centered
		st_IMAGE.setBounds(5, (dimension.height-40)/2 - wizardImage.getImage().getHeight(this)/2, wizardImage.getImage().getWidth(this), wizardImage.getImage().getHeight(this));

		// Basic labels -------------------------
		st_EXPORTTYPE.setBounds(xStartText, yStartText, dimension.width-xStartText-10, rowHeight);
		yStartText += rowHeight;

		// Widths keep a 10-pixel margin plus 100 spare pixels on the right; at 495 wide with text
		// at x=110, this gives 495-110-110 = 275.
		rb_TAB_DELIM.setBounds(xStartText, yStartText, dimension.width-xStartText-10-100, rowHeight);
		yStartText += rowHeight;

		rb_COMMA_SEPARATED.setBounds(xStartText, yStartText, dimension.width-xStartText-10-100, rowHeight);
		yStartText += rowHeight;

		rb_FLAT_TEXT.setBounds(xStartText, yStartText, dimension.width-xStartText-10-100, rowHeight);
		yStartText += rowHeight+10;

		st_EXPORTFILE.setBounds(xStartText, yStartText, dimension.width-xStartText-10-100, rowHeight);
		yStartText += rowHeight;

		ef_EXPORTFILE.setBounds(xStartText, yStartText, dimension.width-xStartText-10-100, rowHeight);
		yStartText += rowHeight;

		st_COLCOUNT.setBounds(xStartText, yStartText, dimension.width-xStartText-10-100, rowHeight);
		yStartText += rowHeight;

		ef_COLCOUNT.setBounds(xStartText, yStartText, dimension.width-xStartText-10-100, rowHeight);
		yStartText += rowHeight;

		// Both buttons sit 75 pixels above the bottom edge, with Cancel placed 5 pixels after
		// Export's minimum width.
		pb_EXPORT.setLocation(xStartText, dimension.height-75);
		pb_CANCEL.setLocation(xStartText + pb_EXPORT.getMinimumSize().width+5, dimension.height-75);
	}

	/**
	 * Capture which button the user clicked
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_CANCEL) {
			// Export.run writes only when the type is above zero, so this makes cancelling skip
			// the export.
			exportRec.setExportType(ExportRec.EXPORT_UNKNOWN);
			dispose();
		} else if (e.getSource() == pb_EXPORT || e.getSource() == ef_EXPORTFILE || e.getSource() == ef_COLCOUNT) {
			// On failed validation the dialog stays open so the user can correct the input.
			if (saveData())
				dispose();
		}
	}

	/**
	 * Just validate the data on the form, and store out the dialog data
	 */
	private boolean saveData () {
		boolean rc = false;
		String filename=ef_EXPORTFILE.getText();
		// Non-numeric or empty text leaves the count at zero, which the check below rejects.
		int columnCount = 0;
		try {
			// Empty or non-numeric text throws NumberFormatException here.
			columnCount = new Integer(ef_COLCOUNT.getText()).intValue();
		} catch (NumberFormatException ex) {
			columnCount = 0;
		}

		// The type is stored before the filename is checked, and is reset at the end when
		// validation fails.
		if (rb_TAB_DELIM.isSelected())
			exportRec.setExportType(ExportRec.EXPORT_TAB_DELIM);
		else if (rb_COMMA_SEPARATED.isSelected())
			exportRec.setExportType(ExportRec.EXPORT_COMMA_SEPARATED);
		else if (rb_FLAT_TEXT.isSelected())
			exportRec.setExportType(ExportRec.EXPORT_FLAT_TEXT);

		if (filename != null && filename.length() > 0) {
			try {
				// If the user declines to overwrite, rc stays false, the type is reset below and
				// the dialog stays open.
				if (FileUtil.exists(filename)) {
					// Ask before overwriting an existing file
					if (GUISystem.printBox(STR_QUESTION, STR_FILE_EXISTS_OVERWRITE)) {
						rc=true;
						exportRec.setFilename(filename);
					}
				} else {
					// Make sure the file can be written
					File outFile = null;
					FileOutputStream outStream = null;
					// A new file is probed by writing four bytes and deleting it; any failure to
					// create or write it falls into the catch below.
					byte byteArr[] = new byte[4];
					byteArr[0]=1;
					byteArr[1]=2;
					byteArr[2]=3;
					byteArr[3]=4;

					outFile = new File(filename);
					outStream = new FileOutputStream(outFile);
					outStream.write(byteArr);
					outStream.close();
					outFile.delete();
					rc=true;
					exportRec.setFilename(filename);
				}
			} catch (Exception ex) {
				// The error replaces the filename prompt in blue, and focus returns to the field.
				ef_EXPORTFILE.requestFocus();
				st_EXPORTFILE.setForeground(Color.blue);
				st_EXPORTFILE.setText(Str.getStr(STR_CANNOT_OPEN_EXPORT_FILE));
				rc=false;
			}
		} else {
			ef_EXPORTFILE.requestFocus();
			st_EXPORTFILE.setForeground(Color.blue);
			st_EXPORTFILE.setText(Str.getStr(STR_CANNOT_OPEN_EXPORT_FILE));
		}

		// The column count is checked only once the filename is accepted; a count of 0 shows a box
		// and moves focus to the count field.
		if (rc) {  // if no errors so far
			if (columnCount > 0)
				exportRec.setColumnCount(columnCount);
			else {
				GUISystem.printBox(STR_INFO, STR_COLUMN_COUNT_MUST_BE_GREATER_THAN_ZERO);
				ef_COLCOUNT.requestFocus();
				rc=false;
			}
		}

		// Any failure clears the type set above, so the record never keeps a usable type together
		// with a false result.
		if (!rc)
			exportRec.setExportType(ExportRec.EXPORT_UNKNOWN);

		return rc;
	}
}
