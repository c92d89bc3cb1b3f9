// Stand-in for the TagAPI plug-in (stubs/): works out the name tag each other online player sees
// over a player, keeps it, and prints it as "[VIEWER] sees NAMED as TAG".
package org.kitteh.tag;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class TagAPI {
	private static final Map<String, String> tags = new HashMap<String, String>();

	public static void refreshPlayer(Player player) {
		for (Player viewer : player.getServer().getOnlinePlayers()) {
			if (viewer == player)
				continue;
			PlayerReceiveNameTagEvent event = new PlayerReceiveNameTagEvent(viewer, player, player.getName());
			player.getServer().getPluginManager().callEvent(event);
			tags.put(viewer.getName() + ">" + player.getName(), event.getTag());
			player.getServer().print("[" + viewer.getName() + "] sees " + player.getName() + " as " + event.getTag());
		}
	}

	/** The tag the viewer now sees over the named player, or null when none was set. */
	public static String getTag(Player viewer, Player named) {
		return tags.get(viewer.getName() + ">" + named.getName());
	}
}
