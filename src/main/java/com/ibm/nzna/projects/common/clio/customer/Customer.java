package com.ibm.nzna.projects.common.clio.customer;

import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * <p>Title: Customer</p>
 * <p>Description: Class to hold Customer records.</p>
 */
public class Customer extends PersistentRec
{

}
