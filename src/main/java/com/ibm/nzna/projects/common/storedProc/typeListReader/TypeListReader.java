/*
 * Implements a DB2 Java stored procedure that reads lookup tables from several schemas and returns
 * them as serialized record lists. The instance readLists gets the routine's connection and calls
 * the static readLists. That method either fills nine named startup vectors (typeListInd -1) or
 * fills retVec with the one list picked by the switch. Each private reader runs one fixed SELECT,
 * turns every row into a typed record with a trimmed description, and returns the records in a
 * Vector. The caller then serializes the lists into output parameter 3 and a status record into
 * parameter 4, then commits and closes the connection. The static readLists can also be called by
 * code that already holds a JDBC connection.
 */
package com.ibm.nzna.projects.common.storedProc.typeListReader;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.quest.type.TypeActionRec;
import com.ibm.nzna.projects.common.quest.type.TypeAuthRec;
import com.ibm.nzna.projects.common.quest.type.TypeCancelRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeCustomViewRec;
import com.ibm.nzna.projects.common.quest.type.TypeCustomerRec;
import com.ibm.nzna.projects.common.quest.type.TypeDateRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocCatRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeFileAreaRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeMetricRec;
import com.ibm.nzna.projects.common.quest.type.TypeOfferingRec;
import com.ibm.nzna.projects.common.quest.type.TypeOperSystemRec;
import com.ibm.nzna.projects.common.quest.type.TypeProductRec;
import com.ibm.nzna.projects.common.quest.type.TypePropertyRec;
import com.ibm.nzna.projects.common.quest.type.TypePubRec;
import com.ibm.nzna.projects.common.quest.type.TypeQuestionRec;
import com.ibm.nzna.projects.common.quest.type.TypeResolutionRec;
import com.ibm.nzna.projects.common.quest.type.TypeSeverityRec;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.common.quest.type.TypeSymptomRec;
import com.ibm.nzna.projects.common.quest.type.TypeTaskRec;
import com.ibm.nzna.projects.common.quest.type.TypeTeamRec;
import com.ibm.nzna.projects.common.quest.type.TypeTopicRec;
import com.ibm.nzna.projects.common.quest.type.TypeWarrantyRec;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.shared.util.FileUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Runs under DB2's StoredProc base class, which supplies getConnection and set; set takes a
 * parameter position counted from one in the entry method's signature, so 3 and 4 are the two Blob
 * arguments.
 */
public class TypeListReader extends StoredProc {
	/**
	 * Status record returned in parameter 4. An exception caught in readLists is written into it
	 * through StoredProcUtil.writeException, so callers check it before trusting parameter 3.
	 */
	private StoredProcRec returnRec = new StoredProcRec();
	/**
	 * Replaced by a new record at the start of each call, so lists from an earlier call on the
	 * same instance are never sent back.
	 */
	private TypeListReaderRec typeListReaderRec = null;
	/**
	 * Kept in a field so the code after the try block can commit and close it whether or not the
	 * read succeeded.
	 */
	private Connection con = null;

	public TypeListReader() {
	}

	/**
	 * Entry point. languageInd and typeListInd are input parameters 1 and 2. The two Blob
	 * arguments are reassigned to new Blobs before use, so their incoming values are never read;
	 * results travel only through set.
	 */
	public void readLists(int languageInd, int typeListInd, Blob retTypeListReaderRec, Blob storedProcRetRec)
			throws Exception {

		try {
			// The connection belongs to the calling routine's context rather than being opened
			// from a URL; it is closed below.
			con = getConnection();

			typeListReaderRec = new TypeListReaderRec();

			// All list selection and reading happens in the static overload; this method only
			// wraps its result for transport.
			readLists(languageInd, typeListInd, con, typeListReaderRec);

			// Parameter 3 is set only when reading and serializing both complete; any exception
			// jumps to the catch and leaves it unset.
			retTypeListReaderRec = Lob.newBlob();
			StoredProcUtil.setObjectInBlob(retTypeListReaderRec, typeListReaderRec);
			set(3, retTypeListReaderRec);

		} catch (Exception e) {
			// Errors are recorded instead of rethrown, so the method still reaches the commit and
			// reports through parameter 4.
			StoredProcUtil.writeException(e, returnRec);
		}

		// con stays null only when getConnection itself failed, and then there is nothing to
		// commit or close.
		if (con != null) {
			try {
				// Commit ends the unit of work used by the SELECTs. The finally closes the
				// connection even if commit throws, but that exception then leaves the method
				// before parameter 4 is set.
				con.commit();
			} finally {
				con.close();
			}
		}

		// Parameter 4 is filled on both the success path and the caught-error path, so the caller
		// gets a status record in either case.
		storedProcRetRec = Lob.newBlob();
		StoredProcUtil.setObjectInBlob(storedProcRetRec, returnRec);
		set(4, storedProcRetRec);

		return;
	}

	/*************************************************************
	* This method will take the passed in language and typelist and
	* will read the resulting type list into a vector in the passed
	* in TypeListReaderRec.
	*************************************************************/
	public static void readLists(int languageInd, int typeListInd, Connection con, TypeListReaderRec typeListReaderRec)
			throws Exception {

		// -1 requests the startup lists
		if (typeListInd == -1) {
			// This branch fills nine separate vectors and does not touch retVec; every other value
			// writes only retVec.
			readStartupLists(languageInd, con, typeListReaderRec);

		} else {

			// read the list specified; unknown list types leave the record unchanged
			switch (typeListInd) {
			// Cases 1, 3, 6, 8, 9, 13, 23 to 28 and 31 to 33 call readers that do not filter on
			// languageInd, so they return the same rows for any language; for example, 9 returns
			// every USERGROUP row whatever language is passed. Values such as 2, 7, 20 and 21
			// match no case.
			case 1:
				typeListReaderRec.retVec = readTypeAuth(languageInd, con);
				break;
			case 3:
				typeListReaderRec.retVec = readTypeCountryCode(con);
				break;
			case 4:
				typeListReaderRec.retVec = readTypeDocument(languageInd, con);
				break;
			case 5:
				typeListReaderRec.retVec = readTypeDocClass(languageInd, con);
				break;
			case 6:
				typeListReaderRec.retVec = readTypeGeography(languageInd, con);
				break;
			case 8:
				typeListReaderRec.retVec = readTypeLanguage(con);
				break;
			case 9:
				typeListReaderRec.retVec = readTypeTeam(languageInd, con);
				break;
			case 10:
				typeListReaderRec.retVec = readTypeDocCat(languageInd, con);
				break;
			case 11:
				typeListReaderRec.retVec = readTypeMetric(languageInd, con);
				break;
			case 12:
				typeListReaderRec.retVec = readTypeProperty(languageInd, con);
				break;
			case 13:
				typeListReaderRec.retVec = readTypePub(languageInd, con);
				break;
			case 14:
				typeListReaderRec.retVec = readTypeWorkRequired(languageInd, con);
				break;
			case 15:
				typeListReaderRec.retVec = readTypeStatus(languageInd, con);
				break;
			case 16:
				typeListReaderRec.retVec = readTypeResolution(languageInd, con);
				break;
			case 17:
				typeListReaderRec.retVec = readTypeAction(languageInd, con);
				break;
			case 18:
				typeListReaderRec.retVec = readTypeQuestion(languageInd, con);
				break;
			case 19:
				typeListReaderRec.retVec = readTypeSymptom(languageInd, con);
				break;
			case 22:
				typeListReaderRec.retVec = readTypeCustomView(languageInd, con);
				break;
			case 23:
				typeListReaderRec.retVec = readTypeProduct(languageInd, con);
				break;
			case 24:
				typeListReaderRec.retVec = readTypeOffering(languageInd, con);
				break;
			case 25:
				typeListReaderRec.retVec = readTypeCustomer(languageInd, con);
				break;
			case 26:
				typeListReaderRec.retVec = readTypeWarranty(languageInd, con);
				break;
			case 27:
				typeListReaderRec.retVec = readTypeDate(languageInd, con);
				break;
			case 28:
				typeListReaderRec.retVec = readTypeCancel(languageInd, con);
				break;
			case 29:
				typeListReaderRec.retVec = readTypeOperSystem(languageInd, con);
                break;
            case 30:
                // The file-area reader has no catch, so a failure while reading rows reaches the
                // caller instead of producing a partial list.
                typeListReaderRec.retVec = readTypeFileArea(languageInd, con);
                break;
            case 31:
                typeListReaderRec.retVec = readTypeFileSeverity(languageInd, con);
                break;

			case 32:
				typeListReaderRec.retVec = readTypeTask(languageInd, con);
                break;
			case 33:
				typeListReaderRec.retVec = readTypeTopic(languageInd, con);
				break;
			}

		}

	}

	/*************************************************************
	* Reads in a set of startypes for the passed in language. Each list
	* is added to individual vector in the TypeListReaderRec.
	*************************************************************/
	private static void readStartupLists(int languageInd, Connection con, TypeListReaderRec typeListReaderRec)
			throws Exception {
		// The reads run one after another on the shared connection. If one throws from its
		// statement setup, the vectors after it are not assigned in this call, and the exception
		// propagates to the entry method's catch.
		typeListReaderRec.geographyVec = readTypeGeography(languageInd, con);
		typeListReaderRec.countryCodeVec = readTypeCountryCode(con);
		typeListReaderRec.docTypeVec = readTypeDocument(languageInd, con);
		typeListReaderRec.docClassVec = readTypeDocClass(languageInd, con);
		typeListReaderRec.customViewVec = readTypeCustomView(languageInd, con);
		typeListReaderRec.workVec = readTypeWorkRequired(languageInd, con);
		typeListReaderRec.authVec = readTypeAuth(languageInd, con);
		typeListReaderRec.metricVec = readTypeMetric(languageInd, con);
		// Languages are read without a language filter, so every language is listed whatever
		// languageInd holds.
		typeListReaderRec.languageVec = readTypeLanguage(con);
	}

	/**
	 * Reads every language, sorted by description. The ISO code and the translatable flag are
	 * optional columns, and a null in either is given a default instead of being trimmed.
	 */
	private static Vector readTypeLanguage(Connection con) throws Exception {
		// A Vector created with capacity 1 and increment 1 grows by one slot each time it fills,
		// so a 200-row list reallocates 199 times; every reader below uses the same setup.
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		stmt = con.createStatement();

		String sql = "SELECT LANGUAGEIND, DESCRIPT, ISOCODE, TRANSLATABLE FROM  TIGRIS.TYPELANGUAGE ORDER BY DESCRIPT FOR FETCH ONLY";

		// createStatement and executeQuery sit outside the try, so an SQL error there reaches the
		// caller; only failures while walking the rows are caught below.
		rs2 = stmt.executeQuery(sql);

		try {

			TypeLanguageRec langRec = null;

			while (rs2.next()) {
				// The description column must be non-null. A null makes trim throw, and the catch
				// turns that into a printed trace and a list cut off before that row; the other
				// readers trim column 2 the same way.
				langRec = new TypeLanguageRec(rs2.getInt(1), rs2.getString(2).trim());

				if (rs2.getString(3) != null) {
					langRec.setISOCode(rs2.getString(3).trim());
				} else {
					langRec.setISOCode(null);
				}

				if (rs2.getString(4) != null) {
					// Only an exact trimmed "Y" counts as translatable: "Y " gives true, while "y"
					// or "N" give false.
					langRec.setTranslatable(rs2.getString(4).trim().equals("Y"));
				} else {
					langRec.setTranslatable(false);
				}

				retVec.addElement(langRec);
			}

		} catch (Exception e) {
			// The exception is printed and swallowed, so the method returns normally with the rows
			// added before the failure.
			e.printStackTrace();
		} finally {
			// The result set is closed before its statement, and both are closed on success and on
			// a caught failure alike.
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	/**
	 * Returns auth entries for every language: languageInd is not used in the SQL. Each record
	 * carries its own language from column 3, so a caller can filter afterwards.
	 */
	private static Vector readTypeAuth(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeAuth records
		stmt = con.createStatement();
		String sql = "SELECT AUTHIND, DESCRIPT, LANGUAGEIND FROM  TIGRIS.TYPEAUTH ORDER BY DESCRIPT FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeAuthRec authRec = null;

			while (rs2.next()) {
				authRec = new TypeAuthRec(rs2.getInt(1), rs2.getString(2).trim());
				authRec.setLangInd(rs2.getInt(3));

				retVec.addElement(authRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeDocument(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeDocument records
		stmt = con.createStatement();
		// languageInd is an int concatenated into the SQL, so the text holds only its decimal
		// digits; 2, for instance, gives WHERE LANGUAGEIND = 2. OPTIMIZE FOR n ROWS is a DB2
		// access-path hint and does not cap the rows returned.
		String sql = "SELECT DOCTYPEIND, DESCRIPT FROM  TIGRIS.TYPEDOCUMENT WHERE LANGUAGEIND = " + languageInd + " "
				+ "ORDER BY DESCRIPT FOR FETCH ONLY OPTIMIZE FOR 9 ROWS";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeDocRec docRec = null;

			while (rs2.next()) {
				docRec = new TypeDocRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(docRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeCountryCode(Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeCountryCode records
		stmt = con.createStatement();
		// This is an inner join to TIGRIS.GEOCOUNTRY. A country with no GEOCOUNTRY row is left
		// out, one with two rows appears twice with different GEOIND values, and the row described
		// as 'All' is excluded.
		String sql = "SELECT A.COUNTRYCODEIND, A.PHONECOUNTRYCODE, A.DESCRIPT,     A.ZIPMASK,        A.PHONEMASK,      A.ZIPDIGITS,        A.TIMEDIFF,     A.MULTIZONE,        A.USESDST,        A.CURRENCY,         A.CURRENCYMASK, A.LANG01,           A.LANG02,         A.LANG03,           B.GEOIND,       A.ISOCODE FROM  TIGRIS.TYPECOUNTRYCODE A,       TIGRIS.GEOCOUNTRY B WHERE A.COUNTRYCODEIND = B.COUNTRYCODEIND AND       A.DESCRIPT <> 'All' ORDER BY DESCRIPT FOR FETCH ONLY OPTIMIZE FOR 200 ROWS";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeCountryCodeRec countryRec = null;

			while (rs2.next()) {
				// Only the description is trimmed; the other strings pass through as fetched.
				// Columns 6 and 12 to 15 are narrowed to short, which keeps only the low 16 bits,
				// so 70000 would become 4464.
				countryRec = new TypeCountryCodeRec(rs2.getInt(1), rs2.getString(2), rs2.getString(3).trim(),
						rs2.getString(4), rs2.getString(5), (short) rs2.getInt(6), rs2.getString(7), rs2.getString(8),
						rs2.getString(9), rs2.getString(10), rs2.getString(11), (short) rs2.getInt(12),
						(short) rs2.getInt(13), (short) rs2.getInt(14), (short) rs2.getInt(15), rs2.getString(16));

				retVec.addElement(countryRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeDocClass(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeDocClass records
		stmt = con.createStatement();
		// Filtered on the requested language, so a language with no document classes yields an
		// empty vector rather than an error.
		String sql = "SELECT DOCCLASSIND, DESCRIPT FROM  TIGRIS.TYPEDOCCLASS WHERE LANGUAGEIND = " + languageInd + " "
				+ "ORDER BY DESCRIPT FOR FETCH ONLY OPTIMIZE FOR 3 ROWS";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeDocClassRec docClassRec = null;

			while (rs2.next()) {
				docClassRec = new TypeDocClassRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(docClassRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeDocCat(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeDocCat records
		stmt = con.createStatement();
		String sql = "SELECT DOCCATIND, DESCRIPT FROM  TIGRIS.TYPEDOCCAT WHERE LANGUAGEIND = " + languageInd + " "
				+ "ORDER BY DESCRIPT FOR FETCH ONLY ";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeDocCatRec docCatRec = null;

			while (rs2.next()) {
				docCatRec = new TypeDocCatRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(docCatRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeTeam(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeTeam records
		stmt = con.createStatement();
		// Teams come from TIGRIS.USERGROUP with no language filter, so languageInd has no effect
		// on this list.
		String sql = "SELECT USERGROUP, DESCRIPT, LONGDESCRIPT FROM  TIGRIS.USERGROUP ORDER BY DESCRIPT FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeTeamRec teamRec = null;

			while (rs2.next()) {
				// A null LONGDESCRIPT is kept as null and the row is still listed.
				teamRec = new TypeTeamRec(rs2.getInt(1), rs2.getString(2).trim(),
						rs2.getString(3) != null ? rs2.getString(3).trim() : null);

				retVec.addElement(teamRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeMetric(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeMetric records
		stmt = con.createStatement();
		String sql = "SELECT METRICIND, DESCRIPT FROM  TIGRIS.TYPEMETRIC WHERE LANGUAGEIND = " + languageInd + " "
				+ "ORDER BY DESCRIPT FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeMetricRec metricRec = null;

			while (rs2.next()) {
				metricRec = new TypeMetricRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(metricRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeProperty(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeProperty records
		stmt = con.createStatement();
		String sql = "SELECT PROPERTYIND, DESCRIPT FROM  TIGRIS.TYPEPROPERTIES WHERE LANGUAGEIND = " + languageInd + " "
				+ "ORDER BY DESCRIPT FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypePropertyRec propertyRec = null;

			while (rs2.next()) {
				propertyRec = new TypePropertyRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(propertyRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypePub(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypePub records
		stmt = con.createStatement();
		// Publication types are read for all languages; languageInd is accepted only to keep the
		// readers' signatures uniform.
		String sql = "SELECT PUBTYPE, DESCRIPT FROM  TIGRIS.TYPEPUBLICATION ORDER BY DESCRIPT FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypePubRec pubRec = null;

			while (rs2.next()) {
				pubRec = new TypePubRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(pubRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeWorkRequired(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeWorkRequired records
		stmt = con.createStatement();
		String sql = "SELECT WORKIND, DESCRIPT FROM  TIGRIS.TYPEWORKREQUIRED WHERE LANGUAGEIND = " + languageInd + " "
				+ "ORDER BY DESCRIPT FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeWorkRec workRec = null;

			while (rs2.next()) {
				workRec = new TypeWorkRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(workRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}

		}
		return retVec;

	}

	private static Vector readTypeStatus(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeStatus records
		stmt = con.createStatement();
		// STATUSTYPE, the second selected column, goes to the record as the second int, between
		// the index and the description.
		String sql = "SELECT STATUSIND, STATUSTYPE, DESCRIPT FROM  TIGRIS.TYPESTATUS WHERE LANGUAGEIND = " + languageInd + " "
				+ "ORDER BY DESCRIPT FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeStatusRec statusRec = null;

			while (rs2.next()) {
				statusRec = new TypeStatusRec(rs2.getInt(1), rs2.getInt(2), rs2.getString(3).trim());

				retVec.addElement(statusRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeResolution(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeResolution records
		stmt = con.createStatement();
		// This reader queries the QUEST schema, so a language with no rows there returns an empty
		// vector even when TIGRIS lists hold data.
		String sql = "SELECT RESOLIND, DESCRIPT FROM  QUEST.TYPERESOLUTION WHERE LANGUAGEIND = " + languageInd + " "
				+ "ORDER BY DESCRIPT FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeResolutionRec resRec = null;

			while (rs2.next()) {
				resRec = new TypeResolutionRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(resRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeGeography(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// get the list of all TypeGeography records
		stmt = con.createStatement();
		// Geographies are not filtered by language; the hint expects about six rows but does not
		// limit them.
		String sql = "SELECT GEOIND, DESCRIPT FROM  TIGRIS.TYPEGEOGRAPHY ORDER BY DESCRIPT FOR FETCH ONLY OPTIMIZE FOR 6 ROWS";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeGeoRec geoRec = null;

			while (rs2.next()) {
				geoRec = new TypeGeoRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(geoRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeAction(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeAction records
		stmt = con.createStatement();
		// Filtered by language like the other OA lists, so the result depends on the rows for
		// languageInd in OA.TYPEACTION.
		String sql = "SELECT TYPEACTIONIND, DESCRIPT FROM  OA.TYPEACTION WHERE LANGUAGEIND = " + languageInd + " "
				+ "ORDER BY DESCRIPT FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeActionRec actionRec = null;

			while (rs2.next()) {
				actionRec = new TypeActionRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(actionRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeQuestion(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeQuestion records
		stmt = con.createStatement();
		String sql = "SELECT TYPEQUESTIONIND, DESCRIPT FROM  OA.TYPEQUESTION WHERE LANGUAGEIND = " + languageInd + " "
				+ "ORDER BY DESCRIPT FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeQuestionRec questionRec = null;

			while (rs2.next()) {
				questionRec = new TypeQuestionRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(questionRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeSymptom(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeSymptom records
		stmt = con.createStatement();
		String sql = "SELECT TYPESYMPTOMIND, DESCRIPT FROM  OA.TYPESYMPTOM WHERE LANGUAGEIND = " + languageInd + " "
				+ "ORDER BY DESCRIPT FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeSymptomRec symptomRec = null;

			while (rs2.next()) {
				symptomRec = new TypeSymptomRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(symptomRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeCustomView(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeCustomView records
		stmt = con.createStatement();
		String sql = "SELECT TYPECUSTOMVIEWIND, DESCRIPT FROM  QIT.TYPECUSTOMVIEW WHERE LANGUAGEIND = " + languageInd + " "
				+ "ORDER BY DESCRIPT FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeCustomViewRec customViewRec = null;

			while (rs2.next()) {
				customViewRec = new TypeCustomViewRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(customViewRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeDate(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeDate records
		stmt = con.createStatement();
		// The PRODUCT tables name the text column DESCRIPTION, and both the sort and the record's
		// description use it; no language filter is applied.
		String sql = "SELECT TYPEDATEIND, DESCRIPTION FROM  PRODUCT.TYPEDATE ORDER BY DESCRIPTION FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeDateRec dateRec = null;

			while (rs2.next()) {
				dateRec = new TypeDateRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(dateRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeCustomer(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeCustomer records
		stmt = con.createStatement();
		// Reads all customer types for every language; each row becomes a TypeCustomerRec.
		String sql = "SELECT TYPECUSTOMERIND, DESCRIPTION FROM  PRODUCT.TYPECUSTOMER ORDER BY DESCRIPTION FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeCustomerRec dateRec = null;

			while (rs2.next()) {
				dateRec = new TypeCustomerRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(dateRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeCancel(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeCancel records
		stmt = con.createStatement();
		// Read from the PRODRAFT schema without a language filter.
		String sql = "SELECT TYPECANCELIND, DESCRIPTION FROM  PRODRAFT.TYPECANCEL ORDER BY DESCRIPTION FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeCancelRec dateRec = null;

			while (rs2.next()) {
				dateRec = new TypeCancelRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(dateRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeOffering(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeOffering records
		stmt = con.createStatement();
		// Reads all offering types from the PRODUCT schema regardless of languageInd.
		String sql = "SELECT TYPEOFFERINGIND, DESCRIPTION FROM  PRODUCT.TYPEOFFERING ORDER BY DESCRIPTION FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeOfferingRec dateRec = null;

			while (rs2.next()) {
				dateRec = new TypeOfferingRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(dateRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeProduct(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeProduct records
		stmt = con.createStatement();
		// Reads all product types from the PRODUCT schema regardless of languageInd.
		String sql = "SELECT TYPEPRODUCTIND, DESCRIPTION FROM  PRODUCT.TYPEPRODUCT ORDER BY DESCRIPTION FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeProductRec dateRec = null;

			while (rs2.next()) {
				dateRec = new TypeProductRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(dateRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeWarranty(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeWarranty records
		stmt = con.createStatement();
		// No language filter here. LONGDESCRIPT is optional and is set separately after the record
		// is built from the index and short description.
		String sql = "SELECT TYPEWARRANTYIND, DESCRIPTION, LONGDESCRIPT FROM  PRODUCT.TYPEWARRANTY ORDER BY DESCRIPTION FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeWarrantyRec warrantyRec = null;

			while (rs2.next()) {
				warrantyRec = new TypeWarrantyRec(rs2.getInt(1), rs2.getString(2).trim());

				// As in the team list, a null LONGDESCRIPT is kept as null and the row is
				// still listed.
				if (rs2.getString(3) != null) {
					warrantyRec.setLongDescription(rs2.getString(3).trim());
				} else {
					warrantyRec.setLongDescription(null);
				}

				retVec.addElement(warrantyRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeOperSystem(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeOperSystem records
		stmt = con.createStatement();
		// Only operating systems for the requested language are listed, ordered by description.
		String sql = "SELECT OPSYSIND, DESCRIPT FROM  TIGRIS.TYPEOPERSYSTEM WHERE LANGUAGEIND = " + languageInd + " "
				+ "ORDER BY DESCRIPT FOR FETCH ONLY ";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeOperSystemRec opSysRec = null;

			while (rs2.next()) {
				opSysRec = new TypeOperSystemRec(rs2.getInt(1), rs2.getString(2).trim());

				retVec.addElement(opSysRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

    private static Vector readTypeFileArea(int languageInd, Connection con) throws Exception {
        
        Vector retVec = new Vector(1, 1);
        Statement stmt = null;
        ResultSet rs2 = null;
        
        // Get the list of all valid TypeFileArea records
        stmt = con.createStatement();
        // Rows must match both the language and VALID = 'Y', so an area marked with any other
        // value, including null, is left out.
        String sql =
                "SELECT FILEAREAIND, DESCRIPT FROM  TIGRIS.TYPEDOCFILEAREA WHERE LANGUAGEIND = " + languageInd + " "
                + "AND VALID = 'Y' "
                + "ORDER BY DESCRIPT FOR FETCH ONLY ";
        
        rs2 = stmt.executeQuery(sql);
        // Each row becomes a TypeFileAreaRec with a trimmed description; a null description throws
        // out of the method, since nothing here catches it.
        for (; rs2.next();) {
            TypeFileAreaRec faRec = new TypeFileAreaRec(rs2.getInt(1), rs2.getString(2).trim());
            retVec.addElement(faRec);
        }
        
        // The result set and statement are closed only after the loop finishes, just before
        // returning.
        rs2.close();
        stmt.close();
        return retVec;
    }

	/**
	 * Logs the stack dump of this exception to the given file...
	 * @param ex
	 */
	public static String log(String logFilename, Exception ex) {
		// Starts empty and keeps that value only if printing the stack trace itself fails, because
		// retStr is assigned before the file append.
		String retStr = "";

		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);

			// Writes the stack trace into an in-memory buffer so the same text can be appended to
			// the file and returned.
			ex.printStackTrace(pw);
			retStr = sw.toString();

			// If the append fails, the captured trace is still returned, after both the append
			// error and the original exception are printed to the console.
			FileUtil.appendToFile(logFilename, retStr);

		} catch (Exception e) {
			System.out.println("-----------------------------------------------");
			System.out.println("--     Error opening debug file: " + logFilename);
			System.out.println("-----------------------------------------------");
			System.out.println("Exception while opening:");
			e.printStackTrace();

			System.out.println("\n\nLogging Exception:");
			ex.printStackTrace();
		}

		// return the exception stack trace
		return retStr;
	}

    /**
     * Reads every file severity without a language filter and builds TypeSeverityRec entries from
     * SEVERITYIND and the trimmed DESCRIPTION.
     */
    private static Vector readTypeFileSeverity(int languageInd, Connection con) throws Exception {
        Vector retVec = new Vector(1, 1);
        Statement stmt = null;
        ResultSet rs2 = null;

        // Get the list of all TypeSeverity records
        stmt = con.createStatement();
        String sql = "SELECT SEVERITYIND, DESCRIPTION FROM  TIGRIS.TYPEFILESEVERITY ORDER BY DESCRIPTION FOR FETCH ONLY";
        rs2 = stmt.executeQuery(sql);
        try {
            TypeSeverityRec severityRec = null;
            while (rs2.next()) {
                severityRec = new TypeSeverityRec(rs2.getInt(1), rs2.getString(2).trim());
                retVec.addElement(severityRec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rs2 != null) {
                rs2.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        return retVec;
    }

	private static Vector readTypeTask(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeTask records
		stmt = con.createStatement();
		// No language filter. Column 3 IBMTASK is stored untrimmed as the token ID, and a null
		// value is passed through as is.
		String sql = "SELECT TASKIND, DESCRIPTION,IBMTASK FROM  TIGRIS.TYPETASK ORDER BY DESCRIPTION FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeTaskRec taskRec = null;

			while (rs2.next()) {
				taskRec = new TypeTaskRec(rs2.getInt(1), rs2.getString(2).trim());
				// The token is set after construction, so the record's index and description never
				// depend on the IBMTASK value.
				taskRec.setTokenID(rs2.getString(3));
				retVec.addElement(taskRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}

	private static Vector readTypeTopic(int languageInd, Connection con) throws Exception {
		Vector retVec = new Vector(1, 1);
		Statement stmt = null;
		ResultSet rs2 = null;

		// Get the list of all TypeTopic records
		stmt = con.createStatement();
		// Mirrors the task reader: all topics are read, and IBMTOPIC becomes the untrimmed token
		// ID, possibly null.
		String sql = "SELECT TOPICIND, DESCRIPTION, IBMTOPIC FROM  TIGRIS.TYPETOPIC ORDER BY DESCRIPTION FOR FETCH ONLY";

		rs2 = stmt.executeQuery(sql);

		try {
			TypeTopicRec topicRec = null;

			while (rs2.next()) {
				topicRec = new TypeTopicRec(rs2.getInt(1), rs2.getString(2).trim());
				// Because setTokenID receives the raw column, any trailing blanks in IBMTOPIC stay
				// part of the token.
				topicRec.setTokenID(rs2.getString(3));
				retVec.addElement(topicRec);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs2 != null) {
				rs2.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		}

		return retVec;
	}	

}
