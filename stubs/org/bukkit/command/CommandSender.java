// Stand-in for the Bukkit server API (stubs/): only what the plug-in and the console call.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);
}
