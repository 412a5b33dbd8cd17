package com.ibm.nzna.projects.qit.avalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.editors.ActionEditorPanel;
import com.ibm.nzna.projects.qit.avalon.editors.DraftEditPanel;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.tools.QuestLogon;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.JComboBox;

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

	private static Field field(Class type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
