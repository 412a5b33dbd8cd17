package com.ibm.nzna.projects.qit.gui.popup;

/***************************************************************
* Constants used in defining which popup components are used
* to allow for input of data from the user.<p>
************************************************************** */
public interface PopUpConst {

	/* The ways in which this window can be shown to the user. */
	public static final int	POPUP		= 0;
	/**
	 * These display modes are a separate set from the panel ids below, and they reuse the values 0
	 * and 1.
	 */
	public static final int	WIZARD		= 1;

	/* The maximum number of different pop up panels supported. */
	public static final int MAX_POPUP_PANELS = 21;

	/**
	 * The one line text field.
	 */
	public static final int	POPUP_ENTRYFIELD	= 0;

	/**
	 * The large text area.
	 */
	public static final int	POPUP_MLE			= 1;

	/**
	 * The list of elements.
	 */
	public static final int	POPUP_TYPELIST		= 2;

	/**
	 * The list of the locale items.
	 */
	public static final int	POPUP_LOCALE		= 3;

	/**
	 * The list of brand and family.
	 */
	public static final int	POPUP_BRANDFAMILY	= 4;

	/**
	 * The spin button.
	 */
	public static final int	POPUP_SPINBUTTON	= 5;

	/**
	 * The generic selection list pop up.
	 */
	public static final int	POPUP_LIST			= 6;

	/**
	 * The checkbox pop up.
	 */
	public static final int	POPUP_CHECK			= 7;

	/**
	 * The replication details pop up.
	 */
	public static final int	POPUP_REPLICATION	= 8;

	/**
	 * The status selection list pop up.
	 */
	public static final int	POPUP_STATUS		= 9;

	/**
	 * Description of the task (to bring up on initialisation) window.
	 */
	public static final int	POPUP_DESCRIPT		= 10;

	/**
	 * The publication details pop up.
	 */
	public static final int	POPUP_PUBLICATION	= 11;

	/**
	 * The file selection panel pop up.
	 */
	public static final int	POPUP_FILE			= 12;

	/**
	 * The machine model selection panel pop up.
	 */
	public static final int	POPUP_MACHINEMODEL	= 13;

	/**
	 * The multiple file selection panel pop up.
	 */
	public static final int	POPUP_FILELIST		= 14;

	/**
	 * The body text replace pop up.
	 */
	public static final int	POPUP_BODYREPLACE	= 15;

	/**
	 * The simple PopUp List.  This allows for the user to select
	 * items from a list and has no extra access capabilities
	 */
	public static final int	POPUP_FIELDLIST		= 16;

	/**
	 * The date range PopUp.  
	 */
	public static final int	POPUP_DATERANGE		= 17;

	/**
	 * A popup that takes user entry of who.
	 */
	public static final int	POPUP_USERIDENTRY	= 18;

	/**
	 * The emailable PopUp.  
	 */
	public static final int	POPUP_EMAILABLE		= 19;

	/**
	 * A splittable list for the Modify Contractor part
	 */
	public static final int	POPUP_SPLITTYPELIST		= 20;

}
