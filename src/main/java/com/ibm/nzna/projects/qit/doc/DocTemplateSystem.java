package com.ibm.nzna.projects.qit.doc;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.docview.DocViewRec;

import java.util.Vector;

public class DocTemplateSystem {

	private static Vector		templateVec		= null;
	private static boolean		templatesRead 	= false;
	private static DocTemplateSystem instance = null;


	public DocTemplateSystem() {
		templateVec = new Vector(1,1);
		instance = this;
	}


	public Vector getTemplateVec() {
		if(templatesRead == false) {
			readAllTemplates();
		}

		return templateVec;
	}


	private Vector readAllTemplates() {
		DocViewRec viewRec = new DocViewRec(DocViewRec.VIEW_EXACT_SQL);

		// filter only by the logged on user
		// make sure the category ind is set to 'all'
		viewRec.setCategoryInd(-1);

		viewRec.setSQLQuery(new StringBuffer("SELECT DBASE.DOCIND,          " +
			"DOCUMENTS.EXISTINGDOCIND, DOCUMENTS.TITLE,   " +
			"DBASE.OWNER,             DBASE.DOCCLASSIND,     " +
			"DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND, " +
			"DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME, " +
			"DBASE.NAVIGABLE,          DBASE.ENDOFLIFE,   " +
			"DOCUMENTS.LANGUAGEIND,        DBASE.RECOMMENDTRANS,  " +
			"DOCUMENTS.CHANGEDTIME,    DOCUMENTS.CHANGEDTIME " +
			"FROM QUEST.DOCUMENTS DOCUMENTS, QUEST.DOCUMENTBASE DBASE " +
			"WHERE DOCUMENTS.DOCIND = DBASE.DOCIND   " +
			"AND DOCUMENTS.DBUSER = '" + String.valueOf(UserSystem.getUserId()).replace("'", "''") + "' " +
			"  AND DOCUMENTS.TEMPLATE = 'Y' ").toString());

		viewRec.refreshNow();
		templateVec = viewRec.getResults();
		templatesRead = true;

		return templateVec;
	}

	public static DocTemplateSystem getInstance() {
		return instance;
	}


	public static void addTemplate(DocumentDraft docRec) {
		if(templateVec == null) {
			templateVec = new Vector(1,1);
		}

		templateVec.addElement(new DocumentRow(docRec));
	}

	public static void removeTemplate(int docInd) {
		if(templateVec != null) {
			int size = templateVec.size();
			boolean removed = false;

			for(int i=0; (removed == false) && (i<size); ++i) {
				if(((DocumentRow)templateVec.elementAt(i)).getDocumentInd() == docInd) {
					templateVec.removeElementAt(i);
					removed = true;
				}
			}
		}
	}
}
