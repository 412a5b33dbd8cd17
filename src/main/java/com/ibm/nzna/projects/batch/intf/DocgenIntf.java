/*
 * Contract that a document-generation plugin implements. It is initialised with a website and a
 * JDBC connection, then handles document events, a finishing call and an upload of new documents,
 * with failures reported as BatchException, IOException or SQLException.
 */
package com.ibm.nzna.projects.batch.intf;

import com.ibm.nzna.projects.batch.WebSite;
import com.ibm.nzna.projects.batch.event.DocsEvent;
import com.ibm.nzna.projects.batch.exception.BatchException;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

public interface DocgenIntf {
    public void init(WebSite website, Connection conn);
    public void processDocs(DocsEvent docsEvent) throws BatchException, IOException, SQLException;
    public void finishDocs() throws BatchException, IOException, SQLException;
    public void ftpNewDocs() throws BatchException, IOException;
}
