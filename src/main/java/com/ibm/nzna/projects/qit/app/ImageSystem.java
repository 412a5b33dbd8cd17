/*
 * Maps integer image numbers to GIF file names, loads those files from the directory of the
 * current skin, and keeps loaded icons in one static cache shared by every static method and every
 * instance. A request by number goes through getImage(Object, int) or getImageIcon(Object, int),
 * which checks the cache first. On a miss, imageNameFromIndex turns the number into a bare file
 * name, and getImageIcon(Object, String) adds the skin directory and asks ResourceLoader for the
 * icon. A file that cannot be read is logged and replaced by the NO_IMAGE placeholder.
 * Constructing an instance registers it for the two skin properties, and when either changes the
 * cache is replaced so later requests load from the new skin directory.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.ResourceLoader;

import java.awt.Image;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * ImageSystem provides images.
 *
*/
public class ImageSystem implements AppConst, PropertyListener {

	// list of all images used
	public static final int INFO = 0;
	/**
	 * ERROR and the constants after it work like INFO: the value is what callers pass to getImage
	 * or getImageIcon, and it resolves to a file only if imageNameFromIndex has a case label with
	 * that value. Two constants used as case labels can never share a value, because the compiler
	 * rejects duplicate labels. The value also becomes the cache key as a decimal string, so
	 * SEARCH is stored under "7".
	 */
	public static final int ERROR = 1;
	public static final int QUESTION = 2;
	public static final int HELP = 3;
	public static final int SMALLCLOSE = 4;
	public static final int POPOUT = 5;
	public static final int SMALL_SEARCH = 6;
	public static final int SEARCH = 7;
	public static final int CLOSE = 8;
	public static final int INDEX = 9;
	public static final int SMALL_HELP = 10;
	public static final int SHORT_CUT = 11;
	public static final int SEE_ALSO = 12;
	public static final int WORKSPACE_BACKGROUND = 13;
	public static final int WORKSPACE_INFOAREA = 14;
	public static final int BACK = 15;
	public static final int FORWARD = 16;
	public static final int REFRESH = 17;
	public static final int SMALL_WEBBROWSER = 18;
	public static final int WEBBROWSER = 19;
	public static final int LOGON = 20;
	public static final int DATABASE_OFF = 21;
	public static final int DATABASE_ON = 22;
	public static final int SMALL_ADMIN = 23;
	public static final int ADMIN = 24;
	public static final int PERSONEL = 25;
	public static final int STATISTICS = 26;
	public static final int CHECKBOOK = 27;
	public static final int TEAMS = 28;
	public static final int SMALL_CHECKBOOK = 29;
	public static final int SMALL_TEAMS = 30;
	public static final int SMALL_STATISTICS = 31;
	public static final int SMALL_PERSONEL = 32;
	/**
	 * SMALL_WORKSPACE skips 33 because THEME_TASKBAR, declared much further down, holds that
	 * value. Declaration order is not value order, so check the whole list before picking a number
	 * for a new constant.
	 */
	public static final int SMALL_WORKSPACE = 34;
	public static final int SMALL_CLOSE_FILLER = 35;
	public static final int TITLE_BACKGROUND = 36;
	public static final int ADD_USER = 37;
	public static final int DELETE_USER = 38;
	public static final int RESET_PASSWORD = 39;
	public static final int OPEN_TREE = 40;
	public static final int CLOSE_TREE = 41;
	public static final int DOCUMENT_LARGE = 42;
	public static final int DOCUMENT_SMALL = 43;
	public static final int PRODUCT_LARGE = 44;
	public static final int PRODUCT_SMALL = 45;
	public static final int OA_LARGE = 46;
	public static final int OA_SMALL = 47;
	public static final int PROMAIL_LARGE = 48;
	public static final int PROMAIL_SMALL = 49;
	public static final int NEWBLANK = 50;
	public static final int FROMTEMPLATE = 51;
	public static final int FROMCLIPBOARD = 52;
	public static final int DOCIMPORT = 53;
	public static final int UP = 54;
	public static final int DOWN = 55;
	public static final int EDIT = 56;
	public static final int ACTION = 57;
	public static final int DELETE = 58;
	public static final int NEW = 59;
	public static final int SELECT_USER = 60;
	public static final int SMALL_BACK_TITLE = 61;
	public static final int SAVE = 62;
	public static final int STAMPEDGRAPHIC = 63;
	public static final int TABLE = 64;
	public static final int TABLEPROP = 65;
	public static final int CENTERALIGN = 66;
	public static final int LEFTALIGN = 67;
	public static final int RIGHTALIGN = 68;
	public static final int LINK = 69;
	public static final int LINKTARGET = 70;
	public static final int GRAPHIC = 71;
	public static final int HORIZLINE = 72;
	public static final int CUT = 73;
	public static final int COPY = 74;
	public static final int PASTE = 75;
	public static final int UNDO = 76;
	public static final int FIND = 77;
	public static final int FINDAGAIN = 78;
	public static final int DOCLINKBP = 79;
	public static final int SPELL = 80;
	public static final int BOLD = 81;
	public static final int ITALIC = 82;
	public static final int UNDERLINE = 83;
	public static final int STRIKE = 84;
	public static final int ORDERLIST = 85;
	public static final int NUMERICLIST = 86;
	public static final int IMPORTHTML = 87;
	public static final int INSERTROW = 88;
	/**
	 * INSERTROW is 88 and INSERTCOL is 90, and no constant here holds 89. A request for 89
	 * therefore reaches the default case of imageNameFromIndex and ends with a null icon.
	 */
	public static final int INSERTCOL = 90;
	public static final int DELETECOL = 91;
	public static final int DELETEROW = 92;
	public static final int COMMENTS = 93;
	public static final int DELCOMMENTS = 94;
	public static final int BLACK = 95;
	public static final int RED = 96;
	public static final int BLUE = 97;
	public static final int PROPERTY = 98;
	public static final int OPEN_MAIL = 99;
	public static final int MAIL = 100;
	public static final int CUSTOM_QUERY = 101;
	public static final int IBM_CONFIDENTIAL = 102;
	public static final int IBM_DEALER_CONFIDENTIAL = 103;
	public static final int IBM_UNCLASSIFIED = 104;
	public static final int WIZARD = 105;
	public static final int ACTIVE_OBJECT = 106;
	public static final int DRAFT_OBJECT = 107;
	public static final int NOTIFY_LARGE = 108;
	public static final int NOTIFY_SMALL = 109;
	public static final int FORWARD_NOTIFY = 110;
	public static final int REPLY_NOTIFY = 111;
	public static final int OPEN_DRAFT_FOLDER = 112;
	public static final int LARGE_KEYWORD = 113;
	public static final int SMALL_KEYWORD = 114;
	public static final int VALIDATE_BLANK = 115;
	public static final int VALIDATE_CHECK = 116;
	public static final int VALIDATE_FAIL = 117;
	public static final int VALIDATE_DELETE = 118;
	public static final int LARGE_RECYCLE_BIN = 119;
	public static final int SMALL_RECYCLE_BIN = 120;
	public static final int QUESTION_SMALL = 121;
	public static final int ACTION_SMALL = 122;
	public static final int DOC_LINK = 123;
	public static final int DOCUMENT_HISTORY_LARGE = 124;
	public static final int DOCUMENT_HISTORY_SMALL = 125;
	public static final int QUESTION_LARGE = 126;
	public static final int ACTION_LARGE = 127;
	public static final int SYMPTOM_LARGE = 128;
	public static final int LINK_LARGE = 129;
	public static final int LINK_GROUP_LARGE = 130;
	public static final int FTP_EXPLORER_SMALL = 131;
	public static final int FTP_EXPLORER_LARGE = 132;
	public static final int FILE_DEFAULT = 133;
	public static final int FILE_EXEC = 134;
	public static final int FILE_PDF = 135;
	public static final int FILE_TEXT = 136;
	public static final int FILE_VIDEO = 137;
	public static final int FILE_WAVE = 138;
	public static final int OPEN_FOLDER = 139;
	public static final int CLOSE_FOLDER = 140;
	public static final int UP_DIR = 141;
	public static final int GRID_ON = 142;
	public static final int GRID_OFF = 143;
	public static final int NODE_ARROW_DOWN = 144;
	public static final int SYMPTOM_SMALL = 145;
	public static final int BUTTONPANEL_LEFT = 146;
	public static final int BUTTONPANEL_RIGHT = 147;
	public static final int PREVIEW = 148;
	public static final int AVALON_WIZARD = 149;
	public static final int ZOOM_IN = 150;
	public static final int ZOOM_OUT = 151;
	public static final int CONDITION_WIZARD = 152;
	public static final int UNPACK = 153;
	public static final int LOCKED = 154;
	public static final int UNLOCKED = 155;
	public static final int CUSTOM_VIEW_WIZARD = 156;
	public static final int BOOKMARK_WIZARD = 157;
	public static final int CONCLUSION_WIZARD = 158;
	public static final int STOP = 159;
	public static final int LARGE_NEWOBJECT = 160;
	public static final int LARGE_SAVEDATABASE = 161;
	public static final int SMALL_SAVEDATABASE = 162;
	public static final int SMALL_LINKGROUP = 163;
	public static final int MARBLE1 = 164;
	public static final int EDGE_WIZARD = 165;
	public static final int PROPERTIES = 166;
	public static final int TITLES_ON = 167;
    public static final int CLIO = 168;
    public static final int SMALL_CLIO = 169;
	public static final int EXPORT_WIZARD = 170;
	public static final int EXPORT = 171;
	public static final int PRINT = 172;
	public static final int SMALL_MASCOT = 173;
	public static final int CLOSED_DRAFT_FOLDER = 174;
	public static final int OPEN_ACTIVE_FOLDER = 175;
	public static final int CLOSED_ACTIVE_FOLDER = 176;
	public static final int SAVE_DOC = 177;
	public static final int CONNECTED = 178;
	public static final int CONNECTING = 179;
	public static final int DISCONNECTED = 180;
	public static final int APPLET_UNKNOWN = 181;
	public static final int CHAT = 182;
	public static final int SMALL_PROPERTY_APP = 183;
	public static final int LARGE_PROPERTY_APP = 184;
	public static final int NEW_FAMILY_WIZARD = 185;
	public static final int SMALL_WARNING = 186;
	public static final int SMALL_ERROR = 187;
	public static final int FULL_SCREEN = 188;
	public static final int LARGE_MAIL = 189;
	/**
	 * THEME_TASKBAR takes 33, which is free among the lower numbers. Its case label in
	 * imageNameFromIndex sits between SMALL_PERSONEL (32) and SMALL_WORKSPACE (34), not next to
	 * the other THEME_ cases.
	 */
	public static final int THEME_TASKBAR = 33;
	/**
	 * The THEME_ constants from 190 to 219 cover six areas (toolbar, nav panel title, nav panel,
	 * content, status, action bar), each at five positions (north, center, south, east, west).
	 * That makes thirty numbers in a row, ordered area by area.
	 */
	public static final int THEME_NORTH_TOOLBAR = 190;
	public static final int THEME_CENTER_TOOLBAR = 191;
	public static final int THEME_SOUTH_TOOLBAR = 192;
	public static final int THEME_EAST_TOOLBAR = 193;
	public static final int THEME_WEST_TOOLBAR = 194;
	public static final int THEME_NORTH_NAVPANELTITLE = 195;
	public static final int THEME_CENTER_NAVPANELTITLE = 196;
	public static final int THEME_SOUTH_NAVPANELTITLE = 197;
	public static final int THEME_EAST_NAVPANELTITLE = 198;
	public static final int THEME_WEST_NAVPANELTITLE = 199;
	public static final int THEME_NORTH_NAVPANEL = 200;
	public static final int THEME_CENTER_NAVPANEL = 201;
	public static final int THEME_SOUTH_NAVPANEL = 202;
	public static final int THEME_EAST_NAVPANEL = 203;
	public static final int THEME_WEST_NAVPANEL = 204;
	public static final int THEME_NORTH_CONTENT = 205;
	public static final int THEME_CENTER_CONTENT = 206;
	public static final int THEME_SOUTH_CONTENT = 207;
	public static final int THEME_EAST_CONTENT = 208;
	public static final int THEME_WEST_CONTENT = 209;
	public static final int THEME_NORTH_STATUS = 210;
	public static final int THEME_CENTER_STATUS = 211;
	public static final int THEME_SOUTH_STATUS = 212;
	public static final int THEME_EAST_STATUS = 213;
	public static final int THEME_WEST_STATUS = 214;
	public static final int THEME_NORTH_ACTIONBAR = 215;
	public static final int THEME_CENTER_ACTIONBAR = 216;
	public static final int THEME_SOUTH_ACTIONBAR = 217;
	public static final int THEME_EAST_ACTIONBAR = 218;
	public static final int THEME_WEST_ACTIONBAR = 219;
	public static final int COUNTRY_VIEW = 220;
	public static final int BLANK_TREE = 221;
	public static final int WHATSNEW_RIGHT_ARROW = 222;
	public static final int WHATSNEW_LEFT_ARROW = 223;
	public static final int WHATSNEW_MASCOT = 224;
	public static final int LARGE_CHAT = 225;
	public static final int DEBUG_WIZARD = 226;
	public static final int LOCK_LARGE = 227;
	public static final int LOCK_SMALL = 228;
	public static final int SAVEDOC_BACKGROUND = 229;
	public static final int USERSTAT_BACKGROUND = 230;
	public static final int NEW_DOCUMENT = 231;
	public static final int ONE = 232;
	public static final int TWO = 233;
	public static final int THREE = 234;
	public static final int LOCALE_DLG = 235;
	public static final int BRAND_MANAGEMENT = 236;
	public static final int BRAND_MANAGEMENT_SMALL = 237;
	public static final int RIGHT_ARROW = 238;
	public static final int PRODUCT_COMPARE = 239;
	public static final int PRODUCT_HISTORY_SMALL = 240;
	public static final int SMALL_PRODUCT_LOCK = 241;
	public static final int NEW_PRODUCT_WIZARD = 242;
	public static final int PRODUCT_COMPARE_LARGE = 243;
	public static final int PRODUCT_HISTORY_LARGE = 244;
	public static final int USERSTAT_TOP = 245;
	public static final int CLOCK_FACE = 246;
	public static final int CANCEL_DRAFT = 247;
	public static final int CATEGORY_DLG = 248;
	/**
	 * NO_IMAGE is the placeholder that getImageIcon(Object, String) substitutes when any other
	 * file cannot be read. Its file name is also used there to stop the fallback from retrying
	 * itself.
	 */
	public static final int NO_IMAGE = 249;
	public static final int LARGE_EXPORT = 250;
	public static final int SETUP_WIZARD = 251;
	public static final int IMPORTANT_INFO_DOC = 252;
	public static final int HELP_PAGE_DOC = 253;
	public static final int OS_DLG = 254;
	public static final int IBM_CONFIDENTIAL_EOL = 255;
	public static final int IBM_DEALER_CONFIDENTIAL_EOL = 256;
	public static final int IBM_UNCLASSIFIED_EOL = 257;
	public static final int DOCUMENT_EXPORT = 258;
	public static final int DOCUMENT_IMPORT = 259;
	public static final int TASK_DLG = 260;
	/**
	 * TOPIC_DLG holds the highest value. A new image needs an unused value, a case in
	 * imageNameFromIndex and a GIF with that name in each skin directory that should show it;
	 * without the case the number resolves to null.
	 */
	public static final int TOPIC_DLG = 261;

	// hash of already read icons, so they don't need to be read from file
	private static Hashtable imageCache = null;

	/**
	 * Constructing an instance resets the shared static cache, so each new ImageSystem drops icons
	 * cached before it. The static methods also work with no instance at all, creating the table
	 * lazily, but then no listener from this class is registered and skin changes do not release
	 * cached icons.
	 */
	public ImageSystem() {
	    imageCache = new Hashtable();
		// Registering for both properties routes a change to either one into propertyChanged on
		// this instance, which is the only path in this class that releases the cache.
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_SHOWSKIN, this);
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_SKINNAME, this);
	}

	/**
	 * From a full filename load the image.
	 *
	 * @return a Image object with the image loaded in.
	 */
	public static Image getImage(Object obj, String imageName) {
		// Loads by bare file name, so the file is looked up in the current skin directory, but the
		// requested icon is not stored in imageCache. Only the NO_IMAGE fallback, reached through
		// the numeric overload, ends up cached.
		Image retImage = null;
		ImageIcon ii = getImageIcon(obj, imageName);
		// A null icon comes from a null name, or from a failed load whose placeholder also failed.
		// In that case null is returned instead of calling getImage on a null reference.
		if (ii != null)
			retImage = ii.getImage();

		return retImage;
	}

	/**
	 * From image index load the image.
	 *
	 * @return a Image object with the image loaded in.
	 */
	public static Image getImage(Object obj, int image) {
		// Goes through the cached lookup, so repeated calls for the same number share one
		// ImageIcon and get the Image held inside it.
		ImageIcon icon = getImageIcon(obj, image);
		if (icon != null)
			return icon.getImage();
		else
			return null;
	}

	/**
	 * From image index load the image.
	 *
	 * @return a ImageIcon object with the image loaded in.
	 */
	public static ImageIcon getImageIcon(Object obj, int image) {
		// see if we have it cached
		if (imageCache != null && imageCache.containsKey("" + image)) {
			// The key is the number turned into a string; image 54 (UP) is looked up as "54". The
			// put and both gets below build the key the same way, and a different form in one of
			// them would never match.
			return (ImageIcon) imageCache.get("" + image);

		// else generate it
		} else {
			// create image hash table if this is the first image
			if (imageCache == null)
				imageCache = new Hashtable();

			// On a miss, the number is resolved to a file name and loaded by name. Trace for
			// SEARCH (7) when search.gif cannot be read: the string overload falls back to
			// NO_IMAGE, which is cached under "249", and the next line caches that placeholder
			// under "7". Later requests for 7 then return the placeholder without trying the file
			// again, until the cache is replaced. For a number with no case, imageNameFromIndex
			// gives null and the string overload returns null without logging.
			ImageIcon icon = getImageIcon(obj, imageNameFromIndex(image));
			// Only non-null icons are stored, since Hashtable rejects null values. A number that
			// yields null is resolved and tried again on every call.
			if (icon != null)
				imageCache.put("" + image, icon);

			// Reading back from the table gives the icon just stored, or null when the number was
			// unknown or nothing could be loaded.
			return (ImageIcon) imageCache.get("" + image);
		}

	}

	/**
	 * From a full filename load the image.
	 *
	 * @return a ImageIcon object with the image loaded in.
	 */
	public static ImageIcon getImageIcon(Object obj, String imageName) {
		// A null name, as produced for an unknown index, skips loading and logging and goes
		// straight to the final return null.
		if (imageName != null) {
			// The path is relative and built with the platform separator. With skin name S and the
			// file up.gif it reads com/ibm/nzna/projects/qit/skins/S/up.gif, with backslashes on
			// Windows. The skin name is read on every call, which is why cached icons must be
			// dropped when it changes, or old skin images would keep being served.
			String filename = "com" + File.separator + "ibm" + File.separator
					+ "nzna" + File.separator
					+ "projects" + File.separator
					+ "qit" + File.separator
					+ "skins" + File.separator
					+ PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME)
					+ File.separator
					+ imageName;

			try {
				// The icon goes straight back to the caller and this overload keeps no reference
				// to it; caching happens only in the numeric overload. The two catch blocks below
				// handle the failures this call can raise.
				return ResourceLoader.instance().loadImageIcon(filename);
			} catch (FileNotFoundException fnfex) {
				// FileNotFoundException is a subclass of IOException, so its handler must come
				// before the general one; the compiler rejects the reverse order. A missing file
				// is logged at severe level with the bare image name, not the full skin path.
				LogSystem.log(LogSystem.LOG_SEVERE,
						"Can not find image " + imageName );
				// The name check keeps the fallback from recursing. If no_image.gif itself is
				// missing, the name equals the NO_IMAGE name, so the retry is skipped and the
				// method leaves through the final return null; the recursion is therefore at most
				// one level deep. The retry goes through the numeric overload, so the placeholder
				// is cached under "249" and later failures reuse it without reading the file
				// again.
				if (!imageName.equals(imageNameFromIndex(NO_IMAGE)))
					return getImageIcon(obj, NO_IMAGE);

			} catch (IOException ioex) {
				// Other read errors are logged together with the exception at the LOG_ALWAYS
				// level, and fall back to the placeholder under the same one-level rule.
				LogSystem.log(LogSystem.LOG_ALWAYS, ioex, false);
				if (!imageName.equals(imageNameFromIndex(NO_IMAGE)))
					return getImageIcon(obj, NO_IMAGE);
			}
		}

		// Reached for a null name, or when the placeholder itself could not be loaded.
		return null;
	}

	/**
	 * From an image index generate the filename of the image.
	 *
	 * @return a String with the filename or null if not found.
	 */
	private static String imageNameFromIndex(int image) {
		// Maps a number to a bare file name with no directory part; getImageIcon(Object, String)
		// adds the skin directory. The result is either a non-empty name or null.
		String filename = null;

		// Without the empty start, += on a null String would give text such as "nullinfo.gif" for
		// INFO, because string concatenation turns a null reference into "null".
		filename = ""; // so string concatenation always works

		// Case labels must match the constant values exactly. A constant with no case here
		// resolves to null, and getImageIcon(Object, int) then returns null for it without any log
		// entry.
		switch (image) {
			case INFO:
				// Each case appends one literal and breaks. A missing break would let the next
				// case append its name as well, so INFO would give "info.giferror.gif", which no
				// skin directory holds.
				filename += ("info.gif");
				break;
			case ERROR:
				filename += ("error.gif");
				break;
			case QUESTION:
				filename += ("question.gif");
				break;
			case HELP:
				filename += ("help.gif");
				break;
			case SMALLCLOSE:
				filename += ("small_close.gif");
				break;
			case POPOUT:
				filename += ("popout.gif");
				break;
			case SMALL_SEARCH:
				filename += ("small_search.gif");
				break;
			case SEARCH:
				filename += ("search.gif");
				break;
			case CLOSE:
				filename += ("close.gif");
				break;
			case INDEX:
				filename += ("index.gif");
				break;
			case SMALL_HELP:
				filename += ("small_help.gif");
				break;
			case SHORT_CUT:
				filename += ("short_cut.gif");
				break;
			case SEE_ALSO:
				filename += ("see_also.gif");
				break;
			case WORKSPACE_BACKGROUND:
				filename += ("workspace_background.gif");
				break;
			case WORKSPACE_INFOAREA:
				filename += ("workspace_infoarea.gif");
				break;
			case BACK:
				filename += ("back.gif");
				break;
			case FORWARD:
				filename += ("forward.gif");
				break;
			case REFRESH:
				filename += ("refresh.gif");
				break;
			case SMALL_WEBBROWSER:
				filename += ("small_webbrowser.gif");
				break;
			case WEBBROWSER:
				filename += ("webbrowser.gif");
				break;
			case LOGON:
				filename += ("logon.gif");
				break;
			case DATABASE_OFF:
				filename += ("database_off.gif");
				break;
			case DATABASE_ON:
				filename += ("database_on.gif");
				break;
			case SMALL_ADMIN:
				filename += ("small_admin.gif");
				break;
			case ADMIN:
				filename += ("admin.gif");
				break;
			case PERSONEL:
				// Several file names differ from their constant names, as here and for STATISTICS,
				// CLOSE_TREE and LARGE_RECYCLE_BIN. Look up the constant's case here to find which
				// file a skin directory must hold.
				filename += ("pers.gif");
				break;
			case STATISTICS:
				filename += ("stats.gif");
				break;
			case CHECKBOOK:
				filename += ("checkbook.gif");
				break;
			case TEAMS:
				filename += ("teams.gif");
				break;
			case SMALL_CHECKBOOK:
				filename += ("small_checkbook.gif");
				break;
			case SMALL_TEAMS:
				filename += ("small_teams.gif");
				break;
			case SMALL_STATISTICS:
				filename += ("small_stats.gif");
				break;
			case SMALL_PERSONEL:
				filename += ("small_pers.gif");
				break;
			// This case has value 33 and sits in numeric order, although its constant is declared
			// among the later theme constants.
			case THEME_TASKBAR:
				filename += ("THEME_taskbar.gif");
				break;
			case SMALL_WORKSPACE:
				filename += ("small_workspace.gif");
				break;
			case SMALL_CLOSE_FILLER:
				filename += ("small_close_filler.gif");
				break;
			case TITLE_BACKGROUND:
				filename += ("empty_title.gif");
				break;
			case ADD_USER:
				filename += ("add_user.gif");
				break;
			case DELETE_USER:
				filename += ("delete_user.gif");
				break;
			case RESET_PASSWORD:
				filename += ("reset_password.gif");
				break;
			case OPEN_TREE:
				filename += ("open_tree.gif");
				break;
			case CLOSE_TREE:
				filename += ("closed_tree.gif");
				break;
			case DOCUMENT_LARGE:
				filename += ("doc_large.gif");
				break;
			case DOCUMENT_SMALL:
				filename += ("doc_small.gif");
				break;
			case PRODUCT_LARGE:
				filename += ("product_large.gif");
				break;
			case PRODUCT_SMALL:
				filename += ("product_small.gif");
				break;
			case OA_LARGE:
				filename += ("oa_large.gif");
				break;
			case OA_SMALL:
				filename += ("oa_small.gif");
				break;
			case PROMAIL_LARGE:
				filename += ("promail_large.gif");
				break;
			case PROMAIL_SMALL:
				filename += ("promail_small.gif");
				break;
			case NEWBLANK:
				filename += ("newblank.gif");
				break;
			case FROMTEMPLATE:
				filename += ("fromtemplate.gif");
				break;
			case FROMCLIPBOARD:
				filename += ("fromclipboard.gif");
				break;
			case DOCIMPORT:
				filename += ("docimport.gif");
				break;
			case UP:
				filename += ("up.gif");
				break;
			case DOWN:
				filename += ("down.gif");
				break;
			case EDIT:
				filename += ("edit.gif");
				break;
			case ACTION:
				filename += ("action.gif");
				break;
			case DELETE:
				filename += ("delete.gif");
				break;
			case NEW:
				filename += ("new.gif");
				break;
			case SELECT_USER:
				filename += ("selectuser.gif");
				break;
			case SMALL_BACK_TITLE:
				filename += ("smallbacktitle.gif");
				break;
			case SAVE:
				filename += ("save.gif");
				break;
			case STAMPEDGRAPHIC:
				filename += ("stamped_graphic.gif");
				break;
			case TABLE:
				filename += ("table.gif");
				break;
			case TABLEPROP:
				filename += ("table_prop.gif");
				break;
			case CENTERALIGN:
				filename += ("align_center.gif");
				break;
			case LEFTALIGN:
				filename += ("align_left.gif");
				break;
			case RIGHTALIGN:
				filename += ("align_right.gif");
				break;
			case LINK:
				filename += ("align_link.gif");
				break;
			case LINKTARGET:
				filename += ("link_target.gif");
				break;
			case GRAPHIC:
				filename += ("graphic.gif");
				break;
			case HORIZLINE:
				filename += ("horiz_line.gif");
				break;
			case CUT:
				filename += ("cut.gif");
				break;
			case COPY:
				filename += ("copy.gif");
				break;
			case PASTE:
				filename += ("paste.gif");
				break;
			case UNDO:
				filename += ("undo.gif");
				break;
			case FIND:
				filename += ("find.gif");
				break;
			case FINDAGAIN:
				filename += ("find_again.gif");
				break;
			case DOCLINKBP:
				filename += ("linkdoc.gif");
				break;
			case SPELL:
				filename += ("spell.gif");
				break;
			case BOLD:
				filename += ("bold.gif");
				break;
			case ITALIC:
				filename += ("italic.gif");
				break;
			case UNDERLINE:
				filename += ("underline.gif");
				break;
			case STRIKE:
				filename += ("strike.gif");
				break;
			case ORDERLIST:
				filename += ("bullet_list.gif");
				break;
			case NUMERICLIST:
				filename += ("numeric_list.gif");
				break;
			case IMPORTHTML:
				filename += ("import_html.gif");
				break;
			case INSERTROW:
				filename += ("insert_row.gif");
				break;
			case INSERTCOL:
				filename += ("insert_col.gif");
				break;
			case DELETECOL:
				filename += ("delete_col.gif");
				break;
			case DELETEROW:
				filename += ("delete_row.gif");
				break;
			case COMMENTS:
				filename += ("comments.gif");
				break;
			case DELCOMMENTS:
				filename += ("del_comments.gif");
				break;
			case BLACK:
				filename += ("black.gif");
				break;
			case RED:
				filename += ("red.gif");
				break;
			case BLUE:
				filename += ("blue.gif");
				break;
			case PROPERTY:
				filename += ("property.gif");
				break;
			case OPEN_MAIL:
				filename += ("open_mail.gif");
				break;
			case MAIL:
				filename += ("mail.gif");
				break;
			case CUSTOM_QUERY:
				filename += ("custom_query.gif");
				break;
			case IBM_CONFIDENTIAL:
				filename += ("ibm_confidential.gif");
				break;
			case IBM_DEALER_CONFIDENTIAL:
				filename += ("ibm_dealer_confidential.gif");
				break;
			case IBM_UNCLASSIFIED:
				filename += ("unclassified.gif");
				break;
			case WIZARD:
				filename += ("wizard.gif");
				break;
			case ACTIVE_OBJECT:
				filename += ("active_object.gif");
				break;
			case DRAFT_OBJECT:
				filename += ("draft_object.gif");
				break;
			case NOTIFY_LARGE:
				filename += ("notify_large.gif");
				break;
			case NOTIFY_SMALL:
				filename += ("notify_small.gif");
				break;
			case FORWARD_NOTIFY:
				filename += ("forward_notify.gif");
				break;
			case REPLY_NOTIFY:
				filename += ("reply_notify.gif");
				break;
			case OPEN_DRAFT_FOLDER:
				filename += ("open_draft_folder.gif");
				break;
			case LARGE_KEYWORD:
				filename += ("large_keyword.gif");
				break;
			case SMALL_KEYWORD:
				filename += ("small_keyword.gif");
				break;
			case VALIDATE_BLANK:
				filename += ("validate_blank.gif");
				break;
			case VALIDATE_CHECK:
				filename += ("validate_check.gif");
				break;
			case VALIDATE_FAIL:
				filename += ("validate_fail.gif");
				break;
			case VALIDATE_DELETE:
				filename += ("validate_delete.gif");
				break;
			case LARGE_RECYCLE_BIN:
				filename += ("recyclebin.gif");
				break;
			case SMALL_RECYCLE_BIN:
				filename += ("small_recyclebin.gif");
				break;
			case QUESTION_SMALL:
			    filename += ("small_question.gif");
			    break;
			case ACTION_SMALL:
			    filename += ("small_action.gif");
			    break;
			case DOC_LINK:
			    filename += ("small_doclink.gif");
			    break;
			case DOCUMENT_HISTORY_LARGE:
			    filename += ("document_history_large.gif");
			    break;
			case DOCUMENT_HISTORY_SMALL:
			    filename += ("document_history_small.gif");
			    break;
			case QUESTION_LARGE:
			    filename += ("large_question.gif");
			    break;
			case ACTION_LARGE:
			    filename += ("action_large.gif");
			    break;
			case SYMPTOM_LARGE:
			    filename += ("symptom_large.gif");
			    break;
			case LINK_LARGE:
			    filename += ("doclink_large.gif");
			    break;
			case LINK_GROUP_LARGE:
			    filename += ("doclinkgroup_large.gif");
			    break;
			case FTP_EXPLORER_SMALL:
			    filename += ("ftp_explorer_small.gif");
			    break;
			case FTP_EXPLORER_LARGE:
			    filename += ("ftp_explorer_large.gif");
			    break;
			case FILE_DEFAULT:
			    filename += ("file_default.gif");
			    break;
			case FILE_EXEC:
			    filename += ("file_exec.gif");
			    break;
			case FILE_PDF:
			    filename += ("file_pdf.gif");
			    break;
			case FILE_TEXT:
			    filename += ("file_text.gif");
			    break;
			case FILE_VIDEO:
			    filename += ("file_video.gif");
			    break;
			case FILE_WAVE:
			    filename += ("file_wave.gif");
			    break;
			case OPEN_FOLDER:
			    filename += ("open_folder.gif");
			    break;
			case CLOSE_FOLDER:
			    filename += ("closed_folder.gif");
			    break;
			case UP_DIR:
			    filename += ("up_dir.gif");
			    break;
			case GRID_ON:
			    filename += ("grid_on.gif");
			    break;
			case GRID_OFF:
			    filename += ("grid_off.gif");
			    break;
			case NODE_ARROW_DOWN:
			    filename += ("node_arrow_down.gif");
			    break;
			case SYMPTOM_SMALL:
			    filename += ("symptom_small.gif");
			    break;
			case BUTTONPANEL_LEFT:
			    filename += ("buttonpanel_left.gif");
			    break;
			case BUTTONPANEL_RIGHT:
			    filename += ("buttonpanel_right.gif");
			    break;
			case PREVIEW:
			    filename += ("preview.gif");
			    break;
			case AVALON_WIZARD:
			    filename += ("avalon_wizard.gif");
			    break;
			case ZOOM_IN:
			    filename+="zoom_in.gif";
			    break;
			case ZOOM_OUT:
			    filename+="zoom_out.gif";
			    break;
			    case CONDITION_WIZARD:
			    filename+="condition_wizard.gif";
			    break;
			case UNPACK:
			    filename+="unpack.gif";
			    break;
			case LOCKED:
			    filename+="locked.gif";
			    break;
			case UNLOCKED:
			    filename+="unlocked.gif";
			    break;
			case CUSTOM_VIEW_WIZARD:
			    filename+="custom_query_wizard.gif";
			    break;
			case BOOKMARK_WIZARD:
			    filename+="bookmark_wizard.gif";
			    break;
			case CONCLUSION_WIZARD:
			    filename += "conclusion_wizard.gif";
			    break;
			case STOP:
			    filename += "stop.gif";
			    break;
			case LARGE_NEWOBJECT:
			    filename += "large_newobject.gif";
			    break;
			case LARGE_SAVEDATABASE:
			    filename += "large_databasesave.gif";
			    break;
			case SMALL_SAVEDATABASE:
			    filename += "small_databasesave.gif";
			    break;
			case SMALL_LINKGROUP:
			    filename += "small_linkgroup.gif";
			    break;
			case MARBLE1:
			    filename += "marble1.gif";
			    break;
			case EDGE_WIZARD:
			    filename += "edge_wizard.gif";
			    break;
			case PROPERTIES:
			    filename += "configure.gif";
			    break;
			case TITLES_ON:
			    filename += "titles_on.gif";
				break;
            case CLIO:
                filename += "clio.gif";
                break;
            case SMALL_CLIO:
                filename += "small_clio.gif";
                break;
    		case EXPORT_WIZARD:
    		    filename += "export_wizard.gif";
    		    break;
    		// EXPORT and DOCUMENT_EXPORT both resolve to small_export.gif, so one file serves two
    		// numbers.
    		case EXPORT:
    		    filename += "small_export.gif";
    		    break;
	        case PRINT:
	            filename += "print.gif";
	            break;
    	    case SMALL_MASCOT:
    	        filename += "small_mascot.gif";
    	        break;
    		case CLOSED_DRAFT_FOLDER:
    		    filename += "closed_draft_folder.gif";
    		    break;
    		case OPEN_ACTIVE_FOLDER:
    		    filename += "open_active_folder.gif";
    		    break;
    		case CLOSED_ACTIVE_FOLDER:
    		    filename += "closed_active_folder.gif";
    		    break;
    		case SAVE_DOC:
    		    filename += "save_doc.gif";
    		    break;
    		case CONNECTED:
    			filename += "connected.gif";
    			break;
    		case CONNECTING:
    			filename += "connecting.gif";
    			break;
    		case DISCONNECTED:
    			filename += "disconnected.gif";
    			break;
    		// APPLET_UNKNOWN reuses close.gif, the file of CLOSE. The cache is keyed by number,
    		// not by file name, so the two numbers hold separate ImageIcon objects read from the
    		// same file.
    		case APPLET_UNKNOWN:
    			filename += "close.gif";
    			break;
    		case CHAT:
    			filename += "chat.gif";
    			break;
    		case SMALL_PROPERTY_APP:
    			filename += "property_app_small.gif";
    			break;
    		case LARGE_PROPERTY_APP:
    			filename += "property_app_large.gif";
    			break;
    		case NEW_FAMILY_WIZARD:
    			filename += "newfamilywiz.gif";
    			break;
    		case SMALL_WARNING:
    			filename += "small_warning.gif";
    			break;
    		case SMALL_ERROR:
    			filename += "small_error.gif";
    			break;
    		case FULL_SCREEN:
			    filename += "fullscreen.gif";
    			break;
            case LARGE_MAIL:
                filename += "large_mail.gif";
                break;
	        // Each THEME_ case builds its file name from the THEME_ prefix, the position and the
	        // area, so a skin needs one GIF per position and area to fill all thirty slots.
	        case THEME_NORTH_TOOLBAR:
	            filename += "THEME_north_toolbar.gif";
	            break;
	        case THEME_CENTER_TOOLBAR:
	            filename += "THEME_center_toolbar.gif";
	            break;
	        case THEME_SOUTH_TOOLBAR:
	            filename += "THEME_south_toolbar.gif";
	            break;
	        case THEME_EAST_TOOLBAR:
	            filename += "THEME_east_toolbar.gif";
	            break;
	        case THEME_WEST_TOOLBAR:
	            filename += "THEME_west_toolbar.gif";
	            break;
	        case THEME_NORTH_NAVPANELTITLE:
	            filename += "THEME_north_navpaneltitle.gif";
	            break;
	        case THEME_CENTER_NAVPANELTITLE:
	            filename += "THEME_center_navpaneltitle.gif";
	            break;
	        case THEME_SOUTH_NAVPANELTITLE:
	            filename += "THEME_south_navpaneltitle.gif";
	            break;
	        case THEME_EAST_NAVPANELTITLE:
	            filename += "THEME_east_navpaneltitle.gif";
	            break;
	        case THEME_WEST_NAVPANELTITLE:
	            filename += "THEME_west_navpaneltitle.gif";
	            break;
	        case THEME_NORTH_NAVPANEL:
	            filename += "THEME_north_navpanel.gif";
	            break;
	        case THEME_CENTER_NAVPANEL:
	            filename += "THEME_center_navpanel.gif";
	            break;
	        case THEME_SOUTH_NAVPANEL:
	            filename += "THEME_south_navpanel.gif";
	            break;
	        case THEME_EAST_NAVPANEL:
	            filename += "THEME_east_navpanel.gif";
	            break;
	        case THEME_WEST_NAVPANEL:
	            filename += "THEME_west_navpanel.gif";
	            break;
	        case THEME_NORTH_CONTENT:
	            filename += "THEME_north_content.gif";
	            break;
	        case THEME_CENTER_CONTENT:
	            filename += "THEME_center_content.gif";
	            break;
	        case THEME_SOUTH_CONTENT:
	            filename += "THEME_south_content.gif";
	            break;
	        case THEME_EAST_CONTENT:
	            filename += "THEME_east_content.gif";
	            break;
	        case THEME_WEST_CONTENT:
	            filename += "THEME_west_content.gif";
	            break;
	        case THEME_NORTH_STATUS:
	            filename += "THEME_north_status.gif";
	            break;
	        case THEME_CENTER_STATUS:
	            filename += "THEME_center_status.gif";
	            break;
	        case THEME_SOUTH_STATUS:
	            filename += "THEME_south_status.gif";
	            break;
	        case THEME_EAST_STATUS:
	            filename += "THEME_east_status.gif";
	            break;
	        case THEME_WEST_STATUS:
	            filename += "THEME_west_status.gif";
	            break;
	        case THEME_NORTH_ACTIONBAR:
	            filename += "THEME_north_actionbar.gif";
	            break;
	        case THEME_CENTER_ACTIONBAR:
	            filename += "THEME_center_actionbar.gif";
	            break;
	        case THEME_SOUTH_ACTIONBAR:
	            filename += "THEME_south_actionbar.gif";
	            break;
	        case THEME_EAST_ACTIONBAR:
	            filename += "THEME_east_actionbar.gif";
	            break;
	        case THEME_WEST_ACTIONBAR:
	            filename += "THEME_west_actionbar.gif";
	            break;
	        case COUNTRY_VIEW:
	            filename += "view_country.gif";
	            break;
	        case BLANK_TREE:
	            filename += "blank_tree.gif";
	            break;
	        case WHATSNEW_RIGHT_ARROW:
	            filename += "whatsnew_right_arrow.gif";
	            break;
	        case WHATSNEW_LEFT_ARROW:
	            filename += "whatsnew_left_arrow.gif";
	            break;
	        case WHATSNEW_MASCOT:
	            filename += "whatsnew.gif";
	            break;
	        case LARGE_CHAT:
	        	filename += "large_chat.gif";
	        	break;
	        case DEBUG_WIZARD:
	        	filename += "debug_wizard.gif";
	        	break;
	        case LOCK_LARGE:
	        	filename += "lock_large.gif";
	        	break;
	        case LOCK_SMALL:
	        	filename += "lock_small.gif";
	        	break;
	        case SAVEDOC_BACKGROUND:
	        	filename += "savedoc_background.gif";
	        	break;
	        case USERSTAT_BACKGROUND:
	        	filename += "userstat_background.gif";
	        	break;
	        case NEW_DOCUMENT:
	        	filename += "newdocument.gif";
	        	break;
			case ONE:
				filename += "one.gif";
				break;

			case TWO:
				filename += "two.gif";
				break;
			case THREE:
				filename += "three.gif";
				break;
            case LOCALE_DLG:
                filename += "country_select.gif";
                break;
	        case BRAND_MANAGEMENT:
	            filename += "brandmgmt.gif";
	            break;
	        case BRAND_MANAGEMENT_SMALL:
	            filename += "brandmgmt_small.gif";
	            break;
	        case RIGHT_ARROW:
	            filename += "right_arrow.gif";
	            break;
			case PRODUCT_COMPARE:
				filename += "product_compare.gif";
				break;
			case PRODUCT_HISTORY_SMALL:
				filename += "product_history_small.gif";
				break;
			case SMALL_PRODUCT_LOCK:
				filename += "small_product_lock.gif";
				break;
        	case NEW_PRODUCT_WIZARD:
			    filename += "new_product.gif";
    			break;
			case PRODUCT_COMPARE_LARGE:
				filename += "product_compare_large.gif";
				break;
			case PRODUCT_HISTORY_LARGE:
				filename += "product_history_large.gif";
				break;
			case USERSTAT_TOP:
	        	filename += "top_stats.gif";
	        	break;

			case CLOCK_FACE:
	        	filename += "clockface.gif";
	        	break;

			case CANCEL_DRAFT:
				filename += "cancel_draft.gif";
				break;
			case CATEGORY_DLG:
				filename += "doc_category.gif";
				break;

			// The NO_IMAGE file name is also compared in getImageIcon(Object, String) to recognise
			// a failed placeholder load. Both uses go through this method, so renaming the file
			// here keeps them in step.
			case NO_IMAGE:
				filename += "no_image.gif";
				break;
			case LARGE_EXPORT:
				filename += "large_export.gif";
				break;
			case SETUP_WIZARD:
				filename += "setup_wizard.gif";
				break;
			case IMPORTANT_INFO_DOC:
				filename += "importantInfo.gif";
				break;
			case HELP_PAGE_DOC:
				filename += "helpPage.gif";
				break;
			// OS_DLG, TASK_DLG and TOPIC_DLG all resolve to os.gif, and each is cached under its
			// own number.
			case OS_DLG:
				filename += "os.gif";
				break;
			case IBM_CONFIDENTIAL_EOL:
				filename += "ibm_confidential_eol.gif";
				break;
			case IBM_DEALER_CONFIDENTIAL_EOL:
				filename += "ibm_dealer_confidential_eol.gif";
				break;
			case IBM_UNCLASSIFIED_EOL:
				filename += "unclassified_eol.gif";
				break;
			case DOCUMENT_EXPORT:
				filename += "small_export.gif";
				break;
			case DOCUMENT_IMPORT:
				filename += "small_import.gif";
				break;
			case TASK_DLG:
				filename += "os.gif";
				break;
			case TOPIC_DLG:
				filename += "os.gif";
				break;
			// Any number with no case, such as a negative value or one above 261, makes the method
			// return null instead of a name.
			default:
				filename = null;
				break;
		}

		// The empty starting value is never returned, because every case appends a non-empty
		// literal and the default replaces it with null.
		return filename;
	}


	/**
	 * When the images root or the skin changes in the properties system
	 * the cached images have to be released.
	 *
	 * @param property the property that changed
	 * @param object the new value of the property
	 */
	public void propertyChanged(int property, Object object) {
		// Only the two properties registered in the constructor release the cache. Any other
		// property number matches no case and is ignored, and the new value passed in is not used.
		switch (property) {
			case PropertySystem.PROPERTY_SHOWSKIN:
			case PropertySystem.PROPERTY_SKINNAME:
				// releaseImages swaps in a new empty table instead of removing entries one by one.
				// Icons already handed out stay usable by whoever holds them, and the next lookup
				// of any number reloads it from the directory named by the current skin property.
				// The method is protected, so an override in a subclass would run here instead.
				releaseImages();
				break;
		}
	}

	/**
	 * Called when the image skin changes. All the images in the image hash
	 * will have to be retrieved from a different directory.
	 */
	protected void releaseImages() {
		// totally clear the hashTable
	    imageCache = new Hashtable();
	}
}
