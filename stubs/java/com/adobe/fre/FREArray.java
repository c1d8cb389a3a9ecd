/*
 * Stand-in for the AIR runtime's Java API (com.adobe.fre): an ActionScript Array or Vector.
 */
package com.adobe.fre;

import java.util.ArrayList;
import java.util.List;

public class FREArray extends FREObject
{
	private final List<FREObject> items = new ArrayList<FREObject>();
	private final boolean fixed;

	private FREArray(String className, int length, boolean fixed)
	{
		super(className, null);
		this.fixed = fixed;
		for (int i = 0; i < length; i++)
		{
			items.add(null);
		}
	}

	public static FREArray newArray(int numElements)
	{
		return new FREArray("Array", numElements, false);
	}

	/** A Vector.&lt;classname&gt;; a fixed one keeps its length. */
	public static FREArray newArray(String classname, int numElements, boolean fixed)
	{
		return new FREArray("Vector.<" + classname + ">", numElements, fixed);
	}

	public long getLength()
	{
		return items.size();
	}

	public FREObject getObjectAt(long index)
	{
		return items.get((int) index);
	}

	/** Past the end, a growable array is lengthened to hold the index; a fixed one throws. */
	public void setObjectAt(long index, FREObject value)
	{
		while (!fixed && items.size() <= index)
		{
			items.add(null);
		}
		items.set((int) index, value);
	}

	@Override
	public String toString()
	{
		return items.toString();
	}
}
