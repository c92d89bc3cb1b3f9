package roleplay.buddylist;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

import roleplay.main.RoleplayEssentials;
import roleplay.main.StringTag;
import roleplay.main.User;

/**
 * One user's buddy list: the names of the users they have added.
 */
public class Buddy {
	private String name;
	private List<String> buddies = new ArrayList<String>();
	
	public Buddy(String name){
		this.name = name;
	}
	
	public List<String> getBuddies(){
		return buddies;
	}
	
	public void setBuddies(List<String> buddies){
		this.buddies = buddies;
	}
	
	/**
	 * False when no user of that name is known. The known user's name is listed once.
	 */
	public boolean addBuddy(String name){
		User u = User.getUser(name);
		if(u == null)
			return false;
		// The known user's spelling is stored, not the typed one. A repeat add changes nothing but
		// still returns true.
		if(!hasAdded(u.getName()))
			buddies.add(u.getName());
		return true;
	}
	
	public boolean removeBuddy(String name){
		for(String s : buddies){
			if(s.equalsIgnoreCase(name)){
				// Returning right after the remove matters: another pass of the for-each would hit
				// a ConcurrentModificationException. Only the first match, ignoring case, goes.
				buddies.remove(s);
				return true;
			}
		}
		return false;
	}
	
	public boolean hasAdded(String name){
		for(String s : buddies)
			if(s.equalsIgnoreCase(name))
				return true;
		return false;
	}
	
	/**
	 * Whether this list holds the other list's owner.
	 */
	public boolean isBuddiesWith(Buddy other){
		return hasAdded(other.name);
	}
	
	/**
	 * The largest cap among the permission map entries whose node the sender has, 0 when none.
	 */
	public int getMax(CommandSender sender){
		// Starting at 0 means a sender with none of the nodes gets a cap of 0.
		int max = 0;
		for(PermissionMap map : getFeature().permissionmap)
			if(sender.hasPermission(map.permission) && map.amount > max)
				max = map.amount;
		return max;
	}
	
	/**
	 * The header with the number of buddies online, then each buddy with its status. A buddy who
	 * has not added the owner back is pending.
	 */
	public void displayTo(CommandSender sender){
		FeatureBuddy f = getFeature();
		int online = 0;
		List<String> lines = new ArrayList<String>();
		for(String s : buddies){
			User u = User.getUser(s);
			// The count covers every buddy whose player is on the server, pending ones included.
			boolean on = RoleplayEssentials.instance.getServer().getPlayer(s) != null;
			if(on)
				online++;
			// Pending means this owner is missing from the buddy's own list; an unknown user
			// counts as pending too.
			if(u == null || !u.getBuddy().hasAdded(name))
				lines.add(StringTag.translate(f.status_pending + s));
			else
				lines.add(StringTag.translate((on ? f.status_online : f.status_offline) + s));
		}
		// The header needs the online count, so the lines are gathered first and sent after it.
		sender.sendMessage(StringTag.translateValue(f.header, String.valueOf(online)));
		for(String line : lines)
			sender.sendMessage(line);
	}
	
	public static FeatureBuddy getFeature(){
		return RoleplayEssentials.instance.feature_buddy;
	}
}
