package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.projects.common.quest.LocaleRec;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Contains an undoable edit in a document.
 */
public class DocumentUndoableEdit implements Serializable {
	/**
	 * propertyInd selects both the presentation name and the setter used by undo. data must hold
	 * the type that the matching undo case casts to.
	 */
	private int  propertyInd = 0;
	private Object data = null;


	/**
	 * Construct the edit.
	 * @param i_propertyInd the property that was changed.
	 * @param i_data original data to restore
	 */
	public DocumentUndoableEdit(int i_propertyInd, Object i_data) {
		propertyInd = i_propertyInd;
		data = i_data;
	}

	/**
	 * Return a string representation of this class.
	 */
	public String toString () {
		return "Document Undo - "+getPresentationName()+"\n   Property:"+propertyInd+"\n   data:"+data;
	}

	/**
	 * Can this object be redone after being undone.
	 * @return true if this can be redone
	 */
	public boolean canRedo() {
		// Edits are one-way: redo does nothing and getRedoPresentationName returns "".
		return false;
	}

	/**
	 * Nothing more to do with this!
	 */
	public void die() {
		// After this, undo passes null to the setters, or throws NullPointerException in the
		// Boolean and Integer cases.
		data = null;
	}

	/**
	 * Get the name of the operation.
	 * @return name of the indicated operation. Includes undo or redo, if applicable.
	 */
	public String getPresentationName() {
		return getUndoPresentationName();
	}

	/**
	 * Get the presentation name for the redo operation.
	 * @return the redo operation name
	 */
	public String getRedoPresentationName() {
		return "";
	}

	/**
	 * Get the presentation name for the undo operation.
	 * @return undo operation name.
	 */
	public String getUndoPresentationName() {
		// Unlisted indicators yield an empty name. Indicator 55 has an undo case but no name here.
		String retStr = null;
		switch (propertyInd) {
			case 1:
				retStr = "Title Change";
				break;
			case 11:
				retStr = "Authority Change";
				break;
			case 8:
				retStr = "Access Support Change";
				break;
			case 48:
				retStr = "Webable Change";
				break;
			case 49:
				retStr = "Web Only Change";
				break;
			case 9:
				retStr = "Faxable Change";
				break;
			case 31:
				retStr = "Online Assistant Change";
				break;
			case 10:
				retStr = "Additional Info Change";
				break;
			case 37:
				retStr = "Months To Review Change";
				break;
			case 36:
				retStr = "Metric Change";
				break;
			case 24:
				retStr = "Type Change";
				break;
			case 22:
				retStr = "Classification Change";
				break;
			case 45:
				retStr = "Status Change";
				break;
			case 30:
				retStr = "Hot News Date Change";
				break;
			case 43:
				retStr = "Release Date Change";
				break;
			case 20:
				retStr = "Description Change";
				break;
			case 40:
				retStr = "Query Text Change";
				break;
			case 21:
				retStr = "Body Change";
				break;
			case 39:
				retStr = "Publication Type Change";
				break;
			case 47:
				retStr = "Version Change";
				break;
			case 44:
				retStr = "Source Change";
				break;
			case 38:
				retStr = "Owner Change";
				break;
			case 25:
				retStr = "eMailable Change";
				break;
			case 26:
				retStr = "eMailable Date Change";
				break;
			case 27:
				retStr = "eMail Comments Change";
				break;
			case 34:
				retStr = "Location Change";
				break;
			case 56:
				retStr = "Operating System Change";
				break;
			case 50:
				retStr = "BFTMSP Change";
				break;
			case 51:
				retStr = "Add File";
				break;
			case 52:
				retStr = "Remove File";
				break;
			case 18:
				retStr = "Category Change";
				break;
			default:
				retStr = "";
				break;
		}
		return retStr;
	}

	/**
	 * Actually do the undo.
	 * @param i_doc the document to undo.
	 */
	public void undo(Document i_doc) {
		System.out.println("Undoing "+propertyInd);
		// The casts follow the property: Boolean for 8, 48, 49, 9, 31 and 25; Integer for 11, 37,
		// 36, 24, 22 and 39; String, Vector or a record type for the rest. Indicators without a case
		// leave the document unchanged.
		switch (propertyInd) {
			case 1:
				i_doc.setTitle((String) data);
				break;
			case 11:
				i_doc.setAuthority(((Integer) data).intValue());
				break;
			case 8:
				i_doc.setAccessSupport(((Boolean) data).booleanValue());
				break;
			case 48:
				i_doc.setWebable(((Boolean) data).booleanValue(), false);
				break;
			case 49:
				i_doc.setWebOnly(((Boolean) data).booleanValue());
				break;
			case 9:
				i_doc.setFaxable(((Boolean) data).booleanValue());
				break;
			case 31:
				i_doc.setKnowledgeBase(((Boolean) data).booleanValue());
				break;
			case 10:
				i_doc.setAdditionalInfo((String) data);
				break;
			case 37:
				i_doc.setMonthsToReview(((Integer) data).intValue());
				break;
			case 36:
				i_doc.setMetric(((Integer) data).intValue());
				break;
			case 24:
				i_doc.setDocumentType(((Integer) data).intValue());
				break;
			case 22:
				i_doc.setDocumentClass(((Integer) data).intValue(), false);
				break;
			case 45:
				i_doc.setStatus((DocumentStatus) data);
				break;
			case 30:
				i_doc.setHotNewsDate((String) data);
				break;
			case 43:
				i_doc.setReleaseDate((String) data);
				break;
			case 20:
				i_doc.setDescription((String) data);
				break;
			case 40:
				i_doc.setQueryText((DocumentQueryText) data);
				break;
			case 21:
				i_doc.setDocumentBody((DocumentBody) data);
				break;
			case 39:
				i_doc.setPublicationType(((Integer) data).intValue());
				break;
			case 47:
				i_doc.setVersion((String) data);
				break;
			case 44:
				i_doc.setSource((String) data);
				break;
			case 38:
				i_doc.setOwner((String) data);
				break;
			case 25:
				i_doc.setEMailable(((Boolean) data).booleanValue());
				break;
			case 26:
				i_doc.setEMailableDate((String) data);
				break;
			case 27:
				i_doc.setEMailComments((String) data);
				break;
			case 34:
				i_doc.setLocale((LocaleRec) data);
				break;
			case 56:
				i_doc.setOperatingSystem((Vector) data);
				break;
			case 18:
				i_doc.setCategory((Vector) data);
				break;
			case 50:
				// data must be a Hashtable keyed "BRANDS", "FAMILIES", "MACHINES" and "MODELS". A
				// missing key passes null to its setter.
				Vector brands = (Vector) ((Hashtable) data).get("BRANDS");
				Vector families = (Vector) ((Hashtable) data).get("FAMILIES");
				Vector machines = (Vector) ((Hashtable) data).get("MACHINES");
				Vector models = (Vector) ((Hashtable) data).get("MODELS");
				i_doc.setBrands(brands);
				i_doc.setModels(models);
				i_doc.setFamilies(families);
				i_doc.setMachines(machines);
				break;
			case 51:
				i_doc.addFileAttachment((DocumentFile) data);
				break;
			case 52:
				i_doc.removeFileAttachment((DocumentFile) data);
				break;
			case 55:
				i_doc.setAbstract((String) data);
				break;
		}
	}
	/**
	 * Alerts the user to significant changes.
	 * @return always true for document changes.
	 */
	public boolean isSignificant() {
		return true;
	}

	/** 
	 * Don't redo anything!
	 */
	public void redo() {
		// Don't redo anything here
	}
	/**
	 * Whether or not this can be undone.
	 * @return always true for document changes
	 */
	public boolean canUndo() {
		return true;
	}
}
