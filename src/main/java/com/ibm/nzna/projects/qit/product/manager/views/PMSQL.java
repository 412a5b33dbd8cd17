/*
 * Database helpers for the product manager views, grouped into list readers, title readers, draft
 * getters and draft updates. Each method that touches the database creates its own SQLMethod, does
 * one job and closes it before returning, so no connection or state is shared between calls. The
 * list readers send a query string built by the caller to a QUEST stored procedure. They read back
 * a status record and, when it reports no error, a Vector of results. Title readers and the
 * draft-index lookup query the OA or OADRAFT tables directly, while the draft getters hand off to
 * each draft class's getDraft. Failures are caught and logged and leave null, false, 0 or an empty
 * vector.
 */
package com.ibm.nzna.projects.qit.product.manager.views;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.common.quest.oa.ExternalLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkDraft;
import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.common.quest.oa.PendingDraftException;
import com.ibm.nzna.projects.common.quest.oa.QuestLinkDraft;
import com.ibm.nzna.projects.common.quest.oa.QuestionDraft;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

/*
	some sql methods for product manager
		methods to read list, symptoms, actions etc
		methods create new action/question/draft objects
		cancel/delete objects
*/

public class PMSQL
	implements AppConst, AvalonConst
{

//----------------------------------------------------------------------------------------
//  read and return list of symptoms found from a dynamic SQL query
//----------------------------------------------------------------------------------------
public static Vector readSymptomList(String query)
{
	// The result stays null unless the procedure runs and its status record reports no error, so
	// callers see null both for a reported error and for a caught exception. This SQLMethod is
	// closed further down after the success path and after the catch, because neither path returns
	// early.
	SQLMethod symWrite = new SQLMethod(1, "PMSQL.readSymptomList", 5);

	boolean wasLoggedIn = false;

	// The procedure takes three parameters: the first carries the query text in, and the second
	// and third come back as binary out values holding the result vector and the status record.
	CallableStatement storedP = symWrite.createStoredProc("QUEST.symReader", 3);

	Vector returnVec = null;

	LogSystem.log(LogSystem.LOG_ALWAYS, "Symptom Query:" + query);

	// getInstance can return null, as this check shows, so the wait message is only set when a
	// main window exists. The same guard clears it once the connection has been closed.
	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
	}

	try
	{
		// getBytes encodes the query with the platform default charset. A null query throws
		// NullPointerException here, which the catch logs before rolling back, and null is
		// returned.
		storedP.setBytes(1, query.getBytes());

		storedP.registerOutParameter(2, Types.LONGVARBINARY);
		storedP.registerOutParameter(3, Types.LONGVARBINARY);

		storedP.execute();

		// Out parameter 3 is read before parameter 2. The vector is skipped only when the record
		// is non-null and has error set, so a missing status record still lets the result vector
		// be read.
		StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(storedP,3);

		if((retRec!=null)&&(retRec.error))
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
			System.out.println("Error Occurred:\n" + retRec.errorStr );
		}
		else
		{
			// read in vector of symptom cros found
			returnVec = (Vector)StoredProcUtil.getObjectFromStatement(storedP,2);
		}
	}
	catch(Exception e)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
		// Rollback happens only when an exception is thrown. The error-record branch above logs
		// and prints but neither rolls back nor throws.
		symWrite.rollBack();
	}

	symWrite.close();

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(null);
	}

	return returnVec;
}

//----------------------------------------------------------------------------------------
//  read and return list of actions found from a dynamic SQL query
//----------------------------------------------------------------------------------------
public static Vector readActionList(String query)
{
	// Follows the same call sequence as readSymptomList but uses the ActReader procedure. It
	// returns null on a reported error or a caught exception.
	SQLMethod actWrite = new SQLMethod(1, "PMSQL.readActionList", 5);

	boolean wasLoggedIn = false;

	CallableStatement storedP = actWrite.createStoredProc("QUEST.ActReader", 3);

	Vector returnVec = null;

	LogSystem.log(LogSystem.LOG_ALWAYS, "Action Query:" + query);

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
	}

	try
	{
		// Parameter 1 must be bound and parameters 2 and 3 registered before execute, or the
		// driver cannot return the out values read below.
		storedP.setBytes(1, query.getBytes());

		storedP.registerOutParameter(2, Types.LONGVARBINARY);
		storedP.registerOutParameter(3, Types.LONGVARBINARY);

		storedP.execute();

		// If the status record is null or its error flag is false, the else branch reads the
		// action vector from out parameter 2.
		StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(storedP,3);

		if((retRec!=null)&&(retRec.error))
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
			System.out.println("Error Occurred:\n" + retRec.errorStr );
		}
		else
		{
			// read in vector of action cros found
			returnVec = (Vector)StoredProcUtil.getObjectFromStatement(storedP,2);
		}
	}
	catch(Exception e)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
		// After the rollback, control falls through to close and status reset, and the method
		// returns the still-null vector.
		actWrite.rollBack();
	}

	actWrite.close();

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(null);
	}

	return returnVec;
}

//----------------------------------------------------------------------------------------
//  read and return list of action drafts found from a dynamic SQL query
//----------------------------------------------------------------------------------------
public static Vector readActionDraftList(String query)
{
	// Reads action drafts through ActDraftReader with the same in/out layout as the other list
	// readers. The label passed to SQLMethod names this method.
	SQLMethod actWrite = new SQLMethod(1, "PMSQL.readActionDraftList", 5);

	boolean wasLoggedIn = false;

	CallableStatement storedP = actWrite.createStoredProc("QUEST.ActDraftReader", 3);

	Vector returnVec = null;

	LogSystem.log(LogSystem.LOG_ALWAYS, "Action Draft Query:" + query);

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
	}

	try
	{
		storedP.setBytes(1, query.getBytes());

		storedP.registerOutParameter(2, Types.LONGVARBINARY);
		storedP.registerOutParameter(3, Types.LONGVARBINARY);

		storedP.execute();

		// The status record decides the outcome. With error set, the message goes to both the log
		// and standard output, and null is returned.
		StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(storedP,3);

		if((retRec!=null)&&(retRec.error))
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
			System.out.println("Error Occurred:\n" + retRec.errorStr );
		}
		else
		{
			// read in vector of action cros found
			returnVec = (Vector)StoredProcUtil.getObjectFromStatement(storedP,2);
		}
	}
	catch(Exception e)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
		// The SQLMethod rolls back before it is closed, so the close below sees the connection
		// after the rollback.
		actWrite.rollBack();
	}

	actWrite.close();

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(null);
	}

	return returnVec;
}

//----------------------------------------------------------------------------------------
//  read and return list of questions found from a dynamic SQL query
//----------------------------------------------------------------------------------------
public static Vector readQuestionList(String query)
{
	// Question reader; same flow as the other list readers, using QstReader.
	SQLMethod questWrite = new SQLMethod(1, "PMSQL.readQuestionList", 5);

	boolean wasLoggedIn = false;

	CallableStatement storedP = questWrite.createStoredProc("QUEST.QstReader", 3);

	Vector returnVec = null;

	LogSystem.log(LogSystem.LOG_ALWAYS, "Question Query:" + query);

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
	}

	try
	{
		storedP.setBytes(1, query.getBytes());

		storedP.registerOutParameter(2, Types.LONGVARBINARY);
		storedP.registerOutParameter(3, Types.LONGVARBINARY);

		storedP.execute();

		// A non-error status, or no status record at all, leads to reading the question vector
		// from out parameter 2.
		StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(storedP,3);

		if((retRec!=null)&&(retRec.error))
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
			System.out.println("Error Occurred:\n" + retRec.errorStr );
		}
		else
		{
			// read in vector of question cros found
			returnVec = (Vector)StoredProcUtil.getObjectFromStatement(storedP,2);
		}
	}
	catch(Exception e)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
		// On any exception the rollback runs, and the caller gets null whatever partial work was
		// done before the failure.
		questWrite.rollBack();
	}

	questWrite.close();

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(null);
	}

	return returnVec;
}

//----------------------------------------------------------------------------------------
//  read and return list of links
//----------------------------------------------------------------------------------------
public static Vector readLinkList(String query)
{
	// Reads links through LnkReader. The returned Vector's element type comes from the procedure
	// and is not checked here.
	SQLMethod linkWrite = new SQLMethod(1, "PMSQL.readLinkList", 5);

	boolean wasLoggedIn = false;

	CallableStatement storedP = linkWrite.createStoredProc("QUEST.LnkReader", 3);

	Vector returnVec = null;

	LogSystem.log(LogSystem.LOG_ALWAYS, "Link Query:" + query);

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
	}

	try
	{
		storedP.setBytes(1, query.getBytes());

		storedP.registerOutParameter(2, Types.LONGVARBINARY);
		storedP.registerOutParameter(3, Types.LONGVARBINARY);

		storedP.execute();

		// The unchecked cast to StoredProcRec throws ClassCastException if parameter 3 holds
		// another type. The catch below turns that into a null result.
		StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(storedP,3);

		if((retRec!=null)&&(retRec.error))
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
			System.out.println("Error Occurred:\n" + retRec.errorStr );
		}
		else
		{
			// read in vector of links found
			returnVec = (Vector)StoredProcUtil.getObjectFromStatement(storedP,2);
		}
	}
	catch(Exception e)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
		// Rollback and log on failure; close and status reset still follow.
		linkWrite.rollBack();
	}

	linkWrite.close();

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(null);
	}

	return returnVec;
}

//----------------------------------------------------------------------------------------
//  read and return the link groups found using the given query
//----------------------------------------------------------------------------------------
public static Vector readLinkGroupList(String query)
{
	// The label passed to SQLMethod is "PMSQL.readLinkListGroup", not this method's exact name,
	// which matters when searching for it.
	SQLMethod linkWrite = new SQLMethod(1, "PMSQL.readLinkListGroup", 5);

	boolean wasLoggedIn = false;

	// LnkGrpRdr returns link groups. Parameter order matches the other readers: query in, vector
	// out, status out.
	CallableStatement storedP = linkWrite.createStoredProc("QUEST.LnkGrpRdr", 3);

	Vector returnVec = null;

	LogSystem.log(LogSystem.LOG_ALWAYS, "Link Group Query:" + query);

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
	}

	try
	{
		storedP.setBytes(1, query.getBytes());

		storedP.registerOutParameter(2, Types.LONGVARBINARY);
		storedP.registerOutParameter(3, Types.LONGVARBINARY);

		storedP.execute();

		StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(storedP,3);

		if((retRec!=null)&&(retRec.error))
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
			System.out.println("Error Occurred:\n" + retRec.errorStr );
		}
		else
		{
			// read in vector of link groups found
			returnVec = (Vector)StoredProcUtil.getObjectFromStatement(storedP,2);
		}
	}
	catch(Exception e)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
		// The exception path leaves returnVec null, so callers cannot tell an empty search from a
		// failed one unless the procedure returns an empty vector for no matches.
		linkWrite.rollBack();
	}

	linkWrite.close();

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(null);
	}

	return returnVec;
}

//----------------------------------------------------------------------------------------
//  read and return all the link drafts found using the given query
//----------------------------------------------------------------------------------------
public static Vector readDraftLinkList(String query)
{
	// Link draft reader; same sequence as readLinkList but with the LnkDraftReader procedure.
	SQLMethod linkWrite = new SQLMethod(1, "PMSQL.readDraftLinkList", 5);

	boolean wasLoggedIn = false;

	CallableStatement storedP = linkWrite.createStoredProc("QUEST.LnkDraftReader", 3);

	Vector returnVec = null;

	LogSystem.log(LogSystem.LOG_ALWAYS, "Draft Link Query:" + query);

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
	}

	try
	{
		storedP.setBytes(1, query.getBytes());

		storedP.registerOutParameter(2, Types.LONGVARBINARY);
		storedP.registerOutParameter(3, Types.LONGVARBINARY);

		storedP.execute();

		// The status record from parameter 3 guards reading parameter 2; an error record
		// suppresses the result.
		StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(storedP,3);

		if((retRec!=null)&&(retRec.error))
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
			System.out.println("Error Occurred:\n" + retRec.errorStr );
		}
		else
		{
			// read in vector of link drafts found
			returnVec = (Vector)StoredProcUtil.getObjectFromStatement(storedP,2);
		}
	}
	catch(Exception e)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
		// Roll back, then close below; the window status is cleared afterwards regardless of
		// outcome.
		linkWrite.rollBack();
	}

	linkWrite.close();

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(null);
	}

	return returnVec;
}

//----------------------------------------------------------------------------------------
//  read and return all the link group drafts found using the given query
//----------------------------------------------------------------------------------------
public static Vector readDraftLinkGroupList(String query)
{
	// Link group draft reader using LnkGrpDraftRdr. Its SQLMethod label, like readLinkGroupList's,
	// ends in "ListGroup".
	SQLMethod linkWrite = new SQLMethod(1, "PMSQL.readDraftLinkListGroup", 5);

	boolean wasLoggedIn = false;

	CallableStatement storedP = linkWrite.createStoredProc("QUEST.LnkGrpDraftRdr", 3);

	Vector returnVec = null;

	LogSystem.log(LogSystem.LOG_ALWAYS, "Draft Link group Query:" + query);

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
	}

	try
	{
		storedP.setBytes(1, query.getBytes());

		storedP.registerOutParameter(2, Types.LONGVARBINARY);
		storedP.registerOutParameter(3, Types.LONGVARBINARY);

		storedP.execute();

		// The same error rule applies: error set means null, otherwise the vector from parameter 2
		// is returned.
		StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(storedP,3);

		if((retRec!=null)&&(retRec.error))
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
			System.out.println("Error Occurred:\n" + retRec.errorStr );
		}
		else
		{
			// read in vector of link group drafts found
			returnVec = (Vector)StoredProcUtil.getObjectFromStatement(storedP,2);
		}
	}
	catch(Exception e)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
		// The exception is logged before the rollback here, which is the order used by every list
		// reader in this group.
		linkWrite.rollBack();
	}

	linkWrite.close();

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(null);
	}

	return returnVec;
}

//----------------------------------------------------------------------------------------
//  read and return list of question drafts found from a dynamic SQL query
//----------------------------------------------------------------------------------------
public static Vector readDraftQuestionList(String query)
{
	// Question draft reader using QstDraftReader; result handling matches readQuestionList.
	SQLMethod questWrite = new SQLMethod(1, "PMSQL.readDraftQuestionList", 5);

	boolean wasLoggedIn = false;

	CallableStatement storedP = questWrite.createStoredProc("QUEST.QstDraftReader", 3);

	Vector returnVec = null;

	LogSystem.log(LogSystem.LOG_ALWAYS, "Question Draft Query:" + query);

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
	}

	try
	{
		storedP.setBytes(1, query.getBytes());

		storedP.registerOutParameter(2, Types.LONGVARBINARY);
		storedP.registerOutParameter(3, Types.LONGVARBINARY);

		storedP.execute();

		// Reading parameter 3 first lets an error record stop the cast of parameter 2 to Vector.
		StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(storedP,3);

		if((retRec!=null)&&(retRec.error))
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
			System.out.println("Error Occurred:\n" + retRec.errorStr );
		}
		else
		{
			// read in vector of question cros found
			returnVec = (Vector)StoredProcUtil.getObjectFromStatement(storedP,2);
		}
	}
	catch(Exception e)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
		// Rollback on exception; null is returned after close.
		questWrite.rollBack();
	}

	questWrite.close();

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(null);
	}

	return returnVec;

}

//----------------------------------------------------------------------------------------
//  read and return list of symptom drafts found from a dynamic SQL query
//----------------------------------------------------------------------------------------
public static Vector readDraftSymptomList(String query)
{
	// Symptom draft reader using symDraftReader; same layout and error handling as
	// readSymptomList.
	SQLMethod symWrite = new SQLMethod(1, "PMSQL.readDraftSymptomList", 5);

	boolean wasLoggedIn = false;

	CallableStatement storedP = symWrite.createStoredProc("QUEST.symDraftReader", 3);

	Vector returnVec = null;

	LogSystem.log(LogSystem.LOG_ALWAYS, "Symptom Draft Query:" + query);

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
	}

	try
	{
		storedP.setBytes(1, query.getBytes());

		storedP.registerOutParameter(2, Types.LONGVARBINARY);
		storedP.registerOutParameter(3, Types.LONGVARBINARY);

		storedP.execute();

		// An error record is printed to standard output as well as logged, so it shows even when
		// the log is not watched.
		StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(storedP,3);

		if((retRec!=null)&&(retRec.error))
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
			System.out.println("Error Occurred:\n" + retRec.errorStr );
		}
		else
		{
			// read in vector of symptom cros found
			returnVec = (Vector)StoredProcUtil.getObjectFromStatement(storedP,2);
		}
	}
	catch(Exception e)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
		// On failure the draft list stays null after the rollback and close.
		symWrite.rollBack();
	}

	symWrite.close();

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(null);
	}

	return returnVec;
}

//----------------------------------------------------------------------------------------
//  read and return list of answers found from a dynamic SQL query
//----------------------------------------------------------------------------------------
public static Vector readAnswerList(String query)
{
	// Answer reader using AnsReader; it also follows the query-in, vector-out, status-out
	// sequence.
	SQLMethod ansWrite = new SQLMethod(1, "PMSQL.readAnswerList", 5);

	boolean wasLoggedIn = false;

	CallableStatement storedP = ansWrite.createStoredProc("QUEST.AnsReader", 3);

	Vector returnVec = null;

	LogSystem.log(LogSystem.LOG_ALWAYS, "Answer Query:" + query);

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(STR_PLEASE_WAIT);
	}

	try
	{
		storedP.setBytes(1, query.getBytes());

		storedP.registerOutParameter(2, Types.LONGVARBINARY);
		storedP.registerOutParameter(3, Types.LONGVARBINARY);

		storedP.execute();

		// If the status record reports an error, the answer vector in parameter 2 is never read.
		StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(storedP,3);

		if((retRec!=null)&&(retRec.error))
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, retRec.errorStr);
			System.out.println("Error Occurred:\n" + retRec.errorStr );
		}
		else
		{
			// read in vector of answers found
			returnVec = (Vector)StoredProcUtil.getObjectFromStatement(storedP,2);
		}
	}
	catch(Exception e)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
		// Rollback and log; close and status reset run afterwards in the same order as in the
		// other readers.
		ansWrite.rollBack();
	}

	ansWrite.close();

	if(MainWindow.getInstance() != null)
	{
		MainWindow.getInstance().setStatus(null);
	}

	return returnVec;
}

//----------------------------------------------------------------------------------------
//  read the default title for the action.
//----------------------------------------------------------------------------------------
public static String readDefaultActionTitle(int actionInd, boolean draft)
{
	// The SQLMethod label includes both arguments. For example, actionInd 12 and draft true give
	// "readDefaultActionTitle ( 12, true)".
	SQLMethod readTitle = new SQLMethod(1, "readDefaultActionTitle ( " +
											actionInd +
											", " + draft + ")", 5);

	String returnTitle = null;

	try
	{
		// read default title
		Statement titleStat = readTitle.createStatement();
		ResultSet results = null;
		// draft selects the OADRAFT schema, otherwise OA, and the two queries differ only in
		// schema. The subquery picks the highest SORTORDER among this action's title rows, so rows
		// with SORTORDER 1, 2 and 3 yield the title from row 3. The join with ACTION also requires
		// the action row itself to exist.
		if(draft)
		{
			results = titleStat.executeQuery(
								"SELECT B.TITLE " +
								"FROM OADRAFT.ACTION A, " +
								"     OADRAFT.ACTIONTITLE B " +
								"WHERE A.ACTIONIND = " + actionInd + " AND " +
								"      A.ACTIONIND = B.ACTIONIND AND " +
								"      B.SORTORDER = " +
								"(SELECT MAX(SORTORDER) " +
								"FROM OADRAFT.ACTIONTITLE " +
								"WHERE ACTIONIND = " +
								actionInd + ") " +
								"FOR FETCH ONLY");
		}
		else
		{
			results = titleStat.executeQuery(
								"SELECT B.TITLE " +
								"FROM OA.ACTION A, " +
								"     OA.ACTIONTITLE B " +
								"WHERE A.ACTIONIND = " + actionInd + " AND " +
								"      A.ACTIONIND = B.ACTIONIND AND " +
								"      B.SORTORDER = " +
								"(SELECT MAX(SORTORDER) " +
								"FROM OA.ACTIONTITLE " +
								"WHERE ACTIONIND = " +
								actionInd + ") " +
								"FOR FETCH ONLY");
		}

		// Only the first row is used; no matching row leaves the title null. getString returns
		// null for a NULL title, so trim then throws, and the catch makes the method return null.
		if(results.next())
		{
			// get the title and store it
			returnTitle = results.getString(1).trim();
		}
	}
	catch(Exception e)
	{
		// Any failure, including the NullPointerException from a NULL title, rolls back and logs,
		// and the method returns null after close.
		readTitle.rollBack();
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
	}

	readTitle.close();

	return returnTitle;
}

//----------------------------------------------------------------------------------------
//  read and return the default title for the given question
//----------------------------------------------------------------------------------------
public static String readDefaultQuestionTitle(int questionInd, boolean draft)
{
	// The label embeds the arguments, as in readDefaultActionTitle; for example, questionInd 5 and
	// draft false give "readDefaultQuestionTitle ( 5, false)".
	SQLMethod readTitle = new SQLMethod(1, "readDefaultQuestionTitle ( " +
											questionInd +
											", " + draft + ")", 5);

	String returnTitle = null;

	try
	{
		// read default title
		Statement titleStat = readTitle.createStatement();
		ResultSet results = null;

		// When createStatement yields null, no query runs and the method returns null without
		// logging anything.
		if(titleStat != null)
		{
			// Same highest-SORTORDER rule as for actions, applied to QUESTIONTITLE in OADRAFT for
			// drafts and OA otherwise.
			if(draft)
			{
				results = titleStat.executeQuery(
							 "SELECT B.TITLE " +
							 "FROM OADRAFT.QUESTION A, " +
							 "     OADRAFT.QUESTIONTITLE B " +
							 "WHERE A.QUESTIONIND = " + questionInd + " AND " +
							 "      A.QUESTIONIND = B.QUESTIONIND AND " +
							 "      B.SORTORDER = " +
							 "(SELECT MAX(SORTORDER) " +
							 "FROM OADRAFT.QUESTIONTITLE " +
							 "WHERE QUESTIONIND = " +
							 questionInd + ") " +
							 "FOR FETCH ONLY");
			}
			else
			{
				results = titleStat.executeQuery(
							 "SELECT B.TITLE " +
							 "FROM OA.QUESTION A, " +
							 "     OA.QUESTIONTITLE B " +
							 "WHERE A.QUESTIONIND = " + questionInd + " AND " +
							 "      A.QUESTIONIND = B.QUESTIONIND AND " +
							 "      B.SORTORDER = " +
							 "(SELECT MAX(SORTORDER) " +
							 "FROM OA.QUESTIONTITLE " +
							 "WHERE QUESTIONIND = " +
							 questionInd + ") " +
							 "FOR FETCH ONLY");
			}

			// The first row supplies the title, trimmed of surrounding blanks; otherwise the title
			// stays null.
			if(results.next())
			{
				// get the title and store it
				returnTitle = results.getString(1).trim();
			}
		}
	}
	catch(Exception e)
	{
		// The rollback runs before the log, and close follows on both paths.
		readTitle.rollBack();
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
	}

	readTitle.close();

	return returnTitle;
}

//----------------------------------------------------------------------------------------
//  read and return the default title for the given symptom
//----------------------------------------------------------------------------------------
public static String readDefaultSymptomTitle(int symptomInd, boolean draft)
{
	// Symptom version of the default-title lookup; the label embeds symptomInd and draft.
	SQLMethod readTitle = new SQLMethod(1, "readDefaultSymptomTitle ( " +
											symptomInd +
											", " + draft + ")", 5);

	String returnTitle = null;

	try
	{
		// read default title
		Statement titleStat = readTitle.createStatement();
		ResultSet results = null;
		// The schema is again chosen by draft. The subquery ties the title to the symptom's
		// maximum SORTORDER, so only the title with the highest sort order is returned.
		if(draft)
		{
			results = titleStat.executeQuery(
								"SELECT B.TITLE " +
								"FROM OADRAFT.SYMPTOM A, " +
								"     OADRAFT.SYMPTOMTITLE B " +
								"WHERE A.SYMPTOMIND = " + symptomInd + " AND " +
								"      A.SYMPTOMIND = B.SYMPTOMIND AND " +
								"      B.SORTORDER = " +
								"(SELECT MAX(SORTORDER) " +
								"FROM OADRAFT.SYMPTOMTITLE " +
								"WHERE SYMPTOMIND = " +
								symptomInd + ") " +
								"FOR FETCH ONLY");
		}
		else
		{
			results = titleStat.executeQuery(
								"SELECT B.TITLE " +
								"FROM OA.SYMPTOM A, " +
								"     OA.SYMPTOMTITLE B " +
								"WHERE A.SYMPTOMIND = " + symptomInd + " AND " +
								"      A.SYMPTOMIND = B.SYMPTOMIND AND " +
								"      B.SORTORDER = " +
								"(SELECT MAX(SORTORDER) " +
								"FROM OA.SYMPTOMTITLE " +
								"WHERE SYMPTOMIND = " +
								symptomInd + ") " +
								"FOR FETCH ONLY");
		}

		// Returns the trimmed first title, or null when the symptom or its title rows are absent.
		if(results.next())
		{
			// get the title and store it
			returnTitle = results.getString(1).trim();
		}
	}
	catch(Exception e)
	{
		// Errors from the query or from trimming a NULL title end here and give a null result.
		readTitle.rollBack();
		LogSystem.log(LogSystem.LOG_ALWAYS, e);
	}

	readTitle.close();

	return returnTitle;
}

//----------------------------------------------------------------------------------------
//  create and return a new QuestionDraft object
//----------------------------------------------------------------------------------------
public static QuestionDraft getQuestionDraft(AppDefaultWin parent, int questionInd, int typeWorkInd)
{
	QuestionDraft retDraft = null;

	// parent is optional. Without one, no status is shown and message boxes use the parentless
	// printBox overload.
	if(parent != null)
	{
		parent.setStatus(STR_READING);
	}

	try
	{
		// The draft is built from questionInd, the language stored in PropertySystem, and the
		// work-type record that TypeList holds for typeWorkInd under TYPE_WORKREQUIRED, cast to
		// TypeWorkRec.
		retDraft = QuestionDraft.getDraft(questionInd,
										  PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
										  (TypeWorkRec)TypeList.getInstance().objectFromInd(typeWorkInd, TypeList.TYPE_WORKREQUIRED));

	}
	catch(PendingDraftException pde)
	{
		// PendingDraftException is caught before the general handler so the user sees
		// STR_PENDING_DRAFT_OPEN instead of the generic read failure.
		LogSystem.log(LogSystem.LOG_ALWAYS, pde, false);
		if(parent != null)
		{
			GUISystem.printBox(parent, STR_INFO, STR_PENDING_DRAFT_OPEN);
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_PENDING_DRAFT_OPEN);
		}
	}
	catch(Exception e)
	{
		// Any other failure shows STR_COULD_NOT_READ_DRAFT; in both cases retDraft stays null.
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		if(parent != null)
		{
			GUISystem.printBox(parent, STR_INFO, STR_COULD_NOT_READ_DRAFT);
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_COULD_NOT_READ_DRAFT);
		}
	}

	// The status is cleared whether or not getDraft succeeded, so the reading message never stays
	// visible after return.
	if(parent != null)
	{
		parent.setStatus(null);
	}

	return retDraft;
}

//----------------------------------------------------------------------------------------
//  create and return a new ActionDraft object
//----------------------------------------------------------------------------------------
public static ActionDraft getActionDraft(AppDefaultWin parent, int actionInd, int typeWorkInd)
{
	// Same pattern as getQuestionDraft, delegating to ActionDraft.getDraft; it returns null after
	// showing a message box on failure.
	ActionDraft retDraft = null;

	if(parent != null)
	{
		parent.setStatus(STR_READING);
	}

	try
	{
		// Language and work type are resolved here on each call, so a later change to the language
		// property affects the next draft read.
		retDraft = ActionDraft.getDraft(actionInd,
										PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
										(TypeWorkRec)TypeList.getInstance().objectFromInd(typeWorkInd, TypeList.TYPE_WORKREQUIRED));

	}
	catch(PendingDraftException pde)
	{
		// A pending draft gets its own message; other exceptions fall to the generic handler
		// below.
		LogSystem.log(LogSystem.LOG_ALWAYS, pde, false);
		if(parent != null)
		{
			GUISystem.printBox(parent, STR_INFO, STR_PENDING_DRAFT_OPEN);
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_PENDING_DRAFT_OPEN);
		}
	}
	catch(Exception e)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		if(parent != null)
		{
			GUISystem.printBox(parent, STR_INFO, STR_COULD_NOT_READ_DRAFT);
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_COULD_NOT_READ_DRAFT);
		}
	}

	if(parent != null)
	{
		parent.setStatus(null);
	}

	return retDraft;
}

//----------------------------------------------------------------------------------------
//  create and return a new LinkDraft object
//----------------------------------------------------------------------------------------
public static LinkDraft getQuestLinkDraft(AppDefaultWin parent, int questLinkInd, int typeWorkInd)
{
	// The return type is LinkDraft, while construction goes through QuestLinkDraft.getDraft.
	LinkDraft retDraft = null;

	if(parent != null)
	{
		parent.setStatus(STR_READING);
	}

	try
	{
		// questLinkInd, the current language and the TYPE_WORKREQUIRED record for typeWorkInd are
		// passed to QuestLinkDraft.getDraft.
		retDraft = QuestLinkDraft.getDraft(questLinkInd,
										PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
										(TypeWorkRec)TypeList.getInstance().objectFromInd(typeWorkInd, TypeList.TYPE_WORKREQUIRED));

	}
	catch(PendingDraftException pde)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, pde, false);
		if(parent != null)
		{
			GUISystem.printBox(parent, STR_INFO, STR_PENDING_DRAFT_OPEN);
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_PENDING_DRAFT_OPEN);
		}
	}
	catch(Exception e)
	{
		// A read failure other than a pending draft is logged and reported as
		// STR_COULD_NOT_READ_DRAFT, leaving the result null.
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		if(parent != null)
		{
			GUISystem.printBox(parent, STR_INFO, STR_COULD_NOT_READ_DRAFT);
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_COULD_NOT_READ_DRAFT);
		}
	}

	if(parent != null)
	{
		parent.setStatus(null);
	}

	return retDraft;
}

//----------------------------------------------------------------------------------------
//  create and return a new external link object
//----------------------------------------------------------------------------------------
public static LinkDraft getExternalLinkDraft(AppDefaultWin parent, int externalLinkInd, int typeWorkInd)
{
	// External link counterpart of getQuestLinkDraft; it is also typed as LinkDraft.
	LinkDraft retDraft = null;

	if(parent != null)
	{
		parent.setStatus(STR_READING);
	}

	try
	{
		// ExternalLinkDraft.getDraft receives externalLinkInd with the same language and work-type
		// arguments as the other getters.
		retDraft = ExternalLinkDraft.getDraft(externalLinkInd,
										PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
										(TypeWorkRec)TypeList.getInstance().objectFromInd(typeWorkInd, TypeList.TYPE_WORKREQUIRED));

	}
	catch(PendingDraftException pde)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, pde, false);
		if(parent != null)
		{
			GUISystem.printBox(parent, STR_INFO, STR_PENDING_DRAFT_OPEN);
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_PENDING_DRAFT_OPEN);
		}
	}
	catch(Exception e)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		if(parent != null)
		{
			GUISystem.printBox(parent, STR_INFO, STR_COULD_NOT_READ_DRAFT);
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_COULD_NOT_READ_DRAFT);
		}
	}

	if(parent != null)
	{
		parent.setStatus(null);
	}

	return retDraft;
}

//----------------------------------------------------------------------------------------
//  create and return a new LinkGroupDraft object
//----------------------------------------------------------------------------------------
public static LinkGroupDraft getLinkGroupDraft(AppDefaultWin parent, int externalLinkInd, int typeWorkInd)
{
	// The link group index arrives in the parameter named externalLinkInd and is passed straight
	// to LinkGroupDraft.getDraft.
	LinkGroupDraft retDraft = null;

	if(parent != null)
	{
		parent.setStatus(STR_READING);
	}

	try
	{
		retDraft = LinkGroupDraft.getDraft(externalLinkInd,
										PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
										(TypeWorkRec)TypeList.getInstance().objectFromInd(typeWorkInd, TypeList.TYPE_WORKREQUIRED));

	}
	catch(PendingDraftException pde)
	{
		// A pending draft is reported with STR_PENDING_DRAFT_OPEN, with or without a parent
		// window.
		LogSystem.log(LogSystem.LOG_ALWAYS, pde, false);
		if(parent != null)
		{
			GUISystem.printBox(parent, STR_INFO, STR_PENDING_DRAFT_OPEN);
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_PENDING_DRAFT_OPEN);
		}
	}
	catch(Exception e)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		if(parent != null)
		{
			GUISystem.printBox(parent, STR_INFO, STR_COULD_NOT_READ_DRAFT);
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_COULD_NOT_READ_DRAFT);
		}
	}

	if(parent != null)
	{
		parent.setStatus(null);
	}

	return retDraft;
}

//----------------------------------------------------------------------------------------
//  create and return a new SymptomDraft object
//----------------------------------------------------------------------------------------
public static SymptomDraft getSymptomDraft(AppDefaultWin parent, int symptomInd, int typeWorkInd)
{
	// Symptom counterpart; same status handling, message boxes and null-on-failure result.
	SymptomDraft retDraft = null;

	if(parent != null)
	{
		parent.setStatus(STR_READING);
	}

	try
	{
		// SymptomDraft.getDraft gets symptomInd, the language property and the TYPE_WORKREQUIRED
		// record for typeWorkInd.
		retDraft = SymptomDraft.getDraft(symptomInd,
										 PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE),
										 (TypeWorkRec)TypeList.getInstance().objectFromInd(typeWorkInd, TypeList.TYPE_WORKREQUIRED));

	}
	catch(PendingDraftException pde)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, pde, false);
		if(parent != null)
		{
			GUISystem.printBox(parent, STR_INFO, STR_PENDING_DRAFT_OPEN);
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_PENDING_DRAFT_OPEN);
		}
	}
	catch(Exception e)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		if(parent != null)
		{
			GUISystem.printBox(parent, STR_INFO, STR_COULD_NOT_READ_DRAFT);
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_COULD_NOT_READ_DRAFT);
		}
	}

	if(parent != null)
	{
		parent.setStatus(null);
	}

	return retDraft;
}

//----------------------------------------------------------------------------------------
// recycle an object by setting the recycled flag to 'Y'
//----------------------------------------------------------------------------------------
public static void recycleObject(int objectType, int objectInd)
{
	// Marks one OADRAFT row as recycled. Failures are reported with a message box and there is no
	// return value.
	SQLMethod recycleUp = new SQLMethod(1, "recycleObject", 5);

	try
	{
		Statement upStat = recycleUp.createStatement();

		String oaTableName = "";

		// Maps objectType to the draft table name: 7 QUESTION, 8 SYMPTOM, 9 ACTION, 10 LINK, 11
		// LINKGROUP. Any other value matches no case and leaves the name empty.
		switch(objectType)
		{
			case 7:
			{
				oaTableName = "QUESTION";
				break;
			}
			case 8:
			{
				oaTableName = "SYMPTOM";
				break;
			}
			case 9:
			{
				oaTableName = "ACTION";
				break;
			}
			case 10:
			{
				oaTableName = "LINK";
				break;
			}
			case 11:
			{
				oaTableName = "LINKGROUP";
				break;
			}
		}

		// An unmapped type skips the update entirely, so nothing changes and no error is shown.
		if(oaTableName.length() > 0)
		{
			// update draft status flags
			PreparedStatement upPrep = upStat.getConnection().prepareStatement(
						"UPDATE OADRAFT." + oaTableName + " " +
						"SET RECYCLED    = 'Y', " +
						"    DBUSER      = ?, " +
						"    CHANGEDTIME = CURRENT TIMESTAMP " +
						"WHERE " + oaTableName +
						"IND = " + objectInd);
			// The only bound parameter is the current user id for DBUSER. The index goes into the
			// SQL text as an int.
			upPrep.setString(1, UserSystem.getUserId());
			upPrep.executeUpdate();
			upPrep.close();
		}

	}
	catch(Exception e)
	{
		// Rollback, log, then a generic error box; close runs afterwards either way.
		recycleUp.rollBack();
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	}

	recycleUp.close();

}

//----------------------------------------------------------------------------------------
//  get the draft symptom from the OA active symptom
//----------------------------------------------------------------------------------------
public int getSymptomDraftIndFromActiveInd(int activeSymptomInd)
{
	// This is an instance method, unlike the rest of the class, so callers need a PMSQL object to
	// call it.
	SQLMethod findIMD = new SQLMethod(1, "getSymptomDraftIndFromActiveInd", 5);

	int returnInd = 0;

	try
	{
		Statement findStat = findIMD.createStatement();

		if(findStat != null)
		{
			// Finds the draft symptom whose ACTIVEIND points at the given active symptom. STOPDATE
			// IS NULL excludes drafts stopped by cancelDraft, which sets STOPDATE.
			ResultSet results = findStat.executeQuery(
									"SELECT SYMPTOMIND " +
									"FROM OADRAFT.SYMPTOM " +
									"WHERE ACTIVEIND = " + activeSymptomInd + " AND " +
									"      STOPDATE IS NULL " +
									"FOR FETCH ONLY ");

			// Only the first match is used, and 0 is returned when there is no match, the
			// statement is null, or the query fails.
			if(results.next())
			{
				returnInd = results.getInt(1);
			}

			results.close();
		}

	}
	catch(Exception e)
	{
		findIMD.rollBack();
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
	}

	findIMD.close();

	return returnInd;
}

//----------------------------------------------------------------------------------------
//  cancel the given action draft
//----------------------------------------------------------------------------------------
public static boolean cancelDraft(ActionDraft action)
{
	// Closes the action draft row by setting STOPDATE, the change time, DBUSER and MAINTLOCK 'N'.
	SQLMethod draftCancel = new SQLMethod(1, "cancelDraft", 5);

	boolean cancelled = false;

	try
	{
		Statement updateStat = draftCancel.createStatement();

		// The draft index is placed in the SQL text and the user id is bound. executeUpdate's row
		// count is ignored.
		PreparedStatement updatePrep = updateStat.getConnection().prepareStatement(
						"UPDATE OADRAFT.ACTION SET STOPDATE = CURRENT DATE, " +
						"                          CHANGEDTIME = CURRENT TIMESTAMP, " +
						"                          DBUSER      = ?, " +
						"                          MAINTLOCK   = 'N' " +
						"WHERE ACTIONIND = " + action.getInd() );
		updatePrep.setString(1, UserSystem.getUserId());
		updatePrep.executeUpdate();
		updatePrep.close();

		// true means no exception was thrown, not that a row matched; an index with no row still
		// returns true.
		cancelled = true;
	}
	catch(Exception e)
	{
		// On failure, rollback, log and show STR_ERROR_IN_LAST_ACTION, and the method returns
		// false.
		draftCancel.rollBack();
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	}

	draftCancel.close();

	return cancelled;
}

//----------------------------------------------------------------------------------------
//  cancel the given question draft
//----------------------------------------------------------------------------------------
public static boolean cancelDraft(QuestionDraft question)
{
	// The question overload updates OADRAFT.QUESTION keyed by QUESTIONIND. Overload selection
	// depends on the argument's static type.
	SQLMethod draftCancel = new SQLMethod(1, "cancelDraft", 5);

	boolean cancelled = false;

	try
	{
		Statement updateStat = draftCancel.createStatement();

		PreparedStatement updatePrep = updateStat.getConnection().prepareStatement(
						"UPDATE OADRAFT.QUESTION SET STOPDATE = CURRENT DATE, " +
						"                          CHANGEDTIME = CURRENT TIMESTAMP, " +
						"                          DBUSER      = ?, " +
						"                          MAINTLOCK   = 'N' " +
						"WHERE QUESTIONIND = " + question.getInd() );
		updatePrep.setString(1, UserSystem.getUserId());
		updatePrep.executeUpdate();
		updatePrep.close();

		// Set only after executeUpdate and close both succeed.
		cancelled = true;
	}
	catch(Exception e)
	{
		draftCancel.rollBack();
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	}

	draftCancel.close();

	return cancelled;
}

//----------------------------------------------------------------------------------------
//  cancel the given symtpom draft
//----------------------------------------------------------------------------------------
public static boolean cancelDraft(SymptomDraft symptom)
{
	// The symptom overload updates OADRAFT.SYMPTOM. After it runs, getSymptomDraftIndFromActiveInd
	// no longer finds this draft because STOPDATE is set.
	SQLMethod draftCancel = new SQLMethod(1, "cancelDraft", 5);

	boolean cancelled = false;

	try
	{
		Statement updateStat = draftCancel.createStatement();

		PreparedStatement updatePrep = updateStat.getConnection().prepareStatement(
						"UPDATE OADRAFT.SYMPTOM SET STOPDATE = CURRENT DATE, " +
						"                          CHANGEDTIME = CURRENT TIMESTAMP, " +
						"                          DBUSER      = ?, " +
						"                          MAINTLOCK   = 'N' " +
						"WHERE SYMPTOMIND = " + symptom.getInd() );
		updatePrep.setString(1, UserSystem.getUserId());
		updatePrep.executeUpdate();
		updatePrep.close();

		// A successful update with zero rows still reaches this line.
		cancelled = true;
	}
	catch(Exception e)
	{
		draftCancel.rollBack();
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	}

	draftCancel.close();

	return cancelled;
}

//----------------------------------------------------------------------------------------
//  cancel the given question link draft
//----------------------------------------------------------------------------------------
public static boolean cancelDraft(QuestLinkDraft link)
{
	// Question links are stored in OADRAFT.LINK keyed by LINKIND, the same table and key the
	// external link overload uses.
	SQLMethod draftCancel = new SQLMethod(1, "cancelDraft", 5);

	boolean cancelled = false;

	try
	{
		Statement updateStat = draftCancel.createStatement();

		PreparedStatement updatePrep = updateStat.getConnection().prepareStatement(
						"UPDATE OADRAFT.LINK SET STOPDATE = CURRENT DATE, " +
						"                          CHANGEDTIME = CURRENT TIMESTAMP, " +
						"                          DBUSER      = ?, " +
						"                          MAINTLOCK   = 'N' " +
						"WHERE LINKIND = " + link.getInd() );
		updatePrep.setString(1, UserSystem.getUserId());
		updatePrep.executeUpdate();
		updatePrep.close();

		cancelled = true;
	}
	catch(Exception e)
	{
		// Errors roll back and show the generic error box; false is returned.
		draftCancel.rollBack();
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	}

	draftCancel.close();

	return cancelled;
}

//----------------------------------------------------------------------------------------
//  cancel the given external link draft
//----------------------------------------------------------------------------------------
public static boolean cancelDraft(ExternalLinkDraft link)
{
	// Same statement as the QuestLinkDraft overload; only the parameter type differs.
	SQLMethod draftCancel = new SQLMethod(1, "cancelDraft", 5);

	boolean cancelled = false;

	try
	{
		Statement updateStat = draftCancel.createStatement();

		PreparedStatement updatePrep = updateStat.getConnection().prepareStatement(
						"UPDATE OADRAFT.LINK SET STOPDATE = CURRENT DATE, " +
						"                          CHANGEDTIME = CURRENT TIMESTAMP, " +
						"                          DBUSER      = ?, " +
						"                          MAINTLOCK   = 'N' " +
						"WHERE LINKIND = " + link.getInd() );
		updatePrep.setString(1, UserSystem.getUserId());
		updatePrep.executeUpdate();
		updatePrep.close();

		// true once the update ran without an exception.
		cancelled = true;
	}
	catch(Exception e)
	{
		draftCancel.rollBack();
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	}

	draftCancel.close();

	return cancelled;
}

//----------------------------------------------------------------------------------------
//  cancel the given link group draft
//----------------------------------------------------------------------------------------
public static boolean cancelDraft(LinkGroupDraft linkGroup)
{
	// Link groups use OADRAFT.LINKGROUP keyed by LINKGROUPIND.
	SQLMethod draftCancel = new SQLMethod(1, "cancelDraft", 5);

	boolean cancelled = false;

	try
	{
		Statement updateStat = draftCancel.createStatement();

		PreparedStatement updatePrep = updateStat.getConnection().prepareStatement(
						"UPDATE OADRAFT.LINKGROUP SET STOPDATE = CURRENT DATE, " +
						"                          CHANGEDTIME = CURRENT TIMESTAMP, " +
						"                          DBUSER      = ?, " +
						"                          MAINTLOCK   = 'N' " +
						"WHERE LINKGROUPIND = " + linkGroup.getInd() );
		updatePrep.setString(1, UserSystem.getUserId());
		updatePrep.executeUpdate();
		updatePrep.close();

		cancelled = true;
	}
	catch(Exception e)
	{
		// Failure handling matches the other cancelDraft overloads: rollback, log, message box,
		// false.
		draftCancel.rollBack();
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
	}

	draftCancel.close();

	return cancelled;
}

//----------------------------------------------------------------------------------------
//  read a vector of dates from the given query
//----------------------------------------------------------------------------------------
public static Vector readAnnounceDates(String query)
{
	// The vector is created before any database work, so callers get an empty vector rather than
	// null when the query fails at the start.
	Vector readVec = new Vector(1,1);

	SQLMethod dateSQL = new SQLMethod(1, "PMSQL.readAnnounceDates", 5);

	try
	{
		Statement dateStat = dateSQL.createStatement();

		// The caller supplies the whole SQL text, which must put a date in column 1.
		ResultSet rs  = dateStat.executeQuery(query);

		while(rs.next())
		{
			// Each row adds column 1 as a java.sql.Date; a NULL value adds a null element.
			readVec.addElement(rs.getDate(1));
		}

		rs.close();
	}
	catch(Exception e)
	{
		LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		// If the read fails partway through, the dates already collected stay in the returned
		// vector after the rollback.
		dateSQL.rollBack();
	}

	dateSQL.close();

	return readVec;
}


}
