package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * WebTypeCategory is a TypeCategory variant for the Website. It works the same
 * way as the TypeCategory model except that read categories are kept in a
 * static in memory cache.
 */
public class WebTypeCategory extends TypeCategory {

	/**
	 * Shared by every user of this class. Read start and stop events go to each listener in the
	 * order it was registered.
	 */
	private static Vector listeners = new Vector(1);
	/**
	 * Stays null until addCategory stores the first record. It holds TypeCategoryRec objects of
	 * all levels in one list, which every lookup searches linearly.
	 */
	private static Vector categories = null;
	private static boolean cache = false;
	private static String cacheDirectory = null;

	/**
	 * When true, addCategory caches records of every level, not only the fixed list.
	 */
	private static boolean fullCache = false;


	/**
	 * Returns all categories from the database accessible by the WebSystem of the
	 * given Category Level.  Categories are returned as a Vector of TypeCategoryRec
	 * objects. If there are no categories that meet the criteria then the Vector
	 * will have a size of 0.
	 *
	 * @param categoryLevel  the category level/type to be returned.
	 *
	 * @return Vector of <code>TypeCategoryRec</code> objects representing the categories. Vector will
	 *                have a size of zero if there are no categories that match the given
	 *                criteria.
	 */
	public static Vector getCategories(String categoryLevel) {
		Vector returnVec = readCategoriesFromMemory(categoryLevel);

		// readCategoriesFromMemory returns null, never an empty Vector, when nothing matches, and
		// that null is what triggers the database read. A level with no matching cached records is
		// read from the database on every call.
		if (returnVec == null) {
			// The database result is returned as read, including records addCategory declined to
			// cache.
			returnVec = readCategoriesFromDatabase(-1, categoryLevel);
		}

		if (returnVec == null) {
			returnVec = new Vector();
		}

		return(returnVec);
	}


	/**
	 * Returns all direct children categories of the given category.
	 */
	public static Vector getChildCategories(int parentCatInd) {
		Vector returnVec = readCategoriesFromMemory(parentCatInd);

		if (returnVec == null) {
			returnVec = readCategoriesFromDatabase(parentCatInd, "");
		}

		// Unlike the other getters, this one does not replace a null result with an empty
		// Vector.
		return(returnVec);
	}


	/**
	 * Returns all direct children categories of the given category.
	 */
	public static Vector getChildCategories(int parentCatInd, String categoryLevel) {
		Vector returnVec = readCategoriesFromMemory(parentCatInd, categoryLevel);

		if (returnVec == null) {
			// The database result is returned as read, including records addCategory declined to
			// cache. A failed read gives null, which is replaced below by an empty Vector.
			returnVec = readCategoriesFromDatabase(parentCatInd, categoryLevel);
		}

		if (returnVec == null) {
			returnVec = new Vector();
		}

		return(returnVec);
	}


	/**
	 * Read valid categories from the database that are direct children of the given
	 * category index. Those categories are also added to the in memory cache.
	 */
	public static Vector readCategoriesFromDatabase(int parentInd) {
		return(readCategoriesFromDatabase(parentInd, ""));
	}


	/**
	 * Read valid categories from the database that are direct children of the given
	 * category index. Those categories are also added to the in memory cache.
	 */
	public static Vector readCategoriesFromDatabase(int parentInd, String categoryLevel) {
		Vector returnVec = null;
		String rtnName = new StringBuffer("readCategoriesFromDatabase ( ").append(parentInd).append(", ").append(categoryLevel).append(" )").toString();
		SQLMethod sqlMethod = new SQLMethod(1, rtnName, 5);
		Connection conn = null;

		// Listeners get a read start before the query and a read stop afterwards, even when the
		// read fails. getDescriptFromCategoryLevel throws on a null level before the connection is
		// taken.
		fireReadStart(getDescriptFromCategoryLevel(categoryLevel));

		if (sqlMethod != null) {
			try {
				conn = sqlMethod.getConnection();
				returnVec = WebTypeCategoryReader.readCategories(conn, categoryLevel, parentInd);

				if ((returnVec != null) && (returnVec.size() > 0)) {
					int size = returnVec.size();
					for (int i = 0; i < size; i++) {
						addCategory((TypeCategoryRec)returnVec.elementAt(i));
					}
				}
			} catch (Exception e) {
				sqlMethod.rollBack();
				if (LogSystem.getInstance() != null) {
					LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				} else {
					e.printStackTrace();
				}
				// Records passed to addCategory before the failure stay cached even though null is
				// returned.
				returnVec = null;
			}
		}

		// This method closes both the connection it took and its SQLMethod, whether or not the
		// read succeeded.
		try {
			if (conn != null) {
				conn.close();
			}
			if (sqlMethod != null) {
				sqlMethod.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		fireReadStop();

		return(returnVec);
	}


	/**
	 * Reads all categories from in memory that meet the given category level criteria.
	 */
	public static Vector readCategoriesFromMemory(String categoryLevel) {
		Vector returnVec = new Vector(10);

		if ((categories != null) && (categories.size() > 0)) {
			int size = categories.size();
			for (int i = 0; i < size; i++) {
				// The level must equal the given string exactly, case included, and the record
				// must pass both getValid() and valid().
				if (((TypeCategoryRec)categories.elementAt(i)).getCategoryLevel().equals(categoryLevel) && (((TypeCategoryRec)categories.elementAt(i)).getValid()) && (((TypeCategoryRec)categories.elementAt(i)).valid())) {
					returnVec.addElement(categories.elementAt(i));
				}
			}
		}

		returnVec.trimToSize();

		// An empty result becomes null so callers can tell "nothing cached" and fall back to the
		// database.
		if (returnVec.size() == 0) {
			returnVec = null;
		}

		return(returnVec);
	}


	/**
	 * Reads all direct children categories of the given parent category index that
	 * meet the given category level restrictions.
	 */
	public static Vector readCategoriesFromMemory(int parentCatInd, String categoryLevel) {
		Vector returnVec = new Vector(10);

		if ((categories != null) && (categories.size() > 0)) {
			// loads the parent category into the cache if needed
			getCategory(parentCatInd);
			int size = categories.size();
			for (int i = 0; i < size; i++) {
				if ((categories.elementAt(i) != null) && ((TypeCategoryRec)categories.elementAt(i)).getCategoryLevel().equals(categoryLevel) && ((TypeCategoryRec)categories.elementAt(i)).valid()
						&& ((TypeCategoryRec)categories.elementAt(i)).getValid()
						&& (((TypeCategoryRec)categories.elementAt(i)).getParentCatInd() == parentCatInd)) {
					returnVec.addElement(categories.elementAt(i));
				}
			}
		}

		returnVec.trimToSize();

		if (returnVec.size() == 0) {
			returnVec = null;
		}

		return(returnVec);
	}


	/**
	 * Reads directly all categories in the cache that are direct children of the
	 * given parent category index.
	 */
	public static Vector readCategoriesFromMemory(int parentCatInd) {
		Vector returnVec = new Vector(10);

		// loads the parent category into the cache if needed
		getCategory(parentCatInd);

		if ((categories != null) && (categories.size() > 0)) {
			int size = categories.size();
			for (int i = 0; i < size; i++) {
				if ((((TypeCategoryRec)categories.elementAt(i)).getParentCatInd() == parentCatInd) && (((TypeCategoryRec)categories.elementAt(i)).valid()) && (((TypeCategoryRec)categories.elementAt(i)).getValid())) {
					returnVec.addElement(categories.elementAt(i));
				}
			}
		}

		returnVec.trimToSize();

		if (returnVec.size() == 0) {
			returnVec = null;
		}

		return(returnVec);
	}


	/**
	 * Sets the cache flag.
	 */
	public static void setCache(boolean cacheValue) {
		cache = cacheValue;
	}


	/**
	 * Sets the cache directory.
	 */
	public static void setCacheDirectory(String cacheDirectoryValue) {
		cacheDirectory = cacheDirectoryValue;
	}


	/**
	 * Gets the cache directory.
	 */
	public static String getCacheDirectory() {
		return(cacheDirectory);
	}


	/**
	 * First attempts to find a category that matches the given category name in
	 * the cache. If no category can be found there, then the database is
	 * searched for the given item. <br>
	 * This will search all valid categories.
	 */
	public static TypeCategoryRec getCategoryFromDescription(String description) {
		TypeCategoryRec returnRec = null;

		if (categories != null && categories.size() > 0) {
			int size = categories.size();
			for (int i = 0; i < size && returnRec == null; i++) {
				// Cache entries are matched on toString(), while the query below matches the
				// DESCRIPTION column.
				if (((TypeCategoryRec)categories.elementAt(i)).toString().equals(description) && ((TypeCategoryRec)categories.elementAt(i)).valid()) {
					returnRec = (TypeCategoryRec)categories.elementAt(i);
				}
			}
		}

		if (returnRec == null) {
			SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.getCategoryFromDescription ( ").append(description).append(" )").toString(), 5);
			Statement stmt = null;
			ResultSet rs = null;

			fireReadStart("");

			try {
				TypeCategoryRec readRec = null;
				stmt = sqlMethod.createStatement();

				rs = stmt.executeQuery( "SELECT TYPECATIND, " + //1
				"DESCRIPTION, " + //2
				"PARENTCATIND, " + //3
				"CATEGORYLEVEL, " + //4
				"ORDERNUM, " + //5
				"CHILDSORT, " + //6
				"OWNER " + //7
				"  FROM PRODUCT.TYPECATEGORY " +
						"WHERE DESCRIPTION = '" + Text.cleanDBString(description) + "' " +
						"  AND VALID       = 'Y' " +
						" FOR READ ONLY " );

				// When several rows match, every one is offered to the cache and the last one read
				// is returned.
				while (rs.next()) {
					readRec = new TypeCategoryRec(rs.getInt(1));
					// returnRec is set before the fields are filled. If a getter below throws, for
					// example on a NULL column passed to trim(), the partly filled record is still
					// returned and is not cached.
					returnRec = readRec;
					readRec.setDescript(rs.getString(2).trim());
					readRec.setParentCatInd(rs.getInt(3));
					readRec.setCategoryLevel(rs.getString(4).trim());
					readRec.setOrderNum(rs.getInt(5));
					readRec.setChildSort(rs.getString(6).trim());
					readRec.setOwner(rs.getString(7));
					addCategory(readRec);
				}

			} catch (Exception e) {
				if (LogSystem.getInstance() != null) {
					LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				} else {
					e.printStackTrace();
				}
				sqlMethod.rollBack();
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				} catch (Exception e) {
					//There is not much that can be done
					e.printStackTrace();
				}
				if (sqlMethod != null) {
					sqlMethod.close();
				}
			}
			fireReadStop();
		}


		return(returnRec);
	}


	/**
	 * First attempts to find a category that matches the given category name in
	 * the cache. If no category can be found there, then the database is
	 * searched for the given item. <br>
	 * This will search all valid categories of the given level.
	 */
	public static TypeCategoryRec getCategoryFromDescription(String description, String level) {
		TypeCategoryRec returnRec = null;

		if (categories != null && categories.size() > 0) {
			int size = categories.size();
			for (int i = 0; i < size && returnRec == null; i++) {
				if (((TypeCategoryRec)categories.elementAt(i)).toString().equals(description) && ((TypeCategoryRec)categories.elementAt(i)).valid() && ((TypeCategoryRec)categories.elementAt(i)).getCategoryLevel().equals(level)) {
					returnRec = (TypeCategoryRec)categories.elementAt(i);
				}
			}
		}

		if (returnRec == null) {
			SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.getCategoryFromDescription ( ").append(description).append(" )").toString(), 5);
			Statement stmt = null;
			ResultSet rs = null;

			fireReadStart("");

			try {
				TypeCategoryRec readRec = null;
				stmt = sqlMethod.createStatement();

				rs = stmt.executeQuery( "select TypeCatInd, " +//1
				"   Description, " +//2
				"ParentCatInd, " +//3
				"       CategoryLevel, " +//4
				"OrderNum, " +//5
				"   ChildSort, " +//6
				"          Owner " +//7
				"from product.TypeCategory " +
						"where description   = '" + Text.cleanDBString(description) + "' and " +
						"      categoryLevel = '" + Text.cleanDBString(level) + "' AND " +
						"      valid         = 'Y' for Fetch only" );

				while (rs.next()) {
					readRec = new TypeCategoryRec(rs.getInt(1));
					returnRec = readRec;
					readRec.setDescript(rs.getString(2).trim());
					readRec.setParentCatInd(rs.getInt(3));
					readRec.setCategoryLevel(rs.getString(4).trim());
					readRec.setOrderNum(rs.getInt(5));
					readRec.setChildSort(rs.getString(6).trim());
					readRec.setOwner(rs.getString(7));
					addCategory(readRec);
				}

			} catch (Exception e) {
				if (LogSystem.getInstance() != null) {
					LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				} else {
					e.printStackTrace();
				}
				sqlMethod.rollBack();
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				} catch (Exception e) {
					//There is not much that can be done
					e.printStackTrace();
				}
				if (sqlMethod != null) {
					sqlMethod.close();
				}
			}
			fireReadStop();
		}


		return(returnRec);
	}


	/**
	 * First attempts to find a category that matches the given category name in
	 * the cache. If no category can be found there, then the database is
	 * searched for the given item.<br>
	 * This will return only categories that are parented by the parent category index.
	 */
	public static TypeCategoryRec getCategoryFromDescription(String description, int parentCatInd) {
		TypeCategoryRec returnRec = null;
		SQLMethod sqlMethod = null;
		Statement stmt = null;
		ResultSet rs = null;

		if (categories != null && categories.size() > 0) {
			int size = categories.size();
			for (int i = 0; i < size && returnRec == null; i++) {
				// The cache test compares the record's own ParentCatInd. The query below instead
				// requires a product.typeCatChild row whose parentCatInd is the given index.
				if (((TypeCategoryRec)categories.elementAt(i)).toString().equals(description) && ((TypeCategoryRec)categories.elementAt(i)).valid() && ((TypeCategoryRec)categories.elementAt(i)).getParentCatInd() == parentCatInd) {
					returnRec = (TypeCategoryRec)categories.elementAt(i);
				}
			}
		}

		if (returnRec == null) {
			sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.getCategoryFromDescription ( ").append(description).append(" )").toString(), 5);

			fireReadStart("");

			try {
				TypeCategoryRec readRec = null;
				stmt = sqlMethod.createStatement();

				rs = stmt.executeQuery( "select a.TypeCatInd, " +//1
				"   a.Description, " +//2
				"a.ParentCatInd, " +//3
				"       a.CategoryLevel, " +//4
				"a.OrderNum, " +//5
				"   a.ChildSort, " +//6
				"          a.Owner " +//7
				"from product.TypeCategory a, " +
						"     product.typeCatChild b " +
						"where a.description  = '" + Text.cleanDBString(description) + "' and " +
						"      a.typeCatInd   = b.typeCatInd and " +
						"      b.parentCatInd = " + parentCatInd + " AND " +
						"      a.valid        = 'Y' for Fetch only" );

				while (rs.next()) {
					readRec = new TypeCategoryRec(rs.getInt(1));
					returnRec = readRec;
					readRec.setDescript(rs.getString(2).trim());
					readRec.setParentCatInd(rs.getInt(3));
					readRec.setCategoryLevel(rs.getString(4).trim());
					readRec.setOrderNum(rs.getInt(5));
					readRec.setChildSort(rs.getString(6).trim());
					readRec.setOwner(rs.getString(7));
					addCategory(readRec);
				}

			} catch (Exception e) {
				if (LogSystem.getInstance() != null) {
					LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				} else {
					e.printStackTrace();
				}
				sqlMethod.rollBack();
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				} catch (Exception e) {
					//There is not much that can be done
					e.printStackTrace();
				}
			}
			if (sqlMethod != null) {
				sqlMethod.close();
			}
			fireReadStop();
		}

		return(returnRec);
	}


	/**
	 * First attempts to find a category that matches the given category name in
	 * the cache. If no category can be found there, then the database is
	 * searched for the given item. <br>
	 * This will search only categories at the given level that are parented by
	 * the given parent category index.
	 */
	public static TypeCategoryRec getCategoryFromDescription(String description, String level, int parentCatInd) {
		TypeCategoryRec returnRec = null;

		if (categories != null && categories.size() > 0) {
			int size = categories.size();
			for (int i = 0; i < size && returnRec == null; i++) {
				if (((TypeCategoryRec)categories.elementAt(i)).toString().equals(description) && ((TypeCategoryRec)categories.elementAt(i)).getCategoryLevel().equals(level) && ((TypeCategoryRec)categories.elementAt(i)).valid() && ((TypeCategoryRec)categories.elementAt(i)).getParentCatInd() == parentCatInd) {
					returnRec = (TypeCategoryRec)categories.elementAt(i);
				}
			}
		}

		if (returnRec == null) {
			SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.getCategoryFromDescription ( ").append(description).append(" )").toString(), 5);
			Statement stmt = null;
			ResultSet rs = null;

			fireReadStart("");

			try {
				TypeCategoryRec readRec = null;
				stmt = sqlMethod.createStatement();

				rs = stmt.executeQuery( "select TypeCatInd, " +//1
				"   Description, " +//2
				"ParentCatInd, " +//3
				"       CategoryLevel, " +//4
				"OrderNum, " +//5
				"   ChildSort, " +//6
				"          Owner " +//7
				"from product.TypeCategory " +
						"where description   = '" + Text.cleanDBString(description) + "' and " +
						"      categoryLevel = '" + Text.cleanDBString(level) + "' and " +
						"      parentCatInd  = " + parentCatInd + " and " +
						"      valid         = 'Y' for Fetch only" );

				while (rs.next()) {
					readRec = new TypeCategoryRec(rs.getInt(1));
					returnRec = readRec;
					readRec.setDescript(rs.getString(2).trim());
					readRec.setParentCatInd(rs.getInt(3));
					readRec.setCategoryLevel(rs.getString(4).trim());
					readRec.setOrderNum(rs.getInt(5));
					readRec.setChildSort(rs.getString(6).trim());
					readRec.setOwner(rs.getString(7));
					addCategory(readRec);
				}

			} catch (Exception e) {
				if (LogSystem.getInstance() != null) {
					LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				} else {
					e.printStackTrace();
				}
				sqlMethod.rollBack();
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				} catch (Exception e) {
					//There is not much that can be done
					e.printStackTrace();
				}
				if (sqlMethod != null) {
					sqlMethod.close();
				}
			}
			fireReadStop();
		}


		return(returnRec);
	}


	private static TypeCategoryRec readCategoryFromDatabase(int typeCatInd, String level) {
		SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.readCategoryFromDatabase ( ").append(typeCatInd).append(", ").append(level).append(" )").toString(), 5);
		Statement stmt = null;
		ResultSet rs = null;
		TypeCategoryRec returnRec = null;

		fireReadStart(getDescriptFromCategoryLevel(level));

		try {
			stmt = sqlMethod.createStatement();

			rs = stmt.executeQuery( "select TypeCatInd, " +//1
			"   Description, " +//2
			"ParentCatInd, " +//3
			"       CategoryLevel, " +//4
			"OrderNum, " +//5
			"   ChildSort, " +//6
			"          Owner " +//7
			"from product.TypeCategory " +
					"where typeCatInd = " + typeCatInd + " and " +
					"      categoryLevel = '" + Text.cleanDBString(level) + "' and " +
					"      valid = 'Y' for Fetch only" );


			// If several rows match, only the first is used.
			if (rs.next()) {
				returnRec = new TypeCategoryRec(rs.getInt(1));
				returnRec.setDescript(rs.getString(2).trim());
				returnRec.setParentCatInd(rs.getInt(3));
				returnRec.setCategoryLevel(rs.getString(4).trim());
				returnRec.setOrderNum(rs.getInt(5));
				returnRec.setChildSort(rs.getString(6).trim());
				returnRec.setOwner(rs.getString(7));
			}
		} catch (Exception e) {
			returnRec = null;
			sqlMethod.rollBack();
			if (LogSystem.getInstance() != null) {
				LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			} else {
				e.printStackTrace();
			}
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				//There is not much that can be done
				e.printStackTrace();
			}
			if (sqlMethod != null) {
				sqlMethod.close();
			}
		}

		fireReadStop();

		return(returnRec);
	}


	/**
	 * Reads the requested category record from the database and returns it.
	 * This will return the record even if it is marked as invalid.
	 */
	private static TypeCategoryRec readCategoryFromDatabase(int typeCatInd) {
		SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.readCategoryFromDatabase ( ").append(typeCatInd).append(" )").toString(), 5);
		Statement stmt = null;
		ResultSet rs = null;
		TypeCategoryRec returnRec = null;

		// No level is known here, so listeners are given the index as text.
		fireReadStart(new StringBuffer("").append(typeCatInd).toString());

		try {
			stmt = sqlMethod.createStatement();

			rs = stmt.executeQuery( "select TypeCatInd, " +//1
			"   Description, " +//2
			"ParentCatInd, " +//3
			"       CategoryLevel, " +//4
			"OrderNum, " +//5
			"   ChildSort, " +//6
			"          Owner, " +//7
			"        Valid " +//8
			"from product.TypeCategory " +
					"where typeCatInd = " + typeCatInd + " for Fetch only" );


			if (rs.next()) {
				returnRec = new TypeCategoryRec(rs.getInt(1));
				returnRec.setDescript(rs.getString(2).trim());
				returnRec.setParentCatInd(rs.getInt(3));
				returnRec.setCategoryLevel(rs.getString(4).trim());
				returnRec.setOrderNum(rs.getInt(5));
				returnRec.setChildSort(rs.getString(6).trim());
				returnRec.setOwner(rs.getString(7));
				// The Valid column is copied into the record because this query, unlike the
				// others, does not filter on valid = 'Y'.
				returnRec.setValid(rs.getString(8).equals("Y"));
			}
		} catch (Exception e) {
			returnRec = null;
			sqlMethod.rollBack();
			if (LogSystem.getInstance() != null) {
				LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			} else {
				e.printStackTrace();
			}
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				//There is not much that can be done
				e.printStackTrace();
			}
			if (sqlMethod != null) {
				sqlMethod.close();
			}
		}

		fireReadStop();
		return(returnRec);
	}


	private static TypeCategoryRec readCategoryFromDatabase(String categoryDescript, String level) {
		SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.readCategoryFromDatabase ( ").append(categoryDescript).append(", ").append(level).append(" )").toString(), 5);
		Statement stmt = null;
		ResultSet rs = null;
		TypeCategoryRec returnRec = null;

		fireReadStart(getDescriptFromCategoryLevel(level));

		try {
			stmt = sqlMethod.createStatement();
			// When no Statement is available, the failure is logged only if LogSystem exists, and
			// null is returned.
			if (stmt != null) {
				rs = stmt.executeQuery( "select TypeCatInd, " +//1
				"   Description, " +//2
				"ParentCatInd, " +//3
				"       CategoryLevel, " +//4
				"OrderNum, " +//5
				"   ChildSort, " +//6
				"          Owner " +//7
				"from product.TypeCategory " +
						"where Description   = '" + Text.cleanDBString(categoryDescript) + "' and " +
						"      categoryLevel = '" + Text.cleanDBString(level) + "' and " +
						"      valid         = 'Y' for Fetch only" );


				if (rs.next()) {
					returnRec = new TypeCategoryRec(rs.getInt(1));
					returnRec.setDescript(rs.getString(2).trim());
					returnRec.setParentCatInd(rs.getInt(3));
					returnRec.setCategoryLevel(rs.getString(4).trim());
					returnRec.setOrderNum(rs.getInt(5));
					returnRec.setChildSort(rs.getString(6).trim());
					returnRec.setOwner(rs.getString(7));
				}
			} else if (LogSystem.getInstance() != null) {
				LogSystem.log(LogSystem.LOG_SEVERE, "TypeCategoryRec.readCategoryFromDatabase could not establish a Statement object");
			}
		} catch (Exception e) {
			returnRec = null;
			sqlMethod.rollBack();
			if (LogSystem.getInstance() != null) {
				LogSystem.log(LogSystem.LOG_SEVERE, e, false);
			} else {
				e.printStackTrace();
			}
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				//There is not much that can be done
				e.printStackTrace();
			}
			if (sqlMethod != null) {
				sqlMethod.close();
			}
		}

		fireReadStop();
		return(returnRec);
	}


	/**
	 * Retrieves a given category, either from the cache, or from the database if
	 * the cache does not already have that record.
	 *
	 * @return Category Record or null if there is no category with the given typeCatInd.
	 */
	public static TypeCategoryRec getCategory(int typeCatInd) {
		TypeCategoryRec returnRec = null;

		if (categories != null && categories.size() > 0) {
			int size = categories.size();
			for (int i = 0; returnRec == null && i < size; i++) {
				if ((((TypeCategoryRec)categories.elementAt(i)).getInd() == typeCatInd) && ((TypeCategoryRec)categories.elementAt(i)).valid()) {
					returnRec = ((TypeCategoryRec)categories.elementAt(i));
					// A cached record that passes valid() but has getValid() false gives null
					// without any database read.
					if (returnRec.getValid() == false) {
						return(null);
					}
				}
			}
		}

		if (returnRec == null) {
			// readCategoryFromDatabase(int) also returns records whose Valid column is not 'Y',
			// and such a record is cached here. The first call can therefore return it, while
			// later calls find it in the cache with getValid() false and return null.
			returnRec = readCategoryFromDatabase(typeCatInd);
			// addCategory ignores null, so an index with no row is never remembered and is read
			// from the database again on every call.
			addCategory(returnRec);
		}

		return(returnRec);
	}


	/**
	 * Retrieves a given category, either from the cache, or from the database if
	 * the cache does not already have that record.
	 *
	 * @return Category Record or null if there is no category with the given typeCatInd.
	 */
	public static TypeCategoryRec getCategory(int typeCatInd, String level) {
		TypeCategoryRec returnRec = null;

		if (categories != null && categories.size() > 0) {
			int size = categories.size();
			for (int i = 0; returnRec == null && i < size; i++) {
				// There is no getValid() check here. The database fallback reads only rows with
				// valid = 'Y'.
				if ((((TypeCategoryRec)categories.elementAt(i)).getInd() == typeCatInd) && ((TypeCategoryRec)categories.elementAt(i)).valid() && ((TypeCategoryRec)categories.elementAt(i)).getCategoryLevel().equals(level)) {
					returnRec = ((TypeCategoryRec)categories.elementAt(i));
				}
			}
		}

		if (returnRec == null) {
			returnRec = readCategoryFromDatabase(typeCatInd, level);
			addCategory(returnRec);
		}

		return(returnRec);
	}


	/**
	 * Retrieves a category by it's description and type. This will only return categories
	 * that are marked as valid.
	 */
	public static TypeCategoryRec getCategory(String description, String categoryLevel) {
		TypeCategoryRec returnRec = null;

		if (categories != null && categories.size() > 0) {
			int size = categories.size();
			for (int i = 0; returnRec == null && i < size; i++) {
				// This lookup compares getDescript(), whereas the getCategoryFromDescription
				// methods compare toString().
				if (((TypeCategoryRec)categories.elementAt(i)).getDescript().equals(description) && ((TypeCategoryRec)categories.elementAt(i)).valid() && ((TypeCategoryRec)categories.elementAt(i)).getCategoryLevel().equals(categoryLevel)) {
					returnRec = ((TypeCategoryRec)categories.elementAt(i));
				}
			}
		}

		if (returnRec == null) {
			returnRec = readCategoryFromDatabase(description, categoryLevel);
			addCategory(returnRec);
		}

		return(returnRec);
	}


	/**
	 * Retrieves all parent categories of the passed categories. The passed category
	 * is not included in this list.
	 *
	 */
	public static Vector getCategoryParents(TypeCategoryRec categoryRec) {
		Vector returnVec = new Vector(1);

		// A null category gives an empty Vector.
		if (categoryRec != null) {
			boolean process = true;
			TypeCategoryRec parentRec = categoryRec;
			while (process) {
				if (parentRec != null) {
					// A ParentCatInd of 0 marks the top of the chain. The loop also ends when a
					// parent lookup returns null, which happens when the parent is missing or
					// cached as invalid. Parent links must not form a cycle, because nothing else
					// stops the loop.
					if (parentRec.getParentCatInd() == 0) {
						process = false;
					} else {
						parentRec = getCategory(parentRec.getParentCatInd());
						if (parentRec != null) {
							// Parents are appended nearest first, so index 0 is the direct parent.
							returnVec.addElement(parentRec);
						}
					}
				} else {
					process = false;
				}
			}
			return(returnVec);
		} else {
			return(returnVec);
		}
	}


	/**
	 * Retrieves the parent category of the given parent category level that is a parent
	 * of the given category. <br>
	 * For example: if there is a category "Laptop" and this is a child of "NetVista", which
	 * is a child of "Intel", then this method could retrieve "Intel", or "NetVista" by
	 * specifying the appropriate parent level.
	 */
	public static TypeCategoryRec getParentCategory(TypeCategoryRec categoryRec, String categoryLevel) {
		Vector parents = getCategoryParents(categoryRec);
		TypeCategoryRec returnRec = null;

		if (parents != null && parents.size() > 0) {
			int size = parents.size();
			// The first match wins, which is the nearest ancestor at the requested level.
			for (int i = 0; i < size && returnRec == null; i++) {
				if (((TypeCategoryRec)parents.elementAt(i)).getCategoryLevel().equals(categoryLevel)) {
					returnRec = (TypeCategoryRec)parents.elementAt(i);
				}
			}
		}

		return(returnRec);
	}


	/**
	 * Returns a list of the parents for the given typeCatInd, with the most
	 * immediate parent first and the last item being the oldest grandparent.
	 * If there are no parents then an empty Vector will be returned.
	 */
	public static Vector getCategoryParents(int typeCatInd) {
		// An index with no category, or one cached as invalid, gives an empty Vector.
		return(getCategoryParents(getCategory(typeCatInd)));
	}


	public static void addTypeCategoryListener(TypeCategoryListener listener) {
		listeners.addElement(listener);
	}


	public static void removeTypeCategoryListener(TypeCategoryListener listener) {
		listeners.removeElement(listener);
	}


	private static void fireReadStart(String categoryName) {
		int size = listeners.size();
		// Listeners are called synchronously, so an exception from one stops the notification and
		// reaches the reading method.
		for (int i = 0; i < size; i++) {
			((TypeCategoryListener)listeners.elementAt(i)).typeCategoryReadStart(categoryName);
		}
	}


	private static void fireReadStop() {
		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			((TypeCategoryListener)listeners.elementAt(i)).typeCategoryReadStop();
		}
	}


	private static void fireWriteStart() {
		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			((TypeCategoryListener)listeners.elementAt(i)).typeCategoryWriteStart();
		}
	}


	private static void fireWriteStop() {
		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			((TypeCategoryListener)listeners.elementAt(i)).typeCategoryWriteStop();
		}
	}


	public static String getDescriptFromCategoryLevel(String level) {
		// Level names are compared exactly. "opicmproject", which addCategory does cache, gives
		// "Unknown" here, as does any other unlisted value. A null level throws.
		if (level.equals("brand")) {
			return("Brand");
		} else if (level.equals("family")) {
			return("Family");
		} else if (level.equals("machine")) {
			return("Machine");
		} else if (level.equals("model")) {
			return("Model");
		} else if (level.equals("partnum")) {
			return("Part Number");
		} else if (level.equals("opicmbrand")) {
			return("OPIC/M Brand");
		} else if (level.equals("opicmfamily")) {
			return("OPIC/M Family");
		} else if (level.equals("opicmseries")) {
			return("OPIC/M Series");
		} else if (level.equals("opicmcountry")) {
			return("OPIC/M Country");
		} else if (level.equals("opicmgeo")) {
			return("OPIC/M Geography");
		} else if (level.equals("doccategory")) {
			return("Document Category");
		} else if (level.equals("os")) {
			return("Operating System");
		} else if (level.equals("project")) {
			return("Project");
		} else if (level.equals("subcategory")) {
			return("Sub Category");
		} else {
			return("Unknown");
		}
	}


	/**
	 * Every cache insert passes through this method, and the cache Vector is created here on first
	 * use.
	 */
	private static synchronized void addCategory(TypeCategoryRec categoryRec) {
		try {
			// A null record is ignored. A record whose category level is null makes the equals
			// calls throw, and that NullPointerException is printed without caching the record.
			if (categoryRec != null) {
				boolean dup = true;

				if (categories == null) {
					categories = new Vector(1);
				}

				// Duplicates are found with Vector.contains, so TypeCategoryRec.equals decides
				// whether a record read twice is stored twice.
				dup = categories.contains(categoryRec);

				// Unless fullCache is set, only records of the levels listed here enter the cache.
				// Records of other levels, such as "machine", "model" and "partnum", are returned
				// to the caller but never kept, so every lookup for them goes back to the
				// database.
				if (!dup && (categoryRec.getCategoryLevel().equals("family") || (categoryRec.getCategoryLevel().equals("brand")) || (categoryRec.getCategoryLevel().equals("opicmbrand")) ||
						(categoryRec.getCategoryLevel().equals("opicmfamily")) || (categoryRec.getCategoryLevel().equals("opicmcountry")) ||
						(categoryRec.getCategoryLevel().equals("opicmgeo")) ||
						(categoryRec.getCategoryLevel().equals("opicmseries")) || (categoryRec.getCategoryLevel().equals("opicmproject")) || categoryRec.getCategoryLevel().equals("project")
						|| categoryRec.getCategoryLevel().equals("subcategory") || (categoryRec.getCategoryLevel().equals("doccategory")) || categoryRec.getCategoryLevel().equals("os")
						|| fullCache)) {
					categories.addElement(categoryRec);
				}
			}
		} catch (java.lang.NullPointerException e) {
			//This is not a vital step.
			//The stack trace is printed and processing continues.
			e.printStackTrace();
		}
	}


	public	static	TypeCategoryRec	getCategoryFromDescriptionUnderParent( String description, String level, int parentCatInd ) {
		TypeCategoryRec returnRec = null;

		if (categories != null && categories.size() > 0) {
			int size = categories.size();
			for (int i = 0; i < size && returnRec == null; i++) {
				// A cached candidate is accepted when parentCatInd appears anywhere in its
				// ancestor chain, not only as its direct parent. Building each candidate's chain
				// can read the database once for every ancestor not yet cached.
				if (((TypeCategoryRec)categories.elementAt(i)).toString().equals(description) && ((TypeCategoryRec)categories.elementAt(i)).getCategoryLevel().equals( level ) && ((TypeCategoryRec)categories.elementAt(i)).valid()) {
					Vector	parents	= getCategoryParents(((TypeCategoryRec)categories.elementAt(i)).getInd());
					if (parents	!= null) {
						int parentSize	= parents.size();
						for	( int	parentIndex	= 0;	(returnRec == null)	&& (parentIndex	< parentSize);	parentIndex	++ ) {
							// Matches when parentCatInd is any ancestor. The search stops at the
							// first qualifying candidate in cache order.
							if (((TypeCategoryRec)parents.elementAt(parentIndex)).getInd()	== parentCatInd ) {
								returnRec = (TypeCategoryRec)categories.elementAt(i);
							}
						}
					}
				}
			}
		}

		if (returnRec == null) {
			SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("TypeCategory.getCategoryFromDescriptionUndeoParent ( ").append(description).append(", ").append(level).append(", ").append(parentCatInd).append(" )").toString(), 5);
			Statement stmt = null;
			ResultSet rs = null;

			fireReadStart("");

			try {
				TypeCategoryRec readRec = null;
				stmt = sqlMethod.createStatement();

				rs = stmt.executeQuery( "select a.TypeCatInd, " +//1
				"   a.Description, " +//2
				"a.ParentCatInd, " +//3
				"       a.CategoryLevel, " +//4
				"a.OrderNum, " +//5
				"   a.ChildSort, " +//6
				"          a.Owner " +//7
				"from product.TypeCategory A " +
						" where a.description   = '" + Text.cleanDBString(description) + "' and " +
						"      a.categoryLevel = '" + Text.cleanDBString(level) + "' and " +
						"      a.typecatind in (select typecatind from product.typecatchild where parentcatind = " + parentCatInd + " ) and " +
						"      a.valid         = 'Y' for Fetch only" );

				while (rs.next()) {
					readRec = new TypeCategoryRec(rs.getInt(1));
					returnRec = readRec;
					readRec.setDescript(rs.getString(2).trim());
					readRec.setParentCatInd(rs.getInt(3));
					readRec.setCategoryLevel(rs.getString(4).trim());
					readRec.setOrderNum(rs.getInt(5));
					readRec.setChildSort(rs.getString(6).trim());
					readRec.setOwner(rs.getString(7));
					addCategory(readRec);
				}

			} catch (Exception e) {
				if (LogSystem.getInstance() != null) {
					LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				} else {
					e.printStackTrace();
				}
				sqlMethod.rollBack();
			} finally {
				try {
					if (rs != null) {
						rs.close();
					}
					if (stmt != null) {
						stmt.close();
					}
				} catch (Exception e) {
					//There is not much that can be done
					e.printStackTrace();
				}
				if (sqlMethod != null) {
					sqlMethod.close();
				}
			}
			fireReadStop();
		}


		return(returnRec);
	}

	
	public static void setFullCache(boolean	fullCacheValue) {
		// Affects only records added after the call. Records of other levels that were previously
		// read are not cached retroactively.
		fullCache = fullCacheValue;
	}


	/**
	 * This read bypasses the cache and sends no listener events. Only categories that have a
	 * product.typecatinfo row with ANNOUNCEDATE no later than the current date and VALID_FOR_DOC =
	 * 'Y' are returned.
	 */
	public static	Vector	getCategories( String	categoryLevel, int	parentCatInd ) throws Exception {
		SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("getCategories (").append(categoryLevel).append(", ").append(parentCatInd).append(")").toString(), 5);
		Statement stmt = null;
		ResultSet rs = null;

		Vector returnVec = new Vector(1);

		try {
			TypeCategoryRec readRec = null;
			stmt = sqlMethod.createStatement();

			rs = stmt.executeQuery( "select a.TypeCatInd, " +//1
			"   Description, " +//2
			"a.ParentCatInd, " +//3
			"       CategoryLevel, " +//4
			"  OrderNum, " +//5
			"   ChildSort, " +//6
			"          Owner " +//7
			"from product.TypeCategory a, " +
					"     product.typecatchild b " +
					"where b.parentCatInd  = " + parentCatInd + " and " +
					"      a.typecatind    = b.typecatind and " +
					"      a.valid         = 'Y' and " +
					"      a.typecatind in (select TypeCatInd from product.typecatinfo " +
					"                     where ANNOUNCEDATE <= current date and VALID_FOR_DOC='Y') and " +
					"      a.categoryLevel = '" + Text.cleanDBString(categoryLevel) + "' for Fetch only" );

			while (rs.next()) {
				readRec = new TypeCategoryRec(rs.getInt(1));
				readRec.setDescript(rs.getString(2).trim());
				readRec.setParentCatInd(rs.getInt(3));
				readRec.setCategoryLevel(rs.getString(4).trim());
				readRec.setOrderNum(rs.getInt(5));
				readRec.setChildSort(rs.getString(6).trim());
				readRec.setOwner(rs.getString(7));
				returnVec.addElement(readRec);
			}

			return(returnVec);

		} catch (Exception exc) {
			// A failed read is logged, and the rows gathered before the failure are returned. Only
			// an exception thrown while closing in the finally block reaches the caller.
			LogSystem.log(LogSystem.LOG_ALWAYS, exc, false);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (sqlMethod != null) {
				sqlMethod.close();
			}
		}

		return(returnVec);
	}


	/**
	 * Determines whether a given category is a child of a parent category,
	 * directly or through one of its parents.
	 *
	 * @param childCategory  the potential child category.
	 * @param parentCatInd   the typeCatInd of the potential parent category.
	 *
	 * @return true if the given category is a child of the potential parent, else false
	 */
	public static boolean	isChildOf( TypeCategoryRec childCategory, int parentCatInd ) {
		boolean isChild = false;

		// childCategory must not be null. After the direct parent, each ancestor's own
		// ParentCatInd is compared, so passing 0 returns true for any category whose chain reaches
		// a top-level category.
		isChild = (childCategory.getParentCatInd() == parentCatInd);

		if (!isChild) {
			Vector parents = getCategoryParents(childCategory);
			if ((parents != null) && (parents.size() > 0)) {
				int i = 0;
				for (int size = parents.size(); (i < size) && (isChild == false); i++) {
					isChild = (((TypeCategoryRec)parents.elementAt(i)).getParentCatInd() == parentCatInd);
				}
			}
		}

		return(isChild);
	}


	/**
	 * Counts the number of direct children that a  type category parent
	 * has. NOTE: This will include all children and not just children at
	 * the same category level.
	 *
	 * @param typeCatInd  category to count children for.
	 *
	 * @return the number of children
	 *
	 * @exception SQLException  the database could not be read.
	 */
	public static int	countDirectChildren( int typeCatInd ) throws SQLException {
		int rc = 0;
		SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("countDirectChildren ( ").append(typeCatInd).append(" )").toString(), 5);
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = sqlMethod.createStatement();

			// Counts rows by their ParentCatInd column, whether or not they are valid, by stepping
			// through the result set.
			rs = stmt.executeQuery( "SELECT TYPECATIND FROM PRODUCT.TYPECATEGORY WHERE PARENTCATIND = " + typeCatInd + " " +
					"FOR FETCH ONLY" );

			while (rs.next()) {
				rc++;
			}
			return(rc);

		} catch (java.sql.SQLException exc) {
			// The SQLException is rethrown after rollback. The finally block still runs its
			// closes.
			sqlMethod.rollBack();
			sqlMethod.close();
			throw exc;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (sqlMethod != null) {
				sqlMethod.close();
			}
		}

	}


	/**
	 * Counts the number of direct children that a  type category parent
	 * has at the given category level.
	 *
	 * @param typeCatInd     category to count children for.
	 * @param categoryLevel  the category level of the children to be counted.
	 *
	 * @return the number of children at the given level.
	 *
	 * @exception SQLException  the database could not be read.
	 */
	public static int	countChildren( int typeCatInd, String categoryLevel ) throws SQLException {
		int rc = 0;
		SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("countDirectChildren ( ").append(typeCatInd).append(" )").toString(), 5);
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = sqlMethod.createStatement();

			// Counts through product.TYPECATCHILD filtered by level. Categories not marked valid
			// are counted too.
			rs = stmt.executeQuery( "SELECT A.TYPECATIND " +
					"FROM PRODUCT.TYPECATEGORY A, " +
					"     PRODUCT.TYPECATCHILD B " +
					"WHERE B.PARENTCATIND = " + typeCatInd + " AND " +
					"      A.TYPECATIND   = B.TYPECATIND AND " +
					"      A.CATEGORYLEVEL = '" + Text.cleanDBString(categoryLevel) + "' " +
					"FOR FETCH ONLY" );

			while (rs.next()) {
				rc++;
			}
			return(rc);

		} catch (java.sql.SQLException exc) {
			sqlMethod.rollBack();
			sqlMethod.close();
			throw exc;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (sqlMethod != null) {
				sqlMethod.close();
			}
		}

	}


	/**
	 * Counts the number of direct children categories that are marked as valid
	 * and whose parent is the given type category index.
	 *
	 * @param typeCatInd  category to count children for.
	 *
	 * @return the number of children marked as valid.
	 *
	 * @exception SQLException  the database could not be read.
	 */
	public static int	countDirectValidChildren( int typeCatInd ) throws SQLException {
		int rc = 0;
		SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("countDirectChildren ( ").append(typeCatInd).append(" )").toString(), 5);
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = sqlMethod.createStatement();

			// Only rows whose own ParentCatInd equals typeCatInd and whose VALID is 'Y' are
			// counted.
			rs = stmt.executeQuery( "SELECT TYPECATIND FROM PRODUCT.TYPECATEGORY WHERE PARENTCATIND = " + typeCatInd + " AND " +
					"      VALID        = 'Y' " +
					"FOR FETCH ONLY" );

			while (rs.next()) {
				rc++;
			}
			return(rc);

		} catch (java.sql.SQLException exc) {
			sqlMethod.rollBack();
			sqlMethod.close();
			throw exc;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (sqlMethod != null) {
				sqlMethod.close();
			}
		}

	}


	/**
	 * Count all children of a given type category. This will return any child that
	 * is directly or indirectly parented by the given type category.
	 *
	 * @param typeCatInd  category to count children for.
	 *
	 * @return the number of children.
	 *
	 * @exception SQLException  the database could not be read.
	 */
	public static int	countAllChildren( int typeCatInd ) throws SQLException {
		int rc = 0;
		SQLMethod sqlMethod = new SQLMethod(1, new StringBuffer("countDirectChildren ( ").append(typeCatInd).append(" )").toString(), 5);
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = sqlMethod.createStatement();

			// Every product.TYPECATCHILD row for this parent is counted, including categories not
			// marked valid.
			rs = stmt.executeQuery( "SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = " + typeCatInd + " " +
					"FOR FETCH ONLY" );

			while (rs.next()) {
				rc++;
			}
			return(rc);

		} catch (java.sql.SQLException exc) {
			sqlMethod.rollBack();
			sqlMethod.close();
			throw exc;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (sqlMethod != null) {
				sqlMethod.close();
			}
		}

	}


	/**
	 * Clears all the categories in the cache.
	 */
	public static void clearCache() {
		if (categories != null) {
			// The same Vector instance is kept. Removed records are read from the database again
			// on the next lookup.
			categories.removeAllElements();
		}
	}


	/**
	 * Removes a single element from the cache.
	 */
	public static void removeFromCache(TypeCategoryRec categoryRec) {
		if (categoryRec != null && categories != null) {
			categories.removeElement(categoryRec);
		}
	}


	/**
	 * Removes all elements of the given category level from the cache.
	 */
	public static void removeFromCache(String categoryLevel) {
		int i = 0;
		int size = categories.size();

		while (i < size) {
			if (((TypeCategoryRec)categories.elementAt(i)).getCategoryLevel().equals(categoryLevel)) {
				// After removing index i, later elements shift down one place, so i is not
				// advanced and size shrinks. For example, removing index 2 of 5 moves the old
				// index 3 to index 2, which is checked next.
				categories.removeElementAt(i);
				size--;
				continue;
			}
			i++;
		}
	}

}
