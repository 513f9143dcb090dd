// Stand-in for the Bukkit server API (not a server): only the members the plug-in and the console host call.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), BLUE('9'), RED('c'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
