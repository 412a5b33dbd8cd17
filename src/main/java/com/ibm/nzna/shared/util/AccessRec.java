/*
 * Looks up a user id and password for a host and access type from a SecureProperties store, which
 * one constructor gets from KeyMaster and the other takes as an argument. The getters return the
 * values read at construction.
 */
package com.ibm.nzna.shared.util;

class AccessRec
{
  private String                uid = null;
  private String                pwd = null;
  private Object                objPwd = null;

  private String                host = null;
  private String                type = null;

  private SecureProperties      secureProperties = null;

  public AccessRec(String host, String type)
  {
    this.secureProperties = KeyMaster.getSecureProperties();

    // If no store is available, every field stays null, so getUID and getPWD return null.
    if (this.secureProperties != null)
    {
      this.host = host;
      this.type = type;

      // Host "db1" and type "read" give key "db1.access.read.uid".
      String hkey = this.host + "." + "access" + "." + this.type + "." + "uid";

      // A missing key leaves uid null.
      this.uid = (String)this.secureProperties.get(hkey);

      String pkey = this.host + "." + "access" + "." + this.type + "." + "pwd";

      this.pwd = (String)this.secureProperties.get(pkey);
    }
    else
    {
      System.err.println("Cannot access SecureProperties instance.");
    }
  }

  public AccessRec(String host, String type, SecureProperties secureProperties)
  {
    this.host = host;
    this.type = type;
    this.secureProperties = secureProperties;

    String hkey = this.host + "." + "access" + "." + this.type + "." + "uid";

    this.uid = (String)this.secureProperties.get(hkey);

    String pkey = this.host + "." + "access" + "." + this.type + "." + "pwd";

    this.pwd = (String)this.secureProperties.get(pkey);
  }

  public String getUID()
  {
    return this.uid;
  }

  public String getPWD()
  {
    return this.pwd;
  }

}
