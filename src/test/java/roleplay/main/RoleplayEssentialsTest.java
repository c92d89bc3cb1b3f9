/*
 * Checks the feature list. 13 features start enabled, each toggle is saved on stop and read back
 * on start, and /rp lists and toggles features for those with permission. A disabled feature hears
 * no events, and /rp reload rereads the configs but keeps the toggles.
 */
package roleplay.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import roleplay.ConsoleTest;

public class RoleplayEssentialsTest extends ConsoleTest {
	@Test
	public void stopSavesFeaturesAndStartReadsThemBack() throws Exception {
		// Splitting on "- ENABLED" gives one more piece than there are matches, hence the minus
		// one.
		assertEquals(13, run("console /rp").split("- ENABLED").length - 1);
		run("console /rp disable rustling");
		stop();
		assertTrue(file("Features.yml").exists());
		assertTrue(file("UserData.yml").exists());
		// Stopping writes one file per feature into Features.
		assertEquals(13, file("Features").list().length);
		start();
		String list = run("console /rp");
		assertTrue(list.contains("[Console] Rustling - DISABLED\n"));
		assertEquals(12, list.split("- ENABLED").length - 1);
		// A config that fails to load is left as it was.
		stop();
		// "Cwo" is no entity type, so the load fails. The Permission edit in the same file shows
		// whether the file was written over on stop.
		edit("Features/Rustling.yml", "Rustleable Entity Types", Arrays.asList("Cwo"), "Permission", "rp.rustle");
		start();
		stop();
		assertEquals("rp.rustle", YamlConfiguration.loadConfiguration(file("Features/Rustling.yml")).getString("Permission"));
	}

	@Test
	public void roleplayListsAndTogglesFeatures() {
		run("join Alice op", "join Bob");
		assertTrue(run("Alice /roleplay").startsWith("[Alice] RP Essentials 2.0 Dev0.5\n[Alice] Features and their status:\n[Alice] Cards - ENABLED\n"));
		// Each toggle message goes to both the sender and the console.
		assertEquals("[Alice] Roll has been disabled.\n[Console] Roll has been disabled.\n", run("Alice /rp disable roll"));
		assertEquals("[Alice] That plugin is already disabled.\n", run("Alice /rp disable Roll"));
		// While Roll is disabled, /roll prints only its usage.
		assertEquals("[Alice] Usage: /roll\n", run("Alice /roll"));
		assertEquals("[Alice] Roll has been enabled.\n[Console] Roll has been enabled.\n", run("Alice /rp enable ROLL"));
		assertEquals("[Alice] That plugin is already enabled.\n", run("Alice /rp enable roll"));
		// One name filter can match several features.
		assertEquals("[Alice] Chair has been disabled.\n[Console] Chair has been disabled.\n"
				+ "[Alice] Chat System has been disabled.\n[Console] Chat System has been disabled.\n", run("Alice /rp disable ch"));
		// Bob has no permission, so he gets the refusal and then the usage.
		assertEquals("[Bob] You do not have permission.\n[Bob] Usage: /rp\n", run("Bob /rp disable cards"));
	}

	@Test
	public void disabledFeatureStopsHearingEvents() {
		run("join Alice op", "join Bob", "sneak Alice");
		run("Alice /rp disable cards");
		// Alice is sneaking, yet the disabled Cards feature shows nothing.
		assertEquals("", run("click Alice Bob"));
		run("Alice /rp enable cards");
		assertTrue(run("click Alice Bob").startsWith("[Alice] -*-*-Bob's Character Card-*-*-\n"));
	}

	@Test
	public void reloadRereadsConfigs() throws Exception {
		restart();
		// The new Max Roll of 10 only applies after the reload, as the refusal of 11 shows.
		edit("Features/Roll.yml", "Max Roll", 10);
		run("join Bob");
		assertEquals("[Console] RP Essentials 2.0 Dev0.5 Reloaded!\n", run("console /rp reload"));
		assertEquals("[Bob] Must be a valid integer between 0 and 10\n", run("Bob /roll 11"));
		// A feature disabled before a reload is still disabled after it.
		run("console /rp disable roll", "console /rp reload");
		assertTrue(run("console /rp").contains("[Console] Roll - DISABLED\n"));
	}
}
