/*
 * Provides a tabbed editing panel for a single product draft, showing its form in a
 * ProductEditPanel and wiring Save and Close buttons into the parent window and Property, Compare
 * and History buttons into a toolbar. The constructor registers the panel as a property listener
 * on the draft, so every draft change flows into productChanged, which raises the unsaved flag and
 * picks a label for the window's focus button. start must run after the panel is placed in its
 * parent window, because it resolves parentWin there, which later actions and saves rely on. stop
 * releases the draft's checkout or offers to save first, unless another user holds the lock.
 */
package com.ibm.nzna.projects.qit.product.productEdit;

import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductPropertyListener;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.ToolBarButton;
import com.ibm.nzna.projects.qit.print.Print;
import com.ibm.nzna.projects.qit.print.PrintPanel;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.compare.ProductComparePanel;
import com.ibm.nzna.projects.qit.product.history.ProductHistoryPanel;
import com.ibm.nzna.projects.qit.product.productEdit.property.PropertyDlg;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * Panel used to edit a product draft, with save, close, property,
 * compare and history actions.
 */
public class ProductEditor
extends JPanel
implements PrintPanel, ActionListener, ProductPropertyListener, QuestPanel, AppConst, ProductConst {

	/** The product draft */
	private ProductDraft draft = null;
	/** The products' properties */
	private ProductEditPanel prodEditPanel = null;
	/** should we set the focus button text */
	private boolean focusButtonSet = false;

	// toolbar elements

	/** the toolbar property button */
	private ToolBarButton pb_PROPERTY = null;
	/** the toolbar compare button */
	private ToolBarButton pb_COMPARE = null;
	/** the toolbar history button */
	private ToolBarButton pb_HISTORY = null;
	/** the toolbar used in this panel */
	private JToolBar toolBar = null;
	/** the save button */
	private ActionButton pb_SAVE = new ActionButton(Str.getStr(STR_SAVE),
		ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.SAVE),
		Str.getStr(STR_SAVE));
	/** the close button */
	private ActionButton pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE),
		ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.CLOSE),
		Str.getStr(STR_CLOSE));
	/** the windows parent */
	private AppDefaultWin parentWin = null;
	/** has the product changed since the last save */
	private boolean productChanged = false;

	public javax.swing.ImageIcon getIcon() {
		return ImageSystem.getImageIcon(this, ImageSystem.PRODUCT_SMALL);
	}
	public String getName() { return Str.getStr(STR_EDIT); }
	public NavPanel getDefaultNavPanel() { return null; }

	/**
	 * Builds the child panel and toolbar and registers this panel as the listener for all five
	 * buttons, so actionPerformed tells them apart by event source.
	 */
	public boolean initialize() {
		prodEditPanel = new ProductEditPanel();

		// create the toolbar buttons
		pb_PROPERTY = new ToolBarButton(Str.getStr(STR_PROPERTY),
			ImageSystem.getImageIcon(this, ImageSystem.PROPERTIES),
			Str.getStr(STR_PROPERTY));
		pb_COMPARE = new ToolBarButton(Str.getStr(STR_COMPARE),
			ImageSystem.getImageIcon(this, ImageSystem.PRODUCT_COMPARE),
			Str.getStr(STR_COMPARE));
		pb_HISTORY = new ToolBarButton(Str.getStr(STR_HISTORY), 
			ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_HISTORY_SMALL), 
			Str.getStr(STR_HISTORY));

		// set our toolbar
		toolBar = new JToolBar();
		toolBar.setBorder(GUISystem.emptyBorder);
		toolBar.setOpaque(false);
		setBackground(Color.white);
		toolBar.add(pb_PROPERTY);
		toolBar.add(pb_COMPARE);
		toolBar.add(pb_HISTORY);

		pb_SAVE.addActionListener(this);
		pb_CLOSE.addActionListener(this);
		pb_PROPERTY.addActionListener(this);
		pb_COMPARE.addActionListener(this);
		pb_HISTORY.addActionListener(this);

		// With a null layout nothing sizes the child panel except doLayout.
		setLayout(null);
		add(prodEditPanel);

		return(true);
	}

	/**
	 * Insets the edit panel by five pixels at the top and left. A 400 by 300 panel gives bounds at
	 * (5,5) sized 394 by 294.
	 */
	public void doLayout() {
		Dimension s = getSize();
		prodEditPanel.setBounds(5, 5, s.width-6, s.height-6);
	}

	/**
	 * The parent window is looked up here rather than in initialize, since the panel only has a
	 * parent once it is shown.
	 */
	public void start() {
		parentWin = GUISystem.getParentDefWin(this);
		prodEditPanel.setProduct(draft);
		parentWin.addActionComponent(this, pb_CLOSE);
		parentWin.addActionComponent(this, pb_SAVE);

		panelSelected();

		// A draft locked by another user stays viewable, but its Save button is hidden.
		if(productCheckedOut()) {
			pb_SAVE.setVisible(false);
			GUISystem.printBox("Info", "The product is currently locked by "
				+ UserSystem.getNameFromUserId(draft.getCheckedOutBy()));
		}
	}

	/**
	 * Returns whatever the save returns when the user agrees to save, so the checkout release and
	 * toolbar removal below are skipped on that path.
	 */
	public boolean stop() {

		if(!productCheckedOut()) {
			if(productChanged) {
				if(GUISystem.printBox("Question",
						"Do you wish to save your product?")) {
					return(saveProduct());
				}
			}

			// Reached only for unlocked drafts or drafts held by this user; failures are logged
			// and do not stop the panel from closing.
			try {
				draft.checkOut(null);
			}
			catch(Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			}
		}
		panelDeselected();
		return(true);
	}

	public boolean shutdown() {
		return(true);
	}

	/**
	 * Enable/disable anything that should not be done when the
	 * application is connected/disconnected from the database
	 */
	public void enable(boolean enabled) {}

	public JComponent getJComponent() { return(this); }
	public boolean cutText() { return(false); }
	public boolean pasteText() { return(false); }
	public boolean copyText() { return(false); }
	public void refresh() {
		GUISystem.printBox("Info", "Refresh not supported here");
	}

	public void panelSelected() {
		GUISystem.getParentDefWin(this).addToolbarButton(toolBar, 2);
	}
	public void panelDeselected() {
		GUISystem.getParentDefWin(this).removeToolbarButton(toolBar);
	}
	public boolean bookmark() { return(true); }

	/**
	 * a property of the product has changed.
     */
	public void productChanged(Product prod, int propId) {
		productChanged = true;

		try {
			if(!focusButtonSet) {
				String prodNum = null;
				String descr = prod.getDescription();
				int ind = prod.getProductInd();

				if(prod.getProductType() == TypeList.PRODUCTTYPE_OPTION) {
					if(prod.getPartNumber() != null) {
						prodNum = prod.getPartNumber().toString();
					}
				}
				else {
					prodNum = prod.getProdNum();
				}

				if((prodNum != null) && (prodNum.length() > 0)) {
					parentWin.setFocusButtonText(this, prodNum);
				}
				else if(ind > 0) {
					parentWin.setFocusButtonText(this, ""+ind);
				}
				else if((descr != null) && (descr.length() > 10)) {
					parentWin.setFocusButtonText(this, descr.substring(0, 10)
						+ "...");
				}
			}
		}
		catch(Exception e) {}
	}

	/**
	 * Is the passed object equal to this one.
	 */
	public boolean equals(Object obj) {
		// Compares against a draft by existing product index, so a panel already editing that
		// product can be matched. A draft whose existing index is zero never matches.
		if(obj instanceof com.ibm.nzna.projects.common.quest.product.ProductDraft) {
			com.ibm.nzna.projects.common.quest.product.ProductDraft o =
				(com.ibm.nzna.projects.common.quest.product.ProductDraft)obj;

			if(o.getExistingProductInd() == 0) {
				return(false);
			}

			if(o.getExistingProductInd() == 0
			&& draft.getExistingProductInd() == 0) {
				return(false);
			}
			return(o.getExistingProductInd() == draft.getExistingProductInd());
		}

		// Any other object matches only by identity.
		return(obj == this);
	}

	public void actionPerformed(ActionEvent e) {

		if(e.getSource() == pb_CLOSE) {
			parentWin.closePanel(this, null);
		}
		else if(e.getSource() == pb_SAVE) {
			saveProduct();
		}
		else if(e.getSource() == pb_PROPERTY) {
			new PropertyDlg(parentWin);
		}
		else if(e.getSource() == pb_COMPARE) {
			WindowSystem.createPanel(new ProductComparePanel(draft, this));
		}
		else if(e.getSource() == pb_HISTORY) {
			WindowSystem.createPanel(new ProductHistoryPanel(draft
				.getProductInd(), true, this));
		}
	}

	/**
	 * attempt to save the product, returns true if successful
	 */
	private boolean saveProduct() {
		int status = prodEditPanel.saveProduct();

		switch(status) {
			case 1: {
				productChanged = false;
				return(true);
			}
			case 2:
			case 3:
			case 4: {
				productChanged = false;
				parentWin.closePanel(this, null);
				return(true);
			}
		}
		return(false);
	}

	/**
	 * Is the product checked out by someone else.
	 */
	private boolean productCheckedOut() {
		// A null owner means nobody holds the draft; otherwise it counts as locked only when the
		// owner differs from the current user's id.
		String userId = draft.getCheckedOutBy();

		if(userId == null) {
			return(false);
		}

		return(!userId.equals(UserSystem.getUserId()));
	}

	/**
	 * return the object that you want printed
     */
	public Object getPrintObject() {
		return(new Print(prodEditPanel.getFormPanel(),
			GUISystem.getParentDefWin(this), Str.getStr(STR_PRODUCT)));
	}

	public ProductEditor(ProductDraft d) {
		draft = d;
		draft.addProductPropertyListener(this);
		// Feeds the initial draft through the listener with property id 0, which also sets the
		// unsaved flag before any edit is made.
		productChanged(draft, 0);
	}
}
