package com.ibm.nzna.projects.qit.help;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.ApplicationPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanelInitializeThread;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * The main help window...this controls the HTML viewer provided
 * by the Browswer class.
 *
 */

public class HelpWindow
    extends JDialog
    implements AppConst
{
    //basically this is the larger description panel used in wizard pages
    private HelpContentPanel contentPanel = null;

    //where the content resides (ie local drive, http, etc)
    private String contents = null;

    private String filename = null;

    private ApplicationPanel helpApplicationPanel = null;

    public HelpWindow(String parentFile)
    {
        // Modal and owned by the main window, so the main window is blocked while help is open.
        super(MainWindow.getInstance(), Str.getStr(STR_HELP), true);

        QuestPanelInitializeThread qPanelInit = null;

        try
        {
            contentPanel = new HelpContentPanel(parentFile);
            contentPanel.setHelpWin(this);

            helpApplicationPanel = new ApplicationPanel();
            qPanelInit = new QuestPanelInitializeThread(helpApplicationPanel, contentPanel, false);

            // Called directly rather than started as a thread, so initialization finishes before
            // the window is sized and filled.
            qPanelInit.run();
            // Read back so the panel shown is the one the initializer ends with.
            helpApplicationPanel = qPanelInit.getApplicationPanel();
            setSize(630, 450);
            this.filename = parentFile;
            getContentPane().setLayout(new BorderLayout());
            getContentPane().add(helpApplicationPanel, "Center");
            GUISystem.setPropertiesOnPanel(getContentPane());
            WinUtil.centerWindow(this);
            setTitle(Str.getStr(STR_HELP));
            //now let the content panel (NavPanel ) control the Title panel.
            contentPanel.setTitlePanel(helpApplicationPanel.getTitlePanel());

            // A null file opens the window without loading a page.
            if (parentFile != null)
            {
                showHelp(parentFile);
            }
        }
        catch (Exception e)
        {
            // On any failure the dialog stays hidden and the error is passed on to the caller.
            // Fields set before the failure keep their values.
            setVisible(false);
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
            throw new RuntimeException(e);
        }
    }

    /**
     * This gets the content for the page.
     *
     */

    protected void showHelp(String helpFile)
    {
        // Null if construction failed before the panel was created.
        if (helpApplicationPanel != null)
        {
            helpApplicationPanel.setPreferredNavPanelSize();
        }
        contentPanel.setPageContent(helpFile);
    }

    public void windowClosing(WindowEvent event)
    {
        dispose();
    }

    /**
     * Passes the component on to the help application panel.
     * @param c JComponent to add,
     */
    
    public void addActionComponent(JComponent c)
    {
        helpApplicationPanel.addActionComponent(c);
    }
}
