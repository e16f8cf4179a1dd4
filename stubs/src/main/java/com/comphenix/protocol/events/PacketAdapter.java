// Stand-in for ProtocolLib's PacketAdapter: a packet listener that overrides what it needs.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {
	/**
	 * Drops its arguments, unlike ProtocolLib, which keeps the plug-in, priority and packet types.
	 */
	public PacketAdapter(Plugin plugin, ListenerPriority listenerPriority, Iterable<? extends PacketType> types, ListenerOptions... options) {
	}

	public void onPacketSending(PacketEvent event) {
	}
}
