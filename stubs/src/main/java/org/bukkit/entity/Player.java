// Stand-in for the Bukkit server API (not a server): only the members the plug-in and the console host call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public interface Player extends CommandSender {
	String getDisplayName();

	boolean isOnline();

	Location getLocation();

	boolean teleport(Location location);

	boolean hasPermission(Permission permission);
}
