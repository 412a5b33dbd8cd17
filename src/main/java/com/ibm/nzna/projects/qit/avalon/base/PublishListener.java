package com.ibm.nzna.projects.qit.avalon.base;

/**
 * This interface defines how the thread that does the publish should communicate with the
 * PublishPanel that will tell the user how the publish went.
 */
public interface PublishListener
{
	/** Tell the listener that the publish has finished and if it was successful or not */
	public void publishComplete(boolean success);
}
