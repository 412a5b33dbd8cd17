/*
 * Opens the editor panel that matches a selected record's kind: question, action, link, symptom or
 * link group. The DisplayRec overload picks a helper by instanceof. Each helper opens a draft
 * record's editor straight from its index, while for a published record it first loads a draft
 * through OASQL and opens an editor only when the result is non-null. For questions and actions,
 * AddtlInfoGraphicFTP.getGraphicsPub must also return true. The UsageRec and MutableTreeWrapper
 * overloads both turn their input into a DisplayRec and end in that dispatcher, which locks the
 * parent window's status with a wait message around the dispatch.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DisplayRec;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.avalon.base.ActionDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.ActionDraftDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.AddtlInfoGraphicFTP;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.base.LinkDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.LinkDraftDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.LinkGroupDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.LinkGroupDraftDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.QuestionDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.QuestionDraftDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.SymptomDisplayRec;
import com.ibm.nzna.projects.qit.avalon.base.SymptomDraftDisplayRec;
import com.ibm.nzna.projects.qit.avalon.sql.OASQL;
import com.ibm.nzna.projects.qit.avalon.sql.UsageRec;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.util.LogSystem;

/**
 * Opens the matching editor panel for a question, action, link, symptom or link group.
 */

public class OAEdit implements AppConst, AvalonConst

{


/**
 * The tree node's data object is cast to DisplayRec, so a node holding any other type throws here,
 * before the status is locked.
 */
public static void edit(MutableTreeWrapper item, QuestPanel panel)
	{
	edit((DisplayRec) item.getDataObject(), panel);
	}


public static void edit(DisplayRec selectedRec, QuestPanel panel)
	{
	// The lock is taken only when the panel has a component, and the release below uses the same
	// test, so the two pair up.
	if (panel.getJComponent() != null) {
		GUISystem.getParentDefWin(panel.getJComponent()).setStatus(Str.getStr(STR_PLEASE_WAIT));
		GUISystem.getParentDefWin(panel.getJComponent()).setStatusLock(true);
		}

	// Each helper handles a draft/published pair and tells the two apart again itself; a record of
	// none of the ten classes opens nothing, though the status is still set and cleared.
	if ((selectedRec instanceof QuestionDraftDisplayRec) || (selectedRec instanceof QuestionDisplayRec)) {
		editQuestion(selectedRec, panel);
	} else if ((selectedRec instanceof ActionDraftDisplayRec) || (selectedRec instanceof ActionDisplayRec)) {
		editAction(selectedRec, panel);
	} else if ((selectedRec instanceof LinkDisplayRec) || (selectedRec instanceof LinkDraftDisplayRec)) {
		editLink(selectedRec, panel);
	} else if ((selectedRec instanceof SymptomDisplayRec) || (selectedRec instanceof SymptomDraftDisplayRec)) {
		editSymptom(selectedRec, panel);
	} else if ((selectedRec instanceof LinkGroupDisplayRec) || (selectedRec instanceof LinkGroupDraftDisplayRec)) {
		editLinkGroup(selectedRec, panel);
		}

	// The helpers catch their own exceptions, so this release is still reached when opening an
	// editor fails with one.
	if (panel.getJComponent() != null) {
		GUISystem.getParentDefWin(panel.getJComponent()).setStatusLock(false);
		GUISystem.getParentDefWin(panel.getJComponent()).setStatus(null);
		}
	}


private static void editQuestion(Object obj, QuestPanel panel)
	{
	try {

		if (obj instanceof QuestionDraftDisplayRec) {
			// A draft record passes only its index, and the editor is built from that.
			WindowSystem.createPanel(new QuestionEditorPanel(panel, ((QuestionDraftDisplayRec) obj).getQuestionInd()));
		} else if (obj instanceof QuestionDisplayRec) {
			QuestionDraft draft = null;
			int ind = ((QuestionDisplayRec) obj).getQuestionInd();

			// A published question is loaded as a draft through the parent window of the panel; a
			// null result means no editor opens.
			draft = OASQL.getQuestionDraft(GUISystem.getParentDefWin(panel.getJComponent()), ind, 2);
			// The && short-circuits, so getGraphicsPub runs only for a non-null draft, and the
			// editor opens only when it returns true.
			if ((draft != null) && AddtlInfoGraphicFTP.getGraphicsPub(GUISystem.getParentDefWin(panel.getJComponent()), draft.getAdditionalInfo())) {
				WindowSystem.createPanel(new QuestionEditorPanel(panel, draft));
				}
			}

	} catch (Exception ex) {
		// The failure is logged and swallowed; nothing is rethrown to edit or its caller.
		LogSystem.log(LogSystem.LOG_ALWAYS, ex);
		}
	}


private static void editAction(Object obj, QuestPanel panel)
	{
	try {

		if (obj instanceof ActionDraftDisplayRec) {
			WindowSystem.createPanel(new ActionEditorPanel(panel, ((ActionDraftDisplayRec) obj).getActionInd()));
		} else if (obj instanceof ActionDisplayRec) {
			ActionDraft draft = null;
			int ind = ((ActionDisplayRec) obj).getActionInd();

			draft = OASQL.getActionDraft(GUISystem.getParentDefWin(panel.getJComponent()), ind, 2);
			if ((draft != null) && AddtlInfoGraphicFTP.getGraphicsPub(GUISystem.getParentDefWin(panel.getJComponent()), draft.getAdditionalInfo())) {
				WindowSystem.createPanel(new ActionEditorPanel(panel, draft));
				}
			}

	} catch (Exception ex) {
		LogSystem.log(LogSystem.LOG_ALWAYS, ex);
		}
	}


private static void editLink(Object obj, QuestPanel panel)
	{
	try {

		if (obj instanceof LinkDraftDisplayRec) {
			// Draft links also pass their link type, which the published branch below uses to pick
			// which draft loader to call.
			WindowSystem.createPanel(new LinkEditorPanel(panel, ((LinkDraftDisplayRec) obj).getLinkInd(), ((LinkDraftDisplayRec) obj).getLinkType()));
		} else if (obj instanceof LinkDisplayRec) {
			LinkDraft draft = null;
			LinkDraft draft2 = null;
			int ind = ((LinkDisplayRec) obj).getLinkInd();
			int type = ((LinkDisplayRec) obj).getLinkType();

			// Type 0 loads a QuestLinkDraft and type 1 an ExternalLinkDraft; any other type opens
			// nothing and reports nothing.
			switch (type) {
				case 0:
					draft = OASQL.getQuestLinkDraft(GUISystem.getParentDefWin(panel.getJComponent()), ind, 2);
					if (draft != null) {
						// draft is declared as LinkDraft, so this cast picks the LinkEditorPanel
						// constructor that takes a QuestLinkDraft.
						WindowSystem.createPanel(new LinkEditorPanel(panel, (QuestLinkDraft) draft));
						}
					break;

				case 1:
					draft2 = OASQL.getExternalLinkDraft(GUISystem.getParentDefWin(panel.getJComponent()), ind, 2);
					if (draft2 != null) {
						WindowSystem.createPanel(new LinkEditorPanel(panel, (ExternalLinkDraft) draft2));
						}
					break;
				}
			}

	} catch (Exception ex) {
		LogSystem.log(LogSystem.LOG_ALWAYS, ex);
		}
	}


private static void editLinkGroup(Object obj, QuestPanel panel)
	{
	try {

		if (obj instanceof LinkGroupDraftDisplayRec) {
			WindowSystem.createPanel(new LinkGroupEditorPanel(panel, ((LinkGroupDraftDisplayRec) obj).getLinkGroupInd()));
		} else if (obj instanceof LinkGroupDisplayRec) {
			LinkGroupDraft draft = null;
			int ind = ((LinkGroupDisplayRec) obj).getLinkGroupInd();

			// Unlike questions and actions, link groups and symptoms skip the getGraphicsPub step
			// and open whenever a draft is found.
			draft = OASQL.getLinkGroupDraft(GUISystem.getParentDefWin(panel.getJComponent()), ind, 2);
			if (draft != null) {
				WindowSystem.createPanel(new LinkGroupEditorPanel(panel, draft));
				}
			}

	} catch (Exception ex) {
		LogSystem.log(LogSystem.LOG_ALWAYS, ex);
		}
	}


private static void editSymptom(Object obj, QuestPanel panel)
	{
	try {

		if (obj instanceof SymptomDraftDisplayRec) {
			WindowSystem.createPanel(new SymptomEditorPanel(panel, ((SymptomDraftDisplayRec) obj).getSymptomInd()));
		} else if (obj instanceof SymptomDisplayRec) {
			SymptomDraft draft = null;
			int ind = ((SymptomDisplayRec) obj).getSymptomInd();

			draft = OASQL.getSymptomDraft(GUISystem.getParentDefWin(panel.getJComponent()), ind, 2);
			if (draft != null) {
				WindowSystem.createPanel(new SymptomEditorPanel(panel, draft));
				}
			}

	} catch (Exception ex) {
		LogSystem.log(LogSystem.LOG_ALWAYS, ex);
		}
	}


/**
 * Builds a display record for the object referenced by the usage record and opens its editor.
 */
public static void edit(UsageRec rec, QuestPanel linkEditorPanel)
	{
	// Builds a display record in which only the referenced index is filled, with the other fields
	// zero, empty or a fixed flag, and dispatches it. For example, an AVALON_ACTION usage with
	// reference index 42 becomes ActionDisplayRec(42, 0, "", "", ""). editAction then loads the
	// draft for index 42. An unmatched object type falls to default: no editor opens and the
	// status window is left untouched.
	switch (rec.getObjectType()) {
		case AVALON_LINK:
			edit(new LinkDisplayRec(rec.getReferenceObjectInd(), "", true, 0, 0, "", "", "", ""), linkEditorPanel);
			break;
		case AVALON_LINK_GROUP:
			edit(new LinkGroupDisplayRec(rec.getReferenceObjectInd(), "", "", ""), linkEditorPanel);
			break;
		case AVALON_ACTION:
			edit(new ActionDisplayRec(rec.getReferenceObjectInd(), 0, "", "", ""), linkEditorPanel);
			break;
		case AVALON_QUESTION:
			edit(new QuestionDisplayRec(rec.getReferenceObjectInd(), 0, "", "", ""), linkEditorPanel);
			break;
		case AVALON_SYMPTOM:
			edit(new SymptomDisplayRec(rec.getReferenceObjectInd(), 0, 0, "", "", ""), linkEditorPanel);
			break;
		case AVALON_QUESTION_DRAFT:
			edit(new QuestionDraftDisplayRec(rec.getReferenceObjectInd(), 0, 0, "", "", "", "", ""), linkEditorPanel);
			break;
		case AVALON_SYMPTOM_DRAFT:
			edit(new SymptomDraftDisplayRec(rec.getReferenceObjectInd(), 0, 0, 0, "", "", "", "", ""), linkEditorPanel);
			break;
		case AVALON_ACTION_DRAFT:
			edit(new ActionDraftDisplayRec(rec.getReferenceObjectInd(), 0, 0, "", "", "", "", ""), linkEditorPanel);
			break;
		case AVALON_LINK_DRAFT:
			edit(new LinkDraftDisplayRec(rec.getReferenceObjectInd(), 0, "", false, 0, 0, "", "", "", "", "", ""), linkEditorPanel);
			break;
		case AVALON_LINK_GROUP_DRAFT:
			edit(new LinkGroupDraftDisplayRec(rec.getReferenceObjectInd(), 0, "", "", "", "", ""), linkEditorPanel);
			break;
		default:
			break;
		}
	}


}
