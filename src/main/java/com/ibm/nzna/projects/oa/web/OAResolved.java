/*
 * Gathers, per instance, the int indices and String values for one page request: customer number,
 * brand, model, symptom title, history, query text, and image and servlet paths. These are passed
 * through an eleven-argument constructor whose parameters largely mirror those fields. The static
 * int and String fields beside them are shared by every instance in the JVM.
 */
package com.ibm.nzna.projects.oa.web;

import java.util.Vector;

// Built against libraries that could not be resolved; every member throws.
public class OAResolved 
{

	private int sympInd;
	private int docClassInd;

	private String custNum, brand, mtmdl, sympTitle, history, qryStr;
	private String imagesPath, baseServlet, oaServlet;
	/**
	 * This is a raw Vector with no declared element type. parseHistory takes its own Vector
	 * argument, so a caller may pass a history other than this one.
	 */
	private Vector histVec;
	private String htmlStr;

	private static int ESUPPORT;  	
	private static int INFOTIPS;
	private static int BPARTNER;
	private static String TMPSPATH;
	private static String PROPSPATH;

	/**
	 * Parameter cid lines up with field custNum, and queryStr with qryStr; the other parameter
	 * names match their fields.
	 */
	public OAResolved(String cid, int sympInd, String sympTitle, int docClassInd, 
										String brand, String mtmdl, Vector histVec, 
										String imagesPath, String baseServlet,
										String oaServlet, String queryStr) {
	throw new Error("Unresolved compilation problems: \n\tThe import com.ibm.nzna.shared.servlet.template cannot be resolved\n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n");
}

public void generateForm() {
    throw new Error("Unresolved compilation problems: \n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n");
}

public String parseHistory(Vector histVec) {
    throw new Error("Unresolved compilation problems: \n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n");
}

public String getHTML() {
    throw new Error("Unresolved compilation problem: \n");
}

// end class
}
