// Stand-in for Bukkit's Server: the members that plug-ins here call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	String getBukkitVersion();

	int getMaxPlayers();

	Collection<? extends Player> getOnlinePlayers();

	PluginManager getPluginManager();
}
