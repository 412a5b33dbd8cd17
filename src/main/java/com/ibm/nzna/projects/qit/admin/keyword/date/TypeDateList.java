/*
 * Handles the date keyword type for the admin keyword screens, with TypeDateRec entries held in
 * the shared TypeList under TYPE_DATE and new indexes drawn from the TYPEDATE counter. Each action
 * goes prompt, check, write, then update memory. Descriptions come from SingleEntryDlg, and
 * writeToDatabase returning zero means success; only then does TypeList gain or lose the entry.
 * Failures are logged with the SQL code, shown as a generic error, and leave the list as it was.
 */
package com.ibm.nzna.projects.qit.admin.keyword.date;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeDateRec;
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

public class TypeDateList implements AppConst, KeywordList, Authority, AdminConst
{

    //--------------------------------------------------------------------------
    // Calls for KeywordList
    //--------------------------------------------------------------------------
    public String getName() {
	return Str.getStr( STR_TYPE_DATE );
    }

    public Object add() {
	TypeDateRec     dateRec = null;
	String          newDescript = new SingleEntryDlg( MainWindow.getInstance(), Str.getStr( STR_TYPE_DATE ), Str.getStr( STR_PLEASE_ENTER_TYPE_DATE ), "", "" ).getResult();

	// Returns null without a message when the prompt is cancelled or left blank.
	if( (newDescript != null) && (newDescript.length() > 0) ) {
	    // check it is not already there
	    if( TypeList.getInstance().objectFromString( newDescript, TypeList.TYPE_DATE ) == null ) {
		// create a date type
		int newInd = Counter.getCounter( LogSystem.getInstance(), "TYPEDATE" );

		// A counter value of zero or less ends the add silently with null.
		if( newInd > 0 ) {
		    int saveRC = 0;

		    dateRec = new TypeDateRec( newInd, newDescript );

		    dateRec.updateRecStatus( PersistentRec.REC_INSERT );
		    saveRC = dateRec.writeToDatabase();
		    if( saveRC != 0 ) {
			LogSystem.log( LogSystem.LOG_ALWAYS, "Could not create new TypeDate of " + newDescript + ". SQLCode:" + saveRC );
			GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
			// Returning null after a failed insert keeps the unsaved record out of TypeList.
			dateRec = null;
		    } else {
			TypeList.getInstance().addToList( dateRec, TypeList.TYPE_DATE );
		    }
		}
	    } else {
		// A description that TypeList already resolves for TYPE_DATE is refused, so typing an
		// existing name shows this box and add returns null.
		GUISystem.printBox( STR_INFO, STR_THAT_ITEM_ALREADY_EXISTS_IN_KEYWORD_LIST );
	    }
	}

	return dateRec;
    }

    public boolean delete( Object item ) {
	boolean rc = false;

	if( (item != null) && (item instanceof TypeDateRec) ) {
	    TypeDateRec dateRec = (TypeDateRec)item;

	    // Index 0 marks the default date type, which cannot be deleted; the check comes before the
	    // confirmation prompt.
	    if( dateRec.getInd() == 0 ) {
		GUISystem.printBox( STR_INFO, STR_CANNOT_DELETE_DEFAULT );
	    } else {
		if( GUISystem.printBox( STR_QUESTION, STR_ARE_YOU_SURE_DELETE_TYPE_DATE ) ) {
		    int saveRC = 0;

		    dateRec.updateRecStatus( PersistentRec.REC_DELETE );
		    saveRC = dateRec.writeToDatabase();
		    if( saveRC != 0 ) {
			LogSystem.log( LogSystem.LOG_ALWAYS, "Cannot delete TypeDate " + dateRec.toString() + ". SQLCode:" + saveRC );
			GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
		    } else {
			rc = true;
			// Removal from TypeList follows only a zero result, so a failed delete leaves the
			// entry visible for another try.
			TypeList.getInstance().removeFromList( dateRec, TypeList.TYPE_DATE );
		    }
		}
	    }
	}

	return rc;
    }

    public boolean edit( Object item ) {
	boolean         rc = false;
	if( (item != null) && (item instanceof TypeDateRec) ) {
	    TypeDateRec     dateRec = (TypeDateRec)item;
	    String          current = dateRec.toString();
	    String          newDescript = new SingleEntryDlg( MainWindow.getInstance(), Str.getStr( STR_TYPE_DATE ), Str.getStr( STR_PLEASE_ENTER_TYPE_DATE ), dateRec.toString(), "" ).getResult();

	    if( (newDescript != null) && (newDescript.length() > 0) ) {
		int saveRC = 0;

		// Status is reset to REC_NOCHANGE first and the new description stored second, then the
		// record is written in that state.
		dateRec.updateRecStatus( PersistentRec.REC_NOCHANGE );
		dateRec.setDescript( newDescript );
		saveRC = dateRec.writeToDatabase();
		if( saveRC != 0 ) {
		    LogSystem.log( LogSystem.LOG_ALWAYS, "Could not change TypeDate to description " + newDescript + ". SQLCode:" + saveRC );
		    // On failure the description captured before the prompt is restored, so the record
		    // keeps the text still stored.
		    dateRec.setDescript( current );
		    GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
		} else {
		    rc = true;
		}
	    }
	}

	return rc;
    }

    public int getAuthority() {
	return 42;
    }

    public Vector getKeywords() {
	Vector          list = TypeList.getInstance().getTypeList( TypeList.TYPE_DATE );

	return list;
    }

    public String[] getTitles() {
	String[]        titles = {Str.getStr(STR_DESCRIPTION), "Date Ind"};

	return titles;
    }

    //--------------------------------------------------------------------------
    // GENERAL CALLS
    //--------------------------------------------------------------------------
    public String toString() {
	return getName();
    }



}
