package com.ibm.nzna.shared.ftp.FTP;

import com.ibm.nzna.shared.ftp.FtpError;

import java.io.File;
import java.io.IOException;

/**
 * The parent class for all Ftp data transfer to and from files.
 */

public abstract class FileTransfer extends Transfer {
  /** A reference to the local file */
  protected File localFile;
  /** A reference to the remote file's name */
  protected String remoteName;
  /** A reference to the restart flag */
  protected boolean restart = false;
  /**
   * Constructor for the FileTranser object
   *
   * @param ftp An Ftp client
   * @param localFile A local file for the transfer
   * @param remoteName An remote  file
   * @param command The command line
   */
  public FileTransfer(Ftp ftp, File localFile, String remoteName, String command) {
    super(ftp, command);
    this.localFile = localFile;
    this.remoteName = remoteName;
  }
  /**
   * Checks whether or not this transfer is restartable.
   *
   * @return true if this transfer is restartable
   */
  public boolean isRestartable() {
    // Only a non-null state reporting 3 or 4 allows a restart; any other state, or no state, gives
    // false.
    if (state != null && (state.getState() == 4 || state.getState() == 3)) {
      return true;
    }
    return false;
  }
  /**
   * Attempt to restart this transfer if it is restartable.
   *
   * @exception IOException if the attempt to communicate with the server
   * fails
   * @exception FtpError on de-facto Ftp errors.
   */
  public void restart()
				throws IOException,
					   FtpError {
    if (isRestartable()) {
      // The flag is set before start() so it is in place when the transfer runs again; nothing
      // shown here clears it.
      restart = true;
      start();
    }
  }
  /**
   * Get the remote file size from the "(... bytes)" part of the last reply.
   *
   * @return file size in bytes (or -1 if an error reading the size)
   */
  protected int getHostFileSize() {
    int size = -1;
    String lastReplyMessage;
    try {
      lastReplyMessage = ftp.getReply().getMessage();
      // This reads the digits just before the last " bytes)". For "... (1234 bytes)" the backward
      // scan stops at "(" and yields 1234. A null reply, a missing marker (pos becomes -2) or no
      // digits throws inside the try and leaves -1.
      int pos = lastReplyMessage.lastIndexOf(" bytes)");
      pos--;
      while (Character.isDigit(lastReplyMessage.charAt(pos))) {
        pos--;
      }
      pos++;
      size = Integer.parseInt(lastReplyMessage.substring(pos,pos+(lastReplyMessage.lastIndexOf(" bytes)") - pos)));
    } catch (Exception e) {
    }
    return size;
  }
}
