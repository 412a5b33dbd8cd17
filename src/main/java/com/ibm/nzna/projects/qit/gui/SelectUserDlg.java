/*
 * Modal dialog that lets the user pick user records from a two-column list (login id, name) and
 * returns the picked records as a Vector. Each constructor stores its options and then calls init,
 * which builds the controls, fills the list, and sizes and centres the window. getResult then
 * shows the dialog and blocks until it is disposed. Rows come from a vector passed in or, when
 * none is given, from UserSystem's full or managers-only list, and search reads the same source to
 * choose a record to highlight. actionPerformed handles the search field, the buttons and the
 * list, and sets retVec before the dialog closes.
 */
package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.sort.QuickSort;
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
 * Implements AppConst so the STR_ keys passed to Str.getStr can be used unqualified.
 */
public class SelectUserDlg extends JDialog implements ActionListener, AppConst {
	private JLabel st_DESCRIPT = new JLabel( Str.getStr( STR_PLEASE_SELECT_A_USER ) ); 
	private MultiList userList = new MultiList( GUISystem.getFontUtil() );
	private JPanel pnl_USERLIST = new JPanel();
   private JTitle st_TITLE = new JTitle( Str.getStr( STR_USERS ) );
   private DButton pb_SELECT = new DButton( Str.getStr( STR_SELECT ) ); 
   private DButton pb_CANCEL = new DButton( Str.getStr( STR_CANCEL ) );
   private DButton pb_SEARCH = new DButton( Str.getStr( STR_SEARCH ) ); 
   private JPanel brd_SEARCH = new JPanel(); 
   private JPanel brd_USERS = new JPanel(); 
   private JTextField ef_SEARCH = new JTextField( new MaskDocument( MaskDocument.MASKTYPE_UNKNOWN, 80 ), "", 0 );
	/**
	 * Record to preselect once the rows are loaded; null means nothing is preselected.
	 */
	private UserRec userRec = null;
	/**
	 * Value returned by getResult: the list's selection after a successful Select, or null after
	 * Cancel or when the window is closed without one, since only a successful saveData leaves it
	 * non-null.
	 */
	private Vector retVec = null;
	/**
	 * Rows supplied by the caller; when non-null they replace the UserSystem lookup in both
	 * refreshList and search.
	 */
	private Vector userVec = null;
	private boolean multiple = false;
	/**
	 * Only read when userVec is null, where it chooses getManagerList over getAllUserVec.
	 */
	private boolean showManagersOnly = false;
	
	/**
	 * Height of the search field and button; doLayout also sizes the search border from it, 18 * 2
	 * + 5 = 41.
	 */
	private int rowHeight = 18;
	
	/**
	 * Column headings for the list; createControls sets them but then hides them with
	 * showColumnHeadings(false), leaving st_TITLE as the visible title.
	 */
	private static final String[] userTitle = { 
		Str.getStr( STR_USERID ),	// login id
		Str.getStr( STR_NAME )	// name
	};
	
	public SelectUserDlg( Frame parent )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_USER ), true );
		init();
	}

	public SelectUserDlg( Frame parent, boolean multiple )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_USER ), true );
		this.multiple = multiple;
		init();
	}

	/**
	 * Fields are assigned before init because init runs refreshList, which reads showManagersOnly
	 * and userVec; every constructor keeps this order.
	 */
	public SelectUserDlg( Frame parent, boolean multiple, boolean showManagersOnly )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_USER ), true );
		this.showManagersOnly = showManagersOnly;
		this.multiple = multiple;
		init();
	}

	
	/**
	 * A caller-supplied vector is shown in its own order; only the UserSystem lists go through
	 * QuickSort.
	 */
	public SelectUserDlg( Frame parent, Vector userVec )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_USER ), true );
		this.userVec = userVec;
		init();
	}

	public SelectUserDlg( Frame parent, Vector userVec, boolean multiple )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_USER ), true );
		this.userVec = userVec;
		this.multiple = multiple;
		init();
	}
	
	public SelectUserDlg( Frame parent, Vector userVec, boolean multiple, boolean showManagersOnly )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_USER ), true );
		this.showManagersOnly = showManagersOnly;
		this.userVec = userVec;
		this.multiple = multiple;
		init();
	}

	/**
	 * The given record is preselected after the rows load; the rows themselves still come from
	 * UserSystem.
	 */
	public SelectUserDlg( Frame parent, UserRec userRec )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_USER ), true );
		this.userRec = userRec;
		init();
	}

	
	/**
	 * The JDialog-owner constructors mirror the Frame ones and differ only in the owner passed to
	 * super.
	 */
	public SelectUserDlg( JDialog parent )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_USER ), true );
		init();
	}

	public SelectUserDlg( JDialog parent, boolean multiple )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_USER ), true );
		this.multiple = multiple;
		init();
	}

	public SelectUserDlg( JDialog parent, boolean multiple, boolean showManagersOnly )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_USER ), true );
		this.showManagersOnly = showManagersOnly;
		this.multiple = multiple;
		init();
	}
	
	public SelectUserDlg( JDialog parent, Vector userVec )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_USER ), true );
		this.userVec = userVec;
		init();
	}

	public SelectUserDlg( JDialog parent, Vector userVec, boolean multiple )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_USER ), true );
		this.userVec = userVec;
		this.multiple = multiple;
		init();
	}

	public SelectUserDlg( JDialog parent, Vector userVec, boolean multiple, boolean showManagersOnly )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_USER ), true );
		this.showManagersOnly = showManagersOnly;
		this.userVec = userVec;
		this.multiple = multiple;
		init();
	}
	
	public SelectUserDlg( JDialog parent, UserRec userRec )
	{
		super( parent, Str.getStr( STR_PLEASE_SELECT_A_USER ), true );
		this.userRec = userRec;
		init();
	}

	/**
	 * createControls must run before refreshList so the list has its columns when rows are added;
	 * setSize comes before centerWindow because centring uses the current 340 x 300 size.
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
	 * The dialog is modal, so setVisible(true) returns only once the dialog is hidden or disposed,
	 * and retVec is read after the user has finished.
	 */
	public Vector getResult()
	{
      setVisible( true );
		return retVec;
	}
	
   public void createControls()
   {    
      // Column 1, the name, gets 250 pixels; the list's row height is the literal 18, separate
      // from the rowHeight field.
      userList.setColumnHeadings( userTitle );
      userList.setColumnWidth( 1, 250 );
      userList.setForeground( Color.black );
      userList.setRowHeight( 18 );
      brd_SEARCH.setBorder( new TitledBorder( Str.getStr( STR_SEARCH ) ) );
      brd_USERS.setBorder( new TitledBorder( "" ) );
      // Both borders use null layouts, so their children depend on the setBounds calls below; the
      // search field (200 wide at x 10) ends exactly where the button starts at x 210.
      brd_SEARCH.setLayout( null );
      brd_USERS.setLayout( null );

      userList.setBorder( null );
      userList.showColumnHeadings( false );

      pnl_USERLIST.setBackground( Color.white );
		pnl_USERLIST.setBorder( GUISystem.loweredBorder );
		st_TITLE.setFont( FontSystem.defaultFont );

      pnl_USERLIST.setLayout( new BorderLayout() );
      pnl_USERLIST.add( st_TITLE, "North" );
      pnl_USERLIST.add( userList );
		
      brd_SEARCH.add( ef_SEARCH );
      brd_SEARCH.add( pb_SEARCH );
      brd_USERS.add( pnl_USERLIST );
      
      ef_SEARCH.setBounds( 10, 15, 200, rowHeight );
      pb_SEARCH.setBounds( 210, 15, 90, rowHeight );
      // The list panel is 300 x 150 at (10, 15) inside brd_USERS, which doLayout makes 320 x 169
      // at the fixed dialog size.
      pnl_USERLIST.setBounds( 10, 15, 300, 150 );

      // All five sources report to actionPerformed, which tells them apart by identity.
      ef_SEARCH.addActionListener( this );
      pb_SEARCH.addActionListener( this );
      userList.addActionListener( this );
      pb_CANCEL.addActionListener( this );
      pb_SELECT.addActionListener( this );

      // With a null layout on the content pane, the four children are placed only by doLayout.
      getContentPane().setLayout( null );
      getContentPane().add( brd_SEARCH );
      getContentPane().add( brd_USERS );
      getContentPane().add( pb_SELECT );
      getContentPane().add( pb_CANCEL );
   }

   public void refreshList()
   {
		if( userVec == null ) {
			Vector vector = null;
			if( showManagersOnly )
				vector = UserSystem.getManagerList();
			else
				vector = UserSystem.getAllUserVec();
			// The fetched vector is handed to QuickSort before the null check and before the rows
			// are loaded.
			new QuickSort( vector );
			if( vector != null )	{
				userList.add( vector );
			}
		} else {
			userList.add( userVec );
		}

		// Preselection happens after the rows are added, so the record is chosen among the loaded
		// rows.
		if( this.userRec != null ) {
      	userList.setSelectedItem( userRec, true );
		}
      ef_SEARCH.requestFocus();
      // paintAll with the list's current Graphics repaints the list at once instead of waiting for
      // a scheduled repaint.
      userList.paintAll( userList.getGraphics() );
   }

   /**
    * At the fixed 340 x 300 size, d becomes 340 x 270. brd_SEARCH is then (10, 10, 320, 41),
    * brd_USERS starts at y 51 with height 270 - 50 - 51 = 169, and the buttons sit at y 230.
    */
   public void doLayout()
   {
      int     x = 10;
      int     y = 10;
      // getSize returns a new Dimension, so lowering d.height below changes only this calculation
      // and not the dialog.
      Dimension d = this.getSize();

      super.doLayout();
      d.height -= 30;

      brd_SEARCH.setBounds( x, y, d.width - x * 2, rowHeight * 2 + 5 );
      y += rowHeight * 2 + 5;

      brd_USERS.setBounds( x, y, d.width - x * 2, d.height - 50 - y );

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
			// Cancel clears retVec so getResult returns null.
			if( pb_CANCEL == button ) {
				retVec = null;
				dispose();
			} else if( pb_SEARCH == button ) {
				search();
			} else if( pb_SELECT == button ) {
					// When saveData fails, the dialog stays open after the error box so the user
					// can pick again.
					if( saveData() ) {
						dispose();
					}
			}
		} else if( e.getSource() == userList ) {
				if( saveData() ) {
					dispose();
				}
		}
	}

   /**
    * Returns true only when the list reports a selection. retVec is overwritten either way, so a
    * null selection leaves it null and shows the must-select message.
    */
   public boolean saveData()
   {
      boolean rc = false;

			retVec = userList.getSelection();
			if( retVec == null ) {
				GUISystem.printBox( Str.getStr( STR_ERROR ), Str.getStr( STR_MUST_SELECT_ITEM ) );
			} else {
         	rc = true;
			}
      return rc;
   }

   /**
    * Case-insensitive substring match on login id or name against the users shown in the list. Only
    * the first match is selected. Empty text does nothing, and no match leaves the current
    * selection as it was.
    */
   private void search() 
   {
		String searchStr = ef_SEARCH.getText();
		if( searchStr != null && searchStr.length() > 0 ) {
			// This local shadows the field. When no caller rows exist, the list is fetched again
			// from UserSystem rather than read back from the widget.
			Vector	userVec = this.userVec;
			if( userVec == null ) {
				userVec = showManagersOnly ? UserSystem.getManagerList() : UserSystem.getAllUserVec();
			}
			int i = 0;
			// Both sides are upper-cased, so typed "sm" becomes "SM" and matches the login id
			// "jsmith" as "JSMITH".
			searchStr = searchStr.toUpperCase();
			if( userVec != null ) {
				int length = 0;
				boolean found = false;
				UserRec userRec = null;
				length = userVec.size();
				// i is also incremented on the matching pass, but userRec keeps the matched record
				// because the loop stops once found is true.
				while( !found && i < length ) {
					userRec = (UserRec) userVec.elementAt( i );
					if( userRec != null && ( userRec.getUserId().toUpperCase().indexOf( searchStr ) != - 1
						|| userRec.getName().toUpperCase().indexOf( searchStr ) != -1 ) )
					{
						found = true;
					}
					i++;
				}
				if( found ) {
	   			userList.setSelectedItem( userRec, true );
				}
      	}
		}
	}
}
