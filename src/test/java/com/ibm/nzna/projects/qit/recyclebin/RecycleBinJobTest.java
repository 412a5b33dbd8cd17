package com.ibm.nzna.projects.qit.recyclebin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.qit.avalon.base.LinkGroupDisplayRec;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.tools.QuestLogon;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Recycle bin (job A14) against the DB2 stand-in (stubs/start-hosts.sh): a deleted draft document
 * and a deleted draft product are listed; the document is restored and the product purged, as the
 * panel's Restore and Delete buttons do.
 */
public class RecycleBinJobTest {

	private static final int IND = 900000 + (int) (System.nanoTime() % 90000);

	@BeforeClass
	public static void logon() throws Exception {
		QuestLogon.logon();
		// a document and a product as their editors leave them once deleted (RECYCLED = 'Y')
		Connection con = DatabaseSystem.getConnection(1);
		Statement st = con.createStatement();
		st.executeUpdate("INSERT INTO QUEST.DOCUMENTS (DOCIND, EXISTINGDOCIND, TITLE, LNDOCID, WORKIND, LANGUAGEIND, RECYCLED, DBUSER, CHANGEDTIME) "
				+ "VALUES (" + IND + ", 0, 'Recycled " + IND + "', 'REC-" + IND + "', 0, 1, 'Y', 'QITUSER', CURRENT TIMESTAMP)");
		st.executeUpdate("INSERT INTO QUEST.DOCUMENTBASE (DOCIND, OWNER, DOCCLASSIND, NAVIGABLE, ENDOFLIFE, RECOMMENDTRANS) "
				+ "VALUES (" + IND + ", 'QITUSER', 1, 'N', 'N', 'N')");
		st.executeUpdate("INSERT INTO PRODRAFT.PRODUCT (PRODUCTIND, EXISTINGPRODUCTIND, PRODNUM, DESCRIPTION, RECYCLED, LASTTOUCHEDBY, LASTTOUCHEDON) "
				+ "VALUES (" + IND + ", 0, 'P-" + IND + "', 'Recycled product', 'Y', 'QITUSER', CURRENT TIMESTAMP)");
		// a deleted link group with a title in two languages
		st.executeUpdate("INSERT INTO OADRAFT.LINKGROUP (LINKGROUPIND, RECYCLED, DBUSER) VALUES (" + IND + ", 'Y', 'QITUSER')");
		st.executeUpdate("INSERT INTO OADRAFT.LINKGROUPTITLE (LINKGROUPIND, LANGUAGEIND, TITLE) VALUES (" + IND + ", 1, 'Links'), (" + IND + ", 2, 'Liens')");
		st.close();
		con.commit();
		DatabaseSystem.releaseConnection(DatabaseSystem.getDatabaseFromConnection(con));
	}

	private static DocumentRow document() {
		Vector docs = RecycleSQL.readRecycledDocuments();
		for (int i = 0; i < docs.size(); i++) {
			if (((DocumentRow) docs.elementAt(i)).getDocumentInd() == IND) {
				return (DocumentRow) docs.elementAt(i);
			}
		}
		return null;
	}

	private static ProductRow product() {
		Vector prods = RecycleSQL.readRecycledProducts();
		for (int i = 0; i < prods.size(); i++) {
			if (((ProductRow) prods.elementAt(i)).getProductInd() == IND) {
				return (ProductRow) prods.elementAt(i);
			}
		}
		return null;
	}

	@Test(timeout = 60000) // a failed read waits on its modal error box
	public void deletedLinkGroupWithTwoTitlesIsListedOnce() {
		Vector groups = RecycleSQL.readRecycledLinkGroups();
		int listed = 0;
		for (int i = 0; i < groups.size(); i++) {
			if (((LinkGroupDisplayRec) groups.elementAt(i)).getLinkGroupInd() == IND) {
				listed++;
			}
		}
		assertEquals(1, listed);
	}

	@Test
	public void deletedDocumentIsRestoredAndDeletedProductPurged() {
		DocumentRow doc = document();
		ProductRow prod = product();
		assertNotNull(doc);
		assertNotNull(prod);

		Vector sel = new Vector();
		sel.addElement(doc);
		RecycleSQL.restoreDocuments(sel);
		assertFalse(document() != null);

		sel = new Vector();
		sel.addElement(prod);
		RecycleSQL.deleteProducts(sel);
		assertFalse(product() != null);
	}

	@Test
	public void purgedProductTakesItsModelCategoryAlong() throws Exception {
		int ind = IND + 1;
		Connection con = DatabaseSystem.getConnection(1);
		Statement st = con.createStatement();
		st.executeUpdate("INSERT INTO PRODRAFT.TYPECATEGORY (TYPECATIND, DESCRIPTION, PARENTCATIND, CATEGORYLEVEL) VALUES (" + ind + ", 'M-" + ind + "', 1, 'model')");
		st.executeUpdate("INSERT INTO PRODRAFT.TYPECATCHILD (PARENTCATIND, TYPECATIND) VALUES (1, " + ind + ")");
		st.executeUpdate("INSERT INTO PRODRAFT.CATEGORY (PRODUCTIND, TYPECATIND) VALUES (" + ind + ", " + ind + ")");
		con.commit();
		DatabaseSystem.releaseConnection(DatabaseSystem.getDatabaseFromConnection(con));

		Vector sel = new Vector();
		sel.addElement(new ProductRow(ind));
		RecycleSQL.deleteProducts(sel);

		con = DatabaseSystem.getConnection(1);
		st = con.createStatement();
		ResultSet rs = st.executeQuery("SELECT (SELECT COUNT(*) FROM PRODRAFT.TYPECATEGORY WHERE TYPECATIND = " + ind + ") + "
				+ "(SELECT COUNT(*) FROM PRODRAFT.TYPECATCHILD WHERE TYPECATIND = " + ind + ") FROM SYSIBM.SYSDUMMY1");
		rs.next();
		assertEquals(0, rs.getInt(1));
		st.close();
		DatabaseSystem.releaseConnection(DatabaseSystem.getDatabaseFromConnection(con));
	}
}
