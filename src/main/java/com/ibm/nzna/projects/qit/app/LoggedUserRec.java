/*
 * Record of the logged-on user, built on UserRec. It adds a clone that carries the inherited
 * values over, and two brand-manager checks that fall back to superuser authority.
 */
package com.ibm.nzna.projects.qit.app;

import java.util.Vector;

/**
 * LoggedUserRec.java
 * <p>
 * Same as UserRec, but this is the record that is used to hold the currently
 * logged on user.
 */


public class LoggedUserRec extends UserRec
{
	static final long serialVersionUID = 1000000;
	public LoggedUserRec(String ID, String Name)
	{
		super(ID, Name);

	}//Constructor


	public 	Object 	clone()
	{
		// Rebuilds the record from the id and name, then passes each other value through its
		// setter, handing over what the getters return.
		LoggedUserRec 	retRec = new LoggedUserRec(getUserId(), getName());
		retRec.setManagerUserId(getManagerUserId());
		retRec.setIsManager(isManager());
		retRec.setCountries(getCountries());
		retRec.setBrandMgrVec(getBrandMgrVec());
		retRec.setManagerEMail(getManagerEMail());
		retRec.setPhone(getPhone());
		retRec.setEMail(getEMail());
		retRec.setIPAddress(getIPAddress());
		retRec.setLanguage(getLanguage());
		retRec.setTeams(getTeams());
		retRec.setAuths(getAuths());
		retRec.updateRecStatus(getRecStatus());
		retRec.setPassword(getPassword());

		return retRec;

	}//clone()


	public	boolean	isBPM()
	{
		Vector	vec = getBrandMgrVec();
		boolean	rc = false;

		// True when the user manages at least one brand. A null or empty list falls through to the
		// superuser check.
		rc = ((vec != null) && (vec.size() > 0));
		if (!rc)
			rc = hasAuth(Authority.AUTH_SUPERUSER);
		return rc;
	}

	public	boolean	isBPM(int brandInd)
	{
		Vector	vec = getBrandMgrVec();
		boolean	rc = false;

		if ((vec != null) && (vec.size() > 0))
		{
			int	i = 0;
			int	size = vec.size();

			// Stops at the first BrandMgrRec with a matching brand index; for example, brandInd 3
			// against records for 1 and 3 matches on the second pass.
			while (!rc && i < size)
			{
				rc = ((BrandMgrRec)vec.elementAt(i)).getBrandInd() == brandInd;
				i++;

			}//while
		}//if
		if (!rc)
			rc = hasAuth(Authority.AUTH_SUPERUSER);
		return rc;
	}


}//LoggedUserRec
