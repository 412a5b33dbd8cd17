package com.ibm.nzna.shared.util;

import java.util.Properties;

/**
 * The premise of the keyMaster is that if keys, uids, and
 * passwords need to be added or changed, it is much easier to
 * change that single place rather than all over the application.
 *
 * Given an access type of FTP or DATABASE and a host, this class
 * returns a UID and PWD.
 *
 */
public class KeyMaster {

    //---------------------------------------------------------------------------
    // Member Vars
    //---------------------------------------------------------------------------
    //
    public static final String ACCESS_FTP = "ftp";
    public static final String ACCESS_DATABASE = "database";
    /**
     * Static, so shared by every KeyMaster. The Properties constructor replaces it for all later
     * instances.
     */
    private static SecureProperties secureProperties = null;
    private static StandardPropertyLoader loader = null;
    private AccessRec accessRec = null;
    private boolean accessValid = true;



   /**
    * Creates a KeyMaster for the given host and access type.
    *
    * @param		host of connection.
    * @param		accessType of connection, recognized as
    *			FTP or DATABASE.
    */
    public KeyMaster(String host, String accessType) throws UnknownAccessTypeException {

        // A null accessType throws NullPointerException from isAccessTypeValid.
        if (!isAccessTypeValid(accessType)) {
            throw new UnknownAccessTypeException();
        }

        accessRec = new AccessRec(host, accessType);
    }

    public KeyMaster(String host, String accessType, Properties properties) throws UnknownAccessTypeException {

        if (!isAccessTypeValid(accessType)) {
            throw new UnknownAccessTypeException();
        }

        // properties must actually be a SecureProperties, or a ClassCastException is thrown.
        secureProperties = (SecureProperties) properties;
        accessRec = new AccessRec(host, accessType, secureProperties);
    }

    /**
     * Acsess types must be in the form ACCESS_DATABASE || ACCESS_FTP
     * @param accessType
     * @return boolean true if a valid accessType
     */
    public boolean isAccessTypeValid(String accessType) {
        // The match is case-sensitive, so "FTP" is rejected.
        if (!accessType.equals(ACCESS_FTP) && !accessType.equals(ACCESS_DATABASE)) {
            return false;
        }
        return true;
    }



   /**
    * Returns the UID which corresponds to the
    * accessType passed into the constructor.
    *
    * @return		UID as a string.
    */
    public String getUserId() {
        return accessRec.getUID();
    }



   /**
    * Returns the PWD which corresponds to the
    * accessType passed into the constructor.
    *
    * @return		PWD as a string.
    */
    public String getPassword() {
        return accessRec.getPWD();
    }

    protected static SecureProperties getSecureProperties() {
        // Loads lazily. After a failure the field stays null, so the next call tries again.
        if (secureProperties == null) {
            try {
                loader = new StandardPropertyLoader();
                secureProperties = (SecureProperties) StandardPropertyLoader.getSecureProperties();
            } catch (Exception e) {
                e.printStackTrace();
                secureProperties = null;
            }
        }
        return secureProperties;
    }
}
