/*
 * Looks up document-category and operating-system lists through TypeCategory, either all of them
 * or those tied to a brand indicator. It also reads the distinct 'doccategory' descriptions
 * straight from PRODUCT.TYPECATEGORY, wraps each one in a TypeCategoryRec and passes the list to
 * QuickSort.
 */
package com.ibm.nzna.projects.common.quest.doccategory;

import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class DocCategory
{
	// gets a Vector of the document categories available for use
    public static Vector getDocumentCategories()
    {
        Vector doccats = TypeCategory.getCategories("doccategory");
        
        return doccats;
    }
    
	public static Vector getDocumentCategories(int brandInd)
	{// get the doc groups for a brand
        Vector doccats = TypeCategory.getChildCategories(brandInd, "doccategory");
        
        return doccats;
	}
	
	// gets a Vector of the operating systems available for use
    public static Vector getOperatingSystems()
    {
        Vector oscats = TypeCategory.getCategories("os");
        
        return oscats;
    }

	public static Vector getOperatingSystems(int brandInd)
	{// get the operating systems for a brand
        Vector oscats = TypeCategory.getChildCategories(brandInd, "os");
        
        return oscats;
	}

    // sorted distinct descriptions of the 'doccategory' category level
    public static Vector getDistinctDocumentCategoryDescriptions()
	{
		// Stays null when the query returns no rows, so callers must handle a null result as well
		// as a list.
		Vector returnVec = null;
	
		SQLMethod sqlMethod = new SQLMethod(1,
			"getDistinctDocumentCategoryDescriptions()", 5);
		
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = sqlMethod.createStatement();

			rs = stmt.executeQuery(
				"SELECT DISTINCT ( DESCRIPTION ) " +
				"  FROM PRODUCT.TYPECATEGORY " +
                " WHERE CATEGORYLEVEL = 'doccategory' " +
				"   FOR FETCH ONLY");
				
			TypeCategoryRec categoryRec;

			while (rs.next())
			{
				 categoryRec = new TypeCategoryRec();  // need new each time
				 
				 categoryRec.setDescript(rs.getString(1).trim());
				 if (returnVec == null)
				 {
					 returnVec = new Vector(1);
				 }
				 returnVec.addElement(categoryRec);
				 
			}
			
			new QuickSort(returnVec);	

		}
		catch (Exception e)
		{
			// On any failure the error is logged and the work rolled back. Whatever returnVec held
			// at that point is still returned, which may be a partly filled list.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);

			sqlMethod.rollBack();
		}
		finally
		{
			// The result set is closed before its statement. A failure while closing is only
			// printed, and the SQLMethod is still closed afterwards.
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
			}
			catch (Exception e)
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

}
