package me.velnovio.bmotd;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.StandInServer;

/** Runs the plug-in from target/classes in the stand-in server, as the README's start command runs its jar. */
class MainTest {
	/**
	 * Every switch is on here, and tests turn one off with String.replace on its exact text, so
	 * each replaced text must occur only once.
	 */
	private static final String CONFIG;
	static {
		// In motdline2, &L becomes §l despite its case, while &z is no code and stays as typed.
		StringBuilder config = new StringBuilder("Config:\n  locale: en\n  motdchange: true\n  motdline1: '&aOnline %online%/%max%'\n"
				+ "  motdline2: '&Lv%version% &zx'\n  onlinechange: true\n  versionchange: true\n  versionname: '&cBeta'\n");
		for (int i = 1; i <= 10; i++) {
			// Line i gets colour code i-1, so playersline1 starts with &0 and playersline10 with
			// &9.
			config.append("  playersline" + i + ": '&" + (i - 1) + "%online%/%max% %version% " + i + "'\n");
		}
		CONFIG = config.toString();
	}

	/**
	 * Each test gets a new empty folder, so start(null) finds no config and the shipped one gets
	 * copied.
	 */
	@TempDir
	File folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	/** A config of null keeps the shipped one. */
	private void start(String config, String... permissions) throws Exception {
		if (config != null) {
			write(config);
		}
		// Each call makes a fresh server, whose constructor points the static Bukkit and
		// ProtocolLibrary hooks at it.
		server = new StandInServer(folder, "target/classes", new PrintStream(out, true, "UTF-8"), permissions);
	}

	private void write(String config) throws Exception {
		// bMotd has to match the name in plugin.yml, because the server puts the data folder at
		// plugins/NAME.
		File file = new File(folder, "plugins/bMotd/config.yml");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
	}

	private String type(String line) throws Exception {
		out.reset();
		server.handle(line);
		return out.toString("UTF-8");
	}

	/** A ping's output from one heading up to the next, or to the end. */
	private String ping(String from, String to) throws Exception {
		String ping = type("ping");
		// A missing heading makes indexOf give -1, so substring throws; a to of null reads to the
		// end.
		return ping.substring(ping.indexOf(from), to == null ? ping.length() : ping.indexOf(to));
	}

	@Test
	void startWritesTheShippedConfigAndPingCarriesItsMotd() throws Exception {
		start(null);
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/resources/config.yml")),
				Files.readAllBytes(new File(folder, "plugins/bMotd/config.yml").toPath()));
		assertEquals("MOTD: §7§6A Minecraft Server §8- §eVersion 1.8.8\n§7§a1§7/§a20 §7players online\n", ping("MOTD: ", "Version: "));
	}

	@Test
	void motdIsFilledInAndColouredOrLeftToTheServer() throws Exception {
		start(CONFIG);
		assertEquals("MOTD: §7§aOnline 1/20\n§7§lv1.8.8 &zx\n", ping("MOTD: ", "Version: "));
		start(CONFIG.replace("motdchange: true", "motdchange: false"));
		assertEquals("MOTD: A Minecraft Server\n", ping("MOTD: ", "Version: "));
	}

	@Test
	void hoverLinesReplaceThePlayerSampleOrLeaveIt() throws Exception {
		start(CONFIG);
		StringBuilder expected = new StringBuilder();
		for (int i = 1; i <= 10; i++) {
			expected.append("Player: §" + (i - 1) + "1/20 1.8.8 " + i + "\n");
		}
		assertEquals(expected.toString(), ping("Player: ", null));
		start(CONFIG.replace("onlinechange: true", "onlinechange: false"));
		assertEquals("Player: Player\n", ping("Player: ", null));
	}

	@Test
	void versionTextReplacesTheServersOrLeavesIt() throws Exception {
		start(CONFIG);
		assertEquals("Version: §cBeta (protocol 123)\n", ping("Version: ", "Player: "));
		start(CONFIG.replace("versionchange: true", "versionchange: false"));
		assertEquals("Version: 1.8.8 (protocol 47)\n", ping("Version: ", "Player: "));
	}

	@Test
	void reloadReadsTheConfigAnewAndRepliesByLocale() throws Exception {
		start(CONFIG, "motd.reload");
		// This file is written after start, so reload must read it for the next ping to show Now.
		write(CONFIG.replace("Online", "Now"));
		assertEquals("§7Successfully reloaded the configuration file.\n", type("/motd reload"));
		assertEquals("MOTD: §7§aNow 1/20\n§7§lv1.8.8 &zx\n", ping("MOTD: ", "Version: "));
		start(CONFIG.replace("locale: en", "locale: de"), "motd.reload");
		// RELOAD in upper case still reloads.
		assertEquals("§7Die Config wurde neu geladen.\n", type("/motd RELOAD"));
		start(CONFIG.replace("locale: en", "locale: fr"), "motd.reload");
		assertEquals("§7The language could not be load.\n", type("/motd reload"));
		start(CONFIG);
		// No permissions are given, so the player lacks motd.reload.
		assertEquals("§cNo Permissions.\n", type("/motd reload"));
	}

	@Test
	void helpNeedsItsPermission() throws Exception {
		start(CONFIG, "motd.help");
		assertEquals("§7--- §cCommands §7---\n§c/motd reload\n", type("/motd"));
		start(CONFIG.replace("locale: en", "locale: de"));
		assertEquals("§cKeine Berechtigungen.\n", type("/motd"));
	}

	@Test
	void oneArgumentOtherThanReloadSendsNothing() throws Exception {
		start(CONFIG, "motd.reload", "motd.help");
		// help is not a known argument, so even a player holding both permissions gets no reply.
		assertEquals("", type("/motd help"));
	}
}
