package com.ibm.nzna.shared.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * A simple wrapper around the JavaMail API to send a plain text email message.
 *
 */

public class Mail {

  private Message msg = null; // general email message
  static private String mailer = "Mailer 1.0";

  /**
   * constructor
   * 
   * @param from
   *          - string form of email from address
   * @param mailhost
   *          - string form of host name or ip address of smtp server
   * 
   * <br>
   * <br>
   * @exception MessagingException
   */
  public Mail(String from, String mailhost) throws MessagingException {
    // Get system properties
    Properties props = System.getProperties();

    // props is the live JVM-wide system property set, so the host written here persists for the
    // whole process. getDefaultInstance also returns the shared default session, whose properties
    // are fixed by the first call.
    if (mailhost != null) {
      props.put("mail.smtp.host", mailhost);
    }

    // Get a Session object
    Session session = Session.getDefaultInstance(props, null);

    // construct the message
    msg = new MimeMessage(session);

    if (from != null) {
      msg.setFrom(new InternetAddress(from));
    } else {
      // With no sender given, setFrom() takes the default sender from the session properties.
      msg.setFrom();
    }

    msg.setHeader("X-Mailer", mailer);
  }

  /**
   * method to set the recipient
   * 
   * @param to
   *          - string form of email to address
   * <br>
   * <br>
   * @exception MessagingException
   */
  public void setRecipients(String to) throws MessagingException {
    // Non-strict parsing accepts a comma-separated list. Each call replaces any earlier TO
    // recipients, and the same holds for setCC and setBCC.
    msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
  }

  /**
   * method to set the email carbon copy
   * 
   * @param cc
   *          - string form of email address
   * <br>
   * <br>
   * @exception MessagingException
   */
  public void setCC(String cc) throws MessagingException {
    msg.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc, false));
  }

  /**
   * method to set the email blind carbon copy
   * 
   * @param bcc
   *          - string form of email address
   * <br>
   * <br>
   * @exception MessagingException
   */
  public void setBCC(String bcc) throws MessagingException {
    msg.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(bcc, false));
  }

  /**
   * method to set the email message subject
   * 
   * @param subject
   * <br>
   * <br>
   * @exception MessagingException
   */
  public void setSubject(String subject) throws MessagingException {
    msg.setSubject(subject);
  }

  /**
   * method to set the text of the email message
   * 
   * @param text
   * <br>
   * <br>
   * @exception MessagingException
   */
  public void setText(String text) throws MessagingException {
    msg.setText(text);
  }

  /**
   * method to do the actual sending of the message
   * 
   * <br>
   * <br>
   * @exception MessagingException
   */
  public void send() throws MessagingException {
    // The date is stamped at send time. Transport.send saves the message and connects to the SMTP
    // host configured in the session.
    msg.setSentDate(new Date());
    Transport.send(msg);
  }

}
