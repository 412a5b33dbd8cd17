/*
 * Shows a modal dialog that asks for an import file path and one of three import modes, then hands
 * the choice back to the caller. The constructor builds the controls, centres the dialog and calls
 * setVisible(true), which blocks until the dialog is disposed. After the constructor returns, the
 * caller reads the results through the getters. OK closes the dialog only when the typed path
 * names an existing file. Cancel, or closing the window, leaves getImportFile returning null.
 */
package com.ibm.nzna.projects.qit.product.prodmaint;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class HTMLProductImportDlg extends JDialog implements ActionListener, AppConst
{
	private JLabel st_FILENAME = null;
	private JTextField ef_FILENAME = null;
	private DButton pb_BROWSE = null;
	private JRadioButton rb_INSERT = null;
	private JRadioButton rb_UPDATE = null;
	private JRadioButton rb_INSERTUPDATE = null;
	private DButton pb_CANCEL = null;
	private DButton pb_OK = null;
	private JLabel st_IMAGE = null;
	private ButtonPanel buttonPanel = null;
	private ButtonGroup buttonGroup = null;
	private String importFilename = null;
	private boolean insert = false;
	private boolean update = false;
	private boolean insertUpdate = false;

	/**
	 * Puts the three mode buttons in one ButtonGroup so at most one can be selected. None is
	 * preselected, so OK can report all three flags as false.
	 */
	private void initialize()
	{
		Container cp = getContentPane();

		st_FILENAME = new JLabel(Str.getStr(STR_FILENAME));
		ef_FILENAME = new JTextField();
		pb_BROWSE = new DButton(Str.getStr(STR_BROWSE));
		rb_INSERT = new JRadioButton(Str.getStr(STR_INSERT));
		rb_UPDATE = new JRadioButton(Str.getStr(STR_UPDATE));
		rb_INSERTUPDATE = new JRadioButton(Str.getStr(766));
		pb_OK = new DButton(Str.getStr(STR_OK));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
		st_IMAGE = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.PRODUCT_LARGE));
		buttonPanel = new ButtonPanel();
		buttonGroup = new ButtonGroup();

		buttonGroup.add(rb_INSERT);
		buttonGroup.add(rb_UPDATE);
		buttonGroup.add(rb_INSERTUPDATE);

		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_BROWSE.addActionListener(this);

		GUISystem.setPreferredButton(pb_OK);
		GUISystem.setPreferredButton(pb_CANCEL);

		// With a null layout, components get their positions only from doLayout. A component added
		// here without a setBounds call there would not appear.
		cp.setLayout(null);

		cp.add(st_IMAGE);
		cp.add(st_FILENAME);
		cp.add(ef_FILENAME);
		cp.add(pb_BROWSE);
		cp.add(rb_INSERT);
		cp.add(rb_UPDATE);
		cp.add(rb_INSERTUPDATE);
		cp.add(buttonPanel);

		buttonPanel.add(pb_OK);
		buttonPanel.add(pb_CANCEL);

		setSize(300, 220);
	}

	/**
	 * Stacks rows at x=40, to the right of the 32-pixel icon. For example, with rowH 20 the label
	 * sits at y 5 and the field at 25. A blank row follows, then the radio buttons at 65, 85 and
	 * 105. The button panel is pinned 50 pixels above the bottom edge.
	 */
	public void doLayout()
	{
		int rowH = GUISystem.getRowHeight();
		int x = 40;
		int y = 5;
		Dimension ps = getSize();

		super.doLayout();

		st_IMAGE.setBounds(0, 5, 32, 32);

		st_FILENAME.setBounds(x, y, 150, rowH);
		y+=rowH;
		ef_FILENAME.setBounds(x, y, 140, rowH);
		pb_BROWSE.setBounds(x+142, y, 60, rowH);
		y+=rowH*2;
		rb_INSERT.setBounds(x, y, 150, rowH);
		y+=rowH;
		rb_UPDATE.setBounds(x, y, 150, rowH);
		y+=rowH;
		rb_INSERTUPDATE.setBounds(x, y, 150, rowH);
		y+=rowH;

		buttonPanel.setBounds(5, ps.height - 50, ps.width-10, 25);
	}

	/**
	 * Opens a load dialog that starts in the configured import directory. Any exception is
	 * swallowed, so a failure leaves the text field unchanged.
	 */
	private void browseFiles()
	{
		FileDialog		fileDlg = null;
		String				txt = null;

		fileDlg = new FileDialog(GUISystem.getParentDefWin(this), Str.getStr(768), FileDialog.LOAD);	
		try
		{
			fileDlg.setDirectory(PropertySystem.getString(PropertySystem.PROPERTY_IMPORT_PRODUCT_DIR));
			fileDlg.show();
			/* no file means the dialog was cancelled */
			if (fileDlg.getFile() != null)
			{
				// getDirectory is used as the prefix because it ends with a separator on the usual
				// platforms, so plain concatenation gives a full path.
				txt = fileDlg.getDirectory()+fileDlg.getFile();
				if ((txt != null) && (txt.length() > 0))
					ef_FILENAME.setText(txt);
			}
		}
		catch (Exception x)
		{}

	}

	public boolean getInsert()
	{
		return insert;
	}

	public boolean getUpdate()
	{
		return update;
	}

	public boolean getInsertUpdate()
	{
		return insertUpdate;
	}

	public String getImportFile()
	{
		return importFilename;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == pb_OK)
		{
			// The flags are copied even when validation below fails and the dialog stays open.
			insert = rb_INSERT.isSelected();
			update = rb_UPDATE.isSelected();
			insertUpdate = rb_INSERTUPDATE.isSelected();
			importFilename = ef_FILENAME.getText();

			// importFilename is left non-null only when File.exists was true. An empty or missing
			// path shows the error box, resets the name to null and keeps the dialog open for
			// another try.
			if ((importFilename != null) && (importFilename.length() != 0))
			{
				if ((new File(importFilename)).exists())
					dispose();
				else
				{
					GUISystem.printBox(STR_ERROR, 769);
					importFilename = null;
				}
			}
			else
			{
				GUISystem.printBox(STR_ERROR, 769);
				importFilename = null;
			}
		}
		else if (e.getSource() == pb_BROWSE)
		{
			browseFiles();
		}
		else if (e.getSource() == pb_CANCEL)
		{
			importFilename = null;
			dispose();
		}
	}
	
	public HTMLProductImportDlg(Frame parent)
	{
		super(parent, Str.getStr(767), true);

		initialize();
		WinUtil.centerChildInParent(this, parent);
		setVisible(true);
	}
}
