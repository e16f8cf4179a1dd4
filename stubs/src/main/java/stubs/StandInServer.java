// Stand-in for a Minecraft server with ProtocolLib: loads one plug-in and answers ping, /commands and stop at its console.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

public class StandInServer implements Server, PluginManager, ProtocolManager {
	private final PrintStream out;
	private final List<String> permissions;
	private final List<Listener> listeners = new ArrayList<>();
	private final List<PacketListener> packetListeners = new ArrayList<>();
	private final Map<?, ?> commands;
	private final JavaPlugin plugin;
	private final Player player = new Player() {
		public void sendMessage(String message) {
			out.println(message);
		}

		public boolean hasPermission(String name) {
			return permissions.contains(name);
		}
	};

	/** Enables the plug-in in jar (or a folder of classes) with its data in folder/plugins/NAME/. */
	public StandInServer(File folder, String jar, PrintStream out, String... permissions) throws Exception {
		this.out = out;
		this.permissions = Arrays.asList(permissions);
		Bukkit.setServer(this);
		ProtocolLibrary.setProtocolManager(this);
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, getClass().getClassLoader());
		Map<?, ?> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
		plugin.onEnable();
	}

	/** Takes one console line: ping, or a /command typed by the online player. */
	public void handle(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		String label = words[0].replaceFirst("^/", "");
		if (line.equals("ping")) {
			ping();
		} else if (words[0].startsWith("/") && commands.containsKey(label)) {
			plugin.onCommand(player, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
		} else {
			out.println("Unknown command. Type \"/help\" for help.");
		}
	}

	private void ping() throws Exception {
		ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server");
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
		WrappedServerPing ping = new WrappedServerPing();
		ping.setMotD(event.getMotd());
		ping.setVersionName("1.8.8");
		ping.setVersionProtocol(47);
		ping.setPlayers(Collections.singletonList(new WrappedGameProfile(UUID.randomUUID(), "Player")));
		PacketEvent packet = new PacketEvent(new PacketContainer(ping));
		for (PacketListener listener : packetListeners) {
			listener.onPacketSending(packet);
		}
		out.println("MOTD: " + ping.getMotD());
		out.println("Version: " + ping.getVersionName() + " (protocol " + ping.getVersionProtocol() + ")");
		for (WrappedGameProfile profile : ping.getPlayers()) {
			out.println("Player: " + profile.getName());
		}
	}

	/**
	 * A fixed string here, whereas Bukkit reports the running server's own version.
	 */
	public String getBukkitVersion() {
		return "1.8.8-R0.1-SNAPSHOT";
	}

	/**
	 * Always 20 here, whereas Bukkit gives the server's configured player limit.
	 */
	public int getMaxPlayers() {
		return 20;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.singletonList(player);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Each listener gets every ping packet, whatever packet types it named, whereas ProtocolLib
	 * passes a listener only the types it asked for.
	 */
	public void addPacketListener(PacketListener listener) {
		packetListeners.add(listener);
	}

	/** Arguments: the plug-in jar, then the permissions of the player at the console. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), args[0], new PrintStream(System.out, true, "UTF-8"),
				Arrays.copyOfRange(args, 1, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			server.handle(line);
		}
		server.plugin.onDisable();
	}
}
