/*
 * Checks chat channels set in Chat System.yml. A LOCAL channel reaches permitted players within
 * its Distance, WORLD reaches permitted players in the sender's world, and SERVER reaches
 * permitted players anywhere. A channel with an empty permission reaches everyone, and a player in
 * no channel chats as usual.
 */
package roleplay.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import roleplay.ConsoleTest;

public class FeatureChatTest extends ConsoleTest {
	/** Adds channels to Chat System.yml and puts players in them, as an admin would, then starts again. */
	@BeforeEach
	public void addChannels() throws Exception {
		run("join Alice", "join Bob", "join Carol", "join Erin");
		// The files are edited while stopped, then start() reads them back.
		stop();
		edit("Features/Chat System.yml", "Channel List", Arrays.asList("Global", "Local", "Realm", "All", "Open"),
				"Channels.Local.Mode", "LOCAL", "Channels.Local.Permission", "roleplay.chat.local", "Channels.Local.Distance", 32,
				"Channels.Local.Format", "&8[{CHANNEL}] {PEX}{USERCOLOR}{DISPLAYNAME}: &f{MESSAGE}",
				"Channels.Realm.Mode", "WORLD", "Channels.Realm.Permission", "chat.realm", "Channels.Realm.Format", "[{CHANNEL}] {NAME}: {MESSAGE}",
				"Channels.All.Mode", "SERVER", "Channels.All.Permission", "chat.all", "Channels.All.Format", "[{CHANNEL}] {NAME}: {MESSAGE}",
				"Channels.Open.Mode", "SERVER", "Channels.Open.Permission", "", "Channels.Open.Format", "[{CHANNEL}] {NAME}: {MESSAGE}");
		edit("UserData.yml", "Bob.channel", "Local", "Alice.channel", "Realm", "Carol.channel", "All", "Erin.channel", "Open");
		start();
		run("join Alice", "join Bob", "join Carol", "join Dave", "join Erin", "join Finn");
		// Dave at (0,20,20) is about 28.3 from the origin, inside the Local Distance of 32, while
		// Erin at (40,0,0) is outside it and Finn is in the nether. This is why Local reaches Dave
		// but not Erin or Finn.
		run("tp Dave 0 20 20", "tp Erin 40 0 0", "tp Finn 0 0 0 nether", "prefix Bob &c[Mod]");
		// Carol gets none of the three nodes, so only Open reaches her.
		for (String p : new String[] { "Alice", "Bob", "Dave", "Erin", "Finn" })
			run("perm " + p + " roleplay.chat.local", "perm " + p + " chat.realm", "perm " + p + " chat.all");
	}

	@Test
	public void localChannelReachesPermittedPlayersNearby() throws Exception {
		// The Local format turns &8 and &f into section colour codes, {PEX} into Bob's prefix
		// [Mod], and {USERCOLOR} into the §a before his name.
		String line = "\u00A78[Local] \u00A7c[Mod]\u00A7aBob: \u00A7fhello\n";
		assertEquals("[Alice] " + line + "[Bob] " + line + "[Dave] " + line, raw("Bob hello"));
		// The same lines after a restart show that the channel choices and the positions still
		// route Local the same way.
		restart();
		run("join Alice", "join Bob", "join Dave");
		assertEquals("[Alice] " + line + "[Bob] " + line + "[Dave] " + line, raw("Bob hello"));
	}

	@Test
	public void playerInNoChannelChatsAsUsual() {
		// Dave has no channel, so the plain "<Dave> hi" reaches all six players, permission or
		// not.
		assertEquals("[Alice] <Dave> hi\n[Bob] <Dave> hi\n[Carol] <Dave> hi\n[Dave] <Dave> hi\n[Erin] <Dave> hi\n[Finn] <Dave> hi\n", run("Dave hi"));
	}

	@Test
	public void worldAndServerChannelsReachTheirPermittedPlayers() {
		assertEquals("[Alice] [Realm] Alice: hi\n[Bob] [Realm] Alice: hi\n[Dave] [Realm] Alice: hi\n[Erin] [Realm] Alice: hi\n", run("Alice hi"));
		// Carol is missing from her own All message because she lacks chat.all. Finn gets it even
		// though he is in the nether.
		assertEquals("[Alice] [All] Carol: hi\n[Bob] [All] Carol: hi\n[Dave] [All] Carol: hi\n[Erin] [All] Carol: hi\n[Finn] [All] Carol: hi\n", run("Carol hi"));
		// A channel with no permission reaches everyone.
		assertEquals("[Alice] [Open] Erin: hi\n[Bob] [Open] Erin: hi\n[Carol] [Open] Erin: hi\n[Dave] [Open] Erin: hi\n[Erin] [Open] Erin: hi\n[Finn] [Open] Erin: hi\n", run("Erin hi"));
	}
}
