/*
 * Represents one document or draft as a row of a multi-column list. It holds the row's display
 * fields and maps each display position through columnOrder to text, wrapped title lines or the
 * class image. It also compares rows column by column for sorting. The title only shows after
 * columnSized has wrapped it for the title column. readDocument lazily loads a Document or
 * DocumentDraft and keeps it until freeDocument or a forced reread.
 */
package com.ibm.nzna.projects.common.quest.doc;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.gui.ExtendedMultiListRow;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.gui.MultiListSort;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.Text;

import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

public class DocumentRow implements Serializable,ExtendedMultiListRow,MultiListSort,MultiListRow{

	static final long serialVersionUID		= 1000002L;
	
	public final static int COL_DOCUMENTIND		= 1;
	public final static int COL_LANGUAGE		= 2;
	public final static int COL_TITLE			= 3;
	public final static int COL_DOCCLASSIND		= 4;
	public final static int COL_FILENAME		= 5;
	public final static int COL_LASTTOUCHEDBY	= 6;
	public final static int COL_LASTTOUCHED		= 7;
	public final static int COL_EMAILABLE_DATE	= 8;
	public final static int COL_NAVIGABLE		= 9;
	public final static int COL_EOL				= 10;
	public final static int COL_RECOMMEND_TX	= 11;

	public final static int MAX_COLUMNS			= 12;

	private String title			= null;
	private String eMailableDate	= null;
	/**
	 * Title split into display lines by columnSized; it stays null, and the title column yields
	 * null, until that runs for the title position.
	 */
	private String[] titleArray		= null;
	private String existingDocumentInd	= null;
	private String documentInd		= null;
	private int languageInd			= 0;
	private int docClassInd			= 0;
	/**
	 * Holds lastTouchedBy as it was before setLastTouchedBy first replaced it.
	 */
	private String originalLastTouchedBy = null;
	private String lastTouchedStamp	= null;
	private String filename			= null;
	private int workRequiredInd		= 0;
	private String owner			= null;
	private Image docClassImage		= null;
	private String lastTouchedBy	= null;
	private String lastTouched		= null;
	/**
	 * Maps each display position to a COL_ constant; only the full constructor allocates it.
	 */
	private int [] columnOrder		= null;
	private boolean draft			= false;
	private Document document		= null;
	// Y, N (or no text.)
	private String navigable		= null;
	private String eol				= null;
	private String recommendTX		= null;


	/**
	 * The three short constructors leave columnOrder null, so column, sort and resize calls need a
	 * row built by the full constructor.
	 */
	public DocumentRow(String i_docInd, boolean i_draft) {
		documentInd				= i_docInd;
		languageInd 			= 1;
		draft					= i_draft;
	}
	public DocumentRow(String i_docInd, int i_languageInd, boolean i_draft) {
		documentInd				= i_docInd;
		languageInd 			= i_languageInd;
		draft					= i_draft;
	}
	public DocumentRow(String i_docInd, String i_eDocInd, int i_languageInd, boolean i_draft) {
		documentInd				= i_docInd;
		existingDocumentInd		= i_eDocInd;
		languageInd 			= i_languageInd;
		draft					= i_draft;
	}
	/**
	 * Create a row with a document draft as its basis.
	 */ 
	public DocumentRow(DocumentDraft doc) {
		// Turns the draft's numeric indicators into text for the string fields and its booleans
		// into Y or N; lastTouched fills both lastTouched and lastTouchedStamp, and the row is
		// marked as a draft.
		this(	"" + doc.getDocInd(),
				doc.getLanguageInd(), 
				"" + doc.getExistingDocInd(), 
				doc.getTitle(),
				doc.getOwner(),
				doc.getDocumentClass(),
				doc.getFilename(),
				doc.getWorkRequired(), 
				doc.getLastTouchedBy(),
				doc.getLastTouched(),
				doc.getLastTouched(),
				(doc.getNavigable()) ? "Y" : "N",
				(doc.getEOL()) ? "Y" : "N",
				doc.getRecommendTX(),
				true);
		// Caches the draft, so a non-forced readDocument returns 0 without a database read.
		document = doc;
	}
	public DocumentRow(String i_docInd,
						int i_languageInd,
						String i_eDocInd,
						String i_title,
						String i_owner, 
						int i_docClassImd,
						String i_file,
						int i_workReq,
						String i_lastTouchedBy,
						String i_lastTouched,
						String i_lastTouchedStamp,
						String i_navigable,
						String i_eol,
						String i_recomTX,
						boolean i_draft) {
		documentInd				= i_docInd;
		languageInd 			= i_languageInd;
		existingDocumentInd		= i_eDocInd;
		title					= i_title;
		owner 					= i_owner;
		docClassInd				= i_docClassImd;
		filename				= i_file;
		workRequiredInd			= i_workReq;
		lastTouchedBy			= i_lastTouchedBy;
		lastTouched				= i_lastTouched;
		lastTouchedStamp		= i_lastTouchedStamp;
		navigable				= i_navigable;
		eol 					= i_eol;
		recommendTX				= i_recomTX;
		languageInd				= i_languageInd;
		draft					= i_draft;

		// Default Ordering
		columnOrder = new int[MAX_COLUMNS];
		columnOrder[0] = COL_DOCCLASSIND;
		columnOrder[1] = COL_DOCUMENTIND;
		columnOrder[2] = COL_LANGUAGE;
		columnOrder[3] = COL_TITLE;
		columnOrder[4] = COL_FILENAME;
		columnOrder[5] = COL_LASTTOUCHEDBY;
		columnOrder[6] = COL_LASTTOUCHED;
		columnOrder[7] = COL_NAVIGABLE;
		columnOrder[8] = COL_RECOMMEND_TX;
	}

	/**
	 * Get the column at column.  Column is the display location and not the column
	 * value to get.
	 */
	public Object getColumnData(int i_col) {
		// i_col must be 0 to 11; any higher position throws ArrayIndexOutOfBoundsException.
		return getData(columnOrder[i_col]);
	}

	/**
	 * Text columns get eight or five leading spaces before the value, and a null field prints as
	 * "null" through string concatenation.
	 */
	private Object getData(int col) {
		switch (col) {
			case COL_DOCUMENTIND:
				return "        " + documentInd;
			case COL_LANGUAGE:
				return "        " + TypeList.getLanguageForInd(languageInd);
			case COL_TITLE:
				return titleArray;
			case COL_DOCCLASSIND:
				return docClassImage;
			case COL_FILENAME:
				return "        " + filename;
			case COL_LASTTOUCHEDBY:
				return "        " + lastTouchedBy;
			case COL_LASTTOUCHED:
				return "     " + lastTouched;
			case COL_EMAILABLE_DATE:
				return "     " + eMailableDate;
			case COL_NAVIGABLE:
				if (navigable.equals("Y")) {
					return "     N";
				} else if (navigable.equals("N")) {
					return "     Y";
				}
				break;
			case COL_EOL:
				return "     " + eol;
			case COL_RECOMMEND_TX:
				// Y shows as a padded Y, any other value as spaces only, and null as an empty
				// string.
				if (recommendTX != null ) {
					if (recommendTX.equals("Y")) {
						return "     Y";
					} else {
						return "     ";
					}
				} else {
					return "";
				}
			default:
				return "";
		}
		// Navigable values other than Y or N show the EOL text
		return "     " + eol;
	}
	/**
	 * @return last touched by for this document
	 */
	public String getLastTouchedBy() {
		return lastTouchedBy;
	}
	/**
	 * Set the last touched by field.  This is used for when a document is added to
	 * the editor.
	 */
	public void setLastTouchedBy(String i_last) {
		// Only a call that finds no saved value records the earlier one: starting from "X",
		// setting "A" then "B" leaves originalLastTouchedBy at "X". A null starting value lets the
		// next call record again, so from null, "A" then "B" saves "A".
		if (originalLastTouchedBy == null) {
			originalLastTouchedBy = lastTouchedBy;
		}
		lastTouchedBy = i_last;
	}
	public int getDocClassInd() {
		return docClassInd;
	}
	public void setDocClassImage(Image i_img) {
		docClassImage = i_img;
	}
	public boolean isDraft() {
		return draft;
	}
	public void columnSized(int i_col, int i_width) {
		// Reformat the title to the new column size
		if (columnOrder[i_col] == COL_TITLE) {
			// Wraps the title at one character per 6 pixels, so a 300-pixel column gives lines of
			// 50 characters; resizing any other column leaves titleArray unchanged.
			titleArray = Text.formatStringLines(title, i_width / 6);
		}
	}
	public void setColumnOrder(int i_ord, int i_col) {
		// Puts column constant i_col at display position i_ord; duplicates are accepted, so two
		// positions may show the same column.
		columnOrder[i_ord] = i_col;
	}
	public void adjustColumnGraphics(int i_col, Graphics i_g) {
		// Nothing to do for this rec
	}
	public int getExistingDocumentInd() {
		// Parses the text kept at construction; a null or non-numeric value, as from the first two
		// constructors, makes new Integer throw NumberFormatException.
		return new Integer(existingDocumentInd).intValue();
	}
	public int getDocumentInd() {
		return new Integer(documentInd).intValue();
	}
	public int getLanguageInd() {
		return languageInd;
	}
	public void setLanguageInd(int i_language) {
		languageInd = i_language;
	}
	public String getTitle() {
		return title;
	}
	public int readDocument(boolean i_force) {
		return readDocument(i_force, languageInd);
	}
	
	public int readDocument(boolean i_force, int i_languageInd) {
		int rc = 0;
		// Forcing drops the cached document first, so the null check below always builds and reads
		// a fresh one.
		if (i_force) {
			document = null;
		}
		if (document == null) {
			int docInd = new Integer(documentInd).intValue();
			// Uses i_languageInd rather than the row's languageInd, so the cached document may
			// differ in language from the row; a later non-forced call returns 0 and keeps it
			// whatever language is asked.
			int docLang = i_languageInd;
			if (isDraft()) {
				// Drafts load through DocumentDraft with the existing document index, which needs
				// existingDocumentInd to be numeric text.
				document = new DocumentDraft(docInd, getExistingDocumentInd(), docLang, false);
			} else {
				document = new Document(docInd, docLang);
			}
			rc = document.readFromDatabase();
		}
		return rc;
	}
	public Document getDocument() {
		return document;
	}
	public String toString(){
		return "(" + filename + ") " + title;
	}
	public String getFilename() {
		return filename;
	}
	/**
	 * Set the Emailable date for this row.
	 */
	public void setEmailableDate(String i_date) {
		eMailableDate = i_date;
	}
	public String getEMailableDate() {
		return eMailableDate;
	}
	public String getNavigable() {
		return navigable;
	}
	public String getEOL() {
		return eol;
	}
	public void freeDocument() {
		// Allow GC to kick in and free the work document.
		document = null;
	}
	/**
	 * Compare two DocumentRows.
	 */
	public int compareTo(MultiListSort obj, int col) {
		// Returns 0 for an argument that is not a DocumentRow, or for a column with no case.
		int rc = 0;
		if (obj instanceof DocumentRow) {
			DocumentRow row2 = (DocumentRow) obj;
			switch (columnOrder[col]) {
				case COL_DOCCLASSIND:
					// Numeric columns return 1 when the other row is larger: own class 3 against
					// other 5 gives 1, the opposite sign to the String.compareTo used for filename
					// and title.
					if (row2.docClassInd > docClassInd) {
						rc = 1;
					} else if (row2.docClassInd < docClassInd) {
						rc = -1;
					} else {
						rc = 0;
					}
					break;
				case COL_DOCUMENTIND:
					// Both indices are parsed from text on each call, so a non-numeric documentInd
					// throws NumberFormatException here.
					int otherInd = (new Integer(row2.documentInd)).intValue();
					int ownInd = (new Integer(documentInd)).intValue();
					if (otherInd > ownInd) {
						rc = 1;
					} else if (otherInd < ownInd) {
						rc = -1;
					} else {
						rc = 0;
					}
					break;
				case COL_FILENAME:
					// An empty or null own filename always gives 1, even against another empty
					// one; a null other filename gives -1.
					if (filename == null || filename.length() == 0) {
						rc = 1;
					} else {
						rc = (row2.filename == null) ? -1 : filename.compareTo(row2.filename);
					}
					break;
				case COL_LANGUAGE:
					rc = TypeList.getLanguageForInd(languageInd).compareTo(
								TypeList.getLanguageForInd(row2.languageInd));
					break;
				case COL_TITLE:
					try {
						// A null title on either side makes compareTo throw NullPointerException,
						// which is caught and ranked as 1.
						rc = title.compareTo(row2.title);
					} catch (NullPointerException e) {
						rc = 1;
					}
					break;
				case COL_LASTTOUCHEDBY:
					rc = lastTouchedBy.compareTo(row2.lastTouchedBy);
					break;
				case COL_LASTTOUCHED:
					// Compares lastTouchedStamp, not the displayed lastTouched, passing the other
					// row's stamp first.
					rc = CDate.compareDate(row2.lastTouchedStamp, lastTouchedStamp, CDate.DATE_STAMP);
					break;
				case COL_NAVIGABLE:
					rc = navigable.compareTo(row2.navigable);
					break;
				case COL_EMAILABLE_DATE:
					rc = CDate.compareDate(row2.eMailableDate, eMailableDate, CDate.DATE_WW_DATE);
					break;
				case COL_RECOMMEND_TX:
					// Null recommendTX on either side compares as an empty string, so null and ""
					// tie.
					rc = ((recommendTX == null) ? "" : recommendTX).compareTo((row2.recommendTX == null) ? "" : row2.recommendTX);
					break;
			}
		}
		return rc;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLastTouched() {
		return lastTouched;
	}
	public String getRecommendTX() {
		return recommendTX;
	}
	/**
	 * Allow for changes in data.
	 */
	public void setDraft(boolean draft) {
		// Changes only the flag; a cached document keeps its Document or DocumentDraft type until
		// readDocument is forced.
		this.draft = draft;
	}
}
