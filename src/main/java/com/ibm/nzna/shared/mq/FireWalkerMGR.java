package com.ibm.nzna.shared.mq;

import com.ibm.mq.MQException;
import com.ibm.nzna.shared.util.EventTimer;
import com.ibm.nzna.shared.util.LogManager;
import com.ibm.nzna.shared.util.LogModule;
import com.ibm.nzna.shared.util.TimerListener;

import java.util.Properties;

/**
 * This class will have the responsibility of managing a connection to a pair
 * of MQ queues, one for input and one for output, and closing them when idle.
 * 
 *
 */
public class FireWalkerMGR implements SharedDataManager, TimerListener {
  // properties for connection
  Properties properties = null;
  // utility to hold the connection information
  FireWalkerMQI inFireWalkerMQI = null;
  FireWalkerMQI outFireWalkerMQI = null;
  // flag to note if connected
  boolean connectedInput = false;
  boolean connectedOutput = false;
  // idle times
  int idleTimeout = 30; // seconds idle to close down connection
  // activity tracker for clock ticking
  boolean activeSinceLastClockTick = true;
  // flag to note a connection in use
  boolean active = false;
  // timer to alert of idle time
  EventTimer connectionTimer = null;
  // log to log logs
  LogModule log = null;

  /**
   * mq.connection.port must be present and numeric, otherwise Integer.parseInt throws
   * NumberFormatException and nothing is set up. Timeouts and expiries also must parse as ints.
   */
  public void init(Properties properties) {
    this.properties = properties;
    log = LogManager.getLogModule(properties);
    // connection specific values
    String qMgrName = properties.getProperty("mq.mgr.name");
    String sOpenOptions = properties.getProperty("mq.mgr.openOptions", "1041");
    String host = properties.getProperty("mq.connection.host");
    String channel = properties.getProperty("mq.connection.channel");
    String sPort = properties.getProperty("mq.connection.port");
    int port = Integer.parseInt(sPort);
    // input queue specific values
    String sInputTimeout = properties.getProperty("mq.queue.input.timeout", "1000");
    int inputTimeout = Integer.parseInt(sInputTimeout);
    String sInputExpire = properties.getProperty("mq.queue.input.expire", "999999");
    int inputExpire = Integer.parseInt(sInputExpire);
    String inputQName = properties.getProperty("mq.queue.input.name");
    String inputCorrelationID = properties.getProperty("mq.queue.input.correlation");
    // output queue specific values
    String sOutputTimeout = properties.getProperty("mq.queue.output.timeout", "1000");
    int outputTimeout = Integer.parseInt(sOutputTimeout);
    String sOutputExpire = properties.getProperty("mq.queue.output.expire", "999999");
    int outputExpire = Integer.parseInt(sOutputExpire);
    String outputQName = properties.getProperty("mq.queue.output.name");
    String outputCorrelationID = properties.getProperty("mq.queue.output.correlation");
    // authentication values if required
    String user = properties.getProperty("mq.auth.user");
    String password = properties.getProperty("mq.auth.pw");

    // Defaulting to "0" overrides the field's initial 30. A value of 0 or less starts no timer, so
    // connections close only after each get.
    String sIdleTimeout = properties.getProperty("mq.connection.idle.timeout", "0");
    idleTimeout = Integer.parseInt(sIdleTimeout);

    log.writeLog("FireWalkerMGR Initializing", 10);
    log.writeLog("mq.mgr.name                 " + qMgrName, 10);
    log.writeLog("mq.connection.host          " + host, 10);
    log.writeLog("mq.connection.channel       " + channel, 10);
    log.writeLog("mq.connection.port          " + sPort, 10);
    log.writeLog("mq.queue.input.timeout      " + sInputTimeout, 10);
    log.writeLog("mq.queue.input.expire       " + sInputExpire, 10);
    log.writeLog("mq.queue.input.name         " + inputQName, 10);
    log.writeLog("mq.queue.input.correlation  " + inputCorrelationID, 10);
    log.writeLog("mq.queue.output.timeout     " + sOutputTimeout, 10);
    log.writeLog("mq.queue.output.expire      " + sOutputExpire, 10);
    log.writeLog("mq.queue.output.name        " + outputQName, 10);
    log.writeLog("mq.queue.output.correlation " + outputCorrelationID, 10);
    log.writeLog("mq.auth.user                " + user, 10);
    log.writeLog("mq.connection.idle.timeout  " + sIdleTimeout, 10);

    int openOptions = Integer.parseInt(sOpenOptions);

    // Without a user, the password is ignored and the unauthenticated constructors are used for
    // both queues.
    if (user == null) {
      this.inFireWalkerMQI =
        new FireWalkerMQI(openOptions, qMgrName, inputQName, inputCorrelationID, host, channel, port, inputTimeout, inputExpire);
      this.outFireWalkerMQI =
        new FireWalkerMQI(openOptions, qMgrName, outputQName, outputCorrelationID, host, channel, port, outputTimeout, outputExpire);
    }
    else {
      this.inFireWalkerMQI =
        new FireWalkerMQI(openOptions, qMgrName, inputQName, inputCorrelationID, host, channel, port, inputTimeout, inputExpire, user,
          password);
      this.outFireWalkerMQI =
        new FireWalkerMQI(openOptions, qMgrName, outputQName, outputCorrelationID, host, channel, port, outputTimeout, outputExpire,
          user, password);
    }

    // init timing for connection close
    if (idleTimeout > 0) {
      // Seconds are converted to the timer's milliseconds. For example, 30 becomes 30000.
      this.connectionTimer = new EventTimer(idleTimeout * 1000, this);
      this.connectionTimer.start();
    }
    /*
     * stop the MQ error logging
     */
    MQException.log = null;
  }

  /**
   * put -- place data on the output queue under the given key
   * 
   */
  public synchronized void put(String key, Object object) {
    // Marking activity keeps the next clockTick from closing the connection. put does not set
    // active, so the output stays open until the second tick after the last use.
    this.activeSinceLastClockTick = true;
    if (!connectedOutput) { // check first to see if connected
      this.openOutput();
    }

    try {
      this.outFireWalkerMQI.putObject(object, key);
    }
    catch (Exception e) {
      // The object is dropped, and the flag is cleared so the next put reopens the output
      // connection.
      this.connectedOutput = false;
      e.printStackTrace();
      throw new IllegalStateException("FireWalkerMGR: put failed", e);
    }
  }

  /**
   * put -- place data on the output queue and return its key
   * 
   */
  public synchronized String put(Object object) {
    this.activeSinceLastClockTick = true;
    String key = null;
    if (!connectedOutput) { // check first to see if connected
      this.openOutput();
    }

    try {
      key = this.outFireWalkerMQI.putObject(object);
    }
    catch (Exception e) {
      this.connectedOutput = false;
      e.printStackTrace();
    }
    return key;
  }

  /**
   * get -- retrieve data for the given key from the input queue
   * 
   */
  public Object get(String key) {
    Object object = null;
    // The lock is held while opening, not while waiting for a message, so puts of other threads
    // are not held up by the wait.
    synchronized (this) {
      this.activeSinceLastClockTick = true;
      // active prevents clockTick from closing the connection while a get is in progress.
      this.active = true;

      if (!connectedInput) { // check first to see if connected
        openInput();
      }
    }

    try {
      object = inFireWalkerMQI.getObject(key);
    }
    catch (MQException e) {
      // 2033: no message available
      if (e.reasonCode == 2033) {
        // A timeout is logged at the module's level and null is returned.
        log.writeLog("FireWalkerMGR:  timed out waiting for message", 10);
      }
      else {
        e.printStackTrace();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      // Every get closes both input and output afterwards. Input is therefore reopened for each
      // get, and a later put must reopen output.
      this.close();
    }
    this.active = false;
    return (object);
  }

  /**
   * retrieves a Object and its correlation id from the queue.
   * 
   * @return the retrieved data object with its correlation id, or null if
   *         nothing was retrieved
   */
  public SharedDataObject get() {
    SharedDataObject sharedDataObject = null;
    synchronized (this) {
      this.activeSinceLastClockTick = true;
      this.active = true;

      if (!connectedInput) { // check first to see if connected
        openInput();
      }
    }

    Object[] objects = (Object[]) null;
    try {
      objects = inFireWalkerMQI.getObject();

    }
    catch (MQException e) {
      // 2033: no message available
      if (e.reasonCode == 2033) {
        log.writeLog("FireWalkerMGR:  timed out waiting for message", 10);
      }
      else {
        e.printStackTrace();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      this.close();
    }
    // Element 1 is cast to String and element 0 is the data. A non-String in element 1 throws
    // ClassCastException here, outside the try.
    if (objects != null) {
      sharedDataObject = new SharedDataObject((String) objects[1], objects[0]);
    }
    this.active = false;
    return (sharedDataObject);
  }

  /**
   * opens an input connection to get messages from the queue
   */
  private void openInput() {
    try {
      log.writeLog("FireWalkerMGR:  opening input connection", 10);
      inFireWalkerMQI.open();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // The flag is set even when open() throws. The failure then surfaces on the following get or
    // put, and close() resets it.
    connectedInput = true;
  }

  /**
   * opens an output connection to put messages on a queue
   */
  private void openOutput() {
    try {
      log.writeLog("FireWalkerMGR:  opening output connection", 10);
      outFireWalkerMQI.open();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    connectedOutput = true;
  }

  /**
   * closes the connection to the queue; it takes the lock itself, since get() calls it without
   * holding the lock
   */
  private synchronized void close() {
    try {
      if (connectedInput) {
        // Flags are cleared before closing, so a connection whose close throws still counts as
        // closed and is reopened on next use.
        connectedInput = false;
        this.inFireWalkerMQI.close();
        log.writeLog("FireWalkerMGR: idle input connection closed.", 10);
      }
      if (connectedOutput) {
        connectedOutput = false;
        this.outFireWalkerMQI.close();
        log.writeLog("FireWalkerMGR: idle output connection closed.", 10);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * clockTick-- method required by the timerListener interface; closes the
   * connections if there was no activity since the last tick.
   */
  public synchronized void clockTick(EventTimer timer) {
    // With a 30-second timeout, a connection left idle after a put closes on the second tick,
    // between 30 and 60 seconds later.
    if (this.activeSinceLastClockTick == false && this.active == false) {
      this.close();
    }
    this.activeSinceLastClockTick = false;
  }
}
