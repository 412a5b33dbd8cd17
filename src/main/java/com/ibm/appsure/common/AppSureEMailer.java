/*
 * Sends plain mail through an SMTP server held in a static field, so constructing any instance
 * sets the server that every later static sendMail call uses.
 */
package com.ibm.appsure.common;

public class AppSureEMailer {
    private static String smtpServer = null;
    
    public AppSureEMailer(String _smtpServer) {
        smtpServer = _smtpServer;
    }
    
    public static void sendMail(String toUser, String subject, String body) throws Exception {
        Log.log("Sending eMail to " + toUser + " Subject:" + subject);
        Mail mail = new Mail(null, smtpServer);
        mail.setRecipients(toUser);
        mail.setSubject(subject);
        mail.setText(body);
        mail.send();
    }
}
