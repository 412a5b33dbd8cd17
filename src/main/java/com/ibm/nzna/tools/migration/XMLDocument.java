/*
 * Holds the text fields of one document to be built into XML. The short constructor sets only
 * language and ID, leaving the rest null; the long one sets all fields but description, which only
 * setDescription fills. validate is the only logic, and it checks nothing but the document ID.
 */
package com.ibm.nzna.tools.migration;

/**
 *	File    : XMLDocument.java
 *	Purpose : A class to hold the information we will be building into XML documents
 */

public class XMLDocument
{
	private String title;
	private String languageID;
	private String docID;
	private String docAbstract;
	private String keywords;
	private String docBody;
	private String additionalInfo;
	/**
	 * Neither constructor sets this, so it stays null until setDescription is called.
	 */
	private String description;

	public XMLDocument(String languageID, String docID)
	{
		this.languageID = languageID;
		this.docID = docID;
	}

	public XMLDocument(String title, String languageID, String docID,
		String docAbstract, String keywords, String docBody, String additionalInfo)
	{
		this.title = title;
		this.languageID = languageID;
		this.docID = docID;
		this.docAbstract = docAbstract;
		this.keywords = keywords;
		this.docBody = docBody;
		this.additionalInfo = additionalInfo;
	}

	/**
	 * Only docID is checked: it must be non-null, contain a hyphen, contain no space and be at
	 * most 12 characters long. For example "AB-123" passes, while "AB123", "AB -1" or a
	 * 13-character ID fail.
	 */
	public boolean validate()
	{
		boolean valid = false;

		// The null test comes first, so the indexOf and length calls are never reached for a null
		// ID.
		if( (docID != null) && (docID.indexOf("-") != -1) && (docID.indexOf(" ") == -1) && (docID.length() <= 12) )
		{
			valid = true;
		}
		return valid;
	}

	public String getAdditionalInfo()
	{
		return additionalInfo;
	}

	public String getDocAbstract()
	{
		return docAbstract;
	}

	public String getDocBody()
	{
		return docBody;
	}

	public String getDocID()
	{
		return docID;
	}

	public String getKeywords()
	{
		return keywords;
	}

	public String getLanguageID()
	{
		return languageID;
	}

	public String getTitle()
	{
		return title;
	}

	public void setAdditionalInfo(String additionalInfo)
	{
		this.additionalInfo = additionalInfo;
	}

	public void setDocAbstract(String docAbstract)
	{
		this.docAbstract = docAbstract;
	}

	public void setDocBody(String docBody)
	{
		this.docBody = docBody;
	}

	public void setDocID(String docID)
	{
		this.docID = docID;
	}

	public void setKeywords(String keywords)
	{
		this.keywords = keywords;
	}

	public void setLanguageID(String languageID)
	{
		this.languageID = languageID;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
}
