/*
 * Holds the int keys that the document section passes to the shared property store and the string
 * table. Doc and DocHistory implement this interface so they can use the names without
 * qualification. Doc.start reads PROPERTY_MAX_DOCUMENT_RETURN, and createDefaultEditorLayout keeps
 * its form Vector under PROPERTY_EDITOR_LAYOUT. String ids go to Str.getStr, as
 * STR_DOCUMENT_HISTORY_DESCRIPTION does in DocHistory.getDescription. Interface fields are
 * implicitly public static final, and these are compile-time constants, so every class using one
 * compiles the value into itself and must be recompiled when a number here changes.
 */
package com.ibm.nzna.projects.qit.doc;

/**
 * Doc constants
 */
public interface DocConst {
	
	/**
	 * Property keys run without gaps from 151 to 166, so the next free key is 167. Doc.start
	 * treats a stored 0 under this key as never set. In that case it writes 150 here and false
	 * under PROPERTY_SHOW_MY_BRANDS_ONLY and PROPERTY_DOCMAINT_PREVIEW. A user who saves 0
	 * therefore gets all three values reset on the next start, and the two boolean keys are only
	 * given defaults on that path.
	 */
	public static final int PROPERTY_MAX_DOCUMENT_RETURN = 151;
	public static final int PROPERTY_DRAFT_VIEW_OPEN = 152;
	public static final int PROPERTY_ACTIVE_VIEW_OPEN = 153;
	public static final int PROPERTY_OPEN_DRAFT_BRAND_OPEN = 154;
	public static final int PROPERTY_CUSTOM_VIEW_OPEN = 155;
	public static final int PROPERTY_DOCUMENT_COLUMN_WIDTHS = 156;
	public static final int PROPERTY_SHOW_MY_BRANDS_ONLY = 157;
	public static final int PROPERTY_DOCMAINT_PREVIEW = 158;
	/**
	 * Holds a Vector of editor form ids. When PropertySystem.get returns null here,
	 * createDefaultEditorLayout builds a 20-entry default list ending in FORM_ABSTRACT and
	 * FORM_QUEST_DOCUMENT_INFO and stores it under this key. When a Vector is present, that method
	 * inserts the abstract, OS, task and topic forms into the returned Vector at offsets counted
	 * from its end.
	 */
	public static final int PROPERTY_EDITOR_LAYOUT = 159;
	public static final int PROPERTY_DOCUMENT_DLG_POSITION = 160; // position (x,y)
	public static final int PROPERTY_PRODUCT_SELECT_SIZE = 161; // product panel size (x,y)
	public static final int PROPERTY_LAST_FILE_LOC = 162;
	public static final int PROPERTY_LAST_CATEGORY_SELECTION = 163;
	public static final int PROPERTY_LAST_QUICKEDIT = 164;
	public static final int PROPERTY_NOTIFY_QUICK_EDIT = 165;
	public static final int PROPERTY_LAST_OS_SELECTION = 166;

	public static final int CUSTOMVIEW_DOCUMENT = 6;
	
	public static final int LENGTH_DOCUMENT_TITLE = 254;
	
	/**
	 * String ids in this block start at 11000 but skip 11004, so the values are not a dense range.
	 * A new id needs a value used by no other string constant, or two names would ask Str.getStr
	 * for the same entry.
	 */
	public static final int STR_SELECT_GEOGRAPHY = 11000;
	public static final int STR_SELECT_COUNTRIES = 11001;
	public static final int STR_LOCALE_DLG_HELP = 11002;
	public static final int STR_ADD_SELECTED = 11003;
	public static final int STR_LOCALE_PANEL_HELP = 11005;
	public static final int STR_CANNOT_ADD_CATEGORIES_WITHOUT_BRAND = 11006;
	public static final int STR_CATEGORIES_BY_BRAND = 11007;
	public static final int STR_DOC_CATEGORY_DLG_HELP = 11008;
	public static final int STR_SELECT_CATEGORY = 11009;
	
	/**
	 * From STR_NO_PRODUCTS_SELECTED at 11010 through STR_DOC_IS_TOO_BAD_FORMAT at 11111, each
	 * constant is exactly one more than the one before it. The abstract and OS groups below then
	 * carry on from 11112 to 11121.
	 */
	public static final int STR_NO_PRODUCTS_SELECTED = 11010;
	public static final int STR_DOCUMENT_TEMPLATES = 11011;
	public static final int STR_DELETED_DOCUMENTS = 11012;
	public static final int STR_NO_MACHINES = 11013;
	public static final int STR_NO_FAMILIES = 11014;
	public static final int STR_PLEASE_SELECT_A_BRAND_FROM_ABOVE = 11015;
	public static final int STR_PLEASE_SELECT_SYSTEM_OPTION = 11016;
	public static final int STR_NO_MODELS_ASSOCIATED = 11017;
	public static final int STR_MODELS_AND_PARTS = 11018;
	public static final int STR_MACHINES_AND_SUB_CATEGORIES = 11019;
	public static final int STR_DOWNLOADABLE_FILE_INFO = 11020;
	public static final int STR_SAVE_AS_NEW_DOCUMENT = 11021;
	public static final int STR_PLEASE_ENTER_TEMPLATE_NAME = 11022;
	public static final int STR_FORM_ORDER_HELP = 11023;
	public static final int STR_TYPE_CLASS = 11024;
	public static final int STR_FORMS = 11025;
	public static final int STR_VERIFY = 11026;
	public static final int STR_DEASSOC = 11027;
	public static final int STR_REFRESH_FILE = 11028;
	public static final int STR_PLEASE_ENTER_FILE_DESCRIPTION = 11029;
	public static final int STR_PLEASE_ENTER_FILE_VERSION = 11030;
	public static final int STR_PLEASE_ENTER_FILE_URL = 11031;
	public static final int STR_CANNOT_REFRESH_FILE_WITH_DIFF_FILENAME = 11032;
	public static final int STR_REFRESH_FILE_WITH_SAME_SIZE = 11033;
	public static final int STR_FILE_INVALID_SIZE_ZERO = 11034;
	public static final int STR_FILE_ALREADY_EXISTS_IN_DOCUMENT = 11035;
	public static final int STR_FTP_MODE = 11036;
	public static final int STR_CHECKING_LOCAL_FILE = 11037;
	public static final int STR_CHECKING_REMOTE_FILE_EXISTANCE = 11038;
	public static final int STR_CHECKING_REMOTE_FILE_SIZE = 11039;
	public static final int STR_ALL_FILES_VERIFIED = 11040;
	public static final int STR_FILE_DEASSOC_WARNING = 11041;
	public static final int STR_WHEN_DOCUMENT_IS_MAILED = 11042;
	public static final int STR_THIS_DOCUMENT_IS_MAILED = 11043;
	public static final int STR_EMAIL_BODY = 11044;
	public static final int STR_EMAIL_DATE_IS_FUTURE = 11045;
	public static final int STR_SEARCH_ENGINE_QUERY_INDEX = 11046;
	public static final int STR_EDIT_BODY_EXT = 11047;
	public static final int STR_EDIT_BODY_INT = 11048;
	public static final int STR_EDIT_BODY_EXT_HELP = 11049;
	public static final int STR_EDIT_BODY_INT_HELP = 11050;
	public static final int STR_EDIT_TEMP_FILE_NOT_FOUND = 11051;
	public static final int STR_FILE_CONTENTS_CHANGED_REIMPORT = 11052;
	public static final int STR_MUST_SELECT_BFTM = 11053;
	public static final int STR_MUST_ENTER_BODY = 11054;
	public static final int STR_MUST_ENTER_DESCRIPTION = 11055;
	public static final int STR_MUST_SELECT_PUBLICATION_TYPE = 11056;
	public static final int STR_MUST_ENTER_VERSION = 11057;
	public static final int STR_MUST_ENTER_PART_NUMBER = 11058;
	public static final int STR_MUST_ENTER_URL = 11059;
	public static final int STR_SAVING_GRAPHICS = 11060;
	public static final int STR_SAVING_FILES = 11061;
	public static final int STR_SAVING_DOCUMENT = 11062;
	public static final int STR_CHECKING_DOCUMENT_IN = 11063;
	public static final int STR_SELECT_OWNER_BRAND = 11064;
	public static final int STR_SELECT_HISTORY_DOC = 11065;
	public static final int STR_SHOW_DELETED_DOCS_ONLY = 11066;
	public static final int STR_DOCUMENT_HISTORY_DESCRIPTION = 11067;
	public static final int STR_STATUS_IS_CLOSED_NOT_APPROVED = 11068;
	public static final int STR_YEAR = 11069;
	public static final int STR_MONTH = 11070;
	public static final int STR_REVIEW = 11071;
	/**
	 * The twelve month names take consecutive values in calendar order: January is 11072 and
	 * December is 11083. STR_JANUARY plus a zero-based month number therefore lands on that
	 * month's id, for example 11072 + 11 = 11083 for December.
	 */
	public static final int STR_JANUARY = 11072;
	public static final int STR_FEBRUARY = 11073;
	public static final int STR_MARCH = 11074;
	public static final int STR_APRIL = 11075;
	public static final int STR_MAY = 11076;
	public static final int STR_JUNE = 11077;
	public static final int STR_JULY = 11078;
	public static final int STR_AUGUST = 11079;
	public static final int STR_SEPTEMBER = 11080;
	public static final int STR_OCTOBER = 11081;
	public static final int STR_NOVEMBER = 11082;
	public static final int STR_DECEMBER = 11083;
	public static final int STR_EXPIRED = 11084;
	public static final int STR_CLASS_CHANGED_ARE_YOU_SURE = 11085;
	public static final int STR_CLASS_CHANGED_OPEN_PR = 11086;
	public static final int STR_EXPIRE_DATE = 11087;
	public static final int STR_PLEASE_SELECT_BRAND = 11088;
	public static final int STR_PUBLISH_NOW = 11089;
	public static final int STR_CANNOT_DELETE_OA_DOC = 11090;
	public static final int STR_CANNOT_DELETE_WITH_REFERRING_DOC_LINKS = 11091;
	public static final int STR_CREATED_ON = 11092;
	public static final int STR_CREATED_BY = 11093;
	public static final int STR_ENTER_COMMENTS_FOR_MASS_CHANGE_BFTM = 11094;
	public static final int STR_PLEASE_ENTER_FILE_NAME = 11095;
	public static final int STR_LOCAL_FILE_TYPE = 11096;
	public static final int STR_URL_FILE_TYPE = 11097;
	public static final int STR_CANNOT_DELETE_ACCESS_SUPPORT_DOC = 11098;
	public static final int STR_ASSOC = 11099;
	public static final int STR_CONFIRM_FILE = 11100;
	public static final int STR_SHOW_LINKED_DOCS = 11101;
	public static final int STR_FILE_LINKED_TO_DOC = 11102;
	public static final int STR_CANNOT_CHANGE_LINKED_FILE_DOC_CLASS = 11103;
	public static final int STR_FILE_ALREADY_EXISTS_EDIT_DOCUMENT = 11104;
	public static final int STR_NEW_STATIC_DOC = 11105;
	public static final int STR_NEW_HELP_DOC = 11106;
	public static final int STR_NEW_IMPORTANT_INFO_DOC = 11107;
	public static final int STR_NEW_STATIC_DOC_HELP = 11108;
	public static final int STR_NEW_HELP_DOC_HELP = 11109;
	public static final int STR_NEW_IMPORTANT_INFO_DOC_HELP = 11110;
	public static final int STR_DOC_IS_TOO_BAD_FORMAT = 11111;
	
	public static final int STR_ABSTRACT = 11112;
	public static final int STR_PLEASE_ENTER_ABSTRACT = 11113;
	public static final int STR_GENERATE = 11114;
	public static final int STR_MUST_HAVE_VALID_BODY_TO_GENERATE = 11115;
	public static final int STR_MUST_HAVE_VALID_DESCRIPTION_TO_GENERATE = 11116;
	public static final int STR_ABSTRACT_CHANGE_TITLE = 11117;
	
	public static final int STR_CANNOT_ADD_OS_WITHOUT_BRAND = 11118;
	public static final int STR_OS_BY_BRAND = 11119;
	public static final int STR_OS_DLG_HELP = 11120;
	public static final int STR_SELECT_OS = 11121;

	/**
	 * The file-link and hide or unhide ids carry on from 11122 to 11124. The next id,
	 * STR_TRANSLATE, is 11126, so 11125 is not used by any constant here.
	 */
	public static final int STR_LINK_FILE_DLG_TEXT = 11122;
	public static final int STR_HIDE = 11123;
	public static final int STR_UNHIDE = 11124;

	public static final int STR_TRANSLATE = 11126;
	public static final int STR_DO_NOT_TRANSLATE = 11127;
	public static final int STR_SELECT_LANGUAGE_FOR_DRAFT = 11128;
	public static final int STR_SELECT_LANGUAGES = 11129;
	public static final int STR_MUST_CHOOSE_ENGLISH_DOC_TO_TRANSLATE = 11130;
	public static final int STR_ONLY_TRANSLATE_UNCLASSIFIED = 11131;
	public static final int STR_ONLY_TRANSLATE_NON_EOL = 11132;
	public static final int STR_CANNOT_TRANSLATE_DRAFTS = 11133;
	public static final int STR_NEW_DRAFTS_CANNOT_BE_TRANSLATED = 11134;
	public static final int STR_DO_NOT_TRANSLATE_ONLY_FOR_ACTIVE_DOCS = 11135;
	public static final int STR_DO_NOT_TRANSLATE_NOT_FOR_NEW_DOC_DRAFTS = 11136;
  /**
   * The translation group ends at 11136. The export and import group then runs without gaps from
   * 11137 to 11187, fifty-one ids in all. The long run of messages after it continues from 11188
   * under the note further down.
   */
  public static final int STR_XML_VER = 11137;
  public static final int STR_ENCODING_SCHEME = 11138;
  public static final int STR_DIR = 11139;
  public static final int STR_CREATE_EXPORT_DIR = 11140;
  public static final int STR_EXPORT_TO = 11141;
  public static final int STR_DOCUMENT_EXPORT = 11142;
  public static final int STR_EXPORT_LOGFILE_NAME = 11143;
  public static final int STR_DOCUMENT_EXPORTED = 11144;
  public static final int STR_DOCUMENT_REJECTED = 11145;
  public static final int STR_PLEASE_WAIT_EXPORT_DOCUMENT = 11146;
  public static final int STR_PLEASE_SELECT_IMPORT_FILE = 11147;
  public static final int STR_ERROR_COPYING_XML = 11148;
  public static final int STR_IMPORT_FROM = 11149;
  public static final int STR_XML = 11150;
  public static final int STR_XML_FILES = 11151;
  public static final int STR_IMPORT_STARTED_BY = 11152;
  public static final int STR_XML_FILE = 11153;
  public static final int STR_KEYWORD = 11154;
  public static final int STR_DOCUMENT_IMPORT = 11155;
  public static final int STR_IMPORT_LOGFILE_NAME = 11156;
  public static final int STR_PLEASE_WAIT_PROCESSING_XML = 11157;
  public static final int STR_FILES_PARSED = 11158;
  public static final int STR_FILES_IMPORTED = 11159;
  public static final int STR_FILES_NOT_IMPORTED = 11160;
  public static final int STR_EXPORT_STARTED_BY = 11161;
  public static final int STR_FILES_NOT_PARSED = 11162;
  public static final int STR_IMPORT_COMPLETE = 11163;
  public static final int STR_EXPORT_COMPLETE = 11164;
  public static final int STR_BEGIN_PARSING = 11165;
  public static final int STR_SUCCESSFUL_PARSE_XML = 11166;
  public static final int STR_DOCUMENT_EXPORT_LABEL = 11167;
  public static final int STR_DOCUMENT_IMPORT_LABEL = 11168;
  public static final int STR_VALID_DIR_NAME = 11169;
  public static final int STR_PLEASE_SELECT_LANGUAGE = 11170;
  public static final int STR_IMPORT_COMMENT = 11171;
  public static final int STR_EXPORT_COMMENT = 11172;
  public static final int STR_DOCUMENT_IMPORT_START_TITLE = 11173;
  public static final int STR_DOCUMENT_IMPORT_START_MESSAGE = 11174;
  public static final int STR_DOCUMENT_IMPORT_FINISH_TITLE = 11175;
  public static final int STR_DOCUMENT_IMPORT_FINISH_MESSAGE = 11176;
  public static final int STR_DOCUMENT_EXPORT_START_TITLE = 11177;
  public static final int STR_DOCUMENT_EXPORT_START_MESSAGE = 11178;
  public static final int STR_DOCUMENT_EXPORT_FINISH_TITLE = 11179;
  public static final int STR_DOCUMENT_EXPORT_FINISH_MESSAGE = 11180;
  public static final int STR_DOCUMENT_IMPORT_PROCESSSTEP_TITLE = 11181;
  public static final int STR_DOCUMENT_EXPORT_PROCESSSTEP_TITLE = 11182;
  public static final int STR_ONLY_EXPORT_UNCLASSIFIED = 11183;
  public static final int STR_SELECT_LANGUAGE_EXPORT = 11184;
  public static final int STR_DOCUMENT_IMPORT_FILESTEP_TITLE = 11185;
  public static final int STR_DOCUMENT_EXPORT_FILESTEP_TITLE = 11186;
  public static final int STR_LOGFILE = 11187;
  
	/**
	 * Continues the same run from 11188; 11197 is the highest id in the 110xx block.
	 */
	public static final int STR_MUST_ENTER_COMMENTS = 11188;
	public static final int STR_LACK_AUTHORITY_TO_PUBLISH = 11189;
	public static final int STR_ONLY_AUTHORITY_FOR_SOME_DOCS = 11190;
	public static final int STR_ONLY_ENGLISH_DOCS_FOR_MASS_CHANGE = 11191;
	public static final int STR_INSUFFICIENT_AUTHORITY_DOC_EXPORT = 11192;
	public static final int STR_INSUFFICIENT_AUTHORITY_DOC_IMPORT = 11193;
	public static final int STR_NO_TRANSLATIONS_FOR_AUTHORIZED_LANGS = 11194;
	public static final int STR_ONLY_EXPORT_NON_EOL=11195;
	public static final int STR_DOCUMENT_LOCKED_EXPORT = 11196;
	/**
	 * This is the last id of the 110xx run. A new document message placed here would take 11198,
	 * unless it fills one of the holes at 11004 or 11125.
	 */
	public static final int STR_CLEANING_DRAFT_SERVERS = 11197;
	// tasks and topics
	public static final int STR_SELECT_TASK = 20054;
	/**
	 * The task and topic ids sit in the 200xx range, away from the 110xx block, as 20054 through
	 * 20057 in select-then-help pairs. In createDefaultEditorLayout, FORM_TOPIC is always inserted
	 * directly after FORM_TASK. It goes at indexOf(FORM_TASK)+1, so with TASK at index 8 it lands
	 * at 9.
	 */
	public static final int STR_SELECT_TOPIC = 20055;
	public static final int STR_TASK_DLG_HELP = 20056;
	public static final int STR_TOPIC_DLG_HELP = 20057;
	
}
