package com.ibm.nzna.projects.common.storedProc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.storedProc.logonUser.LogonUserRec;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;

import java.sql.CallableStatement;
import java.sql.Types;

import org.junit.Test;

/**
 * QUEST.LoginUser as CreateStoredProcs registers it on the DB2 stand-in (stubs/start-hosts.sh): the
 * call runs LogonUser, which hands back the seed user QITUSER (password in its stored, encrypted form)
 * in its third parameter.
 */
public class LoginUserTest {

    @Test
    public void callLogsOnTheSeedUser() throws Exception {
        new DatabaseSystem(false, null, false);
        assertTrue(DatabaseSystem.createConnection(1, "QUESTDEV", "dbserver.example", "5703",
                "quest", "PASSWORD_PLACEHOLDER_1"));
        SQLMethod sql = new SQLMethod(1, "LoginUserTest", 5);
        CallableStatement stmt = sql.createStoredProc("QUEST.LoginUser", 4);
        stmt.setString(1, "QITUSER");
        UserRec qitUser = new UserRec("QITUSER", "");
        qitUser.setPassword("QITPASSW");
        stmt.setString(2, qitUser.getEncryptedPassword());
        stmt.registerOutParameter(3, Types.LONGVARBINARY);
        stmt.registerOutParameter(4, Types.LONGVARBINARY);
        stmt.execute();

        assertFalse(((StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 4)).error);
        LogonUserRec user = (LogonUserRec) StoredProcUtil.getObjectFromStatement(stmt, 3);
        sql.close();
        assertEquals(LogonUserRec.ERROR_NONE, user.errorCode);
        assertEquals("Quest User", user.name);
    }
}
