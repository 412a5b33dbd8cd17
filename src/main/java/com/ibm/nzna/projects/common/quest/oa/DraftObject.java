/*
 * Declares the draft-only properties an object exposes on top of OAInterface: a maintenance lock,
 * start and stop dates held as strings, comments, the type of work required, and a recycled flag,
 * each with a getter and a setter.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;

public interface DraftObject extends OAInterface {
public boolean getMaintLock();

public void setMaintLock(boolean lock);

public String getStartDate();

public void setStartDate(String date);

public String getStopDate();

public void setStopDate(String date);

public String getComments();

public void setComments(String comments);

public TypeWorkRec getTypeWorkRequired();

public void setTypeWorkRequired(TypeWorkRec typeWork);

public boolean isRecycled();

public void setRecycled(boolean value);
}
