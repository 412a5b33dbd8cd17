/*
 * A window that shows the failures and log files recorded for one Application on two tabs and lets
 * the user act on them. The constructor builds and shows the frame, then starts a background
 * thread. That thread's run method queries the failure and log tables by the application's code
 * and hands the resulting vectors to the lists on the Swing event thread. Selecting a row loads
 * that log's text on first use through AppSureSQL and caches it on the LogFile. Work On and Close
 * stamp the selected failure and save it with the resolution text, while Keep and Delete write the
 * selected log record. All database work goes through AppSureTool.getConnection.
 */
package com.ibm.appsure.app.gui;

import com.ibm.appsure.AppSureException;
import com.ibm.appsure.app.AppSureTool;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.appsure.app.shared.util.WinUtil;
import com.ibm.appsure.app.system.GUISystem;
import com.ibm.appsure.common.Application;
import com.ibm.appsure.common.Failure;
import com.ibm.appsure.common.Log;
import com.ibm.appsure.common.LogFile;
import com.ibm.appsure.db.AppSureSQL;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.ibm.appsure.common.DatabaseObject;

//-----------------------------------------------------------------------------------
//-----------------------------------------------------------------------------------
public class AppSureCheckDlg extends JFrame implements ListSelectionListener, Runnable, ActionListener{

	/**
	 * Filled by run on the loader thread; the lists receive these vectors through setListData
	 * instead of reading the fields.
	 */
	private Vector                  failures            = null;
	private Vector                  logs                = null;

    private String                  []logTitles         = { "Log Index"      ,"Time"           ,"Keep"     };
    private String                  failureTitles[]     = { "Failure"        ,"Notified"       ,"Closed" ,"Working"  };
    /**
     * Placeholder shown when a failure has no resolution; saveFailure compares against it so the
     * placeholder itself is never stored.
     */
    private static final String     RESOLUTION_PROMPT   = "Please enter the resolution here and press 'Save'";
    private Application             application         = null;     //THIS IS THE APP WE'RE DISPLAY DATA FOR

    private DButton                 pb_OK               = new DButton( "Ok"     );
    
    /**
     * The handlers cast the selected item to LogFile or Failure, so these lists must only be given
     * vectors of those types.
     */
    private MultiList               cnr_LOGS            = new MultiList( GUISystem.getFontUtil());
    private MultiList               cnr_FAILURES        = new MultiList( GUISystem.getFontUtil());

    /**
     * mle_MAINLOG shows the log selected on the Logs tab; mle_FAILURE_LOG shows the log attached
     * to the selected failure.
     */
    private JTextArea               mle_MAINLOG         = new JTextArea();
    private JTextArea               mle_FAILURE_LOG     = new JTextArea();

    private DButton                 pb_WORK_ON          = new DButton( "Work On");

    private JCheckBox               ck_KEEP             = new JCheckBox( "Keep");

    /**
     * Editable resolution text, saved with a failure when Work On or Close is pressed.
     */
    private JTextArea               mle_RESOLUTION      = new JTextArea();

    private JTabbedPane             mainNotebook        = new JTabbedPane();
    private JTabbedPane             resolutionNotebook  = new JTabbedPane();

    private DButton                 pb_CLOSE            = new DButton( "Close");
    private DButton                 pb_DELETE           = new DButton( "Delete");

    private ButtonPanel             mainButtonBar       = new ButtonPanel();
    /**
     * Scroll pane for mle_MAINLOG on the Logs tab.
     */
    private JScrollPane             scr_LOGS            = new JScrollPane( mle_MAINLOG);

    private ButtonPanel             logButtonPanel      = new ButtonPanel();

	//----------------------------------------------------------------------------
  private final void initialize() {
    // One panel per tab, both without a layout manager; doLayout positions their children.
    Container myPanel  = new JPanel();
    Container myPanel2 = new JPanel();

    cnr_LOGS.setColumnHeadings( logTitles          );
    cnr_FAILURES.setColumnHeadings( failureTitles      );

    // Only the first two log columns get explicit widths.
    cnr_LOGS.setColumnWidth( 0, 75);
    cnr_LOGS.setColumnWidth( 1, 200);

    cnr_FAILURES.setColumnWidth( 0, 350);
    cnr_FAILURES.setColumnWidth( 1, 200);
    cnr_FAILURES.setColumnWidth( 2, 200);
    cnr_FAILURES.setColumnWidth( 3, 200);

    mle_RESOLUTION.setFont( pb_OK.getFont());
    
    // The buttons and the checkbox all go to actionPerformed, which compares event sources; both
    // lists go to valueChanged.
    pb_CLOSE.addActionListener(this);
    pb_WORK_ON.addActionListener(this);
    ck_KEEP.addActionListener(this);
    pb_DELETE.addActionListener(this);
    cnr_LOGS.addListSelectionListener( this);
    cnr_FAILURES.addListSelectionListener( this);
    pb_OK.addActionListener( this);
    
    myPanel.setLayout ( null);
    myPanel2.setLayout( null);
    
    getContentPane().
	setLayout( null);

    myPanel.add( cnr_FAILURES        );
    myPanel.add( pb_WORK_ON          );
    myPanel.add( resolutionNotebook  );
    myPanel.add( pb_CLOSE            );

    myPanel2.add( cnr_LOGS      );
    myPanel2.add( ck_KEEP       );
    myPanel2.add( scr_LOGS      );

    logButtonPanel.add( pb_DELETE);
    
    myPanel2.add( logButtonPanel);

	mainNotebook.addTab                ( "Failures"               ,myPanel                        );
	mainNotebook.addTab                ( "Logs"                   ,myPanel2);

    // The failure tab nests its own notebook, with one tab for the failure's log and one for the
    // editable resolution.
    resolutionNotebook.addTab          ( "Log" , new JScrollPane( mle_FAILURE_LOG)         );
    resolutionNotebook.addTab          ( "Resolution"             ,new JScrollPane( mle_RESOLUTION)       );


    mainButtonBar.add                  (pb_OK               );

    // With the null layout set above, these components are placed by the bounds set in doLayout
    // rather than by the position strings.
    getContentPane().add               (mainNotebook        ,"Center"                      );
    getContentPane().add               (mainButtonBar       ,"South"                       );
        
    GUISystem.setPropertiesOnPanel     (getContentPane());
}
	//---------------------------------------------------------------------------------
    public void doLayout() {
        int rowHeight               = 18;
        int singleIndent            = 5;
        int buttonRowTop            = -1;
        int rowLoc                  = 5;
        
        Dimension size              = getSize();
        
        super.doLayout();
                
        // Size is read again after super.doLayout, and every bound below is derived from it.
        size                        = getSize();    
        // The button bar starts 60 pixels above the bottom, just below the notebook, which spans
        // from 5 to height-65.
        buttonRowTop                = size.height-60;

        mainNotebook.setBounds       ( 5             ,5         ,size.width-10   ,size.height-70   );
        mainButtonBar.setBounds      ( 5             ,buttonRowTop ,size.width-10   ,25             );
        //-----------------------------------------
        //MAIN LOG PANEL
        rowLoc                  = 5;
        // Both tab panels are laid out against this estimate: the frame size less 10 in width and
        // 100 in height. At the initial 640 by 480 it is 630 by 380.
        Dimension mainLogSize   = new Dimension( size.width   -(5*2) ,size.height-100  );
        
        // The list takes half the panel height less 50, which is 190-50 = 140 pixels at 380; each
        // following row starts 3 pixels below the one before.
        cnr_LOGS.setBounds               ( singleIndent ,rowLoc  ,mainLogSize.width-(singleIndent*3),(mainLogSize.height/2)-50 );
        rowLoc                          += ((mainLogSize.height/2)-50)+3;
        ck_KEEP.setBounds                ( singleIndent ,rowLoc  ,mainLogSize.width-(singleIndent*3), rowHeight              );
        rowLoc                          += rowHeight+3;
        // The log text fills what remains and leaves 30 pixels at the bottom. In the example
        // rowLoc is 5+143+21 = 169, so the area is 380-169-30 = 181 pixels tall.
        scr_LOGS.setBounds               ( singleIndent ,rowLoc  ,mainLogSize.width-(singleIndent*3), mainLogSize.height-rowLoc-30);
        rowLoc                          += (mainLogSize.height-rowLoc-30)+5;
        // In the 630 by 380 example the delete panel starts at 169+181+5 = 355.
        logButtonPanel.setBounds         ( singleIndent ,rowLoc  ,mainLogSize.width-(singleIndent*2), 25    );
        //-----------------------------------------
        //MAIN FAILURE PANEL
        rowLoc                  = 5;
        // The failure tab mirrors the log tab: the same half-height list on top, then the
        // resolution notebook filling to 30 pixels above the bottom, then Close and Work On side
        // by side.
        cnr_FAILURES.setBounds      ( singleIndent ,rowLoc  ,mainLogSize.width-(singleIndent*3) ,(mainLogSize.height/2)-50 );
        rowLoc                          += ((mainLogSize.height/2)-50)+3;
        resolutionNotebook.setBounds ( singleIndent ,rowLoc  ,mainLogSize.width-(singleIndent*3),mainLogSize.height-rowLoc-30    );
        rowLoc                          += (mainLogSize.height-rowLoc-30)+5;
        pb_CLOSE.setBounds           ( singleIndent ,rowLoc  ,80 ,25);
        pb_WORK_ON.setBounds         ( singleIndent+85, rowLoc  ,85 ,25);
        rowLoc                          += rowHeight+3;
    }
    //----------------------------------------------------------------------------
    //----------------------------------------------------------------------------
    public void actionPerformed( ActionEvent e) {
        LogFile             logFile         = null;
        
        //-------------------------------------------------------------------------
        if( e.getSource() == pb_OK) {
            // Ok only closes the window; every other action saves as soon as it happens.
            dispose();
            return;
        }

        //-------------------------------------------------------------------------
        if( e.getSource() == pb_WORK_ON || e.getSource() == pb_CLOSE) {
            // Both buttons act on the currently selected failure; with nothing selected they do
            // nothing.
            Failure failure = (Failure)cnr_FAILURES.getSelectedItem();

            // Work On marks the selected failure as being worked on, Close marks it closed. Both
            // store the resolution text with it.
            if( failure != null) {
                // The stamp is the current time in Timestamp.toString form, yyyy-mm-dd
                // hh:mm:ss.fffffffff.
                String now = new Timestamp( System.currentTimeMillis()).toString();

                if( e.getSource() == pb_WORK_ON) {
                    failure.setWorking( now);
                }
                else {
                    failure.setClosed( now);
                }
                // saveFailure reads the selection again and picks up the resolution text before
                // writing.
                saveFailure();
            }
            return;
        }

        //-------------------------------------------------------------------------
        if( e.getSource() == ck_KEEP) {
            // The checkbox state is written to the selected log at once; with no selection the
            // click changes only the box.
            logFile = (LogFile)cnr_LOGS.getSelectedItem();
            
            if( logFile != null) {
                logFile.setKeep( ck_KEEP.isSelected());
                
                try {
                    logFile.writeToDatabase( AppSureTool.getConnection());
                }
                catch( AppSureException ae) {
                    Log.log( ae);
                    GUISystem.printBox( "Error", "There was an error in the last action you took, please check the logs");
                }
            }
            
            return;
        }
        
        //-------------------------------------------------------------------------
        if( e.getSource() == pb_DELETE) {
            logFile = (LogFile)cnr_LOGS.getSelectedItem();
            
            if( logFile != null) {
                // The Keep value is copied onto the log before it is flagged, so the record
                // written carries the checkbox state.
                logFile.setKeep( ck_KEEP.isSelected());
                
                try {
                    // Record status 3 marks the log for deletion
                    logFile.updateRecStatus( DatabaseObject.REC_DELETE);
                    
                    logFile.writeToDatabase( AppSureTool.getConnection());
                    
                    // The row leaves the list only when the write did not throw; if it fails, the
                    // row stays visible.
                    cnr_LOGS.remove( logFile);
                }
                catch( AppSureException aex) {
                    Log.log( aex);
                    GUISystem.printBox( "Error", "There was an error in the last action you took, please check the logs");
                }
            }
            
            return;
        }
        
    }
    //----------------------------------------------------------------------------
	public void run() {

		// Runs on the thread started by the constructor, so the queries do not block the event
		// thread; the lists are touched only through setListData.
		Connection                 	conn                = AppSureTool.getConnection();
		PreparedStatement          	selectStmt          = null;
		ResultSet                  	res                 = null;
		LogFile                     logFile             = null;
		Failure                     failureObj          = null;
			
		try {
			//FAILURES FOR THIS APPLICATION
			
			selectStmt  = conn.prepareStatement( 
										( new StringBuffer()).
                                          append( "SELECT A.LOGINDEX, B.DESCRIPTION, A.NOTIFIED, A.CLOSED, ").
                                          append( "       A.WORKING,  A.RESOLUTION, A.FAILURETYPE ").
                                          append( "FROM APPSURE.FAILURE A, ").
                                          append( "     APPSURE.FAILURETYPE B ").
                                          append( "WHERE A.LOGINDEX IN (SELECT LOGINDEX FROM APPSURE.LOGS WHERE APPCODE = ?").
                                          append( ") AND ").
                                          append( "      A.FAILURETYPE = B.FAILURETYPE ").
                                          append( "FOR FETCH ONLY").
                                    toString()      );
			// The parameter is the application's code. The subquery limits failures to that
			// application's logs, and the join supplies each failure type's description.
			selectStmt.setString( 1, application.getAppCode());
			res         = selectStmt.executeQuery();
                                                              

			failures = new Vector( 1);
			// The list is bound to an empty vector first, then to the filled vector after the loop
			// so it shows the added rows.
			setListData( cnr_FAILURES, new Vector( 1));
                                   
			while( res.next()                                                             ) {
                // Each failure gets its own LogFile that holds only the log index; refreshFailure
                // reads its contents when the failure is selected.
                logFile = new LogFile( res.getInt( 1));
            
				failureObj = new Failure();
                
                failureObj.setLogFile( logFile          );
                // Column 2 is the failure type description, trimmed of padding.
                failureObj.setFailureDescription( res.getString( 2).trim());
                failureObj.setNotified( res.getString( 3));
                failureObj.setClosed( res.getString( 4));
                failureObj.setWorking( res.getString( 5));
                failureObj.setResolution( res.getString( 6));
                failureObj.setFailureType( res.getInt( 7));
                // Read from the database: a later save updates this row rather than inserting it.
                failureObj.updateRecStatus( DatabaseObject.REC_NOCHANGE);

                failures.addElement( failureObj);
            }

            setListData( cnr_FAILURES, failures);

			// Closed here so the same variables can be reused for the log query; the finally block
			// closes only whichever pair is open last.
			res.close();
			selectStmt.close();
			
			//-----------------------------------------------------------------
			selectStmt  = conn.prepareStatement( 
										( new StringBuffer()).
                                          append( "SELECT LOGINDEX, LOGTIMESTAMP, KEEP ").
                                          append( "FROM APPSURE.LOGS ").
                                          append( "WHERE APPCODE = ?").
                                          append( " FOR FETCH ONLY").
                                    toString()      );
			selectStmt.setString( 1, application.getAppCode());
			res         = selectStmt.executeQuery();
                                                              
			logs = new Vector( 1);
			setListData( cnr_LOGS, new Vector( 1));
                                   
			while( res.next()                                                            ) {
                logFile = new LogFile( res.getInt( 1));
                logFile.setLogTimestamp( res.getString( 2));
                // KEEP is stored as text, and only an exact "Y" counts as kept.
                logFile.setKeep( res.getString( 3).equals( "Y"));
                logs.addElement( logFile);
            }

            setListData( cnr_LOGS, logs);
		}
		catch( Exception aex){
            Log.log( aex);
            GUISystem.printBox( "Info", "Cannot read Failures/Logs, Please check the log file for the application");
        }
        finally {
            // Errors while closing are ignored so that closing the statement still runs.
            try { if( res != null) res.close(); } catch( Exception ex) {}
            try { if( selectStmt != null) selectStmt.close(); } catch( Exception ex) {}
        }
    	
    }
    
    //----------------------------------------------------------------------------
    public void valueChanged( ListSelectionEvent e) {
        
        // Each selection change reloads the detail pane that belongs to the list that changed.
        if( e.getSource() == cnr_LOGS) {
            refreshLog();
            return;
        }
        
        if( e.getSource() == cnr_FAILURES) {
            refreshFailure();
            return;
        }
        
    }
    //----------------------------------------------------------------------------
    private final void refreshLog() {
        LogFile                             logFile         = null;
        
        // With no selection the detail pane is cleared.
        logFile = (LogFile)cnr_LOGS.getSelectedItem();
        
        try {
            if( logFile == null) {
                mle_MAINLOG.setText( ""     );
                ck_KEEP.setSelected( false  );
            }
            else {
                // The contents are fetched once per LogFile and cached on it; a log that still has
                // none after the fetch shows a placeholder.
                if( logFile.getLogContents() == null) {
                    AppSureSQL.readLogContents( AppSureTool.getConnection(), logFile);
                }
                
                if( logFile.getLogContents() == null) {
                    mle_MAINLOG.setText( "NO LOG FILE AVAILABLE");
                }
                else {
                    mle_MAINLOG.setText( logFile.getLogContents());
                }
                
                ck_KEEP.setSelected( logFile.getKeep());
            }
        }
        catch( AppSureException ae) {
            Log.log( ae);
            GUISystem.printBox( "Error", "There was an error written to the log in the last action you took");
        }
    }
    //----------------------------------------------------------------------------
    private final void refreshFailure() {
        Failure                             failure         = null;
        LogFile                             logFile         = null;
        String                              resolution      = null;
        
        failure = (Failure)cnr_FAILURES.getSelectedItem();
        
        try {
            if( failure == null) {
                mle_FAILURE_LOG.setText( "" );
                mle_RESOLUTION.setText( ""  );
            }
            else {
                resolution = failure.getResolution();
                
                // Uses the same fetch-on-first-use as refreshLog, but on the LogFile made for this
                // failure, which is a different object from any Logs-tab entry with the same
                // index.
                logFile = failure.getLogFile();
                
                if( logFile.getLogContents() == null) {
                    AppSureSQL.readLogContents( AppSureTool.getConnection(), logFile);
                }
                
                // An empty resolution shows the prompt, which saveFailure then declines to store.
                if( resolution == null || resolution.length() == 0) {
                    resolution = RESOLUTION_PROMPT;
                }
                
                mle_RESOLUTION.setText( resolution);
                
                if( logFile.getLogContents() == null) {
                    mle_FAILURE_LOG.setText( "NO LOG FILE AVAILABLE");
                }
                else {
                    mle_FAILURE_LOG.setText( logFile.getLogContents());
                }
            }
        }
        catch( AppSureException ae) {
            Log.log( ae);
            GUISystem.printBox( "Error", "There was an error written to the log in the last action you took");
        }
    }
    //----------------------------------------------------------------------------
    private final void saveFailure() {
        Failure failure = null;

        failure = (Failure)cnr_FAILURES.getSelectedItem();

        if( failure != null) {
            // While the box still shows the prompt, the failure keeps whatever resolution it
            // already had.
            if( !RESOLUTION_PROMPT.equals( mle_RESOLUTION.getText())) {
                failure.setResolution( mle_RESOLUTION.getText());
            }

            try {
                failure.writeToDatabase( AppSureTool.getConnection());
                // The list is repainted so the row is redrawn from the updated object.
                cnr_FAILURES.repaint();
            }
            catch( Exception ex) {
                Log.log( ex);
                GUISystem.printBox( "Error", "There was an error in the last action you took, please check the logs");
            }
        }
    }
    //----------------------------------------------------------------------------
    private void setListData( final MultiList list, final Vector data) {
        // Posts setData to the Swing event thread, because run calls this from its own thread; the
        // final parameters let the anonymous Runnable capture them.
        SwingUtilities.invokeLater( new Runnable() {
            public void run() {
                list.setData( data);
            }
        });
    }
    //----------------------------------------------------------------------------
	public  AppSureCheckDlg( Frame parent, Application application){
		// The title is "AppSure - " followed by the application's name.
		super( (new StringBuffer( "AppSure - ")).append( application.getName()).toString());
            
        this.application = application;
        
        // Components are built and wired before the frame is sized and shown.
        initialize();

		setSize( 640, 480);

        WinUtil.centerWindow( this);
            
		// The frame is shown before loading starts, so the lists stay empty until run posts its
		// data.
		setVisible( true);

        (new Thread( this)).start();
    }
    //----------------------------------------------------------------------------
}
