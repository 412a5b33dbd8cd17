package com.ibm.nzna.projects.common.clio;

/**
 * <p>Title: ClioSQL</p>
 */
public class ClioSQL
{

}
