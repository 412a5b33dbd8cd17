/*
 * Runs SQL on the TIGRIS team tables for team maintenance. readAssoc fills two vectors that the
 * caller supplies: one with the team's authority rows and one with the user records of the team's
 * members. validateTeamDelete answers whether any user is still assigned to the team. Each method
 * opens its own SQLMethod and closes it before returning.
 */
package com.ibm.nzna.projects.qit.admin.teammaint;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class TeamSQL implements AppConst {

	/**
	 * Returns false, and runs no query, if either vector is null. After an SQLException the
	 * vectors can keep rows that were added before the failure, and the method still returns
	 * false.
	 */
	public static boolean readAssoc( int teamInd, Vector authVec, Vector userVec ) {
		String rtnName = "readAssoc";
		SQLMethod sql = new SQLMethod( 1, rtnName, 5 );
		Vector retVec = null;
		int sqlCode = 0;
		boolean success = false;

		if( authVec != null && userVec != null ) {
			try {
				Statement statement = sql.createStatement();
				ResultSet resultSet = null;

//	get authorities
				resultSet = statement
								.executeQuery( 
									"SELECT   " +
										"AUTHIND," +
										"LANGUAGEIND " +
									"FROM " +
										"TIGRIS.USERGROUPAUTH " +
									"WHERE " +
										"USERGROUP = " + teamInd );
//	get authorities for this team
				while (resultSet.next() ) {
					// Each row becomes one UserGroupAuth made of the team index, the authority
					// index and the language index.
					UserGroupAuth auth = 
						new UserGroupAuth(
							teamInd, 
							resultSet.getInt(1),
							resultSet.getInt(2));
					authVec.addElement( auth );
				}
				resultSet.close();

//	get users
				resultSet = statement
								.executeQuery( 
									"SELECT DISTINCT " +
										"USERID " +
									"FROM " +
										"TIGRIS.USERIDUSERGROUP " +
									"WHERE " +
										"USERGROUP = " + teamInd );
//	get users for this team
				while (resultSet.next() ) {
					// The user ID is trimmed before it is looked up.
					userVec.addElement( UserSystem.getUserRecFromUserId( resultSet.getString(1).trim() ) );
				}
				resultSet.close();

				// Set only after both queries have finished.
				success = true;
			}
			catch (SQLException e) {
				sql.rollBack();
				LogSystem.log( LogSystem.LOG_ALWAYS, e );
			}
		}
		sql.close();
		return success;
	}

	public static boolean validateTeamDelete( int teamInd ) {
		SQLMethod sql = new SQLMethod( 1, "validateTeamDelete", 5 );
		boolean valid = false;
		try {
			Statement statement = sql.createStatement();

			ResultSet resultSet = null;
//	get associations
			resultSet = statement
							.executeQuery(
								"SELECT USERGROUP " +
								"FROM " +
									"TIGRIS.USERIDUSERGROUP " +
								"WHERE " +
									"USERGROUP = " + teamInd );

			// Any row means a user still belongs to the team, so valid stays false.
			if( !resultSet.next() ) {
				// ok to delete
				valid = true;
			}
			
			statement.close();
		}
		catch( Exception e ) {
			// Any failure also leaves valid false, so an error reads as "cannot delete".
			LogSystem.log( LogSystem.LOG_ALWAYS, e );
		}
		sql.close();
		return valid;
	}
}
