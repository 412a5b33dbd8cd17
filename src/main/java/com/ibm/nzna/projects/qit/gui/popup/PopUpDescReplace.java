package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.manager.masschange.DescReplaceRec;
import com.ibm.nzna.shared.util.Text;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
	PopUpDescReplace.java

	The two desc replace fields on one popup window.

	*/
public class PopUpDescReplace extends PopUpPanel implements
  AppConst, ProductConst, ActionListener {

	private JLabel st_DESCRIPT = new JLabel( Str.getStr( STR_ENTER_OLD_NEW_DESCRIPT ) );
	private JTextField ef_ORIGINAL = new JTextField( "" );
	private JTextField ef_NEW = new JTextField( "" );
	private JLabel st_ORIGINAL = new JLabel( Str.getStr( STR_ORIGINAL_TEXT ) );
	private JLabel st_NEW = new JLabel( Str.getStr( STR_NEW_TEXT ) );
	private int rowHeight = 18;
	private boolean requireData = false;
	private DescReplaceRec replaceRec = null;
	
	/**
		Create an emtpy pop up panel object.
		*/
	public PopUpDescReplace( PopUpDlg popUpDlg ) {
		super( popUpDlg );

		setLayout( null );
		add( st_DESCRIPT );
		add( st_ORIGINAL );
		add( ef_ORIGINAL );
		add( st_NEW );
		add( ef_NEW );
		ef_NEW.addActionListener( this );
		ef_ORIGINAL.addActionListener( this );
		}

	/**
		Layout the components.
		*/
	public void doLayout() {
		Dimension size = getSize();
		int rowHeight = 18;
		int y = 0;

		super.doLayout();

		// The description takes four rows so several lines of text fit above the fields.
		st_DESCRIPT.setBounds( 0, 0, size.width, rowHeight * 4 );
		y += rowHeight * 4;
		st_ORIGINAL.setBounds( 0, y, size.width, rowHeight );
		y += rowHeight;
		ef_ORIGINAL.setBounds( 0, y, size.width, rowHeight );
		y += rowHeight;
		st_NEW.setBounds( 0, y, size.width, rowHeight );
		y += rowHeight;
		ef_NEW.setBounds( 0, y, size.width, rowHeight );
		y += rowHeight;
		}

	/**
		Set the descript.
		*/
	public void setDescript( String descript ) {
		st_DESCRIPT.setText( descript );
		}

	/**
		Return the replace record built from the two fields, or null
		if the input is not valid.
		*/
	public Object saveData() {
		String      originalStr = ef_ORIGINAL.getText();
		String      newStr = ef_NEW.getText();

		// Reset first so a failed check returns null rather than the record from an earlier call.
		replaceRec = null;
		if( ( originalStr != null ) &&
			( originalStr.length() != 0 ) ) {

			if( ( newStr != null ) &&
				( newStr.length() != 0 ) ) {

				// Both strings must contain no HTML and be at least two characters long; an empty
				// field gets message 411 instead.
				if( ( !Text.containsHTML( newStr ) ) &&
					( !Text.containsHTML( originalStr ) ) &&
					( originalStr.length() > 1 ) &&
					( newStr.length() > 1 ) ) {
	
					replaceRec = new DescReplaceRec();
					replaceRec.newStr = newStr;
					replaceRec.originalStr = originalStr;
					}
				else {
					GUISystem.printBox( Str.getStr( STR_ERROR ), Str.getStr( STR_SEARCH_REPLACE_NO_HTML ) );
					}
				}

			else {
				GUISystem.printBox( STR_ERROR, STR_MUST_ENTER_VALUE );
				}
			}

		else {
			// print on list that a selection is required.
			GUISystem.printBox( STR_ERROR, STR_MUST_ENTER_VALUE );
			}
		return( replaceRec );
		}

	/**
		Tell the object that the data is always required.
		*/
	public void setRequired( boolean value ) {
		requireData = true;
		}

	/**
		Refresh the fields with the object passed in.
		*/
	public void refreshData( Object dataObj ) {
		if( dataObj != null ) {
			if( dataObj instanceof DescReplaceRec ) {
				DescReplaceRec replaceRec = ( DescReplaceRec )( dataObj );

				// The original text is kept from the record but the replacement is cleared, so it
				// has to be entered again.
				ef_NEW.setText( "" );
 				ef_ORIGINAL.setText( replaceRec.originalStr );
				}
			else {
				ef_NEW.setText( "" );
				ef_ORIGINAL.setText( "" );
				}
			}
		else {
			ef_NEW.setText( "" );
			ef_ORIGINAL.setText( "" );
			}
		}

	public void setFocus() {
		ef_ORIGINAL.requestFocus();
		}
		
	/**
		Take care of the action event, set the product value.
	*/
	public void actionPerformed( ActionEvent e ) {
		// Enter in either field runs the same checks; the dialog is confirmed only when they pass.
		if( saveData() != null ) {
			popUpDlg.okHit( 0 );
			}
		}
		
	public void hiding() {
		}
	}
