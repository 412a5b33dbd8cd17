/*
 * Enumerates a UVector from index 0 by reading its fields directly; each nextElement locks the
 * vector and throws NoSuchElementException once count reaches elementCount.
 */
package com.ibm.appsure.app.shared.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

final class UVectorEnumerator implements Enumeration {
	UVector vector;
	int count;

	public final boolean hasMoreElements() {
		return count < vector.elementCount;
	}

	public final Object nextElement() {
		synchronized (vector) {
			if (count < vector.elementCount)
				return vector.elementData[count++];
		}
		throw new NoSuchElementException("UVectorEnumerator");
	}

	UVectorEnumerator(UVector vector) {
		this.vector = vector;
		count = 0;
	}
}
