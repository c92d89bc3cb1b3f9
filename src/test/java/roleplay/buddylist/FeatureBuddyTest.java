/*
 * Checks the buddy list through console lines: the list with online, offline and pending status,
 * adding and removing with the messages both sides get, incoming requests, the cap a permission
 * node sets, login and logout notices, and that lists and caps last through a restart and a
 * reload.
 */
package roleplay.buddylist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import roleplay.ConsoleTest;

public class FeatureBuddyTest extends ConsoleTest {
	/**
	 * Printed for any subcommand the command does not know, as "hug" shows below.
	 */
	private static final String HELP = "[Alice] Buddylist Commands:\n[Alice] /buddylist add - Adds a player to your buddylist\n"
			+ "[Alice] /buddylist remove - Removes a player from your buddylist\n[Alice] /buddylist requests - Shows incoming Buddy requests\n";

	@Test
	public void listShowsEachBuddysStatus() {
		run("join Alice op", "join Bob op", "join Carol", "join Dave op");
		// Bob and Dave add Alice back, Carol does not, and Dave then leaves.
		run("Alice /buddylist add Bob", "Alice /buddylist add carol", "Alice /buddylist add Dave", "Bob /buddylist add Alice", "Dave /buddylist add Alice", "quit Dave");
		// Bob added Alice and is online, so ONLINE. Carol never added Alice, so PENDING. Dave
		// added her but quit, so OFFLINE. The header counts 2 online, Bob and Carol, because
		// pending buddies who are online count too. Carol was typed as "carol" but is listed as
		// "Carol", since addBuddy stores the known user's name.
		assertEquals("[Alice] -Buddylist - 2 Online-\n[Alice] [ONLINE] Bob\n[Alice] [PENDING] Carol\n[Alice] [OFFLINE] Dave\n", run("Alice /buddylist"));
	}

	@Test
	public void addRemoveRequestsAndHelp() {
		run("join Alice op", "join Bob", "join Carol op");
		assertEquals("[Alice] Usage: /buddylist add <Player>\n", run("Alice /buddylist add"));
		assertEquals("[Alice] Unable to find that player.\n", run("Alice /buddylist add Zed"));
		// The replaceAll drops the "sees ... as" tag lines that the nametag feature prints when a
		// buddy changes.
		assertEquals("[Alice] Buddy added!\n[Bob] Alice added you as a Buddy.\n", run("Alice /buddylist add Bob").replaceAll("\\[\\w+\\] sees .*\n", ""));
		run("Carol /buddylist add Bob");
		// Lists the users who have added Bob, here Alice and Carol.
		assertEquals("[Bob] Incoming Requests: Alice, Carol\n", run("Bob /buddylist requests"));
		// "bob" in lower case still matches, because removeBuddy compares without case.
		assertEquals("[Alice] Buddy removed.\n[Bob] Alice removed you as a Buddy.\n", run("Alice /buddylist remove bob").replaceAll("\\[\\w+\\] sees .*\n", ""));
		assertEquals("[Alice] That player is not on your buddylist.\n", run("Alice /buddylist remove Bob"));
		assertEquals("[Bob] Incoming Requests: Carol\n", run("Bob /buddylist requests"));
		assertEquals(HELP, run("Alice /buddylist hug"));
	}

	@Test
	public void rankCapsTheList() {
		// Bob's only cap comes from buddylist.default, which the message at P6 shows is 5.
		run("join Alice op", "join Bob", "perm Bob buddylist.default");
		for (int i = 1; i <= 6; i++)
			run("join P" + i, "Alice /buddylist add P" + i);
		for (int i = 1; i <= 5; i++)
			run("Bob /buddylist add P" + i);
		assertEquals("[Bob] You have a maximum of 5 buddies at this rank.\n", run("Bob /buddylist add P6"));
		// Alice, an op, keeps all six, and all six count in her header.
		assertEquals("[Alice] -Buddylist - 6 Online-\n", run("Alice /buddylist").split("(?<=\n)")[0]);
	}

	@Test
	public void buddiesHearOfLoginAndLogout() {
		run("join Alice op", "join Carol", "join Bob", "Alice /buddylist add Bob");
		// Carol has no tie to Bob and hears nothing.
		assertEquals("[Alice] Bob has logged out.\n", run("quit Bob"));
		assertEquals("[Alice] Bob has logged in.\n", run("join Bob"));
	}

	@Test
	public void listsAndRanksSurviveARestart() throws Exception {
		run("join Alice op", "join Bob", "join Carol", "Alice /buddylist add Bob");
		stop();
		// Lowers the cap to 2 while stopped, so that start() reads it.
		edit("Features/Buddylist.yml", "Permission.Buddylist Size.buddylist.default", 2);
		start();
		run("join Alice op", "join Bob", "join Carol", "perm Carol buddylist.default", "Carol /buddylist add Bob");
		// Alice's list still holds Bob after the restart. He is pending because he never added
		// her, and he is the 1 online.
		assertEquals("[Alice] -Buddylist - 1 Online-\n[Alice] [PENDING] Bob\n", run("Alice /buddylist"));
		// Carol already has Bob, so a cap of 1 refuses Alice once /rp reload has read the new
		// value.
		edit("Features/Buddylist.yml", "Permission.Buddylist Size.buddylist.default", 1);
		run("console /rp reload");
		assertEquals("[Carol] You have a maximum of 1 buddies at this rank.\n", run("Carol /buddylist add Alice"));
	}
}
