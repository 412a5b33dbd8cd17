/*
 * Daemon thread that, until stopTimer is called, repeatedly sleeps for interval milliseconds,
 * bumps a tick count and calls clockTick on every listener in insertion order, on the timer thread
 * itself.
 */
package com.ibm.appsure.app.shared.util;

import java.util.Vector;

public class Timer extends Thread {

    private int interval=0;
    /**
     * Volatile so a stop requested from another thread is seen; run checks it only between ticks,
     * so one more tick may still fire after stopTimer.
     */
    private volatile boolean exit = false;
	private int clockTickCount = 0;

    Vector listeners = new Vector();

    public void stopTimer() {
        exit = true;
    }

    public void run() {
        while (exit == false) {
            try {sleep(interval);} catch (Exception e) {}
            clockTickCount++;
            sendEvent();
        }
    }

    public void addListener(TimerListener listener) {
        listeners.addElement(listener);
    }

    private final void sendEvent() {
        int size = listeners.size();

        for(int i = 0; i < size; i++) {
            ((TimerListener)listeners.elementAt(i)).clockTick(this);
        }
    }

    public int getClockTickCount() {
        return clockTickCount;
    }

    public Timer(int interval) {
        this.interval = interval;
        this.setDaemon(true);
    }

    public Timer(int interval, TimerListener listener) {
        this(interval);
        this.addListener(listener);
    }
}
