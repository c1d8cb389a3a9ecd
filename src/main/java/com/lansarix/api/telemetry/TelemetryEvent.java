package com.lansarix.api.telemetry;

// The event passed to the telemetry listener.
public class TelemetryEvent
{
	private int type;
	/**
	 * Boxed so a value type can be null when its value is absent.
	 */
	private Integer valueType01;
	private String value01;
	private Integer valueType02;
	private String value02;
	private String timestamp;

	public TelemetryEvent(int type, int valueType01, String value01, int valueType02, String value02, String timestamp)
	{
		this.type = type;
		// A value type is only kept when its value is present.
		this.valueType01 = (value01 == null)? null : valueType01;
		this.value01 = value01;
		this.valueType02 = (value02 == null)? null : valueType02;
		this.value02 = value02;
		this.timestamp = timestamp;
	}

	public String getTimestamp()
	{
		return timestamp;
	}

	// The type of the telemetry event.
	public int getType()
	{ 
		return type;
	}

	// The first value associated with this event. May be null.
	public String getValue01()
	{
		return value01;
	}

	// The second value associated with this event. May be null.
	public String getValue02()
	{
		return value02;
	}

	// The type of value01; only set when hasValue01() is true.
	public int getValueType01()
	{
		// Unboxes the field, so this throws NullPointerException when value01 is null; check
		// hasValue01 first.
		return valueType01;
	}

	// The type of value02; only set when hasValue02() is true.
	public int getValueType02()
	{
		// Unboxes the field, so this throws NullPointerException when value02 is null; check
		// hasValue02 first.
		return valueType02;
	}

	public boolean hasValue01()
	{
		return value01 != null;
	}

	public boolean hasValue02()
	{
		return value02 != null;
	}

	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}
}
