package com.ibm.nzna.projects.common.quest;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * <p>Title: Constants</p>
 * <p>Description: Maintain constants, static data, etc.</p>
 */
public class Constants
{

private static Vector constVec = new Vector(100, 100);

/**
 * Call this method to refresh/read all the constants from the database.
 * @return boolean TRUE if successful.
 */
public static boolean refreshConstants(LogSystem log)
{
	boolean rc = false;
    String rtnName = "refreshConstants";
    int sqlCode = 0;

	SQLMethod sql = new SQLMethod(1, rtnName, 5);
	constVec.removeAllElements();

	try
    {
        Statement stmt = sql.createStatement();

        if (stmt != null)
        {
            ResultSet rs = stmt.executeQuery("SELECT CONSTANT, INTCONST, STRCONST, APPLICATION, CHANGEDTIME FROM TIGRIS.CONSTANTS");

			while (rs.next())
			{
				constVec.addElement(new ConstantsRec(rs.getString(1).trim(), rs.getInt(2), rs.getString(3).trim(), rs.getString(4).trim(), rs.getString(5)));
			}

        	rs.close();
        }

		rc = true;
	}
	catch (Exception e)
	{
		if (log != null)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, "Exception while reading constants");
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		else
		{
			System.out.println("Exception while reading constants");
			e.printStackTrace();
		}

		sql.rollBack();
		rc = false;
	}

	sql.close();
	return rc;

}


/**
 * Method to read the value of constants, based on the key.
 * <p> If the Constant is not founf an EMPTY string is returned. </p>
 * @param constant The constant to search for.
 * @return String The String value.
 */
public static String getStrConst(String constant)
{
	String retStr = "";

	ConstantsRec constantsRec = getConstantsRec(constant);
    if (constantsRec != null)
    {
    	retStr = constantsRec.strConst;
    }

	return retStr;
}

/**
 * Method to read the value of constants, based on the key.
 * <p> If the Constant is not founf a null is returned. </p>
 * @param constant The constant to search for.
 * @return ConstantsRec record.
 */
public static ConstantsRec getConstantsRec(String constant)
{
	int length = constVec.size();
    int i = 0;
    ConstantsRec constantsRec = null;
    boolean found = false;

    if (constant != null)
	{
        while (i < length && !found)
        {
        	constantsRec = (ConstantsRec) constVec.elementAt(i);
            if ((constantsRec != null) && constantsRec.constant.equals(constant))
            {
            	found = true;
            }
            else
            {
                ++i;
            }
        }
    }

	return found ? constantsRec : null;
}

/**
 * Method to read the value of constants, based on the key.
 * If the Constant is not founf 0 is returned.
 */
public static int getIntConst(String constant)
{
	int length = constVec.size();
    int i = 0;
    ConstantsRec constantsRec = null;
    boolean found = false;
    int rc = 0;

    if (constant != null)
	{
        while (i < length && !found)
        {
        	constantsRec = (ConstantsRec) constVec.elementAt(i);
            if ((constantsRec != null) && constantsRec.constant.equals(constant))
            {
            	found = true;
            }
            else
            {
                ++i;
            }
        }
        if (found)
        {
			rc = constantsRec.intConst;
        }
    }

	return rc;
}

/**
 * Method to read the value of application details, based on the constants
* name key.
 * If the Constant is not founf null is returned.
 */
public static String getApplicationConst(String constant)
{
	int length = constVec.size();
    int i = 0;
    ConstantsRec constantsRec = null;
    boolean found = false;
    String retStr = null;

    if (constant != null)
	{
        while (i < length && !found)
        {
        	constantsRec = (ConstantsRec) constVec.elementAt(i);
            if ((constantsRec != null) && constantsRec.constant.equals(constant))
            {
            	found = true;
            }
            else
            {
                ++i;
            }
        }
        if (found)
        {
			retStr = constantsRec.application;
        }
    }

	return retStr;
}

/**
 * Get the vector of ConstantsRec.
 * Caution modifying this vector will modify the shared constants.
 */
public Vector getConstantVector()
{
	return constVec;
}

/**
 * Add an item to the constant records vector.
 */
public static void addConstants(ConstantsRec constRec)
{
	constVec.addElement(constRec);
}

/**
 * Remove an item from the constant records vector.
 */
public static void removeConstants(ConstantsRec constRec)
{
	constVec.removeElement(constRec);
}

}
