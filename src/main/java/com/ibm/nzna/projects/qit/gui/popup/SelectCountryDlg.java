/*
 * Shows a modal dialog listing the country code records whose geography index matches the given
 * geography, and writes the user's choice into the passed LocaleRec. The constructor sizes and
 * centres the window, builds the controls and fills the list, so getCountryList only has to show
 * it. OK adds each selected country, All adds the whole geography, and Cancel closes with the
 * record unchanged. Exceptions are logged rather than thrown.
 */
package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * This dialog is used to select locales from a given geography
 */
public class SelectCountryDlg extends JDialog implements java.awt.event.ActionListener,AppConst {
	private JLabel st_DESCRIPT = new JLabel(Str.getStr(STR_COUNTRY));				
	private MultiList cnr_COUNTRYLIST = new MultiList(GUISystem.getFontUtil());				
	private DButton pb_OK = new DButton(Str.getStr(STR_OK));											
	private DButton pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));									
	private DButton pb_ALL = new DButton(Str.getStr(STR_ALL));									

	private TypeGeoRec geoRec = null;					// which geography we are working on.
	/**
	 * Filled in place by selectAll or saveData; getCountryList returns this same object, so a
	 * cancelled dialog hands back the record exactly as passed in.
	 */
	private LocaleRec retRec = null;					// the locale that receives the selection.
	private int id = 0;

	/**
	 * Brings up a list of countries for the given geography
	 */
	public SelectCountryDlg(TypeGeoRec geoRec, LocaleRec retRec) {
		// The true flag makes the dialog modal, which is what lets getCountryList block until a
		// button disposes it.
		super(MainWindow.getInstance(), Str.getStr(STR_SELECT_COUNTRY), true);

		try {
			this.retRec = retRec;
			this.geoRec = geoRec;

			setResizable(false);
			setSize(300, 400);		
			WinUtil.centerWindow(this);
			createControls();
			refreshList();
		}

		catch( Exception e ) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	/**
	 * Bring up the country dialog
	 */
	public LocaleRec getCountryList() {
		// Returns only after the dialog is disposed by one of the three buttons.
		setVisible(true);

		return retRec;
	}

	/**
	 * Create the controls of the dialog
	 */
	public void createControls() {
		try {		
			Container contentPane = getContentPane();	
			
			cnr_COUNTRYLIST.setColumnWidth(0,250);
			cnr_COUNTRYLIST.setForeground(Color.black);				// make it black
			cnr_COUNTRYLIST.setRowHeight(18);
			contentPane.setLayout(null);			
			contentPane.add(st_DESCRIPT);
			contentPane.add(cnr_COUNTRYLIST);		
			contentPane.add(pb_ALL);		
			contentPane.add(pb_OK);
			contentPane.add(pb_CANCEL);	
			pb_ALL.addActionListener(this);	
			pb_OK.addActionListener(this);
			pb_CANCEL.addActionListener(this);			
		}

		catch( Exception e ) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	/**
	 * Force a refresh of the country data - into it's multilist
	 */
	public void refreshList() {
		Vector vector = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
		TypeCountryCodeRec countryRec = null;
		int i = 0, length = vector.size();

		try {
			for(  ; i < length; i++) {
				countryRec = (TypeCountryCodeRec)vector.elementAt(i);
				
				// A country is listed only when its geography index equals geoRec's, e.g. with
				// geoRec index 3, only records whose getGeoInd() is 3 are added.
				if( countryRec.getGeoInd() == geoRec.getInd() )
					cnr_COUNTRYLIST.add(countryRec);
			}
		}
		
		catch( Exception e ) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}		
	}

	/**
	 * Reset the layout of the controls
	 */
	public void doLayout() {
		// With the fixed 300x400 size the list starts at y=28 and is 275 high, All sits at y=310,
		// and OK and Cancel at y=345, each 280 or 70 wide.
		int x = 10, y = 10, rowHeight = 18;	
		Dimension size = getSize();

		super.doLayout();

		try {
			st_DESCRIPT.setBounds(x,y,size.width - x*2, rowHeight);
			y+= rowHeight;
			cnr_COUNTRYLIST.setBounds(x,y,size.width - x*2, size.height - 125);
			
			pb_ALL.setBounds(x,size.height - 90,size.width - x*2,25);
			pb_OK.setBounds(x,size.height - 55,70,25);
			pb_CANCEL.setBounds(x+75,size.height - 55,70,25);
		}

		catch( Exception e ) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	/**
	 * Perform the action
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			if( e.getSource() == pb_CANCEL)
				dispose();

			else if( e.getSource() == pb_ALL) {
				// All ignores any list selection and adds the whole geography before closing.
				selectAll();

				dispose();
			}
			
			else if( e.getSource() == pb_OK) {
				// The dialog stays open when saveData returns false, so the user can pick a
				// country after the error box.
				if( saveData() )
					dispose();
			}
		}

		catch( Exception ex ) {
			LogSystem.log(LogSystem.LOG_ALWAYS, ex);
		}
	}	

	/**
	 * The All Country case
	 */
	public void selectAll() {
		try {
			retRec.addGeography(geoRec);
		}

		catch( Exception e ) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}		
	}

	/**
	 * Save the data, if a country was selected.
	 */
	public boolean saveData() {
		boolean rc = false;
			
		try {
			Vector countryVec = cnr_COUNTRYLIST.getSelection(); 
			
			// A null or empty selection shows the must-select error and leaves rc false; any
			// exception in the loop also leaves it false, though countries added before the
			// failure stay in retRec.
			if (countryVec != null && countryVec.size() > 0) {
				int i = 0, length = countryVec.size();
		
				while( i < length ) 
					retRec.addCountry((TypeCountryCodeRec)countryVec.elementAt(i++));

				rc = true;
			}
			
			else GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_SELECT_ITEM));
		}

		catch( Exception e ) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}		
			
		return rc;
	}
}
