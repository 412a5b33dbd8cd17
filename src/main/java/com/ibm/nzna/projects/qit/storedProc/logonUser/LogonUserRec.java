/*
 * Serializable result of a logon, written into a blob by the stored procedure. errorCode stays
 * ERROR_NONE on success and is otherwise one of the three other codes. LogonUser fills only
 * userId, name, language, errorCode and the four Vectors.
 */
package com.ibm.nzna.projects.qit.storedProc.logonUser;

import com.ibm.nzna.projects.qit.app.UserRec;

import java.io.Serializable;
import java.util.Vector;

public class LogonUserRec
	implements Serializable
{
	/**
	 * Fixed value, so both ends must deserialize the same class version.
	 */
	static final long serialVersionUID = 1000000L;

	public static final int ERROR_NONE = 0;
	public static final int ERROR_USER_NOT_FOUND = 1;
	public static final int ERROR_PASSWORD_WRONG = 2;
	public static final int ERROR_TOO_MANY_ATTEMPTS = 3;

	public UserRec userRec = null;
	public Vector auths = null;
	public Vector brands = null;
	public Vector countries = null;
	public Vector teams = null;
	public int language = 0;
	public String userId = null;
	public String name = null;
	public String managerUserId = null;
	public boolean isManager = false;
	public String managerEMail = null;
	public String phone = null;
	public String eMail = null;
	public String IPAddress = null;
	public String password = null;

	public int errorCode = ERROR_NONE;
}
