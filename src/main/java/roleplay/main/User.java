/*
 * Keeps one User per player name in a static map and stores their settings in UserData.yml under a
 * section named after the player. init must run before loadAll or saveAll, since both use the
 * static config and file. loadAll builds users only for names that already have a section, and
 * saveAll writes every registered user back. Card, buddy and nametag data hang off each User and
 * are read through RoleplayEssentials.instance.
 */
package roleplay.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import roleplay.buddylist.Buddy;
import roleplay.chat.Channel;
import roleplay.nametag.NameTagSettings;

public class User {
	/**
	 * Keys keep the name's original case, but both getUser methods search case-insensitively by
	 * scanning all keys.
	 */
	public static Map<String, User> users = new HashMap<String, User>();	
	public static FileConfiguration config;
	public static File file;
	
	/**
	 * Needs RoleplayEssentials.instance set, because the file lives in the plugin's data folder.
	 */
	public static void init(){
		file = new File(RoleplayEssentials.instance.getDataFolder(),
				"UserData.yml");
		config = YamlConfiguration.loadConfiguration(file);
	}
	
	public String name;
	public String displayname;
	
	/**
	 * Each constructor registers the new User in users under the player's name. A second User with
	 * the same name replaces the first.
	 */
	private User(OfflinePlayer p){
		this.name = p.getName();
		displayname = p.getName();
		users.put(p.getName(), this);
	}
	
	private User(CommandSender s){
		this.name = s.getName();
		displayname = s.getName();
		users.put(s.getName(), this);
	}
	
	@Override
	public String toString(){
		return name;
	}
	
	public String getName(){
		return name;
	}
	
	private String prefix(){
		return name + ".";
	}
	
	public Player getPlayer(){
		return RoleplayEssentials.instance.getServer().getPlayer(name);
	}
	
	public OfflinePlayer getOfflinePlayer(){
		return RoleplayEssentials.instance.getServer().getOfflinePlayer(name);
	}
	
	/**
	 * Never returns null: an unknown sender gets a new User registered for them.
	 */
	public static User getUser(CommandSender sender){
		User u = null;
		for(String name : users.keySet()){
			if(name.equalsIgnoreCase(sender.getName())){
				u = users.get(name);
				break;
			}
		}
		if(u == null)
			u = new User(sender);
		
		return u;
	}
	
	/**
	 * Unlike the sender overload, this one creates nothing and returns null for unknown names.
	 */
	public static User getUser(String username){
		for(String name : users.keySet()){
			if(name.equalsIgnoreCase(username))
				return users.get(name);
		}
		return null;
	}
	
	/**
	 * Writes every user into the shared config and only then saves the file once. An IO failure is
	 * printed and the data stays unsaved.
	 */
	public static void saveAll(){
		for(User u : users.values())
			u.set();
		try {
			config.save(file);
			System.out.println("User Data Saved.");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing if UserData.yml is missing. Otherwise an offline player gets a User only if a
	 * section with that name exists.
	 */
	public static void loadAll(){
		if(file.exists()){
			
			for(OfflinePlayer o : RoleplayEssentials.instance.getServer().getOfflinePlayers()){
				if(config.contains(o.getName()))
					new User(o);
			}
			if(config.contains("Console")){
				new User(getMain().getServer().getConsoleSender());
			}
			for(User u : users.values()){
				try {
					u.load();
				} catch (Exception e) {
					System.out.println("Failed to load data for " + u.name + "!");
				}
			}
		}
	}
	
	
	public static RoleplayEssentials getMain(){
		return RoleplayEssentials.instance;
	}
	
	public static Collection<User> getUsers(){
		return users.values();
	}
	
	/**
	 * Created on first access, so it never returns null.
	 */
	public Card getCard(){
		if(card == null)
			card = new Card(name);
		return card;
	}
	public Buddy getBuddy(){
		if(buddy == null)
			buddy = new Buddy(name);
		return buddy;
	}
	
	public void update(Player player){
		// A player with no custom name keeps the current display name.
		if(player.getCustomName() != null)
			displayname = player.getCustomName();
	}
	
	
	public ChatColor color = ChatColor.GREEN;
	public Card card;
	public Buddy buddy;
	public String channel = "";

	public boolean buddylist_on_login = true;
	
	protected NameTagSettings nts = new NameTagSettings();
	
	public NameTagSettings getNameTagSettings(){
		return nts;
	}
	
	public List<ItemStack> death_storage = new ArrayList<ItemStack>();
	
	/**
	 * Keys take the form "<name>.color" or "<name>.card.<field>". Because getCard creates the card
	 * if needed, card fields are written for every user.
	 */
	public void set(){

		config.set(prefix() + "color", color.name());
		config.set(prefix() + "channel", channel);
		
		config.set(prefix() + "nametag.custom names", nts.custom_names);
		config.set(prefix() + "nametag.color mode", nts.color_mode.name());
		
		if(getCard() != null){
			for(CardData cd : Card.format){
				String s = cd.getName();
				config.set(prefix() + "card." + s, card.data.get(s));
			}
		}
		config.set(prefix() + "buddy.list", getBuddy().getBuddies());
		config.set(prefix() + "buddy.onlogin", buddylist_on_login);
	}
	/**
	 * A value that cannot be read stops the remaining steps, but the exception is caught here, so
	 * fields loaded so far stay set.
	 */
	public void load() throws Exception{		
		try{
			try{
				color = ChatColor.valueOf(config.getString(prefix() + "color").toUpperCase());
			}catch(Exception e){}
			// A missing key sets channel to null instead of "".
			channel = config.getString(prefix() + "channel");
			
			nts.custom_names = config.getBoolean(prefix() + "nametag.custom names");
			// A missing or invalid color mode keeps the current value, which is BUDDY by default.
			try{
				nts.color_mode = NameTagSettings.ColorMode.valueOf(config.getString(prefix() + "nametag.color mode"));
			}catch(Exception e){}
						
			card = new Card(name);
			for(CardData cd : Card.format){
				String s = cd.getName();
				if(config.contains(prefix() + "card." + s)){
					Object o = config.get(prefix() + "card." + s);
					// YAML gives numeric card values back as Integer, so they are turned into
					// strings. Other non-string types fail the cast and end the load early.
					if(o instanceof Integer)
						card.data.put(s,	 String.valueOf(o));
					else
						card.data.put(s, (String) o);
				}
			}
			
			buddy = new Buddy(name);
			buddy.setBuddies(config.getStringList(prefix() + "buddy.list"));
			// A missing key reads as false, unlike the field's default of true.
			buddylist_on_login = config.getBoolean(prefix() + "buddy.onlogin");
		}catch(Exception e){
			System.out.println("Could not load data for " + this.getName() + "!");
			e.printStackTrace();
		}
	}
	
	/**
	 * A null color is replaced by WHITE and stored, so later calls skip this step.
	 */
	public ChatColor getColor(){
		if(color == null){
			color = ChatColor.WHITE;
		}
		
		return color;
	}
	/**
	 * The display name is always updated. The name above the player's head is shown only when the
	 * card feature's custom_names_enabled is on.
	 */
	public void setCustomName(String value) {
		displayname = value;
		// getPlayer() is null when the player is offline; the value is then only kept here.
		if(getPlayer() == null)
			return;
		getPlayer().setDisplayName(displayname);
		if(this.getMain().feature_card.custom_names_enabled){
			this.getPlayer().setCustomName(displayname);
			this.getPlayer().setCustomNameVisible(true);
		}
	}

	/**
	 * Exact, case-sensitive match on the channel name. Returns null when nothing matches, for
	 * example when channel is "".
	 */
	public Channel getChannel() {
		for(Channel c : getMain().feature_chat.channels)
			if(c.name.equals(this.channel))
				return c;
		return null;
	}
	public String getDisplayName() {
		return displayname;
	}




}
