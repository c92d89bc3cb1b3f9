// Stand-in for the Bukkit server API (stubs/): only what the plug-in and the console call.
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
