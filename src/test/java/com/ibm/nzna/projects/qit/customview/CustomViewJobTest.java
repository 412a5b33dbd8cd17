package com.ibm.nzna.projects.qit.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.LoggedUserRec;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.Doc;
import com.ibm.nzna.projects.qit.gui.CreateWizardWin;
import com.ibm.nzna.projects.qit.product.manager.CustomViewPanel;
import com.ibm.nzna.projects.qit.product.manager.ProductCustomView;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.tools.QuestLogon;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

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

	/** adds the view as the wizard does and saves it */
	private static void save(CustomView view) throws Exception {
		CustomViewSystem.addView(view);
		// addView's own thread ("FA") saves in the program; without a main window it stops early,
		// so let it finish before saving here
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("FA")) {
				t.join(10000);
			}
		}
		assertTrue(CustomViewSystem.writeViews());
	}

	@Test
	public void wizardViewIsStoredAndReadBack() throws Exception {
		CustomView view = new Doc().getNewCustomView();
		// the wizard adds a view only when it is new
		assertEquals(2, view.getRecStatus());
		String name = "Public documents " + System.nanoTime();
		view.setDescript(name);
		view.setTeamInd(1);
		save(view);

		assertTrue(CustomViewSystem.getViews(6).contains(view));

		// read back as the next logon does
		CustomView read = null;
		CustomViewSystem.readViews();
		Vector views = CustomViewSystem.getViews(6);
		for (int i = 0; i < views.size(); i++) {
			CustomView v = (CustomView) views.elementAt(i);
			if (v != view && name.equals(v.getDescript())) {
				read = v;
			}
		}
		assertNotNull(read);
		assertEquals(1, read.getTeamInd());
	}

	@Test
	public void twoDeletedViewsBothLeaveTheList() throws Exception {
		new CustomViewSystem();
		CustomView first = new Doc().getNewCustomView();
		first.setDescript("First " + System.nanoTime());
		save(first);
		CustomView second = new Doc().getNewCustomView();
		second.setDescript("Second " + System.nanoTime());
		save(second);

		// both deleted before the next save, marked as removeView marks them
		first.updateRecStatus(3);
		second.updateRecStatus(3);
		assertTrue(CustomViewSystem.writeViews());
		assertFalse(CustomViewSystem.getViews().contains(first));
		assertFalse(CustomViewSystem.getViews().contains(second));
	}

	/** whether the views read at userId's logon include the view named descript */
	private static boolean listedFor(String userId, String descript) {
		UserSystem.setLoggedUserRec(new LoggedUserRec(userId, userId));
		new CustomViewSystem();
		CustomViewSystem.readViews();
		Vector views = CustomViewSystem.getViews(6);
		for (int i = 0; i < views.size(); i++) {
			if (descript.equals(((CustomView) views.elementAt(i)).getDescript())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void teamViewIsListedForItsTeamOnly() throws Exception {
		// a user only in another team, joined as TeamMaintPanel adds a member
		int team = Counter.getCounter(LogSystem.getInstance(), "TGROUPIND");
		assertTrue(QITSqlRunner.sqlRunner("INSERT INTO TIGRIS.USERIDUSERGROUP ( USERGROUP, USERID, DBUSER, CHANGEDTIME ) VALUES ( "
				+ team + ", 'CV" + team + "', 'QITUSER', CURRENT TIMESTAMP )" + SqlRunner.END_DELIM));
		// a view shared with team 1 by a user outside it
		UserSystem.setLoggedUserRec(new LoggedUserRec("CVOWNER", "View owner"));
		CustomView view = new Doc().getNewCustomView();
		String name = "Team 1 documents " + System.nanoTime();
		view.setDescript(name);
		view.setTeamInd(1);
		save(view);

		assertFalse(listedFor("CV" + team, name));
		assertTrue(listedFor("QITUSER", name)); // a member of team 1
	}

	@Test
	public void testWindowOverTheWizardClosesOnOk() throws Exception {
		QuestLogon.startSystems();
		if (MainWindow.getInstance() == null) {
			new MainWindow(); // the wizard's progress window centres on it
		}
		CustomView view = new Doc().getNewCustomView();
		for (Object field : view.getFields()) {
			if (((CustomViewField) field).getColumnName().equals("DBASE.OWNER")) {
				((CustomViewField) field).setOperator(CustomViewField.OPERATOR_EQUALS);
				((CustomViewField) field).setValue("QITUSER");
			}
		}
		SwingUtilities.invokeLater(() -> new CustomViewWizard((Frame) null, view));
		CustomViewWizard wizard = (CustomViewWizard) QuestLogon.showing(CustomViewWizard.class);
		// on to the fields step, as Next does, and its Test button
		Wizard wizardPanel = (Wizard) field(wizard, "wizardPanel");
		WizardStep fieldsStep = ((WizardStep[]) field(wizard, "steps"))[3];
		SwingUtilities.invokeAndWait(() -> wizardPanel.setCurrentStep(fieldsStep));
		SwingUtilities.invokeLater(((AbstractButton) field(fieldsStep, "pb_TEST"))::doClick);
		CustomViewTestDlg test = (CustomViewTestDlg) QuestLogon.showing(CustomViewTestDlg.class);

		// the user clicks OK once the hits are listed
		AbstractButton ok = (AbstractButton) field(test, "pb_OK");
		Robot robot = new Robot();
		for (int i = 0; i < 50 && test.isShowing(); i++) {
			if (ok.isEnabled()) {
				Point p = ok.getLocationOnScreen();
				robot.mouseMove(p.x + ok.getWidth() / 2, p.y + ok.getHeight() / 2);
				robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
				robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			}
			Thread.sleep(200);
		}
		boolean closed = !test.isShowing();
		test.dispose();
		wizard.dispose();
		assertTrue(closed);
	}

	/** the wizard's progress window closes once the wizard is built, not when the wizard closes */
	@Test
	public void progressWindowClosesBeforeTheWizardShows() throws Exception {
		QuestLogon.startSystems();
		if (MainWindow.getInstance() == null) {
			new MainWindow();
		}
		SwingUtilities.invokeLater(() -> new CustomViewWizard((Frame) null, new Doc().getNewCustomView()));
		CustomViewWizard wizard = (CustomViewWizard) QuestLogon.showing(CustomViewWizard.class);
		boolean progressShowing = false;
		for (Window w : Window.getWindows()) {
			progressShowing |= w instanceof CreateWizardWin && w.isShowing();
		}
		SwingUtilities.invokeAndWait(wizard::dispose);
		assertFalse(progressShowing);
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Product Management's Custom Views tab: a listed view renamed in the wizard shows its new name */
	@Test
	public void renamedProductViewShowsItsNewName() throws Exception {
		CustomView view = new ProductCustomView();
		view.setDescript("Product view " + System.nanoTime());
		save(view);
		CustomViewPanel panel = new CustomViewPanel(null);
		try {
			view.setDescript("Renamed view " + System.nanoTime()); // as the wizard's name step leaves it
			panel.customViewUpdated(view); // as CustomViewSystem.updateView tells its listeners
			assertEquals(1, links(panel, view.getDescript()));
		} finally {
			panel.stop();
		}
	}

	/** Product Management's Custom Views tab: a view made after another is deleted is listed once */
	@Test
	public void productViewMadeAfterADeletionIsListedOnce() throws Exception {
		CustomViewPanel panel = new CustomViewPanel(null);
		try {
			panel.customViewRemoved(new ProductCustomView()); // as CustomViewSystem.removeView tells its listeners
			CustomView view = new ProductCustomView();
			view.setDescript("Product view " + System.nanoTime());
			save(view);
			assertEquals(1, links(panel, view.getDescript()));
		} finally {
			panel.stop();
		}
	}

	/** the number of links in c that read text */
	private static int links(Container c, String text) {
		int found = 0;
		for (Component child : c.getComponents()) {
			if (child instanceof HotLinkLabel && text.equals(((HotLinkLabel) child).getText())) {
				found++;
			} else if (child instanceof Container) {
				found += links((Container) child, text);
			}
		}
		return found;
	}
}
