package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Vector;
import com.ibm.nzna.projects.common.storedProc.oaReader.OAReader;

/**
 * A group of links with titles in several languages. It is written as one SQLRUNNER batch and read
 * back through QUEST.OAReader.
 */
public class LinkGroup extends PersistentRec implements OAInterface {
	static final long serialVersionUID = 1000000L;

	protected int linkGroupInd_ = 0;
	protected Vector links_ = null;
	protected Vector titles_ = null;
	protected boolean archived_ = false;
	protected String creationTime_ = "";
	protected String dbuser_ = "";
	protected String changedTime_ = "";
	protected boolean openDraft_ = false;

  /**
   * Typically used to create a new LinkGroup
   * @param title LinkGroup title in default translation language
   */
  public LinkGroup(String title) {
    // Indicator 0 means no database key yet; status 2 marks the group as new.
    linkGroupInd_ = 0;
    if (titles_ == null)
	  	titles_ = new Vector();
    titles_.addElement(new LanguageText(title));
    updateRecStatus(REC_INSERT);
  }

	/**
	 * Creates a LinkGroup for the given linkgroup indicator.
	 *
	 * @param linkGroupInd The linkgroup indicator we're looking for.
	 */
  public LinkGroup(int linkGroupInd) {
  	// No record status is set here.
  	linkGroupInd_ = linkGroupInd;
  }

  /**
   * Typically used to create a new LinkGroup based on one already retrieved from the db.
   * @param lg LinkGroup to base the copy on
   */
  LinkGroup(LinkGroup lg) {
  	// The key is cleared so that assignDatabaseKeys obtains a fresh one, and the copy is written
  	// as new.
  	setInd(0);
  	initFromOtherLinkGroup(lg);
  	updateRecStatus(REC_INSERT);
  }

  LinkGroup(LinkGroupDraft lgd) {
  	// The draft's active link group indicator becomes this group's key.
  	setInd(lgd.getActiveLinkGroupInd());
  	initFromOtherLinkGroup(lgd);
  	// new if there is no active link group yet, otherwise modified
  	if (linkGroupInd_ == 0)
	  	updateRecStatus(REC_INSERT);
  	else
	  	updateRecStatus(REC_UPDATE);
  }

  private void initFromOtherLinkGroup(LinkGroup otherLinkGroup) {
    // The links vector is copied and the titles are copied with their contents, so marking the
    // titles as new below does not affect the other group's titles.
    links_ = otherLinkGroup.links_ == null ? null : new Vector(otherLinkGroup.links_);
    titles_ = otherLinkGroup.titles_ == null ? null : copyTitles(otherLinkGroup.titles_);
    archived_ = otherLinkGroup.archived_;
    dbuser_ = otherLinkGroup.dbuser_;
    // The times are cleared, so the new values come from the database write.
    creationTime_ = "";
    changedTime_ = "";
    if (titles_ != null) {
	    for (int i = 0; i < titles_.size(); i++) {
    		LanguageText txt = (LanguageText) titles_.elementAt(i);
    		txt.updateRecStatus(REC_INSERT);
    	}
    }
  }

  static Vector copyTitles(Vector titles) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(titles);
      out.close();
      ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
      return (Vector) in.readObject();
    } catch (Exception e) {
      throw new RuntimeException(e.toString());
    }
  }

  /** Methods for handling the vector of links contained within the object */

    public Vector getLinks() {
    	return links_;
    }

  /**
   * This will replace all existing links for the LinkGroup
   * @param links Vector of Links
   */
    public void setLinks(Vector links){
		links_ = links;
		updateRecStatus(REC_UPDATE);
	}

  /**
   * This is the vector containing all the language versions of this object
   * (a language version is comprised of an instance of the <code>LanguageText</code>
   * object, which contains the actual text, the symbolic name for the language and another
   * indicator to link to the <code>languages</code> table.
   * @return Vector linkGroup titles (in instances of LanguageText) for all defined languages
   */
  public Vector getLinkGroupTitles() {
  	return titles_;
  }

  public void setLinkGroupTitles(Vector titles){
  	// Unlike setLinks, this leaves the record status unchanged.
  	titles_ = titles;
  }

	/**
	 * Obtains a new database key for the link group if it has none yet
	 * and is valid.
	 *
	 * @return boolean True if the operation succeeded, False if it failed.
	 */
	public boolean assignDatabaseKeys() {
		String msg = "";
		boolean success = true;

		// Check that the indicator has been assigned
		// At this stage we're only checking the Link at
		// this level
		if (linkGroupInd_ == 0) {
			msg = "Getting database key for LinkGroup";

			if (valid() == true) {
				LogSystem.log(LogSystem.LOG_ALWAYS, msg);
				linkGroupInd_ = Counter.getCounter(LogSystem.getInstance(), "LINKGRPIND");
				// The counter returning 0 is treated as failure.
				if (linkGroupInd_ == 0) {
					msg = "Failed to get database key for LinkGroup";
					LogSystem.log(LogSystem.LOG_SEVERE,msg);
					success = false;
				}
			}
		}

		return success;
	}

	void assignDatabaseKeys(Connection conn) throws Exception {
		// Check that the indicator has been assigned
		// At this stage we're only checking the Link at
		// this level
		if (linkGroupInd_ == 0) {
			linkGroupInd_ = Counter.getCounter(conn, "LINKGRPIND");

			if (linkGroupInd_ == 0) {
				throw new Exception("Failed to get database key for LinkGroup");
			}
		}
	}

  /**
   * Link group indicator
   * @return int indicator
   */
  public int getInd() {
  	return linkGroupInd_;
  }

	/**
	 *	Method to set the database key for this object
	 *	@param   linkGroupInd Database key
	 */
	void setInd(int linkGroupInd) {
		linkGroupInd_ = linkGroupInd;
	}

  /**
   * Indicates if this link group is archived. Archived link groups
   * are typically no longer updated and no longer in use.
   * @return boolean
   */
  public boolean isArchived() {
  	return archived_;
  }

  public void setArchived(boolean archived) {
  	archived_ = archived;
  	updateRecStatus(REC_UPDATE);
  }

	/**
	 * Method to retrieve creation time from object
	 * @return String
	 */
	public String getCreationTime() {
		return creationTime_;
	}

  /**
   * The time the link group was created
   * @param creationTime String
   */
  public void setCreationTime(String creationTime) {
  	creationTime_ = creationTime;
  }

  /**
   * The database user of the link group
   * @return String
   */
  public String getDbUser() {
  	return dbuser_;
  }

  public void setDbUser(String dbuser) {
  	// The user is stored in upper case; a null argument throws NullPointerException.
  	dbuser_ = dbuser.toUpperCase();
  }

	/**
	 * Method to retrieve Changed Time
	 * @return String changedTime_
	 */
	public String getChangedTime() {
		return changedTime_;
	}

  /**
   * The time the record was last changed
   * @param changedTime String
   */
  public void setChangedTime(String changedTime) {
  	changedTime_ = changedTime;
  }

  /**
   * Indicates if the link group has any open drafts which should be
   * considered before the link group itself is modified
   * @return boolean
   */
  public boolean hasOpenDraft() {
  	return openDraft_;
  }

  void setOpenDraft(boolean openDraft) {
  	openDraft_ = openDraft;
  }

  /**
   * Writes the link groupobject, along with all internal OA information,
   * to the database.
   * Note that internal database keys will be obtained via <code>assignDatabaseKeys()</code>,
   * all other validity checking must have already been performed.
   * @return int value indicating success or failure.
   * 	   -1 on failure, the SQL code reported by SQLRUNNER on error,
   *       0 on success or if no modifications have been made to any record.
   */
  public int writeToDatabase() {
  	LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting LinkGroup.writeToDatabase()");

		// The key must exist before the SQL is built, because the statements embed the indicator.
		if ( assignDatabaseKeys() == false )
	    return -1;

		// Every link must already have its own key; this method assigns no link keys.
		for (int i=0; links_ != null && i<links_.size(); i++) {
	    Link lnk = (Link)links_.elementAt(i);
	    if (lnk.getInd() == 0) {
				LogSystem.log(LogSystem.LOG_SEVERE, "Link " + i + " does not have a valid indicator");
				return -1;
	    }
		}

  	SQLMethod sqlm = new SQLMethod(1, "LinkGroup.writeToDatabase()", 5);
  	int returnCode = 0;
  	StoredProcRec retRec = null;

  	try {
      CallableStatement stmt = sqlm.createStoredProc("QUEST.sqlRunner", 2);
  		String sqlToRun = LinkGroupWriter.getSQL(this);

  		if (sqlToRun.length() == 0) {
  			LogSystem.log(LogSystem.LOG_ALWAYS, "No changes to be written");
    		// Nothing is executed here, but the finally block still closes sqlm.
    		return 0;
  		} else {
  			// Only the logged copy has its delimiters replaced by newlines; the SQL that is sent
  			// keeps them.
  			String debugString = Text.replaceAllStrInStr(sqlToRun, SqlRunner.END_DELIM, "\n");

        LogSystem.log(LogSystem.LOG_ALWAYS, "Starting to send statements to SQLRUNNER");
        LogSystem.log(LogSystem.LOG_ALWAYS, debugString);

        // Parameter 1 also receives the SQL as bytes in the platform default charset. Parameter 2
        // returns a StoredProcRec.
        stmt.registerOutParameter(1, java.sql.Types.LONGVARBINARY);
        stmt.registerOutParameter(2, java.sql.Types.LONGVARBINARY);

				stmt.setBytes(1, sqlToRun.getBytes());

  			stmt.execute();

        retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 2);
  			stmt.close();

  			// A null StoredProcRec is only logged, and the call still returns 0.
  			if ( retRec == null )
  			  LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");

				if ( retRec != null && retRec.error == true ) {
  			  LogSystem.log(LogSystem.LOG_SEVERE,  retRec.errorStr);
    			returnCode = retRec.sqlCode;

					// An error reported with sqlCode 0 becomes -1, so an error is never returned
					// as success.
					if (returnCode == 0) {
	  			  returnCode = -1;
					}
	  		}
  		}
  	} catch (Exception e) {
  		// Any exception rolls back the work and yields -1.
  		sqlm.rollBack();

  		LogSystem.log(LogSystem.LOG_WARNING,  e);
    	returnCode = -1;
  	} finally {
  		sqlm.close();
  	}

	  LogSystem.log(LogSystem.LOG_SEVERE, ">>> LinkGroup.writeToDatabase() complete");

  	return returnCode;
  }

  /**
   * Method will perform the neccessary database calls to retrieve an instance of
   * a specific LinkGroup.
   */
  public static LinkGroup readFromDatabase(int linkGroupInd, int languageInd) {
  	LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting LinkGroup.readFromDatabase()");
		LinkGroup retLinkGrp = null;
		SQLMethod sql = new SQLMethod(1, "LinkGroup.readFromDatabase()", 5);
		StoredProcRec retRec = null;

		try {
			// The CallableStatement method allows us access to the output parameters of the procedure.
			CallableStatement stmt = sql.createStoredProc("QUEST.OAReader", 7);
  		// The link group and the status both come back as objects read through StoredProcUtil.
  		stmt.registerOutParameter(6, java.sql.Types.LONGVARBINARY);   // LinkGroup
  		stmt.registerOutParameter(7, java.sql.Types.LONGVARBINARY);   // StoredProcRec

			// Get the result set for the value we want from the internal list of fields.
  		stmt.setInt(1, linkGroupInd);
  		stmt.setInt(2, OAReader.LINKGROUP);
  		stmt.setInt(3, OAReader.READ_ACTIVE);
  		stmt.setInt(4, languageInd);
  		stmt.setInt(5, OAMode.getMode());

			// Execute, then check the returned status
  		stmt.execute();

  		retLinkGrp = (LinkGroup) StoredProcUtil.getObjectFromStatement(stmt, 6);
  		retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 7);
  		stmt.close();

  		if ( retRec == null )
  		  LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");

			if ( retRec != null && retRec.error == true )
  		  LogSystem.log(LogSystem.LOG_SEVERE,  retRec.errorStr);
		} catch ( Exception e ) {
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING,  e);
		}

  	sql.close();

 		LogSystem.log(LogSystem.LOG_SEVERE, ">>> LinkGroup.readFromDatabase() completed");

		// The result is null when no group is found or when the call fails.
		if (retLinkGrp != null) {
  		retLinkGrp.updateTypeRecData();
		} else {
			LogSystem.log(LogSystem.LOG_SEVERE, "No object found for indicator " + linkGroupInd);
		}

		return retLinkGrp;
	}

	/**
	 * Once a LinkGroup has been retrieved from the db, it needs to update its
	 * internal object values.
	 */
	void updateTypeRecData() {
		LanguageText title = null;

		// Only the titles are refreshed; the links are not touched.
		if (titles_ != null) {
			for(int i = 0; i < titles_.size(); i++) {
				title = (LanguageText)titles_.elementAt(i);
				title.updateTypeRecData();
			}
		}
	}
}
