package com.torritix.b.event;

import com.torritix.b.gui.AppPanel;

/**
 * <p>Title: AppPanelEventListener</p>
 * <p>Description: Listens to the initialization complete event.</p>
 *
 */
public interface AppPanelEventListener {
  /**
   * An event that is fired when an <code>AppPanel</code> completes initialization.
   *
   * @param ap <code>AppPanel</code> that completed initialization.
   */
  public void appPanelInitializeComplete(AppPanel ap);
}
