/*
 * Keeps notification listeners in the order they were registered, each tagged with the type it was
 * registered for. A post reaches every registration whose type the posted type can be assigned to.
 * Registering returns an entry that removes exactly that registration.
 */
package internal.support;

import com.lansarix.api.notification.OriginNotificationListener;
import com.lansarix.api.notification.OriginNotificationListenerEntry;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The set of notification listeners, each registered for a listener type.
 */
public class EventBus
{
	/**
	 * Compared by identity, so registering the same listener twice gives two registrations, and
	 * each entry removes only its own.
	 */
	private static final class Registration
	{
		final Class<?> type;
		final OriginNotificationListener listener;

		Registration(Class<?> type, OriginNotificationListener listener)
		{
			this.type = type;
			this.listener = listener;
		}
	}

	/**
	 * Copy-on-write, so a listener may remove itself or register another while a post runs.
	 */
	private final List<Registration> registrations = new CopyOnWriteArrayList<>();

	public <T extends OriginNotificationListener> OriginNotificationListenerEntry register(Class<T> type, T listener)
	{
		Registration registration = new Registration(type, listener);
		registrations.add(registration);
		// Calling remove a second time does nothing, because the registration is already gone.
		return () -> registrations.remove(registration);
	}

	/**
	 * Reaches each listener registered for a type assignable from <code>type</code>.
	 */
	public void post(Class<? extends OriginNotificationListener> type, String notification, Map<String, String> details)
	{
		for (Registration registration : registrations)
		{
			// A registration for OriginNotificationListener hears posts made for any subtype; a
			// registration for a subtype does not hear posts made for the base type.
			if (registration.type.isAssignableFrom(type))
			{
				registration.listener.onNotification(notification, details);
			}
		}
	}
}
