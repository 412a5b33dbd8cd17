/*
 * Handles the keyword-admin operations for topic types. Each operation asks for input through
 * dialogs and saves a TypeTopicRec with writeToDatabase. The shared TypeList topic cache is
 * updated only after a write succeeds. Each dialog step runs only when the step before it returned
 * non-empty text. Any nonzero write result is logged with its code, and an error box is shown.
 */
package com.ibm.nzna.projects.qit.admin.keyword.topic;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeTopicRec;
import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.admin.keyword.KeywordList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

public class TypeTopicList implements AppConst, KeywordList, Authority, AdminConst {
	public TypeTopicList() {
	}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.admin.keyword.KeywordList#getName()
	 */
	public String getName() {
		return Str.getStr(STR_TOPIC);
	}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.admin.keyword.KeywordList#add()
	 */
	public Object add() {
		TypeTopicRec topicRec = null;
		// The mask limits the description to 254 characters. A null (cancelled) or empty result
		// skips everything, so add returns null.
		String newDescript = new SingleEntryDlg(MainWindow.getInstance(), Str.getStr(STR_TOPIC), Str.getStr(STR_PLEASE_ENTER_TOPIC) + " (Description)", "", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254)).getResult();

		if (newDescript != null && newDescript.length() > 0) {
			// The token ID is asked for only after a non-empty description, and its mask caps it
			// at 6 characters.
			String tokenID = new SingleEntryDlg(MainWindow.getInstance(), Str.getStr(STR_TOPIC), Str.getStr(STR_PLEASE_ENTER_TOPIC) + " (Token ID)", "", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 6)).getResult();

			if (tokenID != null && tokenID.length() > 0) {
				// A description that is already in the topic cache creates nothing, and add
				// returns null.
				if (TypeList.getInstance().objectFromString(newDescript, TypeList.TYPE_TOPIC) == null) {
					// We need to get our next counter ID.
					int newInd = Counter.getCounter(LogSystem.getInstance(), "TYPEWARR");

					// A counter value of zero or less means no new ind was obtained, so no record
					// is built.
					if (newInd > 0) {
						int saveRC = 0;

						topicRec = new TypeTopicRec(newInd, newDescript);
						topicRec.setTokenID(tokenID);
						// The record is flagged for insert before it is written. Delete sets
						// REC_DELETE the same way before its write.
						topicRec.updateRecStatus(PersistentRec.REC_INSERT);
						saveRC = topicRec.writeToDatabase();

						// A nonzero result is treated as a failed write. The record is dropped, so
						// the caller gets null and the cache is left as it was.
						if (saveRC != 0) {
							LogSystem.log(LogSystem.LOG_ALWAYS, "Could not create new TypeTOPIC of " + newDescript + ". SQLCode:" + saveRC);
							GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
							topicRec = null;
						}
						else { // add it to our cache.
							TypeList.getInstance();
							// The cache gains the topic only after a successful insert, so
							// getKeywords shows it without a reload.
							TypeList.addToList(topicRec, TypeList.TYPE_TOPIC);
						}
					}
				}
			}
			else {
				GUISystem.printBox(STR_INFO, STR_THAT_ITEM_ALREADY_EXISTS_IN_KEYWORD_LIST);
			}
		}
		// Returns the new record, or null on cancel, duplicate, no counter value or failed write.
		return topicRec;
	}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.admin.keyword.KeywordList#delete(java.lang.Object)
	 */
	public boolean delete(Object item) {
		boolean rc = false;
		// A null item or any other record type is ignored, and the method returns false.
		if (item != null && (item instanceof TypeTopicRec)) {
			TypeTopicRec topicRec = (TypeTopicRec)item;

			// The topic with ind 0 is the default one, so it can never be deleted here.
			if (topicRec.getInd() == 0) { // protect the default.
				GUISystem.printBox(STR_INFO, STR_CANNOT_DELETE_DEFAULT);
			}
			else if (GUISystem.printBox(STR_QUESTION, STR_ARE_YOU_SURE_DELETE_TOPIC)) {
				int saveRC = 0;

				topicRec.updateRecStatus(PersistentRec.REC_DELETE);
				saveRC = topicRec.writeToDatabase();

				if (saveRC != 0) {
					LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot delete TOPIC " +
							topicRec.toString() + ". SQLCode:" + saveRC);
					GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
				}
				else {
					rc = true;
					TypeList.getInstance();
					// The topic leaves the cache only after the database delete succeeds, so a
					// failed delete still lists it.
					TypeList.removeFromList(topicRec, TypeList.TYPE_TOPIC);
				}
			}
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.admin.keyword.KeywordList#edit(java.lang.Object)
	 */
	public boolean edit(Object item) {
		boolean rc = false;
		if (item != null && (item instanceof TypeTopicRec)) {
			TypeTopicRec topicRec = (TypeTopicRec)item;
			// Both old values are kept so that a failed write can put them back on the in-memory
			// record.
			String current = topicRec.toString();
			String currentTokenId = topicRec.getTokenID();
			// The dialog starts with the current description. A cancelled or empty answer leaves
			// the record unchanged and returns false.
			String newDescript = new SingleEntryDlg(MainWindow.getInstance(), "Topic", Str.getStr(STR_PLEASE_ENTER_TOPIC) + " (Description)", topicRec.toString(), "").getResult();

			if (newDescript != null && newDescript.length() > 0) {
				String tokenId = new SingleEntryDlg(MainWindow.getInstance(), "Topic", Str.getStr(STR_PLEASE_ENTER_TOPIC) + " (Token ID)", topicRec.getTokenID(), "").getResult();

				if (tokenId != null && tokenId.length() > 0) {
					int saveRC = 0;
					topicRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
					topicRec.setDescript(newDescript);
					topicRec.setTokenID(tokenId);
					saveRC = topicRec.writeToDatabase();

					if (saveRC != 0) {
						LogSystem.log(LogSystem.LOG_ALWAYS, "Could not change TypeTOPIC " +
								"to description " + newDescript + ". SQLCode:" + saveRC);
						// The write failed, so the old description and token ID are restored. The
						// record then matches what is still stored.
						topicRec.setDescript(current);
						topicRec.setTokenID(currentTokenId);
						GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
					}
					else {
						rc = true;
					}
				}
			}
		}
		return rc;
	}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.app.Authority#getAuthority()
	 */
	public int getAuthority() {
		return 71;
	}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.admin.keyword.KeywordList#getKeywords()
	 */
	public Vector getKeywords() {
		// This is the same cached vector that add and delete update, so the list reflects their
		// successful changes.
		return TypeList.getInstance().getTypeList(TypeList.TYPE_TOPIC);
	}

	/* (non-Javadoc)
	 * @see com.ibm.nzna.projects.qit.admin.keyword.KeywordList#getTitles()
	 */
	public String[] getTitles() {
		String[] titles = { Str.getStr(STR_DESCRIPTION), "Token ID", "Topic Ind" };
		return titles;
	}

	public String toString() {
		// The list shows this object by its localized name.
		return getName();
	}
}
