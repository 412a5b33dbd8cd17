/*
 * Builds the SQL that finds documents for a user-defined custom view, from restrictions the user
 * sets on a fixed list of document fields. addFieldRestriction asks for an operator and then a
 * value through dialogs, and stores both on the CustomViewField. getWhere turns each restricted
 * field into a WHERE condition and sets flags for the extra category and property table aliases
 * those conditions need. getTables reads the FROM clause that getWhere leaves behind, so getWhere
 * must run first. The request flag, set from the REQUEST field's yes/no answer, switches the
 * select list and every table between the QUEST and TIGRIS schemas, and getResults runs the
 * assembled query through a DocViewRec.
 */
package com.ibm.nzna.projects.qit.doc;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.doccategory.DocCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeMetricRec;
import com.ibm.nzna.projects.common.quest.type.TypePubRec;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.customview.CustomView;
import com.ibm.nzna.projects.qit.customview.CustomViewField;
import com.ibm.nzna.projects.qit.doc.docview.DocViewRec;
import com.ibm.nzna.projects.qit.gui.SelectUserDlg;
import com.ibm.nzna.projects.qit.gui.SingleDateEntryDlg;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.gui.JListDlg;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.awt.Frame;
import java.util.Vector;

public class DocCustomView extends CustomView implements DocConst, AppConst
{
    /******************************************************************************************
     *  Variables - Constants
     ******************************************************************************************/
    static final long serialVersionUID = 1000000L;

    /******************************************************************************************
     *  Variables
     ******************************************************************************************/
    // base column sizes
    private int columnWidths[] = { 20, 75, 300, 100, 200 };
    /**
     * Matches the five entries of columnWidths; getColumnCount and getColumnWidths return these
     * two as they are.
     */
    private int columnCount = 5;

    //fromClause and whereClause depend on what type of table you are building.
    //There are two distinct possibilities either a request table or an existingdocument
    //table.  So based on whether the request box is checked the joins to the tables
    //are different.
    private String fromClause = null;
    /**
     * Rebuilt on every getSelect call from the current value of request.
     */
    private String selectClause = null;
    /**
     * Set only by the REQUEST branch of addFieldRestriction. When true, the query reads the QUEST
     * tables and the EXISTINGDOCIND column, and otherwise the TIGRIS tables with a literal 0 in
     * that column.
     */
    private boolean request = false;

    //we need to set the following variables to true if the user has selected to search
    //by them.
    private boolean queryFamily = false;
    /**
     * The query flags are cleared at the start of each getWhere and set by the brand, family,
     * category, OS and abstract branches, so that the FROM clause lists only the aliases the WHERE
     * actually refers to.
     */
    private boolean queryBrand = false;
    private boolean queryDocCat = false;
    private boolean queryOS = false;
    private boolean queryAbstract = false;

    /******************************************************************************************
     *  Methods - Constructor
     ******************************************************************************************/
    public DocCustomView()
    {
        // setViewType also rebuilds the field list, so a new view starts with all 29 fields
        // unrestricted.
        setViewType(CUSTOMVIEW_DOCUMENT);
    }

    /******************************************************************************************
     *  Methods
     ******************************************************************************************/
    public String getSelect()
    {
        //based on whether request is selected or not we will bring up
        //certain columns.
		// The request select reads EXISTINGDOCIND, and the other select puts a literal 0 in that
		// place. Both list 15 columns, so the result positions line up whichever schema is used.
		if (request == true)
			selectClause = "SELECT DISTINCT(DOCUMENTS.DOCIND), DOCUMENTS.EXISTINGDOCIND, DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,          DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,\t\t DBASE.NAVIGABLE,    \t\tDBASE.ENDOFLIFE,   DOCUMENTS.LANGUAGEIND,        DOCUMENTS.RECOMMENDTRANS,   DOCUMENTS.CHANGEDTIME,    DOCUMENTS.CHANGEDTIME";
		else
			selectClause = "SELECT DISTINCT(DOCUMENTS.DOCIND), 0,                        DOCUMENTS.TITLE,   DBASE.OWNER,         DBASE.DOCCLASSIND,          DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,        DOCUMENTS.CHANGEDTIME,\t\t DBASE.NAVIGABLE,\t         DBASE.ENDOFLIFE,   DOCUMENTS.LANGUAGEIND,        DOCUMENTS.RECOMMENDTRANS,   DOCUMENTS.CHANGEDTIME,    DOCUMENTS.CHANGEDTIME";
        // The clause is returned and also kept in selectClause.
        return selectClause;
    }

    // doubles single quotes so a value can't end the SQL string literal
    private static String quoteValue(Object value)
    {
        // For example O'Hara becomes O''Hara, which the callers then wrap in single quotes. A null
        // value becomes the text "null" through String.valueOf.
        return String.valueOf(value).replace("'", "''");
    }

    // turns comma separated values, each optionally in single quotes,
    // into a list of quoted SQL string literals for an IN clause
    private static String quoteList(Object value)
    {
        // Example: the input a,'b,c','it''s' produces 'a','b,c','it''s', because a comma inside
        // quotes stays part of its item and a doubled quote inside quotes is one literal quote.
        String s = String.valueOf(value);
        StringBuffer list = new StringBuffer();
        StringBuffer item = new StringBuffer();
        boolean quoted = false;

        // The loop runs one index past the end so the final item is flushed by a sentinel comma,
        // without a separate step after the loop.
        for (int i = 0; i <= s.length(); i++)
        {
            // At i == length no character is read; the synthetic comma ends the last item.
            char c = (i < s.length()) ? s.charAt(i) : ',';

            // Inside a quoted item, two quotes in a row keep one quote and skip the second; i++
            // steps past it.
            if (c == '\'' && quoted && i + 1 < s.length() && s.charAt(i + 1) == '\'')
            {
                item.append(c);
                i++;
            }
            else if (c == '\'' && i < s.length())
            {
                // A single quote only opens or closes quoting and is not copied into the item.
                quoted = !quoted;
            }
            else if (c == ',' && (!quoted || i == s.length()))
            {
                // An item ends at an unquoted comma, or at the sentinel even if a quote was left
                // open, so unbalanced input still yields its last item.
                if (list.length() > 0) list.append(",");
                // Surrounding spaces are trimmed and inner quotes are doubled again by quoteValue.
                // An empty item therefore becomes ''.
                list.append("'").append(quoteValue(item.toString().trim())).append("'");
                item.setLength(0);
            }
            else
            {
                // Every other character, including a comma inside quotes, is kept as part of the
                // current item.
                item.append(c);
            }
        }
        return list.toString();
    }

    /**
     * Builds the WHERE clause from every field that has an operator, and as a side effect sets
     * fromClause. The query flags are cleared at the start, so the result depends only on the
     * current fields and the request flag.
     */
    public String getWhere()
    {
        // getFields returns the list built in setViewType, in whatever order the sort left it;
        // conditions appear in that order.
        Vector allFields = getFields();
        int i = 0;
        int count = allFields.size();
        String where = null;
        CustomViewField x = null;

        // Any exception, such as a value of an unexpected record type in a cast below, falls
        // through to the catch and yields a clause that matches nothing.
        try
        {
            where = "WHERE ";
            // The flags are reset here because getQuery runs getWhere twice, once through
            // getTables; both passes must set the same flags.
            queryFamily = false;
            queryBrand = false;
            queryDocCat = false;
            queryOS = false;
            queryAbstract = false;

            // Each restricted field adds "column operator value AND ", and the last AND is trimmed
            // after the loop.
            for(i = 0;i<count;i++)
            {
                // Each element is cast to CustomViewField; any other element type would throw and
                // reach the catch.
                x = (CustomViewField)allFields.elementAt(i);

                // Fields without an operator have no restriction and add nothing, and REQUEST only
                // picks the schema.
                if (x.getDatabaseOperator() != null && x.getColumnName().indexOf("REQUEST") < 0)
                {
                    where = where + x.getColumnName() + " ";

                    // Brand and family do not write the stored operator, because their value text
                    // starts with IN (subquery) and supplies the comparison itself.
                    if (!x.getColumnDescript().equals(Str.getStr(STR_BRAND)) &&
                        !x.getColumnDescript().equals(Str.getStr(STR_FAMILY)))
                    {
                        where = where + x.getDatabaseOperator() + " ";
                    }

                    //these fields are compared as quoted strings, the others
                    //are numeric indexes.
                    if (x.getColumnName().indexOf("CHANGEDTIME")>=0 ||
                        x.getColumnName().indexOf("OWNER")>=0 ||
                        x.getColumnName().indexOf("SUMMARY")>=0 ||
                        x.getColumnName().indexOf("EMAILABLEDATE")>=0 ||
                        x.getColumnName().indexOf("EMAILABLE")>=0 ||
                        x.getColumnName().indexOf("KNOWLEDGEBASE")>=0 ||
                        x.getColumnName().indexOf("FLASHDATE")>=0 ||
                        x.getColumnName().indexOf("FLASHNEWS")>=0 ||
                        x.getColumnName().indexOf("PARTNUM")>=0 ||
                        x.getColumnName().indexOf("SOURCE")>=0 ||
                        x.getColumnName().indexOf("COMMENT")>=0 ||
                        x.getColumnName().indexOf("REVIEWPERIOD")>=0 ||
                        x.getColumnName().indexOf("ACCESS_SUPPORT")>=0 ||
						x.getColumnName().indexOf("LNDOCID")>=0 ||
                        x.getColumnName().indexOf("TITLE")>=0 ||
                        x.getColumnName().indexOf("NAVIGABLE")>=0 ||
                        x.getColumnName().indexOf("ENDOFLIFE")>=0)
                    {
						// Example: TITLE with LIKE and value abc adds DOCUMENTS.TITLE LIKE
						// '%abc%'. With IN, the comma separated value goes through quoteList. Any
						// other operator adds a single quoted value.
						if (x.getDatabaseOperator().equals("LIKE"))
						{
							where = where + "'%" + quoteValue(x.getValue()) +"%' ";
						}
						else if (x.getDatabaseOperator().equals("IN"))
						{
							where = where + "( " + quoteList(x.getValue()) + " ) ";
						}
						else
						{
							where = where + "'" + quoteValue(x.getValue()) + "' ";
						}
                    }
                    else if (x.getColumnName().indexOf("DOCTYPEIND")>=0)
                    {
                    	where = where + " " + ((TypeDocRec)x.getValue()).getInd() + " ";
                    }
                    else if (x.getColumnName().indexOf("DOCCLASSIND")>=0)
                    {
						where = where + " " + ((TypeDocClassRec)x.getValue()).getInd() + " ";
                    }
                    else if (x.getColumnName().indexOf("METRICIND")>=0)
                    {
                    	where = where + "  " + ((TypeMetricRec)x.getValue()).getInd() + " ";
                    }
                    else if (x.getColumnName().indexOf("PUBTYPE")>=0)
                    {
                    	where = where + " " + ((TypePubRec)x.getValue()).getInd() + " ";
                    }
                    else if (x.getColumnName().indexOf("WORKIND")>=0)
                    {
                    	where = where + " " + ((TypeWorkRec)x.getValue()).getInd() + " ";
                    }
                    else if (x.getColumnDescript().equals(Str.getStr(STR_BRAND)))
                    {
                    	where = where + " IN (SELECT TYPECATIND FROM " +
                    						"PRODUCT.TYPECATCHILD " +
                    						"WHERE PARENTCATIND = " +
                    						((TypeCategoryRec)x.getValue()).getInd() +
                    						") AND DOCUMENTS.DOCIND = BCATEGORY.DOCIND ";
                    						// Example: a brand record whose index is 7 adds
                    						// BCATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM
                    						// PRODUCT.TYPECATCHILD WHERE PARENTCATIND = 7) AND
                    						// DOCUMENTS.DOCIND = BCATEGORY.DOCIND, and the flag
                    						// adds the BCATEGORY table to FROM.
                    						queryBrand = true;
                    }
                    else if (x.getColumnDescript().equals(Str.getStr(STR_FAMILY)))
                    {
                    	where = where + " IN (SELECT TYPECATIND FROM " +
                    						"PRODUCT.TYPECATCHILD " +
                    						"WHERE PARENTCATIND = " +
                    						((TypeCategoryRec)x.getValue()).getInd() +
                    						") AND DOCUMENTS.DOCIND = FCATEGORY.DOCIND ";
                    						// Same shape as brand but joined through the FCATEGORY
                    						// alias, so brand and family can both be restricted in
                    						// one query with separate category rows.
                    						queryFamily = true;
                    }
                    else if (x.getColumnName().equals("DPROPERTIES.VALUE"))
                    {
                    	// The abstract column is matched by exact name, so only DPROPERTIES.VALUE
                    	// reaches this branch.
                    	String sendTo = "";
                    	if(request == true) sendTo = "QUEST";
                    	else sendTo = "TIGRIS";

						// Quoting follows the same three cases as the string columns above: LIKE
						// wraps the value in % signs, IN quotes each listed item, and anything
						// else is one quoted value.
						if (x.getDatabaseOperator().equals("LIKE"))
						{
							where = where + "'%" + quoteValue(x.getValue()) +"%' ";
						}
						else if (x.getDatabaseOperator().equals("IN"))
						{
							where = where + "( " + quoteList(x.getValue()) + " ) ";
						}
						else
						{
							where = where + "  '" + quoteValue(x.getValue()) + "' ";
						}

						where = where + " AND DOCUMENTS.DOCIND = DPROPERTIES.DOCIND AND DPROPERTIES.ORDERNUM = 1 AND DPROPERTIES.PROPERTYIND = 11 ";
						// The join takes only property rows with ORDERNUM 1 and PROPERTYIND 11,
						// and the flag adds the DPROPERTIES table to FROM.
						queryAbstract = true;
					}
					else if (x.getColumnDescript().equals(Str.getStr(STR_CATEGORY)))
					{
						where = where + " " + ((TypeCategoryRec)x.getValue()).getInd();

						where = where + " AND DOCUMENTS.DOCIND = DCATEGORY.DOCIND AND DOCUMENTS.DOCIND = DBASE.DOCIND ";
						// The category index is written unquoted after the chosen operator, then
						// joined through the DCATEGORY alias.
						queryDocCat = true;
					}
					else if (x.getColumnDescript().equals(Str.getStr(STR_OS)))
					{
						where = where + " " + ((TypeCategoryRec)x.getValue()).getInd();

						where = where + " AND DOCUMENTS.DOCIND = OCATEGORY.DOCIND AND DOCUMENTS.DOCIND = DBASE.DOCIND ";
						// Same as category, but joined through the OCATEGORY alias so that an OS
						// restriction and a category restriction use separate rows.
						queryOS = true;
					}
                    else if (x.getColumnName().indexOf("DBUSER")>=0)
                    {
                    	//the ('users') which are selected here are chosen from the
                    	//SelectUserDlg, which doesn't list only DB2 users.  It lists
                    	//all users.  So we need to turn this around and say
                    	//IN ( x,y,z ).  The wildcard won't work here.
                    	if (x.getDatabaseOperator().equals("IN"))
						{
							where = where + "( " + quoteList(x.getValue()) + " ) ";
						}
						else
						{
							where = where + "'" + quoteValue(x.getValue()) + "' ";
						}
                    }

                    where = where + "AND ";
                }
            }

            // When fields were added, the trailing "AND " (four characters) is cut. When none were
            // added, "WHERE " gets 1 = 1 so the fixed conditions appended below still follow a
            // valid expression. Example: with no restrictions the result starts WHERE 1 = 1  AND
            // DOCUMENTS.DOCIND = DBASE.DOCIND.
            if (where.endsWith("AND "))
                where = where.substring(0,where.length()-4);
            else
                where = where + "1 = 1 ";

            // DOCUMENTS and DBASE are always listed. Each category or property alias is added only
            // when its flag was set by the loop above.
            if (request == true)
            {
                // Aliases stay the same in both schemas, so the select list and the WHERE text
                // work unchanged with either set of tables.
                fromClause = "FROM QUEST.DOCUMENTS DOCUMENTS, QUEST.DOCUMENTBASE DBASE ";

                if (queryBrand)
                	fromClause += ", QUEST.CATEGORY BCATEGORY ";

				if (queryFamily)
					fromClause += ", QUEST.CATEGORY FCATEGORY ";

				if (queryDocCat)
					fromClause += ", QUEST.CATEGORY DCATEGORY ";

				if (queryOS)
					fromClause += ", QUEST.CATEGORY OCATEGORY ";

				if (queryAbstract)
					fromClause += ", QUEST.DOCPROPERTIES DPROPERTIES ";
            }
            else
            {
                // The TIGRIS branch mirrors the QUEST one table for table.
                fromClause = "FROM TIGRIS.DOCUMENTS DOCUMENTS, TIGRIS.DOCUMENTBASE DBASE ";

                if (queryBrand)
                	fromClause += ", TIGRIS.CATEGORY BCATEGORY ";

				if (queryFamily)
					fromClause += ", TIGRIS.CATEGORY FCATEGORY ";

				if (queryDocCat)
					fromClause += ", TIGRIS.CATEGORY DCATEGORY ";

				if (queryOS)
					fromClause += ", TIGRIS.CATEGORY OCATEGORY ";

				if (queryAbstract)
					fromClause += ", TIGRIS.DOCPROPERTIES DPROPERTIES ";
            }

            //have to add the join between the documentbase and documents here to make sure that
            //we aren't getting dups.
            where = where + " AND DOCUMENTS.DOCIND = DBASE.DOCIND AND DOCUMENTS.LANGUAGEIND = 1 AND DOCUMENTS.PUBLISH = 'Y' AND DOCUMENTS.RECYCLED = 'N' ";

            // The returned clause always ends with the fixed publish, recycle and language
            // conditions.
            return(where);
        }
        catch (Exception e)
        {
            // On an exception, for example a field value of an unexpected record type, a clause
            // matching no documents is returned over the base tables.
            LogSystem.log(LogSystem.LOG_ALWAYS,e);
            where = "WHERE 1 = 0 ";
            // On failure, fromClause falls back to the two base tables, because the WHERE no
            // longer refers to any extra alias.
            fromClause = request ? "FROM QUEST.DOCUMENTS DOCUMENTS, QUEST.DOCUMENTBASE DBASE "
                                 : "FROM TIGRIS.DOCUMENTS DOCUMENTS, TIGRIS.DOCUMENTBASE DBASE ";
        }
        // Reached only after the catch, returning the clause that matches no documents.
        return(where);
    }

    /**
     * Returns the FROM clause for the current restrictions and request flag.
     */
    public String getTables()
    {
		// Called only for its side effect: getWhere sets fromClause and the alias flags. Reading
		// fromClause without it would return a stale or null clause.
		getWhere();
		return(fromClause);
	}

    /**
     * Five widths, for the five columns reported by getColumnCount.
     */
    public int[] getColumnWidths()
    {
        return columnWidths;
    }

    public int getColumnCount()
    {
        return columnCount;
    }

    /**
     * Returns null for every type.
     */
    public CustomView instantiateObject(int type)
    {
        return null;
    }

    /**
     * Example result: SELECT ... FROM TIGRIS.DOCUMENTS DOCUMENTS, TIGRIS.DOCUMENTBASE DBASE WHERE
     * 1 = 1  AND DOCUMENTS.DOCIND = DBASE.DOCIND ... when request is false and no field is
     * restricted.
     */
    public String getQuery()
    {
        // getSelect builds selectClause from the request flag. getTables and getWhere each build
        // the WHERE once; both passes set the same
        // flags.
        return(getSelect() + " " + getTables() + " " + getWhere());
    }

    /**
     * Runs the assembled query and returns the rows collected by DocViewRec.
     */
    public Vector getResults()
    {
        Vector retVec = new Vector(1, 1);
        // The view record is built in exact-SQL mode so that it runs the query string given below.
        DocViewRec viewRec = new DocViewRec(DocViewRec.VIEW_EXACT_SQL);

        // The category index -1 is passed together with the exact SQL.
        viewRec.setCategoryInd(-1);
        viewRec.setSQLQuery(getQuery());
        // The query runs here, and its rows are then read from the same record; the Vector created
        // above is replaced by them.
        viewRec.refreshNow();
        retVec = viewRec.getResults();

        return retVec;

    }

    /**
     * Besides setting the type, this replaces the inherited fields vector, so any restrictions set
     * earlier are discarded.
     */
    public void setViewType(int type)
    {
        super.setViewType(type);

        // Each field pairs a table-qualified column, whose alias must match getWhere and
        // getTables, with the display description that getWhere compares for brand, family,
        // category and OS.
        fields = new Vector();
        fields.addElement(new CustomViewField("DOCUMENTS.TITLE", Str.getStr(STR_TITLE)));
    	fields.addElement(new CustomViewField("DBASE.DOCTYPEIND", Str.getStr(STR_DOCUMENT_TYPE)));
    	fields.addElement(new CustomViewField("DBASE.DOCCLASSIND", Str.getStr(STR_DOC_CLASS)));
    	fields.addElement(new CustomViewField("DBASE.OWNER", Str.getStr(STR_OWNER)));
    	fields.addElement(new CustomViewField("DBASE.REVIEWPERIOD", Str.getStr(STR_MONTHS_TO_REVIEW)));
    	fields.addElement(new CustomViewField("DOCUMENTS.REQUEST", Str.getStr(STR_REQUEST)));
    	fields.addElement(new CustomViewField("DBASE.ACCESS_SUPPORT", Str.getStr(STR_ACCESS_SUPPORT)));
    	fields.addElement(new CustomViewField("DBASE.EMAILABLE", Str.getStr(STR_EMAILABLE)));
    	fields.addElement(new CustomViewField("DBASE.KNOWLEDGEBASE", Str.getStr(STR_KNOWLEDGE_BASE)));
    	fields.addElement(new CustomViewField("DBASE.EMAILABLEDATE", Str.getStr(STR_EMAILABLE_DATE)));
    	fields.addElement(new CustomViewField("DBASE.SUMMARY", Str.getStr(STR_SUMMARY)));
    	fields.addElement(new CustomViewField("DBASE.METRICIND", Str.getStr(STR_METRICS)));
    	fields.addElement(new CustomViewField("DBASE.PARTNUM", Str.getStr(STR_PART_NUMBER)));
    	fields.addElement(new CustomViewField("DBASE.PUBTYPE", Str.getStr(STR_PUBLICATION)));
    	fields.addElement(new CustomViewField("DBASE.SOURCE", Str.getStr(STR_SOURCE)));
        fields.addElement(new CustomViewField("DOCUMENTS.WORKIND", Str.getStr(STR_WORK_REQUIRED)));
        fields.addElement(new CustomViewField("DOCUMENTS.COMMENT", Str.getStr(STR_COMMENT)));
        fields.addElement(new CustomViewField("DOCUMENTS.LNDOCID", Str.getStr(STR_LOTUS_NOTES_ID)));
        fields.addElement(new CustomViewField("BCATEGORY.TYPECATIND", Str.getStr(STR_BRAND)));
        fields.addElement(new CustomViewField("FCATEGORY.TYPECATIND", Str.getStr(STR_FAMILY)));
        fields.addElement(new CustomViewField("DOCUMENTS.DBUSER", Str.getStr(STR_LAST_TOUCHED_BY)));
        fields.addElement(new CustomViewField("DOCUMENTS.CHANGEDTIME", Str.getStr(STR_LAST_TOUCHED_ON)));
        fields.addElement(new CustomViewField("DCATEGORY.TYPECATIND", Str.getStr(STR_CATEGORY)));
        fields.addElement(new CustomViewField("OCATEGORY.TYPECATIND", Str.getStr(STR_OS)));
        fields.addElement(new CustomViewField("DBASE.FLASHNEWS", Str.getStr(STR_HOT_NEWS)));
        fields.addElement(new CustomViewField("DBASE.FLASHDATE", Str.getStr(STR_FLASH_DATE)));
        fields.addElement(new CustomViewField("DPROPERTIES.VALUE", Str.getStr(STR_ABSTRACT)));
        fields.addElement(new CustomViewField("DBASE.NAVIGABLE", Str.getStr(STR_NAVIGABLE)));
        fields.addElement(new CustomViewField("DBASE.ENDOFLIFE", Str.getStr(STR_EOL)));

        // order the fields.

        QuickSort sort = new QuickSort(fields);
    }

    /**
     * Asks for an operator and then a value for one field, storing both on it. Returns true only
     * when a value was set. Operator-only results are cleared at the end, so getWhere never sees
     * an operator without a value from this method.
     */
    public boolean addFieldRestriction(CustomViewField field)
    {
	    // A temporary frame owns the modal dialogs shown below and is disposed before returning.
	    Frame tempFrame = new Frame();
       	Vector v = null;
        boolean rc = false;

        //category fields offer a fixed pair of operators, yes/no fields
        //get a single operator without asking.
        if ( (field.getColumnName().indexOf("DCATEGORY")>=0) ||
        	 (field.getColumnName().indexOf("OCATEGORY")>=0) )
        {
        	// Category and OS restrictions offer only the equals and not-equal operators.
        	Vector bv = new Vector(1);
        	bv.addElement(Str.getStr(STR_EQUALS));
        	bv.addElement(Str.getStr(STR_NOT_EQUAL));
        	 JListDlg dlg = new JListDlg(tempFrame, Str.getStr(STR_OPERATOR),
	        							 bv);
		    v = dlg.getResult();
        }
        else if ((field.getColumnName().indexOf("REQUEST")>=0) ||
        	     (field.getColumnName().indexOf("ACCESS_SUPPORT")>=0) ||
        	     (field.getColumnName().indexOf("FLASHNEWS")>=0) ||
        	     (field.getColumnName().indexOf("EMAILABLE")>=0) ||
        	     (field.getColumnName().indexOf("KNOWLEDGEBASE")>=0) ||
				 (field.getColumnName().indexOf("NAVIGABLE")>=0) ||
        	     (field.getColumnName().indexOf("ENDOFLIFE")>=0))
        {
			// Yes/no fields get the equals operator without a dialog. EMAILABLEDATE also matches
			// the EMAILABLE test here, so it gets equals without being asked.
			v = new Vector(1);
        	v.addElement(Str.getStr(STR_EQUALS));
		}
		else
		{
	        // select the operator.
	        JListDlg dlg = new JListDlg(tempFrame, Str.getStr(STR_OPERATOR),
	                                    field.getOperators());
		    v = dlg.getResult();
		}

		// A cancelled or empty operator choice skips every value dialog, so rc stays false.
		if (v!=null && v.size()>0)
        {
            // The first selected operator is kept. getWhere later compares it with "LIKE" and "IN"
            // to choose the quoting.
            field.setOperator((String)v.elementAt(0));
            //See if they are searching for the title. If so, then we need
            //to get the string they are looking for in the search and set
            //the field as appropriate
            if (field.getColumnName().indexOf("TITLE")>=0)
            {
                // The title text is used as the value as typed, and getWhere wraps and escapes it.
                SingleEntryDlg abstractDlg = new SingleEntryDlg(tempFrame,
                										Str.getStr(STR_TITLE),
                										Str.getStr(STR_TITLE),
                										"",
                										"");

                String titleText = abstractDlg.getResult();

                // An empty or cancelled entry leaves rc false, so the restriction is dropped at
                // the end.
                if ( (titleText != null) && (titleText.length() > 0) )
                {
                    field.setValue(titleText);
                    rc = true;
                }
            }

            //In order to search for any abstract we need to use the doc.
            //properties table which means picking a different table to join
            //in.  In order to search by this we have to set the fields up to be
            //exactly what DB2 expects to see, so that's what this part is for
            if (field.getColumnName().equals("DPROPERTIES.VALUE"))
            {
                // The title, abstract, comment and summary checks are separate ifs, while the part
                // number check starts the else-if chain. A column that matches one of these four
                // still runs through that chain.
                SingleEntryDlg abstractDlg = new SingleEntryDlg(tempFrame,
                										Str.getStr(STR_ABSTRACT),
                										Str.getStr(STR_ABSTRACT),
                										"",
                										"");

                String text = abstractDlg.getResult();

                // Unlike the other text fields, an empty abstract is accepted; with LIKE it
                // becomes '%%'.
                if (text != null)
                {
                    field.setValue(text);
                    rc = true;
                }
            }

            //ask for the comment text to search for
            if (field.getColumnName().indexOf("COMMENT")>=0)
            {
                // The comment text is stored as typed, and getWhere quotes it as a string column.
                SingleEntryDlg commentDlg = new SingleEntryDlg(tempFrame,
                											   Str.getStr(STR_COMMENT),
                											   Str.getStr(STR_COMMENT),
                											   "",
                											   "");

                String titleText = commentDlg.getResult();

                if ( (titleText != null) && (titleText.length() > 0) )
                {
                    field.setValue(titleText);
                    rc = true;
                }
            }

            // The summary text is stored as typed, and getWhere quotes it as a string column.
            if (field.getColumnName().indexOf("SUMMARY")>=0)
            {
                SingleEntryDlg lnumDlg = new SingleEntryDlg(tempFrame,
                											Str.getStr(STR_SUMMARY),
                											Str.getStr(STR_SUMMARY),
                											"",
                											"");

                String titleText = lnumDlg.getResult();

                if ( (titleText != null) && (titleText.length() > 0) )
                {
                    field.setValue(titleText);
                    rc = true;
                }
            }

            // The part number check opens the else-if chain that holds the date, selection and
            // yes/no cases. Order matters here: EMAILABLEDATE is tested before EMAILABLE.
            if (field.getColumnName().indexOf("PARTNUM")>=0)
            {
                SingleEntryDlg partnumDlg = new SingleEntryDlg(tempFrame,
                											Str.getStr(STR_PART_NUMBER),
                											Str.getStr(STR_PART_NUMBER),
                											"",
                											"");

                String titleText = partnumDlg.getResult();

                if ( (titleText != null) && (titleText.length() > 0) )
                {
                    field.setValue(titleText);
                    rc = true;
                }
            }

            else if (field.getColumnName().indexOf("FLASHDATE")>=0)
            {
                // The dialog opens on today's date, and the result has '/' replaced with '-'
                // before it is stored.
                SingleDateEntryDlg dateDlg  = new SingleDateEntryDlg(tempFrame,
                														Str.getStr(STR_FLASH_DATE),
                														Str.getStr(STR_DATE),
                														new CDate().today());

                String titleText = dateDlg.getResult();

                if ( (titleText != null) && (titleText.length() > 0) )
                {
                    // '-' instead of '/'
                    titleText = Text.replaceAllStrInStr(titleText, "/", "-");
                    // The date is stored with '-' separators and is quoted as a string in the
                    // WHERE.
                    field.setValue(titleText);
                    rc = true;
                }
            }

            //the changed time is compared as a DB2 timestamp of the form
            //xxxx-xx-xx-07.00.00.000000, so the date gets '-' separators
            //and a fixed time part.
            else if (field.getColumnName().indexOf("CHANGEDTIME")>=0)
            {
                // The dialog starts at today's date.
                SingleDateEntryDlg dateDlg = new SingleDateEntryDlg(tempFrame,
                								 Str.getStr(STR_LAST_TOUCHED_ON),
                								 Str.getStr(STR_LAST_TOUCHED_ON),
                								 new CDate().today());

                String titleText = dateDlg.getResult();

                if ( (titleText != null) && (titleText.length() > 0) )
                {
                    // '-' instead of '/'
                    titleText = Text.replaceAllStrInStr(titleText, "/", "-");
                    // Example: a date entered as yyyy/mm/dd is stored as
                    // yyyy-mm-dd-07.00.00.000000, which getWhere quotes as a string.
                    field.setValue(titleText + "-07.00.00.000000");
                    rc = true;
                }
            }

            else if (field.getColumnName().indexOf("LNDOC")>=0)
            {
                // LNDOC also matches the LNDOCID column name. The value is stored as typed.
                SingleEntryDlg  lndocDlg = new SingleEntryDlg(tempFrame,
                											  Str.getStr(STR_LOTUS_NOTES_ID),
                											  Str.getStr(STR_LOTUS_NOTES_ID),
                											  "",
                											  "");

                String titleText = lndocDlg.getResult();

                if ( (titleText != null) && (titleText.length() > 0) )
                {
                    field.setValue(titleText);
                    rc = true;
                }
            }

            else if (field.getColumnName().indexOf("SOURCE")>=0)
            {
                SingleEntryDlg  sourceDlg = new SingleEntryDlg(tempFrame,
                												Str.getStr(STR_SOURCE),
                												Str.getStr(STR_SOURCE),
                												"",
                												"");

                String titleText = sourceDlg.getResult();

                if ( (titleText != null) && (titleText.length() > 0) )
                {
                    field.setValue(titleText);
                    rc = true;
                }
            }

            else if (field.getColumnName().indexOf("REVIEWPERIOD")>=0)
            {
                // Input is limited by a numeric mask of length 2, and the text is compared quoted,
                // like the other string columns.
                SingleEntryDlg  revDlg = new SingleEntryDlg(tempFrame,
                												Str.getStr(STR_MONTHS_TO_REVIEW),
                												Str.getStr(STR_MONTHS_TO_REVIEW),
                												"",
                												new MaskDocument(MaskDocument.MASKTYPE_NUMERIC, 2));

                String titleText = revDlg.getResult();

                if ( (titleText != null) && (titleText.length() > 0) )
                {
                    field.setValue(titleText);
                    rc = true;
                }
            }

            else if ( (field.getColumnName().indexOf("OWNER")>=0) )
            {
            	// Users come from the same selection dialog as DBUSER, and several choices are
            	// joined into one comma separated value.
            	Vector userVec = new SelectUserDlg(tempFrame).getResult();
            	UserRec userRec = null;

                if ( (userVec != null) && (userVec.size() > 0) )
                {
                	int vec_siz = userVec.size();
                	String users = "";

                	// The users' string forms are joined with commas, with no trailing comma. With
                	// the IN operator, quoteList turns this into a quoted list.
                	for(int tst=0; tst<vec_siz; tst++)
                	{
						users += (UserRec)userVec.elementAt(tst);
						if(tst != (vec_siz-1)) users+=",";
                	}

                    field.setValue(users);
                    rc = true;
                }
            }

            else if ((field.getColumnName().indexOf("DCATEGORY")>=0))
            {
        		// A brand is picked first, and only that brand's document categories are offered
        		// next.
        		String accessOption = "Brand For Document Category";
        		Vector pVec = TypeCategory.getCategories("brand");

				JListDlg pDlg = new JListDlg(tempFrame, accessOption, pVec);
				pVec = pDlg.getResult();

				TypeCategoryRec brand = null;

				// Cancelling either list leaves rc false.
				if ( (pVec != null) && (pVec.size()>0) )
				{
					brand = (TypeCategoryRec)pVec.elementAt(0);
					// The category list depends on the chosen brand's index, and the first
					// category chosen becomes the value.
					Vector cat = DocCategory.getDocumentCategories(brand.getInd());

					pDlg = new JListDlg(tempFrame, Str.getStr(STR_CATEGORY), cat);

		        	cat = pDlg.getResult();

					if ( (cat != null) && (cat.size()>0) )
					{
						field.setValue(cat.elementAt(0));
                		rc = true;
					}
				}
            }

            else if ((field.getColumnName().indexOf("OCATEGORY")>=0))
            {
        		String accessOption = "Brand For Operating System";
        		Vector pVec = TypeCategory.getCategories("brand");

				JListDlg pDlg = new JListDlg(tempFrame, accessOption, pVec);
				pVec = pDlg.getResult();

				TypeCategoryRec brand = null;

				if ( (pVec != null) && (pVec.size()>0) )
				{
					brand = (TypeCategoryRec)pVec.elementAt(0);
					Vector cat = DocCategory.getOperatingSystems(brand.getInd());

					//first we want to find the DEFAULT_OS in the list
					//so we can put it at the top of the list.
                    int i,defLoc=-1;
                    // The placeholder Object is only inserted when a default OS was found (defLoc
                    // >= 0).
                    Object toPutOnTop = new Object();
					// Finds the first OS whose description equals the DEFAULT_OS constant.
					for (i=0;i<(cat.size());i++)
					{
						TypeCategoryRec rec = (TypeCategoryRec)cat.elementAt(i);
						if (rec.getDescript().equals(Constants.getStrConst("DEFAULT_OS")))
						{
							toPutOnTop = cat.elementAt(i);
							defLoc = i;
							// Setting i to the size ends the loop after the first match.
							i = cat.size();
						}
					}
					// The default is taken out before sorting so that it is not sorted in with the
					// rest.
					if (defLoc >= 0) cat.removeElementAt(defLoc);

					//sort the rest, the default is added on top afterwards
					QuickSort sort = new QuickSort(cat);
					// The default goes back in at index 0, so it heads the list shown to the user.
					if (defLoc >= 0) cat.insertElementAt(toPutOnTop,0);

					pDlg = new JListDlg(tempFrame, Str.getStr(STR_OS), cat);
		        	cat = pDlg.getResult();

					if ( (cat != null) && (cat.size()>0) )
					{
						field.setValue(cat.elementAt(0));
                		rc = true;
					}
				}
            }

            else if (field.getColumnName().indexOf("DOCTYPEIND")>=0)
            {
                // Document type, metric, work and publication values are stored as the selected
                // records. getWhere casts them to their record types and writes their indexes.
                JListDlg dlg1 = new JListDlg(tempFrame, Str.getStr(STR_DOCUMENT_TYPE),TypeList.getInstance().getTypeList(TypeList.TYPE_DOC));
                Vector selectedItemVec = dlg1.getResult();
                if(selectedItemVec != null && selectedItemVec.size() >0)
                {
                    field.setValue(selectedItemVec.elementAt(0));
                    rc=true;
                }
            }
            else if (field.getColumnName().indexOf("METRICIND")>=0)
            {
                JListDlg dlg1 = new JListDlg(tempFrame, Str.getStr(STR_METRICS),TypeList.getInstance().getTypeList(TypeList.TYPE_METRIC));
                Vector selectedItemVec = dlg1.getResult();
                if(selectedItemVec != null && selectedItemVec.size() >0)
                {
                    field.setValue(selectedItemVec.elementAt(0));
                    rc=true;
                }
            }
            else if (field.getColumnName().indexOf("WORKIND")>=0)
            {
                JListDlg dlg1 = new JListDlg(tempFrame, Str.getStr(STR_WORK_REQUIRED),TypeList.getInstance().getTypeList(TypeList.TYPE_WORKREQUIRED));
                Vector selectedItemVec = dlg1.getResult();
                if(selectedItemVec != null && selectedItemVec.size() >0)
                {
                    field.setValue(selectedItemVec.elementAt(0));
                    rc=true;
                }
            }

			else if (field.getColumnName().indexOf("PUBTYPE")>=0)
			{
				JListDlg dlg1 = new JListDlg(tempFrame, Str.getStr(STR_PUBLICATION),TypeList.getInstance().getTypeList(TypeList.TYPE_PUB));
				Vector selectedItemVec = dlg1.getResult();
				if(selectedItemVec != null && selectedItemVec.size() >0)
				{
					field.setValue(selectedItemVec.elementAt(0));
					rc=true;
				}
			}

			else if (field.getColumnName().indexOf("DOCCLASSIND")>=0)
            {
                JListDlg dlg1 = new JListDlg(tempFrame, Str.getStr(STR_DOC_CLASS),TypeList.getInstance().getTypeList(TypeList.TYPE_DOCCLASS));
                Vector selectedItemVec = dlg1.getResult();

                if(selectedItemVec != null && selectedItemVec.size() >0)
                {
					field.setValue(selectedItemVec.elementAt(0));
					rc=true;
                }
            }

            ////////////////////////////////////////////////////////////////////////////////
            // custom restrictions
            ////////////////////////////////////////////////////////////////////////////////
            else if (field.getColumnName().indexOf("REQUEST")>=0)
            {
                // Answering the request question sets both the field value and the view-wide
                // request flag.
                boolean isYes = false;
                isYes = GUISystem.printBox(tempFrame, STR_QUESTION, STR_CUSTOM_VIEW_FOR_REQUESTS);

		        // This flag switches the select list and every table schema. getWhere skips the
		        // REQUEST column itself.
		        request = isYes;
                field.setValue("" + isYes);
                rc = true;
            }
            else if (field.getColumnName().indexOf("ACCESS_SUPPORT")>=0)
            {
                // Yes/no answers are stored as Y or N and compared as quoted strings in the WHERE.
                boolean isYes = GUISystem.printBox(tempFrame, STR_QUESTION, STR_CUSTOM_VIEW_FOR_ACCESS_SUPPORT);

                field.setValue("" + (isYes?"Y":"N"));
                rc = true;
            }
            else if (field.getColumnName().indexOf("EMAILABLEDATE")>=0)
            {
                // Tested before EMAILABLE, because indexOf("EMAILABLE") also matches EMAILABLEDATE
                // and would otherwise take this column.
                SingleDateEntryDlg dateDlg  = new SingleDateEntryDlg(tempFrame,
                														Str.getStr(STR_EMAILABLE_DATE),
                														Str.getStr(STR_EMAILABLE_DATE),
                														new CDate().today());

                String titleText = dateDlg.getResult();

                if ( (titleText != null) && (titleText.length() > 0) )
                {
                    // '-' instead of '/'
                    titleText = Text.replaceAllStrInStr(titleText, "/", "-");
                    field.setValue(titleText);
                    rc = true;
                }
            }
            else if (field.getColumnName().indexOf("KNOWLEDGEBASE")>=0)
            {
                // A yes/no answer is always accepted, so rc becomes true whatever the choice.
                boolean isYes = GUISystem.printBox(tempFrame, STR_QUESTION, STR_CUSTOM_VIEW_FOR_KB);
                field.setValue("" + (isYes?"Y":"N"));
                rc = true;
            }
            else if (field.getColumnName().indexOf("EMAILABLE")>=0)
            {
                // Reached only by the EMAILABLE column, since EMAILABLEDATE and KNOWLEDGEBASE are
                // handled above.
                boolean isYes = GUISystem.printBox(tempFrame, STR_QUESTION, STR_CUSTOM_VIEW_FOR_EMAILABLE);

                field.setValue("" + (isYes?"Y":"N"));
                rc = true;
            }
            else if (field.getColumnName().indexOf("FLASHNEWS")>=0)
            {
                boolean isYes = GUISystem.printBox(tempFrame, STR_QUESTION, STR_CUSTOM_VIEW_FOR_FLASH_NEWS);

                field.setValue("" + (isYes?"Y":"N"));
                rc = true;
            }

            else if ( (field.getColumnName().indexOf("DBUSER")>=0) )
            {
            	// Builds the same comma separated user list as OWNER. getWhere uses quoteList for
            	// IN and a single quoted value otherwise.
            	Vector userVec = new SelectUserDlg(tempFrame).getResult();
            	UserRec userRec = null;

                if ( (userVec != null) && (userVec.size() > 0) )
                {
                	int vec_siz = userVec.size();
                	String users = "";

                	for(int tst=0; tst<vec_siz; tst++)
                	{
						users += (UserRec)userVec.elementAt(tst);
						if(tst != (vec_siz-1)) users+=",";
                	}

                    field.setValue(users);
                    rc = true;
                }
            }

            else if (field.getColumnName().indexOf("BCATEGORY")>=0 &&
                     field.getColumnDescript().equals(Str.getStr(STR_BRAND)))
            {
               	// The brand value must be a TypeCategoryRec, because getWhere casts it to read the
               	// parent index for its subquery.
               	JListDlg dlg1 = new JListDlg(tempFrame, Str.getStr(STR_BRAND),Brands.getBrands());
               	Vector selectedItemVec = dlg1.getResult();
               	if(selectedItemVec != null && selectedItemVec.size() >0)
				{
                   	field.setValue(selectedItemVec.elementAt(0));
                   	rc=true;
				}
			}
            else if (field.getColumnName().indexOf("FCATEGORY")>=0 &&
                     field.getColumnDescript().equals(Str.getStr(STR_FAMILY)))
            {
               	// Family values are cast to TypeCategoryRec in getWhere, the same way as brand
               	// values.
               	JListDlg dlg1 = new JListDlg(tempFrame, Str.getStr(STR_FAMILY),Brands.getFamilies());
               	Vector selectedItemVec = dlg1.getResult();

               	if(selectedItemVec != null && selectedItemVec.size() >0)
				{
                   	field.setValue(selectedItemVec.elementAt(0));
                   	rc=true;
				}
			}
			else if (field.getColumnName().indexOf("NAVIGABLE")>=0)
			{
				// Stored as Y or N for the NAVIGABLE column.
				boolean navigable = GUISystem.printBox(tempFrame, STR_QUESTION, STR_CUSTOM_VIEW_FOR_NAVIGABLE);

				field.setValue("" + (navigable?"Y":"N"));
				rc = true;
			}
			else if (field.getColumnName().indexOf("ENDOFLIFE")>=0)
			{
				boolean eol = GUISystem.printBox(tempFrame, STR_QUESTION, STR_CUSTOM_VIEW_FOR_EOL);

				field.setValue("" + (eol?"Y":"N"));
				rc = true;
			}

        }

        // The frame was created only to own the dialogs, and is disposed on every path.
        tempFrame.dispose();
	    // When no value was chosen, the field's restrictions are removed rather than keeping the
	    // operator alone.
	    if(!rc) field.removeRestrictions();

        return rc;
    }

    /**
     * Reports the schema choice last made through the REQUEST field.
     */
    public boolean getRequest()
    {
    	return(request);
    }
}
