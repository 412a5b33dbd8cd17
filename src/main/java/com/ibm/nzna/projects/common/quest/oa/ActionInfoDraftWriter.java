package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.shared.pom.PersistentRec;

/**
 *    Static functions to build the database SQL for the ActionDraft.<br>
 *
 * WHERE-USED:  ActionDraftWriter<br>
 */
class ActionInfoDraftWriter {

  /**
   * Passed to ActionInfoWriter so the same SQL is built against the draft tables instead of its
   * default schema.
   */
  private static final String SCHEMA = "oadraft";

  //
  // add, update, or remove additional info object based on the status
  //
  static String getSQL(AddtlInfo a) {
    String sql;
    // Any other record status yields an empty string.
    switch (a.getRecStatus()) {
      case PersistentRec.REC_INSERT: // new
        sql = getInsertSQL(a, SCHEMA);
        break;
      case PersistentRec.REC_UPDATE: // updated
        sql = getUpdateSQL(a, SCHEMA);
        break;
      case PersistentRec.REC_DELETE: // delete
        sql = getDeleteSQL(a, SCHEMA);
        break;
      default:
        sql = "";
    }
    return sql;
  }//end of getSQL method

  /**
   * Performs the insert operation into quest actionAddInfo table.
   * Go through cascading insert functions to perform inserts.
   * @param a The AddtlInfo object with the new add info.
   * @param schema The schema name for the insert.
   * @return A string of the raw SQL ready for SqlRunner.
   */
  static String getInsertSQL(AddtlInfo a, String schema) {
    // All three operations delegate to ActionInfoWriter with the given schema; only the schema
    // name differs.
    return ActionInfoWriter.getInsertSQL(a, schema);
  }//end of getInsertSQL method

  /**
   * Creates raw SQL for update statement that updates AddtlInfo on the
   * quest actionAddInfo table.
   */
  static String getUpdateSQL(AddtlInfo a, String schema) {
    return ActionInfoWriter.getUpdateSQL(a, schema);
  }//end of getUpdateSQL method

  /**
   * Creates raw SQL to delete AddtlInfo from the quest actionAddInfo
   * table.  Also addresses cascading tables where additional information can
   * be stored.
   */
  static String getDeleteSQL(AddtlInfo a, String schema) {
    return ActionInfoWriter.getDeleteSQL(a, schema);
  }//end of getDeleteSQL method

  /**
   * Unlike ActionInfoWriter's one-argument overload, this deletes in the draft schema.
   */
  static String getDeleteAllForActionSQL(int actionDraftInd) {
    return ActionInfoWriter.getDeleteAllForActionSQL(actionDraftInd, SCHEMA);
  }//end of getDeleteAllForActionSQL method
}//end of ActionInfoDraftWriter class
