/*
 * Main plugin class that builds every feature, loads each feature's YAML config and then the
 * per-player data, and saves both again on shutdown. The `features` list is walked in order for
 * loading, for the admin `/rp` command and for handing any other command to the enabled features.
 * The static `instance` is set first in onEnable, because User and other code reach the plugin
 * through it. It is cleared again in onDisable.
 */
package roleplay.main;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import roleplay.biome.FeatureBiome;
import roleplay.buddylist.FeatureBuddy;
import roleplay.chat.FeatureChat;
import roleplay.nametag.FeatureNametag;
import roleplay.unique.FeatureNamer;

public class RoleplayEssentials extends JavaPlugin implements Listener{
	/**
	 * Static handle to the running plugin. It is null before onEnable and after onDisable.
	 */
	public static RoleplayEssentials instance;
	
	public String name = "RP Essentials 2.0 Dev0.5";
	
	public FeatureEmote feature_emote;
	public FeatureCard feature_card;
	public FeatureSound feature_sound;
	public FeatureDeathStorage feature_death;
	public FeatureDropPlant feature_drop_plant;
	public FeatureChair feature_chair;
	public FeatureBiome feature_biome;
	public FeatureRoll feature_roll;
	public FeatureNamer feature_namer;
	public FeatureNametag feature_nametag;
	public FeatureBuddy feature_buddy;
	public FeatureRustling feature_rustling;
	public FeatureChat feature_chat;
	
	
	/**
	 * Iteration order decides load order, status-list order and which enabled feature gets first
	 * chance at a shared command.
	 */
	public List<Feature> features = new ArrayList<Feature>();
	
	public Logger log;
	public ChatColor color = ChatColor.BLUE;

	@Override
	public void onEnable(){
		instance = this;
		log =Logger.getLogger(name);
		
		log.info(name + " Loading...");
		// Static feature settings and the card format are prepared before any feature is
		// constructed.
		Feature.init();
		Card.initformat();
		
		feature_card = new FeatureCard();
		
		feature_drop_plant = new FeatureDropPlant();
		feature_emote = new FeatureEmote();
		feature_sound = new FeatureSound();
		
		feature_death = new FeatureDeathStorage();
		feature_chair = new FeatureChair();
		feature_biome = new FeatureBiome();
		feature_roll = new FeatureRoll();
		feature_namer = new FeatureNamer();
		feature_nametag = new FeatureNametag();
		feature_buddy = new FeatureBuddy();
		feature_rustling = new FeatureRustling();
		feature_chat = new FeatureChat();
		
		
		// A config is read only when its file exists; otherwise the feature keeps its constructor
		// state. Only enabled features are registered.
		for(Feature f : features){
			if(f.file.exists()){
				try{
					f.loadDefaults();
					f.load();
				}
				catch(Exception e){
					e.printStackTrace();
					// load_failed keeps onDisable from saving over the broken file.
					f.enabled = false;
					f.load_failed = true;
					log.severe("There was an error with: " + f.name + ".yml");
					log.severe("Disabling feature: " + f.name + ".");
				}
			}
			if(f.isEnabled()){
				f.register();
			}
		}
		// User data is loaded after every feature is set up. Runnable features start only once
		// that data is available.
		User.init();
		User.loadAll();
		
		for(Feature f : features){
			if(f instanceof FeatureRunnable){
				((FeatureRunnable) f).start();
			}
		}
		
		getServer().getPluginManager().registerEvents(this, this);		
		log.info(name + " locked and loaded!");
	}
	
	@Override
	public void onDisable(){
		// Every feature writes and saves its config, including disabled ones, unless its config
		// failed to load.
		for(Feature f : features){
			if(f.load_failed)
				continue;
			f.setDefaults();
			f.set();
			f.save();
		}
		Feature.saveStaticConfig();
		
		User.saveAll();
		
		HandlerList.unregisterAll((Plugin)this);
		
		User.users = null;
		instance = null;
		log.info(name + " Disabled.");
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event){
		event.getBlock().getDrops().clear();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String commandLabel, String[] args) {
		
		String cmd = command.getName();
		if(cmd.equalsIgnoreCase("roleplay") || cmd.equalsIgnoreCase("rp")){
			if(sender.hasPermission("roleplay.admin")){
				// With no arguments the command lists each feature with the enabled or disabled
				// format line.
				if(args.length <= 0){
					sender.sendMessage(color + name);
					sender.sendMessage(ChatColor.GRAY + "Features and their status:");
					
					for(Feature f : features){
						String status;
						
						if(f.isEnabled())
							status = Feature.listformattrue;
						else
							status = Feature.listformatfalse;
						
						status = StringUtils.replace(status, "{NAME}", f.getName());
						status = StringUtils.replace(status, "{COLOR}", "" + f.color);
						status = StringTag.translate(status);
						
						// A format configured as empty hides that feature's line.
						if(!status.isEmpty())
							sender.sendMessage(status);
					}
					return true;
				}
				else{
					String firstArg = args[0];
					
					String rest = "";
					// Joins the arguments after the subcommand, so "rp enable death storage" gives
					// rest "death storage".
					if(args.length > 1)
						rest = argsToString(args, 1);
					else
						rest = "";
					
					if(firstArg.equalsIgnoreCase("enable")){
						for(Feature f : features){
							// Case-insensitive substring match, so several features can match at
							// once. With no name, rest is "" and every feature matches.
							if(f.getName().toLowerCase().contains(rest.toLowerCase())){
								// A false return means the state did not change and is reported as
								// already enabled.
								if(f.setEnabled(true)){
									String s;
									s = Feature.getPluginMsg(f.isEnabled());
									s = StringUtils.replace(s, "{NAME}", f.getName());
									s = StringTag.translate(s);
									
									// When broadcasting is on, the message goes only to holders of
									// roleplay.broadcast, and the sender gets no direct reply.
									if(Feature.broadcastenabled)
										this.getServer().broadcast(s, "roleplay.broadcast");
									else
										sender.sendMessage(s);
								}
								else{
									sender.sendMessage("That plugin is already enabled.");
								}
							}
						}
						return true;
					}
					else if(firstArg.equalsIgnoreCase("disable")){
						for(Feature f : features){
							if(f.getName().toLowerCase().contains(rest.toLowerCase())){
								if(f.setEnabled(false)){
									String s;
									s = Feature.getPluginMsg(f.isEnabled());
									s = StringUtils.replace(s, "{NAME}", f.getName());
									s = StringTag.translate(s);
									
									if(Feature.broadcastenabled)
										this.getServer().broadcast(s, "roleplay.broadcast");
									else
										sender.sendMessage(s);
								}
								else{
									sender.sendMessage("That plugin is already disabled.");
								}
							}
						}
						return true;
					}
					else if (firstArg.equalsIgnoreCase("reload")){
						// Reload rereads configs but never changes enabled state or registration.
						// Errors are only printed, and a config that failed to load is not saved.
						for(Feature f : features){
							if(f.file.exists()){
								try{
									boolean enabled = f.enabled;
									f.loadDefaults();
									f.enabled = enabled;
									f.load();
									// Clearing the flag after a good load lets onDisable save this
									// config again.
									f.load_failed = false;
								}
								catch(Exception e){
									e.printStackTrace();
									f.load_failed = true;
								}
							}
						}
						
						sender.sendMessage(ChatColor.GREEN + name + " Reloaded!");
						return true;
					}
					else if(firstArg.equalsIgnoreCase("test")){
					}
				}
				
				
			}
			else{
				// The command is not finished here and still falls through to the feature loop
				// below.
				sender.sendMessage(ChatColor.RED + "You do not have permission.");
			}
		}
		
		// Let the enabled features handle the command.
		for(Feature f : features){
			// Unknown /rp subcommands and "test" also arrive here. The first feature that returns
			// true ends the search, and false makes Bukkit show the command's usage text.
			if(f.isEnabled()){
				if(f.onCommand(sender, cmd, args))
					return true;
			}
		}
		
		
		
		return false;
	}
	
	
	
	/**
	 * Precondition: the sender must be a Player, because a console sender makes the cast throw.
	 */
	public Player player(CommandSender sender) {

		return (Player) sender;
	}
	
	/**
	 * Joins args from offset onward with single spaces. For example ["enable","a","b"] with offset
	 * 1 gives "a b". Offset must be below args.length or the first access throws.
	 */
	public static String argsToString(String[] args, int offset){
		String msg = args[0 + offset];
		if (args.length > 1 + offset){
			for(int x = 1 + offset; x < args.length; x++) {
				msg += (" " + args[x]);
			}
			return msg;
		}
		else{
			return msg;
		}
	}
	
	@EventHandler
	public void onLogin(PlayerLoginEvent event){
		// Creates a User entry on first login so later lookups by name find one.
		User.getUser(event.getPlayer());
	}
	
	/**
	 * World time in ticks. 12300 through 23850 inclusive counts as night, so 13000 returns false
	 * and 6000 returns true.
	 */
	public boolean isDaytime(World w){
		long time = w.getTime();
		if(time >= 12300 && time <= 23850)
			return false;
		return true;
		
	}
}
