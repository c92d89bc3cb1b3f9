// Stand-in for the Bukkit server API (stubs/): only what the plug-in and the console call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {
	public void registerEvents(Listener listener, Plugin plugin) {
		// Unlike Bukkit, registering for a disabled plugin does not throw here.
		HandlerList.register(listener, plugin);
	}

	public void callEvent(Event event) {
		HandlerList.call(event);
	}
}
