package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * Document Object
 *
 * The idea is to encapsulate all the document info in a single class, but
 * not have to run all the joins to retrieve the info.
 *
 */
public class Document extends WebDocument implements Serializable {
	/**
	 * Changing this makes previously serialized documents fail to deserialize.
	 */
	static final long serialVersionUID = 1000004L ;

	/** No metric */
	public static final int METRIC_NOTAPPLICABLE = 0 ;
	/** Gather metric for System Support Disk */
	public static final int METRIC_SYSTEMSUPPORTDISK = 1 ;
	/** Gather metric for Retain TIP */
	public static final int METRIC_RETAINTIP = 2 ;
	/** Gather metric for feedback on the Document */
	public static final int METRIC_FEEDBACK = 3 ;
	/** Gather metric for Editor Input on the Document */
	public static final int METRIC_EDITORINPUT = 4 ;
	/** Gather metric for CMVC input on the Document */
	public static final int METRIC_CMVC = 5 ;
	public static final int METRIC_RICK = 6 ;

	/** Undo key for changing the title */
	public static final int TITLE = 1 ;
	/** Undo key for changing the Brand */
	public static final int BRAND = 2 ;
	/** Undo key for changing the Family */
	public static final int FAMILY = 3 ;
	/** Undo key for changing the Project */
	public static final int PROJECT = 53 ;
	/** Undo key for changing the Machines */
	public static final int MACHINE = 4 ;
	/** Undo key for changing the Models */
	public static final int MODEL = 5 ;
	/** Undo key for changing the Part Number */
	public static final int PART_NUMBER = 6 ;
	/** Undo key for changing the File Attachments */
	public static final int FILE_ATTACHMENTS = 7 ;
	/** Undo key for changing the Access/Support */
	public static final int ACCESS_SUPPORT = 8 ;
	/** Undo key for changing the Faxable */
	public static final int FAXABLE = 9 ;
	/** Undo key for changing the Additional Info */
	public static final int ADDITIONAL_INFO = 10 ;
	/** Undo key for changing the Authority */
	public static final int AUTHORITY = 11 ;
	/** Undo key for changing the Applicable Brand */
	public static final int APPLICABLE_BRAND = 12 ;
	/** Undo key for changing the Applicable Family */
	public static final int APPLICABLE_FAMILY = 13 ;
	/** Undo key for changing the Applicable Project */
	public static final int APPLICABLE_PROJECT = 15 ;
	/** Undo key for changing the Applicable Machine */
	public static final int APPLICABLE_MACHINE = 14 ;
	/** Undo key for changing the Applicable Sub Category */
	public static final int APPLICABLE_SUBCATEGORY = 16 ;
	/** Undo key for changing the Sub Category */
	public static final int SUBCATEGORY = 17 ;
	/** Undo key for changing the Category */
	public static final int CATEGORY = 18 ;
	/** Undo key for changing the Create Date */
	public static final int CREATE_DATE = 19 ;
	/** Undo key for changing the Description */
	public static final int DESCRIPTION = 20 ;
	/** Undo key for changing the Document Body */
	public static final int BODY = 21 ;
	/** Undo key for changing the Document Class */
	public static final int CLASS = 22 ;
	/** Undo key for changing the Document Links */
	public static final int LINKS = 23 ;
	/** Undo key for changing the Document Type */
	public static final int TYPE = 24 ;
	/** Undo key for changing the eMailable flag */
	public static final int EMAILABLE = 25 ;
	/** Undo key for changing the eMailable Date */
	public static final int EMAILABLEDATE = 26 ;
	/** Undo key for changing the eMail Comments */
	public static final int EMAILCOMMENTS = 27 ;
	/** Undo key for changing the Filename */
	public static final int FILENAME = 28 ;
	/** Undo key for changing the Graphics */
	public static final int GRAPHICS = 29 ;
	/** Undo key for changing the Hot News Date */
	public static final int HOTNEWSDATE = 30 ;
	/** Undo key for changing the Knowledge Base flag */
	public static final int KNOWLEDGEBASE = 31 ;
	/** Undo key for changing the Last Touched By */
	public static final int LASTTOUCHEDBY = 32 ;
	/** Undo key for changing the Last Touched On */
	public static final int LASTTOUCHEDON = 33 ;
	/** Undo key for changing the Locale */
	public static final int LOCALE = 34 ;
	/** Undo key for changing the Document Locked */
	public static final int LOCKED = 35 ;
	/** Undo key for changing the Metric Indicator */
	public static final int METRIC = 36 ;
	/** Undo key for changing the Months to Review */
	public static final int MONTHS_TO_REVIEW = 37 ;
	/** Undo key for changing the Owner */
	public static final int OWNER = 38 ;
	/** Undo key for changing the Publication Type */
	public static final int PUBLICATION_TYPE = 39 ;
	/** Undo key for changing the Document Query Text */
	public static final int QUERY_TEXT = 40 ;
	/** Undo key for changing the Document Recycled Indicator */
	public static final int RECYCLED = 41 ;
	/** Undo key for changing the Referring Document Links */
	public static final int REFERRING_LINKS = 42 ;
	/** Undo key for changing the Release Date */
	public static final int RELEASE_DATE = 43 ;
	/** Undo key for changing the Source */
	public static final int SOURCE = 44 ;
	/** Undo key for changing the Document Status */
	public static final int STATUS = 45 ;
	/** Undo key for changing the Document Version */
	public static final int VERSION = 47 ;
	/** Undo key for changing the Webable Indicator */
	public static final int WEBABLE = 48 ;
	/** Undo key for changing the WebOnly Indicator */
	public static final int WEBONLY = 49 ;
	/** Undo key for removing ALL brand, family, and model changes */
	public static final int UNDO_BFTMSP_CHANGE = 50 ;
	/** Undo of adding a file attachment to the document */
	public static final int UNDO_ADD_FILE = 51 ;
	/** Undo of removing a file attachment from the document */
	public static final int UNDO_REMOVE_FILE = 52 ;
	/** Undo key for changing the Abstract */
	public static final int ABSTRACT = 55 ;
	/** Undo key for OS change */
	public static final int OS = 56 ;
	/** Undo key for EndOfLife flag */
	public static final int ENDOFLIFE = 57 ;
	/** Undo key for Language Indicator */
	public static final int LANGUAGEIND = 58 ;
	/** Undo key for Recommend Translation flag */
	public static final int RECOMMENDTRANS = 59 ;
	/** Undo key for Task */
	public static final int TASK = 60 ;
	/** Undo key for Topic */
	public static final int TOPIC = 61 ;
	/** Undo key for Hotnews flag */
	public static final int HOTNEWS = 54 ;

	private Vector undoableEdits = null ;
	private boolean undoEnabled = false ;
	private boolean fireEventEnabled = true ;

	private String owner = null ;
	private boolean maintLock = false ;
	private boolean recycled = false ;
	private String source = null ;
	private boolean locked = false ;
	private Vector commentHistory = null ;
	private String partNumber = null ;
	private String lastTouchedBy = null ;
	private boolean webable = true ;
	private boolean webOnly = false ;
	private boolean faxable = false ;
	private boolean hotNews = true ;
	private String hotNewsDate = null ;
	private boolean eMailable = false ;
	private String eMailableDate = null ;
	private boolean accessSupport = false ;
	private boolean endoflife = false ;
	/**
	 * 1 is the English default used by the constructors and isDocumentEnglish.
	 */
	private int languageInd = 1 ;
	private boolean recommendTrans = false ;
	private boolean knowledgeBase = false ;
	private int monthsToReview = 12 ;
	private String eMailComments = "" ;
	private int publicationType = 0 ;
	private int metric = 0 ;
	private int authority = 0 ;
	private DocumentStatus status = null ;

	private Vector categories = null ;
	private Vector tasks = null ;
	private Vector topics = null ;
	private Vector operatingSystems = null ;
	private Vector documentLinks = null ;
	private Vector referringDocumentLinks = null ;
	private Vector referringNonEOLDocumentLinks = null ;
	private LocaleRec locale = null ;

	private Vector brands = null ;
	private Vector families = null ;
	private Vector projects = null ;
	private Vector machines = null ;
	private Vector models = null ;

	protected boolean brandUpdated = false ;
	protected boolean familyUpdated = false ;
	protected boolean projectUpdated = false ;
	protected boolean machineUpdated = false ;
	protected boolean modelUpdated = false ;

	private Vector appliedFamilies = null ;
	private Vector appliedProjects = null ;
	private Vector appliedBrands = null ;
	private Vector appliedMachines = null ;
	private Vector appliedSubCategories = null ;
	private Vector listeners = null ;

	/* Modified date, and whether this write has to change date_modified	*/
	private String modifiedDate = null ;
	private boolean changeLastModifiedDate = false;

	/**
	 * Default Document Constructor
	 */
	public Document() {
		super() ;
		updateRecStatus(REC_INSERT) ;
	}
	/**
	 * Default Document Constructor.  Takes the doc ins as input
	 * to fill in the initial document object.
	 *
	 * @param	docInd		The global document index
	 */
	public Document(int docInd) {
		super(docInd) ;
		languageInd = 1 ; // default english
		updateRecStatus(REC_UPDATE) ;
	}

	/**
	 * Constructor that takes document ind and language ind.
	 *
	 * @param docInd
	 * @param languageInd
	 */
	public Document(int docInd, int languageInd) {
		super(docInd) ;
		this.languageInd = languageInd ;
		updateRecStatus(REC_UPDATE) ;
	}

	/**
	 * Sets the Document Links
	 *
	 * @param	links	List of Document links
	 */
	public final void setDocumentLinks(Vector links) {
		documentLinks = links ;
		firePropertyChanged(LINKS) ;
	}

	/**
	 * Gets the list of Document Links for this Document
	 *
	 * @return	List of documents to which this links
	 */
	public final Vector getDocumentLinks() {
		// Link getters return copies, or an empty Vector when unset. The category, task, topic and
		// OS getters return null instead.
		if (documentLinks != null)
			return (Vector) documentLinks.clone() ;
		return(new Vector()) ;
	}

	/**
	 * Sets the list of referring document links.
	 *
	 * @param	referringDocs	List of document that link to this
	 */
	public final void setReferringDocumentLinks(Vector referringDocs) {
		referringDocumentLinks = referringDocs ;
		firePropertyChanged(REFERRING_LINKS) ;
	}

	/**
	 * Sets the list of non EOL referring document links.
	 *
	 * @param	referringNonEOLDocs	List of non EOL document that link to this
	 */
	public final void setNonEOLReferringDocumentLinks(Vector referringNonEOLDocs) {
		referringNonEOLDocumentLinks  = referringNonEOLDocs ;
	}

	/**
	 * Gets the list of referring document links for this object.
	 *
	 * @return	List of referring document links
	 */
	public final Vector getReferringDocumentLinks() {
		if (referringDocumentLinks != null)
			return (Vector) referringDocumentLinks.clone() ;
		return (new Vector()) ;
	}

	/**
	 * Gets the list of non EOL referring document links for this object.
	 *
	 * @return	List of non EOL referring document links
	 */
	public final Vector getNonEOLReferringDocumentLinks() {
		if (referringNonEOLDocumentLinks != null)
			return (Vector) referringNonEOLDocumentLinks.clone() ;
		return (new Vector()) ;
	}


	/**
	 * Sets the document title
	 *
	 * @param	title	The document title
	 * @exception IllegalArgumentException	The title is not valid
	 */
	public final void setTitle(String title)
	throws IllegalArgumentException {
		// The current title is read before the superclass setter runs. If that setter throws, no
		// undo entry is recorded.
		String currTitle = getTitle() ;
		super.setTitle(title) ;

		if (currTitle == null || !currTitle.equals(title)) {
			addUndo(TITLE, currTitle) ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(TITLE) ;
		}
	}

	/**
	 * Sets the Owner of the document
	 *
	 * @param	owner			The document owner
	 * @exception IllegalArgumentException	The owner is longer than 8 chars
	 */
	public final void setOwner(String owner)
	throws IllegalArgumentException {
		final int MAX = 8 ;
		if (owner != null) {
			// The length is checked before trimming, so a padded value over 8 characters is
			// rejected even if it would fit once trimmed.
			if (owner.length() > MAX )
				throw new IllegalArgumentException("OWNER cannot be NULL or longer than " + MAX + " characters. Current Length:" + owner.length()) ;
			if (this.owner != null && this.owner.equals(owner))
				addUndo(OWNER, "") ;
			else {
				addUndo(OWNER, this.owner) ;
				this.owner = owner.trim() ;
				updateRecStatus(REC_UPDATE) ;
				firePropertyChanged(OWNER) ;
			}
		}
		else {
			// A null owner is stored as "", not null.
			this.owner = "" ;
			addUndo(OWNER, "") ;
		}
	}

	/**
	 * Returns the document owner
	 *
	 * @return	The Document Owner
	 */
	public final String getOwner() { return(owner) ; }

	/**
	 * Sets the document source.
	 *
	 * @param	source			The source of the document
	 */
	public final void setSource(String source)
	throws IllegalArgumentException {
		// A null current source is treated as "" for the comparison, so any non-null value counts
		// as a change.
		if (this.source == null)
			this.source = "" ;
		if (source != null) {
			if (!this.source.equals(source)) {
				addUndo(SOURCE, this.source) ;
				this.source = source.trim() ;
				firePropertyChanged(SOURCE) ;
				updateRecStatus(REC_UPDATE) ;
			}
		}
		else
			this.source = null ;
	}

	/**
	 * Returns the source of the document
	 *
	 * @return	The Document Source
	 */
	public final String getSource() { return(source) ; }

	/**
	 * Sets the filename for the document
	 *
	 * @param	filename		The filename for the document
	 */
	public final void setFilename(String filename) {
		if (getFilename() == null) {
			if ( filename != null ) {
				super.setFilename(filename) ;
				firePropertyChanged(FILENAME) ;
			}
			else {
				super.setFilename(null);
			}
		}
		else {
			if ( filename != null) {
				super.setFilename(filename) ;
				firePropertyChanged(FILENAME) ;
			}
			else {
				super.setFilename(null);
			}
		}
	}

	/**
	 * Generate a filename for Tigris documents.
	 */
	protected void generateFilename() {
		String filename = getFilename() ;
		// A filename is generated only when none is set. An empty string counts as none.
		if (filename == null || filename.length() == 0) {
			/* We're looking at a Tigris doc,
			 * try to generate the filename using the doc ind
			 */
			setFilename("MIGR-"+getDocInd()) ;
			updateRecStatus(REC_UPDATE) ;
		}
	}

	/**
	 * Gets the Last Touched By user
	 *
	 * @return	The User Id of the person who edited (and unlocked) the object.
	 */
	public final String getLastTouchedBy() { return(lastTouchedBy) ; }

	/**
	 * Set the user that last touched (and locked) the object
	 *
	 * @param	lastTouchedBy	The person changing the document
	 * @exception IllegalArgumentException	The LAST_TOUCHED_BY is not set (NULL) or is longer than 8 chars
	 */
	public final void setLastTouchedBy(String lastTouchedBy)
	throws IllegalArgumentException {
		final int MAX = 8 ;
		// Null and over-length values throw. As with owner, the length check comes before
		// trimming.
		if (lastTouchedBy != null && lastTouchedBy.length() <= MAX ) {
			if (this.lastTouchedBy == null || !this.lastTouchedBy.equals(lastTouchedBy)) {
				this.lastTouchedBy = lastTouchedBy.trim() ;
				updateRecStatus(REC_UPDATE) ;
				firePropertyChanged(LASTTOUCHEDBY) ;
			}
		}
		else
			throw new IllegalArgumentException("Last Touched By cannot be NULL or longer than " + MAX + " characters. Tried to set " + lastTouchedBy) ;
	}

	/**
	 * Sets the LastTouched of an object
	 *
	 * @param	lastTouched		The last touched time
	 */
	protected final void setLastTouched(String lastTouched) {
		super.setLastTouched(lastTouched) ;
		if (lastTouched != null)
			firePropertyChanged(LASTTOUCHEDON) ;
	}

	/**
	 * Sets the document query text
	 *
	 * @param	queryText
	 */
	public final void setQueryText(DocumentQueryText queryText)
	throws IllegalArgumentException  {
		DocumentQueryText curr = getQueryText() ;
		super.setQueryText(queryText) ;
		// A null query text is still passed to the superclass, but records no undo and fires no
		// event.
		if (queryText != null) {
			addUndo(QUERY_TEXT, curr) ;
			firePropertyChanged(QUERY_TEXT) ;
		}
	}

	/**
	 * Sets the document body
	 *
	 * @param	documentBody
	 */
	public final void setDocumentBody(DocumentBody documentBody) {
		DocumentBody curr = getDocumentBody() ;
		super.setDocumentBody(documentBody) ;
		addUndo(BODY, curr) ;
		firePropertyChanged(BODY) ;
	}

	/**
	 * Sets the Webable field
	 *
	 * @param	webable			true if document is webable
	 */
	public final void setWebable(boolean webable) {
		// The previous value is recorded even when it does not change, so repeated calls add no-op
		// undo entries. The same pattern is used by the other boolean setters and
		// setMonthsToReview.
		addUndo(WEBABLE, new Boolean(this.webable)) ;
		if (this.webable != webable) {
			this.webable = webable ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(WEBABLE) ;
		}
	}

	/**
	 * Sets the Webable field
	 *
	 * @param	webable			true if document is webable
	 */
	public final void setWebable(boolean webable, boolean docPredicateUpdated) {
		addUndo(WEBABLE, new Boolean(this.webable)) ;
		if (this.webable != webable) {
			this.webable = webable ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(WEBABLE) ;
			// The predicate flag is passed on only when the value actually changes.
			super.setdocPredicateUpdated(docPredicateUpdated);
		}
	}

	/**
	 * Sets the HotNews Field
	 *
	 * @param	hotNews
	 */
	public final void setHotNews(boolean hotNews) {
		addUndo(HOTNEWS, new Boolean(this.hotNews)) ;
		if (this.hotNews != hotNews) {
			this.hotNews = hotNews ;
			// Changing the flag wipes any hot-news date already set.
			hotNewsDate = "" ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(HOTNEWS) ;
		}
	}

	/**
	 * Sets the WebOnly field
	 *
	 * @param	webOnly			true if WebOnly
	 */
	public final void setWebOnly(boolean webOnly) {
		addUndo(WEBONLY, new Boolean(this.webOnly)) ;
		if (this.webOnly != webOnly) {
			this.webOnly = webOnly ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(WEBONLY) ;
		}
	}

	/**
	 * Returns true if the doc is webable
	 *
	 * @return	true if the doc is webable
	 */
	public final boolean getWebable() {
		return(webable) ;
	}

	/**
	 * Returns true if the doc is webonly
	 *
	 * @return	true if the doc is webonly
	 */
	public final boolean getWebOnly() {
		return(webOnly) ;
	}

	/**
	 * Sets if final document is to be faxable
	 *
	 * @param	faxable
	 */
	public final void setFaxable(boolean faxable) {
		addUndo(FAXABLE, new Boolean(this.faxable)) ;
		if (this.faxable != faxable) {
			this.faxable = faxable ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(FAXABLE) ;
		}
	}

	/**
	 * Returns true if final document is to be faxable
	 *
	 * @return	true if final document is to be faxable
	 */
	public final boolean getFaxable() {
		return(faxable) ;
	}

	/**
	 * Sets if the Document is eligible to be Hot News.
	 * Also sets the HotNewsDate to the given date.
	 *
	 * @param	hotNewsDate
	 */
	public final void setHotNewsDate(String hotNewsDate) {
		// The flag is derived from the date: a null or empty date turns hot news off, whatever
		// setHotNews set earlier.
		hotNews = ( hotNewsDate != null && hotNewsDate.length() > 0 ) ;
		if ( hotNews ) {
			// The third character decides the format. A value without '/' or '-' there is rebuilt
			// through CDate. A non-empty string shorter than three characters throws
			// StringIndexOutOfBoundsException.
			if (hotNewsDate.charAt(2) != '/' && hotNewsDate.charAt(2) != '-') {
				hotNewsDate = CDate.createDate(
					CDate.parse(hotNewsDate, CDate.DATE_YEAR, CDate.DATE_DBDATE),
					CDate.parse(hotNewsDate, CDate.DATE_MONTH, CDate.DATE_DBDATE),
					CDate.parse(hotNewsDate, CDate.DATE_DAY, CDate.DATE_DBDATE),
					0, 0, 0, CDate.DATE_DATE) ;
			}
			addUndo(HOTNEWSDATE, (this.hotNewsDate == null) ? "" : this.hotNewsDate ) ;
			this.hotNewsDate = hotNewsDate.trim() ;
		}
		else {
			// Cleared dates are stored as "", and getHotNewsDate turns that back into null.
			addUndo(HOTNEWSDATE, (this.hotNewsDate == null) ? "" : this.hotNewsDate ) ;
			this.hotNewsDate = "" ;
		}
		firePropertyChanged(HOTNEWSDATE) ;
	}

	/**
	 * Returns true if the doc is hotNews
	 *
	 * @return	true if the doc is hotNews
	 */
	public final boolean getHotNews() {
		return(hotNews) ;
	}

	/**
	 * Returns the Hot News Date
	 *
	 * @return	The Hot News Date
	 */
	public final String getHotNewsDate() {
		// An empty stored date is reported as null, so callers see one "no date" value.
		if (hotNewsDate != null && hotNewsDate.length() == 0)
			return null ;
		return(hotNewsDate) ;
	}

	/**
	 * Sets if this document is eligible to be eMailed.
	 *
	 * @param eMailable  whether or not we can eMail the document
	 */
	public final void setEMailable(boolean eMailable) {
		// Unlike most boolean setters, this records undo only when the value changes.
		if (this.eMailable != eMailable) {
			addUndo(EMAILABLE, new Boolean(this.eMailable)) ;
			this.eMailable = eMailable ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(EMAILABLE) ;
		}
	}

	/**
	 * Returns true if the document is eMailable
	 *
	 * @return	true if the document is eMailable
	 */
	public final boolean getEMailable() {
		return(eMailable) ;
	}

	/**
	 * Sets the eMailable date of the document.
	 * A null date also clears the eMailable flag.
	 *
	 * @param	date
	 */
	public final void setEMailableDate(String date) {
		// A null date also clears the eMailable flag, without recording an undo for that flag.
		if (date == null) {
			addUndo(EMAILABLEDATE, this.eMailableDate) ;
			this.eMailableDate = date ;
			eMailable = false ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(EMAILABLEDATE) ;
		}
		else {
			// Same three-character format rule as setHotNewsDate. Strings shorter than three
			// characters throw.
			if (date.charAt(2) != '-' && date.charAt(2) != '/') {
				date = CDate.createDate(
					CDate.parse(date, CDate.DATE_YEAR, CDate.DATE_DBDATE),
					CDate.parse(date, CDate.DATE_MONTH, CDate.DATE_DBDATE),
					CDate.parse(date, CDate.DATE_DAY, CDate.DATE_DBDATE),
					0, 0, 0, CDate.DATE_DATE) ;
			}
			addUndo(EMAILABLEDATE, this.eMailableDate) ;
			this.eMailableDate = date ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(EMAILABLEDATE) ;
		}
	}

	/**
	 * Returns the EMaileable date of the document
	 *
	 * @return	the EMaileableDate for the document
	 */
	public final String getEMailableDate() {
		return(eMailableDate) ;
	}

	/**
	 * Sets if the Document has Access Support
	 *
	 * @param	accessSupport
	 */
	public final void setAccessSupport(boolean accessSupport) {
		addUndo(ACCESS_SUPPORT, new Boolean(this.accessSupport)) ;
		if (this.accessSupport != accessSupport) {
			this.accessSupport = accessSupport ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(ACCESS_SUPPORT) ;
		}
	}

	/**
	 * Returns true if the document has Access Support
	 *
	 * @return	true if the document has Access Support
	 */
	public final boolean getAccessSupport() {
		return(accessSupport) ;
	}

	/**
	* setEOL : boolean -> void
	*                                                             *
	* Description : Set/Unset the rec class Bit for the endoflife*
	*                                                             *
	*/
	public final void setEOL(boolean endoflife) {
		addUndo(ENDOFLIFE, new Boolean(this.endoflife)) ;
		if (this.endoflife != endoflife) {
			this.endoflife = endoflife ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(ENDOFLIFE) ;
		}
	}

	/**
	* setEOL : boolean, boolean -> void
	*                                                             *
	* Description : Set/Unset the rec class Bit for the endoflife*
	* The Boolean parameter is used to determine if a write needs *
	* to be done to the Predicates table(for web rec class).      *
	*/
	public final void setEOL(boolean endoflife, boolean docPredicateUpdated) {
		addUndo(ENDOFLIFE, new Boolean(this.endoflife)) ;
		if (this.endoflife != endoflife) {
			this.endoflife = endoflife ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(ENDOFLIFE) ;
			// As with setWebable, the predicate flag is forwarded only when endoflife changes.
			super.setdocPredicateUpdated(docPredicateUpdated);
		}
	}

	/**
	* getEOL : void -> boolean
	*                                                             *
	* Description : Get the current Endoflife  value               *
	*                                                             *
	*/
	public final boolean getEOL() {
		return(endoflife) ;
	}

	/**
	 * setLanguageInd -> void
	 *
	 * description set the language Ind of the document
	 * @param languageInd
	 */
	public final void setLanguageInd(int languageInd) {
		// The language changes with no undo entry, event or record-status update.
		if(this.languageInd != languageInd) this.languageInd = languageInd ;
	}

	/**
	 * getLanguageInd -> int
	 *
	 * description: get the language Ind of the document
	 * @return int
	 */
	public final int getLanguageInd() {
		return this.languageInd ;
	}

	/**
	* setRecommendTrans : boolean -> void
	*                                                             *
	* Description : Set/Unset the Recommend Translation bit for   *
	* this document.                                              *
	*/
	public final void setRecommendTrans(boolean recommendTrans) {
		addUndo(RECOMMENDTRANS, new Boolean(this.recommendTrans)) ;
		if (this.recommendTrans != recommendTrans) {
			this.recommendTrans = recommendTrans ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(RECOMMENDTRANS) ;
		}
	}

	/**
	* getRecommendTrans : void -> boolean
	*                                                             *
	* Description : Get the current Recommend Translation value   *
	* for this document.                                          *
	*/
	public final boolean getRecommendTrans() {
		return(recommendTrans) ;
	}

	/**
	 * Sets whether or not the document is in the Knowledge Base and ready
	 * for eMail/Wine/Web/etc..
	 *
	 * @param	knowledgeBase
	 */
	public final void setKnowledgeBase(boolean knowledgeBase) {
		addUndo(KNOWLEDGEBASE, new Boolean(this.knowledgeBase)) ;
		if (this.knowledgeBase != knowledgeBase) {
			this.knowledgeBase = knowledgeBase ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(KNOWLEDGEBASE) ;
		}
	}

	/**
	 * Returns true if the Document is in the Knowledge Base
	 *
	 * @return true if the Document is in the Knowledge Base and ready for eMail/etc..
	 */
	public final boolean getKnowledgeBase() {
		return(knowledgeBase) ;
	}

	/**
	 * Sets the number of months this document should be reviewed.
	 *
	 * @param	monthsToReview	The nunmber of months between document reviews
	 */
	public final void setMonthsToReview(int monthsToReview) {
		addUndo(MONTHS_TO_REVIEW, new Integer(this.monthsToReview)) ;
		if (this.monthsToReview != monthsToReview) {
			this.monthsToReview = monthsToReview ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(MONTHS_TO_REVIEW) ;
		}
	}

	/**
	 * Returns the number of months to elapse before the next review is required
	 *
	 * @return	The number of months between document reviews
	 */
	public final int getMonthsToReview() {
		return(monthsToReview) ;
	}

	/**
	 * Sets the eMailComments
	 *
	 * @param	comments
	 * @exception IllegalArgumentException	If the comments are longer than 1000 characters
	 */
	public final void setEMailComments(String comments)
	throws IllegalArgumentException  {
		final int MAX = 1000 ;
		if (comments != null) {
			// Null comments are ignored. The 1000-character limit applies to the untrimmed string.
			if (comments.length() > MAX)
				throw new IllegalArgumentException("SUMMARY cannot be NULL or longer than " + MAX + " characters") ;
			if (this.eMailComments == null || !this.eMailComments.equals(comments)) {
				addUndo(EMAILCOMMENTS, this.eMailComments) ;
				this.eMailComments = comments.trim() ;
				updateRecStatus(REC_UPDATE) ;
				firePropertyChanged(EMAILCOMMENTS) ;
			}
		}
	}

	/**
	 * Returns the eMailComments
	 *
	 * @return	The eMailComments
	 */
	public final String getEMailComments() {
		return(eMailComments) ;
	}

	/**
	 * Sets the Document Class (Pub/User Identfied/etc.)
	 *
	 * @param	docClass	The Document Class (see DocumentClass.java for def's)
	 */
	public final void setDocumentClass(int docClass) {
		// The old class is read before it is overwritten so the change can be detected and undone.
		int curr = getDocumentClass() ;
		super.setDocumentClass(docClass) ;
		if ( curr != docClass) {
			addUndo(CLASS, new Integer(curr)) ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(CLASS) ;
		}
	}

	/**
	 * Sets the document type, hidden user guide, etc.
	 *
	 * @param	documentType		The document type (hidden user guide, etc.)
	 */
	public final void setDocumentType(int documentType) {
		int curr = getDocumentType() ;
		super.setDocumentType(documentType) ;
		if ( curr != documentType ) {
			addUndo(TYPE, new Integer(curr)) ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(TYPE) ;
		}
	}

	/**
	 * Sets the publication type for the object
	 *
	 * @param	type			The publication type for the object
	 */
	public final void setPublicationType(int type)
	throws IllegalArgumentException  {
		if (type != publicationType) {
			addUndo(PUBLICATION_TYPE, new Integer(this.publicationType)) ;
			this.publicationType = type ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(PUBLICATION_TYPE) ;
		}
	}

	/**
	 * Returns the publication type for the object
	 *
	 * @return	The publication type
	 */
	public final int getPublicationType() {
		return(publicationType) ;
	}

	/**
	 * Sets the metric for the document.
	 *
	 * @param	metric			The metrics for the document
	 */
	public final void setMetric(int metric) {
		if (this.metric != metric) {
			addUndo(METRIC, new Integer(this.metric)) ;
			this.metric = metric ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(METRIC) ;
		}
	}

	/**
	 * Gets the metrics for this document.
	 *
	 * @return	The metric for the document
	 */
	public final int getMetric() {
		return(metric) ;
	}

	/**
	 * Sets the authority for the document
	 *
	 * @param	authority		The authority for the document
	 */
	public final void setAuthority(int authority) {
		// No undo is recorded for authority, although an AUTHORITY key exists.
		if (this.authority != authority) {
			this.authority = authority ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(AUTHORITY) ;
		}
	}

	/**
	 * Gets the authority for this document
	 *
	 * @return	The document authority
	 */
	public final int getAuthority() {
		return(authority) ;
	}

	/**
	 * Sets the document status
	 *
	 * @param 	status
	 */
	public final void setStatus(DocumentStatus status) {
		// The status is replaced without a record-status update.
		addUndo(STATUS, this.status) ;
		this.status = status ;
		firePropertyChanged(STATUS) ;
	}

	/**
	 * Gets the status for this document
	 *
	 * @return	The document status
	 */
	public final DocumentStatus getStatus() {
		return(status) ;
	}

	/**
	 * Sets the graphics info
	 *
	 * @param	images
	 */

	public final void setGraphics(Vector images) {
		super.setGraphics(images) ;
		firePropertyChanged(GRAPHICS) ;
	}

	/**
	 * Sets the file attachments for the document
	 *
	 * @param	attachments		List of DocumentFile objects
	 */
	public final void setFileAttachments(Vector attachments) {
		// The old attachment list is recorded for undo before the superclass replaces it.
		addUndo(FILE_ATTACHMENTS, getFileAttachments()) ;
		super.setFileAttachments(attachments) ;
		firePropertyChanged(FILE_ATTACHMENTS) ;
	}

	/**
	 * Sets the category list, ie. the list of Document Categories this document
	 * belongs to.
	 *
	 * @param	category	List of Document Categories this document belongs to
	 */
	public final void setCategory(Vector category) {
		// The old list is cloned for undo. A missing list is recorded as an empty Vector so the
		// undo restores an empty list.
		if (this.categories != null)
			addUndo(CATEGORY, this.categories.clone()) ;
		else
			addUndo(CATEGORY, new Vector(1)) ;
		this.categories = category ;
		updateRecStatus(REC_UPDATE) ;
		firePropertyChanged(CATEGORY) ;
	}

	/**
	 * Sets the task list, ie. the list of Tasks this document
	 * belongs to.
	 *
	 * @param	tasks	List of Document Tasks this document belongs to
	 */
	public final void setTask(Vector tasks) {
		if (this.tasks != null)
			addUndo(TASK, this.tasks.clone()) ;
		else
			addUndo(TASK, new Vector(1)) ;
		this.tasks = tasks ;
		updateRecStatus(REC_UPDATE) ;
		firePropertyChanged(TASK) ;
	}

	/**
	 * Sets the topic list, ie. the list of Topics this document
	 * belongs to.
	 *
	 * @param	topics	List of Document Topics this document belongs to
	 */
	public final void setTopic(Vector topics) {
		if (this.topics != null)
			addUndo(TOPIC, this.topics.clone()) ;
		else
			addUndo(TOPIC, new Vector(1)) ;
		this.topics = topics ;
		updateRecStatus(REC_UPDATE) ;
		firePropertyChanged(TOPIC) ;
	}

	/**
	 * Sets the OS list, ie. the list of OS's this document is
	 * belongs to.
	 *
	 * @param	operatingSystems	List of OS's the document is for
	 */
	public final void setOperatingSystem(Vector operatingSystems) {
		if (this.operatingSystems != null)
			addUndo(OS, this.operatingSystems.clone()) ;
		else
			addUndo(OS, new Vector(1)) ;
		this.operatingSystems = operatingSystems ;
		updateRecStatus(REC_UPDATE) ;
		firePropertyChanged(OS) ;
	}

	/**
	 * Returns the list of Document Categories to which this document is related.
	 *
	 * @return	List of Document Categories to which this document is related
	 */
	public final Vector getCategory() {
		if (categories != null)
			return ( (Vector) categories.clone() ) ;
		return(null) ;
	}

	/**
	 * Returns the list of Document Tasks to which this document is related.
	 *
	 * @return	List of Document Tasks to which this document is related
	 */
	public final Vector getTask() {
		if (tasks != null)
			return ( (Vector) tasks.clone() ) ;
		return(null) ;
	}

	/**
	 * Returns the list of Document Topics to which this document is related.
	 *
	 * @return	List of Document Topics to which this document is related
	 */
	public final Vector getTopic() {
		if (topics != null)
			return ( (Vector) topics.clone() ) ;
		return(null) ;
	}

	/**
	 * Returns the list of OS to which this document is related.
	 *
	 * @return	List of OS to which this document is related
	 */
	public final Vector getOperatingSystem() {
		if (operatingSystems != null)
			return ( (Vector) operatingSystems.clone() ) ;
		return(null) ;
	}

	/**
	 * Generates the business keys for the Document
	 * If the docInd == 0, uses the counter value
	 * stored in the database.
	 *
	 */
	public void generateKeys() {
		// A new counter value is fetched only while docInd is 0. A document that already has an
		// ind keeps it.
		if (getDocInd() == 0)
			setDocInd(Counter.getCounter(LogSystem.getInstance(), "DOCIND")) ;
	}

	/**
	 * Load the document from the database, either directly or
	 * through the DocumentReader stored procedure.
	 *
	 * @return	The return code of the read
	 */
	public int readFromDatabase() {
		int rc = 0 ;
		String rtnName = "readFromDatabase" ;
		if (rc == 0) {
			SQLMethod sm = new SQLMethod(1, rtnName, 5) ;
	
			// The static switch picks the path. The direct reader gets the connection, and its
			// exceptions are printed and return -1.
			if (!getUseStoredProcsForReading()) {
				Connection conn = sm.getConnection() ;
				try {
					rc = DocumentReader.readDocument(conn, this) ;
				}
				catch(Exception e) {
					e.printStackTrace() ;
					rc = -1 ; // Bad Return Code
				}
			}
			else {
				if (sm != null) {
					try {
						CallableStatement storedProc = sm.createStoredProc("QUEST.DocumentReader", 4) ;
						storedProc.setInt(1, getDocInd()) ;
						storedProc.setInt(2, getLanguageInd()) ;
						// -4 is java.sql.Types.LONGVARBINARY. Parameter 3 carries the serialized
						// document and parameter 4 the error record, both read back as objects.
						storedProc.registerOutParameter(3, -4) ; // The document
						storedProc.registerOutParameter(4, -4) ; // The Error
						LogSystem.log(LogSystem.LOG_INFORMATION, "Reading Document:" + getDocInd()) ;
						storedProc.execute() ;
						StoredProcRec error = (StoredProcRec) StoredProcUtil.getObjectFromStatement(storedProc, 4) ;
						if (error != null && error.error) {
							LogSystem.beginLogSection(LogSystem.LOG_SEVERE, "DocumentReader Returned Error") ;
							LogSystem.log(LogSystem.LOG_SEVERE, "sqlCode:   " + error.sqlCode) ;
							LogSystem.log(LogSystem.LOG_SEVERE, "userError: " + error.userError) ;
							LogSystem.log(LogSystem.LOG_SEVERE, "errorStr:  " + error.errorStr) ;
							LogSystem.log(LogSystem.LOG_SEVERE, "error:     " + error.error) ;
							try {
								// On a reported error, the stored procedure's sqlCode becomes the
								// return code and the document is not populated.
								rc = new Integer(error.sqlCode) ;
							}
							catch (Exception e) { LogSystem.log(LogSystem.LOG_SEVERE, "Cannot translate retRec.sqlCode to Integer for RC") ; }
							LogSystem.endLogSection(LogSystem.LOG_SEVERE) ;
						}
						else {
							// The read copy's fields are copied in, but its record status is then
							// replaced by forceRecStatus(0), so a freshly read document starts
							// from that status.
							initializeProperties((Document) StoredProcUtil.getObjectFromStatement(storedProc, 3)) ;
							forceRecStatus(REC_NOCHANGE) ;
							rc = 0 ;
						}
					} catch (Exception e) {
						sm.rollBack() ;
						LogSystem.log(LogSystem.LOG_SEVERE, e, false) ;
						// Any exception on the stored-procedure path rolls back and returns -1.
						rc = -1 ; // Bad Return Code
					}
				}
			}
			// The SQLMethod is closed on both paths.
			sm.close() ;
		}
		return rc ;
	}

	/**
	 * Gets the part number
	 *
	 * @return	THe part number
	 */
	public final String getPartNumber() {
		return(partNumber) ;
	}

	/**
	 * Sets the part number.
	 *
	 * @param	partNumber		The part number
	 * @exception IllegalArgumentException	The part number is too long and cannot be saved in the db.
	 */
	public final void setPartNumber(String partNumber)
	throws IllegalArgumentException {
		if (partNumber != null) {
			// Same limit check before trimming. A null part number clears the field without an
			// undo entry or event.
			if (partNumber.length() > 50)
				throw new IllegalArgumentException("Part Number cannot exceed 50 bytes") ;
			addUndo(PART_NUMBER, this.partNumber) ;
			this.partNumber = partNumber.trim() ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(PART_NUMBER) ;
		}
		else {
			this.partNumber = null ;
			updateRecStatus(REC_UPDATE) ;
		}
	}

	/**
	 * Sets the additional information field
	 *
	 * @param	addInfo			The additional information for the object
	 * @exception IllegalArgumentException	Addl Info is too long and cannot be saved (max 32K)
	 */
	public final void setAdditionalInfo(String addInfo)
	throws IllegalArgumentException {
		String curr = getAdditionalInfo() ;
		if (addInfo != null) {
			// A null value clears the field without an undo entry or event.
			if (addInfo.length() > 32767)
				throw new IllegalArgumentException("Additional Information cannot exceed 32,767 bytes") ;

			addUndo(ADDITIONAL_INFO, curr) ;
			super.setAdditionalInfo(addInfo) ;
			updateRecStatus(REC_UPDATE) ;
			firePropertyChanged(ADDITIONAL_INFO) ;
		}
		else {
			super.setAdditionalInfo(null) ;
			updateRecStatus(REC_UPDATE) ;
		}
	}

	/**
	* Returns whether this object is locked by this User.
	*
	* @param	user		The user id trying to get this document information.
	*							If NULL, don't care.
	*/
	public final boolean getLocked(String user) {
		// When a user is given, the document counts as locked only if that user last touched it.
		// Without a recorded lastTouchedBy, the plain lock flag is returned.
		if (user != null && lastTouchedBy != null) {
			if (locked && lastTouchedBy.equals(user))
				return(true) ;
			return(false) ;
		}
		return(locked) ;
	}

	/**
	 * Sets the Release Date property
	 *
	 * @param	date			The release date
	 */
	public final void setReleaseDate(String date) {
		if (date != null) {
			DocumentProperty prop = getProperty(DocumentProperty.RELEASE_DATE) ;
			// getProperty(3) must return a non-null property here.
			addUndo(RELEASE_DATE, prop.getValue()) ;
			// The release date is always rebuilt through CDate. Unlike the hot-news and eMailable
			// dates, it is converted even when it already contains separators.
			date = CDate.createDate(
				CDate.parse(date, CDate.DATE_YEAR, CDate.DATE_DATE),
				CDate.parse(date, CDate.DATE_MONTH, CDate.DATE_DATE),
				CDate.parse(date, CDate.DATE_DAY, CDate.DATE_DATE),
				0, 0, 0, CDate.DATE_DBDATE) ;
			prop.setValue(date) ;
			firePropertyChanged(RELEASE_DATE) ;
		}
	}

	/**
	 * Sets the Version property
	 *
	 * @param	version			The version
	 */
	public final void setVersion(String version) {
		if (version != null) {
			DocumentProperty prop = getProperty(DocumentProperty.VERSION) ;
			addUndo(VERSION, prop.getValue()) ;
			prop.setValue(version) ;
			firePropertyChanged(VERSION) ;
		}
	}

	/**
	 * Sets the abstract field
	 *
	 * @param abstractString	The abstract
	 */
	public final void setAbstract(String abstractString) {
		if ( abstractString != null ) abstractString = abstractString.trim() ;
		addUndo(ABSTRACT, getAbstract()) ;
		super.setAbstract ( abstractString ) ;
		firePropertyChanged(ABSTRACT) ;
	}

	/**
	 * Sets the Description field
	 *
	 * @param descript	The description
	 */
	public final void setDescription(String descript) {
		addUndo(DESCRIPTION, getDescription()) ;
		super.setDescription ( descript ) ;
		firePropertyChanged(DESCRIPTION) ;
	}

	/**
	 * Sets the create date property of the object
	 *
	 * @param	createDate		The date the object was created
	 */
	public final void setCreateDate(String createDate) {
		if (createDate != null) {
			DocumentProperty prop = getProperty(DocumentProperty.CREATE_DATE) ;
			prop.setValue(createDate) ;
			firePropertyChanged(CREATE_DATE) ;
		}
	}

	/**
	 * Returns the create date property
	 *
	 * @return	The date the object was created
	 */
	public final String getCreateDate() {
		return(getProperty(DocumentProperty.CREATE_DATE).getValue()) ;
	}

	/**
	 * Sets the universal notes Id of the object
	 *
	 * @param	universalNotesId		The universal notes Id
	 */
	protected void setUniversalNotesId(String universalNotesId) {
		if (universalNotesId != null) {
			DocumentProperty prop = getProperty(DocumentProperty.UNIVERSAL_NOTES) ;
			prop.setValue(universalNotesId) ;
		}
	}

	/**
	 * Returns the universal notes Id of the object
	 *
	 * @return	The universal notes Id
	 */
	public final String getUniversalNotesId() {
		return(getProperty(DocumentProperty.UNIVERSAL_NOTES).getValue()) ;
	}

	/**
	 * Initializes the class object with the data.
	 * Initializes all the fact "fields" from the parent,
	 * but pass the other data as clones.
	 * The record status is taken over from the parent.
	 *
	 * @param	webparent		The document object to copy the data members from
	 */
	public void initializeProperties(WebDocument webparent) {
		// Scalar and String fields are shared with the parent. Vectors are shallow clones, so the
		// lists are independent but their elements are shared. Undo history, listeners and the
		// *Updated flags are not copied.
		super.initializeProperties(webparent) ;
		if (webparent instanceof Document) {
			Document doc = (Document) webparent ;
			owner = doc.owner ;
			source = doc.source ;
			locked = doc.locked ;
			partNumber = doc.partNumber ;
			lastTouchedBy = doc.lastTouchedBy ;
			maintLock = doc.maintLock ;
			webable = doc.webable ;
			webOnly = doc.webOnly ;
			faxable = doc.faxable ;
			hotNews = doc.hotNews ;
			hotNewsDate = doc.hotNewsDate ;
			eMailable = doc.eMailable ;
			eMailableDate = doc.eMailableDate ;
			accessSupport = doc.accessSupport ;
			knowledgeBase = doc.knowledgeBase ;
			monthsToReview = doc.monthsToReview ;
			eMailComments = doc.eMailComments ;
			publicationType = doc.publicationType ;
			metric = doc.metric ;
			authority = doc.authority ;
			modifiedDate = doc.modifiedDate ;
			endoflife = doc.endoflife;
			languageInd = doc.languageInd;
			recommendTrans = doc.recommendTrans;
			// The flag that decides whether the write changes date_modified is copied along with
			// the date.
			changeLastModifiedDate = doc.modifiedDateChanged();
	
			if (doc.status != null)
				status = new DocumentStatus(getDocInd(), getLanguageInd(), doc.status.getStatus(), doc.status.getStatusDate()) ;
			if (doc.commentHistory != null)
				commentHistory = (Vector) doc.commentHistory.clone() ;
	
			// Set the locale...
			if (doc.locale != null) locale = doc.getLocale() ;
	
			if (doc.categories != null)
				categories = (Vector) doc.categories.clone() ;
	
			if (doc.tasks != null)
				tasks = (Vector) doc.tasks.clone() ;
	
			if (doc.topics != null)
				topics = (Vector) doc.topics.clone() ;

			if (doc.operatingSystems != null)
				operatingSystems = (Vector) doc.operatingSystems.clone() ;

			if (doc.documentLinks != null)
				documentLinks = (Vector) doc.documentLinks.clone() ;
	
			if (doc.referringDocumentLinks != null)
				referringDocumentLinks = (Vector) doc.referringDocumentLinks.clone() ;
	
			if (doc.referringNonEOLDocumentLinks != null)
				referringNonEOLDocumentLinks = (Vector) doc.referringNonEOLDocumentLinks.clone() ;
	
			if (doc.appliedBrands != null)
				appliedBrands = (Vector) doc.appliedBrands.clone() ;
	
			if (doc.appliedFamilies != null)
				appliedFamilies = (Vector) doc.appliedFamilies.clone() ;
	
			if (doc.appliedMachines != null)
				appliedMachines = (Vector) doc.appliedMachines.clone() ;
	
			if (doc.appliedSubCategories != null)
				appliedSubCategories = (Vector) doc.appliedSubCategories.clone() ;
	
			if (doc.appliedProjects != null)
				appliedProjects = (Vector) doc.appliedProjects.clone() ;
	
			if (doc.brands != null)
				brands = (Vector) doc.brands.clone() ;
	
			if (doc.families != null)
				families = (Vector) doc.families.clone() ;
	
			if (doc.machines != null)
				machines = (Vector) doc.machines.clone() ;
	
			if (doc.models != null)
				models = (Vector) doc.models.clone() ;
	
			if (doc.projects != null)
				projects = (Vector) doc.projects.clone() ;
		}
		// This runs last so the parent's record status wins over any status set while copying.
		forceRecStatus(webparent.getRecStatus()) ;
	}

	/**
	 * Insert the document data into the database.
	 * Generates the keys and filename first.
	 */
	public int writeToDatabase() {
		int rc = -1 ;
		try {
			// Keys must be generated before the filename, because the filename is built from
			// docInd. For example, docInd 12345 gives "MIGR-12345".
			generateKeys() ;
			generateFilename() ;
			rc = DocumentWriter.writeToDatabase(this) ;
		}
		catch (Exception e) {
			e.printStackTrace() ;
		}
		// This stays -1 if key generation, filename generation or the writer throws.
		return(rc) ;
	}

	public final LocaleRec getLocale() {
		if (locale == null)
			return(new LocaleRec()) ;
		return((LocaleRec) locale.clone()) ;
	}

	/**
	 * Sets the locale for the object
	 *
	 * @param	newLocale		The locale object
	 */
	public final void setLocale(LocaleRec newLocale) {
		// A missing locale is recorded for undo as a new empty LocaleRec.
		if (locale != null)
			addUndo(LOCALE, locale) ;
		else
			addUndo(LOCALE, new LocaleRec()) ;
		locale = newLocale ;
		firePropertyChanged(LOCALE) ;
	}

	/**
	 * Adds a DocumentFile object to the Document for later insertion
	 * into the doc.
	 *
	 *
	 * @param	newFile		The file to add
	 */
	public void addFileAttachment(DocumentFile newFile) {
		Vector files = getFileAttachments() ;
		if (files == null) files = new Vector(1) ;
		files.addElement(newFile) ;
		// The order number is 1-based from the list position, e.g. with two files already attached
		// the new one gets 3. indexOf returns the first equal element, so an equal file already in
		// the list supplies its position.
		newFile.setOrderNum(files.indexOf(newFile) + 1) ;
		super.setFileAttachments(files) ;
		firePropertyChanged(FILE_ATTACHMENTS) ;
	}

	/**
	 * Removes a DocumentFile object from the Document.
	 * Set the record status to Del so it's not inserted into the doc.
	 *
	 * @param	fileToRemove	The file to remove
	 */
	public void removeFileAttachment(DocumentFile fileToRemove) {
		Vector files = getFileAttachments() ;
		// The file stays in the list. Only its own record status is changed.
		if (files != null)
			fileToRemove.updateRecStatus(REC_DELETE) ;
		super.setFileAttachments(files) ;
		firePropertyChanged(FILE_ATTACHMENTS) ;
	}

	/**
	 * Returns whether the document is "deleted".
	 * Soft deletes, only mark recycled. (ie. see it in the recycle bin)
	 *
	 * @return	Whether the doc is recycled
	 */
	public final boolean getRecycled() { return(recycled) ; }

	/**
	 * Sets whether the document is "deleted".
	 * Soft deletes, only mark recycled. (ie. see it in the recycle bin)
	 *
	 * @param	recycled		Whether the doc is recycled
	 */
	public final void setRecycled(boolean recycled) {
		// The record status is updated with 0, unlike the other setters.
		this.recycled = recycled ;
		updateRecStatus(REC_NOCHANGE) ;
		firePropertyChanged(RECYCLED) ;
	}

	/**
	 * Gets the list of Brands to which this document applies.
	 *
	 * @return	List of document brands
	 */
	public final Vector getBrands() { return(brands) ; }

	/**
	 * Gets the list of Families to which this document applies.
	 *
	 * @return	List of document families
	 */
	public final Vector getFamilies() { return(families) ; }

	/**
	 * Get the list of Projects to which this document applies.
	 *
	 * @return		Vector of document projects
	 */
	public final Vector getProjects() { return(projects) ; }

	/**
	 * Get the list of Machines to which this document applies.
	 *
	 * @return		Vector of document machines
	 */
	public final Vector getMachines() {
		// The brand, family, project, machine, model and applicable-list getters return the live
		// Vector, so edits to it bypass undo and events.
		return(machines) ;
	}

	/**
	 * Gets the list of Models to which this document applies.
	 *
	 * @return	List of document models or part numbers
	 */
	public final Vector getModels() { return(models) ; }

	/**
	 * Sets the list of brands to which this document is related.
	 * The undo is a Hash of ALL Vector fields (brands, families, etc.)
	 *
	 * @param	brands		The list of brands
	 */
	public final void setBrands(Vector brands) {
		// The snapshot of all five lists is taken before this list is replaced, so the undo
		// restores the state from before the call.
		addBFTMUndo() ;
		this.brands = brands ;
		brandUpdated = true ;
		firePropertyChanged(BRAND) ;
	}

	/**
	 * Sets the list of families to which this document is related.
	 * The undo is a Hash of ALL Vector fields (brands, families, etc.)
	 *
	 * @param	families	The list of families
	 */
	public final void setFamilies(Vector families) {
		addBFTMUndo() ;
		/* Remove the null elements from the families Vector */
		if (families != null && families.size() > 0) {
			// Nulls are removed in place, which changes the caller's Vector. The index only
			// advances past non-null elements and size shrinks with each removal, e.g. [a, null,
			// null, b] becomes [a, b].
			for (int ix = 0, size = families.size(); ix < size;) {
				if (families.elementAt(ix) == null) {
					families.removeElementAt(ix) ;
					size-- ;
					continue ;
				} else ix++ ;
			}
		}
		this.families = families ;
		familyUpdated = true ;
		firePropertyChanged(FAMILY) ;
	}

	/**
	 * Set the list of Projects to which this document is related.
	 *
	 * @param	projects	The list of projects
	 */
	public final void setProjects(Vector projects) {
		addBFTMUndo() ;
		/* Remove the null elements from the projects Vector */
		if (projects != null && projects.size() > 0) {
			// Same in-place null removal as setFamilies, applied to the projects Vector passed in.
			for (int ix = 0, size = projects.size(); ix < size;) {
				if (projects.elementAt(ix) == null) {
					projects.removeElementAt(ix) ;
					size-- ;
					continue ;
				} else ix++ ;
			}
		}
		this.projects = projects ;
		projectUpdated = true ;
		firePropertyChanged(PROJECT) ;
	}

	/**
	 * Sets the list of machines to which this document is related.
	 * The undo is a Hash of ALL Vector fields (brands, families, etc.)
	 *
	 * @param	machines	The list of machines
	 */
	public final void setMachines(Vector machines) {
		addBFTMUndo() ;
		this.machines = machines ;
		machineUpdated = true ;
		firePropertyChanged(MACHINE) ;
	}

	/**
	 * Sets the list of models to which this document is related.
	 * The undo is a Hash of ALL Vector fields (brands, families, etc.)
	 *
	 * @param	models		The list of models
	 */
	public final void setModels(Vector models) {
		addBFTMUndo() ;
		this.models = models ;
		modelUpdated = true ;
		firePropertyChanged(MODEL) ;
	}

	/**
	 * Gets the list of Applicable Brands for the Document.
	 *
	 * @returns	The list of applicable brands
	 */
	public final Vector getApplicableBrands() { return(appliedBrands) ; }

	/**
	 * Gets the list of Applicable Families for the Document.
	 *
	 * @returns	The list of applicable families
	 */
	public final Vector getApplicableFamilies() { return(appliedFamilies) ; }

	/**
	 * Gets the list of Projects to which this Document applies.
	 *
	 * @returns	The list of applicable Projects
	 */
	public final Vector getApplicableProjects() { return(appliedProjects) ; }

	/**
	 * Gets the list of Applicable Machines for the Document.
	 *
	 * @returns	The list of applicable machines
	 */
	public final Vector getApplicableMachines() { return(appliedMachines) ; }

	/**
	 * Gets the list of Applicable SubCategories for the Document
	 *
	 * @returns	The list of applicable subcategories
	 * @see		TypeCategory
	 */
	public final Vector getApplicableSubCategories() { return(appliedSubCategories) ; }

	/**
	 * Sets the lists of Applicable Brands for the Document.
	 *
	 * @param	appliedBrands		The list of applicable brands
	 */
	public final void setApplicableBrands(Vector appliedBrands) {
		this.appliedBrands = appliedBrands ;
		firePropertyChanged(APPLICABLE_BRAND) ;
	}

	/**
	 * Sets the lists of Applicable Machines for the Document.
	 *
	 * @param	appliedMachines		The list of applicable machines
	 */
	public final void setApplicableMachines(Vector appliedMachines) {
		this.appliedMachines = appliedMachines ;
		firePropertyChanged(APPLICABLE_MACHINE) ;
	}

	/**
	 * Sets the lists of Applicable Families for the Document.
	 *
	 * @param	appliedFamilies		The List of Applicable Families
	 */
	public final void setApplicableFamilies(Vector appliedFamilies) {
		this.appliedFamilies = appliedFamilies ;
		firePropertyChanged(APPLICABLE_FAMILY) ;
	}

	/**
	 * Sets the lists of Applicable Projects for the Document.
	 *
	 * @param	appliedProjects		The List of Applicable Projects
	 */
	public final void setApplicableProjects(Vector appliedProjects) {
		this.appliedProjects = appliedProjects ;
		firePropertyChanged(APPLICABLE_PROJECT) ;
	}

	/**
	 * Sets the list of Applicable SubCategories for the Document.
	 *
	 * @param	appliedSubCategories		The List of Applicable Sub Categories
	 */
	public final void setApplicableSubCategories(Vector appliedSubCategories) {
		this.appliedSubCategories = appliedSubCategories ;
		firePropertyChanged(APPLICABLE_SUBCATEGORY) ;
	}

	/**
	 * Sets the Property change listener for the object
	 *
	 * @param	listener		The property change listener
	 */
	public void addDocumentPropertyListener(DocumentPropertyListener listener) {
		if (listeners == null) listeners = new Vector(1) ;
		listeners.addElement(listener) ;
	}

	/**
	 * Removes the Property change listener for the object
	 *
	 * @param	listener		The property change listener
	 */
	public void removeDocumentPropertyListener(DocumentPropertyListener listener) {
		if (listeners != null) {
			listeners.removeElement(listener) ;
			// The list is dropped when it becomes empty, so firePropertyChanged starts no thread
			// until a listener is added again.
			if (listeners.size() == 0) listeners = null ;
		}
	}

	/**
	 * Fires a property change event to all listeners.
	 * Launches a thread to force immediately return (costly process)
	 */
	public void firePropertyChanged(int property) {
		// Each call starts a new thread. Events for different properties can therefore reach
		// listeners in any order, and the setter returns before any listener has run.
		if (listeners != null && fireEventEnabled)
			new FireThread(this, property, listeners) ;
	}

	/**
	 * The runner holds the document's own listener Vector, not a copy. Listeners added or removed
	 * after the event fires can change what it iterates.
	 */
	public class FireThread implements Runnable {
		int property = 0 ;
		Vector listeners = null ;
		Document doc = null ;
		public FireThread(Document doc, int property, Vector listeners) {
			this.doc = doc ;
			this.property = property ;
			this.listeners = listeners ;
			new Thread(this).start() ;
		}
		public void run() {
			// The size is read once, when the thread starts. An exception from one listener is
			// caught so the rest of the list is still notified.
			int size = listeners.size() ;
			for (int i = 0; i < size; i++) {
				try {
					((DocumentPropertyListener) listeners.elementAt(i)).documentChanged(doc, property) ;
				}
				catch (Exception e) {
					// a failing listener does not stop the others
				}
			}
		}
	}

	/**
	 * Adds a product (model or part number) to the Document along with its
	 * applicable brand, family, project and machine (or subcategory).
	 *
	 * @param	prodRow			The model or part number category
	 */
	public void addProduct(TypeCategoryRec prodRow)
	{
		addProduct(prodRow, true) ;
	}

	/**
	 * Adds a product (model or part number) to the Document along with its
	 * applicable brand, family, project and machine (or subcategory).
	 *
	 * @param	prodRow			The model or part number category
	 * @param	fireEvent		Whether to fire the property change events (used when adding single models)
	 */
	public void addProduct(TypeCategoryRec prodRow, boolean fireEvent)
	{
		// Only rows at the "model" or "partnum" level are accepted. Anything else, including null,
		// is ignored without an event.
		if (prodRow != null &&
			(prodRow.getCategoryLevel().equals("model") ||
				prodRow.getCategoryLevel().equals("partnum"))) {
			if (models == null) models = new Vector(1) ;
			try {
				// A product already in the list, by TypeCategoryRec equality, is skipped entirely.
				// Its applicable brand, family and project lists are left unchanged.
				if (!models.contains(prodRow)) {
					TypeCategoryRec machineRec = null ;
					TypeCategoryRec projectRec = null ;
					TypeCategoryRec familyRec = null ;
					TypeCategoryRec brandRec = null ;
					// A part number is placed under its "subcategory" parent and a model under its
					// "machine" parent. The level check further down sends the result to the
					// applicable-machines list or the applicable-subcategories list.
					if (prodRow.getCategoryLevel().equals("partnum"))
						machineRec = TypeCategory.getParentCategory(prodRow, "subcategory") ;
					else
						machineRec = TypeCategory.getParentCategory(prodRow, "machine") ;
					familyRec = TypeCategory.getParentCategory(prodRow, "family") ;
					brandRec = TypeCategory.getParentCategory(prodRow, "brand") ;

					// The model ind is passed as a one-element parenthesised list, e.g. ind 42
					// gives "(42)". Only the first project returned is used. If none comes back,
					// elementAt(0) throws and the catch below logs it.
					Vector currProj = TypeCategory.readProjectsForModels("(" + prodRow.getInd() + ")") ;
					projectRec = (TypeCategoryRec) currProj.elementAt(0) ;
					// The project is re-parented to the family found above, so it is nested under
					// that family.
					projectRec.setParentCatInd(familyRec.getInd()) ;

					// The model is added only after every parent lookup has succeeded. A failed
					// lookup therefore leaves the product lists unchanged, apart from an empty
					// models Vector created above.
					models.addElement(prodRow) ;
					if (appliedBrands == null) appliedBrands = new Vector(1) ;
					if (!appliedBrands.contains(brandRec)) appliedBrands.addElement(brandRec) ;
					if (appliedFamilies == null) appliedFamilies = new Vector(1) ;
					if (!appliedFamilies.contains(familyRec)) appliedFamilies.addElement(familyRec) ;
					if (appliedProjects == null) appliedProjects = new Vector(1) ;
					if (!appliedProjects.contains(projectRec)) appliedProjects.addElement(projectRec) ;
					// The project is now applicable, so drop it from the direct projects
					if (projects == null) projects = new Vector(1) ;
					// A project that becomes applicable through a model is removed from the
					// directly assigned projects. It is then held in only one of the two lists.
					if (projects.contains(projectRec)) projects.removeElement(projectRec) ;
					if (machineRec.getCategoryLevel().equals("machine")) {
						if (appliedMachines == null) appliedMachines = new Vector(1) ;
						if (!appliedMachines.contains(machineRec)) appliedMachines.addElement(machineRec) ;
					}
					else {
						if (appliedSubCategories == null) appliedSubCategories = new Vector(1) ;
						if (!appliedSubCategories.contains(machineRec)) appliedSubCategories.addElement(machineRec) ;
					}
					// The batch adders pass false here and fire the same seven events once, after
					// their loop.
					if(fireEvent) {
						firePropertyChanged(MODEL) ;
						firePropertyChanged(APPLICABLE_BRAND) ;
						firePropertyChanged(APPLICABLE_FAMILY) ;
						firePropertyChanged(APPLICABLE_PROJECT) ;
						firePropertyChanged(PROJECT) ;
						firePropertyChanged(APPLICABLE_MACHINE) ;
						firePropertyChanged(APPLICABLE_SUBCATEGORY) ;
					}
				}
			}
			catch (Exception e) { LogSystem.log(LogSystem.LOG_SEVERE, e, false) ; }
		}
	}

	/**
	 * Adds a vector of TypeCategoryRec objects to the master list
	 * of Models for the doc, then fires the property change events once.
	 *
	 * @param	products		List of TypeCategoryRecs to add to the doc
	 */
	public void addProducts(Vector products) {
		if (products != null && products.size() > 0) {
			for (int i = 0, size = products.size(); i < size; i++)
				addProduct( (TypeCategoryRec) products.elementAt(i), false) ;
			firePropertyChanged(MODEL) ;
			firePropertyChanged(APPLICABLE_BRAND) ;
			firePropertyChanged(APPLICABLE_FAMILY) ;
			firePropertyChanged(APPLICABLE_PROJECT) ;
			firePropertyChanged(PROJECT) ;
			firePropertyChanged(APPLICABLE_MACHINE) ;
			firePropertyChanged(APPLICABLE_SUBCATEGORY) ;
		}
	}

	/**
	 * Same as add, but uses rows from the result set to add the product.
	 *
	 * @param	ProductRows		The table rows to add to the document from the product query
	 */
	public void addProductRows(Vector ProductRows) {
		if (ProductRows != null && ProductRows.size() > 0) {
			for (int i = 0, size = ProductRows.size(); i < size; i++) {
				ProductRow row = (ProductRow) ProductRows.elementAt(i) ;
				addProduct(row.getModel(), false) ;
			}
			firePropertyChanged(MODEL) ;
			firePropertyChanged(APPLICABLE_BRAND) ;
			firePropertyChanged(APPLICABLE_FAMILY) ;
			firePropertyChanged(APPLICABLE_PROJECT) ;
			firePropertyChanged(PROJECT) ;
			firePropertyChanged(APPLICABLE_MACHINE) ;
			firePropertyChanged(APPLICABLE_SUBCATEGORY) ;
		}
	}

	/**
	 * Creates a clone of the document object (including all components, not just DB_ fields).
	 * Very expensive operation - only use to insert doc's or for display/undo purposes.
	 *
	 * @return		The Cloned Document object
	 */
	public Object clone() {
		// The constructor's default English languageInd is overwritten with the source's value by
		// initializeProperties.
		Document newDoc = new Document(getDocInd()) ;
		newDoc.initializeProperties(this) ;
		return(newDoc) ;
	}

	/**
	 * Enables turning off the Property changed events
	 *
	 * @param	enable			If true, enables property change events
	 */
	public void setPropertyChangeEnabled(boolean enable) { fireEventEnabled = enable ; }

	/**
	 * Enables turning on the undoable edits.
	 * Useful to disable the undo feature when the actions are being done automatically
	 * (ie. not by the user's input)
	 *
	 * @param	enable			If true, turns on the undo capability
	 */
	public void enableUndo(boolean enable) { undoEnabled = enable ; }

	/**
	 * Write the Undo to memory not to the database.
	 * This will clear all the undo information from the document object.
	 */
	public void writeToMemory() { undoableEdits = null ; }

	/**
	 * Gets the list of undoable edits serialized as DocumentUndoableEdits.
	 *
	 * @return	The list of undoable edits to the document
	 */
	public Vector getUndoableEdits() {
		return(undoableEdits) ;
	}

	/**
	 * Adds an undo item.
	 * Check to make sure it is enabled. (ie. not loading data)
	 *
	 * @param	propertyInd		The property to reset
	 * @param	value			The property value
	 */
	protected void addUndo(int propertyInd, Object value) {
		// Nothing is recorded unless undo is enabled, and it starts disabled. A null previous
		// value is also dropped, so a property whose old value was null cannot be undone back to
		// null.
		if (undoEnabled && value != null) {
			// The list is created lazily. writeToMemory sets it back to null.
			if (undoableEdits == null) undoableEdits = new Vector(1) ;
			undoableEdits.addElement(new DocumentUndoableEdit(propertyInd, value)) ;
		}
	}

	/**
	 * Adds one undo item holding copies of the brand, family, project,
	 * machine and model lists
	 */
	private void addBFTMUndo() {
		// Hashtable rejects null values, so a list that is null is left out of the snapshot rather
		// than stored as null.
		Hashtable hash = new Hashtable() ;
		if (brands != null) hash.put("BRANDS", brands.clone()) ;
		if (families != null) hash.put("FAMILIES", families.clone()) ;
		if (projects != null) hash.put("PROJECTS", projects.clone()) ;
		if (machines != null) hash.put("MACHINES", machines.clone()) ;
		if (models != null) hash.put("MODELS", models.clone()) ;
		addUndo(UNDO_BFTMSP_CHANGE, hash) ;
	}

	/**
	 * Returns the first brand associated with the document,
	 * falling back to the applicable brands.
	 *
	 * @returns	The first brand associated with the document
	 */
	public TypeCategoryRec getFirstAvailBrand() {
		TypeCategoryRec returnProd = null ;
		// Directly assigned brands take precedence over applicable ones. The result is null when
		// both lists are empty.
		if (brands != null && brands.size() > 0)
			returnProd = (TypeCategoryRec) brands.elementAt(0) ;
		else if (appliedBrands != null && appliedBrands.size() > 0)
			returnProd = (TypeCategoryRec) appliedBrands.elementAt(0) ;
		return(returnProd) ;
	}

	/**
	 * Clears the filename for a Tigris doc
	 */
	protected void clearFilename() {
		super.setFilename(null) ;
	}

	/**
	 * Performs the last undo item which removes it from the undoableEdits list
	 *
	 * @return	The last undo added to the document
	 */
	public DocumentUndoableEdit undo() {
		DocumentUndoableEdit retUndo = null ;
		if (undoableEdits != null && undoableEdits.size() > 0) {
			boolean enabled = undoEnabled ;
			int last = undoableEdits.size() - 1 ;
			retUndo = (DocumentUndoableEdit) undoableEdits.elementAt(last) ;
			// Undo recording is switched off while the edit replays itself, so the setters it
			// calls do not push new entries onto the list being unwound. The previous setting is
			// restored afterwards.
			undoEnabled = false ;
			retUndo.undo(this) ;
			undoEnabled = enabled ;
			// The entry is removed only after its replay has finished. If the replay throws, the
			// entry stays on the list and undo recording stays off.
			undoableEdits.removeElementAt(last) ;
		}
		return(retUndo) ;
	}

	/**
	 * Checks out the document by setting the Maintlock = Y
	 * This calls a static SQL method that checks for the active document.
	 *
	 *
	 * @param	userId			The User ID
	 */
	public void checkOut(String userId) {
		int docInd = getDocInd() ;
		int localeInd = getLanguageInd() ;
		if ( docInd != 0 ) {

			// Only set the maintlock if the active document exists
			if (DocumentSQL.activeDocumentExists(docInd)) {
				SQLMethod sm = new SQLMethod(1, "Document.checkOut ( " + userId + " )", 5) ;
				// Double the quotes so the user id stays inside the SQL string literal
				String safeUserId = (userId != null) ? userId.replace("'", "''") : null ;
				Statement stmt = null ;
				try {
					stmt = sm.createStatement() ;
					stmt.executeUpdate("UPDATE TIGRIS.DOCUMENTS SET MAINTLOCK = 'Y' " + 
					"WHERE DOCIND = " + docInd + " AND LANGUAGEIND = " + localeInd) ;
					// The checked-out-by property (ind 9, the one getCheckedOutBy reads) is
					// deleted before it is inserted, so at most one such row remains per document
					// and language.
					stmt.executeUpdate("DELETE FROM TIGRIS.DOCPROPERTIES WHERE DOCIND = " + docInd 
					+ " AND LANGUAGEIND = " + localeInd + " AND " +
					"PROPERTYIND = " + 9 ) ;
					stmt.executeUpdate("INSERT INTO TIGRIS.DOCPROPERTIES (DOCIND, LANGUAGEIND, PROPERTYIND, ORDERNUM, VALUE, DBUSER, CHANGEDTIME) " + 
					"values (" + docInd + ", " + localeInd +", " + 9 + ", 0, '" + safeUserId + "', 'QUEST', CURRENT TIMESTAMP)") ;
				}
				catch (Exception e) {
					LogSystem.log(LogSystem.LOG_SEVERE, e, false) ;
					// A failure in any of the three statements is logged and rolled back.
					sm.rollBack() ;
				}
				finally {
					try {
						if (stmt != null) stmt.close() ;
					} catch (Exception e) { e.printStackTrace() ; }
					if (sm != null) sm.close() ;
				}
			}
		}
	}

	/**
	 * Checks in the document (removes the maintlock)
	 */
	public void checkIn() {
		int docInd = getDocInd() ;
		int localeInd = getLanguageInd() ;
		if ( docInd != 0 ) {
			// Unlike checkOut, this runs without checking that the active document exists. It
			// clears the lock flag and removes the checked-out-by property row.
			SQLMethod sm = new SQLMethod(1, "Document.checkIn ()", 5) ;
			Statement stmt = null ;
			try {
				stmt = sm.createStatement() ;
				stmt.executeUpdate("UPDATE TIGRIS.DOCUMENTS SET MAINTLOCK = 'N' " + 
				"WHERE DOCIND = " + docInd + " AND LANGUAGEIND = " + localeInd) ;
				stmt.executeUpdate("DELETE FROM TIGRIS.DOCPROPERTIES WHERE DOCIND = " + docInd 
				+ " AND LANGUAGEIND = " + localeInd + " AND " +
				"PROPERTYIND = " + 9 ) ;
			}
			catch (Exception e) {
				LogSystem.log(LogSystem.LOG_SEVERE, e, false) ;
				sm.rollBack() ;
			}
			finally {
				try {
					if (stmt != null) stmt.close() ;
				} catch (Exception e) { e.printStackTrace() ; }
				if (sm != null) sm.close() ;
			}
		}
	}

	/**
	 * Returns whether the maintenance lock is on for the doc.
	 *
	 * @return	Whether the maintenance lock is set
	 */
	public boolean isCheckedOut() {
		return(maintLock) ;
	}

	/**
	 * Returns the person that has this document checked out
	 *
	 * @return	The user id of the person with the document checked out
	 */
	public String getCheckedOutBy() {
		DocumentProperty prop = getProperty(DocumentProperty.CHECKED_OUT_BY) ;
		if ( prop != null ) return(prop.getValue()) ;
		return(null) ;
	}

 	/**
	 * Sets whether the maintenance lock is set
	 *
	 * @param	maintLock		The value for the maintenance lock.  Y if true.
	 */
	protected void setMaintLock(String maintLock) { this.maintLock = maintLock.equals("Y") ; }

	/**
	 * Sets the person who has this document checked out
	 *
	 * @param	user			The User Id of the person that has this checked out
	 */
	protected void setCheckedOutBy(String user)
	{
	    // A null user leaves the property unchanged.
	    if ( user != null )
	    {
			DocumentProperty prop = getProperty( DocumentProperty.CHECKED_OUT_BY ) ;
			prop.setValue( user ) ;
	    }
	}

	/**
	 * Gets the comment history for the document.
	 *
	 * @return	History of document comments
	 */
	public Vector getCommentHistory() { return(commentHistory) ; }

	/**
	 * Adds the comment to the comment history list
	 *
	 * @param	comment			A previous comment for the document
	 */
	protected void addCommentToHistory(DocumentComment comment) {
		if (commentHistory == null) commentHistory = new Vector(1) ;
		commentHistory.addElement(comment) ;
	}

	/**
	 * Retrieves all the comments history items and returns the result as a string.
	 * Appends a double newline after each comment's text.
	 */
	public String getCommentHistoryAsText() {
		Vector hist = getCommentHistory() ;
		String returnStr = "" ;
		if (hist != null && hist.size() > 0) {
			// Each comment is followed by a blank line, e.g. "A" and "B" give "A\n\nB\n\n". No
			// history gives "".
			for (int i = 0, size = hist.size(); i < size; i++)
				returnStr += ((DocumentComment) hist.elementAt(i)).getComment() + "\n\n" ;
		}
		return(returnStr) ;
	}

	/**
	 * Gets the user that created this object
	 *
	 * @return	The user id of the creator of the document
	 */
	public String getCreatedBy() {
		return(getProperty(DocumentProperty.CREATED_BY).getValue()) ;
	}

	/**
	 * Sets the user that created this object
	 *
	 * @param	userId		The user id of the creator of the document
	 */
	public void setCreatedBy(String userId) {
		if (userId != null) {
			DocumentProperty prop = getProperty(DocumentProperty.CREATED_BY) ;
			prop.setValue(userId) ;
		}
	}

	/**
	 * Gets rid of all the document categories whose parent brand
	 * is not contained in the document's products.
	 */
	public void removeOrphanDocCategories() {
		boolean fixed = false ;
		if (categories != null && categories.size() > 0) {
			TypeCategoryRec cat = null ;
			TypeCategoryRec brand = null ;
			// After a removal, i-- followed by the i++ below keeps the index in place, because the
			// next element has shifted into it. size is re-read because the Vector has shrunk.
			// Null entries are skipped.
			for (int i = 0, size = categories.size(); i < size; ) {
				cat = (TypeCategoryRec) categories.elementAt(i) ;
				if (cat != null) {
					// A category is kept only if the brand it hangs under (its parent) is still
					// reached by one of the document's product lists.
					brand = TypeCategory.getCategory(cat.getParentCatInd()) ;
					if (!containsBrand(brand.getInd())) {
						categories.removeElement(cat) ;
						size = categories.size() ;
						fixed = true ;
						i-- ;
					}
				}
				i++ ;
			}
			// The list was pruned in place. Passing it back through setCategory marks the record
			// and fires CATEGORY.
			if (fixed) setCategory(categories) ;
		}
	}

	/**
	 * Gets rid of all the operating systems whose parent brand
	 * is not contained in the document's products.
	 */
	public void removeOrphanOperatingSystems() {
		boolean fixed = false ;
		if (operatingSystems != null && operatingSystems.size() > 0) {
			TypeCategoryRec cat = null ;
			TypeCategoryRec brand = null ;
			for (int i = 0, size = operatingSystems.size(); i < size; ) {
				cat = (TypeCategoryRec) operatingSystems.elementAt(i) ;
				if (cat != null) {
					brand = TypeCategory.getCategory(cat.getParentCatInd()) ;
					if (!containsBrand(brand.getInd())) {
						operatingSystems.removeElement(cat) ;
						size = operatingSystems.size() ;
						fixed = true ;
						i-- ;
					}
				}
				i++ ;
			}
			if (fixed) setOperatingSystem(operatingSystems) ;
		}
	}


	/**
	 * Remove all the applicable brands that are not contained
	 * in the document's products.
	 */
	public void removeOrphanApplicableBrands() {
		boolean fixed = false ;
		if (appliedBrands != null && appliedBrands.size() > 0) {
			TypeCategoryRec appliedBrandCat = null ;
			TypeCategoryRec brand = null ;
			for (int i = 0, size = appliedBrands.size(); i < size; ) {
				appliedBrandCat = (TypeCategoryRec) appliedBrands.elementAt(i) ;
				if (appliedBrandCat != null) {
					// Unlike categories and operating systems, an applicable brand is looked up by
					// its own ind, not by its parent's.
					brand = TypeCategory.getCategory(appliedBrandCat.getInd()) ;
					if (!containsBrand(brand.getInd())) {
						appliedBrands.removeElement(appliedBrandCat) ;
						size = appliedBrands.size() ;
						fixed = true ;
						i-- ;
					}
				}
				i++ ;
			}
			if (fixed) setApplicableBrands(appliedBrands) ;
		}
	}

	/**
	 * Returns whether this document has ANY products associated with
	 * the passed in brand.
	 *
	 * @param	brandInd		The brand id to look for
	 * @return					TRUE if the brand is found in any of the product lists
	 */
	public boolean containsBrand(int brandInd) {
		// Direct and applicable lists at every level are searched. Each loop stops at the first
		// match, and later lists are skipped once one matches.
		boolean doesContain = false ;
		if (models != null && models.size() > 0) {
			for (int i = 0, size = models.size(); i < size && !doesContain; i++)
				doesContain = TypeCategory.isChildOf((TypeCategoryRec) models.elementAt(i), brandInd) ;
		}
		if (machines != null && machines.size() > 0 && !doesContain) {
			for (int i = 0, size = machines.size(); i < size && !doesContain; i++)
				doesContain = TypeCategory.isChildOf((TypeCategoryRec) machines.elementAt(i), brandInd) ;
		}
		if (appliedMachines != null && appliedMachines.size() > 0 && !doesContain) {
			for (int i = 0, size = appliedMachines.size(); i < size && !doesContain; i++)
				doesContain = TypeCategory.isChildOf((TypeCategoryRec) appliedMachines.elementAt(i), brandInd) ;
		}
		if (appliedSubCategories != null && appliedSubCategories.size() > 0 && !doesContain) {
			for (int i = 0, size = appliedSubCategories.size(); i < size && !doesContain; i++)
				doesContain = TypeCategory.isChildOf((TypeCategoryRec) appliedSubCategories.elementAt(i), brandInd) ;
		}
		if (projects != null && projects.size() > 0 && !doesContain) {
			for (int i = 0, size = projects.size(); i < size && !doesContain; i++)
				doesContain = TypeCategory.isChildOf((TypeCategoryRec) projects.elementAt(i), brandInd) ;
		}
		if (appliedProjects != null && appliedProjects.size() > 0 && !doesContain) {
			for (int i = 0, size = appliedProjects.size(); i < size && !doesContain; i++)
				doesContain = TypeCategory.isChildOf((TypeCategoryRec) appliedProjects.elementAt(i), brandInd) ;
		}
		if (families != null && families.size() > 0 && !doesContain) {
			for (int i = 0, size = families.size(); i < size && !doesContain; i++)
				doesContain = TypeCategory.isChildOf((TypeCategoryRec) families.elementAt(i), brandInd) ;
		}
		if (appliedFamilies != null && appliedFamilies.size() > 0 && !doesContain) {
			for (int i = 0, size = appliedFamilies.size(); i < size && !doesContain; i++)
				doesContain = TypeCategory.isChildOf((TypeCategoryRec) appliedFamilies.elementAt(i), brandInd) ;
		}
		if (brands != null && brands.size() > 0 && !doesContain) {
			for (int i = 0, size = brands.size(); i < size && !doesContain; i++)
				doesContain = TypeCategory.isChildOf((TypeCategoryRec) brands.elementAt(i), brandInd) ;
		}
		if (appliedBrands != null && appliedBrands.size() > 0 && !doesContain) {
			for (int i = 0, size = appliedBrands.size(); i < size && !doesContain; i++)
				doesContain = TypeCategory.isChildOf((TypeCategoryRec) appliedBrands.elementAt(i), brandInd) ;
		}
		return(doesContain) ;
	}


	//======================STORED PROC BANK=========================

	private static boolean USE_STORED_PROCEDURE = false ;

	/**
	 * Designates whether to just use the Class methods or
	 * the stored procedures for reading
	 *
	 * @param	useStoredProcs	If true, uses stored procs for I/O
	 */
	public static void setUseStoredProcsForReading(boolean useStoredProcs) {
		// This is static, so the switch applies to every Document read in the JVM.
		USE_STORED_PROCEDURE = useStoredProcs ;
	}

	/**
	 * Gets whether to use stored procs for reading docs
	 *
	 * @return		If true, uses stored procs for I/O
	 */
	public static boolean getUseStoredProcsForReading() { return(USE_STORED_PROCEDURE) ; }

	/**
	 * Set the modified date of the document
	 *
	 * @param	date	The modified date of the dcoument
	 */
	public void setModifiedDate(String date) {
		this.modifiedDate = date ;
	}

	/**
	 * Get the last modified date of the dcoument
	 *
	 * @return	The last modified date
	 */
	public String getModifiedDate() {
		return(this.modifiedDate) ;
	}
	
	/**
	* updateModifiedDate : boolean -> void
	*                                                             *
	* Description : Set/Unset the flag determining if the date    *
	* modified shall be changed                                   *
	*/
	public void updateModifiedDate(boolean val) {
		this.changeLastModifiedDate = val ;
	}

    /**
	* modifiedDateChanged : void -> boolean
	*                                                             *
	* Description : Retrieves the status of the flag updateModifiedDate*
	*                                                             *
	* returns : true -> modifiedDate shall be changed to reflect current time stamp *
	*			false -> modifiedDate retains original value	  *
    */
    public boolean modifiedDateChanged() {
    	return(this.changeLastModifiedDate) ;
	}

	/*
	* isDocumentEnglish : void -> boolean
	*                                                             *
	* Description : Checks if a document is in English            *
	*                                                             *
	* returns : true -> document is English                       *
	*			false -> not in English	                          *
	*/
public boolean isDocumentEnglish(){
	boolean isEng = false;
	// Language ind 1 is treated as English, matching the constructor default.
	if(this.languageInd == TypeList.LANGUAGE_ENGLISH)
		isEng = true;
	return 	isEng;
}
}
