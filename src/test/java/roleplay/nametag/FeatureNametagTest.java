/*
 * Checks the tag over each player's head. It covers the card Name shown when set, each viewer's
 * own choice between the card name or the real name and of buddy colouring, the colour changing as
 * buddies are added or removed, the refresh after setother, and no tag at all when the feature is
 * disabled.
 */
package roleplay.nametag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.kitteh.tag.TagAPI;

import roleplay.ConsoleTest;

public class FeatureNametagTest extends ConsoleTest {
	// The feature's colours: color for a buddy of the viewer, color2 for anyone else.
	private static final String BUDDY = "\u00A7f", OTHER = "\u00A77";

	@Test
	public void cardNameShowsOverThePlayer() {
		run("join Alice op", "join Bob", "join Carol");
		// Neither Alice nor Carol has Bob as a buddy, so both see him in OTHER. Bob gets no line
		// for himself.
		assertEquals("[Alice] sees Bob as " + OTHER + "John\n[Carol] sees Bob as " + OTHER + "John\n",
				raw("Bob /card set Name John").replaceAll(".*set to.*\n", ""));
		assertEquals(OTHER + "John", TagAPI.getTag(player("Carol"), player("Bob")));
	}

	@Test
	public void viewersOwnSettingsChooseTextAndColour() throws Exception {
		run("join Alice", "join Bob", "join Carol");
		stop();
		// Alice turns off custom names and sees "Bob". Carol's NONE mode shows "John" with no
		// colour code.
		edit("UserData.yml", "Alice.nametag.custom names", false, "Carol.nametag.color mode", "NONE");
		start();
		run("join Alice", "join Bob", "join Carol");
		assertEquals("[Alice] sees Bob as " + OTHER + "Bob\n[Carol] sees Bob as John\n", raw("Bob /card set Name John").replaceAll(".*set to.*\n", ""));
	}

	@Test
	public void addingAndRemovingABuddyChangesTheColour() {
		run("join Alice op", "join Bob", "Bob /card set Name John");
		// Alice has added Bob, so he shows in BUDDY. Bob has not added her, so she shows in OTHER
		// under her real name, since her card has no Name.
		assertEquals("[Alice] sees Bob as " + BUDDY + "John\n[Bob] sees Alice as " + OTHER + "Alice\n",
				raw("Alice /buddylist add Bob").replaceAll(".*(added|Buddy).*\n", ""));
		assertEquals("[Alice] sees Bob as " + OTHER + "John\n[Bob] sees Alice as " + OTHER + "Alice\n",
				raw("Alice /buddylist remove Bob").replaceAll(".*(removed|Buddy).*\n", ""));
	}

	@Test
	public void setotherOnTheCardKeyRefreshesTheTag() {
		run("join Alice op", "join Bob");
		// run() strips colour codes, so the line shows just "John".
		assertEquals("[Alice] Name set to \"John\"\n[Alice] sees Bob as John\n", run("Alice /card setother Bob Name John"));
		// Age is not the card key, so no tag refresh follows.
		assertEquals("[Alice] Age set to 30\n", run("Alice /card setother Bob Age 30"));
	}

	@Test
	public void disabledFeatureSetsNoTag() {
		run("join Dora op", "join Emil", "Dora /rp disable nametag");
		// With Nametag disabled, neither a new name nor a new buddy sends a tag, and getTag stays
		// null.
		assertEquals("[Emil] Name set to \"John\"\n", run("Emil /card set Name John"));
		assertEquals("[Dora] Buddy added!\n[Emil] Dora added you as a Buddy.\n", run("Dora /buddylist add Emil"));
		assertNull(TagAPI.getTag(player("Dora"), player("Emil")));
	}
}
