// Stand-in for the Bukkit server (stubs/): its players, worlds and plug-in manager, driven by the
// console in console.Console. Only what the plug-in and the console call.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final List<Player> online = new ArrayList<Player>();
	/** Every player that has ever joined, kept in the server folder as a real server keeps its player files. */
	private final Set<String> joined = new LinkedHashSet<String>();
	private final File joinedFile;

	public Server(File folder, PrintStream out) throws IOException {
		this.out = out;
		folder.mkdirs();
		joinedFile = new File(folder, "players.txt");
		if (joinedFile.exists())
			joined.addAll(Files.readAllLines(joinedFile.toPath(), StandardCharsets.UTF_8));
	}

	/** Prints a line of the console's output. */
	public void print(String line) {
		out.println(line);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		if (!worlds.containsKey(name))
			worlds.put(name, new World(this, name));
		return worlds.get(name);
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(online);
	}

	public Player getPlayer(String name) {
		// Only a whole name matches here, in any case; Bukkit's getPlayer also takes an online
		// player whose name starts with the given text.
		for (Player p : online)
			if (p.getName().equalsIgnoreCase(name))
				return p;
		return null;
	}

	/** The player of that name, online or not; the console keeps one for each name. */
	public OfflinePlayer getOfflinePlayer(String name) {
		if (!players.containsKey(name.toLowerCase()))
			players.put(name.toLowerCase(), new Player(this, name));
		return players.get(name.toLowerCase());
	}

	public OfflinePlayer[] getOfflinePlayers() {
		List<OfflinePlayer> list = new ArrayList<OfflinePlayer>();
		for (String name : joined)
			list.add(getOfflinePlayer(name));
		return list.toArray(new OfflinePlayer[0]);
	}

	public void setOnline(Player p, boolean on) throws IOException {
		online.remove(p);
		if (on) {
			online.add(p);
			if (joined.add(p.getName()))
				Files.write(joinedFile.toPath(), joined, StandardCharsets.UTF_8);
		}
	}

	/** Sends the message to the online players holding the permission and to the console. */
	public int broadcast(String message, String permission) {
		int count = 0;
		for (Player p : getOnlinePlayers()) {
			if (p.hasPermission(permission)) {
				p.sendMessage(message);
				count++;
			}
		}
		console.sendMessage(message);
		return count;
	}
}
