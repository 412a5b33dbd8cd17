package com.ibm.nzna.shared.util;

/**
 * An interface that objects wanting to receive asynchronous timer updates
 * can talk into.
 */
public interface TimerListener {
  /**
   * Is called everytime the clock ticks.
   */
  public void clockTick(EventTimer timer);
}
