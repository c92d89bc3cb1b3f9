/*
 * Checks /roll. A player's roll reaches the players in their world, a roll from the console
 * reaches everyone, and the bound must lie from 1 up to Max Roll, where a Max Roll of 0 or below
 * removes the top limit.
 */
package roleplay.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import roleplay.ConsoleTest;

public class FeatureRollTest extends ConsoleTest {
	@Test
	public void playerRollReachesTheirWorldAndConsoleRollEveryone() {
		// Carol is in the nether, so Alice's rolls reach only Alice and Bob.
		run("join Alice", "join Bob", "join Carol", "tp Carol 0 0 0 nether");
		String roll = run("Alice /roll");
		assertTrue(roll.matches("\\[Alice\\] \\[Roll\\]Alice rolled a (\\d|1\\d|20) out of 20\\.\n\\[Bob\\] \\[Roll\\]Alice rolled a \\d+ out of 20\\.\n"), roll);
		// A bound of 1 always rolls 1, so the output can be compared exactly.
		assertEquals("[Alice] [Roll]Alice rolled a 1 out of 1.\n[Bob] [Roll]Alice rolled a 1 out of 1.\n", run("Alice /roll 1"));
		assertTrue(run("Alice /roll 100").contains("out of 100."));
		assertEquals("[Console] You rolled a 1\n[Alice] [Roll]Console rolled a 1 out of 1.\n"
				+ "[Bob] [Roll]Console rolled a 1 out of 1.\n[Carol] [Roll]Console rolled a 1 out of 1.\n", run("console /roll 1"));
	}

	@Test
	public void rollOutsideTheBoundsIsRefused() throws Exception {
		run("join Alice");
		// 0, 101 (above the default of 100) and non-numbers all get the same refusal.
		for (String n : new String[] { "0", "101", "abc" })
			assertEquals("[Alice] Must be a valid integer between 0 and 100\n", run("Alice /roll " + n));
		// A Max Roll of 0 or below removes the upper limit.
		restart();
		// Edited while running, so the new value only applies once /rp reload has read it.
		edit("Features/Roll.yml", "Max Roll", -1);
		run("console /rp reload", "join Alice");
		assertTrue(run("Alice /roll 1000").contains("out of 1000."));
		assertEquals("[Alice] Must be a valid integer above 0\n", run("Alice /roll 0"));
		assertEquals("[Alice] Must be a valid integer above 0\n", run("Alice /roll x"));
	}
}
