/*
 * Shows a product's database bookkeeping (indexes, creator, last change, OPIC/M key) as label
 * rows, and edits a single flag that lets OPIC/M update the product. setProduct registers the
 * panel as a property listener on the product and fills the labels; every property change
 * re-enters setProduct, which just refreshes. Drafts show both their own index and the index of
 * the product they come from, while other products show NA for all draft fields. free detaches the
 * listener and drops every component, so the panel cannot be used afterwards.
 */
package com.ibm.nzna.projects.qit.product.productEdit;

import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductPropertyListener;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.ListPanel;
import com.ibm.nzna.shared.gui.ValueLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

//	-------------------
//	Title:	Database Information panel
//
public class DatabaseInfoPanel extends ListPanel implements Authority, ActionListener,
																		ProductPropertyListener, 
																		AppConst, ProductConst {
	/**
	 * The "0" and "-" texts are only shown until the first setProduct.
	 */
	public ValueLabel activeProductInd = new ValueLabel(Str.getStr(STR_ACTIVE_PRODUCT_IND), new JLabel("0"));
	public ValueLabel draftProductInd = new ValueLabel(Str.getStr(STR_DRAFT_PRODUCT_IND), new JLabel("0"));
	public ValueLabel lastTouchedBy = new ValueLabel(Str.getStr(STR_LAST_TOUCHED_BY), new JLabel("-"));
	public ValueLabel lastTouchedOn = new ValueLabel(Str.getStr(STR_LAST_TOUCHED_ON), new JLabel("-"));
	public ValueLabel createdOn = new ValueLabel(Str.getStr(STR_CREATED_ON), new JLabel("-"));
	public ValueLabel createdBy = new ValueLabel(Str.getStr(STR_CREATED_BY), new JLabel("-"));
	public ValueLabel OPICMKey = new ValueLabel("OPIC/M Key", new JLabel("-"));
	public ValueLabel draftCreatedBy = new ValueLabel("Draft Created By", new JLabel("-"));
 	public ValueLabel draftCreatedOn = new ValueLabel("Draft Created On", new JLabel("-"));
 	public JCheckBox ck_ALLOW_OPICM = new JCheckBox("Allow OPIC/M to update");
	public Product product = null;
	
	/**
	 * Constructor, lays out the labels of the panel.
	 */
	public DatabaseInfoPanel() {
		this.setOpaque(false);
		// Sized to hold about 15 rows: the 9 value labels, 3 separator lines and the checkbox.
		setPreferredSize(new Dimension(650, GUISystem.getRowHeight() * 15));
	
		setValueLabelProperties(activeProductInd);
		setValueLabelProperties(draftProductInd);
		setValueLabelProperties(lastTouchedBy);
		setValueLabelProperties(lastTouchedOn);
		setValueLabelProperties(draftCreatedOn);
		setValueLabelProperties(draftCreatedBy);
		setValueLabelProperties(createdOn);
		setValueLabelProperties(createdBy);
		setValueLabelProperties(OPICMKey);
		
		ck_ALLOW_OPICM.setBackground(Color.white); 

		setPadding(3);
		ck_ALLOW_OPICM.addActionListener(this);
		
		add(activeProductInd);
		add(createdOn);
		add(createdBy);

		add(new JLabel("______________________________"));
		add(draftProductInd);
		add(draftCreatedBy);
		add(draftCreatedOn);
		add(new JLabel("______________________________"));
		add(lastTouchedBy);
		add(lastTouchedOn);
		add(new JLabel("______________________________"));
		add(OPICMKey);
		// The checkbox is always created and wired, but only users with BPM authority see it.
		if (UserSystem.hasBPMAuth()) add(ck_ALLOW_OPICM);
	}
	
	private void setValueLabelProperties(ValueLabel label) {
		label.setDescriptionWidth(150);
	}
	
	/**
	 * set product
	 */
	public void setProduct(final Product p) {
		// Comparison is by reference, so passing the current product again skips re-registering
		// and only refreshes. p must be non-null, since it is dereferenced to add the listener and
		// again in refresh.
		if (product != p) {
			if (product != null) {
				product.removeProductPropertyListener(this);
			}
			product = p;
			// Registering here means the panel follows later changes to this product without
			// further calls.
			p.addProductPropertyListener(this);
		}
		refresh();
	}
	

	/**
	 * Called by the product for any property; the propertyInd is ignored and the whole panel is
	 * refreshed.
	 */
	public void productChanged(final Product product, final int propertyInd) {
		setProduct(product);
	}
	/**
	 * Re-read all information about the product
	 * and show it in the labels.
	 */
	private void refresh() {
		// Drafts show two indexes: activeProductInd shows the product the draft came from and
		// draftProductInd shows the draft's own index.
		if (product instanceof ProductDraft) {
			activeProductInd.setValue("" + ((ProductDraft) product).getExistingProductInd());
			draftProductInd.setValue("" + ((ProductDraft) product).getProductInd());
			draftCreatedOn.setValue(DateSystem.prettyDateFromStamp(((ProductDraft) product).getStartDate()));
			draftCreatedBy.setValue(UserSystem.getNameFromUserId(((ProductDraft) product).getDraftCreatedBy()));
			if (((ProductDraft) product).getOPICMKey() != null) {
				OPICMKey.setValue(((ProductDraft) product).getOPICMKey());
			} else {
				OPICMKey.setValue("NA");				
			}
		} else {
			activeProductInd.setValue("" + product.getProductInd());
			draftProductInd.setValue("NA");
			draftCreatedOn.setValue("NA");
			draftCreatedBy.setValue("NA");	
			OPICMKey.setValue("NA");
		}
		// Only last-touched-on is guarded against null; the other timestamps and user ids go
		// straight to the formatters.
		if (product.getLastTouchedOn() != null) {
			lastTouchedOn.setValue(DateSystem.prettyDateFromStamp(product.getLastTouchedOn()));
		} else {
			lastTouchedOn.setValue("-");	
		}
		lastTouchedBy.setValue(UserSystem.getNameFromUserId(product.getLastTouchedBy()));
		createdOn.setValue(DateSystem.prettyDateFromStamp(product.getCreatedOn()));
		createdBy.setValue(UserSystem.getNameFromUserId(product.getCreatedBy()));
		// Keeps the checkbox in step with the product, including after changes made elsewhere.
		ck_ALLOW_OPICM.setSelected(product.getOPICMImport());
	}
	
	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == ck_ALLOW_OPICM) {
			// Writes straight to the product on every click; the product's listeners, this panel
			// among them, may then refresh it.
			product.setOPICMImport(ck_ALLOW_OPICM.isSelected());
		}

	}
	
	public void setEditable(boolean isEditable) {
		// Only the OPIC/M flag is editable; all other rows are read-only labels.
		ck_ALLOW_OPICM.setEnabled(isEditable);
	}
	/**
	 * Free all memory gained by the screen.
	 */
	public void free() {
		remove(activeProductInd);
		activeProductInd = null;
		remove(draftProductInd);
		draftProductInd = null;
		remove(lastTouchedBy);
		lastTouchedBy = null;
		remove(lastTouchedOn);
		lastTouchedOn = null;
		remove(createdOn);
		createdOn = null;
		remove(createdBy);
		createdBy = null;
		remove(OPICMKey);
		OPICMKey = null;
		remove(draftCreatedBy);
		draftCreatedBy = null;
		remove(draftCreatedOn);
		draftCreatedOn = null;
		remove(ck_ALLOW_OPICM);
		ck_ALLOW_OPICM = null;
		// Detaching the listener stops the product from calling back into a panel whose labels are
		// now null.
		if (product != null) {
			product.removeProductPropertyListener(this);
		}
		product = null;
	}
}
