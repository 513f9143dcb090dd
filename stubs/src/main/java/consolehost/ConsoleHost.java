// Stand-in for a Bukkit server (not a server): it loads the plug-in that plugin.yml names, enables it and runs
// the lines typed on standard input: "join NAME [PERMISSION ...]", "quit NAME", "NAME /label args..." and
// "console /label args...". Each message a sender gets is printed as "[NAME] text", each teleport as the
// player's name and new location.
package consolehost;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleHost implements Server, PluginManager {
	/** The names of the permissions the plug-in registered. */
	public final List<String> permissions = new ArrayList<>();
	/** Every player who joined, by name; one who quit stays here, offline. */
	public final Map<String, HostPlayer> players = new HashMap<>();
	private final Map<String, String> commands = new HashMap<>();
	private final PrintStream out;
	private final JavaPlugin plugin;
	private int joins;

	/** Loads and enables the plug-in, with its data folder plugins/NAME/ under workFolder. */
	@SuppressWarnings("unchecked")
	public ConsoleHost(File workFolder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Map<String, Object> description = new Yaml().load(ConsoleHost.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
			commands.put(command.getKey(), command.getKey());
			for (Object alias : (List<Object>) command.getValue().getOrDefault("aliases", List.of())) {
				commands.put(alias.toString(), command.getKey());
			}
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(workFolder, "plugins/" + description.get("name")));
		Bukkit.setServer(this);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		ConsoleHost host = new ConsoleHost(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		host.out.println("Type: join NAME [PERMISSION ...], quit NAME, NAME /command [args], console /command [args]");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			host.handle(line);
		}
		host.plugin.onDisable();
	}

	/** Handles one typed line. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
		if (words[0].equals("join") && words.length >= 2) {
			joins++;
			players.put(words[1], new HostPlayer(words[1], Set.of(rest), new Location(10 * joins, 64, 0)));
		}
		else if (words[0].equals("quit") && words.length == 2 && getPlayer(words[1]) != null) {
			players.get(words[1]).online = false;
		}
		else if (words.length >= 2 && words[1].startsWith("/")) {
			CommandSender sender = words[0].equals("console") ? message -> out.println("[console] " + message) : getPlayer(words[0]);
			String label = words[1].substring(1);
			String name = commands.get(label.toLowerCase());
			if (sender == null) {
				out.println(words[0] + " is not online");
			}
			else if (name == null) {
				out.println("Unknown command: /" + label);
			}
			else {
				// The return value is ignored here; Bukkit sends the command's usage from
				// plugin.yml when onCommand returns false.
				plugin.onCommand(sender, new Command(name), label, rest);
			}
		}
		else if (!words[0].isEmpty()) {
			out.println("Unknown line: " + line);
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public Player getPlayer(String name) {
		HostPlayer player = players.get(name);
		// This is an exact, case-sensitive match; Bukkit's server also matches an online player by
		// name prefix, ignoring case.
		return player != null && player.online ? player : null;
	}

	@Override
	public void addPermission(Permission permission) {
		// A name that was already added is appended again here; Bukkit's plugin manager throws
		// IllegalArgumentException for a permission that is already registered.
		permissions.add(permission.getName());
	}

	public class HostPlayer implements Player {
		private final String name;
		private final Set<String> granted;
		private Location location;
		private boolean online = true;

		HostPlayer(String name, Set<String> granted, Location location) {
			this.name = name;
			this.granted = granted;
			this.location = location;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		@Override
		public String getDisplayName() {
			return name;
		}

		@Override
		public boolean isOnline() {
			return online;
		}

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public boolean teleport(Location to) {
			location = to;
			out.println(name + " is now at " + to);
			return true;
		}

		@Override
		public boolean hasPermission(Permission permission) {
			// Only names granted at join count; Bukkit falls back to the permission's default,
			// such as op-only, when it is not set.
			return granted.contains(permission.getName());
		}
	}
}
