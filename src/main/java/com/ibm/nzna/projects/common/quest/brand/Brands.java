/*
 * Static lookups over brand and family categories, and over the brand-group pairs of
 * TIGRIS.BRANDS. Most getters delegate to TypeCategory with the level "brand" or "family", and
 * family lists are sorted with QuickSort before they are returned. Two methods query
 * PRODUCT.TYPECATEGORY joined with PRODUCT.TYPECATCHILD directly for the children of a family.
 * getBrandGroups reads the pairs once into the static fields brandGroupVec and brandGroupBrandVec,
 * and the other pair lookups scan those fields. readAssociations clears brandGroupVec, so the next
 * pair lookup reads the table again.
 */
package com.ibm.nzna.projects.common.quest.brand;

import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeFamilyRec;
import com.ibm.nzna.projects.common.quest.type.TypeGroupRec;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

public class Brands
{
	//Brand index values
	//Don't forget to add it to the accompanying isBrand check
	public static final int BRAND_OPTIONS = 6;
	/**
	 * BRAND_MONITORS is used only by getMonitorBrand. The other four constants each also have an
	 * is...Brand check.
	 */
	public static final int BRAND_MONITORS = 5;
	public static final int BRAND_CROSS = 2;
	public static final int BRAND_SYSTEMS_MGMT = 16;
	public static final int BRAND_THINKVANTAGE_TECH = 17;
	private static Vector brandsVec = null;
	/**
	 * Set only by the Brands(boolean) constructor. Because the field is static, each new instance
	 * overwrites the value for every caller.
	 */
	private static boolean cache = false;
	/**
	 * Never null, because setCacheDir maps null to the empty string.
	 */
	private static String cacheDir = "";
	/** brand-group pairs of TIGRIS.BRANDS, one TypeGroupRec (group ind and description, brandGroupInd, brandInd) each */
	private static Vector brandGroupVec = null;
	/** brand records of TIGRIS.TYPEBRAND named in TIGRIS.BRANDS */
	private static Vector brandGroupBrandVec = null;

	public Brands()
	{
	}

	public Brands(boolean newCache)
	{
		cache = newCache;
	}

	/**
	 * Drops the cached brand-group pairs, so the next getBrandGroups call queries the database
	 * again. It then asks TypeCategory for the family and brand categories and their draft
	 * versions. It always returns true.
	 */
	public static boolean readAssociations(LogSystem log)
	{
		brandGroupVec = null;
		TypeCategory.getCategories("family");
		TypeCategory.getCategories("brand");
		TypeCategory.getDraftCategories("family");
		TypeCategory.getDraftCategories("brand");

		return true;
	}

	private static boolean readAssociationsFromDatabase(LogSystem log)
	{
		return readAssociations(log);
	}

	private static boolean associationsHaveChanged(String lastCacheTime, LogSystem log)
	{
		return false;
	}

	private static boolean readAssociationsFromCache(LogSystem log)
	{
		return false;
	}

	/**
	 * The vector is returned exactly as TypeCategory gives it, without the QuickSort pass that the
	 * family getters apply.
	 */
	public static Vector getBrands()
	{
		return TypeCategory.getCategories("brand");
	}

	/**
	 * familyRec must not be null, because getParentCatInd is called on it without a check.
	 */
	public static TypeCategoryRec getBrandFromFamily(TypeFamilyRec familyRec)
	{
		// the brand is the parent category of the family
		return TypeCategory.getCategory(familyRec.getParentCatInd(), "brand");

	}

	/**
	 * The record TypeCategory returns for level "family" is cast to TypeFamilyRec, so it must be
	 * of that class or a ClassCastException follows.
	 */
	public static TypeCategoryRec getBrandFromFamily(int familyInd)
	{
		return getBrandFromFamily((TypeFamilyRec)TypeCategory.getCategory(familyInd, "family"));
	}

	/**
	 * brandRec must not be null. QuickSort is constructed only for its effect on the vector, which
	 * is then returned.
	 */
	public static Vector getFamilies(TypeCategoryRec brandRec)
	{
		Vector families = TypeCategory.getChildCategories(brandRec.getInd(), "family");
		new QuickSort(families);

	  return families;
	}

	public static Vector getFamilies()
	{
		Vector families = TypeCategory.getCategories("family");
		new QuickSort(families);

		return families;
	}

	/**
	 * Same as the record overload, but it takes the brand index directly, so no null record can
	 * occur.
	 */
	public static Vector getFamilies(int brandInd)
	{
		Vector families = TypeCategory.getChildCategories(brandInd, "family");
		new QuickSort(families);

		return families;
	}

	/**
	 * Not implemented; always returns null.
	 */
	public static TypeCategoryRec createBrand(String descript)
	{
		return null;
	}

	/**
	 * Unwraps brandRec to its index, so brandRec must not be null.
	 */
	public static TypeFamilyRec createFamily(TypeCategoryRec brandRec, String descript)
	{
		return createFamily(brandRec.getInd(), descript);
	}

	public static TypeFamilyRec createFamily(int brandInd, String descript)
	{
		return null;
	}

	public static boolean deleteFamily(int familyInd)
	{
	return false;
	}

	public static boolean deleteFamily(TypeFamilyRec familyRec)
	{
		return deleteFamily(familyRec.getInd());
	}

	public static boolean saveAssociations()
	{
		return false;
	}

	/**
	 * getOwner is called on the lookup result without a null check.
	 */
	public static String getOwner(int brandInd)
	{
	return TypeCategory.getCategory(brandInd, "brand").getOwner();
	}

	public static String getCacheDir()
	{
		return null;
	}

	/**
	 * A null dir is stored as the empty string.
	 */
	public static void setCacheDir(String dir)
	{
		if (dir == null)
		{
			cacheDir = "";
		}
		else
		{
			cacheDir = dir;

		}
	}

	public static TypeCategoryRec getBrand(int brandInd)
	{
		return TypeCategory.getCategory(brandInd, "brand");
	}

	public static TypeFamilyRec getFamily(int familyInd)
	{
		return (TypeFamilyRec)TypeCategory.getCategory(familyInd, "family");
	}

	public static TypeCategoryRec getBrand(String brandName)
	{
		return TypeCategory.getCategory(brandName, "brand");
	}

	/**
	 * Unlike the int overload, this one returns the record uncast, as a TypeCategoryRec.
	 */
	public static TypeCategoryRec getFamily(String familyName)
	{
		return TypeCategory.getCategory(familyName, "family");
	}

	/**
	 * A null record counts as not being the Options brand.
	 */
	public static boolean isBrandOption(TypeCategoryRec brandRec)
	{
		if (brandRec != null) return isBrandOption(brandRec.getInd());
		return false;
	}

	/**
	 * Determine whether the brand is the 'Options' brand.
	 * @param brandInd The brand to check for "optionship"
	 */
	public static boolean isBrandOption(int brandInd)
	{
		if(brandInd == BRAND_OPTIONS)
			return(true);
		else
			return(false);
	}

	/**
	 * Get Machines and SubCategories from Family Category.
	 * @param familyInd
	 */
	public static Vector getMachinesSubCategoriesFromFamily(int familyInd)
	{
		// The initial capacity of 1 only sizes the vector, which grows as rows are added. If a row
		// fails partway through the loop, the rows read before it are still returned, unsorted.
		Vector returnVec = new Vector(1);
		SQLMethod sqlMethod = new SQLMethod(1, "getMachinesSubCategoriesFromFamily ( " + familyInd + " )", 5);
		Statement stmt = null;
		ResultSet rs = null;
		TypeCategoryRec categoryRec = null;
		try
		{
			stmt = sqlMethod.createStatement();
			// familyInd is an int, so concatenating it can only add digits to the SQL text. The
			// query matches valid 'machine' and 'subcategory' categories whose TYPECATCHILD link
			// names the family as parent. The parent stored in each record, however, is
			// A.PARENTCATIND, the category's own parent column.
			rs = stmt.executeQuery("SELECT A.TYPECATIND, A.DESCRIPTION, A.PARENTCATIND, A.CATEGORYLEVEL, "
					+ " A.TAXONOMYCODE, A.TAXONOMYDESCRIPTION, "
					+ "       A.ORDERNUM,   A.CHILDSORT,   A.OWNER,        A.VALID "
					+ "FROM PRODUCT.TYPECATEGORY A, "
					+ "     PRODUCT.TYPECATCHILD B "
					+ "WHERE A.CATEGORYLEVEL in ( 'machine', 'subcategory') AND "
					+ "      A.VALID = 'Y' AND "
					+ "      A.TYPECATIND = B.TYPECATIND AND "
					+ "      B.PARENTCATIND = "+ familyInd+" FOR FETCH ONLY");

			while(rs.next())
			{
				// Columns 2, 4 and 9 are trimmed without a null check, so a NULL description,
				// level or owner throws and ends the loop. Columns 5 and 6 map NULL to the empty
				// string. Column 10 (VALID) is selected but never read.
				categoryRec = new TypeCategoryRec(rs.getInt(1));
				categoryRec.setDescript(rs.getString(2).trim());
				categoryRec.setParentCatInd(rs.getInt(3));
				categoryRec.setCategoryLevel(rs.getString(4).trim());
				categoryRec.setTaxonomyCode((rs.getString(5) == null) ? "" : rs.getString(5).trim() );
				categoryRec.setTaxonomyDescription((rs.getString(6) == null) ? "" : rs.getString(6).trim() );
				categoryRec.setOrderNum(rs.getInt(7));
				categoryRec.setChildSort(rs.getString(8));
				categoryRec.setOwner(rs.getString(9).trim());
				// Marked last, after every setter, so each freshly loaded record starts out
				// flagged as unchanged.
				categoryRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
				returnVec.addElement(categoryRec);
			}
			new QuickSort(returnVec);
		}
		catch(Exception e)
		{
			// Errors are logged and the work is rolled back rather than thrown, so the caller gets
			// whatever rows were collected.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
		}
		finally
		{
			// Closes the result set before its statement. A close failure is only printed, and
			// sqlMethod is closed afterwards in every case.
			try
			{
				if(rs != null)
					rs.close();
				if(stmt != null)
					stmt.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			if (sqlMethod != null)
				sqlMethod.close();
		}
		return returnVec;
	}

	/**
	 * Get Projects from Family Category.
	 * @param familyInd
	 */
	public static Vector getProjectsFromFamily(int familyInd)
	{
		Vector returnVec = new Vector(1);
		SQLMethod sqlMethod = new SQLMethod(1, "getProjectsFromFamily ( " + familyInd + " )", 5);
		Statement stmt = null;
		ResultSet rs = null;
		TypeCategoryRec categoryRec = null;
		try
		{
			stmt = sqlMethod.createStatement();
			// DISTINCT collapses a project that is linked to the same family more than once. The
			// parent is taken from the link (B.PARENTCATIND), so every record reports familyInd as
			// its parent.
			rs = stmt.executeQuery("SELECT DISTINCT A.TYPECATIND, A.DESCRIPTION, B.PARENTCATIND, A.CATEGORYLEVEL, "
					+ " A.TAXONOMYCODE, A.TAXONOMYDESCRIPTION, "
					+ "       A.ORDERNUM,   A.CHILDSORT,   A.OWNER,        A.VALID "
					+ "FROM PRODUCT.TYPECATEGORY A, "
					+ "     PRODUCT.TYPECATCHILD B "
					+ "WHERE A.CATEGORYLEVEL in ( 'project') AND "
					+ "      A.VALID = 'Y' AND "
					+ "      A.TYPECATIND = B.TYPECATIND AND "
					+ "      B.PARENTCATIND = "+ familyInd+" FOR FETCH ONLY");

			while(rs.next())
			{
				categoryRec = new TypeCategoryRec(rs.getInt(1));
				categoryRec.setDescript(rs.getString(2).trim());
				categoryRec.setParentCatInd(rs.getInt(3));
				categoryRec.setCategoryLevel(rs.getString(4).trim());
				categoryRec.setTaxonomyCode((rs.getString(5) == null) ? "" : rs.getString(5).trim() );
				categoryRec.setTaxonomyDescription((rs.getString(6) == null) ? "" : rs.getString(6).trim() );
				categoryRec.setOrderNum(rs.getInt(7));
				categoryRec.setChildSort(rs.getString(8));
				categoryRec.setOwner(rs.getString(9).trim());
				categoryRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
				returnVec.addElement(categoryRec);
			}
			new QuickSort(returnVec);
			// The finally block closes rs again. This is harmless, because JDBC defines close on
			// an already closed ResultSet as a no-op.
			rs.close();
		}
		catch(Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(stmt != null)
					stmt.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			if (sqlMethod != null)
				sqlMethod.close();
		}
		return returnVec;
	}

	/**
	 * Get the 'Options' Brand.
	 */
	public static TypeCategoryRec getOptionBrand()
	{
		// Uses the one-argument TypeCategory.getCategory, not the level-qualified form that
		// getBrand uses.
		return TypeCategory.getCategory(BRAND_OPTIONS);
	}

	/**
	 * Get the 'Monitors' Brand.
	 */
	public static TypeCategoryRec getMonitorBrand()
	{
		return TypeCategory.getCategory(BRAND_MONITORS);
	}

	/**
	 * Determine if the argument is for the 'Cross' Brand Category.
	 * @param ind
	 */
	public static boolean isCrossBrand(int ind)
	{
		if(ind == BRAND_CROSS)
			return(true);
		else
			return(false);
	}

	/**
	 * Get the 'Cross' Brand Category.
	 */
	public static TypeCategoryRec getCrossBrand()
	{
		return TypeCategory.getCategory(BRAND_CROSS);
	}

	/**
	 * Determines if the passed index is the Systems Management Brand
	 * @param ind
	 */
	public static boolean isSystemMgmtBrand(int ind)
	{
		if(ind == BRAND_SYSTEMS_MGMT)
			return(true);
		else
			return(false);
	}

	/**
	 * Gets the Systems Management Brand
	 */
	public static TypeCategoryRec getSystemMgmtBrand()
	{
		return TypeCategory.getCategory(BRAND_SYSTEMS_MGMT);
	}

	/**
	 * Determines if the passed index is the ThinkVantageTech Brand
	 * @param ind
	 */
	public static boolean isThinkVantageTechBrand(int ind)
	{
		if(ind == BRAND_THINKVANTAGE_TECH)
			return(true);
		else
			return(false);
	}

	/**
	 * Gets the ThinkVantageTech Brand
	 */
	public static TypeCategoryRec getThinkVantageTechBrand()
	{
		return TypeCategory.getCategory(BRAND_THINKVANTAGE_TECH);
	}


	/**
	 * The brand-group pairs (TIGRIS.BRANDS with the TIGRIS.TYPEBRAND and TIGRIS.TYPEGROUP
	 * descriptions), one TypeGroupRec each in brand-group order. They are read once;
	 * readAssociations drops them so that the next lookup reads them again.
	 */
	public static synchronized Vector getBrandGroups()
	{
		// The cached vector itself is returned, so every caller shares it. The method is
		// synchronized, so concurrent first calls run the query only once.
		if (brandGroupVec != null)
			return brandGroupVec;

		// Results are built in local vectors and published to the static fields only after the
		// loop completes. A failure therefore leaves the cache as it was, a later call retries,
		// and this call returns the groups read so far.
		Vector groups = new Vector(1);
		Vector brands = new Vector(1);
		SQLMethod sqlMethod = new SQLMethod(1, "Brands.getBrandGroups", 5);
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = sqlMethod.createStatement();
			// The left outer joins keep a pair even when its brand or group has no description
			// row; the NULL description becomes an empty string. Ordering by BRANDGROUPIND puts
			// repeated rows of a pair next to each other, which the duplicate check below relies
			// on.
			rs = stmt.executeQuery("SELECT A.BRANDGROUPIND, A.BRANDIND, A.GROUPIND, B.DESCRIPT, C.DESCRIPT "
					+ "FROM TIGRIS.BRANDS A "
					+ "LEFT OUTER JOIN TIGRIS.TYPEBRAND B ON B.BRANDIND = A.BRANDIND "
					+ "LEFT OUTER JOIN TIGRIS.TYPEGROUP C ON C.GROUPIND = A.GROUPIND "
					+ "ORDER BY A.BRANDGROUPIND FOR FETCH ONLY");
			while (rs.next())
			{
				int brandGroupInd = rs.getInt(1);
				int brandInd = rs.getInt(2);
				String brandDesc = (rs.getString(4) == null) ? "" : rs.getString(4).trim();
				String groupDesc = (rs.getString(5) == null) ? "" : rs.getString(5).trim();

				// a description in a second language repeats the pair: the first row is kept
				if ((groups.size() > 0) && (((TypeGroupRec)groups.lastElement()).getBrandGroupInd() == brandGroupInd))
					continue;
				groups.addElement(new TypeGroupRec(rs.getInt(3), groupDesc, brandGroupInd, brandInd));
				// Brands are deduplicated by index with a linear scan, so the first description
				// seen for a brand is the one kept.
				if (findBrand(brands, brandInd) == null)
					brands.addElement(new TypeBrandRec(brandInd, brandDesc, 0));
			}
			brandGroupBrandVec = brands;
			brandGroupVec = groups;
		}
		catch (Exception e)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			sqlMethod.close();
		}
		return groups;
	}

	/**
	 * The brands of the brand-group pairs (type list 2), or null if they could not be read.
	 */
	public static Vector getBrandGroupBrands()
	{
		// Called for its side effect of filling brandGroupBrandVec. That field is replaced only
		// together with brandGroupVec, so clearing the pairs also causes the brands to be reread.
		getBrandGroups();
		return brandGroupBrandVec;
	}

	/**
	 * Linear scan that returns the first brand with the given index, or null. brands must not be
	 * null.
	 */
	private static TypeBrandRec findBrand(Vector brands, int brandInd)
	{
		for (int i = 0; i < brands.size(); i++)
		{
			if (((TypeBrandRec)brands.elementAt(i)).getInd() == brandInd)
				return (TypeBrandRec)brands.elementAt(i);
		}
		return null;
	}

	/**
	 * The brand-group index of a brand and group pair, or 0 if TIGRIS.BRANDS has no such pair.
	 */
	public static int brandGroupIndFromBrandGroup(int brandInd, int groupInd)
	{
		// Returns the first match in BRANDGROUPIND order. For example, if brand 3 and group 9 are
		// stored as pair 12, the call (3, 9) returns 12; a pair that is not in the table returns
		// 0.
		Vector groups = getBrandGroups();
		for (int i = 0; i < groups.size(); i++)
		{
			TypeGroupRec groupRec = (TypeGroupRec)groups.elementAt(i);
			if ((groupRec.getBrandInd() == brandInd) && (groupRec.getInd() == groupInd))
				return groupRec.getBrandGroupInd();
		}
		return 0;
	}

	/**
	 * The group (family) of a brand-group index, or null.
	 */
	public static TypeGroupRec groupRecFromBrandGroupInd(int brandGroupInd)
	{
		Vector groups = getBrandGroups();
		for (int i = 0; i < groups.size(); i++)
		{
			if (((TypeGroupRec)groups.elementAt(i)).getBrandGroupInd() == brandGroupInd)
				return (TypeGroupRec)groups.elementAt(i);
		}
		return null;
	}

	/**
	 * The brand of a brand-group index, or null.
	 */
	public static TypeBrandRec brandRecFromBrandGroupInd(int brandGroupInd)
	{
		// Resolves the pair to its group first, then looks up that group's brand index in the
		// brand list built by the same read.
		TypeGroupRec groupRec = groupRecFromBrandGroupInd(brandGroupInd);
		if (groupRec == null)
			return null;
		return findBrand(brandGroupBrandVec, groupRec.getBrandInd());
	}

	/**
	 * The groups (families) paired with a brand in TIGRIS.BRANDS, sorted.
	 */
	public static Vector groupsFromBrand(int brandInd)
	{
		// Matches are collected in BRANDGROUPIND order and then sorted by QuickSort, so the result
		// is in QuickSort's order, not the query's. A brand with no pairs gives an empty vector.
		Vector groups = getBrandGroups();
		Vector returnVec = new Vector(1);
		for (int i = 0; i < groups.size(); i++)
		{
			if (((TypeGroupRec)groups.elementAt(i)).getBrandInd() == brandInd)
				returnVec.addElement(groups.elementAt(i));
		}
		new QuickSort(returnVec);
		return returnVec;
	}

}
