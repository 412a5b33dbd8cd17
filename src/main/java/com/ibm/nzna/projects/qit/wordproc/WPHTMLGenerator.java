package com.ibm.nzna.projects.qit.wordproc;

import com.ibm.nzna.shared.util.Text;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;

import lotus.wp.WordProcessor;
import lotus.wp.ifx.Bookmark;
import lotus.wp.ifx.Link;
import lotus.wp.ifx.ParagraphStyle;
import lotus.wp.ifx.Table;
import lotus.wp.ifx.TableCell;
import lotus.wp.ifx.TextElement;
import lotus.wp.ifx.WPBaseObject;
import lotus.wp.ifx.WPEnumeration;
import lotus.wp.ifx.WPImage;

/**
 * Converts the word processor document to HTML by walking its cursor one character at a time, with
 * open tags tracked in static fields. When run as a Runnable, the result reaches only output.html
 * and the returned text is dropped.
 */
public class WPHTMLGenerator implements Runnable {
	static WordProcessor		wp 					= null;
	static TextElement			curElement 			= null;
	static ParagraphStyle		curParagraph 		= null;
	static int					inBold				= 0;
	static int					inItalic			= 0;
	static int					inFont				= 0;
	static String				curChar				= null;
	static boolean				continueGenerating 	= true;
	static String				curFontName			= "Helvetica, Arial";
	static int					curFontSize			= 12;
	static Color				curFontColor		= Color.black;
	static int					tableCount			= 0;
	static int					graphicCount		= 0;
	static int					passes				= 0;
	static boolean				firstFontChange		= true;
	static boolean				insideBulletList	= false;
	static boolean				insideOrderedList	= false;
	static boolean				processNextBreak	= true;
	static String				curAlignment		= "left";
	static int					inPre				= 0;
	
	static WPHTMLGeneratorListener	statusListener = null;

	public WPHTMLGenerator(WordProcessor wp) {
		this.wp = wp;
		
		// The thread starts at once, with no listener.
		new Thread(this).start();
	}

	public void run() {
		if (wp != null) {
			generateHTML(wp, null);
		}
	}

	public static String generateHTML(WordProcessor wordproc, WPHTMLGeneratorListener listener) {
		String retStr = null;
		StringBuffer htmlText = new StringBuffer();
		int i = 0;
		boolean processText = true;

		// All generator state is static and shared, and this method drives the single document
		// cursor, so two generations must not overlap.
		wp = wordproc;
		wp.setRefreshEnabled(false);
		((Component)wp).setVisible(false);
		// Bookmarks must exist before the scan starts, since the main loop only recognises a table
		// by meeting its "TABLE-" bookmark.
		applyAnchorsToTables();
		wp.setRefreshEnabled(true);
		
		//Initialize Static Variables
		wp.setRefreshEnabled(false);
		curElement 			= null;
		curParagraph 		= null;
		inBold				= 0;
		inItalic			= 0;
		inFont				= 0;
		curChar				= null;
		continueGenerating	= true;
		curFontName			= "Helvetica, Arial";
		curFontSize			= 12;
		tableCount			= 0;
		graphicCount		= 0;
		firstFontChange		= true;
		insideBulletList	= false;
		insideOrderedList	= false;
		curAlignment		= "left";
		statusListener		= listener;
		
		notifyListener("Pass "+passes+" Starting");
		
		htmlText.append("<font face=\"Helvetica, Arial\" size=3 color=\"black\">");
		wp.gotoBeginningOfDocument(false);
		if ((wp.getCharacter() == null) || (wp.getCharacter().length() == 0)) {
			wp.insertText(" ");	//empty document: insert a placeholder space
			wp.gotoBeginningOfDocument(false);
		}
		while (continueGenerating) {
			//Check for paragraph alignment (right justified, centered)
			handleParagraphAlign(htmlText);
				
			// Check for image, continue processing
			if (!handleGraphics(htmlText, true)) {
				//if an image is found it has already been stepped past
				//else go to next char and proceed
				curChar = wp.getCharacter();
				// curChar is read before the cursor moves, so the character written is the one
				// just stepped past, while curElement is looked up after the step.
				gotoNextChar("generateHTML, normal step");
				continueGenerating = generateElementHTMLText(htmlText, true, true, false);
			}
		}

		// Close Stray Tags
		closeTags(htmlText);

		// If you are still within a Font, end the font tag
		if (inFont > 0) {
			if (curFontName.equals("Courier")) {
				htmlText.append("</pre>");
				inPre--;
			}
			
			htmlText.append("</font>");
		}

		//closing Font of the Document
		htmlText.append("</font>");

		// Each pass overwrites output.html in the working directory.
		saveFile("output.html", htmlText.toString());
		
		if (missedTables() || missedGraphics()) {
			// passes is not cleared with the other state above, so over the class's lifetime at
			// most two retry passes run. Each retry regenerates the whole document, and its
			// already post-processed result becomes this pass's text.
			if (passes < 2) {
				passes++;
				continueGenerating = true;
				htmlText = new StringBuffer(generateHTML(wp, listener));
			}
		}
		
		removeAnchorsFromTables();
		
		((Component)wp).setVisible(true);
		wp.setRefreshEnabled(true);
		retStr = htmlText.toString();
		//Converting things like the following...
		//<br>
		//<center>
		//to...
		//<center>
		retStr = Text.replaceAllStrInStr(retStr, "<br>\n<center>", "<center>");
		retStr = Text.replaceAllStrInStr(retStr, "<br>\n</center>", "</center>");
		//</center><br> to </center>
		retStr = Text.replaceAllStrInStr(retStr, "</center><br>", "</center>");
		//</div><br> to </div>
		retStr = Text.replaceAllStrInStr(retStr, "</div><br>", "</div>");
		//<center></center> to nothing
		retStr = Text.replaceAllStrInStr(retStr, "<center></center>", "");
		//<div align="right"></div> to nothing
		retStr = Text.replaceAllStrInStr(retStr, "<div align=\"right\"></div>", "");
		
		return retStr;
	}

	private static boolean generateElementHTMLText(StringBuffer htmlText, boolean handleLinks, boolean handleTables, boolean handleAlignment) {
		boolean processText = true;
		boolean rc = true;
		
		notifyListener("Parsing normal text");		

		// Get the current Text Element to see if font, font size, font style has changed.
		curElement = wp.findSelectedTextElement();
		curParagraph = curElement.getParagraphStyle();
		
		if (handleAlignment) {
			handleParagraphAlign(htmlText);
		}
		
		processText = !handleGraphics(htmlText, true);

		// check for bookmark, if found generate table or link html text...
		if (wp.findCurrentObject("bookmark") != null) {
			Bookmark bookMark = (Bookmark)wp.findCurrentObject("bookmark");
			String bookMarkName = ((WPBaseObject)bookMark).getName();
			// The name is taken after the first hyphen, so bookmark "TABLE-Q-1" looks up table
			// "Q-1".
			if (bookMarkName.indexOf("TABLE-") >= 0) {
				//Found a table bookmark, generate table HTML text...
				if (handleTables) {
					processText = !generateTableHTMLText(htmlText, wp.findTable(bookMarkName.substring(bookMarkName.indexOf("-")+1)));
				}
				
				if (processText) {
					gotoNextChar("After generating HTML Table Text, processText was TRUE");
				}
			} else if (handleLinks) {
				generateLinkHTMLText(htmlText, handleAlignment);
			}
		}

		if (processText) {
			// Check for End of Line, if no more text left Process End of Line
			// i.e. check for bullet, number; handle the <n>
			//
			// else, process next letter.
			if ((curChar != null) && (curChar.length() > 0)) {
				handleBold(htmlText);
				handleItalic(htmlText);
				handleLists(htmlText);
				handleFontName(htmlText);
				handleFontSize(htmlText);
				handleFontColor(htmlText);
				
				// Finally append the character...
				htmlText.append(escapeHTML(curChar));
			} else {
				TextElement tempElement = null;
	
				// An empty curChar marks a paragraph end, and this step probes whether text
				// follows. If it fails, the document is over and rc stops the main loop.
				rc = gotoNextChar("generateHTML, Closing Paragraph");
				tempElement = wp.findSelectedTextElement();
				if (rc) {
					// Going to the next line because the processing of an end paragraph tag
					// has started.
					
					// End Current Paragraph Tag, New Paragraph Just Started
					// Close stray tags
					closeTags(htmlText);

					handleGraphics(htmlText, false);
					
					// Check for bullets/number (ordered, paragraph names "OLLI", "ULLI")
					if (insideOrderedList || insideBulletList) {
						// if still inside list and the paragraph is a list item, start a new item
						if ( ((WPBaseObject)tempElement.getParagraphStyle()).getName().startsWith("OLLI") ||
							 ((WPBaseObject)tempElement.getParagraphStyle()).getName().startsWith("ULLI")) {
							htmlText.append("\n<LI>");
						}
					} else {
						// if no list, then see if still inside <center> or <right> check for <align> change, check for clear, ignore for justification.
						if (handleAlignment) {
							// Leaving a left-aligned paragraph writes a break only when the next
							// one is left or center. Center and right blocks end with their
							// closing tag instead, and curAlignment is reset so
							// handleParagraphAlign reopens the next block.
							if (curAlignment.equals("left")) {
								// check tempElement.getAlignment against curAlignment
								if (tempElement.getAlignment().equals(curAlignment) ||
									tempElement.getAlignment().equals("center")) {
									handleLineBreak(htmlText);
								}							
							} else if (curAlignment.equals("center")) {
								htmlText.append("</center>\n");
							} else if (curAlignment.equals("right")) {
								htmlText.append("</div>\n");
							} else {
								// For justification
								handleLineBreak(htmlText);
							}
							
							curAlignment = "left";
						} else {
							handleLineBreak(htmlText);
						}										

					}
					
					// Steps back so the caller's next step lands on the first character of the new
					// paragraph instead of skipping it.
					gotoPreviousChar("GenerateHTML - Closing Paragraph");
				}
			}
		}
		
		return rc;
	}
	
	/**
	 * Italic is closed before bold because handleBold opens <b> before handleItalic opens <i>.
	 */
	private static void closeTags(StringBuffer htmlText) {
		if (inItalic > 0) {
			htmlText.insert(htmlText.length(), "</i>");
		}
		if (inBold > 0) {
			htmlText.insert(htmlText.length(), "</b>");
		} 
		inBold = 0;
		inItalic = 0;
	}
	
	private static void insertImage(StringBuffer htmlText) {
		WPImage image = (WPImage)wp.findCurrentObject("image");
		
		if (image != null) {
			// Every image counts, doclinks included, since missedGraphics compares this against
			// all images in the document.
			graphicCount++;
			
			// doclink.gif keeps the ###IMAGELOC### marker in place of a path. Other images are
			// referenced by bare file name, e.g. C:\pics\a.gif becomes ./a.gif.
			if (image.getImageName().indexOf("doclink.gif") == -1) {
				String imageName = image.getImageName();
				try {
					//strip the path off the file name
					if (imageName.indexOf("/") >= 0) {
						imageName = imageName.substring(imageName.lastIndexOf("/")+1, imageName.length());
					}
					
					if (imageName.indexOf("\\") >= 0) {
						imageName = imageName.substring(imageName.lastIndexOf("\\")+1, imageName.length());
					}
				} catch (Exception e) {
					if (imageName.indexOf("/") >= 0) {
						imageName = imageName.substring(imageName.lastIndexOf("/"), imageName.length());
					}
					
					if (imageName.indexOf("\\") >= 0) {
						imageName = imageName.substring(imageName.lastIndexOf("\\"), imageName.length());
					}
				}
				
				htmlText.append("<img src=\"./");
				htmlText.append(escapeHTML(imageName));
				htmlText.append("\" WIDTH=" + image.getWidth() + " HEIGHT=" + image.getHeight() + " BORDER=" + "0" + ">");			
			} else {
				htmlText.append("<img src=\"###IMAGELOC###doclink.gif\">");
			}
		}
	}

	public static boolean saveFile(String filename, String string) {
		boolean rc = false;
		
		try {
			File outFile = new File(filename);
			FileOutputStream out = new FileOutputStream(outFile);
			// getBytes uses the platform default charset. A failure is printed and reported as
			// false.
			out.write(string.getBytes());
			out.close();
			rc = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return rc;
	}
	
	/**
	 * Builds an empty table as HTML and inserts it through a temporary file that is deleted
	 * afterwards.
	 */
	public static void insertTable(WordProcessor wp, String name, int rows, int cols) {
		StringBuffer htmlText = new StringBuffer(new String("<TABLE NAME=\""+escapeHTML(name)+"\">"));
		int i = 0;
		
		for (i=0; i < rows; i++) {
			htmlText.append("<tr>");
			
			for (int k = 0; k < cols; k++) {
				htmlText.append("<td><font face=\"Helvetica, Arial\", size=2></td>");
			}
			
			htmlText.append("</tr>");
		}
		
		htmlText.append("</TABLE>");
		
		File tempFile = new File(System.getProperty("java.io.tmpdir"), "t.html");
		saveFile(tempFile.getPath(), htmlText.toString());
		wp.insertDocument(tempFile.toURI().toString());
		deleteFile(tempFile.getPath());
	}

	private static void deleteFile(String fileName) {
		try {
			File file = new File(fileName);
			
			if (file != null) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static boolean generateTableHTMLText(StringBuffer htmlText, Table table) {
		boolean rc = true;
		notifyListener("Handling Table");
		
		if (table != null) {
			String			tableCellAlignment = null;
			int				tableWidth = 0;
			int				rowCount = 0;
			int				colCount = 0;
			TableCell		tableCell = null;
			int				cellCharCount = 0;
			StringBuffer	cellHTMLText = null;
			StringBuffer	cellTagHTMLText = null;
			
			String name = table.getName();
			
			// Get the attributes of the table
			tableWidth 		= table.getTableWidth();
			rowCount 		= table.getRowCount();
			colCount 		= table.getColumnCount();
			tableCell		= null;
			
			int row = 0; 
			int col = 0;
			boolean cellContainedBreaks 	= false;
			String tableAlignment 			= table.getAlignment();
			
			//Strip the trailing break before the table
			String currentHTML = stripLastBreak(htmlText.toString());
	
			htmlText.setLength(0);
			htmlText.append(currentHTML);
	
			//count the table
			tableCount++;
			curAlignment = "left";
			
			// Open lists and alignment blocks are closed before the table so their tags do not
			// interleave with the table's.
			if (insideOrderedList) {
				//ending the list
				htmlText.append("</OL>");
				//Make sure to set the list flag to false;
				insideOrderedList = false;
			}
			
			if (insideBulletList) {
				//ending the list
				htmlText.append("</UL>");
				//Make sure to set the list flag to false;
				insideBulletList = false;
			}
			
			if (!curElement.getAlignment().equals("left")) {
				//Ending tag for rightaligned
				if (curElement.getAlignment().equals("right")) {
					htmlText.append("</div>");
				} else if (curElement.getAlignment().equals("center")) {
					htmlText.append("</center>");
				}
				
				//Reset current character alignment
				curAlignment = "left";
			}
			
			if (tableAlignment.equals("center")) {
				htmlText.append("<center>");
			} else if (tableAlignment.equals("right")) {
				htmlText.append("<div align=\"right\">");
			}

			wp.gotoObject("table", name);
			htmlText.append("\n<table name=\"" + escapeHTML(name) + "\" ");
			// Width 0 is autofit, negative is a percentage, positive is an absolute width.
			if (tableWidth == 0) {
				//autofit
				htmlText.append("width=\"100%\" ");
			} else if (tableWidth < 0) {
				htmlText.append("width=\"" + Math.abs(tableWidth) + "%\" ");
			} else {
				htmlText.append("width=\"" + tableWidth + "\" ");
			}

			htmlText.append("border=" + table.getBorderWidth());
			htmlText.append(">\n");

			//Give DHTML some sizes for the columns
			for (col = 0; col < colCount; col++) {
				htmlText.append("<COL ");
				//take the width from the first row
				convertWidth(tableWidth, table.findTableCellByPosition(row,col).getColumnWidth(), htmlText);
				htmlText.append("></COL>\n");
			}

			for (row = 0; row < rowCount; row++) {
				htmlText.append("<tr>" + "\n");
				cellCharCount = 0;

				for (col = 0; col < colCount; col++) {
					boolean cont = true;
					tableCell = table.findTableCellByPosition(row, col);
					
					if (tableCell != null) {
						cellTagHTMLText = new StringBuffer();
						
						cellTagHTMLText.append("<td ");
						
						tableCellAlignment = getTableCellAlignment(tableCell);
						
						cellTagHTMLText.append("align=\"" + tableCellAlignment + "\" ");
						cellTagHTMLText.append("valign=\"top\" ");
						cellTagHTMLText.append("width=\"" + tableCell.getColumnWidth() + "\">\n");
						cellHTMLText = new StringBuffer("");
						
						wp.gotoObject("tablecell", tableCell.getName());
						//loop through cell, comparing cells by name
						try {
							// The loop ends when the cursor reaches a different cell, or when the
							// cell lookup yields null past the table, which throws
							// NullPointerException and is caught below.
							while ( cont ) {
								curChar = wp.getCharacter();
								               
								if (!handleGraphics(cellHTMLText, true)) {
									//if an image is found it has already been stepped past
									//else go to next char and proceed
									gotoNextChar("generateTableHTMLText, normal step inside of cell");
								}
								
								if (!(((TableCell)wp.findCurrentObject("tablecell")).getName().equals(tableCell.getName()))) {
									//reached the end of the current cell, stop processing this cell
									cont = false;
								} else {
									if (!(wp.findCurrentObject("link") == null)) {
										generateLinkHTMLText(cellHTMLText, false);
										cont = (((TableCell)wp.findCurrentObject("tablecell")).getName().equals(tableCell.getName()));										
										// A link in a cell clears rc unless it ends while still in
										// the last cell. A false result makes the caller step and
										// process text itself.
										rc = (cont && (row+1==rowCount && col+1==colCount));
									}
									if (cont) {
										cellCharCount++;
										generateElementHTMLText(cellHTMLText, true, false, false);
									}
								}
							} //end while
						} catch (NullPointerException e) { }
						
						//Checking if there are breaks in the string so that the table cell
						//will wrap.
						if (cellHTMLText.toString().indexOf("<br>") != -1) {
							// <WP_CELL_BR> is not an HTML tag; it stays in the returned text as it
							// is, like <WP_PRE_BR>.
							cellTagHTMLText.append("<WP_CELL_BR>");
						}
						
						cellTagHTMLText.append("<font face=\"" + curFontName + "\" "+ "size=" + getFontSize() + ">");
						
						htmlText.append(cellTagHTMLText.toString());
						
						htmlText.append(cellHTMLText.toString().trim());
					  
						if (curAlignment.equals("center")) {
							htmlText.append("</center>");
						} else if (curAlignment.equals("right")) {
							htmlText.append("</div>");
						}
						
						//Reset current character alignment
						curAlignment = "left";
						
						closeTags(htmlText);
						
						// An empty cell gets &nbsp; so browsers still draw it.
						if (cellCharCount > 0) {
							htmlText.append("</font></td>\n");
						} else {
							htmlText.append("&nbsp;</font></td>\n");
						}
					} //if tableCell
				} //column for

				htmlText.append("</tr>" + "\n");
			} //row for

			htmlText.append("</table>" + "\n");
			
			if (tableAlignment.equals("center")) {
				htmlText.append("</center>");
			} else if (tableAlignment.equals("right")) {
				htmlText.append("</div>");
			}
			
			try {
				wp.gotoObject("bookmark", "TABLE-" + name);
				
				// Steps until the cursor is outside this table. There the table lookup yields null
				// and the exception from getName ends the loop, leaving the cursor just past the
				// table.
				while (((Table)wp.findCurrentObject("table")).getName().equals(table.getName())) {
					gotoNextChar("generateTableHTMLText, Advancing after table");
				}
			} catch (Exception e) {}
			
		}//if table
	
		return rc;
	}

	private static void generateLinkHTMLText(StringBuffer htmlText, boolean handleAlignment) {
		Link link = (Link)wp.findCurrentObject("link");
		boolean cont = true;
		
		notifyListener("Handling Link");
		
		htmlText.append("<a href=\"");
		htmlText.append(escapeHTML(link.getDestination()));
		htmlText.append("\">");
		
		//Begin looping through link, while still inside same link.
		gotoPreviousChar("GenerateLinkHTMLText, Checking for Image");
		handleGraphics(htmlText, false);
		
		if ((curChar != null) && (curChar.length() > 0)) {
			htmlText.append(escapeHTML(curChar));
			gotoNextChar("generateLinkHTMLText, Stepping after first character in Link");
		}
		
		try {
			while (cont) {
				curChar = wp.getCharacter();
				// Characters in a link are generated as text, a link to another destination in an
				// anchor of its own. The loop ends once no link is under the cursor, or on a
				// NullPointerException, which is not printed.
				gotoNextChar("generateLinkHTMLText, Stepping in link");
				
				// If still inside link, generate as text
				if (((Link)wp.findCurrentObject("link")) != null) {
					if (((Link)wp.findCurrentObject("link"))
						.getDestination().equals(link.getDestination())) {

						generateElementHTMLText(htmlText, false, true, handleAlignment);
													
					} else {
						// A link to another destination starts here: close this one and go on
						// with that one.
						link = (Link)wp.findCurrentObject("link");
						htmlText.append("</a><a href=\"");
						htmlText.append(escapeHTML(link.getDestination()));
						htmlText.append("\">");
						generateElementHTMLText(htmlText, false, true, handleAlignment);
					}
				} else {
					cont = false;
				}
				// No longer inside link, exit loop.
			} //end while
		} catch (Exception e) {
			if (!(e instanceof NullPointerException)) {
				e.printStackTrace();
			}
		}

		htmlText.append("</a>");
	}

	private static void applyAnchorsToTables() {
		WPEnumeration wpEnum = wp.enumerateTables();
		String tableName = null;
		notifyListener("Adding anchors to tables");
		
		while (wpEnum.hasMoreNames()) {
			tableName = wpEnum.nextName();
			
			try {
				// Adds a bookmark only for tables that have none yet, placed at the character just
				// before the table so the scan meets it before entering the table.
				if ((!wp.gotoObject("bookmark", "TABLE-" + tableName)) &&
					 (wp.gotoObject("table", tableName))) {
					
					gotoPreviousChar("applyAnchorsToTables");
					wp.gotoNextCharacter(true);
					wp.insertBookmark("TABLE-" + tableName);
				}
			} catch (Exception e) {}
		}
	}
	
	private static void removeAnchorsFromTables() {
		WPEnumeration wpEnum = wp.enumerateTables();
		String tableName = null;
		notifyListener("Removing anchors from tables");
		
		while (wpEnum.hasMoreNames()) {
			tableName = wpEnum.nextName();
			// Every table's bookmark is deleted, including any that already existed before
			// applyAnchorsToTables ran.
			wp.deleteBookmark("TABLE-" + tableName);
		}
	}
	
	//Function returns font name but it also sets
	//global variable, funtions appear throughout.
	private static String getFontName() {
		String fontName = curElement.getFontName();
		
		// Only two faces are produced. Names containing "ourie" or "onospac" past the first
		// character map to Courier, and everything else maps to Helvetica, Arial.
		if ((fontName.indexOf("ourie") > 0) ||
			 (fontName.indexOf("onospac") > 0)) {
			curFontName = "Courier";
		} else {
			curFontName = "Helvetica, Arial";
		}
		
		return curFontName;
	}
	
	//Function returns font size but it also sets
	//global variable, funtions appear throughout.
	private static int getFontSize() {
		int fontSize = curElement.getFontSize();
		curFontSize = fontSize;

		// Point sizes map to HTML sizes 8 to 1, 10 to 2, 12 to 3, and any other size, e.g. 14,
		// also to 3. The raw point size is kept in curFontSize for handleFontSize to compare.
		switch (fontSize) {
			case 8:
				fontSize = 1;
				break;
				
			case 10:
				fontSize = 2;
				break;
				
			case 12:
				fontSize = 3;
				break;
				
			default:
				fontSize = 3;
				break;
		}
		
		return fontSize;
	}

	private static boolean missedTables() {
		WPEnumeration wpEnum = wp.enumerateTables();
		String tableName = null;
		int wpCount = 0;
		
		while (wpEnum.hasMoreNames()) {
			tableName = wpEnum.nextName();
			
			if (tableName != null) {
				wpCount++;
			}
		}
		
		// tableCount and graphicCount only count what the scan reached, so a mismatch with the
		// document's totals triggers another pass.
		if (tableCount != wpCount) {
			return true;
		} else {
			return false;
		}
	}
	
	private static boolean missedGraphics() {
		WPEnumeration wpEnum = wp.enumerateImages();
		String graphicName = null;
		int wpCount = 0;
		
		while (wpEnum.hasMoreNames()) {
			graphicName = wpEnum.nextName();
			
			if (graphicName != null) {
				wpCount++;
			}
		}
		
		if (graphicCount != wpCount) {
			return true;
		} else {
			return false;
		}
	}
	
	private static String stripLastBreak(String str) {
		int startIndex = str.lastIndexOf("<br>");
		int stopIndex = startIndex+4;
		
		if ((startIndex >= 0) && (stopIndex >= 0)) {
			return (str.substring(0, startIndex) + str.substring(stopIndex));
		}
		
		return str;
	}
	
	private static void convertWidth(int tableWidth, int cellWidth, StringBuffer htmlText) {
		//Finds the percent of the table width of this particular cell 
		if (tableWidth < 0) {
			//assume a page 624 units wide
			tableWidth = (tableWidth * 624);
			tableWidth = (tableWidth / 100);
		}
		
		//if autofit (i.e., tableWidth = 0), use the full page width
		if (tableWidth == 0) {
			tableWidth = 624;
		}
		
		// Cell width as a percent of the table width, e.g. 156 in a 624-wide table gives 25.
		// Integer division truncates.
		cellWidth = Math.abs((cellWidth*100) / tableWidth);
		htmlText.append("WIDTH=\"" + cellWidth + "%\"");
	}
	
	/**
	 * The cursor is left wherever this stops, which is why generateTableHTMLText moves to the cell
	 * again after calling it. The result is the first alignment in the cell other than left, or
	 * "left".
	 */
	private static String getTableCellAlignment(TableCell tableCell) {
		String rc = "left";
		boolean cont = true;
		
		wp.gotoObject("tablecell", tableCell.getName());
		
		while (cont) {		
			if (!wp.findSelectedTextElement().getAlignment().equals("left")) {
				cont = false;
				rc = wp.findSelectedTextElement().getAlignment();
			}
	
			gotoNextChar("getTableCellAlignment");
			
			if (wp.findCurrentObject("tablecell") != tableCell) {
				cont = false;
			}
		}
		
		return rc;
	}
	
	private static boolean gotoPreviousChar(String method) {
		boolean rc = false;
		
		try {
			rc = wp.gotoPreviousCharacter(false);
		} catch (Exception e) {
		}
		
		return rc;
	}
	
	private static boolean gotoNextChar(String method) {
		boolean rc = false;
		
		try {
			rc = wp.gotoNextCharacter(false);
		} catch (Exception e) {
		}
		
		return rc;
	}
	
	private static boolean handleGraphics(StringBuffer htmlText, boolean gotoNextChar) {
		boolean rc = false;
		
		// Check for Picture, insertImage into html text
		if (wp.findCurrentObject("image") != null) {
			// curChar was read but not yet written, so it goes out ahead of the image.
			if ((curChar != null) && (curChar.length() > 0)) {
				htmlText.append(escapeHTML(curChar));
			}
			
			insertImage(htmlText);
			
			// When false, the caller moves the cursor itself.
			if (gotoNextChar) {
				gotoNextChar("GenerateElementHTMLText, Stepping after image");
			}
			//reset curChar, else it is appended again
			curChar = "";
			rc = true;
		}
		
		return rc;
	}
	
	private static void handleBold(StringBuffer htmlText) {
		if (curElement.getBold()) {
			if (inBold == 0) {
				//Since curElement Bold is true
				//and not inside bold, insert the bold tag.
				htmlText.append("<b>");
				inBold++;
			}
		} else if (inBold > 0) {
			//Since curElement Bold is false
			//and inside bold, insert the ending bold tag.
			inBold--;
			
			if (inBold == 0) {
				htmlText.append("</b>");
			}
		}
	}
	
	private static void handleItalic(StringBuffer htmlText) {
		if (curElement.getItalic()) {
			if (inItalic == 0) {
				//Since curElement Italic is true
				//and not inside italic, insert the italic tag.
				htmlText.append("<i>");
				inItalic++;
			}
		} else if (inItalic > 0) {
			//Since curElement Italic is false
			//and inside italic, insert the ending italic tag.
			inItalic--;
			
			if (inItalic == 0) {
				htmlText.append("</i>");
			}
		}
	}
	
	private static void handleLists(StringBuffer htmlText) {
		if ( ((WPBaseObject)curParagraph).getName().startsWith("OLLI") ) {
			//if inside Bulleted list, insert ending </UL>
			//reset insideBulletList
			if( insideBulletList) {
				//ending the list
				insideBulletList = false;
				htmlText.append("\n</UL>\n");
			}
			
			if (!insideOrderedList) {
				//Get the current htmltext, strip the last
				//<br> and then reinsert <OL>, this gets
				//rid of the extra <br> for space above
				//bulleted lists
				String curHTMLText = htmlText.toString();
				htmlText.setLength(0);
				htmlText.append(stripLastBreak(curHTMLText));
				htmlText.append("\n<OL><LI>\n");
				
				insideOrderedList = true;	
			}
		} else if ( ((WPBaseObject)curParagraph).getName().startsWith("ULLI") ) {
			//if inside Ordered list, insert ending </OL>
			if (insideOrderedList) {
				//ending the list
				insideOrderedList = false;
				htmlText.append("\n</OL>\n");
			}
			
			if (!insideBulletList) {
				//Get the current htmltext, strip the last
				//<br> and then reinsert <UL>, this gets
				//rid of the extra <br> for space above
				//bulleted lists
				String curHTMLText = htmlText.toString();
				
				htmlText.setLength(0);
				htmlText.append(stripLastBreak(curHTMLText));
				htmlText.append("\n<UL>\n<LI>");
				insideBulletList = true;
			}
		} else {
			//if currently not a part of ordered list
			if (insideOrderedList) {
				insideOrderedList = false;
				htmlText.append("\n</OL>\n");
			}
			
			//if currently not a part of bulleted list
			if (insideBulletList) {
				insideBulletList = false;
				htmlText.append("\n</UL>\n");
			}
		}
	}
		
	private static void handleFontName(StringBuffer htmlText) {
		// No new font tag is written when either name contains the other, or when the new font is
		// a Times or serif face.
		if ((curElement.getFontName().indexOf(curFontName) == -1) &&
			 (curFontName.indexOf(curElement.getFontName()) == -1) &&
			 (curElement.getFontName().indexOf("imes") == -1) &&
			 (curElement.getFontName().indexOf("erif") == -1)) {
		 
			inFont = 1;
			
			//Since curElement FontName is different from
			//current FontName, insert the ending font tag
			//if this isn't first time through.
			if (!firstFontChange) {
				// This test must see the previous curFontName, because getFontName below
				// overwrites it with the new face.
				if (curFontName.indexOf("rier") != -1) {
	    			htmlText.append("</pre>");
	    			inPre--;
				}
				
				htmlText.append("</font>");
			} else {
				firstFontChange = false;
			}
	
			//Insert the beginning font tag.
			if (getFontName().equals("Courier")) {
				htmlText.append("<pre>");
				inPre++;
			}
			
			htmlText.append("<font face=\"" + getFontName() + "\" "
				 + "size=" + getFontSize() + " color=\"" + getFontColor() + "\">");
		}
	}
	
	private static void handleFontSize(StringBuffer htmlText) {
		if (curElement.getFontSize() != curFontSize) {
			inFont = 1;
			
			if (!firstFontChange) {
				htmlText.append("</font><font size=" + getFontSize() + " face=\"" + getFontName() + "\" color=\"" + getFontColor() + "\" >");
			} else {
				htmlText.append("<font " + "size=" + getFontSize() + " face=\"" + getFontName() + "\" color=\"" + getFontColor() + "\">");
				firstFontChange = false;
			}
		}
	}
	
	private static void handleParagraphAlign(StringBuffer htmlText) {
		if (curElement == null) {
			curElement = wp.findSelectedTextElement();
		}
		
		if (curElement != null) {
			// Closes the old alignment block before opening the new one. Alignments other than
			// center and right, such as justified, are tracked but write no tag.
			if (!curElement.getAlignment().equals(curAlignment)) {
				//Closing tag for align
				if (curAlignment.equals("center")) {
					htmlText.append("</center>");
				} else if (curAlignment.equals("right")) {
					htmlText.append("</div>");
				}
	
				//Reset align characteristic
				curAlignment = curElement.getAlignment();
								
				//Opening tag for align
				if (curAlignment.equals("center")) {
					htmlText.append("<center>");
				} else if (curAlignment.equals("right")) {
					htmlText.append("<div align=\"right\">");
				}
			}
		}
	}
	
	private static void handleFontColor(StringBuffer htmlText) {
		if (curElement.getTextColor() != curFontColor) {
			curFontColor = curElement.getTextColor();
			inFont = 1;
			
			if (!firstFontChange) {
				htmlText.append("</font><font color=\"" + getFontColor() + "\" " + "size=" + getFontSize() + " " + "face=\"" + getFontName() + "\" >");
			} else {
				htmlText.append("<font color=\"" + getFontColor() + "\" " + "size=" + getFontSize() + " " + "face=\"" + getFontName() + "\">");
				firstFontChange = false;
			}
		}
	}
	
	private static String getFontColor() {
		Color color = wp.findSelectedTextElement().getTextColor();
		String colorStr = "black";
		
		// Only green, gray, pure blue and pure red get names, and any other color is written as
		// black. The color comes from the selected element, not curElement.
		if (color.equals(Color.green)) {
			colorStr = "green";
		} else if (color.equals(Color.gray)) {
			colorStr = "gray";
		} else if ((color.getRed() == 0) && (color.getBlue() == 255) && (color.getGreen() == 0)) {
			colorStr = "blue";
		} else if ((color.getRed() == 255) && (color.getBlue() == 0) && (color.getGreen() == 0)) {
			colorStr = "red";
		}
		
		return colorStr;
	}
	
	private static void handleLineBreak(StringBuffer htmlText) {
		// When processNextBreak is false, one break is swallowed and the flag is rearmed.
		if (processNextBreak) {
			// Outside PRE
			if (inPre == 0) {
				htmlText.append("<br>\n");
			} else {
				// Inside PRE
				htmlText.append("<WP_PRE_BR>\n");
			}
		} else {
			processNextBreak = true;
		}
	}
	
	/**
	 * Escapes the five HTML-special characters; null stays null.
	 */
	private static String escapeHTML(String str) {
		if (str == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
				case '&':	buf.append("&amp;");	break;
				case '<':	buf.append("&lt;");		break;
				case '>':	buf.append("&gt;");		break;
				case '"':	buf.append("&quot;");	break;
				case '\'':	buf.append("&#39;");	break;
				default:	buf.append(c);			break;
			}
		}
		return buf.toString();
	}
	
	private static void notifyListener(String status) {
		if (statusListener != null) {
			statusListener.HTMLGeneratorStatus(status);
		}
	}
}
