/*
 * Holds a database user name and a change time as plain strings on a persistent record; each
 * setter stores its value and then reports REC_UPDATE to the record status, and each getter
 * returns the stored value as is.
 */
package com.ibm.nzna.projects.common.quest;

import com.ibm.nzna.shared.pom.PersistentRec;

public class QuestRecord extends PersistentRec {
    private String dbUser = null,
            changedTime = null;

    /**
     * setDBUser
     *
     * @param dbUser String
     */
    public void setDBUser(String dbUser) {
        this.dbUser = dbUser;
        // Reports REC_UPDATE on every call, even when the new value is null or equals the old one.
        this.updateRecStatus(REC_UPDATE);
    }

    /**
     * setChangedtime
     *
     * @param changedTime String
     */
    public void setChangedtime(String changedTime) {
        this.changedTime = changedTime;
        this.updateRecStatus(REC_UPDATE);
    }

    /**
     * getDBUser
     *
     * @return String
     */
    public String getDBUser() {
        return dbUser;
    }

    /**
     * getChangedtime
     *
     * @return String
     */
    public String getChangedtime() {
        return changedTime;
    }
}
