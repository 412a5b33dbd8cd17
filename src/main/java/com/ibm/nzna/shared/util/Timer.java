/*
 * Sleeps for the given number of milliseconds, then bumps a tick count and calls clockTick on each
 * registered listener, in the order they were added, on this thread, repeating until stopTimer is
 * called.
 */
package com.ibm.nzna.shared.util;

import java.util.Vector;

/**
 * Daemon thread that notifies its listeners at a rough interval.
 *
 */
public class Timer extends Thread
{
	private int interval = 0;
	private volatile boolean exit = false;
	private int clockTickCount = 0;
	Vector listeners = new Vector();

	public void stopTimer()
	{
		// The flag is checked only between ticks, so a sleep already under way still ends with one
		// more tick.
		exit = true;
	}


	public void run()
	{
		while( !exit )
		{
			try
			{
				Thread.sleep( interval );
			}
			catch( Exception e )
			{
				// an interrupted sleep just ticks early
			}

			clockTickCount ++;

			sendEvent();
		}
	}


	public void addListener( TimerListener tl )
	{
		listeners.addElement( tl );
	}


	private void sendEvent()
	{
		int size = listeners.size();

		for( int i = 0; i < size; i ++ )
			( ( TimerListener )listeners.elementAt( i ) ).clockTick( this );
	}


	public int getClockTickCount()
	{
		return clockTickCount;
	}


	public Timer( int i )
	{
		interval = i;
		// As a daemon thread, a running timer does not keep the JVM from exiting.
		setDaemon( true );
	}


	public Timer( int i, TimerListener tl )
	{
		this( i );
		addListener( tl );
	}
}
