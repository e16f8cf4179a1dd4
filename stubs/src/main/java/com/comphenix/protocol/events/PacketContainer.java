// Stand-in for ProtocolLib's PacketContainer: a status reply holding one server ping.
package com.comphenix.protocol.events;

import java.util.Collections;

import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedServerPing;

public class PacketContainer {
	private final StructureModifier<WrappedServerPing> serverPings;

	public PacketContainer(WrappedServerPing serverPing) {
		serverPings = new StructureModifier<>(Collections.singletonList(serverPing));
	}

	public StructureModifier<WrappedServerPing> getServerPings() {
		return serverPings;
	}
}
