// Stand-in for the Bukkit server API (not a server): only the members the plug-in and the console host call.
package org.bukkit.plugin;

import org.bukkit.permissions.Permission;

public interface PluginManager {
	void addPermission(Permission permission);
}
