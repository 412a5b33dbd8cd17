/*
 * Modal dialog that collects the inputs for a product import: a file path, typed or picked through
 * a native file browser, one of three insert/update modes and one of three product categories. The
 * constructor builds the components, centres the dialog and shows it. Because the dialog is modal,
 * showing it blocks until OK or Cancel disposes it, and only then does the caller read the choices
 * through the getters. OK copies every radio button state and the path into fields, but disposes
 * only once the path names an existing file; otherwise an error box appears and the dialog stays
 * open.
 */
package com.ibm.nzna.projects.qit.product.productImport;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ProductImportDlg extends JDialog 
	implements ActionListener, ProductConst, AppConst {

	private JLabel st_FILENAME = null;
	private JTextField ef_FILENAME = null;
	private DButton pb_BROWSE = null;	
	
	private JLabel st_ACTIONTYPE = null;	
	private JRadioButton rb_INSERT = null;
	private JRadioButton rb_UPDATE = null;
	private JRadioButton rb_INSERTUPDATE=null;
	
	private JLabel st_IMPORTTYPE = null;	
	private JRadioButton rb_SYSTEMS=null;
	private JRadioButton rb_MONITORS=null;
	private JRadioButton rb_OPTIONS=null;

	private DButton pb_CANCEL = null;
	private DButton pb_OK = null;
	
	private JLabel st_IMAGE = null;
	private ButtonPanel buttonPanel = null;
	/**
	 * Two independent groups each keep one action type and one import type selected at a time.
	 * Neither group starts with a selection, so all three flags of a group can come back false.
	 */
	private ButtonGroup buttonGroup=null;
	private ButtonGroup buttonGroup2=null;
	
	/**
	 * Stays null unless OK succeeds with an existing file, and Cancel resets it, so null tells the
	 * caller that no import file was chosen.
	 */
	private String importFilename=null;
	private boolean insert=false;
	private boolean update=false;
	private boolean insertUpdate=false;
	private boolean systems=false;
	private boolean monitors=false;
	private boolean options=false;
	
	/**
	 *  Constructor
	 */
	public ProductImportDlg(JFrame parent) {
		super(parent, Str.getStr(STR_PRODUCT_IMPORT), true);
		initialize();
		WinUtil.centerChildInParent(this, parent);
		// Blocks here until the dialog is disposed, because it was created modal.
		setVisible(true);
	}
	/**
	 *	Method that performs the creation of the GUI
	 */
	private void initialize() {
		Container contentPane = getContentPane();
		
		st_FILENAME  = new JLabel(Str.getStr(STR_FILENAME));
		st_ACTIONTYPE  = new JLabel(Str.getStr(STR_ACTIONTYPE));
		st_IMPORTTYPE  = new JLabel(Str.getStr(STR_IMPORTTYPE));
		ef_FILENAME  = new JTextField();
		pb_BROWSE  = new DButton(Str.getStr(STR_BROWSE));
		
		rb_INSERT = new JRadioButton(Str.getStr(STR_INSERT));
		rb_UPDATE = new JRadioButton(Str.getStr(STR_UPDATE));
		rb_INSERTUPDATE = new JRadioButton(Str.getStr(STR_INSERT_UPDATE));
		
		rb_SYSTEMS = new JRadioButton(Str.getStr(STR_SYSTEMS));
		rb_MONITORS = new JRadioButton(Str.getStr(STR_MONITORS));
		rb_OPTIONS = new JRadioButton(Str.getStr(STR_OPTIONS));
		
		pb_OK  = new DButton(Str.getStr(STR_OK));
		pb_CANCEL  = new DButton(Str.getStr(STR_CANCEL));	

		st_IMAGE = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.PRODUCT_LARGE));		
		buttonPanel = new ButtonPanel();
		
		buttonGroup = new ButtonGroup();
		buttonGroup.add(rb_INSERT);
		buttonGroup.add(rb_UPDATE);
		buttonGroup.add(rb_INSERTUPDATE);

		buttonGroup2 = new ButtonGroup();
		buttonGroup2.add(rb_SYSTEMS);
		buttonGroup2.add(rb_MONITORS);
		buttonGroup2.add(rb_OPTIONS);
		
		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_BROWSE.addActionListener(this);
		
		GUISystem.setPreferredButton(pb_OK);
		GUISystem.setPreferredButton(pb_CANCEL);
		
		// With a null layout, positions come only from doLayout, so any new component must also be
		// given bounds there.
		contentPane.setLayout(null);
		contentPane.add(st_IMAGE);
		contentPane.add(st_FILENAME);
		contentPane.add(ef_FILENAME);
		contentPane.add(pb_BROWSE);
		contentPane.add(st_ACTIONTYPE);
		contentPane.add(st_IMPORTTYPE);
		contentPane.add(rb_INSERT);
		contentPane.add(rb_UPDATE);
		contentPane.add(rb_INSERTUPDATE);

		contentPane.add(rb_SYSTEMS);
		contentPane.add(rb_MONITORS);
		contentPane.add(rb_OPTIONS);

		contentPane.add(buttonPanel);
		buttonPanel.add(pb_OK);
		buttonPanel.add(pb_CANCEL);
			
		// Fixed size; the widest row in doLayout, the text field plus the browse button, ends at x
		// 242, inside this 300-pixel width.
		setSize(300, 220);
	}
		
	/**
	 *	Method that performs the layout of the components.
	 *	This will get called by the awt when the window is resized or
	 *	when the pack method is called.
	 */
	public void doLayout() {
		int rowHeight = GUISystem.getRowHeight();
		int x = 40;
		int y = 5;

		Dimension size = getSize();

		// Rows stack downward from y 5. With a row height of 20, the file field sits at 25, the
		// headings at 65 and the three radio rows at 85, 105 and 125.
		super.doLayout();
		
		st_IMAGE.setBounds(0,5, 32, 32);

		st_FILENAME.setBounds(x, y, 150, rowHeight);
		y += rowHeight;
	
		ef_FILENAME.setBounds(x, y, 140, rowHeight);
		pb_BROWSE.setBounds(x+142, y, 60, rowHeight);
		y += rowHeight*2;
	
		st_ACTIONTYPE.setBounds(x, y, 150, rowHeight);
		st_IMPORTTYPE.setBounds(x+150, y, 60, rowHeight);
		
		y += rowHeight;
	
		rb_INSERT.setBounds(x, y, 150, rowHeight);
		rb_SYSTEMS.setBounds(x+150, y, 60, rowHeight);
		
		y += rowHeight;
	
		rb_UPDATE.setBounds(x, y, 150, rowHeight);
		rb_MONITORS.setBounds(x+150, y, 60, rowHeight);
		
		y += rowHeight;
	
		rb_INSERTUPDATE.setBounds(x, y, 150, rowHeight);
		rb_OPTIONS.setBounds(x+150, y, 60, rowHeight);

		y += rowHeight;

		// The button bar is pinned 50 pixels above the bottom edge and spans the width less 5
		// pixels on each side, so it follows resizing while the rows above stay fixed.
		buttonPanel.setBounds(5, size.height - 50, size.width - 10, 25);
	
	}
	/**
	 *	Method that brings up the file dialog box to perform the browse
	 *	routine
	 */
	private void browseFiles() {
	    FileDialog fd = new FileDialog(GUISystem.getParentDefWin(this), Str.getStr(STR_SELECT_FILE), FileDialog.LOAD);
		String filename = null;
		String dir = null;
		
		try {
			// get the current directory
			fd.setDirectory(PropertySystem.getString(PropertySystem.PROPERTY_IMPORT_PRODUCT_DIR));
			// show() blocks until the user picks a file or cancels.
			fd.show();
			// no file is returned when the dialog is cancelled
			if (fd.getFile() != null) {
			    // The chosen path replaces whatever was typed; any exception in this block leaves
			    // the text field unchanged.
			    filename = new StringBuffer().append(fd.getDirectory()).append(fd.getFile()).toString();
				
				if (filename != null && filename.length() > 0)
					ef_FILENAME.setText(filename);
			}
		} catch (Exception except) {
		}
	}
	
	public boolean getInsert(){
		return insert;
	}

	public boolean getUpdate(){
		return update;
	}

	public boolean getInsertUpdate(){
		return insertUpdate;
	}

	public boolean getSystems(){
		return systems;
	}
	
	public boolean getMonitors(){
		return monitors;
	}	
	
	public boolean getOptions(){
		return options;
	}	
	
	public String getImportFile(){
		return importFilename;
	}	
	public void actionPerformed(ActionEvent e) {		
		if(e.getSource() == pb_OK){
			// Selections are copied even when validation fails, so a later OK overwrites them.
			insert = rb_INSERT.isSelected();
			update = rb_UPDATE.isSelected();
			insertUpdate = rb_INSERTUPDATE.isSelected();
			systems = rb_SYSTEMS.isSelected();
			monitors = rb_MONITORS.isSelected();
			options = rb_OPTIONS.isSelected();
			importFilename = ef_FILENAME.getText();
			
			// An empty path and a path to a missing file both show the same message and keep the
			// dialog open.
			if( (importFilename==null) || (importFilename.length()==0) ){
				GUISystem.printBox(STR_ERROR, STR_MUST_ENTER_IMPORT_FILE);
				importFilename=null;
			}else{
				File file = new File(importFilename);
				if(file.exists()==false){
					GUISystem.printBox(STR_ERROR, STR_MUST_ENTER_IMPORT_FILE);
					importFilename=null;
				}
				else{
					dispose();
				}
			}			
		}else if(e.getSource() == pb_BROWSE){
			browseFiles();	
		}else if(e.getSource() == pb_CANCEL){
			// Clearing the name signals cancellation; the mode flags keep whatever an earlier
			// failed OK stored in them.
			importFilename=null;
			dispose();
		}
	}
}
