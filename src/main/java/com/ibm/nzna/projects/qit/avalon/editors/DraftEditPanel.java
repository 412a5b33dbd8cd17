/*
 * Shows a draft object in a Swing panel, lets the user edit its comments, brand, document class
 * and countries, and shows read-only metadata beside captions. initialize builds every component
 * under a null layout, and doLayout places them by hand from the show flags. setDraftObject copies
 * the object's values into the components. saveData later writes comments, countries and class
 * back into the same object. The protected toggles set a flag that doLayout reads and then call
 * revalidate, so hidden sections give up their rows to the ones below.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.DraftObject;
import com.ibm.nzna.projects.common.quest.oa.OAInterface;
import com.ibm.nzna.projects.common.quest.oa.OAObject;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.dbgui.CountrySelectListener;
import com.ibm.nzna.projects.qit.dbgui.CountrySelectPanel;
import com.ibm.nzna.projects.qit.dbgui.DocClassPanel;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import com.ibm.nzna.shared.util.CDate;

public class DraftEditPanel extends EditPanel implements AppConst {
	/**
	 * Each st_ label is a purple caption and its stt_ partner holds the value; doLayout puts the
	 * caption at x and the value 200 pixels to its right.
	 */
	private JLabel st_CHANGEDTIME = null;
	private JLabel stt_CHANGEDTIME = null;
	private JLabel st_CREATE_DATE = null;
	private JLabel stt_CREATE_DATE = null;
	private JLabel st_DBUSER = null;
	private JLabel stt_DBUSER = null;
	private JLabel st_STARTDATE = null;
	private JLabel stt_STARTDATE = null;
	private JLabel st_STOPDATE = null;
	private JLabel stt_STOPDATE = null;
	private JLabel st_COMMENTS = null;
	private JLabel st_WORKREQ = null;
	private JLabel stt_WORKREQ = null;
	private JLabel st_DRAFT_INDICATOR = null;
	private JLabel stt_DRAFT_INDICATOR = null;
	private JLabel st_ACTIVE_INDICATOR = null;
	private JLabel stt_ACTIVE_INDICATOR = null;

	/**
	 * mle_ORIGINAL_COMMENTS is read-only and holds the earlier comments plus a generated header
	 * line; mle_COMMENTS holds only the new text, and it is the only text saveData writes back.
	 */
	private JTextArea mle_COMMENTS = null;
	private JTextArea mle_ORIGINAL_COMMENTS = null;
	private JScrollPane scr_COMMENTS = null;
	private JTitle st_OBJECT_TYPE = null;
	private JComboBox cb_OBJECT_TYPE = null;
	private JComboBox cb_BRAND = null;
	private JTitle st_BRAND = null;
	private DocClassPanel docClassPanel = null;
	private JComboBox cb_STATUS = null;
	private JTitle st_STATUS = null;
	private CountrySelectPanel countrySelectPanel = null;

	/**
	 * The same Dimension is returned as both the preferred and the minimum size.
	 */
	private Dimension prefSize = new Dimension(400, 500);
	/**
	 * Set by setDraftObject; saveData casts it to DraftObject, so a DraftObject must be set before
	 * saveData is called.
	 */
	private OAInterface oaInterface = null;
	/**
	 * Read by doLayout on every layout pass; status rows start hidden from layout, while the other
	 * three sections start laid out.
	 */
	private boolean	showObjectTypes = true,
					showClass = true,
					showBrand = true,
					showStatus = false;

	/**
	 * Constructs a new DraftEditPanel for the specified draft object.
	 * @param oaInterface the draft object to show.
	 */
	public DraftEditPanel(OAObject oaInterface) {
		// Components must exist before setDraftObject writes into them, so initialize runs first.
		initialize();
		setDraftObject(oaInterface);
	}

	/**
	 * Constructs a new DraftEditPanel with no associated draft object.
	 * Call setDraftObject(OAInterface oaInterface) to associate a draft object.
	 */
	public DraftEditPanel() {
		initialize();
	}

	/**
	 * Sets the specified draft object to be associated with this panel. Also
	 * updates the components in this panel accordingly.
	 */
	public void setDraftObject(OAInterface oaInterface) {
		try {
			this.oaInterface = oaInterface;

			// Objects that are not drafts skip this block, so mle_COMMENTS keeps its default
			// document and the work, start and stop fields stay empty.
			if (oaInterface instanceof DraftObject) {
				DraftObject draft = (DraftObject) oaInterface;

				stt_WORKREQ.setText(draft.getTypeWorkRequired().toString());
				stt_STARTDATE.setText(draft.getStartDate());
				stt_STOPDATE.setText(draft.getStopDate());

				// When comments are null, no header is written and the new-comment budget stays
				// the full 1023; an empty string still gets the header line.
				if (draft.getComments() != null) {
					if (draft.getComments().length() == 0) {
						mle_ORIGINAL_COMMENTS.setText(
							Str.getStr(STR_ON) + " " +
							DateSystem.getDate(CDate.DATE_DATE) +
							" " + UserSystem.getUserName() + " " + Str.getStr(STR_WROTE) + ":");
					} else {
						// Existing comments come first, followed by a line of the form "<on>
						// <date> <user> <wrote>:" that introduces the new text typed below it.
						mle_ORIGINAL_COMMENTS.setText(
							draft.getComments() + "\n" +
							Str.getStr(STR_ON) + " " +
							DateSystem.getDate(CDate.DATE_DATE) +
							" " + UserSystem.getUserName() + " " + Str.getStr(STR_WROTE) + ":");
					}

					// The budget passed to MaskDocument is 1023 minus the header's length; for
					// example, a 200-character header leaves 823 for the new comment.
					mle_COMMENTS.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, (1024 - 1) - mle_ORIGINAL_COMMENTS.getText().length()));
				} else {
					mle_COMMENTS.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, (1024 - 1)));
				}
			} else {
				System.out.println("Interface passed in NOT draft object");
			}

			if (oaInterface instanceof OAObject) {
				Vector<OAObject> categories = new Vector<OAObject>(1, 1);
				OAObject oaObject = (OAObject) oaInterface;

				// Add the object's brand to the list if the user has no authority for it
				try {
					// The brand combo only lists the user's authorised brands, so an unauthorised
					// brand is appended here so setSelectedItem below can find it; any exception,
					// such as a null brand, is ignored so the remaining fields still load.
					if (!UserSystem.hasBrandAuth(oaObject.getBrand().getInd())) {
						cb_BRAND.addItem(oaObject.getBrand());
					}
				} catch (Exception e) {
				}

				// The doc class set here is overwritten if setShowDocClass(true) is called
				// afterwards.
				docClassPanel.setDocClass(oaObject.getDocClass());
				cb_BRAND.setSelectedItem(oaObject.getBrand());
				countrySelectPanel.setCountryList(oaObject.getCountryList());
				stt_CREATE_DATE.setText(DateSystem.prettyDateFromStamp(oaInterface.getCreationTime()));
				stt_CHANGEDTIME.setText(DateSystem.prettyDateFromStamp(oaInterface.getChangedTime()));
				stt_DBUSER.setText(UserSystem.getNameFromUserId(oaInterface.getDbUser()));
			}
		} catch (Exception e) {
			// A failure part way through is logged, and the fields already filled keep their new
			// values.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}

	/**
	 * Initializes the components of this panel.
	 */
	private void initialize() {
		// Builds the components only; the null layout leaves all sizing and positioning to
		// doLayout.
		Color purple = new Color(128, 0, 128);
		JPanel commentPanel = new JPanel();

		st_BRAND = new JTitle(Str.getStr(STR_BRAND));
		// The combo is filled from the user's brands; a brand outside that list can only appear
		// through setDraftObject.
		cb_BRAND = new JComboBox(UserSystem.getUserBrands());

		st_CHANGEDTIME = new JLabel(Str.getStr(STR_LAST_TOUCHED_ON));
		stt_CHANGEDTIME = new JLabel("");

		st_CREATE_DATE = new JLabel(Str.getStr(STR_CREATE_DATE));
		stt_CREATE_DATE = new JLabel("");

		st_DBUSER = new JLabel(Str.getStr(STR_LAST_TOUCHED_BY));
		stt_DBUSER = new JLabel("");

		st_STARTDATE = new JLabel(Str.getStr(STR_START_DATE));
		stt_STARTDATE = new JLabel("");

		st_STOPDATE = new JLabel(Str.getStr(STR_STOP_DATE));
		stt_STOPDATE = new JLabel("");

		st_WORKREQ = new JLabel(Str.getStr(STR_WORK_REQUIRED));
		stt_WORKREQ = new JLabel("");

		st_COMMENTS = new JLabel(Str.getStr(STR_COMMENT));

		stt_DRAFT_INDICATOR = new JLabel("");
		st_DRAFT_INDICATOR = new JLabel(Str.getStr(STR_DRAFT_INDICATOR));

		stt_ACTIVE_INDICATOR = new JLabel("");
		st_ACTIVE_INDICATOR = new JLabel(Str.getStr(STR_ACTIVE_INDICATOR));

		mle_ORIGINAL_COMMENTS = new JTextArea("");
		mle_COMMENTS = new JTextArea("");
		// The scroll pane wraps commentPanel, not a single text area, so the original and new
		// comments scroll together as one block.
		scr_COMMENTS = new JScrollPane(commentPanel);

		st_OBJECT_TYPE = new JTitle("");
		cb_OBJECT_TYPE = new JComboBox();
		docClassPanel = new DocClassPanel();
		st_STATUS = new JTitle(Str.getStr(STR_STATUS));
		cb_STATUS = new JComboBox();
		countrySelectPanel = new CountrySelectPanel();

		mle_COMMENTS.setFont(FontSystem.defaultFont);
		mle_ORIGINAL_COMMENTS.setFont(FontSystem.defaultFont);
		st_CHANGEDTIME.setForeground(purple);
		st_CREATE_DATE.setForeground(purple);
		st_WORKREQ.setForeground(purple);
		st_DRAFT_INDICATOR.setForeground(purple);
		st_ACTIVE_INDICATOR.setForeground(purple);
		st_DBUSER.setForeground(purple);
		st_STARTDATE.setForeground(purple);
		st_STOPDATE.setForeground(purple);
		scr_COMMENTS.setBorder(GUISystem.blackBorder);
		setBackground(Color.white);

		st_OBJECT_TYPE.setFont(FontSystem.smallTitleFont);
		st_BRAND.setFont(FontSystem.smallTitleFont);
		st_STATUS.setFont(FontSystem.smallTitleFont);

		mle_ORIGINAL_COMMENTS.setEditable(false);
		// The grey background marks the original comments as the non-editable part.
		mle_ORIGINAL_COMMENTS.setBackground(new Color(230, 230, 230));

		setLayout(null);
		commentPanel.setLayout(new BorderLayout());
		commentPanel.add(mle_ORIGINAL_COMMENTS, BorderLayout.NORTH);
		commentPanel.add(mle_COMMENTS, BorderLayout.CENTER);

		add(st_OBJECT_TYPE);
		add(cb_OBJECT_TYPE);
		add(st_BRAND);
		add(cb_BRAND);
		add(docClassPanel);
		add(st_STATUS);
		add(cb_STATUS);
		add(st_COMMENTS);
		add(scr_COMMENTS);

		add(st_DRAFT_INDICATOR);
		add(stt_DRAFT_INDICATOR);
		add(st_ACTIVE_INDICATOR);
		add(stt_ACTIVE_INDICATOR);
		add(st_WORKREQ);
		add(stt_WORKREQ);
		add(st_CREATE_DATE);
		add(stt_CREATE_DATE);
		add(st_CHANGEDTIME);
		add(stt_CHANGEDTIME);
		add(st_DBUSER);
		add(stt_DBUSER);
		add(st_STARTDATE);
		add(stt_STARTDATE);
		add(st_STOPDATE);
		add(stt_STOPDATE);

		add(countrySelectPanel);

		try {
			// Preselects the default brand from the properties; on failure the error is logged and
			// the combo keeps its current selection.
			cb_BRAND.setSelectedItem(TypeCategory.getCategory(PropertySystem.getInt(PropertySystem.PROPERTY_DEFAULT_BRAND)));
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.Container#doLayout()
	 */
	public void doLayout() {
		// The country panel is pinned at the top right from x=340; the left column stacks the
		// enabled sections 300 pixels wide, advancing y one row per control, with the info rows
		// anchored to the bottom. With rowHeight 20 and the default flags, object type uses y 5
		// and 25, brand 45 and 65, doc class 85 (39 high), the comment label 125, and the scroll
		// pane starts at 145.
		Dimension size = getSize();
		int x = 5, y = 5, rowHeight = GUISystem.getRowHeight();

		super.doLayout();
		countrySelectPanel.setBounds(340, y, size.width - 345, rowHeight * 6);

		if (showObjectTypes) {
			st_OBJECT_TYPE.setBounds(x, y, 300, rowHeight);
			y += rowHeight;
			cb_OBJECT_TYPE.setBounds(x, y, 300, rowHeight);
			y += rowHeight;
		}

		if (showBrand) {
			st_BRAND.setBounds(x, y, 300, rowHeight);
			y += rowHeight;
			cb_BRAND.setBounds(x, y, 300, rowHeight);
			y += rowHeight;
		}

		if (showClass) {
			docClassPanel.setBounds(x, y, 300, (rowHeight * 2) - 1);
			y += rowHeight * 2;
		}

		if (showStatus) {
			st_STATUS.setBounds(x, y, 300, rowHeight);
			y += rowHeight;
			cb_STATUS.setBounds(x, y, 300, rowHeight);
			y += rowHeight;
		}

		st_COMMENTS.setBounds(x, y, size.width - x * 2, rowHeight);
		y += rowHeight;
		// The scroll pane takes whatever height remains above the bottom eight rows; for a
		// 500-pixel panel in the example above that is 500 - 145 - 160 = 195.
		scr_COMMENTS.setBounds(x, y, size.width - x * 2, size.height - y - (rowHeight * 8));
		// The info rows are placed from a fixed offset above the bottom edge, regardless of how
		// many left-column sections are shown.
		y = size.height - rowHeight * 7;
		st_ACTIVE_INDICATOR.setBounds(x, y, 200, rowHeight);
		stt_ACTIVE_INDICATOR.setBounds(x + 200, y, 200, rowHeight);
		y += rowHeight;
		st_DRAFT_INDICATOR.setBounds(x, y, 200, rowHeight);
		stt_DRAFT_INDICATOR.setBounds(x + 200, y, 200, rowHeight);
		y += rowHeight;
		st_WORKREQ.setBounds(x, y, 200, rowHeight);
		stt_WORKREQ.setBounds(x + 200, y, 200, rowHeight);
		y += rowHeight;
		st_CREATE_DATE.setBounds(x, y, 200, rowHeight);
		stt_CREATE_DATE.setBounds(x + 200, y, 200, rowHeight);
		y += rowHeight;
		st_CHANGEDTIME.setBounds(x, y, 200, rowHeight);
		stt_CHANGEDTIME.setBounds(x + 200, y, 200, rowHeight);
		y += rowHeight;
		st_DBUSER.setBounds(x, y, 200, rowHeight);
		stt_DBUSER.setBounds(x + 200, y, 200, rowHeight);
		y += rowHeight;
		st_STARTDATE.setBounds(x, y, 200, rowHeight);
		stt_STARTDATE.setBounds(x + 200, y, 200, rowHeight);
		y += rowHeight;
		st_STOPDATE.setBounds(x, y, 200, rowHeight);
		stt_STOPDATE.setBounds(x + 200, y, 200, rowHeight);
		y += rowHeight;
	}

	/**
	 * When hidden, doLayout skips these two rows, so brand and the rows below move up.
	 */
	protected void setShowObjectTypes(boolean show) {
		st_OBJECT_TYPE.setVisible(show);
		cb_OBJECT_TYPE.setVisible(show);
		showObjectTypes = show;

		revalidate();
	}

	/**
	 * Showing the panel passes the fixed value 1 to setDocClass, replacing any class loaded by
	 * setDraftObject, so call this before setDraftObject to keep the object's class.
	 */
	protected void setShowDocClass(boolean show) {
		docClassPanel.setVisible(show);

		if (show) {
			docClassPanel.setDocClass(1);
		}

		showClass = show;
		revalidate();
	}

	/**
	 * Shows or hides the Brand controls.
	 */
	protected void setShowBrand(boolean show) {
		st_BRAND.setVisible(show);
		cb_BRAND.setVisible(show);
		showBrand = show;
		revalidate();
	}

	/**
	 * Sets the type list for this panel.
	 */
	protected void setObjectType(int typeList) {
		// refreshList fills the combo for the given list; a value outside the four cases leaves
		// the title as the empty text set in initialize.
		TypeList.getInstance();
		TypeList.refreshList(cb_OBJECT_TYPE, typeList, null);

		switch (typeList) {
		case TypeList.TYPE_ACTION:
			st_OBJECT_TYPE.setText(Str.getStr(STR_ACTION_TYPE));
			break;
		case TypeList.TYPE_QUESTION:
			st_OBJECT_TYPE.setText(Str.getStr(STR_QUESTION_TYPE));
			break;
		case TypeList.TYPE_SYMPTOM:
			st_OBJECT_TYPE.setText(Str.getStr(STR_SYMPTOM_TYPE));
			break;
		case TypeList.TYPE_LINK:
			st_OBJECT_TYPE.setText(Str.getStr(STR_LINK_TYPE));
			break;
		}
	}

	/**
	 * Comments and countries are written even when the result is false; false means only that the
	 * class section is shown and no class is selected.
	 */
	public boolean saveData() {
		boolean rc = true;

		((DraftObject) oaInterface).setComments(mle_COMMENTS.getText());

		if (oaInterface instanceof OAObject) {
			((OAObject) oaInterface).setCountryList(countrySelectPanel.getCountryList());

			if (showClass) {
				// When no class is selected, getDocClass has already shown the must-enter message
				// before false is returned.
				if (getDocClass() != null) {
					((OAObject) oaInterface).setDocClass(getDocClass());
				} else {
					rc = false;
				}
			}
		}

		return rc;
	}

	/**
	 * Returns the object that is currently selected in the Object Type Combo
	 * box. Object type is either GROUP, PUBLICATION, FAMILY, or LITERATURE.
	 */
	protected Object getSelectedObjectType() {
		return cb_OBJECT_TYPE.getSelectedItem();
	}

	/**
	 * Selects the specified object in the object type combo box. Null keeps the selection, which
	 * is the first type once the list is filled.
	 */
	protected void setSelectedObjectType(Object selObject) {
		if (selObject != null)
			cb_OBJECT_TYPE.setSelectedItem(selObject);
	}

	/**
	 * Returns the Brand currently selected in the brand combo box.
	 */
	protected TypeCategoryRec getBrand() {
		// A missing brand shows an information box, but null is still returned, so callers must
		// check it.
		TypeCategoryRec brandRec = (TypeCategoryRec) cb_BRAND.getSelectedItem();

		if (brandRec == null) {
			GUISystem.printBox(GUISystem.getParentDefWin(this), STR_INFO, STR_MUST_ENTER_BRAND);
		}

		return brandRec;
	}

	/**
	 * Returns the Doc Class currently selected in the doc class panel.
	 */
	protected TypeDocClassRec getDocClass() {
		TypeDocClassRec docClassRec = docClassPanel.getDocClass();

		if (docClassRec == null) {
			GUISystem.printBox(GUISystem.getParentDefWin(this), STR_INFO, STR_MUST_ENTER_DOC_CLASS);
		}

		return docClassRec;
	}

	/**
	 * Sets whether the status combo box is laid out.
	 */
	protected void setShowStatus(boolean show) {
		// Unlike the other toggles, this changes no visibility; the status controls are only given
		// bounds by doLayout while the flag is true.
		showStatus = show;
		revalidate();
	}

	/**
	 * Make the country select panel visible/invisible.
	 */
	protected void setShowCountry(boolean show) {
		// No layout flag is kept: doLayout still sets the country panel's bounds, and the left
		// column never depends on it.
		countrySelectPanel.setVisible(show);
		revalidate();
	}

	/**
	 * Set the status list on the JComboBox
	 */
	protected void setStatusData(Vector statusVec) {
		// Items are appended without clearing the combo, so a second call adds to the existing
		// entries; null is ignored.
		if (statusVec != null) {
			int size = statusVec.size();

			for (int i = 0; i < size; i++) {
				cb_STATUS.addItem(statusVec.elementAt(i));
			}
		}
	}

	/**
	 * Get the status combo box data
	 */
	protected TypeStatusRec getStatusData() {
		return (TypeStatusRec) cb_STATUS.getSelectedItem();
	}

	/**
	 * Set the current Status
	 */
	protected void setSelectedStatus(TypeStatusRec statusRec) {
		// Null leaves the current selection unchanged.
		if (statusRec != null) {
			cb_STATUS.setSelectedItem(statusRec);
		}
	}

	/**
	 * Returns the earlier comments together with the generated header line, not the stored
	 * comments alone.
	 */
	public String getOriginalComments() {
		return mle_ORIGINAL_COMMENTS.getText();
	}

	public String getComments() {
		return mle_COMMENTS.getText();
	}

	public void addCountrySelectListener(CountrySelectListener listener) {
		countrySelectPanel.addCountrySelectListener(listener);
	}

	public void removeCountrySelectListener(CountrySelectListener listener) {
		countrySelectPanel.removeCountrySelectListener(listener);
	}

	protected CountrySelectPanel getCountrySelectPanel() {
		return countrySelectPanel;
	}

	/**
	 * Gets the preferred size for this panel.
	 */
	public Dimension getPreferredSize() {
		return prefSize;
	}

	/**
	 * Gets the minimum size for this panel.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Enables or disables the brand combo box.
	 * @param enabled when false, cb_BRAND is disabled.
	 */
	protected void setBrandEnabled(boolean enabled) {
		// Only the combo is affected; setDraftObject can still change its selection.
		cb_BRAND.setEnabled(enabled);
	}

	/**
	 * Sets the draft indicator string
	 */
	public void setDraftIndicator(String draftIndicator) {
		stt_DRAFT_INDICATOR.setText(draftIndicator);
	}

	/**
	 * Sets the active indicator string
	 */
    public void setActiveIndicator(String activeIndicator) {
		stt_ACTIVE_INDICATOR.setText(activeIndicator);
	}
}
