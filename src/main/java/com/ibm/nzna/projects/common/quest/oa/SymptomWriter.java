package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.sql.Connection;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

public class SymptomWriter {

  /**
   * Creates SQL updates for each Symptom record, plus it's related records.
   * Also see getSymptomSQL.
   * <p>
   * If the Symptom is new, the rootNodeInd is written by a separate
   * UPDATE after the related records, because the root node cannot be
   * referenced until it has been inserted.
   *
   * @param    symptom    Symptom object
   * @returns   the required SQL
   */
  static String getSQL(Symptom symptom){
    // The order is fixed: symptom row, then related records, then the root node update, then the
    // changedTime touch. Each later step relies on rows written by the earlier ones.
    StringBuffer strBuf = new StringBuffer();

    // update Symptom record
    strBuf.append(getSymptomSQL(symptom));

    // if Symptom itself is OK, update related records
    if (symptom.valid()) {
      strBuf.append(getObjectSQL(symptom));
    }

    // if Symptom is new update root node
    if (symptom.getRecStatus() == PersistentRec.REC_INSERT) {
      // A new symptom is inserted with rootNodeInd NULL. The key can only be set once the node
      // rows from getObjectSQL exist, so this must come after them. Throws IllegalStateException
      // if the root node is missing or has key 0.
      strBuf.append(getUpdateRootNodeSQL(symptom));
    }

    // if record is not modified, then update changedTime
    if (symptom.modified() == false && strBuf.length() > 0) {
      strBuf.append("UPDATE oa.symptom ")
       .append("SET changedTime=CURRENT TIMESTAMP ")
       .append("WHERE symptomInd=").append(symptom.getInd())
       .append(SqlRunner.END_DELIM);
    }

    return strBuf.toString();
  }

  /**
   * Creates SQL updates for symptom a object.  This updates symptomTitle,
   * node, and edgeGroup records on the database.  It is intended to be
   * called by getSQL(Symptom symptom).
   *
   * @param    symptom    Symptom object
   * @returns   the required SQL
   */
  static String getObjectSQL(Symptom symptom){
    StringBuffer strBuf = new StringBuffer();
    Vector v;
    int i = 0, sortOrder = 1;

    // update symptom titles
    v = symptom.getSymptomTitles();
    if (v != null) {
      for (i = 0; i < v.size(); i++) {
        SymptomTitle title = (SymptomTitle)v.elementAt(i);
        // Sort order counts valid titles only, starting at 1. For example, valid, invalid, valid
        // gives 1 and 2. Invalid titles are still passed to SymptomTitleWriter unchanged, so
        // whatever status they carry is still written.
        if (title.valid()) {

          // set symptom titles sort order
          title.setSortOrder(sortOrder++);

          // make sure symptomInd is for this symptom
          title.setSymptomInd(symptom.getInd());

          // set dbUser
          title.setDbUser(symptom.getDbUser());
        }

        strBuf.append(SymptomTitleWriter.getSQL(title));
      }
    }

    // update nodes
    v = symptom.getNodes();
    if (v != null) {
      for (i = 0; i < v.size(); i++) {
        Node node = (Node)v.elementAt(i);

        // Invalid nodes are skipped here and written in the last loop instead, so each node is
        // written exactly once.
        if (node.valid()) {

          // make sure symptomInd is for symptom
          node.setSymptomInd(symptom.getInd());

          // set dbUser
          node.setDbUser(symptom.getDbUser());

          strBuf.append(NodeWriter.getSQL(node));
        }
      }
    }

    // update edgegroups
    v = symptom.getEdgeGroups();
    if (v != null) {
      for (i = 0; i < v.size(); i++) {
        EdgeGroup edgeGrp = (EdgeGroup)v.elementAt(i);

        if (edgeGrp.valid()) {

          // make sure symptomInd is for symptom
          edgeGrp.setSymptomInd(symptom.getInd());

          // set dbUser
          edgeGrp.setDbUser(symptom.getDbUser());
        }

        // Edge groups are written whether valid or not; only valid ones are re-linked to this
        // symptom and user.
        strBuf.append(EdgeGroupWriter.getSQL(edgeGrp));
      }
    }


    // now that the edge groups are written, handle the invalid nodes
    v = symptom.getNodes();
    if (v != null) {
      for (i = 0; i < v.size(); i++) {
        Node node = (Node)v.elementAt(i);
        if (!node.valid()) {
          strBuf.append(NodeWriter.getSQL(node));
        }
      }
    }

    return strBuf.toString();
  }

  /**
   * Creates SQL updates for the symptom record itself.  It does not
   * write related records, such as symptomTitle, node, etc.  For those,
   * see getSQL(Symptom symptom).
   *
   * @param    symptom    Symptom object
   * @returns   the required SQL
   */
  static String getSymptomSQL(Symptom symptom){
    String sql = "";
    // select type of write
    switch (symptom.getRecStatus()) {
      case PersistentRec.REC_UPDATE:
        sql = getUpdateSQL(symptom);
        break;
      case PersistentRec.REC_INSERT:
        sql = getInsertSQL(symptom);
        break;
      case PersistentRec.REC_DELETE:
        sql = getDeleteSQL(symptom);
        break;
    }
    return sql;
  }

  /**
   * Generates the INSERT for a symptom and its country codes.
   *
   * @param   symptom    Symptom object
   * @returns SQL required for the INSERT
   */
  static String getInsertSQL(Symptom symptom){

    // write symptom
    StringBuffer strBuf = new StringBuffer(250);

    // create base INSERT statement
    strBuf.append(
      "INSERT INTO oa.symptom (symptomInd, symptomTypeInd, rootNodeInd, brandInd, ");
    strBuf.append("docClassInd, statusInd, archived, dbUser, changedTime, openDraft) VALUES (");

    // add fields
    strBuf.append(symptom.getInd()).append(',');
    strBuf.append(symptom.getSymptomType().getInd()).append(',');
    // The root node row does not exist yet when the symptom is inserted; getUpdateRootNodeSQL
    // fills this column later.
    strBuf.append("NULL,");  // rootNodeInd     initially null
    strBuf.append(symptom.getBrand().getInd()).append(',');
    strBuf.append(symptom.getDocClass().getInd()).append(',');
    strBuf.append(symptom.getSymptomStatus().getInd()).append(',');
    strBuf.append(DatabaseUtil.booleanToDB(symptom.isArchived())).append(',');
    strBuf.append(DatabaseUtil.stringToDB(symptom.getDbUser())).append(',');
    // A freshly inserted symptom starts with openDraft 'N'.
    strBuf.append("CURRENT TIMESTAMP, 'N')").append(SqlRunner.END_DELIM);

    // country codes
    strBuf.append(CountryWriter.getInsertSQL(
      "oa.symptomCountry", symptom.getInd(), symptom.getCountryList(), symptom.getDbUser()));

    return strBuf.toString();
  }

  /**
   * This method UPDATES the rootNode in symptom.  It is separate because
   * the symptom must be inserted before the rootNode, due to foreign key
   * constraints.  The method could be activated for any Symptom (existing or
   * brand new), but it is intended to be called by getSQL(Symptom symptom)
   * after the Symptom's related records have been updated.
   *
   * @param   symptom    Symptom object
   * @returns SQL required to update the rootNodeInd column of the symptom table
   */
  static String getUpdateRootNodeSQL(Symptom symptom) {
    // Both checks throw instead of writing an UPDATE with a missing or zero key.
    if (symptom.getRootNode() == null) {
      throw new IllegalStateException("Root Node has not been set");
    }

    if (symptom.getRootNodeInd() == 0) {
      throw new IllegalStateException("Root Node indicator is 0 -- the Node was probably not put in the Symptom's Vector of Nodes");
    }

    StringBuffer strBuf = new StringBuffer();
    strBuf.append(
      new StringBuffer("UPDATE oa.symptom ")
        .append("set rootNodeInd=").append(symptom.getRootNodeInd()).append(' ')
        .append("WHERE symptomInd=").append(symptom.getInd())
        .toString());

    strBuf.append(SqlRunner.END_DELIM);
    return strBuf.toString();
  }

  /**
   * Generates the UPDATE for a symptom and its country codes.
   *
   * @param    symptom    Symptom object
   * @returns   the required SQL
   */
  static String getUpdateSQL(Symptom symptom){
    StringBuffer strBuf = new StringBuffer(250);

    // create base UPDATE statement
    strBuf.append("UPDATE oa.symptom SET");

    // add fields
    strBuf.append(" symptomTypeInd=").append(symptom.getSymptomType().getInd());
    strBuf.append(",brandInd=").append(symptom.getBrand().getInd());
    strBuf.append(",docClassInd=").append(symptom.getDocClass().getInd());
    strBuf.append(",statusInd=").append(symptom.getSymptomStatus().getInd());
    strBuf.append(",archived=").append(
      DatabaseUtil.booleanToDB(symptom.isArchived()));
    strBuf.append(",dbUser=")
      .append(DatabaseUtil.stringToDB(symptom.getDbUser()));
    strBuf.append(",changedTime=CURRENT TIMESTAMP");

    // add WHERE clause
    strBuf.append(" WHERE symptomInd=")
     .append(symptom.getInd())
     .append(SqlRunner.END_DELIM);

    // country codes
    strBuf.append(CountryWriter.getUpdateSQL(
      "oa.symptomCountry", "symptomInd", symptom.getInd(),
      symptom.getCountryList(), symptom.getOriginalCountryList(), symptom.getDbUser()));

    return strBuf.toString();
  }

  /**
   * Performs DELETE on symptom.  Called by getSQL(Symptom symptom).  Calls
   * getDeleteAllForSymptomSQL to delete related records.
   *
   * @param   symptom    Symptom object
   * @returns SQL code required to delete the symptom and it's related records
   */
  static String getDeleteSQL(Symptom symptom) {
    StringBuffer strBuf = new StringBuffer(500);

    int symptomInd = symptom.getInd();

    // set root node to null due to constraint
    strBuf.append(
       "UPDATE oa.symptom SET rootNodeInd=NULL WHERE symptomInd=")
      .append(symptomInd)
      .append(SqlRunner.END_DELIM);

    // delete other records related to symptom
    strBuf.append(EdgeGroupWriter.getDeleteAllForSymptomSQL(symptomInd));
    strBuf.append(NodeWriter.getDeleteAllForSymptomSQL(symptomInd));
    strBuf.append(SymptomTitleWriter.getDeleteAllForSymptomSQL(symptomInd));

    // delete country codes
    strBuf.append(
      "DELETE from oa.symptomcountry where symptomind=")
       .append(symptomInd)
       .append(SqlRunner.END_DELIM);

    // delete symptom
    strBuf.append(
      "DELETE from oa.symptom where symptomind=")
       .append(symptomInd)
       .append(SqlRunner.END_DELIM);

    return strBuf.toString();
  }


  /**
   * Generates the SQL for publishing a SymptomDraft to the official
   * "symptom" tables.  An active Symptom is built from the draft and
   * its database keys are assigned through the given Connection.  If
   * the symptom was published before, its existing titles, edge groups
   * and nodes are deleted before the records are written again.
   *
   * @param conn   Connection used to assign database keys
   * @param draft  current SymptomDraft to work from
   * @returns  SQL code needed to publish the symptom draft to the
   *           "official" "symptom" tables
   * @throws Exception  if the database keys cannot be assigned
   */
  public static String getPublishSQL(Connection conn, SymptomDraft draft) throws Exception {

    // The returned string is an ordered script of statements separated by END_DELIM; reordering
    // the appends breaks the dependencies noted below.
    StringBuffer strBuf = new StringBuffer(500);

    Symptom active = new Symptom(draft);
    // Keys must be assigned before any SQL is built, since every statement below embeds them.
    active.assignDatabaseKeys(conn);
    
    // if this symptom has been published before delete all of it's records
    if (active.getRecStatus() == PersistentRec.REC_UPDATE) {
      int symptomInd = active.getInd();

      // delete symptom titles 
      strBuf.append(
        SymptomTitleWriter.getDeleteAllForSymptomSQL(symptomInd));

      // delete edge groups and clear the root node
      strBuf.append(EdgeGroupWriter.getDeleteAllForSymptomSQL(symptomInd));
      strBuf.append(
        "UPDATE oa.symptom SET rootNodeInd=NULL WHERE symptomInd=")
        .append(symptomInd)
        .append(SqlRunner.END_DELIM);

      // delete nodes
      strBuf.append(NodeWriter.getDeleteAllForSymptomSQL(symptomInd));
    }

    // write the symptom and its related records
    strBuf.append(getSQL(active));

    // update root node
    if (active.getRecStatus() == PersistentRec.REC_UPDATE) {
      // getSQL sets the root node only for new symptoms. A republished one needs it here because
      // its nodes were deleted and written again above.
      strBuf.append(getUpdateRootNodeSQL(active));
    }

    // update symptom responses on active database
    // first delete all records for this symptom
    strBuf.append(
      "DELETE FROM oa.symptomResponse WHERE symptomInd=")
       .append(active.getInd())
       .append(SqlRunner.END_DELIM);

    // then populate table with new data, by generating a 
    // SQL statement to insert symptomInd and geoInd data
    strBuf.append(new StringBuffer(
      "INSERT INTO oa.symptomResponse ")
       .append("SELECT DISTINCT s.symptomInd, gc.geoInd, 'N', s.dbUser, s.changedTime ")
       .append("FROM oa.symptom s, oa.symptomCountry sc, tigris.geocountry gc ")
       .append("WHERE s.symptomInd=").append(active.getInd())
       .append("  AND sc.symptomInd=s.symptomInd ")
       .append("  AND sc.countryInd = gc.countryCodeInd ")
       .toString())
       .append(SqlRunner.END_DELIM);

    // the following SQL statements apply only to new symptoms
    if (active.getRecStatus() == PersistentRec.REC_INSERT) {

      // write the new symptomInd to the draft (oadraft.nodes in 
      // particular)
      strBuf.append(
        new StringBuffer("UPDATE oadraft.node ")
         .append("SET activeSymptomInd=").append(active.getInd()).append(' ')
         .append("WHERE draftSymptomInd=").append(draft.getInd())
         .toString())
         .append(SqlRunner.END_DELIM);
    }

    // set openDraft indicator
    strBuf.append("UPDATE oa.symptom SET openDraft='N' WHERE symptomInd=")
      .append(active.getInd())
      .append(SqlRunner.END_DELIM);
    

    // stop the current draft so users cant open copy and change it any more
    strBuf.append(new StringBuffer("UPDATE oadraft.symptom ")
     .append("SET stopDate=CURRENT DATE, changedTime=CURRENT TIMESTAMP, activeSymptomInd=").append(active.getInd()).append(' ')
     .append("WHERE symptomInd=").append(draft.getInd())
     .toString())
     .append(SqlRunner.END_DELIM);

    return strBuf.toString();
  }
  
}
