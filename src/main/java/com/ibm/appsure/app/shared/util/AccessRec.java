package com.ibm.appsure.app.shared.util;

/**
 *  This class provides methods to obtain the appropriate 
 *  userid and password for a given host/driver.
 * <p>
 **/
class AccessRec
{
	private String uid = null;
	private String pwd = null;
	private Object objPwd = null;
	private String host = null;
	private String type = null;
	private SecureProperties secureProperties = null;
	
	
	/** 
	 * Userid for the host/type
	 **/

	public String getUID()
	{
		return uid;
	}

	/** 
	 * Password for the host/type
	 **/

	public String getPWD()
	{
		return pwd;
	}

	/**
	 * Constructor.  Retrieve the uid and pwd for the given host/type.
	 *
	 * @param  host  The host (system) the AccessRec relates to.
	 * @param  type  The driver/service (eg. ftp, http) the AccessRec relates to.
	 **/

	public AccessRec(String host, String type)
	{
		// If there is no shared SecureProperties instance, host, type, uid and pwd stay null and
		// only a message is printed.
		this.secureProperties = KeyMaster.getSecureProperties();
		if (this.secureProperties != null)
		{
			this.host = host;
			this.type = type;
			// Keys have the form host.access.type.uid, so host "srv1" and type "ftp" give
			// "srv1.access.ftp.uid". A null host or type appears as "null" in the key. A stored
			// value that is not a String throws ClassCastException.
			this.uid = (String)secureProperties.get("" + this.host +"."+"access"+"."+this.type+"."+"uid");
			this.pwd = (String)secureProperties.get("" + this.host +"."+"access"+"."+this.type+"."+"pwd");
		}
		else
		{
			System.err.println("Cannot access SecureProperties instance.");
		}
	}

	/**
	 * Constructor.  Retrieve the uid and pwd for the host/type from the
	 * specified <code>SecureProperties</code>
	 *
	 * @param  host  The host (system) the AccessRec relates to.
	 * @param  type  The driver/service (eg. ftp, http) the AccessRec relates to.
	 * @param secureProperties  The SecureProperties instance to use
	 **/

	public AccessRec(String host, String type, SecureProperties secureProperties)
	{
		this.host = host;
		this.type = type;
		this.secureProperties = secureProperties;
		// secureProperties must be non-null here.
		this.uid = (String)secureProperties.get("" + this.host +"."+"access"+"."+this.type+"."+"uid");
		this.pwd = (String)secureProperties.get("" + this.host +"."+"access"+"."+this.type+"."+"pwd");
	}

}
