package com.ibm.appsure.common;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * <p>Title: Mail.java</p>
 * <p>Description: Send mail using Sun's MAIL API.</p>
 * 
 */
public class Mail {
	
	private Message msg = null;
	private static String mailer = "Mailer 1.0";

	/**
	 * props is the JVM's own system property set, so setting the host changes it for the whole
	 * process. A null mailhost keeps whatever host is already there.
	 */
	public Mail( String from, String mailhost ) throws MessagingException {
		//Get system properties
	    Properties props = System.getProperties();
	
	    //Setup mail server
	    if(mailhost != null)
	       props.put("mail.smtp.host", mailhost);
	 
	    // Get session
	    Session session = Session.getDefaultInstance(props, null);
	
	    // Define message
	    msg = new MimeMessage(session);


	    // Set the from address
        if( from != null ) {
        	msg.setFrom( new InternetAddress( from ) );
        } else {
        	// With no argument, the sender address comes from the session properties.
        	msg.setFrom();
        }    
    
	    // Set the X-Mailer header
		msg.setHeader("X-Mailer", mailer);
	}

	/**
	 * <P>Addresses delimited by Comma.</P>
	 * @param    to        To Address
	 */ 
	public void setRecipients(String to) throws javax.mail.MessagingException {
		// Parse recipients
		msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));        
	}
	
	/**
	 * <p>Addresses delimited by Comma.</p>
	 * @param    cc        CC Address
	 */ 
	public void setCC(String cc) throws javax.mail.MessagingException {
		msg.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc, false));        
	}
	
	/**
	 * <p>Addresses delimited by Comma.</p>
	 * @param    bcc       BCC Address
	 */ 
	public void setBCC(String bcc) throws javax.mail.MessagingException {
	    msg.setRecipients(Message.RecipientType.BCC, InternetAddress.parse(bcc, false));        
	}
	
	/**
	 * <p>Creates the message subject.</p>
	 * @param    subject   mssage subject
	 */ 
	public void setSubject(String subject) throws javax.mail.MessagingException {
		msg.setSubject(subject);
	}
	
	/**
	 * <p>Sets the body text of the message.</p>
	 * @param    text      mssage text
	 */ 
	public void setText(String text) throws javax.mail.MessagingException {
		msg.setText(text);
	}
	
	/**
	 * <p>Sends the mail message.</p>
	 */ 
	public void send() throws javax.mail.MessagingException {
		// Send the message
		msg.setSentDate(new Date());
		Transport.send( msg );
	}
	
	
}
