// Stand-in for the Bukkit server API (stubs/): only what the plug-in and the console call.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {
	private final Server server;
	private final String name;

	public World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		// Always the origin here; a Bukkit world gives its stored spawn point.
		return new Location(this, 0, 0, 0);
	}

	/** The console's worlds stay at the start of the day. */
	public long getTime() {
		return 0;
	}

	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Player p : server.getOnlinePlayers())
			if (p.getWorld() == this)
				players.add(p);
		return players;
	}
}
