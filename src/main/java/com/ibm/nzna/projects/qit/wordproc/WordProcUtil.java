package com.ibm.nzna.projects.qit.wordproc;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentGraphic;
import com.ibm.nzna.projects.common.quest.doc.DocumentLink;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import lotus.wp.WordProcessor;
import lotus.wp.WordProcessorBean;
import lotus.wp.ifx.Link;
import lotus.wp.ifx.WPEnumeration;
import lotus.wp.ifx.WPImage;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Helper methods for working with the Lotus word processor bean
 */

public class WordProcUtil
   implements AppConst, DocConst
{
   private static final Insets taskBarButtonMargin = new Insets(0, 0, 0, 0);
   private static final String metaGenerator = "<META NAME=Generator CONTENT=QuestInput>";
   private static final String defaultFontStr = "<font face=\"Helvetica, Arial\" size=2>";

	/**
	 * This method stops and destroys the given WordProcessorBean
	 *
	 * @param wp_PANE	the word processor bean
	 */

	public static void destroyWordProcessor(WordProcessorBean wp_PANE)
	{
	   if (wp_PANE != null)
	   {
	      // stop comes before destroy. A null bean is ignored.
	      wp_PANE.stop();
	      wp_PANE.destroy();
	      System.gc();
      }

	}

	/**
	 * This method sets the default font so that it is small on the window
	 */

	public static void setPageLayout(WordProcessor wp_PANE)
	{
		// Only the currently selected text element changes.
		wp_PANE.findSelectedTextElement().setFontName("Helvetica, Arial");
		wp_PANE.findSelectedTextElement().setFontSize(10);
	}

	/**
	 * This method adds a KeyListener to the container and to all
	 * of its child components
	 *
	 * @param wp	the KeyListener to add
	 * @param container	the container to walk
	 */

	protected static void addKeyListeners(KeyListener wp, Container container)
	{
		int compCount = container.getComponentCount();
		int i = 0;
		Component comp = null;

		while(i < compCount)
		{
			comp = container.getComponent(i++);

			if (comp instanceof Container)
			{
				addKeyListeners(wp,(Container) comp);
			}
			else
			{
			// Children are handled first, depth first, and the container itself gets the listener
			// last.
			comp.addKeyListener( wp );
			}
		}

		container.addKeyListener( wp );
	}

	/**
	 * This method sets the html document content of the editor
	 *
	 * @param docContent	the doc content to send to the editor
	 */

	public static void setDocContent(WordProcessorBean wp_PANE, DocumentDraft document, String docContent)
	{
		MainWindow.getInstance().setStatus(Str.getStr(STR_LOADING_DOC));

		try
		{
			if (wp_PANE != null)
			{
				// Null content is treated as empty, which gives a page holding only the default
				// font tag.
				if (docContent == null)
				{
					docContent = "";
				}

				docContent = prepareHTMLForEdit(document,docContent);

				if (docContent != null)
				{
				MainWindow.getInstance().setStatus(Str.getStr(STR_SETTING_DOC_CONTENT));
				((WordProcessor)wp_PANE).setDocumentContentsAsHTML(docContent);
				}
			}

		}
	  	catch(Exception e)
		{
		   LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		// The status is cleared even after a failure.
		MainWindow.getInstance().setStatus(null);
	}

	/**
	 * This method just adds any information that the Lotus editor needs
	 * to display the html document correctly
	 *
	 * @param htmlString	the doc content from the DB
	 */

	protected static String prepareHTMLForEdit(DocumentDraft docRec, String htmlString)
	{
		String retStr = null;
		StringBuffer bodyHTML = new StringBuffer();
		try {
			boolean previousDoc = false;
			if ( htmlString != null ) {
				FileUtil.saveFile("input.html",htmlString);
				previousDoc =
					htmlString.indexOf(metaGenerator) != -1;
			} else {
				previousDoc = false;
			}
			bodyHTML.append("<HTML><HEAD>\n");
			bodyHTML.append("<META NAME=Generator CONTENT=Quest Input Tool></META>\n");
			bodyHTML.append("<META NAME=Version CONTENT=1.0></META>\n");
			bodyHTML.append("<META HTTP-EQUIV=Content-Type CONTENT=text/html; charset=UTF-8></META>\n");
			bodyHTML.append("<STYLE TYPE=text/css>\n");
			bodyHTML.append("<!--\n");
			bodyHTML.append("@page {\n");
			bodyHTML.append("     size: 8.5in 11in;\n");
			bodyHTML.append("     margin-top: 1in; \n");
			bodyHTML.append("     margin-bottom: 1in; \n");
			bodyHTML.append("     margin-left: 1in; \n");
			bodyHTML.append("     margin-right: 1in; \n");
			bodyHTML.append("    }\n");
			bodyHTML.append("P {\n");
			bodyHTML.append("     font-family: Helvetica;\n");
			bodyHTML.append("     font-size: 10pt;\n");
			bodyHTML.append("    }\n");
			bodyHTML.append("-->\n");
			bodyHTML.append("</STYLE>\n");
			bodyHTML.append("</HEAD><BODY text=black BGCOLOR=white>");

			if (htmlString != null) {
				// Anchors with an empty href and no text are dropped before the content is
				// wrapped.
				htmlString = Text.replaceAllStrInStr(htmlString,"<a href=\"\"></a>","");
			}
			if (htmlString != null) {
				bodyHTML.append(defaultFontStr);
				bodyHTML.append(htmlString.trim());
				bodyHTML.append("</BODY></HTML>");
			} else {
				bodyHTML.append(defaultFontStr);
				bodyHTML.append("<br></BODY></HTML>");
			}

			retStr = fixBodyTagsForEdit(docRec, bodyHTML.toString());
			// This runs after the tag pass, so breaks already removed inside lists are not turned
			// into paragraphs. Only lowercase "<br>" is matched, which includes the single break
			// written for null content.
			retStr = Text.replaceAllStrInStr(retStr,"<br>","<p>");

			bodyHTML.setLength( 0 );
		} catch ( Exception e ) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		System.gc();
		MainWindow.getInstance().setStatus(null);
		// This is null if building the page threw.
		return retStr;
	}

	/**
	 * This method creates the saved html string that is put
	 * into the database to be validated.
	 *
	 * @return a String containing the HTML document
	 */

	public static String createHTML(WordProcessorBean wordProc, DocumentDraft docRec)
	{
		String retStr = null;
		try {
			String lotusHTML         = null;
			StringWriter writer      = new StringWriter();
			String tempStr           = null;

			MainWindow.getInstance().setStatus(STR_WAITING_FOR_LOTUS_HTML_PARSE);

			// get the contents of the word processing pane
			lotusHTML = ((WordProcessor)wordProc).getDocumentContentsAsHTML();
			MainWindow.getInstance().setStatus(Str.getStr(STR_FIXING_HTML)+".");

			// retrieve only the body
			lotusHTML = getDocBody(lotusHTML);
			FileUtil.saveFile(PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR)+"bad.html",lotusHTML);
			MainWindow.getInstance().setStatus(STR_FIXING_HTML);
			retStr = fixBodyTagsForSave(lotusHTML);
			if ( retStr != null ) {
				retStr = Text.replaceAllStrInStr(retStr,"&#160;","&nbsp;"); // turn the numeric space entity back into &nbsp;
				MainWindow.getInstance().setStatus(Str.getStr(STR_ASSEMBLING_GRAPHICS));
				assembleGraphics(wordProc,docRec);
				// The generator marker is put only on output that converted without error.
				// prepareHTMLForEdit looks for it in stored content.
				retStr = metaGenerator + retStr;
			}

			FileUtil.saveFile(PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR)+"output.html",retStr);
			writer.close();
			writer = null;
			lotusHTML = null;
			System.gc();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		MainWindow.getInstance().setStatus(null);
		return retStr;
	}

	/**
	 * This method does any modifications to the html tags that
	 * are in the file before the words are put into the word
	 * processing pane.  The editor requires special tags to be in the
	 * HTML document in order for it to be displayed correctly.
	 *
	 * @param docRec	the document, used to name the sup/sub anchors
	 * @param 	HTMLString	The string containing the HTML document that will
	 *							be placed into the word processor.
	 *
	 * @return a string containing all of the fixed parameters
	 */

	protected static String fixBodyTagsForEdit( DocumentDraft docRec, String HTMLString) {
		String retStr = HTMLString;
		try {
			String separator = File.separator;
			boolean inList   = false;
			boolean inPar   	= false;
			String tag       = null;
			String tempGraphicDir = "FILE:/"+PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR)+File.separator;

			if ( HTMLString != null ) {
				HTMLParse parse = new HTMLParse(HTMLString);

				MainWindow.getInstance().setStatus(Str.getStr(STR_FIXING)+" "+parse.tagCount()+" "+Str.getStr(STR_HTML_TAGS));
				for ( int i = 0; i < parse.tagCount(); i++ ) {
					tag = parse.getTag(i).toUpperCase();
					if (tag.equals("<UL>") || tag.startsWith("<OL"))
					{
						inList = true;
					}
					else if (tag.equals("</UL>") || tag.equals("</OL>"))
					{
						inList = false;
					}
					else if (tag.equals("<BR>"))
					{
						/*
						 * if in a list, remove break
						 */
						if (inList) {
							// Breaks inside a list are removed here so the later <br>-to-<p> pass
							// cannot turn them into paragraphs.
							parse.removeTag(i);
						}
					}
					else if (tag.startsWith("<UL"))
					{
						inList = true;
						parse.replaceTag(i,"<UL>");
					}
					else if (tag.startsWith("<LI"))
					{
						parse.replaceTag(i,"<LI>");
					}
					else if (tag.equals("<SUP>")) {
						// fixBodyTagsForSave recognises this name prefix and turns the anchor back
						// into a sup tag. The SUB branch does the same for sub.
						parse.replaceTag(i,"<A NAME=\"" + Str.getStr(STR_SUPERSCRIPT) + getRandomName(docRec) + "\"><FONT SIZE=\"1\" STYLE=\"font-size: 8pt\">");
					}

					else if (tag.equals("</SUP>"))
					{
						parse.replaceTag(i,"</FONT></A>");
					}

					else if (tag.equals("<SUB>"))
					{
						parse.replaceTag(i,"<A NAME=\"" + Str.getStr(STR_SUBSCRIPT) + getRandomName(docRec) + "\"><FONT SIZE=\"1\" STYLE=\"font-size: 8pt\">");
					}

					else if	(tag.equals("<ITP>")) {
						parse.replaceTag(i,"</P>");
					}

					else if (tag.equals("</SUB>"))
					{
						parse.replaceTag(i,"</font></a>");
					}

					else if (tag.startsWith("<IMG SRC=")) {
						String startImg = null;
						String imageFile = null;
						String end = null;
						String tempTag = null;
						tag = parse.getTag(i);
						startImg = "<IMG SRC=\"" + tempGraphicDir;
						/*** By striping it this way you leave the trailing double quote **/
						imageFile = tag.substring(tag.indexOf("\""),tag.indexOf("\"",tag.indexOf("\"")+1));
						end =	tag.substring(tag.indexOf("\"",tag.indexOf("\"")+1),tag.length());
						/*** remove any path information from the image ****/
						imageFile = imageFile.substring(imageFile.lastIndexOf("/")+1,imageFile.length());
						imageFile = Text.replaceAllStrInStr(imageFile,"\"",""); // remove the trailing double quote
						/** put together the new tag, pointing at the temp graphics directory *****/
						tempTag = startImg+imageFile.substring(imageFile.lastIndexOf(separator)+1,imageFile.length())+end;
						// Both cases of the placeholder written at save are removed, so the image
						// resolves to the temporary graphics directory.
						tempTag = Text.replaceAllStrInStr(tempTag,"###IMAGELOC###","");
						tempTag = Text.replaceAllStrInStr(tempTag,"###imageloc###","");
						parse.replaceTag(i,tempTag);
					}
				}

				retStr = parse.getHTMLString();
				parse.free();
				parse = null;
				System.gc();
				return retStr;
			}
			}  catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e);
			}
			return retStr;
	}

	/**
	 * This method does a quick round up of all the doclinks in a document
	 * and stores them in the document record.
	 *
	 * @param HTMLString	The string containing the HTML document that will
	 *							be placed into the word processor.
	 */

	protected static void assembleDocLinks(WordProcessorBean wp, DocumentDraft docRec, String HTMLString)
	{
		MainWindow.getInstance().setStatus(Str.getStr(STR_ASSEMBLING_LINKS));
		if (docRec != null) {
			WPEnumeration linkList;
			Vector docLinksVec = docRec.getDocumentLinks();
			if (docLinksVec != null) {
				linkList = ((WordProcessor)wp).enumerateLinks();
				String curLink = null;
				Link linkRec = null;
				if (linkList != null && linkList.hasMoreNames()) { // assemble the links
					// The list is rebuilt from the editor on every call, and an editor without
					// links empties it.
					docLinksVec.removeAllElements();
					while ( linkList.hasMoreNames() ) {
						linkRec = ((WordProcessor)wp).findLink(linkList.nextName());
						if ( linkRec != null ) {
							if ( !docHasLink(docLinksVec,linkRec) ) {
								DocumentLink docLinkRec = createDocLink(docRec,linkRec);
								if (docLinkRec != null)
								{
									docLinksVec.addElement(docLinkRec);
								}
							}
						}
					}
				} else {
					docLinksVec.removeAllElements();
				}
			} else {
				linkList = ((WordProcessor)wp).enumerateLinks();
				String curLink = null;
				Link linkRec = null;
				if ( linkList != null && linkList.hasMoreNames() ) { // assemble the links
					docLinksVec = new Vector(10,10);
					while ( linkList.hasMoreNames() ) {
						linkRec = ((WordProcessor)wp).findLink(linkList.nextName());
						if ( linkRec != null ) {
							/* createDocLink returns null when the destination is not a real doclink */
							DocumentLink docLinkRec = createDocLink(docRec,linkRec);
							if (docLinkRec != null)
							{
								docLinksVec.addElement(docLinkRec);
							}
						}
					}
				}

			}
			// When the document had no list and the editor has no links, this stores null.
			docRec.setDocumentLinks(docLinksVec);
 		}

		MainWindow.getInstance().setStatus(null);
	}

	/*
	 * Helper method to create the doclink object
	 */
	private static DocumentLink createDocLink(DocumentDraft document, Link linkRec)
	{
		String rtnName = "createDocLink";
		SQLMethod sql = new SQLMethod(1, rtnName, 5);
		DocumentLink retRec = null;

		if (sql != null)
		{
			try
			{

				String dest = linkRec.getDestination();
				// The id is the part before the first dot. A dot at index 0, or no dot at all,
				// gives no link.
				if (dest != null && dest.indexOf(".") > 0)
				{
					String docId = dest.substring(0, dest.indexOf("."));
					Statement stmt = sql.createStatement();
					// Only a prefix of 11 characters with a dash at index 4 is looked up. Any
					// other destination gives null.
					if (docId.length() == 11 && docId.indexOf("-") == 4)
					{
						// bind the document id instead of splicing it into the query
						PreparedStatement pstmt = stmt.getConnection().prepareStatement(
								"SELECT DOCIND, TITLE, DOCCLASSIND, LNDOCID FROM TIGRIS.DOCUMENTS WHERE LNDOCID = ? FOR FETCH ONLY");
						pstmt.setString(1, docId);
						ResultSet rs = pstmt.executeQuery();
						if (rs.next())
						{

							// The row gives the target's DOCIND and its trimmed TITLE. No row
							// gives null.
							retRec = new DocumentLink(document.getDocInd(), rs.getInt(1), rs.getString(2).trim());
						}
						else
						{
							retRec = null;
						}

						rs.close();
						pstmt.close();

					}
				}
			}
			catch(Exception e)
			{
				// Any failure rolls back, is logged and yields null.
				sql.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e);
			}
		}

		sql.close();
		return retRec;
	}

	/*
	 * Check to see if the vector contains the link already; always reports false.
	 */
	private static boolean docHasLink(Vector vec, Link linkRec)
	{
		return false;
	}

	/*
	 * This method collects the graphics of the word processor into the document's graphics list
	 */
	protected static void assembleGraphics(WordProcessorBean wp_PANE, DocumentDraft document)
	{
		WPEnumeration imageList = ((WordProcessor)wp_PANE).enumerateImages();
 		String imageName = null;
		WPImage wpImage = null;
 		DocumentGraphic imageRec = null;
		Vector graphicVec = document.getGraphics();
		String tempDir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR)+File.separator;

		if ( graphicVec != null ) {
			int length = graphicVec.size();
			// Every graphic already on the document gets status 0 and then 3 before the scan.
			// Images found in the editor are added as new records with status 2.
			for ( int i=0; i < length; i++ ) {
				((DocumentGraphic)graphicVec.elementAt(i)).updateRecStatus(PersistentRec.REC_NOCHANGE);
				((DocumentGraphic)graphicVec.elementAt(i)).updateRecStatus(PersistentRec.REC_DELETE);
			}
		}

		while ( imageList.hasMoreNames() ) {
			imageName = imageList.nextName();
			wpImage = ((WordProcessor)wp_PANE).findImage(imageName);
			if ( wpImage != null ) {
				String filename    = null;

				imageName = wpImage.getImageName();
				filename  = imageName.substring(imageName.lastIndexOf(File.separator)+1);

				// Stamped and doclink images are skipped, so they never become graphic records.
				if (notStampedGraphic(filename))
				{
					try
					{
						// strip the directory part from the path
						if ( imageName.indexOf("/") >= 0 ) {
							imageName = imageName.substring(imageName.lastIndexOf("/")+1,imageName.length());
						}
						if ( imageName.indexOf("\\") >= 0 ) {
							imageName = imageName.substring(imageName.lastIndexOf("\\")+1,imageName.length());
						}
					}
					catch(Exception e)
					{
						// strip the directory part from the path
						if ( imageName.indexOf("/") >= 0 ) {
							imageName = imageName.substring(imageName.lastIndexOf("/"),imageName.length());
						}
						if ( imageName.indexOf("\\") >= 0 ) {
							imageName = imageName.substring(imageName.lastIndexOf("\\"),imageName.length());
						}
					}

					LogSystem.log(LogSystem.LOG_INFORMATION,"Creating Graphic "+imageName);

					// A new GRAPHICIND counter value is drawn for each image, before the contains
					// check.
					imageRec = new DocumentGraphic(Counter.getCounter(LogSystem.getInstance(), "GRAPHICIND"), imageName);
					imageRec.updateRecStatus(PersistentRec.REC_INSERT);
					imageRec.setLocalFilename(tempDir+imageName);

					if ( graphicVec == null ) {
						graphicVec = new Vector(1);
					}

					if (!graphicVec.contains(imageRec))
					{
						graphicVec.addElement(imageRec);
					}
				}
			}
		}

		if (graphicVec != null)
		{
			document.setGraphics(graphicVec);
		}
	}

	public static String getDocBody(String htmlString) {
		int bodyTagIndex = 0, endBraceIndex = 0, startDocIndex = 0, stopDocIndex = 0;
		String retStr = htmlString;

		bodyTagIndex = retStr.indexOf("<BODY");

		// Only a <BODY tag past position 0 is unwrapped. Otherwise the string is returned without
		// the font wrapper. The input must not be null.
		if (bodyTagIndex > 0) {
			endBraceIndex = retStr.indexOf(">",bodyTagIndex);
			if (endBraceIndex > 0) {
				startDocIndex = endBraceIndex + 1;
				stopDocIndex = retStr.indexOf("</BODY");
				// A </BODY must follow the opening tag.
				retStr = retStr.substring(startDocIndex,stopDocIndex).trim();
			}
			retStr = defaultFontStr+retStr+"</font>";
		}

		return retStr;
	}


	/*
	 * This method does any final modifications to the html tags that
	 * are in the WPDocumentContent before they are put into
	 * the database.
	 *
	 * @param HTMLString	A String containing the entire document.
	 *
	 * @return a string containing all of the fixed parameters
	 */

	public static String fixBodyTagsForSave(String HTMLString)
	{
		int tagCount             = 0;
		int i                    = 0;
		String separator						= File.separator; // Platform independent separator
		Vector colWidthVec = new Vector(10,1);
		int colWidthNum = 0;
		HTMLParse htmlParse = null;
		HTMLTag tagRec = null;
		// This holds the caller's string, so if the loop throws, the input comes back unchanged,
		// without the new-window rewrite.
		String retStr									= HTMLString;
		String tagStr                    = null;
		String tempTag                   = null;
		int inTable											 = 0;
		int inSup												 = 0;
		int inSub												 = 0;
		int inPre                  			 = 0;
		int removeNextEndParagraph				 = 0;
		boolean error										 = false;
		boolean inParagraphFormat        = false;
		boolean inTableCenter						 = false;
		boolean inCenterFormat					 = false;

		try
		{
			// This runs on the raw string before parsing, so href="x_(newwin)" becomes href="x"
			// TARGET="new" inside the same tag.
			HTMLString = Text.replaceAllStrInStr(HTMLString,"_(newwin)\"","\" TARGET=\"new\"");
			htmlParse = new HTMLParse(HTMLString);
			while( i < htmlParse.tagCount() && !error) {
				tagStr = htmlParse.getTag(i);
				if ( tagStr != null ) {
					tagStr = tagStr.toUpperCase();
					/* Convert the style tags */
					if ( tagStr.indexOf("STYLE") >= 0 && tagStr.indexOf("FONT") >= 0 ) {
						tempTag = fixStyleFontTag(tagStr);
						if ( tempTag != null ) {
							htmlParse.replaceTag(i,tempTag);
							tempTag = null;
						}
					}

					else if (tagStr.indexOf("WPCOMMENT") >= 0) {
						htmlParse.removeTag(i);
					}

					/* </p> tags are turned into breaks */
					else if ( tagStr.equals("</P>") ) {
						try
						{
							// If reading either neighbour throws, the catch turns the tag into a
							// break.
							String nextTag = htmlParse.getTag(i+1).toUpperCase();
							String prevTag = htmlParse.getTag(i-1).toUpperCase();
							// This check comes first. Each CLASS paragraph removed in the <P
							// branch removes the next </P>, whatever surrounds it.
							if (removeNextEndParagraph > 0)
							{
								htmlParse.removeTag(i);
								removeNextEndParagraph--;
							}
							else if (
									(inTable > 0 && nextTag.indexOf("/TD") >= 0) )
							{
								htmlParse.removeTag(i);
							}
							else if (nextTag != null && (nextTag.indexOf("OL") >= 0 || nextTag.indexOf("UL") >= 0))
							{
								htmlParse.removeTag(i);
							}
							else if (prevTag != null && (prevTag.indexOf("OL") >= 0 || prevTag.indexOf("UL") >= 0))
							{
								htmlParse.removeTag(i);
							}
							else
							{
								htmlParse.replaceTag( i, "<br>" );
							}
						}
						catch(Exception e)
						{
							htmlParse.replaceTag( i, "<br>" );
						}
					}

					/* get rid of special paragraph tags */
					else if ( tagStr.startsWith("<P") ) {
						// Paragraphs without ALIGN are dropped. Centred ones inside a table are
						// dropped too, because the cell has already read CENTER from its text when
						// its TD was handled.
						if ( tagStr.indexOf("ALIGN") == -1 ) {
							htmlParse.removeTag(i);
						}
						else if (tagStr.indexOf("CENTER") >= 0 && inTable > 0)
						{
							htmlParse.removeTag(i);
						}

						else {
							if ( tagStr.indexOf("CLASS") >= 0 ) {
								htmlParse.removeTag(i);
								removeNextEndParagraph++;
							}
						}
					}
					/* Convert the sup/sub anchors back into sup/sub tags */
					else if ( tagStr.indexOf(Str.getStr(STR_SUPERSCRIPT)) >= 0 ) {
						tagStr = "<sup>";
						htmlParse.replaceTag(i,tagStr);
						htmlParse.removeTag(i+1); // remove the contents of the sup
						tagRec = htmlParse.getTagRec(i);
						inSup = tagRec.getTagNum();
					}

					else if ( tagStr.indexOf(Str.getStr(STR_SUBSCRIPT)) >= 0 ) {
						tagStr = "<sub>";
						htmlParse.replaceTag(i,tagStr);
						htmlParse.removeTag(i+1); // remove the contents of the sub
						tagRec = htmlParse.getTagRec(i);
						inSub = tagRec.getTagNum();
					}

					else if ( tagStr.equals("</FONT>") && (inSub > 0 || inSup > 0) ) {
						tempTag = htmlParse.getTag(i+1);
						if ( tempTag != null ) {
							tempTag = tempTag.toUpperCase();
							if ( tempTag.equals("</A>") ) {
								// inSub and inSup hold the tag numbers of the opening anchors. The
								// larger one was opened last, so it is the one this </FONT></A>
								// pair closes.
								if ( inSub > inSup ) {
									tempTag = "</sub>";
									inSub = 0;
								} else {
									tempTag = "</sup>";
									inSup = 0;
								}
								htmlParse.removeTag(i+1); // get rid of the </A>
								htmlParse.replaceTag(i,tempTag); // replace the </FONT> with the sup/sub tag
							}
						}
						tempTag = null;
					}

					else if (tagStr.startsWith("<IMG SRC=")) {
						String startImg = null;
						String imageFile = null;
						String end = null;
						startImg = "<IMG SRC=\"";
						/*** By striping it this way you leave the trailing double quote **/
						tagStr = htmlParse.getTag(i);
						imageFile = tagStr.substring(tagStr.indexOf("\""),tagStr.indexOf("\"",tagStr.indexOf("\"")+1));
						end = tagStr.substring(tagStr.indexOf("\"",tagStr.indexOf("\"")+1),tagStr.length());
						imageFile = imageFile.substring(imageFile.lastIndexOf("/")+1,imageFile.length()); // removing the leading "/"
						imageFile = Text.replaceAllStrInStr(imageFile,File.separator,"");
						if (!notStampedGraphic(imageFile))
						{
							tempTag = "<img src=\"###IMAGELOC###"+imageFile+"\">";
						}
						else
						{
							tempTag = startImg+"./"+imageFile.substring(imageFile.lastIndexOf(separator)+1,imageFile.length())+end;
						}
						htmlParse.replaceTag(i,tempTag);
						tempTag = null;
					}

					/* Convert the table tags */
					else if (tagStr.startsWith("<TABLE")) {
						inTable++;
						inCenterFormat = false;
						if ( tagStr.indexOf("CENTER") == -1 ) {
							// LEFT or RIGHT alignment is rewritten to CENTER only when the tag has
							// no CENTER.
							if ( tagStr.indexOf("LEFT") > 0 ) {
								tagStr = Text.replaceInStr(tagStr,"LEFT","CENTER");
								htmlParse.replaceTag(i,tagStr);
							}
							else if ( tagStr.indexOf("RIGHT") > 0 ) {
								tagStr = Text.replaceInStr(tagStr,"RIGHT","CENTER");
								htmlParse.replaceTag(i,tagStr);
							}
						}
						if ( tagStr.indexOf("COLS") >= 0 ) {
							// This removes the COLS="..." attribute, including its value and
							// closing quote.
							tagStr = tagStr.substring(0,tagStr.indexOf("COLS=\""))+
										 tagStr.substring(tagStr.indexOf("\"",tagStr.indexOf("COLS=\"")+6)+1,tagStr.length());
							htmlParse.replaceTag(i,tagStr);
						}

						// A nested table stops the pass. The method then returns null, and
						// createHTML skips the graphics and the generator prefix.
						if ( inTable > 1 ) { // nested tables are not supported
							GUISystem.printBox(STR_ERROR,STR_NO_NESTED_TABLES);
							error = true;
						}
					}

					else if ( tagStr.startsWith("</TABLE") ) {
						inTable--;

						// Column widths belong to the outermost table and are cleared when it
						// closes.
						if ( inTable == 0 ) {
							colWidthVec.removeAllElements();
							colWidthNum = 0;
						}
					}

					/* <COL> tag converts to the size of a <TD> tag */
					else if ( tagStr.startsWith("<COL") ) {
						// This keeps the tag text between "<COL" and ">" for convertWidth.
						String colString = tagStr.substring(4,tagStr.length()-1);
						colWidthVec.addElement(colString);
					}

					else if ( tagStr.startsWith("<TD") ) { // Add a width statement if available
						String cellStr = null;
						String tempStr = null;
						String newHtml = htmlParse.getHTMLString();
						boolean inCenter = false;

						// COL widths are used one per cell, in document order across every row.
						// They are reset only when the outermost table closes. Once they are used
						// up, cells get valign top instead.
						if ( colWidthVec.size() > colWidthNum ) {
							String colString = (String)colWidthVec.elementAt(colWidthNum);
							colString = convertWidth(colString);
							colWidthNum++;
							tempStr = "<td "+colString+" ";

							tempStr += tagStr.substring(3,tagStr.length());
							tagStr = tempStr;

						} else {
							tagStr = "<td valign=\"top\"" +
							tagStr.substring(3,tagStr.length());
						}

						tagRec = htmlParse.getTagRec(i);

						// The text from this cell's start to the next "/TD" decides the alignment.
						// CENTER in either case gives a centred cell, and neither CENTER nor RIGHT
						// gives a left one.
						cellStr = newHtml.substring(tagRec.getCharPos());
						// look for the next /td
						if ( cellStr.indexOf("/TD") >= 0 ) {
							cellStr = cellStr.substring(0,cellStr.indexOf("/TD"));
						} else if ( cellStr.indexOf("/td") >= 0 ) {
							cellStr = cellStr.substring(0,cellStr.indexOf("/td"));
						} else {
							cellStr = null;
						}

						if ( cellStr != null) {
							/* looks for a center format in the cell */
							if ( cellStr.indexOf("CENTER") < 0 && cellStr.indexOf("center") < 0 ) {
								/* looks for a right format in the cell */
								if ( cellStr.indexOf("RIGHT") == -1) {
									htmlParse.replaceTag(i,"<td VALIGN = \"TOP\" ALIGN=\"LEFT\" "+
									tagStr.substring(4,tagStr.length()));
								}
							}
							else {
								htmlParse.replaceTag(i,"<td VALIGN = \"TOP\" ALIGN=\"CENTER\" "+
								tagStr.substring(4,tagStr.length()));
							}
						}
					}

					else if (tagStr.indexOf("<LI") >= 0) {
						htmlParse.replaceTag(i,"<LI>");
					}

					else if (tagStr.startsWith("<A HREF")) {
						int k = i + 1;
						String tempStr = htmlParse.getTag(i);
						boolean found = tempStr.startsWith("</A") ||
														tempStr.startsWith("</a");

						// Double-escaped ampersands are replaced before single ones, so
						// "&AMP;AMP;" becomes "&" rather than "&AMP;".
						tempStr = Text.replaceAllStrInStr(tempStr,"&AMP;AMP;","&");
						tempStr = Text.replaceAllStrInStr(tempStr,"&AMP;","&");
						tempStr = Text.replaceAllStrInStr(tempStr,"&amp;amp;","&");
						tempStr = Text.replaceAllStrInStr(tempStr,"&amp;","&");

						if (tempStr.indexOf("WP_PART") >= 0)
						{
							tempStr = takeOutWPPart(tempStr);
						}
						htmlParse.replaceTag(i,tempStr);

						/* Look for the associated end tag */
						while( !found && k < htmlParse.tagCount()) {
							tempStr = htmlParse.getTag(k).toUpperCase();
							found = tempStr.startsWith("</A");
							if (!found) {
								k++;
							}
						}

						/* Drop anchors that are empty, or that are WP_PART anchors other than the first part */
						if (found) {
							int hrefLength = tagStr.length();
							int startIndex = htmlParse.getTagRec(i).getCharPos();
							int startEndIndex  = htmlParse.getTagRec(k).getCharPos();
							// The anchor and its end tag are removed when nothing lies between
							// them, or when it is a WP_PART anchor that is not the first part
							// ("1OF").
							if (startIndex+hrefLength+2 == startEndIndex || tagStr.indexOf("WP_PART") >= 0 && tagStr.indexOf("1OF") == -1) {
								htmlParse.removeTag(i);
								htmlParse.removeTag(k);
							}
						}
					}
				}
				i++;
			} // while loop

			if (!error)
			{
				retStr = htmlParse.getHTMLString();
				retStr = Text.replaceAllStrInStr(retStr,"_<IMG","<IMG"); // gets rid of the graphics anchoring code
				retStr = Text.replaceAllStrInStr(retStr,"</BR>","");
				retStr = Text.replaceAllStrInStr(retStr,"</br>","");
				retStr = Text.replaceAllStrInStr(retStr,"</HR>","");
				retStr = Text.replaceAllStrInStr(retStr,"</hr>","");
				retStr = Text.replaceAllStrInStr(retStr,"</IMG>","");
				retStr = Text.replaceAllStrInStr(retStr,"</img>","");
				retStr = Text.replaceAllStrInStr(retStr,"<font>","");
				retStr = Text.replaceAllStrInStr(retStr,"<FONT>","");
			}
			else
			{
				retStr = null;
			}
			htmlParse.free();

		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		return retStr;
	}

	private static String fixStyleFontTag(String tagStr) {
		String retStr = null;
		int sIndex = tagStr.indexOf("STYLE");
		if ( sIndex >= 0 ) {
			sIndex = tagStr.indexOf("\"",sIndex);
			if ( sIndex >= 0 ) {
				int eIndex = tagStr.indexOf("\"",sIndex+1);
				// The 12 skips the opening quote and an 11-character property prefix, and eIndex-2
				// drops a two-letter unit, so STYLE="FONT-SIZE: 10PT" yields "10". Only 10, 12 and
				// 14 map to a font size. Any other size returns null, and the caller then leaves
				// the tag as it is. Text that does not parse counts as 12.
				sIndex += 12;
				if ( eIndex >= 0 ) {
					String paramStr = null;
					int fontSize = 12; // default
					paramStr = tagStr.substring(sIndex,eIndex-2);
					try {
						fontSize = (new Integer(paramStr)).intValue();
					} catch (Exception e) { }
					switch (fontSize) {
						case 10: retStr = "<font size=2>";
										 break;
						case 12: retStr = "<font size=3>";
										 break;
						case 14: retStr = "<font size=4>";
										 break;
					}
				}
			}
		}
		return retStr;
	}

	/**
	 * This method builds a name for an <A> tag from the document
	 * index and today's date.
	 *
	 * @param docRec
	 * @return	returns the name string
	 */

	protected static String getRandomName(DocumentDraft docRec)
	{
		String retStr = null;

		// The name is the document index plus today's date with dots and dashes removed. Every
		// anchor of one document made on the same day therefore gets the same name. Without a
		// document, only the date is used.
		retStr = (new CDate(CDate.DATE_STAMP)).today();
		retStr = Text.replaceAllStrInStr(retStr,".","");
		retStr = Text.replaceAllStrInStr(retStr,"-","");
		if (docRec != null)
		{
			retStr = docRec.getDocInd()+"_"+retStr;
		}
		return retStr;
	}

	private static String convertWidth(String widthTag) {
		String retTag = "";

		if ( widthTag != null && widthTag.length() > 5 ) {
			int index = widthTag.indexOf("\"")+1;
			// Drops the character before the closing quote, so a COL tag read as ` WIDTH="50%"`
			// gives "50", and 50/100*624 gives WIDTH="312". A value that is not a number throws,
			// which ends the whole save pass.
			String numStr = widthTag.substring(index,widthTag.indexOf("\"",index)-1);
			double width = (new Double(numStr)).doubleValue();
			//width = table width * ( percentage )
			width = width/100;
			width = width *624;
			retTag = "WIDTH=\""+(new Double(width)).intValue()+"\"";
		}

		return retTag;
	}

	// Remove the WP_PART part of the tag
	private static String takeOutWPPart(String tag)
	{
		try
		{
			String tempStr = tag;
			int startIndex = tag.indexOf("WP_PART");
			// This cuts from WP_PART through the last double quote in the tag. On any failure the
			// tag is returned unchanged.
			int stopIndex = tag.lastIndexOf("\"");
			tag = tag.substring(0,startIndex)+tempStr.substring(stopIndex+1, tempStr.length());
		}
		catch(Exception e)
		{
		}

		return tag;
	}

	/**
	 * Graphics whose name contains doclink must not be treated as other graphics.
	 * Graphics that are listed in StampedGraphicFactory are also excluded.
	 *
	 * @param name the name of the graphic to test
	 * @return the boolean test
	 */

	public static boolean notStampedGraphic(String name)
	{
		boolean rc = true;
		// The match on "doclink" is case-sensitive. The name must not be null.
		if (name.indexOf("doclink") >= 0 || StampedGraphicFactory.containsImage(name))
		{
			rc = false;
		}
		return rc;
	}

}
