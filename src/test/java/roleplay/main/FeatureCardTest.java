/*
 * Checks the character card: showing your own card and someone else's, setting values under each
 * field's rules (integer range, length, whitelist, permission), setting an offline player's card,
 * showing a card on right-click, and reading a changed card format from Cards.yml after a restart.
 */
package roleplay.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import roleplay.ConsoleTest;

public class FeatureCardTest extends ConsoleTest {
	/**
	 * The default fields with their types, printed when a key matches no field.
	 */
	private static final String VALID = "[Bob] Valid Card Settings:\n[Bob] - Name [CUSTOMNAME]\n[Bob] - Age [INTEGER]\n"
			+ "[Bob] - Appearance [STRING]\n[Bob] - Gender [STRING]\n";

	@Test
	public void cardShowsYourOwnCard() {
		run("join Bob");
		String card = run("Bob /card");
		// A value that was never set prints as UNSET.
		assertEquals("[Bob] For help, use /card help.\n[Bob] -*-*-Your Character Card-*-*-\n[Bob] Name: UNSET\n"
				+ "[Bob] Age: UNSET\n[Bob] Appearance: UNSET\n[Bob] Gender: UNSET\n", card);
		// /character gives exactly the same output as /card.
		assertEquals(card, run("Bob /character"));
		assertTrue(run("console /card").contains("[Console] -*-*-Console's Character Card-*-*-\n"));
		assertEquals("[Bob] /card set <key> <value> -  Sets a value in your character card.\n"
				+ "[Bob] Example: /card set Name John the Great\n", run("Bob /card help"));
	}

	@Test
	public void setChecksEachFieldsRules() {
		run("join Bob");
		// A short key picks a field without case: "a" gives Age even though Appearance also starts
		// with a, and "AGE" below works too.
		assertEquals("[Bob] Age set to 1\n", run("Bob /card set a 1"));
		assertEquals("[Bob] Age set to 120\n", run("Bob /card set AGE 120"));
		// From these messages, Age accepts 1 to 120.
		assertEquals("[Bob] This value must be at least 1.\n", run("Bob /card set age 0"));
		assertEquals("[Bob] This value cannot exceed the value of 120.\n", run("Bob /card set age 121"));
		assertEquals("[Bob] This value must be an Integer between 1 and 120.\n", run("Bob /card set age old"));
		// new char[61] holds 61 zero chars, which become 61 x's, one more than the limit of 60.
		assertEquals("[Bob] This value cannot exceed the length of 60.\n", run("Bob /card set appearance " + new String(new char[61]).replace('\0', 'x')));
		// The whitelist ignores case but stores the value as it was typed.
		assertEquals("[Bob] Gender set to \"fEMALE\"\n", run("Bob /card set gender fEMALE"));
		assertEquals("[Bob] This value must be one of the following: Male, Female\n", run("Bob /card set gender other"));
		assertEquals("[Bob] Name set to \"John Smith\"\n", run("Bob /card set name John Smith"));
		// Name is the CUSTOMNAME field, so setting it also sets the display name and the custom
		// name.
		assertEquals("John Smith", player("Bob").getDisplayName());
		assertEquals("John Smith", player("Bob").getCustomName());
		assertEquals(VALID, run("Bob /card set height 2"));
		// A key with no value prints the usage line first, then the field list.
		assertEquals("[Bob] Usage: /card set <key> <value>\n" + VALID, run("Bob /card set age"));
		assertTrue(run("Bob /card").contains("[Bob] Age: 120\n[Bob] Appearance: UNSET\n[Bob] Gender: fEMALE\n"));
	}

	@Test
	public void setotherShowsOrSetsAnotherPlayersCard() {
		run("join Alice op", "join Bob");
		// Bob, who is not an op, gets no output from setother.
		assertEquals("", run("Bob /card setother Alice"));
		assertEquals("[Alice] Could not find Zed\n", run("Alice /card setother Zed"));
		assertTrue(run("Alice /card setother bob").startsWith("[Alice] -*-*-Bob's Character Card-*-*-\n[Alice] Name: UNSET\n"));
		run("quit Bob");
		// Values set while Bob is offline are on his card when he joins again.
		assertEquals("[Alice] Name set to \"Robert\"\n", run("Alice /card setother Bob n Robert"));
		assertEquals("[Alice] Age set to 30\n", run("Alice /card setother Bob age 30"));
		run("join Bob");
		assertTrue(run("Bob /card").contains("[Bob] Name: Robert\n[Bob] Age: 30\n"));
	}

	@Test
	public void rightClickShowsTheCard() throws Exception {
		run("join Alice", "join Bob");
		// A plain click shows nothing, because by default the clicker has to be sneaking.
		assertEquals("", run("click Alice Bob"));
		assertTrue(run("sneak Alice", "click Alice Bob").startsWith("[Alice] -*-*-Bob's Character Card-*-*-\n"));
		stop();
		edit("Features/Cards.yml", "Interact.Sneak", false);
		start();
		run("join Alice", "join Bob");
		assertTrue(run("click Alice Bob").startsWith("[Alice] -*-*-Bob's Character Card-*-*-\n"));
	}

	@Test
	public void valuesAndTheFormatInCardsYmlSurviveARestart() throws Exception {
		run("join Alice op", "join Bob", "Bob /card set Name John", "Bob /card set age 30");
		stop();
		// The Card Data List sets which fields exist and their order, so Appearance and Gender
		// disappear. Each new key's "==" names roleplay.main.CardData, so CardData.deserialize
		// rebuilds it and any key left out keeps its default.
		edit("Features/Cards.yml", "Card Data List", Arrays.asList("Name", "Age", "Height", "Rank"),
				"Height.==", "roleplay.main.CardData", "Height.Type", "INTEGER", "Height.Min Value", 100, "Height.Max Value", 250,
				"Rank.==", "roleplay.main.CardData", "Rank.Type", "STRING", "Rank.Requires Permission", true);
		// Data written before a key existed still loads.
		edit("UserData.yml", "Bob.nametag.color mode", null);
		start();
		run("join Alice op", "join Bob");
		assertEquals("[Bob] -*-*-Your Character Card-*-*-\n[Bob] Name: John\n[Bob] Age: 30\n[Bob] Height: UNSET\n[Bob] Rank: UNSET\n",
				run("Bob /card").replace("[Bob] For help, use /card help.\n", ""));
		// Height's Min Value of 100 from the edit is enforced.
		assertEquals("[Bob] This value must be at least 100.\n", run("Bob /card set height 99"));
		assertEquals("[Bob] Height set to 180\n", run("Bob /card set height 180"));
		// Requires Permission refuses Bob, but Alice as an op can set it with setother.
		assertEquals("[Bob] You don't have permission to set that. Contact an admin for further help.\n", run("Bob /card set rank Captain"));
		assertEquals("[Alice] Rank set to \"Captain\"\n", run("Alice /card setother Bob rank Captain"));
	}
}
