// Stand-in for ProtocolLib's WrappedServerPing: what the server list shows of a server.
package com.comphenix.protocol.wrappers;

public class WrappedServerPing {
	private String motd;
	private Iterable<? extends WrappedGameProfile> players;
	private int versionProtocol;
	private String versionName;

	/**
	 * Gives back the String that was set, whereas ProtocolLib's getMotD returns a
	 * WrappedChatComponent.
	 */
	public String getMotD() {
		return motd;
	}

	public void setMotD(String motd) {
		this.motd = motd;
	}

	public Iterable<? extends WrappedGameProfile> getPlayers() {
		return players;
	}

	public void setPlayers(Iterable<? extends WrappedGameProfile> profile) {
		players = profile;
	}

	public int getVersionProtocol() {
		return versionProtocol;
	}

	public void setVersionProtocol(int protocol) {
		versionProtocol = protocol;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String name) {
		versionName = name;
	}
}
