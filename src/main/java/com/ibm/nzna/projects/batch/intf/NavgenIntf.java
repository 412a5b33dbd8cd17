/*
 * Contract that a navigation-generation plugin implements. It is initialised with a website and a
 * JDBC connection, then receives brand/family, document-category, document, product and Mk events,
 * each with finishing calls, and can be stopped with an exit code. It also holds shared separator
 * and type constants.
 */
package com.ibm.nzna.projects.batch.intf;

import com.ibm.nzna.projects.batch.WebSite;
import com.ibm.nzna.projects.batch.event.BatchEvent;
import com.ibm.nzna.projects.batch.event.DocCategoryEvent;
import com.ibm.nzna.projects.batch.event.DocsEvent;
import com.ibm.nzna.projects.batch.event.MkEvent;
import com.ibm.nzna.projects.batch.event.ProdEvent;
import com.ibm.nzna.projects.batch.exception.BatchException;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

public interface NavgenIntf {
    /**
     * The Java literal "\\0" is two characters, a backslash followed by a zero, not a NUL
     * character.
     */
    public static final String NULLSEP = "\\0";
    /**
     * Joins key segments; BuildProfileDb builds its profile keys as brand|family|machine|model
     * with it.
     */
    public static final char PIPESEP = '|';
    public static final char MACHINE_TYPE = 'M';
    public static final char OPTION_TYPE = 'O';
    public void init(WebSite website, Connection conn) throws BatchException;
    public void brandFamilySet(BatchEvent batchEvent) throws BatchException;
    public void docCategorySet(DocCategoryEvent docCategoryEvent) throws BatchException;
    public void processDocs(DocsEvent docsEvent) throws BatchException, IOException, SQLException;
    public void finishDocs() throws BatchException, IOException, SQLException;
    public void processProd(ProdEvent prodEvent) throws BatchException;
    public void finishProd() throws BatchException;
    public void finishProcess(BatchEvent batchEvent) throws BatchException, IOException;
    public void processMk(MkEvent mkEvent) throws BatchException;
    public void stopNavgen(int exitcd) throws Exception;
}
