// Stand-in for the TagAPI plug-in (stubs/): fired when a viewer is about to see a player's name tag.
package org.kitteh.tag;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerReceiveNameTagEvent extends Event {
	private final Player player, named;
	private String tag;

	public PlayerReceiveNameTagEvent(Player who, Player named, String initialName) {
		player = who;
		this.named = named;
		tag = initialName;
	}

	/** The viewer. */
	public Player getPlayer() {
		return player;
	}

	/** The player whose tag it is. */
	public Player getNamedPlayer() {
		return named;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
