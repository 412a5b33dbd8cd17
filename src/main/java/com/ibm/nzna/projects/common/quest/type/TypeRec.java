/*
 * Base type record: an index and a trimmed description, with an optional display override. It
 * shows as a MultiList row and carries a PersistentRec status. Several subclasses add
 * writeToDatabase, which chooses its SQL from that status.
 */
package com.ibm.nzna.projects.common.quest.type;

import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.Text;

import java.io.Serializable;

public class TypeRec extends PersistentRec implements Serializable, MultiListRow {
    static final long serialVersionUID = 1000000L ;
	private int ind = 0 ;
	private String description = null ;

	private String toString = null ;

	public TypeRec() {
	}

	/* Create a typeRec with an empty desc */
	public TypeRec(int ind) {
		this(ind, "") ;
	}

	/* Create a typeRec with a desc */
	public TypeRec(int ind, String descript) {
		setInd(ind) ;
		setDescript(descript) ;
		// setDescript marks the record REC_UPDATE, so the status is reset here last, and a new
		// record starts unchanged.
		updateRecStatus(REC_NOCHANGE) ;
	}

	/* Get the toString - should always be valid */
	public String toString() {
		// The override from setToString comes first, then the description, then an empty string,
		// so the result is never null.
		if (toString != null) {
			return toString ;
		}
		else if (description != null) {
			return description ;
		}
		else
			return "" ;
	}

	public Object getColumnData(int column) {
		if (column == 0) {
			// by default, column zero is the description
			return toString() ;
		}
		else if (column == 1) {
			// Column 1 is the index as text, so 42 gives "42"; any column other than 0 and 1 gives
			// an empty string.
			return new String(new StringBuffer("").append(ind).toString()) ;
		}
		else {
			return "" ;
		}
	}

	public boolean isInd(int ind) {
		if (this.ind == ind) {
			return true ;
		}
		else
			return false ;
	}

	public int getInd() {
		return ind ;
	}

        @Override
	public boolean equals(Object object) {
		boolean rc = false ;
		// Two records match only when both index and description match, with two null descriptions
		// counted as equal; the display override is ignored.
		if (object instanceof TypeRec) {
			TypeRec typeRec = (TypeRec) object ;
			try {
				if (this.ind == typeRec.ind
							&& (this.description == null ? typeRec.description == null
								: this.description.equals(typeRec.description))) {
					rc = true ;
				}
			}
			catch (Exception e) {
			}
		}
		return rc ;
	}

	public void setDescript(String description) {
		// A null description is ignored and leaves the status alone; any other value is trimmed,
		// so " Open " is stored as "Open".
		if (description != null) {
			this.description = description.trim() ;
			updateRecStatus(REC_UPDATE) ;
		}
	}

	protected void setInd(int ind) {
		this.ind = ind ;
	}

	public String getDescript() {
		return description ;
	}

	public void cleanDBChars() {
		this.description = Text.cleanDBString(description) ;
	}

	public void setToString(String toString) {
		this.toString = toString ;
	}
}
