/*
 * Callback that Timer invokes once per tick, passing the timer itself.
 */
package com.ibm.appsure.app.shared.util;

public interface TimerListener {
    public void clockTick(Timer timer);
}
