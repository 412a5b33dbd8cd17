package com.ibm.nzna.projects.qit.product.gui;

import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Fills in part numbers, models, subcategories and similar details
 * for vectors of product rows, querying the database in batches.
 */
public class FindUtil {
/**
 * Holds no state; every method is static and works on the vector it is given.
 */
public FindUtil() {
	super();
}

	/**
 * Reads the part numbers of the products that have none and sets them
 * on the rows in place. Always returns null.
 */
public static Vector readPartNumbers(	String schema,
																			Vector products)
{
		Vector readProducts = null;
		if(products != null && products.size() > 0)
		{
			SQLMethod sqlMethod = new SQLMethod(1, "readPartNumbers", 5);
			String productInds = "";
			int i = 0, j = 0;
			// Only rows whose part number is null or the text "NULL" are queried. This vector is
			// never null here because products is not empty.
			Vector partNumberVec = getPartNumberVec(products);
			int size = partNumberVec.size();
			// At most 199 indexes go into one IN list. For example, 450 rows are sent as batches
			// of 199, 199 and 52.
			final int MAX_SEND = 199;
			
			while(j < size)
			{
				i = 0;
				productInds = "";
				
				while((j < size) && (i < MAX_SEND))
				{
					productInds = productInds + "" + ((ProductRow)partNumberVec.elementAt(j)).getProductInd();
					
					// A comma follows every index except the last of its batch and the last
					// overall, so the IN list never ends with a comma.
					if(size < MAX_SEND)
					{ 
						if(i < (size - 1)) productInds += ",";
					}
					else if((i < (MAX_SEND - 1)) && (j < (size - 1))) productInds += ",";
					
					i++;
					j++;
				}
	
				try 
				{
					//to directly step through the ResultSets.
					Statement stmt = sqlMethod.createStatement();
					// The schema is pasted into the SQL text exactly as given, so it must be a
					// bare schema name.
					ResultSet rs = stmt.executeQuery(	"SELECT CA.PRODUCTIND, TC.DESCRIPTION FROM " +
																	"  " + schema + ".TYPECATEGORY TC, " + schema + ".CATEGORY CA " +
																	"WHERE TC.TYPECATIND = CA.TYPECATIND AND " +
																	"TC.CATEGORYLEVEL = '" + "partnum" + "' AND " +
																	" CA.PRODUCTIND IN (" + productInds + ") FOR FETCH ONLY");
					while(rs.next())
					{
						// Matches are looked up in the full products vector, so only the first row
						// with a given index is updated. Later duplicates keep their old value.
						ProductRow productRow = getProductRowFromInd(rs.getInt(1), products);
						// A null description makes trim throw, and the catch below then drops the
						// rest of this batch.
						if(productRow != null) productRow.setProdNum(rs.getString(2).trim());
					}
					rs.close();
					stmt.close();
				} 
				catch(Exception e) 
				{
					// A failed batch is logged and rolled back, and the outer loop goes on with
					// the next batch.
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
					sqlMethod.rollBack();
				}
			}
			// One SQLMethod serves every batch and is closed once, after the last batch.
			sqlMethod.close();
			return readProducts;
		}
		else return readProducts;
	}

	/**
 * Reads the model descriptions of the products that have none and sets them
 * on the rows in place. Always returns null.
 */
public static Vector readModels(	String schema,
																Vector products)
{
		Vector readProducts = null;
		if(products != null && products.size() > 0)
		{
			SQLMethod sqlMethod = new SQLMethod(1, "readPartNumbers", 5);
			String productInds = "";
			int i = 0, j = 0;
			// Only rows whose model description is null or "NULL" are queried.
			Vector modelPartNumVec = getModelPartNumVec(products);
			int size = modelPartNumVec.size();
			final int MAX_SEND = 199;
			ProductRow prodRow = null;
			
			// Batching and comma placement work as in readPartNumbers, at most 199 indexes per
			// query.
			while(j < size)
			{
				i = 0;
				productInds = "";
				
				while((j < size) && (i < MAX_SEND))
				{
					productInds = productInds + "" + ((ProductRow)modelPartNumVec.elementAt(j)).getProductInd();
					
					if(size < MAX_SEND)
					{ 
						if(i < (size - 1)) productInds += ",";
					}
					else if((i < (MAX_SEND - 1)) && (j < (size - 1))) productInds += ",";
					
					i++;
					j++;
				}
	
				try 
				{
					//to directly step through the ResultSets.
					Statement stmt = sqlMethod.createStatement();
					ResultSet rs = stmt.executeQuery(	"SELECT CA.PRODUCTIND, TC.DESCRIPTION FROM " +
																	"  " + schema + ".TYPECATEGORY TC, " + schema + ".CATEGORY CA " +
																	"WHERE TC.TYPECATIND = CA.TYPECATIND AND " +
																	"TC.CATEGORYLEVEL IN ( 'model','partnum' ) AND " +
																	" CA.PRODUCTIND IN (" + productInds + ") FOR FETCH ONLY");
					while(rs.next())
					{
						ProductRow productRow = getProductRowFromInd(rs.getInt(1), products);
						if(productRow != null) productRow.setModelDesc(rs.getString(2).trim());
					}
					rs.close();
					stmt.close();
				} 
				catch(Exception e) 
				{
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
					sqlMethod.rollBack();
				}
			}
			sqlMethod.close();
			return readProducts;
		}
		else return readProducts;
	}

	/**
 * Reads the subcategory descriptions of the products that have no machine
 * description and sets them on the rows in place. Always returns null.
 */
public static Vector readSubcategory(	String schema,
																	Vector products)
{
		Vector readProducts = null;
		if(products != null && products.size() > 0)
		{
			SQLMethod sqlMethod = new SQLMethod(1, "readSubcategory", 5);
			String productInds = "";
			int i = 0, j = 0;
			// Rows are picked by a missing machine description, and the result is stored as the
			// machine description.
			Vector subCatVec = getSubCategoryVec(products);
			int size = subCatVec.size();
			final int MAX_SEND = 199;
			
			while(j < size)
			{
				i = 0;
				productInds = "";
				
				while((j < size) && (i < MAX_SEND))
				{
					productInds = productInds + "" + ((ProductRow)subCatVec.elementAt(j)).getProductInd();
					
					if(size < MAX_SEND)
					{ 
						if(i < (size - 1)) productInds += ",";
					}
					else if((i < (MAX_SEND - 1)) && (j < (size - 1))) productInds += ",";
					
					i++;
					j++;
				}
	
				try 
				{
					//to directly step through the ResultSets.
					Statement stmt = sqlMethod.createStatement();
					ResultSet rs = stmt.executeQuery(	"SELECT CA.PRODUCTIND, TC.DESCRIPTION FROM " +
																	"  " + schema + ".TYPECATEGORY TC, " + schema + ".CATEGORY CA " +
																	"WHERE TC.TYPECATIND = CA.TYPECATIND AND " +
																	"TC.CATEGORYLEVEL = '" + "subcategory" + "' AND " +
																	" CA.PRODUCTIND IN (" + productInds + ") FOR FETCH ONLY");
					while(rs.next())
					{
						ProductRow productRow = getProductRowFromInd(rs.getInt(1), products);
						if(productRow != null) productRow.setMachineDesc(rs.getString(2).trim());
					}
					rs.close();
					stmt.close();
				} 
				catch(Exception e) 
				{
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
					sqlMethod.rollBack();
				}
			}
			sqlMethod.close();
			return readProducts;
		}
		else return readProducts;
	}

/**
 * Reads the product type descriptions of the products and sets them on the
 * rows in place. If deleteIfNotFound is set, rows with neither an actual nor
 * a target date are removed. Always returns null.
 */
public static Vector readProductTypeForProducts(	String schema,
																									Vector products,
																									boolean deleteIfNotFound)
{
	Vector readProducts = null;
	if(products != null && products.size() > 0)
	{
		SQLMethod sqlMethod = new SQLMethod(1, "readProductTypeDescForProducts", 5);
		String productInds = "";
		int i = 0, j = 0;
		// Every row is queried, not just those still missing a value.
		int size = products.size();
		final int MAX_SEND = 199;
		
		while(j < size)
		{
			i = 0;
			productInds = "";
			
			while((j < size) && (i < MAX_SEND))
			{
				productInds = productInds + "" + ((ProductRow)products.elementAt(j)).getProductInd();
				
				if(size < MAX_SEND)
				{ 
					if(i < (size - 1)) productInds += ",";
				}
				else if((i < (MAX_SEND - 1)) && (j < (size - 1))) productInds += ",";
				
				i++;
				j++;
			}

			try 
			{
				//to directly step through the ResultSets.
				Statement stmt = sqlMethod.createStatement();
				ResultSet rs = stmt.executeQuery("SELECT PR.PRODUCTIND, TP.DESCRIPTION FROM  " + 
																				 schema + ".TYPEPRODUCT TP, " + ""	+ schema + ".PRODUCT PR " + 
																				 "WHERE TP.TYPEPRODUCTIND = PR.TYPEPRODUCTIND AND " +
																				 " PR.PRODUCTIND IN (" + productInds + ") FOR FETCH ONLY");
				while(rs.next())
				{
					ProductRow productRow = getProductRowFromInd(rs.getInt(1), products);
					if(productRow != null) productRow.setProductType(rs.getString(2).trim());
				}
				rs.close();
				stmt.close();
			} 
			catch(Exception e) 
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				sqlMethod.rollBack();
			}
		}
		sqlMethod.close();
	}
	// Removal depends only on the dates already on the rows, since the query above sets neither
	// date.
	if(deleteIfNotFound) 
	{
		int i = 0;
		int size = products.size();
		while(i < size)
		{
			if(((ProductRow)products.elementAt(i)).getActualDate() == null && 
				 ((ProductRow)products.elementAt(i)).getTargetDate() == null)
			{
				products.removeElementAt(i);
				// After a removal the scan restarts at 0 and re-reads the size, so no shifted row
				// is skipped.
				i = 0;
				size = products.size();
			}
			else i++;
		}

		return readProducts;
	}
	else return readProducts;
}

/**
 * Reads the machine descriptions of the products and sets them on the
 * rows in place. If deleteIfNotFound is set, rows with neither an actual nor
 * a target date are removed. Always returns null.
 */
public static Vector readMachineForProducts(	String schema,
																							Vector products,
																							boolean deleteIfNotFound)
{
		Vector readProducts = null;
		if(products != null && products.size() > 0)
		{
			SQLMethod sqlMethod = new SQLMethod(1, "readMachineForProducts", 5);
			String productInds = "";
			int i = 0, j = 0;
			// Every row is queried. The date filter below works as in readProductTypeForProducts.
			int size = products.size();
			final int MAX_SEND = 199;
			
			while(j < size)
			{
				i = 0;
				productInds = "";
				
				while((j < size) && (i < MAX_SEND))
				{
					productInds = productInds + "" + ((ProductRow)products.elementAt(j)).getProductInd();
					
					if(size < MAX_SEND)
					{ 
						if(i < (size - 1)) productInds += ",";
					}
					else if((i < (MAX_SEND - 1)) && (j < (size - 1))) productInds += ",";
					
					i++;
					j++;
				}
	
				try 
				{
					//to directly step through the ResultSets.
					Statement stmt = sqlMethod.createStatement();
					ResultSet rs = stmt.executeQuery("SELECT CA.PRODUCTIND, TCMA.DESCRIPTION FROM  " +
																					 schema + ".TYPECATEGORY TCMA, " + ""	+ schema + ".CATEGORY CA " +
																					 "WHERE TCMA.TYPECATIND = CA.TYPECATIND AND " + 
																					 " TCMA.CATEGORYLEVEL = '" + "machine" + "' AND " +
																					 " CA.PRODUCTIND IN (" + productInds + ") FOR FETCH ONLY");
					while(rs.next())
					{
						ProductRow productRow = getProductRowFromInd(rs.getInt(1), products);
						if(productRow != null) productRow.setMachineDesc(rs.getString(2).trim());
					}
					rs.close();
					stmt.close();
				} 
				catch(Exception e) 
				{
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
					sqlMethod.rollBack();
				}
			}
			sqlMethod.close();
		}
		if(deleteIfNotFound) 
		{
			int i = 0;
			int size = products.size();
			while(i < size)
			{
				if(((ProductRow)products.elementAt(i)).getActualDate() == null && 
					 ((ProductRow)products.elementAt(i)).getTargetDate() == null)
				{
					products.removeElementAt(i);
					i = 0;
					size = products.size();
				}
				else i++;
			}

			return readProducts;
		}
		else return readProducts;
	}

/**
 * Reads the model descriptions of the products and sets them on the
 * rows in place. If deleteIfNotFound is set, rows with neither an actual nor
 * a target date are removed. Always returns null.
 */
public static Vector readModelForProducts(	String schema,
																						Vector products,
																						boolean deleteIfNotFound)
{
		Vector readProducts = null;
		if(products != null && products.size() > 0)
		{
			SQLMethod sqlMethod = new SQLMethod(1, "readModelForProducts", 5);
			String productInds = "";
			int i = 0, j = 0;
			// Every row is queried. The date filter below works as in readProductTypeForProducts.
			int size = products.size();
			final int MAX_SEND = 199;
			
			while(j < size)
			{
				i = 0;
				productInds = "";
				
				while((j < size) && (i < MAX_SEND))
				{
					productInds = productInds + "" + ((ProductRow)products.elementAt(j)).getProductInd();
					
					if(size < MAX_SEND)
					{ 
						if(i < (size - 1)) productInds += ",";
					}
					else if((i < (MAX_SEND - 1)) && (j < (size - 1))) productInds += ",";
					
					i++;
					j++;
				}
	
				try 
				{
					//to directly step through the ResultSets.
					Statement stmt = sqlMethod.createStatement();
					ResultSet rs = stmt.executeQuery("SELECT CA.PRODUCTIND, TCMO.DESCRIPTION FROM  " +
																					 schema + ".TYPECATEGORY TCMO, " + ""	+ schema + ".CATEGORY CA " +
																					 "WHERE TCMO.TYPECATIND = CA.TYPECATIND AND " + 
																					 " TCMO.CATEGORYLEVEL = '" + "model" + "' AND " +
																					 " CA.PRODUCTIND IN (" + productInds + ") FOR FETCH ONLY");
					while(rs.next())
					{
						ProductRow productRow = getProductRowFromInd(rs.getInt(1), products);
						if(productRow != null) productRow.setModelDesc(rs.getString(2).trim());
					}
					rs.close();
					stmt.close();
				} 
				catch(Exception e) 
				{
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
					sqlMethod.rollBack();
				}
			}
			sqlMethod.close();
		}
		if(deleteIfNotFound) 
		{
			int i = 0;
			int size = products.size();
			while(i < size)
			{
				if(((ProductRow)products.elementAt(i)).getActualDate() == null && 
					 ((ProductRow)products.elementAt(i)).getTargetDate() == null)
				{
					products.removeElementAt(i);
					i = 0;
					size = products.size();
				}
				else i++;
			}

			return readProducts;
		}
		else return readProducts;
	}

	/**
 * Returns the first row with the given product index, or null if none matches.
 * @param productInd the product index to look for
 * @param products java.util.Vector of ProductRow
 */
private static ProductRow getProductRowFromInd(int productInd,
																					 Vector products)
{
	// This is a linear scan, so each result row costs one pass over products.
	ProductRow productRow = null;
	int size = products.size();
	for(int i = 0; i < size && productRow == null; i++)
	{
		if(((ProductRow)products.elementAt(i)).getProductInd() == productInd)
		{
			productRow = (ProductRow)products.elementAt(i);
		}
	}
	return productRow;
}

	/**
 * This adds all products whose part numbers are null and returns them as a vec.
 * @param productVec
 */
public static Vector getPartNumberVec(Vector productVec)
{
	// Returns null for a null or empty input. Otherwise it returns a new vector, possibly empty,
	// holding the same row objects. The "NULL" match ignores surrounding spaces but is
	// case-sensitive.
	Vector partNumberVec = null;
	if(productVec != null && productVec.size() > 0)
	{
		int size = productVec.size();
		partNumberVec = new Vector(10, 10);
		for(int i = 0; i < size; i++)
		{
			if(	((ProductRow)productVec.elementAt(i)).getProductNumber() == null ||
					((ProductRow)productVec.elementAt(i)).getProductNumber().trim().equals("NULL"))
			{
				partNumberVec.addElement(productVec.elementAt(i));
			}
		}
	}
return partNumberVec;
}

	/**
 * This adds all products whose machine descriptions are null and returns them as a vec.
 * @param productVec
 */
public static Vector getSubCategoryVec(Vector productVec)
{
	// Returns null for a null or empty input. Otherwise it returns the rows whose machine
	// description is null or "NULL".
	Vector subCategoryVec = null;
	if(productVec != null && productVec.size() > 0)
	{
		int size = productVec.size();
		subCategoryVec = new Vector(10, 10);
		for(int i = 0; i < size; i++)
		{
			if(((ProductRow)productVec.elementAt(i)).getMachineDesc() == null ||
				 ((ProductRow)productVec.elementAt(i)).getMachineDesc().trim().equals("NULL"))
			{
				subCategoryVec.addElement(productVec.elementAt(i));
			}
		}
	}
return subCategoryVec;
}

/**
 * This adds all products whose model descriptions are null and returns them as a vec.
 * @param productVec
 */
public static Vector getModelPartNumVec(Vector productVec)
{
	// Returns null for a null or empty input. Otherwise it returns the rows whose model
	// description is null or "NULL".
	Vector modelPartNumVec = null;
	if(productVec != null && productVec.size() > 0)
	{
		int size = productVec.size();
		modelPartNumVec = new Vector(10, 10);
		for(int i = 0; i < size; i++)
		{
			if(((ProductRow)productVec.elementAt(i)).getModelDesc() == null ||
				((ProductRow)productVec.elementAt(i)).getModelDesc().trim().equals("NULL"))
			{
				modelPartNumVec.addElement(productVec.elementAt(i));
			}
		}
	}
return modelPartNumVec;
}

}
