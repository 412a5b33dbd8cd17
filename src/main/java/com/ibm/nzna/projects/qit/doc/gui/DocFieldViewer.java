/*
 * A Swing component that draws one field, or one group of related fields, of a DocRec and sizes
 * itself to fit that content. setDocRec registers the viewer as the record's field listener and
 * then calls setFieldId, which sets a base preferred height and calls fieldChanged. fieldChanged
 * uses isField to decide whether a changed field concerns this viewer; if it does, it rebuilds the
 * wrapped text lines, the title and the height, then revalidates the parent. paintComponent
 * branches on fieldId, either drawing those wrapped lines or calling a paint helper that draws
 * label/value rows spaced by rowHeight. The constructor must set fontHeight before setFieldId
 * runs, because most height formulas multiply by it.
 */
package com.ibm.nzna.projects.qit.doc.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FieldListener;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.LocaleRec;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.DocFileRec;
import com.ibm.nzna.projects.qit.doc.DocLinkRec;
import com.ibm.nzna.projects.qit.doc.DocPropertyRec;
import com.ibm.nzna.projects.qit.doc.DocRec;
import com.ibm.nzna.projects.qit.doc.PublishingTagsRec;
import com.ibm.nzna.projects.qit.gui.ViewerUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JComponent;

//**
//
//	A component that will display a doc field
//
//**
public class DocFieldViewer extends JComponent implements AppConst,DocConst,FieldListener {
	private static final Color lightBlue					= new Color(128, 128, 192);
	private static final Color lightGray					= new Color(224, 224, 224);
	/**
	 * Colour used for every value string and for the wrapped text lines.
	 */
	private static final Color valueColor					= new Color(0, 0, 150);
	/**
	 * Returned as both preferred and minimum size while hidden, so a layout gives this viewer no
	 * space.
	 */
	private static final Dimension noShowSize				= new Dimension(0, 0);

	/**
	 * Default height from getSSDHeight when the record has no attachment vector.
	 */
	private static final int originalHeight					= 100;
	/**
	 * Baseline of the first row drawn by each paint helper, leaving room for the title above it.
	 */
	private static final int infoY							= 34;
	/**
	 * Line width passed to Text.formatStringLineBreaks for most text fields; the title field 2
	 * wraps at 50 instead.
	 */
	private static final int WORD_BREAK_COUNT				= 78;

	/**
	 * Selects what is shown: a single record field id, or one of the grouped ids such as 1001,
	 * 1003, 1004, 1009, 1011 or 1012 that draw several fields.
	 */
	private int fieldId					= 0;
	private DocRec docRec				= null;
	/**
	 * Wrapped lines built in fieldChanged and drawn by ViewerUtil.paintMultiLine; stays null until
	 * a text case fills it.
	 */
	private String[] strArray			= null;
	private JComponent previewPane		= null;
	private String title				= "";
	/**
	 * Pixel height of one label/value row; the base heights in setFieldId and the link and
	 * attachment heights are multiples of it.
	 */
	private int rowHeight				= 18;
	/**
	 * Line height of textFont, set in the constructor; setFieldId replaces it with the
	 * largeTitleFont height for field 2.
	 */
	private int fontHeight				= 0;
	/**
	 * Mutable, and getPreferredSize returns this same object, so every height change is seen by
	 * the caller's reference.
	 */
	private Dimension prefSize			= new Dimension(250, 110);
	private boolean showing				= true;
//*********************************************************************************************************
	public void free() {
		// Stops the record from calling back into this viewer; with docRec null, paintComponent
		// then draws only the children.
		if (docRec != null) {
			docRec.removeFieldListener(this);
		}
		docRec								= null;
		strArray							= null;
		title								= null;
	}
//*********************************************************************************************************
	public void setDocRec(DocRec rec) {
		// Unregister from the old record first, so a replaced record no longer drives this viewer.
		if (docRec != null) {
			docRec.removeFieldListener(this);
			docRec							= null;
		}
		docRec								= rec;
		if (docRec != null) {
			docRec.addFieldListener(this);
		}
		// Re-applying the current id recomputes the height and content against the new record.
		setFieldId(fieldId);
	}
//*********************************************************************************************************
	public void setFieldId(int id) {
		fieldId								= id;

		// Sets a starting height before fieldChanged refines it; ids not listed keep the previous
		// height, which is 110 at first.
		switch (fieldId) {
		case 2: {
			FontMetrics metrics				= null;

			// The title field is drawn in largeTitleFont, so its line height must come from that
			// font's metrics.
			metrics							= Toolkit.getDefaultToolkit().getFontMetrics(FontSystem.largeTitleFont);

			fontHeight						= metrics.getMaxAscent() + metrics.getMaxDescent();
			prefSize.height					= 26;
			break;
		}
		case 41:
		case 68:
		case 1012: {
			prefSize.height					= 21;
			break;
		}
		case 57: {
			prefSize.height					= 21;
			break;
		}
		case 1001: {
			// Five rows plus header space: 5 * 18 + 25 = 115 pixels.
			prefSize.height					= (5 * rowHeight) + 25;
			break;
		}
		case 1003: {
			// The general group draws seven rows: 7 * 18 + 25 = 151 pixels.
			prefSize.height					= (7 * rowHeight) + 25;
			break;
		}
		case 1004: {
			prefSize.height					= (5 * rowHeight) + 25;
			break;
		}
		case 1011: {
			prefSize.height					= (5 * rowHeight) + 25;
			break;
		}
		}

		// Passes the viewer's own id, which isField accepts through its default branch, so the
		// content is built at once.
		fieldChanged(docRec, fieldId);
	}
//*********************************************************************************************************
	public boolean isField(int fid) {
		// Maps a changed record field to whether this viewer must refresh, since grouped viewers
		// show several fields. For example, a change to field 27 returns true only when fieldId is
		// 1011, and a change to field 16 only when it is 1003.
		int compare							= 0;
		boolean ans							= false;

		switch (fid) {
		case 3:
		case 6:
		case 7:
		case 15:
		case 16:
		case 31: {
			ans								= (fieldId == 1003);
			break;
		}
		case 12: {
			ans								= (fieldId == 57);
			break;
		}
		case 13: {
			ans								= (fieldId == 1004);
			break;
		}
		case 14:
		case 29: {
			ans								= (fieldId == 1012);
			break;
		}
		case 22:
		case 23: {
			ans								= (fieldId == 1009);
			break;
		}
		case 26:
		case 27:
		case 28:
		case 33:
		case 34: {
			ans								= (1011 == fieldId);
			break;
		}
		case 32: {
			// A change to field 32 refreshes both the plain comments viewer and the viewer for
			// field 67.
			ans								= ((67 == fieldId) || (32 == fieldId));
			break;
		}
		default: {
			// Any other field matches only a viewer showing exactly that id.
			ans								= (fid == fieldId);
			break;
		}
		}

		return (ans);
	}
//*********************************************************************************************************
	public void setShowing(boolean st) {

		showing								= st;
		// Only marks the layout invalid; the parent still has to be revalidated before the new
		// size takes effect.
		invalidate();
	}
//*********************************************************************************************************
	public Dimension getPreferredSize() {

		if (showing) {
			return(prefSize);
		} else {
			return(noShowSize);
		}
	}
//*********************************************************************************************************
	public Dimension getMinimumSize(){
		// Matches the preferred size so a layout cannot squeeze the viewer below its content
		// height.
		if (showing) {
			return(prefSize);
		} else {
			return(noShowSize);
		}
	}
//*********************************************************************************************************
	public void fieldChanged(Object src, int fieldId) {

		/** dynamically add/remove the InfoPanel - these are first since the DocFieldViewer prefsize might
		   change **/
		if (fieldId == 16) {
			// Field 16 decides whether the SSD group and the attachment list appear at all, using
			// the record's getSSD and canAttachFiles flags. This check runs before the content is
			// rebuilt because it can change the viewer's size.
			if (this.fieldId == 1011) {
				setShowing(docRec.getSSD());
			}
			if (this.fieldId == 41) {
				setShowing(docRec.canAttachFiles());
			}
		}
		// The fieldId parameter shadows the field, so the match uses the changed field, while the
		// switch below uses this.fieldId.
		if ((src != null) && isField(fieldId)) {
			try {
				// The record that raised the change becomes the record this viewer reads and
				// paints.
				docRec							= (DocRec)src;

				/** get the description of the field **/
				title							= docRec.getFieldDescription(fieldId);

				switch (this.fieldId) {
				case 2: {
					// Wraps at 50 characters; height is lines times the large font height plus 5,
					// so 2 lines at a 20 px font give 45.
					strArray					= Text.formatStringLineBreaks((String)docRec.getFieldData(2), 50);
					prefSize.height				= (strArray.length * fontHeight) + 5;
					break;
				}
				case 17: {
					strArray					= Text.formatStringLineBreaks(docRec.getAllCategories(), WORD_BREAK_COUNT);
					// Adds two lines of room for the title; 3 wrapped lines at a 15 px font give
					// 15 * 5 = 75.
					prefSize.height				= fontHeight * (strArray.length + 2);
					break;
				}
				case 24: {
					LocaleRec locRec		= null;

					locRec						= (LocaleRec)docRec.getFieldData(24);

					// With no locale record, one placeholder string is shown at a fixed height of
					// 40.
					if (locRec == null) {
						prefSize.height			= 40;
						strArray				= new String[1];

						strArray[0]				= Str.getStr(198);
					} else {
						strArray				= Text.formatStringLineBreaks(locRec.getLocaleList(), WORD_BREAK_COUNT);

						prefSize.height				= fontHeight * (strArray.length + 2);
					}
					break;
				}
				case 26:
				case 1011: {
					// The SSD group reads its intro text from property field 26 and shows "-" when
					// that is absent.
					title						= Str.getStr(292);
					if (docRec.getFieldData(26) != null) {
						strArray			= Text.formatStringLineBreaks(((DocPropertyRec)docRec.getFieldData(26)).value, WORD_BREAK_COUNT);
					} else {
						strArray			= new String[1];

						strArray[0]			= "-";
					}
					// The five extra rows hold the intro header and the four label/value pairs
					// drawn by paintSSDInfo; 1 line at 15 px gives 15 * 3 + 18 * 5 = 135.
					prefSize.height				= (fontHeight * (strArray.length + 2)) + (rowHeight * 5);
					break;
				}
				case 32: {
					// Shows the original comments, then the added comments on the next line; a
					// null part becomes empty so the text never reads "null".
					String comments			= docRec.getOriginalComments();
					String addComm			= (String)docRec.getFieldData(32);

					if (comments == null) {
						comments				= "";
					}
					if (addComm == null) {
						addComm					= "";
					}
					strArray					= Text.formatStringLineBreaks((comments + "\n" + addComm), WORD_BREAK_COUNT);

					prefSize.height				= fontHeight * (strArray.length + 2);
					break;
				}
				case 41: {
					// The attachment list grows by one row per valid file; see getSSDHeight.
					prefSize.height				= getSSDHeight();

					break;
				}
				case 57: {
					strArray					= Text.formatStringLineBreaks(((PublishingTagsRec)docRec.getFieldData(57)).eMailComments, WORD_BREAK_COUNT);

					prefSize.height				= fontHeight * (strArray.length + 2);
					break;
				}
				case 67: {
					// With no value, "-" is shown at three line heights; otherwise the height is
					// lines times fontHeight plus 15.
					if (docRec.getFieldData(67) != null) {
						strArray			= Text.formatStringLineBreaks((String)docRec.getFieldData(67), WORD_BREAK_COUNT);

						prefSize.height		= (strArray.length * fontHeight) + 15;
					} else {
						strArray			= new String[1];

						strArray[0]			= "-";

						prefSize.height		= fontHeight * 3;
					}

					break;
				}
				case 68: {
					strArray					= Text.formatStringLineBreaks((String)docRec.getFieldData(68), WORD_BREAK_COUNT);
					prefSize.height				= fontHeight * (strArray.length + 2);
					break;
				}
				case 1001: {
					// Grouped views 1001, 1003 and 1004 only set their title here; their height
					// comes from setFieldId and paint reads the record directly.
					title						= Str.getStr(263);
					break;
				}
				case 1003: {
					title						= Str.getStr(279);
					break;
				}
				case 1004: {
					title						= Str.getStr(268);
					break;
				}
				case 1009: {
					// Product text comes from the record's createProductStr rather than from a
					// single field.
					strArray					= Text.formatStringLineBreaks(docRec.createProductStr(), WORD_BREAK_COUNT);
					prefSize.height				= fontHeight * (strArray.length + 2);
					title						= Str.getStr(299);
					break;
				}
				case 1012: {
					// Link height depends on how many links exist; see getDocLinksHeight.
					prefSize.height				= getDocLinksHeight();
					title						= Str.getStr(295);
					break;
				}
				}

				/** for any field info automatically repaint the preview pane **/
				try {
					// Invalidating and then revalidating the parent makes the layout read the new
					// preferred size before the repaint.
					invalidate();

					// The parent is cast to JComponent; a failing cast is logged by the inner
					// catch and the repaint is skipped.
					previewPane					= (JComponent)getParent();
					if (previewPane != null) {
						previewPane.revalidate();
						repaint();
					}
				} catch (Exception sube) {
					LogSystem.log(1, sube, false);
				}
			} catch (Exception excep) {
				// Any failure while rebuilding content is logged and does not reach the caller.
				LogSystem.log(1, excep, false);
			}
		}
	}
//*********************************************************************************************************
	/** repaint the whole of the form **/
	public void paintComponent(Graphics g) {
		if (docRec != null) {
			Dimension size					= null;

			/** get the size of the component **/
			size							= getSize();
			// Shrinks the drawing area by 2 px each way to leave a margin at the right and bottom
			// edges.
			size.width						-= 2;
			size.height						-= 2;

			/** fill in the background and draw an empty box **/
			g.setColor(Color.white);
			// The white background is inset 3 px from the left and 6 px narrower than the reduced
			// width.
			g.fillRect(3, 3, (size.width - 6), size.height );
			// The title field draws no header; its text is the heading itself.
			if ((fieldId != 2) && (title != null)){
				ViewerUtil.paintTitle(g, size, title);
			}

			/** paint the appropriate info field **/
			switch (fieldId) {
			// Plain text fields draw the lines that fieldChanged prepared.
			case 17:
			case 24:
			case 32:
			case 57:
			case 67:
			case 68:
			case 1009: {
				g.setColor(valueColor);
				g.setFont(FontSystem.textFont);
				if (strArray != null) {
					ViewerUtil.paintMultiLine(g, size, fontHeight, strArray);
				}
				break;
			}
			case 2: {
				int x			= 0;

				g.setColor(Color.black);
				g.setFont(FontSystem.largeTitleFont);

				/** tile the logo down the left side **/
				while (x < prefSize.height) {
					g.drawImage(ImageSystem.getImageIcon(this, 36).getImage(), 0, x, this);
					x			+= 50;
				}

				ViewerUtil.paintMultiLine(20, g, size, fontHeight, strArray);
				break;
			}
			case 41: {
				paintFileAttachments(g, size);
				break;
			}
			case 1001: {
				paintDatabaseInfo(g, size);
				break;
			}
			case 1003: {
				paintGeneralInfo(g, size);
				break;
			}
			case 1004: {
				paintPublishingTags(g, size);
				break;
			}
			case 1011: {
				paintSSDInfo(g, size);
				break;
			}
			case 1012: {
				paintDocLinks(g, size);
				break;
			}
			}
		}

		// Children are painted even when no record is set.
		paintChildren(g);
	}
//*********************************************************************************************************
	private int getDocLinksHeight() {
		// Six rows plus 40 px cover both section headers and their column headings. With 2 live
		// links and 1 predecessor: 6 * 18 + 40 + 3 * 18 = 202.
		int ans					= (6 * rowHeight) + 40;

		try {
			if (docRec != null) {
				Vector linkVec		= (Vector)docRec.getFieldData(44);
				Vector predLinkVec	= (Vector)docRec.getFieldData(58);

				if (linkVec != null) {
					int i			= 0;
					int count		= linkVec.size();

					/** get the number of new links that aren't being deleted **/
					while (i < count) {
						// Links with status 3 are not counted; paintDocLinks skips the same links,
						// so height and drawing agree.
						if (((DocLinkRec)linkVec.elementAt(i++)).getRecStatus() != 3) {
							ans		+= rowHeight;
						}
					}
				}
				if (predLinkVec != null) {
					int count		= predLinkVec.size();

					ans				+= rowHeight * count;
				}
			}
		} catch (Exception excep) {}

		return(ans);
	}
//*********************************************************************************************************
	private int getSSDHeight() {
		// Starts at 100 when there is no attachment vector; with a vector it restarts at 50 and
		// adds one row per valid file, so 3 valid files give 50 + 3 * 18 = 104.
		int ans					= originalHeight;

		if (docRec != null) {
			Vector vec			= (Vector)docRec.getFieldData(41);

			if (vec != null) {
				int i			= 0;
				int count		= vec.size();

				ans				= 50;

				while (i < count) {
					if (((DocFileRec)vec.elementAt(i++)).valid()) {
						ans		+= rowHeight;
					}
				}
			}
		}

		return(ans);
	}
//*********************************************************************************************************
	/** paint the general document information **/
	private void paintDatabaseInfo(Graphics g, Dimension size) {

		// Rows start at x 8 and infoY, with a 130 px label column.
		int xPos			= 8;
		int yPos			= infoY;

		ViewerUtil.drawDescriptValuePair(g, Str.getStr(454), String.valueOf(docRec.getExistingDocInd()), 
											130, xPos, yPos, FontSystem.textFont, valueColor );
		yPos				+= rowHeight;
		ViewerUtil.drawDescriptValuePair(g, Str.getStr(264), String.valueOf(docRec.getDocInd()), 
											130, xPos, yPos, FontSystem.textFont, valueColor);
		yPos				+= rowHeight;
		// Uses the label "Not Assigned" when field 55 has no description.
		if (docRec.getFieldDescription(55) != null){
			ViewerUtil.drawDescriptValuePair(g, docRec.getFieldDescription(55), docRec.getFieldData(
											55), 130, xPos, yPos, FontSystem.textFont, valueColor);
		} else {
			ViewerUtil.drawDescriptValuePair(g, "Not Assigned", docRec.getFieldData(
											55), 130, xPos, yPos, FontSystem.textFont, valueColor);
		}
		yPos				+= rowHeight;
		ViewerUtil.drawDescriptValuePair(g, docRec.getFieldDescription(53), docRec.getFieldData(
											62), 130, xPos, yPos, FontSystem.textFont, valueColor );
		yPos				+= rowHeight;
		ViewerUtil.drawDescriptValuePair(g, docRec.getFieldDescription(54), docRec.getPrettyChangedTime(), 
											130, xPos, yPos, FontSystem.textFont, valueColor);
	}
//*********************************************************************************************************
	/** paint the general information fields for the document **/
	private void paintGeneralInfo(Graphics g, Dimension size) {

		// Seven rows with a wider 190 px label column.
		int xPos								= 8;
		int yPos								= infoY;

		/** paint the list of readable field descriptions **/
		ViewerUtil.drawDescriptValuePair(g, docRec.getFieldDescription(16), docRec.getFieldData(
											16), 190, xPos, yPos, FontSystem.textFont, valueColor );
		yPos				+= rowHeight;
		ViewerUtil.drawDescriptValuePair(g, docRec.getFieldDescription(15), docRec.getFieldData(
											15), 190, xPos, yPos, FontSystem.textFont, valueColor);
		yPos				+= rowHeight;
		ViewerUtil.drawDescriptValuePair(g, docRec.getFieldDescription(7), docRec.getFieldData(
											7), 190, xPos, yPos, FontSystem.textFont, valueColor );
		yPos				+= rowHeight;
		ViewerUtil.drawDescriptValuePair(g, docRec.getFieldDescription(31), docRec.getFieldData(
											31), 190, xPos, yPos, FontSystem.textFont, valueColor);
		yPos				+= rowHeight;
		ViewerUtil.drawDescriptValuePair(g, docRec.getFieldDescription(3), docRec.getFieldData(
											59), 190, xPos, yPos, FontSystem.textFont, valueColor );
		yPos				+= rowHeight;
		ViewerUtil.drawDescriptValuePair(g, docRec.getFieldDescription(6), docRec.getFieldData(
											60), 190, xPos, yPos, FontSystem.textFont, valueColor);
		yPos				+= rowHeight;
		ViewerUtil.drawDescriptValuePair(g, docRec.getFieldDescription(56), docRec.getFieldData(
											56), 190, xPos, yPos, FontSystem.textFont, valueColor);
		yPos				+= rowHeight;
	}
//*********************************************************************************************************
	/** paint the fields in the publishing tags table **/
	private void paintPublishingTags(Graphics g, Dimension size) {

		// Nothing is drawn when the record has no publishing tags.
		PublishingTagsRec rec				= (PublishingTagsRec)docRec.getFieldData(13);
		int xPos							= 8;
		int yPos							= infoY;

		if (rec != null) {
			/** get the description fields from the datatable record **/
			ViewerUtil.drawDescriptValuePair(g, Str.getStr(270), ViewerUtil.yesNoFromBool(rec.webable),
											130, xPos, yPos, FontSystem.textFont, valueColor);
			yPos				+= rowHeight;
			ViewerUtil.drawDescriptValuePair(g, Str.getStr(271), ViewerUtil.yesNoFromBool(rec.webOnly),
											130, xPos, yPos, FontSystem.textFont, valueColor );
			yPos				+= rowHeight;
			ViewerUtil.drawDescriptValuePair(g, Str.getStr(272), ViewerUtil.yesNoFromBool(rec.faxable),
											130, xPos, yPos, FontSystem.textFont, valueColor);
			yPos				+= rowHeight;
			ViewerUtil.drawDescriptValuePair(g, Str.getStr(273), ViewerUtil.yesNoFromBool(rec.knowledgeBase),
											130, xPos, yPos, FontSystem.textFont, valueColor);
			yPos				+= rowHeight;
			ViewerUtil.drawDescriptValuePair(g, Str.getStr(274), ViewerUtil.yesNoFromBool(rec.faq),
											130, xPos, yPos, FontSystem.textFont, valueColor );
			yPos				+= rowHeight;

			/** need to move to the other half of the panel **/
			xPos				= 200;
			yPos				= infoY;

			ViewerUtil.drawDescriptValuePair(g, Str.getStr(275), ViewerUtil.yesNoFromBool(rec.hotFlash),
											130, xPos, yPos, FontSystem.textFont, valueColor );
			yPos				+= rowHeight;
			ViewerUtil.drawDescriptValuePair(g, Str.getStr(276), rec.flashDate,
											130, xPos, yPos, FontSystem.textFont, valueColor );
			yPos				+= rowHeight;
			ViewerUtil.drawDescriptValuePair(g, Str.getStr(277), ViewerUtil.yesNoFromBool(rec.eMailable),
											130, xPos, yPos, FontSystem.textFont, valueColor);
			yPos				+= rowHeight;
			ViewerUtil.drawDescriptValuePair(g, Str.getStr(280), rec.eMailableDate,
											130, xPos, yPos, FontSystem.textFont, valueColor );
			yPos				+= rowHeight;
			ViewerUtil.drawDescriptValuePair(g, Str.getStr(278), String.valueOf(rec.monthsToReview),
											130, xPos, yPos, FontSystem.textFont, valueColor );
			yPos				+= rowHeight;
		}
	}
//*********************************************************************************************************
	private void paintDocLinks(Graphics g, Dimension size) {

		int xPos						= 8;
		int yPos						= infoY;
		Vector linkVec					= (Vector)docRec.getFieldData(44);
		Vector predLinkVec				= (Vector)docRec.getFieldData(58);
		Color oldColor					= null;
		// The original clip is saved so that each column's narrowed clip can be undone before the
		// next column is drawn.
		Rectangle cliprect				= (Rectangle)g.getClip();

		/***************************************************************************************/
		/** write out the titles **/
		g.setFont(FontSystem.smallTitleFont);
		g.setColor(Color.black);
		// Header for the first list, then the index and title column headings, underlined 4 px
		// below the baseline.
		g.drawString(Str.getStr(296), xPos, yPos);
		/** draw one row down **/
		yPos				+= rowHeight;
		g.drawString(Str.getStr(455), xPos, yPos);
		g.drawString(Str.getStr(318), xPos + 90, yPos);

		g.drawLine(xPos, yPos + 4, size.width - 4, yPos + 4);
		yPos						+= 3 + rowHeight;

		g.setFont(FontSystem.textFont);
		g.setColor(valueColor);

		if ((linkVec != null) && (linkVec.size() > 0)) {
			int i							= 0;
			int count						= linkVec.size();

			while (i < count) {
				DocLinkRec rec							= (DocLinkRec)linkVec.elementAt(i++);

				// Links with status 3 are skipped, matching getDocLinksHeight.
				if ((rec != null) && (rec.getRecStatus() != 3)) {

					/** draw out the doc index and title descriptions **/
					g.clipRect(0, 0, 90, size.height);

					g.drawString(String.valueOf(rec.docInd), xPos, yPos);

					g.setClip(cliprect);
					// Restore first, then narrow to the right margin, because clipRect cannot
					// widen an already narrowed clip.
					g.clipRect(0, 0, size.width - 4, size.height);

					g.drawString(String.valueOf(rec.title), xPos + 90, yPos);

					yPos					+= rowHeight;

					g.setClip(cliprect);
				}
			}
		}

		// Gap before the predecessor section: 1 + 18 / 2 + 5 = 15 px.
		yPos++;

		yPos						+= rowHeight / 2;
		yPos						+= 5;

		g.setFont(FontSystem.smallTitleFont);
		g.setColor(Color.black);
		g.drawString(Str.getStr(297), xPos, yPos);
		/** draw one row down **/
		yPos				+= rowHeight;
		g.drawString(Str.getStr(455), xPos, yPos);
		g.drawString(Str.getStr(318), xPos + 90, yPos);

		g.drawLine(xPos, yPos + 4, size.width - 4, yPos + 4);
		yPos						+= 3 + rowHeight;

		g.setFont(FontSystem.textFont);
		g.setColor(valueColor);

		if ((predLinkVec != null) && (predLinkVec.size() > 0)) {
			int i							= 0;
			int count						= predLinkVec.size();

			while (i < count) {
				DocLinkRec rec							= (DocLinkRec)predLinkVec.elementAt(i++);

				/** draw out the doc index and title descriptions **/
				g.clipRect(0, 0, 90, size.height);

				g.drawString(String.valueOf(rec.docInd), xPos, yPos);

				g.setClip(cliprect);
				g.clipRect(0, 0, size.width - 4, size.height);

				g.drawString(String.valueOf(rec.title), xPos + 90, yPos);

				yPos					+= rowHeight;

				g.setClip(cliprect);
			}
		}
	}
//*********************************************************************************************************
	/** paint the complete SSD information set **/
	private void paintSSDInfo(Graphics g, Dimension size) {

		String fileStr			= "";

		int xPos				= 8;
		int yPos				= infoY;

		// Property 3 supplies the value shown beside field 28's label; it stays empty when the
		// property is missing.
		DocPropertyRec propRec	= docRec.getProperty(3);

		String typeStr			= "";

		if (propRec != null) {
			typeStr				= propRec.value;
		}

		// Any failure is printed and ends the painting of this group at that point.
		try {

		/** paint the title **/
		g.setColor(Color.black);
		g.setFont(FontSystem.smallTitleFont);
		g.drawString(Str.getStr(100), xPos, yPos);
		g.setFont(FontSystem.defaultFont);
		/** draw one row down **/
		g.setColor(valueColor);
		g.setFont(FontSystem.textFont);
		yPos				+= rowHeight;
		/** the SSD intro information is processed in fieldChanged **/
		yPos				+= ViewerUtil.paintMultiLine(xPos, yPos, g, size, fontHeight, strArray);

		ViewerUtil.drawDescriptValuePair(g, docRec.getFieldDescription(34), docRec.getFieldData(34),
											160, xPos, yPos, FontSystem.textFont, valueColor );
		yPos				+= rowHeight;
		ViewerUtil.drawDescriptValuePair(g, docRec.getFieldDescription(33), docRec.getFieldData(33),
											160, xPos, yPos, FontSystem.textFont, valueColor);
		yPos				+= rowHeight;
		ViewerUtil.drawDescriptValuePair(g, docRec.getFieldDescription(27), docRec.getFieldData(27),
											160, xPos, yPos, FontSystem.textFont, valueColor );
		yPos				+= rowHeight;
		ViewerUtil.drawDescriptValuePair(g, docRec.getFieldDescription(28), typeStr,
											160, xPos, yPos, FontSystem.textFont, valueColor );

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
//*********************************************************************************************************
	/** paint the list of file attachments **/
	private void paintFileAttachments(Graphics g, Dimension size) {

		int xPos				= 5;
		int yPos				= infoY;
		// Columns: file name without path in 0 to 130 px, size in 130 to 200 px, description from
		// 200 px up to the right margin.
		Vector vec				= (Vector)docRec.getFieldData(41);
		Color oldColor			= null;
		Rectangle cliprect		= (Rectangle)g.getClip();

		// Only the vector returned by QuestUtil.getValidData is drawn.
		vec						= QuestUtil.getValidData(vec);

		/***************************************************************************************/
		g.setFont(FontSystem.smallTitleFont);
		g.setColor(Color.black);
		g.drawString(Str.getStr(456), xPos, yPos);
		g.drawString(Str.getStr(436), xPos + 130, yPos);
		g.drawString(Str.getStr(100), xPos + 200, yPos);

		// The heading underline is drawn at a fixed y of 40.
		g.drawLine(5, 40, size.width - 4, 40);
		yPos						+= 5 + rowHeight;

		g.setFont(FontSystem.textFont);
		g.setColor(valueColor);

		if ((vec != null) && (vec.size() > 0)) {
			DocFileRec rec			= null;
			int i					= 0;
			int count				= vec.size();

			while (i < count) {
				rec								= (DocFileRec)vec.elementAt(i++);

				// Each column is clipped and the clip restored afterwards, so long names and sizes
				// cannot spill into the next column.
				g.clipRect(0, 0, 130, size.height);
				g.drawString(Text.stripPath(rec.sFilename), xPos, yPos);
				g.setClip(cliprect);

				g.clipRect(0, 0, 200, size.height);
				g.drawString(String.valueOf(rec.fileSize), xPos + 130, yPos);

				g.setClip(cliprect);

				g.clipRect(0, 0, size.width - 4, size.height);
				g.drawString(rec.descript, xPos + 200, yPos);

				g.setClip(cliprect);

				yPos					+= rowHeight;
			}
			rec						= null;
		}

		// Leaves the Graphics with its original clip for the painting that follows.
		g.setClip(cliprect);
	}
//*********************************************************************************************************
	//***We manage the layout ourselves - no layout manager
	public void doLayout() {}
//*********************************************************************************************************
	/** constructor **/
	public DocFieldViewer(DocRec docRec, int fieldId){
		FontMetrics metrics		= null;

		metrics					= Toolkit.getDefaultToolkit().getFontMetrics(FontSystem.textFont);

		// Must be set before setFieldId, whose height formulas multiply by fontHeight.
		fontHeight				= metrics.getMaxAscent() + metrics.getMaxDescent();

		setDocRec(docRec);
		setFieldId(fieldId);
		// With no layout manager, children keep whatever bounds they are given, and doLayout does
		// nothing.
		setLayout(null);
	}

}
