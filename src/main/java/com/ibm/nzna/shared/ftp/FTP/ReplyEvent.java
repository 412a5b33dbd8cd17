package com.ibm.nzna.shared.ftp.FTP;

import com.ibm.nzna.shared.ftp.FtpReply;

import java.util.EventObject;

/**
 * ReplyEvent encapsulates the reply object sent from the server inside a ReplyListener
 * event.
 */
public class ReplyEvent extends EventObject {

    /**
     * Set only by the constructor and exposed read-only through getReply.
     */
    protected FtpReply reply;

    public ReplyEvent(Object source, FtpReply reply) {
        super(source);
        this.reply = reply;
    }

    public FtpReply getReply() {
        return reply;
    }
}
