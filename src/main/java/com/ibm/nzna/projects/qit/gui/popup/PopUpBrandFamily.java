/*
 * Lets the user pick a brand from a combo box, which fills the left list with that brand's family
 * groups. The arrow buttons, or a double-click, move selected groups into the family associations
 * of workRec, which the right list shows, and "<<" removes them again. refreshData must run first
 * so that workRec exists; saveData returns a clone of it and hiding discards it. PropertySystem
 * keys 69 and 81 hold the last brand-group index and the selected group indices, and these are
 * used to restore the choice the next time. The listener is told after each change.
 */
package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeGroupRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocFamilyRec;
import com.ibm.nzna.projects.qit.doc.ProdDocRec;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DList;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** The PopUpBrandFamily is a PopUpDlg panel that allows the selection of one or more
* families for association with an entity.
*/

public class PopUpBrandFamily extends PopUpPanel implements Runnable, MouseListener, ItemListener,
														AppConst, ActionListener, ListSelectionListener
{
	/**
	 * Zero margins let the "<<" and ">>" labels fit in the 50-pixel-wide arrow buttons.
	 */
	private static final Insets insets = new Insets(0,0,0,0);
	//controls
	private DList cnr_FAMILY		= null;
	private JLabel st_BRANDS		= null;
	private JLabel st_SELECTHELP		= null;
	private JLabel st_ASSOCFAMILIES	= null;
	private DButton pb_ASSOCIATEALL	= null;
	private DButton pb_ASSOCIATENONE	= null;

	private JScrollPane scr_FAMILY	= null;

	private DButton pb_RIGHT		= null;
	private DButton pb_LEFT		= null;
	/**
	 * Adds groups with the all flag, where pb_RIGHT adds them without it; the two differ on screen
	 * only by colour.
	 */
	private DButton pb_RIGHTALL	= null;
	private JLabel st_STATUS		= null;

	private PopUpBrandFamilyListener listener = null;

	private JComboBox cb_BRANDS		= null;
	private JList	lb_FAMILY		= null;
	private JScrollPane scr_LBFAMILY	= null;
	/**
	 * Backs lb_FAMILY and is refilled by addToModel each time a brand is chosen.
	 */
	private DefaultListModel listModel = new DefaultListModel();

	/**
	 * The working copy that the buttons edit; it is null before refreshData and after hiding.
	 */
	private ProdDocRec workRec = null;
	private ProdDocRec originalRec = null;//not yet in use

	//variables
	private boolean cachedTree = false;

	public PopUpBrandFamily(PopUpDlg dlg)
	{
		super(dlg);
		setLayout(null);

		cnr_FAMILY = new DList();

		st_SELECTHELP	= new JLabel(Str.getStr(703));
		st_BRANDS		= new JLabel(Str.getStr(145));
		st_ASSOCFAMILIES	= new JLabel(Str.getStr(704));
		pb_ASSOCIATEALL	= new DButton(Str.getStr(705));
		pb_ASSOCIATENONE	= new DButton(Str.getStr(706));

		scr_FAMILY = new JScrollPane(cnr_FAMILY);

		pb_LEFT		= new DButton("<<");
		pb_RIGHT		= new DButton(">>");
		pb_RIGHTALL	= new DButton(">>");

		st_STATUS		= new JLabel("");

		/** listbox selection of families by brand.
		*/
		cb_BRANDS = new JComboBox(TypeList.getInstance().getTypeList(2));
		lb_FAMILY = new JList(listModel);
		scr_LBFAMILY = new JScrollPane(lb_FAMILY);


		add(st_SELECTHELP);
		add(st_BRANDS);
		add(st_ASSOCFAMILIES);
		add(cb_BRANDS);
		add(scr_LBFAMILY);
		add(pb_LEFT);
		add(pb_RIGHT);
		add(pb_RIGHTALL);
		add(scr_FAMILY);
		add(pb_ASSOCIATEALL);
		add(pb_ASSOCIATENONE);
		add(st_STATUS);

		// Hidden until valueChanged on the right list decides which of the two applies.
		pb_ASSOCIATEALL.setVisible(false);
		pb_ASSOCIATENONE.setVisible(false);

		pb_RIGHT.setMargin(insets);
		pb_RIGHTALL.setMargin(insets);
		pb_RIGHTALL.setForeground(Color.blue);

		pb_LEFT.setMargin(insets);
		st_STATUS.setForeground(Color.blue);

		// Only the left list gets the mouse listener, so a double-click there runs run().
		lb_FAMILY.addMouseListener(this); //double clicking for selection.
		pb_LEFT.addActionListener(this);
		pb_RIGHT.addActionListener(this);
		pb_RIGHTALL.addActionListener(this);
		pb_ASSOCIATEALL.addActionListener(this);
		pb_ASSOCIATENONE.addActionListener(this);
		cb_BRANDS.addItemListener(this);
		cnr_FAMILY.addListSelectionListener(this);
		lb_FAMILY.addListSelectionListener(this);
	}

	public void doLayout()
	{
		Dimension size = getSize();

		// For a width of 500, cnrSize is 245; the left column spans x 10 to 210, the arrows span
		// 220 to 270 and the right column starts at 280 with width 210.
		int cnrSize = (size.width / 2) - 5;
		int margin = 10;
		int y = 0;
		int buttonwidth = 25;


		int rowHeight = GUISystem.getRowHeight();

		super.doLayout();

		st_SELECTHELP.setBounds(margin,y,(size.width - (margin * 2)), rowHeight);
		y += rowHeight;

		st_BRANDS.setBounds(margin, y, cnrSize - buttonwidth - (margin * 2), rowHeight);
		st_ASSOCFAMILIES.setBounds((cnrSize + buttonwidth + margin), y, cnrSize
						- buttonwidth - margin,	rowHeight);
		y += rowHeight;


		cb_BRANDS.setBounds(margin, y, cnrSize - buttonwidth - (margin *2), rowHeight);
		// The right list's height is fixed at the panel height minus 80, leaving the bottom row
		// for the all/none buttons.
		scr_FAMILY.setBounds(cnrSize + buttonwidth + margin, y, cnrSize
						- buttonwidth - margin,	size.height - 46 - 34);
		y = y + (rowHeight + 2);

		// Starts one row plus 2 pixels lower, below the combo box, and is shortened by the same
		// row height.
		scr_LBFAMILY.setBounds(margin,y, (cnrSize - buttonwidth - (margin * 2)), size.height - 82 - rowHeight);

		// Both buttons share one rectangle; no code path shows both at once, so only one is ever
		// visible there.
		pb_ASSOCIATEALL.setBounds((cnrSize + buttonwidth + margin), size.height - 30,
				(cnrSize - buttonwidth - margin), 25);
		pb_ASSOCIATENONE.setBounds((cnrSize + buttonwidth + margin), size.height - 30,
				(cnrSize - buttonwidth - margin), 25);

		pb_LEFT.setBounds((cnrSize - buttonwidth), ((size.height/2) - 50), buttonwidth*2, 25);
		pb_RIGHT.setBounds((cnrSize - buttonwidth), ((size.height/2) - 15), buttonwidth*2, 25);
		pb_RIGHTALL.setBounds((cnrSize - buttonwidth), ((size.height/2) + 20), buttonwidth*2, 25);

		st_STATUS.setBounds(0, size.height - 30, cnrSize, 25);
	}

	public void actionPerformed(ActionEvent event)
	{
		// When readOnly is set, every button click is ignored.
		if(!readOnly)
		{
			if(event.getSource() instanceof DButton)
			{
				DButton button = (DButton) event.getSource();

				if(pb_RIGHT == button)
					associateFamily(false);
				else if(pb_RIGHTALL == button)
					associateFamily(true);
				else if(pb_LEFT == button)
					deassociateFamily();
				else if(pb_ASSOCIATEALL == button)
					associateAll();
				else if(pb_ASSOCIATENONE == button)
					associateNone();
			}
		}
	}

	/**
	 * For each selected left-list group, builds a DocFamilyRec from its brand-group index and adds
	 * it to workRec, with or without the all flag, then reloads the right list. The controls are
	 * disabled meanwhile and re-enabled even after an exception. The listener is called once at
	 * the end, even if nothing was selected.
	 */
	private void associateFamily(boolean bAll)
	{
		setEnabled(false);
		try
		{

			Object objs[] = (Object[]) lb_FAMILY.getSelectedValues();

			if(objs != null && objs.length > 0)
			{
				for(int i = 0; i < objs.length; i++)
				{
					if(objs[i] != null)
					{
						DocFamilyRec familyRec = new DocFamilyRec(((TypeGroupRec)objs[i]).getBrandGroupInd());
						// With several groups selected, key 69 ends up holding the last one's
						// index, which refreshData and itemStateChanged read later.
						PropertySystem.putInt(69, ((TypeGroupRec)objs[i]).getBrandGroupInd());
						st_STATUS.setText(Str.getStr(707) + " " + familyRec.toString());

						if(bAll)
							workRec.addFamilyAllAssociation(familyRec);
						else
							workRec.addFamilyAssociation(familyRec);

						st_STATUS.setText("");
						cnr_FAMILY.setListData(workRec.getAssociatedFamilies());
						pb_ASSOCIATEALL.setVisible(false);
						pb_ASSOCIATENONE.setVisible(false);
					}
				}
			}
		}
		catch(Exception e)
		{
			// The failure is logged and message box 7/202 is shown; the code below still notifies
			// the listener and re-enables the controls.
			LogSystem.log(1, e, false);
			GUISystem.printBox(7, 202);
		}

		if(listener != null)
			listener.brandFamilyChanged(this);

		setEnabled(true);
	}

	/**
	 * Removes each selected right-list record from workRec and then reloads the list once.
	 * Reloading clears the selection, so both all/none buttons are hidden.
	 */
	private void deassociateFamily()
	{
		Object objs[] = cnr_FAMILY.getSelectedValues();
		setEnabled(false);
		try
		{
			if(objs != null && objs.length > 0)
			{
				for(int i = 0; i < objs.length; i++)
				{
				workRec.deAssociateFamily((DocFamilyRec) objs[i]);
				}
				cnr_FAMILY.setListData(workRec.getAssociatedFamilies());
				pb_ASSOCIATEALL.setVisible(false);
				pb_ASSOCIATENONE.setVisible(false);
			}
		}
		catch(Exception e)
		{
			LogSystem.log(1, e);
		}

		if(listener != null)
			listener.brandFamilyChanged(this);

		setEnabled(true);
	}

	/** load a working copy of the record passed in and select the default brand.
	*/
	public void refreshData(Object obj)
	{
		try
		{
			TypeBrandRec defaultBrandRec = (TypeBrandRec) TypeList.getInstance().objectFromInd(PropertySystem.getInt(38), 2);
			TypeBrandRec brandRec = Brands.brandRecFromBrandGroupInd(PropertySystem.getInt(69));

			if(obj instanceof ProdDocRec)
			{
				ProdDocRec prodDocRec = (ProdDocRec) obj;

				if(obj == null)
					workRec = new ProdDocRec();//assign a new one
				else
					workRec = (ProdDocRec) prodDocRec.clone();//clone the value passed in
			}
			else
				workRec = new ProdDocRec();

			cnr_FAMILY.setListData(workRec.getAssociatedFamilies());

			pb_ASSOCIATEALL.setVisible(false);
			pb_ASSOCIATENONE.setVisible(false);

			if(brandRec == null)
				brandRec = defaultBrandRec;

			if(brandRec != null)
			{
				// Selecting the item the combo already shows fires no item event, so
				// itemStateChanged is called directly to refill the family list; otherwise
				// setSelectedItem triggers it.
				if(brandRec.equals(cb_BRANDS.getSelectedItem()))
					itemStateChanged(new ItemEvent(cb_BRANDS, ItemEvent.ITEM_STATE_CHANGED, brandRec, ItemEvent.SELECTED));
				else
					cb_BRANDS.setSelectedItem(brandRec);
			}
		}
		catch (Exception e)
		{
			LogSystem.log(1, e);
		}
}

public void valueChanged(ListSelectionEvent evt)
{
	// Intermediate events while a selection is still being dragged are skipped.
	if(!evt.getValueIsAdjusting())
	{
		if(evt.getSource() == cnr_FAMILY)
		{
			Object objs[] = cnr_FAMILY.getSelectedValues();
			int iTotalAll = 0;
			int iTotalNotAll = 0;

			if(objs != null)
			{
				for(int i = 0; i < objs.length; i++)
				{
					DocFamilyRec familyRec = (DocFamilyRec) objs[i];

					// Counts flagged against unflagged records. For example, 2 flagged and 1 not
					// shows the none button, a 1/1 tie also shows the none button, and an empty
					// selection gives 0 >= 0 and shows the none button.
					if(familyRec.getAll())
						iTotalAll++;
					else
						iTotalNotAll++;
				}

				pb_ASSOCIATEALL.setVisible((iTotalNotAll > iTotalAll));
				pb_ASSOCIATENONE.setVisible((iTotalAll >= iTotalNotAll));
			}
			else
			{
				pb_ASSOCIATEALL.setVisible(false);
				pb_ASSOCIATENONE.setVisible(false);
			}

			if(listener != null)
				listener.brandFamilyChanged(this);
		}
		else if(evt.getSource() == lb_FAMILY)
		{
			Vector selectedVal = new Vector(1);
			Object objs[] = (Object[]) lb_FAMILY.getSelectedValues();


			if(objs != null && objs.length > 0)
			{
				for(int i = 0; i < objs.length; i++)
				{
					TypeGroupRec tempGroupRec = (TypeGroupRec) objs[i];
					// Stores type indices (getInd), not brand-group indices; itemStateChanged
					// looks them up as type-7 entries.
					selectedVal.addElement(new Integer(tempGroupRec.getInd()));
				}
				PropertySystem.put(81, selectedVal);
			}
			else
				return;
		}
	}
}

public void itemStateChanged(ItemEvent evt)
{
	// Refills the left list with the chosen brand's groups. It then selects the group from key 69,
	// or failing that the type-7 entry from key 39, recomputes key 69 from the brand and that
	// key-39 group, and finally restores the multi-selection saved under key 81.
	if(evt.getSource() == cb_BRANDS)
	{
		//get the brand...
		TypeBrandRec brandRec = (TypeBrandRec) cb_BRANDS.getSelectedItem();

		if(brandRec == null)
			return;
		else
		{
			TypeGroupRec groupRec = null;
			groupRec = (TypeGroupRec) TypeList.getInstance().objectFromInd(PropertySystem.getInt(39), 7);
			TypeGroupRec compGroupRec = null;
			compGroupRec = Brands.groupRecFromBrandGroupInd(PropertySystem.getInt(69));

			Vector groupVect = new Vector(1);
			groupVect = Brands.groupsFromBrand(brandRec.getInd());

			// Read before the selection calls below, because setSelectedValue fires valueChanged,
			// which would overwrite key 81 with that single group.
			Vector famSelected = (Vector) PropertySystem.get(81);
			addToModel(groupVect);

			if(compGroupRec == null)
			{
				if(groupRec == null)
				{}
				else
					compGroupRec = groupRec;
			}

			if(compGroupRec != null)
				lb_FAMILY.setSelectedValue((TypeGroupRec) compGroupRec, true);

			try
			{
				// Any exception here, for example when no type-7 entry exists for key 39, is
				// swallowed and key 69 keeps its previous value.
				PropertySystem.putInt(69, Brands.brandGroupIndFromBrandGroup(brandRec.getInd(), groupRec.getInd()));
			}catch(Exception e){}

			try
			{
				if(famSelected != null && famSelected.size() > 0)
				{
					int fLen = famSelected.size();
					int indices[] = new int[fLen];

					for(int i = 0; i < fLen; i++)
					{
						indices[i] = listModel.indexOf(TypeList.getInstance().objectFromInd(((Integer)famSelected.elementAt(i)).intValue(), 7));
					}
					// Replaces the single selection made above and, through valueChanged, writes
					// the full set back to key 81.
					lb_FAMILY.setSelectedIndices(indices);
					lb_FAMILY.ensureIndexIsVisible(indices[0]);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				if(lb_FAMILY.getModel() == null)
					System.out.println("Model is null!");
			}

		}
	}
}

/**
 * Sets the all flag on each selected right-list record. The list is only repainted, not reloaded,
 * and afterwards the none button is offered instead.
 */
private void associateAll()
{
	Object objs[] = cnr_FAMILY.getSelectedValues();

	int iTotalAll = 0;
	int iTotalNotAll = 0;

	if(objs != null)
	{
		for(int i = 0; i < objs.length; i++)
		{
			DocFamilyRec familyRec = (DocFamilyRec) objs[i];
			workRec.addFamilyAllAssociation(familyRec);
		}
	}

	pb_ASSOCIATEALL.setVisible(false);
	pb_ASSOCIATENONE.setVisible(true);
	revalidate();
	repaint();

	if(listener != null)
		listener.brandFamilyChanged(this);
}

/**
 * The reverse of associateAll: it re-adds the selected records without the all flag and offers the
 * all button.
 */
private void associateNone()
{
	Object objs[] = cnr_FAMILY.getSelectedValues();

	int iTotalAll = 0;
	int iTotalNotAll = 0;

	if(objs != null)
	{
		for(int i = 0; i < objs.length; i++)
		{
			DocFamilyRec familyRec = (DocFamilyRec) objs[i];
			workRec.addFamilyAssociation(familyRec);
		}
	}

	pb_ASSOCIATEALL.setVisible(true);
	pb_ASSOCIATENONE.setVisible(false);
	revalidate();
	repaint();

	if(listener != null)
		listener.brandFamilyChanged(this);
}

/**
 * Toggles the buttons and the owning dialog; the lists and the combo box are left as they are.
 */
public void setEnabled(boolean value)
{
	pb_RIGHTALL.setEnabled(value);
	pb_RIGHT.setEnabled(value);
	pb_LEFT.setEnabled(value);

	if(popUpDlg != null)
		popUpDlg.setEnabled(value);

	pb_ASSOCIATEALL.setEnabled(value);
	pb_ASSOCIATENONE.setEnabled(value);
}

/** put the focus on the brand selection.
*/
public void setFocus()
	{cb_BRANDS.requestFocus();}

/** return the data entered by the user.
*/
public Object saveData()
{
	// Stays null when the required check fails or an exception is logged.
	Object retVal = null;

	try
	{
		if(requireData)
		{
			if(!workRec.hasFamilies())
			{
				GUISystem.printBox(6, 358);
				retVal = null;
			}
			else
				retVal = workRec.clone();
		}
		else
			retVal = workRec.clone();
	}
	catch(Exception e)
	{
		LogSystem.log(1, e);
	}

	return(retVal);
}

/** mark whether at least one family must be associated.
*/
public void setRequired(boolean requireData)
	{this.requireData = requireData;}

/** empty the working items and objects.
*/
public void hiding()
{
	// The buttons need refreshData to run again before they can work on a record.
	workRec = null;
	cnr_FAMILY.setListData(new Vector(1));
}

public void setPopUpBrandFamilyListener(PopUpBrandFamilyListener listener)
	{this.listener = listener;}

public ProdDocRec getWorkingRec()
	{return(workRec);}

public void mouseClicked(MouseEvent evt)
{
	// A double click does the same as the single arrow, but runs it through run() later on the event thread.
	if(evt.getClickCount() >= 2)
	{
		SwingUtilities.invokeLater(this);
	}
}

public void mouseReleased(MouseEvent evt){}
public void mousePressed(MouseEvent evt){}
public void mouseEntered(MouseEvent evt){}
public void mouseExited(MouseEvent evt){}

/**
 * Runs on the event thread through invokeLater from mouseClicked.
 */
public void run()
{
	//call the associateFamily here...
	associateFamily(false);
}

private void addToModel(Vector groups)
{
	// Cleared first so groups of the previous brand do not remain; a null or empty vector leaves
	// the list empty.
	listModel.removeAllElements();

	if(groups != null && groups.size() > 0)
	{
		for(int i=0; i < groups.size(); i++)
		{
			listModel.addElement(groups.elementAt(i));
		}
	}
}
}
