// Stand-in for the server's console (stubs/): it loads the plug-in that plugin.yml names, enables
// it, and reads lines that play joins, commands, chat and the world's events, until "stop".
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Console {
	public final Server server;
	private final File folder;
	private final Map<String, String> commands = new HashMap<String, String>();
	private final Map<String, Entity> entities = new HashMap<String, Entity>();
	private JavaPlugin plugin;

	/** A server whose folder holds plugins/NAME/ and the list of players that have joined. */
	public Console(File folder, PrintStream out) throws Exception {
		this.folder = folder;
		server = new Server(folder, out);
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new File(args.length > 0 ? args[0] : "."), System.out);
		console.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop"))
			console.line(line);
		console.stop();
	}

	/** Loads the plug-in's classes afresh, as a server does at every start, and enables it. */
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		URL url = Console.class.getClassLoader().getResource("plugin.yml");
		Map<String, Object> yml;
		try (InputStream in = url.openStream()) {
			yml = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) yml.get("commands");
		for (String name : cmds.keySet()) {
			commands.put(name.toLowerCase(), name);
			Object aliases = cmds.get(name) == null ? null : cmds.get(name).get("aliases");
			for (Object alias : aliases instanceof List ? (List<?>) aliases : aliases == null ? Arrays.asList() : Arrays.asList(aliases))
				commands.put(alias.toString().toLowerCase(), name);
		}
		String main = (String) yml.get("main");
		URL root = new URL(url.toString().substring(0, url.toString().length() - "plugin.yml".length()));
		plugin = (JavaPlugin) new PluginClassLoader(root, main.substring(0, main.indexOf('.') + 1)).loadClass(main).newInstance();
		plugin.init(server, new File(folder, "plugins/" + yml.get("name")));
		plugin.onEnable();
	}

	/** Disables the plug-in; its players are then offline. */
	public void stop() throws Exception {
		// Bukkit's plug-in manager also unregisters a plug-in's listeners when it disables the
		// plug-in, but here the plug-in's handlers stay in HandlerList after onDisable.
		plugin.onDisable();
		for (Player p : server.getOnlinePlayers())
			server.setOnline(p, false);
		entities.clear();
	}

	/** Carries out one console line; what it prints goes to the server's output. */
	public void line(String line) {
		String[] w = line.trim().split(" +");
		try {
			switch (w[0]) {
			case "":
				break;
			case "join":
				// A real join also fires PlayerJoinEvent after the login and puts a returning
				// player at its saved place, but here only PlayerLoginEvent fires and every join
				// starts at spawn.
				Player joining = (Player) server.getOfflinePlayer(w[1]);
				joining.setOp(w.length > 2 && w[2].equals("op"));
				joining.teleport(server.getWorld("world").getSpawnLocation());
				call(new PlayerLoginEvent(joining));
				server.setOnline(joining, true);
				break;
			case "quit":
				call(new PlayerQuitEvent(online(w[1])));
				server.setOnline(online(w[1]), false);
				break;
			case "perm":
				((Player) server.getOfflinePlayer(w[1])).addPermission(w[2]);
				break;
			case "sneak":
				// Bukkit fires PlayerToggleSneakEvent before the state changes, so its handlers
				// read the old isSneaking(); here they read the new one.
				online(w[1]).setSneaking(!online(w[1]).isSneaking());
				call(new PlayerToggleSneakEvent(online(w[1])));
				break;
			case "hold":
				online(w[1]).setItemInHand(new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1));
				break;
			case "spawn":
				entities.put(w[2], new Entity(server, EntityType.valueOf(w[1].toUpperCase()), server.getWorld("world").getSpawnLocation()));
				break;
			case "click":
				call(new PlayerInteractEntityEvent(online(w[1]), entity(w[2])));
				break;
			case "suffocate":
				EntityDamageEvent damage = new EntityDamageEvent(entity(w[1]), EntityDamageEvent.DamageCause.SUFFOCATION);
				call(damage);
				server.print(w[1] + " suffocates: " + (damage.isCancelled() ? "cancelled" : "not cancelled"));
				break;
			case "tp":
				online(w[1]).teleport(new Location(server.getWorld(w.length > 5 ? w[5] : online(w[1]).getWorld().getName()),
						Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
				break;
			case "prefix":
				PermissionsEx.getUser(w[1]).setPrefix(rest(line, 2), null);
				break;
			default:
				if (w.length > 1 && w[1].startsWith("/"))
					command(w[0].equals("console") ? server.getConsoleSender() : online(w[0]), w);
				else
					chat(online(w[0]), rest(line, 1));
			}
		} catch (Exception e) {
			server.print("Error: " + e);
		}
	}

	private void command(CommandSender sender, String[] w) {
		String label = w[1].substring(1);
		// Bukkit checks the permission that plugin.yml gives a command and refuses the sender
		// before onCommand, but this console does not check it.
		String name = commands.get(label.toLowerCase());
		if (name == null)
			server.print("Unknown command: /" + label);
		else if (!plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(w, 2, w.length)))
			sender.sendMessage("Usage: /" + label);
	}

	/** A chat line that no handler cancels goes to every online player. */
	private void chat(Player p, String text) {
		PlayerChatEvent event = new PlayerChatEvent(p, text);
		call(event);
		// Bukkit's chat line uses the display name and the event's recipients, but here it shows
		// getName() and goes to every online player.
		if (!event.isCancelled())
			for (Player ps : server.getOnlinePlayers())
				ps.sendMessage("<" + p.getName() + "> " + text);
	}

	private void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	private Player online(String name) {
		Player p = server.getPlayer(name);
		if (p == null)
			throw new IllegalArgumentException(name + " is not online");
		return p;
	}

	private Entity entity(String id) {
		Entity e = server.getPlayer(id) != null ? server.getPlayer(id) : entities.get(id);
		if (e == null)
			throw new IllegalArgumentException("no player or entity " + id);
		return e;
	}

	/** The line after its first n words. */
	private static String rest(String line, int n) {
		return line.trim().split(" +", n + 1)[n];
	}

	/** Loads the classes of the plug-in's own packages itself, and the server's from the console's loader. */
	private static class PluginClassLoader extends URLClassLoader {
		private final String prefix;

		PluginClassLoader(URL root, String prefix) {
			super(new URL[] { root }, Console.class.getClassLoader());
			this.prefix = prefix;
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (!name.startsWith(prefix))
				return super.loadClass(name, resolve);
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				return c != null ? c : findClass(name);
			}
		}
	}
}
