/*
 * Callbacks that bracket a type-list status change; the begin call names where.
 */
package com.ibm.nzna.projects.common.quest.type;

public interface TypeListStatusListener {
	public void typeListStatusChangeBegin(String where) ;

	public void typeListStatusChangeEnd() ;
}
