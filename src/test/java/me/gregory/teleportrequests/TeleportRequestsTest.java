/*
 * Runs the plug-in inside a ConsoleHost and checks what it prints and where players end up. Each
 * test starts in a fresh temporary folder with alice and bob joined, both holding
 * tprequests.teleport. The expect helper clears the captured output first, so its checks see only
 * the output of the line it runs. Positions are compared as the strings of Location.toString. The
 * host gives each joined player a different x coordinate, so an equal string means that player was
 * teleported.
 */
package me.gregory.teleportrequests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import consolehost.ConsoleHost;

/** Drives the plug-in through the console host's own line handling, in a fresh working folder each. */
class TeleportRequestsTest {
	/**
	 * JUnit gives each test a new empty folder, so config.yml is always written fresh by onEnable.
	 */
	@TempDir
	File folder;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private ConsoleHost host;

	@BeforeEach
	void start() throws Exception {
		// Autoflush is on, so each println reaches the buffer before handle returns and printed()
		// can read it straight away.
		host = new ConsoleHost(folder, new PrintStream(bytes, true, StandardCharsets.UTF_8));
		host.handle("join alice tprequests.teleport");
		host.handle("join bob tprequests.teleport");
	}

	/** Runs a typed line and checks that its output, colour codes left out, holds each part. */
	private void expect(String line, String... parts) {
		bytes.reset();
		host.handle(line);
		String printed = printed();
		for (String part : parts) {
			// The supplier builds the failure text only when the check fails, and it shows the
			// whole output next to the missing part.
			assertTrue(printed.contains(part), () -> line + " printed:\n" + printed + "without: " + part);
		}
	}

	/** What the host printed since the last line, colour codes left out. */
	private String printed() {
		// Drops the section sign and the one character after it, which is how the ChatColor stub
		// renders a colour; this lets the checks use plain text.
		return bytes.toString(StandardCharsets.UTF_8).replaceAll("\u00A7.", "");
	}

	private String where(String name) {
		// players still holds a player who has quit, so this works after a quit line, as the last
		// test relies on.
		return host.players.get(name).getLocation().toString();
	}

	private Path config() {
		return folder.toPath().resolve("plugins/TeleportRequests/config.yml");
	}

	@Test
	void enableSavesDefaultsAndRegistersPermissions() throws IOException {
		// The defaults that onEnable writes are an expiry of 60 seconds and prefixing on, in that
		// key order.
		assertEquals("Request Expiration Time: 60\nPrefix Chat Messages: true\n", Files.readString(config()));
		assertEquals(List.of("tprequests.teleport", "tprequests.config"), host.permissions);
	}

	@Test
	void acceptedTpaMovesSenderToReceiver() {
		String bobAt = where("bob");
		expect("alice /tpa bob", "[alice] [TP] You have requested to teleport to bob!", "[bob] [TP] alice has requested to teleport to you!");
		expect("bob /tpaccept", "[alice] [TP] bob has accepted your teleport request!", "[bob] [TP] alice has teleported to you!");
		// The sender moves to the receiver's position, and the receiver does not move.
		assertEquals(bobAt, where("alice"));
	}

	@Test
	void acceptedTpahereMovesReceiverToSender() {
		String aliceAt = where("alice");
		expect("alice /tpahere bob", "[bob] [TP] You have received a request to teleport to alice!");
		expect("bob /tpaccept", "[bob] [TP] You have teleported to alice!");
		assertEquals(aliceAt, where("bob"));
		// With tpahere it is the receiver who moves, onto the sender's position, and the sender
		// stays where they were.
		assertEquals(aliceAt, where("alice"));
	}

	@Test
	void tpacceptNamesOneOfSeveralSenders() {
		host.handle("join carol tprequests.teleport");
		String bobAt = where("bob");
		host.handle("alice /tpa bob");
		host.handle("carol /tpa bob");
		// With two pending requests a bare /tpaccept is refused and nobody moves, so the sender
		// must be named.
		expect("bob /tpaccept", "[bob] [TP] You have more than one pending teleport request!");
		expect("bob /tpaccept carol", "[carol] [TP] bob has accepted your teleport request!");
		assertEquals(bobAt, where("carol"));
		assertNotEquals(bobAt, where("alice"));
		// Carol's request was used up by the accept, so only alice's is left, and a bare /tpaccept
		// now takes it.
		expect("bob /tpaccept", "[alice] [TP] bob has accepted your teleport request!");
		assertEquals(bobAt, where("alice"));
	}

	@Test
	void tpdenyAndTpdeclineMoveNobody() {
		String aliceAt = where("alice");
		String bobAt = where("bob");
		host.handle("alice /tpa bob");
		expect("bob /tpdeny", "[alice] [TP] bob has denied your teleport request!", "[bob] [TP] You have denied alice's teleport request!");
		expect("alice /tphere bob", "[alice] [TP] You have requested for bob to teleport to you!");
		// /tphere is another label for the same request, and /tpdecline works with a sender's name
		// just as /tpdeny does.
		expect("bob /tpdecline alice", "[alice] [TP] bob has denied your teleport request!", "[bob] [TP] You have denied alice's");
		assertEquals(aliceAt, where("alice"));
		assertEquals(bobAt, where("bob"));
	}

	@Test
	void tpcancelTellsTargetOnce() {
		host.handle("alice /tpa bob");
		expect("alice /tpcancel", "[bob] [TP] alice's teleport request has been cancelled!", "[alice] [TP] You have cancelled your teleport request!");
		// The first cancel removed the request, so a second cancel finds nothing.
		expect("alice /tpcancel", "[alice] [TP] You have not sent a teleport request!");
	}

	@Test
	void requestExpiresAfterTptime() throws InterruptedException {
		// The console is allowed to change the expiry without any permission.
		host.handle("console /tptime 1");
		expect("alice /tpa bob", "This request will expire in 1 seconds.");
		// Waits at most 50 × 100 ms = 5 s for the timer. printed() is not reset here, so it builds
		// up everything printed since the /tpa line.
		for (int wait = 0; wait < 50 && !printed().contains("Your teleport request to bob has expired!"); wait++) {
			Thread.sleep(100);
		}
		String printed = printed();
		assertTrue(printed.contains("[bob] [TP] alice's teleport request has expired!"), printed);
		assertTrue(printed.contains("[alice] [TP] Your teleport request to bob has expired!"), printed);
		// After expiry alice may send again; a request that was still pending would be refused as
		// "still pending".
		expect("alice /tpa bob", "[alice] [TP] You have requested to teleport to bob!");
		// Requests that expire at once while they are being cancelled must leave no stale entry.
		host.handle("alice /tpcancel");
		// With an expiry of 0 seconds, each timer may fire while the cancel for its request is
		// running.
		host.handle("console /tptime 0");
		for (int round = 0; round < 500; round++) {
			host.handle("alice /tpa bob");
			host.handle("alice /tpcancel");
		}
		// Gives any timers still queued time to run before the next request is checked.
		Thread.sleep(100);
		expect("alice /tpa bob", "[alice] [TP] You have requested to teleport to bob!");
	}

	@Test
	void tptimeIsSavedFromAdminAndConsole() throws IOException {
		host.handle("join admin tprequests.config");
		expect("admin /tptime 30", "[admin] [TP] The teleport request expire time is now 30 seconds!");
		assertTrue(Files.readString(config()).contains("Request Expiration Time: 30"));
		// Setting the value it already has is reported as "already", both for a player with
		// tprequests.config and for the console.
		expect("admin /tptime 30", "[admin] [TP] The teleport request expire time is already 30 seconds!");
		expect("console /tptime 30", "[console] [TP] The teleport request expire time is already 30 seconds!");
		// A time that is not a number gets the usage message and changes nothing.
		expect("console /tptime soon", "[console] [TP] Correct usage: /tptime <time>");
		expect("console /tptime 45", "[console] [TP] The teleport request expire time is now 45 seconds!");
		assertTrue(Files.readString(config()).contains("Request Expiration Time: 45"));
	}

	@Test
	void tpprefixTogglesAndSaves() throws IOException {
		// Prefixing is already off for this reply, so the console line has no [TP] tag.
		expect("console /tpprefix", "[console] Chat messages will no logner be prefixed!");
		assertTrue(Files.readString(config()).contains("Prefix Chat Messages: false"));
		// Messages to other players lose the tag too, which shows the setting is shared.
		expect("alice /tpcancel", "[alice] You have not sent a teleport request!");
		host.handle("join admin tprequests.config");
		expect("admin /tpprefix", "[admin] [TP] Chat messages will now be prefixed!");
		assertTrue(Files.readString(config()).contains("Prefix Chat Messages: true"));
		expect("alice /tpcancel", "[alice] [TP] You have not sent a teleport request!");
	}

	@Test
	void tpreloadReadsHandEdit() throws IOException {
		// The file is overwritten directly, as if edited by hand; the plug-in reads it only on
		// /tpreload.
		Files.writeString(config(), "Request Expiration Time: 5\nPrefix Chat Messages: false\n");
		expect("console /tpreload", "[console] The configuration file has been reloaded!");
		// Both values come from the edited file: no tag, and an expiry of 5 seconds.
		expect("alice /tpa bob", "[alice] You have requested to teleport to bob! This request will expire in 5 seconds.");
	}

	@Test
	void permissionsAreRequired() {
		// dave joins with no permissions at all.
		host.handle("join dave");
		expect("dave /tpa bob", "[dave] [TP] You do not have permission to use teleport requests!");
		// The target must hold tprequests.teleport too, and the sender is told which player lacks
		// it.
		expect("alice /tphere dave", "[alice] [TP] dave does not have permission to use teleport requests!");
		// tprequests.teleport does not cover /tptime, which needs tprequests.config.
		expect("alice /tptime 5", "[alice] [TP] You do not have permission to configure teleport requests!");
	}

	@Test
	void badTargetsAndSecondRequestAreRefused() {
		host.handle("join carol tprequests.teleport");
		// After the quit, carol gets the same "not online" reply as a name that never joined.
		host.handle("quit carol");
		expect("alice /tpa alice", "[alice] [TP] You cannot teleport to yourself!");
		expect("alice /tpa carol", "[alice] [TP] That player is not currently online!");
		expect("alice /tphere nobody", "[alice] [TP] That player is not currently online!");
		host.handle("alice /tpa bob");
		// A sender can have only one pending request at a time, whether it was made with /tpa or
		// /tphere.
		expect("alice /tphere bob", "[alice] [TP] You still have a previously sent teleport request pending!");
	}

	@Test
	void wrongSendersAndArgumentsAreRefused() {
		// The console is not a Player, so commands that teleport refuse it.
		expect("console /tpa bob", "[console] [TP] Only players can perform this command!");
		// /tpa given no target only prints the usage message.
		expect("alice /tpa", "[alice] [TP] Correct usage: /tpto <player>");
		expect("alice /tpaccept bob carol", "[alice] [TP] Correct usage: /tpaccept or /tpaccept <player>");
		expect("alice /tpdeny bob carol", "[alice] [TP] Correct usage: /tpdeny or /tpdeny <player>");
		expect("alice /tpaccept", "[alice] [TP] You do not have a teleport request!");
		expect("alice /tpaccept bob", "[alice] [TP] You do not have a teleport request from that player!");
		expect("alice /tpdeny bob", "[alice] [TP] You do not have a teleport request from that player!");
	}

	@Test
	void acceptingFromSenderWhoQuitIsRefusedAndRequestStays() {
		String aliceAt = where("alice");
		host.handle("alice /tpa bob");
		host.handle("quit alice");
		// The accept fails because the sender is offline, and nobody is teleported.
		expect("bob /tpaccept", "[bob] [TP] That player is not currently online!");
		assertEquals(aliceAt, where("alice"));
		// The failed accept left the request in place, so a bare /tpdeny still finds alice's
		// request.
		expect("bob /tpdeny", "[bob] [TP] You have denied alice's teleport request!");
	}
}
