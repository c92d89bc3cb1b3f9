/*
 * Runs the buddy list: a /buddylist command that adds or removes buddies, lists incoming requests
 * or shows the sender's own list, plus login and logout notices for players whose buddy record
 * includes the joining or leaving player. Commands act on the sender's Buddy fetched through User,
 * and a successful add or remove refreshes both players' nametags. set writes every field under
 * fixed config keys and load reads the same keys back, so the two must change together.
 */
package roleplay.buddylist;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import roleplay.main.Feature;
import roleplay.main.StringTag;
import roleplay.main.User;
import roleplay.nametag.FeatureNametag;

public class FeatureBuddy extends Feature{
	public FeatureBuddy() {
		super("Buddylist");
		// Default limits are added only when the feature's file does not exist yet; otherwise the
		// list starts empty here and load fills it from Permission.List.
		if(!file.exists())
		{
			// Each entry pairs a permission with a buddy cap and the message shown on reaching it;
			// getPermissionMap looks messages up by cap, so entries with equal caps share the
			// first one's message.
			permissionmap.add(new PermissionMap("buddylist.default",5,"&4You have a maximum of {VALUE} buddies at this rank."));
			permissionmap.add(new PermissionMap("buddylist.vip10",8,"&4You have a maximum of {VALUE} buddies at this rank."));
			permissionmap.add(new PermissionMap("buddylist.vip25",10,"&4You have a maximum of {VALUE} buddies at this rank."));
			permissionmap.add(new PermissionMap("buddylist.vip50",15,"&4You have a maximum of {VALUE} buddies at this rank."));
			permissionmap.add(new PermissionMap("buddylist.vip100",100,"&6Someone's popular. You've reached {VALUE} buddies."));
		}
	}
	public String status_online = "&8[&aONLINE&8] &f";
	public String status_offline = "&8[&cOFFLINE&8] &f";
	public String status_away = "&8[&cAWAY&8] &f";
	public String status_pending = "&8[&7PENDING&8] &f";
	public String status_banned = "&8[&4BANNED&8]&f";
	List<PermissionMap> permissionmap = new ArrayList<PermissionMap>();
	public String header = "&3-Buddylist - {VALUE} Online-";
	public String msg_playernoexist = "&cUnable to find that player.";
	public String msg_playernolist = "&cThat player is not on your buddylist.";
	public String word_buddylist = "Buddylist";
	public String word_buddy = "Buddy";
	public String word_buddy_plural = "Buddies";
	public String cmd = "buddylist";
	public String msg_login = "&7{VALUE} has logged in.";
	public String msg_logout = "&7{VALUE} has logged out.";
	@EventHandler
	public void onLogin(PlayerLoginEvent event)
	{
		User u = User.getUser(event.getPlayer());
		Buddy b = u.getBuddy();
		// Every online player whose buddy record reports isBuddiesWith the new player's record is
		// told of the login by name.
		for (Player ps : getMain().getServer().getOnlinePlayers()) {
			if(User.getUser(ps).getBuddy().isBuddiesWith(b))
				ps.sendMessage(StringTag.translateValue(msg_login, u.getName()));
		}	
	}
	@EventHandler
	public void onQuit(PlayerQuitEvent event)
	{
		User u = User.getUser(event.getPlayer());
		Buddy b = u.getBuddy();
		for (Player ps : getMain().getServer().getOnlinePlayers()) {
			if(User.getUser(ps).getBuddy().isBuddiesWith(b))
				ps.sendMessage(StringTag.translateValue(msg_logout, u.getName()));
		}	
	}
	public boolean onCommand(CommandSender sender, String cmd, String[] args)
	{
		// The cmd parameter shadows the field, so this.cmd is the configured command name; a
		// mismatch returns false without touching any buddy data.
		if(cmd.equalsIgnoreCase(this.cmd))
		{
			Buddy b = User.getUser(sender).getBuddy();
			if(args.length > 0)
			{
				String subCommand = args[0];
				String target = "";
				if(args.length > 1)
					target = args[1];
				if(subCommand.equalsIgnoreCase("add"))
				{
					if(target == "")
					{
						sender.sendMessage(color+"Usage: /buddylist add <Player>");
						return true;
					}
					// The cap comes from b.getMax for this sender. Once the list holds that many,
					// the message for that cap is sent: a cap of 8 picks the vip10 text, with
					// {VALUE} becoming 8.
					int max = b.getMax(sender);
					if(b.getBuddies().size() >= max)
					{
						sender.sendMessage(StringTag.translateValue(getPermissionMap(max),String.valueOf(max)));
						return true;
					}
					// A false result from addBuddy is reported as an unknown player. On success
					// the target is told only if online, and both nametags are refreshed by name.
					if(b.addBuddy(target))
					{
						sender.sendMessage(color+word_buddy+" added!");
						Player ps = getMain().getServer().getPlayer(target);
						if(ps != null)
							ps.sendMessage(color+ sender.getName() +" added you as a "+word_buddy+".");
						FeatureNametag.refresh(target);
						FeatureNametag.refresh(sender.getName());
					} else
						sender.sendMessage(StringTag.translate(msg_playernoexist));
					return true;
				} else
				if(subCommand.equalsIgnoreCase("remove"))
				{
					if(target == "")
					{
						sender.sendMessage(color+"Usage: /buddylist remove <Player>");
						return true;
					}
					// A false result from removeBuddy is reported as the target not being on the
					// list.
					if(b.removeBuddy(target)){
						sender.sendMessage(color+word_buddy+" removed.");
						Player ps = getMain().getServer().getPlayer(target);
						if(ps != null)
							ps.sendMessage(color+ sender.getName() +" removed you as a "+word_buddy+".");
						FeatureNametag.refresh(target);
						FeatureNametag.refresh(sender.getName());
					}else
						sender.sendMessage(StringTag.translate(msg_playernolist));
					return true;
					}
				// Requests are users whose own record has added the sender's name. Users A and B
				// build ", A, B", and replaceFirst strips the leading separator to give "A, B";
				// with none the list is empty.
				if(subCommand.equalsIgnoreCase("requests"))
				{
						String name = sender.getName();
						String names = "";
						for (User u : User.getUsers()) {
							if(u.getBuddy().hasAdded(name))
								names += ", "+u.name;
						}
						names = names.replaceFirst(", ", "");
						sender.sendMessage(color + "Incoming Requests: " + color2 + names);
						return true;
				}
				// Any other first argument shows the help; with no arguments the sender's own list
				// is shown.
				displayHelp(sender);
			} else
				b.displayTo(sender);
			return true;
		}
		return false;
	}
	/**
	 * Matches the cap exactly, not the nearest entry, so a cap such as 12 that no entry has gets
	 * the generic limit text.
	 */
	public String getPermissionMap(int max){
		for(PermissionMap map : permissionmap)
			if(map.amount == max)
				return map.maxmsg;
		return "&6You've reached your limit of {VALUE} buddies.";
	}
	public void displayHelp(CommandSender sender)
	{
		sender.sendMessage(color+word_buddylist+" Commands:");
		sender.sendMessage(color2 + "/"+cmd+" add - Adds a player to your "+word_buddylist.toLowerCase());
		sender.sendMessage(color2 + "/"+cmd+" remove - Removes a player from your "+word_buddylist.toLowerCase());
		sender.sendMessage(color2 + "/"+cmd+" requests - Shows incoming "+word_buddy+" requests");
	}
	public void set(){
		config.set("Msg.Header", header);
		config.set("Status.Online", status_online);
		config.set("Status.Offline", status_offline);
		config.set("Status.Away", status_away);
		config.set("Status.Pending", status_pending);
		config.set("Status.Banned", status_banned);
		List<String> list = new ArrayList<String>();
		for(PermissionMap map : permissionmap)
		{
			list.add(map.permission);
			// Permission names contain dots, which Bukkit config treats as path separators, so
			// these values nest under each name's parts; load builds the same paths, so they
			// round-trip.
			config.set("Permission.Buddylist Size."+map.permission, map.amount);
			config.set("Permission.Buddylist Maxmsg."+map.permission, map.maxmsg);
		}
		config.set("Permission.List", list);
		config.set("Command", cmd);
		config.set("Word.Buddy Single", word_buddy);
		config.set("Word.Buddy Plural", word_buddy_plural);
		config.set("Word.Buddy List", word_buddylist);
		config.set("Msg.Login", msg_login);
		config.set("Msg.Logout", msg_logout);
		config.set("Msg.Player Not Exist", msg_playernoexist);
		config.set("Msg.Player Not Buddy", msg_playernolist);
	}
	/**
	 * Replaces the permission entries with the ones in the config.
	 */
	public void load() throws Exception{
		header = config.getString("Msg.Header");
		status_online = config.getString("Status.Online");
		status_offline = config.getString("Status.Offline");
		status_away = config.getString("Status.Away");
		status_pending = config.getString("Status.Pending");
		status_banned = config.getString("Status.Banned");
		List<String> list = config.getStringList("Permission.List");
		// Rebuilt in Permission.List order; a listed permission without a Size entry gets amount 0
		// from getInt, and one without a Maxmsg entry gets a null message.
		permissionmap.clear();
		for(String s : list)
			permissionmap.add(new PermissionMap(s,config.getInt("Permission.Buddylist Size."+s),config.getString("Permission.Buddylist Maxmsg."+s)));
		cmd = config.getString("Command");
		word_buddy = config.getString("Word.Buddy Single");
		word_buddy_plural = config.getString("Word.Buddy Plural");
		word_buddylist = config.getString("Word.Buddy List");
		msg_login = config.getString("Msg.Login");
		msg_logout = config.getString("Msg.Logout");
		msg_playernoexist = config.getString("Msg.Player Not Exist");
		msg_playernolist = config.getString("Msg.Player Not Buddy");
	}
}
