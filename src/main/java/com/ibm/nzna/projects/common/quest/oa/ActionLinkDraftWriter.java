package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.shared.pom.PersistentRec;

/**
 *    Static functions to build the database SQL for the ActionDraft.<br>
 *
 * WHERE-USED:  ActionDraftWriter<br>
 */
class ActionLinkDraftWriter {

  /**
   * Passed to ActionLinkWriter so insert, update and delete target the draft tables.
   */
  private static final String SCHEMA = "oadraft";

  //
  // ADD / UPD / or DEL
  //
  static String getSQL(DocLink d) {
    String sql;
    // Any other record status yields an empty string.
    switch (d.getRecStatus()) {
      case PersistentRec.REC_INSERT: // new
        sql = getInsertSQL(d, SCHEMA);
        break;
      case PersistentRec.REC_UPDATE: // updated
        sql = getUpdateSQL(d, SCHEMA);
        break;
      case PersistentRec.REC_DELETE: // delete
        sql = getDeleteSQL(d, SCHEMA);
        break;
      default:
        sql = "";
    }
    return sql;
  }//end of getSQL method

  /**
   * Creates raw SQL to insert a DocLink into the quest actionLink table.
   */
  static String getInsertSQL(DocLink d, String schema) {
    // Same DocLink SQL as ActionLinkWriter, differing only in schema.
    return ActionLinkWriter.getInsertSQL(d, schema);
  }//end of getInsertSQL method

  /**
   * Format the UPDATE sql for this DocLink.
   * 
   * Updatable fields are:
   * - sort order
   * - docclassindicator
   * - user id
   * - timestamp
   * 
   * NOTE:  You cannot update with id's for the following fields:
   *        ( actionInd, linkInd, linkGroupInd )
   * 
   * NOTE:  The parent doc ind cannot be updated for any reason.
   */
  static String getUpdateSQL(DocLink d, String schema) {
    return ActionLinkWriter.getUpdateSQL(d, schema);
  }

  /**
   * Format the DELETE sql for this DocLink.
   * 
   * NOTE: You must delete all country and condition records for this Doclink
   *       before you delete the main table doclink entry.
   */
  static String getDeleteSQL(DocLink d, String schema) {
    return ActionLinkWriter.getDeleteSQL(d, schema);
  }//end of getDeleteSQL method

  /**
   * Deletes in the draft schema, unlike ActionLinkWriter's one-argument overload, which uses its
   * own default.
   */
  static String getDeleteAllForActionSQL(int actionDraftInd) {
    return ActionLinkWriter.getDeleteAllForActionSQL(actionDraftInd, SCHEMA);
  }//end of getDeleteAllForActionSQL method
}//end of ActionLinkDraftWriter class
