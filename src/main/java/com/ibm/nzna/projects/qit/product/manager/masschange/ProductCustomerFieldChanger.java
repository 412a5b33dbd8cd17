/*
 * Sets the customer type indicator on a batch of product drafts by building one SQL script, with
 * an UPDATE per product, and running it in a single call. beginProcess builds statements only when
 * the action equals the localized replace string; otherwise it runs an empty script. stopProcess
 * clears a flag that the build loop checks before each product, so statements built before the
 * stop still run.
 */
package com.ibm.nzna.projects.qit.product.manager.masschange;

import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.type.TypeCustomerRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.util.Text;

import java.util.Vector;

public class ProductCustomerFieldChanger implements AppConst, ProductConst{

    /**
     * Checked before each product; once cleared it stays false for the life of the object, since
     * nothing sets it back to true.
     */
    private boolean continueProcess = true;

	public boolean beginProcess(FieldChangerWizard wizard, Vector prod, Object cust, String actionType, String comment) {
              int i = 0;
              int recs = 0;
			  int varsize = prod.size();
              ProductDraft prodDraftRec = null;
              
              StringBuffer sqlbuffer = new StringBuffer();
              StringBuffer sql = null;
              boolean b = false;
              // The value must be a TypeCustomerRec; any other type throws ClassCastException
              // before any SQL is built.
              TypeCustomerRec custRec = (TypeCustomerRec)cust;
              String actionKey = actionType;

              
                if (actionKey.equals(Str.getStr(STR_REPLACE)))
                {	
                	while (continueProcess && recs<varsize)
                	{
                		// Each element of prod must be an Integer product index; the draft is
                		// built only to read that index back, and readFromDatabase is not called.
                		prodDraftRec = new ProductDraft(((Integer)prod.elementAt(recs)).intValue());
                		sqlbuffer.append("UPDATE PRODRAFT.PRODUCT SET TYPECUSTOMERIND = " + custRec.getInd() + ", ");
                		sqlbuffer.append("LASTTOUCHEDBY = '"+ UserSystem.getUserId()+ "', ");
                		sqlbuffer.append("LASTTOUCHEDON = CURRENT TIMESTAMP, ");
                		sqlbuffer.append("COMMENTS = '" + Text.cleanDBString(comment) + "' ");
  						sqlbuffer.append("WHERE PRODUCTIND = " + prodDraftRec.getProductInd());
  						// The delimiter ends each UPDATE, so the whole batch can travel as one
  						// script.
  						sqlbuffer.append(SqlRunner.END_DELIM);
  						recs++;              		
                	}
                }
                
             sql = sqlbuffer;
             // All statements run in one call; a false result shows an info box and is also
             // returned to the caller.
             b = QITSqlRunner.sqlRunner(sql.toString());
             if(b == false)
        		GUISystem.printBox(STR_INFO, STR_WIZARD_PROBLEM);
    
             return b;              
	}


	
    public void stopProcess() {

      continueProcess = false;

    }

}
