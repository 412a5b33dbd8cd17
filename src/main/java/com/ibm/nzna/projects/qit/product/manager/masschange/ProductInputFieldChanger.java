/*
 * Sets the input field of many products to one string by building one SQL script with an UPDATE
 * per product and running it in one call. Unlike the customer and description changers, it takes
 * the ProductDraft objects themselves rather than Integer product indexes.
 */
package com.ibm.nzna.projects.qit.product.manager.masschange;

import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.util.Text;

import java.util.Vector;

public class ProductInputFieldChanger implements ProductConst, AppConst{

	private boolean continueProcess = true;

	
	/**
	 * draftRecs must hold ProductDraft objects and value must be a String; statements are built
	 * only for the localized replace action.
	 */
	public boolean beginProcess(Vector draftRecs, Object value, String orgKey, String comment)
	{
		int cnt = 0;
		int count = 0;
		int dSize = draftRecs.size();
		ProductDraft prodDraftRec = null;

		StringBuffer sqlbuffer = new StringBuffer();

		StringBuffer sql = null;

		String inputRec = "";

		String actionKey = orgKey;
        boolean b = false;

		if(actionKey.equals(Str.getStr(STR_REPLACE)))
		{
          while (continueProcess && count<dSize)
          {
            prodDraftRec = (ProductDraft)draftRecs.elementAt(count);
            // The same value is cast on every pass, so a non-String value throws
            // ClassCastException on the first product.
            inputRec = (String)value;
            sqlbuffer.append("UPDATE PRODRAFT.PRODUCT SET INPUT = '" + Text.cleanDBString(inputRec) + "', ");
            sqlbuffer.append("LASTTOUCHEDBY = '"+ UserSystem.getUserId()+ "', ");
            sqlbuffer.append("LASTTOUCHEDON = CURRENT TIMESTAMP, ");
            sqlbuffer.append("COMMENTS = '" + Text.cleanDBString(comment) + "' ");
  			sqlbuffer.append("WHERE PRODUCTIND = " + prodDraftRec.getProductInd());
  			sqlbuffer.append(SqlRunner.END_DELIM);
            count++;
           }
       }

       sql =sqlbuffer;
       // This runs even when nothing was built, for example for a non-replace action or an empty
       // list, in which case the runner gets an empty script.
       b = QITSqlRunner.sqlRunner(sql.toString());
       if(b == false)
       		GUISystem.printBox(STR_INFO, STR_WIZARD_PROBLEM);
       
       return b;

    }
	
    public void stopProcess() {
      continueProcess = false;
    }

}
