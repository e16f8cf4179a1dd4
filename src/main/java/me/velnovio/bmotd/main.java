/*
 * Customizes what a Bukkit server sends to the multiplayer server list: the two-line message of
 * the day, the hover list that normally holds player names, and the version label. On enable it
 * loads the config and registers two hooks: a Bukkit ServerListPingEvent handler for the message
 * and an async ProtocolLib listener on outgoing server-info packets for the hover list and
 * version. Both hooks read the config again on every ping and replace %version%, %max% and
 * %online% before translating &-color codes, so a /motd reload shows up on the next ping.
 */
package me.velnovio.bmotd;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerOptions;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin and its own event listener; onEnable registers it for events.
 */
public class main extends JavaPlugin implements Listener{
	
	@Override
	public void onEnable() {
		// Writes the bundled config.yml only when none exists yet; reloadConfig then reads the
		// file on disk, so defaults are in place before any ping is answered.
		saveDefaultConfig();
  		reloadConfig();
  		// Without this registration onPing never receives ServerListPingEvent.
  		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		onProtocol();
		System.out.println("[bMotd] Plugin Erfolgreich aktiviert!");
	}

	@Override
	public void onDisable() {
		System.out.println("[bMotd] Plugin erfolgreich deaktiviert!");
	}
	
	/*
	 * Create online Version and player count message
	 */
	public void onProtocol() {
		// The listener only sees OUT_SERVER_INFO packets, and ASYNC runs onPacketSending off the
		// main server thread.
		ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(this, ListenerPriority.NORMAL,
			Arrays.asList(PacketType.Status.Server.OUT_SERVER_INFO), ListenerOptions.ASYNC) {
			@Override
			public void onPacketSending(PacketEvent e) {	
				// The setters further down act on this wrapper around the packet's ping data.
				WrappedServerPing ping = e.getPacket().getServerPings().read(0);
				// %version% is the part before the first "-"; for example,
				// "1.8.8-R0.1-SNAPSHOT" becomes "1.8.8" and "1.12.2-R0.1-SNAPSHOT" "1.12.2".
				String Version = Bukkit.getServer().getBukkitVersion().split("-")[0];
				// replaceAll takes a regex, but the placeholders hold no metacharacters, so they
				// match literally; for example "&a%online%/%max%" with 3 online and 20 max slots
				// becomes "&a3/20". The same three replacements repeat for all ten lines.
				String line1 = getConfig().getString("Config.playersline1");
				line1 = line1.replaceAll("%version%", Version);
				line1 = line1.replaceAll("%max%", "" + Bukkit.getServer().getMaxPlayers() + "");
				line1 = line1.replaceAll("%online%", "" + Bukkit.getServer().getOnlinePlayers().size() + "");
				String line2 = getConfig().getString("Config.playersline2");
				line2 = line2.replaceAll("%version%", Version);
				line2 = line2.replaceAll("%max%", "" + Bukkit.getServer().getMaxPlayers() + "");
				line2 = line2.replaceAll("%online%", "" + Bukkit.getServer().getOnlinePlayers().size() + "");
				String line3 = getConfig().getString("Config.playersline3");
				line3 = line3.replaceAll("%version%", Version);
				line3 = line3.replaceAll("%max%", "" + Bukkit.getServer().getMaxPlayers() + "");
				line3 = line3.replaceAll("%online%", "" + Bukkit.getServer().getOnlinePlayers().size() + "");
				String line4 = getConfig().getString("Config.playersline4");
				line4 = line4.replaceAll("%version%", Version);
				line4 = line4.replaceAll("%max%", "" + Bukkit.getServer().getMaxPlayers() + "");
				line4 = line4.replaceAll("%online%", "" + Bukkit.getServer().getOnlinePlayers().size() + "");
				String line5 = getConfig().getString("Config.playersline5");
				line5 = line5.replaceAll("%version%", Version);
				line5 = line5.replaceAll("%max%", "" + Bukkit.getServer().getMaxPlayers() + "");
				line5 = line5.replaceAll("%online%", "" + Bukkit.getServer().getOnlinePlayers().size() + "");
				String line6 = getConfig().getString("Config.playersline6");
				line6 = line6.replaceAll("%version%", Version);
				line6 = line6.replaceAll("%max%", "" + Bukkit.getServer().getMaxPlayers() + "");
				line6 = line6.replaceAll("%online%", "" + Bukkit.getServer().getOnlinePlayers().size() + "");
				String line7 = getConfig().getString("Config.playersline7");
				line7 = line7.replaceAll("%version%", Version);
				line7 = line7.replaceAll("%max%", "" + Bukkit.getServer().getMaxPlayers() + "");
				line7 = line7.replaceAll("%online%", "" + Bukkit.getServer().getOnlinePlayers().size() + "");
				String line8 = getConfig().getString("Config.playersline8");
				line8 = line8.replaceAll("%version%", Version);
				line8 = line8.replaceAll("%max%", "" + Bukkit.getServer().getMaxPlayers() + "");
				line8 = line8.replaceAll("%online%", "" + Bukkit.getServer().getOnlinePlayers().size() + "");
				String line9 = getConfig().getString("Config.playersline9");
				line9 = line9.replaceAll("%version%", Version);
				line9 = line9.replaceAll("%max%", "" + Bukkit.getServer().getMaxPlayers() + "");
				line9 = line9.replaceAll("%online%", "" + Bukkit.getServer().getOnlinePlayers().size() + "");
				String line10 = getConfig().getString("Config.playersline10");
				line10 = line10.replaceAll("%version%", Version);
				line10 = line10.replaceAll("%max%", "" + Bukkit.getServer().getMaxPlayers() + "");
				line10 = line10.replaceAll("%online%", "" + Bukkit.getServer().getOnlinePlayers().size() + "");
				
				// When onlinechange is true, the hover list is replaced by ten profiles, one per
				// line in order, each with a random UUID and the colored line as its name.
				Boolean enableplayers = getConfig().getBoolean("Config.onlinechange");
					if(enableplayers){
						ping.setPlayers(Arrays.asList(new WrappedGameProfile(UUID.randomUUID(), ChatColor.translateAlternateColorCodes('&', "" + line1 + "")),
														new WrappedGameProfile(UUID.randomUUID(), ChatColor.translateAlternateColorCodes('&', "" + line2 + "")),
														new WrappedGameProfile(UUID.randomUUID(), ChatColor.translateAlternateColorCodes('&', "" + line3 + "")),
														new WrappedGameProfile(UUID.randomUUID(), ChatColor.translateAlternateColorCodes('&', "" + line4 + "")),
														new WrappedGameProfile(UUID.randomUUID(), ChatColor.translateAlternateColorCodes('&', "" + line5 + "")),
														new WrappedGameProfile(UUID.randomUUID(), ChatColor.translateAlternateColorCodes('&', "" + line6 + "")),
														new WrappedGameProfile(UUID.randomUUID(), ChatColor.translateAlternateColorCodes('&', "" + line7 + "")),
														new WrappedGameProfile(UUID.randomUUID(), ChatColor.translateAlternateColorCodes('&', "" + line8 + "")),
														new WrappedGameProfile(UUID.randomUUID(), ChatColor.translateAlternateColorCodes('&', "" + line9 + "")),
														new WrappedGameProfile(UUID.randomUUID(), ChatColor.translateAlternateColorCodes('&', "" + line10 + ""))));       
					}	
				// versionname is read on every packet, but the protocol number and version name
				// are only overwritten when versionchange is true.
				Boolean enableversion = getConfig().getBoolean("Config.versionchange");
				String versionname = getConfig().getString("Config.versionname");
					if(enableversion){
						ping.setVersionProtocol(123);
						ping.setVersionName(ChatColor.translateAlternateColorCodes('&', versionname));
					}
			}
		});
	}
	
	/*
	 * /motd: reload config file or show help
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// Only players get a reply; other senders such as the console get nothing, and since the
		// method always returns true Bukkit never prints the usage text.
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("motd")) {
				// Picks the message language: "de" gives German, any other value gives English for
				// the permission messages, and after a reload any locale other than "de" or "en"
				// gives a fallback message.
				String locale = getConfig().getString("Config.locale");
				// Exactly one argument is handled here; a single argument other than "reload" gets
				// no reply, while zero or two or more arguments fall through to the help text.
				if (args.length == 1) {
					String arg1 = args[0];
					if (arg1.equalsIgnoreCase("reload")) {
						if (p.hasPermission("motd.reload")) {
							// Both ping handlers read the config on each ping, so the reloaded
							// values apply from the next server-list request without
							// re-registering anything.
							reloadConfig();
							if (locale.equalsIgnoreCase("de")) {
								p.sendMessage("§7Die Config wurde neu geladen.");
							} else if (locale.equalsIgnoreCase("en")) {
								p.sendMessage("§7Successfully reloaded the configuration file.");
							} else {
								p.sendMessage("§7The language could not be load.");
							}
						} else {
							if (locale.equalsIgnoreCase("de")) {
								p.sendMessage("§cKeine Berechtigungen.");
							} else {
								p.sendMessage("§cNo Permissions.");
							}
						}
					}
				} else {
					// The help text is English regardless of locale; only the permission denial is
					// translated.
					if (p.hasPermission("motd.help")) {
						p.sendMessage("§7--- §cCommands §7---");
						p.sendMessage("§c/motd reload");
					} else {
						if (locale.equalsIgnoreCase("de")) {
							p.sendMessage("§cKeine Berechtigungen.");

						} else {
							p.sendMessage("§cNo Permissions.");
						}
					}
				}

			}
		}
		// Returning true for every sender and argument keeps Bukkit from showing the command's
		// usage message.
		return true;
	}
	/*
	 * Create motd
	 */
	@EventHandler
	public void onPing(ServerListPingEvent e) {
		// Builds the two-line message from motdline1 and motdline2: each gets a "&7" prefix, so
		// text without its own color shows grey, and the two are joined with "\n". For example,
		// "Welcome %online%" with 5 online becomes "§7Welcome 5" on the first line.
		Boolean enablemotd = getConfig().getBoolean("Config.motdchange");
		String line1 = getConfig().getString("Config.motdline1");
		String line2 = getConfig().getString("Config.motdline2");
		String Version = Bukkit.getServer().getBukkitVersion().split("-")[0];
		line1 = line1.replaceAll("%version%", Version);
		line1 = line1.replaceAll("%max%", "" + Bukkit.getServer().getMaxPlayers() + "");
		line1 = line1.replaceAll("%online%", "" + Bukkit.getServer().getOnlinePlayers().size() + "");	
		line2 = line2.replaceAll("%version%", Version);
		line2 = line2.replaceAll("%max%", "" + Bukkit.getServer().getMaxPlayers() + "");
		line2 = line2.replaceAll("%online%", "" + Bukkit.getServer().getOnlinePlayers().size() + "");
		// When motdchange is false the server's own message stays in place, even though both lines
		// were still built above.
		if(enablemotd){
			 e.setMotd(ChatColor.translateAlternateColorCodes('&', "&7" + line1 + "\n" + "&7" + line2 +""));
		}
	}
}
