/*
 * Edits one country code record in a non-modal dialog. The constructor builds controls at fixed
 * positions, shows the window, asks TypeList to fill three language combo boxes and a geography
 * list, and copies the record's fields into the text boxes. TypeList calls back listRefreshed as
 * each list loads, and that selects the entries whose indexes match the record. OK runs saveData,
 * which checks that the fields are filled and a geography is chosen, writes them into the same
 * record object the caller passed in only when every check passes, and then closes the window.
 * Cancel sets the record status to 0 and closes.
 */
package com.ibm.nzna.projects.qit.admin.keyword;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeListListener;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Dialog for editing country information
 */
public class EditCountryDlg extends JDialog implements DataLengths, AppConst,
	ActionListener, TypeListListener {

	private JLabel st_PHONECODE = new JLabel(Str.getStr(831) );
	private JLabel st_DESCRIPT = new JLabel(Str.getStr(99) );
	private JLabel st_ZIPMASK = new JLabel(Str.getStr(832) );
	private JLabel st_PHONEMASK = new JLabel(Str.getStr(833) );
	private JLabel st_ZIPDIGITS = new JLabel(Str.getStr(834) );
	private JLabel st_TIMEDIFF = new JLabel(Str.getStr(835) );
	private JCheckBox ck_MULTIZONE = new JCheckBox(Str.getStr(836) );
	private JCheckBox ck_USESDST = new JCheckBox(Str.getStr(837) );

	private JLabel st_CURRENCY = new JLabel(Str.getStr(838) );
	private JLabel st_CURRENCYMASK = new JLabel(Str.getStr(839) );

	private JPanel pnl_PHONE = new JPanel();
	private JPanel pnl_CURRENCY = new JPanel();
	private JPanel pnl_ZIPCODE = new JPanel();
	private JPanel pnl_LANGUAGE = new JPanel();
	private JPanel pnl_TIMEZONE = new JPanel();
	private JPanel pnl_GEOGRAPHY = new JPanel();

	/**
	 * The starting texts here are only shown until refreshData copies the record's values over
	 * them. The third argument is the column count for the preferred width, but doLayout sets
	 * every control's bounds itself.
	 */
	private JTextField ef_PHONECODE = new JTextField(
		new MaskDocument(3, 4), "001", 20);

	private JTextField ef_PHONEMASK = new JTextField(
		new MaskDocument(1, 17), "(999)999-9999",
			20);

	private JTextField ef_CURRENCY = new JTextField(
		new MaskDocument(1, 15), "US DOLLAR", 20);

	private JTextField ef_CURRENCYMASK = new JTextField(
		new MaskDocument(1, 10), "99.99",
			20);

	private JTextField ef_ZIPMASK = new JTextField(
		new MaskDocument(1, 14), "99999-9999", 20);

	private JTextField ef_ZIPDIGITS = new JTextField(
		new MaskDocument(3, 2), "5", 20);

	/**
	 * Created with no mask document. createControls installs its time mask and the 00:00:00
	 * default, so createControls must run before this field is used.
	 */
	private JTextField ef_TIMEDIFF = new JTextField();
	private JTextField ef_DESCRIPT = new JTextField(
		new MaskDocument(4, 50), "", 20);

	private JComboBox cb_LANG01 = new JComboBox();

	private JComboBox cb_LANG02 = new JComboBox();

	private JComboBox cb_LANG03 = new JComboBox();

	private JList cnr_GEOGRAPHY = new JList();
	private JScrollPane scr_GEOGRAPHY = new JScrollPane(cnr_GEOGRAPHY);

	private DButton pb_OK = new DButton(Str.getStr(1));
	private DButton pb_CANCEL = new DButton(Str.getStr(2));
	private DButton pb_HELP = new DButton(Str.getStr(10));

	/**
	 * The control that gets focus after a rejected save. Every failing check in saveData sets it
	 * together with the message.
	 */
	private Component errComp = null;

	/**
	 * The record being edited. refreshData reads it, saveData writes into it, and listRefreshed
	 * and the Cancel path also dereference it, so it has to be set before the lists load.
	 */
	private TypeCountryCodeRec countryRec = null;

	/**
	 * Becomes true after a successful saveData. A rejected save leaves it as it was.
	 */
	private boolean saveStatus = false;

	/**
	 * Build all the controls
	 */
	public void createControls() {
		pnl_PHONE.setBorder(new TitledBorder(Str.getStr(840)));
		pnl_CURRENCY.setBorder(new TitledBorder(Str.getStr(838)));
		pnl_ZIPCODE.setBorder(new TitledBorder(Str.getStr(841)));
		pnl_LANGUAGE.setBorder(new TitledBorder(Str.getStr(83)));
		pnl_TIMEZONE.setBorder(new TitledBorder(Str.getStr(842)));
		pnl_GEOGRAPHY.setBorder(new TitledBorder(Str.getStr(148)));

		// The panels and the content pane all use a null layout, so no control has a size until
		// doLayout gives it explicit bounds.
		pnl_PHONE.setLayout(null);
		pnl_CURRENCY.setLayout(null);
		pnl_ZIPCODE.setLayout(null);
		pnl_LANGUAGE.setLayout(null);
		pnl_TIMEZONE.setLayout(null);
		pnl_GEOGRAPHY.setLayout(null);

		// Unlike the other masks, this document is given the field itself. The default text is set
		// after the document is installed so that it goes into the masked document.
		ef_TIMEDIFF.setDocument(new MaskDocument(4,
			"99:99:99", ef_TIMEDIFF));
		ef_TIMEDIFF.setText("00:00:00");

		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_HELP.addActionListener(this);

		getContentPane().setLayout(null);

		getContentPane().add(st_DESCRIPT);
		getContentPane().add(ef_DESCRIPT);
		getContentPane().add(pnl_PHONE);
		getContentPane().add(pnl_CURRENCY);
		getContentPane().add(pnl_ZIPCODE);
		getContentPane().add(pnl_TIMEZONE);
		getContentPane().add(pnl_LANGUAGE);
		getContentPane().add(pnl_GEOGRAPHY);
		getContentPane().add(pb_OK);
		getContentPane().add(pb_CANCEL);
		getContentPane().add(pb_HELP);

		// phone panel
		pnl_PHONE.add(st_PHONECODE);
		pnl_PHONE.add(ef_PHONECODE);
		pnl_PHONE.add(st_PHONEMASK);
		pnl_PHONE.add(ef_PHONEMASK);

		// currency panel
		pnl_CURRENCY.add(st_CURRENCY);
		pnl_CURRENCY.add(ef_CURRENCY);
		pnl_CURRENCY.add(st_CURRENCYMASK);
		pnl_CURRENCY.add(ef_CURRENCYMASK);

		// zip panel
		pnl_ZIPCODE.add(st_ZIPMASK);
		pnl_ZIPCODE.add(ef_ZIPMASK);
		pnl_ZIPCODE.add(st_ZIPDIGITS);
		pnl_ZIPCODE.add(ef_ZIPDIGITS);

		// time panel
		pnl_TIMEZONE.add(st_TIMEDIFF);
		pnl_TIMEZONE.add(ef_TIMEDIFF);
		pnl_TIMEZONE.add(ck_MULTIZONE);
		pnl_TIMEZONE.add(ck_USESDST);

		// language panel
		pnl_LANGUAGE.add(cb_LANG01);
		pnl_LANGUAGE.add(cb_LANG02);
		pnl_LANGUAGE.add(cb_LANG03);

		// geography panel
		pnl_GEOGRAPHY.add(scr_GEOGRAPHY);
	}

	/**
	 * Layout the controls
	 */
	public void doLayout() {
		// All positions are absolute pixels built from the row height rh. For example, with rh =
		// 20 the description row sits at y 5, the phone and currency panels at y 30 (80 high), the
		// zip and time zone panels at y 120 (100 high), the geography and language panels at y
		// 230, and the buttons at y 305.
		int lm = 5;
		int tm = 5;
		int rh = GUISystem.getRowHeight();	// row height
		int sp = 5;		// space between rows and columns, for vertical and horizontal

		super.doLayout();

		// top row
		st_DESCRIPT.setBounds(lm, tm, 75, rh);
		ef_DESCRIPT.setBounds(lm + 75, tm, 150, rh);

		tm += rh + sp;

		// start the second row
		pnl_PHONE.setBounds(lm, tm, 220, rh * 4);
		// The layout has two 220-pixel columns separated by sp. The right column runs from x 230
		// to 450, which fits inside the fixed 470-pixel dialog width.
		pnl_CURRENCY.setBounds(lm + 220 + sp, tm,
			220, rh * 4);

		tm += rh * 4 + 10;

		// start the third row
		pnl_ZIPCODE.setBounds(lm, tm, 220, rh * 4 + 20);
		pnl_TIMEZONE.setBounds(lm + 220 + sp, tm,
				220, rh * 4 + 20);

		tm += rh * 4 + 30;

		// start the fourth row
		pnl_LANGUAGE.setBounds(lm + 220 + sp, tm,
				220, rh * 5);
		// The geography panel is shorter than the language panel. With rh = 20 it ends at y 305,
		// exactly where the OK, Cancel and Help row starts, and that row spans the left column
		// from x 5 to 225 while the language panel continues beside it.
		pnl_GEOGRAPHY.setBounds(lm, tm, 220, rh * 5 - 25);


		tm += rh * 4 - 5;

		// after the list
		pb_OK.setBounds(lm, tm, 65, 25);
		pb_CANCEL.setBounds(lm + 70, tm, 80, 25);
		pb_HELP.setBounds(lm + 155, tm, 65, 25);

		// From here on, coordinates are relative to each panel. tm restarts at 15 for every panel
		// so the controls clear its titled border.
		lm = 5;
		tm = 15;

		// lay out the panes manually (like a dialog)

		// phone panel
		st_PHONECODE.setBounds(lm, tm, 90, rh);
		ef_PHONECODE.setBounds(lm + 90, tm, 100, rh);
		tm += rh + 2;
		st_PHONEMASK.setBounds(lm, tm, 90, rh);
		ef_PHONEMASK.setBounds(lm + 90, tm, 100, rh);

		// currency panel
		tm = 15;
		st_CURRENCY.setBounds(lm, tm, 90, rh);
		ef_CURRENCY.setBounds(lm + 90, tm, 100, rh);
		tm += rh + 2;
		st_CURRENCYMASK.setBounds(lm, tm, 90, rh);
		ef_CURRENCYMASK.setBounds(lm + 90, tm, 100, rh);

		// zip panel
		tm = 15;
		st_ZIPMASK.setBounds(lm, tm, 90, rh);
		ef_ZIPMASK.setBounds(lm + 90, tm, 100, rh);
		tm += rh + 2;
		st_ZIPDIGITS.setBounds(lm, tm, 90, rh);
		ef_ZIPDIGITS.setBounds(lm + 90, tm, 100, rh);

		// language panel
		tm = 15;
		cb_LANG01.setBounds(lm, tm, 190, rh);
		tm += rh + 4;
		cb_LANG02.setBounds(lm, tm, 190, rh);
		tm += rh + 4;
		cb_LANG03.setBounds(lm, tm, 190, rh);

		// time panel
		tm = 15;
		st_TIMEDIFF.setBounds(lm, tm, 90, rh);
		ef_TIMEDIFF.setBounds(lm + 90, tm, 100, rh);
		tm += rh + 2;
		ck_MULTIZONE.setBounds(lm, tm, 190, rh);
		tm += rh + 2;
		ck_USESDST.setBounds(lm, tm, 190, rh);

		// geography panel
		scr_GEOGRAPHY.setBounds(lm, 15, 210, rh * 3 - 10);
	}

	/**
	 * Called when all the dialog lists are initialized
	 */
	public void windowDoneInit() {
		// Repeats the constructor's final loading steps: it reloads the type lists, whose
		// callbacks reselect the record's entries, and then refills the fields.
		refreshList();
		refreshData();
	}

	/**
	 * Update the GUI from the data
	 */
	public void refreshData() {
		if (countryRec != null) {
			// The box shows the record's toString form, while saveData writes the value back
			// through setDescript.
			ef_DESCRIPT.setText(countryRec.toString());
			// Numeric record fields become text by string concatenation, and saveData parses them
			// back into numbers.
			ef_PHONECODE.setText("" + countryRec.phoneCountryCode);
			ef_ZIPMASK.setText(countryRec.zipMask);
			ef_PHONEMASK.setText(countryRec.phoneMask);
			// a new record starts with no time difference
			if (countryRec.getRecStatus() == 2) {
				ef_TIMEDIFF.setText("00:00:00");
			} else {
				ef_TIMEDIFF.setText(countryRec.timeDiff);
			}
			ef_CURRENCY.setText(countryRec.currency);
			ef_CURRENCYMASK.setText(countryRec.currencyMask);
			ef_ZIPDIGITS.setText("" + countryRec.zipDigits);
			ck_MULTIZONE.setSelected(countryRec.multiZone);
			ck_USESDST.setSelected(countryRec.usesDST);
		}
	}

	/**
	 * Refresh all the lists
	 */
	public void refreshList() {
		// List id 8 fills the language boxes and id 6 fills the geography list. listRefreshed
		// matches the same ids when TypeList calls back this listener.
		TypeList.refreshList(cb_LANG01, 8, this);
		TypeList.refreshList(cb_LANG02, 8, this);
		TypeList.refreshList(cb_LANG03, 8, this);

		TypeList.refreshList(cnr_GEOGRAPHY, 6, this);
	}

	/**
	 * Call when an action is activated for any of the action listeners
	 *
	 * @param	ActionEvent event
	 */
	public void actionPerformed(ActionEvent event) {
		// Only DButton sources are handled. For OK, the window stays open when saveData rejects
		// the input, so the user can correct the field that received focus.
		if (event.getSource() instanceof DButton) {
			DButton but = (DButton)event.getSource();

			if (pb_OK == but) {
				if (saveData()) {
					closeWindow();
				}
			} else if (pb_CANCEL == but) {
				// Cancel only sets the record status; a rejected save wrote nothing into
				// countryRec.
				countryRec.updateRecStatus(0);
				closeWindow();
			}
		}
	}

	/**
	 * Save the data
	 *
	 * @return boolean - true if saved
	 */
	public boolean saveData() {
		boolean save = false;
		String errMsg = null;
		TypeGeoRec geoRec = null;

		// Each field's text is read once here. phoneCode is parsed into a number only inside the
		// success branch, after its emptiness check has passed.
		String descript = ef_DESCRIPT.getText();
		String phoneCode = ef_PHONECODE.getText();
		String phoneMask = ef_PHONEMASK.getText();
		String currency = ef_CURRENCY.getText();
		String currencyMask = ef_CURRENCYMASK.getText();
		String zipMask = ef_ZIPMASK.getText();
		String timeDiff = ef_TIMEDIFF.getText();

		// All fields are read up front but stored only when every check below passes.
		short zipDigits = 0;
		if (ef_ZIPDIGITS.getText().length() > 0) {
			// With the default text "5" this stores 5. The cast to short keeps only the low 16
			// bits of the parsed int.
			zipDigits = (short)(new Integer(ef_ZIPDIGITS.getText())).intValue();
		} else {
			// The label's own text serves as the message for an empty zip digit count. Any later
			// failing check below replaces it.
			errMsg = st_ZIPDIGITS.getText();
			errComp = ef_ZIPDIGITS;
		}
		// A language box with nothing selected (the record's index, e.g. 0 for none, is not in the
		// list) keeps the record's value.
		short lang01 = (cb_LANG01.getSelectedItem() != null) ? (short)((TypeLanguageRec)cb_LANG01.getSelectedItem()).getInd() : countryRec.lang01;
		short lang02 = (cb_LANG02.getSelectedItem() != null) ? (short)((TypeLanguageRec)cb_LANG02.getSelectedItem()).getInd() : countryRec.lang02;
		short lang03 = (cb_LANG03.getSelectedItem() != null) ? (short)((TypeLanguageRec)cb_LANG03.getSelectedItem()).getInd() : countryRec.lang03;

		// getSelectedValue returns null when no geography entry is selected, and the last check
		// turns that into an error.
		geoRec = (TypeGeoRec)cnr_GEOGRAPHY.getSelectedValue();

		boolean useDST = ck_USESDST.isSelected();
		boolean multiZone = ck_MULTIZONE.isSelected();

		String usesDST = useDST ? "Y" : "N";
		String multZone = multiZone ? "Y" : "N";

		// Each check overwrites errMsg and errComp, so when several fields fail, the message and
		// focus go to the last failing one in this order, with geography last.
		if ((descript == null) || (descript.length() == 0)) {
			errMsg = Str.getStr(843);
			errComp = ef_DESCRIPT;
		}

		if ((phoneCode == null) || (phoneCode.length() == 0)) {
			errMsg = Str.getStr(844);
			errComp = ef_PHONECODE;
		}

		if ((phoneMask == null) || (phoneMask.length() == 0)) {
			errMsg = Str.getStr(845);
			errComp = ef_PHONEMASK;
		}

		if ((zipMask == null) || (zipMask.length() == 0)) {
			errMsg = Str.getStr(846);
			errComp = ef_ZIPMASK;
		}

		if ((currency == null) || (currency.length() == 0)) {
			errMsg = Str.getStr(847);
			errComp = ef_CURRENCY;
		}

		if ((currencyMask == null) || (currencyMask.length() == 0)) {
			errMsg = Str.getStr(848);
			errComp = ef_CURRENCYMASK;
		}

		if ((timeDiff == null) || (timeDiff.length() == 0)) {
			errMsg = Str.getStr(849);
			errComp = ef_TIMEDIFF;
		}

		if (geoRec == null) {
			errMsg = Str.getStr(850);
			errComp = cnr_GEOGRAPHY;
		}

		// Nothing is copied into countryRec unless every check passed.
		if (errMsg == null) {
			countryRec.setDescript(descript);
			// phoneCode is known to be non-empty here. A text of "001" parses to 1, so refreshData
			// later shows it as "1".
			countryRec.phoneCountryCode = (short)(new Integer(phoneCode)).intValue();
			countryRec.phoneMask = phoneMask;
			countryRec.zipMask = zipMask;
			countryRec.currency = currency;
			countryRec.currencyMask = currencyMask;
			countryRec.timeDiff = timeDiff;
			countryRec.geoInd = (short)geoRec.getInd();
			countryRec.zipDigits = zipDigits;
			countryRec.lang01 = lang01;
			countryRec.lang02 = lang02;
			countryRec.lang03 = lang03;
			countryRec.usesDST = useDST;
			countryRec.multiZone = multiZone;
			save = true;
			this.saveStatus = save;
		} else {
			// The title comes from string 6, and the body is the message from the last failing
			// check.
			GUISystem.printBox(
				Str.getStr(6),
				errMsg);

			if (errComp != null) {
				errComp.requestFocus();
			}
		}

		return save;
	}

	/**
	 * Close the window and dispose
	 */
	private void closeWindow() {
		dispose();
	}

	/**
	 * From the TypeListListener, called when the list has been refreshed with data
	 *
	 * @param	int listId - the id of the list
	 */
	public void listRefreshed(int listId) {
		// Each callback reselects the entry whose index matches the record. For the geography
		// list, the true argument makes the list scroll so the selection is visible.
		if (listId == 8) {
			cb_LANG01.setSelectedItem(TypeList.getInstance().objectFromInd(
				countryRec.lang01, 8));
			cb_LANG02.setSelectedItem(TypeList.getInstance().objectFromInd(
				countryRec.lang02, 8));
			cb_LANG03.setSelectedItem(TypeList.getInstance().objectFromInd(
				countryRec.lang03, 8));
		} else if (listId == 6) {
			cnr_GEOGRAPHY.setSelectedValue(
				TypeList.getInstance().objectFromInd(
					countryRec.geoInd, 6),
				true);
		}
	}



	/**
	 * the constructor
	 *
	 * @param	Frame parent
	 * @param	TypeCountryCodeRec cRec - the country to get data for
	 */
	public EditCountryDlg(Frame parent, TypeCountryCodeRec cRec) {
		// The false argument makes the dialog non-modal.
		super(parent, Str.getStr(94), false);

		countryRec = cRec;

		setResizable(false);

		createControls();

		// The size is fixed and resizing is off because doLayout places every control at absolute
		// coordinates that fit within 470 by 350.
		setSize(470, 350);

		WinUtil.centerChildInParent(this, parent);

		// show returns at once for a non-modal dialog. The lists and fields are therefore filled
		// after the window is visible, and the caller continues before the user presses OK or
		// Cancel.
		show();

		refreshList();
		refreshData();

		ef_DESCRIPT.requestFocus();
	}
}
