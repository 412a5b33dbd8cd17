/*
 * Batch event that carries a destination server name in private fields.
 */
package com.ibm.nzna.projects.batch.event;

public class FtpDbFileEvent extends BatchEvent{
  
    private String dest_server;
    private String dest_dir;

public FtpDbFileEvent(Object source, int i, String ds, String destServer) {
    super(source,i);
    dest_server=destServer;
    dest_dir=dest_server;
   }

}
