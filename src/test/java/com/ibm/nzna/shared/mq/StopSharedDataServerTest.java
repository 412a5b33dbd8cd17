package com.ibm.nzna.shared.mq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Properties;

import org.junit.Test;

import com.ibm.nzna.shared.util.StandardPropertyLoader;

/**
 * StopSharedDataServer (with the shipped mq/StopSharedDataServer settings) stops a running
 * SharedDataServer (mq/SharedDataServer settings) through the MQ queues.
 */
public class StopSharedDataServerTest {

	static class Server extends SharedDataServer {
		public SharedDataObject processSharedDataRequest(SharedDataObject sdo) {
			return sdo;
		}

		public String getPropertyFileName() {
			return "mq/SharedDataServer";
		}
	}

	@Test
	public void stopObjectStopsServer() throws Exception {
		final Server server = new Server();
		Thread monitor = start(server);

		StopSharedDataServer.main(new String[] { "mq/StopSharedDataServer" });

		monitor.join(30000);
		assertFalse("server still running", monitor.isAlive());
	}

	@Test(timeout = 60000)
	public void clientGetsTheResultTheServerReturns() throws Exception {
		final Server server = new Server() {
			public SharedDataObject processSharedDataRequest(SharedDataObject sdo) {
				return new SharedDataObject(sdo.id, "answer to " + sdo.object);
			}
		};
		Thread monitor = start(server);
		FireWalkerMGR client = new FireWalkerMGR();
		client.init(StandardPropertyLoader.load("mq/StopSharedDataServer"));

		String id = client.put("question");

		assertEquals("answer to question", client.get(id));
		StopSharedDataServer.main(new String[] { "mq/StopSharedDataServer" });
		monitor.join(30000);
	}

	/** inits the server with its shipped settings and runs its monitor loop on a daemon thread */
	private static Thread start(Server server) throws Exception {
		Properties props = new Properties();
		props.put("sharedDataManager.properties", server.getPropertyFileName());
		props.put("sharedDataManager.classname", FireWalkerMGR.class.getName());
		server.init(props);
		Thread monitor = new Thread(server::monitorDataChannel);
		monitor.setDaemon(true);
		monitor.start();
		return monitor;
	}
}
