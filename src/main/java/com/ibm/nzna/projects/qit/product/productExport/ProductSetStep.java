/*
 * Builds the wizard step where the user chooses which set of products to export: only the selected
 * products, only the viewable ones, or all products in the view. The constructor reads the shared
 * ProductExportProperty, so the selected and viewable lists and the PMView must be set on it
 * before this step is created, and each radio button is disabled when its source is null or empty.
 * saveInfo records the choice as one of the EXPORT_TYPE constants and refuses to continue with
 * none picked. refreshInfo restores that choice when the step is shown again.
 */
package com.ibm.nzna.projects.qit.product.productExport;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

//------------------------------------------------------------------------------
/**
 * The first step in a wizard used to set up and export product information
 * to a file.
 */
//------------------------------------------------------------------------------

public class ProductSetStep extends WizardStep
		implements AppConst, ProductConst
{
	private ProductExportProperty	exportProperty = null;

	// GUI Components
	private JRadioButton	rb_SELECTED_PRODUCTS		= null;
	private JRadioButton	rb_VIEWABLE_PRODUCTS		= null;
	private JRadioButton	rb_ALL_PRODUCTS				= null;

	public ProductSetStep(Wizard wiz, ProductExportProperty property)
	{
		super();
		// The group makes the three choices mutually exclusive; it only needs to be a local
		// variable because the buttons keep it alive.
		ButtonGroup	butGroup = new ButtonGroup();

		setWizard(wiz);
		this.exportProperty = property;

		rb_SELECTED_PRODUCTS = new JRadioButton(Str.getStr(STR_ONLY_PRODUCTS_I_SELECTED));
		rb_VIEWABLE_PRODUCTS = new JRadioButton(Str.getStr(STR_ONLY_PRODUCTS_VIEWABLE));
		rb_ALL_PRODUCTS = new JRadioButton(Str.getStr(STR_ALL_PRODUCTS_IN_VIEW));

		setLayout(null);
		add(rb_SELECTED_PRODUCTS);
		add(rb_VIEWABLE_PRODUCTS);
		add(rb_ALL_PRODUCTS);

		butGroup.add(rb_SELECTED_PRODUCTS);
		butGroup.add(rb_VIEWABLE_PRODUCTS);
		butGroup.add(rb_ALL_PRODUCTS);

		// For example, with an empty selected-products vector and no view, only the viewable
		// choice stays enabled.
		if( exportProperty.getViewableProducts() == null ||
				exportProperty.getViewableProducts().size() == 0)
			rb_VIEWABLE_PRODUCTS.setEnabled(false);

		if( exportProperty.getSelectedProducts() == null ||
				exportProperty.getSelectedProducts().size() == 0)
			rb_SELECTED_PRODUCTS.setEnabled(false);

		if (exportProperty.getPMView() == null)
			rb_ALL_PRODUCTS.setEnabled(false);
	}

	/**
	 * Each button spans the width minus a 20-pixel margin on both sides, stacked from y 30 at one
	 * row height plus 2 pixels apart.
	 */
	public void doLayout()
	{
		Dimension	size = getSize();
		int			xStart = 20, yPos = 30;
		int			rowHeight = GUISystem.getRowHeight();

		rb_SELECTED_PRODUCTS.setBounds(xStart, yPos, size.width-xStart*2, rowHeight);
		yPos += (rowHeight+2);
		rb_VIEWABLE_PRODUCTS.setBounds(xStart, yPos, size.width-xStart*2, rowHeight);
		yPos += (rowHeight+2);
		rb_ALL_PRODUCTS.setBounds(xStart, yPos, size.width-xStart*2, rowHeight);
		yPos += (rowHeight+2);
	}

	/**
	 * At most one button can be selected because of the group, and none starts selected, so the
	 * user has to pick one before this returns true.
	 */
	public boolean saveInfo()
	{
		if (rb_ALL_PRODUCTS.isSelected())
		{
			exportProperty.setExportType(ProductExportProperty.EXPORT_TYPE_ALL_PRODUCTS_IN_VIEW);
		}
		else if (rb_SELECTED_PRODUCTS.isSelected())
		{
			exportProperty.setExportType(ProductExportProperty.EXPORT_TYPE_SELECTED_PRODUCTS);
		}
		else if (rb_VIEWABLE_PRODUCTS.isSelected())
		{
			exportProperty.setExportType(ProductExportProperty.EXPORT_TYPE_VIEWABLE_PRODUCTS);
		}
		else
		{
			GUISystem.printBox(WinUtil.getParentJDialog(this),
				Str.getStr(STR_ERROR), "Please select what you would like to export");
			return false;
		}

		return true;
	}

	/**
	 * An export type of 0, the initial value, matches no case, so no button is preselected on the
	 * first visit.
	 */
	public void refreshInfo()
	{
		// reselect the stored export type only if its button is available
		switch (exportProperty.getExportType())
		{
			case ProductExportProperty.EXPORT_TYPE_ALL_PRODUCTS_IN_VIEW:
				rb_ALL_PRODUCTS.setSelected(rb_ALL_PRODUCTS.isEnabled());
				break;
			case ProductExportProperty.EXPORT_TYPE_SELECTED_PRODUCTS:
				rb_SELECTED_PRODUCTS.setSelected(rb_SELECTED_PRODUCTS.isEnabled());
				break;
			case ProductExportProperty.EXPORT_TYPE_VIEWABLE_PRODUCTS:
				rb_VIEWABLE_PRODUCTS.setSelected(rb_VIEWABLE_PRODUCTS.isEnabled());
				break;
		}
	}

	public String getTitle()
	{
		return Str.getStr(STR_EXPORT_WIZ_TITLE_SET);
	}
}
