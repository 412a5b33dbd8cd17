// Stand-in for the Lotus word processor bean (lotus.wp.WordProcessorBean): a simple Swing editor
// (JEditorPane with an HTML document) that implements WordProcessor. The document model is
// Swing's HTMLDocument: paragraphs, character formats, tables and cells, links and bookmarks
// (anchors), images. The cursor is the editor's caret; objects before the cursor (text format,
// links, bookmarks) are those of the character just passed, objects at the cursor (images, tables,
// cells) those of the character after it. Its HTML comes out with upper-case tag and attribute names
// (<BODY>, <A NAME="...">), the form its callers read. Not the real bean.
package lotus.wp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;
import javax.swing.undo.UndoManager;

import lotus.wp.ifx.Bookmark;
import lotus.wp.ifx.Link;
import lotus.wp.ifx.ParagraphStyle;
import lotus.wp.ifx.Position;
import lotus.wp.ifx.SearchOptions;
import lotus.wp.ifx.Table;
import lotus.wp.ifx.TableCell;
import lotus.wp.ifx.TextElement;
import lotus.wp.ifx.WPEnumeration;
import lotus.wp.ifx.WPImage;

/**
 * Loading HTML builds a fresh document through Kit, strips META tags after the body tag, and then
 * resets undo, the paragraph styles set on paragraphs and the cell wrappers before placing the
 * cursor at the body start. The cursor is the caret plus the pastEnd flag, which stands for one
 * step past the document's length and is cleared by every moveTo. Tables, cells, links, bookmarks
 * and images are found again on each call by walking the element tree or the anchor runs; the
 * returned TableObject and Anchor hold only a name, while Image and Cell hold an element.
 * Paragraph styles set on paragraphs are kept in a map keyed by Swing positions rather than in the
 * HTML, and only the bullet and numeric leaders change the markup, by turning the paragraph into a
 * list item.
 */
public class WordProcessorBean extends JPanel implements WordProcessor
{
	private static final String DEFAULT_FONT = "Times New Roman";
	private static final int DEFAULT_SIZE = 12;
	/** page width in page units (6.5in at 96 per inch) */
	private static final int PAGE_WIDTH = 624;
	private static final String EMPTY_DOCUMENT = "<html><head></head><body><p></p></body></html>";

	private final Kit kit = new Kit();
	private final JEditorPane pane = new JEditorPane();
	private final UndoManager undoManager = new UndoManager();
	private final Map paragraphStyles = new LinkedHashMap();
	/** paragraph styles set on paragraphs: javax.swing.text.Position of the paragraph start -> style */
	private final Map paragraphStyleOf = new HashMap();
	private final Map cells = new WeakHashMap();
	private final Options searchOptions = new Options();
	private final Map colors = new HashMap();
	/** the cursor stepped past the document's last paragraph mark */
	private boolean pastEnd = false;

	public WordProcessorBean()
	{
		super(new BorderLayout());
		pane.setEditorKit(kit);
		add(new JScrollPane(pane), BorderLayout.CENTER);
		colors.put(Integer.valueOf(Color.black.getRGB()), Color.black);
		createParagraphStyle("Body", null);
		createParagraphStyle("OLLI", null).setLeaderType("numeric");
		createParagraphStyle("ULLI", null).setLeaderType("bullet");
		setDocumentContentsAsHTML(EMPTY_DOCUMENT);
	}

	/** the focus the program asks of the bean goes to its text, where the keys typed next land */
	public void requestFocus()
	{
		pane.requestFocus();
	}

	/** the bean holds no running work */
	public void stop()
	{
	}

	public void destroy()
	{
		setDocumentContentsAsHTML(EMPTY_DOCUMENT);
	}

	private WPDocument doc()
	{
		return (WPDocument)pane.getDocument();
	}

	//////////////////// document contents

	private static final Pattern BODY_TAG = Pattern.compile("(?i)<body");
	private static final Pattern META = Pattern.compile("(?i)<meta[^>]*>(?:\\s*</meta>)?");

	public void setDocumentContentsAsHTML(String html)
	{
		WPDocument document = (WPDocument)kit.createDefaultDocument();
		String page = html == null ? "" : html;
		Matcher body = BODY_TAG.matcher(page);

		// a META in the body is no content (Swing's parser would fold its attributes into the next tag)
		if (body.find())
			page = page.substring(0, body.start()) + META.matcher(page.substring(body.start())).replaceAll("");
		try
		{
			kit.read(new StringReader(page), document, 0);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e.toString());
		}
		document.addUndoableEditListener(undoManager);
		pane.setDocument(document);
		undoManager.discardAllEdits();
		paragraphStyleOf.clear();
		cells.clear();
		gotoBeginningOfDocument(false);
	}

	public String getDocumentContentsAsHTML()
	{
		StringWriter out = new StringWriter();

		try
		{
			kit.write(out, doc(), 0, doc().getLength());
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e.toString());
		}
		return upperCaseNames(out.toString());
	}

	private static final Pattern TAG = Pattern.compile("<!--.*?-->|<(/?\\w+)((?:[^>\"]|\"[^\"]*\")*)>", Pattern.DOTALL);
	private static final Pattern ATTRIBUTE = Pattern.compile("(\\s)([\\w-]+)(=\"[^\"]*\"|=[^\\s\"]*)?");

	/** the HTML with its tag and attribute names in upper case; values, text and comments as they are */
	private static String upperCaseNames(String html)
	{
		StringBuffer out = new StringBuffer();
		Matcher tag = TAG.matcher(html);

		while (tag.find())
		{
			String replacement = tag.group();
			if (tag.group(1) != null)
			{
				StringBuffer attributes = new StringBuffer();
				Matcher attribute = ATTRIBUTE.matcher(tag.group(2));
				while (attribute.find())
					attribute.appendReplacement(attributes, Matcher.quoteReplacement(attribute.group(1)
						+ attribute.group(2).toUpperCase() + (attribute.group(3) == null ? "" : attribute.group(3))));
				attribute.appendTail(attributes);
				replacement = "<" + tag.group(1).toUpperCase() + attributes + ">";
			}
			tag.appendReplacement(out, Matcher.quoteReplacement(replacement));
		}
		tag.appendTail(out);
		return out.toString();
	}

	public String getDocumentContents()
	{
		return text(bodyStart(), doc().getLength() - bodyStart());
	}

	public void clear()
	{
		setDocumentContentsAsHTML(EMPTY_DOCUMENT);
	}

	public void setRefreshEnabled(boolean enabled)
	{
		if (enabled)
			pane.repaint();
	}

	//////////////////// the cursor

	private String text(int offset, int length)
	{
		try
		{
			return doc().getText(offset, length);
		}
		catch (BadLocationException e)
		{
			return "";
		}
	}

	private int bodyStart()
	{
		Element root = doc().getDefaultRootElement();

		for (int i = 0; i < root.getElementCount(); i++)
		{
			if (root.getElement(i).getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.BODY)
				return root.getElement(i).getStartOffset();
		}
		return 0;
	}

	/** the cursor, one past the document's length once it passed the last paragraph mark */
	private int cursor()
	{
		return pastEnd ? doc().getLength() + 1 : pane.getCaretPosition();
	}

	private boolean moveTo(int offset, boolean select)
	{
		offset = Math.max(0, Math.min(offset, doc().getLength()));
		pastEnd = false;
		if (select)
			pane.moveCaretPosition(offset);
		else
			pane.setCaretPosition(offset);
		return true;
	}

	public boolean gotoBeginningOfDocument(boolean select)
	{
		return moveTo(bodyStart(), select);
	}

	public boolean gotoEndOfDocument(boolean select)
	{
		return moveTo(doc().getLength(), select);
	}

	public boolean gotoEndOfParagraph(boolean select)
	{
		return moveTo(doc().getParagraphElement(pane.getCaretPosition()).getEndOffset() - 1, select);
	}

	public boolean gotoNextCharacter(boolean select)
	{
		int offset = cursor();

		if (offset < doc().getLength())
			return moveTo(offset + 1, select);
		if (offset == doc().getLength() && !select)
		{
			pastEnd = true;
			return true;
		}
		return false;
	}

	public boolean gotoPreviousCharacter(boolean select)
	{
		int offset = cursor();

		if (offset <= bodyStart())
			return false;
		return moveTo(offset - 1, select);
	}

	private boolean isWordChar(int offset)
	{
		String c = text(offset, 1);
		return c.length() == 1 && Character.isLetterOrDigit(c.charAt(0));
	}

	public boolean gotoNextWord(boolean select)
	{
		int offset = pane.getCaretPosition();
		int length = doc().getLength();

		while (offset < length && isWordChar(offset))
			offset++;
		while (offset < length && !isWordChar(offset))
			offset++;
		return moveTo(offset, select);
	}

	public boolean gotoEndOfWord(boolean select)
	{
		int offset = pane.getCaretPosition();

		while (offset < doc().getLength() && isWordChar(offset))
			offset++;
		return moveTo(offset, select);
	}

	/**
	 * With select, the selection grows back to the beginning of the word its start is in.
	 */
	public boolean gotoBeginningOfWord(boolean select)
	{
		int offset = select ? pane.getSelectionStart() : pane.getCaretPosition();
		int end = pane.getSelectionEnd();

		while (offset > bodyStart() && isWordChar(offset - 1))
			offset--;
		if (!select)
			return moveTo(offset, false);
		moveTo(end, false);
		return moveTo(offset, true);
	}

	public String getCharacter()
	{
		int offset = cursor();

		if (offset > doc().getLength())
			return "";
		String c = text(offset, 1);
		return c.equals("\n") ? "" : c;
	}

	public String getSelectedText()
	{
		return pane.getSelectedText();
	}

	public int getWordCount()
	{
		String text = getDocumentContents();
		int count = 0;

		for (int i = 0; i < text.length(); i++)
		{
			if (Character.isLetterOrDigit(text.charAt(i)) && (i == 0 || !Character.isLetterOrDigit(text.charAt(i - 1))))
				count++;
		}
		return count;
	}

	public SearchOptions getSearchOptions()
	{
		return searchOptions;
	}

	//////////////////// elements of the HTML document

	private static Object tag(Element e)
	{
		return e.getAttributes().getAttribute(StyleConstants.NameAttribute);
	}

	/** an attribute of the element itself (not one it inherits from its parents) */
	private static String attribute(Element e, HTML.Attribute key)
	{
		if (!e.getAttributes().isDefined(key))
			return null;
		return e.getAttributes().getAttribute(key).toString();
	}

	private static Element ancestor(Element e, HTML.Tag t)
	{
		for (; e != null; e = e.getParentElement())
		{
			if (tag(e) == t)
				return e;
		}
		return null;
	}

	/** the character element at the offset, or null */
	private Element charAt(int offset)
	{
		return (offset >= 0 && offset <= doc().getLength()) ? doc().getCharacterElement(offset) : null;
	}

	private Element charBefore(int offset)
	{
		return charAt(offset - 1);
	}

	private void collect(Element e, HTML.Tag t, List list)
	{
		if (tag(e) == t)
			list.add(e);
		for (int i = 0; i < e.getElementCount(); i++)
			collect(e.getElement(i), t, list);
	}

	private List elements(HTML.Tag t)
	{
		List list = new ArrayList();
		collect(doc().getDefaultRootElement(), t, list);
		return list;
	}

	/** the rows of a table, without those of tables inside it */
	private static List rows(Element table)
	{
		List rows = new ArrayList();
		addRows(table, rows);
		return rows;
	}

	private static void addRows(Element e, List rows)
	{
		for (int i = 0; i < e.getElementCount(); i++)
		{
			Element child = e.getElement(i);
			if (tag(child) == HTML.Tag.TR)
				rows.add(child);
			else if (tag(child) != HTML.Tag.TABLE)
				addRows(child, rows);
		}
	}

	private static List cellsOf(Element row)
	{
		List list = new ArrayList();
		for (int i = 0; i < row.getElementCount(); i++)
		{
			Object t = tag(row.getElement(i));
			if (t == HTML.Tag.TD || t == HTML.Tag.TH)
				list.add(row.getElement(i));
		}
		return list;
	}

	private String tableName(Element table)
	{
		String name = attribute(table, HTML.Attribute.NAME);
		return (name != null) ? name : "Table" + (elements(HTML.Tag.TABLE).indexOf(table) + 1);
	}

	private Element tableElement(String name)
	{
		for (Iterator i = elements(HTML.Tag.TABLE).iterator(); i.hasNext();)
		{
			Element table = (Element)i.next();
			if (tableName(table).equals(name))
				return table;
		}
		return null;
	}

	private Cell cell(Element td)
	{
		Cell cell = (Cell)cells.get(td);
		if (cell == null)
		{
			cell = new Cell(td);
			cells.put(td, cell);
		}
		return cell;
	}

	private Element cellElement(String name)
	{
		for (Iterator i = elements(HTML.Tag.TD).iterator(); i.hasNext();)
		{
			Element td = (Element)i.next();
			if (cell(td).getName().equals(name))
				return td;
		}
		return null;
	}

	/** the anchor (link or bookmark) attributes of a character */
	private static AttributeSet anchor(Element e)
	{
		return (e == null || !e.getAttributes().isDefined(HTML.Tag.A)) ? null : (AttributeSet)e.getAttributes().getAttribute(HTML.Tag.A);
	}

	/** the run of characters sharing the character's anchor: {start, end} */
	private int[] anchorRun(Element e)
	{
		AttributeSet a = anchor(e);
		int start = e.getStartOffset();
		int end = e.getEndOffset();
		Element next;

		while (start > 0 && (next = charAt(start - 1)) != null && a.isEqual(anchor(next) == null ? SimpleAttributeSet.EMPTY : anchor(next)))
			start = next.getStartOffset();
		while (end <= doc().getLength() && (next = charAt(end)) != null && a.isEqual(anchor(next) == null ? SimpleAttributeSet.EMPTY : anchor(next)))
			end = next.getEndOffset();
		return new int[] { start, end };
	}

	private static String anchorName(AttributeSet a, int start)
	{
		Object name = a.getAttribute(HTML.Attribute.NAME);
		return (name != null) ? name.toString() : "link@" + start;
	}

	/** the anchors of the document in order: {name, start, end} */
	private List anchors(boolean linksOnly)
	{
		List list = new ArrayList();
		int offset = 0;

		while (offset <= doc().getLength())
		{
			Element e = charAt(offset);
			AttributeSet a = anchor(e);
			if (a != null && (!linksOnly || a.isDefined(HTML.Attribute.HREF)))
			{
				int[] run = anchorRun(e);
				list.add(new Object[] { anchorName(a, run[0]), Integer.valueOf(run[0]), Integer.valueOf(run[1]) });
				offset = run[1];
			}
			else
				offset = e.getEndOffset();
		}
		return list;
	}

	private int[] findAnchor(String name, boolean linksOnly)
	{
		for (Iterator i = anchors(linksOnly).iterator(); i.hasNext();)
		{
			Object[] anchor = (Object[])i.next();
			if (anchor[0].equals(name))
				return new int[] { ((Integer)anchor[1]).intValue(), ((Integer)anchor[2]).intValue() };
		}
		return null;
	}

	/** sets the anchor attributes of the characters in [start, end), keeping their other anchor attributes */
	private void setAnchor(int start, int end, HTML.Attribute key, String value)
	{
		for (int offset = start; offset < end;)
		{
			Element e = charAt(offset);
			int to = Math.min(end, e.getEndOffset());
			SimpleAttributeSet a = new SimpleAttributeSet();
			SimpleAttributeSet set = new SimpleAttributeSet();

			if (anchor(e) != null)
				a.addAttributes(anchor(e));
			if (value == null)
				a.removeAttribute(key);
			else
				a.addAttribute(key, value);
			set.addAttributes(e.getAttributes());
			if (a.getAttributeCount() == 0)
				set.removeAttribute(HTML.Tag.A);
			else
				set.addAttribute(HTML.Tag.A, a);
			doc().setCharacterAttributes(offset, to - offset, set, true);
			offset = to;
		}
	}

	//////////////////// objects at the cursor

	public Object findCurrentObject(String type)
	{
		String t = type.toLowerCase();
		int offset = cursor();

		if (t.equals("bookmark") || t.equals("link"))
		{
			Element e = charBefore(offset);
			AttributeSet a = anchor(e);
			if (a == null || (t.equals("link") && !a.isDefined(HTML.Attribute.HREF)))
				return null;
			int[] run = anchorRun(e);
			return new Anchor(anchorName(a, run[0]));
		}
		Element e = charAt(offset);
		if (e == null)
			return null;
		if (t.equals("image"))
			return (tag(e) == HTML.Tag.IMG) ? new Image(e) : null;
		if (t.equals("table"))
		{
			Element table = ancestor(e, HTML.Tag.TABLE);
			return (table == null) ? null : new TableObject(tableName(table));
		}
		if (t.equals("tablecell"))
		{
			Element td = ancestor(e, HTML.Tag.TD);
			return (td == null) ? null : cell(td);
		}
		return null;
	}

	public boolean gotoObject(String type, String name)
	{
		String t = type.toLowerCase();

		if (t.equals("bookmark") || t.equals("link"))
		{
			int[] run = findAnchor(name, t.equals("link"));
			if (run == null)
				return false;
			moveTo(run[0], false);
			return moveTo(run[1], true);
		}
		Element e = null;
		if (t.equals("table"))
			e = tableElement(name);
		else if (t.equals("tablecell"))
			e = cellElement(name);
		else if (t.equals("image"))
			e = imageElement(name);
		return (e != null) && moveTo(e.getStartOffset(), false);
	}

	public TextElement findSelectedTextElement()
	{
		int start = pane.getSelectionStart();
		int end = pane.getSelectionEnd();

		if (start != end)
			return new Text(start, end);
		return new Text(cursor());
	}

	public TextElement createTextElement(Position start, Position end)
	{
		return new Text(((Place)start).offset(), ((Place)end).offset());
	}

	//////////////////// editing

	public void insertText(String text)
	{
		try
		{
			doc().insertString(pane.getCaretPosition(), text, kit.getInputAttributes());
		}
		catch (BadLocationException e)
		{
			throw new IllegalStateException(e.toString());
		}
	}

	private static final Pattern BODY = Pattern.compile("(?is).*<body[^>]*>(.*?)(</body>.*)?");
	private static final Pattern FIRST_TAG = Pattern.compile("<\\s*([a-zA-Z0-9]+)");
	private static final Pattern BLOCK = Pattern.compile("(?i)<\\s*(p|div|table|ul|ol|li|h[1-6]|pre|center|blockquote|hr|dl)\\b");

	/** inserts an HTML fragment at the cursor */
	private void insertHTML(String html)
	{
		Matcher body = BODY.matcher(html);
		if (body.matches())
			html = body.group(1);
		html = html.replaceAll("(?is)</?html[^>]*>|<head>.*?</head>", "");

		int offset = pane.getCaretPosition();
		Matcher first = FIRST_TAG.matcher(html);
		try
		{
			if (!first.find())
				doc().insertString(offset, html, kit.getInputAttributes());
			else if (BLOCK.matcher(html).find())
			{
				Element paragraph = doc().getParagraphElement(offset);
				if (offset == paragraph.getStartOffset())
					doc().insertBeforeStart(paragraph, html);
				else
					doc().insertAfterEnd(paragraph, html);
			}
			else
				kit.insertHTML(doc(), offset, html, 0, 0, HTML.getTag(first.group(1).toLowerCase()));
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e.toString());
		}
	}

	/** inserts the HTML document read from a URL or file ("file:" names with any number of slashes) */
	public void insertDocument(String source)
	{
		try
		{
			File file = localFile(source);
			InputStream in = (file != null) ? new FileInputStream(file) : new URL(source).openStream();

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0)
				bytes.write(buffer, 0, read);
			in.close();
			insertHTML(bytes.toString());
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("cannot insert " + source + ": " + e);
		}
	}

	/** the local file of an absolute path or of a "file:" name with any number of slashes ("FILE:/" + an absolute path), else null */
	private static File localFile(String source)
	{
		if (source == null)
			return null;
		if (new File(source).isAbsolute())
			return new File(source);
		if (!source.toLowerCase().startsWith("file:"))
			return null;
		String path = source.substring(5);
		while (path.startsWith("//"))
			path = path.substring(1);
		return new File(path);
	}

	/** makes the selection a link, or inserts the destination as a link */
	public void insertLink(String name, String destination)
	{
		int start = pane.getSelectionStart();
		int end = pane.getSelectionEnd();

		if (start == end)
		{
			insertText(destination);
			end = start + destination.length();
		}
		setAnchor(start, end, HTML.Attribute.HREF, destination);
		setAnchor(start, end, HTML.Attribute.NAME, name);
	}

	/** names the selection, or else is a point at the cursor that names the text typed there next */
	public void insertBookmark(String name)
	{
		int start = pane.getSelectionStart();
		int end = pane.getSelectionEnd();

		if (start == end)
		{
			SimpleAttributeSet a = new SimpleAttributeSet();
			a.addAttribute(HTML.Attribute.NAME, name);
			kit.getInputAttributes().addAttribute(HTML.Tag.A, a);
			return;
		}
		setAnchor(start, end, HTML.Attribute.NAME, name);
	}

	public void deleteBookmark(String name)
	{
		int[] run;

		while ((run = findAnchor(name, false)) != null)
			setAnchor(run[0], run[1], HTML.Attribute.NAME, null);
	}

	public void insertImage(String name, String source)
	{
		insertHTML("<img src=\"" + source + "\" name=\"" + name + "\">");
	}

	public void insertHorizontalLine(String name)
	{
		insertHTML("<hr>");
	}

	public void copy()
	{
		pane.copy();
	}

	public void cut()
	{
		pane.cut();
	}

	public void paste()
	{
		pane.paste();
	}

	public void undo()
	{
		if (undoManager.canUndo())
			undoManager.undo();
	}

	//////////////////// the document's objects by name

	private static WPEnumeration names(final List names)
	{
		return new WPEnumeration()
		{
			private int next = 0;

			public boolean hasMoreNames()
			{
				return next < names.size();
			}

			public String nextName()
			{
				return (String)names.get(next++);
			}
		};
	}

	public WPEnumeration enumerateTables()
	{
		List names = new ArrayList();
		for (Iterator i = elements(HTML.Tag.TABLE).iterator(); i.hasNext();)
			names.add(tableName((Element)i.next()));
		return names(names);
	}

	public Table findTable(String name)
	{
		return (tableElement(name) == null) ? null : new TableObject(name);
	}

	public WPEnumeration enumerateLinks()
	{
		List names = new ArrayList();
		for (Iterator i = anchors(true).iterator(); i.hasNext();)
			names.add(((Object[])i.next())[0]);
		return names(names);
	}

	public Link findLink(String name)
	{
		return (findAnchor(name, true) == null) ? null : new Anchor(name);
	}

	private static String imageName(Element img)
	{
		String name = attribute(img, HTML.Attribute.NAME);
		return (name != null) ? name : attribute(img, HTML.Attribute.SRC);
	}

	private Element imageElement(String name)
	{
		for (Iterator i = elements(HTML.Tag.IMG).iterator(); i.hasNext();)
		{
			Element img = (Element)i.next();
			if (name.equals(imageName(img)))
				return img;
		}
		return null;
	}

	public WPEnumeration enumerateImages()
	{
		List names = new ArrayList();
		for (Iterator i = elements(HTML.Tag.IMG).iterator(); i.hasNext();)
			names.add(imageName((Element)i.next()));
		return names(names);
	}

	public WPImage findImage(String name)
	{
		Element img = imageElement(name);
		return (img == null) ? null : new Image(img);
	}

	public WPEnumeration enumerateParagraphStyles()
	{
		return names(new ArrayList(paragraphStyles.keySet()));
	}

	public ParagraphStyle findParagraphStyle(String name)
	{
		return (ParagraphStyle)paragraphStyles.get(name);
	}

	public ParagraphStyle createParagraphStyle(String name, String basedOn)
	{
		Style style = new Style(name);
		Style base = (basedOn == null) ? null : (Style)paragraphStyles.get(basedOn);

		if (base != null)
		{
			style.leaderType = base.leaderType;
			style.numberFormat = base.numberFormat;
			style.bullet = base.bullet;
			style.spaceAfter = base.spaceAfter;
			style.fontName = base.fontName;
			style.fontSize = base.fontSize;
		}
		paragraphStyles.put(name, style);
		return style;
	}

	private static final Pattern INNER = Pattern.compile("(?is).*<body[^>]*>\\s*(?:<(p|li|ul|ol)[^>]*>\\s*)*(.*?)\\s*(?:</(p|li|ul|ol)>\\s*)*</body>.*");

	/** the HTML of the element's content */
	private String innerHTML(Element e) throws Exception
	{
		StringWriter out = new StringWriter();
		new javax.swing.text.html.HTMLWriter(out, doc(), e.getStartOffset(), e.getEndOffset() - e.getStartOffset()).write();
		Matcher inner = INNER.matcher(out.toString());
		return inner.matches() ? inner.group(2) : "";
	}

	/** the same Color object for the same color, as the callers compare them by reference */
	private Color color(Color c)
	{
		Integer key = Integer.valueOf(c.getRGB());
		if (!colors.containsKey(key))
			colors.put(key, c);
		return (Color)colors.get(key);
	}

	//////////////////// the objects

	/** the HTML document, with element attributes that can be changed in place */
	static class WPDocument extends HTMLDocument
	{
		WPDocument(StyleSheet styles)
		{
			super(styles);
		}

		void setAttribute(Element e, Object key, Object value)
		{
			writeLock();
			try
			{
				((MutableAttributeSet)e).addAttribute(key, value);
				DefaultDocumentEvent change = new DefaultDocumentEvent(e.getStartOffset(),
					e.getEndOffset() - e.getStartOffset(), javax.swing.event.DocumentEvent.EventType.CHANGE);
				change.end();
				fireChangedUpdate(change);
			}
			finally
			{
				writeUnlock();
			}
		}
	}

	static class Kit extends HTMLEditorKit
	{
		public Document createDefaultDocument()
		{
			StyleSheet styles = new StyleSheet();
			styles.addStyleSheet(getStyleSheet());
			WPDocument document = new WPDocument(styles);
			document.setParser(getParser());
			document.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
			return document;
		}

		/** an image named by an absolute path or a "file:" name shows that local file */
		private final javax.swing.text.ViewFactory views = new HTMLFactory()
		{
			public javax.swing.text.View create(Element e)
			{
				if (tag(e) != HTML.Tag.IMG)
					return super.create(e);
				return new javax.swing.text.html.ImageView(e)
				{
					public URL getImageURL()
					{
						File file = localFile(attribute(getElement(), HTML.Attribute.SRC));
						try
						{
							return (file == null) ? super.getImageURL() : file.toURI().toURL();
						}
						catch (java.net.MalformedURLException x)
						{
							return null;
						}
					}
				};
			}
		};

		public javax.swing.text.ViewFactory getViewFactory()
		{
			return views;
		}
	}

	class Place implements Position
	{
		private javax.swing.text.Position position;

		Place(int offset)
		{
			try
			{
				position = doc().createPosition(Math.min(offset, doc().getLength()));
			}
			catch (BadLocationException e)
			{
				throw new IllegalArgumentException(e.toString());
			}
		}

		int offset()
		{
			return position.getOffset();
		}

		public void gotoPosition(Position other)
		{
			position = ((Place)other).position;
		}
	}

	class Options implements SearchOptions
	{
		boolean exactMatch = false;

		public void setExactMatch(boolean exactMatch)
		{
			this.exactMatch = exactMatch;
		}
	}

	class Text implements TextElement
	{
		private final Place start;
		private final Place end;
		/** the cursor offset of an empty element */
		private final int at;

		Text(int start, int end)
		{
			this.start = new Place(start);
			this.end = new Place(end);
			this.at = start;
		}

		Text(int at)
		{
			this.start = new Place(at);
			this.end = new Place(at);
			this.at = at;
		}

		private boolean empty()
		{
			return start.offset() >= end.offset();
		}

		/** the character whose format this element has */
		private Element character()
		{
			if (!empty())
				return charAt(start.offset());
			Element paragraph = paragraph();
			return (at > paragraph.getStartOffset()) ? charBefore(at) : charAt(Math.min(at, doc().getLength()));
		}

		private AttributeSet attributes()
		{
			return character().getAttributes();
		}

		private Element paragraph()
		{
			return doc().getParagraphElement(Math.min(at, doc().getLength()));
		}

		private String css(CSS.Attribute key)
		{
			Object value = attributes().getAttribute(key);
			return (value == null) ? "" : value.toString().toLowerCase();
		}

		private boolean has(HTML.Tag t)
		{
			return attributes().isDefined(t);
		}

		/** sets a format on the element's text, or for the text typed at the cursor */
		private void format(Object[] removed, Object key, Object value)
		{
			if (empty())
			{
				for (int i = 0; i < removed.length; i++)
					kit.getInputAttributes().removeAttribute(removed[i]);
				kit.getInputAttributes().addAttribute(key, value);
				return;
			}
			int from = start.offset();
			int to = end.offset();
			for (int offset = from; offset < to;)
			{
				Element e = charAt(offset);
				int stop = Math.min(to, e.getEndOffset());
				SimpleAttributeSet set = new SimpleAttributeSet(e.getAttributes());
				for (int i = 0; i < removed.length; i++)
					set.removeAttribute(removed[i]);
				set.addAttribute(key, value);
				doc().setCharacterAttributes(offset, stop - offset, set, true);
				offset = stop;
			}
		}

		public Position getStartPosition()
		{
			return start;
		}

		public Position getEndPosition()
		{
			return end;
		}

		public boolean getBold()
		{
			String weight = css(CSS.Attribute.FONT_WEIGHT);
			if (weight.length() > 0)
				return weight.equals("bold") || weight.equals("bolder") || weight.compareTo("600") >= 0 && Character.isDigit(weight.charAt(0));
			return has(HTML.Tag.B) || has(HTML.Tag.STRONG);
		}

		public void setBold(boolean bold)
		{
			format(new Object[] { HTML.Tag.B, HTML.Tag.STRONG, CSS.Attribute.FONT_WEIGHT }, StyleConstants.Bold, Boolean.valueOf(bold));
		}

		public boolean getItalic()
		{
			String style = css(CSS.Attribute.FONT_STYLE);
			if (style.length() > 0)
				return style.equals("italic") || style.equals("oblique");
			return has(HTML.Tag.I) || has(HTML.Tag.EM) || has(HTML.Tag.CITE);
		}

		public void setItalic(boolean italic)
		{
			format(new Object[] { HTML.Tag.I, HTML.Tag.EM, HTML.Tag.CITE, CSS.Attribute.FONT_STYLE }, StyleConstants.Italic, Boolean.valueOf(italic));
		}

		public boolean getUnderline()
		{
			return css(CSS.Attribute.TEXT_DECORATION).indexOf("underline") >= 0 || has(HTML.Tag.U);
		}

		public void setUnderline(boolean underline)
		{
			format(new Object[] { HTML.Tag.U, CSS.Attribute.TEXT_DECORATION }, StyleConstants.Underline, Boolean.valueOf(underline));
		}

		public boolean getStrikethrough()
		{
			return css(CSS.Attribute.TEXT_DECORATION).indexOf("line-through") >= 0 || has(HTML.Tag.STRIKE) || has(HTML.Tag.S);
		}

		public void setStrikethrough(boolean strikethrough)
		{
			format(new Object[] { HTML.Tag.STRIKE, HTML.Tag.S, CSS.Attribute.TEXT_DECORATION }, StyleConstants.StrikeThrough, Boolean.valueOf(strikethrough));
		}

		public String getFontName()
		{
			Object family = attributes().getAttribute(CSS.Attribute.FONT_FAMILY);
			if (family != null)
				return family.toString();
			if (ancestor(character(), HTML.Tag.PRE) != null || has(HTML.Tag.TT) || has(HTML.Tag.CODE))
				return "Courier";
			return DEFAULT_FONT;
		}

		public void setFontName(String fontName)
		{
			format(new Object[] { CSS.Attribute.FONT_FAMILY }, StyleConstants.FontFamily, fontName);
		}

		public int getFontSize()
		{
			if (!attributes().isDefined(CSS.Attribute.FONT_SIZE))
				return DEFAULT_SIZE;
			return doc().getStyleSheet().getFont(attributes()).getSize();
		}

		public void setFontSize(int fontSize)
		{
			format(new Object[] { CSS.Attribute.FONT_SIZE }, StyleConstants.FontSize, Integer.valueOf(fontSize));
		}

		public Color getTextColor()
		{
			if (!attributes().isDefined(CSS.Attribute.COLOR))
				return Color.black;
			return color(doc().getStyleSheet().getForeground(attributes()));
		}

		public void setTextColor(Color color)
		{
			format(new Object[] { CSS.Attribute.COLOR }, StyleConstants.Foreground, color);
		}

		public String getAlignment()
		{
			for (Element e = paragraph(); e != null; e = e.getParentElement())
			{
				Object align = e.getAttributes().getAttribute(CSS.Attribute.TEXT_ALIGN);
				if (align == null)
					align = e.getAttributes().getAttribute(HTML.Attribute.ALIGN);
				if (align != null)
					return align.toString().toLowerCase();
				if (tag(e) == HTML.Tag.CENTER)
					return "center";
			}
			return "left";
		}

		public void setAlignment(String alignment)
		{
			SimpleAttributeSet set = new SimpleAttributeSet();
			int align = alignment.equals("center") ? StyleConstants.ALIGN_CENTER
				: alignment.equals("right") ? StyleConstants.ALIGN_RIGHT
				: alignment.equals("justify") ? StyleConstants.ALIGN_JUSTIFIED : StyleConstants.ALIGN_LEFT;

			StyleConstants.setAlignment(set, align);
			doc().setParagraphAttributes(paragraph().getStartOffset(),
				Math.max(1, end.offset() - paragraph().getStartOffset()), set, false);
		}

		public ParagraphStyle getParagraphStyle()
		{
			int paragraphStart = paragraph().getStartOffset();

			for (Iterator i = paragraphStyleOf.entrySet().iterator(); i.hasNext();)
			{
				Map.Entry entry = (Map.Entry)i.next();
				if (((javax.swing.text.Position)entry.getKey()).getOffset() == paragraphStart)
					return (ParagraphStyle)entry.getValue();
			}
			Element item = ancestor(paragraph(), HTML.Tag.LI);
			String name = "Body";
			if (item != null && item.getParentElement() != null)
			{
				if (tag(item.getParentElement()) == HTML.Tag.OL)
					name = "OLLI";
				else if (tag(item.getParentElement()) == HTML.Tag.UL)
					name = "ULLI";
			}
			return findParagraphStyle(name);
		}

		public void setParagraphStyle(ParagraphStyle style)
		{
			int paragraphStart = paragraph().getStartOffset();

			for (Iterator i = paragraphStyleOf.keySet().iterator(); i.hasNext();)
			{
				if (((javax.swing.text.Position)i.next()).getOffset() == paragraphStart)
					i.remove();
			}
			try
			{
				list(style.getLeaderType());
				paragraphStyleOf.put(doc().createPosition(paragraph().getStartOffset()), style);
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e.toString());
			}
		}

		/** makes the paragraph a list item for a bullet or numeric leader, and back */
		private void list(String leaderType) throws Exception
		{
			Element paragraph = paragraph();
			Element item = ancestor(paragraph, HTML.Tag.LI);

			if (item == null && (leaderType.equals("bullet") || leaderType.equals("numeric")))
			{
				String list = leaderType.equals("bullet") ? "ul" : "ol";
				doc().setOuterHTML(paragraph, "<" + list + "><li>" + innerHTML(paragraph) + "</li></" + list + ">");
			}
			else if (item != null && leaderType.equals("none") && item.getParentElement().getElementCount() == 1)
				doc().setOuterHTML(item.getParentElement(), "<p>" + innerHTML(item) + "</p>");
		}

		public void setText(String text)
		{
			try
			{
				int from = start.offset();
				AttributeSet attributes = attributes().copyAttributes();
				doc().replace(from, end.offset() - from, text, attributes);
			}
			catch (BadLocationException e)
			{
				throw new IllegalStateException(e.toString());
			}
		}

		public boolean gotoText(String text, SearchOptions options)
		{
			String contents = WordProcessorBean.this.text(0, doc().getLength());
			int found;

			if (((Options)options).exactMatch)
				found = contents.indexOf(text, end.offset());
			else
				found = contents.toLowerCase().indexOf(text.toLowerCase(), end.offset());
			if (found < 0)
				return false;
			moveTo(found, false);
			return moveTo(found + text.length(), true);
		}
	}

	class Anchor implements Link, Bookmark
	{
		private final String name;

		Anchor(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}

		private AttributeSet attributes()
		{
			int[] run = findAnchor(name, false);
			return (run == null) ? SimpleAttributeSet.EMPTY : anchor(charAt(run[0]));
		}

		public String getDestination()
		{
			Object href = attributes().getAttribute(HTML.Attribute.HREF);
			return (href == null) ? null : href.toString();
		}

		public void setDestination(String destination)
		{
			int[] run = findAnchor(name, false);
			if (run != null)
				setAnchor(run[0], run[1], HTML.Attribute.HREF, destination);
		}
	}

	class Image implements WPImage
	{
		private final Element img;

		Image(Element img)
		{
			this.img = img;
		}

		public String getName()
		{
			return imageName(img);
		}

		public String getImageName()
		{
			return attribute(img, HTML.Attribute.SRC);
		}

		private int size(HTML.Attribute key, boolean width)
		{
			String value = attribute(img, key);
			try
			{
				if (value != null)
					return Integer.parseInt(value.trim());
				ImageIcon icon = new ImageIcon(new URL(getImageName()));
				return width ? icon.getIconWidth() : icon.getIconHeight();
			}
			catch (Exception e)
			{
				return 0;
			}
		}

		public int getWidth()
		{
			return size(HTML.Attribute.WIDTH, true);
		}

		public int getHeight()
		{
			return size(HTML.Attribute.HEIGHT, false);
		}
	}

	class TableObject implements Table
	{
		private final String name;

		TableObject(String name)
		{
			this.name = name;
		}

		private Element table()
		{
			Element table = tableElement(name);
			if (table == null)
				throw new IllegalStateException("no table " + name);
			return table;
		}

		public String getName()
		{
			return name;
		}

		public int getTableWidth()
		{
			String width = attribute(table(), HTML.Attribute.WIDTH);
			if (width == null || width.trim().length() == 0)
				return 0;
			width = width.trim();
			try
			{
				if (width.endsWith("%"))
					return -Integer.parseInt(width.substring(0, width.length() - 1).trim());
				return Integer.parseInt(width);
			}
			catch (NumberFormatException e)
			{
				return 0;
			}
		}

		/** the table's width in page units */
		int units()
		{
			int width = getTableWidth();
			return (width == 0) ? PAGE_WIDTH : (width < 0) ? -width * PAGE_WIDTH / 100 : width;
		}

		public int getRowCount()
		{
			return rows(table()).size();
		}

		public int getColumnCount()
		{
			int count = 0;
			for (Iterator i = rows(table()).iterator(); i.hasNext();)
				count = Math.max(count, cellsOf((Element)i.next()).size());
			return count;
		}

		public String getAlignment()
		{
			String align = attribute(table(), HTML.Attribute.ALIGN);
			return (align == null) ? "left" : align.toLowerCase();
		}

		public int getBorderWidth()
		{
			String border = attribute(table(), HTML.Attribute.BORDER);
			if (border == null)
				return 0;
			try
			{
				return Integer.parseInt(border.trim());
			}
			catch (NumberFormatException e)
			{
				return 1;
			}
		}

		public void setBorderWidth(int borderWidth)
		{
			doc().setAttribute(table(), HTML.Attribute.BORDER, String.valueOf(borderWidth));
		}

		public TableCell findTableCellByPosition(int row, int column)
		{
			List rows = rows(table());
			if (row < 0 || row >= rows.size())
				return null;
			List cells = cellsOf((Element)rows.get(row));
			return (column < 0 || column >= cells.size()) ? null : cell((Element)cells.get(column));
		}

		private String emptyCells(int count)
		{
			StringBuffer html = new StringBuffer();
			for (int i = 0; i < count; i++)
				html.append("<td></td>");
			return html.toString();
		}

		public void insertRow(int row)
		{
			List rows = rows(table());
			String html = "<tr>" + emptyCells(Math.max(1, getColumnCount())) + "</tr>";
			try
			{
				if (row < rows.size())
					doc().insertBeforeStart((Element)rows.get(row), html);
				else
					doc().insertAfterEnd((Element)rows.get(rows.size() - 1), html);
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e.toString());
			}
		}

		public void deleteRow(int row)
		{
			List rows = rows(table());
			if (row >= 0 && row < rows.size() && rows.size() > 1)
				doc().removeElement((Element)rows.get(row));
		}

		public void insertColumn(int column)
		{
			for (Iterator i = rows(table()).iterator(); i.hasNext();)
			{
				List cells = cellsOf((Element)i.next());
				try
				{
					if (column < cells.size())
						doc().insertBeforeStart((Element)cells.get(column), emptyCells(1));
					else
						doc().insertAfterEnd((Element)cells.get(cells.size() - 1), emptyCells(1));
				}
				catch (Exception e)
				{
					throw new IllegalStateException(e.toString());
				}
			}
		}

		public void deleteColumn(int column)
		{
			for (Iterator i = rows(table()).iterator(); i.hasNext();)
			{
				List cells = cellsOf((Element)i.next());
				if (column >= 0 && column < cells.size() && cells.size() > 1)
					doc().removeElement((Element)cells.get(column));
			}
		}
	}

	class Cell implements TableCell
	{
		private final Element td;

		Cell(Element td)
		{
			this.td = td;
		}

		private Element row()
		{
			return td.getParentElement();
		}

		private Element table()
		{
			return ancestor(row(), HTML.Tag.TABLE);
		}

		public String getName()
		{
			return tableName(table()) + "/" + getRowIndex() + "," + getColumnIndex();
		}

		public Table getTable()
		{
			return new TableObject(tableName(table()));
		}

		public int getRowIndex()
		{
			return rows(table()).indexOf(row());
		}

		public int getColumnIndex()
		{
			return cellsOf(row()).indexOf(td);
		}

		public int getColumnWidth()
		{
			TableObject table = (TableObject)getTable();
			String width = attribute(td, HTML.Attribute.WIDTH);
			try
			{
				if (width != null && width.trim().endsWith("%"))
					return Integer.parseInt(width.trim().substring(0, width.trim().length() - 1).trim()) * table.units() / 100;
				if (width != null)
					return Integer.parseInt(width.trim());
			}
			catch (NumberFormatException e)
			{
			}
			return table.units() / Math.max(1, table.getColumnCount());
		}
	}

	class Style implements ParagraphStyle
	{
		private final String name;
		String leaderType = "none";
		String numberFormat = "decimal";
		char bullet = '\u2022';
		int spaceAfter = 0;
		String fontName = DEFAULT_FONT;
		int fontSize = DEFAULT_SIZE;

		Style(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}

		public String getLeaderType()
		{
			return leaderType;
		}

		public void setLeaderType(String leaderType)
		{
			this.leaderType = leaderType;
		}

		public void setNumberFormat(String numberFormat)
		{
			this.numberFormat = numberFormat;
		}

		public void setBulletCharacter(char bullet)
		{
			this.bullet = bullet;
		}

		public void setSpaceAfter(int spaceAfter)
		{
			this.spaceAfter = spaceAfter;
		}

		public String getFontName()
		{
			return fontName;
		}

		public void setFontName(String fontName)
		{
			this.fontName = fontName;
		}

		public void setFontSize(int fontSize)
		{
			this.fontSize = fontSize;
		}
	}
}
