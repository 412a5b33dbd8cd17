package com.ibm.nzna.shared.util;

import java.io.Serializable;
import java.util.NoSuchElementException;

/**
 * Custom Vector-like class. Unlike Vector, addElement does not add an
 * element that is already contained.
 *
 */
public class UVector implements Cloneable, Serializable
{
	/**
	 * Fixed so that serialized streams stay readable across builds.
	 */
	private static final long serialVersionUID = -2767605614048989439L;

	/**
	 * The buffer where components are stored.
	 *
	 */
	protected Object elementData[];

	/**
	 * The number of valid components in the vector.
	 *
	 */
	protected int elementCount;

	/**
	 * The amount by which the capacity of the vector is
	 *
	 * automatically incremented when its size becomes
	 * greater than its capacity.  If the capacity
	 * increment is less than or equal to zero, the capacity
	 * of the vector is doubled each time the need for larger
	 * storage arises.
	 *
	 */
	protected int capacityIncrement;

	/**
	 * Copies the components of this vector into the specified array.
	 *
	 * The array must be big enough to hold all the objects in
	 *
	 * this vector.
	 *
	 */
	public final synchronized void copyInto( Object anArray[] )
	{
		// Copies from the last element down, so a too-short array throws
		// ArrayIndexOutOfBoundsException before any slot is written.
		int i = elementCount;

		while( i -- > 0 )
		{
			anArray[ i ] = elementData[ i ];
		}
	}

	/**
	 * Trims the capacity of this vector to be the vector's current
	 *
	 * size.
	 *
	 */
	public final synchronized void trimToSize()
	{
		// An empty vector may end with capacity 0. Growth still works because ensureCapacityHelper
		// falls back to the requested size.
		int oldCapacity = elementData.length;

		if( elementCount < oldCapacity )
		{
			Object oldData[] = elementData;
			elementData = new Object[ elementCount ];
			System.arraycopy( oldData, 0, elementData, 0, elementCount );
		}
	}

	/**
	 * Increases the capacity of this vector, if necessary, to
	 *
	 * ensure that it can hold at least the number of components
	 *
	 * specified by the minimum capacity argument.
	 *
	 */
	public final synchronized void ensureCapacity( int minCapacity )
	{
		if( minCapacity > elementData.length )
		{
			ensureCapacityHelper( minCapacity );
		}
	}

	private void ensureCapacityHelper( int minCapacity )
	{
		int oldCapacity = elementData.length;
		Object oldData[] = elementData;
		// Capacity 10 needing 11 becomes 20 with increment 0, or 15 with increment 5. Doubling 0
		// stays 0, so minCapacity is used instead.
		int newCapacity = ( capacityIncrement > 0 ) ?
		                  ( oldCapacity + capacityIncrement ) : ( oldCapacity * 2 );

		if( newCapacity < minCapacity )
		{
			newCapacity = minCapacity;
		}

		elementData = new Object[ newCapacity ];
		// Only the first elementCount slots are copied, and the rest of the new array is null.
		System.arraycopy( oldData, 0, elementData, 0, elementCount );
	}

	/**
	 * Sets the size of this vector. If the new size is greater than the
	 *
	 * current size, new <code>null</code> items are added to the end of
	 *
	 * the vector. If the new size is less than the current size, all
	 *
	 * components at index <code>newSize</code> and greater are discarded.
	 *
	 */
	public final synchronized void setSize( int newSize )
	{
		// Growing within the current capacity needs no work because slots past elementCount are
		// null. Shrinking nulls the discarded slots so they can be collected.
		if( newSize > elementCount && newSize > elementData.length )
		{
			ensureCapacityHelper( newSize );
		}
		else
		{
			for( int i = newSize ; i < elementCount ; i ++ )
			{
				elementData[ i ] = null;
			}
		}

		elementCount = newSize;
	}

	/**
	 * Returns the current capacity of this vector.
	 *
	 */
	public final int capacity()
	{
		return elementData.length;
	}

	/**
	 * Returns the number of components in this vector.
	 *
	 */
	public final int size()
	{
		return elementCount;
	}

	/**
	 * Tests if this vector has no components.
	 *
	 */
	public final boolean isEmpty()
	{
		return elementCount == 0;
	}

	/**
	 * Tests if the specified object is a component in this vector.
	 *
	 */
	public final boolean contains( Object elem )
	{
		return indexOf( elem, 0 ) >= 0;
	}

	/**
	 * Searches for the first occurence of the given argument, testing
	 *
	 * for equality using the <code>equals</code> method.
	 *
	 */
	public final int indexOf( Object elem )
	{
		return indexOf( elem, 0 );
	}

	/**
	 * Searches for the first occurence of the given argument, beginning the
	 *
	 * search at <code>index</code>, testing for equality using the
	 *
	 * <code>equals</code> method.
	 *
	 */
	public final synchronized int indexOf( Object elem, int index )
	{
		// equals is called on the argument, so a null elem throws NullPointerException here and in
		// contains, addElement and removeElement.
		for( int i = index ; i < elementCount ; i ++ )
			if( elem.equals( elementData[ i ] ) )
			{
				return i;
			}

		return -1;
	}

	/**
	 * Returns the index of the last occurrence of the specified object in
	 *
	 * this vector.
	 *
	 */
	public final int lastIndexOf( Object elem )
	{
		// On an empty vector the start index is -1 and the result is -1.
		return lastIndexOf( elem, elementCount - 1 );
	}

	/**
	 * Searches backwards for the specified object, starting from the
	 *
	 * specified index, and returns an index to it.
	 *
	 */
	public final synchronized int lastIndexOf( Object elem, int index )
	{
		for( int i = index ; i >= 0 ; i -- )
			if( elem.equals( elementData[ i ] ) )
			{
				return i;
			}

		return -1;
	}

	/**
	 * Returns the component at the specified index.
	 *
	 */
	public final synchronized Object elementAt( int index )
	{
		if( index >= elementCount )
		{
			throw new ArrayIndexOutOfBoundsException( index + " >= " + elementCount );
		}

		// A negative index surfaces as the array's own exception and is rethrown with a "< 0"
		// message.
		try
		{
			return elementData[ index ];
		}
		catch( ArrayIndexOutOfBoundsException e )
		{
			throw new ArrayIndexOutOfBoundsException( index + " < 0" );
		}
	}

	/**
	 * Returns the first component of this vector.
	 *
	 */
	public final synchronized Object firstElement()
	{
		if( elementCount == 0 )
		{
			throw new NoSuchElementException();
		}

		return elementData[ 0 ];
	}

	/**
	 * Returns the last component of the vector.
	 *
	 */
	public final synchronized Object lastElement()
	{
		if( elementCount == 0 )
		{
			throw new NoSuchElementException();
		}

		return elementData[ elementCount - 1 ];
	}

	/**
	 * Sets the component at the specified <code>index</code> of this
	 *
	 * vector to be the specified object. The previous component at that
	 *
	 * position is discarded.
	 *
	 * <p>The index must be a value greater than or equal to 0 and less
	 *
	 * than the current size of the vector.
	 *
	 */
	public final synchronized void setElementAt( Object obj, int index )
	{
		// No duplicate check is made here, so this can store a second equal element. A negative
		// index throws from the array access.
		if( index >= elementCount )
		{
			throw new ArrayIndexOutOfBoundsException( index + " >= " +
			                elementCount );
		}

		elementData[ index ] = obj;
	}

	/**
	 * Deletes the component at the specified index.
	 *
	 * Each component in this vector with
	 *
	 * an index greater or equal to the specified <code>index</code> is
	 *
	 * shifted downward to have an index one smaller than the value it
	 *
	 * had previously.
	 *
	 * <p>The index must be a value greater than or equal to 0 and less
	 *
	 * than the current size of the vector.
	 *
	 */
	public final synchronized void removeElementAt( int index )
	{
		if( index >= elementCount )
		{
			throw new ArrayIndexOutOfBoundsException( index + " >= " +
			                elementCount );
		}
		else if( index < 0 )
		{
			throw new ArrayIndexOutOfBoundsException( index );
		}

		// j counts the elements after index that move down one slot; removing the last element
		// moves none.
		int j = elementCount - index - 1;

		if( j > 0 )
		{
			System.arraycopy( elementData, index + 1, elementData, index, j );
		}

		elementCount --;
		elementData[ elementCount ] = null; /* to let gc do its work */
	}

	/**
	 * Inserts the specified object as a component in this vector at the
	 *
	 * specified <code>index</code>.  Each component in this vector with
	 *
	 * an index greater or equal to the specified <code>index</code> is
	 *
	 * shifted upward to have an index one greater than the value it had
	 *
	 * previously.
	 *
	 * <p>The index must be a value greater than or equal to 0 and less
	 *
	 * than or equal to the current size of the vector.
	 *
	 */
	public final synchronized void insertElementAt( Object obj, int index )
	{
		int oldSize = elementCount;

		// oldSize becomes the new size, and an index equal to the current size appends. This
		// method does not check for duplicates.
		if( index >= ++ oldSize )
		{
			throw new ArrayIndexOutOfBoundsException( index + " > " +
			                ( elementCount ) );
		}
		else if( oldSize > elementData.length )
		{
			ensureCapacityHelper( oldSize );
		}

		System.arraycopy( elementData, index, elementData, index + 1,
		                  elementCount - index );
		elementData[ index ] = obj;
		elementCount ++;
	}

	/**
	 * Adds the specified component to the end of this vector.
	 *
	 * Returns true if the vector did not already contain the element.
	 *
	 * @param obj the component to be added.
	 *
	 */
	public final synchronized boolean addElement( Object obj )
	{
		// Elements equal to one already held are rejected, so additions through this method stay
		// unique. The linear contains check makes each add proportional to the size.
		if( contains( obj ) )
		{
			return false;
		}

		int oldSize = elementCount + 1;

		if( oldSize > elementData.length )
		{
			ensureCapacityHelper( oldSize );
		}

		elementData[ elementCount ++ ] = obj;

		return true;
	}

	/**
	 * Removes the first (lowest-indexed) occurrence of the argument
	 *
	 * from this vector. Returns true if the vector contained the element.
	 *
	 */
	public final synchronized boolean removeElement( Object obj )
	{
		// Removes only the first equal element; more can exist after insertElementAt or
		// setElementAt.
		int i = indexOf( obj );

		if( i >= 0 )
		{
			removeElementAt( i );

			return true;
		}

		return false;
	}

	/**
	 * Removes all components from this vector and sets its size to zero.
	 *
	 * @see #removeElementAt(int)
	 *
	 */
	public final synchronized void removeAllElements()
	{
		for( int i = 0 ; i < elementCount ; i ++ )
		{
			elementData[ i ] = null;
		}

		elementCount = 0;
	}

	/**
	 * Returns a clone of this vector. The copy will contain a
	 *
	 *
	 * reference to a clone of the internal data array, not a reference
	 *
	 * to the original internal data array of this <tt>UVector</tt> object.
	 *
	 */
	public synchronized Object clone()
	{
		try
		{
			UVector v = ( UVector )super.clone();
			// The clone's array is sized exactly to elementCount, and the elements themselves are
			// shared, not copied.
			v.elementData = new Object[ elementCount ];
			System.arraycopy( elementData, 0, v.elementData, 0, elementCount );

			return v;
		}
		catch( CloneNotSupportedException e )
		{
			// this shouldn't happen, since we are Cloneable
			throw new InternalError();
		}
	}

	/**
	 * Returns a string representation of this Vector.
	 *
	 */
	public final synchronized String toString()
	{
		// Returns a fixed name, never the contents.
		return "UVector";
	}

	/**
	 * Constructs an empty vector with the specified initial capacity and
	 *
	 * capacity increment.
	 *
	 * @param   initialCapacity     the initial capacity of the vector.
	 *
	 * @param   capacityIncrement   the amount by which the capacity is
	 *
	 * increased when the vector overflows.
	 *
	 */
	public UVector( int initialCapacity, int capacityIncrement )
	{
		// A negative initialCapacity throws NegativeArraySizeException. With capacityIncrement 0
		// or less, the capacity doubles when full.
		elementData = new Object[ initialCapacity ];
		this.capacityIncrement = capacityIncrement;
	}

	/**
	 * Constructs an empty vector with the specified initial capacity and
	 *
	 * with its capacity increment equal to zero.
	 *
	 * @param   initialCapacity   the initial capacity of the vector.
	 *
	 */
	public UVector( int initialCapacity )
	{
		this( initialCapacity, 0 );
	}

	/**
	 * Constructs an empty vector so that its internal data array
	 *
	 * has size <tt>10</tt> and its standard capacity increment is
	 *
	 * zero.
	 *
	 */
	public UVector()
	{
		this( 10 );
	}
}
