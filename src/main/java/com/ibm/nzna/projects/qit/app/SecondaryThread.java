/*
 * Loads start-up data on its own thread in a fixed order: all users, then the status and
 * document-category type lists, then brand and family associations, then custom views and
 * bookmarks. Each step runs only while status is true, and only the user refresh and brand
 * association read set it, so a failure in either skips everything after it.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.bookmark.BookmarkSystem;
import com.ibm.nzna.projects.qit.customview.CustomViewSystem;
import com.ibm.nzna.shared.util.LogSystem;

import javax.swing.JList;

/**
 * A seperate class that is run against a different thread
 *
 */
class SecondaryThread implements Runnable
{
	
	public void run()
	{
		// Starts true so the user refresh always runs.
		boolean status = true;
	
		if (status)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, "Reading all users");
			status = UserSystem.refreshAllUsers();
		}
	
		if (status)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, "Reading Start up lists");
			// Each JList is created just for this call and is not kept afterwards.
			TypeList.getInstance().refreshList(new JList(), TypeList.TYPE_STATUS,
				null);
			TypeList.getInstance().refreshList(new JList(), TypeList.TYPE_DOCCAT,
				null);
		}
		
		if (status)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, "Reading all brand and family information");
			// The Brands instance is built and discarded before the static association read.
			new Brands();
			status = Brands.readAssociations(LogSystem.getInstance());
		}
	
		if (status)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, "Reading all Custom views");
			CustomViewSystem.readViews();   
		}
	
		if (status)
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, "Reading all Bookmarks");
			BookmarkSystem.readBookmarks();
		}
	}
}
