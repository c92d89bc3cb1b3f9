// Stand-in for the Bukkit server API (stubs/): only what the plug-in and the console call.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private Material type;
	private int amount;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public void setTypeId(int type) {
		this.type = Material.getMaterial(type);
	}
}
