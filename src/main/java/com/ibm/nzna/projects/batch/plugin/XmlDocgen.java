/*
 * Generates one XML file per document for a web site and publishes the files over FTP. After init
 * supplies the site and connection, processDocs is called once per document event. For each event
 * it does one of three things: fills the site's XML template through toXml and writes the file,
 * queues the file name for deletion, or skips the document. Each path updates the publish list,
 * the delete list and the counters held on the instance. finishDocs then writes both lists to
 * files, sends the published files with ftpNewDocs, deletes the queued files and logs the totals
 * through publishStat.
 */
package com.ibm.nzna.projects.batch.plugin;

import com.ibm.nzna.projects.batch.BatchInit;
import com.ibm.nzna.projects.batch.Docgen;
import com.ibm.nzna.projects.batch.WebSite;
import com.ibm.nzna.projects.batch.event.DocsEvent;
import com.ibm.nzna.projects.batch.exception.BatchException;
import com.ibm.nzna.projects.batch.exception.XmlTemplateNotFoundException;
import com.ibm.nzna.projects.batch.intf.DocgenIntf;
import com.ibm.nzna.projects.batch.utils.BatchUtil;
import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.shared.batch.BatchListener;
import com.ibm.nzna.shared.ftp.FTP.Ftp;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;
import com.ibm.nzna.projects.batch.Constants;

public class XmlDocgen implements BatchListener, DocgenIntf {
	private WebSite			website;
	private Connection		conn;
	/**
	 * Names of the XML files written so far, such as "abc.xml". finishDocs writes these names to
	 * the .ftp.xmllist file, and ftpNewDocs sends these files.
	 */
	private Vector			pubFileList = new Vector();
	/**
	 * Names of files that finishDocs removes from the site's XML output directory through
	 * BatchUtil.deleteDocs.
	 */
	private Vector			deleteFileList = new Vector();
	/**
	 * docs_count and files_deleting_count are counted up by processDocs. ftp_docs_count and
	 * files_deleted_count are set from the values returned by BatchUtil.ftpFiles and
	 * BatchUtil.deleteDocs.
	 */
	private int				docs_count = 0;
	private int				ftp_docs_count = 0;
	private int				files_deleted_count = 0;
	private int				files_deleting_count = 0;
	
	public int getDocsCount() {
		return docs_count;
	}
	
	public int getFtpDocsCount() {
		return ftp_docs_count;
	}
	
	public int getFilesDeleteCount() {
		return files_deleted_count;
	}
	
	public int getFilesDeletingCount() {
		return files_deleting_count;
	}
	
	public void logError(String err) {
	}

	public void logSevereError(String err) {
	}

	public void logSevereError(Exception err) {
	}

	public void logProgress(String err, int mode, int percent) {
	}

	/**
	* Notification that the batch process is beginning.
	*/
	public void batchStart() {
	}

	/**
	* Notification that the batch process has finished.
	*/
	public void batchStop() {
	}
	
	/**
	 * Logs a banner with the site name and HtmlDocgen's timestamp, then the published, deleted and
	 * FTP totals. The number of names queued for deletion is not printed.
	 */
	public void publishStat() {
		BatchUtil.logit("****************************************************", Constants.INFORMATIONAL, 0 );
		BatchUtil.logit(  "*     " + website.getSiteName() + " " + Docgen.docgen_app_name + " Xml Publish Stat ", Constants.INFORMATIONAL, 0 );
		BatchUtil.logit(  "*        " + HtmlDocgen.tmspBefore, Constants.INFORMATIONAL, 0 );
		BatchUtil.logit(  "****************************************************", Constants.INFORMATIONAL, 0 );
		BatchUtil.logit(  "Xml Doc Published: " + docs_count, Constants.INFORMATIONAL, 0 );
		BatchUtil.logit(  "Xml Doc Deleted:   " + files_deleted_count, Constants.INFORMATIONAL, 0 );
		BatchUtil.logit(  "Xml Doc ftped:     " + ftp_docs_count, Constants.INFORMATIONAL, 0 );
	}	
	
	public void init(WebSite site, Connection con) {
		website = site;
		conn = con;
	}
	
	public void processDocs(DocsEvent event) throws BatchException, IOException, SQLException {
		Document		doc = event.getDoc();
		String			xmlText;
		String			outDir;
		String			fname = new String();

		// The same name, for example "abc" becoming "abc.xml", is used for the written file, the
		// publish list, the delete list and the FTP transfer.
		fname = doc.getFilename() + ".xml";

		// An event whose change time sorts before the site's last docgen update returns here
		// without changing any list or counter. An equal time goes on to the checks below.
		if (event.getChangedSince().compareTo(website.getLastDocgenUpdate()) < 0) {
			BatchUtil.logit("  Not published. " + fname + " not changed for " + website.getSiteName(), Constants.DEBUG, 0 );
			return;
		} else if (event.webable && event.publish && (doc.getDocumentClass() >= website.getMiniClassification()))
		{
			// Reached only when the event is webable, is marked for publishing and the document
			// class is at least the site's minimum classification. The file is written to the
			// site's XML output path before its name joins the publish list.
			xmlText = toXml(event);
			outDir = BatchInit.getXmlDocOutPath(website.getSiteName());
			BatchUtil.createDoc(outDir + fname, xmlText);
			pubFileList.add(fname);
			BatchUtil.logit( fname + " added to the pub list", Constants.DEBUG, 0 );
			docs_count = docs_count + 1;
		} else if (doc.getDocumentClass() >= website.getMiniClassification()) {
			// add this document to the delete list
			deleteFileList.add(fname);
			// The document's class passes the minimum, but the event is not webable or not marked
			// for publishing, so its file name is queued for deletion.
			files_deleting_count++;
			BatchUtil.logit("  " + fname + " unpublishable. Add to delete list", Constants.DEBUG, 0 );
		} else {
			// Documents below the minimum classification are neither written nor queued for
			// deletion; they are only logged.
			BatchUtil.logit("  " + doc.getFilename() + " xml doc unpublishable. Confiential for " + website.getSiteName(), Constants.DEBUG, 0 );
		}
	}

	/**
	 * Call after every processDocs. It writes the publish list and the delete list, one name per
	 * line with a trailing newline (an empty list gives an empty file), puts the published files on
	 * the site, then deletes the listed files and logs the statistics.
	 */
	public void finishDocs() throws BatchException, IOException, SQLException {
		String	outDir;
		String	fname;
		String filelist = new String();

		outDir = BatchInit.getXmlDocOutPath(website.getSiteName());
		website.getSiteName();
		fname = outDir + Docgen.docgen_app_name + ".ftp.xmllist";
		for (int i = 0; i < pubFileList.size(); i++) 
		{
			filelist = filelist + (String) pubFileList.elementAt(i) + '\n';
		}
		BatchUtil.createDoc(fname, filelist);

		// create deleting file list
		fname = outDir + Docgen.docgen_app_name + ".delete.xmllist";
		filelist = "";
		for (int i = 0; i < deleteFileList.size(); i++) 
		{
			filelist = filelist + (String) deleteFileList.elementAt(i) + '\n';
		}
		BatchUtil.createDoc(fname, filelist);
		// FTP is attempted only when at least one file was published, so with an empty list
		// ftp_docs_count keeps its earlier value.
		if (pubFileList.size() > 0)
			ftpNewDocs();
		// Deletion is called even when the delete list is empty. It runs after the FTP step, and
		// publishStat follows so the logged totals include both results.
		files_deleted_count = BatchUtil.deleteDocs(outDir, deleteFileList);
		
		publishStat();
	}
	
	public void ftpNewDocs() throws BatchException, IOException  {
		
		Ftp			ftpApp = new Ftp();
		String		inDir = null;
		String		outDir;
		String		host;
		String		username;
		String		password;
		String 		siteName = website.getSiteName();

		website.getSiteType();
		// The host, remote directory, local output directory and credentials are all looked up by
		// site name. The files named in pubFileList are then sent from outDir with put in ASCII
		// mode.
		host = BatchInit.getXmlFtpHost(siteName);
		inDir = BatchInit.getXmlFtpHostDir(siteName);
		outDir = BatchInit.getXmlDocOutPath(siteName);
		username = BatchInit.getFtpUserId(siteName);
		password = BatchInit.getFtpPassword(siteName);
		
		BatchUtil.logit("Ftp quest xml files for website " + website.getSiteName(), Constants.INFORMATIONAL, 0 );

		//ftp docs files
		ftp_docs_count = BatchUtil.ftpFiles(host, inDir, outDir, username, password, "ascii", "put", pubFileList); 
	}

	/**
	 * Builds the XML text by replacing each ### placeholder in the site's template, one after
	 * another. It throws XmlTemplateNotFoundException when the template is null or empty.
	 */
	public String toXml(DocsEvent event) throws BatchException, IOException {
		Document		doc = event.getDoc();
		int				docTypeind = event.getDocTypeind();
		int				docClassind = event.getDocClassind();
		String			tmpStr;
		String			xmlText;
		String			tmp;
		
	    xmlText = BatchInit.getXmlTemplate(website.getSiteName());
		// check valid xml template
		if ((xmlText != null) && (xmlText.length() != 0)) {
	
			// substitute time
			tmpStr = BatchUtil.getCurrTime("m-d-y");
			// Each substitution works on the result of the previous one, starting from the
			// template text.
			tmp = BatchUtil.substitute(xmlText, "###CREATION_DATE###", tmpStr);
			// substitute doc id
			tmp = BatchUtil.substitute(tmp, "###DOCID###", doc.getFilename());
			// substitute html link file name
			tmpStr = doc.getFilename() + ".html";
			tmp = BatchUtil.substitute(tmp, "###HTML_FILE_NAME###", tmpStr);	
			// substitute publish date
			tmpStr = doc.getLastTouched();
			tmp = BatchUtil.substitute(tmp, "###PUBLISH_DATE###", tmpStr);	
			// substitute title
			tmpStr = escapeXml(doc.getTitle());
			// Only the title and the machine fields below pass through escapeXml. The doc id,
			// dates, doctype, geo list and history are inserted as returned.
			tmp = BatchUtil.substitute(tmp, "###TITLE###", tmpStr);	
			// substitute doctype
			tmpStr = website.getDoctypeDescription(docTypeind);
			tmp = BatchUtil.substitute(tmp, "###DOCTYPE###", tmpStr);
			 	
			// substitute classification
			tmpStr = new String(); 
			// Classification indexes 1, 2 and 3 map to fixed labels. Any other value, such as 0 or
			// 4, yields "Unknown".
			switch (docClassind) {
				case 1:
					tmpStr = "IBM Confidential";
					break;
				case 2:
					tmpStr = "Dealer Confidential";
					break;
				case 3:
					tmpStr = "Unclassified";
					break;
				default:
					tmpStr = "Unknown";
					break;
			}
			tmp = BatchUtil.substitute(tmp, "###CLASSIFICATION###", tmpStr);	
	
			// substitute geo list
			tmpStr = doc.getLocale().getLocaleList();
			tmp = BatchUtil.substitute(tmp, "###GEO###", tmpStr);	
		
			// substitute machines and options	
			String 		machines = new String();
			String 		options = new String();
			
			String 		brand = "";
			String 		family = "";
			String 		machinetype = "";
			String 		model = "";
			Vector 		brands = doc.getApplicableBrands();
			Vector 		families = doc.getApplicableFamilies();
			Vector 		types = doc.getApplicableMachines();
			Vector 		models = doc.getModels();
			
			int len = 0;
			
			// brands drive the loop; families, types and models are matched by index
			if (brands != null) {
				len = brands.size();
		 		for (int i=0; i< len; i++){			
		 			brand = escapeXml(((TypeCategoryRec) brands.elementAt(i)).toString());
		 			// family, machinetype and model are declared outside the loop, so a failed
		 			// lookup keeps the previous entry's value, or "" on the first entry. For
		 			// example, with two brands and one family, the second entry repeats the first
		 			// family and logs the error.
		 			try {
		 				family = escapeXml(((TypeCategoryRec) families.elementAt(i)).toString());
		 			} catch (Exception e) { 
		 				BatchUtil.logit("  getApplicableFamilies error", Constants.INFORMATIONAL, 0 );
		 			}
		 			
		 			try {
		 				machinetype = escapeXml(((TypeCategoryRec) types.elementAt(i)).toString());
		 			} catch (Exception e) { 
		 				BatchUtil.logit("  getApplicableTypes error", Constants.INFORMATIONAL, 0 );
		 			}
		 			
		 			try {
		 				model = escapeXml(((TypeCategoryRec) models.elementAt(i)).toString());
		 			} catch (Exception e) { 
		 				BatchUtil.logit("  getModels error", Constants.INFORMATIONAL, 0 );
		 			}
		 			
		 			// An entry whose brand is exactly "IBM Options" becomes an OPTION element with
		 			// SUPCATEGORY, SUBCATEGORY and PARTNUMBER tags. Every other brand becomes a
		 			// MACHINE element.
		 			if (brand.compareTo("IBM Options") == 0) {
		 				options = options +	"\t<OPTION>\n" +
				 				"\t\t<BRAND>" + brand + "</BRAND>\n" + 
				 				"\t\t<SUPCATEGORY>" + family + "</SUPCATEGORY>\n" +
				 				"\t\t<SUBCATEGORY>" + machinetype + "</SUBCATEGORY>\n" +
				 				"\t\t<PARTNUMBER>" + model + "</PARTNUMBER>\n" +
				 				"\t</OPTION>\n";
			 		} else {
			 			machines = machines +	"\t<MACHINE>\n" +
				 				"\t\t<BRAND>" + brand + "</BRAND>\n" + 
				 				"\t\t<FAMILY>" + family + "</FAMILY>\n" +
				 				"\t\t<MACHINETYPE>" + machinetype + "</MACHINETYPE>\n" +
				 				"\t\t<MODEL>" + model + "</MODEL>\n" +
				 				"\t</MACHINE>\n";			 			
			 		}
		 		}
			 } else {
	 			// With no brand vector, both machines and options stay empty, so the MACHINES and
	 			// OPTIONS placeholders are replaced with empty text.
	 			BatchUtil.logit("  getApplicableBrands returns null", Constants.INFORMATIONAL, 0 );
			 } 
	 		tmp = BatchUtil.substitute(tmp, "###MACHINES###", machines);	
	 		tmp = BatchUtil.substitute(tmp, "###OPTIONS###", options);		 		
	
			// substitute modification history
			tmpStr = doc.getEMailComments();
			tmp = BatchUtil.substitute(tmp, "###HISTORY###", tmpStr);	
	
			xmlText = tmp;
			
		} else {
			throw new XmlTemplateNotFoundException("Xml template not found from property file", Constants.ERROR);
		}
		
		return xmlText;
	}

	/**
	 * Replaces each of the five XML special characters with its entity, for example "A&B <x>"
	 * becomes "A&amp;B &lt;x&gt;". Other characters are copied unchanged, and null returns null.
	 */
	private static String escapeXml(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
