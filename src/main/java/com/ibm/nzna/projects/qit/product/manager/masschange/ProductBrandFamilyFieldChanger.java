/*
 * Applies one brand and family choice to many products. Each product id in the vector is loaded as
 * a draft and compared with the new records by their ind values. A draft is saved only when the
 * family changes. A failed save asks the user whether to go on, and a shared flag lets stopProcess
 * end the loop before the next product.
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

public class ProductBrandFamilyFieldChanger implements AppConst, ProductConst {
 	/**
 	 * Checked before each product. Nothing sets it back to true, so once stopped, this instance
 	 * processes nothing on later calls.
 	 */
 	private boolean        continueProcess = true;

 	public ProductBrandFamilyFieldChanger() {
 	}

 	/**
 	 * processVector must hold Integer product ids and data must be a ProductBrandFPMObject. An
 	 * empty vector does nothing.
 	 */
 	public void beginProcess(FieldChangerWizard wizard, Vector processVector, Object data, String actionType,
                           String comments) {
   	ProductDraft          prodDraft = null;
   	int                   counter = 0;
   	int                   size = processVector.size();

   	TypeCategoryRec       newBrandRec = null;
   	TypeCategoryRec       newFamilyRec = null;
   	TypeCategoryRec       brandRec = null;
   	TypeCategoryRec       familyRec = null;
   	int                   rc = 0;

   	// Any action other than the replace string leaves every product untouched.
   	if (actionType.equals(Str.getStr(STR_REPLACE))) {
     	//---------------------------------------------------------------------
     	//loop through all and update each record with new data
     	while (continueProcess == true && counter < size) {
     		prodDraft = new ProductDraft(((Integer)processVector.elementAt(counter)).intValue());
     		prodDraft.readFromDatabase();

     		brandRec = prodDraft.getBrand();
     		familyRec = prodDraft.getFamily();

     		newBrandRec = ((ProductBrandFPMObject) data).getBrandRec();
     		newFamilyRec = ((ProductBrandFPMObject) data).getFamilyRec();
     		rc = 0;

     		// If the brand differs but the family matches, nothing is set and rc stays 0, so no
     		// write happens.
     		if (brandRec.getInd() != newBrandRec.getInd()) {
          	if (familyRec.getInd() != newFamilyRec.getInd()) {
            	// the brand and the family are not the same
            	// so we can update both
            	System.out.println("Brand and Family Not equal");

	           	prodDraft.setBrand(newBrandRec);
	           	prodDraft.setFamily(newFamilyRec);
	           	prodDraft.setLastTouchedBy(UserSystem.getUserId());
	           	prodDraft.setComment(Text.cleanDBString(comments));

	           	rc = prodDraft.writeToDatabase();
	         }
    	 	} else if (brandRec.getInd() == newBrandRec.getInd()) {
     		    if (familyRec.getInd() != newFamilyRec.getInd()) {
            	// the brand is the same, only set the family
	            System.out.println("Brand Equal  Family Not equal");
	            prodDraft.setFamily(newFamilyRec);
	            prodDraft.setLastTouchedBy(UserSystem.getUserId());
	            prodDraft.setComment(Text.cleanDBString(comments));

	            rc = prodDraft.writeToDatabase();
	         }
    	 	} else {
      		LogSystem.log(LogSystem.LOG_ALWAYS, "The brand already exists in the database for this product:  " +
                       		prodDraft.getProductInd());

     	 		stopProcess();          
    	 	}

       	// A nonzero result from writeToDatabase counts as a failed save for this product.
       	if (rc != 0) {
          boolean       userStop = GUISystem.printBox(STR_QUESTION, STR_WIZARD_PROBLEM);

       	  LogSystem.log(LogSystem.LOG_ALWAYS, "Could not able to set the brand for  product  " +
                        prodDraft.getProductInd());

          // Only a false answer stops the loop. Otherwise the next product is tried.
          if (userStop == false) {
          	stopProcess();
          }
       	}

       	// Advanced on every path, so a product that is skipped or fails is not retried.
       	counter++;
     	}
   	}
 	}

	/**
		* Stops this process.
		*/
	public void stopProcess() {
  	continueProcess = false;
	}

}
