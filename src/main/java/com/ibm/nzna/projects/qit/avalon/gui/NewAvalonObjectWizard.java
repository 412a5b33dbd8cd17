/*
 * Runs a modal wizard dialog that creates one new draft object of five kinds: action, link, link
 * group, question or symptom. The constructor picks a step sequence for the kind, shows a progress
 * window while it builds the steps, then shows the dialog, which blocks until it is closed. Next
 * and back move through the steps array by index, and for links the type chosen in step 1 is
 * passed into the target step. Afterwards the caller asks getNewObject, which builds the draft
 * from the values left in the steps, but only if finish was pressed.
 */
package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.AddtlInfo;
import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.QuestLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.Question;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.common.quest.type.TypeSymptomRec;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.base.AddtlInfoImporter;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.CreateWizardWin;
import com.ibm.nzna.shared.gui.wizard.InfoStep;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardEvent;
import com.ibm.nzna.shared.gui.wizard.WizardListener;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JDialog;
import com.ibm.nzna.shared.pom.PersistentRec;

public class NewAvalonObjectWizard
	extends JDialog implements WizardListener, AvalonConst, AppConst
{
	/**
	 * Holds one of the five accepted kinds, and stays 0 when the constructor rejects the kind
	 * passed in.
	 */
	private int objectType = 0;

	private Wizard wizardPanel = null;
	/**
	 * createWizardSteps fixes the step order for each kind, and other methods cast steps[1],
	 * steps[2] and steps[3] by position, so any reordering must be matched there.
	 */
	private WizardStep[] steps = null;

	/**
	 * Starts true, so that any close other than finish makes getNewObject return null.
	 */
	private boolean cancelled = true;

	/////////////////////////

	/**
	 * Constructor
	 */
	public NewAvalonObjectWizard(AppDefaultWin parent, int objectType)
	{
		super(parent, Str.getStr(STR_NEW), true);
		CreateWizardWin statusWin = new CreateWizardWin(parent, 7);

		// Any other kind leaves the dialog unbuilt and never shown, and objectType stays 0.
		if ((objectType == AVALON_QUESTION) ||
		    (objectType == AVALON_SYMPTOM) ||
		    (objectType == AVALON_LINK_GROUP) ||
		    (objectType == AVALON_LINK) ||
		    (objectType == AVALON_ACTION))
		{
			this.objectType = objectType;

			// If loading the wizard icon throws, a plain Wizard is used instead; the listener is
			// registered on both paths, so navigation events reach this dialog either way.
			try
			{
				wizardPanel = new Wizard(ImageSystem.getImageIcon(this, ImageSystem.AVALON_WIZARD));
				wizardPanel.addWizardListener(this);
			}
			catch (Exception e) // no wizard icon
			{
				wizardPanel = new Wizard();
				wizardPanel.addWizardListener(this);
			}

			statusWin.setValue(1);
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(wizardPanel, BorderLayout.CENTER);

			statusWin.setValue(2);

			createWizardSteps(statusWin);

			// Every accepted kind puts an introductory InfoStep at index 0.
			wizardPanel.setCurrentStep(steps[0]);

			setSize(495, 375);

			WinUtil.centerWindow(this);

			statusWin.dispose();
			// Because the dialog is modal, this call returns only once the dialog is closed, for
			// example when cancelPerformed or finishPerformed disposes it, so cancelled is settled
			// when the constructor returns.
			setVisible(true);
		}
	}

	/////////////////////////

	private void createWizardSteps(CreateWizardWin statusWin)
	{
		// Action and question get intro, title, additional info and finish; link gets intro, link
		// type, link target, title and finish; link group and symptom get intro, title and finish.
		// The create methods read the title at index 1, except for links, which read it at 3.
		switch (objectType)
		{
			case AVALON_ACTION: // action
				steps = new WizardStep[4];
				statusWin.setValue(3);
				steps[0] = new InfoStep(Str.getStr(STR_NEW_AVALON_WIZARD_ACTION), Str.getStr(STR_NEW_AVALON_WIZARD_ACTION_TITLE));
				statusWin.setValue(4);
				steps[1] = new NewAvalonObjectTitleStep();
				statusWin.setValue(5);
				steps[2] = new NewAvalonObjectAddtlInfoStep();
				statusWin.setValue(6);
				steps[3] = new InfoStep(Str.getStr(STR_NEW_AVALON_WIZARD_FINISH), Str.getStr(STR_WIZARD_FINISH));
				statusWin.setValue(7);
				break;

			case AVALON_LINK: // link
				steps = new WizardStep[5];
				statusWin.setValue(3);
				steps[0] = new InfoStep(Str.getStr(STR_NEW_AVALON_WIZARD_LINK), Str.getStr(STR_NEW_AVALON_WIZARD_LINK_TITLE));
				statusWin.setValue(4);
				steps[1] = new NewAvalonObjectLinkTypeStep();
				statusWin.setValue(5);
				steps[2] = new NewAvalonObjectLinkTargetStep();
				statusWin.setValue(5);
				steps[3] = new NewAvalonObjectTitleStep();
				statusWin.setValue(6);
				steps[4] = new InfoStep(Str.getStr(STR_NEW_AVALON_WIZARD_FINISH), Str.getStr(STR_WIZARD_FINISH));
				break;

			case AVALON_LINK_GROUP: // link group
				steps = new WizardStep[3];
				statusWin.setValue(3);
				steps[0] = new InfoStep(Str.getStr(STR_NEW_AVALON_WIZARD_LINK_GROUP), Str.getStr(STR_NEW_AVALON_WIZARD_LINK_GROUP_TITLE));
				statusWin.setValue(4);
				steps[1] = new NewAvalonObjectTitleStep();
				statusWin.setValue(5);
				steps[2] = new InfoStep(Str.getStr(STR_NEW_AVALON_WIZARD_FINISH), Str.getStr(STR_WIZARD_FINISH));
				statusWin.setValue(6);
				break;

			case AVALON_QUESTION: // question
				steps = new WizardStep[4];
				statusWin.setValue(3);
				steps[0] = new InfoStep(Str.getStr(STR_NEW_AVALON_WIZARD_QUESTION), Str.getStr(STR_NEW_AVALON_WIZARD_QUESTION_TITLE));
				statusWin.setValue(4);
				steps[1] = new NewAvalonObjectTitleStep();
				statusWin.setValue(5);
				steps[2] = new NewAvalonObjectAddtlInfoStep();
				statusWin.setValue(6);
				steps[3] = new InfoStep(Str.getStr(STR_NEW_AVALON_WIZARD_FINISH), Str.getStr(STR_WIZARD_FINISH));
				statusWin.setValue(7);
				break;

			case AVALON_SYMPTOM: // symptom
				steps = new WizardStep[3];
				statusWin.setValue(3);
				steps[0] = new InfoStep(Str.getStr(STR_NEW_AVALON_WIZARD_SYMPTOM), Str.getStr(STR_NEW_AVALON_WIZARD_SYMPTOM_TITLE));
				statusWin.setValue(4);
				steps[1] = new NewAvalonObjectTitleStep();
				statusWin.setValue(5);
				steps[2] = new InfoStep(Str.getStr(STR_NEW_AVALON_WIZARD_FINISH), Str.getStr(STR_WIZARD_FINISH));
				statusWin.setValue(6);
				break;

			default:
				break;
		}
	}

	/////////////////////////
	// WizardListener interface
	/////////////////////////

	public void cancelPerformed(WizardEvent e)
	{
		// cancelled is left true, so getNewObject yields null.
		dispose();
	}

	/////////////////////////

	public void finishPerformed(WizardEvent e)
	{
		// The flag is set before dispose so that it is settled when the blocked constructor
		// resumes.
		cancelled = false;
		dispose();
	}

	/////////////////////////

	public void nextPerformed(WizardEvent e)
	{
		WizardStep step = wizardPanel.getCurrentStep();
		int index = indexFromStep(step);

		switch (objectType)
		{
			case AVALON_LINK: // link
			{
				// Leaving step 1 (link type) passes 0, 1 or -1 to the target step so it can fit
				// its input to the chosen type.
				if (index == 1)
				{
					int type = ((NewAvalonObjectLinkTypeStep)steps[1]).
						getIntType();

					((NewAvalonObjectLinkTargetStep)steps[2]).setType(type);
				}
				else if (index == 2)
				{
					// On leaving step 2 the type is read again rather than kept, so a change made
					// after going back counts; an external link then gets its title step preset
					// with the target's link title, which the user can still edit.
					int type = ((NewAvalonObjectLinkTypeStep)steps[1]).
						getIntType();

					if (type == 0)
					{
						// an internal link takes its title from the
						// target, so the wizard can finish here
						finishPerformed(null);
					}
					else
					{
						((NewAvalonObjectTitleStep)steps[3]).
						setTitle(((NewAvalonObjectLinkTargetStep)steps[2]).
							getLinkTitle());
					}
				}
				break;
			}

			default:
				break;
		}

		// Advances by one, clamped to the last step, so a 5-step link wizard at index 4 stays at
		// 4; for a quest link leaving step 2, this still runs after finishPerformed has disposed
		// the dialog.
		index++;
		if (index >= steps.length)
		{
			index = steps.length - 1;
		}
		wizardPanel.setCurrentStep(steps[index]);
		// Buttons are recomputed after each move, because the pattern depends on whether the new
		// step is first, last or in between.
		adjustButtons();
	}

	/////////////////////////

	public void backPerformed(WizardEvent e)
	{
		WizardStep step = wizardPanel.getCurrentStep();
		int index = indexFromStep(step);

		// Going back from the first step stays on it.
		if (--index < 0)
		{
			index = 0;
		}
		wizardPanel.setCurrentStep(steps[index]);

		adjustButtons();
	}

	/////////////////////////

	private void adjustButtons()
	{
		WizardStep step = wizardPanel.getCurrentStep();

		// There are three button patterns: one for the first step, one for the last step and one
		// for every step in between.
		if (step == steps[0])
		{
			wizardPanel.showButtons(true, false, true, false);
		}
		else if (step == steps[steps.length - 1])
		{
			wizardPanel.showButtons(false, true, false, true);
		}
		else
		{
			wizardPanel.showButtons(true, true, true, false);
		}
	}

	/////////////////////////

	private int indexFromStep(WizardStep wizardStep)
	{
		// The loop stops at the first nonzero match, and a step not in the array also yields 0, so
		// it is treated as the first step; for the title step of a link wizard the loop ends with
		// rc = 3.
		int rc = 0;

		for(int i = 0; ((rc == 0) && (i < steps.length)); i++)
		{
			if (steps[i] == wizardStep)
			{
				rc = i;
			}
		}

		return rc;
	}

	/////////////////////////

	public Object getNewObject()
	{
		// Returns null when cancelled or when the kind is unknown; otherwise the draft's class
		// follows objectType, and the create methods may themselves return null on failure.
		if (!cancelled)
		{
			switch(objectType)
			{
				case AVALON_ACTION:
					return createAction();

				case AVALON_LINK:
					return createLink();

				case AVALON_LINK_GROUP:
					return createLinkGroup();

				case AVALON_QUESTION:
					return createQuestion();

				case AVALON_SYMPTOM:
					return createSymptom();

				default:
					return null;
			}
		}
		else
		{
			return null;
		}
	}

	/////////////////////////

	public SymptomDraft createSymptom()
	{
		SymptomDraft symptom = new SymptomDraft();

		try
		{
			Vector titleVec = new Vector(1, 1);
			Vector countryVec = getFavoriteCountries();
			// The title comes from step 1 and is tagged with the favourite countries, the
			// unclassified document class and the language stored in the property system.
			SymptomTitle title = new SymptomTitle(((NewAvalonObjectTitleStep)steps[1]).
				getObjectTitle());
			Question question = null;

			title.setCountryList(countryVec);
			title.setDocClass((TypeDocClassRec)TypeList.getInstance().
				objectFromInd(TypeList.DOCCLASS_UNCLASSIFIED, TypeList.TYPE_DOCCLASS));
			title.setLanguage((TypeLanguageRec)TypeList.getInstance().
				objectFromInd(PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
				TypeList.TYPE_LANGUAGE));
			titleVec.addElement(title);

			question = AvalonCache.readQuestion(1);

			// the symptom needs a root question
			if (question == null)
			{
				GUISystem.printBox(this, STR_ERROR, STR_CANNOT_FIND_ROOT_NODE);
				return null;
			}
			// One node wraps the root question and serves both as the root and as the only entry
			// of the node list.
			Node rootNode = new Node(question);
			Vector nodes = new Vector(1);
			nodes.addElement(rootNode);
			symptom.setRootNode(rootNode);

			symptom.setNodes(nodes);
			symptom.setSymptomTitles(titleVec);
			symptom.setCountryList(countryVec);
			symptom.setDbUser(UserSystem.getUserId());
			symptom.setChangedTime(DateSystem.getCurrentTimestamp());
			symptom.setStartDate(DateSystem.getCurrentTimestamp());
			symptom.updateRecStatus(PersistentRec.REC_INSERT);
			symptom.setTypeWorkRequired((TypeWorkRec)TypeList.getInstance().
				objectFromInd(TypeList.WORKREQ_CREATE,
				TypeList.TYPE_WORKREQUIRED));
			symptom.setDocClass((TypeDocClassRec)TypeList.getInstance().
				objectFromInd(TypeList.DOCCLASS_IBM_CONFIDENTIAL,
				TypeList.TYPE_DOCCLASS));
			symptom.setSymptomType((TypeSymptomRec)TypeList.getInstance().
				objectFromInd(1,
				TypeList.TYPE_SYMPTOM));
			symptom.setSymptomStatus((TypeStatusRec)TypeList.getInstance().
				objectFromInd(14,
				TypeList.TYPE_STATUS));

			symptom.setBrand(getDefaultBrand());
		}
		catch (Exception e)
		{
			// Any exception, such as a failed lookup or cast, is logged and null is returned
			// instead of a half-built symptom.
			symptom = null;
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		return symptom;
	}

	/////////////////////////

	public QuestionDraft createQuestion()
	{
		QuestionDraft question = new QuestionDraft();

		// Any exception, including a failing cast of a step, is logged and the method returns
		// null.
		try
		{
			Vector titleVec = new Vector(1, 1);
			Vector addtlInfoVec = new Vector(1, 1);
			Vector countryVec = getFavoriteCountries();
			Title title = new Title(((NewAvalonObjectTitleStep)steps[1]).
					getObjectTitle());
			AddtlInfo addtlInfo = AddtlInfoImporter.createAddtlInfo(((NewAvalonObjectAddtlInfoStep)steps[2]).
					getAddtlInfo());

			title.setCountryList(countryVec);
			title.setDocClass((TypeDocClassRec)TypeList.getInstance().
				objectFromInd(TypeList.DOCCLASS_UNCLASSIFIED, TypeList.TYPE_DOCCLASS));
			title.setLanguage((TypeLanguageRec)TypeList.getInstance().
				objectFromInd(PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
				TypeList.TYPE_LANGUAGE));
			titleVec.addElement(title);

			// Blank additional info (empty after trimming) is left out, so the question gets an
			// empty additional-info vector; language, document class and countries are set only on
			// text that is kept.
			if (addtlInfo.getAddtlInfo().trim().length() > 0)
			{
				addtlInfo.setLanguage((TypeLanguageRec)TypeList.getInstance().
					objectFromInd(PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
					TypeList.TYPE_LANGUAGE));
				addtlInfo.setDocClass((TypeDocClassRec)TypeList.getInstance().
					objectFromInd(TypeList.DOCCLASS_IBM_CONFIDENTIAL, TypeList.TYPE_DOCCLASS));
				addtlInfo.setCountryList(getFavoriteCountries());
				addtlInfoVec.addElement(addtlInfo);
			}

			question.setAdditionalInfo(addtlInfoVec);
			question.setTitles(titleVec);
			question.setCountryList(countryVec);
			question.setAdditionalInfo(addtlInfoVec);
			question.setDbUser(UserSystem.getUserId());
			question.setChangedTime(DateSystem.getCurrentTimestamp());
			question.setStartDate(DateSystem.getCurrentTimestamp());
			question.updateRecStatus(PersistentRec.REC_INSERT);
			question.setTypeWorkRequired((TypeWorkRec)TypeList.getInstance().
				objectFromInd(TypeList.WORKREQ_CREATE,
				TypeList.TYPE_WORKREQUIRED));
			question.setBrand(getDefaultBrand());

			question.setDocClass((TypeDocClassRec)TypeList.getInstance().
				objectFromInd(TypeList.DOCCLASS_IBM_CONFIDENTIAL, TypeList.TYPE_DOCCLASS));
		}
		catch (Exception e)
		{
			question = null;
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		return question;
	}

	/////////////////////////

	public ActionDraft createAction()
	{
		ActionDraft action = new ActionDraft();

		try
		{
			Vector titleVec = new Vector(1, 1);
			Vector addtlInfoVec = new Vector(1, 1);
			Vector countryVec = getFavoriteCountries();
			Title title = new Title(((NewAvalonObjectTitleStep)steps[1]).
				getObjectTitle());
			AddtlInfo addtlInfo = AddtlInfoImporter.createAddtlInfo(((NewAvalonObjectAddtlInfoStep)steps[2]).
					getAddtlInfo());

			title.setCountryList(countryVec);

			title.setCountryList(countryVec);
			title.setDocClass((TypeDocClassRec)TypeList.getInstance().
				objectFromInd(TypeList.DOCCLASS_UNCLASSIFIED, TypeList.TYPE_DOCCLASS));
			title.setLanguage((TypeLanguageRec)TypeList.getInstance().
				objectFromInd(PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
				TypeList.TYPE_LANGUAGE));
			titleVec.addElement(title);

			if (addtlInfo.getAddtlInfo().trim().length() > 0)
			{
				addtlInfo.setLanguage((TypeLanguageRec)TypeList.getInstance().
					objectFromInd(PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
					TypeList.TYPE_LANGUAGE));
				addtlInfo.setDocClass((TypeDocClassRec)TypeList.getInstance().
					objectFromInd(TypeList.DOCCLASS_IBM_CONFIDENTIAL, TypeList.TYPE_DOCCLASS));
				// A second getFavoriteCountries call gives the additional info its own vector,
				// while the title and the action share countryVec.
				addtlInfo.setCountryList(getFavoriteCountries());
				addtlInfoVec.addElement(addtlInfo);
			}
			action.setAdditionalInfo(addtlInfoVec);

			action.setTitles(titleVec);
			action.setCountryList(countryVec);
			action.setDbUser(UserSystem.getUserId());
			action.setStartDate(DateSystem.getCurrentTimestamp());
			action.updateRecStatus(PersistentRec.REC_INSERT);
			action.setTypeWorkRequired((TypeWorkRec)TypeList.getInstance().
				objectFromInd(TypeList.WORKREQ_CREATE,
				TypeList.TYPE_WORKREQUIRED));
			action.setBrand(getDefaultBrand());
			action.setDocClass((TypeDocClassRec)TypeList.getInstance().
				objectFromInd(TypeList.DOCCLASS_IBM_CONFIDENTIAL,
				TypeList.TYPE_DOCCLASS));
		}
		catch (Exception e)
		{
			action = null;
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		return action;
	}

	/////////////////////////

	public Object createLink()
	{
		QuestLinkDraft questLink = null;
		ExternalLinkDraft externalLink = null;

		try
		{
			// Steps 1, 2 and 3 hold type, target and title; a null type (nothing selected) throws
			// inside the try, and the method then returns null.
			String type = ((NewAvalonObjectLinkTypeStep)steps[1]).getType();
			String target = ((NewAvalonObjectLinkTargetStep)steps[2]).
				getTarget();
			boolean valid = ((NewAvalonObjectLinkTargetStep)steps[2]).
				getValid();
			String title = ((NewAvalonObjectTitleStep)steps[3]).getObjectTitle();

			if (type.equals(Str.getStr(STR_QUEST_LINK)))
			{
				// For a quest link the target must parse as an integer, and the title read from
				// step 3 is replaced by the target's link title; a non-numeric target throws
				// NumberFormatException, which is caught below, and no link is returned.
				questLink = new QuestLinkDraft(new Integer(target).intValue(),
					title = ((NewAvalonObjectLinkTargetStep)steps[2]).getLinkTitle());
				questLink.setDbUser(UserSystem.getUserId());
				questLink.setStartDate(DateSystem.getCurrentTimestamp());
				questLink.updateRecStatus(PersistentRec.REC_INSERT);
				questLink.setTypeWorkRequired((TypeWorkRec)TypeList.getInstance().
					objectFromInd(TypeList.WORKREQ_CREATE,
					TypeList.TYPE_WORKREQUIRED));
			}
			else
			{
				// An external link keeps the title from step 3, and stores the target as its URL
				// together with the target step's validity flag.
				externalLink = new ExternalLinkDraft("",
					title);
				externalLink.setDbUser(UserSystem.getUserId());
				externalLink.setStartDate(DateSystem.getCurrentTimestamp());
				externalLink.updateRecStatus(PersistentRec.REC_INSERT);
				externalLink.setUrl(target);
				externalLink.setUrlValid(valid);
				externalLink.setTypeWorkRequired((TypeWorkRec)TypeList.getInstance().
					objectFromInd(TypeList.WORKREQ_CREATE,
					TypeList.TYPE_WORKREQUIRED));
			}
		}
		catch (Exception e)
		{
			// Only the stack trace is printed; a link created before the failure is still
			// returned, set up as far as it got.
			e.printStackTrace();
		}

		// At most one of the two drafts is non-null, so this returns the built link or null.
		if (questLink != null)
		{
			return questLink;
		}
		else
		{
			return externalLink;
		}
	}

	/////////////////////////

	public Object createLinkGroup()
	{
		LinkGroupDraft linkGroup = null;

		try
		{
			// Link groups read their title from step 1; on failure, null or a partly set draft is
			// returned.
			String title = ((NewAvalonObjectTitleStep)steps[1]).getObjectTitle();

			linkGroup = new LinkGroupDraft(title);
			linkGroup.setDbUser(UserSystem.getUserId());
			linkGroup.setStartDate(DateSystem.getCurrentTimestamp());
			linkGroup.updateRecStatus(PersistentRec.REC_INSERT);
			linkGroup.setTypeWorkRequired((TypeWorkRec)TypeList.getInstance().
				objectFromInd(TypeList.WORKREQ_CREATE,
				TypeList.TYPE_WORKREQUIRED));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return linkGroup;
	}

	/////////////////////////

	private TypeCategoryRec getDefaultBrand()
	{
		// The brand comes from the category stored in the property system, as the draft panel
		// preselects it; none (-1) leaves the new object without a brand.
		return TypeCategory.getCategory(PropertySystem.
				getInt(PropertySystem.PROPERTY_DEFAULT_BRAND));
	}

	/////////////////////////

 	private Vector getFavoriteCountries()
 	{
 		Vector retVec = null;
 
 		// get country(ies) from property system
 		Vector defaultCountries = (Vector)PropertySystem.get(PropertySystem.PROPERTY_COUNTRY_FAVORITES);
 		if (defaultCountries != null)
 		{
 			// The stored favourites are cloned, so later changes to the returned vector do not
 			// alter the property's own vector.
 			retVec = (Vector)defaultCountries.clone();
 		}
 
 		// Falls back to a clone of the user's own countries when no favourites are stored, the
 		// stored list is empty or the auto flag is on; with two stored favourites and auto off, a
 		// copy of those two is returned.
 		if ((retVec == null) || (retVec.size() == 0) ||
 		    PropertySystem.getBool(PropertySystem.PROPERTY_COUNTRY_FAVORITES_AUTO))
 		{
 			retVec = (Vector)UserSystem.getUserCountries(UserSystem.
				getUserId()).clone();
 		}
 
 		return retVec;
 	}

	/////////////////////////
}
