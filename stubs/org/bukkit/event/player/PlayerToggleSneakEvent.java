// Stand-in for the Bukkit server API (stubs/): only what the plug-in and the console call.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerToggleSneakEvent extends PlayerEvent {
	public PlayerToggleSneakEvent(Player who) {
		super(who);
	}
}
