/*
 * Lets the user enter a product ind, or tick Draft to enter a draft's ind, then lists that
 * product's history rows and loads a clicked row into the owning ProductHistoryPanel. Go or Enter
 * calls setProdInd, which fills the text field, stores the request flag, clears the list and
 * starts a thread named READ_HIST. That thread's run re-reads the field, and readHistory fetches
 * rows through ProductHistorySQL. Clicking a listed row builds a ProductDraft from its ind, and
 * readDatabase hands it to the panel's setProduct when the read succeeds. The request flag and the
 * text field are the state shared between the event handlers and the background thread.
 */
package com.ibm.nzna.projects.qit.product.history;

import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductSQL;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ProductHistoryNavPanel extends JPanel implements Runnable, NavPanel, AppConst, ProductConst, ActionListener, MouseListener
{
    /**
     * Thread name that run checks to choose its work; setProdInd gives its thread this name.
     */
    private static final String THREAD_READ_HISTORY = "READ_HIST";
    
    /**
     * Headings in the column order ProductHistoryRow.getColumnData uses: 0 the draft ind, 1 the
     * stop date, 2 the creator. The strings are looked up once, when the class loads.
     */
    private static final String[] listTitle = {Str.getStr(STR_PROD_IND), Str.getStr(STR_STOP_DATE), Str.getStr(STR_LAST_TOUCHED_BY)};
    // ---------------
    // PRIVATE
    // ---------------
    private ProductDraft productDraft = null;
    private Product product = null;
    
    private JTextField ef_PRODIND = null;
    private JLabel st_PRODIND = null;
    private JLabel st_PUBLISHDATES = null;
    
    /**
     * Holds ProductHistoryRow items; mouseClicked casts the selection back to that type.
     */
    private MultiList historyList = null;

    private DButton pb_GO = null;
    
    private JCheckBox ck_REQUEST = null;

    private ProductHistoryPanel productHistoryPanel = null;
    
    /**
     * When true, the entered ind is a draft's, and readHistory first swaps it for the ind of the
     * product that draft belongs to.
     */
    private boolean request = false;
    private int prodInd = 0;

    // Constructor
    public ProductHistoryNavPanel(ProductHistoryPanel productHistoryPanel)
    {
        super();
        this.productHistoryPanel = productHistoryPanel;
    }
    
    /*
    *******************************************************************************************************************
    Methods Overriding Superclass
    *******************************************************************************************************************
    */
    // NavPanel's Required Functions

    /**
     * Creates the components and sets any preferences for them.
     */
    public void initialize()
    {
        pb_GO = new DButton(Str.getStr(STR_GO));
        // A numeric MaskDocument limits what can be typed, but empty text still reaches
        // actionPerformed, where the failed parse is ignored.
        ef_PRODIND = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, 6), "", JTextField.CENTER);
        st_PRODIND = new JLabel(Str.getStr(STR_PROD_IND));
        historyList = new MultiList(GUISystem.getFontUtil());
        st_PUBLISHDATES = new JLabel(Str.getStr(STR_PUBLISH_DATES));
        
        ck_REQUEST = new JCheckBox(Str.getStr(STR_DRAFT));

        st_PUBLISHDATES.setFont(FontSystem.smallTitleFont);
        st_PRODIND.setFont(FontSystem.smallTitleFont);
        
        historyList.setBorder(null);
        historyList.setColumnHeadings(listTitle);
        historyList.setColumnHeadingsBackground(Color.white);
        // Column widths of 75, 75 and 175 pixels for ind, stop date and creator.
        historyList.setColumnWidth(0, 75);
        historyList.setColumnWidth(1, 75);
        historyList.setColumnWidth(2, 175);

        ck_REQUEST.setOpaque(false);
        historyList.setOpaque(false);
        ef_PRODIND.setOpaque(true);
        
        historyList.setBackground(ThemeSystem.getColor("NAVPANEL_BG_COLOR"));
        historyList.setOddLinesColor(ThemeSystem.getColor("NAVPANEL_BG_COLOR"));
        // The listener goes on the inner JList so that clicks on rows reach mouseClicked.
        historyList.getJList().addMouseListener(this);
        // Enter in the field and the Go button both end in actionPerformed and start the same
        // read.
        ef_PRODIND.addActionListener(this);
        pb_GO.addActionListener(this);
        
        // With no layout manager, doLayout below places every child by absolute bounds.
        setLayout(null);
    
        add(st_PRODIND);
        add(ef_PRODIND);
        add(pb_GO);
        add(ck_REQUEST);
        add(st_PUBLISHDATES);
        add(historyList);
    }
    
    /**
     * This function controls the placement of the components within this Container.
     */
    public void doLayout()
    {
        // Example with width 200 and rowHeight 20: the label is at y 5; the field is at y 25 and
        // 135 wide; Go is at x 140 and 45 wide; the checkbox is at y 45; one row is skipped; the
        // dates label is at y 85; the list starts at y 105 with height size.height - 115.
        int x = 5;
        int y = 5;
        int rowHeight = GUISystem.getRowHeight();
        
        Dimension size = getSize();
    
        st_PRODIND.setBounds(x, y, size.width - (2 * x), rowHeight);
        
        y+=rowHeight;
            // The field leaves 55 pixels on the right, where Go sits at size.width - 60.
            ef_PRODIND.setBounds(x, y, size.width - (2 * x) - 55, rowHeight);
            pb_GO.setBounds(size.width - (2 * x) - 50, y, 45, rowHeight);
        
        y+=rowHeight;
            ck_REQUEST.setBounds(x, y, size.width - (2 * x), rowHeight);
            
        // Leaves one blank row between the checkbox and the publish dates label.
        y+=(rowHeight * 2);
            st_PUBLISHDATES.setBounds(x, y, size.width - (2 * x), rowHeight);
    
        y+=rowHeight;
            // The list takes the remaining height, less a 10 pixel bottom margin.
            historyList.setBounds(x, y, size.width - (2 * x), size.height - y - 10);
    }
    
    /**
     * Handles the management necessary for this panel to be selected.
     */
    public void start()
    {
        ef_PRODIND.requestFocus();
    }

    /**
     * Handles the management necessary for this panel to be deselected.
     */
    public void stop()
    {
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == pb_GO || e.getSource() == ef_PRODIND)
        {
            try
            {
                // Empty or non-numeric text throws and is dropped without a message; the checkbox
                // state becomes the request flag.
                setProdInd(new Integer(ef_PRODIND.getText()).intValue(), ck_REQUEST.isSelected());
            }
            catch (NumberFormatException x) { }
        }
    }


    public void mouseClicked(MouseEvent e)
    {
        // Any click on the list loads the selected row, and this read runs on the event thread;
        // with no selection the click does nothing.
        ProductHistoryRow historyRow = (ProductHistoryRow) historyList.getSelectedItem();
        if (historyRow != null)
        {
            // History row inds come from the draft table, so the row is read as a ProductDraft.
            productDraft = new ProductDraft(historyRow.getProductInd());
            readDatabase(productDraft);
        }
    }
    
    public void mouseEntered(MouseEvent e) { }
    public void mouseExited(MouseEvent e) { }
    public void mousePressed(MouseEvent e) { }
    public void mouseReleased(MouseEvent e) { }
        
    /**
     * Returns the title to be used to identify this panel.
     */
    public String getTitle()
    {
        return Str.getStr(STR_PRODUCT_HISTORY);

    }

    public JComponent getJComponent()
    {
        return this;
    }

    // PUBLIC METHODS

    public void setProduct(ProductDraft productDraft)
    {
        this.productDraft = productDraft;
    }
    
    public ProductDraft getProduct() { return productDraft; }

    public void run()
    {
        // The thread name chooses the work; only READ_HIST does anything.
        String operation = Thread.currentThread().getName(); 
        if (operation.equals(THREAD_READ_HISTORY))
        {
            // Reads the ind back from the text field; setProdInd writes that field before it
            // starts the thread, so the parse sees the ind just set.
            readHistory(new Integer(ef_PRODIND.getText()).intValue());
        }    
    }
    
    // PROTECTED AND PRIVATE METHODS
    private void readHistory(int prodInd)
    {
        AppDefaultWin parentWin = GUISystem.getParentDefWin(this);
        
        // Go and the field are disabled while reading so they cannot start a second read. They are
        // enabled again after the catch, so this also happens after a failure.
        pb_GO.setEnabled(false);
        ef_PRODIND.setEnabled(false);
        parentWin.setStatus(Str.getStr(STR_PLEASE_WAIT));
        
        try
        {
            if (request)
            {
                // The field is updated so the user sees the ind actually queried; for example, a
                // draft 1234 that belongs to product 567 leaves 567 in the field.
                int existingProdInd = ProductSQL.getExistingProductInd(prodInd);
                ef_PRODIND.setText(""+existingProdInd);
                prodInd = existingProdInd;
            }
            
            // An ind of 0 skips the read entirely and shows no message.
            if (prodInd != 0)
            {
                
                Vector historyVec = ProductHistorySQL.readHistory(GUISystem.getParentDefWin(this), prodInd);
                
                // The list was already cleared by setProdInd, so an empty result leaves it empty
                // and shows the information box instead.
                if ((historyVec != null) && (historyVec.size() > 0))
                {
                    historyList.removeAll();
                    historyList.add(historyVec);
                }    
                else
                {
                    GUISystem.printBox(STR_INFO, STR_NO_PRODUCT_HISTORY_FOUND);
                }    
            }    
        }    
        catch (Exception e)
        {
            // Any failure, including one from the SQL layer, is only logged; the user gets no box.
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
        }
        
        pb_GO.setEnabled(true);
        ef_PRODIND.setEnabled(true);
        parentWin.setStatus(null);
    }

    /**
     * Returns 0 for empty or non-numeric text, the same value readHistory treats as nothing to
     * read.
     */
    protected int getProdInd()
    {
        try
        {
            return new Integer(ef_PRODIND.getText()).intValue();
        }
        catch (NumberFormatException x)
        {
            return 0;
        }
    }
    
    protected void setProdInd(int prodInd, boolean request)
    {
        ef_PRODIND.setText("" + prodInd);
        this.request = request;
        ck_REQUEST.setSelected(request);
        
        // Cleared before the thread starts so the previous product's rows do not stay on screen
        // when the new read finds nothing or fails.
        historyList.removeAll();
        
        (new Thread(this, THREAD_READ_HISTORY)).start();
    }
    
    
    private boolean readDatabase(ProductDraft productDraftNew)
    {
        // Stays 0 when the argument is null, so a null draft returns true even though nothing was
        // read.
        int returnCode = 0;
        
        LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "Reading Product Selected");
        
        if (productDraftNew != null)
        {
            // Code 0 is a successful read, 100 means no product was found, and any other code is
            // logged as severe.
            returnCode = productDraftNew.readFromDatabase();
            switch (returnCode)
            {
                case 0:
                    LogSystem.log(LogSystem.LOG_INFORMATION, "Successful Read");
                    // Only a successful read reaches the panel, which then starts its own preview
                    // thread.
                    productHistoryPanel.setProduct(productDraftNew);
                    break;
                    
                case 100:
                    LogSystem.log(LogSystem.LOG_INFORMATION, "Unsuccessful Read");
                    GUISystem.printBox(STR_INFO, STR_NO_PRODUCT_FOUND);
                    break;
                
                default:
                    LogSystem.log(LogSystem.LOG_SEVERE, "Return Code: " + returnCode);
                    break;
            }
        }
        
        // The log section is closed on every path, including a null argument.
        LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
        
        if (returnCode != 0)
        {
            return false;
        }    
        return true;
    }
}
