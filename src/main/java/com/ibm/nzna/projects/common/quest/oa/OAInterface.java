/*
 * Contract for OA objects: a database ind, an archived flag, creation and change times as strings,
 * the database user making changes, and whether an open draft exists.
 */
package com.ibm.nzna.projects.common.quest.oa;

public interface OAInterface {
   /**
    * get object's database ind
    * @return database's OAObjectInd value
    */
   public int getInd();
   
   public boolean isArchived();
   public void setArchived(boolean archive);

   public String getCreationTime();
   void setCreationTime(String creationTime);

   public String getChangedTime();
   void setChangedTime(String changedTime);

   public String getDbUser();
   public void setDbUser(String user);
   
   public boolean hasOpenDraft();
}
