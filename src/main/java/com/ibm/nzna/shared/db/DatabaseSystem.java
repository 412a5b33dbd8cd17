/*
 * Keeps a process-wide static pool of Database entries, each tagged with an integer database id,
 * and hands out their JDBC connections. createConnection stores a definition and opens the first
 * entry for an id. getConnection first claims an idle entry for that id. Failing that, it creates
 * a new entry under the class lock if maxConnections allows, or else takes whatever a
 * DatabaseWaitRec yields. releaseConnection either passes the freed entry straight to a registered
 * waiter or clears its busy flag, discarding secondaries (and every entry in WebSphere mode). Pool
 * and status listeners are told of additions, removals, method activity and connect/disconnect
 * steps, all gated by notifyListeners.
 */
package com.ibm.nzna.shared.db;

import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.ResourceLoader;

import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Pool of database connections that can create secondary connections when
 * multiple threads need to access the database simultaneously.
 */
public class DatabaseSystem {
    /**
     * Integer ids that callers pass as databaseId; entries and definitions are matched against
     * these values only by equality.
     */
    public static final int QUEST = 1;
    public static final int CLIO = 2;
    public static final int OPICM = 3;
    public static final int APPSURE = 9;
    public static final int QUESTES1 = 4;
    public static final int QUESTBP1 = 5;
    public static final int QUESTIT1 = 6;

    /**
     * Every pooled entry, primary or secondary, busy or idle, in insertion order; all lookups
     * below scan it linearly from the front.
     */
    private static Vector activeDatabaseVec = new Vector();
    /**
     * Created on the first addSQLMethod while trackMethods is on; it stays null otherwise, which
     * getStats reports as no active methods.
     */
    private static Vector activeMethodVec = null;
    /**
     * Pool listeners, created on first registration and told of entries and SQL methods being
     * added or removed.
     */
    private static Vector listenerVec = null;
    /**
     * Status listeners, handed to each DatabaseStatusNotify; stays null until addStatusListener is
     * first called.
     */
    private static Vector statusListenerVec = null;
    /**
     * DatabaseWaitRec records added through addDatabaseWaitRec; releaseConnection serves the
     * earliest one whose id matches the released entry and then removes it.
     */
    private static Vector databaseWaitVec = new Vector(1);
    /**
     * Only tested for null in reconnect; all logging goes through static LogSystem calls.
     */
    private static LogSystem log = null;
    private static boolean debug = false;
    /**
     * Chooses which driver class the constructor loads and is passed to every new Database.
     */
    private static boolean useAppDriver = false;
    /**
     * When false, getConnection never creates an entry for a busy id and always takes the wait
     * path instead.
     */
    private static boolean createSecondary = true;
    private static boolean autoDisconnect = true;
    /**
     * Set by the first construction that loads the driver; later constructions still overwrite the
     * static flags but skip driver loading.
     */
    private static DatabaseSystem instance = null;
    /**
     * Passed to entries created after runInWebsphere, and makes releaseConnection remove every
     * released entry rather than only secondaries.
     */
    private static boolean useInWebsphere = false;
    private static boolean trackMethods = false;
    private static boolean notifyListeners = true;
    /**
     * Reported by getStats; incremented only after a reconnect that did not throw.
     */
    private static int countOfReconnects = 0;
    /**
     * Incremented for each secondary created in getConnection and never decremented, so it is a
     * running total rather than a live count.
     */
    private static int countOfSecondaryConnections = 0;
    /**
     * Captured once by the first constructor call and only shown in getStats.
     */
    private static String systemCreationTimestamp = null;
    /**
     * Reported by getStats only; it holds the last value that setTransactionIsolation applied to
     * every entry without an exception.
     */
    private static int isolationLevel = 5;
    /**
     * Database objects built by createConnection, used as templates for every later entry with the
     * same id; the same object is also pooled when its first connect succeeds, and nothing removes
     * definitions.
     */
    private static Vector databaseDefinitions = new Vector();
    // You can set this to limit the number of connections(the default is no limit)
    private static int maxConnections = 0;
    private static final Object secondayConnectionSemaphore = new Object();
    private static int numContiguousFailedConnect = 0;
    private static long timeOfContiguousConnectFailure = 0;

    /**
     * Each call overwrites the static debug, log and driver flags, so the most recent construction
     * decides them for the whole pool.
     */
    public DatabaseSystem(boolean debug, LogSystem log, boolean useAppDriver) throws Exception {
        DatabaseSystem.useAppDriver = useAppDriver;
        DatabaseSystem.debug = debug;
        DatabaseSystem.log = log;

        // Kept from the very first construction even if later ones are made.
        if (systemCreationTimestamp == null) {
            systemCreationTimestamp = new CDate(CDate.DATE_STAMP).today();
        }
        // Driver loading runs only while no instance exists; when it throws, instance stays null
        // so a later construction tries again.
        if (instance == null) {
            try {
                // The Classforname below is used to load the driver.
                String driverName = null;
                if (useAppDriver) {
                    driverName = "COM.ibm.db2.jdbc.app.DB2Driver";
                } else {
                    driverName = "COM.ibm.db2.jdbc.net.DB2Driver";
                }
                // With debug on, the driver's build level is read as a text resource; a missing
                // resource is only logged and does not stop loading.
                if (debug) {
                    LogSystem.log(LogSystem.LOG_INFORMATION, "Loading DB/2 Driver: " + driverName);
                    try {
                        String buildLevel = ResourceLoader.instance().loadTextFile(
                            "COM/ibm/db2/bldlevel");
                        LogSystem.log(LogSystem.LOG_INFORMATION, "Driver Build Level: " + buildLevel);
                    } catch (FileNotFoundException fnfe) {
                        LogSystem.log(LogSystem.LOG_INFORMATION,
                            "Could not determine db2java.zip driver version");
                    }
                }
                // Loading the class runs its static initializer, which is how JDBC drivers
                // register themselves with DriverManager; the new instance itself is discarded.
                Class.forName(driverName).newInstance();
            } catch (Exception e) {
                System.out.println("Could not load DB/2 Driver:\n" + "Exception:" + e);
                if (debug) {
                    LogSystem.log(LogSystem.LOG_SEVERE, "Could not load DB/2 Drvier: Exception:");
                    LogSystem.log(LogSystem.LOG_SEVERE, e);
                }
                // Rethrown so the caller sees the failure; instance is not assigned on this path.
                throw (e);
            }
            instance = this;
        }
    }

    /**
     * Create an initial active pooled connection to a database
     */
    public static boolean createConnection(int databaseId, String name, String server, String port,
        String userId, String password) {
        // Only pooled entries are searched, and all four of name, server, port and userId must
        // match; a definition whose connect failed is not found here.
        Database database = findDatabase(name, server, port, userId);
        boolean rc = false;

        try {
            if (database == null) {
                LogSystem.log(LogSystem.LOG_INFORMATION, "DatabaseSystem Creating Connection to Database "
                    + name + " on " + server + ":" + port);
                database = new Database(databaseId, name, server, port, useAppDriver);
                database.setUseWebSphere(useInWebsphere);
                database.setUserId(userId);
                database.setPassword(password);
                // The definition is stored before connecting, so getConnection can later build
                // entries from it even if this first connect fails.
                databaseDefinitions.addElement(database);

                // Status notice 1 goes out before the connect attempt and notice 2 only after it
                // succeeds.
                new DatabaseStatusNotify(1, database,
                    statusListenerVec);

                // false is the same argument getConnection passes when the entry is a primary.
                rc = database.connect(false);
                if (rc) {
                    // The entry joins the pool only on success; a failed connect or any exception
                    // leaves rc false.
                    addDatabase(database);
                    if (notifyListeners) {
                        new DatabaseStatusNotify(2,
                            database, statusListenerVec);
                    }
                }
            } else {
                // An existing matching entry counts as success without opening anything new.
                rc = true;
            }
        } catch (Exception e) {
            if (debug) {
                LogSystem.log(LogSystem.LOG_SEVERE, e);
            } else {
                e.printStackTrace();
            }
        }
        return rc;
    }

    /**
     * Maintain the number of connections to a database that are allocated to try to
     * improve speed by leveraging pooling connections opposed to constantly creating new
     * database connections.
     */
    public static void autoAllocateConnections(int databaseId, int connections) {
        // Returns null for an id never passed to createConnection; the first Database construction
        // then throws, which is caught and printed below.
        DatabaseDefinition databaseDefinition = getDatabaseDefinition(databaseId);
        int numPrimaries = getNumPrimaryConnections();
        // Primaries are counted across all ids, not just databaseId. Example: a target of 5 with 2
        // primaries already pooled opens 3 more; with 5 or more primaries the loop does not run.
        connections = connections - numPrimaries;
        try {
            for (int i = 0; i < connections; i++) {
                Database database = new Database(databaseDefinition.getDatabaseId(),
                    databaseDefinition.getName(), databaseDefinition.getServer(), databaseDefinition
                        .getPort(), useAppDriver);

                database.setUserId(databaseDefinition.getUserId());
                database.setPassword(databaseDefinition.getPassword());
                // Entries made here are primaries, so releaseConnection keeps them in the pool
                // rather than removing them.
                database.setSecondaryConnection(false);
                if (notifyListeners) {
                    new DatabaseStatusNotify(1, database,
                        statusListenerVec);
                }
                // A failed connect is skipped silently and not retried, so fewer entries than the
                // logged count may end up pooled.
                if (database.connect(false)) {
                    database.getConnection();
                    // Left idle so lockUnusedDatabase can hand it out right away.
                    database.setBusy(false);
                    addDatabase(database);
                    if (notifyListeners) {
                        new DatabaseStatusNotify(2,
                            database, statusListenerVec);
                    }
                }
            }
            // The count logged is the number attempted, not the number that connected.
            if (debug) {
                LogSystem.log(LogSystem.LOG_INFORMATION, "Auto Allocated " + connections
                    + " connections to database " + databaseDefinition.getName() + " on server "
                    + databaseDefinition.getServer());
            } else {
                System.out.println("Auto Allocated " + connections + " connections to database "
                    + databaseDefinition.getName() + " on server " + databaseDefinition.getServer());
            }
        } catch (Exception e) {
            if (debug) {
                LogSystem.log(LogSystem.LOG_SEVERE, e);
            } else {
                e.printStackTrace();
            }
        }
    }

    /**
     * Return the count of primary connections to the database
     */
    private static int getNumPrimaryConnections() {
        // Counts every non-secondary entry in the pool regardless of database id.
        Database database = null;
        int primaryCount = 0;

        for (int i = 0; i < activeDatabaseVec.size(); i++) {
            database = (Database) activeDatabaseVec.elementAt(i);
            if (!database.isSecondaryConnection()) {
                primaryCount++;
            }
        }
        return primaryCount;
    }

    /**
     * Returns an unused connection whose connection is open. If no connections are
     * available, create a new one
     */
    public static Connection getConnection(int databaseId, boolean startPrimary) {
        // Three sources are tried in order: an idle entry claimed by lockUnusedDatabase, a newly
        // created entry if the limit allows, or the entry a DatabaseWaitRec yields. The chosen
        // entry is then connected if needed; null comes back when no entry was obtained or the
        // connect failed.
        Database curDatabase;
        Connection retConnection = null;
        Database database = null;

        // The fast path, claiming an idle entry for this id and marking it busy.
        curDatabase = lockUnusedDatabase(databaseId);
        if (curDatabase == null) {
            try {
                // Null for an unregistered id; building a new entry from it then throws, caught
                // below, so the method returns null.
                DatabaseDefinition databaseDefinition = getDatabaseDefinition(databaseId);

                boolean waitOnFreeDatabase = true;
                // The same class monitor guards lockUnusedDatabase, removeDatabase,
                // releaseConnection and shutdown, so counting and adding happen as one step
                // relative to them.
                synchronized (DatabaseSystem.class) {

                    // Entries that are connected or busy count toward the limit, and a limit of
                    // zero or less means unlimited. Example: with maxConnections 2 and two busy
                    // entries the count is 2, the test fails, and the caller waits.
                    if ((getConnectedBusyDatabaseCount(databaseId) < maxConnections)
                        || (maxConnections <= 0)) {
                        if (createSecondary) {
                            waitOnFreeDatabase = false;
                            database = new Database(databaseDefinition.getDatabaseId(),
                                databaseDefinition.getName(), databaseDefinition.getServer(),
                                databaseDefinition.getPort(), useAppDriver);
                            database.setUserId(databaseDefinition.getUserId());
                            database.setPassword(databaseDefinition.getPassword());

                            // With startPrimary true the entry is a primary and stays pooled after
                            // release; otherwise it is a secondary that releaseConnection will
                            // discard.
                            database.setSecondaryConnection(!startPrimary);
                            if (!startPrimary) {
                                countOfSecondaryConnections++;
                            }
                            database.setUseWebSphere(useInWebsphere);
                            // Marked busy before being added so no concurrent lockUnusedDatabase
                            // can claim it while it is still unconnected; the actual connect
                            // happens later, outside the lock.
                            database.setBusy(true);
                            addDatabase(database);
                            curDatabase = database;
                        }
                    }
                }
                // Reached when secondaries are disabled or the limit is full; the entry comes from
                // a DatabaseWaitRec, which releaseConnection fills through databaseReady.
                if (waitOnFreeDatabase) {
                    curDatabase = waitForDatabase(databaseId);
                    // If curDatabase is not null, go ahead and call getConnection
                    if (curDatabase != null) {
                        retConnection = curDatabase.getConnection();
                    }
                }
            } catch (Exception e) {
                // Cleared so the connect step below is skipped and null is returned.
                curDatabase = null;
                if (debug) {
                    LogSystem.log(LogSystem.LOG_SEVERE, e);
                } else {
                    e.printStackTrace();
                }
            }
        }

        try {
            if (curDatabase != null) {
                // New entries, and entries that were disconnected while pooled, are connected
                // lazily here rather than when they are created.
                if (!curDatabase.getConnected()) {
                    if (notifyListeners) {
                        new DatabaseStatusNotify(1,
                            curDatabase, statusListenerVec);
                    }
                    // The entry's own secondary flag is passed to connect, matching the false that
                    // createConnection and autoAllocateConnections use for primaries.
                    if (curDatabase.connect(curDatabase.isSecondaryConnection())) {
                        retConnection = curDatabase.getConnection();
                        if (notifyListeners) {
                            new DatabaseStatusNotify(2,
                                curDatabase, statusListenerVec);
                        }
                    } else {
                        // A failed connect gives up the entry, and null is returned.
                        dropUnconnected(curDatabase);
                    }
                } else {
                    retConnection = curDatabase.getConnection();
                }
            }
        } catch (Exception ex) {
            if (debug) {
                LogSystem.log(LogSystem.LOG_SEVERE, ex);
            } else {
                ex.printStackTrace();
            }
            // An entry still unconnected after an exception is given up so it does not stay marked
            // busy with no owner.
            if ((curDatabase != null) && !curDatabase.getConnected()) {
                dropUnconnected(curDatabase);
            }
        }
        return retConnection;
    }

    /**
     * A secondary that fails to connect is dropped from the pool, while a primary stays in it and
     * is released.
     */
    private static void dropUnconnected(Database database) {
        // A released primary may go straight to a waiter, whose own getConnection then retries the
        // connect because the entry is still unconnected.
        if (database.isSecondaryConnection()) {
            removeDatabase(database);
        } else {
            releaseConnection(database);
        }
    }

    /**
     * New entries created through this overload are always secondaries.
     */
    public static Connection getConnection(int databaseId) {
        return getConnection(databaseId, false);
    }

    /**
     * Store a non-pooled connection in the active database vector
     */
    public static void setConnection(int databaseId, Connection connection) {
        // Bypasses addDatabase, so no pool listener hears of the entry, and no definition is
        // stored for its id.
        Database newDatabase = new Database(databaseId, connection);
        activeDatabaseVec.addElement(newDatabase);
    }

    /**
     * Retrieve record object for the specified parameters
     */
    private static Database findDatabase(String name, String server, String port, String userId) {
        // Returns the first matching entry in insertion order, or null when none matches.
        Database database = null;
        Database retDatabase = null;

        if (activeDatabaseVec != null) {
            int size = activeDatabaseVec.size();
            for (int i = 0; (i < size) && (retDatabase == null); i++) {
                database = (Database) activeDatabaseVec.elementAt(i);
                if (database.getName().equals(name) && database.getServer().equals(server)
                    && database.getUserId().equals(userId) && database.getPort().equals(port)) {
                    retDatabase = database;
                }
            }
        }
        return retDatabase;
    }

    /**
     * Finds a database that is not busy for the specified databaseId and marks it busy.
     */
    private static synchronized Database lockUnusedDatabase(int databaseId) {
        // The class lock makes the scan and the busy marking one step, so two callers cannot claim
        // the same idle entry; the earliest idle entry for the id wins.
        Database database = null;
        Database retDatabase = null;

        if (activeDatabaseVec != null) {
            int size = activeDatabaseVec.size();
            for (int i = 0; (i < size) && (retDatabase == null); i++) {
                database = (Database) activeDatabaseVec.elementAt(i);
                if (database.getDatabaseId() == databaseId) {
                    if (!database.getBusy()) {
                        retDatabase = database;
                    }
                }
            }
        }
        if (retDatabase != null) {
            retDatabase.setBusy(true);
        }
        return retDatabase;
    }

    /**
     * Returns the number of connected or busy database connections for the databaseId specified
     */
    private static int getConnectedBusyDatabaseCount(int databaseId) {
        // A new entry that is busy but not yet connected still counts, so concurrent creators see
        // it against the limit before its connect finishes.
        Database database = null;
        Database retDatabase = null;
        int count = 0;

        if (activeDatabaseVec != null) {
            int size = activeDatabaseVec.size();
            for (int i = 0; i < size; i++) {
                database = (Database) activeDatabaseVec.elementAt(i);
                if (database.getDatabaseId() == databaseId) {
                    if (database.getConnected() || database.getBusy()) {
                        count++;
                    }
                }
            }
            return count;
        }
        return count;
    }

    /**
     * Returns the number of busy database connections for the databaseId specified
     */
    private static int getBusyDatabaseCount(int databaseId) {
        Database database = null;
        Database retDatabase = null;
        int count = 0;

        if (activeDatabaseVec != null) {
            int size = activeDatabaseVec.size();
            for (int i = 0; i < size; i++) {
                database = (Database) activeDatabaseVec.elementAt(i);
                if (database.getDatabaseId() == databaseId) {
                    if (database.getBusy()) {
                        count++;
                    }
                }
            }
            return count;
        }
        return count;
    }

    /**
     * The stored elements are Database objects returned as DatabaseDefinition; the first one with
     * the id wins, and null comes back for an unknown id.
     */
    private static DatabaseDefinition getDatabaseDefinition(int databaseId) {
        Database database = null;
        Database retDatabase = null;

        if (databaseDefinitions != null) {
            int size = databaseDefinitions.size();
            for (int i = 0; (i < size) && (retDatabase == null); i++) {
                database = (Database) databaseDefinitions.elementAt(i);
                if (database.getDatabaseId() == databaseId) {
                    retDatabase = database;
                }
            }
        }
        return retDatabase;
    }

    /**
     * Retrieves the database object associated with the connection specified
     */
    public static Database getDatabaseFromConnection(Connection connection) {
        // Matches by object identity, so only the exact Connection object an entry currently
        // returns is found.
        Database database = null;
        Database retDatabase = null;

        if (activeDatabaseVec != null) {
            int size = activeDatabaseVec.size();
            for (int i = 0; (i < size) && (retDatabase == null); i++) {
                database = (Database) activeDatabaseVec.elementAt(i);
                if (database.getConnection() == connection) {
                    retDatabase = database;
                }
            }
        }
        return retDatabase;
    }

    /**
     * The single route for pool additions that listeners hear about; setConnection is the
     * exception.
     */
    private static void addDatabase(Database database) {
        activeDatabaseVec.addElement(database);
        fireDatabaseAdded(database);
    }

    /**
     * The entry is taken out of the vector before it is shut down, and listeners are told only
     * after both steps.
     */
    private static synchronized void removeDatabase(Database database) {
        if (activeDatabaseVec != null) {
            activeDatabaseVec.removeElement(database);
        }
        database.shutdown();
        fireDatabaseRemoved(database);
    }

    /**
     * Hands back the live vector rather than a copy, so callers see later additions and removals.
     */
    protected static Vector getActiveDatabases() {
        return activeDatabaseVec;
    }

    public static Vector getActiveDatabasesForGui() {
        return activeDatabaseVec;
    }

    /**
     * Registration order is kept, and the fire methods call listeners in that order on the calling
     * thread.
     */
    public static void addDatabaseSystemListener(DatabaseSystemListener listener) {
        if (listenerVec == null) {
            listenerVec = new Vector(1, 1);
        }
        listenerVec.addElement(listener);
    }

    public static void removeDatabaseSystemListener(DatabaseSystemListener listener) {
        if (listenerVec != null) {
            listenerVec.removeElement(listener);
        }
    }

    /**
     * Listeners run synchronously, so a slow listener delays the pool operation that triggered it.
     */
    private static void fireDatabaseAdded(Database database) {
        DatabaseSystemListener listener;

        if (listenerVec != null) {
            int size = listenerVec.size();
            for (int i = 0; i < size; i++) {
                listener = (DatabaseSystemListener) listenerVec.elementAt(i);
                listener.databaseAdded(database);
            }
        }
    }

    private static void fireDatabaseRemoved(Database database) {
        DatabaseSystemListener listener;

        if (listenerVec != null) {
            int size = listenerVec.size();
            for (int i = 0; i < size; i++) {
                listener = (DatabaseSystemListener) listenerVec.elementAt(i);
                listener.databaseRemoved(database);
            }
        }
    }

    private static void fireMethodAdded(Database database, SQLMethod method) {
        DatabaseSystemListener listener;

        if (listenerVec != null) {
            int size = listenerVec.size();
            for (int i = 0; i < size; i++) {
                listener = (DatabaseSystemListener) listenerVec.elementAt(i);
                listener.methodAdded(database, method);
            }
        }
    }

    /**
     * Notify registered database listeners that a method was removed.
     */
    private static void fireMethodRemoved(Database database, SQLMethod method) {
        DatabaseSystemListener listener;

        if (listenerVec != null) {
            int size = listenerVec.size();
            for (int i = 0; i < size; i++) {
                listener = (DatabaseSystemListener) listenerVec.elementAt(i);
                listener.methodRemoved(database, method);
            }
        }
    }

    /**
     * Shut down and remove all active database connections.
     */
    public static synchronized boolean shutdown() {
        // Iterates a clone because removeDatabase deletes from activeDatabaseVec, and walking the
        // live vector would skip elements. Definitions and pending waiters are left untouched, and
        // the result is always true.
        Database database;

        if (activeDatabaseVec != null) {
            Vector copy = (Vector) activeDatabaseVec.clone();
            for (Enumeration enumeration = copy.elements(); enumeration.hasMoreElements();) {
                database = (Database) enumeration.nextElement();
                removeDatabase(database);
            }
        }
        return true;
    }

    /**
     * interruptIdleThread is called on the entry before the method is recorded; every exception is
     * logged and swallowed, so callers never see a failure from here.
     */
    protected static void addSQLMethod(Database database, SQLMethod method) {
        try {
            if (database != null) {
                database.interruptIdleThread();
                if (trackMethods) {
                    if (activeMethodVec == null) {
                        activeMethodVec = new Vector(1, 1);
                    }
                    activeMethodVec.addElement(method);
                }
                if (debug) {
                    LogSystem.log(LogSystem.LOG_SQL_STATEMENT, "DatabaseSystem Created Method: "
                        + method.getMethodName());
                }
                if (notifyListeners) {
                    fireMethodAdded(database, method);
                }
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_SEVERE, e);
        }
    }

    /**
     * Removal is attempted only while tracking is on; with tracking turned off midway, earlier
     * methods stay in activeMethodVec.
     */
    protected static void removeSQLMethod(Database database, SQLMethod method) {
        try {
            if (database != null) {
                if (trackMethods && (activeMethodVec != null)) {
                    activeMethodVec.removeElement(method);
                }
                if (debug) {
                    LogSystem.log(LogSystem.LOG_SQL_STATEMENT, "DatabaseSystem Removed Method: "
                        + method.getMethodName());
                }
                if (notifyListeners) {
                    fireMethodRemoved(database, method);
                }
            }
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
        }
    }

    /**
     * With a waiter present the entry stays busy and passes straight to it, so it never shows up
     * as idle in between; only one waiter is served per release.
     */
    public static synchronized void releaseConnection(Database database) {
        DatabaseWaitRec databaseWaitRec;

        if ((databaseWaitRec = getWaitingDatabase(database.getDatabaseId())) != null) {
            databaseWaitRec.databaseReady(database);
            databaseWaitVec.removeElement(databaseWaitRec);
        } else {
            // Remove secondary connections, or any connection while in a websphere environment
            if ((database.getSecondaryConnection()) || (useInWebsphere)) {
                removeDatabase(database);
            }
            database.setBusy(false);
        }
    }

    /**
     * Returns the earliest registered record for the id, or null when none is waiting.
     */
    private static DatabaseWaitRec getWaitingDatabase(int databaseId) {
        DatabaseWaitRec returnRec = null;

        if ((databaseWaitVec != null) && (databaseWaitVec.size() > 0)) {
            int size = databaseWaitVec.size();
            for (int i = 0; (returnRec == null) && (i < size); i++) {
                if (((DatabaseWaitRec) databaseWaitVec.elementAt(i)).getDatabaseId() == databaseId) {
                    returnRec = (DatabaseWaitRec) databaseWaitVec.elementAt(i);
                }
            }
        }
        return returnRec;
    }

    /**
     * Live vector, or null when tracking has never recorded a method.
     */
    protected static Vector getActiveMethods() {
        return activeMethodVec;
    }

    public static Vector getActiveMethodsForGui() {
        return activeMethodVec;
    }

    public static void addStatusListener(DatabaseStatusListener listener) {
        if (statusListenerVec == null) {
            statusListenerVec = new Vector(1, 1);
        }
        statusListenerVec.addElement(listener);
    }

    public static void removeStatusListener(DatabaseStatusListener listener) {
        if (statusListenerVec != null) {
            statusListenerVec.removeElement(listener);
        }
    }

    /**
     * Notices 3 and 4 bracket the disconnect. The entry stays pooled, so a later getConnection
     * that claims it sees it unconnected and reconnects it.
     */
    static void disconnect(Database database) {
        if (database != null) {
            if (notifyListeners) {
                new DatabaseStatusNotify(3, database, statusListenerVec);
            }
            database.disconnect();
            if (notifyListeners) {
                new DatabaseStatusNotify(4, database,
                    statusListenerVec);
            }
        }
    }

    public static boolean getAutoDisconnect() {
        return autoDisconnect;
    }

    public static void setAutoDisconnect(boolean autoDisconnectFlag) {
        autoDisconnect = autoDisconnectFlag;
    }

    public static void setCreateSecondaryConnections(boolean createSecondaryFlag) {
        createSecondary = createSecondaryFlag;
    }

    /**
     * With debug on, sqlMethod must be non-null for the log lines; only error code -99999 goes on
     * to the SQL state check.
     */
    public static void handleSQLException(SQLMethod sqlMethod, SQLException sqlError) {
        int sqlCode = sqlError.getErrorCode();

        if (debug) {
            LogSystem.beginLogSection(LogSystem.LOG_SEVERE, "DB/2 Error");
            LogSystem.log(LogSystem.LOG_SEVERE, "Logging DB/2 Exception");
            LogSystem.log(LogSystem.LOG_SEVERE, "   SQLCODE: " + sqlCode);
            LogSystem.log(LogSystem.LOG_SEVERE, "   SQLSTATE:" + sqlError.getSQLState());
            LogSystem.log(LogSystem.LOG_SEVERE, "   Method:  " + sqlMethod.getMethodName());
            LogSystem.log(LogSystem.LOG_SEVERE, "");
            LogSystem.log(LogSystem.LOG_SEVERE, "DB/2 Exception thrown:");
            LogSystem.log(LogSystem.LOG_SEVERE, sqlError, false);
        }
        if (sqlCode == -99999) {
            DatabaseSystem.handleSQLState(sqlMethod, sqlError.getSQLState());
        }
    }

    private static void handleSQLState(SQLMethod sqlMethod, String sqlState) {
        // 08S01 disconnects the method's database, and every other state is ignored here; a null
        // sqlState would throw.
        if (sqlState.equals("08S01")) {
            DatabaseSystem.disconnect(sqlMethod.getDatabase());
            if (debug) {
                LogSystem
                    .log(
                        LogSystem.LOG_SEVERE,
                        "Received SQL State 08S01, meaning that the DB/2 JDBC Daemon on the server is no longer responding");
            }
        }
    }

    /**
     * Only primaries for the id are checked, and the result is true as soon as any one of them is
     * connected; secondaries never count.
     */
    public static boolean isDatabaseConnected(int databaseId) {
        Database database = null;
        boolean connected = false;

        if (activeDatabaseVec != null) {
            int size = activeDatabaseVec.size();
            for (int i = 0; (i < size) && !connected; i++) {
                database = (Database) activeDatabaseVec.elementAt(i);
                if (database.getDatabaseId() == databaseId) {
                    if (!database.getSecondaryConnection()) {
                        connected = database.getConnected();
                    }
                }
            }
        }
        return connected;
    }

    public static DatabaseSystem getInstance() {
        return instance;
    }

    /**
     * Sets the isolation level
     * 
     * @param is
     *            isolation level
     */
    public static final void setTransactionIsolation(int is) {
        // Applied to every entry across all ids. The first SQLException stops the loop, leaving
        // later entries unchanged and isolationLevel at its old value.
        Database database = null;
        try {
            if (activeDatabaseVec != null) {
                int size = activeDatabaseVec.size();
                for (int i = 0; i < size; i++) {
                    database = (Database) activeDatabaseVec.elementAt(i);
                    database.getConnection().setTransactionIsolation(is);
                }
            }
            isolationLevel = is;
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets auto commit for all active connections.
     * 
     * @param autoCommit
     */
    public static final void setAutoCommit(boolean autoCommit) {
        // Each failure is printed and the loop continues; the value is not stored, so nothing here
        // applies it to entries added later.
        Database database = null;

        if (activeDatabaseVec != null) {
            int size = activeDatabaseVec.size();
            for (int i = 0; i < size; i++) {
                database = (Database) activeDatabaseVec.elementAt(i);
                try {
                    database.getConnection().setAutoCommit(autoCommit);
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Marks this application as being run in Websphere.
     */
    public void runInWebsphere() {
        // Sets a static flag although it is an instance method, so it affects the whole pool,
        // including releases of entries created earlier.
        useInWebsphere = true;
    }

    public static boolean isTrackMethods() {
        return trackMethods;
    }

    public static void setTrackMethods(boolean trackMethods) {
        DatabaseSystem.trackMethods = trackMethods;
    }

    public static boolean isNotifyListeners() {
        return notifyListeners;
    }

    /**
     * Overrides the firing of all notification to system listeners. This can improve performance if set to false, if a
     * system listener is not interested in database status changes, method additions or deletions.
     * 
     * @param notifyListeners
     *            If set to false, this overrides all listeners in the system
     */
    public static void setNotifyListeners(boolean notifyListeners) {
        DatabaseSystem.notifyListeners = notifyListeners;
    }

    /**
     * Records added here are taken out only by releaseConnection, after databaseReady hands them
     * an entry.
     */
    protected static void addDatabaseWaitRec(DatabaseWaitRec databaseWaitRec) {
        databaseWaitVec.addElement(databaseWaitRec);
    }

    public static int getMaxConnections() {
        return maxConnections;
    }

    /**
     * Set the maximum amount of database connections allowed.
     * 
     * @param maxConnections
     *            Max amount of connections to allow. If set to 0, no limit will be established
     */
    public static void setMaxConnections(int maxConnections) {
        // getConnection treats any value of zero or less as unlimited, though getStats prints "No
        // Limit" only for exactly 0.
        DatabaseSystem.maxConnections = maxConnections;
    }

    /**
     * Waits for a specific busy dB connection to get returned.
     */
    private static Database waitForDatabase(int databaseId) {
        // Whatever the record's getDatabase yields is returned as is, and getConnection handles a
        // null result by returning no connection.
        DatabaseWaitRec waitRec = new DatabaseWaitRec(databaseId);
        return (waitRec.getDatabase());
    }

    /**
     * Reconnect the connection specified and return the new connection
     * 
     * @param conn
     * @return
     */
    protected static Connection reconnect(Connection conn) {
        // An unknown connection returns null without any reconnect attempt; the counter rises only
        // when reconnect does not throw.
        Database database = DatabaseSystem.getDatabaseFromConnection(conn);
        if (database != null) {
            try {
                database.reconnect();
                countOfReconnects++;
            } catch (Exception e) {
                if (log != null) {
                    LogSystem.log(LogSystem.LOG_SEVERE, e);
                }
                return null;
            }
        }
        // When reconnect threw, null is returned above so the caller can try again.
        return (database != null) ? database.getConnection() : null;
    }

    /**
     * Repeatedly attemp to reconnect the connection specified and return the new connection
     * 
     * @param conn
     * @return
     */
    protected static Connection continualReconnect(Connection conn) {
        // Up to three attempts, with a 500 ms sleep after each failure, including the last.
        // Example: three failures take three calls and about 1.5 seconds, then return null. An
        // interrupt during the sleep is ignored.
        int tries = 0;
        Connection newConn = null;

        while ((tries < 3) && (newConn == null)) {
            newConn = reconnect(conn);
            tries++;
            if (newConn == null) {
                try {
                    Thread.currentThread();
                    Thread.sleep(500);
                } catch (Exception e) {
                }
            }
        }
        return newConn;
    }

    public static String getStats() {
        Database database;
        // The report is built by repeated string concatenation into sections: pool entries,
        // running methods, then counters and flags.
        String stats = "";
        SQLMethod method = null;
        int i = 0;
        String maxConnectionStr = "";

        // Make this printable
        if (maxConnections == 0) {
            maxConnectionStr = "No Limit";
        } else {
            // Appending the int to the empty string turns it into its decimal text, so a negative
            // limit prints as a number even though it means unlimited.
            maxConnectionStr += maxConnections;
        }

        stats += "Database Connections\n--------------------\n";
        i = 0;
        for (; i < activeDatabaseVec.size(); i++) {
            database = (Database) activeDatabaseVec.elementAt(i);
            stats += database.getName() + " on " + database.getServer() + "(" + database.getPort()
                + ") isPrimary:" + (!database.isSecondaryConnection()) + " isBusy:"
                + database.getBusy() + "\n";
        }
        // The total counts every pooled entry, connected or not, unlike getNumConnections.
        stats += "-------------------------------------------\n"
            + "Total Number of Open Connections:" + activeDatabaseVec.size() + "\n";
        stats += "Total Number of Waiting Connections:" + databaseWaitVec.size() + "\n\n";

        stats += "Current Running SQL Methods:\n----------------------------\n";
        // Method names are listed only while trackMethods is on; otherwise a fixed notice is
        // printed instead.
        if (trackMethods) {
            i = 0;
            if (activeMethodVec != null) {
                if (activeMethodVec.size() > 0) {
                    for (; i < activeMethodVec.size(); i++) {
                        method = (SQLMethod) activeMethodVec.elementAt(i);
                        stats += "Method Name:" + method.getMethodName() + "\n";
                    }
                } else {
                    stats += "No Active Methods\n";
                }
            } else {
                stats += "No Active Methods\n";
            }
        } else {
            stats += "No information available. DatabaseSystem is not configured for trackMethods\n";
        }
        stats += "\n";

        stats += "Misc. Information\n-----------------\n";
        stats += "Number of reconnects due to disconnected/recycled database:" + countOfReconnects
            + "\n\n";
        stats += "Number of secondary connections that needed to be created but are no longer active:"
            + countOfSecondaryConnections + "\n";
        stats += "Max number of connections configured:" + maxConnectionStr + "\n";
        stats += "Using DB2 App Driver:" + useAppDriver + "\n";
        stats += "DatabaseSystem Debug Property set:" + debug + "\n";
        stats += "DatabaseSystem allowed to create secondary connections for busy connections:"
            + createSecondary + "\n";
        stats += "DatabaseSystem configured to auto disconnect idle database connections:"
            + autoDisconnect + "\n";
        stats += "DatabaseSystem was initially created on " + systemCreationTimestamp + "\n";
        stats += "DatabaseSystem transaction isolation level:" + isolationLevel + "\n\n";

        return stats;
    }

    /**
     * Returns the number of connected connections.
     */
    public static int getNumConnections() {
        // Counts only connected entries, across all ids; busy entries that are not yet connected
        // are excluded.
        Database database = null;
        Database retDatabase = null;
        int count = 0;

        if (activeDatabaseVec != null) {
            int size = activeDatabaseVec.size();
            for (int i = 0; i < size; i++) {
                database = (Database) activeDatabaseVec.elementAt(i);
                if (database.getConnected()) {
                    count++;
                }
            }
            return count;
        }
        return count;
    }

    /**
     * Return the number of busy database connections.
     * 
     * @return Number of busy connections
     */
    public static int getNumBusyConnections() {
        // Counts busy entries across all ids, including ones still waiting for their first
        // connect.
        Database database = null;
        Database retDatabase = null;
        int count = 0;

        if (activeDatabaseVec != null) {
            int size = activeDatabaseVec.size();
            for (int i = 0; i < size; i++) {
                database = (Database) activeDatabaseVec.elementAt(i);
                if (database.getBusy()) {
                    count++;
                }
            }
            return count;
        }
        return count;
    }

    /**
     * Returns the number of operations which are waiting for a connection to the database. Since only the number of
     * database connections can be supplied(see maxConnections property), someone may end up waiting if all available
     * connections are in use.
     * 
     * @return Number of operations waiting for a database connection to this DB Pool.
     */
    public static int getNumWaitingConnections() {
        // Size of databaseWaitVec, meaning records added and not yet served by releaseConnection.
        int value = 0;
        if (databaseWaitVec != null) {
            value = databaseWaitVec.size();
        }
        return value;
    }

    /**
     * Returns the total number of secondary connections created since the application was started.
     * 
     * @return Total number of secondary connections created
     */
    public static int getTotalNumSecondariesCreated() {
        // Running total that removals never lower; it counts secondaries created through
        // getConnection only.
        return countOfSecondaryConnections;
    }
}
