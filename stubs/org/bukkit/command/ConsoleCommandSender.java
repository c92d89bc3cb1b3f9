// Stand-in for the Bukkit server API (stubs/): the console as a command sender. It holds every
// permission, and the plug-in keeps its data under the name "Console".
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
	private final Server server;

	public ConsoleCommandSender(Server server) {
		this.server = server;
	}

	public String getName() {
		return "Console";
	}

	public void sendMessage(String message) {
		// The "[Console] " prefix is added here; Bukkit prints the message alone.
		server.print("[" + getName() + "] " + message);
	}

	public boolean hasPermission(String name) {
		return true;
	}
}
