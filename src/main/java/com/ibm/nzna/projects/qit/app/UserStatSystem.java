/*
 * Keeps a list of UserStatRec counters for the current day and persists them, with the date they
 * belong to, to two files through QuestUtil. The constructor registers the singleton, sets today's
 * date and loads the list, zeroing every value when the stored date is not today. addStatistic and
 * incrementStatus change the shared list, rewrite both files, then start a thread named
 * THREAD_FIRESTATUPDATE on the singleton whose run() notifies the listeners. The static methods
 * use statVec and the instance set by the constructor, so it must run first.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;

/**
 * maintains the user quest-gui-statistics of it's current user, and any resources which come from that
 *
 */
public class UserStatSystem implements Runnable {
	/**
	 * Thread name that run() checks; both notification threads are started with it, so one
	 * Runnable picks its work by name.
	 */
	private final static String THREAD_FIRESTATUPDATE = "FSU";

	/**
	 * Shared UserStatRec list, set by the constructor; the static methods dereference it without a
	 * null check.
	 */
	private static Vector statVec = null;
	/**
	 * Date the stored values belong to; written with the list and compared with today to decide
	 * when to zero them.
	 */
	private static String currentStatDate = null;

	private static String USERSTAT_FILE = "quest.userstat";
	private static String USERSTATDATE_FILE = "quest.userstat_date";

	// Singleton class.
	private static UserStatSystem instance = null;
	/**
	 * Created on the first add, so run() and the remove method must allow it to be null.
	 */
	private Vector listenerVec = null;


	/**
	 * currentStatDate is set before createFromDisk because the load compares the stored date with
	 * it.
	 */
	public UserStatSystem() {
		instance = this;

		currentStatDate = new CDate(CDate.DATE_DATE).today();

		createFromDisk();
	}

	/**
	 * creates the statistics from disk
	 *
	 */
	private void createFromDisk() {
		// A missing file reads as null: no list starts an empty one, and no stored date keeps the
		// values as read.
		Vector vec = (Vector) QuestUtil.readObjectFromDisk(USERSTAT_FILE);
		String date = (String) QuestUtil.readObjectFromDisk(USERSTATDATE_FILE);

		if (vec != null) {
			statVec = vec;
		} else {
			statVec = new Vector();
		}

		if (date != null) {
			// A stored date other than today zeros every value and rewrites both files, so values
			// saved yesterday read as 0 today.
			if (!date.equals(currentStatDate)) {
				clearStats();
			}
		}
	}

	/**
	 * clears all of the status records.
	 *
	 */
	private void clearStats() {
		if (statVec != null) {
		// Only the values are zeroed; the records, their ids and descriptions stay in the list.
		int statSize = statVec.size();
			for (int i = 0; i < statSize; i++) {
				((UserStatRec) statVec.elementAt(i)).setValue (0);
			}
			writeToDisk();
		}
	}

	/**
	 * checks the current date, and clears the stats
	 * if it's a new date.
	 *
	 */
	private void checkDate() {
		// Runs before each increment, so the first increment after the day changes resets all
		// counts and then counts from 0 to 1.
		String checkDate = new CDate(CDate.DATE_DATE).today();
		if (!checkDate.equals(currentStatDate)) {
			currentStatDate = checkDate;
			clearStats();
		}
	}

	/**
	 * returns the userStatRecFromUID
	 *
	 */
	private static UserStatRec userStatRecFromUID(int id) {
	// Linear scan that stops at the first record with the id; null when none matches.
	int statSize = statVec.size();
	UserStatRec retRec = null;

		for (int i = 0; (retRec == null) && (i < statSize); i++) {
			if (((UserStatRec) statVec.elementAt(i)).getUID() == id) {
				retRec = (UserStatRec) statVec.elementAt(i);
			}
		}
		return retRec;
	}

	/**
	 * A duplicate id leaves the existing record and its value untouched, with no write and no
	 * notification.
	 */
	public static void addStatistic(int id, int intialValue, String description) {
		UserStatRec sRec = userStatRecFromUID(id);
		if (sRec == null) {
			sRec = new UserStatRec(id, intialValue, description);
			statVec.addElement(sRec);
			writeToDisk();
			(new Thread(getInstance(), THREAD_FIRESTATUPDATE)).start();
		}
	}

	/**
	 * Unknown ids are ignored; each change is written to disk at once, and listeners run on a new
	 * thread so the caller doesn't wait on them.
	 */
	public static void incrementStatus(int id) {
		getInstance().checkDate();
		UserStatRec userStatRec = userStatRecFromUID(id);
		if (userStatRec != null) {
			userStatRec.incrementValue();
			writeToDisk();
			(new Thread(getInstance(), THREAD_FIRESTATUPDATE)).start();
		}
	}

	/**
	 * writes the whole statistics package to disk
	 *
	 */
	private static void writeToDisk() {
		// Both files are rewritten together so the date on disk matches the values beside it.
		QuestUtil.writeObjectToDisk(USERSTAT_FILE, statVec);
		QuestUtil.writeObjectToDisk(USERSTATDATE_FILE, currentStatDate);
	}

	public static UserStatSystem getInstance() {
		return instance;
	}

	public void run() {
		// Threads started under any other name do nothing here.
		String operation = Thread.currentThread().getName();

		if (operation.equals(THREAD_FIRESTATUPDATE)) {

			if (listenerVec != null) {
				// Iterates a copy so listeners added or removed during dispatch don't disturb the
				// loop.
				Vector listeners = (Vector) listenerVec.clone();
				int vecSize = listeners.size();
				for (int i = 0; i < vecSize; i++) {
					((UserStatListener) listeners.elementAt(i)).userStatChanged();
				}
			}
		}
	}

	/**
	 * adds the user-stat listener
	 *
	 */
	public static void addUserStatListener(UserStatListener listener) {
		// Does nothing before the singleton exists.
		if (getInstance() != null) {
			if (getInstance().listenerVec == null) {
				getInstance().listenerVec = new Vector(1, 1);
			}
			getInstance().listenerVec.addElement(listener);
		}
	}

	/**
	 * removes the user-listener
	 *
	 */
	public static void removeUserStatListener(UserStatListener listener) {
		// Requires the singleton; getInstance() is used here without a null check.
		if (getInstance().listenerVec != null) {
			getInstance().listenerVec.removeElement(listener);
		}
	}

	/**
	 * returns a clone of the user-stat vector
	 *
	 */
	public static Vector getStatList() {
		if (statVec != null) {
			// Vector.clone is shallow: callers get their own list but share the UserStatRec
			// objects.
			return (Vector) statVec.clone();
		} else {
			return null;
		}
	}

	public static void updateCounterStat( String counter ) {
		// Returns at once; the counter read happens on a new thread.
		UserStatSystem.getInstance().startCounterStatThread( counter );
	}

	/**
	 * fires the counter stat thread
	 *
	 */
	private void startCounterStatThread( String counter ) {
		( new Thread( new UpdateCounterStatThread( counter )) ).start();
	}

	/**
	 * reads the counter value in a separate thread.
	 *
	 */
	class UpdateCounterStatThread implements Runnable {

		private String counter = null;

		public UpdateCounterStatThread( String counter ) {
			this.counter = counter;
		}

		public void run() {
			// The value returned by getCounter is not used.
			Counter.getCounter( LogSystem.getInstance(), counter );
		}
	}
}
