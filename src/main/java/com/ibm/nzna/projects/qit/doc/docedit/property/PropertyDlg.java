/*
 * Shows a modal properties dialog with one Forms tab that holds the form order page. OK asks that
 * page to save and closes the dialog only when the save succeeds; Cancel closes it without saving.
 * The dialog is modal and made visible in its constructor, so construction returns only after the
 * user closes it.
 */
package com.ibm.nzna.projects.qit.doc.docedit.property;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

/**
 * The dialog containing the tabbed pane of properties.
 *
 *
 */
public class PropertyDlg extends JDialog implements ActionListener, AppConst, DocConst {

	private DButton			pb_OK 			= null;
	private DButton			pb_CANCEL 		= null;
	private JTabbedPane		tabbedPane		= null;
	private ButtonPanel		buttonPanel		= null;
	private FormOrderPage	orderPage		= null;

	public PropertyDlg( Frame parent ) {

		super( parent, Str.getStr( STR_PROPERTIES ), true );

		// The GUI is built before setVisible, because showing the modal dialog blocks this
		// constructor until dispose.
		createGUI();
		this.setSize( 400, 400 );
		WinUtil.centerWindow( this );
		this.setVisible( true );
	}	/* PropertyDlg() */
	private void createGUI() {

		Container contentPane = this.getContentPane();

		this.pb_OK = new DButton( Str.getStr( STR_OK ) );
		this.pb_CANCEL = new DButton( Str.getStr( STR_CANCEL ) );
		this.tabbedPane = new JTabbedPane();
		this.buttonPanel = new ButtonPanel();

		this.tabbedPane.addTab( Str.getStr( STR_FORMS ), this.orderPage = new FormOrderPage() );

		this.pb_OK.addActionListener( this );
		this.pb_CANCEL.addActionListener( this );

		this.buttonPanel.add( this.pb_OK );
		this.buttonPanel.add( this.pb_CANCEL );

		contentPane.setLayout( null );
		contentPane.add( this.tabbedPane );
		contentPane.add( this.buttonPanel );

		GUISystem.setPropertiesOnPanel( contentPane );
	}	/* createGUI() */
	/**
	 * Lays out by hand: on a 400 by 400 dialog the tabs get 380 by 335 at (5, 5), and the button
	 * row spans the full width at y 345.
	 */
	public void doLayout() {

		Dimension	size		= null;
		int		rowHeight	= GUISystem.getRowHeight();

		super.doLayout();
		size = this.getSize();
		this.tabbedPane.setBounds( 5, 5, size.width - 20, size.height - 65 );
		this.buttonPanel.setBounds( 0, size.height - 55, size.width, 25 );
	}	/* doLayout() */
	public void actionPerformed( ActionEvent e ) {

		if( e.getSource() == this.pb_OK ) {

			// Only the form order page is asked to save.
			if( this.orderPage.saveData() == true ) {

				this.dispose();
			}
		}
		else if( e.getSource() == this.pb_CANCEL ) {

			this.dispose();
		}
	}	/* actionPerformed() */

}	/* class PropertyDlg */
