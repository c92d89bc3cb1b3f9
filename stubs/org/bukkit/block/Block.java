// Stand-in for the Bukkit server API (stubs/): only what the plug-in calls.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.inventory.ItemStack;

public class Block {
	private final Collection<ItemStack> drops = new ArrayList<ItemStack>();

	public Collection<ItemStack> getDrops() {
		return drops;
	}
}
