package com.ibm.nzna.projects.qit.customview;

import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InvalidClassException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * System that reads, writes and keeps track of the CustomViews
 */

public class CustomViewSystem
	implements Runnable, AppConst {
	// thread names, used to pick the operation in run()
	private static final String
		THREAD_FIRE_ADDED = "FA",
		THREAD_FIRE_UPDATED = "FU",
		THREAD_FIRE_REMOVED = "FR",
		THREAD_SAVE = "SA";

	private static Vector views = null;
	private static Vector listeners = null;
	private CustomView actionObject = null;

	/**
	 * CustomViewSystem constructor comment.
	 */
	public CustomViewSystem() {
		super();

		views = new Vector(1, 1);
	}

	CustomViewSystem(String threadName, CustomView actionObject) {
		super();

		this.actionObject = actionObject;

		new Thread(this, threadName).start();
	}

	/**
	 * Method to read the CustomViews.
	 */
	public static void readViews() {
		SQLMethod sqlMethod = new SQLMethod(1, "CustomViewSystem.readViews", 5);
		Statement stmt = null;
		ResultSet rs = null;

		try {
			stmt = sqlMethod.createStatement();
			Statement delStmt = null;
			CustomView readRec = null;

			rs = stmt.executeQuery(new StringBuffer(
				"SELECT CUSTOMVIEWIND, TYPECUSTOMVIEWIND, DESCRIPT, VIEWOBJECT, " +
			"       USERGROUPIND,  DBUSER,            CHANGEDTIME "
			+ "FROM QIT.CUSTOMVIEW "
			+ "WHERE (DBUSER = '")
			.append(UserSystem.getUserId())
			.append("' OR ")
			.append("                           USERGROUPIND in (SELECT USERGROUP FROM TIGRIS.USERIDUSERGROUP WHERE USERID = '")
			.append(UserSystem.getUserId())
			.append("'))")
				.toString());

			while (rs.next()) {
				try {
					readRec = (CustomView)StoredProcUtil.getObjectFromResultSet(rs, 4);
					if (views == null) {
						views = new Vector(1);
					}

					views.addElement(readRec);
				} catch (InvalidClassException ex) {
					// the stored view can no longer be read, so remove it
					delStmt = sqlMethod.createStatement();
					LogSystem.log(LogSystem.LOG_ALWAYS,
						new StringBuffer("Could not Read Custom View. VIEWIND:")
					.append(rs.getInt(1)).append("  Description:")
					.append(rs.getString(3)).toString());

					delStmt.executeUpdate(new StringBuffer("DELETE FROM QIT.CUSTOMVIEW WHERE CUSTOMVIEWIND = ")
					.append(rs.getInt(1)).toString());
					delStmt.close();
				}
			}

			rs.close();
			stmt.close();
		} catch (Exception e) {
			try {
				if (rs != null) {
					rs.close();
				}
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ex) {
				LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
			}
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		} // end try-catch

		sqlMethod.close();
	}

	/**
	 * method to write and update the views
	 */
	public static synchronized boolean writeViews() {
		boolean rc = false;
		SQLMethod sqlMethod = new SQLMethod(1, "CustomViewSystem.writeViews", 5);
		String strStmt = null;

		try {
			PreparedStatement stmt = null;
			Statement stmtDelete = null;
			int size = 0,
				i = 0;

			if (views != null &&
				(size = views.size()) > 0) {
				CustomView view = null;
				boolean cont = true;
				int recStatus = PersistentRec.REC_NOCHANGE;

				for (; i < size; i++) {
					view = (CustomView)views.elementAt(i);

					cont = true;

					recStatus = view.getRecStatus();
					switch (recStatus) {
						case PersistentRec.REC_UPDATE:
							strStmt =
								new StringBuffer(
								"UPDATE QIT.CUSTOMVIEW SET " + "CUSTOMVIEWIND     = ")
								.append(view.getViewInd())
								.append(", ")
								.append("    TYPECUSTOMVIEWIND = ")
								.append(view.getViewType())
								.append(", ")
								.append("    DESCRIPT          = '")
								.append(Text.cleanDBString(view.getDescript()))
								.append("', ")
								.append("    VIEWOBJECT        = ?, ")
								.append("    USERGROUPIND      = ")
								.append((view.getTeamInd() == -1) ? "null" :
								new StringBuffer("").append(view.getTeamInd()).toString())
								.append(", ")
								.append("    DBUSER            = '")
								.append(UserSystem.getUserId())
								.append("', ")
								.append("    CHANGEDTIME       = CURRENT TIMESTAMP ")
								.append("WHERE CUSTOMVIEWIND = ")
								.append(view.getViewInd())
								.toString();

							view.updateRecStatus(PersistentRec.REC_NOCHANGE);

							break;
						case PersistentRec.REC_INSERT:
							if (view.getViewInd() == 0) {
								view.assignViewInd();
							}

							strStmt =
								new StringBuffer(
								"INSERT INTO QIT.CUSTOMVIEW ( CUSTOMVIEWIND, TYPECUSTOMVIEWIND, DESCRIPT, VIEWOBJECT, "
								+ "  USERGROUPIND,  DBUSER,            CHANGEDTIME ) values ( ")
								.append(view.getViewInd())
								.append(", ")
								.append("  ")
								.append(view.getViewType())
								.append(", ")
								.append("  '")
								.append(Text.cleanDBString(view.getDescript()))
								.append("', ")
								.append("  ?, ")
								.append("  ")
								.append((view.getTeamInd() ==
								-1) ? "null" : new StringBuffer("").append(view.getTeamInd()).toString())
								.append(", ")
								.append(" '")
								.append(UserSystem.getUserId())
								.append("', ")
								.append(" CURRENT TIMESTAMP )")
								.toString();

							view.updateRecStatus(PersistentRec.REC_NOCHANGE);

							break;
						case PersistentRec.REC_DELETE:
							stmtDelete = sqlMethod.createStatement();

							stmtDelete.executeUpdate(
								new StringBuffer("DELETE FROM QIT.CUSTOMVIEW WHERE CUSTOMVIEWIND = ")
							.append(view.getViewInd()).toString());
							stmtDelete.close();

							strStmt = null;
							break;
						default:
							strStmt = null;
							cont = false;
					} // end switch

					if ((strStmt != null) &&
						(cont)) {
						// serialize the view through a temp file to get its bytes
						FileUtil.writeObjectToDisk("tempcustomview.ser", view);

						File file = new File("tempcustomview.ser");
						FileInputStream inputStream = new FileInputStream(file);

						try {
							byte[] inBytes = FileUtil.readBytesFromFile("tempcustomview.ser");

							stmt = sqlMethod.createPreparedStatement(strStmt);
							stmt.setBinaryStream(1, new ByteArrayInputStream(inBytes), inBytes.length);

							LogSystem.log(LogSystem.LOG_ALWAYS, strStmt);

							inputStream.close();

							FileUtil.deleteFile("tempcustomview.ser");

							stmt.execute();
							stmt.close();

							stmt = null;
						} catch (Exception ex) {
							// not saved, keep the status so it is written again
							view.updateRecStatus(recStatus);
							throw ex;
						} finally {
							inputStream.close();
							if (stmt != null) {
								stmt.close();
								stmt = null;
							}
						}
					} // end if
				} // end for

				for (i = 0; i < size; i++) {
					view = (CustomView)views.elementAt(i);

					if (!view.valid()) {
						views.removeElementAt(i);
						i--;
						size--;
					} else {
						view.updateRecStatus(PersistentRec.REC_NOCHANGE);
					}
				}

				rc = true;
			} // end if
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_ERROR, STR_CANNOT_SAVE_CUSTOM_VIEWS);
		} // end try-catch

		sqlMethod.close();

		return rc;
	}

	/**
	 * method to return a Vector of CustomViews that are of a specific type
	 * @param viewTypeInd the type of the CustomViews that are to be returned
	 */
	public static Vector getViews(int viewTypeInd) {
		Vector retVec = new Vector(1, 1);
		int size = 0;

		if (views != null) {
			size = views.size();

			for (int i = 0; i < size; i++) {
				if ((((CustomView)views.elementAt(i)).getViewType() == viewTypeInd) &&
					(((CustomView)views.elementAt(i)).valid())) {
					retVec.addElement(views.elementAt(i));
				}
			}

			return retVec;
		}

		return retVec;
	}

	/**
	 * method to add a CustomView to the system
	 * @param customView the CustomView to be added
	 */
	public static void addView(CustomView customView) {
		if (views == null) {
			views = new Vector(1);
		}
		views.addElement(customView);
		new CustomViewSystem(THREAD_FIRE_ADDED, customView);
	}

	/**
	 * returns a CustomView from its description
	 * @param descript the description of the CustomView
	 */
	public static CustomView getView(String descript) {
		int size = views.size();
		CustomView customView = null;

		for (int i = 0; (customView == null) && (i < size); i++) {
			if (((CustomView)views.elementAt(i)).getDescript().equals(descript)) {
				customView = (CustomView)views.elementAt(i);
			}
		}

		return customView;
	}

	/**
	 * method to remove a CustomView from the list of CustomViews in the system
	 * @param customView the CustomView to be removed from the system
	 */
	public static void removeView(CustomView customView) {
		customView.updateRecStatus(PersistentRec.REC_DELETE);
		new CustomViewSystem(THREAD_FIRE_REMOVED, customView);
	}

	/**
	 * method to return the Vector of all the views in the system
	 */
	public static Vector getViews() {
		return views;
	}

	/**
	 * method to get the CustomView from the description of the view
	 */
	public static CustomView getViewFromDescript(String descript) {
		int size = views.size();
		CustomView retView = null;

		for (int i = 0; (retView == null) && (i < size); i++) {
			if (((CustomView)views.elementAt(i)).getDescript().equals(descript)) {
				retView = (CustomView)views.elementAt(i);
			}
		}

		return retView;
	}

	/**
	 * method to add a listener that can listen for
	 * events that occur concerning the customviews that
	 * are being either added into or removed from the list of current
	 * customviews
	 */
	public static void addCustomViewListener(CustomViewListener listener) {
		if (listeners == null) {
			listeners = new Vector(1, 10);
		}

		listeners.addElement(listener);
	}

	/**
	 * method to remove a listener that can listen for
	 * events that occur concerning the customviews that
	 * are being either added into or removed from the list of current
	 * customviews
	 */
	public static void removeCustomViewListener(CustomViewListener listener) {
		if (listeners != null) {
			listeners.removeElement(listener);
		}
	}

	/**
	 * The run method for running threads associated with this class
	 */
	public void run() {
		String operation = Thread.currentThread().getName();

		if (operation.equals(THREAD_FIRE_ADDED)) {
			fireCustomViewAdded(actionObject);
		} else if (operation.equals(THREAD_FIRE_REMOVED)) {
			fireCustomViewRemoved(actionObject);
		} else if (operation.equals(THREAD_FIRE_UPDATED)) {
			fireCustomViewUpdated(actionObject);
		}

		if (operation.equals(THREAD_FIRE_ADDED) ||
			operation.equals(THREAD_FIRE_REMOVED) ||
			operation.equals(THREAD_FIRE_UPDATED) ||
			operation.equals(THREAD_SAVE)) {
			Qit.setEnabled(false);

			try {
				MainWindow.getInstance().setStatus(STR_SAVING_CUSTOM_VIEWS);

				writeViews();

				MainWindow.getInstance().setStatus(null);
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			}

			Qit.setEnabled(true);
		}
	}

	/**
	 * tells the listeners that a view was added
	 */
	private void fireCustomViewAdded(CustomView actionObject) {
		if (listeners != null) {
			Vector copy = (Vector)listeners.clone();
			int size = copy.size();

			for (int i = 0; i < size; i++) {
				((CustomViewListener)copy.elementAt(i)).customViewAdded(actionObject);
			}
		}
	}

	/**
	 * tells the listeners that a view was removed
	 */
	private void fireCustomViewRemoved(CustomView actionObject) {
		if (listeners != null) {
			Vector copy = (Vector)listeners.clone();
			int size = copy.size();

			for (int i = 0; i < size; i++) {
				((CustomViewListener)copy.elementAt(i)).customViewRemoved(actionObject);
			}
		}
	}

	/**
	 * tells the listeners that a view was updated
	 */
	private void fireCustomViewUpdated(CustomView actionObject) {
		if (listeners != null) {
			Vector copy = (Vector)listeners.clone();
			int size = copy.size();

			for (int i = 0; i < size; i++) {
				((CustomViewListener)copy.elementAt(i)).customViewUpdated(actionObject);
			}
		}
	}

	/**
	 * notifies the listeners of an updated view and saves the views
	 */
	public static void updateView(CustomView customView) {
		new CustomViewSystem(THREAD_FIRE_UPDATED, customView);
	}
}
