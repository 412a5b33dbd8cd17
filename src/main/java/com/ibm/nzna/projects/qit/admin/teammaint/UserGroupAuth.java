/*
 * Holds one authority granted to a team in one language, as a row of a one-column multi-list. Two
 * rows are equal when their team, authority and language indexes all match, and hashCode is built
 * from the same three fields.
 */
package com.ibm.nzna.projects.qit.admin.teammaint;

import com.ibm.nzna.projects.common.quest.type.TypeAuthRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.io.Serializable;
import java.util.Vector;

public class UserGroupAuth implements Serializable, MultiListRow
{
	static final long serialVersionUID		= 1000000L;

	private int userGroupInd 	= 0;
	private int authInd 		= 0;
	private int languageInd		= 0;
	
	public UserGroupAuth() {
	}

	public UserGroupAuth( int inUserGroupInd, int inAuthInd, int inLangInd ) {
		userGroupInd = inUserGroupInd;
		authInd = inAuthInd;
		languageInd = inLangInd;
	}
	
	/**
	 * Finds the authority description by scanning the TYPE_AUTH list for a matching index. If no
	 * entry matches, authority stays null and the text starts with "null - ".
	 */
	public String toString() {
		String authority = null;
		Vector authVec = TypeList.getInstance().getTypeList( TypeList.TYPE_AUTH );

		if( authVec != null && authVec.size() > 0 ) {
			TypeAuthRec authRec;
			for( int i = 0; i < authVec.size(); i++ ) {
				if( authVec.elementAt( i ) instanceof TypeAuthRec ) {
					authRec = (TypeAuthRec)authVec.elementAt( i );
					if( authRec.getInd() == authInd ) {
						authority = authRec.getDescript();
						break;
					}
				}
			}
		}
		return authority + " - " + TypeList.getLanguageForInd( languageInd );
	}
	/**
	 * Compares all three indexes; any object that is not a UserGroupAuth is never equal.
	 */
	public boolean equals( Object inObj ) {
		UserGroupAuth auth;
		boolean rc = false;
		if( inObj instanceof UserGroupAuth ) {
			auth = (UserGroupAuth)inObj;
			try {
				if( userGroupInd == auth.userGroupInd &&
					authInd == auth.authInd &&
					languageInd == auth.languageInd )
				{
					rc = true;
				}
			}
			catch( Exception e ) {
			}
		}
		return rc;
	}
	/**
	 * Combines the same three fields with multiplier 31. For example, (1, 2, 3) gives
	 * 31*(31*1+2)+3 = 1026.
	 */
	public int hashCode() {
		int result = userGroupInd;
		result = 31 * result + authInd;
		result = 31 * result + languageInd;
		return result;
	}
	public int getAuthInd() {
		return authInd;
	}
	public int getLanguageInd() {
		return languageInd;
	}
	public int getUserGroupInd() {
		return userGroupInd;
	}
	public void setAuthInd( int inInd ) {
		authInd = inInd;
	}
	public void setLanguageInd( int inInd ) {
		languageInd = inInd;
	}
	public void setUserGroupInd( int inInd ) {
		userGroupInd = inInd;
	}
	/**
	 * Only column 0 has content; every other column gets an empty string.
	 */
	public Object getColumnData( int inColumn ) {
		if( inColumn == 0 ) {
			return this.toString();
		}
		return "";
	}
}
