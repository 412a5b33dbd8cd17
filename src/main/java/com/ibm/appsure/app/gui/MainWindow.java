/*
 * Main application window that lists applications read from the database and lets the user create,
 * edit, delete or check one. The constructor shows the window, records it as the shared instance
 * and builds the list and button panel. It then starts a thread named INIT, whose run hands
 * refreshAppList to the Swing event thread. refreshAppList queries the APPLICATION table, builds
 * one Application per row and passes them to the list. The button handlers take the selected
 * Application, read or write it through the connection from AppSureTool and open the matching
 * dialog; closing the window ends the process.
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
import com.ibm.appsure.common.Log;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import com.ibm.appsure.common.DatabaseObject;

public class MainWindow extends JFrame  implements WindowListener, Runnable, ActionListener {
    /**
     * run compares its thread name with this value, so only the thread started by the constructor
     * loads the list.
     */
    private static final String THREAD_INITIALIZE = "INIT";
    /**
     * Set by the constructor, so getInstance returns null until a MainWindow is built and the
     * latest one after that.
     */
    private static MainWindow instance = null;
    private String appTitles[] = { "Application Code", "Application Name", "Description"};
    private MultiList cnr_APPS = null;
    private DButton pb_NEW = new DButton("New");
    private DButton pb_EDIT = new DButton("Edit");
    private DButton pb_DELETE = new DButton("Delete");
    private DButton pb_CHECK = new DButton("Check");
    private ButtonPanel actionPanel = null;

public static MainWindow getInstance() {
    return instance;
}
public void windowDeiconified(WindowEvent event) {
}
public void windowIconified(WindowEvent event) {
}
public void windowActivated(WindowEvent event) {
}
public void windowDeactivated(WindowEvent event) {
}
public void windowClosed(WindowEvent event) {
}
public void windowOpened(WindowEvent event) {
}
public void windowClosing(WindowEvent e) {
    System.out.println("CLOSING");
    // Exits the JVM rather than only disposing the frame.
    System.exit(0);
}
public void doLayout() {
    Dimension size = getSize();
    super.doLayout();
    // The null checks are needed because the constructor calls setVisible before createGUI, so a
    // layout pass can run while these are still unset.
    if(cnr_APPS != null) {
        // For the initial 640 by 480 frame the list gets 625 by 410 at (5, 5), and the button
        // panel a 625 by 25 strip at y 420.
        cnr_APPS.setBounds(5,  5,  (size.width-15),     (size.height-70));
    }
    if(actionPanel != null) {
        actionPanel.setBounds(5,  (size.height-60),  (size.width-15),  25);
    }
}
private final void createGUI() {
    Container contentPane = this.getContentPane();
    Dimension dimension = new Dimension(80, 25);
    cnr_APPS = new MultiList(GUISystem.getFontUtil());
    actionPanel = new ButtonPanel();
    //Set buttons and container
    cnr_APPS.setColumnHeadings(appTitles);
    // Indexes 1 and 2 are the name and description columns of appTitles.
    cnr_APPS.setColumnWidth(1,300);
    cnr_APPS.setColumnWidth(2,400);

    pb_EDIT.setPreferredSize(dimension);
    pb_NEW.setPreferredSize(dimension);
    pb_CHECK.setPreferredSize(dimension);
    pb_DELETE.setPreferredSize(dimension);
    pb_EDIT.addActionListener(this);
    pb_DELETE.addActionListener(this);
    pb_NEW.addActionListener(this);
    pb_CHECK.addActionListener(this);
    actionPanel.add(pb_CHECK);
    actionPanel.add(pb_NEW);
    actionPanel.add(pb_EDIT);
    actionPanel.add(pb_DELETE);
    contentPane.setLayout(null);
    contentPane.add(cnr_APPS, BorderLayout.CENTER);
    contentPane.add(actionPanel, BorderLayout.SOUTH);

    GUISystem.setPropertiesOnPanel(actionPanel);
}
public void run() {
    if(Thread.currentThread().getName().equals(THREAD_INITIALIZE)) {
        // The list is filled on the Swing event thread because it changes Swing components; the
        // INIT thread only schedules the work.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                refreshAppList();
                validate();
            }
        });
    }
    return;
}
protected void refreshAppList() {
    Connection connect = AppSureTool.getConnection();
    Vector vector;
    Statement stmnt = null;
    try {
        vector = new Vector(1);
        stmnt = connect.createStatement();
        StringBuffer buf = new StringBuffer();
        buf.append("SELECT APPCODE, NAME, SHORTDESCRIPT ");
        // Leaves out the row whose code is DEFAULT; FOR FETCH ONLY declares the cursor read-only.
        buf.append("FROM APPSURE.APPLICATION WHERE APPCODE <> 'DEFAULT' FOR FETCH ONLY");
        ResultSet results = stmnt.executeQuery(buf.toString());
        // The wait cursor is set only after the query returns. The default cursor is restored
        // after the finally block on success and failure alike.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        while(results.next()) {
            // A NULL column makes getString return null, so trim throws; the catch below logs it
            // and shows the message, and the list keeps its previous contents.
            Application app = new Application(results.getString(1).trim());
            app.setName(results.getString(2).trim());
            app.setShortDescript(results.getString(3).trim());
            vector.addElement(app);
        }
        cnr_APPS.setData(vector);
    } catch(Exception e) {
        Log.log(e);
        GUISystem.printBox("Info", "Unable to refresh list of applications");
    } finally {
        // Closing the statement also closes its result set; a failure here is only logged.
        if (stmnt != null) {
            try {
                stmnt.close();
            } catch(Exception ce) {
                Log.log(ce);
            }
        }
    }
    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    return;
}
/**
 *
 * @param e java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent e) {
    if (e.getSource() == pb_EDIT) {
        Application app = (Application)cnr_APPS.getSelectedItem();
        if (app != null) {
            try {
                // The selected entry holds only code, name and short description, so the full
                // record is read before the dialog opens; a false return opens nothing.
                if (app.readFromDatabase(AppSureTool.getConnection())) {
                System.out.println("AppEditDlg Cllaing Starting!");

                    AppEditDlg dlg = new AppEditDlg(this, app);
                }
            } catch(AppSureException are) {
                GUISystem.printBox("Info", "Cannot edit that application. Check log file for more information");
                Log.log(are);
            }
        }

    } else if(e.getSource() == pb_NEW) {
        Application app = new Application();
        app.updateRecStatus(DatabaseObject.REC_INSERT);
        // writeToDatabase rewrites the contacts of a new record, so it starts with none.
        app.setContacts(new Vector(1));
        AppEditDlg dlg = new AppEditDlg(this, app);
    } else if (e.getSource() == pb_DELETE) {
        Application app = (Application)cnr_APPS.getSelectedItem();
        if (app != null) {
            try {
                // Record status 3 deletes the application and the rows that refer to it.
                app.updateRecStatus(DatabaseObject.REC_DELETE);
                app.writeToDatabase(AppSureTool.getConnection());
            } catch(AppSureException are) {
                GUISystem.printBox("Info", "Cannot delete that application. Check log file for more information");
                Log.log(are);
            }
            // Runs after a failed delete too, so the list is reloaded from the database either
            // way.
            refreshAppList();
        }
    } else if (e.getSource() == pb_CHECK) {
        Application app = (Application)cnr_APPS.getSelectedItem();
        if (app != null) {
            try {
                if (app.readFromDatabase(AppSureTool.getConnection())) {
                    AppSureCheckDlg dlg = new AppSureCheckDlg(this, app);
                }
            } catch(AppSureException are) {
                GUISystem.printBox("Info", "Cannot Check that application. Check log file for more information");
                Log.log(are);
            }
        }
    }
}
public MainWindow() {
    super("AppSure");
    setSize(640, 480);
    WinUtil.centerWindow(this);
    setVisible(true);
    instance = this;
    addWindowListener(this);
    createGUI();
    (new Thread(this, THREAD_INITIALIZE)).start();
}
}
