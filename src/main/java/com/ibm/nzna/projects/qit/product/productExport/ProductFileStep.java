/*
 * Builds the wizard step that asks for the output file path, either typed in or picked with a
 * browse dialog. saveInfo rejects a blank name, appends a .csv extension when it is missing,
 * requires the file's parent to be an existing directory, and only then stores the name in the
 * shared ProductExportProperty. refreshInfo puts a stored name back into the field when the user
 * returns to this step.
 */
package com.ibm.nzna.projects.qit.product.productExport;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class ProductFileStep extends WizardStep
		implements ActionListener, AppConst, ProductConst
{
	private ProductExportProperty	exportProperty = null;

	// GUI Components
	private JLabel			st_FILENAME			= new JLabel(Str.getStr(STR_FILENAME));
	private JTextField		ef_FILENAME			= new JTextField();
	private DButton			pb_BROWSE			= new DButton(Str.getStr(STR_BROWSE));

	public ProductFileStep(Wizard wiz, ProductExportProperty property)
	{
		super();
		setWizard(wiz);
		this.exportProperty = property;

		pb_BROWSE.addActionListener(this);

		setLayout(null);
		add(st_FILENAME);
		add(ef_FILENAME);
		add(pb_BROWSE);
	}

	public void doLayout()
	{
		Dimension	size = getSize();
		int			xStart = 10, yPos = 30, rowHeight = GUISystem.getRowHeight();

		st_FILENAME.setBounds(xStart, yPos, size.width-xStart*2, rowHeight);

		yPos += (rowHeight+2);
		ef_FILENAME.setBounds(xStart, yPos, 250, rowHeight);
		pb_BROWSE.setBounds(xStart+255, yPos, 80, rowHeight);
	}

	/**
	 * Every failure lands in the catch: the IllegalArgumentException thrown for a blank name or a
	 * missing directory, and an IOException from getCanonicalFile. Each shows the same message and
	 * returns false.
	 */
	public boolean saveInfo()
	{
		String	str = ef_FILENAME.getText();
		boolean	good = false;

		try
		{
			File	file = null;

			if( str.trim().length() == 0 )
				throw new IllegalArgumentException();

			// add the .csv extension if it is missing
			if( !str.toUpperCase().endsWith(".CSV") )
				str = new StringBuffer().append(str).append(".csv").toString();

			// getCanonicalFile resolves a relative name against the working directory, so a bare
			// name such as "prods.csv" gets the working directory as its parent and passes the
			// check below.
			file = new File(str).getCanonicalFile();
			if( file.getParentFile() == null || !file.getParentFile().isDirectory() )
				throw new IllegalArgumentException();

			// For example, "prods" becomes "prods.csv", while "prods.CSV" is kept as it is. An
			// empty field is rejected.
			exportProperty.setFilename(str);
			good = true;
		}
		catch (Exception e)
		{
			GUISystem.printBox(WinUtil.getParentJDialog(this), 
				Str.getStr(STR_INFO), "Please enter a valid directory and filename "
				+ "to export to");
		}

		return good;
	}

	public void refreshInfo()
	{
		if( exportProperty.getFilename() != null )
			ef_FILENAME.setText(exportProperty.getFilename());
	}

	public String getTitle()
	{
		return Str.getStr(STR_EXPORT_WIZ_TITLE_FILENAME);
	}

	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource() == pb_BROWSE)
		{
			File[]	exportFile = null;

			// A chosen path replaces the field text, and a null result leaves the field as it was.
			// The dialog opens on the main window, so the wizard's dialog is brought to the front
			// again afterwards.
			exportFile = GUISystem.getFileOpen(MainWindow.getInstance(),
				"Export To ...", "", false);

			if( exportFile != null )
			{
				ef_FILENAME.setText(exportFile[0].getAbsolutePath());
			}
			WinUtil.getParentJDialog(this).toFront();
		}
	}
}
