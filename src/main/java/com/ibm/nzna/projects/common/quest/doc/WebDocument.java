package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.Text;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

/**
 * This class is the implementation of the document for the web.
 */
public class WebDocument extends PersistentRec implements Serializable
{
	// doc ind
	private int docInd = 0;
	// filename
	private String filename = null; // document file name
	// title of the document
	private String title = ""; // title
	// last touched date time stamp
	private String lastTouched = ""; // changedTime
	// the description of a problem
	private String description = "";
	// the document class
	private int docClass = 1;
	// the Query Text of a document
	private DocumentQueryText queryText = null;
	// document body
	private DocumentBody body = null;
	// document additional information
	private String additionalInfo = null;
	// document type
	private int documentType = 4;
	// description of the document type
	private String documentTypeDescript = "Service Hints and Tips";
	// the properties vector
	private Vector properties = null;
	// the fileattachments vector
	private Vector fileAttachments = null;
	// the locale of this document
	private WebDocLocale locale = null;
	// SSDMachine
	private String ssdMachine = null;
	// the generated abstract
	private String abstractString = null;

	// check to see if you should used stored procedures when reading
	private static boolean USE_STORED_PROCEDURE = false;

	// graphics related to this document
	private Vector graphics = null;
	// flag for whether the doc is navigable
	private boolean navigable = true;
	// DOCPREDICATEUPDATED column
	private boolean docPredicateUpdated = false;

	/**Constructs a WebDocument object.
	 */
	public WebDocument() {}

	public WebDocument(int docInd)
	{
		this.docInd = docInd;
	}

	public WebDocument(String filename)
	{
		this.filename = filename;
	}

	/**
	 * Constructs a new WebDocument object, with the specified the filename, title, and last touched
	 * date.
	 */
	public WebDocument(String filename, String title, String lastTouched)
	{
		this.filename = filename;
		this.title = title;
		this.lastTouched = lastTouched;
	}

	/**
	 * This method returns the document number of the document.
	 */
	public int getDocInd()
	{
			return docInd;
	}

	/**
	 * This method returns the filename of the document.
	 */
	public String getFilename()
	{
		return filename;
	}

	/**
	 * This method returns the title of the document.
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * This method returns the last touched date of the document.
	 */
	public String getLastTouched()
	{
		return lastTouched;
	}

	/**
	 * This method returns the last touched date of the document formatted for the web.
	 */
	public String getLastTouchedForWeb()
	{
		String returnString = null;

		if (lastTouched != null)
		{
			returnString = CDate.convertDate(CDate.DATE_STAMP, CDate.DATE_DOCUMENT_DATE, lastTouched);
		}

		return returnString;
	}

	/**
	 * This method replaces the current DESCRIPTION of a document
	 */
	public void setDescription(String description)
	{
		int currentIndex = 0;
		// description must not be null; length() is called before anything else.
		int length = description.length();
		String currentChunk = null;
		int i = 1;
		DocumentProperty newProperty = null;

		// remove the old ones
		removeProperty(2);
		// Quotes are doubled before chunking, so chunk lengths count the escaped text ("it's"
		// becomes 5 chars). getDescription undoes this.
		description = Text.replaceAllStrInStr(description, "'", "''");

		length = description.length();
		boolean cont = true;
		while (cont)
		{
			// Each stored chunk holds at most 254 chars. 600 chars gives chunks of 254, 254 and 92
			// with order numbers 1, 2 and 3.
			if (((currentIndex + 254) > length))
			{
				currentChunk = description.substring(currentIndex);
				cont = false;
			}
			else
			{
				currentChunk = description.substring(currentIndex,
													 currentIndex +
													 254);

				currentIndex += 254;
			}

			newProperty = new DocumentProperty(getDocInd());
			newProperty.setPropertyInd(DocumentProperty.DESCRIPTION);
			newProperty.setOrderNum(i);

			newProperty.setValue(currentChunk,false);
			addProperty(newProperty);
			i++;
		}

		this.description = description;
	}

	/**
	 * This method replaces the current abstraction of a document
	 */
	public void setAbstract(String abstractString)
	{
		if (abstractString != null)
		{
			int currentIndex = 0;
			int length = 0;
			String currentChunk = null;
			int i = 1;
			DocumentProperty newProperty = null;

			// remove the old ones
			removeProperty(11);
			// Quotes are doubled before chunking, and getAbstract undoes this on read.
			abstractString = Text.replaceAllStrInStr(abstractString, "'", "''");

			length = abstractString.length();
			boolean cont = true;
			while (cont)
			{
				// Unlike setDescription, an abstract of exactly 254 chars becomes a single chunk.
				if (((currentIndex + 254) >= length))
				{
					// means the problem is less than the amount of characters
					currentChunk = abstractString.substring(currentIndex);
					cont = false;
				}
				else
				{
					// means the problem is more than the amount of characters
					currentChunk = abstractString.substring(currentIndex,
																currentIndex +
																254);

					currentIndex += 254;
				}

				newProperty = new DocumentProperty(getDocInd());
				newProperty.setPropertyInd(DocumentProperty.ABSTRACT);
				newProperty.setOrderNum(i);

				newProperty.setValue(currentChunk,false);
				addProperty(newProperty);
				i++;
			}
		}
		else
		{
			// A null abstract removes every stored abstract chunk.
			removeProperty(11);
		}

		this.abstractString = abstractString;
	}

	/**
	 * This method returns the abstract of the document.
	 */
	public String getAbstract()
	{
		// replace the '' with a single '
		if ( (abstractString != null) &&
			 (abstractString.indexOf("''") >= 0) )
		{
			return Text.replaceAllStrInStr(abstractString, "''", "'");
		}

		return abstractString;
	}

	/**
	 * This method returns the description of the document.
	 */
	public String getDescription()
	{
		// replace the '' with a single '
		if ( (description != null)  &&
			 (description.indexOf("''") >= 0) )
		{
			return Text.replaceAllStrInStr(description, "''", "'");
		}

		return description;
	}

	/**
	 * This method returns the query text structure of the document.
	 */
	public DocumentQueryText getQueryText()
	{
		return queryText;
	}


	/**
	 * This method set the query text structure of the document.
	 * @param queryText cannot be null
	 */
	public void setQueryText(DocumentQueryText queryText)
	throws IllegalArgumentException
	{
		// Null is rejected here, so once set, queryText stays non-null.
		if (queryText != null)
		{
			this.queryText = queryText;
		}
		else
		{
			throw (new IllegalArgumentException("QUERYTEXT cannot be NULL"));
		}
	}

	/**
	 * This method returns the body of the document.
	 */
	public DocumentBody getDocumentBody()
	{
		return body;
	}

	/**
	 * This method returns the addtional info of the document.
	 */
	public String getAdditionalInfo()
	{
		return additionalInfo;
	}

	/**
	 * This method returns the type of the document.
	 */
	public int getDocumentType()
	{
		return documentType;
	}

	/**
	 * This method returns the description of the type of document.
	 */
	public String getDocumentTypeDescript()
	{
		return documentTypeDescript;
	}

	/**
	 * This method returns the properties vector.
	 */
	public Vector getProperties()
	{
		return properties;
	}

	/**
	 * This method returns the file attachments vector.
	 */
	public Vector getFileAttachments()
	{
		Vector returnFileAttachments = null;

		if (fileAttachments != null)
		{
			// The Vector.clone copy is shallow. Callers may add or remove entries without touching
			// this document, but the WebDocFile objects are shared.
			returnFileAttachments = (Vector)fileAttachments.clone();
		}

		return returnFileAttachments;
	}

	/**
	 * This method returns the file attachments for viewing on the web. These are the file
	 * attachments that only have an hidden value of N
	 */
	public Vector getFileAttachmentsForWeb()
	{
		Vector returnFileAttachments = null;

		if (fileAttachments != null)
		{
			returnFileAttachments = new Vector();
			Vector webDocFiles = (Vector)fileAttachments.clone();
			int size = webDocFiles.size();

			for(int i = 0; i < size; i++)
			{
				// Every attachment must have a non-null hidden value. Only an exact "N" is shown
				// on the web; any other value hides the file.
				if(((WebDocFile)webDocFiles.elementAt(i)).getHidden().equals("N"))
				{
					returnFileAttachments.addElement(webDocFiles.elementAt(i));
				}
			}

			return returnFileAttachments;
		}

		return returnFileAttachments;
	}

	/**
	 * This method returns the filename attachments total size. These are the file
	 * attachments that only have an hidden value of N
	 */
	public long getFileAttachmentsTotalSize()
	{
		long returnLong = 0;
		Vector fileAttachments = getFileAttachments();

		if (fileAttachments != null)
		{
			int size = fileAttachments.size();

			for(int i = 0; i < size; i++)
			{
				// Only visible files count, so hidden attachments add nothing to the total.
				if(((WebDocFile)fileAttachments.elementAt(i)).getHidden().equals("N"))
				{
					returnLong += ((WebDocFile)fileAttachments.elementAt(i)).getSize();
				}
			}

			return returnLong;
		}

		return returnLong;
	}

	/**
	 * Returns the total size with filename attachments. These are the file
	 * attachments that only have an hidden value of N. The total size is
	 * converted to a readable unit, or null if it is 0.
	 */
	public String getFileAttachmentsTotalSizeFormatted()
	{
		String returnString = null;
		long totalSize = getFileAttachmentsTotalSize();
		// A total of 0 (no visible files) gives null, not "0".
		if (totalSize > 0)
		{
			String totalSizeString = new String();
			returnString = Text.strConversionOfBytes(String.valueOf(totalSize));
		}
		return returnString;
	}

	/**
	 * This method returns the number of file attachments shown on the web.
	 */
	public int getFileAttachmentsVecSize()
	{
		int returnInt = 0;

		if (fileAttachments != null)
		{
			// This counts only attachments with hidden "N", not the whole vector.
			returnInt = getFileAttachmentsForWeb().size();
		}

		return returnInt;
	}

	/**
	 * This method adds the filename attachment to the file attachments vector.
	 */
	public void addFileAttachment(WebDocFile file)
	{
		if (fileAttachments == null)
		{
			fileAttachments = new Vector();
		}

		fileAttachments.addElement(file);
	}

	/**
	 * This method returns the web doc locale.
	 */
	public WebDocLocale getWebLocale()
	{
		if (locale == null)
		{
			// The fresh empty locale is not stored, so anything added to it is lost.
			return new WebDocLocale();
		}

		return locale;
	}
	public void setLocale(WebDocLocale newLocale)
	{
		locale = newLocale;
	}

	/**
	 * This method sets the type of the document.
	 */
	public void setDocumentType(int documentType)
	{
		this.documentType = documentType;
	}

	/**
	 * This method sets the description of the type of document.
	 */
	public void setDocumentTypeDescript(String documentTypeDescript)
	{
		this.documentTypeDescript = documentTypeDescript;
	}

	/**
	 * This method sets the title of the document.
	 */
	public void setTitle(String title)
	{
		if (title != null)
		{
			this.title = title.trim();
		}
		else
		{
			this.title = null;
		}

	}

	/**
	 * This method sets the additional information field of the document.
	 * The size of the additional information can not exceed 32,767 bytes.
	 */
	public void setAdditionalInfo(String additionalInfo)
	throws IllegalArgumentException
	{
		if (additionalInfo != null)
		{
			// The limit is checked on the untrimmed length in chars, before trimming.
			if (additionalInfo.length() <= 32767)
			{
				this.additionalInfo = additionalInfo.trim();
			}
			else
			{
				throw (new IllegalArgumentException("Additional Information cannot exceed 32,767 bytes"));
			}
		}
		else
		{
			this.additionalInfo = null;
		}
	}

	/**
	 * This method sets the last touched field of the document.
	 */
	protected void setLastTouched(String lastTouched)
	{
		if (lastTouched != null)
		{
			this.lastTouched = lastTouched.trim();
		}
		else
		{
			this.lastTouched = null;
		}
	}

	/**
	 * This method sets the filename of the document
	 */
	public void setFilename(String filename)
	{
		// Both branches do the same thing: any non-null name is trimmed and null clears it.
		if (this.filename == null)
		{
			// not existing
			if (filename != null)
			{
				this.filename = filename.trim();
			}
			else
			{
				this.filename = null;
			}
		}
		else
		{
			// existing
			if (filename != null)
			{
				this.filename = filename.trim();
			}
			else
			{
				this.filename = null;
			}
		}
	}

	/**
	 * This method sets the document attachments.
	 */
	public void setFileAttachments(Vector fileAttachments)
	{
		this.fileAttachments = fileAttachments;
	}

	/**
	 * This method sets the document body.
	 */
	public void setDocumentBody(DocumentBody body)
	{
		this.body = body;
	}

	/**
	 * This method sets the release date of the document. Used in Text Series of Documents.
	 */
	public void setReleaseDate(String releaseDate)
	{
		if (releaseDate != null)
		{
			// getProperty creates property 3 if it is absent. A null date leaves everything
			// unchanged.
			DocumentProperty property = getProperty(DocumentProperty.RELEASE_DATE);
			property.setValue(CDate.createDate(CDate.parse(releaseDate,CDate.DATE_YEAR,CDate.DATE_DATE),
			                                   CDate.parse(releaseDate,CDate.DATE_MONTH,CDate.DATE_DATE),
			                                   CDate.parse(releaseDate,CDate.DATE_DAY,CDate.DATE_DATE), 0, 0, 0, CDate.DATE_DBDATE) );
		}
	}

	/**
	 * This method gets the release date of the document. Used in Text Series of Documents.
	 */
	public String getReleaseDate()
	{
		// Reading also adds an empty property 3 when none exists.
		return getProperty(DocumentProperty.RELEASE_DATE).getValue();
	}

	/**
	 * This method sets a version. Used in Text Series of Documents.
	 */
	public void setVersion(String version)
	{
		if (version != null)
		{
			DocumentProperty property = getProperty(DocumentProperty.VERSION);
			property.setValue(version);
		}
	}

	/**
	 * This method gets a version. Used in Text Series of Documents.
	 */
	public String getVersion()
	{
		// Reading also adds an empty property 8 when none exists.
		return getProperty(DocumentProperty.VERSION).getValue();
	}

	/**
	 * This method retrieves a property based on its property indicator.
	 * If the property does not exist, a new one is created and added.
	 */
	protected DocumentProperty getProperty(int propertyInd)
	{
		int i = 0;
		int size = 0;
		Integer propertyInteger = new Integer(propertyInd);
		DocumentProperty property = null;

		if (properties != null)
		{
			size = properties.size();

			while ( (i < size) &&
					(property == null) )
			{
				if ( ((DocumentProperty)properties.elementAt(i)).equals( (propertyInteger) ) )
				{
					property = (DocumentProperty)properties.elementAt(i);
				}

				i++;
			}
		}

		if (property == null)
		{
			// doesn't exist, so create a new one
			property = new DocumentProperty(docInd);
			property.setPropertyInd(propertyInd);
			if (properties == null)
			{
				properties = new Vector(10);
			}

			properties.addElement(property);
		}

		return property;
	}

	/**
	 * This method gets the document class of this document object.
	 * @return the document class of this document object.
	 */
	public int getDocumentClass()
	{
		return docClass;
	}

	/**
	 * This method sets the document class of this document object.
	 * @param docClass the document class value.
	 */
	public void setDocumentClass(int docClass)
	{
		this.docClass = docClass;
	}

	/**
	 * This method sets the document class of this document object.
	 * @param docClass the document class value.
	 */
	public void setDocumentClass(int docClass, boolean docPredicateUpdated)
	{
		this.docClass = docClass;
		this.docPredicateUpdated = docPredicateUpdated;
	}

	/**
	 * Set DOCDDMINFO.SSDMACHINE.
	 */
	public void setSSDMachine(String supportMachine)
	{
		this.ssdMachine = supportMachine;
	}

	/**
	 * Get DOCDDMINFO.SSDMACHINE.
	 */
	public String getSSDMachine()
	{
		return ssdMachine;
	}

	/**
	 * This method removes a property from the document.
	 */
	protected void removeProperty(int propertyInd)
	{
		int i = 0;
		int size = 0;

		if( (properties != null) &&
			( properties.size() > 0 ) )
		{
			size = properties.size();

			// After a removal, i is not advanced, because the next element has shifted into slot i
			// and must still be checked.
			while (i < size)
			{
				if (((DocumentProperty)properties.elementAt(i)).getPropertyInd() ==
					propertyInd)
				{
					properties.removeElementAt(i);
					size--;
				}
				else
				{
					i++;
				}
			}
		}
	}

	/**
	 * This method adds a property directly to the properties vector.
	 */
	public void addProperty(DocumentProperty property)
	{
		if (properties == null)
		{
			properties = new Vector(1);
		}

		properties.addElement(property);
	}

	/**
	 * This method initializes all the necessary properties of the document
	 * based on an existing document.
	 */
	public void initializeProperties(WebDocument document)
	{
		// The copy is shallow. queryText is shared and the vectors are cloned, but their elements
		// are shared. Locale, ssdMachine and documentTypeDescript are not copied.
		this.docInd = document.docInd;
		this.title = document.title;
		this.filename = document.filename;
		this.additionalInfo = document.additionalInfo;
		this.docClass = document.docClass;
		this.docPredicateUpdated = document.docPredicateUpdated;
		this.documentType = document.documentType;
		this.description = document.description;
		this.lastTouched = document.lastTouched;
		this.queryText = document.queryText;
		this.abstractString = document.abstractString;
		this.navigable = document.navigable;

		if (document.graphics != null)
		{
			this.graphics = (Vector)document.graphics.clone();
		}
		if (document.body != null)
		{
			this.body = (DocumentBody)document.body.clone();
		}
		if (document.fileAttachments != null)
		{
			this.fileAttachments = (Vector)document.fileAttachments.clone();
		}
		if (document.properties != null)
		{
			this.properties = (Vector)document.properties.clone();
		}

		// This runs last, so for a draft the existing doc indicator replaces the docInd copied
		// above.
		if (document instanceof DocumentDraft)
		{
			docInd = ((DocumentDraft)document).getExistingDocInd();
		}
	}

	/**
	 * This method sets a document's doc indicator.
	 */
	public void setDocInd(int docInd)
	{
		this.docInd = docInd;
	}

	/**
	 * This method reads a document from the database, based on the document's
	 * docInd.  Returns the return code of the action.
	 * Assumes caller has setup the connectivity to the database already;
	 * the connection is closed afterwards.
	 */
	public int readFromDatabase(Connection dsConnection)
	{

		// The connection passed in is always closed here, whether the read succeeds or fails, so
		// callers must not reuse it.
		final String rtnName = "readFromDatabase";

		Connection conn = dsConnection;

		int rc = 0;

		try
		{
			rc = WebDocumentReader.readDocument(conn, this);
		}
		catch(Exception e)
		{
			// Any exception from the reader is turned into rc -1. A failure on close is ignored.
			rc = -1;
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (conn != null)
				{
					conn.close();
				}
			}
			catch(SQLException se)
			{

			}
		}

		return rc;
	}

	// sets whether to use stored procs to read
	public static void setUseStoredProcsForReading(boolean useStoredProcs)
	{
		// This is static, so the setting applies to every WebDocument in the process.
		USE_STORED_PROCEDURE = useStoredProcs;
	}

	// returns state of whether to use stored procs to read
	public static boolean getUseStoredProcsForReading()
	{
		return USE_STORED_PROCEDURE;
	}

	/**
	 * This method resets the rec status of the document object.
	 */
	protected void forceRecStatus(int recStatus)
	{
		// The status goes through 0 first rather than being applied directly over the current
		// value.
		updateRecStatus(REC_NOCHANGE);

		updateRecStatus(recStatus);
	}

	/**
	 * Returns the array of graphics row.
	 */
	public Vector getGraphics()
	{
		Vector returnGraphics = null;

		if (graphics != null)
		{
			returnGraphics = (Vector)graphics.clone();
		}
		return returnGraphics;
	}

 	/**
	 * Saves the current array of graphics row.
	 */
	public void setGraphics(Vector graphics)
	{
		this.graphics = graphics;
	}

	// sets whether doc is navigable
	public void setNavigable(boolean navigable)
	{
		this.navigable = navigable;
	}

	// sets whether doc is docPredicateUpdated
	public void setdocPredicateUpdated(boolean docPredicateUpdated)
	{
		this.docPredicateUpdated = docPredicateUpdated;
	}

	// returns whether doc is navigable
	public boolean getNavigable()
	{
		return navigable;
	}

	// returns whether doc is docPredicateUpdated
	public boolean getDocPredicateUpdated()
	{
		return docPredicateUpdated;
	}

	/**
	 * Basic equals. Matches on the filename, or else on a non-zero doc indicator.
	 */
	public boolean equals(Object obj)
	{
		boolean sameDoc = false;
		try
		{
			// A matching filename wins. Otherwise the doc indicators must be equal and non-zero,
			// so two unsaved documents with no filename never match. A null or non-WebDocument
			// argument gives false.
			if ( (filename != null) &&
				filename.equals(((WebDocument)obj).getFilename()) )
			{
				sameDoc = true;
			}
			else
			{
				if ( (docInd != 0) &&
				     ( docInd == ((WebDocument)obj).getDocInd() ) )
				{
					sameDoc = true;
				}
			}
		}
		catch(Exception e){}
		return sameDoc;
	}

	/**
	 * Generates the abstract based on the document type.
	 */
	public void generateAbstract()
	{
		switch (getDocumentType())
		{
			case 2:
				// Type 2 gets a table caption. Types 8 and 9 reuse the description, which is
				// unescaped by getDescription and escaped again by setAbstract. All other types
				// are built from the body.
				String title = getTitle() != null ? getTitle() : "";
				setAbstract(new StringBuffer("This document contains a table entitled ")
								.append(title).toString());
				break;
			case 8: // fall through
			case 9:
				setAbstract(getDescription());
				break;
			default:
				setAbstract(generateAbstractFromBody());
				break;
		}
	}

	/**
	 * Generates abstract from information in the body of the document.
	 *
	 * @return the generated abstract
	 */
	private String generateAbstractFromBody()
	{
		// With no body, the abstract becomes an empty string and not null.
		String generatedAbstract = "";
		if (getDocumentBody() != null)
		{
			String body = getDocumentBody().toString();
			// Only text before the first table counts, whatever its case.
			int firstTableIndex = body.toLowerCase()
								   .indexOf("<table");
			if (firstTableIndex != -1)
			{
				body = body.substring(0, firstTableIndex);
			}
			body = Text.stripHTML(body);
			body = Text.stripToFirstAlphanumeric(body);
			// The cut is at 255 chars before quotes are doubled, so the stored abstract may run
			// longer and split into two chunks.
			if (body.length() > 255)
			{
				body = body.substring(0, 255);
			}
			generatedAbstract = body;
		}

		return generatedAbstract;
	}

	/**
	 * Returns lastTouched, which may be null after setLastTouched(null).
	 */
	public String toString()
	{
		return lastTouched;
	}
}
