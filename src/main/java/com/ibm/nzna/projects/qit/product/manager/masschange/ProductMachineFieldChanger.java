/*
 * Sets the machine category on many product drafts, saving each draft through writeToDatabase one
 * at a time. Only system and monitor products are changed; products of other types are passed
 * over. A failed save is logged and the user is asked whether to go on; a no clears the flag the
 * loop checks before the next product.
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
import com.ibm.nzna.projects.common.quest.type.TypeList;

public class ProductMachineFieldChanger implements AppConst, ProductConst{

    private boolean continueProcess = true;

	public void beginProcess(Vector prodRecs, Object value,String orgKey, String comment) {
              int i = 0;
              int recs = 0;
			  int varsize = prodRecs.size();
              ProductDraft prodDraftRec = null;
              TypeCategoryRec machineRec = null;
              
              boolean b = false;
              String actionKey = orgKey;

		// The outer catch logs any other exception, such as a failed cast, and ends the whole run
		// without a prompt.
		try
		{
              if (actionKey.equals(Str.getStr(STR_REPLACE)))
              {
              while (continueProcess && recs<varsize)
                {
						prodDraftRec = (ProductDraft)prodRecs.elementAt(recs);
                        // A new category record is built from the value string for each product,
                        // with the fixed category name machine.
                        machineRec = new TypeCategoryRec((String)value,"machine");
						// status starts at 0, so a skipped product of another type counts as a
						// success and raises no prompt.
						int status = 0;
						if(prodDraftRec.getProductType()==TypeList.PRODUCTTYPE_SYSTEM || prodDraftRec.getProductType()==TypeList.PRODUCTTYPE_MONITOR)
						{
							prodDraftRec.setMachine(machineRec);
							prodDraftRec.setLastTouchedBy(UserSystem.getUserId());
							prodDraftRec.setComment(Text.cleanDBString(comment));
							try
							{
								status = prodDraftRec.writeToDatabase();
							}
							catch (Exception e)
							{
								LogSystem.log(LogSystem.LOG_ALWAYS,e);
								// Any exception from the save becomes a failure status, so it
								// takes the same prompt path as a nonzero return.
								status = -1;
							}
						}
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
