package com.ibm.nzna.projects.qit.product;

import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
	<code>ProductTemplateSystem</code>

	This manages the product templates data and issues.
*/

public class ProductTemplateSystem implements AppConst	{
	
	/**
		this is a Vector holding ProductRow objects that are product templates
	*/
	private static Vector							templateVec = null;
	private static boolean						templatesRead = false;
	private static ProductTemplateSystem			instance = null;

	/**
	 * Each construction replaces the shared static templateVec and becomes the instance that
	 * getInstance returns. Until one is built, getInstance returns null.
	 */
	public ProductTemplateSystem()	{
		templateVec = new Vector(1,1);
		templatesRead = false;
		instance = this;
	}
	
	public Vector getTemplateVec()	{
		if (!templatesRead)	{
			//	this is where we read/search for only the product templates
			readAllTemplates();
			templatesRead = true;
		}
			
		return(templateVec);
	}
	
	/**
	 * Discards any templates collected earlier before reading again.
	 */
	private Vector readAllTemplates()	{
		
		//	this resets the product vector as we will be reading it all again
		templateVec = new Vector(1);
		
		readTemplates();
		return(templateVec);
	}
		
	/**
		This reads the ProductRow Templates only!
	*/
	private void readTemplates()	{
		ResultSet rs = null;
		StringBuffer query = null;
		SQLMethod method = new SQLMethod(1, "readAllSystemTemplates", 5);
		ProductRow	productRec = null;
		
		try	{
			//	set up the template query for the current user
			Statement query1 = method.createStatement();
			query = new StringBuffer();
			query.append("SELECT PRODUCTIND, PRODNUM, DESCRIPTION, CREATEDON, CREATEDBY, LASTTOUCHEDBY, LASTTOUCHEDON ");
			// Only templates last touched by the current user are read, and only rows flagged
			// TEMPLATE = 'Y'.
			query.append("  FROM PRODRAFT.PRODUCT WHERE LASTTOUCHEDBY  = '");
			query.append(UserSystem.getUserId());
			query.append("' AND ");
			query.append("      TEMPLATE = 'Y' ");
			rs = query1.executeQuery(query.toString());
			
			while (rs.next())	{
				// Columns 3 to 6 are trimmed, so a null in any of them throws. The catch below
				// then logs the error and shows a message, and rows added before the failure stay
				// in templateVec.
				productRec = new ProductRow(rs.getInt(1), 0,rs.getString(2), rs.getString(3).trim(), 
					DateSystem.prettyDateFromStamp(rs.getString(4).trim()),	//	created on date
					UserSystem.getNameFromUserId(rs.getString(5).trim()), 	//	created by name
					"", "", 												//	don't need
					UserSystem.getNameFromUserId(rs.getString(6).trim()), 	//	last touched name
					DateSystem.prettyDateFromStamp(rs.getString(7)), 		//	last touched date
						true);
				
				addTemplate(productRec);
			}
			rs.close();		//	Make sure and close the RS
		}
		catch (Exception e)	{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		
		// Runs after both a normal read and a caught exception.
		method.close();
	}
	
	public static ProductTemplateSystem getInstance()	{
		return(instance);
	}
	
	public static void addTemplate(ProductDraft productRec)	{
		ProductRow newProduct = null;
		
		if (templateVec == null)	{
			templateVec = new Vector(1,1);
		}

		// Drafts are converted to ProductRow so the list holds only one element type.
		addTemplate(new ProductRow(productRec));
	}
	
	public static void addTemplate(ProductRow templateObj)	{
		if (templateVec == null)	{
			templateVec = new Vector(1,1);
		}

		templateVec.addElement(templateObj);
		// The column order is set on the same object that was just stored, so the stored element
		// carries these settings.
		templateObj.setColumnOrderData(0, 3);
		templateObj.setColumnOrderData(1, 7);
	}
	
	
}
