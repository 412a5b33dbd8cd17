package com.ibm.nzna.projects.qit.product.gui;

import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.productEdit.EditProduct;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import com.ibm.nzna.projects.qit.doc.DocConst;

public class ProductDlg extends JDialog implements ActionListener, WindowListener, AppConst, ProductConst {

  /** the table */
  private ProductTable productTable = null;

  /** the OK button */
  private DButton pb_OK = new DButton(Str.getStr(STR_OK));

	/** the vec of selected products */
	private Vector products = null;

  /** the buttonBar */
    ButtonPanel buttonBar = new ButtonPanel();

	/** the parent win */
	private AppDefaultWin parentWin = null;

	/** are we doing edit on the dlg. */
	private DButton pb_EDIT = null;

/**
 *  Constructor
 */
public ProductDlg(Frame frame, Vector products) {
    // The dialog is modal, so setVisible at the end of the constructor blocks until the dialog is
    // closed.
    super(frame, Str.getStr(STR_PRODUCTS), true);
		this.products = products;
		initialize();
		setVisible(true);
}

/**
 *  @param dlg
 */
public ProductDlg(JDialog dlg, Vector products) {
    super(dlg, Str.getStr(STR_PRODUCTS), true);
		this.products = products;
		initialize();
		setVisible(true);
  }

/**
 *  ProductDlg constructor from win rather than dlg to enable
 *  select and change to product details.
 *  @param frame
 */
public ProductDlg(JFrame frame, Vector products) {
    // This dialog is modeless, and it is the only constructor that adds the Edit button. Edit does
    // nothing unless the frame is an AppDefaultWin.
    super(frame, Str.getStr(STR_DOCUMENTS), false);
	if(frame instanceof AppDefaultWin)
	{
    	parentWin = (AppDefaultWin)frame;
	}
		this.products = products;
		initialize();
		initializeEdit();
		setVisible(true);
}

/**
 *  Performs part of the contruction of the object.
 */
private void initialize() {
    //create the table.
    productTable = new ProductTable(products);

    pb_OK.addActionListener(this);
    addWindowListener(this);
    
    // With no layout manager the "South" constraint has no effect, and doLayout sets all bounds.
    getContentPane().setLayout(null);
    
    buttonBar.add(pb_OK);
    getContentPane().add(productTable);
    getContentPane().add(buttonBar, "South");
    
		setSizeFromPrevious();
    GUISystem.setPropertiesOnPanel(getContentPane());
}



/**
 *  Restores the last saved bounds, or centres a default size.
 */
private void setSizeFromPrevious() {
    // These are the bounds saved by windowClosing. Closing with OK calls dispose, which does not
    // fire windowClosing, so those bounds are not saved.
    Rectangle oldSize = (Rectangle)PropertySystem.get(DocConst.PROPERTY_DOCUMENT_DLG_POSITION);
    if (oldSize == null) {
		setSize(400, 300);	//centre window
		WinUtil.centerWindow(this);
        oldSize = new Rectangle(getLocation().x, getLocation().y, 400, 300);
    } else {
        setBounds(oldSize);
    }
}

/**
 *  Used for changing the product details if they have edit access.
 *  @param event
 */
  public void actionPerformed(ActionEvent event) {
    if(event.getSource() == pb_OK) 
	{
		dispose();
    } 
	else if(event.getSource() == pb_EDIT) 
	{
		ProductRow productRow = (ProductRow)productTable.getSelectedItem();
		if(productRow != null)
		{
			if(parentWin != null)
			{
				parentWin.setStatus(Str.getStr(STR_READING) + " " + productRow.getDescription());
				EditProduct.editProduct(productRow);
				
				// With fewer than two products the dialog closes once the edit call returns.
				if(products.size() < 2)
				{
					dispose();
				}
			}
		}
		else
		{
			// This message is shown when Edit is pressed with no row selected.
			GUISystem.printBox(this, STR_INFO, STR_MUST_SELECT_ITEM);
		}
	}
 }

  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowOpened(WindowEvent e) {}
  public void windowClosing(WindowEvent e) { 
	PropertySystem.put(DocConst.PROPERTY_DOCUMENT_DLG_POSITION, this.getBounds());  
  }
  public void windowClosed(WindowEvent e) {}

  /**
   * Overrides base method to layout manually.
   */
  public void doLayout() {
     Dimension size = getSize();

    //allow this panel to reset first
    super.doLayout();

    // For a 400x300 dialog the table is 385x232 at (5,5), and the bar sits at y=244 with a height
    // of 25.
    productTable.setBounds(5, 5, size.width - 15, size.height - 68);
    buttonBar.setBounds(5, size.height - 56, size.width - 15, 25);
  }

/**
 * Adds the edit button to the button bar.
 */
public void initializeEdit()
{
	pb_EDIT = new DButton(Str.getStr(STR_EDIT));
	pb_EDIT.addActionListener(this);
	buttonBar.add(pb_EDIT);
	GUISystem.setPropertiesOnPanel(getContentPane());
}
}
