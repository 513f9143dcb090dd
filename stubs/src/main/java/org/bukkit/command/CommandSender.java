// Stand-in for the Bukkit server API (not a server): only the members the plug-in and the console host call.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
