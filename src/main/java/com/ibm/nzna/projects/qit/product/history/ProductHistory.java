package com.ibm.nzna.projects.qit.product.history;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.product.ProductConst;

import javax.swing.ImageIcon;

/**
 * Applet entry for product history. initialize builds a single ProductHistoryPanel and start hands
 * it to the window system.
 */
public class ProductHistory implements QuestApplet, AppConst, ProductConst
{
    // ---------------
    // PRIVATE
    // ---------------
    private ProductHistoryPanel productHistoryPanel = null;
    
    /**
     * Panel to return to when the history panel closes. It stays null when the applet is opened
     * through the no-argument constructor.
     */
    private QuestPanel previousPanel = null;
    
    // constructors
    public ProductHistory() { }
    
    public ProductHistory(QuestPanel previousPanel)
    {
        this.previousPanel = previousPanel;
    }
    /*
    *******************************************************************************************************************
    Methods Overriding Superclass
    *******************************************************************************************************************
    */
    // QuestApplet's Required Functions
    /**
     * Name of the applet.
     */
    public String getName() { return Str.getStr(STR_PRODUCT_HISTORY); }
    
    /**
     * Description of the applet.
     */
    public String getDescription() { return Str.getStr(STR_PRODUCT_HISTORY_DESCRIPTION); }
    
    public int getAuthority() { return 0; }
    
    /**
     * Indicates whether the user can chat with this applet or not.
     */
    public boolean canChat() { return false; }

    /**
     * Creates the appropriate Panels and sets specific preferences for this specific Applet look and feel.
     */
    public boolean initialize()
    {
        // Both branches pass previousPanel through unchanged, so a null previous panel reaches the
        // panel constructor as null.
        if (previousPanel == null)
        {
            productHistoryPanel = new ProductHistoryPanel(null);
        }
        else
        {
            productHistoryPanel = new ProductHistoryPanel(previousPanel);
        }
        return true;    
    }

    /**
     * Creates the default panel for this applet and calls QuestWin's createPanel(QuestPanel) method.
     * @see com.ibm.nzna.projects.qit.app.WindowSystem#createPanel
     */
    public void start()
    {
        // Relies on initialize having run first; before that productHistoryPanel is still null.
        WindowSystem.createPanel(productHistoryPanel);
    }
    
    /**
     * Called before the container of this applet shutsdown so things like pref dialogs can save their data.
     */
    public boolean stop()
    {
        // There is nothing to save, so this always agrees to stop.
        return true;
    }
    
    /**
     * At this point too late to stop so just return true.
     */
    public boolean shutdown()
    {
        return true;
    }

    /**
     * Return the icon version of this applet.
     */
    public ImageIcon getSmallIcon() { return ImageSystem.getImageIcon(this, ImageSystem.PRODUCT_HISTORY_SMALL); }

    /**
     * The small icon uses image id 240, the same id ProductHistoryPanel.getIcon uses; the large
     * icon uses 244.
     */
    public ImageIcon getIcon() { return ImageSystem.getImageIcon(this, ImageSystem.PRODUCT_HISTORY_LARGE); }
}
