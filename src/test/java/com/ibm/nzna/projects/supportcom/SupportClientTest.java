package com.ibm.nzna.projects.supportcom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.shared.gui.wizard.Wizard;

import java.awt.Component;
import java.awt.Container;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The Support.com wizard opens on its welcome step; Next shows the step with the three choices, Back returns. */
public class SupportClientTest {

	@Test
	public void nextShowsTheChoices() throws Exception {
		final SupportClient[] client = new SupportClient[1];
		SwingUtilities.invokeAndWait(() -> client[0] = new SupportClient());
		try {
			Wizard wizard = (Wizard) find(client[0].getContentPane(), Wizard.class, null);
			Object welcome = wizard.getCurrentStep();
			SwingUtilities.invokeAndWait(() -> client[0].nextPerformed(null));
			assertTrue(wizard.getCurrentStep() instanceof BeginWizardStep);
			assertTrue(find(wizard, AbstractButton.class, "Undo previous fix").isShowing());
			SwingUtilities.invokeAndWait(() -> client[0].backPerformed(null));
			assertEquals(welcome, wizard.getCurrentStep());
		} finally {
			client[0].dispose();
		}
	}

	private static Component find(Container c, Class<?> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
				return child;
			}
			if (child instanceof Container) {
				Component found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
