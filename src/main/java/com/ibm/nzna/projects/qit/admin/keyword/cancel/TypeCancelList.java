/*
 * Provides the admin keyword list for cancel types, reading entries from the shared TypeList
 * instance and adding, renaming or deleting them through single-entry dialogs. Each change is
 * written to the database first, and the shared list is changed only when the write returns zero.
 * A nonzero return is logged with its code and reported to the user in a message box. New indexes
 * come from a named counter, and index 0 cannot be deleted.
 */
package com.ibm.nzna.projects.qit.admin.keyword.cancel;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeCancelRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.admin.keyword.KeywordList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * <p>Title: TypeCancelList</p>
 * <p>Description: Handles the TypeCancel admin list</p>
 */
public class TypeCancelList
extends Object
implements AppConst, KeywordList, Authority, AdminConst
{
	/** Default constructor */
	public TypeCancelList()
	{
	}

	public String getName()
	{
		return Str.getStr(STR_TYPE_CANCEL);
	}


	public Object add()
	{
		TypeCancelRec 	dateRec = null;
		boolean		rc		= false;
		String		newDescript = null;

		// The dialog opens with an empty field; null or empty input skips all work and null is
		// returned.
		newDescript = new SingleEntryDlg(MainWindow.getInstance(), Str.getStr(STR_TYPE_CANCEL),
			Str.getStr(STR_PLEASE_ENTER_CANCEL), "","").getResult();

		if (newDescript != null && newDescript.length() > 0)
		{
			// A null lookup means no cancel type already has this text; any match shows a warning
			// and returns null.
			if (TypeList.getInstance().objectFromString(newDescript,TypeList.TYPE_CANCEL) == null)
			{
				// A counter result of zero or less skips the insert without any message, so null
				// is returned.
				int newInd = Counter.getCounter(LogSystem.getInstance(), "TYPECNCL");
				if (newInd > 0)
				{
					int saveRC = 0;
					dateRec = new TypeCancelRec(newInd,newDescript);
					dateRec.updateRecStatus(PersistentRec.REC_INSERT);
					saveRC = dateRec.writeToDatabase();

					if (saveRC != 0)
					{
						LogSystem.log(LogSystem.LOG_ALWAYS,"Could not create new TypeCancel of " + newDescript + ". SQLCode:" + saveRC);
						GUISystem.printBox(STR_INFO,STR_ERROR_IN_LAST_ACTION);
						// Cleared so the caller gets null and the failed record never reaches the
						// shared list.
						dateRec = null;
					}
					else
						TypeList.getInstance().addToList(dateRec, TypeList.TYPE_CANCEL);
				}
			}
			else
			{
				GUISystem.printBox(STR_INFO,STR_THAT_ITEM_ALREADY_EXISTS_IN_KEYWORD_LIST);
			}
		}
		return dateRec;
	}


	public boolean delete(Object item)
	{
		boolean rc = false;

		if (item != null && item instanceof TypeCancelRec)
		{
			TypeCancelRec cancelRec = (TypeCancelRec)item;
			// Index 0 is treated as the default entry and is refused before any confirmation is
			// asked.
			if (cancelRec.getInd() == 0)
			{
				GUISystem.printBox(STR_INFO,STR_CANNOT_DELETE_DEFAULT);
			}
			else if (GUISystem.printBox(STR_QUESTION, STR_ARE_YOU_SURE_DELETE_CANCEL))
			{
				int saveRC = 0;
				cancelRec.updateRecStatus(PersistentRec.REC_DELETE);
				saveRC = cancelRec.writeToDatabase();

				if (saveRC != 0)
				{
					LogSystem.log(LogSystem.LOG_ALWAYS,"Cannot delete Cancel " + cancelRec.toString() + ". SQLCode:" + saveRC);
					GUISystem.printBox(STR_INFO,STR_ERROR_IN_LAST_ACTION);
				}
				else
				{
					rc = true;
					// The record leaves the shared list only after the delete succeeds, keeping
					// the list in step with the database.
					TypeList.getInstance().removeFromList(cancelRec, TypeList.TYPE_CANCEL);
				}
			}
		}
		return rc;
	}


	public boolean edit(Object item)
	{
		boolean rc = false;

		if (item != null && item instanceof TypeCancelRec)
		{
			TypeCancelRec cancelRec = (TypeCancelRec)item;
			String current = cancelRec.toString();
			String newDescript = new SingleEntryDlg(MainWindow.getInstance(), Str.getStr(STR_TYPE_CANCEL),
				Str.getStr(STR_PLEASE_ENTER_CANCEL),
				cancelRec.toString(),"").getResult();
			if (newDescript != null && newDescript.length() > 0)
			{
				int saveRC = 0;
				cancelRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
				cancelRec.setDescript(newDescript);
				saveRC = cancelRec.writeToDatabase();

				if (saveRC != 0)
				{
					LogSystem.log(LogSystem.LOG_ALWAYS,"Could not change TypeCancel to description " + newDescript + ". SQLCode:" + saveRC);
					// Restores the old text so the in-memory record still matches the database
					// after a failed write.
					cancelRec.setDescript(current);
					GUISystem.printBox(STR_INFO,STR_ERROR_IN_LAST_ACTION);
				}
				else
				{
					rc = true;
				}
			}
		}
		return rc;
	}


	public int getAuthority()
	{
		return 48;
	}

	public Vector getKeywords()
	{
		// Returns the shared instance's cancel vector itself rather than a new list.
		Vector list = TypeList.getInstance().getTypeList(TypeList.TYPE_CANCEL);

		return list;
	}

	public String[] getTitles()
	{
		// Column headers: a localized description heading and a fixed label for the index column.
		String[] titles = { Str.getStr(STR_DESCRIPTION), "Cancel Ind" };

		return titles;
	}

	public String toString()
	{
		return getName();
	}

}
