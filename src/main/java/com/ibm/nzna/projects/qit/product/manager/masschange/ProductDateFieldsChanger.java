/*
 * Adds, replaces or removes one kind of product date across a list of product drafts, loading and
 * saving each draft in turn rather than building SQL. A date is matched by its key of product
 * index, date type and country code through ProductDateObject. getProductDateList builds those
 * keys in the same order as the draft's own date list, and getReplaceDates and getRemoveDates
 * reuse the index of a match in that list. The user's ProductDateObject is shared across all rows,
 * and getUserDate restamps its product index for each one. After a failed save the user may stop,
 * which clears the flag the loop checks.
 */
package com.ibm.nzna.projects.qit.product.manager.masschange;

import com.ibm.nzna.projects.common.quest.product.ProductDate;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.util.Vector;

public class ProductDateFieldsChanger implements AppConst, ProductConst {

    /**
     * Checked before each row; once cleared it stays false, since nothing sets it back to true.
     */
    private boolean continueProcess = true;
	
	/**
	 * rows holds Integer product indexes, value must be a ProductDateObject, and wizard is not
	 * used; orgKey picks the action by comparing it with localized strings.
	 */
	public void beginProcess(FieldChangerWizard wizard, Vector rows, Object value, String orgKey, String comment) {
    	int i = 0;
        int recs = 0;
    	int varsize = rows.size();
		ProductDraft prodDraftRec = null;
		StringBuffer sqlbuffer = new StringBuffer();
		StringBuffer sql = null;
		
		Vector resultsHolder = new Vector();

		String actionKey = orgKey;		
		boolean b = false;

		
    while (continueProcess && recs<varsize) {
		// Reset on each pass, because a replace on a product with no dates rewrites actionKey to
		// append for that product only.
		actionKey = orgKey;

		prodDraftRec = new ProductDraft(((Integer)rows.elementAt(recs)).intValue());
		// Dates must be loaded here, since every later check reads getDates.
		prodDraftRec.readFromDatabase();
		
		if(actionKey.equals(Str.getStr(STR_REPLACE))) {
			if(prodDraftRec.getDates().size()>0) { // Check to make sure dates exist
				// Replace changes only products that already hold a date with the same type and
				// country; other products keep their dates but are still saved with the new
				// comment.
				if (isDateExisting(prodDraftRec,value,getProductDateList(prodDraftRec))) {
					// The return value is ignored; only the side effect counts, which stamps this
					// product's index onto the shared value.
					getUserDate(prodDraftRec,value);
					try {
						prodDraftRec.setDates(getReplaceDates(prodDraftRec,value,getProductDateList(prodDraftRec)));
					}
					catch (IllegalArgumentException ilex) {
						LogSystem.log(LogSystem.LOG_ALWAYS,ilex);
					}
				}
			} 
			else {
				// A product with no dates at all drops through to the append branch below. For
				// example, a replace on a product with zero dates appends the selected date
				// instead.
				actionKey = Str.getStr(STR_APPEND);
			}
		}

		if(actionKey.equals(Str.getStr(STR_APPEND))) {
			// Append skips products that already hold a date of this type and country, so no
			// duplicate key is added.
			if(isDateExisting(prodDraftRec,value,getProductDateList(prodDraftRec))==false) {
				// This sets the shared value's product index to this draft, so the new ProductDate
				// is keyed to the right product.
				ProductDateObject userInputDate = getUserDate(prodDraftRec,value);
				try {
					ProductDate date = new ProductDate(userInputDate.getProductInd(),userInputDate.getDateTypeInd());
					date.setCountryCodeInd(userInputDate.getCountryCodeInd());
					date.setActualDate(userInputDate.getActualDate());
					date.setTargetDate(userInputDate.getTargetDate());
					prodDraftRec.addDate(date);
				}
				catch (IllegalArgumentException ilex) {
					LogSystem.log(LogSystem.LOG_ALWAYS,ilex);
				}
			}
		}

		if(actionKey.equals(Str.getStr(STR_REMOVE))) {
			if(isDateExisting(prodDraftRec,value,getProductDateList(prodDraftRec))) {
				getUserDate(prodDraftRec,value);
				try {
					prodDraftRec.setDates(getRemoveDates(prodDraftRec,value,getProductDateList(prodDraftRec)));
				}
				catch (IllegalArgumentException ilex) {
					LogSystem.log(LogSystem.LOG_ALWAYS,ilex);
				}
			}
		}
		
		// The audit fields and comment are set, and the draft is written, for every row, whether
		// or not any date changed.
		prodDraftRec.setLastTouchedBy(UserSystem.getUserId());
		prodDraftRec.setComment(Text.cleanDBString(comment));

		if(prodDraftRec.writeToDatabase()!=0) {
	    	// A false answer to the question box stops the loop after this product.
	    	b = GUISystem.printBox(STR_QUESTION, STR_WIZARD_PROBLEM);
	    	LogSystem.log(LogSystem.LOG_ALWAYS,"Could not able add or remove ProductDate for  product  " + prodDraftRec.getProductInd());
	    	if (!b) {
				stopProcess();
			}
		}
          
        recs++;
		
	} 

}

	
    public void stopProcess() {
      continueProcess = false;
    }
    
    /**
     * Builds a match key of product, date type and country for each of the draft's dates, in the
     * same order, so key i describes date i in getDates. A null draft, or a draft with no dates,
     * yields an empty vector.
     */
    private Vector getProductDateList(ProductDraft productDraft) {
		// Gets product Date on per product basis
		Vector dateList = new Vector();
		Vector tempDateList;
		ProductDate productDate;
		
		if(productDraft!=null) {
			tempDateList = new Vector(productDraft.getDates());
			if(tempDateList==null || tempDateList.size()<=0) {
				return dateList;
			}
		
			for(int i=0;i<tempDateList.size();i++) {
				productDate = (ProductDate)tempDateList.elementAt(i);
				dateList.addElement(new ProductDateObject(productDate.getProductInd(),productDate.getDateType(),productDate.getCountryCodeInd()));
			}
		}
		return dateList;
	}
	
	/**
	 * True when any key in dateList has the same product, type and country as the selection; the
	 * date strings on the selection play no part.
	 */
	private boolean isDateExisting(ProductDraft productDraft, Object value, Vector dateList) {
		// check if date existing for product and input Date object
		ProductDateObject selectedDate = (ProductDateObject)value;
		// The product index comes from the draft, not from the selection, so the index left on the
		// shared value from an earlier row does not affect the match.
		ProductDateObject tempDate = new ProductDateObject(productDraft.getProductInd(), selectedDate.getDateTypeInd(), selectedDate.getCountryCodeInd());
		boolean existing = false;

		if(dateList==null || dateList.size()<=0)
			return existing;

		for (int i=0;i<dateList.size();i++) {
			ProductDateObject listDate = (ProductDateObject)dateList.elementAt(i);
			// listDate is typed ProductDateObject, so this calls the overload that compares the
			// three key fields rather than Object.equals.
			if(tempDate.equals(listDate)) {
				existing = true;
			}
		}
		
		return existing;
	}

	private ProductDateObject getUserDate(ProductDraft productDraft, Object value) {
		// set the product ind to userSelected Product Date
		ProductDateObject userSelecteddate = (ProductDateObject)value;
		userSelecteddate.setProductInd(productDraft.getProductInd());
		return userSelecteddate;
	}
	
	/**
	 * Copies the selection's actual and target dates onto each matching ProductDate, working on
	 * the draft's own date vector and returning that same vector.
	 */
	private Vector getReplaceDates(ProductDraft productDraft, Object value, Vector dateList) {
		// from the dates of product, replace the one in the userSelected Product Date objects
		Vector productDates = productDraft.getDates();
		ProductDate newProdDate;
		ProductDateObject selectedDate = (ProductDateObject)value;
		ProductDateObject tempDate = new ProductDateObject(productDraft.getProductInd(), selectedDate.getDateTypeInd(), selectedDate.getCountryCodeInd());
		
		if(dateList==null || dateList.size()<=0)
			return productDates;

		for (int i=0;i<dateList.size();i++) {
			ProductDateObject listDate = (ProductDateObject)dateList.elementAt(i);
			if(tempDate.equals(listDate)) {
				newProdDate = (ProductDate)productDates.elementAt(i);
				newProdDate.setActualDate(selectedDate.getActualDate());
				newProdDate.setTargetDate(selectedDate.getTargetDate());
				productDates.removeElementAt(i);
				productDates.insertElementAt(newProdDate,i);
			}
		}
		
		return productDates;
	}

	/**
	 * Removes the matching entries from the draft's own date vector and returns that same vector.
	 */
	private Vector getRemoveDates(ProductDraft productDraft, Object value, Vector dateList) {
		// remove all the userSelected Product Date obects for all the product Dates
		Vector productDates = productDraft.getDates();
		ProductDate newProdDate;
		ProductDateObject selectedDate = (ProductDateObject)value;
		ProductDateObject tempDate = new ProductDateObject(productDraft.getProductInd(), selectedDate.getDateTypeInd(), selectedDate.getCountryCodeInd());
		
		if(dateList==null || dateList.size()<=0)
			return productDates;
			
		for (int i=0;i<dateList.size();i++) {
			ProductDateObject listDate = (ProductDateObject)dateList.elementAt(i);
			if(tempDate.equals(listDate)) {
				newProdDate = (ProductDate)productDates.elementAt(i);
				productDates.removeElementAt(i);
			}
		}
		
		return productDates;
	}

}
