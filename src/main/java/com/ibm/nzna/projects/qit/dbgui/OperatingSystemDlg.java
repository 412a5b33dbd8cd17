package com.ibm.nzna.projects.qit.dbgui;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.doccategory.DocCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.DocUtil;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Select an Operating System for a brand.
 * <br>Need to select a brand first
 *
 */
public class OperatingSystemDlg extends JDialog 
	implements Runnable, ListSelectionListener, ActionListener,
	AppConst, DocConst
{

	// ======================================
	// Class Data
	// ======================================
	/** column headers */
	private String titles[] = {""};

	// ======================================
	// Instance Data
	// ======================================
	private JLabel st_ONE = null; // description 1
	private JLabel st_THREE = null; // description 3
	private JLabel st_TWO = null; // description 2
	private JLabel st_SELECT_BRAND = null; // brand description
	private JLabel st_SELECT_OS = null; // operating system descripton
	private JLabel st_HELP = null; // help label
	private JComboBox cb_BRAND = null; // combo box to select the brand
	private boolean inThread = false; // in thread?
	private MultiList cnr_OS = null; // container for the operating systems
	private DButton pb_ADD_SELECTED = null; // add selected button
	private DButton pb_DONE = null; // done button
	private JLabel st_SIDE_PIC = null; // side picture
	private ButtonPanel buttonPanel = null; // panel for the buttons
	private Vector applicableBrands = null; // vector of brands that can be selected
	private OperatingSystemDlgListener listener = null; // listener for the parent

	// ======================================
	// Public Methods
	// ======================================
	/**
	 * Constructor
	 * <br> a list of applicable brands must be supplied
	 */
	public OperatingSystemDlg(Frame parentFrame, Vector applBrands)
	{
		// The final true makes this dialog modal, so setVisible(true) in waitForUser blocks until
		// dispose is called.
		super(parentFrame, Str.getStr(STR_SELECT_OS), true);
		applicableBrands = applBrands;
		this.initialize();
	}

	/**
	 * Constructor
	 * <br> a list of applicable brands must be supplied
	 */
	public OperatingSystemDlg(Dialog parentDialog, Vector applBrands)
	{
		super(parentDialog, Str.getStr(STR_SELECT_OS), true);
		applicableBrands = applBrands;
		this.initialize();
	} 

	/**
	 * Launches the dialog
	 * <br>BLOCKS until the dialog is closed.
	 * <br>Selects the preferred brand, or else loads the operating systems in a thread
	 */
	public void waitForUser()
	{
		TypeCategoryRec valToPick = null;
		// Property 38 holds a preferred category index; 0 means no preference, and the lookup is
		// skipped.
		int prefCat = PropertySystem.getInt(PropertySystem.PROPERTY_DEFAULT_BRAND);
		if (prefCat != 0)
		{
			valToPick = TypeCategory.getCategory(prefCat);
		}
		if (valToPick != null)
		{
			// No thread is started here: selecting a brand fires the combo box's action event, and
			// actionPerformed starts the loading thread.
			cb_BRAND.setSelectedItem(valToPick);
		}
		else
		{
			Thread thread = new Thread(this);
			thread.start();
		}
		// Blocks here until Done disposes the dialog.
		this.setVisible(true);
	}
	/**
	 * Creates the necessary components and place them
	 * on the panel.
	 * <br> sets listener hooks.
	 * <br> disable add button
	 */
	private void initialize()
	{
		Container parentPanel = this.getContentPane();
		st_ONE =
			new JLabel(ImageSystem.getImageIcon(
				this,
				ImageSystem.ONE));
		st_THREE =
			new JLabel(ImageSystem.getImageIcon(
				this,
				ImageSystem.THREE));
		st_TWO =
			new JLabel(ImageSystem.getImageIcon(
				this,
				ImageSystem.TWO));
		st_SELECT_BRAND = new JLabel(Str.getStr(STR_SELECT_A_BRAND));
		st_SELECT_OS = new JLabel(Str.getStr(STR_SELECT_OS));
		st_HELP = new JLabel(Str.getStr(STR_OS_DLG_HELP));
		// The combo box is built directly from applBrands, so the constructor needs a non-null
		// vector.
		cb_BRAND = new JComboBox(applicableBrands);

		cnr_OS = new MultiList(GUISystem.getFontUtil());
		pb_ADD_SELECTED = new DButton(Str.getStr(STR_ADD_SELECTED));
		pb_DONE = new DButton(Str.getStr(STR_DONE));
		st_SIDE_PIC =
			new JLabel(ImageSystem.getImageIcon(this, ImageSystem.OS_DLG));
		buttonPanel = new ButtonPanel();

		st_SIDE_PIC.setBorder(GUISystem.loweredBorder);

		// Stays disabled until the list has a selection; valueChanged and run turn it on.
		pb_ADD_SELECTED.setEnabled(false);

		// Setup listeners
		cb_BRAND.addActionListener(this);
		pb_ADD_SELECTED.addActionListener(this);
		cnr_OS.addActionListener(this);
		pb_DONE.addActionListener(this);
		cnr_OS.addListSelectionListener(this);

		cnr_OS.setColumnHeadings(titles);
		cnr_OS.showColumnHeadings(false);
		cnr_OS.setColumnWidth(0,300);
		buttonPanel.add(pb_ADD_SELECTED);
		buttonPanel.add(pb_DONE);

		// With no layout manager, every component gets its position only from doLayout.
		parentPanel.setLayout(null);
		parentPanel.add(st_SIDE_PIC);
		parentPanel.add(st_ONE);
		parentPanel.add(st_TWO);
		parentPanel.add(st_THREE);
		parentPanel.add(st_SELECT_BRAND);
		parentPanel.add(st_SELECT_OS);
		parentPanel.add(st_HELP);
		parentPanel.add(cb_BRAND);
		parentPanel.add(cnr_OS);
		parentPanel.add(buttonPanel);
		GUISystem.setPropertiesOnPanel(buttonPanel);
		this.setSize(526,337);
		WinUtil.centerChildInParent(this, this.getParent());
	}
	/**
	 * Layout the panel
	 */
	public void doLayout()
	{
		Dimension dim = this.getSize();
		int rowHeight = GUISystem.getRowHeight();
		int left = 138;
		int top = 10;
		super.doLayout();

		st_SIDE_PIC.setBounds(10,10,118,259);
		st_ONE.setBounds(left, top, 32, 32);
		// Text rows start 35 pixels right of the icons and stop 10 pixels short of the edge; at
		// width 526 that is x 173 to 516, 343 wide.
		st_SELECT_BRAND.setBounds(left + 35, top, (dim.width - (left + 45)), rowHeight);
		top += rowHeight;

		cb_BRAND.setBounds(left + 35, top, (dim.width - (left + 45)), rowHeight);
		top += rowHeight;
		st_TWO.setBounds(left, top, 32, 32);
		st_SELECT_OS.setBounds(left + 35, top, (dim.width - (left + 45)), rowHeight);
		top += rowHeight;

		cnr_OS.setBounds(left + 35, top, (dim.width - (left + 45)), rowHeight * 8);
		top += rowHeight * 8;
		
		st_THREE.setBounds(left, top, 32, 32);
		st_HELP.setBounds(left + 35, top, (dim.width - (left + 45)), rowHeight * 3);

		// The button row sits 60 pixels above the bottom edge, below the help text.
		buttonPanel.setBounds( left, 
   							   (dim.height - 60), 
   							   ((dim.width) - (left + 5)), 
   							   25);
	}

	// ======================================
	// Methods for Listeners
	// ======================================
	/**
	 * Handles the buttons, the brand combo box and the list.
	 * <br>Add the selected item to the parent
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == pb_DONE)
		{
			// Remove self
			this.dispose();
		}	
		else if(e.getSource() == cb_BRAND)
		{
			// Start up a thread to do the work
			Thread thread = new Thread(this);
			thread.start();
		}
		else if (e.getSource() == pb_ADD_SELECTED
				|| e.getSource() == cnr_OS)
		{
			if(listener != null)
			{
				// The listener gets an array copy of the current selection rather than the list's
				// vector.
				Object selection[] = new Object[cnr_OS.getSelection().size()];
 				cnr_OS.getSelection().copyInto(selection);
 				listener.OperatingSystemDlgAdd(selection);
			}
			// Stored even when no listener is set; run reselects these items the next time the
			// list loads.
			DocUtil.setPreviousOperatingSystem(cnr_OS.getSelection());
		}
	}
	/**
	 * Set the state of the buttons, etc
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// Ignores the intermediate events sent while a mouse drag is still changing the selection.
		if (!e.getValueIsAdjusting())
		{
			pb_ADD_SELECTED.setEnabled(cnr_OS.getSelectedItem()
									!= null);
			Vector selection = cnr_OS.getSelection();
			
			// The default OS entry may not be chosen together with others; if it is the selected
			// item, the selection is reset to that entry alone.
			if (selection != null
					&& selection.size() > 1)
			{
				TypeCategoryRec scat = 
					(TypeCategoryRec) cnr_OS.getSelectedItem();
				Vector notValid = new Vector(1);
				if (scat.getDescript().equals(Constants.getStrConst(
								"DEFAULT_OS")))
				{
					notValid.addElement(scat);
				}
				WinUtil.selectItems(cnr_OS.getJList(), notValid);
			}
		}
	}
	/**
	 * <br> Set the listener for this dlg.
	 */
	public void setOperatingSystemDlgListener(OperatingSystemDlgListener listn)
	{
		listener = listn;
	}	
	// ======================================
	// Methods - Runnable Interface
	// ======================================
	/**
	 * In the thread, depending on which brand was selected, update the
	 * operating systems multilist
	 */
	public void run()
	{
		TypeCategoryRec brand = (TypeCategoryRec)cb_BRAND.getSelectedItem();
		// Loads are not queued: a brand change made while a load runs is dropped, and the list
		// keeps the earlier brand's systems.
		if (!inThread)
		{
			inThread = true;
			if(brand != null)
			{
				Vector OperatingSystems = null;
				pb_ADD_SELECTED.setEnabled(false);
				cb_BRAND.setEnabled(false);
				// Assumes a non-null vector; an empty one leaves the list empty.
				OperatingSystems = DocCategory.getOperatingSystems(brand.getInd());
				int loc = -1;
				// Placeholder only; it is inserted only when loc shows the default entry was
				// found.
				Object defValue = new Object();
				for (int i = 0; i < OperatingSystems.size(); i++)
				{
					String defaultOS = 
						Constants.getStrConst("DEFAULT_OS");
					if (((TypeCategoryRec)
						OperatingSystems.elementAt(i)).getDescript().equals(
							defaultOS))
					{
						defValue = OperatingSystems.elementAt(i);
						loc = i;
						// Forces the loop to end after the first default entry.
						i = OperatingSystems.size();
					}
				}
				if (loc != -1)
				{
					// The default entry is removed before sorting and put back at index 0, so
					// [Linux, DEFAULT, AIX] becomes [DEFAULT, AIX, Linux].
					OperatingSystems.removeElementAt(loc);
				}
				new QuickSort(OperatingSystems);
				if (loc != -1)
				{
					OperatingSystems.insertElementAt(defValue,0);
				}
				cnr_OS.setData(OperatingSystems);
				WinUtil.selectItems(cnr_OS.getJList(), 
					DocUtil.getPreviousOperatingSystem());
				cb_BRAND.setEnabled(true);
				pb_ADD_SELECTED.setEnabled(true);
				// Repositions the components after the list data has been replaced.
				this.doLayout();
				this.invalidate();
				((JComponent)this.getContentPane()).revalidate();
			}
			inThread = false;
		}
		
	}
}
