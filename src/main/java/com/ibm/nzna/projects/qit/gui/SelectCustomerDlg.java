/*
 * A modal dialog that lets the user pick customer records from a list. The list holds either a
 * vector passed in by the caller or a copy of the shared customer type list from TypeList. Each
 * constructor stores its optional source vector or preselected record, then calls init, which
 * builds the controls and fills the list. getResult shows the dialog, waits until it closes, and
 * returns the selection that saveData stored, or null after Cancel. The Find button, or Enter in
 * the text field, selects the first matching record; the Select button or an action from the list
 * accepts the selection and closes the dialog.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.common.quest.type.TypeCustomerRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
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

public class SelectCustomerDlg extends JDialog implements ActionListener, AppConst, ProductConst
{
	private JLabel st_DESCRIPT						= new JLabel(Str.getStr(STR_PLEASE_SELECT_A_CUSTOMER));
	private MultiList customerList				= new MultiList(GUISystem.getFontUtil());
	private JPanel pnl_CUSTOMERLIST				= new JPanel();
	private JTitle st_TITLE							= new JTitle(Str.getStr(STR_CUSTOMERS));
	private DButton pb_SELECT						= new DButton(Str.getStr(STR_SELECT));
	private DButton pb_CANCEL						= new DButton(Str.getStr(STR_CANCEL));
	private DButton pb_SEARCH						= new DButton(Str.getStr(STR_FIND));
	private JPanel brd_SEARCH						= new JPanel();
	private JPanel brd_CUSTOMERS					= new JPanel();
	private JTextField ef_SEARCH					= new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 80), "", 0);

	//common
	private TypeCustomerRec customerRec			= null;
	/**
	 * Holds the selection that getResult hands back; saveData sets it from the list and Cancel
	 * clears it to null, so a cancelled dialog returns null.
	 */
	private Vector retVec								= null;
	/**
	 * Records the caller supplies to show and search; when this is null, both refreshList and
	 * search fall back to a copy of the shared customer type list.
	 */
	private Vector customerVec							= null;
	private static final String customerTitle[]	= { Str.getStr(STR_NAME) };

	private boolean multiple								= false;
	/**
	 * Pixel height shared by the list rows, the search field and Find button, and the search
	 * border height computed in doLayout.
	 */
	private int rowHeight								= 18;
	public SelectCustomerDlg(Frame parent)
	{
		super(parent, Str.getStr(STR_PLEASE_SELECT_A_CUSTOMER), true);

		init();
	}
	public SelectCustomerDlg(Frame parent, boolean multiple)
	{
		super(parent, Str.getStr(STR_PLEASE_SELECT_A_CUSTOMER), true);

		this.multiple = multiple;
		init();
	}
	public SelectCustomerDlg(Frame parent, Vector customerVec)
	{
		super(parent, Str.getStr(STR_PLEASE_SELECT_A_CUSTOMER), true);

		this.customerVec = customerVec;
		init();
	}
	public SelectCustomerDlg(Frame parent, Vector customerVec, boolean multiple)
	{
		super(parent, Str.getStr(STR_PLEASE_SELECT_A_CUSTOMER), true);

		this.customerVec = customerVec;
		this.multiple = multiple;
		init();
	}
	public SelectCustomerDlg(Frame parent, TypeCustomerRec customerRec)
	{
		super(parent, Str.getStr(STR_PLEASE_SELECT_A_CUSTOMER), true);

		this.customerRec = customerRec;
		init();
	}
	/**
	 * The order matters: the list is configured and its listeners are wired before refreshList
	 * fills it, preselects customerRec and focuses the search field; only then is the dialog sized
	 * to 340 by 300 and centered.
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
	 * The dialog is modal, so setVisible(true) blocks until actionPerformed calls dispose() or the
	 * window is closed; the returned vector therefore reflects the last saveData or Cancel.
	 */
	public Vector getResult()
	{
		setVisible(true);

		return retVec;
	}
	public void createControls()
	{
		customerList.setColumnHeadings(customerTitle);
		customerList.setColumnWidth(1,250);
		customerList.setForeground(Color.black);
		customerList.setRowHeight(rowHeight);

		//borders
		brd_SEARCH.setBorder(new TitledBorder(Str.getStr(STR_FIND)));
		brd_CUSTOMERS.setBorder(new TitledBorder(""));

		brd_SEARCH.setLayout(null);
		brd_CUSTOMERS.setLayout(null);

		customerList.setBorder(null);
		customerList.showColumnHeadings(false);
		pnl_CUSTOMERLIST.setBackground(Color.white);
		pnl_CUSTOMERLIST.setBorder(GUISystem.loweredBorder);
		st_TITLE.setFont(FontSystem.defaultFont);
		pnl_CUSTOMERLIST.setLayout(new BorderLayout());
		pnl_CUSTOMERLIST.add(st_TITLE, BorderLayout.NORTH);
		pnl_CUSTOMERLIST.add(customerList);
		brd_SEARCH.add(ef_SEARCH);
		brd_SEARCH.add(pb_SEARCH);
		brd_CUSTOMERS.add(pnl_CUSTOMERLIST);

		ef_SEARCH.setBounds(10,15,200,rowHeight);
		pb_SEARCH.setBounds(210,15,90,rowHeight);
		pnl_CUSTOMERLIST.setBounds(10,15,300,150);

		//listeners
		ef_SEARCH.addActionListener(this);
		pb_SEARCH.addActionListener(this);
		customerList.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_SELECT.addActionListener(this);

		// The content pane uses absolute positioning, so nothing shows in the right place until
		// doLayout sets the bounds of the panels and buttons.
		getContentPane().setLayout(null);
		getContentPane().add(brd_SEARCH);
		getContentPane().add(brd_CUSTOMERS);
		getContentPane().add(pb_SELECT);
		getContentPane().add(pb_CANCEL);
	}
	/**
	 * Fills the list and, if a record was passed to the constructor, selects it; without a caller
	 * vector the list gets a clone of the shared TypeList vector rather than that vector itself.
	 */
	public void refreshList()
	{
		if (customerVec == null)
		{
			Vector vector = null;

			vector =
				(Vector) TypeList.getInstance().getTypeList(TypeList.TYPE_CUSTOMER).clone();
			if (vector != null)
			{
				customerList.add(vector);
			}
		}
		else
		{
			customerList.add(customerVec);
		}
		if (customerRec != null)
		{
			customerList.setSelectedItem(customerRec, true);
		}
		ef_SEARCH.requestFocus();
		customerList.paintAll(customerList.getGraphics());
	}
	/**
	 * Places the panels and buttons by hand from the dialog size. At the initial 340 by 300 the
	 * height is cut to 270, the search border becomes 320 by 41 at (10,10), y moves to 51, the
	 * customer border becomes 320 by 169, and both buttons sit at y 230.
	 */
	public void doLayout()
	{
		int x=10,y=10;
		Dimension size = getSize();

		super.doLayout();

		size.height-= 30;

		brd_SEARCH.setBounds(x,y,size.width-(x*2),(rowHeight*2)+5);
		y+= (rowHeight*2)+5;

		brd_CUSTOMERS.setBounds(x,y,size.width-(x*2),size.height-50-y);

		pb_SELECT.setBounds(x,size.height-30-10,70,25);
		pb_CANCEL.setBounds(x+75,size.height-30-10,90,25);
	}
	/**
	 * Dispatches on the event source: Enter in the search field and the Find button both search,
	 * Cancel clears the result and closes, and Select or an action from the list closes only when
	 * saveData accepts the selection.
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
		else if (e.getSource() == customerList)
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
		// Stores the list selection as the result; when nothing is selected it shows an error box
		// and returns false, so the dialog stays open and retVec is left null.
		boolean rc = false;

		retVec = customerList.getSelection();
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
	 * selects the first customer whose text contains the search string, ignoring case
	 */
	private void search()
	{
		String searchStr = ef_SEARCH.getText();
		if (searchStr != null && searchStr.length() > 0)
		{
			// Searches the same source that refreshList used: the caller's vector if there is one,
			// else a fresh clone of the shared customer list.
			Vector customerVec = (this.customerVec != null) ? this.customerVec : (Vector)TypeList.getInstance().getTypeList(TypeList.TYPE_CUSTOMER).clone();
			int i = 0;
			// Upper-casing both sides makes the match case-insensitive; for example, typing "abc"
			// matches a record whose toString() is "XABCY".
			searchStr = searchStr.toUpperCase();
			if (customerVec != null)
			{
				int length = 0;
				boolean found = false;
				TypeCustomerRec customerRec = null;

				length = customerVec.size();
				// Null entries are skipped and the loop stops at the first match; i is still
				// incremented past it, but customerRec keeps the matched element.
				while (!found && i < length)
				{
					customerRec = (TypeCustomerRec)customerVec.elementAt(i);
					if (customerRec != null && customerRec.toString().toUpperCase().indexOf(searchStr) != -1)
					{
						found = true;
					}
					i++;
				}
				// When nothing matches, the list's current selection is left unchanged.
				if (found)
				{
					customerList.setSelectedItem(customerRec, true);
				}
			}
		}
	}
}
