/*
 * Builds SQL script text for a table that ties a parent record's index to country records. Each
 * statement is followed by SqlRunner.END_DELIM, so callers get one string holding several
 * statements. An update is a DELETE of every row for the parent followed by one INSERT per
 * country, and it is produced only when the new and old country vectors differ.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.util.Text;

import java.util.Vector;

class CountryWriter {
/**
 * Returns an empty string for a null or empty vector, and null elements are skipped. For example,
 * ind 7 with countries 3 and 5 gives two INSERTs of (7, country ind, cleaned user, CURRENT
 * TIMESTAMP).
 */
static String getInsertSQL(String tablename, int ind, Vector countries, String user) {
  String retvalue = "";
  if (countries != null && countries.size() > 0) {
    StringBuffer sql = new StringBuffer(250);
    for (int i = 0; i < countries.size(); i++) {
      TypeCountryCodeRec rec = (TypeCountryCodeRec)countries.elementAt(i);
      if (rec != null) {
        try {
          sql.append("INSERT INTO ").append(tablename).append(" VALUES (").append(ind).append(',').append(rec.getInd()).append(',').append(Text.cleanNullableDBString(user)).append(',').append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    retvalue = sql.toString();
  }

  return retvalue;
}

static String getUpdateSQL(String tablename, String fkname, int ind, Vector newvals, Vector oldvals, String user) {
  String retvalue = "";
  // Equal vectors yield an empty string, so nothing is run. Otherwise the delete comes first so
  // that old rows do not remain beside the new inserts.
  if (!VectorUtil.vectorsEqual(newvals, oldvals)) {
    retvalue = new StringBuffer(getDeleteSQL(tablename, fkname, ind)).append(getInsertSQL(tablename, ind, newvals, user)).toString();
  }

  return retvalue;
}

static String getDeleteSQL(String tablename, String fkname, int ind) {
  StringBuffer sql = new StringBuffer(250);
  sql.append("DELETE FROM ").append(tablename).append(" WHERE ").append(fkname).append('=').append(ind).append(SqlRunner.END_DELIM);
  return sql.toString();
}
}
