package com.ibm.nzna.projects.common.quest.type;

import java.util.Vector;

/**
 * This class holds utility functions for category type records.
 */
public class TypeCategoryUtil
{
	/**
	 * vectorContainsChild( )
	 *
	 * This function determines if a vector contains a TypeCategoryRec
	 * that is a child of another TypeCategoryRec.
	 *
	 * @param parent - The potential parent in the relationship.
	 * @param children - The vector that we're going to check for a potential child.
	 */
	public static boolean vectorContainsChild ( TypeCategoryRec parent, Vector children )
	{
		boolean rc = false;
		TypeCategoryRec tmpRec;

		if ( children != null && children.size() > 0 )
		{
			int i = 0;
			int size = children.size();

			// The search stops at the first match; a null or empty vector gives false.
			while ( ( rc == false ) && ( i < size ) )
			{
				tmpRec = ( TypeCategoryRec ) children.elementAt ( i );

				// A record counts as a child when its parent at the same level as parent
				// is parent itself.
				rc = parent.equals ( TypeCategory.getParentCategory ( tmpRec, parent.getCategoryLevel() ) );

				i++;
			}
		}

		return rc;
	}
}
