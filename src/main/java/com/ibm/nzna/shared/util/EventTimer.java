/*
 * Runs as a daemon thread that repeatedly sleeps for the interval in milliseconds, increments the
 * tick count and calls clockTick on every registered listener on this thread. It repeats until
 * stopTimer is called; an interrupted sleep still produces a tick.
 */
package com.ibm.nzna.shared.util;

import java.util.Vector;

/**
 * This class generates timer events at regular intervals.
 */

public class EventTimer extends Thread
{
	private int		interval		= 0;
	private volatile boolean	exit			= false;
	private int		clockTickCount	= 0;


	// -------------------------------------------------
	// | Construction                                  |
	// -------------------------------------------------


	Vector listeners = new Vector();

	public EventTimer(int interval) {
		this.interval = interval;
		setDaemon(true);
	}

	public EventTimer(int interval, TimerListener timerListener) {
		this(interval);
		addListener(timerListener);
	}

	public void stopTimer() {
		exit = true;
	}

	public void run() {
		// The volatile exit flag is read only here, so after stopTimer one more tick can still
		// fire.
		while(exit==false) {
			try {
				Thread.sleep(interval);
			} catch(Exception e) {
			}
			clockTickCount++;
			sendEvent();
		}
	}

	public void addListener(TimerListener timerListener) {
		listeners.addElement(timerListener);
	}

	private void sendEvent() {
		// The size is read once per tick, so a listener added during a send is first called on the
		// next tick.
		int listenerCount = listeners.size();
		for(int i=0; i<listenerCount; ++i) {
			((TimerListener)listeners.elementAt(i)).clockTick(this);
		}
	}

	public int getClockTickCount() {
		return(clockTickCount);
	}
}
