package com.lansarix.api.notification;

/**
 * The handle returned when a notification listener is registered.
 */
public interface OriginNotificationListenerEntry
{
	/**
	 * Removes the listener, so it hears no further notifications.
	 */
	void remove();
}
