/*
 * Carries out the add, edit and delete commands of the keyword maintenance panel, chosen by an
 * integer list code. The three public dispatchers switch on that code: 2 brand, 3 country, 6
 * geography, 7 family, 10 document category. They hand off to typed private handlers. Each handler
 * asks the user for input through a dialog, builds SQL text and runs it through QITSqlRunner or a
 * SQLMethod statement. It changes the in-memory record or TypeList only when the database step
 * reports success. The constructor stores the panel in a static field that parents the dialogs,
 * and until an instance is built that field is null.
 */
package com.ibm.nzna.projects.qit.admin.keyword;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocCatRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeGroupRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.admin.keyword.country.EditCountryDlg;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.projects.qit.gui.SingleMLEDlg;
import com.ibm.nzna.projects.qit.gui.ValidateDlg;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.ListDlg;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * <p>
 * Edit commands for the KeywordSystem
 * </p>
 */
public class KeywordEdit implements AppConst {

	/** who we are on, for window parenting */
	private static KeywordMaintPanel	maintPanel		= null;

	/**
	 * Edit the selected record
	 * @param listType the type of list the rec is in
	 * @param rec the element to edit
	 */
	public static void edit(int listType, TypeRec rec) {

		// Codes with no case do nothing at all. The cast in each case must match the code, or a
		// ClassCastException escapes, since this method catches nothing.
		switch (listType) {
			case 2: // brand
				KeywordEdit.editBrand((TypeBrandRec)rec);
				break;
			case 3: // country
				rec.updateRecStatus(PersistentRec.REC_UPDATE); // mark it as edited
				// Unlike the other cases, saving a country is left entirely to EditCountryDlg, and
				// this method does not check whether anything was saved.
				new EditCountryDlg(GUISystem.getParentDefWin(maintPanel), (TypeCountryCodeRec)rec);
				break;
			case 6: // geography
				KeywordEdit.editGeo((TypeGeoRec)rec);
				break;
			case 7: // family
				KeywordEdit.editFamily((TypeGroupRec)rec);
				break;
			case 10: // document category
				KeywordEdit.editCategory((TypeDocCatRec)rec);
				break;
		}
	}

	/**
	 * Only country, family and category create anything; brand and geography just show a message.
	 * The family wizard is parented on the main window rather than on the maintenance panel.
	 */
	public static void newRec(int listType) {
		switch (listType) {
			case 2:
				GUISystem.printBox("Info", "Right now you cannot create a brand because things get a lot more complicated. You must issue a Change Management request to add a brand");
				break;
			case 3:
				KeywordEdit.newCountry();
				break;
			case 6:
				GUISystem.printBox("Info", "What area of the earth was uncovered? Right now Quest has all normal Geographies. No, that does not include Canada or US or Japan as a geography but come on, they are really not geographies. You must submit a Change Management request to do this");
				break;
			case 7:
				new NewFamilyWizard(MainWindow.getInstance());
				break;
			case 10:
				KeywordEdit.newCat();
				break;
		}
	}

	/**
	 * Delete the selected record
	 * @param listType the type of list the rec is in
	 * @param rec the element to delete
	 */
	public static void delete(int listType, TypeRec rec) {

		// Only families and document categories are really deleted; brand, country and geography
		// codes only show a message.
		switch (listType) {
			case 2:
				GUISystem.printBox("Info", "Right now you cannot delete a brand because things get a lot more complicated. You must issue a Change Management request to delete a brand");
				break;
			case 3:
				GUISystem.printBox("Info", "You cannot delete countries right now, please submit a Change Management to delete the country");
				break;
			case 6:
				GUISystem.printBox("Info", "I am sure you don't want to do that");
				break;
			case 7:
				KeywordEdit.deleteFamily((TypeGroupRec)rec);
				break;
			case 10:
				KeywordEdit.deleteCat((TypeDocCatRec)rec);
				break;
		}
	}

	/** doubles single quotes so a value can be placed inside an SQL string literal */
	private static String escapeQuotes(String s) {
		// A null value passes through unchanged. For example, O'Brien becomes O''Brien, so the
		// quote cannot end the literal early.
		return (s == null) ? null : s.replace("'", "''");
	}

	private static void editCategory(TypeDocCatRec rec) {

		try {
			// Only a null result skips the update; an empty string still goes on to be written as
			// the new description.
			String newNam = (new SingleEntryDlg(GUISystem.getParentDefWin(maintPanel), Str.getStr(STR_EDIT), Str.getStr(STR_DESCRIPTION), rec.toString(), "")).getResult();

			// The WHERE clause also matches the current language property, so rows for the same
			// index in other languages keep their text.
			if (newNam != null) {
				// The in-memory name is changed only after the update reports success.

				if (QITSqlRunner.sqlRunner("UPDATE TIGRIS.TYPEDOCCAT " +
								"SET DESCRIPT      = '" + escapeQuotes(newNam) + "', " +
								"    DBUSER        = '" + UserSystem.getUserId() + "', " +
								"    CHANGEDTIME   = CURRENT TIMESTAMP " +
								"WHERE DOCCATIND   = " + rec.getInd() + " AND " +
								"      LANGUAGEIND = " + PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE) +
								QITSqlRunner.END_DELIM))
					rec.setDescript(newNam);
			}
		} catch (Exception e) {
			// On any exception the record keeps its old description, and the user sees no message;
			// the error is only logged.
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}


	/**
	 * Same steps as the category rename, applied to TYPEBRAND rows keyed by BRANDIND and the
	 * current language.
	 */
	private static void editBrand(TypeBrandRec rec) {

		try {
			String newNam = (new SingleEntryDlg(GUISystem.getParentDefWin(maintPanel), Str.getStr(STR_EDIT), Str.getStr(STR_DESCRIPTION), rec.toString(), "")).getResult();

			if (newNam != null) {
				if (QITSqlRunner.sqlRunner("UPDATE TIGRIS.TYPEBRAND " +
								"SET DESCRIPT      = '" + escapeQuotes(newNam) + "', " +
								"    DBUSER        = '" + UserSystem.getUserId() + "', " +
								"    CHANGEDTIME   = CURRENT TIMESTAMP " +
								"WHERE BRANDIND    = " + rec.getInd() + " AND " +
								"      LANGUAGEIND = " + PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE) +
								QITSqlRunner.END_DELIM))
					rec.setDescript(newNam);
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	private static void editFamily(TypeGroupRec rec) {

		try {
			// The old text is kept because the CLIO row is matched by its description, not by an
			// index.
			String oldDescript = rec.toString();
			String newNam = (new SingleEntryDlg(GUISystem.getParentDefWin(maintPanel), Str.getStr(STR_EDIT), Str.getStr(STR_DESCRIPTION), rec.toString(), "")).getResult();

			// Because of the short-circuit, the CLIO rename runs first, and a failure there leaves
			// TIGRIS untouched. If the TIGRIS update then reports failure, the CLIO rename already
			// made stays in place.
			if ( (newNam != null) && (KeywordEdit.updateClioFamily(newNam, oldDescript)) ) {
				if (QITSqlRunner.sqlRunner("UPDATE TIGRIS.TYPEGROUP " +
								"SET DESCRIPT      = '" + escapeQuotes(newNam) + "', " +
								"    DBUSER        = '" + UserSystem.getUserId() + "', " +
								"    CHANGEDTIME   = CURRENT TIMESTAMP " +
								"WHERE GROUPIND    = " + rec.getInd() + " AND " +
								"      LANGUAGEIND = " + PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE) +
								QITSqlRunner.END_DELIM))
					rec.setDescript(newNam);
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

	}

	private static void editGeo(TypeGeoRec rec) {

		try {
			// The dialog is seeded with getDescript rather than toString.
			String newNam = (new SingleEntryDlg(GUISystem.getParentDefWin(maintPanel), Str.getStr(STR_EDIT), Str.getStr(STR_DESCRIPTION), rec.getDescript(), "")).getResult();

			if (newNam != null) {
				// There is no language condition here, so every TYPEGEOGRAPHY row with this GEOIND
				// gets the new description.
				if (QITSqlRunner.sqlRunner("UPDATE TIGRIS.TYPEGEOGRAPHY " +
								"SET DESCRIPT      = '" + escapeQuotes(newNam) + "', " +
								"    DBUSER        = '" + UserSystem.getUserId() + "', " +
								"    CHANGEDTIME   = CURRENT TIMESTAMP " +
								"WHERE GEOIND      = " + rec.getInd() +
								QITSqlRunner.END_DELIM))
					rec.setDescript(newNam);
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	private static void newCat() {

		try {
			String newNam = (new SingleEntryDlg(GUISystem.getParentDefWin(maintPanel), Str.getStr(STR_NEW), Str.getStr(STR_DESCRIPTION), "", "")).getResult();

			if (newNam != null) {
				TypeDocCatRec newItem = null;
				// The new index is taken from the DOCCATIND counter before the insert. The name
				// passes through Text.cleanDBString here, and is later passed through escapeQuotes
				// when it is put into the SQL.
				newItem = new TypeDocCatRec(Counter.getCounter(LogSystem.getInstance(), "DOCCATIND"), Text.cleanDBString(newNam));

				// The new category joins the in-memory doc-category list only when the insert
				// reports success.
				if (QITSqlRunner.sqlRunner("INSERT INTO TIGRIS.TYPEDOCCAT " +
								"(DOCCATIND, DESCRIPT, LANGUAGEIND, DBUSER, CHANGEDTIME) " +
								"VALUES " +
								"(" + newItem.getInd() + ", " +
								"'" + escapeQuotes(newItem.toString()) + "', " +
								PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE) + ", " +
								"'" + UserSystem.getUserId() + "', " +
								"CURRENT TIMESTAMP)" +
								QITSqlRunner.END_DELIM))
					TypeList.addToList(newItem, TypeList.TYPE_DOCCAT);
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	/**
	 * Creating a family takes two prompts, first the name and then a brand, and needs two new
	 * indexes. One index is for the TYPEGROUP row and one is for the BRANDS row that links the
	 * group to the brand.
	 */
	private static void newFamily() {

		try {
			String newNam = (new SingleEntryDlg(GUISystem.getParentDefWin(maintPanel), Str.getStr(STR_NEW), Str.getStr(STR_DESCRIPTION), "", "")).getResult();

			if (newNam != null) {
				ListDlg ld = new ListDlg(GUISystem.getParentDefWin(maintPanel), Str.getStr(851), TypeList.getInstance().getTypeList(TypeList.TYPE_BRAND), GUISystem.getFontUtil());
				Vector selected = ld.getResult();
				int newInd = -1;
				TypeGroupRec newItem = null;
				TypeBrandRec bRec = null;
				// Only the first selected element is used. A cancelled or empty selection, or a
				// first element that is not a brand, creates nothing.
				if ( (selected != null) && (selected.size() > 0) && (selected.elementAt(0) instanceof TypeBrandRec) ) {
					newInd = Counter.getCounter(LogSystem.getInstance(), "BGIND");
					bRec = (TypeBrandRec)selected.elementAt(0);
					newItem = new TypeGroupRec(Counter.getCounter(LogSystem.getInstance(), "TGROUPIND"), newNam, 0, bRec.getInd());
					// Both inserts go to the runner as one script split by END_DELIM. The
					// TYPEGROUP row comes first, so the BRANDS row can refer to its GROUPIND.
					// OWNER and DBUSER both take the current user id.
					if (QITSqlRunner.sqlRunner("INSERT INTO TIGRIS.TYPEGROUP " +
									"(GROUPIND, LANGUAGEIND, DESCRIPT, OWNER, DBUSER, CHANGEDTIME) " +
									"VALUES " +
									"(" + newItem.getInd() + ", " +
									PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE) + ", " +
									"'" + escapeQuotes(newItem.toString()) + "', " +
									"'" + UserSystem.getUserId() + "', " +
									"'" + UserSystem.getUserId() + "', " +
									"CURRENT TIMESTAMP)" +
									QITSqlRunner.END_DELIM +
									"INSERT INTO TIGRIS.BRANDS " +
									"(BRANDGROUPIND, BRANDIND, GROUPIND, DBUSER, CHANGEDTIME) " +
									"VALUES " +
									"(" + newInd + ", " +
									" " + bRec.getInd() + ", " +
									" " + newItem.getInd() + ", " +
									"'" + UserSystem.getUserId() + "', " +
									"CURRENT TIMESTAMP)" +
									QITSqlRunner.END_DELIM)) {
						// 7 is the same list code the dispatchers use for families.
						TypeList.addToList(newItem, 7);
					}
				}
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}

	private static void newCountry() {
		// A blank record with the next country index; the status set below marks it as new for the dialog.
		TypeCountryCodeRec cRec = new TypeCountryCodeRec(Counter.getCounter(LogSystem.getInstance(), "CCIND"), "", "", "", "", (short)0, "", "", "", "", "", (short)0, (short)0, (short)0, (short)0, "");
		cRec.updateRecStatus(PersistentRec.REC_INSERT); // mark it as new
		// The record joins the country list only when the dialog reports it was saved.
		if ((new EditCountryDlg(GUISystem.getParentDefWin(maintPanel), cRec)).getSaved()) {
			TypeList.addToList(cRec, TypeList.TYPE_COUNTRYCODE);
		}
	}

	private static void deleteCat(TypeDocCatRec rec) {
		SQLMethod sqlm = new SQLMethod(1, "deleteCat", 5);
		String msg = null;
		String[] verificationMsg = { Str.getStr(STR_CHECKING_DOCUMENTS), Str.getStr(STR_CHECKING_DRAFTS), Str.getStr(STR_DELETING_ASSOCIATIONS), Str.getStr(STR_DELETING_CATEGORY)};
		ValidateDlg vdlg = new ValidateDlg(GUISystem.getParentDefWin(maintPanel), verificationMsg, ImageSystem.getImageIcon(maintPanel,ImageSystem.VALIDATE_DELETE), Str.getStr(STR_DELETING_DOCUMENT_CATEGORY));
		Statement sql = null;
		ResultSet rset = null;
		try {
			sql = sqlm.createStatement();
			// Only documents that are published and not recycled are found, so those are the only
			// ones that block the delete.
			String sqlStr = "SELECT A.DOCIND, B.TITLE, B.DBUSER " +
						"FROM TIGRIS.DOCCATEGORY A, " +
						"     TIGRIS.DOCUMENTS B " +
						"WHERE A.DOCIND = B.DOCIND AND " +
						"      A.DOCCATIND = " + rec.getInd() + " AND " +
						"      B.RECYCLED = 'N' AND " +
						"      B.PUBLISH  = 'Y' " +
						"FOR FETCH ONLY";
			rset = sql.executeQuery(sqlStr);
			msg = "";
			// Each blocking document adds one line of the form " <docind> <title> (<dbuser>)". For
			// example, two hits give a two-line message.
			while (rset.next())
				msg += " " + rset.getInt(1) + " " + rset.getString(2).trim() + " (" + rset.getString(3).trim() + ")\n";
			// Any row at all stops the delete and lists the documents to the user. With no rows,
			// the steps go on to remove the links of any remaining documents.
			if (msg.length() > 0) {
				vdlg.validateFailed();
				// there are some documents using this category
				SingleMLEDlg smled = new SingleMLEDlg(GUISystem.getParentDefWin(maintPanel), Str.getStr(STR_ERROR), Str.getStr(STR_CANNOT_DELETE_CATEGORY), msg, "");
				smled.getResult();
			} else {
				// The dialog marks the first entry of verificationMsg itself, so three validateStep
				// calls walk its four entries.
				vdlg.validateStep();
				// Links in QUEST are deleted first, then those in TIGRIS, and the type row last,
				// so no link is left pointing at a removed category.
				sql.executeUpdate("DELETE FROM QUEST.DOCCATEGORY WHERE DOCCATIND = " + rec.getInd());
				vdlg.validateStep();
				sql.executeUpdate("DELETE FROM TIGRIS.DOCCATEGORY WHERE DOCCATIND = " + rec.getInd());
				vdlg.validateStep();
				sql.executeUpdate("DELETE FROM TIGRIS.TYPEDOCCAT WHERE DOCCATIND = " + rec.getInd());
				// The list entry is removed only after all three deletes return. An exception
				// midway skips this and the message, and goes straight to the log.
				TypeList.removeFromList(rec, TypeList.TYPE_DOCCAT);
				GUISystem.printBox(STR_INFO, STR_CATEGORY_DELETED);
			}
			rset.close();
		} catch (Exception e)	{
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		// These lines run after the try on both the normal path and the logged-exception path, so
		// the dialog is closed and the statement's connection released in both cases.
		vdlg.dispose();
		sqlm.close();
	}

	private static void deleteFamily(TypeGroupRec	rec) {
		// Nothing runs unless the user confirms; printBox returns the answer here.
		if (GUISystem.printBox(Str.getStr(STR_QUESTION), "Are you sure you wish to delete the Family '" + rec.toString() + "' from the database? This will de-associate all documents and delete all products who belong to this family.")) {

			try	{
				// One script is built that deletes from the leaves up. Document-brand links go
				// first, then product links and products, then the brand-group rows, and finally
				// the family row itself.
				String msg = "";
				msg	+= "";
				msg	+= "DELETE FROM QUEST.DOCBRAND      WHERE BRANDGROUPIND IN (SELECT BRANDGROUPIND FROM TIGRIS.BRANDS WHERE GROUPIND = " + rec.getInd() + ")" + SqlRunner.END_DELIM;
				msg	+= "DELETE FROM TIGRIS.DOCBRAND     WHERE BRANDGROUPIND IN (SELECT BRANDGROUPIND FROM TIGRIS.BRANDS WHERE GROUPIND = " + rec.getInd() + ")" + SqlRunner.END_DELIM;

				// Products are reached through their BRANDGROUPIND in BRANDS, so their child rows
				// must go before the BRANDS rows they are selected through.
				msg	+= "DELETE FROM TIGRIS.PRODDOCS     WHERE PRODINT IN (SELECT PRODINT FROM TIGRIS.PRODUCTS WHERE BRANDGROUPIND IN (SELECT BRANDGROUPIND FROM TIGRIS.BRANDS WHERE GROUPIND = " + rec.getInd() + "))" + SqlRunner.END_DELIM;
				msg	+= "DELETE FROM TIGRIS.PRODGEO      WHERE PRODINT IN (SELECT PRODINT FROM TIGRIS.PRODUCTS WHERE BRANDGROUPIND IN (SELECT BRANDGROUPIND FROM TIGRIS.BRANDS WHERE GROUPIND = " + rec.getInd() + "))" + SqlRunner.END_DELIM;
				msg	+= "DELETE FROM TIGRIS.PRODCOUNTRY  WHERE PRODINT IN (SELECT PRODINT FROM TIGRIS.PRODUCTS WHERE BRANDGROUPIND IN (SELECT BRANDGROUPIND FROM TIGRIS.BRANDS WHERE GROUPIND = " + rec.getInd() + "))" + SqlRunner.END_DELIM;
				msg	+= "DELETE FROM TIGRIS.PRODUCTS     WHERE PRODINT IN (SELECT PRODINT FROM TIGRIS.PRODUCTS WHERE BRANDGROUPIND IN (SELECT BRANDGROUPIND FROM TIGRIS.BRANDS WHERE GROUPIND = " + rec.getInd() + "))" + SqlRunner.END_DELIM;

				msg	+= "DELETE FROM TIGRIS.BRANDS       WHERE GROUPIND = " + rec.getInd() + SqlRunner.END_DELIM;

				msg	+= "DELETE FROM TIGRIS.TYPEGROUP    WHERE GROUPIND = " + rec.getInd() + SqlRunner.END_DELIM;
				// The list and the confirmation depend only on the runner's boolean result. A
				// false result with no exception shows nothing.
				if (QITSqlRunner.sqlRunner(msg)) {
					TypeList.removeFromList(rec, 7);
					GUISystem.printBox(Str.getStr(STR_INFO), "The '" + rec.toString() + "' family has been deleted. Users will need to restart Quest to show changes");
				}
			} catch (Exception e) {
				// An exception is logged with the extra false flag and reported to the user as a
				// failed delete.
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				GUISystem.printBox(Str.getStr(STR_ERROR), "An error occurred while deleting and the family was not deleted");
			}
		}
	}

	/**
	* Rename the family in the CLIO database
	* @param newDescript the new family description
	* @param oldDescript the current family description
	* @return true if the CLIO update succeeded
	*/
	private static boolean updateClioFamily(String newDescript, String oldDescript) {
		boolean stat = false;
		SQLMethod sqlm = null;

		// A second connection, slot 2, is opened to the CLIO database named by the constants. If
		// that fails, the user is told and false comes back without any update.
		if (DatabaseSystem.createConnection(2, Constants.getStrConst("IT_CLIODBNAME"), Constants.getStrConst("IT_CLIOSERVER"), Constants.getStrConst("IT_CLIOPORTNUM"), "esupport", "CLIO_DB_PASSWORD")) {
			sqlm = new SQLMethod(2, "KeywordEdit.updateClioFamily", 5);

			try {
				Statement sql = sqlm.createStatement();
				String sqlStr = 	"UPDATE CLIO.TYPEGROUP " +
						"SET DESCRIPT      = '" + escapeQuotes(newDescript) + "', " +
						"    DBUSER        = '" + UserSystem.getUserId() + "', " +
						"    CHANGEDTIME   = CURRENT TIMESTAMP " +
						"WHERE DESCRIPT    = '" + escapeQuotes(oldDescript) + "'";

				// The row count is not checked. An update that matches no row with the old
				// description still counts as success.
				sql.executeUpdate(sqlStr);
				stat = true;
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				// Any failure in building or running the update rolls back this connection's work
				// before the connection is closed.
				sqlm.rollBack();
			}

			// The connection is closed whether the update worked or not, and the error box appears
			// only after that.
			sqlm.close();
			if (! stat)
				GUISystem.printBox("Info", "An error ocurred while updating CLIO. Please log a PR including your QUEST.DEBUG file");
		} else
			GUISystem.printBox(STR_INFO, STR_CANNOT_CONNECT_CLIO_NO_CUST_MGMT);

		return stat;
	}

	/**
	 * Building an instance only sets the shared static panel. The last instance built decides the
	 * parent of every dialog the static methods open.
	 */
	public KeywordEdit(KeywordMaintPanel parent) {
		KeywordEdit.maintPanel = parent;
	}
}
