package com.ibm.nzna.projects.qit.admin.property;

import static org.junit.Assert.assertEquals;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.tools.QuestLogon;

import java.lang.reflect.Field;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * Global properties (job A12): listing the constants through the Graphics filter leaves the
 * program's constants whole, so the CLIO host is still known afterwards.
 */
public class PropertyFilterTest {

	@Test
	public void filterLeavesConstantsWhole() throws Exception {
		QuestLogon.logon();
		new PropertySystem();
		new ImageSystem();
		new ThemeSystem();
		new FontSystem();
		PropertyPanel panel = new PropertyPanel();
		panel.initialize();
		new AppDefaultWin().getContentPane().add(panel);
		Field filter = PropertyPanel.class.getDeclaredField("cb_FILTER_BY");
		filter.setAccessible(true);
		((JComboBox) filter.get(panel)).setSelectedItem("Graphics");

		panel.refresh();

		assertEquals("dbserver.example", Constants.getStrConst("IT_CLIOSERVER"));
	}
}
