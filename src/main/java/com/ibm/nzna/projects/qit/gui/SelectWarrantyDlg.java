/*
 * Modal dialog for picking warranty type records from a two-column list and returning the picked
 * records as a Vector from getResult. Each constructor stores an optional row vector or a record
 * to preselect, then calls init, which builds the controls, fills the list, and sizes and centres
 * the window. Rows come from the caller's vector or from a clone of TypeList's warranty list.
 * search scans that same source by each record's toString and highlights the first hit.
 * actionPerformed handles the find field, Find, Select, Cancel and list actions, and sets retVec
 * before the dialog is disposed.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeWarrantyRec;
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

/**
 * Implements AppConst and ProductConst so their constants can be used unqualified.
 */
public class SelectWarrantyDlg extends JDialog implements ActionListener, AppConst, ProductConst
{
	private JLabel st_DESCRIPT = new JLabel( Str.getStr( STR_PLEASE_SELECT_A_WARRANTY ) ); 
	private MultiList warrantyList = new MultiList( GUISystem.getFontUtil() );
	private JPanel pnl_WARRANTYLIST = new JPanel();
    private JTitle st_TITLE = new JTitle( Str.getStr( STR_WARRANTY ) );
    private DButton pb_SELECT = new DButton( Str.getStr( STR_SELECT ) ); 
    private DButton pb_CANCEL = new DButton( Str.getStr( STR_CANCEL ) );
    private DButton pb_SEARCH = new DButton( Str.getStr( STR_FIND ) ); 
    private JPanel brd_SEARCH = new JPanel(); 
    private JPanel brd_WARRANTY = new JPanel(); 
    private JTextField ef_SEARCH = new JTextField( new MaskDocument( MaskDocument.MASKTYPE_UNKNOWN, 80 ), "", 0 );
	/**
	 * Record to preselect after the rows load; null means none.
	 */
	private TypeWarrantyRec warrantyRec = null;
	/**
	 * Value returned by getResult: the list's selection after a successful Select, null after
	 * Cancel or a close without one.
	 */
	private Vector retVec = null;
	/**
	 * Rows supplied by the caller; when non-null they replace the TypeList lookup in both
	 * refreshList and search.
	 */
	private Vector warrantyVec = null;
	private boolean multiple = false;
	
	private int rowHeight = 18;
	
	/**
	 * The first heading is the literal "WarrantyInd" and is not passed through Str.getStr; both
	 * headings are hidden later by showColumnHeadings(false).
	 */
	private static final String[] warrantyTitle = { 
		"WarrantyInd",	// warrantyInd
		Str.getStr( STR_NAME )	// name
	};
	
	public SelectWarrantyDlg( Frame parent )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_WARRANTY ), true );
		init();
	}

	public SelectWarrantyDlg( Frame parent, boolean multiple )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_WARRANTY ), true );
		this.multiple = multiple;
		init();
	}

	public SelectWarrantyDlg( Frame parent, Vector warrantyVec )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_WARRANTY ), true );
		this.warrantyVec = warrantyVec;
		init();
	}

	/**
	 * Fields are assigned before init because refreshList, run from init, reads warrantyVec.
	 */
	public SelectWarrantyDlg( Frame parent, Vector warrantyVec, boolean multiple )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_WARRANTY ), true );
		this.warrantyVec = warrantyVec;
		this.multiple = multiple;
		init();
	}
	
	/**
	 * The given record is preselected; the rows still come from TypeList.
	 */
	public SelectWarrantyDlg( Frame parent, TypeWarrantyRec warrantyRec )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_WARRANTY ), true );
		this.warrantyRec = warrantyRec;
		init();
	}

	/**
	 * Controls are built before the list is filled. The size is set before centring because
	 * centring uses the 340 x 300 size.
	 */
	private void init()
	{
		this.setResizable( false );
	   createControls();
	   refreshList();
		setSize( 340, 300 );
      WinUtil.centerWindow( this );
		addWindowListener( new ComponentPopFocus( ef_SEARCH ) );
	}

	/**
	 * Modal: returns only once the dialog is hidden or disposed, so retVec holds the user's
	 * outcome.
	 */
	public Vector getResult()
	{
      setVisible( true );
		return retVec;
	}
	
   public void createControls()
   {    
      warrantyList.setColumnHeadings( warrantyTitle );
      warrantyList.setColumnWidth( 1, 250 );
      warrantyList.setForeground( Color.black );
      warrantyList.setRowHeight( 18 );
      // The search border title and the search button both use STR_FIND.
      brd_SEARCH.setBorder( new TitledBorder( Str.getStr( STR_FIND ) )  );
      brd_WARRANTY.setBorder( new TitledBorder( "" ) );
      brd_SEARCH.setLayout( null );
      brd_WARRANTY.setLayout( null );

      warrantyList.setBorder( null );
      warrantyList.showColumnHeadings( false );

      pnl_WARRANTYLIST.setBackground( Color.white );
		pnl_WARRANTYLIST.setBorder( GUISystem.loweredBorder );
		st_TITLE.setFont( FontSystem.defaultFont );

      pnl_WARRANTYLIST.setLayout( new BorderLayout() );
      pnl_WARRANTYLIST.add( st_TITLE, "North" );
      pnl_WARRANTYLIST.add( warrantyList );
		
      brd_SEARCH.add( ef_SEARCH );
      brd_SEARCH.add( pb_SEARCH );
      brd_WARRANTY.add( pnl_WARRANTYLIST );
      
      ef_SEARCH.setBounds( 10, 15, 200, rowHeight );
      pb_SEARCH.setBounds( 210, 15, 90, rowHeight );
      // The list panel is 300 x 150 inside brd_WARRANTY, which doLayout makes 320 x 169.
      pnl_WARRANTYLIST.setBounds( 10, 15, 300, 150 );

      ef_SEARCH.addActionListener( this );
      pb_SEARCH.addActionListener( this );
      warrantyList.addActionListener( this );
      pb_CANCEL.addActionListener( this );
      pb_SELECT.addActionListener( this );

      getContentPane().setLayout( null );
      getContentPane().add( brd_SEARCH );
      getContentPane().add( brd_WARRANTY );
      getContentPane().add( pb_SELECT );
      getContentPane().add( pb_CANCEL );
   }

   public void refreshList()
   {
		// Unlike the user dialog, no sorting is done here, so rows appear in the type list's
		// order.
		if( warrantyVec == null ) {
			Vector vector = null;
			// clone gives the widget a separate Vector holding the same records, so TypeList's own
			// vector is not the one handed to the list.
			vector = (Vector)TypeList.getInstance().getTypeList( TypeList.TYPE_WARRANTY ).clone();
			if( vector != null )	{
				warrantyList.add( vector );
			}
		} else {
			warrantyList.add( warrantyVec );
		}

		// Preselection runs after the rows are added so it works on the loaded rows.
		if( this.warrantyRec != null ) {
      	warrantyList.setSelectedItem( warrantyRec, true );
		}
      ef_SEARCH.requestFocus();
      warrantyList.paintAll( warrantyList.getGraphics() );
   }

   /**
    * The dialog is not resizable, so this always works from 340 x 300. After the 30 px reserve,
    * brd_WARRANTY spans y 51 to 220 (height 169), and Select and Cancel sit at y 230, 75 px apart.
    */
   public void doLayout()
   {
      int     x = 10;
      int     y = 10;
      Dimension d = this.getSize();

      super.doLayout();
      d.height -= 30;

      brd_SEARCH.setBounds( x, y, d.width - x * 2, rowHeight * 2 + 5 );
      y += rowHeight * 2 + 5;

      brd_WARRANTY.setBounds( x, y, d.width - x * 2, d.height - 50 - y );

      y = d.height - 40;
      pb_SELECT.setBounds( x,      y, 70, 25 );
      pb_CANCEL.setBounds( x + 75, y, 90, 25 );
   }

	public void actionPerformed( ActionEvent e )
	{
		if( e.getSource() == ef_SEARCH ) {
			search();
		} else if( e.getSource() instanceof DButton ) {
			DButton button = (DButton) e.getSource();
			if( pb_CANCEL == button ) {
				retVec = null;
				// Cancel clears retVec so getResult returns null.
				dispose();
			} else if( pb_SEARCH == button ) {
				search();
			} else if( pb_SELECT == button ) {
					if( saveData() ) {
						dispose();
					}
			}
		} else if( e.getSource() == warrantyList ) {
				if( saveData() ) {
					dispose();
				}
		}
	}

   /**
    * Returns true only when the list has a selection; otherwise retVec is left null, the
    * must-select message is shown and the dialog stays open.
    */
   public boolean saveData()
   {
      boolean rc = false;

			retVec = warrantyList.getSelection();
			if( retVec == null ) {
				GUISystem.printBox( Str.getStr( STR_ERROR ), Str.getStr( STR_MUST_SELECT_ITEM ) );
			} else {
         	rc = true;
			}
      return rc;
   }

   /**
    * Matches the typed text case-insensitively anywhere in each record's toString and selects the
    * first hit; empty text does nothing and no hit leaves the selection as it was.
    */
   private void search() 
   {
		String searchStr = ef_SEARCH.getText();
		if( searchStr != null && searchStr.length() > 0 ) {
			// The rows shown: the vector passed in, else a copy of the full type list.
			Vector	warrantyVec = ( this.warrantyVec != null ) ? this.warrantyVec : (Vector)TypeList.getInstance().getTypeList( TypeList.TYPE_WARRANTY ).clone();
			int i = 0;
			searchStr = searchStr.toUpperCase();
			if( warrantyVec != null ) {
				int length = 0;
				boolean found = false;
				TypeWarrantyRec warrantyRec = null;
				length = warrantyVec.size();
				// The loop stops on the first hit; warrantyRec still holds that record even though
				// i has moved past it.
				while( !found && i < length ) {
					warrantyRec = (TypeWarrantyRec) warrantyVec.elementAt( i );
					// Example: if a record's toString were "Standard", typing "and" becomes "AND",
					// which is found in "STANDARD".
					if( warrantyRec != null && warrantyRec.toString().toUpperCase().indexOf( searchStr ) != - 1 )
					{
						found = true;
					}
					i++;
				}
				if( found ) {
	   			warrantyList.setSelectedItem( warrantyRec, true );
				}
      	}
		}
	}
}
