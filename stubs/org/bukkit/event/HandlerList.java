// Stand-in for the Bukkit server API (stubs/): the registered event handlers of every plug-in.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class HandlerList {
	/** One registered @EventHandler method. */
	private static class Registration {
		final Listener listener;
		final Plugin plugin;
		final Method method;

		Registration(Listener listener, Plugin plugin, Method method) {
			this.listener = listener;
			this.plugin = plugin;
			this.method = method;
		}
	}

	private static final List<Registration> handlers = new ArrayList<Registration>();

	/** Adds each @EventHandler method of the listener. */
	public static void register(Listener listener, Plugin plugin) {
		// Bukkit also registers non-public handler methods; this does not.
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				m.setAccessible(true);
				handlers.add(new Registration(listener, plugin, m));
			}
		}
	}

	/**
	 * Calls every handler whose parameter type the event is an instance of, in registration order. A
	 * handler that throws is reported and the others still run, as on a real server.
	 */
	public static void call(Event event) {
		// Bukkit orders handlers by priority before registration order.
		for (Registration r : new ArrayList<Registration>(handlers)) {
			if (r.method.getParameterTypes()[0].isInstance(event)) {
				try {
					r.method.invoke(r.listener, event);
				} catch (Exception e) {
					System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + r.listener.getClass().getName());
					e.printStackTrace();
				}
			}
		}
	}

	public static void unregisterAll(Listener listener) {
		for (Iterator<Registration> it = handlers.iterator(); it.hasNext();)
			if (it.next().listener == listener)
				it.remove();
	}

	public static void unregisterAll(Plugin plugin) {
		for (Iterator<Registration> it = handlers.iterator(); it.hasNext();)
			if (it.next().plugin == plugin)
				it.remove();
	}
}
