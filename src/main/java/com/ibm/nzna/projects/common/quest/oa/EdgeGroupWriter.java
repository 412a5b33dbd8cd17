/*
 * Builds SQL text, without running it, to insert, update or delete an edge group and its edges.
 * Every statement ends with SqlRunner.END_DELIM so the pieces can be concatenated into one script.
 * getSQL picks the group statement from the record status and, for a valid group, appends each
 * edge's SQL from EdgeWriter. Deletes remove edge rows before group rows.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * updates, inserts or deletes an EdgeGroup
 *
 **/

class EdgeGroupWriter
{
 /**
  * returns the SQL to insert, update or delete the EdgeGroup and the SQL
  * for all of its Edges
  *
  **/

  static String getSQL(
  		EdgeGroup eg
  	)
	{
		StringBuffer sb = new StringBuffer();

		// The group statement comes before the edge statements, so an inserted group row precedes
		// the edge rows that carry its edgeGroupInd.
		sb.append(getEdgeGroupSQL(eg));

		// insert or update the group's edges
		if (eg.valid())
		  sb.append(getObjectSQL(eg));

		return(sb.toString());
  }


  /**
   * returns the SQL for each of the group's Edges
   *
   **/

  static String getObjectSQL(
  		EdgeGroup group
  	)
  {
		StringBuffer sb = new StringBuffer();

    Vector v = group.getEdges();
    if (v != null)
    {
    	for (int i = 0; i < v.size(); i++)
    	{
    		Edge e = (Edge)v.elementAt(i);

    		// Only valid edges get the group's key and dbUser copied in, but every edge, valid or
    		// not, is still passed to EdgeWriter.getSQL.
    		if (e.valid())
    		{
    			e.setEdgeGroupInd(group.getInd());
    			e.setDbUser(group.getDbUser());
    		}

				String result = EdgeWriter.getSQL(e);
    		sb.append(result);
    	}
    }
    return(sb.toString());
  }


 /**
  * returns the SQL to insert, update or delete an EdgeGroup
  *
  **/

  static String getEdgeGroupSQL(
  		EdgeGroup e
  	)
	{
		String sql;

		// Any status other than update, insert or delete yields "", so a group marked REC_NOCHANGE
		// contributes nothing.
		switch (e.getRecStatus())
		{
			case PersistentRec.REC_UPDATE:
				sql = getUpdateSQL(e);
				break;

			case PersistentRec.REC_INSERT:
				sql = getInsertSQL(e);
				break;

			case PersistentRec.REC_DELETE:
				sql = getDeleteSQL(e);
				break;

			default:
				sql = "";
				break;
		}

		return(sql);
	}


	// .............. insert digraph (edge) into the database

	static String getInsertSQL(
			EdgeGroup e
		)
	{
		StringBuffer sb = new StringBuffer(250);
		sb.append("INSERT INTO oa.edgeGroup (edgeGroupInd, symptomInd, ");
		sb.append("headNodeInd, tailNodeInd, xPos, yPos, cxPos, cyPos, zOrder, dbUser, changedTime) ");
		sb.append("VALUES (");

		// Values follow the column list order; numbers are written unquoted, and only dbUser goes
		// through DatabaseUtil.stringToDB.
		sb.append(e.getInd()).append(',');
		sb.append(e.getSymptomInd()).append(',');

		sb.append(e.getHeadNodeInd()).append(',');
		// A head or tail key of 0 means that node has no database key yet; the exception discards
		// the buffer, so no partial statement is returned.
		if (e.getHeadNodeInd() == 0)
		  throw(new IllegalStateException("Head Node indicator is 0 -- the Node was probably " +
				"not put in the Symptom's Vector of Nodes"));

		sb.append(e.getTailNodeInd()).append(',');
		if (e.getTailNodeInd() == 0)
		  throw(new IllegalStateException("Tail Node indicator is 0 -- the Node was probably " +
				"not put in the Symptom's Vector of Nodes"));

		sb.append(e.getXPos()).append(',');
		sb.append(e.getYPos()).append(',');
		sb.append(e.getcXPos()).append(',');
		sb.append(e.getcYPos()).append(',');
		sb.append(e.getZOrder()).append(',');

		sb.append(DatabaseUtil.stringToDB(e.getDbUser())).append(',');
		// changedTime comes from the database clock, not from the object.
		sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);

		return(sb.toString());
	}



	// .............. update digraph (edge) in database

	static String getUpdateSQL(
			EdgeGroup e
		)
	{
		StringBuffer sb = new StringBuffer(250);
		// An update rewrites only position, zOrder, dbUser and time; symptomInd and the head and
		// tail node keys stay as inserted.
		sb.append("UPDATE oa.edgeGroup SET");
		sb.append(" xPos=").append(e.getXPos());
		sb.append(",yPos=").append(e.getYPos());
		sb.append(",cxPos=").append(e.getcXPos());
		sb.append(",cyPos=").append(e.getcYPos());
		sb.append(",zOrder=").append(e.getZOrder());
		sb.append(",dbUser=").append(DatabaseUtil.stringToDB(e.getDbUser()));
		sb.append(",changedTime=CURRENT TIMESTAMP");

		sb.append(" WHERE edgeGroupInd=").append(e.getInd()).append(SqlRunner.END_DELIM);

		return(sb.toString());
	}



	// .............. delete digraph (edge) in the database

	static String getDeleteSQL(
			EdgeGroup e
		)
	{
		StringBuffer sb = new StringBuffer(250);
		// The group's edges are deleted first and then the group row, so no edge row is left
		// pointing at a removed group.
		sb.append(EdgeWriter.getDeleteAllForEdgeGroupSQL(e.getInd()));
		sb.append("DELETE FROM oa.edgeGroup WHERE edgeGroupInd=").append(e.getInd()).append(SqlRunner.END_DELIM);

		return(sb.toString());
	}



  /**
   * Delete all edgegroups for a symptom's digraph
   *
   **/

	static String getDeleteAllForSymptomSQL(int symptomInd)
	{
		StringBuffer sb = new StringBuffer(250);

		// Same order at symptom scope: all edges of the symptom, then all of its groups.
		sb.append(EdgeWriter.getDeleteAllForSymptomSQL(symptomInd));
		sb.append("DELETE from oa.edgegroup where symptomind=");
		sb.append(symptomInd);
		sb.append(SqlRunner.END_DELIM);

		return(sb.toString());
	}


}
