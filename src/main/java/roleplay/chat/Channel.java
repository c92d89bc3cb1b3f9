/*
 * Describes a chat channel and picks who receives its messages: SERVER reaches all online players,
 * WORLD the sender's world, and LOCAL players in that world within distance blocks, each filtered
 * by the channel's permission. Building a channel adds it to the FeatureChat held in mother, so
 * that feature must exist first.
 */
package roleplay.chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import roleplay.main.RoleplayEssentials;
import roleplay.main.User;

public class Channel {
	public static enum ChatStyle{NORMAL,COLOR,QUOTATION}
	public static enum Mode{SERVER,WORLD,LOCAL}
	static FeatureChat mother;
	public static FeatureChat getFeature(){
		return mother;
	}
	public String name;
	public String permission = "";
	public Mode mode = Mode.SERVER;
	public ChatStyle chatstyle = ChatStyle.NORMAL;
	public double distance = 32;
	public String format = "&8[Channel] {NAME}: &f{MESSAGE}";
	public List<User> users = new ArrayList<User>();
	/**
	 * getFeature returns the static mother, which FeatureChat's constructor sets before creating
	 * any channel.
	 */
	public Channel(String name, Mode mode)
	{
		this.name = name;
		this.mode = mode;
		getFeature().channels.add(this);
	}
	public Channel setPermission(String permission)
	{
		this.permission = permission;
		return this;
	}
	public Collection<Player> getRecipients(CommandSender sender)
	{
		List<Player> recipients = new ArrayList<Player>();
		// Non-player senders have no world or location, so every online player with the permission
		// receives the message whatever the mode is. An empty permission lets every player receive it.
		if(!(sender instanceof Player))
		{
			for(Player ps : RoleplayEssentials.instance.getServer().getOnlinePlayers())
				if("".equals(permission) || ps.hasPermission(permission))
					recipients.add(ps);
			return recipients;
		}
		Player p = (Player)sender;
		switch(mode)
		{
		case SERVER:
			for(Player ps : RoleplayEssentials.instance.getServer().getOnlinePlayers())
				if("".equals(permission) || ps.hasPermission(permission))
					recipients.add(ps);
			break;
		case WORLD:
			for(Player ps : p.getWorld().getPlayers())
				if("".equals(permission) || ps.hasPermission(permission))
					recipients.add(ps);
			break;
		// Straight-line distance within the sender's world: with distance 32, a player 31.5 blocks
		// away is included and one 33 away is not; the sender, at 0, passes the range test.
		case LOCAL:
			for(Player ps : p.getWorld().getPlayers())
				if(p.getLocation().distance(ps.getLocation()) <= distance && ("".equals(permission) || ps.hasPermission(permission)))
					recipients.add(ps);
		}
		return recipients;
	}
	public Channel setFormat(String string) {
		this.format = string;
		return this;
	}
}
