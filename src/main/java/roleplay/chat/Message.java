/*
 * Builds and sends one chat line: the channel's format is copied, its placeholders are filled from
 * the sender's text, user data and channel name, and the result is translated once and sent to
 * each recipient the channel picks.
 */
package roleplay.chat;

import org.apache.commons.lang.StringUtils;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import roleplay.main.StringTag;
import roleplay.main.User;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Message {
	public static String CHANNEL = "{CHANNEL}", MESSAGE ="{MESSAGE}", WORLDNAME="{WORLDNAME}", PEX="{PEX}";
	Channel channel;
	CommandSender sender;
	User u;
	String msg, finalmsg;
	public static boolean pex=true;
	public Message(Channel c,CommandSender sender, String msg) {
		this.sender = sender;
		this.u = User.getUser(sender);
		this.msg = msg;
		this.channel = c;
	}
	public boolean sendFinalMessage()throws Exception{
		if(this.channel == null)
			return false;
		finalmsg = this.channel.format;
		// The message goes in first, so placeholders the player typed are also filled by the steps
		// that follow.
		r(MESSAGE,msg);
		r(StringTag.USERNAME,u.getName());
		r(StringTag.DISPLAYNAME,u.getDisplayName());
		r(CHANNEL,channel.name);
		r(StringTag.COLOR,""+u.getColor());
		try{
			r(PEX,PermissionsEx.getUser(sender.getName()).getPrefix());
		}catch(Exception e)
		{
			// If the PermissionsEx lookup throws, {PEX} is removed from this message and from the
			// channel's own format, so later messages on this channel no longer try the lookup.
			System.out.println("Not hooked into Pex! No longer replacing "+PEX);
			r(PEX,"");
			channel.format = StringUtils.replace(channel.format, "{PEX}", "");
		}
		finalmsg = StringTag.translate(finalmsg);
		for(Player ps : channel.getRecipients(sender))
			ps.sendMessage(finalmsg);
		return true;
	}
	public void r(String repl, String with){
		// StringUtils.replace swaps every literal occurrence, with no regex handling.
		finalmsg = StringUtils.replace(finalmsg, repl, with);
	}
}
