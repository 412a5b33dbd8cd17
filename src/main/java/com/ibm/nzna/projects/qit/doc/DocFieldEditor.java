package com.ibm.nzna.projects.qit.doc;

import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.EntrySystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.StatusRec;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.docedit.DocEditPanel;
import com.ibm.nzna.projects.qit.doc.docmaint.DocMaintPanel;
import com.ibm.nzna.projects.qit.gui.GlassItem;
import com.ibm.nzna.projects.qit.gui.popup.PopUpConst;
import com.ibm.nzna.projects.qit.gui.popup.PopUpDlg;
import com.ibm.nzna.projects.qit.gui.popup.PopUpEntryField;
import com.ibm.nzna.projects.qit.gui.popup.PopUpListener;
import com.ibm.nzna.projects.qit.gui.popup.PopUpMLE;
import com.ibm.nzna.projects.qit.gui.popup.PopUpPanel;
import com.ibm.nzna.projects.qit.gui.popup.PopUpStatus;
import com.ibm.nzna.projects.qit.gui.popup.PopUpTypeList;
import com.ibm.nzna.projects.qit.wordproc.WordProcFrame;
import com.ibm.nzna.shared.gui.DButton;

import java.util.Vector;

/** handles the popup display logic for fields on the
 * DocEditPanel.
 */
public class DocFieldEditor implements PopUpListener, DocConst, PopUpConst, Authority, AppConst {
	private Vector documentFields = null;	// the fields of the document
	private PopUpDlg popUpDlg = null;		// the popup window for the fields
	private boolean onEdit = false;			// are we on "edit" mode?
	private DocRec docRec = null;			// the document to manipulate
	private DocRec origDocRec = null;		// the original document
	private DocEditPanel docEditPanel = null;		// the parent panel
	private int rowHeight = 18;				// the height of the row (including spacing) on the panel
	private boolean inWizard = true;		// currently popping up fields sequentially?
	private boolean authorAuthority = false;	// does this user have author privileges?
	private Vector selDocVec = null;		// a vector of selected records from the table on maintain
	private int curFieldId = 0;				// what field is currently being edited
	private int lastFieldId = 0;			// what field is the last that could be edited
	private int vecIndex = 0;
	private boolean singleField = false;			// are we editing only one field of all the docs
	private int fieldChangeId = 0;			// the field chosen from the edit field menu
	private DocMaintPanel docMaintPanel = null;	// the parent panel for maintain
	private BodyReplaceRec replaceRec = null;	// the body replacement data


	/** Creates the vector that stores which fields this document
	 * edit class will present when the associated documentEditPanel
	 * is invoked.
	 */
	public Vector createDocumentFields() {
		// This is the document's own vector, not a copy.
		documentFields = docRec.getEditFieldVec();

		// Field 16 holds the document type, which decides the last wizard field. Types 2, 3, 4, 8
		// and 10 end at field 14 and type 9 ends at field 31. Any other type leaves lastFieldId as
		// it was.
		if(docRec.getFieldData(16) != null) {
			// the last field of the wizard depends on the document type
			switch(((TypeDocRec) docRec.getFieldData(16)).getInd()) {
				case 2:
				case 3:
				case 4:
				case 8:
				case 10:
			 		lastFieldId = 14;
			 		break;
				case 9:
				 // no fields after this field.
					lastFieldId = 31;
					break;
				default:
					break;
			}
		} else
			lastFieldId = 14;

		return(documentFields);
	}

	/**
	 * return the vector of field retrieved
	 * from the doc rec.
	 */
	public Vector getFields() {
		return(documentFields);
	}

	/**
	 * create one button per field, and return them in
	 * a vector.
	 */
	public Vector getButtonFields() {
		Vector vec = null;

		// If documentFields is null, the NullPointerException is swallowed and null is returned.
		try {
			int i, cnt = documentFields.size();

			vec = new Vector(cnt);

			for(i = 0;i < cnt;i++)
				vec.addElement(new DButton(((GlassItem) documentFields.elementAt(i)).descript));
		} catch (NullPointerException e) {}

		return(vec);
	}

	/** shows the popup window for the current field that is to be edited.
	 * @param editFieldId int containing the id of the field to display.
	 * @param line 1 when the popup is shown as part of the wizard.
	 * @see DocFieldEditor#savePopUpData
	 * @see #createDocumentFields
	 * @see #getFields
	 */
	public void showPopUp(int editFieldId, int line) {
		curFieldId = editFieldId;
		// Only line 1 counts as wizard mode; any other value shows the popup on its own with no
		// Finish button.
		inWizard = line == 1;

		initializePopUp();

		if(inWizard) {
			if(!singleField) {
				// In the full wizard, the last field shows Finish instead of Next. Field 16, the
				// first step, has no Back.
				if(editFieldId == lastFieldId) {
					popUpDlg.showNextButton(false);
					popUpDlg.showFinishButton(true);
				} else if(editFieldId == 16) {
					popUpDlg.showBackButton(false);
					popUpDlg.showFinishButton(false);
					popUpDlg.showNextButton(true);
				} else {
					popUpDlg.showNextButton(true);
					popUpDlg.showBackButton(true);
					popUpDlg.showFinishButton(false);
				}
			} else {
				// In single-field mode, the menu steps -1 and 0 and field 22 (which is followed by
				// field 23) lead on with Next. Every other field ends the edit with Finish.
				if(editFieldId == -1 || editFieldId == 0 || editFieldId == 22) {
					popUpDlg.showFinishButton(false);
					popUpDlg.showNextButton(true);
					popUpDlg.showBackButton(false);
				} else {
					popUpDlg.showNextButton(false);
					popUpDlg.showBackButton(true);
					popUpDlg.showFinishButton(true);
				}
			}
		} else
			popUpDlg.showFinishButton(false);

		switch(editFieldId) {
			case -1:
				showPopUp(-1, 10, Str.getStr(692), 1
					, Str.getStr(489), Str.getStr(486), this);
				break;
			case 0: // the edit field menu
				showPopUp(0, 6, documentFields, 1
					, Str.getStr(488), Str.getStr(487), this);
				break;
			case 2:
				((PopUpEntryField) showPopUp(2, 0, (String) docRec.getFieldData(2), line
					, Str.getStr(318), Str.getStr(494), this)).setMaximumLength(200);
				break;
			case 6:
				showPopUp(6, 18, (String) docRec.getFieldData(6), line
					, Str.getStr(304), Str.getStr(304), this);
				break;
			case 7:
				((PopUpEntryField) showPopUp(7, 0, (String) docRec.getFieldData(7), line
					, Str.getStr(283), Str.getStr(496), this)).setMaximumLength(99);
				break;
			case 12:
				{
				PopUpMLE mle = (PopUpMLE) showPopUp(12, 1, docRec.getFieldData(12), line
					, Str.getStr(498), Str.getStr(498), this);
				mle.setMaximumLength(999);
				mle.refreshData(docRec.getFieldData(12));
				break;
				}
			case 13:
				showPopUp(13, 11, docRec.getFieldData(13), line
					, Str.getStr(268), Str.getStr(502), this).setRequired(true);
				break;
			case 14:
				{
			 // the document text
			 // check to see if the body contains an <EMBED> tag
				String badString = (String) docRec.getFieldData(14);
				boolean showWindow = true;

				// Upper-casing makes the <EMBED check case-insensitive. When the tag is present,
				// the editor opens only if the message box returns true.
				if(badString != null && badString.toUpperCase().indexOf("<EMBED") >= 0)
					showWindow = GUISystem.printBox(8, 1638);

				if(showWindow) {
					new WordProcFrame(docRec, 14);
				}
				break;
				}
			case 15:
				showPopUp(15, 2, new Integer(5), line
					, Str.getStr(281), Str.getStr(492), this).setSelection(docRec.getFieldData(15));
				break;
			case 16:
				{
			 // the document type field
				PopUpTypeList list = (PopUpTypeList) showPopUp(16, 2, new Integer(4), line
					, Str.getStr(282), Str.getStr(493), this);
				// A single-field edit across several documents limits the type choices. Otherwise
				// the current type is preselected.
				if(singleField)
					list.limitDocType();
				else
					list.setSelection(docRec.getFieldData(16));
				break;
				}
			case 17:
				{
				// The popup receives a two-element vector: type list 10 first, then the current
				// value of field 17.
				Vector vec = new Vector(2);

				vec.addElement(TypeList.getInstance().getTypeList(10));
				vec.addElement(docRec.getFieldData(17));
				showPopUp(17, 20, vec, line
					, Str.getStr(495), Str.getStr(491), this);
				break;
				}
			case 22:
				showPopUp(22, 4, docRec.getFieldData(22), line
					, Str.getStr(145), Str.getStr(145), this);
				break;
			case 23:
				showPopUp(23, 13, docRec.getFieldData(23), line
					, Str.getStr(340), Str.getStr(340), this);
				break;
			case 24:
				showPopUp(24, 3, docRec.getFieldData(24), line
					, Str.getStr(437), Str.getStr(497), this);
				break;
			case 25:
				{
				// the document status
				PopUpStatus status = (PopUpStatus) showPopUp(25, 9, null, line
					, Str.getStr(319), Str.getStr(413), this);
				status.setTypeStatus(1);
				status.refreshData(new StatusRec(docRec.getCurrentDocStatusRec()));
				break;
				}
			case 26:
				{
				DocPropertyRec prop = docRec.getProperty(2);
				String propText = "";

				// A missing property shows as empty text instead of null.
				if(prop != null)propText = prop.value;

				PopUpMLE mle = (PopUpMLE) showPopUp(26, 1, propText, line
					, Str.getStr(100), Str.getStr(499), this);
				mle.setMaximumLength(1000);
				mle.refreshData(propText);
				break;
				}
			case 27:
				{
				String val = (String) docRec.getFieldData(27);

				// A null value is shown as an empty entry field.
				if(val == null)val = "";

				((PopUpEntryField) showPopUp(27, 0, val, line
					, Str.getStr(309), Str.getStr(500), this)).setMaximumLength(254);
				break;
				}
			case 28:
				{
				DocPropertyRec prop = docRec.getProperty(3);
				String propText = "";

				if(prop != null)propText = prop.value;

				((PopUpEntryField) showPopUp(28, 0, propText, line
					, Str.getStr(310), Str.getStr(506), this)).setMask(EntrySystem.getStringDateMask());
				break;
				}
			case 29:
				{
			 // the supporting document
			 // check to see if the body contains an <EMBED> tag
				String supportData = (String) docRec.getFieldData(29);
				boolean showWindow = true;

				if(supportData != null && supportData.toUpperCase().indexOf("<EMBED") >= 0)
					showWindow = GUISystem.printBox(8, 1638);

				if(showWindow) {
					new WordProcFrame(docRec, 29);
				}
				break;
				}
			case 30:
				showPopUp(30, 2, new Integer(13), line
					, Str.getStr(312), Str.getStr(501), this).setSelection(docRec.getFieldData(30));
				break;
			case 31:
				showPopUp(31, 2, new Integer(11), line
					, Str.getStr(504), Str.getStr(505), this).setSelection(docRec.getFieldData(31));
				break;
			case 32:
				{
				PopUpMLE mle = (PopUpMLE) showPopUp(32, 1, (String) docRec.getFieldData(32), line
					, Str.getStr(290), Str.getStr(490), this);
				mle.setMaximumLength(1999);
				mle.refreshData(docRec.getFieldData(32));
				break;
				}
			case 33:
				{
				DocPropertyRec prop = docRec.getProperty(8);
				String propText = "";

				if(prop != null)propText = prop.value;

				((PopUpEntryField) showPopUp(33, 0, propText, line
					, Str.getStr(294), Str.getStr(507), this)).setMaximumLength(254);
				break;
				}
			case 34:
				((PopUpEntryField) showPopUp(34, 0, docRec.getFieldData(34), line
					, Str.getStr(293), Str.getStr(508), this)).setMaximumLength(50);
				break;
			case 41:
				showPopUp(41, 14, docRec.getFieldData(41), line
					, Str.getStr(300), Str.getStr(300), this);
				break;
			case 43:
				showPopUp(43, 15, null, line
					, Str.getStr(308), Str.getStr(446), this);
				break;
			case 55:
				{
				// only editable on a new record
				if(docRec.getNewRecord()) {
					((PopUpEntryField) showPopUp(55, 0, (String) docRec.getFieldData(55), line
						, Str.getStr(456), Str.getStr(877), this)).setMask("VVVV-VVVVVV");
				} else {
					GUISystem.printBox(7, 878);
				}
				break;
				}
			case 57:
				showPopUp(57, 19, null, line
					, Str.getStr(320), Str.getStr(503), this).refreshData(docRec.getFieldData(57));
				break;
			case 68:
				{
				PopUpMLE mle = (PopUpMLE) showPopUp(68, 1, (String) docRec.getFieldData(68), line
					, Str.getStr(1374), Str.getStr(1375), this);
				mle.setMaximumLength(32700);
				mle.refreshData(docRec.getFieldData(68));
				break;
				}
			default:
				break;
		}
	}

	/** creates the popup window for the document edit panel
	 * that is to be used to get data from the user.
	 */
	public void initializePopUp() {
		// A single dialog is created lazily and reused for every field. Its parent is the edit
		// panel if present, else the maintain panel, else the main window.
		if(popUpDlg == null) {
			if(docEditPanel != null) {
				popUpDlg = new PopUpDlg(GUISystem.getParentDefWin(docEditPanel));
			} else if(docMaintPanel != null) {
				popUpDlg = new PopUpDlg(GUISystem.getParentDefWin(docMaintPanel));
			} else {
				popUpDlg = new PopUpDlg(MainWindow.getInstance());
			}
		}
	}

	/**
	 * display the correct popup, based on the field
	 * type and set the data accordingly
	 */
	public PopUpPanel showPopUp(int widthType, int fieldType, int popType, Object fieldData, int line, String title, String desc, PopUpListener lst) {
		return (popUpDlg.refreshPopUp(fieldType, popType, fieldData, line, title, desc, lst));
	}

	/**
	 * default to the normal width
	 */
	public PopUpPanel showPopUp(int fieldType, int popType, Object fieldData, int line, String title, String desc, PopUpListener lst) {
		// Delegates with a width type of 0.
		return(showPopUp(0, fieldType, popType, fieldData, line, title, desc, lst));
	}

	/** called when a button of the popup window is pressed
	 * @param currentFieldId int field id
	 * @param source PopUpDlg the popup window
	 * @param command int the button that was pressed
	 * @param val Object the data of the popup
	 * @see #createDocumentFields
	 */
	public void popupAction(int currentFieldId, PopUpDlg source, int command, Object val) {
		// Commands 0 and 3 save and, in the wizard, move to the next field. Command 1 only saves.
		// Command 2 saves only on the last wizard field and always leaves the wizard. Command 4
		// steps back.
		switch(command) {
			case 0:
			case 3: {
				if(val != null) {
					// The Finish button is hidden while the field menu (id 0) is current.
					source.showFinishButton(curFieldId != 0);

					savePopUpData(currentFieldId, val);

					if(inWizard) {
						if(!singleField) {
							int index = 0;
							Vector vec = documentFields;
							GlassItem fld = null;

							// curFieldId must be in documentFields. If it is not found, index ends
							// at size() and reading the element after it fails.
							for(index = 0;index < vec.size();index++) {
								fld = (GlassItem) vec.elementAt(index);
								if(fld.getId() == curFieldId)break;
							}

							if(index == vec.size() - 1)
								inWizard = false;
							else
								curFieldId = ((GlassItem) vec.elementAt(index + 1)).getId();
						}

						// Fields 14 and 29 are edited in a separate word processor window rather
						// than this dialog, so the dialog is closed.
						if(curFieldId == 14 || curFieldId == 29) {
							source.dispose();
						} else {
							showPopUp(curFieldId, 1);
						}
					}
				}
				break;
				}
			case 1: {
				if(val != null) {
					savePopUpData(currentFieldId, val);
				}
				break;
				}
			case 2: {
				if(inWizard && curFieldId == lastFieldId) {
					savePopUpData(currentFieldId, val);
				}
				inWizard = false;
				break;
				}
			case 4: {
				if(inWizard) {
					if(docEditPanel != null) {
						int i = 0;
						GlassItem fld = null;
						Vector vec = documentFields;

						for(i = 0;i < vec.size();i++) {
							fld = (GlassItem) vec.elementAt(i);
							if(fld.getId() == currentFieldId)break;
						}

						// Stepping back from the first field leaves the wizard. On the maintain
						// panel, Back always returns to the field menu.
						if(i == 0)
							inWizard = false;
						else
							curFieldId = ((GlassItem) vec.elementAt(i - 1)).getId();
					} else {
						curFieldId = 0;
					}
					showPopUp(curFieldId, 1);
				}
				break;
				}
			default:
				break;
		}
	}

	/** manages where the data in the popup window gets set into
	 * the document.
	 * @param currentEditFieldId int the id of the field being saved.
	 * @param fieldObj Object the data of the field.
	 * @see #showPopUp
	 * @see #createDocumentFields
	 */
	public void savePopUpData(int currentEditFieldId, Object fieldObj) {
		GlassItem docField = null;

		switch(currentEditFieldId) {
			case -1:
				curFieldId = 0;
				break;
			case 0:
			 // must have come from the edit field menu dialog
			 // the id of the chosen item is the id of the field to edit
				docField = (GlassItem) fieldObj;
				// The chosen menu item is a GlassItem whose id names the next field to edit.
				curFieldId = docField.getId();
				fieldChangeId = curFieldId;

				// field 23 is edited through field 22
				if(fieldChangeId == 23) {
					curFieldId = 22;
					fieldChangeId = 22;
				}

				break;
			case 14:
			case 29:
				// Fields 14 and 29 are stored by the word processor window, so only a repaint is
				// needed here.
				if(docEditPanel != null) {
					docEditPanel.invalidate();
				}
				break;
			case 16:
				docRec.setFieldData(currentEditFieldId, fieldObj);

				if(!singleField) {
					// A new document type can change the field list and lastFieldId, so both are
					// rebuilt. This path needs docEditPanel to be set.
					createDocumentFields();
					docEditPanel.refreshList();
				}
				break;
			case 22:
				// in single field mode field 23 follows field 22
				if(singleField) {
					curFieldId = 23;
				}
				docRec.setFieldData(currentEditFieldId, fieldObj);
				break;
			case 43:
				// The replacement data is held here and not written into the document.
				replaceRec = (BodyReplaceRec) fieldObj;
				break;
			default:
				docRec.setFieldData(currentEditFieldId, fieldObj);
		}

		// The panel is marked changed only outside the wizard and outside single-field mode, so
		// docEditPanel must be set in that case.
		if(!singleField) {
			if(!inWizard) {
				docEditPanel.setChanged(true);
				docEditPanel.invalidate();
			}
		}
	}

	/**
	 * resets the editor to wizard mode, starting
	 * again at the document type field.
	 */
	public void resetWizard() {
		singleField = false;
		// The wizard restarts at field 16, the document type, which has no Back button.
		curFieldId = 16;
		vecIndex = 0;
		inWizard = true;
	}

	/**
	 * frees all the object this guy uses
	 */
	public void free() {
		docRec = null;
		origDocRec = null;
		docEditPanel = null;

		if(selDocVec != null) {
			selDocVec.removeAllElements();
			selDocVec = null;
		}

		docMaintPanel = null;
		replaceRec = null;
	}

	/**
	 * constructs a new DocFieldEditor object from the
	 * supplied data
	 */
	public DocFieldEditor(DocEditPanel parentPanel, DocRec currentRec, boolean authority) {
		docEditPanel = parentPanel;
		docRec = currentRec;
		createDocumentFields();
		authorAuthority = UserSystem.hasAuthority(5);
	}

	/**
	 * constructs a new object for a single field edit
	 * against multiple docs
	 */
	public DocFieldEditor(DocMaintPanel dmp, DocRec currentRec, Vector docs) {
		// Single-field mode edits one field for the selected documents, with the maintain panel as
		// parent.
		singleField = true;
		docMaintPanel = dmp;
		selDocVec = docs;
		docRec = currentRec;
		createDocumentFields();
		authorAuthority = UserSystem.hasAuthority(5);
	}
}
