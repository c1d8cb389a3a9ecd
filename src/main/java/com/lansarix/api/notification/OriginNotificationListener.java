/*
 * Callback for named notifications from the page, run on the UI thread.
 */
package com.lansarix.api.notification;

import java.util.Map;

/**
 * Receives the notifications Origin's page sends.
 */
public interface OriginNotificationListener
{
	/**
	 * Values in details may be null where the page sent JSON null.
	 */
	void onNotification(String notification, Map<String, String> details);
}
