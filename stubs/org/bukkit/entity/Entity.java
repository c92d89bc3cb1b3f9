// Stand-in for the Bukkit server API (stubs/): an entity that the console spawns, named by its id.
// Only what the plug-in and the console call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;

public class Entity {
	private final Server server;
	private final EntityType type;
	private Location location;
	private Entity passenger, vehicle;
	private String customName;
	private boolean customNameVisible;

	public Entity(Server server, EntityType type, Location location) {
		this.server = server;
		this.type = type;
		this.location = location;
	}

	public Server getServer() {
		return server;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Bukkit refuses to teleport an entity that carries a passenger and takes a riding entity off
	 * its vehicle, but this stub always moves it and returns true.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public Entity getPassenger() {
		return passenger;
	}

	public boolean setPassenger(Entity passenger) {
		eject();
		this.passenger = passenger;
		passenger.vehicle = this;
		return true;
	}

	public boolean eject() {
		if (passenger == null)
			return false;
		passenger.vehicle = null;
		passenger = null;
		return true;
	}

	public boolean isInsideVehicle() {
		return vehicle != null;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setCustomNameVisible(boolean flag) {
		customNameVisible = flag;
	}
}
