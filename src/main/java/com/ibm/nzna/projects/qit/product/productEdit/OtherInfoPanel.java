/*
 * Shows a product's base model, offering, customer, warranty, input and source in six fixed rows,
 * and writes edits back to the Product. setProduct registers the panel as the product's property
 * listener and calls refresh, which copies product values into the widgets; productChanged
 * refreshes again when the base model, customer, warranty or offering changes. Combo selections
 * reach the product through actionPerformed, while the two text fields are written only when they
 * lose focus. The processActions flag is shared by refresh and actionPerformed, so selections made
 * while loading are not written back to the product.
 */
package com.ibm.nzna.projects.qit.product.productEdit;

import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductPropertyListener;
import com.ibm.nzna.projects.common.quest.type.TypeCustomerRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeOfferingRec;
import com.ibm.nzna.projects.common.quest.type.TypeWarrantyRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import com.ibm.nzna.projects.qit.app.DataLengths;

/**
 * This class is used to display/change the other information for the Product
 */
public class OtherInfoPanel extends DPanel implements ActionListener, FocusListener, ProductPropertyListener, AppConst, ProductConst {

	public JLabel st_BASE = new JLabel(Str.getStr(STR_BASE_MODEL));
	public JTextField ef_BASE = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, DataLengths.LENGTH_BASE_MODEL), "", 0);

	public JLabel st_OFFERING = new JLabel("*" + Str.getStr(STR_OFFERING));
	public JLabel st_CUSTOMER = new JLabel("*" + Str.getStr(STR_CUSTOMER));
	public JLabel st_WARRANTY = new JLabel("*" + Str.getStr(STR_WARRANTY));
	public JLabel st_INPUT = new JLabel(Str.getStr(STR_INPUT));
	public JLabel st_SOURCE = new JLabel(Str.getStr(STR_SOURCE));

	public JComboBox cb_OFFERING = new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_OFFERING));
	public JComboBox cb_CUSTOMER = new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_CUSTOMER));
	public JComboBox cb_WARRANTY = new JComboBox(TypeList.getLongWarrantyList());
	public JLabel stt_INPUT = new JLabel();
	public JTextField ef_SOURCE = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254), "", 0);
	public Product product = null;
	/**
	 * JComboBox.setSelectedItem fires ActionEvents, so refresh sets this to false while it fills
	 * the combos; actionPerformed ignores events until it is true again, which keeps a load from
	 * calling the product's setters.
	 */
	private boolean processActions = true;

	public OtherInfoPanel() {
		setBackground(Color.white);
		setPreferredSize(new Dimension(650, GUISystem.getRowHeight() * 6));

		ef_BASE.addFocusListener(this);
		ef_SOURCE.addFocusListener(this);

		cb_WARRANTY.addActionListener(this);
		cb_CUSTOMER.addActionListener(this);
		ef_SOURCE.addActionListener(this);
		cb_OFFERING.addActionListener(this);

		setLayout(null);
		add(st_BASE);
		add(ef_BASE);
		add(st_OFFERING);
		add(cb_OFFERING);
		add(st_CUSTOMER);
		add(cb_CUSTOMER);
		add(st_WARRANTY);
		add(cb_WARRANTY);
		add(st_INPUT);
		add(stt_INPUT);
		add(st_SOURCE);
		add(ef_SOURCE);
	}

	/**
	 * Absolute layout with one row per field, each getRowHeight() tall. Labels sit at x 0 and
	 * fields at x 140; only the warranty combo stretches to the right edge. For example, with a
	 * row height of 20 and a width of 650, the rows start at y 0, 20, 40, 60, 80 and 100, and the
	 * warranty combo is 510 wide.
	 */
	public void doLayout() {
		Dimension d = getSize();
		int lw = 0;
		int lh = 0;
		int rh = GUISystem.getRowHeight();

		st_BASE.setBounds(lw, lh, 100, rh);
		ef_BASE.setBounds(lw + 140, lh, 100, rh);
		lh += rh;

		st_OFFERING.setBounds(lw, lh, 100, rh);
		cb_OFFERING.setBounds(lw + 140, lh, 200, rh);
		lh += rh;

		st_CUSTOMER.setBounds(lw, lh, 100, rh);
		cb_CUSTOMER.setBounds(lw + 140, lh, 200, rh);
		lh += rh;

		st_WARRANTY.setBounds(lw, lh, 100, rh);
		cb_WARRANTY.setBounds(lw + 140, lh, d.width - (lw + 140), rh);
		lh += rh;

		st_INPUT.setBounds(lw, lh, 100, rh);
		stt_INPUT.setBounds(lw + 140, lh, 100, rh);
		lh += rh;

		st_SOURCE.setBounds(lw, lh, 100, rh);
		ef_SOURCE.setBounds(lw + 140, lh, 200, rh);
		lh += rh;
	}

	/**
	 * The listener is moved only when a different product arrives, so passing the same product
	 * again just refreshes the widgets. A new pd must not be null, because it is registered before
	 * any check.
	 */
	public void setProduct(Product pd) {
		if (product != pd) {
			if (product != null) {
				product.removeProductPropertyListener(this);
			}
			product = pd;
			pd.addProductPropertyListener(this);
		}
		refresh();
	}

	private void refresh() {
		if (product != null) {
			String source = product.getSource();

			processActions = false;

			try {
				// A base model that is null or the text "NULL" in any case clears the field.
				if ((product.getBaseModel() == null) || (product.getBaseModel().toUpperCase().equals("NULL")) == true) {
					ef_BASE.setText("");
				} else {
					ef_BASE.setText(product.getBaseModel());
				}
				cb_CUSTOMER.setSelectedItem(TypeList.getInstance().objectFromInd(product.getCustomer(), TypeList.TYPE_CUSTOMER));
				cb_WARRANTY.setSelectedItem(TypeList.getInstance().objectFromInd(product.getWarranty(), TypeList.TYPE_WARRANTY));
				cb_OFFERING.setSelectedItem(TypeList.getInstance().objectFromInd(product.getOffering(), TypeList.TYPE_OFFERING));
				// always keep "(OPIC/M)" in source
				if ((product instanceof ProductDraft) && (((ProductDraft) product).isOPICM() == true)) {
					// The prefix is added only if the text is not already somewhere in the source.
					// For example, "ABC" on an OPIC/M draft is shown as "(OPIC/M) ABC".
					if (source.indexOf("(OPIC/M)") == -1)
						source = "(OPIC/M) " + source;
				}
				stt_INPUT.setText(product.getInput());
				ef_SOURCE.setText(source);
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				GUISystem.printBox("Info", "Could not populate the 'Other Info'. Please report this problem to the 1-800-555-0199 desk");
			}
			// The flag is reset after the try/catch, so combo events resume even when filling the
			// widgets throws.
			processActions = true;
		}
	}
	
	/**
	 * Only these four actions refresh the widgets; source, input and any other action are ignored.
	 * Property change is disabled on the product for the duration of the refresh and enabled again
	 * afterwards.
	 */
	public void productChanged(Product c, int act) {
		switch (act) {
			case Product.BASEMODEL:
			case Product.CUSTOMER:
			case Product.WARRANTY:
			case Product.OFFERING:
				c.setPropertyChangeEnabled(false);
				refresh();
				c.setPropertyChangeEnabled(true);
				break;
		}
	}

	public void focusGained(FocusEvent fe) {
	}

	/**
	 * Text fields update the product only here, on focus loss, not on each keystroke.
	 */
	public void focusLost(FocusEvent fe) {
		if (fe.getSource() == ef_BASE) {
			product.setBaseModel(ef_BASE.getText());
		} else if (fe.getSource() == ef_SOURCE) {
			String source = ef_SOURCE.getText();

			// always keep "(OPIC/M)" in source
			if ((product instanceof ProductDraft) && (((ProductDraft) product).isOPICM() == true)) {
				if (source.indexOf("(OPIC/M)") == -1)
					source = "(OPIC/M) " + source;
			}
			if (source != null) {
				// The length check runs after the prefix is added, so 250 typed characters become
				// 259 and are logged instead of stored; only sources of up to 253 characters reach
				// the product.
				if (source.length() < 254) {
					product.setSource(source);
				} else {
					LogSystem.log(LogSystem.LOG_SEVERE, "Cannot Set Source to " + source);
				}
			}
		}
	}

	/**
	 * Each combo maps its selected type record to its index for the product. Because of the cast,
	 * the selected item must be a record of the matching type.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (processActions) {
			if (evt.getSource() == cb_WARRANTY) {
				product.setWarranty(((TypeWarrantyRec) cb_WARRANTY.getSelectedItem()).getInd());
			}
			if (evt.getSource() == cb_OFFERING) {
				product.setOffering(((TypeOfferingRec) cb_OFFERING.getSelectedItem()).getInd());
			}
			if (evt.getSource() == cb_CUSTOMER) {
				product.setCustomer(((TypeCustomerRec) cb_CUSTOMER.getSelectedItem()).getInd());
			}
		}
	}

	/**
	 * Only the five input widgets change; the labels, including the input value label, keep their
	 * state.
	 */
	protected void setEditable(boolean allow) {
		cb_CUSTOMER.setEnabled(allow);
		cb_OFFERING.setEnabled(allow);
		cb_WARRANTY.setEnabled(allow);
		ef_BASE.setEnabled(allow);
		ef_SOURCE.setEnabled(allow);
	}

	/**
	 * The listener is removed first, and then every component is detached and nulled. After this
	 * call, any event handler or refresh would find null fields, so it must be the last call on
	 * the panel.
	 */
	public void free() {
		if (product != null) {
			product.removeProductPropertyListener(this);
		}
		remove(st_BASE);
		st_BASE = null;
		remove(ef_BASE);
		ef_BASE = null;
		remove(st_OFFERING);
		st_OFFERING = null;
		remove(st_CUSTOMER);
		st_CUSTOMER = null;
		remove(st_WARRANTY);
		st_WARRANTY = null;
		remove(st_INPUT);
		st_INPUT = null;
		remove(st_SOURCE);
		st_SOURCE = null;
		remove(cb_OFFERING);
		cb_OFFERING = null;
		remove(cb_CUSTOMER);
		cb_CUSTOMER = null;
		remove(cb_WARRANTY);
		cb_WARRANTY = null;
		remove(stt_INPUT);
		stt_INPUT = null;
		remove(ef_SOURCE);
		ef_SOURCE = null;
		product = null;
	}
}
