package com.ibm.nzna.projects.qit.admin.teammaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.tools.QuestLogon;

import java.util.Vector;

import org.junit.Test;

/**
 * Admin > Teams (job A12) against the DB2 stand-in (stubs/start-hosts.sh): a new team, an authority
 * granted and a member added with the rows TeamMaintPanel writes, read back by TeamSQL as the panel
 * shows the team; a team with members may not be deleted.
 */
public class TeamJobTest {

	@Test
	public void teamIsCreatedGrantedAndJoined() throws Exception {
		QuestLogon.logon();
		int team = Counter.getCounter(LogSystem.getInstance(), "TGROUPIND");
		assertTrue(QITSqlRunner.sqlRunner(
				"INSERT INTO TIGRIS.USERGROUP ( USERGROUP, DESCRIPT, LONGDESCRIPT, DBUSER, CHANGEDTIME ) VALUES ( "
						+ team + ", 'Team " + team + "', 'Test team', 'QITUSER', CURRENT TIMESTAMP )" + SqlRunner.END_DELIM
				+ "INSERT INTO TIGRIS.USERGROUPAUTH ( USERGROUP, AUTHIND, LANGUAGEIND, DBUSER, CHANGEDTIME ) VALUES ( "
						+ team + ", 5, 1, 'QITUSER', CURRENT TIMESTAMP)" + SqlRunner.END_DELIM
				+ "INSERT INTO TIGRIS.USERIDUSERGROUP ( USERGROUP, USERID, DBUSER, CHANGEDTIME ) VALUES ( "
						+ team + ", 'QITUSER', 'QITUSER', CURRENT TIMESTAMP )" + SqlRunner.END_DELIM));

		Vector auths = new Vector();
		Vector members = new Vector();
		assertTrue(TeamSQL.readAssoc(team, auths, members));
		assertEquals(1, auths.size());
		// addAuths skips an authority the team already holds by this comparison
		assertTrue(auths.contains(new UserGroupAuth(team, 5, 1)));
		assertEquals(1, members.size());
		assertFalse(TeamSQL.validateTeamDelete(team));
	}
}
