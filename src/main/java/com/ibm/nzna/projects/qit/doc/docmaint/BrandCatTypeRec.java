/*
 * Holds the brand, category and document type chosen in BrandCatTypeDlg. The brand and category
 * are kept here, while the document type goes to the FilterReturnRec parent through setTypeDocRec.
 * Every getter reads through its record with no null check, so the constructor needs non-null
 * arguments; BrandCatTypeDlg builds one only when all three are selected.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocCatRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocRec;

/**
 * Return brand, category and document type selection.
 */
public class BrandCatTypeRec extends FilterReturnRec {
	
	private TypeBrandRec				typeBrandRec = null;
	private TypeDocCatRec				typeDocCatRec = null;
	
//////////////////////////////////////////////////////////////////
/** access methods */
//////////////////////////////////////////////////////////////////
public int getDocCatInd() {
	// The category index comes from the record's getInd method, whereas the brand index below is
	// read straight from its ind field.
	return(typeDocCatRec.getInd());
}
//////////////////////////////////////////////////////////////////
public String getDocCat() {
	// The category text is whatever the record's toString gives, the same text the list displays.
	return(typeDocCatRec.toString());
}
//////////////////////////////////////////////////////////////////
public int getBrandInd() {
	return(typeBrandRec.ind);
}
//////////////////////////////////////////////////////////////////
public String getBrandDescript() {
	return(typeBrandRec.toString());
}
//////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////
	
public BrandCatTypeRec(TypeBrandRec brand, TypeDocCatRec cat, TypeDocRec rec) {
	typeBrandRec = brand;
	typeDocCatRec = cat;
	// The document type is not stored in a field here; it goes through the parent's setter, so
	// callers read it through the parent's accessors.
	setTypeDocRec(rec);
}
////////////////////////////////////////////////////////////////////////
}
