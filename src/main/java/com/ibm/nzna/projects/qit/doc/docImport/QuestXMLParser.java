package com.ibm.nzna.projects.qit.doc.docImport;

import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
* This parser will process the nodes of an xml document
* and extract relevant data.
* 
* the only nodes we look at are :
* title		-> title
* addinfo	-> addinfo
* body		-> body
* doctype	-> doctype
* document	-> ISOCode, Filename
* desc		-> Description
* abstract	-> Abstract
* keywords	-> Keywords
* esupport	-> Is Root. 
*/
public class QuestXMLParser extends DefaultHandler implements	DocConst {
	/**
	 * Tag and attribute names are compared exactly against qName, so a prefixed name such as
	 * "x:title" matches none of them.
	 */
	private String TAG_TITLE		= "title";
	private String TAG_ADDINFO		= "addinfo";
	private String TAG_BODY			= "body";
	private String TAG_DOCTYPE		= "doctype";
	private String TAG_DESC			= "desc";
	private String TAG_ABSTRACT		= "abstract";
	private String TAG_KEYWORDS		= "keywords";
	private String TAG_DOCUMENT		= "document";
	private String TAG_ESUPPORT		= "esupport";
	private String ATTRIBUTE_LANG	= "lang";
	private String ATTRIBUTE_FILENAME = "filename";
	/**
	 * One flag per tracked element. Several can be set at once when tracked elements nest.
	 */
	private boolean isTitle		= false;
	private boolean isAdditionInfo	= false;
	private boolean isBody		= false;
	private boolean isDocType	= false;
	private boolean isDescription	= false;
	private boolean isAbstract = false;
	private boolean isKeywords = false;
	private boolean isDocument = false;
	private boolean isRoot = false;
	private QuestXMLParser myHandler = null;
	private SAXParser parser = null;
	private DocumentImportData importData = null;

	
	/**
	 * Builds the validating SAX parser. If construction fails, the exception is only logged and
	 * parser stays null.
	 */
	public QuestXMLParser() {		
		myHandler = this;
		try {
		// construct the parser
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setValidating(true);
		// External general and parameter entities are not loaded, so the parse reads no content
		// beyond the given file and the DTD that resolveEntity gives.
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		spf.setXIncludeAware(false);
		parser = spf.newSAXParser();
		} catch (SAXException se) {
			LogSystem.log(LogSystem.LOG_ALWAYS, se.getMessage());
		}
		catch (ParserConfigurationException pce) {
			LogSystem.log( LogSystem.LOG_ALWAYS, pce.getMessage());
		}

	}
	
	public SAXParser getParser() {
	return parser;
	}
	
	public SAXParser getListener() {
	return parser;
	}
	
	/**
	 * Entry point to parse a file. 
	*/
	public DocumentImportData parseDocument(String filename) throws SAXException,FileNotFoundException,IOException,Exception {
		FileInputStream fs = new FileInputStream(filename);		
		InputSource inputSource = new InputSource(fs);		
		// The encoding set here is applied to the file's bytes in place of detecting it from the
		// file.
		inputSource.setEncoding(Str.getStr(STR_ENCODING_SCHEME));		
		LogSystem.log(LogSystem.LOG_ALWAYS, Str.getStr(STR_BEGIN_PARSING) + " " + filename);
		// Cleared first so a parse that never reaches startDocument returns null instead of the
		// previous file's data.
		importData = null;
		parser.parse(inputSource, this);
		LogSystem.log(LogSystem.LOG_ALWAYS, Str.getStr(STR_SUCCESSFUL_PARSE_XML) + " " + filename);
		return importData;
	}

	/**
	 * The DTD is always the doc.dtd that the import writes to the home directory, whatever place
	 * the imported file's DOCTYPE names.
	 */
	public InputSource resolveEntity(String publicId, String systemId) {
	return new InputSource(new File(PropertySystem.getHomeDir(), "doc.dtd").toURI().toString());
	}

	public void startDocument() throws SAXException {	
	importData = new DocumentImportData();
	}
	
	public void endDocument() throws SAXException {	
	}

	public void startElement(String uri, String localName,String qName, Attributes attributes) {

	if(qName.equals(TAG_TITLE)) {
		setTitle(true);
	}
	else if (qName.equals(TAG_ABSTRACT)) {
	setAbstract(true);
	}
	else if (qName.equals(TAG_ADDINFO)) {
		setAdditionInfo(true);
	}
	else if (qName.equals(TAG_BODY)) {
		setBody(true);
	}
	else if (qName.equals(TAG_DOCTYPE)) {
		setDocType(true);
	}
	else if (qName.equals(TAG_DESC)) {
		setDescription(true);
	}
	else if (qName.equals(TAG_DOCUMENT)) {
		setDocument(true);
		// Attributes.getValue returns null for an absent attribute, so ISO code or filename can be
		// null.
		importData.setISOCode(attributes.getValue(ATTRIBUTE_LANG));
		importData.setFilename(attributes.getValue(ATTRIBUTE_FILENAME));
	}
	else if (qName.equals(TAG_ESUPPORT)) {
		setRoot(true);
	}		
	else if (qName.equals(TAG_KEYWORDS)) {
		setKeywords(true);
	}		
	}

	/**
	 * Each end tag clears the flag of its own element, so the end tag of an untracked element
	 * nested inside a tracked one clears none.
	 */
	public void endElement(String uri, String localName,String qName) {
		
	if (qName.equals(TAG_TITLE)) {
		setTitle(false);
	} 
	else if (qName.equals(TAG_ABSTRACT)) {
		setAbstract(false);
	}
	else if (qName.equals(TAG_ADDINFO)) {
		setAdditionInfo(false);
	}
	else if (qName.equals(TAG_BODY)) {
		setBody(false);	
	}
	else if (qName.equals(TAG_DESC)) {
		setDescription(false);
	}
	else if (qName.equals(TAG_DOCTYPE)) {
		setDocType(false);
	}	
	else if (qName.equals(TAG_KEYWORDS)) {
		setKeywords(false);
	}	
	else if (qName.equals(TAG_DOCUMENT)) {
		setDocument(false);
	}	
	else if (qName.equals(TAG_ESUPPORT)) {
		setRoot(false);
	}
	}

	/**
	 * Warnings and errors are only logged, so validation errors do not stop the parse.
	 */
	public void warning(SAXParseException spe) throws SAXException {
	LogSystem.log( LogSystem.LOG_ALWAYS, spe);
	}

	public void error(SAXParseException spe) throws SAXException {
	LogSystem.log( LogSystem.LOG_ALWAYS, spe);
	}
	
	/**
	 * Returning normally does not make the document usable. Under SAX the parser need not continue
	 * after a fatal error.
	 */
	public void fatalError(SAXParseException spe) throws SAXException {
	LogSystem.log( LogSystem.LOG_ALWAYS, spe);
	}

	
	/**
	 * SAX Parser method to parse and extract Character data from
	 * between XML elements.
	 
	 This method is a callback method of SAX Parser 
	*/
	public void characters(char[] ch, int start, int length) {	
	String charString = new String( ch, start, length);
	// The new String is never null; this skips zero-length chunks only.
	if (charString != null && charString.length() > 0) {		
		// When flags overlap through nesting, the first match in this order receives the text.
		if (isTitle()) {
		importData.setTitle(charString);
		}

		else if (isAbstract()) {
		importData.setAbstract(charString);
		}
				
		else if (isDescription()) {
		importData.setDescription(charString);
		}
		
		else if (isKeywords()) {
		importData.setKeywords(charString);
		}
		
		else if (isBody()) {
		importData.setBody(charString);
		}
		else if (isAdditionInfo()) {
		importData.setAddinfo(charString);
		}		
		else if (isDocType()) {
		importData.setDocType(charString);				
		}
	}			
	}				
	
	public boolean isTitle() {
		return isTitle;
	}
	
	public boolean isAdditionInfo() {
		return isAdditionInfo;
	}
	
	public boolean isBody() {
		return isBody;
	}
	
	public boolean isDocType() {
		return isDocType;
	}
	
	public boolean isDescription() {
		return isDescription;
	}
	
	public boolean isAbstract() {
		return isAbstract;
	}
	
	public boolean isKeywords() {
		return isKeywords;
	}
	
	public boolean isDocument() {
		return isDocument;
	}
	
	public boolean isRoot() {
		return isRoot;
	}
	
	public void setTitle(boolean b) {
		isTitle = b;
	}
	
	public void setAdditionInfo(boolean b) {
		isAdditionInfo = b;
	}
	
	public void setBody(boolean b) {
		isBody = b;
	}
	
	public void setDocType(boolean b) {
		isDocType = b;
	}
	
	public void setDescription(boolean b) {
		isDescription = b;
	}
	
	public void setAbstract(boolean b) {
		isAbstract = b;
	}
	
	public void setKeywords(boolean b) 	{
		isKeywords = b;
	}
	
	public void setDocument(boolean b) 	{
		isDocument = b;
	}
	
	public void setRoot(boolean b) 	{
		isRoot = b;
	}
	
	/**
	 * Same effect as setRoot.
	 */
	public void getRoot(boolean b) 	{
		isRoot = b;
	}
	
}
