/*
 * Serializable record of ten public Vector fields that all start as null, so the whole group can
 * be passed as one object and read field by field.
 */
package com.ibm.nzna.projects.common.storedProc.typeListReader;

import java.io.Serializable;
import java.util.Vector;

public class TypeListReaderRec implements Serializable
{
    public Vector retVec = null;
    public Vector countryCodeVec = null;
    public Vector geographyVec = null;
    public Vector docTypeVec = null;
    public Vector docClassVec = null;
    public Vector customViewVec = null;
    public Vector workVec = null;
    public Vector authVec = null;
    public Vector metricVec = null;
    public Vector languageVec = null;
}
