package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.pom.PersistentRec;

class SymptomTitleWriter {
  // must match database qualifier
  private static final String SCHEMA = "oa";

  /**
   * Generates whatever SQL is needed to update an entry in
   * the symptomTitle table.
   *
   * @param   title   the SymptomTitle to write
   * @returns  the needed SQL
   */
  static String getSQL(SymptomTitle title) {
    String sql = "";

    // Status 1 updates, 2 inserts and 3 deletes. Any other value returns an empty string, so
    // callers can append the result without checking the status.
    switch (title.getRecStatus()) {
      case PersistentRec.REC_UPDATE:
        sql = getUpdateSQL(title, SCHEMA);
        break;
      case PersistentRec.REC_INSERT:
        sql = getInsertSQL(title, SCHEMA);
        break;
      case PersistentRec.REC_DELETE:
        sql = getDeleteSQL(title, SCHEMA);
        break;
    }

    return sql;
  }

  /**
   * Generates the SQL INSERT for a symptomTitle record
   *
   * @param   title   the SymptomTitle find its information from
   * @param   schema  the database schema prefix, with no trailing
   *                  delimiter.  For example, <code>oa</code> or
   *                  <code>oadraft</code>
   *
   * @returns  SQL code for inserting the record into the
   *           symptomTitle table
   */
  static String getInsertSQL(SymptomTitle title, String schema) {

    // 250 is only the starting capacity; the buffer grows as needed.
    StringBuffer strBuf = new StringBuffer(250);

    // create base INSERT statement
    strBuf.append(


      new StringBuffer("INSERT INTO ").
       append(schema).append(".symptomTitle ").
       append("(symptomTitleInd, symptomInd, sortOrder, title, keywords, ").
       append("languageInd, lastTranslated, docClassInd, indexable, ").
       append("dbUser, changedTime) ").
       append("VALUES (").
       toString());

    // add fields
    strBuf.append(title.getInd()).append(',');
    // Values must stay in the same order as the column list above, each followed by a comma except
    // the last.
    strBuf.append(title.getSymptomInd()).append(',');
    strBuf.append(title.getSortOrder()).append(',');
    strBuf.append(DatabaseUtil.stringToDB(title.getTitle())).append(',');
    strBuf.append(DatabaseUtil.stringToDB(title.getKeywords())).append(',');
    strBuf.append(title.getLanguage().getInd()).append(',');
    strBuf.append(
     DatabaseUtil.timestampToDB(title.getLastTranslationDate())).append(',');
    strBuf.append(title.getDocClass().getInd()).append(',');
    strBuf.append(DatabaseUtil.booleanToDB(title.isIndexable())).append(',');
    strBuf.append(DatabaseUtil.stringToDB(title.getDbUser())).append(',');
    // changedTime comes from the database clock, not the object. END_DELIM separates this
    // statement from the country statements appended after it.
    strBuf.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);

    // set country codes if necessary
    if (title.getLanguage().getInd() == 1) {
      strBuf.append(CountryWriter.getInsertSQL(
       new StringBuffer(String.valueOf(schema)).
        append(".symptomTitleCntry").toString(),
       title.getInd(),
       title.getCountryList(),
       title.getDbUser()));
    }

    return strBuf.toString();
  }

  /**
   * Generates the SQL UPDATE for a symptomTitle record
   *
   * @param   title   the SymptomTitle find its information from
   * @param   schema  the database schema prefix, with no trailing
   *                  delimiter.  For example, <code>oa</code> or
   *                  <code>oadraft</code>
   *
   * @returns  SQL code for updating the right fields in the
   *           symptomTitle table
   */
  static String getUpdateSQL(SymptomTitle title, String schema) {

    StringBuffer strBuf = new StringBuffer(250);

    // create base UPDATE statement
    strBuf.append(

      new StringBuffer("UPDATE ").
       append(schema).
       append(".symptomTitle SET").
       toString());

    // add fields
    strBuf.append(" sortOrder=").append(title.getSortOrder());
    strBuf.append(",title=")
     .append(DatabaseUtil.stringToDB(title.getTitle()));
    strBuf.append(",keywords=")
     .append(DatabaseUtil.stringToDB(title.getKeywords()));
    strBuf.append(",lastTranslated=")
     .append(DatabaseUtil.timestampToDB(title.getLastTranslationDate()));
    strBuf.append(",docClassInd=").append(title.getDocClass().getInd());
    strBuf.append(",indexable=")
     .append(DatabaseUtil.booleanToDB(title.isIndexable()));
    strBuf.append(",dbUser=")
     .append(DatabaseUtil.stringToDB(title.getDbUser()));

    strBuf.append(",changedTime=CURRENT TIMESTAMP");

    // add WHERE clause
    strBuf.append(" WHERE symptomTitleInd=").append(title.getInd());
    // A row is identified by symptomTitleInd plus languageInd. symptomInd and languageInd are not
    // in the SET list, so an update never moves a title to another symptom or language.
    strBuf.append(" AND languageInd=").append(title.getLanguage().getInd());
    strBuf.append(SqlRunner.END_DELIM);

    // set country codes if necessary
    if (title.getLanguage().getInd() == 1) {
      strBuf.append(CountryWriter.getUpdateSQL(
       new StringBuffer(String.valueOf(schema)).
        append(".symptomTitleCntry").toString(),
       "symptomTitleInd",
       title.getInd(),
       title.getCountryList(),
       title.getOriginalCountryList(),
        title.getDbUser()));
    }

    return strBuf.toString();
  }

  /**
   * Generates the SQL DELETE for a symptomTitle record
   *
   * @param   title   the SymptomTitle find its information from
   * @param   schema  the database schema prefix, with no trailing
   *                  delimiter.  For example, <code>oa</code> or
   *                  <code>oadraft</code>
   *
   * @returns  SQL code for deleting the right record in the
   *           symptomTitle table
   */
  static String getDeleteSQL(SymptomTitle title, String schema) {

    StringBuffer strBuf = new StringBuffer(250);

    // delete associated records in symptomTitleCntry
    strBuf.append(CountryWriter.getDeleteSQL(
     new StringBuffer(String.valueOf(schema)).
      append(".symptomTitleCntry").toString(),
     "symptomTitleInd",
     title.getInd()));

    // create DELETE statement
    strBuf.append(

    new StringBuffer("DELETE FROM ").
     append(schema).
     append(".symptomTitle WHERE symptomTitleInd=").
     toString());

    // add fields
    strBuf.append(title.getInd()).append(SqlRunner.END_DELIM);

    return strBuf.toString();
  }

  /**
   * Delete all of the symptomtitle records relating to a symptom and
   * return the SQL statements necessary.
   *
   * @param symptomInd the symptom to delete
   * @return the resulting SQL to perform deletion
   */
  static String getDeleteAllForSymptomSQL(int symptomInd) {
    // Always targets the oa schema; other schemas need the two-argument form.
    return getDeleteAllForSymptomSQL(symptomInd, SCHEMA);
  }

  /**
   * Delete all of the symptomtitle records relating to a symptom and
   * return the SQL statements necessary.
   *
   * @param symptomInd  symptom to delete
   * @param schema      the database schema prefix, with no trailing
   *                    delimiter.  For example, <code>oa</code> or
   *                    <code>oadraft</code>
   *
   * @return the resulting SQL to perform deletion
   */
  static String getDeleteAllForSymptomSQL(int symptomInd, String schema) {
    StringBuffer strBuf = new StringBuffer(250);

    // The country delete finds its rows through a subquery on symptomtitle, so it must run before
    // the second statement removes those title rows. In the reverse order the subquery would match
    // nothing and the country rows would be left behind.
    strBuf.append(
     new StringBuffer("DELETE from ").append(schema).append(".symptomtitlecntry ").
      append("where symptomtitleind in ").
      append("(select distinct symptomtitleind from ").append(schema).append(".symptomtitle ").
      append("where symptomind=").toString()).append(symptomInd).append(')').
      append(SqlRunner.END_DELIM);

    strBuf.append(
     new StringBuffer("DELETE from ").append(schema).append(".symptomtitle ").
      append("where symptomind=").toString()).append(symptomInd).
      append(SqlRunner.END_DELIM);

    return strBuf.toString();
  }
}
