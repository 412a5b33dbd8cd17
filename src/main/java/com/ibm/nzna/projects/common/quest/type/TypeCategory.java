/*
 * Keeps a process-wide cache of type category records, split into an active set and a draft set,
 * and reads, creates and writes them against the product and prodraft tables. Lookups first scan
 * the in-memory Vectors. On a miss they query the database and pass each row through addCategory,
 * which routes a record by its draft flag, skips duplicates and keeps only a fixed group of levels
 * unless fullCache is set. The non-lazy create methods build records marked REC_INSERT and place
 * them in the same lists, and writeToDatabase turns every cached record into SQL with toSQL and
 * runs it as one batch. Registered TypeCategoryListener objects are told when each database read
 * or write begins and ends.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Every member is static, so all callers in the process share the two caches, the listener list
 * and the switches below; instances made by either constructor hold nothing of their own.
 */
public class TypeCategory
{
   /**
    * Level codes stored in the CategoryLevel column and compared with case-sensitive equals.
    * getDescriptFromCategoryLevel has display names for most of them, while the three sort levels
    * and LEVEL_OPICM_PROJECT fall to "Unknown" there. addCategory caches only eleven of them
    * unless fullCache is on: family, brand, the five OPICM levels, subcategory, doc category and
    * os.
    */
   public final static String LEVEL_BRAND    = "brand";
   public final static String LEVEL_FAMILY   = "family";
   public final static String LEVEL_FAMILY_SORT = "family_sort";
   public final static String LEVEL_MACHINE  = "machine";
   public final static String LEVEL_MODEL    = "model";
   public final static String LEVEL_PARTNUMBER = "partnum";
   public final static String LEVEL_OPICM_BRAND   = "opicmbrand";
   public final static String LEVEL_OPICM_FAMILY  = "opicmfamily";
   public final static String LEVEL_OPICM_SERIES  = "opicmseries";
   public final static String LEVEL_OPICM_PROJECT = "opicmproject";
   public final static String LEVEL_OPICM_COUNTRY = "opicmcountry";
   public final static String LEVEL_OPICM_GEOGRAPHY = "opicmgeo";
   public final static String LEVEL_DOC_CATEGORY    = "doccategory";
   public final static String LEVEL_DOCCAT_SORT = "doccat_sort";
   public final static String LEVEL_OS       = "os";
   public final static String LEVEL_OS_SORT  = "os_sort";
   public final static String LEVEL_PROJECT  = "project";
   public final static String LEVEL_SUBCATEGORY = "subcategory";

   public final static int BRAND_OPTIONS = 6;

   /**
    * Read only by readCategoriesFromDatabase(int, String). When true it calls the TypeCatReader
    * stored procedure; when false it reads through TypeCategoryReader on the method's own
    * connection. setUseStoredProcedures changes it for every caller at once.
    */
   private static boolean useStoredProcedures = true;

   /**
    * TypeCategoryListener objects notified by the fire methods. Duplicates are allowed, so a
    * listener added twice hears each event twice.
    */
   private static Vector listeners = new Vector(1);

   /**
    * Active (non-draft) records. It stays null until the first addCategory call, which creates it
    * together with draftCategories. The memory lookups test it for null before scanning, and
    * writeToDatabase builds its batch from it.
    */
   private static Vector categories = null;
   private static boolean cache = false;
   private static String cacheDirectory = null;
   /**
    * Draft records, filled by addCategory when a record's getIsDraft() is true. The list is
    * created at the same moment as categories and is written by writeToDatabase alongside it.
    */
   private static Vector draftCategories = null;

   /**
    * When true, addCategory caches records of any level instead of only its fixed group. Setting
    * it does not bring back records that were rejected before it was set.
    */
   private static boolean fullCache = false;

   /**
    * Changes none of the shared settings.
    */
   public TypeCategory() {}

   /**
    * Turns caching on and sets the directory where the object can cache files.
    * @param cacheDirectory The directory for cache files to be created in.
    */
   public TypeCategory(String cacheDirectory)
   {
      // Both calls write static fields, so building one instance this way switches caching on and
      // replaces the directory for every user of the class.
      setCache(true);
      setCacheDirectory(cacheDirectory);
   }

   /**
    * Retrieves categories with the passed in level, reading them from the
    * database if none are cached. Never returns <code>null</code>.
    */
   public static Vector getCategories(String categoryLevel)
   {
      // Serves from the cache when at least one valid record of this level is held.
      // readCategoriesFromMemory returns null rather than an empty Vector on a miss, and that null
      // is what triggers the database read.
      Vector returnVec = readCategoriesFromMemory(categoryLevel);
      if (returnVec == null)
      {
         // Passes -1 as the parent index, together with the level, to the database reader. The
         // returned Vector is ignored, and the rows reach the result only through addCategory. For
         // a level addCategory does not keep, such as LEVEL_MODEL with fullCache off, the second
         // memory read finds nothing and an empty Vector comes back.
         readCategoriesFromDatabase(-1, categoryLevel);
         returnVec = readCategoriesFromMemory(categoryLevel);
      }
      if (returnVec == null)
         returnVec = new Vector();
      return returnVec;
   }

   /**
    * Retrieves draft categories with the passed in level, reading them from the
    * database if none are cached. Never returns <code>null</code>.
    */
   public static Vector getDraftCategories(String categoryLevel)
   {
      // Same cache-then-database pattern as getCategories, but over draftCategories.
      Vector returnVec = readDraftCategoriesFromMemory(categoryLevel);
      if (returnVec == null)
      {
         // This reader returns only its last row. The call is made for its side effect of caching
         // each draft row, which the second memory read then collects.
         readDraftCategoriesFromDatabase(categoryLevel);
         returnVec = readDraftCategoriesFromMemory(categoryLevel);
      }
      if (returnVec == null)
         returnVec = new Vector();
      return returnVec;
   }

   /**
    * Retrieves the children that are direct descendents of the passed in
    * parent ID. The return value may be <code>null</code> if the passed in parent ID
    * does not have any children.
    */
   public static Vector getChildCategories(int parentCatInd)
   {
      // Both the cache read and the reread go through readCategoriesFromMemory(int), which matches
      // the draft flag of the parent. A non-draft or unknown parent therefore yields only
      // non-draft children.
      Vector returnVec = readCategoriesFromMemory(parentCatInd);
      if (returnVec == null)
      {
         // The empty level is passed on unchanged. The reader's Vector is dropped and the result
         // is rebuilt from the cache, so children at levels addCategory does not keep are not
         // returned. Unlike getCategories, null is passed through to the caller when nothing
         // matches.
         readCategoriesFromDatabase(parentCatInd, "");
         // Get them again.
         returnVec = readCategoriesFromMemory(parentCatInd);
      }
      return returnVec;
   }

   /**
    * Retrieves the children that are direct descendents of the passed in
    * parent ID. The return value may be <code>null</code> if the passed in parent ID
    * does not have any children.
    */
   public static Vector getDraftChildCategories(int parentCatInd)
   {
      // Drafts come from draftCategories only. readDraftCategoriesFromMemory(int) first calls
      // getDraftCategory on the parent, which can itself read the parent from prodraft and cache
      // it.
      Vector returnVec = readDraftCategoriesFromMemory(parentCatInd);
      if (returnVec == null)
      {
         // With an empty level the draft reader leaves out the level condition. All valid draft
         // children of the parent are therefore read and offered to the cache before the reread.
         readDraftCategoriesFromDatabase(parentCatInd, "");
         // Get them again.
         returnVec = readDraftCategoriesFromMemory(parentCatInd);
      }
      return returnVec;
   }

   /**
    * Retrieves the children at the given level that are direct descendents of
    * the passed in parent ID.
    */
   public static Vector getChildCategories(int parentCatInd, String categoryLevel)
   {
      // Unlike the one-argument overload, a miss returns the Vector read from the database
      // directly. Every matching row comes back, even when addCategory declines to cache its
      // level.
      Vector returnVec = readCategoriesFromMemory(parentCatInd, categoryLevel);
      if (returnVec == null)
      {
         // Nothing cached, so this parent category has not been polled from
         // the database yet.
         returnVec = readCategoriesFromDatabase(parentCatInd, categoryLevel);
      }

      // This always returns at least an empty vector.
      if (returnVec == null)
         returnVec = new Vector();

      // A failed database read yields null, which the check above replaces with an empty Vector.
      return returnVec;
   }

   /**
    * Retrieves the draft children at the given level that are direct descendents
    * of the passed in parent ID.
    */
   public static Vector getChildDraftCategories(int parentCatInd, String categoryLevel)
   {
      // A miss returns the draft reader's own Vector, which holds every row read. The reader also
      // offers each of those rows to the draft cache, so a later call can be served from memory
      // for the levels addCategory keeps.
      Vector returnVec = readDraftCategoriesFromMemory(parentCatInd, categoryLevel);
      if (returnVec == null || returnVec.size() == 0)
      {
         // Nothing cached, so this parent category has not been polled from
         // the database yet.
         returnVec = readDraftCategoriesFromDatabase(parentCatInd, categoryLevel);
      }

      // This always returns at least an empty vector.
      if (returnVec == null)
         returnVec = new Vector();

      return returnVec;
   }

   /**
    * Creates a type catergory but does not insert it into the database.
    * @param parentCatInd The parent category ID for this category ID.
    * @param description The description for this category.
    * @param categoryLevel One of the category levels define in TypeCategory.
    * @param orderNum The sort order number for this category.
    * @param childSort The sort order for this category's child categories.
    * @param owner The owner of this category.
    * @exception IllegalArgumentException If an argument is invalid.
    */
   public static TypeCategoryRec lazyCreateTypeCategory(int parentCatInd, String description, String categoryLevel, String taxonomyCode, String taxonomyDescription, int orderNum, String childSort, String owner) throws IllegalArgumentException
   {
      // Only fills a fresh record. It generates no keys and does not touch the cache, so
      // writeToDatabase never sees the record; createTypeCategory is the variant that does both.
      TypeCategoryRec newRec = new TypeCategoryRec();
      newRec.setParentCatInd(parentCatInd);
      newRec.setDescript(description);
      newRec.setCategoryLevel(categoryLevel);
      newRec.setOrderNum(orderNum);
      newRec.setChildSort(childSort);
      newRec.setOwner(owner);
      newRec.setTaxonomyCode(taxonomyCode);
      newRec.setTaxonomyDescription(taxonomyDescription);
      // The status is set to REC_NOCHANGE and then to REC_INSERT, so the record is marked for
      // insertion when it is returned.
      newRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
      newRec.updateRecStatus(PersistentRec.REC_INSERT);

      return newRec;
   }

   /**
    * Creates a draft type category but does not insert it into the database.
    * @param parentCatInd The parent category ID for this category ID.
    * @param description The description for this category.
    * @param categoryLevel One of the category levels define in TypeCategory.
    * @param orderNum The sort order number for this category.
    * @param childSort The sort order for this category's child categories.
    * @param owner The owner of this category.
    * @exception IllegalArgumentException If an argument is invalid.
    */
   public static TypeCategoryRec lazyCreateDraftTypeCategory(int parentCatInd, String description, String categoryLevel, String taxonomyCode, String taxonomyDescription, int orderNum, String childSort, String owner) throws IllegalArgumentException
   {
      // Draft counterpart of lazyCreateTypeCategory. It fills the same fields, generates no keys
      // and does not cache the record.
      TypeCategoryRec newRec = new TypeCategoryRec();
      // Set before anything else, so the record is already a draft when createDraftTypeCategory
      // hands it to addCategory. addCategory routes the record to draftCategories on this flag.
      newRec.setIsDraft(true);
      newRec.setParentCatInd(parentCatInd);
      newRec.setDescript(description);
      newRec.setCategoryLevel(categoryLevel);
      newRec.setTaxonomyCode(taxonomyCode);
      newRec.setTaxonomyDescription(taxonomyDescription);
      newRec.setOrderNum(orderNum);
      newRec.setChildSort(childSort);
      newRec.setOwner(owner);
      newRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
      newRec.updateRecStatus(PersistentRec.REC_INSERT);
      return newRec;
   }

   /**
    * Creates a type catergory and adds it to the list of records to be written
    * out to the database.
    * @param parentCatInd The parent category ID for this category ID.
    * @param description The description for this category.
    * @param categoryLevel One of the category levels define in TypeCategory.
    * @param orderNum The sort order number for this category.
    * @param childSort The sort order for this category's child categories.
    * @param owner The owner of this category.
    * @exception IllegalArgumentException If an argument is invalid.
    */
   public static TypeCategoryRec createTypeCategory(int parentCatInd, String description, String categoryLevel, String taxonomyCode, String taxonomyDescription, int orderNum, String childSort, String owner) throws IllegalArgumentException
   {
      // Filling, key generation and caching happen in that order, so the record already has its
      // keys when it enters the cache.
      TypeCategoryRec retRec = lazyCreateTypeCategory(parentCatInd, description, categoryLevel, taxonomyCode, taxonomyDescription, orderNum, childSort, owner);
      // generateKeys is what separates this path from the overload that takes an explicit
      // typeCatInd; that overload uses the caller's index as given.
      retRec.generateKeys();
      // Queues the record for writeToDatabase, which writes only records held in the cache lists.
      // A record whose level is outside addCategory's fixed group is not queued unless fullCache
      // is on, yet it is still returned to the caller.
      addCategory(retRec);
      return retRec;
   }

   /**
    * Creates a draft type catergory. This function differs from
    * <CODE>lazyCreateDraftTypeCategory</CODE> in that it generates the keys and adds the
    * record to the list of records to be written to the database.
    * @param parentCatInd The parent category ID for this category ID.
    * @param description The description for this category.
    * @param categoryLevel One of the category levels define in TypeCategory.
    * @param orderNum The sort order number for this category.
    * @param childSort The sort order for this category's child categories.
    * @param owner The owner of this category.
    * @exception IllegalArgumentException If an argument is invalid.
    */
   public static TypeCategoryRec createDraftTypeCategory(int parentCatInd, String description, String categoryLevel, String taxonomyCode, String taxonomyDescription, int orderNum, String childSort, String owner) throws IllegalArgumentException
   {
      // Goes through the lazy draft builder, so the draft flag is already set when addCategory
      // routes the record to draftCategories.
      TypeCategoryRec newRec = lazyCreateDraftTypeCategory(parentCatInd, description, categoryLevel, taxonomyCode, taxonomyDescription, orderNum, childSort, owner);
      if (newRec != null)
         newRec.generateKeys();

      addCategory(newRec);
      return newRec;
   }

   /**
    * Creates a draft type category with the given index, adding it to the list
    * of records to be written to the database.
    * @param parentCatInd The parent category ID for this category ID.
    * @param description The description for this category.
    * @param categoryLevel One of the category levels define in TypeCategory.
    * @param orderNum The sort order number for this category.
    * @param childSort The sort order for this category's child categories.
    * @exception IllegalArgumentException If an argument is invalid.
    */
   public static TypeCategoryRec createDraftTypeCategory(int typeCatInd, int parentCatInd, String description, String categoryLevel, String taxonomyCode, String taxonomyDescription, int orderNum, String childSort, String owner) throws IllegalArgumentException
   {
      // The caller's index goes into the constructor as given; generateKeys is not called on this
      // path.
      TypeCategoryRec newRec = new TypeCategoryRec(typeCatInd);
      newRec.setParentCatInd(parentCatInd);
      newRec.setDescript(description);
      newRec.setCategoryLevel(categoryLevel);
      newRec.setTaxonomyCode(taxonomyCode);
      newRec.setTaxonomyDescription(taxonomyDescription);
      newRec.setOrderNum(orderNum);
      newRec.setChildSort(childSort);
      newRec.setOwner(owner);
      // Set before addCategory, which chooses draftCategories from this flag.
      newRec.setIsDraft(true);
      newRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
      newRec.updateRecStatus(PersistentRec.REC_INSERT);
      // Queued for writeToDatabase under the same level rule as every other cached record.
      addCategory(newRec);
      return newRec;
   }

   /**
    * Non-draft counterpart of the indexed createDraftTypeCategory. It uses the caller's typeCatInd
    * without generating keys, marks the record for insertion and offers it to the active cache.
    */
   public static TypeCategoryRec createTypeCategory(int typeCatInd, int parentCatInd, String description, String categoryLevel, String taxonomyCode, String taxonomyDescription, int orderNum, String childSort, String owner) throws IllegalArgumentException
   {
      TypeCategoryRec newRec = new TypeCategoryRec(typeCatInd);
      newRec.setParentCatInd(parentCatInd);
      newRec.setDescript(description);
      newRec.setCategoryLevel(categoryLevel);
      newRec.setTaxonomyCode(taxonomyCode);
      newRec.setTaxonomyDescription(taxonomyDescription);
      newRec.setOrderNum(orderNum);
      newRec.setChildSort(childSort);
      newRec.setOwner(owner);
      newRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
      newRec.updateRecStatus(PersistentRec.REC_INSERT);
      addCategory(newRec);
      return newRec;
   }

   /**
    * Writes out all the modified categories into the database.
    */
   public static int writeToDatabase()
   {
      // The initial value is always overwritten: by the runner's code when SQL was built, and by 0
      // when there was nothing to run.
      int sqlCode = -1;
      StringBuffer sqlString = new StringBuffer("");

      // Every cached record contributes whatever its toSQL call returns. The batch is non-empty
      // only if some toSQL call returned text; an empty total means no database call is made.
      if (categories != null && categories.size() > 0)
      {
         // fireWriteStart can fire twice per call, once for each non-empty list. fireWriteStop
         // fires once, and only when there was SQL to run.
         fireWriteStart();

         for (int i = 0, size = categories.size(); i < size; i++)
            sqlString.append(((TypeCategoryRec) categories.elementAt(i)).toSQL());
      }

      // Drafts have their status reset when their SQL is built, so it is kept here for a failed run.
      int[] draftStatus = new int[draftCategories == null ? 0 : draftCategories.size()];
      if (draftCategories != null && draftCategories.size() > 0)
      {
         fireWriteStart();

         // The saved status array is indexed in step with draftCategories. Nothing may be added to
         // or removed from that list between building the SQL and the restore after a failed run.
         for (int i = 0, size = draftStatus.length; i < size; i++)
         {
            draftStatus[i] = ((TypeCategoryRec) draftCategories.elementAt(i)).getRecStatus();
            sqlString.append(((TypeCategoryRec) draftCategories.elementAt(i)).toSQL());
         }
      }

      // With no SQL built, the method skips the runner and the stop event and reports 0.
      if (sqlString.length() > 0)
      {
         // Active and draft statements are sent in a single call, so this method's bookkeeping
         // treats them as succeeding or failing together.
         sqlCode = SqlRunner.sqlRunnerCode(1, sqlString.toString());
         // Zero is treated as success: records that fail valid() are dropped from the caches and
         // the rest are reset to REC_NOCHANGE. Any other code restores each draft's saved status,
         // while active records keep the status their toSQL call left.
         if (sqlCode == 0)
         {
            if (categories != null && categories.size() > 0)
            {
               int i = 0;
               // The update step rereads the size, and i advances only past a kept record, so a
               // removal does not skip its neighbour. Example with [A valid, B not valid, C
               // valid]: A is kept and i becomes 1; B is removed, leaving [A, C]; C is kept, i
               // becomes 2, the size is 2, and the loop ends.
               for (int size = categories.size(); i < size; size = categories.size())
               {
                  if (!((TypeCategoryRec) categories.elementAt(i)).valid())
                  {
                     categories.removeElementAt(i);
                     continue;
                  }
                  ((TypeCategoryRec) categories.elementAt(i)).updateRecStatus(PersistentRec.REC_NOCHANGE);
                  i++;
               }
            }
            if (draftCategories != null && draftCategories.size() > 0)
            {
               int i = 0;
               // Same removal walk as for the active list, applied to draftCategories.
               for (int size = draftCategories.size(); i < size; size = draftCategories.size())
               {
                  if (!((TypeCategoryRec) draftCategories.elementAt(i)).valid())
                  {
                     draftCategories.removeElementAt(i);
                     continue;
                  }
                  ((TypeCategoryRec) draftCategories.elementAt(i)).updateRecStatus(PersistentRec.REC_NOCHANGE);
                  i++;
               }
            }
         } else
            for (int i = 0; i < draftStatus.length; i++)
               ((TypeCategoryRec) draftCategories.elementAt(i)).updateRecStatus(draftStatus[i]);
         // Pairs with the write start events and runs whether the batch succeeded or failed.
         fireWriteStop();
      }
      else
         sqlCode = 0;
      return sqlCode;
   }

   /**
    * Reads categories that are the children for the passed in parent index.
    */
   public static Vector readCategoriesFromDatabase(int parentInd)
   {
      // Passes an empty level on unchanged to the two-argument reader.
      return readCategoriesFromDatabase(parentInd, "");
   }

   /**
    * Reads categories that are the children for the passed in parent index.
    */
   public static Vector readCategoriesFromDatabase(int parentInd, String categoryLevel)
   {
      Vector returnVec = null;
      String rtnName = new StringBuffer().append("readCategoriesFromDatabase ( ").append(parentInd).append(", ").append(categoryLevel).append(" )").toString();
      SQLMethod sqlMethod = new SQLMethod(1, rtnName, 5);
      CallableStatement stmt = null;
      // Listeners receive the level's display name; the empty level sent by the parent-only
      // callers gives "Unknown".
      fireReadStart(getDescriptFromCategoryLevel(categoryLevel));

      if (sqlMethod != null)
      {
         try
         {
            // This is the only reader that consults useStoredProcedures; every other query in the
            // class is plain SQL built in place.
            if (useStoredProcedures)
            {
               // Parameters: 1 is the level in, 2 is the parent index in, and 3 and 4 are outputs
               // registered as LONGVARBINARY. StoredProcUtil turns parameter 4 into a
               // StoredProcRec status and parameter 3 into the Vector of records.
               stmt = sqlMethod.createStoredProc("QUEST.TypeCatReader", 4);
               LogSystem.log(LogSystem.LOG_INFORMATION, "TypeCatReader Params---------------");
               LogSystem.log(LogSystem.LOG_INFORMATION, new StringBuffer("CategoryLevel:").append(categoryLevel).toString());
               LogSystem.log(LogSystem.LOG_INFORMATION, new StringBuffer("parentInd:").append(parentInd).toString());

               stmt.setString(1, categoryLevel);
               stmt.setInt(2, parentInd);
               stmt.registerOutParameter(3, java.sql.Types.LONGVARBINARY);
               stmt.registerOutParameter(4, java.sql.Types.LONGVARBINARY);

               stmt.execute();

               // The status object is read before the data. A reported error leaves returnVec null
               // after logging, while a missing status (null) still lets parameter 3 be read.
               StoredProcRec retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 4);
               if (retRec != null && retRec.error)
               {
                  // The error section is logged only when a LogSystem instance exists. Without
                  // one, a reported error produces no output and the method simply returns null.
                  if (LogSystem.getInstance() != null)
                  {
                     LogSystem.beginLogSection(LogSystem.LOG_SEVERE, "TypeCatReader Returned Error");

                     LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer("sqlCode:   ").append(retRec.sqlCode).toString());
                     LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer("userError: ").append(retRec.userError).toString());
                     LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer("errorStr:  ").append(retRec.errorStr).toString());
                     LogSystem.log(LogSystem.LOG_SEVERE, new StringBuffer("error:     ").append(retRec.error).toString());

                     LogSystem.endLogSection(LogSystem.LOG_SEVERE);
                  }
               }
               else
                  returnVec = (Vector) StoredProcUtil.getObjectFromStatement(stmt, 3);
            }
            else
            {
               Connection conn = sqlMethod.getConnection();
               // TypeCategoryReader works on the connection taken from sqlMethod;
               // sqlMethod.close() in the finally block runs after it.
               returnVec = TypeCategoryReader.readCategories(conn, categoryLevel, parentInd);
            }

            // Each record read is offered to the cache here, but returnVec itself holds every
            // record, whether addCategory kept it or not.
            if (returnVec != null && returnVec.size() > 0)
               for (int i = 0, size = returnVec.size(); i < size; i++)
                  addCategory((TypeCategoryRec) returnVec.elementAt(i));

         } catch (Exception e)
         {
            // Any failure, including one raised while caching, rolls back, logs and makes the
            // method return null instead of a partial Vector.
            sqlMethod.rollBack();
            if (LogSystem.getInstance() != null)
            {
               LogSystem.log(LogSystem.LOG_SEVERE, e, false);
            } else
               e.printStackTrace();
            returnVec = null;
         } finally
         {
            try
            {
               // stmt is set only on the stored procedure path; the TypeCategoryReader path leaves
               // it null.
               if (stmt != null)
               {
                  stmt.close();
               }
            } catch (Exception e)
            {
               e.printStackTrace();
            }

            if (sqlMethod != null)
            {
               sqlMethod.close();
            }
         }
      }

      // Reached on every path, so each fireReadStart in this method has its matching stop.
      fireReadStop();

      return returnVec;
   }

   /**
    * Returns <code>null</code> if there are no cached categories with the passed in level.
    */
   public static Vector readCategoriesFromMemory(String categoryLevel)
   {
      // Collects cached active records of one level across all parents. A record must pass both
      // getValid() and valid() to be included.
      Vector returnVec = new Vector(10);

      if (categories != null && categories.size() > 0)
      {
         for (int i = 0, size = categories.size(); i < size; i++)
            if (((TypeCategoryRec) categories.elementAt(i)).getCategoryLevel().equals(categoryLevel) && ((TypeCategoryRec) categories.elementAt(i)).getValid() && ((TypeCategoryRec) categories.elementAt(i)).valid())
               returnVec.addElement(categories.elementAt(i));
      }

      returnVec.trimToSize();
      // An empty result becomes null, and callers use that null to decide to go to the database.
      if (returnVec.size() == 0)
         returnVec = null;

      return returnVec;
   }

   /**
    * Returns <code>null</code> if there are no cached draft categories with the passed in level.
    */
   private static Vector readDraftCategoriesFromMemory(String categoryLevel)
   {
      // Draft version of the level scan. It does not test getIsDraft(), because only drafts are
      // routed into draftCategories by addCategory.
      Vector returnVec = new Vector(10);

      if (draftCategories != null && draftCategories.size() > 0)
      {
         for (int i = 0, size = draftCategories.size(); i < size; i++)
         {
            if (((TypeCategoryRec) draftCategories.elementAt(i)).getCategoryLevel().equals(categoryLevel) && ((TypeCategoryRec) draftCategories.elementAt(i)).getValid() && ((TypeCategoryRec) draftCategories.elementAt(i)).valid())
            {
               returnVec.addElement(draftCategories.elementAt(i));
            }
         }
      }

      returnVec.trimToSize();
      if (returnVec.size() == 0)
         returnVec = null;

      return returnVec;
   }

   /**
    * gets all children of parentCatInd
    */
   public static Vector readDraftCategoriesFromMemory(int parentCatInd)
   {
      // Children are matched by the ParentCatInd stored on each draft record, not through the link
      // table.
      Vector returnVec = new Vector(10);

      if (draftCategories != null && draftCategories.size() > 0)
      {
         // This will do a get to cause an update of the list of children.

         getDraftCategory(parentCatInd);

         // The size is taken after getDraftCategory, so a parent that call just read into the
         // cache is included in the scan.
         for (int i = 0, size = draftCategories.size(); i < size; i++)
         {
            // A match needs getIsDraft(), valid() and the parent index; getValid() is not part of
            // this test.
            if (((TypeCategoryRec) draftCategories.elementAt(i)).getIsDraft() && ((TypeCategoryRec) draftCategories.elementAt(i)).valid() && ((TypeCategoryRec) draftCategories.elementAt(i)).getParentCatInd() == parentCatInd)
            {
               returnVec.addElement(draftCategories.elementAt(i));
            }
         }
      }

      returnVec.trimToSize();
      if (returnVec.size() == 0)
         returnVec = null;

      return returnVec;
   }

   /**
    * Retrieves categories in memory with the passed in level and parent index.
    */
   public static Vector readDraftCategoriesFromMemory(int parentCatInd, String categoryLevel)
   {
      // Works as the one-argument draft child read, with the level also required to match.
      Vector returnVec = new Vector(10);

      if (draftCategories != null && draftCategories.size() > 0)
      {
         // This will do a get to cause an update of the list of children.

         getDraftCategory(parentCatInd);

         for (int i = 0, size = draftCategories.size(); i < size; i++)
         {
            if (((TypeCategoryRec) draftCategories.elementAt(i)).getCategoryLevel().equals(categoryLevel) && ((TypeCategoryRec) draftCategories.elementAt(i)).getIsDraft() && ((TypeCategoryRec) draftCategories.elementAt(i)).valid() && ((TypeCategoryRec) draftCategories.elementAt(i)).getParentCatInd() == parentCatInd)
               returnVec.addElement(draftCategories.elementAt(i));
         }
      }

      returnVec.trimToSize();
      if (returnVec.size() == 0)
         returnVec = null;

      return returnVec;
   }

   /**
    * Returns <code>null</code> if there are no categories with the passed in level and parent index.
    * Maintains the distinction between draft and non-draft categories. (Only returns those vectors with the
    * same draft value as the parent.)
    */
   public static Vector readCategoriesFromMemory(int parentCatInd, String categoryLevel)
   {
      // The parent lookup goes through getCategory, which may read the parent from the database
      // and cache it.
      Vector returnVec = new Vector(10);

      if (categories != null && categories.size() > 0)
      {
         // Get the parent category.
         TypeCategoryRec categoryRec = getCategory(parentCatInd);

         // draft is 1 only when the parent is found and its getIsDraft() is true; a missing parent
         // counts as non-draft. It is an int because a for header can declare variables of only
         // one type.
         for (int i = 0, size = categories.size(), draft = (categoryRec != null) ? (categoryRec.getIsDraft() ? 1 : 0) : 0; i < size; i++)
         {
            // Null entries are skipped. addCategory never stores null, but the guard keeps the
            // scan from throwing if one is present.
            if (categories.elementAt(i) == null)
               continue;
            // A child must match the level, the parent index and the parent's draft flag, and must
            // pass both valid() and getValid().
            if (((TypeCategoryRec) categories.elementAt(i)).getCategoryLevel().equals(categoryLevel) && ((TypeCategoryRec) categories.elementAt(i)).getIsDraft() == (draft == 1 ? true : false) && ((TypeCategoryRec) categories.elementAt(i)).valid() && ((TypeCategoryRec) categories.elementAt(i)).getValid() && ((TypeCategoryRec) categories.elementAt(i)).getParentCatInd() == parentCatInd)
            {
               returnVec.addElement(categories.elementAt(i));
            }
         }
      }

      returnVec.trimToSize();
      if (returnVec.size() == 0)
         returnVec = null;

      return returnVec;
   }

   /**
    * Returns <code>null</code> if there are no categories with the passed in parent index.
    */
   public static Vector readCategoriesFromMemory(int parentCatInd)
   {
      // Unlike the level overload, the parent is looked up even when the cache is empty, so this
      // call can cause a database read before the scan.
      Vector returnVec = new Vector(10);

      // Get parent.
      TypeCategoryRec category = getCategory(parentCatInd);
      // A missing parent is treated as non-draft. Only children whose draft flag equals the
      // parent's are returned.
      boolean isDraft = category != null ? category.getIsDraft() : false;
      if (categories != null && categories.size() > 0)
      {
         for (int i = 0, size = categories.size(); i < size; i++)
         {
            if (((TypeCategoryRec) categories.elementAt(i)).getParentCatInd() == parentCatInd && ((TypeCategoryRec) categories.elementAt(i)).valid() && ((TypeCategoryRec) categories.elementAt(i)).getValid() && ((TypeCategoryRec) categories.elementAt(i)).getIsDraft() == isDraft)
               returnVec.addElement(categories.elementAt(i));
         }
      }

      returnVec.trimToSize();
      if (returnVec.size() == 0)
         returnVec = null;

      return returnVec;
   }

   /**
    * Sets if the reading of categories should be cached by the system. The default
    * value for the cache value is <code>false</code>.
    * @param cacheValue If <code>true</code>, then information is cached locally.
    * @see #setCacheDirectory( String )
    * @see #getCacheDirectory()
    */
   public static void setCache(boolean cacheValue)
   {
      cache = cacheValue;
   }

   /**
    * Sets the directory where categorys can be cached.
    * @see #setCache( boolean )
    * @see #getCacheDirectory()
    */
   public static void setCacheDirectory(String cacheDirectoryValue)
   {
      cacheDirectory = cacheDirectoryValue;
   }

   /**
    * Retrieves the directory where the files for this cache must be written.
    * @see #setCache( boolean )
    * @see #setCacheDirectory( String )
    */
   public static String getCacheDirectory()
   {
      // Returns null until setCacheDirectory or the one-argument constructor has set it.
      return cacheDirectory;
   }

   /**
    * Looks for a non-draft category by description, reading it from the
    * database if it isn't cached. Returns null if the category is not found.
    */
   public static TypeCategoryRec getCategoryFromDescription(String description)
   {
      // The cache is matched on toString(), not getDescript(). Only non-draft records that pass
      // valid() qualify; getValid() is not checked.
      TypeCategoryRec returnRec = null;
      SQLMethod sqlMethod = null;
      Statement stmt = null;
      ResultSet rs = null;

      if (categories != null && categories.size() > 0)
      {
         // The loop stops at the first match because returnRec is part of the loop condition.
         for (int i = 0, size = categories.size(); i < size && returnRec == null; i++)
            if (((TypeCategoryRec) categories.elementAt(i)).toString().equals(description) && ((TypeCategoryRec) categories.elementAt(i)).valid() && (((TypeCategoryRec) (categories.elementAt(i))).getIsDraft() == false))
               returnRec = (TypeCategoryRec) categories.elementAt(i);
      }

      // On a miss, every valid product.TypeCategory row with this description is read, at any
      // level and under any parent.
      if (returnRec == null)
      {
         sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.getCategoryFromDescription ( ").append(description).append(" )").toString(), 5);
         // Read events fire only on this database path, with an empty name because no level is
         // known.
         fireReadStart("");

         try
         {
            TypeCategoryRec readRec = null;
            stmt = sqlMethod.createStatement();
            // The description passes through Text.cleanDBString before being placed between
            // quotes. The trailing for Fetch only clause marks the query as read-only.
            rs = stmt.executeQuery(new StringBuffer("select TypeCatInd, ").append("   Description, ").append("ParentCatInd, ").append("       CategoryLevel, ").append("taxonomycode, ").append("taxonomydescription, ").append("OrderNum, ").append("   ChildSort, ").append("          Owner ").append("from product.TypeCategory ").append("where description = '").append(Text.cleanDBString(description)).append("' and ").append("      valid = 'Y' ").append("for Fetch only").toString());

            // Each row replaces returnRec, so with several rows the last one read is returned.
            // There is no ORDER BY, so which row comes last is not fixed, but every row is still
            // offered to the cache.
            while (rs.next())
            {
               // create a temp rec and assign pointers to the return rec.
               readRec = new TypeCategoryRec(rs.getInt(1));
               returnRec = readRec;

               // Description, level and child sort are trimmed and must not be null; a null in any
               // of them throws into the catch block.
               readRec.setDescript(rs.getString(2).trim());
               readRec.setParentCatInd(rs.getInt(3));
               readRec.setCategoryLevel(rs.getString(4).trim());
               // Null taxonomy columns become empty strings. The owner column is stored untrimmed
               // and may be null.
               readRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
               readRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
               readRec.setOrderNum(rs.getInt(7));
               readRec.setChildSort(rs.getString(8).trim());
               readRec.setOwner(rs.getString(9));
               readRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
               // The record is marked REC_NOCHANGE before caching, unlike the records from the
               // create methods, which carry REC_INSERT.
               addCategory(readRec);

            }

         } catch (Exception e)
         {
            // Errors are logged and rolled back. The method then returns whatever returnRec held
            // when the error occurred, which is null if no row had been reached.
            if (LogSystem.getInstance() != null)
            {
               LogSystem.log(LogSystem.LOG_SEVERE, e, false);
            } else
               e.printStackTrace();

            sqlMethod.rollBack();
         } finally
         {
            try
            {
               if (rs != null)
               {
                  rs.close();
               }

               if (stmt != null)
               {
                  stmt.close();
               }
            } catch (Exception e)
            {
               e.printStackTrace();
            }

            if (sqlMethod != null)
            {
               sqlMethod.close();
            }
         }

         fireReadStop();
      }

      return returnRec;
   }

   /**
    * Looks for a non-draft category matching level and description.
    * Returns null if the category is not found.
    */
   public static TypeCategoryRec getCategoryFromDescription(String description, String level)
   {
      // Adds a level condition to the description match, both in the cache scan and in the query.
      TypeCategoryRec returnRec = null;
      SQLMethod sqlMethod = null;
      Statement stmt = null;
      ResultSet rs = null;

      if (categories != null && categories.size() > 0)
      {
         for (int i = 0, size = categories.size(); i < size && returnRec == null; i++)
            if (((TypeCategoryRec) categories.elementAt(i)).toString().equals(description) && (((TypeCategoryRec) (categories.elementAt(i))).getIsDraft() == false) && ((TypeCategoryRec) categories.elementAt(i)).valid() && ((TypeCategoryRec) categories.elementAt(i)).getCategoryLevel().equals(level))
               returnRec = (TypeCategoryRec) categories.elementAt(i);
      }

      if (returnRec == null)
      {
         sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.getCategoryFromDescription ( ").append(description).append(" )").toString(), 5);
         fireReadStart("");

         try
         {
            TypeCategoryRec readRec = null;
            stmt = sqlMethod.createStatement();
            // The description and the level each go through Text.cleanDBString before being placed
            // between quotes.
            rs = stmt.executeQuery(new StringBuffer("select TypeCatInd, ").append("   Description, ").append("ParentCatInd, ").append("       CategoryLevel, ").append("taxonomycode, ").append("taxonomydescription, ").append("OrderNum, ").append("   ChildSort, ").append("          Owner ").append("from product.TypeCategory ").append("where description   = '").append(Text.cleanDBString(description)).append("' and ").append("      categoryLevel = '").append(Text.cleanDBString(level)).append("' AND ").append("      valid         = 'Y' ").append("for Fetch only").toString());

            while (rs.next())
            {
               // create a temp rec and assign pointers to the return rec.
               readRec = new TypeCategoryRec(rs.getInt(1));
               returnRec = readRec;

               readRec.setDescript(rs.getString(2).trim());
               readRec.setParentCatInd(rs.getInt(3));
               readRec.setCategoryLevel(rs.getString(4).trim());
               readRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
               readRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
               readRec.setOrderNum(rs.getInt(7));
               readRec.setChildSort(rs.getString(8).trim());
               readRec.setOwner(rs.getString(9));
               readRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
               addCategory(readRec);

            }
            rs.close();
         } catch (Exception e)
         {
            if (LogSystem.getInstance() != null)
            {
               LogSystem.log(LogSystem.LOG_SEVERE, e, false);
            } else
               e.printStackTrace();

            sqlMethod.rollBack();
         } finally
         {
            try
            {
               if (rs != null)
               {
                  rs.close();
               }

               if (stmt != null)
               {
                  stmt.close();
               }
            } catch (Exception e)
            {
               e.printStackTrace();
            }

            if (sqlMethod != null)
            {
               sqlMethod.close();
            }
         }

         fireReadStop();
      }

      return returnRec;
   }

   /**
    * Looks for non-draft categories by a description and a parentCatInd.
    * Returns null if the category is not found.
    */
   public static TypeCategoryRec getCategoryFromDescription(String description, int parentCatInd)
   {
      // The cache test uses each record's own ParentCatInd, while the query reaches the parent
      // through the product.typeCatChild link table. On a database hit, the returned record's
      // ParentCatInd comes from its own row and need not equal parentCatInd.
      TypeCategoryRec returnRec = null;
      SQLMethod sqlMethod = null;
      Statement stmt = null;
      ResultSet rs = null;

      if (categories != null && categories.size() > 0)
      {
         for (int i = 0, size = categories.size(); i < size && returnRec == null; i++)
            if (((TypeCategoryRec) categories.elementAt(i)).toString().equals(description) && ((TypeCategoryRec) (categories.elementAt(i))).getIsDraft() == false && ((TypeCategoryRec) categories.elementAt(i)).valid() && ((TypeCategoryRec) categories.elementAt(i)).getParentCatInd() == parentCatInd)
               returnRec = (TypeCategoryRec) categories.elementAt(i);
      }

      if (returnRec == null)
      {
         sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.getCategoryFromDescription ( ").append(description).append(" )").toString(), 5);
         fireReadStart("");

         try
         {
            TypeCategoryRec readRec = null;
            stmt = sqlMethod.createStatement();
            // Joins each category to its link rows. A category linked to this parent is found even
            // if its own ParentCatInd names another category.
            rs = stmt.executeQuery(new StringBuffer("select a.TypeCatInd, ").append("   a.Description, ").append("a.ParentCatInd, ").append("       a.CategoryLevel, ").append("a. taxonomycode, ").append("a. taxonomydescription, ").append("a.OrderNum, ").append("   a.ChildSort, ").append("          a.Owner ").append("from product.TypeCategory a, ").append("     product.typeCatChild b ").append("where a.description  = '").append(Text.cleanDBString(description)).append("' and ").append("      a.typeCatInd   = b.typeCatInd and ").append("      b.parentCatInd = ").append(parentCatInd).append(" AND ").append("      a.valid        = 'Y' ").append("for Fetch only").toString());

            while (rs.next())
            {
               // create a temp rec and assign pointers to the return rec.
               readRec = new TypeCategoryRec(rs.getInt(1));
               returnRec = readRec;

               readRec.setDescript(rs.getString(2).trim());
               readRec.setParentCatInd(rs.getInt(3));
               readRec.setCategoryLevel(rs.getString(4).trim());
               readRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
               readRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
               readRec.setOrderNum(rs.getInt(7));
               readRec.setChildSort(rs.getString(8).trim());
               readRec.setOwner(rs.getString(9));
               readRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
               addCategory(readRec);

            }

         } catch (Exception e)
         {
            if (LogSystem.getInstance() != null)
            {
               LogSystem.log(LogSystem.LOG_SEVERE, e, false);
            } else
               e.printStackTrace();

            sqlMethod.rollBack();
         } finally
         {
            try
            {
               if (rs != null)
               {
                  rs.close();
               }

               if (stmt != null)
               {
                  stmt.close();
               }
            } catch (Exception e)
            {
               e.printStackTrace();
            }

            if (sqlMethod != null)
            {
               sqlMethod.close();
            }
         }

         fireReadStop();
      }

      return returnRec;
   }

   /**
    * Looks for a draft category by a description and a parentCatInd.
    * Returns null if the category is not found.
    */
   public static TypeCategoryRec getDraftCategoryFromDescription(String description, int parentCatInd)
   {
      // Draft lookup on the record's own parent index, both in the cache and in
      // prodraft.TypeCategory; unlike the active overload, no link table is involved.
      TypeCategoryRec returnRec = null;
      SQLMethod sqlMethod = null;
      Statement stmt = null;
      ResultSet rs = null;

      if (draftCategories != null && draftCategories.size() > 0)
      {
         // Scans draftCategories and also requires getIsDraft() to be true.
         for (int i = 0, size = draftCategories.size(); i < size && returnRec == null; i++)
            if (((TypeCategoryRec) draftCategories.elementAt(i)).toString().equals(description) && ((TypeCategoryRec) draftCategories.elementAt(i)).getIsDraft() && ((TypeCategoryRec) draftCategories.elementAt(i)).valid() && ((TypeCategoryRec) draftCategories.elementAt(i)).getParentCatInd() == parentCatInd)
               returnRec = (TypeCategoryRec) draftCategories.elementAt(i);
      }

      if (returnRec == null)
      {
         sqlMethod = new SQLMethod(1, new StringBuffer("(BAD) TypeCategory.getDraftCategoryFromDescription ( ").append(description).append(", ").append(parentCatInd).append(" )").toString(), 5);
         fireReadStart("");

         try
         {
            TypeCategoryRec readRec = null;
            stmt = sqlMethod.createStatement();
            rs = stmt.executeQuery(new StringBuffer("select a.TypeCatInd, ").append("   a.Description, ").append("a.ParentCatInd, ").append("       a.CategoryLevel, ").append("a. taxonomycode, ").append("a.taxonomydescription, ").append("a.OrderNum, ").append("   a.ChildSort, ").append("          a.Owner ").append("from prodraft.TypeCategory a ").append("where a.description  = '").append(Text.cleanDBString(description)).append("' and ").append("      a.parentCatInd = ").append(parentCatInd).append(" AND ").append("      a.valid        = 'Y' ").append("for Fetch only").toString());

            while (rs.next())
            {
               // create a temp rec and assign pointers to the return rec.
               readRec = new TypeCategoryRec(rs.getInt(1));
               returnRec = readRec;

               readRec.setDescript(rs.getString(2).trim());
               readRec.setParentCatInd(rs.getInt(3));
               readRec.setCategoryLevel(rs.getString(4).trim());
               readRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
               readRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
               readRec.setOrderNum(rs.getInt(7));
               readRec.setChildSort(rs.getString(8).trim());
               readRec.setOwner(rs.getString(9));
               // Set before addCategory so the row lands in draftCategories; without it, the draft
               // would be filed among the active records.
               readRec.setIsDraft(true);
               readRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
               addCategory(readRec);

            }

         } catch (Exception e)
         {
            if (LogSystem.getInstance() != null)
            {
               LogSystem.log(LogSystem.LOG_SEVERE, e, false);
            } else
               e.printStackTrace();

            sqlMethod.rollBack();
         } finally
         {
            try
            {
               if (rs != null)
               {
                  rs.close();
               }

               if (stmt != null)
               {
                  stmt.close();
               }
            } catch (Exception e)
            {
               e.printStackTrace();
            }

            if (sqlMethod != null)
            {
               sqlMethod.close();
            }
         }

         fireReadStop();
      }

      return returnRec;
   }

   /**
    * Looks for a non-draft category matching level, description and
    * parent index. Returns null if the category is not found.
    */
   public static TypeCategoryRec getCategoryFromDescription(String description, String level, int parentCatInd)
   {
      // The strictest active lookup: description, level and the record's own parent index must all
      // match, in the cache and in the query alike.
      TypeCategoryRec returnRec = null;
      SQLMethod sqlMethod = null;
      Statement stmt = null;
      ResultSet rs = null;

      if (categories != null && categories.size() > 0)
      {
         for (int i = 0, size = categories.size(); i < size && returnRec == null; i++)
            if (((TypeCategoryRec) categories.elementAt(i)).toString().equals(description) && ((TypeCategoryRec) categories.elementAt(i)).getCategoryLevel().equals(level) && (((TypeCategoryRec) (categories.elementAt(i))).getIsDraft() == false) && ((TypeCategoryRec) categories.elementAt(i)).valid() && ((TypeCategoryRec) categories.elementAt(i)).getParentCatInd() == parentCatInd)
               returnRec = (TypeCategoryRec) categories.elementAt(i);
      }

      if (returnRec == null)
      {
         sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.getCategoryFromDescription ( ").append(description).append(" )").toString(), 5);
         fireReadStart("");

         try
         {
            TypeCategoryRec readRec = null;
            stmt = sqlMethod.createStatement();
            // Three conditions plus Valid = 'Y'. The two text values are cleaned and quoted, and
            // the parent index is appended as a number.
            rs = stmt.executeQuery(new StringBuffer("select TypeCatInd, ").append("   Description, ").append("ParentCatInd, ").append("       CategoryLevel, ").append("taxonomycode, ").append("taxonomydescription, ").append("OrderNum, ").append("   ChildSort, ").append("          Owner ").append("from product.TypeCategory ").append("where description   = '").append(Text.cleanDBString(description)).append("' and ").append("      categoryLevel = '").append(Text.cleanDBString(level)).append("' and ").append("      parentCatInd  = ").append(parentCatInd).append(" and ").append("      valid         = 'Y' ").append("for Fetch only").toString());

            while (rs.next())
            {
               // create a temp rec and assign pointers to the return rec.
               readRec = new TypeCategoryRec(rs.getInt(1));
               returnRec = readRec;

               readRec.setDescript(rs.getString(2).trim());
               readRec.setParentCatInd(rs.getInt(3));
               readRec.setCategoryLevel(rs.getString(4).trim());
               readRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
               readRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
               readRec.setOrderNum(rs.getInt(7));
               readRec.setChildSort(rs.getString(8).trim());
               readRec.setOwner(rs.getString(9));
               readRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
               addCategory(readRec);

            }

         } catch (Exception e)
         {
            if (LogSystem.getInstance() != null)
            {
               LogSystem.log(LogSystem.LOG_SEVERE, e, false);
            } else
               e.printStackTrace();

            sqlMethod.rollBack();
         } finally
         {
            try
            {
               if (rs != null)
               {
                  rs.close();
               }

               if (stmt != null)
               {
                  stmt.close();
               }
            } catch (Exception e)
            {
               e.printStackTrace();
            }

            if (sqlMethod != null)
            {
               sqlMethod.close();
            }
         }

         fireReadStop();
      }

      return returnRec;
   }

   /**
    * Looks for draft categories with matching level, description and
    * parent index. Returns null if the category is not found.
    */
   public static TypeCategoryRec getDraftCategoryFromDescription(String description, String level, int parentCatInd)
   {
      // Draft version of the three-part lookup. It queries prodraft.TypeCategory and marks each
      // row as a draft before caching it.
      TypeCategoryRec returnRec = null;
      SQLMethod sqlMethod = null;
      Statement stmt = null;
      ResultSet rs = null;

      if (draftCategories != null && draftCategories.size() > 0)
      {
         for (int i = 0, size = draftCategories.size(); i < size && returnRec == null; i++)
            if (((TypeCategoryRec) draftCategories.elementAt(i)).toString().equals(description) && ((TypeCategoryRec) draftCategories.elementAt(i)).getCategoryLevel().equals(level) && ((TypeCategoryRec) draftCategories.elementAt(i)).getIsDraft() && ((TypeCategoryRec) draftCategories.elementAt(i)).valid() && ((TypeCategoryRec) draftCategories.elementAt(i)).getParentCatInd() == parentCatInd)
               returnRec = (TypeCategoryRec) draftCategories.elementAt(i);
      }

      if (returnRec == null)
      {
         sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.getDraftCategoryFromDescription ( ").append(description).append(" )").toString(), 5);
         fireReadStart("");

         try
         {
            TypeCategoryRec readRec = null;
            stmt = sqlMethod.createStatement();
            // Same conditions as the active three-part query, run against the prodraft schema.
            rs = stmt.executeQuery(new StringBuffer("select TypeCatInd, ").append("   Description, ").append("ParentCatInd, ").append("       CategoryLevel, ").append("taxonomycode, ").append("taxonomydescription, ").append("OrderNum, ").append("   ChildSort, ").append("          Owner ").append("from prodraft.TypeCategory ").append("where description   = '").append(Text.cleanDBString(description)).append("' and ").append("      categoryLevel = '").append(Text.cleanDBString(level)).append("' and ").append("      parentCatInd  = ").append(parentCatInd).append(" and ").append("      valid         = 'Y' ").append("for Fetch only").toString());

            while (rs.next())
            {
               // create a temp rec and assign pointers to the return rec.
               readRec = new TypeCategoryRec(rs.getInt(1));
               returnRec = readRec;

               readRec.setDescript(rs.getString(2).trim());
               readRec.setParentCatInd(rs.getInt(3));
               readRec.setCategoryLevel(rs.getString(4).trim());
               readRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
               readRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
               readRec.setOrderNum(rs.getInt(7));
               readRec.setChildSort(rs.getString(8).trim());
               readRec.setOwner(rs.getString(9));
               readRec.setIsDraft(true);
               readRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
               addCategory(readRec);

            }

         } catch (Exception e)
         {
            if (LogSystem.getInstance() != null)
            {
               LogSystem.log(LogSystem.LOG_SEVERE, e, false);
            } else
               e.printStackTrace();

            sqlMethod.rollBack();
         } finally
         {
            try
            {
               if (rs != null)
               {
                  rs.close();
               }

               if (stmt != null)
               {
                  stmt.close();
               }
            } catch (Exception e)
            {
               e.printStackTrace();
            }

            if (sqlMethod != null)
            {
               sqlMethod.close();
            }
         }

         fireReadStop();
      }

      return returnRec;
   }

   /**
    * Looks for a draft category matching level and description.
    * Returns null if the category is not found.
    */
   public static TypeCategoryRec getDraftCategoryFromDescription(String description, String level)
   {
      // Draft lookup on description and level only. When several parents hold the same
      // description, the last row read is returned.
      TypeCategoryRec returnRec = null;
      SQLMethod sqlMethod = null;
      Statement stmt = null;
      ResultSet rs = null;

      if (draftCategories != null && draftCategories.size() > 0)
      {
         for (int i = 0, size = draftCategories.size(); i < size && returnRec == null; i++)
            if (((TypeCategoryRec) draftCategories.elementAt(i)).toString().equals(description) && ((TypeCategoryRec) draftCategories.elementAt(i)).getCategoryLevel().equals(level) && ((TypeCategoryRec) draftCategories.elementAt(i)).getIsDraft() && ((TypeCategoryRec) draftCategories.elementAt(i)).valid())
               returnRec = (TypeCategoryRec) draftCategories.elementAt(i);
      }

      if (returnRec == null)
      {
         sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.getDraftCategoryFromDescription ( ").append(description).append(" )").toString(), 5);
         fireReadStart("");

         try
         {
            TypeCategoryRec readRec = null;
            stmt = sqlMethod.createStatement();
            // No parent condition, so drafts with this description and level under every parent
            // are read and cached.
            rs = stmt.executeQuery(new StringBuffer("select TypeCatInd, ").append("   Description, ").append("ParentCatInd, ").append("       CategoryLevel, ").append("taxonomycode, ").append("taxonomydescription, ").append("OrderNum, ").append("   ChildSort, ").append("          Owner ").append("from prodraft.TypeCategory ").append("where description   = '").append(Text.cleanDBString(description)).append("' and ").append("      categoryLevel = '").append(Text.cleanDBString(level)).append("' and ").append("      valid         = 'Y' ").append("for Fetch only").toString());

            while (rs.next())
            {
               // create a temp rec and assign pointers to the return rec.
               readRec = new TypeCategoryRec(rs.getInt(1));
               returnRec = readRec;

               readRec.setDescript(rs.getString(2).trim());
               readRec.setParentCatInd(rs.getInt(3));
               readRec.setCategoryLevel(rs.getString(4).trim());
               readRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
               readRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
               readRec.setOrderNum(rs.getInt(7));
               readRec.setChildSort(rs.getString(8).trim());
               readRec.setOwner(rs.getString(9));
               readRec.setIsDraft(true);
               readRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
               addCategory(readRec);

            }

         } catch (Exception e)
         {
            if (LogSystem.getInstance() != null)
            {
               LogSystem.log(LogSystem.LOG_SEVERE, e, false);
            } else
               e.printStackTrace();

            sqlMethod.rollBack();
         } finally
         {
            try
            {
               if (rs != null)
               {
                  rs.close();
               }

               if (stmt != null)
               {
                  stmt.close();
               }
            } catch (Exception e)
            {
               e.printStackTrace();
            }

            if (sqlMethod != null)
            {
               sqlMethod.close();
            }
         }

         fireReadStop();
      }

      return returnRec;
   }

   /**
    * Reads a single category that is not necessarily under
    * the family or brand staging idrectories.
    */
   private static TypeCategoryRec readCategoryFromDatabase(int typeCatInd, String level)
   {
      // Reads one valid active row by index and level. Caching is left to the caller,
      // getCategory(int, String).
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.readCategoryFromDatabase ( ").append(typeCatInd).append(", ").append(level).append(" )").toString(), 5);
      Statement stmt = null;
      ResultSet rs = null;
      TypeCategoryRec returnRec = null;

      fireReadStart(getDescriptFromCategoryLevel(level));

      try
      {
         stmt = sqlMethod.createStatement();

         // Matches the index, the level and Valid = 'Y' in product.TypeCategory. The level passes
         // through Text.cleanDBString and the index is appended as a number.
         rs = stmt.executeQuery(new StringBuffer("select TypeCatInd, ").append("   Description, ").append("ParentCatInd, ").append("       CategoryLevel, ").append("taxonomycode, ").append("taxonomydescription, ").append("OrderNum, ").append("   ChildSort, ").append("          Owner ").append("from product.TypeCategory ").append("where typeCatInd = ").append(typeCatInd).append(" and ").append("      categoryLevel = '").append(Text.cleanDBString(level)).append("' and ").append("      valid = 'Y' ").append("for Fetch only").toString());

         // Only the first row is used; when there are no rows, the method returns null.
         if (rs.next())
         {
            returnRec = new TypeCategoryRec(rs.getInt(1));
            returnRec.setDescript(rs.getString(2).trim());
            returnRec.setParentCatInd(rs.getInt(3));
            returnRec.setCategoryLevel(rs.getString(4).trim());
            returnRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
            returnRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
            returnRec.setOrderNum(rs.getInt(7));
            returnRec.setChildSort(rs.getString(8).trim());
            returnRec.setOwner(rs.getString(9));
            returnRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
         }
      } catch (Exception e)
      {
         returnRec = null;
         sqlMethod.rollBack();

         if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
         } else
            e.printStackTrace();
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }

            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }

         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }

      fireReadStop();

      return returnRec;
   }

   /**
    * Reads a single category that is not necessarily under
    * the family or brand staging idrectories.
    */
   private static TypeCategoryRec readCategoryFromDatabase(int typeCatInd)
   {
      // Reads by index alone with no validity filter, so an invalid category is also returned,
      // with setValid(false) taken from its Valid column.
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.readCategoryFromDatabase ( ").append(typeCatInd).append(" )").toString(), 5);
      Statement stmt = null;
      ResultSet rs = null;
      TypeCategoryRec returnRec = null;

      fireReadStart(new StringBuffer("").append(typeCatInd).toString());

      try
      {
         stmt = sqlMethod.createStatement();

         // Selects the Valid column as a tenth field; this is the only single-row reader here that
         // does so.
         rs = stmt.executeQuery(new StringBuffer("select TypeCatInd, ").append("   Description, ").append("ParentCatInd, ").append("       CategoryLevel, ").append("taxonomycode, ").append("taxonomydescription, ").append("OrderNum, ").append("   ChildSort, ").append("          Owner, ").append("         Valid ").append("from product.TypeCategory ").append("where typeCatInd = ").append(typeCatInd).append(" ").append("for Fetch only").toString());

         if (rs.next())
         {
            returnRec = new TypeCategoryRec(rs.getInt(1));
            returnRec.setDescript(rs.getString(2).trim());
            returnRec.setParentCatInd(rs.getInt(3));
            returnRec.setCategoryLevel(rs.getString(4).trim());
            returnRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
            returnRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
            returnRec.setOrderNum(rs.getInt(7));
            returnRec.setChildSort(rs.getString(8).trim());
            returnRec.setOwner(rs.getString(9));
            // Any Valid value other than "Y" counts as not valid. A null value throws into the
            // catch block, and the method then returns null.
            returnRec.setValid(rs.getString(10).equals("Y") ? true : false);
            returnRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
         }
      } catch (Exception e)
      {
         returnRec = null;
         sqlMethod.rollBack();

         if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
         } else
            e.printStackTrace();
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }

            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }

         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }

      fireReadStop();

      return returnRec;
   }

   /**
    * Reads a single category that is not necessarily under
    * the family or brand staging idrectories. All children of a parentCatInd
    */
   private static TypeCategoryRec readCategoryFromDatabase(int typeCatInd, int parentCatInd)
   {
      // Reads one valid active row whose own ParentCatInd equals the given parent, flags it
      // non-draft and caches it itself. getCategory(int, int) then calls addCategory again, and
      // the contains test skips that second call.
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.readCategoryFromDatabase ( ").append(typeCatInd).append(", ").append(parentCatInd).append(" )").toString(), 5);
      TypeCategoryRec returnRec = null;
      Statement stmt = null;
      ResultSet rs = null;

      // The parent index as text matches no level code, so listeners always receive "Unknown"
      // here.
      fireReadStart(getDescriptFromCategoryLevel(new StringBuffer("").append(parentCatInd).toString()));

      try
      {
         stmt = sqlMethod.createStatement();
         rs = stmt.executeQuery(new StringBuffer("select TypeCatInd,       Description, ").append("                ParentCatInd,        CategoryLevel, ").append(" TaxonomyCode, TaxonomyDescription, ").append("OrderNum,    ChildSort, ").append("                Owner ").append("from product.TypeCategory ").append("where typeCatInd   = ").append(typeCatInd).append("  and parentCatInd = ").append(parentCatInd).append("  and valid        = 'Y' ").append("for Fetch only").toString());

         if (rs.next())
         {
            returnRec = new TypeCategoryRec(rs.getInt(1));
            returnRec.setDescript(rs.getString(2).trim());
            returnRec.setParentCatInd(rs.getInt(3));
            returnRec.setCategoryLevel(rs.getString(4).trim());
            returnRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
            returnRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
            returnRec.setOrderNum(rs.getInt(7));
            returnRec.setChildSort(rs.getString(8).trim());
            returnRec.setOwner(rs.getString(9));
            returnRec.setIsDraft(false);
            returnRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
            addCategory(returnRec);
         }
      } catch (Exception e)
      {
         returnRec = null;
         sqlMethod.rollBack();

         if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
         } else
            e.printStackTrace();
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }

            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }

         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }

      fireReadStop();

      return returnRec;
   }

   /**
    * Reads a single category that is not necessarily under
    * the family or brand staging idrectories.
    */
   private static TypeCategoryRec readCategoryFromDatabase(String categoryDescript, String level)
   {
      // Finds the first valid active row with this description and level. The caller,
      // getCategory(String, String), caches it.
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.readCategoryFromDatabase ( ").append(categoryDescript).append(", ").append(level).append(" )").toString(), 5);
      Statement stmt = null;
      ResultSet rs = null;
      TypeCategoryRec returnRec = null;

      fireReadStart(getDescriptFromCategoryLevel(level));

      try
      {
         stmt = sqlMethod.createStatement();

         // A null Statement is logged as severe instead of being queried, and the method then
         // returns null.
         if (stmt != null)
         {
            rs = stmt.executeQuery(new StringBuffer("select TypeCatInd, ").append("   Description, ").append("ParentCatInd, ").append("       CategoryLevel, ").append("taxonomycode, ").append("taxonomydescription, ").append("OrderNum, ").append("   ChildSort, ").append("          Owner ").append("from product.TypeCategory ").append("where Description   = '").append(Text.cleanDBString(categoryDescript)).append("' and ").append("      categoryLevel = '").append(Text.cleanDBString(level)).append("' and ").append("      valid         = 'Y' ").append("for Fetch only").toString());

            if (rs.next())
            {
               returnRec = new TypeCategoryRec(rs.getInt(1));
               returnRec.setDescript(rs.getString(2).trim());
               returnRec.setParentCatInd(rs.getInt(3));
               returnRec.setCategoryLevel(rs.getString(4).trim());
               returnRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
               returnRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
               returnRec.setOrderNum(rs.getInt(7));
               returnRec.setChildSort(rs.getString(8).trim());
               returnRec.setOwner(rs.getString(9));
               returnRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
            }
         } else if (LogSystem.getInstance() != null)
            LogSystem.log(LogSystem.LOG_SEVERE, "TypeCategoryRec.readCategoryFromDatabase could not establish a Statement object");

      } catch (Exception e)
      {
         returnRec = null;
         sqlMethod.rollBack();

         if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
         } else
            e.printStackTrace();

      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }

            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }

         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }

      fireReadStop();
      return returnRec;
   }

   /**
    * Retrieves a single, cached category.
    */
   public static TypeCategoryRec getCategory(int typeCatInd)
   {
      // A cache hit needs the index to match and valid() to pass; a hit that fails getValid() is
      // turned into null below.
      TypeCategoryRec returnRec = null;

      if (categories != null && categories.size() > 0)
      {
         for (int i = 0, size = categories.size(); returnRec == null && i < size; i++)
            if (((TypeCategoryRec) categories.elementAt(i)).getInd() == typeCatInd && ((TypeCategoryRec) categories.elementAt(i)).valid())
               returnRec = (TypeCategoryRec) categories.elementAt(i);
      }

      // On a miss, the database read has no validity filter and its record is cached as read.
      // addCategory ignores the null that comes back when no row exists.
      if (returnRec == null)
      {
         // Not cached, so read it from the database.
         returnRec = readCategoryFromDatabase(typeCatInd);
         addCategory(returnRec);
      } else if (!returnRec.getValid())
      {
         // This getValid() test applies only to a record found in the cache; a record just read
         // from the database is returned as read.
         returnRec = null;
      }
      return returnRec;
   }

   /**
    * Gets a cateogry from the system that has a matching parent index. If this category
    * is not cached, then it must be read from the database.
    * @param typeCatInd The category index for the type.
    * @param parentCatInd The category index for the parent.
    */
   public static TypeCategoryRec getCategory(int typeCatInd, int parentCatInd)
   {
      // Matches the index together with the record's own ParentCatInd. The same index cached under
      // a different parent counts as a miss and triggers a read restricted to the requested
      // parent.
      TypeCategoryRec returnRec = null;
      if (categories != null && categories.size() > 0)
      {
         for (int i = 0, size = categories.size(); returnRec == null && i < size; i++)
            if (((TypeCategoryRec) categories.elementAt(i)).getInd() == typeCatInd && ((TypeCategoryRec) categories.elementAt(i)).valid() && ((TypeCategoryRec) categories.elementAt(i)).getParentCatInd() == parentCatInd)
               returnRec = (TypeCategoryRec) categories.elementAt(i);
      }
      if (returnRec == null)
      {
         // Not cached, so read it from the database.
         returnRec = readCategoryFromDatabase(typeCatInd, parentCatInd);
         addCategory(returnRec);
      }
      return returnRec;
   }

   /**
    * Retrieves a single, cached category at a given level.
    */
   public static TypeCategoryRec getCategory(int typeCatInd, String level)
   {
      // Index plus level. The database fallback requires both Valid = 'Y' and the level.
      TypeCategoryRec returnRec = null;

      if (categories != null && categories.size() > 0)
      {
         for (int i = 0, size = categories.size(); returnRec == null && i < size; i++)
            if (((TypeCategoryRec) categories.elementAt(i)).getInd() == typeCatInd && ((TypeCategoryRec) categories.elementAt(i)).valid() && ((TypeCategoryRec) categories.elementAt(i)).getCategoryLevel().equals(level))
               returnRec = (TypeCategoryRec) categories.elementAt(i);
      }

      if (returnRec == null)
      {
         // Not cached, so read it from the database.
         returnRec = readCategoryFromDatabase(typeCatInd, level);
         addCategory(returnRec);
      }

      return returnRec;
   }

   /**
    * Retrieves a single, cached category with an associated
    * description and categoryLevel.
    */
   public static TypeCategoryRec getCategory(String description, String categoryLevel)
   {
      // Matches on getDescript(), whereas the description lookups above match on toString(). The
      // fallback returns the first valid row for this description and level.
      TypeCategoryRec returnRec = null;

      if (categories != null && categories.size() > 0)
      {
         for (int i = 0, size = categories.size(); returnRec == null && i < size; i++)
            if (((TypeCategoryRec) categories.elementAt(i)).getDescript().equals(description) && ((TypeCategoryRec) categories.elementAt(i)).valid() && ((TypeCategoryRec) categories.elementAt(i)).getCategoryLevel().equals(categoryLevel))
               returnRec = (TypeCategoryRec) categories.elementAt(i);
      }

      if (returnRec == null)
      {
         // Not cached, so read it from the database.
         returnRec = readCategoryFromDatabase(description, categoryLevel);
         addCategory(returnRec);
      }

      return returnRec;
   }

   /**
    * Returns the parent categories in order, lowest level to highest level.
    */
   public static Vector getCategoryParents(TypeCategoryRec categoryRec)
   {
      // The starting record itself is not included; its parent comes first. Example: a record
      // under 30, where 30 is under 20 and 20 has parent 0, gives the records for 30 and then 20.
      Vector returnVec = new Vector(1);

      if (categoryRec != null)
      {
         boolean process = true;
         TypeCategoryRec parentRec = categoryRec;

         while (process)
         {
            if (parentRec != null)
            {
               // A parent index of 0 marks the top of the chain. The walk ends only there or at a
               // lookup that finds nothing.
               if (parentRec.getParentCatInd() == 0)
                  process = false;
               else
               {
                  // Each step goes through getCategory, so uncached ancestors are read from the
                  // database and cached. If an ancestor cannot be found, the walk stops and the
                  // list holds only the ancestors found before it.
                  parentRec = getCategory(parentRec.getParentCatInd());
                  if (parentRec != null)
                  {
                     returnVec.addElement(parentRec);
                  }
               }
            } else
               process = false;
         }
      }
      return returnVec;
   }

   /**
    * Returns the first ancestor that matches the passed in categoryLevel
    */
   public static TypeCategoryRec getDraftParentCategory(TypeCategoryRec categoryRec, String categoryLevel)
   {
      // Scans the draft ancestors nearest-first and returns the first one whose level matches, or
      // null if none does.
      Vector parents = getDraftCategoryParents(categoryRec);
      TypeCategoryRec returnRec = null;

      if (parents != null && parents.size() > 0)
      {
         for (int i = 0, size = parents.size(); i < size && returnRec == null; i++)
            if (((TypeCategoryRec) parents.elementAt(i)).getCategoryLevel().equals(categoryLevel))
               returnRec = (TypeCategoryRec) parents.elementAt(i);
      }
      return returnRec;
   }

   /**
    * Returns the first ancestor that matches the passed in categoryLevel
    */
   public static TypeCategoryRec getParentCategory(TypeCategoryRec categoryRec, String categoryLevel)
   {
      // The same nearest-first search, over the active ancestors from getCategoryParents.
      Vector parents = getCategoryParents(categoryRec);
      TypeCategoryRec returnRec = null;

      if (parents != null && parents.size() > 0)
      {
         for (int i = 0, size = parents.size(); i < size && returnRec == null; i++)
            if (((TypeCategoryRec) parents.elementAt(i)).getCategoryLevel().equals(categoryLevel))
               returnRec = (TypeCategoryRec) parents.elementAt(i);
      }
      return returnRec;
   }

   /**
    * Returns the parent categories in order, lowest level to highest level.
    */
   public static Vector getCategoryParents(int typeCatInd)
   {
      // A missing index makes getCategory return null, and getCategoryParents then returns an
      // empty Vector.
      return getCategoryParents(getCategory(typeCatInd));
   }

   /**
    * Reads the first valid draft row with this description and level from proDraft.TypeCategory,
    * flags it draft and caches it. getDraftCategory(String, String) offers it to addCategory
    * again, and the contains test skips that second call.
    */
   private static TypeCategoryRec readDraftCategoryFromDatabase(String categoryDescript, String level)
   {
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.readDraftCategoryFromDatabase ( ").append(categoryDescript).append(", ").append(level).append(" )").toString(), 5);
      Statement stmt = null;
      ResultSet rs = null;
      TypeCategoryRec returnRec = null;

      fireReadStart(getDescriptFromCategoryLevel(level));

      try
      {
         stmt = sqlMethod.createStatement();

         if (stmt != null)
         {
            rs = stmt.executeQuery(new StringBuffer("select TypeCatInd, ").append("   Description, ").append("ParentCatInd, ").append("       CategoryLevel, ").append("taxonomycode, ").append("taxonomydescription, ").append("OrderNum, ").append("   ChildSort, ").append("          Owner ").append("from proDraft.TypeCategory ").append("where Description   = '").append(Text.cleanDBString(categoryDescript)).append("' and ").append("      categoryLevel = '").append(Text.cleanDBString(level)).append("' and ").append("      valid         = 'Y' ").append("for Fetch only").toString());

            if (rs.next())
            {
               returnRec = new TypeCategoryRec(rs.getInt(1));
               returnRec.setDescript(rs.getString(2).trim());
               returnRec.setParentCatInd(rs.getInt(3));
               returnRec.setCategoryLevel(rs.getString(4).trim());
               returnRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
               returnRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
               returnRec.setOrderNum(rs.getInt(7));
               returnRec.setChildSort(rs.getString(8).trim());
               returnRec.setOwner(rs.getString(9));
               returnRec.setIsDraft(true);
               returnRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
               addCategory(returnRec);
            }
         } else if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, "TypeCategoryRec.readCategoryFromDatabase could not establish a Statement object");
         }
      } catch (Exception e)
      {
         returnRec = null;
         sqlMethod.rollBack();

         if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
         } else
            e.printStackTrace();
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }

            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }

         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }

      fireReadStop();
      return returnRec;
   }

   /**
    * Does a query for all draft categories at a specific level
    */
   public static TypeCategoryRec readDraftCategoriesFromDatabase(String level)
   {
      // Every valid draft row at the level is flagged draft and offered to addCategory. Only the
      // last row read is returned, or null when there are none or a failure occurred.
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.readDraftCategoriesFromDatabase ( ").append(level).append(" )").toString(), 5);
      Statement stmt = null;
      ResultSet rs = null;
      TypeCategoryRec returnRec = null;

      fireReadStart(getDescriptFromCategoryLevel(level));

      try
      {
         stmt = sqlMethod.createStatement();

         if (stmt != null)
         {
            // The only filters are the level and Valid = 'Y', so drafts of this level under every
            // parent are read.
            rs = stmt.executeQuery(new StringBuffer("select TypeCatInd, ").append("   Description, ").append("ParentCatInd, ").append("       CategoryLevel, ").append("taxonomycode, ").append("taxonomydescription, ").append("OrderNum, ").append("   ChildSort, ").append("          Owner ").append("from proDraft.TypeCategory ").append("where categoryLevel = '").append(Text.cleanDBString(level)).append("' and ").append("      valid         = 'Y' ").append("for Fetch only").toString());

            while (rs.next())
            {
               // returnRec is reused for each row, so after three rows it holds the third; the
               // earlier rows survive only in the cache.
               returnRec = new TypeCategoryRec(rs.getInt(1));
               returnRec.setDescript(rs.getString(2).trim());
               returnRec.setParentCatInd(rs.getInt(3));
               returnRec.setCategoryLevel(rs.getString(4).trim());
               returnRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
               returnRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
               returnRec.setOrderNum(rs.getInt(7));
               returnRec.setChildSort(rs.getString(8).trim());
               returnRec.setOwner(rs.getString(9));
               returnRec.setIsDraft(true);
               returnRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
               addCategory(returnRec);
            }
         } else if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, "TypeCategoryRec.readCategoryFromDatabase could not establish a Statement object");
         }
      } catch (Exception e)
      {
         returnRec = null;
         sqlMethod.rollBack();

         if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
         } else
            e.printStackTrace();
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }

            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }

         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }

      fireReadStop();
      return returnRec;
   }

   /**
    * Draft lookup by index in draftCategories, requiring valid(). A miss reads the valid row from
    * proDraft.TypeCategory.
    */
   public static TypeCategoryRec getDraftCategory(int typeCatInd)
   {
      TypeCategoryRec returnRec = null;

      if (draftCategories != null && draftCategories.size() > 0)
      {
         for (int i = 0, size = draftCategories.size(); returnRec == null && i < size; i++)
            if (((TypeCategoryRec) draftCategories.elementAt(i)).getInd() == typeCatInd && ((TypeCategoryRec) draftCategories.elementAt(i)).valid())
               returnRec = (TypeCategoryRec) draftCategories.elementAt(i);
      }

      if (returnRec == null)
      {
         // Not cached, so read it from the database.
         returnRec = readDraftCategoryFromDatabase(typeCatInd);
         // The reader has already cached the row, so the contains test skips this second
         // addCategory, and a null from a miss is ignored.
         addCategory(returnRec);
      }

      return returnRec;
   }

   /**
    * Index plus level, checked in the cache first and then in proDraft.TypeCategory.
    */
   public static TypeCategoryRec getDraftCategory(int typeCatInd, String level)
   {
      TypeCategoryRec returnRec = null;

      if (draftCategories != null && draftCategories.size() > 0)
      {
         for (int i = 0, size = draftCategories.size(); returnRec == null && i < size; i++)
            if (((TypeCategoryRec) draftCategories.elementAt(i)).getInd() == typeCatInd && ((TypeCategoryRec) draftCategories.elementAt(i)).valid() && ((TypeCategoryRec) draftCategories.elementAt(i)).getCategoryLevel().equals(level))
               returnRec = (TypeCategoryRec) draftCategories.elementAt(i);
      }

      if (returnRec == null)
      {
         // Not cached, so read it from the database.
         returnRec = readDraftCategoryFromDatabase(typeCatInd, level);
         addCategory(returnRec);
      }

      return returnRec;
   }

   /**
    * Index plus the record's own parent index; a draft cached under another parent counts as a
    * miss.
    */
   public static TypeCategoryRec getDraftCategory(int typeCatInd, int parentCatInd)
   {
      TypeCategoryRec returnRec = null;

      if (draftCategories != null && draftCategories.size() > 0)
      {
         for (int i = 0, size = draftCategories.size(); returnRec == null && i < size; i++)
            if (((TypeCategoryRec) draftCategories.elementAt(i)).getInd() == typeCatInd && ((TypeCategoryRec) draftCategories.elementAt(i)).valid() && (((TypeCategoryRec) draftCategories.elementAt(i)).getParentCatInd() == parentCatInd))
               returnRec = (TypeCategoryRec) draftCategories.elementAt(i);
      }

      if (returnRec == null)
      {
         // Not cached, so read it from the database.
         returnRec = readDraftCategoryFromDatabase(typeCatInd, parentCatInd);
         addCategory(returnRec);
      }
      return returnRec;
   }

   /**
    * Matches on getDescript() and the level, then falls back to
    * readDraftCategoryFromDatabase(String, String).
    */
   public static TypeCategoryRec getDraftCategory(String description, String categoryLevel)
   {
      TypeCategoryRec returnRec = null;

      if (draftCategories != null && draftCategories.size() > 0)
      {
         for (int i = 0, size = draftCategories.size(); returnRec == null && i < size; i++)
            if (((TypeCategoryRec) draftCategories.elementAt(i)).getDescript().equals(description) && ((TypeCategoryRec) draftCategories.elementAt(i)).valid() && ((TypeCategoryRec) draftCategories.elementAt(i)).getCategoryLevel().equals(categoryLevel))
               returnRec = (TypeCategoryRec) draftCategories.elementAt(i);
      }

      if (returnRec == null)
      {
         // Not cached, so read it from the database.
         returnRec = readDraftCategoryFromDatabase(description, categoryLevel);
         addCategory(returnRec);
      }

      return returnRec;
   }

   /**
    * Reads the valid draft row for an index, marks it as a draft and caches it.
    */
   private static TypeCategoryRec readDraftCategoryFromDatabase(int typeCatInd)
   {
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.readDraftCategoryFromDatabase ( ").append(typeCatInd).append(" )").toString(), 5);
      Statement stmt = null;
      ResultSet rs = null;
      TypeCategoryRec returnRec = null;

      fireReadStart(new StringBuffer("").append(typeCatInd).toString());

      try
      {
         stmt = sqlMethod.createStatement();

         // No level condition, so the first valid draft row with this index is used whatever its
         // level.
         rs = stmt.executeQuery(new StringBuffer("select TypeCatInd, ").append("   Description, ").append("ParentCatInd, ").append("       CategoryLevel, ").append("taxonomycode, ").append("taxonomydescription, ").append("OrderNum, ").append("   ChildSort, ").append("          Owner ").append("from proDraft.TypeCategory ").append("where typeCatInd = ").append(typeCatInd).append(" and ").append("      valid = 'Y' ").append("for Fetch only").toString());

         if (rs.next())
         {
            returnRec = new TypeCategoryRec(rs.getInt(1));
            returnRec.setDescript(rs.getString(2).trim());
            returnRec.setParentCatInd(rs.getInt(3));
            returnRec.setCategoryLevel(rs.getString(4).trim());
            returnRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
            returnRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
            returnRec.setOrderNum(rs.getInt(7));
            returnRec.setChildSort(rs.getString(8).trim());
            returnRec.setOwner(rs.getString(9));
            returnRec.setIsDraft(true);
            returnRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
            addCategory(returnRec);
         }
      } catch (Exception e)
      {
         returnRec = null;
         sqlMethod.rollBack();

         if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
         } else
            e.printStackTrace();
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }

            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }

         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }

      fireReadStop();
      return returnRec;
   }

   /**
    * Reads every valid draft child of the parent, optionally limited to one level. Each row is
    * marked draft, added to the returned Vector and offered to the cache. A null level throws
    * before the try block, from getDescriptFromCategoryLevel.
    */
   public static Vector readDraftCategoriesFromDatabase(int parentCatInd, String level)
   {
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.readDraftCategoriesFromDatabase ( ").append(parentCatInd).append(", ").append(level).append(" )").toString(), 5);
      Statement stmt = null;
      ResultSet rs = null;
      Vector returnVec = new Vector(1);

      fireReadStart(getDescriptFromCategoryLevel(level));

      try
      {
         // Example: parent 7 and level "os" give where parentCatInd = 7 and categoryLevel = 'os'
         // and valid = 'Y'; with level "" the middle condition is left out.
         stmt = sqlMethod.createStatement();

         // An empty level reads the children at every level.
         rs = stmt.executeQuery(new StringBuffer("select TypeCatInd, ").append("   Description, ").append("ParentCatInd, ").append("       CategoryLevel, ").append("taxonomycode, ").append("taxonomydescription, ").append("OrderNum, ").append("   ChildSort, ").append("          Owner ").append("from proDraft.TypeCategory ").append("where parentCatInd  = ").append(parentCatInd).append(" and ").append(level.length() == 0 ? "" : new StringBuffer("      categoryLevel = '").append(Text.cleanDBString(level)).append("' and ").toString()).append("      valid = 'Y' ").append("for Fetch only").toString());

         while (rs.next())
         {
            TypeCategoryRec returnRec = new TypeCategoryRec(rs.getInt(1));
            returnRec.setDescript(rs.getString(2).trim());
            returnRec.setParentCatInd(rs.getInt(3));
            returnRec.setCategoryLevel(rs.getString(4).trim());
            returnRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
            returnRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
            returnRec.setOrderNum(rs.getInt(7));
            returnRec.setChildSort(rs.getString(8).trim());
            returnRec.setOwner(rs.getString(9));
            returnRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
            returnVec.addElement(returnRec);
            // The flag is set after the record joins the returned Vector but before addCategory,
            // which routes on it. The Vector holds the same object, so it sees the flag as well.
            returnRec.setIsDraft(true);
            addCategory(returnRec);
         }
      } catch (Exception e)
      {
         // On failure, null replaces any rows already collected, although those rows stay in the
         // cache.
         returnVec = null;
         sqlMethod.rollBack();

         if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
         } else
            e.printStackTrace();
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }

            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }

         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }

      fireReadStop();
      return returnVec;
   }

   /**
    * Reads the valid draft categories at a level that are linked under the parent through
    * proDraft.TypeCatChild. The query supplies 0 as every ParentCatInd and a fixed literal as
    * every owner, so these records do not carry their stored parent or owner.
    */
   public static Vector readDistinctDraftProjectsFromDatabase(int parentCatInd, String level)
   {
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.readDistinctDraftProjectsFromDatabase ( ").append(parentCatInd).append(", ").append(level).append(" )").toString(), 5);
      Vector returnVec = new Vector(1);
      Statement stmt = null;
      ResultSet rs = null;

      fireReadStart(getDescriptFromCategoryLevel(level));

      try
      {
         stmt = sqlMethod.createStatement();

         // distinct collapses a category that is linked to the parent more than once into a single
         // row.
         rs = stmt.executeQuery(new StringBuffer("select distinct A.TypeCatInd,  A.Description, 0,  ").append(" A.CategoryLevel, A.TaxonomyCode, A.TaxonomyDescription, A.OrderNum,  ").append(" A.ChildSort,  ").append(" 'QUEST' ").append("from proDraft.TypeCategory A, ").append(" proDraft.TypeCatChild B ").append("where A.typeCatInd    = B.typeCatInd and ").append("      B.parentCatInd  = ").append(parentCatInd).append(" and").append("      A.categoryLevel = '").append(Text.cleanDBString(level)).append("' and").append("      valid           = 'Y' ").append("for Fetch only").toString());

         while (rs.next())
         {
            TypeCategoryRec returnRec = new TypeCategoryRec(rs.getInt(1));
            returnRec.setDescript(rs.getString(2).trim());
            returnRec.setParentCatInd(rs.getInt(3));
            returnRec.setCategoryLevel(rs.getString(4).trim());
            returnRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
            returnRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
            returnRec.setOrderNum(rs.getInt(7));
            returnRec.setChildSort(rs.getString(8).trim());
            returnRec.setOwner(rs.getString(9));
            returnRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
            returnVec.addElement(returnRec);
            // Marked as a draft before addCategory, so it is filed in draftCategories.
            returnRec.setIsDraft(true);
            addCategory(returnRec);
         }
         rs.close();

      } catch (Exception e)
      {
         returnVec = null;
         sqlMethod.rollBack();

         if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
         } else
            e.printStackTrace();
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }

            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }

         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }

      sqlMethod.close();
      fireReadStop();
      return returnVec;
   }

   /**
    * Reads a single category that is not necessarily under
    * the family or brand staging idrectories.
    */
   private static TypeCategoryRec readDraftCategoryFromDatabase(int typeCatInd, String level)
   {
      // Reads one valid draft row by index and level, marks it as a draft and caches it.
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.readDraftCategoryFromDatabase ( ").append(typeCatInd).append(", ").append(level).append(" )").toString(), 5);
      Statement stmt = null;
      ResultSet rs = null;
      TypeCategoryRec returnRec = null;

      fireReadStart(getDescriptFromCategoryLevel(level));

      try
      {
         stmt = sqlMethod.createStatement();

         // Index, level and Valid = 'Y' against proDraft.TypeCategory; only the first row is used.
         rs = stmt.executeQuery(new StringBuffer("select TypeCatInd, ").append("   Description, ").append("ParentCatInd, ").append("       CategoryLevel, ").append("taxonomycode, ").append("taxonomydescription, ").append("OrderNum, ").append("   ChildSort, ").append("          Owner ").append("from proDraft.TypeCategory ").append("where typeCatInd = ").append(typeCatInd).append(" and ").append("      categoryLevel = '").append(Text.cleanDBString(level)).append("' and ").append("      valid = 'Y' ").append("for Fetch only").toString());

         if (rs.next())
         {
            returnRec = new TypeCategoryRec(rs.getInt(1));
            returnRec.setDescript(rs.getString(2).trim());
            returnRec.setParentCatInd(rs.getInt(3));
            returnRec.setCategoryLevel(rs.getString(4).trim());
            returnRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
            returnRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
            returnRec.setOrderNum(rs.getInt(7));
            returnRec.setChildSort(rs.getString(8).trim());
            returnRec.setOwner(rs.getString(9));
            returnRec.setIsDraft(true);
            returnRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
            addCategory(returnRec);
         }
      } catch (Exception e)
      {
         returnRec = null;
         sqlMethod.rollBack();

         if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
         } else
            e.printStackTrace();
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }

            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }

         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }

      fireReadStop();
      return returnRec;
   }

   /**
    * Reads a single category that is not necessarily under
    * the family or brand staging idrectories. All children of a parentCatInd
    */
   private static TypeCategoryRec readDraftCategoryFromDatabase(int typeCatInd, int parentCatInd)
   {
      // Reads one valid draft row by index and its own parent index, marks it as a draft and
      // caches it.
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.readDraftCategoryFromDatabase ( ").append(typeCatInd).append(", ").append(parentCatInd).append(" )").toString(), 5);
      TypeCategoryRec returnRec = null;
      Statement stmt = null;
      ResultSet rs = null;

      // As in the active version, the parent index as text is not a level code, so listeners
      // receive "Unknown".
      fireReadStart(getDescriptFromCategoryLevel(new StringBuffer("").append(parentCatInd).toString()));

      try
      {
         stmt = sqlMethod.createStatement();
         rs = stmt.executeQuery(new StringBuffer("select TypeCatInd,       Description, ").append("                ParentCatInd,        CategoryLevel, ").append(" TaxonomyCode, TaxonomyDescription, ").append("OrderNum,    ChildSort, ").append("                Owner ").append("from proDraft.TypeCategory ").append("where typeCatInd   = ").append(typeCatInd).append("  and parentCatInd = ").append(parentCatInd).append("  and valid        = 'Y' ").append("for Fetch only").toString());

         if (rs.next())
         {
            returnRec = new TypeCategoryRec(rs.getInt(1));
            returnRec.setDescript(rs.getString(2).trim());
            returnRec.setParentCatInd(rs.getInt(3));
            returnRec.setCategoryLevel(rs.getString(4).trim());
            returnRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
            returnRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
            returnRec.setOrderNum(rs.getInt(7));
            returnRec.setChildSort(rs.getString(8).trim());
            returnRec.setOwner(rs.getString(9));
            returnRec.setIsDraft(true);
            returnRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
            addCategory(returnRec);
         }
      } catch (Exception e)
      {
         returnRec = null;
         sqlMethod.rollBack();

         if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
         } else
            e.printStackTrace();
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }

            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }

         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }

      fireReadStop();

      return returnRec;
   }

   /**
    * Listeners are kept in registration order, and the fire methods call them in that order.
    */
   public static void addTypeCategoryListener(TypeCategoryListener listener)
   {
      listeners.addElement(listener);
   }

   /**
    * Removes the first element equal to the listener; a listener added twice remains registered
    * once.
    */
   public static void removeTypeCategoryListener(TypeCategoryListener listener)
   {
      listeners.removeElement(listener);
   }

   private static void fireReadStart(String categoryName)
   {
      // Events are delivered synchronously on the thread doing the read or write, using the
      // listener count taken when the loop starts.
      for (int i = 0, size = listeners.size(); i < size; i++)
         ((TypeCategoryListener) listeners.elementAt(i)).typeCategoryReadStart(categoryName);
   }

   private static void fireReadStop()
   {
      for (int i = 0, size = listeners.size(); i < size; i++)
         ((TypeCategoryListener) listeners.elementAt(i)).typeCategoryReadStop();
   }

   private static void fireWriteStart()
   {
      for (int i = 0, size = listeners.size(); i < size; i++)
         ((TypeCategoryListener) listeners.elementAt(i)).typeCategoryWriteStart();
   }

   private static void fireWriteStop()
   {
      for (int i = 0, size = listeners.size(); i < size; i++)
         ((TypeCategoryListener) listeners.elementAt(i)).typeCategoryWriteStop();
   }

   /**
    * Maps a level code to a display name by exact, case-sensitive comparison. Anything unmatched,
    * including "" and a number as text, gives "Unknown", and a null level throws
    * NullPointerException.
    */
   public static String getDescriptFromCategoryLevel(String level)
   {
      if (level.equals(LEVEL_BRAND))
         return "Brand";
      else if (level.equals(LEVEL_FAMILY))
         return "Family";
      else if (level.equals(LEVEL_MACHINE))
         return "Machine";
      else if (level.equals(LEVEL_MODEL))
         return "Model";
      else if (level.equals(LEVEL_PARTNUMBER))
         return "Part Number";
      else if (level.equals(LEVEL_OPICM_BRAND))
         return "OPIC/M Brand";
      else if (level.equals(LEVEL_OPICM_FAMILY))
         return "OPIC/M Family";
      else if (level.equals(LEVEL_OPICM_SERIES))
         return "OPIC/M Series";
      else if (level.equals(LEVEL_OPICM_COUNTRY))
         return "OPIC/M Country";
      else if (level.equals(LEVEL_OPICM_GEOGRAPHY))
         return "OPIC/M Geography";
      else if (level.equals(LEVEL_DOC_CATEGORY))
         return "Document Category";
      else if (level.equals(LEVEL_OS))
         return "Operating System";
      else if (level.equals(LEVEL_PROJECT))
         return "Project";
      else if (level.equals(LEVEL_SUBCATEGORY))
         return "Sub Category";

      // Reached by LEVEL_FAMILY_SORT, LEVEL_DOCCAT_SORT, LEVEL_OS_SORT and LEVEL_OPICM_PROJECT, as
      // well as by unknown codes.
      return "Unknown";
   }

   /**
    * Synchronized so that one function can't edit this in the
    * midst of another.
    */
   private synchronized static void addCategory(TypeCategoryRec categoryRec)
   {
      // Synchronized on the class, so two additions cannot interleave; the scans in the lookup
      // methods run without this lock.
      try
      {
         // Null is ignored, which lets callers pass the result of a failed read straight in.
         if (categoryRec != null)
         {
            boolean dup = true;

            // Both lists are created on the first non-null record, whichever list that record
            // belongs to.
            if (categories == null)
               categories = new Vector(1);
            if (draftCategories == null)
               draftCategories = new Vector(1);
            // The draft flag at the time of the call chooses the list; changing the flag later
            // does not move the record.
            if (categoryRec.getIsDraft())
            {
               // A record is added only if no equal record is cached and its level is in the fixed
               // group or fullCache is on. Example: a draft at LEVEL_OS is kept, while one at
               // LEVEL_MODEL is dropped unless fullCache is true, and is then also invisible to
               // writeToDatabase. A null level makes equals throw, and the catch below prints the
               // trace and leaves the record out.
               if (!(dup = draftCategories.contains(categoryRec)) && (categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_FAMILY) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_BRAND) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_OPICM_BRAND) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_OPICM_FAMILY) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_OPICM_COUNTRY) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_OPICM_GEOGRAPHY) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_OPICM_SERIES) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_OPICM_PROJECT) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_SUBCATEGORY) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_DOC_CATEGORY) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_OS) || fullCache))
                  draftCategories.addElement(categoryRec);
            } else
            {
               // Same rule for active records, tested against categories.
               if (!(dup = categories.contains(categoryRec)) && (categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_FAMILY) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_BRAND) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_OPICM_BRAND) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_OPICM_FAMILY) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_OPICM_COUNTRY) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_OPICM_GEOGRAPHY) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_OPICM_SERIES) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_OPICM_PROJECT) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_SUBCATEGORY) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_DOC_CATEGORY) || categoryRec.getCategoryLevel().equals(TypeCategory.LEVEL_OS) || fullCache))
                  categories.addElement(categoryRec);
            }
         }
      } catch (NullPointerException e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Gets the draft category, creating it if necessary
    */
   public static TypeCategoryRec getDraftCategoryFromCategory(TypeCategoryRec activeCategory)
   {

      // Looks for a draft copy under the active record's own parent with the same description and
      // level. If none exists, it builds one from the active record's fields with new keys and
      // writes it at once.
      TypeCategoryRec draftCategory = getDraftCategoryFromDescription(activeCategory.toString(), activeCategory.getCategoryLevel(), activeCategory.getParentCatInd());
      if (draftCategory == null)
      {
         draftCategory = createDraftTypeCategory(activeCategory.getParentCatInd(), activeCategory.toString(), activeCategory.getCategoryLevel(), activeCategory.getTaxonomyCode(), activeCategory.getTaxonomyDescription(), activeCategory.getOrderNum(), activeCategory.getChildSort(), activeCategory.getOwner());
         // createDraftTypeCategory has already cached the record, so the contains test skips this
         // call.
         addCategory(draftCategory);
         // writeToDatabase flushes every pending record in both caches, not only this draft. Its
         // result is not checked, and the new draft is returned either way.
         writeToDatabase();
      }
      return draftCategory;
   }

   public static TypeCategoryRec getDraftCategoryFromCategoryUnderParent(TypeCategoryRec activeCategory, int parentcatind)
   {

      // Works as getDraftCategoryFromCategory, except that the draft is looked up and created
      // under the given parent instead of the active record's own parent.
      TypeCategoryRec draftCategory = getDraftCategoryFromDescription(activeCategory.toString(), activeCategory.getCategoryLevel(), parentcatind);
      if (draftCategory == null)
      {
         draftCategory = createDraftTypeCategory(parentcatind, activeCategory.toString(), activeCategory.getCategoryLevel(), activeCategory.getTaxonomyCode(), activeCategory.getTaxonomyDescription(), activeCategory.getOrderNum(), activeCategory.getChildSort(), activeCategory.getOwner());
         addCategory(draftCategory);
         writeToDatabase();
      }
      return draftCategory;
   }

   /**
    * Returns the parent categories in order, lowest level to highest level. Only returns categories that exist in draft.
    */
   public static Vector getDraftCategoryParents(TypeCategoryRec categoryRec)
   {
      // Walks the parent chain through getDraftCategory, so the list ends at the first ancestor
      // that has no valid draft row.
      Vector returnVec = new Vector(1);

      if (categoryRec != null)
      {
         boolean process = true;
         TypeCategoryRec parentRec = categoryRec;

         while (process)
         {
            if (parentRec != null)
            {
               if (parentRec.getParentCatInd() == 0)
                  process = false;
               else
               {
                  parentRec = getDraftCategory(parentRec.getParentCatInd());
                  if (parentRec != null)
                     returnVec.addElement(parentRec);
               }
            } else
               process = false;
         }
      }
      return returnVec;
   }

   /**
    * Returns the draft parent categories, lowest level to highest level, of the
    * category with the given index.
    */
   public static Vector getDraftCategoryParents(int typeCatInd)
   {
      // The starting record comes from getCategory, the active lookup, and only its ancestors are
      // resolved as drafts. A missing index gives an empty Vector.
      return getDraftCategoryParents(getCategory(typeCatInd));
   }

   /**
    * Looks through categories that are active and compares them with their parent indices and retrieves
    * an active category with the same description and category level. This function may need to do
    * database calls to validate the relationship.
    * @param description The category description.
    * @param level The category level.
    * @param parentCatInd The parent category index. This must match.
    */
   public static TypeCategoryRec getCategoryFromDescriptionUnderParent(String description, String level, int parentCatInd)
   {
      // In the cache, parentCatInd may be any ancestor of the candidate, found by walking its
      // parent chain. In the database fallback it must be a direct link in product.typecatchild,
      // and the last matching row read is returned.
      TypeCategoryRec returnRec = null;

      if (categories != null && categories.size() > 0)
      {
         for (int i = 0, size = categories.size(); i < size && returnRec == null; i++)
         {
            if (((TypeCategoryRec) categories.elementAt(i)).toString().equals(description) && ((TypeCategoryRec) categories.elementAt(i)).getCategoryLevel().equals(level) && ((TypeCategoryRec) categories.elementAt(i)).getIsDraft() == false && ((TypeCategoryRec) categories.elementAt(i)).valid())
            {
               // Building the parent chain can read uncached ancestors from the database, once for
               // every candidate that matches the description and level.
               Vector parents = getCategoryParents(((TypeCategoryRec) categories.elementAt(i)).getInd());

               if (parents != null)
               {
                  for (int index = 0, parentSize = parents.size(); returnRec == null && index < parentSize; index++)
                  {
                     // Example: a candidate under 30, where 30 is under 20, is accepted for
                     // parentCatInd 30 or 20.
                     if (((TypeCategoryRec) parents.elementAt(index)).getInd() == parentCatInd)
                        returnRec = (TypeCategoryRec) categories.elementAt(i);
                  }
               }
            }
         }

      }

      if (returnRec == null)
      {
         SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.getCategoryFromDescriptionUndeoParent ( ").append(description).append(", ").append(level).append(", ").append(parentCatInd).append(" )").toString(), 5);
         Statement stmt = null;
         ResultSet rs = null;

         fireReadStart("");

         try
         {
            TypeCategoryRec readRec = null;
            stmt = sqlMethod.createStatement();
            // The subquery keeps only categories linked directly to parentCatInd in
            // product.typecatchild.
            rs = stmt.executeQuery(new StringBuffer("select a.TypeCatInd,    a.Description, a.ParentCatInd,       ").append(" a.CategoryLevel, a. taxonomycode, a.taxonomydescription, a.OrderNum,    a.ChildSort,           a.Owner ").append("from product.TypeCategory A  ").append("where a.description   = '").append(Text.cleanDBString(description)).append("' and ").append("      a.categoryLevel = '").append(Text.cleanDBString(level)).append("' and ").append("      a.typecatind in (select typecatind from product.typecatchild where parentcatind = ").append(parentCatInd).append(" ) and ").append("      a.valid         = 'Y' ").append("for Fetch only").toString());

            while (rs.next())
            {
               // create a temp rec and assign pointers to the return rec.
               readRec = new TypeCategoryRec(rs.getInt(1));
               returnRec = readRec;

               readRec.setDescript(rs.getString(2).trim());
               readRec.setParentCatInd(rs.getInt(3));
               readRec.setCategoryLevel(rs.getString(4).trim());
               returnRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
               returnRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
               readRec.setOrderNum(rs.getInt(7));
               readRec.setChildSort(rs.getString(8).trim());
               readRec.setOwner(rs.getString(9));
               readRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
               addCategory(readRec);
            }
         } catch (Exception e)
         {
            if (LogSystem.getInstance() != null)
            {
               LogSystem.log(LogSystem.LOG_SEVERE, e, false);
            } else
               e.printStackTrace();

            sqlMethod.rollBack();
         } finally
         {
            try
            {
               if (rs != null)
               {
                  rs.close();
               }
               if (stmt != null)
               {
                  stmt.close();
               }
            } catch (Exception e)
            {
               e.printStackTrace();
            }
            if (sqlMethod != null)
            {
               sqlMethod.close();
            }
         }
         fireReadStop();
      }

      return returnRec;
   }

   /**
    * Looks through categories that are draft similar to getCategoryFromDescriptionUnderParent does for regular categories
    */
   public static TypeCategoryRec getDraftCategoryFromDescriptionUnderParent(String description, String level, int parentCatInd)
   {
      // Draft version of getCategoryFromDescriptionUnderParent. The cache test accepts any draft
      // ancestor, the fallback needs a direct link in prodraft.typecatchild, and each row read is
      // marked as a draft before caching.
      TypeCategoryRec returnRec = null;

      if (draftCategories != null && draftCategories.size() > 0)
      {
         for (int i = 0, size = draftCategories.size(); i < size && returnRec == null; i++)
         {
            if (((TypeCategoryRec) draftCategories.elementAt(i)).toString().equals(description) && ((TypeCategoryRec) draftCategories.elementAt(i)).getCategoryLevel().equals(level) && ((TypeCategoryRec) draftCategories.elementAt(i)).getIsDraft() && ((TypeCategoryRec) draftCategories.elementAt(i)).valid())
            {
               // getDraftCategoryParents(int) starts from the active record with the candidate's
               // index and resolves its ancestors through the draft lookup.
               Vector parents = getDraftCategoryParents(((TypeCategoryRec) draftCategories.elementAt(i)).getInd());

               if (parents != null)
               {
                  for (int index = 0, parentSize = parents.size(); returnRec == null && index < parentSize; index++)
                  {
                     if (((TypeCategoryRec) parents.elementAt(index)).getInd() == parentCatInd)
                        returnRec = (TypeCategoryRec) draftCategories.elementAt(i);
                  }
               }
            }
         }

      }

      if (returnRec == null)
      {
         SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.getDraftCategoryFromDescriptionUnderParent ( ").append(description).append(", ").append(level).append(", ").append(parentCatInd).append(" )").toString(), 5);
         Statement stmt = null;
         ResultSet rs = null;

         fireReadStart("");

         try
         {
            TypeCategoryRec readRec = null;
            stmt = sqlMethod.createStatement();
            rs = stmt.executeQuery(new StringBuffer("select a.TypeCatInd,    a.Description, a.ParentCatInd,       ").append(" a.CategoryLevel, a.taxonomycode, a.taxonomydescription, a.OrderNum,    a.ChildSort,           a.Owner ").append("from prodraft.TypeCategory A  ").append("where a.description   = '").append(Text.cleanDBString(description)).append("' and ").append("      a.categoryLevel = '").append(Text.cleanDBString(level)).append("' and ").append("      a.typecatind in (select typecatind from prodraft.typecatchild where parentcatind = ").append(parentCatInd).append(" ) and ").append("      a.valid         = 'Y' ").append("for Fetch only").toString());

            while (rs.next())
            {
               // create a temp rec and assign pointers to the return rec.
               readRec = new TypeCategoryRec(rs.getInt(1));
               returnRec = readRec;

               readRec.setDescript(rs.getString(2).trim());
               readRec.setParentCatInd(rs.getInt(3));
               readRec.setCategoryLevel(rs.getString(4).trim());
               returnRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
               returnRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
               readRec.setOrderNum(rs.getInt(7));
               readRec.setChildSort(rs.getString(8).trim());
               readRec.setOwner(rs.getString(9));
               readRec.setIsDraft(true);
               readRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
               addCategory(readRec);
            }
         } catch (Exception e)
         {
            if (LogSystem.getInstance() != null)
            {
               LogSystem.log(LogSystem.LOG_SEVERE, e, false);
            } else
               e.printStackTrace();

            sqlMethod.rollBack();
         } finally
         {
            try
            {
               if (rs != null)
               {
                  rs.close();
               }
               if (stmt != null)
               {
                  stmt.close();
               }
            } catch (Exception e)
            {
               e.printStackTrace();
            }
            if (sqlMethod != null)
            {
               sqlMethod.close();
            }
         }
         fireReadStop();
      }

      return returnRec;
   }

   /**
    * Affects only later addCategory calls; records already rejected are not brought back.
    */
   public static void setFullCache(boolean fullCache_)
   {
      fullCache = fullCache_;
   }

   /**
    * Reads the valid categories at the given level that are children of the
    * given parent from the database.
    */
   public static Vector getCategories(String categoryLevel, int parentCatInd) throws Exception
   {
      // Reads straight from the database on every call, with no cache lookup, no caching of the
      // rows and no listener events. Children are found through product.typecatchild, and each
      // record keeps the ParentCatInd of its own row.
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("getCategories (").append(categoryLevel).append(", ").append(parentCatInd).append(")").toString(), 5);
      Statement stmt = null;
      ResultSet rs = null;
      Vector returnVec = new Vector(1);

      try
      {
         TypeCategoryRec readRec = null;
         stmt = sqlMethod.createStatement();
         rs = stmt.executeQuery(new StringBuffer("select a.TypeCatInd,    Description, a.ParentCatInd,       ").append(" CategoryLevel,  ").append(" taxonomycode, taxonomydescription, OrderNum,    ChildSort,           Owner ").append("from product.TypeCategory a, ").append("     product.typecatchild b ").append("where b.parentCatInd  = ").append(parentCatInd).append(" and ").append("      a.typecatind    = b.typecatind and ").append("      a.valid         = 'Y' and ").append("      a.categoryLevel = '").append(Text.cleanDBString(categoryLevel)).append("' for Fetch only").toString());

         while (rs.next())
         {
            readRec = new TypeCategoryRec(rs.getInt(1));
            readRec.setDescript(rs.getString(2).trim());
            readRec.setParentCatInd(rs.getInt(3));
            readRec.setCategoryLevel(rs.getString(4).trim());
            readRec.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
            readRec.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
            readRec.setOrderNum(rs.getInt(7));
            readRec.setChildSort(rs.getString(8).trim());
            readRec.setOwner(rs.getString(9));
            readRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
            returnVec.addElement(readRec);
         }
         // Returning inside the try still runs the finally block, which closes the result set, the
         // statement and the SQLMethod.
         return returnVec;
      } catch (Exception e)
      {
         // A failure is logged rather than thrown, and the rows read before it are returned below.
         LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }
            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }
         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }
      return returnVec;
   }

   /**
    * checks to see if the childCategory is under the parent using parent attributes
    */
   public static boolean isChildOf(TypeCategoryRec childCategory, int parentCatInd)
   {
      // Compares recorded parent indices only. Example: C is under B, B is under A, and A has
      // parent 0. isChildOf(C, A) fails the first test and is then true because B's parent is A;
      // isChildOf(C, 0) is true through A's parent 0.
      boolean isChild = false;

      isChild = (childCategory.getParentCatInd() == parentCatInd);
      if (!isChild)
      {
         // getCategoryParents can read missing ancestors from the database; a null childCategory
         // throws before this point.
         Vector parents = getCategoryParents(childCategory);
         if (parents != null && parents.size() > 0)
         {
            for (int i = 0, size = parents.size(); i < size && !isChild; i++)
               isChild = (((TypeCategoryRec) parents.elementAt(i)).getParentCatInd() == parentCatInd);
         }
      }

      return isChild;
   }

   /**
    * checks the database for number of direct children to this type catgory ind
    */
   public static int countDirectChildren(int typeCatInd) throws SQLException
   {
      // Counts every product.TypeCategory row whose own ParentCatInd is the index, valid or not,
      // by stepping through the rows one by one.
      int rc = 0;
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("countDirectChildren ( ").append(typeCatInd).append(" )").toString(), 5);
      Statement stmt = null;
      ResultSet rs = null;
      try
      {
         stmt = sqlMethod.createStatement();
         rs = stmt.executeQuery(new StringBuffer("SELECT TYPECATIND ").append("FROM PRODUCT.TYPECATEGORY ").append("WHERE PARENTCATIND = ").append(typeCatInd).append(" ").append("FOR FETCH ONLY").toString());
         while (rs.next())
            rc = rc + 1;
      } catch (SQLException e)
      {
         // Only SQLException is rolled back and rethrown to the caller; the finally block still
         // closes the result set and statement.
         sqlMethod.rollBack();
         sqlMethod.close();
         throw e;
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }
            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }
         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }
      return rc;
   }

   /**
    * counts the rows for this type catgory ind whose parent differs from the given parent
    */
   public static int countDirectParents(int typeCatInd, int parentCatInd) throws SQLException
   {
      // Counts the rows for this index whose ParentCatInd differs from the given parent. Example:
      // rows (5, parent 2) and (5, parent 3) give 1 for countDirectParents(5, 2).
      int rc = 0;
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("countDirectParents ( ").append(typeCatInd).append(", ").append(parentCatInd).append(" )").toString(), 5);
      Statement stmt = null;
      ResultSet rs = null;
      try
      {
         stmt = sqlMethod.createStatement();
         rs = stmt.executeQuery(new StringBuffer("SELECT COUNT(*) ").append("FROM PRODUCT.TYPECATEGORY ").append("WHERE TYPECATIND = ").append(typeCatInd).append(" ").append("  AND PARENTCATIND != ").append(parentCatInd).append(" ").append("FOR FETCH ONLY").toString());

         if (rs.next())
            rc = rs.getInt(1);

      } catch (Exception e)
      {
         // Any failure is logged and reported as a count of 0; nothing is thrown from here.
         rc = 0;
         sqlMethod.rollBack();

         if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
         } else
            e.printStackTrace();
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }

            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }

         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }
      return rc;
   }

   /**
    * checks the database for number of children to this
    * type catgory ind at the given category level
    */
   public static int countChildren(int typeCatInd, String categoryLevel) throws SQLException
   {
      // Counts children linked through PRODUCT.TYPECATCHILD whose level matches, with no validity
      // filter; a category linked twice to the parent is counted twice.
      int rc = 0;
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("countChildren ( ").append(typeCatInd).append(" )").toString(), 5);
      Statement stmt = null;
      ResultSet rs = null;

      try
      {
         stmt = sqlMethod.createStatement();
         rs = stmt.executeQuery(new StringBuffer("SELECT A.TYPECATIND ").append("FROM PRODUCT.TYPECATEGORY A, ").append("     PRODUCT.TYPECATCHILD B ").append("WHERE B.PARENTCATIND = ").append(typeCatInd).append(" AND ").append("      A.TYPECATIND   = B.TYPECATIND AND ").append("      A.CATEGORYLEVEL = '").append(Text.cleanDBString(categoryLevel)).append("' ").append("FOR FETCH ONLY").toString());

         while (rs.next())
            rc = rc + 1;
      } catch (SQLException e)
      {
         sqlMethod.rollBack();
         sqlMethod.close();
         throw e;
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }
            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }
         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }
      return rc;
   }

   /**
    * checks the database for number of direct children to this
    * type catgory ind. If there are any valid subcategories, the count
    * will return > 0
    */
   public static int countDirectValidChildren(int typeCatInd) throws SQLException
   {
      // Uses the children's own PARENTCATIND, not the link table, and counts only rows with VALID
      // = 'Y'. An SQLException is rolled back and rethrown.
      int rc = 0;
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("countDirectValidChildren ( ").append(typeCatInd).append(" )").toString(), 5);
      Statement stmt = null;
      ResultSet rs = null;

      try
      {
         stmt = sqlMethod.createStatement();
         rs = stmt.executeQuery(new StringBuffer("SELECT TYPECATIND ").append("FROM PRODUCT.TYPECATEGORY ").append("WHERE PARENTCATIND = ").append(typeCatInd).append(" AND ").append("      VALID        = 'Y' ").append("FOR FETCH ONLY").toString());

         while (rs.next())
            rc = rc + 1;
         rs.close();
      } catch (SQLException e)
      {
         sqlMethod.rollBack();
         sqlMethod.close();
         throw e;
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }
            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }
         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }
      return rc;
   }

   /**
    * checks the database for number of all children to this type catgory ind
    */
   public static int countAllChildren(int typeCatInd) throws SQLException
   {
      // Counts link rows in PRODUCT.TYPECATCHILD for this parent, whatever the child's level or
      // validity.
      int rc = 0;
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("countDirectChildren ( ").append(typeCatInd).append(" )").toString(), 5);
      Statement stmt = null;
      ResultSet rs = null;

      try
      {
         stmt = sqlMethod.createStatement();
         rs = stmt.executeQuery(new StringBuffer("SELECT TYPECATIND ").append("FROM PRODUCT.TYPECATCHILD ").append("WHERE PARENTCATIND = ").append(typeCatInd).append(" ").append("FOR FETCH ONLY").toString());

         while (rs.next())
            rc = rc + 1;
         rs.close();
      } catch (SQLException e)
      {
         sqlMethod.rollBack();
         sqlMethod.close();
         throw e;
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }
            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }
         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }
      return rc;
   }

   /**
    * Empties both lists but keeps them allocated. Records created but not yet written are
    * discarded with them, so a later writeToDatabase will not write them.
    */
   public static void clearCache()
   {
      if (categories != null)
         categories.removeAllElements();
      if (draftCategories != null)
         draftCategories.removeAllElements();
   }

   /**
    * The record's draft flag picks the list, so a record whose flag changed after caching is
    * searched for in the other list.
    */
   public static void removeFromCache(TypeCategoryRec categoryRec)
   {
      if (categoryRec != null && categories != null)
      {
         // Removal uses equals() and removes only the first match. addCategory creates both lists
         // together, so before it has run there is nothing to remove.
         if (categoryRec.getIsDraft())
            draftCategories.removeElement(categoryRec);
         else
            categories.removeElement(categoryRec);
      }
   }

   /**
    * Removes every cached record at the level from both lists. Both lists must exist, which holds
    * once addCategory has cached any record; before that, size() is called on null.
    */
   public static void removeFromCache(String categoryLevel)
   {
      // i stays put after a removal, and size shrinks with the list. Example: levels [os, os,
      // brand] with "os" remove at index 0 twice, keep brand and stop.
      for (int i = 0, size = categories.size(); i < size;)
         if (((TypeCategoryRec) categories.elementAt(i)).getCategoryLevel().equals(categoryLevel))
         {
            categories.removeElementAt(i);
            size--;
         } else
         {
            i++;
         }

      for (int i = 0, size = draftCategories.size(); i < size;)
         if (((TypeCategoryRec) draftCategories.elementAt(i)).getCategoryLevel().equals(categoryLevel))
         {
            draftCategories.removeElementAt(i);
            size--;
         } else
         {
            i++;
         }

   }

   /**
    * Read only by readCategoriesFromDatabase(int, String), and changes that method's behaviour for
    * every caller.
    */
   public static void setUseStoredProcedures(boolean useStoredProcedures_)
   {
      useStoredProcedures = useStoredProcedures_;
   }

   /**
    * for the model list provided, return all of the projects
    * in product.typecategory, each followed by its model
    */
   public static Vector readProjectsForModels(String models)
   {
      // Returns a flat Vector in which each project record is followed by the model records it
      // sits under. None of the records are cached, and none carry a parent index.
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.readProjectsForModels ( ").append(models).append(" )").toString(), 5);
      Vector returnVec = new Vector(1);
      String currProj = "";
      Statement stmt = null;
      ResultSet rs = null;

      try
      {
         stmt = sqlMethod.createStatement();

         // Joins each category a whose ParentCatInd is one of the listed models with that model b,
         // ordered by project description and then model description. A malformed list makes
         // toIndexList throw here, and the catch returns null.
         rs = stmt.executeQuery(new StringBuffer("select distinct a.typecatind, a.description, b.typecatind, b.description ").append("from   product.typecategory a, ").append("      product.typecategory b ").append("where  a.parentcatind in ").append(toIndexList(models)).append(" ").append("and    a.parentcatind = b.typecatind ").append("order by 2,4 ").append("for fetch only").toString());

         while (rs.next())
         {
            // A project entry is emitted whenever the trimmed description changes, so grouping
            // follows the description, not the index. Example: rows (10,P1,1,M1), (10,P1,2,M2) and
            // (11,P2,1,M1) give [P1, M1, M2, P2, M1]. A project whose trimmed description is empty
            // matches the initial currProj and gets no entry of its own.
            if (!rs.getString(2).trim().equals(currProj))
            {
               // create the project category...
               TypeCategoryRec returnRec = new TypeCategoryRec(rs.getInt(1));
               returnRec.setDescript(rs.getString(2).trim());
               returnRec.setCategoryLevel(LEVEL_PROJECT);
               currProj = rs.getString(2).trim();
               returnRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
               returnVec.addElement(returnRec);
            }
            // create the model category
            TypeCategoryRec returnRec = new TypeCategoryRec(rs.getInt(3));
            returnRec.setDescript(rs.getString(4).trim());
            // Model entries repeat when one model holds several projects.
            returnRec.setCategoryLevel(LEVEL_MODEL);
            returnRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
            returnVec.addElement(returnRec);
         }
      } catch (Exception e)
      {
         returnVec = null;
         sqlMethod.rollBack();

         if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
         } else
            e.printStackTrace();
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }

            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }

         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }
      return returnVec;
   }

   /**
    * Rebuilds a parenthesised, comma separated list of category indexes
    * from the given model list.
    */
   private static String toIndexList(String models)
   {
      // Example: " (12, 7,9) " becomes "(12,7,9)". Every token must parse as an int; otherwise
      // NumberFormatException is thrown to the caller.
      String list = models.trim();
      // Strips one outer pair of parentheses, and only when both are present.
      if (list.startsWith("(") && list.endsWith(")"))
         list = list.substring(1, list.length() - 1);

      StringBuffer buf = new StringBuffer("(");
      // StringTokenizer skips empty tokens between adjacent commas, so "12,,7" gives "(12,7)". A
      // token made only of spaces trims to "" and fails to parse, and an empty list gives "()".
      StringTokenizer tok = new StringTokenizer(list, ",");
      while (tok.hasMoreTokens())
      {
         buf.append(Integer.parseInt(tok.nextToken().trim()));
         if (tok.hasMoreTokens())
            buf.append(",");
      }
      return buf.append(")").toString();
   }

   /**
    * for the family provided, return all of the projects
    * in product.typecategory
    */
   public static Vector readProjectsForFamily(int familyInd)
   {
      // Finds projects, valid or not, linked to the family through product.typecatchild. The level
      // is the literal 'project', the same text as LEVEL_PROJECT, and the records are not cached.
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.readProjectsForFamily ( ").append(familyInd).append(" )").toString(), 5);
      Vector returnVec = new Vector(1);
      Statement stmt = null;
      ResultSet rs = null;

      try
      {
         stmt = sqlMethod.createStatement();

         rs = stmt.executeQuery(new StringBuffer("select distinct a.typecatind, a.description ").append("from   product.typecategory a, ").append("      product.typecatchild b ").append("where  a.categorylevel = 'project' ").append("and    a.typecatind    = b.typecatind ").append("and    b.parentcatind  = ").append(familyInd).append(" ").append("for fetch only").toString());

         while (rs.next())
         {
            // create the project category...
            TypeCategoryRec returnRec = new TypeCategoryRec(rs.getInt(1));
            returnRec.setDescript(rs.getString(2).trim());
            returnRec.setCategoryLevel(LEVEL_PROJECT);
            // The parent is set to the family index passed in, not read from the row.
            returnRec.setParentCatInd(familyInd);
            returnRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
            returnVec.addElement(returnRec);
         }
      } catch (Exception e)
      {
         returnVec = null;
         sqlMethod.rollBack();

         if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
         } else
            e.printStackTrace();
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }

            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }

         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }
      return returnVec;
   }

   /**
    * Returns true if there is a link between a model and a project
    */
   public static boolean isProjectUnderModel(int projectInd, int modelInd)
   {
      // True when product.typecategory has at least one row with this index whose own ParentCatInd
      // is the model; the link table is not consulted. Any failure returns false.
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.isProjectUnderModel ( ").append(modelInd).append(", ").append(projectInd).append(" )").toString(), 5);
      boolean rc = false;
      Statement stmt = null;
      ResultSet rs = null;

      try
      {
         stmt = sqlMethod.createStatement();
         rs = stmt.executeQuery(new StringBuffer("select count(*) ").append("from   product.typecategory ").append("where  typecatind   = ").append(projectInd).append(" ").append("and    parentcatind = ").append(modelInd).append(" ").append("for fetch only").toString());

         while (rs.next())
         {
            if (rs.getInt(1) > 0)
               rc = true;
            else
               rc = false;
         }
      } catch (Exception e)
      {
         rc = false;
         sqlMethod.rollBack();

         if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
         } else
            e.printStackTrace();
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }
            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }
         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }

      return rc;
   }

   /**
    * Finds an invalid draft project under the given parent and family and
    * marks it valid again.
    */
   public static TypeCategoryRec restoreInvalidProject(int parentCatInd, String project, int familyInd)
   {
      // Finds an invalid ('N') draft project with the given description whose own parent is linked
      // under familyInd in prodraft.typecatchild, and makes it valid in memory only; nothing is
      // written here.
      SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.restoreInvalidProject ( ").append(parentCatInd).append(", ").append(project).append(", ").append(familyInd).append(" )").toString(), 5);
      Statement stmt = null;
      ResultSet rs = null;
      TypeCategoryRec returnProj = null;

      try
      {
         stmt = sqlMethod.createStatement();

         // The project's parent must both equal parentCatInd and appear as a child of familyInd in
         // the link table.
         rs = stmt.executeQuery(new StringBuffer("select a.TypeCatInd, ").append("   a.Description, ").append(" a.ParentCatInd, a.CategoryLevel, ").append(" a.taxonomycode, a.taxonomydescription, ").append("a.OrderNum, ").append(" a.ChildSort, ").append("          a.Owner ").append("from proDraft.TypeCategory a, ").append("     prodraft.typecatchild b ").append("where a.parentCatInd  = ").append(parentCatInd).append(" and ").append("      a.categoryLevel = '").append(LEVEL_PROJECT).append("' and ").append("      a.description   = '").append(Text.cleanDBString(project)).append("' and").append("      a.valid         = 'N' and ").append("      a.parentcatind  = b.typecatind and ").append("      b.parentcatind  = ").append(familyInd).append(" ").append("for Fetch only").toString());
         while (rs.next())
         {
            returnProj = new TypeCategoryRec(rs.getInt(1));
            returnProj.setDescript(rs.getString(2).trim());
            returnProj.setParentCatInd(rs.getInt(3));
            returnProj.setCategoryLevel(rs.getString(4).trim());
            returnProj.setTaxonomyCode(rs.getString(5) == null ? "" : rs.getString(5).trim());
            returnProj.setTaxonomyDescription(rs.getString(6) == null ? "" : rs.getString(6).trim());
            returnProj.setOrderNum(rs.getInt(7));
            returnProj.setChildSort(rs.getString(8).trim());
            returnProj.setOwner(rs.getString(9));
            // make it valid
            returnProj.setValid(true);
            returnProj.setIsDraft(true);
            // REC_UPDATE marks the change for a later writeToDatabase. LEVEL_PROJECT is outside
            // addCategory's fixed group, so unless fullCache is on the record is not cached and
            // writeToDatabase will not write it.
            returnProj.updateRecStatus(PersistentRec.REC_UPDATE);
            addCategory(returnProj);
         }
      } catch (Exception e)
      {
         returnProj = null;
         sqlMethod.rollBack();

         if (LogSystem.getInstance() != null)
         {
            LogSystem.log(LogSystem.LOG_SEVERE, e, false);
         } else
            e.printStackTrace();
      } finally
      {
         try
         {
            if (rs != null)
            {
               rs.close();
            }

            if (stmt != null)
            {
               stmt.close();
            }
         } catch (Exception e)
         {
            e.printStackTrace();
         }

         if (sqlMethod != null)
         {
            sqlMethod.close();
         }
      }
      // With several matching rows, the last one read is returned; null means none matched or the
      // read failed.
      return returnProj;

   }
}
