// Stand-in for ProtocolLib's PacketEvent: one packet on its way out.
package com.comphenix.protocol.events;

public class PacketEvent {
	private final PacketContainer packet;

	public PacketEvent(PacketContainer packet) {
		this.packet = packet;
	}

	public PacketContainer getPacket() {
		return packet;
	}
}
