/*
 * Builds a ProductDateObject from a date type, a country and two date strings chosen on a popup
 * panel. setData fills the geography box, leaving out the world-wide entry, and the date-type box,
 * and sets both date fields to today. Choosing a geography runs itemStateChanged, which reloads
 * the country box from that geography's country vector. Pressing Enter in either date field
 * rewrites both dates with four-digit years. It then calls saveData and lets the dialog's okHit
 * run only when a non-null object comes back.
 */
package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.common.quest.product.ProductDate;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDateRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.DateEntryField;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.manager.masschange.ProductDateObject;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
	PopUpDates.java

	The date type, geography, country and date fields on one popup window.

	*/
public class PopUpDates extends PopUpPanel implements FocusListener,
  AppConst, ActionListener,ItemListener,ProductConst {


	private JLabel st_DESCRIPT = new JLabel( Str.getStr( STR_PLEASE_SELECT_DATES ) );
	private JLabel st_DATES = new JLabel( Str.getStr( STR_DATES ) );
	private JLabel st_GEOS = new JLabel( Str.getStr( STR_GEO ) );
	private JLabel st_COUNTRIES = new JLabel( Str.getStr( STR_COUNTRY ) );
	private JLabel st_ACTUAL_DATE = new JLabel( Str.getStr( STR_ACTUAL_DATE ) );
	private JLabel st_TARGET_DATE = new JLabel( Str.getStr( STR_TARGET_DATE ) );
	private JComboBox cb_DATE_TYPE = new JComboBox();
	private JComboBox cb_GEOGRAPHY = new JComboBox();
	private JComboBox cb_COUNTRIES = new JComboBox();
	private DateEntryField ef_ACTUAL_DATE = new DateEntryField();
	private DateEntryField ef_TARGET_DATE = new DateEntryField();
	private ProductDate productDate = null;
	private Vector productList = new Vector();
	private Vector typeDatesList = new Vector();
	private Vector typeCountryCodeList = new Vector();
	private Vector dates = new Vector();
	/**
	 * Read once at construction; doLayout stacks every label and control in rows of this height.
	 */
	private int rowHeight = GUISystem.getRowHeight();
	
	/**
		Create an emtpy pop up panel object.
		*/
	public PopUpDates( PopUpDlg popUpDlg ) {
		super( popUpDlg );

		// With no layout manager, the setBounds calls in doLayout are the only thing that
		// positions the children.
		setLayout( null );

		ef_ACTUAL_DATE.addActionListener( this );
		ef_TARGET_DATE.addActionListener( this );
		// Only the geography box has an item listener, and the country box is filled only through
		// it.
		cb_GEOGRAPHY.addItemListener(this);
		add( st_DESCRIPT );
		add( st_DATES );
		add( cb_DATE_TYPE );
		add( st_GEOS );
		add( cb_GEOGRAPHY );
		add( st_COUNTRIES );
		add( cb_COUNTRIES );
		add( st_ACTUAL_DATE );
		add( ef_ACTUAL_DATE );
		add( st_TARGET_DATE );
		add( ef_TARGET_DATE );
		}

	/**
		Layout the components.
		*/
	public void doLayout() {
		Dimension size = getSize();
		int y = 0;

		super.doLayout();

		st_DESCRIPT.setBounds( 0, 0, size.width, rowHeight );

		// With a row height of 18, the rows start at 0, 20, 38, 63, 81, 101, 119, 139, 157, 177
		// and 195; the extra 7 before the geography label sets that group apart.
		y += rowHeight + 2;
		st_DATES.setBounds( 0, y, size.width, rowHeight );
		y += rowHeight;
		cb_DATE_TYPE.setBounds( 0, y, 230, rowHeight );
		y += rowHeight + 7;

		st_GEOS.setBounds( 0, y, size.width, rowHeight);
		y += rowHeight ;
		cb_GEOGRAPHY.setBounds( 0, y, 170, rowHeight);
		y += rowHeight + 2;
		
		st_COUNTRIES.setBounds( 0, y, size.width, rowHeight );
		y += rowHeight;
		cb_COUNTRIES.setBounds( 0, y, 150, rowHeight );
		y += rowHeight + 2;
		st_ACTUAL_DATE.setBounds( 0, y, size.width, rowHeight );
		y += rowHeight;
		ef_ACTUAL_DATE.setBounds( 0, y, 170, rowHeight );
		y += rowHeight + 2;
		st_TARGET_DATE.setBounds( 0, y, size.width, rowHeight );
		y += rowHeight;
		ef_TARGET_DATE.setBounds( 0, y, 170, rowHeight );
		}

	/**
		Set the descript. Not used by this panel.
		*/
	public void setDescript( String descript ) {
		}

	/**
		Return a date object built from the selected fields.
		*/
	public Object saveData() {
		// Any exception thrown while casting the selections or building the object is logged and
		// returns null. Callers therefore see the same result as when a selection is missing.
		try {

			// The message appears when any of the three boxes is empty; the method goes on only
			// when all of them have a selection.
			if(cb_GEOGRAPHY.getSelectedItem()==null || cb_COUNTRIES.getSelectedItem()==null || cb_DATE_TYPE.getSelectedItem()==null)
  			{
    		GUISystem.printBox(Str.getStr(STR_ERROR),Str.getStr(STR_MUST_SELECT_ITEM));
    		return null;
  			}
  			
  			// A country and a date type are both selected here, so their indexes can be read.
  			TypeCountryCodeRec  iso 	   = (TypeCountryCodeRec)this.cb_COUNTRIES.getSelectedItem();
			int    			    countryInd = iso.getInd();
			TypeDateRec type       =(TypeDateRec) this.cb_DATE_TYPE.getSelectedItem();
			int dateInd= type.getInd();
			String      actualDate = ef_ACTUAL_DATE.getText();
			String   targetDate = this.ef_TARGET_DATE.getText();
	
			// The dates go in as raw field text; actionPerformed is the step that normalizes them
			// to four-digit years.
			ProductDateObject productObject= new ProductDateObject(dateInd,countryInd,actualDate,targetDate);
			return productObject;
			
						
			}
		 catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
			return null;
			}
		}

	

	public void refreshData( Object dataObj) {

		// The passed object is ignored; the panel reloads its lists and dates from TypeList
		// instead.
		setData( );
		}
	public void setData( ) {
		
		Vector list = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);
		// The world-wide record is looked up by index and type, then removed from the list before
		// the box is filled.
		if(list!=null) list.removeElement(TypeList.getInstance().objectFromInd(TypeList.GEO_WORLD_WIDE,TypeList.TYPE_GEOGRAPHY));
		if((list!=null)&&(list.size()>0)){
			// When the first item goes into the empty box, Swing selects it and fires an item
			// event. That fills the country box for the first geography without any user action.
			for(int index = 0; index < list.size(); index++)
			{
			//add all elements to the menu
			cb_GEOGRAPHY.addItem(list.elementAt(index));
			}
			}
		TypeList.refreshList( cb_DATE_TYPE, TypeList.TYPE_DATE, null );
		// Both dates start as today's date in the CDate.DATE_DATE format.
		ef_ACTUAL_DATE.setText(new CDate(CDate.DATE_DATE).today());
		ef_TARGET_DATE.setText(new CDate(CDate.DATE_DATE).today());
		
		}
	public void setFocus() {
		}
	
	/**
		Take care of the action event, set the product value.
	*/
	public void actionPerformed( ActionEvent e ) {
		// Both fields are rewritten whichever one fired the event, so the object that saveData
		// builds always carries the four-digit-year form.
		String date_actual = ef_ACTUAL_DATE.getText().trim();
		String dateForYear_actual = CDate.format4DigitYear(date_actual,CDate.DATE_DATE);
		ef_ACTUAL_DATE.setText(dateForYear_actual);
		
		String date_target = ef_TARGET_DATE.getText().trim();
		String dateForYear_target = CDate.format4DigitYear(date_target,CDate.DATE_DATE);
		ef_TARGET_DATE.setText(dateForYear_target);

		// The result of saveData is only tested for null here. A missing selection has already
		// shown its error box, and the dialog stays open.
		if( ( saveData() != null ) &&
			( popUpDlg != null ) ) {

			popUpDlg.okHit( 0 );
			}
		}

	
	public void setReadOnly(boolean value) {
		
		// Passing true disables all five inputs, so no date, type, geography or country can be
		// changed.
		super.setReadOnly(value);
		ef_ACTUAL_DATE.setEnabled(!value);
		ef_TARGET_DATE.setEnabled(!value);
		cb_DATE_TYPE.setEnabled(!value);
		cb_GEOGRAPHY.setEnabled(!value);
		cb_COUNTRIES.setEnabled(!value);
		}



	/**
		Implement focus listener.
		*/
	public void focusGained( FocusEvent e ) {
		}

public void itemStateChanged(ItemEvent ie){
	
	// A selection change fires both a deselect and a select event. Each one reloads from the
	// current selection, so the country box ends up showing the new geography's countries.
	if(ie.getSource()==cb_GEOGRAPHY)
	{
		System.out.println("insideaction");
		this.refreshCountries();
	}

	}

	/**
		Implement focus listener.
		*/
	public void focusLost( FocusEvent e ) {
		}
	

	public void setDefaults() {
		}
	private void refreshCountries(){
		TypeGeoRec test=(TypeGeoRec)cb_GEOGRAPHY.getSelectedItem();
   	 	Vector refreshCountries=test.getCountryVec();
   	 	// The box is cleared first so that countries from the previously chosen geography do not
   	 	// remain mixed in.
   	 	this.cb_COUNTRIES.removeAllItems();
   	 	
		for(int index = 0; index < refreshCountries.size(); index++)
		{
			//add all elements to chosen menu
			cb_COUNTRIES.addItem(refreshCountries.elementAt(index));
		}
	}
	}
