package com.ibm.nzna.shared.ftp.FTP;

import com.ibm.nzna.shared.util.Text;

// This class represents a simple progress bar that can hook up
// with an Ftp.  This progress bar displays the number of bytes
// sent during a file transfer.
//---------------------------------------------------------------------------

public class FTPProgressBar extends javax.swing.JPanel implements FtpListener {

  /**
   * Maximum and value are set from each TransferEvent; the maximum is never reset between
   * transfers.
   */
  private javax.swing.JProgressBar progressBar = new javax.swing.JProgressBar();
  private javax.swing.JLabel stats = new javax.swing.JLabel();

  /**
   * Create an empty FTPProgressBar.  Note that the ftp object must be explicitly set if this
   * this constructor is used.
   */
  public FTPProgressBar() {
    super();
    initialize();
  }

  /**
   * Create an FTPProgressBar.
   */
  public FTPProgressBar(Ftp ftp) {
    super();
    setFtp(ftp);
    initialize();
  }

  /**
   * initialize this panel
   */
  private void initialize() {
    setLayout(new java.awt.BorderLayout());
    add(stats,java.awt.BorderLayout.NORTH);
    add(progressBar,java.awt.BorderLayout.SOUTH);
  }

  /**
   * Sets the ftp for this panel.
   */
  public void setFtp(Ftp ftp) {
    // A null argument only clears the display; it never detaches this panel from an Ftp set
    // earlier.
    if (ftp != null) {
      ftp.addFtpListener(this);
    } else {
      stats.setText("");
      progressBar.setValue(0);
    }
  }

  // flesh out the neccesary FTPListener methods
  public void transferEnded(TransferEvent e) {
    progressBar.setValue((int)e.getFilesize());
    stats.setText(Text.formatNumber(e.getFilesize())+" bytes sent");
  }
  public void transferProgress(TransferEvent e) {
    // The maximum must be set before the value because JProgressBar clamps the value to its
    // current range. In the other order the value would be capped at the old maximum.
    progressBar.setMaximum((int)e.getFilesize());
    progressBar.setValue((int)e.getByteCount());
    // Rate is divided by 1024 before formatting.
    stats.setText(Text.formatNumber(e.getByteCount())+" of "+Text.formatNumber(e.getFilesize())+" bytes sent"+" at "+Text.formatNumber(e.getTransferRate()/1024)+"(Kbps)");
  }
  public void transferStarted(TransferEvent e) {
    stats.setText("");
    progressBar.setValue(0);
  }
  public void ftpReply(ReplyEvent e) {
    // ignore
  }
}
