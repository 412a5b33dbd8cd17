/*
 * Shows the given products in a product table above the given documents in a document table, in a
 * modal dialog closed by an OK button. The constructor stores both vectors and initialize hands
 * them to the tables, adds every component to a content pane with no layout manager, then sizes
 * and centres the window. doLayout places the components top-down by hand, and the optional title
 * and description take up space only when they have text at the time layout runs.
 */
package com.ibm.nzna.projects.qit.dbgui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.gui.DocumentTable;
import com.ibm.nzna.projects.qit.product.gui.ProductTable;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Displays a list of the products and the documents in a dialog.
 *
 */
public class ProductDocumentDlg extends JDialog 
	implements ActionListener, AppConst
{

	// ======================================
	// Instance Data
	// ======================================
	private JLabel st_DESCRIPTION = new JLabel("");
	private JLabel st_TITLE = new JLabel("");
	private DocumentTable cnr_DOCUMENTS = new DocumentTable();
	private JLabel st_DOCUMENTS = new JLabel(Str.getStr(STR_DOCUMENTS));
	private JLabel st_PRODUCTS = new JLabel(Str.getStr(STR_PRODUCTS));
	private Vector documents = null;
	private Vector products = null;
	private ProductTable cnr_PRODUCTS = new ProductTable();
	private DButton pb_OK = new DButton(Str.getStr(STR_OK));

	// ======================================
	// Public Methods
	// ======================================
	/**
	 * Constructor
	 */
	public ProductDocumentDlg(Frame parentFrame, 
			Vector prods, Vector docs)
	{
		super(parentFrame, Str.getStr(STR_DOCUMENTS_PRODUCTS), true);
		// Both fields must be assigned before initialize, which passes them straight to the
		// tables.
		documents = docs;
		products = prods;
		this.initialize();
	}
	/**
	 * Creates the necessary components and place them
	 * on the panel
	 */
	private void initialize()
	{
		Container parentPanel = this.getContentPane();

		st_TITLE.setFont(
			FontSystem.largeTitleFont);
		cnr_DOCUMENTS.setDocuments(documents);
		cnr_PRODUCTS.setProducts(products);
		st_DESCRIPTION.setHorizontalAlignment(SwingConstants.CENTER);
		pb_OK.addActionListener(this);

		// With no layout manager, doLayout sets every component's bounds; a component it skips
		// keeps zero size.
		parentPanel.setLayout(null);
		parentPanel.add(st_TITLE);
		parentPanel.add(st_DESCRIPTION);
		parentPanel.add(st_PRODUCTS);
		parentPanel.add(cnr_PRODUCTS);
		parentPanel.add(st_DOCUMENTS);
		parentPanel.add(cnr_DOCUMENTS);
		parentPanel.add(pb_OK);

		this.setSize(600,400);
		WinUtil.centerWindow(this);
		
	}
	/**
	 * Layout the panel
	 */
	public void doLayout()
	{
		Dimension dim = this.getSize();
		int rowHeight = GUISystem.getRowHeight();
		int left = 5;
		int top = 5;
		super.doLayout();
		// After this step each component is dim.width minus 2*left wide from x = left; for a
		// 600-pixel dialog that is 585 pixels, from x = 5 to x = 590.
		dim.width -= left;
		// An empty title takes no space, so the lower components move up; with rowHeight 20, a
		// title and a description push the products label down to top = 85 instead of 5.
		if(st_TITLE.getText().length() > 0)
		{
			st_TITLE.setBounds(left,top, 
				(dim.width - (2 * left)), rowHeight * 2);
			top +=  rowHeight * 2;
		}
		if(st_DESCRIPTION.getText().length() > 0)
		{
			st_DESCRIPTION.setBounds(left,top, 
				(dim.width - (2 * left)), rowHeight * 2 );
			top += rowHeight * 2;
		}
		
		st_PRODUCTS.setBounds(left, top,
			(dim.width - (2 * left)), rowHeight);
		top += rowHeight;
			
		cnr_PRODUCTS.setBounds(left, top,
			(dim.width - (2 * left)), rowHeight * 6);
		top += rowHeight * 6;
		
		st_DOCUMENTS.setBounds(left, top,
			(dim.width - (2 * left)), rowHeight);
		top += rowHeight;
			
		// Fills down to 65 pixels above the bottom edge, just over the OK button at height - 60;
		// for height 400, rowHeight 20 and no title, top is 165 and the table is 170 pixels tall.
		cnr_DOCUMENTS.setBounds(left, top,
			(dim.width - (2 * left)), (dim.height - 65) - top);
			
		pb_OK.setBounds(left,
						(dim.height - 60),
						80,
						25);
	}

	// ======================================
	// Methods for Listeners
	// ======================================
	/**
	 * Closes the dialog when OK is pressed.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// pb_OK is the only component this dialog registers as an action source.
		if (e.getSource() == pb_OK)
		{
			this.dispose();	
		}
	}
	/**
	 * Sets the large title for the panel
	 */
	public void setLargeTitle(String text)
	{
		st_TITLE.setText(text);
	}
	/**
	 * Sets the description for the panel.
	 */
	public void setDescription(String descr)
	{
		st_DESCRIPTION.setText(descr);
	} 
}
