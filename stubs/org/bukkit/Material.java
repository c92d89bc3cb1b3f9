// Stand-in for the Bukkit server API (stubs/): only what the plug-in and the console call.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), STRING(287);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values())
			if (m.id == id)
				return m;
		return null;
	}
}
