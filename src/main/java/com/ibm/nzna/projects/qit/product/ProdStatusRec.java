/*
 * Product status record that adds no state of its own, handing an int and string, or another
 * record to copy, to StatusRec.
 */
package com.ibm.nzna.projects.qit.product;

import com.ibm.nzna.projects.qit.app.StatusRec;

import java.io.Serializable;

/**
 * product status
 */
public class ProdStatusRec extends StatusRec implements Serializable
{
	public ProdStatusRec(int i, String s)
	{
		super(i, s);
	}

	public ProdStatusRec(ProdStatusRec copyFrom)
	{
		super(copyFrom);
	}

	public ProdStatusRec() {}
}
