/*
 * Manages document categories for the admin keyword screens, with TypeDocCatRec entries in the
 * shared TypeList under TYPE_DOCCAT and indexes from the DOCCATIND counter. Unlike the simpler
 * keyword lists, the description is also stored as text elsewhere. Renaming first updates matching
 * PRODUCT.TYPECATEGORY rows at the doccategory and os levels through editAllDocCat. Deleting first
 * removes document associations by description through DocumentSQL. These dependent changes run
 * before the category record is written, and TypeList is updated only after the record write
 * returns zero.
 */
package com.ibm.nzna.projects.qit.admin.keyword.doccat;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.common.quest.type.TypeDocCatRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.admin.keyword.KeywordList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import java.awt.Frame;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

public class TypeDocCategoryList implements AppConst, KeywordList, Authority, AdminConst
{

    //--------------------------------------------------------------------------
    // Calls for KeywordList
    //--------------------------------------------------------------------------
    public String getName() {
	return Str.getStr( STR_TYPE_DOC_CATEGORY );
    }

    public Object add() {
	TypeDocCatRec   catRec = null;
	String          newDescript = new SingleEntryDlg( MainWindow.getInstance(), Str.getStr( STR_TYPE_DOC_CATEGORY ), Str.getStr( STR_PLEASE_ENTER_DOC_CATEGORY ), "", "" ).getResult();

	// A cancelled or blank prompt returns null with no message.
	if( (newDescript != null) && (newDescript.length() > 0) ) {
	    // check it is not already there
	    if( TypeList.getInstance().objectFromString( newDescript, TypeList.TYPE_DOCCAT ) == null ) {
		// create a document category
		int newInd = Counter.getCounter( LogSystem.getInstance(), "DOCCATIND" );

		// Only a positive index is used; otherwise no record is made and null comes back.
		if( newInd > 0 ) {
		    int saveRC = 0;

		    catRec = new TypeDocCatRec( newInd, newDescript );

		    catRec.updateRecStatus( PersistentRec.REC_INSERT );
		    saveRC = catRec.writeToDatabase();
		    if( saveRC != 0 ) {
			LogSystem.log( LogSystem.LOG_ALWAYS, "Could not create new TypeDocCategory of " + newDescript + ". SQLCode:" + saveRC );
			GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
			catRec = null;
		    } else {
			TypeList.getInstance().addToList( catRec, TypeList.TYPE_DOCCAT );
		    }
		}
	    } else {
		GUISystem.printBox( STR_INFO, STR_THAT_ITEM_ALREADY_EXISTS_IN_KEYWORD_LIST );
	    }
	}

	return catRec;
    }

    public boolean delete( Object item ) {
	boolean rc = false;

	if( (item != null) && (item instanceof TypeDocCatRec) ) {
	    TypeDocCatRec docCatRec = (TypeDocCatRec)item;

	    // Index 0 is the default category and is refused here.
	    if( docCatRec.getInd() == 0 ) {
		GUISystem.printBox( STR_INFO, STR_CANNOT_DELETE_DEFAULT );
	    } else {
		// The status window needs an owner frame, so a throwaway Frame is made; both are disposed
		// below whether or not the user confirms.
		Frame tempFrame = new Frame();
		StatusWin statusWin = new StatusWin( tempFrame );

		if( GUISystem.printBox( STR_QUESTION, STR_ARE_YOU_SURE_DELETE_DOC_CATEGORY_LIST ) ) {
		    try {
			int     saveRC = 0;

			statusWin.setText( Str.getStr( STR_DELETING_DOCUMENT_CATEGORY_ASSOCIATIONS ) );
			// Associations are looked up by the category's description, so they must be removed
			// while the record still holds its current text. An SQLException here skips the record
			// delete entirely and returns false.
			DocumentSQL.removeAllDocumentCategory( docCatRec.toString() );
			statusWin.setText( Str.getStr( STR_DELETING ) );
			docCatRec.updateRecStatus( PersistentRec.REC_DELETE );
			saveRC = docCatRec.writeToDatabase();
			if( saveRC != 0 ) {
			    LogSystem.log( LogSystem.LOG_ALWAYS, "Cannot delete Offering " + docCatRec.toString() + ". SQLCode:" + saveRC );
			    GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
			} else {
			    rc = true;
			    TypeList.getInstance().removeFromList( docCatRec, TypeList.TYPE_DOCCAT );
			}
		    } catch( SQLException e ) {
			LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
			rc = false;
		    }
		}

		// Runs on both the confirmed and the declined path, so the temporary windows do not
		// outlive the call.
		statusWin.dispose();
		tempFrame.dispose();
	    }
	}

	return rc;
    }

    public boolean edit( Object item ) {
	boolean         rc = false;

	if( (item != null) && (item instanceof TypeDocCatRec) ) {
	    TypeDocCatRec docCatRec = (TypeDocCatRec)item;
	    String          current = docCatRec.toString();
	    String          newDescript = new SingleEntryDlg( MainWindow.getInstance(), Str.getStr( STR_TYPE_DOC_CATEGORY ), Str.getStr( STR_PLEASE_ENTER_DOC_CATEGORY ), docCatRec.toString(), "" ).getResult();

	    if( (newDescript != null) && (newDescript.length() > 0) ) {
		int saveRC = 0;
		
		// Matching TYPECATEGORY rows are renamed first. If that fails, saveRC becomes -1 and the
		// record keeps its description. If the later record write fails, the rows are renamed
		// back and the in-memory description is reset.
		if (editAllDocCat(docCatRec.toString(), newDescript)) {
		    docCatRec.updateRecStatus( PersistentRec.REC_NOCHANGE );
		    docCatRec.setDescript( newDescript );

		    saveRC = docCatRec.writeToDatabase();
		    if( saveRC != 0 ) {
			editAllDocCat( newDescript, current );
		    }

		} else {
		    // Setting -1 sends a failed row rename through the same failure branch below, which
		    // logs it and shows the error box.
		    saveRC = -1;
		}
		if( saveRC != 0 ) {
		    LogSystem.log( LogSystem.LOG_ALWAYS, "Could not change TypeDocCat to description " + newDescript + ". SQLCode:" + saveRC );
		    // current was captured before editAllDocCat ran, so it still holds the old text
		    // whichever step failed.
		    docCatRec.setDescript( current );
		    GUISystem.printBox( STR_INFO, STR_ERROR_IN_LAST_ACTION );
		} else {
		    rc = true;
		}
	    }
	}

	return rc;
    }

    public int getAuthority() {
	return 45;
    }

    public Vector getKeywords() {
	Vector          list = TypeList.getInstance().getTypeList( TypeList.TYPE_DOCCAT );

	return list;
    }

    public String[] getTitles() {
	String[]        titles = {Str.getStr(STR_DESCRIPTION), "Doc Category Ind"};

	return titles;
    }

    //--------------------------------------------------------------------------
    // GENERAL CALLS
    //--------------------------------------------------------------------------
    public String toString() {
	return getName();
    }

    /**
     * edit a document category description (levels doccategory and os)
     */
    private boolean editAllDocCat( String oldName, String newName ) {
	SQLMethod       sqlMethod = new SQLMethod( 1, "TypeCatCategoryList.editAllDocCat ( " + oldName + ", " + newName + " )", 5 );

	boolean         rc = false;

	try {
	    Statement       stmt = sqlMethod.createStatement();
	    // Both descriptions are bound as parameters, while the two category levels are fixed
	    // literals joined into the SQL text. Only rows at the doccategory or os level with the
	    // exact old description change.
	    PreparedStatement pstmt = stmt.getConnection().prepareStatement( "UPDATE PRODUCT.TYPECATEGORY SET DESCRIPTION = ? " +
		"WHERE DESCRIPTION = ? AND " +
		"      CATEGORYLEVEL IN ('doccategory', '" +
		"os')" );

	    try {
		pstmt.setString( 1, newName );
		pstmt.setString( 2, oldName );
		// The row count is not read, so a rename that matches no rows still returns true.
		pstmt.executeUpdate();
	    } finally {
		pstmt.close();
	    }
	    rc = true;
	} catch( Exception e ) {
	    LogSystem.log( LogSystem.LOG_ALWAYS, e, false );
	    // Any exception, including one from statement creation, is logged and rolled back and
	    // leaves the result false.
	    sqlMethod.rollBack();
	}

	// Close runs after both the success and the failure path.
	sqlMethod.close();

	return rc;
    }




}
