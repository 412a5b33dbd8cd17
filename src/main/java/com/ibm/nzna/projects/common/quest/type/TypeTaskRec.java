/*
 * Task type record with an extra token string, shown in three MultiList columns and sortable by
 * each. writeToDatabase inserts, updates or deletes its task row according to its record status.
 * It returns the SQL error code of a failure, or zero. The token is written together with the
 * description on both insert and update.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.MultiListSort;
import com.ibm.nzna.shared.util.Text;

import java.sql.SQLException;
import java.sql.Statement;

public class TypeTaskRec extends TypeRec {
	/**
	 * Null until setTokenID; writeToDatabase passes it through Text.cleanDBString, and compareTo
	 * treats null as an empty string.
	 */
	private String tokenID = null ;

	public TypeTaskRec(int typeTaskInd, String descript) {
		super(typeTaskInd, descript) ;
	}

	public int writeToDatabase() {
		SQLMethod sqlMethod = null;
		int sqlCode = 0;
		Statement stmt = null;

		sqlMethod = new SQLMethod(1, "TypeTaskRec.writeToDatabase", 5);

		try {
			stmt = sqlMethod.createStatement();
			switch (getRecStatus()) {
				case REC_UPDATE: {
						// The update also refreshes CHANGEDTIME from the database clock, and
						// toString(), not getDescript(), supplies the description.
						stmt.executeUpdate(
									new StringBuffer("UPDATE TIGRIS.TYPETASK SET DESCRIPTION = '")
										.append(Text.cleanDBString(toString()))
										.append("' ")
										.append(" ,   IBMTASK = '")
										.append(Text.cleanDBString(tokenID))
										.append("',CHANGEDTIME= CURRENT TIMESTAMP  ")
										.append("WHERE TASKIND = ")
										.append(getInd())
										.toString()) ;
					}
					break ;

				case REC_INSERT: {
						stmt.executeUpdate(
									new StringBuffer("INSERT INTO TIGRIS.TYPETASK VALUES ( ")
										.append(getInd())
										.append(", '")
										.append(Text.cleanDBString(toString()))
										.append("', '")
										.append(Text.cleanDBString(tokenID))
										.append("',CURRENT TIMESTAMP)")
										.toString()) ;
					}
					break ;

				case REC_DELETE: {
						// remove the task from the list
						stmt.executeUpdate(
								new StringBuffer("DELETE FROM TIGRIS.TYPETASK WHERE TASKIND = ")
										.append(getInd())
										.toString()) ;
					}
					break ;
			}

		}
		catch (SQLException e) {
			sqlCode = e.getErrorCode() ;
			sqlMethod.rollBack();
		}

		sqlMethod.close();

		return sqlCode ;
	}

	public String getTokenID() {
		return tokenID ;
	}

	public void setTokenID(String string) {
		tokenID = string ;
	}

        /**
         * Columns here are description, token and index, unlike the base record's description then
         * index; StringBuffer.append turns a null description or token into the text "null".
         */
        @Override
	public Object getColumnData(int column) {
		switch (column) {
			case 0 :
				// By default, column zero is the description
				return new StringBuffer("").append(getDescript()).toString() ;
			case 1 :
				// token
				return new StringBuffer("").append(getTokenID()).toString() ;
			case 2 :
				return new StringBuffer("").append(getInd()).toString() ;
			default :
				return "" ;
		}
	}

	/**
	 * The argument must be a TypeTaskRec. Column 0 compares descriptions, column 1 compares tokens
	 * with null treated as empty, and column 2 compares indexes as numbers, so 3 against 7 gives
	 * -1; any other column gives 0.
	 */
	public int compareTo(MultiListSort sortObject, int column) {
		int rc = 0 ;
		TypeTaskRec taskRec = (TypeTaskRec) sortObject ;
		switch (column) {
			case 0 :
				rc = getDescript().compareTo(taskRec.getDescript()) ;
				break ;
			case 1 :
				rc = (tokenID == null ? "" : tokenID).compareTo(taskRec.tokenID == null ? "" : taskRec.tokenID) ;
				break ;
			case 2 :
				if (getInd() < taskRec.getInd()) {
					rc = -1 ;
				}
				else if (getInd() > taskRec.getInd()) {
					rc = 1 ;
				}
				break ;
		}
		return rc ;
	}
}
