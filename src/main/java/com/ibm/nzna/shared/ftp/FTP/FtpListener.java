package com.ibm.nzna.shared.ftp.FTP;

import java.util.EventListener;

/**
 * An event listener inteface to trap the generic events dispactched
 * by the FTP bean.  Implement this interface to receive the events
 * corresponding both to the progress of a file transfer and status messages
 *
 */
public interface FtpListener
	extends EventListener {
	/**
	 * Called for each reply received from the FTP server.
	 *
	 * @param e A ReplyEvent, representing a reply sent during FTP
	 */
	public void ftpReply(ReplyEvent e);

	/**
	 * Called at the start, during and at the end of a data transfer.
	 *
	 * @see Ftp
	 */
	public void transferStarted(TransferEvent e);
	/**
	 * Ftp calls these outside its lock, in the order listeners were added. A listener added twice
	 * is called twice.
	 */
	public void transferProgress(TransferEvent e);
	public void transferEnded(TransferEvent e);
}
