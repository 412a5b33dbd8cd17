/*
 * Looks up navigation views by class name through reflection. Each static method loads the class
 * named by its string argument and creates a new instance through its public no-argument
 * constructor. It casts that instance to OANavView and asks it for one thing: a tree model, a full
 * name, a short name or a key. The VIEW_ constants hold fully qualified class names in this
 * package, in the form these methods take. Nothing is cached, so every call builds a fresh view
 * object. Exceptions are logged and replaced by a fallback value rather than thrown to the caller.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import javax.swing.tree.DefaultTreeModel;

/**
* Wrapper class for Avalon static methods
* Only instantiated to access the data
*/
public class OAViews implements AppConst {

	// Use this to access the model
	public final static int SYMPTOM = 1;
	public final static int QUESTION = 2;
	public final static int ACTION = 3;
	public static final int ACTION_DRAFT = 4;
	public static final int LINK = 5;
	public static final int LINKGROUP = 6;
	// set view to none
	public final static int NONE = 7;

	public final static int QUESTION_ACTIVITY_OPEN = 8;
	public final static int ACTION_ACTIVITY_OPEN = 9;
	public final static int SYMPTOM_ACTIVITY_OPEN = 10;
	public final static int LINK_ACTIVITY_OPEN = 12;
	public final static int LINKGROUP_ACTIVITY_OPEN = 13;

	/**
	* STRING CONSTANTS
	*/
	// TREES
	public static final String VIEW_SYMPTOM_TYPE = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewSymptomType";
	/**
	 * Each VIEW_ string, including the one above, is handed as is to Class.forName by the lookup
	 * methods. Renaming or moving a view class without changing its constant makes those methods
	 * log an exception and return their fallback instead of a view.
	 */
	public static final String VIEW_SYMPTOM_STATUS = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewSymptomStatus";
	public static final String VIEW_SYMPTOM_TITLE = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewSymptomTitle";
	public static final String VIEW_QUESTION_TYPE = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewQuestionType";
	public static final String VIEW_QUESTION_TITLE = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewQuestionTitle";
	public static final String VIEW_ACTION_TYPE = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewActionType";
	public static final String VIEW_ACTION_TITLE = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewActionTitle";
	public static final String VIEW_DOCLINK_TYPE = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewLinkType";
	public static final String VIEW_DOCLINK_STATUS = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewLinkStatus";
	public static final String VIEW_DOCLINK_GROUP_TITLE = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewLinkGroup";

	/**
	 * The draft set follows the same rule: each name must resolve to a class that implements
	 * OANavView, or the cast in the lookup methods throws.
	 */
	public static final String VIEW_DRAFT_SYMPTOM_TYPE = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftSymptomType";
	public static final String VIEW_DRAFT_SYMPTOM_STATUS = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftSymptomStatus";
	public static final String VIEW_DRAFT_SYMPTOM_TITLE = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftSymptomTitle";
	public static final String VIEW_DRAFT_QUESTION_TYPE = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftQuestionType";
	public static final String VIEW_DRAFT_QUESTION_TITLE = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftQuestionTitle";
	public static final String VIEW_DRAFT_ACTION_TYPE = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftActionType";
	public static final String VIEW_DRAFT_ACTION_TITLE = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftActionTitle";
	public static final String VIEW_DRAFT_DOCLINK_TYPE = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftLinkType";
	public static final String VIEW_DRAFT_DOCLINK_STATUS = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftLinkStatus";
	public static final String VIEW_DRAFT_DOCLINK_GROUP_TITLE = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewDraftLinkGroup";
	// access dialog box
	public static final String VIEW_NEW_DRAFT_ACTIVITY_QUESTION = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivityQuestion";
	public static final String VIEW_NEW_DRAFT_ACTIVITY_ACTION = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivityAction";
	public static final String VIEW_NEW_DRAFT_ACTIVITY_SYMPTOM = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivitySymptom";
	public static final String VIEW_NEW_DRAFT_ACTIVITY_LINK = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivityLink";
	public static final String VIEW_NEW_DRAFT_ACTIVITY_LINKGROUP = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewNewDraftActivityLinkGroup";

	public static final String VIEW_CLOSED_DRAFT_ACTIVITY_QUESTION = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivityQuestion";
	public static final String VIEW_CLOSED_DRAFT_ACTIVITY_ACTION = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivityAction";
	public static final String VIEW_CLOSED_DRAFT_ACTIVITY_SYMPTOM = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivitySymptom";
	public static final String VIEW_CLOSED_DRAFT_ACTIVITY_LINK = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivityLink";
	public static final String VIEW_CLOSED_DRAFT_ACTIVITY_LINKGROUP = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewClosedDraftActivityLinkGroup";
	// Archived updates
	public static final String VIEW_ARCHIVED_ACTION = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedAction";
	public static final String VIEW_ARCHIVED_LINK = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedLink";
	public static final String VIEW_ARCHIVED_LINKGROUP = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedLinkGroup";
	public static final String VIEW_ARCHIVED_QUESTION = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedQuestion";
	public static final String VIEW_ARCHIVED_SYMPTOM = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewArchivedSymptom";

	public static final String VIEW_ORPHANED_ACTION = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedAction";
	public static final String VIEW_ORPHANED_LINK = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedLink";
	public static final String VIEW_ORPHANED_LINKGROUP = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedLinkGroup";
	public static final String VIEW_ORPHANED_QUESTION = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedQuestion";
	public static final String VIEW_ORPHANED_SYMPTOM = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewOrphanedSymptom";

	public static final String VIEW_CPR_ACTION = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRAction";
	public static final String VIEW_CPR_LINK = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRLink";
	public static final String VIEW_CPR_LINKGROUP = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRLinkGroup";
	public static final String VIEW_CPR_QUESTION = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRQuestion";
	public static final String VIEW_CPR_SYMPTOM = "com.ibm.nzna.projects.qit.avalon.oanav.views.ViewCPRSymptom";

	private static DefaultTreeModel model = null;
	private static StringTreeNode root = null;



	/**
	* Construct an OAViews object
	*/
	public OAViews() {
		super();
	}



	/**
	* Returns a JTree Model of type viewStr
	* 
	* @return DefaultTreeModel
	* @param viewStr java.lang.String
	*/
	public static DefaultTreeModel getJTreeModel(String viewStr, TypeCategoryRec brandRec) {
		// This local model shadows the static field of the same name, so this method neither reads
		// nor changes the shared field.
		DefaultTreeModel model = null;
		OANavView OAView = null;

		try {
			// A null viewStr skips all work, logs nothing and returns null.
			if (viewStr != null) {
				LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("Creating OAView :").append(viewStr).append(":").toString());
				try {
					// If loading, instantiating or casting fails, the inner catch only logs and
					// OAView stays null. The setBrand call below then throws, the outer catch logs
					// that too, and the method returns null.
					OAView = (OANavView) (Class.forName(viewStr)).newInstance();
				} catch (Exception e) {
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				}
				// setBrand must run before getJTreeModel. The view classes in this package read
				// their brand record while building each node's SQL, so a view without a brand
				// cannot build its tree.
				OAView.setBrand(brandRec);
				model = OAView.getJTreeModel();
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		return model;
	}



	/**
	* Returns a fully descriptive name for the view
	* 
	* @return String
	* @param viewStr java.lang.String
	*/
	public static String getViewName(String viewStr) {
		// The empty string is returned when viewStr is null or when any exception occurs while
		// loading the class or calling getName.
		String retStr = "";
		OANavView OAView = null;

		if (viewStr != null) {
			// make sure we use the non draft version of the class
			viewStr = Text.replaceAllStrInStr(viewStr, "__DRAFT__", "");
			try {
				OAView = (OANavView) (Class.forName(viewStr)).newInstance();
				// The full name comes from an instance of the class whose name remains after the
				// __DRAFT__ replacement above.
				retStr = OAView.getName();
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e);
			}
		}
		return retStr;
	}



	/**
	* Returns a short name for the view
	* 
	* @return String
	* @param viewStr java.lang.String
	*/
	public static String getViewShortName(String viewStr) {
		// This method follows the same path as getViewName but asks for getShortName, and it uses
		// the three-argument log call on failure.
		String retStr = "";
		OANavView OAView = null;

		if (viewStr != null) {
			// make sure we use the non draft version of the class
			viewStr = Text.replaceAllStrInStr(viewStr, "__DRAFT__", "");

			try {
				OAView = (OANavView) (Class.forName(viewStr)).newInstance();
				// The short name is taken from the instance of the class named after the __DRAFT__
				// replacement. On any exception retStr stays empty.
				retStr = OAView.getShortName();
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			}
		}
		return retStr;
	}



	/**
	 * Returns the view's key, or an empty string when viewStr is null or the class cannot be
	 * loaded, built or cast. Unlike the two name lookups, this method does not pass the name
	 * through the __DRAFT__ replacement, so viewStr must be a loadable class name exactly as
	 * given.
	 */
	public static String getViewKey(String viewStr) {
		String key = "";
		OANavView OAView = null;

		if (viewStr != null) {
			try {
				OAView = (OANavView) (Class.forName(viewStr)).newInstance();
				if (OAView != null) {
					key = OAView.getKey();
				}
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			}
		}
		return key;
	}
}
