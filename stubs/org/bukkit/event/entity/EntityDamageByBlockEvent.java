// Stand-in for the Bukkit server API (stubs/): only what the plug-in calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByBlockEvent extends EntityDamageEvent {
	public EntityDamageByBlockEvent(Entity damagee, DamageCause cause) {
		super(damagee, cause);
	}
}
