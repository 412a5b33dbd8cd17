/*
 * Wraps the shared TypeList as the application's single instance, adding window status messages
 * and UI locking while lists are read. It also reloads the lists when the language property
 * changes. The first construction sets the cache directory, the caching flag and the current
 * language, and registers a property listener. Later, propertyChanged compares the stored language
 * with the property; on a change it invalidates every list and rereads the startup lists.
 */
package com.ibm.nzna.projects.qit.type;

import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeListRec;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.CacheSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.Serializable;
import java.util.Vector;

/**
 Description :
	type lists of the application; the lists are re-read
	when the language property changes.
 */

public class QITTypeList extends TypeList implements Serializable,
		AppConst, PropertyListener
{
	/**
	 * Language the lists were last read in. It is static, so it survives across constructions and
	 * is compared against the property on each event.
	 */
	private static int	languageInd		= 0;
	/**
	 * Guards one-time setup, so later constructions neither register the listener again nor
	 * replace the instance.
	 */
	private static boolean initialized = false;


	/**
	 Description :
	 This is a singleton class. Instance is only initialized once.
	 Input Parameters :
	 none
	 */
	public QITTypeList()
	{
		if (!initialized)
		{
			setCacheDir(CacheSystem.getCacheDir());
			super.initialize(PropertySystem.getBool(PropertySystem.PROPERTY_CACHE_TYPE_LISTS));
			languageInd			= PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
			PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
			setInstance (this);
			initialized	= true;
		}
	}// end method

	public static TypeList getInstance()
	{
		return instance;
	}

	public static boolean readStartupLists()
	{
		boolean rc = false;
		
		Qit.setEnabled(false);

		if (MainWindow.getInstance() != null)
			MainWindow.getInstance().setStatus(Str.getStr(STR_READING_STARTUP_TYPE_LISTS));
		
		rc = TypeList.readStartupLists(PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE));
		
		if (MainWindow.getInstance() != null)
			MainWindow.getInstance().setStatus(null);
		
		Qit.setEnabled(true);
		
		return rc;
	}
	
	/**
	 * MainWindow.getInstance() must be non-null, because the status bar is set without a check.
	 * When lock is false, the application stays enabled while the list is read.
	 */
	public static void readTypeList(TypeListRec typeListRec, boolean lock)
	{
		if (lock)
			Qit.setEnabled(false);

		MainWindow.getInstance().setStatus(Str.getStr(STR_READING) + " " + typeListRec.toString());
		TypeList.readTypeList(typeListRec);
		if (lock)
			Qit.setEnabled(true);
		MainWindow.getInstance().setStatus(null);
	}

	public void propertyChanged(int propertyInd, Object property)
	{
		// propertyInd is not checked; every event is handled by comparing languages. With a stored
		// 1 and a property of 2, all lists are invalidated, 2 is stored and the lists are reread;
		// a repeat event with 2 does nothing.
		int previousLanguageInd = languageInd;
		try
		{
			if (languageInd != PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE))
			{
				
				Vector typeLists = getTypeListVec();
				int size = typeLists.size();
				
				for(int i=0; i<size; i++)
					((TypeListRec) typeLists.elementAt(i)).invalidate();

				languageInd			= PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);
				TypeList.setLanguage(languageInd);				
				readStartupLists();
				return;
			}
		}
		catch(Exception e)
		{
			// Keep the old language so a later property event reads the lists again.
			languageInd = previousLanguageInd;
			// Restores the window state that readStartupLists may have left disabled or showing a
			// status message when it threw.
			if (MainWindow.getInstance() != null)
				MainWindow.getInstance().setStatus(null);
			Qit.setEnabled(true);
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
	}// end method

}
