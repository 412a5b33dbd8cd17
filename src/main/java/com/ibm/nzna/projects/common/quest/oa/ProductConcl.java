/*
 * Records which answer a product has for each question in the OA tables, and reads and writes
 * those rows. The static readers return either a question-to-answer Hashtable for a product or
 * ProductConcl records joined with question and answer titles in one language. Each record keeps a
 * status through PersistentRec. writeToDatabase runs the delete, update or insert SQL for that
 * status on a plain statement. saveProductConclList joins the SQL of many records with
 * SqlRunner.END_DELIM and sends it in one call to the QUEST.sqlRunner stored procedure.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A PersistentRec holding a product conclusion
 * (a question/answer pair) for a product
 */
public class ProductConcl extends PersistentRec
{
   /**
    * Trimmed titles set by setQuestionAnswer; they stay null when the title passed in is null.
    */
   private String questionTitle = null;
   private String answerTitle = null;
   /**
    * Product indicator that every generated INSERT, UPDATE and DELETE statement filters on or
    * writes.
    */
   private int prodInt = 0;
   
   private int brandGroupInd = 0; 
   /** Question indicator */
   private int questionInd = 0; 
   /** Answer indicator */
   private int answerInd = 0;
   /**
    * HTML returned by toString; it is empty until setQuestionAnswer builds it.
    */
   private String htmlString = "";
   /**
    * Written to the DBUSER column by the insert and update SQL, with its single quotes doubled.
    */
   private String dbUser = null;
   
   /**
    * A record built here starts as REC_INSERT, so writeToDatabase or saveProductConclList will
    * insert it unless its status is changed later.
    */
   public ProductConcl(int prodInt)
   {
      updateRecStatus(REC_INSERT);
      this.prodInt = prodInt;
   }
   
   /**
    * Used by getProductConclRecs, which fills the record through setters instead of marking it for
    * insert.
    */
   ProductConcl()
   {
   }
   
   /**
    * Returns a hash table of products conclusion flags
    * for a given product indicator (hash of question indicators
    * to answer indicators as key/value pairs)
    * @param productInd The product indicator
    * @return A Hashtable
    */
   public static Hashtable getProductConclusions(int productInd)
   {
      // Keys are Integer question indicators and values are Integer answer indicators. If the
      // product has two answer rows for the same question, put keeps only the last one read.
      Hashtable productConclusions
             = new Hashtable();
      SQLMethod sqlMethod =
            new SQLMethod(1,
                          "ProductConclusion.getProductionConclusions()",
                          1);
      
      try
      {
         Statement stmt = sqlMethod.createStatement();
         // The join with oa.answer turns each stored answer indicator into its question indicator.
         ResultSet rs = stmt.executeQuery
               ("SELECT a.questionInd, a.answerInd " +
                "FROM oa.answer a, oa.productConcl p " +
                "WHERE p.productInd=" + productInd + " " +
                "AND a.answerInd=p.answerInd " +
                "FOR READ ONLY");
         while(rs.next())
         {
            int questionInd = rs.getInt(1);
            int answerInd = rs.getInt(2);
            productConclusions.put(new Integer(questionInd),
                                   new Integer(answerInd));
         }
      }
      catch (Exception e)
      {
         // Any failure returns null instead of a partly filled table, so callers can tell an error
         // (null) from a product with no conclusions (empty table).
         productConclusions = null;
         LogSystem.log(LogSystem.LOG_ALWAYS, e);
         sqlMethod.rollBack();
      }
      finally
      {
         // Runs on both the success and the failure path.
         sqlMethod.close();
      }
      
      return(productConclusions);
   }
   
   /**
    * Return the product conclusions for a given product indicator
    * @param prodInt
    * @return Vector of ProductConcl objects
    */
   public static Vector getProductConclRecs(int prodInt, int languageInd)
   {
      // Stays null if the query throws. The caller then gets null on error, but an empty Vector
      // when the product has no conclusions.
      Vector retVec = null;

      SQLMethod sqlMethod = new SQLMethod(1,
            "ProductConcl.getProductConclRecs ( " +
            prodInt + " )",
            5);
      
      try
      {
         Statement stmt = sqlMethod.createStatement();
         ResultSet rs = null;

         ProductConcl readRec = null;
         // For each question and answer, only the title row with the highest SORTORDER in the
         // requested language matches. If that language has no title, the subquery yields NULL,
         // the equality is never true, and the conclusion is left out of the result.
         rs = stmt.executeQuery("SELECT " +
                "QUESTIONTITLE.TITLE, " +                // 1
                "ANSWERTITLE.TITLE, " +                  // 2
                "ANSWER.QUESTIONIND, " +                 // 3
                "ANSWER.ANSWERIND, " +                   // 4
                "PRODUCTCONCL.DBUSER " +                 // 5
                "FROM " +
                "OA.QUESTIONTITLE QUESTIONTITLE, " +
                "     OA.ANSWERTITLE   ANSWERTITLE, " +
                "       OA.ANSWER        ANSWER, " +
                "            OA.PRODUCTCONCL  PRODUCTCONCL " +
                "  WHERE PRODUCTCONCL.PRODUCTIND   = " +                        prodInt + " AND " +
                "      PRODUCTCONCL.ANSWERIND    = ANSWER.ANSWERIND AND " +
                "      QUESTIONTITLE.QUESTIONIND = ANSWER.QUESTIONIND AND " +
                "      QUESTIONTITLE.SORTORDER   = " +
                                "(SELECT MAX(SORTORDER) FROM OA.QUESTIONTITLE " +
                                "WHERE LANGUAGEIND = " + languageInd +
                                " AND QUESTIONIND = ANSWER.QUESTIONIND) " +
                                "AND " +
                "      ANSWERTITLE.ANSWERIND     = ANSWER.ANSWERIND AND " +
                "      ANSWERTITLE.SORTORDER     = " +
                                "(SELECT MAX(SORTORDER) FROM OA.ANSWERTITLE WHERE LANGUAGEIND = " +
                                languageInd +
                                " AND ANSWERIND = ANSWER.ANSWERIND) " +
                                " " +
                "FOR FETCH ONLY");
         // Initial capacity 1, growing by 1 element each time it fills.
         retVec = new Vector(1,1);
         
         while(rs.next())
         {
            // Both setQuestionAnswer and setDbUser call updateRecStatus(REC_UPDATE), so a record
            // read here is flagged for update rather than insert.
            readRec = new ProductConcl();
            readRec.setProdInt(prodInt);
            readRec.setQuestionAnswer(rs.getInt(3), rs.getInt(4), rs.getString(1),
                                rs.getString(2));
            // trim removes surrounding blanks from the stored user name before it is kept.
            readRec.setDbUser(rs.getString(5).trim());
            retVec.addElement(readRec);
         }
         rs.close();
      }
      catch (Exception e)
      {
         sqlMethod.rollBack();
         LogSystem.log(LogSystem.LOG_ALWAYS, e);
      }
      
      // Reached after the catch as well, so the connection is closed whether or not the query
      // succeeded.
      sqlMethod.close();
      return(retVec);
   }
   
   /**
    * Return the product indicator
    * @return An int
    */
   public int getProdInt()
   {
      return (prodInt);
   }
   
   /**
    * Stores both indicators and the trimmed titles, flags the record for update, and rebuilds the
    * HTML text that toString returns.
    */
   public void setQuestionAnswer(int questionInd, int answerInd, String questionTitle,
                                 String answerTitle)
   {
      this.questionInd = questionInd;
      this.answerInd = answerInd;
      
      if(questionTitle != null)
      {
         this.questionTitle = questionTitle.trim();
      }
      else
      {
         this.questionTitle = null;
      }

      if(answerTitle != null)
      {
         this.answerTitle = answerTitle.trim();
      }
      else
      {
         this.answerTitle = null;
      }
      updateRecStatus(REC_UPDATE);
      
      // The question title is shown in bold, then a line break and three non-breaking spaces
      // before the answer title. The text is built from the parameters as passed.
      htmlString = "<html><body><b>" + questionTitle + "</b><br>&nbsp;&nbsp;&nbsp;" +
                   answerTitle + "</body></html>";
   }
   
   public int getQuestion()
   {
      return(questionInd);
   }

   public int getAnswer()
   {
      return(answerInd);
   }
   
   public String getQuestionTitle()
   {
      return(questionTitle);
   }
   
   public String getAnswerTitle()
   {
      return(answerTitle);
   }
   
   /**
    * @return String
    */
   public String toString()
   {
      // Returns the HTML from setQuestionAnswer, or an empty string if that was never called.
      return(htmlString);
   }

   /**
    * Writes the current object to the database if it is
    * new, updated or deleted
    *
    * @return the return code
    *
    * @see com.ibm.nzna.shared.pom.PersistentRec#writeToDatabase()
    */
   public int writeToDatabase()
   {
      // rc becomes 0 once the switch completes and -2 on any exception. A status other than the
      // three handled ones runs no SQL and still returns 0.
      int rc = 1;

      SQLMethod sqlMethod = new SQLMethod(1,
                                          "ProductConcl.writeToDatabase",
                                          5);
      try
      {
         Statement stmt = sqlMethod.createStatement();

         switch(getRecStatus())
         {
            case REC_DELETE :
               stmt.executeUpdate(getDeleteSQL());
               break;

            case REC_UPDATE :
               stmt.executeUpdate(getUpdateSQL());
               break;

            case REC_INSERT :
               stmt.executeUpdate(getInsertSQL());
               break;
         }
         rc = 0;
      }
      catch(Exception e)
      {
         sqlMethod.rollBack();
         LogSystem.log(LogSystem.LOG_ALWAYS, e);
         rc = -2;
      }

      // Called after the catch, so it runs on both outcomes.
      sqlMethod.close();

      return (rc);
   }

   /**
    * @return String
    */
   public String getDbUser()
   {
      return(dbUser);
   }

   /**
    * @param dbUser
    */
   public void setDbUser(String dbUser)
   {
      // Flags the record for update before storing the new user name.
      updateRecStatus(REC_UPDATE);
      this.dbUser = dbUser;
   }
   
   /**
    * Return the SQL to use to write this record to the database
    * @return String
    */
   private String getInsertSQL()
   {
      // BRANDIND is always 0 and CHANGEDTIME comes from the database's CURRENT TIMESTAMP. Single
      // quotes in dbUser are doubled so the value stays one SQL literal; for example ab'c is
      // written as 'ab''c'.
      return("INSERT INTO OA.PRODUCTCONCL ( " +
             "PRODUCTIND, ANSWERIND, BRANDIND, DBUSER, CHANGEDTIME )" +
              "VALUES ( " + prodInt + ", " + "  " + answerInd + ", " + "  0, " +
              " '" + String.valueOf(dbUser).replace("'", "''") + "', " + "  CURRENT TIMESTAMP )");
   }

   /**
    * The WHERE clause filters on PRODUCTIND and on the answers of this record's question, so only
    * the row for this question gets this answer.
    */
   private String getUpdateSQL()
   {
      // The new answer replaces whichever answer of the same question the product now has. For
      // example, if question 7 has answers 70 and 71 and the product row holds 70, setting
      // answerInd to 71 rewrites that row to 71.
      return("UPDATE OA.PRODUCTCONCL SET " +
             "ANSWERIND    = " + answerInd + ", " +
             "    BRANDIND   = " + "0, " +
             "    DBUSER       = " + "'" + String.valueOf(dbUser).replace("'", "''") + "', " +
             "    CHANGEDTIME  = " + "CURRENT TIMESTAMP " +
             "WHERE PRODUCTIND = " + prodInt +
             " AND ANSWERIND IN (SELECT ANSWERIND FROM OA.ANSWER WHERE QUESTIONIND = " +
             questionInd + ")");
   }

   private String getDeleteSQL()
   {
      // Removes only the row holding this exact product and answer pair.
      return("DELETE FROM OA.PRODUCTCONCL WHERE PRODUCTIND = " + prodInt +
             " AND ANSWERIND = " + answerInd);
   }

   /**
    * Writes the changes of a list of ProductConcl records in a single update.
    *
    * @param listVec
    * @return true if the update is successful
    */
   public static boolean saveProductConclList(Vector listVec)
   {
      boolean rc = false;
      SQLMethod sqlMethod =
         new SQLMethod(1,
                        "ProductConcl.saveProductConclList",
                        5);

      // A null or empty list returns true without calling the stored procedure.
      if (listVec != null && listVec.size() > 0)
      {
         try
         {
            CallableStatement stmt =
               sqlMethod.createStoredProc("QUEST.sqlRunner",
                                          2);
                             String sqlToRun = "";
             int size = listVec.size();
                             ProductConcl curRec = null;
                             StoredProcRec retRec = null;
             for (int i = 0; i < size; i++)
             {
                // Each element is cast to ProductConcl; any other type throws ClassCastException,
                // which the catch below turns into false.
                curRec = (ProductConcl)listVec.elementAt(i);

                // Records with any other status add nothing to the batch.
                switch (curRec.getRecStatus())
                {
                   case REC_UPDATE :

                      sqlToRun += curRec.getUpdateSQL();
                      sqlToRun += SqlRunner.END_DELIM;
                      break;

                   case REC_INSERT :

                      sqlToRun += curRec.getInsertSQL();
                      sqlToRun += SqlRunner.END_DELIM;
                      break;

                   case REC_DELETE :

                      sqlToRun += curRec.getDeleteSQL();
                      sqlToRun += SqlRunner.END_DELIM;
                      break;
                }
             }

             // A non-empty list with no pending changes returns false, unlike an empty list, which
             // returns true.
             if(sqlToRun.length() == 0)
             {
                LogSystem.log(LogSystem.LOG_ALWAYS, "No changes to be written");

                sqlMethod.close();
                return(false);
             }

             // The logged copy replaces each delimiter with a newline so each statement appears on
             // its own line.
             String debugString = Text.replaceAllStrInStr(sqlToRun,
                                                          SqlRunner.END_DELIM, "\n");
             LogSystem.log(LogSystem.LOG_ALWAYS,
                                "Starting to send statements to SQLRUNNER");
             LogSystem.log(LogSystem.LOG_ALWAYS, debugString);

             // Both parameters are registered as outputs. Parameter 1 also receives the SQL batch
             // as input bytes.
             stmt.registerOutParameter(1, java.sql.Types.LONGVARBINARY);
             stmt.registerOutParameter(2, java.sql.Types.LONGVARBINARY);

             // getBytes uses the platform default charset to encode the SQL.
             stmt.setBytes(1, sqlToRun.getBytes());
             stmt.execute();

             // Output parameter 2 is deserialized into the StoredProcRec that carries the error
             // flag and error text.
             retRec =
                (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 2);
             stmt.close();

             // A null result is only logged; the check below still treats it as success.
             if (retRec == null)
             {
                LogSystem.log(LogSystem.LOG_SEVERE,
                                       "StoredProcRec is null - error status unknown");
             }

             if (retRec != null && retRec.error)
             {
                LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
                rc = false;
             }
             else
             {
                rc = true;
             }
          }
          catch(Exception e)
          {
             sqlMethod.rollBack();
             LogSystem.log(LogSystem.LOG_ALWAYS, e);
             rc = false;
          }
       }
       else
       {
          // No list - but still a valid outcome
          rc = true;
       }

       // Closes the connection for the empty-list path and after the try or catch. The early
       // return above closes it on its own.
       sqlMethod.close();

       return (rc);
    }

    /**
    * Sets the prodInt.
    * @param prodInt The prodInt to set
    */
   private void setProdInt(int prodInt)
   {
      this.prodInt = prodInt;
   }
}
