/*
 * Steps through a UVector's elements from index zero, reading its fields directly and holding the
 * vector's lock while fetching, then throws NoSuchElementException once the end is reached.
 */
package com.ibm.nzna.shared.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

final class UVectorEnumerator implements Enumeration
{
	UVector vector;
	int count;

	public boolean hasMoreElements()
	{
		return count < vector.elementCount;
	}

	public Object nextElement()
	{
		UVector lock = vector;

		synchronized( lock )
		{
			if( count < vector.elementCount )
			{
				return vector.elementData[ count ++ ];
			}
		}

		throw new NoSuchElementException( "UVectorEnumerator" );
	}

	UVectorEnumerator( UVector vec )
	{
		vector = vec;
		count = 0;
	}
}
