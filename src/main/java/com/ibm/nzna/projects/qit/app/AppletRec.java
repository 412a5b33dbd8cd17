package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.gui.MultiListSort;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * This class is used by the gui to display to the user,
 * a list of all of the quest applets currently in use.
 */
public class AppletRec implements AppConst, Serializable, MultiListRow, MultiListSort {
	static final long 		serialVersionUID = 1000001L;
	private String 			className = null;		// The class name of the quest applet
	private transient QuestApplet	applet = null;	// The actual loaded quest applet; not saved in quest.applets (several applets are not Serializable), loaded again on use.

	/**
	 * Creates a new AppletRec
	 */
	public AppletRec(String inClassName) {
		className = inClassName;
	}

	/**
	 * returns the class name of the class for this quest applet
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Loads the class that matches the given class name.
	 * It also tests to verify that the new class is a 
	 * subclass of QuestApplet.
	 */
	public QuestApplet createQuestApplet() throws QuestAppletNotFoundException {
		QuestApplet	retApplet = null;
//	load class and make sure it is a subclass of quest applet
		try {
			// The cast fails for classes that are not QuestApplets; that failure is logged below
			// and null is returned.
			retApplet = (QuestApplet)Class.forName(className).newInstance();
		}
		catch(ClassNotFoundException cnfe) {
			// Only a missing class becomes QuestAppletNotFoundException. Instantiation, access and
			// cast failures fall through to the next catch and yield null.
			throw new QuestAppletNotFoundException("Cannot Find Quest Applet", className);
		}
		catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		return( retApplet );
	}

	/**
	 * Returns the appropriate column data for the MultiList on the
	 * main gui.
	 */
   	public Object getColumnData( int inCol ) {
		Object	retObj = null;

		try {
			if (applet==null) {
				applet = createQuestApplet();
			}
			if (applet==null) {
				throw new QuestAppletNotFoundException("Cannot Find Quest Applet", className);
			}
			switch (inCol) {
		//	the icon
				case 0:
					retObj = applet.getSmallIcon();
				break;
		//	the name of the applet
				case 1:
					retObj = applet.getName();
				break;
		// description of the applet
				case 2:
					retObj = applet.getDescription();
				break;	
			}	// switch
		}
	// load data for quest applet not found.
		catch (QuestAppletNotFoundException e) {
			switch (inCol) {
			case 0:
				// Fallback icon used whenever the applet class cannot be found.
				retObj = ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.APPLET_UNKNOWN);
			break;
			case 1:
				retObj = e.toString();
			break;
			case 2:
				retObj = "";
			break;
			}
		}
		return ( retObj );
	}

	/**
	 * Used to compare this object with another AppletRec
	 */
  	public int compareTo( MultiListSort inObj, int column ) {
		AppletRec 	appletRec		= (AppletRec) inObj;
		int			rc			= 0;

		try {
			if (applet==null) {
				applet = createQuestApplet();
			}
			if (appletRec.applet==null) {
				appletRec.applet = appletRec.createQuestApplet();
			}
			switch (column) {
			// name
				case 1:
					rc = appletRec.applet.getName().compareTo(applet.getName());
				break;
			// description
				case 2:
					rc = appletRec.applet.getDescription().compareTo(applet.getDescription());
				break;
			}
		}
	// ignore all exceptions
		catch (Exception e) {
			rc = 0;
		}
		return rc;
	}

	/**
	 * This is called before the record is written to disk as the applet
	 * object has GUI objects in it which are not serializable.  This method
	 * merely sets this object to null (as you cannot serialize a non-serializable
	 * object).  
	 * It will be recreated when needed.
	 */
	protected void prepareForSerialization() {
		applet = null;
	}
	/**
	 * This method is used by the AppletSystem to determine if an
	 * AppletRec currently exists for the QuestApplet in question.
	 */
	public boolean equals( Object inObject )
	{
		boolean rc = false;
		if( inObject instanceof AppletRec ) {
			rc = ((AppletRec)inObject).className.equals( className );
		}
		else if( inObject instanceof String ) {
			rc = ((String)inObject).equals( className );
		}
		return rc;
	}
	/**
	 * Returns the name of the applet.
	 */
	public String getName() {
		// Returns the exception text instead of throwing, so callers always get a displayable
		// string.
		try {
			if (applet==null) {
				applet = createQuestApplet();
			}
			return applet.getName();
		}
		catch (Exception e){
			return e.toString();
		}
	}
	public ImageIcon getIcon() {
		try {
			if (applet==null) {
				applet = createQuestApplet();
			}
			return applet.getIcon();
		}
		catch (Exception e){
			return ImageSystem.getImageIcon(MainWindow.getInstance(), ImageSystem.APPLET_UNKNOWN);
		}
	}
}
