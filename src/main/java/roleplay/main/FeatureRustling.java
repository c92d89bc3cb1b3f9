/*
 * Lets a player holding the configured permission pick up an animal of a listed type by
 * right-clicking it with the rope item, making the animal the player's passenger; toggling sneak
 * ejects it. When enabled, suffocation damage to any entity riding a vehicle is cancelled. Types
 * are saved by enum name and the rope as a numeric item id.
 */
package roleplay.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByBlockEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class FeatureRustling extends Feature {

	public FeatureRustling() {
		super("Rustling");
		// Default animals are added only when no feature file exists yet; load replaces the list
		// anyway.
		if(file.exists() == false){
			list.add(EntityType.COW);
			list.add(EntityType.SHEEP);
			list.add(EntityType.PIG);
			list.add(EntityType.CHICKEN);
		}
	}
	
	public List<EntityType> list = new ArrayList();
	public boolean preventsuffocation = true;
	public Material rope = Material.STRING;
	public boolean consume_item = true;
	public String permission = "roleplay.rustling";

	@EventHandler
	public void onInteract(PlayerInteractEntityEvent event){
		if(!event.getPlayer().hasPermission(permission)) return;
		if(list.contains(event.getRightClicked().getType())){
			Player p = event.getPlayer();
			if(p.getItemInHand() != null){
				if(p.getItemInHand().getType() == rope){	
					Entity e = event.getRightClicked();
					p.setPassenger(e);
					// The held stack's type is set to id 0 whatever its amount.
					if(consume_item) p.getItemInHand().setTypeId(0);
					return;
				}
			}
		}
	}

	@EventHandler
	public void onSneak(PlayerToggleSneakEvent event){
		try{
			// Toggling sneak either way drops the passenger; any exception is ignored.
			if(event.getPlayer().getPassenger() != null){
				event.getPlayer().eject();
			}
		}
		catch(Exception e){}
	}
	
	@EventHandler
	public void onSuffocate(EntityDamageByBlockEvent event){
		if(!this.preventsuffocation) return;
		// Covers any entity riding a vehicle, not only animals carried by players.
		if(event.getEntity().isInsideVehicle()){
			if(event.getCause() == EntityDamageEvent.DamageCause.SUFFOCATION){
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onSuffocate(EntityDamageEvent event){
		if(!this.preventsuffocation) return;
		if(event.getEntity().isInsideVehicle()){
			if(event.getCause() == EntityDamageEvent.DamageCause.SUFFOCATION){
				event.setCancelled(true);
			}
		}
	}
	
	@Override
	public void set() {
		List<String> strings = new ArrayList();
		for(EntityType type : list){
			strings.add(type.name());
		}
		config.set("Rustleable Entity Types", strings);
		config.set("Prevent Mount Suffocation", preventsuffocation);
		// load maps this id back through Material.getMaterial, which gives null for an unknown id,
		// so no held item then counts as rope.
		config.set("Rope.Item ID", rope.getId());
		config.set("Rope.Consume Item", consume_item);
		config.set("Permission", permission);
	}

	@Override
	public void load() throws Exception {
		// Replaces the list; an unknown name throws and stops loading.
		list.clear();
		for(String s : config.getStringList("Rustleable Entity Types")){
			list.add(EntityType.valueOf(s.toUpperCase()));
		}
		preventsuffocation = config.getBoolean("Prevent Mount Suffocation");
		rope = Material.getMaterial(config.getInt("Rope.Item ID"));
		consume_item = config.getBoolean("Rope.Consume Item");
		permission = config.getString("Permission");
	}

}
