package com.ibm.nzna.projects.qit.help.tutor;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.projects.qit.gui.BrowserListener;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;

/**
 * The tutor window.
 *
 */

public class TutorWin
    extends JDialog
    implements BrowserListener, AppConst, ActionListener
{
    private Browser browser = null;
    private DButton pb_NEXT = null;
    private DButton pb_PREV = null;
    private DButton pb_CLOSE = null;
    private ButtonPanel buttonPanel = null;
    private int currentTutorPage = 0;
    
    public TutorWin()
    {
        // Owned by Swing's shared hidden frame rather than by an application window.
        super((Frame) null, Str.getStr(STR_TUTOR), false);
        currentTutorPage = 0;
        initialize();
    }
    
    /*
     *  Constructor.
     */
    
    public TutorWin(boolean modal, int tutorPage)
    {
        super((Frame) null, Str.getStr(STR_TUTOR), modal);
        currentTutorPage = tutorPage;
        initialize();
    }
    
    /**
     * Initialize.
     *
     */    
    
    private void initialize()
    {
        Container contentPane = getContentPane();
        browser = GUISystem.createBrowser();
        pb_NEXT = new DButton(Str.getStr(STR_NEXT));
        pb_PREV = new DButton(Str.getStr(STR_BACK));
        pb_CLOSE = new DButton(Str.getStr(STR_CLOSE));
        buttonPanel = new ButtonPanel();
        
        buttonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT), ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));
        
        //add listeners for buttons.
        pb_NEXT.addActionListener(this);
        pb_PREV.addActionListener(this);        
        pb_CLOSE.addActionListener(this);        
        
        //add listener for browser.
        browser.addBrowserListener(this);
        // With a null layout, the "Center" and "South" constraints have no effect; doLayout sets
        // the bounds of the browser and the button panel.
        contentPane.setLayout(null);
        contentPane.add(browser.getComponent(), "Center");
        contentPane.add(buttonPanel, "South");
        buttonPanel.add(pb_PREV);
        buttonPanel.add(pb_NEXT);
        buttonPanel.add(pb_CLOSE);
        GUISystem.setPropertiesOnPanel(this);
        setSize(630, 470);
        WinUtil.centerWindow(this);
        // Opened from the modal help window's links: kept out of its modality, or its buttons and
        // links would not take input while the help window is open.
        setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        // The close box disposes the window as Close does; each tutor link builds a new one.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        //the page is loaded before the window is made visible
        showTutorPage(currentTutorPage);
        setVisible(true);

    }

    /** 
      * The tutor window does the layout of the buttons and whatnot on it's own.  We assume the
      * browser object is a pane and add it into the window.   This panel will dynamically
      * grow to fill up the window.
      *
      */
    public void doLayout()
    {
        Dimension dim = getSize();
        super.doLayout();
        int BORDER = 15;
        int EXTRA_HEIGHT = 90;
        int EXTRA_WIDTH = 45;
        // At 630 x 470, the browser sits at (15,15) sized 585 x 380, and the button panel sits at
        // y 402, 600 wide and 25 high.
        browser.getComponent().setBounds(BORDER, BORDER, dim.width-EXTRA_WIDTH, dim.height-EXTRA_HEIGHT);
        buttonPanel.setBounds(BORDER, dim.height-68,dim.width-(2 * BORDER), 25);  
    }    
    
    /**
     * Create the URL for the page and load it.
     *
     */    
    
    private void showTutorPage(int page)
    {
        try
        {
            // Both paths share one base directory. The second is the fallback page, loaded when
            // the numbered file does not exist. For example, page 3 looks for
            // base/help/tutor/content/<property 36>/tutor_3.html.
            String url1 = PropertySystem.getString(PropertySystem.PROPERTY_HOMEDIR);
            String url2 = PropertySystem.getString(PropertySystem.PROPERTY_HOMEDIR);
            url1 += File.separator + "help" + File.separator + "tutor" + File.separator + "content" + File.separator + PropertySystem.getString(PropertySystem.PROPERTY_LANGUAGEFILE) + 
                File.separator + "tutor_" + page + ".html";                
            url2 += File.separator + "help" + File.separator + "tutor" + File.separator + "content" + File.separator + PropertySystem.getString(PropertySystem.PROPERTY_LANGUAGEFILE) + 
                File.separator + "notfound.html";
        
            if (FileUtil.exists(url1))
            {
                // The local path is turned into a file: URL for the browser.
                browser.loadURL(new File(url1).toURI().toString());
            }
            else
            {
                browser.loadURL(new File(url2).toURI().toString());
            }
            // Previous is enabled only past the first page, so the Previous button alone cannot
            // move the page below 0.
            pb_PREV.setEnabled(page > 0);
        }
        catch (Exception e)
        {
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
        }
    }
    
    /**
     * Catch button events and process them.
     *
     */
    
    public void actionPerformed(ActionEvent event)
    {
        //event triggered by button.
        if (pb_NEXT == event.getSource())
        {
            // A negative start page from the constructor is treated as 0, so Next then goes to
            // page 1.
            if (currentTutorPage < 0)
            {
                currentTutorPage = 0;
            }

            currentTutorPage += 1;
            showTutorPage(currentTutorPage);            
        }
        else if (pb_PREV == event.getSource())
        {
            // Decrements before loading, so the stored page matches the page shown.
            showTutorPage(--currentTutorPage);
        }
        else if (pb_CLOSE == event.getSource())
        {   //exit tutorial.
            dispose();
        }
    }
    
    /**
     * Browser listener method when a page stops loading.
     *
     */
    
    public void pageStopped()
    {
    }
    
    /**
     * Browser listener method when a page starts loading.
     *
     */
    
    public void pageStarted(String url)
    {

    }
    
    /**
     * Browser listener method when cursor leaves a link.
     *
     */    
    
    public void mouseLinkExit()
    {
        
    }
    
    /**
     * Browser listener method when the mouse is over a link.
     *
     */
    
    public void mouseOverLink(String link)
    {
    
    }
    
    /**
     * Browser listener method when a link is clicked.
     *
     */
    
    public boolean linkClicked(String url)
    {
        // Keeps the page counter in step when a link in the content jumps to another lesson, so
        // Next and Previous continue from there.
        if (url.indexOf("tutor_") >= 0)
        {
            // 6 is the length of "tutor_". For .../tutor_12.html this leaves "12.html", and the
            // next line cuts at the first dot to give "12".
            String lesson = url.substring(url.indexOf("tutor_") + 6);
            
            lesson = lesson.substring(0, lesson.indexOf("."));
            
            try
            {
                // A non-numeric lesson leaves the current page unchanged.
                currentTutorPage = new Integer(lesson).intValue();
                pb_PREV.setEnabled(currentTutorPage > 0);
            }
            catch (Exception e)
            {
            
            }
        }
        
        return(true);
    }
    
    public void statusChange(String status, int min, int max)
    {
        
    }    
}
