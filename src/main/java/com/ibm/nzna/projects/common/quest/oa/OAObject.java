package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.pom.PersistentRec;

import java.util.Vector;

/**
 * This class is the parent object of the OA objects. 
 */
public abstract class OAObject extends PersistentRec implements OAInterface,
Cloneable {

	static final long serialVersionUID = 1000001L;

	private String OAItemNum_ = "";
	
	/** type of doc this is */
	protected TypeDocClassRec docClass_ = null;
	/** List of TypeCountryCodeRec objects -- list of countries this object applies to */
	private Vector countries_ = null;
	/** Copy of the original country list */
	private Vector origCountries_ = null;
	/** brand category to be used by the doc */
	private TypeCategoryRec brand_ = null;

	private boolean archived_ = false;

	/** Date/time when row was created */
	private String creationTime_ = "";
	/** Date/time of the last change to the row */
	private String changedTime_ = "";
	/** DB User Id making change */
	private String dbuser_ = "";

	public abstract int getInd();
	
	/**
	 * Constructor for OAObject
	 */
	public OAObject() {
		super();

	}

	/**
	 * Copy constructor.
	 * @param anotherObject OAObject object to copy
	 */
	OAObject(OAObject anotherObject) {
		// The doc class, the brand and the country Vector itself are shared with the source, so a
		// change to one list shows in the other. OAItemNum_ and openDraft_ are not copied.
		docClass_ = anotherObject.docClass_;
		countries_ = anotherObject.countries_;
		// The copy starts with no original country list to compare against.
		origCountries_ = null;
		brand_ = anotherObject.brand_;
		archived_ = anotherObject.archived_;
		
		dbuser_ = anotherObject.dbuser_;

		/* time stamps are not copied */
		creationTime_ = "";
		changedTime_ = "";
	}

	public abstract boolean assignDatabaseKeys();
	
	public String getOAItemNum() {
		return(OAItemNum_);
	}
	void setOAItemNum(String OAItemNum) {
		OAItemNum_ = OAItemNum;
	}

	public TypeDocClassRec getDocClass() {
		return(docClass_);
	}
	public void setDocClass(TypeDocClassRec docClass) {
		docClass_ = docClass;
		updateRecStatus(REC_UPDATE);
	}
	
	
	/**
	 * An empty list is created on first call, so this never returns null. It returns the live
	 * list, and changes made through it do not mark the record changed.
	 */
	public Vector getCountryList() {
		if (countries_ == null)
			countries_ = new Vector();
		return( countries_ );
	}
	public void setCountryList(Vector countries) {
		countries_ = countries;
		updateRecStatus(REC_UPDATE);
	}
	/**
	 * get the original country list
	 * @return Vector of TypeCountryCodeRec objects
	 */
	Vector getOriginalCountryList() {
		return(origCountries_);
	}
	/**
	 * Set the original country list to be a copy of the current list.
	 */
	void setOriginalCountryListFromCurrent() {
		if (countries_ != null)
			origCountries_ = (Vector)countries_.clone();
		else
			origCountries_ = null;
	}
	
	public TypeCategoryRec getBrand() {
		return(brand_);
	}
	public void setBrand(TypeCategoryRec brand) {
		brand_ = brand;
		updateRecStatus(REC_UPDATE);
	}
	
	public boolean isArchived() {
		return(archived_);
	}
	public void setArchived(boolean archived) {
		archived_ = archived;
		updateRecStatus(REC_UPDATE);
	}

	public String getCreationTime() {
		return(creationTime_);
	}
	public void setCreationTime(String creationTime) {
		creationTime_ = creationTime;
	}

	public String getChangedTime() {
		return(changedTime_);
	}
	public void setChangedTime(String changedTime) {
		changedTime_ = changedTime;
	}
	
	public String getDbUser() {
		return(dbuser_);
	}
	public void setDbUser(String dbuser) {
		// The user id is stored in upper case. A null value throws NullPointerException.
		dbuser_ = dbuser.toUpperCase();
	}
	
	private boolean openDraft_;
	public boolean hasOpenDraft() {
		return(openDraft_);
	}
	void setOpenDraft(boolean openDraft) {
		openDraft_ = openDraft;
	}
	
	/**
	 * Shallow clone: the countries Vector, brand and doc class stay shared with the original.
	 */
	public Object clone() {
		try {
			OAObject object = (OAObject)super.clone();
			return(object);
		} catch (CloneNotSupportedException e) {
			// this should never happen...
			throw new InternalError(e.toString());
		}
	}
	
	/**
	 * Returns a hash code value for the object
	 * @return hash value
	 */
	public int hashCode() {
		// hashCode and equals both throw for an ind of 0, so an object must have its keys before
		// it goes into a hash-based collection.
		if (getInd()==0) //object is new
			throw new IllegalStateException("hashCode(): OAObject is new");
		return( getInd() );
	}
	
	/**
	 * Compares this object to the OAObject object argument
	 * @return true if the obj argument is an OAObject with the same OAObjectInd, otherwise false
	 */
	public boolean equals(Object o) {
		if (getInd()==0) //object is new
			throw new IllegalStateException("equals(): OAObject is new");
		// Any OAObject subclass with the same ind counts as equal.
		if ((o instanceof OAObject) &&
			 ((OAObject)o).getInd() == getInd() )
			return(true);
		else
			return(false);
	}
	public String toString() {
		return( "OAObject" );
	}

	/**
	 * update all the type_ data with the most current version
	 */
	void updateTypeRecData() {
		TypeList t = TypeList.getInstance();
		
		/* the brand is not looked up, so it is left unchanged */
		TypeCategoryRec newBrand = null;
		
		if (newBrand != null)
			brand_ = newBrand;
		
		/* update the doc class */
		TypeDocClassRec newDocClass = null;
		
      // With no doc class, the entry with ind 1 is looked up as the default.
      if (docClass_ != null)
         newDocClass = (TypeDocClassRec)t.objectFromInd(docClass_.getInd(), TypeList.TYPE_DOCCLASS);
      else
         newDocClass = (TypeDocClassRec)t.objectFromInd(TypeList.DOCCLASS_IBM_CONFIDENTIAL, TypeList.TYPE_DOCCLASS);
      
         if (newDocClass != null)
            docClass_ = newDocClass;
		
		/* update all the countries */
		if (countries_ != null)
		{
			Vector newCountries = new Vector();
			TypeCountryCodeRec country = null;
			TypeCountryCodeRec newCountry = null;
			// A country that cannot be found keeps its old record, and null entries stay null, so
			// the list keeps its size and order.
			for (int i = 0; i < countries_.size(); i++) {
				country = null; newCountry = null;
				country = (TypeCountryCodeRec)countries_.elementAt(i);
				if (country != null)
					newCountry = (TypeCountryCodeRec)t.objectFromInd(country.getInd(), TypeList.TYPE_COUNTRYCODE);
				if (newCountry != null)
					newCountries.addElement(newCountry);
				else
					newCountries.addElement(country);
			}
			countries_ = newCountries;
		}
	}
}
