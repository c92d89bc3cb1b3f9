/*
 * Routes chat through channels: each chat event becomes a Message for the user's current channel,
 * which formats the text and sends it to that channel's recipients, and the channel list is saved
 * to and rebuilt from the config.
 */
package roleplay.chat;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerChatEvent;

import roleplay.main.Feature;
import roleplay.main.User;

public class FeatureChat extends Feature {
	public FeatureChat() {
		super("Chat System");
		// mother is set before Global is built because each Channel constructor adds itself to
		// this feature's channels.
		Channel.mother = this;
		new Channel("Global",Channel.Mode.SERVER).setFormat("");
	}
	public List<Channel> channels = new ArrayList<Channel>();
	@EventHandler
	public void onChat(PlayerChatEvent event)
	{
		Player p = event.getPlayer();
		User u = User.getUser(p);
		Channel c = u.getChannel();
		if(c == null) return;
		Message m = new Message(c, p, event.getMessage());
		try {
			m.sendFinalMessage();
			// Cancelling only after a successful send stops the normal broadcast; if sending
			// throws, or the user has no channel, the server's usual chat goes out.
			event.setCancelled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void set(){
		List<String> channelnames = new ArrayList<String>();
		for(Channel c : channels)
			channelnames.add(c.name);
		config.set("Channel List", channelnames);
		for(Channel c : channels){
			config.set("Channels."+c.name+".Mode", c.mode.name());
			config.set("Channels."+c.name+".Permission", c.permission);
			config.set("Channels."+c.name+".Format", c.format);
			config.set("Channels."+c.name+".Distance", c.distance);
		}
	}
	/**
	 * Replaces the channels with the ones in the config; each Channel registers itself.
	 */
	public void load()throws Exception{
		channels.clear();
		for(String s : config.getStringList("Channel List")){
			// Mode.valueOf throws on any name other than SERVER, WORLD or LOCAL, which stops load
			// part way.
			Channel c = new Channel(s, Channel.Mode.valueOf(config.getString("Channels."+s+".Mode")));
			c.setPermission(config.getString("Channels."+s+".Permission")).setFormat(config.getString("Channels."+s+".Format"));
			c.distance = config.getDouble("Channels."+s+".Distance");
		}
	}
}
