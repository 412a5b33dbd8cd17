/*
 * Hosts the read-only product preview for the history applet and owns the ProductHistoryNavPanel
 * that lists history rows. When the nav panel passes in a draft it has read, setProduct starts a
 * thread named RP; that thread's run disables Qit, shows the draft in a non-editable
 * ProductEditPanel and enables Qit again. The Find toolbar button opens ProductSearchDlg, and
 * findProductComplete turns the first result into a product ind for the nav panel. start registers
 * the Close button and the toolbar with the parent window. The Qit enabled flag blocks button
 * clicks, stop and shutdown while a refresh thread runs.
 */
package com.ibm.nzna.projects.qit.product.history;

import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.ToolBarButton;
import com.ibm.nzna.projects.qit.help.HelpSource;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.gui.FindProductListener;
import com.ibm.nzna.projects.qit.product.gui.ProductSearchDlg;
import com.ibm.nzna.projects.qit.product.productEdit.ProductEditPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class ProductHistoryPanel extends JPanel implements QuestPanel, ActionListener, FindProductListener, ProductConst, AppConst, Runnable,
                                                            HelpSource                                                            
{
    /**
     * Thread name that run checks; both refresh and setProduct start their thread with it.
     */
    private static final String THREAD_REFRESH_PREVIEW = "RP";
    
    private static final String timestamp = "CURRENT TIMESTAMP";
    // ---------------
    // PRIVATE
    // ---------------
    private ToolBarButton pb_FIND = null;
    private ActionButton pb_CLOSE = null;
    
    private ProductHistoryNavPanel productHistoryNavPanel = null;
    private JToolBar toolBar = null;
    private String commentHistory = null;
    private boolean draft = false;
    private boolean showChanges = false;
    private int startProdInd = 0;
    private boolean startDraft = false;
    /**
     * The panel shown again when Close is pressed; it may be null.
     */
    private QuestPanel previousPanel = null;
    
    private ProductEditPanel editPanel = null;
    
    private ProductDraft productDraft = null;
    
    public ProductHistoryPanel(QuestPanel previousPanel)
    {
        super();
        this.previousPanel = previousPanel;
    }
    
    /**
     * A non-zero prodInd is passed to the nav panel when start runs, and draft decides whether it
     * is treated as a draft's ind.
     */
    public ProductHistoryPanel(int prodInd, boolean draft, QuestPanel previousPanel)
    {
        super();
        startDraft = draft;    
        startProdInd = prodInd;
        this.previousPanel = previousPanel;
    }
    
    /*
    *******************************************************************************************************************
    Methods Overriding Superclass
    *******************************************************************************************************************
    */
    // QuestPanel's Required Functions

    /**
     * Creates the components and sets any preferences for them.
     */
    public boolean initialize()
    {
        // The Close button is not added to this panel; start gives it to the parent window as an
        // action component.
        pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE_THIS_PANEL));
        
        // The nav panel exists only after initialize, so getDefaultNavPanel returns null before
        // then.
        productHistoryNavPanel = new ProductHistoryNavPanel(this);
    
        pb_FIND = new ToolBarButton(Str.getStr(STR_FIND), ImageSystem.getImageIcon(this, ImageSystem.SEARCH), Str.getStr(STR_FIND));
        
        toolBar = new JToolBar();
        
        // The preview area is the only child added, so it fills the BorderLayout centre.
        editPanel = new ProductEditPanel();
        
        pb_FIND.addActionListener(this);
        pb_CLOSE.addActionListener(this);
        
        setLayout(new BorderLayout());
        
        setBackground(Color.white);
        toolBar.add(pb_FIND);
        add(editPanel);
        
        toolBar.setBorder(null);
        toolBar.setOpaque(false);
        
        return true;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        // Clicks are ignored while a refresh thread has Qit disabled, and sources that are not
        // DButton instances are ignored too.
        if (Qit.getEnabled() && e.getSource() instanceof DButton)
        {
            DButton button = (DButton)e.getSource();
            if (button == pb_FIND)
            {
                // The dialog's result is passed straight on; a null or empty result does nothing.
                findProductComplete(new ProductSearchDlg().getResult());
            }
            else if (button == pb_CLOSE)
            {
                // Closing hands control back to previousPanel.
                GUISystem.getParentDefWin(this).closePanel(this, previousPanel);
            }    
        }
    }
    
    /**
     * Starts the same thread as setProduct; with no draft set, it only shows the done status.
     */
    public void refresh()
    {
        (new Thread(this, THREAD_REFRESH_PREVIEW)).start();
    }
    
    public void run()
    {
        String operation = Thread.currentThread().getName(); 
        // Qit stays disabled for the whole thread and is enabled again after the catch, so an
        // exception does not leave the application disabled.
        Qit.setEnabled(false);
        
        try
        {
            if (operation.equals(THREAD_REFRESH_PREVIEW))
            {
                refreshPreview();
            }    
        }
        catch (Exception e)
        {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }
        
        Qit.setEnabled(true);
    }
    
    public void findProductComplete(Vector vec)
    {
        ProductRow productRow = null;
        int returnCode = 0;
        
        if ((vec != null) && (vec.size() > 0))
        {
            // Only the first search result is used, and nothing happens unless readProduct(true)
            // returns 0.
            productRow = (ProductRow)vec.elementAt(0);
            returnCode = productRow.readProduct(true);
            if (returnCode == 0)
            {
                // A draft row shows the history of the product it drafts, and a published row
                // the history of its own ind, both with request (Draft) off.
                if (productRow.isDraft())
                {
                    ProductDraft pd = (ProductDraft)productRow.getProduct();
                    productHistoryNavPanel.setProdInd(pd.getExistingProductInd(), false);
                }
                else if (!productRow.isDraft())
                {
                    Product p = productRow.getProduct();
                    productHistoryNavPanel.setProdInd(p.getProductInd(), false);
                }
            }
        }
    }
    
    public void setProduct(ProductDraft productDraft)
    {
        // A null draft is stored without starting a thread, so the current preview stays on
        // screen.
        this.productDraft = productDraft;    
        
        if (productDraft != null)
        {
            (new Thread(this, THREAD_REFRESH_PREVIEW)).start();
        }
    }
    
    private void refreshPreview()
    {
        AppDefaultWin parentWin = GUISystem.getParentDefWin(this);
        
        if (productDraft != null)
        {    
            parentWin.setStatus(STR_PLEASE_WAIT);
            
            // The preview is read-only; the edit panel shows the draft without letting it be
            // changed.
            editPanel.setEditable(false);
            editPanel.setProduct(productDraft);
        }
        // The done status is shown even when no draft was set.
        parentWin.setStatus(Str.getStr(STR_DONE), 2);
    }

    public void panelDeselected()
    {
        GUISystem.getParentDefWin(this).removeToolbarButton(toolBar);    
    }
    
    public void panelSelected()
    {
        // The toolbar is inserted at position 1 of the parent window's toolbar; panelDeselected
        // removes this same toolbar.
        GUISystem.getParentDefWin(this).addToolbarButton(toolBar, 1);
    }
    
    public boolean copyText() { return false; }
    public boolean cutText() { return false; }
    public boolean pasteText() { return false; }
    
    public JComponent getJComponent()
    {
        return this;
    }

    public NavPanel getDefaultNavPanel()
    {
        return productHistoryNavPanel;
    }

    /**
     * Removes the toolbar and every child component, unless Qit is disabled by a running refresh;
     * then it reports false and leaves the panel as it is.
     */
    public boolean stop()
    {
        if (!Qit.getEnabled())
        {
            return false;
        }
        panelDeselected();
        removeAll();
        
        return true;
    }

    /**
     * Refuses to shut down while a refresh thread has Qit disabled.
     */
    public boolean shutdown()
    {
        return Qit.getEnabled();
    }

    public void start()
    {
        AppDefaultWin parentWin = GUISystem.getParentDefWin(this);
        
        parentWin.addActionComponent(this, pb_CLOSE);
        parentWin.addToolbarButton(toolBar, 1);

        // An ind of 0 means nothing is preloaded; the panel stays empty until the user searches or
        // enters an ind.
        if (startProdInd != 0)
        {
            productHistoryNavPanel.setProdInd(startProdInd, startDraft);  
        }    
    }

    public ImageIcon getIcon()
    {
        return ImageSystem.getImageIcon(this, ImageSystem.PRODUCT_HISTORY_SMALL);
    }

    public String getName()
    {
        return Str.getStr(STR_PRODUCT_HISTORY);
    }

    public boolean bookmark()
    {
        return false;
    }

    public String getHelpFilename()
    {
        // Path of this panel's help page, relative to the help source.
        return "Products/ProdHistory.html";
    }

}
