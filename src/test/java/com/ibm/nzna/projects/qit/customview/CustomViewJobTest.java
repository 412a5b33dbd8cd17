package com.ibm.nzna.projects.qit.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.qit.doc.Doc;
import com.ibm.nzna.tools.QuestLogon;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Custom views (job A15) against the DB2 stand-in (stubs/start-hosts.sh): a view made from the
 * Documents applet (Create > Custom > Add) and finished in the wizard is stored in QIT.CUSTOMVIEW,
 * shared with its team, and read back with the user's views.
 */
public class CustomViewJobTest {

	@BeforeClass
	public static void logon() throws Exception {
		QuestLogon.logon();
	}

	@Test
	public void wizardViewIsStoredAndReadBack() throws Exception {
		CustomView view = new Doc().getNewCustomView();
		// the wizard adds a view only when it is new
		assertEquals(2, view.getRecStatus());
		String name = "Public documents " + System.nanoTime();
		view.setDescript(name);
		view.setTeamInd(1);
		CustomViewSystem.addView(view);
		// addView's own thread ("FA") saves in the program; without a main window it stops early,
		// so let it finish before saving here
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("FA")) {
				t.join(10000);
			}
		}
		assertTrue(CustomViewSystem.writeViews());

		assertTrue(CustomViewSystem.getViews(6).contains(view));

		// read back as the next logon does
		CustomView read = null;
		CustomViewSystem.readViews();
		java.util.Vector views = CustomViewSystem.getViews(6);
		for (int i = 0; i < views.size(); i++) {
			CustomView v = (CustomView) views.elementAt(i);
			if (v != view && name.equals(v.getDescript())) {
				read = v;
			}
		}
		assertNotNull(read);
		assertEquals(1, read.getTeamInd());
	}
}
