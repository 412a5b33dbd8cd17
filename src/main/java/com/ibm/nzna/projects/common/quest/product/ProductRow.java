package com.ibm.nzna.projects.common.quest.product;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.shared.gui.ExtendedMultiListRow;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.gui.MultiListSort;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.Text;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

/**
 * Row object for when listing Products.
 */
public class ProductRow implements Serializable, ExtendedMultiListRow, MultiListRow, MultiListSort
{
	/**
	 * The serialVersionUID for this object
	 */
	static final long serialVersionUID                  = 1000001L;

	// Data IDs
	public static final int COL_LOCKED                  = 1;
	public static final int COL_PRODNUM                 = 2;
	public static final int COL_DESCRIPTION             = 3;
	public static final int COL_ANNOUNCEDATE            = 4;
	public static final int COL_CREATEDATE              = 5;
	public static final int COL_LASTTOUCHEDBY           = 6;
	public static final int COL_LASTTOUCHEDON           = 7;
	public static final int COL_WORKREQUIRED            = 8;
	public static final int COL_PROJECT                 = 9;
	public static final int COL_PRODUCTTYPE             = 10;
	public static final int COL_PRODUCTIND              = 11;
	public static final int COL_MACHINE                 = 12;
	public static final int COL_MODEL                   = 13;
	
	public static final int MAX_COLUMNS                 = 14;

	// Storage Data
	private String description                          = null;
	/**
	 * These arrays cache text wrapped for the current column width. Null means it is rebuilt on
	 * the next getData, so a setter that nulls one forces a rewrap.
	 */
	private String descriptionArray[]                   = null;
	private String projectArray[]                       = null;
	private String lastTouchedOnArray[]                 = null;
	private String createdOnArray[]                     = null;
	private String lastTouchedByArray[]                 = null;
	private String workRequiredArray[]                  = null;
	private String announceDateArray[]                  = null;
	private int existingProductInd                      = 0;	// The Existing Product Index
	private int productInd                              = 0;	// The Index of this row
	private String prodNum                              = null;	// Product Number
	private Image image                                 = null;
	private String originalLastTouchedBy                = null;
	private String lastTouchedOn                        = null;
	private String createdOn                            = null;
	private String createdBy                            = null;
	private String actualDate                           = null;
	private String targetDate                           = null;
	private String lastTouchedBy                        = null;
	private String workRequired                         = null;
	private TypeCategoryRec model                       = null;
	private int columnOrder[]                           = null;
	private boolean draft                               = false;
	private String project                              = null;
	private String productType                          = null;
	private String machineDesc                          = null;
	private String modelDesc                            = null;
	private Product product                             = null;

	/**
	 * ProductRow constructor. Builds a draft row from a ProductDraft and links the draft to it.
	 * @param draft ProductDraft
	 */
	public ProductRow(ProductDraft draft)
	{
		// Options show their part number, turned into a String by concatenation; other drafts show
		// the product number. The row is always flagged as a draft, with blank actual and target
		// dates.
		this(draft.getProductInd(), draft.getExistingProductInd(), (draft.isOption() ? ("" + draft.getPartNumber()) : draft.getProdNum()), draft.getDescription(), draft.getCreatedOn(), draft.getCreatedBy(), "", "", draft.getLastTouchedBy(), draft.getLastTouchedOn(), true);
		// Linking the draft means readProduct(false) returns 0 without reading, until a forced
		// read replaces it.
		product = draft;
	}
	/**
	 * ProductRow constructor
	 * @param productInd int
	 */
	public ProductRow(int productInd)
	{
		// Both indices are equal and every display field stays null. draft is false, so
		// readProduct loads a Product.
		this(productInd, productInd, null, null, null, null, null, null, null, null, false);
	}
	/**
	 * ProductRow constructor
	 * @param productInd int
	 * @param existingProductInd int
	 * @param prodNum String
	 * @param description String
	 * @param createdOn String
	 * @param createdBy String
	 * @param actualDate String
	 * @param targetDate String
	 * @param lastTouchedBy String
	 * @param lastTouchedOn String
	 * @param draft boolean
	 */
	public ProductRow(int productInd, int existingProductInd, String prodNum, String description, String createdOn, String createdBy, String actualDate, String targetDate, String lastTouchedBy, String lastTouchedOn, boolean draft)
	{
		this.productInd = productInd;
		this.existingProductInd = existingProductInd;

		this.description = description;
		this.createdOn = createdOn;
		this.createdBy = createdBy;
		this.actualDate = actualDate;
		this.targetDate = targetDate;
		this.lastTouchedBy = lastTouchedBy;
		this.lastTouchedOn = lastTouchedOn;
		this.draft = draft;
		this.prodNum = prodNum;

		// Trimmed so that sorting and equals treat values differing only in surrounding spaces as
		// the same.
		if (this.prodNum != null)
			this.prodNum = this.prodNum.trim();

		if (this.description != null)
			this.description = this.description.trim();

		// Initialise the column order
		columnOrder = new int[MAX_COLUMNS];

		setColumnOrderData(0, COL_LOCKED);
		setColumnOrderData(1, COL_PRODNUM);
		setColumnOrderData(2, COL_DESCRIPTION);
		setColumnOrderData(3, COL_ANNOUNCEDATE);
		setColumnOrderData(4, COL_CREATEDATE);
		setColumnOrderData(5, COL_LASTTOUCHEDBY);
		setColumnOrderData(6, COL_LASTTOUCHEDON);
		setColumnOrderData(7, COL_WORKREQUIRED);
		setColumnOrderData(8, COL_PROJECT);
		setColumnOrderData(9, COL_PRODUCTTYPE);
		setColumnOrderData(10, COL_PRODUCTIND);
		setColumnOrderData(11, COL_MACHINE);
		setColumnOrderData(12, COL_MODEL);

		// Fill the wrapped lines for column 1
		columnSized(COL_LOCKED, 500);
	}
	/**
	 * Get the actual data from the object for a column.
	 * @see #setColumnOrderData
	 * @param column int The column to get data for.
	 * @return Object The data object.
	 */
	public Object getColumnData(int column)
	{
		// column is a display position from 0 to MAX_COLUMNS - 1. It is mapped to a data ID
		// through columnOrder.
		return getData(column, columnOrder[column]);
	}
	/**
	 * Actually retrieve a data object
	 * @see #getColumnData
	 * @param column int The column the data is for (used if the MultiList wants the row to do stuff to it before returning)
	 * @param columnOrderIndex int The data object to return
	 * @return Object The data object to return
	 */
	private Object getData(int column, int columnOrderIndex)
	{
		switch (columnOrderIndex)
		{
			case COL_LOCKED:
			{
				return image;
			}
			case COL_PRODNUM:
			{
				return prodNum;
			}
			case COL_DESCRIPTION:
			{
				// If the list has not sized the column yet, it is wrapped at 500 pixels before the
				// cached lines are returned.
				if (descriptionArray == null)
					columnSized(column, 500);
				return descriptionArray;
			}
			case COL_ANNOUNCEDATE:
			{
				if (announceDateArray == null)
					columnSized(column, 500);
				return announceDateArray;
			}
			case COL_CREATEDATE:
			{
				if (createdOnArray == null)
					columnSized(column, 500);
				return createdOnArray;
			}
			case COL_LASTTOUCHEDBY:
			{
				if (lastTouchedByArray == null)
					columnSized(column, 500);
				return lastTouchedByArray;
			}
			case COL_LASTTOUCHEDON:
			{
				if (lastTouchedOnArray == null)
					columnSized(column, 500);
				return lastTouchedOnArray;
			}
			case COL_WORKREQUIRED:
			{
				if (workRequiredArray == null)
					columnSized(column, 500);
				return workRequiredArray;
			}
			case COL_PROJECT:
			{
				if (projectArray == null)
					columnSized(column, 500);
				return projectArray;
			}
			case COL_PRODUCTTYPE:
			{
				return productType;
			}
			case COL_PRODUCTIND:
			{
				return Integer.toString(productInd);
			}
			case COL_MACHINE:
			{
				return machineDesc;
			}
			case COL_MODEL:
			{
				return modelDesc;
			}
		}

		// A data ID matching no COL_ constant, such as 0 in an unset position, displays as an
		// empty string.
		return "";
	}
	/**
	 * Get the last Touched By string
	 * @return String The Last Touched By string
	 */
	public String getLastTouchedBy()
	{
		return lastTouchedBy;
	}
	/**
	 * Set the last Touched By string, remembering the original one the first time
	 * @param lastTouchedBy String The new Last Touched By string
	 */
	public void setLastTouchedBy(String lastTouchedBy)
	{
		// Only the first change records the original, so later edits keep the value from before
		// the first edit. If lastTouchedBy was null, the original stays null and the next call
		// captures the value then current.
		if (originalLastTouchedBy == null)
			originalLastTouchedBy = this.lastTouchedBy;
		this.lastTouchedBy = lastTouchedBy;
		lastTouchedByArray = null;
	}
	/**
	 * Is this product a draft
	 * @return boolean If this product is a Draft.
	 */
	public boolean isDraft()
	{
		return draft;
	}
	/**
	 * Adjust the Graphics Object before the data object for the specifies column is displayed. The Graphics object can modified to
	 * render the data in a particular way.
	 * @param column int The column that is being displayed on.
	 * @param g Graphics The G object as it need to be used.
	 */
	public void adjustColumnGraphics(int column, Graphics g)
	{
		switch (columnOrder[column])
		{
			case COL_ANNOUNCEDATE:
			{
				boolean drawRed = false;

				// With an actual date set, the colour is left as the caller set it.
				if ((actualDate == null) || (actualDate.length() == 0))
				{
					if (drawRed && (targetDate != null))
						g.setColor(Color.red);
					else
						g.setColor(Color.black);
				}

				break;
			}
			default:
			{
				g.setColor(Color.black);
				break;
			}
		}
	}
	/**
	 * Get the existing product index.
	 * @return int The product index of this product.
	 */
	public int getExistingProductInd()
	{
		return new Integer(existingProductInd).intValue();
	}
	/**
	 * Gets the product index that corresponds to this row. This may be the same as the existing product index.
	 * @return int The unique product index
	 */
	public int getProductInd()
	{
		return new Integer(productInd).intValue();
	}
	/**
	 * Getter method for the Description
	 * @return String The description
	 */
	public String getDescription()
	{
		return description;
	}
	/**
	 * Read the product from the database.
	 * @param forceRead boolean If a read should be forced, even if a read has been performed already.
	 * @return int Return Code from the product read.
	 */
	public int readProduct(boolean forceRead)
	{
		int returnCode = 0;

		// A forced read drops any cached or linked product, so the next step always goes to the
		// database.
		if (forceRead)
			product = null;

		if (product == null)
		{
			// The draft flag decides whether the row reloads as a ProductDraft or a Product.
			if (isDraft())
				product = new ProductDraft(productInd);
			else
				product = new Product(productInd);

			returnCode = product.readFromDatabase();
			if (returnCode != 0)
				product = null;
		}

		return returnCode;
	}
	/**
	 * Get the Product object that corresponds to this row. This will return null if it has not been read or linked.
	 * @return Product The Product.
	 */
	public Product getProduct()
	{
		return product;
	}
	/**
	 * Set the Product Number
	 * @param productNum String The Product Number
	 */
	public void setProdNum(String productNum)
	{
		prodNum = productNum;

		if (prodNum != null)
			prodNum = prodNum.trim();
	}
	/**
	 * Get the debug string for this row. Currently returns the Product Number and Description
	 * @return String The debug String.
	 */
	public String toString()
	{
		return new StringBuffer("(").append(prodNum).append(") ").append(description).toString();
	}
	/**
	 * Update the columns in Arrays
	 * @param column int The column being sized
	 * @param width int The new width of the column
	 */
	public void columnSized(int column, int width)
	{
		// The wrap width in characters is width / 6 with integer division, so 500 gives 83 and 100
		// gives 16. Positions showing unwrapped data are ignored.
		if (columnOrder[column] == COL_DESCRIPTION)
		{
			descriptionArray = Text.formatStringLines(description, width / 6);
		}
		else if (columnOrder[column] == COL_PROJECT)
		{
			projectArray = Text.formatStringLines(project, width / 6);
		}
		else if (columnOrder[column] == COL_WORKREQUIRED)
		{
			workRequiredArray = Text.formatStringLines(workRequired, width / 6);
		}
		else if (columnOrder[column] == COL_LASTTOUCHEDON)
		{
			lastTouchedOnArray = Text.formatStringLines(lastTouchedOn, width / 6);
		}
		else if (columnOrder[column] == COL_LASTTOUCHEDBY)
		{
			lastTouchedByArray = Text.formatStringLines(lastTouchedBy, width / 6);
		}
		else if (columnOrder[column] == COL_CREATEDATE)
		{
			createdOnArray = Text.formatStringLines(createdOn, width / 6);
		}
		else if (columnOrder[column] == COL_ANNOUNCEDATE)
		{
			// The actual date is shown when it is set; otherwise the target date is shown, which
			// may be null.
			String announceDate = ((actualDate != null) && (actualDate.length() > 0) ? actualDate : targetDate);

			announceDateArray = Text.formatStringLines(announceDate, width / 6);
		}
	}
	/**
	 * Get the Model for this row
	 * @return TypeCategoryRec The Model for this row
	 */
	public TypeCategoryRec getModel()
	{
		return model;
	}
	/**
	 * Set the Model for this row
	 * @param model TypeCategoryRec The Model for this row
	 */
	public void setModel(TypeCategoryRec model)
	{
		this.model = model;
	}
	/**
	 * Set the image to be displayed in the Lock the column
	 * @param imageIcon Image
	 */
	public void setImage(Image imageIcon)
	{
		this.image = imageIcon;
	}
	/**
	 * Compare the sort data for the 2 objects. Only sorting on the data for the specified column.
	 * @param compareObject MultiListSort The object to compare to
	 * @param column int The column that the list is sorting on (this may or may not be displaying the column
	 * @return int -1 if this object is less than compareObject
	 * 0 if this object is equal to compareObject
	 * 1 if this object is greater than compareObject
	 */
	public int compareTo(MultiListSort compareObject, int column)
	{
		// Other row types and data IDs not listed here compare as 0. Null or empty values sort
		// before filled ones, checking this row first.
		if (compareObject instanceof ProductRow)
		{
			ProductRow compareProduct = (ProductRow)compareObject;

			switch (columnOrder[column])
			{
				case COL_CREATEDATE:
				{
					if ((createdOn == null) || (createdOn.length() == 0))
					{
						return -1;
					}
					else if ((compareProduct.createdOn == null) || (compareProduct.createdOn.length() == 0))
					{
						return 1;
					}
					else
					{
						return CDate.compareDate(createdOn, compareProduct.createdOn, CDate.DATE_WW_DATE);
					}
				}
				case COL_ANNOUNCEDATE:
				{
					// Sorting uses only actualDate, so rows showing a target date sort as if
					// empty.
					if ((actualDate == null) || (actualDate.length() == 0))
					{
						return -1;
					}
					else if ((compareProduct.actualDate == null) || (compareProduct.actualDate.length() == 0))
					{
						return 1;
					}
					else
					{
						return CDate.compareDate(actualDate, compareProduct.actualDate, CDate.DATE_WW_DATE);
					}
				}
				case COL_WORKREQUIRED:
				{
					if ((workRequired == null) || (workRequired.length() == 0))
					{
						return -1;
					}
					else if ((compareProduct.workRequired == null) || (compareProduct.workRequired.length() == 0))
					{
						return 1;
					}
					else
					{
						// String.compareTo is case sensitive, so upper case sorts before lower
						// case.
						return workRequired.compareTo(compareProduct.workRequired);
					}
				}
				case COL_DESCRIPTION:
				{
					if ((description == null) || (description.length() == 0))
					{
						return -1;
					}
					else if ((compareProduct.description == null) || (compareProduct.description.length() == 0))
					{
						return 1;
					}
					else
					{
						return description.compareTo(compareProduct.description);
					}
				}
				case COL_PROJECT:
				{
					if ((project == null) || (project.length() == 0))
					{
						return -1;
					}
					else if ((compareProduct.project == null) || (compareProduct.project.length() == 0))
					{
						return 1;
					}
					else
					{
						return project.compareTo(compareProduct.project);
					}
				}
				case COL_LASTTOUCHEDBY:
				{
					if ((lastTouchedBy == null) || (lastTouchedBy.length() == 0))
					{
						return -1;
					}
					else if ((compareProduct.lastTouchedBy == null) || (compareProduct.lastTouchedBy.length() == 0))
					{
						return 1;
					}
					else
					{
						return lastTouchedBy.compareTo(compareProduct.lastTouchedBy);
					}
				}
				case COL_LASTTOUCHEDON:
				{
					if ((lastTouchedOn == null) || (lastTouchedOn.length() == 0))
					{
						return -1;
					}
					else if ((compareProduct.lastTouchedOn == null) || (compareProduct.lastTouchedOn.length() == 0))
					{
						return 1;
					}
					else
					{
						return CDate.compareDate(lastTouchedOn, compareProduct.lastTouchedOn, CDate.DATE_WW_DATETIME);
					}
				}
				case COL_PRODNUM:
				{
					if ((prodNum == null) || (prodNum.length() == 0))
					{
						return -1;
					}
					else if ((compareProduct.prodNum == null) || (compareProduct.prodNum.length() == 0))
					{
						return 1;
					}
					else
					{
						return prodNum.compareTo(compareProduct.prodNum);
					}
				}
				case COL_LOCKED:
				{
					// Rows with an image sort after rows without one
					if ((image != null) && (compareProduct.image == null))
					{
						return 1;
					}
					else if ((image == null) && (compareProduct.image != null))
					{
						return -1;
					}
					else
					{
						// Same
						return 0;
					}
				}
			}
		}

		return 0;
	}
	/**
	 * Set the Product Actual date (the date the product was announced)
	 * @param actualDate String The actual Date
	 */
	public void setActualDate(String actualDate)
	{
		this.actualDate = actualDate;
		// Clearing the cached lines makes the next display rewrap the announce date.
		announceDateArray = null;
	}
	/**
	 * Get the Actual Date
	 * @return String The Actual Date
	 */
	public String getActualDate()
	{
		return actualDate;
	}
	/**
	 * Set the Product target date (the date that the product is going to be announced)
	 * @param targetDate String The target Date
	 */
	public void setTargetDate(String targetDate)
	{
		this.targetDate = targetDate;
		announceDateArray = null;
	}
	/**
	 * Get the Target Date
	 * @return String The target Date
	 */
	public String getTargetDate()
	{
		return targetDate;
	}
	/**
	 * Set Work Required text
	 * @param workRequired String The work required text
	 */
	public void setWorkRequired(String workRequired)
	{
		this.workRequired = workRequired;
		workRequiredArray = null;
	}
	/**
	 * Get the Work Required text
	 * @return String The work Required text
	 */
	public String getWorkRequired()
	{
		return workRequired;
	}
	/**
	 * Set the Project Description
	 * @param project String The Project Description
	 */
	public void setProject(String project)
	{
		this.project = project;
		projectArray = null;
	}
	/**
	 * Get the Project Description
	 * @return String The Project
	 */
	public String getProject()
	{
		return project;
	}
	/**
	 * Set which data ID is shown in a column
	 * @param column int The column position
	 * @param dataId int The data ID to show in that column
	 */
	public void setColumnOrderData(int column, int dataId)
	{
		columnOrder[column] = dataId;
	}
	/**
	 * Get the Product Number
	 * @return String The Product Number
	 */
	public String getProductNumber()
	{
		return prodNum;
	}
	/**
	 * Set the Product Description
	 * @param description String The Product Description
	 */
	public void setDescription(String description)
	{
		this.description = description;
		if (this.description != null)
			this.description = this.description.trim();
		descriptionArray = null;
	}
	/**
	 * Set the Type description
	 * @param productType String The product Type description
	 */
	public void setProductType(String productType)
	{
		this.productType = productType;
	}
	/**
	 * Get the Type description
	 * @return String The Type Description 
	 */
	public String getProductType()
	{
		return productType;
	}
	/**
	 * Set the Model Description
	 * @param modelDesc String The Model description
	 */
	public void setModelDesc(String modelDesc)
	{
		this.modelDesc = modelDesc;
	}
	/**
	 * Get the Model description
	 * @return String The Model Description
	 */
	public String getModelDesc()
	{
		return modelDesc;
	}
	/**
	 * Set the Machine Description
	 * @param machineDesc String The Machine description
	 */
	public void setMachineDesc(String machineDesc)
	{
		this.machineDesc = machineDesc;
	}
	/**
	 * Get the Machine description
	 * @return String The Machine Description
	 */
	public String getMachineDesc()
	{
		return machineDesc;
	}
	/**
	 * Free the product associated with this row
	 */
	public void freeProduct()
	{
		if (product != null)
		{
			// The product is freed before the reference is dropped; getProduct then returns null
			// until readProduct runs.
			product.free();
			System.out.println("Freed product!");
		}

		product = null;
	}
	/**
	 * Overidden equals method. If the passed in object is an instance of ProductRow, then the product numbers are compared.
	 * If not, then do the super method.
	 * @param object Object The object to check against.
	 * @return boolean If the objects are the same
	 */
	public boolean equals(Object object)
	{
		if (!(object instanceof ProductRow))
			return super.equals(object);

		// Product numbers are compared, and a row without one equals only itself; an object of
		// any other class falls back to identity.
		String otherProdNum = ((ProductRow)object).prodNum;
		return (otherProdNum == null) ? (object == this) : otherProdNum.equals(prodNum);
	}
	/**
	 * Hash code consistent with equals.
	 * @return int The hash code
	 */
	public int hashCode()
	{
		return (prodNum == null) ? super.hashCode() : prodNum.hashCode();
	}
}
