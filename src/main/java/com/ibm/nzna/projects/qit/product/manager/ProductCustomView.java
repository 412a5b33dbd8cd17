/*
 * Builds and runs a user-defined product search. setViewType lists the searchable product columns.
 * addFieldRestriction asks the user for an operator and a value for one of them. getWhere turns
 * every restricted field into SQL conditions, and getResults runs the full query and returns
 * sorted ProductRow objects. getWhere also fills the FROM clause as a side effect, adding an
 * aliased table for each brand, family, geography, country or date restriction it writes, so
 * getTables must run it first. The request flag, set only by the request prompt, switches the
 * query between the PRODRAFT and PRODUCT schemas and also changes the select list and the
 * follow-up reads in getResults.
 */
package com.ibm.nzna.projects.qit.product.manager;

import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeCustomerRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeOfferingRec;
import com.ibm.nzna.projects.common.quest.type.TypeProductRec;
import com.ibm.nzna.projects.common.quest.type.TypeWarrantyRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.customview.CustomView;
import com.ibm.nzna.projects.qit.customview.CustomViewField;
import com.ibm.nzna.projects.qit.gui.SelectUserDlg;
import com.ibm.nzna.projects.qit.gui.SingleDateEntryDlg;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.gui.FindUtil;
import com.ibm.nzna.projects.qit.product.manager.views.ViewUtil;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.JListDlg;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.awt.Frame;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Column descriptions come from Str lookups, so getWhere and addFieldRestriction compare against
 * the same Str strings that setViewType used when it created the fields.
 */
public class ProductCustomView extends CustomView
		implements AppConst, ProductConst {

	static final long serialVersionUID = 1000000L;

	/**
	 * Five widths, one per result column, matching columnCount; getColumnWidths returns this array
	 * itself, so a caller that changes it changes the view's widths.
	 */
	private int[] columnWidths = new int[] { 20, 75, 300, 100, 200 };
	private int columnCount = 5;

	/**
	 * Written only by getWhere, from the query flags and the request flag; it stays null until
	 * getWhere or getTables has run.
	 */
	private String fromClause = null;
	/**
	 * Written only by getResults, so until getResults has run once getSelect returns null and
	 * getQuery starts with the text null.
	 */
	private String selectClause = null;

	/**
	 * True when the user answered yes to the request prompt in addFieldRestriction; it picks the
	 * PRODRAFT schema in getWhere and getResults and keeps its last answer until that prompt is
	 * shown again.
	 */
	private boolean request = false;

	/**
	 * Each flag is reset at the start of getWhere and set when it writes a restriction that refers
	 * to an aliased join table, so the FROM clause adds each table the WHERE text uses.
	 */
	private boolean queryBrand = false;
	private boolean queryFamily = false;
	private boolean queryOpicmBrand = false;
	private boolean queryOpicmFamily = false;
	private boolean queryGeo = false;
	private boolean queryCountry = false;
	private boolean queryDates = false;

	public ProductCustomView ()
	{
		super();

		// Building the field list here means a new view starts out offering every searchable
		// column.
		setViewType(CUSTOMVIEW_PRODUCT);
	}

	public String getSelect ()
	{
		return selectClause;
	}

	/**
	 * Walks every field and writes a condition for each one whose database operator is non-null,
	 * skipping fields that were never restricted. Each condition is column, operator, value and a
	 * trailing AND, with exceptions per column below. For example, a description LIKE restriction
	 * with value O'Brien becomes PRODUCT.DESCRIPTION LIKE '%O''Brien%' AND; the quote is doubled
	 * so it stays inside the SQL literal. Every clause ends with PUBLISH = 'Y' and FOR FETCH ONLY,
	 * the DB2 read-only cursor clause.
	 */
	public String getWhere ()
	{
		Vector fields = getFields();
		int pos = 0;
		int size = fields.size();
		String where = null;
		CustomViewField field = null;

		try
		{
			where = "WHERE ";

			// Reset so that flags from an earlier call don't add join tables for restrictions that
			// are gone; getQuery calls this method twice and relies on each call giving the same
			// text.
			queryBrand = false;
			queryFamily = false;
			queryOpicmBrand = false;
			queryOpicmFamily = false;
			queryGeo = false;
			queryCountry = false;
			queryDates = false;

			while (pos < size)
			{
				field = (CustomViewField) fields.elementAt(pos);

				if (field.getDatabaseOperator() != null)
				{
					// The request field only selects the schema, so it writes no column, operator,
					// value or trailing AND.
					if(!field.getColumnDescript().equals(Str.getStr(STR_REQUEST)))
						where += field.getColumnName() + " ";
					// Brand, family and their OPICM forms write their operator in their own branch
					// and turn LIKE into IN. Geography and country always use IN. So the generic
					// operator is not written for any of them.
					if(!field.getColumnDescript().equals(Str.getStr(STR_BRAND))&&!field.getColumnDescript().equals(Str.getStr(STR_FAMILY))
							&&!field.getColumnDescript().equals(Str.getStr(STR_OPICM_BRAND))
							&&!field.getColumnDescript().equals(Str.getStr(STR_OPICM_FAMILY))&&!field.getColumnDescript().equals(Str.getStr(STR_GEOGRAPHY))
							&&!field.getColumnDescript().equals(Str.getStr(STR_COUNTRY))&&!field.getColumnDescript().equals(Str.getStr(STR_REQUEST)))
						where += field.getDatabaseOperator() + " ";
					// Text and timestamp columns get a literal. LIKE wraps the value in %
					// wildcards, IN puts the value unquoted inside parentheses, and any other
					// operator compares against the plain quoted value.
					if(field.getColumnName().indexOf("LASTTOUCHEDON")>=0||field.getColumnName().indexOf("DESCRIPTION")>=0
							||field.getColumnName().indexOf("SOURCE")>=0)
					{
						if (field.getDatabaseOperator().equals("LIKE"))
						{
							where += "'%" + String.valueOf(field.getValue()).replace("'", "''") + "%' ";
						}
						else if (field.getDatabaseOperator().equals("IN"))
						{
							where += "( " + field.getValue() + " ) ";
						}
						else
						{
							where += "'" + String.valueOf(field.getValue()).replace("'", "''") + "' ";
						}
					}
					else if(field.getColumnDescript().equals(Str.getStr(STR_BRAND)))
					{
						// With ind 12 and LIKE this writes BCATEGORY.TYPECATIND IN ( 12 ) AND
						// BCATEGORY.PRODUCTIND = PRODUCT.PRODUCTIND, tying the aliased category
						// row to the product. The value must be the TypeCategoryRec that
						// addFieldRestriction stored.
						if (field.getDatabaseOperator().equals("LIKE"))
							where += " IN  ( " + ((TypeCategoryRec) field.getValue()).getInd() +
									" ) AND " + " BCATEGORY.PRODUCTIND = PRODUCT.PRODUCTIND ";
						else
							where += " " + field.getDatabaseOperator() + "  ( " + ((TypeCategoryRec) field.getValue()).getInd() +
									" ) AND " + " BCATEGORY.PRODUCTIND = PRODUCT.PRODUCTIND ";
						queryBrand = true;
					}
					else if(field.getColumnDescript().equals(Str.getStr(STR_FAMILY)))
					{
						// Same shape as the brand branch, joined through the FCATEGORY alias.
						if (field.getDatabaseOperator().equals("LIKE"))
							where += " IN ( " + ((TypeCategoryRec) field.getValue()).getInd() +
									" ) AND " + " FCATEGORY.PRODUCTIND = PRODUCT.PRODUCTIND ";
						else
							where += " " + field.getDatabaseOperator() +" ( " + ((TypeCategoryRec) field.getValue()).getInd() +
									" ) AND " + " FCATEGORY.PRODUCTIND = PRODUCT.PRODUCTIND ";
						queryFamily = true;
					}
					else if(field.getColumnDescript().equals(Str.getStr(STR_OPICM_BRAND)))
					{
						// Same shape as the brand branch, joined through the OBCATEGORY alias.
						if (field.getDatabaseOperator().equals("LIKE"))
							where += " IN ( " + ((TypeCategoryRec) field.getValue()).getInd() +
									" ) AND " + " OBCATEGORY.PRODUCTIND = PRODUCT.PRODUCTIND ";
						else
							where += " " + field.getDatabaseOperator() + " ( " + ((TypeCategoryRec) field.getValue()).getInd() +
									" ) AND " + " OBCATEGORY.PRODUCTIND = PRODUCT.PRODUCTIND ";
						queryOpicmBrand = true;
					}
					else if(field.getColumnDescript().equals(Str.getStr(STR_OPICM_FAMILY)))
					{
						// Same shape as the brand branch, joined through the OFCATEGORY alias.
						if (field.getDatabaseOperator().equals("LIKE"))
							where += " IN ( " + ((TypeCategoryRec) field.getValue()).getInd() +
									" ) AND " + " OFCATEGORY.PRODUCTIND = PRODUCT.PRODUCTIND ";
						else
							where += " " + field.getDatabaseOperator() + " ( " + ((TypeCategoryRec) field.getValue()).getInd() +
									" ) AND " + " OFCATEGORY.PRODUCTIND = PRODUCT.PRODUCTIND ";
						queryOpicmFamily = true;
					}
					else if(field.getColumnDescript().equals(Str.getStr(STR_GEOGRAPHY)))
					{
						where += " IN (" + getGeoIndValues((String) field.getValue()) + ") AND " +
								"PRODUCT.PRODUCTIND = GEO.PRODUCTIND ";
						// The stored value is a comma list of geography names, which
						// getGeoIndValues maps back to inds. Names A,B with inds 3 and 5 give
						// GEO.GEOIND IN (3,5) AND PRODUCT.PRODUCTIND = GEO.PRODUCTIND.
						queryGeo = true;
					}
					else if(field.getColumnDescript().equals(Str.getStr(STR_END_OF_LIFE)))
					{
						where += " '" + (String)field.getValue() + "'";
					}
					else if(field.getColumnDescript().equals(Str.getStr(STR_COUNTRY)))
					{
						where += " IN (" + getCountryCodeIndValues((String) field.getValue()) + ") AND " +
								"PRODUCT.PRODUCTIND = COUNTRY.PRODUCTIND ";
						// Same as geography: country names map back to inds through
						// getCountryCodeIndValues, and the COUNTRY alias is joined on PRODUCTIND.
						queryCountry = true;
					}
					else if(field.getColumnDescript().equals(Str.getStr(STR_ANNOUNCE_DATE)))
					{
						where += " '" +  field.getValue() + " ' AND " +  "  PRODUCT.PRODUCTIND =  DATES.PRODUCTIND  AND " +
								" DATES.TYPEDATEIND  =  " + 2  + " ";
						// The announce date compares DATES.ACTUAL using the chosen operator, joins
						// the DATES row to the product, and restricts it to TYPEDATEIND 2.
						queryDates = true;
					}

					else if (field.getColumnName().indexOf("LASTTOUCHEDBY") >= 0)
					{
						// IN turns the stored comma list into quoted items, so u1,u2 becomes (
						// 'u1', 'u2' ). Any other operator quotes the whole value.
						if (field.getDatabaseOperator().equals("IN"))
							where += "( '" + String.valueOf(field.getValue()).replace("'", "''").replace(",", "', '") + "' ) ";
						else
							where += "'" + field.getValue() + "' ";
					}
					else if (field.getColumnName().indexOf("PRODUCTIND") >= 0
							&& field.getColumnName().indexOf("TYPEPRODUCTIND") < 0)
					{
						// Typed product inds pass through getIndList, which rewrites each token as
						// a parsed long, so " 12, 34" becomes 12,34. A non-numeric token throws
						// NumberFormatException, which the catch below logs. TYPEPRODUCTIND is
						// excluded above because that name also contains PRODUCTIND.
						Object value = field.getValue();
						if (value instanceof String)
							value = getIndList((String) value);
						if (field.getDatabaseOperator().equals("IN"))
							where += "( " + value + " ) ";
						else
							where += "" + value + " ";
					}
					else if (field.getColumnName().indexOf("TYPEPRODUCTIND") >= 0)
					{
						// Type restrictions hold the record chosen in addFieldRestriction, so the
						// value is cast back and only its ind is written.
						System.out.println("next line in producttype");
						where += " " + ((TypeProductRec) field.getValue()).getInd() + " ";
						System.out.println("next next line in producttype");
					}
					else if (field.getColumnName().indexOf("TYPEWARRANTYIND") >= 0)
					{
						where += " " + ((TypeWarrantyRec) field.getValue()).getInd() + " ";
					}
					else if (field.getColumnName().indexOf("TYPEOFFERINGIND") >= 0)
					{
						where += " " + ((TypeOfferingRec) field.getValue()).getInd() + " ";
					}
					else if (field.getColumnName().indexOf("TYPECUSTOMERIND") >= 0)
					{
						where += "  " + ((TypeCustomerRec) field.getValue()).getInd() + " ";
					}

					// Every written condition ends in AND; the trim after the loop removes the
					// last one.
					if(!field.getColumnDescript().equals(Str.getStr(STR_REQUEST)))
						where += "AND ";
				}

				pos++;
			}

			// drop the trailing "AND "; with no restriction written the clause gets a true condition
			if (where.endsWith("AND "))
				where = where.substring(0, where.length() - 4);
			else
				where = where + "1 = 1 ";

			// The schema follows the request flag. Each alias added here matches the alias the
			// WHERE text used; without it, the query would name a table that is not in its FROM
			// list.
			if (request)
			{
				fromClause = "FROM PRODRAFT.PRODUCT PRODUCT ";

				if (queryBrand)
				{
					fromClause += ", PRODRAFT.CATEGORY BCATEGORY ";
				}

				if (queryFamily)
				{
					fromClause += ", PRODRAFT.CATEGORY FCATEGORY ";
				}

				if (queryOpicmBrand)
				{
					fromClause +=", PRODRAFT.CATEGORY OBCATEGORY ";
				}
				if (queryOpicmFamily)
				{
					fromClause +=", PRODRAFT.CATEGORY OFCATEGORY ";
				}
				if (queryGeo)
				{
					fromClause += " , PRODRAFT.GEO GEO ";
				}
				if (queryCountry)
				{
					fromClause += " , PRODRAFT.COUNTRY COUNTRY ";
				}
				if (queryDates)
				{
					fromClause += " , PRODRAFT.DATES DATES ";
				}
			}
			else
			{
				// Same tables and aliases as the request branch, read from the PRODUCT schema.
				fromClause = "FROM PRODUCT.PRODUCT PRODUCT ";

				if (queryBrand)
				{
					fromClause += ", PRODUCT.CATEGORY BCATEGORY ";
				}

				if (queryFamily)
				{
					fromClause += ", PRODUCT.CATEGORY FCATEGORY ";
				}

				if (queryOpicmBrand)
				{
					fromClause +=", PRODUCT.CATEGORY OBCATEGORY ";
				}
				if (queryOpicmFamily)
				{
					fromClause +=", PRODUCT.CATEGORY OFCATEGORY ";
				}
				if (queryGeo)
				{
					fromClause += " , PRODUCT.GEO GEO ";
				}
				if (queryCountry)
				{
					fromClause +=" , PRODUCT.COUNTRY COUNTRY ";
				}
				if (queryDates)
				{
					fromClause +=" , PRODUCT.DATES DATES ";
				}

			}

			where += " AND PRODUCT.PUBLISH = 'Y' FOR FETCH ONLY ";
		}
		catch(Exception x)
		{
			// Any failure, such as a non-numeric ind or a value of the wrong record type, is
			// logged and the text built so far is returned.
			LogSystem.log(LogSystem.LOG_ALWAYS,x);
		}

		return where;
	}

	public String getTables ()
	{
		// Called only for its side effect of rebuilding fromClause from the current fields before
		// returning it.
		getWhere();

		return fromClause;
	}

	public int[] getColumnWidths ()
	{
		return columnWidths;
	}

	public int getColumnCount ()
	{
		return columnCount;
	}

	public CustomView instantiateObject (int viewType)
	{
		return null;
	}

	public String getQuery()
	{
		// getTables runs getWhere to build the FROM text, and getWhere is then called again for
		// the WHERE text. Both calls give the same text because the flags are reset each time.
		return getSelect() + " " + getTables() + " " + getWhere();
	}

	/**
	 * Rebuilds the select list, runs the full query and turns each row into a ProductRow, then
	 * fills in part numbers and announce dates and sorts the list. On failure the error is logged,
	 * the work is rolled back and a message is shown. Any rows read before the failure are still
	 * returned.
	 */
	public Vector getResults ()
	{
		Statement stmt = null;
		ResultSet rs = null;
		Vector products = new Vector(1,1);

		String query2 = null;
		Vector names = new Vector(1);
		Vector dates = new Vector(1);
		SQLMethod stmMethod = null;

		// Both select lists have the same eleven columns, so the row reading below uses the same
		// positions. The published form puts a constant 0 where the draft form reads
		// EXISTINGPRODUCTIND.
		if (request)
			selectClause = " SELECT DISTINCT(PRODUCT.PRODUCTIND), PRODUCT.EXISTINGPRODUCTIND, " +
					"        PRODUCT.PRODNUM,  PRODUCT.DESCRIPTION, " +
					"        PRODUCT.CREATEDON, PRODUCT.CREATEDBY, " +
					"        PRODUCT.CREATEDBY, PRODUCT.CREATEDBY, PRODUCT.LASTTOUCHEDBY, " +
					"        PRODUCT.LASTTOUCHEDON, PRODUCT.CHECKEDOUTBY ";
		else
			selectClause = " SELECT DISTINCT(PRODUCT.PRODUCTIND), 0 , " +
					"         PRODUCT.PRODNUM,  PRODUCT.DESCRIPTION, " +
					"        PRODUCT.CREATEDON, PRODUCT.CREATEDBY, " +
					"        PRODUCT.CREATEDBY, PRODUCT.CREATEDBY, PRODUCT.LASTTOUCHEDBY, " +
					"        PRODUCT.LASTTOUCHEDON, PRODUCT.CHECKEDOUTBY ";

		// getQuery is built here once for the log and again for the statement, and each build
		// reruns getWhere.
		LogSystem.log(LogSystem.LOG_ALWAYS,new StringBuffer("Custom View Kicked off. SQL:").append(getQuery()).toString());

		ProductRow productRow = null;

		stmMethod = new SQLMethod(1, "getResults ()", 5);

		try
		{
			stmt=stmMethod.createStatement();

		    rs = stmt.executeQuery(getQuery());

				while (rs.next())
					{
						// Columns 2, 7 and 8 are selected but not used; the row gets 0 and two
						// empty strings in their place. The creator and last-toucher ids become
						// user names, and the stamps become display dates.
						productRow = new ProductRow(rs.getInt(1), 0,rs.getString(3),
								rs.getString(4), DateSystem.prettyDateFromStamp(rs.getString(5).trim()), UserSystem.getNameFromUserId(rs.getString(6).trim()),
								"", "", UserSystem.getNameFromUserId(rs.getString(9).trim()),
								DateSystem.prettyDateFromStamp(rs.getString(10).trim()), request);
						// A non-null CHECKEDOUTBY gives the row the small product lock image.
						if (rs.getString(11) != null)
							{
								productRow.setImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.SMALL_PRODUCT_LOCK));
							}
						products.addElement(productRow);
				}
				rs.close();

				 // Part numbers and announce dates are read from the same schema the query used,
				 // so draft rows are filled from PRODRAFT.
				 if (request)
				{
					FindUtil.readPartNumbers("PRODRAFT", products);
					ViewUtil.readAnnounceDatesForProducts("PRODRAFT", products,false);
				}
				else
				{
					FindUtil.readPartNumbers("PRODUCT", products);
					ViewUtil.readAnnounceDatesForProducts("PRODUCT", products,false);
				}
				// The sort object itself is discarded; it is created only for its effect on
				// products.
				new QuickSort(products);
		}
		catch(Exception x)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS,x,false);
			stmMethod.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		// Runs after both the success path and the failure path, since every exception is caught
		// above.
		stmMethod.close();
		System.out.println("size"+ products.size());
		return products;
	}

	/**
	 * Replaces the inherited fields vector with one field per searchable column, each pairing an
	 * aliased column name with its display description, and then sorts the list. getWhere and
	 * addFieldRestriction dispatch on these pairs, so a column, alias or description changed here
	 * must be changed there too.
	 */
	public void setViewType(int viewType)
	{
		super.setViewType(viewType);
		fields = new Vector(5);

		fields.addElement(new CustomViewField("PRODUCT.TYPECUSTOMERIND",Str.getStr(STR_CUSTOMER)));
		fields.addElement(new CustomViewField("PRODUCT.DESCRIPTION",Str.getStr(STR_DESCRIPTION)));
		fields.addElement(new CustomViewField("PRODUCT.TYPEOFFERINGIND",Str.getStr(STR_OFFERING)));
		// This column name ends in a space; it still matches the PRODUCTIND checks, which search
		// with indexOf.
		fields.addElement(new CustomViewField("PRODUCT.PRODUCTIND ",Str.getStr(STR_PRODUCT_IND)));
		fields.addElement(new CustomViewField("PRODUCT.TYPEWARRANTYIND",Str.getStr(STR_WARRANTY)));
		fields.addElement(new CustomViewField("PRODUCT.SOURCE",Str.getStr(STR_SOURCE)));
		fields.addElement(new CustomViewField("PRODUCT.TYPEPRODUCTIND",Str.getStr(STR_PRODUCT_TYPE)));
		fields.addElement(new CustomViewField("DATES.ACTUAL",Str.getStr(STR_ANNOUNCE_DATE)));
		fields.addElement(new CustomViewField("GEO.GEOIND", Str.getStr(STR_GEOGRAPHY)));
		fields.addElement(new CustomViewField("COUNTRY.COUNTRYCODEIND", Str.getStr(STR_COUNTRY)));
		fields.addElement(new CustomViewField("OBCATEGORY.TYPECATIND", Str.getStr(STR_OPICM_BRAND)));
		fields.addElement(new CustomViewField("OFCATEGORY.TYPECATIND", Str.getStr(STR_OPICM_FAMILY)));
		fields.addElement(new CustomViewField("BCATEGORY.TYPECATIND", Str.getStr(STR_BRAND)));
		fields.addElement(new CustomViewField("FCATEGORY.TYPECATIND", Str.getStr(STR_FAMILY)));
		fields.addElement(new CustomViewField("PRODUCT.LASTTOUCHEDON", Str.getStr(STR_LAST_TOUCHED_ON)));
		fields.addElement(new CustomViewField("PRODUCT.LASTTOUCHEDBY", Str.getStr(STR_LAST_TOUCHED_BY)));
		fields.addElement(new CustomViewField("PRODUCT.REQUEST", Str.getStr(STR_REQUEST)));
		fields.addElement(new CustomViewField("PRODUCT.ENDOFLIFE", Str.getStr(STR_END_OF_LIFE)));

		new QuickSort(fields);
	}

	/**
	 * Asks the user for an operator and then a value for one field, and stores both on the field
	 * for getWhere to read. If the operator choice is cancelled, the field is left unchanged; if
	 * the value dialog is cancelled, the previous value stays. The temporary frame owns every
	 * dialog and is disposed before returning. True is returned on every path that completes.
	 */
	public boolean addFieldRestriction (CustomViewField field)
	{
		Vector operator = null;
		Frame tempFrame = new Frame();
		if(field.getColumnName().indexOf("ACTUAL") != -1)
		{
			operator = new JListDlg(tempFrame, Str.getStr(STR_OPERATOR),
						field.getOperators()).getResult();

		}

		// these fields get a fixed operator instead of the "select operators" dialog
		else if (field.getColumnName().indexOf("COUNTRYCODEIND") != -1 ||field.getColumnName().indexOf("GEOIND") != -1
				||field.getColumnName().indexOf("REQUEST") != -1)
		{
			// Country, geography and request always use equals, because getWhere writes its own IN
			// for the first two and nothing for request.
			operator = new Vector(1);
			operator.addElement(Str.getStr(STR_EQUALS));
		}
		else
		{
			operator = new JListDlg(tempFrame, Str.getStr(STR_OPERATOR),
						field.getOperators()).getResult();
		}

		if (operator != null && operator.size() > 0)
		{
			// Only the first selected operator is kept.
			field.setOperator((String) operator.elementAt(0));

			if (field.getColumnName().indexOf("DESCRIPTION") >= 0)
			{
				String desc = (new SingleEntryDlg(tempFrame,
								Str.getStr(STR_DESCRIPTION), Str.getStr(STR_DESCRIPTION),"", "")).getResult();
				if (desc != null && desc.length() > 0)
				{
					field.setValue(desc);
				}
			}
			else if (field.getColumnName().indexOf("SOURCE") >= 0)
			{
				String source = (new SingleEntryDlg(tempFrame,Str.getStr(STR_SOURCE),
								Str.getStr(STR_SOURCE),"", "")).getResult();
				if (source != null && source.length() > 0)
				{
					field.setValue(source);
				}
			}
			else if (field.getColumnName().indexOf("ENDOFLIFE") >= 0)
			{
				// The yes or no answer is stored as Y or N, and getWhere quotes it into the
				// ENDOFLIFE condition.
				boolean endoflife =  GUISystem.printBox(tempFrame, Str.getStr(STR_QUESTION),"Do you wish to see products which have been marked as End Of Life'?");
				field.setValue(""+(endoflife?"Y":"N"));
			}
			else if (field.getColumnName().indexOf("LASTTOUCHEDON") >= 0)
			{
				String date = new SingleDateEntryDlg(tempFrame,Str.getStr(STR_LAST_TOUCHED_ON),
								Str.getStr(STR_LAST_TOUCHED_ON), new CDate().today()).getResult();

				if (date != null && date.length() > 0)
				{
					// Rebuild the date from its month, day and year parts.
					date = CDate.createDate(CDate.parse(date, CDate.DATE_YEAR, CDate.DATE_DATE),
							CDate.parse(date, CDate.DATE_MONTH, CDate.DATE_DATE), CDate.parse(date, CDate.DATE_DAY,
							CDate.DATE_DATE), 0, 0, 0, CDate.DATE_DBDATE);
					// Slashes become dashes and a fixed time suffix is appended, giving a
					// timestamp string that getWhere quotes for the LASTTOUCHEDON comparison.
					date = Text.replaceAllStrInStr(date, "/", "-");
					field.setValue(date + "-07.00.00.000000");
				}
			}
			else if (field.getColumnName().indexOf("LASTTOUCHEDBY") >= 0)
			{
				Vector users = (new SelectUserDlg(tempFrame)).getResult();
				UserRec user = null;

				if (users != null && users.size() > 0)
				{
					int pos = 0;
					int size = users.size();
					String ids = "";

					while (pos < size)
					{
						user = (UserRec) users.elementAt(pos);

						// Each user is written by its string form and the users are joined with
						// commas, so getWhere can split them again for an IN list.
						ids += user;

						if (pos != size - 1)
						{
							ids += ",";
						}

						pos++;
					}

					field.setValue(ids);
				}
			}
			else if (field.getColumnName().indexOf("COUNTRYCODEIND") >= 0)
			{
				Vector selected = new JListDlg(tempFrame, Str.getStr(STR_COUNTRY),
							TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE)).getResult();

				if (selected != null && selected.size() > 0)
				{
					int pos = 0;
					int size = selected.size();
					String ids = "";

					while (pos < size)
					{
						// Names, not inds, are stored, joined with commas; getWhere maps each name
						// back to an ind through getCountryCodeIndValues.
						ids += "" + ((TypeCountryCodeRec) selected.elementAt(pos)).toString();
						if (pos < size - 1)
						{
							ids += ",";
						}
						pos++;
					}
					field.setValue(ids);
				}
			}
			else if (field.getColumnName().indexOf("GEOIND") >= 0)
			{
				Vector selected = new JListDlg(tempFrame, Str.getStr(STR_GEOGRAPHY),
							TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY)).getResult();

				if (selected != null && selected.size() > 0)
				{

					int pos = 0;
					int size = selected.size();
					String ids = "";

					while (pos < size)
					{
						// As with country, geography names are stored, and getGeoIndValues maps
						// them back to inds.
						ids += "" + ((TypeGeoRec) selected.elementAt(pos)).toString();
						if (pos < size - 1)
						{
							ids += ",";
						}
						pos++;
					}
					field.setValue(ids);
				}
			}
			else if (field.getColumnName().indexOf("ACTUAL") >= 0)
			{
				String date = new SingleDateEntryDlg(tempFrame,Str.getStr(STR_ANNOUNCE_DATE),
								Str.getStr(STR_ANNOUNCE_DATE), new CDate().today()).getResult();

				if (date != null && date.length() > 0)
				{
					// Rebuild the date from its month, day and year parts.
					date = CDate.createDate(CDate.parse(date, CDate.DATE_YEAR, CDate.DATE_DATE),
							CDate.parse(date, CDate.DATE_MONTH, CDate.DATE_DATE), CDate.parse(date, CDate.DATE_DAY,
							CDate.DATE_DATE), 0, 0, 0, CDate.DATE_DBDATE);
					date = Text.replaceAllStrInStr(date, "/", "-");
					// The announce date is stored without a time part, unlike the last-touched
					// date.
					field.setValue(date);
				}
			}
			else if (field.getColumnName().indexOf("TYPEPRODUCTIND") >= 0)
			{
				// This branch must come before the PRODUCTIND one, because TYPEPRODUCTIND also
				// contains PRODUCTIND. Only the first selected type record is kept.
				Vector selected = new JListDlg(tempFrame,
						Str.getStr(STR_PRODUCT_TYPE),
						TypeList.getInstance().getTypeList(TypeList.TYPE_PRODUCT)).getResult();

				if (selected != null && selected.size() > 0)
				{
					field.setValue(selected.elementAt(0));
				}
			}
			else if (field.getColumnName().indexOf("PRODUCTIND") >= 0)
			{
				// The typed text is stored as entered; getWhere parses it as a comma list of
				// numeric inds.
				String productid = (new SingleEntryDlg(tempFrame,
								Str.getStr(STR_PRODUCT_IND), Str.getStr(STR_PRODUCT_IND),"", "")).getResult();

				if (productid != null && productid.length() > 0)
				{
					field.setValue(productid);
				}
			}
			else if (field.getColumnName().indexOf("TYPEOFFERINGIND") >= 0)
			{
				Vector selected = new JListDlg(tempFrame,
						Str.getStr(STR_OFFERING),
						TypeList.getInstance().getTypeList(TypeList.TYPE_OFFERING)).getResult();

				if (selected != null && selected.size() > 0)
				{

					field.setValue(selected.elementAt(0));
				}
			}
			else if (field.getColumnName().indexOf("TYPEWARRANTYIND") >= 0)
			{
				Vector selected = new JListDlg(tempFrame,
						Str.getStr(STR_WARRANTY),
						TypeList.getInstance().getTypeList(TypeList.TYPE_WARRANTY)).getResult();

				if (selected != null && selected.size() > 0)
				{
					field.setValue(selected.elementAt(0));
				}
			}
			else if (field.getColumnName().indexOf("TYPECUSTOMERIND") >= 0)
			{
				Vector selected = new JListDlg(tempFrame,
						Str.getStr(STR_CUSTOMER),
						TypeList.getInstance().getTypeList(TypeList.TYPE_CUSTOMER)).getResult();

				if (selected != null && selected.size() > 0)
				{
					field.setValue(selected.elementAt(0));
				}
			}
			else if (field.getColumnName().indexOf("REQUEST") >= 0)
			{
				// The answer sets the request flag that picks the schema; the field value only
				// records it as true or false.
				request = GUISystem.printBox(tempFrame, STR_QUESTION, STR_CUSTOM_VIEW_FOR_REQUESTS);
				field.setValue(""+request);
			}
			else if (field.getColumnName().indexOf("TYPECATIND") >= 0
				&& field.getColumnDescript().equals(Str.getStr(STR_BRAND)))
			{
				// The four category branches share the TYPECATIND column suffix and are told apart
				// by description. Each keeps the first selected TypeCategoryRec.
				Vector selected = new JListDlg(tempFrame, Str.getStr(STR_BRAND),
							TypeCategory.getCategories("brand")).getResult();

				if (selected != null && selected.size() > 0)
				{
					field.setValue(selected.elementAt(0));
				}
			}
			else if (field.getColumnName().indexOf("TYPECATIND") >= 0
				&& field.getColumnDescript().equals(Str.getStr(STR_FAMILY)))
			{
				// Family categories are sorted before they are listed; the other category lists
				// are shown in the order getCategories returns them.
				Vector fams = TypeCategory.getCategories("family");
				new QuickSort(fams);
				Vector selected = new JListDlg(tempFrame, Str.getStr(STR_FAMILY),
								fams).getResult();

				if (selected != null && selected.size() > 0)
				{
					field.setValue(selected.elementAt(0));
				}
			}
			else if (field.getColumnName().indexOf("TYPECATIND") >= 0
				&& field.getColumnDescript().equals(Str.getStr(STR_OPICM_BRAND)))
			{
				Vector selected = new JListDlg(tempFrame, Str.getStr(STR_OPICM_BRAND),
							TypeCategory.getCategories("opicmbrand")).getResult();

				if (selected != null && selected.size() > 0)
				{
					field.setValue(selected.elementAt(0));
				}
			}
			else if (field.getColumnName().indexOf("TYPECATIND") >= 0
				&& field.getColumnDescript().equals(Str.getStr(STR_OPICM_FAMILY)))
			{
				Vector selected = new JListDlg(tempFrame, Str.getStr(STR_OPICM_FAMILY),
							TypeCategory.getCategories("opicmfamily")).getResult();

				if (selected != null && selected.size() > 0)
				{
					field.setValue(selected.elementAt(0));
				}

			}
		}
		tempFrame.dispose();

		return true;
	}
	public boolean getRequest()
	{
		return request;
	}

	/**
	 * Maps each comma-separated country name back to its record through TypeList and joins the
	 * inds with commas, dropping names that resolve to no record. Names A,B with inds 4 and 9 give
	 * 4,9.
	 */
	private String getCountryCodeIndValues(String s)
	{
		StringTokenizer st = new StringTokenizer(s, ",");
		String ret = "";

		TypeCountryCodeRec ccr = null;

		while (st.hasMoreTokens())
		{
			ccr = (TypeCountryCodeRec) TypeList.getInstance().objectFromString(st.nextToken(), TypeList.TYPE_COUNTRYCODE);
			if(ccr != null)
			ret += "" + ccr.getInd() + ",";
		}

		// Drops the trailing comma. This needs at least one resolved name; if none resolves,
		// substring throws, and getWhere's catch logs the exception.
		ret = ret.substring(0, ret.length() - 1);

		return ret;
	}

	/**
	 * Rebuilds the list from parsed longs, so spaces around tokens are dropped and each item is
	 * written as a number. An empty string gives an empty result.
	 */
	private String getIndList(String s)
	{
		StringTokenizer st = new StringTokenizer(s, ",");
		StringBuffer ret = new StringBuffer();

		while (st.hasMoreTokens())
		{
			if (ret.length() > 0)
				ret.append(",");
			ret.append(Long.parseLong(st.nextToken().trim()));
		}

		return ret.toString();
	}

	/**
	 * Geography counterpart of getCountryCodeIndValues; names that resolve to no record are
	 * dropped in the same way.
	 */
	private String getGeoIndValues(String s)
	{
		StringTokenizer st = new StringTokenizer(s, ",");
		String ret = "";

		TypeGeoRec gr = null;

		while (st.hasMoreTokens())
		{
			gr = (TypeGeoRec) TypeList.getInstance().objectFromString(st.nextToken(), TypeList.TYPE_GEOGRAPHY);

			if(gr != null)
			ret += "" + gr.getInd() + ",";
		}

		// Same trailing-comma removal, which also needs at least one resolved name.
		ret = ret.substring(0, ret.length() - 1);

		return ret;
	}
}
