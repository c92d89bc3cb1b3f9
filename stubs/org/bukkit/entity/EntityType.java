// Stand-in for the Bukkit server API (stubs/): only what the plug-in and the console call.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, COW, SHEEP, PIG, CHICKEN, MUSHROOM_COW;
}
