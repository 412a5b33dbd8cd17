package com.ibm.nzna.projects.common.storedProc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.brand.BrandGroupRec;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;

import java.sql.CallableStatement;
import java.sql.Types;
import java.util.Vector;

import org.junit.Test;

/**
 * QUEST.brandReader as CreateStoredProcs registers it on the DB2 stand-in (stubs/start-hosts.sh):
 * the brand groups come back in its second parameter (seeded brand group 1 of QUESTDEV-4-product.sql).
 */
public class BrandReaderTest {

    @Test
    public void brandGroupsComeBackThroughTheCall() throws Exception {
        new DatabaseSystem(false, null, false);
        assertTrue(DatabaseSystem.createConnection(1, "QUESTDEV", "dbserver.example", "5703",
                "quest", "PASSWORD_PLACEHOLDER_1"));
        SQLMethod sql = new SQLMethod(1, "BrandReaderTest", 5);
        CallableStatement stmt = sql.createStoredProc("QUEST.brandReader", 3);
        stmt.setInt(1, 0);
        stmt.registerOutParameter(2, Types.LONGVARBINARY);
        stmt.registerOutParameter(3, Types.LONGVARBINARY);
        stmt.execute();

        assertFalse(((StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 3)).error);
        Vector groups = (Vector) StoredProcUtil.getObjectFromStatement(stmt, 2);
        sql.close();
        BrandGroupRec group = (BrandGroupRec) groups.elementAt(0);
        assertEquals(1, group.getBrandGroupInd());
        assertEquals(1, group.getBrandInd());
    }
}
