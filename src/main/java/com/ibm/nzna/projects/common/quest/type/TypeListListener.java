/*
 * Callback receiving the index of a type list that was refreshed.
 */
package com.ibm.nzna.projects.common.quest.type;

public interface TypeListListener {
	public void listRefreshed( int listInd );
}
