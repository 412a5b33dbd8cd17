/*
 * Holds one document's fields; empty-string defaults let the readers append and check lengths.
 */
package com.ibm.nzna.projects.scrape;

class SmallDoc {
	public String lnDocId = null;
	public String title = null;
	public String classification = null;
	public String geography = "";
	public String country = "";
	public String brand = "";
	public String webable = ""; 
}
