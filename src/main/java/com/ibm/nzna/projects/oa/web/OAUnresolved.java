/*
 * Carries the same kind of per-request customer, product, symptom and path state as OAResolved,
 * plus mail recipient strings, a debug flag, a Mail object and a Customer record. Customer is
 * declared here as an inner class. The public static database settings are shared by every
 * instance and can be written from any class. Methods take either a Vector history or a Customer
 * and return String or boolean values.
 */
package com.ibm.nzna.projects.oa.web;

import com.ibm.nzna.shared.mail.Mail;

import java.util.Vector;

// Built against libraries that could not be resolved; every member throws.
public class OAUnresolved 
{

// Database info
public static String dbName, server, port, uid, pw;

/**
 * These are private static, so one copy is shared by all instances. They are separate variables
 * from the same-named fields in OAResolved.
 */
private static int ESUPPORT;
private static int BPARTNER;
private static int INFOTIPS;
private static String TMPSPATH;


/**
 * These four recipient strings are held per instance, unlike the static database settings above.
 */
private String PRODRECIP;
private String TESTRECIP;
private String TSTRECPCC;
private String DEBUGRECP;
private boolean appDriver;

/**
 * Package-private, so other classes in this package can read and set it directly.
 */
boolean Debug;

private String custNum, brand, mtmdl, sympTitle, history, queryStr, baseServlet, oaServlet;
private String imagesPath;
private int symptomInd;
private Vector histVec;
private int docClassInd;
private Mail mail;
/**
 * Customer is a non-static inner class, so every Customer instance is tied to an enclosing
 * OAUnresolved.
 */
private Customer customer;
private String subject; 


private String htmlStr;


/**
 * Takes thirteen parameters. This class has no country field, so country matches only the field
 * inside Customer. appDriver matches the boolean field of the same name.
 */
public OAUnresolved(String cid, int sympInd, String sympTitle, int docClassInd, String brand, String country, String mtmdl, 
						Vector histVec, boolean appDriver, String imagesPath, String baseServlet, 
						String oaServlet, String queryStr)
{									
	throw new Error("Unresolved compilation problems: \n\tThe import com.ibm.nzna.shared.servlet.template cannot be resolved\n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n\tHttpRequest cannot be resolved (or is not a valid type) for the argument httpReq of the method createStatPage\n\tHttpRequest cannot be resolved (or is not a valid type) for the argument httpReq of the method parseHttpReq\n");
}


public boolean createCustMail(Customer cust) {
	throw new Error("Unresolved compilation problem: \n");
}

public String parseHistory(Vector histVec){
	throw new Error("Unresolved compilation problems: \n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n");
}

public String generateLinkHistoryForm() {
	throw new Error("Unresolved compilation problems: \n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n");
}

public String createURForm() {
    throw new Error("Unresolved compilation problems: \n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n");
}

public String getHistoryStr(Vector histVec) {
    throw new Error("Unresolved compilation problem: \n");
}

/**
 * Declares throws Exception, so every caller must catch or rethrow it. It returns a Customer of
 * the same type as its argument.
 */
public Customer getCLIOCustInfo(Customer customer) throws Exception {
 throw new Error("Unresolved compilation problem: \n");
}


/**
 * Package-private and non-static, so only code in this package can see the type, and creating one
 * needs an OAUnresolved instance in hand.
 */
class Customer {
	String custNum, fname, lname, emailaddr, country, countrycode, geo,
	profileqind, machine, phone, model, brand, group, message, company;

	boolean tech;

	Customer() {
		throw new Error("Unresolved compilation problems: \n\tThe import com.ibm.nzna.shared.servlet.template cannot be resolved\n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n\tResourceTemplateLoader cannot be resolved or is not a type\n\tHttpRequest cannot be resolved (or is not a valid type) for the argument httpReq of the method createStatPage\n\tHttpRequest cannot be resolved (or is not a valid type) for the argument httpReq of the method parseHttpReq\n");
	}

	public String toString() {
	    throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * A second String form beside toString. Only toString is used by string concatenation and
	 * String.valueOf; this one must be called by name.
	 */
	public String toString4Mail() {	    
	    throw new Error("Unresolved compilation problem: \n");
	}
}

public String getHTML() {
    throw new Error("Unresolved compilation problem: \n");
}

}
