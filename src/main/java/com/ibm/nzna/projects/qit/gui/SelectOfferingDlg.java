/*
 * A modal dialog that lets the user pick offering records from a list. The list holds either a
 * caller-supplied vector or a copy of the shared offering type list from TypeList. Each
 * constructor records its optional source vector or preselected record and then calls init to
 * build and fill the controls. getResult shows the dialog and, once it closes, returns the
 * selection stored by saveData, or null after Cancel. Find, or Enter in the text field, selects
 * the first matching offering; Select or an action from the list validates the selection and
 * closes.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeOfferingRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.ComponentPopFocus;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class SelectOfferingDlg extends JDialog implements ActionListener, AppConst, ProductConst
{
	private JLabel st_DESCRIPT						= new JLabel(Str.getStr(STR_PLEASE_SELECT_A_OFFERING));
	private MultiList offeringList				= new MultiList(GUISystem.getFontUtil());
	private JPanel pnl_OFFERINGLIST				= new JPanel();
	private JTitle st_TITLE							= new JTitle(Str.getStr(STR_OFFERING));
	private DButton pb_SELECT						= new DButton(Str.getStr(STR_SELECT));
	private DButton pb_CANCEL						= new DButton(Str.getStr(STR_CANCEL));
	private DButton pb_SEARCH						= new DButton(Str.getStr(STR_FIND));
	private JPanel brd_SEARCH						= new JPanel();
	private JPanel brd_OFFERING					= new JPanel();
	private JTextField ef_SEARCH					= new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 80), "", 0);

	//common
	private TypeOfferingRec offeringRec			= null;
	/**
	 * Holds the result that getResult returns; saveData sets it from the list selection and Cancel
	 * sets it to null.
	 */
	private Vector retVec								= null;
	/**
	 * Offerings supplied by the caller; when this is null, refreshList and search each use a clone
	 * of the shared offering type list instead.
	 */
	private Vector offeringVec							= null;
	private static final String offeringTitle[]	= { Str.getStr(STR_NAME) };

	private boolean multiple								= false;
	/**
	 * Pixel height reused for the list rows, the search field and Find button heights, and the
	 * search border height in doLayout.
	 */
	private int rowHeight								= 18;
	public SelectOfferingDlg(Frame parent)
	{
		super(parent, Str.getStr(STR_PLEASE_SELECT_A_OFFERING), true);

		init();
	}
	public SelectOfferingDlg(Frame parent, boolean multiple)
	{
		super(parent, Str.getStr(STR_PLEASE_SELECT_A_OFFERING), true);

		this.multiple = multiple;
		init();
	}
	public SelectOfferingDlg(Frame parent, Vector offeringVec)
	{
		super(parent, Str.getStr(STR_PLEASE_SELECT_A_OFFERING), true);

		this.offeringVec = offeringVec;
		init();
	}
	public SelectOfferingDlg(Frame parent, Vector offeringVec, boolean multiple)
	{
		super(parent, Str.getStr(STR_PLEASE_SELECT_A_OFFERING), true);

		this.offeringVec = offeringVec;
		this.multiple = multiple;
		init();
	}
	public SelectOfferingDlg(Frame parent, TypeOfferingRec offeringRec)
	{
		super(parent, Str.getStr(STR_PLEASE_SELECT_A_OFFERING), true);

		this.offeringRec = offeringRec;
		init();
	}
	/**
	 * Controls are configured and wired before refreshList adds the offerings, preselects
	 * offeringRec and focuses the search field; the dialog is then sized to 340 by 300 and
	 * centered.
	 */
	private void init()
	{
		setResizable(false);

		createControls();
		refreshList();

		setSize(340, 300);
      WinUtil.centerWindow(this);
		addWindowListener(new ComponentPopFocus(ef_SEARCH));
	}
	/**
	 * Because the dialog is modal, setVisible(true) does not return until actionPerformed disposes
	 * it or the window is closed, so retVec holds the outcome of the last saveData or Cancel.
	 */
	public Vector getResult()
	{
		setVisible(true);

		return retVec;
	}
	public void createControls()
	{
		offeringList.setColumnHeadings(offeringTitle);
		offeringList.setColumnWidth(1,250);
		offeringList.setForeground(Color.black);
		offeringList.setRowHeight(rowHeight);

		//borders
		brd_SEARCH.setBorder(new TitledBorder(Str.getStr(STR_FIND)));
		brd_OFFERING.setBorder(new TitledBorder(""));

		brd_SEARCH.setLayout(null);
		brd_OFFERING.setLayout(null);

		offeringList.setBorder(null);
		offeringList.showColumnHeadings(false);
		pnl_OFFERINGLIST.setBackground(Color.white);
		pnl_OFFERINGLIST.setBorder(GUISystem.loweredBorder);
		st_TITLE.setFont(FontSystem.defaultFont);
		pnl_OFFERINGLIST.setLayout(new BorderLayout());
		pnl_OFFERINGLIST.add(st_TITLE, BorderLayout.NORTH);
		pnl_OFFERINGLIST.add(offeringList);
		brd_SEARCH.add(ef_SEARCH);
		brd_SEARCH.add(pb_SEARCH);
		brd_OFFERING.add(pnl_OFFERINGLIST);

		ef_SEARCH.setBounds(10,15,200,rowHeight);
		pb_SEARCH.setBounds(210,15,90,rowHeight);
		pnl_OFFERINGLIST.setBounds(10,15,300,150);

		//listeners
		ef_SEARCH.addActionListener(this);
		pb_SEARCH.addActionListener(this);
		offeringList.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_SELECT.addActionListener(this);

		// Absolute positioning is used here; doLayout supplies the bounds of the two panels and
		// the buttons.
		getContentPane().setLayout(null);
		getContentPane().add(brd_SEARCH);
		getContentPane().add(brd_OFFERING);
		getContentPane().add(pb_SELECT);
		getContentPane().add(pb_CANCEL);
	}
	/**
	 * Adds the offerings to the list and selects offeringRec when one was given; without a caller
	 * vector the list receives a clone of the shared vector rather than the shared vector itself.
	 */
	public void refreshList()
	{
		if (offeringVec == null)
		{
			Vector vector = null;

			vector =
				(Vector) TypeList.getInstance().getTypeList(TypeList.TYPE_OFFERING).clone();
			if (vector != null)
			{
				offeringList.add(vector);
			}
		}
		else
		{
			offeringList.add(offeringVec);
		}
		if (offeringRec != null)
		{
			offeringList.setSelectedItem(offeringRec, true);
		}
		ef_SEARCH.requestFocus();
		offeringList.paintAll(offeringList.getGraphics());
	}
	/**
	 * Sizes the components from the dialog size. At 340 by 300 the height drops to 270, the search
	 * border is 320 by 41 at (10,10), y becomes 51, the offering border is 320 by 169, and the
	 * Select and Cancel buttons are placed at y 230.
	 */
	public void doLayout()
	{
		int x=10,y=10;
		Dimension size = getSize();

		super.doLayout();

		size.height-= 30;

		brd_SEARCH.setBounds(x,y,size.width-(x*2),(rowHeight*2)+5);
		y+= (rowHeight*2)+5;

		brd_OFFERING.setBounds(x,y,size.width-(x*2),size.height-50-y);

		pb_SELECT.setBounds(x,size.height-30-10,70,25);
		pb_CANCEL.setBounds(x+75,size.height-30-10,90,25);
	}
	/**
	 * Enter in the search field and the Find button both run search; Cancel nulls the result and
	 * closes; Select and an action from the list close only when saveData succeeds.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == ef_SEARCH)
		{
			search();
		}
		else if (e.getSource() instanceof DButton)
		{
			DButton button = (DButton) e.getSource(); //get reference to button

			if (pb_CANCEL == button)
			{
				retVec = null;
				dispose();
			}
			else if (pb_SEARCH == button)
			{
				search();
			}
			else if (pb_SELECT == button)
			{
				if (saveData())
				{
					dispose();
				}
			}
		}
		else if (e.getSource() == offeringList)
		{
			if (saveData())
			{
				dispose();
			}
		}
	}
	/*
	 * save data
	 */
	public boolean saveData()
	{
		// Takes the list selection as the result; with no selection an error box appears, false is
		// returned, the dialog remains open and retVec stays null.
		boolean rc = false;

		retVec = offeringList.getSelection();
		if (retVec == null)
		{
			GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_SELECT_ITEM));
		}
		else
		{
			rc = true;
		}
		return rc;
	}
	/*
	 * selects the first offering whose text contains the search string, ignoring case
	 */
	private void search()
	{
		String searchStr = ef_SEARCH.getText();
		if (searchStr != null && searchStr.length() > 0)
		{
			// Uses the same source as refreshList: the caller's vector, otherwise a new clone of
			// the shared offering list.
			Vector offeringVec = (this.offeringVec != null) ? this.offeringVec : (Vector)TypeList.getInstance().getTypeList(TypeList.TYPE_OFFERING).clone();
			int i = 0;
			// Both the query and each record's toString() are upper-cased, so "abc" finds an
			// offering whose text is "XABCY".
			searchStr = searchStr.toUpperCase();
			if (offeringVec != null)
			{
				int length = 0;
				boolean found = false;
				TypeOfferingRec offeringRec = null;

				length = offeringVec.size();
				// The scan ends at the first non-null match; i still advances past it, but
				// offeringRec keeps the element that matched.
				while (!found && i < length)
				{
					offeringRec = (TypeOfferingRec)offeringVec.elementAt(i);
					if (offeringRec != null && offeringRec.toString().toUpperCase().indexOf(searchStr) != -1)
					{
						found = true;
					}
					i++;
				}
				// With no match, the existing selection in the list is left as it was.
				if (found)
				{
					offeringList.setSelectedItem(offeringRec, true);
				}
			}
		}
	}
}
