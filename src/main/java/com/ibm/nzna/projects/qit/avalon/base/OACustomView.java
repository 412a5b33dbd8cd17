/*
 * Builds and runs a user-defined search over one of five kinds of OA record (links, link groups,
 * actions, questions, symptoms), chosen by view type. setViewType fixes the select and from
 * clauses, the column count and the list of fields that can be restricted. addFieldRestriction
 * asks the user for an operator and a value for one field, and getWhere turns every field that has
 * an operator into a SQL condition. getQuery joins the three clauses, and getResults passes that
 * text to the OASQL reader for the type. The select and from clauses stay null until setViewType
 * runs with a type from 1 to 5.
 */
package com.ibm.nzna.projects.qit.avalon.base;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.avalon.sql.OASQL;
import com.ibm.nzna.projects.qit.customview.CustomView;
import com.ibm.nzna.projects.qit.customview.CustomViewField;
import com.ibm.nzna.projects.qit.gui.SelectUserDlg;
import com.ibm.nzna.projects.qit.gui.SingleDateEntryDlg;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.gui.JListDlg;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.awt.Frame;
import java.util.Vector;

public class OACustomView extends CustomView implements AvalonConst, AppConst{
	/**
	 * Seven widths, 100 each by default; setViewType overwrites the first six (12, 12, 50, 250,
	 * 150, 150), so index 6 keeps 100.
	 */
	private int columnWidths[] = new int[] {100,100,100,100,100,100,100};
	private int columnCount = 3;
	/**
	 * Set only by setViewType for types 1 to 5; any other type leaves their previous values in
	 * place.
	 */
	private String fromClause = null,
		selectClause = null;

	/** Creates a new instance of OACustomView */
	public OACustomView() {
	}
	
	public OACustomView(int type) {
		// Calls the overriding setViewType, so the clauses, widths and fields are ready as soon as
		// the object is built.
		this.setViewType(type);
	}

		public String getSelect() {
		return selectClause;
	}
	
	/**
	 * Each field with an operator adds "COLUMN OP value AND ", and the type clause at the end
	 * completes the last AND. For example, LINK.DBUSER with IN and the value a,b gives
	 * "LINK.DBUSER IN ( 'a', 'b' ) AND ", followed by the link join clause.
	 */
	public String getWhere() {
		Vector fields = getFields();
		String returnStr = null;
		CustomViewField field = null;
		int fieldsSize = fields.size();
		
		
		try {
			returnStr = "WHERE ";
			for (int loop=0;loop<fieldsSize;loop++) {
				field = (CustomViewField)fields.elementAt(loop);
				if (field.getDatabaseOperator() != null) {
					returnStr += field.getColumnName() + " ";
					
					returnStr += field.getDatabaseOperator() + " ";
					// Columns matching none of these names take the branch below; there a DBUSER
					// value goes in as a quoted list for IN, from the comma list built by
					// addFieldRestriction, and in single quotes otherwise.
					if ((field.getColumnName().indexOf("CHANGEDTIME") < 0)&&(field.getColumnName().indexOf("URL") < 0)&&(field.getColumnName().indexOf("ADDINFO") < 0)&&(field.getColumnName().indexOf("LNDOCID") < 0)&&(field.getColumnName().indexOf("TITLE") < 0)) {
						// A DBUSER column is the only kind that reaches this branch and adds a
						// value.
						if (field.getColumnName().indexOf("DBUSER") >= 0) {
							if (field.getDatabaseOperator().equals("IN")) {
								returnStr += "( " + toQuotedList(String.valueOf(field.getValue())) + " ) ";
							} else {
								returnStr += "'" + field.getValue() + "' ";
							}
						} else if (field.getColumnName().indexOf("CHANGEDTIME") >= 0) {
							if (field.getDatabaseOperator().equals("LIKE")) {
								returnStr += "'%" + field.getValue() + "%' ";
							} else {
								returnStr += "'" + field.getValue() + "' ";
							}
						}
					} else {
						// free-text values go inside quoted SQL literals, so single quotes are doubled
						if (field.getDatabaseOperator().equals("LIKE")) {
							returnStr += "'%" + String.valueOf(field.getValue()).replace("'", "''") + "%' ";
						} else if (field.getDatabaseOperator().equals("IN")) {
							// IN splits the value on commas and quotes each item through
							// toQuotedList.
							returnStr += "( " + toQuotedList(String.valueOf(field.getValue())) + " ) ";
						} else {
							returnStr += "'" + String.valueOf(field.getValue()).replace("'", "''") + "' ";
						}
					}
						
					// With no restricted fields nothing is added here, so the text is just "WHERE
					// " followed by the type clause.
					returnStr += "AND ";

				}
			}
			
			// Joins each title row to its base row by indicator, keeps only rows with ARCHIVED =
			// 'N', and restricts titles to the language number read from PropertySystem on every
			// call.
			switch (getViewType()){
				case 1:
					returnStr += "LINKTITLE.LINKIND = LINK.LINKIND AND " + 
						"LINK.ARCHIVED = 'N' AND " +
						"LINKTITLE.LANGUAGEIND = " + PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
					break;
				case 2:
					returnStr += "LINKGROUPTITLE.LINKGROUPIND = LINKGROUP.LINKGROUPIND AND " + 
						"LINKGROUP.ARCHIVED = 'N' AND " +
						"LINKGROUPTITLE.LANGUAGEIND = " + PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
					break;
				case 3:
					returnStr += "ACTIONTITLE.ACTIONIND = ACTION.ACTIONIND AND " + 
						"ACTION.ARCHIVED = 'N' AND " +
						"ACTIONTITLE.LANGUAGEIND = " + PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
					break;
	
				case 4:
					returnStr += "QUESTIONTITLE.QUESTIONIND = QUESTION.QUESTIONIND AND " + 
						"QUESTION.ARCHIVED = 'N' AND " +
						"QUESTIONTITLE.LANGUAGEIND = " + PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
					break;
				case 5:
					returnStr += "SYMPTOMTITLE.SYMPTOMIND = SYMPTOM.SYMPTOMIND AND " + 
						"SYMPTOM.ARCHIVED = 'N' AND " +
						"SYMPTOMTITLE.LANGUAGEIND = " + PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
					break;
				default:
					returnStr += "DO NOT KNOW TYPE!";
			}
		} catch (Exception e) {
			// The exception is logged and the text built up to that point is still returned.
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		
		return returnStr;
	}
	
	/**
	 * Splits on commas and trims each item, strips one surrounding pair of quotes and turns
	 * doubled quotes back into single ones, then quotes the item again with its quotes doubled.
	 * Example: a, 'b''c' becomes 'a', 'b''c'. An empty value gives one empty literal, and
	 * String.split drops trailing empty items, so a, gives just 'a'.
	 */
	private static String toQuotedList(String value) {
		StringBuffer list = new StringBuffer();
		String[] items = value.split(",");
		for (int i = 0; i < items.length; i++) {
			String item = items[i].trim();
			// The length check keeps a lone quote from counting as a quoted empty item; it is
			// doubled instead and becomes ''''.
			if (item.length() >= 2 && item.startsWith("'") && item.endsWith("'")) {
				item = item.substring(1, item.length() - 1).replace("''", "'");
			}
			if (list.length() > 0) {
				list.append(", ");
			}
			list.append("'").append(item.replace("'", "''")).append("'");
		}
		return list.toString();
	}
	
	public String getTables() {
		return fromClause;
	}
	
	public int[] getColumnWidths() {
		return columnWidths;
	}
	
	public int getColumnCount() {
		return columnCount;
	}
	
	public CustomView instantiateObject(int newType) {
		return null;
	}
	
	public String getQuery() {
		// Parts are joined with single spaces; getWhere rebuilds its clause from the current
		// fields on every call.
		return getSelect() + " " + 
			getTables() + " " +
			getWhere();
	}
	
	public Vector getResults() {
		Vector retVec = null;
		
		// getQuery runs twice here, once for the log line and once for the read, and both calls
		// build the same text.
		LogSystem.log(LogSystem.LOG_ALWAYS, "Custom View Kicked off. SQL:" + getQuery());
		// A view type outside 1 to 5 returns null without reading anything, though the query is
		// still logged.
		switch (getViewType()){
			case 1:
				retVec = OASQL.readLinkList(getQuery());
				break;
				
			case 2:
				retVec = OASQL.readLinkGroupList(getQuery());
				break;
				
			case 3:
				retVec = OASQL.readActionList(getQuery());
				break;

			case 4:
				retVec = OASQL.readQuestionList(getQuery());
				break;
				
			case 5:
				retVec = OASQL.readSymptomList(getQuery());
				break;
				
			default:
		}
		return retVec;
	}
	
	
	
	public void setViewType(int newType) {
		// The parent is updated first; the widths that follow are the same for every type.
		super.setViewType(newType);
		columnWidths[0] = 12;
		columnWidths[1] = 12;
		columnWidths[2] = 50;
		columnWidths[3] = 250;
		columnWidths[4] = 150;
		columnWidths[5] = 150;
		switch (newType){
			case 1:
				columnCount = 7;
				selectClause = "SELECT LINK.LINKIND,  LINK.URL,    LINK.DBUSER,     LINK.CHANGEDTIME,        LINK.URLVALID, LINK.DOCIND, LINKTITLE.TITLE, LINK.LINKTYPE ";
					
				fromClause = "FROM OA.LINK LINK, OA.LINKTITLE LINKTITLE";
				
				// The fields list gets a new Vector, so any restrictions set under the previous
				// type are dropped.
				fields = new Vector(5);
				fields.addElement(new CustomViewField("LINKTITLE.TITLE", Str.getStr(STR_TITLE)));
				fields.addElement(new CustomViewField("LINK.DBUSER", Str.getStr(STR_LAST_TOUCHED_BY)));
				fields.addElement(new CustomViewField("LINK.CHANGEDTIME", Str.getStr(STR_LAST_TOUCHED_ON)));
				fields.addElement(new CustomViewField("LINK.URL", Str.getStr(STR_URL)));
				fields.addElement(new CustomViewField("DOC.LNDOCID", Str.getStr(STR_LOTUS_NOTES_ID)));
			break;
			
			case 2:
				columnCount = 3;
				selectClause = "SELECT DISTINCT (LINKGROUP.LINKGROUPIND), LINKGROUPTITLE.TITLE, LINKGROUP.DBUSER, LINKGROUP.CHANGEDTIME";
					
				fromClause = "FROM OA.LINKGROUP LINKGROUP, OA.LINKGROUPTITLE LINKGROUPTITLE";
				
				fields = new Vector(5);
				fields.addElement(new CustomViewField("LINKGROUPTITLE.TITLE", Str.getStr(STR_TITLE)));
				fields.addElement(new CustomViewField("LINKGROUP.DBUSER", Str.getStr(STR_LAST_TOUCHED_BY)));
				fields.addElement(new CustomViewField("LINKGROUP.CHANGEDTIME", Str.getStr(STR_LAST_TOUCHED_ON)));
			break;
			
			case 3:
				columnCount = 5;
					selectClause = "SELECT DISTINCT (ACTION.ACTIONIND), ACTION.DOCCLASSIND, ACTIONTITLE.TITLE,        ACTION.CHANGEDTIME, ACTION.DBUSER";
				fromClause = "FROM OA.ACTION ACTION, OA.ACTIONTITLE ACTIONTITLE";
					
				fields = new Vector(5);
				fields.addElement(new CustomViewField("ACTIONTITLE.TITLE", Str.getStr(STR_TITLE)));
				fields.addElement(new CustomViewField("ACTIONADDINFO.ADDINFO", Str.getStr(STR_ADDITIONAL_INFORMATION)));
				fields.addElement(new CustomViewField("ACTION.DBUSER", Str.getStr(STR_LAST_TOUCHED_BY)));
				fields.addElement(new CustomViewField("ACTION.CHANGEDTIME", Str.getStr(STR_LAST_TOUCHED_ON)));
			break;
			
			case 4:
				columnCount = 5;
				selectClause = "SELECT DISTINCT (QUESTION.QUESTIONIND), QUESTION.DOCCLASSIND, QUESTIONTITLE.TITLE,        QUESTION.DBUSER, QUESTION.CHANGEDTIME";
				fromClause = "FROM OA.QUESTION QUESTION, OA.QUESTIONTITLE QUESTIONTITLE";
					
				fields = new Vector(5);
				fields.addElement(new CustomViewField("QUESTIONTITLE.TITLE", Str.getStr(STR_TITLE)));
				fields.addElement(new CustomViewField("QUESTIONADDINFO.ADDINFO", Str.getStr(STR_ADDITIONAL_INFORMATION)));
				fields.addElement(new CustomViewField("QUESTION.DBUSER", Str.getStr(STR_LAST_TOUCHED_BY)));
				fields.addElement(new CustomViewField("QUESTION.CHANGEDTIME", Str.getStr(STR_LAST_TOUCHED_ON)));
			break;
	
			case 5:
				columnCount = 5;
				selectClause = "SELECT DISTINCT (SYMPTOM.SYMPTOMIND), SYMPTOM.DOCCLASSIND, SYMPTOM.STATUSIND, SYMPTOMTITLE.TITLE,        SYMPTOM.DBUSER, SYMPTOM.CHANGEDTIME, SYMPTOMTITLE.SORTORDER";
				fromClause = "FROM OA.SYMPTOM SYMPTOM, OA.SYMPTOMTITLE SYMPTOMTITLE";
					
				fields = new Vector(5);
				fields.addElement(new CustomViewField("SYMPTOMTITLE.TITLE", Str.getStr(STR_TITLE)));
				fields.addElement(new CustomViewField("SYMPTOM.DBUSER", Str.getStr(STR_LAST_TOUCHED_BY)));
				fields.addElement(new CustomViewField("SYMPTOM.CHANGEDTIME", Str.getStr(STR_LAST_TOUCHED_ON)));
			break;
			default:
		}
	}
	
	/**
	 * Opens dialogs owned by a temporary frame, which is disposed at the end. If no operator is
	 * picked, the field is left unchanged. If an operator is picked but the value dialog is
	 * cancelled or left empty, the field keeps that operator and its earlier value. The method
	 * returns true in every case.
	 */
	public boolean addFieldRestriction(CustomViewField field) {
		Frame tempFrame = new Frame();
		Vector retVec = new JListDlg(tempFrame, Str.getStr(STR_OPERATOR), field.getOperators()).getResult();
		if (retVec != null && retVec.size() > 0) {
			field.setOperator((String)retVec.elementAt(0));
			// Branches are tested in this order, so a column name containing more than one key is
			// handled by the first one that matches.
			if (field.getColumnName().indexOf("ADDINFO") >= 0) {
				String addInfo = new SingleEntryDlg(tempFrame, Str.getStr(STR_ADDITIONAL_INFORMATION), Str.getStr(STR_PLEASE_ENTER_ADD_INFO_CUSTOM_VIEW), "", "").getResult();
				if (addInfo != null && addInfo.length() > 0) {
					field.setValue(addInfo);
				}
			} else if (field.getColumnName().indexOf("TITLE") >= 0) {
				String desc = new SingleEntryDlg(tempFrame, Str.getStr(STR_TITLE), Str.getStr(STR_PLEASE_ENTER_TITLE), "", "").getResult();
				if (desc != null && desc.length() > 0) {
					field.setValue(desc);
				}
			} else if (field.getColumnName().indexOf("URL") >= 0) {
				String url = new SingleEntryDlg(tempFrame, Str.getStr(STR_URL), Str.getStr(STR_URL), "", "").getResult();
				if (url != null && url.length() > 0) {
					field.setValue(url);
				}
			} else if (field.getColumnName().indexOf("DBUSER") >= 0) {
				Vector selUsers = new SelectUserDlg(tempFrame).getResult();
				UserRec selUser  = null;
				int numUsers = 0;
				String userStr = "";
				if (selUsers != null && selUsers.size() > 0) {
					numUsers = selUsers.size();
					for (int loop=0; loop<numUsers; loop++) {
						// String concatenation uses each UserRec's toString. Two users give
						// something like u1,u2, which getWhere later splits on the commas.
						userStr += (UserRec)selUsers.elementAt(loop);
						if (loop != (numUsers - 1)) {
							userStr += ",";
						}
					}
					field.setValue(userStr);
				}
			} else if (field.getColumnName().indexOf("CHANGEDTIME") >= 0) {
				String currDate = new SingleDateEntryDlg(tempFrame, Str.getStr(STR_TITLE), Str.getStr(STR_PLEASE_ENTER_TITLE), (new CDate()).today()).getResult();
				if (currDate != null && currDate.length() > 0) {
					// Slashes become dashes and a fixed time part is appended, so a/b/c becomes
					// a-b-c-07.00.00.000000, the form used as the CHANGEDTIME value.
					currDate = Text.replaceAllStrInStr(currDate,"/","-");
					currDate += "-07.00.00.000000";
					field.setValue(currDate);
				}
			} else if (field.getColumnName().indexOf("LNDOCID") >= 0) {
				String lndocid = new SingleEntryDlg(tempFrame, Str.getStr(STR_LOTUS_NOTES_ID), Str.getStr(STR_LOTUS_NOTES_ID), "", "").getResult();
				if (lndocid != null && lndocid.length() > 0) {
					field.setValue(lndocid);
				}
			}
		}
		tempFrame.dispose();
		return true;
	}
	
}
