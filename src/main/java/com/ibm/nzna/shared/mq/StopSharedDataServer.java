package com.ibm.nzna.shared.mq;

import com.ibm.nzna.shared.util.StandardPropertyLoader;

import java.io.Serializable;
import java.util.Properties;

/**
 *  Sends a message to the shared data server handler to tell the server to shutdown.
 */

public class StopSharedDataServer implements Serializable {

	/**
	 *  argv[0] names the shared data manager specific properties file, which may contain
	 *	queue in/out names etc.
	 */
	public static void main(String[] argv) {
		SharedDataManager smi = null;

		smi = (SharedDataManager) new FireWalkerMGR();

		Properties props = null;
		try {
			props = StandardPropertyLoader.load(argv[0]);
		} catch (Exception e) {
			System.out.println("StopSharedDataServer:  unable to load = " + argv[0]);
			System.exit(-1);
		}

		smi.init(props);

		String id = smi.put(new StopSharedDataServer());

		System.out.println("StopSharedDataServer:  message sent with id = " + id);

	}
}
