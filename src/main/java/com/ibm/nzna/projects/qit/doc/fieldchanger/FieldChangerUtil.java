package com.ibm.nzna.projects.qit.doc.fieldchanger;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.UserSystem;

/**
 * Helpers shared by the field changers.
 * @see FieldChanger
 *
 */
public class FieldChangerUtil {
	/**
	 * Gets a document draft.
	 * @param row The row from which to get the document.
	 * @return The document, or null if it could not be read or is locked by
	 * another user.
	 */
	public static DocumentDraft getDraftFromRow(DocumentRow row) {

		DocumentDraft draft = null;
		int rc = row.readDocument(false, row.getLanguageInd());

		// Only return code 0 yields a draft. Any other code shows a message and null is returned.
		switch (rc) {

			case 0:
				draft = (DocumentDraft) row.getDocument();

				// A draft checked out by nobody, or by the current user, is returned. One held by
				// another user gives a message and null.
				if (draft.getCheckedOutBy() != null &&
						!draft.getCheckedOutBy().equals(UserSystem.getUserId())) {

					GUISystem.printBox("Info",
							"You cannot mass change the following document because " +
							"it is locked by " +
							UserSystem.getUserIdFromName(draft.getCheckedOutBy()) + ". " +
							"The title is: " + row.getTitle());
					draft = null;
				}
				break;

			default:
				GUISystem.printBox("Info",
						"Could not read document for mass change. Document Title: " +
						row.getTitle());
				break;
		}

		return draft;
	}
}
