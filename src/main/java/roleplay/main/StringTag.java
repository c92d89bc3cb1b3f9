/*
 * Replaces placeholder tags in message templates and then converts '&' color codes. translateTags
 * fills the name tags and looks up the User registry for the display name and color. The value
 * variants fill one tag each, and every path ends in translate.
 */
package roleplay.main;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;

public class StringTag {
	public static final String NULL = "";
	
	/**
	 * These tags are public and not final, so other code can change which tokens get replaced.
	 */
	public static String USERNAME = "{NAME}";
	public static String DISPLAYNAME = "{DISPLAYNAME}";
	public static String COLOR = "{USERCOLOR}";
	
	public static String VALUE = "{VALUE}";
	public static String VALUE2 = "{VALUE2}";
	
	/**
	 * {NAME} takes the given username as is. When no User matches it case-insensitively, the
	 * display-name and color tags become empty instead of staying in the text.
	 */
	public static String translateTags(String username, String string){
		string  = StringUtils.replace(string, USERNAME, username);
		User u = User.getUser(username);
		if (u != null){
			string = StringUtils.replace(string, DISPLAYNAME, u.displayname);
			string = StringUtils.replace(string, COLOR, "" + u.getColor());
		}
		else{
			string = StringUtils.replace(string, COLOR, "");
			string = StringUtils.replace(string, DISPLAYNAME, "");
		}
		return translate(string);
	}
	
	public static String translateValue(String string, String value){
		string = StringUtils.replace(string, VALUE, value);
		return translate(string);
	}

	public static String translateValue2(String string, String value){
		string = StringUtils.replace(string, VALUE2, value);
		return translate(string);
	}
	
	/**
	 * Turns '&' followed by a color code into a Bukkit color, so "&aHi" becomes green "Hi".
	 */
	public static String translate(String string){
		string = ChatColor.translateAlternateColorCodes('&', string);
		return string;
	}
}
