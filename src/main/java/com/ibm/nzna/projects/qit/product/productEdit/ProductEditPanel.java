/*
 * Builds a scrollable form for editing a product. The form's sections, and their order, come from
 * a layout list stored in PropertySystem. Setting a product registers this panel as the product's
 * listener and starts a background thread that rebuilds the form; when the rebuild ends, a second
 * thread notifies the registered ProductEditPanelListeners. Each rebuild clears dataPanel, creates
 * one section per layout entry, hooks every focusable control so that it scrolls into view, and
 * reapplies the current editable flag. A change to the layout property also rebuilds the form,
 * while product events update the part number label or the comment fields in place.
 */
package com.ibm.nzna.projects.qit.product.productEdit;

import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductComment;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductPropertyListener;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.JTextAreaCounter;
import com.ibm.nzna.shared.gui.ListPanel;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.NoTabJTextArea;
import com.ibm.nzna.shared.gui.form.FormComponent;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ProductEditPanel
    extends JPanel
    implements PropertyListener, ProductPropertyListener, FocusListener, Runnable, AppConst, ProductConst {
  /**
   * The thread name selects which task run() performs, so these values must match the names given
   * to the threads that are started.
   */
  private final static String		THREAD_CREATE_FORM		= "CF";
  private final static String		THREAD_FIRE_REFRESH_COMPLETE	= "RFC";
  public  final static String		FORM_PRODUCT_PARTNUM		= "";
  /**
   * These localized titles are also the layout entries that addFormComponents compares against, so
   * the stored layout must hold exactly these strings for a section to appear.
   */
  public  final static String		FORM_DESCRIPTION		= Str.getStr(STR_DESCRIPTION);
  public  final static String		FORM_PRODUCT_INFORMATION	= Str.getStr(STR_PRODUCT_INFORMATION);
  public  final static String		FORM_COMMENT			= Str.getStr(STR_COMMENT);
  public  final static String		FORM_COMMENT_HISTORY		= Str.getStr(STR_COMMENT_HISTORY);
  public  final static String		FORM_DATES			= Str.getStr(STR_DATES);
  public  final static String		FORM_OTHER_INFORMATION		= Str.getStr(STR_OTHER_INFORMATION);
  public  final static String		FORM_LOCATION			= Str.getStr(STR_LOCATION);
  public  final static String		FORM_XREF			= Str.getStr(STR_XREF);
  public  final static String		FORM_DATABASE_INFORMATION	= Str.getStr(STR_DATABASE_INFO);
  /**
   * Holds the ProductEditPanelListeners that fireRefreshComplete calls after each rebuild.
   */
  private Vector			listeners			= new Vector();
  public  JLabel			st_PROD_PARTNUM			= null;
  public  LocalePanel			localePanel			= null;
  public  OtherInfoPanel		otherInfoPanel			= null;
  private ListPanel			dataPanel			= null;
  private JScrollPane			scrollPane			= null;
  public  DescriptionPanel		description			= null;
  public  DatabaseInfoPanel		databaseInfoPanel		= null;
  private NoTabJTextArea		currentComment			= null;
  private NoTabJTextArea		currentCommentHistory		= null;
  private JLabel			commentHistoryLabel		= null; 
  public  DatePanel			datePanel			= null;
  public  ProductInfoPanel		productInformation		= null;
  public  JScrollPane			commentHistoryScroll		= null;
  /**
   * Holds every control that received this panel as a focus listener, so that
   * removeAllFocusListeners can detach them before the next rebuild.
   */
  private Vector			focusGUI			= new Vector(1);
  /**
   * Holds the last value passed to setEditable; it is reapplied after every rebuild and used
   * directly for a newly built comment area.
   */
  private boolean			editable			= true;
  /**
   * Handed to ProductInfoPanel only when that section is built, so it must be set before the form
   * is created to take effect.
   */
  private ProductEditor 		productEditor			= null;
  
  private Product product = null;
  public ProductEditPanel() {
    initialize();
  }
  
  public ProductEditPanel(Product aProduct) {
    // Runs initialize first because setProduct starts a thread that fills dataPanel, which
    // initialize creates.
    initialize();
    setProduct(aProduct);
  }
  
  public void setProduct(Product product) {
    // Detaches from the previous product so its events no longer update this form.
    if (this.product != null) {
      this.product.removeProductPropertyListener(this);
    }
    
    this.product = product;
    
    if (this.product != null) {
      this.product.addProductPropertyListener(this);
      // Builds the form on a separate thread; passing null only detaches and leaves the current
      // form as it is.
      new Thread(this, THREAD_CREATE_FORM).start();
    }
  }
  
  public void setEditable(boolean editable) {
    // Stores the flag first, so that sections built later by addFormComponents pick up the same
    // state.
    this.editable = editable;
    try {
      if (localePanel != null)
        localePanel.setEditable(editable);

      if (otherInfoPanel != null)
        otherInfoPanel.setEditable(editable);

      if (description != null)
          description.setEditable(editable);

      if (currentComment != null)
          currentComment.setEditable(editable);

      if (datePanel != null)
        datePanel.setEditable(editable);

      if (productInformation != null)
        productInformation.setEditable(editable);

      if (databaseInfoPanel != null)
        databaseInfoPanel.setEditable(editable);
        
      // For OPICM drafts this block runs after the general pass and overrides it: location, dates
      // and product info become read-only, family is enabled only with BPM authority, and EOL
      // stays enabled.
      if (product instanceof ProductDraft
          && ((ProductDraft)product).isOPICM()) {
          
        if (localePanel != null)
          localePanel.setEditable(false);
        if (datePanel != null)
          datePanel.setEditable(false);
        if (productInformation != null) {
          productInformation.setEditable(false);
          productInformation.enableFamily(UserSystem.hasBPMAuth());
          productInformation.enableEOL(true);
        }
      }
    } catch (NullPointerException e) {
    } catch (Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, e);
    }
  }
  
  public int saveProduct() {
    return saveProduct(false);
  }
  
  /**
   * Copies the typed comment into the draft, then shows SaveProductDlg and returns its code. This
   * relies on product being a ProductDraft and on currentComment having been built by the comment
   * section.
   */
  public int saveProduct(boolean mustSave) {
    boolean saved = false;
    boolean cont  = true;
    
    if (cont) {
      ((ProductDraft)product).setComment(currentComment.getText());
      SaveProductDlg saveProductDlg 
        = new SaveProductDlg(
            GUISystem.getParentDefWin(this),
            (ProductDraft)product,
            currentComment.getText(),
            mustSave);
      // When the dialog returns 5, the panel adopts the product the dialog hands back, which moves
      // its listener to that product and rebuilds the form.
      if(saveProductDlg.getReturnCode() == 5)
      {
    	  this.setProduct(saveProductDlg.getProduct());
      }
      return saveProductDlg.getReturnCode();
    }
    return 0;
  }
  
  private void initialize() {
    // Writes the default section order only when no layout is stored, so a layout the user has
    // saved is kept.
    if (PropertySystem.get(PROPERTY_PRODUCT_EDITOR_LAYOUT) == null) {
      // create defaults
      Vector layout = new Vector();
      layout.addElement(FORM_PRODUCT_PARTNUM);
      layout.addElement(FORM_DESCRIPTION);
      layout.addElement(FORM_PRODUCT_INFORMATION);
      layout.addElement(FORM_COMMENT);
      layout.addElement(FORM_COMMENT_HISTORY);
      layout.addElement(FORM_DATES);
      layout.addElement(FORM_OTHER_INFORMATION);
      layout.addElement(FORM_LOCATION);
      layout.addElement(FORM_DATABASE_INFORMATION);
      PropertySystem.put(PROPERTY_PRODUCT_EDITOR_LAYOUT, layout);
      System.out.println("Created Default Editor Layout");
    }
    // dataPanel stays empty until addFormComponents fills it, and it is the view inside scrollPane
    // that focusGained measures against.
    dataPanel = new ListPanel();
    scrollPane = new JScrollPane(dataPanel);
    dataPanel.setBackground(Color.white);
    scrollPane.setBackground(Color.white);
    scrollPane.setBorder(GUISystem.emptyBorder);
    // One scroll click moves one form row.
    scrollPane.getVerticalScrollBar().setUnitIncrement(GUISystem.getRowHeight());
    setLayout(new BorderLayout());
    add(scrollPane);
    // Registered after any default is written and the form panel exists, so every later change to
    // the layout rebuilds this panel.
    PropertySystem.addPropertyListener(PROPERTY_PRODUCT_EDITOR_LAYOUT, this);
  }
  
  public void run() {
    // The thread's name tells which task to run, so each thread started on this Runnable performs
    // exactly one operation.
    String operation = Thread.currentThread().getName();
    if (operation.equals(THREAD_CREATE_FORM)) {
      addFormComponents();
    } else if (operation.equals(THREAD_FIRE_REFRESH_COMPLETE)) {
      fireRefreshComplete();
    }
  }
  
  /**
   * Synchronized so that a rebuild started by setProduct's thread and one started by a layout
   * change do not interleave on dataPanel.
   */
  private synchronized void addFormComponents() {
    Vector           layout  	     	= (Vector) PropertySystem.get(PROPERTY_PRODUCT_EDITOR_LAYOUT);
    int    	     i 	     	    	= 0;
    int		     size    	    	= layout.size();
    String 	     current 	     	= null;
    Container	     component       	= null;
 
    try {
      // Detaches the old controls first; otherwise focusGUI would keep growing with controls that
      // are no longer shown.
      removeAllFocusListeners();
      try {
        dataPanel.removeAll();  // this is to remove/destroy the subcomponents as well
      } catch (Exception e) {
      }
      if(dataPanel == null)
    	  dataPanel = new ListPanel();
      
      // A layout entry that matches no branch, or whose branch condition fails (such as the
      // comment sections for a product that is not a draft), leaves component null and is logged.
      for (; i < size; i++) {
        current = (String)layout.elementAt(i);
        component = null;
        //----------------------------------------------------------------
        if (current.equals(FORM_PRODUCT_PARTNUM)) {
          String prodNum = null;
          // Options show their part number and other products their product number; with no
          // product or no brand the label is empty.
          if(((product != null) && (product.getBrand() != null)))
          {
        	  if(product.isOption())
        	  {
        	      if(product.getPartNumber() != null)
        	          prodNum = product.getPartNumber().toString();
        	  }
        	  else
        	  {
        		  if(product.getProdNum() != null)
        			  prodNum = product.getProdNum();
        	  }
          
          }
          if(prodNum != null)
            component = st_PROD_PARTNUM = new JLabel(prodNum);
          else
        	component = st_PROD_PARTNUM = new JLabel("");
          st_PROD_PARTNUM.setBackground(Color.white);
          st_PROD_PARTNUM.setForeground(new Color(0, 0, 150));
          st_PROD_PARTNUM.setFont(FontSystem.largeTitleFont);
          dataPanel.add(st_PROD_PARTNUM);
        //----------------------------------------------------------------
        } else if (current.equals(FORM_DESCRIPTION)) {
          description = new DescriptionPanel();
          component = new FormComponent(Str.getStr(STR_DESCRIPTION), description);
          description.setProduct(product);
        //----------------------------------------------------------------
        } else if(current.equals(FORM_COMMENT)) {
          // The comment editor is only built for drafts, because it reads and writes the draft's
          // comment fields.
          if (product != null && product instanceof ProductDraft) {
            JPanel   holdPanel        = new JPanel();
            JPanel   scrollHoldPanel  = new JPanel();
            // The existing history and the new comment share a budget of 1024 characters: a
            // history of 300 characters leaves a MaskDocument limit of 724 for the new text.
            int      commentSize      = 1024;
            String   originalComments = null;
            JTextAreaCounter commentCounter = null;
            
            try {
              // If reading the history fails, it is treated as empty, which keeps the full budget
              // of 1024.
              originalComments = ((ProductDraft)product).getOriginalComments();
            } catch (Exception e) {
              originalComments = "";
            }
            
            if (originalComments != null) {
              commentSize -= originalComments.length();
            }
            
            currentCommentHistory = new NoTabJTextArea();
            currentComment = new NoTabJTextArea();
            
            currentComment.setFont(FontSystem.defaultFont);
            currentComment.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, commentSize));
            currentCommentHistory.setFont(FontSystem.defaultFont);
            
            // The history is shown read-only in grey above the editable comment, and both sit in
            // one scroll pane with the counter below it.
            currentCommentHistory.setBackground(new Color(240, 240, 240));
            currentCommentHistory.setEditable(false);
            
            currentComment.setEditable(editable);
            
            commentCounter = new JTextAreaCounter(currentComment);
            
            holdPanel.setLayout(new BorderLayout());
            scrollHoldPanel.setLayout(new BorderLayout());
            scrollHoldPanel.setBackground(Color.white);
            holdPanel.add(currentCommentHistory, BorderLayout.NORTH);
            holdPanel.add(currentComment, BorderLayout.CENTER);
            
            scrollHoldPanel.add(new JScrollPane(holdPanel));
            scrollHoldPanel.add(commentCounter, BorderLayout.SOUTH);
            
            component = new FormComponent(Str.getStr(STR_COMMENT), scrollHoldPanel);
            ((FormComponent)component).setPreferredSize(new Dimension(650, GUISystem.getRowHeight() * 5 + 22));

            if (((ProductDraft)product).getComment() != null) {
              currentComment.setText( ((ProductDraft)product).getComment().toString() );
            }
            
            if (originalComments != null) {
              currentCommentHistory.setText(originalComments);
            }
            
          }
        //----------------------------------------------------------------
        } else if (current.equals(FORM_DATES)) {
          component = new FormComponent(
            Str.getStr(STR_DATES),
            datePanel = new DatePanel());
          datePanel.setProduct(product);
        //----------------------------------------------------------------
        } else if (current.equals(FORM_PRODUCT_INFORMATION)) {
          productInformation      = new ProductInfoPanel();
          productInformation.setProductEditor(productEditor);
          component = new FormComponent(Str.getStr(STR_PRODUCT_INFORMATION), productInformation);
          if (product != null) {
            productInformation.setProduct(product);
          }
          productInformation.setModelDisplayLabel(true);
        //----------------------------------------------------------------
        } else if (current.equals(FORM_LOCATION)) {
          localePanel = new LocalePanel();
          component = new FormComponent(Str.getStr(STR_LOCATION), localePanel);
          localePanel.setProduct(product);
        //----------------------------------------------------------------
        } else if (current.equals(FORM_OTHER_INFORMATION)) {
          component = new FormComponent(
            Str.getStr(STR_OTHER_INFORMATION),
            otherInfoPanel = new OtherInfoPanel());
          otherInfoPanel.setProduct(product);
        //----------------------------------------------------------------
        } else if (current.equals(FORM_DATABASE_INFORMATION)) {
          component = new FormComponent(
            Str.getStr(STR_DATABASE_INFO),
            databaseInfoPanel = new DatabaseInfoPanel());
          databaseInfoPanel.setProduct(product);
        //----------------------------------------------------------------
        } else if (current.equals(FORM_COMMENT_HISTORY) && (product instanceof ProductDraft)) {
          JPanel tempPanel = new JPanel();
          tempPanel.setBackground(Color.white);
          tempPanel.setLayout(new GridLayout(1, 1, 1, 1));
          
          commentHistoryLabel = new JLabel(getCommentHistoryAsText( ((ProductDraft)product) ));
          commentHistoryLabel.setOpaque(false);
          
          tempPanel.add(commentHistoryLabel);
          
          commentHistoryScroll = new JScrollPane(tempPanel);
          
          commentHistoryScroll.setOpaque(false);

          component = new FormComponent(Str.getStr(STR_COMMENT_HISTORY), commentHistoryScroll);
          ((FormComponent)component).setPreferredSize(new Dimension(650, GUISystem.getRowHeight() * 5 + 22));
        }
        
        // Sections wrapped in FormComponent get shared styling; every added section then has its
        // controls hooked for focus scrolling.
        if (component != null) {
          if ((component instanceof FormComponent) &&
              component != st_PROD_PARTNUM) {
        	  
            GUISystem.setPropertiesOnFormComponent((FormComponent)component);
          }
          dataPanel.add(component);
          addComponentFocus(component);
        } else {
          LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("Cannot add FormComponent:").append(current).toString());
        }
      }
      // Reapplies the editable state to the freshly created panels, including the OPICM overrides.
      setEditable(editable);
      revalidate();

      // Listeners are told that the rebuild is complete on a separate thread, after the new
      // components have been revalidated.
      new Thread(this, THREAD_FIRE_REFRESH_COMPLETE).start();
    } catch (Exception e) {
    	e.printStackTrace();
    }
  }
  
  /**
   * Walks the component tree and registers this panel on check boxes, radio buttons, lists, text
   * areas, text fields and buttons. It descends only into other containers, so a matched control's
   * own children are not visited.
   */
  private void addComponentFocus(Container component) {
    Component[] compArray = component.getComponents();
    if (compArray != null) {
      for (int i = 0; i < compArray.length; i++) {
        if ((compArray[i] instanceof JCheckBox) || (compArray[i] instanceof JRadioButton) ||
            (compArray[i] instanceof JList) || (compArray[i] instanceof JTextArea) ||
            (compArray[i] instanceof JTextField) || (compArray[i] instanceof JButton)) {
          compArray[i].addFocusListener(this);
          focusGUI.addElement(compArray[i]);
        } else if (compArray[i] instanceof Container) {
          addComponentFocus( (Container)compArray[i]);
        }
      }
    }
  }
  
  // scrolls the form so that the focused component is visible
  public void focusGained(FocusEvent e) {
    // Adds each parent's offset up to dataPanel to get the control's position in dataPanel
    // coordinates. If its top-left corner lies outside the visible rectangle, the form scrolls so
    // that corner sits at the top-left of the viewport. Example: a field at y 10 inside a section
    // at y 400 gives y 410, so with rows 0 to 300 visible the view moves to 410.
    boolean c = true;
    Component component = (Component)e.getSource();
    Rectangle bounds  = component.getBounds();
    Rectangle viewRect = scrollPane.getViewport().getViewRect();
    while (c) {
      Component parent = component.getParent();
      Rectangle parentBounds = parent.getBounds();
      // The loop stops at dataPanel because the viewport's coordinates are dataPanel's own.
      c = (parent != dataPanel);
      
      if (c) {
        bounds.x += parentBounds.x;
        bounds.y += parentBounds.y;
        component = parent;
      }
    }

    if (!viewRect.contains(bounds.x, bounds.y)) {
      scrollPane.getViewport().setViewPosition(new Point(bounds.x, bounds.y));
    }
  }
  
  public void focusLost(FocusEvent e) {
  }
  
  public void productChanged(Product product, int property) {
    // A change to model, machine or part number refreshes the header label, preferring the product
    // number, then the part number, and otherwise showing an empty string.
    if ((property == Product.MODEL) ||
        (property == Product.MACHINE) ||
        (property == Product.PARTNUMBER)) {
      String prodNum = product.getProdNum();
      if (prodNum == null) {
        if (product.getPartNumber() != null)
          prodNum = product.getPartNumber().toString();
        else
          prodNum = "";
      }
      st_PROD_PARTNUM.setText(prodNum);
    } else if (property == 30) {
      String originalComments = null;
      int    commentSize      = 1024;
      try {
        originalComments = ((ProductDraft)product).getOriginalComments();
      } catch (Exception e) {
        originalComments = "";
      }
      
      if(originalComments != null) {
        commentSize -= originalComments.length();
      }
      ((MaskDocument)currentComment.getDocument()).setMaxTextLength(commentSize);
      
      if ( ((ProductDraft)product).getComment() != null) {
        currentComment.setText( ((ProductDraft)product).getComment().toString() );
      }
            
      if (originalComments != null) {
        currentCommentHistory.setText(originalComments);
      }
      
    }
  }
  
  /**
   * Detaches this panel from every control recorded by addComponentFocus and forgets them, ready
   * for a fresh set.
   */
  private void removeAllFocusListeners() {
    int size = focusGUI.size();
    for (int i=0; i<size; i++) {
      ((Component)focusGUI.elementAt(i)).removeFocusListener(this);
    }
    focusGUI.removeAllElements();
  }
  
  public DPanel getFormPanel() {
    return dataPanel;
  }
  
  public void propertyChanged(int id, Object data) {
    // Any change to the layout property rebuilds the whole form on the thread that reports the
    // change.
    addFormComponents();
  }
  
  public void addProductEditPanelListener(ProductEditPanelListener newListener) {
    listeners.addElement(newListener);
  }
  
  public void removeProductEditPanelListener(ProductEditPanelListener removeListener) {
    listeners.removeElement(removeListener);
  }
  
  public void fireRefreshComplete() {
    // Calls refreshComplete on each listener in registration order; the size is read once before
    // the loop.
    if (listeners.size() > 0) {
      int size = listeners.size();
      for (int i=0; i<size; i++) {
        ( (ProductEditPanelListener)listeners.elementAt(i)).refreshComplete();
      }
    }
  }
  
  public JPanel getContentPanel() {
    return dataPanel;
  }
  
  public Product getProduct() {
    return product;
  }
  
  /**
   * Wraps the comments in one HTML body: each comment's text is in bold, with a rule and blank
   * lines between entries but not after the last. An empty or null history yields only the wrapper
   * and trailing breaks.
   */
  public String getCommentHistoryAsText(ProductDraft product) {
    Vector commentHistory = product.getCommentHistory();
    StringBuffer retStr = new StringBuffer();
    retStr.append("<html><body bgcolor=white><font size=2 face=\"Helvetica, Arial\">");
    if ( (commentHistory != null) && (commentHistory.size() > 0)) {
      int size = commentHistory.size();
      for (int i=0; i<size; i++) {
        ProductComment comment = (ProductComment)commentHistory.elementAt(i);
        retStr.append("<font size=2 face=\"Helvetica, Arial\"><b>");
        if (comment.toString().indexOf("saved this product but made no comment") != -1) {
          retStr.append(comment.toString());
        } else {
          retStr.append(comment.toString());
        }
        if (i<(size-1)) {
          retStr.append("</font><hr><br><br>");
        }
      } 
    }
    retStr.append("<br><br><br></body></html>");
    return retStr.toString();
  }
  
  public void setProductEditor(ProductEditor productEditor) {
    this.productEditor = productEditor;
  }
  
  public boolean getMustSave() {
    // Returns false when the product information section was not built by the current layout.
    if(this.productInformation != null){
      return productInformation.getMustSave();
    }
    else
      return false;
  }

  /**
   * Clears the listeners, frees each sub-panel that was built and drops the references to the form
   * pieces. It also unregisters from the layout property and the product, so neither source
   * reaches this panel afterwards.
   */
  public void free() {
    listeners.removeAllElements();
    if (dataPanel != null) {
      if (st_PROD_PARTNUM != null) {
        dataPanel.remove(st_PROD_PARTNUM);
      }
      st_PROD_PARTNUM = null;
      if (localePanel != null) {
        localePanel.free();
        dataPanel.remove(localePanel);
      }
      localePanel = null;
      if (otherInfoPanel != null) {
        otherInfoPanel.free();
        dataPanel.remove(otherInfoPanel);
      }
      otherInfoPanel = null;
      if (description != null) {
        description.free();
        dataPanel.remove(description);
      }
      description = null;
      if (databaseInfoPanel != null) {
        databaseInfoPanel.free();
        dataPanel.remove(databaseInfoPanel);
      }
      databaseInfoPanel = null;
      dataPanel.remove(scrollPane);
      scrollPane = null;
      dataPanel = null;
      if (commentHistoryScroll != null) {
        commentHistoryScroll.remove(currentCommentHistory);
      }
      currentComment = null;
      currentCommentHistory = null;
      commentHistoryLabel = null;
      if (datePanel != null) {
        datePanel.free();
      }
      datePanel = null;
      if (productInformation != null) {
        productInformation.free();
      }
      productInformation = null;
      commentHistoryScroll = null;
    }
    focusGUI.removeAllElements();
    productEditor = null;
    PropertySystem.removePropertyListener(PROPERTY_PRODUCT_EDITOR_LAYOUT, this);
    if (product != null) {
      product.removeProductPropertyListener(this);
    }
  }
  
  
}
