/*
 * Lists web customers and lets the user search, edit, delete and close from that list. A view link
 * from CustMaintNavPanel calls refreshView, which asks for a search value and starts a
 * CustomerViewThread with this panel as its listener. The results come back through
 * customerViewComplete, which refills the MultiList. Edit reads the selected record from the
 * database and opens it in a CustEditPanel, and delete marks each selected record for deletion and
 * saves it. start must run before editing or searching, because it stores the parent window that
 * both of those use.
 */
package com.ibm.nzna.projects.qit.customer.custmaint;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.customer.CustomerRec;
import com.ibm.nzna.projects.qit.customer.custedit.CustEditPanel;
import com.ibm.nzna.projects.qit.customer.custview.CustomerViewThread;
import com.ibm.nzna.projects.qit.customer.custview.CustomerViewThreadListener;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Customer maintenance GUI
 */
public class CustMaintPanel
   extends JPanel
   implements CustomerViewThreadListener, QuestPanel, AppConst, ActionListener
{
   /** Header */
   private JTitle st_TITLE = null;
   /** List stats */
   private JTitle st_STATS = null;

   /** Import customers option button */
   private DButton pb_IMPORT = null;
   /** Edit customer option button */
   private ActionButton pb_EDIT = null;
   /** Close customer view button */
   private ActionButton pb_CLOSE = null;
   /** Delete customer button */
   private ActionButton pb_DELETE = null;

   /** Holds customers */
   private MultiList customers = null;
   /** Panel that holds the customer list */
   private JPanel pnl_LIST = null;
   
   /** Navigator panel for the customer view window */
   private CustMaintNavPanel navPanel = null;
   /**
    * Stays null until start runs. editCustomer uses it for status text, and refreshView hands it
    * to each view thread.
    */
   private AppDefaultWin parentWin = null;

   /** custom multi-list title */
   private static final String listTitle[] = { "Customer #",
                                  "Name",
                                  "eMail",
                                  "User ID",
                                  "Last Touched On",
                                  "Last Touched By" };
   /**
    * The last view text passed to refreshView. It is kept even when the search is abandoned, so
    * refresh asks for that view again.
    */
   private String currentView = null;
   
public CustMaintPanel() {

   // initialize runs on the constructing thread, so the controls exist when the constructor returns.
   initialize();
}

public boolean initialize() {
   JPanel textPanel = new JPanel();

   customers = new MultiList( GUISystem.getFontUtil() );
   pnl_LIST = new JPanel();
   st_TITLE = new JTitle( Str.getStr( STR_WEB_CUSTOMER_MGMT ) );
   st_STATS = new JTitle( "No Statistics" );

   pb_EDIT = new ActionButton( Str.getStr( STR_EDIT ),
                              ImageSystem.getImageIcon( this, ImageSystem.EDIT ),
                              Str.getStr( STR_EDIT ) );
   pb_DELETE = new ActionButton( Str.getStr( STR_DELETE ) ,
                                ImageSystem.getImageIcon( this, ImageSystem.DELETE ),
                                Str.getStr( STR_DELETE ) );
   pb_CLOSE = new ActionButton( Str.getStr( STR_CLOSE ) ,
                               ImageSystem.getImageIcon( this, ImageSystem.CLOSE ),
                               Str.getStr( STR_CLOSE ) );

   navPanel = new CustMaintNavPanel( this );

   setLayout( new BorderLayout() );
   pnl_LIST.setLayout( new BorderLayout() );
   textPanel.setLayout( new BorderLayout() );
   textPanel.add( st_STATS, BorderLayout.CENTER );
   textPanel.add( st_TITLE, BorderLayout.NORTH );
   add( pnl_LIST, BorderLayout.CENTER );
   pnl_LIST.add( textPanel, BorderLayout.NORTH );
   pnl_LIST.add( customers, BorderLayout.CENTER );

   customers.setBorder( GUISystem.emptyBorder );

   st_TITLE.setOpaque( false );
   st_STATS.setOpaque( false );
   pnl_LIST.setOpaque( false );
   customers.setColumnHeadings( listTitle );
   // The six widths match the six entries of listTitle by index.
   customers.setColumnWidth( 0, 75 );
   customers.setColumnWidth( 1, 200 );
   customers.setColumnWidth( 2, 100 );
   customers.setColumnWidth( 3, 75 );
   customers.setColumnWidth( 4, 100 );
   customers.setColumnWidth( 5, 100 );
   customers.setOddLinesColor( new Color( 240, 240, 240 ) );
   st_STATS.setFont( FontSystem.smallTitleFont );

   pb_CLOSE.addActionListener( this );
   pb_EDIT.addActionListener( this );
   pb_DELETE.addActionListener( this );
   customers.addActionListener( this );

   return( true );
}

/**
 * Handle the button presses
 */
public void actionPerformed( ActionEvent e ) {
   // An action fired by the list itself, not only the Edit button, also opens the selected
   // customer.
   if ( ( e.getSource() == pb_EDIT ) || ( e.getSource() == customers ) ) {
      editCustomer();
   }
   else if ( e.getSource() == pb_DELETE ) {
      // Records are deleted only after the user confirms in the question box.
      if ( GUISystem.printBox( STR_QUESTION, STR_ARE_YOU_SURE_DELETE_CUSTOMER ) ) {
         deleteCustomers();
      }
   }
   else if ( e.getSource() == pb_CLOSE ) {
      // The Close button asks the enclosing default window to close this panel.
      GUISystem.getParentDefWin( this ).closePanel( this, null );
   }
}

/**
 * Prompt for the search argument of the given view and start the customer view
 */
protected void refreshView( String viewStr ) {
   String searchArg = null;
   String searchArg2 = null;

   // currentView is set before the prompt, so it changes even if the user gives no value.
   currentView = viewStr;
   // Each branch matches viewStr against a localized view name and prompts with a mask suited to
   // that view. If nothing matches, searchArg stays null and no search starts.
   if ( viewStr.equals( Str.getStr( STR_CUST_BY_NAME ) ) ) {
      String tempStr = new SingleEntryDlg( GUISystem.getParentDefWin( this ),
                                           Str.getStr( STR_CUST_BY_NAME ), Str.getStr( STR_NAME ), "",
                                           new MaskDocument( MaskDocument.MASKTYPE_UNKNOWN, 254 ) ).getResult();
      if ( tempStr != null ) {
         // A name is split at the first space that comes after the first character. For example,
         // "Mary Ann Lee" gives searchArg "Mary" and searchArg2 "Ann Lee". A value with no space,
         // or one that starts with a space, is passed whole as searchArg, and searchArg2 stays
         // null.
         if ( tempStr.indexOf( " " ) > 0 ) {
            searchArg = tempStr.substring( 0, tempStr.indexOf( " " ) );
            searchArg2 = tempStr.substring( tempStr.indexOf( " " ) + 1, tempStr.length() );
         }
         else {
            searchArg = tempStr;
         }
      }
   }
   else if ( viewStr.equals( Str.getStr( STR_CUST_BY_EMAIL_ADDR ) ) ) {
      String tempStr = new SingleEntryDlg( GUISystem.getParentDefWin( this ),
                                           Str.getStr( STR_CUST_BY_EMAIL_ADDR ), Str.getStr( STR_EMAIL_ADDRESS ), "",
                                           new MaskDocument( MaskDocument.MASKTYPE_UNKNOWN, 254 ) ).getResult();
      searchArg = tempStr;
   }
   else if ( viewStr.equals( Str.getStr( STR_CUST_BY_USERID ) ) ) {
      String tempStr = new SingleEntryDlg( GUISystem.getParentDefWin( this ),
                                           Str.getStr( STR_CUST_BY_USERID ), Str.getStr( STR_USERID ), "",
                                           new MaskDocument( MaskDocument.MASKTYPE_UNKNOWN, 254 ) ).getResult();
      searchArg = tempStr;
   }
   else if ( viewStr.equals( Str.getStr( STR_CUST_BY_MACHINE_MODEL ) ) ) {
      String tempStr = new SingleEntryDlg( GUISystem.getParentDefWin( this ),
                                           Str.getStr( STR_CUST_BY_MACHINE_MODEL ), Str.getStr( STR_MACHINE_MODEL ), "",
                                           new MaskDocument( MaskDocument.MASKTYPE_UPPER, 12 ) ).getResult();
      searchArg = tempStr;
   }
   else if ( viewStr.equals( Str.getStr( STR_CUST_BY_MACHINE ) ) ) {
      String tempStr = new SingleEntryDlg( GUISystem.getParentDefWin( this ),
                                           Str.getStr( STR_CUST_BY_MACHINE ), Str.getStr( STR_MACHINE ), "",
                                           new MaskDocument( MaskDocument.MASKTYPE_UPPER, 12 ) ).getResult();
      searchArg = tempStr;
   }
   else if ( viewStr.equals( Str.getStr( STR_CUST_BY_CUSTNUM ) ) ) {
      String tempStr = new SingleEntryDlg( GUISystem.getParentDefWin( this ),
                                           Str.getStr( STR_CUST_BY_CUSTNUM ), Str.getStr( STR_CUSTNUM ), "",
                                           new MaskDocument( MaskDocument.MASKTYPE_NUMERIC, 12 ) ).getResult();
      searchArg = tempStr;
   }

   // If the searchArg != null then perform the search
   if ( searchArg != null ) {
      // The thread is given this panel as its listener, and its results arrive later in
      // customerViewComplete.
      new CustomerViewThread( viewStr,
                              searchArg, searchArg2,
                              this ).setAppDefaultWin( parentWin );
   }
}

/**
 * Launch the customer editor
 */
private void editCustomer() {
   // The selected list item is cast to CustomerRec. With no selection, the status text is still
   // set and then cleared, and no editor opens.
   CustomerRec custRec = (CustomerRec) customers.getSelectedItem();

   parentWin.setStatus( Str.getStr( STR_READING ) );

   // The editor opens only when a row is selected and readFromDatabase returns exactly 1.
   if (    ( custRec != null )
        && ( custRec.readFromDatabase() == 1 ) ) {
      CustEditPanel editPanel = new CustEditPanel( custRec, this );
      WindowSystem.createPanel( editPanel );
   }

   // The reading status is cleared whether or not the editor opened.
   parentWin.setStatus( null );
}

/**
 * Delete the selected customers from the customer list
 */
private void deleteCustomers() {
   Vector vec = customers.getSelection();
   int i = 0;
   int length = 0;
   boolean cont = true;

   if ( ( vec != null ) && ( vec.size() > 0 ) ) {
      length = vec.size();

      // The loop ends after the first record whose save returns false. That record stays in the
      // list, and later selected records keep their status and stay listed.
      for ( i = 0; cont && i < length; i++ ) {
         ( (CustomerRec) vec.elementAt( i ) ).updateRecStatus( PersistentRec.REC_DELETE );
         // Each record is marked REC_DELETE before it is saved, so the save acts on the deletion.
         // The same selected element is used both as a CustomerRec and as the MultiListRow that is
         // removed.
         cont = ( (CustomerRec) vec.elementAt( i ) ).saveToDatabase();
         if ( cont ) {
            customers.remove( (MultiListRow) vec.elementAt( i ) );
         }
      }
   }
}

/**
 * Get the icon
 */
public ImageIcon getIcon() {
   return( ImageSystem.getImageIcon( this, ImageSystem.SMALL_CLIO ) );
}

/**
 * Get the name of the panel
 */
public String getName() {
   return( Str.getStr( STR_WEB_CUSTOMER_MGMT ) );
}

/**
 * Get the default navigator view
 */
public NavPanel getDefaultNavPanel() {
   return( navPanel );
}

/**
 * Start the customer maintenance gui
 */
public void start() {
   // This must run after the panel is placed in its default window, because the window is looked
   // up from the component tree. The Close, Edit and Delete buttons are then registered with that
   // window.
   parentWin = GUISystem.getParentDefWin( this );
   parentWin.addActionComponent( this, pb_CLOSE );
   parentWin.addActionComponent( this, pb_EDIT );
   parentWin.addActionComponent( this, pb_DELETE );
}

/**
 * Stop the customer maintenance gui
 */
public boolean stop() {
   return( true );
}

public boolean shutdown() {
   return( true );
}

public JComponent getJComponent() {
   return( this );
}

public void panelDeselected() {
}

public void panelSelected() {
}

public boolean copyText() {
   return( false );
}

public boolean cutText() {
   return( false );
}

public boolean pasteText() {
   return( false );
}

/**
 * Repeats the last chosen view, which prompts the user again for its search value.
 */
public void refresh() {
   if ( currentView != null ) {
      refreshView( currentView );
   }
}

public boolean bookmark() {
   return( false );
}

/**
 * The title is always updated. The rows and the count are replaced only when data is non-null, so
 * a null result keeps the previous list. For example, 12 results show the viewing text followed by
 * 12.
 */
public void customerViewComplete( String title, Vector data ) {
   st_TITLE.setText( title );

   if ( data != null ) {
      customers.removeAll();
      st_STATS.setText( Str.getStr( STR_VIEWING ) + " " + data.size() );
      customers.add( data );
   }
}


}
