/*
 * A draft version of a QuestLink, adding maintenance-lock, start/stop date, recycled, work-type
 * and comment fields, plus the database calls for the draft's life cycle. Reads go through the
 * QUEST.OAReader procedure, which returns the serialized draft and a status record. Writes build
 * SQL with LinkDraftWriter and send it to QUEST.sqlRunner. QUEST.OAValidate and QUEST.OAPublish
 * act on the draft by its indicator. Each database method opens its own SQLMethod, rolls back on
 * exception and closes it.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.common.storedProc.oaValidate.ValidationRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.CallableStatement;
import java.sql.Statement;
import com.ibm.nzna.projects.common.storedProc.oaReader.OAReader;

/**
 * Draft quest link
 */
public class QuestLinkDraft extends QuestLink implements LinkDraft
{
	static final long serialVersionUID	= 1000000L;
   /**
    * Indicator of the published link this draft was promoted from, or 0 for a draft created new.
    */
   private int 			activeLinkInd_ 	= 0;
   private boolean      maintLock_ 		= false;
   private String       startDate_     	= "";
   /**
    * Null means no stop date. forceCloseDraft treats a database draft with a null stopDate as
    * still open.
    */
   private String       stopDate_      	= null;
   private boolean      recycled_       	= false;
   private TypeWorkRec 	typeWork_ 		= null;
   private String		comments_ 		= "";

   /**
    * Constructor for creating new
    * @param docInd The document indicator
    * @param title The title
    */
   public QuestLinkDraft(int docInd, String title)
   {
      // A newly created draft takes its work-required type from TypeList, using the WORKREQ_CREATE
      // entry.
      super(docInd, title);
      TypeList t = TypeList.getInstance();
      typeWork_ = (TypeWorkRec)t.objectFromInd(TypeList.WORKREQ_CREATE,
                                         TypeList.TYPE_WORKREQUIRED);
   }

   /**
    * Constructor for loading
    * @param linkInd The link indicator
    */
   public QuestLinkDraft(int linkInd)
   {
      super(linkInd);
   }

   /**
    * Constructor for promoting a link to a link draft
    * @param publishedLink
    */
   QuestLinkDraft(QuestLink publishedLink)
   {
      super(publishedLink);
      // Remembers which published link the draft came from, using that link's indicator.
      activeLinkInd_ = publishedLink.linkInd_;
   }
   
   public int getActiveLinkInd()
   {
      return activeLinkInd_;
   }
   
   void setActiveLinkInd(int activeLinkInd)
   {
      activeLinkInd_ = activeLinkInd;
   }
    
   public boolean getMaintLock()
   {
      return maintLock_;
   }
    
   public void setMaintLock(boolean maintLock)
   {
      maintLock_ = maintLock;
      // Like the recycled, work-type and comment setters, this flags the draft for update; the
      // start and stop date setters do not.
      updateRecStatus(REC_UPDATE);
   }
   
   public String getStartDate()
   {
      return startDate_;
   }
    
   public void setStartDate(String startDate)
   {
      startDate_ = startDate;
   }
   
   public String getStopDate()
   {
      return stopDate_;
   }
    
   public void setStopDate(String stopDate)
   {
      stopDate_ = stopDate;
   }
   
   public boolean isRecycled()
   {
      return recycled_;
   }
    
   public void setRecycled(boolean recycled)
   {
      recycled_ = recycled;
      updateRecStatus(REC_UPDATE);
   }
 
   public TypeWorkRec getTypeWorkRequired()
   {
      return typeWork_;
   }
 
   public void setTypeWorkRequired(TypeWorkRec typeWork)
   {
      typeWork_ = typeWork;
      updateRecStatus(REC_UPDATE);
   }
   
   /**
    * Lets code holding the LinkDraft interface reach the Link methods of the same object.
    */
   public Link asLink()
   {
      return this;
   }
   
   //
   // Database functions
   //
    
   /**
    * Writes this draft to the database through the
    * sqlRunner stored procedure.
    * @return int (return code)
    * 0 = success or nothing to write
    * -1 = failure, otherwise the SQL code of the failure
    */
   public int writeToDatabase()
   {
      LogSystem.log( LogSystem.LOG_SEVERE, ">>> Starting QuestLinkDraft.writeToDatabase()");

      // assign the db keys...
      if( !assignDatabaseKeys() ) return -1;
      
      // Any procedure error changes this to a nonzero value; it stays 0 on success.
      int returnCode = 0;
      SQLMethod sqlm = new SQLMethod(1,
                                     "QuestLinkDraft.writeToDatabase()",
                                     5);

      try{
         // get the stored procedure to change the data
         CallableStatement stmt = sqlm.createStoredProc("QUEST.sqlRunner",
                                                        2);

         // build the change
         String sqlToRun = LinkDraftWriter.getSQL( (LinkDraft)this );
         
         // Empty SQL means nothing changed, so the method returns 0 early. The finally block still
         // closes sqlm.
         int length = sqlToRun.length();
         if( length != 0 )
         {
            // The logged copy shows each delimited statement on its own line.
            String debugString = Text.replaceAllStrInStr(sqlToRun, SqlRunner.END_DELIM, "\n");
            LogSystem.log( LogSystem.LOG_ALWAYS, "Starting to send statements to SQLRUNNER");
            LogSystem.log( LogSystem.LOG_ALWAYS, debugString);

            // Parameter 1 carries the SQL bytes in, and parameter 2 returns the serialized
            // StoredProcRec.
            stmt.registerOutParameter(1, java.sql.Types.LONGVARBINARY);
            stmt.registerOutParameter(2, java.sql.Types.LONGVARBINARY);

            stmt.setBytes(1, sqlToRun.getBytes() );
            stmt.execute();

            StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 2);
            stmt.close();

            // A null result is logged, but returnCode stays 0.
            if( retRec == null )
               LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown" );

            if( retRec!=null && retRec.error )
            {
               LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr );
               // Returns the procedure's SQL code. If that code is 0 it is replaced with -1, so
               // any reported error gives a nonzero result.
               returnCode = retRec.sqlCode;
               returnCode = (returnCode==0)?-1:returnCode;
            }
         }
         else
         {
            LogSystem.log( LogSystem.LOG_ALWAYS, "No changes to be written");
            // no changes so GOOD.. no error
            return 0;
         }
      }
      catch (Exception e)
      {
         sqlm.rollBack();
         // An exception always gives -1, regardless of what the procedure might have returned.
         LogSystem.log(LogSystem.LOG_WARNING, e);
         returnCode = -1;
      }
      finally
      {
         sqlm.close();
      }
      
      LogSystem.log( LogSystem.LOG_SEVERE, ">>> QuestLinkDraft.writeToDatabase() complete");
      return returnCode;
   }
    
   /**
    * Call the stored procedure to validate the draft
    * @return ValidationRec containing the results
    */
   public ValidationRec validate()
   {
      LogSystem.log( LogSystem.LOG_SEVERE, ">>> Starting QuestLinkDraft.validate()");

      SQLMethod sqlm = new SQLMethod(1,
                                     "",
                                     10);

      ValidationRec retRec = null;
      try
      {
         CallableStatement stmt = sqlm.createStoredProc("QUEST.OAValidate",
                                                        3);

         stmt.registerOutParameter(3, java.sql.Types.LONGVARBINARY);
         // The procedure receives the draft indicator and the fixed value 103, and returns its
         // result in output parameter 3.
         stmt.setInt( 1, getInd() );
         stmt.setInt( 2, 103 );

         stmt.execute();

         // Output parameter 3 is deserialized into the ValidationRec that is returned.
         retRec = (ValidationRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
         stmt.close();

         if( retRec == null )
         {
            LogSystem.log(LogSystem.LOG_SEVERE, "ValidationRec was returned null" );
         }

         if( retRec!=null && retRec.error )
         {
            LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr );
            // A result with its error flag set is discarded, so callers get null both for an
            // exception and for a reported error.
            retRec = null;
         }
      }
      catch (Exception e)
      {
         sqlm.rollBack();
         LogSystem.log(LogSystem.LOG_WARNING, e);
         retRec = null;
      }
      finally
      {
         sqlm.close();
      }
      LogSystem.log( LogSystem.LOG_SEVERE, ">>> QuestLinkDraft.validate() complete");
      return retRec;
   }
    
   /**
    * Call the stored procedure to publish the draft
    * @return success
    */
   public boolean publish()
   {
      LogSystem.log( LogSystem.LOG_SEVERE, ">>> Starting QuestLinkDraft.publish()");

      SQLMethod sqlm = new SQLMethod(1,
                                     "QuestLinkDraft.publish()",
                                     10);

      boolean success = true;
      StoredProcRec retRec = null;
        	
      try
      {
         CallableStatement stmt = sqlm.createStoredProc("QUEST.OAPublish",
                                                        3);

         stmt.registerOutParameter(3, java.sql.Types.LONGVARBINARY);
         stmt.setInt( 1, getInd() );
         // The draft indicator and the fixed value 3 are passed in; output 3 brings back the
         // status record.
         stmt.setInt( 2, 3 );

         stmt.execute();

         retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
         stmt.close();

         if( retRec == null )
            LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown" );
         else if( retRec.userError.length() > 0 )
         {
            LogSystem.log(LogSystem.LOG_ALWAYS, "Publish SQL:" );
            LogSystem.log(LogSystem.LOG_SEVERE,  retRec.userError );
         }

         if( retRec!=null && retRec.error )
         {
            LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr );
            success = false;
         }
      }
      catch (Exception e)
      {
         sqlm.rollBack();
         LogSystem.log(LogSystem.LOG_WARNING, e);
         success = false;
      }
      finally
      {
         sqlm.close();
      }
      LogSystem.log( LogSystem.LOG_SEVERE, ">>> QuestLinkDraft.publish() complete");

      return success;
   }
   
   /**
    * Read the link draft from the database
    * @param linkDraftInd
    * @param languageInd
    * @return the Link, or null if none was read
    */
   public static Link readFromDatabase(int linkDraftInd, int languageInd)
   {
      LogSystem.log( LogSystem.LOG_SEVERE, ">>> Starting QuestLinkDraft.readFromDatabase()");

      SQLMethod sql = new SQLMethod(1,
                                    "QuestLinkDraft.readFromDatabase()",
                                    5);

      StoredProcRec retRec = null;
      LinkDraft retLink = null;
      try
      {
         CallableStatement stmt = sql.createStoredProc("QUEST.OAReader",
                                                       7);

         stmt.registerOutParameter(6, java.sql.Types.LONGVARBINARY);
         stmt.registerOutParameter(7, java.sql.Types.LONGVARBINARY);
         stmt.setInt( 1, linkDraftInd );
         // OAReader.LINK selects the object kind and READ_DRAFT the read mode. Parameter 5 passes
         // the current OAMode.
         stmt.setInt( 2, OAReader.LINK );
         stmt.setInt( 3, OAReader.READ_DRAFT );
         stmt.setInt( 4, languageInd );
         stmt.setInt( 5, OAMode.getMode() );

         stmt.execute();

         // Output 6 holds the serialized draft and output 7 the status record.
         retLink = (LinkDraft)StoredProcUtil.getObjectFromStatement(stmt, 6);
         retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 7);
         stmt.close();

         if( retRec == null )
            LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown" );

         // On a reported error the draft object is kept as read but updateTypeRecData is skipped;
         // it runs only when no error is flagged and a draft came back.
         if( retRec!=null && retRec.error )
            LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr );
         else if( retLink!=null )
         {
            retLink.asLink().updateTypeRecData();
         }
         else
            LogSystem.log(LogSystem.LOG_SEVERE, "No object found for indicator " + linkDraftInd );
      }
      catch (Exception e)
      {
         sql.rollBack();
         LogSystem.log(LogSystem.LOG_WARNING, e);
      }
      sql.close();
        	
      LogSystem.log( LogSystem.LOG_SEVERE, ">>> QuestLinkDraft.readFromDatabase() completed");

      // The draft is returned through asLink, or null when nothing was read.
      return retLink!=null ? retLink.asLink() : null;
   }
   
   /**
    * Read the link from the database
    * @param linkInd
    * @param languageInd
    * @param typeWork
    * @exception PendingDraftException if there is a pending draft
    * @return LinkDraft
    */
   public static LinkDraft getDraft(int linkInd, int languageInd, TypeWorkRec typeWork)
                               throws PendingDraftException
   {
      LogSystem.log( LogSystem.LOG_SEVERE, ">>> Starting QuestLinkDraft.getDraft()");

      SQLMethod sql = new SQLMethod(1,
                                    "QuestLinkDraft.getDraft()",
                                    5);

      StoredProcRec retRec = null;
      LinkDraft retLink = null;
      
      try
      {
         CallableStatement stmt = sql.createStoredProc("QUEST.OAReader",
                                                       7);

         stmt.registerOutParameter(6, java.sql.Types.LONGVARBINARY);
         stmt.registerOutParameter(7, java.sql.Types.LONGVARBINARY);
         stmt.setInt( 1, linkInd );
         stmt.setInt( 2, OAReader.LINK );
         // GET_DRAFT is used instead of READ_DRAFT, and the procedure's error code can report a
         // pending draft.
         stmt.setInt( 3, OAReader.GET_DRAFT );
         stmt.setInt( 4, languageInd );
         stmt.setInt( 5, OAMode.getMode() );

         stmt.execute();

         retLink = (LinkDraft)StoredProcUtil.getObjectFromStatement(stmt, 6);
         retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 7);
         stmt.close();

         if( retRec == null )
            LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown" );

         if( retRec!=null && retRec.error )
            LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr );
         else if( retLink!=null )
         {
            // a newly created draft gets the requested type of work
            if( retLink.asLink().getRecStatus() == REC_INSERT )
               retLink.setTypeWorkRequired( typeWork );

            // Runs after the work type is set, so the type data reflects a newly assigned work
            // type.
            retLink.asLink().updateTypeRecData();
         }
         else
            LogSystem.log(LogSystem.LOG_SEVERE, "No object found for indicator " + linkInd );
      }
      catch (Exception e)
      {
         sql.rollBack();
         LogSystem.log(LogSystem.LOG_WARNING, e);
      }
      sql.close();

      LogSystem.log( LogSystem.LOG_SEVERE, ">>> QuestLinkDraft.getDraft() completed");

      // Checked after the connection is closed. Only the PENDING_DRAFT_RC code becomes
      // PendingDraftException; any other error returns whatever draft object was read, possibly
      // null.
      if( retRec!=null && retRec.error )
      {
         if( retRec.sqlCode == OAReader.PENDING_DRAFT_RC )
            throw new PendingDraftException();
      }
      
      return retLink;
   }
    
   /**
    * @param comments The comments to set.
    */
   public void setComments(String comments)
   {
      // Flags the draft for update so the new comments are included when it is written.
      comments_ = comments;
      updateRecStatus(REC_UPDATE);
   }

    /**
    * @return Returns the comments.
    */
   public String getComments()
   {
      return comments_;
   }

   /**
    * Force the draft to be closed
    * @param databaseInd The active OA database indicator
    */
   public static void forceCloseDraft(int databaseInd)
   {
      SQLMethod sqlMethod =
                new SQLMethod(1,
                              "forceCloseDraft",
                              5);

      try{
         Statement stmt = sqlMethod.createStatement();

         // Sets openDraft to 'N' on the published link only when the scalar subquery finds no
         // draft in oadraft.link for that link with a null stopDate. If such an open draft exists,
         // the subquery is not NULL and no row changes.
         stmt.executeUpdate("UPDATE oa.link SET openDraft='N' " +
                            "WHERE linkInd=" + databaseInd + " " +
                            "AND (" + "SELECT linkInd FROM oadraft.link "+
                                      "WHERE activeLinkInd="+databaseInd+" "+
                                      "AND stopDate IS NULL" +
                            ") IS NULL"
                           );
      }
      catch(Exception e)
      {
         sqlMethod.rollBack();
         LogSystem.log(LogSystem.LOG_ALWAYS, e);
      }

      sqlMethod.close();
   }
}
