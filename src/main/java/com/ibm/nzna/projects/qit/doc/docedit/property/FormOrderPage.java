/*
 * Lets the user reorder the editor layout's form list and writes the new order back to the
 * application properties. createGUI loads the PROPERTY_EDITOR_LAYOUT vector into a list model. The
 * Up and Down buttons move the selected entry within that model. saveData copies the model's order
 * into a new vector stored under the same key.
 */
package com.ibm.nzna.projects.qit.doc.docedit.property;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * the property page to allow for changing the order of forms.
 *
 *
 */
public class FormOrderPage extends JPanel implements ActionListener, DocConst, AppConst {

	private DefaultListModel	listModel 	= null;
	private JLabel					st_HELP 		= new JLabel( Str.getStr( STR_FORM_ORDER_HELP ) );
	private JList					lb_FORMS 	= new JList();
	private JScrollPane			scr_FORMS	= new JScrollPane( lb_FORMS );
	private DButton				pb_UP			= new DButton( Str.getStr( STR_UP ) );
	private DButton				pb_DOWN		= new DButton( Str.getStr( STR_DOWN ) );


	public FormOrderPage() {
		createGUI();
	}	/* FormOrderPage() */
	private void createGUI() {

		this.listModel = new DefaultListModel();
		this.lb_FORMS.setModel( this.listModel );
		// The stored property is cast to Vector, so it must hold a Vector for the page to build.
		WinUtil.setListData( (Vector)PropertySystem.get( PROPERTY_EDITOR_LAYOUT ), this.listModel );

		this.pb_UP.addActionListener( this );
		this.pb_DOWN.addActionListener( this );

		// With no layout manager, doLayout positions every child by hand.
		this.setLayout( null );
		this.add( this.st_HELP );
		this.add( this.scr_FORMS );
		this.add( this.pb_UP );
		this.add( this.pb_DOWN );
	}	/* createGUI() */
	/**
	 * Puts the help label, two rows high, at the top and the list below it, ending 85 pixels above
	 * the bottom. The two 70 by 25 buttons sit 35 pixels above the bottom. On a 400-pixel-high
	 * page the list is 310 pixels tall.
	 */
	public void doLayout() {

		Dimension size = this.getSize();
		int rowHeight	= GUISystem.getRowHeight();
		int x = 5;
		int y = 5;

		super.doLayout();

		this.st_HELP.setBounds( x, y, size.width - (x*2), rowHeight*2 );
		y += rowHeight*2;
		this.scr_FORMS.setBounds( x, y, size.width - (x*2), size.height - 90 );
		this.pb_UP.setBounds( x, size.height - 35, 70, 25 );
		this.pb_DOWN.setBounds( x + 75, size.height - 35, 70, 25 );
	}	/* doLayout() */
	/**
	 * Always returns true; later moves in the list do not change the vector already stored.
	 */
	public boolean saveData() {

		// save the data from the screen into the properties
		boolean	rc = true;
		Vector newForms	= new Vector( 1 );
		int		size;

		size = this.listModel.size();
		for( int i=0; i<size; i++ ) {
			newForms.addElement( this.listModel.elementAt( i ) );
		}
		PropertySystem.put( PROPERTY_EDITOR_LAYOUT, newForms );
		return( rc );
	}	/* saveData() */
	public void actionPerformed( ActionEvent e ) {

		if( e.getSource() == this.pb_UP ) {
			WinUtil.moveItemUp( this.lb_FORMS );
		}
		if( e.getSource() == this.pb_DOWN ) {
			WinUtil.moveItemDown( this.lb_FORMS );
		}
	}	/* actionPerformed() */

}	/* class FormOrderPage */
