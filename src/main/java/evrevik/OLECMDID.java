/*
 * Names the integer command identifiers that WebBrowser.QueryStatusWB and WebBrowser.ExecWB take
 * as cmdId and forward unchanged to the control. The interface holds only constants. A class can
 * implement it to use the names unqualified, or code can write them qualified, as in
 * OLECMDID.OLECMDID_SAVE.
 */
package evrevik;

// Constants

public interface OLECMDID {
	/**
	 * The values run consecutively from 1 to 47 with no gaps or repeats. Each one is sent as-is to
	 * the control, so renumbering a name changes which command a caller asks for.
	 */
	public static final int OLECMDID_OPEN = 1;
	public static final int OLECMDID_NEW = 2;
	public static final int OLECMDID_SAVE = 3;
	public static final int OLECMDID_SAVEAS = 4;
	public static final int OLECMDID_SAVECOPYAS = 5;
	public static final int OLECMDID_PRINT = 6;
	public static final int OLECMDID_PRINTPREVIEW = 7;
	public static final int OLECMDID_PAGESETUP = 8;
	public static final int OLECMDID_SPELL = 9;
	public static final int OLECMDID_PROPERTIES = 10;
	public static final int OLECMDID_CUT = 11;
	public static final int OLECMDID_COPY = 12;
	public static final int OLECMDID_PASTE = 13;
	public static final int OLECMDID_PASTESPECIAL = 14;
	public static final int OLECMDID_UNDO = 15;
	public static final int OLECMDID_REDO = 16;
	public static final int OLECMDID_SELECTALL = 17;
	public static final int OLECMDID_CLEARSELECTION = 18;
	public static final int OLECMDID_ZOOM = 19;
	public static final int OLECMDID_GETZOOMRANGE = 20;
	public static final int OLECMDID_UPDATECOMMANDS = 21;
	public static final int OLECMDID_REFRESH = 22;
	public static final int OLECMDID_STOP = 23;
	public static final int OLECMDID_HIDETOOLBARS = 24;
	public static final int OLECMDID_SETPROGRESSMAX = 25;
	public static final int OLECMDID_SETPROGRESSPOS = 26;
	public static final int OLECMDID_SETPROGRESSTEXT = 27;
	public static final int OLECMDID_SETTITLE = 28;
	public static final int OLECMDID_SETDOWNLOADSTATE = 29;
	public static final int OLECMDID_STOPDOWNLOAD = 30;
	public static final int OLECMDID_ONTOOLBARACTIVATED = 31;
	public static final int OLECMDID_FIND = 32;
	public static final int OLECMDID_DELETE = 33;
	public static final int OLECMDID_HTTPEQUIV = 34;
	public static final int OLECMDID_HTTPEQUIV_DONE = 35;
	public static final int OLECMDID_ENABLE_INTERACTION = 36;
	public static final int OLECMDID_ONUNLOAD = 37;
	public static final int OLECMDID_PROPERTYBAG2 = 38;
	public static final int OLECMDID_PREREFRESH = 39;
	public static final int OLECMDID_SHOWSCRIPTERROR = 40;
	public static final int OLECMDID_SHOWMESSAGE = 41;
	public static final int OLECMDID_SHOWFIND = 42;
	public static final int OLECMDID_SHOWPAGESETUP = 43;
	public static final int OLECMDID_SHOWPRINT = 44;
	public static final int OLECMDID_CLOSE = 45;
	public static final int OLECMDID_ALLOWUILESSSAVEAS = 46;
	/**
	 * OLECMDID_DONTDOWNLOADCSS is the last and highest value, 47. Interface fields are
	 * compile-time constants, so any class that reads one keeps its own copy of the number and
	 * sees a change here only after it is recompiled.
	 */
	public static final int OLECMDID_DONTDOWNLOADCSS = 47;
}
