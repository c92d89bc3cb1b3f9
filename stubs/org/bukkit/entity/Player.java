// Stand-in for the Bukkit server API (stubs/): a player of the console. Messages to it are printed
// as "[NAME] text". Only what the plug-in and the console call.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender, OfflinePlayer {
	private final String name;
	private String displayName;
	private final Set<String> permissions = new HashSet<String>();
	private boolean op, sneaking;
	private ItemStack itemInHand = new ItemStack(Material.AIR, 0);

	public Player(Server server, String name) {
		super(server, EntityType.PLAYER, server.getWorld("world").getSpawnLocation());
		this.name = name;
		this.displayName = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void sendMessage(String message) {
		getServer().print("[" + name + "] " + message);
	}

	/** An op holds every node; anyone else the nodes granted to it. */
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public void setOp(boolean value) {
		op = value;
	}

	public boolean isOnline() {
		return getServer().getPlayer(name) == this;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneak) {
		sneaking = sneak;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}
}
