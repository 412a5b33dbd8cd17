/*
 * Team type record that carries a long description beside the short one, with a switch that
 * chooses which one toString shows.
 */
package com.ibm.nzna.projects.common.quest.type;

public class TypeTeamRec extends TypeRec {
    static final long serialVersionUID = 1000000L ;

	private String longDescript = null ;
	/**
	 * Starts true, so toString returns the long description, which may be null, until
	 * setShowLongDescript(false) is called.
	 */
	private boolean showLongDescript = true ;

	public TypeTeamRec(int authInd, String descript, String longDescript) {
		super(authInd, descript) ;
		setLongDescript(longDescript) ;
	}

	public String getLongDescript() {
		return longDescript ;
	}

	public void setLongDescript(String longDescript) {
		this.longDescript = longDescript ;
	}

        @Override
	public String toString() {
		if (showLongDescript) {
			return longDescript ;
		}
		else {
			return super.toString() ;
		}
	}

	public String getShortDescript() {
		return getDescript() ;
	}

	/**
	 * if we wish to show the short or long descript
	 */
	public void setShowLongDescript(boolean showLongDescript) {
		this.showLongDescript = showLongDescript ;
	}
}
