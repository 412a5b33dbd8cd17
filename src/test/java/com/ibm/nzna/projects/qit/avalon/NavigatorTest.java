/*
 * Builds navigator views with OAViews.getJTreeModel, which takes a view class name and a brand
 * record, and checks the resulting trees. Each tree node's SQL is fed to OASQL list readers to see
 * what a branch would show. Each test logs on and creates the shared TypeList, PropertySystem and,
 * where a panel is built, ImageSystem before any view or panel. Two tests change shared state, the
 * geography type list and rows in OA.ACTION and OA.ACTIONTITLE, and undo it in finally blocks so
 * later tests start from the seed. The event-thread test listens on the tree model and records
 * which thread fired the change.
 */
package com.ibm.nzna.projects.qit.avalon;

import static com.ibm.nzna.tools.RunProgram.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.avalon.base.ActionDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.OACustomView;
import com.ibm.nzna.projects.qit.avalon.base.QuestionDisplayRec;
import com.ibm.nzna.projects.qit.avalon.oanav.OANavNavPanel;
import com.ibm.nzna.projects.qit.avalon.oanav.RefreshTreeViewThread;
import com.ibm.nzna.projects.qit.avalon.oanav.views.OAViews;
import com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedAction;
import com.ibm.nzna.projects.qit.avalon.sql.OASQL;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.ViewTreeNode;
import com.ibm.nzna.tools.QuestLogon;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * Browsing (job A11) as the Avalon navigator starts for a user with no default brand: the first
 * entry of the brand list, "All", builds the active actions view over every brand.
 */
public class NavigatorTest {

	@Test
	public void allBrandsViewIsBuilt() throws Exception {
		QuestLogon.logon();
		new TypeList().initialize(false);
		new PropertySystem();
		new ImageSystem();
		// The panel is created only after the type list and property and image systems exist, and
		// its brand combo is read only after initialize.
		OANavNavPanel nav = new OANavNavPanel(null);
		nav.initialize();
		// cb_BRANDS is private, so reflection reads it; its entries are cast to TypeCategoryRec,
		// and index 0 is the entry a user without a default brand starts on.
		Field brands = OANavNavPanel.class.getDeclaredField("cb_BRANDS");
		brands.setAccessible(true);
		TypeCategoryRec all = (TypeCategoryRec) ((JComboBox) brands.get(nav)).getItemAt(0);

		// The view is picked by its fully qualified class name, and the brand record passed with
		// it scopes the tree.
		DefaultTreeModel model = OAViews.getJTreeModel("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewActionTitle", all);
		assertNotNull(model);
		// the first geography's "All" node reads the seed actions
		ViewTreeNode allCountries = (ViewTreeNode) ((TreeNode) model.getChild(model.getRoot(), 0)).getChildAt(0);
		// The All node's SQL must return at least one row, so this check depends on seed actions
		// in the database.
		assertTrue(OASQL.readActionList(allCountries.toSQL()).size() > 0);
	}

	/** A geography list holding the skipped geography (ind 6) first still builds one branch per other geography. */
	@Test
	public void skippedGeoFirstStillBuildsTheOthers() throws Exception {
		QuestLogon.logon();
		TypeList.getInstance().initialize(false);
		new PropertySystem();
		// Type list 6 holds TypeGeoRec entries; the copy puts the one with ind 6 first and keeps
		// the others in their original order.
		Vector geos = TypeList.getInstance().getTypeList(6);
		Vector skippedFirst = new Vector();
		for (int i = 0; i < geos.size(); i++) {
			TypeGeoRec geo = (TypeGeoRec) geos.elementAt(i);
			if (geo.getInd() == 6) {
				skippedFirst.insertElementAt(geo, 0);
			} else {
				skippedFirst.addElement(geo);
			}
		}
		// This guards that geography 6 was really in the list; otherwise the reordering would test
		// nothing.
		assertEquals(6, ((TypeGeoRec) skippedFirst.elementAt(0)).getInd());
		// replaceList swaps the shared list every later view reads, so the finally block puts back
		// the original vector even when an assert fails.
		TypeList.replaceList(skippedFirst, 6);
		try {
			DefaultTreeModel model = OAViews.getJTreeModel("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewActionTitle", new TypeCategoryRec(-1));
			assertNotNull(model);
			// One branch is expected per geography except ind 6: with five geographies including
			// 6, the root has four children.
			assertEquals(skippedFirst.size() - 1, ((TreeNode) model.getRoot()).getChildCount());
		} finally {
			TypeList.replaceList(geos, 6);
		}
	}

	/** The CPR question view's Americas branch lists the seed's root question, filed for country 110 of the Americas. */
	@Test
	public void cprQuestionBranchListsItsGeosQuestions() throws Exception {
		QuestLogon.logon();
		TypeList.getInstance().initialize(false);
		new PropertySystem();
		// The geography with ind 1 in list 6 gives the label the branch is found by.
		String americas = TypeList.getInstance().objectFromInd(1, 6).toString();
		DefaultTreeModel model = OAViews.getJTreeModel("com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRQuestion", new TypeCategoryRec(-1));
		TreeNode root = (TreeNode) model.getRoot();
		ViewTreeNode branch = null;
		for (int i = 0; i < root.getChildCount(); i++) {
			// Branches are matched by label text; branch stays null if none matches, which the
			// next assert reports.
			if (root.getChildAt(i).toString().equals(americas)) {
				branch = (ViewTreeNode) root.getChildAt(i);
			}
		}
		assertNotNull(branch);

		boolean listed = false;
		Vector questions = OASQL.readQuestionList(branch.toSQL());
		// The null guard makes an empty read fail at the assert rather than throw.
		for (int i = 0; questions != null && i < questions.size(); i++) {
			listed |= ((QuestionDisplayRec) questions.elementAt(i)).getQuestionInd() == 1;
		}
		assertTrue(listed);
	}

	/** Two orphaned actions with two titles each: the second action lists its other title too. */
	@Test
	public void secondOrphanedActionKeepsItsOtherTitle() throws Exception {
		QuestLogon.logon();
		// Title inds are derived from the action ind, so no rows collide: action 889501 gets
		// titles 8895011 and 8895012.
		for (int ind = 889501; ind <= 889502; ind++) {
			sql("INSERT INTO OA.ACTION (ACTIONIND, ACTIONTYPEIND, BRANDIND, DOCCLASSIND, ARCHIVED, DBUSER, OPENDRAFT) VALUES (" + ind + ", 1, 1, 3, 'N', 'QUEST', 'N')",
				"INSERT INTO OA.ACTIONTITLE (ACTIONTITLEIND, ACTIONIND, SORTORDER, TITLE, LANGUAGEIND, DOCCLASSIND, DBUSER) VALUES ("
					+ (ind * 10 + 1) + ", " + ind + ", 1, 'Update the BIOS', 1, 3, 'QUEST'), ("
					+ (ind * 10 + 2) + ", " + ind + ", 2, 'Flash the BIOS', 1, 3, 'QUEST')");
		}
		// The finally block deletes the titles before their actions, and does so even when the
		// count check fails.
		try {
			// The orphaned-action view is built directly; its root's first child is the node whose
			// SQL lists those actions.
			ViewTreeNode orphaned = (ViewTreeNode) ((TreeNode) new ViewOrphanedAction().getJTreeModel().getRoot()).getChildAt(0);
			Vector actions = OASQL.readActionList(orphaned.toSQL());
			int titles = 0;
			for (int i = 0; i < actions.size(); i++) {
				ActionDisplayRec action = (ActionDisplayRec) actions.elementAt(i);
				if (action.getActionInd() == 889502) {
					// The action's own row counts as one title and each child as another, so a
					// second title that is missing from the children leaves 1.
					titles = 1 + (action.containsChildren() ? action.getChildren().size() : 0);
				}
			}
			assertEquals(2, titles);
		} finally {
			sql("DELETE FROM OA.ACTIONTITLE WHERE ACTIONIND IN (889501, 889502)", "DELETE FROM OA.ACTION WHERE ACTIONIND IN (889501, 889502)");
		}
	}

	/** A question branch expanded in the navigator is filled from the database on the event thread. */
	@Test(timeout = 60000)
	public void expandedBranchIsFilledOnTheEventThread() throws Exception {
		QuestLogon.logon();
		QuestLogon.startSystems();
		String view = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewQuestionTitle";
		DefaultTreeModel model = OAViews.getJTreeModel(view, new TypeCategoryRec(-1));
		TreeNode all = ((TreeNode) model.getChild(model.getRoot(), 0)).getChildAt(0);
		// The listener is called from another thread, so a synchronized Vector carries its result
		// back to the polling loop.
		Vector<Boolean> onEventThread = new Vector<Boolean>();
		model.addTreeModelListener(new TreeModelListener() {
			public void treeNodesChanged(TreeModelEvent e) {}
			public void treeNodesInserted(TreeModelEvent e) {}
			public void treeNodesRemoved(TreeModelEvent e) {}
			// Only structure changes are recorded, each with whether the event dispatch thread
			// delivered it.
			public void treeStructureChanged(TreeModelEvent e) { onEventThread.add(SwingUtilities.isEventDispatchThread()); }
		});
		// Nothing else is called on the refresh thread object; the loop below waits for its first
		// structure change, bounded by the 60-second timeout.
		new RefreshTreeViewThread(new AppDefaultWin(), model, new TreePath(model.getPathToRoot(all)), view, null);
		while (onEventThread.isEmpty()) {
			Thread.sleep(100);
		}
		// Only the first recorded event is checked.
		assertTrue(onEventThread.get(0));
		assertTrue(all.getChildCount() > 0);
	}

	/** A custom view removed, added again under the same name and removed again leaves no label behind. */
	@Test
	public void customViewAddedAgainIsRemoved() throws Exception {
		QuestLogon.logon();
		TypeList.getInstance().initialize(false);
		new PropertySystem();
		new ImageSystem();
		OANavNavPanel nav = new OANavNavPanel(null);
		nav.initialize();
		OACustomView view = new OACustomView(3);
		view.setDescript("Open fixes");

		// Adding and removing twice checks that a second add under the same name does not leave a
		// label the second remove misses.
		nav.customViewAdded(view);
		nav.customViewRemoved(view);
		nav.customViewAdded(view);
		nav.customViewRemoved(view);
		assertNull(nav.hotLinkFromCustomView(view));
		// stop is skipped if the assert before it fails.
		nav.stop();
	}

	/** A custom view renamed in the custom view wizard shows its new name in the navigator. */
	@Test
	public void renamedCustomViewShowsItsNewName() throws Exception {
		QuestLogon.logon();
		TypeList.getInstance().initialize(false);
		new PropertySystem();
		new ImageSystem();
		OANavNavPanel nav = new OANavNavPanel(null);
		nav.initialize();
		OACustomView view = new OACustomView(3);
		view.setDescript("Open fixes");

		nav.customViewAdded(view);
		view.setDescript("Closed fixes"); // as the wizard's name step leaves it
		nav.customViewUpdated(view); // as CustomViewSystem.updateView tells its listeners
		assertNotNull(nav.hotLinkFromCustomView(view));
		// The hot link's label must follow the view's new description, not the text it had when
		// added.
		assertEquals("Closed fixes", nav.hotLinkFromCustomView(view).getText());
		nav.stop();
	}
}
