/*
 * Shows one side of a product comparison by wrapping a ProductEditPanel, editable only when the
 * product is a ProductDraft. setProduct stores the product and starts a thread named
 * THREAD_REFRESH_PREVIEW. run reads that name to pick its work, disables the application, pushes
 * the product into the edit panel on the Swing event thread and then re-enables it.
 * setChangedLabel lets a caller flag a differing field by putting the red-star string in front of
 * that field's label and turning the label red. The int constants are the field codes it accepts.
 */
package com.ibm.nzna.projects.qit.product.compare;

import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.productEdit.ProductEditPanel;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel that holds the edit components for editing products
 *
 */
public class ProductCompareEditPanel extends JPanel
	implements ProductConst, AppConst, Runnable {

	/**
	 * The thread name doubles as the operation key that run() compares against.
	 */
	private static final String THREAD_REFRESH_PREVIEW = "RP";
	/**
	 * Field codes for setChangedLabel; a value outside 0 to 26 matches no case and changes
	 * nothing.
	 */
	public static final int BASE_MODEL 		= 0;
	public static final int BRAND 			= 1;
	public static final int CREATED 		= 2;
	public static final int CREATED_BY 		= 3;
	public static final int CUSTOMER 		= 4;
	public static final int DATES_FOR_COUNTRY = 5;
	public static final int FAMILY 			= 6;
	public static final int FAMILYTYPE 		= 7;
	public static final int INPUT 			= 8;
	public static final int LAST_OPICM_UPDATE 		= 9;
	public static final int LAST_TOUCHED_BY 	=10;
	public static final int MACHINE 			=11;
	public static final int MODEL 				=12;
	public static final int OFFERING 			=13;
	public static final int OPICM_DESCRIPT 		=14;
	public static final int PARTNUM 			=15;
	public static final int PRODUCT_DRAFT 		=16;
	public static final int PRODUCT_IND 		=17;
	public static final int PROJECTNAME 		=18;
	public static final int QUEST_DESCRIPT 		=19;
	public static final int SOURCE 				=20;
	public static final int WARRANTY 			=21;
	public static final int LOCATION 			=22;
	public static final int PRODUCT_DRAFT_IND 	=23;
	public static final int DRAFT_CREATED_ON 	=24;
	public static final int LAST_TOUCHED_ON 	=25;
	public static final int PROD_NUM 			=26;

	/**
	 * Created in initialize, which the constructor calls; every other method reaches into it.
	 */
	private ProductEditPanel editPanel = null;
	/**
	 * Stays null until setProduct is called.
	 */
	private Product product = null;

	public ProductCompareEditPanel() {
		initialize();
	}

	/**
	 * build the panel
	 *
	 * @return <b>true</b>
	 */
	public boolean initialize() {
		editPanel = new ProductEditPanel();
		// At construction product is still null, so this call changes nothing; editability is
		// first set through refreshPreview after setProduct.
		setProperties();
		this.setLayout(new BorderLayout());
		this.add(editPanel);
		return true;
	}

	/**
	 * disable the panels if the provided product is not a product draft
	 */
	public void setProperties() {
		// A null product leaves editability as it was. A non-null product that is not a draft
		// always reaches the second branch and becomes read-only.
		if (product != null) {
			if (product instanceof ProductDraft) {
				editPanel.setEditable(true);
			} else if (product instanceof Product) {
				editPanel.setEditable(false);
			}
		}
	}

	/**
	 * save the product
	 *
	 * @return int
	 */
	public int saveProduct(){
		// Passes on ProductEditPanel's result unchanged.
		return editPanel.saveProduct();
	}

	public JComponent getJComponent() {
		return this;
	}

	/**
	 * Marks the label of the given field as differing from the compared product
	 */
	public void setChangedLabel(int changeNumber){
		// Each call adds one more red-star prefix, so flagging the same code twice shows two
		// prefixes. MACHINE and FAMILYTYPE both mark st_MACHINE, and MODEL and PARTNUM both mark
		// st_MODEL. LAST_OPICM_UPDATE, OPICM_DESCRIPT, PRODUCT_DRAFT and QUEST_DESCRIPT leave the
		// panel as it is.
		switch(changeNumber){
			case BASE_MODEL:
				editPanel.otherInfoPanel.st_BASE.setText(Str.getStr(STR_RED_STAR)+editPanel.otherInfoPanel.st_BASE.getText());
				editPanel.otherInfoPanel.st_BASE.setForeground(Color.red);
				break;
			case BRAND:
				editPanel.productInformation.st_BRAND.setText(Str.getStr(STR_RED_STAR)+editPanel.productInformation.st_BRAND.getText());
				editPanel.productInformation.st_BRAND.setForeground(Color.red);
				break;
			case CREATED:
				// The database info fields read their current text through getJLabel() but are
				// given the new text and colour through the field itself. If the label reads
				// "Created", it becomes the red-star string followed by "Created".
				editPanel.databaseInfoPanel.createdOn.setText(Str.getStr(STR_RED_STAR)+editPanel.databaseInfoPanel.createdOn.getJLabel().getText());
				editPanel.databaseInfoPanel.createdOn.setForeground(Color.red);
				break;
			case CREATED_BY:
				editPanel.databaseInfoPanel.createdBy.setText(Str.getStr(STR_RED_STAR)+editPanel.databaseInfoPanel.createdBy.getJLabel().getText());
				editPanel.databaseInfoPanel.createdBy.setForeground(Color.red);
				break;
			case CUSTOMER:
				editPanel.otherInfoPanel.st_CUSTOMER.setText(Str.getStr(STR_RED_STAR)+editPanel.otherInfoPanel.st_CUSTOMER.getText());
				editPanel.otherInfoPanel.st_CUSTOMER.setForeground(Color.red);
				break;
			case DATES_FOR_COUNTRY:
				editPanel.datePanel.st_COUNTRY.setText(Str.getStr(STR_RED_STAR)+editPanel.datePanel.st_COUNTRY.getText());
				editPanel.datePanel.st_COUNTRY.setForeground(Color.red);
				break;
			case FAMILY:
				editPanel.productInformation.st_FAMILY.setText(Str.getStr(STR_RED_STAR)+editPanel.productInformation.st_FAMILY.getText());
				editPanel.productInformation.st_FAMILY.setForeground(Color.red);
				break;
			case FAMILYTYPE:
				editPanel.productInformation.st_MACHINE.setText(Str.getStr(STR_RED_STAR)+editPanel.productInformation.st_MACHINE.getText());
				editPanel.productInformation.st_MACHINE.setForeground(Color.red);
				break;
			case INPUT:
				editPanel.otherInfoPanel.st_INPUT.setText(Str.getStr(STR_RED_STAR)+editPanel.otherInfoPanel.st_INPUT.getText());
				editPanel.otherInfoPanel.st_INPUT.setForeground(Color.red);
				break;
			case LAST_OPICM_UPDATE:
				break;
			case LAST_TOUCHED_BY :
				editPanel.databaseInfoPanel.lastTouchedBy.setText(Str.getStr(STR_RED_STAR)+editPanel.databaseInfoPanel.lastTouchedBy.getJLabel().getText());
				editPanel.databaseInfoPanel.lastTouchedBy.setForeground(Color.red);
				break;
			case MACHINE:
				editPanel.productInformation.st_MACHINE.setText(Str.getStr(STR_RED_STAR)+editPanel.productInformation.st_MACHINE.getText());
				editPanel.productInformation.st_MACHINE.setForeground(Color.red);
				break;
			case MODEL:
				editPanel.productInformation.st_MODEL.setText(Str.getStr(STR_RED_STAR)+editPanel.productInformation.st_MODEL.getText());
				editPanel.productInformation.st_MODEL.setForeground(Color.red);
				break;
			case OFFERING:
				editPanel.otherInfoPanel.st_OFFERING.setText(Str.getStr(STR_RED_STAR)+editPanel.otherInfoPanel.st_OFFERING.getText());
				editPanel.otherInfoPanel.st_OFFERING.setForeground(Color.red);
				break;
			case OPICM_DESCRIPT:
				break;
			case PARTNUM:
				editPanel.productInformation.st_MODEL.setText(Str.getStr(STR_RED_STAR)+editPanel.productInformation.st_MODEL.getText());
				editPanel.productInformation.st_MODEL.setForeground(Color.red);
				break;
			case PRODUCT_DRAFT :
				break;
			case PRODUCT_IND:
				editPanel.databaseInfoPanel.activeProductInd.setText(Str.getStr(STR_RED_STAR)+editPanel.databaseInfoPanel.activeProductInd.getJLabel().getText());
				editPanel.databaseInfoPanel.activeProductInd.setForeground(Color.red);
				break;
			case PROJECTNAME:
				editPanel.productInformation.st_PROJECT.setText(Str.getStr(STR_RED_STAR)+editPanel.productInformation.st_PROJECT.getText());
				editPanel.productInformation.st_PROJECT.setForeground(Color.red);
				break;
			case QUEST_DESCRIPT:
				break;
			case SOURCE:
				editPanel.otherInfoPanel.st_SOURCE.setText(Str.getStr(STR_RED_STAR)+editPanel.otherInfoPanel.st_SOURCE.getText());
				editPanel.otherInfoPanel.st_SOURCE.setForeground(Color.red);
				break;
			case WARRANTY:
				editPanel.otherInfoPanel.st_WARRANTY.setText(Str.getStr(STR_RED_STAR)+editPanel.otherInfoPanel.st_WARRANTY.getText());
				editPanel.otherInfoPanel.st_WARRANTY.setForeground(Color.red);
				break;
			case LOCATION:
				// For LOCATION the flag goes on the locale panel's help component, not on a field
				// label.
				editPanel.localePanel.help.setText(Str.getStr(STR_RED_STAR)+editPanel.localePanel.help.getText());
				editPanel.localePanel.help.setForeground(Color.red);
				break;
			case PRODUCT_DRAFT_IND:
				editPanel.databaseInfoPanel.draftProductInd.setText(Str.getStr(STR_RED_STAR)+editPanel.databaseInfoPanel.draftProductInd.getJLabel().getText());
				editPanel.databaseInfoPanel.draftProductInd.setForeground(Color.red);
				break;
			case DRAFT_CREATED_ON:
				editPanel.databaseInfoPanel.draftCreatedOn.setText(Str.getStr(STR_RED_STAR)+editPanel.databaseInfoPanel.draftCreatedOn.getJLabel().getText());
				editPanel.databaseInfoPanel.draftCreatedOn.setForeground(Color.red);
				break;
			case LAST_TOUCHED_ON:
				editPanel.databaseInfoPanel.lastTouchedOn.setText(Str.getStr(STR_RED_STAR)+editPanel.databaseInfoPanel.lastTouchedOn.getJLabel().getText());
				editPanel.databaseInfoPanel.lastTouchedOn.setForeground(Color.red);
				break;
			case PROD_NUM :
				// The part-number label belongs to editPanel itself, not to one of its sub-panels.
				editPanel.st_PROD_PARTNUM.setText(Str.getStr(STR_RED_STAR)+editPanel.st_PROD_PARTNUM.getText());
				editPanel.st_PROD_PARTNUM.setForeground(Color.red);
				break;
		}
	}

	/**
	 * <p>get the product bean
	 *
	 * @return <b>Product</b>
	 * @see com.ibm.nzna.projects.common.quest.product.Product
	 */
	public Product getProduct() {
		return product;
	}

	public void setProduct(Product prod) {
		// Returns at once, while the edit panel is updated later on another thread, so getProduct
		// already returns the new product before the panel shows it.
		product = prod;
		new Thread(this, THREAD_REFRESH_PREVIEW).start();
	}

	private void refreshPreview() {
		// Runs on the Swing event thread through invokeAndWait in run. setProperties comes after
		// setProduct so that editability follows the product just loaded.
		editPanel.setProduct(product);
		setProperties();
	}

	/**
	 * <p>Runs the operation named by the current thread's name
	 */
	public void run() {
		// The work is chosen by thread name; a thread with any other name only disables and
		// re-enables the application.
		String operation = Thread.currentThread().getName();
		// The application stays disabled during the refresh. The re-enable sits after the catch,
		// so an Exception that is logged there still leaves the application enabled.
		Qit.setEnabled(false);
		try {
			if (operation.equals(THREAD_REFRESH_PREVIEW)) {
				// invokeAndWait blocks this worker until refreshPreview has finished, so the
				// re-enable cannot come before the panel update.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						refreshPreview();
					}
				});
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
		Qit.setEnabled(true);
	}
	/**
	 * Returns the form panel
	 */
	public DPanel getFormPanel() {
		// The form panel's preferred size is set again on every call, before the panel is
		// returned.
		editPanel.getFormPanel().setPreferredSize(new Dimension(-1,-1));
		return editPanel.getFormPanel();
	}

	/**
	 * Returns the edit panel
	 */
	public ProductEditPanel getPanel() {
		// Returns the live edit panel, so changes made through it show directly in this view.
		return editPanel;
	}

}
