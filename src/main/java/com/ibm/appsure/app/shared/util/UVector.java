/*
 * Growable, synchronized array of objects in which addElement refuses any object already present
 * by equals, while insertElementAt and setElementAt do not check. elementData holds the items in
 * slots 0 to elementCount-1, and cleared slots are set to null so they keep no references;
 * capacityIncrement controls how the array grows.
 */
package com.ibm.appsure.app.shared.util;

import java.io.Serializable;
import java.util.NoSuchElementException;

public class UVector implements Cloneable, Serializable {
	private static final long serialVersionUID = -2767605614048989439L;
	
	protected Object[] elementData;
	protected int elementCount;
	protected int capacityIncrement;
	
	/**
	 * anArray must hold at least size() elements.
	 */
	public final synchronized void copyInto(Object[] anArray) {
		// Copies from the last element down to index 0; an empty vector copies nothing.
		int i = elementCount;
		do {
			if (i-- <= 0)
				break;
			anArray[i] = elementData[i];
		} while (true);
	}
	
	/**
	 * Shrinks the backing array to exactly elementCount, so the next add must reallocate.
	 */
	public final synchronized void trimToSize() {
		int i = elementData.length;
		if (elementCount < i) {
			Object[] oldData = elementData;
			elementData = new Object[elementCount];
			System.arraycopy(oldData, 0, elementData, 0, elementCount);
		}
	}
	
	public final synchronized void ensureCapacity(int minCapacity) {
		if (minCapacity > elementData.length)
			ensureCapacityHelper(minCapacity);
	}
	
	/**
	 * Grows by capacityIncrement, or doubles when it is 0 or less, but never to less than minCapacity.
	 * For example, a length of 10 with increment 0 that needs 11 becomes 20.
	 */
	private final void ensureCapacityHelper(int minCapacity) {
		int oldCapacity = elementData.length;
		Object[] oldData = elementData;
		int newCapacity;
		if (capacityIncrement > 0)
			newCapacity = oldCapacity + capacityIncrement;
		else
			newCapacity = oldCapacity * 2;
		if (newCapacity < minCapacity)
			newCapacity = minCapacity;
		elementData = new Object[newCapacity];
		System.arraycopy(oldData, 0, elementData, 0, elementCount);
	}
	
	public final synchronized void setSize(int i) {
		// Reallocates only when the new size exceeds capacity; growing within capacity reuses
		// slots that are already null, and shrinking nulls the dropped slots from i up to the old
		// count. For example, size 5 set to 2 clears slots 2 to 4.
		if (i > elementCount && i > elementData.length) {
			ensureCapacityHelper(i);
		} else {
			for (int j = i; j < elementCount; j++)
				elementData[j] = null;
		}
		
		elementCount = i;
	}
	
	public final int capacity() {
		return elementData.length;
	}
	
	public final int size() {
		return elementCount;
	}
	
	public final boolean isEmpty() {
		return elementCount == 0;
	}
	
	public final boolean contains(Object obj) {
		return indexOf(obj, 0) >= 0;
	}
	
	public final int indexOf(Object obj) {
		return indexOf(obj, 0);
	}
	
	/**
	 * Compares with obj.equals, so a null obj throws NullPointerException; the search starts at i
	 * and returns the first match.
	 */
	public final synchronized int indexOf(Object obj, int i) {
		for (int j = i; j < elementCount; j++)
			if (obj.equals(elementData[j]))
				return j;
		
		return -1;
	}
	
	public final int lastIndexOf(Object obj) {
		return lastIndexOf(obj, elementCount - 1);
	}
	
	public final synchronized int lastIndexOf(Object obj, int i) {
		for (int j = i; j >= 0; j--)
			if (obj.equals(elementData[j]))
				return j;
		
		return -1;
	}
	
	public final synchronized Object elementAt(int i) {
		if (i >= elementCount)
			throw new ArrayIndexOutOfBoundsException((new StringBuffer()).append(i).append(" >= ").append(elementCount).toString());
		// A negative index fails on the array access and is rethrown with a message saying it is
		// below zero.
		try {
			return elementData[i];
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new ArrayIndexOutOfBoundsException((new StringBuffer()).append(i).append(" < 0").toString());
		}
	}
	
	public final synchronized Object firstElement() {
		if (elementCount == 0)
			throw new NoSuchElementException();
		else
			return elementData[0];
	}
	
	public final synchronized Object lastElement() {
		if (elementCount == 0)
			throw new NoSuchElementException();
		else
			return elementData[elementCount - 1];
	}
	
	public final synchronized void setElementAt(Object obj, int i) {
		if (i >= elementCount) {
			throw new ArrayIndexOutOfBoundsException((new StringBuffer()).append(i).append(" >= ").append(elementCount).toString());
		} else {
			elementData[i] = obj;
			return;
		}
	}
	
	public final synchronized void removeElementAt(int i) {
		if (i >= elementCount)
			throw new ArrayIndexOutOfBoundsException((new StringBuffer()).append(i).append(" >= ").append(elementCount).toString());
		if (i < 0)
			throw new ArrayIndexOutOfBoundsException(i);
		// j is how many elements follow i; they shift down one slot and the vacated last slot is
		// nulled. For example, removing index 1 of 4 moves 2 items.
		int j = elementCount - i - 1;
		if (j > 0)
			System.arraycopy(elementData, i + 1, elementData, i, j);
		elementCount--;
		elementData[elementCount] = null;
	}
	
	public final synchronized void insertElementAt(Object obj, int i) {
		int j = elementCount + 1;
		// i may equal elementCount, which appends; anything larger is rejected.
		if (i >= j)
			throw new ArrayIndexOutOfBoundsException((new StringBuffer()).append(i).append(" > ").append(elementCount).toString());
		else {
			if (j > elementData.length)
				ensureCapacityHelper(j);
			System.arraycopy(elementData, i, elementData, i + 1, elementCount - i);
			elementData[i] = obj;
			elementCount++;
			return;
		}
	}
	
	public final synchronized boolean addElement(Object obj) {
		// Duplicates by equals are skipped and reported with false; the linear contains check
		// makes each add cost O(n).
		if (!contains(obj)) {
			int i = elementCount + 1;
			if (i > elementData.length)
				ensureCapacityHelper(i);
			elementData[elementCount++] = obj;
			return true;
		} else {
			return false;
		}
	}
	
	public final synchronized boolean removeElement(Object obj) {
		int i = indexOf(obj);
		if (i >= 0) {
			removeElementAt(i);
			return true;
		} else {
			return false;
		}
	}
	
	public final synchronized void removeAllElements() {
		for (int i = 0; i < elementCount; i++)
			elementData[i] = null;
		
		elementCount = 0;
	}
	
	public synchronized Object clone() {
		try {
			UVector v = (UVector)super.clone();
			// The copy gets its own array sized to elementCount but shares the element objects.
			v.elementData = new Object[elementCount];
			System.arraycopy(elementData, 0, v.elementData, 0, elementCount);
			return v;
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}
	
	public final synchronized String toString() {
		return "UVector";
	}
	
	/**
	 * i is the initial capacity and j the growth step; the no-argument form starts with 10 slots
	 * and doubles when full.
	 */
	public UVector(int i, int j) {
		elementData = new Object[i];
		capacityIncrement = j;
	}
	
	public UVector(int i) {
		this(i, 0);
	}
	
	public UVector() {
		this(10);
	}
}
