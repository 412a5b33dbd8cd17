/*
 * Holds one status entry (a status type index, a date, a comment, a country and a record number)
 * and presents it as three table columns: the status type name, the date and the comment. The type
 * name is looked up lazily through QITTypeList, cached in typeStr and reset whenever the index
 * changes. Equality considers only the status index, and a record can also be compared with an
 * Integer.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.qit.type.QITTypeList;
import com.ibm.nzna.shared.pom.PersistentRec;

import java.io.Serializable;
import com.ibm.nzna.projects.common.quest.type.TypeList;

public class StatusRec extends PersistentRec implements Serializable
   {
   //data
   private int statusInd = 0;
   private int recNum = 0;
   private String statusDate = null;
   private String comment = null;
   private TypeCountryCodeRec countryRec = null;

   private String dbUser = null;
   private String changedTime = null;

   /**
    * Caches the lookup result for toString and column 0; setStatusInd clears it so the next read
    * looks the name up again.
    */
   private String typeStr = null;

   public StatusRec()
      {

      }

   /**
    * Copies field by field through setData; the country record object is shared with the source,
    * not duplicated.
    */
   public StatusRec(StatusRec statusRec)
      {
      setData(statusRec);
      }
      
   public StatusRec(int statusInd,String statusDate)
      {
      setStatusInd(statusInd);
      setDate(statusDate);      
      }

   public StatusRec(int statusInd,String statusDate,String comment)
      {
      setStatusInd(statusInd);
      setDate(statusDate);
      setComment(comment);
      }

   public int columnCount()
      {
      return 3;
      }

   /**
    * Columns 0, 1 and 2 map to the type name, the date and the comment; any other column returns
    * null.
    */
   public Object getColumnData(int column)
      {
      Object retObj = null;

      switch(column)
         {
         case 0:
            if( typeStr == null )
               {
               typeStr = QITTypeList.getInstance().stringFromInd(statusInd,TypeList.TYPE_STATUS);
               }
            retObj = typeStr;
            break;
         case 1:
            retObj = statusDate;
            break;
         case 2:
            retObj = comment;
            break;
         }

      return retObj;
      }

   public String toString()
      {

      if( typeStr == null )
         {
         typeStr = QITTypeList.getInstance().stringFromInd(statusInd,TypeList.TYPE_STATUS);
         }
      return typeStr;
      }

   /**
    * Only statusInd is compared, so records with different dates or comments are still equal, and
    * new StatusRec(3,"d").equals(new Integer(3)) is true.
    */
   public boolean equals(Object compareRec)
      {
      boolean equal = false;
   
      if( compareRec instanceof StatusRec )
         {
         StatusRec statusRec = (StatusRec)compareRec;
         if( statusRec.statusInd == statusInd )
            {
            equal = true;
            }
         }
      else
         if( compareRec instanceof Integer )
            {
            Integer integer = (Integer)compareRec;
            equal = integer.intValue() == statusInd;
            }

      return equal;
      }

   /**
    * A null argument leaves this record unchanged. The strings and countryRec are copied by
    * reference.
    */
   public void setData(StatusRec statusRec)
      {
      if( statusRec != null )
         {
         statusInd = statusRec.statusInd;
         statusDate = statusRec.statusDate;
         comment = statusRec.comment;
         countryRec = statusRec.countryRec;
         dbUser = statusRec.dbUser;
         changedTime = statusRec.changedTime;
         recNum = statusRec.recNum;
         }
      }

   /**
    * Builds the copy with the copy constructor rather than Object.clone.
    */
   public Object clone()
      {
      return new StatusRec(this);
      }

   public void cleanDBChars()
      {
      
      }

   public TypeStatusRec getTypeStatus()
      {
      // Returns the type list's object for this index, cast to TypeStatusRec.
      return (TypeStatusRec)QITTypeList.getInstance().objectFromInd(statusInd,TypeList.TYPE_STATUS);
      }
      
      
   /**
    * The identifier is the status type index, not recNum.
    */
   public int getId()
      {
      return statusInd;
      }

   public void setStatusInd(int ind)
      {
      statusInd = ind;
      typeStr = null;
      }

   public void setDate(String date)
      {
      statusDate = date;
      }

   public void setCountry(TypeCountryCodeRec countryRec)
      {
      this.countryRec = countryRec;   
      }
      
   public void setComment(String comment)
      {
      this.comment = comment;
      }
      
   public void setRecNum(int recNum)
      {
      this.recNum = recNum;
      }

   public int getRecNum()
      {
      return recNum;   
      }
      
   public int getStatusInd()
      {
      return statusInd;
      }

   public String getComment()
      {
      return comment;
      }
      
   public String getDate()
      {
      return statusDate;   
      }
   
   public  TypeCountryCodeRec getCountry()
      {
      return countryRec;   
      }
      
   /**
    * Requires a non-negative index and a non-empty date; comment and country are optional. For
    * example, (0,"") is invalid and (0,"x") is valid.
    */
   public boolean valid()
      {
      boolean isValid = false;

      if( statusInd >= 0 &&
          statusDate != null &&
          statusDate.length() > 0 )
         {
         isValid = true;
         }

      return isValid;
      }
   }
