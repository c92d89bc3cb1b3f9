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
		// This must run before any Channel is built, because the Channel constructor adds itself
		// to getFeature().channels.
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
		// Without a channel, the normal chat event goes through unchanged.
		if(c == null) return;
		Message m = new Message(c, p, event.getMessage());
		try {
			m.sendFinalMessage();
			// The event is cancelled only after a successful send, so if sending throws, the
			// normal chat still appears.
			event.setCancelled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void set(){
		List<String> channelnames = new ArrayList<String>();
		for(Channel c : channels)
			channelnames.add(c.name);
		
	}
	public void load()throws Exception{
		
	}
}
