package com.torritix.b.event;

/**
 * <p>Title: StatusEventListener</p>
 * <p>Description: Listener that listens to events for the status bar.</p>
 *
 */
public interface StatusEventListener {

  /**
   * Set the text for the status bar.
   *
   * @param str Text to be set.
   */
  public void setText(String str);

  /**
   * Set the value for the progress in the status bar.
   * 
   * @param val Value for the progress.
   * @param max Maximum value for the progress.
   */
  public void setProgress(int val, int max);
}
