package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.sort.IQuickSort;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * This class represents a record in the Category table.
 * @see			TypeRec
 */
public class TypeCategoryRec extends TypeRec implements IQuickSort
{

	static final long serialVersionUID = 1000000l ;

	private String categoryLevel;
	private int parentCatInd;

	private String taxonomyCode;
	private String taxonomyDescription;
	/** this order num may not be unique as the sort uses this and it this
	 * field is not unique ( or set ) then a second sort is made on
	 * the description.
	 */
	private int orderNum;
	/** childSort defines if this categories children should be sorted.
	 * values Y, N.
	 */
	private String childSort;
	/** and tells the owner of the category.
	 */
	private String owner;

	private boolean valid;

	private boolean isDraft = false;


	/** creates a category for a known index value.
	 */
	public TypeCategoryRec ( int ind )
	{
		// Unlike the no-argument constructor, this one does not mark the record for insert, so it
		// is meant for a category that already has an index.
		super ( ind );
		categoryLevel = null;
		taxonomyCode = null;
		taxonomyDescription = null;
		parentCatInd = 0;
		orderNum = 0;
		childSort = "N";
		owner = null;
		valid = true;
		isDraft = false;
		parentUpdated = false;
	}

	/** creates a new category that is to be inserted.
	 * @param	descript	The description, this is not trimmed
	 * @param	categoryLevel	The level, this is trimmed
	 * @throws	IllegalArgumentException if the category level is NULL or too long after being trimmed
	 */
	public TypeCategoryRec ( String descript, String categoryLevel )
	{
		// The no-argument constructor runs first, so the record starts marked for insert (status
		// 2) before the setters below run.
		this();
		setDescript ( descript );
		setCategoryLevel ( categoryLevel );
	}


	/** creates a new category that is to be inserted.
	 */
	public TypeCategoryRec()
	{
		categoryLevel = null;
		taxonomyCode = null;
		taxonomyDescription = null;
		parentCatInd = 0;
		orderNum = 0;
		childSort = "N";
		owner = null;
		valid = true;
		isDraft = false;
		parentUpdated = false;
		// Status 2 makes toSQL and toDraftSQL build an insert.
		updateRecStatus ( REC_INSERT );
	}

	public String getCategoryLevel()
	{
		return categoryLevel;
	}

	public String getTaxonomyCode()
	{
		return taxonomyCode;
	}

	public String getTaxonomyDescription()
	{
		return taxonomyDescription;
	}

	public int getParentCatInd()
	{
		return parentCatInd;
	}

	public String getOwner()
	{
		return owner;
	}

	/** sets the owner of the category, the owner tells the id of the profile
	 * that added/created the category.
	 * If the owner is null then the "QUEST" is used.
	 * @throws IllegalArgumentException if the owner is longer than 12 characters.
	 */
	public void setOwner ( String id ) throws IllegalArgumentException
	{
		// A null owner is stored as null; toSQL later replaces it with "QUEST".
		if ( id != null )
		{
			id = id.trim();
			// The limit is checked after trimming, so "  ABC  " is stored as "ABC".
			if ( id.length() <= 12 )
			{
				updateRecStatus ( REC_UPDATE );
				owner = id.trim();
			}
			else
				throw new IllegalArgumentException ( "Owner cannot be " +
						id.length() +
						" characters " +
						"long. Max is 12" );
		}
		else
		{
			updateRecStatus ( REC_UPDATE );
			owner = null;
		}
	}

	public void setParentCatInd ( int ind )
	{
		// Only a real change sets parentUpdated, and only then does a non-project update rebuild
		// its typeCatChild rows.
		if ( parentCatInd != ind )
		{
			parentCatInd = ind;
			updateRecStatus ( REC_UPDATE );

			parentUpdated = true;
		}
	}

	public void setTaxonomyCode ( String str )
	{
		if ( taxonomyCode != str )
		{
			taxonomyCode = str;
			updateRecStatus ( REC_UPDATE );
		}
	}

	public void setTaxonomyDescription ( String str )
	{
		if ( taxonomyDescription != str )
		{
			taxonomyDescription = str;
			updateRecStatus ( REC_UPDATE );
		}
	}

	/** sets the Category level, the text is automatically trimmed
	* before setting and must be shorter than 15 characters.
	* @throws	IllegalArgumentException if the categoryLevel is NULL OR longer than 14 once trimmed
	*/
	public void setCategoryLevel ( String str ) throws IllegalArgumentException
	{
		if ( str != null )
			str = str.trim();
		// An empty string after trimming is accepted; 14 characters is the longest level that
		// passes.
		if ( str != null && str.length() < 15 )
		{
			categoryLevel = str;
			updateRecStatus ( REC_UPDATE );
		}
		else
			throw new IllegalArgumentException ( "Category Level cannot be NULL and" +
			                                     " Max length is 12. The Category" +
			                                     "Level passed was :" + str + ":" );
	}

	public int getOrderNum()
	{
		return orderNum;
	}

	public void setOrderNum ( int num )
	{
		if ( orderNum != num )
		{
			orderNum = num;
			updateRecStatus ( REC_UPDATE );
		}
	}

	/** helper method that returns if the children of this category
	 * should be sorted. Possible values are
	 * Y meaning sort the children
	 * N meaning no don't sort, leave them in the order returned from the DB
	 */
	public String getChildSort()
	{
		return childSort;
	}

	/** This sets if the children should be sorted. These are the valid values :
	 * Y meaning sort the children
	 * N meaning no don't sort, leave them in the order returned from the DB
	 * @throws IllegalArgumentException is the string is not one of these values.
	 */
	public void setChildSort ( String str ) throws IllegalArgumentException
	{
		if ( str != null )
			str = str.trim();
		// Only an exact "Y" or "N" after trimming is accepted; "y" throws.
		if ( str != null &&
		        ( str.equals ( "Y" ) || str.equals ( "N" ) ) )
		{
			childSort = str;
			updateRecStatus ( REC_UPDATE );
		}
		else
			throw new IllegalArgumentException ( "The childSort property MUST be" +
			                                     "either 'Y' or 'N'" );
	}

	/** escapes a value for a SQL literal, null is kept as null.
	 */
	private static String cleanOptional ( String str )
	{
		return str == null ? null : Text.cleanDBString ( str );
	}


	/** returns a SQL string that is used to insert
	 * this category into the database.
	 */
	public String toSQL()
	{
		String str = "";
		// The "QUEST" default is written back to the field, so it stays after this call, including
		// on the draft path.
		if ( owner == null )
			owner = "QUEST";
		if ( getIsDraft() )
		{
			return toDraftSQL();
		}
		// Parents are read before the switch; the non-project update and insert both use this
		// list.
		Vector stuff = TypeCategory.getCategoryParents ( this );
		// Status 1 builds an update, 2 an insert and 3 a delete; any other status returns an empty
		// string.
		switch ( getRecStatus() )
		{
		case REC_UPDATE:
			str = "update product.TypeCategory set " +
			      "categoryLevel = '" + cleanOptional ( categoryLevel ) + "', " +
			      "    description   = '" + Text.cleanDBString ( getDescript() ) + "', " +
			      "    parentCatInd  = " + parentCatInd + ", " +
			      "    orderNum      = " + orderNum + ", " +
			      "    childSort     = '" + childSort + "', " +
			      "    owner         = " + Text.cleanNullableDBString ( owner ) + ", " +
			      "    valid         = '" + Text.getYN ( valid ) + "', " +
			      "   taxonomycode   = '" + cleanOptional ( taxonomyCode ) + "', " +
			      " taxonomyDescription = '" + cleanOptional ( taxonomyDescription ) + "' " +
			      "where typeCatInd = " + getInd();

			// categoryLevel must be set here; a null level throws NullPointerException in the
			// update and insert cases.
			if ( categoryLevel.equals ( "project" ) )
			{
				// project categories are only updated under their current parent
				str = str + " and parentCatInd = " + parentCatInd + SqlRunner.END_DELIM;
			}
			else
			{
				str = str + SqlRunner.END_DELIM;
			}

			// This runs on every update of a project, not only when the parent changed. The not
			// exists clause keeps a rerun from adding duplicate links.
			if ( categoryLevel.equals ( "project" ) )
			{
				// associate with the parents of the parent category
				str = str + "insert into product.typeCatChild " +
				      "select b.parentcatind, a.typecatind " +
				      " from product.typecategory a, product.typecatchild b " +
				      "where a.typecatind   = " + getInd() +
				      "   and a.parentcatind = b.typecatind" +
				      "   and b.typecatind   = " + parentCatInd +
				      "   and not exists (select * from product.typecatchild" +
				      "                    where parentcatind = b.parentcatind" +
				      "                      and typecatind = " + getInd() + " )" +
				      SqlRunner.END_DELIM;

			}
			else
			{
				// Old links are deleted first, then one row is inserted for each parent in stuff.
				// An empty list leaves the category with no links.
				if ( parentUpdated )
				{
					str = str + "delete from product.typeCatChild " +
					      "where typeCatInd = " + getInd() + SqlRunner.END_DELIM;

					if ( stuff != null && stuff.size() > 0 )
					{
						TypeCategoryRec parentRec;
						int cnt = stuff.size();
						for ( int x = 0; x < cnt; ++x )
						{
							parentRec = ( TypeCategoryRec ) stuff.elementAt ( x );
							if ( parentRec != null )
								str = str + "insert into product.typeCatChild " +
								      "values ( " +
								      parentRec.getInd() + ", " +
								      getInd() + " )" +
								      SqlRunner.END_DELIM;
						}// end for each category is stuff vector
					}// end if something in stuff
				}// end if parent associations updated
			}
			break;

		case REC_INSERT:
			// The key is generated first so the insert and the link rows all use the same index.
			generateKeys();
			str = "insert into product.TypeCategory " +
			      "( typeCatInd,    description, parentCatInd,   categoryLevel, " +
			      "orderNum,    childSort,   owner, valid, taxonomycode, taxonomydescription ) " +
			      "values (  " +
			      getInd() + ", " +
			      " '" + Text.cleanDBString ( toString() ) + "', " +
			      " " + parentCatInd + ", " +
			      " '" + cleanOptional ( categoryLevel ) + "', " +
			      "  " + orderNum + ", " +
			      " '" + childSort + "', " +
			      "  " + Text.cleanNullableDBString ( owner ) + ", " +
			      " '" + Text.getYN ( valid ) + "', " +
			      " '" + cleanOptional ( taxonomyCode ) + "'," +
			      " '" + cleanOptional ( taxonomyDescription ) + "' " +
			      ")" + SqlRunner.END_DELIM;

			// a project category is associated with its parent and with
			// the parents of its parent.
			// any other category is associated with each of its parents.
			if ( categoryLevel.equals ( "project" ) )
			{
				// A project gets a direct link to its parent, then links to each parent of that
				// parent.
				str = str + "insert into product.typeCatChild " +
				      "values ( " + parentCatInd + ", " + getInd() + " )" +
				      SqlRunner.END_DELIM;

				str = str + "insert into product.typeCatChild " +
				      "select b.parentcatind, a.typecatind " +
				      " from product.typecategory a, product.typecatchild b " +
				      "where a.typecatind   = " + getInd() +
				      "   and a.parentcatind = b.typecatind" +
				      "   and b.typecatind   = " + parentCatInd +
				      "   and not exists (select * from product.typecatchild" +
				      "                    where parentcatind = b.parentcatind" +
				      "                      and typecatind = " + getInd() + " )" +
				      SqlRunner.END_DELIM;
			}
			else
			{
				if ( stuff != null && stuff.size() > 0 )
				{
					TypeCategoryRec parentRec;
					int cnt = stuff.size();
					for ( int x = 0; x < cnt; ++x )
					{
						parentRec = ( TypeCategoryRec ) stuff.elementAt ( x );
						if ( parentRec != null )
							str = str + "insert into product.typeCatChild " +
							      "values ( " +
							      parentRec.getInd() + ", " +
							      getInd() + " )" +
							      SqlRunner.END_DELIM;
					}// end for each category is stuff vector
				}// end if something in stuff
			}
			break;

		case REC_DELETE:
			// Rows that reference the category are removed before the TypeCategory row itself.
			str = "delete from product.category where typeCatInd = " + getInd() + SqlRunner.END_DELIM +
			      "delete from prodraft.category where typeCatInd = " + getInd() + SqlRunner.END_DELIM +
			      "delete from tigris.category where typeCatInd = " + getInd() + SqlRunner.END_DELIM +
			      "delete from quest.category where typeCatInd = " + getInd() + SqlRunner.END_DELIM +
			      "delete from product.TypeCatChild where parentCatInd = " + getInd() + SqlRunner.END_DELIM +
			      "delete from product.TypeCatChild where typeCatInd = " + getInd() + SqlRunner.END_DELIM +
			      "delete from product.TypeCategory where TypeCatInd = " + getInd() + SqlRunner.END_DELIM;

			// The record is dropped from the cache by writeToDatabase once the SQL has run.
			break;
		}// end switch on recStatus

		// Clearing the flag here means a second call will not rebuild the links again. The status
		// is left as it is, and writeToDatabase clears it after a successful run.
		parentUpdated = false;
		return str;
	}

	/** returns a SQL string that is used to insert
	 * this category into the proDraft database
	 */
	public String toDraftSQL()
	{
		String str = "";
		// Draft parents come from the draft tables, not the product ones.
		Vector stuff = TypeCategory.getDraftCategoryParents ( this );
		switch ( getRecStatus() )
		{
		case REC_UPDATE:
			str = "update proDraft.TypeCategory set " +
			      "categoryLevel = '" + cleanOptional ( categoryLevel ) + "', " +
			      "    description   = '" + Text.cleanDBString ( toString() ) + "', " +
			      "    parentCatInd  = " + parentCatInd + ", " +
			      "    orderNum      = " + orderNum + ", " +
			      "    childSort     = '" + childSort + "', " +
			      "    owner         = " + Text.cleanNullableDBString ( owner ) + ", " +
			      "    valid         = '" + Text.getYN ( valid ) + "', " +
			      "   taxonomycode   = '" + cleanOptional ( taxonomyCode ) + "', " +
			      " taxonomyDescription = '" + cleanOptional ( taxonomyDescription ) + "' " +
			      "where typeCatInd  = " + getInd();

			if ( categoryLevel.equals ( "project" ) )
			{
				// project categories are only updated under their current parent
				str = str + " and parentCatInd = " + parentCatInd + SqlRunner.END_DELIM;
			}
			else
			{
				str = str + SqlRunner.END_DELIM;
			}

			// Here a project's parent links are only added when the parent changed.
			if ( parentUpdated )
			{
				if ( categoryLevel.equals ( "project" ) )
				{
					// associate with the parents of the parent category
					str = str + "insert into prodraft.typeCatChild " +
					      "select b.parentcatind, a.typecatind " +
					      " from prodraft.typecategory a, prodraft.typecatchild b " +
					      "where a.typecatind   = " + getInd() +
					      "   and a.parentcatind = b.typecatind" +
					      "   and b.typecatind   = " + parentCatInd +
					      "   and not exists (select * from prodraft.typecatchild" +
					      "                    where parentcatind = b.parentcatind" +
					      "                      and typecatind = " + getInd() + " )" +
					      SqlRunner.END_DELIM;

				}
				else
				{
					str = str + "delete from proDraft.typeCatChild " +
					      "where typeCatInd = " + getInd() + SqlRunner.END_DELIM;

					if ( stuff != null && stuff.size() > 0 )
					{
						TypeCategoryRec parentRec;
						int cnt = stuff.size();
						for ( int x = 0; x < cnt; ++x )
						{
							parentRec = ( TypeCategoryRec ) stuff.elementAt ( x );
							if ( parentRec != null )
								str = str + "insert into prodraft.typeCatChild " +
								      "values ( " +
								      parentRec.getInd() + ", " +
								      getInd() + " )" +
								      SqlRunner.END_DELIM;
						}// end for each category is stuff vector
					}// end if something in stuff
				}
			}// end if parent associations updated
			break;

		case REC_INSERT:
			generateKeys();

			str = "insert into proDraft.TypeCategory " +
			      "( typeCatInd,    description, parentCatInd,   categoryLevel, " +
			      "orderNum,    childSort,   owner, valid, taxonomycode, taxonomydescription ) " +
			      "values (  " +
			      getInd() + ", " +
			      " '" + Text.cleanDBString ( toString() ) + "', " +
			      " " + parentCatInd + ", " +
			      " '" + cleanOptional ( categoryLevel ) + "', " +
			      "  " + orderNum + ", " +
			      " '" + childSort + "', " +
			      "  " + Text.cleanNullableDBString ( owner ) + ", " +
			      " '" + Text.getYN ( valid ) + "', " +
			      " '" + cleanOptional ( taxonomyCode ) + "', " +
			      " '" + cleanOptional ( taxonomyDescription ) + "' " +
			      ")" + SqlRunner.END_DELIM;

			// a project category is associated with its parent and with
			// the parents of its parent.
			// any other category is associated with each of its parents.
			if ( categoryLevel.equals ( "project" ) )
			{
				// The union inserts the direct parent link and the links to the parent's parents
				// in one statement.
				str = str + "insert into prodraft.typeCatChild " +
				      "select parentcatind, typecatind " +
				      " from prodraft.typecategory " +
				      "where parentcatind = " + parentCatInd +
				      "   and typecatind   = " + getInd() + " " +
				      "union " +
				      "select b.parentcatind, a.typecatind " +
				      " from prodraft.typecategory a, prodraft.typecatchild b " +
				      "where a.typecatind   = " + getInd() +
				      "   and a.parentcatind = b.typecatind" +
				      "   and b.typecatind   = " + parentCatInd +
				      "   and not exists (select * from prodraft.typecatchild" +
				      "                    where parentcatind = b.parentcatind" +
				      "                      and typecatind = " + getInd() + " )" +
				      SqlRunner.END_DELIM;

			}
			else
			{
				if ( stuff != null && stuff.size() > 0 )
				{
					TypeCategoryRec parentRec;
					int cnt = stuff.size();
					for ( int x = 0; x < cnt; ++x )
					{
						parentRec = ( TypeCategoryRec ) stuff.elementAt ( x );
						if ( parentRec != null )
							str = str + "insert into proDraft.typeCatChild " +
							      "values ( " +
							      parentRec.getInd() + ", " +
							      getInd() + " )" +
							      SqlRunner.END_DELIM;
					}// end for each category is stuff vector
				}// end if something in stuff
			}
			break;

		case REC_DELETE:
			// A project is only deleted under its current parent. Unlike toSQL, nothing is removed
			// from other schemas, and the cache is left as it is.
			if ( categoryLevel.equals ( "project" ) )
			{
				str = "delete from proDraft.TypeCatChild where TypeCatInd = " + getInd() + " " +
				      "and parentCatInd = " + parentCatInd + SqlRunner.END_DELIM;

				str = str + "delete from proDraft.TypeCategory where TypeCatInd = " + getInd() + " " +
				      "and parentCatInd = " + parentCatInd + SqlRunner.END_DELIM;
			}
			else
			{
				str = "delete from proDraft.TypeCatChild where TypeCatInd = " + getInd() +
				      SqlRunner.END_DELIM;
				str = str + "delete from proDraft.TypeCategory where TypeCatInd = " + getInd() +
				      SqlRunner.END_DELIM;

			}
			break;
		}

		// The status is reset when the SQL is built, whether or not it later runs.
		updateRecStatus ( REC_NOCHANGE );

		return str;
	}

	/** generates the category index from the counter if it
	 * has not been set yet.
	 */
	protected boolean generateKeys()
	{
		boolean rc = false;
		// A counter value is only taken while the index is still 0. If the counter returns 0, this
		// method returns false.
		if ( super.getInd() == 0 )
			setInd ( Counter.getCounter ( LogSystem.getInstance(), "TYPECATIND" ) );

		if ( super.getInd() != 0 )
			rc = true;

		return rc;
	}


	/** Sets whether or not this type of
	 * category is valid for menus, notebooks and reporter forms.
	 */
	public void setValid ( boolean v )
	{
		if ( valid != v )
		{
			valid = v;
			updateRecStatus ( REC_UPDATE );
		}
	}

	/** Returns a boolean based on whether or not this type of
	 * category is valid for menus, notebooks and reporter forms.
	 */
	public boolean getValid()
	{
		return valid;
	}

	/** Returns the index of this category, this is
	 * not zero (where possible).
	 */
	public int getInd()
	{
		// Reading the index of a new record takes a counter value. This also happens through
		// equals, clone, toDebug and getChildrenCount.
		if ( super.getInd() == 0 )
			generateKeys();

		return super.getInd();
	}


	/** returns a boolean true or false as to whether this category is
	 * draft record or not.
	 */
	public boolean getIsDraft()
	{
		return isDraft;
	}


	/** sets whether this category is a draft record or not.
	 */
	public void setIsDraft ( boolean draft )
	{
		isDraft = draft;
	}


	/** implements the compareTo method of the QuickSort Interface
	 * which tells which of two objects is bigger.
	 *
	 * @pre	 		object passed into the compare method must be of the
	 *				TypeCategoryRec type, if it is not then 0 is returned.
	 * @return 		if -1,0 or 1 depending on whether this object or
	 *				the compared object is bigger or equal the compared object.
	 */
	public int compareTo ( IQuickSort object )
	{
		int rc = 0;
		if ( object instanceof TypeCategoryRec )
		{
			TypeCategoryRec compCat = ( TypeCategoryRec ) object;

			// The description is used only when both order numbers are 0. Otherwise order numbers
			// decide, so 0 sorts before 5 and two equal non-zero numbers compare as 0.
			if ( orderNum == 0 && compCat.orderNum == 0 )
			{
				// String.compareTo may return any magnitude, so it is reduced to -1, 0 or 1.
				rc = toString().compareTo ( compCat.toString() );
				if ( rc < 0 )
					rc = -1;
				else if ( rc > 0 )
					rc = 1;
				else
					rc = 0;
			}
			else
			{
				if ( orderNum > compCat.orderNum )
					rc = 1;
				else if ( orderNum < compCat.orderNum )
					rc = -1;
				else
					rc = 0;
			}
		}

		return rc;
	}


	/** overrides base method that returns whether two objects are equal. This method
	 * simply looks only at the index that this category record has.
	 */
	public boolean equals ( Object obj )
	{
		// For a TypeCategoryRec only the index decides. Any other object gives false.
		boolean rc = obj == this;

		if ( obj instanceof TypeCategoryRec )
			rc = ( ( TypeCategoryRec ) obj ).getInd() == getInd();

		return rc;
	}

	public Object clone()
	{
		// The copy is built through the setters, so it is marked changed, and a source with a null
		// level throws IllegalArgumentException.
		TypeCategoryRec rec = new TypeCategoryRec ( getInd() );
		rec.setDescript ( getDescript() );
		rec.setCategoryLevel ( getCategoryLevel() );
		rec.setParentCatInd ( getParentCatInd() );
		rec.setOrderNum ( getOrderNum() );
		rec.setChildSort ( getChildSort() );
		rec.setOwner ( getOwner() );
		rec.setValid ( getValid() );
		rec.setTaxonomyCode ( getTaxonomyCode() );
		rec.setTaxonomyDescription ( getTaxonomyDescription() );

		return rec;
	}


	/**
	 * writeToDatabase( ) - Writes out this object to the database.
	 *
	 * @return rc - Returns 0 if successful.
	 */
	public int writeToDatabase()
	{
		int rc = 0;

		// The section opened here is closed at the end on every path.
		LogSystem.beginLogSection ( LogSystem.LOG_INFORMATION, "Saving " + categoryLevel );
		int status = getRecStatus();

		if ( getIsDraft() )
		{
			// toDraftSQL resets the status itself when it builds the SQL.
			rc = SqlRunner.runSQLOnClient ( 1, toDraftSQL() );
		}
		else
		{
			rc = SqlRunner.runSQLOnClient ( 1, toSQL() );
		}

		// The status is only cleared when the run returns 0, so a failed write keeps its pending
		// change.
		if ( rc == 0 )
		{
			if ( status == 3 && !getIsDraft() )
				TypeCategory.removeFromCache ( this );
			updateRecStatus ( REC_NOCHANGE );
		}
		else if ( getIsDraft() )
		{
			updateRecStatus ( status );
		}

		LogSystem.endLogSection ( LogSystem.LOG_INFORMATION );
		return rc;
	}

	/**
	 * Gets the number of children this category has.
	 * Returns -1 if any error occurs.
	 */
	public int getChildrenCount()
	{
		SQLMethod meth = new SQLMethod ( 1, "getChildrenCount()", 5 );

		int cnt = 0;

		try
		{
			Statement st = meth.createStatement();
			// Every typeCatChild row naming this category as parent is counted, with no
			// de-duplication.
			ResultSet rs = st.executeQuery ( "SELECT TYPECATIND FROM " + ( isDraft ? "PRODRAFT" : "PRODUCT" ) + ".TYPECATCHILD " +
			                                 "WHERE PARENTCATIND = " + getInd() + " " +
			                                 "FOR FETCH ONLY" );

			while ( rs.next() )
				cnt++;
		}
		catch ( Exception e )
		{
			// On any failure the work is rolled back and -1 is returned; the method is closed in
			// both cases.
			meth.rollBack();
			if ( LogSystem.getInstance() != null )
				LogSystem.log ( LogSystem.LOG_SEVERE, e, false );
			cnt = -1;
		}
		meth.close();

		return cnt;
	}

	/**
	 * resetStatus( ) - Resets the status to be as though the object
	 *		was just loaded in from the DB.
	 */
	public void resetStatus()
	{
		updateRecStatus ( REC_NOCHANGE );
	}


	/**
	 * setStatusInsert( ) - Sets the status to be as though the object
	 *		was just loaded in from the DB and something changed, so
	 *		the object need to be inserted as new.
	 */
	public void setStatusInsert()
	{
		// The status is cleared first so that insert replaces whatever state was pending.
		updateRecStatus ( REC_NOCHANGE );
		updateRecStatus ( REC_INSERT );
	}

	/**
	 * setStatusDelete( ) - Sets the status to be as though the object
	 *		was just loaded in from the DB and is to be deleted.
	 */
	public void setStatusDelete()
	{
		updateRecStatus ( REC_NOCHANGE );
		updateRecStatus ( REC_DELETE );
	}

	public String toDebug()
	{
		return
		    (
		        toString() +
		        "(Indicator:" + getInd() +
		        ", Draft:" + isDraft +
		        ", Level:" + categoryLevel +
		        ", Parent:" + parentCatInd +
		        ")"
		    );
	}

	/**
	 * Set by setParentCatInd and cleared at the end of toSQL.
	 */
	private boolean parentUpdated;
}
