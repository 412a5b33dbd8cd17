package com.ibm.nzna.projects.qit.product.productExport;

import com.ibm.nzna.projects.qit.product.manager.views.PMView;

import java.util.Vector;

//------------------------------------------------------------------------------
/**
 * The property class for a wizard used to set up and export product
 * information to a file.
 */
//------------------------------------------------------------------------------

public class ProductExportProperty
{
	/**
	 * One instance is shared by every step of the wizard, which gets it in its constructor, so
	 * values saved by one step are seen by the later ones. The three export type values must stay
	 * distinct constants because ProductSetStep switches on them.
	 */
	public static final int	EXPORT_TYPE_ALL_PRODUCTS_IN_VIEW	= 1;
	public static final int	EXPORT_TYPE_SELECTED_PRODUCTS		= 2;
	public static final int	EXPORT_TYPE_VIEWABLE_PRODUCTS		= 3;

	/**
	 * Null until ProductFileStep saves a name; the saved name always ends in ".csv", in any letter
	 * case.
	 */
	private String			filename = null;
	/**
	 * The Vectors below are stored and returned as the same object, not copied, so a caller
	 * changing one afterwards changes what the export sees.
	 */
	private Vector			productVec = null;
	private Vector			selectedProducts = null;
	/**
	 * ProductSetStep disables the viewable and selected options when these Vectors are null or
	 * empty when it is built.
	 */
	private Vector			viewableProducts = null;
	/**
	 * When null, ProductSetStep disables the all-products-in-view option.
	 */
	private PMView			view = null;
	/**
	 * Field names in the order the user arranged them in the exported list; only set when at least
	 * one field was chosen.
	 */
	private Vector			fields = null;
	private int				exportedProducts = 0;
	/**
	 * Starts at 0, which matches none of the export type constants, so no option is reselected
	 * until ProductSetStep saves a choice.
	 */
	private int				exportType = 0;

	//------------------------------------------------------------------------------
	/**
	 * Method used to set the filename of the file to be exported.
	 *
	 * @param	String		name		Filename to export to
	 */
	//------------------------------------------------------------------------------
	public void setFilename(String name)
	{
		filename = name;
	}

	//------------------------------------------------------------------------------
	/**
	 * Method used to get the filename of the file to be exported.
	 *
	 * @return	String		filename
	 */
	//------------------------------------------------------------------------------
	public String getFilename()
	{
		return filename;
	}

	//------------------------------------------------------------------------------
	/**
	 * Method used to set the product list to be exported from.
	 *
	 * @param	Vector		productVec		Products to be exported
	 */
	//------------------------------------------------------------------------------
	public void setProductVec(Vector productVec)
	{
		this.productVec = productVec;
	}

	//------------------------------------------------------------------------------
	/**
	 * Method used to get the product list to be exported.
	 *
	 * @return	Vector
	 */
	//------------------------------------------------------------------------------
	public Vector getProductVec()
	{
		return productVec;
	}

	//------------------------------------------------------------------------------
	/**
	 * Method used to get the list of field names being exported.
	 *
	 * @return	Vector		fieldNames
	 */
	//------------------------------------------------------------------------------
	public Vector getFieldNames()
	{
		return fields;
	}

	//------------------------------------------------------------------------------
	/**
	 * Method used to set the list of field names being exported.
	 *
	 * @param	Vector		field names to be exported.
	 */
	//------------------------------------------------------------------------------
	public void setFieldNames(Vector fields)
	{
		this.fields = fields;
	}

	//------------------------------------------------------------------------------
	/**
	 * Method used to set the count of products exported.
	 *
	 * @param	int		number of products exported.
	 */
	//------------------------------------------------------------------------------
	public void setExportedProducts(int count)
	{
		this.exportedProducts = count;
	}

	//------------------------------------------------------------------------------
	/**
	 * Method used to get the count of products exported.
	 *
	 * @return	int		number of products exported.
	 */
	//------------------------------------------------------------------------------
	public int getExportedProducts()
	{
		return exportedProducts;
	}
	//------------------------------------------------------------------------------
	/**
	 * Method used to set what type of items user wishes to export.
	 *
	 * @param	int		exportType
	 */
	//------------------------------------------------------------------------------
	public void setExportType(int type)
	{
		exportType = type;
	}

	//------------------------------------------------------------------------------
	/**
	 * Method used to get what type of items user wishes to export.
	 *
	 * @return	int		exporttype
	 */
	//------------------------------------------------------------------------------
	public int getExportType()
	{
		return exportType;
	}

	//------------------------------------------------------------------------------
	/**
	 * Method used to set what the viewable items are.
	 *
	 * @param	Vector		viewableProducts
	 */
	//------------------------------------------------------------------------------
	public void setViewableProducts(Vector viewable)
	{
		viewableProducts = viewable;
	}

	//------------------------------------------------------------------------------
	/**
	 * Method used to get what the viewable items are.
	 *
	 * @return	Vector		viewableProducts
	 */
	//------------------------------------------------------------------------------
	public Vector getViewableProducts()
	{
		return viewableProducts;
	}

	//------------------------------------------------------------------------------
	/**
	 * Method used to set what the selected items are.
	 *
	 * @param	Vector		selectedProducts
	 */
	//------------------------------------------------------------------------------
	public void setSelectedProducts(Vector selected)
	{
		selectedProducts = selected;
	}

	//------------------------------------------------------------------------------
	/**
	 * Method used to get what the selected items are.
	 *
	 * @return	Vector		selectedProducts
	 */
	//------------------------------------------------------------------------------
	public Vector getSelectedProducts()
	{
		return selectedProducts;
	}

	//------------------------------------------------------------------------------
	/**
	 * Method used to set the PMView associated with the export.
	 *
	 * @param	PMView		view		View to export from.
	 */
	//------------------------------------------------------------------------------
	public void setPMView(PMView pmview)
	{
		view = pmview;
	}

	//------------------------------------------------------------------------------
	/**
	 * Method used to get the view associated with the export.
	 *
	 * @return	PMView		view		View to export from.
	 */
	//------------------------------------------------------------------------------
	public PMView getPMView()
	{
		return view;
	}
}
