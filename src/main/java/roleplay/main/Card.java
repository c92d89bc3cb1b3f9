/*
 * Holds one player's character card as a map from field name to text value, driven by a shared
 * static list of field definitions that sets every card's keys, display order and validation
 * rules. The constructor fills each defined field with a grey italic "UNSET" marker. setData looks
 * up the field definition, checks permission, then validates by type (integer range, string length
 * and optional whitelist, or custom name) before storing the value and reporting to the sender.
 * Headers, colours and messages come from the cards feature on the running plugin instance.
 */
package roleplay.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Card {

	/**
	 * Shared by every card; FeatureCard.load clears and refills it from config, while each card's
	 * data map is filled from it only in the constructor.
	 */
	public static List<CardData> format = new ArrayList();
	/**
	 * Appends without clearing, so a second call duplicates every field; Name is a custom-name
	 * field capped at 36 characters and Gender gets the Male/Female list.
	 */
	public static void initformat(){
		List<String> gender = new ArrayList<String>();
		gender.add("Male");
		gender.add("Female");
		format.add(new CardData("Name", CardData.DataType.CUSTOMNAME).setMaxLength(36));
		format.add(new CardData("Age",120,1));
		format.add(new CardData("Appearance",60));
		format.add(new CardData("Gender",20,gender));
	}
	public String username;
	public Map<String,String> data = new HashMap();
	
	public Card(String name){
		username = name;
		for(CardData cd : format){
			data.put(cd.getName(), ChatColor.DARK_GRAY+""+ChatColor.ITALIC+"UNSET");
		}
	}
	
	public void displayTo(CommandSender sender){
		// The owner viewing their own card gets headertoself untouched by tags; anyone else,
		// console included, gets header with tags filled from this card's username.
		if(sender instanceof Player && sender.getName().equals(username)) sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getFeature().headertoself));
		else
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', StringTag.translateTags(username, getFeature().header)));
		User u = User.getUser(username);
		// Lines follow format order rather than map order, with field names in the owner's User
		// colour.
		for(CardData cd : format){
			String s = cd.getName();
			sender.sendMessage(u.getColor()+s+": "+ChatColor.WHITE+data.get(s));
		}
	}

	/**
	 * Checks run in order: unknown key, then permission-locked fields for non-admins, then the
	 * per-type rules; nothing is stored on any failed check.
	 */
	public boolean setData(CommandSender cs, User u, String key, String value) {
		boolean admin = cs.hasPermission("roleplay.admin");
		CardData cd = getCardData(key);
		if(cd == null){
			cs.sendMessage(ChatColor.RED+"Cannot find CardData: "+key+".");
			return false;
		}
		else{
			if(cd.requires_permission && !admin){
				cs.sendMessage(StringTag.translate(getFeature().requires_permission_message));
				return false;
			}
			if(cd.type == CardData.DataType.INTEGER){
				int i = 0;
				try{	
					// Non-numeric input such as "abc" lands in the catch; the stored text is the
					// parsed int, so "007" is saved as "7" while the echo shows "007".
					i = Integer.parseInt(value);
				}
				catch(Exception e){
					cs.sendMessage(ChatColor.RED+"This value must be an Integer between "+cd.min_value+" and "+cd.max_value+".");
					return false;
				}
				if(i > cd.max_value){
					cs.sendMessage(ChatColor.RED+"This value cannot exceed the value of "+cd.max_value+".");
					return false;
				}
				if(i < cd.min_value){
					cs.sendMessage(ChatColor.RED+"This value must be at least "+cd.min_value+".");
					return false;
				}
				data.put(key, String.valueOf(i));
				cs.sendMessage(getFeature().color+key+getFeature().color2+" set to "+getFeature().color+value);
				return true;
			}
			else if(cd.type == CardData.DataType.STRING){
				if(value.length() > cd.maxlength){
					cs.sendMessage(ChatColor.RED+"This value cannot exceed the length of "+cd.maxlength+".");
					return false;
				}
				// Matching ignores case but stores the value as typed, so "male" is kept as
				// "male", not "Male".
				if(cd.whitelist.size() > 0){
					for(String white : cd.whitelist){
						if(value.equalsIgnoreCase(white)){
							data.put(key, value);
							cs.sendMessage(getFeature().color+key+getFeature().color2+" set to \""+getFeature().color+value+getFeature().color2+"\"");
							return true;
						}
						
					}
					//Whitelist has triggered
					String list = "";
					for(String w : cd.whitelist) list = list + ChatColor.GRAY+", "+ChatColor.RED+w;
					// With Male and Female the loop builds ", Male, Female" with colours; removing
					// the first comma leaves " Male, Female".
					list = list.replaceFirst(",", "");
					cs.sendMessage(ChatColor.RED+"This value must be one of the following:"+list);
					return false;
				}
				else{
					data.put(key, value);
					cs.sendMessage(getFeature().color+key+getFeature().color2+" set to \""+getFeature().color+value+getFeature().color2+"\"");
					return true;
				}
			}
			else if(cd.type == CardData.DataType.CUSTOMNAME){
				if(value.length() > cd.maxlength){
					cs.sendMessage(ChatColor.RED+"This value cannot exceed the length of "+cd.maxlength+".");
					return false;
				}
				data.put(key, value);
				// Besides storing the text, a custom-name field also becomes the user's custom
				// name.
				u.setCustomName(value);
				cs.sendMessage(getFeature().color+key+getFeature().color2+" set to \""+getFeature().color+value+getFeature().color2+"\"");
			}
		}
		return false;
	}

	/**
	 * Exact, case-sensitive match on the field name; null when absent, which setData reports to
	 * the sender.
	 */
	public static CardData getCardData(String key) {
		for(CardData cd : format){
			if(cd.getName().equals(key)) return cd;
		}
		return null;
	}
	
	public static FeatureCard getFeature(){
		return RoleplayEssentials.instance.feature_card;
	}
	
}
