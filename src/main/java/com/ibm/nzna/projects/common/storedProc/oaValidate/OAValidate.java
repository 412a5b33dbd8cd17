/*
 * Checks whether a draft action, question, symptom, link or link group can be published, running
 * as a database stored procedure that returns a serialized ValidationRec in a BLOB output
 * parameter. validate sends the starting object through validateObject, then drains three stacks
 * of corequisite draft indicators. It validates each one and folds its result into one master
 * record with mergeValidationRec, which pushes only coreqs it has not seen before. Each per-type
 * validator queries the active oa schema and the draft oadraft schema over the shared connection.
 * It records usages, failures and coreqs, and it clears the publishable flag when a check fails.
 * Titles come from lazily prepared statements cached in pstmts, which must be closed before the
 * connection is closed.
 */
package com.ibm.nzna.projects.common.storedProc.oaValidate;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.quest.oa.DatabaseUtil;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Stack;
import java.util.Vector;

/**
 * Stored procedure class whose public entry point is validate. Every other method runs against the
 * single connection in conn and fills ValidationRec objects that validate combines. An instance
 * keeps per-call state in conn and in the cached title statements, so one instance serves one
 * validate call at a time.
 */
public class OAValidate extends StoredProc
{
    /**
     * Accepted values of validate's objectType argument. validateObject maps each one to its
     * validator and throws for anything else. Only the first three can also come up as
     * corequisites, because the coreq loop handles actions, questions and symptoms only.
     */
    public static final int ACTION = 100;
	public static final int QUESTION = 101;
	public static final int SYMPTOM = 102;
	public static final int LINK = 103;
	public static final int LINKGROUP = 104;

    /**
     * Every query and every prepared title statement uses this connection. validate assigns it
     * from the stored procedure context unless DEBUG is set, in which case main assigns it
     * beforehand. validate closes it at the end, so each call needs a fresh connection.
     */
    private Connection conn = null;

	/**
	 * Entry point called by the database. objectInd is the draft indicator of the object to check
	 * and objectType is one of the constants above. validationRec is replaced by a new BLOB
	 * holding the serialized master ValidationRec, which is returned as the third procedure
	 * parameter. Failures during validation are captured in the record rather than thrown, and the
	 * transaction is rolled back. Exceptions from rollback, commit, close or the BLOB step still
	 * propagate to the caller.
	 */
	public void validate(
		int objectInd,
		int objectType,
		Blob validationRec)
		throws Exception
	{
		printDebug("Starting validation:");
		ValidationRec masterRec = null;
		// Work lists of draft indicators still waiting to be validated, one per object kind. They
		// are local to this call and are emptied by the loop below.
		Stack actionCoreqStack = new Stack();
		Stack questionCoreqStack = new Stack();
		Stack symptomCoreqStack = new Stack();
		try
		{
     		// In DEBUG runs main sets conn directly, so the stored procedure context is not asked
     		// for a connection.
     		if(!DEBUG)
			{
				conn = this.getConnection();
			}

			/*
             * If a failure occurs in this method then a fatal error has
             * occurred and cannot be handled automatically
             */

			// Perform validation on the object
			masterRec = validateObject(objectType, objectInd);

			// Add the coreqs to the stack for the first iteration
			for(int i=0; i<masterRec.actionCoreqVec.size(); i++)
			{
				// Stack is last-in first-out, so the last coreq found is validated first. The
				// master vectors themselves keep discovery order, which is also the order of the
				// titles read at the end.
				actionCoreqStack.push(masterRec.actionCoreqVec.elementAt(i));
			}
			for(int i=0; i<masterRec.questionCoreqVec.size(); i++)
			{
				questionCoreqStack.push(masterRec.questionCoreqVec.elementAt(i));
			}
			for(int i=0; i<masterRec.symptomCoreqVec.size(); i++)
			{
				symptomCoreqStack.push(masterRec.symptomCoreqVec.elementAt(i));
			}

			/*
			 * Now we need to recursively perform validation on all the
			 * corequisite objects
			 */
			ValidationRec tempRec;
			// The loop ends because mergeValidationRec pushes an indicator only when it is first
			// added to the matching master vector. Example: symptom 5 is validated first and lists
			// action 7. validateAction(7) lists symptom 5, which is new to symptomCoreqVec, so it
			// is pushed. validateSymptom(5) lists action 7 again, which is already present, so
			// nothing is pushed and the loop stops.
			while(!actionCoreqStack.empty()
				  || !questionCoreqStack.empty()
				  || !symptomCoreqStack.empty())
			{
				// Actions are drained before questions, and questions before symptoms. A symptom
				// is popped only when both other stacks are empty.
				if(!actionCoreqStack.empty())
				{
					int draftActionInd =
						((Integer)actionCoreqStack.pop()).intValue();
					// Coreq indicators are draft indicators of one of three kinds, so they go
					// straight to the per-type validators without the objectType dispatch.
					tempRec = validateAction(draftActionInd);
				}
				else if(!questionCoreqStack.empty())
				{
					int draftQuestionInd =
						((Integer)questionCoreqStack.pop()).intValue();
					tempRec = validateQuestion(draftQuestionInd);
				}
				else
				{
					int draftSymptomInd =
						((Integer)symptomCoreqStack.pop()).intValue();
					tempRec = validateSymptom(draftSymptomInd);
				}

				// Now merge the new validationRec with the master validationRec
				mergeValidationRec(
					masterRec,
					tempRec,
					actionCoreqStack,
					questionCoreqStack,
					symptomCoreqStack);
			}

			// Now that we have all the coreqInd's, retrieve the titles for them
			int vecSize = masterRec.actionCoreqVec.size();
			// A titles vector is created only when there is at least one coreq; with none, the
			// field keeps whatever ValidationRec gives it. Titles are added in the same order as
			// the indicators, so index i of a titles vector matches index i of its coreq vector.
			if(vecSize > 0)
			{
				masterRec.actionCoreqTitles = new Vector(vecSize);
			}
			for(int i=0; i<vecSize; i++)
			{
				int actionInd =
					((Integer)masterRec.actionCoreqVec.elementAt(i)).intValue();
				// SELECT_ACTION_TITLE reads oa.actionTitle. An indicator with no row there gets
				// the "N/A" placeholder from readDefaultTitle.
				String title = readDefaultTitle(SELECT_ACTION_TITLE, actionInd);
				masterRec.actionCoreqTitles.addElement(title);
			}

			vecSize = masterRec.questionCoreqVec.size();
			if(vecSize > 0)
			{
				masterRec.questionCoreqTitles = new Vector(vecSize);
			}
			for(int i=0; i<vecSize; i++)
			{
				int questionInd =
					((Integer)masterRec.questionCoreqVec.elementAt(i)).intValue();
				String title =
					readDefaultTitle(SELECT_QUESTION_TITLE, questionInd);
				masterRec.questionCoreqTitles.addElement(title);
			}

			vecSize = masterRec.symptomCoreqVec.size();
			if(vecSize > 0)
			{
				masterRec.symptomCoreqTitles = new Vector(vecSize);
			}
			for(int i=0; i<vecSize; i++)
			{
				int symptomInd =
					((Integer)masterRec.symptomCoreqVec.elementAt(i)).intValue();
				String title =
					readDefaultTitle(SELECT_SYMPTOM_TITLE, symptomInd);
				masterRec.symptomCoreqTitles.addElement(title);
			}
		}
		catch(SQLException se)
		{
			// masterRec is still null when validateObject itself threw, so an empty record is
			// created to carry the error back to the caller.
			if(masterRec==null)
			{
				masterRec = new ValidationRec();
			}
			// StoredProcUtil.writeException records the exception in masterRec. The errorStr
			// printed below is read after this call.
			StoredProcUtil.writeException(se,masterRec);
			// Only SQL failures carry a database error code, so sqlCode is set in this branch
			// alone.
			masterRec.sqlCode = se.getErrorCode();
			masterRec.error = true;
			// Rolls back the current transaction before the record is returned. The error record
			// itself is still serialized and returned below.
			conn.rollback();
			printDebug(masterRec.errorStr);
		}
		catch(Exception e)
		{
			if(masterRec==null)
			{
				masterRec = new ValidationRec();
			}
			StoredProcUtil.writeException(e,masterRec);
			masterRec.error = true;
			conn.rollback();
			printDebug(masterRec.errorStr);
		}
		catch(Error err)
		{
			// Errors such as out-of-memory conditions are also turned into an error record instead
			// of escaping the procedure.
			if(masterRec==null)
			{
				masterRec = new ValidationRec();
			}
			StoredProcUtil.writeException(err,masterRec);
			masterRec.error = true;
			conn.rollback();
			printDebug(masterRec.errorStr);
		}
		finally
		{
            /* Close prepared statements used for selecting titles */
            closeTitleSelectStmts();
		}

		// Runs on both the success path and the error path. Closing the connection here is why
		// main opens a new one before every call, and why the title statements are released in the
		// finally block first.
		conn.commit();
		conn.close();
		// The BLOB output is skipped in DEBUG runs, where no stored procedure context exists to
		// receive it.
		if(!DEBUG)
		{
			// A new BLOB is created rather than writing into the argument, and setObjectInBlob
			// stores masterRec in it.
			validationRec = Lob.newBlob();
			StoredProcUtil.setObjectInBlob(validationRec, masterRec);
			// Hands the BLOB back through the third procedure parameter, which is the position of
			// validationRec in the signature.
			this.set(3, validationRec);
		}
		printDebug("Validation complete!");
	}

	/**
	 * Folds one coreq's record into the master. publishable becomes the AND of both records, so
	 * once any object is unpublishable the master stays unpublishable. Usages and failures are
	 * added when they are not already present. Coreq indicators new to the master are both added
	 * and pushed on their stack, which keeps validate's loop finite. Fields other than these, such
	 * as error and errorStr, are not combined.
	 */
	private void mergeValidationRec(
		ValidationRec masterRec,
		ValidationRec anotherRec,
		Stack actionCoreqStack,
		Stack questionCoreqStack,
		Stack symptomCoreqStack)
	{
		// Combine the publishable flag
		masterRec.publishable = masterRec.publishable && anotherRec.publishable;

		/*
		 * Add all the usage information in anotherRec to the master usageVec
		 * if it does not already exist there
		 */
		int masterIndex;
		for(int i=0; i<anotherRec.usageVec.size(); i++)
		{
			UsageRec anotherUR = (UsageRec) anotherRec.usageVec.elementAt(i);
			// indexOf uses UsageRec.equals, so duplicates are detected by whatever equality that
			// class defines.
			masterIndex = masterRec.usageVec.indexOf(anotherUR);

			if(masterIndex==-1)
			{
				// Element does not exist, so add it
				masterRec.usageVec.addElement(anotherUR);
			}
			else
			{
				/*
				 * Element already exists so set the isError of the
				 * combined UsageRec to be the logical AND of the two isError
				 * fields
				 */
				UsageRec masterUR =
					(UsageRec) masterRec.usageVec.elementAt(masterIndex);
				// A shared usage stays marked as an error only if both records say so. Example:
				// master true and another false gives false; both true keeps true.
				masterUR.isError = masterUR.isError && anotherUR.isError;
			}
		}

		/*
		 * Add all the failures in anotherRec to the master failureVec
		 * if they do not already exist there
		 */
		for(int i=0; i<anotherRec.failureVec.size(); i++)
		{
			FailureRec anotherFR = (FailureRec) anotherRec.failureVec.elementAt(i);
			// Uses the same equals-based lookup as for usages, but a duplicate failure is simply
			// dropped and nothing is combined.
			masterIndex = masterRec.failureVec.indexOf(anotherFR);

			if(masterIndex==-1)
			{
				// Element does not exist, so add it
				masterRec.failureVec.addElement(anotherFR);
			}
		}


		/*
		 * Add all the actionCoreqs in anotherRec to the master actionCoreqVec
		 * if they do not already exist there
		 */
		for(int i=0; i<anotherRec.actionCoreqVec.size(); i++)
		{
			Integer coreqInd =
				((Integer)anotherRec.actionCoreqVec.elementAt(i));
			// Integer.equals compares values, so the same indicator found by different validators
			// matches here.
			masterIndex = masterRec.actionCoreqVec.indexOf(coreqInd);
			// The push happens only on first insertion. An indicator already in the master vector,
			// including one still waiting on the stack, is not queued again.
			if(masterIndex==-1)
			{
				// Value does not exist, so add it
				masterRec.actionCoreqVec.addElement(coreqInd);
				// and add to stack for future processing
				actionCoreqStack.push(coreqInd);
			}
		}

		/*
		 * Add all the questionCoreqs in anotherRec to the master questionCoreqVec
		 * if they do not already exist there
		 */
		for(int i=0; i<anotherRec.questionCoreqVec.size(); i++)
		{
			// Follows the same insert-then-push rule as for action coreqs.
			Integer coreqInd =
				((Integer)anotherRec.questionCoreqVec.elementAt(i));
			masterIndex = masterRec.questionCoreqVec.indexOf(coreqInd);
			if(masterIndex==-1)
			{
				// Value does not exist, so add it
				masterRec.questionCoreqVec.addElement(coreqInd);
				// and add to stack for future processing
				questionCoreqStack.push(coreqInd);
			}
		}

		/*
		 * Add all the symptomCoreqs in anotherRec to the master symptomCoreqVec
		 * if they do not already exist there
		 */
		for(int i=0; i<anotherRec.symptomCoreqVec.size(); i++)
		{
			// Follows the same insert-then-push rule for symptom coreqs; symptoms are the kind
			// most validators report.
			Integer coreqInd =
				((Integer)anotherRec.symptomCoreqVec.elementAt(i));
			masterIndex = masterRec.symptomCoreqVec.indexOf(coreqInd);
			if(masterIndex==-1)
			{
				// Value does not exist, so add it
				masterRec.symptomCoreqVec.addElement(coreqInd);
				// and add to stack for future processing
				symptomCoreqStack.push(coreqInd);
			}
		}
	}

	/*
	 * This method calls the appropriate validate method based on the objectType
	 */
	private ValidationRec validateObject(
		int objectType,
		int objectInd)
		throws Exception
	{
		// Dispatches the top-level object by type. LINK and LINKGROUP can be validated only
		// through this path. An unknown type throws, and validate turns that into an error record.
		ValidationRec retRec;

		switch(objectType)
		{
			case ACTION:
				retRec = validateAction(objectInd);
				break;

			case QUESTION:
				retRec = validateQuestion(objectInd);
				break;

			case SYMPTOM:
				retRec = validateSymptom(objectInd);
				break;

			case LINK:
				retRec = validateLink(objectInd);
				break;

			case LINKGROUP:
				retRec = validateLinkGroup(objectInd);
				break;

			default:
				throw new Exception("Invalid objectType " + objectType);
		}
		return(retRec);
	}

	/**
	 * Checks a draft action. It reads the action's draft row, then lists every symptom that uses
	 * it, first from the active node and preanswer tables and then from open draft symptoms. The
	 * active tables are checked only when the draft has an active counterpart. Each open draft
	 * symptom found is also returned as a symptom coreq.
	 */
	private ValidationRec validateAction(int draftActionInd)
		throws SQLException
	{
		ValidationRec vRec = new ValidationRec();
		// One Statement is reused for every query below. Each ResultSet is closed before the next
		// executeQuery replaces it, and the Statement is closed in finally.
		Statement stmt = conn.createStatement();
		try
		{
			boolean actionPublishable = true;

			printDebug("Getting activeActionInd for "+draftActionInd+"...");
			// FOR FETCH ONLY declares the cursor read-only. The draft row supplies the active
			// indicator, the archived and lock flags, and the user name used in a lock failure.
			ResultSet rs = stmt.executeQuery(
				"SELECT activeActionInd, archived, maintLock, dbUser "
				+"FROM oadraft.action "
				+"WHERE actionInd="+draftActionInd+" "
				+"FOR FETCH ONLY");
			// A missing draft row is reported in the record with error set, and no usage lookups
			// run.
			if(!rs.next())
			{
				rs.close();
				printDebug("Indicator not found!!");
				vRec.error = true;
				vRec.errorStr = "Indicator "+draftActionInd+" was not found";
				return(vRec);
			}
			// getInt returns 0 for a SQL NULL, so 0 here means the draft has no active
			// counterpart, and the active-table checks below are skipped.
			int activeActionInd = rs.getInt(1);
			// archived and maintLock are read as strings and turned into booleans by
			// DatabaseUtil.booleanFromDB.
			boolean archived = DatabaseUtil.booleanFromDB(rs.getString(2));
			boolean maintLock = DatabaseUtil.booleanFromDB(rs.getString(3));
			// A maintenance lock makes the action unpublishable on its own. It also adds a failure
			// carrying the dbUser stored on the row.
			if(maintLock)
			{
				printDebug("MAINTLOCK is set");
				actionPublishable = false;
				FailureRec fr = new FailureRec(draftActionInd, (short) 800, (short) 919, false);
				// trim removes surrounding blanks from the stored user name before it goes into
				// the failure.
				fr.dbUser = rs.getString(4).trim();
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Active usages exist only for an action that has an active indicator, so this query
			// needs a nonzero activeActionInd.
			if(activeActionInd!=0)
			{
				printDebug("Checking active symptom nodes...");
				rs = stmt.executeQuery(
					"SELECT DISTINCT symptomInd FROM oa.node "
					+"WHERE     actionInd="+activeActionInd+" "
					+"AND       nodeType=0 "
					+"ORDER BY  symptomInd "
					+"FOR FETCH ONLY");
				while(rs.next())
				{
					// A usage blocks publishing only when the draft is archived; otherwise it is
					// just reported.
					if(archived)
					{
						actionPublishable = false;
					}
					int symptomInd = rs.getInt(1);
					// The fourth argument is true for usages found in the active oa tables and
					// false for draft ones, and the fifth carries the archived flag. The two short
					// codes are passed through unchanged.
					UsageRec ur = new UsageRec(symptomInd,
						(short) 802,
						(short) 503,
						true,
						archived);
					ur.title = readDefaultTitle(SELECT_SYMPTOM_TITLE, symptomInd);
					vRec.usageVec.addElement(ur);
				}
				rs.close();
			}

			// Draft nodes may refer to this action by its active indicator or by its draft
			// indicator, hence the OR below. stopDate IS NULL keeps only symptoms whose draft is
			// still open.
			printDebug("Checking open draft symptom nodes...");
			/*
			 * Get all the open draft symptoms which link to this action
			 * as a node
			 */
			rs = stmt.executeQuery(
				"SELECT DISTINCT s.symptomInd "
				+"FROM   oadraft.node n, oadraft.symptom s "
				+"WHERE  (n.activeActionInd="+activeActionInd+" "
				+"OR      n.draftActionInd="+draftActionInd+")"
				+"AND    n.nodeType=0 "
				+"AND    n.symptomInd=s.symptomInd "
				+"AND    s.stopDate IS NULL "
				+"ORDER BY symptomInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					actionPublishable = false;
				}
				int draftSymptomInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftSymptomInd,
					(short) 802,
					(short) 503,
					false,
					archived);
				ur.title = readDefaultTitle(SELECT_DRAFT_SYMPTOM_TITLE, draftSymptomInd);
				vRec.usageVec.addElement(ur);
				// Open draft symptoms that use this action must be validated too, so each one is
				// returned as a symptom coreq for validate's loop.
				vRec.symptomCoreqVec.addElement(new Integer(draftSymptomInd));
			}
			rs.close();

			// Follows the same pattern for preanswers: active edge preanswers on this action are
			// traced through edge and edgeGroup to the symptom that owns them.
			if(activeActionInd!=0)
			{
				printDebug("Checking active symptom preanswers...");
				rs = stmt.executeQuery(
					"SELECT DISTINCT g.symptomInd "
					+"FROM   oa.edgePreanswer p, "
					+"       oa.edge e, "
					+"       oa.edgeGroup g "
					+"WHERE  p.actionInd="+activeActionInd+" "
					+"AND    p.preanswerType=1 "
					+"AND    p.edgeInd=e.edgeInd "
					+"AND    e.edgeGroupInd=g.edgeGroupInd "
					+"ORDER BY symptomInd "
					+"FOR FETCH ONLY");
				while(rs.next())
				{
					if(archived)
					{
						actionPublishable = false;
					}
					int symptomInd = rs.getInt(1);
					UsageRec ur = new UsageRec(symptomInd,
						(short) 802,
						(short) 506,
						true,
						archived);
					ur.title = readDefaultTitle(SELECT_SYMPTOM_TITLE, symptomInd);
					vRec.usageVec.addElement(ur);
				}
				rs.close();
			}

			printDebug("Checking open draft symptom preanswers...");
			// Draft form of the preanswer check. It matches by either indicator, keeps only open
			// symptoms, and queues each one as a coreq, like the node query.
			rs = stmt.executeQuery(
				"SELECT DISTINCT s.symptomInd "
				+"FROM   oadraft.edgePreanswer p, "
				+"       oadraft.edge e, "
				+"       oadraft.edgeGroup g, "
				+"       oadraft.symptom s "
				+"WHERE  (p.activeActionInd="+activeActionInd+" "
				+"OR     p.draftActionInd="+draftActionInd+")"
				+"AND    p.preanswerType=1 "
				+"AND    p.edgeInd=e.edgeInd "
				+"AND    e.edgeGroupInd=g.edgeGroupInd "
				+"AND    s.symptomInd=g.symptomInd "
				+"AND    s.stopDate IS NULL "
				+"ORDER BY symptomInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					actionPublishable = false;
				}
				int draftSymptomInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftSymptomInd,
					(short) 802,
					(short) 506,
					false,
					archived);
				ur.title = readDefaultTitle(SELECT_DRAFT_SYMPTOM_TITLE, draftSymptomInd);
				vRec.usageVec.addElement(ur);
				vRec.symptomCoreqVec.addElement(new Integer(draftSymptomInd));
			}
			rs.close();

			// publishable reflects only the lock and the archived-and-used rule. Failures and
			// usages travel separately in the record.
			vRec.publishable = actionPublishable;
			return(vRec);
		}
		finally
		{
			stmt.close();
		}
	}

	/**
	 * Checks a draft question. It runs the lock and usage checks that actions get over nodes, edge
	 * unanswers and edge preanswers, each in active and draft form. It then adds failures for
	 * active symptoms that use the question but have no open draft, and consults the condition
	 * tables and deleted answers. Open draft symptoms found are returned as symptom coreqs.
	 */
	private ValidationRec validateQuestion(int draftQuestionInd)
		throws SQLException
	{
		ValidationRec vRec = new ValidationRec();
		Statement stmt = conn.createStatement();
		try
		{
			boolean questionPublishable = true;

			printDebug("Getting activeQuestionInd for "+draftQuestionInd+"...");
			ResultSet rs = stmt.executeQuery(
				"SELECT activeQuestionInd, archived, maintLock, dbUser "
				+"FROM oadraft.question "
				+"WHERE questionInd="+draftQuestionInd+" "
				+"FOR FETCH ONLY");
			if(!rs.next())
			{
				rs.close();
				printDebug("Indicator not found!!");
				vRec.error = true;
				vRec.errorStr =
					"Indicator "+draftQuestionInd+" was not found";
				return(vRec);
			}
			int activeQuestionInd = rs.getInt(1);
			boolean archived = DatabaseUtil.booleanFromDB(rs.getString(2));
			boolean maintLock = DatabaseUtil.booleanFromDB(rs.getString(3));
			if(maintLock)
			{
				printDebug("MAINTLOCK is set");
				questionPublishable = false;
				FailureRec fr = new FailureRec(draftQuestionInd, (short) 801, (short) 919, false);
				fr.dbUser = rs.getString(4).trim();
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// These active checks need the question's active indicator and are skipped when it is
			// 0.
			if(activeQuestionInd!=0)
			{
				printDebug("Checking active symptom nodes...");
				rs = stmt.executeQuery(
					"SELECT DISTINCT symptomInd FROM oa.node "
					+"WHERE     questionInd="+activeQuestionInd+" "
					+"AND       nodeType=1 "
					+"ORDER BY  symptomInd "
					+"FOR FETCH ONLY");
				while(rs.next())
				{
					if(archived)
					{
						questionPublishable = false;
					}
					int symptomInd = rs.getInt(1);
					UsageRec ur = new UsageRec(symptomInd,
						(short) 802,
						(short) 503,
						true,
						archived);
					ur.title = readDefaultTitle(SELECT_SYMPTOM_TITLE, symptomInd);
					vRec.usageVec.addElement(ur);
				}
				rs.close();
			}

			// Same OR on active or draft indicator as in validateAction, here against question
			// nodes.
			printDebug("Checking open draft symptom nodes...");
			/*
			 * Get all the open draft symptoms which link to this question
			 * as a node
			 */
			rs = stmt.executeQuery(
				"SELECT DISTINCT s.symptomInd "
				+"FROM   oadraft.node n, oadraft.symptom s "
				+"WHERE  (n.activeQuestionInd="+activeQuestionInd+" "
				+"OR      n.draftQuestionInd="+draftQuestionInd+")"
				+"AND    n.nodeType=1 "
				+"AND    n.symptomInd=s.symptomInd "
				+"AND    s.stopDate IS NULL "
				+"ORDER BY symptomInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int draftSymptomInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftSymptomInd,
					(short) 802,
					(short) 503,
					false,
					archived);
				ur.title = readDefaultTitle(SELECT_DRAFT_SYMPTOM_TITLE, draftSymptomInd);
				vRec.usageVec.addElement(ur);
				vRec.symptomCoreqVec.addElement(new Integer(draftSymptomInd));
			}
			rs.close();

			// Edge unanswers are looked up by the question indicator itself, whereas the edge
			// preanswers further down go through the question's answers.
			if(activeQuestionInd!=0)
			{
				printDebug("Checking active symptom edgeunanswers...");
				rs = stmt.executeQuery(
					"SELECT DISTINCT g.symptomInd "
					+"FROM   oa.edgePreanswer p, "
					+"       oa.edge e, "
					+"       oa.edgeGroup g "
					+"WHERE  p.questionInd="+activeQuestionInd+" "
					+"AND    p.preanswerType=2 "
					+"AND    p.edgeInd=e.edgeInd "
					+"AND    e.edgeGroupInd=g.edgeGroupInd "
					+"ORDER BY symptomInd "
					+"FOR FETCH ONLY");
				while(rs.next())
				{
					if(archived)
					{
						questionPublishable = false;
					}
					int symptomInd = rs.getInt(1);
					UsageRec ur = new UsageRec(symptomInd,
						(short) 802,
						(short) 505,
						true,
						archived);
					ur.title = readDefaultTitle(SELECT_SYMPTOM_TITLE, symptomInd);
					vRec.usageVec.addElement(ur);
				}
				rs.close();
			}

			printDebug("Checking open draft symptom edgeunanswers...");
			// Draft unanswers match by either question indicator and add open draft symptoms as
			// coreqs.
			rs = stmt.executeQuery(
				"SELECT DISTINCT s.symptomInd "
				+"FROM   oadraft.edgePreanswer p, "
				+"       oadraft.edge e, "
				+"       oadraft.edgeGroup g, "
				+"       oadraft.symptom s "
				+"WHERE  (p.activeQuestionInd="+activeQuestionInd+" "
				+"OR     p.draftQuestionInd="+draftQuestionInd+")"
				+"AND    p.preanswerType=2 "
				+"AND    p.edgeInd=e.edgeInd "
				+"AND    e.edgeGroupInd=g.edgeGroupInd "
				+"AND    s.symptomInd=g.symptomInd "
				+"AND    s.stopDate IS NULL "
				+"ORDER BY symptomInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int draftSymptomInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftSymptomInd,
					(short) 802,
					(short) 505,
					false,
					archived);
				ur.title =
					readDefaultTitle(SELECT_DRAFT_SYMPTOM_TITLE, draftSymptomInd);
				vRec.usageVec.addElement(ur);
				vRec.symptomCoreqVec.addElement(new Integer(draftSymptomInd));
			}
			rs.close();

			if(activeQuestionInd!=0)
			{
				printDebug("Checking active symptom edgepreanswers...");
				// Preanswers point at answers, not questions, so this query joins through
				// oa.answer to find preanswers on any answer of the active question.
				rs = stmt.executeQuery(
					"SELECT DISTINCT g.symptomInd "
					+"FROM   oa.edgePreanswer p, "
					+"       oa.edge e, "
					+"       oa.edgeGroup g, "
					+"       oa.question q, "
					+"       oa.answer a "
					+"WHERE  q.questionInd="+activeQuestionInd+" "
					+"AND    a.questionInd=q.questionInd "
					+"AND    p.answerInd=a.answerInd "
					+"AND    p.preanswerType=0 "
					+"AND    p.edgeInd=e.edgeInd "
					+"AND    e.edgeGroupInd=g.edgeGroupInd "
					+"ORDER BY symptomInd "
					+"FOR FETCH ONLY");
				while(rs.next())
				{
					if(archived)
					{
						questionPublishable = false;
					}
					int symptomInd = rs.getInt(1);
					UsageRec ur = new UsageRec(symptomInd,
						(short) 802,
						(short) 504,
						true,
						archived);
					ur.title = readDefaultTitle(SELECT_SYMPTOM_TITLE, symptomInd);
					vRec.usageVec.addElement(ur);
				}
				rs.close();
			}

			printDebug("Checking open draft symptom edgepreanswers...");
			// A draft preanswer can be reached in two ways: through an answer of the active
			// question via activeAnswerInd, or through an answer of the draft question via
			// draftAnswerInd. Rows from either path must pass the remaining joins and the
			// open-symptom filter.
			rs = stmt.executeQuery(
				"SELECT DISTINCT sd.symptomInd "
				+"FROM   oadraft.edgePreanswer pd, "
				+"       oadraft.edge ed, "
				+"       oadraft.edgeGroup gd, "
				+"       oadraft.symptom sd, "
				+"       oadraft.question qd, "
				+"       oadraft.answer ad, "
				+"       oa.question q, "
				+"       oa.answer a "
				+"WHERE (" 
				+"       (q.questionInd="+activeQuestionInd+" "
				+"        AND a.questionInd=q.questionInd "
				+"        AND pd.activeAnswerInd=a.answerInd"
				+"       )"
				+"       OR "
				+"       ("
				+"        qd.questionInd="+draftQuestionInd+" "
				+"        AND ad.questionInd=qd.questionInd "
				+"        AND pd.draftAnswerInd=ad.answerInd"
				+"       )"
				+"      )"
				+"AND    pd.preanswerType=0 "
				+"AND    pd.edgeInd=ed.edgeInd "
				+"AND    ed.edgeGroupInd=gd.edgeGroupInd "
				+"AND    sd.symptomInd=gd.symptomInd "
				+"AND    sd.stopDate IS NULL "
				+"ORDER BY symptomInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int draftSymptomInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftSymptomInd,
					(short) 802,
					(short) 504,
					false,
					archived);
				ur.title =
					readDefaultTitle(SELECT_DRAFT_SYMPTOM_TITLE, draftSymptomInd);
				vRec.usageVec.addElement(ur);
				vRec.symptomCoreqVec.addElement(new Integer(draftSymptomInd));
			}
			rs.close();

			// && short-circuits, so when the question is already unpublishable,
			// checkConditionTablesForQuestion is not called and its usage rows are not added to
			// vRec. Swapping the operands would change which usages get reported.
			if(activeQuestionInd!=0)
			{
				questionPublishable = questionPublishable
					&& checkConditionTablesForQuestion(
						activeQuestionInd,
						archived,
						vRec);

			}

			if(activeQuestionInd!=0)
			{
				printDebug("Checking for symptoms without an open draft...");
				// Finds active symptoms that place this question on a node but have no open draft
				// symptom whose draft node refers to the active question and whose
				// activeSymptomInd is set. Example: active symptoms 1 and 2 use the question, and
				// only 1 has such an open draft, so 2 is reported.
				rs = stmt.executeQuery(
					"SELECT DISTINCT symptomInd "
					+"FROM oa.node "
					+"WHERE questionInd="+activeQuestionInd+" "
					+"AND nodeType=1 "
					+"AND symptomInd NOT IN ("
					+"SELECT DISTINCT s.activeSymptomInd "
					+"FROM oadraft.node n, oadraft.symptom s "
					+"WHERE n.activeQuestionInd="+activeQuestionInd+" "
					+"AND n.nodeType=1 "
					+"AND n.symptomInd=s.symptomInd "
					+"AND s.stopDate IS NULL "
					+"AND s.activeSymptomInd IS NOT NULL"
					+")"
					+"ORDER BY symptomInd "
					+"FOR FETCH ONLY");
				while(rs.next())
				{
					// Unlike the usage checks, this failure blocks publishing whether or not the
					// draft is archived.
					questionPublishable = false;
					int symptomInd = rs.getInt(1);
					FailureRec fr = new FailureRec(symptomInd, (short) 802, (short) 906, false);
					fr.title = readDefaultTitle(SELECT_SYMPTOM_TITLE, symptomInd);
					vRec.failureVec.addElement(fr);
				}
				rs.close();
			}


			if(activeQuestionInd!=0)
			{
				// Also short-circuited, so deleted answers are checked, and their failures
				// recorded, only while the question is still publishable.
				questionPublishable = questionPublishable
					&& checkDeletedAnswers(
						activeQuestionInd,
						draftQuestionInd,
						vRec);
			}

			vRec.publishable = questionPublishable;
			return(vRec);
		}
		finally
		{
			stmt.close();
		}
	}

	/**
	 * Checks a draft symptom. Publishing is blocked only by a maintenance lock or by an archived
	 * draft that is still used. The rest of the method gathers corequisites: the open draft
	 * questions, actions and symptoms that this symptom's draft nodes and edges refer to, so
	 * validate can check them as well.
	 */
	private ValidationRec validateSymptom(int draftSymptomInd)
		throws SQLException
	{
		ValidationRec vRec = new ValidationRec();
		Statement stmt = conn.createStatement();
		try
		{
			boolean symptomPublishable = true;

			printDebug("Getting activeSymptomInd for "+draftSymptomInd+"...");
			ResultSet rs = stmt.executeQuery(
				"SELECT activeSymptomInd, archived, maintLock, dbUser "
				+"FROM oadraft.symptom "
				+"WHERE symptomInd="+draftSymptomInd+" "
				+"FOR FETCH ONLY");
			if(!rs.next())
			{
				rs.close();
				printDebug("Indicator not found!!");
				vRec.error = true;
				vRec.errorStr = "Indicator "+draftSymptomInd+" was not found";
				return(vRec);
			}
			int activeSymptomInd = rs.getInt(1);
			boolean archived = DatabaseUtil.booleanFromDB(rs.getString(2));
			boolean maintLock = DatabaseUtil.booleanFromDB(rs.getString(3));
			if(maintLock)
			{
				printDebug("MAINTLOCK is set");
				symptomPublishable = false;
				FailureRec fr = new FailureRec(draftSymptomInd, (short) 802, (short) 919, false);
				fr.dbUser = rs.getString(4).trim();
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// The active node lookup runs only when the draft has an active indicator.
			if(activeSymptomInd!=0)
			{
				printDebug("Checking active symptom nodes...");
				rs = stmt.executeQuery(
					"SELECT DISTINCT symptomInd FROM oa.node "
					+"WHERE symptomInd="+activeSymptomInd+" "
					+"AND nodeType=2 "
					+"ORDER BY symptomInd "
					+"FOR FETCH ONLY");
				while(rs.next())
				{
					if(archived)
					{
						symptomPublishable = false;
					}
					int symptomInd = rs.getInt(1);
					UsageRec ur = new UsageRec(symptomInd,
						(short) 802,
						(short) 503,
						true,
						archived);
					ur.title = readDefaultTitle(SELECT_SYMPTOM_TITLE, symptomInd);
					vRec.usageVec.addElement(ur);
				}
				rs.close();
			}

			printDebug("Checking open draft symptom nodes...");
			// Draft symptoms whose nodes point at this symptom, by active or draft indicator,
			// count as usages and become symptom coreqs.
			rs = stmt.executeQuery(
				"SELECT DISTINCT s.symptomInd "
				+"FROM   oadraft.node n, oadraft.symptom s "
				+"WHERE  (n.activeSymptomInd="+activeSymptomInd+" "
				+"OR      n.draftSymptomInd="+draftSymptomInd+")"
				+"AND    n.nodeType=2 "
				+"AND    n.symptomInd=s.symptomInd "
				+"AND    s.stopDate IS NULL "
				+"ORDER BY s.symptomInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					symptomPublishable = false;
				}
				// Named draftSymptomInd2 because Java does not allow a local variable to reuse the
				// name of the parameter, which the later queries still need.
				int draftSymptomInd2 = rs.getInt(1);
				UsageRec ur = new UsageRec(draftSymptomInd2,
					(short) 802,
					(short) 503,
					false,
					archived);
				ur.title = readDefaultTitle(SELECT_DRAFT_SYMPTOM_TITLE, draftSymptomInd2);
				vRec.usageVec.addElement(ur);
				vRec.symptomCoreqVec.addElement(new Integer(draftSymptomInd2));
			}
			rs.close();

			printDebug("Checking for question nodes with an open draft...");
			// A node can refer to a question by its active indicator or by its draft indicator.
			// Each arm of the OR joins to the draft question row matching that reference, and only
			// rows with stopDate NULL count.
			rs = stmt.executeQuery(
				"SELECT DISTINCT qd.questionInd "
				+"FROM   oadraft.node n, oadraft.question qd "
				+"WHERE  n.symptomInd="+draftSymptomInd+" "
				+"AND    n.nodeType=1 "
				+"AND    ("
				+        "(n.activeQuestionInd IS NOT NULL AND"
				+         " qd.activeQuestionInd=n.activeQuestionInd)"
				+" OR    "
				+        "(n.draftQuestionInd IS NOT NULL AND"
				+         " qd.questionInd=n.draftQuestionInd)"
				+       ")"
				+"AND    qd.stopDate IS NULL "
				+"ORDER BY qd.questionInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				// These rows add question coreqs only and leave symptomPublishable unchanged.
				vRec.questionCoreqVec.addElement(new Integer(rs.getInt(1)));
			}
			rs.close();


			// Edge unanswers in this symptom's edge groups that reference an open draft question
			// also make that question a coreq.
			printDebug("Checking for edgeunanswer for unpublised questions...");
			/*
			 * Lookup edgeunanswer records in this draft symptom which
			 * reference open draft questions
			 */
			rs = stmt.executeQuery(
				"SELECT DISTINCT q.questionInd "
				+"FROM   oadraft.edgePreanswer p, "
				+"       oadraft.edge e, "
				+"       oadraft.edgeGroup g, "
				+"       oadraft.question q "
				+"WHERE  p.preanswerType=2 "
				+"AND    ("
				+        " (p.activeQuestionInd IS NOT NULL AND"
				+         " q.activeQuestionInd=p.activeQuestionInd)"
				+" OR    "
				+        "(p.draftQuestionInd IS NOT NULL AND"
				+         " q.questionInd=p.draftQuestionInd)"
				+"       )"
				+"AND    q.stopDate IS NULL "
				+"AND    p.edgeInd=e.edgeInd "
				+"AND    e.edgeGroupInd=g.edgeGroupInd "
				+"AND    g.symptomInd="+draftSymptomInd+" "
				+"ORDER BY q.questionInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				vRec.questionCoreqVec.addElement(new Integer(rs.getInt(1)));
			}
			rs.close();

			// Action nodes use the same active-or-draft matching, and each open draft action found
			// becomes an action coreq.
			printDebug("Checking for action nodes which were never published...");
			rs = stmt.executeQuery(
				"SELECT DISTINCT a.actionInd "
				+"FROM   oadraft.node n, oadraft.action a "
				+"WHERE  n.symptomInd="+draftSymptomInd+" "
				+"AND    n.nodeType=0 "
				+"AND    ("
				+        "(n.activeActionInd IS NOT NULL AND"
				+         " a.activeActionInd=n.activeActionInd)"
				+" OR    "
				+        "(n.draftActionInd IS NOT NULL AND"
				+         " a.actionInd=n.draftActionInd)"
				+       ")"
				+"AND    a.stopDate IS NULL "
				+"ORDER BY a.actionInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				vRec.actionCoreqVec.addElement(new Integer(rs.getInt(1)));
			}
			rs.close();

			// Action preanswers inside this symptom's edges add their open draft actions as
			// coreqs.
			printDebug("Checking for edgealist for unpublished actions...");
			rs = stmt.executeQuery(
				"SELECT DISTINCT a.actionInd "
				+"FROM   oadraft.edgePreanswer p, "
				+"       oadraft.edge e, "
				+"       oadraft.edgeGroup g, "
				+"       oadraft.action a "
				+"WHERE  p.preanswerType=1 "
				+"AND    ("
				+        "(p.activeActionInd IS NOT NULL AND"
				+         " a.activeActionInd=p.activeActionInd)"
				+" OR    "
				+        "(p.draftActionInd IS NOT NULL AND"
				+         " a.actionInd=p.draftActionInd)"
				+       ")"
				+"AND    a.stopDate IS NULL "
				+"AND    p.edgeInd=e.edgeInd "
				+"AND    e.edgeGroupInd=g.edgeGroupInd "
				+"AND    g.symptomInd="+draftSymptomInd+" "
				+"ORDER BY a.actionInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				vRec.actionCoreqVec.addElement(new Integer(rs.getInt(1)));
			}
			rs.close();


			// Symptom nodes inside this symptom add the open draft symptoms they point to as
			// coreqs.
			printDebug("Checking for symptom nodes which were never published...");
			rs = stmt.executeQuery(
				"SELECT DISTINCT s.symptomInd "
				+"FROM   oadraft.node n, oadraft.symptom s "
				+"WHERE  n.symptomInd="+draftSymptomInd+" "
				+"AND    n.nodeType=2 "
				+"AND    ("
				+        "(n.activeSymptomInd IS NOT NULL AND"
				+         " s.activeSymptomInd=n.activeSymptomInd)"
				+" OR    "
				+        "(n.draftSymptomInd IS NOT NULL AND"
				+         " s.symptomInd=n.draftSymptomInd)"
				+       ")"
				+"AND    s.stopDate IS NULL "
				+"ORDER BY s.symptomInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				vRec.symptomCoreqVec.addElement(new Integer(rs.getInt(1)));
			}
			rs.close();

			printDebug("Checking for edgepreanswer for unpublished answers...");
			// Preanswers that name an answer make that answer's question a coreq, provided its
			// draft question is open. answerInd is selected, but only the question indicator is
			// kept.
			rs = stmt.executeQuery(
				"SELECT DISTINCT a.questionInd, a.answerInd "
				+"FROM   oadraft.edgePreanswer p, "
				+"       oadraft.edge e, "
				+"       oadraft.edgeGroup g, "
				+"       oadraft.answer a, "
				+"       oadraft.question q "
				+"WHERE  p.preanswerType=0 "
				+"AND    ("
				+        "(p.activeAnswerInd IS NOT NULL AND"
				+         " a.activeAnswerInd=p.activeAnswerInd)"
				+" OR    "
				+        "(p.draftAnswerInd IS NOT NULL AND"
				+         " a.answerInd=p.draftAnswerInd)"
				+       ")"
				+"AND    a.questionInd=q.questionInd "
				+"AND    q.stopDate IS NULL "
				+"AND    p.edgeInd=e.edgeInd "
				+"AND    e.edgeGroupInd=g.edgeGroupInd "
				+"AND    g.symptomInd="+draftSymptomInd+" "
				+"ORDER BY a.questionInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				vRec.questionCoreqVec.addElement(new Integer(rs.getInt(1)));
			}
			rs.close();


			vRec.publishable = symptomPublishable;
			return(vRec);
		}
		finally
		{
			stmt.close();
		}
	}

	/**
	 * Checks a draft link. Usages are the actions, questions and link groups that reference the
	 * link's active indicator, both in the active tables and in open drafts, and each usage blocks
	 * publishing only when the draft is archived. This validator adds no coreqs.
	 */
	private ValidationRec validateLink(int draftLinkInd)
		throws SQLException
	{
		ValidationRec vRec = new ValidationRec();
		Statement stmt = conn.createStatement();
		try
		{
			boolean linkPublishable = true;

			printDebug("Getting activeLinkInd for "+draftLinkInd+"...");
			// The draft row comes from oadraft.link and has the same four columns as the other
			// validators read.
			ResultSet rs = stmt.executeQuery(
				"SELECT activeLinkInd, archived, maintLock, dbUser "
				+"FROM oadraft.link "
				+"WHERE linkInd="+draftLinkInd+" "
				+"FOR FETCH ONLY");
			if(!rs.next())
			{
				rs.close();
				printDebug("Indicator not found!!");
				vRec.error = true;
				vRec.errorStr =
					"Indicator "+draftLinkInd+" was not found";
				return(vRec);
			}
			int activeLinkInd = rs.getInt(1);
			boolean archived = DatabaseUtil.booleanFromDB(rs.getString(2));
			boolean maintLock = DatabaseUtil.booleanFromDB(rs.getString(3));
			if(maintLock)
			{
				printDebug("MAINTLOCK is set");
				linkPublishable = false;
				FailureRec fr = new FailureRec(draftLinkInd, (short) 804, (short) 919, false);
				fr.dbUser = rs.getString(4).trim();
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			if(!maintLock && (activeLinkInd==0 || !archived))
			{
				printDebug("Link is publishable!!");
				linkPublishable = true;
			}

			printDebug("Checking active action links...");
			// Every usage query keys on activeLinkInd, including the oadraft ones. When the column
			// is NULL, getInt gave 0 and the queries run with 0.
			rs = stmt.executeQuery(
				"SELECT actionInd "
				+"FROM oa.actionLink "
				+"WHERE linkInd="+activeLinkInd+" "
				+"ORDER BY actionInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					linkPublishable = false;
				}
				int actionInd = rs.getInt(1);
				// The two short codes differ per referencing table and are copied into the usage
				// as given.
				UsageRec ur = new UsageRec(actionInd,
					(short) 800,
					(short) 500,
					true,
					archived);
				ur.title = readDefaultTitle(SELECT_ACTION_TITLE, actionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			printDebug("Checking active question links...");
			rs = stmt.executeQuery(
				"SELECT questionInd "
				+"FROM oa.questionLink "
				+"WHERE linkInd="+activeLinkInd+" "
				+"ORDER BY questionInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					linkPublishable = false;
				}
				int questionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(questionInd,
					(short) 801,
					(short) 501,
					true,
					archived);
				ur.title = readDefaultTitle(SELECT_QUESTION_TITLE, questionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Link groups that contain the active link are reported as usages, with titles from
			// SELECT_LINKGROUP_TITLE.
			printDebug("Checking active linkgroup links...");
			rs = stmt.executeQuery(
				"SELECT linkGroupInd "
				+"FROM oa.linkGroupLinks "
				+"WHERE linkInd="+activeLinkInd+" "
				+"ORDER BY linkGroupInd "
				+"FOR FETCH ONLY");

			while(rs.next())
			{
				if(archived)
				{
					linkPublishable = false;
				}
				int linkGroupInd = rs.getInt(1);
				UsageRec ur = new UsageRec(linkGroupInd,
					(short) 803,
					(short) 502,
					true,
					archived);
				ur.title = readDefaultTitle(SELECT_LINKGROUP_TITLE, linkGroupInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			printDebug("Checking draft action links...");
			// A draft reference counts only while the referencing draft action is open, that is,
			// while its stopDate is NULL.
			rs = stmt.executeQuery(
				"SELECT al.actionInd "
				+"FROM   oadraft.actionLink al, oadraft.action a "
				+"WHERE  al.linkInd="+activeLinkInd+" "
				+"AND    al.actionInd=a.actionInd "
				+"AND    a.stopDate IS NULL "
				+"ORDER BY actionInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					linkPublishable = false;
				}
				int draftActionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftActionInd,
					(short) 800,
					(short) 500,
					false,
					archived);
				ur.title =
					readDefaultTitle(SELECT_DRAFT_ACTION_TITLE, draftActionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			printDebug("Checking draft question links...");
			rs = stmt.executeQuery(
				"SELECT ql.questionInd "
				+"FROM oadraft.questionLink ql, oadraft.question q "
				+"WHERE ql.linkInd="+activeLinkInd+" "
				+"AND ql.questionInd=q.questionInd "
				+"AND q.stopDate IS NULL "
				+"ORDER BY questionInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					linkPublishable = false;
				}
				int draftQuestionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftQuestionInd,
					(short) 801,
					(short) 501,
					false,
					archived);
				ur.title =
					readDefaultTitle(SELECT_DRAFT_QUESTION_TITLE, draftQuestionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Draft link groups use SELECT_DRAFT_LINKGROUP_TITLE, which has a single parameter;
			// readDefaultTitle allows for that.
			printDebug("Checking draft linkgroup links...");
			rs = stmt.executeQuery(
				"SELECT lg.linkGroupInd "
				+"FROM oadraft.linkGroupLinks lgl, oadraft.linkGroup lg "
				+"WHERE lgl.linkInd="+activeLinkInd+" "
				+"AND lgl.linkGroupInd=lg.linkGroupInd "
				+"AND lg.stopDate IS NULL "
				+"ORDER BY linkGroupInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					linkPublishable = false;
				}
				int draftLinkGroupInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftLinkGroupInd,
					(short) 803,
					(short) 502,
					false,
					archived);
				ur.title =
					readDefaultTitle(SELECT_DRAFT_LINKGROUP_TITLE, draftLinkGroupInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			vRec.publishable = linkPublishable;
			return(vRec);
		}
		finally
		{
			stmt.close();
		}
	}

	/**
	 * Checks a draft link group the same way validateLink checks a link, over action and question
	 * references to the group's active indicator. Link groups are not looked up as users of
	 * another link group.
	 */
	private ValidationRec validateLinkGroup(int draftLinkGroupInd)
		throws SQLException
	{
		ValidationRec vRec = new ValidationRec();
		Statement stmt = conn.createStatement();
		try
		{
			boolean linkGroupPublishable = true;

			printDebug("Getting activeLinkGroupInd for "+draftLinkGroupInd+"...");
			ResultSet rs = stmt.executeQuery(
				"SELECT activeLinkGroupInd, archived, maintLock, dbUser "
				+"FROM oadraft.linkGroup "
				+"WHERE linkGroupInd="+draftLinkGroupInd+" "
				+"FOR FETCH ONLY");
			if(!rs.next())
			{
				rs.close();
				printDebug("Indicator not found!!");
				vRec.error = true;
				vRec.errorStr =
					"Indicator "+draftLinkGroupInd+" was not found";
				return(vRec);
			}
			int activeLinkGroupInd = rs.getInt(1);
			boolean archived = DatabaseUtil.booleanFromDB(rs.getString(2));
			boolean maintLock = DatabaseUtil.booleanFromDB(rs.getString(3));
			if(maintLock)
			{
				printDebug("MAINTLOCK is set");
				linkGroupPublishable = false;
				FailureRec fr = new FailureRec(draftLinkGroupInd, (short) 803, (short) 919, false);
				fr.dbUser = rs.getString(4).trim();
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			if(!maintLock && (activeLinkGroupInd==0 || !archived))
			{
				printDebug("LinkGroup is publishable!!");
				linkGroupPublishable = true;
			}

			printDebug("Checking active action links...");
			rs = stmt.executeQuery(
				"SELECT actionInd "
				+"FROM oa.actionLink "
				+"WHERE linkGroupInd="+activeLinkGroupInd+" "
				+"ORDER BY actionInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					linkGroupPublishable = false;
				}
				int actionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(actionInd,
					(short) 800,
					(short) 500,
					true,
					archived);
				ur.title = readDefaultTitle(SELECT_ACTION_TITLE, actionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			printDebug("Checking active question links...");
			rs = stmt.executeQuery(
				"SELECT questionInd "
				+"FROM oa.questionLink "
				+"WHERE linkGroupInd="+activeLinkGroupInd+" "
				+"ORDER BY questionInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					linkGroupPublishable = false;
				}
				int questionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(questionInd,
					(short) 801,
					(short) 501,
					true,
					archived);
				ur.title = readDefaultTitle(SELECT_QUESTION_TITLE, questionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Draft action and question references are counted only for open drafts, as in
			// validateLink.
			printDebug("Checking draft action links...");
			rs = stmt.executeQuery(
				"SELECT al.actionInd "
				+"FROM   oadraft.actionLink al, oadraft.action a "
				+"WHERE  al.linkGroupInd="+activeLinkGroupInd+" "
				+"AND    al.actionInd=a.actionInd "
				+"AND    a.stopDate IS NULL "
				+"ORDER BY actionInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					linkGroupPublishable = false;
				}
				int draftActionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftActionInd,
					(short) 800,
					(short) 500,
					false,
					archived);
				ur.title =
					readDefaultTitle(SELECT_DRAFT_ACTION_TITLE, draftActionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			printDebug("Checking draft question links...");
			rs = stmt.executeQuery(
				"SELECT ql.questionInd "
				+"FROM oadraft.questionLink ql, oadraft.question q "
				+"WHERE ql.linkGroupInd="+activeLinkGroupInd+" "
				+"AND ql.questionInd=q.questionInd "
				+"AND q.stopDate IS NULL "
				+"ORDER BY questionInd "
				+"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					linkGroupPublishable = false;
				}
				int draftQuestionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftQuestionInd,
					(short) 801,
					(short) 501,
					false,
					archived);
				ur.title =
					readDefaultTitle(SELECT_DRAFT_QUESTION_TITLE, draftQuestionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			vRec.publishable = linkGroupPublishable;
			return(vRec);
		}
		finally
		{
			stmt.close();
		}
	}

	/**
	 * CheckConditionTablesForQuestion
	 *
	 * This method checks if the question is used in any condition tables.
	 */
	private boolean checkConditionTablesForQuestion(int activeQuestionInd,
													boolean archived,
													ValidationRec vRec)
		throws SQLException
	{
		// Looks up every condition table that refers to the active question, first in the active
		// schema and then in open drafts, and adds one usage per referencing object to vRec. The
		// returned flag is false only when the question is archived and at least one such usage
		// exists. vRec is changed even when true is returned.
		Statement stmt = conn.createStatement();
		ResultSet rs = null;
		boolean questionPublishable = true;

		printDebug("Checking condition tables for question...");
		try
		{
			/*******************************************
			 * Check active condition tables first
			 *******************************************/

			// First check actionAddInfoCond
			rs = stmt.executeQuery("SELECT DISTINCT ai.actionInd "
								   +"FROM   oa.actionAddInfo ai, "
								   +       "oa.actionInfoCond aic "
								   +"WHERE  aic.questionInd="+activeQuestionInd+" "
								   +"AND    aic.actionAddInfoInd=ai.actionAddInfoInd "
								   +"ORDER BY ai.actionInd "
								   +"FOR FETCH ONLY");
			// Each condition check has one shape: find objects whose condition rows name the
			// question, record them as usages with a check-specific code, and lower the flag if
			// the question is archived.
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int actionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(actionInd,
										   (short) 800,
										   (short) 507,
										   true,
										   archived);
				ur.title = readDefaultTitle(SELECT_ACTION_TITLE, actionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check actionLinkCond
			rs = stmt.executeQuery("SELECT DISTINCT al.actionInd "
								   +"FROM   oa.actionLink al, "
								   +       "oa.actionLinkCond alc "
								   +"WHERE  alc.questionInd="+activeQuestionInd+" "
								   +"AND    alc.actionLinkInd=al.actionLinkInd "
								   +"ORDER BY al.actionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int actionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(actionInd,
										   (short) 800,
										   (short) 508,
										   true,
										   archived);
				ur.title = readDefaultTitle(SELECT_ACTION_TITLE, actionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check actionTitleCond
			rs = stmt.executeQuery("SELECT DISTINCT at.actionInd "
								   +"FROM   oa.actionTitle at, "
								   +       "oa.actionTitleCond atc "
								   +"WHERE  atc.questionInd="+activeQuestionInd+" "
								   +"AND    atc.actionTitleInd=at.actionTitleInd "
								   +"ORDER BY at.actionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int actionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(actionInd,
										   (short) 800,
										   (short) 509,
										   true,
										   archived);
				ur.title = readDefaultTitle(SELECT_ACTION_TITLE, actionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check questionAddInfoCond
			rs = stmt.executeQuery("SELECT DISTINCT qi.questionInd "
								   +"FROM   oa.questionAddInfo qi, "
								   +       "oa.questionInfoCond qic "
								   +"WHERE  qic.questionInd="+activeQuestionInd+" "
								   +"AND    qic.questionAddInfoInd=qi.questionAddInfoInd "
								   +"ORDER BY qi.questionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int questionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(questionInd,
										   (short) 801,
										   (short) 510,
										   true,
										   archived);
				ur.title = readDefaultTitle(SELECT_QUESTION_TITLE, questionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check questionLinkCond
			rs = stmt.executeQuery("SELECT DISTINCT ql.questionInd "
								   +"FROM   oa.questionLink ql, "
								   +       "oa.questionLinkCond qlc "
								   +"WHERE  qlc.questionInd="+activeQuestionInd+" "
								   +"AND    qlc.questionLinkInd=ql.questionLinkInd "
								   +"ORDER BY ql.questionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int questionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(questionInd,
										   (short) 801,
										   (short) 511,
										   true,
										   archived);
				ur.title = readDefaultTitle(SELECT_QUESTION_TITLE, questionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check questionTitleCond
			rs = stmt.executeQuery("SELECT DISTINCT qt.questionInd "
								   +"FROM   oa.questionTitle qt, "
								   +       "oa.questionTitleCond qtc "
								   +"WHERE  qtc.questionInd="+activeQuestionInd+" "
								   +"AND    qtc.questionTitleInd=qt.questionTitleInd "
								   +"ORDER BY qt.questionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int questionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(questionInd,
										   (short) 801,
										   (short) 512,
										   true,
										   archived);
				ur.title = readDefaultTitle(SELECT_QUESTION_TITLE, questionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check answerCond
			rs = stmt.executeQuery("SELECT DISTINCT n.questionInd, n.answerInd "
								   +"FROM   oa.answer n, "
								   +       "oa.answerCond nc "
								   +"WHERE  nc.questionInd="+activeQuestionInd+" "
								   +"AND    nc.parentAnswerInd=n.answerInd "
								   +"ORDER BY n.questionInd, n.answerInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int questionInd = rs.getInt(1);
				int answerInd = rs.getInt(2);
				// Answer-level conditions use the six-argument constructor, so the usage also
				// carries the answer indicator, and both the question title and the answer title
				// are filled in.
				UsageRec ur = new UsageRec(questionInd,
										   (short) 801,
										   (short) 513,
										   true,
										   archived,
										   answerInd);
				ur.title = readDefaultTitle(SELECT_QUESTION_TITLE, questionInd);
				ur.answerTitle = readDefaultTitle(SELECT_ANSWER_TITLE, answerInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check answerTitleCond
			rs = stmt.executeQuery("SELECT DISTINCT n.questionInd, n.answerInd "
								   +"FROM   oa.answer n, "
								   +       "oa.answerTitle nt, "
								   +       "oa.answerTitleCond ntc "
								   +"WHERE  ntc.questionInd="+activeQuestionInd+" "
								   +"AND    ntc.answerTitleInd=nt.answerTitleInd "
								   +"AND    nt.answerInd=n.answerInd "
								   +"ORDER BY n.questionInd, n.answerInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int questionInd = rs.getInt(1);
				int answerInd = rs.getInt(2);
				UsageRec ur = new UsageRec(questionInd,
										   (short) 801,
										   (short) 514,
										   true,
										   archived,
										   answerInd);
				ur.title = readDefaultTitle(SELECT_QUESTION_TITLE, questionInd);
				ur.answerTitle = readDefaultTitle(SELECT_ANSWER_TITLE, answerInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check answerConclCond
			rs = stmt.executeQuery("SELECT DISTINCT n.questionInd, n.answerInd "
								   +"FROM   oa.answer n, "
								   +       "oa.answerConclCond ncc "
								   +"WHERE  ncc.questionInd="+activeQuestionInd+" "
								   +"AND    ncc.fromAnswerInd=n.answerInd "
								   +"ORDER BY n.questionInd, n.answerInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int questionInd = rs.getInt(1);
				int answerInd = rs.getInt(2);
				UsageRec ur = new UsageRec(questionInd,
										   (short) 801,
										   (short) 515,
										   true,
										   archived,
										   answerInd);
				ur.title = readDefaultTitle(SELECT_QUESTION_TITLE, questionInd);
				ur.answerTitle = readDefaultTitle(SELECT_ANSWER_TITLE, answerInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check edgeCond
			rs = stmt.executeQuery("SELECT DISTINCT g.symptomInd "
								   +"FROM   oa.edgeGroup g, "
								   +       "oa.edge e, "
								   +       "oa.edgeCond ec "
								   +"WHERE  ec.questionInd="+activeQuestionInd+" "
								   +"AND    ec.edgeInd=e.edgeInd "
								   +"AND    e.edgeGroupInd=g.edgeGroupInd "
								   +"ORDER BY g.symptomInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int symptomInd = rs.getInt(1);
				UsageRec ur = new UsageRec(symptomInd,
										   (short) 802,
										   (short) 516,
										   true,
										   archived);
				ur.title = readDefaultTitle(SELECT_SYMPTOM_TITLE, symptomInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			/*******************************************
			 * Check draft condition tables now
			 *******************************************/
			// First check actionAddInfoCond
			rs = stmt.executeQuery("SELECT DISTINCT ai.actionInd "
								   +"FROM   oadraft.actionAddInfo ai, "
								   +       "oadraft.actionInfoCond aic, "
								   +       "oadraft.action a "
								   +"WHERE  aic.questionInd="+activeQuestionInd+" "
								   +"AND    aic.actionAddInfoInd=ai.actionAddInfoInd "
								   +"AND    ai.actionInd=a.actionInd "
								   +"AND    a.stopDate IS NULL "
								   +"ORDER BY ai.actionInd "
								   +"FOR FETCH ONLY");
			// The draft checks add an open-draft filter, so the owning draft object must have a
			// NULL stopDate. Usages here pass false as the fourth argument and use the draft title
			// statements.
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int draftActionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftActionInd,
										   (short) 800,
										   (short) 507,
										   false,
										   archived);
				ur.title = readDefaultTitle(SELECT_DRAFT_ACTION_TITLE, draftActionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check actionLinkCond
			rs = stmt.executeQuery("SELECT DISTINCT al.actionInd "
								   +"FROM   oadraft.actionLink al, "
								   +       "oadraft.actionLinkCond alc, "
								   +       "oadraft.action a "
								   +"WHERE  alc.questionInd="+activeQuestionInd+" "
								   +"AND    alc.actionLinkInd=al.actionLinkInd "
								   +"AND    al.actionInd=a.actionInd "
								   +"AND    a.stopDate IS NULL "
								   +"ORDER BY al.actionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int draftActionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftActionInd,
										   (short) 800,
										   (short) 508,
										   false,
										   archived);
				ur.title = readDefaultTitle(SELECT_DRAFT_ACTION_TITLE, draftActionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check actionTitleCond
			rs = stmt.executeQuery("SELECT DISTINCT at.actionInd "
								   +"FROM   oadraft.actionTitle at, "
								   +       "oadraft.actionTitleCond atc, "
								   +       "oadraft.action a "
								   +"WHERE  atc.questionInd="+activeQuestionInd+" "
								   +"AND    atc.actionTitleInd=at.actionTitleInd "
								   +"AND    at.actionInd=a.actionInd "
								   +"AND    a.stopDate IS NULL "
								   +"ORDER BY at.actionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int draftActionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftActionInd,
										   (short) 800,
										   (short) 509,
										   false,
										   archived);
				ur.title = readDefaultTitle(SELECT_DRAFT_ACTION_TITLE, draftActionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check questionAddInfoCond
			rs = stmt.executeQuery("SELECT DISTINCT qi.questionInd "
								   +"FROM   oadraft.questionAddInfo qi, "
								   +       "oadraft.questionInfoCond qic, "
								   +       "oadraft.question q "
								   +"WHERE  qic.questionInd="+activeQuestionInd+" "
								   +"AND    qic.questionAddInfoInd=qi.questionAddInfoInd "
								   +"AND    qi.questionInd=q.questionInd "
								   +"AND    q.stopDate IS NULL "
								   +"ORDER BY qi.questionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int draftQuestionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftQuestionInd,
										   (short) 801,
										   (short) 510,
										   false,
										   archived);
				ur.title = readDefaultTitle(SELECT_DRAFT_QUESTION_TITLE, draftQuestionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check questionLinkCond
			rs = stmt.executeQuery("SELECT DISTINCT ql.questionInd "
								   +"FROM   oadraft.questionLink ql, "
								   +       "oadraft.questionLinkCond qlc, "
								   +       "oadraft.question q "
								   +"WHERE  qlc.questionInd="+activeQuestionInd+" "
								   +"AND    qlc.questionLinkInd=ql.questionLinkInd "
								   +"AND    ql.questionInd=q.questionInd "
								   +"AND    q.stopDate IS NULL "
								   +"ORDER BY ql.questionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int draftQuestionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftQuestionInd,
										   (short) 801,
										   (short) 511,
										   false,
										   archived);
				ur.title = readDefaultTitle(SELECT_DRAFT_QUESTION_TITLE, draftQuestionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check questionTitleCond
			rs = stmt.executeQuery("SELECT DISTINCT qt.questionInd "
								   +"FROM   oadraft.questionTitle qt, "
								   +       "oadraft.questionTitleCond qtc, "
								   +       "oadraft.question q "
								   +"WHERE  qtc.questionInd="+activeQuestionInd+" "
								   +"AND    qtc.questionTitleInd=qt.questionTitleInd "
								   +"AND    qt.questionInd=q.questionInd "
								   +"AND    q.stopDate IS NULL "
								   +"ORDER BY qt.questionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int draftQuestionInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftQuestionInd,
										   (short) 801,
										   (short) 512,
										   false,
										   archived);
				ur.title = readDefaultTitle(SELECT_DRAFT_QUESTION_TITLE, draftQuestionInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check answerCond
			rs = stmt.executeQuery("SELECT DISTINCT q.questionInd, n.answerInd "
								   +"FROM   oadraft.answer n, "
								   +       "oadraft.answerCond nc, "
								   +       "oadraft.question q "
								   +"WHERE  nc.questionInd="+activeQuestionInd+" "
								   +"AND    nc.parentAnswerInd=n.answerInd "
								   +"AND    n.questionInd=q.questionInd "
								   +"AND    q.stopDate IS NULL "
								   +"ORDER BY q.questionInd, n.answerInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int draftQuestionInd = rs.getInt(1);
				int draftAnswerInd = rs.getInt(2);
				UsageRec ur = new UsageRec(draftQuestionInd,
										   (short) 801,
										   (short) 513,
										   false,
										   archived,
										   draftAnswerInd);
				ur.title = readDefaultTitle(SELECT_DRAFT_QUESTION_TITLE, draftQuestionInd);
				// Draft answer titles come from oadraft.answerTitle through
				// SELECT_DRAFT_ANSWER_TITLE.
				ur.answerTitle = readDefaultTitle(SELECT_DRAFT_ANSWER_TITLE, draftAnswerInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check answerTitleCond
			rs = stmt.executeQuery("SELECT DISTINCT q.questionInd, n.answerInd "
								   +"FROM   oadraft.answer n, "
								   +       "oadraft.answerTitle nt, "
								   + " oadraft.answerTitleCond ntc, "
								   +       "oadraft.question q "
								   +"WHERE  ntc.questionInd="+activeQuestionInd+" "
								   +"AND    ntc.answerTitleInd=nt.answerTitleInd "
								   +"AND    nt.answerInd=n.answerInd "
								   +"AND    n.questionInd=q.questionInd "
								   +"AND    q.stopDate IS NULL "
								   +"ORDER BY q.questionInd, n.answerInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int draftQuestionInd = rs.getInt(1);
				int draftAnswerInd = rs.getInt(2);
				UsageRec ur = new UsageRec(draftQuestionInd,
										   (short) 801,
										   (short) 514,
										   false,
										   archived,
										   draftAnswerInd);
				ur.title = readDefaultTitle(SELECT_DRAFT_QUESTION_TITLE, draftQuestionInd);
				ur.answerTitle = readDefaultTitle(SELECT_DRAFT_ANSWER_TITLE, draftAnswerInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check answerConclCond
			rs = stmt.executeQuery("SELECT DISTINCT q.questionInd, n.answerInd "
								   +"FROM   oadraft.answer n, "
								   +       "oadraft.answerConclCond ncc, "
								   +       "oadraft.question q "
								   +"WHERE  ncc.questionInd="+activeQuestionInd+" "
								   +"AND    ncc.fromAnswerInd=n.answerInd "
								   +"AND    n.questionInd=q.questionInd "
								   +"AND    q.stopDate IS NULL "
								   +"ORDER BY q.questionInd, n.answerInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int draftQuestionInd = rs.getInt(1);
				int draftAnswerInd = rs.getInt(2);
				UsageRec ur = new UsageRec(draftQuestionInd,
										   (short) 801,
										   (short) 515,
										   false,
										   archived,
										   draftAnswerInd);
				ur.title = readDefaultTitle(SELECT_DRAFT_QUESTION_TITLE, draftQuestionInd);
				ur.answerTitle = readDefaultTitle(SELECT_DRAFT_ANSWER_TITLE, draftAnswerInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();

			// Next check edgeCond
			rs = stmt.executeQuery("SELECT DISTINCT s.symptomInd "
								   +"FROM   oadraft.edgeGroup g, "
								   +       "oadraft.edge e, "
								   +       "oadraft.edgeCond ec, "
								   +       "oadraft.symptom s "
								   +"WHERE  ec.questionInd="+activeQuestionInd+" "
								   +"AND    ec.edgeInd=e.edgeInd "
								   +"AND    e.edgeGroupInd=g.edgeGroupInd "
								   +"AND    g.symptomInd=s.symptomInd "
								   +"AND    s.stopDate IS NULL "
								   +"ORDER BY s.symptomInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				if(archived)
				{
					questionPublishable = false;
				}
				int draftSymptomInd = rs.getInt(1);
				UsageRec ur = new UsageRec(draftSymptomInd,
										   (short) 802,
										   (short) 516,
										   false,
										   archived);
				ur.title = readDefaultTitle(SELECT_DRAFT_SYMPTOM_TITLE, draftSymptomInd);
				vRec.usageVec.addElement(ur);
			}
			rs.close();
		}
		finally
		{
			stmt.close();
		}

		// Returned after the statement is closed, and validateQuestion ANDs it into its own flag.
		return(questionPublishable);
	}

	/**
	 * checkDeletedAnswers
	 *
	 * This method checks if any answers exist in the active question which have
	 * been deleted. The deleted answer must then be used in
	 * 1. ActionAddInfoConditions
	 * 2. ActionLinkConditions
	 * 3. ActionTitleConditions
	 * 4. QuestionAddInfoConditions
	 * 5. QuestionLinkConditions
	 * 6. QuestionTitleConditions
	 * 7. AnswerConditions
	 * 8. AnswerTitleConditions
	 * 9. AnswerConclusionConditions
	 * 10. EdgeConditions
	 *
	 * This method returns true if no used deleted answers where found.
	 */
	private boolean checkDeletedAnswers(int pActiveQuestionInd,
										int pDraftQuestionInd,
										ValidationRec vRec)
		throws SQLException
	{
		// Finds answers of the active question that have no draft counterpart, builds them into an
		// IN list, and runs each condition, edge and preanswer check against that list in both
		// schemas. Every hit is a failure and makes the question unpublishable whether or not it
		// is archived, unlike the usage checks. When no answer was deleted, it returns true before
		// any further query.
		Statement stmt = conn.createStatement();
		ResultSet rs = null;
		boolean questionPublishable = true;

		printDebug("Checking deleted answers...");
		try
		{
			/*******************************************
			 * Perform checks on the active objects
			 *******************************************/

			// Get the active answers that have been deleted
			rs = stmt.executeQuery("SELECT answerind "
								   +"FROM oa.answer "
								   +"WHERE questionInd="+pActiveQuestionInd+" "
								   +"AND answerInd NOT IN ("
								   +      "SELECT activeAnswerInd "
								   +      "FROM oadraft.answer "
								   +      "WHERE questionInd="+pDraftQuestionInd+" "
								   +      "AND activeAnswerInd IS NOT NULL"
								   +")");
			// sb stays null until the first deleted answer is seen. After that it holds "("
			// followed by each indicator and a comma.
			StringBuffer sb = null;
            boolean answersDeleted = false;
			// An answer counts as deleted when no answer of the draft question carries its
			// indicator in activeAnswerInd. Example: active answers 11, 12 and 13 with draft
			// answers pointing to 11 and 13 leave 12 as deleted.
			while(rs.next())
			{
				if(sb==null)
				{
                    answersDeleted = true;
					/*
                     * There is at least one deleted answer that may be
                     * referenced in the condition tables
                     */
                    sb = new StringBuffer();
					sb.append('(');
				}
                answersDeleted = true;
                sb.append(rs.getInt(1)).append(',');
			}
			rs.close();
            // Returning here also avoids building an empty IN list, since sb is non-null past this
            // point.
            if(!answersDeleted) {
                // There where no answers deleted
                printDebug("===> no deleted answers");
                return(true);
            }
			// Replaces the trailing comma with the closing parenthesis. Example: rows 11 and 12
			// give "(11,12," which becomes "(11,12)".
			sb.setCharAt(sb.length()-1, ')');
            // The trailing space separates the list from the AND that each query appends right
            // after it.
            sb.append(' ');
			String deletedAnswers = sb.toString();
			printDebug("deletedAnswers=\""+deletedAnswers+"\"");

			// First check actionAddInfoCond
			rs = stmt.executeQuery("SELECT DISTINCT ai.actionInd "
								   +"FROM   oa.actionAddInfo ai, "
								   +       "oa.actionInfoCond aic "
								   +"WHERE  aic.answerInd IN "+deletedAnswers
								   +"AND    aic.actionAddInfoInd=ai.actionAddInfoInd "
								   +"ORDER BY ai.actionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				// Any reference to a deleted answer is a failure, whether or not the question is
				// archived.
				questionPublishable = false;
				int actionInd = rs.getInt(1);
				// The fourth argument is true for objects in the active schema and false in the
				// draft section below. The short codes differ per table and match between the two
				// sections.
				FailureRec fr = new FailureRec(actionInd,
										   (short) 800,
										   (short) 907,
										   true);
				fr.title = readDefaultTitle(SELECT_ACTION_TITLE, actionInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check actionLinkCond
			rs = stmt.executeQuery("SELECT DISTINCT al.actionInd "
								   +"FROM   oa.actionLink al, "
								   +       "oa.actionLinkCond alc "
								   +"WHERE  alc.answerInd IN "+deletedAnswers
								   +"AND    alc.actionLinkInd=al.actionLinkInd "
								   +"ORDER BY al.actionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int actionInd = rs.getInt(1);
				FailureRec fr = new FailureRec(actionInd,
										   (short) 800,
										   (short) 908,
										   true);
				fr.title = readDefaultTitle(SELECT_ACTION_TITLE, actionInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check actionTitleCond
			rs = stmt.executeQuery("SELECT DISTINCT at.actionInd "
								   +"FROM   oa.actionTitle at, "
								   +       "oa.actionTitleCond atc "
								   +"WHERE  atc.answerInd IN "+deletedAnswers
								   +"AND    atc.actionTitleInd=at.actionTitleInd "
								   +"ORDER BY at.actionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int actionInd = rs.getInt(1);
				FailureRec fr = new FailureRec(actionInd,
										   (short) 800,
										   (short) 909,
										   true);
				fr.title = readDefaultTitle(SELECT_ACTION_TITLE, actionInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check questionAddInfoCond
			rs = stmt.executeQuery("SELECT DISTINCT qi.questionInd "
								   +"FROM   oa.questionAddInfo qi, "
								   +       "oa.questionInfoCond qic "
								   +"WHERE  qic.answerInd IN "+deletedAnswers
								   +"AND    qic.questionAddInfoInd=qi.questionAddInfoInd "
								   +"ORDER BY qi.questionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int questionInd = rs.getInt(1);
				FailureRec fr = new FailureRec(questionInd,
										   (short) 801,
										   (short) 910,
										   true);
				fr.title = readDefaultTitle(SELECT_QUESTION_TITLE, questionInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check questionLinkCond
			rs = stmt.executeQuery("SELECT DISTINCT ql.questionInd "
								   +"FROM   oa.questionLink ql, "
								   +       "oa.questionLinkCond qlc "
								   +"WHERE  qlc.answerInd IN "+deletedAnswers
								   +"AND    qlc.questionLinkInd=ql.questionLinkInd "
								   +"ORDER BY ql.questionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int questionInd = rs.getInt(1);
				FailureRec fr = new FailureRec(questionInd,
										   (short) 801,
										   (short) 911,
										   true);
				fr.title = readDefaultTitle(SELECT_QUESTION_TITLE, questionInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check questionTitleCond
			rs = stmt.executeQuery("SELECT DISTINCT qt.questionInd "
								   +"FROM   oa.questionTitle qt, "
								   +       "oa.questionTitleCond qtc "
								   +"WHERE  qtc.answerInd IN "+deletedAnswers
								   +"AND    qtc.questionTitleInd=qt.questionTitleInd "
								   +"ORDER BY qt.questionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int questionInd = rs.getInt(1);
				FailureRec fr = new FailureRec(questionInd,
										   (short) 801,
										   (short) 912,
										   true);
				fr.title = readDefaultTitle(SELECT_QUESTION_TITLE, questionInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check answerCond
			rs = stmt.executeQuery("SELECT DISTINCT n.questionInd, n.answerInd "
								   +"FROM   oa.answer n, "
								   +       "oa.answerCond nc "
								   +"WHERE  nc.answerInd IN "+deletedAnswers
								   +"AND    nc.parentAnswerInd=n.answerInd "
								   +"ORDER BY n.questionInd, n.answerInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int questionInd = rs.getInt(1);
				int answerInd = rs.getInt(2);
				// Answer-level failures also carry the answer indicator and its title, like the
				// answer-level usages in checkConditionTablesForQuestion.
				FailureRec fr = new FailureRec(questionInd,
										   (short) 801,
										   (short) 913,
										   true,
										   answerInd);
				fr.title = readDefaultTitle(SELECT_QUESTION_TITLE, questionInd);
				fr.answerTitle = readDefaultTitle(SELECT_ANSWER_TITLE, answerInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check answerTitleCond
			rs = stmt.executeQuery("SELECT DISTINCT n.questionInd, n.answerInd "
								   +"FROM   oa.answer n, "
								   +       "oa.answerTitle nt, "
								   +       "oa.answerTitleCond ntc "
								   +"WHERE  ntc.answerInd IN "+deletedAnswers
								   +"AND    ntc.answerTitleInd=nt.answerTitleInd "
								   +"AND    nt.answerInd=n.answerInd "
								   +"ORDER BY n.questionInd, n.answerInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int questionInd = rs.getInt(1);
				int answerInd = rs.getInt(2);
				FailureRec fr = new FailureRec(questionInd,
										   (short) 801,
										   (short) 914,
										   true,
										   answerInd);
				fr.title = readDefaultTitle(SELECT_QUESTION_TITLE, questionInd);
				fr.answerTitle = readDefaultTitle(SELECT_ANSWER_TITLE, answerInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check answerConclCond
			rs = stmt.executeQuery("SELECT DISTINCT n.questionInd, n.answerInd "
								   +"FROM   oa.answer n, "
								   +       "oa.answerConclCond ncc "
								   +"WHERE  ncc.answerInd IN "+deletedAnswers
								   +"AND    ncc.fromAnswerInd=n.answerInd "
								   +"ORDER BY n.questionInd, n.answerInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int questionInd = rs.getInt(1);
				int answerInd = rs.getInt(2);
				FailureRec fr = new FailureRec(questionInd,
										   (short) 801,
										   (short) 915,
										   true,
										   answerInd);
				fr.title = readDefaultTitle(SELECT_QUESTION_TITLE, questionInd);
				fr.answerTitle = readDefaultTitle(SELECT_ANSWER_TITLE, answerInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check edgeCond
			rs = stmt.executeQuery("SELECT DISTINCT g.symptomInd "
								   +"FROM   oa.edgeGroup g, "
								   +       "oa.edge e, "
								   +       "oa.edgeCond ec "
								   +"WHERE  ec.answerInd IN "+deletedAnswers
								   +"AND    ec.edgeInd=e.edgeInd "
								   +"AND    e.edgeGroupInd=g.edgeGroupInd "
								   +"ORDER BY g.symptomInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int symptomInd = rs.getInt(1);
				FailureRec fr = new FailureRec(symptomInd,
										   (short) 802,
										   (short) 916,
										   true);
				fr.title = readDefaultTitle(SELECT_SYMPTOM_TITLE, symptomInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Check edges which reference deleted answers
			rs = stmt.executeQuery("SELECT DISTINCT g.symptomInd "
								   +"FROM   oa.edgeGroup g, "
								   +       "oa.edge e "
								   +"WHERE  e.answerInd IN "+deletedAnswers
								   +"AND    e.edgeGroupInd=g.edgeGroupInd "
								   +"ORDER BY g.symptomInd "
								   +"FOR FETCH ONLY");
			// Edges can name an answer directly, so edge groups whose edges use a deleted answer
			// are reported too, beyond the edgeCond table.
			while(rs.next())
			{
				questionPublishable = false;
				int symptomInd = rs.getInt(1);
				FailureRec fr = new FailureRec(symptomInd,
										   (short) 802,
										   (short) 917,
										   true);
				fr.title = readDefaultTitle(SELECT_SYMPTOM_TITLE, symptomInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Check edgepreanswer
			rs = stmt.executeQuery("SELECT DISTINCT g.symptomInd "
								   +"FROM   oa.edgeGroup g, "
								   +       "oa.edge e, "
								   +       "oa.edgePreanswer ep "
								   +"WHERE  ep.answerInd IN "+deletedAnswers
								   +"AND    ep.preanswerType=0 "
								   +"AND    ep.edgeInd=e.edgeInd "
								   +"AND    e.edgeGroupInd=g.edgeGroupInd "
								   +"ORDER BY g.symptomInd "
								   +"FOR FETCH ONLY");
			// Only preanswers with preanswerType 0 are matched here, the same value
			// validateQuestion uses when tracing preanswers through answers.
			while(rs.next())
			{
				questionPublishable = false;
				int symptomInd = rs.getInt(1);
				FailureRec fr = new FailureRec(symptomInd,
										   (short) 802,
										   (short) 918,
										   true);
				fr.title = readDefaultTitle(SELECT_SYMPTOM_TITLE, symptomInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();


			/*******************************************
			 * Perform checks on the draft objects
			 *******************************************/

			// First check actionAddInfoCond
			rs = stmt.executeQuery("SELECT DISTINCT ai.actionInd "
								   +"FROM   oadraft.actionAddInfo ai, "
								   +       "oadraft.actionInfoCond aic, "
								   +       "oadraft.action a "
								   +"WHERE  aic.answerInd IN "+deletedAnswers
								   +"AND    aic.actionAddInfoInd=ai.actionAddInfoInd "
								   +"AND    ai.actionInd=a.actionInd "
								   +"AND    a.stopDate IS NULL "
								   +"ORDER BY ai.actionInd "
								   +"FOR FETCH ONLY");
			// The draft checks compare the same active answer indicators against the oadraft
			// tables. They also require the owning draft object to be open.
			while(rs.next())
			{
				questionPublishable = false;
				int draftActionInd = rs.getInt(1);
				FailureRec fr = new FailureRec(draftActionInd,
										   (short) 800,
										   (short) 907,
										   false);
				fr.title = readDefaultTitle(SELECT_DRAFT_ACTION_TITLE, draftActionInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check actionLinkCond
			rs = stmt.executeQuery("SELECT DISTINCT al.actionInd "
								   +"FROM   oadraft.actionLink al, "
								   +       "oadraft.actionLinkCond alc, "
								   +       "oadraft.action a "
								   +"WHERE  alc.answerInd IN "+deletedAnswers
								   +"AND    alc.actionLinkInd=al.actionLinkInd "
								   +"AND    al.actionInd=a.actionInd "
								   +"AND    a.stopDate IS NULL "
								   +"ORDER BY al.actionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int draftActionInd = rs.getInt(1);
				FailureRec fr = new FailureRec(draftActionInd,
										   (short) 800,
										   (short) 908,
										   false);
				fr.title = readDefaultTitle(SELECT_DRAFT_ACTION_TITLE, draftActionInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check actionTitleCond
			rs = stmt.executeQuery("SELECT DISTINCT at.actionInd "
								   +"FROM   oadraft.actionTitle at, "
								   +       "oadraft.actionTitleCond atc, "
								   +       "oadraft.action a "
								   +"WHERE  atc.answerInd IN "+deletedAnswers
								   +"AND    atc.actionTitleInd=at.actionTitleInd "
								   +"AND    at.actionInd=a.actionInd "
								   +"AND    a.stopDate IS NULL "
								   +"ORDER BY at.actionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int draftActionInd = rs.getInt(1);
				FailureRec fr = new FailureRec(draftActionInd,
										   (short) 800,
										   (short) 909,
										   false);
				fr.title = readDefaultTitle(SELECT_DRAFT_ACTION_TITLE, draftActionInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check questionAddInfoCond
			rs = stmt.executeQuery("SELECT DISTINCT qi.questionInd "
								   +"FROM   oadraft.questionAddInfo qi, "
								   +       "oadraft.questionInfoCond qic, "
								   +       "oadraft.question q "
								   +"WHERE  qic.answerInd IN "+deletedAnswers
								   +"AND    qic.questionAddInfoInd=qi.questionAddInfoInd "
								   +"AND    qi.questionInd=q.questionInd "
								   +"AND    q.stopDate IS NULL "
								   +"ORDER BY qi.questionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int draftQuestionInd = rs.getInt(1);
				FailureRec fr = new FailureRec(draftQuestionInd,
										   (short) 801,
										   (short) 910,
										   false);
				fr.title = readDefaultTitle(SELECT_DRAFT_QUESTION_TITLE, draftQuestionInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check questionLinkCond
			rs = stmt.executeQuery("SELECT DISTINCT ql.questionInd "
								   +"FROM   oadraft.questionLink ql, "
								   +       "oadraft.questionLinkCond qlc, "
								   +       "oadraft.question q "
								   +"WHERE  qlc.answerInd IN "+deletedAnswers
								   +"AND    qlc.questionLinkInd=ql.questionLinkInd "
								   +"AND    ql.questionInd=q.questionInd "
								   +"AND    q.stopDate IS NULL "
								   +"ORDER BY ql.questionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int draftQuestionInd = rs.getInt(1);
				FailureRec fr = new FailureRec(draftQuestionInd,
										   (short) 801,
										   (short) 911,
										   false);
				fr.title = readDefaultTitle(SELECT_DRAFT_QUESTION_TITLE, draftQuestionInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check questionTitleCond
			rs = stmt.executeQuery("SELECT DISTINCT qt.questionInd "
								   +"FROM   oadraft.questionTitle qt, "
								   +       "oadraft.questionTitleCond qtc, "
								   +       "oadraft.question q "
								   +"WHERE  qtc.answerInd IN "+deletedAnswers
								   +"AND    qtc.questionTitleInd=qt.questionTitleInd "
								   +"AND    qt.questionInd=q.questionInd "
								   +"AND    q.stopDate IS NULL "
								   +"ORDER BY qt.questionInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int draftQuestionInd = rs.getInt(1);
				FailureRec fr = new FailureRec(draftQuestionInd,
										   (short) 801,
										   (short) 912,
										   false);
				fr.title = readDefaultTitle(SELECT_DRAFT_QUESTION_TITLE, draftQuestionInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check answerCond
			rs = stmt.executeQuery("SELECT DISTINCT q.questionInd, n.answerInd "
								   +"FROM   oadraft.answer n, "
								   +       "oadraft.answerCond nc, "
								   +       "oadraft.question q "
								   +"WHERE  nc.answerInd IN "+deletedAnswers
								   +"AND    nc.parentAnswerInd=n.answerInd "
								   +"AND    n.questionInd=q.questionInd "
								   +"AND    q.stopDate IS NULL "
								   +"ORDER BY q.questionInd, n.answerInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int draftQuestionInd = rs.getInt(1);
				int draftAnswerInd = rs.getInt(2);
				FailureRec fr = new FailureRec(draftQuestionInd,
										   (short) 801,
										   (short) 913,
										   false,
										   draftAnswerInd);
				fr.title = readDefaultTitle(SELECT_DRAFT_QUESTION_TITLE, draftQuestionInd);
				fr.answerTitle = readDefaultTitle(SELECT_DRAFT_ANSWER_TITLE, draftAnswerInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check answerTitleCond
			rs = stmt.executeQuery("SELECT DISTINCT q.questionInd, n.answerInd "
								   +"FROM   oadraft.answer n, "
								   +       "oadraft.answerTitle nt, "
								   + " oadraft.answerTitleCond ntc, "
								   +       "oadraft.question q "
								   +"WHERE  ntc.answerInd IN "+deletedAnswers
								   +"AND    ntc.answerTitleInd=nt.answerTitleInd "
								   +"AND    nt.answerInd=n.answerInd "
								   +"AND    n.questionInd=q.questionInd "
								   +"AND    q.stopDate IS NULL "
								   +"ORDER BY q.questionInd, n.answerInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int draftQuestionInd = rs.getInt(1);
				int draftAnswerInd = rs.getInt(2);
				FailureRec fr = new FailureRec(draftQuestionInd,
										   (short) 801,
										   (short) 914,
										   false,
										   draftAnswerInd);
				fr.title = readDefaultTitle(SELECT_DRAFT_QUESTION_TITLE, draftQuestionInd);
				fr.answerTitle = readDefaultTitle(SELECT_DRAFT_ANSWER_TITLE, draftAnswerInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check answerConclCond
			rs = stmt.executeQuery("SELECT DISTINCT q.questionInd, n.answerInd "
								   +"FROM   oadraft.answer n, "
								   +       "oadraft.answerConclCond ncc, "
								   +       "oadraft.question q "
								   +"WHERE  ncc.answerInd IN "+deletedAnswers
								   +"AND    ncc.fromAnswerInd=n.answerInd "
								   +"AND    n.questionInd=q.questionInd "
								   +"AND    q.stopDate IS NULL "
								   +"ORDER BY q.questionInd, n.answerInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int draftQuestionInd = rs.getInt(1);
				int draftAnswerInd = rs.getInt(2);
				FailureRec fr = new FailureRec(draftQuestionInd,
										   (short) 801,
										   (short) 915,
										   false,
										   draftAnswerInd);
				fr.title = readDefaultTitle(SELECT_DRAFT_QUESTION_TITLE, draftQuestionInd);
				fr.answerTitle = readDefaultTitle(SELECT_DRAFT_ANSWER_TITLE, draftAnswerInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Next check edgeCond
			rs = stmt.executeQuery("SELECT DISTINCT s.symptomInd "
								   +"FROM   oadraft.edgeGroup g, "
								   +       "oadraft.edge e, "
								   +       "oadraft.edgeCond ec, "
								   +       "oadraft.symptom s "
								   +"WHERE  ec.answerInd IN "+deletedAnswers
								   +"AND    ec.edgeInd=e.edgeInd "
								   +"AND    e.edgeGroupInd=g.edgeGroupInd "
								   +"AND    g.symptomInd=s.symptomInd "
								   +"AND    s.stopDate IS NULL "
								   +"ORDER BY s.symptomInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int draftSymptomInd = rs.getInt(1);
				FailureRec fr = new FailureRec(draftSymptomInd,
										   (short) 802,
										   (short) 916,
										   false);
				fr.title = readDefaultTitle(SELECT_DRAFT_SYMPTOM_TITLE, draftSymptomInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Check edges which reference deleted answers
			rs = stmt.executeQuery("SELECT DISTINCT s.symptomInd "
								   +"FROM   oadraft.edgeGroup g, "
								   +       "oadraft.edge e, "
								   +       "oadraft.symptom s "
								   +"WHERE  e.activeAnswerInd IN "+deletedAnswers
								   +"AND    e.edgeGroupInd=g.edgeGroupInd "
								   +"AND    g.symptomInd=s.symptomInd "
								   +"AND    s.stopDate IS NULL "
								   +"ORDER BY s.symptomInd "
								   +"FOR FETCH ONLY");
			// In oadraft.edge and oadraft.edgePreanswer the comparison uses the activeAnswerInd
			// column rather than answerInd.
			while(rs.next())
			{
				questionPublishable = false;
				int draftSymptomInd = rs.getInt(1);
				FailureRec fr = new FailureRec(draftSymptomInd,
										   (short) 802,
										   (short) 917,
										   false);
				fr.title = readDefaultTitle(SELECT_DRAFT_SYMPTOM_TITLE, draftSymptomInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();

			// Check edgepreanswers
			rs = stmt.executeQuery("SELECT DISTINCT s.symptomInd "
								   +"FROM   oadraft.edgeGroup g, "
								   +       "oadraft.edge e, "
								   +       "oadraft.edgePreanswer ep, "
								   +       "oadraft.symptom s "
								   +"WHERE  ep.activeAnswerInd IN "+deletedAnswers
								   +"AND    ep.preanswerType=0 "
								   +"AND    ep.edgeInd=e.edgeInd "
								   +"AND    e.edgeGroupInd=g.edgeGroupInd "
								   +"AND    g.symptomInd=s.symptomInd "
								   +"AND    s.stopDate IS NULL "
								   +"ORDER BY s.symptomInd "
								   +"FOR FETCH ONLY");
			while(rs.next())
			{
				questionPublishable = false;
				int draftSymptomInd = rs.getInt(1);
				FailureRec fr = new FailureRec(draftSymptomInd,
										   (short) 802,
										   (short) 918,
										   false);
				fr.title = readDefaultTitle(SELECT_DRAFT_SYMPTOM_TITLE, draftSymptomInd);
				vRec.failureVec.addElement(fr);
			}
			rs.close();
		}
		finally
		{
			stmt.close();
		}

		// Still true here only if every query above returned no rows.
		return(questionPublishable);
	}


//////////////////////// TITLE SELECTION ///////////////////////////////////////

	private PreparedStatement[] pstmts = new PreparedStatement[SELECT_MAX];

	/**
	 * Each constant is both a kind of title query and an index into pstmts. Each pair gives the
	 * active (oa) and draft (oadraft) forms of the same lookup.
	 */
	private static final short SELECT_ACTION_TITLE = 0;
	private static final short SELECT_DRAFT_ACTION_TITLE = 1;

	private static final short SELECT_QUESTION_TITLE = 2;
	private static final short SELECT_DRAFT_QUESTION_TITLE = 3;

	private static final short SELECT_SYMPTOM_TITLE = 4;
	private static final short SELECT_DRAFT_SYMPTOM_TITLE = 5;

	private static final short SELECT_LINKGROUP_TITLE = 6;
	private static final short SELECT_DRAFT_LINKGROUP_TITLE = 7;

	private static final short SELECT_ANSWER_TITLE = 8;
	private static final short SELECT_DRAFT_ANSWER_TITLE = 9;

	/**
	 * Size of pstmts, one past the highest id. A new kind of title needs a new id below it and a
	 * matching case in prepareTitleSelectStmt.
	 */
	private static final short SELECT_MAX = 10;

	/**
	 * Prepares the title statement for id on conn and caches it in pstmts, leaving a slot that is
	 * already filled alone. The statement belongs to the current connection, so
	 * closeTitleSelectStmts must empty the cache before conn is closed or replaced.
	 */
	private void prepareTitleSelectStmt(short id)
		throws SQLException
	{
		String sql;
		switch(id)
		{
		 case SELECT_ACTION_TITLE:
			 // The indicator appears twice, in the outer filter and in the MAX subquery, so
			 // callers bind parameters 1 and 2 to the same value. Only titles at the highest
			 // sortOrder are returned, ordered by languageInd.
			 sql = "SELECT title "
				 +"FROM oa.actionTitle "
				 +"WHERE actionInd=? "
				 +"AND sortOrder=(SELECT MAX(sortOrder) "
				 +"FROM oa.actionTitle "
				 +"WHERE actionInd=?) "
				 +"ORDER BY languageInd "
				 +"FOR FETCH ONLY";
			 break;

		 case SELECT_DRAFT_ACTION_TITLE:
			 sql = "SELECT title "
				 +"FROM oadraft.actionTitle "
				 +"WHERE actionInd=? "
				 +"AND sortOrder=(SELECT MAX(sortOrder) "
				 +"FROM oadraft.actionTitle "
				 +"WHERE actionInd=?) "
				 +"ORDER BY languageInd "
				 +"FOR FETCH ONLY";
			 break;

		 case SELECT_QUESTION_TITLE:
			 sql = "SELECT title "
				 +"FROM oa.questionTitle "
				 +"WHERE questionInd=? "
				 +"AND sortOrder=(SELECT MAX(sortOrder) "
				 +"FROM oa.questionTitle "
				 +"WHERE questionInd=?) "
				 +"ORDER BY languageInd "
				 +"FOR FETCH ONLY";
			 break;

		 case SELECT_DRAFT_QUESTION_TITLE:
			 sql = "SELECT title "
				 +"FROM oadraft.questionTitle "
				 +"WHERE questionInd=? "
				 +"AND sortOrder=(SELECT MAX(sortOrder) "
				 +"FROM oadraft.questionTitle "
				 +"WHERE questionInd=?) "
				 +"ORDER BY languageInd "
				 +"FOR FETCH ONLY";
			 break;

		 case SELECT_SYMPTOM_TITLE:
			 sql = "SELECT title "
				 +"FROM oa.symptomTitle "
				 +"WHERE symptomInd=? "
				 +"AND sortOrder=(SELECT MAX(sortOrder) "
				 +"FROM oa.symptomTitle "
				 +"WHERE symptomInd=?) "
				 +"ORDER BY languageInd "
				 +"FOR FETCH ONLY";
			 break;

		 case SELECT_DRAFT_SYMPTOM_TITLE:
			 sql = "SELECT title "
				 +"FROM oadraft.symptomTitle "
				 +"WHERE symptomInd=? "
				 +"AND sortOrder=(SELECT MAX(sortOrder) "
				 +"FROM oadraft.symptomTitle "
				 +"WHERE symptomInd=?) "
				 +"ORDER BY languageInd "
				 +"FOR FETCH ONLY";
			 break;

		 case SELECT_LINKGROUP_TITLE:
			 // Link group titles have no sortOrder filter and only one parameter, which is why
			 // readDefaultTitle skips parameter 2 for these two ids.
			 sql = "SELECT title "
				 +"FROM oa.linkGroupTitle "
				 +"WHERE linkGroupInd=? "
				 +"ORDER BY languageInd "
				 +"FOR FETCH ONLY";
			 break;

		 case SELECT_DRAFT_LINKGROUP_TITLE:
			 sql = "SELECT title "
				 +"FROM oadraft.linkGroupTitle "
				 +"WHERE linkGroupInd=? "
				 +"ORDER BY languageInd "
				 +"FOR FETCH ONLY";
			 break;

		 case SELECT_ANSWER_TITLE:
			 sql = "SELECT title "
				 +"FROM oa.answerTitle "
				 +"WHERE answerInd=? "
				 +"AND sortOrder=(SELECT MAX(sortOrder) "
				 +"FROM oa.answerTitle "
				 +"WHERE answerInd=?) "
				 +"ORDER BY languageInd "
				 +"FOR FETCH ONLY";
			 break;

		 case SELECT_DRAFT_ANSWER_TITLE:
			 sql = "SELECT title "
				 +"FROM oadraft.answerTitle "
				 +"WHERE answerInd=? "
				 +"AND sortOrder=(SELECT MAX(sortOrder) "
				 +"FROM oadraft.answerTitle "
				 +"WHERE answerInd=?) "
				 +"ORDER BY languageInd "
				 +"FOR FETCH ONLY";
			 break;

		 // An unknown id leaves sql null, so nothing is prepared.
		 default:
			 sql = null;
		}

		if(sql!=null)
		{
			if(pstmts[id]==null)
			{
				pstmts[id] = conn.prepareStatement(sql);
			}
		}
	}

	/**
	 * Called from validate's finally block, so the statements are released before the connection
	 * is committed and closed. Close errors are ignored so every slot is still visited.
	 */
	private void closeTitleSelectStmts()
	{
		for(int i=0; i<SELECT_MAX; i++)
		{
			if(pstmts[i]!=null)
			{
				try
				{
					pstmts[i].close();
					// Clearing the slot makes the next readDefaultTitle prepare again on the
					// connection current at that time, which main's repeated calls depend on.
					pstmts[i] = null;
				}
				catch(SQLException e)
				{
					;	// Ignore it
				}
			}
		}
	}

	/**
	 * Returns the first title row for objectInd using the cached statement for id, preparing it on
	 * first use. Example: action 42 has titles (sortOrder 1, language 1), (sortOrder 2, language
	 * 3) and (sortOrder 2, language 2). The subquery picks sortOrder 2, the rows are ordered by
	 * languageInd, and the language 2 title is returned. With no matching row the result is "N/A".
	 */
	private String readDefaultTitle(short id, int objectInd)
		throws SQLException
	{
		if(pstmts[id]==null)
		{
			prepareTitleSelectStmt(id);
		}
		pstmts[id].setInt(1, objectInd);
		// The two link group queries have a single placeholder, so setting parameter 2 on them
		// would fail.
		if(id!=SELECT_LINKGROUP_TITLE
		   && id!=SELECT_DRAFT_LINKGROUP_TITLE)
		{
			pstmts[id].setInt(2, objectInd);
		}
		// Repeated lookups reuse one PreparedStatement with new bindings, and each ResultSet is
		// closed before the title is returned.
		ResultSet rs = pstmts[id].executeQuery();
		String title;
		if(rs.next())
		{
			title = rs.getString(1);
		}
		else
		{
			title = "N/A";
		}
		rs.close();
		return(title);
	}

	/**
	 * Set only by main. When true, validate uses the connection main assigned and skips the BLOB
	 * output, and printDebug writes progress to standard output.
	 */
	private static boolean DEBUG = false;
	/**
	 * Command-line harness that runs validate for several object types, each time on a freshly
	 * opened connection, and prints the total elapsed time.
	 */
	public static void main(String args[]) throws Exception {
		DEBUG = true;
		String database = "OATEST";
		String userid = "quest";
		String password = "<password>";
		String url = "jdbc:db2:"+database;
		OAValidate validateSP = new OAValidate();
		// Loads the JDBC driver class so that DriverManager can resolve the jdbc:db2 URL.
		Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
		System.out.println();
		long start = System.currentTimeMillis();
		// validate closes conn when it finishes, so each call gets a new connection, assigned
		// directly to the private field.
		validateSP.conn = DriverManager.getConnection(url,userid,password);
			// The second argument is the objectType constant: 103 is LINK here, and later calls
			// use LINKGROUP, ACTION, SYMPTOM and QUESTION.
			validateSP.validate(50203568,103,null);
		System.out.println();
		validateSP.conn = DriverManager.getConnection(url,userid,password);
			validateSP.validate(28476510,104,null);
		System.out.println();
		validateSP.conn = DriverManager.getConnection(url,userid,password);
			validateSP.validate(331480002,100,null);
		System.out.println();
		validateSP.conn = DriverManager.getConnection(url,userid,password);
			validateSP.validate(332565492,100,null);
		System.out.println();
		validateSP.conn = DriverManager.getConnection(url,userid,password);
			validateSP.validate(115219904,102,null);
		System.out.println();
		validateSP.conn = DriverManager.getConnection(url,userid,password);
			validateSP.validate(117065049,102,null);
		System.out.println();
		validateSP.conn = DriverManager.getConnection(url,userid,password);
			validateSP.validate(298280737,101,null);
		System.out.println();
		validateSP.conn = DriverManager.getConnection(url,userid,password);
			validateSP.validate(14153396,101,null);
		System.out.println();
		validateSP.conn = DriverManager.getConnection(url,userid,password);
			validateSP.validate(298445263,101,null);
		System.out.println();
		// The elapsed time covers every validate call and connection open above.
		long stop = System.currentTimeMillis();
		System.out.println("Execution Time: "+(stop-start)+" ms");
		validateSP.conn.close();
	}
	/**
	 * Prints only in DEBUG runs, so a stored procedure call produces no console output.
	 */
	private static void printDebug(String message) {
		if(DEBUG) {
			System.out.println(message);
		}
	}
}
