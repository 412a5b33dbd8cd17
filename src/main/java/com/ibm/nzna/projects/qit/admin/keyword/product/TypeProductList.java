package com.ibm.nzna.projects.qit.admin.keyword.product;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeProductRec;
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
 * This class contains the Product METADATA information and supports adding, deleting and editing of Products
 */
public class TypeProductList implements AppConst, KeywordList, Authority, AdminConst
{
	/**
	 * Return the name of the list.
	 * @return String - The name
	 */
	public String getName()
	{
		// The name also serves as toString, so it is the label this list shows in combo boxes.
		return(Str.getStr(STR_TYPE_PRODUCT));
		
	}/*End getName*/

	/**
	 * Interface point to display screen and add a new object to the system.
	 * @return Object
	 */
	public Object add()
	{
		TypeProductRec productRec = null;
		String newDescript = null;
		boolean rc = false;
		
		SingleEntryDlg docSummary = new SingleEntryDlg(MainWindow.getInstance(), 
																									Str.getStr(STR_TYPE_PRODUCT),
																									Str.getStr(STR_PLEASE_ENTER_PRODUCT),
																									"", "");
		newDescript = docSummary.getResult();
		
		if ((newDescript != null) && (newDescript.length() > 0))
		{
			// A description already present under list type 23 is refused with message 15052, so
			// descriptions stay unique within the list.
			if (TypeList.getInstance().objectFromString(newDescript, TypeList.TYPE_PRODUCT) == null)
			{
				// The index comes from the "TYPEPROD" counter only after the duplicate check
				// passes. A value of zero or below skips creation and returns null with no
				// message.
				int newInd = Counter.getCounter(LogSystem.getInstance(),"TYPEPROD");
			
				if (newInd > 0)
				{
					int saveRC = 0;
			
					productRec = new TypeProductRec (newInd, newDescript);
					// Status 2 is set before the write, just as delete sets 3 and edit sets 0
					// before theirs.
					productRec.updateRecStatus (PersistentRec.REC_INSERT);
					saveRC = productRec.writeToDatabase();
				
					// A nonzero return is treated as failure. It is logged with its code, message
					// 202 is shown, and null is returned so the caller adds nothing.
					if (saveRC != 0)
					{
						LogSystem.log(LogSystem.LOG_ALWAYS, "Could not create new TypeProduct of " + newDescript + 
														". SQLCode:" + saveRC);
					
						GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
						productRec = null;
					}
					else
					{
						// The cached list changes only after a successful write, so it stays in
						// step with what was stored.
						TypeList.getInstance();
						TypeList.addToList(productRec, TypeList.TYPE_PRODUCT);
					}
				}/*Endif*/
			}
			else
			{
				GUISystem.printBox(STR_INFO, STR_THAT_ITEM_ALREADY_EXISTS_IN_KEYWORD_LIST);
			}/*Endif*/
		}/*Endif*/
		
		return(productRec);
		
	}/*End add*/
	
	/**
	 * Interface point to remove an object from the system.
	 * @param item - The object to delete.
	 * @return boolean - true if successfully deleted.
	 */
	public boolean delete(Object item)
	{
		TypeProductRec productRec = null;
		boolean rc = false;
		
		if ((item != null) && (item instanceof TypeProductRec))
		{
			productRec = (TypeProductRec)item;

			// Index 0 is refused with message 15039 and never reaches the confirmation box.
			if (productRec.getInd()==0)
			{
				GUISystem.printBox(STR_INFO, STR_CANNOT_DELETE_DEFAULT);
			}
			else if (GUISystem.printBox(STR_QUESTION, STR_ARE_YOU_SURE_DELETE_PRODUCT))
			{
				int saveRC = 0;
				
				productRec.updateRecStatus(PersistentRec.REC_DELETE);
				
				saveRC = productRec.writeToDatabase();
			
				if (saveRC != 0)
				{
					LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot delete Product " + productRec.toString() +
													". SQLCode:" + saveRC);
				
					GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
				}
				else
				{
					rc = true;
					// On a failed write the item stays in the cached list and false is returned.
					TypeList.getInstance();
					TypeList.removeFromList(productRec, TypeList.TYPE_PRODUCT);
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
		TypeProductRec productRec = null;
		String newDescript = null;
		boolean rc = false;
		
		if ((item != null) && (item instanceof TypeProductRec))
		{
			productRec = (TypeProductRec)item;
			// The old description is kept so it can be put back if the write fails.
			String current = productRec.toString();
			
			SingleEntryDlg docSummary = new SingleEntryDlg(MainWindow.getInstance(), Str.getStr(STR_TYPE_PRODUCT),
							Str.getStr(STR_PLEASE_ENTER_PRODUCT), productRec.toString(), "");
			newDescript = docSummary.getResult();
			
			// A null or empty result leaves the record untouched and returns false.
			if ((newDescript != null) && (newDescript.length() > 0))
			{
				int saveRC = 0;
				
				productRec.updateRecStatus (PersistentRec.REC_NOCHANGE);
				productRec.setDescript(newDescript);
				saveRC = productRec.writeToDatabase();
				
				if (saveRC != 0)
				{
					LogSystem.log(LogSystem.LOG_ALWAYS, "Could not change TypeProduct to description " + newDescript +
							". SQLCode:" + saveRC);
						
						// Change the description back again since we couldn't update.
						productRec.setDescript(current);
				
						GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
				}
				else rc = true;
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
		return(49);
		
	}/*End getAuthority*/
	
	/**
	 * Return the list of available items that are able to be edited etc.
	 * @return Vector - Vector of TypeRec objects that can be edited.
	 */
	public Vector getKeywords()
	{
		// Type code 23 must match the code add and delete use on the cached list.
		Vector list = TypeList.getInstance().getTypeList(TypeList.TYPE_PRODUCT);
		
		return(list);
		
	}/*End getKeywords*/

	/**
	 * Return the titles for the columns in the table.
	 * @return String[] - The titles.
	 */
	public String[] getTitles()
	{
		String[] titles = { Str.getStr(STR_DESCRIPTION), "Product Ind" };
		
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
