/*
 * Models one inbox notification and moves it between the QUEST.NOTIFICATION table, a multi-column
 * list and the clipboard. readListFromDatabase builds records from the rows addressed to one user,
 * then resolves the brand and resolution objects and the sender's display name. getColumnData and
 * compareTo give those records to the list: column 0 is an icon, 1 the subject, 2 the sender and 3
 * the open date. getBody fills an HTML template and runs its own query for the linked document's
 * title. saveToDatabase runs an update, an insert or a delete, chosen by the record status kept in
 * PersistentRec.
 */
package com.ibm.nzna.projects.qit.notify;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeResolutionRec;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.gui.MultiListSort;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Holds the in memory objects for Notifications
 */
public class NotificationRec extends PersistentRec implements MultiListSort, MultiListRow, Serializable, AppConst
{

	static final long serialVersionUID = 1000000L;
	/**
	 * Each label such as TO or DATE comes before its VAL_ placeholder in this text, and getBody
	 * replaces the labels before the placeholders.
	 */
	private static final String bodyTemplate = "<HTML><BODY><P><FONT FACE=\"Helvetica\" SIZE=2><FONT COLOR=\"#800080\">TO: </FONT>VAL_TO<BR>"+
                                        "<FONT COLOR=\"#800080\">FROM: </FONT>VAL_FROM<BR>"+
                                        "<FONT COLOR=\"#800080\">DATE: </FONT>VAL_DATE<BR>"+
                                        "<FONT COLOR=\"#800080\">BRAND: </FONT>VAL_BRAND<BR>"+
                                        "<FONT COLOR=\"#800080\">RESOLUTION: </FONT>VAL_RESOL<BR>"+
                                        "<FONT COLOR=\"#800080\">DOCUMENT: </FONT>VAL_DOC<BR>"+
                                        "<br>VAL_BODY"+
                                        "</P></FONT></BODY></HTML>";


	/**
	 * User id of the recipient; readListFromDatabase matches it against TOUSER.
	 */
	public String toUser = null;
	public String fromUser = null;
	public String subject = null;
	/**
	 * Display name looked up from fromUser when the record is read; shown in list column 2 and on
	 * the FROM line of the body.
	 */
	public String prettyFrom = null;
	public TypeCategoryRec brandRec = null;
	public TypeResolutionRec resolRec = null;
	public String comments = null;
	public String openDate = null;
	public String closeDate = null;
	/**
	 * 0 means no linked document, and getDocIndStr writes it as SQL NULL.
	 */
	public int docInd = 0;
	public int existingDocInd = 0;
	/**
	 * Key of the NOTEIND row; an insert with 0 here takes a new value from the NOTEIND counter
	 * first.
	 */
	public int noteInd = 0;
	/**
	 * Stored as 'Y' or 'N'; picks the open or closed mail icon in column 0.
	 */
	public boolean read = false;
	public int sendType = SEND_NEW;
	public boolean notifySent = false;
	public boolean mustSend = false;
	/**
	 * Filled from the row on read, but saves take brandRec.getInd() and resolRec.getInd(), so both
	 * objects must be set before saving.
	 */
	public int brandInd = 0;
	public int resolInd = 0;

	/**
	 * Values for sendType.
	 */
	public final static int SEND_NEW = 0; 
	public final static int SEND_REPLY = 1; 
	public final static int SEND_FORWARD = 2; 

	/** Creates a new instance of NotificationRec */
	public NotificationRec()
	{
	}	// Constructor

	/** copy constructor */
	public NotificationRec(NotificationRec noteRec)
	{
		// Shallow copy: brandRec and resolRec refer to the same objects as in noteRec, and the
		// record status kept by PersistentRec is not taken from noteRec.
		toUser = noteRec.toUser;
		fromUser = noteRec.fromUser;
		subject = noteRec.subject;
		prettyFrom = noteRec.prettyFrom;
		brandRec = noteRec.brandRec;
		resolRec = noteRec.resolRec;
		comments = noteRec.comments;
		openDate = noteRec.openDate;
		closeDate = noteRec.closeDate;
		docInd = noteRec.docInd;
		existingDocInd = noteRec.existingDocInd;
		noteInd = noteRec.noteInd;
		read = noteRec.read;
		sendType = noteRec.sendType;
		notifySent = noteRec.notifySent;
		mustSend = noteRec.mustSend;
		brandInd = noteRec.brandInd;
		resolInd = noteRec.resolInd;
	}


	/**
	 * Returns the cell for a list column; an unknown column or a null field gives an empty string,
	 * so the list never receives null.
	 */
	public Object getColumnData(int column)
	{
		Object retObj = null;
		
		switch(column)
		{
			case 0: if(read)
								{
									retObj = ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.OPEN_MAIL).getImage();
								}
								else
								{
									retObj = ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.MAIL).getImage();
								}

				break;
			case 1:
				retObj = subject;
				break;
			case 2:
				retObj = prettyFrom;
				break;
			case 3: retObj = openDate;
				break;
		}

		if(retObj == null)
			retObj = new String("");

		return(retObj);
	}

	/**
	 * Builds the HTML from the argument's fields, not this record's; returns null when notifyRec
	 * is null.
	 */
	public String getBody(NotificationRec notifyRec)
	{
		String retStr = null;
		String newComments = null;

		if(notifyRec != null)
		{
			// Turns newlines into <br> so line breaks survive HTML rendering.
			newComments = Text.replaceAllStrInStr(notifyRec.comments, "\n", "<br>");
			retStr = Text.replaceInStr(bodyTemplate, "TO", Str.getStr(STR_TO));
			retStr = Text.replaceInStr(retStr, "FROM", Str.getStr(STR_FROM));
			retStr = Text.replaceInStr(retStr, "DATE", Str.getStr(STR_OPEN_DATE));
			retStr = Text.replaceInStr(retStr, "BRAND", Str.getStr(STR_BRAND));
			retStr = Text.replaceInStr(retStr, "RESOLUTION", Str.getStr(STR_RESOLUTION));
			retStr = Text.replaceInStr(retStr, "DOCUMENT", Str.getStr(STR_DOCUMENT));
			retStr = Text.replaceInStr(retStr, "VAL_TO", UserSystem.getNameFromUserId(notifyRec.toUser));
			retStr = Text.replaceInStr(retStr, "VAL_FROM", notifyRec.prettyFrom);
			retStr = Text.replaceInStr(retStr, "VAL_DATE", notifyRec.openDate);
			retStr = Text.replaceInStr(retStr, "VAL_BRAND", notifyRec.brandRec.toString());
			retStr = Text.replaceInStr(retStr, "VAL_RESOL", notifyRec.resolRec.toString());
			retStr = Text.replaceInStr(retStr, "VAL_DOC", "<a href=\"quest://" + notifyRec.docInd + "\">" + notifyRec.docInd + " (" + getDocTitle(notifyRec.docInd) + ") </a>");
			retStr = Text.replaceInStr(retStr, "VAL_BODY", newComments);
		}

		return(retStr);
	}

	/**
	 * SQL literal for the document index: 0 gives "NULL", 42 gives "42".
	 */
	public String getDocIndStr()
	{
		String retStr = "NULL";

		if(docInd != 0)
		{
			retStr = docInd +"";
		}
		return(retStr);
	}

	public String getCloseDateStr()
	{
		String retStr = "NULL";

		// A date must be longer than 6 characters to count; a 10-character date comes back in
		// single quotes, and null or shorter input gives NULL.
		if((closeDate != null) && (closeDate.length() > 6))
			retStr = "'" + closeDate +"'";

		return(retStr);
	}

	public void copyToClipboard(Clipboard cp)
	{
		StringSelection strSel = null;

		if(cp != null)
		{
			// The HTML body is placed as plain text; the StringSelection also acts as its own
			// clipboard owner.
			strSel = new StringSelection(getBody(this));
			cp.setContents(strSel, strSel);
		}
		else
			LogSystem.log(LogSystem.LOG_ALWAYS, "Clipboard Not Available");
	}

	/** replaces all invalid DB chars with valid ones */
	public static void cleanDBChars(NotificationRec notifyRec)
	{
		// Only the six text fields that saves write are passed through; prettyFrom is display-only
		// and the numeric fields need no cleaning.
		notifyRec.toUser = Text.cleanDBString(notifyRec.toUser);
		notifyRec.subject = Text.cleanDBString(notifyRec.subject);
		notifyRec.fromUser = Text.cleanDBString(notifyRec.fromUser);
		notifyRec.comments = Text.cleanDBString(notifyRec.comments);
		notifyRec.openDate = Text.cleanDBString(notifyRec.openDate);
		notifyRec.closeDate = Text.cleanDBString(notifyRec.closeDate);
	}

	/** 
	  * updates / inserts / deletes the NotificationRec depending on its status.
	  */
	public boolean saveToDatabase(NotificationRec notifyRec)
	{
		String rtnName = "saveToDatabase (Notification)";
		SQLMethod sql = new SQLMethod(1, rtnName, 5);
		Statement st = null;
		PreparedStatement pstmt = null;
		String strStmt = null;
		String read = null;
		boolean hasCloseDate = false;
		int param = 0;
		boolean rc = false;
		boolean deleteRequest = false;

		//Make sure no clicking can occur while this is in progress.
		Qit.setEnabled(false);

		// REC_NOINSERT and REC_NOCHANGE run no SQL and return false, but the UI is still disabled
		// and re-enabled around them.
		if((notifyRec != null) && (notifyRec.getRecStatus() != REC_NOINSERT) && (notifyRec.getRecStatus() != REC_NOCHANGE))
		{
			try
			{
				st = sql.createStatement();
				read = notifyRec.read ? "Y" : "N";
				// Same length rule as getCloseDateStr; without a close date the column becomes a
				// NULL literal and takes no parameter.
				hasCloseDate = (notifyRec.closeDate != null) && (notifyRec.closeDate.length() > 6);
	
				switch(notifyRec.getRecStatus())
				{
					case REC_UPDATE:
						// Text fields are bound as parameters, while the brand, resolution,
						// document and key numbers are written into the SQL text.
						strStmt = "UPDATE QUEST.NOTIFICATION SET " +
								"  SUBJECT      = ?, " +
								"      BRANDIND     =  "+ notifyRec.brandRec.getInd() + ", "+
								"      RESOLIND     =  "+ notifyRec.resolRec.getInd() + ", "+
								"      COMMENT      = ?, "+
								"      TOUSER       = ?, "+
								"      DOCIND       =  "+ notifyRec.getDocIndStr() +", "+
								"      OPENDATE     = ?, "+
								"      CLOSEDATE    =  "+ (hasCloseDate ? "?" : "NULL") +", "+
								"      READ         = ?  "+
								"WHERE NOTEIND      = "+ notifyRec.noteInd;

						pstmt = st.getConnection().prepareStatement(strStmt);
						pstmt.setString(1, notifyRec.subject);
						pstmt.setString(2, notifyRec.comments);
						pstmt.setString(3, notifyRec.toUser);
						pstmt.setString(4, notifyRec.openDate);
						// The parameter number shifts: with a close date READ is parameter 6,
						// without one it is 5.
						param = 5;
						if(hasCloseDate)
							pstmt.setString(param++, notifyRec.closeDate);
						pstmt.setString(param, read);
		
						break;

					case REC_INSERT:
						// A noteInd that is already set is kept, so a record with a chosen key is
						// inserted under that key.
						if(notifyRec.noteInd == 0)
							notifyRec.noteInd = Counter.getCounter(LogSystem.getInstance(), "NOTEIND");

						strStmt =
							"INSERT INTO QUEST.NOTIFICATION ("+
								" NOTEIND, "+
								"SUBJECT,  "+
								"BRANDIND,  "+
								"RESOLIND, "+
								"COMMENT, "+
								"TOUSER,   "+
								"DOCIND,  "+
								"OPENDATE, "+
								"CLOSEDATE, "+
								"READ,     "+
								"DBUSER,  "+
								"CHANGEDTIME "+
							")values (  "+
								notifyRec.noteInd +",                     "+
								"         ?,                    "+
								"          "+ notifyRec.brandRec.getInd() +",           "+
								"          "+ notifyRec.resolRec.getInd() +",           "+
								"         ?,                   "+
								"         ?,                     "+
								"          "+ notifyRec.getDocIndStr() +",              "+
								"         ?,                   "+
								"          "+ (hasCloseDate ? "?" : "NULL") +",           "+
								"         ?, "+
								"         ?,               "+
								"         CURRENT TIMESTAMP "+
							")";

						pstmt = st.getConnection().prepareStatement(strStmt);
						pstmt.setString(1, notifyRec.subject);
						pstmt.setString(2, notifyRec.comments);
						pstmt.setString(3, notifyRec.toUser);
						pstmt.setString(4, notifyRec.openDate);
						param = 5;
						if(hasCloseDate)
							pstmt.setString(param++, notifyRec.closeDate);
						// With a close date READ and DBUSER are parameters 6 and 7; without one
						// they are 5 and 6.
						pstmt.setString(param++, read);
						pstmt.setString(param, UserSystem.getUserId());
		
						break;

					case REC_DELETE:
						// Either answer deletes the notification. On yes it is deleted at once and
						// pstmt then recycles the document; on no pstmt stays null and the same
						// DELETE runs through st below.
						deleteRequest = GUISystem.printBox(STR_QUESTION, STR_DELETE_DOC_REQUEST_WITH_NOTIFY);

						strStmt =
							"DELETE FROM QUEST.NOTIFICATION "+
							"WHERE NOTEIND = " + notifyRec.noteInd;
						//When confirmed, delete the notification now and then recycle the document
						if(deleteRequest)
						{
							st.executeUpdate(strStmt);
							strStmt = "UPDATE QUEST.DOCUMENT SET " +
							            "RECYCLED = 'Y', DBUSER       = ?, " + "CHANGEDTIME  = CURRENT TIMESTAMP " + "WHERE DOCIND = " + docInd;
							pstmt = st.getConnection().prepareStatement(strStmt);
							pstmt.setString(1, UserSystem.getUserId());
						}

						break;
				}

				// pstmt is null only for a declined delete, which leaves the plain DELETE in
				// strStmt.
				if(pstmt != null)
				{
					pstmt.executeUpdate();
					pstmt.close();
				}
				else
					st.executeUpdate(strStmt);

				//OK we got to the end without error
				rc = true;

			}
			catch(Exception e)
			{
				// Any failure rolls back and leaves rc false.
				sql.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e);
			}
		}
		// Runs on every path, including the skipped statuses and failures.
		sql.close();

		Qit.setEnabled(true);
		
		return(rc);
	}

	/** Reads notifications from database adds them to a vector and then returns them. Note that notifications sent by the user are not included */
	public static Vector readListFromDatabase(String userId)
	{
		// Holds NotificationRec objects in open-date order.
		Vector returnVec = new Vector(1);
		String sql = null;
		SQLMethod sqlMethod = new SQLMethod(1, "NotifyReader.read", 3);
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		NotificationRec readRec = null;


		try
		{
			stmt = (sqlMethod).createStatement();

			// Selects only rows addressed to userId, read-only, oldest open date first.
			sql = "SELECT NOTEIND, " +
			      "SUBJECT, "+
			      "BRANDIND, "+
			      "RESOLIND,  "+
			      "COMMENT,        "+
			      "TOUSER,  "+
			      "DOCIND,  "+
			      "OPENDATE, "+
			      "CLOSEDATE, "+
			      "READ,           "+
			      "DBUSER,  "+
			      "CHANGEDTIME "+
			      "FROM QUEST.NOTIFICATION " +
			      "WHERE TOUSER = ? " +
			      "ORDER BY OPENDATE FOR FETCH ONLY";

			pstmt = stmt.getConnection().prepareStatement(sql);
			pstmt.setString(1, userId);
			rs = pstmt.executeQuery();
			while(rs.next())
			{
				readRec = new NotificationRec();
	
				readRec.noteInd = rs.getInt(1);
				readRec.subject = rs.getString(2).trim();
				readRec.brandInd = rs.getInt(3);
				readRec.resolInd = rs.getInt(4);
				readRec.comments = rs.getString(5).trim();
				readRec.toUser = rs.getString(6).trim();
				readRec.docInd = rs.getInt(7);
				// Converts the database date to the DATE_DATE form that compareTo uses for column
				// 3.
				readRec.openDate = CDate.convertDate(CDate.DATE_DBDATE, CDate.DATE_DATE, rs.getString(8).trim());
				// CLOSEDATE may be NULL, so it is trimmed later and only when present.
				readRec.closeDate = rs.getString(9);
				readRec.read = rs.getString(10).equals("Y") ? true : false;
				// The DBUSER of the row, which an insert sets to the saving user's id, becomes the
				// sender.
				readRec.fromUser = rs.getString(11).trim();

	
				//Lookup the brand & resolution objects for this record
				readRec.brandRec = Brands.getBrand(readRec.brandInd);

				// The resolution is looked up by index in the shared TypeList, and the brand in
				// Brands.
				readRec.resolRec = (TypeResolutionRec)TypeList.getInstance().objectFromInd(readRec.resolInd, TypeList.TYPE_RESOLUTION);

				readRec.prettyFrom = UserSystem.getNameFromUserId(readRec.fromUser);

				if(readRec.closeDate != null)
					readRec.closeDate = readRec.closeDate.trim();

				returnVec.addElement(readRec);
			}

			rs.close();
			pstmt.close();

		}
		catch(Exception e)
		{
			// After a failure, the records read before it are still returned.
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		sqlMethod.close();

		return(returnVec);
	}

	public int getDocInd()
	{
		return(docInd);
	}

	/**
	 * Columns 0 and any unknown column return 0, so sorting on the icon leaves the order as it is.
	 */
	public int compareTo(MultiListSort object, int column)
	{
		int rc = 0;

		switch(column)
		{
			case 1:
				rc = subject.compareTo(((NotificationRec)object).subject);
				break;
			case 2:
				rc = prettyFrom.compareTo(((NotificationRec)object).prettyFrom);
				break;
			case 3:
				// Compares column 3 as dates, not as text.
				rc = CDate.compareDate(openDate, ((NotificationRec)object).openDate, CDate.DATE_DATE);
				break;
		}

		return(rc);
	}

	/**
	 * Opens its own database connection on each call; returns "" when no row matches or the query
	 * fails, so the body then shows empty parentheses.
	 */
	private String getDocTitle(int docInd)
	{
		Statement stmt = null; 
		ResultSet rs = null;
		SQLMethod sqlMethod = new SQLMethod(1, "getDocTitle", 5);
		String title = "";

		try
		{
			stmt = sqlMethod.createStatement();

			rs = stmt.executeQuery("SELECT TITLE FROM QUEST.DOCUMENTS WHERE DOCIND = " + docInd);
			if(rs.next())
				title = rs.getString(1).trim();

			rs.close();
		}
		catch(Exception e)
		{
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		sqlMethod.close();

		return(title);
	}
}
