/*
 * Modal dialog that asks for one date in a DateEntryField and returns it as a String from
 * getResult. The constructor keeps initialText in retStr, and windowActivated copies it into the
 * field on the first activation. OK or Enter reads the field back into retStr and closes only when
 * that text is non-null; Cancel sets retStr to null and closes.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JLabel;

/**
	Modal dialog for entering a single date.
 */
public class SingleDateEntryDlg extends JDialog implements AppConst, ActionListener, WindowListener
{
	private DButton pb_OK		= null;
	private DButton pb_CANCEL	= null;
	private DateEntryField ef_ENTRY	= null;
	private JLabel st_DESCRIPT	= null;
	/**
	 * Holds the initial text until the field is filled, then the result: the field text after OK,
	 * or null after Cancel or a rejected entry.
	 */
	private String retStr		= null;
	private boolean filled		= false;

	/**
	 * The initial text is not put into the field here; windowActivated does that once the window
	 * is shown.
	 */
	public SingleDateEntryDlg( Frame parent, String title,  String descript, String initialText )
	{
	   super( parent, title, true );

		ef_ENTRY = new DateEntryField();

		getContentPane().setLayout( null );
		getContentPane().add( st_DESCRIPT	= new JLabel( descript ) );
		getContentPane().add( ef_ENTRY );
		getContentPane().add( pb_OK			= new DButton( Str.getStr( STR_OK ) ) );
		getContentPane().add( pb_CANCEL		= new DButton( Str.getStr( STR_CANCEL ) ) );

		addWindowListener( this );
		pb_OK.addActionListener( this );
		pb_CANCEL.addActionListener( this );
		ef_ENTRY.addActionListener( this );

		retStr = initialText;
		// The size is set before centring because centring uses it.
		setSize( 250, 120 );
		WinUtil.centerWindow( this );
	}

	public SingleDateEntryDlg( JDialog parent, String title, String descript, String initialText )
	{
	   super( parent, title, true );

		ef_ENTRY = new DateEntryField();

		getContentPane().setLayout(  null  );
		getContentPane().add( st_DESCRIPT	= new JLabel( descript ) );
		getContentPane().add( ef_ENTRY );
		getContentPane().add( pb_OK			= new DButton( Str.getStr( STR_OK ) ) );
		getContentPane().add( pb_CANCEL		= new DButton( Str.getStr( STR_CANCEL ) ) );

		addWindowListener( this );
		pb_OK.addActionListener( this );
		pb_CANCEL.addActionListener( this );
		ef_ENTRY.addActionListener( this );

		retStr = initialText;
		setSize( 250, 120 );
		WinUtil.centerWindow( this );
	}

	/**
	 * Modal, so this returns only after the dialog is hidden or disposed.
	 */
	public String getResult()
	{
		setVisible( true );
		return retStr;
	}

	/**
	 * At the 250 x 120 size, the label and field are 240 px wide, and both buttons sit at y 65
	 * (120 - 55), with OK at x 5 and Cancel at x 75.
	 */
	public void doLayout()
	{
	   Dimension d = this.getSize();
	   int		 rowHeight = GUISystem.getRowHeight();

	   super.doLayout();

	   st_DESCRIPT.setBounds( 5,			5,				d.width - 10, rowHeight );
	   ef_ENTRY.setBounds	( 5,			5 + rowHeight,	d.width - 10, rowHeight );

	   pb_OK.setBounds		( 5,		d.height - 55, 70, 25 );
	   pb_CANCEL.setBounds	( 75,		d.height - 55, 85, 25 );
	}

	public void actionPerformed( ActionEvent e )
	{
		if( e.getSource() == pb_OK || e.getSource() == ef_ENTRY )
		{
			// A null from getText is taken as a bad date: the error box shows and the dialog stays
			// open, and retStr stays null.
			retStr = ef_ENTRY.getText();

			if( retStr == null )
			{
				GUISystem.printBox( STR_ERROR, STR_DATE_ENTERED_WRONG );
			}
			else
			{
				dispose();
			}
		}
		else
		{
			// Any other registered source, here only Cancel, clears the result before closing.
			retStr = null;
			dispose();
		}
	}

	public void windowClosing	( WindowEvent e ) {}
	public void windowClosed	( WindowEvent e ) {}
	public void windowIconified	( WindowEvent e ) {}
	public void windowDeiconified( WindowEvent e ) {}
	/**
	 * This runs on every activation, but the field is filled from retStr only the first time. After a
	 * rejected OK, retStr is null and the typed text is left alone. For "abcd" the caret goes to
	 * index 3, before the last character.
	 */
	public void windowActivated	( WindowEvent e )
	{
		ef_ENTRY.requestFocus();

		if( retStr != null && !filled )
		{
			filled = true;
			ef_ENTRY.setText( retStr );

			try
			{
				ef_ENTRY.setSelectionStart( retStr.length() - 1 );
				ef_ENTRY.setSelectionEnd( retStr.length() - 1 );
			}
			catch( Exception except ) {}
		}
	}
	public void windowDeactivated( WindowEvent e ) {}
	public void windowOpened	( WindowEvent e ) {}

	public void focusGained( FocusEvent e ) {}
}
