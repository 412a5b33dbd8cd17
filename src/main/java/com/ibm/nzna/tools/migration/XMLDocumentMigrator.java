/*
 * Moves translated documents from per-language XML files into the TIGRIS tables of a DB2 database,
 * attaching each one to the published English document that has the same document ID. main hands
 * each file to splitDocuments, which cuts the text into one chunk per "<DOC " … "</DOC>", decodes
 * HTML entities ahead of the body, wraps the chunk in the file's prologue and tailXML, and runs a
 * SAX parse over it with this object as handler. startElement, characters and endElement fill an
 * XMLDocument through the element flags, and the end of each DOC element calls writeDocument,
 * which inserts the document row, properties, keywords and body chunks and then commits or rolls
 * back. Chunks that fail along that path are collected and written to a separate invalid-documents
 * XML file once the file is done. The loggers, headXML and count are static and shared by every
 * file of a run, while the connection stays open across the documents of one file.
 */
package com.ibm.nzna.tools.migration;

import COM.ibm.db2.jdbc.net.DB2Driver;

import com.ibm.nzna.shared.util.Text;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.TTCCLayout;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Serves as its own SAX handler: parseXML passes this to the parser, so the callbacks below run
 * inside each parse and share the element flags, the current XMLDocument and the body buffer. main
 * uses one instance for every file of a run; splitDocuments resets only headXML and invalidXML per
 * file, so the rest of the instance state carries over.
 */
public class XMLDocumentMigrator extends DefaultHandler implements XMLDocumentTags {

    /**
     * Set for each file, from the text before its first "<DOC ". Every document of that file, and
     * its invalid-documents file, are wrapped in that prologue.
     */
    private static String headXML;

    /**
     * Closes the LANG and DOCS elements, so the prologue taken into headXML has to open them; it
     * is appended after every chunk passed to parseXML and once at the end of the
     * invalid-documents file.
     */
    private static String tailXML = "</LANG></DOCS>";

    /**
     * Shared by all files of a run: splitDocuments adds one for each "<DOC " chunk it finds and
     * writeDocument takes one away when an English match is found, so it ends at the number of
     * chunks with no match, including those that failed before the lookup.
     */
    private static int count;
    /**
     * Loaded from the migrate_tlite bundle in the static block, which runs before any instance
     * field initializer, so DBURL and the constructor can read it.
     */
    private static ResourceBundle property;
    private static Logger logger;

    /**
     * Receives one "[DOCID-LANG]" entry per document that failed to parse or to save. Its appender
     * opens with append set to false, as does the one below, so each run starts these files over
     * while the main log keeps appending; as log4j children of "log.migration" both also pass
     * their events to the main log's file and console appenders.
     */
    private static Logger invalidDoclogger;
    /**
     * Receives one warning per document for which no published English document was found; nothing
     * is written to the database for those.
     */
    private static Logger noAssocDoclogger;

    private static final String COMMON_ENCODING = "ALL_HTML_DECODE_MAP";

    /**
     * Written, trimmed, into every DBUSER column this class fills.
     */
    private final String QUEST_USER;

    private final String DBUSER;

    private final String DBPASS;

    /**
     * Charset used to read each source file, to feed the parser, to re-encode the language decode
     * maps and to write the invalid-documents file.
     */
    private final String ENCODING;

    /**
     * Read from the bundle when each instance is created; writeDocument uses it only when it has
     * to open a connection.
     */
    private final String DBURL = property.getString("DBURL");

    /**
     * Cache of decode maps, keyed by the language id passed to checkHTMLEncoding and by the key
     * "COMMON_ENCODING", so each bundle entry is read once per instance.
     */
    private Hashtable decodeTable;

    /**
     * Element flags set in startElement and cleared in endElement. characters sends text to the
     * first flag that is true, in the order title, abstract, description, keywords, body,
     * additional info, and drops all text while isDebugFile is true.
     */
    private boolean inBody;
    private boolean isTitle;
    private boolean isAbstract;
    private boolean isDescription;
    private boolean isKeyword;
    private boolean isAdditionInfo;
    private boolean isDebugFile;

    /**
     * Gathers body text over several characters calls, since SAX may split one element's text;
     * created on the first piece, handed to the document at the end of BODY and reset to null so
     * the next document starts empty.
     */
    private StringBuffer bodyHTML;
    /**
     * Taken from the ID attribute of LANG and passed to each XMLDocument created while it is set;
     * endElement clears it when LANG ends.
     */
    private String currentLangID;
    /**
     * Taken from the DOC ID attribute after the checks in startElement, and cleared when the DOC
     * element ends.
     */
    private String currentDocID;
    /**
     * Collects the prologue and every chunk of the current file that failed, for
     * createInvalidDocumentsXML; null means no chunk of this file has failed yet.
     */
    private StringBuffer invalidXML;
    /**
     * The document being filled between the start and end of one DOC element; null outside it.
     */
    private XMLDocument document;
    /**
     * Created on first use and kept for later calls, with the pattern applied again each time.
     */
    private SimpleDateFormat format;

    /**
     * Opened lazily by writeDocument with auto-commit off, reused for every document of a file and
     * closed at the end of splitDocuments; the next write sees it closed and opens a new one.
     */
    private Connection connection;

    /**
     * Most characters one TIGRIS.DOCBODY row receives; getBodyChunks cuts longer bodies into rows
     * of this size.
     */
    private final int MAX_BODYCHUNK_SIZE;

    static {

        // Only IOException is caught, so an absent key, for which getString throws
        // MissingResourceException, escapes the block unchanged; either way a failure here
        // surfaces as an ExceptionInInitializerError when the class is first used.
        try {
            property = ResourceBundle.getBundle("migrate_tlite");
            String logLevel = property.getString("LOG_LEVEL");
            String logFile = property.getString("LOG_FILENAME");
            String invalidDocLogFile = property.getString("INVALID_DOC_LOG_FILENAME");
            String noAssocDocLogFile = property.getString("NOASSOC_DOC_LOG_FILENAME");

            // Fallback names apply only when the bundle yields null for a log file name.
            if (logFile == null) {
                logFile = "translite_migr.log";
            }
            if (invalidDocLogFile == null) {
                invalidDocLogFile = "invalid_translite_migr.log";
            }
            if (noAssocDocLogFile == null) {
                noAssocDocLogFile = "noassoc_translite_migr.log";
            }
            logger = Logger.getLogger("log.migration");
            invalidDoclogger = Logger.getLogger("log.migration.invaliddocs");
            noAssocDoclogger = Logger.getLogger("log.migration.noassocdocs");

            // The third argument is the append flag: true keeps adding to the main log across
            // runs, false truncates the invalid and no-association logs each time. Each
            // constructor opens its file at once and throws IOException if it cannot.
            RollingFileAppender appender1 = new RollingFileAppender(new TTCCLayout("DATE"), logFile, true);
            RollingFileAppender appender2 = new RollingFileAppender(new TTCCLayout("DATE"), invalidDocLogFile, false);
            RollingFileAppender appender3 = new RollingFileAppender(new TTCCLayout("DATE"), noAssocDocLogFile, false);
            logger.addAppender(appender1);
            invalidDoclogger.addAppender(appender2);
            noAssocDoclogger.addAppender(appender3);

            // Only the main logger has a console appender; the two child loggers reach it through
            // log4j additivity.
            logger.addAppender(new ConsoleAppender(new TTCCLayout("DATE")));
            // The level is set on the main logger only; the child loggers have none of their own
            // and take it as their effective level, so with LOG_LEVEL ERROR the no-association
            // warnings are dropped from their own file too.
            setLogLevel(logLevel);

        } catch (IOException e) {
            // Turns an appender failure into an unchecked exception, which the JVM wraps in
            // ExceptionInInitializerError, so no instance can be built.
            throw new IllegalArgumentException(new StringBuffer("Could not initialize logger ").append(e.getMessage()).toString());
        }
    }

    /**
     * Creates a new XMLDocumentMigrator object.
     * @throws java.io.IOException
     */
    public XMLDocumentMigrator() throws IOException {
        super();
        // These keys are read with getString, which throws MissingResourceException if one is
        // absent; main catches that and prints the usage text.
        DBUSER = property.getString("DBUSER");
        DBPASS = property.getString("DBPASS");
        QUEST_USER = property.getString("QUEST_USER_NAME");
        ENCODING = property.getString("ENCODING");
        decodeTable = new Hashtable(10);

        // A null or "0" setting falls back to 7168 characters; any other value must parse as an
        // int or the constructor throws NumberFormatException.
        String size = property.getString("MAX_BODYCHUNK_SIZE");
        if (size == null || size.equals("0")) {
            MAX_BODYCHUNK_SIZE = 7168;
        } else {
            MAX_BODYCHUNK_SIZE = Integer.parseInt(size);
        }
    }

    /**
     * Method setLogLevel.
     * @param level
     */
    private static void setLogLevel(String level) {
        // A null or unrecognised level becomes INFO; matching is exact and case-sensitive, so
        // "debug" also gives INFO.
        if (level == null) {
            logger.setLevel(Level.INFO);
            return;
        }
        // set the log level
        if (level.equals("DEBUG")) {
            logger.setLevel(Level.DEBUG);
        } else if (level.equals("INFO")) {
            logger.setLevel(Level.INFO);
        } else if (level.equals("WARN")) {
            logger.setLevel(Level.WARN);
        } else if (level.equals("ERROR")) {
            logger.setLevel(Level.ERROR);
        } else if (level.equals("FATAL")) {
            logger.setLevel(Level.FATAL);
        } else if (level.equals("ALL")) {
            logger.setLevel(Level.ALL);
        } else {
            logger.setLevel(Level.INFO);
        }
    }

    /**
     * This method parses the given XML string and saves the documents it contains.
     * 
     * @param xml
     * @throws org.xml.sax.SAXException
     */
    public void parseXML(String xml) throws SAXException {

        // A null string is ignored without parsing. Every failure, including exceptions thrown
        // from the handler callbacks and from writeDocument, is printed and rethrown as a new
        // SAXException carrying only the message, which splitDocuments catches.
        try {
            if (xml != null) {
                SAXParserFactory saxFactory = SAXParserFactory.newInstance();

                // With validation on, a DTD named in the prologue is checked, but DefaultHandler's
                // error method ignores validity errors, so only fatal well-formedness errors stop
                // a parse.
                saxFactory.setValidating(true);
                // External general and parameter entities are switched off, so entity references
                // are not resolved from outside the string.
                saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

                SAXParser parser = saxFactory.newSAXParser();

                // The string is turned into bytes in ENCODING, the charset the parser is told to read.
                InputSource xmlSource = new InputSource(new ByteArrayInputStream(xml.getBytes(ENCODING)));
                xmlSource.setEncoding(ENCODING);
                // Passing this as the handler makes startElement, characters and endElement run
                // during the parse, and each DOC end writes to the database before parse returns.
                parser.parse(xmlSource, this);
                logger.info("End of parse..");
            }
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
            throw new SAXException(pce.getMessage());
        } catch (SAXException se) {
            se.printStackTrace();
            throw new SAXException(se.getMessage());
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw new SAXException(ioe.getMessage());
        } catch (Exception ioe) {
            ioe.printStackTrace();
            throw new SAXException(ioe.getMessage());
        }

    }

    /**
     * Elements are matched by qName only; tags not listed here, including any child elements
     * inside BODY, change no flag, so their character data is still gathered under the open flag
     * while their markup is dropped.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) {

        if ("LANG".equals(qName)) { // get the language id
            currentLangID = attributes.getValue("ID");
            // The language id must be exactly two characters; a missing or longer ID throws and
            // ends the parse of that chunk.
            if (currentLangID == null || currentLangID.length() != 2) {
                throw new IllegalArgumentException(new StringBuffer("Error : <LANG> tag does not have a language ID. [").append(currentLangID).append("]").toString());
            }
            logger.info(new StringBuffer(" Parsing document for Language ID - [").append(currentLangID).append("]").toString());
        } else if ("DOC".equals(qName)) { // initialize the document and get the ID
            currentDocID = attributes.getValue("ID");

            // A DOC ID must contain a hyphen, contain no space and be at most 12 characters:
            // "AB-1234" passes, while "AB1234" and the 14-character "AB-12345678901" throw.
            if (currentDocID == null || currentDocID.indexOf("-") == -1 || currentDocID.indexOf(" ") != -1 || currentDocID.length() > 12) {
                throw new IllegalArgumentException(new StringBuffer("Error : <DOC> tag does not have a valid document ID. - [").append(currentDocID).append("]").toString());
            }
            logger.info(new StringBuffer(" Parsing document : ").append(currentDocID).append("-").append(currentLangID).toString());
            // A fresh document per DOC element, so text from the previous document cannot leak
            // into this one.
            document = new XMLDocument(currentLangID, currentDocID);
        } else if ("DEBUGFILENAME".equals(qName)) {
            setDebugFile(true);
        } else if ("TITLE".equals(qName)) { // title tag
            setTitle(true);
        } else if ("ABSTRACT".equals(qName)) { // abstract tag
            setAbstract(true);
        } else if ("DESCRIPTION".equals(qName)) { // description tag
            setDescription(true);
        } else if ("KEYWORDS".equals(qName)) { // keywords tag
            setKeyword(true);
        } else if ("BODY".equals(qName)) { // body
            setInBody(true);
        } else if ("ADDITIONAL_INFO".equals(qName)) { // addition info
            setAdditionInfo(true);
        }
    }

    /**
     * This method gets the current system date as a string of the format
     * ddMMMyyyy-hh-mm-ss, or dd MMM yyyy when no time is wanted.
     * @param withtime
     * @return
     */
    private String getDateString(boolean withtime) {
        // hh is the 12-hour clock with no am/pm marker, so two runs twelve hours apart give the
        // same time part; the month abbreviation follows the default locale that
        // SimpleDateFormat() picks up.
        String date = null;

        if (format == null) {
            format = new SimpleDateFormat();
        }
        if (withtime) {
            format.applyPattern("ddMMMyyyy-hh-mm-ss");
        } else {
            format.applyPattern("dd MMM yyyy");
        }
        date = format.format(new Date());
        return date;
    }

    /**
     * Method endElement.
     */
    public void endElement(String uri, String localName, String qName) {

        // setDocBody is called only when some body text arrived; an empty BODY never reaches the
        // document.
        if ("BODY".equals(qName)) { // body
            setInBody(false);
            if (bodyHTML != null) {
                document.setDocBody(bodyHTML.toString());
            }
            logger.debug(new StringBuffer("Document body : ").append((Object) bodyHTML).toString());
            bodyHTML = null;
        } else if ("LANG".equals(qName)) { // get the language id
            currentLangID = null;
        } else if ("DOC".equals(qName)) { // save the document
            // The end of DOC is where a document is saved; writeDocument runs before the document
            // is dropped, and any exception it throws ends this parse.
            currentDocID = null;
            writeDocument(document);
            document = null;
        } else if ("DEBUGFILENAME".equals(qName)) {
            setDebugFile(false);
        } else if ("TITLE".equals(qName)) { // title tag
            setTitle(false);
        } else if ("ABSTRACT".equals(qName)) { // abstract tag
            setAbstract(false);
        } else if ("DESCRIPTION".equals(qName)) { // description tag
            setDescription(false);
        } else if ("KEYWORDS".equals(qName)) { // keywords tag
            setKeyword(false);
        } else if ("ADDITIONAL_INFO".equals(qName)) { // addition info
            setAdditionInfo(false);
        }
    }

    /**
     * This method gets the TIGRIS LANGUAGEID for the file language id
     * 
     * @param langId
     * @return
     */
    private int getLanguageID(String langId) {

        // Maps the two-letter id, in any case, to a LANGUAGEIND, so "fr" becomes "FR" and then 4.
        // Any other id, such as "EN", gives 0, which writeDocument then uses as the language; 1 is
        // the English value the lookup query asks for.
        int languageInd = 0;

        if (langId != null) {
            if (langId.toUpperCase().equals("DE")) { // German
                languageInd = 2;
            } else if (langId.toUpperCase().equals("ES")) { // Spanish
                languageInd = 3;
            } else if (langId.toUpperCase().equals("FR")) { // French
                languageInd = 4;
            } else if (langId.toUpperCase().equals("PT")) { // Portuguese
                languageInd = 5;
            } else if (langId.toUpperCase().equals("IT")) { // Italian
                languageInd = 6;
            }
        } else {
            // A null id throws NullPointerException, which writeDocument turns into a rollback and
            // an IllegalArgumentException.
            throw new NullPointerException("[ERROR] Language ID is null");
        }
        return languageInd;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.ContentHandler#characters(char[], int, int)
     */
    public void characters(char[] ch, int start, int length) {

        // SAX may hand one element's text over in several calls, so each field appends the new
        // piece to what the document already holds. Text outside all flagged elements, such as
        // whitespace between tags, matches no branch and is discarded.
        String charString = new String(ch, start, length);

        if (charString != null && charString.length() > 0 && !isDebugFile()) {
            if (isTitle()) { //  title
                String title = document.getTitle();
                if (title != null) {
                    title = new StringBuffer(title).append(charString).toString();
                } else {
                    title = charString;
                }

                document.setTitle(title);
            } else if (isAbstract()) { // abstract
                String docAbstract = document.getDocAbstract();
                if (docAbstract != null) {
                    docAbstract = new StringBuffer(docAbstract).append(charString).toString();
                } else {
                    docAbstract = charString;
                }

                document.setDocAbstract(docAbstract);
            } else if (isDescription()) { // description
                String description = document.getDescription();
                if (description != null) {
                    description = new StringBuffer(description).append(charString).toString();
                } else {
                    description = charString;
                }

                document.setDescription(description);
            } else if (isKeyword()) { // keywords
                String keywords = document.getKeywords();
                if (keywords != null) {
                    keywords = new StringBuffer(keywords).append(charString).toString();
                } else {
                    keywords = charString;
                }

                document.setKeywords(keywords);
            } else if (isInBody()) { //body
                if (bodyHTML == null) {
                    bodyHTML = new StringBuffer();
                }
                bodyHTML.append(charString);
            } else if (isAdditionInfo()) { // addition info
                String addInfo = document.getAdditionalInfo();
                if (addInfo != null) {
                    addInfo = new StringBuffer(addInfo).append(charString).toString();
                } else {
                    addInfo = charString;
                }

                document.setAdditionalInfo(addInfo);
            }
        }
    }

    /**
     * This method writes the current document to the database.
     * 
     * @param document
     */
    private void writeDocument(XMLDocument document) {
        // Statements are declared up front so the finally block can close whichever were created.
        PreparedStatement saveDocumentstmt = null;
        PreparedStatement saveDocAbstStmt = null;
        PreparedStatement saveKeywordsStmt = null;
        PreparedStatement saveDocDescStmt = null;
        PreparedStatement saveDocBodyStmt = null;
        PreparedStatement saveDocBaseStmt = null;

        logger.info(new StringBuffer(" Saving document : ").append(document.getDocID()).append("-").append(document.getLanguageID()).append(" to database.").toString());

        // Becomes false when any insert reports other than exactly one row; it decides between
        // commit and rollback for the whole document.
        boolean canCommit = true;

        try {

            // Opens a connection when none exists or the previous file closed it; auto-commit is
            // off so all inserts for one document are committed or rolled back together.
            if (connection == null || connection.isClosed()) {
                //Instantiate the driver for establishing connection to a database
                DriverManager.registerDriver(new DB2Driver());
                connection = DriverManager.getConnection(DBURL, DBUSER, DBPASS);
                connection.setAutoCommit(false);
            }

            /*
             *  Look up the published english document (document class 3) with the same document ID.
             *  If it cannot be found the current document is logged and skipped,
             *  otherwise the current document, its properties, keywords and body are
             *  inserted for the current language under the english document indicator.
             */

            saveDocumentstmt = connection.prepareStatement(
                    new StringBuffer("SELECT DOC.DOCIND, DBASE.DOCTYPEIND, DBASE.DOCCLASSIND, DBASE.NAVIGABLE, DBASE.ENDOFLIFE FROM TIGRIS.DOCUMENTS DOC, TIGRIS.DOCUMENTBASE DBASE ").append(
                    "WHERE DBASE.DOCIND = DOC.DOCIND AND DOC.LNDOCID=? AND DOC.LANGUAGEIND=1 AND DOC.PUBLISH='Y' AND DBASE.ENDOFLIFE='N' ").append(
                    "AND DBASE.DOCCLASSIND=3").toString());

            // Bound to the plain document ID, such as "AB-1234", to find the English row by its
            // LNDOCID.
            saveDocumentstmt.setString(1, document.getDocID());

            ResultSet rs = saveDocumentstmt.executeQuery();

            // Only the first matching row is used.
            if (rs.next()) { // associated english document found
                count--;
                int docind = rs.getInt("DOCIND");
                int insertCnt = 0;
                int insertedBase = 0;
                logger.info(new StringBuffer(" Associated english document indicator - [").append(docind).append("]").toString());
                // The lookup statement is closed here and the variable reused for the insert, so
                // the finally block closes the insert as well.
                saveDocumentstmt.close();

                saveDocumentstmt = connection.prepareStatement(
                        new StringBuffer("INSERT INTO TIGRIS.DOCUMENTS(DOCIND, LANGUAGEIND, LNDOCID, ").append(
                        " TITLE, ADDINFO, PUBLISH, WORKIND,  ").append(
                        "MAINTLOCK,RECYCLED,DBUSER,CHANGEDTIME,LASTMODIFIED,RECOMMENDTRANS) VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,? )").toString());
                int langInd = getLanguageID(document.getLanguageID());

                saveDocumentstmt.setInt(1, docind);
                saveDocumentstmt.setInt(2, langInd);
                // The translated LNDOCID is the document ID plus the language id: "AB-1234" in
                // "FR" becomes "AB-1234-FR".
                saveDocumentstmt.setString(3, new StringBuffer(document.getDocID()).append("-").append(document.getLanguageID()).toString());
                // set the document title
                saveDocumentstmt.setString(4, document.getTitle());
                //add Addition info if there is one
                String addInfo = document.getAdditionalInfo();
                // A missing additional info is stored as an empty string rather than null.
                if (addInfo == null) {
                    addInfo = "";
                }
                saveDocumentstmt.setString(5, addInfo);
                // set flags
                saveDocumentstmt.setString(6, "Y");
                saveDocumentstmt.setInt(7, 1);
                saveDocumentstmt.setString(8, "N");
                saveDocumentstmt.setString(9, "N");
                saveDocumentstmt.setString(10, QUEST_USER.trim());
                // One timestamp is shared by CHANGEDTIME, LASTMODIFIED and every property and
                // keyword row of this document.
                Timestamp currentTime = new Timestamp(System.currentTimeMillis());
                saveDocumentstmt.setTimestamp(11, currentTime);
                saveDocumentstmt.setTimestamp(12, currentTime);
                saveDocumentstmt.setString(13, "N"); // RECOMMENDTRANS

                insertCnt = saveDocumentstmt.executeUpdate();

                // If the document row fails, none of the dependent rows are attempted and the
                // transaction is rolled back below.
                if (insertCnt != 1) {
                    logger.info(" Could not save data to TIGRIS.DOCUMENTS table.");
                    canCommit = false;
                } else {
                    logger.info(" Successfully saved data to TIGRIS.DOCUMENTS table.");

                    // get the eng document properties.

                    Hashtable docProperties = getDocProperties(connection, docind);

                    // save the abstract
                    String docAbstract = document.getDocAbstract();
                    // A non-empty translated abstract is saved as property 11; otherwise the
                    // English abstract is copied, and when the English document has none, null is
                    // bound as the value.
                    if (docAbstract != null && docAbstract.length() > 0) {
                        int insertedAbt = insertDocProperty(connection, docind, langInd, 11, 1, docAbstract, currentTime);
                        if (insertedAbt != 1) {
                            logger.info(" Could not save data to TIGRIS.DOCPROPERTIES[11] table.");
                            canCommit = false;
                        } else {
                            logger.info(" Successfully saved data to TIGRIS.DOCPROPERTIES[11] table.");
                        }
                    } else {
                        String engAbstract = (String) docProperties.get("11");
                        int insertedAbt = insertDocProperty(connection, docind, langInd, 11, 1, engAbstract, currentTime);
                        if (insertedAbt != 1) {
                            logger.info(" Could not save data to TIGRIS.DOCPROPERTIES[11] table.");
                            canCommit = false;
                        } else {
                            logger.info(" Successfully saved data to TIGRIS.DOCPROPERTIES[11] table.");
                        }
                    }

                    // save the description
                    String fileDesc = document.getDescription();
                    // The description, property 2, is saved only when translated; unlike the
                    // abstract it has no English fallback.
                    if (fileDesc != null && fileDesc.length() > 0) {
                        int insertedDesc = insertDocProperty(connection, docind, langInd, 2, 1, fileDesc, currentTime);
                        if (insertedDesc != 1) {
                            logger.info(" Could not save data to TIGRIS.DOCPROPERTIES[2] table.");
                            canCommit = false;
                        } else {
                            logger.info(" Successfully saved data to TIGRIS.DOCPROPERTIES[2] table.");
                        }
                    }

                    // save the other properties

                    boolean inserted = insertOtherProperties(connection, docind, langInd, 1, currentTime, docProperties);
                    // Every remaining English property is copied unchanged; one failed insert
                    // clears canCommit, but the others are still tried.
                    if (!inserted) {
                        canCommit = false;
                    }

                    String metaKeywords = document.getKeywords();

                    if (metaKeywords != null && metaKeywords.length() > 0) {
                        // Keywords holding "<meta name=" are skipped and leave no DOCQUERYTEXT
                        // row; any other keyword text is stored whole as one row.
                        if (metaKeywords.indexOf("<meta name=") == -1) {
                            saveKeywordsStmt = connection.prepareStatement("INSERT INTO TIGRIS.DOCQUERYTEXT(DOCIND, LANGUAGEIND, QUERYTEXT, DBUSER, CHANGEDTIME) values ( ?,?,?,?,? )");

                            saveKeywordsStmt.setInt(1, docind);
                            saveKeywordsStmt.setInt(2, langInd);
                            saveKeywordsStmt.setString(3, metaKeywords);
                            saveKeywordsStmt.setString(4, QUEST_USER.trim());
                            saveKeywordsStmt.setTimestamp(5, currentTime);

                            int insertedKeywds = saveKeywordsStmt.executeUpdate();

                            if (insertedKeywds != 1) {
                                logger.info(" Could not save data to TIGRIS.DOCQUERYTEXT table.");
                                canCommit = false;
                            } else {
                                logger.info(" Successfully saved data to TIGRIS.DOCQUERYTEXT table.");
                            }
                        }
                    }

                    String body = document.getDocBody();
                    // A body is split by getBodyChunks and stored as one DOCBODY row per chunk,
                    // numbered from RECNUM 1 in order; a 15000-character body with the default
                    // size gives rows 1, 2 and 3.
                    if (body != null && body.length() > 0) {
                        Vector bodyChunks = getBodyChunks(body);
                        if (bodyChunks != null && bodyChunks.size() > 0) {
                            int size = bodyChunks.size();
                            for (int i = 0; i < size; i++) {
                                // The indicators and user name are placed into the SQL text and
                                // the time comes from the database's CURRENT TIMESTAMP, so body
                                // rows carry the database time rather than currentTime.
                                saveDocBodyStmt = connection.prepareStatement(
                                        new StringBuffer("INSERT INTO TIGRIS.DOCBODY(DOCIND, LANGUAGEIND, RECNUM, BODY, DBUSER, CHANGEDTIME) values ( ").append(docind).append(
                                        ",").append(langInd).append(",?,?,'").append(QUEST_USER.trim()).append("',CURRENT TIMESTAMP )").toString());
                                saveDocBodyStmt.setInt(1, (i + 1));
                                String bodyStr = (String) bodyChunks.elementAt(i);

                                saveDocBodyStmt.setString(2, bodyStr);
                                saveDocBodyStmt.executeUpdate();
                                // Each chunk gets its own statement, closed at once; the variable
                                // keeps the last one for the finally block, where closing it again
                                // has no effect.
                                saveDocBodyStmt.close();
                            }
                            logger.info(" Successfully saved data to TIGRIS.DOCBODY table.");
                        }
                    }
                }

                // The commit or rollback covers every insert made for this document since the last
                // commit.
                if (canCommit) {
                    // commit
                    connection.commit();
                    logger.info(new StringBuffer(" Successfully saved document - [").append(document.getDocID()).append("-").append(document.getLanguageID()).append(
                            "]").toString());
                    logger.info(" -------- ");
                } else {
                    connection.rollback();
                    logger.error(new StringBuffer(" Rolled back changes due problems in saving document - [").append(document.getDocID()).append("-").append(
                            document.getLanguageID()).append("]").toString());

                    // A rolled-back document is recorded by ID in the invalid-documents log, but
                    // its XML does not go into the invalid-documents file, since no exception
                    // reaches splitDocuments.
                    invalidDoclogger.error(
                            new StringBuffer("[").append(document.getDocID()).append("-").append(document.getLanguageID()).append("]").toString());

                }
            } else { // no assocaited english document version
                // No row was found, so nothing was inserted and no rollback is needed; the
                // document is only logged.
                String message = new StringBuffer("Could not find the associated english document for [").append(document.getDocID()).append("-").append(
                        document.getLanguageID()).append("] - document will be not be processed.").toString();

                logger.warn(message);
                noAssocDoclogger.warn(
                        new StringBuffer("Invalid/No english document association for [").append(document.getDocID()).append("-").append(document.getLanguageID()).append(
                        "].").toString());
            }

        } catch (Exception e) {
            // Any exception, including a failed connection, rolls back the document and is
            // rethrown with only its message; through parseXML it reaches splitDocuments, which
            // adds the chunk to the invalid-documents file.
            logger.error(
                    new StringBuffer("ERROR: Failed to save document [").append(document.getDocID()).append("-").append(document.getLanguageID()).append("] to database - ").append(
                    e.getMessage()).toString());
            try {
                if (connection != null) {
                    connection.rollback();
                }
            } catch (SQLException sqle) {
                logger.error(
                        new StringBuffer("ERROR: Could not rollback connection while processing -[").append(document.getDocID()).append("-").append(document.getLanguageID()).append("] - ").append(
                        sqle.getMessage()).toString());
            }
            throw new IllegalArgumentException(e.getMessage());
        } finally {
            try {
                if (saveDocumentstmt != null) {
                    saveDocumentstmt.close();
                }
                if (saveDocBaseStmt != null) {
                    saveDocBaseStmt.close();
                }
                if (saveDocAbstStmt != null) {
                    saveDocAbstStmt.close();
                }
                if (saveKeywordsStmt != null) {
                    saveKeywordsStmt.close();
                }
                if (saveDocDescStmt != null) {
                    saveDocDescStmt.close();
                }
                if (saveDocBodyStmt != null) {
                    saveDocBodyStmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(new StringBuffer("ERROR: Could not close the statements - ").append(sqle.getMessage()).toString());
            }
        }
    }

    /**
     * This method gets the document properties of the English version of the document which 
     * has the document indicator specified by docInd.
     * 
     * @param connection
     * @param docInd
     * @return
     * @throws SQLException
     */
    private Hashtable getDocProperties(Connection connection, int docInd) throws SQLException {

        // Keys are property numbers as decimal strings, so 11 becomes "11". Empty or null values
        // are left out, and when one property has several rows the first one returned is kept; the
        // query has no ORDER BY, so which is first is up to the database.
        Hashtable docProperties = new Hashtable(12);

        PreparedStatement getDocPropStmt = null;

        getDocPropStmt = connection.prepareStatement("SELECT  PROPERTYIND, VALUE FROM TIGRIS.DOCPROPERTIES WHERE DOCIND=? AND LANGUAGEIND=1");

        getDocPropStmt.setInt(1, docInd);

        ResultSet props = getDocPropStmt.executeQuery();

        while (props.next()) {
            int propInd = props.getInt("PROPERTYIND"); // property indicator
            String value = props.getString("VALUE"); // value

            if (value != null && value.length() > 0) {
                if (!docProperties.containsKey(new StringBuffer("").append(propInd).toString())) {
                    docProperties.put(new StringBuffer("").append(propInd).toString(), value);
                }
            }
        }
        return docProperties;
    }

    /**
     * This method inserts the document properties that are not going to be migrated using the XML file.
     * 
     * @param connection
     * @param docInd
     * @param langInd
     * @param order
     * @param currentTime
     * @param docProperties
     * @return
     * @throws SQLException
     */
    private boolean insertOtherProperties(Connection connection, int docInd, int langInd, int order, Timestamp currentTime, Hashtable docProperties) throws SQLException {
        // Hashtable enumeration order is unspecified, so these rows go in in no fixed order.
        // Properties 11 and 2 are skipped because writeDocument has already handled the abstract
        // and description.
        boolean insertedProps = true;

        for (Enumeration enumeration = docProperties.keys(); enumeration.hasMoreElements();) {
            String propInd = (String) enumeration.nextElement();

            if (!propInd.equals("11") && !propInd.equals("2")) {
                String value = (String) docProperties.get(propInd);
                // The string key is turned back into the property number; every copied row gets
                // ORDERNUM 1.
                int insertedDesc = insertDocProperty(connection, docInd, langInd, Integer.parseInt(propInd), 1, value, currentTime);
                if (insertedDesc != 1) {
                    logger.info(new StringBuffer(" Could not save data to TIGRIS.DOCPROPERTIES[").append(propInd).append("] table.").toString());
                    insertedProps = false;
                } else {
                    logger.info(new StringBuffer(" Successfully saved data to TIGRIS.DOCPROPERTIES[").append(propInd).append("] table.").toString());
                }
            }
        }
        return insertedProps;
    }

    /**
     * Method insertDocProperty.
     * @param connection
     * @param docInd 
     * @param langInd
     * @param propertyind
     * @param order
     * @param value
     * @param currentTime
     * @return int
     * @throws SQLException
     */
    private int insertDocProperty(Connection connection, int docInd, int langInd, int propertyind, int order, String value, Timestamp currentTime) throws SQLException {

        // Prepares a new statement for each property and returns the driver's update count, which
        // callers expect to be 1.
        PreparedStatement saveDocPropStmt = null;

        int insertCount = 0;

        saveDocPropStmt = connection.prepareStatement(
                "INSERT INTO TIGRIS.DOCPROPERTIES( DOCIND, LANGUAGEIND, PROPERTYIND, ORDERNUM, VALUE, DBUSER, CHANGEDTIME) VALUES ( ?,?,?,?,?,?,? )");
        saveDocPropStmt.setInt(1, docInd);
        saveDocPropStmt.setInt(2, langInd);
        saveDocPropStmt.setInt(3, propertyind);
        saveDocPropStmt.setInt(4, order);
        saveDocPropStmt.setString(5, value);
        saveDocPropStmt.setString(6, QUEST_USER.trim());
        saveDocPropStmt.setTimestamp(7, currentTime);

        insertCount = saveDocPropStmt.executeUpdate();

        return insertCount;
    }

    /**
     * This method breaks down the BODY into chunks of MAX_BODYCHUNK_SIZE and returns a vector to the caller.
     * 
     * @param body
     * @return
     */
    private Vector getBodyChunks(String body) {
        // The body is cut at fixed character offsets, with no regard to tags or words. With the
        // default 7168 and a 15000-character body: 15000 / 7168 = 2, plus 1 gives 3 passes, taking
        // [0, 7168), [7168, 14336) and, since 14336 is past 15000 − 7168 = 7832, the rest [14336,
        // 15000) of 664 characters.
        Vector bodyChunks = null;

        if (body != null && body.length() > 0) {
            int length = body.length();
            int startIndex = 0;

            if (bodyChunks != null) {
                bodyChunks.removeAllElements();
            } else {
                bodyChunks = new Vector(10);
            }

            // A body of MAX_BODYCHUNK_SIZE characters or fewer stays a single chunk, as the test
            // is strictly greater.
            if (length > MAX_BODYCHUNK_SIZE) { // the body is greater than the wanted size, split it
                int chunks = (body.length() / MAX_BODYCHUNK_SIZE);
                String bodyPart = null;
                chunks += 1;

                for (int recNum = 0; recNum < chunks; recNum++) {
                    String strStmt = "";

                    if (startIndex > length - (MAX_BODYCHUNK_SIZE)) {
                        bodyPart = body.substring(startIndex, body.length());
                    } else {
                        bodyPart = body.substring(startIndex, startIndex + MAX_BODYCHUNK_SIZE);
                    }

                    startIndex += MAX_BODYCHUNK_SIZE;

                    bodyChunks.addElement(bodyPart);
                }
            } else {
                bodyChunks.addElement(body);
            }
        } else {
            // A null or empty body throws; writeDocument checks for a non-empty body before
            // calling.
            throw new IllegalArgumentException("BODY cannot be NULL");
        }

        return bodyChunks;
    }

    /**
     * This method reads the XML contents from the given file and return the contents back in a String.
     * 
     * @param filename
     * @return
     */
    private String readXMLFromFile(File filename) {
        // Reads the whole file one character at a time through a buffered reader in ENCODING. A
        // missing or unreadable file is only printed and whatever was read so far is returned;
        // splitDocuments treats an empty result as a file with no documents.
        StringBuffer fileContents = new StringBuffer();
        String line = null;
        Reader reader = null;
        InputStreamReader isreader = null;

        try {

            isreader = new InputStreamReader(new FileInputStream(filename), ENCODING);
            reader = new BufferedReader(isreader);

            int ch = (-1);

            while ((ch = reader.read()) != -1) {
                fileContents.append((char) ch);
            }

        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                if (isreader != null) {
                    isreader.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return fileContents.toString();
    }

    /**
     * This method splits the documents from in an specific language XML file and 
     * saves them into the database for the different available languages.
     * 
     * @param filename
     * @param langId
     */
    private void splitDocuments(String filename, String langId) {
        int startIndex = 0;
        int endIndex = 0;
        int size = 0;

        File langXML = new File(filename);
        // Resetting headXML and invalidXML here keeps the prologue and failed documents of one
        // file from carrying into the next.
        headXML = null;
        invalidXML = null;

        // Only an existing regular file whose name ends in ".xml", case-sensitive, is read; for
        // anything else the connection is still closed below and no invalid file is written.
        if (langXML.exists() && langXML.isFile() && filename.endsWith(".xml")) {
            String contents = readXMLFromFile(langXML);
            if (contents != null && contents.length() > 0) {
                size = contents.length();
                // The trailing space means "<DOCS" and "<DOC>" do not match, so the DOCS root is
                // not taken for a document.
                startIndex = contents.indexOf("<DOC ", startIndex);

                while (startIndex != (-1)) {

                    if (headXML == null) {
                        // The prologue is everything before the first document, taken once per
                        // file and reused for every later chunk.
                        headXML = contents.substring(0, startIndex);
                    }

                    // Each match counts toward count. The chunk then ends at the next "</DOC>",
                    // and the +6 takes in that tag's six characters, so a document at 100 with
                    // "</DOC>" at 500 spans 100 to 506.
                    count++;
                    // found the position of startIndex
                    // find the next position of </DOC>
                    endIndex = contents.indexOf("</DOC>", startIndex);

                    // get the doc/doc XML
                    String docXML = contents.substring(startIndex, (endIndex + 6));

                    try {

                        // Entities are decoded only from position 0 up to where "<BODY" starts, so
                        // body text keeps its entities; a chunk without "<BODY" gives -1 as the
                        // end, and no replacement can happen.
                        docXML = checkHTMLEncoding(docXML, 0, docXML.indexOf("<BODY"), langId); // first check for the encoding of unusual characters within a document.

                        // create the document XML and parse it
                        parseXML(new StringBuffer(headXML).append(docXML).append(tailXML).toString());
                    } catch (Exception e) {
                        // Any failure in decoding, parsing or saving lands here; the chunk is
                        // logged and kept for the invalid-documents file, and the loop moves on to
                        // the next document.
                        logger.error(new StringBuffer("[ERROR] Could not save document - ").append(e.getMessage()).toString());

                        // The ID is recovered for the log: <DOC ID=" is nine characters, so index
                        // + 9 is the first ID character and the ID runs to the next quote and ">",
                        // giving AB-1234 for <DOC ID="AB-1234">. Otherwise the chunk, which starts
                        // with "<DOC ", yields its first 20 characters.
                        int index = docXML.indexOf("<DOC ID=");
                        String docid = "";
                        if (index != -1) { // get the doc id from the document
                            docid = docXML.substring(index + 9, docXML.indexOf("\">", index + 9));
                        } else {
                            index = docXML.indexOf("<DOC");
                            if (index != -1) {
                                docid = docXML.substring(index, 20);
                            }
                        }

                        invalidDoclogger.error(new StringBuffer("[").append(docid).append("-").append(langId.toUpperCase()).append("]").toString());

                        // The invalid file starts with the prologue and a blank line, then holds
                        // each failed chunk, with any decoding already applied, followed by a
                        // blank line.
                        if (invalidXML == null) {
                            invalidXML = new StringBuffer(headXML);
                            invalidXML.append("\n\n");
                        }
                        invalidXML.append(docXML);
                        invalidXML.append("\n\n");

                    }

                    // The search resumes at endIndex + 5, the final ">" of "</DOC>": with "</DOC>"
                    // at 500 it continues from 505.
                    startIndex = (endIndex + 5);
                    if (startIndex > size) {
                        break;
                    }

                    startIndex = contents.indexOf("<DOC ", startIndex);

                }
            }
        }

        try {
            // Closing after each file makes writeDocument open a fresh connection for the next
            // file.
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }

        // Writes a file only when at least one chunk of this file failed.
        createInvalidDocumentsXML(filename); // now create an invalid documents XML file

    }

    /**
     * This method checks for character encoding within the document.
     * Then it replaces them with the actual character values.
     * 
     * @param value
     * @param from
     * @param to
     * @param language
     * @return 
     * @throws UnsupportedEncodingException 
     */
    private String checkHTMLEncoding(String value, int from, int to, String language) throws UnsupportedEncodingException {

        // The language map comes from the cache or else from the bundle key built from the
        // language, such as "FR_HTML_DECODE_MAP".
        String mapping = (String) decodeTable.get(language);

        if (mapping == null) {
            mapping = property.getString(new StringBuffer(language).append("_HTML_DECODE_MAP").toString());

            // The language map is turned into bytes in ENCODING and decoded with the same charset
            // before it is cached; the common map below is not.
            mapping = new String(mapping.getBytes(this.ENCODING), this.ENCODING);
            decodeTable.put(language, mapping);
        }

        // A map is a comma-separated list of tokens: the text up to and including a token's first
        // ";" is the entity to find and its last character the replacement, so a token such as
        // "&eacute;=é" maps "&eacute;" to "é". A token with no ";" yields an empty entity, found
        // at 0, which never passes the index > from test.
        StringTokenizer tokenizer = new StringTokenizer(mapping, ",");
        String token = null;

        logger.info("Checking document for language specific HTML encodings...");
        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken().trim();
            String encodeChar = token.substring(0, (token.indexOf(";") + 1));
            char decodeChar = token.charAt(token.length() - 1);

            // find encodeChar in the value string and then replace it with decodeChar
            int index = value.indexOf(encodeChar.trim());
            // Only the first occurrence is tested: the replacement call runs when it lies strictly
            // after from and before to, and both bounds are passed on to Text.replaceAllInStrFrom;
            // with from at 0, an entity at the very start is never handled.
            if (index != -1 && index > from && index < to) {
                value = Text.replaceAllInStrFrom(value, from, to, encodeChar.trim(), String.valueOf(decodeChar));
                System.out.println();
            }
        }

        // check for common HTML encodings 
        String commonMaps = (String) decodeTable.get("COMMON_ENCODING");

        // The common map is applied after the language map, so a language map wins where both list
        // the same entity.
        if (commonMaps == null) {
            commonMaps = property.getString("ALL_HTML_DECODE_MAP");
            decodeTable.put("COMMON_ENCODING", commonMaps);
        }

        tokenizer = new StringTokenizer(commonMaps, ",");
        logger.info("Checking document for common HTML encodings...");

        while (tokenizer.hasMoreTokens()) {
            token = tokenizer.nextToken().trim();
            String encodeChar = token.substring(0, (token.indexOf(";") + 1));
            char decodeChar = token.charAt(token.length() - 1);

            // find encodeChar in the value string and then replace it with decodeChar
            int index = value.indexOf(encodeChar.trim());
            if (index != -1 && index > from && index < to) {
                value = Text.replaceAllInStrFrom(value, from, to, encodeChar.trim(), String.valueOf(decodeChar));
            }
        }

        // "&nbsp;" becomes a plain space.
        int index = value.indexOf("&nbsp;");
        if (index != -1 && index > from && index < to) {
            value = Text.replaceAllInStrFrom(value, from, to, "&nbsp;", String.valueOf(' '));
        }

        // After all maps, only the first "&" left in range is inspected; if a ";" follows it
        // anywhere, the text between is logged as an unhandled entity, such as "&copy;", and the
        // document still goes on to be parsed.
        index = value.indexOf("&");
        if (index != -1 && index > from && index < to) {
            if (value.indexOf(";", index) != -1) {
                String newEncoding = value.substring(index, (value.indexOf(";", index) + 1));
                logger.warn(new StringBuffer("The HTML decoder has found an unhandled HTML encoded character - ").append(newEncoding).toString());
            }
        }

        return value;
    }

    /**
     * Method createInvalidDocumentsXML.
     * @param filename
     */
    private void createInvalidDocumentsXML(String filename) {
        // The name is the source path minus its extension: "docs_fr.xml" becomes
        // "docs_fr_invalid_" followed by the getDateString(true) stamp and ".xml".
        FileOutputStream fos = null;
        OutputStreamWriter writer = null;

        try {
            if (invalidXML != null) {
                // tailXML closes the prologue, so the invalid file is one XML document shaped like
                // the source.
                invalidXML.append(tailXML);

                String date = getDateString(true);
                String fName = new StringBuffer(filename.substring(0, filename.lastIndexOf("."))).append("_invalid_").append(date).append(".xml").toString();
                fos = new FileOutputStream(fName);
                writer = new OutputStreamWriter(fos, ENCODING);
                writer.write(invalidXML.toString());
                writer.flush();
            }
        } catch (Exception e) {
            // Write errors are only printed; the migration of later files goes on.
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Returns the isAbstract.
     * @return boolean
     */
    public boolean isAbstract() {
        return isAbstract;
    }

    /**
     * Returns the isAdditionInfo.
     * @return boolean
     */
    public boolean isAdditionInfo() {
        return isAdditionInfo;
    }

    /**
     * Returns the isDescription.
     * @return boolean
     */
    public boolean isDescription() {
        return isDescription;
    }

    /**
     * Returns the isKeyword.
     * @return boolean
     */
    public boolean isKeyword() {
        return isKeyword;
    }

    /**
     * Returns the isTitle.
     * @return boolean
     */
    public boolean isTitle() {
        return isTitle;
    }

    /**
     * Sets the isAbstract.
     * @param isAbstract The isAbstract to set
     */
    public void setAbstract(boolean isAbstract) {
        // These setters are what startElement and endElement call to open and close each field's
        // text.
        this.isAbstract = isAbstract;
    }

    /**
     * Sets the isAdditionInfo.
     * @param isAdditionInfo The isAdditionInfo to set
     */
    public void setAdditionInfo(boolean isAdditionInfo) {
        this.isAdditionInfo = isAdditionInfo;
    }

    /**
     * Sets the isDescription.
     * @param isDescription The isDescription to set
     */
    public void setDescription(boolean isDescription) {
        this.isDescription = isDescription;
    }

    /**
     * Sets the isKeyword.
     * @param isKeyword The isKeyword to set
     */
    public void setKeyword(boolean isKeyword) {
        this.isKeyword = isKeyword;
    }

    /**
     * Sets the isTitle.
     * @param isTitle The isTitle to set
     */
    public void setTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    /**
     * Returns the inBody.
     * @return boolean
     */
    public boolean isInBody() {
        return inBody;
    }

    /**
     * Sets the inBody.
     * @param inBody The inBody to set
     */
    public void setInBody(boolean inBody) {
        this.inBody = inBody;
    }

    /**
     * Method main.
     * @param args
     */
    public static void main(String args[]) {

        try {

            // The instance is built before the argument check, so the bundle and loggers load
            // first, and a missing setting prints the usage text even when the arguments are
            // right.
            XMLDocumentMigrator parser = new XMLDocumentMigrator();

            // Exactly one argument is accepted.
            if (args.length != 1) {
                System.out.println(
                        "USAGE: java XMLDocumentParser [ file|dir ]\n" +
                        "     file        - The non-english XML file to be parsed.\n" +
                        "     dir         - The directory containing the language XML files to be parsed.\n" +
                        "     Note: The files names should be post fixed with the language id.\n" +
                        "           e.g LiteBlue_en.xml.");
                return;
            }

            File xmlSource = new File(args[0]);

            // A path that does not exist is passed over with no message.
            if (xmlSource.exists()) { // does the xml exist
                if (xmlSource.isFile()) { // if its a file then parse the xml

                    logger.info(new StringBuffer(" Processing XML file - [").append(args[0]).append("]").toString());
                    String name = xmlSource.getName();
                    // The language id is the text between the last "_" and the last ".":
                    // "LiteBlue_fr.xml" gives "fr", upper-cased to "FR". It selects the decode map
                    // and labels the invalid log; with no "_" the whole base name is used, so
                    // "docs.xml" gives "DOCS".
                    String langId = name.substring(name.lastIndexOf("_") + 1, name.lastIndexOf("."));
                    parser.splitDocuments(args[0], langId.toUpperCase());

                } else if (xmlSource.isDirectory()) { // if its a directory then go through all xml files and parse them

                    logger.info(new StringBuffer(" Processing XML files under directory - [").append(xmlSource.getAbsolutePath()).append("]").toString());

                    // Only direct children ending in ".xml" are processed, in the order listFiles
                    // returns them, which is not specified.
                    File[] files = xmlSource.listFiles();
                    String name = null;
                    String langId = null;

                    // Each file is split and saved in turn by the same instance; a document
                    // failure caught in splitDocuments does not stop the other documents or the
                    // later files.
                    for (int i = 0; i < files.length; i++) {

                        if (files[i].exists() && files[i].isFile() && files[i].getName().endsWith(".xml")) {
                            logger.info(new StringBuffer(" Processing XML file - [").append(files[i].getAbsolutePath()).append("]").toString());
                            name = files[i].getName();
                            langId = name.substring(name.lastIndexOf("_") + 1, name.lastIndexOf("."));
                            parser.splitDocuments(files[i].getAbsolutePath(), langId.toUpperCase());
                        }
                    }
                }
            }

        } catch (IOException ioe) {
            System.out.println("USAGE: java XMLDocumentParser [ file|dir ]\n" +
                    "     file        - The non-english XML file to be parsed.\n" +
                    "     dir         - The directory containing the language XML files to be parsed.\n" +
                    "     Note: The files names should be post fixed with the language id.\n" +
                    "           e.g LiteBlue_en.xml.");
            ioe.printStackTrace();
        } catch (Exception e) {
            System.out.println("USAGE: java XMLDocumentParser [ file|dir ]\n" +
                    "     file        - The non-english XML file to be parsed.\n" +
                    "     dir         - The directory containing the language XML files to be parsed.\n" +
                    "     Note: The files names should be post fixed with the language id.\n" +
                    "           e.g LiteBlue_en.xml.");
            e.printStackTrace();
        }

    }

    /**
     * Method isDebugFile.
     * @return boolean
     */
    public boolean isDebugFile() {
        // While true, characters drops every piece of text, so the DEBUGFILENAME content is never
        // stored.
        return isDebugFile;
    }

    /**
     * Method setDebugFile.
     * @param b
     */
    public void setDebugFile(boolean b) {
        isDebugFile = b;
    }

}
