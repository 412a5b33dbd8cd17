/*
 * Applies one part number category to each product draft in a list when the chosen action is the
 * replace action, stamping each draft with the current user and a cleaned comment and saving it
 * one at a time. A failed save asks the user through a question box, and a false answer calls
 * stopProcess. That clears the flag the loop checks before each next draft, so the remaining
 * drafts are skipped. The flag starts true and only stopProcess changes it, so after one stop,
 * later calls on the same instance process nothing.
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

/**
 * <p>Title: ProductPartNumFieldChanger.java</p>
 */

public class ProductPartNumFieldChanger
		implements AppConst, ProductConst
{
    private boolean continueProcess = true;
    public ProductPartNumFieldChanger()
    {
    }

    public void beginProcess(Vector pv, Object tc, String widget, String comment)
    {
        int arrayIndex = 0;
        int endArray = 0;
        int rowIndex = 0;
        ProductDraft product = null;
        int status = 0;
        endArray = pv.size();
        // Any other widget text leaves every draft untouched; the check compares against the
        // string Str returns for STR_REPLACE.
        if (widget.equals(Str.getStr(STR_REPLACE)))
        {
            while (continueProcess && arrayIndex < endArray)
            {
                product = (ProductDraft)pv.elementAt(arrayIndex);
                // tc must be a TypeCategoryRec here, or the cast throws ClassCastException.
                product.setPartNumber( (TypeCategoryRec)tc);
                //make sure to set the lastTouchedBy to the userName and set comment to the comment
                product.setLastTouchedBy(UserSystem.getUserId());
                product.setComment(Text.cleanDBString(comment));
                //Write to the database.
                if (product.writeToDatabase() != 0)
                {
                    // The boolean answer only decides whether to go on; the index still advances,
                    // so a failed draft is not retried.
                    boolean success = GUISystem.printBox(STR_QUESTION, STR_WIZARD_PROBLEM);
                    LogSystem.log(LogSystem.LOG_ALWAYS, "Could not able to set the brand for  product  " + product.getProductInd());
                    if ( !success)
                    {
                        stopProcess();
                    }
                }
                arrayIndex++;
            } // end of loop
        } // end of if.
    }

public void stopProcess()
{
  continueProcess=false;
}

}
