/*
 * Changes the product type of each draft in a list by building one batch of UPDATE statements
 * against PRODRAFT.PRODUCT, one statement per draft. Each statement also sets the last-touched
 * user, the current timestamp and the cleaned comment, and statements are separated by
 * SqlRunner.END_DELIM. The batch runs in a single QITSqlRunner call after the loop. Its boolean
 * result is returned and, on failure, shown to the user in an info box. Drafts are not saved one
 * at a time, so stopProcess can only cut the batch short before it runs.
 */
package com.ibm.nzna.projects.qit.product.manager.masschange;

import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.type.TypeProductRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.util.Text;

import java.util.Vector;

/**
 * <p>Title: ProductTypeFieldChanger.java</p>
 */

public class ProductTypeFieldChanger
		implements AppConst, ProductConst
{
    private boolean continueProcess = true;
    public ProductTypeFieldChanger()
    {
    }

  public boolean beginProcess(Vector pv, Object tc, String widget, String comment)
  {
       int arrayIndex = 0;
       int endArray = 0;
       int rowIndex = 0;
       ProductDraft product = null;
       int status=0;
       // One buffer for all drafts; for three drafts it holds three delimited UPDATE statements.
       StringBuffer sqlBuf = new StringBuffer();
       endArray = pv.size();
       boolean success;
       if (widget.equals(Str.getStr(STR_REPLACE)))
       {

           while(continueProcess && arrayIndex < endArray)
           {
               product = (ProductDraft)pv.elementAt(arrayIndex);
               // tc must be a TypeProductRec; its ind becomes the new TYPEPRODUCTIND value.
               TypeProductRec typeProductSelected = (TypeProductRec)tc;
               sqlBuf.append("UPDATE PRODRAFT.PRODUCT SET TYPEPRODUCTIND = "+typeProductSelected.getInd() + ", ");
               sqlBuf.append("LASTTOUCHEDBY = '"+UserSystem.getUserId()+"', ");
               sqlBuf.append("LASTTOUCHEDON = CURRENT TIMESTAMP, ");
               sqlBuf.append("COMMENTS = '"+Text.cleanDBString(comment)+"' ");
               sqlBuf.append("WHERE PRODUCTIND");
               sqlBuf.append(" = "+product.getProductInd() );
               sqlBuf.append(SqlRunner.END_DELIM);
               arrayIndex++;
           }// end of loop
       }// end of if.
       // The result covers the whole batch, so no per-draft status is available here.
       success = QITSqlRunner.sqlRunner(sqlBuf.toString());
       if (!success)
       {
           GUISystem.printBox(STR_INFO, STR_WIZARD_PROBLEM);
       }
       return success;
   }

 public void stopProcess()
 {
   continueProcess=false;
 }

}
