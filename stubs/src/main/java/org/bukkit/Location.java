// Stand-in for the Bukkit server API (not a server): only the members the plug-in and the console host call.
package org.bukkit;

public class Location {
	private final double x, y, z;

	public Location(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() {
		// Prints x, y and z only, unlike Bukkit's Location, which also names world, yaw and pitch.
		return x + ", " + y + ", " + z;
	}
}
