/*
 * Integer ids for the fields of a product record, which the viewer uses as switch keys and passes
 * to ProductRec's field description and data lookups. Ids 0 to 17 each name one field; the ids at
 * 1000 and above name groups that the viewer draws from several fields at once.
 */
package com.ibm.nzna.projects.qit.product;

/**
 * Field ids of a product record.
 */
public interface ProductConstants
{
   public final static int PRODFIELD_BRAND               = 0;
   public final static int PRODFIELD_FAMILY              = 1;
   public final static int PRODFIELD_MACHINE             = 2;
   public final static int PRODFIELD_MODEL               = 3;
   public final static int PRODFIELD_PRODUCTNUMBER       = 4;
   public final static int PRODFIELD_DESCRIPTION         = 5;
   public final static int PRODFIELD_STATUS              = 6;
   public final static int PRODFIELD_LOCALE              = 7;
   /**
    * The viewer reads this field's data as a Vector of StatusRec entries.
    */
   public final static int PRODFIELD_STATUSHISTORY       = 8;
   public final static int PRODFIELD_DBUSER              = 9;
   public final static int PRODFIELD_CHANGEDTIME         = 10;
   public final static int PRODFIELD_BRANDGROUPIND       = 11;
   public final static int PRODFIELD_MULTIMEDIAGROUPIND  = 12;
   public final static int PRODFIELD_GRAPHICGROUPIND     = 13;
   /**
    * The viewer shows the data of this field and PRETTYDBUSER in place of CHANGEDTIME and DBUSER,
    * while still using the plain fields' labels.
    */
   public final static int PRODFIELD_PRETTYCHANGEDTIME   = 14;
   public final static int PRODFIELD_PRETTYDBUSER        = 15;
   public final static int PRODFIELD_PRODINT             = 16;
   public final static int PRODFIELD_MAINTLOCK           = 17;
   /**
    * The viewer shows this group as brand, family, machine and model, and shows the next one as
    * prodInt, user and changed time.
    */
   public final static int PRODFIELD_PRODUCTINFO         = 1000;
   public final static int PRODFIELD_PRODUCTDATABASEINFO = 1001;
};
