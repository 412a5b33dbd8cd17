package com.ibm.nzna.projects.qit.product.productEdit.wizard;

import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductPropertyListener;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.productEdit.ProductInfoPanel;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;

import javax.swing.JLabel;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * Implements the first step in the product creation process. The
 * wizard will enable/disable the 'Next' button depending on if the
 * minimum fields have been entered
 */
public class ProductInfoStep extends WizardStep implements ProductPropertyListener, DataLengths, AppConst, ProductConst {
	private ProductDraft draft = null;
	private ProductInfoPanel infoPanel = null;
	private JLabel st_HELP = new JLabel("**Press 'Enter' after entering the Model/Part Number to register");
	private Wizard wizard = null;
	private boolean saved = false;

	/**
	 * Creates a ProductInfoPanel used to gather the minimum product information
	 * as part of the product creation process.
	 * @param w The wizard this step is being added to
	 * @param p A product draft
	 */
	public ProductInfoStep(Wizard w, ProductDraft p) {
		super();
		setWizard(w);
		wizard = w;
		draft = p;
		// Registering here lets productChanged turn the wizard's Next button on or off as fields
		// are entered.
		draft.addProductPropertyListener(this);
		infoPanel = new ProductInfoPanel();
		infoPanel.setProduct(draft);
		infoPanel.setOpaque(false);
		// A null layout means nothing is placed until doLayout sets explicit bounds.
		setLayout(null);

		add(infoPanel);
		add(st_HELP);
	}

	/**
	 * Lays out the component on the panel
	 */
	public void doLayout() {
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();
		int x = 2;
		int y = 10;

		super.doLayout();
		// The info panel gets six rows and the help label one row under it, both inset 2 pixels on
		// each side. For example, a 400-pixel-wide step gives both a width of 396.
		infoPanel.setBounds(x, y, (size.width - (x * 2)), (rowHeight * 6));
		y += (rowHeight * 6);
		st_HELP.setBounds(x, y, (size.width - (x * 2)), rowHeight);
	}

	/**
	 * Checks that the basic information gathered on this screen has been
	 * entered and, if so, marks the product as saved.
	 * @return boolean result of save
	 */
	public boolean saveInfo() {
		boolean rc = false;
		// Product type 2 needs a sub category and part number where the other types need a machine
		// and model.
		if (draft.getProductType() == TypeList.PRODUCTTYPE_OPTION) {
			if (draft.getBrand() != null && draft.getFamily() != null && draft.getProject() != null && draft.getSubCategory() != null
				&& draft.getPartNumber() != null)
				rc = true;
		} else if (draft.getBrand() != null && draft.getFamily() != null && draft.getProject() != null && draft.getMachine() != null
			&& draft.getModel() != null)
			rc = true;

		if (rc == false)
			GUISystem.printBox(WinUtil.getParentJDialog(this), "Info", "Please select/enter an item for each field");
		else
			infoPanel.setProductSaved(true);
		// saved always holds the result of the most recent check.
		saved = rc;
		return (rc);
	}

	/**
	 * Nothing to refresh on this step.
	 */
	public void refreshInfo() {
	}

	/**
	 * Returns the title to add on the viewing screen
	 */
	public String getTitle() {
		return ("<html><body><font size=2 face=\"Helvetica, Arial\"><b>New Product Wizard</b><br>&nbsp;&nbsp;&nbsp;Please select the product's Categorization</font></body></html>");
	}

	/**
	 * product editor listener, both by QIT and the panels
	 */
	public void productChanged(Product p, int propertyType) {
		boolean rc = false;

		// Changes that arrive while another step is showing are ignored.
		if (wizard.getCurrentStep() == this) {
			// Only these property types cause the required fields to be checked again.
			if (propertyType == Product.BRAND || propertyType == Product.PARTNUMBER || propertyType == Product.FAMILY || propertyType == Product.MODEL
				|| propertyType == Product.MACHINE || propertyType == Product.SUBCATEGORY) {
				if (draft.getProductType() == TypeList.PRODUCTTYPE_OPTION) {
					if (draft.getBrand() != null && draft.getFamily() != null && draft.getProject() != null && draft.getSubCategory() != null
						&& draft.getPartNumber() != null)
						rc = true;
				} else if (draft.getBrand() != null && draft.getFamily() != null && draft.getProject() != null && draft.getMachine() != null
					&& draft.getModel() != null)
					rc = true;

				wizard.enableNext(rc);
				// Once the info panel reports the product as saved, Next stays enabled even if a
				// required field is now empty.
				if (rc || infoPanel.getProductSaved()) {
					wizard.enableNext(true);
					saved = true;
				} else {
					wizard.enableNext(false);
					saved = false;
				}
			}
		}
	}

	public boolean getMustSave() {
		return (infoPanel.getMustSave());
	}

	public boolean getSaved() {
		return (saved);
	}

}
