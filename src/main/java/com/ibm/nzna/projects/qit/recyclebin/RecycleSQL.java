/*
 * Reads, restores and deletes items whose RECYCLED flag is 'Y', for products, documents,
 * questions, actions, symptoms, links and link groups. Each read method opens its own SQLMethod,
 * runs one SELECT, turns each result row into a display record and closes the method whether or
 * not the query failed. Each restore method joins the record indices into one comma list and sets
 * RECYCLED back to 'N' in a single UPDATE. Products and documents are deleted row by row from
 * their child tables and then their main tables in one delimited batch, while the other kinds only
 * get STOPDATE set to the current date. Reading products can trigger a second lookup that fills in
 * missing product numbers.
 */
package com.ibm.nzna.projects.qit.recyclebin;

import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.base.ActionDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.LinkDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.LinkGroupDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.QuestionDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.SymptomDisplayRec;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Reads, restores and deletes recycled items in the database.
 */
public class RecycleSQL implements AppConst {
	/*
	 * Reads the recycled products. Products without a product number get their
	 * part number read afterwards.
	 *
	 * @return - A vector of ProductRow objects.
	 */
	protected static Vector readRecycledProducts() {
		// Closed at the end of the method on both the success and the failure path, because the
		// catch block never rethrows.
		SQLMethod sqlMethod = new SQLMethod(1, "readRecycledProducts", 5);
		String sqlStr = "";
		Vector returnVec = new Vector(1);
		ProductRow readRec = null;
		ResultSet rs;
		try {
			Statement stmt = sqlMethod.createStatement();
			// Set when any row has no usable product number, so the part-number query runs only
			// when at least one row needs it.
			boolean containsOptions = false;
			// If no statement could be created the query is skipped and the caller gets an empty
			// vector.
			if (stmt != null) {
				sqlStr = "SELECT PRODUCTIND, " +
						"EXISTINGPRODUCTIND, " +
						"PRODNUM, " +
						"DESCRIPTION, " +
						"LASTTOUCHEDBY, " +
						"LASTTOUCHEDON " +
						"FROM PRODRAFT.PRODUCT " +
						"WHERE RECYCLED = 'Y' " +
						"ORDER BY LASTTOUCHEDON FOR FETCH ONLY";
				rs = stmt.executeQuery(sqlStr);
				while (rs.next()) {
					// The description, user id and timestamp are trimmed, so a null in any of them
					// throws here; the catch then logs, shows the error box, and the method
					// returns the rows added before that point. PRODNUM is passed untrimmed and
					// may be null. The user id is turned into a display name and the timestamp
					// into a readable date before the row is stored.
					readRec = new ProductRow(rs.getInt(1), rs.getInt(2), rs.getString(3), (rs.getString(4)).trim(), "", "", "", "", UserSystem.getNameFromUserId(rs.getString(5).trim()), DateSystem.prettyDateFromStamp(rs.getString(6).trim()), true);
					System.out.println("TEST:" + UserSystem.getNameFromUserId(rs.getString(5).trim()));
					readRec.setColumnOrderData(1, 2);
					readRec.setColumnOrderData(2, 3);
					readRec.setColumnOrderData(3, 6);
					readRec.setColumnOrderData(4, 7);
					// A null PRODNUM and the literal text "NULL" are treated alike, which is the
					// same test readPartNumbers uses to pick the rows it looks up.
					if (rs.getString(3) == null || rs.getString(3).trim().equals("NULL")) {
						containsOptions = true;
					}
					returnVec.addElement(readRec);
				}
				rs.close();
			}
			// Runs after the result set is closed and uses its own SQLMethod; it changes the
			// ProductRow objects already in returnVec in place.
			if (containsOptions) {
				readPartNumbers(returnVec);
			}
		} catch (Exception e) {
			// The caller gets no exception, so a failed read looks like a partial or empty list
			// apart from the message box.
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
		}
		sqlMethod.close();
		return returnVec;
	}

	/*
	 * Reads the recycled documents of language 1.
	 *
	 * @return - A vector of DocumentRow objects.
	 */
	protected static Vector readRecycledDocuments() {
		Vector retVec = new Vector(1);
		ResultSet rs;
		String sqlStr;
		String rtnName = "readRecycle";
		SQLMethod sql = new SQLMethod(1, rtnName, 5);
		int sqlCode = 0;
		try {
			Statement stmt = sql.createStatement();
			DocumentRow docRow = null;
			// Joins each recycled document to its base row by DOCIND and keeps only LANGUAGEIND 1
			// rows, ordered by CHANGEDTIME.
			sqlStr = "SELECT DB.DOCIND," +
					"   DOC.EXISTINGDOCIND," +
					" DOC.TITLE," +
					"  DB.OWNER," +
					"        DB.DOCCLASSIND," +
					"        DOC.LNDOCID," +
					" DOC.WORKIND," +
					"        DOC.DBUSER," +
					" DOC.CHANGEDTIME," +
					" DB.NAVIGABLE," +
					"   DB.ENDOFLIFE," +
					" DOC.LANGUAGEIND," +
					" DB.RECOMMENDTRANS" +
					" FROM QUEST.DOCUMENTS DOC," +
					" QUEST.DOCUMENTBASE DB" +
					" WHERE DOC.RECYCLED    = 'Y'" +
					"   AND DOC.LANGUAGEIND = 1" +
					"   AND DOC.DOCIND      = DB.DOCIND" +
					"  ORDER BY CHANGEDTIME";
			rs = stmt.executeQuery(sqlStr);
			while (rs.next()) {
				// Both indices are turned into strings. CHANGEDTIME (column 9) is passed twice,
				// and the raw DBUSER id is stored as the last-touched-by value, which
				// adjustDocumentRows later replaces with a name.
				docRow = new DocumentRow("" + rs.getInt(1), rs.getInt(12), "" + rs.getInt(2), (rs.getString(3)).trim(), rs.getString(4), rs.getInt(5), rs.getString(6), rs.getInt(7), rs.getString(8).trim(), (rs.getString(9)).trim(), (rs.getString(9)).trim(), rs.getString(10), rs.getString(11), rs.getString(13), true);
				retVec.addElement(docRow);
			}
			// Runs inside the try, so if it throws, the rows already read are still returned, but
			// some of them may not have been adjusted.
			adjustDocumentRows(retVec);
		} catch (Exception e) {
			sql.rollBack();
			// Unlike the other readers, a failure here is only logged and no message box is shown.
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		sql.close();
		System.gc();
		return retVec;
	}

	/**
	 * Builds a list such as "5,9" from the product indices, giving "... PRODUCTIND IN ( 5,9)". An
	 * empty vector still sends the statement, with nothing between the parentheses. Any element
	 * that is not a ProductRow throws a ClassCastException before anything is sent.
	 */
	protected static void restoreProducts(Vector vec) {
		int size = vec.size();
		String sqlStr = "UPDATE PRODRAFT.PRODUCT SET RECYCLED = 'N' WHERE PRODUCTIND IN ( ";
		for (int i = 0; i < size; i++) {
			sqlStr += "" + ((ProductRow) vec.elementAt(i)).getProductInd();
			if (i != size - 1) {
				sqlStr += ",";
			}
		}
		// The closing parenthesis is added here, after the loop has left out the trailing comma.
		SqlRunner.runSingleSQL(1, sqlStr + ")");
	}

	/**
	 * Same pattern as restoreProducts, keyed by each QuestionDisplayRec's question index.
	 */
	protected static void restoreQuestions(Vector vec) {
		int size = vec.size();
		String sqlStr = "UPDATE OADRAFT.QUESTION SET RECYCLED = 'N' WHERE QUESTIONIND IN ( ";
		for (int i = 0; i < size; i++) {
			sqlStr += "" + ((QuestionDisplayRec) vec.elementAt(i)).getQuestionInd();
			if (i != size - 1) {
				sqlStr += ",";
			}
		}
		SqlRunner.runSingleSQL(1, sqlStr + ")");
	}

	/**
	 * Same pattern as restoreProducts, keyed by each LinkGroupDisplayRec's link group index.
	 */
	protected static void restoreLinkGroups(Vector vec) {
		int size = vec.size();
		String sqlStr = "UPDATE OADRAFT.LINKGROUP SET RECYCLED = 'N' WHERE LINKGROUPIND IN ( ";
		for (int i = 0; i < size; i++) {
			sqlStr += "" + ((LinkGroupDisplayRec) vec.elementAt(i)).getLinkGroupInd();
			if (i != size - 1) {
				sqlStr += ",";
			}
		}
		SqlRunner.runSingleSQL(1, sqlStr + ")");
	}

	/**
	 * Same pattern as restoreProducts, keyed by each LinkDisplayRec's link index.
	 */
	protected static void restoreLinks(Vector vec) {
		int size = vec.size();
		String sqlStr = "UPDATE OADRAFT.LINK SET RECYCLED = 'N' WHERE LINKIND IN ( ";
		for (int i = 0; i < size; i++) {
			sqlStr += "" + ((LinkDisplayRec) vec.elementAt(i)).getLinkInd();
			if (i != size - 1) {
				sqlStr += ",";
			}
		}
		SqlRunner.runSingleSQL(1, sqlStr + ")");
	}

	/**
	 * Same pattern as restoreProducts, keyed by each SymptomDisplayRec's symptom index.
	 */
	protected static void restoreSymptoms(Vector vec) {
		int size = vec.size();
		String sqlStr = "UPDATE OADRAFT.SYMPTOM SET RECYCLED = 'N' WHERE SYMPTOMIND IN ( ";
		for (int i = 0; i < size; i++) {
			sqlStr += "" + ((SymptomDisplayRec) vec.elementAt(i)).getSymptomInd();
			if (i != size - 1) {
				sqlStr += ",";
			}
		}
		SqlRunner.runSingleSQL(1, sqlStr + ")");
	}

	/**
	 * Same pattern as restoreProducts, keyed by each ActionDisplayRec's action index.
	 */
	protected static void restoreActions(Vector vec) {
		int size = vec.size();
		String sqlStr = "UPDATE OADRAFT.ACTION SET RECYCLED = 'N' WHERE ACTIONIND IN ( ";
		for (int i = 0; i < size; i++) {
			sqlStr += "" + ((ActionDisplayRec) vec.elementAt(i)).getActionInd();
			if (i != size - 1) {
				sqlStr += ",";
			}
		}
		SqlRunner.runSingleSQL(1, sqlStr + ")");
	}

	/**
	 * Clears the flag on every QUEST.DOCUMENTS row with a matching DOCIND, with no language
	 * filter, even though readRecycledDocuments lists only language 1 rows.
	 */
	protected static void restoreDocuments(Vector vec) {
		int size = vec.size();
		String sqlStr = "UPDATE QUEST.DOCUMENTS SET RECYCLED = 'N' WHERE DOCIND IN ( ";
		for (int i = 0; i < size; i++) {
			sqlStr +=
					"" + ((DocumentRow) vec.elementAt(i)).getDocumentInd();
			if (i != size - 1) {
				sqlStr += ",";
			}
		}
		SqlRunner.runSingleSQL(1, sqlStr + ")");
	}

	/**
	 * Removes the products and all their draft rows for good, in one batch of eight statements
	 * separated by SqlRunner.END_DELIM.
	 */
	protected static void deleteProducts(Vector vec) {
		String sqlStr = "";
		int size = vec.size();
		for (int i = 0; i < size; i++) {
			sqlStr += "" + ((ProductRow) vec.elementAt(i)).getProductInd();
			if (i != size - 1) {
				sqlStr += ",";
			}
		}
		// Skips the whole batch when the vector is empty.
		if (sqlStr.length() > 0) {
			// The order matters. The two type-category deletes find their rows through
			// PRODRAFT.CATEGORY, so CATEGORY must be deleted after them. TYPECATCHILD goes before
			// TYPECATEGORY because its subquery reads the TYPECATEGORY rows at the 'model' or
			// 'partnumber' level. PRODUCT goes last, after every table keyed by PRODUCTIND.
			QITSqlRunner.sqlRunner("DELETE FROM PRODRAFT.DATES        WHERE PRODUCTIND IN (" + sqlStr + ")" + SqlRunner.END_DELIM +
					"DELETE FROM PRODRAFT.COUNTRY      WHERE PRODUCTIND IN (" + sqlStr + ")" + SqlRunner.END_DELIM +
					"DELETE FROM PRODRAFT.GEO          WHERE PRODUCTIND IN (" + sqlStr + ")" + SqlRunner.END_DELIM +
					"DELETE FROM PRODRAFT.XREF         WHERE PRODUCTIND IN (" + sqlStr + ")" + SqlRunner.END_DELIM +
					"DELETE FROM PRODRAFT.TYPECATCHILD WHERE TYPECATIND IN (SELECT TYPECATIND FROM PRODRAFT.TYPECATEGORY WHERE " + "CATEGORYLEVEL in ( 'model', 'partnumber' ) " + "and typecatind in (select typecatind from prodraft.category where PRODUCTIND IN (" + sqlStr + ")))" + SqlRunner.END_DELIM +
					"DELETE FROM PRODRAFT.TYPECATEGORY WHERE TYPECATIND IN (SELECT TYPECATIND FROM PRODRAFT.TYPECATEGORY WHERE " + "CATEGORYLEVEL in ( 'model', 'partnumber' ) " + "and typecatind in (select typecatind from prodraft.category where PRODUCTIND IN (" + sqlStr + ")))" + SqlRunner.END_DELIM +
					"DELETE FROM PRODRAFT.CATEGORY     WHERE PRODUCTIND IN (" + sqlStr + ")" + SqlRunner.END_DELIM +
					"DELETE FROM PRODRAFT.PRODUCT      WHERE PRODUCTIND IN (" + sqlStr + ")" + SqlRunner.END_DELIM);
		}
	}

	/**
	 * Removes documents for good: twelve child tables first, then QUEST.DOCUMENTS and finally
	 * QUEST.DOCUMENTBASE, which readRecycledDocuments joins to. None of the statements filters by
	 * language. Unlike deleteProducts, there is no check for an empty vector.
	 */
	protected static void deleteDocuments(Vector vec) {
		String sqlStr = "";
		String masterSqlStr = "";
		int size = vec.size();
		for (int i = 0; i < size; i++) {
			sqlStr += "" + ((DocumentRow) vec.elementAt(i)).getDocumentInd();
			if (i != size - 1) {
				sqlStr += ",";
			}
		}
		masterSqlStr = "DELETE FROM QUEST.CATEGORY       WHERE DOCIND IN ( " + sqlStr + ")" + SqlRunner.END_DELIM + "DELETE FROM QUEST.DOCBODY        WHERE DOCIND IN ( " + sqlStr + ")" + SqlRunner.END_DELIM + "DELETE FROM QUEST.DOCCOUNTRY     WHERE DOCIND IN ( " + sqlStr + ")" + SqlRunner.END_DELIM + "DELETE FROM QUEST.DOCFILELINKS   WHERE DOCIND IN ( " + sqlStr + ")" + SqlRunner.END_DELIM + "DELETE FROM QUEST.DOCFILES       WHERE DOCIND IN ( " + sqlStr + ")" + SqlRunner.END_DELIM + "DELETE FROM QUEST.DOCGEO         WHERE DOCIND IN ( " + sqlStr + ")" + SqlRunner.END_DELIM + "DELETE FROM QUEST.DOCLINKS       WHERE DOCIND IN ( " + sqlStr + ")" + SqlRunner.END_DELIM + "DELETE FROM QUEST.DOCPROPERTIES  WHERE DOCIND IN ( " + sqlStr + ")" + SqlRunner.END_DELIM + "DELETE FROM QUEST.DOCQUERYTEXT   WHERE DOCIND IN ( " + sqlStr + ")" + SqlRunner.END_DELIM + "DELETE FROM QUEST.GRAPHICS       WHERE DOCIND IN ( " + sqlStr + ")" + SqlRunner.END_DELIM + "DELETE FROM QUEST.DOCSTATUS      WHERE DOCIND IN ( " + sqlStr + ")" + SqlRunner.END_DELIM + "DELETE FROM QUEST.DOCUMENTS      WHERE DOCIND IN ( " + sqlStr + ")" + SqlRunner.END_DELIM + "DELETE FROM QUEST.DOCUMENTBASE   WHERE DOCIND IN ( " + sqlStr + ")" + SqlRunner.END_DELIM;
		QITSqlRunner.sqlRunner(masterSqlStr);
	}

	/**
	 * Does not remove rows. It sets STOPDATE to the current date and leaves RECYCLED as it is; the
	 * read queries in this class do not filter on STOPDATE.
	 */
	protected static void deleteSymptoms(Vector vec) {
		String sqlStr = "";
		String masterSqlStr = "";
		int size = vec.size();
		for (int i = 0; i < size; i++) {
			sqlStr += "" + ((SymptomDisplayRec) vec.elementAt(i)).getSymptomInd();
			if (i != size - 1) {
				sqlStr += ",";
			}
		}
		masterSqlStr = "UPDATE OADRAFT.SYMPTOM SET STOPDATE = CURRENT DATE WHERE SYMPTOMIND IN ( " + sqlStr + " )" + SqlRunner.END_DELIM;
		QITSqlRunner.sqlRunner(masterSqlStr);
	}

	/**
	 * Same STOPDATE update as deleteSymptoms, applied to link groups.
	 */
	protected static void deleteLinkGroups(Vector vec) {
		String sqlStr = "";
		String masterSqlStr = "";
		int size = vec.size();
		for (int i = 0; i < size; i++) {
			sqlStr += "" + ((LinkGroupDisplayRec) vec.elementAt(i)).getLinkGroupInd();
			if (i != size - 1) {
				sqlStr += ",";
			}
		}
		masterSqlStr = "UPDATE OADRAFT.LINKGROUP SET STOPDATE = CURRENT DATE WHERE LINKGROUPIND IN ( " + sqlStr + " )" + SqlRunner.END_DELIM;
		QITSqlRunner.sqlRunner(masterSqlStr);
	}

	/**
	 * Same STOPDATE update as deleteSymptoms, applied to links.
	 */
	protected static void deleteLinks(Vector vec) {
		String sqlStr = "";
		String masterSqlStr = "";
		int size = vec.size();
		for (int i = 0; i < size; i++) {
			sqlStr += "" + ((LinkDisplayRec) vec.elementAt(i)).getLinkInd();
			if (i != size - 1) {
				sqlStr += ",";
			}
		}
		masterSqlStr = "UPDATE OADRAFT.LINK SET STOPDATE = CURRENT DATE WHERE LINKIND IN ( " + sqlStr + " )" + SqlRunner.END_DELIM;
		QITSqlRunner.sqlRunner(masterSqlStr);
	}

	/**
	 * Same STOPDATE update as deleteSymptoms, applied to actions.
	 */
	protected static void deleteActions(Vector vec) {
		String sqlStr = "";
		String masterSqlStr = "";
		int size = vec.size();
		for (int i = 0; i < size; i++) {
			sqlStr += "" + ((ActionDisplayRec) vec.elementAt(i)).getActionInd();
			if (i != size - 1) {
				sqlStr += ",";
			}
		}
		masterSqlStr = "UPDATE OADRAFT.ACTION SET STOPDATE = CURRENT DATE WHERE ACTIONIND IN ( " + sqlStr + " )" + SqlRunner.END_DELIM;
		QITSqlRunner.sqlRunner(masterSqlStr);
	}

	/**
	 * Same STOPDATE update as deleteSymptoms, applied to questions.
	 */
	protected static void deleteQuestions(Vector vec) {
		String sqlStr = "";
		String masterSqlStr = "";
		int size = vec.size();
		for (int i = 0; i < size; i++) {
			sqlStr += "" + ((QuestionDisplayRec) vec.elementAt(i)).getQuestionInd();
			if (i != size - 1) {
				sqlStr += ",";
			}
		}
		masterSqlStr = "UPDATE OADRAFT.QUESTION SET STOPDATE = CURRENT DATE WHERE QUESTIONIND IN ( " + sqlStr + " )" + SqlRunner.END_DELIM;
		QITSqlRunner.sqlRunner(masterSqlStr);
	}

	/*
	* Reads the recycled questions with only basic information.
	*
	* @return - A vector with the basic information.
	*/
	public static Vector readRecycledQuestions() {
		SQLMethod sqlMethod = new SQLMethod(1, "readRecycledQuestions", 5);
		String sqlStr = "";
		Vector returnVec = new Vector(1);
		ResultSet rs;
		try {
			Statement stmt = sqlMethod.createStatement();
			if (stmt != null) {
				// The correlated subquery picks the title row with the highest SORTORDER for each
				// question. For example, titles with sort orders 1 and 3 give the title at 3. If
				// two title rows share that highest value, the question appears once for each of
				// them.
				sqlStr = "SELECT A.QUESTIONIND, A.DOCCLASSIND, B.TITLE, A.CHANGEDTIME, A.DBUSER " +
						"FROM OADRAFT.QUESTION A, " +
						"         OADRAFT.QUESTIONTITLE B " +
						"WHERE A.RECYCLED = 'Y' " +
						"AND " +
						"      A.QUESTIONIND = B.QUESTIONIND " +
						"AND " +
						"      B.SORTORDER IN " +
						"(SELECT MAX(SORTORDER) " +
						"FROM OADRAFT.QUESTIONTITLE WHERE QUESTIONIND = A.QUESTIONIND) " +
						"ORDER BY CHANGEDTIME FOR FETCH ONLY";
				rs = stmt.executeQuery(sqlStr);
				while (rs.next()) {
					// The DBUSER id is stored trimmed but not turned into a name, unlike the
					// product and document readers; a null title, time or user throws from trim()
					// and ends the loop in the catch.
					returnVec.addElement(new QuestionDisplayRec(rs.getInt(1), rs.getInt(2), rs.getString(3).trim(), rs.getString(4).trim(), rs.getString(5).trim()));
				}
				rs.close();
			}
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
		}
		sqlMethod.close();
		return returnVec;
	}

	/*
	* Reads the recycled actions with only basic information.
	*
	* @return - A vector with the basic information.
	*/
	public static Vector readRecycledActions() {
		SQLMethod sqlMethod = new SQLMethod(1, "readRecycledActions", 5);
		String sqlStr = "";
		Vector returnVec = new Vector(1);
		ResultSet rs;
		try {
			Statement stmt = sqlMethod.createStatement();
			if (stmt != null) {
				// Uses the same highest-SORTORDER title choice as readRecycledQuestions, on the
				// action title table.
				sqlStr = "SELECT A.ACTIONIND, A.DOCCLASSIND, B.TITLE, A.CHANGEDTIME, A.DBUSER " +
						"FROM OADRAFT.ACTION A, " +
						"         OADRAFT.ACTIONTITLE B " +
						"WHERE A.RECYCLED = 'Y' " +
						"AND " +
						"      A.ACTIONIND = B.ACTIONIND " +
						"AND " +
						"      B.SORTORDER IN " +
						"(SELECT MAX(SORTORDER) " +
						"FROM OADRAFT.ACTIONTITLE WHERE ACTIONIND = A.ACTIONIND) " +
						"ORDER BY CHANGEDTIME FOR FETCH ONLY";
				rs = stmt.executeQuery(sqlStr);
				while (rs.next()) {
					returnVec.addElement(new ActionDisplayRec(rs.getInt(1), rs.getInt(2), rs.getString(3).trim(), rs.getString(4).trim(), rs.getString(5).trim()));
				}
				rs.close();
			}
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
		}
		sqlMethod.close();
		return returnVec;
	}

	/*
	* Reads the recycled symptoms with only basic information.
	*
	* @return - A vector with the basic information.
	*/
	public static Vector readRecycledSymptoms() {
		SQLMethod sqlMethod = new SQLMethod(1, "readRecycledSymptoms", 5);
		String sqlStr = "";
		Vector returnVec = new Vector(1);
		ResultSet rs;
		try {
			Statement stmt = sqlMethod.createStatement();
			if (stmt != null) {
				// Like the question query, but it also selects STATUSIND, which becomes the second
				// constructor argument.
				sqlStr = "SELECT A.SYMPTOMIND, A.STATUSIND, A.DOCCLASSIND, B.TITLE, A.CHANGEDTIME, A.DBUSER " +
						"FROM OADRAFT.SYMPTOM A, " +
						"         OADRAFT.SYMPTOMTITLE B " +
						"WHERE A.RECYCLED = 'Y' " +
						"AND " +
						"      A.SYMPTOMIND = B.SYMPTOMIND " +
						"AND " +
						"      B.SORTORDER IN " +
						"(SELECT MAX(SORTORDER) " +
						"FROM OADRAFT.SYMPTOMTITLE WHERE SYMPTOMIND = A.SYMPTOMIND) " +
						"ORDER BY CHANGEDTIME FOR FETCH ONLY";
				rs = stmt.executeQuery(sqlStr);
				while (rs.next()) {
					returnVec.addElement(new SymptomDisplayRec(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getString(4).trim(), rs.getString(5).trim(), rs.getString(6).trim()));
				}
				rs.close();
			}
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
		}
		sqlMethod.close();
		return returnVec;
	}

	/*
	* Reads the recycled links with only basic information.
	*
	* @return - A vector with the basic information.
	*/
	public static Vector readRecycledLinks() {
		SQLMethod sqlMethod = new SQLMethod(1, "readRecycledLinks", 5);
		String sqlStr = "";
		Vector returnVec = new Vector(1);
		ResultSet rs;
		try {
			Statement stmt = sqlMethod.createStatement();
			if (stmt != null) {
				// Uses the same highest-SORTORDER title choice; the select order is user before
				// time, which the constructor call below follows.
				sqlStr = "SELECT A.LINKIND, B.TITLE, A.VALID, A.LINKTYPEIND, A.DBUSER, A.CHANGEDTIME " +
						"FROM OADRAFT.LINK A, " +
						"         OADRAFT.LINKTITLE B " +
						"WHERE A.RECYCLED = 'Y' " +
						"AND " +
						"      A.LINKIND = B.LINKIND " +
						"AND " +
						"      B.SORTORDER IN " +
						"(SELECT MAX(SORTORDER) " +
						"FROM OADRAFT.LINKTITLE WHERE LINKIND = A.LINKIND) " +
						"ORDER BY CHANGEDTIME FOR FETCH ONLY";
				rs = stmt.executeQuery(sqlStr);
				while (rs.next()) {
					// VALID becomes true only for the text "Y" after trimming. The integer 0 and
					// the two empty strings fill constructor fields this query does not read.
					returnVec.addElement(new LinkDisplayRec(rs.getInt(1), rs.getString(2).trim(), rs.getString(3).trim().equals("Y"), rs.getInt(4), 0, "", "", rs.getString(5).trim(), rs.getString(6).trim()));
				}
				rs.close();
			}
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
		}
		sqlMethod.close();
		return returnVec;
	}

	/*
	* Reads the recycled link groups with only basic information.
	*
	* @return - A vector with the basic information.
	*/
	public static Vector readRecycledLinkGroups() {
		SQLMethod sqlMethod = new SQLMethod(1, "readRecycledLinkGroups", 5);
		String sqlStr = "";
		Vector returnVec = new Vector(1);
		ResultSet rs;
		try {
			Statement stmt = sqlMethod.createStatement();
			if (stmt != null) {
				// A link group has one title per language and no SORTORDER, so the title comes
				// from the row of its lowest language.
				sqlStr = "SELECT A.LINKGROUPIND, B.TITLE, A.CHANGEDTIME, A.DBUSER " +
						"FROM OADRAFT.LINKGROUP A, " +
						"         OADRAFT.LINKGROUPTITLE B " +
						"WHERE A.RECYCLED = 'Y' " +
						"AND " +
						"      A.LINKGROUPIND = B.LINKGROUPIND " +
						"AND " +
						"      B.LANGUAGEIND IN " +
						"(SELECT MIN(LANGUAGEIND) " +
						"FROM OADRAFT.LINKGROUPTITLE WHERE LINKGROUPIND = A.LINKGROUPIND) " +
						"ORDER BY CHANGEDTIME FOR FETCH ONLY";
				// A link group with no title row drops out of the inner join and so is not listed.
				rs = stmt.executeQuery(sqlStr);
				while (rs.next()) {
					returnVec.addElement(new LinkGroupDisplayRec(rs.getInt(1), rs.getString(2).trim(), rs.getString(3).trim(), rs.getString(4).trim()));
				}
				rs.close();
			}
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
		}
		sqlMethod.close();
		return returnVec;
	}

	/*
	 * Sets the document class image and the user name of each document row.
	 *
	 * @param documents - The vector of DocumentRow objects to adjust.
	 */
	private static void adjustDocumentRows(Vector documents) {
		int size = documents.size();
		int docClassInd = 0;
		DocumentRow docRow = null;
		for (int i = 0; i < size; i++) {
			docRow = (DocumentRow) documents.elementAt(i);
			docClassInd = docRow.getDocClassInd();
			// Only document class indices 1, 2 and 3 get an image; any other value leaves the
			// row's image as it was.
			switch (docClassInd) {
				case 1:
					docRow.setDocClassImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_CONFIDENTIAL));
					break;
				case 2:
					docRow.setDocClassImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_DEALER_CONFIDENTIAL));
					break;
				case 3:
					docRow.setDocClassImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_UNCLASSIFIED));
					break;
			}
			// Replaces the stored user id with a display name, so this must run only once per row;
			// a second pass would look up the name as if it were an id.
			docRow.setLastTouchedBy(UserSystem.getNameFromUserId(docRow.getLastTouchedBy()));
		}
	}

	/**
	 * Reads the part number data associated with each model.
	 *
	 * @param models - A vector of model rows.
	 */
	private static void readPartNumbers(Vector models) {
		// Counts the rows that were added to the IN list, so the query runs only when that list is
		// not empty.
		int actualCount = 0;
		int i = 0;
		int size = models.size();
		ResultSet rs;
		SQLMethod sqlMethod = new SQLMethod(1, "readOptionPartNumbers", 5);
		try {
			Statement stmt = sqlMethod.createStatement();
			String query = "SELECT B.PRODUCTIND, A.DESCRIPTION FROM PRODRAFT.TYPECATEGORY A, " + "PRODRAFT.CATEGORY B WHERE A.TYPECATIND = B.TYPECATIND AND " + "PRODUCTIND IN (";
			// Picks the same rows as the null-or-"NULL" test in readRecycledProducts, appending
			// each index with a trailing comma.
			for (; i < size; i++) {
				if (((ProductRow) models.elementAt(i)).getProductNumber() == null ||
						((ProductRow) models.elementAt(i)).getProductNumber().trim().equals("NULL")) {
					query += ((ProductRow) models.elementAt(i)).getProductInd() + ",";
					actualCount++;
				}
			}
			if (actualCount > 0) {
				// Cuts the last comma and closes the list. For example, rows 4 and 7 give "IN
				// (4,7," and then "IN (4,7) FOR FETCH ONLY". Without the count check, an empty
				// list would cut the opening parenthesis instead.
				query = query.substring(0, query.length() - 1) + ") FOR FETCH ONLY";
				rs = stmt.executeQuery(query);
				ProductRow row;
				while (rs.next()) {
					// Each result is matched back to its row by index. If a product has several
					// type-category rows, the one read last sets the number.
					row = getProductRowFromInd(rs.getInt(1), models);
					if (row != null) {
						// The type category's DESCRIPTION becomes the product number shown for
						// that row.
						row.setProdNum(rs.getString(2).trim());
					}
				}
			}
		} catch (Exception e) {
			// A failure is only logged, with no rollback or message box, so affected rows keep
			// their missing product numbers.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
		sqlMethod.close();
	}

	/**
	 * Finds the product row from the vector given the product indicator.
	 *
	 * @param productInd - The product indicator to use for verification.
	 * @param products   - The vector to search.
	 *
	 * @return The row that contains the product indicator, or null if it is not found.
	 */
	private static ProductRow getProductRowFromInd(int productInd, Vector products) {
		ProductRow productRow = null;
		int size = products.size();
		// A linear search that stops at the first match, so with duplicate indices only the
		// earliest row is returned; readPartNumbers calls it once per result row.
		for (int i = 0; i < size && productRow == null; i++) {
			if (((ProductRow) products.elementAt(i)).getProductInd() == productInd)
				productRow = (ProductRow) products.elementAt(i);
		}
		return productRow;
	}
}
