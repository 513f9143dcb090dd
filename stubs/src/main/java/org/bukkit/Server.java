// Stand-in for the Bukkit server API (not a server): only the members the plug-in and the console host call.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();

	/** The online player of that name, or null. */
	Player getPlayer(String name);
}
