package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

class ActionDraftWriter {

  //
  // get the sql for the Action object
  //
  static String getSQL(ActionDraft ad) {
    // Builds every statement needed to save the draft action, in this order: the action row, then
    // its titles, additional info and links, then an optional changedTime update. Returns an empty
    // string when nothing needs writing.
    StringBuffer sb = new StringBuffer();

    // get the sql for the action record
    sb.append(getActionDraftSQL(ad));

    // if there is a valid action add the sql for the embedded objects
    if (ad.valid()) {
      // Child records are written only for a valid action. An invalid one contributes at most its
      // own row SQL.
      sb.append(getObjectSQL(ad));
    }

    // now check for update of timestamp
    if (ad.modified() == false && sb.length() > 0) {
      // When modified() is false but child statements were produced, the action row still gets a
      // fresh changedTime. An empty buffer means nothing changed, so no update is added.
      sb.append("UPDATE oadraft.action SET changedTime=CURRENT TIMESTAMP WHERE actionInd=").append(ad.getInd()).append(SqlRunner.END_DELIM);
    }

    return sb.toString();
  }

  //
  // used to generate the IUD operations for all the embedded ActionDraft data:
  // titles, additional info and document links
  //
  static String getObjectSQL(ActionDraft actionDraft) {
    int i;
    int sortOrder;

    StringBuffer sb = new StringBuffer();
    Title at;
    AddtlInfo ai;
    DocLink d;

    // first write all of the titles
    Vector v = actionDraft.getTitles();
    if (v != null) {
      // Numbering restarts at 1 for each list, and only valid entries take a number. For example,
      // titles that are valid, invalid, valid get sortOrder 1 and 2. Valid entries also take the
      // action's ind and dbUser as their parent and user.
      sortOrder = 1;
      for (i = 0; i < v.size(); i++) {
        at = (Title) v.elementAt(i);
        // if this is a dynamic component valid is set to false
        if (at.valid()) {
          at.setSortOrder(sortOrder++);
          at.setParentInd(actionDraft.getInd());
          at.setDbUser(actionDraft.getDbUser());
        }
        // Every entry is passed on, valid or not; its own record status decides which statement,
        // if any, is produced.
        sb.append(ActionTitleDraftWriter.getSQL(at));
      }
    }

    // additional information
    v = actionDraft.getAdditionalInfo();
    if (v != null) {
      sortOrder = 1;
      for (i = 0; i < v.size(); i++) {
        ai = (AddtlInfo) v.elementAt(i);
        // if this is a dynamic component valid is set to false
        if (ai.valid()) {
          ai.setSortOrder(sortOrder++);
          ai.setParentInd(actionDraft.getInd());
          ai.setDbUser(actionDraft.getDbUser());
        }
        sb.append(ActionInfoDraftWriter.getSQL(ai));
      }
    }

    // do the document links
    v = actionDraft.getDocLinks();
    if (v != null) {
      sortOrder = 1;
      for (i = 0; i < v.size(); i++) {
        d = (DocLink) v.elementAt(i);
        // if this is a dynamic component valid is set to false
        if (d.valid()) {
          d.setSortOrder(sortOrder++);
          d.setParentInd(actionDraft.getInd());
          d.setDbUser(actionDraft.getDbUser());
        }
        sb.append(ActionLinkDraftWriter.getSQL(d));
      }
    }

    return sb.toString();
  }

  /**
   * Used to build insert, update, or delete SQL for the ActionDraft record.
   */
  static String getActionDraftSQL(ActionDraft ad) {
    String sql;
    // Any status other than 1, 2 or 3 yields an empty string, so the action row is left untouched.
    switch (ad.getRecStatus()) {
      case PersistentRec.REC_UPDATE: // updated
        sql = getUpdateSQL(ad);
        break;
      case PersistentRec.REC_INSERT: // new
        sql = getInsertSQL(ad);
        break;
      case PersistentRec.REC_DELETE: // delete
        sql = getDeleteSQL(ad);
        break;
      default:
        sql = "";
    }
    return sql;
  }//end of getActionDraftSQL method

  /**
   * Format the INSERT sql for the Action record.
   */
  static String getInsertSQL(ActionDraft ad) {
    StringBuffer sb = new StringBuffer(250);

    sb.append("INSERT INTO oadraft.action ").append("(actionInd, activeActionInd, actionTypeInd, brandInd, typeWorkInd, docClassInd, ").append("comments, maintLock, startDate, stopDate, recycled, archived, created, dbUser, changedTime) ").append("VALUES (");

    sb.append(ad.getInd()).append(',');

    // An activeActionInd of 0 is stored as NULL.
    if (ad.getActiveActionInd() == 0) {
      sb.append("NULL").append(',');
    } else {
      sb.append(ad.getActiveActionInd()).append(',');
    }

    sb.append(ad.getActionType().getInd()).append(',');
    sb.append(ad.getBrand().getInd()).append(',');
    sb.append(ad.getTypeWorkRequired().getInd()).append(',');
    sb.append(ad.getDocClass().getInd()).append(',');

    String comments = ad.getComments();
    // Null and empty comments are both stored as NULL.
    if (comments == null || comments.length() == 0) {
      sb.append("NULL").append(',');
    } else {
      sb.append(DatabaseUtil.stringToDB(comments)).append(',');
    }

    sb.append(DatabaseUtil.booleanToDB(ad.getMaintLock())).append(',');
    // A new action always starts on the current date with no stop date; created and changedTime
    // both take the current timestamp.
    sb.append("CURRENT DATE").append(',');
    sb.append("NULL").append(',');
    sb.append(DatabaseUtil.booleanToDB(ad.isRecycled())).append(',');
    sb.append(DatabaseUtil.booleanToDB(ad.isArchived())).append(',');
    sb.append("CURRENT TIMESTAMP").append(',');
    sb.append(DatabaseUtil.stringToDB(ad.getDbUser())).append(',');
    sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);

    // now build the country address inserts
    sb.append(CountryWriter.getInsertSQL("oadraft.actionCountry", ad.getInd(), ad.getCountryList(), ad.getDbUser()));

    return sb.toString();
  }//end of getInsertSQL method

  /**
   * Format the UPDATE sql for the Action record.
   * 
   * NOTE: The actionInd field is not modified.
   */
  static String getUpdateSQL(ActionDraft ad) {
    // actionInd, activeActionInd, startDate, stopDate and created keep their inserted values.
    StringBuffer sb = new StringBuffer(250);

    sb.append("UPDATE oadraft.action SET");

    sb.append(" actionTypeInd=").append(ad.getActionType().getInd());
    sb.append(",brandInd=").append(ad.getBrand().getInd());
    sb.append(",typeWorkInd=").append(ad.getTypeWorkRequired().getInd());
    sb.append(",docClassInd=").append(ad.getDocClass().getInd());

    sb.append(",comments=");
    String comments = ad.getComments();
    if (comments == null || comments.length() == 0) {
      sb.append("NULL");
    } else {
      sb.append(DatabaseUtil.stringToDB(comments));
    }

    sb.append(",maintLock=").append(DatabaseUtil.booleanToDB(ad.getMaintLock()));
    sb.append(",recycled=").append(DatabaseUtil.booleanToDB(ad.isRecycled()));
    sb.append(",archived=").append(DatabaseUtil.booleanToDB(ad.isArchived()));

    sb.append(",dbUser=").append(DatabaseUtil.stringToDB(ad.getDbUser()));
    sb.append(",changedTime=CURRENT TIMESTAMP");

    sb.append(" WHERE actionInd=").append(ad.getInd()).append(SqlRunner.END_DELIM);

    // check country address inserts / updates
    sb.append(CountryWriter.getUpdateSQL("oadraft.actionCountry", "actionInd", ad.getInd(), ad.getCountryList(), ad.getOriginalCountryList(), ad.getDbUser()));

    return sb.toString();
  }//end of getUpdateSQL method

  /**
   * Format the DELETE sql for this Action.
   */
  static String getDeleteSQL(ActionDraft ad) {
    StringBuffer sb = new StringBuffer(250);
    // The action row is deleted last, after the title, info, link and country rows keyed by its
    // ind.
    int actionDraftInd = ad.getInd();

    // always start w/ deleting all subrecords
    // sub-subtable records
    sb.append(ActionTitleDraftWriter.getDeleteAllForActionSQL(actionDraftInd));
    sb.append(ActionInfoDraftWriter.getDeleteAllForActionSQL(actionDraftInd));
    sb.append(ActionLinkDraftWriter.getDeleteAllForActionSQL(actionDraftInd));
    // cascade subtable records
    sb.append("DELETE from oadraft.actioncountry where actionind=").append(actionDraftInd).append(SqlRunner.END_DELIM);

    // clear out the action now
    sb.append("DELETE from oadraft.action where actionind=").append(actionDraftInd).append(SqlRunner.END_DELIM);
    return sb.toString();
  }//end of getDeleteSQL method
}//end of ActionDraftWriter class
