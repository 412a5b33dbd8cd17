// Stand-in for the Lotus word processor bean (lotus.wp.WordProcessor): the editor's interface as
// the project's word processor code calls it (document as HTML, a cursor walked character by
// character, tables, links, bookmarks, images, paragraph styles, search). WordProcessorBean
// implements it on a Swing text component. Not the real bean.
package lotus.wp;

import lotus.wp.ifx.ParagraphStyle;
import lotus.wp.ifx.Position;
import lotus.wp.ifx.SearchOptions;
import lotus.wp.ifx.Table;
import lotus.wp.ifx.TextElement;
import lotus.wp.ifx.WPEnumeration;
import lotus.wp.ifx.Link;
import lotus.wp.ifx.WPImage;

public interface WordProcessor
{
	public void setDocumentContentsAsHTML(String html);

	public String getDocumentContentsAsHTML();

	/** the document's text */
	public String getDocumentContents();

	public void clear();

	public void setRefreshEnabled(boolean enabled);

	// the cursor; with select true a move extends the selection

	public boolean gotoBeginningOfDocument(boolean select);

	public boolean gotoEndOfDocument(boolean select);

	public boolean gotoEndOfParagraph(boolean select);

	public boolean gotoNextCharacter(boolean select);

	public boolean gotoPreviousCharacter(boolean select);

	public boolean gotoNextWord(boolean select);

	public boolean gotoBeginningOfWord(boolean select);

	public boolean gotoEndOfWord(boolean select);

	/** moves to the named object ("table", "tablecell", "bookmark", "link", "image") */
	public boolean gotoObject(String type, String name);

	/** the character at the cursor; "" at the end of a paragraph */
	public String getCharacter();

	public String getSelectedText();

	public int getWordCount();

	/** the object of the type ("table", "tablecell", "bookmark", "link", "image") at the cursor, or null */
	public Object findCurrentObject(String type);

	/** the selection, or the place of the cursor, with its format */
	public TextElement findSelectedTextElement();

	public TextElement createTextElement(Position start, Position end);

	public SearchOptions getSearchOptions();

	// editing

	public void insertText(String text);

	public void insertDocument(String source);

	public void insertLink(String name, String destination);

	public void insertBookmark(String name);

	public void deleteBookmark(String name);

	public void insertImage(String name, String source);

	public void insertHorizontalLine(String name);

	public void copy();

	public void cut();

	public void paste();

	public void undo();

	// the document's objects by name

	public WPEnumeration enumerateTables();

	public Table findTable(String name);

	public WPEnumeration enumerateLinks();

	public Link findLink(String name);

	public WPEnumeration enumerateImages();

	public WPImage findImage(String name);

	public WPEnumeration enumerateParagraphStyles();

	public ParagraphStyle findParagraphStyle(String name);

	/** a new style with the properties of the style named basedOn (if any) */
	public ParagraphStyle createParagraphStyle(String name, String basedOn);
}
