/*
 * Runs a server plug-in that lets players ask to teleport to one another, or ask another player to
 * come to them, then accept, deny or cancel that request, while admins or the console set the
 * expiry time and the chat prefix. Each pending request is spread across four parallel lists that
 * share one index: sender, receiver, direction and its expiry timer. setTPRequest appends to all
 * four, and clearTP removes from all four. The command handler and the timer callback both lock
 * the plug-in instance, because the timers fire on another thread. Settings are read from the
 * config on each use, so a change applies to the next message or request.
 */
package me.gregory.teleportrequests;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Timer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class TeleportRequests extends JavaPlugin {

	/**
	 * Both permissions are registered with the server in onEnable. Request commands check
	 * useRequests, and the settings commands check useConfig for players only.
	 */
	public Permission useRequests = new Permission("tprequests.teleport");
	public Permission useConfig = new Permission("tprequests.config");

	@Override
	public void onEnable() {
		// addDefault followed by copyDefaults(true) and saveConfig writes any missing key to the
		// config file with these values, and keeps keys that are already set.
		getConfig().addDefault("Request Expiration Time", 60);
		getConfig().addDefault("Prefix Chat Messages", true);
		getConfig().options().copyDefaults(true);
		saveConfig();
		PluginManager pm = getServer().getPluginManager();
		pm.addPermission(useRequests);
		pm.addPermission(useConfig);
	}

	/**
	 * Being synchronized, shutdown waits for any command or expiry callback that is running, so
	 * the lists are not changed while they are being emptied.
	 */
	@Override
	public synchronized void onDisable() {
		// Clearing each pending request stops its timer.
		while (!expire.isEmpty()) {
			// Index 0 is always valid while the list is non-empty, and each call removes one
			// entry, so the loop ends once every timer has been stopped.
			clearTP(0);
		}
	}

	// ---------------------Array lists-------------------------------------//

	ArrayList<Player> sentTPRequest = new ArrayList<Player>();
	/**
	 * Receivers may repeat, because several players can target the same one. Senders are kept
	 * unique by the pending-request checks in /tpto and /tphere.
	 */
	ArrayList<Player> hasTPRequest = new ArrayList<Player>();
	/**
	 * A true entry means the receiver moves to the sender on accept; a false entry means the
	 * sender moves to the receiver.
	 */
	ArrayList<Boolean> hereTP = new ArrayList<Boolean>();
	/**
	 * Timers are matched back to their request by identity in TimeExpire, so each timer object
	 * must sit at the same index as its request.
	 */
	ArrayList<Timer> expire = new ArrayList<Timer>();

	// ----------------------Prefix & Time Configuration---------------------------//

	public String prefixChat(String message) {
		// The setting is read on every call, so toggling or reloading takes effect on the next
		// message. For example, with it on, "Hi" becomes blue "[TP] Hi". With it off, "Hi" is
		// returned unchanged.
		if(getConfig().getBoolean("Prefix Chat Messages")) {
			return ChatColor.BLUE + "[TP] " + message;
		}
		return message;
	}

	/**
	 * One listener is created per request, and it keeps only the sender for the expiry message.
	 * The receiver and index are looked up again when the timer fires.
	 */
	public class TimeExpire implements ActionListener {
		public Player sender;
		public TimeExpire(Player player) {
			sender = player;
		}
		/**
		 * The javax.swing.Timer fires on the AWT event thread, not the server thread, so this
		 * handler holds the plug-in's lock, as the commands do, while it reads and changes the lists.
		 */
		public void actionPerformed(ActionEvent event) {
			synchronized (TeleportRequests.this) {
				// The lookup is by this timer, because the request may have been accepted, denied
				// or cancelled, and the sender may have sent a new one, since the timer fired.
				int position = expire.indexOf(event.getSource());
				// A stale event for a request that is already cleared finds nothing and does
				// nothing.
				if (position == -1) {
					return;
				}
				Player receiver = hasTPRequest.get(position);
				receiver.sendMessage(prefixChat(ChatColor.AQUA + "" + sender.getDisplayName() + ChatColor.WHITE + "'s teleport request has expired!"));
				sender.sendMessage(prefixChat(ChatColor.WHITE + "Your teleport request to " + ChatColor.AQUA + receiver.getDisplayName() + ChatColor.WHITE + " has expired!"));
				// javax.swing.Timer repeats by default, so stopping it here inside clearTP is what
				// keeps it from firing again.
				clearTP(position);
			}
		}
	}
	
	/**
	 * The value is in seconds. Requests already pending keep the delay their timer was built with,
	 * so a /tptime change affects only new requests.
	 */
	public int getTimeToExpire() {
		return getConfig().getInt("Request Expiration Time");
	}

	/**
	 * Appending to all four lists in the same call keeps their indexes aligned. Callers must first
	 * make sure the sender has no pending request, or index lookups by sender would find only the
	 * older one.
	 */
	public void setTPRequest(Player sender, Player receiver, Boolean here) {
		sentTPRequest.add(sender);
		hasTPRequest.add(receiver);
		hereTP.add(here);
		// The seconds value is scaled to milliseconds. For example, the default 60 gives a 60000
		// ms delay before TimeExpire runs.
		Timer timer = new Timer(getTimeToExpire()*1000, new TimeExpire(sender));
		expire.add(timer);
		timer.start();
	}

	/**
	 * The same position is removed from all four lists, which shifts every later request down by
	 * one in each list alike. The timer is stopped before its reference is dropped.
	 */
	public void clearTP(int position) {
		sentTPRequest.remove(position);
		hasTPRequest.remove(position);
		hereTP.remove(position);
		expire.get(position).stop();
		expire.remove(position);
	}

	// ----------------------Assortment of Checks---------------------------//

	public boolean checkOneRequest(Player player) {
		boolean hasOneRequest = true;
		// indexOf and lastIndexOf agree only when the player appears at most once as a receiver.
		// With no entry, both return -1, so the result is also true; the callers check for that
		// case first.
		if(hasTPRequest.indexOf(player) != hasTPRequest.lastIndexOf(player)) {
			hasOneRequest = false;
		}
		return hasOneRequest;
	}
	
	/**
	 * The check passes for any value that fits in an int, including zero and negatives such as
	 * "-5". It fails for "1.5", for an empty string or for values outside the int range.
	 */
	public boolean checkInteger(String input) {
		boolean isInteger = true;
		try {
			Integer.parseInt(input);
		}
		catch (NumberFormatException e) {
			isInteger = false;
		}
		return isInteger;
	}

	// ----------------------Start Of Commands---------------------------//

	@SuppressWarnings("deprecation")
	public synchronized boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		// -----------Teleport Request Commands-----------//

		//Standard command
		if (label.equalsIgnoreCase("tpto") || label.equalsIgnoreCase("tpa")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (player.hasPermission(useRequests)) {
					if (args.length != 1) {
						player.sendMessage(prefixChat(ChatColor.WHITE + "Correct usage: " + ChatColor.RED + "/tpto <player>"));
					}
					else if (Bukkit.getPlayer(args[0]) == null) {
						player.sendMessage(prefixChat(ChatColor.WHITE + "That player is not currently online!"));
					} 
					else if (Bukkit.getPlayer(args[0]) == player) {
						player.sendMessage(prefixChat(ChatColor.WHITE + "You cannot teleport to yourself!"));
					}
					else if (sentTPRequest.indexOf(player) != -1) {
						player.sendMessage(prefixChat(ChatColor.WHITE + "You still have a previously sent teleport request pending!" + ChatColor.RED + "\n/tpcancel " + ChatColor.WHITE + "to cancel"));
					}
					else {
						final Player target = Bukkit.getPlayer(args[0]);
						// The target also needs the request permission. If it lacks it, nothing is
						// stored and no timer starts.
						if (target.hasPermission(useRequests)) {
							player.sendMessage(prefixChat(ChatColor.WHITE + "You have requested to teleport to " + ChatColor.AQUA + target.getDisplayName() + ChatColor.WHITE + "! This request will expire in " + ChatColor.RED + getTimeToExpire() + ChatColor.WHITE + " seconds." + ChatColor.RED + "\n/tpcancel " + ChatColor.WHITE + "to cancel"));
							target.sendMessage(prefixChat(ChatColor.AQUA + player.getDisplayName() + ChatColor.WHITE + " has requested to teleport to you! This request will expire in " + ChatColor.RED + getTimeToExpire() + ChatColor.WHITE + " seconds." + ChatColor.RED + "\n/tpaccept " + ChatColor.WHITE + "to accept" + ChatColor.RED + "\n/tpdeny " + ChatColor.WHITE + "to deny"));
							// false marks this as a request for the sender to go to the target.
							setTPRequest(player, target, false);
						}
						else {
							player.sendMessage(prefixChat(ChatColor.AQUA + target.getDisplayName() + ChatColor.RED + " does not have permission to use teleport requests!"));
						}
					}
				}
				else {
					player.sendMessage(prefixChat(ChatColor.RED + "You do not have permission to use teleport requests!"));
				}
			}
			else {
				sender.sendMessage(prefixChat(ChatColor.WHITE + "Only players can perform this command!"));
			}
		}

		//"Here" variation
		if (label.equalsIgnoreCase("tphere") || label.equalsIgnoreCase("tpahere")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (player.hasPermission(useRequests)) {
					if (args.length != 1) {
						player.sendMessage(prefixChat(ChatColor.WHITE + "Correct usage: " + ChatColor.RED + "/tphere <player>"));
					}
					else if (Bukkit.getPlayer(args[0]) == null) {
						player.sendMessage(prefixChat(ChatColor.WHITE + "That player is not currently online!"));
					} 
					else if (Bukkit.getPlayer(args[0]) == player) {
						player.sendMessage(prefixChat(ChatColor.WHITE + "You cannot teleport to yourself!"));
					}
					else if (sentTPRequest.indexOf(player) != -1) {
						player.sendMessage(prefixChat(ChatColor.WHITE + "You still have a previously sent teleport request pending!" + ChatColor.RED + "\n/tpcancel " + ChatColor.WHITE + "to cancel"));
					}
					else {
						final Player target = Bukkit.getPlayer(args[0]);
						if (target.hasPermission(useRequests)) {
							player.sendMessage(prefixChat(ChatColor.WHITE + "You have requested for " + ChatColor.AQUA + target.getDisplayName() + ChatColor.WHITE + " to teleport to you! This request will expire in " + ChatColor.RED + getTimeToExpire() + ChatColor.WHITE + " seconds." + ChatColor.RED + "\n/tpcancel " + ChatColor.WHITE + "to cancel"));
							target.sendMessage(prefixChat(ChatColor.WHITE + "You have received a request to teleport to " + ChatColor.AQUA + player.getDisplayName() + ChatColor.WHITE + "! This request will expire in " + ChatColor.RED + getTimeToExpire() + ChatColor.WHITE + " seconds." + ChatColor.RED + "\n/tpaccept " + ChatColor.WHITE + "to accept" + ChatColor.RED + "\n/tpdeny " + ChatColor.WHITE + "to deny"));
							// true marks this as a request for the target, who is the receiver, to
							// come to the sender.
							setTPRequest(player, target, true);
						}
						else {
							player.sendMessage(prefixChat(ChatColor.AQUA + target.getDisplayName() + ChatColor.RED + " does not have permission to use teleport requests!"));
						}
					}
				}
				else {
					player.sendMessage(prefixChat(ChatColor.RED + "You do not have permission to use teleport requests!"));
				}
			}
			else {
				sender.sendMessage(prefixChat(ChatColor.WHITE + "Only players can perform this command!"));
			}
		}

		//Accept command
		if (label.equalsIgnoreCase("tpaccept")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				int targetNum;
				if (player.hasPermission(useRequests)) {
					if (args.length > 1) {
						player.sendMessage(prefixChat(ChatColor.WHITE + "Correct usage: " + ChatColor.RED + "/tpaccept" + ChatColor.WHITE + " or " + ChatColor.RED + "/tpaccept <player>"));
					}
					else if (args.length == 0) {
						// Without arguments, the first request aimed at this player is used. This
						// is allowed only when checkOneRequest confirms there is no second one.
						targetNum = hasTPRequest.indexOf(player);
						if (targetNum >= 0) {
							if (checkOneRequest(player)) {
								Player teleporter = sentTPRequest.get(targetNum);
								// If the sender has gone offline, the request is left in place,
								// and its timer will still expire it later.
								if (teleporter.isOnline()) {
									teleporter.sendMessage(prefixChat(ChatColor.AQUA + player.getDisplayName() + ChatColor.WHITE + " has accepted your teleport request!"));
									// For a "here" request the accepting player moves to the
									// sender. Otherwise the sender is moved to the accepting
									// player.
									if (hereTP.get(targetNum) == true) {
										player.sendMessage(prefixChat(ChatColor.WHITE + "You have teleported to " + ChatColor.AQUA + teleporter.getDisplayName() + ChatColor.WHITE + "!"));
										player.teleport(teleporter.getLocation());
									}
									else {
										player.sendMessage(prefixChat(ChatColor.AQUA + teleporter.getDisplayName() + ChatColor.WHITE + " has teleported to you!"));
										teleporter.teleport(player.getLocation());
									}
									// The request is cleared only after a successful teleport,
									// which also stops its timer.
									clearTP(targetNum);
								} 
								else {
									player.sendMessage(prefixChat(ChatColor.WHITE + "That player is not currently online!"));
								}
							}
							else {
								player.sendMessage(prefixChat(ChatColor.WHITE + "You have more than one pending teleport request! Please use the format " + ChatColor.RED + "/tpaccept <player>"));
							}
						}
						else {
							player.sendMessage(prefixChat(ChatColor.WHITE + "You do not have a teleport request!"));
						}
					}
					else {
						Player teleporter = Bukkit.getPlayer(args[0]);
						// With a name given, the lookup is by sender, since each sender has at
						// most one entry. The receiver is then compared by identity with the
						// accepting player, so a request that was sent to someone else is refused.
						targetNum = sentTPRequest.indexOf(teleporter);
						if ((targetNum >= 0) && (hasTPRequest.get(targetNum) == player)) {
							if (teleporter.isOnline()) {
								teleporter.sendMessage(prefixChat(ChatColor.AQUA + player.getDisplayName() + ChatColor.WHITE + " has accepted your teleport request!"));
								if (hereTP.get(targetNum) == true) {
									player.sendMessage(prefixChat(ChatColor.WHITE + "You have teleported to " + ChatColor.AQUA + teleporter.getDisplayName() + ChatColor.WHITE + "!"));
									player.teleport(teleporter.getLocation());
								}
								else {
									player.sendMessage(prefixChat(ChatColor.AQUA + teleporter.getDisplayName() + ChatColor.WHITE + " has teleported to you!"));
									teleporter.teleport(player.getLocation());
								}
								clearTP(targetNum);
							} 
							else {
								player.sendMessage(prefixChat(ChatColor.WHITE + "That player is not currently online!"));
							}
						}
						else {
							player.sendMessage(prefixChat(ChatColor.WHITE + "You do not have a teleport request from that player!"));
						}
					}
				}
				else {
					player.sendMessage(prefixChat(ChatColor.RED + "You do not have permission to use teleport requests!"));
				}
			}
			else {
				sender.sendMessage(prefixChat(ChatColor.WHITE + "Only players can perform this command!"));
			}
		}

		//Deny/Decline command
		if (label.equalsIgnoreCase("tpdeny") || label.equalsIgnoreCase("tpdecline")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				int targetNum;
				if (player.hasPermission(useRequests)) {
					if (args.length > 1) {
						player.sendMessage(prefixChat(ChatColor.WHITE + "Correct usage: " + ChatColor.RED + "/tpdeny" + ChatColor.WHITE + " or " + ChatColor.RED + "/tpdeny <player>"));
					}
					else if (args.length == 0) {
						// Denying without a name follows the same one-request rule as accepting.
						// Unlike accept, it does not check whether the sender is still online
						// before messaging them.
						targetNum = hasTPRequest.indexOf(player);
						if (targetNum >= 0) {
							if (checkOneRequest(player)) {
								Player teleporter = sentTPRequest.get(targetNum);
								teleporter.sendMessage(prefixChat(ChatColor.AQUA + player.getDisplayName() + ChatColor.WHITE + " has denied your teleport request!"));
								player.sendMessage(prefixChat(ChatColor.WHITE + "You have denied " + ChatColor.AQUA + teleporter.getDisplayName() + ChatColor.WHITE + "'s teleport request!"));
								clearTP(targetNum);

							}
							else {
								player.sendMessage(prefixChat(ChatColor.WHITE + "You have more than one pending teleport request! Please use the format " + ChatColor.RED + "/tpdeny <player>"));
							}
						}
						else {
							player.sendMessage(prefixChat(ChatColor.WHITE + "You do not have a teleport request!"));
						}
					}
					else {
						Player teleporter = Bukkit.getPlayer(args[0]);
						targetNum = sentTPRequest.indexOf(teleporter);
						// As with accept, the named player must be the sender, and this player
						// must be that request's receiver.
						if ((targetNum >= 0) && (hasTPRequest.get(targetNum) == player)) {
							teleporter.sendMessage(prefixChat(ChatColor.AQUA + player.getDisplayName() + ChatColor.WHITE + " has denied your teleport request!"));
							player.sendMessage(prefixChat(ChatColor.WHITE + "You have denied " + ChatColor.AQUA + teleporter.getDisplayName() + ChatColor.WHITE + "'s teleport request!"));
							clearTP(targetNum);
						}
						else {
							player.sendMessage(prefixChat(ChatColor.WHITE + "You do not have a teleport request from that player!"));
						}
					}
				}
				else {
					player.sendMessage(prefixChat(ChatColor.RED + "You do not have permission to use teleport requests!"));
				}
			}
			else {
				sender.sendMessage(prefixChat(ChatColor.WHITE + "Only players can perform this command!"));
			}
		}

		//Cancel command
		if (label.equalsIgnoreCase("tpcancel")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (player.hasPermission(useRequests)) {
					if (args.length != 0) {
						player.sendMessage(prefixChat(ChatColor.WHITE + "Correct usage: " + ChatColor.RED + "/tpcancel"));
					}
					else if (sentTPRequest.indexOf(player) != -1) {
						// The cancel command needs no argument, because a player can have at most
						// one outgoing request.
						int teleporterNum = sentTPRequest.indexOf(player);
						Player target = hasTPRequest.get(teleporterNum);
						target.sendMessage(prefixChat(ChatColor.AQUA + player.getDisplayName() + ChatColor.WHITE + "'s teleport request has been cancelled!"));
						player.sendMessage(prefixChat(ChatColor.WHITE + "You have cancelled your teleport request!"));
						clearTP(teleporterNum);
					}
					else {
						player.sendMessage(prefixChat(ChatColor.WHITE + "You have not sent a teleport request!"));
					}
				}
				else {
					player.sendMessage(prefixChat(ChatColor.RED + "You do not have permission to use teleport requests!"));
				}
			}
			else {
				sender.sendMessage(prefixChat(ChatColor.WHITE + "Only players can perform this command!"));
			}
		}

		// -----------Teleport Request Configuration Commands-----------//

		//Request expire time configuration
		if (label.equalsIgnoreCase("tptime")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (player.hasPermission(useConfig)) {
					// Only an argument that parses as an int is accepted. Zero and negative values
					// pass this check as they are.
					if (args.length == 1 && checkInteger(args[0])) {
						int newTime = Integer.parseInt(args[0]);
						// Setting the same value again only reports that it is already in use, and
						// skips the save.
						if (newTime != getConfig().getInt("Request Expiration Time")) {
							getConfig().set("Request Expiration Time", Integer.parseInt(args[0]));
							this.saveConfig();
							player.sendMessage(prefixChat(ChatColor.WHITE + "The teleport request expire time is now " + ChatColor.RED + args[0] + ChatColor.WHITE + " seconds!"));
						}
						else {
							player.sendMessage(prefixChat(ChatColor.WHITE + "The teleport request expire time is already " + ChatColor.RED + args[0] + ChatColor.WHITE + " seconds!"));
						}
					}
					else {
						player.sendMessage(prefixChat(ChatColor.WHITE + "Correct usage: " + ChatColor.RED + "/tptime <time>"));
					}
				}
				else {
					player.sendMessage(prefixChat(ChatColor.RED + "You do not have permission to configure teleport requests!"));
				}
				
			}
			else {
				// The console and other non-player senders take this branch, which has no
				// permission check.
				if (args.length == 1 && checkInteger(args[0])) {
					int newTime = Integer.parseInt(args[0]);
					if (newTime != getConfig().getInt("Request Expiration Time")) {
						getConfig().set("Request Expiration Time", Integer.parseInt(args[0]));
						this.saveConfig();
						sender.sendMessage(prefixChat(ChatColor.WHITE + "The teleport request expire time is now " + args[0] + " seconds!"));
					}
					else {
						sender.sendMessage(prefixChat(ChatColor.WHITE + "The teleport request expire time is already " + args[0] + " seconds!"));
					}
				}
				else {
					sender.sendMessage(prefixChat(ChatColor.WHITE + "Correct usage: " + "/tptime <time>"));
				}
			}
		}
		
		//Toggle teleport request prefix
		if (label.equalsIgnoreCase("tpprefix")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (player.hasPermission(useConfig)) {
					if (args.length != 0) {
						player.sendMessage(prefixChat(ChatColor.WHITE + "Correct usage: " + ChatColor.RED + "/tpprefix"));
					}
					else {
						// The prefix flag is flipped and saved. The confirmation is then built
						// with the new value, so turning the prefix off shows that message without
						// the prefix.
						if(getConfig().getBoolean("Prefix Chat Messages")) {
							getConfig().set("Prefix Chat Messages", false);
							this.saveConfig();
							player.sendMessage(prefixChat(ChatColor.WHITE + "Chat messages will no logner be prefixed!"));
						}
						else {
							getConfig().set("Prefix Chat Messages", true);
							this.saveConfig();
							player.sendMessage(prefixChat(ChatColor.WHITE + "Chat messages will now be prefixed!"));
						}
					}
				}
				else {
					player.sendMessage(prefixChat(ChatColor.RED + "You do not have permission to configure teleport requests!"));
				}
				
			}
			else {
				// This is the non-player path. It behaves the same as the player path, minus the
				// permission check and the red usage text.
				if (args.length != 0) {
					sender.sendMessage(prefixChat(ChatColor.WHITE + "Correct usage: " + "/tpprefix"));
				}
				else {
					if(getConfig().getBoolean("Prefix Chat Messages")) {
						getConfig().set("Prefix Chat Messages", false);
						this.saveConfig();
						sender.sendMessage(prefixChat(ChatColor.WHITE + "Chat messages will no logner be prefixed!"));
					}
					else {
						getConfig().set("Prefix Chat Messages", true);
						this.saveConfig();
						sender.sendMessage(prefixChat(ChatColor.WHITE + "Chat messages will now be prefixed!"));
					}
				}
			}
		}
		
		// Reloading reads the config file again. Both settings are looked up on each use, so the
		// new values apply at once to new requests and messages, and running timers keep their
		// delay.
		if (label.equalsIgnoreCase("tpreload")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (player.hasPermission(useConfig)) {
					if (args.length != 0) {
						player.sendMessage(prefixChat(ChatColor.WHITE + "Correct usage: " + ChatColor.RED + "/tpreload"));
					}
					else {
						this.reloadConfig();
						player.sendMessage(prefixChat(ChatColor.WHITE + "The configuration file has been reloaded!"));
					}
				}
				else {
					player.sendMessage(prefixChat(ChatColor.RED + "You do not have permission to configure teleport requests!"));
				}
				
			}
			else {
				if (args.length != 0) {
					sender.sendMessage(prefixChat(ChatColor.WHITE + "Correct usage: " + "/tpreload"));
				}
				else {
					// Console reloads skip the permission check, as the other settings commands do
					// for non-players.
					this.reloadConfig();
					sender.sendMessage(prefixChat(ChatColor.WHITE + "The configuration file has been reloaded!"));
				}
			}
		}
		// Returning true covers both handled labels and unknown ones.
		return true;
	}
}
