package com.ibm.nzna.projects.qit.product.manager.views;

import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Utility methods used by the product manager views.
 */
public class ViewUtil {
	/**
	 * Create a thread to read the announce dates and then the projects
	 * of the products.
	 */
	public static void readAnnounceDatesAndProjectsForProducts(String schema, 
															   Vector products, boolean deleteIfNotFound) {
		// The flags after deleteIfNotFound are readDates then readProjects, so this reads both. It
		// returns at once and the worker thread changes the products vector later.
		new Thread(new ViewUtilRefreshThread(schema, 
											 products,
											 deleteIfNotFound,
											 true, true)).start();
	}
	/**
	 * Create a thread to read the projects for the products.
	 */
	public static void readProjectsForProductsThreaded(String schema, 
															   Vector products, boolean deleteIfNotFound) {
		// Reads projects only. The worker leaves the actual dates as they are.
		new Thread(new ViewUtilRefreshThread(schema, 
											 products,
											 deleteIfNotFound,
											 false, true)).start();
	}
	
	/**
	 * Create a thread to read the announce dates for the products.
	 */
	public static void readAnnounceDatesForProductsThreaded(String schema, 
															   Vector products, boolean deleteIfNotFound) {
		// Reads dates only. The worker leaves the projects as they are.
		new Thread(new ViewUtilRefreshThread(schema, 
											 products,
											 deleteIfNotFound,
											 true, false)).start();
	}
	
	/**
	 * Read the announce date for the products. If a product doesn't have
	 * an announce date, the target / projected date is displayed instead.
	 * @param products	A vector of products objects for which the date
	 *					should be read.
	 * @param deleteIfNotFound
	 *					Should products be removed from the vector if
	 *					there are no dates found?
	 * @return always null
	 */
	public static Vector readAnnounceDatesForProducts(String schema, Vector products, boolean deleteIfNotFound) {
		Vector ret = null;
		
		if (products != null && products.size() > 0) {
			SQLMethod method = new SQLMethod(1, 
											 "readAnnounceDatesFromProducts", 5);
			Statement stmt = null;
			ResultSet RS = null;
			// Product indexes go into the IN list in batches of at most MAX_SEND. For example, 450
			// products give queries of 199, 199 and 52 indexes.
			int i, MAX_SEND = 199;
			int size = products.size();
			String productInds = "";
			String sql = null;
			String actual, target;
			ProductRow prod;
			
			// send the product indexes in batches of at most MAX_SEND
			for (i = 0; size > 0 && i < size; ) {
				productInds = "";
				
				for (int x = 0; i < size && x < MAX_SEND; x++, i++) {
					productInds = productInds + "" + 
						((ProductRow)products.elementAt(i)).getProductInd();
					// No comma follows the last index of a batch or the last product. When all
					// products fit in one batch, only the last one is left bare, so 3 products
					// give "a,b,c".
					if (size < MAX_SEND) {
						if (x < (size-1)) {
							productInds = productInds + ",";
						}
					} else {
						if (x < (MAX_SEND-1) &&
								i < (size-1)) {
							productInds = productInds + ",";	
						}
					}
				}
				
				sql = "SELECT DISTINCT PRODUCTIND, ACTUAL, TARGET " +
								"FROM   " + schema + ".DATES " +
								"WHERE TYPEDATEIND = " + 2 + " AND " +
								"      PRODUCTIND IN (" + productInds + ") " +
								"FOR FETCH ONLY";

				try {
					stmt = method.createStatement();
					RS = stmt.executeQuery(sql);
					
					while (RS.next()) {
						// Rows whose index is not in the vector are ignored.
						prod = getProductRowFromInd(RS.getInt(1), products);
						if (prod != null) {
							actual = RS.getString(2);
							if (actual != null) {
								prod.setActualDate(DateSystem.prettyDateFromDBDate(actual));
							}
							target = RS.getString(3);
							if (target != null) {
								prod.setTargetDate(DateSystem.prettyDateFromDBDate(target));
							}
						}
					}
					
					// This runs after every batch and scans the products queried so far. An actual date still
					// showing "Reading ..." becomes null when a target date exists, so the target
					// is shown, and "-" otherwise. Exceptions here are swallowed for each row.
					for (int x = 0; x < i; x++) {
						try {
							if (((ProductRow)products.elementAt(x)).getActualDate().equals("Reading ...")) {
								if (((ProductRow)products.elementAt(x)).getTargetDate() != null ){
									((ProductRow)products.elementAt(x)).setActualDate(null);
								} else {
									((ProductRow)products.elementAt(x)).setActualDate("-");
								}
							}
						} catch (Exception e2) {
							
						}
					}
				} catch (Exception e) {
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
					method.rollBack();
				} finally {
					try {
						if (RS != null) RS.close();
						if (stmt != null) stmt.close();
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					// The same SQLMethod serves every batch and is closed only once the last batch
					// has run.
					if (method != null && i >= size) {
						method.close();
					}
				}
			}
		}
		
		// Only products whose actual and target dates are both null are removed. A product marked
		// "-" is kept.
		if (deleteIfNotFound) {
			int i = 0;
			int size = products.size();
			
			for (; i < size;) {
				if (((ProductRow)products.elementAt(i)).getActualDate() == null &&
					((ProductRow)products.elementAt(i)).getTargetDate() == null) {
					products.removeElementAt(i);
					// Scanning restarts at 0 after each removal, so the indexes stay valid after
					// the vector shrinks.
					i = 0;
					size = products.size();
				} else {
					i++;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Read the project ancestor for the products.
	 */
	public static Vector readProjectForProducts(String schema, Vector products, boolean deleteIfNotFound) {
		Vector ret = null;
		if (products != null && products.size() > 0) {
			SQLMethod method = new SQLMethod(1, 
											 "readProjectForProducts", 5);
			Statement stmt = null;
			ResultSet RS = null;
			int i, MAX_SEND = 199;
			int size = products.size();
			String productInds = "";
			String sql = null;
			ProductRow prod;
			
			// Batches and commas follow the same rules as readAnnounceDatesForProducts.
			for (i = 0; i < size; ) {
				productInds = "";
				
				for (int x = 0; i < size && x < MAX_SEND; x++, i++) {
					productInds = productInds + "" + 
						((ProductRow)products.elementAt(i)).getProductInd();
					if (size < MAX_SEND) {
						if (x < (size-1)) {
							productInds = productInds + ",";
						}
					} else {
						if (x < (MAX_SEND-1) &&
								i < (size-1)) {
							productInds = productInds + ",";	
						}
					}
				}
				
				try {
					stmt = method.createStatement();
	
					// Get the project description of each product
					sql = "SELECT DISTINCT B.PRODUCTIND, A.DESCRIPTION " +
								"FROM   " + schema + ".TYPECATEGORY A, " +
								"       " + schema + ".CATEGORY B " +
								"WHERE A.TYPECATIND = B.TYPECATIND AND " +
								"      B.PRODUCTIND IN (" + productInds + ") AND " +
								"      A.CATEGORYLEVEL = '" + "project" + "' " +
								"FOR FETCH ONLY";
					RS = stmt.executeQuery(sql);
					
					while (RS.next()) {
						prod = getProductRowFromInd(RS.getInt(1), products);
						if (prod != null) {
							prod.setProject(RS.getString(2).trim());
						}
					}
	
					RS.close();
					stmt.close();	
				} catch (Exception e) {
					LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
					method.rollBack();
				} finally {
					try {
						if (RS != null) RS.close();
						if (stmt != null) stmt.close();
					} catch (Exception e3) {
						e3.printStackTrace();
					}
					if (method != null && i >= size) {
						method.close();
					}
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Return the product row with the specified productInd from
	 * the products vector.
	 */
	private static ProductRow getProductRowFromInd(int productInd, Vector products) {
		// Linear search that returns the first row with a matching index, or null when none
		// matches.
		int size = products.size();
		ProductRow ret = null;
		
		for (int i = 0; i < size && ret == null; i++) {
			if (((ProductRow)products.elementAt(i)).getProductInd() == productInd) {
				ret = ((ProductRow)products.elementAt(i));
			}
		}
		return ret;
	}
	
	/**
	 * Accepts a Vector of TypeCategoryRec's and creates a new Vector
	 * containing only the distinct machine descriptions.
	 */
	public static Vector getDistinctMachineDesc(Vector machines) {
		Vector retVec = null;
		// machines must not be null, because size() is called before the null check.
		Vector descVec = new Vector(machines.size());
		retVec = new Vector(machines.size());
		
		if (machines != null && machines.size() > 0) {
			int size = machines.size();
			
			for (int i = 0; i < size; i++) {
				if (machines.elementAt(i) instanceof TypeCategoryRec) {
					descVec.addElement(((TypeCategoryRec)machines.elementAt(i)).getDescript());	
				}
			}	
		}
		
		// Descriptions keep the order they were first seen. Elements that are not TypeCategoryRec
		// are skipped.
		for (int i = 0; i < descVec.size(); i++) {
			String desc = (String)descVec.get(i);
			
			if (!retVec.contains(desc)) {
				retVec.add(desc);
			}
		}

		return retVec;
	}
	
	/**
	 * Returns a comma separated string of the indexes of the machines
	 * which correspond to the machine description 'desc'.
	 */
	public static String getMachineInds(String desc, Vector machines) {
		// Every element must be a TypeCategoryRec. The result is empty when nothing matches, and
		// "12,15" when indexes 12 and 15 match.
		String machineInds = "";
		
		if (machines != null && machines.size() > 0) {
			for (int i = 0; i < machines.size(); i++) {
				if (((TypeCategoryRec)machines.elementAt(i)).getDescript().equals(desc)) {
					machineInds = machineInds + ((TypeCategoryRec)machines.elementAt(i)).getInd() + ",";
				}
			}
		}
		
		if (machineInds.length() > 0) {
			// Drops the trailing comma added after the last index.
			machineInds = machineInds.substring(0, machineInds.length()-1);
		}
		
		return machineInds;
	}
}
