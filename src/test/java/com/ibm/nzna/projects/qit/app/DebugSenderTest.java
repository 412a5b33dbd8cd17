package com.ibm.nzna.projects.qit.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardEvent;
import com.ibm.nzna.shared.gui.wizard.WizardListener;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;

import javax.mail.internet.MimeMessage;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.ibm.nzna.tools.QuestLogon;

import stubs.hosts.HostServers;

/**
 * Debug > Send debug (job A5): Next from the information step of the wizard mails quest.debug
 * once to IT_DEBUG_EMAIL through the IT_DEBUG_SMTP host (the constants of the DB2 stand-in,
 * stubs/start-hosts.sh); the SMTP stand-in runs here on a free port, given by mail.smtp.port.
 */
public class DebugSenderTest {

	private GreenMail smtp;
	private final File debugFile = new File("quest.debug");

	@After
	public void stop() {
		System.clearProperty("mail.smtp.port");
		if (smtp != null) {
			smtp.stop();
		}
		debugFile.delete();
	}

	@Test
	public void nextMailsTheDebugLogOnce() throws Exception {
		QuestLogon.connect();
		assertTrue(Constants.refreshConstants(null));
		LoggedUserRec user = new LoggedUserRec("QITUSER", "");
		user.setPassword("QITPASSW");
		assertEquals(UserRec.LOGIN_OK, user.login());
		UserSystem.setLoggedUserRec(user);

		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		smtp = HostServers.startSmtp(port, null);
		System.setProperty("mail.smtp.port", String.valueOf(port));
		try (FileWriter w = new FileWriter(debugFile)) {
			w.write("Connecting to jdbc:db2://DBSERVER.EXAMPLE:5703/QUESTDEV");
		}

		// the wizard of DebugSenderWizard: welcome, information, process (which sends)
		final DebugSenderInfoStep infoStep = new DebugSenderInfoStep();
		final DebugSenderProcessStep processStep = new DebugSenderProcessStep(infoStep);
		final Wizard wizard = new Wizard();
		wizard.addWizardListener(new WizardListener() {
			public void nextPerformed(WizardEvent we) {
				if (wizard.getCurrentStep() == infoStep) {
					wizard.setCurrentStep(processStep);
				}
			}
			public void cancelPerformed(WizardEvent we) {}
			public void finishPerformed(WizardEvent we) {}
			public void backPerformed(WizardEvent we) {}
		});
		wizard.setCurrentStep(infoStep);
		// the step is shown (and refreshed) before the user fills in the PR number and the
		// description and presses Next
		Thread.sleep(1000);
		for (Component c : infoStep.getComponents()) {
			if (c instanceof JTextField) {
				((JTextField) c).setText("12345");
			} else if (c instanceof JScrollPane) {
				((JTextArea) ((JScrollPane) c).getViewport().getView()).setText("Quest stops after the logon");
			}
		}
		wizard.processNext();

		assertTrue(smtp.waitForIncomingEmail(10000, 1));
		Thread.sleep(2000);
		assertEquals(1, smtp.getReceivedMessages().length);
		MimeMessage mail = smtp.getReceivedMessages()[0];
		assertEquals(Constants.getStrConst("IT_DEBUG_EMAIL"), mail.getAllRecipients()[0].toString());
		assertTrue(((String) mail.getContent()).contains("jdbc:db2://DBSERVER.EXAMPLE:5703/QUESTDEV"));
	}
}
