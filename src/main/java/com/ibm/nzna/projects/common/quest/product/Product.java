/*
 * Models one product row of PRODUCT.PRODUCT together with its category links (brand, family,
 * machine or sub category, model or part number, project), cross references, locale countries and
 * geos, and dated entries. Setters change fields, mark the record status through updateRecStatus,
 * set per-category update flags and notify registered listeners on a new thread. writeToDatabase
 * calls toSQL, which first assigns an indicator through generateKeys and then joins the main row
 * statement with the xRef, locale, category and date statements, each ended by
 * SqlRunner.END_DELIM, into a single SqlRunner batch; after a successful run the status and flags
 * are reset. readFromDatabase fills the object from a stored procedure, the static find methods
 * look products up by indicator or by four category indicators, and createCategoryFromDraft turns
 * a draft's categories into active ones before a write.
 */
package com.ibm.nzna.projects.common.quest.product;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.pom.POMUtil;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * This class is intended to represent objects in the Product table
 */
public class Product extends PersistentRec
{
	/**
	 * serialVersionUID - an ID to identify this version of the class to the JVM
	 */
	static final long serialVersionUID = 1000001;

	/**
	 * These codes name the property that changed; firePropertyChanged passes one as the second
	 * argument of ProductPropertyListener.productChanged. No constant has the value 15, and
	 * setCheckedOutBy, setPublish, setLastTouchedOn and setLastTouchedBy fire no event at all.
	 */
	public static final int BASEMODEL      = 1;
	public static final int BRAND          = 2;
	public static final int MACHINE        = 3;
	public static final int MODEL          = 4;
	public static final int FAMILY         = 5;
	public static final int CHECKEDOUTBY   = 6;
	public static final int CREATEDBY      = 7;
	public static final int CREATEDON      = 8;
	public static final int CUSTOMER       = 9;
	public static final int DATES          = 10;
	public static final int DESCRIPTION    = 11;
	public static final int INPUT          = 12;
	public static final int LOCALE         = 13;
	public static final int OFFERING          = 14;
	public static final int OPICMIMPORT       = 16;
	public static final int PRODUCTIND        = 17;
	public static final int PRODUCTTYPE       = 18;
	public static final int SOURCE            = 19;
	public static final int WARRANTY          = 20;
	public static final int XREF              = 21;
	public static final int PARTNUMBER        = 22;
	public static final int SUBCATEGORY       = 23;
	public static final int PROJECT           = 24;
	public static final int ENDOFLIFE         = 25;

	/**
	 * Delivers one property event to every listener on a thread of its own; the constructor starts
	 * the thread, so callers only construct it and drop the reference, and the setter that fired
	 * returns before any listener runs.
	 */
	public class FireThread implements Runnable
	{
		int property = 0;
		Vector listeners = null;
		Product product = null;

		public FireThread(Product prod, int property, Vector listeners)
		{
			product = prod;
			this.property = property;
			this.listeners = listeners;
			new Thread(this).start();
		}

		public void run()
		{
			// The size is read once, so the loop visits the listeners present when the thread
			// starts; the Vector passed in is the product's own list, not a copy.
			int size = listeners.size();

			for (int i = 0; i < size; i++)
			{
				// An exception from one listener is swallowed so the remaining listeners still
				// receive the event; nothing reports it.
				try
				{
					((ProductPropertyListener)listeners.elementAt(i)).productChanged(product, property);
				} catch(Exception e) { }
			}
		}
	}

	/**
	 * Default value of source, so a product that never calls setSource is written with this text.
	 */
	private static String SOURCE_AUTHOR  = "Author";
	private Vector commentHistory  = null;
	private static String SOURCE_OPICM   = "OPIC/M";
	/**
	 * Zero means no indicator yet; generateKeys replaces it with the next PRODUCT counter value
	 * the first time getProductInd, toSQL or setDates needs one.
	 */
	private int productInd         = 0;
	/**
	 * When false, firePropertyChanged does nothing; setPropertyChangeEnabled toggles it, and
	 * listeners hear nothing of changes made meanwhile.
	 */
	private boolean fireEventEnabled   = true;
	/**
	 * Exposed as "Y" or "N" by getPublish; the UPDATE statement writes it, while an INSERT writes
	 * 'Y' and a delete writes 'N' whatever it holds.
	 */
	private boolean publish        = true;
	/**
	 * customer, warranty, offering and type are type indicators written to TYPECUSTOMERIND,
	 * TYPEWARRANTYIND, TYPEOFFERINGIND and TYPEPRODUCTIND; type also decides isOption.
	 */
	private int     customer       = 0;
	private Vector  listeners      = null;
	private int warranty           = 0;
	private int     offering       = 0;
	private int     type           = 0;
	/**
	 * Derived by setMachine and setModel from the category text: machine "8183" alone gives
	 * "8183", model "ABC" alone gives "ABC", and both give "8183-ABC"; no public setter exists.
	 */
	private String prodNum     	   = null;
	private boolean opicmImport    = false;
	private boolean endOfLife	   = false;
	/**
	 * Held as this product's own clone once setPartNumber has stored one; later calls copy fields
	 * into that clone instead of replacing it.
	 */
	private TypeCategoryRec partNum = null;
	private String  description    = null;
	private String  baseModel      = null;
	private String  input          = null;
	private String  source         = SOURCE_AUTHOR;
	private String  checkedOutBy   = null;
	private String  createdOn      = null;
	private String  createdBy      = null;
	private String  lastTouchedOn  = null;
	private String  lastTouchedBy  = null;
	/**
	 * XRef entries; removeXRef marks an entry REC_DELETE and leaves it in the Vector for xRefToSQL
	 * to write.
	 */
	private Vector  xRef           = null;
	/**
	 * May be null; getLocale then hands out a new empty LocaleRec, localeToSQL writes nothing and
	 * toOut prints a placeholder line.
	 */
	private LocaleRec locale       = null;

	/**
	 * ProductDate entries, created lazily by addDate; each is stamped with this product's
	 * indicator before it is written.
	 */
	protected Vector  dates            = null;
	/**
	 * Each flag records that a category changed since the last write; categoryToSQL emits
	 * statements only for set flags, and resetUpdateVariables clears them after a successful write
	 * or forceRecStatus(REC_NOCHANGE). machineUpdated also stands for the sub category, which
	 * options store in place of a machine.
	 */
	protected boolean brandUpdated     = false;
	protected boolean projectUpdated   = false;
	protected boolean partNumUpdated   = false;
	protected boolean familyUpdated    = false;
	protected boolean machineUpdated   = false;
	protected boolean modelUpdated     = false;
	/**
	 * Set only by createCategoryFromDraft when the machine or sub category is new or different; it
	 * makes categoryToSQL repair the project's TYPECATCHILD rows on non-insert writes, and
	 * resetUpdateVariables leaves it as it is.
	 */
	protected boolean forceProjectUpdate = false;
	private TypeCategoryRec brand   = null;
	private TypeCategoryRec family  = null;
	private TypeCategoryRec model   = null;
	private TypeCategoryRec machine = null;
	protected TypeCategoryRec project = null;
	/**
	 * Indicator and parent of the project being replaced, kept by setOldProject; 0 means none, and
	 * categoryToSQL deletes the old project's rows only when oldProjInd is above 0.
	 */
	protected int oldProjInd       = 0;
	protected int oldProjParentInd       = 0;
	private TypeCategoryRec subCategory = null;

/**
 * Creates a skeleton product record
 */
public Product()
{
	// A skeleton starts in REC_INSERT, so its first toSQL builds an INSERT and the category
	// statements take their insert-only branches.
	updateRecStatus(REC_INSERT);
}

/**
 * Creates a new product record with the product indicator set
 */
public Product(int productInd)
{
	// Only the indicator is set; the other properties keep their defaults until, for example,
	// readFromDatabase loads the row. No event reaches anyone because no listener can be
	// registered yet.
	setProductInd(productInd);
}

/**
 * Returns the product indicator
 */
public int getProductInd()
{
	// Reading the indicator can assign one: when it is 0, generateKeys takes a new counter value
	// and fires PRODUCTIND, so even a read consumes a key.
	generateKeys();

	return productInd;
}

/**
 * Returns the raw field, 0 when unassigned, without touching the counter; toOut uses it so
 * printing does not allocate a key here.
 */
public int getProductIndNow()
{
	return productInd;
}

/**
 * Changes the Product Indicator property
 */
protected void setProductInd(int productInd)
{
	this.productInd = productInd;

	firePropertyChanged(PRODUCTIND);
}

/**
 * Clones this product, including product indicator
 */
public Object cloneAll()
{
	// clone builds the copy through new Product(), so it is in REC_INSERT with indicator 0;
	// cloneAll then copies the indicator but leaves the status at REC_INSERT.
	Product returnRec = (Product)this.clone();
	returnRec.productInd = productInd;

	return returnRec;
}

/**
 * returns the customer for this product
 */
public int getCustomer()
{
	return customer;
}

/**
 * sets the customer for this product
 */
public void setCustomer(int customer)
{
	// Like the other scalar setters, this marks the record REC_UPDATE even when the value is
	// unchanged and then fires its event.
	this.customer = customer;
	updateRecStatus(REC_UPDATE);
	firePropertyChanged(CUSTOMER);
}

/**
 * returns the warranty for this product
 */
public int getWarranty()
{
	return warranty;
}

/**
 * sets the warranty for this product
 */
public void setWarranty(int warranty)
{
	this.warranty = warranty;
	updateRecStatus(REC_UPDATE);
	firePropertyChanged(WARRANTY);
}

/**
 * returns the offering for this product
 */
public int getOffering()
{
	return offering;
}

/**
 * sets the offering for this product
 */
public void setOffering(int offering)
{
	this.offering = offering;
	updateRecStatus(REC_UPDATE);
	firePropertyChanged(OFFERING);
}

/**
 * returns the product type for this product
 */
public int getProductType()
{
	return type;
}



/**
 * returns the product number for this product
 */
public String getProdNum()
{
	return prodNum;
}

/**
 * returns the part number for this product
 */
public TypeCategoryRec getPartNumber()
{
	return partNum;
}

/**
 * sets the part number for this product
 */
public void setPartNumber(TypeCategoryRec partNum)
{
	// The first part number is stored as a clone whose status is reset to REC_NOCHANGE and then
	// set to REC_INSERT, the same two steps forceRecStatus uses, so the copy is marked for
	// insertion when categoryToSQL calls its toSQL.
	if (this.partNum == null)
	{
		if (partNum != null)
		{
			this.partNum = (TypeCategoryRec)partNum.clone();
			this.partNum.updateRecStatus(REC_NOCHANGE);
			this.partNum.updateRecStatus(REC_INSERT);
			partNumUpdated   = true;
		}
	}
	else
	{
		// With a part number already held, the description, draft flag and parent are copied into
		// the held copy, which keeps its own indicator and status; passing null drops it, and
		// categoryToSQL then deletes the product's partnum category rows.
		if (partNum != null)
		{
			this.partNum.setDescript(partNum.toString());
			this.partNum.setIsDraft(partNum.getIsDraft());
			this.partNum.setParentCatInd(partNum.getParentCatInd());
		}
		else
		{
			this.partNum = null;
		}
	}
	// The flag is set on every path, even when old and new values are both null, and the record
	// status is not changed here.
	partNumUpdated = true;

	firePropertyChanged(PARTNUMBER);
}

/**
 * returns the description for this product
 */
public String getDescription()
{
	return description;
}

/**
 * sets the description for this product
 * @throws IllegalArgumentException description must be < 255 characters
 */
public void setDescription(String description) throws IllegalArgumentException
{
	// A 254-character description is accepted and 255 is rejected; null is rejected too, so a
	// description once set cannot be cleared through this setter.
	if (description == null || description.length() > 254)
		throw new IllegalArgumentException("Product Descriptions cannot be null and must be less than 254 characters");

	this.description = description;
	updateRecStatus(REC_UPDATE);

	firePropertyChanged(DESCRIPTION);
}

/**
 * returns the base model for this product
 */
public String getBaseModel()
{
	return baseModel;
}

/**
 * sets the base model for this product
 */
public void setBaseModel(String baseModel)
{
	this.baseModel = baseModel;
	updateRecStatus(REC_UPDATE);
	firePropertyChanged(BASEMODEL);
}

/**
 * returns the input for this product
 */
public String getInput()
{
	return input;
}

/**
 * sets the input for this product
 * @throws IllegalArgumentException input must be <= 25 characters
 */
public void setInput(String input) throws IllegalArgumentException
{
	// Up to 25 characters are accepted; null or 26 and more throw before any field changes.
	if (input == null || input.length() > 25)
		throw new IllegalArgumentException("The Input property of aProduct cannot be NULL or exceed 25 characters");

	this.input = input;
	updateRecStatus(REC_UPDATE);

	firePropertyChanged(INPUT);
}

/**
 * returns the source of this product
 */
public String getSource()
{
	return source;
}

/**
 * sets the source for this product
 * @throws IllegalArgumentException source cannot be null
 */
public void setSource(String source) throws IllegalArgumentException
{
	// Null or more than 254 characters throws and leaves the previous source, which starts as
	// SOURCE_AUTHOR.
	if (source == null || source.length() > 254)
		throw new IllegalArgumentException("The Product Source cannot be NULL and it cannot exceed 254 characters");

	this.source = source;
	updateRecStatus(REC_UPDATE);
	firePropertyChanged(SOURCE);
}

/**
 * returns the checked out by person for this product
 */
public String getCheckedOutBy()
{
	return checkedOutBy;
}

/**
 * sets the checked out by person for this product
 * throws an exception if longer than 12 characters
 */
public void setCheckedOutBy(String checkedOutBy) throws IllegalArgumentException
{
	// A null user id is ignored without error and leaves the field, status and listeners
	// untouched; only non-null values of up to 12 characters are stored.
	if (checkedOutBy != null)
	{
		if (checkedOutBy.length() > 12)
			throw new IllegalArgumentException("The Product CheckedOutBy cannot exceed 12 characters in length");

		this.checkedOutBy = checkedOutBy;
		updateRecStatus(REC_UPDATE);
	}
}

/**
 * returns the created on date/time for this product
 */
public String getCreatedOn()
{
	return createdOn;
}


/**
 * returns the userid that created this product
 */
public String getCreatedBy()
{
	// The trimmed value drops leading and trailing blanks from the stored user id; null comes back
	// as null.
	if (createdBy != null)
		return createdBy.trim();

	return createdBy;
}

/**
 * returns the last touched on timestamp
 */
public String getLastTouchedOn()
{
	return lastTouchedOn;
}

/**
 * returns the last touched by userid
 */
public String getLastTouchedBy()
{
	if (lastTouchedBy != null)
		return lastTouchedBy.trim();

	return lastTouchedBy;
}

/**
 * returns the XRef objects associated with this product
 */
public Vector getXRef()
{
	return xRef;
}

/**
 * changes the XRef objects for this product
 */
public void setXRef(Vector xRef)
{
	// Replaces the whole list and fires XREF but leaves the record status alone; xRefToSQL writes
	// only entries whose own modified() is true.
	this.xRef = xRef;

	firePropertyChanged(XREF);
}

/**
 * returns the locale object attached to this product
 */
public LocaleRec getLocale()
{
	// Returns locale.clone() rather than the held object, or a new LocaleRec when none is held, so
	// callers never receive null.
	if (locale != null)
		return (LocaleRec)locale.clone();

	return new LocaleRec();
}

/**
 * changes the locale object for this product
 */
public void setLocale(LocaleRec locale)
{
	// The reference is stored as given; localeToSQL writes it only when its modified() reports a
	// change.
	this.locale = locale;

	firePropertyChanged(LOCALE);
}

/**
 * returns the brand object for this product
 */
public TypeCategoryRec getBrand()
{
	return brand;
}

/**
 * returns the family object for this product
 */
public TypeCategoryRec getFamily()
{
	return family;
}

/**
 * returns the project object for this product
 */
public TypeCategoryRec getProject()
{
	// When no project is held, a "Default" project is looked up under the model, or under the part
	// number when there is no model, and created and written if missing; projectUpdated is then
	// set. With neither a model nor a part number it returns null.
	if (project == null)
	{
		TypeCategoryRec blankProject = null;
		if (model != null)
		{
			blankProject = TypeCategory.getCategoryFromDescription("Default", "project", model.getInd());

			if (blankProject == null)
			{
				blankProject = TypeCategory.createTypeCategory(model.getInd(), "Default", "project", "", "", 0, "N", "QUEST");
				// The new category is persisted at once through the static
				// TypeCategory.writeToDatabase, apart from this product's own write, so its
				// storage does not depend on that write.
				TypeCategory.writeToDatabase();
			}

			projectUpdated = true;
			project = blankProject;
		}
		else
		{
			if (partNum != null)
			{
				blankProject = TypeCategory.getCategoryFromDescription("Default", "project", partNum.getInd());

				if (blankProject == null)
				{
					blankProject = TypeCategory.createTypeCategory(partNum.getInd(), "Default", "project", "", "", 0, "N", "QUEST");
					TypeCategory.writeToDatabase();
				}

				projectUpdated = true;
				project = blankProject;
			}
		}
	}

	return project;
}

/**
 * returns the machine object for this product
 */
public TypeCategoryRec getMachine()
{
	return machine;
}

/**
 * returns the model object for this product
 */
public TypeCategoryRec getModel()
{
	return model;
}

/**
 * returns the sub category object for this product
 */
public TypeCategoryRec getSubCategory()
{
	return subCategory;
}


/**
 * Write the Product rec to the database
 */
public int writeToDatabase()
{
	// Statements come from toSQL; an empty string, as when no indicator could be generated,
	// returns 0 without touching the database.
	int rc = 0;

	String sql = toSQL();
	if (sql != null && sql.length() > 0)
	{
		// The whole delimited batch goes to SqlRunner in one call; on a nonzero code the status
		// and update flags stay set, so a later call rebuilds the statements from the same state.
		rc = SqlRunner.sqlRunnerCode(1, sql);

		if (rc == 0)
		{
			/* keep the database's timestamp of this write on our copy of the product */
			setLastTouchedOn(ProductSQL.getDBTimestampFromDatabase());

			/** go back to unchanged after writing to database */
			updateRecStatus(REC_NOCHANGE);

			/** reset the category change variables */
			resetUpdateVariables();
		}
	}

	return rc;
}

/**
 * read a product from the database
 */
public int readFromDatabase()
{
	// Calls the ProductReader stored procedure with the indicator; out parameter 2 carries the
	// Product and 3 a StoredProcRec status, both binary and turned into objects by StoredProcUtil.
	String rtnName = "Product.readFromDatabase";
	SQLMethod sqlMethod = new SQLMethod(1, rtnName, 5);
	int rc = 0;

	if (sqlMethod != null)
	{
		try
		{
			StoredProcRec retRec = null;
			// CALL READER
			CallableStatement stmt = sqlMethod.createStoredProc("QUEST.ProductReader", 3);
			// getProductInd assigns a new indicator first when this object has none, so the call
			// then asks for a product under that new indicator.
			stmt.setInt(1,getProductInd());
			stmt.registerOutParameter(2, java.sql.Types.LONGVARBINARY);
			stmt.registerOutParameter(3, java.sql.Types.LONGVARBINARY);

			LogSystem.log(LogSystem.LOG_INFORMATION,"Reading Product:" + getProductInd());
			stmt.execute();

			retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);

			// A missing status object counts as success, so the product from parameter 2 is used.
			if (retRec != null && retRec.error)
			{
				LogSystem.beginLogSection(LogSystem.LOG_SEVERE,"ProductReader Returned Error");

				LogSystem.log(LogSystem.LOG_SEVERE,"sqlCode:   " + retRec.sqlCode);
				LogSystem.log(LogSystem.LOG_SEVERE,"userError: " + retRec.userError);
				LogSystem.log(LogSystem.LOG_SEVERE,"errorStr:  " + retRec.errorStr);
				LogSystem.log(LogSystem.LOG_SEVERE,"error:     " + retRec.error);

				try
				{
					// The procedure's sqlCode becomes the return value; if the conversion throws,
					// -1 is returned instead.
					rc = new Integer(retRec.sqlCode).intValue();
				} catch(Exception e)
				{
					LogSystem.log(LogSystem.LOG_SEVERE,"Could not translate retRec.sqlCode to integer");
					rc = -1;
				}

				LogSystem.endLogSection(LogSystem.LOG_SEVERE);
			}
			else
			{
				Product prodRec = (Product)StoredProcUtil.getObjectFromStatement(stmt, 2);

				// initializeProperties copies everything but the indicator and runs the category
				// setters, which set update flags and statuses; forceRecStatus(REC_NOCHANGE) then
				// clears them so a freshly read product is not rewritten by the next write.
				this.initializeProperties(prodRec);
				forceRecStatus(REC_NOCHANGE);

				rc = 0;
			}

			stmt.setBlob(2, (Blob)null);
			stmt.setBlob(3, (Blob)null);

			stmt.close();
			retRec = null;
		} catch(Exception e)
		{
			// Any failure, including a failed cast of the returned objects, is rolled back and
			// logged and gives -1.
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_SEVERE,e,false);
			rc = -1;
		}
	}

	sqlMethod.close();

	return rc;
}

/**
 * removes a product date entry
 */
public void removeDate(ProductDate date)
{
	// Membership is tested with Vector.indexOf, that is by equals; a date not in the list is
	// ignored silently, unlike removeXRef, which throws.
	if (dates != null && dates.indexOf (date) >= 0)
		date.updateRecStatus(REC_DELETE);
}

/**
 * adds a product date object
 */
public void addDate(ProductDate date)
{
	// Created on first use with capacity 10 and growth by one element; the date is appended
	// without being stamped with the indicator, which setDates, initializeProperties and
	// datesToSQL do later.
	if (dates == null)
		dates = new Vector(10, 1);

	dates.addElement(date);
}

/**
 * return the list of date objects
 */
public Vector getDates()
{
	// Vector.clone is a shallow copy: adding or removing entries in the result does not change
	// this product, but the ProductDate objects are shared.
	if (dates != null)
		return (Vector)dates.clone();
	else
		return new Vector(1);
}

/**
 * defines the list of date objects
 */
public void setDates(Vector dates)
{
	// The Vector is kept by reference; every entry is stamped with this product's indicator, which
	// assigns one if needed, and DATES fires. A null or empty list is stored with no stamping and
	// no event.
	this.dates = dates;

	if (dates != null && dates.size() > 0)
	{
		int size = dates.size();
		for (int i = 0; i < size; i++)
			((ProductDate)dates.elementAt(i)).setProductInd(getProductInd());

		firePropertyChanged(DATES);
	}
	else
	{
		return;
	}
}

/**
 * removes a xref object
 */
public void removeXRef(XRef xRefObject) throws IllegalArgumentException
{
	// Only an XRef already in the list is marked REC_DELETE; anything else throws, so an entry
	// must be added before it can be removed.
	if (xRef != null && xRef.indexOf (xRefObject) >= 0)
		xRefObject.updateRecStatus (REC_DELETE);
	else
		throw new IllegalArgumentException("Cannot remove XRef from product because product does not contain XRef");
}

/**
 * adds a xref object
 */
public void addXRef(XRef xRefObject)
{
	if (xRef == null)
		xRef = new Vector(10, 1);

	xRef.addElement(xRefObject);
}

/**
 * Return a new CreateProductDraft oject for this product
 */
public CreateProductDraft createProductDraft()
{
	return ProductDraft.createProductDraft(this, false, null, null);
}

/**
 * check out / lock this product
 */
public void checkOut(String userId) throws Exception
{
	// Locking needs an indicator already assigned; unlike getProductInd this does not generate
	// one, so an unsaved product throws.
	if (productInd == 0)
	{
		throw new IllegalArgumentException("Cannot lock a product without a Product Indicator");
	}
	else
	{
		SQLMethod sqlMethod = new SQLMethod(1, "checkOut ( "+userId+" )", 5);

		try
		{
			Statement stmt = sqlMethod.createStatement();

			// setCheckedOutBy runs before the update, so an id over 12 characters throws, after a
			// rollback and log, before any SQL, and a valid id marks the record REC_UPDATE.
			setCheckedOutBy(userId);
			// The column is changed at once, outside writeToDatabase's batch; a null id writes
			// NULL to it.
			if (userId != null)
			{
				stmt.executeUpdate("UPDATE PRODUCT.PRODUCT SET CHECKEDOUTBY = '" + Text.cleanDBString(userId) +
								   "' where productInd = " + productInd);
			}
			else
			stmt.executeUpdate("UPDATE PRODUCT.PRODUCT SET CHECKEDOUTBY = NULL where productInd = " + productInd);
		} catch(Exception e)
		{
			// On failure the connection is rolled back and closed before the original exception is
			// rethrown to the caller.
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_SEVERE,e,false);
			sqlMethod.close();

			throw e;
		}

		sqlMethod.close();
	}
}

/**
 * Clones this product, excluding product indicator
 */
public Object clone()
{
	// new Product() gives the copy REC_INSERT and indicator 0. Categories, xRef, dates and locale
	// are shared references, not copies, while listeners, update flags, publish, the import flag,
	// comment history and old project values stay at their defaults.
	Product returnRec = new Product();

	returnRec.customer     = customer;
	returnRec.warranty     = warranty;
	returnRec.offering     = offering;
	returnRec.type         = type;
	returnRec.prodNum      = prodNum;
	returnRec.partNum      = partNum;
	returnRec.description  = description;
	returnRec.baseModel    = baseModel;
	returnRec.input        = input;
	returnRec.source       = source;
	returnRec.checkedOutBy = checkedOutBy;
	returnRec.createdOn    = createdOn;
	returnRec.createdBy    = createdBy;

	returnRec.lastTouchedOn = lastTouchedOn;
	returnRec.lastTouchedBy = lastTouchedBy;

	returnRec.xRef         = xRef;
	returnRec.locale       = locale;
	returnRec.dates        = dates;

	returnRec.brand   = brand;
	returnRec.family  = family;
	returnRec.model   = model;
	returnRec.machine = machine;
	returnRec.project = project;
	returnRec.subCategory = subCategory;
	returnRec.endOfLife = endOfLife;

	return returnRec;
}

/**
 * clone objects property, but not the product indicator
 */
public void initializeProperties(Product product)
{
	// Scalars are copied directly, the locale and dates through their getters, and the categories
	// through their setters so update flags and events apply; the model and part number end up as
	// this product's own copies when none was held.
	this.customer           = product.customer;
	this.warranty           = product.warranty;
	this.offering           = product.offering;
	this.type               = product.type;
	this.prodNum            = product.prodNum;
	this.description        = product.description;
	this.baseModel          = product.baseModel;
	this.input              = product.input;
	this.source             = product.source;
	this.checkedOutBy       = product.checkedOutBy;
	this.createdOn          = product.createdOn;
	this.createdBy          = product.createdBy;
	this.lastTouchedOn      = product.lastTouchedOn;
	this.lastTouchedBy      = product.lastTouchedBy;

	this.xRef               = product.xRef;
	this.locale             = product.getLocale();
	this.dates              = product.getDates();
	this.opicmImport        = product.opicmImport;
	this.endOfLife 			= product.endOfLife;

	if (product.commentHistory != null)
		this.commentHistory = (Vector)product.commentHistory.clone();

	// Order matters for prodNum: setModel runs before setMachine, so when the source has both, the
	// final value is machine text, a hyphen and model text, e.g. "8183-ABC", replacing the prodNum
	// copied above.
	if (product.brand != null)
		setBrand(product.brand);
	if (product.family != null)
		setFamily(product.family);
	if (product.model != null)
		setModel(product.model);
	if (product.machine != null)
		setMachine(product.machine);
	if (product.project != null)
		setProject(product.project);
	if (product.subCategory != null)
		setSubCategory(product.subCategory);
	if (product.partNum != null)
		setPartNumber(product.partNum);

	// Each copied date is stamped with this product's indicator, which may assign one through
	// getProductInd.
	if (dates != null)
	{
		int size = dates.size();

		for (int i = 0; i < size; i++)
			((ProductDate)dates.elementAt(i)).setProductInd(getProductInd());
	}

	// locale cannot be null here because getLocale supplies a new LocaleRec; marking it REC_INSERT
	// flags it for the next write, and readFromDatabase's forceRecStatus resets it again when
	// locale.valid() holds.
	locale.updateRecStatus(REC_INSERT);
}

public String getPublish()
{
	return (publish ? "Y" : "N");
}

public void setPublish(String flag)
{
	// Anything other than exactly "N" turns publishing on, including "n"; a null flag throws
	// NullPointerException. The record status is not changed.
	if (flag.equals("N"))
		publish = false;
	else
		publish = true;
}

/**
 * Used by writeToDatabase with the database timestamp; it marks REC_UPDATE, so writeToDatabase
 * resets the status to REC_NOCHANGE right after it.
 */
protected void setLastTouchedOn(String lastTouchedOn)
{
	this.lastTouchedOn = lastTouchedOn;

	updateRecStatus(REC_UPDATE);
}

/**
 * The value is written to LASTTOUCHEDBY by all three statement types in toSQL.
 */
public void setLastTouchedBy(String userId)
{
	lastTouchedBy = userId;

	updateRecStatus(REC_UPDATE);
}

/**
 * A first brand is stored and flagged without an event; a different indicator replaces it, flags
 * it and fires BRAND; the same indicator is ignored; null clears the field without flagging. The
 * record status is not changed.
 */
public void setBrand(TypeCategoryRec brand) throws IllegalArgumentException
{
	if (this.brand == null)
	{
		this.brand    = brand;
		brandUpdated  = true;
	}
	else
	{
		if (brand != null)
		{
			if (this.brand.getInd() != brand.getInd())
			{
				this.brand    = brand;
				brandUpdated  = true;

				firePropertyChanged(BRAND);
			}
		}
		else
		{
			this.brand    = null;
		}
	}
}

/**
 * Unlike setBrand, the first family also fires FAMILY; a same-indicator family is ignored and null
 * clears the field without flagging.
 */
public void setFamily(TypeCategoryRec family) throws IllegalArgumentException
{
	if (family != null)
	{
		if (this.family == null)
		{
			this.family    = family;
			familyUpdated   = true;

			firePropertyChanged(FAMILY);
		}
		else
		{
			if (this.family.getInd() != family.getInd())
			{
				this.family    = family;
				familyUpdated   = true;

				firePropertyChanged(FAMILY);
			}
		}
	}
	else
	{
		this.family    = null;
	}
}

/**
 * Event and flag fire only when the machine is new or its indicator differs, but prodNum is
 * rebuilt for every non-null machine; null clears the machine and leaves prodNum as it was.
 */
public void setMachine(TypeCategoryRec machine) throws IllegalArgumentException
{
	if (machine != null)
	{
		if (this.machine == null)
		{
			machineUpdated = true;
			this.machine   = machine;

			firePropertyChanged(MACHINE);
		}
		else
		{
			if (this.machine.getInd() != machine.getInd())
			{
				this.machine   = machine;
				machineUpdated   = true;

				firePropertyChanged(MACHINE);
			}
		}

		if (model != null)
			prodNum = machine.toString() + "-" + this.model.toString();
		else
			prodNum = machine.toString();
	}
	else
	{
		this.machine   = null;
	}
}

/**
 * The first model is held as a clone forced to REC_INSERT; later models copy description, draft
 * flag and parent into that clone, keeping its indicator, and the parameter is rebound to the
 * clone so prodNum uses the held text. Every non-null call flags and fires MODEL.
 */
public void setModel(TypeCategoryRec model) throws IllegalArgumentException
{
	if (model != null)
	{
		if (this.model == null)
		{
			this.model = (TypeCategoryRec)model.clone();

			this.model.updateRecStatus(REC_NOCHANGE);
			this.model.updateRecStatus(REC_INSERT);
			modelUpdated = true;
		}
		else
		{
			this.model.setDescript(model.toString());
			this.model.setIsDraft(model.getIsDraft());
			this.model.setParentCatInd(model.getParentCatInd());
			model = this.model;
		}

		modelUpdated = true;

		firePropertyChanged(MODEL);

		if (this.machine != null)
			prodNum = machine.toString() + "-" + model.toString();
		else
			prodNum = model.toString();
	}
	else
	{
		this.model = null;
	}
}

/**
 * Stores the given object as is, with no clone, no status change, no event and no prodNum rebuild,
 * only the update flag; hardSetPartNumber below works the same way.
 */
protected void hardSetModel(TypeCategoryRec categoryRec)
{
	this.model = categoryRec;
	modelUpdated = true;
}

protected void hardSetPartNumber(TypeCategoryRec categoryRec)
{
	this.partNum = categoryRec;
	partNumUpdated = true;
}

public void setProject(TypeCategoryRec project) throws IllegalArgumentException
{
	// Null is accepted; categoryToSQL then calls getProject, which finds or creates the Default
	// project when a model or part number exists.
	this.project     = project;
	updateRecStatus(REC_UPDATE);
	projectUpdated   = true;

	firePropertyChanged(PROJECT);
}

/**
 * Only the first project after a reset is remembered, so repeated changes still remove the project
 * that was stored; a null project throws while nothing is recorded, and resetOldProject clears the
 * values.
 */
public void setOldProject(TypeCategoryRec project) throws IllegalArgumentException
{
	if (oldProjInd == 0)
	{
		// Save the ability to "unset" the old project
		oldProjInd = project.getInd();
		oldProjParentInd = project.getParentCatInd();
	}
}

public void resetOldProject()
{
	oldProjInd = 0;
	oldProjParentInd = 0;
}


public void setSubCategory(TypeCategoryRec subCategory) throws IllegalArgumentException
{
	// Only a replacement with the same indicator is skipped; a first value or null is stored,
	// marked REC_UPDATE and announced. The machine flag is set because categoryToSQL writes an
	// option's sub category under that flag.
	if ((subCategory != null) && (this.subCategory != null))
	{
		if (this.subCategory.getInd() != subCategory.getInd())
		{
			this.subCategory = subCategory;
			machineUpdated   = true;

			updateRecStatus(REC_UPDATE);

			firePropertyChanged(SUBCATEGORY);
		}
	}
	else
	{
		this.subCategory = subCategory;
		machineUpdated   = true;

		updateRecStatus(REC_UPDATE);

		firePropertyChanged(SUBCATEGORY);
	}
}

public void setCreatedBy(String createdBy) throws IllegalArgumentException
{
	// Up to 12 characters; null or longer values throw with the rejected value in the message.
	if (createdBy == null || createdBy.length() > 12)
		throw new IllegalArgumentException("Cannot set Created By to NULL or set to > 12 characters. Tried to set created by to :" + createdBy + ":");

	this.createdBy = createdBy;

	updateRecStatus(REC_UPDATE);

	firePropertyChanged(CREATEDBY);
}

public void setCreatedOn(String createdOn) throws IllegalArgumentException
{
	// Only null is rejected; the text is not checked for format.
	if (createdOn == null)
		throw new IllegalArgumentException("Cannot set Created By to NULL. Tried to set created by to :" + createdOn + ":");

	this.createdOn = createdOn;

	updateRecStatus(REC_UPDATE);

	firePropertyChanged(CREATEDON);
}

public boolean getOPICMImport()
{
	return opicmImport;
}

public void setOPICMImport(boolean opicmImport)
{
	// Written to the import flag column only by the UPDATE statement; an INSERT writes 'Y'
	// regardless.
	this.opicmImport = opicmImport;
	updateRecStatus(REC_UPDATE);
	firePropertyChanged(OPICMIMPORT);
}

public void setProductType(int productType)
{
	// Changing the type can change isOption, which switches categoryToSQL and
	// createCategoryFromDraft between machine and sub category.
	type = productType;

		updateRecStatus(REC_UPDATE);

	firePropertyChanged(PRODUCTTYPE);
}

/**
 * Return's this records values to SQL INSERT, UPDATE, or DELETE
 * statements, depending on its current record state.
 */
public String toSQL()
{
	// generateKeys runs first so every statement carries a real indicator. The main statement
	// depends on the record status; the xRef, locale, category and date statements are appended
	// for any status, REC_NOCHANGE included.
	String sql = "";

	if (generateKeys())
	{
		switch (getRecStatus())
		{
			// INSERT
			case REC_INSERT :
				// The insert ignores the publish, checked-out and import fields, writing 'Y', NULL
				// and 'Y', and uses the server's CURRENT TIMESTAMP for both timestamps.
				sql = "INSERT INTO PRODUCT.PRODUCT ( PRODUCTIND,     PRODNUM,         DESCRIPTION,      BASEMODEL, " +
							"TYPECUSTOMERIND,   TYPEPRODUCTIND, TYPEOFFERINGIND, TYPEWARRANTYIND,  INPUT,     SOURCE,   " +
							"PUBLISH,        CHECKEDOUTBY,    IMPORTOPICM,      CREATEDON, CREATEDBY,   LASTTOUCHEDON,  " +
							"LASTTOUCHEDBY, ENDOFLIFE ) values (  " + productInd       + ", " +
					" '" + Text.cleanDBString(prodNum) + "', " +
					" '" + Text.cleanDBString(description) + "', " +
					" " + Text.cleanNullableDBString(baseModel) + ", " +
						" " + customer          + ", " +
						" " + type              + ", " +
						" " + offering          + ", " +
						" " + warranty          + ", " +
					" '" + Text.cleanDBString(input) + "', " +
					" '" + Text.cleanDBString(source) + "', " +
											   " 'Y', " +
						" NULL, " +
											   " 'Y', " +
						" CURRENT TIMESTAMP, " +
					" '" + Text.cleanDBString(createdBy) + "', " +
						" CURRENT TIMESTAMP, " +
					" '" + Text.cleanDBString(lastTouchedBy) + "', " +
						"'" + (endOfLife ? "Y" : "N") + "' )";
				break;

			// UPDATE
			case REC_UPDATE :
				// The update writes every scalar field from memory and stamps LASTTOUCHEDON with
				// the server time; CREATEDON and CREATEDBY are left as stored.
				sql = "UPDATE PRODUCT.PRODUCT SET PRODNUM     = '" + Text.cleanDBString(prodNum) + "', "  +
									"    DESCRIPTION     = '" + Text.cleanDBString(description) + "', "  +
									"    BASEMODEL       = '" + Text.cleanDBString(baseModel) + "', "  +
									"    TYPECUSTOMERIND = " + customer + ", " +
									"    TYPEPRODUCTIND  = " + type + ", " +
									"    TYPEOFFERINGIND = " + offering + ", " +
									"    TYPEWARRANTYIND = " + warranty + ", " +
									"    INPUT           = '" + Text.cleanDBString(input) + "', "  +
									"    SOURCE          = '" + Text.cleanDBString(source) + "', "  +
									"    PUBLISH         = '" + (publish ? "Y" : "N") + "', " +
									"    CHECKEDOUTBY    = " + Text.cleanNullableDBString(checkedOutBy) + ", " +
									"    IMPORTOPICM     = '" + (opicmImport ? "Y" : "N") + "', " +
									"    LASTTOUCHEDON   = CURRENT TIMESTAMP, " +
									"    LASTTOUCHEDBY   = '" + Text.cleanDBString(lastTouchedBy) + "', " +
									"    ENDOFLIFE     = '" + (endOfLife ? "Y" : "N") + "' " +
							  "WHERE PRODUCTIND = " + productInd;
				break;

			// DELETE
			case REC_DELETE :
				// A delete keeps the row and hides it by setting PUBLISH to 'N', then removes the
				// part number's category, or the model's when there is no part number, from two
				// other schemas' CATEGORY tables; with neither, 0 is used as the indicator.
				int modelInd = 0;
				if (partNum != null)
					modelInd = partNum.getInd();
				else if (model != null)
					modelInd = model.getInd();

				sql = "UPDATE PRODUCT.PRODUCT SET PUBLISH = 'N',    " +
								"LASTTOUCHEDBY = '" + Text.cleanDBString(lastTouchedBy) + "', " +
								"    LASTTOUCHEDON = CURRENT TIMESTAMP " +
							"WHERE PRODUCTIND = " + productInd + "" + SqlRunner.END_DELIM + "" +
							"DELETE FROM TIGRIS.CATEGORY WHERE TYPECATIND = " + modelInd + "" + SqlRunner.END_DELIM + "" +
							"DELETE FROM QUEST.CATEGORY WHERE TYPECATIND = " + modelInd;
				break;
		}

		// The delimiter separates the main statement from what follows; with no main statement
		// nothing is added, and the child builders end each of their own statements with it.
		if (sql.length() > 0)
			sql += SqlRunner.END_DELIM;

		// Child statements follow in a fixed order: cross references, locale, categories, dates.
		sql += xRefToSQL();
		sql += localeToSQL ();
		sql += categoryToSQL();
		sql += datesToSQL ();
	}
	else
	{
		// With no indicator the empty string is returned, so writeToDatabase runs nothing and
		// returns 0.
		String error = "Could not generate a Product Indicator. No INSERT can occur. Please check logs for more info";
		LogSystem.log(LogSystem.LOG_SEVERE,error);
	}

	return sql;
}

protected String datesToSQL()
{
	String sql = "";
	// getDates returns a copy, so dropping invalid entries below does not alter this.dates.
	Vector dates = this.getDates();
	ProductDate date = null;

	// Dates marked removed (removeDate) are left out, so their stored rows are deleted below.
	for (int k = dates.size() - 1; k >= 0; k--)
		if (!((ProductDate)dates.elementAt(k)).valid())
			dates.removeElementAt(k);

	try
	{
		// Stored rows are read fresh for this indicator, and the generated SQL is the difference
		// between them and the in-memory list.
		Vector currentDates = ProductSQL.readCurrentDates(this.getProductInd());

		int i = 0;
		int size = dates.size();
		int j = 0;
		int currDatesSize = currentDates.size();
		int cdTypeDateInd = 0;
		int cdCountryInd = 0;
		int typeDateInd = 0;
		int countryInd = 0;
		String actual = null;
		String target = null;
		String cdActual = null;
		String cdTarget = null;

		// Both lists are sorted in place; the merge below compares country first and date type
		// second, so it relies on QuickSort ordering ProductDate objects the same way.
		new QuickSort (dates);
		new QuickSort (currentDates);

		// Sorted-merge walk. Example: memory holds (country 1, type 3) and (1, 5), the database
		// (1, 5) and (2, 3). (1,3) against (1,5): same country, type 3 < 5, so (1,3) is inserted.
		// (1,5) against (1,5): equal keys, dates compared, unchanged gives no SQL and both
		// advance. Memory is exhausted, so the trailing loop deletes (2,3).
		while (i < size && j < currDatesSize)
		{
			cdTypeDateInd = ((ProductDate)currentDates.elementAt(j)).getDateType();
			cdCountryInd = ((ProductDate)currentDates.elementAt(j)).getCountryCodeInd();
			typeDateInd = ((ProductDate)dates.elementAt(i)).getDateType();
			countryInd = ((ProductDate)dates.elementAt(i)).getCountryCodeInd();

			// A memory key lower than the current stored key is absent from the database, so it is
			// inserted.
			if (countryInd < cdCountryInd)
			{
				date = (ProductDate)dates.elementAt(i);
				date.setProductInd(this.getProductInd());
				sql += date.toSQL();
				i++;
			}
			else if (countryInd > cdCountryInd)
			{
				sql += "DELETE FROM PRODUCT.DATES WHERE PRODUCTIND = " + this.getProductInd()
					+   " AND TYPEDATEIND = " + cdTypeDateInd
					+  " AND COUNTRYCODEIND = " + cdCountryInd + SqlRunner.END_DELIM;

				j++;
			}
			else // Countries are the same
			{
				if (typeDateInd < cdTypeDateInd)
				{
					date = (ProductDate)dates.elementAt(i);
					date.setProductInd(this.getProductInd());
					sql += date.toSQL();

					i++;
				}
				else if (typeDateInd > cdTypeDateInd)
				{
					sql += "DELETE FROM PRODUCT.DATES WHERE PRODUCTIND = " + this.getProductInd()
						+   " AND TYPEDATEIND = " + cdTypeDateInd
						+  " AND COUNTRYCODEIND = " + cdCountryInd + SqlRunner.END_DELIM;

					j++;
				}
				else
				{
					actual = ((ProductDate)dates.elementAt(i)).getActualDate();
					target = ((ProductDate)dates.elementAt(i)).getTargetDate();
					cdActual = ((ProductDate)currentDates.elementAt(j)).getActualDate();
					cdTarget = ((ProductDate)currentDates.elementAt(j)).getTargetDate();

					// A changed actual or target date is rewritten as a delete plus an insert
					// instead of an UPDATE; matching dates produce no SQL.
					if (!sameText(actual, cdActual) || !sameText(target, cdTarget))
					{
						sql += "DELETE FROM PRODUCT.DATES WHERE PRODUCTIND = " + this.getProductInd()
							+   " AND TYPEDATEIND = " + cdTypeDateInd
							+  " AND COUNTRYCODEIND = " + cdCountryInd + SqlRunner.END_DELIM;

						date = ((ProductDate)dates.elementAt(i));
						date.setProductInd(this.getProductInd());
						sql += date.toSQL();
					}

					i++;
					j++;
				}
			}
		}

		// Remaining memory entries have no stored row, so each is inserted.
		while(i < size)
		{
			date = ((ProductDate)dates.elementAt(i));
			date.setProductInd(this.getProductInd());

			sql += date.toSQL();
			i++;
		}

		// Remaining stored rows are gone from memory, so each is deleted.
		while (j < currDatesSize)
		{
			sql += "DELETE FROM PRODUCT.DATES WHERE PRODUCTIND = " + this.getProductInd()
				+   " AND TYPEDATEIND = " + ((ProductDate)currentDates.elementAt(j)).getDateType()
				+  " AND COUNTRYCODEIND = " + ((ProductDate)currentDates.elementAt(j)).getCountryCodeInd() + SqlRunner.END_DELIM;
			j++;
		}
	}
	catch (Exception e)
	{
		// Any exception while building is logged and stops the write.
		LogSystem.log(LogSystem.LOG_SEVERE,e,false);
		// Rethrown unchecked, so it escapes toSQL and writeToDatabase instead of becoming a return
		// code; only the text of the original is kept.
		throw new RuntimeException(e.toString());
	}

	return sql;
}

private static boolean sameText(String a, String b)
{
	// Null-safe equality: two nulls match, a null and any string do not.
	return (a == null) ? (b == null) : a.equals(b);
}

protected String xRefToSQL()
{
	String sql = "";

	// The loop runs only when POMUtil reports a change in the vector; then each entry whose
	// modified() is true adds its own statements.
	if (POMUtil.vectorContainsChanges(xRef))
	{
		int size = xRef.size();
		XRef xRefRec = null;

		for (int i = 0; i < size; i++)
		{
			xRefRec = (XRef)xRef.elementAt(i);
			if (xRefRec.modified())
			{
				sql += xRefRec.toSQL();
			}
		}
	}

	return sql;
}

protected String localeToSQL()
{
	String sql = "";

	// A changed locale is rewritten in full: all geo and country rows of the product are deleted,
	// then recreated from the current lists.
	if (locale != null && locale.modified())
	{
		Vector countries = locale.getCountryList();
		Vector geos = locale.getGeoListContainingAll();

		sql = "DELETE FROM PRODUCT.GEO WHERE PRODUCTIND = " + productInd + SqlRunner.END_DELIM;
		sql += "DELETE FROM PRODUCT.COUNTRY WHERE PRODUCTIND = " + productInd + SqlRunner.END_DELIM;

		if (locale.isWorldWide())
		{
			// geo indicator 6 marks a worldwide product
			sql += "INSERT INTO PRODUCT.GEO ( PRODUCTIND, GEOIND ) values ( " + productInd + ", " + 6 + " )" + SqlRunner.END_DELIM;
		}
		else
		{
			// When not worldwide, one country row is added per country code and one geo row per
			// entry of getGeoListContainingAll.
			TypeCountryCodeRec country = null;
			if (countries != null && countries.size() > 0)
			{
				int size = countries.size();
				for (int i = 0; i < size; i++)
				{
					country = (TypeCountryCodeRec)countries.elementAt(i);

					sql += "INSERT INTO PRODUCT.COUNTRY ( PRODUCTIND, COUNTRYCODEIND ) values ( " + productInd + ", " + country.getInd() + " )" + SqlRunner.END_DELIM;
				}
			}

			TypeGeoRec geo = null;
			if (geos != null && geos.size() > 0)
			{
				int size = geos.size();
				for (int i = 0; i < size; i++)
				{
					geo = (TypeGeoRec)geos.elementAt(i);

					sql += "INSERT INTO PRODUCT.GEO ( PRODUCTIND, GEOIND ) values ( " + productInd + ", " + geo.getInd() + " )" + SqlRunner.END_DELIM;
				}
			}
		}
	}

	return sql;
}

// Builds the SQL that stores the changed categories of this product
protected String categoryToSQL()
{
	String sql = "";

	// for brand
	if (this.brandUpdated)
	{
		// delete the current
		if (this.getRecStatus() != REC_INSERT)
			sql += "DELETE FROM PRODUCT.CATEGORY WHERE PRODUCTIND = " + this.productInd +
				   " AND " +
				   "      TYPECATIND = (select b.typecatind " +
				   "                    from product.category a, " +
				   "                         product.typecategory b " +
				   "                    where productInd      = " + productInd + " and " +
				   "                          a.typecatind    = b.typecatind and " +
				   "                          b.categorylevel = 'brand')" + SqlRunner.END_DELIM;

		// Before this insert an update removes the current brand link, found by category level; a
		// new product has none, so that delete is skipped. A flagged brand must be non-null here.
		sql += "INSERT INTO PRODUCT.CATEGORY (PRODUCTIND, TYPECATIND) values (" + this.productInd + ", " + "" + this.brand.getInd() + " )" + SqlRunner.END_DELIM;
	}

	// for family
	if (this.familyUpdated)
	{
		// delete the current
		if (this.getRecStatus() != REC_INSERT)
			sql += "DELETE FROM PRODUCT.CATEGORY WHERE PRODUCTIND = " + this.productInd +
				   " AND " +
				   "      TYPECATIND = (select b.typecatind " +
				   "                    from product.category a, " +
				   "                         product.typecategory b " +
				   "                    where productInd      = " + productInd + " and " +
				   "                          a.typecatind    = b.typecatind and " +
				   "                          b.categorylevel = 'family')" + SqlRunner.END_DELIM;

		// Family follows the same pattern. The machine block below first writes the machine, or
		// the sub category for options, to the draft table, then deletes both machine and
		// subcategory links and inserts the one in use.
		sql += "INSERT INTO PRODUCT.CATEGORY (PRODUCTIND, TYPECATIND) values (" + this.productInd + ", " + "" + this.family.getInd() + " )" + SqlRunner.END_DELIM;
	}
	// for machines
	if (this.machineUpdated)
	{
		//add new draft machine, always use draft table
		if (isOption())
			sql += getSubCategory().toDraftSQL();
		else
			sql += getMachine().toDraftSQL();

		// delete the current
		if (this.getRecStatus() != REC_INSERT)
			sql += "DELETE FROM PRODUCT.CATEGORY WHERE PRODUCTIND = " + this.getProductInd() +
				   " AND " +
				   "      TYPECATIND = (select b.typecatind " +
				   "                    from product.category a, " +
				   "                         product.typecategory b " +
				   "                    where a.productInd      = " + this.getProductInd() + " and " +
				   "                          a.typecatind      = b.typecatind and " +
				   "                          b.categorylevel   IN ('" + "machine" + "', '" + "subcategory" + "'))" + SqlRunner.END_DELIM;

		//add new machine
		if (isOption())
			sql += "INSERT INTO PRODUCT.CATEGORY (PRODUCTIND, TYPECATIND) values (" + this.getProductInd() + ", " + "" + this.getSubCategory().getInd() + " )" + SqlRunner.END_DELIM;
		else
			sql += "INSERT INTO PRODUCT.CATEGORY (PRODUCTIND, TYPECATIND) values (" + this.getProductInd() + ", " + "" + this.getMachine().getInd() + " )" + SqlRunner.END_DELIM;
	}

	// for part number
	if (this.partNumUpdated)
	{
		// A flagged part number writes its own category row; only for a new product is it linked
		// to the product and added to TYPECATCHILD. The first insert adds (parent, part number)
		// from TYPECATEGORY, the second copies each row naming the parent as child. Example:
		// parent 40 with rows (10,40) and (20,40) and part number 50 gives (40,50), then (10,50)
		// and (20,50); NOT EXISTS skips pairs already present.
		if (partNum != null)
		{
			sql += partNum.toSQL();

			if (this.getRecStatus() == REC_INSERT)
			{
				sql += "INSERT INTO PRODUCT.CATEGORY (PRODUCTIND, TYPECATIND) values (" + this.productInd + ", " + "" + partNum.getInd() + " )" + SqlRunner.END_DELIM;

				sql += "INSERT INTO PRODUCT.TYPECATCHILD " +
					   "SELECT PARENTCATIND, TYPECATIND " +
					   "  FROM PRODUCT.TYPECATEGORY A " +
					   " WHERE NOT EXISTS (SELECT * FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = A.PARENTCATIND AND TYPECATIND = A.TYPECATIND) " +
					   " AND TYPECATIND = " + this.getPartNumber().getInd() +
					   SqlRunner.END_DELIM;

				sql += "INSERT INTO PRODUCT.TYPECATCHILD " +
					   "SELECT PARENTCATIND, " + this.getPartNumber().getInd() +
					   "  FROM PRODUCT.TYPECATCHILD A " +
					   " WHERE NOT EXISTS (SELECT * FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = A.PARENTCATIND AND TYPECATIND = " + this.getPartNumber().getInd() + ") " +
					   " AND TYPECATIND = " + this.getPartNumber().getParentCatInd() +
					   SqlRunner.END_DELIM;

			}
		}
		else
		{
			// A flagged null part number removes every partnum-level link of the product.
			sql += "DELETE FROM PRODUCT.CATEGORY WHERE PRODUCTIND = " + this.getProductInd() + " AND " +
					   "TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATEGORY WHERE CATEGORYLEVEL = '" + "partnum" + "')" + SqlRunner.END_DELIM;
		}

	}

	// for model
	if (this.modelUpdated)
	{
		if (model != null)
		{
			// The model follows the part number pattern: its own row when present, links and
			// TYPECATCHILD rows only on insert, and a delete of all model-level links when the
			// model is null.
			sql += model.toSQL();

			if (this.getRecStatus() == REC_INSERT)
			{
				sql += "INSERT INTO PRODUCT.CATEGORY (PRODUCTIND, TYPECATIND) values (" + this.productInd + ", " + "" + model.getInd() + " )" + SqlRunner.END_DELIM;

				sql += "INSERT INTO PRODUCT.TYPECATCHILD " +
					   "SELECT PARENTCATIND, TYPECATIND " +
					   "  FROM PRODUCT.TYPECATEGORY A " +
					   " WHERE NOT EXISTS (SELECT * FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = A.PARENTCATIND AND TYPECATIND = A.TYPECATIND) " +
					   " AND TYPECATIND = " + this.getModel().getInd() +
					   SqlRunner.END_DELIM;

				sql += "INSERT INTO PRODUCT.TYPECATCHILD " +
					   "SELECT PARENTCATIND, " + this.getModel().getInd() +
					   "  FROM PRODUCT.TYPECATCHILD A " +
					   " WHERE NOT EXISTS (SELECT * FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = A.PARENTCATIND AND TYPECATIND = " + this.getModel().getInd() + ") " +
					   " AND TYPECATIND = " + this.getModel().getParentCatInd() +
					   SqlRunner.END_DELIM;

			}
		}
		else
		{
			sql += "DELETE FROM PRODUCT.CATEGORY WHERE PRODUCTIND = " + this.productInd + " AND " +
					   "TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATEGORY WHERE CATEGORYLEVEL = '" + "model" + "')" + SqlRunner.END_DELIM;
		}

	}

	// for project
	// ensure that a project is always associated with a product
	if (project == null || projectUpdated)
	{
		// This block also runs when no project is held, so a product gets the Default project from
		// getProject whenever a model or part number exists.
		TypeCategoryRec p = getProject();

		if (p != null)
		{
			// An old project recorded by setOldProject is unlinked from the product, removed from
			// TYPECATCHILD and TYPECATEGORY under its old parent, and its remaining child rows are
			// cleared once no TYPECATEGORY row with that indicator is left.
			if (oldProjInd > 0)
			{
				// remove the old project's category and 'child' table entries
				sql += "DELETE FROM PRODUCT.CATEGORY WHERE PRODUCTIND = " + this.productInd +
					   " AND TYPECATIND = " + oldProjInd +
					   SqlRunner.END_DELIM;
				sql += "DELETE FROM PRODUCT.TYPECATCHILD WHERE TYPECATIND = " + oldProjInd +
					   " AND PARENTCATIND = " + oldProjParentInd +
					   SqlRunner.END_DELIM;

				// Yes, we also have to delete the old entry from the TYPECATEGORY table.
				sql += "DELETE FROM PRODUCT.TYPECATEGORY WHERE TYPECATIND = " + oldProjInd +
					   " AND PARENTCATIND = " + oldProjParentInd +
					   SqlRunner.END_DELIM;

				// clean-up the 'child' table
				sql += "DELETE FROM PRODUCT.TYPECATCHILD WHERE TYPECATIND = " + oldProjInd +
					   " AND NOT EXISTS (SELECT * FROM PRODUCT.TYPECATEGORY WHERE TYPECATIND = " + oldProjInd + ")" +
					   SqlRunner.END_DELIM;

				// clean-up old project for this module.
				int machInd = 0;
				// Options use the sub category, other products the machine; that parent's direct
				// link to the old project is removed when the old project no longer sits under a
				// category whose parent is it.
				if (isOption())
					machInd = getSubCategory().getInd();
				else
					machInd = getMachine().getInd();
				sql += "delete from product.typecatchild " +
					   " where typecatind   = " + oldProjInd +
					   "   and parentcatind = " + machInd +
					   "   and not exists (select * " +
					   "                     from product.typecategory a, product.typecategory b " +
					   "                    where a.typecatind   = " + oldProjInd +
					   "                      and a.parentcatind = b.typecatind " +
					   "                      and b.parentcatind = " + machInd + ")" +
					   SqlRunner.END_DELIM;
			}

			// Existing project links of the product are removed by category level before the
			// current project is linked again.
			if (this.getRecStatus() != REC_INSERT)
				sql += "DELETE FROM PRODUCT.CATEGORY WHERE PRODUCTIND = " + this.getProductInd() +
					   " AND TYPECATIND in (select b.typecatind " +
					   " from product.category a, product.typecategory b" +
					   " where A.productInd = " + this.getProductInd() + " and a.typecatind = b.typecatind" +
					   " and b.categorylevel = '" + "project" + "')" +
					   SqlRunner.END_DELIM;

			// The project writes its own row through its toSQL before any mappings are repaired.
			sql += p.toSQL();

			// clean the 'child' table of machine/subcategory mappings the project no longer has
			if (forceProjectUpdate && this.getRecStatus() != REC_INSERT)
			{
				// With no old project recorded, the machine, or the sub category for options, is
				// inserted as the project's parent in TYPECATCHILD.
				if (oldProjInd == 0)
				{
					// ensure there is at least one project category
					if (isOption())
						sql += "INSERT INTO PRODUCT.TYPECATCHILD VALUES (" + subCategory.getInd() + "," + p.getInd() + ")" + SqlRunner.END_DELIM;
					else
						sql += "INSERT INTO PRODUCT.TYPECATCHILD VALUES (" + machine.getInd() + "," + p.getInd() + ")" + SqlRunner.END_DELIM;
				}

				// Then each TYPECATCHILD row linking the project to a machine or subcategory is
				// dropped unless that category is still the project's grandparent through
				// TYPECATEGORY.
				sql += "delete from product.typecatchild a" +
					   " where typecatind   = " + p.getInd() +
					   "   and parentcatind in" +
					   " (select typecatind" +
					   "    from product.typecategory " +
					   "   where categorylevel in ('" + "machine" + "','" + "subcategory" + "')" +
					   "   and not exists" +
					   " (select * " +
					   "    from product.typecategory b, product.typecategory c " +
					   "   where b.typecatind   = " + p.getInd() +
					   "     and b.parentcatind = c.typecatind " +
					   "     and c.parentcatind = a.parentcatind))" +
					   SqlRunner.END_DELIM;
			}

			// The product is linked to the current project last, after the deletes above.
			sql += "INSERT INTO PRODUCT.CATEGORY (PRODUCTIND, TYPECATIND) values (" + this.productInd + ", " + "" + p.getInd() + " )" + SqlRunner.END_DELIM;
		}
	}

	// clear the orphaned draft types
	if (this.project != null)
		sql += "DELETE FROM PRODRAFT.TYPECATCHILD A WHERE PARENTCATIND = " + this.project.getParentCatInd() +
			   " AND TYPECATIND IN (SELECT TYPECATIND FROM PRODRAFT.TYPECATEGORY " +
			   " WHERE PARENTCATIND = " + this.project.getParentCatInd() + " AND VALID = 'N')" + SqlRunner.END_DELIM;
	// Both draft cleanups run on every write where a project is held, child rows first and then
	// the invalid draft categories under the project's parent.
	if (this.project != null)
		sql += "DELETE FROM PRODRAFT.TYPECATEGORY WHERE PARENTCATIND =" + this.project.getParentCatInd() +
			   " AND VALID = 'N'" + SqlRunner.END_DELIM;

	return sql;
}

/**
 * Generates Data Key Indicies for valid Objects
 */
protected boolean generateKeys()
{
	// A counter is requested only while the indicator is 0; a counter result of 0 leaves it
	// unassigned and makes this return false, which stops toSQL.
	if (productInd == 0)
	{
		setProductInd(Counter.getCounter(LogSystem.getInstance(),"PRODUCT"));
	}

	if (productInd != 0)
		return true;
	else
		return false;
}

public String toOut()
{
	// getProject is called below, so printing a product without a project can look up, create and
	// write a Default project as a side effect.
	String retStr = "";

	retStr += "Product Ind:            " + this.getProductIndNow()  + "\n";
	retStr += "Description:            " + this.getDescription()    + "\n";

	if (this.getBrand() != null)
	{
		retStr += "Brand:                  " + this.getBrand().toString() + "\n";
	}
	else
	{
		retStr += "Brand:                  NONE\n";
	}

	if (getFamily() != null)
	{
		retStr += "Family:                 " + this.getFamily().toString() + "\n";
	}
	else
	{
		retStr += "Family:                  NONE\n";
	}

	if (this.getProject() != null)
	{
		// A project named "Default" is shown as BLANK PROJECT.
		if (this.project.toString().equals("Default"))
			retStr += "Project:                BLANK PROJECT\n";
		else
			retStr += "Project:                " + this.getProject().toString() + "\n";
	}
	else
	{
		retStr += "Project:                NULL!\n";
	}

	// Each try block turns a null category into NONE by catching the exception from calling
	// toString() on null.
	try
	{
		retStr += "Machine:                " + getMachine().toString() + "\n";
	} catch(Exception e) {
		retStr += "Machine:                NONE\n";
	};

	try
	{
		retStr += "Model:                  " + getModel().toString() + "\n";
	} catch(Exception e) {
		retStr += "Model:                  NONE\n";
	};

	try
	{
		retStr += "Part Number:            " + getPartNumber().toString() + "\n";
	} catch(Exception d) {
		retStr += "Part Number:            NONE\n";
	}


	retStr += "publish:                " + this.getPublish()      + "\n";
	retStr += "Checked Out By:         " + this.getCheckedOutBy() + "\n";
	retStr += "Source:                 " + this.getSource()       + "\n";
	retStr += "Offering:               " + this.getOffering()     + "\n";
	retStr += "Customer:               " + this.getCustomer()     + "\n";
	retStr += "Warranty:               " + this.getWarranty()     + "\n";
	retStr += "End of Life:            " + this.getEndOfLife()     + "\n";

	if (xRef != null && xRef.size() > 0)
	{
		int size = xRef.size();
		for (int i = 0; i < size; i++)
			retStr += ((XRef)xRef.elementAt(i)).toOut() + "\n\n";
	}
	else
		{ retStr += "\nNo XRef Objects\n"; }

	if (locale != null)
		retStr += this.locale.toOut() + "\n\n";
	else
		retStr += "No locale information\n\n";


	return retStr;
}

public static Product find(int productInd)
{
	// Only existence is checked; the result is a ProductDraft built from the indicator, and null
	// means no row or a failure, which is logged.
	Product productDraft = null;
	SQLMethod sqlMethod = new SQLMethod(1, "ProductDraft.find ( " + productInd + " )", 5);

	try
	{
		Statement stmt = sqlMethod.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT PRODUCTIND " +
										 "FROM PRODUCT.PRODUCT " +
										 "WHERE PRODUCTIND = " + productInd + " FOR FETCH ONLY");

		if (rs.next())
			productDraft = new ProductDraft(productInd);

		rs.close();
	} catch(Exception e)
	{
		sqlMethod.rollBack();
		LogSystem.log(LogSystem.LOG_SEVERE,e,false);
	}

	sqlMethod.close();

	return productDraft;
}

/**
 * A product qualifies only if it is linked to all four categories; with several matches, the first
 * row the query returns is used.
 */
public static Product findFromCategory(int brandInd, int familyInd, int machineInd, int modelInd)
{
	Product productDraft = null;
	SQLMethod sqlMethod = new SQLMethod(1,
										"ProductDraft.find ( " + familyInd + ", " + machineInd + ", " + modelInd + " )",
										5);

	try
	{
		Statement stmt = sqlMethod.createStatement();
		ResultSet rs = stmt.executeQuery("SELECT PRODUCTIND " +
										 "FROM   PRODUCT.PRODUCT " +
										 "WHERE PRODUCTIND IN ( " +
										 "    SELECT PRODUCTIND " +
										 "    FROM   PRODUCT.CATEGORY " +
										 "    WHERE  TYPECATIND = " + familyInd + ") AND " +
										 "PRODUCTIND IN ( " +
										 "    SELECT PRODUCTIND " +
										 "    FROM   PRODUCT.CATEGORY " +
										 "    WHERE  TYPECATIND = " + brandInd + ") AND " +
										 "PRODUCTIND IN ( " +
										 "    SELECT PRODUCTIND " +
										 "    FROM   PRODUCT.CATEGORY " +
										 "    WHERE  TYPECATIND = " + machineInd + ") AND " +
										 "PRODUCTIND IN ( " +
										 "    SELECT PRODUCTIND " +
										 "    FROM   PRODUCT.CATEGORY " +
										 "    WHERE  TYPECATIND = " + modelInd + ") " +
										 "FOR FETCH ONLY " );

		if (rs.next())
			productDraft = new ProductDraft(rs.getInt(1));

		rs.close();
	} catch(Exception e)
	{
		sqlMethod.rollBack();
		LogSystem.log(LogSystem.LOG_SEVERE,e,false);
	}

	sqlMethod.close();

	return productDraft;
}

public static Product findFromCategory(String brand, String family, String machine, String model)
{
	// Each name is resolved at its own category level; if any is unknown, null is returned without
	// a query.
	TypeCategoryRec brandRec   = TypeCategory.getCategory(brand,   "brand");
	TypeCategoryRec familyRec  = TypeCategory.getCategory(family,  "family");
	TypeCategoryRec machineRec = TypeCategory.getCategory(machine, "machine");
	TypeCategoryRec modelRec   = TypeCategory.getCategory(model,   "model");

	if (brandRec == null || familyRec == null || machineRec == null || modelRec == null)
		return null;
	else
		return findFromCategory(brandRec.getInd(), familyRec.getInd(), machineRec.getInd(), modelRec.getInd());
}

/**
 * The status goes through REC_NOCHANGE before the requested one is applied; only a forced
 * REC_NOCHANGE also clears the update flags and child statuses.
 */
public void forceRecStatus(int recStatus)
{
	updateRecStatus(REC_NOCHANGE);
	updateRecStatus(recStatus);

	if (recStatus == REC_NOCHANGE)
	{
		resetUpdateVariables();
	}
}

/**
 * Turns the draft's categories into active ones on this product: each draft category is matched by
 * indicator in the active table or created, the model and part number are rewritten in place, and
 * flags are set so categoryToSQL writes the result. Creating a machine or sub category needs this
 * product's family, and a draft model needs a held model.
 */
protected void createCategoryFromDraft(ProductDraft productDraft)
{
	TypeCategoryRec currentMachine    = null;
	TypeCategoryRec currentModel      = null;
	TypeCategoryRec currentProject    = null;
	TypeCategoryRec currentSubCategory = null;
	TypeCategoryRec currentPartNum      = null;

	TypeCategoryRec draftMachine    = productDraft.getMachine();
	TypeCategoryRec draftModel      = productDraft.getModel();
	TypeCategoryRec draftProject    = productDraft.getProject();
	TypeCategoryRec draftPartNum    = productDraft.getPartNumber();
	TypeCategoryRec draftSubCategory = productDraft.getSubCategory();

	LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "Product Publishing. Creating Active Categories From Draft");

	if (draftMachine != null)
	{
		// The active machine is looked up by the draft's indicator; a missing one is created with
		// that same indicator under this family and written at once.
		currentMachine = TypeCategory.getCategory(draftMachine.getInd());

		if (currentMachine == null)
		{
			// We couldn't find a match for the draft machine, create a new one
			LogSystem.log(LogSystem.LOG_INFORMATION, "Creating a new machine. Draft machine not found in Active Table.");
			currentMachine = TypeCategory.createTypeCategory(draftMachine.getInd(), this.family.getInd(),
															 draftMachine.toString(), "machine", "", "",
															 draftMachine.getOrderNum(), draftMachine.getChildSort(), draftMachine.getOwner());

			currentMachine.writeToDatabase();
			// setMachine flags the machine, fires MACHINE and rebuilds prodNum.
			setMachine(currentMachine);
			forceProjectUpdate = true;
		}
		else
		{
			// a move to another machine forces a project update
			LogSystem.log(LogSystem.LOG_INFORMATION, "Using existing Active Machine: " + currentMachine.toDebug());
			// The flag is reset to false first; the machine is then assigned directly, so prodNum
			// is not rebuilt and no event fires.
			TypeCategoryRec mach = getMachine();
			forceProjectUpdate = false;
			if (mach != null && mach.getInd() != currentMachine.getInd())
			{
				forceProjectUpdate = true;
				machineUpdated = true;
			}
			this.machine = currentMachine;
		}
	}

	// Convert the draft model to an Active model
	if (draftModel != null)
	{
		// The held model is updated from the draft and marked non-draft instead of being replaced,
		// so it keeps its indicator.
		model.setDescript(draftModel.toString());
		model.setOrderNum(draftModel.getOrderNum());
		model.setChildSort(draftModel.getChildSort());
		model.setOwner(draftModel.getOwner());
		model.setIsDraft(false);
		modelUpdated = true;
		currentModel = model;
	}

	if (currentMachine != null && model != null)
	{
		// attach the model to the active machine
		model.setParentCatInd(currentMachine.getInd());
	}

	if (draftSubCategory != null)
	{
		currentSubCategory = TypeCategory.getCategory(draftSubCategory.getInd());

		if (currentSubCategory == null)
		{
			LogSystem.log(LogSystem.LOG_INFORMATION, "Creating new Subcategory. Draft Subcategory not found in active tables");
			// We couldn't find a match for the draft subcategory, create a new one
			currentSubCategory = TypeCategory.createTypeCategory(draftSubCategory.getInd(), this.family.getInd(),
																 draftSubCategory.toString(), "subcategory", "", "",
																 draftSubCategory.getOrderNum(), draftSubCategory.getChildSort(), draftSubCategory.getOwner());

			currentSubCategory.writeToDatabase();
			setSubCategory(currentSubCategory);
			forceProjectUpdate = true;
		}
		else
		{
			LogSystem.log(LogSystem.LOG_INFORMATION, "Using existing Sub Category");
			TypeCategoryRec subCat = getSubCategory();
			// The flag is reset only when there was no draft machine, so a machine change found
			// above still forces the update.
			if (draftMachine == null)
				forceProjectUpdate = false;
			if (subCat != null && subCat.getInd() != currentSubCategory.getInd())
			{
				forceProjectUpdate = true;
				machineUpdated = true;
			}
			this.subCategory = currentSubCategory;
		}
	}

	if (draftPartNum != null)
	{
		// A missing part number is created with the draft's indicator; its parent is first set to
		// the draft sub category's indicator, so a draft part number needs a draft sub category.
		if (partNum == null)
		{
			partNum = new TypeCategoryRec(draftPartNum.getInd());
		}

		partNum.setDescript(draftPartNum.toString());
		partNum.setParentCatInd(draftSubCategory.getInd());
		partNum.setOrderNum(draftPartNum.getOrderNum());
		partNum.setChildSort(draftPartNum.getChildSort());
		partNum.setOwner(draftPartNum.getOwner());
		partNum.setIsDraft(false);
		partNumUpdated = true;
		currentPartNum = partNum;
	}

	// When an active sub category is known it becomes the part number's parent.
	if (currentSubCategory != null && currentPartNum != null)
	{
		currentPartNum.setParentCatInd(currentSubCategory.getInd());

		partNumUpdated = true;
	}


	if (draftProject != null)
	{
		// The active project is looked up by the draft's indicator under the model, or under the
		// part number when there is no model.
		if (currentModel != null)
			currentProject = TypeCategory.getCategory(draftProject.getInd(), currentModel.getInd());
		else
			currentProject = TypeCategory.getCategory(draftProject.getInd(), currentPartNum.getInd());

		// A missing project is created under the part number for options and under the model
		// otherwise, then stored through setProject, which marks the product REC_UPDATE and fires
		// PROJECT.
		if (currentProject == null)
		{
			LogSystem.log(LogSystem.LOG_SEVERE, "Creating new Project, draft project not found in active tables");
			// We couldn't find a match for the draft project, create a new one
			if (isOption())
				currentProject = TypeCategory.createTypeCategory(draftProject.getInd(), getPartNumber().getInd(),
																 draftProject.toString(), "project", "", "",
																 draftProject.getOrderNum(), draftProject.getChildSort(), draftProject.getOwner());
			else
				currentProject = TypeCategory.createTypeCategory(draftProject.getInd(), getModel().getInd(),
																 draftProject.toString(), "project", "", "",
																 draftProject.getOrderNum(), draftProject.getChildSort(), draftProject.getOwner());

			setProject(currentProject);
		}
		else
		{
			LogSystem.log(LogSystem.LOG_SEVERE, "Using existing Active Project");
			// An existing project is assigned directly; if the machine changed it is also marked
			// REC_UPDATE.
			if (machineUpdated)
				currentProject.updateRecStatus(REC_UPDATE);

			project = currentProject;
			projectUpdated = true;
		}

		// If the project's parent is not the active part number, or failing that the model, it is
		// re-parented and set to insert, so it is written as a new row under that parent; the part
		// number is checked first.
		if (draftPartNum != null && project.getParentCatInd() != currentPartNum.getInd())
		{
			project.setParentCatInd(currentPartNum.getInd());
			project.setStatusInsert();
		}
		else if (draftModel != null && project.getParentCatInd() != currentModel.getInd())
		{
			project.setParentCatInd(currentModel.getInd());
			project.setStatusInsert();
		}
	}

	LogSystem.log(LogSystem.LOG_INFORMATION, "---------------------------------------------------");
	LogSystem.log(LogSystem.LOG_INFORMATION, "Product Publish Category Conversion Results");
	LogSystem.log(LogSystem.LOG_INFORMATION, "---------------------------------------------------");
	// These log lines call getBrand, getFamily and getProject directly, so all three must be
	// non-null by now.
	LogSystem.log(LogSystem.LOG_INFORMATION, "Brand:  " + getBrand().toDebug());
	LogSystem.log(LogSystem.LOG_INFORMATION, "Family: " + getFamily().toDebug());
	LogSystem.log(LogSystem.LOG_INFORMATION, "Project:" + getProject().toDebug());
	if (getMachine() != null)
		LogSystem.log(LogSystem.LOG_INFORMATION, "Machine:" + getMachine().toDebug());
	if (getModel() != null)
		LogSystem.log(LogSystem.LOG_INFORMATION, "Model:" + getModel().toDebug());
	if (getSubCategory() != null)
		LogSystem.log(LogSystem.LOG_INFORMATION, "SubCategory:" + getSubCategory().toDebug ());
	if (getPartNumber() != null)
		LogSystem.log(LogSystem.LOG_INFORMATION, "Part Number:" + getPartNumber().toDebug ());
	LogSystem.log(LogSystem.LOG_INFORMATION, "---------------------------------------------------");

	LogSystem.log(LogSystem.LOG_INFORMATION, "");
	LogSystem.log(LogSystem.LOG_INFORMATION, "");
	LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
}

/**
 * Clears the category flags and returns held child objects to REC_NOCHANGE; forceProjectUpdate and
 * the old project values are kept. Dates and the locale are reset only when valid() holds.
 */
protected void resetUpdateVariables()
{
	machineUpdated = false;
	modelUpdated = false;
	partNumUpdated = false;
	brandUpdated = false;
	familyUpdated = false;
	projectUpdated = false;

	if (dates != null)
	{
		int size = dates.size();

		for (int i = 0; i < size; i++)
		{
			// mark each valid date as processed
			if (((ProductDate)dates.elementAt(i)).valid())
				((ProductDate)dates.elementAt(i)).updateRecStatus(REC_NOCHANGE);
		}
	}

	if (locale != null && locale.valid())
		locale.updateRecStatus(REC_NOCHANGE);

	if (brand != null)
		brand.updateRecStatus(REC_NOCHANGE);

	if (family != null)
		family.updateRecStatus(REC_NOCHANGE);

	if (project != null)
	{
		project.updateRecStatus(REC_NOCHANGE);
	}

	if (machine != null)
		machine.updateRecStatus(REC_NOCHANGE);

	if (subCategory != null)
		subCategory.updateRecStatus(REC_NOCHANGE);

	if (model != null)
		model.updateRecStatus(REC_NOCHANGE);

	if (partNum != null)
		partNum.updateRecStatus(REC_NOCHANGE);
}

/**
 * The list is created on first use; the same listener added twice receives each event twice.
 */
public void addProductPropertyListener(ProductPropertyListener listener)
{
	if (listeners == null)
		listeners = new Vector(1);

	listeners.addElement(listener);
}

public void removeAllProductPropertyListeners()
{
	if (listeners != null)
		listeners.removeAllElements();
}

public void removeProductPropertyListener(ProductPropertyListener listener)
{
	if (listeners != null)
	{
		// Removes the first matching entry; an emptied list becomes null so firePropertyChanged
		// starts no thread.
		listeners.removeElement(listener);

		if (listeners.size() == 0)
			listeners = null;
	}
}

protected void firePropertyChanged(int property)
{
	// Each event starts its own thread, so events from successive setters are not delivered in a
	// guaranteed order.
	if (listeners != null && fireEventEnabled)
		new FireThread(this, property, listeners);
}

public void setPropertyChangeEnabled(boolean enable)
{
	fireEventEnabled = enable;
}

public Vector getCommentHistory()
{
	return commentHistory;
}

protected void addCommentToHistory(ProductComment comment)
{
	if (commentHistory == null)
		commentHistory = new Vector(1);

	commentHistory.addElement (comment);
}

/**
 * Comments are joined with a blank line between them and none after the last; with no comments the
 * result is an empty string.
 */
public String getCommentHistoryAsText()
{
	String retStr = "";

	if (commentHistory != null && commentHistory.size() > 0)
	{
		int size = commentHistory.size();

		for (int i = 0; i < size; i++)
		{
			retStr += ((ProductComment)commentHistory.elementAt(i)).toString();

			if (i < (size - 1))
				retStr += "\n\n";
		}
	}

	return retStr;
}

/**
 * These setters only raise flags so the next write regenerates the category statements;
 * setSubCategoryUpdated raises the machine flag because the sub category is written under it.
 */
public void setModelUpdated()
{
	modelUpdated = true;
}

public void setMachineUpdated()
{
	machineUpdated = true;
}

public void setPartNumberUpdated()
{
	partNumUpdated = true;
}

public void setSubCategoryUpdated()
{
	machineUpdated = true;
}

public void setProjectUpdated()
{
	projectUpdated = true;
}

/**
 * The result decides whether categoryToSQL and createCategoryFromDraft work with the sub category
 * or with the machine.
 */
public boolean isOption()
{
	// product type 2 is an option
	if (this.getProductType() == TypeList.PRODUCTTYPE_OPTION)
		return true;

	return false;
}

/**
 * Releases the held vectors and locale through their own free methods and drops category and text
 * references; the listener list is emptied but kept, and scalars, the indicator and the flags are
 * untouched.
 */
public void free()
{
	POMUtil.freeVector(commentHistory);
	POMUtil.freeVector(xRef);
	POMUtil.freeVector(dates);
	if (locale != null)
		locale.free();
	if (listeners != null)
		listeners.removeAllElements ();

	prodNum     = null;
	partNum     = null;
	description = null;
	baseModel   = null;
	input       = null;
	source      = null;
	checkedOutBy = null;
	createdOn    = null;
	createdBy    = null;
	lastTouchedOn = null;
	lastTouchedBy = null;
	brand         = null;
	family        = null;
	model         = null;
	machine       = null;
	project       = null;
	subCategory   = null;
}

public boolean getEndOfLife()
{
	return endOfLife;
}

public void setEndOfLife(boolean endOfLife)
{
	// Written as 'Y' or 'N' to ENDOFLIFE by both the INSERT and the UPDATE statement.
	this.endOfLife = endOfLife;

	updateRecStatus(REC_UPDATE);

	firePropertyChanged(ENDOFLIFE);
}
}
