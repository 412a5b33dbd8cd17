package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.QuestProcess;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.avalon.editors.ActionEditorPanel;
import com.ibm.nzna.projects.qit.avalon.editors.LinkEditorPanel;
import com.ibm.nzna.projects.qit.avalon.editors.LinkGroupEditorPanel;
import com.ibm.nzna.projects.qit.avalon.editors.QuestionEditorPanel;
import com.ibm.nzna.projects.qit.avalon.editors.SymptomEditorPanel;
import com.ibm.nzna.projects.qit.avalon.sql.ActionUsage;
import com.ibm.nzna.projects.qit.avalon.sql.LinkGroupUsage;
import com.ibm.nzna.projects.qit.avalon.sql.LinkUsage;
import com.ibm.nzna.projects.qit.avalon.sql.QuestionUsage;
import com.ibm.nzna.projects.qit.avalon.sql.SymptomUsage;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;

import java.util.Vector;

/**
 * <code>OAObjectArchiver</code> handles the publishing and archiving
 * objects.  This class checks to see if an object is used by other
 * objects, and displays those objects to the user if there are any.
 */

public class OAObjectArchiver implements QuestProcess, AppConst
{
  /**
   * Shared by every archiver instance and every call. stopProcess clears it, and each cancellable
   * archive method resets it to true at its start, so it only reflects the most recent run.
   */
  private static volatile boolean continueProcess = true;

public OAObjectArchiver()
{

}

/**
 * This method archives an Action object.  It will check to see if
 * the object is in use, if it is, the Action editor
 * will be displayed showing the USAGE view of the editor.
 *
 * @param action The Action to be published.
 * @param actionEditorPanel The ActionEditorPanel that the action belongs to.
 *
 * @return Boolean - True if the action was published, or false if it was not.
 */
public static boolean archiveObject(ActionDraft action, ActionEditorPanel actionEditorPanel)
{
    // This variant neither registers with ProcessManagerSystem nor reads continueProcess, so its
    // single usage query always runs through to the prompt or publish.
    boolean archived = false;
    AppDefaultWin defaultWin = null;

    // With no editor panel, status messages go to the main window, and a new editor is created if
    // usage has to be shown.
    if (actionEditorPanel != null)
        defaultWin = GUISystem.getParentDefWin(actionEditorPanel);
    else
        defaultWin = MainWindow.getInstance();

    // A null draft skips checking and publishing, so the method clears the status and returns
    // false.
    if (action != null)
    {
        Vector usage = null;

        defaultWin.setStatus(Str.getStr(STR_VALIDATING));
        usage = ActionUsage.getUsage(action);

        // getUsage must return a non-null Vector. Any entry at all blocks publishing.
        if (usage.size() > 0)
        {
	        boolean checkUsage = false;

            defaultWin.setStatus(null);
            // A true answer from the message box opens the usage view. Either way the object stays
            // unpublished and false is returned.
            checkUsage = GUISystem.printBox(STR_QUESTION, STR_ITEM_HAS_USAGE_CANNOT_ARCHIVE);
            if (checkUsage == true)
            {
                if (actionEditorPanel != null)
                    actionEditorPanel.showPanel("USAGE");
                else
                {
                    // No panel was given, so a new editor is opened directly on its USAGE view.
                    actionEditorPanel = new ActionEditorPanel(null, action, "USAGE");
                    WindowSystem.createPanel(actionEditorPanel);
                }
            }
        }
        else
        {
            defaultWin.setStatus(Str.getStr(STR_SAVING));
            archived = action.publish();
        }
    }
    defaultWin.setStatus(null);
    return(archived);
}

/**
 * This method archives a Question object.  It will check to see if
 * the object is in use by another object, if it is, the Question editor
 * will be displayed showing the USAGE view of the editor.
 *
 * @param question The Question to be published.
 * @param questionEditorPanel The QuestionEditorPanel that the question belongs to.
 *
 * @return Boolean - True if the question was published, or false if it was not.
 */
public static boolean archiveObject(QuestionDraft question, QuestionEditorPanel questionEditorPanel)
{
    boolean archived = false;
    AppDefaultWin defaultWin = null;
    OAObjectArchiver archiver = new OAObjectArchiver();

    // Reset before registering so that a stop left over from an earlier archive does not cancel
    // this one.
    continueProcess = true;
   	// Registered for the whole call and removed again before every normal return, including for a
   	// null draft or a stopped run.
   	ProcessManagerSystem.addProcess(archiver);

    if(questionEditorPanel != null) {
        defaultWin = GUISystem.getParentDefWin(questionEditorPanel);
    } else {
        defaultWin = MainWindow.getInstance();
    }

    if(question != null)
    {
        Vector usage = null;
        boolean objectIsUsed = false;

        defaultWin.setStatus(Str.getStr(STR_VALIDATING));

        // The checks run in order and stop at the first one that finds any usage. Once the process
        // is stopped, the remaining queries are skipped.
        objectIsUsed = (QuestionUsage.getQuestionAnswerUsageInActions(question).size() > 0);

        if(objectIsUsed == false && continueProcess) {
            objectIsUsed = (QuestionUsage.getQuestionAnswerUsageInQuestions(question).size() > 0);
        }

        if(objectIsUsed == false && continueProcess) {
            objectIsUsed = (QuestionUsage.getQuestionAnswerUsageInSymptoms(question).size() > 0);
        }

        if(objectIsUsed == false && continueProcess) {
            objectIsUsed = (QuestionUsage.getQuestionProductUsage(question).size() > 0);
        }

        if(objectIsUsed == false && continueProcess) {
            objectIsUsed = (QuestionUsage.getQuestionUsageInSymptoms(question).size() > 0);
        }


        // If stopped, neither the prompt nor publishing happens and false is returned, even when
        // usage was already found.
        if((continueProcess == true) && (objectIsUsed == true))
        {
	        boolean checkUsage = false;

            defaultWin.setStatus(null);
            checkUsage = GUISystem.printBox(STR_QUESTION, STR_ITEM_HAS_USAGE_CANNOT_ARCHIVE);
            if(checkUsage == true)
            {
                if(questionEditorPanel != null) {
                    questionEditorPanel.showPanel("USAGE");
                } else {
                    questionEditorPanel = new QuestionEditorPanel(null, question, "USAGE");
                    WindowSystem.createPanel(questionEditorPanel);
                }
            }
        }
        else if(continueProcess == true)
        {
            defaultWin.setStatus(Str.getStr(STR_SAVING));
            archived = question.publish();
        }
    }
    ProcessManagerSystem.removeProcess(archiver);
    archiver = null;

    defaultWin.setStatus(null);
    return (archived);
}

/**
 * This method archives a Symptom object.  It will check to see if
 * the object is in use by another object, if it is, the Symptom editor
 * will be displayed showing the USAGE view of the editor.
 *
 * @param symptom The Symptom to be published.
 * @param symptomEditorPanel The SymptomEditorPanel that the symptom belongs to.
 *
 * @return Boolean - True if the symptom was published, or false if it was not.
 */
public static boolean archiveObject(SymptomDraft symptom, SymptomEditorPanel symptomEditorPanel)
{
    boolean archived = false;
    AppDefaultWin defaultWin = null;
    OAObjectArchiver archiver = new OAObjectArchiver();

    continueProcess = true;
   	ProcessManagerSystem.addProcess(archiver);

    if(symptomEditorPanel != null) {
        defaultWin = GUISystem.getParentDefWin(symptomEditorPanel);
    } else {
        defaultWin = MainWindow.getInstance();
    }

    if (symptom != null)
    {
        Vector usage = null;
        boolean objectIsUsed = false;

        defaultWin.setStatus(Str.getStr(STR_VALIDATING));
        // There is only one query here, so a stop only matters if it arrives before the decision
        // below.
        objectIsUsed = (SymptomUsage.getSymptomUsage(symptom).size() > 0);

        if((continueProcess == true) && (objectIsUsed == true))
        {
	        boolean checkUsage = false;

            defaultWin.setStatus(null);
            checkUsage = GUISystem.printBox(STR_QUESTION, STR_ITEM_HAS_USAGE_CANNOT_ARCHIVE);
            if(checkUsage == true)
            {
                if (symptomEditorPanel != null)
                    symptomEditorPanel.showPanel("USAGE");
                else {
                    symptomEditorPanel = new SymptomEditorPanel(null, symptom, "USAGE");
                    WindowSystem.createPanel(symptomEditorPanel);
                }
            }
        }
        else if(continueProcess == true)
        {
            defaultWin.setStatus(Str.getStr(STR_SAVING));
            archived = symptom.publish();
        }
    }
    ProcessManagerSystem.removeProcess(archiver);
    archiver = null;

    defaultWin.setStatus(null);
    return(archived);
}

/**
 * This method archives a Link object.  It will check to see if
 * the object is in use by another object, if it is, the LinkEditorPanel
 * will be displayed showing the USAGE view of the editor.
 *
 * @param link The Link to be published.
 * @param linkEditorPanel The LinkEditorPanel that the link belongs to.
 *
 * @return Boolean - True if the link was published, or false if it was not.
 */
public static boolean archiveObject(LinkDraft link, LinkEditorPanel linkEditorPanel)
{
    boolean archived = false;
    AppDefaultWin defaultWin = null;
    OAObjectArchiver archiver = new OAObjectArchiver();

    continueProcess = true;
    ProcessManagerSystem.addProcess(archiver);

    if (linkEditorPanel != null)
        defaultWin = GUISystem.getParentDefWin(linkEditorPanel);
    else
        defaultWin = MainWindow.getInstance();

    if(link != null)
    {
        Vector usage = null;
        boolean objectIsUsed = false;

        defaultWin.setStatus(Str.getStr(STR_VALIDATING));
        // Actions are checked, then questions, then link groups. Each later query runs only while
        // nothing has been found and the process has not been stopped.
        objectIsUsed = (LinkUsage.getLinkUsageInActions(link).size() > 0);

        if((continueProcess == true) && (objectIsUsed == false))
            objectIsUsed = (LinkUsage.getLinkUsageInQuestions(link).size() > 0);

        if((continueProcess == true) && (objectIsUsed == false))
            objectIsUsed = (LinkUsage.getLinkUsageInLinkGroups(link).size() > 0);

        // A stopped run takes neither branch and returns false.
        if((continueProcess == true) && (objectIsUsed == true))
        {
	        boolean checkUsage = false;

            defaultWin.setStatus(null);
            checkUsage = GUISystem.printBox(STR_QUESTION, STR_ITEM_HAS_USAGE_CANNOT_ARCHIVE);
            if(checkUsage == true)
            {
                if (linkEditorPanel != null)
                    linkEditorPanel.showPanel("USAGE");
                else
                {
                    // A LinkDraft that is not an ExternalLinkDraft must be a QuestLinkDraft, or
                    // the cast below throws ClassCastException.
                    if(link instanceof ExternalLinkDraft)
                    {
                        linkEditorPanel = new LinkEditorPanel(null, (ExternalLinkDraft)link, "USAGE");
                    }
                    else
                    {
                        linkEditorPanel = new LinkEditorPanel(null, (QuestLinkDraft)link, "USAGE");
                    }
                    WindowSystem.createPanel(linkEditorPanel);
                }
            }
        }
        else if(continueProcess == true)
        {
            defaultWin.setStatus(Str.getStr(STR_SAVING));
            archived = link.publish();
        }
    }
    ProcessManagerSystem.removeProcess(archiver);
    archiver = null;

    defaultWin.setStatus(null);
    return(archived);
}


/**
 * This method archives a Link Group object.  It will check to see if
 * the object is in use by another object, if it is, the LinkGroupEditorPanel
 * will be displayed showing the USAGE view of the editor.
 *
 * @param linkGroup The LinkGroup to be published.
 * @param linkGroupEditorPanel The LinkGroupEditorPanel that the LinkGroup belongs to.
 *
 * @return Boolean - True if the LinkGroup was published, or false if it was not.
 */
public static boolean archiveObject(LinkGroupDraft linkGroup, LinkGroupEditorPanel linkGroupEditorPanel)
{
    boolean archived = false;
    AppDefaultWin defaultWin = null;
    OAObjectArchiver archiver = new OAObjectArchiver();

    continueProcess = true;
    ProcessManagerSystem.addProcess(archiver);

    if(linkGroupEditorPanel != null) {
        defaultWin = GUISystem.getParentDefWin(linkGroupEditorPanel);
    } else {
        defaultWin = MainWindow.getInstance();
    }

    if(linkGroup != null)
    {
        Vector usage = null;
        boolean objectIsUsed = false;

        defaultWin.setStatus(Str.getStr(STR_VALIDATING));
        // Actions are checked first, then questions only if none were found and the process has
        // not been stopped.
        objectIsUsed = (LinkGroupUsage.getLinkGroupUsageInActions(linkGroup).size() > 0);

        if((continueProcess == true) && (objectIsUsed == false))
            objectIsUsed = (LinkGroupUsage.getLinkGroupUsageInQuestions(linkGroup).size() > 0);

        if((continueProcess == true) && (objectIsUsed == true))
        {
	        boolean checkUsage = false;

            defaultWin.setStatus(null);
            checkUsage = GUISystem.printBox(STR_QUESTION, STR_ITEM_HAS_USAGE_CANNOT_ARCHIVE);
            if(checkUsage == true)
            {
                if (linkGroupEditorPanel != null) {
                    linkGroupEditorPanel.showPanel("USAGE");
                } else {
                    linkGroupEditorPanel = new LinkGroupEditorPanel(null, linkGroup, "USAGE");
                    WindowSystem.createPanel(linkGroupEditorPanel);
                }
            }
        }
        else if(continueProcess == true)
        {
            defaultWin.setStatus(Str.getStr(STR_SAVING));
            archived = linkGroup.publish();
        }
    }
    ProcessManagerSystem.removeProcess(archiver);
    archiver = null;

    defaultWin.setStatus(null);
    return(archived);
}

/**
 * This method returns the name of this Process.
 */
public String getProcessName()
{
    return("OAObjectArchiver");
}

/**
 * This method is used to stop processing if the Process is cancelled.
 */
public void stopProcess()
{
    // This only clears the shared flag. The running archive notices it at its next check, and a
    // usage query or publish already under way still finishes.
    continueProcess = false;
}

}
