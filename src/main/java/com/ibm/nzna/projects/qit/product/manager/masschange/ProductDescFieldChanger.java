/*
 * Replaces a piece of text in the description of many products by building one SQL script with an
 * UPDATE per product and running it in one call. Each UPDATE applies the database REPLACE function
 * to that product's own description. There is no action check here, and orgKey and wizard are
 * unused. stopProcess clears the flag checked before each product.
 */
package com.ibm.nzna.projects.qit.product.manager.masschange;

import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.util.Text;

import java.util.Vector;

public class ProductDescFieldChanger implements AppConst, ProductConst {

    private boolean continueProcess = true;

	public boolean beginProcess(FieldChangerWizard wizard, Vector rows, Object value, String orgKey, String comment) {
      int i = 0;
      int recs = 0;
	  int varsize = rows.size();
      ProductDraft prodDraftRec = null;
      
      StringBuffer sqlbuffer = new StringBuffer();
      StringBuffer sql = null;
      boolean b = false;
      // The value must be a DescReplaceRec; both of its strings and the comment go through
      // cleanDBString before being quoted into SQL.
      DescReplaceRec descRec = (DescReplaceRec)value;
      
      while (continueProcess && recs<varsize)
      {
      	prodDraftRec = new ProductDraft(((Integer)rows.elementAt(recs)).intValue());
      	// REPLACE changes every occurrence of the original text. A product whose description lacks
      	// that text keeps the same description but still gets new audit fields and the comment.
      	sqlbuffer.append("UPDATE PRODRAFT.PRODUCT SET DESCRIPTION = REPLACE(DESCRIPTION, '" + Text.cleanDBString(descRec.originalStr) + "', '" + Text.cleanDBString(descRec.newStr) + "'), ");
		sqlbuffer.append("LASTTOUCHEDBY = '" + UserSystem.getUserId() + "', ");
  		sqlbuffer.append("LASTTOUCHEDON = CURRENT TIMESTAMP, ");
  		sqlbuffer.append("COMMENTS = '" + Text.cleanDBString(comment) + "' ");		
  		sqlbuffer.append("WHERE PRODUCTIND = " + prodDraftRec.getProductInd());
  		sqlbuffer.append(SqlRunner.END_DELIM);      	
      	recs++;
      }
      
      sql = sqlbuffer;
      // The result of the single run is returned; false also shows an info box.
      b = QITSqlRunner.sqlRunner(sql.toString());
      if (!b) {
  		GUISystem.printBox(STR_INFO, STR_WIZARD_PROBLEM);
      }

         
      return b;
	}

	
    public void stopProcess() {
      continueProcess = false;
    }

}
