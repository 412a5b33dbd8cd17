package com.ibm.nzna.projects.qit.admin.keyword.task;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeTaskRec;
import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.admin.keyword.KeywordList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * This class contains the Task METADATA information and supports adding, deleting and editing of Tasks
 */
public class TypeTaskList implements AppConst, KeywordList, Authority, AdminConst
{
	/**
	 * Return the name of the list.
	 * @return String - The name
	 */
	public String getName()
	{
		// The name also serves as toString, so it is the label this list shows in combo boxes.
		return(Str.getStr(STR_TASK));
		
	}/*End getName*/

	/**
	 * Interface point to display screen and add a new object to the system.
	 * @return Object
	 */
	public Object add()
	{
		TypeTaskRec taskRec = null;
		String tokenID = null;
		String newDescript = null;
		
		// Adding takes two dialogs: first the description, then the token ID. Each dialog has its
		// own MaskDocument.
		SingleEntryDlg docSummary = new SingleEntryDlg(MainWindow.getInstance(), 
																									Str.getStr(STR_TASK),
																									Str.getStr(STR_PLEASE_ENTER_TASK)+" (Description)",
																									"", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254));
		newDescript = docSummary.getResult();
		
		// The token ID is asked for only once a non-empty description has been given.
		if ((newDescript != null) && (newDescript.length() > 0))
		{
			docSummary = new SingleEntryDlg(MainWindow.getInstance(), 
																							Str.getStr(STR_TASK),
																							Str.getStr(STR_PLEASE_ENTER_TASK)+" (Token ID)",
																							"", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 5));
			tokenID = docSummary.getResult();
		
			// A cancelled or empty token ID shows message 15052 and returns null.
			if ((tokenID != null) && (tokenID.length() > 0))
			{
				// A description already present under list type 32 is skipped without a message,
				// so task descriptions stay unique within the list.
				if (TypeList.getInstance().objectFromString(newDescript, TypeList.TYPE_TASK) == null)
				{
					// The index comes from the "TYPEWARR" counter. A value of zero or below skips
					// creation and returns null with no message.
					int newInd = Counter.getCounter(LogSystem.getInstance(),"TYPEWARR");
				
					if (newInd > 0)
					{
						int saveRC = 0;
				
						taskRec = new TypeTaskRec (newInd, newDescript);
						taskRec.setTokenID(tokenID);
						taskRec.updateRecStatus (PersistentRec.REC_INSERT);
						saveRC = taskRec.writeToDatabase();
					
						// A nonzero return is treated as failure. It is logged with its code,
						// message 202 is shown, and null is returned so the caller adds nothing.
						if (saveRC != 0)
						{
							LogSystem.log(LogSystem.LOG_ALWAYS, "Could not create new TypeTask of " + newDescript + 
															". SQLCode:" + saveRC);
						
							GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
							taskRec = null;
						}
						else
						{
							// The cached list changes only after a successful write, so it stays
							// in step with what was stored.
							TypeList.getInstance();
							TypeList.addToList(taskRec, TypeList.TYPE_TASK);
						}/*Endif*/
					}/*Endif*/
				}/*Endif*/
			}
			else
			{
				GUISystem.printBox(STR_INFO, STR_THAT_ITEM_ALREADY_EXISTS_IN_KEYWORD_LIST);
			}/*Endif*/
		}/*Endif*/
		
		return(taskRec);
		
	}/*End add*/
	
	/**
	 * Interface point to remove an object from the system.
	 * @param item - The object to delete.
	 * @return boolean - true if successfully deleted.
	 */
	public boolean delete(Object item)
	{
		TypeTaskRec taskRec = null;
		boolean rc = false;
		
		if ((item != null) && (item instanceof TypeTaskRec))
		{
			taskRec = (TypeTaskRec)item;

			// Index 0 is refused with message 15039 and never reaches the confirmation box 20052.
			if (taskRec.getInd()==0)
			{
				GUISystem.printBox(STR_INFO, STR_CANNOT_DELETE_DEFAULT);
			}
			else if (GUISystem.printBox(STR_QUESTION, STR_ARE_YOU_SURE_DELETE_TASK))
			{
				int saveRC = 0;
				
				taskRec.updateRecStatus(PersistentRec.REC_DELETE);
				
				saveRC = taskRec.writeToDatabase();
			
				if (saveRC != 0)
				{
					LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot delete TASK " + taskRec.toString() +
													". SQLCode:" + saveRC);
				
					GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
				}
				else
				{
					rc = true;
					// On a failed write the item stays in the cached list and false is returned.
					TypeList.getInstance();
					TypeList.removeFromList(taskRec, TypeList.TYPE_TASK);
				}/*Endif*/
			}/*Endif*/
		}/*Endif*/
		
		return(rc);
		
	}/*End delete*/

	/**
	 * Interface point to edit an object. A screen will be displayed with the current
	 * attributes and the user can update as required.
	 * @param item - The object to edit.
	 * @return boolean - true if successfully edited.
	 */
	public boolean edit(Object item)
	{
		TypeTaskRec taskRec = null;
		String newDescript = null;
		boolean rc = false;
		
		if ((item != null) && (item instanceof TypeTaskRec))
		{
			taskRec = (TypeTaskRec)item;
			// The old description is kept so it can be put back if the write fails.
			String current = taskRec.toString();
			String currentTokenId = taskRec.getTokenID();
			
			SingleEntryDlg docSummary = new SingleEntryDlg(MainWindow.getInstance(), "Task",
							Str.getStr(STR_PLEASE_ENTER_TASK)+" (Description)", taskRec.toString(), "");
			newDescript = docSummary.getResult();
			
			if ((newDescript != null) && (newDescript.length() > 0))
			{
				docSummary = new SingleEntryDlg(MainWindow.getInstance(), "Task",
							Str.getStr(STR_PLEASE_ENTER_TASK)+" (Token ID)", taskRec.getTokenID(), "");
				String tokenId = docSummary.getResult();
				
				// Like add, editing needs a non-empty token ID, but shows no message. If either
				// dialog gives null or empty, nothing is changed and false is returned.
				if ((tokenId != null) && (tokenId.length() > 0))
				{
					int saveRC = 0;
					
					// Description and token ID are both set before a single write, so one write
					// covers both fields.
					taskRec.updateRecStatus (PersistentRec.REC_NOCHANGE);
					taskRec.setDescript(newDescript);
					taskRec.setTokenID(tokenId);
					saveRC = taskRec.writeToDatabase();
					
					if (saveRC != 0)
					{
						LogSystem.log(LogSystem.LOG_ALWAYS, "Could not change TypeTask to description " + newDescript +
								". SQLCode:" + saveRC);
							
							// Change the description and token ID back again since we couldn't update.
							taskRec.setDescript(current);
							taskRec.setTokenID(currentTokenId);
					
							GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
					}
					else rc = true;
				}/*Endif*/
			}/*Endif*/
		}/*Endif*/
		
		return(rc);
		
	}/*End edit*/
	
	/**
	 * Interface point to determine if the current user has access to this module in the system.
	 * @return int - The Authority value of this module for the systems authority table.
	 */
	public int getAuthority()
	{
		return(70);
		
	}/*End getAuthority*/
	
	/**
	 * Return the list of available items that are able to be edited etc.
	 * @return Vector - Vector of TypeRec objects that can be edited.
	 */
	public Vector getKeywords()
	{
		// Type code 32 must match the code add and delete use on the cached list.
		Vector list = TypeList.getInstance().getTypeList(TypeList.TYPE_TASK);
		
		return(list);
		
	}/*End getKeywords*/

	/**
	 * Return the titles for the columns in the table.
	 * @return String[] - The titles.
	 */
	public String[] getTitles()
	{
		// Three columns are returned here, one more than the product and severity lists, to hold
		// the token ID.
		String[] titles = { Str.getStr(STR_DESCRIPTION), "Token ID", "Task Ind" };
		
		return(titles);
		
	}/*End getTitles*/


	/**
	 * Display name in combo boxes etc
	 */
	 public String toString()
	 {
		return(getName());
	     
	 }/*End toString*/
}
