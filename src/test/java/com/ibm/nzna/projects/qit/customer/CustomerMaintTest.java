package com.ibm.nzna.projects.qit.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.customer.custview.CustomerViewThread;
import com.ibm.nzna.projects.qit.customer.custview.CustomerViewThreadListener;
import com.ibm.nzna.shared.db.DatabaseSystem;

import java.util.Vector;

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
		new DatabaseSystem(false, null, false);
		new ProcessManagerSystem();
		// the connection Customer.start opens
		assertTrue(DatabaseSystem.createConnection(2, "CLIO", "dbserver.example", "5703",
				"esupport", "PASSWORD_PLACEHOLDER"));
	}

	private static Vector find(String eMail) throws Exception {
		final Vector[] found = new Vector[1];
		CustomerViewThread t = new CustomerViewThread(Str.getStr(1188), eMail, new CustomerViewThreadListener() {
			public void customerViewComplete(String viewName, Vector results) {
				found[0] = results;
			}
		});
		t.join(30000);
		return found[0];
	}

	@Test
	public void findEditDelete() throws Exception {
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
		assertEquals("Jones", ((CustomerRec) find(eMail).elementAt(0)).getLastName());

		// delete as CustMaintPanel does
		CustomerRec del = (CustomerRec) find(eMail).elementAt(0);
		del.updateRecStatus(3);
		assertTrue(del.saveToDatabase());
		assertEquals(0, find(eMail).size());
	}
}
