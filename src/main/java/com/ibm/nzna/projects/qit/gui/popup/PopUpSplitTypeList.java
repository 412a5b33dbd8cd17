package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.StoreUtil;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A split list for associating items of a data list
 */
public class PopUpSplitTypeList extends PopUpPanel implements java.awt.event.ActionListener,Runnable,AppConst {
	private JTextArea st_DESCRIPT = new JTextArea();							//!< Description
	private JList cnr_DATALIST = new JList();									//!< The multiselect list of data
	private JList cnr_ASSOCLIST = new JList();									//!< The multiselect list of association
	private JScrollPane scr_DATALIST = new JScrollPane(cnr_DATALIST);				//!< The scroller list of data
	private JScrollPane scr_ASSOCLIST = new JScrollPane(cnr_ASSOCLIST);				//!< The scroller list of assoc
	private DButton pb_ASSOC = new DButton(">>");									//!< The associate button
	private DButton pb_DEASSOC = new DButton("<<");							//!< The deassociate button

	private int rowHeight = 18;								//!< The height of a row
	private Vector assocVec = null;										//!< The association vector
	private Object refreshObject = null;								//!< The refreshData object

	public PopUpSplitTypeList(PopUpDlg popUpDlg) {
		super(popUpDlg);

		setLayout(null);

		WinUtil.setJTextAreaAsLabel(st_DESCRIPT);
		st_DESCRIPT.setFont(FontSystem.defaultFont);

		// With setFixedCellWidth(450) called next, the prototype only decides the row height. The
		// width it would set is replaced.
		cnr_DATALIST.setPrototypeCellValue("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");			// add some space
		cnr_ASSOCLIST.setPrototypeCellValue("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
		// Both lists get the same fixed 450 px cells, so the scroll panes scroll sideways when
		// they are narrower than that.
		cnr_DATALIST.setFixedCellWidth(450);
		cnr_ASSOCLIST.setFixedCellWidth(450);

		pb_ASSOC.addActionListener(this);
		pb_DEASSOC.addActionListener(this);

		add(st_DESCRIPT);
		add(scr_DATALIST);
		add(scr_ASSOCLIST);
		add(pb_ASSOC);
		add(pb_DEASSOC);
	}

	public void doLayout() {
		Dimension size = getSize();
		int descHeight = 0;

		super.doLayout();

		// The text area gets the full width before its preferred height is read, so the height is
		// measured at the panel's real width.
		st_DESCRIPT.setBounds(0,0,size.width,rowHeight);

		descHeight = st_DESCRIPT.getPreferredSize().height;
		st_DESCRIPT.setBounds(0,0,size.width,descHeight);
		// Each list gets half the width minus 35, which leaves a 70 px gap in the middle for the
		// buttons. For example, at width 600 the lists are 265 wide at x=0 and x=335, and the 60
		// px buttons sit at x=270.
		scr_DATALIST.setBounds(0,descHeight+2,(size.width/2)-35,size.height - descHeight - 2);
		scr_ASSOCLIST.setBounds((size.width/2)+35,descHeight+2,(size.width/2)-35,size.height - descHeight - 2);
		// The buttons sit at a fixed y of 100 whatever the description height. "<<" is above ">>",
		// and they are 23 high and 25 apart, so 2 px separate them.
		pb_DEASSOC.setBounds((size.width/2)-30,100,60,rowHeight+5);
		pb_ASSOC.setBounds((size.width/2)-30,100+rowHeight+7,60,rowHeight+5);

	}

	public void setDescript(String descript) {
		st_DESCRIPT.setText(descript);
	}

	/**
	 * Returns assocVec itself, not a copy. Returns null only after the message, when data is
	 * required and nothing is associated.
	 */
	public Object saveData() {
		Object retObj = null;

		// return the association vector
		if( assocVec != null && assocVec.size() != 0)
			retObj = assocVec;

		else if( requireData ) {
			GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_SELECT_ITEM));
		}

		else retObj = new Vector(10);

		// The data list selection is stored even when the save fails, so run() can restore it on
		// the next refresh.
		PropertySystem.put(PropertySystem.PROPERTY_LAST_SPLIT_SELECTION, cnr_DATALIST.getSelectedIndices());

		return retObj;
	}

	public void setDefaults() {

	}

	/**
	 * dataObj must be a Vector whose element 0 is the data list and whose element 1 is the
	 * association vector, or null for none.
	 */
	public void refreshData(Object dataObj) {
		refreshObject = dataObj;

		SwingUtilities.invokeLater(this);
	}

	public void setFocus() {
		cnr_DATALIST.requestFocus();
	}

	// set the selection to the item
	public void setSelection(Object data) {
		cnr_DATALIST.setSelectedValue(data,true);					// select it
	}

	// get the preferred size
	public Dimension getPreferredSize() {
		return new Dimension(100, 100);
	}

	/**
	 * Refresh the data on the event thread, queued so the caller
	 * is not held up.
	 */
	public void run() {
		Vector listVec = (Vector) refreshObject;
		Vector dataVec = (Vector) listVec.elementAt(0);
		Vector newAssocVec = (Vector) listVec.elementAt(1);
		int selectIndex[] = (int[]) PropertySystem.get(PropertySystem.PROPERTY_LAST_SPLIT_SELECTION);

		if( newAssocVec == null )
			newAssocVec = new Vector(10,10);

		// The clone keeps the caller's vector unchanged while items are associated and removed.
		// Only saveData hands the edited vector back.
		assocVec = (Vector)newAssocVec.clone();

		cnr_DATALIST.setListData(dataVec);
		cnr_ASSOCLIST.setListData(assocVec);

		// These indices come from the last saveData and are applied to whatever the data list now
		// holds.
		if( selectIndex != null && selectIndex.length > 0) {			// re-select them if they exist
			cnr_DATALIST.setSelectedIndices(selectIndex);
			cnr_DATALIST.ensureIndexIsVisible(selectIndex[0]);
		}
	}

	public void actionPerformed(ActionEvent e) {
		if( e.getSource() == pb_ASSOC)
			associate();

		else if( e.getSource() == pb_DEASSOC)
			deassociate();
	}

	// associate them
	private void associate() {
		Object items[] = cnr_DATALIST.getSelectedValues();
		Object assoc[] = cnr_ASSOCLIST.getSelectedValues();

		if( items == null)			// do nothing
		;
		else if( assoc == null)		// set the selected list
			cnr_ASSOCLIST.setListData(items);

		else {						// append
			// Only items not already in assocVec are added, so pressing ">>" twice does not add
			// duplicates.
			for( int i = 0; i < items.length; i++) {
				if( !StoreUtil.vectorContains(assocVec,items[i]))
					assocVec.addElement(items[i]);
			}

			cnr_ASSOCLIST.setListData(assocVec);			// refresh the liist
		}
	}

	// deassociate them
	private void deassociate() {
		Object assoc[] = cnr_ASSOCLIST.getSelectedValues();

		if( assoc != null && assoc.length > 0) {
			for( int i = 0; i < assoc.length; i++)
				assocVec.removeElement(assoc[i]);
		}

		// The list is reset from assocVec even when nothing was selected.
		cnr_ASSOCLIST.setListData(assocVec);			// refresh the liist
	}
}
