/*
 * Holds a search string and its replacement; valid() accepts them only when both are non-null and
 * at least six characters long, e.g. "abcdef" passes and "abcde" fails.
 */
package com.ibm.nzna.projects.qit.product.manager.masschange;

public class DescReplaceRec
{

	public String originalStr = null;
	public String newStr = null;

	public boolean valid()
	{
		boolean rc = false;

		if(originalStr != null && newStr != null)
		{
			if(originalStr.length() > 5 && newStr.length() > 5)
			{
				rc = true;
			}
		}
		return rc;
	}
}
