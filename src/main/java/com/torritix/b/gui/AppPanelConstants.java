package com.torritix.b.gui;

/**
 *
 * <p>Title: AppPanelConstants</p>
 * <p>Description: Constants for the <code>AppPanel</code>.</p>
 *
 */

interface AppPanelConstants {

  /**
   * Initialization of the <code>AppPanel</code> starts.
   */
  public String INITIALIZE = "INIT";

  /**
   * A <code>initializationComplete</code> event is fired, when initialization
   * is completed.
   */
  public String EVENT_INITIALIZE_COMPLETE = "EIC";
}
