/*
 * Sets the model category on each product draft in a list, saving each through writeToDatabase in
 * turn, for the localized replace action only. Unlike the machine changer, it applies to every
 * product type. A nonzero save status is logged and the user is asked whether to go on; a no stops
 * the loop before the next product.
 */
package com.ibm.nzna.projects.qit.product.manager.masschange;

import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.util.Vector;

public class ProductModelFieldChanger implements AppConst, ProductConst {

    private boolean continueProcess = true;

	
	public void beginProcess(Vector prodRecs, Object value,String orgKey, String comment) 
	{
		int i = 0;
        int recs = 0;
		int varsize = prodRecs.size();
		ProductDraft prodDraftRec = null;
		StringBuffer sqlbuffer = new StringBuffer();

		String actionKey = orgKey;
		boolean b = false;
		
		try
		{
          if (actionKey.equals(Str.getStr(STR_REPLACE)))
          {
          	System.out.println("Inside model class");
          	while (continueProcess && recs<varsize)
          	{
            	prodDraftRec = (ProductDraft)prodRecs.elementAt(recs);
            	// value must already be a TypeCategoryRec; the same record object is set on every
            	// draft.
            	prodDraftRec.setModel((TypeCategoryRec)value);
				prodDraftRec.setLastTouchedBy(UserSystem.getUserId());
				prodDraftRec.setComment(Text.cleanDBString(comment));
				
				// An exception from the save is not caught per product: it goes to the outer
				// catch, which logs it and ends the loop without a prompt.
				int status = prodDraftRec.writeToDatabase();
				
				if(status!=0)
				{
					LogSystem.log(LogSystem.LOG_ALWAYS,"Could not able to set the machine for  product  " + prodDraftRec.getProductInd());
					b = GUISystem.printBox(STR_QUESTION, STR_WIZARD_PROBLEM);
					if (b == false)
						stopProcess(); 
				}
                 
                 recs++;
            }
		 }
		}
		catch (Exception e) 
		{
          LogSystem.log(LogSystem.LOG_ALWAYS,e);
		}

		
      
	}
	
    public void stopProcess() {
      continueProcess = false;
    }

}
