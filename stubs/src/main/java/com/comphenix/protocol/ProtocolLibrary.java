// Stand-in for ProtocolLib's ProtocolLibrary: hands out the running server's protocol manager.
package com.comphenix.protocol;

public class ProtocolLibrary {
	private static ProtocolManager protocolManager;

	public static ProtocolManager getProtocolManager() {
		return protocolManager;
	}

	public static void setProtocolManager(ProtocolManager protocolManager) {
		ProtocolLibrary.protocolManager = protocolManager;
	}
}
