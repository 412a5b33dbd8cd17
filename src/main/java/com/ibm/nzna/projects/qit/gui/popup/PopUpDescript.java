package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.app.AppConst;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
	PopUpDescript.java

	The DescriptDlg contents.

	*/
public class PopUpDescript extends PopUpPanel implements
  AppConst {

	private JLabel st_DESCRIPT = new JLabel( "" );
	private int rowHeight = 18;
	
	/**
		Create an emtpy pop up panel object.
		*/
	public PopUpDescript( PopUpDlg popUpDlg ) {
		super( popUpDlg );

		setLayout( null );
		add( st_DESCRIPT );
		// Top alignment keeps longer text starting at the top of the label rather than centred in
		// it.
		st_DESCRIPT.setVerticalAlignment( SwingConstants.TOP );
		}

	/**
		Layout the components.
		*/
	public void doLayout() {
		Dimension size = getSize();

		// The label begins 20 pixels below the top of the panel.
		st_DESCRIPT.setBounds( 0, 20, size.width, size.height - 20 );
		}

	/**
		Set the descript.
		*/
	public void setDescript( String descript ) {
		st_DESCRIPT.setText( descript );
		}

	/**
		Returns an A.  There is no real data.
		*/
	public Object saveData() {
		// Any non-null value works here; a caller treating null as failure will always accept this
		// panel.
		return( new String( "A" ) );
		}

	/**
		Return the static text area use to display the text.
		*/
	public JLabel getStaticText() {
		return( st_DESCRIPT );
		}

	/**
		Refresh the fields with the object passed in.
		*/
	public void refreshData( Object dataObj ) {
		// A null or non-String value clears the text.
		if( dataObj != null ) {
			if( dataObj instanceof String ) {
				String tempStr = ( String )( dataObj );

				st_DESCRIPT.setText( tempStr );
				}
			else {
				st_DESCRIPT.setText( "" );
				}
			}
		else {
			st_DESCRIPT.setText( "" );
			}
		}

	public void setFocus() {
		}
	}
