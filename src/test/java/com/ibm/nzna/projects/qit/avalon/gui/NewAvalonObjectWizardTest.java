/*
 * Opens the Create > Symptom wizard and cancels it from its title page, checking that the dialog
 * is disposed. The wizard is built on its own thread, and QuestLogon.showing hands back the dialog
 * once it is on screen. The test then advances one step, clicks Cancel through the event thread
 * and polls until the dialog stops being displayable.
 */
package com.ibm.nzna.projects.qit.avalon.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.ThemeSystem;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.tools.QuestLogon;

import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Avalon Create > Symptom: Cancel on the wizard's title page closes the wizard. The button fires on
 * its own thread (DButton) while the event thread disposes the dialog.
 */
public class NewAvalonObjectWizardTest {

	@Test
	public void cancelOnTitlePageCloses() throws Exception {
		// Logon and the property, image, theme and font systems are set up before any wizard
		// window is built.
		QuestLogon.logon();
		new PropertySystem();
		new ImageSystem();
		new ThemeSystem();
		new FontSystem();
		AppDefaultWin parent = new AppDefaultWin();
		// Building the wizard on another thread lets the test go on while the dialog is shown.
		new Thread(() -> new NewAvalonObjectWizard(parent, 5)).start();
		NewAvalonObjectWizard dialog = (NewAvalonObjectWizard) QuestLogon.showing(NewAvalonObjectWizard.class);
		Wizard wizard = (Wizard) dialog.getContentPane().getComponent(0);
		// One processNext moves from the first step to the title step, which the assert confirms.
		wizard.processNext();
		assertTrue(wizard.getCurrentStep() instanceof NewAvalonObjectTitleStep);

		Field cancel = Wizard.class.getDeclaredField("pb_CANCEL");
		cancel.setAccessible(true);
		// The private Cancel button is reached by reflection, and its click is posted to the event
		// thread with invokeLater.
		SwingUtilities.invokeLater(((AbstractButton) cancel.get(wizard))::doClick);
		// The loop polls at most 100 times at 100 ms, so the dialog has about 10 seconds to be
		// disposed.
		for (int i = 0; i < 100 && dialog.isDisplayable(); i++) {
			Thread.sleep(100);
		}
		assertFalse("wizard closed", dialog.isDisplayable());
	}
}
