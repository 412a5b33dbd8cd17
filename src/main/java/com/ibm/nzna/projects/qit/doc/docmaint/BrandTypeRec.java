/*
 * Pairs a brand record, kept here, with a document type record, which is stored through
 * FilterReturnRec's setTypeDocRec.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocRec;

public class BrandTypeRec extends FilterReturnRec {
	
	private TypeBrandRec typeBrandRec = null;
	
	/**
	 * Throws NullPointerException if the brand given to the constructor was null.
	 */
	public int getBrandInd() {
		return typeBrandRec.ind;
	}
	
	public String getBrandDescript() {
		return typeBrandRec.toString();
	}
	
	public BrandTypeRec(TypeBrandRec brandRec, TypeDocRec docTypeRec) {
		typeBrandRec = brandRec;
		setTypeDocRec(docTypeRec);
	}

}
