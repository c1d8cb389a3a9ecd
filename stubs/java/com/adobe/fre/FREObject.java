/*
 * Stand-in for the AIR runtime's Java API (com.adobe.fre): an ActionScript value seen from Java.
 * A primitive holds a Boolean, Integer, Double or String; an object holds its class name and
 * properties. What an ActionScript method does belongs to the host: a host's object subclasses
 * this and overrides callMethod.
 */
package com.adobe.fre;

import java.util.LinkedHashMap;
import java.util.Map;

public class FREObject
{
	private final String className;
	private final Object value;
	private final Map<String, FREObject> properties = new LinkedHashMap<String, FREObject>();

	protected FREObject(String className, Object value)
	{
		this.className = className;
		this.value = value;
	}

	public static FREObject newObject(boolean value)
	{
		return new FREObject("Boolean", value);
	}

	public static FREObject newObject(int value)
	{
		return new FREObject("int", value);
	}

	public static FREObject newObject(double value)
	{
		return new FREObject("Number", value);
	}

	public static FREObject newObject(String value)
	{
		return new FREObject("String", value);
	}

	/** An instance of the ActionScript class className; the constructor arguments are not kept. */
	public static FREObject newObject(String className, FREObject[] constructorArgs)
	{
		// The AIR runtime runs the class's constructor with these arguments; this stub runs
		// nothing.
		return new FREObject(className, null);
	}

	private <T> T valueAs(Class<T> type)
	{
		if (!type.isInstance(value))
		{
			// Throws IllegalStateException on a mismatch; the AIR runtime throws
			// FETypeMismatchException.
			throw new IllegalStateException("Type mismatch: " + className + " is not " + type.getSimpleName());
		}
		return type.cast(value);
	}

	public boolean getAsBool()
	{
		return valueAs(Boolean.class);
	}

	public int getAsInt()
	{
		return valueAs(Integer.class);
	}

	/** An ActionScript int is also a Number. */
	public double getAsDouble()
	{
		return valueAs(Number.class).doubleValue();
	}

	public String getAsString()
	{
		return valueAs(String.class);
	}

	public FREObject getProperty(String name)
	{
		return properties.get(name);
	}

	public void setProperty(String name, FREObject propertyValue)
	{
		if (value != null)
		{
			throw new IllegalStateException("A " + className + " has no property " + name);
		}
		properties.put(name, propertyValue);
	}

	/** A plain object has no methods; the host's objects override this. */
	public FREObject callMethod(String methodName, FREObject[] args)
	{
		throw new IllegalStateException(className + " has no method " + methodName);
	}

	@Override
	public String toString()
	{
		return value != null ? String.valueOf(value) : className + properties;
	}
}
