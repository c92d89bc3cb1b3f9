// Stand-in for the Bukkit server API (stubs/): only what the plug-in and the console call.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, COW, SHEEP, PIG, CHICKEN;

	/** The type's name as the plug-in saves it, such as "Cow". */
	public String getName() {
		return name().charAt(0) + name().substring(1).toLowerCase();
	}
}
