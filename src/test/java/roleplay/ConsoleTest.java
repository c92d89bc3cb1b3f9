package roleplay;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import console.Console;

/**
 * Runs the plug-in in the console stand-in, as the README's start does, in a server folder of its
 * own, and gives back what the console lines print.
 */
public abstract class ConsoleTest {
	@TempDir
	protected File folder;
	protected Console console;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private boolean running;

	@BeforeEach
	public void start() throws Exception {
		// JUnit makes a new instance per test, so this runs once per test. restart() reuses the
		// same console and folder.
		if (console == null)
			console = new Console(folder, new PrintStream(out, true, "UTF-8"));
		console.start();
		running = true;
	}

	@AfterEach
	public void stop() throws Exception {
		// The flag lets a test call stop() itself without the after-hook stopping twice.
		if (running)
			console.stop();
		running = false;
	}

	protected void restart() throws Exception {
		stop();
		start();
	}

	/** What the lines print, with the colour codes. */
	protected String raw(String... lines) {
		// Reset so each call returns only what its own lines printed.
		out.reset();
		for (String line : lines)
			console.line(line);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** What the lines print, without colour codes. */
	protected String run(String... lines) {
		// Drops each section sign with the one code character after it.
		return raw(lines).replaceAll("\u00A7.", "");
	}

	protected File file(String name) {
		return new File(folder, "plugins/RoleplayEssentials/" + name);
	}

	/** Sets paths of one of the plug-in's files to values, as an admin editing it would. */
	protected void edit(String name, Object... pathsAndValues) throws Exception {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file(name));
		// Arguments come in path/value pairs; an odd count throws. A null value removes the path.
		for (int i = 0; i < pathsAndValues.length; i += 2)
			config.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
		config.save(file(name));
	}

	protected Player player(String name) {
		return console.server.getPlayer(name);
	}
}
