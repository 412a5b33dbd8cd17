/*
 * Drives customer records through store, find, edit and delete against the CLIO database, with
 * connection 2 opened once before all tests. find runs the applet's view thread and waits for its
 * listener's results, while sql and value bypass the records to change or read single columns
 * directly. The records move by status: 2 for a new record, 1 for a record read back and edited, 3
 * for deletion, each applied by saveToDatabase. Each test makes its own customer with a
 * time-stamped e-mail, so earlier runs' rows never match.
 */
package com.ibm.nzna.projects.qit.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.customer.custmaint.CustMaintPanel;
import com.ibm.nzna.projects.qit.customer.custview.CustomerViewThread;
import com.ibm.nzna.projects.qit.customer.custview.CustomerViewThreadListener;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.tools.QuestLogon;

import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Customer maintenance (job A13) against the CLIO database of the DB2 stand-in (stubs/start-hosts.sh):
 * a customer with an address is stored, found by e-mail through the applet's view thread, edited,
 * and deleted (then no longer found).
 */
public class CustomerMaintTest {

	@BeforeClass
	public static void connect() throws Exception {
		new Str("english");
		// Connection number 2 is the one the customer records and every SQLMethod below use.
		new DatabaseSystem(false, null, false);
		new ProcessManagerSystem();
		// the connection Customer.start opens
		assertTrue(DatabaseSystem.createConnection(2, "CLIO", "dbserver.example", "5703",
				"esupport", "PASSWORD_PLACEHOLDER"));
	}

	/**
	 * Returns the view's results for the e-mail, or null if the thread has not reported within 30
	 * seconds.
	 */
	private static Vector find(String eMail) throws Exception {
		final Vector[] found = new Vector[1];
		CustomerViewThread t = new CustomerViewThread(Str.getStr(1188), eMail, new CustomerViewThreadListener() {
			public void customerViewComplete(String viewName, Vector results) {
				found[0] = results;
			}
		});
		// The listener fills found[0] on the view thread, so the result is only read after join.
		t.join(30000);
		return found[0];
	}

	@Test
	public void findEditDelete() throws Exception {
		// The millisecond stamp keeps the e-mail unique, so the search should return exactly this
		// customer.
		String eMail = "cust" + System.currentTimeMillis() + "@mail.example";
		CustomerRec rec = new CustomerRec();
		rec.setFieldData(2, "Ann");
		rec.setFieldData(4, "Smith");
		rec.setFieldData(1, eMail);
		rec.setFieldData(7, "ASMITH");
		rec.setFieldData(8, "SECRET");
		rec.updateRecStatus(2);
		CustomerAddressRec address = new CustomerAddressRec();
		address.setAddress1("1 Main Street");
		address.setCity("Springfield");
		address.updateRecStatus(2);
		rec.addAddressRec(address);
		assertTrue(rec.saveToDatabase());

		Vector found = find(eMail);
		assertEquals(1, found.size());
		int custNum = ((CustomerRec) found.elementAt(0)).getCustNum();
		assertEquals(rec.getCustNum(), custNum);

		// edit: read as the editor does, change the last name, save
		CustomerRec edit = new CustomerRec(custNum);
		edit.readFromDatabase();
		Vector addresses = (Vector) edit.getFieldData(25);
		assertEquals("Springfield", ((CustomerAddressRec) addresses.elementAt(0)).getCity());
		edit.setFieldData(4, "Jones");
		edit.updateRecStatus(1);
		assertTrue(edit.saveToDatabase());
		// Field 4 is read back through getLastName, which shows the edit of that field was stored.
		assertEquals("Jones", ((CustomerRec) find(eMail).elementAt(0)).getLastName());

		// delete as CustMaintPanel does
		CustomerRec del = (CustomerRec) find(eMail).elementAt(0);
		// Status 3 makes saveToDatabase delete the customer, after which the search returns an
		// empty vector, not null.
		del.updateRecStatus(3);
		assertTrue(del.saveToDatabase());
		assertEquals(0, find(eMail).size());
	}

	private static void sql(String stmt) throws Exception {
		SQLMethod m = new SQLMethod(2, "CustomerMaintTest", 5);
		m.createStatement().executeUpdate(stmt);
		m.close();
	}

	/**
	 * Gives the first column of the first row as text, or null when the query returns no rows;
	 * COUNT(*) thus comes back as "1".
	 */
	private static String value(String query) throws Exception {
		SQLMethod m = new SQLMethod(2, "CustomerMaintTest", 5);
		ResultSet rs = m.createStatement().executeQuery(query);
		String v = rs.next() ? rs.getString(1) : null;
		m.close();
		return v;
	}

	/** a stored customer, read as the editor reads it and marked for update */
	private static CustomerRec storedCustomer(String name) throws Exception {
		CustomerRec rec = new CustomerRec();
		rec.setFieldData(2, "Ann");
		rec.setFieldData(4, name);
		rec.setFieldData(1, name + System.nanoTime() + "@mail.example");
		rec.setFieldData(7, name.toUpperCase());
		rec.setFieldData(8, "SECRET");
		rec.updateRecStatus(2);
		assertTrue(rec.saveToDatabase());
		// Reading the saved customer back by number, then marking it 1, gives the same state an
		// editor session starts from.
		CustomerRec edit = new CustomerRec(rec.getCustNum());
		assertEquals(1, edit.readFromDatabase());
		edit.updateRecStatus(1);
		return edit;
	}

	@Test
	public void editKeepsTheStoredQuestionAnswerAndSecondCompanyLine() throws Exception {
		int custNum = storedCustomer("Keep").getCustNum();
		// These columns are changed behind the record, so the save that follows must keep values
		// it never set.
		sql("UPDATE CLIO.CUSTPASSWD SET QUESTION = 'Pet', ANSWER = 'Rex' WHERE CUSTNUM = " + custNum);
		sql("UPDATE CLIO.CUSTCOMPANY SET COMPANY = NULL, COMPANY2 = 'Building 2' WHERE CUSTNUM = " + custNum);

		CustomerRec edit = new CustomerRec(custNum);
		assertEquals(1, edit.readFromDatabase());
		edit.setFieldData(4, "Jones");
		edit.updateRecStatus(1);
		assertTrue(edit.saveToDatabase());
		assertEquals("Pet", value("SELECT QUESTION FROM CLIO.CUSTPASSWD WHERE CUSTNUM = " + custNum));
		assertEquals("Rex", value("SELECT ANSWER FROM CLIO.CUSTPASSWD WHERE CUSTNUM = " + custNum));
		assertEquals("Building 2", value("SELECT COMPANY2 FROM CLIO.CUSTCOMPANY WHERE CUSTNUM = " + custNum));
	}

	@Test
	public void addedMachineIsStoredOnceAndItsSystemEdited() throws Exception {
		// The remainder stays below 1,000,000,000, which fits an int and gives a fresh brand id
		// per run.
		int id = (int) (System.nanoTime() % 1000000000);
		// The brand rows make "Brand <id>" a known brand, which setBrand names below.
		sql("INSERT INTO CLIO.TYPEBRAND (BRANDID, DESCRIPT) VALUES (" + id + ", 'Brand " + id + "')");
		sql("INSERT INTO CLIO.BRANDS (BRANDIND, BRANDID, GROUPID, DBUSER) VALUES (" + id + ", " + id + ", 1, 'QUEST')");
		CustomerRec edit = storedCustomer("Machine");
		int custNum = edit.getCustNum();

		// Add in the editor, then Save twice
		CustomerMachineRec machine = new CustomerMachineRec();
		machine.updateRecStatus(2);
		machine.setMachineType("2168");
		machine.setModel("51C");
		machine.setSerialNumber("SN1");
		machine.setBrand("Brand " + id);
		machine.setFamily("Default Family");
		machine.setOperatingSystem("OS/2");
		edit.addMachineRec(machine);
		assertTrue(edit.saveToDatabase());
		// Saving a second time must not insert the machine again, which the two counts of 1 check.
		assertTrue(edit.saveToDatabase());
		assertEquals("1", value("SELECT COUNT(*) FROM CLIO.CUSTMACH WHERE CUSTNUM = " + custNum));
		assertEquals("1", value("SELECT COUNT(*) FROM CLIO.CUSTCOMPONENT WHERE CUSTNUM = " + custNum));

		// Edit the machine's system as MachineDlg does, and Save
		CustomerRec again = new CustomerRec(custNum);
		assertEquals(1, again.readFromDatabase());
		CustomerMachineRec read = (CustomerMachineRec) ((Vector) again.getFieldData(24)).elementAt(0);
		read.setOperatingSystem("Linux");
		read.updateRecStatus(1);
		again.updateRecStatus(1);
		assertTrue(again.saveToDatabase());
		// The operating system set on the machine is stored in the component's PRODUCTNUM column.
		assertEquals("Linux", value("SELECT PRODUCTNUM FROM CLIO.CUSTCOMPONENT WHERE CUSTNUM = " + custNum));
	}

	@Test
	public void appletPanelHasItsNavigatorWhenBuilt() throws Exception {
		QuestLogon.startSystems();
		// Customer.start builds the panel and hands it to the window at once
		final CustMaintPanel[] panel = new CustMaintPanel[1];
		// The panel is built on the event thread, and the navigator must exist as soon as the
		// constructor returns.
		SwingUtilities.invokeAndWait(() -> panel[0] = new CustMaintPanel());
		assertNotNull(panel[0].getDefaultNavPanel());
	}
}
