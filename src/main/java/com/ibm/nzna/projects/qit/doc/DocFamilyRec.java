package com.ibm.nzna.projects.qit.doc;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeGroupRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.MachineRec;
import com.ibm.nzna.projects.qit.product.ProductRec;

/**
 * This is a class used by the document family
 * to access the TypeGroups and links between them.
 */
public class DocFamilyRec extends TypeGroupRec implements AppConst {

	private boolean associateAll = false;		// does this rec associate the document to all type descends?
	private TypeBrandRec brandRec = null;		// contains the brand first part of the pair in the brandgroup table
	private TypeGroupRec groupRec = null;		// contains the type group second part of the pair in the brandgroup table
	private int brandGroupInd = 0;	// the brandgroup index of the pair

	/**
	 * sets the data of this document family record from the
	 * supplied brand and group.
	 */
	public void setData(TypeBrandRec brand, TypeGroupRec group) {
		// When either argument is null nothing changes, so the record keeps whatever brand, group
		// and indexes it held before.
		if(brand != null && group != null) {
			brandRec = brand;
			groupRec = group;
			setInd(group.getInd());
			setDescript(group.getDescript());
			// The cast keeps only the low 16 bits, so a brand/group index outside -32768..32767
			// wraps; 40000, for example, is stored as -25536.
			brandGroupInd = (short) Brands.brandGroupIndFromBrandGroup(brand.getInd(), group.getInd());
		}
	}

	/**
	 * return the brandgroup index
	 */
	public int getBrandGroupInd() {
		// This is recomputed from the brand and the current ind rather than read from
		// brandGroupInd. It returns 0 until a brand has been set.
		if(brandRec != null)return(Brands.brandGroupIndFromBrandGroup(brandRec.getInd(), getInd()));
		return(0);
	}

	/**
	 * return the type group data
	 */
	public TypeGroupRec getTypeGroupRec() {
		return(groupRec);
	}

	/**
	 * return the brand data
	 */
	public TypeBrandRec getTypeBrandRec() {
		return(brandRec);
	}

	/**
	 * return whether the ProdSer that this document applies to, applies to ALL sub records
	 */
	public boolean getAll() {
		return(associateAll);
	}

	/**
	 * set whether the ProdSer that this document applies to, applies to ALL sub records
	 */
	public void setAll(boolean val) {
		associateAll = val;
	}

	/**
	 * see if the object on the left is equal to the object on the right.
	 */
	public boolean equals(Object cmpEl) {
		boolean val = false;
		// The DocFamilyRec test must come before the TypeGroupRec test, because a DocFamilyRec is
		// also a TypeGroupRec. The first three branches return false when brandRec or groupRec is
		// not set.
		if(cmpEl instanceof DocFamilyRec)
			val = brandRec != null && groupRec != null && ((DocFamilyRec) cmpEl).brandRec != null && ((DocFamilyRec) cmpEl).groupRec != null && brandRec.getInd() == ((DocFamilyRec) cmpEl).brandRec.getInd() && groupRec.getInd() == ((DocFamilyRec) cmpEl).groupRec.getInd();
		else if(cmpEl instanceof TypeBrandRec)
			val = brandRec != null && brandRec.getInd() == ((TypeBrandRec) cmpEl).getInd();
		else if(cmpEl instanceof TypeGroupRec)
			val = groupRec != null && groupRec.getInd() == ((TypeGroupRec) cmpEl).getInd();
		else if(cmpEl instanceof ProductRec)
			val = brandGroupInd == ((ProductRec) cmpEl).getBrandGroupInd();
		else if(cmpEl instanceof MachineRec)
			val = brandGroupInd == ((MachineRec) cmpEl).getBrandGroupInd();

		return(val);
	}

	/**
	 * return the string representation of this record
	 */
	public String toString() {
		String str = super.toString();
		// Records that apply to all sub records get a bracketed suffix from string 218.
		if(associateAll)str += "(" + Str.getStr(STR_ALL) + ")";
		return(str);
	}

	/**
	 * return a clone of this object
	 */
	public Object clone() {
		DocFamilyRec rec = new DocFamilyRec();
		// The copy shares the same brand and group record objects.
		rec.groupRec = groupRec;
		rec.brandRec = brandRec;
		rec.setDescript(getDescript());
		rec.setInd(getInd());
		rec.brandGroupInd = brandGroupInd;
		rec.associateAll = associateAll;

		return(rec);
	}

	/**
	 * constructs a new object
	 */
	public DocFamilyRec() {
		// ind and descript stay at 0 and "" until setData succeeds.
		super(0, "", 0, 0);
	}

	/**
	 * constructs a new type document family record from the
	 * supplied data.
	 */
	public DocFamilyRec(TypeBrandRec brand, TypeGroupRec group) {
		super(0, "", 0, 0);
		setData(brand, group);
	}

	/**
	 * constructs a new document family object from a brand/group index
	 */
	public DocFamilyRec(int brandGroupInd) {
		super(0, "", 0, 0);
		setData(Brands.brandRecFromBrandGroupInd(brandGroupInd), Brands.groupRecFromBrandGroupInd(brandGroupInd));
		// This is set after setData so the supplied index is kept even when either lookup returns
		// null and setData changes nothing.
		this.brandGroupInd = (short) brandGroupInd;
	}
}
