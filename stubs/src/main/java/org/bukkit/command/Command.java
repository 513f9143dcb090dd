// Stand-in for the Bukkit server API (not a server): only the members the plug-in and the console host call.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
