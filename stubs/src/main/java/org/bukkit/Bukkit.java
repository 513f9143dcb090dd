// Stand-in for the Bukkit server API (not a server): only the members the plug-in and the console host call.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	public static void setServer(Server server) {
		// Replaces any earlier server, unlike Bukkit, which refuses a second one.
		Bukkit.server = server;
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
}
