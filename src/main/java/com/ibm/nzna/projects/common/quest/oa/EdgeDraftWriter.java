/*
 * Turns one Edge into SQL text for the oadraft tables, choosing INSERT, UPDATE or DELETE from the
 * Edge's record status, and also builds the bulk deletes for a whole symptom or edge group. getSQL
 * joins the statements for the edge row with the statements for its child rows, and ends each
 * statement with SqlRunner.END_DELIM, so the caller gets one string to run. Preanswers, action
 * list entries, unanswers and the return node all go into oadraft.edgePreanswer. A type number
 * from 0 to 3 tells them apart, together with the column pair that createPreanswerSQL fills.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/*
 * Builds the SQL that writes Edges to the draft tables.
 */
class EdgeDraftWriter
{

	/**
	 * Get the SQL necessary to write a single Edge to the draft tables.
	 */
	static String getSQL(Edge e)
	{
		StringBuffer sb = new StringBuffer();
		// For any status other than update, insert or delete, getEdgeSQL gives an empty string, so
		// only the child-row SQL below is produced.
		sb.append(getEdgeSQL(e));
		/* A deleted Edge has its preanswers removed by getDeleteSQL.
		*/
		if(e.getRecStatus() != PersistentRec.REC_DELETE)
		{
			sb.append(getPreanswerTableSQL(e));
		}
		return(sb.toString());
	}

	/**
	 * Get the SQL for the Edge table.
	 */
	static String getEdgeSQL(Edge e)
	{	String sql = "";
		// A record with no change falls through every case and adds nothing.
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

	/**
	 * Get the SQL necessary to insert a single Edge into the draft tables.
	 */
	static String getInsertSQL(Edge e)
	{
		StringBuffer sb = new StringBuffer(250);
		sb.append("INSERT INTO oadraft.edge ");
		// The order of this column list must match the order of the values appended below.
		sb.append("(edgeInd, edgeGroupInd, edgeType, activeAnswerInd, draftAnswerInd, docClassInd, dbUser, changedTime) ");
		sb.append("VALUES ");
		sb.append("(");
		sb.append(e.getInd()).append(',');
		sb.append(e.getEdgeGroupInd()).append(',');
		sb.append(e.getEdgeType()).append(',');
		// Only edgeType 0 stores answer indicators; any other type writes NULL into both columns.
		// An indicator of 0 means none and is written as NULL: for example active 42 and draft 0
		// give "42,NULL,".
		if(e.getEdgeType() == 0)
		{
			if(e.getActiveAnswerInd() != 0)
			{
				sb.append(e.getActiveAnswerInd()).append(',');
			}
			else
			{
				sb.append("NULL,");
			}
			if(e.getDraftAnswerInd() != 0)
			{
				sb.append(e.getDraftAnswerInd()).append(',');
			}
			else
			{
				sb.append("NULL,");
			}
		}
		else
		{
			sb.append("NULL,");
			sb.append("NULL,");
		}
		// getDocClass() must not be null here, or this line throws a NullPointerException.
		sb.append(e.getDocClass().getInd()).append(',');
		sb.append(DatabaseUtil.stringToDB(e.getDbUser())).append(',');
		sb.append("CURRENT TIMESTAMP");
		sb.append(")").append(SqlRunner.END_DELIM);

		// The country and condition rows are keyed by e.getInd(), so the Edge needs its database
		// key before this SQL is built.
		sb.append(	CountryWriter.getInsertSQL(	"oadraft.edgeCountry",
													e.getInd(),
													e.getCountryList(),
													e.getDbUser()));
		sb.append(	ConditionWriter.getInsertSQL(	"oadraft.edgeCond",
													e.getInd(),
													e.getConditions(),
													e.getDbUser()));
		return(sb.toString());
	}

	static String getUpdateSQL(Edge e)
	{
		StringBuffer sb = new StringBuffer(250);
		sb.append("UPDATE oadraft.edge ");
		sb.append("SET");
		// The update rewrites only docClassInd, dbUser and changedTime. The group, type and answer
		// indicators in the row keep their inserted values.
		sb.append(" docClassInd=").append(e.getDocClass().getInd());
		sb.append(",dbUser=").append(DatabaseUtil.stringToDB(e.getDbUser()));
		sb.append(",changedTime=CURRENT TIMESTAMP");
		sb.append(" WHERE edgeInd=").append(e.getInd()).append(SqlRunner.END_DELIM);

		// The country writer gets both the current and the original country list. The condition
		// writer below gets only the current conditions.
		sb.append(	CountryWriter.getUpdateSQL(	"oadraft.edgeCountry",
													"edgeInd",
													e.getInd(),
													e.getCountryList(),
													e.getOriginalCountryList(),
													e.getDbUser()));
		sb.append(	ConditionWriter.getUpdateSQL(	"oadraft.edgeCond",
														"edgeInd",
														e.getInd(),
														e.getConditions(),
														e.getDbUser()));

		return(sb.toString());
	}

	static String getDeleteSQL(Edge e)
	{
		StringBuffer sb = new StringBuffer(250);
		// The rows in edgeCountry, edgeCond and edgePreanswer that carry this edgeInd are deleted
		// before the edge row itself.
		sb.append(CountryWriter.getDeleteSQL(	"oadraft.edgeCountry",
												"edgeInd",
												e.getInd()));
		sb.append(ConditionWriter.getDeleteSQL(	"oadraft.edgeCond",
												"edgeInd",
												e.getInd()));
		sb.append("DELETE FROM oadraft.edgePreanswer where edgeInd=").append(e.getInd()).append(SqlRunner.END_DELIM);

		sb.append("DELETE FROM oadraft.edge ");
		sb.append("WHERE edgeInd=");
		sb.append(e.getInd());
		sb.append(SqlRunner.END_DELIM);

		return(sb.toString());
	}

	/**
	 * Get the SQL to update the preanswer table.
	 */
	static String getPreanswerTableSQL(Edge e)
	{
		StringBuffer sb = new StringBuffer();

		String sql;
		Vector v;
		int i;

		/* PreAnswer */
		v = e.getPreanswers();
		// A null list is skipped. Children whose status is neither delete nor insert produce no
		// SQL.
		if(v != null)
		{	EdgePreanswer preans;
			for(i=0; i<v.size(); i++)
			{
				preans = (EdgePreanswer)(v.elementAt(i));
				int recStatus = preans.getRecStatus();

				if(recStatus == PersistentRec.REC_DELETE)
				{	sb.append(deleteFromPreanswerTable(preans.getInd()));
				} // if(recStatus == 3)
				else if(recStatus == PersistentRec.REC_INSERT)
				{
					/* Preanswers are only inserted or deleted, never updated.
					 */
					sql = createPreanswerSQL((short) 0, preans.getActiveAnswerInd(), preans.getDraftAnswerInd());
					sb.append(insertIntoPreanswerTable(e, preans.getInd(), sql));
				} // if(recStatus == 2)
			} // for(i=0; i<v.size(); i++)
		} // if(v != null)

		/* Action list */
		v = e.getActionList();
		if(v != null)
		{	EdgeAlist alist;
			for(i=0; i<v.size(); i++)
			{
				alist = (EdgeAlist)(v.elementAt(i));
				int recStatus = alist.getRecStatus();

				if(recStatus == PersistentRec.REC_DELETE)
				{	sb.append(deleteFromPreanswerTable(alist.getInd()));
				} // if(recStatus == 3)
				else if(recStatus == PersistentRec.REC_INSERT)
				{
					/* Action list entries are only inserted or deleted, never updated.
					 */
					sql = createPreanswerSQL((short) 1, alist.getActiveActionInd(), alist.getDraftActionInd());
					sb.append(insertIntoPreanswerTable(e, alist.getInd(), sql));
				} // if(recStatus == 2)
			} // loop:  for(i=0; i<v.size(); i++)
		} // if(v != null)

		/* Unanswer list */
		v = e.getUnanswers();
		if(v != null)
		{	EdgeUnanswer unans;
			for(i=0; i<v.size(); i++)
			{
				unans = (EdgeUnanswer)(v.elementAt(i));
				int recStatus = unans.getRecStatus();

				if(recStatus == PersistentRec.REC_DELETE)
				{	sb.append(deleteFromPreanswerTable(unans.getInd()));
				} // if(recStatus == 3)
				else if(recStatus == PersistentRec.REC_INSERT)
				{
					/* Unanswers are only inserted or deleted, never updated.
					 */
					sql = createPreanswerSQL((short) 2, unans.getActiveQuestionInd(), unans.getDraftQuestionInd());
					sb.append(insertIntoPreanswerTable(e, unans.getInd(), sql));
				} // if(recStatus == 2)
			} // loop:  for(i=0; i<v.size(); i++)
		} // if(v != null)

		/* Return Node list */
		EdgeReturn eret = e.getReturnNode();
		// The compare is by object identity. If the return node was replaced by another object,
		// the old row is deleted by its own indicator, and the new node is handled below.
		if(e.originalReturnNode != null && e.originalReturnNode != eret)
		{
			/* Always delete the original return node if it does not match the current
			*/
			sb.append(deleteFromPreanswerTable(e.originalReturnNode.getInd()));
		}

		if(eret != null)
		{
			int recStatus = eret.getRecStatus();
			if(recStatus == PersistentRec.REC_DELETE)
			{
				sb.append(deleteFromPreanswerTable(eret.getInd()));
			}
			else if(recStatus == PersistentRec.REC_INSERT)
			{
				/* Return nodes are only inserted or deleted, never updated.
				 */
				sql = createPreanswerSQL((short) 3, eret.getNodeInd(), 0);
				sb.append(insertIntoPreanswerTable(e, eret.getInd(), sql));
			}
		}

		return(sb.toString());
	}

	/**
	 * Build the type and indicator columns of a preanswer row; only the
	 * column pair belonging to the type is filled, the rest are NULL.
	 */
	private static String createPreanswerSQL(short type, int activeInd, int draftInd)
	{	String retSQL = new StringBuffer(String.valueOf(type)).append(",").toString();
		String activeStr = activeInd != 0 ? new StringBuffer(String.valueOf(activeInd)).append(",").toString() : "NULL,";
		String draftStr = draftInd != 0 ? new StringBuffer(String.valueOf(draftInd)).append(",").toString() : "NULL,";

		switch(type)
		{
			case 0:
			{
				retSQL = new StringBuffer(retSQL).append(activeStr).append(draftStr).append("NULL,NULL,NULL,NULL,NULL,").toString();
				break;
			}
			case 1:
			{
				retSQL = new StringBuffer(retSQL).append("NULL,NULL,").append(activeStr).append(draftStr).append("NULL,NULL,NULL,").toString();
				break;
			}
			case 2:
			{
				retSQL = new StringBuffer(retSQL).append("NULL,NULL,NULL,NULL,").append(activeStr).append(draftStr).append("NULL,").toString();
				break;
			}
			case 3:
			{
				retSQL = new StringBuffer(retSQL).append("NULL,NULL,NULL,NULL,NULL,NULL,").append(activeStr).toString();
				break;
			}
		}

		return(retSQL);
	}

	private static String insertIntoPreanswerTable(Edge e, int ind, String sql)
	{	String dbUser = DatabaseUtil.stringToDB(e.getDbUser());

		// The statement gives no column list, so the values must follow the table's column order:
		// the row indicator, the edge indicator, the type and seven indicators, dbUser, then the
		// timestamp.
		return(new StringBuffer("INSERT INTO oadraft.edgePreanswer VALUES (")
												.append(ind)
												.append(",")
												.append(e.getInd())
												.append(",")
												.append(sql)
												.append(dbUser)
												.append(",")
												.append("CURRENT TIMESTAMP")
												.append(")")
												.append(SqlRunner.END_DELIM)
							 	.toString());
	}

	/**
	 * Deletes a single row by the child's own indicator, not by edgeInd.
	 */
	private static String deleteFromPreanswerTable(int edgePreanswerInd)
	{	return(	new StringBuffer(	"DELETE FROM oadraft.edgePreanswer WHERE edgePreanswerInd=")
											.append(edgePreanswerInd)
											.append(SqlRunner.END_DELIM)
							 	.toString());
	}

	/**
	 * Each child-table delete finds its edges through a subquery that joins oadraft.edge to
	 * oadraft.edgegroup on symptomind. The edge rows are therefore deleted last, since deleting
	 * them earlier would leave those subqueries matching nothing.
	 */
	static String getDeleteAllForSymptomSQL(int symptomInd)
	{
		StringBuffer sb = new StringBuffer(250);

		/* Kill any conditions or countries on the edges.
		 */
		sb.append("DELETE from oadraft.edgeCond ");
		sb.append("where edgeind in (");
		sb.append("select distinct edgeind from oadraft.edge e, oadraft.edgegroup g ");
		sb.append("where e.edgegroupind = g.edgegroupind and  ");
		sb.append(" g.symptomind = ").append(symptomInd);
		sb.append(')').append(SqlRunner.END_DELIM);
		sb.append("DELETE from oadraft.edgeCountry ");
		sb.append("where edgeind in (");
		sb.append("select distinct edgeind from oadraft.edge e, oadraft.edgegroup g ");
		sb.append("where e.edgegroupind = g.edgegroupind and  ");
		sb.append(" g.symptomind = ").append(symptomInd);
		sb.append(')').append(SqlRunner.END_DELIM);
		/* Kill any preanswers on the edges.
		 */
		sb.append("DELETE from oadraft.edgePreanswer ");
		sb.append("where edgeind in (");
		sb.append("select distinct edgeind from oadraft.edge e, oadraft.edgegroup g ");
		sb.append("where e.edgegroupind = g.edgegroupind and  ");
		sb.append(" g.symptomind = ").append(symptomInd);
		sb.append(')').append(SqlRunner.END_DELIM);
		// The edgegroup rows are only read here, never deleted; they have to exist while these
		// statements run.
		sb.append("DELETE from oadraft.edge ");
		sb.append("where edgegroupind in (");
		sb.append("select distinct edgegroupind from oadraft.edgegroup where symptomind=");
		sb.append(symptomInd);
		sb.append(')').append(SqlRunner.END_DELIM);
		return(sb.toString());
	}

	/**
	 * The same order as the symptom variant: the child rows are found through oadraft.edge first,
	 * and the edge rows are deleted last.
	 */
	static String getDeleteAllForEdgeGroupSQL(int edgeGroupInd)
	{
		StringBuffer sb = new StringBuffer(250);
		/* Kill any conditions or countries on the edges.
		 */
		sb.append("DELETE from oadraft.edgeCond ");
		sb.append("where edgeind in (");
		sb.append("select distinct edgeind from oadraft.edge ");
		sb.append("where edgegroupind=");
		sb.append(edgeGroupInd);
		sb.append(')').append(SqlRunner.END_DELIM);
		sb.append("DELETE from oadraft.edgeCountry ");
		sb.append("where edgeind in (");
		sb.append("select distinct edgeind from oadraft.edge ");
		sb.append("where edgegroupind=");
		sb.append(edgeGroupInd);
		sb.append(')').append(SqlRunner.END_DELIM);
		/* Kill any preanswers on the edges.
		 */
		sb.append("DELETE from oadraft.edgePreanswer ");
		sb.append("where edgeind in (");
		sb.append("select distinct edgeind from oadraft.edge ");
		sb.append("where edgegroupind=");
		sb.append(edgeGroupInd);
		sb.append(')').append(SqlRunner.END_DELIM);
		sb.append("DELETE from oadraft.edge ");
		sb.append("where edgegroupind = ").append(edgeGroupInd).append(SqlRunner.END_DELIM);
		return(sb.toString());
	}

}
