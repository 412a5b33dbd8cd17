// Stand-in for the Microsoft Java VM COM bridge (com.ms.com.Variant): a holder of one value
// whose toString() gives the value as text, which is all the project's code reads. Not the real
// COM runtime.
package com.ms.com;

public class Variant
{
	private final Object value;

	public Variant(Object value)
	{
		this.value = value;
	}

	public String toString()
	{
		return (value == null) ? "" : value.toString();
	}
}
