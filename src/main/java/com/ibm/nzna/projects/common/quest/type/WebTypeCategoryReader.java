/*
 * Reads web-visible type categories from product.TypeCategory, filtered by category level, by
 * parent category, or by both. readCategories chooses one of three private overloads from its
 * arguments. Each overload selects only rows with valid = 'Y' whose TypeCatInd appears in
 * product.typecatinfo with ANNOUNCEDATE on or before today and VALID_FOR_DOC = 'Y', and builds one
 * TypeCategoryRec per row. The caller supplies and keeps the Connection; each overload closes its
 * own statement and result set in nested finally blocks.
 */
package com.ibm.nzna.projects.common.quest.type;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Has only static methods; the public constructor holds no state.
 */
public class WebTypeCategoryReader {

    public WebTypeCategoryReader() {
        super();

    }

    /**
     * Dispatch rules: level "A" with parent -1 reads by level; level "" with parent 5 reads by
     * parent; level "A" with parent 5 reads by both. Any other mix returns null rather than an
     * empty Vector, for example a null level, "" with -1, or a parent below -1.
     */
    public static Vector readCategories(Connection connection,
            String categoryLevel, int parentCatInd) throws Exception {
        Vector retVec = null;

        if (categoryLevel != null
                && categoryLevel.length() > 0 && parentCatInd == -1) {
            retVec = getCategories(connection, categoryLevel);
        }
        else if (categoryLevel != null
                && categoryLevel.length()
                == 0 && parentCatInd >= 0) {
            retVec = getCategories(connection, parentCatInd);
        }
        else if (categoryLevel != null
                && categoryLevel.length() > 0 && parentCatInd >= 0) {
            retVec = getCategories(connection, categoryLevel, parentCatInd);
        }

        return retVec;
    }

    /**
     * The level is passed as a bind parameter (?) rather than concatenated into the SQL text.
     */
    private static Vector getCategories(Connection connection,
            String categoryLevel) throws Exception {
        TypeCategoryRec readRec = null;
        Vector retVec = new Vector(1);
        PreparedStatement stmt = connection.prepareStatement("select TypeCatInd, "
                + "   Description, ParentCatInd, "
                + "       CategoryLevel, OrderNum, "
                + "   ChildSort, "
                + "          Owner from product.TypeCategory where CategoryLevel = ?"
                + " and "
                + "      valid         = 'Y' and "
                +
                "      TypeCatInd in (select TypeCatInd from product.typecatinfo where ANNOUNCEDATE <= current date and VALID_FOR_DOC='Y') "
                + "      for Fetch Only");
        try {
        stmt.setString(1, categoryLevel);
        ResultSet rs = stmt.executeQuery();
        try {

        // Column numbers 1–7 follow the order of the select list. Description, level and child
        // sort are trimmed; owner is stored as read.
        while (rs.next()) {
            readRec = new TypeCategoryRec(rs.getInt(1));

            readRec.setDescript(rs.getString(2).trim());
            readRec.setParentCatInd(rs.getInt(3));
            readRec.setCategoryLevel(rs.getString(4).trim());
            readRec.setOrderNum(rs.getInt(5));
            readRec.setChildSort(rs.getString(6).trim());
            readRec.setOwner(rs.getString(7));

            retVec.addElement(readRec);
        }
        } finally {
        // The result set is closed in the inner finally before the statement in the outer one,
        // including when reading a row throws.
        rs.close();
        }
        } finally {
        stmt.close();
        }
        return retVec;
    }

    /**
     * The parent index is an int concatenated straight into the SQL, so a plain Statement is used
     * with no bind parameters.
     */
    private static Vector getCategories(Connection connection, int parentCatInd)
            throws Exception {
        TypeCategoryRec readRec = null;
        Vector retVec = new Vector();

        Statement stmt = connection.createStatement();
        try {
        ResultSet rs = stmt.executeQuery("select TypeCatInd, "
                + "   Description, ParentCatInd, "
                + "       CategoryLevel, OrderNum, "
                + "   ChildSort, "
                + "          Owner from product.TypeCategory where parentCatInd = "
                + parentCatInd
                + " and "
                +
                "   TypeCatInd in (select TypeCatInd from product.typecatinfo where ANNOUNCEDATE <= current date and VALID_FOR_DOC='Y') and "
                + "      valid         = 'Y' for Fetch Only");
        try {

        while (rs.next()) {
            readRec = new TypeCategoryRec(rs.getInt(1));

            readRec.setDescript(rs.getString(2).trim());
            readRec.setParentCatInd(rs.getInt(3));
            readRec.setCategoryLevel(rs.getString(4).trim());
            readRec.setOrderNum(rs.getInt(5));
            readRec.setChildSort(rs.getString(6).trim());
            readRec.setOwner(rs.getString(7));

            retVec.addElement(readRec);
        }

        } finally {
        rs.close();
        }
        } finally {
        stmt.close();
        }
        return retVec;
    }

    private static Vector getCategories(Connection connection,
            String categoryLevel, int parentCatInd) throws Exception {
        TypeCategoryRec readRec = null;
        Vector retVec = new Vector(1);
        // Combines both filters: the parent index is concatenated into the SQL text, while the
        // level is bound to the single ? parameter.
        PreparedStatement stmt = connection.prepareStatement("select TypeCatInd, "
                + "   Description, ParentCatInd, "
                + "       CategoryLevel, OrderNum, "
                + "   ChildSort, "
                + "          Owner from product.TypeCategory where parentCatInd = "
                + parentCatInd + " and "
                + "      valid         = 'Y' and "
                +
                "   TypeCatInd in (select TypeCatInd from product.typecatinfo where ANNOUNCEDATE <= current date and VALID_FOR_DOC='Y') and "
                + "      categoryLevel = ?"
                + " for Fetch only");
        try {
        stmt.setString(1, categoryLevel);
        ResultSet rs = stmt.executeQuery();
        try {

        // Rows are mapped to TypeCategoryRec exactly as in the other two overloads, so a change to
        // the select list must be made in all three.
        while (rs.next()) {
            readRec = new TypeCategoryRec(rs.getInt(1));

            readRec.setDescript(rs.getString(2).trim());
            readRec.setParentCatInd(rs.getInt(3));
            readRec.setCategoryLevel(rs.getString(4).trim());
            readRec.setOrderNum(rs.getInt(5));
            readRec.setChildSort(rs.getString(6).trim());
            readRec.setOwner(rs.getString(7));

            retVec.addElement(readRec);
        }

        } finally {
        rs.close();
        }
        } finally {
        stmt.close();
        }

        return retVec;
    }
}
