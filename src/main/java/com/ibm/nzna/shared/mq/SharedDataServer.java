package com.ibm.nzna.shared.mq;

import com.ibm.nzna.shared.util.StandardPropertyLoader;

import java.util.Hashtable;
import java.util.Properties;

/**
 * Abstract class must be extended to supply processSharedDataRequest method which
 * takes a SharedDataObject and perform application specific business logic before
 * returning the SharedDataObject.
 */
public abstract class SharedDataServer {

	SharedDataManager sharedDataManager = null;
	public Properties properties = new Properties();

	/**
	 * Init method is responsible for creating an instance of the messaging interface
	 * which is used to receive and send Shared objects.  Must contain both
	 * sharedDataManager.properties and sharedDataManager.classname.
	 */
	public void init(Properties properties) {
		try {
			String smPropertyFileName = (String) properties.get("sharedDataManager.properties");
			if (smPropertyFileName != null) {
				Properties smp = new Properties();
				if (!StandardPropertyLoader.load(smp, smPropertyFileName)) {
					System.out.println("SharedDataServer:  unable to load=" + smPropertyFileName);
					System.exit(-1);
				}

				String smClassName = (String) properties.get("sharedDataManager.classname");
				if (smClassName != null) {
					Class shareManagerInterfaceClass = Class.forName(smClassName);

					sharedDataManager = (SharedDataManager) shareManagerInterfaceClass.newInstance();

					sharedDataManager.init(smp);
				}
				else {
					System.out.println("Property not defined:  sharedDataManager.classname");
					System.exit(-1);
				}
			}
			else {
				System.out.println("Property not defined:  sharedDataManager.properties");
				System.exit(-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(-1);
		}
	}

	public abstract String getPropertyFileName();

	/**
	 * Monitors inbound queue for shared objects.  If it receives a special shutdown
	 * then it exits.  Otherwise it dispatches the object to a processSharedDataRequest object
	 * until a shutdown message received.
	 */
	public void monitorDataChannel() {
		while (true) {
			try {
				SharedDataObject sdo = sharedDataManager.get();
				if (sdo != null) {
					if (sdo.object instanceof StopSharedDataServer) {
						System.out.println("SharedDataServer:  shutdown received");
						break; //stop monitoring
					} else {
						ProcessMessageThread pt = new ProcessMessageThread(this, sdo);
						pt.start();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * ProcessMessageThread invokes processSharedDataObject method in subclass.
	 * - catches user-generated exceptions and logs them and then sends the user's
	 * 		exception as the object back through the sharedDataObject manager to the
	 *		shared data client.
	 * - then sends the sharedDataObject back to Shared Data Client through via the
	 *		shared data manager.
	 */
	public abstract SharedDataObject processSharedDataRequest(SharedDataObject sdo);

	static class ProcessMessageThread extends Thread {

		final SharedDataServer server;
		SharedDataObject sdo = null;

		ProcessMessageThread(SharedDataServer server, SharedDataObject sdo) {
			this.server = server;
			this.sdo = sdo;
		}

		public void run() {
			long msStart = System.currentTimeMillis();

			try {
				SharedDataObject result = server.processSharedDataRequest(sdo);
				if (result != null) {
					sdo.object = result.object;
				}
			} catch (Exception e) {
				e.printStackTrace();
				//what's the client expect?  stuff it into a hash and send it back
				Hashtable ht = new Hashtable();
				ht.put("error.code", "2001");
				ht.put("error.msg", e);
				sdo.object = ht;
			}

			//send it back through the sharedDataManager
			try {
				server.sharedDataManager.put(sdo.id, sdo.object);
				System.out.println("SharedDataServer:  message sent: " + sdo.id);
			} catch (Exception ee) {
				ee.printStackTrace();
			}

			System.out.println("SharedDataServer: processSharedDataRequest: " + (System.currentTimeMillis() - msStart) / 1000f
				+ " seconds");

		}
	};

}
