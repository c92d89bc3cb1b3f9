/*
 * Checks rustling. A player with roleplay.rustling who clicks an allowed animal while holding
 * string uses up the stack, and the animal's suffocation is cancelled until that player sneaks.
 * The allowed types are read from Rustling.yml on start and on reload.
 */
package roleplay.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import roleplay.ConsoleTest;

public class FeatureRustlingTest extends ConsoleTest {
	@Test
	public void ropeCarriesAnAnimalUntilSneaking() {
		run("join Bob", "perm Bob roleplay.rustling", "spawn cow c1", "hold Bob string 3", "click Bob c1");
		// The whole stack of three is gone, not just one.
		assertEquals(Material.AIR, player("Bob").getItemInHand().getType());
		assertEquals("c1 suffocates: cancelled\n", run("suffocate c1"));
		assertEquals("c1 suffocates: not cancelled\n", run("sneak Bob", "suffocate c1"));
	}

	@Test
	public void typesInRustlingYmlAreReadOnStartAndReload() throws Exception {
		stop();
		// The list mixes case and uses underscores.
		edit("Features/Rustling.yml", "Rustleable Entity Types", Arrays.asList("Cow", "mushroom_cow"));
		start();
		restart();
		run("join Bob", "perm Bob roleplay.rustling", "spawn mushroom_cow m1", "hold Bob string", "click Bob m1");
		assertEquals("m1 suffocates: cancelled\n", run("suffocate m1"));
		edit("Features/Rustling.yml", "Rustleable Entity Types", Arrays.asList("Cow"));
		// Bob sneaks first to let go of m1. After the reload only Cow is allowed, so m2 is not
		// protected.
		run("console /rp reload", "sneak Bob", "spawn mushroom_cow m2", "hold Bob string", "click Bob m2");
		assertEquals("m2 suffocates: not cancelled\n", run("suffocate m2"));
		stop();
		// The list is saved back in upper case, "Cow" as "COW".
		assertEquals(Arrays.asList("COW"), YamlConfiguration.loadConfiguration(file("Features/Rustling.yml")).getStringList("Rustleable Entity Types"));
	}

	@Test
	public void nothingHappensWithoutPermissionOrRope() {
		run("join Bob", "join Carol", "perm Bob roleplay.rustling", "spawn cow c1");
		run("hold Carol string", "click Carol c1");
		// Carol lacks the permission, so she keeps her string.
		assertEquals(Material.STRING, player("Carol").getItemInHand().getType());
		assertEquals("c1 suffocates: not cancelled\n", run("suffocate c1"));
		// Stone does not count as rope.
		run("hold Bob stone", "click Bob c1");
		assertEquals("c1 suffocates: not cancelled\n", run("suffocate c1"));
	}
}
