package roleplay.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import roleplay.ConsoleTest;

public class FeatureRustlingTest extends ConsoleTest {
	@Test
	public void ropeCarriesAnAnimalUntilSneaking() {
		run("join Bob", "perm Bob roleplay.rustling", "spawn cow c1", "hold Bob string 3", "click Bob c1");
		assertEquals(Material.AIR, player("Bob").getItemInHand().getType());
		assertEquals("c1 suffocates: cancelled\n", run("suffocate c1"));
		assertEquals("c1 suffocates: not cancelled\n", run("sneak Bob", "suffocate c1"));
	}

	@Test
	public void nothingHappensWithoutPermissionOrRope() {
		run("join Bob", "join Carol", "perm Bob roleplay.rustling", "spawn cow c1");
		run("hold Carol string", "click Carol c1");
		assertEquals(Material.STRING, player("Carol").getItemInHand().getType());
		assertEquals("c1 suffocates: not cancelled\n", run("suffocate c1"));
		run("hold Bob stone", "click Bob c1");
		assertEquals("c1 suffocates: not cancelled\n", run("suffocate c1"));
	}
}
