package com.ibm.nzna.projects.qit.dbgui;

import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;

/**
 * An interface to allow the results of the LocaleDlg to be re-sent to a listener.
 */
public interface LocaleDlgListener
{
	/**
	 * Execute an add geo event.
	 */
	public void localeDlgAddGeo(TypeGeoRec g);

	/**
	 * Execute an add countries event.
	 */
	public void localeDlgAddCountries(Object c[]);
}
