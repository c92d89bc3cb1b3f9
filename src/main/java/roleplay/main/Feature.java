/*
 * Base for plugin features: each instance gets its own YAML file at Features/<name>.yml, adds
 * itself to the main plugin's features list when constructed, and is switched on or off as a
 * Bukkit event listener. A shared static Features.yml holds global messages plus each feature's
 * enabled flag and two colours. init must run before loadDefaults or setDefaults, since both use
 * staticconfig. Subclasses move their own fields into and out of config through overridden load
 * and set, and save writes config to disk.
 */
package roleplay.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public abstract class Feature implements Listener, Saveable {
	public String name;
	private String usage;
	/**
	 * Only changed through setEnabled, which keeps listener registration in step with it.
	 */
	protected boolean enabled = true;
	/**
	 * Set when the feature's config failed to load, so that stopping does not write over it.
	 */
	protected boolean load_failed = false;
	/**
	 * Primary and secondary chat colours, persisted by enum name under Color Scheme 1 and Color
	 * Scheme 2 in Features.yml.
	 */
	protected ChatColor color = ChatColor.WHITE;
	protected ChatColor color2 = ChatColor.GRAY;

	//STATIC
	public static File staticfile;
	public static FileConfiguration staticconfig;
	public static boolean TAG_API = false;
	/**
	 * {NAME} is a placeholder in these templates; & marks colour codes.
	 */
	public static String plugindisablemsg = "&8{NAME} has been &cdisabled&8.";
	public static String pluginenablemsg = "&8{NAME} has been &aenabled&8.";
	public static String listformatfalse = "{COLOR}{NAME} &7- &4DISABLED";
	public static String listformattrue = "{COLOR}{NAME} &7- &aENABLED";
	public static boolean broadcastenabled = true;
	//STATIC END
	public File file;
	public FileConfiguration config;
	public static String NOPERMISSION = ChatColor.RED + "You don't have permission.";

	/**
	 * Values are read only when Features.yml exists, otherwise the defaults above stay; a missing
	 * or unknown Main Color name makes ChatColor.valueOf throw and leaves the later settings
	 * unread.
	 */
	public static void init() {
		staticfile = new File(getMain().getDataFolder(), "Features.yml");
		staticconfig = YamlConfiguration.loadConfiguration(staticfile);
		if (staticfile.exists()) {
			getMain().color = ChatColor.valueOf(staticconfig.getString("Main Color"));
			NOPERMISSION = staticconfig.getString("Message.No Permission");
			TAG_API = staticconfig.getBoolean("Dependancy.Tag API");
			broadcastenabled = staticconfig.getBoolean("Message.Broadcast Feature Toggle");
			pluginenablemsg = staticconfig.getString("Message.Feature Enable Msg");
			plugindisablemsg = staticconfig.getString("Message.Feature Disable Msg");
			listformattrue = staticconfig.getString("Message.Feature List Format.Enabled");
			listformatfalse = staticconfig.getString("Message.Feature List Format.Disabled");
		}
	}

	/**
	 * Also persists the per-feature entries that setDefaults put into staticconfig; a failed write
	 * is printed, not thrown.
	 */
	public static void saveStaticConfig() {
		staticconfig.set("Message.No Permission", NOPERMISSION);
		staticconfig.set("Dependancy.Tag API", TAG_API);
		staticconfig.set("Main Color",getMain().color.name());
		staticconfig.set("Message.Broadcast Feature Toggle", broadcastenabled);
		staticconfig.set("Message.Feature Enable Msg", pluginenablemsg);
		staticconfig.set("Message.Feature Disable Msg", plugindisablemsg);
		staticconfig.set("Message.Feature List Format.Enabled", listformattrue);
		staticconfig.set("Message.Feature List Format.Disabled", listformatfalse);
		try {
			staticconfig.save(staticfile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Feature(String name) {
		this.name = name;
		file = new File(getMain().getDataFolder(),
				"/Features/" + name + ".yml");
		config = YamlConfiguration.loadConfiguration(file);
		// Needs RoleplayEssentials.instance to be set before any feature is constructed.
		RoleplayEssentials.instance.features.add(this);
	}

	public void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rereads the feature file from disk, dropping unsaved changes in config, then takes enabled
	 * and both colours from Features.yml; an exception, such as a missing colour name, is caught
	 * after any earlier assignments have already taken effect.
	 */
	protected void loadDefaults() {
		try {
			file = new File(getMain().getDataFolder(),
					"/Features/" + name + ".yml");
			config = YamlConfiguration.loadConfiguration(file);
			if (staticfile.exists()) {
				enabled = staticconfig.getBoolean("Enabled." + name);
				color = ChatColor.valueOf(staticconfig.getString("Color Scheme 1."
						+ name));
				color2 = ChatColor.valueOf(staticconfig.getString("Color Scheme 2."
						+ name));
			}
		} catch (Exception e) {
			System.out.println("Failed to load feature " + name + "!");
		}
	}

	protected void setDefaults() {
		// Header text and Features.yml entries change only in memory here; save and
		// saveStaticConfig write them out. usage is null unless setUsage was called.
		config.options().header(usage);
		staticconfig.set("Enabled." + name, enabled);
		staticconfig.set("Color Scheme 1." + name, color.name());
		staticconfig.set("Color Scheme 2." + name, color2.name());
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean setEnabled(boolean e) {
		// Returns false with no side effect when the state is unchanged, so handlers are never
		// registered twice.
		if (enabled == e)
			return false;
		enabled = e;
		if (e)
			register();
		else
			unregister();
		return true;
	}

	public void register() {
		getMain().getServer().getPluginManager().registerEvents(this, getMain());
		System.out.println(name + " - ENABLED");
	}

	public void unregister() {
		HandlerList.unregisterAll(this);
		System.out.println(name + " - DISABLED");
	}

	public static RoleplayEssentials getMain() {
		return RoleplayEssentials.instance;
	}

	public String getName() {
		return name;
	}

	public boolean onCommand(CommandSender sender, String cmd, String[] args) {
		return false;
	}

	public boolean isPlayer(CommandSender sender) {
		if (sender instanceof Player)
			return true;
		return false;
	}

	/**
	 * Joins args from offset onward with single spaces, e.g. {"set","Name","John","the","Great"}
	 * with offset 2 gives "John the Great"; offset must be below args.length or the first read
	 * throws.
	 */
	public static String argsToString(String[] args, int offset) {
		String msg = args[0 + offset];
		if (args.length > 1 + offset) {
			for (int x = 1 + offset; x < args.length; x++) {
				msg = msg + " " + args[x];
			}
			return msg;
		}
		return msg;
	}

	protected void setUsage(String usage) {
		// The two newlines leave a blank line after the header in the saved file.
		this.usage = usage + "\n\n";
	}
	
	/**
	 * Falls back to WHITE when the key is missing or not a ChatColor name.
	 */
	protected ChatColor getConfigColor(String string){
		ChatColor c;
		try{
			c = ChatColor.valueOf(config.getString(string));
		}
		catch(Exception e){
			c = ChatColor.WHITE;
		}
		return c;
	}
	
	public static String getPluginMsg(boolean e){
		if(e) return pluginenablemsg;
		else return plugindisablemsg;
	}

}
