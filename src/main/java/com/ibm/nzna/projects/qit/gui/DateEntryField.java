package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.EntrySystem;
import com.ibm.nzna.shared.util.CDate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * A masked text field that displays dates in one CDate format and gives them to callers in
 * another.
 */
public class DateEntryField extends JTextField implements ActionListener,
		FocusListener
{

	public DateEntryField()
	{
		/****HEADER
			Function:      DateEntryField()
			Description:   Default constructor
			Required:      <none>
			Returns:       <none>
		 ****/
		init();
	} //DateEntryField()

	public DateEntryField(String aDate)
	{
		/****HEADER
			Function:      DateEntryField()
			Description:   Constructor accepting string date
			Required:      aDate is the initial date value
			Returns:       <none>
		 ****/
		init();
		setText(aDate);
	} //DateEntryField(String)

	private void init()
	{
		/****HEADER
			Function:      init
			Description:   Performs initialisation functions
			Required:      <none>
			Returns:       <none>
		 ****/
		setDocument(EntrySystem.getDateMask(this));
		addActionListener(this);
		addFocusListener(this);
	} //init

	public void setText(String aText)
	{
		/****HEADER
			Function:      setText
			Description:   Set the date (text)
			Required:      aText is the date
			Returns:       <none>
		 ****/
		if (CDate.checkDate(aText, CDate.DATE_DATE) == 0)
		{
			super.setText(CDate.createDate(CDate.parse(aText,
												 CDate.DATE_YEAR, CDate.DATE_DATE),
										   CDate.parse(aText,
				CDate.DATE_MONTH, CDate.DATE_DATE),
										   CDate.parse(aText,
				CDate.DATE_DAY, CDate.DATE_DATE),
										   0, 0, 0, CDate.DATE_WW_DATE));
		}
		else
		{
			super.setText("           ");
		}
	} //setText

	public String getText()
	{
		/****HEADER
			Function:      getText
			Description:   Returns the date
			Required:      <none>
			Returns:       the date
		 ****/
		String aDate = super.getText();

		// Reading the field also normalises its text, so a call to getText can change what the
		// user sees.
		formatDate();
		aDate = super.getText();
		if (dateCorrect())
		{
			return CDate.createDate(CDate.parse(aDate, CDate.DATE_YEAR,
												CDate.DATE_WW_DATE),
									CDate.parse(aDate, CDate.DATE_MONTH,
												CDate.DATE_WW_DATE),
									CDate.parse(aDate, CDate.DATE_DAY,
												CDate.DATE_WW_DATE),
									0, 0, 0,
									CDate.DATE_DATE);
		}
		return null;
	} //getText

	private void formatDate()
	{
		/****HEADER
			Function:      formatDate
			Description:   Parse the date and add missing date info
			Required:      <none>
			Returns:       <none>
		 ****/
		String aDate = super.getText();

		aDate = aDate.trim();
		// A null result leaves the field as typed.
		aDate = CDate.format4DigitYear(aDate, CDate.DATE_WW_DATE);
		if (aDate != null)
		{
			super.setText(aDate);
		}
	} //formatDate

	public boolean dateCorrect()
	{
		/****HEADER
			Function:      dateCorrect
			Description:   Checks if the date is correct
			Required:      <none>
			Returns:       true if the entered date is valid
		 ****/
		if (CDate.checkDate(super.getText(), CDate.DATE_WW_DATE) ==
				0)
		{
			return true;
		}
		return false;
	} //dateCorrect

	public void focusGained(FocusEvent aEvent)
	{
		/****HEADER
			Function:      focusGained
			Description:   The method for supporting the JavaTM FocusListener interface
			Required:      aEvent is the focus event
			Returns:       <none>
		 ****/
		//highlight text if control is empty - makes it easier to
		//enter a date
		if (super.getText().trim().length() == 0)
		{
			System.out.println("Selecitng ALL!");
			selectAll();
		}
	} //focusGained

	public void focusLost(FocusEvent aEvent)
	{
		/****HEADER
			Function:      focusLost
			Description:   The method for supporting the JavaTM FocusListener interface
			Required:      aEvent is the focus event
			Returns:       <none>
		 ****/
		formatDate();
	} //focusLost

	public void actionPerformed(ActionEvent aEvent)
	{
		/****HEADER
			Function:      actionPerformed
			Description:   Formats the entered date
			Required:      aEvent is the action event
			Returns:       <none>
		 ****/
		formatDate();
	} //actionPerformed
} //DateEntryField
//--------------------------------------------------------------------------------
