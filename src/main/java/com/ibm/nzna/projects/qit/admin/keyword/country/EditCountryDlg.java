/*
 * Shows a modal form for creating or editing one country record, then writes the edited values to
 * the database. The constructor builds the controls and fills them from the record through
 * refreshData. It then shows the dialog, and the call blocks until the dialog is disposed.
 * Pressing OK runs saveData, which validates every field, copies the values into the shared
 * countryRec and issues an INSERT or UPDATE script depending on the record's status. Cancel marks
 * the record unchanged. Callers then ask getSaved whether a save happened.
 */
package com.ibm.nzna.projects.qit.admin.keyword.country;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.Text;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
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
import com.ibm.nzna.shared.pom.PersistentRec;

@SuppressWarnings( { "serial", "unchecked", "rawtypes" })
public class EditCountryDlg
	extends JDialog
	implements AdminConst, DataLengths, AppConst, ActionListener
{
	private JLabel			st_PHONECODE		= new JLabel(Str.getStr(STR_PHONE_CODE));
	private JLabel			st_DESCRIPT			= new JLabel(Str.getStr(STR_NAME));
	private JLabel			st_ZIPMASK			= new JLabel(Str.getStr(STR_ZIP_MASK));
	private JLabel			st_PHONEMASK		= new JLabel(Str.getStr(STR_PHONE_MASK));
	private JLabel			st_ZIPDIGITS		= new JLabel(Str.getStr(STR_ZIP_DIGITS));
	private JLabel			st_TIMEDIFF			= new JLabel(Str.getStr(STR_TIME_DIFF));
	private JCheckBox		ck_MULTIZONE		= new JCheckBox(Str.getStr(STR_MULTI_ZONE));
	private JCheckBox		ck_USESDST			= new JCheckBox(Str.getStr(STR_USES_DST));
	private JLabel			st_CURRENCY			= new JLabel(Str.getStr(STR_CURRENCY));
	private JLabel			st_CURRENCYMASK		= new JLabel(Str.getStr(STR_CURRENCY_MASK));
	private JPanel			pnl_PHONE			= new JPanel();
	private JPanel			pnl_CURRENCY		= new JPanel();
	private JPanel			pnl_ZIPCODE			= new JPanel();
	private JPanel			pnl_LANGUAGE		= new JPanel();
	private JPanel			pnl_TIMEZONE		= new JPanel();
	private JPanel			pnl_GEOGRAPHY		= new JPanel();
	private JLabel			st_ISOCODE			= new JLabel(Str.getStr(STR_ISOCODE));
	// The ISO code field accepts at most two characters. The default texts here (phone code "001",
	// zip digits "5" and so on) stay on screen only when no record is passed in, because
	// refreshData overwrites them otherwise.
	private JTextField		ef_ISOCODE			= new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 2), "", 2);
	private JTextField		ef_PHONECODE		= new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, LENGTH_PHONECODE), "001", 20);
	private JTextField		ef_PHONEMASK		= new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UPPER, LENGTH_PHONEMASK), "(999)999-9999", 20);
	private JTextField		ef_CURRENCY			= new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UPPER, LENGTH_CURRENCY), "US DOLLAR", 20);
	private JTextField		ef_CURRENCYMASK		= new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UPPER, LENGTH_CURRENCYMASK), "99.99", 20);
	private JTextField		ef_ZIPMASK			= new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UPPER, LENGTH_ZIPMASK), "99999-9999", 20);
	private JTextField		ef_ZIPDIGITS		= new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, LENGTH_ZIPDIGITS), "5", 20);
	// Created without a mask document because createControls replaces its document with a
	// "99:99:99" pattern mask.
	private JTextField		ef_TIMEDIFF			= new JTextField();
	private JTextField		ef_DESCRIPT			= new JTextField(new MaskDocument(MaskDocument.MASKTYPE_STRING, LENGTH_DESCRIPT), "", 20);
	// All three language boxes are filled from the same language type list. saveData casts each
	// selected item to TypeLanguageRec, so the list must hold only that type.
	private JComboBox		cb_LANG01			= new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_LANGUAGE));
	private JComboBox		cb_LANG02			= new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_LANGUAGE));
	private JComboBox		cb_LANG03			= new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_LANGUAGE));
	// The geography list must hold TypeGeoRec entries, since saveData casts the selected value to
	// that type.
	private JList			cnr_GEOGRAPHY		= new JList(TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY));
	private JScrollPane scr_GEOGRAPHY	= new JScrollPane(cnr_GEOGRAPHY);
	private DButton			pb_OK				= new DButton(Str.getStr(STR_OK));
	private DButton			pb_CANCEL			= new DButton(Str.getStr(STR_CANCEL));
	private DButton			pb_HELP				= new DButton(Str.getStr(STR_HELP));
	// Holds the field that failed the most recent validation, so saveData can move focus to it
	// after showing the error box.
	private Component	errComp				= null;
	/** This will tell if we've already saved information */
	private boolean			saveStatus			= false;
	/** The country we are editing */
	private TypeCountryCodeRec countryRec			= null;

	// The order matters: controls must exist before refreshData fills them. Because the dialog is
	// modal, setVisible(true) does not return until dispose is called. When the constructor
	// returns, the record has already been saved or cancelled, and getSaved can be read.
	public EditCountryDlg(Frame parent, TypeCountryCodeRec countryRec)
	{
		super(parent, Str.getStr(STR_COUNTRY), true);
		this.countryRec = countryRec;
		setResizable(false);
		createControls();
		setSize(470, 360);
		WinUtil.centerChildInParent(this, parent);
		refreshData();
		ef_DESCRIPT.requestFocus();
		setVisible(true);
	}

	public void createControls()
	{
		pnl_PHONE.setBorder(new TitledBorder(Str.getStr(STR_PHONE_INFORMATION)));
		pnl_CURRENCY.setBorder(new TitledBorder(Str.getStr(STR_CURRENCY)));
		pnl_ZIPCODE.setBorder(new TitledBorder(Str.getStr(STR_ZIP_CODE)));
		pnl_LANGUAGE.setBorder(new TitledBorder(Str.getStr(STR_LANGUAGE)));
		pnl_TIMEZONE.setBorder(new TitledBorder(Str.getStr(STR_TIME_ZONE)));
		pnl_GEOGRAPHY.setBorder(new TitledBorder(Str.getStr(STR_GEOGRAPHY)));
		pnl_PHONE.setLayout(null);
		pnl_CURRENCY.setLayout(null);
		pnl_ZIPCODE.setLayout(null);
		pnl_LANGUAGE.setLayout(null);
		pnl_TIMEZONE.setLayout(null);
		pnl_GEOGRAPHY.setLayout(new BorderLayout());
		// The document is swapped before setText. A freshly installed document starts empty, so
		// the default "00:00:00" has to be set after the swap.
		ef_TIMEDIFF.setDocument(new MaskDocument(MaskDocument.MASKTYPE_STRING, "99:99:99", ef_TIMEDIFF));
		ef_TIMEDIFF.setText("00:00:00");
		pb_OK.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_HELP.addActionListener(this);
		// With a null layout on the content pane and on five of the panels, nothing is positioned
		// automatically. doLayout sets every bound by hand.
		getContentPane().setLayout(null);
		getContentPane().add(st_DESCRIPT);
		getContentPane().add(ef_DESCRIPT);
		getContentPane().add(st_ISOCODE);
		getContentPane().add(ef_ISOCODE);
		getContentPane().add(pnl_PHONE);
		getContentPane().add(pnl_CURRENCY);
		getContentPane().add(pnl_ZIPCODE);
		getContentPane().add(pnl_TIMEZONE);
		getContentPane().add(pnl_LANGUAGE);
		getContentPane().add(pnl_GEOGRAPHY);
		getContentPane().add(pb_OK);
		getContentPane().add(pb_CANCEL);
		getContentPane().add(pb_HELP);

		pnl_PHONE.add(st_PHONECODE);
		pnl_PHONE.add(ef_PHONECODE);
		pnl_PHONE.add(st_PHONEMASK);
		pnl_PHONE.add(ef_PHONEMASK);

		pnl_CURRENCY.add(st_CURRENCY);
		pnl_CURRENCY.add(ef_CURRENCY);
		pnl_CURRENCY.add(st_CURRENCYMASK);
		pnl_CURRENCY.add(ef_CURRENCYMASK);

		pnl_ZIPCODE.add(st_ZIPMASK);
		pnl_ZIPCODE.add(ef_ZIPMASK);
		pnl_ZIPCODE.add(st_ZIPDIGITS);
		pnl_ZIPCODE.add(ef_ZIPDIGITS);

		pnl_TIMEZONE.add(st_TIMEDIFF);
		pnl_TIMEZONE.add(ef_TIMEDIFF);
		pnl_TIMEZONE.add(ck_MULTIZONE);
		pnl_TIMEZONE.add(ck_USESDST);

		pnl_LANGUAGE.add(cb_LANG01);
		pnl_LANGUAGE.add(cb_LANG02);
		pnl_LANGUAGE.add(cb_LANG03);

		pnl_GEOGRAPHY.add(scr_GEOGRAPHY);
	}

	// Places every control at fixed pixel positions that scale with the row height. For example,
	// with a row height of 20, the name row sits at y=5. The phone and currency panels start at
	// y=30 and are 80 high. The zip and time zone panels start at y=120 and are 100 high. The
	// language and geography panels start at y=230 and are 100 high.
	public void doLayout()
	{
		int x 		= 5;
		int y 		= 5;
		int height	= GUISystem.getRowHeight();
		Dimension size = getSize();

		// The superclass layout runs first so that the explicit bounds below are applied last and
		// are not overwritten.
		super.doLayout();
		st_DESCRIPT.setBounds(x, y, 75, height);
		ef_DESCRIPT.setBounds(x + 75, y, 150, height);
		st_ISOCODE.setBounds(x + 85 + 150, y, 75, height);
		ef_ISOCODE.setBounds(x + 85 + 75 + 150, y, 100, height);
		y += height + 5;
		pnl_PHONE.setBounds(x, y, 220, height * 4);
		pnl_CURRENCY.setBounds(x + 230, y, 220, height * 4);
		y += (height * 4) + 10;
		pnl_ZIPCODE.setBounds(x, y, 220, (height * 4) + 20);
		pnl_TIMEZONE.setBounds(x + 230, y, 220, (height * 4) + 20);
		y += (height * 4) + 30;
		pnl_LANGUAGE.setBounds(x + 230, y, 220, height * 5);
		pnl_GEOGRAPHY.setBounds(x, y, 220, height * 5);
		y += (height * 4) - 5;
		// The buttons are anchored to the dialog's bottom edge rather than to the running y. With
		// the fixed 360-pixel height they sit at y=305.
		pb_OK.setBounds(x, size.height - 55, 70, 25);
		pb_CANCEL.setBounds(x + 75, size.height - 55, 80, 25);
		pb_HELP.setBounds(x + 75 + 85, size.height - 55, 70, 25);
		/*
		 * Phone
		 */
		y = 15;
		// Bounds from here on are relative to each titled panel. Starting at y=15 keeps the first
		// row below the border title.
		st_PHONECODE.setBounds(x + 2, y, 90, height);
		ef_PHONECODE.setBounds(x + 92, y, 100, height);
		y += height + 2;
		st_PHONEMASK.setBounds(x + 2, y, 90, height);
		ef_PHONEMASK.setBounds(x + 92, y, 100, height);
		/*
		 * Currency
		 */
		y = 15;
		st_CURRENCY.setBounds(x + 2, y, 90, height);
		ef_CURRENCY.setBounds(x + 92, y, 100, height);
		y += height + 2;
		st_CURRENCYMASK.setBounds(x, y, 90, height);
		ef_CURRENCYMASK.setBounds(x + 90, y, 100, height);
		/*
		 * Zip code
		 */
		y = 15;
		st_ZIPMASK.setBounds(x, y, 90, height);
		ef_ZIPMASK.setBounds(x + 90, y, 100, height);
		y += height + 2;
		st_ZIPDIGITS.setBounds(x + 2, y, 90, height);
		ef_ZIPDIGITS.setBounds(x + 92, y, 100, height);
		/*
		 * Language
		 */
		y = 15;
		cb_LANG01.setBounds(x, y, 190, height);
		y += height + 4;
		cb_LANG02.setBounds(x, y, 190, height);
		y += height + 4;
		cb_LANG03.setBounds(x, y, 190, height);
		/*
		 * Time Zone
		 */
		y = 15;
		st_TIMEDIFF.setBounds(x + 2, y, 90, height);
		ef_TIMEDIFF.setBounds(x + 92, y, 100, height);
		y += height + 2;
		ck_MULTIZONE.setBounds(x + 2, y, 190, height);
		y += height + 2;
		ck_USESDST.setBounds(x + 2, y, 190, height);
		/*
		 * Geography
		 */
		y = 15;
		// The list is given 3*height-10 pixels inside a panel that is 5*height tall. For a row
		// height of 20 that is 50 pixels.
		scr_GEOGRAPHY.setBounds(x, y, 210, (height * 3) - 10);
	}

	/**
	 * This will place all of the appropriate data.
	 */
	private void refreshData()
	{
		// Copies each field of countryRec into its control. When countryRec is null, the
		// constructor defaults are left untouched.
		TypeLanguageRec lang1, lang2, lang3, english;

		if (countryRec != null)
		{
			// objectFromInd may return null, for example when a language index has no matching
			// entry. Each language box then falls back to English instead of keeping whatever it
			// selected at construction.
			lang1	= (TypeLanguageRec)TypeList.getInstance().objectFromInd(countryRec.lang01, TypeList.TYPE_LANGUAGE);
			lang2	= (TypeLanguageRec)TypeList.getInstance().objectFromInd(countryRec.lang02, TypeList.TYPE_LANGUAGE);
			lang3	= (TypeLanguageRec)TypeList.getInstance().objectFromInd(countryRec.lang03, TypeList.TYPE_LANGUAGE);
			english	= (TypeLanguageRec)TypeList.getInstance().objectFromInd(TypeList.LANGUAGE_ENGLISH, TypeList.TYPE_LANGUAGE);
			ef_ISOCODE.setText(countryRec.isoCode);
			ef_DESCRIPT.setText(countryRec.toString());
			ef_PHONECODE.setText("" + countryRec.phoneCountryCode);
			ef_ZIPMASK.setText(countryRec.zipMask);
			ef_PHONEMASK.setText(countryRec.phoneMask);
			// A record still pending insert shows a zero time difference instead of its stored
			// timeDiff value.
			if (countryRec.getRecStatus() == PersistentRec.REC_INSERT)
			{
				ef_TIMEDIFF.setText("00:00:00");
			}
			else
			{
				ef_TIMEDIFF.setText(countryRec.timeDiff);
			}
			ef_CURRENCY.setText(countryRec.currency);
			ef_CURRENCYMASK.setText(countryRec.currencyMask);
			ef_ZIPDIGITS.setText("" + countryRec.zipDigits);
			// The second argument makes the list scroll so that the selected geography is visible.
			cnr_GEOGRAPHY.setSelectedValue(TypeList.getInstance().objectFromInd(countryRec.geoInd, TypeList.TYPE_GEOGRAPHY), true);
			ck_MULTIZONE.setSelected(countryRec.multiZone);
			ck_USESDST.setSelected(countryRec.usesDST);
			if (lang1 != null)
			{
				cb_LANG01.setSelectedItem(lang1);
			}
			else
			{
				cb_LANG01.setSelectedItem(english);
			}
			if (lang2 != null)
			{
				cb_LANG02.setSelectedItem(lang2);
			}
			else
			{
				cb_LANG02.setSelectedItem(english);
			}
			if (lang3 != null)
			{
				cb_LANG03.setSelectedItem(lang3);
			}
			else
			{
				cb_LANG03.setSelectedItem(english);
			}
		}
	}

	/**
	 * Action performed callback routine - This will handle when an actionis performed with
	 * one of the action objects.  In this case, a button.
	 *
	 * @param e The event that was input.
	 */
	public void actionPerformed(ActionEvent e)
	{
		DButton button;

		// Only the three DButtons are registered with this listener, so other event sources are
		// ignored.
		if (e.getSource() instanceof DButton)
		{
			button	= (DButton)e.getSource();
			if (pb_OK == button)
			{
				// The dialog closes only when the save succeeds. On a validation failure saveData
				// has already shown an error and the dialog stays open for correction.
				if (saveData())
				{
					dispose();
				}
			}
			else if (pb_CANCEL == button)
			{
				// Cancel resets the record's status to REC_NOCHANGE before closing, so a pending
				// insert or update is dropped and saveStatus stays false.
				countryRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
				dispose();
			}
		}
	}

	/**
	 * This will save the current information.
	 */
	private boolean saveData()
	{
		// Returns true once the values have been validated, copied into countryRec and written. It
		// returns false after showing an error box. Every control is read up front, before any
		// validation.
		boolean						rc 			= false;
		String						isoCode		= ef_ISOCODE.getText();
		String						descript	= ef_DESCRIPT.getText();
		String						phoneCode	= ef_PHONECODE.getText();
		String						phoneMask	= ef_PHONEMASK.getText();
		String						zipMask		= ef_ZIPMASK.getText();
		String						currency	= ef_CURRENCY.getText();
		String						currencyMask	= ef_CURRENCYMASK.getText();
		String						timeDiff	= ef_TIMEDIFF.getText();
		String						zipDigitsStr	= ef_ZIPDIGITS.getText();
		String						errStr		= null;
		short							zipDigits;
		short							lang01, lang02, lang03;
		TypeGeoRec			geoRec;
		boolean						usesDST, multiZone;
		String						usesDSTStr, multiZoneStr;

		// An empty zip-digits field becomes 0 here, but the required-field check below still
		// rejects it. The parsed value is narrowed to short.
		zipDigits	= ((zipDigitsStr != null) && (zipDigitsStr.length() > 0)) ? (short)new Integer(zipDigitsStr).intValue() : 0;
		// Each language box always has a selection after refreshData, so getSelectedItem is cast
		// directly and its index narrowed to short.
		lang01		= (short)((TypeLanguageRec)cb_LANG01.getSelectedItem()).getInd();
		lang02		= (short)((TypeLanguageRec)cb_LANG02.getSelectedItem()).getInd();
		lang03		= (short)((TypeLanguageRec)cb_LANG03.getSelectedItem()).getInd();
		geoRec		= (TypeGeoRec)cnr_GEOGRAPHY.getSelectedValue();
		usesDST		= ck_USESDST.isSelected();
		multiZone	= ck_MULTIZONE.isSelected();
		// The two flags are stored in the database as the single characters "Y" and "N".
		usesDSTStr	= (usesDST) ? "Y" : "N";
		multiZoneStr = (multiZone) ? "Y" : "N";

		/*
		 * First we have to check all required fields to ensure the 
		 * completeness of this input
		 */
		if ((descript == null) || (descript.length() == 0))
		{
			// Each check below overwrites errStr and errComp, so only the last failing check is
			// reported. For example, if both the name and the zip mask are empty, the user sees
			// the zip mask message and focus goes to that field.
			errStr	= Str.getStr(STR_MUST_ENTER_COUNTRY_NAME);
			errComp	= ef_DESCRIPT;
		}
		if ((phoneCode == null) || (phoneCode.length() == 0))
		{
			errStr	= Str.getStr(STR_MUST_ENTER_PHONE_CODE);
			errComp	= ef_PHONECODE;
		}
		if ((isoCode == null) || (isoCode.length() == 0))
		{
			errStr	= Str.getStr(STR_MUST_ENTER_ISO_CODE);
			errComp	= ef_ISOCODE;
		}
		if ((phoneMask == null) || (phoneMask.length() == 0))
		{
			errStr	= Str.getStr(STR_MUST_ENTER_PHONE_MASK);
			errComp	= ef_PHONEMASK;
		}
		if ((zipMask == null) || (zipMask.length() == 0))
		{
			errStr	= Str.getStr(STR_MUST_ENTER_ZIP_MASK);
			errComp	= ef_ZIPMASK;
		}
		if ((currency == null) || (currency.length() == 0))
		{
			errStr	= Str.getStr(STR_MUST_ENTER_CURRENCY);
			errComp	= ef_CURRENCY;
		}
		if ((currencyMask == null) || (currencyMask.length() == 0))
		{
			errStr	= Str.getStr(STR_MUST_ENTER_CURRENCY_MASK);
			errComp	= ef_CURRENCYMASK;
		}
		if ((timeDiff == null) || (timeDiff.length() == 0))
		{
			errStr	= Str.getStr(STR_MUST_ENTER_TIME_DIFF);
			errComp	= ef_TIMEDIFF;
		}
		if (geoRec == null)
		{
			errStr	= Str.getStr(STR_MUST_ENTER_GEOGRAPHY);
			errComp	= cnr_GEOGRAPHY;
		}
		if ((zipDigitsStr == null) || (zipDigitsStr.length() == 0))
		{
			errStr	= Str.getStr(STR_ZIP_DIGITS);
			errComp	= ef_ZIPDIGITS;
		}
		// The record is modified only after every field has passed validation. A rejected save
		// therefore leaves countryRec exactly as it was.
		if (errStr == null)
		{
			countryRec.setDescript(descript);
			// The phone code is stored as a short on the record but written inside quotes in both
			// SQL statements below.
			countryRec.phoneCountryCode	= (short)new Integer(phoneCode).intValue();
			countryRec.isoCode = isoCode;
			countryRec.phoneMask = phoneMask;
			countryRec.zipMask = zipMask;
			countryRec.currency = currency;
			countryRec.currencyMask = currencyMask;
			countryRec.timeDiff = timeDiff;
			countryRec.geoInd	= (short)geoRec.getInd();
			countryRec.zipDigits	= zipDigits;
			countryRec.lang01		= lang01;
			countryRec.lang02		= lang02;
			countryRec.lang03		= lang03;
			countryRec.usesDST		= usesDST;
			countryRec.multiZone	= multiZone;
			// The SQL written depends on the record's status. A record in any status other than
			// insert or update gets no SQL but is still marked unchanged and reported as saved.
			if (countryRec.getRecStatus() == PersistentRec.REC_INSERT)
			{
				// Sends two statements separated by SqlRunner.END_DELIM. The first inserts the
				// country row using the record's existing index and the current user. The second
				// links that index to the chosen geography in GEOCOUNTRY. Text values pass through
				// Text.cleanDBString, while numeric values are concatenated directly.
				QITSqlRunner
					.sqlRunner("INSERT INTO TIGRIS.TYPECOUNTRYCODE "
							+ "( COUNTRYCODEIND, PHONECOUNTRYCODE, DESCRIPT, "
							+ "    ZIPMASK,     PHONEMASK,      ZIPDIGITS, "
							+ "       TIMEDIFF,     MULTIZONE,   USESDST, "
							+ "       CURRENCY,         CURRENCYMASK, LANG01, "
							+ "     LANG02,         LANG03,           DBUSER, "
							+ "      CHANGEDTIME, ISOCODE )"
							+ "VALUES ("
							+ countryRec.getInd()
							+ ", "
							+ "'"
							+ countryRec.phoneCountryCode
							+ "', "
							+ "'"
							+ Text.cleanDBString(countryRec.toString())
							+ "', "
							+ "'"
							+ Text.cleanDBString(countryRec.zipMask)
							+ "', "
							+ "'"
							+ Text.cleanDBString(countryRec.phoneMask)
							+ "', "
							+ ""
							+ countryRec.zipDigits
							+ ", "
							+ "'"
							+ Text.cleanDBString(countryRec.timeDiff)
							+ "', "
							+ "'"
							+ Text.cleanDBString(multiZoneStr)
							+ "', "
							+ "'"
							+ Text.cleanDBString(usesDSTStr)
							+ "', "
							+ "'"
							+ Text.cleanDBString(countryRec.currency)
							+ "', "
							+ "'"
							+ Text.cleanDBString(countryRec.currencyMask)
							+ "', "
							+ ""
							+ countryRec.lang01
							+ ", "
							+ ""
							+ countryRec.lang02
							+ ", "
							+ ""
							+ countryRec.lang03
							+ ", "
							+ "'"
							+ Text.cleanDBString(UserSystem.getUserId())
							+ "', "
							+ "CURRENT TIMESTAMP, "
							+ "'"
							+ Text.cleanDBString(countryRec.isoCode)
							+ "')"
							+ SqlRunner.END_DELIM
							+ ""
							+ "INSERT INTO TIGRIS.GEOCOUNTRY "
							+ "(GEOIND, COUNTRYCODEIND, DBUSER, CHANGEDTIME) "
							+ "VALUES ("
							+ ""
							+ countryRec.geoInd
							+ ", "
							+ ""
							+ countryRec.getInd()
							+ ", "
							+ "'"
							+ Text.cleanDBString(UserSystem.getUserId())
							+ "', "
							+ "CURRENT TIMESTAMP )"
							+ SqlRunner.END_DELIM
					);
			}
			else if (countryRec.getRecStatus() == PersistentRec.REC_UPDATE)
			{
				// Replaces the geography link by deleting every GEOCOUNTRY row for this country
				// and inserting one for the selected geography. It then updates the country row
				// itself. The delete must run before the insert, or the country would end up
				// linked to both the old and the new geography.
				QITSqlRunner
					.sqlRunner("DELETE FROM TIGRIS.GEOCOUNTRY WHERE "
							+ "COUNTRYCODEIND = "
							+ countryRec.getInd()
							+ SqlRunner.END_DELIM
							+ ""
							+ "INSERT INTO TIGRIS.GEOCOUNTRY "
							+ "(GEOIND, COUNTRYCODEIND, DBUSER, CHANGEDTIME) "
							+ "VALUES ("
							+ ""
							+ countryRec.geoInd
							+ ", "
							+ ""
							+ countryRec.getInd()
							+ ", "
							+ "'"
							+ Text.cleanDBString(UserSystem.getUserId())
							+ "', "
							+ "CURRENT TIMESTAMP )"
							+ SqlRunner.END_DELIM
							+ ""
							+ "UPDATE TIGRIS.TYPECOUNTRYCODE "
							+ "SET PHONECOUNTRYCODE = '"
							+ countryRec.phoneCountryCode
							+ "', "
							+ "    DESCRIPT         = '"
							+ Text.cleanDBString(countryRec.toString())
							+ "', "
							+ "    ZIPMASK          = '"
							+ Text.cleanDBString(countryRec.zipMask)
							+ "', "
							+ "    PHONEMASK        = '"
							+ Text.cleanDBString(countryRec.phoneMask)
							+ "', "
							+ "    ZIPDIGITS        = "
							+ countryRec.zipDigits
							+ ", "
							+ "    TIMEDIFF         = '"
							+ Text.cleanDBString(countryRec.timeDiff)
							+ "', "
							+ "    MULTIZONE        = '"
							+ Text.cleanDBString(multiZoneStr)
							+ "', "
							+ "    USESDST          = '"
							+ Text.cleanDBString(usesDSTStr)
							+ "', "
							+ "    CURRENCY         = '"
							+ Text.cleanDBString(countryRec.currency)
							+ "', "
							+ "    CURRENCYMASK     = '"
							+ Text.cleanDBString(countryRec.currencyMask)
							+ "', "
							+ "    LANG01           = "
							+ countryRec.lang01
							+ ", "
							+ "    LANG02           = "
							+ countryRec.lang02
							+ ", "
							+ "    LANG03           = "
							+ countryRec.lang03
							+ ", "
							+ "    ISOCODE          = '"
							+ Text.cleanDBString(countryRec.isoCode)
							+ "', "
							+ "    DBUSER           = '"
							+ Text.cleanDBString(UserSystem.getUserId())
							+ "', "
							+ "    CHANGEDTIME      = CURRENT TIMESTAMP "
							+ "WHERE COUNTRYCODEIND = "
							+ countryRec.getInd()
					);
			}
			// Once the SQL has been issued, the record is marked unchanged and the dialog
			// remembers the save, so getSaved returns true.
			countryRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
			rc	= true;
			saveStatus = rc;
		}
		else
		{
			// Shows the last failing check's message and moves focus to its control.
			GUISystem.printBox(Str.getStr(STR_ERROR), errStr);
			if (errComp != null)
			{
				errComp.requestFocus();
			}
		}
		return rc;
	}

	// Returns true only after a save from OK succeeded. It stays false when the dialog was
	// cancelled or every save attempt failed validation.
	public boolean getSaved()
	{
		return saveStatus;
	}
}
