/*
 * Holds one brand record and one status record chosen in BrandStatusDlg, and exposes each one's
 * ind field and toString text; it has no setters.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;

public class BrandStatusRec {
	
	private TypeBrandRec typeBrandRec = null;
	private TypeStatusRec typeStatusRec = null;
	
	/**
	 * Throws NullPointerException if built with a null brand; BrandStatusDlg only builds it with
	 * both records non-null.
	 */
	public int getBrandInd() {
		return typeBrandRec.ind;
	}
	
	public String getBrandDescript() {
		return typeBrandRec.toString();
	}
	
	public int getStatusInd() {
		return typeStatusRec.ind;
	}
	
	public String getStatusDescript() {
		return typeStatusRec.toString();
	}
	
	public BrandStatusRec(TypeBrandRec brandRec, TypeStatusRec statusRec) {
		typeBrandRec = brandRec;
		typeStatusRec = statusRec;
	}
}
