package com.ibm.nzna.projects.qit.avalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.DocLink;
import com.ibm.nzna.projects.common.quest.oa.QuestLink;
import com.ibm.nzna.projects.common.quest.oa.QuestLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.LoggedUserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.editors.ActionEditorPanel;
import com.ibm.nzna.projects.qit.avalon.editors.DraftEditPanel;
import com.ibm.nzna.projects.qit.avalon.editors.LinkBinderPanel;
import com.ibm.nzna.projects.qit.avalon.editors.TitleEditPanel;
import com.ibm.nzna.projects.qit.dbgui.CountrySelectPanel;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.spell.SpellPanel;
import com.ibm.nzna.tools.QuestLogon;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Create > Action (job A11): the editor of a new action fills its Action type combo on
 * TypeListRefresher's thread while refreshData selects the new action's (null) type. With the fill
 * finished first, the editor still shows a type and the draft saves.
 */
public class NewActionTypeTest {

	@Test(timeout = 60000)
	public void newActionOpensWithTypeAndSaves() throws Exception {
		QuestLogon.connect();
		QuestLogon.startSystems();
		assertTrue(UserSystem.logonUser("QITUSER", "QITPASSW"));
		ActionDraft action = ActionPublishTest.draft();
		action.setActionType(null);
		ActionEditorPanel editor = new ActionEditorPanel(null, action, ActionEditorPanel.PANEL_DRAFT);
		editor.initialize();
		DraftEditPanel draftPanel = (DraftEditPanel) field(ActionEditorPanel.class, "draftPanel").get(editor);
		JComboBox types = (JComboBox) field(DraftEditPanel.class, "cb_OBJECT_TYPE").get(draftPanel);
		// the type title is set between the fill's start and the selection: wait there for the fill
		((JTitle) field(DraftEditPanel.class, "st_OBJECT_TYPE").get(draftPanel)).getComponent(0)
				.addPropertyChangeListener("text", e -> {
					while (types.getItemCount() == 0) {
						Thread.yield();
					}
				});

		editor.refreshData();
		Method saveData = ActionEditorPanel.class.getDeclaredMethod("saveData");
		saveData.setAccessible(true);
		assertEquals(true, saveData.invoke(editor));
		assertNotNull(action.getActionType());
		assertEquals(0, action.writeToDatabase());
	}

	/**
	 * The editor's Titles tab (TitleEditPanel) for a user who is no brand PM: the default title's text
	 * is locked, and the next title picked can be edited again.
	 */
	@Test(timeout = 60000)
	public void titleAfterDefaultTitleIsEditable() throws Exception {
		QuestLogon.connect();
		QuestLogon.startSystems();
		// the doc class list of the tab, also when an earlier test made the TypeList instance
		TypeList.getInstance().initialize(false);
		LoggedUserRec user = UserSystem.getLoggedUserRec();
		UserSystem.setLoggedUserRec(new LoggedUserRec("QITUSER", "Quest User"));
		try {
			Vector titles = new Vector();
			titles.addElement(new Title("Unplug the computer"));
			titles.addElement(new Title("Restart the computer"));
			TitleEditPanel panel = new TitleEditPanel(1, titles);
			JList list = (JList) field(TitleEditPanel.class, "lb_TITLES").get(panel);
			JTextField text = (JTextField) field(TitleEditPanel.class, "ef_TITLE").get(panel);

			list.setSelectedValue(titles.elementAt(1), false);
			assertEquals(false, text.isEnabled());
			list.setSelectedValue(titles.elementAt(0), false);
			assertTrue(text.isEnabled());
		} finally {
			UserSystem.setLoggedUserRec(user);
		}
	}

	/** The Titles tab's spell check of two titles checks both, the last (default) title too. */
	@Test(timeout = 60000)
	public void spellCheckReachesDefaultTitle() throws Exception {
		QuestLogon.logon();
		QuestLogon.startSystems();
		Vector titles = new Vector();
		titles.addElement(new Title("Unplug the computer"));
		titles.addElement(new Title("Restart the computer"));
		TitleEditPanel panel = new TitleEditPanel(1, titles);
		Vector checked = new Vector();
		SpellPanel spellPanel = new SpellPanel() {
			public void spellCheck(String text) {
				checked.addElement(text);
				panel.spellCheckComplete(false); // as the spell panel reports a title without errors
			}
		};
		Method spellCheck = TitleEditPanel.class.getDeclaredMethod("spellCheck", JTabbedPane.class, SpellPanel.class);
		spellCheck.setAccessible(true);
		spellCheck.invoke(panel, new JTabbedPane(), spellPanel);

		assertEquals(2, checked.size());
		assertEquals("Restart the computer", checked.elementAt(1));
	}

	/**
	 * The Links tab (LinkBinderPanel): a link to a Quest document, picked in the list, keeps the
	 * document's countries, so its countries and doc class cannot be edited.
	 */
	@Test(timeout = 60000)
	public void linkToDocumentIsLocked() throws Exception {
		QuestLogon.connect();
		QuestLogon.startSystems();
		QuestLinkDraft draft = new QuestLinkDraft(1, "Power supply");
		draft.setDbUser("QITUSER");
		assertEquals(0, draft.writeToDatabase());
		assertTrue(draft.publish());
		int linkInd = ((QuestLinkDraft) QuestLinkDraft.readFromDatabase(draft.getInd(), 1)).getActiveLinkInd();
		LinkBinderPanel panel = new LinkBinderPanel();
		panel.setLinks(new Vector(java.util.Collections.singletonList(new DocLink(new QuestLink(linkInd)))));
		MultiList list = (MultiList) field(LinkBinderPanel.class, "cnr_LINKS").get(panel);
		CountrySelectPanel countries = (CountrySelectPanel) field(LinkBinderPanel.class, "countrySelectPanel").get(panel);
		list.setSelectedItem(list.getData().elementAt(0), true);
		for (int i = 0; i < 50 && countries.isEnabled(); i++) {
			Thread.sleep(100); // the list tells the panel of the selection on its own thread
		}

		assertFalse(countries.isEnabled());
	}

	private static Field field(Class type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
