// Stand-in for the Bukkit server API (stubs/): only what the plug-in and the console call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
	public PlayerLoginEvent(Player who) {
		super(who);
	}
}
