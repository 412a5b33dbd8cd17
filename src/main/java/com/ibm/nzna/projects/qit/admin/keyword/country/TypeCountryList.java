/*
 * Exposes the country-code keyword type to the admin keyword screens through the KeywordList
 * calls: a display name, column titles, the shared TypeList entries for TYPE_COUNTRYCODE, and add,
 * edit and delete actions. Add and edit hand the record to EditCountryDlg and rely on its getSaved
 * result, while delete writes the removal itself. The shared TypeList is changed only after an
 * action succeeds, so the list shown stays in step with what was saved.
 */
package com.ibm.nzna.projects.qit.admin.keyword.country;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.admin.keyword.KeywordList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.util.LogSystem;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

public class TypeCountryList implements AppConst, KeywordList, Authority, AdminConst
{

    //--------------------------------------------------------------------------
    // Calls for KeywordList
    //--------------------------------------------------------------------------
    public String getName() {
	return Str.getStr( STR_TYPE_COUNTRY );
    }

    /**
     * Takes a new index from the CCIND counter before the dialog opens and marks the record
     * REC_INSERT, so whatever the dialog saves is an insert. No database write happens in this
     * method. A cancelled dialog yields null and the record is dropped; a saved one is added to
     * TypeList and returned.
     */
    public Object add() {
	boolean         rc = false;
	TypeCountryCodeRec   countryRec = new TypeCountryCodeRec( Counter.getCounter( LogSystem.getInstance(), "CCIND" ), "" );
	EditCountryDlg  countryDlg = null;

	countryRec.updateRecStatus( PersistentRec.REC_INSERT );

	countryDlg = new EditCountryDlg( MainWindow.getInstance(), countryRec );

	if( !countryDlg.getSaved() ) {
	    countryRec = null;
	} else {
	    TypeList.getInstance().addToList( countryRec, TypeList.TYPE_COUNTRYCODE );
	}

	return countryRec;
    }

    public boolean delete( Object item ) {
	boolean rc = false;

	if( (item != null) && (item instanceof TypeCountryCodeRec) ) {
	    TypeCountryCodeRec countryRec = (TypeCountryCodeRec)item;

	    // printBox with STR_QUESTION returns the user's answer, and a no leaves the record alone
	    // and returns false. A nonzero writeToDatabase result is logged as the SQL code, and the
	    // item stays in the list.
	    if( GUISystem.printBox( STR_QUESTION, STR_ARE_YOU_SURE_DELETE_COUNTRY ) ) {
		int saveRC = 0;

		countryRec.updateRecStatus( PersistentRec.REC_DELETE );
		saveRC = countryRec.writeToDatabase();
		if( saveRC != 0 ) {
		    LogSystem.log( LogSystem.LOG_ALWAYS, "Cannot delete country " + countryRec.toString() + " (" + countryRec.getInd() + "). SQLCode:" + saveRC );
		    GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
		} else {
		    rc = true;
		    TypeList.getInstance().removeFromList( countryRec, TypeList.TYPE_COUNTRYCODE );
		}
	    }
	}

	return rc;
    }

    public boolean edit( Object item ) {
	boolean         rc = false;
	if( (item != null) && (item instanceof TypeCountryCodeRec) ) {
	    TypeCountryCodeRec   countryRec = (TypeCountryCodeRec)item;
	    EditCountryDlg  countryDlg = new EditCountryDlg( MainWindow.getInstance(), countryRec );

	    rc = countryDlg.getSaved();
	}

	return rc;
    }

    public int getAuthority() {
	return 44;
    }

    public Vector getKeywords() {
	Vector          list = TypeList.getInstance().getTypeList( TypeList.TYPE_COUNTRYCODE );

	return list;
    }

    public String[] getTitles() {
	String[]        titles = {Str.getStr(STR_DESCRIPTION), "Country Ind", "Zip Mask", "Phone Mask", "Zip Digits"};

	return titles;
    }

    //--------------------------------------------------------------------------
    // GENERAL CALLS
    //--------------------------------------------------------------------------
    public String toString() {
	return getName();
    }



}
