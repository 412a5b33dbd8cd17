/*
 * Reads rows of product.TypeCategory flagged valid into TypeCategoryRec objects, either as a DB2
 * Java stored procedure or through a caller's connection. The instance readCategories is the
 * procedure body. It calls the static readCategories on its own connection, serializes the
 * resulting Vector into the third parameter's blob and writes a StoredProcRec status into the
 * fourth. The static method chooses one of three private queries from the level and parent
 * arguments. All three map rows the same way and mark each record unchanged.
 */
package com.ibm.nzna.projects.common.quest.type;

import COM.ibm.db2.app.Blob;
import COM.ibm.db2.app.Lob;
import COM.ibm.db2.app.StoredProc;

import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

public class TypeCategoryReader extends StoredProc
{
    public void readCategories(String categoryLevel,
                               int parentCatInd,
                               Blob categoryBlob,
                               Blob storedProcReturn) throws Exception
    {
        // The connection comes from the StoredProc runtime; it is committed and closed below
        // whether or not the read failed.
        Connection conn = this.getConnection();
        Vector retVec = null;
        StoredProcRec returnRec = new StoredProcRec();

        try
        {
            retVec = TypeCategoryReader.readCategories(conn, categoryLevel,
                    parentCatInd);
            categoryBlob = Lob.newBlob();
            StoredProcUtil.setObjectInBlob(categoryBlob, retVec);
            set(3, categoryBlob);
        }
        catch (Exception e)
        {
            // A failure is stored in returnRec rather than thrown, so the caller learns of it
            // through the fourth parameter. The third parameter is set only when the read
            // succeeds.
            StoredProcUtil.writeException(e, returnRec);
        }

        conn.commit();
        conn.close();

        storedProcReturn = Lob.newBlob();
        StoredProcUtil.setObjectInBlob(storedProcReturn, returnRec);
        set(4, storedProcReturn);
    }

    public static Vector readCategories(Connection conn,
                                        String categoryLevel,
                                        int parentCatInd) throws Exception
    {
        Vector retVec = null;
        // A non-empty level with parent -1 queries by level. An empty level with a parent of 0 or
        // more queries by parent. A non-empty level with a parent of 0 or more queries both
        // through TypeCatChild. For example, ("", 5) lists the children of 5. A null level, an
        // empty level with -1, or any parent below -1 matches no branch and returns null.
        if (categoryLevel != null && categoryLevel.length() > 0 &&
            parentCatInd == -1)
            retVec = getCategories(conn, categoryLevel);
        else if (categoryLevel != null && categoryLevel.length() == 0 &&
                 parentCatInd >= 0)
            retVec = getCategories(conn, parentCatInd);
        else if (categoryLevel != null && categoryLevel.length() > 0 &&
                 parentCatInd >= 0)
            retVec = getCategories(conn, categoryLevel, parentCatInd);

        return retVec;
    }

    private static Vector getCategories(Connection conn, String categoryLevel) throws
            Exception
    {
        TypeCategoryRec readRec = null;
        Vector retVec = new Vector(1);

        // The level is bound as a parameter, only rows with valid = 'Y' are kept, and FOR FETCH
        // ONLY asks DB2 for a read-only cursor.
        PreparedStatement stmt = conn.prepareStatement(new StringBuffer("select ").
            append("TypeCatInd,    Description, ParentCatInd,        " +
                   "CategoryLevel, taxonomyCode, taxonomyDescription, " +
                   "OrderNum,    ChildSort,           Owner ").
            append("from product.TypeCategory where CategoryLevel = ? and ").
            append("      valid         = 'Y' for Fetch Only").toString());
        try
        {
        stmt.setString(1, categoryLevel);
        ResultSet rs = stmt.executeQuery();

        while (rs.next())
        {
            readRec = new TypeCategoryRec(rs.getInt(1));
            // Description, category level and child sort are trimmed with no null check, so a null
            // in those columns throws NullPointerException. Null taxonomy code and description
            // become empty strings, and owner is kept untrimmed.
            readRec.setDescript(rs.getString(2).trim());
            readRec.setParentCatInd(rs.getInt(3));
            readRec.setCategoryLevel(rs.getString(4).trim());
            readRec.setTaxonomyCode(rs.getString(5) == null ? "" :
                                    rs.getString(5).trim());
            readRec.setTaxonomyDescription(rs.getString(6) == null ? "" :
                                           rs.getString(6).trim());
            readRec.setOrderNum(rs.getInt(7));
            readRec.setChildSort(rs.getString(8).trim());
            readRec.setOwner(rs.getString(9));
            // Set last, after the setters, so that each record read starts out as REC_NOCHANGE.
            readRec.updateRecStatus(PersistentRec.REC_NOCHANGE);

            retVec.addElement(readRec);
        }

        rs.close();
        }
        finally
        {
            // The finally block closes the statement even when the query or the mapping throws;
            // the result set is closed only on the normal path.
            stmt.close();
        }

        return retVec;
    }

    private static Vector getCategories(Connection conn, int parentCatInd) throws
            Exception
    {
        TypeCategoryRec readRec = null;
        Vector retVec = new Vector();

        Statement stmt = conn.createStatement();
        try
        {
        // parentCatInd is an int, so putting it into the text yields only digits and perhaps a
        // minus sign.
        ResultSet rs = stmt.executeQuery(new StringBuffer("select ").
            append("TypeCatInd,    Description, ParentCatInd,        " +
                   "CategoryLevel, taxonomyCode, taxonomyDescription, " +
                   "OrderNum,    ChildSort,           Owner ").
            append("from product.TypeCategory where parentCatInd = ").
            append(parentCatInd).append(" and ").
            append("      valid         = 'Y' for Fetch Only").toString());

        while (rs.next())
        {
            readRec = new TypeCategoryRec(rs.getInt(1));
            readRec.setDescript(rs.getString(2).trim());
            readRec.setParentCatInd(rs.getInt(3));
            readRec.setCategoryLevel(rs.getString(4).trim());
            readRec.setTaxonomyCode(rs.getString(5) == null ? "" :
                                    rs.getString(5).trim());
            readRec.setTaxonomyDescription(rs.getString(6) == null ? "" :
                                           rs.getString(6).trim());
            readRec.setOrderNum(rs.getInt(7));
            readRec.setChildSort(rs.getString(8).trim());
            readRec.setOwner(rs.getString(9));
            readRec.updateRecStatus(PersistentRec.REC_NOCHANGE);

            retVec.addElement(readRec);
        }

        rs.close();
        }
        finally
        {
            stmt.close();
        }

        return retVec;
    }

    private static Vector getCategories(Connection conn,
                                        String categoryLevel,
                                        int parentCatInd) throws Exception
    {
        TypeCategoryRec readRec = null;
        Vector retVec = new Vector(1);

        // Parents come from the TypeCatChild link table rather than the category's own column, so
        // a category linked under several parents is found under each of them. The ParentCatInd
        // read back is still a.ParentCatInd and may differ from the requested parent.
        PreparedStatement stmt = conn.prepareStatement(new StringBuffer("select ").
            append("a.TypeCatInd,  Description, a.ParentCatInd,        " +
                   "CategoryLevel, taxonomyCode, taxonomyDescription, " +
                   "OrderNum,    ChildSort,           Owner ").
            append("from product.TypeCategory a, product.TypeCatChild b where " +
                   "a.typecatind ").
            append(" = b.typecatind and ").
            append("b.parentCatInd      = ").append(parentCatInd).
            append(" and ").
            append("      valid         = 'Y' and ").
            append("      categoryLevel = ? for Fetch only").toString());
        try
        {
        stmt.setString(1, categoryLevel);
        ResultSet rs = stmt.executeQuery();

        while (rs.next())
        {
            readRec = new TypeCategoryRec(rs.getInt(1));
            readRec.setDescript(rs.getString(2).trim());
            readRec.setParentCatInd(rs.getInt(3));
            readRec.setCategoryLevel(rs.getString(4).trim());
            readRec.setTaxonomyCode(rs.getString(5) == null ? "" :
                                    rs.getString(5).trim());
            readRec.setTaxonomyDescription(rs.getString(6) == null ? "" :
                                           rs.getString(6).trim());
            readRec.setOrderNum(rs.getInt(7));
            readRec.setChildSort(rs.getString(8).trim());
            readRec.setOwner(rs.getString(9));
            readRec.updateRecStatus(PersistentRec.REC_NOCHANGE);

            retVec.addElement(readRec);
        }

        rs.close();
        }
        finally
        {
            stmt.close();
        }

        return retVec;
    }
}
