/*
 * Holds one action record with its lists of titles, additional information and document links, and
 * moves it between memory and the database. A write first takes counter-based keys for the action
 * and its sub-objects, then sends ActionWriter's SQL to the QUEST.ExtSqlRunner stored procedure.
 * It then updates additional-information text with a prepared statement and marks the whole tree
 * unchanged. A read calls QUEST.OAReader, which returns the Action and a status record as binary
 * output parameters, then swaps its type records for those held in TypeList. Constructors and
 * setActionType set the record status, and writeToDatabase checks it.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeActionRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;
import com.ibm.nzna.projects.common.storedProc.oaReader.OAReader;

public class Action	extends OAObject
{
	static final long serialVersionUID = 1000000L;

	/**
	 * Database key. 0 means no key yet: the constructors treat that as a new record, and the
	 * key-assignment methods treat it as the signal to fetch one from the ACTIONIND counter.
	 */
	protected int actionInd_ = 0;

	protected Vector titles_ = null;	// Title objects
	protected Vector addtlInfo_ = null;	// AddtlInfo objects
	protected Vector docLinks_ = null;	// DocLink objects
	protected TypeActionRec actionType_ = null;

	// constants
	public static final String OA_PREFIX = "A";
	
	// new action without a database key
	public Action()
	{
		this(0);
	}

	/**
	 * A key of 0 marks the object as a new record to insert. Any other key leaves the record
	 * status as the base class set it.
	 */
	public Action(int actionInd)
	{
		super();

		// setInd also derives the OA item number from the key, e.g. 42 becomes "A42".
		setInd(actionInd);

		if (actionInd_ == 0)	// only for new objects
		{
			updateRecStatus(REC_INSERT);
		}
	}

	/**
	 * The copy holds the same sub-object Vectors as other, because initSubObjects assigns them
	 * directly rather than copying.
	 */
	Action(Action other)
	{
		// cloning constructor
		super(other);
	
		// this is a new record to the database
		setInd(0);
		
		initSubObjects(other);
	
		updateRecStatus(REC_INSERT);
	}

	/**
	 * Takes its key from the draft's active action. A draft tied to a live action becomes an
	 * update of that action, and a draft with no active action (key 0) becomes an insert.
	 */
	Action(ActionDraft actionDraft)
	{
		// cloning constructor from an ActionDraft object
		super(actionDraft);
	
		setInd(actionDraft.getActiveActionInd());

		initSubObjects(actionDraft);

		if (actionInd_ == 0)	// draft without an active action
		{
			updateRecStatus(REC_INSERT);
		}
		else
		{
			// an existing object is being cloned from a draft object
			updateRecStatus(REC_UPDATE);
		}
	}

	/**
	 * Shares the other action's lists and action type, then calls resetNew on every sub-object.
	 * Because the lists are shared, the same sub-objects seen through otherAction are reset too.
	 */
	protected void initSubObjects(Action otherAction)
	{
		titles_ = otherAction.titles_;
		addtlInfo_ = otherAction.addtlInfo_;
		docLinks_ = otherAction.docLinks_;
		actionType_ = otherAction.actionType_;
		
		// these ID's need to be reset

		if (titles_ != null)
		{
			Title title;
			for (int i = 0; i < titles_.size(); i++)
			{
				title = (Title) titles_.elementAt(i);
				title.resetNew();
			}
		}

		if (addtlInfo_ != null)
		{
			AddtlInfo addtl;
			for (int i = 0; i < addtlInfo_.size(); i++)
			{
				addtl = (AddtlInfo) addtlInfo_.elementAt(i);
				addtl.resetNew();
			}
		}

		if (docLinks_ != null)
		{
			DocLink docLink;
			for (int i = 0; i < docLinks_.size(); i++)
			{
				docLink = (DocLink) docLinks_.elementAt(i);
				docLink.resetNew();
			}
		}
	}

/***************************************************************************
	assignDatabaseKeys
***************************************************************************/
	public boolean assignDatabaseKeys()
	{
		// The runtime class decides whether the draft or the live-action key method is used for
		// every sub-object.
		boolean draft = false;

		if (this instanceof ActionDraft)
		{
			draft = true;
		}

		// The starting true is overwritten by the action's own key result. Each loop stops at the
		// first false. A false from an earlier list also skips the later lists entirely, because
		// their loop tests fail at once.
		boolean success = true;

		// assign key to myself
		success = assignMyDatabaseKey();
		
		// assign keys to subordinate items
		if (titles_ != null)
		{
			Title title;
			for (int i = 0; i < titles_.size() && success; i++)
			{
				title = (Title) titles_.elementAt(i);
				if (draft) 
				{
					success = title.assignDatabaseKeyForActionDraft();
				}
				else
				{
					success = title.assignDatabaseKeyForAction();
				}
			}
		}
		if (addtlInfo_ != null)
		{
			AddtlInfo addtl;
			for (int i = 0; i < addtlInfo_.size() && success; i++)
			{
				addtl = (AddtlInfo) addtlInfo_.elementAt(i);
				if (draft) 
				{
					success = addtl.assignDatabaseKeyForActionDraft();
				}
				else
				{
					success = addtl.assignDatabaseKeyForAction();
				}
			}
		}
		if (docLinks_ != null)
		{
			DocLink docLink;
			for (int i = 0; i < docLinks_.size() && success; i++)
			{
				docLink = (DocLink) docLinks_.elementAt(i);
				if (draft) 
				{
					success = docLink.assignDatabaseKeyForActionDraft();
				}
				else
				{
					success = docLink.assignDatabaseKeyForAction();
				}
			}
		}
		
		return success;
	}

	/**
	 * Connection-based variant: failures surface as exceptions instead of a false result. draft is
	 * fixed at false, so the live-action key methods are the ones called for each sub-object.
	 */
	void assignDatabaseKeys(Connection conn) throws Exception
	{
		boolean draft = false;

		// assign key to myself
		assignMyDatabaseKey(conn);
		
		// assign keys to subordinate items
		if (titles_ != null)
		{
			Title title;
			for (int i = 0; i < titles_.size(); i++)
			{
				title = (Title) titles_.elementAt(i);
				if (draft) 
				{
					title.assignDatabaseKeyForActionDraft(conn);
				}
				else
				{
					title.assignDatabaseKeyForAction(conn);
				}
			}
		}
		if (addtlInfo_ != null)
		{
			AddtlInfo addtl;
			for (int i = 0; i < addtlInfo_.size(); i++)
			{
				addtl = (AddtlInfo) addtlInfo_.elementAt(i);
				if (draft) 
				{
					addtl.assignDatabaseKeyForActionDraft(conn);
				}
				else
				{
					addtl.assignDatabaseKeyForAction(conn);
				}
			}
		}
		if (docLinks_ != null)
		{
			DocLink docLink;
			for (int i = 0; i < docLinks_.size(); i++)
			{
				docLink = (DocLink) docLinks_.elementAt(i);
				if (draft) 
				{
					docLink.assignDatabaseKeyForActionDraft(conn);
				}
				else
				{
					docLink.assignDatabaseKeyForAction(conn);
				}
			}
		}
	}

	/**
	 * Makes no counter call when a key already exists or valid() fails, and returns true in both
	 * cases. Only a 0 back from Counter counts as failure.
	 */
	boolean assignMyDatabaseKey()
	{
		// only when no key has been assigned yet
		
		boolean success = true;
		
		if (actionInd_ == 0 && valid())
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for Action");

			actionInd_ = Counter.getCounter(LogSystem.getInstance(), "ACTIONIND");
	
			if (actionInd_ == 0)
			{
				LogSystem.log(LogSystem.LOG_SEVERE, "Failed to get database key for Action");
				success = false;
			}
		}
		
		return success;
	}

	/**
	 * Unlike the version above, no valid() check is made, and a 0 from the counter throws instead
	 * of returning false.
	 */
	void assignMyDatabaseKey(Connection conn) throws Exception
	{
		// only when no key has been assigned yet
		if (actionInd_ == 0)
		{
			actionInd_ = Counter.getCounter(conn, "ACTIONIND");
			
			if (actionInd_ == 0)
			{
				throw new Exception("Failed to get database key for Action");
			}
		}
	}

	/**
	 * Every sub-object is renumbered, even once a change is found. Invalid items are skipped in
	 * the count. For example, titles that are valid, invalid, valid get 1, unchanged, 2.
	 */
	public boolean objectModified()
	{
		// renumbers the sort order of valid sub-objects while looking for changes
		boolean modified = super.modified();

		if (titles_ != null)
		{
			Title title;
			int sortOrder = 1;
			for (int i = 0; i < titles_.size(); i++)
			{
				title = (Title) titles_.elementAt(i);

				if (title.valid())	// only set the sortOrder for valid data
				{
					title.setSortOrder(sortOrder++);
				}

				// The short-circuit OR skips title.modified() once a change is known, but the loop
				// keeps running so every valid title is still renumbered.
				modified = modified || title.modified();
			}
		}

		if (addtlInfo_ != null)
		{
			AddtlInfo addtl;
			int sortOrder = 1;
			for (int i = 0; i < addtlInfo_.size(); i++)
			{
				addtl = (AddtlInfo) addtlInfo_.elementAt(i);

				if (addtl.valid())	// only set the sortOrder for valid data
				{
					addtl.setSortOrder(sortOrder++);
				}

				modified = modified || addtl.modified();
			}
		}

		if (docLinks_ != null)
		{
			DocLink docLink;
			int sortOrder = 1;
			for (int i = 0; i < docLinks_.size(); i++)
			{
				docLink = (DocLink) docLinks_.elementAt(i);

				if (docLink.valid())	// only set the sortOrder for valid data
				{
					docLink.setSortOrder(sortOrder++);
				}

				modified = modified || docLink.modified();
			}
		}

		return modified;
	}

	public int getInd()
	{
		return actionInd_;
	}

	void setInd(int actionInd)
	{
		actionInd_ = actionInd;
		// Keeps the OA item number in step with the key whenever the key changes.
		setOAItemNum(actionInd_);
	}

	void setOAItemNum(int ind)
	{
		// Prefix plus key, e.g. 0 gives "A0" for a new action.
		super.setOAItemNum(new StringBuffer(OA_PREFIX).append(ind).toString());
	}
	
	public Vector getTitles()
	{
		return titles_;
	}

	/**
	 * Besides storing the list, copies the last title's document class into docClass_. getDocClass
	 * falls back on that value when the title list is null or empty.
	 */
	public void setTitles(Vector titles)
	{
		titles_ = titles;
		
		// update document classification from last element
		if (titles_ != null && titles_.size() > 0)
		{
			docClass_ = ((Title)titles_.elementAt(titles_.size() - 1)).getDocClass();
		}
	}

	/**
	 * The last title wins, e.g. with titles [t1, t2] the class of t2 is returned. docClass_
	 * answers only when there are no titles.
	 */
	public TypeDocClassRec getDocClass()
	{
		if (titles_ != null && titles_.size() > 0)
		{
			return ((Title)titles_.elementAt(titles_.size() - 1)).getDocClass();
		}
		else
		{
			return docClass_;
		}
	}

	public Vector getAdditionalInfo()
	{
		return addtlInfo_;
	}

	public void setAdditionalInfo(Vector additionalInfo)
	{
		addtlInfo_ = additionalInfo;
	}

	public Vector getDocumentLinks()
	{
		return getDocLinks();
	}
	
	public void setDocumentLinks(Vector docLinks)
	{
		setDocLinks(docLinks);
	}
		
	public Vector getDocLinks()
	{
		return docLinks_;
	}
	
	public void setDocLinks(Vector docLinks)
	{
		docLinks_ = docLinks;
	}
	
	public TypeActionRec getActionType()
	{
		return actionType_;
	}

	/**
	 * Unlike the other setters, this one also marks the record as updated.
	 */
	public void setActionType(TypeActionRec actionType)
	{
		actionType_ = actionType;
		updateRecStatus(REC_UPDATE);
	}

	/**
	 * Adds questions from every title, additional-info entry and doc link into the caller's list.
	 * Nothing is cleared first, so repeated calls accumulate.
	 */
	void getAllQuestions(HashList questionList)
	{
		if (titles_ != null)
		{
			Title title;
			for (int i = 0; i < titles_.size(); i++)
			{
				title = (Title) titles_.elementAt(i);
				title.getAllQuestions(questionList);
			}
		}
		if (addtlInfo_ != null)
		{
			AddtlInfo addtl;
			for (int i = 0; i < addtlInfo_.size(); i++)
			{
				addtl = (AddtlInfo) addtlInfo_.elementAt(i);
				addtl.getAllQuestions(questionList);
			}
		}
		if (docLinks_ != null)
		{
			DocLink docLink;
			for (int i = 0; i < docLinks_.size(); i++)
			{
				docLink = (DocLink) docLinks_.elementAt(i);
				docLink.getAllQuestions(questionList);
			}
		}
	}

	/**
	 * Adding or removing items in the clone's lists leaves the original's lists alone, but editing
	 * an item changes it in both.
	 */
	public Object clone()
    {
        Action cloned = (Action)super.clone();
        
        // the sub-object lists are copied shallowly
        if (titles_ != null)
        {
        	cloned.titles_ = (Vector)titles_.clone();
        }
        if (addtlInfo_ != null)
        {
        	cloned.addtlInfo_ = (Vector)addtlInfo_.clone();
        }
        if (docLinks_ != null)
        {
        	cloned.docLinks_ = (Vector)docLinks_.clone();
        }
        
        return cloned;
    }
    
	public String toString()
	{
		// E.g. key 42 gives "Action 42".
		return new StringBuffer("Action ").append(getInd()).toString();
	}

/***************************************************************************
	writeToDatabase
***************************************************************************/
	public int writeToDatabase()
	{
		// Returns 0 on success or when there is nothing to write, and -1 for a key failure or an
		// exception. Otherwise it returns the stored procedure's SQL code. A null status record is
		// logged and then treated as success.
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting Action.writeToDatabase()");

		// assign the new database keys
		if (!assignDatabaseKeys())
		{
			// Keys are assigned before ActionWriter.getSQL runs. If any assignment fails, -1 is
			// returned before the SQLMethod is created.
			return -1;	// error
		}

		// Set when a successful run started from REC_INSERT. The tree is then marked unchanged
		// even if the text updates below throw and returnCode becomes -1.
		boolean forceChangeRecStatus = false;
		
		SQLMethod sqlm = new SQLMethod(1, "Action.writeToDatabase()", 10);

		int returnCode = 0;
		
		try
		{
			CallableStatement cstmt = sqlm.createStoredProc("QUEST.ExtSqlRunner", 3);
			
			String sqlToRun = ActionWriter.getSQL(this);
			
			// only send statements when there is something to run
			if (sqlToRun.length() != 0)
			{
				// Copy of the SQL with each END_DELIM replaced by a newline, used only for the
				// log.
				String debugString = Text.replaceAllStrInStr(sqlToRun, SqlRunner.END_DELIM, "\n");

				LogSystem.log(LogSystem.LOG_ALWAYS, "Starting to send statements to EXTSQLRUNNER");
				LogSystem.log(LogSystem.LOG_ALWAYS, debugString);

				// Parameter 1 carries the SQL bytes, 2 is set to 0, and 3 returns the
				// StoredProcRec status object.
				cstmt.registerOutParameter(3, Types.LONGVARBINARY);
				// String.getBytes() encodes with the platform default charset.
				cstmt.setBytes(1, sqlToRun.getBytes());
				cstmt.setInt(2, 0);
				cstmt.execute();

				// get the output record, and see if there was an error
				StoredProcRec retRec =
					(StoredProcRec)StoredProcUtil.getObjectFromStatement(cstmt, 3);

				cstmt.close();
								
				if (retRec == null)
				{
					LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
				}
				if (retRec != null && retRec.error)
				{
					LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
					
					// A failed run whose sqlCode is 0 is still reported as -1, so callers cannot
					// mistake it for success.
					returnCode = retRec.sqlCode;
					
					if (returnCode == 0)
					{
						returnCode = -1;	// unknown error
					}
				}
				else
				{
					// if we got here, then not an error
					if (getRecStatus() == REC_INSERT)
					{
						forceChangeRecStatus = true;
					}

					// update the AddtlInfo text directly
					AddtlInfo ai;
					// Text of inserted or updated additional-info entries is written by a separate
					// UPDATE keyed by indicator and language. The statement is prepared on first
					// need and reused for the rest of the loop.
					PreparedStatement pstmt = null;
					for (int i = 0; addtlInfo_ != null && i < addtlInfo_.size(); i++)
					{
						ai = (AddtlInfo)addtlInfo_.elementAt(i);
						int recStatus = ai.getRecStatus();
						if (recStatus == REC_INSERT || recStatus == REC_UPDATE)
						{
							LogSystem.log(LogSystem.LOG_ALWAYS,
								new StringBuffer("Updating additional information text for ")
								.append(ai.getInd()).toString());

							if (pstmt == null)
							{
								pstmt = sqlm.createPreparedStatement(
									"UPDATE oa.actionAddInfo SET addInfo=? " +
									"WHERE actionAddInfoInd=? AND languageInd=?");
							}
							pstmt.setString(1, ai.getAddtlInfo());
							pstmt.setInt(2, ai.getInd());
							pstmt.setInt(3, ai.getLanguage().getInd());
							pstmt.executeUpdate();
						}
					}
					// close any prepared statement
					if (pstmt != null)
					{
						pstmt.close();
					}
				}
			}
			else
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, "No changes to be written");

				// Returning here skips setRecNoChange, though finally still closes sqlm.
				return 0;
			}
		}
		catch (Exception e)
		{
			// Any exception rolls back, logs and yields -1. forceChangeRecStatus may still mark
			// the tree unchanged below.
			sqlm.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);
			returnCode = -1;
		}
		finally
		{
			sqlm.close();
		}
		
		// OA update is complete
		if (returnCode == 0 || forceChangeRecStatus)
		{
			// set all objects to unchanged state
			setRecNoChange();
		}
		
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Action.writeToDatabase() complete");
		
		return returnCode;
	}

	/**
	 * Clears the change state of the action and of each sub-object. It also has the base class
	 * take the current country list as the original one.
	 */
	void setRecNoChange()
	{
		// set all objects to unchanged state
		updateRecStatus(REC_NOCHANGE);

		super.setOriginalCountryListFromCurrent();

		if (titles_ != null)
		{
			Title title;
			for (int i = 0; i < titles_.size(); i++)
			{
				title = (Title) titles_.elementAt(i);
				title.setRecNoChange();
			}
		}
		if (addtlInfo_ != null)
		{
			AddtlInfo addtl;
			for (int i = 0; i < addtlInfo_.size(); i++)
			{
				addtl = (AddtlInfo) addtlInfo_.elementAt(i);
				addtl.setRecNoChange();
			}
		}
		if (docLinks_ != null)
		{
			DocLink docLink;
			for (int i = 0; i < docLinks_.size(); i++)
			{
				docLink = (DocLink) docLinks_.elementAt(i);
				docLink.setRecNoChange();
			}
		}
	}

/***************************************************************************
	readFromDatabase
***************************************************************************/
	public static Action readFromDatabase(int actionInd, int languageInd)
	{
		// Returns null when the procedure yields no object or an exception occurs. An error in the
		// status record is only logged, and the action, if any, is still returned.
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting Action.readFromDatabase()");

		long start = System.currentTimeMillis();

		SQLMethod sql = new SQLMethod(1, "Action.readFromDatabase()", 5);
	
		StoredProcRec retRec = null;
		Action retAction = null;

		try
		{
			// Inputs 1 to 5 are the key, object kind, read mode, language and OA mode. Outputs 6
			// and 7 return the Action and its StoredProcRec as binary objects.
			CallableStatement stmt = sql.createStoredProc("QUEST.OAReader", 7);

			stmt.registerOutParameter(6, Types.LONGVARBINARY);
			stmt.registerOutParameter(7, Types.LONGVARBINARY);

			stmt.setInt(1, actionInd);
			stmt.setInt(2, OAReader.ACTION);	// set to zero
			stmt.setInt(3, OAReader.READ_ACTIVE);	// set to zero
			stmt.setInt(4, languageInd);
			stmt.setInt(5, OAMode.getMode());

			stmt.execute();
									
			retAction = (Action)StoredProcUtil.getObjectFromStatement(stmt, 6);

			// get the return record, and see if there was an error
			retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 7);

			stmt.close();
							
			if (retRec == null)
			{
				LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
			}
			if (retRec != null && retRec.error)
			{
				LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
			}
		}
		catch (Exception e)
		{
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);
		}

		// Sits after the try/catch rather than in a finally, so it runs on both the normal and the
		// exception path.
		sql.close();
		
		long end = System.currentTimeMillis();
		
		LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("Elapsed time: ")
			.append(end - start).append(" msec").toString());

		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Action.readFromDatabase() completed");

		if (retAction != null)
		{
			// When OAMode.currentMode is 1, the type swap and status reset are skipped, leaving
			// the action as the procedure returned it.
			if (OAMode.currentMode != 1)
			{
				// replace all TypeRec data in the static TypeLists
				retAction.updateTypeRecData();
	
				// set all objects to unchanged state
				retAction.setRecNoChange();
			}
		}
		else
		{
			LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer("No object found for indicator ")
				.append(actionInd).toString());
		}

		return retAction;
	}

	/**
	 * Replaces the action type with TypeList's record of the same indicator when one exists,
	 * keeping the old one otherwise, then repeats this for every sub-object. actionType_ must be
	 * non-null here because its indicator is read unconditionally.
	 */
	void updateTypeRecData()
	{
		// call the base method
		super.updateTypeRecData();

		TypeList typeList = TypeList.getInstance();

		TypeActionRec newActionType =
			(TypeActionRec)typeList.objectFromInd(actionType_.getInd(), TypeList.TYPE_ACTION);
		if (newActionType != null)
		{
			actionType_ = newActionType;
		}
			
		if (titles_ != null)
		{
			Title title;
			for (int i = 0; i < titles_.size(); i++)
			{
				title = (Title) titles_.elementAt(i);
				title.updateTypeRecData();
			}
		}

		if (addtlInfo_ != null)
		{
			AddtlInfo ai;
			for (int i = 0; i < addtlInfo_.size(); i++)
			{
				ai = (AddtlInfo) addtlInfo_.elementAt(i);
				ai.updateTypeRecData();
			}
		}

		if (docLinks_ != null)
		{
			DocLink dl;
			for (int i = 0; i < docLinks_.size(); i++)
			{
				dl = (DocLink) docLinks_.elementAt(i);
				dl.updateTypeRecData();
			}
		}
	}

	/**
	 * Returns the indicator of the draft for actionInd whose stopDate is null, or 0 when none is
	 * found or the query fails. With several open drafts, only the first row returned is used.
	 */
	public static int findOpenDraft(int actionInd)
	{
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting Action.findOpenDraft()");

		SQLMethod sql = new SQLMethod(1, "Action.findOpenDraft()", 1);
	
		int draftActionInd = 0;
		
		try
		{
			Statement stmt = sql.createStatement();

			ResultSet rs = stmt.executeQuery(new StringBuffer("SELECT actionInd FROM oadraft.action WHERE activeActionInd=")
				.append(actionInd).append(" ").append("AND stopDate IS NULL ").append("FOR FETCH ONLY").toString());

			if (rs.next())
			{
				draftActionInd = rs.getInt(1);		
			}
			else
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("No open draft found for ").append(actionInd).toString());
			}
			rs.close();
		}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_WARNING, e);
		}
		finally
		{
			sql.close();
		}
		
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Action.findOpenDraft() completed");

		return draftActionInd;
	}
	
	/**
	 * The default is the last title, the same one getDocClass reads. It is null when there are no
	 * titles.
	 */
	public Title getDefaultTitle()
	{
		Title defaultTitle = null;
		if (titles_ != null && titles_.size() > 0)
		{
			defaultTitle = (Title)titles_.elementAt(titles_.size() - 1);
		}
		
		return defaultTitle;
	}
}
