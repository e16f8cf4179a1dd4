// Stand-in for ProtocolLib's WrappedGameProfile: a player's id and name.
package com.comphenix.protocol.wrappers;

import java.util.UUID;

public class WrappedGameProfile {
	private final String name;

	public WrappedGameProfile(UUID uuid, String name) {
		// The id is dropped, unlike ProtocolLib, which keeps it for getId.
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
