package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Builds SQL for additional info rows and their country, condition, embedded document and graphic
 * rows. The schema parameter lets one code path write either "oa" or "oadraft" tables.
 */
class QuestionInfoWriter {
	
	private static final String SCHEMA = "oa";

	/**
	 * Method to generate and return a SQL statement for the
	 * passed info box.
	 * @param	AddtlInfo
	 * @return	String
	 */
	static String getSQL(AddtlInfo a)
	{
		String sql;

		// Status 1 is update, 2 is add and 3 is delete. Any other status returns an empty string.
		switch(a.getRecStatus())
		{
			case PersistentRec.REC_UPDATE:		/* update */
				sql = getUpdateSQL(a, SCHEMA);
				break;
			case PersistentRec.REC_INSERT:		/* add */
				sql = getInsertSQL(a, SCHEMA);
				break;
			case PersistentRec.REC_DELETE:		/* delete */
				sql = getDeleteSQL(a, SCHEMA);
				break;
			default:
				sql = "";
				break;
		}

		return sql;
	}

	/**
	 * Method to generate and return an insert SQL statement for the
	 * passed info box.
	 * @param	AddtlInfo
	 * @param	Schema
	 * @return	String
	 */
	static String getInsertSQL(AddtlInfo a, String schema)
	{
		StringBuffer sb = new StringBuffer(250);

		sb.append(new StringBuffer("INSERT INTO ")
			.append(schema)
			.append(".questionAddInfo ")
			.append("(questionAddInfoInd, questionInd, sortOrder, addInfo, languageInd, ")
			.append("lastTranslated, titleInd, docClassInd, dbUser, changedTime) ")
			.append("VALUES (")
			.toString());

		// These values must follow the column order listed above.
		sb.append(a.getInd())				/* ind */
			.append(',');

		sb.append(a.getParentInd())			/* questionind */
			.append(',');

		sb.append(a.getSortOrder())			/* sortorder */
			.append(',');

		sb.append("'To be updated by PreparedStatement'")
			.append(',');
				
		sb.append(a.getLanguage().getInd()) /* language */
			.append(',');

		sb.append(DatabaseUtil.timestampToDB(a.getLastTranslationDate())) /* lasttranslated */
			.append(',');

		// A parent title ind of 0 means no title and is stored as null.
		if(a.getParentTitleInd() == 0)
		{
			sb.append("null")
				.append(',');
		}
		else
		{						/* title ind */
			sb.append(a.getParentTitleInd())
				.append(',');
		}
		
		sb.append(a.getDocClass().getInd()) /* docClassInd */
			.append(',');

		sb.append(DatabaseUtil.stringToDB(a.getDbUser()))	/* dbuser */
			.append(',');

		sb.append("CURRENT TIMESTAMP)")					/* changedTime */
			.append(SqlRunner.END_DELIM);

		// Country and condition rows are keyed only by the info ind, so they are written once,
		// with the language 1 row.
		if(a.getLanguage().getInd() == 1)
		{
			sb.append(CountryWriter.getInsertSQL(
				new StringBuffer(String.valueOf(schema)).append(".questionInfoCntry").toString(),
				a.getInd(),
				a.getCountryList(),
				a.getDbUser()));

			sb.append(ConditionWriter.getInsertSQL(
				new StringBuffer(String.valueOf(schema)).append(".questionInfoCond").toString(),
				a.getInd(),
				a.getConditions(),
				a.getDbUser()));
		}

		// Embedded docs and graphics are written for every language.
		sb.append(getEmbeddedInsertSQL(a, schema));

		return sb.toString();
	}

	/**
	 * Method to generate and return an update SQL statement for the
	 * passed info box.
	 * @param	AddtlInfo
	 * @param	Schema
	 * @return	String
	 */
	static String getUpdateSQL(AddtlInfo a, String schema)
	{
		StringBuffer sb = new StringBuffer(250);

		sb.append(new StringBuffer("UPDATE ")
			.append(schema)
			.append(".questionAddInfo SET")
			.toString());

		sb.append(" sortOrder=").append(a.getSortOrder());
		sb.append(",addInfo=").append("'To be updated by PreparedStatement'");
		sb.append(",lastTranslated=").append(DatabaseUtil.timestampToDB(a.getLastTranslationDate()));

		sb.append(",titleInd=");
		if(a.getParentTitleInd() == 0)
		{
			sb.append("null");
		}
		else
		{						/* title ind */
			sb.append(a.getParentTitleInd());
		}
						
		sb.append(",docClassInd=").append(a.getDocClass().getInd());
		sb.append(",dbUser=").append(DatabaseUtil.stringToDB(a.getDbUser()));
		sb.append(",changedTime=").append("CURRENT TIMESTAMP");
		sb.append(" WHERE questionAddInfoInd=").append(a.getInd());
		// One info ind can have a row per language, so the update is limited to this language.
		sb.append(" AND languageInd=").append(a.getLanguage().getInd());
		sb.append(SqlRunner.END_DELIM);

		if(a.getLanguage().getInd() == 1)
		{
			sb.append(CountryWriter.getUpdateSQL(
				new StringBuffer(String.valueOf(schema)).append(".questionInfoCntry").toString(),
				"questionAddInfoInd",
				a.getInd(),
				a.getCountryList(),
				a.getOriginalCountryList(),
				a.getDbUser()));

			sb.append(ConditionWriter.getUpdateSQL(
				new StringBuffer(String.valueOf(schema)).append(".questionInfoCond").toString(),
				"questionAddInfoInd",
				a.getInd(),
				a.getConditions(),
				a.getDbUser()));
		}

		// Embedded rows are replaced wholesale by deleting them and then reinserting them.
		sb.append(getEmbeddedUpdateSQL(a, schema));

		return sb.toString();
	}
	
	/**
	 * Method generate and return a delete statement for the
	 * passed info box, and any associated records.
	 * @param	AddtlInfo
	 * @return	String
	 */
	static String getDeleteSQL(AddtlInfo a, String schema)
	{
		// None of these deletes filters on language, so every language row of this info ind is
		// removed. Child rows go before the questionAddInfo row.
		StringBuffer sb = new StringBuffer(250);

		sb.append(CountryWriter.getDeleteSQL(
			new StringBuffer(String.valueOf(schema)).append(".questionInfoCntry").toString(),
			"questionAddInfoInd",
			a.getInd()));
			
		sb.append(ConditionWriter.getDeleteSQL(
			new StringBuffer(String.valueOf(schema)).append(".questionInfoCond").toString(),
			"questionAddInfoInd",
			a.getInd()));

		sb.append(getEmbeddedDeleteSQL(a, schema));

		sb.append(new StringBuffer("DELETE FROM ")
			.append(schema)
			.append(".questionAddInfo ")
			.append("WHERE questionAddInfoInd=")
			.toString());
		sb.append(a.getInd());
		sb.append(SqlRunner.END_DELIM);

		return sb.toString();
	}

	/**
	 * Method used to return the SQL statements necessary to insert all
	 * of the embedded documents and graphics.
	 * @param	AddtlInfo
	 * @param	String
	 * @return	String
	 */
	static String getEmbeddedInsertSQL(AddtlInfo a, String schema)
	{
		StringBuffer sb = new StringBuffer(250);
		Vector v;
		int i;

		/* embedded docs */
		v = a.getEmbeddedDocInds();
		if(v != null)
		{
			int docInd;

			for(i = 0; i < v.size(); i++)
			{
				// Elements must be Integer objects; any other type throws ClassCastException.
				docInd = ((Integer)v.elementAt(i)).intValue();

				// There is no column list here, so the values rely on the table's column order.
				sb.append(new StringBuffer("INSERT INTO ")
					.append(schema)
					.append(".questionInfoLinks VALUES(")
					.toString());

				/* questionaddinfoInd */
				sb.append(a.getInd())
					.append(',');

				/* docInd */
				sb.append(docInd).append(',');

				/* dbuser */
				sb.append(DatabaseUtil.stringToDB(a.getDbUser()))
					.append(',');

				/* changedtime */
				sb.append("CURRENT TIMESTAMP)")
					.append(SqlRunner.END_DELIM);
			}
		}

		/* embedded graphics */
		v = a.getEmbeddedGraphics();
		if(v != null)
		{
			AddtlInfoGraphic g;

			for(i = 0; i < v.size(); i++)
			{
				g = (AddtlInfoGraphic)v.elementAt(i);
				/* skip graphics marked for deletion */
				if(g.getRecStatus() == PersistentRec.REC_DELETE
					|| g.getRecStatus() == PersistentRec.REC_NOINSERT)
				{
					// Graphics with status 3 or 4 are not reinserted. Because an update first
					// deletes every graphic, these graphics end up removed.
					continue;
				}

				sb.append(new StringBuffer("INSERT INTO ")
					.append(schema)
					.append(".questionInfoGrphic VALUES(")
					.toString());

				/* questionaddinfoInd */
				sb.append(a.getInd())
					.append(',');

				/* graphicind */
				sb.append(g.getGraphicInd()).append(',');

				/* languageInd */
				sb.append(g.getLanguage().getInd()).append(',');

				/* lastTranslated */
				sb.append(DatabaseUtil.timestampToDB(g.getLastTranslationDate())).append(',');

				/* docclass */
				sb.append(g.getDocClass().getInd()).append(',');

				/* dbuser */
				sb.append(DatabaseUtil.stringToDB(a.getDbUser()))
					.append(',');

				/* changedtime */
				sb.append("CURRENT TIMESTAMP)")
					.append(SqlRunner.END_DELIM);
			}
		}

		return sb.toString();
	}

	/**
	 * Method used to return the SQL statements necessary to update all
	 * of the embedded documents and graphics.
	 * @param	AddtlInfo
	 * @param	String
	 * @return	String
	 */
	static String getEmbeddedUpdateSQL(AddtlInfo a, String schema)
	{
		StringBuffer sb = new StringBuffer(250);

		// Deleting must come before inserting, or the reinserted rows would be removed or
		// duplicated.
		sb.append(getEmbeddedDeleteSQL(a, schema));
		sb.append(getEmbeddedInsertSQL(a, schema));

		return sb.toString();
	}

	/**
	 * Method used to return the SQL statements necessary to delete all
	 * of the embedded documents and graphics
	 * @param	AddtlInfo
	 * @param	String
	 * @return	String
	 */
	static String getEmbeddedDeleteSQL(AddtlInfo a, String schema)
	{
		StringBuffer sb = new StringBuffer(250);

		sb.append(new StringBuffer("DELETE FROM ")
			.append(schema)
			.append(".questionInfoLinks ")
			.append("WHERE questionAddInfoInd=")
			.toString());
		sb.append(a.getInd());
		sb.append(SqlRunner.END_DELIM);

		sb.append(new StringBuffer("DELETE FROM ")
			.append(schema)
			.append(".questionInfoGrphic ")
			.append("WHERE questionAddInfoInd=")
			.toString());
		sb.append(a.getInd());
		sb.append(SqlRunner.END_DELIM);

		return sb.toString();
	}

	/**
	 * Method to generate and return a delete all additional information
	 * records for the passed question.
	 * @param	int
	 * @return	String
	 */
	static String getDeleteAllForQuestionSQL(int questionInd)
	{
		// This overload always targets the "oa" schema.
		return getDeleteAllForQuestionSQL(questionInd, SCHEMA);
	}

	/**
	 * Method to generate and return a delete all additional information
	 * records for the passed question.
	 * @param	int
	 * @param	String
	 * @return	String
	 */
	static String getDeleteAllForQuestionSQL(int questionInd, String schema)
	{
		StringBuffer sb = new StringBuffer(250);

	/* clean up the info conditions */
		sb.append(new StringBuffer("DELETE ")
		.append("from ")
		.append(schema)
		.append(".questioninfocond ")
		.append("where questionaddinfoind in ")
			.append("(select distinct questionaddinfoind ")
			.append("from ")
			.append(schema)
			.append(".questionaddinfo ")
			.append("where questionind=")
			.toString())
		.append(questionInd)
		.append(')')
		.append(SqlRunner.END_DELIM);

	/* clean up the info country list */
		sb.append(new StringBuffer("DELETE ")
		.append("from ")
		.append(schema)
		.append(".questioninfocntry ")
		.append("where questionaddinfoind in ")
			.append("(select distinct questionaddinfoind ")
			.append("from ")
			.append(schema)
			.append(".questionaddinfo ")
			.append("where questionind=")
			.toString())
		.append(questionInd)
		.append(')')
		.append(SqlRunner.END_DELIM);

	/* clean up the embedded document links */
		sb.append(new StringBuffer("DELETE ")
		.append("from ")
		.append(schema)
		.append(".questioninfolinks ")
		.append("where questionaddinfoind in ")
			.append("(select distinct questionaddinfoind ")
			.append("from ")
			.append(schema)
			.append(".questionaddinfo ")
			.append("where questionind=")
			.toString())
		.append(questionInd)
		.append(')')
		.append(SqlRunner.END_DELIM);

	/* clean up the embedded graphics */
		sb.append(new StringBuffer("DELETE ")
		.append("from ")
		.append(schema)
		.append(".questioninfogrphic ")
		.append("where questionaddinfoind in ")
			.append("(select distinct questionaddinfoind ")
			.append("from ")
			.append(schema)
			.append(".questionaddinfo ")
			.append("where questionind=")
			.toString())
		.append(questionInd)
		.append(')')
		.append(SqlRunner.END_DELIM);

		/* now delete all of the additional information rows */

		sb.append(new StringBuffer("DELETE ")
		.append("from ")
		.append(schema)
		.append(".questionaddinfo where questionind=")
		.toString())
		.append(questionInd)
		.append(SqlRunner.END_DELIM);

		return sb.toString();
	}

}
