package roleplay.nametag;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.kitteh.tag.PlayerReceiveNameTagEvent;
import org.kitteh.tag.TagAPI;

import roleplay.main.Feature;
import roleplay.main.FeatureRunnable;
import roleplay.main.User;

/**
 * Shows a card value over each player's head, coloured by whether the viewer counts that player as
 * a buddy.
 */
public class FeatureNametag extends Feature implements FeatureRunnable {
	// What a new card holds for a value that was never set.
	private static final String UNSET = ChatColor.DARK_GRAY+""+ChatColor.ITALIC+"UNSET";
	
	public String card_key = "Name";
	
	public FeatureNametag() {
		super("Nametag");
	}
	
	/**
	 * Refreshes the named player's tag when this feature is enabled and the player is online.
	 */
	public static void refresh(String name){
		Player p = getMain().getServer().getPlayer(name);
		// Checking isEnabled means a disabled feature never triggers a tag refresh.
		if(getMain().feature_nametag.isEnabled() && p != null)
			TagAPI.refreshPlayer(p);
	}
	
	/**
	 * The card value under card_key when the viewer shows custom names and it is set, else the
	 * player's name; in BUDDY mode it takes color for a buddy of the viewer, else color2.
	 */
	@EventHandler
	public void onNameTag(PlayerReceiveNameTagEvent event){
		// The viewer's own settings choose the text and colour, not the named player's.
		User viewer = User.getUser(event.getPlayer());
		Player named = event.getNamedPlayer();
		NameTagSettings nts = viewer.getNameTagSettings();
		String tag = named.getName();
		String value = User.getUser(named).getCard().data.get(card_key);
		// A card field never filled holds UNSET, so it falls back to the player's real name.
		if(nts.custom_names && value != null && !value.equals(UNSET))
			tag = value;
		if(nts.color_mode == NameTagSettings.ColorMode.BUDDY)
			tag = (viewer.getBuddy().hasAdded(named.getName()) ? color : color2) + tag;
		event.setTag(tag);
	}
	
	/**
	 * Shows the loaded cards on every online player's tag.
	 */
	@Override
	public void start() {
		// Tags shown before the cards were loaded are redrawn here.
		for(Player p : getMain().getServer().getOnlinePlayers())
			refresh(p.getName());
	}
	
	@Override
	public void set() {
		config.set("Card Key", card_key);
	}

	@Override
	public void load() throws Exception {
		card_key = config.getString("Card Key");
	}
}
