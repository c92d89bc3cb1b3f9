/*
 * Character-card feature: a player sees another player's card by right-clicking them, optionally
 * only while sneaking, and /card or /character views and sets card fields for oneself or, with
 * roleplay.admin, for another user. The field definitions live in Card.format, which load rebuilds
 * from this feature's config and set writes back, each definition stored under its own name with
 * the ordered names under "Card Data List". After a field change, if the nametag feature is
 * enabled and the key is its card_key, the affected player's tag is refreshed through TagAPI.
 */
package roleplay.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.kitteh.tag.TagAPI;

import roleplay.nametag.FeatureNametag;

public class FeatureCard extends Feature {

	
	public FeatureCard() {
		super("Cards");
		color = ChatColor.GREEN;
		color2 = ChatColor.DARK_GREEN;
	}
	
	/**
	 * Sent as-is to the card owner, while header has its tags filled by Card.displayTo; both use &
	 * colour codes.
	 */
	public String headertoself = "&b-*-*-Your Character Card-*-*-";
	public String header = "&b-*-*-{NAME}'s Character Card-*-*-";
	public boolean custom_names_enabled = true;
	public boolean interact = true;
	public boolean sneak = true;
	public String requires_permission_message = "&cYou don't have permission to set that. Contact an admin for further help.";
	
	
	@EventHandler
	public void onInteract(PlayerInteractEntityEvent event){
		if(this.interact){
		if(event.getRightClicked() instanceof Player){
			Player p = event.getPlayer();
			Player otherplayer = (Player)event.getRightClicked();
			// With sneak on, the clicker must be sneaking; with it off, any right-click on a
			// player shows the card.
			if(this.sneak){
				if(p.isSneaking()){
					User.getUser(otherplayer).getCard().displayTo(p);
				}
			}
			else{
				User.getUser(otherplayer).getCard().displayTo(p);
			}
		}
		}
	}
	
	@Override
	public void load() {
		this.interact = config.getBoolean("Interact.Enabled");
		this.sneak = config.getBoolean("Interact.Sneak");
		this.custom_names_enabled = config.getBoolean("Custom Names");
		this.header = config.getString("Header.To Others");
		this.headertoself = config.getString("Header.To Self");
		List<String> list = config.getStringList("Card Data List");
		// Only entries that deserialize to CardData are kept, each renamed to its list key, in
		// list order; other names are skipped.
		Card.format.clear();
		for(String s : list){
			Object o = config.get(s);
			if(o instanceof CardData){
				CardData cd = (CardData)o;
				cd.setName(s);
				Card.format.add(cd);
			}
		}
	}

	@Override
	public void set() {
		config.set("Custom Names",this.custom_names_enabled);
		config.set("Interact.Enabled", this.interact);
		config.set("Interact.Sneak", this.sneak);
		config.set("Header.To Others",this.header);
		config.set("Header.To Self",this.headertoself);	
		// Saving names in format order lets load restore the same field order.
		List<String> list = new ArrayList();
		for(CardData cd : Card.format){
			list.add(cd.getName());
		}
		config.set("Card Data List", list);
		for(CardData cd : Card.format){
			config.set(cd.getName(),cd);
		}
	}
	
	public boolean onCommand(CommandSender sender, String cmd, String[] args) {
		if(cmd.equalsIgnoreCase("card") || cmd.equalsIgnoreCase("character")){
			// With no arguments the sender sees a help hint followed by their own card.
			if(args.length <= 0){
				sender.sendMessage(color+"For help, use /card help.");
				User.getUser(sender).getCard().displayTo(sender);
				return true;
			}
			if(args[0].equalsIgnoreCase("set")){
				// Only players can set their own card; console gets no reply.
				if(sender instanceof Player){
					User u = User.getUser(sender);
					Card c = u.getCard();
					if(args.length > 2){
						String a1 = args[1];
						String a2 = argsToString(args,2);
						String key = "";
						for(CardData cd : Card.format){
							String s = cd.getName();
							// Case-insensitive prefix match where the first field in format order
							// wins, so with the built-in fields "a" picks Age over Appearance.
							if(s.toLowerCase().startsWith(a1.toLowerCase())){
								key = s;
								break;
							}
						}
						if(key.equals("")){
							sender.sendMessage(color+"Valid Card Settings:");
							for(CardData cd : Card.format){
								String s = cd.getName();
								sender.sendMessage("- "+s+color2+" ["+cd.type.name()+"]");
							}
							return true;
						}
						c.setData(sender,u,key,a2);
						// The tag refresh runs whether or not setData accepted the value.
						if(getMain().feature_nametag.isEnabled()){
							FeatureNametag fnt = getMain().feature_nametag;
							if(key.equals(fnt.card_key)){
								TagAPI.refreshPlayer((Player)sender);
							}
						}
					}
					else{
						sender.sendMessage(ChatColor.RED+"Usage: /card set <key> <value>");
						this.displayValidKeys(sender);
					}
				}
			}
			if(args[0].equalsIgnoreCase("setother")){
				if(sender.hasPermission("roleplay.admin")){
					// A player name alone, or name plus key without a value, shows the target's
					// card instead of setting.
					if(args.length > 1){
						String target_name = args[1];
						User target_user = User.getUser(target_name);
						if(target_user == null){
							sender.sendMessage(ChatColor.RED+"Could not find "+target_name);
							return true;
						}
						if(args.length > 3){
							String a2 = args[2];
							String a3 = argsToString(args,3);
							String key = "";
							for(CardData cd : Card.format){
								String s = cd.getName();
								if(s.toLowerCase().startsWith(a2.toLowerCase())){
									key = s;
									break;
								}
							}
							if(key.equals("")){
								sender.sendMessage(color+"Valid Card Settings:");
								for(CardData cd : Card.format){
									String s = cd.getName();
									sender.sendMessage("- "+s+color2+" ["+cd.type.name()+"]");
								}
								return true;
							}
							target_user.getCard().setData(sender,target_user,key,a3);
							if(getMain().feature_nametag.isEnabled()){
								Player ps = getMain().getServer().getPlayer(target_name);
								// An offline target still has its card data set, but there is no
								// Player to refresh.
								if(ps == null || !ps.isOnline()){
									return true;
								}
								FeatureNametag fnt = getMain().feature_nametag;
								if(key.equals(fnt.card_key)){
									TagAPI.refreshPlayer(ps);
								}
							}
						}
						else{
							target_user.getCard().displayTo(sender);
						}
					}
					else{
						sender.sendMessage(ChatColor.RED+"Usage: /card setother <player> <key> <value>");
						this.displayValidKeys(sender);
					}
				}
			}
			if(args[0].equalsIgnoreCase("help")){
				sender.sendMessage(color+"/card set <key> <value> - "+ChatColor.WHITE+" Sets a value in your character card.");
				sender.sendMessage("Example: /card set Name John the Great");
			}
			// Returns true for every subcommand, including unrecognised ones; false only for other
			// command names.
			return true;
		}
		return false;
	}

	public void displayValidKeys(CommandSender sender){
		sender.sendMessage(color+"Valid Card Settings:");
		for(CardData cd : Card.format){
			String s = cd.getName();
			sender.sendMessage("- "+s+color2+" ["+cd.type.name()+"]");
		}
	}
	
}
