package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.PublishingTagsRec;
import com.ibm.nzna.projects.qit.gui.DateEntryField;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.SpellCheckPanel;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/*****************************************
 * This displays the e-mail publishing
 * details for a document.
 */
public class PopUpEmail extends PopUpPanel
	implements FocusListener, ActionListener, AppConst {
	// VARIABLES
	private JTextArea mle_COMMENTS = null;
	private JScrollPane scr_COMMENTS = null;

	// READONLY FIELDS
	private JTextArea mle_DESCRIPT = null;

	private JCheckBox ck_EMAILABLE = null;
	private DateEntryField ef_EMAILABLEDATE = null;
	private JLabel st_EMAILABLEDATE = null;
	private JTextArea mle_DATEHELP = null;
	private JLabel st_BODYHELP = null;
	private JTextArea mle_DATEHELP2 = null;
	private SpellCheckPanel pnl_SPELLCHECK=null;

	// memory
	private int rowHeight = 18;
	/**
	 * This is the record passed to refreshData, or a new one for null data. saveData changes it in
	 * place.
	 */
	private PublishingTagsRec pubRec=null;


	/********************************************
	 * Set-up the layout of this panel.
	 */
	public void doLayout() {
		// NOTE: must use exact sizes on all your components
		// and add here in order to support perpetually
		// changing sizes of description text.
		Dimension panelSize = this.getSize();
		// With vdist 18, hdist 6 and inset 2, rows fall at y=0 (description, 36 high), 30
		// (checkbox), 48, 64, 80, and 96 (spell check).
		int hdist = 6;
		int vdist = 18;
		int inset = 2;
		int hstartPos = 0;

		super.doLayout();

		// add textarea for description.
		mle_DESCRIPT.setBounds(0, 0, panelSize.width, vdist * 2);

		// add checkbox
		hstartPos += (vdist * 2) - hdist;
		ck_EMAILABLE.setBounds(0, hstartPos, 100, vdist);
		st_EMAILABLEDATE.setBounds(100, hstartPos, 100, vdist);
		ef_EMAILABLEDATE.setBounds(200, hstartPos, 100, vdist);

		// add helper for entry field.
		hstartPos += vdist;
		mle_DATEHELP.setBounds(0, hstartPos, panelSize.width, vdist);

		hstartPos += vdist - inset;
		mle_DATEHELP2.setBounds(0, hstartPos, panelSize.width, vdist);

		hstartPos += vdist - inset;
		st_BODYHELP.setBounds(0, hstartPos, panelSize.width, vdist);

		// add spell check panel and comments.
		hstartPos += vdist - inset;
		pnl_SPELLCHECK.setBounds(0, hstartPos, pnl_SPELLCHECK.getPreferredSize().width,
			pnl_SPELLCHECK.getPreferredSize().height);
		hstartPos+=pnl_SPELLCHECK.getPreferredSize().height;
		// The comments take all the height left below the spell check panel.
		scr_COMMENTS.setBounds(0, hstartPos, panelSize.width,
			panelSize.height-hstartPos);
	}


	/********************************
	 * Set the description into the panel
	 * and re-layout components.
	 */
	public void setDescript(String descript) {
		mle_DESCRIPT.setText(descript);
		// The layout is redone because the description text may have changed.
		doLayout();
	}


	/*********************************
	 * Save the data.
	 */
	public Object saveData() {
		boolean ok=false;
		String data = mle_COMMENTS.getText();
		String emailableStr=ef_EMAILABLEDATE.getText().trim();
		// The normalised date is written back, so the user sees the value that was checked.
		emailableStr=CDate.format4DigitYear(emailableStr,CDate.DATE_DATE);
		ef_EMAILABLEDATE.setText(emailableStr);

		// check if the date that was entered is correct, and if its
		// a future date or today.
		if (CDate.checkDate(emailableStr,CDate.DATE_DATE) == 0) {
			// if its not, then send back warning
			if (!CDate.isFutureDate(emailableStr, CDate.DATE_DATE)) {
				// if its not future or today, then send back warning of
				// incorrect entry if using.
				if(ck_EMAILABLE.isSelected()){
					GUISystem.printBox(Str.getStr(STR_ERROR),
						Str.getStr(STR_EMAILDATE_IN_PAST));
				} else {
					ok=true;
					// When the box is unchecked, an invalid or past date is discarded as null.
					emailableStr=null;
				}
			}else{
				ok=true;
			}
		}else{
			// if its not a complete date, and its using,
			// then valid date.
			if(ck_EMAILABLE.isSelected()){
				GUISystem.printBox(Str.getStr(STR_ERROR),
					Str.getStr(STR_DATE_ENTERED_WRONG));
			} else {
				ok=true;
				emailableStr=null;
			}
		}

		if(ok){
			// All three fields are copied only when comments are non-empty. With empty comments
			// and an unchecked box, pubRec is marked not emailable and its comments are cleared.
			if(data!=null && data.length()>0){
				// merge data from inputs to the new record
				pubRec.eMailable=ck_EMAILABLE.isSelected();
				pubRec.eMailableDate=emailableStr;
				pubRec.eMailComments=data;
			}else{
				// ensure using checked, or just clear field
				if(ck_EMAILABLE.isSelected()){
					GUISystem.printBox(Str.getStr(STR_ERROR),
						Str.getStr(STR_MUST_ENTER_EMAIL_COMMENTS));
					ok=false;
					pubRec.eMailComments="";
				}else{
					pubRec.eMailable=false;
					pubRec.eMailableDate=emailableStr;
					pubRec.eMailComments="";
				}
			}
		}

		if(ok){
			// The same object given to refreshData is returned, not a copy.
			return pubRec;
		}
		// A null result keeps the dialog open, because requireData is set in the constructor.
		return null;
	}


	/**********************************
	 * Refresh the data.
	 */
	public void refreshData(Object data) {
		if(data!=null){
			// Data of any other type leaves pubRec and the fields as they were.
			if( data instanceof
					com.ibm.nzna.projects.qit.doc.PublishingTagsRec){
				pubRec=(PublishingTagsRec)data;
				ck_EMAILABLE.setSelected(pubRec.eMailable);
				if(pubRec.eMailable){
					ef_EMAILABLEDATE.setText(pubRec.eMailableDate);
					mle_COMMENTS.setText(pubRec.eMailComments);
					mle_COMMENTS.setEnabled(true);
					ef_EMAILABLEDATE.setEnabled(true);
				}else{
					// Stored values are shown even when not emailable. Only editing is disabled.
					ef_EMAILABLEDATE.setText(pubRec.eMailableDate);
					mle_COMMENTS.setText(pubRec.eMailComments);
					ef_EMAILABLEDATE.setEnabled(false);
					mle_COMMENTS.setEnabled(false);
				}
			}
		}else{
			pubRec=new PublishingTagsRec();
			ck_EMAILABLE.setSelected(false);
			ef_EMAILABLEDATE.setText("");
			mle_COMMENTS.setText("");
		}
	}


	/*******************************
	 * Set focus into this panel.
	 */
	public void setFocus(){
		// Nothing is focused while the box is unchecked, because the date field is disabled then.
		if(ck_EMAILABLE.isSelected()){
			ef_EMAILABLEDATE.requestFocus();
		}
	}


	/***********************************
	 * Catch checkbox event to enable/disable
	 * the date and comments fields.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == ck_EMAILABLE) {
			// The date and comments fields are editable only while the box is checked.
			ef_EMAILABLEDATE.setEnabled(ck_EMAILABLE.isSelected());
			mle_COMMENTS.setEnabled(ck_EMAILABLE.isSelected());
			if(ck_EMAILABLE.isSelected()){
				ef_EMAILABLEDATE.requestFocus();
			}
		}
	}


	/****************************************
	 * General
	 */
	public void focusGained(FocusEvent event) {
	}


	/****************************************
	 * General
	 */
	public void focusLost(FocusEvent event) {
	}


	/**************************************
	 * Constructor
	 */
	public PopUpEmail(PopUpDlg parent) {
		super(parent);
		this.setLayout(null);
		mle_COMMENTS = new JTextArea();
		mle_DESCRIPT = new JTextArea();
		scr_COMMENTS = new JScrollPane(mle_COMMENTS);
		ef_EMAILABLEDATE = new DateEntryField();
		st_EMAILABLEDATE = new JLabel(Str.getStr(STR_EMAILABLE_DATE));
		ck_EMAILABLE = new JCheckBox(Str.getStr(
			STR_EMAILABLE));
		mle_DATEHELP = new JTextArea(Str.getStr(
				STR_EMAILABLE_DATEHELP1));
		mle_DATEHELP2 = new JTextArea(Str.getStr(
				STR_EMAILABLE_DATEHELP2));
		st_BODYHELP = new JLabel(Str.getStr(
			STR_EMAILABLE_BODY_HELP));
		pnl_SPELLCHECK = new SpellCheckPanel();

		ck_EMAILABLE.addActionListener(this);

		this.add(mle_DATEHELP2);
		this.add(ck_EMAILABLE);
		this.add(st_EMAILABLEDATE);
		this.add(ef_EMAILABLEDATE);
		this.add(mle_DATEHELP);
		this.add(scr_COMMENTS);
		this.add(st_BODYHELP);
		this.add(pnl_SPELLCHECK);
		this.add(mle_DESCRIPT);

		// The spell check panel works on the comments area.
		pnl_SPELLCHECK.setTextComponent(mle_COMMENTS);
		// comments can be 1k characters ONLY.
		mle_COMMENTS.setDocument(
			new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 1024));

		WinUtil.setJTextAreaAsLabel(mle_DESCRIPT);
		WinUtil.setJTextAreaAsLabel(mle_DATEHELP);
		WinUtil.setJTextAreaAsLabel(mle_DATEHELP2);
		mle_DESCRIPT.setFont(FontSystem.defaultFont);
		mle_DATEHELP.setFont(FontSystem.defaultFont);
		mle_DATEHELP2.setFont(FontSystem.defaultFont);
		mle_COMMENTS.setLineWrap(true);
		mle_COMMENTS.setWrapStyleWord(true);

		// The fields start disabled to match the unchecked box.
		ef_EMAILABLEDATE.setEnabled(false);
		mle_COMMENTS.setEnabled(false);

		// Makes PopUpDlg keep the dialog open when saveData returns null.
		requireData = true;
	}
}
