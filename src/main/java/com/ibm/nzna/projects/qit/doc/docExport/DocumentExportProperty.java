package com.ibm.nzna.projects.qit.doc.docExport;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.docedit.DocumentEditor;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 *	This class contains all the requirements needed
 * for a Documents to be exported to XML format.
 * <br><br>
 * With this class, you are able to get, set, and access all the
 * information the you need including:
 * <li>The list of the documents to be exported to XML
 * <li>The names of the individual log file and export directory
 * <li>The XML template
 * <li>The success and failure statistics
 */
public class DocumentExportProperty implements DocConst {

	private Vector 				selectedDocuments     	= null;
	private DocumentDraft 	doc                    	= null;
	private int 						numExportSuccess   	= 0;
	private int 						numExportFailure   	= 0;
	private String 				dir                         	= null;
	private String 				logFileName        	= null;
	private Vector 				exportLang         	= new Vector();
	private int                    	source              	= 0;
	private DocumentEditor 	docEditor        	= null;

	public static final int     SOURCE_DOCUMENTEDITOR	= 1;
	public static final int     SOURCE_DOCMAINTPANEL 	= 2;

	public DocumentExportProperty() {
		setDirName(PropertySystem.getString(PropertySystem.PROPERTY_EXPORT_DOCUMENT_DIR));
	}

	public Vector getExportLanguages() {
		return exportLang;
	}

	public void setSelectedDocuments(Vector selectedDocuments) {
		this.selectedDocuments = selectedDocuments;
	}

	public Vector getSelectedDocuments() {
		return selectedDocuments;
	}

	public void setDocument(DocumentDraft doc) {
		this.doc = doc;
	}

	public DocumentDraft getDocument() {
		return doc;
	}

	public void setDirName(String dir) {
		this.dir = dir;
	}

	public String getDirName() {
		return dir;
	}

	public int getExportSuccess() {
		return numExportSuccess;
	}

	public int getExportFailure() {
		return numExportFailure;
	}

	public void incrementExportSuccess() {
		++numExportSuccess;
	}

	public void incrementExportFailure() {
		++numExportFailure;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getSource() {
		return source;
	}

	public static Vector getExImLang() {
		Vector eximLang = new Vector();
		TypeLanguageRec langRec = null;
		Statement stmt = null;
		ResultSet rs = null;

		SQLMethod sqlMethod = new SQLMethod(1,
		"DocMaintPanel.getExImAuth",
		5);

		try {
			stmt = sqlMethod.createStatement();
			rs = stmt.executeQuery(new StringBuffer("SELECT DISTINCT A.LANGUAGEIND FROM TIGRIS.USERGROUPAUTH A, TIGRIS.USERIDUSERGROUP B ").append(
			"WHERE B.USERID = '").append(String.valueOf(UserSystem.getUserId()).replace("'", "''")).append(
			"' AND ").append("B.USERGROUP = A.USERGROUP AND ").append(
			"A.AUTHIND = ").append(61).append(" ").append(
			"FOR FETCH ONLY").toString());
			while(rs.next()) {
				eximLang.addElement(TypeList.getInstance().objectFromInd(rs.getInt(1), TypeList.TYPE_LANGUAGE));
			}
			rs.close();
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
		}
		sqlMethod.close();
		return eximLang;
	}

	public String getXMLTemplate() {
		StringBuffer template = new StringBuffer("");

		//add xml header
		template.append(new StringBuffer("<?xml version=\"").append(Str.getStr(STR_XML_VER)).append("\" encoding=\"").append(Str.getStr(STR_ENCODING_SCHEME)).append("\"?>\n").toString());
		//add doc type declaration
		template.append("<!DOCTYPE esupport SYSTEM \"doc.dtd\" >\n");
		//start the xml file
		template.append("<esupport>\n");
		// add the docuement tag and the attributes
		template.append("<document lang=\"###ISOCODE###\" filename=\"###XMLFILENAME###\">\n");

		// append the title
		template.append("<title><![CDATA[###TITLE###]]></title>\n");

		// append the body
		template.append("<body><![CDATA[###BODY###]]></body>\n");

		// append the additional information
		template.append("<addinfo><![CDATA[###ADDINFO###]]></addinfo>\n");

		// append the doc type tag
		template.append("<doctype>###DOCTYPEIND###</doctype>\n");

		// append the description tag
		template.append("<desc><![CDATA[###DESCRIPTION###]]></desc>\n");

		// append the abstract tag
		template.append("<abstract><![CDATA[###ABSTRACT###]]></abstract>\n");

		//append the keywords tag
		template.append("<keywords><![CDATA[###KEYWORDS###]]></keywords>\n");

		//append the closing document tag
		template.append(new StringBuffer("</document>\n").toString());
		//End the esupport tag
		template.append(new StringBuffer("</esupport>\n").toString());
		return(template.toString());
	}

	public void setLogFileName(String logFileName) {
		this.logFileName = logFileName;
	}

	public String getLogFileName() {
		return logFileName;
	}

	public void setDocEditor(DocumentEditor docEditor) {
		this.docEditor = docEditor;
	}

	public DocumentEditor getDocEditor() {
		return docEditor;
	}
}
