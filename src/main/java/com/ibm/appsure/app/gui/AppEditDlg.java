/*
 * A non-modal dialog for editing one Application record, laid out by hand with absolute bounds.
 * The constructor builds the form, fills it through refreshData unless the record is marked for
 * insert, and shows it straight away. Ok runs saveData. saveData checks the fields, copies them
 * onto the shared Application object and writes it through AppSureTool's connection. On success it
 * refreshes the main window's list and the dialog closes. If the write fails, the earlier values
 * are put back on the object, and Cancel closes the dialog without touching the record.
 */
package com.ibm.appsure.app.gui;

import com.ibm.appsure.AppSureException;
import com.ibm.appsure.app.AppSureTool;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.appsure.app.shared.util.WinUtil;
import com.ibm.appsure.app.system.GUISystem;
import com.ibm.appsure.common.Application;
import com.ibm.appsure.common.Log;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import com.ibm.appsure.common.DatabaseObject;

//-----------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------
public class AppEditDlg extends JDialog implements ActionListener {
    
    /**
     * Captions for the form; doLayout pairs each caption with the text field on the same row.
     */
    private JLabel          st_APPCODE           = new JLabel( "AppCode"     );
    private JLabel          st_NAME              = new JLabel( "Name"     );
    private JLabel          st_RUNLOCATION       = new JLabel( "Run Location");
    private JCheckBox       ck_MULTIPLE_INST     = new JCheckBox( "Can run Multiple Instances");
    private JLabel          st_SHORT_DESCRIPT    = new JLabel( "Short Descript."   );
    private JLabel          st_AVERAGE_RUN_MIN   = new JLabel( "Average Run Time(Min)"  );
	/**
	 * Owner window; saveData calls its refreshAppList after a successful write, so it must not be
	 * null when Ok is pressed.
	 */
	private MainWindow      mainWindow           = null;
	private JLabel          st_ABOUT             = new JLabel( "About");

    /**
     * Multi-line About text; only its scroll pane, scr_ABOUT, is added to the content pane.
     */
    private JTextArea       mle_ABOUT            = new JTextArea( "");
    private JScrollPane     scr_ABOUT            = new JScrollPane( mle_ABOUT );
    private DButton         pb_OK                = new DButton( "Ok" );
    private DButton         pb_CANCEL            = new DButton( "Cancel" );

    private JTextField      ef_APPCODE           = new JTextField( "");
    private JTextField      ef_NAME              = new JTextField( "");
    private JTextField      ef_RUNLOCATION       = new JTextField( "");
    private JTextField      ef_SHORT_DESCRIPT    = new JTextField( "");
    private JTextField      ef_AVERAGE_RUN_MIN   = new JTextField( "");
    /**
     * The record being edited, shared with the caller; saveData writes edits straight onto it and
     * restores the old values if the save fails.
     */
    private Application     application          = null;

    
    //---------------------------------------------------------------------------------
    public void doLayout() {
        // Bounds are recomputed from the current dialog size on every layout pass, because the
        // content pane has no layout manager.
        Dimension size              = getSize();
        int leftIndent              = 5;
        int rowLoc                  = 5;
        int quarterRowHeight        = 18;
        // Rows are 18 pixels tall. Captions take a fixed 150-pixel left column and fields fill the
        // rest, width-150-15: at the initial 350-pixel width a field starts at x=155 and is 185
        // pixels wide.
        int leftColWidth            = 150;
        
        super.doLayout();
                
        //FIRST COL
        st_APPCODE.setBounds          ( leftIndent                                          ,rowLoc, leftColWidth             , quarterRowHeight                                );
        ef_APPCODE.setBounds          ( leftIndent+leftColWidth                             ,rowLoc, size.width-leftColWidth-(leftIndent*3)            , quarterRowHeight);
        rowLoc += quarterRowHeight;

        st_NAME.setBounds           ( leftIndent                                          ,rowLoc, leftColWidth             , quarterRowHeight                                );
        ef_NAME.setBounds           ( leftIndent+leftColWidth                             ,rowLoc, size.width-leftColWidth-(leftIndent*3)                        , quarterRowHeight);
    	rowLoc                          += quarterRowHeight;

        st_RUNLOCATION.setBounds      ( leftIndent                                          ,rowLoc, leftColWidth             , quarterRowHeight                                );
        ef_RUNLOCATION.setBounds      ( leftIndent+leftColWidth                             ,rowLoc, size.width-leftColWidth-(leftIndent*3)                 , quarterRowHeight);
    	rowLoc                          += quarterRowHeight;
        
        // The checkbox has its own caption, so it spans both columns instead of sitting beside a
        // label.
        ck_MULTIPLE_INST.setBounds     ( leftIndent                                         ,rowLoc, size.width-(leftIndent*3)         , quarterRowHeight                                );
    	rowLoc                          += quarterRowHeight;

        st_SHORT_DESCRIPT.setBounds   ( leftIndent                                         ,rowLoc, leftColWidth               , quarterRowHeight                                );
        ef_SHORT_DESCRIPT.setBounds   ( leftIndent+leftColWidth                            ,rowLoc, size.width-leftColWidth-(leftIndent*3)           , quarterRowHeight);
    	rowLoc              			  += quarterRowHeight;

        st_AVERAGE_RUN_MIN.setBounds    ( leftIndent                                        ,rowLoc, leftColWidth               , quarterRowHeight                                );
        ef_AVERAGE_RUN_MIN.setBounds    ( leftIndent+leftColWidth                           ,rowLoc, size.width-leftColWidth-(leftIndent*3)   , quarterRowHeight);
    	rowLoc                          += quarterRowHeight;

    	st_ABOUT.setBounds            ( leftIndent,                        rowLoc, size.width-(leftIndent*3)  , quarterRowHeight);
    	rowLoc                          += quarterRowHeight;

        // The About area stretches to end 65 pixels above the bottom, 5 pixels above the buttons.
        // Trace: rowLoc is 5 plus seven rows of 18, which is 131, so at a height of 350 the area
        // gets 350-65-131 = 154 pixels.
        scr_ABOUT.setBounds           ( leftIndent,                        rowLoc, size.width-(leftIndent*3)  , size.height-65-rowLoc);
    	rowLoc                          += quarterRowHeight*6;

        // The buttons are pinned to the bottom edge and do not depend on rowLoc, so they stay in
        // place when the dialog is resized.
        pb_OK.setBounds                ( 5                         ,size.height-60, 75, 25);
        pb_CANCEL.setBounds            ( 85                        ,size.height-60, 80, 25);
    }
    //---------------------------------------------------------------------------------
    private void refreshData() {
        // Copies every property of the record into the form; the constructor calls this only for
        // records that are not marked for insert.
        ef_APPCODE.setText   ( application.getAppCode()       );
    	ef_NAME.setText      ( application.getName()          );
        ef_RUNLOCATION.setText    ( application.getRunLocation()       );
        ck_MULTIPLE_INST.setSelected(application.getMultipleInst()  );
        ef_SHORT_DESCRIPT.setText    ( application.getShortDescript() );
        mle_ABOUT.setText ( application.getAbout()   );
        // The integer run time becomes text by appending it to an empty buffer, so 15 becomes
        // "15".
        ef_AVERAGE_RUN_MIN.setText ( (new StringBuffer( "")).append( application.getAverageRunMin()).toString()  );

        // The code field is locked after an existing record is loaded, so this dialog cannot
        // change that record's code.
        ef_APPCODE.setEnabled( false);
    }
    //---------------------------------------------------------------------------------
    private boolean saveData() {
        // fRC stays false on every early return, so any validation failure reports false and keeps
        // the dialog open.
        boolean                         fRC                 = false;
        String                          appcode             = ef_APPCODE.getText();
        String                          name                = ef_NAME.getText();
        String                          about               = mle_ABOUT.getText();
        String                          runlocation         = ef_RUNLOCATION.getText();
        String                          shortDescript       = ef_SHORT_DESCRIPT.getText();
        boolean                         multiInst           = ck_MULTIPLE_INST.isSelected();
        int                             averageRun          = 0;
    
        try {
            // The number is parsed first, so text like "ten", an empty field or digits with
            // surrounding spaces all throw here. Such input is rejected before any other field is
            // checked.
            averageRun          = new Integer( ef_AVERAGE_RUN_MIN.getText()).intValue();
        }
        catch( Exception e) {
            // The message is shown and the save is rejected.
            GUISystem.printBox( "Info", "Please enter a valid number for the Average Run Time in Minutes");
            return fRC;
        }
        //-------------------------------------------------------------------------
        if( appcode == null || appcode.length() == 0) {
            GUISystem.printBox( "Info", "Please enter the AppCode");
            return fRC;
        }

        if( name            == null || name.length() == 0) {
            GUISystem.printBox( "Info", "Please enter the Name");
            return fRC;
        }

        if( runlocation          == null || runlocation.length() == 0) {
            GUISystem.printBox( "Info", "Please enter the Run Location");
            return fRC;
        }

        if( about           == null || about.length() == 0) {
            GUISystem.printBox( "Info", "Please enter the About Application information");
            return fRC;
        }

        if( shortDescript   == null || shortDescript.length() == 0) {
            GUISystem.printBox( "Info", "Please enter the Short Description");
            return fRC;
        }

        // A typed run time of 0 rejects the save with a message.
        if( averageRun == 0) {
            GUISystem.printBox( "Info", "Please enter a valid number for the Average Run Time in Minutes");
            return fRC;
        }
        
        // Snapshot of all seven current values, taken before any setter runs, so a failed write
        // can roll the object back.
        String                          oldAppCode          = application.getAppCode();
        String                          oldName             = application.getName();
        String                          oldAbout            = application.getAbout();
        String                          oldRunLocation      = application.getRunLocation();
        String                          oldShortDescript    = application.getShortDescript();
        boolean                         oldMultiInst        = application.getMultipleInst();
        int                             oldAverageRun       = application.getAverageRunMin();
        
        //-------------------------------------------------------------------------
        application.setAppCode         ( appcode);              
        application.setName             ( name);                 
        application.setAbout            ( about);                
        application.setRunLocation           ( runlocation);
        application.setShortDescript    ( shortDescript);        
        application.setMultipleInst     ( multiInst);            
        application.setAverageRunMin    ( averageRun);           
        
        try {
            // A return value of 0 counts as success; any other value, or an AppSureException,
            // counts as failure.
            fRC = ( application.writeToDatabase( AppSureTool.getConnection()) == 0);
        	
        	// Runs only when the write returned 0.
        	if( fRC) {
        	    mainWindow.refreshAppList();
        	}
        	else {
        	    GUISystem.printBox( "Info", "The application was not saved");
        	}
        }
        catch( AppSureException e) {
            // The exception is logged before the message so its details are kept.
            Log.log( e);
            GUISystem.printBox( "Info", "The application was not saved");
            fRC = false;
        }
        
        // Rollback: after a failed save the shared object holds what it held before Ok was
        // pressed, while the form keeps the user's input for another try.
        if( !fRC) {
            application.setAppCode         ( oldAppCode);
            application.setName             ( oldName);
            application.setAbout            ( oldAbout);
            application.setRunLocation           ( oldRunLocation);
            application.setShortDescript    ( oldShortDescript);
            application.setMultipleInst     ( oldMultiInst);
            application.setAverageRunMin    ( oldAverageRun);
        }
                
        return fRC;
        //-------------------------------------------------------------------------
    }
    //-----------------------------------------------------------------------------------
    public void actionPerformed( ActionEvent e) {
        
        // Ok closes the dialog only when saveData returns true; after any validation or save
        // failure the dialog stays open with the typed values.
        if( e.getSource() == pb_OK) {
          if( saveData()) {
            dispose();
          }
        }
        else {
          // Cancel only disposes; edits reach the record only inside saveData, so there is nothing
          // to undo.
          if( e.getSource() == pb_CANCEL) {
            dispose();
          }
        }
        
    }
    //-----------------------------------------------------------------------------------
    public AppEditDlg( MainWindow mainWindow, Application application) {
        // The false flag makes the dialog non-modal, so the main window stays usable while it is
        // open.
        super( mainWindow, "Application Edit", false);
		this.mainWindow = mainWindow;
        this.application = application;

        //-------------------------------------------------------------------------
        mle_ABOUT.setFont( st_ABOUT.getFont());
        
        // Both buttons report to this dialog's actionPerformed, which tells them apart by event
        // source.
        pb_OK.addActionListener( this);
        pb_CANCEL.addActionListener( this);
        //-------------------------------------------------------------------------
        getContentPane().setLayout( null);

        // With the null layout, each component must be added here and given bounds in doLayout; a
        // component added without bounds would stay at zero size.
        getContentPane().add( st_APPCODE         );
        getContentPane().add( st_NAME            );
        getContentPane().add( st_RUNLOCATION     );
        getContentPane().add( ck_MULTIPLE_INST   );
        getContentPane().add( st_SHORT_DESCRIPT  );
        getContentPane().add( st_AVERAGE_RUN_MIN );
        getContentPane().add( st_ABOUT           );

        getContentPane().add( ef_APPCODE         );
        getContentPane().add( ef_NAME            );
        getContentPane().add( ef_RUNLOCATION     );
        getContentPane().add( ef_SHORT_DESCRIPT  );
        getContentPane().add( ef_AVERAGE_RUN_MIN );

        getContentPane().add( scr_ABOUT          );

        getContentPane().add( pb_OK              );
        getContentPane().add( pb_CANCEL          );
        
        //-------------------------------------------------------------------------

        setSize( 350,350);
        // Positioned relative to the main window after the 350 by 350 size is set.
        WinUtil.centerChildInParent( this, mainWindow);
        
        // Record status 2 marks a new application with nothing to load yet
        if( application.getRecStatus() != DatabaseObject.REC_INSERT) {
            refreshData();
        }
        
        // The dialog is shown as the constructor's last step, so it appears already filled;
        // because it is non-modal, the constructor then returns at once.
        setVisible( true);
    }
//-----------------------------------------------------------------------------------
}
