/*
 * Manages the customer keyword type for the admin keyword screens. Each entry is a TypeCustomerRec
 * holding an index and a description, kept in the shared TypeList under TYPE_CUSTOMER. Add and
 * edit ask for a description with SingleEntryDlg, write the record directly with writeToDatabase,
 * and treat a zero return as success. The in-memory list or record is changed only to match a
 * successful write. A failure is logged with its SQL code and reported with a generic error box.
 */
package com.ibm.nzna.projects.qit.admin.keyword.customer;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeCustomerRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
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

public class TypeCustomerList implements AppConst, KeywordList, Authority, AdminConst
{

    //--------------------------------------------------------------------------
    // Calls for KeywordList
    //--------------------------------------------------------------------------
    public String getName() {
	return Str.getStr( STR_TYPE_CUSTOMER );
    }

    public Object add() {
	TypeCustomerRec customerRec = null;
	boolean         rc = false;
	String          newDescript = new SingleEntryDlg( MainWindow.getInstance(), Str.getStr( STR_TYPE_CUSTOMER ), Str.getStr( STR_PLEASE_ENTER_CUSTOMER ), "", "" ).getResult();

	// A null result and an empty string both end the add with null and no message, which covers a
	// cancelled dialog.
	if( (newDescript != null) && (newDescript.length() > 0) ) {
	    // check it is not already there
	    if( TypeList.getInstance().objectFromString( newDescript, TypeList.TYPE_CUSTOMER ) == null ) {
		// create a customer
		int newInd = Counter.getCounter( LogSystem.getInstance(), "TYPECUST" );

		// Only a positive counter value is used; zero or a negative value returns null with no
		// record created and nothing shown.
		if( newInd > 0 ) {
		    int saveRC = 0;

		    customerRec = new TypeCustomerRec( newInd, newDescript );

		    customerRec.updateRecStatus( PersistentRec.REC_INSERT );
		    saveRC = customerRec.writeToDatabase();
		    if( saveRC != 0 ) {
			LogSystem.log( LogSystem.LOG_ALWAYS, "Could not create new TypeCustomer of " + newDescript + ". SQLCode:" + saveRC );
			GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
			// Nulling the record makes the caller see a failed add the same way as a cancel.
			customerRec = null;
		    } else {
			TypeList.getInstance().addToList( customerRec, TypeList.TYPE_CUSTOMER );
		    }
		}
	    } else {
		GUISystem.printBox( STR_INFO, STR_THAT_ITEM_ALREADY_EXISTS_IN_KEYWORD_LIST );
	    }
	}

	return customerRec;
    }

    public boolean delete( Object item ) {
	boolean rc = false;

	if( (item != null) && (item instanceof TypeCustomerRec) ) {
	    TypeCustomerRec customerRec = (TypeCustomerRec)item;

	    // Index 0 is the default customer entry and is refused before any confirmation is asked.
	    if( customerRec.getInd() == 0 ) {
		GUISystem.printBox( STR_INFO, STR_CANNOT_DELETE_DEFAULT );
	    } else {
		if( GUISystem.printBox( STR_QUESTION, STR_ARE_YOU_SURE_DELETE_CUSTOMER_LIST ) ) {
		    int saveRC = 0;

		    customerRec.updateRecStatus( PersistentRec.REC_DELETE );
		    saveRC = customerRec.writeToDatabase();
		    if( saveRC != 0 ) {
			LogSystem.log( LogSystem.LOG_ALWAYS, "Cannot delete Customer " + customerRec.toString() + ". SQLCode:" + saveRC );
			GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
		    } else {
			rc = true;
			TypeList.getInstance().removeFromList( customerRec, TypeList.TYPE_CUSTOMER );
		    }
		}
	    }
	}

	return rc;
    }

    public boolean edit( Object item ) {
	boolean         rc = false;
	if( (item != null) && (item instanceof TypeCustomerRec) ) {
	    TypeCustomerRec customerRec = (TypeCustomerRec)item;
	    String          current = customerRec.toString();
	    String          newDescript = new SingleEntryDlg( MainWindow.getInstance(), Str.getStr( STR_TYPE_CUSTOMER ), Str.getStr( STR_PLEASE_ENTER_CUSTOMER ), customerRec.toString(), "" ).getResult();

	    // The dialog starts with the current description, so confirming it unchanged still
	    // rewrites the same text.
	    if( (newDescript != null) && (newDescript.length() > 0) ) {
		int saveRC = 0;

		// The status is set before the new description is stored, so the write below acts on the
		// record as it stands after both steps.
		customerRec.updateRecStatus( PersistentRec.REC_NOCHANGE );
		customerRec.setDescript( newDescript );
		saveRC = customerRec.writeToDatabase();
		if( saveRC != 0 ) {
		    LogSystem.log( LogSystem.LOG_ALWAYS, "Could not change TypeCustomer to description " + newDescript + ". SQLCode:" + saveRC );
		    // Putting the old description back keeps the in-memory record matching the stored row
		    // after a failed write.
		    customerRec.setDescript( current );
		    GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
		} else {
		    rc = true;
		}
	    }
	}

	return rc;
    }

    public int getAuthority() {
	return 47;
    }

    public Vector getKeywords() {
	Vector          list = TypeList.getInstance().getTypeList( TypeList.TYPE_CUSTOMER );

	return list;
    }

    public String[] getTitles() {
	String[]        titles = {Str.getStr(STR_DESCRIPTION), "Customer Ind"};

	return titles;
    }

    //--------------------------------------------------------------------------
    // GENERAL CALLS
    //--------------------------------------------------------------------------
    public String toString() {
	return getName();
    }



}
