package com.ibm.nzna.shared.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;

import stubs.hosts.HostServers;

/**
 * Mail sends a message (as the debug sender does) that the stand-in SMTP server receives; the
 * server is started here on a free port, given to JavaMail by mail.smtp.port.
 */
public class MailTest {

	private GreenMail smtp;

	@Before
	public void startServer() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		smtp = HostServers.startSmtp(port, null);
		System.setProperty("mail.smtp.port", String.valueOf(port));
	}

	@After
	public void stopServer() {
		System.clearProperty("mail.smtp.port");
		smtp.stop();
	}

	@Test
	public void sendReachesServer() throws Exception {
		Mail mail = new Mail("tester@mail.example", "mail.example");
		mail.setRecipients("quest.debug@mail.example");
		mail.setSubject("quest.debug");
		mail.setText("debug log");
		mail.send();

		assertTrue(smtp.waitForIncomingEmail(10000, 1));
		MimeMessage received = smtp.getReceivedMessages()[0];
		assertEquals("quest.debug", received.getSubject());
		assertEquals("quest.debug@mail.example", received.getRecipients(Message.RecipientType.TO)[0].toString());
		assertTrue(((String) received.getContent()).contains("debug log"));
	}
}
