/*
 * Turns an EdgeGroup into SQL text for oadraft.edgeGroup, choosing insert, update or delete from
 * its record status, and then adds the SQL for each of its Edges through EdgeDraftWriter. Before
 * each valid Edge is written, it receives the group's indicator and user. The delete methods call
 * EdgeDraftWriter's bulk deletes first and delete the group rows last.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/*
 * Builds the SQL that writes Edge Groups to the draft tables.
 */
class EdgeGroupDraftWriter
{

	/**
	 * Get the SQL necessary to write a single Edge Group and its Edges to the draft tables.
	 */
	static String getSQL(EdgeGroup eg)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(getEdgeGroupSQL(eg));
		// Edge SQL is added only when eg.valid() is true.
		if(eg.valid())
		{
			sb.append(getObjectSQL(eg));
		}
		return(sb.toString());
	}

	/**
	 * Get child object SQL.
	 */
	static String getObjectSQL(EdgeGroup group)
	{
		StringBuffer sb = new StringBuffer();
		Vector v = group.getEdges();
		if(v != null)
		{
			for(int i=0; i<v.size(); i++)
			{
				Edge e = (Edge)v.elementAt(i);
				// Copying the group indicator and user onto the edge means a newly keyed group's
				// indicator reaches the edge INSERT. Edges that are not valid still go to
				// EdgeDraftWriter.getSQL unchanged.
				if(e.valid())
				{
					e.setEdgeGroupInd(group.getInd());
					e.setDbUser(group.getDbUser());
				}
				sb.append(EdgeDraftWriter.getSQL(e));
			}
		}
		return (sb.toString());
	}

	/**
	 * Get the SQL for the Edge Group table.
	 */
	static String getEdgeGroupSQL(EdgeGroup e)
	{	String sql = "";
		switch(e.getRecStatus())
		{
			case PersistentRec.REC_UPDATE:
			{	sql = getUpdateSQL(e);
				break;
			}
			case PersistentRec.REC_INSERT:
			{	sql = getInsertSQL(e);
				break;
			}
			case PersistentRec.REC_DELETE:
			{	sql = getDeleteSQL(e);
				break;
			}
		}
		return(sql);
	}

	static String getInsertSQL(EdgeGroup e)
	{
		StringBuffer sb = new StringBuffer(250);
	    sb.append("INSERT INTO oadraft.edgeGroup ");
	    sb.append("(edgeGroupInd, symptomInd, headNodeInd, tailNodeInd, xPos, yPos, cxPos, cyPos, zOrder, dbUser, changedTime) ");
	    sb.append("VALUES ");
	    sb.append("(");
	    sb.append(e.getInd()).append(',');
	    sb.append(e.getSymptomInd()).append(',');
	    sb.append(e.getHeadNodeInd()).append(',');
	    // The check runs after the value is appended, but throwing discards the whole buffer, so
	    // no partial SQL escapes.
	    if(e.getHeadNodeInd() == 0)
	    {
	    	throw new IllegalStateException("Head Node indicator is 0 -- the Node was probably not put in the Symptom's Vector of Nodes");
		}
		sb.append(e.getTailNodeInd()).append(',');
	    if(e.getTailNodeInd() == 0)
	    {
	    	throw new IllegalStateException("Tail Node indicator is 0 -- the Node was probably not put in the Symptom's Vector of Nodes");
		}
	    sb.append(e.getXPos()).append(',');
	    sb.append(e.getYPos()).append(',');
	    sb.append(e.getcXPos()).append(',');
	    sb.append(e.getcYPos()).append(',');
	    sb.append(e.getZOrder()).append(',');
	    sb.append(DatabaseUtil.stringToDB(e.getDbUser())).append(',');
	    sb.append("CURRENT TIMESTAMP");
	    sb.append(")").append(SqlRunner.END_DELIM);

		return(sb.toString());
	}

	static String getUpdateSQL(EdgeGroup e)
	{
		StringBuffer sb = new StringBuffer(250);
	    sb.append("UPDATE oadraft.edgeGroup ");
	    sb.append("SET");
	    // The update rewrites only the GUI values and the user; the symptom, head and tail
	    // indicators are left as inserted.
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

	/* Deletes the edges of the group first, then the group itself.
	 */
	static String getDeleteSQL(EdgeGroup e)
	{
		StringBuffer sb = new StringBuffer(250);
		// The edge, condition, country and preanswer rows are removed before the group row.
		sb.append(EdgeDraftWriter.getDeleteAllForEdgeGroupSQL(e.getInd()));

    	sb.append("DELETE FROM oadraft.edgeGroup ");
    	sb.append("WHERE edgeGroupInd=");
    	sb.append(e.getInd());
    	sb.append(SqlRunner.END_DELIM);

		return(sb.toString());
	}

	static String getDeleteAllForSymptomSQL(int symptomInd)
	{
		StringBuffer sb = new StringBuffer(250);
		// The edge-level deletes find their rows through the edgegroup table, so the group rows
		// are deleted only after them.
		sb.append(EdgeDraftWriter.getDeleteAllForSymptomSQL(symptomInd));
    	/* Remove the edge groups of the symptom.
    	 */
    	sb.append("DELETE from oadraft.edgegroup where symptomind=");
    	sb.append(symptomInd);
    	sb.append(SqlRunner.END_DELIM);
		return(sb.toString());
	}

}
