/*
 * Background job that applies a text search-and-replace to every object id in the shared
 * SearchReplaceRec. For each id it reads the draft of the chosen object type from AvalonCache. If
 * the draft is missing, or is maintenance-locked by another user, it reports that in a message box
 * and moves on. Otherwise processObject dispatches on the chosen field to one change method, which
 * rewrites the matching text entries and writes the draft back to the database. A StatusWin tracks
 * progress, and a completion box follows the last id.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.searchreplace;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.AddtlInfo;
import com.ibm.nzna.projects.common.quest.oa.Answer;
import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LanguageText;
import com.ibm.nzna.projects.common.quest.oa.LinkDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.common.quest.oa.Title;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.cache.AvalonCache;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.Text;

import java.awt.Frame;
import java.util.Vector;

/**
 * Thread for search/replace wizard
 */
public class SearchReplaceProcess implements Runnable, AppConst
{
	/**
	 * Shared with the wizard: its object vector, type, field and from/to strings must all be set
	 * before start is called.
	 */
	private SearchReplaceRec searchReplaceRec = null;
	private Frame parentWin = null;

	public SearchReplaceProcess(SearchReplaceRec searchReplaceRec, Frame parent)
	{
		this.searchReplaceRec = searchReplaceRec;
		parentWin = parent;
	}

	public void start()
	{
		// Runs run() on a new thread so that the caller returns at once.
		new Thread(this).start();
	}

	public void run()
	{
		StatusWin statusWin = new StatusWin(parentWin);
		// Each element must be an Integer id, because every access below casts it to Integer.
		Vector objectVec = searchReplaceRec.getObjectChangeVec();
		int count = 0;
		int max = objectVec.size();
		boolean locked = false;
		// locked and missing are set only inside a matching case. If the object type matches no
		// case, the initial missing=true makes every id report that no draft could be created.
		boolean missing = true;
		String lockId = null;
		Object obj = null;

		statusWin.setMaxValue((max - 1));
		while (count < max)
		{
			statusWin.setText(Str.getStr(STR_UPDATING) + " " + (((Integer) objectVec.elementAt(count)).intValue()));

			switch (searchReplaceRec.getObjectType())
			{
				case SearchReplaceRec.TYPE_ACTION:
				{
					ActionDraft draft = AvalonCache.readActionDraft(((Integer) objectVec.elementAt(count)).intValue());
					if (draft != null)
					{
						// A draft counts as locked only when its maintenance lock is set and its
						// database user differs from the logged-in user. A user's own lock does
						// not block the change.
						locked = (draft.getMaintLock() && !UserSystem.getUserId().equals(draft.getDbUser()));
						if (locked)
							lockId = UserSystem.getNameFromUserId(draft.getDbUser());

						obj = draft;
						missing = false;	// Force processing to continue on...
					}
					else
					{
						locked = false;
						missing = true;
					}

					break;
				}
				case SearchReplaceRec.TYPE_DOC_LINK:
				{
					// Both link types are read through readLinkDraft, passing 1 here and 0 for
					// question links. The result is cast to the concrete draft class that this
					// case expects.
					ExternalLinkDraft draft = (ExternalLinkDraft) AvalonCache.readLinkDraft(((Integer) objectVec.elementAt(count)).intValue(), 1);
					if (draft != null)
					{
						locked = (draft.getMaintLock() && !UserSystem.getUserId().equals(draft.getDbUser()));
						if (locked)
							lockId = UserSystem.getNameFromUserId(draft.getDbUser());

						obj = draft;
						missing = false;	// Force processing to continue on...
					}
					else
					{
						locked = false;
						missing = true;
					}

					break;
				}
				case SearchReplaceRec.TYPE_QUEST_LINK:
				{
					QuestLinkDraft draft = (QuestLinkDraft) AvalonCache.readLinkDraft(((Integer) objectVec.elementAt(count)).intValue(), 0);
					if (draft != null)
					{
						locked = (draft.getMaintLock() && !UserSystem.getUserId().equals(draft.getDbUser()));
						if (locked)
							lockId = UserSystem.getNameFromUserId(draft.getDbUser());

						obj = draft;
						missing = false;	// Force processing to continue on...
					}
					else
					{
						locked = false;
						missing = true;
					}

					break;
				}
				case SearchReplaceRec.TYPE_QUESTION:
				{
					QuestionDraft draft = AvalonCache.readQuestionDraft(((Integer) objectVec.elementAt(count)).intValue());
					if (draft != null)
					{
						locked = (draft.getMaintLock() && !UserSystem.getUserId().equals(draft.getDbUser()));
						if (locked)
							lockId = UserSystem.getNameFromUserId(draft.getDbUser());

						obj = draft;
						missing = false;	// Force processing to continue on...
					}
					else
					{
						locked = false;
						missing = true;
					}

					break;
				}
				case SearchReplaceRec.TYPE_SYMPTOM:
				{
					SymptomDraft draft = AvalonCache.readSymptomDraft(((Integer) objectVec.elementAt(count)).intValue());
					if (draft != null)
					{
						locked = (draft.getMaintLock() && !UserSystem.getUserId().equals(draft.getDbUser()));
						if (locked)
							lockId = UserSystem.getNameFromUserId(draft.getDbUser());

						obj = draft;
						missing = false;	// Force processing to continue on...
					}
					else
					{
						locked = false;
						missing = true;
					}

					break;
				}
			}

			// Locked takes priority over missing. lockId is always set in the same pass whenever
			// locked is true, so the name shown belongs to the current draft.
			if (locked)
				GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_DRAFT_LOCKED_BY) + " " + lockId);
			else if (missing)
				GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_COULD_NOT_CREATE_DRAFT));
			else
				processObject(obj);

			statusWin.setValue(count++);
		}

		statusWin.dispose();
		GUISystem.printBox(parentWin, STR_INFO, STR_COMPLETE);
	}

	/**
	 * Process object
	 */
	private void processObject(Object obj)
	{
		// A field id that matches no case, such as FIELD_UNKNOWN, leaves the draft untouched and
		// unwritten.
		switch (searchReplaceRec.getField())
		{
			case SearchReplaceRec.FIELD_ANSWER:
			{
				changeAnswerField(obj);
				break;
			}
			case SearchReplaceRec.FIELD_ADD_INFO:
			{
				changeAddInfoField(obj);
				break;
			}
			case SearchReplaceRec.FIELD_KEYWORDS:
			{
				changeKeywordsField(obj);
				break;
			}
			case SearchReplaceRec.FIELD_TITLE:
			{
				changeTitleField(obj);
				break;
			}
		}
	}

	/**
	 * Change title field
	 */
	private void changeTitleField(Object obj)
	{
		Vector titleVec = null;

		// Each draft class supplies its own title vector. Any other object leaves titleVec null,
		// so nothing is searched.
		if (obj instanceof QuestionDraft)
			titleVec = ((QuestionDraft) obj).getTitles();
		else if (obj instanceof ActionDraft)
			titleVec = ((ActionDraft) obj).getTitles();
		else if (obj instanceof SymptomDraft)
			titleVec = ((SymptomDraft) obj).getSymptomTitles();
		else if (obj instanceof QuestLinkDraft)
			titleVec = ((QuestLinkDraft) obj).getLinkTitles();
		else if (obj instanceof ExternalLinkDraft)
			titleVec = ((ExternalLinkDraft) obj).getLinkTitles();

		if (titleVec != null)
		{
			int count = 0;
			int max = titleVec.size();
			Title title = null;
			SymptomTitle sTitle = null;
			LanguageText lText = null;

			// Unless the logged-in user is BPM, the last entry of a non-link draft is left out:
			// with 3 titles, only indexes 0 and 1 are searched. Link drafts always have every
			// title searched.
			if ((!UserSystem.getLoggedUserRec().isBPM()) && (!(obj instanceof LinkDraft)))
				--max;

			System.out.println("SIZE:" + max);
			while (count < max)
			{
				// The vector may hold Title, SymptomTitle or LanguageText entries; elements of any
				// other class are skipped. Replacement happens only where the from string occurs
				// in the text.
				if (titleVec.elementAt(count) instanceof Title)
				{
					title = (Title) titleVec.elementAt(count);
					if (title.getTitle().indexOf(searchReplaceRec.getFromString()) >= 0)
					{
						System.out.println("Setting Title!");
						title.setTitle(Text.replaceAllStrInStr(title.getTitle(), searchReplaceRec.getFromString(), searchReplaceRec.getToString()));
					}
				}
				else if (titleVec.elementAt(count) instanceof SymptomTitle)
				{
					sTitle = (SymptomTitle) titleVec.elementAt(count);
					if (sTitle.getTitle().indexOf(searchReplaceRec.getFromString()) >= 0)
					{
						System.out.println("Setting Symptom Title!");
						sTitle.setTitle(Text.replaceAllStrInStr(sTitle.getTitle(), searchReplaceRec.getFromString(), searchReplaceRec.getToString()));
					}
				}
				else if (titleVec.elementAt(count) instanceof LanguageText)
				{
					lText = (LanguageText) titleVec.elementAt(count);
					System.out.println("Language Text!");
					if (lText.getText().indexOf(searchReplaceRec.getFromString()) >= 0)
					{
						System.out.println("Setting LanguageText!");
						lText.setText(Text.replaceAllStrInStr(lText.getText(), searchReplaceRec.getFromString(), searchReplaceRec.getToString()));
					}
				}

				++count;
			}
		}

		// The draft is written back whether or not any title changed. Link drafts are written
		// through PersistentRec.
		if (obj instanceof QuestionDraft)
			((QuestionDraft) obj).writeToDatabase();
		else if (obj instanceof ActionDraft)
			((ActionDraft) obj).writeToDatabase();
		else if (obj instanceof SymptomDraft)
			((SymptomDraft) obj).writeToDatabase();
		else if (obj instanceof LinkDraft)
			((PersistentRec) obj).writeToDatabase();
	}

	/**
	 * Change additional info field
	 */
	private void changeAddInfoField(Object obj)
	{
		Vector addInfoVec = null;

		// Only question and action drafts supply additional info. A symptom draft changes nothing
		// here but is still written below.
		if (obj instanceof QuestionDraft)
			addInfoVec = ((QuestionDraft) obj).getAdditionalInfo();
		else if (obj instanceof ActionDraft)
			addInfoVec = ((ActionDraft) obj).getAdditionalInfo();

		if (addInfoVec != null)
		{
			int count = 0;
			int max = addInfoVec.size();
			AddtlInfo addInfo = null;

			// The same non-BPM rule applies: the last entry is not searched.
			if (!UserSystem.getLoggedUserRec().isBPM())
				--max;

			while (count < max)
			{
				if (addInfoVec.elementAt(count) instanceof AddtlInfo)
				{
					addInfo = (AddtlInfo) addInfoVec.elementAt(count);
					if (addInfo.getAddtlInfo().indexOf(searchReplaceRec.getFromString()) >= 0)
						addInfo.setAddtlInfo(Text.replaceAllStrInStr(addInfo.getAddtlInfo(), searchReplaceRec.getFromString(), searchReplaceRec.getToString()));
				}

				++count;
			}
		}

		if (obj instanceof QuestionDraft)
			((QuestionDraft) obj).writeToDatabase();
		else if (obj instanceof ActionDraft)
			((ActionDraft) obj).writeToDatabase();
		else if (obj instanceof SymptomDraft)
			((SymptomDraft) obj).writeToDatabase();
	}

	/**
	 * Change keywords field
	 */
	private void changeKeywordsField(Object obj)
	{
		Vector titleVec = null;

		if (obj instanceof SymptomDraft)
			titleVec = ((SymptomDraft) obj).getSymptomTitles();

		if (titleVec != null)
		{
			int count = 0;
			int max = titleVec.size();
			SymptomTitle sTitle = null;

			if (!UserSystem.getLoggedUserRec().isBPM())
				--max;

			while (count < max)
			{
				// Every element is cast to SymptomTitle, so the vector must hold only that class.
				sTitle = (SymptomTitle) titleVec.elementAt(count);
				if (sTitle.getKeywords().indexOf(searchReplaceRec.getFromString()) >= 0)
				{
					sTitle.setKeywords(Text.replaceAllStrInStr(sTitle.getKeywords(), searchReplaceRec.getFromString(), searchReplaceRec.getToString()));
				}

				++count;
			}
		}

		if (obj instanceof SymptomDraft)
			((SymptomDraft) obj).writeToDatabase();
	}

	/**
	 * Change answer field
	 */
	private void changeAnswerField(Object obj)
	{
		Vector answerVec = null;

		if (obj instanceof QuestionDraft)
			answerVec = ((QuestionDraft) obj).getAnswers();

		if (answerVec != null)
		{
			int count = 0;
			int max = answerVec.size();
			Answer answer = null;
			Vector titleVec = null;

			// The non-BPM rule applies at two levels: the last answer is skipped, and within each
			// answer the last title is skipped too.
			if (!UserSystem.getLoggedUserRec().isBPM())
				--max;

			while (count < max)
			{
				answer = (Answer) answerVec.elementAt(count);
				titleVec = answer.getTitles();
				if (titleVec != null)
				{
					int count2 = 0;
					int max2 = titleVec.size();
					Title title = null;

					if (!UserSystem.getLoggedUserRec().isBPM())
						--max2;

					while (count2 < max2)
					{
						// Answer titles are cast to Title without a type check.
						title = (Title) titleVec.elementAt(count2);
						if (title.getTitle().indexOf(searchReplaceRec.getFromString()) >= 0)
							title.setTitle(Text.replaceAllStrInStr(title.getTitle(), searchReplaceRec.getFromString(), searchReplaceRec.getToString()));

						++count2;
					}
				}

				++count;
			}
		}

		if (obj instanceof QuestionDraft)
			((QuestionDraft) obj).writeToDatabase();
	}
}
